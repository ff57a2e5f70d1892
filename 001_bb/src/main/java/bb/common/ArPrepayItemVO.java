/*
 * Represents one line of an AR prepayment: its key, the sales order it applies to, the prepayment
 * amount, the amount due and its G/L portion, the required date, a status and comments. Equality
 * and hashing depend only on the key. Items held in a HashSet, as ArPrepayVO does, are therefore
 * deduplicated by key alone.
 */
package bb.common;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

/**
 * Value object for an AR prepayment item
 *
 */
public class ArPrepayItemVO extends VO implements Serializable {

    /**
     * Primary Key
     */
    private ArPrepayItemPK pk;

    /**
     * Sales order number this prepayment is used on.
     * 
     */
    private String soNumber = "";

    /**
     * Amount of the prepayment.
     * 
     */
    private BigDecimal arpiPrepay = BigDecimal.ZERO;

    /**
     * Amount due on the prepayment.
     * 
     */
    private BigDecimal arpiPrepayDue = BigDecimal.ZERO;

    /**
     * G/L portion of prepayment due.
     * 
     */
    private BigDecimal arpiPrepayGl = BigDecimal.ZERO;

    /**
     * Date the prepayment is required.
     * 
     */
    private Date dateRequired = new Date();

    /**
     * Status of the prepayment.
     * 
     */
    private String status = "OPEN";

    /**
     * Additional Comments.
     * 
     */
    private String comments = "";

    /**
     * Default constructor
     */
    public ArPrepayItemVO() {
        super();
    }

    public BigDecimal getArpiPrepay() {
        return arpiPrepay;
    }

    public void setArpiPrepay(BigDecimal arpiPrepay) {
        this.arpiPrepay = arpiPrepay;
    }

    public BigDecimal getArpiPrepayDue() {
        return arpiPrepayDue;
    }

    public void setArpiPrepayDue(BigDecimal arpiPrepayDue) {
        this.arpiPrepayDue = arpiPrepayDue;
    }

    public BigDecimal getArpiPrepayGl() {
        return arpiPrepayGl;
    }

    public void setArpiPrepayGl(BigDecimal arpiPrepayGl) {
        this.arpiPrepayGl = arpiPrepayGl;
    }

    public String getComments() {
        return comments;
    }

    public void setComments(String comments) {
        this.comments = comments;
    }

    public Date getDateRequired() {
        return dateRequired;
    }

    public void setDateRequired(Date dateRequired) {
        this.dateRequired = dateRequired;
    }

    public ArPrepayItemPK getPk() {
        return pk;
    }

    /**
     * pk starts as null. Items that are still without a key compare equal to each other, so only
     * one of them can stay in a HashSet. Replacing pk after the item is in a set changes its hash
     * code.
     */
    public void setPk(ArPrepayItemPK pk) {
        this.pk = pk;
    }

    public String getSoNumber() {
        return soNumber;
    }

    public void setSoNumber(String soNumber) {
        this.soNumber = soNumber;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    @Override
    public String toString() {
        return new ToStringBuilder(this).append("pk", getPk()).toString();
    }

    @Override
    public boolean equals(Object other) {
        // The instanceof test also returns false for null.
        if (!(other instanceof ArPrepayItemVO)) {
            return false;
        }
        ArPrepayItemVO castOther = (ArPrepayItemVO) other;
        // Only the key is compared. Items with the same pk but different amounts, dates or status
        // are equal.
        return new EqualsBuilder().append(this.getPk(), castOther.getPk()).isEquals();
    }

    @Override
    public int hashCode() {
        // Hashes only pk, matching equals. With a null pk the hash is the builder's fixed starting
        // value.
        return new HashCodeBuilder().append(getPk()).toHashCode();
    }

}
