/*
 * Wraps a single InspectionReportItemQtyPK key and nothing else. equals, hashCode and toString all
 * delegate to that key, so the class carries no data beyond what the key holds.
 */
package bb.access.po;

import bb.common.InspectionReportItemQtyPK;

import java.io.Serializable;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

/**
 * Persistent inspection report item qty; PVFactory copies it to and from InspectionReportItemQtyVO.
 */
public class InspectionReportItemQty extends PO implements Serializable {

    /**
     * Null on construction. Until setPk runs, hashCode returns 17 × 37 = 629 and any two such
     * objects compare equal; once keys are set, equality follows InspectionReportItemQtyPK's
     * equals.
     */
    private InspectionReportItemQtyPK pk;

    public InspectionReportItemQty() {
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

    public boolean equals(Object other) {
        if (!(other instanceof InspectionReportItemQty)) return false;
        InspectionReportItemQty castOther = (InspectionReportItemQty) other;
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
