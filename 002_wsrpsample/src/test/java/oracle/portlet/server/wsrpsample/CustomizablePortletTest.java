/*
 * Checks behaviour shared by CustomizablePortlet subclasses, using HelloWorldPortlet and
 * SessionPortlet. The title comes from the config bundle until the edit form stores a new one,
 * with Apply, Cancel and OK each treated differently. Custom modes render their own pages, and
 * nothing is rendered when minimized. The about page includes about_<portlet name>.html from the
 * portlet context when that resource exists, and otherwise writes a default text naming that file.
 */
package oracle.portlet.server.wsrpsample;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.net.MalformedURLException;
import java.net.URL;

import javax.portlet.PortletMode;
import javax.portlet.WindowState;

import org.junit.Test;
import org.springframework.mock.web.portlet.MockActionResponse;
import org.springframework.mock.web.portlet.MockPortletContext;
import org.springframework.mock.web.portlet.MockRenderResponse;

public class CustomizablePortletTest extends PortletTestSupport {

    @Test
    public void editFormChangesOrKeepsTheTitle() throws Exception {
        CustomizablePortlet portlet = init(new HelloWorldPortlet(), "HelloWorldPortlet", "Hello World");
        MockRenderResponse response = render(portlet, request(PortletMode.VIEW, WindowState.NORMAL));
        assertEquals("Hello World", response.getTitle());

        // The edit form shows the current title in the "title" input, next to OK and Cancel
        // buttons.
        String form = render(portlet, PortletMode.EDIT, WindowState.NORMAL);
        assertTrue(form, form.contains("NAME=\"title\" VALUE=\"Hello World\""));
        assertTrue(form, form.contains("NAME=\"ok_action\"") && form.contains("NAME=\"cancel_action\""));

        // Apply stores the title but leaves the mode unset. The stored value is HTML-escaped when
        // written back into the form's VALUE attribute.
        MockActionResponse applied = action(portlet, "title", "<Greeter>", "apply_action", "Apply");
        assertNull(applied.getPortletMode());
        assertTrue(render(portlet, PortletMode.EDIT, WindowState.NORMAL)
                   .contains("VALUE=\"&lt;Greeter&gt;\""));

        // Cancel switches to VIEW without storing, so the title remains "<Greeter>" from the
        // earlier Apply.
        MockActionResponse cancelled = action(portlet, "title", "Other", "cancel_action", "Cancel");
        assertEquals(PortletMode.VIEW, cancelled.getPortletMode());
        assertEquals("<Greeter>", render(portlet, request(PortletMode.VIEW, WindowState.NORMAL)).getTitle());

        // OK both stores the title and returns to VIEW in NORMAL state.
        MockActionResponse ok = action(portlet, "title", "Greeter", "ok_action", "OK");
        assertEquals(PortletMode.VIEW, ok.getPortletMode());
        assertEquals(WindowState.NORMAL, ok.getWindowState());
        assertEquals("Greeter", render(portlet, request(PortletMode.VIEW, WindowState.NORMAL)).getTitle());
    }

    @Test
    public void customModesAreDispatched() throws Exception {
        CustomizablePortlet portlet = init(new HelloWorldPortlet(), "HelloWorldPortlet", "Hello World");
        assertTrue(render(portlet, PREVIEW, WindowState.NORMAL).contains("Hello!"));
        assertTrue(render(portlet, EDIT_DEFAULTS, WindowState.NORMAL).contains("NAME=\"title\""));
        String help = render(portlet, PortletMode.HELP, WindowState.NORMAL);
        assertTrue(help, help.contains("Help for <i><b>Hello World</b></i>."));
        assertTrue(help, help.contains("NAME=\"cancel_action\""));
        // In MINIMIZED state the output is empty even for a custom mode such as preview.
        assertEquals("", render(portlet, PREVIEW, WindowState.MINIMIZED));
    }

    @Test
    public void aboutShowsTheDefaultTextWithoutAFile() throws Exception {
        // A context rooted at a missing folder, so the about file cannot be found and the default
        // text path is taken.
        context = new MockPortletContext("/no-such-folder");
        CustomizablePortlet portlet = init(new CustomizablePortlet(), "SessionPortlet", "Session");
        MockRenderResponse response = render(portlet, request(ABOUT, WindowState.NORMAL));
        String about = response.getContentAsString();
        assertNull(response.getIncludedUrl());
        assertTrue(about, about.contains("This is the about page for Session."));
        // The default text names the file to create, built as "about_" + portlet name + ".html".
        assertTrue(about, about.contains("create a file named 'about_SessionPortlet.html'"));
        assertTrue(about, about.contains("NAME=\"cancel_action\""));
    }

    @Test
    public void aboutIncludesTheFileWhenThereIsOne() throws Exception {
        // Reports a resource only for the about file path, so any other lookup returns null.
        context = new MockPortletContext() {
            public URL getResource(String path) throws MalformedURLException {
                return "/about_SessionPortlet.html".equals(path) ? new URL("file:" + path) : null;
            }
        };
        CustomizablePortlet portlet = init(new SessionPortlet(), "SessionPortlet", "Session");
        MockRenderResponse response = render(portlet, request(ABOUT, WindowState.NORMAL));
        // When the file exists the portlet includes that path instead of writing the default text.
        assertEquals("/about_SessionPortlet.html", response.getIncludedUrl());
        assertFalse(response.getContentAsString().contains("This is the about page"));
    }
}
