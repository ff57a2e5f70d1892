/*
 * Composite key made of a receiver number and an item number within that receiver. Equality and
 * hashing use both parts, so the key can serve in hash maps and sets as long as neither part
 * changes while it is stored. The no-argument constructor leaves both parts null for the setters
 * to fill, while the two-argument constructor sets them in one step.
 */
package bb.common;

import java.io.Serializable;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

/**
 * Key of the swap receiver item; equal when all its fields are equal.
 */
public class SwapReceiverItemPK implements Serializable {

    /**
     * Null until set by the constructor or the setter. A null part still takes part in equals and
     * hashCode.
     */
    private String swapReceiverNumber;
    private String swapReceiverItemNumber;

    public SwapReceiverItemPK() {
    }

    /**
     * Arguments come in the order receiver number, then item number. Passing them swapped builds a
     * different key, since ("R1","2") and ("2","R1") are not equal.
     */
    public SwapReceiverItemPK(String swapReceiverNumber, String swapReceiverItemNumber) {
        this.swapReceiverNumber = swapReceiverNumber;
        this.swapReceiverItemNumber = swapReceiverItemNumber;
    }

    public String getSwapReceiverNumber() {
        return this.swapReceiverNumber;
    }

    public void setSwapReceiverNumber(String swapReceiverNumber) {
        this.swapReceiverNumber = swapReceiverNumber;
    }

    public String getSwapReceiverItemNumber() {
        return this.swapReceiverItemNumber;
    }

    public void setSwapReceiverItemNumber(String swapReceiverItemNumber) {
        this.swapReceiverItemNumber = swapReceiverItemNumber;
    }

    /**
     * Prints both parts, so the text is enough to tell two keys apart.
     */
    public String toString() {
        return new ToStringBuilder(this)
            .append("swapReceiverNumber", getSwapReceiverNumber())
            .append("swapReceiverItemNumber", getSwapReceiverItemNumber())
            .toString();
    }

    /**
     * Both parts must match by String.equals, and a null part matches only another null part. For
     * example ("R1","1") equals ("R1","1") but not ("R1","2").
     */
    public boolean equals(Object other) {
        if (!(other instanceof SwapReceiverItemPK)) return false;
        SwapReceiverItemPK castOther = (SwapReceiverItemPK) other;
        return new EqualsBuilder()
            .append(this.getSwapReceiverNumber(), castOther.getSwapReceiverNumber())
            .append(this.getSwapReceiverItemNumber(), castOther.getSwapReceiverItemNumber())
            .isEquals();
    }

    /**
     * Appends the receiver number first, then the item number. With part hashes h1 and h2 the
     * result is (17*37+h1)*37+h2, so the order of appends affects the value. A null part adds 0 at
     * its step.
     */
    public int hashCode() {
        return new HashCodeBuilder()
            .append(getSwapReceiverNumber())
            .append(getSwapReceiverItemNumber())
            .toHashCode();
    }
}
