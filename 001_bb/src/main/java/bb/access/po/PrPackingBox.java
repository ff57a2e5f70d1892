/*
 * Represents one packing box keyed by PrPackingBoxPK, with a vendorId, dimension text, net and
 * gross weights with their unit, a status, and a set of contained items. Only pk feeds equals,
 * hashCode and toString, so items and weights never affect whether two boxes are equal.
 */
package bb.access.po;

import bb.common.PrPackingBoxPK;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.HashSet;
import java.util.Set;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

/**
 * Persistent pr packing box; PVFactory copies it to and from PrPackingBoxVO.
 */
public class PrPackingBox extends PO implements Serializable {

    /**
     * Raw Set with no element type, so the compiler accepts any object here and readers must cast
     * each element; the initial empty HashSet lets a new box take items without a null check.
     */
    private Set packingBoxItems = new HashSet();
    private PrPackingBoxPK pk;
    private String vendorId = "";
    private String dimension = "";
    /**
     * Weights start at zero; nothing here checks that grossWeight is at least netWeight or ties
     * either to weightUnit.
     */
    private BigDecimal netWeight = BigDecimal.ZERO;
    private BigDecimal grossWeight = BigDecimal.ZERO;
    private String weightUnit = "";
    private String status = "";

    public PrPackingBox() {
    }

    /**
     * Returns the live set; changes through it alter this box directly, and an element whose own
     * key changes after insertion stays filed under its old hash.
     */
    public Set getPackingBoxItems() {
        return this.packingBoxItems;
    }

    public void setPackingBoxItems(Set packingBoxItems) {
        this.packingBoxItems = packingBoxItems;
    }

    public PrPackingBoxPK getPk() {
        return this.pk;
    }

    public void setPk(PrPackingBoxPK pk) {
        this.pk = pk;
    }

    public String getVendorId() {
        return this.vendorId;
    }

    public void setVendorId(String vendorId) {
        this.vendorId = vendorId;
    }

    public String getDimension() {
        return this.dimension;
    }

    public void setDimension(String dimension) {
        this.dimension = dimension;
    }

    public BigDecimal getNetWeight() {
        return this.netWeight;
    }

    public void setNetWeight(BigDecimal netWeight) {
        this.netWeight = netWeight;
    }

    public BigDecimal getGrossWeight() {
        return this.grossWeight;
    }

    public void setGrossWeight(BigDecimal grossWeight) {
        this.grossWeight = grossWeight;
    }

    public String getWeightUnit() {
        return this.weightUnit;
    }

    public void setWeightUnit(String weightUnit) {
        this.weightUnit = weightUnit;
    }

    public String getStatus() {
        return this.status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String toString() {
        return new ToStringBuilder(this)
            .append("pk", getPk())
            .toString();
    }

    public boolean equals(Object other) {
        if (!(other instanceof PrPackingBox)) return false;
        PrPackingBox castOther = (PrPackingBox) other;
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
