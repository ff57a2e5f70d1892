/*
 * Gathers a part's total on-hand quantity and the raw list of detail rows behind it. It also holds
 * stocking limits, quarterly and yearly usage, weight with its weight unit, and the stock unit.
 * Values are only stored and read back. Nothing checks that minQty is at most maxQty, or that
 * totalOnhand matches the detail rows.
 */
package bb.common;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;

public class BB2PartTotalOnhandDetailResult extends BB2PartBasicInfo implements Serializable
{
	private BigDecimal totalOnhand;
	private ArrayList details = new ArrayList();
	
	/**
	 * These fields have no initializer, so each stays null until its setter is called.
	 */
	private BigDecimal minQty;
	private BigDecimal maxQty;
	private BigDecimal qtrUsage;
	private BigDecimal yrUsage;
	private BigDecimal weight;
	/**
	 * The weight has its own unit, kept apart from unit, which is the unit of the stock
	 * quantities.
	 */
	private String weightUnit;
	private String unit;

    /**
     * Only the default mechanism runs, so all fields are written, including the details list,
     * whose elements must be Serializable.
     */
    private void readObject(ObjectInputStream ois) throws IOException, ClassNotFoundException {
        ois.defaultReadObject();
    }

    private void writeObject(ObjectOutputStream oos) throws IOException {
        oos.defaultWriteObject();  
    }
    
	public void setTotalOnhand(BigDecimal totalOnhand)
	{
		this.totalOnhand = totalOnhand;
	}
	/**
	 * Stores the caller's list reference; passing null makes getDetails return null.
	 */
	public void setDetails(ArrayList details)
	{
		this.details = details;
	}
	public void setMinQty(BigDecimal minQty)
	{
		this.minQty = minQty;
	}
	public void setMaxQty(BigDecimal maxQty)
	{
		this.maxQty = maxQty;
	}
	public void setQtrUsage(BigDecimal qtrUsage)
	{
		this.qtrUsage = qtrUsage;
	}
	public void setYrUsage(BigDecimal yrUsage)
	{
		this.yrUsage = yrUsage;
	}
	public void setWeight(BigDecimal weight)
	{
		this.weight = weight;
	}
	public void setWeightUnit(String weightUnit)
	{
		this.weightUnit = weightUnit;
	}
	public void setUnit(String unit)
	{
		this.unit = unit;
	}
	public BigDecimal getTotalOnhand()
	{
		return totalOnhand;
	}
	public ArrayList getDetails()
	{
		return details;
	}
	public BigDecimal getMinQty()
	{
		return minQty;
	}
	public BigDecimal getMaxQty()
	{
		return maxQty;
	}
	public BigDecimal getQtrUsage()
	{
		return qtrUsage;
	}
	public BigDecimal getYrUsage()
	{
		return yrUsage;
	}
	public BigDecimal getWeight()
	{
		return weight;
	}
	public String getWeightUnit()
	{
		return weightUnit;
	}
	public String getUnit()
	{
		return unit;
	}
}
