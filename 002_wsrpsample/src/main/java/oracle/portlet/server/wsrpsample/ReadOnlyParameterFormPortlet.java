/*
 * Replaces the parent's view with a read-only table that pairs each non-empty prompt with its
 * current parameter value and has no form. Edit mode, action handling and escaping are inherited
 * from ParameterFormPortlet, so prompts are still configured through the parent's edit form.
 */
package oracle.portlet.server.wsrpsample;

import java.io.IOException;
import java.io.PrintWriter;

import javax.portlet.PortletException;
import javax.portlet.RenderRequest;
import javax.portlet.RenderResponse;

public class ReadOnlyParameterFormPortlet extends ParameterFormPortlet {

    /**
     * Renders the parameter values read-only in view mode.
     * @param renderRequest the <code>RenderRequest</code> for the request.
     * @param renderResponse the <code>RenderResponse</code> for the request.
     */
    public void doView(RenderRequest renderRequest,
                           RenderResponse renderResponse)
        throws PortletException, IOException {
        // Uses the same preference keys and defaults as the parent view, so both render the same
        // labels.
        String p1Prompt =
            renderRequest.getPreferences().getValue(P1PROMPT_KEY, "Parameter 1:");
        String p2Prompt =
            renderRequest.getPreferences().getValue(P2PROMPT_KEY, "Parameter 2:");
        String p3Prompt =
            renderRequest.getPreferences().getValue(P3PROMPT_KEY, "Parameter 3:");
        String param1;
        String param2;
        String param3;

        renderResponse.setContentType("text/html; charset=UTF-8");
        PrintWriter out = renderResponse.getWriter();

        // The values are the render parameters named by the parent's constants. When they are
        // absent they are shown as empty cells.
        param1 = renderRequest.getParameter(PARAMETER1);
        param2 = renderRequest.getParameter(PARAMETER2);
        param3 = renderRequest.getParameter(PARAMETER3);

        param1 = param1 != null ? param1 : "";
        param2 = param2 != null ? param2 : "";
        param3 = param3 != null ? param3 : "";

        out.print("<center><table>");
        // An empty prompt leaves out the whole row. No hidden field is needed because nothing is
        // submitted from this view.
        if (!"".equals(p1Prompt)){
            out.print("<tr><td class=\"portlet-form-field\">");
            out.print(escapeForHTMLAttr(p1Prompt));
            out.print("</td><td>");
            // Parameter values are escaped with the inherited helper before being written as cell
            // text.
            out.print(escapeForHTMLAttr(param1));
            out.print("</td></tr>");
        }
        if (!"".equals(p2Prompt)){
            out.print("<tr><td class=\"portlet-form-field\">");
            out.print(escapeForHTMLAttr(p2Prompt));
            out.print("</td><td>");
            out.print(escapeForHTMLAttr(param2));
            out.print("</td></tr>");
        }
        if (!"".equals(p3Prompt)){
            out.print("<tr><td class=\"portlet-form-field\">");
            out.print(escapeForHTMLAttr(p3Prompt));
            out.print("</td><td>");
            out.print(escapeForHTMLAttr(param3));
            out.print("</td></tr>");
        }
        out.println("</table></center>");
    }
}
