package oracle.portlet.server.wsrpsample;

import java.io.IOException;
import java.io.PrintWriter;

import javax.portlet.ActionRequest;
import javax.portlet.ActionResponse;
import javax.portlet.PortletException;
import javax.portlet.PortletSession;
import javax.portlet.PortletURL;
import javax.portlet.RenderRequest;
import javax.portlet.RenderResponse;

/**
 * FormInputPortlet provides an example that shows you how a Portlet can
 * process input values provided by an HTML form.
 *
 */
public class FormInputPortlet extends CustomizablePortlet {

    private static final String NAME_FIELD          = "name";
    private static final String AGE_FIELD           = "age";
    private static final String SUBMIT_FIELD        = "dosub";  
    private static final String NAME_ATTRIBUTE      = "name_attribute";
    private static final String AGE_ATTRIBUTE       = "age_attribute";
    
    
    public void doView(RenderRequest request, RenderResponse response) throws PortletException, IOException {
        
        
        response.setContentType("text/html; charset=UTF-8");
        PrintWriter out = response.getWriter();
        
        PortletURL formURL  = response.createActionURL();
        
        PortletSession session = request.getPortletSession(true);
        String name = (String)session.getAttribute(NAME_ATTRIBUTE);
        String age = (String)session.getAttribute(AGE_ATTRIBUTE);
               
        //
        // Render form
        //
        out.print("<form method=\"POST\" action=\"");
        out.print(formURL.toString());
        out.println("\">");
        
        out.print("<center><table><tr>");
        out.print("<td class=\"portlet-section-header\" colspan=\"2\">");
        out.print("This portlet shows how to post and process information from HTML forms.");
        out.print("</td></tr>");
        
        //
        // Input a name
        //
        out.print("<tr><td class=\"portlet-form-field\">Name :</td><td>");
        out.print("<input  class=\"portlet-form-input-field\" type=\"text\" size=\"20\" name=\"");
        out.print(NAME_FIELD);
        out.print("\" value=\"\">");
        out.print("</td></tr>");
        
        //
        // Input an age
        //
        out.print("<tr><td class=\"portlet-form-field\">Age :</td><td>");
        out.print("<input class=\"portlet-form-input-field\" type=\"text\" size=\"3\" name=\"");
        out.print(AGE_FIELD);
        out.print("\" value=\"\">");
        out.print("</td></tr>");
        
        //
        // Submit button
        //
        out.print("<tr><td colspan=\"2\" align=\"center\">");
        out.print("<input type=\"submit\" class=\"portlet-form-button\" name=\"");
        out.print(SUBMIT_FIELD);
        out.print("\" value=\"Submit\">");
        out.print("</td></tr></table></form>");
        
        //
        // Echo values
        //
        out.print("<p class=\"portlet-font\">");
        if (name == null && age == null) {
            out.print("No values have been submitted yet.");
        }
        else {
            out.print("Last submitted values:<br>");
            out.print("<table><tr><td>Name:</td><td>");
            out.print(escapeForHTMLAttr(name));
            out.print("</td></tr><tr><td>Age:</td><td>");
            out.print(escapeForHTMLAttr(age));
            out.print("</td></tr></table>");
        }
        out.println("</p>");
        
        out.println("</center>");
        
        
    }
    
    
    
    public void processAction (ActionRequest request, ActionResponse actionResponse) throws PortletException, IOException {
        
        if (!storeSubmission(request)) {
            super.processAction(request, actionResponse);
        }
    }
    
    
    /**
     * Stores the values of an HTML form posted by a Portlet.
     *
     * @param request the Portlet's current request type that will contain the user's
     * submission.
     * @return true if the controller should consider the passed in request handled.
     */
    private boolean storeSubmission(ActionRequest request) {
        
        String name = request.getParameter(NAME_FIELD);
        String age = request.getParameter(AGE_FIELD);
        
        if (name == null && age == null) {
            return false;
        }
        
        PortletSession session = request.getPortletSession(true);
        session.setAttribute(NAME_ATTRIBUTE, name, PortletSession.PORTLET_SCOPE);
        session.setAttribute(AGE_ATTRIBUTE, age, PortletSession.PORTLET_SCOPE);
        
        return true;
    }
    
    
    /**
     * Encodes the specifed "untrusted" values prior to being placed in the HTML attributes.
     * @param original The string to be encoded.
     * @return a properly encoded original string.
     */
    protected String escapeForHTMLAttr(String original) {
        // Only one of the two form fields may have been submitted
        if (original == null) {
            return "";
        }
        String escaped = original.replaceAll("&", "&amp;"); 
        escaped = escaped.replaceAll("<", "&lt;");
        escaped = escaped.replaceAll(">", "&gt;");
        escaped = escaped.replaceAll("\"", "&quot;");
        escaped = escaped.replaceAll("'", "&#39;");
        return escaped;
    }
    
}
