/*
 * Describes one vendor source for a part: the vendor's price, currency and purchase unit and
 * quantity, lead time, quality and rating codes, whether it is preferred, and when the terms take
 * effect or lapse. It is keyed by a composite PartVendorPK, and equality, hash code and string
 * form use only that key. Most text fields start empty and amounts start at zero, while poQty
 * starts at one, version at -1 and effectiveDate at construction time. vendorId, pk and
 * overdueDate start null.
 */
package bb.access.po;

import bb.common.PartVendorPK;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

/**
 * Represents a vended goods. Basically, goods bought.
 */
public class PartVendor extends PO implements Serializable {
    
    private PartVendorPK pk;
    /**
     * Starts at -1 rather than null. Nothing in this class changes it except setVersion.
     */
    private Integer version = new Integer(-1);
    /**
     * Has no default and starts null, unlike the other String fields, which start empty. It is
     * stored apart from pk.
     */
    private String vendorId;
    private String qualityCode = "";
    private String ratingCode = "";
    private boolean preferred = false;

    private String vendorName = "";
    private BigDecimal vendorPrice = BigDecimal.ZERO;
    private String vendorCurrency = "";
    private String poUnit = "";
    /**
     * Defaults to one, while vendorPrice and vendorLeadTime default to zero.
     */
    private BigDecimal poQty = BigDecimal.ONE;
    private BigDecimal vendorLeadTime = BigDecimal.ZERO;
    /**
     * Set from the clock at construction, not at save time.
     */
    private Date effectiveDate = new Date();
    /**
     * Stays null until set. Code reading it must handle null, unlike effectiveDate.
     */
    private Date overdueDate = null;
    private String remarks = "";
    private String requestForQuote = "";

    public PartVendorPK getPk() {
        return pk;
    }

    public void setPk(PartVendorPK pk) {
        this.pk = pk;
    }

    public Integer getVersion() {
        return version;
    }

    public void setVersion(Integer version) {
        this.version = version;
    }

    public String getVendorId() {
        return vendorId;
    }

    public void setVendorId(String vendorId) {
        this.vendorId = vendorId;
    }

    public String getQualityCode() {
        return qualityCode;
    }

    public void setQualityCode(String qualityCode) {
        this.qualityCode = qualityCode;
    }

    public String getRatingCode() {
        return ratingCode;
    }

    public void setRatingCode(String ratingCode) {
        this.ratingCode = ratingCode;
    }

    public String getVendorName() {
        return vendorName;
    }

    public void setVendorName(String vendorName) {
        this.vendorName = vendorName;
    }

    public BigDecimal getVendorPrice() {
        return vendorPrice;
    }

    public void setVendorPrice(BigDecimal vendorPrice) {
        this.vendorPrice = vendorPrice;
    }

    public String getVendorCurrency() {
        return vendorCurrency;
    }

    public void setVendorCurrency(String vendorCurrency) {
        this.vendorCurrency = vendorCurrency;
    }

    public String getPoUnit() {
        return poUnit;
    }

    public void setPoUnit(String poUnit) {
        this.poUnit = poUnit;
    }

    public BigDecimal getPoQty() {
        return poQty;
    }

    public void setPoQty(BigDecimal poQty) {
        this.poQty = poQty;
    }

    public BigDecimal getVendorLeadTime() {
        return vendorLeadTime;
    }

    public void setVendorLeadTime(BigDecimal vendorLeadTime) {
        this.vendorLeadTime = vendorLeadTime;
    }

    public Date getEffectiveDate() {
        return effectiveDate;
    }

    public void setEffectiveDate(Date effectiveDate) {
        this.effectiveDate = effectiveDate;
    }

    public String getRemarks() {
        return remarks;
    }

    public String getRequestForQuote() {
        return requestForQuote;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public void setRequestForQuote(String requestForQuote) {
        this.requestForQuote = requestForQuote;
    }

    public String toString() {
        return new ToStringBuilder(this)
            .append("pk", getPk())
            .toString();
    }

    /**
     * Compares pk only, so two records with the same key but different prices or vendor names are
     * equal. A null pk on both sides is also equal.
     */
    public boolean equals(Object other) {
        if ( !(other instanceof PartVendor) ) return false;
        PartVendor castOther = (PartVendor) other;
        return new EqualsBuilder()
            .append(this.getPk(), castOther.getPk())
            .isEquals();
    }

    /**
     * Hashes pk alone, matching equals. The key must not change while the object sits in a hashed
     * collection.
     */
    public int hashCode() {
        return new HashCodeBuilder()
            .append(getPk())
            .toHashCode();
    }

    public Date getOverdueDate() {
        return overdueDate;
    }

    public void setOverdueDate(Date overdueDate) {
        this.overdueDate = overdueDate;
    }

    /**
     * Plain flag, false by default. Nothing here stops several vendors of one part from all being
     * preferred.
     */
    public boolean isPreferred() {
        return preferred;
    }

    public void setPreferred(boolean preferred) {
        this.preferred = preferred;
    }
}
