/*
 * Ships items of a swap order in two phases. The constructor checks the request and builds a swap
 * shipper with one item per matched order item. It also updates the order items' shipped
 * quantities and statuses, and the order status, in memory, then checks warehouse stock against
 * the request. execute then assigns the shipper number, takes stock out of warehouse locations or
 * quality, writes inventory logs and tracking, and saves the order and the shipper. Both phases
 * share the shipper value object, the loaded swap order and a table of per-item ship details, so
 * execute needs an instance whose constructor completed.
 */
package bb.biz.war.executer;

import bb.access.dao.SwapOrderDao;
import bb.access.dao.SwapShipperDao;
import bb.access.dao.WareHouseInventoryDao;
import bb.access.po.LogInventory;
import bb.access.po.PartOnhand;
import bb.access.po.SwapOrder;
import bb.access.po.SwapOrderItem;
import bb.access.po.ToolOnhand;
import bb.biz.CommonUtil;
import bb.biz.Executer;
import bb.biz.common.NotEmptyCollectionChecker;
import bb.biz.common.NotEmptyStringChecker;
import bb.biz.common.NotNullChecker;
import bb.biz.common.NullFilter;
import bb.biz.common.ToUpcaseTextFilter;
import bb.biz.pur.checker.SwapOrderExistChecker;
import bb.biz.war.checker.LocationOnhandQtyChecker;
import bb.biz.war.checker.NewSwapShipperNumberFilter;
import bb.common.BB2Part;
import bb.common.BB2Util;
import bb.common.BIZReason;
import bb.common.BizException;
import bb.common.Constant;
import bb.common.DBAccessException;
import bb.common.PartInQAAgent;
import bb.common.PartOnhandPK;
import bb.common.PartPK;
import bb.common.ShipperAgent;
import bb.common.ShipperItemAgent;
import bb.common.ShipperItemDetailAgent;
import bb.common.SwapOrderItemPK;
import bb.common.SwapShipperItemPK;
import bb.common.SwapShipperItemVO;
import bb.common.SwapShipperVO;
import bb.common2.BB2Account;

import java.math.BigDecimal;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Set;

import org.apache.log4j.Logger;

public class MakeSwapOrderShipperExecuter extends Executer {
	private static Logger logger = Logger.getLogger(MakeSwapOrderShipperExecuter.class);

	private SwapShipperDao dao = null;

	private SwapOrderDao swoDao = null;

	/**
	 * Shipper header and items assembled in the constructor; execute gives it a number and
	 * persists it through the shipper DAO.
	 */
	private SwapShipperVO shipperVo = null;

	/**
	 * Swap order loaded by number in the constructor; its items' shipped quantities and statuses,
	 * and its own status, are changed in memory there and saved only in execute.
	 */
	private SwapOrder swoPO = null;

	/**
	 * Maps each shipper item number (equal to the order item number) to the detail set of the
	 * matching request item, so execute can find where each item's quantity is issued from.
	 */
	private Hashtable shipDetailTable = new Hashtable();

