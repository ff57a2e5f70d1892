/*
 * Renders and processes the mobile form for editing an existing sales order's header. init reads
 * the request parameters and takes one path. An address-picker button redirects to CVAddressPick,
 * goBack returns to the detail page and isDelete removes one item. A so parameter loads the order
 * fresh, an isSubmit post saves it, and a bare soNumber reloads it while keeping the address IDs
 * already in the session. Customer, bill-to and ship-to IDs, PO, contact and a one-shot error
 * message live in the HTTP session so they survive those redirects, while the other header values
 * sit in instance fields that resetFormBySoNumber fills for getHtml to render.
 */
package bb.mobile;

import bb.access.po.SalesOrder;
import bb.access.po.SalesOrderItem;
import bb.common.SalesOrderItemPK;
import bb.mobile.i18n.BB2MobileTranslator;
import bb.mobile.util.SalesOrderUtil;

import java.io.IOException;
import java.math.BigDecimal;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Set;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * Apart from soNumber and isAdd, which init sets, the header fields are filled only by
 * resetFormBySoNumber; saveSalesOrder reads the request into its own locals instead of these
 * fields.
 */
public class SalesOrderUpdatePage extends AbstractPage {
	private String soNumber;
	private String relatedDoc;
	private String salesMan;
	private String salesCode;
	private String incoterm;
	private String incotermPlacePort;
	private String requester;
	private String project;
	private String carrier;
	private String writein;
	private String carrierAcc;
	private String aCCT;
	private String refSO;
	private String language;
	private String currency;
	private String exchange; 
	private String terms;
	private String isAdd;
	private String freightTotal;
	private String status;
	/**
	 * Shared helper for the combo boxes and for item updates in itemIsClose; saveSalesOrder,
	 * getSOByID and the delete path create their own ClientUtil instead.
	 */
	private ClientUtil clientUtil=new ClientUtil();

	public SalesOrderUpdatePage(HttpServletRequest request,HttpServletResponse response) {
		super(request,response);
	}

	/**
	 * On null the attribute is removed, and the setAttribute that follows with null has the same
	 * effect under the Servlet API, so the key ends up absent; setBillToID and setShipToID follow
	 * the same pattern.
	 */
	private void setCustomerID(String customerID) {
		if (customerID==null) getRequest().getSession().removeAttribute("customerID");
		getRequest().getSession().setAttribute("customerID", customerID);
	}
	
	/**
	 * Returns null rather than an empty string when nothing is stored; createCustomerId turns that
	 * null into an empty string for display.
	 */
	private String getCustomerID() {	
		Object obj=getRequest().getSession().getAttribute("customerID");
		if (obj!=null)
			return obj.toString();
		else
			return null;	
	}

	private void setBillToID(String billToID) {
		if (billToID==null) getRequest().getSession().removeAttribute("billToID");
		getRequest().getSession().setAttribute("billToID", billToID);
	}
	
	
	private String getBillToID() {		
		Object obj=getRequest().getSession().getAttribute("billToID");
		if (obj!=null)
			return obj.toString();
		else
			return null;
	}
	

	private void setShipToID(String shipToID) {
		if (shipToID==null) getRequest().getSession().removeAttribute("shipToID");
		getRequest().getSession().setAttribute("shipToID", shipToID);
	}
	
	
	private String getShipToID() {
		Object obj = getRequest().getSession().getAttribute("shipToID");
		if (obj!=null)
			return obj.toString();
		else
			return null;
	}
	
	private String getCustomerPo() {
		Object obj = getRequest().getSession().getAttribute("customerPo");
		if (obj!=null)
			return obj.toString();
		else
			return null;
	}
	
	/**
	 * Unlike the ID setters, this one only calls removeAttribute on null and never sets a null
	 * value.
	 */
	private void setCustomerPo(String customerPo) {
		if (customerPo == null){
			getRequest().getSession().removeAttribute("customerPo");
		}else {
			getRequest().getSession().setAttribute("customerPo", customerPo);
		}
	}
	
	private String getCustomerContact() {
		Object obj = getRequest().getSession().getAttribute("customerContact");
		if (obj!=null)
			return obj.toString();
		else
			return null;
	}
	
	private void setCustomerContact(String customerContact){
		if (customerContact == null){
			getRequest().getSession().removeAttribute("customerContact");
		}else {
			getRequest().getSession().setAttribute("customerContact", customerContact);
		}
	}
	
