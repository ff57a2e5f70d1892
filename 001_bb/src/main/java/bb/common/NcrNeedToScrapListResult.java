/*
 * Holds one row of a list of nonconformance records that still have quantity to scrap. It is a
 * serializable bean of dates, identifiers and BigDecimal quantities with plain getters and
 * setters. No method computes anything, and every value is either its default or whatever a caller
 * last set, qtyNeedtoScrap included. The ORDER_BY constants are separate sort keys that callers
 * choose from. Fields start with non-null defaults except dueDate, so an unfilled row reads as an
 * open record with empty identifiers and zero quantities.
 */
package bb.common;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

public class NcrNeedToScrapListResult implements Serializable {
    /**
     * Sort keys are dotted strings, all under the qn prefix. ORDER_BY_NCR is qn.qn and
     * ORDER_BY_DATE is qn.entered, so these keys do not share names with the fields below.
     * Renaming a field in this class leaves them unchanged.
     */
    public final static String ORDER_BY_NCR = "qn.qn";
    public final static String ORDER_BY_DATE = "qn.entered";
    public final static String ORDER_BY_RESPONSIBILITY = "qn.responsibility";
    public final static String ORDER_BY_PART = "qn.pn";
    public final static String ORDER_BY_STATUS = "qn.status";

    /**
     * String fields default to the empty string, so a row that was never filled returns "" rather
     * than null. Setters store whatever they are given, so passing null replaces that default.
     */
    private String ncrNumber = "";
    /**
     * Among the dates, only dueDate starts as null, so callers that format or compare it must
     * handle a missing value.
     */
    private Date dueDate = null;
    private String lastChangeUser = "";
    /**
     * Each of these three fields calls BB2TimeFactory.getBB2Time() on its own when the object is
     * constructed. Their defaults are fixed at construction time, not read when a getter is
     * called.
     */
    private Date lastChangeDate = BB2TimeFactory.getBB2Time();
    private Date adate = BB2TimeFactory.getBB2Time();
    private Date ncrDate = BB2TimeFactory.getBB2Time();
    private String responsibility = "";
    /**
     * A fresh row defaults to status OPEN, partType P/A and, further down, partFrom INVENTORY.
     * Nothing here checks that later values come from any fixed set.
     */
    private String status = "OPEN";
    private String partNumber = "";
    private String partType = "P/A";
    /**
     * Quantities start at BigDecimal.ZERO, so summing them over a list of rows does not meet null
     * unless a caller sets one.
     */
    private BigDecimal inspectedQty = BigDecimal.ZERO;
    private String purchaseOrderNumber = "";
    private String receiverNumber = "";
    private String workOrderNumber = "";
    private String salesOrderNumber = "";
    private String rtvNumber = "";
    private String rmaNumber = "";

    private BigDecimal partsPulledFromStock = BigDecimal.ZERO;
    private BigDecimal partPutBackToStock = BigDecimal.ZERO;
    private BigDecimal qtyRework = BigDecimal.ZERO;
    private BigDecimal qtyWaiver = BigDecimal.ZERO;
    private BigDecimal qtyRegrade = BigDecimal.ZERO;
    private BigDecimal qtyReject = BigDecimal.ZERO;
    private BigDecimal qtyScrap = BigDecimal.ZERO;
    private BigDecimal qtyScraped = BigDecimal.ZERO;
    /**
     * This value is stored, not derived. No method relates it to qtyScrap or qtyScraped, so
     * whoever fills the row must set it consistently with them.
     */
    private BigDecimal qtyNeedtoScrap = BigDecimal.ZERO;
    private String partFrom = "INVENTORY";

    /**
     * Getters hand back the stored Date object itself. Date is mutable, so changing the returned
     * value changes this row too.
     */
    public Date getAdate() {
        return adate;
    }

    public void setAdate(Date adate) {
        this.adate = adate;
    }

    public Date getDueDate() {
        return dueDate;
    }

    public void setDueDate(Date dueDate) {
        this.dueDate = dueDate;
    }

    public BigDecimal getInspectedQty() {
        return inspectedQty;
    }

    public void setInspectedQty(BigDecimal inspectedQty) {
        this.inspectedQty = inspectedQty;
    }

    public Date getLastChangeDate() {
        return lastChangeDate;
    }

