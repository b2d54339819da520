/*
 * Copies the portlet request, response and config, which the container keeps as servlet request
 * attributes, into the page-scope variables renderRequest, renderResponse and portletConfig so the
 * JSP can use them. The tag has no body.
 */
package oracle.portlet.server.containerimpl.taglib;

import javax.portlet.PortletConfig;
import javax.portlet.RenderRequest;
import javax.portlet.RenderResponse;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.TagSupport;

/**
 * JSP tag implementation of the <code>defineObjects</code> portlet tag.
 */
public class DefineObjectsTag extends TagSupport {

    public static final String CONFIG_ATTRIBUTE = "javax.portlet.config";
    public static final String REQUEST_ATTRIBUTE = "javax.portlet.request";
    public static final String RENDER_RESPONSE_ATTRIBUTE = "javax.portlet.response";

    public int doStartTag() throws JspException {
        HttpServletRequest request = (HttpServletRequest)pageContext.getRequest();

        /*
         * Render Request, Response and Config are stored as attributes
         * of the servlet request.
         */

        RenderRequest portletRequest = null;
        // The request attribute is type-checked, so a value that is not a RenderRequest gives null
        // rather than a ClassCastException. The response and config below are cast directly and
        // throw on any other type.
        Object obj = request.getAttribute(DefineObjectsTag.REQUEST_ATTRIBUTE);
        if (obj instanceof RenderRequest) {
            portletRequest = (RenderRequest)obj;
        }
        RenderResponse portletResponse = (RenderResponse)request.
                                        getAttribute(DefineObjectsTag.RENDER_RESPONSE_ATTRIBUTE);
        PortletConfig portletConfig = (PortletConfig)request.
                                        getAttribute(DefineObjectsTag.CONFIG_ATTRIBUTE);
        pageContext.setAttribute("renderRequest", portletRequest);
        pageContext.setAttribute("renderResponse", portletResponse);
        pageContext.setAttribute("portletConfig", portletConfig);
        // SKIP_BODY means any body content is not evaluated.
        return SKIP_BODY;
    }

}
