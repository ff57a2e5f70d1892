/*
 * Replaces the quantities on the receiver lines of one open disassemble work order item. The
 * constructor validates the item and normalises each part key with filters and checkers. For
 * inventory and tool-room parts that are not "NA", it immediately runs the raw part inventory
 * executer. It then rehashes the map and checks each new quantity against what has already been
 * received, and it reads the work order's language code. execute writes the new quantities and
 * descriptions and moves the quantity difference into part or tool on-demand stock.
 */
package bb.biz.wo.executer;

import bb.access.dao.DisassembleWorkOrderDao;
import bb.access.dao.PartDao;
import bb.access.dao.ToolDao;
import bb.access.po.DisassembleWorkOrderItemReceiver;
import bb.biz.CommonUtil;
import bb.biz.Executer;
import bb.biz.common.DefaultPartFromFilter;
import bb.biz.common.NotNullChecker;
import bb.biz.common.ToUpcaseTextFilter;
import bb.biz.eng.checker.LegalPartNumberChecker;
import bb.biz.eng.checker.PartDeletedChecker;
import bb.biz.eng.checker.PartExistChecker;
import bb.biz.eng.checker.PartFromExistChecker;
import bb.biz.eng.checker.PartTypeExistChecker;
import bb.biz.eng.checker.PartTypeNullEmptyFilter;
import bb.biz.man.tool.checker.ToolExistChecker;
import bb.biz.man.tool.checker.ToolInactiveChecker;
import bb.biz.war.executer.AddRawPartInventoryExecuter;
import bb.biz.wo.checker.DisassembleWorkOrderExistChecker;
import bb.biz.wo.checker.DisassembleWorkOrderItemExistChecker;
import bb.common.BB2Part;
import bb.common.BIZReason;
import bb.common.BizException;
import bb.common.DBAccessException;
import bb.common.DisassembleWorkOrderItemPK;
import bb.common.WorkOrderItemPartDetailItemResult;
import bb.common2.BB2Account;

import java.math.BigDecimal;
import java.util.Iterator;
import java.util.LinkedHashMap;

public class BatchUpdateDisassembleWorkOrderItemReceiverExecuter extends Executer {
	private DisassembleWorkOrderDao dao = null;

	private PartDao partDao = null;
	private ToolDao toolDao = null;
	/**
	 * Maps each part key to its new quantity; a null value means the part is left unchanged.
	 */
	private LinkedHashMap map = new LinkedHashMap();
	private DisassembleWorkOrderItemPK itemPk = null;
	/**
	 * Read once in the constructor and used by execute to look up part descriptions.
	 */
	private String languageCode = null;

