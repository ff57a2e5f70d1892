/*
 * Presents work orders and disassemble work orders, in VO or persistent form, through one set of
 * order-level accessors. Most getters test the held order with instanceof and cast it, and each
 * method lists its own accepted types. Header fields such as currency, vendor, approver and
 * language come only from the VOs, while the change counter and the item set also come from the
 * persistent classes. Status is read and written by property name through BB2Util, and reflection
 * errors become BizException tagged with the order's simple class name. A type that a method does
 * not list, null included, ends in BizException with NO_SUCH_ORDER.
 */
package bb.biz.wo.executer;

import bb.access.po.DisassembleWorkOrder;
import bb.access.po.WorkOrder;
import bb.common.BB2Util;
import bb.common.BIZReason;
import bb.common.BizException;
import bb.common.DisassembleWorkOrderVO;
import bb.common.WorkOrderVO;

import java.util.Date;
import java.util.Set;

public class OrderWrapper {
	
	/**
	 * Stored as given; because instanceof is false for null, a null order fails every typed method
	 * with NO_SUCH_ORDER.
	 */
	Object order = null;
	
	public OrderWrapper(Object order) {		
		this.order = order;
	}
	
	/**
	 * The property name goes to BB2Util unchanged, and the caller casts the result.
	 */
	private Object getObjectBeanValue(String propertyName) throws BizException {
		try {
			return BB2Util.getObjectBeanValue(order, propertyName);
		}catch (Exception e) {
			throw new BizException(e, order.getClass().getSimpleName());
		}
	}

	private void setBeanValue(String propertyName, Object value) throws BizException {
		try {
			BB2Util.setBeanValue(order, propertyName, value);
		}catch (Exception e) {
			throw new BizException(e, order.getClass().getSimpleName());
		}
	}

	/**
	 * The only scalar getter that also accepts the persistent classes; for each order kind the VO
	 * is tested before its persistent form.
	 */
	public Integer getLastChangeTimes() throws BizException {
		if (order instanceof WorkOrderVO) return ((WorkOrderVO)order).getLastChangeTimes(); 
		if (order instanceof WorkOrder) return ((WorkOrder)order).getLastChangeTimes();
		if (order instanceof DisassembleWorkOrderVO) return ((DisassembleWorkOrderVO)order).getLastChangeTimes();
		if (order instanceof DisassembleWorkOrder) return ((DisassembleWorkOrder)order).getLastChangeTimes();
		throw new BizException("ORDER",BIZReason.NO_SUCH_ORDER);
	}
	
	public String getCurrency() throws BizException {
		if (order instanceof WorkOrderVO) return ((WorkOrderVO)order).getCurrency();
		if (order instanceof DisassembleWorkOrderVO) return ((DisassembleWorkOrderVO)order).getCurrency();
		throw new BizException("ORDER",BIZReason.NO_SUCH_ORDER);
	}
	
	public String getVendorId() throws BizException {
		if (order instanceof WorkOrderVO) return ((WorkOrderVO)order).getVendorId();
		if (order instanceof DisassembleWorkOrderVO) return ((DisassembleWorkOrderVO)order).getVendorId();
		throw new BizException("ORDER",BIZReason.NO_SUCH_ORDER);
	}
	
	public String getShipToId() throws BizException {
		if (order instanceof WorkOrderVO) return ((WorkOrderVO)order).getShipToId();
		if (order instanceof DisassembleWorkOrderVO) return ((DisassembleWorkOrderVO)order).getShipToId();
		throw new BizException("ORDER",BIZReason.NO_SUCH_ORDER);
	}
	
	public String getBillToId() throws BizException {
		if (order instanceof WorkOrderVO) return ((WorkOrderVO)order).getBillToId();
		if (order instanceof DisassembleWorkOrderVO) return ((DisassembleWorkOrderVO)order).getBillToId();
		throw new BizException("ORDER",BIZReason.NO_SUCH_ORDER);
	}
	
	/**
	 * Read by name rather than through instanceof, so it is not limited to the four order types.
	 */
	public String getStatus() throws BizException {
		return (String)getObjectBeanValue("status");
	}
	
