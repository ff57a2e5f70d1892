/*
 * Serializable row for a work order cost-statistics list: it carries one work order item's
 * identity, part, quantities, unit costs, totals, dates and status, plus a date range and an hour
 * total. It also publishes the sort expressions a caller can choose to order such rows. The class
 * only stores values and computes nothing from them, so totals and costs are whatever the filler
 * set. Every field has a non-null default except itemNumber.
 */
package bb.common;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

/**
 * Object for storing data for Work Order List result in Cost Statistics.
 */
@SuppressWarnings("serial")
public class WOCostStatisticsReportListResult implements Serializable{
    /**
     * Each constant is an ordering expression built from alias-qualified columns (woi, wo, pt,
     * pti), so it only works against a query that defines those same aliases.
     */
    public static final String ORDER_BY_WORKORDERNUMBER      = "woi.wo";
    public static final String ORDER_BY_WORKORDERITEMNUMBER  = "woi.wi"; 
    /**
     * Sorts on two columns, pn first with pa as tie-breaker, joined by a comma in a single string.
     */
    public static final String ORDER_BY_BB2PART              = "woi.pn,woi.pa";
    public static final String ORDER_BY_PARTDESC             = "woi.description";
    public static final String ORDER_BY_ORIGINATOR           = "wo.originator";
    public static final String ORDER_BY_MFGSTATUS            = "woi.man_status";
    public static final String ORDER_BY_AVGCOST              = "pt.avg_cost";
    /**
     * Standard cost is read through alias pti while average cost uses pt, so the two cost
     * orderings rely on different aliases.
     */
    public static final String ORDER_BY_STDCOST              = "pti.stdCost";
    public static final String ORDER_BY_ISSUEAVGCOST         = "woi.cost";
    public static final String ORDER_BY_DATEISSUE            = "woi.dateIssued";
    public static final String ORDER_BY_STARTDATE            = "woi.start_date";
    public static final String ORDER_BY_DATEREQUIRED         = "woi.delivery";
    public static final String ORDER_BY_STATUS               = "woi.status";
    public static final String ORDER_BY_QTY                  = "woi.qty";
    public static final String ORDER_BY_QUANTITYASM          = "woi.asm";
    
    
    /**
     * Strings default to the empty string and BigDecimal values to zero, so a freshly built row
     * can be shown or summed without null checks; the setters still store whatever is passed,
     * including null.
     */
    private String workOrderNumber    = "";
    private String workOrderItemNumber= "";
    /**
     * The only field with a null default, and a numeric Short unlike the String
     * workOrderItemNumber.
     */
    private Short itemNumber;
    private String partNumber         = "";
    private String vendorId           = "";
    private String partType           = "";
    private String partFrom           = "";
    private String relatedDoc         = "";  
    private String partDesc           = "";   
    private BigDecimal qty            = BigDecimal.ZERO;
    private BigDecimal issuedQty      = BigDecimal.ZERO;
    private BigDecimal quantityAsm    = BigDecimal.ZERO;
    private String originator         = "";
    private String mfgStatus          = "";
    private BigDecimal avgCost        = BigDecimal.ZERO;
    private BigDecimal stdCost        = BigDecimal.ZERO;
    private BigDecimal issueAvgCost   = BigDecimal.ZERO;
    /**
     * Date fields default to the moment the object is constructed, not null, so an unset date
     * cannot be told apart from one genuinely set to that instant.
     */
    private Date dateIssue            = new Date();
    /**
     * Stored as given: nothing here multiplies qty or issuedQty by a cost, so these totals can
     * disagree with the per-unit fields if they are set separately.
     */
    private BigDecimal avgTotalAmount = BigDecimal.ZERO;
    private BigDecimal issueTotalAmount = BigDecimal.ZERO;
    private BigDecimal totalTimeCost  = BigDecimal.ZERO;
    private Date startDate            = new Date();
    private Date dateRequired         = new Date();
    private String status             = "";
    /**
     * A date range kept on each row alongside the item's own dates; both ends default to
     * construction time, so an untouched row has a range of almost zero length.
     */
    private Date dateFrom             = new Date();
    private Date dateTo               = new Date(); 
    private BigDecimal totalHours     = BigDecimal.ZERO;
    
    public BigDecimal getAvgTotalAmount() {
        return avgTotalAmount;
    }
    public void setAvgTotalAmount(BigDecimal avgTotalAmount) {
        this.avgTotalAmount = avgTotalAmount;
    }
    public BigDecimal getIssueTotalAmount() {
        return issueTotalAmount;
    }
    public void setIssueTotalAmount(BigDecimal issueTotalAmount) {
        this.issueTotalAmount = issueTotalAmount;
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
    public void setPartDesc(String desc) {
        this.partDesc = desc;
    }
    public String getPartFrom() {
        return partFrom;
    }
    public void setPartFrom(String dim) {
        this.partFrom = dim;
    }   
    /**
     * Returns the stored BigDecimal itself; BigDecimal is immutable, so callers cannot alter this
     * row through it, unlike the Date getters.
     */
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
    /**
     * Returns the stored Date reference; Date is mutable, so a caller's setTime on the result
     * changes this row's value as well.
     */
    public Date getDateIssue() {
        return dateIssue;
    }
    public void setDateIssue(Date dateIssue) {
        this.dateIssue = dateIssue;
    }
    /**
     * Returns null when setItemNumber was never called.
     */
    public Short getItemNumber() {
        return itemNumber;
    }
    public void setItemNumber(Short itemNumber) {
        this.itemNumber = itemNumber;
    }
    /**
     * totalTimeCost and totalHours are separate fields, and neither is derived from the other
     * here.
     */
    public BigDecimal getTotalTimeCost() {
        return totalTimeCost;
    }
    public void setTotalTimeCost(BigDecimal totalTimeCost) {
        this.totalTimeCost = totalTimeCost;
    }
    public Date getStartDate() {
        return startDate;
    }
    public void setStartDate(Date startDate) {
        this.startDate = startDate;
    }
    public Date getDateRequired() {
        return dateRequired;
    }
    public void setDateRequired(Date dateRequired) {
        this.dateRequired = dateRequired;
    }
    public BigDecimal getQuantityAsm() {
        return quantityAsm;
    }
    public void setQuantityAsm(BigDecimal quantityAsm) {
        this.quantityAsm = quantityAsm;
    }
    public String getStatus() {
        return status;
    }
    public void setStatus(String status) {
        this.status = status;
    }
    public Date getDateFrom() {
        return dateFrom;
    }
    public void setDateFrom(Date dateFrom) {
        this.dateFrom = dateFrom;
    }
    public Date getDateTo() {
        return dateTo;
    }
    public void setDateTo(Date dateTo) {
        this.dateTo = dateTo;
    }
    public String getVendorId() {
	return vendorId;
    }
    public void setVendorId(String vendorId) {
	this.vendorId = vendorId;
    }
    public BigDecimal getTotalHours() {
        return totalHours;
    }
    public void setTotalHours(BigDecimal totalHours) {
        this.totalHours = totalHours;
    }
   
}
