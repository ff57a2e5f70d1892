/*
 * Lets shared shipper-update code read and set item cost, ship quantity and order numbers on
 * untyped item objects.
 */
package bb.biz.war.executer;

import java.math.BigDecimal;

public interface UpdateShipperInterface
{
	public BigDecimal getItemCost(Object shipperItem);

	public void setItemCost(Object shipperItem, BigDecimal cost);

	public BigDecimal getItemShipQty(Object shipperItem);

	public String getOrderNumber(Object orderItem);

	public String getOrderItemNumber(Object orderItem);
}
