/*
 * Receives goods against an open swap shipper in two phases. The constructor validates and
 * normalizes the receiving request and loads the shipper. It then builds receiver documents and
 * items in memory and adds the received quantities to the shipper items. execute saves the shipper
 * and receivers and posts each detail line to warehouse stock, the inventory log and tracking. The
 * fields carry state between the phases: cached receivers, the item numbers touched per receiver,
 * and detail lines per receiver-and-item key. A receiver requested under an empty number is
 * created new and only gets its real number in execute.
 */
package bb.biz.war.executer;

import bb.access.dao.SwapReceiverDao;
import bb.access.dao.SwapShipperDao;
import bb.access.po.LogInventory;
import bb.access.po.SwapReceiver;
import bb.access.po.SwapReceiverItem;
import bb.access.po.SwapShipper;
import bb.access.po.SwapShipperItem;
import bb.biz.CommonUtil;
import bb.biz.Executer;
import bb.biz.common.NotEmptyCollectionChecker;
import bb.biz.common.NotEmptyStringChecker;
import bb.biz.common.NotNullChecker;
import bb.biz.common.NullFilter;
import bb.biz.common.ToUpcaseTextFilter;
import bb.biz.war.checker.DefaultReceivedToFilter;
import bb.biz.war.checker.NewSwapReceiverNumberFilter;
import bb.common.BB2Part;
import bb.common.BIZReason;
import bb.common.BizException;
import bb.common.Constant;
import bb.common.DBAccessException;
import bb.common.ReceiverAgent;
import bb.common.ReceiverItemAgent;
import bb.common.ReceiverItemDetailAgent;
import bb.common.SwapReceiverItemPK;
import bb.common.SwapReceiverListResult;
import bb.common.SwapShipperItemPK;
import bb.common2.BB2Account;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 执行器：收货
 *
 */
public class MakeSwapReceiverExecuter extends Executer {
	private SwapReceiverDao dao = null;
	private SwapShipperDao shDao = null;
	/**
	 * Loaded in check. It is searched by the shipper-item getItem, supplies header fields for new
	 * receivers, and is saved in execute.
	 */
	private SwapShipper shipperPO = null;
	/**
	 * Receiver documents cached by receiver number. The empty-string key holds a receiver not yet
	 * numbered; execute also registers it under its assigned number.
	 */
	private HashMap<String, SwapReceiver> receivers = new HashMap<String, SwapReceiver>();
	/**
	 * Keys use the receiver number as given in the request, so a new receiver's details stay under
	 * the empty-number key even after execute numbers it.
	 */
	private HashMap<String, HashSet<ReceiverItemDetailAgent>> details;
	/**
	 * execute visits only these item numbers, not every item of a receiver loaded from the
	 * database.
	 */
	private HashMap<String, HashSet<String>> itemNums;

	/**
	 * All validation and in-memory changes happen here, so an invalid request throws from the
	 * constructor.
	 */
	public MakeSwapReceiverExecuter(ReceiverAgent agent, BB2Account account) throws BizException {
		super(account);
		this.details = new HashMap<String, HashSet<ReceiverItemDetailAgent>>();
		this.itemNums = new HashMap<String, HashSet<String>>();
		dao = new SwapReceiverDao(account);
		shDao = new SwapShipperDao(account);
		check(agent);
	}