	/**
	 * Drops the address IDs, PO, contact, error message and the "so" and "isEdit" keys; it is
	 * called only after a successful save outside the add flow, so the next order edited does not
	 * inherit these values.
	 */
	private void clearSession(){
		getRequest().getSession().removeAttribute("customerID");
		getRequest().getSession().removeAttribute("billToID");
		getRequest().getSession().removeAttribute("so");
		getRequest().getSession().removeAttribute("shipToID");
		getRequest().getSession().removeAttribute("errorMsg");
		getRequest().getSession().removeAttribute("isEdit");
		getRequest().getSession().removeAttribute("customerContact");
		getRequest().getSession().removeAttribute("customerPo");
	}
	
	/**
	 * Assembles login, logo, style sheet, breadcrumbs, form and footer, then puts the currency
	 * script in front of "<body>". The names "currencyChange", "currency" and "exchange" must stay
	 * equal to the name given in createCurrency and the element ids written by getHtml.
	 */
	@Override
	public String getBodySegment()
   	{
   		String body = "<body>";
   		body += getLoginArea()+"\n";
		body += getLogoArea() +"\n";		
		body += getNativeStyleSheet() +"\n";
		body += getBreadCrumbArea()+"\n";
   		body += getHtml();
   		body += getFooterArea() +"\n";		
   		body += "</body></html>";
   		body = Util.getCurrencyExchangeJS("currencyChange", "currency", "exchange")+body;
   		return body;
   	}
	