	public BatchUpdateDisassembleWorkOrderItemReceiverExecuter(
			DisassembleWorkOrderItemPK itemPk, LinkedHashMap<BB2Part, BigDecimal> map, BB2Account account)
			throws BizException {
		setAccount(account);
		this.partDao = new PartDao(getAccount());
		this.toolDao = new ToolDao(getAccount());
		dao = new DisassembleWorkOrderDao(getAccount());
		//************************************ ARGUMENTS CHECK 1 *******************************
		this.append(new NotNullChecker("DISASSEMBLE_WORK_ORDER_ITEM_PK", itemPk)).append(
				new NotNullChecker("PARTS", map))
				.append(new DisassembleWorkOrderItemExistChecker("DISASSEMBLE_WORK_ORDER_ITEM", itemPk)).append(
				new DisassembleWorkOrderExistChecker("DISASSEMBLE_WORK_ORDER", itemPk.getDisassembleWorkOrderNumber()));
		//************************************ BUSINESS CHECK 1 *******************************
		String itemStatus = getDisassembleWorkOrderItemStatus(itemPk);
		// A missing status is rejected the same way as a closed item; the CLOSED comparison
		// ignores case.
		if (itemStatus == null || itemStatus.equalsIgnoreCase("CLOSED")) {
			throw new BizException("DISASSEMBLE_WORK_ORDER_ITEM", BIZReason.DISASSEMBLE_WORK_ORDER_ITEM_HAS_CLOSED,
					itemPk.getDisassembleWorkOrderNumber() + "." + itemPk.getDisassembleWorkOrderItemNumber());
		}
		// For each part, the filters uppercase the part number, type and source and fill in
		// defaults for an empty type and source before the existence checks run against those
		// values.
		Iterator iter = map.keySet().iterator();
		while (iter.hasNext()) {
			BB2Part bb2PartItem = (BB2Part) iter.next();
			this.append(new ToUpcaseTextFilter(bb2PartItem, "PART_NUMBER", "getPartPk.setPartNumber", bb2PartItem
					.getPartPk().getPartNumber())).append(
					new LegalPartNumberChecker("PART_NUMBER", bb2PartItem.getPartPk().getPartNumber())).append(
					new PartTypeNullEmptyFilter(bb2PartItem, "PART_TYPE", "getPartPk.setPartType", bb2PartItem
							.getPartPk().getPartType())).append(
					new ToUpcaseTextFilter(bb2PartItem, "PART_TYPE", "getPartPk.setPartType", bb2PartItem.getPartPk()
							.getPartType())).append(
					new PartTypeExistChecker("PART_TYPE", bb2PartItem.getPartPk().getPartType())).append(
					new DefaultPartFromFilter(bb2PartItem, "PART_FROM", "setPartFrom", bb2PartItem.getPartFrom()))
					.append(
							new ToUpcaseTextFilter(bb2PartItem, "PART_FROM", "setPartFrom", bb2PartItem.getPartFrom()))
					.append(new PartFromExistChecker("PART_FROM", bb2PartItem.getPartFrom()));

			// Part number "NA" skips the source-specific checks and the inventory executer.
			if (!bb2PartItem.getPartPk().getPartNumber().equalsIgnoreCase("NA")) {
				if (bb2PartItem.getPartFrom().equalsIgnoreCase("INVENTORY")) {
					// 库存逻辑
					this.append(new PartExistChecker("PART", bb2PartItem.getPartPk())).append(
							new PartDeletedChecker("PART", bb2PartItem.getPartPk()));

					// This executer runs now, inside the constructor, not when execute is called.
					new AddRawPartInventoryExecuter(bb2PartItem, getAccount()).execute();
				} else if (bb2PartItem.getPartFrom().equalsIgnoreCase("TOOL ROOM")) {
					// TOOL ROOM 逻辑
					this.append(new ToolExistChecker("TOOL", bb2PartItem.getPartPk()))
							.append(
									new ToolInactiveChecker("TOOL", bb2PartItem.getPartPk()));

					new AddRawPartInventoryExecuter(bb2PartItem, getAccount()).execute();

				}
			}
		}

		// The filters may have changed the keys in place, so the map is hashed again.
		map = new LinkedHashMap<BB2Part, BigDecimal>(map);
		this.map = map;
		this.itemPk = itemPk;
		try {
			// new quantity must keep the sign of, and not be below, the received quantity
			Iterator iter1 = map.keySet().iterator();
			while (iter1.hasNext()) {
				BB2Part bb2PartItem = (BB2Part) iter1.next();

				BigDecimal newQty = map.get(bb2PartItem);
				if (newQty == null) {
					continue;
				}

				DisassembleWorkOrderItemReceiver po = dao.getDisassembleWorkOrderItemReceiverByBb2part(this.itemPk,
						bb2PartItem);
				// A negative product means the two quantities have opposite signs; for example,
				// received 5 and new -3 gives -15, which is rejected. A zero on either side
				// passes.
				if (newQty.multiply(po.getReceivedQuantity()).compareTo(BigDecimal.ZERO) < 0) {
					throw new BizException("WORK_ORDER_ITEM_PART_DETAIL",
							BIZReason.QTY_SHOULD_HAS_SAME_POSITIVE_NEGATIVE_WITH_ISSUED_QTY, po.getPartNumber()
									+ "," + po.getPartType());
				}
				// The new magnitude must be at least the received magnitude; with 5 received, 4 is
				// rejected and 7 passes.
				if (newQty.abs().compareTo(po.getReceivedQuantity().abs()) < 0) {
					throw new BizException("WORK_ORDER_ITEM_PART_DETAIL",
							BIZReason.QTY_SHOULD_BE_BIGGER_THAN_ISSUED_QTY, po.getPartNumber() + ","
									+ po.getPartType());
				}
			}
			languageCode = dao.getDisassembleWorkOrderLanguageCode(itemPk.getDisassembleWorkOrderNumber());
		} catch (DBAccessException ex) {
			throw new BizException(ex);
		}
	}

	@Override
	public Object execute() throws BizException {
		// An empty map does nothing.
		if (map == null || map.isEmpty()) {
			return null;
		}
		WorkOrderItemPartDetailItemResult result = null;
		try {
			Iterator iter = map.keySet().iterator();
			while (iter.hasNext()) {
				BB2Part bb2PartItem = (BB2Part) iter.next();

				BigDecimal newQty = (BigDecimal) map.get(bb2PartItem);
				if (newQty == null) {
					continue;
				}
				DisassembleWorkOrderItemReceiver po = dao.getDisassembleWorkOrderItemReceiverByBb2part(itemPk,
						bb2PartItem);
				// The difference is taken against the stored quantity, not the received quantity;
				// for example, going from 5 to 8 adds 3 on demand, and going from 8 to 6 adds -2.
				BigDecimal newQtyAdded = newQty.subtract(po.getQuantity());
				po.setQuantity(newQty);

				String descript = CommonUtil.getPartDescription(bb2PartItem, languageCode, getSystem());
				po.setDescription(descript);
				dao.updateDisassembleWorkOrderItemReceiver(po);
				// The stock to adjust is chosen by the receiver's stored source, and any other
				// source adjusts nothing.
				if(po.getPartFrom().equalsIgnoreCase("INVENTORY")){
					partDao.addPartOndemandQty(bb2PartItem.getPartPk(), newQtyAdded);
				}else if(po.getPartFrom().equalsIgnoreCase("TOOL ROOM")){
					toolDao.addToolOndemandQty(bb2PartItem.getPartPk(), newQtyAdded);
				}
				
			}

			dao.setDisassembleWorkOrderLastUserName(itemPk.getDisassembleWorkOrderNumber(), getLegalName());
			// Runs after all receivers are updated, so the cost alarm sees the new quantities.
			dao.alarmWorkOrderItemCost(itemPk);
		} catch (DBAccessException ex) {
			throw new BizException(ex, "DISASSEMBLE_WORK_ORDER_ITEM_ISSUE");
		}
		// result is never assigned, so execute returns null on every path.
		return result;
	}

	/**
	 * Wraps a database error with the work order as context; the caller treats a null status as
	 * closed.
	 */
	private String getDisassembleWorkOrderItemStatus(DisassembleWorkOrderItemPK itemPk) throws BizException {
		String itemStatus = null;
		try {
			itemStatus = dao.getDisassembleWorkOrderItemStatus(itemPk);
		} catch (DBAccessException ex) {
			throw new BizException(ex, "DISASSEMBLE_WORK_ORDER");
		}
		return itemStatus;
	}
}
