/*
 * Static helpers for warehouse shipping and receiving. They recompute shipper and transfer-order
 * header status from item statuses, check and log tracking-number quantities, and sum or merge
 * per-location and per-tracking quantity maps, reading and writing them on beans by property name.
 * The two dealWith methods compare a stored item with its incoming value object through
 * getVarianceQtyMap. They then move stock per location, adjust on-order, demand, loan or in-STO
 * counts, and write inventory and tracking logs. The class holds no state of its own; all lasting
 * effects go through the DAOs and CommonUtil, scoped by the account's system.
 */
package bb.biz.war.executer;

import bb.access.dao.CompanySettingsDao;
import bb.access.dao.LogTrackingDao;
import bb.access.dao.PartDao;
import bb.access.dao.WareHouseInventoryDao;
import bb.access.po.Company;
import bb.access.po.LogInventory;
import bb.access.po.Part;
import bb.access.po.PartInventory;
import bb.access.po.PartOnhand;
import bb.access.po.Shipper;
import bb.access.po.ShipperItem;
import bb.access.po.ToolOnhand;
import bb.access.po.TransferOrder;
import bb.access.po.TransferOrderItem;
import bb.access.po.WorkOrderReceiver;
import bb.biz.CommonUtil;
import bb.common.BB2Part;
import bb.common.BB2Util;
import bb.common.BIZReason;
import bb.common.BizException;
import bb.common.Constant;
import bb.common.DBAccessException;
import bb.common.PartOnhandPK;
import bb.common.PartPK;
import bb.common.PartTrackingVO;
import bb.common.ReceiverItemAgent;
import bb.common.ReceiverItemDetailAgent;
import bb.common.ReceiverItemTrackingLogAgent;
import bb.common.ShipperItemAgent;
import bb.common.ShipperItemDetailAgent;
import bb.common.ShipperVO;
import bb.common.WarehouseVO;
import bb.common2.BB2Account;

import java.math.BigDecimal;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

/**
 * All members are static, so callers share nothing through this class beyond the data they pass in
 * and the database it writes.
 */
public class ServerWarehouseUtil {
	/**
	 * String codes passed as orderType to the dealWith methods; they are matched with equals, so
	 * callers must pass exactly these values.
	 */
	public static class OrderType {
		public static String ONLOAN = "ONLOND";
		public static String SO = "SALESORDER";
		public static String PO = "PURCHASEORDER";
		public static String TO = "TRANSFERORDER";
		public static String RTV = "RETUENTOVENDOR";
		public static String SWAP_SHIPPER = "SWAP_SHIPPER";
		public static String SWAP_RECEIVER = "SWAP_RECEIVER";
	}

	/**
	 * Property names on item beans whose maps hold location or tracking quantities;
	 * getVarianceQtyMap reads them by these keys, and the merge methods use the same literals.
	 */
	public static final String LocationsKey = "locations";
	public static final String TrackingsKey = "trackings";

	public static void refreshShipperStatus(ShipperVO vo) {
	}

	/**
	 * Sets CLOSED when every item is CLOSED, or when there are no items. Sets UNBILLED when every
	 * item is UNBILLED or CLOSED. Otherwise the current status is left as it was. For example,
	 * items CLOSED and UNBILLED give UNBILLED. Item statuses must be non-null, since
	 * equalsIgnoreCase is called on them.
	 */
	public static void refreshShipperPOStatus(Shipper po) {
		if (po.getShipperItems() != null && !po.getShipperItems().isEmpty()) {
			boolean all_UNBILLED = true;
			boolean all_CLOSED = true;
			Iterator<ShipperItem> iterator = po.getShipperItems().iterator();
			while (iterator.hasNext()) {
				ShipperItem item = iterator.next();
				// A CLOSED item keeps all_UNBILLED true, so a mix of CLOSED and UNBILLED still
				// counts as unbilled.
				if ((!item.getStatus().equalsIgnoreCase("UNBILLED")) && (!item.getStatus().equalsIgnoreCase("CLOSED"))) {
					all_UNBILLED = false;
				}
				if (!item.getStatus().equalsIgnoreCase("CLOSED")) {
					all_CLOSED = false;
				}
			}
			// CLOSED is tested first because an all-closed list also leaves all_UNBILLED true.
			if (all_CLOSED) {
				po.setStatus("CLOSED");
			} else if (all_UNBILLED) {
				po.setStatus("UNBILLED");
			}
		} else {
			po.setStatus("CLOSED");
		}
	}

	/**
	 * Unlike the shipper version, this always writes a status: CLOSED when no items exist or every
	 * item is CLOSED (case-insensitive), otherwise OPEN.
	 */
	public static void refreshTransferOrderStatus(TransferOrder po) {
		if (po.getTransferOrderItems() != null && !po.getTransferOrderItems().isEmpty()) {
			boolean all_CLOSED = true;
			Iterator<TransferOrderItem> iterator = po.getTransferOrderItems().iterator();
			while (iterator.hasNext()) {
				TransferOrderItem item = iterator.next();
				if (!item.getStatus().equalsIgnoreCase("CLOSED")) {
					all_CLOSED = false;
				}
			}
			if (all_CLOSED) {
				po.setStatus("CLOSED");
			} else {
				po.setStatus("OPEN");
			}
		} else {
			po.setStatus("CLOSED");
		}
	}

	public static void checkUpdateReceiverTrackingQty(Set vos, Set pos, BB2Account account) throws BizException {
	}

	/**
	 * Delegates with the shipper item's tracking log, which the next overload turns into a map
	 * keyed by tracking number.
	 */
	public static void checkTrackingShipQty(BB2Part part, ShipperItemAgent item, BB2Account account) throws BizException {
		checkTrackingShipQty(part, item.getTrackingLog(), account);
	}

	/**
	 * Builds a map keyed by each entry's trackingNumber property, then runs the map-based check.
	 */
	public static void checkTrackingShipQty(BB2Part part, Set<ReceiverItemTrackingLogAgent> trackingLog, BB2Account account) throws BizException {
		checkTrackingShipQty(part, BB2Util.collectionToMapByProperty(trackingLog, "trackingNumber"), account);
	}

