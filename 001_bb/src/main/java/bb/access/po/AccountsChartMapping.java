/*
 * Holds one chart-of-accounts mapping identified by a composite pk, with created and last-change
 * timestamps. equals, hashCode and toString use only pk, so the timestamps never affect identity.
 */
package bb.access.po;

import bb.common.AccountsChartMappingPK;

import java.io.Serializable;
import java.util.Date;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

/**
 * Persistent accounts chart mapping; PVFactory copies it to and from AccountsChartMappingVO.
 */
public class AccountsChartMapping extends PO implements Serializable {

    private AccountsChartMappingPK pk;
    /**
     * Each timestamp is a separate new Date taken at construction, so both reflect creation time
     * until a setter replaces them. Neither one is refreshed automatically later.
     */
    private Date createdDate = new Date();
    private Date lastChangeDate = new Date();

    public AccountsChartMapping() {
    }

    public AccountsChartMappingPK getPk() {
        return this.pk;
    }

    public void setPk(AccountsChartMappingPK pk) {
        this.pk = pk;
    }

    public Date getCreatedDate() {
        return this.createdDate;
    }

    public void setCreatedDate(Date createdDate) {
        this.createdDate = createdDate;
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

    /**
     * Two mappings with the same pk are equal whatever their dates. Two mappings that both still
     * have a null pk also compare equal.
     */
    public boolean equals(Object other) {
        if (!(other instanceof AccountsChartMapping)) return false;
        AccountsChartMapping castOther = (AccountsChartMapping) other;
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
