/*
 * Holds one QA row's data as a serializable bean that extends VO. Identity rests on ii alone:
 * toString, equals and hashCode read only that field. The money, text and part fields therefore
 * never take part in comparing or hashing.
 */
package bb.common;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

/**
 * Value object of the part in qa, copied to and from bb.access.po.PartInQA by PVFactory.
 */
public class PartInQAVO extends VO implements Serializable {

    /**
     * Both amounts start at BigDecimal.ZERO and the strings start empty, so a fresh VO carries no
     * nulls except ii and receivedDate.
     */
    private BigDecimal quantity = BigDecimal.ZERO;
    private BigDecimal cost = BigDecimal.ZERO;
    private String receivedFrom = "";
    private String receiverNumber = "";
    private String comments = "";
    /**
     * Boxed Long, null until assigned, so every VO that has not been given an ii shares the same
     * null identity.
     */
    private Long ii;
    private String ncrNumber = "";
    private String receivedBy = "";
    private Date receivedDate;
    private String refDoc = "";
    private String serialNo = "";
    private String partNumber = "";
    private String partType = "";
    private String partFrom = "";

    public PartInQAVO() {
    }

    public BigDecimal getQuantity() {
        return this.quantity;
    }

    public void setQuantity(BigDecimal quantity) {
        this.quantity = quantity;
    }

    public BigDecimal getCost() {
        return this.cost;
    }

    public void setCost(BigDecimal cost) {
        this.cost = cost;
    }

    public String getReceivedFrom() {
        return this.receivedFrom;
    }

    public void setReceivedFrom(String receivedFrom) {
        this.receivedFrom = receivedFrom;
    }

    public String getReceiverNumber() {
        return this.receiverNumber;
    }

    public void setReceiverNumber(String receiverNumber) {
        this.receiverNumber = receiverNumber;
    }

    public String getComments() {
        return this.comments;
    }

    public void setComments(String comments) {
        this.comments = comments;
    }

    public Long getIi() {
        return this.ii;
    }

    public void setIi(Long ii) {
        this.ii = ii;
    }

    public String getNcrNumber() {
        return this.ncrNumber;
    }

    public void setNcrNumber(String ncrNumber) {
        this.ncrNumber = ncrNumber;
    }

    public String getReceivedBy() {
        return this.receivedBy;
    }

    public void setReceivedBy(String receivedBy) {
        this.receivedBy = receivedBy;
    }

    public Date getReceivedDate() {
        return this.receivedDate;
    }

    public void setReceivedDate(Date receivedDate) {
        this.receivedDate = receivedDate;
    }

    public String getRefDoc() {
        return this.refDoc;
    }

    public void setRefDoc(String refDoc) {
        this.refDoc = refDoc;
    }

    public String getSerialNo() {
        return this.serialNo;
    }

    public void setSerialNo(String serialNo) {
        this.serialNo = serialNo;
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

    public String getPartFrom() {
        return this.partFrom;
    }

    public void setPartFrom(String partFrom) {
        this.partFrom = partFrom;
    }

    /**
     * Prints only ii, so two rows with different quantities print the same.
     */
    public String toString() {
        return new ToStringBuilder(this)
            .append("ii", getIi())
            .toString();
    }

    /**
     * EqualsBuilder treats two null ii values as equal, so two VOs that both lack ii are equal
     * however their other fields differ. For example, two new VOs with quantities 5 and 7 compare
     * equal, and a HashSet keeps only the first. A null or non-PartInQAVO argument returns false
     * through the instanceof test.
     */
    public boolean equals(Object other) {
        if (!(other instanceof PartInQAVO)) return false;
        PartInQAVO castOther = (PartInQAVO) other;
        return new EqualsBuilder()
            .append(this.getIi(), castOther.getIi())
            .isEquals();
    }

    /**
     * Built from ii only, matching equals, so equal VOs always hash alike. Changing ii while the
     * VO sits in a hashed collection moves it to another bucket, and lookups stop finding it.
     */
    public int hashCode() {
        return new HashCodeBuilder()
            .append(getIi())
            .toHashCode();
    }
}
