/*
 * Holds a term record: ii, term and days numbers, a BigDecimal discount, a value, an alias and
 * comments, as a mutable bean with direct getters and setters. Its identity is termValue rather
 * than ii, so two rows with different ii but the same termValue are equal and hash alike.
 */
package bb.access.po;

import java.io.Serializable;
import java.math.BigDecimal;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

/**
 * Persistent term; PVFactory copies it to and from TermVO.
 */
public class Term extends PO implements Serializable {

    /**
     * All fields are wrapper or reference types with no initial value, so every getter returns
     * null until its setter is called.
     */
    private Integer ii;
    private Integer term;
    private Integer days;
    private BigDecimal discount;
    private String termValue;
    private String termAlias;
    private String comments;

    public Term() {
    }

    public Integer getIi() {
        return this.ii;
    }

    public void setIi(Integer ii) {
        this.ii = ii;
    }

    public Integer getTerm() {
        return this.term;
    }

    public void setTerm(Integer term) {
        this.term = term;
    }

    public Integer getDays() {
        return this.days;
    }

    public void setDays(Integer days) {
        this.days = days;
    }

    public BigDecimal getDiscount() {
        return this.discount;
    }

    public void setDiscount(BigDecimal discount) {
        this.discount = discount;
    }

    public String getTermValue() {
        return this.termValue;
    }

    public void setTermValue(String termValue) {
        this.termValue = termValue;
    }

    public String getTermAlias() {
        return this.termAlias;
    }

    public void setTermAlias(String termAlias) {
        this.termAlias = termAlias;
    }

    public String getComments() {
        return this.comments;
    }

    public void setComments(String comments) {
        this.comments = comments;
    }

    public String toString() {
        return new ToStringBuilder(this)
            .append("termValue", getTermValue())
            .toString();
    }

    /**
     * Compares termValue only; ii, days and discount play no part, and two instances whose
     * termValue is null count as equal.
     */
    public boolean equals(Object other) {
        if (!(other instanceof Term)) return false;
        Term castOther = (Term) other;
        return new EqualsBuilder()
            .append(this.getTermValue(), castOther.getTermValue())
            .isEquals();
    }

    /**
     * Hashes termValue alone, in step with equals, so changing termValue while the object sits in
     * a HashSet leaves it in the wrong bucket.
     */
    public int hashCode() {
        return new HashCodeBuilder()
            .append(getTermValue())
            .toHashCode();
    }
}
