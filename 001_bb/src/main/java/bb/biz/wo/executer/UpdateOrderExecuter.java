/*
 * Updates a stored order from a submitted copy. The constructor validates the submitted value
 * object, loads the stored persistent object through a subclass hook, rejects stale edits, derives
 * the order status from the item statuses and works out which items were removed. execute then
 * rebalances part quantities in three passes: removed items, then every stored item backed out,
 * then every submitted item applied. After that it copies the value object onto the persistent
 * object and saves it. The orderForShip flag picks between on-demand quantities kept through
 * CommonUtil and on-order quantities kept through the warehouse inventory DAO. Subclasses supply
 * loading, saving, naming and optional per-item hooks.
 */
package bb.biz.wo.executer;

import bb.access.dao.BB2CommonDao;
import bb.access.dao.WareHouseInventoryDao;
import bb.access.po.PO;
import bb.access.po.PVFactory;
import bb.biz.CommonUtil;
import bb.biz.Executer;
import bb.biz.acc.checker.AccountNumberExistChecker;
import bb.biz.addr.checker.AddressIdDeletedChecker;
import bb.biz.addr.checker.AddressIdExistChecker;
import bb.biz.common.DefaultLanguageFilter;
import bb.biz.common.DefaultPartFromFilter;
import bb.biz.common.NotEmptyStringFilter;
import bb.biz.common.NotNullChecker;
import bb.biz.common.ToUpcaseTextFilter;
import bb.biz.company.checker.CompanyUnitIdExistChecker;
import bb.biz.company.executer.CompanyUnitAccountExistChecker;
import bb.biz.eng.checker.LegalPartNumberChecker;
import bb.biz.eng.checker.PartDeletedChecker;
import bb.biz.eng.checker.PartExistChecker;
import bb.biz.eng.checker.PartFromExistChecker;
import bb.biz.eng.checker.PartTypeExistChecker;
import bb.biz.eng.checker.PartTypeNullEmptyFilter;
import bb.biz.man.tool.checker.ToolExistChecker;
import bb.biz.man.tool.checker.ToolInactiveChecker;
import bb.biz.sec.checker.BizboxUserUpdateClosedOrderChecker;
import bb.biz.war.executer.AddRawPartInventoryExecuter;
import bb.common.BB2Part;
import bb.common.BB2Util;
import bb.common.BIZReason;
import bb.common.BizException;
import bb.common.CompanyUnitAccountPK;
import bb.common.DBAccessException;
import bb.common.DisassembleWorkOrderVO;
import bb.common.PartPK;
import bb.common.RefdocVO;
import bb.common.VO;
import bb.common2.BB2Account;

import java.math.BigDecimal;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

public abstract class UpdateOrderExecuter extends Executer {
	/**
	 * Submitted order as edited by the caller; the constructor rewrites its status and last-change
	 * user and date, and execute copies it onto orderPO.
	 */
	protected VO orderVO = null;
	/**
	 * Stored order returned by getOrderPO; its items hold the old quantities that execute backs
	 * out before applying the submitted ones.
	 */
	protected PO orderPO = null;

	/**
	 * Status of the stored order, read from orderPO rather than the submitted order, and passed to
	 * the closed-order permission checker.
	 */
	private String oldStatus = null;
	private OrderWrapper orderVOWraper = null;
	private OrderWrapper orderPOWraper = null;

	/**
	 * Items present in the stored order but absent from the submitted one; it starts empty and is
	 * replaced only after checkDeletedItems and addOrderApproval have run, so those hooks see the
	 * initial empty set.
	 */
	protected Set<VO> deletedItems = new HashSet<VO>();
	/**
	 * Built in a field initializer, which runs after super(account), so getAccount() already
	 * returns the caller's account here.
	 */
	private WareHouseInventoryDao inventoryDao = new WareHouseInventoryDao(
			getAccount());
	/**
	 * True selects on-demand bookkeeping driven by shipped quantities; false selects on-order
	 * bookkeeping driven by received quantities.
	 */
	private boolean orderForShip = false;

