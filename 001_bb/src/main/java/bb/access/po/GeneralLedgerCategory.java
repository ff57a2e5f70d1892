/*
 * Holds a ledger category: an id, a name, a type string and two strings for debit and credit
 * accounts, each read and written through plain accessors. Identity rests on id alone, which
 * equals, hashCode and toString read, so renaming a category or changing its accounts never
 * changes which objects it equals.
 */
package bb.access.po;

import java.io.Serializable;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

/**
 * Persistent category of general ledger entries; PVFactory copies it to and from GeneralLedgerCategoryVO.
 */
public class GeneralLedgerCategory extends PO implements Serializable {

    private String id = "";
    private String name = "";
    private String glType = "";
    /**
     * Each account list is a single string, not a collection; the class neither splits nor
     * validates it, so its format is whatever the writer stores.
     */
    private String debitAccounts = "";
    private String creditAccounts = "";

    public GeneralLedgerCategory() {
    }

    public String getId() {
        return this.id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return this.name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getGlType() {
        return this.glType;
    }

    public void setGlType(String glType) {
        this.glType = glType;
    }

    public String getDebitAccounts() {
        return this.debitAccounts;
    }

    public void setDebitAccounts(String debitAccounts) {
        this.debitAccounts = debitAccounts;
    }

    public String getCreditAccounts() {
        return this.creditAccounts;
    }

    public void setCreditAccounts(String creditAccounts) {
        this.creditAccounts = creditAccounts;
    }

    public String toString() {
        return new ToStringBuilder(this)
            .append("id", getId())
            .toString();
    }

    /**
     * Compares ids with EqualsBuilder, so two categories that still have empty default ids are
     * equal, as are two with null ids; differing names or accounts do not matter.
     */
    public boolean equals(Object other) {
        if (!(other instanceof GeneralLedgerCategory)) return false;
        GeneralLedgerCategory castOther = (GeneralLedgerCategory) other;
        return new EqualsBuilder()
            .append(this.getId(), castOther.getId())
            .isEquals();
    }

    public int hashCode() {
        return new HashCodeBuilder()
            .append(getId())
            .toHashCode();
    }
}
