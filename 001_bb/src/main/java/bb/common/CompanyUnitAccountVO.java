/*
 * Holds one company unit account record: a CompanyUnitAccountPK key, an account type, and the user
 * and time of the last change. Equality and hashing go through the key alone, so they depend on
 * how CompanyUnitAccountPK defines its own equals and hashCode.
 */
package bb.common;

import java.io.Serializable;
import java.util.Date;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

/**
 * Value object of the company unit account, copied to and from bb.access.po.CompanyUnitAccount by PVFactory.
 */
public class CompanyUnitAccountVO extends VO implements Serializable {

    /**
     * Null until set; two records with no key compare equal and both hash to 17 × 37 = 629.
     */
    private CompanyUnitAccountPK pk;
    /**
     * Taken from BB2TimeFactory.getBB2Time() when the object is built; no other setter updates it,
     * so callers set it themselves when they record a change.
     */
    private Date lastChangeDate = BB2TimeFactory.getBB2Time();
    private String lastChangeUser = "";
    private String accountType = "";

    public CompanyUnitAccountVO() {
    }

    public CompanyUnitAccountPK getPk() {
        return this.pk;
    }

    public void setPk(CompanyUnitAccountPK pk) {
        this.pk = pk;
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

    public String getAccountType() {
        return this.accountType;
    }

    public void setAccountType(String accountType) {
        this.accountType = accountType;
    }

    /**
     * Prints only the key, through CompanyUnitAccountPK's own toString.
     */
    public String toString() {
        return new ToStringBuilder(this)
            .append("pk", getPk())
            .toString();
    }

    public boolean equals(Object other) {
        if (!(other instanceof CompanyUnitAccountVO)) return false;
        CompanyUnitAccountVO castOther = (CompanyUnitAccountVO) other;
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
