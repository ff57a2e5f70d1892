/*
 * Links a part key to one boilerplate id as a mutable bean. Equality, hashing and the string form
 * use pk alone, so bpId can change without changing how the object compares or where it sits in a
 * hash set.
 */
package bb.common;

import java.io.Serializable;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

/**
 * Value object of the part boilerplate, copied to and from bb.access.po.PartBoilerplate by PVFactory.
 */
public class PartBoilerplateVO extends VO implements Serializable {

    private PartBoilerplatePK pk;

    private String bpId = "";

    public PartBoilerplateVO() {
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
        if (!(other instanceof PartBoilerplateVO)) return false;
        PartBoilerplateVO castOther = (PartBoilerplateVO) other;
        return new EqualsBuilder()
            .append(this.getPk(), castOther.getPk())
            .isEquals();
    }

    /**
     * A null pk hashes to 629 (17 * 37 under HashCodeBuilder defaults), and two objects with a
     * null pk are equal.
     */
    public int hashCode() {
        return new HashCodeBuilder()
            .append(getPk())
            .toHashCode();
    }
}
