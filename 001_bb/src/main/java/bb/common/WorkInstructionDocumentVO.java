/*
 * Describes a document attached to a work instruction: the part it belongs to (number, type,
 * from), its set id, file name, extension, length, description, dates, comments and last-change
 * user. Identity rests on the Long ii alone, which drives toString, equals and hashCode.
 * lastChangeDate is filled from BB2TimeFactory when the object is built. The other fields start
 * empty, zero or null and change only through their setters.
 */
package bb.common;

import java.io.Serializable;
import java.util.Date;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

/**
 * Value object of the work instruction document, copied to and from bb.access.po.WorkInstructionDocument by PVFactory.
 */
public class WorkInstructionDocumentVO extends VO implements Serializable {

    private String extension = "";
    private String partNumber = "";
    /**
     * ii is null until set, and two documents that both lack it compare equal. Set it before
     * putting documents in a hash-based collection.
     */
    private Long ii;
    private String partType = "";
    private String partFrom = "";
    private String setId = "";
    private String docDescription = "";
    private String docFileName = "";
    /**
     * This is a primitive, so it reads 0 rather than null before a length is stored.
     */
    private long docLength;
    /**
     * documentDate has no default and stays null until set, unlike lastChangeDate below.
     */
    private Date documentDate;
    /**
     * getBB2Time() is called once per instance during construction. Each instance keeps whatever
     * it returned until setLastChangeDate replaces it.
     */
    private Date lastChangeDate = BB2TimeFactory.getBB2Time();
    private String lastChangeUser = "";
    private String comments = "";

    public WorkInstructionDocumentVO() {
    }

    public String getExtension() {
        return this.extension;
    }

    public void setExtension(String extension) {
        this.extension = extension;
    }

    public String getPartNumber() {
        return this.partNumber;
    }

    public void setPartNumber(String partNumber) {
        this.partNumber = partNumber;
    }

    public Long getIi() {
        return this.ii;
    }

    public void setIi(Long ii) {
        this.ii = ii;
    }

    public String getPartType() {
        return this.partType;
    }

    public void setPartType(String partType) {
        this.partType = partType;
    }

    public String getPartFrom() {
        return this.partFrom;
    }

    public void setPartFrom(String partFrom) {
        this.partFrom = partFrom;
    }

    public String getSetId() {
        return this.setId;
    }

    public void setSetId(String setId) {
        this.setId = setId;
    }

    public String getDocDescription() {
        return this.docDescription;
    }

    public void setDocDescription(String docDescription) {
        this.docDescription = docDescription;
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

    public Date getDocumentDate() {
        return this.documentDate;
    }

    public void setDocumentDate(Date documentDate) {
        this.documentDate = documentDate;
    }

    public Date getLastChangeDate() {
        return this.lastChangeDate;
    }

    public void setLastChangeDate(Date lastChangeDate) {
        this.lastChangeDate = lastChangeDate;
    }

    public String getLastChangeUser() {
        return this.lastChangeUser;
    }

    public void setLastChangeUser(String lastChangeUser) {
        this.lastChangeUser = lastChangeUser;
    }

    public String getComments() {
        return this.comments;
    }

    public void setComments(String comments) {
        this.comments = comments;
    }

    public String toString() {
        return new ToStringBuilder(this)
            .append("ii", getIi())
            .toString();
    }

    /**
     * Only ii is compared, so documents with different files or descriptions but the same ii are
     * equal.
     */
    public boolean equals(Object other) {
        if (!(other instanceof WorkInstructionDocumentVO)) return false;
        WorkInstructionDocumentVO castOther = (WorkInstructionDocumentVO) other;
        return new EqualsBuilder()
            .append(this.getIi(), castOther.getIi())
            .isEquals();
    }

    /**
     * With ii null the result is 17*37 = 629; with ii = 5 it is 629 + Long.valueOf(5).hashCode() =
     * 634.
     */
    public int hashCode() {
        return new HashCodeBuilder()
            .append(getIi())
            .toHashCode();
    }
}
