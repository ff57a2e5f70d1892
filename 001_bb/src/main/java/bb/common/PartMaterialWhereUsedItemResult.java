package bb.common;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * One bill item that uses a material, with quantities, usage and dimensions. It has no equals or
 * hashCode, so sets of these hold one entry per object.
 */
public class PartMaterialWhereUsedItemResult implements Serializable
{
	private BillItemPK billItemPk;
	private BigDecimal qty;
	private String description;
	private BigDecimal onhand;
	private BigDecimal qtrUsage;
	private BigDecimal yrUsage;
	private String bill;
	private String outerDiameterUnit;
    private String innerDiameterUnit;
    private String lengthUnit;
    private BigDecimal outerDiameter;
    private BigDecimal innerDiameter;
    private BigDecimal length;
    
    /**
     * Constructor
     */
	public PartMaterialWhereUsedItemResult()
	{
	    this.qty = BigDecimal.ZERO;
	    this.description = "";
	    this.onhand = BigDecimal.ZERO;
	    this.qtrUsage = BigDecimal.ZERO;
	    this.yrUsage = BigDecimal.ZERO;
	    this.bill = "";
	    this.outerDiameterUnit = "";
	    this.innerDiameterUnit = "";
	    this.lengthUnit = "";
	    this.outerDiameter = BigDecimal.ZERO; 
	    this.innerDiameter= BigDecimal.ZERO;
	    this.length = BigDecimal.ZERO;
    }
    /**
     * @param billItemPk the billItemPk to set
     */
    public void setBillItemPk(BillItemPK billItemPk)
    {
        this.billItemPk = billItemPk;
    }
    /**
     * @param qty the qty to set
     */
    public void setQty(BigDecimal qty)
    {
        this.qty = qty;
    }
    /**
     * @param description the description to set
     */
    public void setDescription(String description)
    {
        this.description = description;
    }
    /**
     * @param onhand the onhand to set
     */
    public void setOnhand(BigDecimal onhand)
    {
        this.onhand = onhand;
    }
    /**
     * @param qtrUsage the qtrUsage to set
     */
    public void setQtrUsage(BigDecimal qtrUsage)
    {
        this.qtrUsage = qtrUsage;
    }
    /**
     * @param yrUsage the yrUsage to set
     */
    public void setYrUsage(BigDecimal yrUsage)
    {
        this.yrUsage = yrUsage;
    }
    /**
     * @param bill the bill to set
     */
    public void setBill(String bill)
    {
        this.bill = bill;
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
    /**
     * @param lengthUnit the lengthUnit to set
     */
    public void setLengthUnit(String lengthUnit)
    {
        this.lengthUnit = lengthUnit;
    }
    /**
     * @param outerDiameter the outerDiameter to set
     */
    public void setOuterDiameter(BigDecimal outerDiameter)
    {
        this.outerDiameter = outerDiameter;
    }
    /**
     * @param innerDiameter the innerDiameter to set
     */
    public void setInnerDiameter(BigDecimal innerDiameter)
    {
        this.innerDiameter = innerDiameter;
    }
    /**
     * @param length the length to set
     */
    public void setLength(BigDecimal length)
    {
        this.length = length;
    }
    /**
     * @return the billItemPk
     */
    public BillItemPK getBillItemPk()
    {
        return billItemPk;
    }
    /**
     * @return the qty
     */
    public BigDecimal getQty()
    {
        return qty;
    }
    /**
     * @return the description
     */
    public String getDescription()
    {
        return description;
    }
    /**
     * @return the onhand
     */
    public BigDecimal getOnhand()
    {
        return onhand;
    }
    /**
     * @return the qtrUsage
     */
    public BigDecimal getQtrUsage()
    {
        return qtrUsage;
    }
    /**
     * @return the yrUsage
     */
    public BigDecimal getYrUsage()
    {
        return yrUsage;
    }
    /**
     * @return the bill
     */
    public String getBill()
    {
        return bill;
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
     * @return the lengthUnit
     */
    public String getLengthUnit()
    {
        return lengthUnit;
    }
    /**
     * @return the outerDiameter
     */
    public BigDecimal getOuterDiameter()
    {
        return outerDiameter;
    }
    /**
     * @return the innerDiameter
     */
    public BigDecimal getInnerDiameter()
    {
        return innerDiameter;
    }
    /**
     * @return the length
     */
    public BigDecimal getLength()
    {
        return length;
    }

    
}
