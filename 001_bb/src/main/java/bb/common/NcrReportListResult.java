/*
 * Carries one row of a nonconformance report listing as a serializable bean. It holds identifiers,
 * a BB2Part reference, BigDecimal quantities, dates, notes and approval opinions, each with a
 * plain getter and setter. The ORDER_BY constants are the dotted sort keys callers can pick to
 * order the list. Serialization goes through private readObject and writeObject hooks that only
 * delegate to the default mechanism, so every non-static field, part included, travels with the
 * object.
 */
package bb.common;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

public class NcrReportListResult implements Serializable {
    /**
     * All keys sit under the ncr prefix and use names such as purchaseOrderNumber,
     * workOrderNumber, salesOrderNumber and enteredBy. These differ from this class's poNumber,
     * woNumber, soNumber and enterBy, so renaming a field here does not change these keys.
     */
    public final static String ORDER_BY_NCRNUMBER = "ncr.ncrNumber";
    public final static String ORDER_BY_VENDORID = "ncr.vendorId";
    public final static String ORDER_BY_PART = "ncr.partNumber";
    public final static String ORDER_BY_NCRDATE = "ncr.ncrDate";
    public final static String ORDER_BY_STATUS = "ncr.status";
    public final static String ORDER_BY_PONUMBER = "ncr.purchaseOrderNumber";
    public final static String ORDER_BY_WONUMBER = "ncr.workOrderNumber";
    public final static String ORDER_BY_SONUMBER = "ncr.salesOrderNumber";
    public final static String ORDER_BY_ENTERBY = "ncr.enteredBy";
    public final static String ORDER_BY_RESPONSIBILITY = "ncr.responsibility";
    public final static String ORDER_BY_DUEDATE = "ncr.dueDate";
    public final static String ORDER_BY_CLOSEDOUTDATE = "ncr.closedOutDate";
    public final static String ORDER_BY_PROBLEMDESCRIPTION = "ncr.problemDescription";
    public final static String ORDER_BY_PROBLEMDISPOSITION = "ncr.problemDisposition";
    public final static String ORDER_BY_CLOSEDOUTPRIVATENOTES = "ncr.closedOutPrivateNotes";
    public final static String ORDER_BY_RTVNUMBER = "ncr.rtvNumber";
    public final static String ORDER_BY_BUYER = "ncr.buyer";
    public final static String ORDER_BY_APPROVEDOPINIONQA = "ncr.approvedOpinionQa";
    public final static String ORDER_BY_APPROVEDOPINIONENG = "ncr.approvedOpinionEng";
    public final static String ORDER_BY_APPROVEDOPINIONMFG = "ncr.approvedOpinionMfg";
    public final static String ORDER_BY_SWAPORDERNUMBER = "ncr.swapOrderNumber";

    /**
     * String fields start as "" so an unfilled row shows blank. This default applies only to
     * objects built with new, as the note on readObject explains.
     */
    private String ncrNumber = "";
    private String vendorId = "";
    private String woNumber = "";
    private String soNumber = "";
    private String poNumber = "";
    private String ncode = "";
    /**
     * part starts as null, so getPart returns null until setPart is called, and callers reading
     * part details must check for it.
     */
    private BB2Part part = null;
    private BigDecimal qtyInspected = BigDecimal.ZERO;
    private BigDecimal qtyScraped = BigDecimal.ZERO;
    private BigDecimal qtyRejected = BigDecimal.ZERO;
    private BigDecimal partsPulledFromStock = BigDecimal.ZERO;
    private BigDecimal partPutBackToStock = BigDecimal.ZERO;
    /**
     * All three dates default to null here, unlike the need-to-scrap row, so callers must handle a
     * missing date.
     */
    private Date ncrDate = null;
    private String enterBy = "";
    private String status = "";
    private String responsibility = "";
    private Date dueDate = null;
    private Date closedOutDate = null;
    private String partDescription = "";
    private String rtvNumber = "";
    private String problemDescription = "";
    private String problemDisposition = "";
    /**
     * closedOutPrivateNotes is an ordinary non-transient field, so writeObject writes it along
     * with every other field.
     */
    private String closedOutPrivateNotes = "";
    private String buyer = "";
    /**
     * The three approval opinions are free strings that default to "". Nothing here limits their
     * values or ties them to status.
     */
    private String approvedOpinionQa = "";
    private String approvedOpinionEng = "";
    private String approvedOpinionMfg = "";
    private String swapOrderNumber = "";

    /**
     * defaultReadObject restores each non-static, non-transient field from the stream. Field
     * initializers do not run during deserialization, so a field absent from the stream comes back
     * as null rather than "" or ZERO.
     */
    private void readObject(ObjectInputStream ois)
            throws IOException, ClassNotFoundException {
        ois.defaultReadObject();
    }

    /**
     * defaultWriteObject writes every non-static, non-transient field. Whatever object is stored
     * in part must therefore itself be serializable, or this call throws NotSerializableException.
     */
    private void writeObject(ObjectOutputStream oos) throws IOException {
        oos.defaultWriteObject();
    }

