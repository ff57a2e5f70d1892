/*
 * Identifies a swap order item by the pair of its order number and its item number, with equality,
 * hash code and text form all built from both parts in that order.
 */
package bb.common;

import java.io.Serializable;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;

/**
 * Primary Key class for a swap order item
  */
public class SwapOrderItemPK implements Serializable {
    
    /**
     * Both parts start empty rather than null, so two keys made with the no-argument constructor
     * are equal and hash alike.
     */
    private String swapOrder="";
    private String swapOrderItem="";

    /** Default constructor */
    public SwapOrderItemPK() {
    }
    
    /**
     * Constructor for field initialization of the key
     * @param swapOrder
     * @param swapOrderItem
     */
    public SwapOrderItemPK(final String swapOrder, final String swapOrderItem) {
    	this.swapOrder = swapOrder;
    	this.swapOrderItem = swapOrderItem;
    }
  
    public String getSwapOrder() {
    	return swapOrder;
    }
   
    public void setSwapOrder(String swapOrder) {
    	this.swapOrder = swapOrder;
    }

    public String getSwapOrderItem() {
    	return swapOrderItem;
    }
    
    public void setSwapOrderItem(String swapOrderItem) {
    	this.swapOrderItem = swapOrderItem;
    }     
   
    @Override
    public String toString() {
    	// Joins the two parts with a dot, e.g. order "A1" and item "3" give "A1.3"; a null part
    	// prints as "null".
    	return swapOrder + "." + swapOrderItem;
    }
    
    @Override
    public boolean equals(Object other) {
        // The instanceof test also rejects null, and it lets a subclass instance equal a plain key
        // when both parts match.
        if ( !(other instanceof SwapOrderItemPK) ) return false;
        SwapOrderItemPK castOther = (SwapOrderItemPK) other;
        return new EqualsBuilder()
            .append(this.getSwapOrder(), castOther.getSwapOrder())
            .append(this.getSwapOrderItem(), castOther.getSwapOrderItem())
            .isEquals();
    }

    @Override
    public int hashCode() {
        // Hashes the same two parts that equals compares, so equal keys give equal hashes, as
        // HashMap and HashSet lookups require.
        return new HashCodeBuilder()
            .append(getSwapOrder())
            .append(getSwapOrderItem())
            .toHashCode();
    }
}
