/*
 * Holds one row of a part query result: the part, its description and six inventory quantities. It
 * also declares string constants that name the columns the rows can be ordered by. The constants
 * are dotted paths under the alias pt, and their property names match the quantity fields of
 * BB2PartInventoryResult (onhand, onOrderQty and so on), not the short field names of this class.
 */
package bb.common;

import java.io.Serializable;
import java.math.BigDecimal;

/* ================================================================
 * 功能描述：零件查询返回对象
 * ================================================================ */
public class BB2PartOnDemandListResult implements Serializable
{
	/**
	 * Only this path goes through the nested pk to reach the part number; the other constants name
	 * a property directly under pt.
	 */
	public static final String ORDER_BY_PART = "pt.pk.partNumber";
	public static final String ORDER_BY_ONHAND = "pt.onhand";
	public static final String ORDER_BY_ONORDER = "pt.onOrderQty";
	public static final String ORDER_BY_ONDEMAND = "pt.onDemandQty";
	/**
	 * Pairs with the short fields as follows: INSIP with insip (shipInProcessQty), INSIT with
	 * insit (shipInTransactionQty), INWIP with inwip (workInProcessQty).
	 */
	public static final String ORDER_BY_INSIP = "pt.shipInProcessQty";
	public static final String ORDER_BY_INSIT = "pt.shipInTransactionQty";
	public static final String ORDER_BY_INWIP = "pt.workInProcessQty";
	
	private BB2Part part;
	private String description;
	/**
	 * The quantities have no initializer, so they stay null until set; code that adds them up must
	 * handle null.
	 */
	private BigDecimal onhand;
	private BigDecimal onorder;
	private BigDecimal ondemand;
	private BigDecimal insip;
	private BigDecimal insit;
	private BigDecimal inwip;
	
	public BB2Part getPart()
	{
		return part;
	}
	public String getDescription()
	{
		return description;
	}
	public BigDecimal getOnhand()
	{
		return onhand;
	}
	public BigDecimal getOnorder()
	{
		return onorder;
	}
	public BigDecimal getOndemand()
	{
		return ondemand;
	}
	public BigDecimal getInsip()
	{
		return insip;
	}
	public BigDecimal getInsit()
	{
		return insit;
	}
	public BigDecimal getInwip()
	{
		return inwip;
	}
	
	public void setPart(BB2Part part)
	{
		this.part = part;
	}
	public void setDescription(String description)
	{
		this.description = description;
	}
	public void setOnhand(BigDecimal onhand)
	{
		this.onhand = onhand;
	}
	public void setOnorder(BigDecimal onorder)
	{
		this.onorder = onorder;
	}
	public void setOndemand(BigDecimal ondemand)
	{
		this.ondemand = ondemand;
	}
	public void setInsip(BigDecimal insip)
	{
		this.insip = insip;
	}
	public void setInsit(BigDecimal insit)
	{
		this.insit = insit;
	}
	public void setInwip(BigDecimal inwip)
	{
		this.inwip = inwip;
	}
	
	
}
