/*
 * Holds one transfer shipper item with its composite key, part details, quantities, costs and
 * three related collections. Identity rests on pk alone: equals, hashCode and toString all read
 * only getPk(), so two items with the same shipper and item numbers count as the same whatever
 * their other fields hold. Scalar fields are plain get/set pairs. The three collections start
 * empty and their getters return them live, so callers fill them in place.
 */
package bb.common;

import java.util.Date;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

public class TransferShipperItemVO extends VO implements java.io.Serializable
{
	/**
	 * pk starts null, and EqualsBuilder treats two nulls as equal, so any two items with no key
	 * set compare equal and share a hash code until setPk is called.
	 */
	private TransferShipperItemPK pk = null;
	private String partNumber = "";
	private String partType = "P/A";
	private String partFrom = "INVENTORY";
	private String description = "";
	private java.math.BigDecimal transferQty = java.math.BigDecimal.ZERO;
	private java.math.BigDecimal shippedQty = java.math.BigDecimal.ZERO;
	private java.math.BigDecimal receivedQty = java.math.BigDecimal.ZERO;
	private String status = "";
	private java.math.BigDecimal avgCost = java.math.BigDecimal.ZERO;
	private java.math.BigDecimal stdCost = java.math.BigDecimal.ZERO;
	private String itemComments = "";
	private String itemPrivateNotes = "";
	/**
	 * location is a single string kept next to the locations map; nothing in this class keeps the
	 * two in step.
	 */
	private String location = "";
	private String revision = "";
	private String mfg = "";
	private String mpn = "";
	private String unit = "";
	private String refDoc1 = "";
	private String refDoc2 = "";
	private Date   shippedDate = null;
	private String shipVia = "";
	/**
	 * These collections use raw types, so no element or key type is enforced. refDocTwoes is a
	 * HashSet with no order, while locations and trackings are LinkedHashMaps that keep insertion
	 * order.
	 */
	private Set     refDocTwoes = new HashSet();
	private Map     locations = new LinkedHashMap();
	private Map     trackings = new LinkedHashMap();


	public java.math.BigDecimal getAvgCost()
	{
		return avgCost;
	}
	public void setAvgCost(java.math.BigDecimal avgCost)
	{
		this.avgCost = avgCost;
	}
	public String getDescription()
	{
		return description;
	}
	public void setDescription(String description)
	{
		this.description = description;
	}
	public String getItemComments()
	{
		return itemComments;
	}
	public void setItemComments(String itemComments)
	{
		this.itemComments = itemComments;
	}
	public String getItemPrivateNotes()
	{
		return itemPrivateNotes;
	}
	public void setItemPrivateNotes(String itemPrivateNotes)
	{
		this.itemPrivateNotes = itemPrivateNotes;
	}
	public String getLocation()
	{
		return location;
	}
	public void setLocation(String location)
	{
		this.location = location;
	}
	public String getPartFrom()
	{
		return partFrom;
	}
	public void setPartFrom(String partFrom)
	{
		this.partFrom = partFrom;
	}
	public String getPartNumber()
	{
		return partNumber;
	}
	public void setPartNumber(String partNumber)
	{
		this.partNumber = partNumber;
	}
	public String getPartType()
	{
		return partType;
	}
	public void setPartType(String partType)
	{
		this.partType = partType;
	}
	public TransferShipperItemPK getPk()
	{
		return pk;
	}
	public void setPk(TransferShipperItemPK pk)
	{
		this.pk = pk;
	}
	public java.math.BigDecimal getReceivedQty()
	{
		return receivedQty;
	}
	public void setReceivedQty(java.math.BigDecimal receivedQty)
	{
		this.receivedQty = receivedQty;
	}
	public java.math.BigDecimal getShippedQty()
	{
		return shippedQty;
	}
	public void setShippedQty(java.math.BigDecimal shippedQty)
	{
		this.shippedQty = shippedQty;
	}
	public String getStatus()
	{
		return status;
	}
	public void setStatus(String status)
	{
		this.status = status;
	}
	public java.math.BigDecimal getStdCost()
	{
		return stdCost;
	}
	public void setStdCost(java.math.BigDecimal stdCost)
	{
		this.stdCost = stdCost;
	}
	public java.math.BigDecimal getTransferQty()
	{
		return transferQty;
	}
	public void setTransferQty(java.math.BigDecimal transferQty)
	{
		this.transferQty = transferQty;
	}
	public String getMfg()
	{
		return mfg;
	}
	public void setMfg(String mfg)
	{
		this.mfg = mfg;
	}
	public String getMpn()
	{
		return mpn;
	}
	public void setMpn(String mpn)
	{
		this.mpn = mpn;
	}
	public String getRefDoc1()
	{
		return refDoc1;
	}
	public void setRefDoc1(String refDoc1)
	{
		this.refDoc1 = refDoc1;
	}
	public String getRefDoc2()
	{
		return refDoc2;
	}
	public void setRefDoc2(String refDoc2)
	{
		this.refDoc2 = refDoc2;
	}
	public String getRevision()
	{
		return revision;
	}
	public void setRevision(String revision)
	{
		this.revision = revision;
	}
	public String getUnit()
	{
		return unit;
	}
	public void setUnit(String unit)
	{
		this.unit = unit;
	}
	public Date getShippedDate() {
		return shippedDate;
	}
	public void setShippedDate(Date shippedDate) {
		this.shippedDate = shippedDate;
	}
	public String getShipVia() {
		return shipVia;
	}
	public void setShipVia(String shipVia) {
		this.shipVia = shipVia;
	}
	/**
	 * Returns the live set, so adding to it changes this item; after a later setRefDocTwoes,
	 * earlier references no longer reflect the item.
	 */
	public Set getRefDocTwoes()
	{
		return refDocTwoes;
	}
	public void setRefDocTwoes(Set refDocTwoes)
	{
		this.refDocTwoes = refDocTwoes;
	}
	/**
	 * Prints only the key, through TransferShipperItemPK.toString, and none of the item's other
	 * fields.
	 */
	public String toString() {
		return new ToStringBuilder(this).append("pk", getPk()).toString();
	}

	/**
	 * Returns false for null or for anything that is not a TransferShipperItemVO; otherwise
	 * compares the two pk objects with TransferShipperItemPK.equals.
	 */
	public boolean equals(Object other) {
		if (!(other instanceof TransferShipperItemVO)) return false;
		TransferShipperItemVO castOther = (TransferShipperItemVO) other;
		return new EqualsBuilder()
			.append(this.getPk(), castOther.getPk())
			.isEquals();
	}

	/**
	 * The hash comes from pk alone to stay consistent with equals, so changing pk while the item
	 * is in a hashed collection leaves it in the wrong bucket.
	 */
	public int hashCode() {
		return new HashCodeBuilder()
			.append(getPk())
			.toHashCode();
	}
	
	public Map getLocations() {
		return locations;
	}
	
	/**
	 * Replaces the map outright, so ordering then depends on the map the caller passes, and a null
	 * is stored as given.
	 */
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
