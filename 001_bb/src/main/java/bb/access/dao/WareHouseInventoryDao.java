package bb.access.dao;

import bb.access.po.DepartmentLocationForBackflush;
import bb.access.po.GateCard;
import bb.access.po.InventoryAdjustment;
import bb.access.po.PO;
import bb.access.po.PVFactory;
import bb.access.po.PartInQA;
import bb.access.po.PartInventory;
import bb.access.po.PartOnhand;
import bb.access.po.ToolInventory;
import bb.access.po.ToolOnhand;
import bb.access.po.Warehouse;
import bb.common.BB2Part;
import bb.common.BB2PartMrpResult;
import bb.common.BB2PartOnDemandListResult;
import bb.common.BB2Util;
import bb.common.DBAccessException;
import bb.common.DepartmentLocationForBackflushVO;
import bb.common.GateCardReviewVO;
import bb.common.GateCardVO;
import bb.common.HistoricalInventoryVO;
import bb.common.InventoryAdjustmentVO;
import bb.common.NonproductivePickingOnDemandResult;
import bb.common.PartInQAVO;
import bb.common.PartOnhandPK;
import bb.common.PartOnhandVO;
import bb.common.PartPK;
import bb.common.PartWithOnhandDetailInfoResult;
import bb.common.PurchaseOrderItemPK;
import bb.common.PurchaseOrderItemVO;
import bb.common.PurchaseOrderOnOrderResult;
import bb.common.SalesOrderItemPK;
import bb.common.SalesOrderOnDemandResult;
import bb.common.SalesOrderOrphanedResult;
import bb.common.SwapShipperOnOrderResult;
import bb.common.ToolOnhandVO;
import bb.common.WarehouseVO;
import bb.common.WorkOrderItemPK;
import bb.common.WorkOrderItemVO;
import bb.common.WorkOrderNotSetupResult;
import bb.common.WorkOrderOnDemandResult;
import bb.common.WorkOrderOnOrderResult;
import bb.common2.BB2Account;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

/**
 * Warehouse inventory: the on-hand quantities of parts and tools by location, parts in quality
 * checking, inventory history and adjustments, the demands and supplies of a part over the
 * orders (MRP), gate cards and the back-flush locations of departments.
 */
public class WareHouseInventoryDao extends BaseDao {

	public WareHouseInventoryDao(BB2Account account) {
		super(account);
	}

	private static BigDecimal nz(BigDecimal value) {
		return value == null ? BigDecimal.ZERO : value;
	}

	private static boolean isTool(BB2Part part) {
		return "TOOL ROOM".equalsIgnoreCase(part.getPartFrom());
	}

	private static HashMap partMap(PartPK pk) {
		HashMap map = new HashMap();
		map.put("PN", pk.getPartNumber());
		map.put("PA", pk.getPartType());
		return map;
	}

	private static HashMap partMap(BB2Part part) {
		HashMap map = partMap(part.getPartPk());
		map.put("PF", part.getPartFrom());
		return map;
	}

	// ---------------------------------------------------------------- inventory records

	public boolean isInventoryExist(BB2Part part) throws DBAccessException {
		return isExist("select count(*) from " + (isTool(part) ? "ToolInventory" : "PartInventory")
				+ " where pk.partNumber = :PN and pk.partType = :PA", partMap(part.getPartPk()));
	}

	public Object addPartInventory(BB2Part part) throws DBAccessException {
		if (isTool(part)) {
			return new ToolDao(getBB2Account()).addToolInventory(part.getPartPk());
		}
		return new PartDao(getBB2Account()).addPartInventory(part.getPartPk());
	}

	// ---------------------------------------------------------------- on hand by location

	public boolean isPartOnhandExistent(PartOnhandPK pk) throws DBAccessException {
		return findPoByPk(PartOnhand.class, pk, false) != null;
	}

	public boolean isToolOnhandExistent(PartOnhandPK pk) throws DBAccessException {
		return findPoByPk(ToolOnhand.class, pk, false) != null;
	}

	public void addPartOnhand(PartOnhandPK pk) throws DBAccessException {
		PartOnhand po = new PartOnhand();
		po.setPk(pk);
		add(po, pk);
	}

	public void addPartOnhand(PartOnhand po) throws DBAccessException {
		add(po, po.getPk());
	}

	public void addPartOnhand(PartOnhandVO vo, boolean needFilter) throws DBAccessException {
		PartOnhand po = (PartOnhand) PVFactory.getInstance().getPO(vo);
		add(po, po.getPk(), needFilter);
	}

	public void addToolOnhand(PartOnhandPK pk) throws DBAccessException {
		ToolOnhand po = new ToolOnhand();
		po.setPk(pk);
		add(po, pk);
	}

	public void addToolOnhand(ToolOnhand po) throws DBAccessException {
		add(po, po.getPk());
	}

	public void addToolOnhand(ToolOnhandVO vo) throws DBAccessException {
		ToolOnhand po = (ToolOnhand) PVFactory.getInstance().getPO(vo);
		add(po, po.getPk());
	}

	public void updatePartOnhand(PartOnhand po) throws DBAccessException {
		update(po);
	}

	public void updateToolOnhand(ToolOnhand po) throws DBAccessException {
		update(po);
	}

	public void deletePartOnhandPo(PartOnhand po) throws DBAccessException {
		delete(po);
	}

	public void deleteToolOnhandPo(ToolOnhand po) throws DBAccessException {
		delete(po);
	}

	/**
	 * Removes every location of the part (of the tool when isTool).
	 */
	public void deletePartOnhandItems(PartPK pk, boolean isTool) throws DBAccessException {
		delete("delete from " + (isTool ? "ToolOnhand" : "PartOnhand") + " where pk.partNumber = :PN and pk.partType = :PA", partMap(pk));
	}

	public PartOnhand findPartOnhandPoByPk(PartOnhandPK pk) throws DBAccessException {
		return (PartOnhand) findPoByPk(PartOnhand.class, pk);
	}

	public PartOnhandVO findPartOnhandByPk(PartOnhandPK pk) throws DBAccessException {
		return (PartOnhandVO) findByPk(PartOnhand.class, pk);
	}

	public ToolOnhand findToolOnhandPoByPk(PartOnhandPK pk) throws DBAccessException {
		return (ToolOnhand) findPoByPk(ToolOnhand.class, pk);
	}

	public ArrayList findPartOnhandByPartPk(PartPK pk) throws DBAccessException {
		return (ArrayList) PVFactory.getInstance().getVOList(queryWithOutOrderBy("from PartOnhand where pk.partNumber = :PN "
				+ " and pk.partType = :PA order by pk.location", partMap(pk)));
	}

	public ArrayList findToolOnhandByPartPk(PartPK pk) throws DBAccessException {
		return (ArrayList) PVFactory.getInstance().getVOList(queryWithOutOrderBy("from ToolOnhand where pk.partNumber = :PN "
				+ " and pk.partType = :PA order by pk.location", partMap(pk)));
	}

	public ArrayList<PartOnhand> findPartOnhandPOByPartPk(PartPK pk) throws DBAccessException {
		return findPartOnhandPOByPartPk(pk, null);
	}

	/**
	 * The part's locations, those starting with the prefix when one is given.
	 */
	public ArrayList<PartOnhand> findPartOnhandPOByPartPk(PartPK pk, String locationPrefix) throws DBAccessException {
		HashMap map = partMap(pk);
		String hql = "from PartOnhand where pk.partNumber = :PN and pk.partType = :PA";
		if (BB2Util.isNotEmptyString(locationPrefix)) {
			hql += " and pk.location like :LOC";
			map.put("LOC", locationPrefix.trim() + "%");
		}
		return new ArrayList<PartOnhand>(queryWithOutOrderBy(hql + " order by pk.location", map));
	}

