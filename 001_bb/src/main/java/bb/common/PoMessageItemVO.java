/*
 * Holds one PoMessage item: a key, a delay, shipping text, unit cost, discount and tax rate, four
 * ap amounts, three item totals, a required date, status, comments and a poNumber. No amount is
 * computed here; each getter returns whatever its setter stored. Identity rests on pk alone,
 * through toString, equals and hashCode, so every amount and text field is ignored when items are
 * compared or hashed.
 */
package bb.common;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

/**
 * Value object of the po message item, copied to and from bb.access.po.PoMessageItem by PVFactory.
 */
public class PoMessageItemVO extends VO implements Serializable {

    /**
     * Null until set. The item's equality is the key's equality, so two items without a key
     * compare equal.
     */
    private PoMessageItemPK pk;
    /**
     * Primitive int starting at 0; it can't be null, so 0 is what an unset delay reads as.
     */
    private int delay = 0;
    private String shipVia = "";
    /**
     * All ten BigDecimal fields start at BigDecimal.ZERO, so sums across items need no null checks
     * unless a setter passes null.
     */
    private BigDecimal costPerUnit = BigDecimal.ZERO;
    private BigDecimal discount = BigDecimal.ZERO;
    private BigDecimal taxRate = BigDecimal.ZERO;
    private BigDecimal apNet = BigDecimal.ZERO;
    private BigDecimal apOpen = BigDecimal.ZERO;
    private BigDecimal apReceived = BigDecimal.ZERO;
    private BigDecimal apTotal = BigDecimal.ZERO;
    private BigDecimal itemSubTotal = BigDecimal.ZERO;
    private BigDecimal itemTotalDiscount = BigDecimal.ZERO;
    private BigDecimal itemTotalTax = BigDecimal.ZERO;
    /**
     * The only field besides pk that starts null. Date is mutable and is stored and returned as
     * the same object.
     */
    private Date dateRequired;
    private String status = "";
    private String comments = "";
    /**
     * Held as its own field next to pk and ignored by equals and hashCode.
     */
    private String poNumber = "";

    public PoMessageItemVO() {
    }

    public PoMessageItemPK getPk() {
        return this.pk;
    }

    public void setPk(PoMessageItemPK pk) {
        this.pk = pk;
    }

    public int getDelay() {
        return this.delay;
    }

    public void setDelay(int delay) {
        this.delay = delay;
    }

    public String getShipVia() {
        return this.shipVia;
    }

    public void setShipVia(String shipVia) {
        this.shipVia = shipVia;
    }

    public BigDecimal getCostPerUnit() {
        return this.costPerUnit;
    }

    public void setCostPerUnit(BigDecimal costPerUnit) {
        this.costPerUnit = costPerUnit;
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

    public BigDecimal getApNet() {
        return this.apNet;
    }

    public void setApNet(BigDecimal apNet) {
        this.apNet = apNet;
    }

    public BigDecimal getApOpen() {
        return this.apOpen;
    }

    public void setApOpen(BigDecimal apOpen) {
        this.apOpen = apOpen;
    }

    public BigDecimal getApReceived() {
        return this.apReceived;
    }

    public void setApReceived(BigDecimal apReceived) {
        this.apReceived = apReceived;
    }

    public BigDecimal getApTotal() {
        return this.apTotal;
    }

    public void setApTotal(BigDecimal apTotal) {
        this.apTotal = apTotal;
    }

    public BigDecimal getItemSubTotal() {
        return this.itemSubTotal;
    }

    public void setItemSubTotal(BigDecimal itemSubTotal) {
        this.itemSubTotal = itemSubTotal;
    }

    public BigDecimal getItemTotalDiscount() {
        return this.itemTotalDiscount;
    }

    public void setItemTotalDiscount(BigDecimal itemTotalDiscount) {
        this.itemTotalDiscount = itemTotalDiscount;
    }

    public BigDecimal getItemTotalTax() {
        return this.itemTotalTax;
    }

    public void setItemTotalTax(BigDecimal itemTotalTax) {
        this.itemTotalTax = itemTotalTax;
    }

    public Date getDateRequired() {
        return this.dateRequired;
    }

    public void setDateRequired(Date dateRequired) {
        this.dateRequired = dateRequired;
    }

    public String getStatus() {
        return this.status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getComments() {
        return this.comments;
    }

    public void setComments(String comments) {
        this.comments = comments;
    }

    public String getPoNumber() {
        return this.poNumber;
    }

    public void setPoNumber(String poNumber) {
        this.poNumber = poNumber;
    }

    /**
     * Prints only pk, so logs show which item it is but none of its amounts.
     */
    public String toString() {
        return new ToStringBuilder(this)
            .append("pk", getPk())
            .toString();
    }

    /**
     * Two items with equal keys are equal even when one has costPerUnit 2.50 and the other 3.00; a
     * HashSet of items keeps the first and drops the second. A null or non-PoMessageItemVO
     * argument returns false.
     */
    public boolean equals(Object other) {
        if (!(other instanceof PoMessageItemVO)) return false;
        PoMessageItemVO castOther = (PoMessageItemVO) other;
        return new EqualsBuilder()
            .append(this.getPk(), castOther.getPk())
            .isEquals();
    }

    /**
     * Uses the key's hash to match equals; setting pk after the item is in a hashed collection
     * strands it in the old bucket.
     */
    public int hashCode() {
        return new HashCodeBuilder()
            .append(getPk())
            .toHashCode();
    }
}
