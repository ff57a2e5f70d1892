package bb.common;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

/**
 * Flat row for a transfer order item list. It has no equals or hashCode, so two rows are equal
 * only if they are the same object. Its fields mirror TransferOrderItemVO but flatten the key and
 * add in-transit and current-average-cost figures.
 */
public class TransferOrderItemListResult implements Serializable
{
    /**
     * ORDER_BY_* values are property paths on the alias "toi", with the key fields under "toi.pk".
     * The paths must keep matching the mapped item properties, or sorting by them fails.
     */
    public static final String ORDER_BY_TRANSFERORDERNUMBER = "toi.pk.transferOrderNumber";
    public static final String ORDER_BY_TRANSFERORDERITEMNUMBER = "toi.pk.transferOrderItemNumber";
    /**
     * Sorting by part number sorts by three columns, partNumber then partType then partFrom, so
     * rows with the same number stay grouped by type and source.
     */
    public static final String ORDER_BY_PARTNUMBER = "toi.partNumber,toi.partType,toi.partFrom";
    public static final String ORDER_BY_PARTTYPE = "toi.partType";
    public static final String ORDER_BY_PARTFROM = "toi.partFrom";
    public static final String ORDER_BY_DESCRIPTION = "toi.description";
    public static final String ORDER_BY_TRANSFERQTY = "toi.transferQty";
    public static final String ORDER_BY_SHIPPEDQTY = "toi.shippedQty";
    public static final String ORDER_BY_RECEIVEDQTY = "toi.receivedQty";
    public static final String ORDER_BY_STATUS = "toi.status";
    public static final String ORDER_BY_AVGCOST = "toi.avgCost";
    public static final String ORDER_BY_STDCOST = "toi.stdCost";

    public static final String ORDER_BY_DELIVERYDATE = "toi.deliveryDate";
    public static final String ORDER_BY_DESIREDDATE = "toi.desiredDate";
    public static final String ORDER_BY_DELAYDAYS = "toi.delayDays";
    public static final String ORDER_BY_ARRIVEDATE = "toi.arriveDate";
    public static final String ORDER_BY_ITEMCOMMENTS = "toi.itemComments";
    public static final String ORDER_BY_ITEMPRIVATENOTES = "toi.itemPrivateNotes";
    public static final String ORDER_BY_FROMLOCATION = "toi.fromLocation";
    public static final String ORDER_BY_TOLOCATION = "toi.toLocation";


    
    /**
     * Strings default to "" and quantities and costs to zero, so a row built without data still
     * returns non-null values from its getters.
     */
    private String transferOrderNumber = "";
    private String transferOrderItemNumber = "";
    private String partNumber = "";
    /**
     * Part type and source have non-empty defaults, "P/A" and "INVENTORY", not "". The same
     * defaults appear in TransferOrderItemVO.
     */
    private String partType = "P/A";
    private String partFrom = "INVENTORY";
    private String description = "";
    private BigDecimal transferQty = BigDecimal.ZERO; 
    private BigDecimal shippedQty = BigDecimal.ZERO; 
    private BigDecimal receivedQty = BigDecimal.ZERO; 
    /**
     * intransitQty is not derived here from shippedQty and receivedQty. Whoever fills the row must
     * set it.
     */
    private BigDecimal intransitQty= BigDecimal.ZERO; 
    
    private String status = "";
    private BigDecimal avgCost	 = BigDecimal.ZERO;
    private BigDecimal currentAvgCost = BigDecimal.ZERO;
    private BigDecimal stdCost    = BigDecimal.ZERO;
    private BigDecimal intransitCost = BigDecimal.ZERO;
    
    /**
     * Each date field calls BB2TimeFactory.getBB2Time() once, when the object is built. The three
     * calls are separate, so these fields are separate Date objects.
     */
    private Date deliveryDate = BB2TimeFactory.getBB2Time();
    private Date desiredDate = BB2TimeFactory.getBB2Time();
    /**
     * delayDays is a primitive int, so it can never be null, and 0 is both the default and a real
     * value.
     */
    private int delayDays = 0;

    private Date arriveDate= BB2TimeFactory.getBB2Time();
    
    private String itemComments = "";
    private String itemPrivateNotes = "";
    private String fromLocation = "";
    private String toLocation = "";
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
	/**
	 * @return Returns the transferOrderItemNumber.
	 */
	public String getTransferOrderItemNumber()
	{
		return transferOrderItemNumber;
	}
	/**
	 * @param transferOrderItemNumber The transferOrderItemNumber to set.
	 */
	public void setTransferOrderItemNumber(String transferOrderItemNumber)
	{
		this.transferOrderItemNumber = transferOrderItemNumber;
	}
	/**
	 * @return Returns the transferOrderNumber.
	 */
	public String getTransferOrderNumber()
	{
		return transferOrderNumber;
	}
	/**
	 * @param transferOrderNumber The transferOrderNumber to set.
	 */
	public void setTransferOrderNumber(String transferOrderNumber)
	{
		this.transferOrderNumber = transferOrderNumber;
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
	 * @return Returns the intransitQty.
	 */
	public BigDecimal getIntransitQty()
	{
		return intransitQty;
	}
	/**
	 * @param intransitQty The intransitQty to set.
	 */
	public void setIntransitQty(BigDecimal intransitQty)
	{
		this.intransitQty = intransitQty;
	}
	/**
	 * @return Returns the currentAvgCost.
	 */
	public BigDecimal getCurrentAvgCost()
	{
		return currentAvgCost;
	}
	/**
	 * @param currentAvgCost The currentAvgCost to set.
	 */
	public void setCurrentAvgCost(BigDecimal currentAvgCost)
	{
		this.currentAvgCost = currentAvgCost;
	}
	/**
	 * @return Returns the intransitCost.
	 */
	public BigDecimal getIntransitCost()
	{
		return intransitCost;
	}
	/**
	 * @param intransitCost The intransitCost to set.
	 */
	public void setIntransitCost(BigDecimal intransitCost)
	{
		this.intransitCost = intransitCost;
	}
}
