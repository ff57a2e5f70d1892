/*
 * Holds one non-conformance report. It carries the report number, dates, status, vendor and part
 * details, order and document references, disposition marks and quantities, and three approval
 * groups with Qa, Eng and Mfg suffixes. It also holds stock movements, close-out data, two untyped
 * sets and a version. Only ncrNumber feeds equals, hashCode and toString, so every other field can
 * change without affecting identity. A new instance starts with status "OPEN", part type "P/A" and
 * partFrom "INVENTORY". It also has four dates at construction time, zero quantities and mostly
 * empty strings.
 */
package bb.common;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;
import java.util.HashSet;
import java.util.Set;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

/**
 * Value object of the non conformance report, copied to and from bb.access.po.NonConformanceReport by PVFactory.
 */
public class NonConformanceReportVO extends VO implements Serializable {

    /**
     * Starts null, so reports not yet numbered all equal each other and share hash 629. Several of
     * them added to one HashSet leave only the first in the set.
     */
    private String ncrNumber;
    /**
     * dueDate, lastChangeDate, adate and ncrDate each get their own new Date at construction. They
     * keep the instant the object was built until a caller overwrites them.
     */
    private Date dueDate = new Date();
    private String lastChangeUser = "";
    private Date lastChangeDate = new Date();
    private Date adate = new Date();
    private String origin = "";
    private Date ncrDate = new Date();
    private String enteredBy = "";
    /**
     * Default status of a new report. setStatus accepts any string, including null, without
     * checking it against a fixed set.
     */
    private String status = "OPEN";
    /**
     * vendorId and the part, order and reference strings below default to empty, not null. Checks
     * on a new report see "" rather than null.
     */
    private String vendorId = "";
    /**
     * inspectedQty and the other BigDecimal quantities start at BigDecimal.ZERO, so arithmetic on
     * a new report never meets a null. A setter can still store null.
     */
    private BigDecimal inspectedQty = BigDecimal.ZERO;
    private String partNumber = "";
    /**
     * Default part type. Like status and partFrom, it is a preset string that the setter can
     * replace with any value.
     */
    private String partType = "P/A";
    private String modelNumber = "";
    private String partRevision = "";
    private String partDescription = "";
    private String partSerialNumber = "";
    private String purchaseOrderNumber = "";
    private String qr = "";
    private String receiverNumber = "";
    private String workOrderNumber = "";
    private String salesOrderNumber = "";
    private String refDoc1 = "";
    private String refDoc2 = "";
    private String refAcct = "";
    private String problemDescription = "";
    /**
     * xrework through xscrap are plain strings defaulting to empty. They are independent of the
     * qty fields below, and nothing here keeps a mark and its quantity in step.
     */
    private String xrework = "";
    private String xwaiver = "";
    private String xregrade = "";
    private String xreject = "";
    private String xscrap = "";
    /**
     * Starts null, unlike the four construction-time dates above. It must be checked for null
     * before it is formatted or compared.
     */
    private Date dispositionDate = null;
    private String problemDisposition = "";
    /**
     * The three disposition approval strings start empty, while the dateApproved and
     * approvedOpinion fields start null.
     */
    private String dispositionApprovedQa = "";
    private String dispositionApprovedEng = "";
    private String dispositionApprovedMfg = "";
    /**
     * Stock quantities default to zero and their dates to null. A zero quantity with a null date
     * is what a new report holds.
     */
    private BigDecimal partsPulledFromStock = BigDecimal.ZERO;
    private Date partsPulledFromStockDate = null;
    private BigDecimal partPutBackToStock = BigDecimal.ZERO;
    private Date partPutBackToStockDate = null;
    private String qc = "";
    private String closedOutApproval = "";
    /**
     * closedOutDate starts null and changes only through its setter.
     */
    private Date closedOutDate = null;
    private String closedOutPrivateNotes = "";
    private BigDecimal qtyRework = BigDecimal.ZERO;
    private BigDecimal qtyWaiver = BigDecimal.ZERO;
    private BigDecimal qtyRegrade = BigDecimal.ZERO;
    private BigDecimal qtyReject = BigDecimal.ZERO;
    private BigDecimal qtyScrap = BigDecimal.ZERO;
    /**
     * A raw Set with no element type, so the compiler checks nothing added to it and readers must
     * cast its elements. Being a HashSet, it decides duplicates by the elements' own equals and
     * hashCode.
     */
    private Set nonConformanceQuantity = new HashSet();
    private String partFrom = "INVENTORY";
    /**
     * Starts null rather than zero, so a new report carries no version until one is assigned.
     */
    private Integer version = null;
    private String drawing = "";
    private String responsibility = "";
    /**
     * Same untyped HashSet pattern as nonConformanceQuantity. Its getter returns the live set, so
     * adding to the returned set changes this report directly.
     */
    private Set ncrPictures = new HashSet();
    private Date dateApprovedEng = null;
    private Date dateApprovedMfg = null;
    private Date dateApprovedQa = null;
    private String rmaNumber = "";
    private String rtvNumber = "";
    private String buyer = "";
    /**
     * Unlike the other string fields, the three opinion fields have no initializer and start null.
     * getApprovedOpinionQa and its peers can return null on a new report.
     */
    private String approvedOpinionQa;
    private String approvedOpinionEng;
    private String approvedOpinionMfg;
    private String swapOrderNumber = "";

