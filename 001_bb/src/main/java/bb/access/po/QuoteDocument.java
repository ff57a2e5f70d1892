/*
 * Holds one quote document's metadata: name, length, description, extension, comments, the quote
 * number, and last-change user and date. Identity rests only on the Long ii, which starts null, so
 * equals, hashCode and toString ignore every other field. A document's name, dates or comments can
 * change without altering how it behaves as a map key, as long as ii stays the same.
 */
package bb.access.po;

import java.io.Serializable;
import java.util.Date;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

/**
 * Persistent quote document; PVFactory copies it to and from QuoteDocumentVO.
 */
public class QuoteDocument extends PO implements Serializable {

    private long docLength = 0;
    private String docName = "";
    /**
     * No default, so ii is null until assigned; two instances both still at null compare equal,
     * because EqualsBuilder counts two nulls as a match, and both hash to 17 times 37, which is
     * 629.
     */
    private Long ii;
    /**
     * Unlike the other strings, this has no empty default and reads null on a new instance.
     */
    private String quoteNumber;
    private String documentDescription = "";
    private String dt = "";
    /**
     * Both this and lastChangeDate default to the moment the object is constructed, not to null.
     */
    private Date documentDate = new Date();
    private String comments = "";
    private String lastUser = "";
    private String extension = "";
    private Date lastChangeDate = new Date();

    public QuoteDocument() {
    }

    public long getDocLength() {
        return this.docLength;
    }

    public void setDocLength(long docLength) {
        this.docLength = docLength;
    }

    public String getDocName() {
        return this.docName;
    }

    public void setDocName(String docName) {
        this.docName = docName;
    }

    public Long getIi() {
        return this.ii;
    }

    public void setIi(Long ii) {
        this.ii = ii;
    }

    public String getQuoteNumber() {
        return this.quoteNumber;
    }

    public void setQuoteNumber(String quoteNumber) {
        this.quoteNumber = quoteNumber;
    }

    public String getDocumentDescription() {
        return this.documentDescription;
    }

    public void setDocumentDescription(String documentDescription) {
        this.documentDescription = documentDescription;
    }

    public String getDt() {
        return this.dt;
    }

    public void setDt(String dt) {
        this.dt = dt;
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

    public String getLastUser() {
        return this.lastUser;
    }

    public void setLastUser(String lastUser) {
        this.lastUser = lastUser;
    }

    public String getExtension() {
        return this.extension;
    }

    public void setExtension(String extension) {
        this.extension = extension;
    }

    public Date getLastChangeDate() {
        return this.lastChangeDate;
    }

    public void setLastChangeDate(Date lastChangeDate) {
        this.lastChangeDate = lastChangeDate;
    }

    public String toString() {
        return new ToStringBuilder(this)
            .append("ii", getIi())
            .toString();
    }

    /**
     * instanceof is false for null, so equals(null) returns false; with both ii values set the
     * check is Long.equals, so ii 42 against ii 42 is true.
     */
    public boolean equals(Object other) {
        if (!(other instanceof QuoteDocument)) return false;
        QuoteDocument castOther = (QuoteDocument) other;
        return new EqualsBuilder()
            .append(this.getIi(), castOther.getIi())
            .isEquals();
    }

    public int hashCode() {
        return new HashCodeBuilder()
            .append(getIi())
            .toHashCode();
    }
}
