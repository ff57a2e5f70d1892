/*
 * A two-part key of a sales order number and an item number. It is compared and hashed on both
 * parts and printed as order.item.
 */
package bb.common;

import java.io.Serializable;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;

public class SalesOrderItemPK implements Serializable {
	private java.lang.String salesOrderNumber;
	/**
	 * The empty-string default applies only after the no-argument constructor; the two-argument
	 * constructor stores whatever it is given, including null.
	 */
	private java.lang.String salesOrderItemNumber="";
	
	public SalesOrderItemPK(String salesOrderNumber, String salesOrderItemNumber)
	{
		this.salesOrderNumber = salesOrderNumber;
		this.salesOrderItemNumber = salesOrderItemNumber;
	}
	
	public SalesOrderItemPK()
	{
		
	}
	public java.lang.String getSalesOrderNumber() {
		return salesOrderNumber;
	}
	public void setSalesOrderNumber(java.lang.String salesOrderNumber) {
		this.salesOrderNumber = salesOrderNumber;
	}
	public java.lang.String getSalesOrderItemNumber() {
		return salesOrderItemNumber;
	}
	public void setSalesOrderItemNumber(java.lang.String salesOrderItemNumber) {
		this.salesOrderItemNumber = salesOrderItemNumber;
	}

	public String toString(){
		// Joins the two parts with a dot, so order SO100 and item 2 print as "SO100.2". A null
		// part prints as "null".
		return salesOrderNumber+"."+salesOrderItemNumber;
	}
	
   /**
    * Equality and hashing both use the order number and the item number. An empty item number and
    * a null one are not equal.
    */
   public boolean equals(Object other) { if ( !(other instanceof SalesOrderItemPK) ) return false; SalesOrderItemPK castOther = (SalesOrderItemPK) other;return new EqualsBuilder() .append(this.getSalesOrderNumber(), castOther.getSalesOrderNumber()) .append(this.getSalesOrderItemNumber(), castOther.getSalesOrderItemNumber()) .isEquals();}
   public int hashCode() { return new HashCodeBuilder() .append(getSalesOrderNumber()) .append(getSalesOrderItemNumber()) .toHashCode();} 
}
