/*
 * Renders a read-only mobile detail page for one customer/vendor address as an HTML string of
 * labelled property rows. getServerVO reads the addressNumber request parameter and fetches the
 * record through ServerActionManager. getDetailArea casts the value returned by getVO to
 * CustomerVendorAddressVO and concatenates, in order, general fields, any multi-language
 * descriptions, a customer section, a vendor section and audit fields, with horizontal rules
 * between them. The customer and vendor sections each look up running totals through ClientUtil.
 * The breadcrumb holds only the home link, and every label comes from BB2MobileTranslator keys.
 */
package bb.mobile;

import bb.common.CustomerVendorAddressTotalInfo;
import bb.common.CustomerVendorAddressVO;
import bb.common.CustomerVendorDescriptionVO;
import bb.mobile.i18n.BB2MobileTranslator;
import bb.mobile.server.ServerActionManager;

import java.math.BigDecimal;
import java.util.Iterator;
import java.util.LinkedHashMap;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * Supplies the DetailPage hooks for this record type: loading the value object, building the
 * detail HTML, the breadcrumb and the page title.
 */
public class CVAddressDetailPage extends DetailPage {
	/**
	 * Shared by getCustomer and getVendor for their totals lookups; one instance lives per page
	 * object.
	 */
	private ClientUtil clientUtil=new ClientUtil();

	public CVAddressDetailPage(HttpServletRequest request,
			HttpServletResponse response) {
		super(request, response);
	}

