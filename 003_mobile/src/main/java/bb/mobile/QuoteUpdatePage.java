/*
 * Renders and processes a mobile form for editing the header of an existing quote: addresses,
 * references, shipping, currency, terms, status and freight. Each request enters through init,
 * which does one of five things: redirect to an address picker, go back, load the quote into the
 * page fields for getHtml, save the posted form through updateObject, or delete a quote item and
 * recompute totals. The customer, bill-to and ship-to IDs are kept in the HTTP session rather than
 * in fields, so a value chosen on the picker page survives the round trip and shows when the form
 * is redrawn. Results end in redirects, either back to this page with a msg parameter or to
 * ShowMessagePage.
 */
package bb.mobile;

import bb.access.po.PVFactory;
import bb.access.po.Quote;
import bb.access.po.QuoteItem;
import bb.common.QuoteItemPK;
import bb.common.QuoteVO;
import bb.mobile.i18n.BB2MobileTranslator;
import bb.mobile.server.ServerActionException;
import bb.mobile.server.ServerActionManager;

import java.io.IOException;
import java.math.BigDecimal;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Set;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * The instance fields mirror the form inputs. They are filled per request by resetFormByQtNumber
 * and read while getHtml renders the form.
 */
public class QuoteUpdatePage extends AbstractPage {

	/**
	 * Helper for the combo boxes, the address checks and saving the quote;
	 * updateQuoteQualityByDeleteItem also creates its own instance for its reads.
	 */
	private ClientUtil clientUtil = new ClientUtil();

	/**
	 * Carries the posted isAdd flag through a hidden field so a save can choose its success page;
	 * init sets it to an empty string when absent, never null.
	 */
	private String isAdd;

	private String customerContact;

	/**
	 * Quote being edited, shown as the heading and sent back in a hidden field; it stays null
	 * until init finds a qo or qoNumber parameter.
	 */
	private String qoNumber;

	private String validThru;

	private String customerRef;

	private String qoRef;

	private String salesMan;

	private String project;

	private String shipVia;

	private String incoterm;

	private String incotermPlacePort;

	private String carrierAcc;

	private String requester;

	private String carrier;

	private String currency;

	private String terms;

	private String language;

	/**
	 * Freight held as text with two decimals after loading; updateObject parses it back to
	 * BigDecimal after removing commas.
	 */
	private String freightTotal;

	private String status;

	public QuoteUpdatePage(HttpServletRequest request,
			HttpServletResponse response) {
		super(request, response);
	}

	/**
	 * Keeps the ID in the session, or clears it when given null, so the value outlives this page
	 * object across the picker redirect.
	 */
	private void setCustomerID(String customerID) {
		if (customerID == null) {
			getRequest().getSession().removeAttribute("customerID");
		}
		getRequest().getSession().setAttribute("customerID", customerID);
	}

	/**
	 * Returns the stored value as text, or null when nothing is stored; getCustomerId turns that
	 * null into an empty string for display.
	 */
	private String getCustomerID() {
		Object obj = getRequest().getSession().getAttribute("customerID");
		if (obj != null) {
			return obj.toString();
		}
		return null;
	}

	/**
	 * Same session handling as setCustomerID, under the billToID key.
	 */
	private void setBillToID(String billToID) {
		if (billToID == null) {
			getRequest().getSession().removeAttribute("billToID");
		}
		getRequest().getSession().setAttribute("billToID", billToID);
	}

	private String getBillToID() {
		Object obj = getRequest().getSession().getAttribute("billToID");
		if (obj != null) {
			return obj.toString();
		}
		return null;
	}

	/**
	 * Same session handling as setCustomerID, under the shipToID key.
	 */
	private void setShipToID(String shipToID) {
		if (shipToID == null) {
			getRequest().getSession().removeAttribute("shipToID");
		}
		getRequest().getSession().setAttribute("shipToID", shipToID);
	}

	private String getShipToID() {
		Object obj = getRequest().getSession().getAttribute("shipToID");
		if (obj != null) {
			return obj.toString();
		}
		return null;
	}

	@Override
	public String getBodySegment() {
		// Assembles the body in a fixed order (login, logo, stylesheet, breadcrumb, form, footer)
		// and also closes the html element.
		String body = "<body>";
		body += getLoginArea() + "\n";
		body += getLogoArea() + "\n";
		body += getNativeStyleSheet() + "\n";
		body += getBreadCrumbArea() + "\n";
		body += getHtml();
		body += this.getFooterArea() + "\n";
		body += "</body></html>";
		return body;
	}

