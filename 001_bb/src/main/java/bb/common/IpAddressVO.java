/*
 * Holds a pair of Long bounds, startIp and endIp, under the key ii, and compares, hashes and
 * prints itself by ii alone.
 */
package bb.common;

import java.io.Serializable;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

/**
 * Value object of the ip address, copied to and from bb.access.po.IpAddress by PVFactory.
 */
public class IpAddressVO extends VO implements Serializable {

    /**
     * Starts null. equals, hashCode and toString read only this field and ignore both bounds.
     */
    private Long ii;
    private Long startIp;
    private Long endIp;

    public IpAddressVO() {
    }

    public Long getIi() {
        return this.ii;
    }

    public void setIi(Long ii) {
        this.ii = ii;
    }

    public Long getStartIp() {
        return this.startIp;
    }

    public void setStartIp(Long startIp) {
        this.startIp = startIp;
    }

    public Long getEndIp() {
        return this.endIp;
    }

    public void setEndIp(Long endIp) {
        this.endIp = endIp;
    }

    public String toString() {
        return new ToStringBuilder(this)
            .append("ii", getIi())
            .toString();
    }

    /**
     * Two objects with the same ii are equal whatever their bounds. Two with a null ii are equal
     * too, because EqualsBuilder counts two nulls as a match.
     */
    public boolean equals(Object other) {
        if (!(other instanceof IpAddressVO)) return false;
        IpAddressVO castOther = (IpAddressVO) other;
        return new EqualsBuilder()
            .append(this.getIi(), castOther.getIi())
            .isEquals();
    }

    /**
     * Built from ii only, so it agrees with equals. Changing ii while the object is in a HashSet
     * leaves it under its old hash.
     */
    public int hashCode() {
        return new HashCodeBuilder()
            .append(getIi())
            .toHashCode();
    }
}
