/*
 * Composite key for a part's vendor entry, made of part number, part type and a Byte item number.
 * Equality and hashing cover all three values in the same order, so the key works in hash sets and
 * maps.
 */
package bb.common;

import java.io.Serializable;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

public class PartVendorPK implements Serializable {
	/**
	 * Unlike PartTrackingPK, these fields are null when the no-argument constructor is used.
	 */
	private String partNumber;
	private String partType;
	/**
	 * A boxed Byte, so item numbers range from -128 to 127 and may also be null.
	 */
	private Byte vendorItem;
	public PartVendorPK(String partNumber, String partType, Byte vendorItem){
		this.partNumber = partNumber;
		this.partType = partType;
		this.vendorItem = vendorItem;
	}
	public PartVendorPK(){
	}
	public String getPartNumber() {
		return partNumber;
	}
	public void setPartNumber(String partNumber) {
		this.partNumber = partNumber;
	}
	public String getPartType() {
		return partType;
	}
	public void setPartType(String partType) {
		this.partType = partType;
	}
	public Byte getVendorItem() {
		return vendorItem;
	}
	public void setVendorItem(Byte vendorItem) {
		this.vendorItem = vendorItem;
	}
	
	public String toString() {
		return new ToStringBuilder(this)
		.append("partNumber", getPartNumber())
		.append("partType", getPartType())
		.append("vendorItem", getVendorItem())
		.toString();
	}
	
	/**
	 * Compares field by field with EqualsBuilder: ("P1","A",3) equals ("P1","A",3), and a null
	 * vendorItem matches only another null.
	 */
	public boolean equals(Object other) {
		if ( !(other instanceof PartVendorPK) ) return false;
		PartVendorPK castOther = (PartVendorPK) other;
		return new EqualsBuilder()
		.append(this.getPartNumber(), castOther.getPartNumber())
		.append(this.getPartType(), castOther.getPartType())
		.append(this.getVendorItem(), castOther.getVendorItem())
		.isEquals();
	}
	
	public int hashCode() {
		return new HashCodeBuilder()
		.append(getPartNumber())
		.append(getPartType())
		.append(getVendorItem())
		.toHashCode();
    }

}
