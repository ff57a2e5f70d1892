/*
 * Groups a set of SerialNumberItem objects under a composite SerialNumberPK, along with a last
 * change date and user. The set starts empty, and the getter returns that same set, so callers add
 * or remove items by changing it in place. setSerialNumberItems swaps in a different set object.
 * equals, hashCode and toString consider only pk, never the items.
 */
package bb.access.po;

import bb.common.SerialNumberPK;

import java.io.Serializable;
import java.util.Date;
import java.util.HashSet;
import java.util.Set;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

/**
 * Persistent serial number; PVFactory copies it to and from SerialNumberVO.
 */
public class SerialNumber extends PO implements Serializable {

    private SerialNumberPK pk;
    /**
     * The HashSet finds members through SerialNumberItem.equals and hashCode, which depend on each
     * item's pk. If an item's pk changes after it is added, contains and remove may no longer find
     * it.
     */
    private Set<SerialNumberItem> serialNumberItems = new HashSet<SerialNumberItem>();
    private Date lastChangeDate = new Date();
    private String lastChangeUser = "";

    public SerialNumber() {
    }

    public SerialNumberPK getPk() {
        return this.pk;
    }

    public void setPk(SerialNumberPK pk) {
        this.pk = pk;
    }

    public Set<SerialNumberItem> getSerialNumberItems() {
        return this.serialNumberItems;
    }

    public void setSerialNumberItems(Set<SerialNumberItem> serialNumberItems) {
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
        if (!(other instanceof SerialNumber)) return false;
        SerialNumber castOther = (SerialNumber) other;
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
