/*
 * Holds a manufacturer part number and name under a composite key for one accounts payable item.
 * Only pk feeds equals, hashCode and toString, so the part number and name never affect set
 * membership or log output.
 */
package bb.common;

import java.io.Serializable;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

/**
 * Value object of the accounts payable item manufacturer, copied to and from bb.access.po.AccountsPayableItemManufacturer by PVFactory.
 */
public class AccountsPayableItemManufacturerVO extends VO implements Serializable {

    /**
     * pk starts null, and EqualsBuilder counts two null keys as equal. In a HashSet, every unkeyed
     * instance collapses into one entry.
     */
    private AccountsPayableItemManufacturerPK pk;
    private String manufacturerPartNumber = "";
    private String manufacturerName = "";

    public AccountsPayableItemManufacturerVO() {
    }

    public AccountsPayableItemManufacturerPK getPk() {
        return this.pk;
    }

    public void setPk(AccountsPayableItemManufacturerPK pk) {
        this.pk = pk;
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

    public String toString() {
        return new ToStringBuilder(this)
            .append("pk", getPk())
            .toString();
    }

    public boolean equals(Object other) {
        if (!(other instanceof AccountsPayableItemManufacturerVO)) return false;
        AccountsPayableItemManufacturerVO castOther = (AccountsPayableItemManufacturerVO) other;
        return new EqualsBuilder()
            .append(this.getPk(), castOther.getPk())
            .isEquals();
    }

    /**
     * The hash depends on pk. Setting a new pk on an instance already in a HashSet leaves it in
     * its old bucket, where contains and remove miss it, so set pk before adding.
     */
    public int hashCode() {
        return new HashCodeBuilder()
            .append(getPk())
            .toHashCode();
    }
}
