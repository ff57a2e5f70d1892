/*
 * Composite key that pairs an order number with an item number; it compares, hashes and prints by
 * both parts together.
 */
package bb.common;

import java.io.Serializable;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;

@SuppressWarnings("serial")
public class RunningAccountOrderItemPK implements Serializable {

	/**
	 * Both parts default to empty strings. The two-argument constructor stores whatever it is
	 * given, null included.
	 */
	private String runningAccountOrderNumber = ""; //RAO#
	private String runningAccountOrderItemNumber = ""; //RAOI#

	public RunningAccountOrderItemPK() {
		super();
	}
	
	public RunningAccountOrderItemPK(String runningAccountOrderNumber, String runningAccountOrderItemNumber) {
		super();
		this.runningAccountOrderNumber = runningAccountOrderNumber;
		this.runningAccountOrderItemNumber = runningAccountOrderItemNumber;
	}
		
	public String getRunningAccountOrderNumber() {
		return runningAccountOrderNumber;
	}

	public void setRunningAccountOrderNumber(String runningAccountOrderNumber) {
		this.runningAccountOrderNumber = runningAccountOrderNumber;
	}
	
	public String getRunningAccountOrderItemNumber() {
		return runningAccountOrderItemNumber;
	}
	
	public void setRunningAccountOrderItemNumber(String runningAccountOrderItemNumber) {
		this.runningAccountOrderItemNumber = runningAccountOrderItemNumber;
	}

	
	
	public java.lang.String toString() {
		
		// Joins the parts with a dot: order "A100" and item "3" give "A100.3", and a null part
		// prints as "null".
		return runningAccountOrderNumber + "." + runningAccountOrderItemNumber;

	}
	
	public boolean equals(Object other) {
	    
		if ( !(other instanceof RunningAccountOrderItemPK) ) return false;
	    RunningAccountOrderItemPK castOther = (RunningAccountOrderItemPK) other;
	    // Both parts must match, and EqualsBuilder treats null as equal only to null. hashCode
	    // below uses the same two parts in the same order, so equal keys hash alike.
	    return new EqualsBuilder()
	        .append(this.getRunningAccountOrderNumber(), castOther.getRunningAccountOrderNumber())
	        .append(this.getRunningAccountOrderItemNumber(), castOther.getRunningAccountOrderItemNumber())
	        .isEquals();
	}

	public int hashCode() {
	    return new HashCodeBuilder()
	        .append(this.getRunningAccountOrderNumber())
	        .append(this.getRunningAccountOrderItemNumber())
	        .toHashCode();
	}
	
}
