/*
 * Composite key of a transfer order number and an item number within it, compared, hashed and
 * printed from both parts.
 */
package bb.common;

import java.io.Serializable;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;

public class TransferOrderItemPK implements Serializable
{
    /**
     * Both parts start empty rather than null, so a key made by the no-arg constructor equals any
     * other default key.
     */
    private String transferOrderNumber = "";
    private String transferOrderItemNumber = "";

    public TransferOrderItemPK()
    {
        super();
    }

    /**
     * Values are stored as given with no check, so null parts are possible; two keys with null in
     * the same slot still compare equal.
     */
    public TransferOrderItemPK(String transferOrderNumber, String transferOrderItemNumber)
    {
        this.transferOrderNumber = transferOrderNumber;
        this.transferOrderItemNumber = transferOrderItemNumber;
    }

	/**
	 * @return Returns the transferOrderItemNumber.
	 */
	public String getTransferOrderItemNumber()
	{
		return transferOrderItemNumber;
	}
	/**
	 * @param transferOrderItemNumber The transferOrderItemNumber to set.
	 */
	public void setTransferOrderItemNumber(String transferOrderItemNumber)
	{
		this.transferOrderItemNumber = transferOrderItemNumber;
	}
	/**
	 * @return Returns the transferOrderNumber.
	 */
	public String getTransferOrderNumber()
	{
		return transferOrderNumber;
	}
	/**
	 * @param transferOrderNumber The transferOrderNumber to set.
	 */
	public void setTransferOrderNumber(String transferOrderNumber)
	{
		this.transferOrderNumber = transferOrderNumber;
	}

    public String toString()
    {
        // Joins the parts with a dot, so order TO100 and item 3 give TO100.3.
        return transferOrderNumber + "." + transferOrderItemNumber;
    }

    /**
     * Implement equals.
     *
     * @return whether both keys have the same order and item numbers
     */
    public boolean equals(Object other)
    {
        if ( !(other instanceof TransferOrderItemPK) ) return false;
        TransferOrderItemPK castOther = (TransferOrderItemPK) other;
        return new EqualsBuilder().append(this.getTransferOrderNumber(), castOther.getTransferOrderNumber()).append(
            this.getTransferOrderItemNumber(),
            castOther.getTransferOrderItemNumber()).isEquals();
    }

    /**
     * Implement hashCode.
     *
     * @return hashCode
     */
    public int hashCode()
    {
        // Appends the parts in the same order as equals, so equal keys always hash alike; changing
        // a part through a setter while the key sits in a hash collection leaves it under its old
        // hash.
        return new HashCodeBuilder().append(this.getTransferOrderNumber()).append(this.getTransferOrderItemNumber()).toHashCode();
    }
}
