/*
 * Renders one mobile form step for changing the part on a sales order item. It shows any pending
 * error, the order and item number, the part type, an editable part number with a picker button,
 * an optional description box, and next/back buttons. Values come from the inherited sales order
 * item, request parameters and the session. The error message and a part number picked into the
 * session are both consumed while the page is built, and the form leads to the check step.
 */
package bb.mobile;

import bb.mobile.i18n.BB2MobileTranslator;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class SalesOrderUpdatePartOrNA extends SalesOrderAddAbstractPage{
	/**
	 * Set by getPart to the part number it renders, never null once assigned.
	 */
	private String partID;

	public SalesOrderUpdatePartOrNA(HttpServletRequest request ,
			HttpServletResponse response) {
		super(request, response);
	}


	/**
	 * The step is named by the simple class name, the same way getNextStep names the check page.
	 */
	public String getStep() {
		return this.getClass().getSimpleName();
	}


	public String getHtml() {
        String html = "";
		
		html += "<p>";
		html += this.getErrorMessage();
		html += "</p>";
		html += "<p>";
		html += BB2MobileTranslator.getColonString("UpdateSalesOrderPartOrNACheck.SOId");
		html += createSo();
		html += "</p>";
		// Hidden fields send the item's part source and part type back with the submitted form.
		html += "<input type=\"hidden\" value = \""+this.getPartFrom()+"\" name =\"partFrom\" >";
		html += "<input type=\"hidden\" value = \""+this.getPartType()+"\" name =\"partType\" >";
		html += "<div><table border=\"0\" cellspacing=\"1\" cellpadding=\"0\">";
		html += "<tr><td>";
		html += BB2MobileTranslator.getColonString("UpdateSalesOrderPartType.PartType");
		html += "</td><td>";
		html += this.getPartType();
		html += "</td></tr>";
		html += "<tr><td>";
		html += BB2MobileTranslator.getColonString("UpdateSalesOrderPartOrNA.PartOrNA");
		html += "</td><td>";
		html += "<input type=\"text\" value=\""+escapeHtml(this.getPart())+"\" id=\"partNumber\" name=\"partNumber\"/>" +
				"<input type=\"submit\" value=\""+BB2MobileTranslator.getString("LinkButton")+"\" name=\"partPicker\">";
		
		html += "</td></tr>";
		
		// The description row appears only when getPartDesc yields a non-empty text.
		if(this.getPartDesc() != null && !"".equals(this.getPartDesc())){
			html += "<tr><td>";	
			html += BB2MobileTranslator.getColonString("SalesOrderDetailPage.PartDescription");
			html += "</td><td>";
			html += "<textArea class=\"textarea\" id=\"itemDesc\" name=\"itemDesc\">"+escapeHtml(this.getPartDesc())+"</textArea>";
			html += "</td></tr>";
		}
		
		html += "</table></div>";
		html += "<div>";
		html += HtmlButton.getNextAndGoBack();
		html += "</div>";
		
		return html;
		
	}	
	
	private String getPartFrom(){
		String from = "";
		if(this.getSoItem() != null && this.getSoItem().getPartFrom() != null){
			return this.getSoItem().getPartFrom();
		}
		return from;
	}
	
	private String getPart(){
		
		String partNumber = "";		
		
		// A part number picked in the session takes precedence and is consumed once.
		if(this.getRequest().getSession().getAttribute("partNumber") != null){
			partNumber = (String)this.getRequest().getSession().getAttribute("partNumber");
			this.getRequest().getSession().removeAttribute("partNumber");
		}else{
			String itemNumber = this.getSoItem().getPartNumber();
			if(itemNumber != null && !"".equalsIgnoreCase(itemNumber)){
				partNumber = itemNumber;
			}
		}
		
		partID = partNumber != null ? partNumber:"";
		return partID;
	}
	
	private String getPartDesc(){
		
		String desc = "";
		// A description request parameter wins over the stored item description, so an empty
		// parameter hides the row.
		desc = (this.getRequest().getParameter("description"));
		// When charsetfrom is present, the text is re-decoded through Util.getChineseParameter
		// before use.
		if(this.getRequest().getParameter("charsetfrom")!=null && desc != null){
			desc= Util.getChineseParameter(desc, this.getResponse());
		}
		if(desc != null){
			return desc;
		}
		
		if(this.getSoItem() != null && this.getSoItem().getSalesItemDescription() != null){
			return this.getSoItem().getSalesItemDescription();
		}
		return "";		
	
	}
	
	private String createSo(){
		// For example, order "SO100" with item number 3 gives "SO100.3".
		return this.getSo() + "."  + this.getSoItem().getPk().getSalesOrderItemNumber();
	}
	
	/**
	 * Replaces the five HTML-special characters, so a"b<c becomes a&quot;b&lt;c. Null passes
	 * through unchanged.
	 */
	private static String escapeHtml(String text){
		if(text == null){
			return null;
		}
		StringBuilder sb = new StringBuilder(text.length());
		for(int i = 0; i < text.length(); i++){
			char c = text.charAt(i);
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
	
	private String getPartType(){
		return this.getSoItem().getPartType();
	}
	
	private String getErrorMessage(){
		String html = this.getErrorMsg();
		// Cleared right after reading so the same error is shown only once.
		this.setErrorMsg(null);
		if(html != null){
			html = "<span class=\"oran\">"+html+"</span>";
			
			return html;
		}
		return "";
	}	


	public String getNextStep() {
		return SalesOrderUpdatePartOrNACheck.class.getSimpleName();
	}


}
