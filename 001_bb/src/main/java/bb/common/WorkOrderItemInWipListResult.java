/*
 * Carries one row of a work-in-process listing: work order and item keys, the issued part, its
 * quantities, the originator, status and currency, three unit costs and two totals. Each value is
 * stored and returned as given, and the class computes nothing, so whoever builds the row must
 * fill in the totals. The ORDER_BY constants are sort expressions spanning the aliases wo, woi,
 * wois and pti. They let a caller sort by order, issued part, cost or issue date.
 */
package bb.common;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

public class WorkOrderItemInWipListResult implements Serializable {

	/**
	 * Sorts by work order number and then by item number, which keeps the items of one order
	 * together.
	 */
	public static final String ORDER_BY_WORKORDERNUMBER = "woi.pk.workOrderNumber,woi.pk.workOrderItemNumber";
	public static final String ORDER_BY_RELATEDDOC = "wois.referenceDoc1";
	/**
	 * Sorts on part number first and breaks ties on part type.
	 */
	public static final String ORDER_BY_PARTPK = "wois.partNumber,wois.partType";
	public static final String ORDER_BY_PARTDESC = "wois.description";
	public static final String ORDER_BY_ORIGINATOR = "wo.originator";
	public static final String ORDER_BY_MFGSTATUS = "woi.mfgStatus";
	public static final String ORDER_BY_CURRENCY = "wo.currency";
	/**
	 * Average cost and standard cost are read through the pti alias. Issue average cost below is
	 * read through wois, the issued record itself.
	 */
	public static final String ORDER_BY_AVGCOST = "pti.cost";
	public static final String ORDER_BY_STDCOST = "pti.stdCost";
	public static final String ORDER_BY_ISSUEAVGCOST = "wois.cost";
	public static final String ORDER_BY_DATEISSUE = "wois.dateIssued";

	private String workOrderNumber = "";
	private String workOrderItemNumber = "";
	/**
	 * Unlike the string fields, itemNumber and dateIssue start as null rather than as a
	 * placeholder, so readers must check them before use.
	 */
	private Short itemNumber;
	private String partNumber = "";
	private String partType = "";
	private String partFrom = "";
	private String relatedDoc = "";
	private String partDesc = "";
	/**
	 * Numeric fields start at zero, so a row with no amounts set reads as zero rather than null.
	 */
	private BigDecimal qty = BigDecimal.ZERO;
	private BigDecimal issuedQty = BigDecimal.ZERO;
	private String originator = "";
	private String mfgStatus = "";
	private BigDecimal avgCost = BigDecimal.ZERO;
	private BigDecimal stdCost = BigDecimal.ZERO;
	private BigDecimal issueAvgCost = BigDecimal.ZERO;
	private Date dateIssue = null;
	private String currency = "";
	/**
	 * Stored as given. Nothing here multiplies a cost by a quantity, so both totals stay zero
	 * until a setter is called.
	 */
	private BigDecimal avgTotalAmount = BigDecimal.ZERO;
	private BigDecimal stdTotalAmount = BigDecimal.ZERO;

	public BigDecimal getAvgTotalAmount() {
		return avgTotalAmount;
	}

	public void setAvgTotalAmount(BigDecimal avgTotalAmount) {
		this.avgTotalAmount = avgTotalAmount;
	}

	public BigDecimal getStdTotalAmount() {
		return stdTotalAmount;
	}

	public void setStdTotalAmount(BigDecimal stdTotalAmount) {
		this.stdTotalAmount = stdTotalAmount;
	}

	public String getCurrency() {
		return currency;
	}

	public void setCurrency(String currency) {
		this.currency = currency;
	}

	public String getMfgStatus() {
		return mfgStatus;
	}

	public void setMfgStatus(String mfgStatus) {
		this.mfgStatus = mfgStatus;
	}

	public String getOriginator() {
		return originator;
	}

	public void setOriginator(String originator) {
		this.originator = originator;
	}

	public String getPartDesc() {
		return partDesc;
	}

	public void setPartDesc(String partDesc) {
		this.partDesc = partDesc;
	}

	public String getPartFrom() {
		return partFrom;
	}

	public void setPartFrom(String partFrom) {
		this.partFrom = partFrom;
	}

	public BigDecimal getQty() {
		return qty;
	}

	public void setQty(BigDecimal qty) {
		this.qty = qty;
	}

	public String getRelatedDoc() {
		return relatedDoc;
	}

	public void setRelatedDoc(String relatedDoc) {
		this.relatedDoc = relatedDoc;
	}

	public String getPartNumber() {
		return partNumber;
	}

	public void setPartNumber(String partNumber) {
		this.partNumber = partNumber;
	}

	public String getPartType() {
		return partType;
	}

	public void setPartType(String partType) {
		this.partType = partType;
	}

	public String getWorkOrderItemNumber() {
		return workOrderItemNumber;
	}

	public void setWorkOrderItemNumber(String workOrderItemNumber) {
		this.workOrderItemNumber = workOrderItemNumber;
	}

	public String getWorkOrderNumber() {
		return workOrderNumber;
	}

	public void setWorkOrderNumber(String workOrderNumber) {
		this.workOrderNumber = workOrderNumber;
	}

	public BigDecimal getAvgCost() {
		return avgCost;
	}

	public void setAvgCost(BigDecimal avgCost) {
		this.avgCost = avgCost;
	}

	public BigDecimal getIssueAvgCost() {
		return issueAvgCost;
	}

	public void setIssueAvgCost(BigDecimal issueAvgCost) {
		this.issueAvgCost = issueAvgCost;
	}

	public BigDecimal getIssuedQty() {
		return issuedQty;
	}

	public void setIssuedQty(BigDecimal issuedQty) {
		this.issuedQty = issuedQty;
	}

	public BigDecimal getStdCost() {
		return stdCost;
	}

	public void setStdCost(BigDecimal stdCost) {
		this.stdCost = stdCost;
	}

	public Date getDateIssue() {
		return dateIssue;
	}

	public void setDateIssue(Date dateIssue) {
		this.dateIssue = dateIssue;
	}

	public Short getItemNumber() {
		return itemNumber;
	}

	public void setItemNumber(Short itemNumber) {
		this.itemNumber = itemNumber;
	}

}
