/*
 * Holds one purchase order line as a plain mutable bean: money amounts, quantities, part data,
 * dates, status strings, linked Part and Tool objects and a raw Set, each reached through its own
 * getter and setter. Nothing in the class computes, checks or converts a value, so every setter
 * stores exactly what it is given and callers may fill fields in any order. Identity rests on the
 * PurchaseOrderItemPK alone. equals, hashCode and toString read only getPk(), so two items with
 * the same key count as equal however their other fields differ.
 */
package bb.access.po;

import bb.common.PurchaseOrderItemPK;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;
import java.util.Set;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

/**
 * Every field except delayDays starts as null. delayDays is a primitive int and starts at 0, so a
 * fresh instance cannot tell an unset delay from a delay of zero.
 */
public class PurchaseOrderItemFull implements Serializable {

    /**
     * This is the only field used by equals, hashCode and toString. Leaving it null makes all
     * keyless instances equal to one another.
     */
    private PurchaseOrderItemPK pk;

    /**
     * The amount fields are stored side by side with no link between them. Setting
     * quantityOrdered, costPerUnit, discount or taxRate leaves itemSubTotal, itemTotalDiscount,
     * itemTotalTax and apTotal as they were until a caller writes them again.
     */
    private BigDecimal itemSubTotal;

    private BigDecimal itemTotalDiscount;

    private BigDecimal apNet;

    private BigDecimal apReceived;

    private BigDecimal apOpen;

    private BigDecimal itemTotalTax;

    private BigDecimal apTotal;

    private String referenceDoc1;

    private String referenceDoc2;

    private String changeOrder;

    private String qr;

    private String status;

    private String shippingStatus;

    private Date acceptedDate;

    private String acceptedBy;

    private Date dateRequired;

    private int delayDays;

    private Date arriveDate;

    private String priority;

    private Date original;

    private Date actual;

    private String locate;

    private String shipVia;

    private String partNumber;

    private String partType;

    private String partFrom;

    private String modelNumber;

    private String revision;

    private String dwg;

    private BigDecimal quantityOrdered;

    private BigDecimal sitQty;

    private BigDecimal quantityShipped;

    private BigDecimal quantityReceived;

    private BigDecimal hqa;

    private BigDecimal costPerUnit;

    private String unit;

    private BigDecimal discount;

    private BigDecimal taxRate;

    private String description;

    private String changeMfg;

    private String mfg;

    private String mpn;

    private String itemComments;

    private String itemPrivateNotes;

    private Part part;

    private Tool tool;

    /**
     * This is a raw Set, so the compiler checks nothing about its elements, and it stays null
     * until setPurchaseOrderItemManufacturer is called.
     */
    private Set purchaseOrderItemManufacturer;


    public PurchaseOrderItemPK getPk() {
        return pk;
    }

    /**
     * The key feeds hashCode, so changing it on an item already held in a HashSet or used as a
     * HashMap key leaves the item in the wrong bucket where lookups miss it. Set the key before
     * storing the item.
     */
    public void setPk(PurchaseOrderItemPK value) {
        this.pk = value;
    }


    public BigDecimal getItemSubTotal() {
        return itemSubTotal;
    }

    public void setItemSubTotal(BigDecimal itemSubTotal) {
        this.itemSubTotal = itemSubTotal;
    }

    public BigDecimal getItemTotalDiscount() {
        return itemTotalDiscount;
    }

    public void setItemTotalDiscount(BigDecimal itemTotalDiscount) {
        this.itemTotalDiscount = itemTotalDiscount;
    }

    public BigDecimal getApNet() {
        return apNet;
    }

    public void setApNet(BigDecimal apNet) {
        this.apNet = apNet;
    }

    public BigDecimal getApReceived() {
        return apReceived;
    }

    public void setApReceived(BigDecimal apReceived) {
        this.apReceived = apReceived;
    }

    public BigDecimal getApOpen() {
        return apOpen;
    }

    public void setApOpen(BigDecimal apOpen) {
        this.apOpen = apOpen;
    }

    public BigDecimal getItemTotalTax() {
        return itemTotalTax;
    }

    public void setItemTotalTax(BigDecimal itemTotalTax) {
        this.itemTotalTax = itemTotalTax;
    }

    public BigDecimal getApTotal() {
        return apTotal;
    }

    public void setApTotal(BigDecimal apTotal) {
        this.apTotal = apTotal;
    }

    public String getReferenceDoc1() {
        return referenceDoc1;
    }

    public void setReferenceDoc1(String referenceDoc1) {
        this.referenceDoc1 = referenceDoc1;
    }

