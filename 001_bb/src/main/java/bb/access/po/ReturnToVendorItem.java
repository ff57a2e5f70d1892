package bb.access.po;

import bb.common.ReturnToVendorItemPK;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;
import java.util.HashSet;
import java.util.Set;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

/**
 * Line item of a return to vendor, identified only by its composite key pk; every other field is
 * plain data with a non-null default.
 */
public class ReturnToVendorItem extends PO implements Serializable {
    private ReturnToVendorItemPK pk;
    private String pi = "";
    private BigDecimal apSub = BigDecimal.ZERO;
    private BigDecimal apDisc = BigDecimal.ZERO;
    private BigDecimal apNet = BigDecimal.ZERO;
    private BigDecimal apRcvd = BigDecimal.ZERO;
    private BigDecimal apOpen = BigDecimal.ZERO;
    private BigDecimal apTax = BigDecimal.ZERO;
    private BigDecimal apTotal = BigDecimal.ZERO;
    private String refDoc1 = "";
    private String refDoc2 = "";
    private String ncrNumber = "";
    /**
     * Starts as the two-character string "00", not empty, so a fresh item already reads as change
     * order "00".
     */
    private String changeOrder = "00";
    private String qr = "";
    /**
     * New items start as "NOT APPROVED"; the value is free text, so code comparing it must match
     * this exact spelling.
     */
    private String status = "NOT APPROVED";
    /**
     * Each of these Date defaults is the construction time, so an item never persisted with
     * explicit dates still reports "now" rather than null.
     */
    private Date accepted = new Date();
    private String acceptedBy = "";
    private Date delivery = new Date();
    private int delay = 0;
    private String priority = "";
    private Date original = new Date();
    private Date actual = new Date();
    private String locate = "";
    private String shipVia = "";
    private String partNumber = "";
    private String partType = "";
    private String partFrom = "";
    private String modelNumber = "";
    private String revision = "";
    private String dwg = "";
    private BigDecimal quantity = BigDecimal.ZERO;
    private BigDecimal ship = BigDecimal.ZERO;
    private BigDecimal receivedQty = BigDecimal.ZERO;
    private BigDecimal hqa = BigDecimal.ZERO;
    private BigDecimal costPerUnit = BigDecimal.ZERO;
    private String unit = "";
    private BigDecimal discount = BigDecimal.ZERO;
    private BigDecimal taxRate = BigDecimal.ZERO;
    private String description = "";
    private String changeMfg = "";
    private String mfg = "";
    private String mpn = "";
    private String itemComments = "";
    private BigDecimal itemGrandTotal = BigDecimal.ZERO;
    private String itemPrivateNotes = "";
    private String poUnit = "";
    private BigDecimal poUnitQty = BigDecimal.ZERO;
    /**
     * Held as an int, not a boolean; 0 is the default.
     */
    private int usePoUnit = 0;
    /**
     * Raw Set, starting empty and mutable; the getter hands out this same instance, so callers
     * adding to it change the item directly.
     */
    private Set returnToVendorItemManufacturer = new HashSet();
    
    public ReturnToVendorItem() {
        super();
    }

    /**
     * @return Returns the pk.
     */
    public ReturnToVendorItemPK getPk() {
        return pk;
    }

    /**
     * @param pk
     *            The pk to set.
     */
    public void setPk(ReturnToVendorItemPK pk) {
        this.pk = pk;
    }

    public String getPi() {
        return pi;
    }

    public void setPi(String pi) {
        this.pi = pi;
    }

    public BigDecimal getApSub() {
        return apSub;
    }

    public void setApSub(BigDecimal apSub) {
        this.apSub = apSub;
    }

    public BigDecimal getApDisc() {
        return apDisc;
    }

    public void setApDisc(BigDecimal apDisc) {
        this.apDisc = apDisc;
    }

    public BigDecimal getApNet() {
        return apNet;
    }

    public void setApNet(BigDecimal apNet) {
        this.apNet = apNet;
    }

    public BigDecimal getApRcvd() {
        return apRcvd;
    }

    public void setApRcvd(BigDecimal apRcvd) {
        this.apRcvd = apRcvd;
    }

    public BigDecimal getApOpen() {
        return apOpen;
    }

    public void setApOpen(BigDecimal apOpen) {
        this.apOpen = apOpen;
    }

    public BigDecimal getApTax() {
        return apTax;
    }

    public void setApTax(BigDecimal apTax) {
        this.apTax = apTax;
    }

    public BigDecimal getApTotal() {
        return apTotal;
    }