	/**
	 * Rejects the request unless the shipper exists and is open, and every non-zero item matches
	 * an open shipper item. For each kept item it finds or creates the receiver item, adds the
	 * quantity to it and to the shipper item, and records its detail lines for execute.
	 */
	private void check(ReceiverAgent agent) throws BizException {
		this.append(new NotNullChecker("RECEIVER_AGENT", agent))
				.append(new ToUpcaseTextFilter(agent, "TRANSFER_SHIPPER_NUMBER", "setOrderNumber",
						agent.getOrderNumber()))
				.append(new NotEmptyStringChecker("TRANSFER_SHIPPER_NUMBER", agent.getOrderNumber()))
				.append(new NotEmptyCollectionChecker("ITEMS_TO_RECEIVER", agent.getItems()));
		agent.refresh();
		try {
			shipperPO = shDao.getSwapShipperPO(agent.getOrderNumber());
			if (shipperPO == null) {
				throw new BizException("SWAP_SHIPPER", BIZReason.SWAP_SHIPPER_NOT_EXIST, agent.getOrderNumber());
			}
			// A null status is treated the same as CLOSED.
			if (shipperPO.getStatus() == null || shipperPO.getStatus().trim().equalsIgnoreCase("CLOSED")) {
				throw new BizException("SWAP_SHIPPER", BIZReason.CAN_NOT_BE_RECEIVED);
			}
			BigDecimal agentFreight = agent.getFreight() == null ? BigDecimal.ZERO : agent.getFreight();
			// Iterates over a copy because zero-quantity items are removed from agent.getItems()
			// inside the loop.
			for (ReceiverItemAgent item : new ArrayList<ReceiverItemAgent>(agent.getItems())) {
				this.append(new NotNullChecker("RECEIVER_ITEM_AGENT", item))
						.append(new ToUpcaseTextFilter(item, "ITEM_NUMBER", "setOrderItemNumber",
								item.getOrderItemNumber()))
						.append(new NotEmptyStringChecker("ITEM_NUMBER", item.getOrderItemNumber()))
						.append(new NullFilter(item, "RECEIVER_NUMBER", "setReceiverNumber", item.getReceiverNumber(),
								""))
						.append(new ToUpcaseTextFilter(item, "RECEIVER_NUMBER", "setReceiverNumber",
								item.getReceiverNumber()));
				// Items with no or zero total quantity leave the request before the shipper
				// lookup, so they never fail it.
				if (item.getTotalReceivedQty() == null
						|| item.getTotalReceivedQty().compareTo(BigDecimal.ZERO) == 0) {
					agent.getItems().remove(item);
					continue;
				}
				SwapShipperItemPK shipItemPK = new SwapShipperItemPK(agent.getOrderNumber(),
						item.getOrderItemNumber());
				// Matches on shipper number plus item number; an item number not on this shipper
				// fails the whole request.
				SwapShipperItem shipperItem = getItem(shipItemPK);
				if (shipperItem == null) {
					throw new BizException("SWAP_SHIPPER_ITEM", BIZReason.SWAP_SHIPPER_ITEM_NOT_EXIST,
							agent.getOrderNumber() + "." + item.getOrderItemNumber());
				} else if (shipperItem.getStatus() != null
						&& !shipperItem.getStatus().trim().equalsIgnoreCase("CLOSED")) {
					// The default is copied onto a new receiver item by generateFor and becomes
					// the part source used for stock in execute.
					if (shipperItem.getPartFrom() == null || shipperItem.getPartFrom().trim().equals("")) {
						shipperItem.setPartFrom("INVENTORY");
					}
					// Zero or null-quantity detail lines are collected first and removed after the
					// loop, not inside the for-each over the same collection.
					Set<ReceiverItemDetailAgent> removes = new HashSet<ReceiverItemDetailAgent>();
					for (ReceiverItemDetailAgent iAgent : item.getReceivedToDetails()) {
						this.append(new NotNullChecker("RECEIVER_ITEM_DETAIL_AGENT", iAgent))
								.append(new DefaultReceivedToFilter(iAgent, "RECEIVED_TO", "setReceivedTo",
										iAgent.getReceivedTo()))
								.append(new ToUpcaseTextFilter(iAgent, "RECEIVED_TO", "setReceivedTo",
										iAgent.getReceivedTo()))
								.append(new ToUpcaseTextFilter(iAgent, "LOCATION", "setLocation", iAgent.getLocation()))
								.append(new ToUpcaseTextFilter(iAgent, "SHIPPER_NUMBER", "setShipperNumber",
										iAgent.getShipperNumber()))
								.append(new ToUpcaseTextFilter(iAgent, "TO_ORDER_NUMBER", "setToOrderNumber",
										iAgent.getToOrderNumber()))
								.append(new ToUpcaseTextFilter(iAgent, "TO_ITEM_NUMBER", "setToItemNumber",
										iAgent.getToItemNumber()));

						if (iAgent.getReceivedQty() == null || iAgent.getReceivedQty().compareTo(BigDecimal.ZERO) == 0)
							removes.add(iAgent);
					}
					item.getReceivedToDetails().removeAll(removes);
					item.setCost(shipperItem.getAvgCost());
					addItemNumber(item.getReceiverNumber(), item.getOrderItemNumber());
					// Details are keyed by receiver number and order item number, and lines with the
					// same key are merged. execute looks them up by receiver key and receiver item
					// number, which generateFor copies from the shipper item number, so the keys match.
					String detailKey = item.getReceiverNumber() + "." + item.getOrderItemNumber();
					if (!details.containsKey(detailKey)) {
						details.put(detailKey, new HashSet<ReceiverItemDetailAgent>());
					}
					details.get(detailKey).addAll(item.getReceivedToDetails());
					// Returns the existing receiver item when one with this key is already on the
					// receiver, so repeated request lines, or an item already on a loaded
					// receiver, accumulate instead of duplicating.
					SwapReceiverItem swapRecItem = this.generateFor(item.getReceiverNumber(), shipperItem);
					if (item.getComments() != null && !"".equals(item.getComments())) {
						swapRecItem.setItemComments(item.getComments());
					}
					swapRecItem.setLocation(item.getOneLocations());
					// 合并库位与序列号/追踪号码
					ServerWarehouseUtil.mergeItemLocationsAndTrackings(swapRecItem, item);
					swapRecItem.setReceivedQty(swapRecItem.getReceivedQty().add(item.getTotalReceivedQty()));
					shipperItem.setReceivedQty(shipperItem.getReceivedQty().add(item.getTotalReceivedQty()));
					// Example: shipped 10, previously received 6, now receiving 4 gives 10, and 10
					// <= 10 closes the shipper item; receiving 3 gives 9 and it stays open.
					if (shipperItem.getShippedQty().compareTo(shipperItem.getReceivedQty()) <= 0) {
						shipperItem.setStatus("CLOSED");
						swapRecItem.setStatus("OPEN");
					} else {
						swapRecItem.setStatus("OPEN");
					}
				} else {
					throw new BizException("SWAP_SHIPPER_ITEM", BIZReason.CAN_NOT_BE_RECEIVED);
				}
			}
		} catch (DBAccessException e) {
			throw new BizException(e);
		}
	}

