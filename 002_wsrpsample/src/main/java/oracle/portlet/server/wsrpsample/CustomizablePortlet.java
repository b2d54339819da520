package oracle.portlet.server.wsrpsample;

import java.io.IOException;
import java.io.PrintWriter;

import javax.portlet.ActionRequest;
import javax.portlet.ActionResponse;
import javax.portlet.GenericPortlet;
import javax.portlet.PortletException;
import javax.portlet.PortletMode;
import javax.portlet.PortletPreferences;
import javax.portlet.PortletRequestDispatcher;
import javax.portlet.RenderRequest;
import javax.portlet.RenderResponse;
import javax.portlet.WindowState;

import oracle.portlet.utils.SimpleStringBuffer;

/**
 * An extension of {@link javax.portlet.GenericPortlet GenericPortlet}. 
 * It implements a common GUI and controller behavior for title customization of 
 * Portlet instances.
 * Sub-classes of this class may override the {@link #doView doView} method to 
 * render portlet-specific view content.
 * <p>
 * <code>CustomizablePortlet</code> implements the following controller
 * behavior:
 * <ul>
 * <li> Set a new title for the Portlet and <tt>Confirm</tt> 
 * (<tt>ok_action</tt>) or <tt>Cancel</tt> (<tt>cancel_action</tt>) the 
 * rendering of the edit title dialog for the Portlet.
 * <li> <tt>Apply</tt> (<tt>apply_action</tt>) the title for the Portlet.
 * </ul>
 * </p>
 * <p>
 * Recognized Request Parameters:
 * <ul>
 * <li><tt>title</tt>: A <code>String</code> chosen by the user.</li>
 * <li><tt>cancel_action</tt>: A flag indicating that the 
 * user has cancelled the preference updates form.  If the value is non-null,
 * updates to preferences will be discarded.</li>
 * <li><tt>ok_action</tt>: A flag indicating that the 
 * user has confirmed any preference updates/changes.  If the value is non-null,
 * updates to preferences will be committed.</li>
 * <li><tt>apply_action</tt>: A flag indicating that the 
 * user has applied any preference changes.  If the value is non-null,
 * updates to preferences will be committed and the users will remain in the
 * edit defaults mode.</li>
 * </ul>
 * </p>
 */
public class CustomizablePortlet extends GenericPortlet {
    
    /** Preferences attribute name for the title */
    protected static final String TITLE_KEY = "title";
    
    /** Action constant for submitting from the editing the ok button */
    protected static final String OK_ACTION = "ok_action";
    
    /** Action constant for submitting from the editing the apply button */
    protected static final String APPLY_ACTION = "apply_action";
    
    /** Action constant for submitting from the editing the cancel button */
    protected static final String CANCEL_ACTION = "cancel_action";
    
    /** HTML Cancel button */
    protected static final String ACTION_CANCEL_BUTTON = "<INPUT CLASS=\"portlet-form-button\" TYPE=\"SUBMIT\" NAME=\"" + CANCEL_ACTION + "\" VALUE=\"Cancel\">";
    
    /** HTML action buttons */
    protected static final String ACTION_BUTTONS =
         "<INPUT CLASS=\"portlet-form-button\" TYPE=\"SUBMIT\" NAME=\"" +
            OK_ACTION + "\" VALUE=\"OK\">" +
        
        "<INPUT CLASS=\"portlet-form-button\" TYPE=\"SUBMIT\" NAME=\"" +
            APPLY_ACTION + "\" VALUE=\"Apply\">" +
        
        ACTION_CANCEL_BUTTON;
    
     /** Preview mode */
    protected static final PortletMode PREVIEW_MODE
                            = new PortletMode("preview");
    
     /** Edit Defaults mode (aka Customize Inline) */
    protected static final PortletMode EDIT_DEFAULTS_MODE
                            = new PortletMode("EDIT_DEFAULTS");
    
     /** About mode */
    protected static final PortletMode ABOUT_MODE
                            = new PortletMode("ABOUT");
    
   /**
    * Returns the Portlet's title as displayed in a Portal.  If the title has
    * been overridden using the {@link javax.portlet.PortletPreferences}
    * associated with the current <tt>request</tt>, then that will be the title
    * used by the Portlet.  If a title has not been set, then the
    * <tt>javax.portlet.title</tt> value from the portlet's resource bundle
    * will be used.

    * @param request the current request
    * 
    * @return  the overridden title of the Portlet
    */
    public String getTitle(RenderRequest request) {
        return request.getPreferences()
            .getValue(TITLE_KEY, getPortletConfig()
                .getResourceBundle(request.getLocale())
                .getString("javax.portlet.title"));
    }
    
