package bb.common;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * 零件库存详细信息.
 */
public class BB2PartInventoryResult implements Serializable
{
	/**
	 * Every quantity and cost field starts as null and stays null until its setter is called, so
	 * callers must check for null before doing arithmetic.
	 */
	private BB2Part part;
	private BigDecimal onhand;
	private BigDecimal onOrderQty;
	private BigDecimal onDemandQty;
	private BigDecimal workInProcessQty;
	private BigDecimal shipInProcessQty;
	private BigDecimal shipInTransactionQty;
	private BigDecimal avgcost;
	
	public BB2PartInventoryResult(){}
	
	/**
	 * Only the part is set here; all quantity and cost fields are left null for the caller to
	 * fill.
	 */
	public BB2PartInventoryResult(BB2Part part) {
		this.part = part;
	}
	
	/**
	 * @return the onDemandQty
	 */
	public BigDecimal getOnDemandQty()
	{
		return onDemandQty;
	}

	/**
	 * @param onDemandQty
	 *            the onDemandQty to set
	 */
	public void setOnDemandQty(BigDecimal onDemandQty)
	{
		this.onDemandQty = onDemandQty;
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
	 * @return the onOrderQty
	 */
	public BigDecimal getOnOrderQty()
	{
		return onOrderQty;
	}

	/**
	 * @param onOrderQty
	 *            the onOrderQty to set
	 */
	public void setOnOrderQty(BigDecimal onOrderQty)
	{
		this.onOrderQty = onOrderQty;
	}

	/**
	 * @return the part
	 */
	public BB2Part getPart()
	{
		return part;
	}

	/**
	 * @param part
	 *            the part to set
	 */
	public void setPart(BB2Part part)
	{
		this.part = part;
	}

	/**
	 * @return the shipInProcessQty
	 */
	public BigDecimal getShipInProcessQty()
	{
		return shipInProcessQty;
	}

	/**
	 * @param shipInProcessQty
	 *            the shipInProcessQty to set
	 */
	public void setShipInProcessQty(BigDecimal shipInProcessQty)
	{
		this.shipInProcessQty = shipInProcessQty;
	}

	/**
	 * @return the shipInTransactionQty
	 */
	public BigDecimal getShipInTransactionQty()
	{
		return shipInTransactionQty;
	}

	/**
	 * @param shipInTransactionQty
	 *            the shipInTransactionQty to set
	 */
	public void setShipInTransactionQty(BigDecimal shipInTransactionQty)
	{
		this.shipInTransactionQty = shipInTransactionQty;
	}

	/**
	 * @return the workInProcessQty
	 */
	public BigDecimal getWorkInProcessQty()
	{
		return workInProcessQty;
	}

	/**
	 * @param workInProcessQty
	 *            the workInProcessQty to set
	 */
	public void setWorkInProcessQty(BigDecimal workInProcessQty)
	{
		this.workInProcessQty = workInProcessQty;
	}

	/**
	 * The average cost is kept beside the quantities, but no rule in this class ties it to them.
	 */
	public BigDecimal getAvgcost() {
		return avgcost;
	}

	public void setAvgcost(BigDecimal avgcost) {
		this.avgcost = avgcost;
	}
	
}
