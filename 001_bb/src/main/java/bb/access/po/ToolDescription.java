/*
 * Holds one description text of a tool under a PartDescriptionPK, plus a version number, as a
 * mutable bean. equals, hashCode and toString use only pk, so the text itself plays no part in
 * identity.
 */
package bb.access.po;

import bb.common.PartDescriptionPK;

import java.io.Serializable;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

/**
 * Persistent tool description; PVFactory copies it to and from ToolDescriptionVO.
 */
public class ToolDescription extends PO implements Serializable {

    private String description = "";
    private PartDescriptionPK pk;
    /**
     * version has no default and stays null until set.
     */
    private Integer version;

    public ToolDescription() {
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

    public String toString() {
        return new ToStringBuilder(this)
            .append("pk", getPk())
            .toString();
    }

    /**
     * Two descriptions with the same key are equal even when their texts differ; when both keys
     * are null, they are equal too.
     */
    public boolean equals(Object other) {
        if (!(other instanceof ToolDescription)) return false;
        ToolDescription castOther = (ToolDescription) other;
        return new EqualsBuilder()
            .append(this.getPk(), castOther.getPk())
            .isEquals();
    }

    /**
     * Hashes pk alone, matching equals, so instances with equal keys land in the same bucket.
     */
    public int hashCode() {
        return new HashCodeBuilder()
            .append(getPk())
            .toHashCode();
    }
}
