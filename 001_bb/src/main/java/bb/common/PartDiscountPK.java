/*
 * Composite key made of a discount code and a customer type, with value equality and hashing over
 * both fields so it can key maps and sets. Both parts start as "" rather than null.
 */
package bb.common;

import java.io.Serializable;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

public class PartDiscountPK implements Serializable {

    /**
     * 折扣码
     */
    private String dCode = "";
    /**
     * 客户类型
     */
    private String customerType = "";

    public PartDiscountPK() {
    }

    public String getCustomerType() {
        return this.customerType;
    }

    public void setCustomerType(String customerType) {
        this.customerType = customerType;
    }

    public String getDCode() {
        return this.dCode;
    }

    public void setDCode(String code) {
        this.dCode = code;
    }

    public String toString() {
        return new ToStringBuilder(this).append("dCode", getDCode())
                .append("customerType", getCustomerType())
                .toString();
    }

    /**
     * Compares dCode and then customerType, and two nulls in the same position count as equal. A
     * null argument fails the instanceof test and returns false.
     */
    public boolean equals(Object other) {
        if ( !(other instanceof PartDiscountPK)) {
            return false;
        }
        PartDiscountPK castOther = (PartDiscountPK) other;
        return new EqualsBuilder().append(this.getDCode(), castOther.getDCode())
                .append(this.getCustomerType(), castOther.getCustomerType())
                .isEquals();
    }

    /**
     * Hashes the same two fields in the same order as equals, so equal keys always hash alike.
     */
    public int hashCode() {
        return new HashCodeBuilder().append(getDCode())
                .append(getCustomerType())
                .toHashCode();
    }

}