	public ArrayList<ToolOnhand> findToolOnhandPOByPartPk(PartPK pk, String locationPrefix) throws DBAccessException {
		HashMap map = partMap(pk);
		String hql = "from ToolOnhand where pk.partNumber = :PN and pk.partType = :PA";
		if (BB2Util.isNotEmptyString(locationPrefix)) {
			hql += " and pk.location like :LOC";
			map.put("LOC", locationPrefix.trim() + "%");
		}
		return new ArrayList<ToolOnhand>(queryWithOutOrderBy(hql + " order by pk.location", map));
	}

	/**
	 * Key and run-time columns of each location of the part.
	 */
	public ArrayList findPartOnhandApp(PartPK pk) throws DBAccessException {
		ArrayList result = new ArrayList();
		for (PartOnhand onhand : findPartOnhandPOByPartPk(pk)) {
			result.add(new Object[] { onhand.getPk(), onhand.getCustomProperties() });
		}
		return result;
	}

	/**
	 * The locations of the part or tool, as value objects.
	 */
	public List findBB2PartOnhandByPart(BB2Part part) throws DBAccessException {
		return isTool(part) ? findToolOnhandByPartPk(part.getPartPk()) : findPartOnhandByPartPk(part.getPartPk());
	}

	/**
	 * On-hand quantity of each location of the part or tool.
	 */
	public HashMap<String, BigDecimal> getLocationOnhand(BB2Part part) throws DBAccessException {
		HashMap<String, BigDecimal> result = new LinkedHashMap<String, BigDecimal>();
		for (Iterator it = queryWithOutOrderBy("select pk.location, onHandQuantity from " + (isTool(part) ? "ToolOnhand" : "PartOnhand")
				+ " where pk.partNumber = :PN and pk.partType = :PA order by pk.location", partMap(part.getPartPk())).iterator(); it.hasNext();) {
			Object[] row = (Object[]) it.next();
			result.put((String) row[0], nz((BigDecimal) row[1]));
		}
		return result;
	}

	/**
	 * Average cost of each location of the part.
	 */
	public Map<String, BigDecimal> getPartLocationCost(PartPK pk) throws DBAccessException {
		return getPartLocationCost(new BB2Part(pk, "INVENTORY"));
	}

	public Map<String, BigDecimal> getPartLocationCost(BB2Part part) throws DBAccessException {
		Map<String, BigDecimal> result = new LinkedHashMap<String, BigDecimal>();
		for (Iterator it = queryWithOutOrderBy("select pk.location, averageCost from " + (isTool(part) ? "ToolOnhand" : "PartOnhand")
				+ " where pk.partNumber = :PN and pk.partType = :PA order by pk.location", partMap(part.getPartPk())).iterator(); it.hasNext();) {
			Object[] row = (Object[]) it.next();
			result.put((String) row[0], nz((BigDecimal) row[1]));
		}
		return result;
	}

	/**
	 * The part's locations joined by commas.
	 */
	public String getAllLocation(BB2Part part) throws DBAccessException {
		StringBuffer result = new StringBuffer();
		for (Iterator it = getLocationOnhand(part).keySet().iterator(); it.hasNext();) {
			if (result.length() > 0) {
				result.append(",");
			}
			result.append(it.next());
		}
		return result.toString();
	}

	/**
	 * A location where the part has stock, else any of its locations, else "".
	 */
	public String getExistLocation(BB2Part part) throws DBAccessException {
		String entity = isTool(part) ? "ToolOnhand" : "PartOnhand";
		String location = (String) queryObject("select pk.location from " + entity
				+ " where pk.partNumber = :PN and pk.partType = :PA and onHandQuantity > 0 order by pk.location", partMap(part.getPartPk()));
		if (location == null) {
			location = (String) queryObject("select pk.location from " + entity
					+ " where pk.partNumber = :PN and pk.partType = :PA order by pk.location", partMap(part.getPartPk()));
		}
		return location == null ? "" : location;
	}

	public BigDecimal getTotalOnhand(BB2Part part) throws DBAccessException {
		return getTotalOnhand(part.getPartPk(), isTool(part), null);
	}

	public BigDecimal getTotalOnhand(PartPK pk, boolean isTool) throws DBAccessException {
		return getTotalOnhand(pk, isTool, null);
	}

	/**
	 * Sum of the part's locations, those starting with the prefix when one is given.
	 */
	public BigDecimal getTotalOnhand(PartPK pk, boolean isTool, String locationPrefix) throws DBAccessException {
		HashMap map = partMap(pk);
		String hql = "select sum(onHandQuantity) from " + (isTool ? "ToolOnhand" : "PartOnhand") + " where pk.partNumber = :PN and pk.partType = :PA";
		if (BB2Util.isNotEmptyString(locationPrefix)) {
			hql += " and pk.location like :LOC";
			map.put("LOC", locationPrefix.trim() + "%");
		}
		return nz((BigDecimal) queryObject(hql, map));
	}

	public BigDecimal getPartOnhandByLocate(String locationPrefix, String partNumber, String partType, boolean isPart) throws DBAccessException {
		return getTotalOnhand(new PartPK(partNumber, partType), !isPart, locationPrefix);
	}

	/**
	 * The part with its inventory figures and its locations.
	 */
	public PartWithOnhandDetailInfoResult getPartOnhandDetailInfoByPartPk(BB2Part part) throws DBAccessException {
		PartWithOnhandDetailInfoResult r = new PartWithOnhandDetailInfoResult();
		bb.common.PartBasicInfo info = isTool(part) ? new ToolDao(getBB2Account()).getToolBasicInfo(part.getPartPk())
				: new PartDao(getBB2Account()).getPartBasicInfo(part.getPartPk());
		if (info != null) {
			r.setPartPk(info.getPartPk());
			r.setDescription(info.getDescription());
			r.setRevision(info.getRevision());
			r.setPartUnit(info.getPartUnit());
			r.setWeight(info.getWeight());
			r.setWeightUnit(info.getWeightUnit());
		}
		if (isTool(part)) {
			ToolInventory pt = new ToolDao(getBB2Account()).getToolInventory(part.getPartPk());
			if (pt != null) {
				r.setMinQty(pt.getMinQty());
				r.setMaxQty(pt.getMaxQty());
				r.setYearUsage(pt.getYearUsage());
				r.setQuarterUsage(pt.getQuarterUsage());
			}
		} else {
			PartDao partDao = new PartDao(getBB2Account());
			PartInventory pt = partDao.getPartInventory(part.getPartPk());
			if (pt != null) {
				r.setMinQty(pt.getMinQty());
				r.setMaxQty(pt.getMaxQty());
				r.setYearUsage(pt.getYearUsage());
				r.setQuarterUsage(pt.getQuarterUsage());
			}
			bb.access.po.Part po = partDao.getPartPoByPk(part.getPartPk());
			if (po != null) {
				r.setTraceableLevel(po.getTraceableLevel());
			}
		}
		r.setTotalOnhand(getTotalOnhand(part));
		r.setDetails(findBB2PartOnhandByPart(part));
		return r;
	}

	/**
	 * Spreads each part's average cost to its locations, for costs kept per warehouse.
	 */
	public void initAvgCost() throws DBAccessException {
		updateByHql("update PartOnhand o set o.averageCost = (select pt.averageCost from PartInventory pt "
				+ " where pt.pk.partNumber = o.pk.partNumber and pt.pk.partType = o.pk.partType)", new HashMap());
		updateByHql("update ToolOnhand o set o.averageCost = (select pt.averageCost from ToolInventory pt "
				+ " where pt.pk.partNumber = o.pk.partNumber and pt.pk.partType = o.pk.partType)", new HashMap());
	}

	public WarehouseVO getWarehouseByPK(String warehousePrefix) throws DBAccessException {
		return (WarehouseVO) findByPk(Warehouse.class, warehousePrefix);
	}

	public List<WarehouseVO> findAllWarehouse(int firstIndex, int maxLength) throws DBAccessException {
		return PVFactory.getInstance().getVOList(query("from Warehouse order by warehousePrefix", firstIndex, maxLength));
	}

	public int getAllWarehouseCount() throws DBAccessException {
		return getCount("select count(*) from Warehouse", new HashMap());
	}

	// ---------------------------------------------------------------- on order and on demand

