/*
 * Identifies one disassemble work order item by the pair of work order number and item number, for
 * use as a key in hashed and sorted collections. equals, hashCode and compareTo all read the same
 * two fields, so two keys that are equal also compare as 0 and hash alike.
 */
package bb.common;

import java.io.Serializable;

import org.apache.commons.lang.builder.CompareToBuilder;
import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;

/**
 *<br> 工单Item的身份证 parts是属于订工单
 *
 *
 */
public class DisassembleWorkOrderItemPK implements Serializable, Comparable<DisassembleWorkOrderItemPK>{

	private String disassembleWorkOrderNumber; //识别每个workOrder的id
	private String disassembleWorkOrderItemNumber;// work order item identify number


	public DisassembleWorkOrderItemPK(String disassembleWorkOrderNumber, String disassembleWorkOrderItemNumber) {
		this.disassembleWorkOrderNumber = disassembleWorkOrderNumber;
		this.disassembleWorkOrderItemNumber = disassembleWorkOrderItemNumber;
	}

	/**
	 * Leaves both fields null; callers fill them through the setters.
	 */
	public DisassembleWorkOrderItemPK() {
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
	
	public void setDisassembleWorkOrderItemNumber(String disassembleWorkOrderItemNumber) {
		this.disassembleWorkOrderItemNumber = disassembleWorkOrderItemNumber;
	}
	
	@Override
	public String toString(){
		// Joins the two parts with a dot, e.g. order "W100" and item "2" give "W100.2"; a null
		// part prints as "null".
		return disassembleWorkOrderNumber + "." + disassembleWorkOrderItemNumber;
	}

	/**
	 * equals method
	 * @param other equals object
	 * @return true if other equals and false other not equals
	 */
	public boolean equals(Object other) {
		// A null argument fails the instanceof test, so equals(null) returns false.
		if ( !(other instanceof DisassembleWorkOrderItemPK) ) return false;
		DisassembleWorkOrderItemPK castOther = (DisassembleWorkOrderItemPK) other;
		return new EqualsBuilder()
		.append(this.getDisassembleWorkOrderNumber(), castOther.getDisassembleWorkOrderNumber() )
		.append(this.getDisassembleWorkOrderItemNumber(), castOther.getDisassembleWorkOrderItemNumber() )
		.isEquals();
	}
  
	/**
	 * hash code func
	 * @return hash code
	 */
	public int hashCode() {
		// Appends the fields in the reverse order of equals; this still agrees with equals because
		// equal keys have equal fields. Changing a field after the key is stored in a HashSet or
		// HashMap changes its hash, so set fields before using it as a key.
		return new HashCodeBuilder()
		.append(this.getDisassembleWorkOrderItemNumber() )
		.append(this.getDisassembleWorkOrderNumber() )
		.toHashCode();
	}

	public int compareTo(DisassembleWorkOrderItemPK other) {
		if ( this == other ) return 0;
		// A null other sorts before this key.
		if ( other == null ) return 1;
		// Orders first by work order number, then by item number, both as strings, so item "10"
		// sorts before "9"; CompareToBuilder places a null field before a non-null one.
		return new CompareToBuilder()
		.append(this.getDisassembleWorkOrderNumber(), other.getDisassembleWorkOrderNumber() )
		.append(this.getDisassembleWorkOrderItemNumber(), other.getDisassembleWorkOrderItemNumber() )
		.toComparison();
	}

}