	/**
	 * Only runs when tracking is enabled for the part. It loads every tracking record of the part,
	 * then walks each requested tracking number and adds the requested quantity to that record's
	 * newQtyPicked. The map must hold String tracking numbers as keys and BigDecimal quantities as
	 * values. An unknown number throws TRACKING_NOT_EXIST. A running pick above the record's qty
	 * throws TRACKING_QTY_OVER: with qty 5, asking for 6 gives 6 > 5 and throws.
	 */
	public static void checkTrackingShipQty(BB2Part part, Map trackingLogMap, BB2Account account) throws BizException {
		// Local to the call, so the lookup below always misses and the records are loaded on every
		// call.
		Map<PartPK, Map<String, PartTrackingVO>> allPartTrackingMap = new HashMap();
		try {
			if (CommonUtil.isEnableTracking(new BB2Part(part.getPartNumber(), part.getPartType(), part.getPartFrom()), account.getSystem())) {
				LogTrackingDao trackingDao = new LogTrackingDao(account);
				PartPK partPk = new PartPK(part.getPartNumber(), part.getPartType());
				Map<String, PartTrackingVO> partTrackingMap = (Map) allPartTrackingMap.get(partPk);

				if (partTrackingMap == null) {
					partTrackingMap = new HashMap();
					allPartTrackingMap.put(partPk, partTrackingMap);
					Collection<PartTrackingVO> partTrackings = trackingDao.findPartTracking(partPk);
					for (PartTrackingVO trackingVo : partTrackings) {
						// Keys are upper-cased, and the lookup below upper-cases the tracking
						// number from trackingLogMap the same way.
						partTrackingMap.put(trackingVo.getPk().getTrackingNumber().toUpperCase(), trackingVo);
					}
				}

				for (Object trackingNumberKey : trackingLogMap.keySet()) {
					String trackingNumber = (String) trackingNumberKey;
					// Only the lookup key is upper-cased; the quantity is still read from
					// trackingLogMap with the original-case key.
					PartTrackingVO trackingVo = partTrackingMap.get(trackingNumber == null ? null : trackingNumber.toUpperCase());
					if (trackingVo == null) {

						throw new BizException("TRACKING", BIZReason.TRACKING_NOT_EXIST, new String[] {part.getPartNumber(), part.getPartType() , trackingNumber });
					}
					// The quantity is added to whatever newQtyPicked the loaded record already
					// holds, so the limit covers that amount plus this request.
					trackingVo.setNewQtyPicked(trackingVo.getNewQtyPicked().add((BigDecimal) trackingLogMap.get(trackingNumber)));
					if (trackingVo.getNewQtyPicked().compareTo(trackingVo.getQty()) > 0) {
						throw new BizException("TRACKING", BIZReason.TRACKING_QTY_OVER, new String[] {part.getPartNumber(), part.getPartType() , trackingNumber  });
					}
				}
			}
		} catch (DBAccessException e) {
			// Database failures surface to callers as BizException.
			throw new BizException(e);
		}
	}

	/**
	 * When tracking is enabled, writes one tracking log per entry. Zero goes in the slot
	 * receiveTracking uses for received quantities, and the entry's qty goes in the next slot. The
	 * set must be non-null, since it is iterated directly.
	 */
	public static void shipTracking(BB2Part part, Set<ReceiverItemTrackingLogAgent> trackingLog, String refdoc1, String refdoc2, int operationType,
			BB2Account account) throws BizException {
		PartPK partPK;
		try {
			partPK = part.getPartPk();
			if (CommonUtil.isEnableTracking(part.getPartPk(), part.getPartFrom(), account.getSystem())) {
				LogTrackingDao logTrackingDao = new LogTrackingDao(account);

				for (ReceiverItemTrackingLogAgent trackingLogAgent : trackingLog) {

					logTrackingDao.saveLogTracking(partPK.getPartNumber(), partPK.getPartType(), BigDecimal.ZERO, trackingLogAgent.getQty(),
							trackingLogAgent.getTrackingNumber(), refdoc1, refdoc2, "", operationType, null);
				}
			}
		} catch (DBAccessException e) {
			e.printStackTrace();
			throw new BizException(e);
		}
	}

	/**
	 * Uses the detail's own tracking log; refdoc1, refdoc2 and operationType are passed through
	 * unchanged.
	 */
	public static void shipTracking(BB2Part part, ShipperItemDetailAgent agent, String refdoc1, String refdoc2, int operationType, BB2Account account)
			throws BizException {
		shipTracking(part, agent.getTrackingLog(), refdoc1, refdoc2, operationType, account);
	}

	/**
	 * Does nothing when detail or part is null, or when tracking is off for the part. Each
	 * tracking entry is logged as received. If the detail was received to a sales order, a
	 * matching ship log is written against the order line; if it was received to a work order, an
	 * issue log is written instead.
	 */
	public static void receiveTracking(ReceiverItemDetailAgent detail, BB2Part part, String logRefDoc1, String receiverAndItemNumber, String shipperAndItemNumber, int operationType, BB2Account account)
			throws BizException {
		try {
			if ((detail == null) || (part == null)) {
				return;
			}

			PartPK partPk = part.getPartPk();
			String partFrom = part.getPartFrom();
			if (CommonUtil.isEnableTracking(partPk, partFrom, account.getSystem())) {
				String receivedTo = detail.getReceivedTo();
				// Order and item numbers joined by a dot, for example order 100, item 2 gives
				// "100.2".
				String logRefDoc2 = detail.getToOrderNumber() + "." + detail.getToItemNumber();

				LogTrackingDao logTrackingDao = new LogTrackingDao(account);
				if (detail.getTrackingLog() != null) {
					for (ReceiverItemTrackingLogAgent trackingLogAgent : detail.getTrackingLog()) {
						// An entry without a tracking number is logged under
						// receiverAndItemNumber, so every received quantity still has a tracking
						// key.
						String trackingNumber = BB2Util.isNotEmptyString(trackingLogAgent.getTrackingNumber()) ? trackingLogAgent.getTrackingNumber() : receiverAndItemNumber;

						logTrackingDao.saveLogTracking(partPk.getPartNumber(), partPk.getPartType(), trackingLogAgent.getQty(), BigDecimal.ZERO,
								trackingNumber, logRefDoc1, receiverAndItemNumber, "", operationType, trackingLogAgent.getDueDate());

						// receivedTo must be non-null here; any value other than SALESORDER or
						// WORKORDER gets only the receive log.
						if (receivedTo.equalsIgnoreCase("SALESORDER")) {
							logTrackingDao.saveLogTrackingWhenShippingSO(partPk.getPartNumber(), partPk.getPartType(), trackingLogAgent.getQty(),
									trackingNumber, logRefDoc2, shipperAndItemNumber);
						} else if (receivedTo.equalsIgnoreCase("WORKORDER")) {
							logTrackingDao.saveLogTrackingWhenIssuingWO(partPk.getPartNumber(), partPk.getPartType(), trackingLogAgent.getQty(),
									trackingNumber, logRefDoc2, logRefDoc2);
						}
					}

				}

			}

		} catch (DBAccessException e) {
			e.printStackTrace();
			throw new BizException(e);
		}
	}

