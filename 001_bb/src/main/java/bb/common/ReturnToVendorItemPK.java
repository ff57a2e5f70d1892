/*
 * Composite key for a return-to-vendor item, made of the return number and the item number within
 * it. equals and hashCode both use exactly these two strings, so equal keys always hash alike, and
 * toString and uniqueStr render the same pair with different separators.
 */
package bb.common;

import java.io.Serializable;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;

public class ReturnToVendorItemPK  implements Serializable
{
	private String returnToVendorNumber;
	private String returnToVendorItemNumber;

	public ReturnToVendorItemPK(String returnToVendorNumber, String returnToVendorItemNumber)
	{
		super();
		this.returnToVendorNumber = returnToVendorNumber;
		this.returnToVendorItemNumber = returnToVendorItemNumber;
	}

	/**
	 * Leaves both fields null until the setters run.
	 */
	public ReturnToVendorItemPK()
	{
		super();
	}

	public String getReturnToVendorNumber()
	{
		return returnToVendorNumber;
	}

	public void setReturnToVendorNumber(String returnToVendorNumber)
	{
		this.returnToVendorNumber = returnToVendorNumber;
	}

	public String getReturnToVendorItemNumber()
	{
		return returnToVendorItemNumber;
	}

	public void setReturnToVendorItemNumber(String returnToVendorItemNumber)
	{
		this.returnToVendorItemNumber = returnToVendorItemNumber;
	}
	
	public String toString()
	{
		// For return R100 and item 2 this gives R100.2; an unset field prints as null.
		return returnToVendorNumber+"."+returnToVendorItemNumber;
	}

	public boolean equals(Object other)
	{
		if ( !(other instanceof ReturnToVendorItemPK) )
		{
			return false;
		}
		
		ReturnToVendorItemPK castOther = (ReturnToVendorItemPK) other;
		
		return new EqualsBuilder()
			.append(this.getReturnToVendorNumber(), castOther.getReturnToVendorNumber())
			.append(this.getReturnToVendorItemNumber(), castOther.getReturnToVendorItemNumber())
			.isEquals();
	}

	public int hashCode()
	{
		return new HashCodeBuilder()
			.append(this.getReturnToVendorNumber())
			.append(this.getReturnToVendorItemNumber())	
			.toHashCode();
	}
	
	/**
	 * Same pair joined by a colon, e.g. R100:2, distinct from the dot form of toString.
	 */
	public String uniqueStr()
	{
			return (returnToVendorNumber+":"+returnToVendorItemNumber);
	}
	
	
	
}
