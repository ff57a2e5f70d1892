/*
 * Holds one part description text for a key of part, type and language, together with a version
 * number and status. It compares, hashes and prints by pk only, so the text, version and status
 * never affect equality.
 */
package bb.common;

import java.io.Serializable;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

/**
 * Value object of the part description, copied to and from bb.access.po.PartDescription by PVFactory.
 */
public class PartDescriptionVO extends VO implements Serializable {

    private String description = "";
    private PartDescriptionPK pk;
    /**
     * A boxed Integer that starts null; this class neither increments nor compares it.
     */
    private Integer version;
    private String status = "";

    public PartDescriptionVO() {
    }

    public String getDescription() {
        return this.description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public PartDescriptionPK getPk() {
        return this.pk;
    }

    public void setPk(PartDescriptionPK pk) {
        this.pk = pk;
    }

    public Integer getVersion() {
        return this.version;
    }

    public void setVersion(Integer version) {
        this.version = version;
    }

    public String getStatus() {
        return this.status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String toString() {
        return new ToStringBuilder(this)
            .append("pk", getPk())
            .toString();
    }

    public boolean equals(Object other) {
        // Equal only when the PartDescriptionPK values match field by field. For example, the same
        // part number and type with different language codes gives false.
        if (!(other instanceof PartDescriptionVO)) return false;
        PartDescriptionVO castOther = (PartDescriptionVO) other;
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