	/**
	 * Sums quantities per tracking number across all received-to details. The LinkedHashMap keeps
	 * first-seen order. For example, details holding A:2, B:1 and then A:3 give {A:5, B:1}. Each
	 * detail must have a non-null tracking log.
	 */
	public static Map getReceiverItemTrackings(ReceiverItemAgent itemAgent) {
		Map<String, BigDecimal> trackingsMap = new LinkedHashMap();
		Iterator<ReceiverItemDetailAgent> it = itemAgent.getReceivedToDetails().iterator();
		while (it.hasNext()) {
			ReceiverItemDetailAgent detail = it.next();
			Set<ReceiverItemTrackingLogAgent> trackingLogs = detail.getTrackingLog();
			for (ReceiverItemTrackingLogAgent log : trackingLogs) {
				String trackingNumber = log.getTrackingNumber();
				BigDecimal qty = log.getQty();
				BigDecimal alreadyQty = trackingsMap.get(trackingNumber);
				if (alreadyQty == null) {
					alreadyQty = BigDecimal.ZERO;
				}
				alreadyQty = alreadyQty.add(qty);
				trackingsMap.put(trackingNumber, alreadyQty);
			}
		}

		return trackingsMap;
	}

	/**
	 * Same summing as the receiver version, over the shipper item's details: A:2 and A:3 in two
	 * details give A:5.
	 */
	public static Map getShipperItemTrackings(ShipperItemAgent itemAgent) {
		Map<String, BigDecimal> trackingsMap = new LinkedHashMap();
		Iterator<ShipperItemDetailAgent> it = itemAgent.getShipperItemDetails().iterator();
		while (it.hasNext()) {
			ShipperItemDetailAgent detail = it.next();
			Set<ReceiverItemTrackingLogAgent> trackingLogs = detail.getTrackingLog();
			for (ReceiverItemTrackingLogAgent log : trackingLogs) {
				String trackingNumber = log.getTrackingNumber();
				BigDecimal qty = log.getQty();
				BigDecimal alreadyQty = trackingsMap.get(trackingNumber);
				if (alreadyQty == null) {
					alreadyQty = BigDecimal.ZERO;
				}
				alreadyQty = alreadyQty.add(qty);
				trackingsMap.put(trackingNumber, alreadyQty);
			}
		}

		return trackingsMap;
	}

	/**
	 * Reads the bean's locations map by property name, merges it with the agent's locations
	 * through BB2Util.mergeNumberMap, and writes the result back. It then does the same for
	 * trackings with the agent's tracking log. Any reflection or merge failure is rethrown as
	 * DBAccessException.
	 */
	public static void mergeItemLocationsAndTrackings(Object item, ReceiverItemAgent itemAgent) throws DBAccessException {
		try {
			Map map = (Map) BB2Util.getObjectBeanValue(item, "locations");

			Map mergedLocations = BB2Util.mergeNumberMap(map, itemAgent.getLocatoins());
			BB2Util.setBeanValue(item, "locations", mergedLocations);

			map = (Map) BB2Util.getObjectBeanValue(item, "trackings");

			Map mergedTrackings = BB2Util.mergeNumberMap(map, itemAgent.getTrackingLog());
			BB2Util.setBeanValue(item, "trackings", mergedTrackings);
		} catch (Exception e) {
			e.printStackTrace();
			throw new DBAccessException(e);
		}
	}

	/**
	 * Shipper counterpart of the receiver overload, with the same two read-merge-write steps and
	 * the same error wrapping.
	 */
	public static void mergeItemLocationsAndTrackings(Object item, ShipperItemAgent itemAgent) throws DBAccessException {
		try {
			Map map = (Map) BB2Util.getObjectBeanValue(item, "locations");

			Map mergedLocations = BB2Util.mergeNumberMap(map, itemAgent.getLocatoins());
			BB2Util.setBeanValue(item, "locations", mergedLocations);

			map = (Map) BB2Util.getObjectBeanValue(item, "trackings");

			Map mergedTrackings = BB2Util.mergeNumberMap(map, itemAgent.getTrackingLog());
			BB2Util.setBeanValue(item, "trackings", mergedTrackings);
		} catch (Exception e) {
			e.printStackTrace();
			throw new DBAccessException(e);
		}
	}

	/**
	 * Builds a map from the detail's tracking log and adds in the receiver's existing trackings.
	 * Keys present in both are summed, and keys only on the receiver are copied over. For example,
	 * detail {A:2} and receiver {A:3, B:1} give {A:5, B:1}. Within the detail, a repeated tracking
	 * number keeps only its last quantity. A null detail log leaves the receiver untouched.
	 */
	public static void setWorkOrderReceiverTrackings(WorkOrderReceiver receiver, ReceiverItemDetailAgent detail) {
		if (detail.getTrackingLog() != null) {
			HashMap trackings = new HashMap();
			for (ReceiverItemTrackingLogAgent trackingLogAgent : detail.getTrackingLog()) {
				trackings.put(trackingLogAgent.getTrackingNumber(), trackingLogAgent.getQty());
			}
			if (receiver.getTrackings() != null) {
				for (Object key : receiver.getTrackings().keySet()) {
					if (trackings.get(key) != null) {
						BigDecimal qty = (BigDecimal) trackings.get(key);
						BigDecimal qty2 = (BigDecimal) receiver.getTrackings().get(key);
						trackings.put(key, qty.add(qty2));
					} else {
						trackings.put(key, receiver.getTrackings().get(key));
					}
				}
			}
			receiver.setTrackings(trackings);
		}
	}

