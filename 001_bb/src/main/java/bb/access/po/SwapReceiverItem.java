package bb.access.po;

import bb.common.BB2TimeFactory;
import bb.common.SwapReceiverItemPK;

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
 * Received line of a swap receiver, keyed by SwapReceiverItemPK. It mirrors the order line's
 * fields and adds stock location and tracking maps.
 */
public class SwapReceiverItem extends PO implements Serializable
{
	/**
	 * Null until a key is set, and equality and hashing depend only on this field. All unkeyed
	 * items are therefore equal to each other and collapse into one entry in a set.
	 */
	private SwapReceiverItemPK pk = null;
  private String partNumber = ""; 
  private String partType = "P/A";
  private String partFrom = "INVENTORY";
  private String description = ""; 
  private BigDecimal swapQty = BigDecimal.ZERO;
  private BigDecimal shippedQty = BigDecimal.ZERO; 
  private BigDecimal receivedQty = BigDecimal.ZERO; 
  private String status = "";
  /**
   * A single location string kept alongside the locations map below. The two are independent, and
   * setting one does not update the other.
   */
  private String location = "";
  private BigDecimal avgCost = BigDecimal.ZERO;
  private BigDecimal stdCost = BigDecimal.ZERO;
  /**
   * Defaults to the time the object is built, via BB2TimeFactory.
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
  private Set refDocTwoes = new HashSet();
	/**
	 * LinkedHashMap keeps entries in insertion order, so iteration reflects the order in which
	 * entries were added. A replacement map passed to setLocations or setTrackings may not keep
	 * that ordering.
	 */
	private Map locations = new LinkedHashMap();
	private Map trackings = new LinkedHashMap();


	/**
	 * @return Returns the pk.
	 */
	public SwapReceiverItemPK getPk() {
		return pk;
	}

	/**
	 * @param pk The pk to set.
	 */
	public void setPk(SwapReceiverItemPK pk) {
		this.pk = pk;
	}

	/**
	 * @return Returns the partNumber.
	 */
	public String getPartNumber() {
		return partNumber;
	}

	/**
	 * @param partNumber The partNumber to set.
	 */
	public void setPartNumber(String partNumber) {
		this.partNumber = partNumber;
	}

	/**
	 * @return Returns the partType.
	 */
	public String getPartType() {
		return partType;
	}

	/**
	 * @param partType The partType to set.
	 */
	public void setPartType(String partType) {
		this.partType = partType;
	}

	/**
	 * @return Returns the partFrom.
	 */
	public String getPartFrom() {
		return partFrom;
	}

	/**
	 * @param partFrom The partFrom to set.
	 */
	public void setPartFrom(String partFrom) {
		this.partFrom = partFrom;
	}

	/**
	 * @return Returns the description.
	 */
	public String getDescription() {
		return description;
	}

	/**
	 * @param description The description to set.
	 */
	public void setDescription(String description) {
		this.description = description;
	}

	/**
	 * @return Returns the swapQty.
	 */
	public BigDecimal getSwapQty() {
		return swapQty;
	}

	/**
	 * @param swapQty The swapQty to set.
	 */
	public void setSwapQty(BigDecimal swapQty) {
		this.swapQty = swapQty;
	}

	/**
	 * @return Returns the shippedQty.
	 */
	public BigDecimal getShippedQty() {
		return shippedQty;
	}

	/**
	 * @param shippedQty The shippedQty to set.
	 */
	public void setShippedQty(BigDecimal shippedQty) {
		this.shippedQty = shippedQty;
	}

	/**
	 * @return Returns the receivedQty.
	 */
	public BigDecimal getReceivedQty() {
		return receivedQty;
	}

	/**
	 * @param receivedQty The receivedQty to set.
	 */
	public void setReceivedQty(BigDecimal receivedQty) {
		this.receivedQty = receivedQty;
	}

	/**
	 * @return Returns the status.
	 */
	public String getStatus() {
		return status;
	}

	/**
	 * @param status The status to set.
	 */
	public void setStatus(String status) {
		this.status = status;
	}

	/**
	 * @return Returns the location.
	 */
	public String getLocation() {
		return location;
	}

	/**
	 * @param location The location to set.
	 */
	public void setLocation(String location) {
		this.location = location;
	}

	/**
	 * @return Returns the avgCost.
	 */
	public BigDecimal getAvgCost() {
		return avgCost;
	}

	/**
	 * @param avgCost The avgCost to set.
	 */
	public void setAvgCost(BigDecimal avgCost) {
		this.avgCost = avgCost;
	}