    public void setLastChangeDate(Date lastChangeDate) {
        this.lastChangeDate = lastChangeDate;
    }

    public String getLastChangeUser() {
        return lastChangeUser;
    }

    public void setLastChangeUser(String lastChangeUser) {
        this.lastChangeUser = lastChangeUser;
    }

    public Date getNcrDate() {
        return ncrDate;
    }

    public void setNcrDate(Date ncrDate) {
        this.ncrDate = ncrDate;
    }

    public String getNcrNumber() {
        return ncrNumber;
    }

    public void setNcrNumber(String ncrNumber) {
        this.ncrNumber = ncrNumber;
    }

    public String getPartFrom() {
        return partFrom;
    }

    public void setPartFrom(String partFrom) {
        this.partFrom = partFrom;
    }

    public String getPartNumber() {
        return partNumber;
    }

    public void setPartNumber(String partNumber) {
        this.partNumber = partNumber;
    }

    public BigDecimal getPartPutBackToStock() {
        return partPutBackToStock;
    }

    public void setPartPutBackToStock(BigDecimal partPutBackToStock) {
        this.partPutBackToStock = partPutBackToStock;
    }

    public BigDecimal getPartsPulledFromStock() {
        return partsPulledFromStock;
    }

    public void setPartsPulledFromStock(BigDecimal partsPulledFromStock) {
        this.partsPulledFromStock = partsPulledFromStock;
    }

    public String getPartType() {
        return partType;
    }

    public void setPartType(String partType) {
        this.partType = partType;
    }

    public String getPurchaseOrderNumber() {
        return purchaseOrderNumber;
    }

    public void setPurchaseOrderNumber(String purchaseOrderNumber) {
        this.purchaseOrderNumber = purchaseOrderNumber;
    }

    public BigDecimal getQtyNeedtoScrap() {
        return qtyNeedtoScrap;
    }

    public void setQtyNeedtoScrap(BigDecimal qtyNeedtoScrap) {
        this.qtyNeedtoScrap = qtyNeedtoScrap;
    }

    public BigDecimal getQtyRegrade() {
        return qtyRegrade;
    }

    public void setQtyRegrade(BigDecimal qtyRegrade) {
        this.qtyRegrade = qtyRegrade;
    }

    public BigDecimal getQtyReject() {
        return qtyReject;
    }

    public void setQtyReject(BigDecimal qtyReject) {
        this.qtyReject = qtyReject;
    }

    public BigDecimal getQtyRework() {
        return qtyRework;
    }

    public void setQtyRework(BigDecimal qtyRework) {
        this.qtyRework = qtyRework;
    }

    public BigDecimal getQtyScrap() {
        return qtyScrap;
    }

    public void setQtyScrap(BigDecimal qtyScrap) {
        this.qtyScrap = qtyScrap;
    }

    public BigDecimal getQtyScraped() {
        return qtyScraped;
    }

    public void setQtyScraped(BigDecimal qtyScraped) {
        this.qtyScraped = qtyScraped;
    }

    public BigDecimal getQtyWaiver() {
        return qtyWaiver;
    }

    public void setQtyWaiver(BigDecimal qtyWaiver) {
        this.qtyWaiver = qtyWaiver;
    }

    public String getReceiverNumber() {
        return receiverNumber;
    }

    public void setReceiverNumber(String receiverNumber) {
        this.receiverNumber = receiverNumber;
    }

    public String getResponsibility() {
        return responsibility;
    }

    public void setResponsibility(String responsibility) {
        this.responsibility = responsibility;
    }

    public String getRmaNumber() {
        return rmaNumber;
    }

    public void setRmaNumber(String rmaNumber) {
        this.rmaNumber = rmaNumber;
    }

    public String getRtvNumber() {
        return rtvNumber;
    }

    public void setRtvNumber(String rtvNumber) {
        this.rtvNumber = rtvNumber;
    }

    public String getSalesOrderNumber() {
        return salesOrderNumber;
    }

    public void setSalesOrderNumber(String salesOrderNumber) {
        this.salesOrderNumber = salesOrderNumber;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getWorkOrderNumber() {
        return workOrderNumber;
    }

    public void setWorkOrderNumber(String workOrderNumber) {
        this.workOrderNumber = workOrderNumber;
    }
}
