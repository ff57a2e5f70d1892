/*
 * Composite key pairing a payment run number with an arNumber. Equality, hash and text form all
 * use both parts, so two keys match only when both strings match.
 */
package bb.common;

import java.io.Serializable;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

public class ARPaymentRunItemPK implements Serializable
	{
	//PK for ARPaymentRunItem
	
	private String paymentRunNumber;
	private String arNumber;
	
	
	public ARPaymentRunItemPK(String paymentRunNumber, String arNumber)
		{
		this.paymentRunNumber = paymentRunNumber;
		this.arNumber = arNumber;
		}
	
	/**
	 * Leaves both parts null, so the key is only meaningful once both setters have run; two such
	 * empty keys are equal.
	 */
	public ARPaymentRunItemPK()
		{
		}

	public String getPaymentRunNumber()
		{
		return paymentRunNumber;
		}

	public void setPaymentRunNumber(String paymentRunNumber)
		{
		this.paymentRunNumber = paymentRunNumber;
		}

	public String getArNumber()
		{
		return arNumber;
		}

	public void setArNumber(String arNumber)
		{
		this.arNumber = arNumber;
		}
	
	public String toString()
		{
		return new ToStringBuilder(this)
					 .append("paymentRunNumber", getPaymentRunNumber())
					 .append("arNumber", getArNumber())
					 .toString();
		}
	
	public boolean equals(Object other)
		{
		if (!(other instanceof ARPaymentRunItemPK))
			return false;
		ARPaymentRunItemPK castOther = (ARPaymentRunItemPK) other;
		return new EqualsBuilder()
					 .append(this.getPaymentRunNumber(), castOther.getPaymentRunNumber())
					 .append(this.getArNumber(), castOther.getArNumber())
					 .isEquals();
		}
	
	/**
	 * The hash covers both parts in the same order as equals, so equal keys always hash alike.
	 * Changing a part while the key is stored in a hash map changes its hash.
	 */
	public int hashCode()
		{
		return new HashCodeBuilder()
					 .append(getPaymentRunNumber())
					 .append(getArNumber())
					 .toHashCode();
		}
	}
