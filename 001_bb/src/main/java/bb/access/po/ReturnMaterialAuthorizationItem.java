/*
 * Holds the data for one line item of a return material authorization as a plain bean, identified
 * only by its composite key in pk. Every field starts with a declared default, so a newly built
 * item has zero amounts, empty strings, three dates set to its creation time, and null only in pk
 * and accepted. The getters and setters just read and store values, with no checks and no
 * calculation between fields. equals, hashCode and toString all look at pk alone, so the key is
 * what sets the item apart in collections and in logs.
 */
package bb.access.po;

import bb.common.ReturnMaterialAuthorizationItemPK;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;
import java.util.HashSet;
import java.util.Set;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

/**
 * Any number of items can share every field except pk and still compare equal whenever their keys
 * match, because the identity methods below ignore everything else.
 */
public class ReturnMaterialAuthorizationItem extends PO implements Serializable {

    /**
     * Sole identity of the item; it stays null after the no-arg constructor until setPk is called.
     */
    private ReturnMaterialAuthorizationItemPK pk;

    /**
     * Every money and quantity field starts at BigDecimal.ZERO. No method here derives one from
     * another, so setting apSub to 100 and apTax to 8 leaves apTotal at 0 until setApTotal is
     * called.
     */
    private BigDecimal apSub = BigDecimal.ZERO;

    private BigDecimal apDiscount = BigDecimal.ZERO;

    private BigDecimal extendPrice = BigDecimal.ZERO;

    private BigDecimal apReceivd = BigDecimal.ZERO;

    private BigDecimal apOpen = BigDecimal.ZERO;

    private BigDecimal apTax = BigDecimal.ZERO;

    private BigDecimal apTotal = BigDecimal.ZERO;

    private String refDoc1 = "";

    private String refDoc2 = "";

    private String ncrNumber = "";

    /**
     * Starts as the two-character string "00" rather than empty.
     */
    private String changeOrder = "00";

    private String qr = "";

    /**
     * Starts as "NOT APPROVED" while accepted stays null and acceptedBy stays empty; setStatus
     * does not touch those fields, so callers must keep them consistent.
     */
    private String status = "NOT APPROVED";

    private Date accepted = null;

    private String acceptedBy = "";

    /**
     * delivery, original and actual each get a separate Date for the moment the object is built,
     * so an item created without explicit dates reports its creation time in all three.
     */
    private Date delivery = new Date();

    /**
     * Plain int starting at zero, unlike the BigDecimal quantities, so it cannot be null.
     */
    private int delay = 0;

    private String priority = "";

    private Date original = new Date();

    private Date actual = new Date();

    private String locate = "";

    private String shipvia = "";

    private String partNumber = "";

    private String partType = "";

    /**
     * "INVENTORY" survives only with the no-arg constructor; the four-argument constructor always
     * overwrites it, even with null.
     */
    private String partFrom = "INVENTORY";

    private String modelNumber = "";

    private String revision = "";

    private String dwg = "";

    private BigDecimal quantity = BigDecimal.ZERO;

    private BigDecimal ship = BigDecimal.ZERO;

    private BigDecimal receivedQuantity = BigDecimal.ZERO;

    private BigDecimal hqa = BigDecimal.ZERO;

    private BigDecimal costPerUnit = BigDecimal.ZERO;

    /**
     * Defaults to "EA" while salesUnit defaults to empty; nothing links the two units or converts
     * quantity to salesQty.
     */
    private String unit = "EA";

    private BigDecimal discount = BigDecimal.ZERO;

    private BigDecimal taxRate = BigDecimal.ZERO;

    private BigDecimal salesCost = BigDecimal.ZERO;

    private BigDecimal currentCost = BigDecimal.ZERO;
    
    private BigDecimal salesStdCost = BigDecimal.ZERO;

    private BigDecimal currentStdCost = BigDecimal.ZERO;
    
    private String description = "";

    private String changeMfg = "";

    private String mfg = "";

    private String mpn = "";

    private String rmaItemComments = "";

    private String rmaItemPrivateNotes = "";
    
    /**
     * Raw, untyped Set, so the compiler does not check what elements go in it.
     */
    private Set returnMaterialAuthorizationItemManufacturer = new HashSet();
    
    private String salesUnit = "";
    
    private BigDecimal salesQty = BigDecimal.ZERO;
    
    private BigDecimal salesPrice = BigDecimal.ZERO;
    