	/**
	 * Keys are translated link texts and values are hrefs. Insertion order is display order, and
	 * the map always holds the single home entry.
	 */
	private LinkedHashMap<String, String> getBreadCrumbItems() {
		LinkedHashMap<String, String> linked = new LinkedHashMap<String, String>();
		linked.put(BB2MobileTranslator.getString("general.home"), Util.getHomePageURI());
		return linked;
	}

	@Override
	public String getBreadCrumbArea() {
		String html = "";
		LinkedHashMap<String, String> items = getBreadCrumbItems();
		// Always true here because getBreadCrumbItems adds one entry; an empty map would give an
		// empty string.
		if (!items.isEmpty()) {
			html = "<div class=\"bd\">";
			html += "<div class=\"box nav\" id=\"ListPathLinks\">";
			Iterator<String> it = items.keySet().iterator();
			while (it.hasNext()) {
				String linkText = it.next();
				String linkHref = items.get(linkText);
				// A missing href becomes an empty attribute instead of the text null.
				if (linkHref == null) {
					linkHref = "";
				}
				html += "<a href=\"" + linkHref + "\">" + linkText
						+ "</a> &gt; ";
			}
			// The current page name closes the trail without a link, so the trail reads as the
			// home link, then &gt;, then the translated update title.
			html += this.getPageName();
			html += "</div>";
			return html;
		}
		return html;
	}

