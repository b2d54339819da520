/*
 * Holds the English texts for the taglib's error keys. ContainerJSPException looks these keys up
 * in this bundle by its class name.
 */
package oracle.portlet.server.containerimpl.taglib.resource;

import java.util.ListResourceBundle;

/**
 * Resource bundle containing translatable strings for portlet tags
 */
public class PortletTagBundle extends ListResourceBundle {
    public  static final String ERR_RENDER_RESPONSE_NULL = "e1";
    public  static final String ERR_PARAM_USAGE = "e2";

    /**
     * Message e1 takes one argument, {0}, the tag name, which MessageFormat fills in when
     * parameters are given.
     */
    private static final Object[][] sContents = {
        { ERR_RENDER_RESPONSE_NULL,
            "Error: portlet render response not available to {0} tag" },
        { ERR_PARAM_USAGE,
            "Error: Param Tag can be used only with actionURL and renderURL tags" }
    };

    public Object[][] getContents() {
        return sContents;
    }

}
