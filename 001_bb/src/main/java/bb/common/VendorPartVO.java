/*
 * Pairs a VendorPartPK key with a part number, type and origin. Identity, hashing, ordering and
 * the string form all depend only on the key, so two objects with the same key are equal and sort
 * together even when their part fields differ.
 */
package bb.common;

import java.io.Serializable;

import org.apache.commons.lang.builder.CompareToBuilder;
import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

/**
 * <p><b>Description:</b></p>
 * <p>     VendorPart base value object class</p>
 * <br><p><font color="#FF0000">
 * REMARK: No method level comments are added to this class, since it only consists of setters and getters.
 * </font></p>
 */
public class VendorPartVO extends VO implements Serializable, Comparable {

    /**
     * Each value is a property path: the pk entries reach through getPk() into the fields of
     * VendorPartPK, and the other entries name this class's own fields.
     */
    public static final String ORDER_BY_PK_VENDORPARTNUMBER = "pk.vendorPartNumber";
    public static final String ORDER_BY_PK_VENDORPARTTYPE = "pk.vendorPartType";
    public static final String ORDER_BY_PK_VENDORPARTFROM = "pk.vendorPartFrom";
    public static final String ORDER_BY_PK_VENDORID = "pk.vendorId";
    public static final String ORDER_BY_PARTNUMBER = "partNumber";
    public static final String ORDER_BY_PARTTYPE = "partType";
    public static final String ORDER_BY_PARTFROM = "partFrom";



    private VendorPartPK pk;
    private String partNumber;
    private String partType;
    private String partFrom;

    public VendorPartVO(VendorPartPK pk, String partNumber, String partType, String partFrom) {
        this.pk = pk;
        this.partNumber = partNumber;
        this.partType = partType;
        this.partFrom = partFrom;
    }

    /**
     * Leaves pk null; equals then treats two null keys as equal, and compareTo puts a null key
     * before any non-null one.
     */
    public VendorPartVO() {
    }

    public VendorPartVO(VendorPartPK pk) {
        this.pk = pk;
    }

    public VendorPartPK getPk() {
        return pk;
    }

    public void setPk(VendorPartPK pk) {
        this.pk = pk;
    }

    public String getPartFrom() {
        return partFrom;
    }

    public void setPartFrom(String partFrom) {
        this.partFrom = partFrom;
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


    /**
     * Only the key is printed, so partNumber, partType and partFrom never appear in this string.
     */
    public String toString() {
        return new ToStringBuilder(this)
                .append("pk", getPk())
                .toString();
    }

    /**
     * partNumber, partType and partFrom take no part here. Changing them never alters equality or
     * hashCode, but changing the key does.
     */
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof VendorPartVO)) {
            return false;
        }
        VendorPartVO castOther = (VendorPartVO) other;
        return new EqualsBuilder()
                .append(this.getPk(), castOther.getPk())
                .isEquals();
    }

    public int hashCode() {
        return new HashCodeBuilder()
                .append(getPk())
                .toHashCode();
    }

    /**
     * CompareToBuilder casts the keys to Comparable, so the ordering comes from
     * VendorPartPK.compareTo: number, then type, origin and vendor id.
     */
    public int compareTo(Object other) {
        if (this == other) {
            return 0;
        }
        if (!(other instanceof VendorPartVO)) {
            return 1;
        }
        VendorPartVO castOther = (VendorPartVO) other;
        return new CompareToBuilder()
                .append(this.getPk(), castOther.getPk())
                .toComparison();
    }

}
