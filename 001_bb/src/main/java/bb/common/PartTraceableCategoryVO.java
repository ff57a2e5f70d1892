/*
 * Links a part, through its composite key, to a traceable category id and an optional category
 * description object. Equality, hashing, toString and uniqueStr all rest on pk, so two entries are
 * equal exactly when their keys match field by field.
 */
package bb.common;

import java.io.Serializable;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

public class PartTraceableCategoryVO extends VO implements Serializable {

    private PartTraceableCategoryPK pk;
    /**
     * categoryId and the description object are set independently; nothing here keeps the id in
     * step with the object.
     */
    private String categoryId;
    private TraceableCategoriesVO categoryDescriptionVO;

    public PartTraceableCategoryPK getPk() {
        return this.pk;
    }

    public void setPk(PartTraceableCategoryPK p) {
        this.pk = p;
    }

    public String getCategoryId() {
        return this.categoryId;
    }

    public void setCategoryId(String c) {
        this.categoryId = c;
    }

    public TraceableCategoriesVO getCategoryDescription() {
        return this.categoryDescriptionVO;
    }

    public void setCategoryDescription(TraceableCategoriesVO c) {
        this.categoryDescriptionVO = c;
    }

    public String toString() {
        return new ToStringBuilder(this)
                .append("pk", getPk())
                .toString();
    }

    public boolean equals(Object other) {
        if ((this == other)) return true;
        if ((other == null)) return false;
        if (!(other instanceof PartTraceableCategoryVO)) return false;
        PartTraceableCategoryVO castOther = (PartTraceableCategoryVO) other;
        return new EqualsBuilder()
                .append(this.getPk(), castOther.getPk())
                .isEquals();
    }

    public int hashCode() {
        return new HashCodeBuilder()
                .append(this.getPk())
                .toHashCode();
    }
    /**
     * Appends the pk's toString after "#", so the result carries all three key fields; with pk
     * null it ends in "#null".
     */
    public String uniqueStr() {
        return getClass().getName() + "#"
                + getPk();
    }
}
