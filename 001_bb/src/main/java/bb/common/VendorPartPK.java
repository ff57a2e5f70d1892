/*
 * Identifies a vendor part by four strings: part number, type, origin and vendor id. Equality,
 * hash code and ordering all read these same four fields in the same order, so equal keys hash
 * alike and compare as zero. The fields stay mutable through setters, so a key held in a hashed
 * collection must not be changed while it is stored there.
 */
package bb.common;

import java.io.Serializable;

import org.apache.commons.lang.builder.CompareToBuilder;
import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

/**
 * <p><b>Description:</b></p>
 * <p>     VendorParts base value object PK class</p>
 * <br><p><font color="#FF0000">
 * REMARK: No method level comments are added to this class, since it only consists of setters and getters.
 * </font></p>
 */
public class VendorPartPK implements Serializable, Comparable {

    private String vendorPartNumber;
    private String vendorPartType;
    private String vendorPartFrom;
    private String vendorId;

    public VendorPartPK(String vendorPartNumber, String vendorPartType,
                        String vendorPartFrom, String vendorId) {
        this.vendorPartNumber = vendorPartNumber;
        this.vendorPartType = vendorPartType;
        this.vendorPartFrom = vendorPartFrom;
        this.vendorId = vendorId;
    }

    /**
     * Leaves all four fields null; equals, hashCode and compareTo still work, and EqualsBuilder
     * treats two nulls as equal.
     */
    public VendorPartPK() {
    }

    public String getVendorPartNumber() {
        return vendorPartNumber;
    }

    public void setVendorPartNumber(String partNumber) {
        this.vendorPartNumber = partNumber;
    }

    public String getVendorPartType() {
        return vendorPartType;
    }

    public void setVendorPartType(String partType) {
        this.vendorPartType = partType;
    }

    public String getVendorPartFrom() {
        return vendorPartFrom;
    }

    public void setVendorPartFrom(String partFrom) {
        this.vendorPartFrom = partFrom;
    }

    public String getVendorId() {
        return vendorId;
    }

    public void setVendorId(String vendorId) {
        this.vendorId = vendorId;
    }


    public String toString() {
        return new ToStringBuilder(this)
                .append("vendorPartNumber", getVendorPartNumber())
                .append("vendorPartType", getVendorPartType())
                .append("vendorPartFrom", getVendorPartFrom())
                .append("vendorId", getVendorId())
                .toString();
    }

    /**
     * Compares field by field in declaration order; an instance of a subclass also passes the
     * instanceof test below.
     */
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof VendorPartPK)) {
            return false;
        }
        VendorPartPK castOther = (VendorPartPK) other;
        return new EqualsBuilder()
                .append(this.getVendorPartNumber(), castOther.getVendorPartNumber())
                .append(this.getVendorPartType(), castOther.getVendorPartType())
                .append(this.getVendorPartFrom(), castOther.getVendorPartFrom())
                .append(this.getVendorId(), castOther.getVendorId())
                .isEquals();
    }

    /**
     * Hashes the same four fields as equals, so equal keys get equal hashes; any field added to
     * one of the two methods must be added to the other. A null field is still folded into the
     * hash rather than failing.
     */
    public int hashCode() {
        return new HashCodeBuilder()
                .append(getVendorPartNumber())
                .append(getVendorPartType())
                .append(getVendorPartFrom())
                .append(getVendorId())
                .toHashCode();
    }

    /**
     * Orders by vendorPartNumber first, then type, origin and vendor id, with each later field
     * only breaking ties in the earlier ones. For example, keys with part numbers A1 and B2 order
     * by part number alone. CompareToBuilder places a null field before a non-null one.
     */
    public int compareTo(Object other) {
        if (this == other) {
            return 0;
        }
        // Any object that is not a VendorPartPK, null included, makes this key compare as greater
        // instead of throwing.
        if (!(other instanceof VendorPartPK)) {
            return 1;
        }
        VendorPartPK castOther = (VendorPartPK) other;
        return new CompareToBuilder()
                .append(this.getVendorPartNumber(), castOther.getVendorPartNumber())
                .append(this.getVendorPartType(), castOther.getVendorPartType())
                .append(this.getVendorPartFrom(), castOther.getVendorPartFrom())
                .append(this.getVendorId(), castOther.getVendorId())
                .toComparison();
    }
}
