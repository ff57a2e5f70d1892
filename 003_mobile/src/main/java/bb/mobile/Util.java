/*
 * Static helpers shared by the mobile pages that build HTML strings and query-only relative
 * addresses, each starting with a pageClass parameter set to the target page's simple class name.
 * The address builders pass parameter values through encodeRequestParameter, and many markup
 * builders pass values through escapeHtml, so callers hand in raw text. recreateFilteredURI
 * rebuilds the current request's parameters, and the other recreate methods filter it and add to
 * its result. Labels come from BB2MobileTranslator keys, several made by joining a prefix to a
 * value whose spaces become underscores. Errors redirect to ShowMessagePage, and failed redirects
 * or server calls are printed and swallowed, giving an empty or partial result.
 */
package bb.mobile;

import bb.access.po.Refdoc;
import bb.common.BillPK;
import bb.common.CompanyVO;
import bb.common.Configure;
import bb.common.PartPK;
import bb.common.PartTypeVO;
import bb.common.TermVO;
import bb.mobile.i18n.BB2MobileTranslator;
import bb.mobile.server.ExceptionWorker;
import bb.mobile.server.ServerActionException;
import bb.mobile.server.ServerActionManager;
import bb.mobile.util.Permission;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Collection;
import java.util.Date;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * Helpers of the pages: the addresses of the pages (relative, "?pageClass=..."), the property
 * lines and controls they write, texts, dates, permissions and the way errors are shown.
 */
public class Util
{

	/**
	 * Permission names passed to Permission.containPermission for the current request; the price
	 * and cost helpers further down depend on them.
	 */
	private static final String SALES_PRICE_PERMISSION = "VIEW_SALES_PRICE";

	private static final String INVENTORY_COST_PERMISSION = "VIEW_INVENTORY_COST";

	/**
	 * A date-only pattern used both to format and to parse, so text from getStringFromDate reads
	 * back through getDateFromString.
	 */
	private static final String DATE_PATTERN = "yyyy-MM-dd";

	/**
	 * Date and time to the second on a 24-hour clock, used only for display by getTimeString.
	 */
	private static final String TIME_PATTERN = "yyyy-MM-dd HH:mm:ss";

	/**
	 * The kinds of order that OrderCheckPage approves.
	 */
	public static class OrderType
	{
		public static final String salesOrderType = "SO";

		public static final String quoteType = "QT";
	}

	// ------------------------------------------------------------------ addresses

	public static String getHomePageURI()
	{
		// A query-only address resolves against the current servlet path, so each page address
		// keeps the same servlet and replaces only the query.
		return "?pageClass=" + HomePage.class.getSimpleName();
	}

	public static String getLoginPageURI()
	{
		return "?pageClass=" + LoginPage.class.getSimpleName();
	}

	public static String getLogoutURI()
	{
		return getLoginPageURI() + "&action=LogoutAction";
	}

	public static String getUserURI(String userName)
	{
		// A null user name becomes an empty parameter through encodeRequestParameter, not the text
		// null; the same holds for every builder here.
		return "?pageClass=" + UserDetailPage.class.getSimpleName() + "&userName="
				+ encodeRequestParameter(userName);
	}

	public static String getARInvoiceDetailURI(String arNumber)
	{
		return "?pageClass=" + ARInvoiceDetailPage.class.getSimpleName() + "&arNumber="
				+ encodeRequestParameter(arNumber);
	}

	public static String getBOMDetailPageURI(BillPK pk, String partFrom)
	{
		// The bill's number and type are sent under the part parameter names partNumber and
		// partType.
		return "?pageClass=" + BOMDetailPage.class.getSimpleName() + "&partNumber="
				+ encodeRequestParameter(pk.getBillNumber()) + "&partType="
				+ encodeRequestParameter(pk.getBillType()) + "&partFrom="
				+ encodeRequestParameter(partFrom);
	}

	public static String getCVAddressPageURI(String addressNumber)
	{
		return "?pageClass=" + CVAddressDetailPage.class.getSimpleName() + "&addressNumber="
				+ encodeRequestParameter(addressNumber);
	}

