/*
 * Pairs a certificate number with a composite SerialNumberItemPK, and equals, hashCode and
 * toString use only pk. SerialNumber keeps these objects in a HashSet, which locates each one by a
 * hash taken from pk at lookup time.
 */
package bb.access.po;

import bb.common.SerialNumberItemPK;

import java.io.Serializable;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

/**
 * Persistent serial number item; PVFactory copies it to and from SerialNumberItemVO.
 */
public class SerialNumberItem extends PO implements Serializable {

    /**
     * Null until setPk is called. HashCodeBuilder accepts null, so a null pk still gives a hash
     * code, and equals treats two null keys as equal.
     */
    private SerialNumberItemPK pk;
    private String certificateNumber = "";

    public SerialNumberItem() {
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
        if (!(other instanceof SerialNumberItem)) return false;
        SerialNumberItem castOther = (SerialNumberItem) other;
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
