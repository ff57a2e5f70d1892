/*
 * Composite key of a transfer shipper item, made of the shipper number and the item number within
 * it. equals and hashCode both read the two fields through their getters, so two keys holding the
 * same pair are interchangeable in hash-based collections.
 */
package bb.common;

import java.io.Serializable;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

public class TransferShipperItemPK implements Serializable {
    private String transferShipperNumber = "";
    private String transferShipperItemNumber = "";

    /** default constructor */
    public TransferShipperItemPK() {
    }
    
    /**
     * Stores both arguments as given; a null is accepted, and EqualsBuilder counts it equal to
     * another null.
     */
    public TransferShipperItemPK(String transferShipperNumber, String transferShipperItemNumber)
    {
    	this.transferShipperNumber = transferShipperNumber;
    	this.transferShipperItemNumber = transferShipperItemNumber;
    }

	public String getTransferShipperItemNumber()
	{
		return transferShipperItemNumber;
	}

	/**
	 * Changing a field after the key is in a HashSet or used as a HashMap key changes its hash,
	 * and the entry can then no longer be found.
	 */
	public void setTransferShipperItemNumber(String transferShipperItemNumber)
	{
		this.transferShipperItemNumber = transferShipperItemNumber;
	}

	public String getTransferShipperNumber()
	{
		return transferShipperNumber;
	}

	public void setTransferShipperNumber(String transferShipperNumber)
	{
		this.transferShipperNumber = transferShipperNumber;
	}

	public String toString() {
		return new ToStringBuilder(this)
			.append("transferShipperNumber", getTransferShipperNumber())
			.append("transferShipperItemNumber", getTransferShipperItemNumber())
			.toString();
	}

	public int hashCode() {
		return new HashCodeBuilder()
			.append(getTransferShipperNumber())
			.append(getTransferShipperItemNumber())
			.toHashCode();
	}

	public boolean equals(Object other) {
		if (!(other instanceof TransferShipperItemPK)) return false;
		TransferShipperItemPK castOther = (TransferShipperItemPK) other;
		return new EqualsBuilder()
			.append(this.getTransferShipperNumber(), castOther.getTransferShipperNumber())
			.append(this.getTransferShipperItemNumber(), castOther.getTransferShipperItemNumber())
			.isEquals();
	}
}