	@SuppressWarnings("unchecked")
	public MakeSwapOrderShipperExecuter(ShipperAgent vo, BB2Account account)
			throws BizException {
		this.setAccount(account);
		this.dao = new SwapShipperDao(account);
		this.swoDao = new SwapOrderDao(account);

		// Checks that the agent is present, that the swap order exists and that at least one item
		// is requested.
		this.append(new NotNullChecker("SHIPPER_AGENT", vo)).append(
				new SwapOrderExistChecker("SWAP_ORDER", vo.getOrderNumber()))
				.append(
						new NotEmptyCollectionChecker(
								"SHIPPER_ITEM_AGENT_COLLECTION", vo.getItems()));

		try {
			vo.refresh();

			swoPO = swoDao.getSwapOrderPOBySwapNumber(vo.getOrderNumber());
			
			// Worked out after the shipped items are updated: true only when every item of the
			// order is closed, including items not shipped in this request.
			boolean isAllItemsClosed = true;	//表示是否Swap单中所有的items都已经正常全部被关闭了

			if (this.swoPO == null)
				throw new BizException("SWAP_ORDER",
						BIZReason.SWAP_ORDER_NOT_EXIST, vo.getOrderNumber());
			// Header fields come partly from the order (buyer, vendor, project, incoterms, ship
			// via) and partly from the request (freight, tracking, weight); status starts OPEN,
			// and the user and dates are the current user and now.
			this.shipperVo = new SwapShipperVO();
			this.shipperVo.setSwapOrderNumber(vo.getOrderNumber());
			this.shipperVo.setFreight(vo.getArFreight());
			this.shipperVo.setBuyer(this.swoPO.getBuyer());
			this.shipperVo.setBuyerGroup(this.swoPO.getBuyerGroup());
			this.shipperVo.setProjectName(this.swoPO.getProjectName());
			this.shipperVo.setRelatedDoc(this.swoPO.getRelatedDoc());
			this.shipperVo.setVendorId(this.swoPO.getVendorId());
			this.shipperVo.setLanguage(this.swoPO.getLanguage());

			this.shipperVo.setStatus("OPEN");
			this.shipperVo.setShippedBy(this.getLegalName());
			this.shipperVo.setShippedDate(new Date());
			this.shipperVo.setAdate(new Date());
			this.shipperVo.setLastChangeDate(new Date());
			this.shipperVo.setLastChangeUser(this.getLegalName());
			this.shipperVo.setOrigin(this.getLegalName());
			// A carrier given in the request wins; a null or empty one falls back to the order's
			// carrier.
			if (vo.getCarrier() != null && !vo.getCarrier().equals(""))
				this.shipperVo.setCarrier(vo.getCarrier());
			else
				this.shipperVo.setCarrier(this.swoPO.getCarrier());
			this.shipperVo.setTracking(vo.getTracking());
            this.shipperVo.setFreightRateCode(vo.getFreightRateCode());
            this.shipperVo.setGrossWeight(vo.getGrossWeight());
            this.shipperVo.setIncoterm(swoPO.getIncoterm());
            this.shipperVo.setIncotermPlacePort(swoPO.getIncotermPlacePort());
            this.shipperVo.setShipVia(swoPO.getShipVia());
            this.shipperVo.setCarrierAccount(swoPO.getCarrierAccount());

			Set items = new HashSet();
			ShipperItemAgent item = null;
			SwapShipperItemVO shitem = null;

			HashMap<BB2Part, BigDecimal> partmap = new HashMap<BB2Part, BigDecimal>();
		 
			Set agentItems = vo.getItems();
 
			Iterator iter=agentItems.iterator();
 
			while (iter.hasNext()) {
				 item=(ShipperItemAgent)iter.next();
					
				// Item and shipper numbers are upper-cased and the item number checked non-empty
				// before it is used in the order item key below.
				this.append(
						new ToUpcaseTextFilter(item, "ITEM_NUMBER",
								"setItemNumber", item.getItemNumber())).append(
						new NotEmptyStringChecker("ITEM_NUMBER", item.getItemNumber()))
						.append(
								new ToUpcaseTextFilter(item, "SHIP_NUMBER",
										"setShipperNumber", item
												.getShipperNumber())).append(
								new NullFilter(item, "SHIP_NUMBER",
										"setShipperNumber", item
												.getShipperNumber(), ""));
				SwapOrderItemPK swoItemPk = new SwapOrderItemPK(vo
						.getOrderNumber(), item.getItemNumber());
				SwapOrderItem toItem = this.getItem(swoItemPk);
				// Remaining quantity the order item can still ship. Example: swap qty 10 with 7
				// already shipped leaves 3; a request for 4 is rejected, a request for 3 passes.
				BigDecimal shortQty = toItem.getSwapQty().subtract(
						toItem.getShippedQty());

				if (item.getTotalShippedQty().compareTo(shortQty) > 0)
					throw new BizException("TRANSFER_ORDER_ITEM",
							BIZReason.SHIPPED_QTY_IS_OVER);					
				
				// Only items with a real part number (not empty and not NA) add to the per-part
				// total.
				if (BB2Util.isNotEmptyString(toItem.getPartNumber()) && !toItem.getPartNumber().equalsIgnoreCase("NA")) {
				    PartPK partpk = new PartPK(toItem.getPartNumber(), toItem.getPartType());
				    BB2Part part = new BB2Part(partpk, toItem.getPartFrom());
					BigDecimal shipqty = BigDecimal.ZERO;
					Set<ShipperItemDetailAgent> set = item.getShipperItemDetails();
					// Sums the warehouse-issued quantities of this item, then adds them to any
					// total already held for the same part, so two items of one part taking 2 and
					// 5 from the warehouse give 7.
					for (ShipperItemDetailAgent detail : set) {
						if (detail.getIssuedFrom().trim().equalsIgnoreCase("WAREHOUSE")) {
							shipqty = shipqty.add(detail.getShippedQty());
						}
					}
					if (shipqty.compareTo(BigDecimal.ZERO) > 0) {
						if (partmap.containsKey(part)) {
							shipqty = partmap.get(part).add(shipqty);
						}
						partmap.put(part, shipqty);
					}	
				}
		 } 		 
		 		 
			// Appended with the whole request, after its item numbers were normalized above.
			this.append(new LocationOnhandQtyChecker("SHIPPER_ITEM", vo));

			Iterator it = agentItems.iterator();

			while (it.hasNext()) {

				ShipperItemAgent itemAgent = (ShipperItemAgent) it.next();
				// Items with a blank item number or a zero total are neither validated further nor
				// shipped.
				if (itemAgent == null
						|| itemAgent.getItemNumber().equalsIgnoreCase("")
						|| itemAgent.getTotalShippedQty()
								.compareTo(BigDecimal.ZERO) == 0)
					continue;
				Iterator iter1 = itemAgent.getShipperItemDetails().iterator();
			    while (iter1.hasNext()) {
					ShipperItemDetailAgent detail = (ShipperItemDetailAgent) iter1.next();
					// Only warehouse details with a nonzero quantity must name a location, which
					// is then upper-cased.
					if (detail == null || detail.getIssuedFrom() == null
							|| detail.getShippedQty() == null
							|| detail.getShippedQty().compareTo(BigDecimal.ZERO) == 0)
						continue;
					if (detail.getIssuedFrom().trim().equalsIgnoreCase(
							"WAREHOUSE")) {
						this
								.append(
										new NotNullChecker("LOCATION",
												detail.getLocate()))
								.append(
										new ToUpcaseTextFilter(detail,
												"LOCATION", "setLocate", detail
														.getLocate()));
					}
				}

				SwapOrderItemPK swoItemPk = new SwapOrderItemPK(vo.getOrderNumber(), itemAgent
								.getItemNumber());
				Set swapOrderItems = this.swoPO.getSwapOrderItems();
 
				// Checked inside the loop, so it only fires when at least one request item passes
				// the skip test above.
				if (swapOrderItems == null || swapOrderItems.isEmpty()) {
					logger
							.debug("##The Transfer Order to ship doesn't have items.");
					throw new BizException("TRANSFER_ORDER",
							BIZReason.EMPTY_ITEM_COLLECTION);
				}

				Iterator ite = swapOrderItems.iterator();				 

				// Scans the order items for the one whose key equals this request item's key; only
				// that match becomes a shipper item.
				while (ite.hasNext()) {

					SwapOrderItem swoItem = (SwapOrderItem) ite.next();

					if (swoItem == null
							|| swoItem.getPk() == null
							|| (!swoItem.getPk().equals(
											swoItemPk))) {								
						if (swoItem != null	&& !swoItem.getStatus().equalsIgnoreCase("CLOSED")) {
						}
						continue;

					}

					shitem = new SwapShipperItemVO();

					// The shipper item takes the order item's number; its shipper number stays
					// unset until execute calls reSetShipperNumber.
					SwapShipperItemPK itemPk = new SwapShipperItemPK();
					itemPk.setSwapShipperItemNumber(swoItemPk
							.getSwapOrderItem());
					shitem.setPk(itemPk);
					shitem.setShippedQty(itemAgent.getTotalShippedQty());
					shitem.setAvgCost(itemAgent.getAvgCost());
					shitem.setItemComments(itemAgent.getComment());
					shitem.setLocation(itemAgent.getOneLocations());

					// Keyed by item number so execute can look up each shipper item's details; a
					// later request item with the same number replaces the earlier entry.
					this.shipDetailTable.put(itemPk.getSwapShipperItemNumber(),
							itemAgent.getShipperItemDetails());

					shitem.setPartNumber(swoItem.getPartNumber());
					shitem.setPartType(swoItem.getPartType());
					shitem.setPartFrom(swoItem.getPartFrom());
					shitem.setRevision(swoItem.getRevision());

					shitem.setDescription(swoItem.getDescription());
					shitem.setSwapQty(swoItem.getSwapQty());
					shitem.setUnit(swoItem.getUnit());
					shitem.setMfg(swoItem.getMfg());
					shitem.setMpn(swoItem.getMpn());
					shitem.setDwg(swoItem.getDwg());
					shitem.setShippedDate(new Date());
					shitem.setStdCost(swoItem.getStdCost());

					// Adds this shipment to the order item's running shipped total and closes the
					// item once it reaches the swap quantity: 7 shipped plus 3 on swap qty 10
					// gives 10 and CLOSED; plus 2 gives 9 and OPEN.
					BigDecimal ship = swoItem.getShippedQty();
					BigDecimal newShip = shitem.getShippedQty();
					BigDecimal totalQty = ship.add(newShip);
					swoItem.setShippedQty(totalQty);
					if (swoItem.getShippedQty().compareTo(
							swoItem.getSwapQty()) >= 0) {
						swoItem.setStatus("CLOSED");
					} else	{
						isAllItemsClosed = false;   //表明Swap Order中有没有关闭的Item
						swoItem.setStatus("OPEN");
					}

					if (swoItem == null
							|| swoItem.getPk() == null
							|| (!swoItem.getPk().equals(
											swoItemPk))) {						
						if (swoItem != null	&& !swoItem.getStatus().equalsIgnoreCase("CLOSED")) {
							isAllItemsClosed = false;			//表明Swap Order中有没有关闭的Item
						}
						continue;

					}
				
					if (swoItem.getStatus().equalsIgnoreCase("CLOSED"))
						shitem.setStatus("OPEN");
					else						
						 shitem.setStatus("OPEN");
					
					// Both calls use the part taken from the matched order item, not from the
					// request.
					ServerWarehouseUtil.checkTrackingShipQty(new BB2Part(shitem.getPartNumber(), shitem.getPartType(), shitem.getPartFrom()), itemAgent, this.getAccount());
                    ServerWarehouseUtil.mergeItemLocationsAndTrackings(shitem, itemAgent);

					items.add(shitem);
				}
			}

			this.shipperVo.setSwapShipperItems(items);

			// Recomputed from the status of every order item, so items outside this request and
			// items closed on earlier shipments decide the order status too.
			isAllItemsClosed = true;
			Iterator itemIt = this.swoPO.getSwapOrderItems().iterator();
			while (itemIt.hasNext()) {
				SwapOrderItem swoItem = (SwapOrderItem) itemIt.next();
				if (swoItem != null && !"CLOSED".equalsIgnoreCase(swoItem.getStatus())) {
					isAllItemsClosed = false;
				}
			}
			
			//判断如果Swap订单中的items都已经关闭，就把Swap订单的状态置为Closed，否则状态置为Open
			if(isAllItemsClosed){
				this.swoPO.setStatus("CLOSED");
			}else{
			  	this.swoPO.setStatus("OPEN");			  		
			}		

			this.swoPO.setLastChangeDate(new Date());
			this.swoPO.setLastChangeUser(this.getLegalName());
			// Runs after the details were validated and their locations upper-cased, comparing
			// summed warehouse quantities with stock per location.
			checkOnhand(vo);
		} catch (DBAccessException ex) {
			throw new BizException(ex, "SHIPPER");
		}
	}

