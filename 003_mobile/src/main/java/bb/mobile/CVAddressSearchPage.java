/*
 * Serves the customer/vendor address lookup form. After the base setup, init reads the submitted
 * addressID. A blank ID sets a required-field message. An ID the server finds redirects to that
 * address's page, and an unknown ID sets a not-found message. getBackMessage returns that message.
 */
package bb.mobile;

import bb.common.CustomerVendorAddressVO;
import bb.mobile.i18n.BB2MobileTranslator;
import bb.mobile.server.ServerActionManager;

import java.util.LinkedHashMap;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class CVAddressSearchPage extends SearchPage{

	private String message; 

	public CVAddressSearchPage(HttpServletRequest request, HttpServletResponse response) {
		super(request, response);
	}

	@Override
	public void init()
	{
		super.init();
		String addressID = getRequest().getParameter("addressID");
		String charsetfrom = getRequest().getParameter("charsetfrom");
		// The charsetfrom flag means addressID must be re-decoded with Util.getChineseParameter
		// before it is checked.
		if(charsetfrom!=null)
		{
			addressID = Util.getChineseParameter(addressID, getResponse());
		}
		// A null addressID means the form was not submitted, so no message is set; only an empty
		// value after trim counts as incomplete.
		if(addressID!=null&&"".equals(addressID.trim()))
		{
			message = BB2MobileTranslator.getString("ErrorMsg.RequiredFieldsIncomplete");
		}
		else if(addressID!=null){
			try {
				CustomerVendorAddressVO vo = ServerActionManager.getInstance(getRequest()).getCustomerVendorAddressById(addressID);
				if(vo!=null){
					getResponse().sendRedirect(Util.getCVAddressPageURI(addressID));
				}
				else
				{
					message = addressID+BB2MobileTranslator.getString("ErrorMsg.DoseNotExist");
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	protected String getBackMessage()
	{
		return message;
	}

	@Override
	public String getSearchFilters()
	{
		return createInputFilter(new String[]{BB2MobileTranslator.getString("CVAddressDetailPage.AddressID")}, 
				new String[]{"addressID"});
	}
	@Override
	public LinkedHashMap<String,String> getBreadCrumbItems()
	{
		LinkedHashMap<String,String> items = new LinkedHashMap<String,String>();
		items.put(BB2MobileTranslator.getString("general.home"), Util.getHomePageURI());
		return items;
	}
	@Override
	public String getPageName() {
		return BB2MobileTranslator.getString("HomePage.LookUpCVAddress");
	}


}
