/*
 * Keeps a display name and an HTML fragment in portlet preferences and lets the user edit them.
 * doEdit reads the stored values, falls back to defaults, and renders an escaped form that posts
 * to an action URL. processAction saves the submitted fields unless the cancel parameter is
 * present, and on Apply sets a session flag that the next doEdit shows once as a confirmation and
 * then removes. doView uses the name as the window title and writes the stored content as markup.
 */
package oracle.portlet.server.wsrpsample;

import java.io.IOException;
import java.io.PrintWriter;

import javax.portlet.ActionRequest;
import javax.portlet.ActionResponse;
import javax.portlet.PortletException;
import javax.portlet.PortletPreferences;
import javax.portlet.PortletSession;
import javax.portlet.PortletURL;
import javax.portlet.RenderRequest;
import javax.portlet.RenderResponse;

public class HtmlPortlet extends CustomizablePortlet {
    /**
     * Used when no name preference exists; doView then shows it as the window title.
     */
    private static final String NAME_DEFAULT = "HTML Portlet";
    /**
     * doView compares stored content with this exact text, so the wording must match for the
     * default to get its paragraph wrapper.
     */
    private static final String CONTENT_DEFAULT = "There is currently "
                                                  + "no HTML content.";
    /**
     * Input names written by doEdit and read back by storeSubmission; a rename must change both
     * sides, which this shared constant does.
     */
    private static final String NAME_FIELD = "name";
    private static final String CONTENT_FIELD = "content";
    // These are used to store the name and content into the Preferences
    // object.
    private static final String NAME_ATTRIBUTE = "name_attribute";
    private static final String NAME_ENABLED_ATTRIBUTE =
        "name_enabled_attribute";
    private static final String CONTENT_ATTRIBUTE = "content_attribute";
    //
    // This variable is used to set a session variable that holds state
    // through the redirects between "FORM Submit" and the final "Render
    // Edit Form" operations.
    //
    private static final String UPDATED = "updated";

    private boolean mPrefStored = false;

    // Constructor

    public HtmlPortlet() {
    }


    /**
     * Renders the edit form from the stored preferences, or from the defaults when nothing is
     * stored.
     */
    public void doEdit(RenderRequest request,
                       RenderResponse response) throws PortletException,
                                                       IOException {

        // Get the stored preferences
        PortletPreferences preferences = request.getPreferences();

        // A null default lets the null checks below detect that nothing has been stored yet.
        String name = preferences.getValue(NAME_ATTRIBUTE, null);
        String content = preferences.getValue(CONTENT_ATTRIBUTE, null);

        // Set the response's MIME type
        response.setContentType("text/html; charset=UTF-8");

        // Get output stream
        PrintWriter out = response.getWriter();

        // Create an action URL in which to return when the form
        // is submitted. In the processAction method we'll have to
        // look for parameters that specify the click of the OK button
        // or the Apply button
        PortletURL formURL = response.createActionURL();

        if (name == null) {
            name = NAME_DEFAULT;
        }
        if (content == null) {
            content = CONTENT_DEFAULT;
        }

      out.print("<form method=\"POST\" action=\"");
      out.print(formURL.toString());
      out.println("\">");


        out.print("<br>");
        out.print("<center><table>");

        out.print("<tr><td class=\"portlet-section-header\" colspan=\"2\">");
        out.print("Title and Content");
        out.print("<br><hr></td></tr>");

        out.print("<tr><td class=\"portlet-section-body\" colspan=\"2\">");
        out.print("Enter the title and HTML content for the portlet.");
        out.print("</td></tr>");
        out.print("<tr><td>&nbsp</td></tr>");

        out.print("<tr><td class=\"portlet-form-field\">Display Name </td><td>");
        out.print("<input class=\"portlet-form-input-field\" type=\"text\" size=\"20\" name=\"");
        out.print(NAME_FIELD);
        // The value is escaped so a quote in the name cannot end the attribute early: a stored
        // name such as Say "hi" becomes Say &quot;hi&quot;.
        out.print("\" value=\"" + htmlEncode(name) + "\">");
        out.print("</td></tr>");

        out.print("<tr><td class=\"portlet-form-field\">Content </td><td>");
        out.print("<textarea class=\"portlet-form-input-field\" type=\"text\" ROWS=\"12\" COLS=\"80\" name=\"");
        out.print(CONTENT_FIELD);
        // Escaping keeps stored markup, including a literal closing textarea tag, as editable text
        // inside the textarea.
        out.print("\">" + htmlEncode(content) +"</textarea>");
        out.print("</td></tr>");

        out.print("<tr><td colspan=\"2\" align=\"center\">");
        out.print(ACTION_BUTTONS);
        out.print("</td></tr>");

        // Passing true creates the session if none exists, so the flag lookup below never runs on
        // a null session.
        PortletSession session = request.getPortletSession(true);
        // The flag comes from an Apply submit in processAction. Removing it right after printing
        // the message means it shows on one render only.
        if (session.getAttribute(UPDATED, PortletSession.PORTLET_SCOPE) !=
            null) {
            out.print("<tr><td class=\"portlet-section-subheader\" colspan=\"2\">HTML stored successfully.</td></tr>");
            session.removeAttribute(UPDATED, PortletSession.PORTLET_SCOPE);
        }
        out.print("</table></center></form>");
        out.println();
    }

