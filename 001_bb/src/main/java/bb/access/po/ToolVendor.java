package bb.access.po;

import bb.common.PartVendorPK;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

/**
 * Identity rests on the pk alone. The vendorId field and the pricing fields play no part in equals
 * or hashCode.
 */
public class ToolVendor extends PO implements Serializable {
    private PartVendorPK pk;
    private String vendorId;
    private String qualityCode = "";
    private String ratingCode = "";
    /**
     * Both preferred and vendorLeadTime are primitives, so they can never be null and default to
     * false and 0.
     */
    private boolean preferred = false;    
    private String vendorName = "";
    /**
     * Price and quantity start at BigDecimal.ZERO, so a new instance reads zero rather than null.
     */
    private BigDecimal vendorPrice = BigDecimal.ZERO;
    private String vendorCurrency = "";
    private String poUnit = "";
    private BigDecimal poQty = BigDecimal.ZERO;
    /**
     * Being a short, the lead time is limited to -32768..32767.
     */
    private short vendorLeadTime = 0;
    /**
     * Set to the moment of construction, so each new instance carries its own creation time as its
     * effective date until a setter replaces it.
     */
    private java.util.Date effectiveDate = new Date();
    /**
     * Unlike effectiveDate, this starts as null, so callers reading it must allow for no date.
     */
    private java.util.Date overdueDate = null;
    private String remarks = "";   
    private String requestForQuote = "";
    /**
     * Starts at -1 rather than null.
     */
    private Integer version=new Integer(-1);
    
    /**
     * @return Returns the pk.
     */
    public PartVendorPK getPk() {
        return pk;
    }
    
    /**
     * @param pk The pk to set.
     */
    public void setPk(PartVendorPK pk) {
        this.pk = pk;
    }
    
    /**
     * @return Returns the vendorId.
     */
    public String getVendorId() {
        return vendorId;
    }
    
    /**
     * @param vendorId The vendorId to set.
     */
    public void setVendorId(String vendorId) {
        this.vendorId = vendorId;
    }
    
    /**
     * @return Returns the qualityCode.
     */
    public String getQualityCode() {
        return qualityCode;
    }
    
    /**
     * @param qualityCode The qualityCode to set.
     */
    public void setQualityCode(String qualityCode) {
        this.qualityCode = qualityCode;
    }
    
    /**
     * @return Returns the ratingCode.
     */
    public String getRatingCode() {
        return ratingCode;
    }
    
    /**
     * @param ratingCode The ratingCode to set.
     */
    public void setRatingCode(String ratingCode) {
        this.ratingCode = ratingCode;
    }
    
    /**
     * @return Returns the vendorName.
     */
    public String getVendorName() {
        return vendorName;
    }
    
    /**
     * @param vendorName The vendorName to set.
     */
    public void setVendorName(String vendorName) {
        this.vendorName = vendorName;
    }
    
    /**
     * @return Returns the vendorPrice.
     */
    public BigDecimal getVendorPrice() {
        return vendorPrice;
    }
    
    /**
     * @param vendorPrice The vendorPrice to set.
     */
    public void setVendorPrice(BigDecimal vendorPrice) {
        this.vendorPrice = vendorPrice;
    }
    
    /**
     * @return Returns the vendorCurrency.
     */
    public String getVendorCurrency() {
        return vendorCurrency;
    }
    
    /**
     * @param vendorCurrency The vendorCurrency to set.
     */
    public void setVendorCurrency(String vendorCurrency) {
        this.vendorCurrency = vendorCurrency;
    }
    
    /**
     * @return Returns the poUnit.
     */
    public String getPoUnit() {
        return poUnit;
    }
    
    /**
     * @param poUnit The poUnit to set.
     */
    public void setPoUnit(String poUnit) {
        this.poUnit = poUnit;
    }
    
    /**
     * @return Returns the poQty.
     */
    public BigDecimal getPoQty() {
        return poQty;
    }
    
    /**
     * @param poQty The poQty to set.
     */
    public void setPoQty(BigDecimal poQty) {
        this.poQty = poQty;
    }
    
    /**
     * @return Returns the vendorLeadTime.
     */
    public short getVendorLeadTime() {
        return vendorLeadTime;
    }
    
    /**
     * @param vendorLeadTime The vendorLeadTime to set.
     */
    public void setVendorLeadTime(short vendorLeadTime) {
        this.vendorLeadTime = vendorLeadTime;
    }
    
    /**
     * @return Returns the effectiveDate.
     */
    public java.util.Date getEffectiveDate() {
        // Returns the held Date object itself; changing that object changes this instance's value.
        return effectiveDate;
    }
    
    /**
     * @param effectiveDate The effectiveDate to set.
     */
    public void setEffectiveDate(java.util.Date effectiveDate) {
        // Stores the given Date object as is; null is accepted and replaces the construction-time
        // default.
        this.effectiveDate = effectiveDate;
    }
    
    /**
     * @return Returns the remarks.
     */
    public String getRemarks() {
        return remarks;
    }
    
    /**
     * @param remarks The remarks to set.
     */
    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }
    
    /**
     * @return Returns the version.
     */
    public Integer getVersion() {
        return version;
    }
    
    /**
     * @param version The version to set.
     */
    public void setVersion(Integer version) {
        this.version = version;
    }
    
    //~ Methods ////////////////////////////////////////////////////////////////////////////////////////////
    
    /**
     * @see java.lang.Object#toString()
     */
    public String toString() {
        // Prints only the pk.
        return new ToStringBuilder(this)
            .append("pk", getPk())
            .toString();
    }
    
    /**
     * @see java.lang.Object#equals(java.lang.Object)
     */
    public boolean equals(Object other) {
        // A null argument gives false. Subclass instances are compared by pk alone.
        if (!(other instanceof ToolVendor)) return false;
        ToolVendor castOther = (ToolVendor) other;
        // Two instances with null pks compare equal under EqualsBuilder.
        return new EqualsBuilder()
            .append(this.getPk(), castOther.getPk())
            .isEquals();
    }
    
    /**
     * @see java.lang.Object#hashCode()
     */
    public int hashCode() {
        // Hashes only the pk, matching equals. Changing the pk while the object is in a hash-based
        // collection hides it from lookups.
        return new HashCodeBuilder()
            .append(getPk())
            .toHashCode();
    }
    
    public String getRequestForQuote() {
        return requestForQuote;
    }
    
    public void setRequestForQuote(String requestForQuote) {
        this.requestForQuote = requestForQuote;
    }

	/**
	 * May return null, since the field starts as null.
	 */
	public Date getOverdueDate() {
		return overdueDate;
	}

	public void setOverdueDate(Date overdueDate) {
		this.overdueDate = overdueDate;
	}
    
    public boolean isPreferred() {
        return preferred;
    }
    
    public void setPreferred(boolean preferred) {
        this.preferred = preferred;
    }
    
    
}
