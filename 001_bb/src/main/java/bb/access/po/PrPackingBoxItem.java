/*
 * Describes one packing box item keyed by PrPackingBoxItemPK, with a quantity and text fields such
 * as partNumber, salesOrderNumber, partFrom, partType, shipVia, vendorId and status. Only pk is
 * used by equals, hashCode and toString; a quantity or status change never alters equality or the
 * hash.
 */
package bb.access.po;

import bb.common.PrPackingBoxItemPK;

import java.io.Serializable;
import java.math.BigDecimal;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

/**
 * Persistent pr packing box item; PVFactory copies it to and from PrPackingBoxItemVO.
 */
public class PrPackingBoxItem extends PO implements Serializable {

    /**
     * No default, so pk is null on a new object; EqualsBuilder counts two null keys as equal, so a
     * HashSet would keep only one unkeyed item.
     */
    private PrPackingBoxItemPK pk;
    /**
     * Starts at BigDecimal.ZERO; no sign or scale check is made, so a negative or fractional
     * quantity is stored as given.
     */
    private BigDecimal quantity = BigDecimal.ZERO;
    private String partNumber = "";
    private String salesOrderNumber = "";
    private String description = "";
    private String partFrom = "";
    private String partType = "";
    private String shipVia = "";
    private String vendorId = "";
    private String status = "";

    public PrPackingBoxItem() {
    }

    public PrPackingBoxItemPK getPk() {
        return this.pk;
    }

    /**
     * Replacing pk after the item is in a hash-based collection leaves it under its old hash code,
     * so contains and remove stop finding it.
     */
    public void setPk(PrPackingBoxItemPK pk) {
        this.pk = pk;
    }

    public BigDecimal getQuantity() {
        return this.quantity;
    }

    public void setQuantity(BigDecimal quantity) {
        this.quantity = quantity;
    }

    public String getPartNumber() {
        return this.partNumber;
    }

    public void setPartNumber(String partNumber) {
        this.partNumber = partNumber;
    }

    public String getSalesOrderNumber() {
        return this.salesOrderNumber;
    }

    public void setSalesOrderNumber(String salesOrderNumber) {
        this.salesOrderNumber = salesOrderNumber;
    }

    public String getDescription() {
        return this.description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getPartFrom() {
        return this.partFrom;
    }

    public void setPartFrom(String partFrom) {
        this.partFrom = partFrom;
    }

    public String getPartType() {
        return this.partType;
    }

    public void setPartType(String partType) {
        this.partType = partType;
    }

    public String getShipVia() {
        return this.shipVia;
    }

    public void setShipVia(String shipVia) {
        this.shipVia = shipVia;
    }

    public String getVendorId() {
        return this.vendorId;
    }

    public void setVendorId(String vendorId) {
        this.vendorId = vendorId;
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

    /**
     * The instanceof test rejects null and other types but accepts subclasses, which then compare
     * by pk alone.
     */
    public boolean equals(Object other) {
        if (!(other instanceof PrPackingBoxItem)) return false;
        PrPackingBoxItem castOther = (PrPackingBoxItem) other;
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
