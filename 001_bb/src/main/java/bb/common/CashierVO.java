/*
 * Holds one cashier record: a cashier code plus a first and last name, all starting empty.
 * Equality, hashing and the text form use only the cashier code, so records that compare equal may
 * still have different names.
 */
package bb.common;

import java.io.Serializable;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

/**
 * Value object of the cashier, copied to and from bb.access.po.Cashier by PVFactory.
 */
public class CashierVO extends VO implements Serializable {

    private String cashier = "";
    private String firstName = "";
    private String lastName = "";

    public CashierVO() {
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

    public boolean equals(Object other) {
        // Null and objects of other types return false before the cast, so the cast never throws.
        if (!(other instanceof CashierVO)) return false;
        CashierVO castOther = (CashierVO) other;
        return new EqualsBuilder()
            .append(this.getCashier(), castOther.getCashier())
            .isEquals();
    }

    /**
     * Hashes the cashier code alone, matching equals; an empty code gives 17 × 37 + 0 = 629, since
     * the empty string hashes to 0.
     */
    public int hashCode() {
        return new HashCodeBuilder()
            .append(getCashier())
            .toHashCode();
    }
}
