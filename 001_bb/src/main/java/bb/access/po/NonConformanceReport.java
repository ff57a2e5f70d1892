/*
 * Carries every field of one nonconformance report. These cover part and order references, problem
 * text, disposition choices and quantities, approvals and opinions under Qa, Eng and Mfg, stock
 * movements and close-out data, plus sets of related quantity and picture objects. Most fields
 * start from non-null defaults, so a report built with the no-argument constructor is OPEN, dated
 * now and has zero quantities and empty text. Only ncrNumber decides equality, hashing and the
 * text form. Every other member is a plain get or set with no validation or derived values.
 */
package bb.access.po;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;
import java.util.HashSet;
import java.util.Set;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

/**
 * The domain object that represents the non-conformance domain
 */
public class NonConformanceReport extends PO implements Serializable {

  /**
   * Has no default, so it stays null until set, and two fresh reports with null numbers compare
   * equal.
   */
  private String ncrNumber;
  /**
   * Each date initialised with new Date() captures the moment the object is created. A report
   * built with the no-argument constructor therefore already has a due date equal to its creation
   * time rather than none.
   */
  private Date dueDate = new Date();
  /**
   * The full constructor sets this but not lastChangeDate, so the two can disagree unless the
   * caller also sets the date.
   */
  private String lastChangeUser = "";
  /**
   * Neither constructor assigns it, so it keeps the creation time until setLastChangeDate is
   * called.
   */
  private Date lastChangeDate = new Date();
  /**
   * Like lastChangeDate, left at creation time by both constructors.
   */
  private Date adate = new Date();
  private String origin = "";
  private Date ncrDate = new Date();
  private String enteredBy = "";
  /**
   * Not a parameter of the full constructor; only setResponsibility changes it.
   */
  private String responsibility = "";
  /**
   * Default for a new report. The full constructor overwrites it with its status argument, even
   * when that argument is null.
   */
  private String status = "OPEN";
  private String vendorId = "";

  //*******************
  //  Part Information
  //*******************
  private BigDecimal inspectedQty = BigDecimal.ZERO;
  private String partNumber = "";
  /**
   * Defaults to the literal P/A, kept as plain text; nothing here checks it against a set of
   * allowed values.
   */
  private String partType = "P/A";
  private String modelNumber = "";
  /**
   * Has no constructor parameter, so after the full constructor it is still empty until setDrawing
   * is called.
   */
  private String drawing = "";
  private String partRevision = "";
  private String partDescription = "";
  private String partSerialNumber = "";
  private String purchaseOrderNumber = "";
  private String qr = "";
  private String receiverNumber = "";
  private String workOrderNumber = "";
  private String salesOrderNumber = "";
  private String rtvNumber = ""; // Return To Vendor
  private String rmaNumber = ""; // Return Merchandise Authorization

  private String refDoc1 = "";
  private String refDoc2 = "";
  private String refAcct = "";
  private String problemDescription = "";
  /**
   * The x-prefixed strings are free text. Nothing in this class links each one to the qty field
   * with the same suffix, so callers must set both.
   */
  private String xrework = "";
  private String xwaiver = "";
  private String xregrade = "";
  private String xreject = "";
  private String xscrap = "";

  /**
   * The disposition, stock-movement and close-out dates start null, unlike the report dates above.
   * Callers must allow for null before formatting or comparing them.
   */
  private Date dispositionDate = null;
  /**
   * Not a parameter of the full constructor, so it stays empty after either constructor.
   */
  private String problemDisposition = "";
  private String dispositionApprovedQa = "";
  private String dispositionApprovedEng = "";
  private String dispositionApprovedMfg = "";
  private BigDecimal partsPulledFromStock = BigDecimal.ZERO;
  private Date partsPulledFromStockDate = null;
  private BigDecimal partPutBackToStock = BigDecimal.ZERO;
  private Date partPutBackToStockDate = null;
  private String qc = "";
  private String closedOutApproval = "";
  private Date closedOutDate = null;
  private String closedOutPrivateNotes = "";

  /**
   * Quantities start at BigDecimal.ZERO, so arithmetic on a fresh report does not meet null. The
   * full constructor and setters accept null and remove that guarantee.
   */
  private BigDecimal qtyRework = BigDecimal.ZERO;
  private BigDecimal qtyWaiver = BigDecimal.ZERO;
  private BigDecimal qtyRegrade = BigDecimal.ZERO;
  private BigDecimal qtyReject = BigDecimal.ZERO;
  private BigDecimal qtyScrap = BigDecimal.ZERO;