	public static String getPODetailURI(String poNumber)
	{
		return "?pageClass=" + PurchaseOrderDetailPage.class.getSimpleName() + "&poNumber="
				+ encodeRequestParameter(poNumber);
	}

	public static String getPartDetailPageURI(String partNumber, String partType, String partFrom)
	{
		return "?pageClass=" + PartDetailPage.class.getSimpleName() + "&partNumber="
				+ encodeRequestParameter(partNumber) + "&partType="
				+ encodeRequestParameter(partType) + "&partForm="
				+ encodeRequestParameter(partFrom);
	}

	public static String getPartDetailPageURI(PartPK pk, String partFrom)
	{
		// Splits the key into its number and type and delegates to the string form above.
		return getPartDetailPageURI(pk.getPartNumber(), pk.getPartType(), partFrom);
	}

	public static String getQuoteDetailURI(String quoteNumber)
	{
		// The quote number is sent as the qo parameter.
		return "?pageClass=" + QuoteDetailPage.class.getSimpleName() + "&qo="
				+ encodeRequestParameter(quoteNumber);
	}

	public static String getSalesOrderDetailURI(String soNumber)
	{
		return "?pageClass=" + SalesOrderDetailPage.class.getSimpleName() + "&soNumber="
				+ encodeRequestParameter(soNumber);
	}

	public static String getSoShipperDetail(String shipperNumber)
	{
		return "?pageClass=" + ShipperDetailPage.class.getSimpleName() + "&shipperNumber="
				+ encodeRequestParameter(shipperNumber);
	}

	public static String getWODetailURI(String woNumber)
	{
		return "?pageClass=" + WorkOrderDetailPage.class.getSimpleName() + "&woNumber="
				+ encodeRequestParameter(woNumber);
	}

	/**
	 * The address of the page with the parameters of its request, less the given ones. The page
	 * class comes first; "charsetfrom" is left out, the callers add it where they need it.
	 */
	public static String recreateFilteredURI(Page page, Set filteredParameters)
	{
		// An empty removed set means that only the filtered names and the two fixed names are
		// dropped.
		return recreateFilteredURI(page, filteredParameters, new HashSet());
	}

	public static String recreateFilteredURI(Page page, String filteredParameter)
	{
		Set filtered = new HashSet();
		filtered.add(filteredParameter);
		return recreateFilteredURI(page, filtered);
	}

	public static String recreateFilteredURI(Page page, Set filteredParameters,
			Set removedParameters)
	{
		HttpServletRequest request = page.getRequest();
		String uri = "";
		// pageClass is written first and taken from the page object, not from the request. It is
		// omitted when either set names it, and then the first copied parameter gets no leading
		// '&'.
		if (!removedParameters.contains("pageClass") && !filteredParameters.contains("pageClass"))
		{
			uri = "pageClass=" + page.getClass().getSimpleName();
		}
		Enumeration names = request.getParameterNames();
		while (names.hasMoreElements())
		{
			String name = (String) names.nextElement();
			// Request parameters named pageClass or charsetfrom are always skipped, so they never
			// appear twice. Example: the request pageClass=X&status=OPEN&charsetfrom=u with status
			// filtered gives ?pageClass=<page class>.
			if ("pageClass".equals(name) || "charsetfrom".equals(name)
					|| filteredParameters.contains(name) || removedParameters.contains(name))
			{
				continue;
			}
			// A parameter sent several times is copied once for each value, as in id=1&id=2, in
			// the order the request returns them.
			String[] values = request.getParameterValues(name);
			for (int i = 0; i < values.length; i++)
			{
				uri += (uri.length() == 0 ? "" : "&") + name + "="
						+ encodeRequestParameter(values[i]);
			}
		}
		// With pageClass left out and every parameter filtered, the result is just "?".
		return "?" + uri;
	}