    /**
     * Setters store the given reference unchanged, with no null check or trimming, so setting null
     * replaces the non-null defaults.
     */
    public void setNcrNumber(String ncrNumber) {
        this.ncrNumber = ncrNumber;
    }

    public void setVendorId(String vendorId) {
        this.vendorId = vendorId;
    }

    public void setWoNumber(String woNumber) {
        this.woNumber = woNumber;
    }

    public void setSoNumber(String soNumber) {
        this.soNumber = soNumber;
    }

    public void setPoNumber(String poNumber) {
        this.poNumber = poNumber;
    }

    public void setNcode(String ncode) {
        this.ncode = ncode;
    }

    public void setPart(BB2Part part) {
        this.part = part;
    }

    public void setQtyInspected(BigDecimal qtyInspected) {
        this.qtyInspected = qtyInspected;
    }

    public void setQtyScraped(BigDecimal qtyScraped) {
        this.qtyScraped = qtyScraped;
    }

    public void setQtyRejected(BigDecimal qtyRejected) {
        this.qtyRejected = qtyRejected;
    }

    public void setNcrDate(Date ncrDate) {
        this.ncrDate = ncrDate;
    }

    public void setEnterBy(String enterBy) {
        this.enterBy = enterBy;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    /**
     * Getters return the stored references, and the Date values they return are mutable objects
     * shared with this row.
     */
    public String getNcrNumber() {
        return ncrNumber;
    }

    public String getVendorId() {
        return vendorId;
    }

    public String getWoNumber() {
        return woNumber;
    }

    public String getSoNumber() {
        return soNumber;
    }

    public String getPoNumber() {
        return poNumber;
    }

    public String getNcode() {
        return ncode;
    }

    public BB2Part getPart() {
        return part;
    }

    public BigDecimal getQtyInspected() {
        return qtyInspected;
    }

    public BigDecimal getQtyScraped() {
        return qtyScraped;
    }

    public BigDecimal getQtyRejected() {
        return qtyRejected;
    }

    public Date getNcrDate() {
        return ncrDate;
    }

    public String getEnterBy() {
        return enterBy;
    }

    public String getStatus() {
        return status;
    }

    public String getResponsibility() {
        return responsibility;
    }

    public void setResponsibility(String responsibility) {
        this.responsibility = responsibility;
    }

    public Date getClosedOutDate() {
        return closedOutDate;
    }

    public void setClosedOutDate(Date closedOutDate) {
        this.closedOutDate = closedOutDate;
    }

    public Date getDueDate() {
        return dueDate;
    }

    public void setDueDate(Date dueDate) {
        this.dueDate = dueDate;
    }

    /**
     * Stock quantities default to ZERO and are independent of qtyInspected, qtyScraped and
     * qtyRejected. No method here checks any relation between them.
     */
    public BigDecimal getPartsPulledFromStock() {
        return partsPulledFromStock;
    }

    public void setPartsPulledFromStock(BigDecimal partsPulledFromStock) {
        this.partsPulledFromStock = partsPulledFromStock;
    }

    public BigDecimal getPartPutBackToStock() {
        return partPutBackToStock;
    }

    public void setPartPutBackToStock(BigDecimal partPutBackToStock) {
        this.partPutBackToStock = partPutBackToStock;
    }

    public String getPartDescription() {
        return partDescription;
    }

    public void setPartDescription(String partDescription) {
        this.partDescription = partDescription;
    }

    public String getRtvNumber() {
        return rtvNumber;
    }

    public void setRtvNumber(String rtvNumber) {
        this.rtvNumber = rtvNumber;
    }

    public String getClosedOutPrivateNotes() {
        return closedOutPrivateNotes;
    }

    public void setClosedOutPrivateNotes(String closedOutPrivateNotes) {
        this.closedOutPrivateNotes = closedOutPrivateNotes;
    }

    public String getProblemDescription() {
        return problemDescription;
    }

    public void setProblemDescription(String problemDescription) {
        this.problemDescription = problemDescription;
    }

    public String getProblemDisposition() {
        return problemDisposition;
    }

    public void setProblemDisposition(String problemDisposition) {
        this.problemDisposition = problemDisposition;
    }

    public String getBuyer() {
        return buyer;
    }

    public void setBuyer(String buyer) {
        this.buyer = buyer;
    }

    public String getApprovedOpinionEng() {
        return approvedOpinionEng;
    }

    public void setApprovedOpinionEng(String approvedOpinionEng) {
        this.approvedOpinionEng = approvedOpinionEng;
    }

    public String getApprovedOpinionMfg() {
        return approvedOpinionMfg;
    }

    public void setApprovedOpinionMfg(String approvedOpinionMfg) {
        this.approvedOpinionMfg = approvedOpinionMfg;
    }

    public String getApprovedOpinionQa() {
        return approvedOpinionQa;
    }

    public void setApprovedOpinionQa(String approvedOpinionQa) {
        this.approvedOpinionQa = approvedOpinionQa;
    }

    public String getSwapOrderNumber() {
        return swapOrderNumber;
    }

    public void setSwapOrderNumber(String swapOrderNumber) {
        this.swapOrderNumber = swapOrderNumber;
    }

}