    /**
     * Display a cancel button.
     */
    public void renderCancel(PrintWriter out, 
                             RenderRequest request,
                             RenderResponse response)
                throws PortletException, IOException {
        
        /*
         * render beginning FORM tag
         */
        out.print("<FORM ACTION=\"");
        out.print(getEditFormSubmitURL(request, response));
        out.println("\" METHOD=\"POST\">");
        
        out.println("<TABLE BORDER=\"0\">");
        out.println("<TR>");
        
        out.println("<TD ALIGN=\"CENTER\">");
        out.println(ACTION_CANCEL_BUTTON);
        out.println("</TD>");
        out.println("</TR>");
        
        out.println("</TABLE>");
        out.println("</FORM>");
    }

    /** 
     * Implementation of the {@link javax.portlet.GenericPortlet#doEdit doEdit}
     * method. Renders an HTML &lt;FORM&gt; menu that shows all the stateful preferences
     * allowed to be set by the Portlet.  The title to be used in rendering the Portlet's
     * Customization Mode &lt;HEADER&gt; is provided in a field for this dialog.
     *
     * <P>The &lt;FORM&gt; is created using the URL returned by the 
     * {@link #getEditFormSubmitURL getEditFormSubmitURL} 
     * method. If additional form elements must be rendered for a portlet, 
     * then this method should be overridden accordingly.</P>
     *
     * @param  request  {@link javax.portlet.RenderRequest RenderRequest}
     * @param  response  {@link javax.portlet.RenderResponse RenderResponse}
     * @throws PortletException if an error occurs trying to access portlet resources
     * @throws IOException if an error occurs trying to write the HTML markup to the
     * response stream
     * @see javax.portlet.GenericPortlet#doEdit GenericPortlet.doEdit
     * @see #getEditFormSubmitURL(RenderRequest, RenderResponse)
     */
    public void doEdit(RenderRequest request, RenderResponse response)
            throws  PortletException, IOException {
        
        response.setContentType("text/html; charset=UTF-8");
        PrintWriter out = response.getWriter();
        
        // 
        // render beginning FORM tag
        //
        out.print("<FORM ACTION=\"");
        out.print(getEditFormSubmitURL(request, response));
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
                out.print(escapeHtml(getTitle(request)));
                out.println("\" SIZE=\"20\">");
            out.println("</TD>");
        out.println("</TR>");
        
        out.println("<TR>");
            out.println("<TD COLSPAN=\"2\" ALIGN=\"CENTER\">");
            out.println(ACTION_BUTTONS);
            out.println("</TD>");
        out.println("</TR>");
        
        out.println("</TABLE>");
        out.println("</FORM>");
        
    }
    
    /** 
     * Returns the URL to be used as the value of the <TT>action</TT> attribute
     * for the HTML &lt;FORM&gt; tag for the form rendered by the 
     * {@link #doEdit doEdit} method. 
     * The default implementation creates and returns an action URL.
     * This method may be overridden if the portlet form needs to
     * submit to some other URL, such as servlet.
     * 
     * @param  request  {@link javax.portlet.RenderRequest RenderRequest}
     * @param  response  {@link javax.portlet.RenderResponse RenderResponse}
     */
    protected String getEditFormSubmitURL(RenderRequest request
                                        , RenderResponse response) {
        return response.createActionURL().toString();
    }

    /**
     * Encodes text for output in HTML content or attribute values.
     */
    private static String escapeHtml(String text) {
        if (text == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder(text.length());
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            switch (c) {
                case '&':  sb.append("&amp;");  break;
                case '<':  sb.append("&lt;");   break;
                case '>':  sb.append("&gt;");   break;
                case '"':  sb.append("&quot;"); break;
                case '\'': sb.append("&#39;");  break;
                default:   sb.append(c);
            }
        }
        return sb.toString();
    }

    
    /** 
     * Implementation of the {@link javax.portlet.GenericPortlet#doHelp
     * GenericPortlet.doHelp} method. Displays the help information to the user.
     * The default implementation reports the title of the Portlet.  You may 
     * override the implementation of this method for the specific Portlet.
     *
     * @param  request  {@link javax.portlet.RenderRequest RenderRequest}
     * @param  response  {@link javax.portlet.RenderResponse RenderResponse}
     * @throws PortletException if an error occurs trying to access portlet resources
     * @throws IOException if an error occurs trying to write the HTML markup to the
     * response stream
     * @see javax.portlet.GenericPortlet#doHelp GenericPortlet.doHelp
     */
    public void doHelp(RenderRequest request, RenderResponse response)
        throws PortletException, IOException {
        response.setContentType("text/html; charset=UTF-8");
        PrintWriter out = response.getWriter();
        out.print("Help for <i><b>");
        out.print(escapeHtml(getTitle(request)));
        out.println("</b></i>.");

        renderCancel(out, request, response);
    }
    