    /**
     * Leaves every field at its declared default, with pk null, so equals treats all such items as
     * one until a key is set.
     */
    public ReturnMaterialAuthorizationItem() {
    }

    /**
     * Sets only the key and the three part fields; all other fields keep their defaults, including
     * the creation-time dates.
     */
    public ReturnMaterialAuthorizationItem(ReturnMaterialAuthorizationItemPK pk, String partNumber, String partType, String partFrom) {
        this.pk = pk;
        this.partNumber = partNumber;
        this.partType = partType;
        this.partFrom = partFrom;
    }

    public ReturnMaterialAuthorizationItemPK getPk() {
        return pk;
    }

    /**
     * Changing the key changes equals and hashCode, so an item already stored in a hash-based set
     * or map should not get a new pk while it is there.
     */
    public void setPk(ReturnMaterialAuthorizationItemPK pk) {
        this.pk = pk;
    }

    public BigDecimal getApSub() {
        return apSub;
    }

    public void setApSub(BigDecimal apSub) {
        this.apSub = apSub;
    }

    public BigDecimal getApDiscount() {
        return apDiscount;
    }

    public void setApDiscount(BigDecimal apDiscount) {
        this.apDiscount = apDiscount;
    }

    public BigDecimal getExtendPrice() {
        return extendPrice;
    }

    public void setExtendPrice(BigDecimal extendPrice) {
        this.extendPrice = extendPrice;
    }

    public BigDecimal getApReceivd() {
        return apReceivd;
    }