	@Override
	@SuppressWarnings("unchecked")
	public Object execute() throws BizException {
		SwapShipperVO result = null;
		try {
			// The shipper number is read back from shipperVo right after this filter is appended;
			// reSetShipperNumber then copies it into each item key, and leaves the keys as they
			// are if it is empty.
			this.append(new NewSwapShipperNumberFilter(this.shipperVo,
					"SWAP_SHIPPER_NUMBER", "setSwapShipperNumber",
					this.shipperVo.getSwapShipperNumber()));
			String newShipperNumber = shipperVo.getSwapShipperNumber();

			reSetShipperNumber(this.shipperVo, newShipperNumber);
			Iterator it = this.shipperVo.getSwapShipperItems().iterator();

			while (it.hasNext()) {
				SwapShipperItemVO item = (SwapShipperItemVO) it.next();
				if (item == null || item.getPk() == null)
					continue;
				
				SwapShipperItemPK shItemPk = item.getPk();
				
				// Detail set stored by the constructor under this item number.
				Set shipperItemDetails = (Set) this.shipDetailTable
						.get(shItemPk.getSwapShipperItemNumber());

				// Shipper number dot item number, so shipper 100 item 2 gives 100.2; warehouse
				// logs also get refDoc1 as swap order number dot item number.
				String refDoc2 = shItemPk.getSwapShipperNumber() + "."
						+ shItemPk.getSwapShipperItemNumber();

				String partFrom = item.getPartFrom();
				PartPK partPk = new PartPK(item.getPartNumber(), item.getPartType());
				BB2Part part = new BB2Part(partPk, partFrom);
				BigDecimal totalShipQty = item.getShippedQty();

				Iterator ite = shipperItemDetails.iterator();
				while (ite.hasNext()) {
					ShipperItemDetailAgent detail = (ShipperItemDetailAgent) ite
							.next();

					if (detail == null)
						continue;

					// One log per detail, created with the detail's issued-from value as its
					// source.
					LogInventory log = CommonUtil.getNewInstanceOfLogInventory(
							part, this.getLegalName(), detail.getIssuedFrom(), this.getSystem());

					// Warehouse details reduce on-hand stock at the detail's location and are
					// logged with that location.
					if (detail.getIssuedFrom().trim().equalsIgnoreCase(
							"WAREHOUSE")) {

						String locate = detail.getLocate();

						if (log != null) {
							log.setLocation(locate);
							log
									.setRefDoc1(this.shipperVo
											.getSwapOrderNumber()
											+ "."
											+ item.getPk()
													.getSwapShipperItemNumber());
						}

						BigDecimal qty = detail.getShippedQty();

						CommonUtil.subtractOnHandQtyOfPart(partPk, partFrom, qty,
								locate, this.getSystem());

						CommonUtil.saveLogInventory(log, null, qty, null,
								detail.getCost(), refDoc2, this.getSystem());
					}
					
					// Quality details are issued through an agent built from the detail's NCR
					// number, cost, source location and II, and logged with a serial text such as
					// Shipped 3 from QUALITY.
					if (detail.getIssuedFrom().trim().equalsIgnoreCase(
							"QUALITY")) {

						BigDecimal qty = detail.getShippedQty();	
						PartInQAAgent agent = new PartInQAAgent();
						agent.setPart(part);
						agent.setQty(qty);
						agent.setNcrNumber(detail.getNcrNumber());
						agent.setReceivedFrom(detail.getLocate());
						agent.setCost(detail.getCost());
						agent.setIi(detail.getPartInQAII());
						CommonUtil.shipFromQuality(agent, this.getAccount());						
						
						if (log != null) 
							log.setSerial("Shipped " + qty + " from " + "QUALITY");

						CommonUtil.saveLogInventory(log, null, qty, null,
								detail.getCost(), refDoc2, this.getSystem());
					}
                    // Tracking is shipped for every non-null detail, whatever its source, under
                    // the order and shipper references.
                    ServerWarehouseUtil.shipTracking(new BB2Part(partPk, partFrom), detail, this.swoPO.getSwapOrderNumber() + "."
                    		+ item.getPk().getSwapShipperItemNumber(), refDoc2, Constant.TrackingNumberType.SHIPPING_SWAP_ORDER, this.getAccount());
				}

				// On-order quantity grows by the item's whole shipped quantity across all sources;
				// the last date is reset only for a positive quantity, and usage is recounted for
				// each item.
				CommonUtil.addOnOrderQtyOfPart(partPk, partFrom, totalShipQty, this.getSystem());
				if (totalShipQty != null
						&& totalShipQty.compareTo(BigDecimal.ZERO) > 0)
					CommonUtil.resetLastDate(part, this.getAccount(), true);
				CommonUtil.recountUsage(part, this.getAccount());

			}

			// The order is saved before the shipper is added, and both happen after the stock
			// movements for all items.
			this.swoDao.updateSwapOrderPO(this.swoPO);

			result = this.dao.addSwapShipper(this.shipperVo);

		} catch (DBAccessException ex) {
			throw new BizException(ex, "SHIPPER");
		}
		return result.getSwapShipperNumber();
	}

