/*
 * Carries the quoted terms of one rfq message item: lead time, delay, ship-via, freight, unit
 * cost, discount, tax rate, rfq number, status and comments, all under a composite key. Numbers
 * start at zero and text at the empty string, so only the key needs a null check on a new
 * instance. Equality, hashing and toString use only the key.
 */
package bb.access.po;

import bb.common.RfqMessageItemPK;

import java.io.Serializable;
import java.math.BigDecimal;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

/**
 * Persistent rfq message item; PVFactory copies it to and from RfqMessageItemVO.
 */
public class RfqMessageItem extends PO implements Serializable {

    /**
     * Null until set. Because equals and hashCode read it, assign it before putting the item in a
     * hash set or map, and do not change it while the item is there.
     */
    private RfqMessageItemPK pk;
    /**
     * Primitive ints default to 0, so a zero cannot be told apart from a value that was never set.
     */
    private int leadTime = 0;
    private int delay = 0;
    private String shipVia = "";
    /**
     * Money and rate fields start at BigDecimal.ZERO rather than null, so arithmetic on a fresh
     * item does not throw. The setters store null as given, which removes that guarantee.
     */
    private BigDecimal freight = BigDecimal.ZERO;
    private BigDecimal costPerUnit = BigDecimal.ZERO;
    private BigDecimal discount = BigDecimal.ZERO;
    private BigDecimal taxRate = BigDecimal.ZERO;
    private String rfqNumber = "";
    private String status = "";
    private String comments = "";

    public RfqMessageItem() {
    }

    public RfqMessageItemPK getPk() {
        return this.pk;
    }

    public void setPk(RfqMessageItemPK pk) {
        this.pk = pk;
    }

    public int getLeadTime() {
        return this.leadTime;
    }

    public void setLeadTime(int leadTime) {
        this.leadTime = leadTime;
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

    public BigDecimal getFreight() {
        return this.freight;
    }

    public void setFreight(BigDecimal freight) {
        this.freight = freight;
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

    public String getRfqNumber() {
        return this.rfqNumber;
    }

    public void setRfqNumber(String rfqNumber) {
        this.rfqNumber = rfqNumber;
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

    public String toString() {
        return new ToStringBuilder(this)
            .append("pk", getPk())
            .toString();
    }

    /**
     * Compares only the keys. Two items with null keys are equal, because EqualsBuilder treats two
     * null references as matching.
     */
    public boolean equals(Object other) {
        if (!(other instanceof RfqMessageItem)) return false;
        RfqMessageItem castOther = (RfqMessageItem) other;
        return new EqualsBuilder()
            .append(this.getPk(), castOther.getPk())
            .isEquals();
    }

    public int hashCode() {
        return new HashCodeBuilder()
            .append(getPk())
            .toHashCode();
    }
}