	/**
	 * Map-based overload. Locations are always merged; when trackingsMap is null, the bean's
	 * trackings are left as they are.
	 */
	public static void mergeItemLocationsAndTrackings(Object item, Map loctionsMap, Map trackingsMap) throws DBAccessException {
		try {
			Map map = (Map) BB2Util.getObjectBeanValue(item, "locations");

			Map mergedLocations = BB2Util.mergeNumberMap(map, loctionsMap);
			BB2Util.setBeanValue(item, "locations", mergedLocations);
			if (trackingsMap != null) {
				map = (Map) BB2Util.getObjectBeanValue(item, "trackings");

				Map mergedTrackings = BB2Util.mergeNumberMap(map, trackingsMap);
				BB2Util.setBeanValue(item, "trackings", mergedTrackings);
			}
		} catch (Exception e) {
			e.printStackTrace();
			throw new DBAccessException(e);
		}
	}

	/**
	 * For the union of keys in the old item's and the new value object's fieldKey maps, returns
	 * {old, new, new - old}. A null object, a null map or a missing key counts as 0. For example,
	 * old {L1:5} and new {L1:3, L2:4} give L1 [5, 3, -2] and L2 [0, 4, 4]. Two nulls give an empty
	 * map. Values are parsed from toString, so they must be numeric.
	 */
	public static HashMap<String, BigDecimal[]> getVarianceQtyMap(Object itemVO, Object item, String fieldKey) throws DBAccessException {
		try {
			HashMap<String, BigDecimal[]> varianceQtyMap = new HashMap();
			Map<String, String> oldLocates = item == null ? new HashMap() : (Map) BB2Util.getObjectBeanValue(item, fieldKey);

			Map<String, Object> newLocates = itemVO == null ? new HashMap() : (Map) BB2Util.getObjectBeanValue(itemVO, fieldKey);
			// The LinkedHashSet orders old keys before new ones, but the result is a HashMap, so
			// callers iterate in no fixed order.
			HashSet<String> keySet = new LinkedHashSet();
			if (oldLocates == null) {
				oldLocates = new HashMap();
			}
			keySet.addAll(oldLocates.keySet());
			if (newLocates == null) {
				newLocates = new HashMap();
			}
			keySet.addAll(newLocates.keySet());

			Iterator<String> it = keySet.iterator();
			while (it.hasNext()) {
				String key = it.next();
				BigDecimal oldQty = new BigDecimal(oldLocates.get(key) == null ? "0" : oldLocates.get(key).toString());
				BigDecimal newQty = new BigDecimal(newLocates.get(key) == null ? "0" : newLocates.get(key).toString());
				BigDecimal variance = newQty.subtract(oldQty);

				BigDecimal[] qtys = { oldQty, newQty, variance };
				varianceQtyMap.put(key, qtys);
			}
			return varianceQtyMap;
		} catch (Exception e) {
			e.printStackTrace();
			throw new DBAccessException(e);
		}
	}

	/**
	 * Reads partNumber, partType and partFrom by property name and returns null for a null item.
	 * Each property must hold a String, since the values are cast.
	 */
	public static BB2Part getBB2Part(Object item) throws DBAccessException {
		try {
			if (item == null) {
				return null;
			}
			String partNumberKey = "partNumber";
			String partTypeKey = "partType";
			String partFromKey = "partFrom";

			String partNumber = (String) BB2Util.getObjectBeanValue(item, "partNumber");
			String partType = (String) BB2Util.getObjectBeanValue(item, "partType");
			String partFrom = (String) BB2Util.getObjectBeanValue(item, "partFrom");
			return new BB2Part(partNumber, partType, partFrom);
		} catch (Exception e) {
			e.printStackTrace();
			throw new DBAccessException(e);
		}
	}

	// Maps the prefix of a receiver or shipper document number to its tracking operation type.
	public static int getTrackingOperationTypeFromReceiverOrShipperNumber(String refdoc) {
		if (refdoc.startsWith("RMAR")) {
			return Constant.TrackingNumberType.RECEIVING_RMA;
		}
		if (refdoc.startsWith("LNR")) {
			return Constant.TrackingNumberType.RECEIVING_ONLOAN;
		}
		if (refdoc.startsWith("SWR")) {
			return Constant.TrackingNumberType.RECEIVING_SWAP_ORDER;
		}
		if (refdoc.startsWith("TR")) {
			return Constant.TrackingNumberType.RECEIVING_TRANSFER_ORDER;
		}
		// "RTVSH" is tested before "R" because it also starts with "R"; any remaining number
		// starting with "R" is treated as a PO receipt.
		if (refdoc.startsWith("RTVSH")) {
			return Constant.TrackingNumberType.SHIPPING_RTV;
		}
		if (refdoc.startsWith("R")) {
			return Constant.TrackingNumberType.RECEIVING_PO;
		}
		if (refdoc.startsWith("LNSH")) {
			return Constant.TrackingNumberType.SHIPPING_ONLOAN;
		}
		if (refdoc.startsWith("SWS")) {
			return Constant.TrackingNumberType.SHIPPING_SWAP_ORDER;
		}
		if (refdoc.startsWith("TSH")) {
			return Constant.TrackingNumberType.SHIPPING_TRANSFER_ORDER;
		}
		if (refdoc.startsWith("SH")) {
			return Constant.TrackingNumberType.SHIPPING_SO;
		}

		// A number matching none of the prefixes yields 0, and callers pass that 0 on as the
		// operation type. A null refdoc throws.
		return 0;
	}