    public void setApTotal(BigDecimal apTotal) {
        this.apTotal = apTotal;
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

    public String getChangeOrder() {
        return changeOrder;
    }

    public void setChangeOrder(String changeOrder) {
        this.changeOrder = changeOrder;
    }

    public String getQr() {
        return qr;
    }

    public void setQr(String qr) {
        this.qr = qr;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    /**
     * @return Returns the accepted.
     */
    public Date getAccepted() {
        return accepted;
    }

    /**
     * @param accepted
     *            The accepted to set.
     */
    public void setAccepted(Date accepted) {
        this.accepted = accepted;
    }

    /**
     * @return Returns the acceptedBy.
     */
    public String getAcceptedBy() {
        return acceptedBy;
    }

    /**
     * @param acceptedBy
     *            The acceptedBy to set.
     */
    public void setAcceptedBy(String acceptedBy) {
        this.acceptedBy = acceptedBy;
    }

    /**
     * @return Returns the delivery.
     */
    public Date getDelivery() {
        return delivery;
    }

    /**
     * @param delivery
     *            The delivery to set.
     */
    public void setDelivery(Date delivery) {
        this.delivery = delivery;
    }

    /**
     * @return Returns the delay.
     */
    public int getDelay() {
        return delay;
    }

    /**
     * @param delay
     *            The delay to set.
     */
    public void setDelay(int delay) {
        this.delay = delay;
    }

    /**
     * @return Returns the priority.
     */
    public String getPriority() {
        return priority;
    }

    /**
     * @param priority
     *            The priority to set.
     */
    public void setPriority(String priority) {
        this.priority = priority;
    }

    /**
     * @return Returns the original.
     */
    public Date getOriginal() {
        return original;
    }

    /**
     * @param original
     *            The original to set.
     */
    public void setOriginal(Date original) {
        this.original = original;
    }

    /**
     * @return Returns the actual.
     */
    public Date getActual() {
        return actual;
    }

    /**
     * @param actual
     *            The actual to set.
     */
    public void setActual(Date actual) {
        this.actual = actual;
    }

    /**
     * @return Returns the locate.
     */
    public String getLocate() {
        return locate;
    }

    /**
     * @param locate
     *            The locate to set.
     */
    public void setLocate(String locate) {
        this.locate = locate;
    }

    /**
     * @return Returns the shipVia.
     */
    public String getShipVia() {
        return shipVia;
    }

    /**
     * @param shipVia
     *            The shipVia to set.
     */
    public void setShipVia(String shipVia) {
        this.shipVia = shipVia;
    }

    /**
     * @return Returns the partNumber.
     */
    public String getPartNumber() {
        return partNumber;
    }

    /**
     * @param partNumber
     *            The partNumber to set.
     */
    public void setPartNumber(String partNumber) {
        this.partNumber = partNumber;
    }

    /**
     * @return Returns the partType.
     */
    public String getPartType() {
        return partType;
    }

    /**
     * @param partType
     *            The partType to set.
     */
    public void setPartType(String partType) {
        this.partType = partType;
    }

    /**
     * @return Returns the partFrom.
     */
    public String getPartFrom() {
        return partFrom;
    }

    /**
     * @param partFrom
     *            The partFrom to set.
     */
    public void setPartFrom(String partFrom) {
        this.partFrom = partFrom;
    }

    /**
     * @return Returns the modelNumber.
     */
    public String getModelNumber() {
        return modelNumber;
    }

    /**
     * @param modelNumber
     *            The modelNumber to set.
     */
    public void setModelNumber(String modelNumber) {
        this.modelNumber = modelNumber;
    }

    /**
     * @return Returns the revision.
     */
    public String getRevision() {
        return revision;
    }

    /**
     * @param revision
     *            The revision to set.
     */
    public void setRevision(String revision) {
        this.revision = revision;
    }

    /**
     * @return Returns the dwg.
     */
    public String getDwg() {
        return dwg;
    }

    /**
     * @param dwg
     *            The dwg to set.
     */
    public void setDwg(String dwg) {
        this.dwg = dwg;
    }

    /**
     * @return Returns the quantity.
     */
    public BigDecimal getQuantity() {
        return quantity;
    }

    /**
     * @param quantity
     *            The quantity to set.
     */
    public void setQuantity(BigDecimal quantity) {
        this.quantity = quantity;
    }

    /**
     * @return Returns the ship.
     */
    public BigDecimal getShip() {
        return ship;
    }

    /**
     * @param ship
     *            The ship to set.
     */
    public void setShip(BigDecimal ship) {
        this.ship = ship;
    }

    /**
     * @return Returns the receivedQty.
     */
    public BigDecimal getReceivedQty() {
        return receivedQty;
    }

    /**
     * @param receivedQty
     *            The receivedQty to set.
     */
    public void setReceivedQty(BigDecimal receivedQty) {
        this.receivedQty = receivedQty;
    }

    /**
     * @return Returns the hqa.
     */
    public BigDecimal getHqa() {
        return hqa;
    }

    /**
     * @param hqa
     *            The hqa to set.
     */
    public void setHqa(BigDecimal hqa) {
        this.hqa = hqa;
    }

    /**
     * @return Returns the costPerUnit.
     */
    public BigDecimal getCostPerUnit() {
        return costPerUnit;
    }

    /**
     * @param costPerUnit
     *            The costPerUnit to set.
     */
    public void setCostPerUnit(BigDecimal costPerUnit) {
        this.costPerUnit = costPerUnit;
    }

    /**
     * @return Returns the unit.
     */
    public String getUnit() {
        return unit;
    }

    /**
     * @param unit
     *            The unit to set.
     */
    public void setUnit(String unit) {
        this.unit = unit;
    }

    /**
     * @return Returns the discount.
     */
    public BigDecimal getDiscount() {
        return discount;
    }

    /**
     * @param discount
     *            The discount to set.
     */
    public void setDiscount(BigDecimal discount) {
        this.discount = discount;
    }

    /**
     * @return Returns the taxRate.
     */
    public BigDecimal getTaxRate() {
        return taxRate;
    }

    /**
     * @param taxRate
     *            The taxRate to set.
     */
    public void setTaxRate(BigDecimal taxRate) {
        this.taxRate = taxRate;
    }

    /**
     * @return Returns the description.
     */
    public String getDescription() {
        return description;
    }

    /**
     * @param description
     *            The description to set.
     */
    public void setDescription(String description) {
        this.description = description;
    }

    /**
     * @return Returns the changeMfg.
     */
    public String getChangeMfg() {
        return changeMfg;
    }

    /**
     * @param changeMfg
     *            The changeMfg to set.
     */
    public void setChangeMfg(String changeMfg) {
        this.changeMfg = changeMfg;
    }

    /**
     * @return Returns the mfg.
     */
    public String getMfg() {
        return mfg;
    }

    /**
     * @param mfg
     *            The mfg to set.
     */
    public void setMfg(String mfg) {
        this.mfg = mfg;
    }

    /**
     * @return Returns the mpn.
     */
    public String getMpn() {
        return mpn;
    }

    /**
     * @param mpn
     *            The mpn to set.
     */
    public void setMpn(String mpn) {
        this.mpn = mpn;
    }

    /**
     * @return itemComments
     */
    public String getItemComments() {
        return itemComments;
    }

    public void setItemComments(String itemComments) {
        this.itemComments = itemComments;
    }

    /**
     * @return Returns the itemPrivateNotes.
     */
    public String getItemPrivateNotes() {
        return itemPrivateNotes;
    }

    /**
     * @param itemPrivateNotes
     *            The itemPrivateNotes to set.
     */
    public void setItemPrivateNotes(String itemPrivateNotes) {
        this.itemPrivateNotes = itemPrivateNotes;
    }

    /**
     * @return Returns the ncrNumber.
     */
    public String getNcrNumber() {
        return ncrNumber;
    }

    /**
     * @param ncrNumber
     *            The ncrNumber to set.
     */
    public void setNcrNumber(String ncrNumber) {
        this.ncrNumber = ncrNumber;
    }

    /**
     * Prints only pk, so two items with different data but the same key look identical in logs.
     */
    public String toString() {
        return new ToStringBuilder(this).append("pk", getPk()).toString();
    }

    /**
     * Identity rests on pk alone, matching hashCode below; changing either without the other
     * breaks HashSet and HashMap lookups.
     */
    public boolean equals(Object other) {
        // instanceof also accepts subclasses and rejects null, so equals(null) returns false
        // without a null check.
        if (!(other instanceof ReturnToVendorItem))
            return false;
        ReturnToVendorItem castOther = (ReturnToVendorItem) other;
        // EqualsBuilder treats two null keys as equal, so two unkeyed items compare equal to each
        // other.
        return new EqualsBuilder().append(this.getPk(), castOther.getPk())
                .isEquals();
    }

    /**
     * Hashes pk only; if pk is set after the item is put in a hashed collection, it will sit in
     * the wrong bucket.
     */
    public int hashCode() {
        return new HashCodeBuilder().append(getPk()).toHashCode();
    }

    /**
     * @return Returns the poUnit.
     */
    public String getPoUnit() {
        return poUnit;
    }

    /**
     * @param poUnit
     *            The poUnit to set.
     */
    public void setPoUnit(String poUnit) {
        this.poUnit = poUnit;
    }

    /**
     * @return Returns the poUnitQty.
     */
    public BigDecimal getPoUnitQty() {
        return poUnitQty;
    }

    /**
     * @param poUnitQty
     *            The poUnitQty to set.
     */
    public void setPoUnitQty(BigDecimal poUnitQty) {
        this.poUnitQty = poUnitQty;
    }

    /**
     * @return Returns the returnToVendorItemManufacturer.
     */
    public Set getReturnToVendorItemManufacturer() {
        // Returns the live set, not a copy.
        return returnToVendorItemManufacturer;
    }

    /**
     * @param returnToVendorItemManufacturer
     *            The returnToVendorItemManufacturer to set.
     */
    public void setReturnToVendorItemManufacturer(
            Set returnToVendorItemManufacturer) {
        // Replaces the set reference; null is stored as given, after which callers of the getter
        // see null instead of an empty set.
        this.returnToVendorItemManufacturer = returnToVendorItemManufacturer;
    }

    /**
     * @return itemGrandTotal
     */
    public BigDecimal getItemGrandTotal() {
        return itemGrandTotal;
    }

    public void setItemGrandTotal(BigDecimal itemGrandTotal) {
        this.itemGrandTotal = itemGrandTotal;
    }

    /**
     * @return usePoUnit
     */
    public int getUsePoUnit() {
        return usePoUnit;
    }

    public void setUsePoUnit(int usePoUnit) {
        this.usePoUnit = usePoUnit;
    }
}
