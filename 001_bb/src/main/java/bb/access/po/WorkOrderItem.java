/*
 * Holds one work order line as plain mutable state: quantities, costs, prices, part and
 * manufacturer data, review and schedule dates, and two sets of reference documents. Each string
 * field starts as an empty string, each BigDecimal as zero, each flag as false and each date as
 * null, so a new item reads as blank rather than null except for its key and its dates. Getters
 * and setters pass values straight through with no checks and no copies. Identity rests on the key
 * alone: equals, hashCode and toString use only pk, so two items with the same key count as the
 * same item whatever their other fields hold.
 */
package bb.access.po;

import bb.common.WorkOrderItemPK;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;
import java.util.HashSet;
import java.util.Set;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

/**
 * Persistent work order item; PVFactory copies it to and from WorkOrderItemVO.
 */
public class WorkOrderItem extends PO implements Serializable {

    /**
     * Quantities and money amounts start at BigDecimal.ZERO so arithmetic on a new item works
     * without null checks; a setter given null replaces that default with null.
     */
    private BigDecimal quantity = BigDecimal.ZERO;
    private BigDecimal quantityAsm = BigDecimal.ZERO;
    /**
     * The only field used by equals, hashCode and toString; it stays null until set, and two items
     * whose keys are both null compare equal.
     */
    private WorkOrderItemPK pk;
    private String partNumber = "";
    private String partType = "";
    private String partFrom = "";
    /**
     * Boolean flags default to false and have no third, unset state.
     */
    private boolean icrRequiredWhenReceiverNa = false;
    private String description = "";
    private String modelNumber = "";
    private String referenceDoc2 = "";
    private String revision = "";
    private String unit = "";
    private String status = "";
    private boolean costAlarm = false;
    private String reviewDescription = "";
    private String mfgStatus = "";
    /**
     * Raw sets with no element type, so their contents are whatever callers put in; each new item
     * starts with its own empty HashSet.
     */
    private Set refDocTwoes = new HashSet();
    private Set refDocOnes = new HashSet();
    /**
     * Both per-unit costs default to zero, so an item with no costs set contributes zero when
     * multiplied by a quantity.
     */
    private BigDecimal costPerUnit = BigDecimal.ZERO;
    private BigDecimal stdCostPerUnit = BigDecimal.ZERO;
    /**
     * Dates have no default and stay null until set, unlike the string and number fields.
     */
    private Date actual;
    private String workOrderItemComments = "";
    private Date reviewedDate;
    private String reviewedBy = "";
    private Date dateRequired;
    private String workOrderItemPrivateNotes = "";
    private String dwg = "";
    private String mfg = "";
    private String mpn = "";
    private String mpnRev = "";
    private String setId = "";
    private String wiFlag = "";
    private String shipVia = "";
    private Date startDate;
    /**
     * Discount and tax rate are plain numbers defaulting to zero; nothing here fixes whether they
     * hold fractions or percentages.
     */
    private BigDecimal discount = BigDecimal.ZERO;
    private BigDecimal taxRate = BigDecimal.ZERO;
    private Date original;
    /**
     * A plain count defaulting to 0; nothing here limits its range or sign.
     */
    private int delayDays = 0;
    private boolean masterWorkOrder = false;
    private String qr = "";
    private String referenceDoc1 = "";
    private String relatedDoc = "";

    /**
     * Leaves every field at its declared default; pk must be set before the item can be told apart
     * from other new items.
     */
    public WorkOrderItem() {
    }

    public BigDecimal getQuantity() {
        return this.quantity;
    }

    public void setQuantity(BigDecimal quantity) {
        this.quantity = quantity;
    }

    public BigDecimal getQuantityAsm() {
        return this.quantityAsm;
    }

    public void setQuantityAsm(BigDecimal quantityAsm) {
        this.quantityAsm = quantityAsm;
    }

    public WorkOrderItemPK getPk() {
        return this.pk;
    }