	/**
	 * Adds the item's quantity still to come to the part's on-order.
	 */
	public void addPartOnOder(PurchaseOrderItemVO item) throws DBAccessException {
		new PartDao(getBB2Account()).addPartOnOrderQty(new PartPK(item.getPartNumber(), item.getPartType()),
				nz(item.getQuantityOrdered()).subtract(nz(item.getQuantityReceived())));
	}

	public void addPartOnOder(WorkOrderItemVO item) throws DBAccessException {
		new PartDao(getBB2Account()).addPartOnOrderQty(new PartPK(item.getPartNumber(), item.getPartType()),
				nz(item.getQuantity()).subtract(nz(item.getQuantityAsm())));
	}

	public void addToolOnOder(PurchaseOrderItemVO item) throws DBAccessException {
		new ToolDao(getBB2Account()).addToolOnOrderQty(new PartPK(item.getPartNumber(), item.getPartType()),
				nz(item.getQuantityOrdered()).subtract(nz(item.getQuantityReceived())));
	}

	public void addToolOnOder(WorkOrderItemVO item) throws DBAccessException {
		new ToolDao(getBB2Account()).addToolOnOrderQty(new PartPK(item.getPartNumber(), item.getPartType()),
				nz(item.getQuantity()).subtract(nz(item.getQuantityAsm())));
	}

	public void subtractPartOnOder(PartPK pk, BigDecimal qty) throws DBAccessException {
		new PartDao(getBB2Account()).subtractPartOnOrderQty(pk, qty);
	}

	public void subtractToolOnOder(PartPK pk, BigDecimal qty) throws DBAccessException {
		new ToolDao(getBB2Account()).subtractToolOnOrderQty(pk, qty);
	}

	public void subtractToolOnOder(PurchaseOrderItemVO item) throws DBAccessException {
		subtractToolOnOder(new PartPK(item.getPartNumber(), item.getPartType()),
				nz(item.getQuantityOrdered()).subtract(nz(item.getQuantityReceived())));
	}

	private static String dateTo(String property, Date toDate, HashMap map) {
		if (toDate == null) {
			return "";
		}
		map.put("TDATE", BB2Util.getDateWithMaxTime(toDate));
		return " and " + property + " <= :TDATE";
	}

	/**
	 * OPEN: items of orders that are approved and not closed; any other status: items of orders
	 * in that status.
	 */
	private static String orderStatus(String alias, String status, HashMap map) {
		if (status == null || "OPEN".equalsIgnoreCase(status)) {
			return " and " + alias + ".status not in ('CLOSED', 'CANCELLED', 'NOT APPROVED', 'NOT REVIEWED')";
		}
		map.put("STATUS", status);
		return " and " + alias + ".status = :STATUS";
	}

	public ArrayList<PurchaseOrderOnOrderResult> findPurchaseOrderOnOrderResult(BB2Part part, Date toDate, String status) throws DBAccessException {
		HashMap map = partMap(part);
		List list = queryWithOutOrderBy("select poi, po from PurchaseOrderItem poi, PurchaseOrder po "
				+ " where poi.pk.purchaseOrderNumber = po.purchaseOrderNumber and poi.partNumber = :PN and poi.partType = :PA "
				+ " and poi.partFrom = :PF and poi.status not in ('CLOSED', 'CANCELLED') and poi.quantityReceived < poi.quantityOrdered"
				+ orderStatus("po", status, map) + dateTo("poi.dateRequired", toDate, map) + " order by poi.dateRequired", map);
		ArrayList<PurchaseOrderOnOrderResult> result = new ArrayList<PurchaseOrderOnOrderResult>();
		for (Iterator it = list.iterator(); it.hasNext();) {
			Object[] row = (Object[]) it.next();
			bb.access.po.PurchaseOrderItem poi = (bb.access.po.PurchaseOrderItem) row[0];
			bb.access.po.PurchaseOrder po = (bb.access.po.PurchaseOrder) row[1];
			PurchaseOrderOnOrderResult r = new PurchaseOrderOnOrderResult();
			r.setPartPk(part.getPartPk());
			r.setPartFrom(part.getPartFrom());
			r.setPurchaseOrderItemPk(poi.getPk());
			r.setDescription(poi.getDescription());
			r.setRefDoc1(poi.getReferenceDoc1());
			r.setRefDoc2(poi.getReferenceDoc2());
			r.setQuantityOrdered(poi.getQuantityOrdered());
			r.setQuantityReceived(poi.getQuantityReceived());
			r.setQuantityOnOrder(nz(poi.getQuantityOrdered()).subtract(nz(poi.getQuantityReceived())));
			r.setSitQty(poi.getSitQty());
			r.setVendorId(po.getVendorId());
			r.setShipToId(po.getShipToId());
			r.setDeliveryDate(poi.getDateRequired());
			r.setArriveDate(poi.getArriveDate());
			r.setDelayDays(poi.getDelayDays());
			r.setNotes(poi.getItemComments());
			result.add(r);
		}
		return result;
	}

	public ArrayList<WorkOrderOnOrderResult> findWorkOrderOnOrderResult(BB2Part part, Date toDate, String status) throws DBAccessException {
		HashMap map = partMap(part);
		List list = queryWithOutOrderBy("select woi, wo from WorkOrderItem woi, WorkOrder wo "
				+ " where woi.pk.workOrderNumber = wo.workOrderNumber and woi.partNumber = :PN and woi.partType = :PA "
				+ " and woi.partFrom = :PF and woi.status not in ('CLOSED', 'CANCELLED') and woi.quantityAsm < woi.quantity"
				+ orderStatus("wo", status, map) + dateTo("woi.dateRequired", toDate, map) + " order by woi.dateRequired", map);
		ArrayList<WorkOrderOnOrderResult> result = new ArrayList<WorkOrderOnOrderResult>();
		for (Iterator it = list.iterator(); it.hasNext();) {
			Object[] row = (Object[]) it.next();
			bb.access.po.WorkOrderItem woi = (bb.access.po.WorkOrderItem) row[0];
			bb.access.po.WorkOrder wo = (bb.access.po.WorkOrder) row[1];
			WorkOrderOnOrderResult r = new WorkOrderOnOrderResult();
			r.setPartPk(part.getPartPk());
			r.setPartFrom(part.getPartFrom());
			r.setWorkOrderItemPk(woi.getPk());
			r.setDescription(woi.getDescription());
			r.setRefDoc1(woi.getReferenceDoc1());
			r.setRefDoc2(woi.getReferenceDoc2());
			r.setQuantityOrdered(woi.getQuantity());
			r.setQuantityAsm(woi.getQuantityAsm());
			r.setQuantityOnOrder(nz(woi.getQuantity()).subtract(nz(woi.getQuantityAsm())));
			r.setId(wo.getVendorId());
			r.setShipToId(wo.getShipToId());
			r.setStartDate(woi.getStartDate());
			r.setDeliveryDate(woi.getDateRequired());
			r.setArriveDate(woi.getActual());
			r.setDelayDays(woi.getDelayDays());
			result.add(r);
		}
		return result;
	}

	/**
	 * Components that open disassemble work orders will give back, as on-order rows.
	 */
	public ArrayList<WorkOrderOnOrderResult> findDisassembleWorkOrderOnOrderResult(BB2Part part, Date toDate, String status) throws DBAccessException {
		HashMap map = partMap(part);
		List list = queryWithOutOrderBy("select r, dwo from DisassembleWorkOrderItemReceiver r, DisassembleWorkOrder dwo "
				+ " where r.pk.disassembleWorkOrderNumber = dwo.disassembleWorkOrderNumber and r.partNumber = :PN and r.partType = :PA "
				+ " and r.partFrom = :PF and r.receivedQuantity < r.quantity" + orderStatus("dwo", status, map), map);
		ArrayList<WorkOrderOnOrderResult> result = new ArrayList<WorkOrderOnOrderResult>();
		for (Iterator it = list.iterator(); it.hasNext();) {
			Object[] row = (Object[]) it.next();
			bb.access.po.DisassembleWorkOrderItemReceiver rec = (bb.access.po.DisassembleWorkOrderItemReceiver) row[0];
			bb.access.po.DisassembleWorkOrder dwo = (bb.access.po.DisassembleWorkOrder) row[1];
			WorkOrderOnOrderResult r = new WorkOrderOnOrderResult();
			r.setPartPk(part.getPartPk());
			r.setPartFrom(part.getPartFrom());
			r.setWorkOrderItemPk(new WorkOrderItemPK(rec.getPk().getDisassembleWorkOrderNumber(), rec.getPk().getDisassembleWorkOrderItemNumber()));
			r.setDescription(rec.getDescription());
			r.setRefDoc1(rec.getReferenceDoc1());
			r.setQuantityOrdered(rec.getQuantity());
			r.setQuantityAsm(rec.getReceivedQuantity());
			r.setQuantityOnOrder(nz(rec.getQuantity()).subtract(nz(rec.getReceivedQuantity())));
			r.setId(dwo.getVendorId());
			r.setShipToId(dwo.getShipToId());
			result.add(r);
		}
		return result;
	}