	/**
	 * Builds the whole detail body by appending one createPropertyTag row per field; when the
	 * value object is null the result is the empty string and nothing is shown.
	 */
	@Override
	public String getDetailArea() {
		CustomerVendorAddressVO vo = (CustomerVendorAddressVO) getVO();
		String html = "";
		if (vo != null) {
			// The third createPropertyTag argument is true for identity, address and comment rows
			// and false for the rest, and the fourth is null on every row except the website row,
			// which passes the site value a second time.
			html += Util.createPropertyTag(BB2MobileTranslator
					.getString("CVAddressDetailPage.AddressID"), vo.getId(),
					true, null);
			html += Util.createPropertyTag(BB2MobileTranslator
					.getString("CVAddressDetailPage.Name"), vo.getName(), true,
					null);
			html += Util.createPropertyTag(BB2MobileTranslator
					.getString("CVAddressDetailPage.Address"), vo.getAddress(),
					true, null);
			html += Util.createPropertyTag(BB2MobileTranslator
					.getString("CVAddressDetailPage.Address2"),
					vo.getAddress2(), true, null);
			html += Util.createPropertyTag(BB2MobileTranslator
					.getString("CVAddressDetailPage.City"), vo.getCity(),
					true, null);
			html += Util.createPropertyTag(BB2MobileTranslator
					.getString("CVAddressDetailPage.State"), vo.getState(),
					true, null);
			html += Util.createPropertyTag(BB2MobileTranslator
					.getString("CVAddressDetailPage.Contry"),
					vo.getCountry(), true, null);
			html += Util.createPropertyTag(BB2MobileTranslator
					.getString("CVAddressDetailPage.Zip"), vo.getZip(), true,
					null);
			html += Util.createPropertyTag(BB2MobileTranslator
					.getString("CVAddressDetailPage.RemitID"), vo.getRemitId(),
					false, null);
			html += Util.createPropertyTag(BB2MobileTranslator
					.getString("CVAddressDetailPage.WeightUOM"), vo.getWeightUnit(),
					false, null);
			html += Util.createPropertyTag(BB2MobileTranslator
					.getString("CVAddressDetailPage.OfficePhone1"), vo.getPhone(),
					false, null);
			html += Util.createPropertyTag(BB2MobileTranslator
					.getString("CVAddressDetailPage.OfficePhone2"), vo.getPhone2(),
					false, null);
			html += Util.createPropertyTag(BB2MobileTranslator
					.getString("CVAddressDetailPage.OfficeFax"), vo.getFax(),
					false, null);
			html += Util.createPropertyTag(BB2MobileTranslator
					.getString("CVAddressDetailPage.Email"), vo.getEmail(),
					false, null);
			html += Util.createPropertyTag(BB2MobileTranslator
					.getString("CVAddressDetailPage.Website"),
					vo.getWebSite(), false, vo.getWebSite());
			html += Util.createPropertyTag(BB2MobileTranslator
					.getString("CVAddressDetailPage.Tax"), vo.getTaxId(),
					false, null);
			// The stored language code goes through getLanguageString, so the row shows a
			// translated language name rather than the raw code.
			html += Util.createPropertyTag(BB2MobileTranslator
					.getString("CVAddressDetailPage.Language"),
					getLanguageString(vo.getLanguage()), false, null);
			html += Util.createPropertyTag(BB2MobileTranslator
					.getString("CVAddressDetailPage.Currency"),
					vo.getCurrency(), false, null);
			html += Util.createPropertyTag(BB2MobileTranslator
					.getString("CVAddressDetailPage.Comments"),
					vo.getComments(), true, null);
			// The counter only decides whether a description is the first one: the rule and bold
			// heading are emitted once, before it, and an empty description list produces neither.
			int descriptionIndex = 0;
			for (Iterator<CustomerVendorDescriptionVO> itDescription = vo
					.getMultiDescription().iterator(); itDescription.hasNext();) {
				if (descriptionIndex == 0) {
					html += "<hr />";
					html += Util.createPropertyTag("<strong>"
							+ BB2MobileTranslator
									.getString("CVAddressDetailPage.MultiLanguageDescriptions")
							+ "</strong>", "", false, null);
				}
				// Incrementing before next() is harmless because the counter is only compared with
				// zero at the top of the loop.
				descriptionIndex++;
				CustomerVendorDescriptionVO descriptionVO = itDescription
						.next();
				// Description languages come from the description's primary key and are rendered
				// by Util.getLanguage, not by getLanguageString as the top-level language is.
				html += Util
						.createPropertyTag(
								BB2MobileTranslator
										.getString("CVAddressDetailPage.Language"),
								Util.getLanguage(descriptionVO.getPk().getLanguage()),
								true, null);
				html += Util.createPropertyTag(BB2MobileTranslator
						.getString("CVAddressDetailPage.Name"), descriptionVO
						.getName(), true, null);
				html += Util.createPropertyTag(BB2MobileTranslator
						.getString("CVAddressDetailPage.Address1"),
						descriptionVO.getAddressOne(), true, null);
				html += Util.createPropertyTag(BB2MobileTranslator
						.getString("CVAddressDetailPage.Address2"),
						descriptionVO.getAddressTwo(), true, null);
				html += Util.createPropertyTag(BB2MobileTranslator
						.getString("CVAddressDetailPage.City"), descriptionVO
						.getCity(), true, null);
				html += Util.createPropertyTag(BB2MobileTranslator
						.getString("CVAddressDetailPage.State"), descriptionVO
						.getState(), true, null);
				html += Util.createPropertyTag(BB2MobileTranslator
						.getString("CVAddressDetailPage.Contry"),
						descriptionVO.getCountry(), true, null);
				html += Util.createPropertyTag(BB2MobileTranslator
						.getString("CVAddressDetailPage.Zip"), descriptionVO
						.getZip(), true, null);
			}
			// Rules split the page into descriptions, customer data, vendor data and audit fields.
			html += "<hr />";
			html += getCustomer(vo);
			html += "<hr />";
			html += getVendor(vo);
			html += "<hr />";
			html += Util.createPropertyTag(BB2MobileTranslator
					.getString("CVAddressDetailPage.Origin"), vo.getOrigin(),
					false, null);
			// Create and last-change timestamps are formatted by Util.getTimeString before
			// display.
			html += Util.createPropertyTag(BB2MobileTranslator
					.getString("CVAddressDetailPage.CreateDate"), Util
					.getTimeString(vo.getCreateDate()), false, null);
			html += Util.createPropertyTag(BB2MobileTranslator
					.getString("CVAddressDetailPage.LastChanged"), Util
					.getTimeString(vo.getLastChangeDate()), false, null);
			html += Util.createPropertyTag(BB2MobileTranslator
					.getString("CVAddressDetailPage.LastChangedBy"), vo
					.getLastUser(), false, null);
		}

		return html;
	}

