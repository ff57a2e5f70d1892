/*
 * Holds one sg customer rule row keyed by a composite pk, with the user and time of its last
 * change. equals, hashCode and toString use only pk, so the object behaves the same way in every
 * hash collection whatever lastUser or lastChangeDate hold.
 */
package bb.common;

import java.io.Serializable;
import java.util.Date;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

/**
 * Value object of the sg customer rule, copied to and from bb.access.po.SGCustomerRule by PVFactory.
 */
public class SGCustomerRuleVO extends VO implements Serializable {

    private SGCustomerRulePK pk;
    private String lastUser = "";
    /**
     * Evaluated for each new instance during construction, so an object carries whatever
     * BB2TimeFactory.getBB2Time() returned at that moment until setLastChangeDate replaces it.
     */
    private Date lastChangeDate = BB2TimeFactory.getBB2Time();

    public SGCustomerRuleVO() {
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
        if (!(other instanceof SGCustomerRuleVO)) return false;
        SGCustomerRuleVO castOther = (SGCustomerRuleVO) other;
        return new EqualsBuilder()
            .append(this.getPk(), castOther.getPk())
            .isEquals();
    }

    /**
     * Built from the same single field as equals; changing pk after the object is in a HashSet
     * leaves it in the wrong bucket.
     */
    public int hashCode() {
        return new HashCodeBuilder()
            .append(getPk())
            .toHashCode();
    }
}
