/*
 * Renders the read-only summary of a sales order line item as an HTML fragment for the mobile
 * client. getHtml first calls init, which copies the item from getSoItem into display strings,
 * using empty text or defaults for missing values, four decimals for numbers and Util for dates.
 * The order itself is fetched once to supply the currency and a fallback status. Each row pairs a
 * translated label with a value, free text is escaped, and the closing button depends on edit
 * mode.
 */
package bb.mobile;

import bb.access.po.SalesOrderItem;
import bb.common.PartPK;
import bb.common.SalesOrderVO;
import bb.mobile.i18n.BB2MobileTranslator;

import java.util.Set;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class SalesOrderUpdateFinished extends SalesOrderAddAbstractPage{

	private String unit;
	private String pricePerUnit;
	private String cost;
	private String discount;
	private String taxRate;
	private String shipVia;	
	private Set   refDocOnes;
	private String revision;
	private String deliveryDate;
	private String arriveDate;
	private String original;
	private String status;
	private String comments;
	private String privateNodes;
	private String partType;
	private String partOrNA;
	private String qty;
	private String extendPrice;
	private String partDesc;
	private String partForm;
	
	public SalesOrderUpdateFinished(HttpServletRequest request,HttpServletResponse response) {
		super(request,response);
	}
	
	/**
	 * Filled from the order in init and appended after the price and cost rows.
	 */
	private String currency  = "";
	
	/**
	 * Must run before getHtml reads any field; with no item it returns early and leaves the fields
	 * unset.
	 */
	private void init(){
		SalesOrderItem soItem = getSoItem();
		if(soItem == null){
			return;
		}
		
		unit = soItem.getUnit()!= null? soItem.getUnit(): "";
		
		pricePerUnit = soItem.getPricePerUnit() != null ?	ClientUtil.getNumberString(soItem.getPricePerUnit(),4): "";
		
		// Cost, unlike the other amounts, goes through the average-number formatter, which also
		// takes the request.
		cost = soItem.getCost() != null ? ClientUtil.getAvgNumberString(soItem.getCost(), getRequest()): "";

		discount = soItem.getDiscount() != null ? ClientUtil.getNumberString(soItem.getDiscount(),4) : "";

		taxRate = soItem.getTaxRate() != null ? ClientUtil.getNumberString(soItem.getTaxRate(),4): "";

		shipVia = soItem.getShipVia()!= null? soItem.getShipVia(): "";

		refDocOnes = soItem.getRefDocOnes();

		revision = soItem.getRevision() != null? soItem.getRevision(): "";

		deliveryDate = soItem.getDeliveryDate() != null? Util.getStringFromDate(soItem.getDeliveryDate()): "";

		arriveDate = soItem.getArriveDate() != null ? Util.getStringFromDate(soItem.getArriveDate()): "";

        original = soItem.getOriginal() != null ? Util.getStringFromDate(soItem.getOriginal()): "";

        status = soItem.getStatus()!= null ? soItem.getStatus(): "";
        // Fall back to the order's status and take the currency from the order.
        SalesOrderVO salesOrder = new ClientUtil().getSalesOrderBySalesOrderNumber(getResponse(), getRequest(), getSo());
		if("".equalsIgnoreCase(status)){
        	status = salesOrder.getStatus();
        }
        this.currency = salesOrder.getCurrency();
        comments           = soItem.getSalesOrderItemComments()!=null? soItem.getSalesOrderItemComments(): "";

        privateNodes       = soItem.getSalesOrderItemPrivateNotes()!=null? soItem.getSalesOrderItemPrivateNotes(): "";

        partType           = soItem.getPartType() != null ? soItem.getPartType(): "";

        partOrNA           = soItem.getPartNumber()!=null? soItem.getPartNumber(): "";

        // A missing quantity shows as 1 and a missing extended price as 0, not blank like the
        // other numbers.
        qty                = soItem.getQuantityOrdered()!= null ? ClientUtil.getNumberString(soItem.getQuantityOrdered(),4): "1";

        extendPrice        = soItem.getExtendPrice() != null ? ClientUtil.getNumberString(soItem.getExtendPrice(),4):"0";
        
        // A missing part source defaults to INVENTORY, which getPartDesc passes to the description
        // lookup.
        partForm           = soItem.getPartFrom() != null ? soItem.getPartFrom(): "INVENTORY";
			
	}

	public String getHtml() {
		init();
		String html = "";
		html += "<p>";
		html += BB2MobileTranslator.getColonString("UpdateSalesOrderPartOrNACheck.SOId");
		html += getSOID();
		html += "</p>";
		html += "<div>";
		html += "<p>";		
		html += BB2MobileTranslator.getColonString("SalesOrderDetailPage.Part");
		// Number and type always appear; the description is appended only when getPartDesc returns
		// non-empty text, so NA lines show just number and type.
		html += escapeHtml(partOrNA) + "," + escapeHtml(partType) ;
		if(this.getPartDesc() != null && !"".equals(getPartDesc())){
			html += "," + escapeHtml(this.getPartDesc());
		}
		html += "</p>";
		
		html += "<p>";
		html += BB2MobileTranslator.getColonString("UpdateSalesOrderPartOrNACheck.partQty");
		html += qty;
		html += "</p>";
		
		html += "<p>";
		html += BB2MobileTranslator.getColonString("UpdateSalesOrderPartOrNACheck.UOM");
		html += escapeHtml(unit);
		html += "</p>";
			
		html += "<p>";
		html += BB2MobileTranslator.getColonString("UpdateSalesOrderPartOrNACheck.PriceUOM");
		// Without sales price permission a translated no-permission text replaces the price, but
		// the currency is still appended; the cost row below does the same.
		if(!Util.haveViewSalesPricePermission(getRequest())){
			html+=  BB2MobileTranslator.getString("Permission.NoPermission")+" "+currency;
		}else{
			html += pricePerUnit + " " + currency;
		}
		html += "</p>";
		
		html += "<p>";
		html += BB2MobileTranslator.getColonString("UpdateSalesOrderPartOrNACheck.AvgCost");
		if(!Util.haveViewInventoryCostPermission(getRequest())){
			html+=  BB2MobileTranslator.getString("Permission.NoPermission");
		}else{
			html += cost ;
		}
		html +=" "+currency+ "</p>";
		
		html += "<p>";
		html += BB2MobileTranslator.getColonString("UpdateSalesOrderPartOrNACheck.Disc");
		// Discount, tax and total go through Util.getPricePermission with the request instead of a
		// local permission check.
		html += Util.getPricePermission(discount, getRequest());
		html += "</p>";
		
		html += "<p>";
		html += BB2MobileTranslator.getColonString("UpdateSalesOrderPartOrNACheck.Tax");
		html += Util.getPricePermission(taxRate,getRequest());
		html += "</p>";
		
		html += "<p>";
		html += BB2MobileTranslator.getColonString("SalesOrderDetailPage.Total");
		html += Util.getPricePermission(this.extendPrice,getRequest());
		html += "</p>";
		
		html += "<p>";
		html += BB2MobileTranslator.getColonString("UpdateSalesOrderPartOrNACheck.ItemShipVia");
		html += escapeHtml(shipVia);
		html += "</p>";
		
		html += "<p>";
		html += BB2MobileTranslator.getColonString("UpdateSalesOrderPartOrNACheck.Revision");
		html += escapeHtml(revision);
		html += "</p>";
		
		html += "<p>";
		html += BB2MobileTranslator.getColonString("UpdateSalesOrderPartOrNACheck.DateReq");
		html += deliveryDate;
		html += "</p>";
		
		html += "<p>";
		html += BB2MobileTranslator.getColonString("UpdateSalesOrderPartOrNACheck.ArrivalDate");
		html += arriveDate;
		html += "</p>";
		
		html += "<p>";
		html += BB2MobileTranslator.getColonString("UpdateSalesOrderPartOrNACheck.OriginalDate");
		html +=  original;
		html += "</p>";
		
		html += "<p>";
		html += BB2MobileTranslator.getColonString("UpdateSalesOrderPartOrNACheck.Status");
		// The status becomes a translation key by swapping spaces for underscores, so In Process
		// looks up ListPage.In_Process.
		html +=  BB2MobileTranslator.getString("ListPage."+status.replace(" ", "_"));
		html += "</p>";
		
		html += "<p>";
		html += BB2MobileTranslator.getColonString("UpdateSalesOrderPartOrNACheck.Comments");
		html +=  escapeHtml(comments);
		html += "</p>";
		
		html += "<p>";
		html += BB2MobileTranslator.getColonString("UpdateSalesOrderPartOrNACheck.PrivateNotes");
		html +=  escapeHtml(privateNodes);
		html += "</p>";
		
		// Edit mode, matched case-insensitively on true, ends with an OK button; otherwise the
		// finished-and-keep-adding button is shown.
		if(this.getIsEdit() != null && "true".equalsIgnoreCase(getIsEdit())){
			html += HtmlButton.getOkButton();
		}else{
			html += HtmlButton.getFinishedAndKeepAdd();
		}
		html += "</div>";

		return html;
	}
	
	/**
	 * Ampersands are replaced first so entities added by later replacements are not escaped again;
	 * a<b & c becomes a&lt;b &amp; c, and null yields empty text.
	 */
	private static String escapeHtml(String s){
		if(s == null){
			return "";
		}
		return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;")
				.replace("\"", "&quot;").replace("'", "&#39;");
	}
	
	/**
	 * Joins the order number and item number with a dot, so order 1001 and item 3 give 1001.3.
	 */
	private String getSOID(){
		return this.getSo() + "."  + this.getSoItem().getPk().getSalesOrderItemNumber();
	}
	
	
	/**
	 * Returns the finished constant as the step that follows this page.
	 */
	public String getNextStep(){
		return MobileConstant.finished;
	}

	/**
	 * Identifies this page by its simple class name.
	 */
	public String getStep(){
		return SalesOrderUpdateFinished.class.getSimpleName();
	}
	
	/**
	 * A part number of NA in any letter case means no part, so no lookup is made; otherwise number
	 * and type form a PartPK that ClientUtil resolves using the part source set in init.
	 */
	private String getPartDesc(){
		String desc = "";
		if(this.partOrNA != null){
			if("NA".equals(this.partOrNA.toUpperCase())){
				return "";
			}
		}
		PartPK pk = new PartPK(this.partOrNA,this.partType);
		desc = ClientUtil.getPartDesc(this.partForm, pk, this.getRequest(), this.getResponse());
		return desc;
	}
}
