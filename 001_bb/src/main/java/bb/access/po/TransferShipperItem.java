/*
 * Holds one line of a transfer shipper as a mutable bean: part identity, quantities, costs,
 * reference documents, shipping details and the text fields. It also carries three collections: a
 * set of refDocTwoes and two insertion-ordered maps of locations and trackings. Every getter
 * returns the field itself, and every setter stores the given value or reference as is. Identity
 * rests on the composite key in pk alone, so equals, hashCode and toString all read only that key
 * and ignore the other fields.
 */
package bb.access.po;

import bb.common.TransferShipperItemPK;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

/**
 * Persistent transfer shipper item; PVFactory copies it to and from TransferShipperItemVO.
 */
public class TransferShipperItem extends PO implements Serializable {

    /**
     * Every BigDecimal field starts at zero rather than null, so a fresh item can be summed or
     * compared at once. A null passed to a setter is stored as is, though.
     */
    private BigDecimal avgCost = java.math.BigDecimal.ZERO;
    private String description = "";
    private String itemComments = "";
    private String itemPrivateNotes = "";
    private String location = "";
    /**
     * A new item carries these two fixed defaults for partFrom and partType until a setter
     * replaces them. Every other String field starts as the empty string.
     */
    private String partFrom = "INVENTORY";
    private String partNumber = "";
    private String partType = "P/A";
    /**
     * The key starts as null. While it is null, this item equals every other item whose key is
     * also null, and they all share one hash code.
     */
    private TransferShipperItemPK pk = null;
    private BigDecimal receivedQty = java.math.BigDecimal.ZERO;
    private BigDecimal shippedQty = java.math.BigDecimal.ZERO;
    private String status = "";
    private BigDecimal stdCost = java.math.BigDecimal.ZERO;
    private BigDecimal transferQty = java.math.BigDecimal.ZERO;
    private String mfg = "";
    private String mpn = "";
    private String refDoc1 = "";
    private String refDoc2 = "";
    private String revision = "";
    private String unit = "";
    /**
     * Unlike the String and number fields, the shipped date has no default and stays null until it
     * is set.
     */
    private Date shippedDate = null;
    private String shipVia = "";
    /**
     * refDocTwoes is a HashSet, so its iteration order is not defined. locations and trackings are
     * LinkedHashMaps, which iterate in the order their keys were first put.
     */
    private Set refDocTwoes = new HashSet();
    private Map locations = new LinkedHashMap();
    private Map trackings = new LinkedHashMap();

    public TransferShipperItem() {
    }

    public BigDecimal getAvgCost() {
        return this.avgCost;
    }

    public void setAvgCost(BigDecimal avgCost) {
        this.avgCost = avgCost;
    }

    public String getDescription() {
        return this.description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getItemComments() {
        return this.itemComments;
    }

    public void setItemComments(String itemComments) {
        this.itemComments = itemComments;
    }

    public String getItemPrivateNotes() {
        return this.itemPrivateNotes;
    }

    public void setItemPrivateNotes(String itemPrivateNotes) {
        this.itemPrivateNotes = itemPrivateNotes;
    }

    public String getLocation() {
        return this.location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public String getPartFrom() {
        return this.partFrom;
    }

    public void setPartFrom(String partFrom) {
        this.partFrom = partFrom;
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

    public TransferShipperItemPK getPk() {
        return this.pk;
    }

    public void setPk(TransferShipperItemPK pk) {
        this.pk = pk;
    }

    public BigDecimal getReceivedQty() {
        return this.receivedQty;
    }

    public void setReceivedQty(BigDecimal receivedQty) {
        this.receivedQty = receivedQty;
    }

    public BigDecimal getShippedQty() {
        return this.shippedQty;
    }

    public void setShippedQty(BigDecimal shippedQty) {
        this.shippedQty = shippedQty;
    }

    public String getStatus() {
        return this.status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public BigDecimal getStdCost() {
        return this.stdCost;
    }

    public void setStdCost(BigDecimal stdCost) {
        this.stdCost = stdCost;
    }

    public BigDecimal getTransferQty() {
        return this.transferQty;
    }

    public void setTransferQty(BigDecimal transferQty) {
        this.transferQty = transferQty;
    }

    public String getMfg() {
        return this.mfg;
    }

    public void setMfg(String mfg) {
        this.mfg = mfg;
    }

    public String getMpn() {
        return this.mpn;
    }

    public void setMpn(String mpn) {
        this.mpn = mpn;
    }

    public String getRefDoc1() {
        return this.refDoc1;
    }

    public void setRefDoc1(String refDoc1) {
        this.refDoc1 = refDoc1;
    }

    public String getRefDoc2() {
        return this.refDoc2;
    }

    public void setRefDoc2(String refDoc2) {
        this.refDoc2 = refDoc2;
    }

    public String getRevision() {
        return this.revision;
    }

    public void setRevision(String revision) {
        this.revision = revision;
    }

    public String getUnit() {
        return this.unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public Date getShippedDate() {
        return this.shippedDate;
    }

    public void setShippedDate(Date shippedDate) {
        this.shippedDate = shippedDate;
    }

    public String getShipVia() {
        return this.shipVia;
    }

    public void setShipVia(String shipVia) {
        this.shipVia = shipVia;
    }

    /**
     * Returns the live set, not a copy, so callers that add to it change this item. setRefDocTwoes
     * swaps in the caller's own set object.
     */
    public Set getRefDocTwoes() {
        return this.refDocTwoes;
    }

    public void setRefDocTwoes(Set refDocTwoes) {
        this.refDocTwoes = refDocTwoes;
    }

    public Map getLocations() {
        return this.locations;
    }

    public void setLocations(Map locations) {
        this.locations = locations;
    }

    public Map getTrackings() {
        return this.trackings;
    }

    public void setTrackings(Map trackings) {
        this.trackings = trackings;
    }

    /**
     * Prints only the class, identity hash and pk. A large locations or trackings map therefore
     * never inflates log output.
     */
    public String toString() {
        return new ToStringBuilder(this)
            .append("pk", getPk())
            .toString();
    }

    /**
     * A null or non-TransferShipperItem argument gives false. Otherwise EqualsBuilder treats two
     * null keys as equal, one null key as unequal, and two non-null keys by pk.equals.
     */
    public boolean equals(Object other) {
        if (!(other instanceof TransferShipperItem)) return false;
        TransferShipperItem castOther = (TransferShipperItem) other;
        return new EqualsBuilder()
            .append(this.getPk(), castOther.getPk())
            .isEquals();
    }

    /**
     * Built from pk only, so it agrees with equals. With the default seed 17 and multiplier 37, a
     * null key hashes to 17 × 37 = 629. Changing pk after the item is put in a hash-based
     * collection moves its hash and the collection can no longer find it.
     */
    public int hashCode() {
        return new HashCodeBuilder()
            .append(getPk())
            .toHashCode();
    }
}