    /** 
     * Displays the about information to the
     * user. If an HTML file by the name of <code>about_PORTLETNAME.html</code>
     * exists at the root of the portlet's context, then its contents are
     * included in the about page.  Otherwise, default content is generated.  The
     * default implementation 
     * reports the title of the portlet.  You may
     * override the implementation of this method for the specific portlet. 
     *
     * @param  request  {@link javax.portlet.RenderRequest RenderRequest}
     * @param  response  {@link javax.portlet.RenderResponse RenderResponse}
     * @throws PortletException if an error occurs trying to access portlet
     * resources
     * @throws IOException if an error occurs trying to write the HTML markup to
     * the output stream.
     */
    public void doAbout(RenderRequest request, RenderResponse response)
        throws PortletException, IOException {

        String aboutHTML = 
            new SimpleStringBuffer(30).append("/").append("about_")
                                      .append(getPortletName())
                                      .append(".html")
                                      .toString();
        
        PortletRequestDispatcher rd = getPortletContext()
                                      .getRequestDispatcher(aboutHTML);
        
        response.setContentType("text/html; charset=UTF-8");
        PrintWriter out = response.getWriter();

        if (rd != null && getPortletContext().getResource(aboutHTML) != null) {
            rd.include(request, response);
        }
        else {
            out.print("<p class=\"portlet-font\">This is the about page for ");
            out.print(escapeHtml(getTitle(request)));
            out.print(".</p>" +
                "<p class=\"portlet-font\">" +
                "To customize the contents of this page, create a file named '");
            
            out.print(aboutHTML.substring(1));  //trim leading '/'
            out.print("' in the Portlet web application's root directory containing HTML ");
            out.print("to appear here. ");
            out.print("Alternatively, override the <code>CustomizablePortlet</code> ");
            out.println("class's <code>doAbout()</code> method.</p>");
        }

        renderCancel(out, request, response);
    }
    
    /** 
     * Implementation of the {@link javax.portlet.GenericPortlet#doDispatch
     * GenericPortlet.doDispatch} method. renders the Portlet in such a way that
     * modes that are not supported by the Portlet itself are modeled as
     * described in the <A
     * href="javax.portlet.GenericPortlet#doDispatch">Portlet
     * Specification</A>.
     *
     * @param  request  {@link javax.portlet.RenderRequest RenderRequest}
     * @param  response  {@link javax.portlet.RenderResponse RenderResponse}
     * @throws PortletException if an error occurs trying to access portlet
     * resources
     * @throws IOException if an error occurs trying to write the HTML markup to
     * the response stream
     * @see javax.portlet.GenericPortlet#doDispatch GenericPortlet.doDispatch
     */
    public void doDispatch(RenderRequest request, RenderResponse response)
        throws PortletException, IOException {

        WindowState state = request.getWindowState();

        //
        // Determine if we are in a window state that should always generate
        // content
        //
        if (!state.equals(WindowState.MINIMIZED)) {
            PortletMode mode = request.getPortletMode();

            if (mode.equals(PREVIEW_MODE)) {
                // Special portlet preview mode
                doView(request, response);
            }
            else if (mode.equals(EDIT_DEFAULTS_MODE)) {
                // Special edit mode
                doEdit(request, response);
            }
            else if (mode.equals(ABOUT_MODE)) {
                // Special about mode
                doAbout(request, response);
            }
            else {
                // Default implementation
                super.doDispatch(request, response); 
            }
        }
        else {
            super.doDispatch(request, response);
        }
    }
    
    /**
    * Implementation of the {@link javax.portlet.GenericPortlet#processAction 
    * processAction} method.
    * Stores the value of the <TT>title</TT> parameter into the Portlet's 
    * PortletPreferences unless the cancel action was submitted.
    *
    * @param actionRequest {@link javax.portlet.ActionRequest ActionRequest}
    * @param actionResponse {@link javax.portlet.ActionResponse ActionResponse}
    * @throws PortletException if an error occurs trying to access portlet 
    * resources
    * @throws IOException if an error occurs trying to store the preferences
    */
    public void processAction (ActionRequest actionRequest, 
                                 ActionResponse actionResponse)
    throws  PortletException, IOException {

        //
        // user updated title
        //
        if (actionRequest.getParameter(CANCEL_ACTION) == null) {
            String newTitle = actionRequest.getParameter(TITLE_KEY);

            PortletPreferences prefs = actionRequest.getPreferences();
            prefs.setValue(TITLE_KEY, newTitle);            
            prefs.store();
        }
        
        //
        // back to default mode
        //
        if (actionRequest.getParameter(OK_ACTION) != null
        ||  actionRequest.getParameter(CANCEL_ACTION) != null) {

            actionResponse.setPortletMode(PortletMode.VIEW);
            actionResponse.setWindowState(WindowState.NORMAL);
        }
    }
    
}
