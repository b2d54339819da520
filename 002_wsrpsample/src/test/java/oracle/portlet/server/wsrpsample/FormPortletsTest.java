/*
 * Covers FormInputPortlet and HtmlPortlet. Values submitted together with dosub are kept and
 * echoed HTML-escaped in view; an action without dosub is treated as a title edit. HtmlPortlet's
 * edit form stores name and content on Apply and OK but not on Cancel, and shows a success notice
 * only on the render right after Apply. Its view writes the stored content as raw markup.
 */
package oracle.portlet.server.wsrpsample;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import javax.portlet.PortletMode;
import javax.portlet.WindowState;

import org.junit.Test;
import org.springframework.mock.web.portlet.MockActionResponse;

public class FormPortletsTest extends PortletTestSupport {

    @Test
    public void formInputKeepsTheValuesAndEchoesThemEscaped() throws Exception {
        FormInputPortlet portlet = init(new FormInputPortlet(), "FormInputPortlet", "Form Input");
        assertTrue(view(portlet).contains("No values have been submitted yet."));

        action(portlet, "name", "<Bob & 'Al'>", "age", "42", "dosub", "Submit");
        String echoed = view(portlet);
        // Shows the escaping rules: < and > become entities, & becomes &amp;, and a single quote
        // becomes &#39;.
        assertTrue(echoed, echoed.contains("<td>&lt;Bob &amp; &#39;Al&#39;&gt;</td>"));
        assertTrue(echoed, echoed.contains("<td>42</td>"));

        // The second submission omits name, and the echo then shows an empty name, so each
        // submission replaces every stored value rather than merging.
        action(portlet, "age", "7", "dosub", "Submit");
        echoed = view(portlet);
        assertTrue(echoed, echoed.contains("<td>Name:</td><td></td>"));
        assertTrue(echoed, echoed.contains("<td>7</td>"));
    }

    @Test
    public void formInputWithoutFieldsIsATitleEdit() throws Exception {
        FormInputPortlet portlet = init(new FormInputPortlet(), "FormInputPortlet", "Form Input");
        // Without dosub the action takes the title-edit path: OK stores the title, returns to VIEW
        // and leaves the form values unsubmitted.
        assertEquals(PortletMode.VIEW, action(portlet, "title", "Forms", "ok_action", "OK").getPortletMode());
        assertEquals("Forms", preferences.getValue("title", null));
        assertTrue(view(portlet).contains("No values have been submitted yet."));
    }

    @Test
    public void htmlPortletStoresOnOkAndApplyButNotOnCancel() throws Exception {
        HtmlPortlet portlet = init(new HtmlPortlet(), "HtmlPortlet", "HTML Portlet");
        assertEquals("HTML Portlet", render(portlet, request(PortletMode.VIEW, WindowState.NORMAL)).getTitle());
        assertTrue(view(portlet).contains("There is currently no HTML content."));
        String form = render(portlet, PortletMode.EDIT, WindowState.NORMAL);
        // Before anything is stored, the name field defaults to the title from the config bundle.
        assertTrue(form, form.contains("name=\"name\" value=\"HTML Portlet\""));

        MockActionResponse applied = action(portlet, "name", "My \"HTML\"", "content", "<b>bold</b>",
                                            "apply_action", "Apply");
        assertNull(applied.getPortletMode());
        form = render(portlet, PortletMode.EDIT, WindowState.NORMAL);
        assertTrue(form, form.contains("HTML stored successfully."));
        assertTrue(form, form.contains("value=\"My &quot;HTML&quot;\""));
        // Inside the textarea the content is escaped, while the view writes the same content
        // unescaped.
        assertTrue(form, form.contains("&lt;b&gt;bold&lt;/b&gt;</textarea>"));
        assertFalse(render(portlet, PortletMode.EDIT, WindowState.NORMAL).contains("stored successfully"));

        MockActionResponse cancelled = action(portlet, "name", "Other", "content", "<i>x</i>",
                                              "cancel_action", "Cancel");
        assertEquals(PortletMode.VIEW, cancelled.getPortletMode());
        // Cancel discarded "<i>x</i>", so the content stored by Apply is still shown.
        assertTrue(view(portlet).contains("<b>bold</b>"));

        MockActionResponse ok = action(portlet, "name", "Final", "content", "<u>final</u>",
                                       "ok_action", "OK");
        assertEquals(PortletMode.VIEW, ok.getPortletMode());
        // The name stored by OK becomes the portlet title in view.
        assertEquals("Final", render(portlet, request(PortletMode.VIEW, WindowState.NORMAL)).getTitle());
        assertTrue(view(portlet).contains("<u>final</u>"));
    }
}