	public UpdateOrderExecuter(VO orderVO, boolean orderForShip,
			boolean isApproval, BB2Account account) throws BizException {
		super(account);
		this.orderForShip = orderForShip;
		this.orderVO = orderVO;
		orderVOWraper = new OrderWrapper(orderVO);
		// Disassembly orders also carry a debit account, which is checked for existence only when
		// it is non-empty.
		if (orderVO instanceof DisassembleWorkOrderVO) {
			String accountNumber = ((DisassembleWorkOrderVO) orderVO)
					.getDebitAccount();
			if (BB2Util.isNotEmptyString(accountNumber))
				append(new AccountNumberExistChecker("ACCOUNT_NUMBER",
						accountNumber));
		}

		// The steps run in a fixed order: the stale-update and permission checks need the stored
		// order from getOrderPO, and the last-change user and date are written only after every
		// earlier step has passed, since any failure throws out of the constructor.
		try {
			checkOrderVO();
			setAddressInfo();
			orderPO = getOrderPO(orderVO);
			orderPOWraper = new OrderWrapper(orderPO);
			checkLastChangeTimes();
			checkUpdateClosedOrderPermission();
			resetOrderStatus();
			checkOrderItems();
			checkDeletedItems();
			addOrderApproval(isApproval);
			deletedItems = ServerOrderUtil.getDeletedItems(orderVOWraper
					.getItems(), orderPOWraper.getItems());
			orderVOWraper.setLastChangeUser(getLegalName());
			orderVOWraper.setLastChangeDate(new Date());

		} catch (Exception e) {
			// Every non-business exception, unchecked ones included, is wrapped, so callers see
			// only BizException.
			if (e instanceof BizException)
				throw (BizException) e;
			else
				throw new BizException(e);
		}
	}

	public Object execute() throws BizException {
		try {
			// With no order supplied, nothing is read or written and null is returned.
			if (orderVO == null)
				return null;

			// 先进行删除数量的操作
			for (VO item : deletedItems)
				dealWithDeletedItem(item);

			// 再进行更新数量的操作
			for (Object item : orderPOWraper.getItems()) {
				// Every stored item is backed out in full, even if unchanged, and every submitted
				// item is then applied in full, so the net effect is the difference; an open item
				// changed from 10 to 12 with 3 received removes 7 on-order and adds 9, a net of
				// +2.
				PO poItem = (PO) item;
				dealWithOldItem(poItem);
			}
			// 最后进行数加的操作
			for (Object item : orderVOWraper.getItems()) {
				VO voItem = (VO) item;
				dealWithNewItem(voItem);
			}

			// Copying comes after the quantity passes because those passes read the old item
			// quantities from orderPO, which this call overwrites.
			PVFactory.getInstance().copyVOToPO(orderVO, orderPO);
			updateOrderPO(orderPO);

			return orderVOWraper.getOrderNumber();
		} catch (DBAccessException e) {
			e.printStackTrace();
			throw new BizException(e);
		}
	}

	protected void dealWithDeletedItem(VO item) throws BizException {
	}

	protected void dealWithOldItem(PO poItem) throws BizException {
		try {
			OrderItemWrapper itemWrapper = new OrderItemWrapper(poItem);
			String partNumber = itemWrapper.getPartNumber();
			String partType = itemWrapper.getPartType();
			String partFrom = itemWrapper.getPartFrom();
			BB2Part part = new BB2Part(partNumber, partType, partFrom);
			new AddRawPartInventoryExecuter(part, getAccount()).execute();

			BigDecimal qtyOrder = itemWrapper.getOrderQty();
			if (orderForShip) {
				// Items with part number NA and items no longer OPEN carry no on-demand quantity
				// and are skipped; both comparisons ignore case and surrounding blanks.
				if (!partNumber.trim().equalsIgnoreCase("NA")
						&& itemWrapper.getStatus().trim().equalsIgnoreCase(
								"OPEN")) {
					BigDecimal qtyShip = itemWrapper.getOrderShipQty();
					// On-demand is what is still to ship, never below zero: ordered 10 with 4
					// shipped removes 6, ordered 5 with 7 shipped removes 0.
					BigDecimal ondemand = qtyOrder.subtract(qtyShip);
					ondemand = ondemand.compareTo(BigDecimal.ZERO) <= 0 ? BigDecimal.ZERO
							: ondemand;
					CommonUtil.subtractOnDemandQtyOfPart(new PartPK(partNumber,
							partType), partFrom, ondemand, getSystem());
				}
			} else {
				// Tests the item's own status, as dealWithNewItem does.
				if (itemWrapper.getStatus().equalsIgnoreCase("OPEN")) {
					// 当收货单数量等于订货单数量时, ORDER_ITEM.STATUS会变成CLOSED
					BigDecimal qtyRec = itemWrapper.getOrderReceivedQty();
					// On-order is not clamped: ordered 10 with 3 received passes 7, while ordered
					// 5 with 6 received passes -1.
					BigDecimal onOrder = qtyOrder.subtract(qtyRec);
					// Only the INVENTORY and TOOL ROOM sources keep an on-order count; any other
					// part-from value leaves quantities untouched.
					if (part.getPartFrom().equalsIgnoreCase("INVENTORY"))
						inventoryDao.subtractPartOnOder(part.getPartPk(),
								onOrder);
					else if (part.getPartFrom().equalsIgnoreCase("TOOL ROOM"))
						inventoryDao
								.subtractToolOnOder(part.getPartPk(), onOrder);

				}
			}
		} catch (BizException e) {
			throw e;
		} catch (DBAccessException e) {
			throw new BizException(e);
		}
	}

