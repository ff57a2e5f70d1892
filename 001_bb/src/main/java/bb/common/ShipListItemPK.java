/*
 * Holds a three-part key made of a ship list number, a sales order number and a sales order item
 * number, with value semantics so it can serve as a map or set key. equals and hashCode both read
 * the same three fields through the getters, so two keys match exactly when all three strings
 * match, two nulls counting as a match. The setters change those fields, so a key altered after
 * being stored in a hash-based collection stays filed under its old hash.
 */
package bb.common;

import java.io.Serializable;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

public class ShipListItemPK implements Serializable
{

	private String shipListNumber;

	private String salesOrderNumber;

	private String salesOrderItemNumber;

	/**
	 * Stores the three parts as given; no part is checked for null or blank.
	 */
	public ShipListItemPK(String shipListNumber, String salesOrderNumber, String salesOrderItemNumber)
	{
		super();
		this.shipListNumber = shipListNumber;
		this.salesOrderNumber = salesOrderNumber;
		this.salesOrderItemNumber = salesOrderItemNumber;
	}

	/**
	 * Leaves all three parts null until the setters fill them.
	 */
	public ShipListItemPK()
	{
		super();
	}

	public String getShipListNumber()
	{
		return shipListNumber;
	}

	public void setShipListNumber(String shipListNumber)
	{
		this.shipListNumber = shipListNumber;
	}

	public String getSalesOrderNumber()
	{
		return salesOrderNumber;
	}

	public void setSalesOrderNumber(String salesOrderNumber)
	{
		this.salesOrderNumber = salesOrderNumber;
	}

	public String getSalesOrderItemNumber()
	{
		return salesOrderItemNumber;
	}

	public void setSalesOrderItemNumber(String salesOrderItemNumber)
	{
		this.salesOrderItemNumber = salesOrderItemNumber;
	}

	public String toString()
	{
		return new ToStringBuilder(this).append("shipListNumber", getShipListNumber()).append("salesOrderNumber", getSalesOrderNumber()).append("salesOrderItemNumber", getSalesOrderItemNumber()).toString();
	}

	public boolean equals(Object other)
	{
		// instanceof is false for null, so equals(null) returns false rather than throwing.
		if ( !(other instanceof ShipListItemPK))
		{
			return false;
		}
		ShipListItemPK castOther = (ShipListItemPK) other;
		return new EqualsBuilder().append(this.getShipListNumber(), castOther.getShipListNumber()).append(this.getSalesOrderNumber(), castOther.getSalesOrderNumber()).append(this.getSalesOrderItemNumber(), castOther.getSalesOrderItemNumber()).isEquals();
	}

	public int hashCode()
	{
		return new HashCodeBuilder().append(getShipListNumber()).append(getSalesOrderNumber()).append(getSalesOrderItemNumber()).toHashCode();
	}

}
