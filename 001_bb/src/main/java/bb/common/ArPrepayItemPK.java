/*
 * Composite key for one item of an AR prepayment, made of the prepayment number and the item
 * number within it. equals and hashCode both use exactly these two values, so two keys with equal
 * parts are interchangeable in hashed collections.
 */
package bb.common;

import java.io.Serializable;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

public class ArPrepayItemPK implements Serializable {

    /**
     * Primary key.
     * 
     */
    private String arPrepayNumber = "";

    /**
     * Item number within the prepayment.
     * 
     */
    private String arPrepayItemNumber = "";

    /**
     * Full constructor
     */
    public ArPrepayItemPK(String arPrepayNumber, String arPrepayItemNumber) {
        // The two assignments are independent, so their order has no effect. The parameters arrive
        // prepayment number first, item number second.
        this.arPrepayItemNumber = arPrepayItemNumber;
        this.arPrepayNumber = arPrepayNumber;
    }

    /**
     * default constructor
     */
    public ArPrepayItemPK() {
    }

    public String getArPrepayItemNumber() {
        return arPrepayItemNumber;
    }

    public void setArPrepayItemNumber(String arPrepayItemNumber) {
        this.arPrepayItemNumber = arPrepayItemNumber;
    }

    public String getArPrepayNumber() {
        return arPrepayNumber;
    }

    /**
     * Both parts can be changed after construction. Changing either part while the key sits in a
     * HashSet or HashMap changes its hash code, so it stops being found there.
     */
    public void setArPrepayNumber(String arPrepayNumber) {
        this.arPrepayNumber = arPrepayNumber;
    }

    @Override
    public String toString() {
        return new ToStringBuilder(this)
                .append("arPrepayNumber", getArPrepayNumber())
                .append("arPrepayItemNumber", getArPrepayItemNumber())
                .toString();
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof ArPrepayItemPK)) {
            return false;
        }
        ArPrepayItemPK castOther = (ArPrepayItemPK) other;
        // EqualsBuilder treats two null parts as equal. Two keys built with the default
        // constructor compare equal because both parts are "".
        return new EqualsBuilder().append(this.getArPrepayNumber(), castOther.getArPrepayNumber())
                .append(this.getArPrepayItemNumber(), castOther.getArPrepayItemNumber()).isEquals();
    }

    @Override
    public int hashCode() {
        // Hashes the same two parts that equals compares, in the same order, which keeps equal
        // keys in the same hash bucket.
        return new HashCodeBuilder().append(getArPrepayNumber()).append(getArPrepayItemNumber()).toHashCode();
    }

}