	/**
	 * Builds the customer rows from the address fields plus receivable-side totals (current
	 * balance, past due, last 12 months of sales, payments due) taken from a freshly fetched
	 * total-info object.
	 */
	private String getCustomer(CustomerVendorAddressVO vo) {
		String html = "";
		html += Util.createPropertyTag(BB2MobileTranslator
				.getString("CVAddressDetailPage.CustomerType"), vo
				.getCustomerFlag(), true, null);
		html += Util.createPropertyTag(BB2MobileTranslator
				.getString("UpdateSalesOrderPage.SalesMan"), vo.getSalesman(),
				false, null);
		html += Util.createPropertyTag(BB2MobileTranslator
				.getString("SalesOrderListPage.Region"), vo.getRegion(),
				false, null);
		html += Util.createPropertyTag(BB2MobileTranslator
				.getString("SalesOrderListPage.Territory"), vo.getTerritory(),
				false, null);
		html += Util.createPropertyTag(BB2MobileTranslator
				.getString("CVAddressDetailPage.StandardShippingTimeInDays"),
				vo.getCustomerShippingDays(), false, null);
		html += Util.createPropertyTag(BB2MobileTranslator
				.getString("CVAddressDetailPage.CustomerAccountNumber"),
				vo.getCustomerAccount(), false, null);
		html += Util.createPropertyTag(BB2MobileTranslator
				.getString("UpdateSalesOrderPage.Incoterm"),
				vo.getCustomerIncoterm(), false, null);
		html += Util.createPropertyTag(BB2MobileTranslator
				.getString("UpdateSalesOrderPage.IncotermPlacePort"),
				vo.getCustomerIncotermPlacePort(), false, null);
		html += Util.createPropertyTag(BB2MobileTranslator
				.getString("CVAddressDetailPage.CustomerTerms"),
				vo.getCustomerTerms(), true, null);
		// The totals are fetched here for the customer section and fetched again in getVendor, so
		// a single render performs two lookups for the same address id.
		CustomerVendorAddressTotalInfo info=clientUtil.getCVAddressTotalInfoByVendorID(getRequest(), vo.getId());
		html += Util.createPropertyTag(BB2MobileTranslator
				.getString("CVAddressDetailPage.TotalBalance"),
				info.getCurrency()+" "+ClientUtil.getNumberString(info.getARCurrentBalance(), 2), false, null);
		
		// The credit limit is prefixed with the address's own currency, while the balance rows use
		// the currency reported by the total-info object.
		String creditLimitText = vo.getCurrency()+" "
				+ ClientUtil
				.getNumberString(vo.getCustomerCreditLimit(), 2);
		// compareTo is used rather than equals so that scale is ignored: a stored limit of 0.00
		// compares equal to BigDecimal.ZERO and gets the translated unlimited label appended after
		// the formatted zero amount, whereas equals would treat 0.00 and 0 as different.
		if (vo.getCustomerCreditLimit().compareTo(BigDecimal.ZERO)==0)
			creditLimitText = creditLimitText + " "
					+ BB2MobileTranslator
							.getString("CVAddressDetailPage.UnlimitedCreditLimit");
		html += Util.createPropertyTag(BB2MobileTranslator
				.getString("CVAddressDetailPage.CreditLimit"), creditLimitText,
				false, null);
		
		html+=Util.createPropertyTag(BB2MobileTranslator.getString("CVAddressDetailPage.PastDue"),info.getCurrency()+" "+ClientUtil.getNumberString(info.getARPaseDueBalance(), 2), false,null);
		
		html += Util.createPropertyTag(BB2MobileTranslator
				.getString("CVAddressDetailPage.UseThisTax"), useThisTax(vo
				.isUseCTaxRate()), false, null);
		// The customer tax rate is formatted to four decimal places before the percent sign, but
		// the discount below is concatenated as-is with "%".
		html += Util.createPropertyTag(BB2MobileTranslator
				.getString("CVAddressDetailPage.CustomerSalesTaxRateby"),
				ClientUtil.getNumberString(vo.getCustomerTaxRate(), 4) +"%", false,
				null);
		html += Util.createPropertyTag(BB2MobileTranslator
				.getString("CVAddressDetailPage.CustomerTaxCode"),
				vo.getCustomerTaxCode(), false, null);
		html += Util.createPropertyTag(BB2MobileTranslator
				.getString("CVAddressDetailPage.CustomerDiscount"), vo
				.getCustomerDiscount()
				+ "%", false, null);
		html += Util.createPropertyTag(BB2MobileTranslator
				.getString("CVAddressDetailPage.SpecialCustomercode"), vo
				.getSpecialCustomerCode(), false, null);
		
		html += Util.createPropertyTag(BB2MobileTranslator
				.getString("CVAddressDetailPage.DepositBank"), vo
				.getCustomerDepositBank(), false, null);
		
		// The duty-free flag becomes the key "YES" or "NO" and is translated through
		// getIsSalesTaxFree, giving the same text useThisTax would give.
		html += Util.createPropertyTag(BB2MobileTranslator
				.getString("CVAddressDetailPage.rDutyFree"), getIsSalesTaxFree(vo.isDutyFree() ? "YES" : "NO"), false, null);
		
		html += Util.createPropertyTag(BB2MobileTranslator
				.getString("CVAddressDetailPage.ValidDate"), vo
				.getValidDate(), false, null);
		
		html += Util.createPropertyTag(BB2MobileTranslator
				.getString("CVAddressDetailPage.SalesTaxNumber"), vo
				.getSalesTaxNumber(), false, null);
		
		// Sales for the last 12 months stay blank when the total is null; otherwise they are shown
		// as currency, a space and the amount to two decimals.
		String saleslast12Months = "";
		if (info.getARSalesOrder12Months()!=null){
			saleslast12Months = info.getCurrency() + " "
					+ ClientUtil.getNumberString(info.getARSalesOrder12Months(), 2);
		}
		html += Util
				.createPropertyTag(
						BB2MobileTranslator
								.getString("CVAddressDetailPage.saleslast12Months"),
						saleslast12Months, false, null);
		// Built as currency, space, amount, then the "payments made in" label with no space before
		// it, then the day count and the "days" label; for 30 days the tail reads "<label> 30
		// <days label>".
		String payAndDue=info.getCurrency() + " " + ClientUtil.getNumberString(info.getARPaymentDue(), 2)
		+ BB2MobileTranslator.getString("CVAddressDetailPage.Paymentsmadein")+" "+info.getARPaymentDueDays()+" "+BB2MobileTranslator.getString("CVAddressDetailPage.days");
		html+=Util.createPropertyTag(BB2MobileTranslator.getString("CVAddressDetailPage.PaymentsAndDue"),payAndDue, false,null);
		return html;
	}
	/**
	 * Translates the given key unchanged; callers pass "YES" or "NO".
	 */
	private String getIsSalesTaxFree(String key){
		return BB2MobileTranslator.getString(key);
	}
	/**
	 * Mirrors getCustomer for the payable side, using the AP fields of its own total-info lookup;
	 * past due is listed before total balance here, the reverse of the customer section.
	 */
	private String getVendor(CustomerVendorAddressVO vo) {
		String html = "";
		CustomerVendorAddressTotalInfo info=clientUtil.getCVAddressTotalInfoByVendorID(getRequest(), vo.getId());
		html += Util.createPropertyTag(BB2MobileTranslator
				.getString("CVAddressDetailPage.VendorType"), vo.getVendorFlag(),
				false, null);
		html += Util.createPropertyTag(BB2MobileTranslator
				.getString("CVAddressDetailPage.VendorAccountNumber"),
				vo.getVendorId(), false, null);
		html += Util.createPropertyTag(BB2MobileTranslator
				.getString("CVAddressDetailPage.StandardShippingTimeInDays"),
				vo.getVendorShippingDays(), false, null);
		html += Util.createPropertyTag(BB2MobileTranslator
				.getString("CVAddressDetailPage.DepositBank"),
				vo.getVendorDepositBank(), false, null);
		html += Util.createPropertyTag(BB2MobileTranslator
				.getString("CVAddressDetailPage.VendorIncoterm"),
				vo.getVendorIncoterm(), false, null);
		html += Util.createPropertyTag(BB2MobileTranslator
				.getString("CVAddressDetailPage.VendorIncotermPlacePort"),
				vo.getVendorIncotermPlacePort(), false, null);
		// The vendor credit limit is passed through raw, without currency or the two-decimal
		// formatting used for the customer limit.
		html += Util.createPropertyTag(BB2MobileTranslator
				.getString("CVAddressDetailPage.CreditLimit"), vo
				.getVendorCreditLimit(), false, null);
		html += Util.createPropertyTag(BB2MobileTranslator
				.getString("CVAddressDetailPage.VendorTerms"),
				vo.getVendorTerms(), false, null);
		
		
		html+=Util.createPropertyTag(BB2MobileTranslator.getString("CVAddressDetailPage.PastDue"),info.getCurrency() +" "+ ClientUtil.getNumberString(info.getAPPaseDueBalance(), 2), false,null);
		html+=Util.createPropertyTag(BB2MobileTranslator.getString("CVAddressDetailPage.TotalBalance"),info.getCurrency() +" "+ ClientUtil.getNumberString(info.getAPCurrentBalance(), 2), false,null);
		html += Util.createPropertyTag(BB2MobileTranslator
				.getString("CVAddressDetailPage.UseThisTax"), useThisTax(vo
				.isUseVTaxRate()), false, null);
		html += Util.createPropertyTag(BB2MobileTranslator
				.getString("CVAddressDetailPage.VendorDiscount"), vo
				.getVendorDiscount()
				+ "%", false, null);
		html += Util.createPropertyTag(BB2MobileTranslator
				.getString("CVAddressDetailPage.Purchaseslast12Months"),
				info.getCurrency()+" "+ClientUtil.getNumberString(info.getAPPurchaseOrder12Months(), 2), false, null);
		// The vendor tax rate is appended raw with "%", unlike the customer rate, which is
		// formatted to four decimals.
		html += Util.createPropertyTag(BB2MobileTranslator
				.getString("CVAddressDetailPage.VendorSalesTaxRateBy"), vo
				.getVendorTaxRate()
				+ "%", false, null);
		html += Util.createPropertyTag(BB2MobileTranslator
				.getString("CVAddressDetailPage.SpecialVendorCode"), vo
				.getSpecialVendorCode(), false, null);
		
		// Uses the same amount, label, day-count and "days" layout as the customer payments row,
		// drawing on the AP payment-due values.
		html += Util.createPropertyTag(BB2MobileTranslator
				.getString("CVAddressDetailPage.PaidAddDue"), info.getCurrency()+" "+ClientUtil.getNumberString(info.getAPPaymentDue(), 2)+BB2MobileTranslator
				.getString("CVAddressDetailPage.Paymentsmadein")+" "+info.getAPPaymentDueDays()+" "+BB2MobileTranslator.getString("CVAddressDetailPage.days"), false, null);
		
		return html;
	}