    public NonConformanceReportVO() {
    }

    public String getNcrNumber() {
        return this.ncrNumber;
    }

    public void setNcrNumber(String ncrNumber) {
        this.ncrNumber = ncrNumber;
    }

    public Date getDueDate() {
        return this.dueDate;
    }

    public void setDueDate(Date dueDate) {
        // Stores the caller's Date reference without copying it, so later changes to that Date
        // show through this report. The same holds for every Date setter here.
        this.dueDate = dueDate;
    }

    public String getLastChangeUser() {
        return this.lastChangeUser;
    }

    public void setLastChangeUser(String lastChangeUser) {
        this.lastChangeUser = lastChangeUser;
    }

    public Date getLastChangeDate() {
        return this.lastChangeDate;
    }

    public void setLastChangeDate(Date lastChangeDate) {
        this.lastChangeDate = lastChangeDate;
    }

    public Date getAdate() {
        return this.adate;
    }

    public void setAdate(Date adate) {
        this.adate = adate;
    }

    public String getOrigin() {
        return this.origin;
    }

    public void setOrigin(String origin) {
        this.origin = origin;
    }

    public Date getNcrDate() {
        return this.ncrDate;
    }

    public void setNcrDate(Date ncrDate) {
        this.ncrDate = ncrDate;
    }

    public String getEnteredBy() {
        return this.enteredBy;
    }

    public void setEnteredBy(String enteredBy) {
        this.enteredBy = enteredBy;
    }

