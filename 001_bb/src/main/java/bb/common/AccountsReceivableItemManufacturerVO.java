/*
 * Holds a manufacturer part number and name for a receivable item, keyed by an
 * AccountsReceivableItemManufacturerPK; identity, hashing and the printed form all come from that
 * key alone.
 */
package bb.common;

import java.io.Serializable;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

/**
 * Value object of the accounts receivable item manufacturer, copied to and from bb.access.po.AccountsReceivableItemManufacturer by PVFactory.
 */
public class AccountsReceivableItemManufacturerVO extends VO implements Serializable {

    /**
     * The two texts start empty rather than null, while pk starts null until setPk is called.
     */
    private String manufacturerPartNumber = "";
    private String manufacturerName = "";
    private AccountsReceivableItemManufacturerPK pk;

    public AccountsReceivableItemManufacturerVO() {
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

    /**
     * Prints only the key, so two objects with different names or part numbers can print alike.
     */
    public String toString() {
        return new ToStringBuilder(this)
            .append("pk", getPk())
            .toString();
    }

    /**
     * Equal when the keys are equal, whatever the part number and name: two objects whose pk is
     * null both count as equal, and a null or foreign argument gives false.
     */
    public boolean equals(Object other) {
        if (!(other instanceof AccountsReceivableItemManufacturerVO)) return false;
        AccountsReceivableItemManufacturerVO castOther = (AccountsReceivableItemManufacturerVO) other;
        return new EqualsBuilder()
            .append(this.getPk(), castOther.getPk())
            .isEquals();
    }

    public int hashCode() {
        return new HashCodeBuilder()
            .append(getPk())
            .toHashCode();
    }
}