    public void setApReceivd(BigDecimal apReceivd) {
        this.apReceivd = apReceivd;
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

    public Date getAccepted() {
        return accepted;
    }

    /**
     * Stores whatever Date is given, including null, without touching status or acceptedBy.
     */
    public void setAccepted(Date accepted) {
        this.accepted = accepted;
    }

    public String getAcceptedBy() {
        return acceptedBy;
    }

    public void setAcceptedBy(String acceptedBy) {
        this.acceptedBy = acceptedBy;
    }

    public Date getDelivery() {
        return delivery;
    }

    public void setDelivery(Date delivery) {
        this.delivery = delivery;
    }

    public int getDelay() {
        return delay;
    }

    public void setDelay(int delay) {
        this.delay = delay;
    }

    public String getPriority() {
        return priority;
    }

    public void setPriority(String priority) {
        this.priority = priority;
    }

    public Date getOriginal() {
        return original;
    }

    public void setOriginal(Date original) {
        this.original = original;
    }

    public Date getActual() {
        return actual;
    }

    public void setActual(Date actual) {
        this.actual = actual;
    }

    public String getLocate() {
        return locate;
    }

    public void setLocate(String locate) {
        this.locate = locate;
    }

    public String getShipvia() {
        return shipvia;
    }

    public void setShipvia(String shipvia) {
        this.shipvia = shipvia;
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

    public String getPartFrom() {
        return partFrom;
    }

    public void setPartFrom(String partFrom) {
        this.partFrom = partFrom;
    }

    public String getModelNumber() {
        return modelNumber;
    }

    public void setModelNumber(String modelNumber) {
        this.modelNumber = modelNumber;
    }

    public String getRevision() {
        return revision;
    }

    public void setRevision(String revision) {
        this.revision = revision;
    }

    public String getDwg() {
        return dwg;
    }

    public void setDwg(String dwg) {
        this.dwg = dwg;
    }

    public BigDecimal getQuantity() {
        return quantity;
    }

    /**
     * Stores the value as given; no check rejects null, negatives, or a quantity smaller than
     * receivedQuantity or ship.
     */
    public void setQuantity(BigDecimal quantity) {
        this.quantity = quantity;
    }

    public BigDecimal getShip() {
        return ship;
    }

    public void setShip(BigDecimal ship) {
        this.ship = ship;
    }

    public BigDecimal getReceivedQuantity() {
        return receivedQuantity;
    }

    public void setReceivedQuantity(BigDecimal receivedQuantity) {
        this.receivedQuantity = receivedQuantity;
    }

    public BigDecimal getHqa() {
        return hqa;
    }

    public void setHqa(BigDecimal hqa) {
        this.hqa = hqa;
    }

    public BigDecimal getCostPerUnit() {
        return costPerUnit;
    }

    public void setCostPerUnit(BigDecimal costPerUnit) {
        this.costPerUnit = costPerUnit;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public BigDecimal getDiscount() {
        return discount;
    }

    public void setDiscount(BigDecimal discount) {
        this.discount = discount;
    }

    public BigDecimal getTaxRate() {
        return taxRate;
    }

    public void setTaxRate(BigDecimal taxRate) {
        this.taxRate = taxRate;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getChangeMfg() {
        return changeMfg;
    }

    public void setChangeMfg(String changeMfg) {
        this.changeMfg = changeMfg;
    }

    public String getMfg() {
        return mfg;
    }

    public void setMfg(String mfg) {
        this.mfg = mfg;
    }

    public String getMpn() {
        return mpn;
    }

    public void setMpn(String mpn) {
        this.mpn = mpn;
    }

    public String getRmaItemComments() {
        return rmaItemComments;
    }

    public void setRmaItemComments(String rmaItemComments) {
        this.rmaItemComments = rmaItemComments;
    }

    public String getRmaItemPrivateNotes() {
        return rmaItemPrivateNotes;
    }

    public void setRmaItemPrivateNotes(String rmaItemPrivateNotes) {
        this.rmaItemPrivateNotes = rmaItemPrivateNotes;
    }

    /**
     * Prints only the key, so two items that differ in amounts or status print the same when their
     * pk values match.
     */
    public String toString() {
        return new ToStringBuilder(this)
                .append("pk", getPk())
                .toString();
    }

    /**
     * The instanceof test returns false for null and for other types, and accepts subclasses. Two
     * items whose pk values are both null compare equal, since EqualsBuilder treats two nulls as
     * equal.
     */
    public boolean equals(Object other) {
        if (!(other instanceof ReturnMaterialAuthorizationItem)) {
            return false;
        }

        ReturnMaterialAuthorizationItem castOther = (ReturnMaterialAuthorizationItem) other;

        // Comparison is delegated to pk's own equals, so items with equal keys but different
        // quantity or price count as the same item.
        return new EqualsBuilder()
                .append(getPk(), castOther.getPk())
                .isEquals();
    }

    /**
     * Built from pk alone to stay consistent with equals: equal keys give equal hashes, and all
     * items with a null pk share one hash value.
     */
    public int hashCode() {
        return new HashCodeBuilder()
                .append(getPk())
                .toHashCode();
    }

    public BigDecimal getSalesCost() {
        return salesCost;
    }

    public void setSalesCost(BigDecimal salesCost) {
        this.salesCost = salesCost;
    }

    public BigDecimal getCurrentCost() {
        return currentCost;
    }

    public void setCurrentCost(BigDecimal currentCost) {
        this.currentCost = currentCost;
    }

    public String getNcrNumber() {
        return ncrNumber;
    }

    public void setNcrNumber(String ncrNumber) {
        this.ncrNumber = ncrNumber;
    }

    public BigDecimal getCurrentStdCost() {
        return currentStdCost;
    }

    public void setCurrentStdCost(BigDecimal currentStdCost) {
        this.currentStdCost = currentStdCost;
    }

    public BigDecimal getSalesStdCost() {
        return salesStdCost;
    }

    public void setSalesStdCost(BigDecimal salesStdCost) {
        this.salesStdCost = salesStdCost;
    }

    /**
     * Returns the stored Set itself, so anything a caller adds or removes changes this item's
     * contents directly.
     */
    public Set getReturnMaterialAuthorizationItemManufacturer() {
        return returnMaterialAuthorizationItemManufacturer;
    }

    /**
     * Replaces the reference rather than copying elements, so later changes to the passed Set show
     * through this item, and null can be stored.
     */
    public void setReturnMaterialAuthorizationItemManufacturer(Set returnMaterialAuthorizationItemManufacturer) {
        this.returnMaterialAuthorizationItemManufacturer = returnMaterialAuthorizationItemManufacturer;
    }
    
    public BigDecimal getSalesPrice() {
        return salesPrice;
    }

    /**
     * Stored apart from costPerUnit and extendPrice; nothing recalculates either one when this
     * changes.
     */
    public void setSalesPrice(BigDecimal salesPrice) {
        this.salesPrice = salesPrice;
    }

    public BigDecimal getSalesQty() {
        return salesQty;
    }

    public void setSalesQty(BigDecimal salesQty) {
        this.salesQty = salesQty;
    }

    public String getSalesUnit() {
        return salesUnit;
    }

    /**
     * Like the other setters, stores the value as given, so a null here replaces the empty-string
     * default.
     */
    public void setSalesUnit(String salesUnit) {
        this.salesUnit = salesUnit;
    }
}