	/**
	 * The address of the page with the named parameters set to the values; with
	 * keepOtherParameters, the other parameters of its request stay.
	 */
	public static String recreatePageURI(Page page, String[] names, String[] values,
			boolean keepOtherParameters)
	{
		String uri;
		// The given names are filtered out first, so the new values replace the old ones instead
		// of being added beside them.
		if (keepOtherParameters)
		{
			Set filtered = new HashSet();
			for (int i = 0; i < names.length; i++)
			{
				filtered.add(names[i]);
			}
			uri = recreateFilteredURI(page, filtered);
		}
		else
		{
			// Without keepOtherParameters only the page class remains, so every appended pair can
			// start with '&'.
			uri = "?pageClass=" + page.getClass().getSimpleName();
		}
		// Names and values are paired by index, so values must be at least as long as names. Names
		// are written as given; only values are encoded.
		for (int i = 0; i < names.length; i++)
		{
			uri += "&" + names[i] + "=" + encodeRequestParameter(values[i]);
		}
		return uri;
	}

	/**
	 * The address of the page with one parameter set to the value, from its first page.
	 */
	public static String recreatePageURINoPageIndex(Page page, String name, String value)
	{
		Set filtered = new HashSet();
		filtered.add(name);
		// pageIndex is dropped so the new address opens on the first page. Example: a request with
		// status=OPEN&pageIndex=3, given name status and value CLOSED, gives ?pageClass=<page
		// class>&status=CLOSED.
		filtered.add("pageIndex");
		return recreateFilteredURI(page, filtered) + "&" + name + "="
				+ encodeRequestParameter(value);
	}

	public static String encodeRequestParameter(String value)
	{
		if (value == null)
		{
			return "";
		}
		try
		{
			// URLEncoder uses form encoding: a space becomes '+', and '&', '=' and non-ASCII
			// characters become percent escapes of their UTF-8 bytes.
			return URLEncoder.encode(value, "UTF-8");
		}
		catch (UnsupportedEncodingException e)
		{
			// Every Java runtime must support UTF-8, so this exception is not expected; it is
			// rethrown unchecked.
			throw new IllegalStateException(e);
		}
	}

	/**
	 * A parameter as the page needs it. The pages' servlet reads the requests as UTF-8, so the
	 * container has already decoded it.
	 */
	public static String getChineseParameter(String value, HttpServletResponse response)
	{
		return value;
	}

	public static void forwardPage(Page page, String uri)
	{
		try
		{
			// The container turns the relative query-only address into an absolute one against the
			// current request before redirecting.
			page.getResponse().sendRedirect(uri);
		}
		catch (IOException e)
		{
			// An IOException is only printed, so the caller is not told that the redirect failed.
			e.printStackTrace();
		}
	}

	// ------------------------------------------------------------------ lines and controls

	/**
	 * One line "name: value" of a detail; the value is escaped when asked and linked when href is
	 * given.
	 */
	public static String createPropertyTag(String name, Object value, boolean escape, String href)
	{
		String text;
		if (value == null)
		{
			text = "";
		}
		else if (value instanceof Date)
		{
			// Dates show as yyyy-MM-dd without a time.
			text = getStringFromDate((Date) value);
		}
		else
		{
			text = value.toString();
		}
		if (escape)
		{
			// Escaping comes before the link is wrapped, so the anchor markup itself is not
			// escaped.
			text = escapeHtml(text);
		}
		if (href != null)
		{
			text = "<a href=\"" + href + "\">" + text + "</a>";
		}
		// Example: name Qty, value 5, no escaping and no href give <p>Qty: 5</p>.
		return "<p>" + name + ": " + text + "</p>";
	}

	/**
	 * A property line with the button that approves the order of the page's form.
	 */
	public static String createApproveButtonTag(String name, Object value, boolean escape)
	{
		String text = value == null ? "" : value.toString();
		if (escape)
		{
			text = escapeHtml(text);
		}
		// Pressing the button posts the form with an approveButton parameter alongside the form's
		// other fields.
		return "<p>" + name + ": " + text
				+ " <input type=\"submit\" name=\"approveButton\" id=\"approveButton\" value=\""
				+ BB2MobileTranslator.getString("Util.Approve") + "\"></p>";
	}

