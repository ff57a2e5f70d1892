package bb.common;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * Holds report criteria for a part material search. Each dimension has a value, a unit and an
 * operator string that pair up by name: innerOperator with innerDiameter and innerUnit,
 * outterOperator with outerDiameter and outerUnit, lengthOperator with length and lengthUnit.
 * wallOperator with wallDiameter has no unit field.
 */
public class PartMaterialReportAgent implements Serializable
{
    private PartPK partPk;
    private String material;
    private String type;
    /**
     * Operators are plain strings; this class does not check or limit their values.
     */
    private String innerOperator;
    private BigDecimal innerDiameter ;
    /**
     * Keep the "outter" spelling; it matches the getter and setter names that property lookups
     * use.
     */
    private String outterOperator;
    private BigDecimal outerDiameter;
    private String wallOperator ;
    /**
     * Wall has only a value and an operator, with no matching unit field.
     */
    private BigDecimal wallDiameter;
    private String innerUnit;
    private String outerUnit;
    private BigDecimal length;
    private String lengthUnit;
    private String lengthOperator;
    
    /**
     * @return the wallDiameter
     */
    public BigDecimal getWallDiameter()
    {
        return wallDiameter;
    }
    /**
     * @return the wallOperator
     */
    public String getWallOperator()
    {
        return wallOperator;
    }
    /**
     * @return the outterOperator
     */
    public String getOutterOperator()
    {
        return outterOperator;
    }
    /**
     * @return the innerDiameter
     */
    public BigDecimal getInnerDiameter()
    {
        return innerDiameter;
    }
    /**
     * @return the innerOperator
     */
    public String getInnerOperator()
    {
        return innerOperator;
    }
    /**
     * @return the type
     */
    public String getType()
    {
        return type;
    }
    /**
     * @param material the material to set
     */
    public void setMaterial(String material)
    {
        this.material = material;
    }
    /**
     * @param wallDiameter the wallDiameter to set
     */
    public void setWallDiameter(BigDecimal wallDiameter)
    {
        this.wallDiameter = wallDiameter;
    }
    /**
     * @param wallOperator the wallOperator to set
     */
    public void setWallOperator(String wallOperator)
    {
        this.wallOperator = wallOperator;
    }
    /**
     * @param outterOperator the outterOperator to set
     */
    public void setOutterOperator(String outterOperator)
    {
        this.outterOperator = outterOperator;
    }
    /**
     * @param innerDiameter the innerDiameter to set
     */
    public void setInnerDiameter(BigDecimal innerDiameter)
    {
        this.innerDiameter = innerDiameter;
    }
    /**
     * @param innerOperator the innerOperator to set
     */
    public void setInnerOperator(String innerOperator)
    {
        this.innerOperator = innerOperator;
    }
    /**
     * @param type the type to set
     */
    public void setType(String type)
    {
        this.type = type;
    }
    /**
     * @param lengthOperator the lengthOperator to set
     */
    public void setLengthOperator(String lengthOperator)
    {
        this.lengthOperator = lengthOperator;
    }
    
    /**
     * @param lengthUnit the lengthUnit to set
     */
    public void setLengthUnit(String lengthUnit)
    {
        this.lengthUnit = lengthUnit;
    }
    /**
     * @param length the length to set
     */
    public void setLength(BigDecimal length)
    {
        this.length = length;
    }
    /**
     * @param outerUnit the outerUnit to set
     */
    public void setOuterUnit(String outerUnit)
    {
        this.outerUnit = outerUnit;
    }
    /**
     * @param innerUnit the innerUnit to set
     */
    public void setInnerUnit(String innerUnit)
    {
        this.innerUnit = innerUnit;
    }
    /**
     * @return the material
     */
    public String getMaterial()
    {
        return material;
    }
    /**
     * @return the lengthOperator
     */
    public String getLengthOperator()
    {
        return lengthOperator;
    }
    /**
     * @return the lengthUnit
     */
    public String getLengthUnit()
    {
        return lengthUnit;
    }
    /**
     * @return the length
     */
    public BigDecimal getLength()
    {
        return length;
    }
    /**
     * @return the outerUnit
     */
    public String getOuterUnit()
    {
        return outerUnit;
    }
    /**
     * @return the innerUnit
     */
    public String getInnerUnit()
    {
        return innerUnit;
    }
    /**
     * @return the outerDiameter
     */
    public BigDecimal getOuterDiameter()
    {
        return outerDiameter;
    }
    /**
     * @param outerDiameter the outerDiameter to set
     */
    public void setOuterDiameter(BigDecimal outerDiameter)
    {
        this.outerDiameter = outerDiameter;
    }
    /**
     * @return the partPk
     */
    public PartPK getPartPk()
    {
        return partPk;
    }
    /**
     * @param partPk the partPk to set
     */
    public void setPartPk(PartPK partPk)
    {
        this.partPk = partPk;
    }
}
