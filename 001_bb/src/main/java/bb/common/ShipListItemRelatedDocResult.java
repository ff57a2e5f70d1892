/*
 * Carries one result row pairing a sales order item key with its part, description, quantity,
 * delivery date, on-hand quantity and a list of vendor order items, as plain getter and setter
 * pairs with no logic.
 */
package bb.common;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;

public class ShipListItemRelatedDocResult implements Serializable
{
	private SalesOrderItemPK pk;
	private BB2Part part;
	private String description;
	/**
	 * Quantities start at zero rather than null so a freshly built row can go straight into
	 * BigDecimal arithmetic; the setters can still store null.
	 */
	private BigDecimal qty = BigDecimal.ZERO;
	private Date deliveryDate;
	private BigDecimal onhand = BigDecimal.ZERO;
	/**
	 * Starts as an empty list; getItems hands out this same list, so callers append to it in
	 * place, while setItems replaces it outright.
	 */
	private ArrayList<OrderVendorItem> items = new ArrayList<OrderVendorItem>();

	public SalesOrderItemPK getPk()
	{
		return pk;
	}

	public BB2Part getPart()
	{
		return part;
	}

	public String getDescription()
	{
		return description;
	}

	public BigDecimal getQty()
	{
		return qty;
	}

	public Date getDeliveryDate()
	{
		return deliveryDate;
	}

	public BigDecimal getOnhand()
	{
		return onhand;
	}

	public ArrayList<OrderVendorItem> getItems()
	{
		return items;
	}

	public void setPk(SalesOrderItemPK pk)
	{
		this.pk = pk;
	}

	public void setPart(BB2Part part)
	{
		this.part = part;
	}

	public void setDescription(String description)
	{
		this.description = description;
	}

	public void setQty(BigDecimal qty)
	{
		this.qty = qty;
	}

	public void setDeliveryDate(Date deliveryDate)
	{
		this.deliveryDate = deliveryDate;
	}

	public void setOnhand(BigDecimal onhand)
	{
		this.onhand = onhand;
	}

	public void setItems(ArrayList<OrderVendorItem> items)
	{
		this.items = items;
	}

}
