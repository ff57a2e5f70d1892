/*
 * Composite key made of part number, type, origin, vendor id and a Byte jj, with equality and hash
 * code computed over all five fields in the same order. Unlike VendorPartPK it does not implement
 * Comparable, so sorting it by natural order, as a TreeSet or a Collections.sort call without a
 * comparator does, fails with ClassCastException.
 */
package bb.common;

import java.io.Serializable;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

/**
 * <p><b>Description:</b></p>
 * <p>     VendorQtyPrice base value object PK class</p>
 * <br><p><font color="#FF0000">
 * REMARK: No method level comments are added to this class, since it only consists of setters and getters.
 * </font></p>
 */
public class VendorQtyPricePK implements Serializable {

    private String partNumber;
    private String partType;
    private String partFrom;
    private String vendorId;
    /**
     * Boxed, so it can be null like the other fields. EqualsBuilder compares it with equals, so
     * two keys that differ only here are unequal.
     */
    private Byte jj;

    public VendorQtyPricePK(String partNumber, String partType, String partFrom,
                            String vendorId, Byte jj) {
        this.partNumber = partNumber;
        this.partType = partType;
        this.partFrom = partFrom;
        this.vendorId = vendorId;
        this.jj = jj;
    }

    /**
     * Leaves every field null; equals still works because EqualsBuilder treats paired nulls as
     * equal.
     */
    public VendorQtyPricePK() {
    }

    public String getPartNumber() {
        return partNumber;
    }

    public void setPartNumber(String partNumber) {
        this.partNumber = partNumber;
    }

    public String getPartType() {
        return partType;
    }

    public void setPartType(String partType) {
        this.partType = partType;
    }

    public String getPartFrom() {
        return partFrom;
    }

    public void setPartFrom(String partFrom) {
        this.partFrom = partFrom;
    }

    public String getVendorId() {
        return vendorId;
    }

    public void setVendorId(String vendorId) {
        this.vendorId = vendorId;
    }

    public Byte getJj() {
        return jj;
    }

    public void setJj(Byte jj) {
        this.jj = jj;
    }


    /**
     * Lists all five fields, jj included, in the order equals uses.
     */
    public String toString() {
        return new ToStringBuilder(this)
                .append("partNumber", getPartNumber())
                .append("partType", getPartType())
                .append("partFrom", getPartFrom())
                .append("vendorId", getVendorId())
                .append("jj", getJj())
                .toString();
    }

    /**
     * An instance of a subclass also passes the instanceof test below.
     */
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof VendorQtyPricePK)) {
            return false;
        }
        VendorQtyPricePK castOther = (VendorQtyPricePK) other;
        return new EqualsBuilder()
                .append(this.getPartNumber(), castOther.getPartNumber())
                .append(this.getPartType(), castOther.getPartType())
                .append(this.getPartFrom(), castOther.getPartFrom())
                .append(this.getVendorId(), castOther.getVendorId())
                .append(this.getJj(), castOther.getJj())
                .isEquals();
    }

    /**
     * Hashes the same five fields as equals, so any field added to one method must be added to the
     * other for equal keys to keep equal hashes.
     */
    public int hashCode() {
        return new HashCodeBuilder()
                .append(getPartNumber())
                .append(getPartType())
                .append(getPartFrom())
                .append(getVendorId())
                .append(getJj())
                .toHashCode();
    }

}
