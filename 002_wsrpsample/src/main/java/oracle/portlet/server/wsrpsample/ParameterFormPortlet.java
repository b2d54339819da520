/*
 * Shows up to three text fields whose prompts come from preferences. A view-mode submit carries
 * mode=view, and processAction turns the three fields into render parameters that the next doView
 * uses to fill the inputs again. The edit form carries mode=editDefaults, and processAction then
 * stores the title and prompts and returns to normal view. A request with neither mode goes to the
 * superclass. An empty prompt replaces its field with an empty hidden input.
 */
package oracle.portlet.server.wsrpsample;

import java.io.IOException;
import java.io.PrintWriter;

import javax.portlet.ActionRequest;
import javax.portlet.ActionResponse;
import javax.portlet.PortletException;
import javax.portlet.PortletMode;
import javax.portlet.PortletPreferences;
import javax.portlet.PortletURL;
import javax.portlet.RenderRequest;
import javax.portlet.RenderResponse;
import javax.portlet.WindowState;

public class ParameterFormPortlet extends CustomizablePortlet {
    /**
     * Render-parameter names that processAction sets and both this doView and the read-only
     * subclass read. They are separate from the form field names below.
     */
    public static final String PARAMETER1 = "ora_wsrp_navigparam_Parameter1";
    public static final String PARAMETER2 = "ora_wsrp_navigparam_Parameter2";
    public static final String PARAMETER3 = "ora_wsrp_navigparam_Parameter3";
    /**
     * Names of the inputs in the view form, which processAction reads on a view-mode submit.
     */
    public static final String FORM_PARAMETER1 = "form_Parameter1";
    public static final String FORM_PARAMETER2 = "form_Parameter2";
    public static final String FORM_PARAMETER3 = "form_Parameter3";
    public static final String FORM_SUBMIT = "dosub";
    /**
     * Preference keys for the prompts. doEdit also uses them as input names, so processAction
     * reads the edited prompts under the same keys.
     */
    public static final String P1PROMPT_KEY = "p1Prompt";
    public static final String P2PROMPT_KEY = "p2Prompt";
    public static final String P3PROMPT_KEY = "p3Prompt";
  /**
   * Hidden field whose value selects the branch in processAction: view copies the values,
   * editDefaults stores the prompts.
   */
  public static final String MODE_NAME_PARAM = "mode";
  public static final String MODE_VIEW = "view";
  public static final String MODE_EDITDEFAULTS = "editDefaults";

    public ParameterFormPortlet() {
    }


    /**
     * Renders the parameter form in view mode.
     * @param renderRequest the <code>RenderRequest</code> for the request.
     * @param renderResponse the <code>RenderResponse</code> for the request.
     */
    public void doView(RenderRequest renderRequest,
                           RenderResponse renderResponse)
        throws PortletException, IOException {
        // These defaults apply only when no preference is stored. A stored empty string is kept
        // and hides that field.
        String p1Prompt =
            renderRequest.getPreferences().getValue(P1PROMPT_KEY, "Parameter 1:");
        String p2Prompt =
            renderRequest.getPreferences().getValue(P2PROMPT_KEY, "Parameter 2:");
        String p3Prompt =
            renderRequest.getPreferences().getValue(P3PROMPT_KEY, "Parameter 3:");
        PortletURL formActionURL;
        String param1;
        String param2;
        String param3;

        renderResponse.setContentType("text/html; charset=UTF-8");
        PrintWriter out = renderResponse.getWriter();
        formActionURL = renderResponse.createActionURL();

        // These are present only after a view-form submit has gone through processAction. On first
        // display they are null and become empty inputs.
        param1 = renderRequest.getParameter(PARAMETER1);
        param2 = renderRequest.getParameter(PARAMETER2);
        param3 = renderRequest.getParameter(PARAMETER3);

        param1 = param1 != null ? param1 : "";
        param2 = param2 != null ? param2 : "";
        param3 = param3 != null ? param3 : "";

        out.print("<form method=\"POST\" action=\"");
        out.print(formActionURL.toString());
        out.println("\">");
        out.print("<center><table>");
        // A non-empty prompt gives a labelled, escaped input. Otherwise an empty hidden input with
        // the same name is written so the submit still sends the field.
        if (!"".equals(p1Prompt)){
            out.print("<tr><td class=\"portlet-form-field\">");
            out.print(escapeForHTMLAttr(p1Prompt));
            out.print("</td><td>");
            out.print("<input  class=\"portlet-form-input-field\" type=\"text\" size=\"20\" name=\"");
            out.print(FORM_PARAMETER1);
            out.print("\" value=\"");
            out.print(escapeForHTMLAttr(param1));
            out.print("\">");
            out.print("</td></tr>");
        }
        else{
            out.print("<input type=\"hidden\" name=\"");
            out.print(FORM_PARAMETER1);
            out.print("\" value=\"\">");
        }
        if (!"".equals(p2Prompt)){
            out.print("<tr><td class=\"portlet-form-field\">");
            out.print(escapeForHTMLAttr(p2Prompt));
            out.print("</td><td>");
            out.print("<input class=\"portlet-form-input-field\" type=\"text\" size=\"20\" name=\"");
            out.print(FORM_PARAMETER2);
            out.print("\" value=\"");
            out.print(escapeForHTMLAttr(param2));
            out.print("\">");
            out.print("</td></tr>");
        }
        else{
            out.print("<input type=\"hidden\" name=\"");
            out.print(FORM_PARAMETER2);
            out.print("\" value=\"\">");
        }
        if (!"".equals(p3Prompt)){
            out.print("<tr><td class=\"portlet-form-field\">");
            out.print(escapeForHTMLAttr(p3Prompt));
            out.print("</td><td>");
            out.print("<input class=\"portlet-form-input-field\" type=\"text\" size=\"20\" name=\"");
            out.print(FORM_PARAMETER3);
            out.print("\" value=\"");
            out.print(escapeForHTMLAttr(param3));
            out.print("\">");
            out.print("</td></tr>");
        }
        else{
            out.print("<input type=\"hidden\" name=\"");
            out.print(FORM_PARAMETER3);
            out.print("\" value=\"\">");
        }
        out.print("<tr><td colspan=\"2\" align=\"center\">");
        out.print("<input type=\"submit\" class=\"portlet-form-button\" name=\"");
        out.print(FORM_SUBMIT);
        out.print("\" value=\"OK\">");
        out.print("</td></tr></table>");
    // Marks the submit as view mode so processAction copies the fields into render parameters
    // rather than saving preferences.
    out.print("<input type=\"hidden\" name=\"");
    out.print(MODE_NAME_PARAM);
    out.print("\" value=\"");
    out.print(MODE_VIEW);
    out.print("\">");
        out.print("</form>");
        out.println("</center>");
    }

