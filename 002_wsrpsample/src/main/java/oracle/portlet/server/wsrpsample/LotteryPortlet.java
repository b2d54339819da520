/*
 * Renders view mode by including lotto.jsp from the portlet application; all other behaviour is
 * inherited from CustomizablePortlet.
 */
package oracle.portlet.server.wsrpsample;

import java.io.IOException;

import javax.portlet.PortletException;
import javax.portlet.RenderRequest;
import javax.portlet.RenderResponse;

public class LotteryPortlet extends CustomizablePortlet {
    public LotteryPortlet() {
    }


    public void doView(RenderRequest request,
                           RenderResponse response) throws PortletException,
                                                           IOException {

        // The path is resolved against the portlet application's context root, and the JSP writes
        // into this same response.
        getPortletContext().getRequestDispatcher("/lotto.jsp").include(request,
                                                                       response);
    }
}