	public ArrayList<SwapShipperOnOrderResult> findSwapShipperOnOrderResult(BB2Part part, Date toDate, String status) throws DBAccessException {
		HashMap map = partMap(part);
		List list = queryWithOutOrderBy("select i, s from SwapShipperItem i, SwapShipper s where i.pk.swapShipperNumber = s.swapShipperNumber "
				+ " and i.partNumber = :PN and i.partType = :PA and i.partFrom = :PF and i.receivedQty < i.shippedQty"
				+ orderStatus("s", status, map), map);
		ArrayList<SwapShipperOnOrderResult> result = new ArrayList<SwapShipperOnOrderResult>();
		for (Iterator it = list.iterator(); it.hasNext();) {
			Object[] row = (Object[]) it.next();
			bb.access.po.SwapShipperItem item = (bb.access.po.SwapShipperItem) row[0];
			SwapShipperOnOrderResult r = new SwapShipperOnOrderResult();
			r.setPartPk(part.getPartPk());
			r.setPartFrom(part.getPartFrom());
			r.setSwapShipperItemPk(item.getPk());
			r.setDescription(item.getDescription());
			r.setSwapQty(item.getSwapQty());
			r.setReceivedQty(item.getReceivedQty());
			r.setShippedQty(item.getShippedQty());
			r.setQuantityOnOrder(nz(item.getShippedQty()).subtract(nz(item.getReceivedQty())));
			r.setVendorId(((bb.access.po.SwapShipper) row[1]).getVendorId());
			r.setShippedDate(item.getShippedDate());
			result.add(r);
		}
		return result;
	}

	private String customerFilter(String alias, String customerId, HashMap map) {
		if (!BB2Util.isNotEmptyString(customerId)) {
			return "";
		}
		map.put("CUST", customerId.trim());
		return " and " + alias + ".customerId = :CUST";
	}

	private ArrayList salesOrderDemand(BB2Part part, String customerId, Date toDate, String status, boolean orphaned) throws DBAccessException {
		HashMap map = partMap(part);
		String hql = "select soi, so from SalesOrderItem soi, SalesOrder so where soi.pk.salesOrderNumber = so.salesOrderNumber "
				+ " and soi.partNumber = :PN and soi.partType = :PA and soi.partFrom = :PF and soi.status not in ('CLOSED', 'CANCELLED') "
				+ " and soi.quantityShipped < soi.quantityOrdered" + orderStatus("so", status, map)
				+ customerFilter("so", customerId, map) + dateTo("soi.deliveryDate", toDate, map);
		if (orphaned) {
			hql += " and not exists (select r.ii from Refdoc r where r.torderNumber = soi.pk.salesOrderNumber "
					+ " and r.titemNumber = soi.pk.salesOrderItemNumber)";
		}
		List list = queryWithOutOrderBy(hql + " order by soi.deliveryDate", map);
		ArrayList result = new ArrayList();
		for (Iterator it = list.iterator(); it.hasNext();) {
			Object[] row = (Object[]) it.next();
			bb.access.po.SalesOrderItem soi = (bb.access.po.SalesOrderItem) row[0];
			bb.access.po.SalesOrder so = (bb.access.po.SalesOrder) row[1];
			SalesOrderOnDemandResult r = orphaned ? new SalesOrderOrphanedResult() : new SalesOrderOnDemandResult();
			r.setPartPk(part.getPartPk());
			r.setPartFrom(part.getPartFrom());
			r.setSalesOrderItemPk(soi.getPk());
			r.setDescription(soi.getSalesItemDescription());
			r.setQuantityOrdered(soi.getQuantityOrdered());
			r.setQuantityShipped(soi.getQuantityShipped());
			BigDecimal demand = nz(soi.getQuantityOrdered()).subtract(nz(soi.getQuantityShipped())).subtract(nz(soi.getSipQty()));
			r.setQuantityOnDemand(demand.signum() < 0 ? BigDecimal.ZERO : demand);
			r.setQuantituInSip(soi.getSipQty());
			r.setRefDoc1(soi.getReferenceDoc1());
			r.setRefDoc2(soi.getReferenceDoc2());
			r.setCustomerId(so.getCustomerId());
			r.setShipVia(soi.getShipVia());
			r.setDeliveryDate(soi.getDeliveryDate());
			r.setArriveDate(soi.getArriveDate());
			r.setDelayDays(soi.getDelayDays());
			r.setCustomerPo(so.getCustomerPo());
			r.setLocations(getLocationOnhand(part));
			if (orphaned) {
				((SalesOrderOrphanedResult) r).setQuantityNotShipped(nz(soi.getQuantityOrdered()).subtract(nz(soi.getQuantityShipped())));
			}
			result.add(r);
		}
		return result;
	}

	public ArrayList<SalesOrderOnDemandResult> findSalesOrderOnDemandResult(BB2Part part, String customerId, Date toDate, String status) throws DBAccessException {
		return salesOrderDemand(part, customerId, toDate, status, false);
	}

	/**
	 * Open sales order demand for the part that no purchase or work order was raised for.
	 */
	public ArrayList findSalesOrderOrphanedResult(BB2Part part, String customerId, Date toDate) throws DBAccessException {
		return salesOrderDemand(part, customerId, toDate, "OPEN", true);
	}

	public ArrayList<WorkOrderOnDemandResult> findWorkOrderOnDemandResult(BB2Part part, String customerId, Date toDate) throws DBAccessException {
		return findWorkOrderOnDemandResult(part, customerId, toDate, false);
	}

	/**
	 * Parts still to be issued to open work order items; with includeScrap the planned scrap
	 * quantity counts in the demand.
	 */
	public ArrayList<WorkOrderOnDemandResult> findWorkOrderOnDemandResult(BB2Part part, String customerId, Date toDate, boolean includeScrap) throws DBAccessException {
		HashMap map = partMap(part);
		String hql = "select wois, woi, wo from WorkOrderItemIssue wois, WorkOrderItem woi, WorkOrder wo "
				+ " where wois.pk.workOrderNumber = woi.pk.workOrderNumber and wois.pk.workOrderItemNumber = woi.pk.workOrderItemNumber "
				+ " and woi.pk.workOrderNumber = wo.workOrderNumber and wois.partNumber = :PN and wois.partType = :PA and wois.partFrom = :PF "
				+ " and woi.status not in ('CLOSED', 'CANCELLED')" + orderStatus("wo", "OPEN", map) + dateTo("woi.startDate", toDate, map);
		if (BB2Util.isNotEmptyString(customerId)) {
			hql += " and wo.shipToId = :CUST";
			map.put("CUST", customerId.trim());
		}
		ArrayList<WorkOrderOnDemandResult> result = new ArrayList<WorkOrderOnDemandResult>();
		for (Iterator it = queryWithOutOrderBy(hql + " order by woi.startDate", map).iterator(); it.hasNext();) {
			Object[] row = (Object[]) it.next();
			bb.access.po.WorkOrderItemIssue wois = (bb.access.po.WorkOrderItemIssue) row[0];
			bb.access.po.WorkOrderItem woi = (bb.access.po.WorkOrderItem) row[1];
			BigDecimal demanded = nz(wois.getQuantity()).add(includeScrap ? nz(wois.getScrapQty()) : BigDecimal.ZERO);
			BigDecimal onDemand = demanded.subtract(nz(wois.getIssueQuantity()));
			if (onDemand.signum() <= 0) {
				continue;
			}
			WorkOrderOnDemandResult r = new WorkOrderOnDemandResult();
			fillWorkOrderDemand(r, part, woi, (bb.access.po.WorkOrder) row[2]);
			r.setRefDoc1(wois.getReferenceDoc1());
			r.setQuantityDemanded(demanded);
			r.setQuantityIssued(wois.getIssueQuantity());
			r.setQuantityOnDemand(onDemand);
			result.add(r);
		}
		return result;
	}

