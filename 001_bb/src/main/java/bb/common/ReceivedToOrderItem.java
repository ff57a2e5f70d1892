/*
 * Serializable bean describing how an order item was received, with getters and setters passing
 * values straight through. Its defaults are zero shortage, received to WAREHOUSE, grouped, item
 * number 0 and zero shipped.
 */
package bb.common;

import java.io.Serializable;
import java.math.BigDecimal;

public class ReceivedToOrderItem implements Serializable
{
	private String toOrderNumber = "";

	private String toItemNumber = "";

	/**
	 * Starts at BigDecimal.ZERO so arithmetic works before any setter runs. A setter given null
	 * undoes that.
	 */
	private BigDecimal shortQuantity = BigDecimal.ZERO;

	/**
	 * Default destination text. Any string is accepted; no check is made against a fixed set of
	 * values.
	 */
	private String receivedTo = "WAREHOUSE";

	/**
	 * Boxed flag defaulting to true. setIsGroup accepts null, so unboxing the result of getIsGroup
	 * needs care.
	 */
	private Boolean isGroup = new Boolean(true);

	private Short itemNumber = new Short((short) 0);

	private String shipperNumber = "";

	private BigDecimal qtyShipped = BigDecimal.ZERO;

	public void setToOrderNumber(String toOrderNumber)
	{
		this.toOrderNumber = toOrderNumber;
	}
	
	public void setToItemNumber(String toItemNumber)
	{
		this.toItemNumber = toItemNumber;
	}
	
	public void setShortQuantity(BigDecimal shortQuantity)
	{
		this.shortQuantity = shortQuantity;
	}
	
	public void setReceivedTo(String receivedTo)
	{
		this.receivedTo = receivedTo;
	}
	
	public void setIsGroup(Boolean isGroup)
	{
		this.isGroup = isGroup;
	}
	public void setItemNumber(Short itemNumber)
	{
		this.itemNumber = itemNumber;
	}
	
	public void setShipperNumber(String shipperNumber)
	{
		this.shipperNumber = shipperNumber;
	}
	public void setQtyShipped(BigDecimal qtyShipped)
	{
		this.qtyShipped = qtyShipped;
	}
	
	public String getToOrderNumber()
	{
		return this.toOrderNumber;
	}
	
	public String getToItemNumber()
	{
		return this.toItemNumber;
	}
	
	public BigDecimal getShortQuantity()
	{
		return this.shortQuantity;
	}
	
	public String getReceivedTo()
	{
		return this.receivedTo;
	}
	
	public Boolean getIsGroup()
	{
		return this.isGroup;
	}
	
	public Short getItemNumber()
	{
		return this.itemNumber;
	}
	
	public String getShipperNumber()
	{
		return this.shipperNumber;
	}
	public BigDecimal getQtyShipped()
	{
		return this.qtyShipped;
	}

}
