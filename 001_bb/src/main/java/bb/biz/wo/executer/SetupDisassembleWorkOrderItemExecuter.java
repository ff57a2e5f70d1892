/*
 * Sets up a disassemble work order item from the submitted part lines. The constructor loads the
 * item, appends the existence checkers and the part validation, checks at once that both the order
 * and the item are OPEN, and merges lines that share a part. execute first deletes the receiver
 * records that have received nothing and backs their quantities out of on-order. It then creates
 * or adjusts one receiver for each merged line, carrying a running total cost, and finally marks
 * the item SETUP.
 */
package bb.biz.wo.executer;

import bb.access.dao.BillDao;
import bb.access.dao.DisassembleWorkOrderDao;
import bb.access.dao.PartDao;
import bb.access.dao.ToolDao;
import bb.access.po.DisassembleWorkOrderItem;
import bb.access.po.DisassembleWorkOrderItemReceiver;
import bb.biz.CommonUtil;
import bb.biz.Executer;
import bb.biz.wo.checker.DisassembleWorkOrderExistChecker;
import bb.biz.wo.checker.DisassembleWorkOrderItemExistChecker;
import bb.common.BB2Part;
import bb.common.BIZReason;
import bb.common.BizException;
import bb.common.DBAccessException;
import bb.common.DisassembleWorkOrderItemPK;
import bb.common.DisassembleWorkOrderItemPartDetailItemResult;
import bb.common.DisassembleWorkOrderItemPartDetailResult;
import bb.common.DisassembleWorkOrderItemReceiverPK;
import bb.common.DisassembleWorkOrderItemReceiverVO;
import bb.common.PartBasicInfo;
import bb.common.PartInventoryVO;
import bb.common.PartPK;
import bb.common.ToolBasicInfo;
import bb.common.WorkOrderItemSetupItemAgent;
import bb.common2.BB2Account;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Iterator;

public class SetupDisassembleWorkOrderItemExecuter extends Executer {
	private DisassembleWorkOrderItemPK itemPk = null;

	private DisassembleWorkOrderDao dao = null;

	/**
	 * Merged lines that execute walks; filled only by combineItemsByPartNumber.
	 */
	private ArrayList<WorkOrderItemSetupItemAgent> items = new ArrayList<WorkOrderItemSetupItemAgent>();

	private PartDao partDao = null;

	private BillDao billDao = null;

	private ToolDao toolDao = null;
	/**
	 * for compute total cost
	 */
	private DisassembleWorkOrderItem item = null;

	public SetupDisassembleWorkOrderItemExecuter(
			DisassembleWorkOrderItemPK itemPk,
			ArrayList<WorkOrderItemSetupItemAgent> items, BB2Account account)
			throws BizException {
		super(account);
		try {
			this.itemPk = itemPk;
			partDao = new PartDao(account);
			billDao = new BillDao(account);
			toolDao = new ToolDao(account);
			dao = new DisassembleWorkOrderDao(account);
			// Loaded before checkData runs; its cost per unit times quantity caps the receiver
			// costs, and updateItemStatus writes it back.
			item = dao.getDisassembleWorkOrderItemPoById(this.itemPk);
			checkData(items);
			// 对同一个part_number的部品数量进行累加
			combineItemsByPartNumber(items);
		} catch (DBAccessException e) {
			throw new BizException(e);
		}
	}

	/**
	 * The two existence checkers are only appended, but the status test reads the database
	 * immediately.
	 */
	private void checkData(ArrayList<WorkOrderItemSetupItemAgent> items)
			throws BizException {
		append(new DisassembleWorkOrderItemExistChecker(
				"DISASSEMBLE_WORK_ORDER_ITEM", itemPk));
		append(new DisassembleWorkOrderExistChecker(
				"DISASSEMBLE_WORK_ORDER", itemPk
						.getDisassembleWorkOrderNumber()));
		
		//检测工单及DISASSEMBLE_WORK_ORDER_ITEM的状态是否为“OPEN”
		String woiStatus;
		try {
			woiStatus = dao.getDisassembleWorkOrderItemStatus(itemPk);
			String woStatus=dao.getWorkOrderStatus(itemPk.getDisassembleWorkOrderNumber());
			if(!woStatus.equalsIgnoreCase("OPEN") || !woiStatus.equalsIgnoreCase("OPEN"))
				throw new BizException("DISASSEMBLE_WORK_ORDER_ITEM",BIZReason.NOT_APPROVED_WORK_ORDER_ITEM_WILL_BE_SETUP);
		} catch (Exception e) {
			throw new BizException(e);
		}
		
		
		Iterator<WorkOrderItemSetupItemAgent> it = items.iterator();
		while (it.hasNext()) {
			WorkOrderItemSetupItemAgent item = it.next();
			ServerOrderUtil.checkItemPart(item, item.getPartPk(), item
					.getPartFrom(), this);
		}
	}