	private void fillWorkOrderDemand(WorkOrderOnDemandResult r, BB2Part part, bb.access.po.WorkOrderItem woi, bb.access.po.WorkOrder wo) throws DBAccessException {
		r.setPartPk(part.getPartPk());
		r.setPartFrom(part.getPartFrom());
		r.setWorkOrderItemPk(woi.getPk());
		r.setDescription(woi.getDescription());
		r.setWorkOrderItemQuantity(woi.getQuantity());
		r.setQuantityAsm(woi.getQuantityAsm());
		r.setQuantityNotAsm(nz(woi.getQuantity()).subtract(nz(woi.getQuantityAsm())));
		r.setRefDoc2(woi.getReferenceDoc2());
		r.setId(wo.getVendorId());
		r.setStartDate(woi.getStartDate());
		r.setDeliveryDate(woi.getDateRequired());
		r.setArriveDate(woi.getActual());
		r.setDelayDays(woi.getDelayDays());
		r.setLocations(getLocationOnhand(part));
	}

	/**
	 * Demand for the part from open work order items whose part detail is not set up yet: the
	 * part's quantity in the bill of the item's part, for the quantity still to be made.
	 */
	public ArrayList findWorkOrderNotSetupOnDemandResult(BB2Part part, String customerId, Date toDate) throws DBAccessException {
		HashMap map = partMap(part);
		String hql = "select bi.partQuantity, woi, wo from BillItem bi, WorkOrderItem woi, WorkOrder wo "
				+ " where bi.pk.billNumber = woi.partNumber and bi.pk.billType = woi.partType and woi.pk.workOrderNumber = wo.workOrderNumber "
				+ " and bi.partNumber = :PN and bi.partType = :PA and woi.status not in ('CLOSED', 'CANCELLED')"
				+ orderStatus("wo", "OPEN", map) + dateTo("woi.startDate", toDate, map)
				+ " and not exists (select wois.pk from WorkOrderItemIssue wois where wois.pk.workOrderNumber = woi.pk.workOrderNumber "
				+ " and wois.pk.workOrderItemNumber = woi.pk.workOrderItemNumber)";
		map.remove("PF");
		if (BB2Util.isNotEmptyString(customerId)) {
			hql += " and wo.shipToId = :CUST";
			map.put("CUST", customerId.trim());
		}
		ArrayList result = new ArrayList();
		for (Iterator it = queryWithOutOrderBy(hql, map).iterator(); it.hasNext();) {
			Object[] row = (Object[]) it.next();
			bb.access.po.WorkOrderItem woi = (bb.access.po.WorkOrderItem) row[1];
			BigDecimal per = row[0] == null ? BigDecimal.ZERO : new BigDecimal(row[0].toString());
			WorkOrderNotSetupResult r = new WorkOrderNotSetupResult();
			fillWorkOrderDemand(r, part, woi, (bb.access.po.WorkOrder) row[2]);
			BigDecimal demand = per.multiply(nz(woi.getQuantity()).subtract(nz(woi.getQuantityAsm())));
			r.setQuantityDemanded(demand);
			r.setQuantityIssued(BigDecimal.ZERO);
			r.setQuantityOnDemand(demand);
			result.add(r);
		}
		return result;
	}

	/**
	 * Parts still to be issued to open disassemble work orders.
	 */
	public ArrayList findDisassembleWorkOrderOnDemandResult(BB2Part part, String customerId, Date toDate, String status) throws DBAccessException {
		HashMap map = partMap(part);
		List list = queryWithOutOrderBy("select i, dwo from DisassembleWorkOrderItem i, DisassembleWorkOrder dwo "
				+ " where i.pk.disassembleWorkOrderNumber = dwo.disassembleWorkOrderNumber and i.partNumber = :PN and i.partType = :PA "
				+ " and i.partFrom = :PF and i.status not in ('CLOSED', 'CANCELLED') and i.quantityShip < i.quantity"
				+ orderStatus("dwo", status, map) + dateTo("i.dateRequired", toDate, map), map);
		ArrayList result = new ArrayList();
		for (Iterator it = list.iterator(); it.hasNext();) {
			Object[] row = (Object[]) it.next();
			bb.access.po.DisassembleWorkOrderItem item = (bb.access.po.DisassembleWorkOrderItem) row[0];
			WorkOrderOnDemandResult r = new WorkOrderOnDemandResult();
			r.setPartPk(part.getPartPk());
			r.setPartFrom(part.getPartFrom());
			r.setWorkOrderItemPk(new WorkOrderItemPK(item.getPk().getDisassembleWorkOrderNumber(), item.getPk().getDisassembleWorkOrderItemNumber()));
			r.setDescription(item.getDescription());
			r.setWorkOrderItemQuantity(item.getQuantity());
			r.setQuantityDemanded(item.getQuantity());
			r.setQuantityIssued(item.getQuantityShip());
			r.setQuantityOnDemand(nz(item.getQuantity()).subtract(nz(item.getQuantityShip())));
			r.setId(((bb.access.po.DisassembleWorkOrder) row[1]).getVendorId());
			r.setStartDate(item.getStartDate());
			r.setDeliveryDate(item.getDateRequired());
			result.add(r);
		}
		return result;
	}

	public ArrayList<NonproductivePickingOnDemandResult> findNonproductivePickingOnDemandResult(BB2Part part, String customerId, Date toDate) throws DBAccessException {
		HashMap map = partMap(part);
		List list = queryWithOutOrderBy("select i, p from NonproductivePickingItem i, NonproductivePicking p where i.pk.pickingNumber = p.pickingNumber "
				+ " and i.partNumber = :PN and i.partType = :PA and i.partFrom = :PF and i.status not in ('CLOSED', 'CANCELLED') "
				+ " and i.issuedQuantity < i.quantity" + dateTo("i.deliveryDate", toDate, map), map);
		ArrayList<NonproductivePickingOnDemandResult> result = new ArrayList<NonproductivePickingOnDemandResult>();
		for (Iterator it = list.iterator(); it.hasNext();) {
			Object[] row = (Object[]) it.next();
			bb.access.po.NonproductivePickingItem item = (bb.access.po.NonproductivePickingItem) row[0];
			NonproductivePickingOnDemandResult r = new NonproductivePickingOnDemandResult();
			r.setPartPk(part.getPartPk());
			r.setPartFrom(part.getPartFrom());
			r.setPk(item.getPk());
			r.setDescription(item.getDescription());
			r.setQuantity(item.getQuantity());
			r.setQuantityIssued(item.getIssuedQuantity());
			r.setQuantityOnDemand(nz(item.getQuantity()).subtract(nz(item.getIssuedQuantity())));
			r.setDeliveryDate(item.getDeliveryDate());
			r.setArriveDate(item.getArriveDate());
			r.setDelayDays(item.getDelayDays());
			r.setLocations(getLocationOnhand(part));
			result.add(r);
		}
		return result;
	}

