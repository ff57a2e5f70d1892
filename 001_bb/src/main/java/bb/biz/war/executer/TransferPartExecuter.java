/*
 * Posts an internal transfer order in one step: for each open line it moves the remaining quantity
 * out of the source on-hand record and into the destination one, logs both moves, then closes the
 * lines and the order. The constructor loads the order and runs both checks. So a missing,
 * non-open, outer-type or empty order, or short source stock, fails before execute can run.
 * execute walks the items, calling updateOldOnhand before updateOrAddNewOnhand for each, and only
 * then stamps the item quantities. The order and both DAOs are fields set once in the constructor
 * and shared by every method.
 */
package bb.biz.war.executer;

import bb.access.dao.CompanySettingsDao;
import bb.access.dao.PartDao;
import bb.access.dao.TransferOrderDao;
import bb.access.dao.WareHouseInventoryDao;
import bb.access.po.Company;
import bb.access.po.LogInventory;
import bb.access.po.Part;
import bb.access.po.PartOnhand;
import bb.access.po.ToolOnhand;
import bb.access.po.TransferOrder;
import bb.access.po.TransferOrderItem;
import bb.biz.CommonUtil;
import bb.biz.Executer;
import bb.common.BB2Part;
import bb.common.BIZReason;
import bb.common.BizException;
import bb.common.Constant;
import bb.common.DBAccessException;
import bb.common.PartOnhandPK;
import bb.common.PartPK;
import bb.common2.BB2Account;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Iterator;

public class TransferPartExecuter extends Executer {
	/**
	 * Loads the order in the constructor and saves the closed order at the end of execute.
	 */
	private TransferOrderDao dao = null;
	private TransferOrder po = null;
	/**
	 * Reads and writes both part and tool on-hand rows; each line's partFrom decides which table
	 * it uses.
	 */
	private WareHouseInventoryDao wareDao = null;

	public TransferPartExecuter(String transferOrderNumber, BB2Account account)
			throws BizException {
		super(account);

		try {
			dao = new TransferOrderDao(account);
			wareDao = new WareHouseInventoryDao(account);
			po = dao.getTransferOrderPoById(transferOrderNumber);

			// checkPO must come first: checkItemOnhand iterates the order's items and relies on
			// the order and its item collection being present and non-empty.
			checkPO(transferOrderNumber);
			checkItemOnhand();

		} catch (DBAccessException e) {
			// A lookup failure during loading or checking is reported as a find error for the
			// order.
			throw new BizException("TRANSFER_ORDER", BIZReason.FIND_DB_ERROR);
		}

	}

	@Override
	public Object execute() throws BizException {
		try {
			Iterator it = po.getTransferOrderItems().iterator();
			TransferOrderItem tempItem = null;

			while (it.hasNext()) {
				tempItem = (TransferOrderItem) it.next();
				// Both on-hand updates use transferQty minus shippedQty, so they must run before
				// shippedQty is set to transferQty below; once it is set, the remaining quantity
				// is zero.
				updateOldOnhand(tempItem);
				updateOrAddNewOnhand(tempItem);

				// Lines that were already CLOSED, and so skipped by both updates, are still
				// stamped here with shipped and received equal to the transfer quantity.
				tempItem.setShippedQty(tempItem.getTransferQty());
				tempItem.setReceivedQty(tempItem.getTransferQty());
				tempItem.setStatus("CLOSED");
			}

			po.setStatus("CLOSED");

			// Saved only after every on-hand row and log for every line has been written; a
			// failure here is reported as a save error.
			dao.updateTransferOrder(po);

			return po.getTransferOrderNumber();
		} catch (DBAccessException e) {
			throw new BizException("TRANSFER_ORDER",
					BIZReason.SAVE_TO_DB_ERROR);
		}
	}