    public void setPk(WorkOrderItemPK pk) {
        this.pk = pk;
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

    public String getPartFrom() {
        return this.partFrom;
    }

    public void setPartFrom(String partFrom) {
        this.partFrom = partFrom;
    }

    public boolean isIcrRequiredWhenReceiverNa() {
        return this.icrRequiredWhenReceiverNa;
    }

    public void setIcrRequiredWhenReceiverNa(boolean icrRequiredWhenReceiverNa) {
        this.icrRequiredWhenReceiverNa = icrRequiredWhenReceiverNa;
    }

    public String getDescription() {
        return this.description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getModelNumber() {
        return this.modelNumber;
    }

    public void setModelNumber(String modelNumber) {
        this.modelNumber = modelNumber;
    }

    public String getReferenceDoc2() {
        return this.referenceDoc2;
    }

    public void setReferenceDoc2(String referenceDoc2) {
        this.referenceDoc2 = referenceDoc2;
    }

    public String getRevision() {
        return this.revision;
    }

    public void setRevision(String revision) {
        this.revision = revision;
    }

    public String getUnit() {
        return this.unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public String getStatus() {
        return this.status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public boolean isCostAlarm() {
        return this.costAlarm;
    }

    public void setCostAlarm(boolean costAlarm) {
        this.costAlarm = costAlarm;
    }

    public String getReviewDescription() {
        return this.reviewDescription;
    }

    public void setReviewDescription(String reviewDescription) {
        this.reviewDescription = reviewDescription;
    }

    public String getMfgStatus() {
        return this.mfgStatus;
    }

    public void setMfgStatus(String mfgStatus) {
        this.mfgStatus = mfgStatus;
    }

    /**
     * Returns the live set, not a copy, so adding to the result changes this item's contents.
     */
    public Set getRefDocTwoes() {
        return this.refDocTwoes;
    }

    /**
     * Replaces the set reference; after a null is passed, the getter returns null.
     */
    public void setRefDocTwoes(Set refDocTwoes) {
        this.refDocTwoes = refDocTwoes;
    }

    public Set getRefDocOnes() {
        return this.refDocOnes;
    }

    public void setRefDocOnes(Set refDocOnes) {
        this.refDocOnes = refDocOnes;
    }

    public BigDecimal getCostPerUnit() {
        return this.costPerUnit;
    }

    public void setCostPerUnit(BigDecimal costPerUnit) {
        this.costPerUnit = costPerUnit;
    }

    public BigDecimal getStdCostPerUnit() {
        return this.stdCostPerUnit;
    }

    public void setStdCostPerUnit(BigDecimal stdCostPerUnit) {
        this.stdCostPerUnit = stdCostPerUnit;
    }

    public Date getActual() {
        return this.actual;
    }

    public void setActual(Date actual) {
        this.actual = actual;
    }

    public String getWorkOrderItemComments() {
        return this.workOrderItemComments;
    }

    public void setWorkOrderItemComments(String workOrderItemComments) {
        this.workOrderItemComments = workOrderItemComments;
    }

    public Date getReviewedDate() {
        return this.reviewedDate;
    }

    public void setReviewedDate(Date reviewedDate) {
        this.reviewedDate = reviewedDate;
    }

    public String getReviewedBy() {
        return this.reviewedBy;
    }

    public void setReviewedBy(String reviewedBy) {
        this.reviewedBy = reviewedBy;
    }

    public Date getDateRequired() {
        return this.dateRequired;
    }

    public void setDateRequired(Date dateRequired) {
        this.dateRequired = dateRequired;
    }

    public String getWorkOrderItemPrivateNotes() {
        return this.workOrderItemPrivateNotes;
    }

    public void setWorkOrderItemPrivateNotes(String workOrderItemPrivateNotes) {
        this.workOrderItemPrivateNotes = workOrderItemPrivateNotes;
    }

    public String getDwg() {
        return this.dwg;
    }

    public void setDwg(String dwg) {
        this.dwg = dwg;
    }

    public String getMfg() {
        return this.mfg;
    }

    public void setMfg(String mfg) {
        this.mfg = mfg;
    }

    public String getMpn() {
        return this.mpn;
    }

    public void setMpn(String mpn) {
        this.mpn = mpn;
    }

    public String getMpnRev() {
        return this.mpnRev;
    }

    public void setMpnRev(String mpnRev) {
        this.mpnRev = mpnRev;
    }

    public String getSetId() {
        return this.setId;
    }

    public void setSetId(String setId) {
        this.setId = setId;
    }

    public String getWiFlag() {
        return this.wiFlag;
    }

    public void setWiFlag(String wiFlag) {
        this.wiFlag = wiFlag;
    }

    public String getShipVia() {
        return this.shipVia;
    }

    public void setShipVia(String shipVia) {
        this.shipVia = shipVia;
    }

    public Date getStartDate() {
        return this.startDate;
    }

    public void setStartDate(Date startDate) {
        this.startDate = startDate;
    }

    public BigDecimal getDiscount() {
        return this.discount;
    }

    public void setDiscount(BigDecimal discount) {
        this.discount = discount;
    }

    public BigDecimal getTaxRate() {
        return this.taxRate;
    }

    public void setTaxRate(BigDecimal taxRate) {
        this.taxRate = taxRate;
    }

    public Date getOriginal() {
        return this.original;
    }

    public void setOriginal(Date original) {
        this.original = original;
    }

    public int getDelayDays() {
        return this.delayDays;
    }

    public void setDelayDays(int delayDays) {
        this.delayDays = delayDays;
    }

    public boolean isMasterWorkOrder() {
        return this.masterWorkOrder;
    }

    public void setMasterWorkOrder(boolean masterWorkOrder) {
        this.masterWorkOrder = masterWorkOrder;
    }

    public String getQr() {
        return this.qr;
    }

    public void setQr(String qr) {
        this.qr = qr;
    }

    public String getReferenceDoc1() {
        return this.referenceDoc1;
    }

    public void setReferenceDoc1(String referenceDoc1) {
        this.referenceDoc1 = referenceDoc1;
    }

    public String getRelatedDoc() {
        return this.relatedDoc;
    }

    public void setRelatedDoc(String relatedDoc) {
        this.relatedDoc = relatedDoc;
    }

    /**
     * Prints only the key, so two items with different contents but the same key print alike.
     */
    public String toString() {
        return new ToStringBuilder(this)
            .append("pk", getPk())
            .toString();
    }

    /**
     * Uses instanceof, so a subclass instance with the same key also compares equal; any other
     * type, or null, gives false.
     */
    public boolean equals(Object other) {
        if (!(other instanceof WorkOrderItem)) return false;
        WorkOrderItem castOther = (WorkOrderItem) other;
        return new EqualsBuilder()
            .append(this.getPk(), castOther.getPk())
            .isEquals();
    }

    /**
     * Built from the key alone to match equals; changing pk after the item has been put into a
     * hash set or map leaves it filed under its old hash.
     */
    public int hashCode() {
        return new HashCodeBuilder()
            .append(getPk())
            .toHashCode();
    }
}
