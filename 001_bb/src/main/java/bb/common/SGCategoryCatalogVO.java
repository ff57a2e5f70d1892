/*
 * Holds a catalog entry's comments and condition description under a composite key. Object
 * identity comes from pk alone: equals, hashCode and toString ignore comments and conditionDes, so
 * two entries differing only in text compare equal.
 */
package bb.common;

import java.io.Serializable;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

/**
 * Value object of the sg category catalog, copied to and from bb.access.po.SGCategoryCatalog by PVFactory.
 */
public class SGCategoryCatalogVO extends VO implements Serializable {

    /**
     * Null until set. All keyless instances are then equal and share one hash, so they collapse to
     * a single element in a set.
     */
    private SGCategoryCatalogPK pk;
    private String comments = "";
    private String conditionDes = "";

    public SGCategoryCatalogVO() {
    }

    public SGCategoryCatalogPK getPk() {
        return this.pk;
    }

    public void setPk(SGCategoryCatalogPK pk) {
        this.pk = pk;
    }

    public String getComments() {
        return this.comments;
    }

    public void setComments(String comments) {
        this.comments = comments;
    }

    public String getConditionDes() {
        return this.conditionDes;
    }

    public void setConditionDes(String conditionDes) {
        this.conditionDes = conditionDes;
    }

    public String toString() {
        return new ToStringBuilder(this)
            .append("pk", getPk())
            .toString();
    }

    /**
     * Returns false for null or another type, then compares only the keys null-safely. Editing
     * comments on a stored instance does not affect its equality or its place in a hashed
     * collection.
     */
    public boolean equals(Object other) {
        if (!(other instanceof SGCategoryCatalogVO)) return false;
        SGCategoryCatalogVO castOther = (SGCategoryCatalogVO) other;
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
