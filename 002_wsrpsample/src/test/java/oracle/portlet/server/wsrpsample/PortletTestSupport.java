/*
 * Each test class extends this support. JUnit creates a fresh instance per test method, so
 * context, preferences and session are shared by every portlet and call within one test and reset
 * between tests. Tests call init first, then build render requests with request or its shortcuts
 * render and view, and action requests with action. Both request builders take parameters as
 * name/value pairs.
 */
package oracle.portlet.server.wsrpsample;

import java.util.Arrays;
import java.util.ListResourceBundle;
import java.util.Locale;

import javax.portlet.GenericPortlet;
import javax.portlet.PortletMode;
import javax.portlet.WindowState;

import org.springframework.mock.web.portlet.MockActionRequest;
import org.springframework.mock.web.portlet.MockActionResponse;
import org.springframework.mock.web.portlet.MockPortalContext;
import org.springframework.mock.web.portlet.MockPortletConfig;
import org.springframework.mock.web.portlet.MockPortletContext;
import org.springframework.mock.web.portlet.MockPortletPreferences;
import org.springframework.mock.web.portlet.MockPortletSession;
import org.springframework.mock.web.portlet.MockRenderRequest;
import org.springframework.mock.web.portlet.MockRenderResponse;

/**
 * Drives a portlet as the container does: init with a config whose resource
 * bundle carries the title, then render and processAction with one portlet
 * window's preferences and session.
 */
public abstract class PortletTestSupport {

    /**
     * Custom portlet modes, registered below with the portal context alongside the standard VIEW,
     * EDIT and HELP.
     */
    protected static final PortletMode ABOUT = new PortletMode("about");
    protected static final PortletMode PREVIEW = new PortletMode("preview");
    protected static final PortletMode EDIT_DEFAULTS = new PortletMode("edit_defaults");

    /**
     * Passed to every request and response built here, listing the modes and window states the
     * portal supports.
     */
    protected final MockPortalContext portal = new MockPortalContext(
        Arrays.asList(PortletMode.VIEW, PortletMode.EDIT, PortletMode.HELP, ABOUT, PREVIEW, EDIT_DEFAULTS),
        Arrays.asList(WindowState.NORMAL, WindowState.MAXIMIZED, WindowState.MINIMIZED));
    /**
     * Not final so a test can swap in its own context before calling init, as
     * CustomizablePortletTest does to control getResource. init and the request builders read the
     * field when called, so a later swap does not reach a portlet already initialized.
     */
    protected MockPortletContext context = new MockPortletContext();
    /**
     * Shared by every render and action request, so a value stored during an action is seen by
     * later renders in the same test.
     */
    protected final MockPortletPreferences preferences = new MockPortletPreferences();
    protected final MockPortletSession session = new MockPortletSession();

    /**
     * Generic so the caller gets the concrete portlet type back. The title is put under
     * javax.portlet.title in an English bundle, which is where GenericPortlet's default title
     * lookup reads it.
     */
    protected <T extends GenericPortlet> T init(T portlet, String name, final String title)
            throws Exception {
        MockPortletConfig config = new MockPortletConfig(context, name);
        config.setResourceBundle(Locale.ENGLISH, new ListResourceBundle() {
            protected Object[][] getContents() {
                return new Object[][] { { "javax.portlet.title", title } };
            }
        });
        portlet.init(config);
        return portlet;
    }

    /**
     * Parameters alternate name and value; for example ("nav_state", "2") sets one parameter. An
     * odd count fails on the last name with ArrayIndexOutOfBoundsException.
     */
    protected MockRenderRequest request(PortletMode mode, WindowState state, String... params) {
        MockRenderRequest request = new MockRenderRequest(portal, context);
        request.setPortletMode(mode);
        request.setWindowState(state);
        request.setPreferences(preferences);
        request.setSession(session);
        for (int i = 0; i < params.length; i += 2) {
            request.setParameter(params[i], params[i + 1]);
        }
        return request;
    }

    protected MockRenderResponse render(GenericPortlet portlet, MockRenderRequest request)
            throws Exception {
        MockRenderResponse response = new MockRenderResponse(portal);
        portlet.render(request, response);
        return response;
    }

    /**
     * Shortcut returning only the rendered text, for tests that don't need the response's title or
     * include.
     */
    protected String render(GenericPortlet portlet, PortletMode mode, WindowState state,
                            String... params) throws Exception {
        return render(portlet, request(mode, state, params)).getContentAsString();
    }

    protected String view(GenericPortlet portlet, String... params) throws Exception {
        return render(portlet, PortletMode.VIEW, WindowState.NORMAL, params);
    }

    /**
     * An action request gets only preferences, session and pair-wise parameters, with no mode or
     * window state. The returned response exposes whatever mode, state and render parameters the
     * portlet set.
     */
    protected MockActionResponse action(GenericPortlet portlet, String... params) throws Exception {
        MockActionRequest request = new MockActionRequest(portal, context);
        request.setPreferences(preferences);
        request.setSession(session);
        for (int i = 0; i < params.length; i += 2) {
            request.setParameter(params[i], params[i + 1]);
        }
        MockActionResponse response = new MockActionResponse(portal);
        portlet.processAction(request, response);
        return response;
    }
}
