/*
 * Renders a static HTML showcase of the standard portlet CSS classes, with each paragraph, table
 * row and form control labelled with the class it uses. doView holds no state between requests and
 * only reads the window state: maximized adds extra section, font, message and table-footer
 * samples, and any other state shows the shorter set. doAbout reuses the same markup and then
 * appends the inherited cancel form. That form posts back through the inherited processAction,
 * which returns the portlet to view mode and the normal window state.
 */
package oracle.portlet.server.wsrpsample;

import java.io.IOException;
import java.io.PrintWriter;

import javax.portlet.PortletException;
import javax.portlet.RenderRequest;
import javax.portlet.RenderResponse;
import javax.portlet.WindowState;

/**
 * <P>The CSSPortlet is a minimal portlet that illustrates the standard
 * portlet CSS style classes.</P>
 */
public class CSSPortlet extends CustomizablePortlet 
{
    //*********************************************************************
    //* CLASS VARIABLES...
    //*********************************************************************
    private static final String CSS_FONT                = "\"portlet-font\"";
    /**
     * Each constant carries its own double quotes, so writing "class=" + constant yields a quoted
     * HTML attribute with no extra escaping. The same quoted value is echoed in the visible text,
     * so the page shows, for example, "portlet-font-dim" including the quotes.
     */
    private static final String CSS_FONT_DIM            = "\"portlet-font-dim\"";
    private static final String CSS_MSG_STATUS          = "\"portlet-msg-status\"";
    private static final String CSS_MSG_INFO            = "\"portlet-msg-info\"";
    private static final String CSS_MSG_ERROR           = "\"portlet-msg-error\"";
    private static final String CSS_MSG_ALERT           = "\"portlet-msg-alert\"";
    private static final String CSS_MSG_SUCCESS         = "\"portlet-msg-success\"";
    private static final String CSS_SEC_HEADER          = "\"portlet-section-header\"";
    private static final String CSS_SEC_BODY            = "\"portlet-section-body\"";
    private static final String CSS_SEC_ALTERNATE       = "\"portlet-section-alternate\"";
    private static final String CSS_SEC_SELECTED        = "\"portlet-section-selected\"";
    private static final String CSS_SEC_SUBHEADER       = "\"portlet-section-subheader\"";
    private static final String CSS_SEC_FOOTER          = "\"portlet-section-footer\"";
    private static final String CSS_SEC_TEXT            = "\"portlet-section-text\"";
    private static final String CSS_TABLE_HEADER        = "\"portlet-table-header\"";
    private static final String CSS_TABLE_BODY          = "\"portlet-table-body\"";
    private static final String CSS_TABLE_ALTERNATE     = "\"portlet-table-alternate\"";
    private static final String CSS_TABLE_SELECTED      = "\"portlet-table-selected\"";
    private static final String CSS_TABLE_SUBHEADER     = "\"portlet-table-subheader\"";
    private static final String CSS_TABLE_FOOTER        = "\"portlet-table-footer\"";
    private static final String CSS_TABLE_TEXT          = "\"portlet-table-text\"";
    private static final String CSS_FORM_LABEL          = "\"portlet-form-label\"";
    private static final String CSS_FORM_INPUT_FIELD    = "\"portlet-form-input-field\"";
    private static final String CSS_FORM_BUTTON         = "\"portlet-form-button\"";
    private static final String CSS_ICON_LABEL          = "\"portlet-icon-label\"";
    private static final String CSS_DLG_ICON_LABEL      = "\"portlet-dlg-icon-label\"";
    private static final String CSS_FORM_FIELD_LABEL    = "\"portlet-form-field-label\"";
    private static final String CSS_FORM_FIELD          = "\"portlet-form-field\"";

    //*********************************************************************
    //* INSTANCE METHOD...
    //*         Implements contract of CustomizablePortlet.
    //*********************************************************************

