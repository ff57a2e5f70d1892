/*
 * Holds a manufacturer part number and name for one receivable item, identified only by a
 * composite key object. Equality, hashing and the string form all read just that key, so the two
 * text fields can change without affecting how the object behaves in sets or as a map key.
 */
package bb.access.po;

import bb.common.AccountsReceivableItemManufacturerPK;

import java.io.Serializable;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

/**
 * Persistent accounts receivable item manufacturer; PVFactory copies it to and from AccountsReceivableItemManufacturerVO.
 */
public class AccountsReceivableItemManufacturer extends PO implements Serializable {

    private String manufacturerPartNumber = "";
    private String manufacturerName = "";
    /**
     * Null until setPk is called, so two freshly built instances compare equal.
     */
    private AccountsReceivableItemManufacturerPK pk;

    public AccountsReceivableItemManufacturer() {
    }

    public String getManufacturerPartNumber() {
        return this.manufacturerPartNumber;
    }

    public void setManufacturerPartNumber(String manufacturerPartNumber) {
        this.manufacturerPartNumber = manufacturerPartNumber;
    }

    public String getManufacturerName() {
        return this.manufacturerName;
    }

    public void setManufacturerName(String manufacturerName) {
        this.manufacturerName = manufacturerName;
    }

    public AccountsReceivableItemManufacturerPK getPk() {
        return this.pk;
    }

    public void setPk(AccountsReceivableItemManufacturerPK pk) {
        this.pk = pk;
    }

    public String toString() {
        return new ToStringBuilder(this)
            .append("pk", getPk())
            .toString();
    }

    /**
     * The instanceof test also returns false for null; the key comparison then delegates to the
     * key class's own equals.
     */
    public boolean equals(Object other) {
        if (!(other instanceof AccountsReceivableItemManufacturer)) return false;
        AccountsReceivableItemManufacturer castOther = (AccountsReceivableItemManufacturer) other;
        return new EqualsBuilder()
            .append(this.getPk(), castOther.getPk())
            .isEquals();
    }

    /**
     * Reads the same single field as equals, so the two stay consistent; changing pk while the
     * object is held in a HashSet or used as a HashMap key leaves it filed under its old hash.
     */
    public int hashCode() {
        return new HashCodeBuilder()
            .append(getPk())
            .toHashCode();
    }
}
