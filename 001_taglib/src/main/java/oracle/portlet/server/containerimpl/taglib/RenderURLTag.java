/*
 * Fills in PortletURLTag's two protected methods so that the tag builds a render URL from the
 * render response and goes by the name renderURL.
 */
package oracle.portlet.server.containerimpl.taglib;

import javax.portlet.PortletURL;
import javax.portlet.RenderResponse;

/**
 * JSP implementation of the standard renderURL tag.
 */
public class RenderURLTag extends PortletURLTag {
    private static final String TAG_NAME = "renderURL";

    protected PortletURL createURL(RenderResponse portletResponse) {
        return portletResponse.createRenderURL();
    }

    protected String getTagName() {
        return TAG_NAME;
    }
}
