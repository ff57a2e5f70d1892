/*
 * Describes one document attached to an order: its type, date, file name, extension and length,
 * plus who changed it last and when. Identity rests on getIi alone, so two objects with the same
 * ii are equal even when every file field differs.
 */
package bb.common;

import java.io.Serializable;
import java.util.Date;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

/**
 * Value object of the order document, copied to and from bb.access.po.OrderDocument by PVFactory.
 */
public class OrderDocumentVO extends VO implements Serializable {

    /**
     * Every reference field here, strings included, starts null rather than empty, so readers must
     * null-check them all.
     */
    private Long ii;
    private String orderNumber;
    private String docType;
    private String docDescription;
    private Date documentDate;
    private String comments;
    private String lastChangeUser;
    private Date lastChangeDate;
    /**
     * extension and docFileName are stored separately, and nothing here joins them or checks one
     * against the other.
     */
    private String extension;
    private String docFileName;
    /**
     * A primitive long, so it defaults to 0 and can never be null. An unset length reads the same
     * as a length explicitly set to zero.
     */
    private long docLength;

    public OrderDocumentVO() {
    }

    public Long getIi() {
        return this.ii;
    }

    public void setIi(Long ii) {
        this.ii = ii;
    }

    public String getOrderNumber() {
        return this.orderNumber;
    }

    public void setOrderNumber(String orderNumber) {
        this.orderNumber = orderNumber;
    }

    public String getDocType() {
        return this.docType;
    }

    public void setDocType(String docType) {
        this.docType = docType;
    }

    public String getDocDescription() {
        return this.docDescription;
    }

    public void setDocDescription(String docDescription) {
        this.docDescription = docDescription;
    }

    public Date getDocumentDate() {
        return this.documentDate;
    }

    public void setDocumentDate(Date documentDate) {
        this.documentDate = documentDate;
    }

    public String getComments() {
        return this.comments;
    }

    public void setComments(String comments) {
        this.comments = comments;
    }

    public String getLastChangeUser() {
        return this.lastChangeUser;
    }

    public void setLastChangeUser(String lastChangeUser) {
        this.lastChangeUser = lastChangeUser;
    }

    public Date getLastChangeDate() {
        return this.lastChangeDate;
    }

    public void setLastChangeDate(Date lastChangeDate) {
        this.lastChangeDate = lastChangeDate;
    }

    public String getExtension() {
        return this.extension;
    }

    public void setExtension(String extension) {
        this.extension = extension;
    }

    public String getDocFileName() {
        return this.docFileName;
    }

    public void setDocFileName(String docFileName) {
        this.docFileName = docFileName;
    }

    public long getDocLength() {
        return this.docLength;
    }

    public void setDocLength(long docLength) {
        this.docLength = docLength;
    }

    public String toString() {
        return new ToStringBuilder(this)
            .append("ii", getIi())
            .toString();
    }

    /**
     * Gives false for null or another type. Otherwise EqualsBuilder compares only ii by
     * Long.equals and treats two nulls as equal, so two new unsaved documents compare equal.
     */
    public boolean equals(Object other) {
        if (!(other instanceof OrderDocumentVO)) return false;
        OrderDocumentVO castOther = (OrderDocumentVO) other;
        return new EqualsBuilder()
            .append(this.getIi(), castOther.getIi())
            .isEquals();
    }

    /**
     * Hashes only ii to match equals. A null ii yields 629, and ii = 10 yields 17 * 37 + 10 = 639.
     */
    public int hashCode() {
        return new HashCodeBuilder()
            .append(getIi())
            .toHashCode();
    }
}