	/**
	 * Rejects the request when a warehouse location holds less of a part than the request takes
	 * from it, summed over all items and details.
	 */
	private void checkOnhand(ShipperAgent agent) throws DBAccessException,
			BizException {

		Iterator<ShipperItemAgent> it = agent.getItems().iterator();

		// Keys carry the location plus a source suffix, so inventory and tool room stock of one
		// part at one location are summed and checked apart; insertion order keeps the checks in
		// request order.
		HashMap<PartOnhandPK, BigDecimal> map = new LinkedHashMap<PartOnhandPK, BigDecimal>();
		HashMap<String, BB2Part> partMap = new LinkedHashMap<String,BB2Part>();

		Iterator<SwapOrderItem> tsIt = this.swoPO.getSwapOrderItems().iterator();
		while (tsIt.hasNext()) {
			SwapOrderItem item = tsIt.next();

			// Maps each order item number to its part, so request items resolve their part without
			// a search per detail.
			BB2Part part = new BB2Part(item.getPartNumber(), item
					.getPartType(), item.getPartFrom());

			partMap.put(item.getPk().getSwapOrderItem(), part);
		}

		while (it.hasNext()) {
			ShipperItemAgent item = it.next();

			Iterator<ShipperItemDetailAgent> iit = item
					.getShipperItemDetails().iterator();
			while (iit.hasNext()) {
				ShipperItemDetailAgent dAgent = iit.next();
				if (!dAgent.getIssuedFrom().trim().equalsIgnoreCase(
						"WAREHOUSE"))
					continue;
				String location = dAgent.getLocate();

				// Resolved by the upper-cased item number the constructor set on the request item.
				BB2Part part = partMap.get(item
						.getItemNumber());

				PartOnhandPK pk = new PartOnhandPK();
				pk.setPartNumber(part.getPartNumber());
				pk.setPartType(part.getPartType());
				// Any part source other than INVENTORY is checked against tool room stock.
				if (part.getPartFrom().equalsIgnoreCase("INVENTORY"))
					pk.setLocation(location + "." + "INVENTORY");
				else
					pk.setLocation(location + "." + "TOOL ROOM");

				if (map.containsKey(pk))
					map.put(pk, map.get(pk).add(dAgent.getShippedQty()));
				else
					map.put(pk, dAgent.getShippedQty());
			}
		}

		WareHouseInventoryDao wareDao = new WareHouseInventoryDao(this
				.getAccount());

		Iterator mapIt = map.keySet().iterator();

		while (mapIt.hasNext()) {
			PartOnhandPK pk = (PartOnhandPK) mapIt.next();
			// Quantity is read before the key's location is rewritten below.
			BigDecimal qty = map.get(pk);

			String location = pk.getLocation();
			// Splits at the last dot, so a location with its own dots survives: R1.S2.INVENTORY
			// gives source INVENTORY and location R1.S2.
			String partFrom = location.substring(location.lastIndexOf(".") + 1, location.length());
			location = location.substring(0, location.lastIndexOf("."));
			pk.setLocation(location);

			if (partFrom.equalsIgnoreCase("INVENTORY")) {
				PartOnhand partOnhand = wareDao.findPartOnhandPoByPk(pk);
				// A location with no stock record raises no error here; only a found record
				// holding less than the summed quantity fails.
				if (partOnhand != null && partOnhand.getOnHandQuantity().compareTo(qty) < 0)
					throw new BizException("PART_ONHAND",
							BIZReason.PART_ONHAND_NOT_ENOUGH, new Object[] {
									pk.getPartNumber(), pk.getPartType(), location });
			} else {
				ToolOnhand toolOnhand = wareDao
						.findToolOnhandPoByPk(pk);
				if (toolOnhand != null && toolOnhand.getOnHandQuantity().compareTo(qty) < 0)
					throw new BizException("PART_ONHAND",
							BIZReason.PART_ONHAND_NOT_ENOUGH, new Object[] {
									pk.getPartNumber(), pk.getPartType(), location });
			}
		}
	}

