/*
 * Holds one line of a disassemble work order under a composite key in pk. It stores the part
 * identity and revision, quantities, unit cost and standard cost, discount, tax rate and extended
 * price. It also stores scheduling dates, the shipping method, free-text notes, reference
 * documents and a set in refDocTwoes. The class only stores values; nothing here computes
 * extendPrice from quantity, cost, discount or tax. equals, hashCode and toString use pk alone, so
 * item details never affect identity.
 */
package bb.access.po;

import bb.common.DisassembleWorkOrderItemPK;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;
import java.util.HashSet;
import java.util.Set;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

/**
 * Persistent disassemble work order item; PVFactory copies it to and from DisassembleWorkOrderItemVO.
 */
public class DisassembleWorkOrderItem extends PO implements Serializable {

    /**
     * quantity, quantityShip and qty are three separate quantity fields, each starting at zero; no
     * code here ties one to another.
     */
    private BigDecimal quantity = BigDecimal.ZERO;
    private BigDecimal quantityShip = BigDecimal.ZERO;
    /**
     * The composite key object; it is null until set, and all items with null keys are equal.
     */
    private DisassembleWorkOrderItemPK pk;
    private String partNumber = "";
    private String partType = "";
    private String partFrom = "";
    private String status = "";
    private BigDecimal costPerUnit = BigDecimal.ZERO;
    private String description = "";
    private String partUnit = "";
    private String mfgStatus = "";
    /**
     * Defaults to false, and only its setter changes it.
     */
    private boolean createdGL = false;
    /**
     * A raw Set created empty for each instance; the getter returns the live set, so additions
     * made through it change this item directly, and setRefDocTwoes(null) makes the getter return
     * null.
     */
    private Set refDocTwoes = new HashSet();
    /**
     * Money and rate fields start at BigDecimal.ZERO, so arithmetic on a fresh item need not guard
     * against null; their scale is whatever the caller stores.
     */
    private BigDecimal discount = BigDecimal.ZERO;
    private BigDecimal extendPrice = BigDecimal.ZERO;
    private BigDecimal stdCostPerUnit = BigDecimal.ZERO;
    private BigDecimal taxRate = BigDecimal.ZERO;
    /**
     * startDate, dateRequired and original default to null, and no ordering between them is
     * enforced.
     */
    private Date startDate;
    private Date dateRequired;
    private String dwg = "";
    private String revision = "";
    private String unit = "";
    private String shipVia = "";
    /**
     * Two separate free-text fields, both defaulting to "" and stored independently of notes
     * below.
     */
    private String disassembleWorkOrderItemComments = "";
    private String disassembleWorkOrderItemPrivateNotes = "";
    private Date original;
    private String notes = "";
    private BigDecimal qty = BigDecimal.ZERO;
    /**
     * referenceDoc1, referenceDoc2 and relatedDoc are free-form strings defaulting to "";
     * refDocTwoes is held apart from referenceDoc2, and nothing here keeps them in step.
     */
    private String referenceDoc1 = "";
    private String referenceDoc2 = "";
    private String relatedDoc = "";

    public DisassembleWorkOrderItem() {
    }

    public BigDecimal getQuantity() {
        return this.quantity;
    }

    public void setQuantity(BigDecimal quantity) {
        this.quantity = quantity;
    }

    public BigDecimal getQuantityShip() {
        return this.quantityShip;
    }

    public void setQuantityShip(BigDecimal quantityShip) {
        this.quantityShip = quantityShip;
    }

    public DisassembleWorkOrderItemPK getPk() {
        return this.pk;
    }