    /**
     * <p>
     *  Renders the view content followed by a cancel button.
     * </p>
     * 
     * @param request  {@link javax.portlet.RenderRequest RenderRequest}
     * @param response {@link javax.portlet.RenderResponse RenderResponse}
     * 
     * @throws PortletException if an error occurs trying to access portlet resources
     * @throws IOException if an error occurs trying to write the HTML markup to the 
     *  response stream
     */
    public void doAbout (RenderRequest request, RenderResponse response)
            throws PortletException, IOException 
    {
        // Replaces the inherited about page, which would otherwise look for an about_ HTML file,
        // with the full CSS sample. doView sets the content type before anything is written, so
        // doView has to run first.
        doView(request, response);
        // The cancel form comes from the inherited renderCancel and posts to getEditFormSubmitURL.
        // Because CSSPortlet does not override processAction, pressing Cancel skips the title
        // update and switches to view mode and the normal window state.
        renderCancel(response.getWriter(), request, response);
    }

    /**
     * <p>
     *  Implementation of the {@link javax.portlet.GenericPortlet#doView
     *  GenericPortlet.doView} method. Generates HTML markup to shows 
     *  what styles are availble to Portlets
     * </p>
     * 
     * @param request  {@link javax.portlet.RenderRequest RenderRequest}
     * @param response {@link javax.portlet.RenderResponse RenderResponse}
     * 
     * @throws PortletException if an error occurs trying to access portlet resources
     * @throws IOException if an error occurs trying to write the HTML markup to the 
     *  response stream
     */
    public void doView (RenderRequest request, RenderResponse response)
            throws PortletException, IOException 
    {
        //*=============================================================================
        //* generate content for this portlet
        //*=============================================================================
        response.setContentType("text/html;charset=UTF-8");
        // The content type is set first because the portlet API requires it before getWriter is
        // called. doAbout relies on this when it fetches the writer again after doView returns.
        PrintWriter out = response.getWriter();        

        //*-----------------------------------------------------------------------------
        //* Check to see if the Portlet window is maximized...
        //*-----------------------------------------------------------------------------
        boolean isMaximized = request.getWindowState().equals(WindowState.MAXIMIZED);

        //*=============================================================================
        //* This is the section that renders the setup to test the different CSS styles...         
        //*=============================================================================
        out.println("<p class=" + CSS_SEC_HEADER + ">This is a portlet section header - uses style "+ CSS_SEC_HEADER+"</p>");
        out.println("<p class= " + CSS_SEC_SUBHEADER +">This is a portlet section sub-header - uses style "+ CSS_SEC_SUBHEADER + "</p>");
        out.println("<p class= " + CSS_SEC_BODY + ">This is a portlet section body - uses style " + CSS_SEC_BODY + "</p>");

        // Only a maximized window shows the alternate and footer section samples. In normal state
        // the section part of the page is just the header, sub-header and body paragraphs.
        if (isMaximized)
        {
            out.println("<p class=" + CSS_SEC_ALTERNATE + ">This is an alternate row within this section - uses style " + CSS_SEC_ALTERNATE + "</p>");        
            out.println("<p class=" + CSS_SEC_FOOTER + ">This is a portlet section footer - uses style" + CSS_SEC_FOOTER + "</p>");
        }
        
        // Regular font text is shown in every non-maximized and maximized rendering alike, so the
        // smallest page still demonstrates portlet-font.
        out.println("<p class=" + CSS_FONT + ">This is regular text with in the portlet body - uses style " + CSS_FONT + "</p>");
        // The dim-font sample and all five message classes (status, info, error, alert, success)
        // appear only when maximized.
        if (isMaximized)
        {
            out.println("<p class=" + CSS_FONT_DIM + ">This text uses style " + CSS_FONT_DIM + "</p>");
            out.println("<p class=" + CSS_MSG_STATUS + ">This is a status message with in the portlet - uses style " + CSS_MSG_STATUS + "</p>");            
            out.println("<p class=" + CSS_MSG_INFO + ">Help: This is a Help message - uses style " + CSS_MSG_INFO + "</span></p>");
            out.println("<p class=" + CSS_MSG_ERROR + ">Error: This is an error message - uses style " + CSS_MSG_ERROR + "</p>");
            out.println("<p class=" + CSS_MSG_ALERT + ">Warning: This is a warning - uses style " + CSS_MSG_ALERT + "</p>");
            out.println("<p class=" + CSS_MSG_SUCCESS +">This text is a verification of the successful completion of a task - uses style " + CSS_MSG_SUCCESS + "</p>");
        }

        //*-------------------------------------------------------------------
        //* render table header and body rows
        //*-------------------------------------------------------------------
        out.print("<center><table width=\"87%\" border=\"1\">");

        // The header row has four cells, but "Heading 1" spans two columns, so it fills five
        // columns. This matches the five cells of the sub-header and body rows.
        out.print("  <tr class="+CSS_TABLE_HEADER+">");
        out.print("    <td>This is a table heading - uses style"+CSS_TABLE_HEADER+"</td>");
        out.print("    <td colspan=\"2\">Heading 1</td>");
        out.print("    <td>Heading 2</td>");
        out.print("    <td>Heading 3</td>");
        out.println("</tr>");

        // The two trailing non-breaking-space cells pad the sub-header to five columns, so its
        // background class covers the full width of the table.
        out.print("  <tr class="+CSS_TABLE_SUBHEADER+">");
        out.print("    <td>This is a table sub-heading - uses style "+CSS_TABLE_SUBHEADER+"</td>");
        out.print("    <td>Sub-heading 1</td>");
        out.print("    <td>Sub-heading 2</td>");
        out.print("    <td>&nbsp;</td>");
        out.print("    <td>&nbsp;</td>");
        out.println("</tr>");

        // Every row is written with print and ended by println on the closing tag. Each row
        // therefore comes out as one line of markup.
        out.print("  <tr class="+CSS_TABLE_BODY+">");
        out.print("    <td>This is table body text - uses style "+CSS_TABLE_BODY+"</td>");
        out.print("    <td>Table body text</td>");
        out.print("    <td>Table body text</td>");
        out.print("    <td>Table body text</td>");
        out.print("    <td>Table body text</td>");
        out.println("</tr>");

        // The footer is one cell with colspan 5, matching the five-column width worked out for the
        // header row, and it is written only in the maximized state.
        if (isMaximized)
        {
            out.print("<tr class=" + CSS_TABLE_FOOTER + ">");
            out.print("<td colspan=\"5\" align=\"center\">This is a table footer - uses style " + CSS_TABLE_FOOTER + "</td>");
            out.println("</tr>");
        }

        // The table and the centering wrapper close here, before the form starts, so the two
        // sample blocks are not nested.
        out.println("</table></center>");

        //*-------------------------------------------------------------------
        //* render form
        //*-------------------------------------------------------------------
        out.println("<form><p align=\"center\" class="+CSS_SEC_HEADER+">A Sample Form</p>");

        //* render form label and text field...
        out.println("<center><table>");
        // The form tag has no action or method, and the button below is type "button", so nothing
        // here submits to the portlet. The form exists only to style its controls.
        out.println("<tr><td class="+CSS_FORM_LABEL+" colspan=\"2\">This is a form label - uses style "+CSS_FORM_LABEL+"</td></tr>");
        // The label cell and the input cell make up the two columns that the colspan 2 label row
        // above spans. The input's value attribute uses single quotes because the class constant
        // already contains double quotes.
        out.println("<tr><td class="+CSS_FORM_FIELD_LABEL+">This is text for a form field - uses style "+CSS_FORM_FIELD_LABEL+"</td>"
               +"<td><input name=\"textfield\" type=\"text\" class="+CSS_FORM_INPUT_FIELD+"" +
               "value='This is user input in a text field - uses style"+CSS_FORM_INPUT_FIELD+"'"+"/></td>" 
               +"</tr>");

        //* render form button...
        out.println("<tr><td class="+CSS_FORM_LABEL+" colspan=\"2\" align=\"center\">" +
               "<input name=\"Submit\" type=\"button\" class="+CSS_FORM_BUTTON+" " +
               "value='This is text on a form button - uses style "+CSS_FORM_BUTTON+"'"+"/>" +
               "</td></tr>");
        // Closing order mirrors the opening order: table, then center, then form.
        out.println("</table></center></form>");
    }    
}
