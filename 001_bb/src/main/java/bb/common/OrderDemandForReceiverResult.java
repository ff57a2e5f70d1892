/*
 * Carries the demand quantity of one order item for a part, with its unit, and builds part key
 * objects from the stored fields on request. getBB2Part relies on getPartPk, so each call makes
 * fresh PartPK and BB2Part objects from the values current at that moment. There is no equals
 * override, so two results compare by object identity.
 */
package bb.common;

import java.io.Serializable;
import java.math.BigDecimal;

public class OrderDemandForReceiverResult implements Serializable
{
	private String orderNumber = "";
	private String itemNumber = "";
	private String partNumber = "";
	private String partType = "";
	/**
	 * Defaults to an empty string here, unlike the "INVENTORY" default in OrderApprovalItemsVO.
	 */
	private String partFrom = ""; 
	private BigDecimal demand = BigDecimal.ZERO;
	private String unit = "";

	public String getUnit() {
		return unit;
	}

	public void setUnit(String unit) {
		this.unit = unit;
	}

	public OrderDemandForReceiverResult()
	{
	}

	public void setOrderNumber(String orderNumber)
	{
		this.orderNumber = orderNumber;
	}

	public void setItemNumber(String itemNumber)
	{
		this.itemNumber = itemNumber;
	}

	public void setPartNumber(String partNumber)
	{
		this.partNumber = partNumber;
	}

	public void setPartType(String partType)
	{
		this.partType = partType;
	}

	public void setPartFrom(String partFrom)
	{
		this.partFrom = partFrom; 
	}

	public void setDemand(BigDecimal demand)
	{
		this.demand = demand;
	}

	public String getOrderNumber()
	{
		return this.orderNumber;
	}

	public String getItemNumber()
	{
		return this.itemNumber;
	}

	public String getPartNumber()
	{
		return this.partNumber;
	}

	public String getPartType()
	{
		return this.partType;
	}

	public String getPartFrom()
	{
		return this.partFrom;
	}
	
	public BigDecimal getDemand()
	{
		return this.demand;
	}

	/**
	 * Builds a new PartPK from partNumber and partType on every call, so later setter calls are
	 * reflected in the next result.
	 */
	public PartPK getPartPk()
	{
		return new PartPK(getPartNumber(), getPartType());
	}

	/**
	 * Joins the key from getPartPk with partFrom into a new BB2Part each time it is called.
	 */
	public BB2Part getBB2Part()
	{
		return new BB2Part(getPartPk(), getPartFrom());
	}
}
