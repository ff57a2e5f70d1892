/*
 * Holds a tool list header as a plain bean: a BillPK key, change-tracking fields and a raw Set of
 * items, with identity taken from the key alone. Most fields here start null; only items, an empty
 * HashSet, and lastUser, an empty string, have defaults.
 */
package bb.access.po;

import bb.common.BillPK;

import java.io.Serializable;
import java.util.Date;
import java.util.HashSet;
import java.util.Set;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

/**
 * Persistent tool list; PVFactory copies it to and from ToolListVO.
 */
public class ToolList extends PO implements Serializable {

    private BillPK pk;
    private String lastChangeUser;
    private String origin;
    private Date lastChangeDate;
    /**
     * A raw Set with no element type. The getter returns this same set, so adding to it changes
     * this list directly, and setItems swaps in the caller's set without copying it.
     */
    private Set items = new HashSet();
    /**
     * version and lastChangeTimes start null, so unboxing either into an int before its setter
     * runs throws NullPointerException.
     */
    private Integer version;
    private Integer lastChangeTimes;
    private String lastUser = "";

    public ToolList() {
    }

    public BillPK getPk() {
        return this.pk;
    }

    public void setPk(BillPK pk) {
        this.pk = pk;
    }

    public String getLastChangeUser() {
        return this.lastChangeUser;
    }

    public void setLastChangeUser(String lastChangeUser) {
        this.lastChangeUser = lastChangeUser;
    }

    public String getOrigin() {
        return this.origin;
    }

    public void setOrigin(String origin) {
        this.origin = origin;
    }

    public Date getLastChangeDate() {
        return this.lastChangeDate;
    }

    public void setLastChangeDate(Date lastChangeDate) {
        this.lastChangeDate = lastChangeDate;
    }

    public Set getItems() {
        return this.items;
    }

    public void setItems(Set items) {
        this.items = items;
    }

    public Integer getVersion() {
        return this.version;
    }

    public void setVersion(Integer version) {
        this.version = version;
    }

    public Integer getLastChangeTimes() {
        return this.lastChangeTimes;
    }

    public void setLastChangeTimes(Integer lastChangeTimes) {
        this.lastChangeTimes = lastChangeTimes;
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
        if (!(other instanceof ToolList)) return false;
        ToolList castOther = (ToolList) other;
        return new EqualsBuilder()
            .append(this.getPk(), castOther.getPk())
            .isEquals();
    }

    /**
     * The hash depends on pk only. A list whose key is replaced after it is placed in a hash-based
     * collection can no longer be found there.
     */
    public int hashCode() {
        return new HashCodeBuilder()
            .append(getPk())
            .toHashCode();
    }
}
