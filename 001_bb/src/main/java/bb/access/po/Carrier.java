/*
 * Carrier record keyed by a CarrierPK, carrying a carrier name, remarks and an account string.
 * Only the key feeds toString, equals and hashCode.
 */
package bb.access.po;

import bb.common.CarrierPK;

import java.io.Serializable;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

/**
 * Persistent carrier; PVFactory copies it to and from CarrierVO.
 */
public class Carrier extends PO implements Serializable {

    /**
     * Null until setPk; EqualsBuilder treats two null keys as equal, so unkeyed carriers match
     * each other.
     */
    private CarrierPK pk;
    private String carrier = "";
    private String remarks = "";
    /**
     * Not part of identity, like carrier and remarks.
     */
    private String carrierAccount = "";

    public Carrier() {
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

    /**
     * Delegates to CarrierPK's equals; carriers with equal keys but different remarks are equal.
     */
    public boolean equals(Object other) {
        if (!(other instanceof Carrier)) return false;
        Carrier castOther = (Carrier) other;
        return new EqualsBuilder()
            .append(this.getPk(), castOther.getPk())
            .isEquals();
    }

    /**
     * Consistent with equals because both use only the key.
     */
    public int hashCode() {
        return new HashCodeBuilder()
            .append(getPk())
            .toHashCode();
    }
}
