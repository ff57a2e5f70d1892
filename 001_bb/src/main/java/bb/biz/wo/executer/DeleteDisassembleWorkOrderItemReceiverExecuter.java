/*
 * Deletes one disassemble work order item receiver row and backs its order quantity out of the
 * on-order stock of the part or tool it came from. Both constructors bind the DAOs to the caller's
 * account, register an existence checker for the receiver key and capture the account's legal
 * name. execute reads the row's part key, source and order quantity, adjusts stock, deletes the
 * row, stamps the order's last user name and raises a cost alarm on the order item. Database
 * failures surface as a BizException tagged WORK_ORDER_ITEM_ISSUE.
 */
package bb.biz.wo.executer;

import bb.access.dao.DisassembleWorkOrderDao;
import bb.access.dao.PartDao;
import bb.access.dao.ToolDao;
import bb.access.po.DisassembleWorkOrder;
import bb.access.po.DisassembleWorkOrderItemReceiver;
import bb.biz.Executer;
import bb.biz.common.NotNullChecker;
import bb.biz.wo.checker.DisassembleWorkOrderItemReceiverExistChecker;
import bb.common.BB2Part;
import bb.common.BizException;
import bb.common.DBAccessException;
import bb.common.DisassembleWorkOrderItemPK;
import bb.common.DisassembleWorkOrderItemReceiverPK;
import bb.common.DisassembleWorkOrderItemReceiverVO;
import bb.common.PartPK;
import bb.common.ReceivingItemResult;
import bb.common.WorkOrderItemPK;
import bb.common2.BB2Account;

import java.math.BigDecimal;

import org.apache.log4j.Logger;

/**
 * Executor to delete a DisassembleWorkOrderItemReceiver.
 */
public class DeleteDisassembleWorkOrderItemReceiverExecuter
		extends
			Executer {
	@SuppressWarnings("unused")
	private static Logger logger = Logger
			.getLogger(DeleteDisassembleWorkOrderItemReceiverExecuter.class);
	private DisassembleWorkOrderDao dao = null;
	private PartDao partDao = null;
	private ToolDao toolDao = null;
	private String legalName = "";
	/**
	 * Key of the receiver row to delete; execute does nothing while it is null.
	 */
	private DisassembleWorkOrderItemReceiverPK pk = null;
	private ReceivingItemResult item = null;

	public DeleteDisassembleWorkOrderItemReceiverExecuter(
			DisassembleWorkOrderItemReceiverPK issuePk, BB2Account account)
			throws BizException {
		setAccount(account);
		dao = new DisassembleWorkOrderDao(getAccount());
		partDao = new PartDao(getAccount());
		toolDao = new ToolDao(getAccount());

		append(
			new DisassembleWorkOrderItemReceiverExistChecker(
					"WORK_ORDER_ITEM_ISSUE_IDENTIFIER"
					, issuePk));
		// Captured at construction; execute writes it as the order's last user name after the
		// delete.
		legalName = getLegalName();
		pk = issuePk;
	}

	public DeleteDisassembleWorkOrderItemReceiverExecuter(
			DisassembleWorkOrderItemReceiverVO vo, BB2Account account)
			throws BizException {
		setAccount(account);
		dao = new DisassembleWorkOrderDao(getAccount());
		partDao = new PartDao(getAccount());
		toolDao = new ToolDao(getAccount());

		// The VO form adds a not-null check on the VO ahead of the existence check on its key.
		append(new NotNullChecker("WORK_ORDER_ITEM_ISSUE", vo))
			.append(
				new DisassembleWorkOrderItemReceiverExistChecker(
						"WORK_ORDER_ITEM_ISSUE_IDENTIFIER"
						, vo.getPk()));
		legalName = getLegalName();
		pk = vo.getPk();
	}

	/**
	 * Executor delete a DisassembleWorkOrderItemReceiver.
	 * 
	 * @return Null.
	 * @exception bb.common.BizException
	 *                The BB2 system exception
	 * @see bb.biz.Executer#execute()
	 */
	@Override
	public Object execute() throws BizException {
		// With no key there is nothing to look up, so the method returns without touching stock or
		// rows.
		if (pk == null
				&& (item == null || item.getPartPk() == null)) {
			return null;
		}
		try {
			DisassembleWorkOrderDao woDao = new DisassembleWorkOrderDao(
					getAccount());

			DisassembleWorkOrder woPO = null;
			if (pk != null) {
				woPO = woDao.getDisassembleWorkOrderByDwo(pk
						.getDisassembleWorkOrderNumber());

				DisassembleWorkOrderItemReceiver woii = woDao
						.getDisassembleWorkOrderItemReceiverByPk(pk);
				BB2Part part = new BB2Part(woii.getPartNumber(), woii.
						getPartType(), woii.getPartFrom());
				WorkOrderItemPK itemPk = new WorkOrderItemPK(woii.getPk().
						getDisassembleWorkOrderNumber(), woii.getPk().
						getDisassembleWorkOrderItemNumber());    
				// These reads look the row up by the receiver key, so they have to run before
				// deleteDisassembleWorkOrderItemReceiver removes it.
				PartPK partPk=dao.getPartPkOfDisassembleWorkOrderItemReceiver(pk);
				String partFrom=dao.getPartFromOfDisassembleWorkOrderItemReceiver(pk);
				BigDecimal orderQty=dao.getPartOrderQtyOfDisassembleWorkOrderItemReceiver(pk);
				// If any of the three values is missing, the method returns null and leaves both
				// the stock and the receiver row unchanged.
				if(partPk ==null ||partFrom ==null||orderQty==null)
					return null;
				// Sources match case-insensitively, so an order quantity of 4 from "Tool Room"
				// lowers that tool's on-order quantity by 4; a source other than inventory or tool
				// room skips the stock change, but the row is still deleted.
				if (partFrom.equalsIgnoreCase("INVENTORY")){
					partDao.subtractPartOnOrderQty(partPk,orderQty);
				}else if (partFrom.equalsIgnoreCase("TOOL ROOM")) {
					toolDao.subtractToolOnOrderQty(partPk,orderQty);
				}
				dao.deleteDisassembleWorkOrderItemReceiver(pk);
				dao.setDisassembleWorkOrderLastUserName(pk.getDisassembleWorkOrderNumber(),legalName);
				// The cost alarm targets the order item, built from the order and item numbers of
				// the receiver key.
				dao.alarmDisassembleWorkOrderItemCost(new DisassembleWorkOrderItemPK(pk.
						getDisassembleWorkOrderNumber(), pk.
						getDisassembleWorkOrderItemNumber()));
			}
			return null;
		}
		catch (DBAccessException ex) {
			throw new BizException(ex, "WORK_ORDER_ITEM_ISSUE");
		}
	}

}
