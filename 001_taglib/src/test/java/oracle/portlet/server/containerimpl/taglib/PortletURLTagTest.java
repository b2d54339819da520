/*
 * Checks the two PortletURLTag subclasses. ActionURLTag and RenderURLTag each print the URL that
 * the matching factory method of the render response creates; that response is read from the
 * RENDER_RESPONSE_ATTRIBUTE request attribute. Each fails with ContainerJSPException naming the
 * tag when that attribute is absent or not a RenderResponse.
 */
package oracle.portlet.server.containerimpl.taglib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import javax.portlet.RenderResponse;

import org.junit.Test;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.mock.web.MockHttpServletResponse;
import org.springframework.mock.web.MockPageContext;
import org.springframework.mock.web.MockServletContext;
import org.springframework.mock.web.portlet.MockRenderResponse;

public class PortletURLTagTest {

    /**
     * A null renderResponse leaves the attribute unset, which covers the missing case. Any other
     * object is stored unchanged, so passing a String covers the wrong-type case.
     */
    private static String write(PortletURLTag tag, Object renderResponse) throws Exception {
        MockHttpServletRequest request = new MockHttpServletRequest();
        if (renderResponse != null) {
            request.setAttribute(DefineObjectsTag.RENDER_RESPONSE_ATTRIBUTE, renderResponse);
        }
        MockHttpServletResponse response = new MockHttpServletResponse();
        MockPageContext pageContext = new MockPageContext(new MockServletContext(), request, response);
        tag.setPageContext(pageContext);
        tag.doStartTag();
        // Flushes the page writer so that what the tag printed reaches the mock response before
        // its content is read.
        pageContext.getOut().flush();
        return response.getContentAsString();
    }

    @Test
    public void actionURLWritesTheResponsesActionURL() throws Exception {
        RenderResponse renderResponse = new MockRenderResponse();
        // The expected value comes from a separate createActionURL call on the same response, so
        // the check depends on repeated calls producing equal strings.
        assertEquals(renderResponse.createActionURL().toString(),
                     write(new ActionURLTag(), renderResponse));
    }

    @Test
    public void renderURLWritesTheResponsesRenderURL() throws Exception {
        RenderResponse renderResponse = new MockRenderResponse();
        assertEquals(renderResponse.createRenderURL().toString(),
                     write(new RenderURLTag(), renderResponse));
    }

    @Test
    public void urlTagsFailWithoutARenderResponse() throws Exception {
        // Each row holds a tag, the attribute value to set, and the tag name expected in the
        // message. doStartTag uses one instanceof check, so null and a String both raise the same
        // ERR_RENDER_RESPONSE_NULL message.
        Object[][] cases = { { new ActionURLTag(), null, "actionURL" },
                             { new RenderURLTag(), "not a response", "renderURL" } };
        for (Object[] c : cases) {
            try {
                write((PortletURLTag)c[0], c[1]);
                fail("no exception for " + c[2]);
            } catch (ContainerJSPException e) {
                assertEquals("Error: portlet render response not available to " + c[2] + " tag",
                             e.getMessage());
            }
        }
    }
}
