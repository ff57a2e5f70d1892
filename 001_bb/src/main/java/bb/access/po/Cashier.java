/*
 * Cashier record keyed by its cashier string, with first and last name. Only the cashier field
 * drives toString, equals and hashCode.
 */
package bb.access.po;

import java.io.Serializable;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

/**
 * Persistent cashier; PVFactory copies it to and from CashierVO.
 */
public class Cashier extends PO implements Serializable {

    /**
     * Identity field, "" by default, so new cashiers compare equal until it is set.
     */
    private String cashier = "";
    /**
     * The names play no part in identity, so renaming a cashier does not change its hash.
     */
    private String firstName = "";
    private String lastName = "";

    public Cashier() {
    }

    public String getCashier() {
        return this.cashier;
    }

    public void setCashier(String cashier) {
        this.cashier = cashier;
    }

    public String getFirstName() {
        return this.firstName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public String getLastName() {
        return this.lastName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public String toString() {
        return new ToStringBuilder(this)
            .append("cashier", getCashier())
            .toString();
    }

    /**
     * For example, cashier "C1" named one way and cashier "C1" named another way are equal.
     */
    public boolean equals(Object other) {
        if (!(other instanceof Cashier)) return false;
        Cashier castOther = (Cashier) other;
        return new EqualsBuilder()
            .append(this.getCashier(), castOther.getCashier())
            .isEquals();
    }

    /**
     * Hashes the same field equals compares, so equal cashiers share a hash code.
     */
    public int hashCode() {
        return new HashCodeBuilder()
            .append(getCashier())
            .toHashCode();
    }
}
