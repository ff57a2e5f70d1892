/*
 * Serves as a three-part value key for a shipper item manufacturer record: shipper number, sales
 * order item number and ii. equals and hashCode both read all three parts through commons-lang
 * builders, so keys that agree on every part are equal and hash alike, as hashed collections
 * require.
 */
package bb.common;

import java.io.Serializable;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

public class ShipperItemManufacturerPK implements Serializable {

    /** identifier field */
    private String shipperNumber;

    /** identifier field */
    private String salesOrderItemNumber;

    /** identifier field */
    private Short ii;

    /** full constructor */
    public ShipperItemManufacturerPK(String shipperNumber, String salesOrderItemNumber, Short ii) {
        this.shipperNumber = shipperNumber;
        this.salesOrderItemNumber = salesOrderItemNumber;
        this.ii = ii;
    }

    /** default constructor */
    public ShipperItemManufacturerPK() {
    }

    public String getShipperNumber() {
        return this.shipperNumber;
    }

    public void setShipperNumber(String shipperNumber) {
        this.shipperNumber = shipperNumber;
    }

    public String getSalesOrderItemNumber() {
        return this.salesOrderItemNumber;
    }

    public void setSalesOrderItemNumber(String salesOrderItemNumber) {
        this.salesOrderItemNumber = salesOrderItemNumber;
    }

    public Short getIi() {
        return this.ii;
    }

    /**
     * Keys are mutable; changing any part while a key sits in a HashSet or as a HashMap key
     * changes its hash and strands the entry.
     */
    public void setIi(Short ii) {
        this.ii = ii;
    }

    public String toString() {
        return new ToStringBuilder(this).append("shipperNumber", getShipperNumber())
            .append("salesOrderItemNumber", getSalesOrderItemNumber())
            .append("ii", getIi()).toString();
    }

    public boolean equals(Object other) {
        // instanceof is false for null, so equals(null) returns false without a separate check; an
        // instance of a subclass still passes this test.
        if ( !(other instanceof ShipperItemManufacturerPK) ) {
            return false;
        }
    
        ShipperItemManufacturerPK castOther = (ShipperItemManufacturerPK)other;
        // EqualsBuilder treats two null parts as equal, so two keys made with the default
        // constructor and never set compare equal.
        return new EqualsBuilder()
            .append(getShipperNumber(), castOther.getShipperNumber())
            .append(getSalesOrderItemNumber(), castOther.getSalesOrderItemNumber())
            .append(getIi(), castOther.getIi()).isEquals();
    }

    public int hashCode() {
        return new HashCodeBuilder().append(getShipperNumber()).append(getSalesOrderItemNumber())
            .append(getIi()).toHashCode();
    }
}
