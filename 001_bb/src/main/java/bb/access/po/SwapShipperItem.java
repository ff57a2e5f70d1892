/*
 * Holds one line of a swap shipment: the part being swapped, its quantities, costs, location and
 * reference documents, keyed by a SwapShipperItemPK. Getters and setters pass values straight
 * through with no checks. equals, hashCode and toString read only pk, so in the parent shipper's
 * HashSet two lines count as the same entry exactly when their keys are equal. The collections use
 * raw types, so nothing restricts what is stored in refDocTwoes, locations or trackings.
 */
package bb.access.po;

import bb.common.BB2TimeFactory;
import bb.common.SwapShipperItemPK;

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

public class SwapShipperItem extends PO implements Serializable
{
	// Fields
	
	private SwapShipperItemPK pk = null;
	
	private String partNumber = "";
	
	/**
	 * New items start with these two literal defaults rather than empty strings, and a caller that
	 * never sets them keeps them.
	 */
	private String partType = "P/A";
	
	private String partFrom = "INVENTORY";
	
	private String description = "";
	
	/**
	 * All three quantities start at zero, not null, and the setters do not tie them together; any
	 * relation between swap, shipped and received amounts is left to the caller.
	 */
	private BigDecimal swapQty = BigDecimal.ZERO;
	
	private BigDecimal shippedQty = BigDecimal.ZERO;
	
	private BigDecimal receivedQty = BigDecimal.ZERO;
	
	private String status = "";
	
	private String location = "";
	
	private BigDecimal avgCost = BigDecimal.ZERO;
	
	private BigDecimal stdCost = BigDecimal.ZERO;
	
	/**
	 * Taken from BB2TimeFactory.getBB2Time() when the object is constructed.
	 */
	private Date shippedDate = BB2TimeFactory.getBB2Time();
	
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
	 * Raw HashSet, so element types are unchecked and duplicates follow each element's own equals.
	 */
	private Set refDocTwoes = new HashSet();
	
	/**
	 * LinkedHashMap returns keys in insertion order when iterated; a map passed to setLocations or
	 * setTrackings replaces it and brings its own ordering.
	 */
	private Map locations = new LinkedHashMap();
	
	private Map trackings = new LinkedHashMap();
	
	// properties
	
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

	public Date getShippedDate() {
		return shippedDate;
	}

	public void setShippedDate(Date shippedDate) {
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

	/**
	 * Returns the field's own set, so changes made through it change this item.
	 */
	public Set getRefDocTwoes() {
		return refDocTwoes;
	}

	public void setRefDocTwoes(Set refDocTwoes) {
		this.refDocTwoes = refDocTwoes;
	}

	// Constructor
	
	public SwapShipperItem ()
	{
	}
	
    public String toString()
    {
        return new ToStringBuilder(this)
            .append("pk", getPk())
            .toString();
    }

    public int hashCode()
    {
        // Hashes only pk, matching equals, so pk should be set before the item goes into a
        // hash-based set; setting it afterward leaves the item filed under the old hash.
        return new HashCodeBuilder()
            .append(this.getPk())
            .toHashCode();
    }

    public boolean equals(Object other)
    {
        // instanceof also rejects null and accepts subclasses.
        if ( !(other instanceof SwapShipperItem) ) return false;
        SwapShipperItem castOther = (SwapShipperItem) other;

        return new EqualsBuilder()
            .append(this.getPk(), castOther.getPk())
            .isEquals();
    }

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
