/*
 * Value object for one attribute row of a ship list owner, identified by a
 * ShipListOwnerAttributePK and carrying vendor, work center and customer ids plus a link to the
 * owning ShipListOwnerVO. Identity rests on the key alone: equals, hashCode, toString and
 * uniqueStr each read only pk.
 */
package bb.common;

import java.io.Serializable;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

public class ShipListOwnerAttributeVO extends VO implements Serializable
{

	private ShipListOwnerAttributePK pk;

	/**
	 * The id strings start empty, not null, so they can be compared or trimmed without a null
	 * check until a setter stores null.
	 */
	private String vendorId = "";

	private String workCenterId = "";

	private String customerId = "";
	
	/**
	 * Link to the owner; it takes no part in equals or hashCode, so two attributes with the same
	 * key stay equal whichever owner they point at.
	 */
	private ShipListOwnerVO shipListOwner;

	public ShipListOwnerAttributePK getPk()
	{
		return pk;
	}

	public void setPk(ShipListOwnerAttributePK pk)
	{
		this.pk = pk;
	}

	public String getVendorId()
	{
		return vendorId;
	}

	public void setVendorId(String vendorId)
	{
		this.vendorId = vendorId;
	}

	public String getWorkCenterId()
	{
		return workCenterId;
	}

	public void setWorkCenterId(String workCenterId)
	{
		this.workCenterId = workCenterId;
	}

	public String getCustomerId()
	{
		return customerId;
	}

	public void setCustomerId(String customerId)
	{
		this.customerId = customerId;
	}

	public ShipListOwnerVO getShipListOwner()
	{
		return shipListOwner;
	}

	public void setShipListOwner(ShipListOwnerVO shipListOwner)
	{
		this.shipListOwner = shipListOwner;
	}

	public String toString()
	{
		return new ToStringBuilder(this).append("pk", getPk()).toString();
	}

	public boolean equals(Object other)
	{
		if ( !(other instanceof ShipListOwnerAttributeVO))
		{
			return false;
		}
		ShipListOwnerAttributeVO castOther = (ShipListOwnerAttributeVO) other;
		return new EqualsBuilder().append(this.getPk(), castOther.getPk()).isEquals();
	}

	public int hashCode()
	{
		return new HashCodeBuilder().append(getPk()).toHashCode();
	}

	/**
	 * Uses the runtime class name, so a subclass gets its own prefix. The key is joined by string
	 * concatenation, so a null key yields the suffix "null" instead of throwing.
	 */
	public String uniqueStr()
	{
		return this.getClass().getName() + "#" + this.getPk();
	}

}
