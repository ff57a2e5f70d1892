/*
 * Holds a record joining two order-number and item-number pairs, torderNumber with titemNumber and
 * forderNumber with fitemNumber, together with a quantity, a Short linkOrRef, and last-change
 * user, date and time. Identity is the Long ii. Once ii is set, equality and hashing follow it;
 * while it is null, each instance equals only itself and hashes by identity.
 */
package bb.access.po;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

/**
 * Persistent refdoc; PVFactory copies it to and from RefdocVO.
 */
public class Refdoc extends PO implements Serializable {

    private Long ii;
    private String torderNumber = "";
    private String titemNumber = "";
    private String forderNumber = "";
    private String fitemNumber = "";
    private BigDecimal qty = BigDecimal.ZERO;
    /**
     * Boxed with no default, so this is null on a new instance, as is lastChangeTime; unboxing
     * either into a primitive then throws NullPointerException.
     */
    private Short linkOrRef;
    private Date lastChangeDate = new Date();
    private String lastChangeUser = "";
    private Integer lastChangeTime;

    public Refdoc() {
    }

    public Long getIi() {
        return this.ii;
    }

    public void setIi(Long ii) {
        this.ii = ii;
    }

    public String getTorderNumber() {
        return this.torderNumber;
    }

    public void setTorderNumber(String torderNumber) {
        this.torderNumber = torderNumber;
    }

    public String getTitemNumber() {
        return this.titemNumber;
    }

    public void setTitemNumber(String titemNumber) {
        this.titemNumber = titemNumber;
    }

    public String getForderNumber() {
        return this.forderNumber;
    }

    public void setForderNumber(String forderNumber) {
        this.forderNumber = forderNumber;
    }

    public String getFitemNumber() {
        return this.fitemNumber;
    }

    public void setFitemNumber(String fitemNumber) {
        this.fitemNumber = fitemNumber;
    }

    public BigDecimal getQty() {
        return this.qty;
    }

    public void setQty(BigDecimal qty) {
        this.qty = qty;
    }

    public Short getLinkOrRef() {
        return this.linkOrRef;
    }

    public void setLinkOrRef(Short linkOrRef) {
        this.linkOrRef = linkOrRef;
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

    public Integer getLastChangeTime() {
        return this.lastChangeTime;
    }

    public void setLastChangeTime(Integer lastChangeTime) {
        this.lastChangeTime = lastChangeTime;
    }

    public String toString() {
        return new ToStringBuilder(this)
            .append("ii", getIi())
            .toString();
    }

    public boolean equals(Object other) {
        if (!(other instanceof Refdoc)) return false;
        Refdoc castOther = (Refdoc) other;
        // Not yet stored (no ii): each one is its own reference document.
        if (getIi() == null || castOther.getIi() == null) return this == other;
        // Reached only when both ii values are non-null, so this is a plain Long.equals: ii 7
        // against ii 7 is true, and 7 against 8 is false.
        return new EqualsBuilder()
            .append(this.getIi(), castOther.getIi())
            .isEquals();
    }

    public int hashCode() {
        // Matches the identity check in equals: an unstored Refdoc hashes by
        // System.identityHashCode, so two such instances sit apart in a hash set just as equals
        // keeps them apart.
        if (getIi() == null) return System.identityHashCode(this);
        // For a set ii the hash is 17 times 37 plus the Long's hashCode, so ii 7 gives 629 + 7 =
        // 636, the same for every Refdoc with ii 7.
        return new HashCodeBuilder()
            .append(getIi())
            .toHashCode();
    }
}