	private void updateOldOnhand(TransferOrderItem item) throws BizException {
		try {
			// Closed items are skipped, matching checkItemOnhand and updateOrAddNewOnhand.
			if (item.getStatus().equalsIgnoreCase("CLOSED")) {
				return;
			}

			String partNumber = item.getPartNumber();
			String partType = item.getPartType();
			String partFrom = item.getPartFrom();
			String fromLocation = item.getFromLocation();

			BB2Part part = new BB2Part(partNumber, partType, partFrom);
			PartOnhandPK onhandPk = new PartOnhandPK(partNumber, partType,
					fromLocation);
			PartOnhand partOnhand = null;
			ToolOnhand toolOnhand = null;
			// Joins the order number and item number with a dot, e.g. order T100 item 3 gives
			// "T100.3"; both log entries for a line use the same value.
			String refdoc = po.getTransferOrderNumber() + "."
					+ item.getPk().getTransferOrderItemNumber();
			LogInventory log = CommonUtil.getNewInstanceOfLogInventory(part,
					this.getLegalName(), refdoc, this.getSystem());

			// 修改物料库存
			if (partFrom.equalsIgnoreCase("INVENTORY")) {
				// A partFrom of INVENTORY selects the part on-hand table; any other value selects
				// the tool table. There is no null check here because checkItemOnhand confirmed
				// the row in the constructor. Example: transfer 10 with 4 shipped lowers the
				// source by 6.
				partOnhand = wareDao.findPartOnhandPoByPk(onhandPk);
				partOnhand.setOnHandQuantity(partOnhand.getOnHandQuantity()
						.subtract(
								item.getTransferQty().subtract(
										item.getShippedQty())));
				wareDao.updatePartOnhand(partOnhand);
			} else {
				toolOnhand = wareDao.findToolOnhandPoByPk(onhandPk);
				toolOnhand.setOnHandQuantity(toolOnhand.getOnHandQuantity()
						.subtract(
								item.getTransferQty().subtract(
										item.getShippedQty())));
				wareDao.updateToolOnhand(toolOnhand);
			}

			// 设置log信息,仓别设置为转出仓别(储位/站位)
			if (log != null) {
				log.setLocation(item.getFromLocation());
				// newInTO becomes the log's oldInTO plus the full transfer quantity, not the
				// remaining one.
				log.setNewInTO(log.getOldInTO().add(item.getTransferQty()));
			}

			// Quantity and average cost go in the argument positions opposite to those used by
			// updateOrAddNewOnhand, so this entry records the outgoing side.
			CommonUtil.saveLogInventory(log, null, item.getTransferQty(), null,
					item.getAvgCost(), refdoc, this.getSystem());
		} catch (DBAccessException e) {
			throw new BizException("TRANSFER_ORDER", BIZReason.FIND_DB_ERROR);
		}
	}

	private void updateOrAddNewOnhand(TransferOrderItem item)
			throws BizException {
		try {
			// Besides closed lines, a line with nothing left to move (transfer equal to shipped)
			// is skipped, so no destination row is created for it.
			if (item.getStatus().equalsIgnoreCase("CLOSED")
					|| item.getTransferQty().compareTo(item.getShippedQty()) == 0) {
				return;
			}

			String partNumber = item.getPartNumber();
			String partType = item.getPartType();
			String partFrom = item.getPartFrom();
			String toLocation = item.getToLocation();

			BB2Part part = new BB2Part(partNumber, partType, partFrom);
			String refdoc = po.getTransferOrderNumber() + "."
					+ item.getPk().getTransferOrderItemNumber();
			LogInventory log = CommonUtil.getNewInstanceOfLogInventory(part,
					this.getLegalName(), refdoc, this.getSystem());

			PartOnhand partOnhand = null;
			PartOnhandPK onhandPk = new PartOnhandPK(partNumber, partType,
					toLocation);
			ToolOnhand toolOnhand = null;

			if (partFrom.equalsIgnoreCase("INVENTORY")) {
				partOnhand = wareDao.findPartOnhandPoByPk(onhandPk);
				// If no row exists yet at the destination for this part, type and location, one is
				// created holding only the moved quantity; e.g. transfer 10 with 4 shipped creates
				// on-hand 6.
				if (partOnhand == null) {
					partOnhand = new PartOnhand();
					partOnhand.setPk(onhandPk);
					partOnhand.setOnHandQuantity(item.getTransferQty()
							.subtract(item.getShippedQty()));
					wareDao.addPartOnhand(partOnhand);
				} else {
					partOnhand.setOnHandQuantity(partOnhand.getOnHandQuantity()
							.add(
									item.getTransferQty().subtract(
											item.getShippedQty())));
					wareDao.updatePartOnhand(partOnhand);
				}
			} else {
				toolOnhand = wareDao.findToolOnhandPoByPk(onhandPk);
				if (toolOnhand == null) {
					toolOnhand = new ToolOnhand();
					toolOnhand.setPk(onhandPk);
					toolOnhand.setOnHandQuantity(item.getTransferQty()
							.subtract(item.getShippedQty()));
					wareDao.addToolOnhand(toolOnhand);
				} else {
					toolOnhand.setOnHandQuantity(toolOnhand.getOnHandQuantity()
							.add(
									item.getTransferQty().subtract(
											item.getShippedQty())));
					wareDao.updateToolOnhand(toolOnhand);
				}
			}

			// log信息,仓别设置为转入仓别(储位/站位)
			if (log != null) {
				log.setLocation(item.getToLocation());
				// On this side oldInTO, not newInTO, is raised by the transfer quantity.
				log.setOldInTO(log.getOldInTO().add(item.getTransferQty()));
			}

			CommonUtil.saveLogInventory(log, item.getTransferQty(), null, item
					.getAvgCost(), null, refdoc, this.getSystem());
		} catch (DBAccessException e) {
			throw new BizException("TRANSFER_ORDER", BIZReason.FIND_DB_ERROR);
		}
	}

