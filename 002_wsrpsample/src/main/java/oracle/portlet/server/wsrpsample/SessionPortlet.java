/*
 * Counts how many times view mode has rendered for the current portlet session and prints that
 * count. The count lives in a portlet-scoped session attribute, so it is kept separately for each
 * session.
 */
package oracle.portlet.server.wsrpsample;

import java.io.IOException;
import java.io.PrintWriter;

import javax.portlet.PortletException;
import javax.portlet.PortletSession;
import javax.portlet.RenderRequest;
import javax.portlet.RenderResponse;

public class SessionPortlet extends CustomizablePortlet{
  private static final String COUNTER_ATTRIBUTE = "COUNTER";

    public SessionPortlet() {
    }
    
    public void doView(RenderRequest request,
                       RenderResponse response) throws PortletException,
                                                       IOException {
        // Set the response's MIME type
        response.setContentType("text/html; charset=UTF-8");
        // Read the render counter kept in the portlet session.
        PortletSession session = request.getPortletSession(true);
        // An int array is stored so the increment changes the held object. Setting the attribute
        // again afterwards still writes the value back to the session.
        int[] counter = (int[])session.getAttribute(COUNTER_ATTRIBUTE,
                                                    PortletSession.PORTLET_SCOPE);
        // On the first render in a session the attribute is absent, so a new array starts at zero
        // and the first output reads 1.
        if (counter==null){
            counter = new int[1];
        }
        counter[0]++;
        // store back
        session.setAttribute(COUNTER_ATTRIBUTE, counter,
                             PortletSession.PORTLET_SCOPE);
        // Get output stream
        PrintWriter out = response.getWriter();
        // Now write the session data.
        out.print("<p class=\"portlet-font\">This portlet has been rendered ");
        out.print(counter[0]);
        out.println(" times!</p>");
    }
}
