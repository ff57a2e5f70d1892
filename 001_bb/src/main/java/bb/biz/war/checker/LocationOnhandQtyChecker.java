/*
 * Checks a shipper before it ships. For each shipper item it finds the matching order line from
 * the order number's prefix, adds up the details' shipped quantities per part and location, and
 * throws a BizException when the stored stock cannot cover a total. The totals go into four maps,
 * split by where the detail is issued from (warehouse or quality) and by whether the order line's
 * part comes from INVENTORY or elsewhere (tool). Warehouse part locations must first have an
 * onhand record. Then each map is compared with its stored quantity, and the first shortfall stops
 * the check.
 */
package bb.biz.war.checker;

import bb.access.dao.OnLoanDao;
import bb.access.dao.RtvDao;
import bb.access.dao.SalesOrderDao;
import bb.access.dao.SwapOrderDao;
import bb.access.dao.WareHouseInventoryDao;
import bb.access.po.PartInQA;
import bb.access.po.ReturnToVendorItem;
import bb.access.po.SalesOrderItem;
import bb.access.po.ToolOnhand;
import bb.biz.common.NotNullChecker;
import bb.common.BB2Part;
import bb.common.BIZReason;
import bb.common.BizException;
import bb.common.DBAccessException;
import bb.common.NCRPartOnhandPK;
import bb.common.OnLoanItemPK;
import bb.common.OnLoanItemVO;
import bb.common.PartOnhandPK;
import bb.common.PartOnhandVO;
import bb.common.PartPK;
import bb.common.ReturnToVendorItemPK;
import bb.common.SalesOrderItemPK;
import bb.common.ShipperAgent;
import bb.common.ShipperItemAgent;
import bb.common.ShipperItemDetailAgent;
import bb.common.SwapOrderItemPK;
import bb.common.SwapOrderItemVO;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;

public class LocationOnhandQtyChecker extends NotNullChecker {
	public LocationOnhandQtyChecker(String checkerName, ShipperAgent shipper) {
		super(checkerName, shipper);
	}