	/**
	 * Compares the stored receiver item with the incoming one; either may be null, but not both,
	 * or part stays null and the call fails. It reposts stock per location, adjusts order-type
	 * counts, and logs tracking variances. It returns the total quantity change under "addedQty"
	 * and the part under "part".
	 */
	public static Map dealWithReceiverItemLocationAndTrackings(Object itemVO, Object item, String refDoc1, UpdateReceiverInterface updateReceiver, BB2Account account, String orderType)
			throws DBAccessException, BizException {
		BigDecimal newRecQty =  BigDecimal.ZERO;
		BigDecimal newCost =  BigDecimal.ZERO;
		BigDecimal oldRecQty =  BigDecimal.ZERO;
		BigDecimal oldCost =  BigDecimal.ZERO;
		BigDecimal addedQty =  BigDecimal.ZERO;

		oldCost = updateReceiver.calItemRealCost(item);
		newCost = itemVO == null ? oldCost : updateReceiver.calItemRealCost(itemVO);
		String refDoc2 = "";
		BB2Part part = null;

		if ((item != null) && (itemVO != null)) {
			newRecQty = updateReceiver.getItemReceiveQty(itemVO);
			oldRecQty = updateReceiver.getItemReceiveQty(item);
			part = getBB2Part(itemVO);
			refDoc2 = updateReceiver.getOrderNumber(itemVO) + "." + updateReceiver.getOrderItemNumber(itemVO);
		} else if ((item != null) && (itemVO == null)) {
			oldRecQty = updateReceiver.getItemReceiveQty(item);
			part = getBB2Part(item);
			refDoc2 = updateReceiver.getOrderNumber(item) + "." + updateReceiver.getOrderItemNumber(item);
		} else if ((item == null) && (itemVO != null)) {
			newRecQty = updateReceiver.getItemReceiveQty(itemVO);
			part = getBB2Part(itemVO);
			refDoc2 = updateReceiver.getOrderNumber(itemVO) + "." + updateReceiver.getOrderItemNumber(itemVO);
		}

		// New minus old received quantity; for example, 3 received where 5 were before gives -2.
		addedQty = newRecQty.subtract(oldRecQty);

		Map<String, BigDecimal[]> locationsVarianceMap = getVarianceQtyMap(itemVO, item, LocationsKey);
		if (locationsVarianceMap == null) {
			locationsVarianceMap = new HashMap();
			BigDecimal[] vars = { oldRecQty, newRecQty, addedQty };
			locationsVarianceMap.put("", vars);
		}

		PartPK partPK = part.getPartPk();
		String partFrom = part.getPartFrom();

		Iterator<String> it = locationsVarianceMap.keySet().iterator();
		while (it.hasNext()) {
			String locate = it.next();
			BigDecimal[] qtys = locationsVarianceMap.get(locate);
			BigDecimal oldQty = qtys[0];
			BigDecimal newQty = qtys[1];
			BigDecimal variance = qtys[2];
			LogInventory log = null;
			// When the cost changed, the whole old quantity at each location is reversed at the
			// old cost and the whole new quantity is received at the new cost. Both steps are
			// logged, so the stock value is restated even where the quantity is unchanged.
			if (newCost.compareTo(oldCost) != 0) {
				log = CommonUtil.getNewInstanceOfLogInventory(new BB2Part(partPK, partFrom), account.getTrueName(), refDoc1, locate, account.getSystem());

				PartDao partDao = new PartDao(BB2Account.getInstance(account.getSystem()));
				PartInventory po = partDao.getPartInventory(partPK);
				// The flagged overload is chosen only when the part's total on hand, after
				// removing the old and adding the new quantity, stays at zero or above; for
				// example, 10 - 5 + 3 = 8.
				if ((po != null) && (po.getOnhand() != null) && (po.getOnhand().add(oldQty.negate()).add(newQty).compareTo( BigDecimal.ZERO) >= 0)) {
					CommonUtil.receiveToWareHouse(partPK, partFrom, oldQty.negate(), true, oldCost, locate, false, true, account.getSystem());
				} else {
					CommonUtil.receiveToWareHouse(partPK, partFrom, oldQty.negate(), oldCost, locate, account.getSystem());
				}
				if (log != null) {
					log.setSerial("Update Qty Received, Cost");
				}

				CommonUtil.saveLogInventory(log, null, oldQty, null, oldCost, refDoc2, account.getSystem());

				log = CommonUtil.getNewInstanceOfLogInventory(new BB2Part(partPK, partFrom), account.getTrueName(), refDoc1, locate, account.getSystem());

				CommonUtil.receiveToWareHouse(partPK, partFrom, newQty, newCost, locate, true, true, account.getSystem());
				if (log != null) {
					log.setSerial("Update Qty Received, Cost");
				}

				CommonUtil.saveLogInventory(log, newQty, null, newCost, null, refDoc2, account.getSystem());
			}
			else if (variance.compareTo( BigDecimal.ZERO) != 0) {
				boolean isAdd = BigDecimal.ZERO.compareTo(variance) < 0;
				log = CommonUtil.getNewInstanceOfLogInventory(new BB2Part(partPK, partFrom), account.getTrueName(), refDoc1, locate, account.getSystem());

				CommonUtil.receiveToWareHouse(partPK, partFrom, variance, newCost, locate, true, true, account.getSystem());
				if (log != null) {
					log.setSerial("Update Qty Received");
				}

				CommonUtil.saveLogInventory(log, isAdd ? variance : null, isAdd ? null : variance.negate(), isAdd ? newCost : null,
						isAdd ? null : newCost, refDoc2, account.getSystem());
			}
		}

		// On-order quantity is adjusted for PO and swap orders, and in-STO quantity for a transfer
		// order (a receipt takes it out of transfer), only for a nonzero change.
		if (addedQty.compareTo( BigDecimal.ZERO) != 0) {
			if (OrderType.PO.equals(orderType)) {
				CommonUtil.subtractOnOrderQtyOfPart(partPK, partFrom, addedQty, account.getSystem());
			} else if (OrderType.SWAP_SHIPPER.equals(orderType)) {
				CommonUtil.addOnOrderQtyOfPart(partPK, partFrom, addedQty, account.getSystem());
			} else if (OrderType.SWAP_RECEIVER.equals(orderType)) {
				CommonUtil.subtractOnOrderQtyOfPart(partPK, partFrom, addedQty, account.getSystem());
			} else if (OrderType.TO.equals(orderType)) {
				CommonUtil.subtractInSTOQtyOfPart(partPK, partFrom, addedQty, account.getSystem());
			}
		}

		// The part's last date is reset only when the receipt grew.
		if (addedQty.compareTo( BigDecimal.ZERO) > 0) {
			CommonUtil.resetLastDate(new BB2Part(partPK, partFrom), account, false);
		}

		// Tracking variances are logged even when zero. A positive variance goes in the received
		// slot and a negative one, negated, in the other. The operation type comes from the prefix
		// of refDoc2.
		if (CommonUtil.isEnableTracking(new BB2Part(part.getPartNumber(), part.getPartType(), part.getPartFrom()), account.getSystem())) {
			Map<String, BigDecimal[]> trackingsVarianceMap = getVarianceQtyMap(itemVO, item, TrackingsKey);
			if (trackingsVarianceMap != null) {
				Iterator<String> trackingsIt = trackingsVarianceMap.keySet().iterator();

				LogTrackingDao logTrackingDao = new LogTrackingDao(account);
				while (trackingsIt.hasNext()) {
					String trackingNumber = trackingsIt.next();
					BigDecimal[] qtys = trackingsVarianceMap.get(trackingNumber);
					BigDecimal variance = qtys[2];
					boolean in = variance.compareTo( BigDecimal.ZERO) > 0;
					int operationType = getTrackingOperationTypeFromReceiverOrShipperNumber(refDoc2);
					logTrackingDao.saveLogTracking(partPK.getPartNumber(), partPK.getPartType(), in ? variance : BigDecimal.ZERO,
							in ? BigDecimal.ZERO : variance.negate(), trackingNumber, refDoc1, refDoc2, "", operationType, null);
				}
			}
		}

		// Keys here are "addedQty" and "part"; the shipper method returns "AddQty" and
		// "AddAvgCost" instead.
		Map resultMap = new HashMap();
		resultMap.put("addedQty", addedQty);
		resultMap.put("part", part);
		return resultMap;
	}

