/*
 * Composite key of four parts (employeeId, cartType, workSheetNumber and itemNumber) used as a
 * serializable identity. equals and hashCode feed the same four getters in the same order to the
 * commons-lang builders, so equal keys always hash alike and the key can serve in hashed sets and
 * maps. toString lists all four parts for logging.
 */
package bb.common;

import java.io.Serializable;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

/**
 * Key of the purchase work sheet item; equal when all its fields are equal.
 */
public class PurchaseWorkSheetItemPK implements Serializable {

    private String employeeId;
    private String cartType;
    private Integer workSheetNumber;
    private Integer itemNumber;

    /**
     * Leaves all four parts null; such keys equal one another because EqualsBuilder treats two
     * nulls as equal.
     */
    public PurchaseWorkSheetItemPK() {
    }

    /**
     * Stores the four parts as given, with no null or range checks; the Integer parts are boxed,
     * so null means unset rather than zero.
     */
    public PurchaseWorkSheetItemPK(String employeeId, String cartType, Integer workSheetNumber, Integer itemNumber) {
        this.employeeId = employeeId;
        this.cartType = cartType;
        this.workSheetNumber = workSheetNumber;
        this.itemNumber = itemNumber;
    }

    public String getEmployeeId() {
        return this.employeeId;
    }

    /**
     * Changing any part of a key already stored in a hashed collection changes its hash, so set
     * all parts before the key is stored.
     */
    public void setEmployeeId(String employeeId) {
        this.employeeId = employeeId;
    }

    public String getCartType() {
        return this.cartType;
    }

    public void setCartType(String cartType) {
        this.cartType = cartType;
    }

    public Integer getWorkSheetNumber() {
        return this.workSheetNumber;
    }

    public void setWorkSheetNumber(Integer workSheetNumber) {
        this.workSheetNumber = workSheetNumber;
    }

    public Integer getItemNumber() {
        return this.itemNumber;
    }

    public void setItemNumber(Integer itemNumber) {
        this.itemNumber = itemNumber;
    }

    public String toString() {
        return new ToStringBuilder(this)
            .append("employeeId", getEmployeeId())
            .append("cartType", getCartType())
            .append("workSheetNumber", getWorkSheetNumber())
            .append("itemNumber", getItemNumber())
            .toString();
    }

    /**
     * Example: keys (E1, A, 3, 1) and (E1, A, 3, 2) differ only in itemNumber and are unequal;
     * Integer parts compare by value, so two separately boxed 3s still match.
     */
    public boolean equals(Object other) {
        if (!(other instanceof PurchaseWorkSheetItemPK)) return false;
        PurchaseWorkSheetItemPK castOther = (PurchaseWorkSheetItemPK) other;
        return new EqualsBuilder()
            .append(this.getEmployeeId(), castOther.getEmployeeId())
            .append(this.getCartType(), castOther.getCartType())
            .append(this.getWorkSheetNumber(), castOther.getWorkSheetNumber())
            .append(this.getItemNumber(), castOther.getItemNumber())
            .isEquals();
    }

    public int hashCode() {
        return new HashCodeBuilder()
            .append(getEmployeeId())
            .append(getCartType())
            .append(getWorkSheetNumber())
            .append(getItemNumber())
            .toHashCode();
    }
}
