/*
 * Renders the page where a sales order's customer, bill-to and ship-to IDs are entered, prefilling
 * them from the session values kept by the base class. The base getBodyForm calls getHtml, which
 * first shows and clears any pending error message and then builds a table of inputs. Each ID
 * field has a submit button whose name (customerIDPicker, billToIDPicker or shipToIDPicker) tells
 * the request handler which picker was pressed. The hidden step is this class's simple name and
 * the next step is SalesOrderUpdatePartType.
 */
package bb.mobile;

import bb.mobile.i18n.BB2MobileTranslator;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class SalesOrderCVUpdate extends SalesOrderAddAbstractPage {


	public SalesOrderCVUpdate(HttpServletRequest request, HttpServletResponse response) {
		super(request, response);

	}

	/**
	 * Yields "SalesOrderCVUpdate", which getBodyForm writes into the hidden step field.
	 */
	@Override
	public String getStep() {
		return this.getClass().getSimpleName();
	}


	/**
	 * Reading and then clearing the message makes it appear on one render only. Null or empty
	 * gives an empty string; any other text is wrapped in a span with class oran.
	 */
	private String createErrorMsg(){
		String html="";
		html=getErrorMsg();
		this.setErrorMsg(null);
		if(html!=null&&!"".equalsIgnoreCase(html)){
			html="<span class=\"oran\">"+html+"</span>";
		}else{
			html="";
		}
		return html;
	}

	/**
	 * The customer PO and contact inputs start empty on every render, since no session value is
	 * read for them.
	 */
	@Override
	public String getHtml() {
		String html="";
		html+=createErrorMsg();
		html+="<div id = \"main\">";
		html+="<table border=\"0\" cellspacing=\"1\" cellpadding=\"0\">";
		html+="<tr>";
		html+="<td>"+BB2MobileTranslator.getColonString("SalesOrderAddPage.CustomerID")+"</td>";
		html+="<td><input type=\"text\" value=\""+escapeAttr(createCustomerID())+"\" id=\"customerID\" name=\"customerID\">";
		html+="<input type=\"submit\" value=\""+BB2MobileTranslator.getString("LinkButton")+"\" name=\"customerIDPicker\"></td></td>";
		html+="</tr>";
		html+="<tr>";
		html+="<td>"+BB2MobileTranslator.getColonString("SalesOrderAddPage.BillToID")+"</td>";
		html+="<td><input type=\"text\" value=\""+escapeAttr(createBillToID())+"\" id=\"billToID\" name=\"billToID\">";
		html+="<input type=\"submit\" value=\""+BB2MobileTranslator.getString("LinkButton")+"\" name=\"billToIDPicker\"></td></td>";
		html+="</tr>";
		html+="<tr>";
		html+="<td>"+BB2MobileTranslator.getColonString("SalesOrderAddPage.ShipToID")+"</td>";
		html+="<td><input type=\"text\" value=\""+escapeAttr(createShipToID())+"\" id=\"shipToID\" name=\"shipToID\">";
		html+="<input type=\"submit\" value=\""+BB2MobileTranslator.getString("LinkButton")+"\" name=\"shipToIDPicker\"></td>";
		html+="</tr>";
		html+="<tr>";
		html+="<td>"+BB2MobileTranslator.getColonString("SalesOrderAddPage.CustomerPO")+"</td>";
		html+="<td><input type=\"text\" id=\"customerPo\" name=\"customerPo\"></td>";
		html+="</tr>";
		html+="<tr>";
		html+="<td>"+BB2MobileTranslator.getColonString("SalesOrderAddPage.CustomerContact")+"</td>";
		html+="<td><input type=\"text\" id=\"customerContact\" name=\"customerContact\"></td>";
		html+="</tr>";
		html+="</table>";
		html+=HtmlButton.getCreateAndGoBack();
		html+="</div>";
		return html;
	}

	// escapes a value for use inside a double-quoted HTML attribute
	private static String escapeAttr(String value) {
		if(value==null){
			return "";
		}
		// The ampersand is replaced first so that the entities added by the later replacements are
		// not escaped again; e.g. a"<b becomes a&quot;&lt;b.
		return value.replace("&", "&amp;").replace("\"", "&quot;").replace("<", "&lt;").replace(">", "&gt;");
	}


	/**
	 * When the session has a customerID, it is cast to String, removed and stored again with the
	 * same value, so the attribute keeps its value. Otherwise the else branch reads the same
	 * absent attribute and returns an empty string. The bill-to and ship-to versions below work
	 * the same way.
	 */
	private String createCustomerID() {
		String  value="";
		if(this.getRequest().getSession().getAttribute("customerID")!=null){
			value=(String)this.getRequest().getSession().getAttribute("customerID");
			this.getRequest().getSession().removeAttribute("customerID");
			this.setCustomerID(value);
		}else{
			value= getCustomerID() !=null?getCustomerID():"";
		}
		return value;
	}

	private String createBillToID() {
		String  value="";
		if(this.getRequest().getSession().getAttribute("billToID")!=null){
			value=(String)this.getRequest().getSession().getAttribute("billToID");
			this.getRequest().getSession().removeAttribute("billToID");
			this.setBillToID(value);
		}else{
			value= getBillToID() !=null?getBillToID():"";
		}
		return value;
	}

	private String createShipToID() {
		String  value="";
		if(this.getRequest().getSession().getAttribute("shipToID")!=null){
			value=(String)this.getRequest().getSession().getAttribute("shipToID");
			this.getRequest().getSession().removeAttribute("shipToID");
			this.setShipToID(value);
		}else{
			value= getShipToID() !=null?getShipToID():"";
		}
		return value;
	}


	/**
	 * This page does not use the item variant; it returns null.
	 */
	@Override
	public String getHtml(String[] item) {
		return null;
	}

	/**
	 * Names the step that follows this one; getBodyForm writes it into the hidden nextstep field.
	 */
	@Override
	public String getNextStep() {
		return SalesOrderUpdatePartType.class.getSimpleName();
	}




}
