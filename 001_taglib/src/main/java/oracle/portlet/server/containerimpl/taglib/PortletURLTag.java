package oracle.portlet.server.containerimpl.taglib;

import java.io.IOException;

import javax.portlet.PortletURL;
import javax.portlet.RenderResponse;
import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.TagSupport;

import oracle.portlet.server.containerimpl.taglib.resource.PortletTagBundle;

/**
 * Base class of the portlet URL tags: writes the URL that a sub-class
 * creates from the page's render response.
 */
public abstract class PortletURLTag extends TagSupport {

    /**
     * Creates the URL written by this tag.
     */
    protected abstract PortletURL createURL(RenderResponse portletResponse);

    /**
     * Returns the tag name used in error messages.
     */
    protected abstract String getTagName();

    public int doStartTag() throws JspException {
        Object obj = pageContext.getRequest().
                        getAttribute(DefineObjectsTag.RENDER_RESPONSE_ATTRIBUTE);
        if (!(obj instanceof RenderResponse)) {
            throw new ContainerJSPException(
                PortletTagBundle.ERR_RENDER_RESPONSE_NULL,
                new Object[] { getTagName() });
        }
        try {
            pageContext.getOut().print(createURL((RenderResponse)obj).toString());
        } catch (IOException e) {
            throw new JspException(e);
        }
        return SKIP_BODY;
    }

}
