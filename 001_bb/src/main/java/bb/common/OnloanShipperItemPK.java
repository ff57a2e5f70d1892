/*
 * Composite key of a shipper number and an item number within that shipper. Both parts together
 * decide equality and the hash code, appended in the same order in each. The no-argument
 * constructor leaves both parts null, and two such keys compare equal.
 */
package bb.common;

import java.io.Serializable;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

public class OnloanShipperItemPK implements Serializable {

    // 主键
    private String lnShipperNumber;
    private String lnShipperItemNumber;
    /* constructor */
    public OnloanShipperItemPK() {
    }
    /**
     * Arguments go in shipper-then-item order. Swapping them gives a different key.
     */
    public OnloanShipperItemPK(String lnShipperNumber, String lnShipperItemNumber) {
        this.lnShipperNumber = lnShipperNumber;
        this.lnShipperItemNumber = lnShipperItemNumber;
    }
    /**
     * Return the value associated with the column: LN_SHIPPER_ITEM_NUMBER
     */
    public String getLnShipperItemNumber() {
        return this.lnShipperItemNumber;
    }

    /**
     * Set the value related to the column: LN_SHIPPER_ITEM_NUMBER
     *
     * @param lnShipperItemNumber the LN_SHIPPER_ITEM_NUMBER value
     */
    public void setLnShipperItemNumber(String lnShipperItemNumber) {
        this.lnShipperItemNumber = lnShipperItemNumber;
    }


    /**
     * Return the value associated with the column: LNSHIPPER_NUMBER
     */
    public String getLnShipperNumber() {
        return this.lnShipperNumber;
    }

    /**
     * Set the value related to the column: LNSHIPPER_NUMBER
     *
     * @param lnShipperNumber the LNSHIPPER_NUMBER value
     */
    public void setLnShipperNumber(String lnShipperNumber) {
        this.lnShipperNumber = lnShipperNumber;
    }



    /**
     * The labels "shipperNumber" and "shipperItemNumber" differ from the property names, so output
     * text does not match getter names.
     */
    @Override
    public String toString() {
        return new ToStringBuilder(this)
                .append("shipperNumber", getLnShipperNumber())
                .append("shipperItemNumber", this.getLnShipperItemNumber())
                .toString();
    }

    /**
     * The hash depends on both mutable fields. Changing either setter after the key is stored in a
     * hash-based collection leaves it under the old hash.
     */
    @Override
    public int hashCode() {
        return new HashCodeBuilder()
                .append(getLnShipperNumber())
                .append(getLnShipperItemNumber())
                .toHashCode();
    }

    @Override
    public boolean equals(Object other) {
        // A null argument fails instanceof and returns false.
        if (!(other instanceof OnloanShipperItemPK))
            return false;
        OnloanShipperItemPK castOther = (OnloanShipperItemPK) other;
        return new EqualsBuilder()
                .append(this.getLnShipperNumber(), castOther.getLnShipperNumber())
                .append(this.getLnShipperItemNumber(), castOther.getLnShipperItemNumber())
                .isEquals();
    }
}