  /**
   * Starts null and no constructor sets it; only setVersion changes it.
   */
  private Integer version = null;
  /**
   * These three dates start null, and no constructor sets them.
   */
  private Date dateApprovedQa = null;
  private Date dateApprovedEng = null;
  private Date dateApprovedMfg = null;

  /**
   * Raw Sets, so element types are not checked. Both start as empty HashSets, but the full
   * constructor and the setters store whatever reference they are passed, null included.
   */
  private Set nonConformanceQuantity = new HashSet();
  private Set ncrPictures = new HashSet();

  /**
   * Defaults to the literal INVENTORY, and neither constructor changes it.
   */
  private String partFrom = "INVENTORY";
  private String buyer = "";
  /**
   * The three opinion fields are the only strings here without an empty default; they stay null
   * until set.
   */
  private String approvedOpinionQa;
  private String approvedOpinionEng;
  private String approvedOpinionMfg;

  /**
   * Not covered by the full constructor, so it stays empty unless setSwapOrderNumber is called.
   */
  private String swapOrderNumber = "";

  /**
   * Leaves every field at its initialiser. That means status OPEN, partType P/A, partFrom
   * INVENTORY, zero quantities, empty strings, null ncrNumber and four dates set to now.
   */
  public NonConformanceReport() {
  }

  /**
   * Takes 49 positional arguments, many of them adjacent Strings, so swapping two such arguments
   * still compiles and stores values in the wrong fields. It leaves lastChangeDate, adate,
   * responsibility, drawing, problemDisposition, version, the three dateApproved and
   * approvedOpinion fields, ncrPictures, partFrom, buyer and swapOrderNumber at their initial
   * values.
   */
  public NonConformanceReport(String ncrNumber,
                              Date dueDate,
                              String lastChangeUser,
                              String origin,
                              Date ncrDate,
                              String enteredBy,
                              String status,
                              String vendorId,
                              BigDecimal inspectedQty,
                              String partNumber,
                              String partType,
                              String modelNumber,

                              String partRevision,
                              String partDescription,
                              String partSerialNumber,
                              String purchaseOrderNumber,
                              String qr,
                              String receiverNumber,
                              String workOrderNumber,
                              String salesOrderNumber,
                              String rtvNumber,
                              String rmaNumber,
                              String refDoc1,
                              String refDoc2,
                              String refAcct,
                              String problemDescription,

                              String xrework,
                              String xwaiver,
                              String xregrade,
                              String xreject,

                              String xscrap,
                              Date dispositionDate,
                              String dispositionApprovedQa,
                              String dispositionApprovedEng,
                              String dispositionApprovedMfg,
                              BigDecimal partsPulledFromStock,
                              Date partsPulledFromStockDate,
                              BigDecimal partPutBackToStock,
                              Date partPutBackToStockDate,
                              String qc,
                              String closedOutApproval,
                              Date closedOutDate,
                              String closedOutPrivateNotes,

                              BigDecimal qtyRework,
                              BigDecimal qtyWaiver,
                              BigDecimal qtyRegrade,
                              BigDecimal qtyReject,
                              BigDecimal qtyScrap,
                              Set nonConformanceQuantity) {
    // Each assignment replaces the field default. Passing null for a String or BigDecimal leaves
    // null where a fresh report would hold an empty string or zero.
    this.ncrNumber = ncrNumber;
    this.dueDate = dueDate;
    this.lastChangeUser = lastChangeUser;
    this.origin = origin;
    this.ncrDate = ncrDate;
    this.enteredBy = enteredBy;
    this.status = status;
    this.vendorId = vendorId;
    this.inspectedQty = inspectedQty;
    this.partNumber = partNumber;
    this.partType = partType;
    this.modelNumber = modelNumber;
    this.partRevision = partRevision;
    this.partDescription = partDescription;
    this.partSerialNumber = partSerialNumber;
    this.purchaseOrderNumber = purchaseOrderNumber;
    this.qr = qr;
    this.receiverNumber = receiverNumber;
    this.workOrderNumber = workOrderNumber;
    this.salesOrderNumber = salesOrderNumber;
    this.rtvNumber = rtvNumber;
    this.rmaNumber = rmaNumber;
    this.refDoc1 = refDoc1;
    this.refDoc2 = refDoc2;
    this.refAcct = refAcct;
    this.problemDescription = problemDescription;
    this.xrework = xrework;
    this.xwaiver = xwaiver;
    this.xregrade = xregrade;
    this.xreject = xreject;
    this.xscrap = xscrap;
    this.dispositionDate = dispositionDate;
    this.dispositionApprovedQa = dispositionApprovedQa;
    this.dispositionApprovedEng = dispositionApprovedEng;
    this.dispositionApprovedMfg = dispositionApprovedMfg;
    this.partsPulledFromStock = partsPulledFromStock;
    this.partsPulledFromStockDate = partsPulledFromStockDate;
    this.partPutBackToStock = partPutBackToStock;
    this.partPutBackToStockDate = partPutBackToStockDate;
    this.qc = qc;
    this.closedOutApproval = closedOutApproval;
    this.closedOutDate = closedOutDate;
    this.closedOutPrivateNotes = closedOutPrivateNotes;
    this.qtyRework = qtyRework;
    this.qtyWaiver = qtyWaiver;
    this.qtyRegrade = qtyRegrade;
    this.qtyReject = qtyReject;
    this.qtyScrap = qtyScrap;
    // Stores the caller's Set itself, so later changes made through either reference are seen by
    // both.
    this.nonConformanceQuantity = nonConformanceQuantity;
  }

