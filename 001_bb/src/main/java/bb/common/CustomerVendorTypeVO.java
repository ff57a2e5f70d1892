/*
 * Holds a customer category code, a vendor category code and free-text comments, identified by the
 * integer ii. Identity rests on ii alone: equals, hashCode and toString each read only that field,
 * so two objects with different type codes but the same ii are equal, and two objects whose ii are
 * both null are equal as well.
 */
package bb.common;

import java.io.Serializable;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

public class CustomerVendorTypeVO extends VO implements Serializable{

	private Integer ii;
	/*
	 * 依EXCEL檔紀錄  注意：為不同客戶時，即使是相同code，會對應不同的意義
	 */
	private String customerType = null;//客戶類別
	private String vendorType = null;//供應商類別
    private String comments = null;
	
	public CustomerVendorTypeVO(){
		super();
	}
	
	
	
	/**
	 * @param comments the comments to set
	 */
	public void setComments(String comments) {
		this.comments = comments;
	}



	/**
	 * @return the comments
	 */
	public String getComments() {
		return comments;
	}



	public void setIi(Integer ii) {
		this.ii = ii;
	}

	public Integer getIi() {
		return ii;
	}

	public String toString() {
		return new ToStringBuilder(this).append("ii",getIi()).toString();
	}

	public boolean equals(Object other) {
		// instanceof also returns false for null, so equals(null) is false; a subclass instance
		// with the same ii still compares equal.
		if ( !(other instanceof CustomerVendorTypeVO) ) return false;
		CustomerVendorTypeVO castOther = (CustomerVendorTypeVO) other;
		return new EqualsBuilder().append(this.getIi(),castOther.getIi()).isEquals();
	}

	/**
	 * Hashes only ii, matching equals, so objects that compare equal fall into the same hash
	 * bucket.
	 */
	public int hashCode() {
		return new HashCodeBuilder().append(getIi()).toHashCode();
	}



	public String getCustomerType() {
		return customerType;
	}



	public void setCustomerType(String customerType) {
		this.customerType = customerType;
	}



	public String getVendorType() {
		return vendorType;
	}



	public void setVendorType(String vendorType) {
		this.vendorType = vendorType;
	}
}