	/**
	 * Compares the stored shipper item with the incoming one; a null on either side means an added
	 * or deleted line. It decides the quantity change and the average cost of that change, may
	 * overwrite the incoming item's cost, posts stock per location, adjusts demand, loan or order
	 * counts, and logs tracking variances. It returns null when the part and quantity are both
	 * unchanged.
	 */
	public static Map dealWithShipperItemLocationAndTrackings(Object itemVO, Object item, String refDoc1, UpdateShipperInterface updateShipper,
			BB2Account account, String orderType) throws DBAccessException, BizException {
		BB2Part poPart = null;
		BB2Part voPart = null;
		BigDecimal poQty =  BigDecimal.ZERO;
		BigDecimal voQty =  BigDecimal.ZERO;
		BigDecimal poCost =  BigDecimal.ZERO;
		BigDecimal voCost =  BigDecimal.ZERO;
		if (item != null) {
			poPart = getBB2Part(item);
			poQty = updateShipper.getItemShipQty(item);
			poCost = updateShipper.getItemCost(item);
		}
		if (itemVO != null) {
			voPart = getBB2Part(itemVO);
			voQty = updateShipper.getItemShipQty(itemVO);
			voCost = updateShipper.getItemCost(itemVO);
		}
		BigDecimal addQty =  BigDecimal.ZERO;
		BigDecimal addAvgCost = null;
		LogInventory log = null;

		String refDoc2 = "";

		refDoc2 = updateShipper.getOrderNumber(item) + "." + updateShipper.getOrderItemNumber(item);
		if ((voPart != null) && (poPart != null)) {
			if (voPart.equals(poPart)) {
				// The early return skips all stock and count updates even if only the cost
				// differs.
				if (poQty.compareTo(voQty) == 0) {
					return null;
				}
				addQty = voQty.subtract(poQty);

				addAvgCost =  BigDecimal.ZERO;
				// Shipping less returns the difference at the old cost.
				if (addQty.compareTo( BigDecimal.ZERO) < 0) {
					addAvgCost = poCost;
				} else {
					BigDecimal ptCost = CommonUtil.getAvgCost(voPart.getPartPk(), voPart.getPartFrom(), account.getSystem());
					// When shipping more with the cost unchanged, and the part's average cost
					// differs, the item's cost becomes a weighted blend. For example, 2 at 10.00
					// plus 3 at average 12.00 gives 56.00 / 5 = 11.20. The division keeps the
					// scale of the total, and the result is then rescaled to the company decimal
					// length.
					if ((voCost.compareTo(poCost) == 0) && (!ptCost.equals(poCost)) ) {
						BigDecimal total = poCost.multiply(poQty).add(addQty.multiply(ptCost));

						if (voQty.compareTo( BigDecimal.ZERO) > 0) {
							BigDecimal cost = total.divide(voQty, BigDecimal.ROUND_HALF_UP).setScale(CompanySettingsDao.getDecimalLength(account), BigDecimal.ROUND_HALF_UP);
							updateShipper.setItemCost(itemVO, cost);
						}
					}

					// voCost is the value read before any overwrite above. If the caller changed
					// the cost, the added units are costed by difference: 5 at 11.00 minus 2 at
					// 10.00 gives 35.00 / 3 = 11.67.
					if (voCost.compareTo(poCost) != 0) {
						addAvgCost = voQty.multiply(voCost).subtract(poQty.multiply(poCost)).divide(addQty, BigDecimal.ROUND_HALF_UP).setScale(
								CompanySettingsDao.getDecimalLength(account), BigDecimal.ROUND_HALF_UP);
					} else {
						addAvgCost = ptCost;
					}

				}

			} else {

				addQty = poQty.negate();
				addAvgCost = poCost;

				addQty = voQty;

				// A part change ships the whole new quantity at the new part's average cost, which
				// is also written to the incoming item.
				BigDecimal ptCost = CommonUtil.getAvgCost(voPart.getPartPk(), voPart.getPartFrom(), account.getSystem());
				addAvgCost = ptCost;
				updateShipper.setItemCost(itemVO, ptCost);
			}
		} else {
			// One-sided case: a deleted line returns its whole quantity at its stored cost, and a
			// new line ships its quantity at the part's average cost.
			if (poPart != null) {
				addQty = poQty.negate();
				addAvgCost = poCost;
			}
			if (voPart != null) {
				addQty = voQty;
				BigDecimal ptCost = CommonUtil.getAvgCost(voPart.getPartPk(), voPart.getPartFrom(), account.getSystem());
				addAvgCost = ptCost;
				updateShipper.setItemCost(itemVO, ptCost);
			}
		}

		// Stock moves per location by the location-map variance, not by addQty.
		Map<String, BigDecimal[]> locationsVarianceMap = getVarianceQtyMap(itemVO, item, LocationsKey);
		if (locationsVarianceMap == null) {
			locationsVarianceMap = new HashMap();
			BigDecimal[] vars = { poQty, voQty, addQty };
			locationsVarianceMap.put("", vars);
		}
		Iterator<String> it = locationsVarianceMap.keySet().iterator();
		String system = account.getSystem();
		while (it.hasNext()) {
			String locate = it.next();
			BigDecimal[] qtys = locationsVarianceMap.get(locate);
			BigDecimal variance = qtys[2] == null ? BigDecimal.ZERO : qtys[2];
			// A negative variance means fewer units shipped from that location, so the difference
			// goes back to stock at the stored item's cost, under the stored item's part when
			// there is one.
			boolean receive = variance.compareTo( BigDecimal.ZERO) < 0;
			if (receive) {
				BB2Part part = poPart == null ? voPart : poPart;

				BigDecimal receiveCost = updateShipper.getItemCost(item);

				log = CommonUtil.getNewInstanceOfLogInventory(part, account.getTrueName(), refDoc2, locate, system);

				if (log != null) {
					log.setSerial("reback from shipper");
				}

				CommonUtil.receiveToWareHouse(part.getPartPk(), part.getPartFrom(), variance.negate(), receiveCost, locate, true, true, system);

				updateOtherQty(part, orderType, variance, account);

				if (variance.compareTo( BigDecimal.ZERO) > 0) {
					CommonUtil.saveLogInventory(log, null, variance, null, receiveCost, "WAREHOUSE " + locate, system);
				} else {
					CommonUtil.saveLogInventory(log, variance.negate(), null, receiveCost, null, "WAREHOUSE " + locate, system);
				}
			} else if (variance.compareTo( BigDecimal.ZERO) > 0) {
				BB2Part part = voPart == null ? poPart : voPart;

				BigDecimal shipCost = updateShipper.getItemCost(itemVO);

				log = CommonUtil.getNewInstanceOfLogInventory(part, account.getTrueName(), refDoc1, locate, system);

				if (log != null) {
					log.setSerial("add to shipper");
				}
				CommonUtil.subtractOnHandQtyOfPart(part.getPartPk(), part.getPartFrom(), variance, locate, system);

				updateOtherQty(part, orderType, variance, account);

				if (variance.compareTo( BigDecimal.ZERO) > 0) {
					CommonUtil.saveLogInventory(log, null, variance, null, shipCost, refDoc2, system);
				} else {
					CommonUtil.saveLogInventory(log, variance.negate(), null, shipCost, null, refDoc2, system);
				}
			}
		}
		// The last date is reset on the part whose side grew: the new part when shipping more, the
		// old part when shipping less.
		if (addQty.compareTo( BigDecimal.ZERO) > 0) {
			if (voPart != null) {
				CommonUtil.resetLastDate(voPart, account, true);
			}
		} else if (addQty.compareTo( BigDecimal.ZERO) < 0) {
			if (poPart != null) {
				CommonUtil.resetLastDate(poPart, account, true);
			}}

		// Counts are adjusted on the old part unless the quantity grew. For example, a deleted
		// line with addQty -4 adjusts the old part, and a new line with +4 adjusts the new part.
		BB2Part partCheck = poPart;
		if (addQty.compareTo( BigDecimal.ZERO) > 0) {
			partCheck = voPart;
		}

		// Sales orders and any unlisted order type subtract addQty from demand, so shipping 4 more
		// lowers demand by 4. On-loan adds addQty to the loan count.
		if (OrderType.SO.equals(orderType)) {
			CommonUtil.subtractOnDemandQtyOfPart(partCheck.getPartPk(), partCheck.getPartFrom(), addQty, account.getSystem());
		} else if (OrderType.ONLOAN.equals(orderType)) {
			CommonUtil.addOnLoanQtyOfPart(partCheck.getPartPk(), partCheck.getPartFrom(), addQty, account.getSystem());
		} else if (OrderType.SWAP_SHIPPER.equals(orderType)) {
			// Swap orders use the same part as the demand and loan adjustments.
			CommonUtil.addOnOrderQtyOfPart(partCheck.getPartPk(), partCheck.getPartFrom(), addQty, account.getSystem());
		} else if (OrderType.SWAP_RECEIVER.equals(orderType)) {
			CommonUtil.subtractOnOrderQtyOfPart(partCheck.getPartPk(), partCheck.getPartFrom(), addQty, account.getSystem());
		} else {
			CommonUtil.subtractOnDemandQtyOfPart(partCheck.getPartPk(), partCheck.getPartFrom(), addQty, account.getSystem());
		}

		// Usage is recounted on the same part whose counts were just adjusted.
		CommonUtil.recountUsage(partCheck, account);

		// Zero tracking variances are skipped. The sign is the reverse of the receiver method: a
		// negative variance (units coming back) goes in the received slot, and a positive one in
		// the other.
		BB2Part part = voPart == null ? poPart : voPart;
		if (CommonUtil.isEnableTracking(new BB2Part(part.getPartNumber(), part.getPartType(), part.getPartFrom()), account.getSystem())) {
			Map<String, BigDecimal[]> trackingsVarianceMap = getVarianceQtyMap(itemVO, item, TrackingsKey);
			if (trackingsVarianceMap != null) {
				Iterator<String> trackingsIt = trackingsVarianceMap.keySet().iterator();

				LogTrackingDao logTrackingDao = new LogTrackingDao(account);
				while (trackingsIt.hasNext()) {
					String trackingNumber = trackingsIt.next();
					BigDecimal[] qtys = trackingsVarianceMap.get(trackingNumber);

					BigDecimal variance = qtys[2];
					if (variance.compareTo( BigDecimal.ZERO) == 0) {
						continue;
					}
					boolean in = variance.compareTo( BigDecimal.ZERO) < 0;
					int operationType = getTrackingOperationTypeFromReceiverOrShipperNumber(refDoc2);
					logTrackingDao.saveLogTracking(part.getPartNumber(), part.getPartType(), in ? variance.negate() : BigDecimal.ZERO,
							in ? BigDecimal.ZERO : variance, trackingNumber, refDoc1, refDoc2, "", operationType, null);
				}
			}
		}

		// AddAvgCost is null only when both items are null; otherwise it holds the cost decided
		// above.
		Map resultMap = new HashMap();
		resultMap.put("AddQty", addQty);
		resultMap.put("AddAvgCost", addAvgCost);
		return resultMap;
	}