	/**
	 * The part's open supplies and demands over the orders.
	 */
	public BB2PartMrpResult getMrpResult(BB2Part part) throws DBAccessException {
		BB2PartMrpResult result = new BB2PartMrpResult();
		result.setPurchaseOrderOnOrderResult(findPurchaseOrderOnOrderResult(part, null, "OPEN"));
		result.setWorkOrderOnOrderResult(findWorkOrderOnOrderResult(part, null, "OPEN"));
		result.setWorkOrderOnDemandResult(findWorkOrderOnDemandResult(part, null, null));
		result.setSalesOrderOnDemandResult(findSalesOrderOnDemandResult(part, null, null, "OPEN"));
		result.setSalesOrderOrphanedResult(findSalesOrderOrphanedResult(part, null, null));
		return result;
	}

	private static BigDecimal sum(List results, String property) {
		BigDecimal total = BigDecimal.ZERO;
		for (Iterator it = results.iterator(); it.hasNext();) {
			Object r = it.next();
			if (r instanceof SalesOrderOnDemandResult) {
				total = total.add(nz(((SalesOrderOnDemandResult) r).getQuantityOnDemand()));
			} else if (r instanceof WorkOrderOnDemandResult) {
				total = total.add(nz(((WorkOrderOnDemandResult) r).getQuantityOnDemand()));
			} else if (r instanceof NonproductivePickingOnDemandResult) {
				total = total.add(nz(((NonproductivePickingOnDemandResult) r).getQuantityOnDemand()));
			} else if (r instanceof PurchaseOrderOnOrderResult) {
				total = total.add(nz(((PurchaseOrderOnOrderResult) r).getQuantityOnOrder()));
			} else if (r instanceof WorkOrderOnOrderResult) {
				total = total.add(nz(((WorkOrderOnOrderResult) r).getQuantityOnOrder()));
			} else if (r instanceof SwapShipperOnOrderResult) {
				total = total.add(nz(((SwapShipperOnOrderResult) r).getQuantityOnOrder()));
			}
		}
		return total;
	}

	/**
	 * The part's demand from the open orders.
	 */
	public BigDecimal getSumOfOnDemand(BB2Part part) throws DBAccessException {
		return sum(findSalesOrderOnDemandResult(part, null, null, "OPEN"), null)
				.add(sum(findWorkOrderOnDemandResult(part, null, null, false), null))
				.add(sum(findNonproductivePickingOnDemandResult(part, null, null), null))
				.add(sum(findDisassembleWorkOrderOnDemandResult(part, null, null, "OPEN"), null));
	}

	/**
	 * The part's demand from the open orders, the planned scrap of work orders included.
	 */
	public BigDecimal getSumOfOnDemandWithScrapQty(BB2Part part) throws DBAccessException {
		return sum(findSalesOrderOnDemandResult(part, null, null, "OPEN"), null)
				.add(sum(findWorkOrderOnDemandResult(part, null, null, true), null))
				.add(sum(findNonproductivePickingOnDemandResult(part, null, null), null))
				.add(sum(findDisassembleWorkOrderOnDemandResult(part, null, null, "OPEN"), null));
	}

	public BigDecimal getTotalOnDemand(PartPK pk, boolean isTool) throws DBAccessException {
		return getSumOfOnDemand(new BB2Part(pk, isTool ? "TOOL ROOM" : "INVENTORY"));
	}

	/**
	 * The part's supply from the open orders.
	 */
	public BigDecimal getSumOfOnOrder(BB2Part part) throws DBAccessException {
		return sum(findPurchaseOrderOnOrderResult(part, null, "OPEN"), null)
				.add(sum(findWorkOrderOnOrderResult(part, null, "OPEN"), null))
				.add(sum(findSwapShipperOnOrderResult(part, null, "OPEN"), null))
				.add(sum(findDisassembleWorkOrderOnOrderResult(part, null, "OPEN"), null));
	}

	/**
	 * The part's quantity shipped but not yet received over the open transfer orders.
	 */
	public BigDecimal getSumOfInSTO(BB2Part part) throws DBAccessException {
		return nz((BigDecimal) queryObject("select sum(i.shippedQty - i.receivedQty) from TransferOrderItem i "
				+ " where i.partNumber = :PN and i.partType = :PA and i.partFrom = :PF and i.status not in ('CLOSED', 'CANCELLED')", partMap(part)));
	}

	/**
	 * The part's quantity issued into the open work order items.
	 */
	public BigDecimal getPartInWipQty(BB2Part part) throws DBAccessException {
		return nz((BigDecimal) queryObject("select sum(wois.issueQuantity) from WorkOrderItemIssue wois, WorkOrderItem woi "
				+ " where wois.pk.workOrderNumber = woi.pk.workOrderNumber and wois.pk.workOrderItemNumber = woi.pk.workOrderItemNumber "
				+ " and wois.partNumber = :PN and wois.partType = :PA and wois.partFrom = :PF and woi.status not in ('CLOSED', 'CANCELLED')",
				partMap(part)));
	}

	/**
	 * The part's quantity put into ship-in-process by the open proforma receivers.
	 */
	public BigDecimal getTotalInSipOfPFByPart(BB2Part part, BigDecimal sip) throws DBAccessException {
		return (BigDecimal) queryObject("select sum(i.qtyShipped - i.qtyReceived) from PfReceiverItem i where i.partNumber = :PN "
				+ " and i.partType = :PA and i.partFrom = :PF and i.status not in ('CLOSED', 'CANCELLED')", partMap(part));
	}

	/**
	 * The part's quantity moved out of stock since the date.
	 */
	public BigDecimal getSumOfUsage(BB2Part part, Date fromDate) throws DBAccessException {
		HashMap map = partMap(part);
		map.put("FDATE", fromDate);
		return nz((BigDecimal) queryObject("select sum(outQty) from LogInventory where partNumber = :PN and partType = :PA "
				+ " and partFrom = :PF and lastChangeDate >= :FDATE", map));
	}

	private LinkedHashMap<PartPK, BigDecimal> inventoryMap(String property) throws DBAccessException {
		LinkedHashMap<PartPK, BigDecimal> result = new LinkedHashMap<PartPK, BigDecimal>();
		for (Iterator it = queryWithOutOrderBy("select pk, " + property + " from PartInventory where " + property + " <> 0 order by pk.partNumber").iterator(); it.hasNext();) {
			Object[] row = (Object[]) it.next();
			result.put((PartPK) row[0], nz((BigDecimal) row[1]));
		}
		return result;
	}

	public LinkedHashMap<PartPK, BigDecimal> getAllOnOrderMap() throws DBAccessException {
		return inventoryMap("onOrderQty");
	}

	public LinkedHashMap<PartPK, BigDecimal> getAllOnDemandMap() throws DBAccessException {
		return inventoryMap("onDemandQty");
	}

	public LinkedHashMap<PartPK, BigDecimal> getAllInWipMap() throws DBAccessException {
		return inventoryMap("workInProcessQty");
	}

	/**
	 * Each part's quantity moved out of stock since the date.
	 */
	public LinkedHashMap<PartPK, BigDecimal> getAllUsageMap(Date fromDate) throws DBAccessException {
		HashMap map = new HashMap();
		map.put("FDATE", fromDate);
		LinkedHashMap<PartPK, BigDecimal> result = new LinkedHashMap<PartPK, BigDecimal>();
		for (Iterator it = queryWithOutOrderBy("select partNumber, partType, sum(outQty) from LogInventory where lastChangeDate >= :FDATE "
				+ " and partFrom = 'INVENTORY' group by partNumber, partType order by partNumber", map).iterator(); it.hasNext();) {
			Object[] row = (Object[]) it.next();
			result.put(new PartPK((String) row[0], (String) row[1]), nz((BigDecimal) row[2]));
		}
		return result;
	}

	/**
	 * The parts moved out of stock since the date.
	 */
	public Set getPartPKListOnUsage(Date fromDate) throws DBAccessException {
		return new LinkedHashSet(getAllUsageMap(fromDate).keySet());
	}