    /**
     * Action processing method. The form submits information that will
     * be processed in this phase. The work done here is to save the
     * data. The inference is that a preference or an attribute of this
     * portlet has changed. No output must be generated.
     */
    public void processAction(ActionRequest actionRequest,
                                  ActionResponse actionResponse)
        throws PortletException, IOException {
        // Both flags come from the single mode parameter, so at most one of them can be true.
        boolean calledByEditDefaults = false;
      boolean viewMode = false;
        String param1 = actionRequest.getParameter(FORM_PARAMETER1);
        String param2 = actionRequest.getParameter(FORM_PARAMETER2);
        String param3 = actionRequest.getParameter(FORM_PARAMETER3);
        String title = actionRequest.getParameter(TITLE_KEY);
        String p1Prompt = actionRequest.getParameter(P1PROMPT_KEY);
        String p2Prompt = actionRequest.getParameter(P2PROMPT_KEY);
        String p3Prompt = actionRequest.getParameter(P3PROMPT_KEY);
    // Calling equals on the constant makes a missing mode parameter give false rather than an
    // exception.
    if (MODE_EDITDEFAULTS.equals(actionRequest.getParameter(MODE_NAME_PARAM)))
        calledByEditDefaults = true;
    if (MODE_VIEW.equals(actionRequest.getParameter(MODE_NAME_PARAM)))
        viewMode = true;
    // Example: submitting a, b and c sets the three render parameters to those values, and the
    // following doView shows them in the inputs. The hidden empty fields keep these values
    // non-null when a prompt is hidden.
    if (viewMode){
        actionResponse.setRenderParameter(PARAMETER1, param1);
        actionResponse.setRenderParameter(PARAMETER2, param2);
        actionResponse.setRenderParameter(PARAMETER3, param3);
    }
    else if (calledByEditDefaults){
            // Saves the title and all three prompts in one store() call. An empty prompt saved
            // here hides that field in later views.
            PortletPreferences prefs = actionRequest.getPreferences();
            prefs.setValue(TITLE_KEY, title);
            prefs.setValue(P1PROMPT_KEY, p1Prompt);
            prefs.setValue(P2PROMPT_KEY, p2Prompt);
            prefs.setValue(P3PROMPT_KEY, p3Prompt);
            prefs.store();
            // After saving, the portlet goes back to view mode in a normal window, whether OK or
            // Apply was pressed.
            actionResponse.setPortletMode(PortletMode.VIEW);
            actionResponse.setWindowState(WindowState.NORMAL);
        }else{
            // Requests without a recognised mode value go to the inherited action handling.
            super.processAction(actionRequest, actionResponse);
        }
        return;
    }

