/*
 * Cancels a sales order. The constructor loads the order and rejects it if it is missing or on
 * hold. For an OPEN order it also rejects the cancel when any item carries an AR invoice or has a
 * shipped or SIP quantity. execute gives back on-demand quantities for active parts, marks every
 * item and the header CANCELLED, deletes the items' reference documents, then saves the order and
 * returns its number.
 */
package bb.biz.sales.executer;

import bb.access.dao.RefDocDao;
import bb.access.dao.SalesOrderDao;
import bb.access.po.SalesOrder;
import bb.access.po.SalesOrderItem;
import bb.biz.CommonUtil;
import bb.biz.Executer;
import bb.biz.common.NotEmptyStringChecker;
import bb.common.BIZReason;
import bb.common.BizException;
import bb.common.DBAccessException;
import bb.common.PartPK;
import bb.common2.BB2Account;

import java.math.BigDecimal;
import java.util.Iterator;
import java.util.Set;

/**
 * 取消销售订单
 */
public class CancelSaleOrderExecuter extends Executer {
	private SalesOrderDao soDao = null;
	private SalesOrder so = null;

	/**
	 * @param soNumber
	 * @param account
	 * @throws BizException
	 */
	public CancelSaleOrderExecuter(String soNumber, BB2Account account) throws BizException {
		super(account);
		append(new NotEmptyStringChecker("SO_NUMBER", soNumber));
		soDao = new SalesOrderDao(account);
		so = getSalesOrderBySoNumber(soNumber);
		if(so == null){
			throw new BizException("SALES_ORDER",BIZReason.SALES_ORDER_NOT_EXIST, soNumber);
		}
		
		if(so.isHold()){
			throw new BizException("SALES_ORDER",BIZReason.ORDER_IS_HOLD, so.getSalesOrderNumber());
		}
		
		//Open状态的订单：检查财务是否已经做过BillAndHold，以及明细是否已发货或在SIP中
		if (so.getStatus().equalsIgnoreCase("OPEN")) {
			// Orders in any other status skip both item checks.
			Set<SalesOrderItem> set = so.getSalesOrderItems();
			Iterator<SalesOrderItem> iter = set.iterator();
			while (iter.hasNext()) {
				SalesOrderItem subItem = iter.next();
				// Any non-empty AR invoice number on an item counts as bill-and-hold and blocks
				// the whole cancellation.
				if (subItem.getArInvoiceNumber() != null
						&& !"".equals(subItem.getArInvoiceNumber())) {
					throw new BizException("SALES_ORDER",BIZReason.SALES_ORDER_IS_BILL_AND_HOLD, so.getSalesOrderNumber());
				}
			}
			
			Set<SalesOrderItem> items = so.getSalesOrderItems();
			for(SalesOrderItem item : items){
				BigDecimal onSip = item.getSipQty();
				BigDecimal shipQty = item.getQuantityShipped();
				// A null quantity counts as zero, while any nonzero shipped or SIP quantity blocks
				// cancellation, even a negative one.
				if((shipQty != null && shipQty.compareTo(BigDecimal.ZERO) != 0) || (onSip != null && onSip.compareTo(BigDecimal.ZERO) != 0))
					throw new BizException("SALES_ORDER_ITEM",BIZReason.SALES_ORDER_ITEM_ALREADY_SHIPPED_OR_IN_SIP, so.getSalesOrderNumber()+"."+item.getPk().getSalesOrderItemNumber());
			}
		}
	}

	public Object execute() throws BizException {
		try {
			so.setStatus("CANCELLED");
			Set<SalesOrderItem> items = so.getSalesOrderItems();
			for(SalesOrderItem item : items){
				// Items whose trimmed part number is NA, in any case, get no on-demand adjustment.
				boolean isNa = item.getPartNumber().trim().equalsIgnoreCase("NA");
				// The status is read before it is overwritten below, so CANCELLED and NOT REVIEWED
				// items are skipped. For example, an active item with an ordered quantity of 5
				// passes -5 to addOnDemandQtyOfPart.
				if(!isNa
						&& !item.getStatus().equalsIgnoreCase("CANCELLED")
						&& !item.getStatus().equalsIgnoreCase("NOT REVIEWED"))	{	
					CommonUtil.addOnDemandQtyOfPart(new PartPK(item.getPartNumber(), item.getPartType()),item.getPartFrom(),item.getQuantityOrdered().negate(),getSystem());
				}
				item.setStatus("CANCELLED");
			}
			//删掉所有refDoc
			clearRefdocs();
			soDao.updateSalesOrder(so);
		} catch (DBAccessException e)	{
			throw new BizException("SALES_ORDER",BIZReason.FIND_DB_ERROR);
		}
		return so.getSalesOrderNumber();
	}
	/**
	 * 清空所有refDoc信息。
	 */
	private void clearRefdocs() throws BizException {
		try {
			RefDocDao dao = new RefDocDao(getAccount());
			Set<SalesOrderItem> items = so.getSalesOrderItems();
			for(SalesOrderItem item : items){
				dao.deleteAllRefdocOne(item.getPk().getSalesOrderNumber(),item.getPk().getSalesOrderItemNumber());
				dao.deleteAllRefdocTwo(item.getPk().getSalesOrderNumber(),item.getPk().getSalesOrderItemNumber());
				// Clearing the item collections keeps the in-memory order in step with the deleted
				// rows before updateSalesOrder saves it.
				item.getRefDocOnes().clear();
				item.getRefDocTwoes().clear();
			}
		} catch (DBAccessException e) {
			e.printStackTrace();
			// Failures here surface as REFERENCE_DOC save errors, not as the FIND_DB_ERROR that
			// execute raises for the order update.
			throw new BizException("REFERENCE_DOC",BIZReason.SAVE_TO_DB_ERROR);
		}
	}
	
	/**
	 * 通过单据号ID查找销售订单<br>
	 * 
	 * @param soNumber 销售订单单号
	 * @return 销售订单
	 * @throws BizException
	 */
	public SalesOrder getSalesOrderBySoNumber(String soNumber) throws BizException {
		try {
			return soDao.getSalesOrderPoById(soNumber);
		} catch (DBAccessException e) {
			throw new BizException("SALES_ORDER", BIZReason.FIND_DB_ERROR);
		}
	}
}