	/**
	 * Only transfer orders change the in-STO count, and by the signed variance, so returned units
	 * lower it.
	 */
	private static void updateOtherQty(BB2Part partCheck, String orderType, BigDecimal addQty, BB2Account account) throws DBAccessException {
		if (OrderType.TO.equals(orderType)) {
			CommonUtil.addInSTOQtyOfPart(partCheck.getPartPk(), partCheck.getPartFrom(), addQty, account.getSystem());
		}
	}

	/**
	 * Loads the company settings row through the account; the callers here treat a null result as
	 * no settings.
	 */
	private static Company getCompanySettings(BB2Account account) throws DBAccessException {
		CompanySettingsDao dao = new CompanySettingsDao(account);
		return dao.getCompanySettingsPO();
	}

	/**
	 * Returns an empty string when no company settings exist.
	 */
	public static String getWarehouseLocationSplitChar(BB2Account account) throws DBAccessException {
		Company co = getCompanySettings(account);
		if (co != null) {
			return co.getWarehouseLocationSplitChar();
		}
		return "";
	}

	public static void checkWarehouseFromLocation(String location, BB2Account account) throws DBAccessException, BizException {
		if ((location != null) && (location.isEmpty())) {
			;
		}

		Company co = getCompanySettings(account);
		String warehouse = "";
		if (co != null) {
			String warehouseLocationSplitChar = co.getWarehouseLocationSplitChar();
			// The warehouse code is taken as the text before the split character; if the split
			// char is absent, first in position, or the company is
			// missing, the first character of the location is used. A null or empty location
			// throws.
			if (location.indexOf(warehouseLocationSplitChar) > 0) {
				warehouse = location.substring(0, location.indexOf(warehouseLocationSplitChar));
			}
		}
		if ((warehouse == null) || (warehouse.isEmpty())) {
			warehouse = location.substring(0, 1);
		}

		// The derived code must match an existing warehouse. For example, with split char "-",
		// location "W1-A03" checks "W1"; a missing warehouse throws NO_WAREHOUSE_FOR_LOCATION with
		// the location.
		WareHouseInventoryDao dao = new WareHouseInventoryDao(account);
		WarehouseVO vo = dao.getWarehouseByPK(warehouse);
		if (vo == null) {
			throw new BizException("WAREHOUSE", BIZReason.NO_WAREHOUSE_FOR_LOCATION, location);
		}
	}

