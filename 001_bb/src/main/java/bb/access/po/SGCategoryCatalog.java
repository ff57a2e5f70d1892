/*
 * Stores comments and a condition description for one sg category catalog entry identified by a
 * composite key. Equality, hashing and toString all derive from the key, so entries with equal
 * keys collapse to one element in a hash-based set.
 */
package bb.access.po;

import bb.common.SGCategoryCatalogPK;

import java.io.Serializable;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

/**
 * Persistent sg category catalog; PVFactory copies it to and from SGCategoryCatalogVO.
 */
public class SGCategoryCatalog extends PO implements Serializable {

    /**
     * Null on a fresh instance. Keep it fixed while the entry is inside a hash-based collection,
     * since hashCode reads it.
     */
    private SGCategoryCatalogPK pk;
    private String comments = "";
    private String conditionDes = "";

    public SGCategoryCatalog() {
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

    public boolean equals(Object other) {
        if (!(other instanceof SGCategoryCatalog)) return false;
        SGCategoryCatalog castOther = (SGCategoryCatalog) other;
        return new EqualsBuilder()
            .append(this.getPk(), castOther.getPk())
            .isEquals();
    }

    /**
     * A null key gives 17 * 37 = 629 under HashCodeBuilder's default seeds.
     */
    public int hashCode() {
        return new HashCodeBuilder()
            .append(getPk())
            .toHashCode();
    }
}