	/**
	 * The part number, linked to its detail, and the part type.
	 */
	public static String getPartAndTypeLable(PartPK pk, String partFrom)
	{
		// Only the part number line is linked; the type line has no href.
		return createPropertyTag(BB2MobileTranslator.getString("SalesOrderDetailPage.Part"),
				pk.getPartNumber(), true, getPartDetailPageURI(pk, partFrom))
				+ createPropertyTag(BB2MobileTranslator.getString("SalesOrderDetailPage.PartType"),
						pk.getPartType(), true, null);
	}

	/**
	 * The sales order's edit and add item buttons, with its number, inside the form of the page.
	 */
	public static String getSoEditAndAddItemURI(String soNumber)
	{
		// No form tag is written, so this markup works only inside an enclosing form. The hidden
		// soNumber is posted with whichever of the two buttons is pressed.
		return "<input type=\"hidden\" name=\"soNumber\" id=\"soNumber\" value=\""
				+ escapeHtml(soNumber) + "\">" + "<p>"
				+ "<input type=\"submit\" id=\"soEditButton\" name=\"soEditButton\" value=\""
				+ BB2MobileTranslator.getString("general.Edit") + "\">"
				+ " &nbsp;&nbsp;|&nbsp;&nbsp; "
				+ "<input type=\"submit\" name=\"addSoItemButton\" id=\"addSoItemButton\" value=\""
				+ BB2MobileTranslator.getString("general.AddItem") + "\">" + "</p>";
	}

	/**
	 * A form of its own for one item: its edit and delete buttons.
	 */
	public static String getSoItemEditAndDeleteItemURI(String soNumber, String itemNumber)
	{
		// HTML forms cannot nest, so this markup must sit outside any other form. Each item's form
		// posts its own hidden order and item numbers.
		return "<form method=\"post\" action=\"?pageClass="
				+ SalesOrderDetailPage.class.getSimpleName() + "\">"
				+ "<input type=\"hidden\" name=\"soNumber\" id=\"soNumber\" value=\""
				+ escapeHtml(soNumber) + "\">"
				+ "<input type=\"hidden\" name=\"salesOrderItem\" id=\"salesOrderItem\" value=\""
				+ escapeHtml(itemNumber) + "\">" + "<p>"
				+ "<input type=\"submit\" name=\"salesOrderItemEditButton\" id=\"salesOrderItemEditButton\" value=\""
				+ BB2MobileTranslator.getString("general.EditItem") + "\">"
				+ " &nbsp;&nbsp;|&nbsp;&nbsp; "
				+ "<input type=\"submit\" name=\"salesOrderDeleteButton\" id=\"salesOrderDeleteButton\" value=\""
				+ BB2MobileTranslator.getString("general.DeleteItem") + "\">" + "</p></form>";
	}

	public static String getPickerButtonStr(String name)
	{
		// The button's name is the escaped given name, so the posted parameter name tells which
		// picker was pressed.
		return "<input type=\"submit\" value=\"" + BB2MobileTranslator.getString("LinkButton")
				+ "\" name=\"" + escapeHtml(name) + "\">";
	}

	public static String getLanguageCombox(String name, String language)
	{
		// Option values are locale codes, and their labels come from keys such as language.en_US.
		return createComboBox(name, language, new String[] { "en_US", "zh_CN", "zh_TW" }, "language.");
	}

	public static String getQuoteStatusComboBox(String status, String name)
	{
		// Status values are posted as written, spaces included; their labels come from keys such
		// as ListPage.NOT_REVIEWED.
		return createComboBox(name, status, new String[] { "NOT REVIEWED", "OPEN", "CLOSED" }, "ListPage.");
	}

	public static String getQtStatusComboBox(String status, String name)
	{
		return createComboBox(name, status, new String[] { "OPEN", "CLOSED" }, "ListPage.");
	}

	public static String getSOStatusComboBox(String status, String name)
	{
		return createComboBox(name, status, new String[] { "NOT REVIEWED", "OPEN", "CANCELLED",
				"CLOSED" }, "ListPage.");
	}

	public static String getStatusComboBox(String status, String name)
	{
		return createComboBox(name, status, new String[] { "OPEN", "CLOSED" }, "ListPage.");
	}

