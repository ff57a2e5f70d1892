/*
 * Carries the material data shown for one part in a list: material and type, inner and outer
 * diameter and length each with a separate unit string, plus yearly and quarterly usage. All
 * values flow in and out through plain setters and getters. No constructor sets defaults, so each
 * field stays null until its setter runs.
 */
package bb.common;

import java.io.Serializable;
import java.math.BigDecimal;

public class PartMaterialListResult extends PartBasicInfo implements
		Serializable
{
	/**
	 * Unlike PartMaterialVO, which starts its fields as "" or zero, these fields start null, so
	 * readers must allow for a missing material, size or unit.
	 */
	private String material;
	private String type;
	private BigDecimal outerDiameter;
	private BigDecimal innerDiameter;
	/**
	 * Units are kept apart from their numbers; nothing here converts between units or checks that
	 * a value has a matching unit.
	 */
	private String innerDiameterUnit;
	private String outerDiameterUnit;
	private BigDecimal length;
	private String lengthUnit;
	/**
	 * Yearly and quarterly usage are stored independently; neither is derived from the other here.
	 */
	private BigDecimal yrUsage;
	private BigDecimal qtrUsage;
	
	/**
     * @return the lengthUnit
     */
    public String getLengthUnit()
    {
    	return lengthUnit;
    }
	/**
     * @return the outerDiameterUnit
     */
    public String getOuterDiameterUnit()
    {
    	return outerDiameterUnit;
    }
	/**
     * @return the innerDiameterUnit
     */
    public String getInnerDiameterUnit()
    {
    	return innerDiameterUnit;
    }
    /**
     * @return the outerDiameter
     */
    public BigDecimal getOuterDiameter() {
        return outerDiameter;
    }
    /**
     * @return the type
     */
    public String getType() {
        return type;
    }
    
    public void setMaterial(String material) {
        this.material = material;
    }
    /**
     * @param lengthUnit the lengthUnit to set
     */
    public void setLengthUnit(String lengthUnit)
    {
    	this.lengthUnit = lengthUnit;
    }
    
    /**
     * @param outerDiameterUnit the outerDiameterUnit to set
     */
    public void setOuterDiameterUnit(String outerDiameterUnit)
    {
    	this.outerDiameterUnit = outerDiameterUnit;
    }
    
    /**
     * @param innerDiameterUnit the innerDiameterUnit to set
     */
    public void setInnerDiameterUnit(String innerDiameterUnit)
    {
    	this.innerDiameterUnit = innerDiameterUnit;
    }
    public void setOuterDiameter(BigDecimal outerDiameter) {
        this.outerDiameter = outerDiameter;
    }
    public void setType(String type) {
        this.type = type;
    }
   
    /**
     * @param innerDiameter
     */
    public void setInnerDiameter(BigDecimal innerDiameter)
    {
        // Stores the value as given, including null.
        this.innerDiameter = innerDiameter;
    }
   
    public void setLength(BigDecimal length)
    {
        this.length = length;
    }
    

   
    /**
     * Takes the yearly usage as given; no sign or scale check is made.
     */
    public void setYrUsage(BigDecimal yrUsage) {
        this.yrUsage = yrUsage;
    }
    /**
     * @param qtrUsage the qtrUsage to set
     */
    public void setQtrUsage(BigDecimal qtrUsage)
    {
    	this.qtrUsage = qtrUsage;
     }
    
    public String getMaterial()
    {
        return this.material;
    }
    
    public BigDecimal getInnerDiameter()
    {
        return innerDiameter;
    }
    
    public BigDecimal getLength()
    {
        return length;
    }
 
    public BigDecimal getYrUsage() {
        return yrUsage;
    }
    /**
     * @return the qtrUsage
     */
    public BigDecimal getQtrUsage()
    {
    	// Returns null when no quarterly usage was set.
    	return qtrUsage;
    }
}
