/*
 * Composite key of a rule number within a category. The same rule number under two categories
 * gives two distinct keys. equals and hashCode use both fields in the same order, so the key stays
 * consistent in hashed collections until a field is changed.
 */
package bb.common;

import java.io.Serializable;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

/**
 * Key of the sg category rule; equal when all its fields are equal.
 */
public class SGCategoryRulePK implements Serializable {

    private String ruleNumber;
    private String category;

    public SGCategoryRulePK() {
    }

    /**
     * Lets a key be built in one step. The no-argument constructor leaves both fields null, and a
     * null-field key is still valid input to equals and hashCode.
     */
    public SGCategoryRulePK(String ruleNumber, String category) {
        this.ruleNumber = ruleNumber;
        this.category = category;
    }

    public String getRuleNumber() {
        return this.ruleNumber;
    }

    public void setRuleNumber(String ruleNumber) {
        this.ruleNumber = ruleNumber;
    }

    public String getCategory() {
        return this.category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String toString() {
        return new ToStringBuilder(this)
            .append("ruleNumber", getRuleNumber())
            .append("category", getCategory())
            .toString();
    }

    /**
     * Returns false for null or non-key objects. Both fields are compared null-safely, so ("R1",
     * "A") differs from ("R1", "B") and equals only another ("R1", "A").
     */
    public boolean equals(Object other) {
        if (!(other instanceof SGCategoryRulePK)) return false;
        SGCategoryRulePK castOther = (SGCategoryRulePK) other;
        return new EqualsBuilder()
            .append(this.getRuleNumber(), castOther.getRuleNumber())
            .append(this.getCategory(), castOther.getCategory())
            .isEquals();
    }

    /**
     * Combines exactly the fields equals compares, in the same order, so equal keys hash alike.
     */
    public int hashCode() {
        return new HashCodeBuilder()
            .append(getRuleNumber())
            .append(getCategory())
            .toHashCode();
    }
}
