/*
 * Holds one line of a request for RMA as a mutable bean: quantities, unit cost, discount and tax
 * amounts, dates and part data sit in plain fields that setters replace without checks or
 * recalculation. No field is derived from another here, so amounts such as extendPrice or apTotal
 * keep whatever value was last set. equals, hashCode and toString read only getPk(), so pk must be
 * set before the item is added to a set such as the rrmaItem set of RequestForRMA and left
 * unchanged while it is there. The returnMaterialAuthorizationItemManufacturer set starts empty,
 * delay starts at 0 and every other field starts at null.
 */
package bb.access.po;

import bb.common.RequestForRMAItemPK;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;
import java.util.HashSet;
import java.util.Set;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

/**
 * Persistent request for rma item; PVFactory copies it to and from RequestForRMAItemVO.
 */
public class RequestForRMAItem extends PO implements Serializable {

    /**
     * pk is the only field equals, hashCode and toString consult, and it starts null, so two new
     * items compare equal until each gets its own pk.
     */
    private RequestForRMAItemPK pk;
    /**
     * Amount fields start null and nothing here computes them: setting quantity, costPerUnit,
     * discount or taxRate leaves apSub, extendPrice, apTax and apTotal exactly as they were.
     */
    private BigDecimal apSub;
    private BigDecimal apDiscount;
    private BigDecimal extendPrice;
    /**
     * The JavaBeans property name is apReceivd, spelled as in getApReceivd and setApReceivd, so
     * anything that looks this property up by name has to use that exact spelling.
     */
    private BigDecimal apReceivd;
    private BigDecimal apOpen;
    private BigDecimal apTax;
    private BigDecimal apTotal;
    private String refDoc1;
    private String refDoc2;
    private String changeOrder;
    private String qr;
    private String status;
    private Date accepted;
    private String acceptedBy;
    private Date delivery;
    /**
     * delay is an int here, while both headers keep delay as a byte, so copying an item's delay
     * into a header needs a narrowing cast that wraps: 300 becomes 44.
     */
    private int delay;
    private String priority;
    private Date original;
    private Date actual;
    private String locate;
    /**
     * The property is shipvia with a lower-case v, unlike shipVia on the headers, so its accessors
     * are getShipvia and setShipvia and a lookup by the name shipVia does not reach them.
     */
    private String shipvia;
    private String partNumber;
    private String partType;
    private String partFrom;
    private String modelNumber;
    private String revision;
    private String dwg;
    /**
     * quantity, ship and receivedQuantity are independent BigDecimals with no check tying one to
     * another; each is null until set.
     */
    private BigDecimal quantity;
    private BigDecimal ship;
    private BigDecimal receivedQuantity;
    private BigDecimal costPerUnit;
    private String unit;
    private BigDecimal discount;
    private BigDecimal taxRate;
    private String description;
    private String changeMfg;
    private String mfg;
    private String mpn;
    private String rrmaItemComments;
    private String rrmaItemPrivateNotes;
    private BigDecimal salesCost;
    private BigDecimal currentCost;
    private BigDecimal currentStdCost;
    private BigDecimal salesStdCost;
    /**
     * The set is raw, so it accepts any object and what comes out of it is typed Object, leaving
     * callers to cast; it starts empty rather than null.
     */
    private Set returnMaterialAuthorizationItemManufacturer = new HashSet();
    private BigDecimal salesPrice;
    private BigDecimal salesQty;
    private String salesUnit;

    /**
     * The constructor body is empty, so all state comes from the field initializers.
     */
    public RequestForRMAItem() {
    }

    public RequestForRMAItemPK getPk() {
        return this.pk;
    }

    /**
     * Because hashCode uses pk, giving a new pk to an item already inside a HashSet leaves it
     * under its old hash, so contains and remove on that set stop finding it; set pk before adding
     * the item.
     */
    public void setPk(RequestForRMAItemPK pk) {
        this.pk = pk;
    }

    public BigDecimal getApSub() {
        return this.apSub;
    }

    public void setApSub(BigDecimal apSub) {
        this.apSub = apSub;
    }

    public BigDecimal getApDiscount() {
        return this.apDiscount;
    }

    public void setApDiscount(BigDecimal apDiscount) {
        this.apDiscount = apDiscount;
    }

    public BigDecimal getExtendPrice() {
        return this.extendPrice;
    }

    public void setExtendPrice(BigDecimal extendPrice) {
        this.extendPrice = extendPrice;
    }

    public BigDecimal getApReceivd() {
        return this.apReceivd;
    }

    public void setApReceivd(BigDecimal apReceivd) {
        this.apReceivd = apReceivd;
    }

    public BigDecimal getApOpen() {
        return this.apOpen;
    }

    public void setApOpen(BigDecimal apOpen) {
        this.apOpen = apOpen;
    }

    public BigDecimal getApTax() {
        return this.apTax;
    }

    public void setApTax(BigDecimal apTax) {
        this.apTax = apTax;
    }

    public BigDecimal getApTotal() {
        return this.apTotal;
    }