	/**
	 * Last date each matching part was moved out of (isOut) or into stock since the date.
	 */
	public LinkedHashMap countLastDate(String pnLike, String partType, Date fromDate, boolean isOut) throws DBAccessException {
		HashMap map = new HashMap();
		String hql = "select partNumber, partType, max(lastChangeDate) from LogInventory where partFrom = 'INVENTORY' and "
				+ (isOut ? "outQty" : "inQty") + " > 0";
		if (fromDate != null) {
			hql += " and lastChangeDate >= :FDATE";
			map.put("FDATE", fromDate);
		}
		if (BB2Util.isNotEmptyString(pnLike)) {
			hql += " and partNumber like :PN";
			map.put("PN", pnLike.trim() + "%");
		}
		if (BB2Util.isNotEmptyString(partType) && !partType.trim().equalsIgnoreCase("ALL")) {
			hql += " and partType = :PA";
			map.put("PA", partType.trim());
		}
		LinkedHashMap result = new LinkedHashMap();
		for (Iterator it = queryWithOutOrderBy(hql + " group by partNumber, partType order by partNumber", map).iterator(); it.hasNext();) {
			Object[] row = (Object[]) it.next();
			result.put(new PartPK((String) row[0], (String) row[1]), row[2]);
		}
		return result;
	}

	/**
	 * The parts with open demand, with their inventory figures; compressSuffix folds part
	 * numbers that differ only after a "-" into one row.
	 */
	public Collection<BB2PartOnDemandListResult> findBB2PartOnDemandListResultForPart(boolean compressSuffix, int firstIndex, int maxLength) throws DBAccessException {
		List list = query("select ps, pt from Part ps, PartInventory pt where ps.pk.partNumber = pt.pk.partNumber "
				+ " and ps.pk.partType = pt.pk.partType and pt.onDemandQty > 0", new HashMap(), firstIndex, maxLength);
		Map<String, BB2PartOnDemandListResult> rows = new LinkedHashMap<String, BB2PartOnDemandListResult>();
		for (Iterator it = list.iterator(); it.hasNext();) {
			Object[] row = (Object[]) it.next();
			bb.access.po.Part ps = (bb.access.po.Part) row[0];
			PartInventory pt = (PartInventory) row[1];
			String pn = ps.getPk().getPartNumber();
			if (compressSuffix && pn.indexOf('-') > 0) {
				pn = pn.substring(0, pn.indexOf('-'));
			}
			String key = pn + "|" + ps.getPk().getPartType();
			BB2PartOnDemandListResult r = rows.get(key);
			if (r == null) {
				r = new BB2PartOnDemandListResult();
				r.setPart(new BB2Part(pn, ps.getPk().getPartType(), "INVENTORY"));
				r.setDescription(ps.getDescription());
				r.setOnhand(BigDecimal.ZERO);
				r.setOnorder(BigDecimal.ZERO);
				r.setOndemand(BigDecimal.ZERO);
				r.setInsip(BigDecimal.ZERO);
				r.setInsit(BigDecimal.ZERO);
				r.setInwip(BigDecimal.ZERO);
				rows.put(key, r);
			}
			r.setOnhand(r.getOnhand().add(nz(pt.getOnhand())));
			r.setOnorder(r.getOnorder().add(nz(pt.getOnOrderQty())));
			r.setOndemand(r.getOndemand().add(nz(pt.getOnDemandQty())));
			r.setInsip(r.getInsip().add(nz(pt.getShipInProcessQty())));
			r.setInsit(r.getInsit().add(nz(pt.getShipInTransactionQty())));
			r.setInwip(r.getInwip().add(nz(pt.getWorkInProcessQty())));
		}
		return new ArrayList<BB2PartOnDemandListResult>(rows.values());
	}

	public int getBB2PartOnDemandListResultForPart(boolean compressSuffix) throws DBAccessException {
		return findBB2PartOnDemandListResultForPart(compressSuffix, 0, Integer.MAX_VALUE).size();
	}

	// ---------------------------------------------------------------- parts in quality checking

	public void addPartInQA(PartInQA po) throws DBAccessException {
		add(po, null);
	}

	public void updatePartInQA(PartInQA po) throws DBAccessException {
		update(po);
	}

	public void deletePartInQA(Long ii) throws DBAccessException {
		deletePO(PartInQA.class, ii);
	}

	public void deletePartInQA(BB2Part part, String receivedFrom) throws DBAccessException {
		HashMap map = partMap(part);
		map.put("FROM", receivedFrom);
		delete("delete from PartInQA where partNumber = :PN and partType = :PA and partFrom = :PF and receivedFrom = :FROM", map);
	}

	public PartInQA getPartInQAPO(Long ii) throws DBAccessException {
		return (PartInQA) findPoByPk(PartInQA.class, ii);
	}

	public PartInQA getPartInQAPO(Integer ii) throws DBAccessException {
		return ii == null ? null : getPartInQAPO(new Long(ii.longValue()));
	}

	public PartInQA getPartInQAPOFor(BB2Part part, String receivedFrom) throws DBAccessException {
		HashMap map = partMap(part);
		map.put("FROM", receivedFrom);
		return (PartInQA) getPo("from PartInQA where partNumber = :PN and partType = :PA and partFrom = :PF and receivedFrom = :FROM", map);
	}

	public PartInQA getPartInQAPOFor(BB2Part part, String receivedFrom, String ncrNumber) throws DBAccessException {
		HashMap map = partMap(part);
		map.put("FROM", receivedFrom);
		map.put("NCR", ncrNumber == null ? "" : ncrNumber);
		return (PartInQA) getPo("from PartInQA where partNumber = :PN and partType = :PA and partFrom = :PF "
				+ " and receivedFrom = :FROM and ncrNumber = :NCR", map);
	}

	public PartInQA getPartInQAPOFor(BB2Part part, String receivedFrom, String ncrNumber, int ii) throws DBAccessException {
		PartInQA po = getPartInQAPO(new Long(ii));
		if (po != null && po.getPartNumber().equals(part.getPartPk().getPartNumber()) && po.getPartType().equals(part.getPartPk().getPartType())) {
			return po;
		}
		return getPartInQAPOFor(part, receivedFrom, ncrNumber);
	}

	public List getAllPartInQAsWithoutNCR(BB2Part part) throws DBAccessException {
		return PVFactory.getInstance().getVOList(queryWithOutOrderBy("from PartInQA where partNumber = :PN and partType = :PA "
				+ " and partFrom = :PF and (ncrNumber is null or ncrNumber = '')", partMap(part)));
	}

	public List<PartInQAVO> getAllPartInQAsfor(BB2Part part, String ncrNumber) throws DBAccessException {
		HashMap map = partMap(part);
		map.put("NCR", ncrNumber);
		return PVFactory.getInstance().getVOList(queryWithOutOrderBy("from PartInQA where partNumber = :PN and partType = :PA "
				+ " and partFrom = :PF and ncrNumber = :NCR", map));
	}

	/**
	 * Parts in quality checking that no NCR has been made for, received from the given source
	 * (all when none is given).
	 */
	public List<PartInQAVO> findAllPartInQAsWithoutNCR(String receivedFrom, int firstIndex, int maxLength) throws DBAccessException {
		HashMap map = new HashMap();
		return PVFactory.getInstance().getVOList(query("from PartInQA where (ncrNumber is null or ncrNumber = '')"
				+ receivedFromFilter(receivedFrom, map), map, firstIndex, maxLength));
	}

	public int getAllPartInQAsWithoutNCRCount(String receivedFrom) throws DBAccessException {
		HashMap map = new HashMap();
		return getCount("select count(*) from PartInQA where (ncrNumber is null or ncrNumber = '')"
				+ receivedFromFilter(receivedFrom, map), map);
	}

	private static String receivedFromFilter(String receivedFrom, HashMap map) {
		if (!BB2Util.isNotEmptyString(receivedFrom) || receivedFrom.trim().equalsIgnoreCase("ALL")) {
			return "";
		}
		map.put("FROM", receivedFrom.trim());
		return " and receivedFrom = :FROM";
	}

	public BigDecimal getTotalPartInQAQtyByNcr(String partNumber, String partType, String partFrom, String ncrNumber) throws DBAccessException {
		HashMap map = partMap(new BB2Part(partNumber, partType, partFrom));
		map.put("NCR", ncrNumber);
		return nz((BigDecimal) queryObject("select sum(quantity) from PartInQA where partNumber = :PN and partType = :PA "
				+ " and partFrom = :PF and ncrNumber = :NCR", map));
	}

