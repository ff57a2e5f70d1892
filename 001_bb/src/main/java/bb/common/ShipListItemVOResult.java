/*
 * Extends the ship list item value object with the sales order, customer, part and shipping
 * details that go with an item. getPk, getRequiredQty and getDescription here read this class's
 * own fields. getShipListItemVO turns a result back into a plain parent-typed object carrying only
 * the key, comments, status and required quantity. equals compares keys alone, so the extra
 * details never decide whether two results match.
 */
package bb.common;

import java.math.BigDecimal;
import java.util.Date;
import java.util.HashSet;
import java.util.Set;

import org.apache.commons.lang.builder.EqualsBuilder;

public class ShipListItemVOResult extends ShipListItemVO
{

	/**
	 * Key read by getPk, compared by equals and handed by getShipListItemVO to the new value
	 * object's setPk.
	 */
	private ShipListItemPK pk;

	private String salesOrderNumber;

	private String salesOrderItemNumber;

	private String custId;

	private String shipTo;

	private Date dateRequited;

	private String partNumber;

	private String partType;

	private String partFrom;

	private String description;

	private BigDecimal requiredQty;

	private String shipVia;

	private String soComments;
	
	/**
	 * Totals start at zero so callers can add to them without a null check.
	 */
	private BigDecimal totalOndemand = BigDecimal.ZERO;
	
	private BigDecimal totalOnhand = BigDecimal.ZERO;
	
	/**
	 * Raw sets with no element type; their contents are whatever callers put there, and the
	 * getters return the live sets.
	 */
	private Set partLocations = new HashSet();

	private Set VendorItems = new HashSet();
	
	private String customerPo;
	private String shippingWeight;
	private String productCode;
	private String commodityCode;
	private String modelNumber;
	
	public String getCustId()
	{
		return custId;
	}

	public String getShipTo()
	{
		return shipTo;
	}

	public Date getDateRequited()
	{
		return dateRequited;
	}

	public String getPartNumber()
	{
		return partNumber;
	}

	public String getPartType()
	{
		return partType;
	}

	public String getPartFrom()
	{
		return partFrom;
	}

	public String getDescription()
	{
		return description;
	}

	public BigDecimal getRequiredQty()
	{
		return requiredQty;
	}

	public String getShipVia()
	{
		return shipVia;
	}

	public void setCustId(String custId)
	{
		this.custId = custId;
	}

	public void setShipTo(String shipTo)
	{
		this.shipTo = shipTo;
	}

	public void setDateRequited(Date dateRequited)
	{
		this.dateRequited = dateRequited;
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

	public void setDescription(String description)
	{
		this.description = description;
	}

	public void setRequiredQty(BigDecimal requiredQty)
	{
		this.requiredQty = requiredQty;
	}

	public void setShipVia(String shipVia)
	{
		this.shipVia = shipVia;
	}

	/**
	 * Builds a new ShipListItemVO from only four values. Comments and status come from the
	 * inherited getters, the key and required quantity from this class's own getters, so the sales
	 * order, customer, part and shipping fields are not carried over.
	 */
	public ShipListItemVO getShipListItemVO()
	{
		ShipListItemVO itemVO = new ShipListItemVO();
		itemVO.setPk(this.getPk());
		itemVO.setComments(this.getComments());
		itemVO.setStatus(this.getStatus());
		itemVO.setRequiredQty(this.getRequiredQty());
		return itemVO;
	}

	public String getSalesOrderItemNumber()
	{
		return salesOrderItemNumber;
	}

	public void setSalesOrderItemNumber(String salesOrderItemNumber)
	{
		this.salesOrderItemNumber = salesOrderItemNumber;
	}

	public String getSalesOrderNumber()
	{
		return salesOrderNumber;
	}

	public void setSalesOrderNumber(String salesOrderNumber)
	{
		this.salesOrderNumber = salesOrderNumber;
	}

	public Set getPartLocations()
	{
		return partLocations;
	}

	public void setPartLocations(Set partLocations)
	{
		this.partLocations = partLocations;
	}

	public BigDecimal getTotalOndemand()
	{
		return totalOndemand;
	}

	public void setTotalOndemand(BigDecimal totalOndemand)
	{
		this.totalOndemand = totalOndemand;
	}

	public BigDecimal getTotalOnhand()
	{
		return totalOnhand;
	}

	public void setTotalOnhand(BigDecimal totalOnhand)
	{
		this.totalOnhand = totalOnhand;
	}

	
	public Set getVendorItems()
	{
		return VendorItems;
	}

	public void setVendorItems(Set vendorItems)
	{
		VendorItems = vendorItems;
	}

	public ShipListItemPK getPk()
	{
		return pk;
	}

	public void setPk(ShipListItemPK pk)
	{
		this.pk = pk;
	}

	public String getSoComments()
	{
		return soComments;
	}

	public void setSoComments(String soComments)
	{
		this.soComments = soComments;
	}

	/**
	 * Accepts any ShipListItemVO, not just this subclass, and compares only the keys returned by
	 * getPk on each side. Two results with the same key are equal even if every other field
	 * differs, and two null keys also count as equal.
	 */
	public boolean equals(Object other)
	{
		if (!(other instanceof ShipListItemVO))
			return false;
		ShipListItemVO castOther = (ShipListItemVO) other;
		return new EqualsBuilder().append(this.getPk(), castOther.getPk()).isEquals();
	}

	public String getCustomerPo()
	{
		return customerPo;
	}

	public void setCustomerPo(String customerPo)
	{
		this.customerPo = customerPo;
	}

	public String getShippingWeight()
	{
		return shippingWeight;
	}

	public void setShippingWeight(String shippingWeight)
	{
		this.shippingWeight = shippingWeight;
	}

	public String getProductCode()
	{
		return productCode;
	}

	public void setProductCode(String productCode)
	{
		this.productCode = productCode;
	}

	public String getCommodityCode()
	{
		return commodityCode;
	}

	public void setCommodityCode(String commodityCode)
	{
		this.commodityCode = commodityCode;
	}

	public String getModelNumber()
	{
		return modelNumber;
	}

	public void setModelNumber(String modelNumber)
	{
		this.modelNumber = modelNumber;
	}

}
