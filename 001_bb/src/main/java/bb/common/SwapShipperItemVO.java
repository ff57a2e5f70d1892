/*
 * Holds one line of a swap shipper: its key in a SwapShipperItemPK, plus part, quantity, cost,
 * location, drawing and reference fields, and raw collections for extra reference documents,
 * locations and trackings. Identity comes only from pk. equals and hashCode delegate to the key's
 * own methods, which compare both shipper and item number, and toString prints the key. Fields are
 * set through unchecked setters in any order, but pk should be set before the item goes into a
 * hash-based collection, because its hash is derived from the key.
 */
package bb.common;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

public class SwapShipperItemVO extends VO implements Serializable {
    /**
     * Starts null; until it is set, every keyless item equals every other one and they all share
     * one hash, since EqualsBuilder treats two nulls as equal.
     */
    private SwapShipperItemPK pk = null;
    private String partNumber = "";
    private String partType =  "P/A";
    private String partFrom = "INVENTORY";
    private String description = "";      
    private BigDecimal swapQty = BigDecimal.ZERO;
    private BigDecimal shippedQty = BigDecimal.ZERO;
    private BigDecimal receivedQty = BigDecimal.ZERO;
    private String status = "";
    /**
     * A single string, separate from the locations map below; setting one does not touch the
     * other.
     */
    private String location = "";
    private BigDecimal avgCost = BigDecimal.ZERO;
    private BigDecimal stdCost = BigDecimal.ZERO;
    /**
     * Evaluated on construction, so a new item carries the BB2TimeFactory time at creation until
     * setShippedDate replaces it.
     */
    private java.util.Date shippedDate = BB2TimeFactory.getBB2Time();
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
     * Raw Set with no element type, so any object can be added and readers must cast what they
     * take out.
     */
    private Set refDocTwoes = new HashSet();
    /**
     * LinkedHashMap keeps entries in insertion order; a map passed to setLocations or setTrackings
     * brings whatever ordering that map has.
     */
    private Map locations = new LinkedHashMap();
    private Map trackings = new LinkedHashMap();
     
    public SwapShipperItemPK getPk() {
        return pk;
    }
    public void setPk(SwapShipperItemPK pk) {
        this.pk = pk;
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
    
    public String getDescription() {
        return description;
    }
    public void setDescription(String description) {
        this.description = description;
    }
    
    public BigDecimal getSwapQty() {
        return swapQty;
    }
    public void setSwapQty(BigDecimal swapQty) {
        this.swapQty = swapQty;
    }
    
    public BigDecimal getShippedQty() {
        return shippedQty;
    }
    public void setShippedQty(BigDecimal shippedQty) {
        this.shippedQty = shippedQty;
    }

    public BigDecimal getReceivedQty() {
        return receivedQty;
    }
    public void setReceivedQty(BigDecimal receivedQty) {
        this.receivedQty = receivedQty;
    }

    public String getStatus() {
        return status;
    }
    public void setStatus(String status) {
        this.status = status;
    }
    
    public String getLocation() {
        return location;
    }
    public void setLocation(String location) {
        this.location = location;
    }

    public BigDecimal getAvgCost() {
        return avgCost;
    }
    public void setAvgCost(BigDecimal avgCost) {
        this.avgCost = avgCost;
    }
    
    public BigDecimal getStdCost() {
        return stdCost;
    }
    public void setStdCost(BigDecimal stdCost) {
        this.stdCost = stdCost;
    }
    
    public java.util.Date getShippedDate() {
        return shippedDate;
    }
    public void setShippedDate(java.util.Date shippedDate) {
        this.shippedDate = shippedDate;
    }
    
    public String getItemComments() {
        return itemComments;
    }
    public void setItemComments(String itemComments) {
        this.itemComments = itemComments;
    }
    
    public String getItemPrivateNotes() {
        return itemPrivateNotes;
    }
    public void setItemPrivateNotes(String itemPrivateNotes) {
        this.itemPrivateNotes = itemPrivateNotes;
    }
    
    public String getRevision() {
        return revision;
    }
    public void setRevision(String revision) {
        this.revision = revision;
    }

    public String getDwg() {
        return dwg;
    }
    public void setDwg(String dwg) {
        this.dwg = dwg;
    }

    public String getMfg() {
        return mfg;
    }
    public void setMfg(String mfg) {
        this.mfg = mfg;
    }

    public String getMpn() {
        return mpn;
    }
    public void setMpn(String mpn) {
        this.mpn = mpn;
    }

    public String getUnit() {
        return unit;
    }
    public void setUnit(String unit) {
        this.unit = unit;
    }
    
    public String getRefDoc1() {
        return refDoc1;
    }
    public void setRefDoc1(String refDoc1) {
        this.refDoc1 = refDoc1;
    }
    
    public String getRefDoc2() {
        return refDoc2;
    }
    public void setRefDoc2(String refDoc2) {
        this.refDoc2 = refDoc2;
    }
    
    public Set getRefDocTwoes() {
        return refDocTwoes;
    }
    public void setRefDocTwoes(Set refDocTwoes) {
        this.refDocTwoes = refDocTwoes;
    }
	
	public String toString() {
		// The output ends in [pk=S7.3] for a key with shipper S7 and item 3, or [pk=<null>] before
		// pk is set.
		return new ToStringBuilder(this)
			.append("pk", getPk())
			.toString();
	}
    
    public int hashCode() {
        // HashCodeBuilder calls pk.hashCode(), so the result follows both key parts; a null pk
        // contributes a fixed value instead.
        return new HashCodeBuilder()
            .append(getPk())
            .toHashCode();
    }
    
	public boolean equals(Object other) {
		if ( !(other instanceof SwapShipperItemVO) ) return false;
		SwapShipperItemVO castOther = (SwapShipperItemVO) other;
		return new EqualsBuilder()
            .append(this.getPk(), castOther.getPk())
            .isEquals();
	}
	
    /**
     * Returns the live map, so a caller's puts change this item directly.
     */
    public Map getLocations() {
        return locations;
    }
    public void setLocations(Map locations) {
        this.locations = locations;
    }
    
    public Map getTrackings() {
        return trackings;
    }
    public void setTrackings(Map trackings) {
        this.trackings = trackings;
    }
}
