/*
 * Identifies one manufacturer entry under a return-to-vendor item by three parts: return number,
 * item number within the return, and a Short sequence. equals compares all three, while hashCode
 * and toString use only the two strings, so keys differing only in itemNumber share a hash code
 * and print alike yet stay unequal.
 */
package bb.common;

import java.io.Serializable;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

public class ReturnToVendorItemManufacturerPK
	implements Serializable
{
	/**
	 * The two string parts start empty rather than null while itemNumber starts null;
	 * EqualsBuilder treats two nulls as equal, so two freshly built keys compare equal.
	 */
	private String returnToVendorNumber = "";
	private String returnToVendorItemNumber = "";
	private Short itemNumber;

	public ReturnToVendorItemManufacturerPK()
	{
		super();
	}

	public String getReturnToVendorItemNumber()
	{
		return returnToVendorItemNumber;
	}

	public void setReturnToVendorItemNumber(String returnToVendorItemNumber)
	{
		this.returnToVendorItemNumber = returnToVendorItemNumber;
	}

	public String getReturnToVendorNumber()
	{
		return returnToVendorNumber;
	}

	public void setReturnToVendorNumber(String returnToVendorNumber)
	{
		this.returnToVendorNumber = returnToVendorNumber;
	}

	public void setItemNumber(Short itemNumber)
	{
		this.itemNumber = itemNumber;
	}
	public Short getItemNumber()
	{
		return this.itemNumber;
	}
	
	public String toString()
	{
		return new ToStringBuilder(this)
			.append("returnToVendorNumber", this.getReturnToVendorNumber()) 
			.append("returnToVendorItemNumber", this.getReturnToVendorItemNumber())
			.toString();
	}

	public boolean equals(Object other)
	{
		if ( this == other )
		{
			return true;
		}
		
		// instanceof also rejects null, so equals(null) returns false.
		if ( !(other instanceof ReturnToVendorItemManufacturerPK) )
		{
			return false;
		}
		
		ReturnToVendorItemManufacturerPK castOther = (ReturnToVendorItemManufacturerPK) other;
		
		return new EqualsBuilder()
			.append(this.getReturnToVendorNumber(), castOther.getReturnToVendorNumber())
			.append(this.getReturnToVendorItemNumber(), castOther.getReturnToVendorItemNumber())
			.append(this.getItemNumber(), castOther.getItemNumber())
			.isEquals();
	}

	public int hashCode()
	{
		return new HashCodeBuilder()
			.append(this.getReturnToVendorNumber())
			.append(this.getReturnToVendorItemNumber())	
			.toHashCode();
	}	
}
