/*
 * Describes one expense account by number, type and description, with the account number as its
 * whole identity for equality, hashing and printing.
 */
package bb.access.po;

import java.io.Serializable;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

/**
 * Persistent expense account; PVFactory copies it to and from ExpenseAccountVO.
 */
public class ExpenseAccount extends PO implements Serializable {

    /**
     * Free text; nothing here checks it against any set of values.
     */
    private String type = "";
    /**
     * Empty by default, so every unset account shares one hash code and compares equal to the
     * others.
     */
    private String accountNumber = "";
    private String description = "";

    public ExpenseAccount() {
    }

    public String getType() {
        return this.type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getAccountNumber() {
        return this.accountNumber;
    }

    public void setAccountNumber(String accountNumber) {
        this.accountNumber = accountNumber;
    }

    public String getDescription() {
        return this.description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String toString() {
        return new ToStringBuilder(this)
            .append("accountNumber", getAccountNumber())
            .toString();
    }

    /**
     * Type and description play no part, so two accounts with the same number but different
     * descriptions count as the same account.
     */
    public boolean equals(Object other) {
        if (!(other instanceof ExpenseAccount)) return false;
        ExpenseAccount castOther = (ExpenseAccount) other;
        return new EqualsBuilder()
            .append(this.getAccountNumber(), castOther.getAccountNumber())
            .isEquals();
    }

    public int hashCode() {
        return new HashCodeBuilder()
            .append(getAccountNumber())
            .toHashCode();
    }
}