	/**
	 * 对同一个part_number的部品数量进行累加,数量为负的记录不累加
	 */
	private void combineItemsByPartNumber(
			ArrayList<WorkOrderItemSetupItemAgent> items) {
		// Collects the distinct BB2Part keys, built from partPk and partFrom, in the order they
		// first appear.
		ArrayList tempSet = new ArrayList();
		Iterator iter = items.iterator();
		while (iter.hasNext()) {// 收集每条记录的BB2Part
			WorkOrderItemSetupItemAgent tempItem = (WorkOrderItemSetupItemAgent) iter.next();
			BB2Part tempPart = new BB2Part(tempItem.getPartPk(), tempItem
					.getPartFrom());
			if (!tempSet.contains(tempPart)) tempSet.add(tempPart);
		}
		// The list holds each part once, so it is shorter than the items only when a part repeats.
		if (tempSet.size() != items.size()) {// 对同part_number的记录做累加处理
			Iterator iter1 = tempSet.iterator();
			while (iter1.hasNext()) {
				BB2Part item1 = (BB2Part) iter1.next();
				WorkOrderItemSetupItemAgent combinedItem = null;
				Iterator iter2 = items.iterator();
				// For each key, the first line with a non-negative quantity becomes the merged
				// line and its qty is changed in place. A negative line goes straight into the
				// list. For example, A:2, A:3, A:-1, B:4 gives A:-1, A:5, B:4.
				while (iter2.hasNext()) {
					WorkOrderItemSetupItemAgent item2 = (WorkOrderItemSetupItemAgent) iter2
							.next();
					if (item1.equals(new BB2Part(item2.getPartPk(), item2
							.getPartFrom()))) {
						if (item2.getQty().compareTo(BigDecimal.ZERO) < 0) {
							this.items.add(item2);
							continue;
						}
						if (combinedItem == null) {
							combinedItem = item2;
						} else {
							combinedItem.setQty(combinedItem.getQty().add(
									item2.getQty()));
						}
					}
				}
				if (combinedItem != null) {
					this.items.add(combinedItem);
				}
			}
		} else {
			// Reached when no part repeats. In that case the caller's list is used directly, not
			// copied.
			this.items = items;
		}
	}

	/**
	 * Unreceived receivers must be removed first, so the lookup in addReceivedItem only finds
	 * receivers that already had receipts. Returns the item key.
	 */
	@Override
	public Object execute() throws BizException {
		try {
			// remove previous receive items that have not been received yet
			removeDWOPartDetail(itemPk);

			Iterator<WorkOrderItemSetupItemAgent> it = items.iterator();
			BigDecimal totalCost = BigDecimal.ZERO;
			while (it.hasNext()) {
				WorkOrderItemSetupItemAgent item = it.next();
				totalCost = addReceivedItem(item, totalCost);
			}
			updateItemStatus();
			return itemPk;
		} catch (DBAccessException e) {
			throw new BizException(e);
		}
	}

