/*
 * Stores one line of a customer request for quote, with part number, type, source, revision,
 * description, requested quantity and required date, keyed by a composite
 * SGCustRequestForQuoteItemPK. Equality, hashing and toString all use pk only, so two lines with
 * the same pk count as one inside the parent request's HashSet even if their parts differ.
 */
package bb.access.po;

import bb.common.SGCustRequestForQuoteItemPK;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

/**
 * Persistent sg cust request for quote item; PVFactory copies it to and from SGCustRequestForQuoteItemVO.
 */
public class SGCustRequestForQuoteItem extends PO implements Serializable {

    private SGCustRequestForQuoteItemPK pk;
    private String partNumber = "";
    private String partType = "";
    /**
     * Unlike the string fields it gets no default, so it is null until set.
     */
    private Date requireDate;
    /**
     * Defaults to BigDecimal.ZERO, so a new line reports zero quantity rather than null; setQty
     * still accepts null.
     */
    private BigDecimal qty = BigDecimal.ZERO;
    private String rev = "";
    private String description = "";
    private String partFrom = "";

    public SGCustRequestForQuoteItem() {
    }

    public SGCustRequestForQuoteItemPK getPk() {
        return this.pk;
    }

    public void setPk(SGCustRequestForQuoteItemPK pk) {
        this.pk = pk;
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

    public Date getRequireDate() {
        return this.requireDate;
    }

    public void setRequireDate(Date requireDate) {
        this.requireDate = requireDate;
    }

    public BigDecimal getQty() {
        return this.qty;
    }

    public void setQty(BigDecimal qty) {
        this.qty = qty;
    }

    public String getRev() {
        return this.rev;
    }

    public void setRev(String rev) {
        this.rev = rev;
    }

    public String getDescription() {
        return this.description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getPartFrom() {
        return this.partFrom;
    }

    public void setPartFrom(String partFrom) {
        this.partFrom = partFrom;
    }

    public String toString() {
        return new ToStringBuilder(this)
            .append("pk", getPk())
            .toString();
    }

    /**
     * EqualsBuilder treats two null values as equal, so two lines that both lack a pk compare
     * equal here.
     */
    public boolean equals(Object other) {
        if (!(other instanceof SGCustRequestForQuoteItem)) return false;
        SGCustRequestForQuoteItem castOther = (SGCustRequestForQuoteItem) other;
        return new EqualsBuilder()
            .append(this.getPk(), castOther.getPk())
            .isEquals();
    }

    /**
     * Hashes pk only; a null pk gives every such line the same hash, consistent with equals
     * treating them as equal.
     */
    public int hashCode() {
        return new HashCodeBuilder()
            .append(getPk())
            .toHashCode();
    }
}