    public void setApTotal(BigDecimal apTotal) {
        this.apTotal = apTotal;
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

    public String getChangeOrder() {
        return this.changeOrder;
    }

    public void setChangeOrder(String changeOrder) {
        this.changeOrder = changeOrder;
    }

    public String getQr() {
        return this.qr;
    }

    public void setQr(String qr) {
        this.qr = qr;
    }

    public String getStatus() {
        return this.status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public Date getAccepted() {
        return this.accepted;
    }

    public void setAccepted(Date accepted) {
        this.accepted = accepted;
    }

    public String getAcceptedBy() {
        return this.acceptedBy;
    }

    public void setAcceptedBy(String acceptedBy) {
        this.acceptedBy = acceptedBy;
    }

    public Date getDelivery() {
        return this.delivery;
    }

    public void setDelivery(Date delivery) {
        this.delivery = delivery;
    }

    public int getDelay() {
        return this.delay;
    }

    /**
     * Accepts the full int range; nothing here limits the value.
     */
    public void setDelay(int delay) {
        this.delay = delay;
    }

    public String getPriority() {
        return this.priority;
    }

    public void setPriority(String priority) {
        this.priority = priority;
    }

    public Date getOriginal() {
        return this.original;
    }

    public void setOriginal(Date original) {
        this.original = original;
    }

    public Date getActual() {
        return this.actual;
    }

    public void setActual(Date actual) {
        this.actual = actual;
    }

    public String getLocate() {
        return this.locate;
    }

    public void setLocate(String locate) {
        this.locate = locate;
    }

    public String getShipvia() {
        return this.shipvia;
    }

    public void setShipvia(String shipvia) {
        this.shipvia = shipvia;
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

    public String getModelNumber() {
        return this.modelNumber;
    }

    public void setModelNumber(String modelNumber) {
        this.modelNumber = modelNumber;
    }

    public String getRevision() {
        return this.revision;
    }

    public void setRevision(String revision) {
        this.revision = revision;
    }

    public String getDwg() {
        return this.dwg;
    }

    public void setDwg(String dwg) {
        this.dwg = dwg;
    }

    public BigDecimal getQuantity() {
        return this.quantity;
    }

    public void setQuantity(BigDecimal quantity) {
        this.quantity = quantity;
    }

    public BigDecimal getShip() {
        return this.ship;
    }

    public void setShip(BigDecimal ship) {
        this.ship = ship;
    }

    public BigDecimal getReceivedQuantity() {
        return this.receivedQuantity;
    }

    public void setReceivedQuantity(BigDecimal receivedQuantity) {
        this.receivedQuantity = receivedQuantity;
    }

    public BigDecimal getCostPerUnit() {
        return this.costPerUnit;
    }

    public void setCostPerUnit(BigDecimal costPerUnit) {
        this.costPerUnit = costPerUnit;
    }

    public String getUnit() {
        return this.unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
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

    public String getDescription() {
        return this.description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getChangeMfg() {
        return this.changeMfg;
    }

    public void setChangeMfg(String changeMfg) {
        this.changeMfg = changeMfg;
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

    public String getRrmaItemComments() {
        return this.rrmaItemComments;
    }

    public void setRrmaItemComments(String rrmaItemComments) {
        this.rrmaItemComments = rrmaItemComments;
    }

    public String getRrmaItemPrivateNotes() {
        return this.rrmaItemPrivateNotes;
    }

    public void setRrmaItemPrivateNotes(String rrmaItemPrivateNotes) {
        this.rrmaItemPrivateNotes = rrmaItemPrivateNotes;
    }

    public BigDecimal getSalesCost() {
        return this.salesCost;
    }

    public void setSalesCost(BigDecimal salesCost) {
        this.salesCost = salesCost;
    }

    public BigDecimal getCurrentCost() {
        return this.currentCost;
    }

    public void setCurrentCost(BigDecimal currentCost) {
        this.currentCost = currentCost;
    }

    public BigDecimal getCurrentStdCost() {
        return this.currentStdCost;
    }

    public void setCurrentStdCost(BigDecimal currentStdCost) {
        this.currentStdCost = currentStdCost;
    }

    public BigDecimal getSalesStdCost() {
        return this.salesStdCost;
    }

    public void setSalesStdCost(BigDecimal salesStdCost) {
        this.salesStdCost = salesStdCost;
    }

    /**
     * Returns the live set, so changes made through the result change this item directly.
     */
    public Set getReturnMaterialAuthorizationItemManufacturer() {
        return this.returnMaterialAuthorizationItemManufacturer;
    }

    /**
     * Stores the caller's set instance itself; passing null makes the getter return null from then
     * on.
     */
    public void setReturnMaterialAuthorizationItemManufacturer(Set returnMaterialAuthorizationItemManufacturer) {
        this.returnMaterialAuthorizationItemManufacturer = returnMaterialAuthorizationItemManufacturer;
    }

    public BigDecimal getSalesPrice() {
        return this.salesPrice;
    }

    public void setSalesPrice(BigDecimal salesPrice) {
        this.salesPrice = salesPrice;
    }

    public BigDecimal getSalesQty() {
        return this.salesQty;
    }

    public void setSalesQty(BigDecimal salesQty) {
        this.salesQty = salesQty;
    }

    public String getSalesUnit() {
        return this.salesUnit;
    }

    public void setSalesUnit(String salesUnit) {
        this.salesUnit = salesUnit;
    }

    /**
     * Prints only pk in ToStringBuilder's default style, so the text shows nothing of quantities
     * or amounts.
     */
    public String toString() {
        return new ToStringBuilder(this)
            .append("pk", getPk())
            .toString();
    }

    /**
     * The instanceof test returns false for null and other types but accepts subclasses; items
     * with equal pk are equal whatever their other fields hold, and two items with null pk are
     * equal too.
     */
    public boolean equals(Object other) {
        if (!(other instanceof RequestForRMAItem)) return false;
        RequestForRMAItem castOther = (RequestForRMAItem) other;
        return new EqualsBuilder()
            .append(this.getPk(), castOther.getPk())
            .isEquals();
    }

    /**
     * Hashes only pk, matching equals: a null pk gives 17 * 37 = 629, and a pk whose hashCode is h
     * gives 629 + h, wrapping on int overflow.
     */
    public int hashCode() {
        return new HashCodeBuilder()
            .append(getPk())
            .toHashCode();
    }
}
