/*
 * Holds one accounts chart mapping as a composite key plus creation and last-change dates.
 * Equality, hash code and string form are built from the key only.
 */
package bb.common;

import java.io.Serializable;
import java.util.Date;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

/**
 * Value object of the accounts chart mapping, copied to and from bb.access.po.AccountsChartMapping by PVFactory.
 */
public class AccountsChartMappingVO extends VO implements Serializable {

    /**
     * pk starts null, and EqualsBuilder treats two null keys as equal. Two unkeyed instances are
     * therefore equal and share a hash code.
     */
    private AccountsChartMappingPK pk;
    /**
     * Each date field calls BB2TimeFactory.getBB2Time() once when the object is built, so both are
     * filled from the start. Neither date takes part in equals or hashCode.
     */
    private Date createdDate = BB2TimeFactory.getBB2Time();
    private Date lastChangeDate = BB2TimeFactory.getBB2Time();

    public AccountsChartMappingVO() {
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
        // The date setters keep the given Date reference, so later changes to that Date object
        // show through this VO.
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

    public boolean equals(Object other) {
        if (!(other instanceof AccountsChartMappingVO)) return false;
        AccountsChartMappingVO castOther = (AccountsChartMappingVO) other;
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
