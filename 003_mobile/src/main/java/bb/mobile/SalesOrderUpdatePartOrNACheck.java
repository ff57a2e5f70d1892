/*
 * Builds the HTML form for one step of a mobile sales-order flow, in which a user edits the fields
 * of one sales-order item. getHtml first calls init, which fills the instance fields in one of two
 * ways. In edit mode they come from the saved item; otherwise they come from a tool or part
 * record, whose list price is multiplied by the order's exchange rate. getHtml then writes one
 * table row per field. For users without the matching view permission, it replaces the price,
 * cost, discount and tax inputs with a notice and stores their values in the session. getStep and
 * getNextStep name this step and the following one by their classes' simple names.
 */
package bb.mobile;

import bb.access.po.SalesOrderItem;
import bb.common.PartPK;
import bb.common.PartVO;
import bb.common.SalesOrderVO;
import bb.common.ToolVO;
import bb.mobile.dao.UtilDao;
import bb.mobile.i18n.BB2MobileTranslator;
import bb.mobile.server.ServerActionException;
import bb.mobile.server.ServerActionManager;

import java.math.BigDecimal;
import java.util.Set;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class SalesOrderUpdatePartOrNACheck extends SalesOrderAddAbstractPage 
{

	public SalesOrderUpdatePartOrNACheck(HttpServletRequest request,HttpServletResponse response) 
	{
		super(request,response);
	}
	/**
	 * Defaults stay in place when no tool or part is found: unit empty, price "0" and cost "0".
	 */
	private String unit 		= "";
	private String pricePerUnit = "0";
	private String cost         = "0";
	private String discount;
	private String taxRate;
	private String shipVia;
	private Set refDocOnes;
	private String revision = "";
	private String deliveryDate;
	private String arriveDate;
	private String original;
	private String status;
	private String comments;
	private String privateNodes;
	private String partType;
	private String partOrNA;
	private String partDesc = "";
	private String currency = "";
	
	/**
	 * The step id is the class's simple name, so renaming the class changes the id other code may
	 * compare against.
	 */
	public String getStep() {
		return this.getClass().getSimpleName();
	}
	/**
	 * Every field read by getHtml is set here, so getHtml must call this before it builds any
	 * markup.
	 */
	private void init()	{
		
		SalesOrderItem soItem 	= getSoItem();
		
		// Edit mode applies when isEdit is "true" in any letter case. The saved item's own cost,
		// revision, unit and price are shown, and nothing is re-priced from inventory.
		if( (getIsEdit() != null) && (getIsEdit().equalsIgnoreCase("true")) )	{
			// Cost goes through getAvgNumberString with the request, while price goes through
			// getNumberString with 4 as its second argument. A null value becomes an empty string
			// here, not the "0" default.
			cost 				= ( soItem.getCost() !=  null )					 ? ClientUtil.getAvgNumberString(soItem.getCost(), getRequest()) : "";
			revision      		= ( soItem.getRevision() !=  null )      ? soItem.getRevision()                     : "";
			unit		        = ( soItem.getUnit()     !=  null )      ? soItem.getUnit()              : "";
			pricePerUnit   		= ( soItem.getPricePerUnit() !=  null ) ? ClientUtil.getNumberString(soItem.getPricePerUnit(),4)  : "";
		}else{
			// The "TOOL ROOM" match ignores case. Items from there are looked up with getToolByPk,
			// and all others go to findPart in the else branch.
			if(soItem != null && "TOOL ROOM".equalsIgnoreCase(soItem.getPartFrom())){//set Tool Price
				ToolVO tool = null;
				
				try
				{
					// The lookup runs only when both a key and a part type are present; otherwise
					// tool stays null and the field defaults are kept.
					if(soItem.getPk() != null && soItem.getPartType() != null){
					   tool = ServerActionManager.getInstance(getRequest()).getToolByPk(new PartPK(soItem.getPartNumber(),soItem.getPartType()));										 
					}
					
					if ( tool != null )	{
						revision      = ( tool.getRevision() != null ) ? tool.getRevision() : "";
						unit 		  = ( tool.getPartUnit() != null)  ? tool.getPartUnit() : "";
						partDesc      = ( tool.getDescription() != null) ? tool.getDescription() :"";
						if(tool.getPartInventory() != null){
						  	// The list price is converted to the order's currency. For example, a
						  	// list price of 10 with an exchange rate of 1.25 gives 12.50 before
						  	// formatting.
						  	pricePerUnit  = ClientUtil.getNumberString(calculateSOItemPrice(tool.getPartInventory().getListPrice()),4);
						  	cost		  = (tool.getPartInventory().getAverageCost() != null) ? ClientUtil.getAvgNumberString(tool.getPartInventory().getAverageCost(), getRequest()) : "";
						}else{
							// With no inventory record the price is reset to "0", and cost keeps
							// whatever value it held.
							pricePerUnit = "0";
						}
					}

				}
				catch(ServerActionException e1)
				{
				  // A failed lookup is only printed, so the page still renders with the defaults
				  // or with any fields set before the exception.
				  e1.printStackTrace();
				}
				
				
			}else{//set Part Price
				PartVO part = null;
				try
				{
					// This mirrors the tool branch, with the same guard and the same exchange-rate
					// pricing.
					if(soItem != null && soItem.getPk() != null && soItem.getPartType() != null){
					   part = ServerActionManager.getInstance(getRequest()).findPart(new PartPK(soItem.getPartNumber(),soItem.getPartType()));										 
					}
					
					if ( part != null )	{
						revision      		= ( part.getRevision()  != null) ? part.getRevision() : "";
						unit	           = ( part.getPartUnit() != null) ? part.getPartUnit() : "";
						partDesc           = ( part.getDescription() != null) ? part.getDescription() :"";
						if(part.getPartInventory() != null){
							pricePerUnit   	   = ClientUtil.getNumberString(calculateSOItemPrice(part.getPartInventory().getListPrice()),4);
							cost			   = (part.getPartInventory().getAverageCost() != null) ? ClientUtil.getAvgNumberString(part.getPartInventory().getAverageCost(), getRequest()) : "";
						}else{
							pricePerUnit = "0";
						}
					}

				}
				catch(ServerActionException e1)
				{
				  e1.printStackTrace();
				}
				
			}
		}
		
	    // From here on, the fields come from the item in both new and edit mode.
	    discount      =       ( soItem.getDiscount() !=  null )    ? ClientUtil.getNumberString(soItem.getDiscount(),4)      : "";
	    taxRate       =       ( soItem.getTaxRate() !=  null )     ? ClientUtil.getNumberString(soItem.getTaxRate(),4)       : "";
	    shipVia       =       ( soItem.getShipVia() !=  null )     ? soItem.getShipVia()                     : "";

	    refDocOnes    =       soItem.getRefDocOnes();
	    deliveryDate  =       ( soItem.getDeliveryDate() !=  null )  ? Util.getStringFromDate(soItem.getDeliveryDate())     : "";
	    arriveDate    =       ( soItem.getArriveDate() !=  null )    ? Util.getStringFromDate(soItem.getArriveDate())       : "";
	    original      =       ( soItem.getOriginal() !=  null )     ? Util.getStringFromDate(soItem.getOriginal())       : "";
	    status      =         ( soItem.getStatus() !=  null )     ? soItem.getStatus()       : "";
	    // The order is fetched by its number so that its status and currency can be read.
	    SalesOrderVO salesOrder = new ClientUtil().getSalesOrderBySalesOrderNumber(getResponse(), getRequest(), getSo());
	    // A blank status, or exactly "NOT REVIEWED" (the check is case-sensitive), is replaced by
	    // the order's own status.
	    if("".equalsIgnoreCase(status) || "NOT REVIEWED".equals(status)){
	    	status = salesOrder.getStatus();
	    }
	    // The price is labelled with this order currency, while cost is labelled with the company
	    // currency further down.
	    currency = salesOrder.getCurrency();
	    comments      =       ( soItem.getSalesOrderItemComments() !=  null )  ? soItem.getSalesOrderItemComments()        : "";
	    privateNodes  =       ( soItem.getSalesOrderItemPrivateNotes() !=  null )  ? soItem.getSalesOrderItemPrivateNotes() : "";
	    partType      =       ( soItem.getPartType()      !=  null )  ? soItem.getPartType()        : "";
	    partOrNA      =       ( soItem.getPartNumber()      !=  null )  ? soItem.getPartNumber()        : "";
    }
	// applies the sales order's exchange rate to the list price
	private BigDecimal calculateSOItemPrice(BigDecimal originalPrice) throws ServerActionException{
		// A new UtilDao reads the rate by sales order number on every call. The rate is multiplied
		// in unchanged, so a rate of 1 leaves the price as it is.
		return originalPrice.multiply(new UtilDao(getRequest()).getSOExchangeBySoNumber(getSo()));		
	}
	/**
	 * The output is built by string concatenation in a fixed order; the row order here is the
	 * order of the fields on the screen.
	 */
	public String getHtml() throws Exception {
		
		init();
		
		String html = "";
		html += "<p>";
		html += BB2MobileTranslator.getColonString("UpdateSalesOrderPartOrNACheck.SOId");
		// The heading reads as order number, a dot, then item number, so order 1001 item 3 shows
		// as "1001.3".
		html += escapeHtml(createSo());
		html += "</p>";
		html += "<p>";
		html += BB2MobileTranslator.getColonString("SalesOrderDetailPage.Part");
		html += escapeHtml(partOrNA) + "," + escapeHtml(partType) + "," + escapeHtml(partDesc);
		html += "</p>";
		html += "<div><table border=\"0\" cellspacing=\"1\" cellpadding=\"0\">";
		html += "<tr>";
		html += "<td>"+BB2MobileTranslator.getColonString("UpdateSalesOrderPartOrNACheck.partQty")+"</td>";
		html += "<td><input type=\"text\" value=\""+getPartQty()+"\" id=\"partQty\" name=\"partQty\"></td></tr>";
		
		html += "<tr>";
		html += "<td>"+BB2MobileTranslator.getColonString("UpdateSalesOrderPartOrNACheck.UOM")+"</td>";
		html += "<td><input type=\"text\" value=\""+escapeHtml(unit)+"\" id=\"unit\" name=\"unit\"></td></tr>";
		
		html += "<tr>";
		html += "<td>"+ BB2MobileTranslator.getColonString("UpdateSalesOrderPartOrNACheck.PriceUOM")+"</td>";
		// A user who may not see a value gets none in the page: it is kept in the session for the
		// save (SalesOrderAddPage) in place of the field it would post.
		if(!Util.haveViewSalesPricePermission(getRequest())){		
			getRequest().getSession().setAttribute("soPricePerUnit", pricePerUnit);
			html += "<td>"+BB2MobileTranslator.getString("Permission.NoPermission")+" "+escapeHtml(currency)+"</td></tr>";
		}else{
			html += "<td><input type=\"text\" value=\""+pricePerUnit+"\" id=\"pricePerUnit\" name=\"pricePerUnit\">"+escapeHtml(currency)+"</td></tr>";
		}
		html += "<tr>";
		html += "<td>"+ BB2MobileTranslator.getColonString("UpdateSalesOrderPartOrNACheck.AvgCost")+"</td>";
		// Cost depends on the inventory cost permission, and its hidden value goes to session key
		// soCost.
		if(!Util.haveViewInventoryCostPermission(getRequest())){
			getRequest().getSession().setAttribute("soCost", cost);
			html += "<td>"+BB2MobileTranslator.getString("Permission.NoPermission");
		}else{
			html += "<td><input type=\"text\" value=\""+cost+"\" id=\"cost\" name=\"cost\">";
		}		
		// The company currency is appended in both branches, so it appears even when the value
		// itself is hidden.
		html += Util.getCompanyCurrency(getRequest())+"</td></tr>";
		
		html += "<tr>";
		html += "<td>" +BB2MobileTranslator.getColonString("UpdateSalesOrderPartOrNACheck.Disc")+"</td>";
		// Discount and tax are controlled by the sales price permission, not by a permission of
		// their own.
		if( !Util.haveViewSalesPricePermission(getRequest())){
			getRequest().getSession().setAttribute("soDiscount", discount);
			html += "<td>"+BB2MobileTranslator.getString("Permission.NoPermission")+"</td></tr>";
		}else{
			html += "<td><input type=\"text\" value=\""+discount+"\" id=\"discount\" name=\"discount\"></td></tr>";
		}
		
		html += "<tr>";
		html += "<td>"+BB2MobileTranslator.getColonString("UpdateSalesOrderPartOrNACheck.Tax")+"</td>";
		if(!Util.haveViewSalesPricePermission(getRequest())){
			getRequest().getSession().setAttribute("soTaxRate", taxRate);
			html += "<td>"+BB2MobileTranslator.getString("Permission.NoPermission")+"</td></tr>";
		}else{
			html += "<td><input type=\"text\" value=\""+taxRate+"\" id=\"taxRate\" name=\"taxRate\"></td></tr>";
		}
		
		html += "<tr>";
		html += "<td>"+BB2MobileTranslator.getColonString("UpdateSalesOrderPartOrNACheck.ItemShipVia")+"</td>";
		html += "<td><input type=\"text\" value=\""+escapeHtml(shipVia)+"\" id=\"shipVia\" name=\"shipVia\"></td></tr>";
		
		html += "<tr>";
		html += "<td>"+BB2MobileTranslator.getColonString("UpdateSalesOrderPartOrNACheck.Revision")+"</td>";
		html += "<td><input type=\"text\" value=\""+escapeHtml(revision)+"\" id=\"revision\" name=\"revision\"></td></tr>";
		
		html += "<tr>";
		html += "<td>"+BB2MobileTranslator.getColonString("UpdateSalesOrderPartOrNACheck.DateReq")+"</td>";
		// Each date field pairs a text input with a submit button whose name is the field name
		// plus "Pick".
		html += "<td><input type=\"text\" value=\""+deliveryDate+"\" id=\"deliveryDate\" name=\"deliveryDate\">"+
				"<input type=\"submit\" name=\"deliveryDatePick\" id=\"deliveryDatePick\" value=\""+BB2MobileTranslator.getString("LinkButton")+"\"/></td></tr>";
		
		html += "<tr>";
		html += "<td>"+BB2MobileTranslator.getColonString("UpdateSalesOrderPartOrNACheck.ArrivalDate")+"</td>";
		html += "<td><input type=\"text\" value=\""+arriveDate+"\" id=\"arriveDate\" name=\"arriveDate\">"+
				"<input type=\"submit\" name=\"arriveDatePick\" id=\"arriveDatePick\" value=\""+BB2MobileTranslator.getString("LinkButton")+"\"/></td></tr>";
				
		html += "<tr>";
		html += "<td>"+BB2MobileTranslator.getColonString("UpdateSalesOrderPartOrNACheck.OriginalDate")+"</td>";
		html += "<td><input type=\"text\" value=\""+original+"\" id=\"original\" name=\"original\">"+
				"<input type=\"submit\" name=\"originalPick\" id=\"originalPick\" value=\""+BB2MobileTranslator.getString("LinkButton")+"\"/></td></tr>";
		
		html += "<tr>";
		html += "<td>"+BB2MobileTranslator.getColonString("UpdateSalesOrderPartOrNACheck.Status")+"</td>";
		// The combo box preselects the status chosen in init, including any fallback to the
		// order's status.
		html += "<td>"+Util.getStatusComboBox(status,"status")+"</td></tr>";
		
		html += "<tr>";
		html += "<td>"+BB2MobileTranslator.getColonString("UpdateSalesOrderPartOrNACheck.Comments")+"</td>";
		// Notes are escaped so that markup typed into them shows as text inside the textarea.
		html += "<td><textArea class=\"textarea\" id=\"comments\" name=\"comments\">"+escapeHtml(comments)+"</textArea></td></tr>";
		
		html += "<tr>";
		html += "<td>"+BB2MobileTranslator.getColonString("UpdateSalesOrderPartOrNACheck.PrivateNotes")+"</td>";
		html += "<td><textArea class=\"textarea\" id=\"privateNotes\" name=\"privateNotes\">"+escapeHtml(privateNodes)+"</textArea></td></tr>";
		
		// HtmlButton supplies the navigation row for moving forward or back.
		html += "<tr><td colspan=\"2\" align=\"left\">"+HtmlButton.getNextAndGoBack()+"</td></tr>";
		
		html += "</table></div>";

		return html;
	}
	/**
	 * A new item defaults to quantity 1. In edit mode the ordered quantity is shown through
	 * getNumberString with 4, and the value stays 1 if the quantity is null.
	 */
	private String getPartQty(){
		String value = "";
		value="1";
		if(this.getIsEdit() != null && "true".equalsIgnoreCase(this.getIsEdit())){
			BigDecimal qty = this.getSoItem().getQuantityOrdered();
			if(qty!=null){
				value = ClientUtil.getNumberString(qty, 4);
			}
		}
		return value;
	}
	private String createSo(){
    	// getSoItem must hold a key for this to work; the item number comes from that key.
    	return this.getSo()+"."+getSoItem().getPk().getSalesOrderItemNumber();
    }
	/**
	 * Replaces each of the five characters &, <, >, double quote and single quote with its entity
	 * and copies all other characters as they are. For example, a<b & "c" becomes a&lt;b &amp;
	 * &quot;c&quot;. Null input returns null.
	 */
	private static String escapeHtml(String value) {
		if (value == null) {
			return null;
		}
		// The builder starts at the input length; replacements only make the output longer, so it
		// grows as needed.
		StringBuilder sb = new StringBuilder(value.length());
		for (char c : value.toCharArray()) {
			switch (c) {
				case '&':  sb.append("&amp;");  break;
				case '<':  sb.append("&lt;");   break;
				case '>':  sb.append("&gt;");   break;
				case '"':  sb.append("&quot;"); break;
				case '\'': sb.append("&#39;");  break;
				default:   sb.append(c);
			}
		}
		return sb.toString();
	}
	public String getNextStep() {
		// After this form, the flow continues to SalesOrderUpdateFinished, named by its simple
		// class name in the same way as getStep.
		return SalesOrderUpdateFinished.class.getSimpleName();
	}

}
