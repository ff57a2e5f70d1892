/*
 * A composite key made of an NCR number and the Integer ii. Its equals, hashCode and toString are
 * all built from both parts, so it can serve as a map or set key.
 */
package bb.common;

import java.io.Serializable;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

public class NonConformanceQuantityPK implements Serializable {
    private String ncrNumber;
    private Integer ii;

    public NonConformanceQuantityPK(String ncrNumber, Integer ii) {
        this.ncrNumber = ncrNumber;
        this.ii = ii;
    }

    public NonConformanceQuantityPK() {
    }

    public String getNcrNumber() {
        return ncrNumber;
    }

    public void setNcrNumber(String ncrNumber) {
        this.ncrNumber = ncrNumber;
    }

    public Integer getIi() {
        return ii;
    }

    public void setIi(Integer ii) {
        this.ii = ii;
    }

    public String toString() {
        return new ToStringBuilder(this)
                .append("ncrNumber", this.getNcrNumber())
                .append("ii", this.getIi()).toString();
    }

    /**
     * Two keys are equal only when both ncrNumber and ii match. Null parts compare equal to null,
     * so two keys built with the no-arg constructor are equal.
     */
    public boolean equals(Object other) {
        if (!(other instanceof NonConformanceQuantityPK))
            return false;
        NonConformanceQuantityPK castOther = (NonConformanceQuantityPK) other;
        return new EqualsBuilder().append(this.getNcrNumber(),
                castOther.getNcrNumber()).append(this.getIi(),
                castOther.getIi()).isEquals();
    }

    /**
     * Hashes the same two fields as equals, so equal keys hash alike. Changing either field
     * through its setter while the key sits in a hashed collection leaves it in the wrong bucket.
     */
    public int hashCode() {
        return new HashCodeBuilder().append(this.getNcrNumber()).append(
                this.getIi()).toHashCode();
    }
}
