/*
 * Checks ParameterFormPortlet and ReadOnlyParameterFormPortlet. A view-mode action copies
 * form_Parameter1..3 into the render parameters PARAMETER1..3 without storing any preference. Both
 * portlets then show those values escaped, one in input fields and one as table text. The EDIT and
 * EDIT_DEFAULTS forms store a title and three prompts, and an empty prompt hides its parameter in
 * both portlets.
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

public class ParameterFormPortletTest extends PortletTestSupport {

    @Test
    public void viewActionSetsNavigationalParametersShownByBothPortlets() throws Exception {
        ParameterFormPortlet portlet = init(new ParameterFormPortlet(), "ParameterFormPortlet", "Parameter Form");
        // mode=view selects the parameter path. Parameter3's empty value is still passed on, as an
        // empty render parameter rather than being dropped.
        MockActionResponse response = action(portlet, "form_Parameter1", "it's",
            "form_Parameter2", "<two>", "form_Parameter3", "", "mode", "view");
        assertEquals("it's", response.getRenderParameter(ParameterFormPortlet.PARAMETER1));
        assertEquals("<two>", response.getRenderParameter(ParameterFormPortlet.PARAMETER2));
        assertEquals("", response.getRenderParameter(ParameterFormPortlet.PARAMETER3));
        // A view-mode action stores nothing, so no title preference exists afterwards.
        assertNull(preferences.getValue("title", null));

        String[] params = { ParameterFormPortlet.PARAMETER1, "it's", ParameterFormPortlet.PARAMETER2, "<two>" };
        String form = view(portlet, params);
        assertTrue(form, form.contains("name=\"form_Parameter1\" value=\"it&#39;s\""));
        assertTrue(form, form.contains("name=\"form_Parameter2\" value=\"&lt;two&gt;\""));
        // PARAMETER3 is not set on this render request, so its field renders with an empty value.
        assertTrue(form, form.contains("name=\"form_Parameter3\" value=\"\""));

        ReadOnlyParameterFormPortlet readOnly = init(new ReadOnlyParameterFormPortlet(),
            "ReadOnlyParameterFormPortlet", "Read-Only Parameter Form");
        String shown = view(readOnly, params);
        assertTrue(shown, shown.contains("Parameter 1:</td><td>it&#39;s</td>"));
        assertTrue(shown, shown.contains("Parameter 2:</td><td>&lt;two&gt;</td>"));
        // The read-only portlet shows the same values without any input element.
        assertFalse(shown, shown.contains("<input"));
    }

    @Test
    public void editFormStoresTitleAndPromptsAndEmptyPromptsHideFields() throws Exception {
        ParameterFormPortlet portlet = init(new ParameterFormPortlet(), "ParameterFormPortlet", "Parameter Form");
        // EDIT and EDIT_DEFAULTS render the same form, prefilled from the bundle title and default
        // prompts, and both post mode=editDefaults back.
        for (PortletMode mode : new PortletMode[] { PortletMode.EDIT, EDIT_DEFAULTS }) {
            String form = render(portlet, mode, WindowState.NORMAL);
            assertTrue(form, form.contains("NAME=\"title\" VALUE=\"Parameter Form\""));
            assertTrue(form, form.contains("NAME=\"p1Prompt\" VALUE=\"Parameter 1:\""));
            assertTrue(form, form.contains("value=\"editDefaults\""));
        }
        // With mode=editDefaults, Apply stores the values and switches to VIEW, whereas
        // CustomizablePortlet's Apply leaves the mode unset.
        MockActionResponse response = action(portlet, "title", "Params", "p1Prompt", "First:",
            "p2Prompt", "", "p3Prompt", "Third:", "apply_action", "Apply", "mode", "editDefaults");
        assertEquals(PortletMode.VIEW, response.getPortletMode());
        assertEquals("Params", render(portlet, request(PortletMode.VIEW, WindowState.NORMAL)).getTitle());

        String form = view(portlet, ParameterFormPortlet.PARAMETER2, "two");
        assertTrue(form, form.contains("First:</td>"));
        // Because p2Prompt was stored empty, parameter 2 becomes a hidden field with an empty
        // value, and its value "two" never appears.
        assertTrue(form, form.contains("<input type=\"hidden\" name=\"form_Parameter2\" value=\"\">"));
        assertFalse(form, form.contains("two"));
        // The new read-only instance sees the prompts stored by the other portlet, because both
        // read the shared preferences of this test.
        String shown = view(init(new ReadOnlyParameterFormPortlet(), "ReadOnlyParameterFormPortlet", "R"),
                            ParameterFormPortlet.PARAMETER2, "two");
        assertTrue(shown, shown.contains("Third:</td>") && !shown.contains("two"));

        // After an action with no parameters at all, the edit form shows an empty title.
        action(portlet);
        form = render(portlet, PortletMode.EDIT, WindowState.NORMAL);
        assertTrue(form, form.contains("NAME=\"title\" VALUE=\"\""));
    }
}
