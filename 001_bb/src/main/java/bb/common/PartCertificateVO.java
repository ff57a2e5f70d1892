/*
 * Carries the metadata of one part certificate document: the part it belongs to, order and
 * receiver numbers it refers to, the stored file's name, extension and length, revision, comments
 * and audit fields. It has no separate key object; identity rests on the Integer ii alone, which
 * equals, hashCode and toString all read. Every string starts empty, while ii, docLength and
 * certificateDate start null, so a freshly built certificate has no identity until ii is set.
 */
package bb.common;

import java.io.Serializable;
import java.util.Date;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

/**
 * Value object of the part certificate, copied to and from bb.access.po.PartCertificate by PVFactory.
 */
public class PartCertificateVO extends VO implements Serializable {

    /**
     * The sole identity field. Two certificates with the same ii are equal regardless of any other
     * field, and two whose ii is still null are equal to each other and both hash to 629.
     */
    private Integer ii;
    private String extension = "";
    private String certificateNumber = "";
    private String partFrom = "";
    private String partNumber = "";
    private String partType = "";
    private String certificateDescription = "";
    private String companyName = "";
    /**
     * The order, receiver and reference numbers all default to empty strings, so an absent
     * reference reads as an empty string rather than null.
     */
    private String purchaseOrderNumber = "";
    private String receiverNumber = "";
    private String referenceNumber = "";
    private String salesOrderNumber = "";
    private String workerOrderNumber = "";
    /**
     * A boxed Long, so null means no length recorded, as distinct from 0.
     */
    private Long docLength;
    private String docName = "";
    /**
     * Initialised from BB2TimeFactory.getBB2Time() separately for each new instance, at
     * construction. An object never given a date still carries the value taken then, while
     * lastChangeUser starts empty.
     */
    private Date lastChangeDate = BB2TimeFactory.getBB2Time();
    private String lastChangeUser = "";
    private String revision = "";
    private String comments = "";
    /**
     * Has no default, unlike lastChangeDate, so it stays null until set.
     */
    private Date certificateDate;

    public PartCertificateVO() {
    }

    public Integer getIi() {
        return this.ii;
    }

    public void setIi(Integer ii) {
        this.ii = ii;
    }

    public String getExtension() {
        return this.extension;
    }

    public void setExtension(String extension) {
        this.extension = extension;
    }

    public String getCertificateNumber() {
        return this.certificateNumber;
    }

    public void setCertificateNumber(String certificateNumber) {
        this.certificateNumber = certificateNumber;
    }

    public String getPartFrom() {
        return this.partFrom;
    }

    public void setPartFrom(String partFrom) {
        this.partFrom = partFrom;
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

    public String getCertificateDescription() {
        return this.certificateDescription;
    }

    public void setCertificateDescription(String certificateDescription) {
        this.certificateDescription = certificateDescription;
    }

    public String getCompanyName() {
        return this.companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public String getPurchaseOrderNumber() {
        return this.purchaseOrderNumber;
    }

    public void setPurchaseOrderNumber(String purchaseOrderNumber) {
        this.purchaseOrderNumber = purchaseOrderNumber;
    }

    public String getReceiverNumber() {
        return this.receiverNumber;
    }

    public void setReceiverNumber(String receiverNumber) {
        this.receiverNumber = receiverNumber;
    }

    public String getReferenceNumber() {
        return this.referenceNumber;
    }

    public void setReferenceNumber(String referenceNumber) {
        this.referenceNumber = referenceNumber;
    }

    public String getSalesOrderNumber() {
        return this.salesOrderNumber;
    }

    public void setSalesOrderNumber(String salesOrderNumber) {
        this.salesOrderNumber = salesOrderNumber;
    }

    public String getWorkerOrderNumber() {
        return this.workerOrderNumber;
    }

    public void setWorkerOrderNumber(String workerOrderNumber) {
        this.workerOrderNumber = workerOrderNumber;
    }

    public Long getDocLength() {
        return this.docLength;
    }

    public void setDocLength(Long docLength) {
        this.docLength = docLength;
    }

    public String getDocName() {
        return this.docName;
    }

    public void setDocName(String docName) {
        this.docName = docName;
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

    public String getRevision() {
        return this.revision;
    }

    public void setRevision(String revision) {
        this.revision = revision;
    }

    public String getComments() {
        return this.comments;
    }

    public void setComments(String comments) {
        this.comments = comments;
    }

    public Date getCertificateDate() {
        return this.certificateDate;
    }

    public void setCertificateDate(Date certificateDate) {
        this.certificateDate = certificateDate;
    }

    public String toString() {
        return new ToStringBuilder(this)
            .append("ii", getIi())
            .toString();
    }

    public boolean equals(Object other) {
        // A null or non-certificate argument gives false. Otherwise only ii is compared, so two
        // certificates with ii 5 match even when their certificate numbers differ.
        if (!(other instanceof PartCertificateVO)) return false;
        PartCertificateVO castOther = (PartCertificateVO) other;
        return new EqualsBuilder()
            .append(this.getIi(), castOther.getIi())
            .isEquals();
    }

    /**
     * Must stay in step with equals, so both use only ii. Changing ii on an instance held in a
     * HashSet leaves it in the wrong bucket.
     */
    public int hashCode() {
        return new HashCodeBuilder()
            .append(getIi())
            .toHashCode();
    }
}