   /**
    * Renders the form that edits the title and the three prompts, filled from the current title
    * and preferences.
    */
   public void doEdit(RenderRequest renderRequest,
                          RenderResponse renderResponse)
           throws PortletException, IOException {

       renderResponse.setContentType("text/html; charset=UTF-8");
       PrintWriter out = renderResponse.getWriter();
       String p1Prompt =
           renderRequest.getPreferences().getValue(P1PROMPT_KEY, "Parameter 1:");
       String p2Prompt =
           renderRequest.getPreferences().getValue(P2PROMPT_KEY, "Parameter 2:");
       String p3Prompt =
           renderRequest.getPreferences().getValue(P3PROMPT_KEY, "Parameter 3:");

       // GENERATE FORM ACTION URL
       out.print("<FORM ACTION=\"");
       // The submit target comes from the inherited helper rather than from createActionURL.
       out.print(getEditFormSubmitURL(renderRequest, renderResponse));
       out.println("\" METHOD=\"POST\">");
       out.println("<TABLE BORDER=\"0\">");
       out.println("<TR>");
       out.println("<TD WIDTH=\"20%\">");
       out.println("<P CLASS=\"portlet-form-field\" ALIGN=\"RIGHT\">Title:");
       out.println("</TD>");
       out.println("<TD WIDTH=\"80%\">");
       out.print("<INPUT CLASS=\"portlet-form-input-field\" TYPE=\"TEXT\" NAME=\"");
       out.print(TITLE_KEY);
       out.print("\" VALUE=\"");
       // A null title gives an empty input; a non-null title is escaped first.
       String title = getTitle(renderRequest);
       out.print(title == null ? "" : escapeForHTMLAttr(title));
       out.println("\" SIZE=\"20\">");
       out.println("</TD>");
       out.println("</TR>");
       out.println("<TR>");
       out.println("<TD WIDTH=\"20%\">");
       out.println("<P CLASS=\"portlet-form-field\" ALIGN=\"RIGHT\">Parameter 1 Prompt:");
       out.println("</TD>");
       out.println("<TD WIDTH=\"80%\">");
       out.print("<INPUT CLASS=\"portlet-form-input-field\" TYPE=\"TEXT\" NAME=\"");
       out.print(P1PROMPT_KEY);
       out.print("\" VALUE=\"");
       out.print(escapeForHTMLAttr(p1Prompt));
       out.println("\" SIZE=\"20\">");
       out.println("</TD>");
       out.println("</TR>");
       out.println("<TR>");
       out.println("<TD WIDTH=\"20%\">");
       out.println("<P CLASS=\"portlet-form-field\" ALIGN=\"RIGHT\">Parameter 2 Prompt:");
       out.println("</TD>");
       out.println("<TD WIDTH=\"80%\">");
       out.print("<INPUT CLASS=\"portlet-form-input-field\" TYPE=\"TEXT\" NAME=\"");
       out.print(P2PROMPT_KEY);
       out.print("\" VALUE=\"");
       out.print(escapeForHTMLAttr(p2Prompt));
       out.println("\" SIZE=\"20\">");
       out.println("</TD>");
       out.println("</TR>");
       out.println("<TR>");
       out.println("<TD WIDTH=\"20%\">");
       out.println("<P CLASS=\"portlet-form-field\" ALIGN=\"RIGHT\">Parameter 3 Prompt:");
       out.println("</TD>");
       out.println("<TD WIDTH=\"80%\">");
       out.print("<INPUT CLASS=\"portlet-form-input-field\" TYPE=\"TEXT\" NAME=\"");
       out.print(P3PROMPT_KEY);
       out.print("\" VALUE=\"");
       out.print(escapeForHTMLAttr(p3Prompt));
       out.println("\" SIZE=\"20\">");
       out.println("</TD>");
       out.println("</TR>");
       out.println("<TR>");
       out.println("<TD COLSPAN=\"2\" ALIGN=\"CENTER\">");
       out.print("<INPUT CLASS=\"portlet-form-button\" TYPE=\"SUBMIT\" NAME=\"");
       out.print(OK_ACTION);
       out.print("\" VALUE=\"OK\">");
       // Every submit of this form carries mode=editDefaults, so processAction takes the storing
       // branch for both the OK and the Apply button.
       out.print("<input type=\"hidden\" name=\"");
       out.print(MODE_NAME_PARAM);
       out.print("\" value=\"");
       out.print(MODE_EDITDEFAULTS);
       out.print("\">");
       out.print("<INPUT CLASS=\"portlet-form-button\" TYPE=\"SUBMIT\" NAME=\"");
       out.print(APPLY_ACTION);
       out.print("\" VALUE=\"Apply\">");
       out.println("</TD>");
       out.println("</TR>");
       out.println("</TABLE>");
       out.println("</FORM>");
   }

     /**
      * Replaces the ampersand first so the entities added later are not encoded twice, then quotes
      * and angle brackets. Example: Tom's "<b>" becomes Tom&#39;s &quot;&lt;b&gt;&quot;. The input
      * must not be null, since replaceAll is called on it directly.
      */
     protected String escapeForHTMLAttr(String original){
             String escaped = original.replaceAll("&","&amp;");
             escaped = escaped.replaceAll("<", "&lt;");
             escaped = escaped.replaceAll(">", "&gt;");
             escaped = escaped.replaceAll("\"","&quot;");
             escaped = escaped.replaceAll("\'","&#39;");
             return escaped;
     }
}
