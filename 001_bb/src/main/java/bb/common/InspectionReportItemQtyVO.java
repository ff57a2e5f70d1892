/*
 * Represents an inspection report item quantity record carried only as its composite key, from
 * which toString, equals and hashCode are all derived through the commons-lang builders.
 */
package bb.common;

import java.io.Serializable;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

/**
 * Value object of the inspection report item qty, copied to and from bb.access.po.InspectionReportItemQty by PVFactory.
 */
public class InspectionReportItemQtyVO extends VO implements Serializable {

    private InspectionReportItemQtyPK pk;

    public InspectionReportItemQtyVO() {
    }

    public InspectionReportItemQtyPK getPk() {
        return this.pk;
    }

    public void setPk(InspectionReportItemQtyPK pk) {
        this.pk = pk;
    }

    public String toString() {
        return new ToStringBuilder(this)
            .append("pk", getPk())
            .toString();
    }

    /**
     * Another type, or null, gives false; otherwise the keys are compared with EqualsBuilder,
     * which treats two null keys as equal and a null key against a non-null key as unequal.
     */
    public boolean equals(Object other) {
        if (!(other instanceof InspectionReportItemQtyVO)) return false;
        InspectionReportItemQtyVO castOther = (InspectionReportItemQtyVO) other;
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
