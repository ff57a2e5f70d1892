/*
 * Holds one received line of a transfer: a TransferReceiverItemPK key, part identity fields,
 * shipped, transfer and received quantities, costs, reference documents and two untyped maps. The
 * getters and setters store and return values with no checks, and no field is derived from
 * another, so receivedQty is never compared with shippedQty or transferQty here. Equality, hashing
 * and toString use the key alone.
 */
package bb.access.po;

import bb.common.TransferReceiverItemPK;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;
import java.util.Map;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

/**
 * Persistent transfer receiver item; PVFactory copies it to and from TransferReceiverItemVO.
 */
public class TransferReceiverItem extends PO implements Serializable {

    /**
     * Numbers start at BigDecimal.ZERO and text at the empty string, apart from the literal
     * defaults that follow. A setter given null overwrites these defaults.
     */
    private BigDecimal avgCost = BigDecimal.ZERO;
    private String description = "";
    private String itemComments = "";
    private String itemPrivateNotes = "";
    private String location = "";
    /**
     * partFrom defaults to INVENTORY and partType to P/A on every new item until they are set.
     * Code that tests these strings must match the exact spelling, case and slash.
     */
    private String partFrom = "INVENTORY";
    private String partNumber = "";
    private String partType = "P/A";
    /**
     * The key starts explicitly null, so a new item shares the null-key hash and equals any other
     * item whose key is still unset.
     */
    private TransferReceiverItemPK pk = null;
    private BigDecimal receivedQty = BigDecimal.ZERO;
    private BigDecimal shippedQty = BigDecimal.ZERO;
    private String status = "";
    private BigDecimal stdCost = BigDecimal.ZERO;
    private BigDecimal transferQty = BigDecimal.ZERO;
    private String dwg = "";
    private String mfg = "";
    private String mpn = "";
    /**
     * receivedDate is null until it is set, unlike most fields here, so readers must handle a
     * missing date.
     */
    private Date receivedDate = null;
    private String refDoc1 = "";
    private String refDoc2 = "";
    private String revision = "";
    private String shipVia = "";
    private String unit = "";
    private BigDecimal hqa = BigDecimal.ZERO;
    /**
     * locations and trackings have no default and no type parameters. Their getters return null
     * until the matching setter runs, and after that they hand back the stored map itself rather
     * than a copy.
     */
    private Map locations;
    private Map trackings;

    public TransferReceiverItem() {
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

    public TransferReceiverItemPK getPk() {
        return this.pk;
    }

    /**
     * Setting the key changes both equality and hash. Do this before the item goes into a
     * hash-based set or becomes a map key.
     */
    public void setPk(TransferReceiverItemPK pk) {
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

    public String getDwg() {
        return this.dwg;
    }

    public void setDwg(String dwg) {
        this.dwg = dwg;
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

    /**
     * Returns the stored Date object itself. Date is mutable, so a caller that calls setTime on it
     * changes this item's value.
     */
    public Date getReceivedDate() {
        return this.receivedDate;
    }

    public void setReceivedDate(Date receivedDate) {
        this.receivedDate = receivedDate;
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

    public String getShipVia() {
        return this.shipVia;
    }

    public void setShipVia(String shipVia) {
        this.shipVia = shipVia;
    }

    public String getUnit() {
        return this.unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public BigDecimal getHqa() {
        return this.hqa;
    }

    public void setHqa(BigDecimal hqa) {
        this.hqa = hqa;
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
     * Prints only the key, in ToStringBuilder's default format, so log output shows no quantities
     * and no part number.
     */
    public String toString() {
        return new ToStringBuilder(this)
            .append("pk", getPk())
            .toString();
    }

    /**
     * Compares only pk. Two receiver rows with the same key but different received quantities are
     * equal.
     */
    public boolean equals(Object other) {
        if (!(other instanceof TransferReceiverItem)) return false;
        TransferReceiverItem castOther = (TransferReceiverItem) other;
        return new EqualsBuilder()
            .append(this.getPk(), castOther.getPk())
            .isEquals();
    }

    /**
     * Stays consistent with equals because both read only pk. Avoid changing pk while the item
     * sits in a hash-based set or serves as a map key.
     */
    public int hashCode() {
        return new HashCodeBuilder()
            .append(getPk())
            .toHashCode();
    }
}
