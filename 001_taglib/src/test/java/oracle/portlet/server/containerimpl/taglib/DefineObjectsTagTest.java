/*
 * Runs DefineObjectsTag over a Spring mock page context. It checks that the tag copies the render
 * request, render response and portlet config from request attributes into page-scope attributes
 * named renderRequest, renderResponse and portletConfig. A wrongly typed request attribute is
 * simply not published, but a wrongly typed response attribute ends in ClassCastException.
 */
package oracle.portlet.server.containerimpl.taglib;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import javax.servlet.jsp.tagext.Tag;

import org.junit.Test;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.mock.web.MockPageContext;
import org.springframework.mock.web.MockServletContext;
import org.springframework.mock.web.portlet.MockPortletConfig;
import org.springframework.mock.web.portlet.MockRenderRequest;
import org.springframework.mock.web.portlet.MockRenderResponse;

public class DefineObjectsTagTest {

    /**
     * Shared driver: it wraps the given request in a fresh page context, runs the tag once,
     * requires SKIP_BODY and hands back the context so its page attributes can be inspected.
     */
    private static MockPageContext runTag(MockHttpServletRequest request) throws Exception {
        MockPageContext pageContext = new MockPageContext(new MockServletContext(), request);
        DefineObjectsTag tag = new DefineObjectsTag();
        tag.setPageContext(pageContext);
        assertSame(Tag.SKIP_BODY, tag.doStartTag());
        return pageContext;
    }

    @Test
    public void putsTheContainersObjectsInPageScope() throws Exception {
        MockHttpServletRequest request = new MockHttpServletRequest();
        MockRenderRequest renderRequest = new MockRenderRequest();
        MockRenderResponse renderResponse = new MockRenderResponse();
        MockPortletConfig config = new MockPortletConfig();
        request.setAttribute(DefineObjectsTag.REQUEST_ATTRIBUTE, renderRequest);
        request.setAttribute(DefineObjectsTag.RENDER_RESPONSE_ATTRIBUTE, renderResponse);
        request.setAttribute(DefineObjectsTag.CONFIG_ATTRIBUTE, config);

        MockPageContext pageContext = runTag(request);

        assertSame(renderRequest, pageContext.getAttribute("renderRequest"));
        assertSame(renderResponse, pageContext.getAttribute("renderResponse"));
        assertSame(config, pageContext.getAttribute("portletConfig"));
    }

    @Test
    public void acceptsOnlyARenderRequest() throws Exception {
        MockHttpServletRequest request = new MockHttpServletRequest();
        // A String is not a RenderRequest, so no renderRequest is published. renderResponse stays
        // null because no response attribute was set at all.
        request.setAttribute(DefineObjectsTag.REQUEST_ATTRIBUTE, "not a request");

        MockPageContext pageContext = runTag(request);

        assertNull(pageContext.getAttribute("renderRequest"));
        assertNull(pageContext.getAttribute("renderResponse"));
    }

    /**
     * The expected ClassCastException shows the response attribute is cast rather than
     * type-checked, so a String there fails instead of being skipped.
     */
    @Test(expected = ClassCastException.class)
    public void failsOnAWronglyTypedResponse() throws Exception {
        MockHttpServletRequest request = new MockHttpServletRequest();
        request.setAttribute(DefineObjectsTag.RENDER_RESPONSE_ATTRIBUTE, "not a response");
        runTag(request);
    }
}
