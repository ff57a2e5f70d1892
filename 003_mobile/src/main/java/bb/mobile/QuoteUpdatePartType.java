/*
 * Renders the quote-update step where the user sets a part's source, its NA flag and its part
 * type, then moves on. getHtml builds the page from private helpers, each reading the current
 * quote item from the base page and falling back to a default when the item is null. getStep and
 * getNextStep name the steps by simple class name.
 */
package bb.mobile;

import bb.access.po.QuoteItem;
import bb.mobile.i18n.BB2MobileTranslator;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class QuoteUpdatePartType extends QuoteAddAbstractPage {

	/**
	 * Constructor
	 * 
	 * @param request
	 *            HTTP request
	 * @param response
	 *            HTTP response
	 */
	public QuoteUpdatePartType(HttpServletRequest request,
			HttpServletResponse response) {
		super(request, response);
	}

	/**
	 * Gets the HTML code of this page
	 * 
	 * @return Not null
	 */
	@Override
	public String getHtml() {		
		String html="";
		html+="<p>";
		html += BB2MobileTranslator.getColonString("QuoteUpdatePartType.QOId");		
		html += this.getQO();
		html+="</p>";
		html+="<p>";
		
		html+=BB2MobileTranslator.getColonString("QuoteUpdatePartType.PartFrom");
		html+=this.getPartFrom();
		html+="</p>";
		
		html+="<table  border=\"0\" cellspacing=\"0\" cellpadding=\"0\">";
		html+="<tr><td>NA:</td>";
		html+="<td><input type=\"checkbox\" id=\"partNumber\" name=\"partNumber\" "
				+this.isNa()+"></td></tr>";

		html+="<tr><td>"+BB2MobileTranslator.getColonString("UpdateSalesOrderPartType.PartType")+"</td>";
		
		html+="<td>"+this.getPartType()+"</td></tr>";
		html+="<tr><td colspan=\"2\" align=\"left\">"+HtmlButton.getNextButton()+"</td></tr>";
		html+="</table>";
		return html;
	}
	
	private String getPartFrom(){
		String toolIsCheck="";
		// The item's source is compared case-insensitively, so "tool room" also preselects the
		// tool-room option.
		if(this.getQoItem()!=null&&"TOOL ROOM".equalsIgnoreCase(this.getQoItem().getPartFrom())){
			toolIsCheck = "checked";
		}
		String html="";
		// The INVENTORY radio is written with checked every time, and TOOL ROOM gets the attribute
		// only in the case above.
		html+="<input type=\"radio\" id = \"partFrom\" name = \"partFrom\" value = \"INVENTORY\" checked>"+Util.getPartForm("INVENTORY");
		html+=("  <input type=\"radio\" id = \"partFrom\" name = \"partFrom\" value = \"TOOL ROOM\" "+toolIsCheck+">"+Util.getPartForm("TOOL ROOM"));
		return html;
	}
	private String getPartType(){
		// When there is no item or it has no part type, null is passed on to ClientUtil.
		String parttype=null;
		if(this.getQoItem()!=null&&this.getQoItem().getPartType()!=null){
			parttype=this.getQoItem().getPartType();
		}
		ClientUtil cu = new ClientUtil();
		return cu.getPartType(this.getResponse(),this.getRequest(),parttype);
	}
	private String getQO(){
		String qoItemNumber="";
		qoItemNumber=this.getQo();
		QuoteItem qoItem=this.getQoItem();
		// For quote "Q1" and item number 3 this yields "Q1.3", and without an item or key it is
		// just "Q1".
		if(qoItem!=null&&qoItem.getPk()!=null){
			qoItemNumber=qoItemNumber+"."+qoItem.getPk().getQuoteItemNumber();
		}
		return qoItemNumber;
	}
	private String isNa(){
		// A null item or part number leaves the checkbox unchecked.
		if(this.getQoItem()!=null&&this.getQoItem().getPartNumber()!=null&&"NA".equalsIgnoreCase(this.getQoItem().getPartNumber().toUpperCase())){
			return "checked";
		}else{
			return "";
		}
	}
	/**
	 * Gets the simple name of the next step
	 * 
	 * @return The simple class name of the step class
	 */
	@Override
	public String getNextStep() {
		// Submitting this page leads to QuoteUpdatePartOrNA.
		return QuoteUpdatePartOrNA.class.getSimpleName();
	}

	/**
	 * Gets the simple name of the current step
	 * 
	 * @return The simple Class name of the step class
	 */
	@Override
	public String getStep() {
		return QuoteUpdatePartType.class.getSimpleName();
	}
}