	// ---------------------------------------------------------------- history and adjustments

	public void addInventoryAdjustmentRecord(InventoryAdjustment po) throws DBAccessException {
		add(po, null);
	}

	public List findInventoryAdjustmentRecords(String partNumber, String partType, String partFrom, String countedBy, Date fromDate, Date toDate, int firstIndex, int maxLength) throws DBAccessException {
		HashMap map = new HashMap();
		String hql = "from InventoryAdjustment" + inventoryAdjustmentWhere(partNumber, partType, partFrom, countedBy, fromDate, toDate, map);
		return PVFactory.getInstance().getVOList(query(hql, map, firstIndex, maxLength));
	}

	public int getInventoryAdjustmentRecordsCount(String partNumber, String partType, String partFrom, String countedBy, Date fromDate, Date toDate) throws DBAccessException {
		HashMap map = new HashMap();
		return getCount("select count(*) from InventoryAdjustment" + inventoryAdjustmentWhere(partNumber, partType, partFrom, countedBy, fromDate, toDate, map), map);
	}

	private String inventoryAdjustmentWhere(String partNumber, String partType, String partFrom, String countedBy, Date fromDate, Date toDate, HashMap map) {
		String hql = " where 1=1";
		if (BB2Util.isNotEmptyString(partNumber)) {
			hql += " and partNumber = :PN";
			map.put("PN", partNumber);
		}
		if (BB2Util.isNotEmptyString(partType)) {
			hql += " and partType = :PA";
			map.put("PA", partType);
		}
		if (BB2Util.isNotEmptyString(partFrom)) {
			hql += " and partFrom = :PF";
			map.put("PF", partFrom);
		}
		if (BB2Util.isNotEmptyString(countedBy)) {
			hql += " and countedBy = :BY";
			map.put("BY", countedBy);
		}
		if (fromDate != null) {
			hql += " and countedDate >= :FDATE";
			map.put("FDATE", fromDate);
		}
		if (toDate != null) {
			hql += " and countedDate <= :TDATE";
			map.put("TDATE", toDate);
		}
		return hql;
	}

	public InventoryAdjustmentVO getInventoryAdjustment(Long ii) throws DBAccessException {
		return (InventoryAdjustmentVO) findByPk(InventoryAdjustment.class, ii);
	}

	public List findHistoricalInventorys(String partNumber, String partType, Date fromDate, Date toDate, int firstIndex, int maxLength) throws DBAccessException {
		HashMap map = new HashMap();
		String hql = "from HistoricalInventory where 1=1";
		if (BB2Util.isNotEmptyString(partNumber)) {
			hql += " and partNumber = :PN";
			map.put("PN", partNumber);
		}
		if (BB2Util.isNotEmptyString(partType)) {
			hql += " and partType = :PA";
			map.put("PA", partType);
		}
		if (fromDate != null) {
			hql += " and date >= :FDATE";
			map.put("FDATE", fromDate);
		}
		if (toDate != null) {
			hql += " and date <= :TDATE";
			map.put("TDATE", toDate);
		}
		return PVFactory.getInstance().getVOList(queryWithOutOrderBy(hql + " order by partNumber, partType, date", map, firstIndex, maxLength));
	}

	/**
	 * History of the given parts (the map's keys) in the dates.
	 */
	public List<HistoricalInventoryVO> findHistoricalInventorys(HashMap partPks, Date fromDate, Date toDate) throws DBAccessException {
		List<HistoricalInventoryVO> result = new ArrayList<HistoricalInventoryVO>();
		if (partPks == null) {
			return result;
		}
		for (Iterator it = partPks.keySet().iterator(); it.hasNext();) {
			PartPK pk = (PartPK) it.next();
			result.addAll(findHistoricalInventorys(pk.getPartNumber(), pk.getPartType(), fromDate, toDate, 0, Integer.MAX_VALUE));
		}
		return result;
	}

	/**
	 * The parts with history in the dates, by part number, each mapped to its description.
	 */
	public HashMap getInventoryReportList(String partNumber, String partType, Date fromDate, Date toDate, int firstIndex, int maxLength) throws DBAccessException {
		HashMap map = new HashMap();
		String hql = "select distinct partNumber, partType, description from HistoricalInventory where 1=1";
		if (BB2Util.isNotEmptyString(partNumber)) {
			hql += " and partNumber like :PN";
			map.put("PN", partNumber.trim() + "%");
		}
		if (BB2Util.isNotEmptyString(partType) && !partType.trim().equalsIgnoreCase("ALL")) {
			hql += " and partType = :PA";
			map.put("PA", partType.trim());
		}
		if (fromDate != null) {
			hql += " and date >= :FDATE";
			map.put("FDATE", fromDate);
		}
		if (toDate != null) {
			hql += " and date <= :TDATE";
			map.put("TDATE", toDate);
		}
		HashMap result = new LinkedHashMap();
		for (Iterator it = queryWithOutOrderBy(hql + " order by partNumber, partType", map, firstIndex, maxLength).iterator(); it.hasNext();) {
			Object[] row = (Object[]) it.next();
			result.put(new PartPK((String) row[0], (String) row[1]), row[2]);
		}
		return result;
	}

	/**
	 * Whether the inventory history holds a snapshot of the day.
	 */
	public boolean isHistoricalInventoryDate(Date date) throws DBAccessException {
		HashMap map = new HashMap();
		map.put("FDATE", BB2Util.getDateWithMinTime(date));
		map.put("TDATE", BB2Util.getDateWithMaxTime(date));
		return isExist("select count(*) from HistoricalInventory where date >= :FDATE and date <= :TDATE", map);
	}

	// ---------------------------------------------------------------- gate cards

	public GateCard getGateCard(String gateCardNumber) throws DBAccessException {
		return (GateCard) findPoByPk(GateCard.class, gateCardNumber);
	}

	public GateCardVO getGateCardByGCNumber(String gateCardNumber) throws DBAccessException {
		return (GateCardVO) findByPk(GateCard.class, gateCardNumber);
	}

	public void updateGateCard(GateCard po) throws DBAccessException {
		update(po);
	}

	public GateCardReviewVO getGateCardControlByEmployeeId(String employeeId) throws DBAccessException {
		HashMap map = new HashMap();
		map.put("ID", employeeId);
		return (GateCardReviewVO) getVo("from GateCardReview where employeeId = :ID", map);
	}

	public void updateGateCardControl(GateCardReviewVO vo) throws DBAccessException {
		update(PVFactory.getInstance().getPO(vo));
	}

	// ---------------------------------------------------------------- back-flush locations

	public DepartmentLocationForBackflush getDepartmentLocationForBackflushPOByPk(String id) throws DBAccessException {
		return (DepartmentLocationForBackflush) findPoByPk(DepartmentLocationForBackflush.class, id);
	}

	public DepartmentLocationForBackflushVO getDepartmentLocationForBackflushByPk(String id) throws DBAccessException {
		return (DepartmentLocationForBackflushVO) findByPk(DepartmentLocationForBackflush.class, id);
	}

	public DepartmentLocationForBackflush getDepartmentLocationByLocation(String location) throws DBAccessException {
		HashMap map = new HashMap();
		map.put("LOC", location);
		return (DepartmentLocationForBackflush) getPo("from DepartmentLocationForBackflush where location = :LOC", map);
	}

	public boolean isExistDepartmentLocation(String id) throws DBAccessException {
		HashMap map = new HashMap();
		map.put("ID", id);
		return isExist("select count(*) from DepartmentLocationForBackflush where id = :ID", map);
	}

	public void updateDepartmentLocationForBackflushPO(DepartmentLocationForBackflush po) throws DBAccessException {
		update(po);
	}

	public void deleteDepartmentLocationForBackflush(DepartmentLocationForBackflushVO vo) throws DBAccessException {
		deletePO(DepartmentLocationForBackflush.class, vo.getId());
	}
}
