/*
 * Handles the shipper lookup form. init reads shipperNumber: a blank value sets a required-field
 * message, an existing shipper redirects to its detail page, and an unknown number sets a
 * not-found message. With no parameter at all, the empty form is shown. Any message reaches the
 * form through getBackMessage.
 */
package bb.mobile;

import bb.common.ShipperVO;
import bb.mobile.i18n.BB2MobileTranslator;
import bb.mobile.server.ServerActionManager;

import java.util.LinkedHashMap;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class ShipperSearchPage extends SearchPage
{
    /**
     * Stays null unless init finds a problem, and getBackMessage returns it.
     */
    private String message;

    public ShipperSearchPage( HttpServletRequest request, HttpServletResponse response )
    {
        super(request, response);

    }

    @Override
    public void init()
    {
        super.init();

        String shipperNumber = getRequest().getParameter( "shipperNumber" );
        // A parameter that is present but only whitespace is rejected before any server call,
        // while an absent parameter skips both checks.
        if( shipperNumber != null && "".equals( shipperNumber.trim() ) )
        {
            message = BB2MobileTranslator.getString( "ErrorMsg.RequiredFieldsIncomplete" );
            return;
        }

        if( shipperNumber != null )
        {
            try {
                ShipperVO vo = null;
                vo = ServerActionManager.getInstance(getRequest()).getShipperById(shipperNumber);
                if( vo != null )
                {
                    // When the shipper is found, the browser is redirected to its detail page and
                    // no message is set.
                    getResponse().sendRedirect( Util.getSoShipperDetail( shipperNumber ) );
                }
                else
                {
                    // The number is escaped before display; "<b>" becomes "&lt;b&gt;", followed by
                    // the not-exist text.
                    message = escapeHtml( shipperNumber ) +
                                BB2MobileTranslator.getString( "ErrorMsg.DoseNotExist" );
                }
            } catch (Exception e) {
                // A failure in the lookup or the redirect is reported through Util.showException.
                Util.showException( getResponse(), e );
            }
        }
    }

    // The message is written into the page unescaped, so request text must be escaped first
    private static String escapeHtml( String text )
    {
        return text.replace( "&", "&amp;" ).replace( "<", "&lt;" ).replace( ">", "&gt;" )
                   .replace( "\"", "&quot;" ).replace( "'", "&#39;" );
    }

    @Override
    protected String getBackMessage()
    {
        return message;
    }

	@Override
	public String getSearchFilters()
    {
		String html = "";
		// Uses SearchPage's two-array form with a single shipper-number field.
		html += createInputFilter(
				new String[] { BB2MobileTranslator.getString( "ShipperDetailPage.ShipperNumber" )
						},
				new String[] { "shipperNumber"}
		);

		return html;
	}

    @Override
    public LinkedHashMap<String, String> getBreadCrumbItems()
    {
        LinkedHashMap<String,String> items = new LinkedHashMap<String,String>();
        items.put( BB2MobileTranslator.getString( "general.home" ), Util.getHomePageURI() );
        return items;
    }

	@Override
	public String getPageName() {
		return BB2MobileTranslator.getString( "HomePage.LookUpShipper" );
	}

}
