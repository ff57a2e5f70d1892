/*
 * A composite key made of a sales order number, an item number and a Short ii. toString, equals
 * and hashCode are all built with commons-lang builders over those same three fields.
 */
package bb.common;

import java.io.Serializable;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

public class SalesOrderItemManufacturerPK implements Serializable{
	private String salesOrderNumber;
	private String salesOrderItemNumber;
	private Short ii;
	
	public SalesOrderItemManufacturerPK(String salesOrderNumber,String salesOrderItemNumber,Short ii)
	{
		this.salesOrderNumber = salesOrderNumber;
		this.salesOrderItemNumber = salesOrderItemNumber;
		this.ii = ii;
	}
	
	/**
	 * Leaves all three fields null until the setters run.
	 */
	public SalesOrderItemManufacturerPK()
	{
		
	}
	
	public String getSalesOrderNumber() {
		return salesOrderNumber;
	}
	public void setSalesOrderNumber(String salesOrderNumber) {
		this.salesOrderNumber = salesOrderNumber;
	}
	public String getSalesOrderItemNumber() {
		return salesOrderItemNumber;
	}
	public void setSalesOrderItemNumber(String salesOrderItemNumber) {
		this.salesOrderItemNumber = salesOrderItemNumber;
	}
	public Short getIi() {
		return ii;
	}
	public void setIi(Short ii) {
		this.ii = ii;
	}
	
	public String toString() { return new ToStringBuilder(this) .append("salesOrderNumber", getSalesOrderNumber()) .append("salesOrderItemNumber", getSalesOrderItemNumber()) .append("ii", getIi()) .toString();}
	/**
	 * A key equals only another SalesOrderItemManufacturerPK, or a subclass of it, with the same
	 * order number, item number and ii. EqualsBuilder treats two nulls as equal, so two keys made
	 * with the no-argument constructor compare equal.
	 */
	public boolean equals(Object other) { if ( !(other instanceof SalesOrderItemManufacturerPK) ) return false; SalesOrderItemManufacturerPK castOther = (SalesOrderItemManufacturerPK) other;return new EqualsBuilder() .append(this.getSalesOrderNumber(), castOther.getSalesOrderNumber()) .append(this.getSalesOrderItemNumber(), castOther.getSalesOrderItemNumber()) .append(this.getIi(), castOther.getIi()) .isEquals();}
	/**
	 * Hashes the same three fields that equals compares, so equal keys always get equal hashes.
	 * Changing a field after the key has been put in a hash set or map changes its hash, and the
	 * key is then not found there.
	 */
	public int hashCode() { return new HashCodeBuilder() .append(getSalesOrderNumber()) .append(getSalesOrderItemNumber()) .append(getIi()) .toHashCode();} 

}
