/*
 * Stores the material description of a part, keyed by a PartPK: material, type, and inner
 * diameter, outer diameter and length, each with its own unit string. The constructor starts text
 * fields as "" and numbers as BigDecimal.ZERO, so getters return values rather than null until a
 * setter replaces them. Equality, hashing and text output use only the key, so two records for one
 * part are equal whatever their sizes.
 */
package bb.common;

import java.io.Serializable;
import java.math.BigDecimal;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

public class PartMaterialVO  extends VO implements Serializable
{
    /**
     * Stays null after construction; it must be set before records are compared or hashed
     * meaningfully, since all null-keyed records are equal.
     */
    private PartPK pk;
    private String material;
    private String type;
    private String innerDiameterUnit;
    private BigDecimal innerDiameter;
    private String outerDiameterUnit;
    private BigDecimal outerDiameter;
    private BigDecimal length;
    private String lengthUnit;

    public PartMaterialVO()
    {
        material = "";
        type = "";
        innerDiameterUnit = "";
        // Shares the immutable BigDecimal.ZERO constant, so records never alter each other through
        // this default.
        innerDiameter = BigDecimal.ZERO;
        outerDiameterUnit = "";
        outerDiameter = BigDecimal.ZERO;
        lengthUnit = "";
        length = BigDecimal.ZERO;
    }

    public PartPK getPk()
    {
        return pk;
    }

    public void setPk(PartPK pk)
    {
        this.pk = pk;
    }

    public String getMaterial()
    {
        return material;
    }

    public void setMaterial(String material)
    {
        this.material = material;
    }

    public String getType()
    {
        return type;
    }

    public void setType(String type)
    {
        this.type = type;
    }

    public String getInnerDiameterUnit()
    {
        return innerDiameterUnit;
    }

    public void setInnerDiameterUnit(String innerDiameterUnit)
    {
        this.innerDiameterUnit = innerDiameterUnit;
    }

    public BigDecimal getInnerDiameter()
    {
        return innerDiameter;
    }

    /**
     * Accepts null, which replaces the zero default and makes later arithmetic on the getter's
     * result the caller's risk.
     */
    public void setInnerDiameter(BigDecimal innerDiameter)
    {
        this.innerDiameter = innerDiameter;
    }

    public String getOuterDiameterUnit()
    {
        return outerDiameterUnit;
    }

    public void setOuterDiameterUnit(String outerDiameterUnit)
    {
        this.outerDiameterUnit = outerDiameterUnit;
    }

    public BigDecimal getOuterDiameter()
    {
        return outerDiameter;
    }

    public void setOuterDiameter(BigDecimal outerDiameter)
    {
        this.outerDiameter = outerDiameter;
    }


    public String getLengthUnit()
    {
        return lengthUnit;
    }

    public void setLengthUnit(String lengthUnit)
    {
        this.lengthUnit = lengthUnit;
    }

    public BigDecimal getLength()
    {
        return length;
    }

    /**
     * Length and its unit are set separately; setting one leaves the other as it was.
     */
    public void setLength(BigDecimal length)
    {
        this.length = length;
    }

    /**
     * Shows only the key, so records with different dimensions print the same.
     */
    public String toString()
    {
        return new ToStringBuilder(this)
        .append("pk", getPk())
        .toString();
    }

    /**
     * Ignores material, type and every dimension: a record for part A with a 10 mm length equals
     * another for part A with a 20 mm length.
     */
    public boolean equals(Object other)
    {
        if ( !(other instanceof PartMaterialVO) ) return false;
        PartMaterialVO castOther = (PartMaterialVO) other;
        return new EqualsBuilder()
        .append(this.getPk(), castOther.getPk())
        .isEquals();
    }

    /**
     * Hashes only the key, matching equals, so a record stays in the same hash bucket when its
     * dimensions change but not when its key does.
     */
    public int hashCode()
    {
        return new HashCodeBuilder()
        .append(this.getPk())
        .toHashCode();
    }    
}
