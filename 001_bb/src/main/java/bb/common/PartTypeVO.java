/*
 * Holds a part type code, its description and an id, with toString, equals and hashCode all based
 * on id alone.
 */
package bb.common;

import java.io.Serializable;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

/**
 * Value object of the part type, copied to and from bb.access.po.PartType by PVFactory.
 */
public class PartTypeVO extends VO implements Serializable {

    private String partType = "";
    private String description = "";
    /**
     * Starts as an empty string rather than null, so two new VOs share the same id and compare
     * equal before either is given one.
     */
    private String id = "";

    public PartTypeVO() {
    }

    public String getPartType() {
        return this.partType;
    }

    public void setPartType(String partType) {
        this.partType = partType;
    }

    public String getDescription() {
        return this.description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getId() {
        return this.id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String toString() {
        return new ToStringBuilder(this)
            .append("id", getId())
            .toString();
    }

    /**
     * partType and description are ignored: two VOs with id "1" but types "A" and "B" are equal,
     * and a HashSet keeps just the first. A null or non-PartTypeVO argument returns false.
     */
    public boolean equals(Object other) {
        if (!(other instanceof PartTypeVO)) return false;
        PartTypeVO castOther = (PartTypeVO) other;
        return new EqualsBuilder()
            .append(this.getId(), castOther.getId())
            .isEquals();
    }

    public int hashCode() {
        return new HashCodeBuilder()
            .append(getId())
            .toHashCode();
    }
}
