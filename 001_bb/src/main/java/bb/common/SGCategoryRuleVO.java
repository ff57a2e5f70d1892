/*
 * Records a rule's key with the name of the last user who touched it. Identity, hash and text form
 * all come from pk, so two instances differing only in lastUser are equal.
 */
package bb.common;

import java.io.Serializable;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

/**
 * Value object of the sg category rule, copied to and from bb.access.po.SGCategoryRule by PVFactory.
 */
public class SGCategoryRuleVO extends VO implements Serializable {

    private SGCategoryRulePK pk;
    /**
     * Starts as "" and is not part of equals or hashCode, so updating it on a stored instance
     * leaves its set or map position intact.
     */
    private String lastUser = "";

    public SGCategoryRuleVO() {
    }

    public SGCategoryRulePK getPk() {
        return this.pk;
    }

    public void setPk(SGCategoryRulePK pk) {
        this.pk = pk;
    }

    public String getLastUser() {
        return this.lastUser;
    }

    public void setLastUser(String lastUser) {
        this.lastUser = lastUser;
    }

    public String toString() {
        return new ToStringBuilder(this)
            .append("pk", getPk())
            .toString();
    }

    /**
     * Returns false for null or another type. Two VOs with null keys count as equal.
     */
    public boolean equals(Object other) {
        if (!(other instanceof SGCategoryRuleVO)) return false;
        SGCategoryRuleVO castOther = (SGCategoryRuleVO) other;
        return new EqualsBuilder()
            .append(this.getPk(), castOther.getPk())
            .isEquals();
    }

    public int hashCode() {
        return new HashCodeBuilder()
            .append(getPk())
            .toHashCode();
    }
}