	@Override
	public Object execute() throws BizException {
		List<SwapReceiverListResult> list = new ArrayList<SwapReceiverListResult>();
		try {
			// Derives the shipper header status from the item statuses set in check.
			refresh(shipperPO);
			shDao.updateSwapShipperPO(shipperPO);
			HashSet<String> res = new HashSet<String>();
			// Iterates over a copy of the keys because a new receiver is put back under its
			// assigned number inside the loop.
			for (String recNumber : new ArrayList<String>(receivers.keySet())) {
				SwapReceiver swapRec = receivers.get(recNumber);
				if (recNumber.equals("")) {
					this.append(
							new NewSwapReceiverNumberFilter(swapRec, "SWAP_RECEIVER_NUMBER", "setSwapReceiverNumber",
									swapRec.getSwapReceiverNumber()));
					// Copies the new number into every item key so that getItem with the new
					// number finds the items below.
					setSwapReceiver(swapRec, swapRec.getSwapReceiverNumber());
					receivers.put(swapRec.getSwapReceiverNumber(), swapRec);
					// The new number shares the item-number set of the empty key; details stay
					// under the empty key.
					itemNums.put(swapRec.getSwapReceiverNumber(), itemNums.get(""));
				}
				dao.updateSwapReceiver(swapRec);
				res.add(swapRec.getSwapReceiverNumber());
				HashSet<String> nums = itemNums.get(swapRec.getSwapReceiverNumber());
				for (String itemNum : nums) {
					SwapReceiverItemPK pk = new SwapReceiverItemPK(swapRec.getSwapReceiverNumber(), itemNum);
					SwapReceiverItem item = getItem(pk);
					BB2Part part = new BB2Part(item.getPartNumber(), item.getPartType(), item.getPartFrom());
					BigDecimal totQtyRec = BigDecimal.ZERO;
					String refDoc1 = shipperPO.getSwapShipperNumber() + "." + itemNum;
					LogInventory log = null;
					// Uses recNumber, the request key and possibly empty, rather than the assigned
					// number, to match the keys built in check.
					HashSet<ReceiverItemDetailAgent> agents = details.get(recNumber + "." + itemNum);
					for (ReceiverItemDetailAgent detail : agents) {
						detail.getReceivedTo().trim();
						// Example: detail lines of 2 and 3 give 5, which is subtracted from
						// on-order once after the loop.
						totQtyRec = totQtyRec.add(detail.getReceivedQty());
						String locate = detail.getLocation();
						// One inventory log per detail line. It references the shipper number plus
						// item as refDoc1 and the receiver number plus item when saved.
						log = CommonUtil.getNewInstanceOfLogInventory(part, getLegalName(), refDoc1, locate,
								getSystem());
						CommonUtil.receiveToWareHouse(part.getPartPk(), part.getPartFrom(), detail.getReceivedQty(),
								detail.getCost(), locate, getSystem());
						CommonUtil.saveLogInventory(log, detail.getReceivedQty(), null, detail.getCost(), null,
								pk.getSwapReceiverNumber() + "." + pk.getSwapReceiverItemNumber(), getSystem());
						// 实现单条序列号的保存
						ServerWarehouseUtil.receiveTracking(detail, part,
								shipperPO.getSwapShipperNumber() + "." + pk.getSwapReceiverItemNumber(),
								pk.getSwapReceiverNumber() + "." + pk.getSwapReceiverItemNumber(), "",
								Constant.TrackingNumberType.RECEIVING_SWAP_ORDER, this.getAccount());
					}
					CommonUtil.subtractOnOrderQtyOfPart(part.getPartPk(), part.getPartFrom(), totQtyRec, getSystem());
					// Resets the part's last date only when something was actually received.
					if (totQtyRec != null && totQtyRec.compareTo(BigDecimal.ZERO) > 0)
						CommonUtil.resetLastDate(part, getAccount(), false);
					CommonUtil.recountUsage(part, getAccount());
				}
			}
			// res holds assigned numbers, never the empty key.
			list.addAll(dao.getSwapReceiverListResults(res.toArray()));
			return list;
		} catch (DBAccessException e) {
			throw new BizException(e);
		}
	}

