package oracle.portlet.server.wsrpsample;

import java.io.IOException;
import java.io.PrintWriter;
import java.text.DateFormat;
import java.util.Date;

import javax.portlet.ActionRequest;
import javax.portlet.ActionResponse;
import javax.portlet.PortletException;
import javax.portlet.PortletMode;
import javax.portlet.PortletPreferences;
import javax.portlet.PortletRequest;
import javax.portlet.PortletURL;
import javax.portlet.RenderRequest;
import javax.portlet.RenderResponse;
import javax.portlet.WindowState;

/**
 * CacheTestPortlet models a number of test cases pertaining to Page Caching.
 * This Portlet allows you to click a link (or possibly to submit a form) to 
 * alter the state of the Portlet's Navigational and Configuration Settings. A 
 * correctly running non-caching Portal (full/local or builder mode) will reflect
 * this fact. However, an incorrectly implemented "Always Caches Everything" Portal
 * will always show the data cached by the Portlet Server.
 *
 */
public class CacheTestPortlet extends CustomizablePortlet {

    private static final String COUNTER_PREF  = "counter";
    private static final String ADJUST_VALUE  = "adjust_value";
    private static final String INCREMENT     = "inc"; 
    private static final String DECREMENT     = "dec";
    private static final String NAV_STATE     = "nav_state";
    private static final String VIEW_STATE    = "view_state";
    
    /** 
     * Implementation of the {@link javax.portlet.GenericPortlet#doView doView} method.
     *
     * This method models a simple Portlet that has Configuration Settings in the form of
     * a counter preference that can be reset by the user in the Portlet's "Customize in current window
     * state" form, and has some simple Navigational State that can be adjusted by clicking
     * on the appropriate links.
     *
     * @param request  {@link javax.portlet.RenderRequest RenderRequest}
     * @param response {@link javax.portlet.RenderResponse RenderResponse}
     * @throws PortletException if an error occurs trying to access portlet resources
     * @throws IOException if an error occurs trying to write the HTML markup to the 
     * response stream
     * @see javax.portlet.GenericPortlet#doView GenericPortlet.doView
     */
    public void doView(RenderRequest request, RenderResponse response) throws PortletException, IOException {
        
        
        response.setContentType("text/html; charset=UTF-8");
        PrintWriter out = response.getWriter();
        
        //
        // Create a Render URL for each Navigational State and
        // an Action URL for adjusting the Portlet's counter preference.
        //
        PortletURL navStateURL1 = response.createRenderURL();
        navStateURL1.setParameter(NAV_STATE, "1");
        PortletURL navStateURL2 = response.createRenderURL();
        navStateURL2.setParameter(NAV_STATE, "2");
        
        // If the user is logged in let them see the +/- buttons
        if (request.getUserPrincipal() != null)
        {
            String currentCount = request.getPreferences().getValue(COUNTER_PREF, "0");
            
	        PortletURL blockingActionIncURL = response.createActionURL();
	        blockingActionIncURL.setParameter(ADJUST_VALUE, INCREMENT);
	        PortletURL blockingActionDecURL = response.createActionURL();
	        blockingActionDecURL.setParameter(ADJUST_VALUE, DECREMENT);
	        
	        //
	        // Display counter
	        //
	        out.print("<p class=\"portlet-msg-status\">Current count = ");
	        out.print(currentCount);
	        out.println(" - adjust counter: "
	                + "<a href=\"");
	        out.print(blockingActionIncURL.toString());
	        out.print("\">+</a> "
	                + "<a href=\"");
	        out.print(blockingActionDecURL.toString());
	        out.println("\">-</a></p>");
        }
        
        //
        // Display Navigational State
        //
        out.print("<p class=\"portlet-msg-status\">");
        String navState = request.getParameter(NAV_STATE);
        if (navState == null) {
            out.print("No navigational state");
        }
        else if (navState.equals("1")) {
            out.print("In navigational state 1");
        }
        else if (navState.equals("2")) {
            out.print("In navigational state 2");
        }
        out.println(" - change state: "
                + "[ <a href=\"");
        out.print(navStateURL1);
        out.print("\">State 1</a> | "
                + "<a href=\"");
        out.print(navStateURL2);
        out.println("\">State 2</a> ]</p>");
        
        
        
        //
        // Display link to edit defaults
        //
        if (request.isPortletModeAllowed(EDIT_DEFAULTS_MODE) &&
           !request.getPreferences().isReadOnly(COUNTER_PREF))
        {
            PortletURL customizeInline = response.createRenderURL();
            customizeInline.setPortletMode(EDIT_DEFAULTS_MODE);
            
            // Explicitly set the Portlet's Viewport State.
            customizeInline.setParameter(VIEW_STATE, request.getWindowState().toString());
            
            // If we have a Navigational State, let's include it in the URL.
            if (navState != null) {
                customizeInline.setParameter(NAV_STATE, navState);
            }
            
            out.print("<p class=\"portlet-font\"><a href=\"");
            out.print(customizeInline);
            out.println("\">Customize in current window state</a></p>");
        }
        
        
        out.print("<p class=\"portlet-msg-status\">Last generated: ");
        out.print(DateFormat.getDateTimeInstance(DateFormat.LONG, DateFormat.LONG, request.getLocale())
                                        .format(new Date()));
        out.println("</p>");
        
        
        
    }
    
    
    /** 
     * Implementation of the {@link javax.portlet.GenericPortlet#doDispatch doDispatch} 
     * method. renders the Portlet in such a way that modes that are not supported by
     * the Portlet itself are modeled as described in the 
     * <A href="javax.portlet.GenericPortlet#doDispatch">Portlet Specification</A>.
     * 
     * @param request  {@link javax.portlet.RenderRequest RenderRequest}
     * @param response {@link javax.portlet.RenderResponse RenderResponse}
     * @throws PortletException if an error occurs trying to access portlet resources
     * @throws IOException if an error occurs trying to write the HTML markup to the 
     * response stream
     * @see javax.portlet.GenericPortlet#doDispatch GenericPortlet.doDispatch
     */
    public void doDispatch(RenderRequest request, RenderResponse response)
    throws PortletException, IOException {
        
        WindowState state = request.getWindowState();
        
        // Determine if we are in a window state that should always
        // generate content
        if (!state.equals(WindowState.MINIMIZED)) {
            PortletMode mode = request.getPortletMode();
            
            // Special portlet preview mode.
            if (mode.equals(PREVIEW_MODE)) {
                response.setContentType("text/html; charset=UTF-8");
                PrintWriter out = response.getWriter();
                out.print("Interacting portlet preview.");
            }
            else {
                super.doDispatch(request, response); //Default implementation
            }
        }
        else {
            super.doDispatch(request, response);
        }
    }
    
    
    
    
    /**
     * Implementation of the {@link javax.portlet.GenericPortlet#processAction 
     * processAction} method. Adjusts the Portlet's stateful configuration preference.
     * 
     * @param request {@link javax.portlet.ActionRequest ActionRequest}
     * @param actionResponse {@link javax.portlet.ActionResponse ActionResponse}
     * 
     * @throws PortletException if an error occurs trying to access portlet resources
     * @throws IOException if an error occurs trying to write the HTML markup to the 
     * response stream
     */
    public void processAction (ActionRequest request, ActionResponse 
            actionResponse) throws PortletException, IOException {
        
        // Determine if user selected preference adjustments
        if (!adjustCounter(request)) {
            
            // Allow super implementation to handle other preferences.
            super.processAction(request, actionResponse);
            
            String viewState = request.getParameter(VIEW_STATE);
            if (viewState != null) {
                
                // Save any stateful changes the user may have made to the Portlet's viewport
                // within this controller.
                if (request.getParameter(APPLY_ACTION) != null) {
                    actionResponse.setRenderParameter(VIEW_STATE, viewState);
                }
                else if (request.getParameter(OK_ACTION) != null) {
                    actionResponse.setWindowState(new WindowState(viewState));
                }
            }
        }
        
        //
        // Save the new Nav State
        //
        String navState = request.getParameter(NAV_STATE);
        if (navState != null) {
            actionResponse.setRenderParameter(NAV_STATE, navState);
        }
    }
    
