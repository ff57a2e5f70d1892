/*
 * A three-part composite key for a physical-inventory row: work sheet, page and row numbers.
 * Equality and hashing use all three parts in that order. The setters can change any part, which
 * also changes the hash.
 */
package bb.common;

import java.io.Serializable;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

public class PhysicalInventoryPK implements Serializable { 	
	private Integer workSheetNumber;
	private Integer pageNumber;
    private Integer rowNumber;
    
    /**
     * Stores the three Integers as given, and null is allowed for any of them.
     */
    public PhysicalInventoryPK(Integer workSheetNumber,Integer pageNumber,Integer rowNumber) {
    	this.workSheetNumber = workSheetNumber;
    	this.pageNumber = pageNumber;
    	this.rowNumber = rowNumber;
    }
    
    /**
     * Leaves all three parts null until the setters fill them.
     */
    public PhysicalInventoryPK() {
    	
    }
    
    public Integer getWorkSheetNumber() {
    	return workSheetNumber;
    }  	
    public void setWorkSheetNumber(Integer workSheetNumber) {
    	this.workSheetNumber = workSheetNumber;
    }  
    public Integer getPageNumber() {
    	return this.pageNumber;
    }  	
    public void setPageNumber(Integer pageNumber) {
    	this.pageNumber = pageNumber;
    }  	
    public Integer getRowNumber() {
    	return this.rowNumber;
    }  	
    public void setRowNumber(Integer rowNumber) {
    	this.rowNumber = rowNumber;
    }  	    
    public String toString() {
    	return new ToStringBuilder(this)
            .append("workSheetNumber", this.getWorkSheetNumber())   
            .append("pageNumber", this.getPageNumber())   
            .append("rowNumber", this.getRowNumber())
            .toString();
    }


    /**
     * Returns true at once for the same instance. Otherwise it compares the three parts with
     * EqualsBuilder, where null matches null. For example, new PhysicalInventoryPK(1,2,3) equals
     * another key built from (1,2,3), but not one built from (1,2,4).
     */
    public boolean equals(Object other) {
        if ( (this == other ) ) return true;
        if ( !(other instanceof PhysicalInventoryPK) ) return false;
        PhysicalInventoryPK castOther = ( PhysicalInventoryPK ) other; 
        return new EqualsBuilder()        
        				.append(this.getWorkSheetNumber(), castOther.getWorkSheetNumber())
        				.append(this.getPageNumber(), castOther.getPageNumber())
        				.append(this.getRowNumber(), castOther.getRowNumber())
        				.isEquals();        
    }
    
    /**
     * Hashes the same three parts that equals compares, so equal keys give equal hashes. Calling a
     * setter after the key is stored in a hash-based collection changes its hash.
     */
    public int hashCode() {
        return new HashCodeBuilder() 
        					.append(this.getWorkSheetNumber())
        					.append(this.getPageNumber())
        					.append(this.getRowNumber())
        					.toHashCode();               
    }


	
}
