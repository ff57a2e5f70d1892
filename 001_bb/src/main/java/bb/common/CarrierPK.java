/*
 * A two-part key made of an address id and a sequence string, both null until set. equals,
 * hashCode and toString all read both parts, so two keys match only when each part matches, and
 * null matches null.
 */
package bb.common;

import java.io.Serializable;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

/**
 * Key of the carrier; equal when all its fields are equal.
 */
public class CarrierPK implements Serializable {

    private String addressId;
    private String seq;

    public CarrierPK() {
    }

    public String getAddressId() {
        return this.addressId;
    }

    public void setAddressId(String addressId) {
        this.addressId = addressId;
    }

    public String getSeq() {
        return this.seq;
    }

    public void setSeq(String seq) {
        this.seq = seq;
    }

    public String toString() {
        return new ToStringBuilder(this)
            .append("addressId", getAddressId())
            .append("seq", getSeq())
            .toString();
    }

    /**
     * EqualsBuilder checks each pair for null and then calls equals, so keys with addressId "A1"
     * and seq null equal each other but not a key with seq "1".
     */
    public boolean equals(Object other) {
        if (!(other instanceof CarrierPK)) return false;
        CarrierPK castOther = (CarrierPK) other;
        return new EqualsBuilder()
            .append(this.getAddressId(), castOther.getAddressId())
            .append(this.getSeq(), castOther.getSeq())
            .isEquals();
    }

    /**
     * With both parts null the result is 17 × 37 × 37 = 23273, from the builder's default seed and
     * multiplier; a part that is set adds its own String hash at its step.
     */
    public int hashCode() {
        return new HashCodeBuilder()
            .append(getAddressId())
            .append(getSeq())
            .toHashCode();
    }
}