  public String getNcrNumber() {
    return ncrNumber;
  }

  public void setNcrNumber(String ncrNumber) {
    this.ncrNumber = ncrNumber;
  }

  public Date getDueDate() {
    // Returns the stored Date object itself; since Date is mutable, changing the returned object
    // changes this report's due date too.
    return dueDate;
  }

  public void setDueDate(Date dueDate) {
    this.dueDate = dueDate;
  }

  public String getLastChangeUser() {
    return lastChangeUser;
  }

  public void setLastChangeUser(String lastChangeUser) {
    this.lastChangeUser = lastChangeUser;
  }


  public Date getLastChangeDate() {
    return lastChangeDate;
  }

  public void setLastChangeDate(Date lastChangeDate) {
    this.lastChangeDate = lastChangeDate;
  }

  public Date getAdate() {
    return adate;
  }

  public void setAdate(Date adate) {
    this.adate = adate;
  }

  public String getOrigin() {
    return origin;
  }

  public void setOrigin(String origin) {
    this.origin = origin;
  }

  public Date getNcrDate() {
    return ncrDate;
  }

  public void setNcrDate(Date ncrDate) {
    this.ncrDate = ncrDate;
  }

  public String getEnteredBy() {
    return enteredBy;
  }

  public void setEnteredBy(String enteredBy) {
    this.enteredBy = enteredBy;
  }

  public String getStatus() {
    return status;
  }

  public void setStatus(String status) {
    // Accepts any string, and no transition rules are enforced, so a report can move from any
    // status to any other, or to null.
    this.status = status;
  }

  public String getVendorId() {
    return vendorId;
  }

  public void setVendorId(String vendorId) {
    this.vendorId = vendorId;
  }

  public BigDecimal getInspectedQty() {
    return inspectedQty;
  }

