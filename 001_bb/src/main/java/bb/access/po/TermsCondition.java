/*
 * Holds a terms-and-conditions document for an order type as raw bytes, with its file extension, a
 * length, a summary and a last-change date. Getters and setters pass values straight through, so
 * getDocument hands out the stored array itself and a caller who edits that array changes this
 * object. Identity is ii: equals, hashCode and toString read only that field.
 */
package bb.access.po;

import java.io.Serializable;
import java.util.Date;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

/**
 * Persistent terms-and-conditions document of an order type; PVFactory copies it to and from
 * TermsConditionVO.
 */
public class TermsCondition extends PO implements Serializable {

    private Integer ii;
    private Date lastChangeDate;
    private String orderType;
    private byte[] document;
    private String extension;
    /**
     * length is stored separately from document and is not derived from the array here; setting
     * one leaves the other unchanged.
     */
    private Integer length;
    private String summary;

    public TermsCondition() {
    }

    public Integer getIi() {
        return this.ii;
    }

    public void setIi(Integer ii) {
        this.ii = ii;
    }

    public Date getLastChangeDate() {
        return this.lastChangeDate;
    }

    public void setLastChangeDate(Date lastChangeDate) {
        this.lastChangeDate = lastChangeDate;
    }

    public String getOrderType() {
        return this.orderType;
    }

    public void setOrderType(String orderType) {
        this.orderType = orderType;
    }

    public byte[] getDocument() {
        return this.document;
    }

    public void setDocument(byte[] document) {
        this.document = document;
    }

    public String getExtension() {
        return this.extension;
    }

    public void setExtension(String extension) {
        this.extension = extension;
    }

    public Integer getLength() {
        return this.length;
    }

    public void setLength(Integer length) {
        this.length = length;
    }

    public String getSummary() {
        return this.summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public String toString() {
        return new ToStringBuilder(this)
            .append("ii", getIi())
            .toString();
    }

    /**
     * Until ii is assigned, any two instances with a null ii compare equal, whatever their
     * documents or order types.
     */
    public boolean equals(Object other) {
        if (!(other instanceof TermsCondition)) return false;
        TermsCondition castOther = (TermsCondition) other;
        return new EqualsBuilder()
            .append(this.getIi(), castOther.getIi())
            .isEquals();
    }

    /**
     * A null ii hashes to 629 under HashCodeBuilder's defaults, so all unnumbered instances share
     * one bucket.
     */
    public int hashCode() {
        return new HashCodeBuilder()
            .append(getIi())
            .toHashCode();
    }
}
