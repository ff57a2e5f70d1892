/*
 * Gives one set of accessors over a work order item or a disassemble work order item, in either VO
 * or persistent form, so calling code need not branch on the type. Typed getters test the wrapped
 * object with instanceof in a fixed order and cast it, and a type the getter does not list raises
 * BizException with NO_SUCH_ORDER. Shared simple properties are instead read or written by name
 * through BB2Util, so they work on any object that has that property. Reflection failures are
 * rethrown as BizException carrying the item's simple class name.
 */
package bb.biz.wo.executer;

import bb.access.po.DisassembleWorkOrderItem;
import bb.access.po.WorkOrderItem;
import bb.common.BB2Util;
import bb.common.BIZReason;
import bb.common.BizException;
import bb.common.DisassembleWorkOrderItemVO;
import bb.common.RefdocVO;
import bb.common.WorkOrderItemVO;

import java.math.BigDecimal;
import java.util.Set;

public class OrderItemWrapper {
	/**
	 * Stored as given with no null check; instanceof is false for null, so a null item fails each
	 * typed getter with NO_SUCH_ORDER.
	 */
	Object item = null;
	
	public OrderItemWrapper(Object item) {
		this.item = item;
	}
	
	/**
	 * Looks the value up by property name, so the caller must cast the result; any exception
	 * becomes a BizException tagged with the simple class name, for example WorkOrderItemVO.
	 */
	private Object getObjectBeanValue(String propertyName) throws BizException {
		try {
			return BB2Util.getObjectBeanValue(item, propertyName);
		}catch (Exception e) {
			throw new BizException(e, item.getClass().getSimpleName());
		}
	}
	
	private void setBeanValue(String propertyName, Object value) throws BizException {
		try {
			BB2Util.setBeanValue(item, propertyName, value);
		}catch (Exception e) {
			throw new BizException(e, item.getClass().getSimpleName());
		}
	}
	
	/**
	 * Only the two VO types are accepted here; a persistent WorkOrderItem or
	 * DisassembleWorkOrderItem ends in NO_SUCH_ORDER just like an unknown object.
	 */
	public Object getPk() throws BizException {
		if (item instanceof WorkOrderItemVO) return ((WorkOrderItemVO)item).getPk();
		if (item instanceof DisassembleWorkOrderItemVO) return ((DisassembleWorkOrderItemVO)item).getPk();
		throw new BizException("ORDER",BIZReason.NO_SUCH_ORDER);
	}
	
	/**
	 * The two key types name their fields differently, and this method and the next map both onto
	 * one order number and item number pair.
	 */
	public String getOrderNumber() throws BizException {
		if (item instanceof WorkOrderItemVO) return ((WorkOrderItemVO)item).getPk().getWorkOrderNumber();
		if (item instanceof DisassembleWorkOrderItemVO) return ((DisassembleWorkOrderItemVO)item).getPk().getDisassembleWorkOrderNumber();
		throw new BizException("ORDER",BIZReason.NO_SUCH_ORDER);
	}
	public String getOrderItemNumber() throws BizException {
		if (item instanceof WorkOrderItemVO) return ((WorkOrderItemVO)item).getPk().getWorkOrderItemNumber();
		if (item instanceof DisassembleWorkOrderItemVO) return ((DisassembleWorkOrderItemVO)item).getPk().getDisassembleWorkOrderItemNumber();
		throw new BizException("ORDER",BIZReason.NO_SUCH_ORDER);
	}
	
	/**
	 * The if/else chain makes the exception fire only when neither VO type matched.
	 */
	public void setOrderNumber(String orderNumber) throws BizException {
		if (item instanceof WorkOrderItemVO) ((WorkOrderItemVO)item).getPk().setWorkOrderNumber(orderNumber);
		else if (item instanceof DisassembleWorkOrderItemVO) ((DisassembleWorkOrderItemVO)item).getPk().setDisassembleWorkOrderNumber(orderNumber);
		else throw new BizException("ORDER",BIZReason.NO_SUCH_ORDER);
	}

	/**
	 * Unlike the key getters, this one also accepts the persistent item classes, and checks the
	 * VOs first.
	 */
	@SuppressWarnings("unchecked")
	public Set<RefdocVO> getRefDocTwoes() throws BizException{
		if(item instanceof WorkOrderItemVO) return ((WorkOrderItemVO)item).getRefDocTwoes();
		if(item instanceof DisassembleWorkOrderItemVO) return ((DisassembleWorkOrderItemVO)item).getRefDocTwoes();
		if(item instanceof WorkOrderItem) return ((WorkOrderItem)item).getRefDocTwoes();
		if(item instanceof DisassembleWorkOrderItem) return ((DisassembleWorkOrderItem)item).getRefDocTwoes();
		throw new BizException("ORDER",BIZReason.NO_SUCH_ORDER);
	}
	public String getPartFrom() throws BizException {
		if (item instanceof WorkOrderItemVO) return ((WorkOrderItemVO)item).getPartFrom();
		if (item instanceof DisassembleWorkOrderItemVO) return ((DisassembleWorkOrderItemVO)item).getPartFrom();
		throw new BizException("ORDER",BIZReason.NO_SUCH_ORDER);
	}
	
	/**
	 * The cast sits outside the try in getObjectBeanValue, so a non-String value surfaces as
	 * ClassCastException rather than BizException.
	 */
	public String getPartNumber() throws BizException {
		return (String)getObjectBeanValue("partNumber");
	}
	
	public String getPartType() throws BizException {
		return (String)getObjectBeanValue("partType");
	}
	
	/**
	 * Accepts both VOs and the persistent disassemble item, but not the persistent work order
	 * item.
	 */
	public BigDecimal getOrderQty() throws BizException {
		if (item instanceof WorkOrderItemVO) return ((WorkOrderItemVO)item).getQuantity();
		if (item instanceof DisassembleWorkOrderItemVO) return ((DisassembleWorkOrderItemVO)item).getQuantity();
		if (item instanceof DisassembleWorkOrderItem) return ((DisassembleWorkOrderItem)item).getQuantity();
		throw new BizException("ORDER",BIZReason.NO_SUCH_ORDER);
	}
	
	/**
	 * Only a work order item VO has this quantity; every disassemble item is refused.
	 */
	public BigDecimal getOrderReceivedQty() throws BizException {
		if (item instanceof WorkOrderItemVO) return ((WorkOrderItemVO)item).getQuantityAsm();
		throw new BizException("ORDER",BIZReason.NO_SUCH_ORDER);
	}
	
	/**
	 * The type is tested first, so the name lookup of quantityShip runs only on disassemble items,
	 * VO or persistent.
	 */
	public BigDecimal getOrderShipQty() throws BizException{
		if (item instanceof DisassembleWorkOrderItemVO || item instanceof DisassembleWorkOrderItem)
			return (BigDecimal)getObjectBeanValue("quantityShip");
		throw new BizException("ORDER",BIZReason.NO_SUCH_ORDER);
	}
	
	public String getStatus() throws BizException {
		return (String)getObjectBeanValue("status");
	}
	
	public String getRevision() throws BizException {
		return (String)getObjectBeanValue("revision");
	}
	
	public String getDescription() throws BizException {
		return (String)getObjectBeanValue("description");
	}
	
	/**
	 * Written by property name, so it applies to any wrapped class that has a description setter.
	 */
	public void setDescription(String description) throws BizException {
		setBeanValue("description", description);
	}
}
