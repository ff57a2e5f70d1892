/*
 * Entity whose whole state is one composite key object; equality, hashing and text form all
 * delegate to that key.
 */
package bb.access.po;

import bb.common.LabelTemplateItemPK;

import java.io.Serializable;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

/**
 * Persistent label template item; PVFactory copies it to and from LabelTemplateItemVO.
 */
public class LabelTemplateItem extends PO implements Serializable {

    /**
     * Compared through the key's own equals and hashCode; while null, this item equals any other
     * item whose key is also null.
     */
    private LabelTemplateItemPK pk;

    public LabelTemplateItem() {
    }

    public LabelTemplateItemPK getPk() {
        return this.pk;
    }

    public void setPk(LabelTemplateItemPK pk) {
        this.pk = pk;
    }

    public String toString() {
        return new ToStringBuilder(this)
            .append("pk", getPk())
            .toString();
    }

    public boolean equals(Object other) {
        if (!(other instanceof LabelTemplateItem)) return false;
        LabelTemplateItem castOther = (LabelTemplateItem) other;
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
