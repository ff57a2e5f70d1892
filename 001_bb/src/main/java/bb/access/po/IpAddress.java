/*
 * Holds a numeric start and end ip value keyed by ii, with equality, hashing and text form all
 * based on ii alone.
 */
package bb.access.po;

import java.io.Serializable;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

/**
 * Persistent ip address; PVFactory copies it to and from IpAddressVO.
 */
public class IpAddress extends PO implements Serializable {

    /**
     * Sole identity field: two objects with the same ii but different start and end values are
     * equal, and two with a null ii are equal too.
     */
    private Long ii;
    private Long startIp;
    private Long endIp;

    public IpAddress() {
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

    public boolean equals(Object other) {
        if (!(other instanceof IpAddress)) return false;
        IpAddress castOther = (IpAddress) other;
        return new EqualsBuilder()
            .append(this.getIi(), castOther.getIi())
            .isEquals();
    }

    /**
     * With the builder's defaults, an ii of 5 hashes to 17*37+5 = 634 and a null ii to 629, so
     * keep ii fixed while the object sits in a hash-based set.
     */
    public int hashCode() {
        return new HashCodeBuilder()
            .append(getIi())
            .toHashCode();
    }
}
