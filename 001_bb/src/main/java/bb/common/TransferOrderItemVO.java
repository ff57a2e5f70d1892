package bb.common;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;
import java.util.HashSet;
import java.util.Set;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

/**
 * Transfer order item whose identity is its pk alone. All other fields, including quantities,
 * costs and dates, are left out of equals and hashCode.
 */
public class TransferOrderItemVO extends VO implements Serializable
{
    /**
     * pk starts null, unlike the other fields. Until setPk is called, all such items are equal to
     * each other and share one hash code, so they collapse to a single entry in a set.
     */
    private TransferOrderItemPK pk = null;
    private String partNumber = "";
    /**
     * Same non-empty defaults for part type and source as TransferOrderItemListResult.
     */
    private String partType = "P/A";
    private String partFrom = "INVENTORY";
    private String description = "";
    private BigDecimal transferQty = BigDecimal.ZERO; 
    private BigDecimal shippedQty = BigDecimal.ZERO; 
    private BigDecimal receivedQty = BigDecimal.ZERO; 
    private String status = "";
    private BigDecimal avgCost	 = BigDecimal.ZERO;
    private BigDecimal stdCost    = BigDecimal.ZERO;
    /**
     * The date defaults come from BB2TimeFactory, evaluated once per instance when it is built.
     */
    private Date deliveryDate = BB2TimeFactory.getBB2Time(); 
    private Date desiredDate = BB2TimeFactory.getBB2Time();
    private int delayDays = 0;
    private Date arriveDate= BB2TimeFactory.getBB2Time();
    private String itemComments = "";
    private String itemPrivateNotes = "";
    private String fromLocation = "";
    private String toLocation = "";
    
    private String revision = "";
    private String dwg = "";
    private String mfg = "";
    private String mpn = "";
    private String unit = "";
    private String refDoc1 = "";
    private String refDoc2 = "";
    
    /**
     * qtyShip is a separate field from shippedQty, and the two are not kept in step here.
     */
    private BigDecimal qtyShip = BigDecimal.ZERO;
    /**
     * Raw Set starting empty, never null unless replaced. The setter stores the given set itself,
     * so later changes to the caller's set show up here.
     */
    private Set refDocTwoes = new HashSet();
    
	/**
	 * @return Returns the pk.
	 */
	public TransferOrderItemPK getPk()
	{
		return pk;
	}
	/**
	 * @param pk The pk to set.
	 */
	public void setPk(TransferOrderItemPK pk)
	{
		this.pk = pk;
	}
	/**
	 * @return Returns the arriveDate.
	 */
	public Date getArriveDate()
	{
		return arriveDate;
	}
	/**
	 * @param arriveDate The arriveDate to set.
	 */
	public void setArriveDate(Date arriveDate)
	{
		this.arriveDate = arriveDate;
	}
	/**
	 * @return Returns the avgCost.
	 */
	public BigDecimal getAvgCost()
	{
		return avgCost;
	}
	/**
	 * @param avgCost The avgCost to set.
	 */
	public void setAvgCost(BigDecimal avgCost)
	{
		this.avgCost = avgCost;
	}
	/**
	 * @return Returns the delayDays.
	 */
	public int getDelayDays()
	{
		return delayDays;
	}
	/**
	 * @param delayDays The delayDays to set.
	 */
	public void setDelayDays(int delayDays)
	{
		this.delayDays = delayDays;
	}

