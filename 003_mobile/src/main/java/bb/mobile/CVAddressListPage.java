/*
 * Builds a paged mobile list of customer/vendor addresses filtered by an address ID taken from the
 * request. initRequestParameters fills addressID, which both the count query and the page query
 * read, so it must run before either. Each item the server returns is rendered through the item
 * callbacks into a title link, a left column, a right column and a comments area.
 */
package bb.mobile;

import bb.common.CustomerVendorAddressInfoVO;
import bb.mobile.i18n.BB2MobileTranslator;
import bb.mobile.server.ServerActionManager;

import java.util.Collection;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class CVAddressListPage extends ListPage {

	/**
	 * Filter value shared by the search box and both server queries; it is never null once
	 * initRequestParameters has run, and is empty when the request has no addressID.
	 */
	private String addressID;


	public CVAddressListPage(HttpServletRequest request, HttpServletResponse response) {
		super(request, response);
	}

	public void initRequestParameters()
	{
		addressID = getRequest().getParameter("addressID");
		if(addressID==null)
			addressID = "";
		// Runs after the null check, so Util.getChineseParameter always gets a non-null value; the
		// re-decoding happens only when the request carries charsetfrom.
		if(getRequest().getParameter("charsetfrom")!=null)
			addressID=Util.getChineseParameter(addressID,getResponse());

	}

	@Override
	public String getSearchFilters()
	{
		String html = "";
		// Puts the current filter back into the input so the search box keeps what the user typed.
		html += createInputFilter(BB2MobileTranslator.getString("CVAddressDetailPage.AddressID"), "addressID", addressID);
		return html;
	}


	@Override
	protected String getItemAdditionalArea(Object vo){
		// Each item callback casts its argument, so every object in findServerData's collection
		// must be a CustomerVendorAddressInfoVO or a ClassCastException is thrown.
		CustomerVendorAddressInfoVO item = (CustomerVendorAddressInfoVO)vo;

		return Util.createPropertyTag(BB2MobileTranslator.getString("SalesOrderDetailPage.Comments"), item.getComments(), true, null);
	}


	@Override
	protected String getItemLeftColumn(Object vo) {
		CustomerVendorAddressInfoVO item = (CustomerVendorAddressInfoVO)vo;
		String html = "";
		html += Util.createPropertyTag(BB2MobileTranslator.getString("CVAddressListPage.C"), item.getCustomerFlag(), false, null);
		html += Util.createPropertyTag(BB2MobileTranslator.getString("CVAddressListPage.V"), item.getVendorFlag(), false, null);
		html += Util.createPropertyTag(BB2MobileTranslator.getString("CVAddressListPage.VendorCategory"), item.getVendorCategory(), false, null);
		html += Util.createPropertyTag(BB2MobileTranslator.getString("CVAddressListPage.CriticalLevel"), item.getCriticalLevel(), false, null);
		html += Util.createPropertyTag(BB2MobileTranslator.getString("CVAddressDetailPage.City"), item.getCity(), true, null);
		html += Util.createPropertyTag(BB2MobileTranslator.getString("CVAddressDetailPage.State"), item.getState(), true, null);
		html += Util.createPropertyTag(BB2MobileTranslator.getString("CVAddressDetailPage.Zip"), item.getZip(), true, null);
		html += Util.createPropertyTag(BB2MobileTranslator.getString("CVAddressDetailPage.Contry"), item.getCountry(), true, null);
		return html;
	}

	@Override
	protected String getItemRightColumn(Object vo) {
		CustomerVendorAddressInfoVO item = (CustomerVendorAddressInfoVO)vo;
		String html = "";
		// Quality status goes through getStatus before display, and the hold flag below goes
		// through getStingFromBoolean, so neither raw value is shown.
		html += Util.createPropertyTag(BB2MobileTranslator.getString("CVAddressListPage.QualityStatus"), getStatus(item.getQualityStatus()), false, null);
		html += Util.createPropertyTag(BB2MobileTranslator.getString("CVAddressDetailPage.Address1"), item.getAddress(), true, null);
		html += Util.createPropertyTag(BB2MobileTranslator.getString("CVAddressDetailPage.Address2"), item.getAddress2(), true, null);
		html += Util.createPropertyTag(BB2MobileTranslator.getString("CVAddressDetailPage.OfficePhone1"), item.getPhone(), false, null);
		html += Util.createPropertyTag(BB2MobileTranslator.getString("CVAddressDetailPage.OfficeFax"), item.getFax(), false, null);
		html += Util.createPropertyTag(BB2MobileTranslator.getString("CVAddressDetailPage.CreateDate"), item.getCreateDate(), false, null);
		html += Util.createPropertyTag(BB2MobileTranslator.getString("CVAddressDetailPage.LastChanged"), item.getLastChangeDate(), false, null);
		html += Util.createPropertyTag(BB2MobileTranslator.getString("CVAddressListPage.isCustomerHold"), getStingFromBoolean(item.isCustomerHold()), true, null);
		return html;
	}

	public String[] getItemTitleLink(Object vo)  {
		CustomerVendorAddressInfoVO item = (CustomerVendorAddressInfoVO)vo;
		// The link goes to the detail page for the address ID, and the text joins ID and name with
		// a comma: ID 42 and name North give "42,North".
		String href = Util.getCVAddressPageURI(item.getId());
		String text = item.getId() + "," + item.getName();
		return new String[] {href, text};
	}

	public int getServerDataCount() throws Exception {
		// Total match count, queried apart from the page slice; it and findServerData use the same
		// addressID.
		return ServerActionManager.getInstance(getRequest()).getCustomerVendorsCountById(addressID);
	}

	public Collection findServerData() throws Exception {
		// Fetches at most getPageSize records starting at getListStartIndex.
		return ServerActionManager.getInstance(getRequest()).findCustomerVendorAddressesById(addressID, getListStartIndex(), getPageSize());
	}

	@Override
	public String getPageName() {
		return BB2MobileTranslator.getString("HomePage.SearchCVAddress");
	}

	@Override
	public String className() {
		return CVAddressListPage.class.getSimpleName();
	}



}
