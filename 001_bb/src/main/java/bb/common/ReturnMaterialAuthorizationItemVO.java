/*
 * Carries one line of a return material authorization: amounts, quantities, dates, part and
 * manufacturer details, and notes, each with a plain getter and setter. Identity rests only on the
 * composite key in pk. equals, hashCode, toString and uniqueStr read that key and nothing else, so
 * two instances with equal keys count as the same line whatever their other fields hold. Amounts
 * start at BigDecimal.ZERO and text starts empty or at a fixed default, so a new line can be read
 * or summed before every field is set.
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

public class ReturnMaterialAuthorizationItemVO extends VO implements Serializable {

    /**
     * Null until setPk is called. While it is null, any two keyless items are equal under equals
     * and share one hash code.
     */
    private ReturnMaterialAuthorizationItemPK pk;

    /**
     * BigDecimal.ZERO is an immutable shared constant, so one instance cannot alter another's
     * amounts through it. Setters replace the reference instead of changing the value.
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
     * Starts as the text 00, not empty, so code reading it on a new line sees that value.
     */
    private String changeOrder = "00";
    private String qr = "";
    /**
     * A new line starts as NOT APPROVED with no acceptance date. accepted stays null until set, so
     * callers of getAccepted must handle null.
     */
    private String status = "NOT APPROVED";
    private Date accepted = null;
    private String acceptedBy = "";
    /**
     * Each of the three schedule dates takes whatever BB2TimeFactory.getBB2Time() returns when the
     * object is built, not when it is saved.
     */
    private Date delivery = BB2TimeFactory.getBB2Time();
    /**
     * A primitive starting at 0, so unlike the boxed fields it can never be null.
     */
    private int delay = 0;
    private String priority = "";
    private Date original = BB2TimeFactory.getBB2Time();
    private Date actual = BB2TimeFactory.getBB2Time();
    private String locate = "";
    private String shipvia = "";
    private String partNumber = "";
    private String partType = "";
    /**
     * Defaults to INVENTORY, and unit below defaults to EA. A line built without these setters
     * reports those values instead of empty text.
     */
    private String partFrom = "INVENTORY";
    private String modelNumber = "";
    private String revision = "";
    private String dwg = "";
    /**
     * The count fields also start at zero, so a fresh line reports zero for each of them.
     */
    private BigDecimal quantity = BigDecimal.ZERO;
    private BigDecimal ship = BigDecimal.ZERO;
    private BigDecimal receivedQuantity = BigDecimal.ZERO;
    private BigDecimal hqa = BigDecimal.ZERO;
    private BigDecimal costPerUnit = BigDecimal.ZERO;
    private String unit = "EA";
    private BigDecimal discount = BigDecimal.ZERO;
    private BigDecimal taxRate = BigDecimal.ZERO;
    private BigDecimal salesCost = BigDecimal.ZERO;
    private BigDecimal currentCost = BigDecimal.ZERO;
    private BigDecimal salesStdCost = BigDecimal.ZERO;
    private BigDecimal currentStdCost =  BigDecimal.ZERO;
    private String description = "";
    private String changeMfg = "";
    private String mfg = "";
    private String mpn = "";
    private String rmaItemComments = "";
    private String rmaItemPrivateNotes = "";
    /**
     * Starts at zero rather than null, so unboxing getVersion on a new instance does not need a
     * null check.
     */
    private Integer version = new Integer(0);

    /**
     * Raw Set starting as an empty HashSet; this class does not fix its element type.
     */
    private Set returnMaterialAuthorizationItemManufacturer = new HashSet();
    /**
     * Unlike unit, which defaults to EA, salesUnit starts empty.
     */
    private String salesUnit = "";
    private BigDecimal salesQty = BigDecimal.ZERO;
    private BigDecimal salesPrice = BigDecimal.ZERO;
    
    public ReturnMaterialAuthorizationItemPK getPk() {
        return pk;
    }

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

    public Integer getVersion() {
        return version;
    }

    public void setRmaItemPrivateNotes(String rmaItemPrivateNotes) {
        this.rmaItemPrivateNotes = rmaItemPrivateNotes;
    }

    public void setVersion(Integer version) {
        this.version = version;
    }

    public String toString() {
        // Prints only the key, so lines with equal keys but different amounts print alike.
        return new ToStringBuilder(this).append("pk", getPk()).toString();
    }

    public boolean equals(Object other) {
        // There is no identity check. The instanceof test rejects null and other types but accepts
        // subclass instances.
        if (!(other instanceof ReturnMaterialAuthorizationItemVO)) {
            return false;
        }

        ReturnMaterialAuthorizationItemVO castOther = (ReturnMaterialAuthorizationItemVO) other;

        // Compares only the keys. Changing other fields never affects equality, but changing pk
        // while the item sits in a HashSet or HashMap leaves it filed under its old hash.
        return new EqualsBuilder().append(this.getPk(), castOther.getPk()).isEquals();
    }

    public int hashCode() {
        // Hashes the key alone, matching equals.
        return new HashCodeBuilder().append(getPk()).toHashCode();
    }

    public String uniqueStr() {
        // Joins the class name, a hash sign and the key's text. For example, an item keyed
        // ("R100", "2") gives bb.common.ReturnMaterialAuthorizationItemVO#R100.2. Because getClass
        // is used, a subclass puts its own name first.
        return this.getClass().getName() + "#" + getPk();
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

    public Set getReturnMaterialAuthorizationItemManufacturer() {
        // Returns the held set itself, so adding to or removing from the result changes this item.
        return returnMaterialAuthorizationItemManufacturer;
    }

    public void setReturnMaterialAuthorizationItemManufacturer(Set returnMaterialAuthorizationItemManufacturer) {
        // Replaces the whole set by reference. Passing null leaves the item with no set, and the
        // getter then returns null.
        this.returnMaterialAuthorizationItemManufacturer = returnMaterialAuthorizationItemManufacturer;
    }

    public BigDecimal getSalesPrice() {
        return salesPrice;
    }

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

    public void setSalesUnit(String salesUnit) {
        this.salesUnit = salesUnit;
    }    
    
}