	/**
	 * Returns the running total: only new receivers add cost times qty to it, and updates to
	 * existing receivers leave it unchanged.
	 */
	private BigDecimal addReceivedItem(WorkOrderItemSetupItemAgent item, BigDecimal totalCost)
			throws BizException {
		try {
			if (item != null) {
				BB2Part part = new BB2Part(item.getPartPk(),
						item.getPartFrom());

				DisassembleWorkOrderItemReceiver receiver = dao
						.getDisassembleWorkOrderItemReceiverByBb2part(itemPk,
								part);
				if (receiver != null) {// 如果已存在item，更新数量
					// The quantity never falls below what was received, and on-order moves by the
					// difference, which can be negative. For example, with quantity 10 and 4
					// received, a qty of 2 gives 4 (delta -6), while a qty of 12 gives 12 (delta
					// +2).
					BigDecimal newQty = item.getQty().max(
							receiver.getReceivedQuantity());
					BigDecimal addQty = newQty
							.subtract(receiver.getQuantity());
					if (addQty.compareTo(BigDecimal.ZERO) != 0) {
						// 更新receive item数量
						receiver
								.setQuantity(receiver.getQuantity().add(addQty));
						dao.updateDisassembleWorkOrderItemReceiver(receiver);
						// 更新库存部品on order数量
						CommonUtil.addOnOrderQtyOfPart(part.getPartPk(), part
								.getPartFrom(), addQty, getSystem());
					}
				} else {// 不存在该item，创建之
					receiver = new DisassembleWorkOrderItemReceiver();
					DisassembleWorkOrderItemReceiverPK pk = new DisassembleWorkOrderItemReceiverPK();
					pk
							.setDisassembleWorkOrderItemNumber(itemPk
									.getDisassembleWorkOrderItemNumber());
					pk.setDisassembleWorkOrderNumber(itemPk
							.getDisassembleWorkOrderNumber());
					// The next free item number under this work order item.
					pk.setItemNumber(dao
							.getNextDisassembleWorkOrderItemReceiverItemNumber(itemPk));
					receiver.setPk(pk);
					receiver.setQuantity(item.getQty());
					BigDecimal cost = item.getCost();
					if (cost == null) {
						// A missing cost falls back to the part inventory average cost; this
						// lookup uses partDao even for tool parts.
						PartInventoryVO vo = partDao.getPartInventoryByPk(item
								.getPartPk());
						if (vo != null) {
							cost = vo.getAverageCost();
						}
					}
					if (totalCost != null && cost != null
							&& item.getQty() != null) {
						totalCost = totalCost.add(cost.multiply(item.getQty()));
					}
					// Once the total passes the item's cost per unit times quantity, this receiver
					// is stored at zero cost, though its amount stays in the total. With a cap of
					// 100, lines worth 60 and then 50 store 60 and then 0.
					if (totalCost.compareTo(this.item.getCostPerUnit()
							.multiply(this.item.getQuantity())) > 0) {
						cost = BigDecimal.ZERO;
					}
					receiver.setCost(cost);
					receiver.setPartNumber(part.getPartNumber());
					receiver.setPartType(part.getPartType());
					receiver.setPartFrom(part.getPartFrom());

					// Unlike the case-insensitive checks elsewhere, this comparison is
					// case-sensitive; anything else reads the tool master.
					if ("INVENTORY".equals(part.getPartFrom())) {
						PartBasicInfo info = partDao.getPartBasicInfo(part
								.getPartPk());
						if (info != null) {
							receiver.setDescription(info.getDescription());
							receiver.setModelNumber(info.getModelNumber());
							receiver.setUnit(info.getPartUnit());
							receiver.setRevision(info.getRevision());
						}
					} else {
						ToolBasicInfo info = toolDao.getToolBasicInfo(part
								.getPartPk());
						if (info != null) {
							receiver.setDescription(info.getDescription());
							receiver.setModelNumber(info.getModelNumber());
							receiver.setUnit(info.getPartUnit());
							receiver.setRevision(info.getRevision());
						}
					}

					// 创建receiver item
					dao.addDisassembleWorkOrderItemReceiverPo(receiver);
					// 对部品的onorder数量累加
					CommonUtil.addOnOrderQtyOfPart(part.getPartPk(), part
							.getPartFrom(), item.getQty(), getSystem());
				}
			}
			return totalCost;
		} catch (DBAccessException e) {
			throw new BizException(e);
		}
	}

	/**
	 * Writes back the PO loaded in the constructor with the SETUP status.
	 */
	private void updateItemStatus() throws DBAccessException {
		if (item != null) {
			item.setMfgStatus("SETUP");
			dao.updateDisassembleWorkOrderItemPo(item);
		}
	}

	/**
	 * Only receivers with zero received quantity are deleted, and their full quantity is
	 * subtracted from on-order first. Receivers with any receipt stay for addReceivedItem to
	 * adjust.
	 */
	private void removeDWOPartDetail(DisassembleWorkOrderItemPK itemPk)
			throws BizException {
		try {
			DisassembleWorkOrderItemPartDetailResult dwoPartDetail = dao.getPartDetailResult(itemPk,
					true);
			if (dwoPartDetail != null && dwoPartDetail.getItems() != null
					&& dwoPartDetail.getItems().size() > 0) {
				Iterator<DisassembleWorkOrderItemPartDetailItemResult> it = dwoPartDetail.getItems()
						.iterator();
				while (it.hasNext()) {
					DisassembleWorkOrderItemPartDetailItemResult psItem = it.next();
					DisassembleWorkOrderItemReceiverVO vo = psItem.getReceiveVo();
					PartPK partPk = new PartPK(vo.getPartNumber(), vo
							.getPartType());
					String partFrom = vo.getPartFrom();
					BigDecimal onOrderQty = vo.getQuantity().subtract(vo.getReceivedQuantity());
					if (vo.getReceivedQuantity().compareTo(BigDecimal.ZERO) == 0) {
						if (partPk != null && partFrom != null
								&& onOrderQty != null) {
							CommonUtil.subtractOnOrderQtyOfPart(partPk,
									partFrom, onOrderQty, getSystem());
						}
						dao.deleteDisassembleWorkOrderItemReceiver(vo.getPk());
					}
				}
			}
		} catch (DBAccessException e) {
			// Database failures become a WORK_ORDER FIND_DB_ERROR without the original exception.
			throw new BizException("WORK_ORDER", BIZReason.FIND_DB_ERROR);
		}
	}
}
