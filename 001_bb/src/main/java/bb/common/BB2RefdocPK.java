/*
 * Four-part key of forderNumber, fitemNumber, torderNumber and titemNumber; equals, hashCode and
 * toString each walk the fields in that same order, so equal keys hash alike and can serve in hash
 * maps and sets.
 */
package bb.common;

import java.io.Serializable;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

/**
 * Key of the bb2 refdoc; equal when all its fields are equal.
 */
public class BB2RefdocPK implements Serializable {

    /**
     * All four fields start null when the no-argument constructor is used; a null field matches
     * only another null field, so null and "" give different keys.
     */
    private String forderNumber;
    private String fitemNumber;
    private String torderNumber;
    private String titemNumber;

    public BB2RefdocPK() {
    }

    /**
     * Arguments go in field order; swapping the f pair and the t pair builds a different key, e.g.
     * ("A","1","B","2") and ("B","2","A","1") are not equal.
     */
    public BB2RefdocPK(String forderNumber, String fitemNumber, String torderNumber, String titemNumber) {
        this.forderNumber = forderNumber;
        this.fitemNumber = fitemNumber;
        this.torderNumber = torderNumber;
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

    public String toString() {
        return new ToStringBuilder(this)
            .append("forderNumber", getForderNumber())
            .append("fitemNumber", getFitemNumber())
            .append("torderNumber", getTorderNumber())
            .append("titemNumber", getTitemNumber())
            .toString();
    }

    /**
     * Any argument that is not a BB2RefdocPK, null included, gives false; otherwise all four
     * fields must match.
     */
    public boolean equals(Object other) {
        if (!(other instanceof BB2RefdocPK)) return false;
        BB2RefdocPK castOther = (BB2RefdocPK) other;
        return new EqualsBuilder()
            .append(this.getForderNumber(), castOther.getForderNumber())
            .append(this.getFitemNumber(), castOther.getFitemNumber())
            .append(this.getTorderNumber(), castOther.getTorderNumber())
            .append(this.getTitemNumber(), castOther.getTitemNumber())
            .isEquals();
    }

    /**
     * Appends the same fields as equals; adding a field to one without the other would let equal
     * keys hash differently.
     */
    public int hashCode() {
        return new HashCodeBuilder()
            .append(getForderNumber())
            .append(getFitemNumber())
            .append(getTorderNumber())
            .append(getTitemNumber())
            .toHashCode();
    }
}