	/**
	 * Sets CLOSED when there are no items or every item is CLOSED, otherwise OPEN; for example,
	 * items CLOSED and OPEN give OPEN. The comparison is exact and case-sensitive, unlike the
	 * trimmed, case-insensitive checks in check.
	 */
	private void refresh(SwapShipper tsh) {
		String status = "CLOSED";
		if (tsh.getSwapShipperItems() != null && !tsh.getSwapShipperItems().isEmpty()) {
			for (SwapShipperItem item : tsh.getSwapShipperItems()) {
				if (!item.getStatus().equals("CLOSED")) {
					status = "OPEN";
				}
			}
		}
		tsh.setStatus(status);
	}

	/**
	 * Renames the receiver and each of its item keys in place; the objects keep their identity in
	 * the receivers map.
	 */
	private void setSwapReceiver(SwapReceiver po, String SwapRecNumber) {
		po.setSwapReceiverNumber(SwapRecNumber);
		for (SwapReceiverItem item : po.getSwapReceiverItems()) {
			item.getPk().setSwapReceiverNumber(SwapRecNumber);
		}
	}

	/**
	 * The receiver item key is the receiver number plus the shipper item number. A new item copies
	 * part, cost and reference data from the shipper item, starts with zero received, and is added
	 * to the receiver's item set so that later lookups find it.
	 */
	private SwapReceiverItem generateFor(String receiverNumber, SwapShipperItem shipperItem) throws BizException {
		SwapReceiverItemPK pk = new SwapReceiverItemPK();
		pk.setSwapReceiverNumber(receiverNumber);
		pk.setSwapReceiverItemNumber(shipperItem.getPk().getSwapShipperItemNumber());
		SwapReceiverItem item = this.getItem(pk);
		if (item != null) {
			return item;
		}
		item = new SwapReceiverItem();

		item.setPk(pk);
		item.setItemComments(shipperItem.getItemComments());
		item.setAvgCost(shipperItem.getAvgCost());
		item.setStdCost(shipperItem.getStdCost());
		item.setDescription(shipperItem.getDescription());
		item.setMfg(shipperItem.getMfg());
		item.setMpn(shipperItem.getMpn());
		item.setItemPrivateNotes(shipperItem.getItemPrivateNotes());
		item.setPartFrom(shipperItem.getPartFrom());
		item.setPartNumber(shipperItem.getPartNumber());
		item.setPartType(shipperItem.getPartType());
		item.setShippedQty(shipperItem.getShippedQty());
		item.setRefDoc1(shipperItem.getRefDoc1());
		item.setRefDoc2(shipperItem.getRefDoc2());
		item.setRevision(shipperItem.getRevision());
		item.setReceivedQty(BigDecimal.ZERO);
		item.setReceivedDate(new Date());

		// May create or load the receiver; a receiver number missing from the database throws
		// here.
		this.getReceiverFor(receiverNumber).getSwapReceiverItems().add(item);
		return item;
	}

