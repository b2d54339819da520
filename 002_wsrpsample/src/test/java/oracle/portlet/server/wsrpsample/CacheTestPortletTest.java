/*
 * Drives CacheTestPortlet through PortletTestSupport. Its view differs between an anonymous
 * request and one with a user principal. Adjust actions change a counter that survives between
 * calls, because every call in a test shares the support class's preferences and session. The
 * edit_defaults flow carries the window state and nav_state through the link, the form and the
 * action back to view mode.
 */
package oracle.portlet.server.wsrpsample;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.security.Principal;

import javax.portlet.PortletMode;
import javax.portlet.WindowState;

import org.junit.Test;
import org.springframework.mock.web.portlet.MockActionResponse;
import org.springframework.mock.web.portlet.MockRenderRequest;

public class CacheTestPortletTest extends PortletTestSupport {

    /**
     * Sets a principal because the counter, its inc/dec links and the customize link appear only
     * for a request with a user, as the anonymous render at the start of the first test shows.
     */
    private String viewAsUser(CacheTestPortlet portlet, String... params) throws Exception {
        MockRenderRequest request = request(PortletMode.VIEW, WindowState.NORMAL, params);
        request.setUserPrincipal(new Principal() {
            public String getName() {
                return "pluto";
            }
        });
        return render(portlet, request).getContentAsString();
    }

    @Test
    public void counterLinksAndNavigationalState() throws Exception {
        CacheTestPortlet portlet = init(new CacheTestPortlet(), "CacheTestPortlet", "Cache Test");
        // Without a principal the page still shows the navigational-state notice and a "Last
        // generated" stamp, but no counter.
        String anonymous = view(portlet);
        assertFalse(anonymous.contains("Current count"));
        assertTrue(anonymous.contains("No navigational state"));
        assertTrue(anonymous.contains("Last generated: "));

        String page = viewAsUser(portlet);
        assertTrue(page, page.contains("Current count = 0"));
        assertTrue(page, page.contains("param_adjust_value=inc") && page.contains("param_adjust_value=dec"));
        assertTrue(page, page.contains("param_nav_state=1") && page.contains("param_nav_state=2"));
        assertTrue(page, page.contains("Customize in current window state"));

        // Starting from 0, two inc and one dec leave 1. The third action also passes nav_state=2,
        // which comes back as a render parameter.
        action(portlet, "adjust_value", "inc");
        action(portlet, "adjust_value", "inc");
        MockActionResponse response = action(portlet, "adjust_value", "dec", "nav_state", "2");
        assertEquals("2", response.getRenderParameter("nav_state"));
        assertTrue(viewAsUser(portlet, "nav_state", "2").contains("Current count = 1"));
        assertTrue(viewAsUser(portlet, "nav_state", "2").contains("In navigational state 2"));

        // Once the "counter" preference is read-only, the customize link is no longer rendered.
        preferences.setReadOnly("counter", true);
        assertFalse(viewAsUser(portlet).contains("Customize in current window state"));
    }

    @Test
    public void customizeKeepsWindowAndNavigationalState() throws Exception {
        CacheTestPortlet portlet = init(new CacheTestPortlet(), "CacheTestPortlet", "Cache Test");
        // In MAXIMIZED state the edit_defaults link encodes the window state as param_view_state
        // and the navigational state as param_nav_state, so both can be restored after
        // customizing.
        String page = render(portlet, PortletMode.VIEW, WindowState.MAXIMIZED, "nav_state", "2");
        assertTrue(page, page.contains("portletMode=edit_defaults;param_view_state=maximized;param_nav_state=2"));

        String form = render(portlet, EDIT_DEFAULTS, WindowState.NORMAL,
                             "view_state", "maximized", "nav_state", "2");
        assertTrue(form, form.contains("urlType=action;param_view_state=maximized;param_nav_state=2"));

        // Apply leaves the portlet mode unset (null) but passes view_state and nav_state on as
        // render parameters, so the form re-renders in the same context.
        MockActionResponse applied = action(portlet, "title", "Cache!", "apply_action", "Apply",
                                            "view_state", "maximized", "nav_state", "2");
        assertNull(applied.getPortletMode());
        assertEquals("maximized", applied.getRenderParameter("view_state"));
        assertEquals("2", applied.getRenderParameter("nav_state"));

        // OK returns to VIEW and restores MAXIMIZED from view_state. It keeps nav_state and stores
        // the submitted title in preferences.
        MockActionResponse ok = action(portlet, "title", "Cache!", "ok_action", "OK",
                                       "view_state", "maximized", "nav_state", "2");
        assertEquals(PortletMode.VIEW, ok.getPortletMode());
        assertEquals(WindowState.MAXIMIZED, ok.getWindowState());
        assertEquals("2", ok.getRenderParameter("nav_state"));
        assertEquals("Cache!", preferences.getValue("title", null));

        assertEquals("Interacting portlet preview.", render(portlet, PREVIEW, WindowState.NORMAL));
    }
}
