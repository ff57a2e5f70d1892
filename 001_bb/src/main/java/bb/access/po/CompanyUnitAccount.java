/*
 * Records a company unit account keyed by a CompanyUnitAccountPK, with an account type and the
 * last-change user and date. equals, hashCode and toString depend only on that key, so their
 * behaviour follows CompanyUnitAccountPK's own equals, hashCode and toString.
 */
package bb.access.po;

import bb.common.CompanyUnitAccountPK;

import java.io.Serializable;
import java.util.Date;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

/**
 * Persistent company unit account; PVFactory copies it to and from CompanyUnitAccountVO.
 */
public class CompanyUnitAccount extends PO implements Serializable {

    /**
     * No initializer, so the key is null until setPk is called; two accounts that both lack a key
     * compare equal and share a hash.
     */
    private CompanyUnitAccountPK pk;
    /**
     * Defaults to the time the object was constructed.
     */
    private Date lastChangeDate = new Date();
    private String lastChangeUser = "";
    private String accountType = "";

    public CompanyUnitAccount() {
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

    public String toString() {
        return new ToStringBuilder(this)
            .append("pk", getPk())
            .toString();
    }

    public boolean equals(Object other) {
        if (!(other instanceof CompanyUnitAccount)) return false;
        CompanyUnitAccount castOther = (CompanyUnitAccount) other;
        return new EqualsBuilder()
            .append(this.getPk(), castOther.getPk())
            .isEquals();
    }

    /**
     * Delegates to the key's hashCode, so changing the key after the object is put into a HashSet
     * or HashMap leaves the entry under its old hash.
     */
    public int hashCode() {
        return new HashCodeBuilder()
            .append(getPk())
            .toHashCode();
    }
}