	private String getHtml() {
		String html = "";
		// msg arrives from cvErrorReturn's redirect as a key pair such as
		// SalesOrderAddAbstractPage.CustomerID:ErrorMsg.DoseNotExist. It is translated, not
		// echoed.
		String msg = getRequest().getParameter("msg");
		if (msg != null) {
			html += "<p><span class=\"oran\">"
					+ BB2MobileTranslator.getStringFromDoubleKey(msg) + "</span></p>";
		}
		html += "<p>" + (qoNumber != null ? escapeHtml(qoNumber) + ":" : "") + "</p>";
		// Posting back with isSubmit=true routes init to updateObject, unless a picker button was
		// pressed, because init checks the picker buttons first.
		html += "<form action=\"?pageClass=" + QuoteUpdatePage.class.getSimpleName()
				+ "&isSubmit=true\" method=\"post\">";
		html += "<div id = \"main\">";
		// Hidden fields carry the quote number and isAdd into the next request. escapeHtml turns a
		// null quote number into the text null.
		html += "<input type=\"hidden\" value=\"" + escapeHtml(qoNumber) + "\" id=\"qoNumber\" name=\"qoNumber\">";
		html += "<input type=\"hidden\" value=\"" + escapeHtml(isAdd) + "\" id=\"isAdd\" name=\"isAdd\">";
		html += "<table border=\"0\" cellspacing=\"1\" cellpadding=\"0\">";
		html += "<tr>";
		
		html += "<td>" + BB2MobileTranslator.getColonString("SalesOrderAddPage.CustomerID")
				+ "</td>";
		// Each ID row pairs a text box with a submit button. That button's name, for example
		// customerIDPicker, is sent only when it is clicked, and init uses the name to choose the
		// address type for CVAddressPick.
		html += "<td><input type=\"text\" value=\"" + escapeHtml(getCustomerId()) + "\" id=\"customerID\" name=\"customerID\">";
		html += "<input type=\"submit\" value=\"" + BB2MobileTranslator.getString("LinkButton")
				+ "\" name=\"customerIDPicker\"></td>";
		html += "</tr>";
		
		html += "<tr>";
		
		html += "<td>" + BB2MobileTranslator.getColonString("SalesOrderAddPage.BillToID")
				+ "</td>";
		html += "<td><input type=\"text\" value=\"" + escapeHtml(getBillToId()) + "\" id=\"billToID\" name=\"billToID\">";
		html += "<input type=\"submit\" value=\"" + BB2MobileTranslator.getString("LinkButton")
				+ "\" name=\"billToIDPicker\"></td>";
		html += "</tr>";
		
		html += "<tr>";
		
		html += "<td>" + BB2MobileTranslator.getColonString("SalesOrderAddPage.ShipToID")
				+ "</td>";
		html += "<td><input type=\"text\" value=\"" + escapeHtml(getShipToId()) + "\" id=\"shipToID\" name=\"shipToID\">";
		html += "<input type=\"submit\" value=\"" + BB2MobileTranslator.getString("LinkButton")
				+ "\" name=\"shipToIDPicker\"></td>";
		html += "</tr>";
		// Status combo with the loaded status preselected; its name must stay status because
		// updateObject reads that parameter.
		html += "<tr><td>" + BB2MobileTranslator.getColonString("QuoteUpdatePage.QuoteStatus") + "</td>";
		html += "<td>" + Util.getQuoteStatusComboBox(status, "status") + "</td></tr>";
		html += "<tr>";
		html += "<tr>";

		html += "<td>" + BB2MobileTranslator.getColonString("SalesOrderAddPage.CustomerContact")
				+ "</td>";
		html += "<td><input type=\"text\" id=\"customerContact\" name=\"customerContact\" value=\""+ escapeHtml(customerContact) +"\">";
		html += "</td>";

		html += "</tr>";

		html += "<tr>";

		html += "<td>" + BB2MobileTranslator.getColonString("QuoteUpdatePage.ValidThru")
				+ "</td>";
		html += "<td><input type=\"text\" id=\"validThru\" name=\"validThru\" value=\""+ escapeHtml(validThru) +"\">";
		html += "</td>";

		html += "</tr>";

		html += "<tr>";

		html += "<td>" + BB2MobileTranslator.getColonString("QuoteUpdatePage.CustomerRef")
				+ "</td>";
		html += "<td><input type=\"text\" id=\"customerRef\" name=\"customerRef\" value=\""+ escapeHtml(customerRef) +"\">";
		html += "</td>";

		html += "</tr>";

		html += "<tr>";

		html += "<td>" + BB2MobileTranslator.getColonString("QuoteUpdatePage.QoRef")
				+ "</td>";
		html += "<td><input type=\"text\" id=\"qoRef\" name=\"qoRef\" value=\""+ escapeHtml(qoRef)  +"\">";
		html += "</td>";

		html += "</tr>";

		html += "</tr>";

		html += "<tr><td>" + BB2MobileTranslator.getColonString("UpdateSalesOrderPage.SalesMan")
				+ "</td>";
		html += "<td><input type=\"text\" id=\"salesMan\" name=\"salesMan\" value=\""+ escapeHtml(salesMan) +"\">";
		html += "</td></tr>";

		html += "<tr><td>" + BB2MobileTranslator.getColonString("UpdateSalesOrderPage.Project")
				+ "</td>";
		html += "<td><input type=\"text\" id=\"project\" name=\"project\" value=\""+ escapeHtml(project)  +"\">";
		html += "</td></tr>";

		html += "<tr><td>" + BB2MobileTranslator.getColonString("UpdateSalesOrderPage.ShipVia")
				+ "</td>";
		html += "<td><input type=\"text\" id=\"shipVia\" name=\"shipVia\" value=\""+ escapeHtml(shipVia) +"\">";
		html += "</td></tr>";

		html += "<tr><td>" + BB2MobileTranslator.getColonString("UpdateSalesOrderPage.Incoterm")
				+ "</td>";
		// Incoterm and currency are ClientUtil combo boxes with the loaded value as default. Their
		// input names must stay incoterm and currency for updateObject to read them.
		html += "<td>" + createIncoterm(incoterm);
		html += "</td></tr>";

		html += "<tr><td>"
				+ BB2MobileTranslator.getColonString("UpdateSalesOrderPage.IncotermPlacePort") + "</td>";
		html += "<td><input type=\"text\" id=\"incotermPlacePort\" name=\"incotermPlacePort\" value=\""+escapeHtml(incotermPlacePort)+"\">";
		html += "</td></tr>";

		html += "<tr><td>" + BB2MobileTranslator.getColonString("UpdateSalesOrderPage.CarrierAcc")
				+ "</td>";
		html += "<td><input type=\"text\" id=\"carrierAcc\" name=\"carrierAcc\" value=\""+escapeHtml(carrierAcc)+"\">";
		html += "</td></tr>";

		html += "<tr><td>" + BB2MobileTranslator.getColonString("UpdateSalesOrderPage.Requester")
				+ "</td>";
		html += "<td><input type=\"text\" id=\"requester\" name=\"requester\" value=\""+escapeHtml(requester)+"\">";
		html += "</td></tr>";

		html += "<tr><td>" + BB2MobileTranslator.getColonString("UpdateSalesOrderPage.Carrier")
				+ "</td>";
		html += "<td><input type=\"text\" id=\"carrier\" name=\"carrier\" value=\""+escapeHtml(carrier)+"\">";
		html += "</td></tr>";

		html += "<tr><td>" + BB2MobileTranslator.getColonString("UpdateSalesOrderPage.Currency")
				+ "</td>";
		html += "<td>" + createCurrency(currency);
				
		html += "</td></tr>";

		html += "<tr><td>" + BB2MobileTranslator.getColonString("SalesOrderDetailPage.FreightTotal")
				+ "</td>";
		html += "<td><input type=\"text\" id=\"freightTotal\" name=\"freightTotal\" value=\""+escapeHtml(freightTotal)+"\">";
		html += "</td></tr>";

		html += "<tr><td>" + BB2MobileTranslator.getColonString("UpdateSalesOrderPage.Terms")
				+ "</td>";
		// Terms combo built by Util with the loaded terms preselected under the parameter name
		// terms.
		html += "<td>" + Util.getTermsCombox(this, "terms", terms);
		html += "</td></tr>";

		html += "</table>";
		// The buttons from HtmlButton are placed inside the form, before it closes.
		html += HtmlButton.getOkAndCancle();
		html += "</div></form>";

		return html;
	}

