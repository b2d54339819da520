package oracle.portlet.server.wsrpsample;

import java.io.IOException;
import java.io.PrintWriter;
import java.util.Map;

import javax.portlet.PortletException;
import javax.portlet.PortletRequest;
import javax.portlet.RenderRequest;
import javax.portlet.RenderResponse;

/**
 * <P>The HelloWorldPortlet is a minimal simple portlet that illustrates how
 * to get user name attributes by either utilizing the user info attributes
 * of the request or by calling RenderRequest.getRemoteUser().
 * </P>
 */
public class HelloWorldPortlet extends CustomizablePortlet
{
    /**
     *
     *  Implementation of the {@link javax.portlet.GenericPortlet#doView
     *  GenericPortlet.doView} method. Displays a hello world message.
     * 
     * @param request  {@link javax.portlet.RenderRequest RenderRequest}
     * @param response {@link javax.portlet.RenderResponse RenderResponse}
     * 
     * @throws PortletException if an error occurs trying to access portlet resources
     * @throws IOException if an error occurs trying to write the HTML markup to the 
     * response stream
     */
    public void doView (RenderRequest request, RenderResponse response)
            throws PortletException, IOException 
    {
        String userName = null;

        Map userAttribs = (Map)request
                           .getAttribute(PortletRequest.USER_INFO);
            
        if(userAttribs != null) {
           userName = (String)userAttribs.get("user.name.given");
        }
        
        if((userName == null) 
        &&(request.getRemoteUser() != null)) {
           userName = request.getRemoteUser();
        }
        
        //* Set MIME type of the response - do this before you call getWriter()
        response.setContentType("text/html; charset=UTF-8");
        PrintWriter out = response.getWriter(); 

        out.print("<p class=\"portlet-font\">Hello");
        if (userName != null) {
            out.print(" ");
            out.print(userName);
        }
        out.println("!</p>");
    }
}