	/**
	 * 检查转仓单是否存在、是否为开立状态、是否为内部转仓以及是否有明细
	 * 
	 * @param transferOrderNumber
	 * @throws BizException
	 */
	private void checkPO(String transferOrderNumber) throws BizException {
		// The tests run in order, so each later one can dereference the order and its items. Each
		// throws with the order number as the message argument.
		if (po == null) {
			throw new BizException("TRANSFER_ORDER",
					BIZReason.TRANSFER_ORDER_NOT_EXIST, transferOrderNumber);
		} else if (!po.getStatus().equalsIgnoreCase("OPEN")) {
			throw new BizException("TRANSFER_ORDER",
					BIZReason.TRANSFER_ORDER_NOT_OPEN, transferOrderNumber);
		} else if (po.getTransferType().equalsIgnoreCase(
				Constant.TransferType.Outer)) {
			throw new BizException("TRANSFER_ORDER",
					BIZReason.TRANSFER_ORDER_NOT_INNER, transferOrderNumber);
		} else if (po.getTransferOrderItems() == null
				|| po.getTransferOrderItems().isEmpty()) {
			throw new BizException("TRANSFER_ORDER",
					BIZReason.NO_ITEM_TO_TRANSFER, transferOrderNumber);
		}
	}

	private void checkItemOnhand() throws BizException {
		try {
			Iterator it = po.getTransferOrderItems().iterator();
			TransferOrderItem item = null;
			String partNumber = null;
			String partType = null;
			String partFrom = null;
			String fromLocation = null;
			PartOnhandPK onhandPk = null;
			PartOnhand partOnhand = null;
			ToolOnhand toolOnhand = null;

			// 物料相同，储位不同的是不同的record
			HashMap<PartOnhandPK, BigDecimal> map = new HashMap<PartOnhandPK, BigDecimal>();
			// Remaining quantities are summed per source key, so several lines drawing on the same
			// part, type and location are checked against their combined demand. E.g. lines of 5
			// and 3 against on-hand 7 pass the first test (7 >= 5) and fail the second (7 < 8).
			while (it.hasNext()) {
				item = (TransferOrderItem) it.next();

				if (item.getStatus().equalsIgnoreCase("CLOSED")) {
					continue;
				}

				partNumber = item.getPartNumber();
				partType = item.getPartType();
				partFrom = item.getPartFrom();
				fromLocation = item.getFromLocation();
				onhandPk = new PartOnhandPK(partNumber, partType, fromLocation);

				if (map.get(onhandPk) == null) {
					map.put(onhandPk, item.getTransferQty().subtract(
							item.getShippedQty()));
				} else {
					BigDecimal qty = map.get(onhandPk);
					map.put(onhandPk, qty.add(item.getTransferQty().subtract(
							item.getShippedQty())));
				}

				if (partFrom.equalsIgnoreCase("INVENTORY")) {
					partOnhand = wareDao.findPartOnhandPoByPk(onhandPk);
					// A missing source row fails the whole order at construction. Part errors pass
					// the key as an array; tool errors pass it as a dotted string.
					if (partOnhand == null) {
						throw new BizException("PART_ONHAND",
								BIZReason.PART_ONHAND_NOT_EXIST, new Object[] {
										partNumber, partType, fromLocation });
					} else if (partOnhand.getOnHandQuantity().compareTo(
							map.get(onhandPk)) < 0) {
						throw new BizException("TRANSFER_ORDER_ITEM",
								BIZReason.PART_ONHAND_NOT_ENOUGH, new Object[] {
										partNumber, partType, fromLocation });
					}
				} else {
					toolOnhand = wareDao.findToolOnhandPoByPk(onhandPk);
					if (toolOnhand == null) {
						throw new BizException("TOOL_ONHAND",
								BIZReason.TOOL_ONHAND_NOT_EXIST, partNumber
										+ "." + partType + "." + fromLocation);
					} else if (toolOnhand.getOnHandQuantity().compareTo(
							map.get(onhandPk)) < 0) {
						throw new BizException("TRANSFER_ORDER_ITEM",
								BIZReason.PART_ONHAND_NOT_ENOUGH, new Object[] {
										partNumber, partType, fromLocation });
					}
				}
			}
		} catch (DBAccessException e) {
			throw new BizException("TRANSFER_ORDER", BIZReason.FIND_DB_ERROR);
		}
	}

	/**
	 * Returns false when no part record matches the key, otherwise the part's recoil flag; DB
	 * errors are wrapped in BizException.
	 */
	private boolean isRecoilMaterial(PartPK pk) throws BizException {
		try {
			Part part = new PartDao(this.getAccount())
					.getPartPoByPk(pk);

			if (null == part)
				return false;
			else
				return part.isRecoil();
		} catch (DBAccessException e) {
			throw new BizException(e);
		}

	}

	/**
	 * Reads the company settings; when no settings row exists, the result is false.
	 */
	private boolean isUseRecoilMaterial() throws BizException {
		try {
			Company company = new CompanySettingsDao(this.getAccount())
					.getCompanySettingsPO();
			if (null == company)
				return false;
			else
				return company.isRecoil();
		} catch (DBAccessException e) {
			throw new BizException(e);
		}
	}

	/**
	 * Does the same settings lookup as isUseRecoilMaterial, but returns the branch warehouse flag.
	 */
	private boolean isUseBranchWarehouse() throws BizException {
		try {
			Company company = new CompanySettingsDao(this.getAccount())
					.getCompanySettingsPO();
			if (null == company)
				return false;
			else
				return company.isUseBranchWarehouse();
		} catch (DBAccessException e) {
			throw new BizException(e);
		}
	}
}
