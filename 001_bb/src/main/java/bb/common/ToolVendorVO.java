/*
 * Stores one vendor's purchasing terms for a tool as mutable fields: quality and rating codes,
 * name, price and currency, order unit and quantity, lead time, effective and overdue dates, quote
 * reference, a preferred flag, and the last purchase cost and order references. Nothing is
 * computed, and each setter stores its argument as given. Identity rests on pk alone, because
 * equals, hashCode and toString read only getPk(). Set pk before putting an instance into a
 * hash-based collection, and leave it unchanged while it is there.
 */
package bb.common;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

/**
 * Value object of the tool vendor, copied to and from bb.access.po.ToolVendor by PVFactory.
 */
public class ToolVendorVO extends VO implements Serializable {

    /**
     * Starts null, and two instances with null keys are equal. Each such instance hashes to 629:
     * the default HashCodeBuilder seed 17 times its multiplier 37, with nothing added. A set key
     * hashes to 629 plus pk.hashCode().
     */
    private PartVendorPK pk;
    /**
     * Unlike the other strings here, this has no default, so getVendorId returns null until it is
     * set.
     */
    private String vendorId;
    private String qualityCode = "";
    private String ratingCode = "";
    private String vendorName = "";
    /**
     * Amounts start at BigDecimal.ZERO rather than null, so arithmetic on a fresh object works.
     * Test them with compareTo, because equals also checks scale and finds 0.00 unequal to 0.
     */
    private BigDecimal vendorPrice = BigDecimal.ZERO;
    private String vendorCurrency = "";
    private String poUnit = "";
    private BigDecimal poQty = BigDecimal.ZERO;
    /**
     * A short spans -32768 to 32767. Passing an int needs a cast, and (short) 40000 wraps to
     * -25536 without any error.
     */
    private short vendorLeadTime = 0;
    private Date effectiveDate = new Date();
    private String remarks = "";
    /**
     * Starts at -1 rather than null, so a fresh object returns a usable Integer. new Integer
     * always makes a distinct instance, so compare versions with equals or intValue, not ==.
     */
    private Integer version = new Integer(-1);
    private String requestForQuote = "";
    /**
     * Starts null, whereas effectiveDate is stamped with the construction time, so readers of
     * getOverdueDate must allow for null.
     */
    private Date overdueDate = null;
    private boolean preferred = false;
    private BigDecimal lastPurchaseCost = BigDecimal.ZERO;
    private String lastPurchaseOrderNumber = "";
    private String lastPurchaseOrderItemNumber = "";

    public ToolVendorVO() {
    }

    public PartVendorPK getPk() {
        return this.pk;
    }

    public void setPk(PartVendorPK pk) {
        this.pk = pk;
    }

    public String getVendorId() {
        return this.vendorId;
    }

    public void setVendorId(String vendorId) {
        this.vendorId = vendorId;
    }

    public String getQualityCode() {
        return this.qualityCode;
    }

    public void setQualityCode(String qualityCode) {
        this.qualityCode = qualityCode;
    }

    public String getRatingCode() {
        return this.ratingCode;
    }

    public void setRatingCode(String ratingCode) {
        this.ratingCode = ratingCode;
    }

    public String getVendorName() {
        return this.vendorName;
    }

    public void setVendorName(String vendorName) {
        this.vendorName = vendorName;
    }

    public BigDecimal getVendorPrice() {
        return this.vendorPrice;
    }

    public void setVendorPrice(BigDecimal vendorPrice) {
        this.vendorPrice = vendorPrice;
    }

    public String getVendorCurrency() {
        return this.vendorCurrency;
    }

    public void setVendorCurrency(String vendorCurrency) {
        this.vendorCurrency = vendorCurrency;
    }

    public String getPoUnit() {
        return this.poUnit;
    }

    public void setPoUnit(String poUnit) {
        this.poUnit = poUnit;
    }

    public BigDecimal getPoQty() {
        return this.poQty;
    }

    public void setPoQty(BigDecimal poQty) {
        this.poQty = poQty;
    }

    public short getVendorLeadTime() {
        return this.vendorLeadTime;
    }

    public void setVendorLeadTime(short vendorLeadTime) {
        this.vendorLeadTime = vendorLeadTime;
    }

    public Date getEffectiveDate() {
        // Returns the stored Date itself, so a caller that changes it also changes this object's
        // effective date.
        return this.effectiveDate;
    }

    public void setEffectiveDate(Date effectiveDate) {
        this.effectiveDate = effectiveDate;
    }

    public String getRemarks() {
        return this.remarks;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public Integer getVersion() {
        return this.version;
    }

    public void setVersion(Integer version) {
        this.version = version;
    }

    public String getRequestForQuote() {
        return this.requestForQuote;
    }

    public void setRequestForQuote(String requestForQuote) {
        this.requestForQuote = requestForQuote;
    }

    public Date getOverdueDate() {
        return this.overdueDate;
    }

    public void setOverdueDate(Date overdueDate) {
        this.overdueDate = overdueDate;
    }

    public boolean isPreferred() {
        return this.preferred;
    }

    public void setPreferred(boolean preferred) {
        this.preferred = preferred;
    }

    public BigDecimal getLastPurchaseCost() {
        return this.lastPurchaseCost;
    }

    public void setLastPurchaseCost(BigDecimal lastPurchaseCost) {
        this.lastPurchaseCost = lastPurchaseCost;
    }

    public String getLastPurchaseOrderNumber() {
        return this.lastPurchaseOrderNumber;
    }

    public void setLastPurchaseOrderNumber(String lastPurchaseOrderNumber) {
        this.lastPurchaseOrderNumber = lastPurchaseOrderNumber;
    }

    public String getLastPurchaseOrderItemNumber() {
        return this.lastPurchaseOrderItemNumber;
    }

    public void setLastPurchaseOrderItemNumber(String lastPurchaseOrderItemNumber) {
        this.lastPurchaseOrderItemNumber = lastPurchaseOrderItemNumber;
    }

    /**
     * Only the class name and pk appear in the output; prices, dates and codes are left out.
     */
    public String toString() {
        return new ToStringBuilder(this)
            .append("pk", getPk())
            .toString();
    }

    /**
     * instanceof is false for null, so equals(null) returns false without a separate check. A
     * subclass instance with the same pk also counts as equal.
     */
    public boolean equals(Object other) {
        if (!(other instanceof ToolVendorVO)) return false;
        ToolVendorVO castOther = (ToolVendorVO) other;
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
