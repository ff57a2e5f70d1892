/*
 * A serializable rule record identified by a composite SGCustomerRulePK, with the last user and
 * last change date kept as plain data. equals, hashCode and toString read pk alone.
 */
package bb.access.po;

import bb.common.SGCustomerRulePK;

import java.io.Serializable;
import java.util.Date;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

/**
 * Persistent sg customer rule; PVFactory copies it to and from SGCustomerRuleVO.
 */
public class SGCustomerRule extends PO implements Serializable {

    private SGCustomerRulePK pk;
    private String lastUser = "";
    /**
     * Set to the construction time and never updated by this class; callers that change the rule
     * must call setLastChangeDate.
     */
    private Date lastChangeDate = new Date();

    public SGCustomerRule() {
    }

    public SGCustomerRulePK getPk() {
        return this.pk;
    }

    public void setPk(SGCustomerRulePK pk) {
        this.pk = pk;
    }

    public String getLastUser() {
        return this.lastUser;
    }

    public void setLastUser(String lastUser) {
        this.lastUser = lastUser;
    }

    public Date getLastChangeDate() {
        return this.lastChangeDate;
    }

    public void setLastChangeDate(Date lastChangeDate) {
        this.lastChangeDate = lastChangeDate;
    }

    public String toString() {
        return new ToStringBuilder(this)
            .append("pk", getPk())
            .toString();
    }

    public boolean equals(Object other) {
        if (!(other instanceof SGCustomerRule)) return false;
        SGCustomerRule castOther = (SGCustomerRule) other;
        // Compares pk only, so lastUser and lastChangeDate do not affect equality.
        return new EqualsBuilder()
            .append(this.getPk(), castOther.getPk())
            .isEquals();
    }

    /**
     * Hashes pk only; replacing pk while the rule is inside a HashSet leaves it filed under its
     * old hash.
     */
    public int hashCode() {
        return new HashCodeBuilder()
            .append(getPk())
            .toHashCode();
    }
}
