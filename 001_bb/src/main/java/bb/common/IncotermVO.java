/*
 * Represents an incoterm as an id with a description, identified by the id alone in equals,
 * hashCode and toString.
 */
package bb.common;

import java.io.Serializable;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

/**
 * Value object of the incoterm, copied to and from bb.access.po.Incoterm by PVFactory.
 */
public class IncotermVO extends VO implements Serializable {

    /**
     * Defaults to the empty string, so every instance whose id was never set equals every other
     * such instance, whatever its description.
     */
    private String id = "";
    private String description = "";

    public IncotermVO() {
    }

    public String getId() {
        return this.id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getDescription() {
        return this.description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String toString() {
        return new ToStringBuilder(this)
            .append("id", getId())
            .toString();
    }

    /**
     * The description is ignored, so two incoterms with the same id but different descriptions are
     * equal.
     */
    public boolean equals(Object other) {
        if (!(other instanceof IncotermVO)) return false;
        IncotermVO castOther = (IncotermVO) other;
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