	/**
	 * The terms of the company, the given one first.
	 */
	public static String getTermsCombox(Page page, String name, String terms)
	{
		Collection<TermVO> list = null;
		try
		{
			// Fetches all terms in one call by asking from index 0 for up to Integer.MAX_VALUE
			// records.
			list = ServerActionManager.getInstance(page.getRequest()).findAllTerms(0,
					Integer.MAX_VALUE);
		}
		catch (ServerActionException e)
		{
			// If the call fails, the error is printed and list stays null, so the select holds
			// only the given term.
			e.printStackTrace();
		}
		String html = "<select class=\"combobox\" id=\"" + escapeHtml(name) + "\" name=\""
				+ escapeHtml(name) + "\">";
		// The given term goes first because a select with no selected attribute shows its first
		// option, which makes it the default choice.
		if (terms != null && !"".equals(terms))
		{
			html += "<option value=\"" + escapeHtml(terms) + "\">" + escapeHtml(terms) + "</option>";
		}
		if (list != null)
		{
			for (Iterator<TermVO> it = list.iterator(); it.hasNext();)
			{
				String value = it.next().getTermValue();
				// Terms equal to the given one, ignoring case, are skipped so it is not offered
				// twice; null values are skipped too.
				if (value == null || value.equalsIgnoreCase(terms))
				{
					continue;
				}
				html += "<option value=\"" + escapeHtml(value) + "\">" + escapeHtml(value)
						+ "</option>";
			}
		}
		return html + "</select>";
	}

	/**
	 * The documents that an item refers to (or that refer to it, with the other side), one a line.
	 */
	public static String showRefDoc(Set refDocs, boolean otherSide, String name)
	{
		String html = "<div id=\"" + escapeHtml(name) + "\">";
		if (refDocs != null)
		{
			// Lines follow the set's iteration order; each element must be a Refdoc, or the cast
			// throws ClassCastException.
			for (Iterator it = refDocs.iterator(); it.hasNext();)
			{
				Refdoc doc = (Refdoc) it.next();
				// otherSide picks the F order and item numbers, otherwise the T ones. Each line
				// reads order.item, e.g. 100.2, followed by the quantity.
				String text = otherSide ? doc.getForderNumber() + "." + doc.getFitemNumber() : doc
						.getTorderNumber()
						+ "." + doc.getTitemNumber();
				html += escapeHtml(text) + " " + (doc.getQty() == null ? "" : doc.getQty()) + "<br>";
			}
		}
		return html + "</div>";
	}

	/**
	 * A script function that asks ChangeCurrencyServlet for the rate of the chosen currency and
	 * puts it in the exchange field.
	 */
	public static String getCurrencyExchangeJS(String functionName, String currencyId,
			String exchangeId)
	{
		// The generated function sends a synchronous request (the third open argument is false),
		// so it returns only after the field is set. It takes the text of the first exchange
		// element and leaves the field unchanged when there is none or the reply is not XML.
		return "<script type=\"text/javascript\">\n" + "function " + functionName + "() {\n"
				+ "  var currency = document.getElementById(\"" + currencyId + "\").value;\n"
				+ "  var request = new XMLHttpRequest();\n"
				+ "  request.open(\"GET\", \"ChangeCurrencyServlet?action=send&currency=\" + encodeURIComponent(currency), false);\n"
				+ "  request.send(null);\n"
				+ "  var rates = request.responseXML ? request.responseXML.getElementsByTagName(\"exchange\") : [];\n"
				+ "  if (rates.length > 0) {\n" + "    document.getElementById(\"" + exchangeId
				+ "\").value = rates[0].firstChild.nodeValue;\n" + "  }\n" + "}\n" + "</script>\n";
	}

	private static String createComboBox(String name, String selected, String[] options,
			String textPrefix)
	{
		String html = "<select class=\"combobox\" id=\"" + escapeHtml(name) + "\" name=\""
				+ escapeHtml(name) + "\">";
		// The selected value is written first, and no option has a selected attribute, so the
		// browser shows it as chosen. A value outside the options is still offered this way.
		if (selected != null && !"".equals(selected))
		{
			html += createOption(selected, textPrefix);
		}
		for (int i = 0; i < options.length; i++)
		{
			// equalsIgnoreCase drops the selected value from the fixed options; with a null
			// selection it is false for every option, so all of them stay. Example: selected
			// CLOSED with OPEN, CLOSED gives CLOSED, then OPEN.
			if (!options[i].equalsIgnoreCase(selected))
			{
				html += createOption(options[i], textPrefix);
			}
		}
		return html + "</select>";
	}