	/**
	 * @return Returns the deliveryDate.
	 */
	public Date getDeliveryDate()
	{
		return deliveryDate;
	}
	/**
	 * @param deliveryDate The deliveryDate to set.
	 */
	public void setDeliveryDate(Date deliveryDate)
	{
		this.deliveryDate = deliveryDate;
	}
	/**
	 * @return Returns the description.
	 */
	public String getDescription()
	{
		return description;
	}
	/**
	 * @param description The description to set.
	 */
	public void setDescription(String description)
	{
		this.description = description;
	}
	/**
	 * @return Returns the desiredDate.
	 */
	public Date getDesiredDate()
	{
		return desiredDate;
	}
	/**
	 * @param desiredDate The desiredDate to set.
	 */
	public void setDesiredDate(Date desiredDate)
	{
		this.desiredDate = desiredDate;
	}
	/**
	 * @return Returns the itemComments.
	 */
	public String getItemComments()
	{
		return itemComments;
	}
	/**
	 * @param itemComments The itemComments to set.
	 */
	public void setItemComments(String itemComments)
	{
		this.itemComments = itemComments;
	}
	/**
	 * @return Returns the itemPrivateNotes.
	 */
	public String getItemPrivateNotes()
	{
		return itemPrivateNotes;
	}
	/**
	 * @param itemPrivateNotes The itemPrivateNotes to set.
	 */
	public void setItemPrivateNotes(String itemPrivateNotes)
	{
		this.itemPrivateNotes = itemPrivateNotes;
	}
	/**
	 * @return Returns the partFrom.
	 */
	public String getPartFrom()
	{
		return partFrom;
	}
	/**
	 * @param partFrom The partFrom to set.
	 */
	public void setPartFrom(String partFrom)
	{
		this.partFrom = partFrom;
	}
	/**
	 * @return Returns the partNumber.
	 */
	public String getPartNumber()
	{
		return partNumber;
	}
	/**
	 * @param partNumber The partNumber to set.
	 */
	public void setPartNumber(String partNumber)
	{
		this.partNumber = partNumber;
	}
	/**
	 * @return Returns the partType.
	 */
	public String getPartType()
	{
		return partType;
	}
	/**
	 * @param partType The partType to set.
	 */
	public void setPartType(String partType)
	{
		this.partType = partType;
	}
	/**
	 * @return Returns the receivedQty.
	 */
	public BigDecimal getReceivedQty()
	{
		return receivedQty;
	}
	/**
	 * @param receivedQty The receivedQty to set.
	 */
	public void setReceivedQty(BigDecimal receivedQty)
	{
		this.receivedQty = receivedQty;
	}
	/**
	 * @return Returns the shippedQty.
	 */
	public BigDecimal getShippedQty()
	{
		return shippedQty;
	}
	/**
	 * @param shippedQty The shippedQty to set.
	 */
	public void setShippedQty(BigDecimal shippedQty)
	{
		this.shippedQty = shippedQty;
	}
	/**
	 * @return Returns the status.
	 */
	public String getStatus()
	{
		return status;
	}
	/**
	 * @param status The status to set.
	 */
	public void setStatus(String status)
	{
		this.status = status;
	}
	/**
	 * @return Returns the stdCost.
	 */
	public BigDecimal getStdCost()
	{
		return stdCost;
	}
	/**
	 * @param stdCost The stdCost to set.
	 */
	public void setStdCost(BigDecimal stdCost)
	{
		this.stdCost = stdCost;
	}
	/**
	 * @return Returns the transferQty.
	 */
	public BigDecimal getTransferQty()
	{
		return transferQty;
	}
	/**
	 * @param transferQty The transferQty to set.
	 */
	public void setTransferQty(BigDecimal transferQty)
	{
		this.transferQty = transferQty;
	}
	/**
	 * @return Returns the fromLocation.
	 */
	public String getFromLocation()
	{
		return fromLocation;
	}
	/**
	 * @param fromLocation The fromLocation to set.
	 */
	public void setFromLocation(String fromLocation)
	{
		this.fromLocation = fromLocation;
	}
	/**
	 * @return Returns the toLocation.
	 */
	public String getToLocation()
	{
		return toLocation;
	}
	/**
	 * @param toLocation The toLocation to set.
	 */
	public void setToLocation(String toLocation)
	{
		this.toLocation = toLocation;
	}
	public String getDwg()
	{
		return dwg;
	}
	public void setDwg(String dwg)
	{
		this.dwg = dwg;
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
	public BigDecimal getQtyShip()
	{
		return qtyShip;
	}
	public void setQtyShip(BigDecimal qtyShip)
	{
		this.qtyShip = qtyShip;
	}
	/**
	 * Returns the live set, not a copy. Callers that add to it change this item.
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
     * Only pk is printed, matching the identity used by equals.
     */
    public String toString() {
		return new ToStringBuilder(this)
				.append("pk", getPk())
				.toString();
	}

/**
 * Implement equals.
 *
 * @return whether both have the same pk
 */
public boolean equals(Object other) {
	// Compares only the pk, through TransferOrderItemPK.equals.
	if ( !(other instanceof TransferOrderItemVO) ) return false;
	TransferOrderItemVO castOther = ( TransferOrderItemVO ) other;
	return new EqualsBuilder()
		.append(this.getPk(), castOther.getPk())
		.isEquals();
}

/**
 * Implement hashCode.
 *
 * @return hashCode
 */
public int hashCode() {
	// Hashes only the pk, so pk must not change while the item sits in a hash set or map.
	return new HashCodeBuilder()
		.append(this.getPk())
		.toHashCode();
}
	
}