    /** 
     * Returns the URL to be used as the value of the <TT>action</TT> attribute
     * for the HTML &lt;FORM&gt; tag for the form rendered by the 
     * {@link #doEdit doEdit} method. 
     * The default implementation creates and returns an action URL.
     * This method may be overridden if the portlet form needs to
     * submit to some other URL, such as servlet.
     * 
     * <p>
     * Note: The Portlet's Viewport State and Navigational State will be included
     * in the URL for Customize in Current Window State.
     * </p>
     * 
     * @param request  {@link javax.portlet.RenderRequest RenderRequest}
     * @param renderResponse {@link javax.portlet.RenderResponse RenderResponse}
     */
    protected String getEditFormSubmitURL(RenderRequest request, RenderResponse renderResponse) {
        PortletURL url = renderResponse.createActionURL();
        
        String viewState = request.getParameter(VIEW_STATE); 
        if (viewState != null) {
            url.setParameter(VIEW_STATE, viewState);
        }
        
        String navState = request.getParameter(NAV_STATE);
        if (navState != null) {
            url.setParameter(NAV_STATE, navState);
        }
        
        
        return url.toString();
    }
    
    
    /** 
     * Adjusts the values for the Portlet's stateful counter preference by reacting
     * to adjustment requests initiated through the Portlet's {@link #doView doView}
     * method.
     * 
     * @param request The Portlet's current request type that will contain the user's
     * adjustment request from a Portlet initiated URL link.
     * @return true if the Adjuster should consider the passed in request handled.
     * 
     * @throws PortletException if an error occurs trying to access portlet resources
     * @throws IOException if an error occurs trying to store the preferences
     */
    private boolean adjustCounter(PortletRequest request)
        throws PortletException, IOException
    {
        String adjustValue = request.getParameter(ADJUST_VALUE);
        if (adjustValue == null) {
            return false;
        }
        
        PortletPreferences prefs = request.getPreferences();
        int value = Integer.parseInt(prefs.getValue(COUNTER_PREF, "0"));
        if (adjustValue.equals(INCREMENT)) {
            value++;
        }
        else if (adjustValue.equals(DECREMENT)) {
            value--;
        }
        
        prefs.setValue(COUNTER_PREF, Integer.toString(value));
        prefs.store();
        
        return true;
    }
    
}