	/**
	 * Returns the session customer ID for display, or an empty string. When the ID is present it
	 * is read, removed and stored again under the same key, so the session still holds it
	 * afterwards.
	 */
	private String getCustomerId() {
		String value = "";
		if (getRequest().getSession().getAttribute("customerID") != null) {
			value = (String) getRequest().getSession().getAttribute("customerID");
			getRequest().getSession().removeAttribute("customerID");
			setCustomerID(value);
		} else
			value = getCustomerID() != null ? getCustomerID() : "";
		return value;
	}
	
	/**
	 * Drops every session key this page uses, plus qo and isEdit, so the next quote edited starts
	 * without picked IDs or a stale error. updateObject calls it only after a successful save
	 * outside the add flow.
	 */
	private void clearSession()
	{

		getRequest().getSession().removeAttribute("customerID");

		getRequest().getSession().removeAttribute("billToID");

		getRequest().getSession().removeAttribute("qo");

		getRequest().getSession().removeAttribute("shipToID");
		getRequest().getSession().removeAttribute("errorMsg");
		getRequest().getSession().removeAttribute("isEdit");
	}

	/**
	 * Same read-and-restore as getCustomerId, for the billToID key.
	 */
	private String getBillToId() {
		String value = "";
		if (getRequest().getSession().getAttribute("billToID") != null) {
			value = (String) getRequest().getSession().getAttribute("billToID");
			getRequest().getSession().removeAttribute("billToID");
			setBillToID(value);
		} else
			value = getBillToID() != null ? getBillToID() : "";
		return value;
	}

	/**
	 * Same read-and-restore as getCustomerId, for the shipToID key.
	 */
	private String getShipToId() {
		String value = "";
		if (getRequest().getSession().getAttribute("shipToID") != null) {
			value = (String) getRequest().getSession().getAttribute("shipToID");
			getRequest().getSession().removeAttribute("shipToID");
			setShipToID(value);
		} else
			value = getShipToID() != null ? getShipToID() : "";
		return value;
	}
	

	/**
	 * Builds the incoterm combo with the given value preselected, posting under the name incoterm.
	 */
	private String createIncoterm(String defaultValue) {
		return clientUtil.getIncotermComboBox(defaultValue, "incoterm", this.getRequest());
	}

	/**
	 * Builds the currency combo with the given value preselected, posting under the name currency.
	 */
	private String createCurrency(String defaultValue) {
		return clientUtil.getCurrencyComBox(getResponse(), getRequest(),
				defaultValue, "currency",null);
	}

	/**
	 * Replaces the five HTML-special characters with entities so stored text can sit in attribute
	 * values, for example A&B "x" becomes A&amp;B &quot;x&quot;. A null argument goes through
	 * String.valueOf and becomes the four letters null.
	 */
	private static String escapeHtml(Object value) {
		String text = String.valueOf(value);
		StringBuilder sb = new StringBuilder(text.length());
		for (int i = 0; i < text.length(); i++) {
			char c = text.charAt(i);
			switch (c) {
			case '&': sb.append("&amp;"); break;
			case '<': sb.append("&lt;"); break;
			case '>': sb.append("&gt;"); break;
			case '"': sb.append("&quot;"); break;
			case '\'': sb.append("&#39;"); break;
			default: sb.append(c);
			}
		}
		return sb.toString();
	}

	@Override
	public String getPageName() {
		return BB2MobileTranslator.getString("general.UpdateQO");
	}

