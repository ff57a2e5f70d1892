/*
 * Wraps a single LabelTemplateItemPK and compares, hashes and prints itself by that key alone, so
 * its equality follows whatever LabelTemplateItemPK.equals decides.
 */
package bb.common;

import java.io.Serializable;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

/**
 * Value object of the label template item, copied to and from bb.access.po.LabelTemplateItem by PVFactory.
 */
public class LabelTemplateItemVO extends VO implements Serializable {

    /**
     * Starts null. Until it is set, every LabelTemplateItemVO equals every other one and all share
     * one hash, so a HashSet keeps only the first.
     */
    private LabelTemplateItemPK pk;

    public LabelTemplateItemVO() {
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

    /**
     * A null or non-LabelTemplateItemVO argument fails the instanceof test and gives false.
     */
    public boolean equals(Object other) {
        if (!(other instanceof LabelTemplateItemVO)) return false;
        LabelTemplateItemVO castOther = (LabelTemplateItemVO) other;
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
