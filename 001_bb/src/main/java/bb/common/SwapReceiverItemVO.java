/*
 * Holds the full editable state of one swap receiver item: its composite key, part identity and
 * drawing data, swap, shipped and received quantities, costs, location, notes and three
 * collections. The key object pk starts null and is the only field that equals, hashCode and
 * toString read. Two items with the same key are therefore equal whatever their quantities, and
 * two items with no key yet are equal to each other. New instances default partType to "P/A" and
 * partFrom to "INVENTORY", set quantities and costs to zero, and fill receivedDate from
 * BB2TimeFactory.getBB2Time().
 */
package bb.common;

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
 * Value object of the swap receiver item, copied to and from bb.access.po.SwapReceiverItem by PVFactory.
 */
public class SwapReceiverItemVO extends VO implements Serializable {

    /**
     * Null until setPk is called. Equality and hashing pass through to SwapReceiverItemPK, which
     * compares both the receiver number and the item number.
     */
    private SwapReceiverItemPK pk = null;
    private String partNumber = "";
    /**
     * These two preset values stay on a new item unless a setter replaces them, so an item whose
     * type and source are never set still carries these strings rather than empty ones.
     */
    private String partType = "P/A";
    private String partFrom = "INVENTORY";
    private String description = "";
    /**
     * The three quantities are stored independently with no check between them. Compare them with
     * compareTo, because equals also compares scale (2.0 and 2.00 differ).
     */
    private BigDecimal swapQty = BigDecimal.ZERO;
    private BigDecimal shippedQty = BigDecimal.ZERO;
    private BigDecimal receivedQty = BigDecimal.ZERO;
    private String status = "";
    private String location = "";
    private BigDecimal avgCost = BigDecimal.ZERO;
    private BigDecimal stdCost = BigDecimal.ZERO;
    /**
     * Computed once per instance during construction. An item built now but saved later keeps this
     * construction-time value unless setReceivedDate replaces it.
     */
    private Date receivedDate = BB2TimeFactory.getBB2Time();
    private String itemComments = "";
    private String itemPrivateNotes = "";
    private String revision = "";
    private String dwg = "";
    private String mfg = "";
    private String mpn = "";
    private String unit = "";
    private String refDoc1 = "";
    private String refDoc2 = "";
    /**
     * The set and both maps are raw types, so the compiler does not check what is added and
     * readers must cast. The two maps are LinkedHashMap, so iteration follows insertion order for
     * these defaults.
     */
    private Set refDocTwoes = new HashSet();
    private Map locations = new LinkedHashMap();
    private Map trackings = new LinkedHashMap();

    public SwapReceiverItemVO() {
    }

    public SwapReceiverItemPK getPk() {
        return this.pk;
    }

    public void setPk(SwapReceiverItemPK pk) {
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

    public String getDescription() {
        return this.description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public BigDecimal getSwapQty() {
        return this.swapQty;
    }

    public void setSwapQty(BigDecimal swapQty) {
        this.swapQty = swapQty;
    }

    public BigDecimal getShippedQty() {
        return this.shippedQty;
    }

    public void setShippedQty(BigDecimal shippedQty) {
        this.shippedQty = shippedQty;
    }

    public BigDecimal getReceivedQty() {
        return this.receivedQty;
    }

    public void setReceivedQty(BigDecimal receivedQty) {
        this.receivedQty = receivedQty;
    }

    public String getStatus() {
        return this.status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getLocation() {
        return this.location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public BigDecimal getAvgCost() {
        return this.avgCost;
    }

    public void setAvgCost(BigDecimal avgCost) {
        this.avgCost = avgCost;
    }

    public BigDecimal getStdCost() {
        return this.stdCost;
    }

    public void setStdCost(BigDecimal stdCost) {
        this.stdCost = stdCost;
    }

    public Date getReceivedDate() {
        return this.receivedDate;
    }

    public void setReceivedDate(Date receivedDate) {
        this.receivedDate = receivedDate;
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

    public String getRevision() {
        return this.revision;
    }

    public void setRevision(String revision) {
        this.revision = revision;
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

    public String getUnit() {
        return this.unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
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

    /**
     * Returns the live set rather than a copy, so adding or removing elements changes this item
     * directly; getLocations and getTrackings behave the same way.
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

    /**
     * Replaces the map reference outright. Insertion-ordered iteration holds only if the map
     * passed in keeps order, as the LinkedHashMap default does.
     */
    public void setTrackings(Map trackings) {
        this.trackings = trackings;
    }

    /**
     * Shows only the key, which itself prints both of its parts.
     */
    public String toString() {
        return new ToStringBuilder(this)
            .append("pk", getPk())
            .toString();
    }

    /**
     * Compares the pk objects with their own equals. When both items have a null pk they are
     * equal, so unkeyed items collapse into one entry in a hash set.
     */
    public boolean equals(Object other) {
        if (!(other instanceof SwapReceiverItemVO)) return false;
        SwapReceiverItemVO castOther = (SwapReceiverItemVO) other;
        return new EqualsBuilder()
            .append(this.getPk(), castOther.getPk())
            .isEquals();
    }

    /**
     * Uses the key's hashCode, or adds 0 when pk is null, which gives 17*37 = 629 for every item
     * without a key.
     */
    public int hashCode() {
        return new HashCodeBuilder()
            .append(getPk())
            .toHashCode();
    }
}
