/*
 * Holds an on-hand quantity and an average cost for a part, together with model number, active and
 * warehouse strings, keyed by a PartOnhandPK rather than the PartPK that PartInventory uses. Only
 * setters fill it, and equals, hashCode and toString use pk alone, so two rows with the same key
 * compare equal whatever their quantities.
 */
package bb.access.po;

import bb.common.PartOnhandPK;

import java.io.Serializable;
import java.math.BigDecimal;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

public class PartOnhand extends PO implements Serializable{
    private PartOnhandPK pk;
    private String modelNumber = "";
    private String active = "";
    /**
     * Quantity and cost start at BigDecimal.ZERO and the strings at empty, so on a fresh instance
     * only pk is null.
     */
    private java.math.BigDecimal onHandQuantity = BigDecimal.ZERO;
    private java.math.BigDecimal averageCost = BigDecimal.ZERO;
    private String warehouse = "";

    public PartOnhandPK getPk() {
        return pk;
    }

    public void setPk(PartOnhandPK pk) {
        this.pk = pk;
    }

    public String getModelNumber() {
        return modelNumber;
    }

    public void setModelNumber(String modelNumber) {
        this.modelNumber = modelNumber;
    }

    public String getActive() {
        return active;
    }

    public void setActive(String active) {
        this.active = active;
    }

    public java.math.BigDecimal getOnHandQuantity() {
        return onHandQuantity;
    }

    public void setOnHandQuantity(java.math.BigDecimal onHandQuantity) {
        this.onHandQuantity = onHandQuantity;
    }

    public java.math.BigDecimal getAverageCost() {
        return averageCost;
    }

    public void setAverageCost(java.math.BigDecimal averageCost) {
        this.averageCost = averageCost;
    }

    public String getWarehouse() {
        return warehouse;
    }

    public void setWarehouse(String warehouse) {
        this.warehouse = warehouse;
    }

    /**
     * To string
     * 
     * @return String
     */
    public String toString() {
        return new ToStringBuilder(this).append("pk", getPk()).toString();
    }

    /**
     * Equals wrapper
     * 
     * @param other
     *            Object
     * @return boolean
     */
    public boolean equals(Object other) {
        // instanceof rejects null and other types; the keys are then compared, with two null keys
        // counting as equal.
        if (!(other instanceof PartOnhand)) {
            return false;
        }
        PartOnhand castOther = (PartOnhand) other;
        return new EqualsBuilder().append(this.getPk(), castOther.getPk())
                .isEquals();
    }

    /**
     * Get hash code
     * 
     * @return int
     */
    public int hashCode() {
        // Hashes pk alone to match equals; a null key hashes to 629, and changing pk after the
        // object enters a hash-based collection makes it unreachable by lookup.
        return new HashCodeBuilder().append(getPk()).toHashCode();
    }

}
