/*
 * Holds one manufacturer entry of a return material authorization item: name and manufacturer part
 * number under a composite key. Identity comes from that key alone. equals, hashCode and toString
 * ignore the name and part number, so two entries that differ only there are interchangeable in
 * sets and maps.
 */
package bb.common;

import java.io.Serializable;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

/**
 * Value object of the return material authorization item manufacturer, copied to and from bb.access.po.ReturnMaterialAuthorizationItemManufacturer by PVFactory.
 */
public class ReturnMaterialAuthorizationItemManufacturerVO extends VO implements Serializable {

    /**
     * Null until setPk. EqualsBuilder treats null against null as equal, so entries without a key
     * all equal each other and collapse to one in a HashSet.
     */
    private ReturnMaterialAuthorizationItemManufacturerPK pk;
    /**
     * Both text fields start as "" so they are never null on a new object.
     */
    private String manufacturerName = "";
    private String manufacturerPartNumber = "";

    public ReturnMaterialAuthorizationItemManufacturerVO() {
    }

    public ReturnMaterialAuthorizationItemManufacturerPK getPk() {
        return this.pk;
    }

    public void setPk(ReturnMaterialAuthorizationItemManufacturerPK pk) {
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

    /**
     * Prints the key only.
     */
    public String toString() {
        return new ToStringBuilder(this)
            .append("pk", getPk())
            .toString();
    }

    /**
     * Delegates to the key's equals; the name and part number are not compared.
     */
    public boolean equals(Object other) {
        if (!(other instanceof ReturnMaterialAuthorizationItemManufacturerVO)) return false;
        ReturnMaterialAuthorizationItemManufacturerVO castOther = (ReturnMaterialAuthorizationItemManufacturerVO) other;
        return new EqualsBuilder()
            .append(this.getPk(), castOther.getPk())
            .isEquals();
    }

    /**
     * Hash of the key alone, kept consistent with equals. The key must stay fixed while the entry
     * is in a hash-based collection.
     */
    public int hashCode() {
        return new HashCodeBuilder()
            .append(getPk())
            .toHashCode();
    }
}
