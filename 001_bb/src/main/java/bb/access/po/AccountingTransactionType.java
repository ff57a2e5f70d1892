/*
 * Pairs a transaction-type code with a description, and uses the code alone for equality, hashing
 * and string output.
 */
package bb.access.po;

import java.io.Serializable;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

public class AccountingTransactionType  extends PO implements Serializable {
    /**
     * Sole identity key; it starts null, so a new instance has no code until setTransactionType is
     * called.
     */
    private String transactionType;
    /**
     * Not part of equals or hashCode, so changing the text never changes identity.
     */
    private String description;

    /**
     * @return Returns the description.
     */
    public String getDescription() {
        return description;
    }
    /**
     * @param transactionType The transactionType to set.
     */
    public void setTransactionType(String transactionType) {
        this.transactionType = transactionType;
    }
    /**
     * @param description The description to set.
     */
    public void setDescription(String description) {
        this.description = description;
    }
    /**
     * @return Returns the transactionType.
     */
    public String getTransactionType() {
        return transactionType;
    }

    public String toString() {
        return new ToStringBuilder(this)
            .append("transactionType", getTransactionType())
            .toString();
    }

    /**
     * @see java.lang.Object#equals(Object)
     */
    public boolean equals(Object other) {
        if ( !(other instanceof AccountingTransactionType) ) return false;
        AccountingTransactionType castOther = (AccountingTransactionType) other;
        // Two instances whose codes are both null compare equal, because EqualsBuilder treats a
        // pair of nulls as a match.
        return new EqualsBuilder()
            .append(this.getTransactionType(), castOther.getTransactionType())
            .isEquals();
    }

    /**
     * @see java.lang.Object#hashCode()
     */
    public int hashCode() {
        // Hashes the code only, consistent with equals; a null code still hashes without error.
        return new HashCodeBuilder()
            .append(getTransactionType())
            .toHashCode();
    }
}
