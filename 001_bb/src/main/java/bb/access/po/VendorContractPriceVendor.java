/*
 * Pairs a composite key with a contract name and an optional vendor address object. Only pk
 * decides equality, hash and the toString text, so contractName and vendorInfo never affect
 * whether two instances match. Both pk and vendorInfo stay null after the no-arg constructor until
 * their setters are called.
 */
package bb.access.po;

import bb.common.VendorContractPriceVendorPK;

import java.io.Serializable;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

public class VendorContractPriceVendor extends PO implements Serializable {
	private VendorContractPriceVendorPK pk;
	private String contractName = "";
	private CustomerVendorAddressInfo vendorInfo;
	

	/**
	 * Stores all three references as given, without checks or copies.
	 */
	public VendorContractPriceVendor(VendorContractPriceVendorPK pk,
			String contractName, CustomerVendorAddressInfo vendorInfo) {
		
		this.pk = pk;
		this.contractName = contractName;
		this.vendorInfo = vendorInfo;
	}

	// Default constructor
	public VendorContractPriceVendor() {

	}

	/**
	 * Leaves vendorInfo null, so callers of getVendorInfo must handle null.
	 */
	public VendorContractPriceVendor(VendorContractPriceVendorPK pk,
			String contractName) {
		
		this.pk = pk;
		this.contractName = contractName;
	}

	public VendorContractPriceVendorPK getPk() {
		return pk;
	}

	public void setPk(VendorContractPriceVendorPK pk) {
		this.pk = pk;
	}

	public String getContractName() {
		return contractName;
	}

	public void setContractName(String contractName) {
		this.contractName = contractName;
	}
	
	public CustomerVendorAddressInfo getVendorInfo() {
		return vendorInfo;
	}

	public void setVendorInfo(CustomerVendorAddressInfo vendorInfo) {
		this.vendorInfo = vendorInfo;
	}

	public String toString() {
		return new ToStringBuilder(this).append("pk", getPk()).toString();
	}

	public boolean equals(Object other) {
        // The identity test returns true without building an EqualsBuilder.
        if ( this == other ) return true;
        if ( !(other instanceof VendorContractPriceVendor) ) return false;
		VendorContractPriceVendor castOther = (VendorContractPriceVendor) other;
		// EqualsBuilder delegates to the key class's own equals. Two instances that both have a
		// null key are equal.
		return new EqualsBuilder().append(this.getPk(),castOther.getPk()).isEquals();
	}

	/**
	 * Uses the key's hashCode, which keeps it consistent with equals as long as the key class's
	 * equals and hashCode agree.
	 */
	public int hashCode() {
		return new HashCodeBuilder().append(this.getPk()).toHashCode();
	}

}
