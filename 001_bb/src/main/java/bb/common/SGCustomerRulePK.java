/*
 * Holds the two-part key of a customer rule: a rule number and the customer it belongs to. Both
 * fields start as empty strings. A key from the no-argument constructor therefore equals new
 * SGCustomerRulePK("", ""), not a key holding nulls.
 */
package bb.common;

import java.io.Serializable;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

/**
 * @stereotype Value Object
 */
public class SGCustomerRulePK implements Serializable {

    private String ruleNumber = "";
    private String customer = "";
    
    /**
     * @stereotype Constructor
     */
    public SGCustomerRulePK() {
    }

    /**
     * @stereotype Constructor
     */
    public SGCustomerRulePK(String ruleNumber, String customer) {
        // Passing null here overrides the empty-string default; such a key matches only keys whose
        // same field is also null.
        this.ruleNumber = ruleNumber;
        this.customer = customer;
    }

    /**
     * @return String
     * @stereotype property
     */
    public String getRuleNumber() {
        return ruleNumber;
    }

    /**
     * @param ruleNumber String
     * @stereotype property
     */
    public void setRuleNumber(String ruleNumber) {
        this.ruleNumber = ruleNumber;
    }

    /**
     * @return String
     * @stereotype property
     */
    public String getCustomer() {
        return customer;
    }

    /**
     * @param customer String
     * @stereotype property
     */
    public void setCustomer(String customer) {
        this.customer = customer;
    }

    /* (non-Javadoc)
     * @see java.lang.Object#equals(Object)
     */
    public boolean equals(Object obj) {
        // The type test also turns away null, so equals(null) returns false. There is no
        // same-reference shortcut, but comparing a key with itself still succeeds field by field.
        if ((obj instanceof SGCustomerRulePK) == false)
            return false;
        SGCustomerRulePK castOther = (SGCustomerRulePK)obj;
        return new EqualsBuilder().append(this.getRuleNumber(), castOther.getRuleNumber()).append(this.getCustomer(), castOther.getCustomer()).isEquals();
    }

    /* (non-Javadoc)
     * @see java.lang.Object#hashCode()
     */
    public int hashCode() {
        // Hashes rule number then customer, the same fields and order that equals uses.
        return new HashCodeBuilder().append(this.getRuleNumber()).append(this.getCustomer()).toHashCode();
    }

    /* (non-Javadoc)
     * @see java.lang.Object#toString()
     */
    public String toString() {
        return new ToStringBuilder(this).append("ruleNumber", getRuleNumber()).append("customer", getCustomer()).toString();
    }

}
