/*
 * Builds the read-only HTML summary of one quote item at the end of the mobile quote-update flow.
 * getHtml first calls init, which copies the item's fields into string fields, with blanks for
 * nulls and numbers formatted to four places. init also looks up the parent quote to get its
 * currency. getHtml then writes one translated label and value paragraph per field and ends with a
 * button that depends on the edit flag. Text values are HTML-escaped. Prices pass through
 * Util.getPricePermission, and costs are replaced by a no-permission message unless the request
 * may view inventory cost.
 */
package bb.mobile;

import bb.access.po.Quote;
import bb.access.po.QuoteItem;
import bb.common.PartPK;
import bb.mobile.i18n.BB2MobileTranslator;

import java.util.Set;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class QuoteUpdateFinished  extends QuoteAddAbstractPage{

	/**
	 * Display strings filled by init; each must be set before getHtml reads it.
	 */
	private String partType,partNumber,partQty,comments,privateNotes,unit,pricePerUnit,cost,discount,taxRate,shipVia;
	private Set refDocOnes;
	private String revision,shipTerm,stdCost,status,extendPrice,partDesc,partForm;

	public QuoteUpdateFinished(HttpServletRequest r, HttpServletResponse p) {
		super(r, p);
	}

	private String currency = "";

	/**
	 * Must run before any field is read, which getHtml does on its first line. With no quote item
	 * it returns at once, and every field keeps its previous value.
	 */
	private void init(){
		QuoteItem qoItem = getQoItem();
		if(qoItem == null){
			return;
		}

		unit = qoItem.getUnit() != null ? qoItem.getUnit(): "";
		// Numeric fields use ClientUtil.getNumberString with 4 as the second argument, while cost
		// goes through getAvgNumberString with the request instead.
		pricePerUnit = qoItem.getPricePerUnit() != null ? ClientUtil.getNumberString(qoItem.getPricePerUnit(), 4): "";
		cost = qoItem.getCost() != null ? ClientUtil.getAvgNumberString(qoItem.getCost(), getRequest()): "";
		stdCost = qoItem.getStdCost() != null ? ClientUtil.getNumberString(qoItem.getStdCost(), 4): "";
		discount = qoItem.getDiscount() != null ? ClientUtil.getNumberString(qoItem.getDiscount(), 4): "";
		taxRate = qoItem.getTaxRate() != null ? ClientUtil.getNumberString(qoItem.getTaxRate(), 4): "";
		shipVia = qoItem.getShipVia() != null ? qoItem.getShipVia() : "";
		refDocOnes = qoItem.getRefDocTwoes();
		revision = qoItem.getRevision() != null ? qoItem.getRevision() : "";
		shipTerm = qoItem.getDelivery() != null ? qoItem.getDelivery() : "";
		status = qoItem.getStatus() != null ? qoItem.getStatus() : "";

		partType = qoItem.getPartType() != null ? qoItem.getPartType() : "";
		partNumber = qoItem.getPartNumber() != null ? qoItem.getPartNumber() : "";
		partQty = qoItem.getQuoteQuantity() != null ? ClientUtil.getNumberString(qoItem.getQuoteQuantity(), 4): "";
		comments = qoItem.getQuoteItemComments() != null ? qoItem.getQuoteItemComments() : "";
		privateNotes = qoItem.getQuoteItemPrivateNotes()  != null ? qoItem.getQuoteItemPrivateNotes() : "";
		extendPrice = qoItem.getExtendPrice() != null ? ClientUtil.getNumberString(qoItem.getExtendPrice(), 4): "";
		// The default "INVENTORY" is what getPartDesc passes as the source for the description
		// lookup when the item has no source of its own.
		partForm =  qoItem.getPartFrom() != null ? qoItem.getPartFrom() : "INVENTORY";
		// The quote is fetched again by its number only to read its currency, which getHtml
		// appends after the price and cost values.
		Quote qo = new ClientUtil().getQuoteByQuoteNumber(getRequest(), getQo());
		currency = qo.getCurrency();
	}


	@Override
	public String getHtml(){
		init();
		String html = "";
		html = html + "<p>";
		html = html + BB2MobileTranslator.getColonString("QuoteUpdatePartType.QOId");
		html = html + getQoit();
		html = html + "</p>";

		html = html + "<div>";
		html = html + "<p>";
		html = html + BB2MobileTranslator.getColonString("SalesOrderDetailPage.Part");
		html = html + escapeHtml(partNumber) + ","+ escapeHtml(partType);
		// getPartDesc performs a fresh lookup on every call, so this check and the append each run
		// one.
		if(getPartDesc() != null && !"".equals(getPartDesc())){
			html = html + "," + escapeHtml(getPartDesc());
		}
		html = html + "</p>";

		html = html + "<p>";
		html = html + BB2MobileTranslator.getColonString("UpdateSalesOrderPartOrNACheck.partQty");
		html = html + partQty;
		html = html + "</p>";

		html = html + "<p>";
		html = html + BB2MobileTranslator.getColonString("UpdateSalesOrderPartOrNACheck.UOM");
		html = html + escapeHtml(unit);
		html = html + "</p>";

		html = html + "<p>";
		html = html + BB2MobileTranslator.getColonString("UpdateSalesOrderPartOrNACheck.PriceUOM");
		// Both the price and the currency are written; the price shown is whatever
		// Util.getPricePermission returns for this request.
		html = html + Util.getPricePermission(pricePerUnit, getRequest()) + " " + currency;
		html = html + "</p>";

		html = html + "<p>";
		html = html + BB2MobileTranslator.getColonString("UpdateSalesOrderPartOrNACheck.AvgCost");
		// A single permission check covers two paragraphs, average cost and standard cost. In both
		// branches the closing tag after the branch ends the standard-cost paragraph.
		if(!Util.haveViewInventoryCostPermission(getRequest())){
			html = html +BB2MobileTranslator.getString("Permission.NoPermission") +" "+ currency;
			html = html + "</p>";

			html = html + "<p>";
			html = html + BB2MobileTranslator.getColonString("QuoteUpdatePartOrNACheck.StdCost");
			html = html +BB2MobileTranslator.getString("Permission.NoPermission") +" "+ currency;
		}else{
			html = html + cost +" "+ currency;
			html = html + "</p>";

			html = html + "<p>";
			html = html + BB2MobileTranslator.getColonString("QuoteUpdatePartOrNACheck.StdCost");
			html = html + stdCost +" "+ currency;
		}
		html = html + "</p>";

		html = html + "<p>";
		html = html + BB2MobileTranslator.getColonString("UpdateSalesOrderPartOrNACheck.Disc");
		html = html + Util.getPricePermission(discount, getRequest());
		html = html + "</p>";

		html = html + "<p>";
		html = html + BB2MobileTranslator.getColonString("UpdateSalesOrderPartOrNACheck.Tax");
		html = html + Util.getPricePermission(taxRate, getRequest());
		html = html + "</p>";

		html = html + "<p>";
		html = html + BB2MobileTranslator.getColonString("SalesOrderDetailPage.Total");
		html = html + Util.getPricePermission(extendPrice, getRequest());
		html = html + "</p>";


		html = html + "<p>";
		html = html + BB2MobileTranslator.getColonString("UpdateSalesOrderPartOrNACheck.ItemShipVia");
		html = html + escapeHtml(shipVia);
		html = html + "</p>";

		html = html + "<p>";
		html = html + BB2MobileTranslator.getColonString("UpdateSalesOrderPartOrNACheck.Revision");
		html = html + escapeHtml(revision);
		html = html + "</p>";

		html = html + "<p>";
		html = html + BB2MobileTranslator.getColonString("QuoteUpdatePartOrNACheck.ShipTerm");
		html = html + escapeHtml(shipTerm);
		html = html + "</p>";

		html = html + "<p>";
		html = html + BB2MobileTranslator.getColonString("UpdateSalesOrderPartOrNACheck.Status");
		// The status is shown as a translation rather than raw text. Spaces become underscores in
		// the key, so "In Progress" looks up "ListPage.In_Progress".
		html = html + BB2MobileTranslator.getString("ListPage." + status.replace(" ", "_"));
		html = html + "</p>";

		html = html + "<p>";
		html = html + BB2MobileTranslator.getColonString("UpdateSalesOrderPartOrNACheck.Comments");
		html = html + escapeHtml(comments);
		html = html + "</p>";

		html = html + "<p>";
		html = html + BB2MobileTranslator.getColonString("UpdateSalesOrderPartOrNACheck.PrivateNotes");
		html = html + escapeHtml(privateNotes);
		html = html + "</p>";

		// The comparison ignores case, so "TRUE" also gives the OK button. Any other value, or
		// null, gives the finish-and-keep-adding button.
		if(getIsEdit() != null && "true".equalsIgnoreCase(getIsEdit())){
			html = html + HtmlButton.getOkButton();
		}else{
			html = html + HtmlButton.getFinishedAndKeepAdd();
		}
		html = html + "</div>";

		return html;
	}

	/**
	 * Replaces the five characters &, <, >, " and ' with entities and copies everything else
	 * unchanged. For example, A&B "x" becomes A&amp;B &quot;x&quot;. Null is returned as null.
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

	/**
	 * Joins the quote number and the item number with a dot, so quote Q100 item 3 gives "Q100.3".
	 */
	private String getQoit(){
		return getQo()+"."+ getQoItem().getPk().getQuoteItemNumber();
	}

	@Override
	public String getNextStep() {

		return MobileConstant.finished;
	}

	/**
	 * A part number of NA, in any case, skips the lookup and returns an empty string. Otherwise
	 * the description is fetched by part number and part type from the source held in partForm.
	 */
	private String getPartDesc(){
		String desc = "";	
		if(partNumber != null && "NA".equals(partNumber.toUpperCase())){
			return "";
		}

		PartPK pk = new PartPK(partNumber, partType);
		desc = ClientUtil.getPartDesc(partForm, pk, getRequest(), getResponse());
		return desc;
	}

	@Override
	public String getStep() {
		// This step's identifier is the simple class name, "QuoteUpdateFinished".
		return QuoteUpdateFinished.class.getSimpleName();
	}

}
