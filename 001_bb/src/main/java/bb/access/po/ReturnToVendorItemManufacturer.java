/*
 * Holds one manufacturer name and part number for a return-to-vendor item, keyed by a composite
 * key object. Equality, hashing and the printed form depend on that key alone, so the name fields
 * can change while the object sits in a hash-based collection.
 */
package bb.access.po;

import bb.common.ReturnToVendorItemManufacturerPK;

import java.io.Serializable;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

/**
 * Persistent return to vendor item manufacturer; PVFactory copies it to and from ReturnToVendorItemManufacturerVO.
 */
public class ReturnToVendorItemManufacturer extends PO implements Serializable {

    /**
     * Composite key that starts null, so two fresh instances compare equal until each gets a key.
     */
    private ReturnToVendorItemManufacturerPK pk;
    private String manufacturerName = "";
    private String manufacturerPartNumber = "";

    public ReturnToVendorItemManufacturer() {
    }

    public ReturnToVendorItemManufacturerPK getPk() {
        return this.pk;
    }

    public void setPk(ReturnToVendorItemManufacturerPK pk) {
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

    /**
     * Other fields are ignored. A subclass instance can also match, and a null or unrelated
     * argument gives false.
     */
    public boolean equals(Object other) {
        if (!(other instanceof ReturnToVendorItemManufacturer)) return false;
        ReturnToVendorItemManufacturer castOther = (ReturnToVendorItemManufacturer) other;
        return new EqualsBuilder()
            .append(this.getPk(), castOther.getPk())
            .isEquals();
    }

    /**
     * With the default seeds 17 and 37, a null key hashes to 17 * 37 = 629; otherwise the result
     * is 629 plus the key's hashCode, which agrees with equals.
     */
    public int hashCode() {
        return new HashCodeBuilder()
            .append(getPk())
            .toHashCode();
    }
}
