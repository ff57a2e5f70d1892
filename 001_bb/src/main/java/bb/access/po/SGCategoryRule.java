/*
 * A serializable record identified only by its composite SGCategoryRulePK, which equals, hashCode
 * and toString all read; lastUser is carried as plain data.
 */
package bb.access.po;

import bb.common.SGCategoryRulePK;

import java.io.Serializable;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

/**
 * Persistent sg category rule; PVFactory copies it to and from SGCategoryRuleVO.
 */
public class SGCategoryRule extends PO implements Serializable {

    private SGCategoryRulePK pk;
    /**
     * Starts as the empty string, so a new rule returns "" instead of null until a setter stores
     * another value.
     */
    private String lastUser = "";

    public SGCategoryRule() {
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

    public boolean equals(Object other) {
        // A null argument, or one of another type, fails the instanceof test and gives false;
        // subclass instances pass it.
        if (!(other instanceof SGCategoryRule)) return false;
        SGCategoryRule castOther = (SGCategoryRule) other;
        return new EqualsBuilder()
            .append(this.getPk(), castOther.getPk())
            .isEquals();
    }

    /**
     * Hashes pk alone, so replacing pk while the rule sits in a HashSet leaves it stored under the
     * old bucket.
     */
    public int hashCode() {
        return new HashCodeBuilder()
            .append(getPk())
            .toHashCode();
    }
}
