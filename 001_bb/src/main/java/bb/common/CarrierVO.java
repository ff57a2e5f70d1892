/*
 * Holds one carrier record: a CarrierPK key plus carrier, remarks and account text. Identity is
 * the key alone. equals and hashCode hand the comparison to CarrierPK, so two records with the
 * same key but different text are equal.
 */
package bb.common;

import java.io.Serializable;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

/**
 * Value object of the carrier, copied to and from bb.access.po.Carrier by PVFactory.
 */
public class CarrierVO extends VO implements Serializable {

    /**
     * Null until setPk is called, unlike the text fields, which start empty; two records that both
     * lack a key count as equal, because the builder treats two nulls as the same.
     */
    private CarrierPK pk;
    private String carrier = "";
    private String remarks = "";
    private String carrierAccount = "";

    public CarrierVO() {
    }

    public CarrierPK getPk() {
        return this.pk;
    }

    public void setPk(CarrierPK pk) {
        this.pk = pk;
    }

    public String getCarrier() {
        return this.carrier;
    }

    public void setCarrier(String carrier) {
        this.carrier = carrier;
    }

    public String getRemarks() {
        return this.remarks;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public String getCarrierAccount() {
        return this.carrierAccount;
    }

    public void setCarrierAccount(String carrierAccount) {
        this.carrierAccount = carrierAccount;
    }

    public String toString() {
        return new ToStringBuilder(this)
            .append("pk", getPk())
            .toString();
    }

    public boolean equals(Object other) {
        if (!(other instanceof CarrierVO)) return false;
        CarrierVO castOther = (CarrierVO) other;
        return new EqualsBuilder()
            .append(this.getPk(), castOther.getPk())
            .isEquals();
    }

    /**
     * Uses CarrierPK.hashCode, so records with equal keys hash alike; with no key set the result
     * is 17 × 37 = 629.
     */
    public int hashCode() {
        return new HashCodeBuilder()
            .append(getPk())
            .toHashCode();
    }
}
