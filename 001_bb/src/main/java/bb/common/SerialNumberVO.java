/*
 * Holds a serial number record with its key, its set of items and change-tracking fields.
 * Equality, hashing and the string form read only the key. The item set is a HashSet, so its
 * membership depends on the key-based equals and hashCode of SerialNumberItemVO.
 */
package bb.common;

import java.io.Serializable;
import java.util.Date;
import java.util.HashSet;
import java.util.Set;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

/**
 * Value object of the serial number, copied to and from bb.access.po.SerialNumber by PVFactory.
 */
public class SerialNumberVO extends VO implements Serializable {

    private SerialNumberPK pk;
    /**
     * Items with the same key collapse to a single entry. An item whose key changes after
     * insertion may no longer be found by contains or remove.
     */
    private Set<SerialNumberItemVO> serialNumberItems = new HashSet<SerialNumberItemVO>();
    private Date lastChangeDate = BB2TimeFactory.getBB2Time();
    private String lastChangeUser = "";

    public SerialNumberVO() {
    }

    public SerialNumberPK getPk() {
        return this.pk;
    }

    public void setPk(SerialNumberPK pk) {
        this.pk = pk;
    }

    /**
     * Returns the live set rather than a copy, so callers that add or remove items change this
     * object directly.
     */
    public Set<SerialNumberItemVO> getSerialNumberItems() {
        return this.serialNumberItems;
    }

    /**
     * Stores the given reference as it is, so passing null leaves later getter callers with null
     * instead of an empty set.
     */
    public void setSerialNumberItems(Set<SerialNumberItemVO> serialNumberItems) {
        this.serialNumberItems = serialNumberItems;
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

    public String toString() {
        return new ToStringBuilder(this)
            .append("pk", getPk())
            .toString();
    }

    public boolean equals(Object other) {
        if (!(other instanceof SerialNumberVO)) return false;
        SerialNumberVO castOther = (SerialNumberVO) other;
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
