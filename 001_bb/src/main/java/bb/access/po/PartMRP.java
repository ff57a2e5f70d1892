/*
 * Holds five string flags for a part keyed by a PartPK, filled either all at once through the
 * six-argument constructor or field by field through setters, with equality, hashing and toString
 * depending on pk alone.
 */
package bb.access.po;

import bb.common.PartPK;

import java.io.Serializable;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

public class PartMRP extends PO implements Serializable{
    private PartPK pk;
    /**
     * No field has an initializer, so the no-argument constructor leaves the key and all five
     * strings null, unlike the other records here that default their strings to empty.
     */
    private String makeBuy;
    private String floorStock;
    private String doNotUseInMrp;
    private String doNotIssueToWo;
    private String doNotKeepInInventory;

    /**
     * Assigns each argument straight to its field with no checks; swapping two of the five String
     * arguments at a call site still compiles.
     */
    public PartMRP(PartPK pk, String makeBuy, String floorStock, String doNotUseInMrp, String doNotIssueToWo, String doNotKeepInInventory) {
        this.pk = pk;
        this.makeBuy = makeBuy;
        this.floorStock = floorStock;
        this.doNotUseInMrp = doNotUseInMrp;
        this.doNotIssueToWo = doNotIssueToWo;
        this.doNotKeepInInventory = doNotKeepInInventory;
    }

    public PartMRP() {
    }

    public PartPK getPk() {
        return pk;
    }

    public void setPk(PartPK pk) {
        this.pk = pk;
    }

    public java.lang.String getMakeBuy() {
        return makeBuy;
    }

    public void setMakeBuy(java.lang.String makeBuy) {
        this.makeBuy = makeBuy;
    }

    public java.lang.String getFloorStock() {
        return floorStock;
    }

    public void setFloorStock(java.lang.String floorStock) {
        this.floorStock = floorStock;
    }

    public java.lang.String getDoNotUseInMrp() {
        return doNotUseInMrp;
    }

    public void setDoNotUseInMrp(java.lang.String doNotUseInMrp) {
        this.doNotUseInMrp = doNotUseInMrp;
    }

    public java.lang.String getDoNotIssueToWo() {
        return doNotIssueToWo;
    }

    public void setDoNotIssueToWo(java.lang.String doNotIssueToWo) {
        this.doNotIssueToWo = doNotIssueToWo;
    }

    public java.lang.String getDoNotKeepInInventory() {
        return doNotKeepInInventory;
    }

    public void setDoNotKeepInInventory(java.lang.String doNotKeepInInventory) {
        this.doNotKeepInInventory = doNotKeepInInventory;
    }

    /**
     * To string
     *
     * @return String
     */
    public String toString() {
        return new ToStringBuilder(this)
                .append("pk", getPk())
                .toString();
    }

    /**
     * Equals wrapper
     *
     * @param other Object
     * @return boolean
     */
    public boolean equals(Object other) {
        // An identity check returns true at once for the same object; otherwise instanceof rejects
        // null and other types and EqualsBuilder compares keys, treating two null keys as equal.
        if ( this == other ) return true;
        if ( !(other instanceof PartMRP) ) return false;
        PartMRP castOther = (PartMRP) other;
		return new EqualsBuilder()
            .append(this.getPk(), castOther.getPk())
            .isEquals();
    }

    /**
     * Get hash code
     *
     * @return int
     */
    public int hashCode() {
        // Hashes the key alone to stay consistent with equals; a null key yields 629,
        // HashCodeBuilder's seed 17 times its multiplier 37.
        return new HashCodeBuilder()
            .append(getPk())
            .toHashCode();
    }

}
