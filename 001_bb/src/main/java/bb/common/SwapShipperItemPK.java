/*
 * Composite key for a swap shipper item, made of the shipper number and the item number within it.
 * equals and hashCode read both parts, so keys match only when both strings match. compareTo
 * orders keys by shipper number first, then by item number, which lets them sit in sorted
 * collections.
 */
package bb.common;

import java.io.Serializable;

import org.apache.commons.lang.builder.CompareToBuilder;
import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;

public class SwapShipperItemPK implements Serializable, Comparable<SwapShipperItemPK>{
    private String swapShipperNumber = ""; 
    private String swapShipperItemNumber = "";
    
    /**
     * Leaves both parts at their empty-string defaults for the setters to fill afterward.
     */
    public SwapShipperItemPK() {
    }
    
    public SwapShipperItemPK(String swapShipperNumber, String swapShipperItemNumber) {
        this.swapShipperNumber = swapShipperNumber;
        this.swapShipperItemNumber = swapShipperItemNumber;
    }
    
    public String getSwapShipperNumber() {
        return swapShipperNumber;
    }
    public void setSwapShipperNumber(String swapShipperNumber) {
        this.swapShipperNumber = swapShipperNumber;
    }
    
    public String getSwapShipperItemNumber() {
        return swapShipperItemNumber;
    }
    public void setSwapShipperItemNumber(String swapShipperItemNumber) {
        this.swapShipperItemNumber = swapShipperItemNumber;
    }
    
    public boolean equals(Object other) {
        if ( !(other instanceof SwapShipperItemPK) ) return false;
        SwapShipperItemPK cashOther = (SwapShipperItemPK) other;
        return new EqualsBuilder()
                .append(this.getSwapShipperNumber(), cashOther.getSwapShipperNumber())
                .append(this.getSwapShipperItemNumber(), cashOther.getSwapShipperItemNumber())
                .isEquals();
    }
    
    public int hashCode() {
        return new HashCodeBuilder()
                .append(getSwapShipperNumber())
                .append(getSwapShipperItemNumber())
                .toHashCode();
    }
    
    public String toString() {
        // Joins the parts with a dot: shipper S7 with item 3 prints as S7.3, which is also what
        // SwapShipperItemVO's toString shows for its pk.
        return swapShipperNumber + "." + swapShipperItemNumber;
    }
    
    /**
     * Strings compare character by character, not numerically, so item 10 sorts before item 2
     * because '1' precedes '2'. A null argument returns 1, placing any key after null.
     */
    public int compareTo(SwapShipperItemPK other) {
        if ( this == other ) return 0;
        if ( other == null ) return 1;
        return new CompareToBuilder()
                          .append(this.getSwapShipperNumber(), other.getSwapShipperNumber() )
                          .append(this.getSwapShipperItemNumber(), other.getSwapShipperItemNumber() )
                          .toComparison();
    }
}
