/*
 * Holds one serial number item, made of a composite key object and a certificate number. equals,
 * hashCode and toString read only the key.
 */
package bb.common;

import java.io.Serializable;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

/**
 * Value object of the serial number item, copied to and from bb.access.po.SerialNumberItem by PVFactory.
 */
public class SerialNumberItemVO extends VO implements Serializable {

    /**
     * The key has no initializer and stays null until setPk is called. Two items with null keys
     * compare equal, because EqualsBuilder treats two nulls as a match.
     */
    private SerialNumberItemPK pk;
    private String certificateNumber = "";

    public SerialNumberItemVO() {
    }

    public SerialNumberItemPK getPk() {
        return this.pk;
    }

    public void setPk(SerialNumberItemPK pk) {
        this.pk = pk;
    }

    public String getCertificateNumber() {
        return this.certificateNumber;
    }

    public void setCertificateNumber(String certificateNumber) {
        this.certificateNumber = certificateNumber;
    }

    public String toString() {
        return new ToStringBuilder(this)
            .append("pk", getPk())
            .toString();
    }

    public boolean equals(Object other) {
        if (!(other instanceof SerialNumberItemVO)) return false;
        SerialNumberItemVO castOther = (SerialNumberItemVO) other;
        return new EqualsBuilder()
            .append(this.getPk(), castOther.getPk())
            .isEquals();
    }

    /**
     * A null key adds nothing after the starting 17*37, so every keyless item hashes to 629.
     */
    public int hashCode() {
        return new HashCodeBuilder()
            .append(getPk())
            .toHashCode();
    }
}