	protected void dealWithNewItem(VO voItem) throws BizException {
		try {
			OrderItemWrapper itemWrapper = new OrderItemWrapper(voItem);
			BB2Part part = new BB2Part(itemWrapper.getPartNumber(), itemWrapper
					.getPartType(), itemWrapper.getPartFrom());
			BigDecimal qtyOrder = itemWrapper.getOrderQty();
			new AddRawPartInventoryExecuter(part, getAccount()).execute();
			if (orderForShip) {
				if (!part.getPartNumber().trim().equalsIgnoreCase("NA")
						&& itemWrapper.getStatus().trim().equalsIgnoreCase(
								"OPEN")) {
					BigDecimal qtyShip = itemWrapper.getOrderShipQty();
					BigDecimal ondemand = qtyOrder.subtract(qtyShip);
					ondemand = ondemand.compareTo(BigDecimal.ZERO) <= 0 ? BigDecimal.ZERO
							: ondemand;
					// The on-demand amount is computed exactly as in dealWithOldItem and added
					// instead of subtracted, so an unchanged item nets to zero.
					CommonUtil.addOnDemandQtyOfPart(new PartPK(part
							.getPartNumber(), part.getPartType()), part
							.getPartFrom(), ondemand, getSystem());
				}
			} else {
				if (itemWrapper.getStatus().equalsIgnoreCase("OPEN")) {
					BigDecimal qtyRec = itemWrapper.getOrderReceivedQty();
					// The negated remainder goes through the same subtract methods, reversing
					// dealWithOldItem; ordered 12 with 3 received passes -9.
					BigDecimal onOrder = qtyOrder.subtract(qtyRec);
					if (itemWrapper.getPartFrom().equalsIgnoreCase("INVENTORY"))
						inventoryDao.subtractPartOnOder(part.getPartPk(),
								onOrder.negate());
					else if (itemWrapper.getPartFrom().equalsIgnoreCase(
							"TOOL ROOM"))
						inventoryDao.subtractToolOnOder(part.getPartPk(),
								onOrder.negate());
				}
			}
		} catch (DBAccessException e) {
			throw new BizException(e);
		}
	}