	@Override
	public void execute() throws BizException {
		// Runs the inherited check before the value is cast to ShipperAgent below.
		super.execute();
		// shipper
		ShipperAgent shipper = (ShipperAgent) getValue();

		//key:part number, part type, location	value:发货数量合计
		HashMap<PartOnhandPK, BigDecimal> partLocalteMap = new HashMap<PartOnhandPK, BigDecimal>();
		// Same key and total as partLocalteMap, but for warehouse details whose order line's
		// partFrom is not INVENTORY.
		HashMap<PartOnhandPK, BigDecimal> toolLocalteMap = new HashMap<PartOnhandPK, BigDecimal>();
		//key:part number, part type, location, ncr, partinQAII	value:发货数量合计
		HashMap<NCRPartOnhandPK, BigDecimal> partQaMap = new HashMap<NCRPartOnhandPK, BigDecimal>();
		// Same key and total as partQaMap, but for quality details whose order line's partFrom is
		// not INVENTORY.
		HashMap<NCRPartOnhandPK, BigDecimal> toolQaMap = new HashMap<NCRPartOnhandPK, BigDecimal>();

		//筛选出需要检查的数据
		Set<ShipperItemAgent> items = shipper.getItems();
		try {
			Iterator it1 = items.iterator();
			while (it1.hasNext()) {
				ShipperItemAgent item = (ShipperItemAgent) it1.next();

				//先读取对应的order item
				PartPK partpk = null;
				// Each order-type branch below replaces this with the order line's partFrom, so
				// only a matched order reaches the grouping with this value set.
				String partFrom = "INVENTORY";

				// The prefix picks the order table: "S" but not "SW" is a sales order, "RTV" a
				// return to vendor, "LN" an on-loan order and "SW" a swap order. Any other prefix
				// leaves partpk null, and the item is skipped.
				String orderNumber = shipper.getOrderNumber();
				//Sales Order
				if (orderNumber.startsWith("S") && !orderNumber.startsWith("SW")) {
					SalesOrderItemPK soItemPK = new SalesOrderItemPK(orderNumber, item.getItemNumber());
					SalesOrderDao soDao = new SalesOrderDao(getAccount());
					SalesOrderItem soItem = soDao.getSalesOrderItemPoByPk(soItemPK);
					partpk = new PartPK(soItem.getPartNumber(), soItem.getPartType());
					partFrom = soItem.getPartFrom();
				}
				//RTV
				else if (orderNumber.startsWith("RTV")) {
					ReturnToVendorItemPK rtvItemPK = new ReturnToVendorItemPK(orderNumber, item.getItemNumber());
					RtvDao rtvDao = new RtvDao(getAccount());
					ReturnToVendorItem rtvItem = rtvDao.getReturnToVendorItemByPK(rtvItemPK);
					partpk = new PartPK(rtvItem.getPartNumber(), rtvItem.getPartType());
					partFrom = rtvItem.getPartFrom();
				}
				//LN
				else if (orderNumber.startsWith("LN")) {
					OnLoanItemPK onloanItemPK = new OnLoanItemPK(orderNumber, item.getItemNumber());
					OnLoanDao onloanDao = new OnLoanDao(getAccount());
					OnLoanItemVO onloanItem = onloanDao.getOnLoanItemByPk(onloanItemPK);
					partpk = new PartPK(onloanItem.getPartNumber(), onloanItem.getPartType());
					partFrom = onloanItem.getPartFrom();
				}
				//SW
				else if (orderNumber.startsWith("SW")) {
					SwapOrderItemPK swapPK = new SwapOrderItemPK(orderNumber, item.getItemNumber());
					SwapOrderDao swapDao = new SwapOrderDao(getAccount());
					SwapOrderItemVO swapItem = swapDao.getSwapOrderItemByPK(swapPK);
					partpk = new PartPK(swapItem.getPartNumber(), swapItem.getPartType());
					partFrom = swapItem.getPartFrom();
				}

				// Items whose part number is "NA" (any case) are not counted or checked.
				if (partpk != null && !partpk.getPartNumber().equalsIgnoreCase("NA")) {
					Set<ShipperItemDetailAgent> itemDetail = item.getShipperItemDetails();
					Iterator it2 = itemDetail.iterator();
					while (it2.hasNext()) {
						ShipperItemDetailAgent itemAgent = (ShipperItemDetailAgent) it2.next();
						String locate = itemAgent.getLocate();
						PartOnhandPK pk = new PartOnhandPK(partpk.getPartNumber(), partpk.getPartType(), locate);
						// The QA key adds the detail's NCR number and II flag to part, type and
						// location, so quality stock is totalled per NCR/II combination.
						NCRPartOnhandPK ncrPK = new NCRPartOnhandPK(pk, itemAgent.getNcrNumber(), itemAgent.getPartInQAII());
						// Both start as the detail's shipped quantity; which one is used depends
						// on issuedFrom. A detail issued from anywhere other than WAREHOUSE or
						// QUALITY is not counted.
						BigDecimal locateShipQty = itemAgent.getShippedQty();;
						BigDecimal qaShipQty = itemAgent.getShippedQty();
						//WH
						if (itemAgent.getIssuedFrom().equalsIgnoreCase("WAREHOUSE")) {
							//Part
							if (partFrom.equalsIgnoreCase("INVENTORY")) {
								//exist
								if (partLocalteMap.containsKey(pk)) {
									// Details with the same part, type and location add up. Two
									// details of 3 and 4 at one location leave 7 in the map, which
									// is compared with onhand later.
									locateShipQty = partLocalteMap.get(pk).add(locateShipQty);
								}
								partLocalteMap.put(pk, locateShipQty);
							}
							//Tool
							else {
								//exist
								if (toolLocalteMap.containsKey(pk)) {
									locateShipQty = toolLocalteMap.get(pk).add(locateShipQty);
								}
								toolLocalteMap.put(pk, locateShipQty);
							}
						} else if (itemAgent.getIssuedFrom().equalsIgnoreCase("QUALITY")) {
							//Part
							if (partFrom.equalsIgnoreCase("INVENTORY")) {
								//exist
								if (partQaMap.containsKey(ncrPK)) {
									qaShipQty = partQaMap.get(ncrPK).add(qaShipQty);
								}
								partQaMap.put(ncrPK, qaShipQty);
							}
							//Tool
							else {
								//exist
								if (toolQaMap.containsKey(ncrPK)) {
									qaShipQty = toolQaMap.get(ncrPK).add(qaShipQty);
								}
								toolQaMap.put(ncrPK, qaShipQty);
							}
						}
					}

					//逐个检查载荷是否存在
					Iterator iter = partLocalteMap.keySet().iterator();
					// Runs after each item's details are grouped and covers every key gathered so
					// far. Keys from earlier items are looked up again, and the error message
					// carries the current item's number.
					while (iter.hasNext()) {
						PartOnhandPK element =(PartOnhandPK) iter.next();
						try {
							//Part
							PartOnhandVO partOnhand = new WareHouseInventoryDao(getAccount()).findPartOnhandByPk(element);
							
							BigDecimal locateOnhand = BigDecimal.ZERO;
							if (partOnhand != null) {
								locateOnhand = partOnhand.getOnHandQuantity();
							}

							// A missing warehouse onhand record fails at once, before any quantity
							// is compared.
							if (partOnhand == null) {
								//载荷不存在, 发货里的第<item no>项的<partnumber>在<locationa>仓位不存在！
								throw new BizException(getName(), BIZReason.PART_ONHAND_NOT_EXIST_WHEN_SHIP,
										new Object[] { element.getLocation(), item.getItemNumber(), element.getPartNumber(),
										element.getPartType() });
							}
						} catch (DBAccessException e) {
							// Database errors during this lookup are rethrown wrapped in a
							// BizException, so the outer catch below does not replace them.
							throw new BizException(e);
						}//try/catch end
					}//while end
				}//if end
			}//wihle end
		} catch (DBAccessException e) {
			// Catches database errors from the order line lookups and reports them as a generic
			// lookup error on SHIPPER_ITEM.
			throw new BizException("SHIPPER_ITEM", BIZReason.FIND_DB_ERROR);
		}//try end

		//逐个检查
		Iterator iter = partLocalteMap.keySet().iterator();
		// Compares each warehouse part total with the onhand quantity at its location.
		while (iter.hasNext()) {
			PartOnhandPK element =(PartOnhandPK) iter.next();

			BigDecimal shipqty = partLocalteMap.get(element);

			try {
				//Part
				PartOnhandVO partOnhand = new WareHouseInventoryDao(getAccount()).findPartOnhandByPk(element);
				BigDecimal locateOnhand = BigDecimal.ZERO;
				// Only a total strictly greater than onhand fails. With onhand 5, a total of 7
				// gives compareTo 1 and throws; a total of exactly 5 passes. A null quantity skips
				// the comparison.
				if (partOnhand != null) {
					locateOnhand = partOnhand.getOnHandQuantity();
				}
				//判断发货的数量是否大于当前的载荷
				if (partOnhand == null) {
					//载荷不存在
					throw new BizException(getName(), BIZReason.PART_ONHAND_NOT_EXIST,
							new Object[] { element.getPartNumber(), element.getPartType(),
							element.getLocation() });
				} else if (shipqty == null || locateOnhand == null) {
					//数量为空
				} else if (shipqty.compareTo(locateOnhand) > 0) {
					//在<Location>仓位中,因[PartNumber,PartType]/[ToolNumber,ToolType]的实际数量不足*,[PartNumber,PartType]/[ToolNumber,ToolType]载荷当前实际数量为*
					throw new BizException("SHIPPER", BIZReason.SHIP_QTY_IS_OVER_THAN_LOCATION_ONHAND,
							partOnhand.getPk().getPartNumber() + "," + partOnhand.getPk().getPartType());
				}
			} catch (DBAccessException e) {
				throw new BizException(e);
			}//end try/catch
		}//end while

		//逐个检查
		Iterator iter1 = toolLocalteMap.keySet().iterator();
		while (iter1.hasNext()) {
			// A missing tool onhand record is not an error here. It counts as zero, so any
			// positive shipped total at that location fails the comparison.
			PartOnhandPK element =(PartOnhandPK) iter1.next();

			BigDecimal shipqty = toolLocalteMap.get(element);

			try {
				//Tool
				ToolOnhand toolOnhand = new WareHouseInventoryDao(getAccount()).findToolOnhandPoByPk(element);
				BigDecimal locateOnhand = BigDecimal.ZERO;
				if (toolOnhand != null) {
					locateOnhand = toolOnhand.getOnHandQuantity();
				}

				//判断发货的数量是否大于当前的载荷
				if (shipqty == null || locateOnhand == null) {
					//数量为空
				} else if (shipqty.compareTo(locateOnhand) > 0) {
					//在<Location>仓位中,因[PartNumber,PartType]/[ToolNumber,ToolType]的实际数量不足*,[PartNumber,PartType]/[ToolNumber,ToolType]载荷当前实际数量为*
					throw new BizException("SHIPPER", BIZReason.SHIP_QTY_IS_OVER_THAN_LOCATION_ONHAND);
				}
			} catch (DBAccessException e) {
				// A database error on any tool lookup ends the whole check wrapped in a
				// BizException.
				throw new BizException(e);
			}//end try/catch
		}//end while

		//逐个检查
		Iterator iter2 = partQaMap.keySet().iterator();
		while (iter2.hasNext()) {
			NCRPartOnhandPK ncr =(NCRPartOnhandPK) iter2.next();
			// The NCR key carries the part, type and location key, which is used for the QA
			// lookup.
			PartOnhandPK element =ncr.getPk();

			BigDecimal shipqty = partQaMap.get(ncr);

			// The quality stock record is looked up with source INVENTORY, the location, the NCR
			// number and the II flag. A missing record counts as zero.
			try {
				//Part
				PartInQA po = new WareHouseInventoryDao(getAccount()).getPartInQAPOFor(
						new BB2Part(element.getPartNumber(), element.getPartType(), "INVENTORY"),
						element.getLocation(),
						ncr.getNcr(),
						ncr.getIi() );
				BigDecimal locateOnhand = BigDecimal.ZERO;
				if (po != null) {
					locateOnhand = po.getQuantity();
				}
				//判断发货的数量是否大于当前的载荷
				if (shipqty == null || locateOnhand == null) {
					//数量为空
				} else if (shipqty.compareTo(locateOnhand) > 0) {
					//在<Location>仓位中,因[PartNumber,PartType]/[ToolNumber,ToolType]的实际数量不足*,[PartNumber,PartType]/[ToolNumber,ToolType]载荷当前实际数量为*
					throw new BizException("SHIPPER", BIZReason.SHIP_QTY_IS_OVER_THAN_LOCATION_ONHAND);
				}
			} catch (DBAccessException e) {
				throw new BizException(e);
			}//end try/catch
		}//end while

		//逐个检查
		Iterator iter3 = toolQaMap.keySet().iterator();
		while (iter3.hasNext()) {
			NCRPartOnhandPK ncr =(NCRPartOnhandPK) iter3.next();
			PartOnhandPK element =ncr.getPk();

			BigDecimal shipqty = toolQaMap.get(ncr);

			// Tool quality stock is looked up with source TOOL ROOM, the location and the NCR
			// number but no II flag. Keys that differ only by II read the same record, but each
			// key's total is compared on its own.
			try {
				//Tool
				PartInQA po = new WareHouseInventoryDao(getAccount()).getPartInQAPOFor(
						new BB2Part(element.getPartNumber(), element.getPartType(), "TOOL ROOM"),
						element.getLocation(),
						ncr.getNcr() );
				BigDecimal locateOnhand = BigDecimal.ZERO;
				if (po != null) {
					locateOnhand = po.getQuantity();
				}
				//判断发货的数量是否大于当前的载荷
				if (shipqty == null || locateOnhand == null) {
					//数量为空
				} else if (shipqty.compareTo(locateOnhand) > 0) {
					//在<Location>仓位中,因[PartNumber,PartType]/[ToolNumber,ToolType]的实际数量不足*,[PartNumber,PartType]/[ToolNumber,ToolType]载荷当前实际数量为*
					throw new BizException("SHIPPER", BIZReason.SHIP_QTY_IS_OVER_THAN_LOCATION_ONHAND);
				}
			} catch (DBAccessException e) {
				throw new BizException(e);
			}//end try/catch
		}//end while
	}//execute end
}//end class
