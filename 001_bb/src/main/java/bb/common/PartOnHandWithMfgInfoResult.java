package bb.common;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * Part on-hand row with manufacturer data. The ORDER_BY constants are sort expressions, some
 * naming two columns; callers can use them to pick the sort order.
 */
public class PartOnHandWithMfgInfoResult extends PartBasicInfo implements
		Serializable
{
	public static final String ORDER_BY_ONHAND = "pt.onhand";
	public static final String ORDER_BY_ONORDER = "pt.onOrderQty";
	public static final String ORDER_BY_ONDEMAND = "pt.onDemandQty";
	/**
	 * Contains a comma, so it sorts by number and then type. ORDER_BY_PARTTYPE reverses that
	 * order.
	 */
	public static final String ORDER_BY_PARTPK = "ps.pk.partNumber,ps.pk.partType";
	public static final String ORDER_BY_PARTTYPE = "ps.pk.partType,ps.pk.partNumber";
	public static final String ORDER_BY_DESCRIPTION = "ps.description";
	public static final String ORDER_BY_WEIGHT = "ps.shippingWeight";
	public static final String ORDER_BY_BUYERCODE = "ps.buyerCode";
	public static final String ORDER_BY_HOLD = "ps.hold";
	public static final String ORDER_BY_DRAWING = "ps.drawing";
	public static final String ORDER_BY_MODELNUMBER = "ps.modelNumber";
	public static final String ORDER_BY_COMMODITYCODE = "ps.commodityCode";
	public static final String ORDER_BY_PARTUNIT = "ps.partUnit";
	public static final String ORDER_BY_SECURITYLEVEL = "ps.securityLevel";
	public static final String ORDER_BY_ORGANIZATION = "ps.engGroup";
	public static final String ORDER_BY_REVISION = "ps.revision";
	public static final String ORDER_BY_BILL = "ps.bill";
	public static final String ORDER_BY_INWIP = "pt.workInProcessQty";
	public static final String ORDER_BY_INSIP = "pt.shipInProcessQty";
	public static final String ORDER_BY_INSIT = "pt.shipInTransactionQty";
	public static final String ORDER_BY_AVERAGECOST = "pt.averageCost";
	public static final String ORDER_BY_STANDARDCOST = "pt.standardCost";
	public static final String ORDER_BY_MANUFACTURERID = "pm.manufacturerId";
	public static final String ORDER_BY_MANUFACTURERNAME = "pm.manufacturerName";
	public static final String ORDER_BY_MANUFACTURERPARTNUMBER = "pm.manufacturerPartNumber";

	private BigDecimal onhand;
	private BigDecimal onorder;
	private BigDecimal ondemand;
	private BigDecimal averageCost;
	private BigDecimal standardCost;
	private BigDecimal inWip;
	private BigDecimal inSip;
	private BigDecimal inSit;
	private String manufacturerId;
	private String manufacturerName;
	private String manufacturerPartNumber;

	/**
	 * Quantities and costs start at ZERO and manufacturer strings at "", so parts with no
	 * manufacturer row still read without nulls.
	 */
	public PartOnHandWithMfgInfoResult()
	{
		this.onhand = BigDecimal.ZERO;
		this.onorder = BigDecimal.ZERO;
		this.ondemand = BigDecimal.ZERO;
		this.averageCost = BigDecimal.ZERO;
		this.standardCost = BigDecimal.ZERO;
		this.inWip = BigDecimal.ZERO;
		this.inSip = BigDecimal.ZERO;
		this.inSit = BigDecimal.ZERO;
		this.manufacturerId = "";
		this.manufacturerName = "";
		this.manufacturerPartNumber = "";
	}

	/**
	 * @return the inSip
	 */
	public BigDecimal getInSip()
	{
		return inSip;
	}

	/**
	 * @param inSip
	 *            the inSip to set
	 */
	public void setInSip(BigDecimal inSip)
	{
		this.inSip = inSip;
	}

	/**
	 * @return the inSit
	 */
	public BigDecimal getInSit()
	{
		return inSit;
	}

	/**
	 * @param inSit
	 *            the inSit to set
	 */
	public void setInSit(BigDecimal inSit)
	{
		this.inSit = inSit;
	}

	/**
	 * @return the inWip
	 */
	public BigDecimal getInWip()
	{
		return inWip;
	}

	/**
	 * @param inWip
	 *            the inWip to set
	 */
	public void setInWip(BigDecimal inWip)
	{
		this.inWip = inWip;
	}

	/**
	 * @return the manufacturerId
	 */
	public String getManufacturerId()
	{
		return manufacturerId;
	}

	/**
	 * @param manufacturerId
	 *            the manufacturerId to set
	 */
	public void setManufacturerId(String manufacturerId)
	{
		this.manufacturerId = manufacturerId;
	}

	/**
	 * @return the manufacturerName
	 */
	public String getManufacturerName()
	{
		return manufacturerName;
	}

	/**
	 * @param manufacturerName
	 *            the manufacturerName to set
	 */
	public void setManufacturerName(String manufacturerName)
	{
		this.manufacturerName = manufacturerName;
	}

	/**
	 * @return the manufacturerPartNumber
	 */
	public String getManufacturerPartNumber()
	{
		return manufacturerPartNumber;
	}

	/**
	 * @param manufacturerPartNumber
	 *            the manufacturerPartNumber to set
	 */
	public void setManufacturerPartNumber(String manufacturerPartNumber)
	{
		this.manufacturerPartNumber = manufacturerPartNumber;
	}

	/**
	 * @return the ondemand
	 */
	public BigDecimal getOndemand()
	{
		return ondemand;
	}

	/**
	 * @param ondemand
	 *            the ondemand to set
	 */
	public void setOndemand(BigDecimal ondemand)
	{
		this.ondemand = ondemand;
	}

	/**
	 * @return the onhand
	 */
	public BigDecimal getOnhand()
	{
		return onhand;
	}

	/**
	 * @param onhand
	 *            the onhand to set
	 */
	public void setOnhand(BigDecimal onhand)
	{
		this.onhand = onhand;
	}

	/**
	 * @return the onorder
	 */
	public BigDecimal getOnorder()
	{
		return onorder;
	}

	/**
	 * @param onorder
	 *            the onorder to set
	 */
	public void setOnorder(BigDecimal onorder)
	{
		this.onorder = onorder;
	}

	/**
	 * @return the averageCost
	 */
	public BigDecimal getAverageCost()
	{
		return averageCost;
	}

	/**
	 * @param averageCost
	 *            the averageCost to set
	 */
	public void setAverageCost(BigDecimal averageCost)
	{
		this.averageCost = averageCost;
	}

	/**
	 * @return the standardCost
	 */
	public BigDecimal getStandardCost()
	{
		return standardCost;
	}

	/**
	 * @param standardCost
	 *            the standardCost to set
	 */
	public void setStandardCost(BigDecimal standardCost)
	{
		this.standardCost = standardCost;
	}

}
