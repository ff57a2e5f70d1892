/*
 * Reads cost, received quantity and order references from items passed as Object, so each
 * implementation decides how its types are read.
 */
package bb.biz.war.executer;

import bb.common.BizException;

import java.math.BigDecimal;

/**
 * Accessors over untyped receiver and order item objects.
 */
public interface UpdateReceiverInterface
{
	public BigDecimal calItemRealCost(Object receiverItem) throws BizException;

	public BigDecimal getItemReceiveQty(Object receiverItem);

	public String getOrderNumber(Object orderItem);

	public String getOrderItemNumber(Object orderItem);
}
