/*
 * Pairs a NonConformanceCodeDescriptionPK key with a description string, as a VO whose identity is
 * the key alone.
 */
package bb.common;

import java.io.Serializable;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;

public class NonConformanceCodeDescriptionVO extends VO implements Serializable {
    private NonConformanceCodeDescriptionPK pk;
    private String description = "";

    public NonConformanceCodeDescriptionVO() {
    }

    public NonConformanceCodeDescriptionVO(NonConformanceCodeDescriptionPK pk,
            String description) {
        this.pk = pk;
        this.description = description;
    }

    /**
     * Equality and hashCode use only pk. Two objects with the same key but different descriptions
     * are equal and hash alike, and two objects that both have a null pk also compare equal. The
     * instanceof test lets subclasses match too.
     */
    public boolean equals(Object other) {
        if (!(other instanceof NonConformanceCodeDescriptionVO))
            return false;
        NonConformanceCodeDescriptionVO castOther = (NonConformanceCodeDescriptionVO) other;
        return new EqualsBuilder().append(this.pk, castOther.pk).isEquals();
    }

    public int hashCode() {
        return new HashCodeBuilder().append(pk).toHashCode();
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public NonConformanceCodeDescriptionPK getPk() {
        return pk;
    }

    public void setPk(NonConformanceCodeDescriptionPK pk) {
        this.pk = pk;
    }
}