    /**
     * Displays the stored content, titled with the stored name or the default name.
     */
    public void doView(RenderRequest request,
                       RenderResponse response) throws PortletException,
                                                       IOException {
        // Get the stored preferences
        PortletPreferences preferences = request.getPreferences();

        String name = preferences.getValue(NAME_ATTRIBUTE, null);
        String content = preferences.getValue(CONTENT_ATTRIBUTE, null);

                // Set the response's MIME type
        response.setContentType("text/html; charset=UTF-8");
        if (name == null) {
            name = NAME_DEFAULT;
        }
// The title is set before getWriter is called.
response.setTitle(name);
        // Get output stream
        PrintWriter out = response.getWriter();

        // Missing content, or content still equal to the default text, is wrapped in a styled
        // paragraph. Any other stored content is written unchanged.
        if (content == null || content.equals(CONTENT_DEFAULT)) {
            content = "<p class=\"portlet-section-body\">" + CONTENT_DEFAULT;
        }
        out.print(content);
        out.println();
    }

    /**
     * Saves first, then sets the Apply flag, then hands the request to the superclass, which is
     * called on every path including cancel.
     */
    public void processAction(ActionRequest request,
                              ActionResponse actionResponse) throws PortletException,
                                                              IOException {

        //
        // If "cancel_action", we don't store the submission.
        // If "apply_action" we will redirect back to rendering the edit
        // HTML UI.
        //

        if (request.getParameter(CANCEL_ACTION) == null) {
        // Runs for every submit that lacks the cancel parameter, so both OK and Apply store the
        // form.
        storeSubmission(request);
    }
        // The flag is set only after storing. If storeSubmission throws, this line is never
        // reached and no success message appears.
        if (request.getParameter(APPLY_ACTION) != null) {
            PortletSession session = request.getPortletSession(true);
            session.setAttribute(UPDATED, Boolean.TRUE,
                                 PortletSession.PORTLET_SCOPE);
        }

        super.processAction(request, actionResponse);
    }

    /**
     * Copies the two form fields into the preferences. store() persists them together and any
     * failure propagates out of processAction.
     */
    private void storeSubmission(ActionRequest request) throws PortletException,
                                                              IOException {
        String name = request.getParameter(HtmlPortlet.NAME_FIELD);
        String content = request.getParameter(HtmlPortlet.CONTENT_FIELD);
        PortletPreferences preferences = request.getPreferences();

        preferences.setValue(NAME_ATTRIBUTE, name);
        preferences.setValue(CONTENT_ATTRIBUTE, content);
        preferences.store();
    }

    /**
     * The ampersand is replaced first; replacing it later would turn the entities already produced
     * into &amp;lt; and similar. Example: <b class="x"> becomes &lt;b class=&quot;x&quot;&gt;.
     * Single quotes stay as they are; the values go inside double-quoted attributes or element
     * text.
     */
    private String htmlEncode(String inString) {
        inString = inString.replaceAll("&","&amp;");
        inString = inString.replaceAll("<", "&lt;");
        inString = inString.replaceAll(">", "&gt;");
        inString = inString.replaceAll("\"","&quot;");
        return inString;
    }

}
