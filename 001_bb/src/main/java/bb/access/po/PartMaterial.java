/*
 * Holds a part's material, type and three measurements, inner diameter, outer diameter and length,
 * each paired with its own unit string and keyed by a PartPK. Values come through the
 * nine-argument constructor or individual setters, and equality, hashing and toString rest on pk
 * alone.
 */
package bb.access.po;

import bb.common.PartPK;

import java.io.Serializable;
import java.math.BigDecimal;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

public class PartMaterial extends PO implements Serializable{
    private PartPK pk;
    private String material = "";
    private String type = "";
    private String innerDiameterUnit = "";
    /**
     * Each measure is a BigDecimal stored beside a separate unit string; nothing here converts
     * between units or checks that a unit is set when a value is, so comparing two measures means
     * reading both unit fields as well.
     */
    private java.math.BigDecimal innerDiameter = BigDecimal.ZERO;
    private String outerDiameterUnit = "";
    private java.math.BigDecimal outerDiameter = BigDecimal.ZERO;
    private String lengthUnit = "";
    private java.math.BigDecimal length = BigDecimal.ZERO;

    
    /**
     * Copies all nine arguments without checks; a null BigDecimal argument replaces the ZERO
     * default with null, so code reading a measure afterwards must allow for null.
     */
    public PartMaterial(PartPK pk, String material, String type, String innerDiameterUnit, BigDecimal innerDiameter, String outerDiameterUnit, BigDecimal outerDiameter, String lengthUnit, BigDecimal length) {
        this.pk = pk;
        this.material = material;
        this.type = type;
        this.innerDiameterUnit = innerDiameterUnit;
        this.innerDiameter = innerDiameter;
        this.outerDiameterUnit = outerDiameterUnit;
        this.outerDiameter = outerDiameter;
        this.lengthUnit = lengthUnit;
        this.length = length;
    }

    /**
     * Keeps pk null, the strings empty and the measures at BigDecimal.ZERO.
     */
    public PartMaterial() {
    }

    public PartPK getPk() {
        return pk;
    }

    public void setPk(PartPK pk) {
        this.pk = pk;
    }

    public java.lang.String getMaterial() {
        return material;
    }

    public void setMaterial(java.lang.String material) {
        this.material = material;
    }

    public java.lang.String getType() {
        return type;
    }

    public void setType(java.lang.String type) {
        this.type = type;
    }

    public java.lang.String getInnerDiameterUnit() {
        return innerDiameterUnit;
    }

    public void setInnerDiameterUnit(java.lang.String innerDiameterUnit) {
        this.innerDiameterUnit = innerDiameterUnit;
    }

    public java.math.BigDecimal getInnerDiameter() {
        return innerDiameter;
    }

    public void setInnerDiameter(java.math.BigDecimal innerDiameter) {
        this.innerDiameter = innerDiameter;
    }

    public java.lang.String getOuterDiameterUnit() {
        return outerDiameterUnit;
    }

    public void setOuterDiameterUnit(java.lang.String outerDiameterUnit) {
        this.outerDiameterUnit = outerDiameterUnit;
    }

    public java.math.BigDecimal getOuterDiameter() {
        return outerDiameter;
    }

    public void setOuterDiameter(java.math.BigDecimal outerDiameter) {
        this.outerDiameter = outerDiameter;
    }

    public java.lang.String getLengthUnit() {
        return lengthUnit;
    }

    public void setLengthUnit(java.lang.String lengthUnit) {
        this.lengthUnit = lengthUnit;
    }

    public java.math.BigDecimal getLength() {
        return length;
    }

    public void setLength(java.math.BigDecimal length) {
        this.length = length;
    }

    /**
     * To string
     *
     * @return String
     */
    public String toString() {
        return new ToStringBuilder(this)
                .append("pk", getPk())
                .toString();
    }

    /**
     * Equals wrapper
     *
     * @param other Object
     * @return boolean
     */
    public boolean equals(Object other) {
        // instanceof handles null and other types; the keys then decide, with two null keys
        // compared as equal, so fresh no-argument instances equal one another.
        if ( !(other instanceof PartMaterial) ) return false;
        PartMaterial castOther = (PartMaterial) other;
		return new EqualsBuilder()
            .append(this.getPk(), castOther.getPk())
            .isEquals();
    }

    /**
     * Get hash code
     *
     * @return int
     */
    public int hashCode() {
        // Hashes pk only, matching equals; for a null key HashCodeBuilder returns 17 * 37 = 629.
        return new HashCodeBuilder()
            .append(getPk())
            .toHashCode();
    }

}