	/**
	 * Maps a flag to the translated "YES" or "NO" text; used for both the customer and vendor
	 * tax-rate flags.
	 */
	private String useThisTax(boolean tax) {
		if (tax)
			return BB2MobileTranslator.getString("YES");
		else
			return BB2MobileTranslator.getString("NO");
	}

	/**
	 * Case-insensitive matches of the three known codes are rewritten to their canonical casing,
	 * so "ZH_cn" becomes "zh_CN" and looks up "language.zh_CN"; any other non-empty value is used
	 * unchanged in the key, and an empty value returns an empty string.
	 */
	private String getLanguageString(String language) {
		if ("zh_CN".equalsIgnoreCase(language))
			language = "zh_CN";
		else if ("en_US".equalsIgnoreCase(language))
			language = "en_US";
		else if ("zh_TW".equalsIgnoreCase(language))
			language = "zh_TW";
		if (!"".equals(language))
			return BB2MobileTranslator.getString("language." + language);
		else
			return "";

	}

	/**
	 * Joins the address lines, city, state, country and zip with single spaces into one line.
	 */
	private String getAddressString(CustomerVendorAddressVO vo) {
		return vo.getAddress() + " " + vo.getAddress2() + " " + vo.getCity()
				+ " " + vo.getState() + " " + vo.getCountry() + " "
				+ vo.getZip();
	}

