/*
 * Payment-term value object whose identity is its termValue text alone. equals and hashCode look
 * only at termValue, so two objects that differ in ii, days or discount but share a termValue are
 * equal and collapse to one entry in a set. The constructor sets term 30 together with termValue
 * "NET 30", but the setters store input unchanged and do not keep the two in step. The ORDER_BY
 * constants are property paths under the term prefix.
 */
package bb.common;

import java.io.Serializable;
import java.math.BigDecimal;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

public class TermVO extends VO implements Serializable {


    /**
     * Has no initializer, so it is null until set, and it plays no part in equality.
     */
    private Integer ii;

    private Integer term;
    private Integer days;
    private BigDecimal discount;
    private String termValue;
    private String termAlias;
    private String comments;

    public final static String ORDER_BY_II = "term.ii";
    public final static String ORDER_BY_TERMVALUE = "term.termValue";
    public final static String ORDER_BY_DAYS = "term.days";
    public final static String ORDER_BY_COMMENTS = "term.comments";

    public TermVO() {
        this.term = 30;
        this.days = 0;
        this.discount = BigDecimal.ZERO;
        this.termValue = "NET 30";
        this.termAlias = "";
        this.comments = "";
    }

    public Integer getIi() {
        return this.ii;
    }

    public void setIi(Integer ii) {
        this.ii = ii;
    }

    public Integer getTerm() {
        return term;
    }

    /**
     * Stored as given, with no null or range check, unlike the fallback to 30 in
     * TermAgent.setTerm.
     */
    public void setTerm(Integer term) {
        this.term =term;
    }

    public Integer getDays() {
        return this.days;
    }

    public void setDays(final Integer days) {
        this.days =days;
    }

    public BigDecimal getDiscount() {
        return this.discount;
    }

    public void setDiscount(BigDecimal discount) {
        this.discount =discount;
    }


    public String getTermValue() {
        return this.termValue;
    }

    /**
     * Changing this on an object already held in a HashSet or used as a HashMap key leaves it
     * under its old hash bucket, because hashCode depends on it.
     */
    public void setTermValue(String termValue) {
        this.termValue =termValue;
    }

    public String getTermAlias() {
        return this.termAlias;
    }

    public void setTermAlias(String termAlias) {
        this.termAlias =termAlias;
    }

    public String getComments() {
        return this.comments;
    }

    public void setComments(String comments) {
        this.comments =comments;
    }


    /**
     * Prints only ii and termValue; days, discount and the other fields are left out.
     */
    public String toString() {
        return new ToStringBuilder(this)
                .append("ii", getIi())
                .append("termValue", getTermValue())
                .toString();
    }

    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof TermVO)) {
            return false;
        }
        TermVO castOther = (TermVO) other;
        // EqualsBuilder counts two null termValues as equal, so two objects that both lack a
        // termValue compare equal.
        return new EqualsBuilder().append(getTermValue(), castOther.getTermValue())
                .isEquals();
    }

    /**
     * Hashes the same single field that equals compares, which keeps equal objects at equal hash
     * codes.
     */
    public int hashCode() {
        return new HashCodeBuilder().append(getTermValue()).toHashCode();
    }

}
