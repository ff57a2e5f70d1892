/*
 * Holds one persisted record as a key object plus a bpId string, with getters and setters that
 * only read and replace fields. Identity comes from the key alone: equals, hashCode and toString
 * all read getPk(), so bpId never affects comparison or hashing.
 */
package bb.access.po;

import bb.common.PartBoilerplatePK;

import java.io.Serializable;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

/**
 * Persistent part boilerplate; PVFactory copies it to and from PartBoilerplateVO.
 */
public class PartBoilerplate extends PO implements Serializable {

    private PartBoilerplatePK pk;

    /**
     * Starts as the empty string rather than null, so a new instance reports "" until setBpId is
     * called; the setter still accepts null.
     */
    private String bpId = "";

    public PartBoilerplate() {
    }

    public PartBoilerplatePK getPk() {
        return this.pk;
    }

    public void setPk(PartBoilerplatePK pk) {
        this.pk = pk;
    }

    public String getBpId() {
        return this.bpId;
    }

    public void setBpId(String bpId) {
        this.bpId = bpId;
    }

    public String toString() {
        return new ToStringBuilder(this)
            .append("pk", getPk())
            .toString();
    }

    public boolean equals(Object other) {
        if (!(other instanceof PartBoilerplate)) return false;
        PartBoilerplate castOther = (PartBoilerplate) other;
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