	/**
	 * The form posts back to this page with isSubmit=true, so init routes the post to
	 * saveSalesOrder; the hidden soNumber and isAdd inputs carry the order number and the add-flow
	 * flag into that request.
	 */
	public String getHtml() {
		String html = "";
		// msg comes from cvErrorReturn as two keys joined by a colon, e.g.
		// SalesOrderAddAbstractPage.ShipToID:ErrorMsg.DoseNotExist, and is shown as returned by
		// the translator.
		String msg = getRequest().getParameter("msg");
		if (msg != null) {
			html += "<p><span class=\"oran\">" + BB2MobileTranslator.getStringFromDoubleKey(msg) + "</span></p>";
		}
		html += (new StringBuilder("<p>")).append(soNumber).toString() != null ? (new StringBuilder(escapeHtml(soNumber))).append(":").toString() : "</p>";
		html += "<form action=\"?pageClass=" + SalesOrderUpdatePage.class.getSimpleName() + "&isSubmit=true\" method=\"post\">";
		html += "<div id = \"main\">";
		html += "<input type=\"hidden\" value=\"" + escapeHtml(soNumber) + "\" id=\"soNumber\" name=\"soNumber\">";
		html += "<input type=\"hidden\" value=\"" + escapeHtml(isAdd) + "\" id=\"isAdd\" name=\"isAdd\">";
		html+="<table border=\"0\" cellspacing=\"1\" cellpadding=\"0\">";
		html+="<tr>";
		html+="<td>"+BB2MobileTranslator.getColonString("SalesOrderAddPage.CustomerID")+"</td>";
		// The picker submit buttons are named customerIDPicker, billToIDPicker and shipToIDPicker;
		// init checks those exact names first to redirect to the address picker.
		html+="<td><input type=\"text\" value=\""+escapeHtml(createCustomerId())+"\" id=\"customerID\" name=\"customerID\">"+"<input type=\"submit\" value=\""+BB2MobileTranslator.getString("LinkButton")+"\" name=\"customerIDPicker\"></td>";
		html+="</tr>";
		html+="<tr>";
		html+="<td>"+BB2MobileTranslator.getColonString("SalesOrderAddPage.BillToID")+"</td>";
		html+="<td><input type=\"text\" value=\""+escapeHtml(createBillToId())+"\" id=\"billToID\" name=\"billToID\">"+"<input type=\"submit\" value=\""+BB2MobileTranslator.getString("LinkButton")+"\" name=\"billToIDPicker\"></td>";
		html+="</tr>";
		html+="<tr>";
		html+="<td>"+BB2MobileTranslator.getColonString("SalesOrderAddPage.ShipToID")+"</td>";
		html+="<td><input type=\"text\" value=\""+escapeHtml(createShipToId())+"\" id=\"shipToID\" name=\"shipToID\">"+"<input type=\"submit\" value=\""+BB2MobileTranslator.getString("LinkButton")+"\" name=\"shipToIDPicker\"></td>";
		html+="</tr>";
		html+="<tr><td>"+BB2MobileTranslator.getColonString("SalesOrderUpdatePage.SOStatus")+"</td>";
		// The combo is named status, the parameter saveSalesOrder passes to itemIsClose.
		html+="<td>"+Util.getSOStatusComboBox(status, "status")+"</td></tr>";
		html+="<tr>";
		html+="<td>"+BB2MobileTranslator.getColonString("SalesOrderAddPage.CustomerPO")+"</td>";
		html+="<td><input type=\"text\" id=\"customerPo\" name=\"customerPo\" value=\""+escapeHtml(createCustomerPo())+"\"></td>";
		html+="</tr>";
		html+="<tr>";
		html+="<td>"+BB2MobileTranslator.getColonString("SalesOrderAddPage.CustomerContact")+"</td>";
		html+="<td><input type=\"text\" id=\"customerContact\" name=\"customerContact\" value=\""+escapeHtml(createCustomerContact())+"\"></td>";
		html+="</tr>";
		html+="<tr>";
		html+="<td>"+BB2MobileTranslator.getColonString("UpdateSalesOrderPage.RelatedDoc")+"</td>";
		html+="<td><input type=\"text\" id=\"relatedDoc\" name=\"relatedDoc\" value=\""+escapeHtml(relatedDoc)+"\"></td>";
		html+="</tr>";
		html+="<tr><td>"+BB2MobileTranslator.getColonString("UpdateSalesOrderPage.SalesMan")+"</td>";
		html+="<td><input type=\"text\" id=\"salesMan\" name=\"salesMan\" value=\""+escapeHtml(salesMan)+"\"></td></tr>";
		html+="<tr><td>"+BB2MobileTranslator.getColonString("UpdateSalesOrderPage.SalesCode")+"</td>";
		html+="<td>"+createSalesCode(salesCode)+"</td></tr>";
		html+="<tr><td>"+BB2MobileTranslator.getColonString("UpdateSalesOrderPage.Incoterm")+"</td>";
		html+="<td>"+createIncoterm(incoterm)+"</td></tr>";
		html+="<tr><td>"+BB2MobileTranslator.getColonString("UpdateSalesOrderPage.IncotermPlacePort")+"</td>";
		html+="<td><input type=\"text\" id=\"incotermPlacePort\" name=\"incotermPlacePort\" value=\""+escapeHtml(incotermPlacePort)+"\"></td></tr>";
		html+="<tr><td>"+BB2MobileTranslator.getColonString("UpdateSalesOrderPage.Requester")+"</td>";
		html+="<td><input type=\"text\" id=\"requester\" name=\"requester\" value=\""+escapeHtml(requester)+"\"></td></tr>";
		html+="<tr><td>"+BB2MobileTranslator.getColonString("UpdateSalesOrderPage.Project")+"</td>";
		html+="<td><input type=\"text\" id=\"project\" name=\"project\" value=\""+escapeHtml(project)+"\"></td></tr>";
		html+="<tr><td>"+BB2MobileTranslator.getColonString("UpdateSalesOrderPage.Carrier")+"</td>";
		html+="<td><input type=\"text\" id=\"carrier\" name=\"carrier\" value=\""+escapeHtml(carrier)+"\"></td></tr>";
		html+="<tr><td>"+BB2MobileTranslator.getColonString("UpdateSalesOrderPage.CarrierAcc")+"</td>";
		html+="<td><input type=\"text\" id=\"carrierAcc\" name=\"carrierAcc\" value=\""+escapeHtml(carrierAcc)+"\"></td></tr>";
		html+="<tr><td>"+BB2MobileTranslator.getColonString("UpdateSalesOrderPage.RefSO")+"</td>";
		html+="<td><input type=\"text\" id=\"refSO\" name=\"refSO\" value=\""+escapeHtml(refSO)+"\"></td></tr>";
		html+="<tr><td>"+BB2MobileTranslator.getColonString("UpdateSalesOrderPage.Currency")+"</td>";
		html+="<td>"+createCurrency(currency)+"</td></tr>";
		html+="<tr><td>"+BB2MobileTranslator.getColonString("UpdateSalesOrderPage.Exchange")+"</td>";
		// A missing or empty rate shows as 1, and a zero or negative one is also replaced by 1,
		// e.g. "0" displays the formatted 1 while "0.125" is formatted as is. A non-numeric string
		// would make the constructor throw NumberFormatException, but resetFormBySoNumber stores
		// only BigDecimal.toString output or an empty string.
		java.math.BigDecimal exchangeValue= new BigDecimal(exchange!=null&&exchange.length()>0?exchange:"1");
		html+="<td><input type=\"text\" id=\"exchange\" name=\"exchange\" value=\""+ClientUtil.getExchangeRateNumberString(getRequest(), exchangeValue.compareTo(BigDecimal.ZERO)>0?exchangeValue:BigDecimal.ONE)+"\"></td></tr>";
		html+="<tr><td>"+BB2MobileTranslator.getColonString("SalesOrderDetailPage.FreightTotal")+"</td>";
		html+="<td><input type=\"text\" id=\"freightTotal\" name=\"freightTotal\" value=\""+escapeHtml(freightTotal)+"\"></td></tr>";
		html+="<tr><td>"+BB2MobileTranslator.getColonString("UpdateSalesOrderPage.Terms")+"</td>";
		// The combo is named terms, matching the parameter saveSalesOrder reads.
		html+="<td>"+Util.getTermsCombox(this, "terms", terms)+"</td></tr>";
		html+="</table>";
		html+=HtmlButton.getOkAndCancle();
		html+="</div></form>";
		return html;
	}
	/**
	 * Replaces the five HTML-special characters with entities so values can sit inside
	 * double-quoted attributes, e.g. a"b<c becomes a&quot;b&lt;c; a null value goes through
	 * String.valueOf and so renders as the text null.
	 */
	private static String escapeHtml(String value) {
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

	/**
	 * Each combo helper here passes the select name that saveSalesOrder reads back, so renaming
	 * one requires the same change there.
	 */
	private String createIncoterm(String defaultValue){
		return clientUtil.getIncotermComboBox(defaultValue, "incoterm", getRequest());
	}

	private String createSalesCode(String defaultValue){
		return clientUtil.getSalesCodeComboBox(defaultValue, "salesCode", getRequest());
	}
	

	/**
	 * "currencyChange" is the script name generated in getBodySegment for the currency and
	 * exchange elements.
	 */
	private String createCurrency(String defaultValue){
		return clientUtil.getCurrencyComBox(getResponse(),getRequest(),defaultValue, "currency", "currencyChange");
	}

	@Override
	public String getPageName() {
		return BB2MobileTranslator.getString("general.UpdateSO");
	}
	
	/**
	 * Only the home link precedes the page name, so the trail renders as home, then the translated
	 * update-order title.
	 */
	private LinkedHashMap<String, String> getBreadCrumbItems(){
		LinkedHashMap<String, String> linked = new LinkedHashMap<String, String>(); 
		linked.put(BB2MobileTranslator.getString("general.home"), Util.getHomePageURI());
		return linked;
	}
	
	/**
	 * Each entry becomes a link followed by an escaped > separator, a null URL gives an empty
	 * href, and the page name closes the trail; with no entries an empty string is returned.
	 */
	@Override
	public String getBreadCrumbArea()
	{
		String html="";
		String linkText;
		String linkHref;
		LinkedHashMap<String, String> items = getBreadCrumbItems();
		if(!items.isEmpty())
		{
			html += "<div class=\"bd\">";
			html += "<div class=\"box nav\" id=\"ListPathLinks\">";
			 
			for(Iterator<String> it = items.keySet().iterator(); it.hasNext();)
			{
				linkText = it.next();
				linkHref = items.get(linkText);
				if(linkHref == null)
				{
					linkHref ="";
				}
				html+="<a href=\""+linkHref+"\">"+linkText+"</a> &gt; ";
			}
			
			html += getPageName();
		 
			html += "</div>";
			return html;
		}
		else
		{
			return html;
		}
	}
	
	private void setErrorMsg(String value)
	{
		if (value == null) {
			getRequest().getSession().removeAttribute("errorMsg");
		} else {
			getRequest().getSession().setAttribute("errorMsg", value);
		}
	}
	
	/**
	 * Reading clears the stored message, so it is shown once; returns an empty string, not null,
	 * when none is set.
	 */
	private String getErrorMsg()
	{
		Object obj = getRequest().getSession().getAttribute("errorMsg");
		setErrorMsg(null);
		if (obj != null)
		{
			return obj.toString();
		}
		else
		{
			return "";
		}
	}
	
	/**
	 * Redirecting with so set sends init down the resetFormBySoNumber(so, false) path, so the form
	 * is rebuilt from the stored order and the session address IDs are replaced by the order's
	 * own. msg carries the error key that getErrorMsg reads and clears. An IOException from the
	 * redirect is only printed.
	 */
	private void cvErrorReturn(String so)
	{
		try {
			getResponse().sendRedirect("?pageClass=" + SalesOrderUpdatePage.class.getSimpleName() + "&so=" + so + "&msg=" + getErrorMsg());
		} catch (IOException e) {
			e.printStackTrace(); 
		}
	}
	
	/**
	 * When the session holds an ID it is read, removed and stored again, leaving the same value in
	 * place; otherwise getCustomerID yields null and an empty string is shown. The cast expects a
	 * String, as the setters store.
	 */
	private String createCustomerId(){
		String value="";
		if (null!=getRequest().getSession().getAttribute("customerID")) {
			value=(String) getRequest().getSession().getAttribute("customerID");
			getRequest().getSession().removeAttribute("customerID");
			setCustomerID(value);
		}
		else {
			value = getCustomerID()!=null?getCustomerID():"";
		}
		return value;
	}
	
	/**
	 * Same read-and-restore pattern as createCustomerId, for the bill-to ID.
	 */
	private String createBillToId(){
		String value="";
		if (null!=getRequest().getSession().getAttribute("billToID")) {
			value=(String) getRequest().getSession().getAttribute("billToID");
			getRequest().getSession().removeAttribute("billToID");
			setBillToID(value);
		}
		else {
			value = getBillToID()!=null?getBillToID():"";
		}
		return value;
	}
	
	/**
	 * Same read-and-restore pattern as createCustomerId, for the ship-to ID.
	 */
	private String createShipToId(){
		String value="";
		if (null!=getRequest().getSession().getAttribute("shipToID")) {
			value=(String) getRequest().getSession().getAttribute("shipToID");
			getRequest().getSession().removeAttribute("shipToID");
			setShipToID(value);
		}
		else {
			value = getShipToID()!=null?getShipToID():"";
		}
		return value;
	}
	
	private String createCustomerPo(){
		return getCustomerPo()!=null?getCustomerPo():"";
	}
	
	private String createCustomerContact(){
		return getCustomerContact()!=null?getCustomerContact():"";
	}
	
	/**
	 * Decides whether the requested status may be applied and carries some statuses down to items.
	 * CLOSED is refused with false if any item is OPEN, compared ignoring case. CANCELLED sets and
	 * persists every item as CANCELLED, and NOT REVIEWED does the same only when the order is
	 * currently CANCELLED. Every other case, a null status included, returns true with no item
	 * change. E.g. items OPEN and CLOSED with status CLOSED give false.
	 */
	private boolean itemIsClose(SalesOrder salesOrder, String status){
		java.util.Set<SalesOrderItem> items = salesOrder.getSalesOrderItems();
		
		java.util.Iterator<SalesOrderItem> iter = items.iterator();
		if ("CLOSED".equalsIgnoreCase(status)) {
			while (iter.hasNext()) {
				SalesOrderItem item = iter.next();
				if ("OPEN".equalsIgnoreCase(item.getStatus())) {
					return false;
				}
			}
		} else if ("CANCELLED".equalsIgnoreCase(status)) {
			while (iter.hasNext()) {
				SalesOrderItem item = iter.next();
				item.setStatus("CANCELLED");
				// Each item is written here, before saveSalesOrder checks the addresses, so these
				// item changes are stored even when a later check returns without updating the
				// order.
				clientUtil.updateObject(item, getRequest());
			}
		}
		else if ("NOT REVIEWED".equalsIgnoreCase(status) && "CANCELLED".equalsIgnoreCase(salesOrder.getStatus()) ) {
			while (iter.hasNext()) {
				SalesOrderItem item = iter.next();
				item.setStatus("NOT REVIEWED");
				clientUtil.updateObject(item, getRequest());
			}
		}

		return true;
	}

	/**
	 * Shows the invalid-input message naming the given field key; the return target puts so after
	 * a pipe, so it stays part of that one value.
	 */
	private void returnToPartOrNACheckForError(String errorBoxName, String so)
	{
		Util.showErrorMessage(getResponse(),"BB2MobileTranslator:ShowMessage.InvalidInput;:;" + errorBoxName, SalesOrderUpdatePage.class.getSimpleName() + "|so=" + so);
	}

	/**
	 * Copies the posted values onto the stored order and checks the exchange rate, then freight,
	 * then the three addresses. The order is saved only when all pass; each failure shows an error
	 * and returns before updateObject. Most text fields turn null into an empty string, while
	 * incotermPlacePort, project and currency are set as received. The isSubmit argument is not
	 * read.
	 */
	private void saveSalesOrder(String isSubmit,String soNumber){
		String customerId = getRequest().getParameter("customerID");
		String billToId = getRequest().getParameter("billToID");
		String shipToId = getRequest().getParameter("shipToID");
		String customerPo = getRequest().getParameter("customerPo");
		String customerContact = getRequest().getParameter("customerContact");
		String relatedDoc = getRequest().getParameter("relatedDoc");
		String salesMan = getRequest().getParameter("salesMan");
		String salesCode = getRequest().getParameter("salesCode");
		String incoterm = getRequest().getParameter("incoterm");
		String incotermPlacePort = getRequest().getParameter("incotermPlacePort");
		String requester = getRequest().getParameter("requester");
		String project = getRequest().getParameter("project");
		String carrier = getRequest().getParameter("carrier");
		String writein = getRequest().getParameter("writein");
		String carrierAcc = getRequest().getParameter("carrierAcc");
		String aCCT = getRequest().getParameter("aCCT");
		String refSO = getRequest().getParameter("refSO");
		String language = getRequest().getParameter("language");
		String currency = getRequest().getParameter("currency");
		String exchange = getRequest().getParameter("exchange");
		String terms = getRequest().getParameter("terms");
		String freightTotal = getRequest().getParameter("freightTotal");
		String status = getRequest().getParameter("status");
		SalesOrder so = getSOByID(soNumber);
		so.setCustomerId(customerId!=null?customerId:"");
		so.setBillToId(billToId!=null?billToId:"");
		so.setShipToId(shipToId!=null?shipToId:"");
		so.setCustomerPo(customerPo!=null?customerPo:"");
		so.setContact(customerContact!=null?customerContact:"");
		so.setRelatedDocument(relatedDoc!=null?relatedDoc:"");
		so.setSalesman(salesMan!=null?salesMan:"");
		so.setSalesCodeId(salesCode!=null?salesCode:"");
		so.setIncoterm(incoterm!=null?incoterm:"");
		so.setIncotermPlacePort(incotermPlacePort);
		so.setRequester(requester!=null?requester:"");
		so.setProjectName(project);
		so.setCarrier(carrier!=null?carrier:"");
		so.setCarrierAccount(carrierAcc!=null?carrierAcc:"");
		so.setReferenceSalesOrder(refSO!=null?refSO:"");
		so.setCurrency(currency);
		// A value rejected by isDoubleDigit leaves exchange at zero on the object and shows an
		// error without saving.
		if(!ClientUtil.isDoubleDigit(exchange)){
			so.setExchange(BigDecimal.ZERO);
			returnToPartOrNACheckForError("BB2MobileTranslator:UpdateSalesOrderPage.Exchange", soNumber);
			return;
		}else{
			// Commas are stripped before parsing, so 1,250.5 becomes 1250.5.
			java.math.BigDecimal originalExchange=new BigDecimal(exchange.replaceAll(",", ""));
			// an indirect rate entered by the user is stored as its reciprocal
			if (!Util.isInDirectExchangeRate(getRequest())) {
				// Zero is rejected before the reciprocal is taken, since dividing BigDecimal.ONE
				// by zero throws ArithmeticException.
				if (originalExchange.signum()==0) {
					returnToPartOrNACheckForError("BB2MobileTranslator:UpdateSalesOrderPage.Exchange", soNumber);
					return;
				}
				// This runs only when Util.isInDirectExchangeRate is false: the entered value is
				// inverted to 40 decimal places with half-up rounding, e.g. 8 becomes 0.125 at
				// scale 40 and 3 becomes 0.333… cut at 40 digits.
				originalExchange=BigDecimal.ONE.divide(originalExchange, 40, java.math.RoundingMode.HALF_UP);
			}
			so.setExchange(originalExchange);
		}
		
		so.setTerms(terms!=null?terms:"");
		// Freight gets the same check as the rate; on failure it is set to zero and nothing is
		// saved.
		if(!ClientUtil.isDoubleDigit(freightTotal)){
			so.setTotalFreight(BigDecimal.ZERO);
			returnToPartOrNACheckForError("BB2MobileTranslator:SalesOrderDetailPage.FreightTotal", soNumber);
			return;
		}else{
			so.setTotalFreight(new BigDecimal(freightTotal.replaceAll(",", "")));
			// The grand total is recomputed as tax plus freight plus subtotal, e.g. 5 + 10 + 100 =
			// 115; only the freight comes from the form.
			so.setGrantTotal(so.getTotalTax().add(so.getTotalFreight()).add(so.getSubTotal()));
		}
		// A false result, from closing while an item is OPEN, keeps the order's old status while
		// the other fields are still saved.
		if (itemIsClose(so, status)) {
			so.setStatus(status);
		}
		ClientUtil clientUtil=new ClientUtil();
		// Each of the three IDs must match an existing address; the first failing one stores its
		// error key in the session and redirects through cvErrorReturn.
		if (!(clientUtil.existsAddress(getRequest(), so.getCustomerId()))) {
			setErrorMsg("SalesOrderAddAbstractPage.CustomerID:ErrorMsg.DoseNotExist");
			cvErrorReturn(so.getSalesOrderNumber());
			return;
		}
		if (!(clientUtil.existsAddress(getRequest(), so.getBillToId()))) {
			setErrorMsg("SalesOrderAddAbstractPage.BillToID:ErrorMsg.DoseNotExist");
			cvErrorReturn(so.getSalesOrderNumber());
			return;
		}
		if (!(clientUtil.existsAddress(getRequest(), so.getShipToId()))) {
			setErrorMsg("SalesOrderAddAbstractPage.ShipToID:ErrorMsg.DoseNotExist");
			cvErrorReturn(so.getSalesOrderNumber());
			return;
		}
		SalesOrderUtil.salesOrderFilter(so);
		clientUtil.updateObject(so, getRequest());
		String isAdd = getRequest().getParameter("isAdd");
		// In the add flow, the success page returns to SalesOrderAddPage with nextstep set to
		// SalesOrderUpdatePartType; the pipe keeps nextstep inside the returnPage value instead of
		// making it a query parameter of this URL. The session is not cleared on this path.
		if (isAdd!=null&&"true".equalsIgnoreCase(isAdd)) {
			try {
				String href ="";
				href = "?pageClass=ShowMessagePage"+"&message=" +
				"BB2MobileTranslator:ShowMessagePage.UpdateSOSuccess" + "&pageName=" + "BB2MobileTranslator:general.AddSO" + 
				"&returnPage="+SalesOrderAddPage.class.getSimpleName()+
				"|nextstep="+SalesOrderUpdatePartType.class.getSimpleName()+"&buttonMess=BB2MobileTranslator:ShowMessagePage.AddSoItem";
				
				getResponse().sendRedirect(href);
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		else {
			try {
				String href = "";
				href = "?pageClass=ShowMessagePage"+"&message=" +
				"BB2MobileTranslator:ShowMessagePage.UpdateSOSuccess" + "&pageName=" + 
				"BB2MobileTranslator:general.UpdateSO" + 
				"&returnPage="+SalesOrderDetailPage.class.getSimpleName()+
				"|soNumber="+soNumber+"&buttonMess=BB2MobileTranslator:ShowMessagePage.SoDetail"; 
				
				getResponse().sendRedirect(href);	
			} catch (IOException e) {
				e.printStackTrace();
			}
			// The session values are dropped only here, after a successful save outside the add
			// flow.
			clearSession();
		}
	}
	
	/**
	 * Loads the order into the fields and session values the form shows. With isFromPick true, the
	 * session address IDs are left alone, so an ID chosen in the picker survives the reload; with
	 * false they are replaced by the order's stored IDs. PO and contact are stored as empty
	 * strings when null, so their keys stay present.
	 */
	private void resetFormBySoNumber(String soId,boolean isFromPick){
		SalesOrder so = getSOByID(soId);
		if (!isFromPick) {
			setCustomerID(so.getCustomerId());
			setBillToID(so.getBillToId());
			setShipToID(so.getShipToId());
		}
		setCustomerPo(so.getCustomerPo()!=null?so.getCustomerPo():"");
		setCustomerContact(so.getContact()!=null?so.getContact():"");
		relatedDoc = so.getRelatedDocument();
		salesMan = so.getSalesman();
		salesCode = so.getSalesCodeId();
		incoterm =so.getIncoterm();
		incotermPlacePort = so.getIncotermPlacePort();
		requester = so.getRequester();
		project = so .getProjectName();
		carrier = so.getCarrier()!=null?so.getCarrier():"";
		carrierAcc = so.getCarrierAccount()!=null?so.getCarrierAccount():"";
		refSO =  so.getReferenceSalesOrder()!=null?so.getReferenceSalesOrder():"";
		language = so.getLanguage();
		currency = so.getCurrency();
		exchange = so.getExchange()!=null?so.getExchange().toString():"";
		terms = so.getTerms();
		// Freight is shown with two decimals via getNumberString, while the rate keeps
		// BigDecimal.toString form for getHtml to parse.
		freightTotal = so.getTotalFreight()!=null?ClientUtil.getNumberString(so.getTotalFreight(), 2):"";
		status = so.getStatus();
	}
	
	/**
	 * Removes item si from order soID. The item is taken out of the order's item set before
	 * filtering and updating, so the saved order no longer lists it, and the item itself is
	 * deleted separately. Its key is built from the soNumber field, which init also passes as
	 * soID.
	 */
	private void updateSalesOrderQualityByDeleteItem(String soID,String si){
		ClientUtil dao = new ClientUtil();
		
		SalesOrder salesOrder = dao.getSalesOrderBySalesOrderNumber(soID, getRequest());
		SalesOrderItem item = dao.getSalesOrderItemByPk(getResponse(), getRequest(), new SalesOrderItemPK(soNumber, si));
		salesOrder.getSalesOrderItems().remove(item);
		SalesOrderUtil.salesOrderFilter(salesOrder);
		dao.deleteObject(item, getRequest());
		dao.updateObject(salesOrder, getRequest());
	}
	 
	/**
	 * The order of checks sets precedence: picker buttons first, then goBack, isDelete, a so
	 * parameter, a submit, and finally a plain soNumber. A so parameter loads the order with its
	 * own address IDs, while a plain soNumber, as in the picker's goToPage target, reloads with
	 * the session IDs kept.
	 */
	@Override
	public void init()
	{		
		super.init();
		String soId = getRequest().getParameter("so");
		soNumber = getRequest().getParameter("soNumber");
		String isSubmit = getRequest().getParameter("isSubmit");
		String isDelete = getRequest().getParameter("isDelete");
		String goBack = getRequest().getParameter("goBack");
		String isAdd = getRequest().getParameter("isAdd");
		
		String customerIDPicker = getRequest().getParameter("customerIDPicker");
		String billToIDPicker = getRequest().getParameter("billToIDPicker");
		String shipToIDPicker = getRequest().getParameter("shipToIDPicker");
		
		// Each picker redirect names the session key to fill and a return target of this page with
		// soNumber, then returns before the rest of init runs.
		if(customerIDPicker != null)
		{
			try {
				String href="";
				href = "?pageClass="+CVAddressPick.class.getSimpleName()+"&address=customerID&goToPage="+SalesOrderUpdatePage.class.getSimpleName()+"|soNumber="+soNumber;
				getResponse().sendRedirect(href);
			} catch (IOException e1) {
				Util.showException(getResponse(), e1);
				return;
			}
			return;
		}
		else if (billToIDPicker != null)
		{
			try {
				String href = "";
				href= "?pageClass="+CVAddressPick.class.getSimpleName()+"&address=billToID&goToPage="+SalesOrderUpdatePage.class.getSimpleName()+"|soNumber="+soNumber;
				getResponse().sendRedirect(href);
			} catch (IOException e1) {
				Util.showException(getResponse(), e1);
				return;
			}
			return;
		}
		else if(shipToIDPicker != null)
		{
			try {
				String href = "";
				href = "?pageClass="+CVAddressPick.class.getSimpleName()+"&address=shipToID&goToPage="+SalesOrderUpdatePage.class.getSimpleName()+"|soNumber="+soNumber;
				getResponse().sendRedirect(href);
			} catch (IOException e1) {
				Util.showException(getResponse(), e1);
				return;
			}
			return;
		}
		
		// A missing or empty isAdd becomes an empty string, so the hidden field never holds null.
		if (null!=isAdd &&!"".equalsIgnoreCase(isAdd))
			this.isAdd = isAdd;
		else
			this.isAdd = "";
		
		// Going back clears the three address IDs so they are not shown when another order is
		// edited.
		if (null!= goBack) {
			setCustomerID(null);
			setBillToID(null);
			setShipToID(null);
			try {
				getResponse().sendRedirect("?pageClass="+SalesOrderDetailPage.class.getSimpleName()+"&soNumber="+soNumber);
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		else if (null!=isDelete&&"true".equalsIgnoreCase(isDelete)){
			String si = getRequest().getParameter("si");
			updateSalesOrderQualityByDeleteItem(soNumber, si);
			try {
				getResponse().sendRedirect( 
				"?pageClass=ShowMessagePage"+"&message=" + 
				"BB2MobileTranslator:ShowMessagePage.DeleteSOSuccess" +
				"&pageName=" + "BB2MobileTranslator:general.UpdateSO" + 
				"&returnPage="+SalesOrderDetailPage.class.getSimpleName()+
				"|soNumber="+soNumber+"&buttonMess=BB2MobileTranslator:ShowMessagePage.SoDetail"
				);
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		else if (soId != null && !"".equalsIgnoreCase(soId)){
			// soNumber takes the so value, so the hidden input and the next post refer to this
			// order.
			soNumber = soId;
			resetFormBySoNumber(soId,false);
		}
		else if (null != soNumber && (!"".equalsIgnoreCase(soNumber) && isSubmit!=null&&"true".equalsIgnoreCase(isSubmit))){
			saveSalesOrder(isSubmit, soNumber);
		}
		else if ( soNumber != null&& (!"".equalsIgnoreCase(soNumber))){
			resetFormBySoNumber(soNumber,true);
		}
	}
	
	/**
	 * Looks up the order by number through a new ClientUtil each time.
	 */
	private SalesOrder getSOByID(String soId){
		return (new ClientUtil()).getSalesOrderBySalesOrderNumber(soId, getRequest());
	}
}
