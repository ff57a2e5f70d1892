/*
 * Holds the stored fields of one onloan document: its description, document date, comments,
 * last-change user and date, and the file name, extension and length of its attached content.
 * Setters store each value as given, with no checks. equals, hashCode and toString look only at
 * ii, so two instances with the same ii count as one document whatever their other fields hold.
 */
package bb.access.po;

import java.io.Serializable;
import java.util.Date;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

/**
 * Persistent onloan document; PVFactory copies it to and from OnloanDocumentVO.
 */
public class OnloanDocument extends PO implements Serializable {

    /**
     * ii starts null, so every document not yet given one compares equal to every other such
     * document and hashes alike; set it before adding the document to a hash-based set, because
     * the hash follows ii and an entry stored earlier would be looked up under a different hash.
     */
    private Long ii = null;
    private String docDescription = "";
    private Date documentDate = null;
    private String comments = "";
    private String lastChangeUser = "";
    private Date lastChangeDate = null;
    private String extension = "";
    private String docFileName = "";
    /**
     * A primitive long, so the length reads 0 rather than null before it is set.
     */
    private long docLength = 0L;
    private String onloanNumber = "";

    public OnloanDocument() {
    }

    public Long getIi() {
        return this.ii;
    }

    public void setIi(Long ii) {
        this.ii = ii;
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

    public String getOnloanNumber() {
        return this.onloanNumber;
    }

    public void setOnloanNumber(String onloanNumber) {
        this.onloanNumber = onloanNumber;
    }

    public String toString() {
        return new ToStringBuilder(this)
            .append("ii", getIi())
            .toString();
    }

    public boolean equals(Object other) {
        // instanceof is false for null, so equals(null) returns false without reaching the cast.
        if (!(other instanceof OnloanDocument)) return false;
        OnloanDocument castOther = (OnloanDocument) other;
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