	/**
	 * Linear search over the loaded order's items; returns null when the order or its item set is
	 * missing or empty, or when no key matches.
	 */
	private SwapOrderItem getItem(SwapOrderItemPK pk) {
		if (this.swoPO == null || swoPO.getSwapOrderItems() == null
				|| swoPO.getSwapOrderItems().isEmpty())
			return null;
		Iterator it = this.swoPO.getSwapOrderItems().iterator();
		while (it.hasNext()) {
			SwapOrderItem item = (SwapOrderItem) it.next();
			if (item.getPk().equals(pk))
				return item;
		}
		return null;
	}

	/**
	 * Stamps the new number on the shipper and on each item key; a null shipper or an empty number
	 * leaves everything unchanged.
	 */
	private void reSetShipperNumber(SwapShipperVO vo, String shipperNumber) {
		if (vo == null || shipperNumber.equalsIgnoreCase(""))
			return;
		vo.setSwapShipperNumber(shipperNumber);
		Iterator it = vo.getSwapShipperItems().iterator();
		while (it.hasNext()) {
			SwapShipperItemVO item = (SwapShipperItemVO) it.next();
			if (item == null || item.getPk() == null)
				continue;
			SwapShipperItemPK pk = item.getPk();
			pk.setSwapShipperNumber(shipperNumber);
		}
	}

	
}