	/**
	 * Returns false when the company has recoil off or the part is not found. The flags are then
	 * tried in order and the first true one decides: recoil alone, recoil with backflush, or
	 * recoil without backflush. With no flag set, the result is false.
	 */
	public static boolean checkFlushMaterial(PartPK pk, boolean checkFlushMaterial, boolean checBackflush, boolean checkPreflush, BB2Account account)
			throws BizException {
		try {

			Company company = new CompanySettingsDao(account).getCompanySettingsPO();
			if (!company.isRecoil())
				return false;
			Part part = new PartDao(account).getPartPoByPk(pk);
			if (part == null)
				return false;
			if (checkFlushMaterial)
				return part.isRecoil();
			if (checBackflush)
				return part.isRecoil() && part.isUseBackflush();
			if (checkPreflush) {
				return part.isRecoil() && !part.isUseBackflush();
			}
			return false;
		} catch (DBAccessException ex) {
			throw new BizException(ex);
		}
	}

	/**
	 * Throws when qty exceeds what the location has on hand: on hand 4 with qty 5 throws, and qty
	 * 4 passes. Null, empty and "NA" part numbers are skipped, and so are parts that
	 * checkFlushMaterial reports as recoil.
	 */
	public static void checkPartLocationQty(PartPK partPk, String partFrom, String location, BigDecimal qty, BB2Account account) throws BizException {
		if ((partPk.getPartNumber() == null) || ("".equals(partPk.getPartNumber())) || ("NA".equals(partPk.getPartNumber()))) {
			return;
		}
		WareHouseInventoryDao dao = new WareHouseInventoryDao(account);
		if (!checkFlushMaterial(partPk, true, false, false, account)) {
			PartOnhandPK pk = new PartOnhandPK(partPk.getPartNumber(), partPk.getPartType(), location);
			// INVENTORY parts are checked against part on-hand and all others against tool
			// on-hand; a missing row counts as nothing on hand, which a receipt (a negative qty)
			// needs none of.
			if (partFrom.equalsIgnoreCase("INVENTORY")) {
				try {
					PartOnhand pt = dao.findPartOnhandPoByPk(pk);
					if ((pt == null) ? qty.signum() > 0 : (qty.compareTo(pt.getOnHandQuantity()) > 0)) {
						throw new BizException("PART_ONHAND", BIZReason.PART_ONHAND_NOT_ENOUGH, new Object[] { pk.getPartNumber(), pk.getPartType(), location });
					}
				} catch (DBAccessException e) {
					throw new BizException("PART_ONHAND", BIZReason.FIND_DB_ERROR, new Object[] { pk.getPartNumber(), pk.getPartType(), location });
				}
			} else {
				try {
					ToolOnhand tp = dao.findToolOnhandPoByPk(pk);
					if ((tp == null) ? qty.signum() > 0 : (qty.compareTo(tp.getOnHandQuantity()) > 0)) {
						throw new BizException("TOOL_ONHAND", BIZReason.PART_ONHAND_NOT_ENOUGH);
					}
				} catch (DBAccessException e) {
					throw new BizException("TOOL_ONHAND", BIZReason.FIND_DB_ERROR);
				}
			}
		}
	}
}
