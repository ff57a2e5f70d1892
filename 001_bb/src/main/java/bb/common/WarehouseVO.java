/*
 * Warehouse record bean that extends VO: prefix, name, comments, change-tracking fields and a set
 * of WarehouseTransferVO entries. Identity rests on warehousePrefix alone, since equals, hashCode
 * and toString read only that field. Two objects with the same prefix but different names or items
 * are therefore equal and collapse into one entry in a hash set.
 */
package bb.common;

import java.util.Date;
import java.util.HashSet;
import java.util.Set;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

public class WarehouseVO extends VO implements java.io.Serializable {
    /**
     * These sort keys are bare property names with no alias prefix, unlike the rec and wo keys in
     * WOReceiverDetail.
     */
    public static final String ORDER_BY_WAREHOUSEPREFIX = "warehousePrefix"; 
    public static final String ORDER_BY_NAME            = "name"; 
    public static final String ORDER_BY_COMMENTS        = "comments"; 

    private String  warehousePrefix = "";
    private String  name = "";
    private String  comments = "";
    private String  lastChangeUser = "";
    private Date  lastChangeDate;
    private Date adate;
    private String  origin = "";
    /**
     * lastChangeTimes is a primitive int starting at 0. Nothing in this class increments it, so
     * callers must set it.
     */
    private int   lastChangeTimes = 0;
    /**
     * Each instance starts with its own empty HashSet. getItems returns that live set, so adding
     * through it changes this object, and setItems replaces the reference outright.
     */
    private Set<WarehouseTransferVO> items = new HashSet<WarehouseTransferVO>();

    public String getComments() {
        return comments;
    }

    public void setComments(String comments) {
        this.comments = comments;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getWarehousePrefix() {
        return warehousePrefix;
    }

    public void setWarehousePrefix(String warehousePrefix) {
        this.warehousePrefix = warehousePrefix;
    }

    public Set<WarehouseTransferVO> getItems() {
        return items;
    }

    public void setItems(Set<WarehouseTransferVO> items) {
        this.items = items;
    }

    public Date getAdate() {
        return adate;
    }

    public void setAdate(Date adate) {
        this.adate = adate;
    }

    public Date getLastChangeDate() {
        return lastChangeDate;
    }

    public void setLastChangeDate(Date lastChangeDate) {
        this.lastChangeDate = lastChangeDate;
    }

    public int getLastChangeTimes() {
        return lastChangeTimes;
    }

    public void setLastChangeTimes(int lastChangeTimes) {
        this.lastChangeTimes = lastChangeTimes;
    }

    public String getLastChangeUser() {
        return lastChangeUser;
    }

    public void setLastChangeUser(String lastChangeUser) {
        this.lastChangeUser = lastChangeUser;
    }

    public String getOrigin() {
        return origin;
    }

    public void setOrigin(String origin) {
        this.origin = origin;
    }

    public String toString() {
        return new ToStringBuilder(this)
            .append("warehousePrefix", getWarehousePrefix())
            .toString();
    }

    /**
     * Compares only warehousePrefix; a null or non-WarehouseVO argument gives false.
     */
    public boolean equals(Object other) {
        if ( !(other instanceof WarehouseVO) ) return false;
        WarehouseVO castOther = (WarehouseVO) other;
        return new EqualsBuilder()
            .append(this.getWarehousePrefix(), castOther.getWarehousePrefix())
            .isEquals();
    }

    /**
     * Kept to the same single field as equals, so equal warehouses hash alike.
     */
    public int hashCode() {
        return new HashCodeBuilder()
            .append(getWarehousePrefix())
            .toHashCode();
    }
}