    public String getStatus() {
        return this.status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getVendorId() {
        return this.vendorId;
    }

    public void setVendorId(String vendorId) {
        this.vendorId = vendorId;
    }

    public BigDecimal getInspectedQty() {
        return this.inspectedQty;
    }

    public void setInspectedQty(BigDecimal inspectedQty) {
        this.inspectedQty = inspectedQty;
    }

    public String getPartNumber() {
        return this.partNumber;
    }

    public void setPartNumber(String partNumber) {
        this.partNumber = partNumber;
    }

    public String getPartType() {
        return this.partType;
    }

    public void setPartType(String partType) {
        this.partType = partType;
    }

    public String getModelNumber() {
        return this.modelNumber;
    }

    public void setModelNumber(String modelNumber) {
        this.modelNumber = modelNumber;
    }

    public String getPartRevision() {
        return this.partRevision;
    }

    public void setPartRevision(String partRevision) {
        this.partRevision = partRevision;
    }

    public String getPartDescription() {
        return this.partDescription;
    }

    public void setPartDescription(String partDescription) {
        this.partDescription = partDescription;
    }

    public String getPartSerialNumber() {
        return this.partSerialNumber;
    }

    public void setPartSerialNumber(String partSerialNumber) {
        this.partSerialNumber = partSerialNumber;
    }

    public String getPurchaseOrderNumber() {
        return this.purchaseOrderNumber;
    }

    public void setPurchaseOrderNumber(String purchaseOrderNumber) {
        this.purchaseOrderNumber = purchaseOrderNumber;
    }

    public String getQr() {
        return this.qr;
    }

    public void setQr(String qr) {
        this.qr = qr;
    }

    public String getReceiverNumber() {
        return this.receiverNumber;
    }

    public void setReceiverNumber(String receiverNumber) {
        this.receiverNumber = receiverNumber;
    }

    public String getWorkOrderNumber() {
        return this.workOrderNumber;
    }

    public void setWorkOrderNumber(String workOrderNumber) {
        this.workOrderNumber = workOrderNumber;
    }

    public String getSalesOrderNumber() {
        return this.salesOrderNumber;
    }

    public void setSalesOrderNumber(String salesOrderNumber) {
        this.salesOrderNumber = salesOrderNumber;
    }

    public String getRefDoc1() {
        return this.refDoc1;
    }

    public void setRefDoc1(String refDoc1) {
        this.refDoc1 = refDoc1;
    }

    public String getRefDoc2() {
        return this.refDoc2;
    }

    public void setRefDoc2(String refDoc2) {
        this.refDoc2 = refDoc2;
    }

    public String getRefAcct() {
        return this.refAcct;
    }

    public void setRefAcct(String refAcct) {
        this.refAcct = refAcct;
    }

    public String getProblemDescription() {
        return this.problemDescription;
    }

    public void setProblemDescription(String problemDescription) {
        this.problemDescription = problemDescription;
    }

    public String getXrework() {
        return this.xrework;
    }

    public void setXrework(String xrework) {
        this.xrework = xrework;
    }

    public String getXwaiver() {
        return this.xwaiver;
    }

    public void setXwaiver(String xwaiver) {
        this.xwaiver = xwaiver;
    }

    public String getXregrade() {
        return this.xregrade;
    }

    public void setXregrade(String xregrade) {
        this.xregrade = xregrade;
    }

    public String getXreject() {
        return this.xreject;
    }

    public void setXreject(String xreject) {
        this.xreject = xreject;
    }

    public String getXscrap() {
        return this.xscrap;
    }

    public void setXscrap(String xscrap) {
        this.xscrap = xscrap;
    }

    public Date getDispositionDate() {
        return this.dispositionDate;
    }

    public void setDispositionDate(Date dispositionDate) {
        this.dispositionDate = dispositionDate;
    }

    public String getProblemDisposition() {
        return this.problemDisposition;
    }

    public void setProblemDisposition(String problemDisposition) {
        this.problemDisposition = problemDisposition;
    }

    public String getDispositionApprovedQa() {
        return this.dispositionApprovedQa;
    }

    public void setDispositionApprovedQa(String dispositionApprovedQa) {
        // The approval string setters leave the matching dateApproved fields untouched, so each
        // must be set on its own.
        this.dispositionApprovedQa = dispositionApprovedQa;
    }

    public String getDispositionApprovedEng() {
        return this.dispositionApprovedEng;
    }

    public void setDispositionApprovedEng(String dispositionApprovedEng) {
        this.dispositionApprovedEng = dispositionApprovedEng;
    }

    public String getDispositionApprovedMfg() {
        return this.dispositionApprovedMfg;
    }

    public void setDispositionApprovedMfg(String dispositionApprovedMfg) {
        this.dispositionApprovedMfg = dispositionApprovedMfg;
    }

    public BigDecimal getPartsPulledFromStock() {
        return this.partsPulledFromStock;
    }

    /**
     * No check is made that the value is non-negative or within inspectedQty.
     */
    public void setPartsPulledFromStock(BigDecimal partsPulledFromStock) {
        this.partsPulledFromStock = partsPulledFromStock;
    }

    public Date getPartsPulledFromStockDate() {
        return this.partsPulledFromStockDate;
    }

    public void setPartsPulledFromStockDate(Date partsPulledFromStockDate) {
        this.partsPulledFromStockDate = partsPulledFromStockDate;
    }

    public BigDecimal getPartPutBackToStock() {
        return this.partPutBackToStock;
    }

    public void setPartPutBackToStock(BigDecimal partPutBackToStock) {
        this.partPutBackToStock = partPutBackToStock;
    }

    public Date getPartPutBackToStockDate() {
        return this.partPutBackToStockDate;
    }

    public void setPartPutBackToStockDate(Date partPutBackToStockDate) {
        this.partPutBackToStockDate = partPutBackToStockDate;
    }

    public String getQc() {
        return this.qc;
    }

    public void setQc(String qc) {
        this.qc = qc;
    }

    public String getClosedOutApproval() {
        return this.closedOutApproval;
    }

    public void setClosedOutApproval(String closedOutApproval) {
        this.closedOutApproval = closedOutApproval;
    }

    public Date getClosedOutDate() {
        return this.closedOutDate;
    }

    public void setClosedOutDate(Date closedOutDate) {
        // Setting closedOutDate does not change status. Status stays "OPEN" unless setStatus is
        // called as well.
        this.closedOutDate = closedOutDate;
    }

    public String getClosedOutPrivateNotes() {
        return this.closedOutPrivateNotes;
    }

    public void setClosedOutPrivateNotes(String closedOutPrivateNotes) {
        this.closedOutPrivateNotes = closedOutPrivateNotes;
    }

    public BigDecimal getQtyRework() {
        return this.qtyRework;
    }

    public void setQtyRework(BigDecimal qtyRework) {
        // No check ties the qty values to inspectedQty or to each other, so their sum can exceed
        // the inspected quantity.
        this.qtyRework = qtyRework;
    }

    public BigDecimal getQtyWaiver() {
        return this.qtyWaiver;
    }

    public void setQtyWaiver(BigDecimal qtyWaiver) {
        this.qtyWaiver = qtyWaiver;
    }

    public BigDecimal getQtyRegrade() {
        return this.qtyRegrade;
    }

    public void setQtyRegrade(BigDecimal qtyRegrade) {
        this.qtyRegrade = qtyRegrade;
    }

    public BigDecimal getQtyReject() {
        return this.qtyReject;
    }

    public void setQtyReject(BigDecimal qtyReject) {
        this.qtyReject = qtyReject;
    }

    public BigDecimal getQtyScrap() {
        return this.qtyScrap;
    }

    public void setQtyScrap(BigDecimal qtyScrap) {
        this.qtyScrap = qtyScrap;
    }

    public Set getNonConformanceQuantity() {
        return this.nonConformanceQuantity;
    }

    public void setNonConformanceQuantity(Set nonConformanceQuantity) {
        // Replaces the whole set. Passing null makes later getters return null rather than an
        // empty set.
        this.nonConformanceQuantity = nonConformanceQuantity;
    }

    public String getPartFrom() {
        return this.partFrom;
    }

    public void setPartFrom(String partFrom) {
        // Replaces the "INVENTORY" default with any string, null included.
        this.partFrom = partFrom;
    }

    public Integer getVersion() {
        return this.version;
    }

    public void setVersion(Integer version) {
        // Accepts null or any value, and nothing here increments it.
        this.version = version;
    }

    public String getDrawing() {
        return this.drawing;
    }

    public void setDrawing(String drawing) {
        this.drawing = drawing;
    }

    public String getResponsibility() {
        return this.responsibility;
    }

    public void setResponsibility(String responsibility) {
        this.responsibility = responsibility;
    }

    public Set getNcrPictures() {
        return this.ncrPictures;
    }

    public void setNcrPictures(Set ncrPictures) {
        // Replaces the picture set reference. The previous set is no longer reachable through this
        // report.
        this.ncrPictures = ncrPictures;
    }

    public Date getDateApprovedEng() {
        return this.dateApprovedEng;
    }

    public void setDateApprovedEng(Date dateApprovedEng) {
        this.dateApprovedEng = dateApprovedEng;
    }

    public Date getDateApprovedMfg() {
        return this.dateApprovedMfg;
    }

    public void setDateApprovedMfg(Date dateApprovedMfg) {
        this.dateApprovedMfg = dateApprovedMfg;
    }

    public Date getDateApprovedQa() {
        return this.dateApprovedQa;
    }

    public void setDateApprovedQa(Date dateApprovedQa) {
        this.dateApprovedQa = dateApprovedQa;
    }

    public String getRmaNumber() {
        return this.rmaNumber;
    }

    public void setRmaNumber(String rmaNumber) {
        this.rmaNumber = rmaNumber;
    }

    public String getRtvNumber() {
        return this.rtvNumber;
    }

    public void setRtvNumber(String rtvNumber) {
        this.rtvNumber = rtvNumber;
    }

    public String getBuyer() {
        return this.buyer;
    }

    public void setBuyer(String buyer) {
        this.buyer = buyer;
    }

    public String getApprovedOpinionQa() {
        return this.approvedOpinionQa;
    }

    public void setApprovedOpinionQa(String approvedOpinionQa) {
        this.approvedOpinionQa = approvedOpinionQa;
    }

    public String getApprovedOpinionEng() {
        return this.approvedOpinionEng;
    }

    public void setApprovedOpinionEng(String approvedOpinionEng) {
        this.approvedOpinionEng = approvedOpinionEng;
    }

    public String getApprovedOpinionMfg() {
        return this.approvedOpinionMfg;
    }

    public void setApprovedOpinionMfg(String approvedOpinionMfg) {
        this.approvedOpinionMfg = approvedOpinionMfg;
    }

    public String getSwapOrderNumber() {
        return this.swapOrderNumber;
    }

    public void setSwapOrderNumber(String swapOrderNumber) {
        this.swapOrderNumber = swapOrderNumber;
    }

    /**
     * Prints only ncrNumber. A report without one shows the builder's null marker in its place.
     */
    public String toString() {
        return new ToStringBuilder(this)
            .append("ncrNumber", getNcrNumber())
            .toString();
    }

    /**
     * Subclass instances pass the instanceof test, and a null argument fails it and returns false.
     * Two reports with the same ncrNumber are equal even if every other field differs.
     */
    public boolean equals(Object other) {
        if (!(other instanceof NonConformanceReportVO)) return false;
        NonConformanceReportVO castOther = (NonConformanceReportVO) other;
        return new EqualsBuilder()
            .append(this.getNcrNumber(), castOther.getNcrNumber())
            .isEquals();
    }

    /**
     * For ncrNumber "A" the hash is 17*37 + 65 = 694. Changing ncrNumber on a report held in a
     * HashSet leaves it filed under its old hash.
     */
    public int hashCode() {
        return new HashCodeBuilder()
            .append(getNcrNumber())
            .toHashCode();
    }
}