  public void setInspectedQty(BigDecimal inspectedQty) {
    this.inspectedQty = inspectedQty;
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

  public String getModelNumber() {
    return modelNumber;
  }

  public void setModelNumber(String modelNumber) {
    this.modelNumber = modelNumber;
  }

  public String getPartRevision() {
    return partRevision;
  }

  public void setPartRevision(String partRevision) {
    this.partRevision = partRevision;
  }

  public String getPartDescription() {
    return partDescription;
  }

  public void setPartDescription(String partDescription) {
    this.partDescription = partDescription;
  }

  public String getPartSerialNumber() {
    return partSerialNumber;
  }

  public void setPartSerialNumber(String partSerialNumber) {
    this.partSerialNumber = partSerialNumber;
  }

  public String getPurchaseOrderNumber() {
    return purchaseOrderNumber;
  }

  public void setPurchaseOrderNumber(String purchaseOrderNumber) {
    this.purchaseOrderNumber = purchaseOrderNumber;
  }

  public String getQr() {
    return qr;
  }

  public void setQr(String qr) {
    this.qr = qr;
  }

  public String getReceiverNumber() {
    return receiverNumber;
  }

  public void setReceiverNumber(String receiverNumber) {
    this.receiverNumber = receiverNumber;
  }

  public String getWorkOrderNumber() {
    return workOrderNumber;
  }

  public void setWorkOrderNumber(String workOrderNumber) {
    this.workOrderNumber = workOrderNumber;
  }

  public String getSalesOrderNumber() {
    return salesOrderNumber;
  }

  public void setSalesOrderNumber(String salesOrderNumber) {
    this.salesOrderNumber = salesOrderNumber;
  }

  public String getRefDoc1() {
    return refDoc1;
  }

  public void setRefDoc1(String refDoc1) {
    this.refDoc1 = refDoc1;
  }

  public String getRefDoc2() {
    return refDoc2;
  }

  public void setRefDoc2(String refDoc2) {
    this.refDoc2 = refDoc2;
  }

  public String getRefAcct() {
    return refAcct;
  }

  public void setRefAcct(String refAcct) {
    this.refAcct = refAcct;
  }

  public String getProblemDescription() {
    return problemDescription;
  }

  public void setProblemDescription(String problemDescription) {
    this.problemDescription = problemDescription;
  }

  public String getXrework() {
    return xrework;
  }

  public void setXrework(String xrework) {
    this.xrework = xrework;
  }

  public String getXwaiver() {
    return xwaiver;
  }

  public void setXwaiver(String xwaiver) {
    this.xwaiver = xwaiver;
  }

  public String getXregrade() {
    return xregrade;
  }

  public void setXregrade(String xregrade) {
    this.xregrade = xregrade;
  }

  public String getXreject() {
    return xreject;
  }

  public void setXreject(String xreject) {
    this.xreject = xreject;
  }

  public String getXscrap() {
    return xscrap;
  }

  public void setXscrap(String xscrap) {
    this.xscrap = xscrap;
  }

  public Date getDispositionDate() {
    return dispositionDate;
  }

  public void setDispositionDate(Date dispositionDate) {
    this.dispositionDate = dispositionDate;
  }

  public String getProblemDisposition() {
    return problemDisposition;
  }

  public void setProblemDisposition(String problemDisposition) {
    this.problemDisposition = problemDisposition;
  }

  public String getDispositionApprovedQa() {
    return dispositionApprovedQa;
  }

  public void setDispositionApprovedQa(String dispositionApprovedQa) {
    this.dispositionApprovedQa = dispositionApprovedQa;
  }

  public String getDispositionApprovedEng() {
    return dispositionApprovedEng;
  }

  public void setDispositionApprovedEng(String dispositionApprovedEng) {
    this.dispositionApprovedEng = dispositionApprovedEng;
  }

  public String getDispositionApprovedMfg() {
    return dispositionApprovedMfg;
  }

  public void setDispositionApprovedMfg(String dispositionApprovedMfg) {
    this.dispositionApprovedMfg = dispositionApprovedMfg;
  }

  public BigDecimal getPartsPulledFromStock() {
    return partsPulledFromStock;
  }

  public void setPartsPulledFromStock(BigDecimal partsPulledFromStock) {
    this.partsPulledFromStock = partsPulledFromStock;
  }

  public Date getPartsPulledFromStockDate() {
    return partsPulledFromStockDate;
  }

  public void setPartsPulledFromStockDate(Date partsPulledFromStockDate) {
    this.partsPulledFromStockDate = partsPulledFromStockDate;
  }

  public BigDecimal getPartPutBackToStock() {
    return partPutBackToStock;
  }

  public void setPartPutBackToStock(BigDecimal partPutBackToStock) {
    this.partPutBackToStock = partPutBackToStock;
  }

  public Date getPartPutBackToStockDate() {
    return partPutBackToStockDate;
  }

  public void setPartPutBackToStockDate(Date partPutBackToStockDate) {
    this.partPutBackToStockDate = partPutBackToStockDate;
  }

  public String getQc() {
    return qc;
  }

  public void setQc(String qc) {
    this.qc = qc;
  }

  public String getClosedOutApproval() {
    return closedOutApproval;
  }

  public void setClosedOutApproval(String closedOutApproval) {
    this.closedOutApproval = closedOutApproval;
  }

  public Date getClosedOutDate() {
    return closedOutDate;
  }

  public void setClosedOutDate(Date closedOutDate) {
    this.closedOutDate = closedOutDate;
  }

  public String getClosedOutPrivateNotes() {
    return closedOutPrivateNotes;
  }

  public void setClosedOutPrivateNotes(String closedOutPrivateNotes) {
    this.closedOutPrivateNotes = closedOutPrivateNotes;
  }

  public BigDecimal getQtyRework() {
    return qtyRework;
  }

  public void setQtyRework(BigDecimal qtyRework) {
    this.qtyRework = qtyRework;
  }

  public BigDecimal getQtyWaiver() {
    return qtyWaiver;
  }

  public void setQtyWaiver(BigDecimal qtyWaiver) {
    this.qtyWaiver = qtyWaiver;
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

  public BigDecimal getQtyScrap() {
    return qtyScrap;
  }

  public void setQtyScrap(BigDecimal qtyScrap) {
    this.qtyScrap = qtyScrap;
  }

  /**
   * @return Set containing all of the NonConformanceQuantity domain objects for this NonConformanceReport domain object
   */
  public Set getNonConformanceQuantity() {
    // Returns the live set, so adding or removing elements through it alters this report directly.
    return nonConformanceQuantity;
  }

  public String getPartFrom() {
    return partFrom;
  }

  public Integer getVersion() {
    return version;
  }

  public String getDrawing() {
    return drawing;
  }

  public void setNonConformanceQuantity(Set nonConformanceQuantity) {
    // Replaces the whole set reference; passing null makes the getter return null instead of an
    // empty set.
    this.nonConformanceQuantity = nonConformanceQuantity;
  }

  public void setPartFrom(String partFrom) {
    this.partFrom = partFrom;
  }

  public void setVersion(Integer version) {
    this.version = version;
  }

  public void setDrawing(String drawing) {
    this.drawing = drawing;
  }

  public String toString() {
    // Shows only ncrNumber, so two reports with the same number print identically whatever else
    // differs.
    return new ToStringBuilder(this)
        .append("ncrNumber", getNcrNumber())
        .toString();
  }

  public boolean equals(Object other) {
    if (!(other instanceof NonConformanceReport)) {
      return false;
    }
    NonConformanceReport castOther = (NonConformanceReport) other;
    // Reports with the same ncrNumber are equal regardless of any other field, for example one
    // OPEN and one with a different status. Subclass instances can match too, since the check is
    // instanceof.
    return new EqualsBuilder()
        .append(this.getNcrNumber(), castOther.getNcrNumber())
        .isEquals();
  }

  public int hashCode() {
    // Hashes ncrNumber only, matching equals. Changing ncrNumber while the report sits in a
    // hash-based collection leaves it stored under its old hash and no longer found.
    return new HashCodeBuilder()
        .append(getNcrNumber())
        .toHashCode();
  }

  public String getResponsibility() {
    return responsibility;
  }

  public void setResponsibility(String responsibility) {
    this.responsibility = responsibility;
  }

  public Set getNcrPictures() {
    // Like getNonConformanceQuantity, returns the live set rather than a copy.
    return ncrPictures;
  }

  public void setNcrPictures(Set ncrPictures) {
    this.ncrPictures = ncrPictures;
  }

  public Date getDateApprovedEng() {
    return dateApprovedEng;
  }

  public void setDateApprovedEng(Date dateApprovedEng) {
    this.dateApprovedEng = dateApprovedEng;
  }

  public Date getDateApprovedMfg() {
    return dateApprovedMfg;
  }

  public void setDateApprovedMfg(Date dateApprovedMfg) {
    this.dateApprovedMfg = dateApprovedMfg;
  }

  public Date getDateApprovedQa() {
    return dateApprovedQa;
  }

  public void setDateApprovedQa(Date dateApprovedQa) {
    // Changes only this date; dispositionApprovedQa and approvedOpinionQa are separate fields and
    // must be updated on their own.
    this.dateApprovedQa = dateApprovedQa;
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

  public String getBuyer() {
    return buyer;
  }

  public void setBuyer(String buyer) {
    this.buyer = buyer;
  }

  public String getApprovedOpinionQa() {
    return approvedOpinionQa;
  }

  public void setApprovedOpinionQa(String approvedOpinionQa) {
    this.approvedOpinionQa = approvedOpinionQa;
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

  public String getSwapOrderNumber() {
    return swapOrderNumber;
  }

  public void setSwapOrderNumber(String swapOrderNumber) {
    // Any value, including null, replaces the empty default.
    this.swapOrderNumber = swapOrderNumber;
  }

}
