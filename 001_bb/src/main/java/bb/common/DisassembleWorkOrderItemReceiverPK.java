/*
 * Identifies one receiver line under a disassemble work order item by three parts: work order
 * number, work order item number and a Short item number. equals and hashCode both use all three
 * fields, so the key works in hashed collections. It does not implement Comparable, so sorted
 * collections need a separate Comparator.
 */
package bb.common;

import java.io.Serializable;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;

/**
 * 
 *<br> for disassembleWorkOrderItemReceiver.
 *
 */

public class DisassembleWorkOrderItemReceiverPK implements Serializable {
	
	private String disassembleWorkOrderNumber;
	private String disassembleWorkOrderItemNumber;
	private Short itemNumber;
	
	/**
	 * Leaves all three fields null, to be filled through the setters.
	 */
	public DisassembleWorkOrderItemReceiverPK(){
		
	}
	
	public DisassembleWorkOrderItemReceiverPK(String disassembleWorkOrderNumber, String disassembleWorkOrderItemNumber, Short itemNumber){
		this.disassembleWorkOrderNumber = disassembleWorkOrderNumber;
		this.disassembleWorkOrderItemNumber = disassembleWorkOrderItemNumber;
		this.itemNumber = itemNumber;
	}

	
	public String getDisassembleWorkOrderNumber() {
		return disassembleWorkOrderNumber;
	}

	public void setDisassembleWorkOrderNumber(String disassembleWorkOrderNumber) {
		this.disassembleWorkOrderNumber = disassembleWorkOrderNumber;
	}

	public String getDisassembleWorkOrderItemNumber() {
		return disassembleWorkOrderItemNumber;
	}

	public void setDisassembleWorkOrderItemNumber(
			String disassembleWorkOrderItemNumber) {
		this.disassembleWorkOrderItemNumber = disassembleWorkOrderItemNumber;
	}

	public Short getItemNumber() {
		return itemNumber;
	}

	public void setItemNumber(Short itemNumber) {
		this.itemNumber = itemNumber;
	}
	
	 public boolean equals(Object obj){
		   // Keys with the same three values are equal even when different Short instances hold
		   // the item number, because EqualsBuilder compares objects with equals; two keys whose
		   // fields are all null are also equal.
		   if(obj != null && obj instanceof DisassembleWorkOrderItemReceiverPK){
			   DisassembleWorkOrderItemReceiverPK cast = (DisassembleWorkOrderItemReceiverPK)obj;
			   return new EqualsBuilder()
			    .append(this.getDisassembleWorkOrderNumber(), cast.getDisassembleWorkOrderNumber())
			    .append(this.getDisassembleWorkOrderItemNumber(), cast.getDisassembleWorkOrderItemNumber() )
			    .append(this.getItemNumber(), cast.getItemNumber())
			    .isEquals();		   
		   }
		   return false;
}
	 
	 
	     public int hashCode(){
	    		// Hashes the fields in the same order that equals checks them; changing a field
	    		// after the key is placed in a HashMap or HashSet leaves the entry filed under its
	    		// old hash.
	    		return new HashCodeBuilder()
	    		.append(this.getDisassembleWorkOrderNumber())
	    		.append(this.getDisassembleWorkOrderItemNumber())
	    		.append(this.getItemNumber())
	    		.toHashCode();
	    	
	     }
}