    public void setPk(DisassembleWorkOrderItemPK pk) {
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

    public String getStatus() {
        return this.status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public BigDecimal getCostPerUnit() {
        return this.costPerUnit;
    }

    public void setCostPerUnit(BigDecimal costPerUnit) {
        this.costPerUnit = costPerUnit;
    }

    public String getDescription() {
        return this.description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getPartUnit() {
        return this.partUnit;
    }

    public void setPartUnit(String partUnit) {
        this.partUnit = partUnit;
    }

    public String getMfgStatus() {
        return this.mfgStatus;
    }

    public void setMfgStatus(String mfgStatus) {
        this.mfgStatus = mfgStatus;
    }

    public boolean isCreatedGL() {
        return this.createdGL;
    }

    public void setCreatedGL(boolean createdGL) {
        this.createdGL = createdGL;
    }

    public Set getRefDocTwoes() {
        return this.refDocTwoes;
    }

    public void setRefDocTwoes(Set refDocTwoes) {
        this.refDocTwoes = refDocTwoes;
    }

    public BigDecimal getDiscount() {
        return this.discount;
    }

    public void setDiscount(BigDecimal discount) {
        this.discount = discount;
    }

    public BigDecimal getExtendPrice() {
        return this.extendPrice;
    }

    public void setExtendPrice(BigDecimal extendPrice) {
        this.extendPrice = extendPrice;
    }

    public BigDecimal getStdCostPerUnit() {
        return this.stdCostPerUnit;
    }

    public void setStdCostPerUnit(BigDecimal stdCostPerUnit) {
        this.stdCostPerUnit = stdCostPerUnit;
    }

    public BigDecimal getTaxRate() {
        return this.taxRate;
    }

    public void setTaxRate(BigDecimal taxRate) {
        this.taxRate = taxRate;
    }

    public Date getStartDate() {
        return this.startDate;
    }

    public void setStartDate(Date startDate) {
        this.startDate = startDate;
    }

    public Date getDateRequired() {
        return this.dateRequired;
    }

    public void setDateRequired(Date dateRequired) {
        this.dateRequired = dateRequired;
    }

    public String getDwg() {
        return this.dwg;
    }

    public void setDwg(String dwg) {
        this.dwg = dwg;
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

    public String getShipVia() {
        return this.shipVia;
    }

    public void setShipVia(String shipVia) {
        this.shipVia = shipVia;
    }

    public String getDisassembleWorkOrderItemComments() {
        return this.disassembleWorkOrderItemComments;
    }

    public void setDisassembleWorkOrderItemComments(String disassembleWorkOrderItemComments) {
        this.disassembleWorkOrderItemComments = disassembleWorkOrderItemComments;
    }

    public String getDisassembleWorkOrderItemPrivateNotes() {
        return this.disassembleWorkOrderItemPrivateNotes;
    }

    public void setDisassembleWorkOrderItemPrivateNotes(String disassembleWorkOrderItemPrivateNotes) {
        this.disassembleWorkOrderItemPrivateNotes = disassembleWorkOrderItemPrivateNotes;
    }

    public Date getOriginal() {
        return this.original;
    }

    public void setOriginal(Date original) {
        this.original = original;
    }

    public String getNotes() {
        return this.notes;
    }

    public void setNotes(String notes) {
        this.notes = notes;
    }

    public BigDecimal getQty() {
        return this.qty;
    }

    public void setQty(BigDecimal qty) {
        this.qty = qty;
    }

    public String getReferenceDoc1() {
        return this.referenceDoc1;
    }

    public void setReferenceDoc1(String referenceDoc1) {
        this.referenceDoc1 = referenceDoc1;
    }

    public String getReferenceDoc2() {
        return this.referenceDoc2;
    }

    public void setReferenceDoc2(String referenceDoc2) {
        this.referenceDoc2 = referenceDoc2;
    }

    public String getRelatedDoc() {
        return this.relatedDoc;
    }

    public void setRelatedDoc(String relatedDoc) {
        this.relatedDoc = relatedDoc;
    }

    /**
     * The output holds only the key, as [pk=...] after the class name and identity hash.
     */
    public String toString() {
        return new ToStringBuilder(this)
            .append("pk", getPk())
            .toString();
    }

    /**
     * Compares keys through the key type's own equals, since EqualsBuilder delegates to it for
     * objects that are not arrays; whether two distinct but equal-valued keys match therefore
     * depends on that class.
     */
    public boolean equals(Object other) {
        if (!(other instanceof DisassembleWorkOrderItem)) return false;
        DisassembleWorkOrderItem castOther = (DisassembleWorkOrderItem) other;
        return new EqualsBuilder()
            .append(this.getPk(), castOther.getPk())
            .isEquals();
    }

    /**
     * Hashes pk through its own hashCode, so the key type's equals and hashCode must agree for
     * items to be found in hashed collections.
     */
    public int hashCode() {
        return new HashCodeBuilder()
            .append(getPk())
            .toHashCode();
    }
}
