/*
 * Fills in PortletURLTag's two protected methods so that the tag builds an action URL from the
 * render response and goes by the name actionURL.
 */
package oracle.portlet.server.containerimpl.taglib;

import javax.portlet.PortletURL;
import javax.portlet.RenderResponse;

/**
 * JSP implementation of the standard action URL tag.
 */
public class ActionURLTag extends PortletURLTag {
    private static final String TAG_NAME = "actionURL";

    protected PortletURL createURL(RenderResponse portletResponse) {
        return portletResponse.createActionURL();
    }

    protected String getTagName() {
        return TAG_NAME;
    }
}