    public String getReferenceDoc2() {
        return referenceDoc2;
    }

    public void setReferenceDoc2(String referenceDoc2) {
        this.referenceDoc2 = referenceDoc2;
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
     * The Date is held by reference, and the getter returns that same mutable object. A caller
     * that changes the returned Date alters this item as well.
     */
    public Date getAcceptedDate() {
        return acceptedDate;
    }

    public void setAcceptedDate(Date acceptedDate) {
        this.acceptedDate = acceptedDate;
    }

    public String getAcceptedBy() {
        return acceptedBy;
    }

    public void setAcceptedBy(String acceptedBy) {
        this.acceptedBy = acceptedBy;
    }

    public Date getDateRequired() {
        return dateRequired;
    }

    public void setDateRequired(Date dateRequired) {
        this.dateRequired = dateRequired;
    }

    /**
     * The value is stored exactly as given. No code here derives it from dateRequired, arriveDate
     * or any other date, and negative values are not rejected.
     */
    public int getDelayDays() {
        return delayDays;
    }

    public void setDelayDays(int delayDays) {
        this.delayDays = delayDays;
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

    public String getShipVia() {
        return shipVia;
    }

    public void setShipVia(String shipVia) {
        this.shipVia = shipVia;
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

    public BigDecimal getQuantityOrdered() {
        return quantityOrdered;
    }

    public void setQuantityOrdered(BigDecimal quantityOrdered) {
        this.quantityOrdered = quantityOrdered;
    }

    public BigDecimal getSitQty() {
        return sitQty;
    }

    public void setSitQty(BigDecimal sitQty) {
        this.sitQty = sitQty;
    }

    public BigDecimal getQuantityShipped() {
        return quantityShipped;
    }

    public void setQuantityShipped(BigDecimal quantityShipped) {
        this.quantityShipped = quantityShipped;
    }

    public BigDecimal getQuantityReceived() {
        return quantityReceived;
    }

    public void setQuantityReceived(BigDecimal quantityReceived) {
        this.quantityReceived = quantityReceived;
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

    public String getItemComments() {
        return itemComments;
    }

    public void setItemComments(String itemComments) {
        this.itemComments = itemComments;
    }

    public String getItemPrivateNotes() {
        return itemPrivateNotes;
    }

    public void setItemPrivateNotes(String itemPrivateNotes) {
        this.itemPrivateNotes = itemPrivateNotes;
    }

    public Part getPart() {
        return part;
    }

    public void setPart(Part part) {
        this.part = part;
    }

    public Tool getTool() {
        return tool;
    }

    public void setTool(Tool tool) {
        this.tool = tool;
    }

    /**
     * Returns the stored set itself rather than a copy, so adds or removes made by the caller
     * change this item's set. Returns null if the setter was never called.
     */
    public Set getPurchaseOrderItemManufacturer() {
        return purchaseOrderItemManufacturer;
    }

    public String getShippingStatus() {
        return shippingStatus;
    }

    public void setPurchaseOrderItemManufacturer(Set value) {
        this.purchaseOrderItemManufacturer = value;
    }

    public void setShippingStatus(String shippingStatus) {
        this.shippingStatus = shippingStatus;
    }

    /**
     * Uses the builder's default style, so the output holds only the class name, the identity hash
     * and the key. The other fields never appear in text built from toString.
     */
    public String toString() {
        return new ToStringBuilder(this)
                .append("pk", getPk())
                .toString();
    }

    /**
     * Because the test uses instanceof, a subclass instance with the same key also counts as
     * equal, and a null argument always gives false.
     */
    public boolean equals(final Object other) {
        if (!(other instanceof PurchaseOrderItemFull)) return false;
        PurchaseOrderItemFull castOther = (PurchaseOrderItemFull) other;
        // EqualsBuilder first checks whether both keys are the same reference, then calls the
        // key's own equals. Two null keys give true, and one null key gives false.
        return new EqualsBuilder()
                .append(getPk(), castOther.getPk())
                .isEquals();
    }

    /**
     * The no-argument HashCodeBuilder starts at 17 and multiplies by 37. A null key yields 17 × 37
     * = 629, and a key whose hash code is 5 yields 629 + 5 = 634. Like equals, the result depends
     * on the key alone.
     */
    public int hashCode() {
        return new HashCodeBuilder()
                .append(getPk())
                .toHashCode();
    }

    public Date getArriveDate() {
        return arriveDate;
    }

    public void setArriveDate(Date arriveDate) {
        this.arriveDate = arriveDate;
    }
}