	@Override
	public LinkedHashMap<String, String> getBreadCrumbItems() {
		// A LinkedHashMap keeps insertion order, so crumbs render in the order they are put; here
		// the only entry is the home page.
		LinkedHashMap<String, String> items = new LinkedHashMap<String, String>();
		// create bread crumb item
		items.put(BB2MobileTranslator.getString("general.home"), Util
				.getHomePageURI());
		return items;
	}

	@Override
	public Object getServerVO() throws Exception {
		// The address id arrives as the addressNumber request parameter.
		String addressNumber = getRequest().getParameter("addressNumber");
		String charsetfrom = getRequest().getParameter("charsetfrom");
		// Only the presence of charsetfrom matters, not its value: any non-null value makes the id
		// be re-decoded through Util.getChineseParameter before the lookup.
		if (charsetfrom != null) {
			addressNumber = Util.getChineseParameter(addressNumber,
					getResponse());
		}
		// The manager is obtained for this request, and the record it returns is what this method
		// hands back.
		CustomerVendorAddressVO addressVO = ServerActionManager.getInstance(
				getRequest()).getCustomerVendorAddressById(addressNumber);
		return addressVO;
	}

	@Override
	public String getPageName() {
		// The title is a fixed translated label, the same for every address.
		return BB2MobileTranslator.getString("CVAddressDetailPage.Customer/VendorAddressDetail");
	}
}
