/*
 * Links a part to a traceable category through a composite PartTraceableCategoryPK. The category
 * id is kept beside the key, and an optional TraceableCategories object holds its description.
 * Equality, hash code and string form all delegate to the key, so they depend on how
 * PartTraceableCategoryPK defines its own equals, hashCode and toString.
 */
package bb.access.po;

import bb.common.PartTraceableCategoryPK;

import java.io.Serializable;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

public class PartTraceableCategory extends PO implements Serializable {
    private PartTraceableCategoryPK pk;
    private String categoryId;
    private TraceableCategories categoryDescription;

    /**
     * Leaves categoryDescription null; only setCategoryDescription fills it.
     */
    public PartTraceableCategory(PartTraceableCategoryPK pk, String categoryId) {
        this.pk = pk;
        this.categoryId = categoryId;
    }

    public PartTraceableCategory() {
        
    }
    
    public PartTraceableCategoryPK getPk() {
        return pk;
    }

    public void setPk(PartTraceableCategoryPK pk) {
        this.pk = pk;
    }

    public String getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }
    
    public String toString() {
        return new ToStringBuilder(this)
            .append("pk", getPk())
            .toString();
    }

    /**
     * Two instances with null pk are equal. categoryId and categoryDescription are ignored, so
     * rows that differ only in category still match.
     */
    public boolean equals(Object other) {
        if ( !(other instanceof PartTraceableCategory) ) return false;
        PartTraceableCategory castOther = (PartTraceableCategory) other;
        return new EqualsBuilder()
            .append(this.getPk(), castOther.getPk())
            .isEquals();
    }

    /**
     * Hashes pk alone, in step with equals; changing pk while the object is in a hashed collection
     * strands it.
     */
    public int hashCode() {
        return new HashCodeBuilder()
            .append(getPk())
            .toHashCode();
    }

    public TraceableCategories getCategoryDescription() {
        return categoryDescription;
    }

    public void setCategoryDescription(TraceableCategories categoryDescription) {
        this.categoryDescription = categoryDescription;
    }
}