	/**
	 * Written by name, so it works on whatever object was wrapped, provided that object has a
	 * status property.
	 */
	public void setStatus(String status) throws BizException {
		setBeanValue("status",status);
	}
	
	public String getApprovedBy() throws BizException {
		if (order instanceof WorkOrderVO) return ((WorkOrderVO)order).getApprovedBy();
		if (order instanceof DisassembleWorkOrderVO) return ((DisassembleWorkOrderVO)order).getApprovedBy();
		throw new BizException("ORDER",BIZReason.NO_SUCH_ORDER);
	}
	
	public String getLanguage() throws BizException {
		if (order instanceof WorkOrderVO) return ((WorkOrderVO)order).getLanguage();
		if (order instanceof DisassembleWorkOrderVO) return ((DisassembleWorkOrderVO)order).getLanguage();
		throw new BizException("ORDER",BIZReason.NO_SUCH_ORDER);
	}
	
	/**
	 * Returns the raw Set from whichever order kind matched; work orders and disassemble orders
	 * reach their items through differently named properties.
	 */
	@SuppressWarnings("unchecked")
	public Set getItems() throws BizException {
		if (order instanceof WorkOrderVO) return ((WorkOrderVO)order).getWorkOrderItem();
		if (order instanceof DisassembleWorkOrderVO) return ((DisassembleWorkOrderVO)order).getDisassembleWorkOrderItem();
		if (order instanceof WorkOrder) return ((WorkOrder)order).getWorkOrderItem();
		if (order instanceof DisassembleWorkOrder) return ((DisassembleWorkOrder)order).getDisassembleWorkOrderItem();
		throw new BizException("ORDER",BIZReason.NO_SUCH_ORDER);
	}
	
	/**
	 * VOs only; the two kinds keep their number under differently named properties.
	 */
	public String getOrderNumber() throws BizException {
		if (order instanceof WorkOrderVO) return ((WorkOrderVO)order).getWorkOrderNumber();
		if (order instanceof DisassembleWorkOrderVO) return ((DisassembleWorkOrderVO)order).getDisassembleWorkOrderNumber();
		throw new BizException("ORDER", BIZReason.NO_SUCH_ORDER);
	}

	/**
	 * Only the VOs can be changed here; a persistent order throws before anything is set.
	 */
	public void setLastChangeUser(String lastChangeUser) throws BizException {
		if (order instanceof WorkOrderVO) ((WorkOrderVO)order).setLastChangeUser(lastChangeUser);
		else if (order instanceof DisassembleWorkOrderVO) ((DisassembleWorkOrderVO)order).setLastChangeUser(lastChangeUser);
		else throw new BizException("ORDER", BIZReason.NO_SUCH_ORDER);		
	}

	/**
	 * Same accepted types as setLastChangeUser, so both audit fields can be set on any order this
	 * class accepts.
	 */
	public void setLastChangeDate(Date lastChangeDate) throws BizException {
		if (order instanceof WorkOrderVO) ((WorkOrderVO)order).setLastChangeDate(lastChangeDate);
		else if (order instanceof DisassembleWorkOrderVO) ((DisassembleWorkOrderVO)order).setLastChangeDate(lastChangeDate);
		else throw new BizException("ORDER", BIZReason.NO_SUCH_ORDER);
	}
	
	/**
	 * Returns a property name, not a value; both VO kinds give CompanyUnitId, but the type test
	 * still runs so that other objects are refused.
	 */
	public String getCompanyUnitIDField() throws BizException {
		if (order instanceof WorkOrderVO) return "CompanyUnitId";
		if (order instanceof DisassembleWorkOrderVO) return "CompanyUnitId";
		throw new BizException("ORDER",BIZReason.NO_SUCH_ORDER);
	}
	
	/**
	 * Same pattern as getCompanyUnitIDField: both VO kinds answer DebitAccount and anything else
	 * throws.
	 */
	public String getAccountField() throws BizException {
		if (order instanceof WorkOrderVO) return "DebitAccount";
		if (order instanceof DisassembleWorkOrderVO) return "DebitAccount";
		throw new BizException("ORDER",BIZReason.NO_SUCH_ORDER);
	}
	
}
