/*
 * Holds a two-part key of an owner name and a Byte named ii, compared by value through
 * EqualsBuilder and HashCodeBuilder over both fields.
 */
package bb.common;

import java.io.Serializable;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

public class ShipListOwnerAttributePK implements Serializable
{

	private String ownerName;

	/**
	 * A Byte wrapper rather than a primitive, so it can hold null, which the one-argument
	 * constructor relies on.
	 */
	private Byte ii;

	public ShipListOwnerAttributePK(String ownerName, Byte ii)
	{
		super();
		this.ownerName = ownerName;
		this.ii = ii;
	}

	public ShipListOwnerAttributePK()
	{
		super();
	}

	/**
	 * Sets ii to null, so this key equals only keys with the same owner name whose ii is also
	 * null.
	 */
	public ShipListOwnerAttributePK(String ownerName)
	{
		this.ownerName = ownerName;
		this.ii = null;
	}

	public String getOwnerName()
	{
		return ownerName;
	}

	public void setOwnerName(String ownerName)
	{
		this.ownerName = ownerName;
	}

	public Byte getIi()
	{
		return ii;
	}

	public void setIi(Byte ii)
	{
		this.ii = ii;
	}

	public String toString()
	{
		return new ToStringBuilder(this).append("ownerName", getOwnerName()).append("ii", getIi()).toString();
	}

	public boolean equals(Object other)
	{
		if ( !(other instanceof ShipListOwnerAttributePK))
		{
			return false;
		}
		ShipListOwnerAttributePK castOther = (ShipListOwnerAttributePK) other;
		return new EqualsBuilder().append(this.getOwnerName(), castOther.getOwnerName()).append(this.getIi(), castOther.getIi()).isEquals();
	}

	/**
	 * Hashes the same two fields that equals compares, so equal keys always give equal hash codes.
	 */
	public int hashCode()
	{
		return new HashCodeBuilder().append(getOwnerName()).append(getIi()).toHashCode();
	}

}