	// 基本检查
	private void checkOrderVO() throws BizException {
		// Registers checkers and filters through append; the NOT APPROVED test further down reads
		// the status as submitted, because resetOrderStatus has not run yet.
		append(new NotNullChecker(getOrderDisplayName(), orderVO));
		append(new NotNullChecker("CURRENCY", orderVOWraper.getCurrency()));
		try {
			// 字段规范化
			String accountFieldName = orderVOWraper.getAccountField();
			String companyUnitIDField = orderVOWraper.getCompanyUnitIDField();
			String account = (String) BB2Util.getObjectBeanValue(orderVO,
					accountFieldName);
			String companyUnit = (String) BB2Util.getObjectBeanValue(orderVO,
					companyUnitIDField);
			if (BB2Util.isNotEmptyString(account)) {
				append(
						new ToUpcaseTextFilter(orderVO, "ACCOUNT_NUMBER", "set"
								+ accountFieldName, account)).append(
						new AccountNumberExistChecker("ACCOUNT_NUMBER",
								account));
			}
			// A company unit of "0" is treated like an absent one, skipping both the unit check
			// and the account-to-unit pairing check.
			if (BB2Util.isNotEmptyString(companyUnit)
					&& !companyUnit.equalsIgnoreCase("0")) {
				append(new CompanyUnitIdExistChecker("COMPANY_UNIT_ID",
						companyUnit));
				// 帐号是否属于该Company Unit
				if (BB2Util.isNotEmptyString(account)) {
					append(new CompanyUnitAccountExistChecker(
							"COMPANY_UNIT_ACCOUNT",
							new CompanyUnitAccountPK(companyUnit, account)));
				}
			}

			// The vendor is upper-cased and checked unconditionally, while the ship-to and bill-to
			// addresses below are handled only when non-null and non-empty.
			append(new ToUpcaseTextFilter(orderVO, "VENDOR_ID", "setVendorId",
					orderVOWraper.getVendorId()));
			append(new AddressIdExistChecker("VENDOR_ID", orderVOWraper
					.getVendorId()));
			append(new AddressIdDeletedChecker("VENDOR_ID", orderVOWraper
					.getVendorId()));

			if (orderVOWraper.getShipToId() != null
					&& !orderVOWraper.getShipToId().equalsIgnoreCase("")) {
				append(new ToUpcaseTextFilter(orderVO, "SHIP_TO_ID",
						"setShipToId", orderVOWraper.getShipToId()));
				append(new AddressIdExistChecker("SHIP_TO_ID", orderVOWraper
						.getShipToId()));
				append(new AddressIdDeletedChecker("SHIP_TO_ID", orderVOWraper
						.getShipToId()));
			}

			if (orderVOWraper.getBillToId() != null
					&& !orderVOWraper.getBillToId().equalsIgnoreCase("")) {
				append(new ToUpcaseTextFilter(orderVO, "BILL_TO_ID",
						"setBillToId", orderVOWraper.getBillToId()));
				append(new AddressIdExistChecker("BILL_TO_ID", orderVOWraper
						.getBillToId()));
				append(new AddressIdDeletedChecker("BILL_TO_ID", orderVOWraper
						.getBillToId()));
			}

			if (orderVOWraper.getStatus().equalsIgnoreCase("NOT APPROVED")) {
				append(new NotEmptyStringFilter(orderVO, "APPROVED_BY",
						"setApprovedBy", orderVOWraper.getApprovedBy(), ""));
			}

			append(new DefaultLanguageFilter(orderVO, "LANGUAGE",
					"setLanguage", orderVOWraper.getLanguage()));
		} catch (Exception e) {
			if (e instanceof BizException)
				throw (BizException) e;
			else
				throw new BizException(e);
		}

	}

	// 检查是否有权限更新一个关闭的Order
	private void checkUpdateClosedOrderPermission() throws BizException {
		// Permission depends on the stored status, not on what the caller submits; a stored null
		// status skips the check entirely.
		oldStatus = orderPOWraper.getStatus();
		if (oldStatus == null)
			return;
		append(new BizboxUserUpdateClosedOrderChecker("USER_PERMISSION",
				oldStatus));
	}

	// 检查Order的LastChangeTimes
	private void checkLastChangeTimes() throws BizException {
		// This concurrency check throws at once rather than being appended: a stored count of 5
		// against a submitted 4 means another update landed in between.
		int lastChangeTimes = orderPOWraper.getLastChangeTimes();
		if (lastChangeTimes != orderVOWraper.getLastChangeTimes().intValue()) {
			throw new BizException(getOrderDisplayName(),
					BIZReason.SOMEONE_ELSE_HAVE_UPDATED_IT);
		}
	}