	/**
	 * Linear search by key; returns null when the shipper has no items or none matches.
	 */
	private SwapShipperItem getItem(SwapShipperItemPK pk) {
		if (shipperPO != null && shipperPO.getSwapShipperItems() != null
				&& !shipperPO.getSwapShipperItems().isEmpty()) {
			for (SwapShipperItem item : shipperPO.getSwapShipperItems()) {
				if (item.getPk().equals(pk))
					return item;
			}
			return null;
		} else
			return null;
	}

	/**
	 * Goes through getReceiverFor, so it may load the receiver from the database or throw if it
	 * does not exist.
	 */
	private SwapReceiverItem getItem(SwapReceiverItemPK pk) throws BizException {
		SwapReceiver swapRec = this.getReceiverFor(pk.getSwapReceiverNumber());
		for (SwapReceiverItem item : swapRec.getSwapReceiverItems()) {
			if (item.getPk().equals(pk))
				return item;
		}
		return null;
	}

	/**
	 * Each receiver number is resolved once; later calls return the same object, so changes made
	 * to it in check are what execute saves.
	 */
	private SwapReceiver getReceiverFor(String receiverNumber) throws BizException {
		// 未缓存时：空单号新建收货单，否则从数据库读取
		if (!receivers.containsKey(receiverNumber)) {

			SwapReceiver receiver = null;
			if (receiverNumber.equals("")) {
				// Header fields come from shipperPO, so check must have loaded it before any new
				// receiver is made.
				receiver = new SwapReceiver();
				receiver.setSwapReceiverNumber(receiverNumber);
				receiver.setVendorId(shipperPO.getVendorId());
				receiver.setComments(shipperPO.getComments());
				receiver.setLanguage(shipperPO.getLanguage());
				receiver.setReceivedDate(new Date());
				receiver.setAdate(new Date());
				receiver.setLastChangeDate(new Date());
				receiver.setLastChangeUser(getLegalName());
				receiver.setNotes(shipperPO.getNotes());
				receiver.setOrigin(shipperPO.getOrigin());
				receiver.setReceivedBy(getLegalName());
				receiver.setSwapShipperNumber(shipperPO.getSwapShipperNumber());
				receiver.setStatus("OPEN");
				receiver.setSwapReceiverItems(new HashSet<SwapReceiverItem>());
				receiver.setSwapOrderNumber(shipperPO.getSwapOrderNumber());
				receiver.setProjectName(shipperPO.getProjectName());
				receiver.setCarrier(shipperPO.getCarrier());
				receiver.setCarrierAccount(shipperPO.getCarrierAccount());
				receiver.setCoComments(shipperPO.getCoComments());
				receiver.setIncoterm(shipperPO.getIncoterm());
				receiver.setIncotermPlacePort(shipperPO.getIncotermPlacePort());
				receiver.setShipVia(shipperPO.getShipVia());
			} else {
				try {
					receiver = dao.getSwapReceiverPO(receiverNumber);
					if (receiver == null) {
						throw new BizException("SWAP_RECEIVER " + receiverNumber, BIZReason.SWAP_RECEIVER_NOT_EXIST,
								receiverNumber);
					}
				} catch (DBAccessException e) {
					throw new BizException(e);
				}
			}
			// Cached under the key as requested, including the empty key for a new receiver.
			receivers.put(receiverNumber, receiver);
		}
		return receivers.get(receiverNumber);
	}

	/**
	 * The set ignores duplicate item numbers when several request lines target the same receiver
	 * item.
	 */
	private void addItemNumber(String receiverNumber, String itemNumber) {
		if (!itemNums.containsKey(receiverNumber)) {
			itemNums.put(receiverNumber, new HashSet<String>());
		}
		itemNums.get(receiverNumber).add(itemNumber);
	}
}
