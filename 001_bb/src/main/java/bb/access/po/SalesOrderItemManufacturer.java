/*
 * Holds a manufacturer name and part number under a composite SalesOrderItemManufacturerPK, and
 * only that key decides identity. The accessors read and write the fields directly. equals,
 * hashCode and toString look only at pk, so two instances with the same key but different names
 * compare equal.
 */
package bb.access.po;

import bb.common.SalesOrderItemManufacturerPK;

import java.io.Serializable;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

/**
 * Persistent sales order item manufacturer; PVFactory copies it to and from SalesOrderItemManufacturerVO.
 */
public class SalesOrderItemManufacturer extends PO implements Serializable {

    /**
     * The composite key has no default and stays null until setPk is called. Two instances whose
     * pk are both null compare equal, because EqualsBuilder treats two nulls as equal.
     */
    private SalesOrderItemManufacturerPK pk;
    /**
     * The empty-string defaults let a new instance be read without null checks. The setters still
     * accept null and store it unchanged.
     */
    private String manufacturerName = "";
    private String manufacturerPartNumber = "";

    public SalesOrderItemManufacturer() {
    }

    public SalesOrderItemManufacturerPK getPk() {
        return this.pk;
    }

    public void setPk(SalesOrderItemManufacturerPK pk) {
        this.pk = pk;
    }

    public String getManufacturerName() {
        return this.manufacturerName;
    }

    public void setManufacturerName(String manufacturerName) {
        this.manufacturerName = manufacturerName;
    }

    public String getManufacturerPartNumber() {
        return this.manufacturerPartNumber;
    }

    public void setManufacturerPartNumber(String manufacturerPartNumber) {
        this.manufacturerPartNumber = manufacturerPartNumber;
    }

    public String toString() {
        return new ToStringBuilder(this)
            .append("pk", getPk())
            .toString();
    }

    public boolean equals(Object other) {
        if (!(other instanceof SalesOrderItemManufacturer)) return false;
        SalesOrderItemManufacturer castOther = (SalesOrderItemManufacturer) other;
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