	private boolean itemIsClose(Quote quote) {
		Set<QuoteItem> items = quote.getQuoteItems();
		Iterator<QuoteItem> iter = items.iterator();
		while(iter.hasNext())
		{
			QuoteItem item = iter.next();
			if("OPEN".equalsIgnoreCase(item.getStatus()))
			{
				return false;
			}
		}
		return true;
	}

	/**
	 * Null removes the key and any other value replaces it, so at most one pending error exists
	 * per session.
	 */
	private void setErrorMsg(String value) {
		if (value == null)
			getRequest().getSession().removeAttribute("errorMsg");
		else
			getRequest().getSession().setAttribute("errorMsg", value);
	}

	private String getErrorMsg() {
		Object obj = getRequest().getSession().getAttribute("errorMsg");
		// Reading clears the stored value, so each error is shown once and a reload does not
		// repeat it.
		setErrorMsg(null);
		if (obj != null) {
			return obj.toString();
		} else
			return "";
	}

	/**
	 * Redirects back to this page with qo set, which makes init reload the quote from storage, and
	 * with msg set to the key taken by getErrorMsg. The values just posted, including the session
	 * IDs, are therefore replaced by the stored ones.
	 */
	private void cvErrorReturn(String qt) {
		try {
			getResponse().sendRedirect("?pageClass="
					+ QuoteUpdatePage.class.getSimpleName() + "&qo=" + qt
					+ "&msg=" + this.getErrorMsg());
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	private void returnToPartOrNACheckForError(String errorBoxName,
			String qt) {
		// Passes Util.showErrorMessage an invalid-input key joined to the field label by ;:;. The
		// return target is this page name and qo=quote number joined by |, the same form the
		// success redirects use for returnPage.
		Util.showErrorMessage(getResponse(),
				"BB2MobileTranslator:ShowMessage.InvalidInput;:;" + errorBoxName, QuoteUpdatePage.class.getSimpleName()
						+ "|qo=" + qt);
	}

	/**
	 * Saves the posted form onto the stored quote. It reads every parameter, loads the QuoteVO,
	 * copies the values with null mapped to an empty string, checks the freight and the three
	 * addresses, then calls updateQuote and redirects. Every failure returns before updateQuote,
	 * so this method never saves a partly checked quote.
	 */
	private void updateObject() {

		String customerID = getRequest().getParameter("customerID");
		String billToID = getRequest().getParameter("billToID");
		String shipToID = getRequest().getParameter("shipToID");
		String customerContact = getRequest().getParameter("customerContact");
		String validThru = getRequest().getParameter("validThru");
		String customerRefNumber = getRequest().getParameter("customerRef");
		String salesGroutQuoteNumber = getRequest().getParameter("qoRef");
		String salesMan = getRequest().getParameter("salesMan");
		String project = getRequest().getParameter("project");
		String shipVia = getRequest().getParameter("shipVia");
		String incotermPlacePort = getRequest().getParameter("incotermPlacePort");
		String carrierAcc = getRequest().getParameter("carrierAcc");
		String requester = getRequest().getParameter("requester");
		String carrier = getRequest().getParameter("carrier");
		String currency = getRequest().getParameter("currency");
		String terms = getRequest().getParameter("terms");
		String qoNumber = getRequest().getParameter("qoNumber");
		String incoterm = getRequest().getParameter("incoterm");
		String freightTotal = getRequest().getParameter("freightTotal");
		String status = getRequest().getParameter("status");
		QuoteVO quote = null;
		try {
			// If the lookup throws, the exception is shown and the method returns with nothing
			// changed.
			quote = ServerActionManager.getInstance(getRequest()).getQuoteById(qoNumber);
		} catch (ServerActionException ex) {
			ex.printStackTrace();
			Util.showException(getResponse(), ex);
			return;
		}
		quote.setCustomerId(customerID!=null?customerID:"");
		quote.setBillToId(billToID!=null?billToID:"");
		quote.setShipToId(shipToID!=null?shipToID:"");
		quote.setCustomerRefNumber(customerRefNumber!=null?customerRefNumber:"");
		quote.setContact(customerContact!=null?customerContact:"");
		quote.setSalesGroutQuoteNumber(salesGroutQuoteNumber!=null?salesGroutQuoteNumber:"");
		// validThru is passed as posted, null included; Util.getDateFromString does the parsing.
		quote.setValidThru(Util.getDateFromString(validThru));
		quote.setSalesman(salesMan!=null?salesMan:"");
		quote.setProjectName(project!=null?project:"");
		quote.setShipVia(shipVia!= null?shipVia:"");
		quote.setIncoterm(incoterm!=null?incoterm:"");
		quote.setIncotermPlacePort(incotermPlacePort!=null?incotermPlacePort:"");
		quote.setCarrierAccount(carrierAcc!=null?carrierAcc:"");
		quote.setRequester(requester!=null?requester:"");
		quote.setCarrier(carrier!=null?carrier:"");
		quote.setCurrency(currency!=null?currency:"");
		quote.setTerms(terms!=null?terms:"");
		
		// Freight is checked only after the other fields are copied. On failure it is zeroed on
		// the in-memory copy only, the error page is shown, and nothing is saved.
		if (!ClientUtil.isDoubleDigit(freightTotal)) {
			quote.setTotalFreight(BigDecimal.ZERO);
			this
					.returnToPartOrNACheckForError(
							"BB2MobileTranslator:SalesOrderDetailPage.FreightTotal",
							qoNumber);
			return;
		}
		
		// Thousands separators are removed before parsing, so 1,250.50 becomes 1250.50.
		quote.setTotalFreight(new BigDecimal(freightTotal.replaceAll(",", "")));
		
		// The grand total is rebuilt from the stored tax and subtotal plus the new freight, for
		// example 8.00 + 12.50 + 100.00 = 120.50. Item lines are not summed again here.
		quote.setGrantTotal(quote.getTotalTax().add(quote.getTotalFreight()).add(quote.getSubTotal()));
		// Status is stored exactly as posted, without the empty-string default the text fields
		// get.
		quote.setStatus(status);
		

		// Address checks run in the order customer, bill-to, ship-to. The first ID that does not
		// exist sets its error key and redirects, so later ones are not reported in the same
		// round.
		if (!clientUtil.existsAddress(getRequest(), quote.getCustomerId())) {
			this.setErrorMsg("SalesOrderAddAbstractPage.CustomerID:ErrorMsg.DoseNotExist");
			this.cvErrorReturn(quote.getQuoteNumber());
			return;
		}

		if (!clientUtil.existsAddress(getRequest(), quote.getBillToId())) {
			this.setErrorMsg("SalesOrderAddAbstractPage.BillToID:ErrorMsg.DoseNotExist");
			this.cvErrorReturn(quote.getQuoteNumber());
			return;
		}

		if (!clientUtil.existsAddress(getRequest(), quote.getShipToId())) {
			this.setErrorMsg("SalesOrderAddAbstractPage.ShipToID:ErrorMsg.DoseNotExist");
			this.cvErrorReturn(quote.getQuoteNumber());
			return;
		}

		try {
			ServerActionManager.getInstance(getRequest()).updateQuote(quote);
		} catch (ServerActionException ex) {
			ex.printStackTrace();
			Util.showException(getResponse(), ex);
			return;
		}
		// When isAdd is true, ShowMessagePage returns to QuoteAddPage with QuoteUpdatePartType as
		// the next step; otherwise it returns to this quote's QuoteDetailPage.
		String isAdd = getRequest().getParameter("isAdd");

		if (isAdd != null && "true".equalsIgnoreCase(isAdd)) {
			try {
				getResponse()
						.sendRedirect(
								"?pageClass=ShowMessagePage"
										+ "&message=BB2MobileTranslator:ShowMessagePage.UpdateSOSuccess"
										+ "&pageName=" + "BB2MobileTranslator:general.AddQuote"
										+ "&returnPage="
										+ QuoteAddPage.class.getSimpleName()
										+ "|nextstep="
										+ QuoteUpdatePartType.class
												.getSimpleName()
										+ "&buttonMess=BB2MobileTranslator:ShowMessagePage.AddQoItem");
			} catch (IOException e) {
				e.printStackTrace();
			}
		} else {
			try {
				String href = "";
				href = "?pageClass=ShowMessagePage"
						+ "&message=BB2MobileTranslator:ShowMessagePage.UpdateSOSuccess"
						+ "&pageName=" + "BB2MobileTranslator:general.UpdateQO"
						+ "&returnPage="
						+ QuoteDetailPage.class.getSimpleName() + "|qo="
						+ qoNumber + "&buttonMess=BB2MobileTranslator:ShowMessagePage.QoDetail";
				getResponse().sendRedirect(href);
			} catch (IOException e) {
				e.printStackTrace();
			}
			// The session is cleared only on this branch, after the redirect is sent; in the isAdd
			// branch the picked IDs stay in the session.
			this.clearSession();
		}
	}

	/**
	 * Removes one item from a quote, rebuilds the quote totals from the remaining items, then
	 * persists both changes.
	 */
	private void updateQuoteQualityByDeleteItem(String qt, String qi) {
		QuoteItem quoteItem = null;
		ClientUtil dao = new ClientUtil();
		Quote quote = dao.getQuoteByQuoteNumber(getRequest(), qt);
		// The item is fetched by its composite key of quote number and item number and converted
		// by PVFactory into the persistent form used in the quote's item set.
		quoteItem = (QuoteItem) PVFactory.getInstance().getPO(
				dao.getQuoteItemByPk(getRequest(), new QuoteItemPK(qt, qi)));
		// Removing the item first keeps it out of the sums below.
		quote.getQuoteItems().remove(quoteItem);
		BigDecimal subTotal = BigDecimal.ZERO;
		BigDecimal totalTax = BigDecimal.ZERO;
		BigDecimal grantTotal = BigDecimal.ZERO;
		Set set = quote.getQuoteItems();
		Iterator iter = set.iterator();
		while (iter.hasNext()) {
			QuoteItem item = (QuoteItem) iter.next();
			// ItemPriceSyn prices each remaining item from quantity, unit price, discount and tax
			// rate. Its extended price, tax and item grand total feed the three running sums.
			ItemPriceSyn itemPrice = new ItemPriceSyn(item.getQuoteQuantity(),
					item.getPricePerUnit(), item.getDiscount(), item.getTaxRate());
			subTotal = subTotal.add(itemPrice.getExtPrice());
			totalTax = totalTax.add(itemPrice.getTaxTotal());
			grantTotal = grantTotal.add(itemPrice.getItemGrandTotal());
		}
		quote.setSubTotal(subTotal);
		quote.setTotalTax(totalTax);
		// Freight is added once at quote level, so item totals of 210.00 plus freight of 15.00
		// give 225.00.
		quote.setGrantTotal(grantTotal.add(quote.getTotalFreight()));
		// The item row is deleted before the quote with its new totals is saved.
		clientUtil.deleteObject(quoteItem, getRequest());
		clientUtil.updateObject(quote, getRequest());
	}

	/**
	 * qt and qi name the quote and the item. After the delete the method always redirects to a
	 * success message that leads back to the quote's detail page.
	 */
	private void deleteQuoteItem() {
		String qt = getRequest().getParameter("qt");
		String qi = getRequest().getParameter("qi");
		this.updateQuoteQualityByDeleteItem(qt, qi);

		try {
			getResponse().sendRedirect(
					"?pageClass=ShowMessagePage"
							+ "&message=BB2MobileTranslator:ShowMessagePage.DeleteQOSuccess"
							+ "&pageName=" +"BB2MobileTranslator:general.UpdateQO"
							+ "&returnPage="
							+ QuoteDetailPage.class.getSimpleName() + "|qo="
							+ qt + "&buttonMess=BB2MobileTranslator:ShowMessagePage.QoDetail");
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Loads the stored quote into the page fields, with each null text mapped to an empty string.
	 * When isFromPick is false, the session IDs are overwritten from the quote. When it is true
	 * they are left as the address picker set them, so the picked value shows while the other
	 * fields reload from storage.
	 */
	private void resetFormByQtNumber(String qt, boolean isFromPick) {
		Quote quote = clientUtil.getQuoteByQuoteNumber(getRequest(), qt);
		if (!isFromPick) {
			this.setCustomerID(quote.getCustomerId());
			this.setBillToID(quote.getBillToId());
			this.setShipToID(quote.getShipToId());
		}

		this.customerContact = quote.getContact()!=null?quote.getContact():"";

		this.salesMan = quote.getSalesman()!=null?quote.getSalesman():"";

		this.incoterm = quote.getIncoterm()!=null?quote.getIncoterm():"";

		this.incotermPlacePort = quote.getIncotermPlacePort()!=null?quote.getIncotermPlacePort():"";

		this.requester = quote.getRequester()!=null?quote.getRequester():"";

		this.project = quote.getProjectName()!=null?quote.getProjectName():"";

		this.carrier = quote.getCarrier()!=null?quote.getCarrier():"";

		// The date is shown through its toString form, which is the text the user edits and
		// updateObject hands to Util.getDateFromString.
		this.validThru = quote.getValidThru()!=null?quote.getValidThru().toString():"";
		
		this.customerRef = quote.getCustomerRefNumber()!=null?quote.getCustomerRefNumber():"";

		this.qoRef = quote.getSalesGroutQuoteNumber()!=null?quote.getSalesGroutQuoteNumber():"";

		this.carrierAcc = quote.getCarrierAccount()!=null?quote.getCarrierAccount():"";

		this.shipVia = quote.getShipVia()!=null?quote.getShipVia():"";

		this.language = quote.getLanguage();

		this.currency = quote.getCurrency()!=null?quote.getCurrency():"";
		this.terms = quote.getTerms()!=null?quote.getTerms():"";
		// Freight is formatted with two decimals, a form updateObject can parse again after
		// removing commas.
		this.freightTotal = quote.getTotalFreight() != null ? ClientUtil
				.getNumberString(quote.getTotalFreight(), 2) : "";
		this.status = quote.getStatus();
		
	}

	@Override
	public void init() {
		super.init();
		String goBack = getRequest().getParameter("goBack");
		String qo = getRequest().getParameter("qo");
		String isSubmit = getRequest().getParameter("isSubmit");
		String qoNumber = getRequest().getParameter("qoNumber");
		String isAdd = getRequest().getParameter("isAdd");
		String isDelete = getRequest().getParameter("isDelete");
		String customerIDPicker = getRequest().getParameter("customerIDPicker");
		String billToIDPicker = getRequest().getParameter("billToIDPicker");
		String shipToIDPicker = getRequest().getParameter("shipToIDPicker");
		String qoID = null;
		// Picker buttons are checked first because the form action always carries isSubmit=true,
		// and a picker click must not save. The picker is given a return target of this page with
		// qoNumber, which lands in the plain qoNumber branch on return.
		if (customerIDPicker != null) {
			qoID = getRequest().getParameter("qoNumber");
			try {
				String href = "?pageClass="
						+ CVAddressPick.class.getSimpleName()
						+ "&address=customerID" + "&goToPage="
						+ QuoteUpdatePage.class.getSimpleName() + "|qoNumber="
						+ qoID;

				getResponse().sendRedirect(href);

			} catch (IOException e) {
				Util.showException(getResponse(), e);
			}
			return;
		} else if (billToIDPicker != null) {
			qoID = getRequest().getParameter("qoNumber");
			try {
				String href = "?pageClass="
						+ CVAddressPick.class.getSimpleName()
						+ "&address=billToID" + "&goToPage="
						+ QuoteUpdatePage.class.getSimpleName() + "|qoNumber="
						+ qoID;

				getResponse().sendRedirect(href);

			} catch (IOException e) {
				Util.showException(getResponse(), e);
			}
			return;
		} else if (shipToIDPicker != null) {
			qoID = getRequest().getParameter("qoNumber");
			try {
				String href = "?pageClass="
						+ CVAddressPick.class.getSimpleName()
						+ "&address=shipToID" + "&goToPage="
						+ QuoteUpdatePage.class.getSimpleName() + "|qoNumber="
						+ qoID;

				getResponse().sendRedirect(href);

			} catch (IOException e) {
				Util.showException(getResponse(), e);
			}
			return;
		}
		// isAdd is kept as posted, or stored as an empty string when it is absent or empty.
		if (isAdd != null && !"".equalsIgnoreCase(isAdd)) {
			this.isAdd = isAdd;
		} else {
			this.isAdd = "";
		}
		// goBack clears the three session IDs so the next edit starts from the stored quote, then
		// returns to the detail page.
		if (goBack != null) {
			this.setCustomerID(null);
			this.setBillToID(null);
			this.setShipToID(null);
			try {
				getResponse().sendRedirect(
						"?pageClass=" + QuoteDetailPage.class.getSimpleName()
								+ "&qo=" + qoNumber);
			} catch (IOException e) {
				e.printStackTrace();
			}
			return;
		}
		// qo marks a fresh entry, including cvErrorReturn's redirect, and reloads everything, the
		// session IDs included.
		if (qo != null && !"".equalsIgnoreCase(qo)) {
			this.qoNumber = qo;
			resetFormByQtNumber(qo, false);
		} else if (qoNumber != null && isSubmit != null
				&& "true".equalsIgnoreCase(isSubmit)) {
			this.qoNumber = qoNumber;
			updateObject();
		}
		else if (qoNumber != null && !"".equalsIgnoreCase(qoNumber)) {
			this.qoNumber = qoNumber;
			resetFormByQtNumber(qoNumber, true);
		}	
		else if (isDelete != null && "true".equalsIgnoreCase(isDelete)) {
			deleteQuoteItem();
		}
	}
}
