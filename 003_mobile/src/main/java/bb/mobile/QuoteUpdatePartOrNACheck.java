/*
 * Builds the mobile page for editing one quote line item, the step that leads to
 * QuoteUpdateFinished. getHtml first runs init, which fills the page's fields: in edit mode from
 * the stored quote item, otherwise from the tool room tool or the part found for the item's part
 * number and type. Both modes then take discount, tax, shipping, status and notes from the item
 * and currency from the parent quote. getHtml renders those values as form inputs; for a user
 * lacking price or cost permission it stores the hidden value in the session instead of an input.
 */
package bb.mobile;

import bb.access.po.Quote;
import bb.access.po.QuoteItem;
import bb.common.PartPK;
import bb.common.PartVO;
import bb.common.ToolVO;
import bb.mobile.i18n.BB2MobileTranslator;
import bb.mobile.server.ServerActionException;
import bb.mobile.server.ServerActionManager;

import java.util.Set;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class QuoteUpdatePartOrNACheck extends QuoteAddAbstractPage {
	/**
	 * Constructor
	 * 
	 * @param request
	 *            HTTP request
	 * @param response
	 *            HTTP response
	 */
	public QuoteUpdatePartOrNACheck(HttpServletRequest request, HttpServletResponse response) {
		super(request, response);
	}
	/**
	 * Field defaults remain when the add path finds no tool or part, or when the lookup fails;
	 * edit mode overwrites them.
	 */
	private String unit = "";
	private String pricePerUnit = "0";
	private String cost = "0";
	private String discount;
	private String taxRate;
	private String shipVia;
	private String partQty;
	private Set refDocTwos;
	private String revision = "";
	private String shipTerm;
	private String stdCost = "0";
	private String status;
	private String partDesc = "";
	private String currency  = "";
	private String partType;
	private String partNumber;
	private String comments;
	private String privateNotes;
	/**
	 * The item from getQoItem is read without a null check in edit mode and after the branch, so
	 * it must be set before getHtml runs.
	 */
	private void init(){
		QuoteItem qoItem=this.getQoItem();
		// Edit mode is chosen only when isEdit equals "true", ignoring case, and shows the item's
		// saved values rather than fresh inventory data.
		if(this.getIsEdit()!=null && this.getIsEdit().equalsIgnoreCase("true")){
			 cost=(qoItem.getCost()==null?"":ClientUtil.getAvgNumberString(qoItem.getCost(),this.getRequest()));
			 revision=(qoItem.getRevision()==null?"":qoItem.getRevision());
			 unit=(qoItem.getUnit()==null?"":qoItem.getUnit());
			 pricePerUnit=(qoItem.getPricePerUnit()==null?"":ClientUtil.getNumberString(qoItem.getPricePerUnit(), 4));
			 // A missing quantity shows "0", while the other missing numbers in this branch show
			 // blank.
			 partQty=(qoItem.getQuoteQuantity()==null?"0":ClientUtil.getNumberString(qoItem.getQuoteQuantity(), 4));
			 stdCost=(qoItem.getStdCost()==null?"":ClientUtil.getNumberString(qoItem.getStdCost(), 4));
		}else{
			// Items whose source is "TOOL ROOM", in any case, are looked up as tools; all others
			// are looked up as parts. Both branches copy the same fields in the same way.
			if(qoItem!=null&&"TOOL ROOM".equalsIgnoreCase(qoItem.getPartFrom())){
				ToolVO tool=null;
				// The lookup runs only when the item has both a primary key and a part type; a
				// ServerActionException is printed and leaves tool null, so the defaults stay.
				if(qoItem.getPk()!=null&&qoItem.getPartType()!=null){
					try {					
						tool=ServerActionManager.getInstance(this.getRequest()).getToolByPk(new PartPK(qoItem.getPartNumber(),qoItem.getPartType()));
					} catch (ServerActionException e) {
						e.printStackTrace();
					}
				}
				if(tool!=null){
					unit=(tool.getPartUnit()==null?"":tool.getPartUnit());
					partDesc=(tool.getDescription()==null?"":tool.getDescription());
					if(tool.getPartInventory()!=null){
						pricePerUnit=ClientUtil.getNumberString(tool.getPartInventory().getListPrice(), 4);
						// A null standard cost is formatted as 0, so stdCost shows a zero value
						// rather than blank.
						stdCost=ClientUtil.getNumberString((tool.getPartInventory().getStandardCost()==null?0:tool.getPartInventory().getStandardCost()), 4);
						cost=(tool.getPartInventory().getAverageCost()==null?"0":ClientUtil.getAvgNumberString(tool.getPartInventory().getAverageCost(),this.getRequest()));
						revision=(tool.getRevision()==null?"":tool.getRevision());				
					}else{
						pricePerUnit="0";
						stdCost="0";
					}				
				}
			}else{
				PartVO part=null;
				if(qoItem!=null&&qoItem.getPk()!=null&&qoItem.getPartType()!=null){
					try {					
						part=ServerActionManager.getInstance(this.getRequest()).findPart(new PartPK(qoItem.getPartNumber(),qoItem.getPartType()));
					} catch (ServerActionException e) {
						e.printStackTrace();
					}
				}
				if(part!=null){
					unit=(part.getPartUnit()==null?"":part.getPartUnit());
					partDesc=(part.getDescription()==null?"":part.getDescription());
					if(part.getPartInventory()!=null){
						pricePerUnit=ClientUtil.getNumberString(part.getPartInventory().getListPrice(), 4);
						stdCost=ClientUtil.getNumberString((part.getPartInventory().getStandardCost()==null?0:part.getPartInventory().getStandardCost()), 4);
						cost=(part.getPartInventory().getAverageCost()==null?"0":ClientUtil.getAvgNumberString(part.getPartInventory().getAverageCost(),this.getRequest()));
						revision=(part.getRevision()==null?"":part.getRevision());	
					}else{
						pricePerUnit="0";
						stdCost="0";
					}
				}
			}
			// A newly added line always starts with quantity 1, whatever the lookup found.
			this.partQty="1";
		}
		 // The remaining fields come from the item in both modes, with null mapped to blank.
		 discount=(qoItem.getDiscount()==null?"":ClientUtil.getNumberString(qoItem.getDiscount(), 4));
		 taxRate=(qoItem.getTaxRate()==null?"":ClientUtil.getNumberString(qoItem.getTaxRate(), 4));
		 shipVia=(qoItem.getShipVia()==null?"":qoItem.getShipVia());
		 refDocTwos=qoItem.getRefDocTwoes();
		 shipTerm=(qoItem.getDelivery()==null?"":qoItem.getDelivery());
		 status=(qoItem.getStatus()==null?"":qoItem.getStatus());
		 // The parent quote is loaded by number to supply currency and a fallback status: a blank
		 // item status takes the quote's status.
		 Quote qo=new ClientUtil().getQuoteByQuoteNumber(this.getRequest(),this.getQo());
		 if("".equalsIgnoreCase(status)){
			status=qo.getStatus();
		 }
		 currency=qo.getCurrency();
		 partType=(qoItem.getPartType()==null?"":qoItem.getPartType());
		 partNumber=(qoItem.getPartNumber()==null?"":qoItem.getPartNumber());
		 comments=(qoItem.getQuoteItemComments()==null?"":qoItem.getQuoteItemComments());
		 privateNotes=(qoItem.getQuoteItemPrivateNotes()==null?"":qoItem.getQuoteItemPrivateNotes());
	}
	/**
	 * Gets the HTML code of this page
	 * 
	 * @return Not null
	 */
	@Override
	public String getHtml() {
		// init runs on every call, so the fields are refilled from the current item before each
		// render.
		init();
		String html = "";
		html+="<p>";
		html += BB2MobileTranslator.getColonString("QuoteUpdatePartType.QOId");
		html += escapeHtml(this.getQO());
		html+="</p>";
		html+="<p>";
		html += BB2MobileTranslator.getColonString("SalesOrderDetailPage.Part");
		html += escapeHtml(partNumber)+","+escapeHtml(partType)+","+escapeHtml(partDesc);
		html+="</p>";
		html+="<div>"+"<table border=\"0\" cellspacing=\"1\" cellpadding=\"0\">"+"<tr>";
		html+="<td>"+BB2MobileTranslator.getColonString("UpdateSalesOrderPartOrNACheck.partQty")+"</td>";
		// Each input's id and name match the field name, which is the request parameter the next
		// step receives.
		html+="<td><input type=\"text\" value=\"" + partQty + "\" id=\"partQty\" name=\"partQty\"></td></tr>";
		
		html+="<tr>";
		html+="<td>" +BB2MobileTranslator.getColonString("UpdateSalesOrderPartOrNACheck.UOM")+"</td>";
		html += "<td><input type=\"text\" value=\"" + escapeHtml(unit) + "\" id=\"unit\" name=\"unit\"></td></tr>";
		
		html+="<tr>";
		html+="<td>" +BB2MobileTranslator.getColonString("UpdateSalesOrderPartOrNACheck.PriceUOM")+"</td>";
		// A user who may not see a value gets none in the page: it is kept in the session for the
		// save (QuoteAddPage) in place of the field it would post.
		if(!Util.haveViewSalesPricePermission(this.getRequest())){
			// Session keys qoPricePerUnit, qoCost, qoStdCost, qoDiscount and qoTaxRate each hold
			// one value that was withheld from the form.
			this.getRequest().getSession().setAttribute("qoPricePerUnit", pricePerUnit);
			html+="<td>"+escapeHtml(currency)+" "+BB2MobileTranslator.getString("Permission.NoPermission")+"</td></tr>";
		}else{
			html+="<td><input type=\"text\" value=\"" + pricePerUnit + "\" id=\"pricePerUnit\" name=\"pricePerUnit\">"+escapeHtml(currency)+"</td></tr>";
		}
		
		
		html+="<tr>";
		html+="<td>"+BB2MobileTranslator.getColonString("UpdateSalesOrderPartOrNACheck.AvgCost") +"</td>";
		if(!Util.haveViewInventoryCostPermission(this.getRequest())){
			this.getRequest().getSession().setAttribute("qoCost", cost);
			html+="<td>"+BB2MobileTranslator.getString("Permission.NoPermission");
		}else{
			html+="<td><input type=\"text\" value=\"" + cost + "\" id=\"cost\" name=\"cost\">";
		}
		
		// The currency suffix and row close are appended after either branch, so the no-permission
		// text also shows the currency.
		html+=escapeHtml(currency)+"</td></tr><tr>";
		html+="<td>"+BB2MobileTranslator.getColonString("QuoteUpdatePartOrNACheck.StdCost")+"</td>";
		
		if(!Util.haveViewInventoryCostPermission(this.getRequest())){
			this.getRequest().getSession().setAttribute("qoStdCost", stdCost);
			html+="<td>"+BB2MobileTranslator.getString("Permission.NoPermission");
		}else{
			html+="<td><input type=\"text\" value=\"" + stdCost + "\" id=\"stdCost\" name=\"stdCost\">";
		}
		
		// This closes the standard cost row the same way as the average cost row above.
		html+=escapeHtml(currency)+"</td></tr><tr>";
		html+="<td>"+BB2MobileTranslator.getColonString("UpdateSalesOrderPartOrNACheck.Disc")+"</td>";
		if(!Util.haveViewSalesPricePermission(this.getRequest())){		
			this.getRequest().getSession().setAttribute("qoDiscount", discount);
			html += "<td>"+BB2MobileTranslator.getString("Permission.NoPermission")+"</td></tr>";
		}else{
			html += "<td><input type=\"text\" value=\"" + discount + "\" id=\"discount\" name=\"discount\"></td></tr>";
		}
		
		html+="<tr>";
		html+="<td>" +BB2MobileTranslator.getColonString("UpdateSalesOrderPartOrNACheck.Tax")+"</td>";
		if(!Util.haveViewSalesPricePermission(this.getRequest())){		
			this.getRequest().getSession().setAttribute("qoTaxRate", taxRate);
			html+="<td>"+BB2MobileTranslator.getString("Permission.NoPermission")+"</td></tr>";
		}else{
			html+="<td><input type=\"text\" value=\"" + taxRate + "\" id=\"taxRate\" name=\"taxRate\"></td></tr>";
		}
		html+="<tr>";
		html+="<td>" +BB2MobileTranslator.getColonString("UpdateSalesOrderPartOrNACheck.ItemShipVia")+"</td>";
		html+="<td><input type=\"text\" value=\"" + escapeHtml(shipVia) + "\" id=\"shipVia\" name=\"shipVia\"></td></tr>";
		
		html+="<tr>";
		html+="<td>" +BB2MobileTranslator.getColonString("UpdateSalesOrderPartOrNACheck.Revision")+"</td>";
		html+="<td><input type=\"text\" value=\"" + escapeHtml(revision) + "\" id=\"revision\" name=\"revision\"></td></tr>";
		
		html+="<tr>";
		html+="<td>" +BB2MobileTranslator.getColonString("QuoteUpdatePartOrNACheck.ShipTerm")+"</td>";
		html+="<td><input type=\"text\" value=\"" + escapeHtml(shipTerm) + "\" id=\"shipTerm\" name=\"shipTerm\"></td></tr>";
		
		html+="<tr>";
		html+="<td>" +BB2MobileTranslator.getColonString("UpdateSalesOrderPartOrNACheck.Status")+"</td>";
		// Util builds the status drop-down from the current status and the field name "status".
		html+="<td>"+Util.getQtStatusComboBox(status,"status")+"</td></tr>";

		html+="<tr>";
		html+="<td>" +BB2MobileTranslator.getColonString("UpdateSalesOrderPartOrNACheck.Comments")+"</td>";
		// Comments and private notes are escaped inside the textarea so that markup in them
		// renders as text.
		html+="<td><textarea id=\"comments\" name=\"comments\" class=\"textarea\">" + escapeHtml(comments) + "</textarea></td></tr>";
		
		html+="<tr>";
		html+="<td>" +BB2MobileTranslator.getColonString("UpdateSalesOrderPartOrNACheck.PrivateNotes")+"</td>";
		html+="<td><textarea id=\"privateNotes\" name=\"privateNotes\" class=\"textarea\">" + escapeHtml(privateNotes) + "</textarea></td></tr>";
		
		// The final row holds the shared navigation buttons from HtmlButton.
		html += "<tr><td colspan=\"2\" align=\"left\">"
				+ HtmlButton.getNextAndGoBack() + "</td></tr></table></div>";
		return html;
		
	}
	/**
	 * Joins the quote number and the item number with a dot; for example, quote Q100 and item 3
	 * give "Q100.3". The item's primary key must be set.
	 */
	private String getQO(){
		return this.getQo()+"."+this.getQoItem().getPk().getQuoteItemNumber();
	}
	/**
	 * Replaces the five HTML-special characters with entities and copies all others unchanged. For
	 * example, A&B "x" becomes A&amp;B &quot;x&quot;; null input returns null.
	 */
	private static String escapeHtml(String s){
		if(s==null){
			return null;
		}
		StringBuilder sb=new StringBuilder(s.length());
		for(int i=0;i<s.length();i++){
			char c=s.charAt(i);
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
	/**
	 * Gets the simple name of the next step
	 * 
	 * @return The simple class name of the step class
	 */
	@Override
	public String getNextStep() {
		// The step name is the simple class name, which is how the flow identifies the page to
		// show next.
		return QuoteUpdateFinished.class.getSimpleName();
	}

	/**
	 * Gets the simple name of the current step
	 * 
	 * @return The simple Class name of the step class
	 */
	@Override
	public String getStep() {
		
		// Returns this class's own simple name, so the current step matches the page class.
		return QuoteUpdatePartOrNACheck.class.getSimpleName();
	}
}
