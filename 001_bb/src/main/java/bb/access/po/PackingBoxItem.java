/*
 * Holds one item inside a packing box: its composite key, quantity, part number, type and source,
 * serial, customer, ship-to, purchase order, ship-via, status, description and weight, plus two
 * raw maps of locations and trackings. Setters store values as given, with no checks. equals,
 * hashCode and toString rest on pk alone, so two items with the same key are one item to a Set
 * such as PackingBox's packingBoxItems, even if their quantities differ.
 */
package bb.access.po;

import bb.common.PackingBoxItemPK;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Map;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

/**
 * Persistent packing box item; PVFactory copies it to and from PackingBoxItemVO.
 */
public class PackingBoxItem extends PO implements Serializable {

    /**
     * pk starts null, so items without a key compare equal; set it before adding the item to a
     * box's set, since the hash follows pk.
     */
    private PackingBoxItemPK pk;
    /**
     * quantity starts at zero rather than null, so adding up a box's items needs no null check for
     * items never given one.
     */
    private BigDecimal quantity = BigDecimal.ZERO;
    private String partNumber = "";
    private String partType = "";
    private String partFrom = "";
    private String serial = "";
    private String customerId = "";
    private String shipTo = "";
    private String purchaseOrderNumber = "";
    /**
     * locations and trackings are raw Maps, empty at first; the getters return the live maps and
     * the setters replace them, null included.
     */
    private Map locations = new HashMap();
    private Map trackings = new HashMap();
    private String shipVia = "";
    private String status = "";
    private String description = "";
    /**
     * weight is held as text here, while PackingBox keeps grossWeight and netWeight as BigDecimal,
     * so comparing them needs a parse first.
     */
    private String weight = "";

    public PackingBoxItem() {
    }

    public PackingBoxItemPK getPk() {
        return this.pk;
    }

    public void setPk(PackingBoxItemPK pk) {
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

    public String getSerial() {
        return this.serial;
    }

    public void setSerial(String serial) {
        this.serial = serial;
    }

    public String getCustomerId() {
        return this.customerId;
    }

    public void setCustomerId(String customerId) {
        this.customerId = customerId;
    }

    public String getShipTo() {
        return this.shipTo;
    }

    public void setShipTo(String shipTo) {
        this.shipTo = shipTo;
    }

    public String getPurchaseOrderNumber() {
        return this.purchaseOrderNumber;
    }

    public void setPurchaseOrderNumber(String purchaseOrderNumber) {
        this.purchaseOrderNumber = purchaseOrderNumber;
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

    public String getShipVia() {
        return this.shipVia;
    }

    public void setShipVia(String shipVia) {
        this.shipVia = shipVia;
    }

    public String getStatus() {
        return this.status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getDescription() {
        return this.description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getWeight() {
        return this.weight;
    }

    public void setWeight(String weight) {
        this.weight = weight;
    }

    public String toString() {
        return new ToStringBuilder(this)
            .append("pk", getPk())
            .toString();
    }

    public boolean equals(Object other) {
        // A null argument fails instanceof and yields false; past that, equality rests on
        // PackingBoxItemPK's own equals.
        if (!(other instanceof PackingBoxItem)) return false;
        PackingBoxItem castOther = (PackingBoxItem) other;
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