	/**
	 * @return Returns the stdCost.
	 */
	public BigDecimal getStdCost() {
		return stdCost;
	}

	/**
	 * @param stdCost The stdCost to set.
	 */
	public void setStdCost(BigDecimal stdCost) {
		this.stdCost = stdCost;
	}

	/**
	 * @return Returns the receivedDate.
	 */
	public Date getReceivedDate() {
		return receivedDate;
	}

	/**
	 * @param receivedDate The receivedDate to set.
	 */
	public void setReceivedDate(Date receivedDate) {
		this.receivedDate = receivedDate;
	}

	/**
	 * @return Returns the itemComments.
	 */
	public String getItemComments() {
		return itemComments;
	}

	/**
	 * @param itemComments The itemComments to set.
	 */
	public void setItemComments(String itemComments) {
		this.itemComments = itemComments;
	}

	/**
	 * @return Returns the itemPrivateNotes.
	 */
	public String getItemPrivateNotes() {
		return itemPrivateNotes;
	}

	/**
	 * @param itemPrivateNotes The itemPrivateNotes to set.
	 */
	public void setItemPrivateNotes(String itemPrivateNotes) {
		this.itemPrivateNotes = itemPrivateNotes;
	}

	/**
	 * @return Returns the revision.
	 */
	public String getRevision() {
		return revision;
	}

	/**
	 * @param revision The revision to set.
	 */
	public void setRevision(String revision) {
		this.revision = revision;
	}

	/**
	 * @return Returns the dwg.
	 */
	public String getDwg() {
		return dwg;
	}

	/**
	 * @param dwg The dwg to set.
	 */
	public void setDwg(String dwg) {
		this.dwg = dwg;
	}

	/**
	 * @return Returns the mfg.
	 */
	public String getMfg() {
		return mfg;
	}

	/**
	 * @param mfg The mfg to set.
	 */
	public void setMfg(String mfg) {
		this.mfg = mfg;
	}

	/**
	 * @return Returns the mpn.
	 */
	public String getMpn() {
		return mpn;
	}

	/**
	 * @param mpn The mpn to set.
	 */
	public void setMpn(String mpn) {
		this.mpn = mpn;
	}

	/**
	 * @return Returns the unit.
	 */
	public String getUnit() {
		return unit;
	}

	/**
	 * @param unit The unit to set.
	 */
	public void setUnit(String unit) {
		this.unit = unit;
	}

	/**
	 * @return Returns the refDoc1.
	 */
	public String getRefDoc1() {
		return refDoc1;
	}

	/**
	 * @param refDoc1 The refDoc1 to set.
	 */
	public void setRefDoc1(String refDoc1) {
		this.refDoc1 = refDoc1;
	}

	/**
	 * @return Returns the refDoc2.
	 */
	public String getRefDoc2() {
		return refDoc2;
	}

	/**
	 * @param refDoc2 The refDoc2 to set.
	 */
	public void setRefDoc2(String refDoc2) {
		this.refDoc2 = refDoc2;
	}

	/**
	 * @return Returns the refDocTwoes.
	 */
	public Set getRefDocTwoes() {
		return refDocTwoes;
	}

	/**
	 * @param refDocTwoes The refDocTwoes to set.
	 */
	public void setRefDocTwoes(Set refDocTwoes) {
		this.refDocTwoes = refDocTwoes;
	}

  /**
   * Only the key is printed.
   */
  public String toString() {
        return new ToStringBuilder(this)
            .append("pk", getPk())
            .toString();
    }

    /**
     * Uses only the key, so a key set after the item is placed in a HashSet leaves it stored under
     * the old hash.
     */
    public int hashCode() {
        return new HashCodeBuilder()
            .append(getPk())
            .toHashCode();
    }

    /**
     * A null argument fails the instanceof test and returns false. Two items with null keys
     * compare equal.
     */
    public boolean equals(Object other) {
        if ( !(other instanceof SwapReceiverItem) ) return false;
        SwapReceiverItem castOther = (SwapReceiverItem) other;
        return new EqualsBuilder()
            .append(getPk(), castOther.getPk())
            .isEquals();
    }

	/**
	 * @return Returns the locations.
	 */
	public Map getLocations() {
		return locations;
	}

	/**
	 * @param locations The locations to set.
	 */
	public void setLocations(Map locations) {
		this.locations = locations;
	}

	/**
	 * @return Returns the trackings.
	 */
	public Map getTrackings() {
		return trackings;
	}

	/**
	 * @param trackings The trackings to set.
	 */
	public void setTrackings(Map trackings) {
		this.trackings = trackings;
	}
}