	// 检查Order状态，并重新设置Order状态
	private void resetOrderStatus() throws BizException {
		try {
			// 统计各状态的item数量，据此设置Order的status
			HashMap<String, Integer> itemsStatusCount = new HashMap<String, Integer>();
			Set items = orderVOWraper.getItems();
			Iterator it = items.iterator();
			while (it.hasNext()) {
				Object item = it.next();
				OrderItemWrapper itemWrapper = new OrderItemWrapper(item);
				String status = itemWrapper.getStatus();
				Integer count = itemsStatusCount.get(status);
				count = (count == null) ? 0 : count;
				itemsStatusCount.put(status, ++count);
			}
			// "落后" 的Order状态
			if ((itemsStatusCount.get("CLOSED") != null)
					&& (itemsStatusCount.get("CLOSED") == items.size())) {
				orderVOWraper.setStatus("CLOSED");
			} else if ((itemsStatusCount.get("CANCELLED") != null)
					&& (itemsStatusCount.get("CANCELLED") == items.size())) {
				orderVOWraper.setStatus("CANCELLED");
			}
			// "往前" 的Order状态
			if ((itemsStatusCount.get("OPEN") != null)
					&& ((itemsStatusCount.get("OPEN") > 0))) {
				orderVOWraper.setStatus("OPEN");
			}
			if ((itemsStatusCount.get("NOT APPROVED") != null)
					&& (itemsStatusCount.get("NOT APPROVED") > 0)) {
				orderVOWraper.setStatus("NOT APPROVED");
			}
			if ((itemsStatusCount.get("NOT REVIEWED") != null)
					&& itemsStatusCount.get("NOT REVIEWED") > 0) {
				orderVOWraper.setStatus("NOT REVIEWED");
			}
		} catch (BizException e) {
			throw e;
		} catch (Exception e) {
			throw new BizException(e);
		}
	}

	// 对Order Items总体进行相应处理
	private void checkOrderItems() throws BizException {
		Set<VO> voItems = orderVOWraper.getItems();
		Iterator<VO> it = voItems.iterator();
		// Item numbers seen so far; a repeated number throws DUPLICATE_KEY_ITEM immediately,
		// before that item's own checks are appended.
		Set set = new HashSet();
		while (it.hasNext()) {
			VO item = it.next();
			OrderItemWrapper itemWrapper = new OrderItemWrapper(item);
			if (set.contains(itemWrapper.getOrderItemNumber()))
				throw new BizException(getOrderDisplayName() + "_ITEM",
						BIZReason.DUPLICATE_KEY_ITEM);
			else
				set.add(itemWrapper.getOrderItemNumber());
			// Each item is checked, then gets a description filled in, then passes through the
			// countAccount hook, in that order.
			checkOrderItem(item);
			setBB2PartInfo(item);
			countAccount(item);
		}
	}

