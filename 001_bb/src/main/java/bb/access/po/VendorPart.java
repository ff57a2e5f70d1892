/*
 * Holds a vendor-side part record: a composite key plus the part number, type and source. Identity
 * comes only from the VendorPartPK key.
 */
package bb.access.po;

import bb.common.VendorPartPK;

import java.io.Serializable;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

/**
 * Persistent vendor part number of a part; PVFactory copies it to and from VendorPartVO.
 */
public class VendorPart extends PO implements Serializable {

    private VendorPartPK pk;
    /**
     * These three Strings have no defaults, unlike the empty-string defaults in the other beans. A
     * new VendorPart returns null from each getter until it is set.
     */
    private String partNumber;
    private String partType;
    private String partFrom;

    public VendorPart() {
    }

    public VendorPartPK getPk() {
        return this.pk;
    }

    public void setPk(VendorPartPK pk) {
        this.pk = pk;
    }

    public String getPartNumber() {
        return this.partNumber;
    }

    public void setPartNumber(String partNumber) {
        this.partNumber = partNumber;
    }

    public String getPartType() {
        return this.partType;
    }

    public void setPartType(String partType) {
        this.partType = partType;
    }

    public String getPartFrom() {
        return this.partFrom;
    }

    public void setPartFrom(String partFrom) {
        this.partFrom = partFrom;
    }

    public String toString() {
        return new ToStringBuilder(this)
            .append("pk", getPk())
            .toString();
    }

    /**
     * Only pk is compared, so two records with equal keys but different part numbers are equal. A
     * null argument, or any other type, gives false.
     */
    public boolean equals(Object other) {
        if (!(other instanceof VendorPart)) return false;
        VendorPart castOther = (VendorPart) other;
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
