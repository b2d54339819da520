/*
 * Covers the simple view portlets. HelloWorldPortlet chooses whom to greet, SessionPortlet counts
 * renders per session, and LotteryPortlet delegates to a JSP. LottoPicker draws six distinct
 * numbers from 1 to 51, and CSSPortlet adds markup when maximized and offers a Cancel button on
 * its about page.
 */
package oracle.portlet.server.wsrpsample;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

import javax.portlet.PortletMode;
import javax.portlet.PortletRequest;
import javax.portlet.WindowState;

import org.junit.Test;
import org.springframework.mock.web.portlet.MockRenderRequest;

public class ViewPortletsTest extends PortletTestSupport {

    @Test
    public void helloWorldGreetsTheGivenNameOrTheRemoteUser() throws Exception {
        HelloWorldPortlet portlet = init(new HelloWorldPortlet(), "HelloWorldPortlet", "Hello World");
        MockRenderRequest request = request(PortletMode.VIEW, WindowState.NORMAL);
        // With only a remote user, the greeting uses that name.
        request.setRemoteUser("pluto");
        assertTrue(render(portlet, request).getContentAsString().contains(">Hello pluto!<"));

        // The given name from USER_INFO takes precedence over the remote user set on the same
        // request.
        request.setAttribute(PortletRequest.USER_INFO,
                             Collections.singletonMap("user.name.given", "Ann"));
        assertTrue(render(portlet, request).getContentAsString().contains(">Hello Ann!<"));

        // view builds a fresh request with neither remote user nor user info, so the greeting has
        // no name.
        assertTrue(view(portlet).contains(">Hello!<"));
    }

    @Test
    public void sessionCountsRendersPerPortletSession() throws Exception {
        SessionPortlet portlet = init(new SessionPortlet(), "SessionPortlet", "Session");
        // The count lives in the shared session, so each render adds one; clearing the session's
        // attributes restarts it at 1.
        assertTrue(view(portlet).contains("rendered 1 times!"));
        assertTrue(view(portlet).contains("rendered 2 times!"));
        session.clearAttributes();
        assertTrue(view(portlet).contains("rendered 1 times!"));
    }

    @Test
    public void lotteryIncludesItsPageWhichDrawsSixDistinctNumbers() throws Exception {
        LotteryPortlet portlet = init(new LotteryPortlet(), "LotteryPortlet", "Lottery");
        // The view includes /lotto.jsp rather than writing markup itself.
        assertEquals("/lotto.jsp",
                     render(portlet, request(PortletMode.VIEW, WindowState.NORMAL)).getIncludedUrl());

        LottoPicker picker = new LottoPicker();
        picker.setIdentity("pluto");
        Set<Integer> drawn = new HashSet<Integer>();
        // Every one of 200 draws must give six distinct numbers within 1..51. Across all draws 51
        // must turn up at least once, which shows the upper bound is reachable.
        for (int draw = 0; draw < 200; draw++) {
            Set<Integer> picks = new HashSet<Integer>();
            for (int pick : picker.getPicks()) {
                assertTrue(pick >= 1 && pick <= 51);
                picks.add(pick);
            }
            assertEquals(6, picks.size());
            drawn.addAll(picks);
        }
        assertTrue(drawn.contains(51));
    }

    @Test
    public void cssShowsMoreWhenMaximizedAndAboutHasCancel() throws Exception {
        CSSPortlet portlet = init(new CSSPortlet(), "CSSPortlet", "CSS");
        String normal = view(portlet);
        assertTrue(normal.contains("portlet-section-header"));
        assertFalse(normal.contains("portlet-table-footer"));
        // A WindowState built from "maximized" equals WindowState.MAXIMIZED, because window states
        // compare by their lower-cased name.
        String maximized = render(portlet, PortletMode.VIEW, new WindowState("maximized"));
        assertTrue(maximized.contains("portlet-table-footer"));
        assertTrue(maximized.contains("portlet-msg-success"));

        String about = render(portlet, ABOUT, WindowState.NORMAL);
        assertTrue(about.contains("portlet-section-header"));
        assertTrue(about.contains("NAME=\"cancel_action\""));
        // Cancel from the about page returns to VIEW.
        assertEquals(PortletMode.VIEW, action(portlet, "cancel_action", "Cancel").getPortletMode());
    }
}
