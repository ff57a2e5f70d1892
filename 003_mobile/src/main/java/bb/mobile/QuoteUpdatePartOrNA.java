/*
 * Renders the mobile quote-update step where the user enters or picks a part number, or NA, for
 * one quote item. getHtml writes any pending error, hidden partFrom and partType inputs, and the
 * quote item id. It then adds a prefilled part-number box with a picker button and, when a lookup
 * finds one, the part's description. Next leads to QuoteUpdatePartOrNACheck.
 */
package bb.mobile;

import bb.common.PartPK;
import bb.mobile.i18n.BB2MobileTranslator;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class QuoteUpdatePartOrNA  extends QuoteAddAbstractPage {

	public QuoteUpdatePartOrNA(HttpServletRequest r, HttpServletResponse p) {
		super(r, p);
	}

	@Override
	public String getHtml(){
		String html = "";
		html = html + "<p>";
		html = html + getErrorMessage();
		html = html + "</p>";

		html = html + "<input type=\"hidden\" value = \""+ escapeHtml(getPartFrom()) +"\" name =\"partFrom\" >";
		html = html + "<input type=\"hidden\" value = \""+ escapeHtml(getPartType()) +"\" name =\"partType\" >";

		html = html + "<p>";
		html = html + BB2MobileTranslator.getColonString("QuoteUpdatePartType.QOId");
		html = html + getSO();
		html = html + "</p>";

		html = html + "<p>";
		html = html + BB2MobileTranslator.getColonString("UpdateSalesOrderPartType.PartType");
		html = html + escapeHtml(getPartType());
		html = html + "</p>";

		html = html + "<p>";
		html = html + BB2MobileTranslator.getColonString("UpdateSalesOrderPartOrNA.PartOrNA");
		// getPart must run here, before getPartDesc below, because it sets partID, which the
		// description lookup uses.
		html =  html + "<input type=\"text\" value=\""+escapeHtml(getPart())+"\" id=\"partNumber\" name=\"partNumber\"/>"+ Util.getPickerButtonStr("partPicker");
		html = html + "</p>";

		if(getPartDesc() != null && !"".equals(getPartDesc())){
			html = html + "<p>";
			html = html + BB2MobileTranslator.getColonString("SalesOrderDetailPage.PartDescription");
			html = html + escapeHtml(getPartDesc()); 
			html = html + "</p>";
		}
		html = html + "<div>";
		html = html + HtmlButton.getNextAndGoBack();
		html = html + "</div>";
		return html;
	}

	private String partID;
	/**
	 * A part number left in the session under "partNumber" takes priority and is removed once
	 * read, so only the first call sees it. Otherwise the item's own part number is used, and null
	 * becomes an empty string.
	 */
	private String getPart(){
		String partNumber = "";
		if(getRequest().getSession().getAttribute("partNumber") != null){
			partNumber = (String)getRequest().getSession().getAttribute("partNumber");
			getRequest().getSession().removeAttribute("partNumber");
		}else{
			partNumber = getQoItem().getPartNumber();
		}		
		partID = partNumber != null ? partNumber : "";
		return partID;
	}

	private String partDesc;
	/**
	 * Uses partID from the last getPart call together with the item's part type and source.
	 */
	private String getPartDesc(){
		PartPK pk = new PartPK(partID, getPartType());
		return ClientUtil.getPartDesc(getPartFrom(), pk, getRequest(), getResponse());
	}

	/**
	 * Entity-encodes &, <, >, " and ', so a value cannot break out of the quoted value attributes;
	 * null stays null.
	 */
	private static String escapeHtml(String s){
		if(s == null){
			return null;
		}
		StringBuilder sb = new StringBuilder(s.length());
		for(int i = 0; i < s.length(); i++){
			char c = s.charAt(i);
			switch(c){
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

	private String getSO(){
		return getQo()+"."+ getQoItem().getPk().getQuoteItemNumber();
	}

	private String getPartType(){
		return getQoItem().getPartType();
	}

	/**
	 * Reads the stored error and clears it, so each message appears on one page render only; with
	 * no error the paragraph is empty.
	 */
	private String getErrorMessage(){
		String html = getErrorMsg();
		setErrorMsg(null);
		if(html != null){
			html = "<span class=\"oran\">" + html + "</span>";
			return html;
		}
		return "";
	}

	/**
	 * Returns an empty string when there is no item or it has no source.
	 */
	private String getPartFrom(){
		if(getQoItem() != null && getQoItem().getPartFrom() != null){
			return getQoItem().getPartFrom();
		}else{
			return "";
		}
	}


	@Override
	public String getNextStep() {
		return QuoteUpdatePartOrNACheck.class.getSimpleName();
	}

	@Override
	public String getStep() {
		return QuoteUpdatePartOrNA.class.getSimpleName();
	}
}
