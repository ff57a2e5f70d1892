/*
 * Stores one settings record: two dates that start null, an int and two strings, plus the date and
 * user of the last change, all behind plain accessors. Identity is the id string, which equals,
 * hashCode and toString read. The dates and other values play no part in comparison, so two
 * records with the same id but different locked dates are equal.
 */
package bb.access.po;

import java.io.Serializable;
import java.util.Date;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

/**
 * Persistent general ledger settings; PVFactory copies it to and from GeneralLedgerSettingsVO.
 */
public class GeneralLedgerSettings extends PO implements Serializable {

    /**
     * Has no initializer, so this field and validTransactionDate read null until set, and they
     * must be checked before any date comparison.
     */
    private Date lockedTransactionDate;
    /**
     * A primitive int that starts at 0 and can never be null.
     */
    private int fy1 = 0;
    private Date validTransactionDate;
    /**
     * Stamped with the construction time; no method here refreshes it, so it changes only through
     * setLastChangeDate.
     */
    private Date lastChangeDate = new Date();
    private String lastChangeUser = "";
    private String cm2 = "";
    /**
     * Declared last but used as the sole key. Each new object starts with an empty id, so fresh
     * instances compare equal and share one hash until their ids are set.
     */
    private String id = "";

    public GeneralLedgerSettings() {
    }

    public Date getLockedTransactionDate() {
        return this.lockedTransactionDate;
    }

    public void setLockedTransactionDate(Date lockedTransactionDate) {
        this.lockedTransactionDate = lockedTransactionDate;
    }

    public int getFy1() {
        return this.fy1;
    }

    public void setFy1(int fy1) {
        this.fy1 = fy1;
    }

    public Date getValidTransactionDate() {
        return this.validTransactionDate;
    }

    public void setValidTransactionDate(Date validTransactionDate) {
        this.validTransactionDate = validTransactionDate;
    }

    public Date getLastChangeDate() {
        return this.lastChangeDate;
    }

    public void setLastChangeDate(Date lastChangeDate) {
        this.lastChangeDate = lastChangeDate;
    }

    public String getLastChangeUser() {
        return this.lastChangeUser;
    }

    public void setLastChangeUser(String lastChangeUser) {
        this.lastChangeUser = lastChangeUser;
    }

    public String getCm2() {
        return this.cm2;
    }

    public void setCm2(String cm2) {
        this.cm2 = cm2;
    }

    public String getId() {
        return this.id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String toString() {
        return new ToStringBuilder(this)
            .append("id", getId())
            .toString();
    }

    public boolean equals(Object other) {
        if (!(other instanceof GeneralLedgerSettings)) return false;
        GeneralLedgerSettings castOther = (GeneralLedgerSettings) other;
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