	private static String createOption(String value, String textPrefix)
	{
		// The label key is the prefix plus the value with spaces as underscores: ListPage. with
		// NOT REVIEWED gives ListPage.NOT_REVIEWED. The option value keeps its space.
		return "<option value=\"" + escapeHtml(value) + "\">"
				+ escapeHtml(BB2MobileTranslator.getString(textPrefix + value.replace(" ", "_")))
				+ "</option>";
	}

	// ------------------------------------------------------------------ texts and values

	public static String getNoData()
	{
		return "<p>" + BB2MobileTranslator.getString("Util.NoData") + "</p>";
	}

	public static String getBooleanString(boolean value)
	{
		return BB2MobileTranslator.getString(value ? "YES" : "NO");
	}

	public static String getLanguage(String language)
	{
		// Null or empty gives an empty string instead of a lookup of the bare prefix.
		if (language == null || "".equals(language))
		{
			return "";
		}
		return BB2MobileTranslator.getString("language." + language);
	}

	public static String getMakeBuy(String makeBuy)
	{
		// MAKE and BUY match in any case; other text is shown untranslated, and null shows as
		// empty.
		if ("MAKE".equalsIgnoreCase(makeBuy))
		{
			return BB2MobileTranslator.getString("Make");
		}
		if ("BUY".equalsIgnoreCase(makeBuy))
		{
			return BB2MobileTranslator.getString("Buy");
		}
		return makeBuy == null ? "" : makeBuy;
	}

	public static String getPartForm(String partFrom)
	{
		if (partFrom == null || "".equals(partFrom))
		{
			return "";
		}
		// Spaces become underscores to form the key, as in createOption.
		return BB2MobileTranslator.getString("PartFrom." + partFrom.replace(" ", "_"));
	}

	public static String getDateString(Date date)
	{
		return getStringFromDate(date);
	}

	public static String getStringFromDate(Date date)
	{
		// A new formatter is built on each call because SimpleDateFormat is not thread-safe, and
		// these static helpers run on many request threads.
		return date == null ? "" : new SimpleDateFormat(DATE_PATTERN).format(date);
	}

	public static String getTimeString(Date date)
	{
		return date == null ? "" : new SimpleDateFormat(TIME_PATTERN).format(date);
	}

	/**
	 * The date of a "yyyy-MM-dd" text, as DatePick gives it; null when the text holds none.
	 */
	public static Date getDateFromString(String text)
	{
		// Blank text, including text of only spaces, returns null before any parsing.
		if (text == null || "".equals(text.trim()))
		{
			return null;
		}
		try
		{
			// The formatter is lenient by default, so out-of-range fields roll over instead of
			// failing. parse(String) stops after the date and ignores any text that follows it.
			return new SimpleDateFormat(DATE_PATTERN).parse(text.trim());
		}
		catch (ParseException e)
		{
			// Unparseable text also gives null, so a caller cannot tell it from a blank field.
			return null;
		}
	}

	/**
	 * The organizations of this server (bb/common/Organization.txt).
	 */
	public static String[] getAvailableCompanies(HttpServletRequest request)
	{
		// A new array on each call, listing the organizations in their collection's iteration
		// order.
		return Configure.Organization.organizations.toArray(new String[0]);
	}

	/**
	 * The first part type of the company.
	 */
	public static String getDefaultPartType(Page page)
	{
		Collection<PartTypeVO> types = new ClientUtil().getPartType(page.getResponse(), page
				.getRequest());
		// Null or no types gives an empty string; otherwise the result is whichever type the
		// collection yields first.
		if (types == null || types.isEmpty())
		{
			return "";
		}
		return types.iterator().next().getPartType();
	}

