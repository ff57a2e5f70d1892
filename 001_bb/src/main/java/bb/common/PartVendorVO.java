/*
 * Holds one vendor's purchasing terms for a part and keys them by a PartVendorPK. The terms cover
 * price and currency, order unit and quantity, lead time, effective and overdue dates, quality and
 * rating codes, and last-purchase details. Most fields start with non-null defaults (empty
 * strings, zero amounts, an order quantity of 1, the current time), so a fresh instance needs few
 * null checks; vendorId and overdueDate start as null. Identity rests on the key alone: equals,
 * hashCode, toString and uniqueStr read only pk, so two objects with the same key count as the
 * same record whatever their terms.
 */
package bb.common;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

/**
 * An intersection object between part vendor master and part transaction info.
 *
 */
public class PartVendorVO extends VO implements Serializable {

    /**
     * The only input to equality and hashing, so set it before storing the object in a HashSet or
     * using it as a HashMap key; changing it afterwards changes hashCode and the entry can no
     * longer be found.
     */
    private PartVendorPK pk;
    /**
     * Starts at -1 and changes only through setVersion; nothing in this class reads it.
     */
    private Integer version = new Integer(-1);

    /**
     * Kept apart from pk and, unlike the other strings, left null until set.
     */
    private String vendorId;
	private String qualityCode ="";

	private String ratingCode = "";
	private boolean preferred = false;
	private String vendorName = "";


	private BigDecimal vendorPrice = BigDecimal.ZERO;
	private String vendorCurrency = "";
	private String poUnit = "";
	/**
	 * Defaults to an order quantity of 1 rather than zero.
	 */
	private BigDecimal poQty = new BigDecimal(1);
	private BigDecimal vendorLeadTime = BigDecimal.ZERO;
    /**
     * Stamped at construction with the time from BB2TimeFactory.getBB2Time(), taken as a
     * millisecond value into a new Date so this field does not share that object.
     */
    private Date effectiveDate = new Date(BB2TimeFactory.getBB2Time().getTime());
    /**
     * Null until set, so readers must handle a missing overdue date.
     */
    private Date overdueDate = null;
    private String remarks ="";

    private String requestForQuote = "";

    private BigDecimal lastPurchaseCost = BigDecimal.ZERO;
    private String lastPurchaseOrderNumber = "";
    private String lastPurchaseOrderItemNumber = "";

    public PartVendorVO() {
    }

    /**
     * Builds the key from the part's number and type with null as the third component; partPk must
     * not be null, or the getter calls throw NullPointerException. All other fields keep their
     * defaults.
     */
    public PartVendorVO(PartPK partPk) {
        PartVendorPK pk = new PartVendorPK(partPk.getPartNumber(), partPk.getPartType(), null);
        this.pk = pk;
    }


    public PartVendorPK getPk() {
        return pk;
    }

    public  void setPk(PartVendorPK pk) {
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
    public BigDecimal getVendorLeadTime() {
        return vendorLeadTime;
    }
    /**
     * @param vendorLeadTime The vendorLeadTime to set.
     */
    public void setVendorLeadTime(BigDecimal vendorLeadTime) {
        this.vendorLeadTime = vendorLeadTime;
    }


    /**
     * @return Returns the effectiveDate.
     */
    public Date getEffectiveDate() {
        return effectiveDate;
    }
    /**
     * @param effectiveDate The effectiveDate to set.
     */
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

    /**
     * Prints only the key, so two objects with different terms but the same pk log identically.
     */
    public String toString() {
        return (new ToStringBuilder(this)
                      .append("pk", this.getPk())
                      .toString());
    }

    /**
     * The instanceof test also rejects null by returning false, and a subclass instance can
     * compare equal. EqualsBuilder treats two null keys as equal, so two unkeyed instances are
     * equal.
     */
    public boolean equals(Object other) {
        if (! (other instanceof PartVendorVO)) {
            return false;
        }
        PartVendorVO castOther = (PartVendorVO) other;
        return (new EqualsBuilder()
                      .append(this.getPk(), castOther.getPk())
                      .isEquals());
    }

    /**
     * Hashes only pk, matching equals so that equal objects share a hash code; a null pk still
     * yields a fixed value.
     */
    public int hashCode() {
        return(new HashCodeBuilder()
                     .append(this.getPk())
                     .toHashCode());
    }

    /**
     * Joins the runtime class name and the key's string form with '#', e.g.
     * bb.common.PartVendorVO#<pk text>. A subclass gets its own class name, and an unset key gives
     * a string ending in #null.
     */
    public String uniqueStr() {
        return getClass().getName() + "#" + getPk();
    }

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

    public void setLastPurchaseCost(BigDecimal lastPurchaseCost) {
        this.lastPurchaseCost = lastPurchaseCost;
    }

    public BigDecimal getLastPurchaseCost() {
        return lastPurchaseCost;
    }

    public String getLastPurchaseOrderItemNumber() {
        return lastPurchaseOrderItemNumber;
    }

    public void setLastPurchaseOrderItemNumber(String lastPurchaseOrderItemNumber) {
        this.lastPurchaseOrderItemNumber = lastPurchaseOrderItemNumber;
    }

    public String getLastPurchaseOrderNumber() {
        return lastPurchaseOrderNumber;
    }

    public void setLastPurchaseOrderNumber(String lastPurchaseOrderNumber) {
        this.lastPurchaseOrderNumber = lastPurchaseOrderNumber;
    }
}