	// 对Order中各个Item进行处理
	protected void checkOrderItem(VO item) throws BizException {
		OrderItemWrapper itemWrapper = new OrderItemWrapper(item);
		append(new NotNullChecker(getOrderDisplayName() + "_ITEM", item));
		// item主键一致性检查
		append(new NotNullChecker(getOrderDisplayName() + "_ITEM_PK",
				itemWrapper.getPk()));
		// An item whose order number differs from the order's, ignoring case, is reassigned to
		// this order instead of being rejected.
		if (!itemWrapper.getOrderNumber()
				.equalsIgnoreCase(orderVOWraper.getOrderNumber())) {
			itemWrapper.setOrderNumber(orderVOWraper.getOrderNumber());
		}
		// 看看Item的前置关联Order是不是本Order的关联Order，如果是，抛出异常
		Set<RefdocVO> refDocs = itemWrapper.getRefDocTwoes();
		Iterator ref = refDocs.iterator();
		while (ref.hasNext()) {
			RefdocVO refdocVO = (RefdocVO) ref.next();
			// A self-link is a reference whose target order and item numbers match this item,
			// trimmed and ignoring case; it throws immediately with the order number, a dot and
			// the item number as detail.
			if (refdocVO.getTorderNumber().trim().equalsIgnoreCase(
					itemWrapper.getOrderNumber())
					&& refdocVO.getTitemNumber().trim().equalsIgnoreCase(
							itemWrapper.getOrderItemNumber())) {
				throw new BizException("WORK_ORDER_ITEM",
						BIZReason.ORDER_CAN_NOT_LINK_TO_ITSELF, itemWrapper
								.getOrderNumber()
								+ "." + itemWrapper.getOrderItemNumber());
			}
		}
		append(new ToUpcaseTextFilter(item, "PART_NUMBER", "setPartNumber",
				itemWrapper.getPartNumber()));
		append(new LegalPartNumberChecker("PART_NUMBER", itemWrapper
				.getPartNumber()));
		// Part type and part-from each get a chain in the same order: a defaulting filter, an
		// upper-case filter, then an existence check.
		append(
				new PartTypeNullEmptyFilter(item, "PART_TYPE",
						"setPartType", itemWrapper.getPartType()))
				.append(
						new ToUpcaseTextFilter(item, "PART_TYPE",
								"setPartType", itemWrapper.getPartType()))
				.append(new PartTypeExistChecker("PART_TYPE", itemWrapper.getPartType()));
		append(
				new DefaultPartFromFilter(item, "PART_FROM", "setPartFrom",
						itemWrapper.getPartFrom()))
				.append(
						new ToUpcaseTextFilter(item, "PART_FROM",
								"setPartFrom", itemWrapper.getPartFrom()))
				.append(new PartFromExistChecker("PART_FROM", itemWrapper.getPartFrom()));
		// A part number of NA, or a part-from other than INVENTORY or TOOL ROOM, skips the part
		// and tool existence checks.
		if (!itemWrapper.getPartNumber().equalsIgnoreCase("NA")) {
			// check the part in Inventory or ToolRoom
			if (itemWrapper.getPartFrom().equalsIgnoreCase("INVENTORY")) {
				append(new PartExistChecker("PART", new PartPK(itemWrapper
						.getPartNumber(), itemWrapper.getPartType())));
				append(new PartDeletedChecker("PART", new PartPK(itemWrapper
						.getPartNumber(), itemWrapper.getPartType())));
			} else if (itemWrapper.getPartFrom().equalsIgnoreCase("TOOL ROOM")) {
				append(new ToolExistChecker("TOOL", new PartPK(itemWrapper
						.getPartNumber(), itemWrapper.getPartType())));
				append(new ToolInactiveChecker("TOOL", new PartPK(itemWrapper
						.getPartNumber(), itemWrapper.getPartType())));
			}
		}
		append(new ToUpcaseTextFilter(item, "REVISION", "setRevision",
				itemWrapper.getRevision()));
	}

	protected VO setBB2PartInfo(VO item) throws BizException {
		try {
			OrderItemWrapper itemWrapper = new OrderItemWrapper(item);
			String partNumber = itemWrapper.getPartNumber();
			String partType = itemWrapper.getPartType();
			String partFrom = itemWrapper.getPartFrom();
			BB2Part part = new BB2Part(partNumber, partType, partFrom);
			// A description is looked up in the order's language only when the item's own is null
			// or blank; a supplied description is kept.
			if (itemWrapper.getDescription() == null
					|| itemWrapper.getDescription().trim().equals("")) {
				String desc = new BB2CommonDao(getAccount()).getBB2PartDescription(part, orderVOWraper.getLanguage());
				itemWrapper.setDescription(desc);
			}
			return item;
		} catch (Exception e) {
			// Any failure, including a BizException, is wrapped in a new BizException.
			throw new BizException(e);
		}
	}

	/**
	 * Per-item hook called from checkOrderItems; the default returns the item unchanged.
	 */
	protected VO countAccount(VO item) throws BizException {
		return item;
	}

	/**
	 * Hook called before deletedItems is computed; the default does nothing.
	 */
	protected void checkDeletedItems() throws BizException {
	}

	/**
	 * Hook that receives the constructor's isApproval flag; the default does nothing.
	 */
	protected void addOrderApproval(boolean isApproval) throws BizException {
	}

	private void setAddressInfo() {
	}

	/**
	 * Loads the stored counterpart of the submitted order, which the stale-update check, the
	 * status permission check and the quantity passes compare against.
	 */
	public abstract PO getOrderPO(VO order) throws DBAccessException;

	/**
	 * Used as the field name in not-null, duplicate-item and stale-update errors, with _ITEM and
	 * _ITEM_PK suffixes for item errors.
	 */
	public abstract String getOrderDisplayName();

	public abstract String getOrderType();

	/**
	 * Persists orderPO after the submitted values have been copied onto it.
	 */
	public abstract void updateOrderPO(PO orderPO) throws DBAccessException;

	public VO getOrderVO() {
		return orderVO;
	}
}