	public static String getCompanyCurrency(HttpServletRequest request)
	{
		try
		{
			CompanyVO vo = ServerActionManager.getInstance(request).getCompanySettings();
			// An empty string stands for missing settings, a missing currency or a failed call,
			// and a failed call is also printed.
			if (vo != null && vo.getCurrency() != null)
			{
				return vo.getCurrency();
			}
		}
		catch (ServerActionException e)
		{
			e.printStackTrace();
		}
		return "";
	}

	public static boolean isInDirectExchangeRate(HttpServletRequest request)
	{
		return new ClientUtil().isInDirectExchangeRate(request);
	}

	// ------------------------------------------------------------------ permissions

	public static boolean haveViewSalesPricePermission(HttpServletRequest request)
	{
		return Permission.containPermission(SALES_PRICE_PERMISSION, request);
	}

	public static boolean haveViewInventoryCostPermission(HttpServletRequest request)
	{
		return Permission.containPermission(INVENTORY_COST_PERMISSION, request);
	}

	/**
	 * The price, or the no permission text for a user who may not see sales prices.
	 */
	public static String getPricePermission(Object value, HttpServletRequest request)
	{
		// The permission is checked before the value, so a user without it gets the no-permission
		// text even for a null value; with permission, null shows as empty.
		if (!haveViewSalesPricePermission(request))
		{
			return BB2MobileTranslator.getString("Permission.NoPermission");
		}
		return value == null ? "" : value.toString();
	}

	/**
	 * The cost, or the no permission text for a user who may not see inventory costs.
	 */
	public static String getCostPermission(Object value, HttpServletRequest request)
	{
		// Same order of checks as getPricePermission, but for the inventory cost permission.
		if (!haveViewInventoryCostPermission(request))
		{
			return BB2MobileTranslator.getString("Permission.NoPermission");
		}
		return value == null ? "" : value.toString();
	}

	// ------------------------------------------------------------------ errors

	public static String getExceptionMessage(Exception e)
	{
		return new ExceptionWorker(e).getMessage();
	}

	/**
	 * Shows the exception's message on ShowMessagePage.
	 */
	public static void showException(HttpServletResponse response, Exception e)
	{
		e.printStackTrace();
		// The page name is the translator class name and a key joined by ':', the form that
		// showErrorMessage describes. The parameters start with '&' because they follow pageClass.
		sendMessage(response, "&pageName=" + encodeRequestParameter(BB2MobileTranslator.class
				.getSimpleName()
				+ ":ShowMessagePage.Error") + "&message=" + encodeRequestParameter(getExceptionMessage(e)));
	}

	/**
	 * Shows the message (translator keys in "BB2MobileTranslator:key" parts, joined by ';') on
	 * ShowMessagePage, with a button back to returnPage (its parameters joined by '|').
	 */
	public static void showErrorMessage(HttpServletResponse response, String message,
			String returnPage)
	{
		// Each part is encoded on its own, so the ';', ':' and '|' separators inside a part reach
		// the page unchanged within its parameter value.
		sendMessage(response, "&pageName="
				+ encodeRequestParameter(BB2MobileTranslator.class.getSimpleName()
						+ ":ShowMessagePage.Error") + "&message=" + encodeRequestParameter(message)
				+ "&returnPage=" + encodeRequestParameter(returnPage) + "&buttonMess="
				+ encodeRequestParameter(BB2MobileTranslator.class.getSimpleName()
						+ ":ShowMessagePage.Return"));
	}

	private static void sendMessage(HttpServletResponse response, String parameters)
	{
		try
		{
			// Any failure of the redirect, such as an IllegalStateException on a response already
			// committed, is printed and swallowed.
			response.sendRedirect("?pageClass=" + ShowMessagePage.class.getSimpleName()
					+ parameters);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	private static String escapeHtml(String value)
	{
		if (value == null)
		{
			return "";
		}
		// '&' is replaced first so the entities added by the later replacements are not escaped
		// again. Example: a<b & "c" becomes a&lt;b &amp; &quot;c&quot;.
		return value.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace(
				"\"", "&quot;").replace("'", "&#39;");
	}
}
