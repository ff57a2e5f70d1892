/*
 * Holds a ship list header: its key string, owner, last user, a version number, two dates,
 * description, comments, status, customer id and a raw Set of items. Only the shipList field
 * drives equals, hashCode and toString. Status starts at "OPEN", version at 0, and the item set
 * starts empty. The getter returns that same set so callers change items in place, while
 * setShipListItems replaces it. No method here changes version or status by itself.
 */
package bb.access.po;

import java.io.Serializable;
import java.util.Date;
import java.util.HashSet;
import java.util.Set;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

/**
 * Persistent ship list; PVFactory copies it to and from ShipListVO.
 */
public class ShipList extends PO implements Serializable {

    private String shipList = "";
    private String ownerName = "";
    private String lastUser = "";
    /**
     * The field and both accessors use this spelling, which makes lastCahgeDate the bean property
     * name. Renaming one without the others breaks that match.
     */
    private Date lastCahgeDate = new Date();
    /**
     * A boxed Integer starting at 0, so unlike a primitive int it can hold null if setVersion is
     * given null.
     */
    private Integer version = new Integer(0);
    /**
     * date1 and date2 both start at construction time, and the code gives them no further meaning.
     */
    private Date date1 = new Date();
    private Date date2 = new Date();
    private String description = "";
    private String comments = "";
    /**
     * Free text: setStatus accepts any string, and "OPEN" is only the starting value.
     */
    private String status = "OPEN";
    private String customerId = "";
    /**
     * A raw Set with no element type, so the compiler does not check what is added, and readers
     * must cast the elements themselves.
     */
    private Set shipListItems = new HashSet();

    public ShipList() {
    }

    public String getShipList() {
        return this.shipList;
    }

    public void setShipList(String shipList) {
        this.shipList = shipList;
    }

    public String getOwnerName() {
        return this.ownerName;
    }

    public void setOwnerName(String ownerName) {
        this.ownerName = ownerName;
    }

    public String getLastUser() {
        return this.lastUser;
    }

    public void setLastUser(String lastUser) {
        this.lastUser = lastUser;
    }

    public Date getLastCahgeDate() {
        return this.lastCahgeDate;
    }

    public void setLastCahgeDate(Date lastCahgeDate) {
        this.lastCahgeDate = lastCahgeDate;
    }

    public Integer getVersion() {
        return this.version;
    }

    public void setVersion(Integer version) {
        this.version = version;
    }

    public Date getDate1() {
        return this.date1;
    }

    public void setDate1(Date date1) {
        this.date1 = date1;
    }

    public Date getDate2() {
        return this.date2;
    }

    public void setDate2(Date date2) {
        this.date2 = date2;
    }

    public String getDescription() {
        return this.description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getComments() {
        return this.comments;
    }

    public void setComments(String comments) {
        this.comments = comments;
    }

    public String getStatus() {
        return this.status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getCustomerId() {
        return this.customerId;
    }

    public void setCustomerId(String customerId) {
        this.customerId = customerId;
    }

    public Set getShipListItems() {
        return this.shipListItems;
    }

    public void setShipListItems(Set shipListItems) {
        this.shipListItems = shipListItems;
    }

    public String toString() {
        return new ToStringBuilder(this)
            .append("shipList", getShipList())
            .toString();
    }

    public boolean equals(Object other) {
        if (!(other instanceof ShipList)) return false;
        ShipList castOther = (ShipList) other;
        return new EqualsBuilder()
            .append(this.getShipList(), castOther.getShipList())
            .isEquals();
    }

    public int hashCode() {
        return new HashCodeBuilder()
            .append(getShipList())
            .toHashCode();
    }
}
