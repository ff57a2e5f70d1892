/*
 * Holds one packing box: its composite key, a status, customer and ship-to text, weights and
 * dimension, a pack type and the typed set of PackingBoxItem entries it contains. Setters store
 * values as given. equals, hashCode and toString rest on pk alone, so box equality follows
 * whatever PackingBoxPK's own equals and hashCode decide, and the items set relies in turn on
 * PackingBoxItem's pk-based hash.
 */
package bb.access.po;

import bb.common.PackingBoxPK;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.HashSet;
import java.util.Set;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

/**
 * Persistent packing box; PVFactory copies it to and from PackingBoxVO.
 */
public class PackingBox extends PO implements Serializable {

    /**
     * pk starts null, so boxes without a key compare equal; a key set or changed after the box
     * enters a hash-based set makes it be looked up under a different hash.
     */
    private PackingBoxPK pk;
    /**
     * The set starts empty and the getter returns it live; adding two items with equal pk keeps
     * only one, since PackingBoxItem equality follows its pk.
     */
    private Set<PackingBoxItem> packingBoxItems = new HashSet<PackingBoxItem>();
    private String status = "";
    private String customerId = "";
    private String weightUnit = "";
    private String dimension = "";
    /**
     * grossWeight and netWeight start at zero and are not checked against each other or against
     * the items' weights.
     */
    private BigDecimal grossWeight = BigDecimal.ZERO;
    private BigDecimal netWeight = BigDecimal.ZERO;
    private String bb2ShipTo = "";
    private String bb2ShipVia = "";
    private String bb2ShipToName = "";
    private String pFPackType = "";

    public PackingBox() {
    }

    public PackingBoxPK getPk() {
        return this.pk;
    }

    public void setPk(PackingBoxPK pk) {
        this.pk = pk;
    }

    public Set<PackingBoxItem> getPackingBoxItems() {
        return this.packingBoxItems;
    }

    public void setPackingBoxItems(Set<PackingBoxItem> packingBoxItems) {
        this.packingBoxItems = packingBoxItems;
    }

    public String getStatus() {
        return this.status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getCustomerId() {
        return this.customerId;
    }

    public void setCustomerId(String customerId) {
        this.customerId = customerId;
    }

    public String getWeightUnit() {
        return this.weightUnit;
    }

    public void setWeightUnit(String weightUnit) {
        this.weightUnit = weightUnit;
    }

    public String getDimension() {
        return this.dimension;
    }

    public void setDimension(String dimension) {
        this.dimension = dimension;
    }

    public BigDecimal getGrossWeight() {
        return this.grossWeight;
    }

    public void setGrossWeight(BigDecimal grossWeight) {
        this.grossWeight = grossWeight;
    }

    public BigDecimal getNetWeight() {
        return this.netWeight;
    }

    public void setNetWeight(BigDecimal netWeight) {
        this.netWeight = netWeight;
    }

    public String getBb2ShipTo() {
        return this.bb2ShipTo;
    }

    public void setBb2ShipTo(String bb2ShipTo) {
        this.bb2ShipTo = bb2ShipTo;
    }

    public String getBb2ShipVia() {
        return this.bb2ShipVia;
    }

    public void setBb2ShipVia(String bb2ShipVia) {
        this.bb2ShipVia = bb2ShipVia;
    }

    public String getBb2ShipToName() {
        return this.bb2ShipToName;
    }

    public void setBb2ShipToName(String bb2ShipToName) {
        this.bb2ShipToName = bb2ShipToName;
    }

    /**
     * The getter keeps the lower-case p after "get" so that java.beans introspection names the
     * property pFPackType, matching the field; a getter named getPFPackType would give the
     * property PFPackType instead, since a name with two leading capitals is left as it is.
     */
    public String getpFPackType() {
        return this.pFPackType;
    }

    public void setpFPackType(String pFPackType) {
        this.pFPackType = pFPackType;
    }

    public String toString() {
        return new ToStringBuilder(this)
            .append("pk", getPk())
            .toString();
    }

    public boolean equals(Object other) {
        if (!(other instanceof PackingBox)) return false;
        PackingBox castOther = (PackingBox) other;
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
