/*
 * Reads and writes warehouse inventory records through the base DAO's HQL helpers. It covers
 * on-hand rows per location for parts and tools, parts in quality checking, adjustments, history,
 * gate cards and back-flush locations. Most lists come as a page method and a count method that
 * build their where clause with one shared private helper, which also fills the named-parameter
 * map, so both filter the same rows. The MRP methods gather one part's open supplies and demands
 * from purchase, work, sales, swap, disassemble and nonproductive orders and sum them. The report
 * methods value inventory at average cost, standard cost and list price, and the month report
 * works stock back from today's on hand through the inventory log. A part source of TOOL ROOM
 * switches the queries to the tool entities.
 */
package bb.access.dao;

import bb.access.po.DepartmentLocationForBackflush;
import bb.access.po.GateCard;
import bb.access.po.InventoryAdjustment;
import bb.access.po.PO;
import bb.access.po.PVFactory;
import bb.access.po.PurchaseOrderItem;
import bb.access.po.PurchaseOrder;
import bb.access.po.PartInQA;
import bb.access.po.Part;
import bb.access.po.PartInventory;
import bb.access.po.PartOnhand;
import bb.access.po.Tool;
import bb.access.po.ToolInventory;
import bb.access.po.ToolOnhand;
import bb.access.po.Warehouse;
import bb.common.AuditOnDemandResult;
import bb.common.BB2DoubleCost;
import bb.common.BB2Part;
import bb.common.BB2PartInSipItemResult;
import bb.common.BB2PartInSitItemResult;
import bb.common.BB2PartMrpResult;
import bb.common.BB2PartOnDemandListResult;
import bb.common.BB2Util;
import bb.common.DBAccessException;
import bb.common.DepartmentLocationForBackflushVO;
import bb.common.GateCardItemVO;
import bb.common.GateCardReviewVO;
import bb.common.GateCardVO;
import bb.common.HighUsagePartResult;
import bb.common.HistoricalInventoryVO;
import bb.common.InventoryAdjustmentVO;
import bb.common.InventoryTotalResult;
import bb.common.InventoryTotalCostResult;
import bb.common.InventoryMonthReport;
import bb.common.InventoryListResult;
import bb.common.NonproductivePickingOnDemandResult;
import bb.common.PackingBoxItemPK;
import bb.common.PartClassInfoResult;
import bb.common.PartCostVarianceListResult;
import bb.common.PartInQAVO;
import bb.common.PartOnhandAndCostResult;
import bb.common.PartOnhandPK;
import bb.common.PartOnhandResult;
import bb.common.PartOnhandVO;
import bb.common.PartPK;
import bb.common.PartWithOnhandDetailInfoResult;
import bb.common.PartWithQtyListResult;
import bb.common.PartWithoutLocateResult;
import bb.common.PrPackingBoxItemPK;
import bb.common.PurchaseOrderItemPK;
import bb.common.PurchaseOrderItemVO;
import bb.common.PurchaseOrderOnOrderResult;
import bb.common.SalesOrderItemPK;
import bb.common.SalesOrderOnDemandResult;
import bb.common.SalesOrderOrphanedResult;
import bb.common.SwapShipperOnOrderResult;
import bb.common.ToolOnhandVO;
import bb.common.WarehouseVO;
import bb.common.WoItemPickListItemResult;
import bb.common.WoItemPickListResult;
import bb.common.WorkOrderItemIssuePK;
import bb.common.WorkOrderItemPK;
import bb.common.WorkOrderItemVO;
import bb.common.WorkOrderNotSetupResult;
import bb.common.WorkOrderOnDemandResult;
import bb.common.WorkOrderOnOrderResult;
import bb.common2.BB2Account;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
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

	/**
	 * Every query runs under this account, and the PartDao, ToolDao and PurchaseOrderDao instances
	 * created below are given the same account.
	 */
	public WareHouseInventoryDao(BB2Account account) {
		super(account);
	}

	// ---------------------------------------------------------------- gate cards, pick lists and parts in QA

	/**
	 * The next gate card number: "GC", the two-digit year and a five-digit sequence that restarts
	 * each year.
	 */
	public String getNextGateCardNumber() throws DBAccessException {
		// The prefix is "GC" plus the two-digit year of today's date, so the sequence starts again
		// at 1 once the year changes.
		String prefix = "GC" + new SimpleDateFormat("yy").format(new Date());
		HashMap map = new HashMap();
		// Each underscore in a LIKE pattern matches exactly one character, so only numbers with
		// exactly five characters after this year's prefix are considered.
		map.put("PREFIX", prefix + "_____");
		// The numbers are ordered descending, so the top row is the highest number issued this
		// year; zero padding makes text order and numeric order agree.
		String last = (String) queryObject("select gateCardNumber from GateCard where gateCardNumber like :PREFIX order by gateCardNumber desc", map);
		// With no number yet this year the sequence starts at 1; otherwise the five digits after
		// the prefix are parsed and incremented, e.g. GCyy00041 yields 41 + 1 = 42.
		int next = last == null ? 1 : Integer.parseInt(last.substring(prefix.length())) + 1;
		// The sequence is padded to five digits, so 42 becomes GCyy00042.
		return prefix + new DecimalFormat("00000").format(next);
	}

	public GateCardVO addGateCard(GateCard po) throws DBAccessException {
		// The card is stored under its own gate card number as key, then read back as a value
		// object, so the caller gets the stored state rather than the object it passed in.
		add(po, po.getGateCardNumber());
		return getGateCardByGCNumber(po.getGateCardNumber());
	}

	/**
	 * The gate card items of the part, of the given part source, customer and status when those are
	 * given.
	 */
	public List<GateCardItemVO> findGateCardItemResult(String partNumber, String partType, String partFrom, String customerId, String status) throws DBAccessException {
		// partMap puts PN and PA; each optional filter below adds its own key only when it also
		// adds its clause, so the map holds exactly the parameters the HQL names.
		HashMap map = partMap(new PartPK(partNumber, partType));
		String hql = "from GateCardItem where partNumber = :PN and partType = :PA";
		if (BB2Util.isNotEmptyString(partFrom)) {
			hql += " and partFrom = :PF";
			map.put("PF", partFrom);
		}
		if (BB2Util.isNotEmptyString(customerId)) {
			hql += " and customerID = :CUST";
			map.put("CUST", customerId);
		}
		if (BB2Util.isNotEmptyString(status)) {
			hql += " and status = :STATUS";
			map.put("STATUS", status);
		}
		// Rows come in card order and, within a card, in item order.
		return PVFactory.getInstance().getVOList(queryWithOutOrderBy(hql + " order by pk.gateCardNumber, pk.gateCardItemNumber", map));
	}

	/**
	 * The pick list of the work order item: its setup items with their issued and still required
	 * quantities, on hand and locations. A positive amount is the quantity to build and the required
	 * quantities are scaled to it; otherwise what is left to issue is required.
	 */
	public WoItemPickListResult getWoItemPickListResult(WorkOrderItemPK pk, BigDecimal amount) throws DBAccessException {
		HashMap map = new HashMap();
		map.put("WO", pk.getWorkOrderNumber());
		map.put("WI", pk.getWorkOrderItemNumber());
		// WO and WI stay in the map and are reused by the issue query below. When the work order
		// item does not exist, null is returned before any other query runs.
		Object[] woItem = (Object[]) queryObject("select partNumber, partType, partFrom, description, quantity, status from WorkOrderItem"
				+ " where pk.workOrderNumber = :WO and pk.workOrderItemNumber = :WI", map);
		if (woItem == null) {
			return null;
		}
		WoItemPickListResult result = new WoItemPickListResult();
		result.setWoItemPk(pk);
		result.setPartPk(new PartPK((String) woItem[0], (String) woItem[1]));
		result.setPartFrom((String) woItem[2]);
		result.setDescription((String) woItem[3]);
		BigDecimal woQuantity = nz((BigDecimal) woItem[4]);
		// Scaling needs both a positive build amount and a positive order quantity; checking
		// woQuantity here also keeps the division in the item loop away from zero.
		boolean scaled = amount != null && amount.signum() > 0 && woQuantity.signum() > 0;
		result.setQuantity(scaled ? amount : woQuantity);
		result.setWoItemStatus((String) woItem[5]);
		// The unit comes from the part master; when the part row is missing the result's unit
		// stays unset.
		String unit = (String) queryObject("select partUnit from Part where pk.partNumber = :PN and pk.partType = :PA", partMap(result.getPartPk()));
		if (unit != null) {
			result.setPartUnit(unit);
		}
		// A LinkedHashSet keeps the setup items in the item number order of the query.
		Set<WoItemPickListItemResult> items = new LinkedHashSet<WoItemPickListItemResult>();
		for (Iterator it = queryWithOutOrderBy("select pk, partNumber, partType, partFrom, description, revision, quantity, issueQuantity, unit, scrapQty, lastDate"
				+ " from WorkOrderItemIssue where pk.workOrderNumber = :WO and pk.workOrderItemNumber = :WI order by pk.itemNumber", map).iterator(); it.hasNext();) {
			Object[] row = (Object[]) it.next();
			WoItemPickListItemResult item = new WoItemPickListItemResult();
			WorkOrderItemIssuePK issuePk = (WorkOrderItemIssuePK) row[0];
			BB2Part part = new BB2Part((String) row[1], (String) row[2], (String) row[3]);
			item.setWoItemIssuePk(issuePk);
			item.setItemNumber(issuePk.getItemNumber());
			item.setPartPk(part.getPartPk());
			item.setPartFrom(part.getPartFrom());
			item.setDescription((String) row[4]);
			item.setRevision((String) row[5]);
			BigDecimal quantity = nz((BigDecimal) row[6]);
			BigDecimal issued = nz((BigDecimal) row[7]);
			item.setQuantity(quantity);
			item.setQtyIssued(issued);
			// Scaled: a setup quantity of 25 on an order of 10 with amount 4 gives 25 × 4 / 10 =
			// 10.000000. Otherwise 25 set up with 8 issued gives 17 still required.
			item.setQtyRequired(scaled ? quantity.multiply(amount).divide(woQuantity, 6, BigDecimal.ROUND_HALF_UP) : quantity.subtract(issued));
			// The item's own unit is used only when it is set.
			if (row[8] != null) {
				item.setPartUnit((String) row[8]);
			}
			item.setScrapQty(nz((BigDecimal) row[9]));
			item.setLastDate((Date) row[10]);
			// Every setup item costs two more queries, one for its total on hand and one for its
			// locations.
			item.setOnhand(getTotalOnhand(part));
			item.setLocation(getAllLocation(part));
			items.add(item);
		}
		result.setItems(items);
		return result;
	}

	/**
	 * Whether the part received from the document (such as an RMA receiver item "RN.item") into
	 * quality checking has been put on an NCR.
	 */
	public boolean isPartInQAOnNcr(BB2Part part, String receivedFrom) throws DBAccessException {
		HashMap map = partMap(part);
		map.put("FROM", receivedFrom);
		// Only rows whose NCR number is neither null nor empty count; isExist turns the count into
		// a boolean.
		return isExist("select count(*) from PartInQA where partNumber = :PN and partType = :PA and partFrom = :PF and receivedFrom = :FROM"
				+ " and ncrNumber is not null and ncrNumber <> ''", map);
	}

	// ---------------------------------------------------------------- on-hand lists of the inventory home pages

	private static String likeParam(String value) {
		// Trims the value and appends % for a prefix match, e.g. " AB1 " becomes "AB1%". Callers
		// check the value is not empty first.
		return value.trim() + "%";
	}

	private static boolean isPartTypeGiven(String partType) {
		// A blank part type or "ALL" in any letter case means every type, so no filter is added.
		return BB2Util.isNotEmptyString(partType) && !partType.trim().equalsIgnoreCase("ALL");
	}

	private String partOnhandWhere(PartPK pk, String condition, HashMap map) {
		// Returns a fragment starting with " from", so callers prepend either a select list or
		// count(*). The map must be the one later passed to the query, since the fragment names
		// the keys put here.
		String hql = " from PartOnhand where " + condition;
		if (pk != null && BB2Util.isNotEmptyString(pk.getPartNumber())) {
			hql += " and pk.partNumber like :PN";
			map.put("PN", likeParam(pk.getPartNumber()));
		}
		if (pk != null && isPartTypeGiven(pk.getPartType())) {
			hql += " and pk.partType = :PA";
			map.put("PA", pk.getPartType().trim());
		}
		return hql;
	}

	/**
	 * The locations holding none of the part (of every part when no part number is given).
	 */
	public List findPartOnhandIsZeroByPart(PartPK pk, int firstIndex, int maxLength) throws DBAccessException {
		HashMap map = new HashMap();
		// Paging is applied to location rows ordered by part number, part type and location.
		List list = PVFactory.getInstance().getVOList(queryWithOutOrderBy(partOnhandWhere(pk, "onHandQuantity = 0", map)
				+ " order by pk.partNumber, pk.partType, pk.location", map, firstIndex, maxLength));
		for (Object o : list) {
			PartOnhandVO vo = (PartOnhandVO) o;
			// Each row costs one more lookup of the part master for its description; when no part
			// row exists the description is left unset.
			Part part = (Part) findPoByPk(Part.class, new PartPK(vo.getPk().getPartNumber(), vo.getPk().getPartType()), false);
			if (part != null)
				vo.setBb2description(part.getDescription());
		}
		return list;
	}

	public int getPartOnhandIsZeroByPartCount(PartPK pk) throws DBAccessException {
		HashMap map = new HashMap();
		// The count uses the same where builder as the list, so it counts exactly the rows the
		// list pages over.
		return getCount("select count(*)" + partOnhandWhere(pk, "onHandQuantity = 0", map), map);
	}

	private String partWithoutLocationWhere(PartPK pk, HashMap map) {
		// Joins the part master with its inventory row and keeps parts that are not deleted and
		// have no PartOnhand row at all; a location holding zero still counts as a location.
		String hql = " from Part ps, PartInventory pt where ps.pk.partNumber = pt.pk.partNumber and ps.pk.partType = pt.pk.partType"
				+ " and ps.deleted = false and not exists (select po.pk.location from PartOnhand po"
				+ " where po.pk.partNumber = ps.pk.partNumber and po.pk.partType = ps.pk.partType)";
		if (pk != null && BB2Util.isNotEmptyString(pk.getPartNumber())) {
			hql += " and ps.pk.partNumber like :PN";
			map.put("PN", likeParam(pk.getPartNumber()));
		}
		if (pk != null && isPartTypeGiven(pk.getPartType())) {
			hql += " and ps.pk.partType = :PA";
			map.put("PA", pk.getPartType().trim());
		}
		return hql;
	}

	/**
	 * The inventory parts that have no location at all.
	 */
	public List<PartWithoutLocateResult> findPartWithoutLocationList(PartPK pk, int firstIndex, int maxLength) throws DBAccessException {
		HashMap map = new HashMap();
		List<PartWithoutLocateResult> result = new ArrayList<PartWithoutLocateResult>();
		// The select order fixes the row indexes read below: key, bill, model, commodity, on hand,
		// unit, description.
		for (Iterator it = queryWithOutOrderBy("select ps.pk, ps.bill, ps.modelNumber, ps.commodityCode, pt.onhand, ps.partUnit, ps.description"
				+ partWithoutLocationWhere(pk, map) + " order by ps.pk.partNumber, ps.pk.partType", map, firstIndex, maxLength).iterator(); it.hasNext();) {
			Object[] row = (Object[]) it.next();
			PartWithoutLocateResult item = new PartWithoutLocateResult((PartPK) row[0]);
			item.setBill((String) row[1]);
			item.setModelNumber((String) row[2]);
			item.setCommodityCode((String) row[3]);
			item.setOnhand(nz((BigDecimal) row[4]));
			item.setPartUnit((String) row[5]);
			item.setDescription((String) row[6]);
			result.add(item);
		}
		return result;
	}

	public int getPartWithoutLocationCount(PartPK pk) throws DBAccessException {
		HashMap map = new HashMap();
		return getCount("select count(*)" + partWithoutLocationWhere(pk, map), map);
	}

	private String partWithoutClassWhere(String partNumber, String description, String partType, String commodity, boolean onhandGTZero, HashMap map) {
		// A part class of null and one of the empty string both count as no class.
		String hql = " from Part ps, PartInventory pt where ps.pk.partNumber = pt.pk.partNumber and ps.pk.partType = pt.pk.partType"
				+ " and ps.deleted = false and (pt.partClass is null or pt.partClass = '')";
		if (BB2Util.isNotEmptyString(partNumber)) {
			hql += " and ps.pk.partNumber like :PN";
			map.put("PN", likeParam(partNumber));
		}
		if (isPartTypeGiven(partType)) {
			hql += " and ps.pk.partType = :PA";
			map.put("PA", partType.trim());
		}
		if (BB2Util.isNotEmptyString(description)) {
			hql += " and ps.description like :DESC";
			// The description matches anywhere in the text (% on both sides), while the number and
			// the commodity code match only as a prefix.
			map.put("DESC", "%" + description.trim() + "%");
		}
		if (BB2Util.isNotEmptyString(commodity)) {
			hql += " and ps.commodityCode like :COMM";
			map.put("COMM", likeParam(commodity));
		}
		// With onhandGTZero only parts with a positive part-level on hand are kept.
		if (onhandGTZero) {
			hql += " and pt.onhand > 0";
		}
		return hql;
	}

	/**
	 * The inventory parts that belong to no part class (of cycle counting).
	 */
	public List<PartClassInfoResult> findPartWithoutClassInfoResult(String partNumber, String description, String partType, String commodity, boolean onhandGTZero, int firstIndex, int maxLength) throws DBAccessException {
		HashMap map = new HashMap();
		List<PartClassInfoResult> result = new ArrayList<PartClassInfoResult>();
		for (Iterator it = queryWithOutOrderBy("select ps.pk, ps.description, pt.onhand, ps.commodityCode"
				+ partWithoutClassWhere(partNumber, description, partType, commodity, onhandGTZero, map)
				+ " order by ps.pk.partNumber, ps.pk.partType", map, firstIndex, maxLength).iterator(); it.hasNext();) {
			Object[] row = (Object[]) it.next();
			PartClassInfoResult item = new PartClassInfoResult();
			// The rows come only from the part entities, so each is tagged as an INVENTORY part.
			item.setPart(new BB2Part((PartPK) row[0], "INVENTORY"));
			item.setDescription((String) row[1]);
			item.setOnhand(nz((BigDecimal) row[2]));
			item.setCommodity((String) row[3]);
			result.add(item);
		}
		return result;
	}

	public int getPartWithoutClassInfoResultCount(String partNumber, String description, String partType, String commodity, boolean onhandGTZero) throws DBAccessException {
		HashMap map = new HashMap();
		return getCount("select count(*)" + partWithoutClassWhere(partNumber, description, partType, commodity, onhandGTZero, map), map);
	}

	/**
	 * The part's row of an on-hand list: its description, unit, weight, costs and the on-hand and cost of
	 * its locations, of the given ones only unless allLocations.
	 */
	private PartOnhandResult getPartOnhandResult(PartPK pk, boolean tool, Collection<String> locations, boolean allLocations) throws DBAccessException {
		PartOnhandResult result = new PartOnhandResult();
		result.setPart(new BB2Part(pk, tool ? "TOOL ROOM" : "INVENTORY"));
		result.setListOtherLocationsForSamePart(allLocations);
		HashMap map = partMap(pk);
		// For tools the master row is read from Tool instead of Part; when neither holds the key,
		// the descriptive fields stay unset.
		Object[] info = (Object[]) queryObject("select description, partUnit, shippingWeight, shippingWeightUnit from " + (tool ? "Tool" : "Part")
				+ " where pk.partNumber = :PN and pk.partType = :PA", map);
		if (info != null) {
			result.setDescription((String) info[0]);
			result.setPartUnit((String) info[1]);
			result.setShippingWeight((Float) info[2]);
			result.setShippingWeightUnit((String) info[3]);
		}
		// ToolInventory is queried without lastOutDate, so the cost row has two elements for tools
		// and three for parts, which is why cost[2] is read only when the item is not a tool.
		Object[] cost = (Object[]) queryObject("select averageCost, standardCost" + (tool ? "" : ", lastOutDate") + " from "
				+ (tool ? "ToolInventory" : "PartInventory") + " where pk.partNumber = :PN and pk.partType = :PA", map);
		if (cost != null) {
			result.setAvgCost(nz((BigDecimal) cost[0]));
			result.setStdCost(nz((BigDecimal) cost[1]));
			if (!tool) {
				result.setLastOutDate((Date) cost[2]);
			}
		}
		// Locations are keyed by location name in the location order of the query.
		Map<String, PartOnhandAndCostResult> locates = new LinkedHashMap<String, PartOnhandAndCostResult>();
		BigDecimal total = BigDecimal.ZERO;
		for (Iterator it = queryWithOutOrderBy("select pk.location, onHandQuantity, averageCost from " + (tool ? "ToolOnhand" : "PartOnhand")
				+ " where pk.partNumber = :PN and pk.partType = :PA order by pk.location", map).iterator(); it.hasNext();) {
			Object[] row = (Object[]) it.next();
			BigDecimal qty = nz((BigDecimal) row[1]);
			// Every location adds to the total, even those not listed, so the total is always the
			// part's whole on hand over all its locations.
			total = total.add(qty);
			// With allLocations every location is listed; otherwise only those named by the
			// caller, e.g. only the negative ones.
			if (allLocations || locations.contains(row[0])) {
				PartOnhandAndCostResult locate = new PartOnhandAndCostResult();
				locate.setQty(qty);
				locate.setAvgCost(nz((BigDecimal) row[2]));
				// The average cost is the location's own, while the standard cost is the
				// part-level one copied onto each location.
				locate.setStdCost(result.getStdCost());
				locates.put((String) row[0], locate);
			}
		}
		result.setLocates(locates);
		result.setTotalOnhand(total);
		// The totals value the whole on hand at part-level costs: 3 on hand at an average cost of
		// 2.50 gives 7.50.
		result.setTotalAvgCost(total.multiply(result.getAvgCost()));
		result.setTotalStdCost(total.multiply(result.getStdCost()));
		return result;
	}

	/**
	 * Groups location rows (part key, location) into one on-hand row a part, in their order.
	 */
	private List<PartOnhandResult> toPartOnhandResults(List rows, boolean tool, boolean allLocations) throws DBAccessException {
		// Groups the rows by part key in the order each part is first seen, relying on PartPK
		// equality: rows (P1,A,L1), (P1,A,L2), (P2,A,L1) give P1 with [L1, L2] and P2 with [L1].
		LinkedHashMap<PartPK, List<String>> parts = new LinkedHashMap<PartPK, List<String>>();
		for (Iterator it = rows.iterator(); it.hasNext();) {
			Object[] row = (Object[]) it.next();
			PartPK pk = new PartPK((String) row[0], (String) row[1]);
			if (!parts.containsKey(pk)) {
				parts.put(pk, new ArrayList<String>());
			}
			parts.get(pk).add((String) row[2]);
		}
		List<PartOnhandResult> result = new ArrayList<PartOnhandResult>();
		for (Map.Entry<PartPK, List<String>> entry : parts.entrySet()) {
			// Each part then costs several queries in getPartOnhandResult (master, costs,
			// locations).
			result.add(getPartOnhandResult(entry.getKey(), tool, entry.getValue(), allLocations));
		}
		return result;
	}

	private String negativeOnhandWhere(String partFrom, String partTo, String partType, HashMap map) {
		// The part number bounds are inclusive text comparisons, so partFrom "A" and partTo "B"
		// keep "A1" but not "B1", which sorts after "B".
		String hql = " from PartOnhand where onHandQuantity < 0";
		if (BB2Util.isNotEmptyString(partFrom)) {
			hql += " and pk.partNumber >= :PFROM";
			map.put("PFROM", partFrom.trim());
		}
		if (BB2Util.isNotEmptyString(partTo)) {
			hql += " and pk.partNumber <= :PTO";
			map.put("PTO", partTo.trim());
		}
		if (isPartTypeGiven(partType)) {
			hql += " and pk.partType = :PA";
			map.put("PA", partType.trim());
		}
		return hql;
	}

	/**
	 * The parts whose number lies between partFrom and partTo and that stand negative in a location:
	 * one row a part, with its negative locations or, with listAllLocation, all of them.
	 */
	public List<PartOnhandResult> findNegativePartOnhandResults(String partFrom, String partTo, String partType, Boolean listAllLocation, int firstIndex, int maxLength) throws DBAccessException {
		HashMap map = new HashMap();
		String where = negativeOnhandWhere(partFrom, partTo, partType, map);
		// Paging runs over distinct parts, so firstIndex and maxLength count parts rather than
		// locations.
		List parts = queryWithOutOrderBy("select distinct pk.partNumber, pk.partType" + where + " order by pk.partNumber, pk.partType", map, firstIndex, maxLength);
		if (parts.isEmpty()) {
			return new ArrayList<PartOnhandResult>();
		}
		List rows = new ArrayList();
		for (Iterator it = parts.iterator(); it.hasNext();) {
			Object[] part = (Object[]) it.next();
			HashMap partMap = partMap(new PartPK((String) part[0], (String) part[1]));
			// A second query per part lists only its negative locations; these become the listed
			// locations unless every location is asked for.
			rows.addAll(queryWithOutOrderBy("select pk.partNumber, pk.partType, pk.location from PartOnhand where onHandQuantity < 0"
					+ " and pk.partNumber = :PN and pk.partType = :PA order by pk.location", partMap));
		}
		// A null listAllLocation is read as false.
		return toPartOnhandResults(rows, false, listAllLocation != null && listAllLocation.booleanValue());
	}

	public int getNegativePartOnhandResultsCount(String partFrom, String partTo, String partType) throws DBAccessException {
		HashMap map = new HashMap();
		// The count is the size of the full distinct part list, matching the unpaged rows of the
		// list method.
		return queryWithOutOrderBy("select distinct pk.partNumber, pk.partType" + negativeOnhandWhere(partFrom, partTo, partType, map), map).size();
	}

	private String onhandByLocateWhere(String partLocation, String partNumber, String partType, boolean tool, boolean onhandGTZero, HashMap map) {
		// "1=1" lets every optional filter start with " and".
		String hql = " from " + (tool ? "ToolOnhand" : "PartOnhand") + " where 1=1";
		if (BB2Util.isNotEmptyString(partLocation)) {
			hql += " and pk.location like :LOC";
			map.put("LOC", likeParam(partLocation));
		}
		if (BB2Util.isNotEmptyString(partNumber)) {
			hql += " and pk.partNumber like :PN";
			map.put("PN", likeParam(partNumber));
		}
		if (isPartTypeGiven(partType)) {
			hql += " and pk.partType = :PA";
			map.put("PA", partType.trim());
		}
		if (onhandGTZero) {
			hql += " and onHandQuantity > 0";
		}
		return hql;
	}

	/**
	 * The on hand of the locations starting with partLocation, one row a part; with
	 * listOtherLocations the part's other locations are listed too.
	 */
	public List<PartOnhandResult> findPartOnhandResultsByLocate(String partLocation, String partNumber, String partType, String partFrom, boolean onhandGTZero, boolean listOtherLocations, int firstIndex, int maxLength) throws DBAccessException {
		// Only a part source of TOOL ROOM, in any letter case, switches the query to ToolOnhand.
		boolean tool = "TOOL ROOM".equalsIgnoreCase(partFrom);
		HashMap map = new HashMap();
		String where = onhandByLocateWhere(partLocation, partNumber, partType, tool, onhandGTZero, map);
		// Paging runs over distinct parts that have at least one matching location.
		List parts = queryWithOutOrderBy("select distinct pk.partNumber, pk.partType" + where + " order by pk.partNumber, pk.partType", map, firstIndex, maxLength);
		List rows = new ArrayList();
		for (Iterator it = parts.iterator(); it.hasNext();) {
			Object[] part = (Object[]) it.next();
			HashMap partMap = new HashMap();
			// The where clause is rebuilt in a fresh map without the number and type filters, then
			// the exact part key is added, so only this part's locations that meet the location
			// prefix and on-hand filter come back.
			String partWhere = onhandByLocateWhere(partLocation, null, null, tool, onhandGTZero, partMap);
			partMap.putAll(partMap(new PartPK((String) part[0], (String) part[1])));
			rows.addAll(queryWithOutOrderBy("select pk.partNumber, pk.partType, pk.location" + partWhere
					+ " and pk.partNumber = :PN and pk.partType = :PA order by pk.location", partMap));
		}
		return toPartOnhandResults(rows, tool, listOtherLocations);
	}

	public int getPartOnhandResultsCountByLocate(String partLocation, String partNumber, String partType, String partFrom, boolean onhandGTZero) throws DBAccessException {
		HashMap map = new HashMap();
		return queryWithOutOrderBy("select distinct pk.partNumber, pk.partType"
				+ onhandByLocateWhere(partLocation, partNumber, partType, "TOOL ROOM".equalsIgnoreCase(partFrom), onhandGTZero, map), map).size();
	}

	/**
	 * The parts with a quantity on demand (onDemand) or on order, with their on hand and costs.
	 */
	public List<PartWithQtyListResult> findPartWithQtyListResults(boolean onDemand, int firstIndex, int maxLength) throws DBAccessException {
		// One column name is chosen and used in the select, the where clause and the totals, so a
		// row is listed only when that quantity is non-zero.
		String qty = onDemand ? "pt.onDemandQty" : "pt.onOrderQty";
		List<PartWithQtyListResult> result = new ArrayList<PartWithQtyListResult>();
		for (Iterator it = queryWithOutOrderBy("select pt.pk, ps.description, pt.onhand, " + qty + ", pt.averageCost, pt.standardCost, pt.listPrice"
				+ " from PartInventory pt, Part ps where ps.pk.partNumber = pt.pk.partNumber and ps.pk.partType = pt.pk.partType"
				+ " and " + qty + " <> 0 order by pt.pk.partNumber, pt.pk.partType", null, firstIndex, maxLength).iterator(); it.hasNext();) {
			Object[] row = (Object[]) it.next();
			PartWithQtyListResult item = new PartWithQtyListResult();
			item.setPartPk((PartPK) row[0]);
			item.setPartFrom("INVENTORY");
			item.setDescription((String) row[1]);
			item.setOnHand(nz((BigDecimal) row[2]));
			item.setQty(nz((BigDecimal) row[3]));
			item.setAvgCost(nz((BigDecimal) row[4]));
			item.setStdCost(nz((BigDecimal) row[5]));
			item.setListPrice(nz((BigDecimal) row[6]));
			// The totals value the chosen quantity, not the on hand: 4 on demand at an average
			// cost of 2 gives 8.
			item.setTotalAvgCost(item.getQty().multiply(item.getAvgCost()));
			item.setTotalStdCost(item.getQty().multiply(item.getStdCost()));
			result.add(item);
		}
		return result;
	}

	public int getPartWithQtyListResultsCount(boolean onDemand) throws DBAccessException {
		return getCount("select count(*) from PartInventory pt, Part ps where ps.pk.partNumber = pt.pk.partNumber and ps.pk.partType = pt.pk.partType and "
				+ (onDemand ? "pt.onDemandQty" : "pt.onOrderQty") + " <> 0", new HashMap());
	}

	/**
	 * The worth of all quantities on demand (onDemand) or on order, at average and at standard cost.
	 */
	public BB2DoubleCost getPartWithQtyTotalAmount(boolean onDemand) throws DBAccessException {
		String qty = onDemand ? "onDemandQty" : "onOrderQty";
		// When the query yields no row, both costs stay at BB2DoubleCost's defaults; otherwise a
		// null sum becomes zero.
		Object[] row = (Object[]) queryObject("select sum(" + qty + " * averageCost), sum(" + qty + " * standardCost) from PartInventory where " + qty + " <> 0", new HashMap());
		return row == null ? new BB2DoubleCost() : new BB2DoubleCost(nz((BigDecimal) row[0]), nz((BigDecimal) row[1]));
	}

	private String highUsageWhere() {
		// Counts only positive outgoing moves of INVENTORY parts between the dates highUsageMap
		// puts in the map.
		return " from LogInventory where partFrom = 'INVENTORY' and lastChangeDate >= :FDATE and lastChangeDate <= :TDATE and outQty > 0";
	}

	private HashMap highUsageMap() {
		HashMap map = new HashMap();
		Date now = new Date();
		// The range runs from the first day of the current year to the end of its last day,
		// computed anew on each call.
		map.put("FDATE", BB2Util.getYearFirstDate(now));
		map.put("TDATE", BB2Util.getDateWithMaxTime(BB2Util.getYearLastDate(now)));
		return map;
	}

	/**
	 * The parts issued this year, the most used first: the year's quantity and that of each quarter.
	 */
	public List<HighUsagePartResult> findHighUsagePartResults(int firstIndex, int maxLength) throws DBAccessException {
		HashMap map = highUsageMap();
		List<HighUsagePartResult> result = new ArrayList<HighUsagePartResult>();
		for (Iterator it = queryWithOutOrderBy("select partNumber, partType, sum(outQty)" + highUsageWhere()
				+ " group by partNumber, partType order by sum(outQty) desc, partNumber, partType", map, firstIndex, maxLength).iterator(); it.hasNext();) {
			Object[] row = (Object[]) it.next();
			HighUsagePartResult item = new HighUsagePartResult();
			PartPK pk = new PartPK((String) row[0], (String) row[1]);
			item.setPart(new BB2Part(pk, "INVENTORY"));
			item.setYtrQty(nz((BigDecimal) row[2]));
			BigDecimal[] quarters = new BigDecimal[4];
			Date first = (Date) map.get("FDATE");
			for (int i = 0; i < 4; i++) {
				HashMap partMap = partMap(pk);
				// Quarter i runs from 3i to 3i + 3 months after the year's first day; the upper
				// bound is exclusive, so a move exactly on a boundary lands in one quarter only.
				// For i = 1 that is the fourth to the sixth month.
				partMap.put("FDATE", BB2Util.getDateAfter(first, i * 3, Calendar.MONTH));
				partMap.put("TDATE", BB2Util.getDateAfter(first, i * 3 + 3, Calendar.MONTH));
				quarters[i] = nz((BigDecimal) queryObject("select sum(outQty) from LogInventory where partFrom = 'INVENTORY'"
						+ " and lastChangeDate >= :FDATE and lastChangeDate < :TDATE and outQty > 0 and partNumber = :PN and partType = :PA", partMap));
			}
			item.setQtr1Qty(quarters[0]);
			item.setQtr2Qty(quarters[1]);
			item.setQtr3Qty(quarters[2]);
			item.setQtr4Qty(quarters[3]);
			// The description comes from the part master and stays null when no row exists.
			item.setDescription((String) queryObject("select description from Part where pk.partNumber = :PN and pk.partType = :PA", partMap(pk)));
			result.add(item);
		}
		return result;
	}

	public int getHighUsagePartResultsCount() throws DBAccessException {
		// The count is the number of grouped part rows for the same year.
		return queryWithOutOrderBy("select partNumber, partType" + highUsageWhere() + " group by partNumber, partType", highUsageMap()).size();
	}

	private String onhandAuditWhere(String partNumber, String partType, HashMap map) {
		// Compares the part-level on hand with the sum over its locations; coalesce turns a part
		// with no location rows into 0, so a part with 5 on hand and no locations is listed.
		String hql = " from PartInventory pt, Part ps where ps.pk.partNumber = pt.pk.partNumber and ps.pk.partType = pt.pk.partType"
				+ " and pt.onhand <> (select coalesce(sum(po.onHandQuantity), 0) from PartOnhand po"
				+ " where po.pk.partNumber = pt.pk.partNumber and po.pk.partType = pt.pk.partType)";
		if (BB2Util.isNotEmptyString(partNumber)) {
			hql += " and pt.pk.partNumber like :PN";
			map.put("PN", likeParam(partNumber));
		}
		if (isPartTypeGiven(partType)) {
			hql += " and pt.pk.partType = :PA";
			map.put("PA", partType.trim());
		}
		return hql;
	}

	/**
	 * The parts whose on hand differs from the sum of their locations: onhandQty is the part's,
	 * auditOnhandQty that of the locations.
	 */
	public List<AuditOnDemandResult> findAllOnHandAudit(String partNumber, String partType, int firstIndex, int maxLength) throws DBAccessException {
		HashMap map = new HashMap();
		List<AuditOnDemandResult> result = new ArrayList<AuditOnDemandResult>();
		for (Iterator it = queryWithOutOrderBy("select pt.pk, ps.description, pt.onhand" + onhandAuditWhere(partNumber, partType, map)
				+ " order by pt.pk.partNumber, pt.pk.partType", map, firstIndex, maxLength).iterator(); it.hasNext();) {
			Object[] row = (Object[]) it.next();
			AuditOnDemandResult item = new AuditOnDemandResult();
			PartPK pk = (PartPK) row[0];
			item.setPartPk(pk);
			item.setDescription((String) row[1]);
			item.setOnhandQty(nz((BigDecimal) row[2]));
			// The audit figure is recomputed here from the location rows, while onhandQty is the
			// part-level value from the query.
			item.setAuditOnhandQty(getTotalOnhand(pk, false));
			result.add(item);
		}
		return result;
	}

	public int getAllOnHandAuditCount(String partNumber, String partType) throws DBAccessException {
		HashMap map = new HashMap();
		return getCount("select count(*)" + onhandAuditWhere(partNumber, partType, map), map);
	}

	/**
	 * Sets the on hand of every part to the sum of its locations.
	 */
	public void auditAllOnHand() throws DBAccessException {
		HashMap map = new HashMap();
		// A single-column select yields PartPK objects directly rather than Object arrays.
		for (Iterator it = queryWithOutOrderBy("select pt.pk" + onhandAuditWhere(null, null, map), map).iterator(); it.hasNext();) {
			PartPK pk = (PartPK) it.next();
			HashMap partMap = partMap(pk);
			// getTotalOnhand turns a part without locations into 0, so such a part's on hand is
			// set to zero.
			partMap.put("QTY", getTotalOnhand(pk, false));
			updateByHql("update PartInventory set onhand = :QTY where pk.partNumber = :PN and pk.partType = :PA", partMap);
		}
	}

	/**
	 * The part's latest inventory adjustment, null when it has none.
	 */
	public InventoryAdjustmentVO getLastInventoryAdjustment(BB2Part part) throws DBAccessException {
		// Descending counted date with a page of one row returns only the latest adjustment.
		List list = queryWithOutOrderBy("from InventoryAdjustment where partNumber = :PN and partType = :PA and partFrom = :PF order by countedDate desc",
				partMap(part), 0, 1);
		return list.isEmpty() ? null : (InventoryAdjustmentVO) PVFactory.getInstance().getVOList(list).get(0);
	}

	/**
	 * The part's boxes packed on the open proforma invoices, not yet shipped.
	 */
	public ArrayList<BB2PartInSipItemResult> findPartInSipItems(BB2Part part) throws DBAccessException {
		ArrayList<BB2PartInSipItemResult> result = new ArrayList<BB2PartInSipItemResult>();
		// Joins each packing box item to its proforma invoice, kept only when OPEN, and to its
		// sales order item for the delivery date.
		for (Iterator it = queryWithOutOrderBy("select pbi.pk, pbi.quantity, pbi.customerId, soi.deliveryDate from PackingBoxItem pbi, ProformaInvoice pf, SalesOrderItem soi"
				+ " where pf.pfInvoiceNumber = pbi.pk.pfInvoiceNumber and pf.status = 'OPEN' and soi.pk.salesOrderNumber = pbi.pk.salesOrderNumber"
				+ " and soi.pk.salesOrderItemNumber = pbi.pk.salesOrderItemNumber and pbi.partNumber = :PN and pbi.partType = :PA and pbi.partFrom = :PF"
				+ " order by pbi.pk.pfInvoiceNumber, pbi.pk.packingBoxNumber", partMap(part)).iterator(); it.hasNext();) {
			Object[] row = (Object[]) it.next();
			BB2PartInSipItemResult item = new BB2PartInSipItemResult();
			item.setPackBoxItemPk((PackingBoxItemPK) row[0]);
			item.setQtyInSip(nz((BigDecimal) row[1]));
			item.setCustomerId((String) row[2]);
			item.setDeliveryDate((Date) row[3]);
			result.add(item);
		}
		return result;
	}

	/**
	 * The part's boxes shipped by the vendors on the proforma receivers and not yet received.
	 */
	public ArrayList<BB2PartInSitItemResult> findPartInSitItems(BB2Part part) throws DBAccessException {
		ArrayList<BB2PartInSitItemResult> result = new ArrayList<BB2PartInSitItemResult>();
		// A box item counts as not received when its status is null or anything other than
		// RECEIVED.
		for (Iterator it = queryWithOutOrderBy("select pbi.pk, pbi.quantity, pbi.vendorId, poi.dateRequired, pr.arrivalDate from PrPackingBoxItem pbi, PfReceiver pr, PurchaseOrderItem poi"
				+ " where pr.pfReceiverNumber = pbi.pk.pfReceiverNumber and poi.pk.purchaseOrderNumber = pbi.pk.purchaseOrderNumber"
				+ " and poi.pk.purchaseOrderItemNumber = pbi.pk.purchaseOrderItemNumber and (pbi.status is null or pbi.status <> 'RECEIVED')"
				+ " and pbi.partNumber = :PN and pbi.partType = :PA and pbi.partFrom = :PF order by pbi.pk.pfReceiverNumber, pbi.pk.packingBoxNumber",
				partMap(part)).iterator(); it.hasNext();) {
			Object[] row = (Object[]) it.next();
			BB2PartInSitItemResult item = new BB2PartInSitItemResult();
			item.setPackBoxItemPk((PrPackingBoxItemPK) row[0]);
			item.setQtyInSit(nz((BigDecimal) row[1]));
			item.setVendorId((String) row[2]);
			item.setDeliveryDate((Date) row[3]);
			item.setArrivalDate((Date) row[4]);
			result.add(item);
		}
		return result;
	}

	private static BigDecimal nz(BigDecimal value) {
		// Maps a null quantity or cost to zero so sums and products below never meet null.
		return value == null ? BigDecimal.ZERO : value;
	}

	private static boolean isTool(BB2Part part) {
		// A part source of TOOL ROOM in any letter case selects the tool tables; every other
		// source uses the part tables.
		return "TOOL ROOM".equalsIgnoreCase(part.getPartFrom());
	}

	private static HashMap partMap(PartPK pk) {
		// PN and PA are the parameter names every part query in this class uses for part number
		// and part type.
		HashMap map = new HashMap();
		map.put("PN", pk.getPartNumber());
		map.put("PA", pk.getPartType());
		return map;
	}

	private static HashMap partMap(BB2Part part) {
		HashMap map = partMap(part.getPartPk());
		// Adds the part source as PF; the not-set-up demand query removes it again because its HQL
		// names no :PF.
		map.put("PF", part.getPartFrom());
		return map;
	}

	// ---------------------------------------------------------------- inventory records

	public boolean isInventoryExist(BB2Part part) throws DBAccessException {
		// Checks the tool or part inventory row by number and type only; the part source just
		// picks the entity.
		return isExist("select count(*) from " + (isTool(part) ? "ToolInventory" : "PartInventory")
				+ " where pk.partNumber = :PN and pk.partType = :PA", partMap(part.getPartPk()));
	}

	public Object addPartInventory(BB2Part part) throws DBAccessException {
		if (isTool(part)) {
			// Tools get their inventory row from ToolDao and every other source from PartDao, both
			// under this account.
			return new ToolDao(getBB2Account()).addToolInventory(part.getPartPk());
		}
		return new PartDao(getBB2Account()).addPartInventory(part.getPartPk());
	}

	// ---------------------------------------------------------------- on hand by location

	public boolean isPartOnhandExistent(PartOnhandPK pk) throws DBAccessException {
		// Existence is decided by whether the lookup finds a row.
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
		// The value object is converted to its persistent object, and needFilter is handed on to
		// the base add.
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
		// Removes all location rows of the part in one statement, whatever their quantity.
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
		// Locations come ordered by name and are converted to value objects.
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
			// The prefix is trimmed and matched as a LIKE prefix.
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
			// Each element is a two-item array: the location key first, then the row's custom
			// properties.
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
		// A LinkedHashMap keeps location order, although the declared type is HashMap.
		HashMap<String, BigDecimal> result = new LinkedHashMap<String, BigDecimal>();
		for (Iterator it = queryWithOutOrderBy("select pk.location, onHandQuantity from " + (isTool(part) ? "ToolOnhand" : "PartOnhand")
				+ " where pk.partNumber = :PN and pk.partType = :PA order by pk.location", partMap(part.getPartPk())).iterator(); it.hasNext();) {
			Object[] row = (Object[]) it.next();
			// A null quantity is stored as zero.
			result.put((String) row[0], nz((BigDecimal) row[1]));
		}
		return result;
	}

	/**
	 * Average cost of each location of the part.
	 */
	public Map<String, BigDecimal> getPartLocationCost(PartPK pk) throws DBAccessException {
		// Treats the key as an INVENTORY part, so the part location rows are read.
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
		// Joins the location names in location order, e.g. A1 and B2 give "A1,B2"; a part without
		// locations gives "".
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
		// Takes the top location by name among those with stock: with A1 at 0, B2 at 5 and C3 at 7
		// it is B2; with every location at zero the second query falls back to A1.
		String location = (String) queryObject("select pk.location from " + entity
				+ " where pk.partNumber = :PN and pk.partType = :PA and onHandQuantity > 0 order by pk.location", partMap(part.getPartPk()));
		if (location == null) {
			location = (String) queryObject("select pk.location from " + entity
					+ " where pk.partNumber = :PN and pk.partType = :PA order by pk.location", partMap(part.getPartPk()));
		}
		// Callers always get a string, "" when the part has no location at all.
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
		// Sums the part's location rows; with a prefix only locations starting with it count.
		String hql = "select sum(onHandQuantity) from " + (isTool ? "ToolOnhand" : "PartOnhand") + " where pk.partNumber = :PN and pk.partType = :PA";
		if (BB2Util.isNotEmptyString(locationPrefix)) {
			hql += " and pk.location like :LOC";
			map.put("LOC", locationPrefix.trim() + "%");
		}
		// An empty sum (no location rows) becomes zero.
		return nz((BigDecimal) queryObject(hql, map));
	}

	public BigDecimal getPartOnhandByLocate(String locationPrefix, String partNumber, String partType, boolean isPart) throws DBAccessException {
		// isPart is negated because getTotalOnhand takes a tool flag.
		return getTotalOnhand(new PartPK(partNumber, partType), !isPart, locationPrefix);
	}

	/**
	 * The part with its inventory figures and its locations.
	 */
	public PartWithOnhandDetailInfoResult getPartOnhandDetailInfoByPartPk(BB2Part part) throws DBAccessException {
		PartWithOnhandDetailInfoResult r = new PartWithOnhandDetailInfoResult();
		// Descriptive fields come from the tool or part DAO's basic info and stay unset when it
		// returns null.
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
		// Min, max and usage figures come from the tool or part inventory row, when there is one.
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
			// The traceable level is read only for parts, from the part master.
			bb.access.po.Part po = partDao.getPartPoByPk(part.getPartPk());
			if (po != null) {
				r.setTraceableLevel(po.getTraceableLevel());
			}
		}
		// The total and the per-location details are read from the location rows, whatever the
		// inventory row holds.
		r.setTotalOnhand(getTotalOnhand(part));
		r.setDetails(findBB2PartOnhandByPart(part));
		return r;
	}

	/**
	 * Spreads each part's average cost to its locations, for costs kept per warehouse.
	 */
	public void initAvgCost() throws DBAccessException {
		// Each location row of a part gets the part's average cost through a correlated subquery.
		updateByHql("update PartOnhand o set o.averageCost = (select pt.averageCost from PartInventory pt "
				+ " where pt.pk.partNumber = o.pk.partNumber and pt.pk.partType = o.pk.partType)", new HashMap());
		// The same is done for tool locations from ToolInventory.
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
		// Counts all warehouses, so it matches the unfiltered list above.
		return getCount("select count(*) from Warehouse", new HashMap());
	}

	// ---------------------------------------------------------------- on order and on demand

	/**
	 * Adds the item's quantity still to come to the part's on-order.
	 */
	public void addPartOnOder(PurchaseOrderItemVO item) throws DBAccessException {
		// Only what is still to come is added: 100 ordered and 30 received adds 70.
		new PartDao(getBB2Account()).addPartOnOrderQty(new PartPK(item.getPartNumber(), item.getPartType()),
				nz(item.getQuantityOrdered()).subtract(nz(item.getQuantityReceived())));
	}

	public void addPartOnOder(WorkOrderItemVO item) throws DBAccessException {
		// For a work order item the remainder is the quantity not yet assembled: 50 with 20
		// assembled adds 30.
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
		// Subtracts the same remainder that addToolOnOder adds for a purchase order item.
		subtractToolOnOder(new PartPK(item.getPartNumber(), item.getPartType()),
				nz(item.getQuantityOrdered()).subtract(nz(item.getQuantityReceived())));
	}

	private static String dateTo(String property, Date toDate, HashMap map) {
		// Without a to-date no filter is added and the map is left untouched.
		if (toDate == null) {
			return "";
		}
		// The bound is the end of the to-date's day, so items due any time on that day are
		// included.
		map.put("TDATE", BB2Util.getDateWithMaxTime(toDate));
		return " and " + property + " <= :TDATE";
	}

	/**
	 * OPEN: items of orders that are approved and not closed; any other status: items of orders
	 * in that status.
	 */
	private static String orderStatus(String alias, String status, HashMap map) {
		// A null status or OPEN keeps orders in any status but the four listed; no parameter is
		// added.
		if (status == null || "OPEN".equalsIgnoreCase(status)) {
			return " and " + alias + ".status not in ('CLOSED', 'CANCELLED', 'NOT APPROVED', 'NOT REVIEWED')";
		}
		// Any other status is matched exactly and put in the map under STATUS.
		map.put("STATUS", status);
		return " and " + alias + ".status = :STATUS";
	}

	public ArrayList<PurchaseOrderOnOrderResult> findPurchaseOrderOnOrderResult(BB2Part part, Date toDate, String status) throws DBAccessException {
		HashMap map = partMap(part);
		// Keeps items that are not closed or cancelled and still have quantity to receive, ordered
		// by required date.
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
			// On order is ordered minus received: 100 ordered, 30 received gives 70.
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
		// Keeps work order items that are not closed or cancelled and not fully assembled.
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
			// The work order's vendor id fills the generic id field.
			r.setId(wo.getVendorId());
			r.setShipToId(wo.getShipToId());
			r.setStartDate(woi.getStartDate());
			r.setDeliveryDate(woi.getDateRequired());
			// The arrive date comes from the item's actual date.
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
		// Keeps receiver rows that still have quantity to receive back from the disassembly.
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
			// The disassemble order and item numbers are packed into a WorkOrderItemPK so these
			// rows fit the work order on-order list.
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
		// A swap item is on order while less has been received back than was shipped.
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
			// On order is shipped minus received: 5 shipped and 2 received gives 3.
			r.setQuantityOnOrder(nz(item.getShippedQty()).subtract(nz(item.getReceivedQty())));
			r.setVendorId(((bb.access.po.SwapShipper) row[1]).getVendorId());
			r.setShippedDate(item.getShippedDate());
			result.add(r);
		}
		return result;
	}

	private String customerFilter(String alias, String customerId, HashMap map) {
		// An empty customer id adds no filter and no parameter.
		if (!BB2Util.isNotEmptyString(customerId)) {
			return "";
		}
		map.put("CUST", customerId.trim());
		return " and " + alias + ".customerId = :CUST";
	}

	private ArrayList salesOrderDemand(BB2Part part, String customerId, Date toDate, String status, boolean orphaned) throws DBAccessException {
		HashMap map = partMap(part);
		// Keeps sales order items that are not closed or cancelled and not fully shipped.
		String hql = "select soi, so from SalesOrderItem soi, SalesOrder so where soi.pk.salesOrderNumber = so.salesOrderNumber "
				+ " and soi.partNumber = :PN and soi.partType = :PA and soi.partFrom = :PF and soi.status not in ('CLOSED', 'CANCELLED') "
				+ " and soi.quantityShipped < soi.quantityOrdered" + orderStatus("so", status, map)
				+ customerFilter("so", customerId, map) + dateTo("soi.deliveryDate", toDate, map);
		// Orphaned items are those no Refdoc row points to by sales order and item number.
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
			// Orphaned rows use the subclass so they can also carry the quantity not shipped.
			SalesOrderOnDemandResult r = orphaned ? new SalesOrderOrphanedResult() : new SalesOrderOnDemandResult();
			r.setPartPk(part.getPartPk());
			r.setPartFrom(part.getPartFrom());
			r.setSalesOrderItemPk(soi.getPk());
			r.setDescription(soi.getSalesItemDescription());
			r.setQuantityOrdered(soi.getQuantityOrdered());
			r.setQuantityShipped(soi.getQuantityShipped());
			// On demand is ordered minus shipped minus ship-in-process, never below zero: 10
			// ordered, 3 shipped and 9 in SIP gives −2, stored as 0.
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
			// Each row costs one more query for the part's location quantities.
			r.setLocations(getLocationOnhand(part));
			// Only orphaned rows carry the quantity not shipped, which is ordered minus shipped
			// with the SIP quantity not taken off.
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
		// The sales order status is fixed to OPEN and every customer is considered when customerId
		// is empty.
		return salesOrderDemand(part, customerId, toDate, "OPEN", true);
	}

	public ArrayList<WorkOrderOnDemandResult> findWorkOrderOnDemandResult(BB2Part part, String customerId, Date toDate) throws DBAccessException {
		// This overload leaves the planned scrap out of the demand.
		return findWorkOrderOnDemandResult(part, customerId, toDate, false);
	}

	/**
	 * Parts still to be issued to open work order items; with includeScrap the planned scrap
	 * quantity counts in the demand.
	 */
	public ArrayList<WorkOrderOnDemandResult> findWorkOrderOnDemandResult(BB2Part part, String customerId, Date toDate, boolean includeScrap) throws DBAccessException {
		HashMap map = partMap(part);
		// Joins each setup item to its work order item and work order; the work order status
		// filter is always the OPEN one, and the to-date applies to the item's start date.
		String hql = "select wois, woi, wo from WorkOrderItemIssue wois, WorkOrderItem woi, WorkOrder wo "
				+ " where wois.pk.workOrderNumber = woi.pk.workOrderNumber and wois.pk.workOrderItemNumber = woi.pk.workOrderItemNumber "
				+ " and woi.pk.workOrderNumber = wo.workOrderNumber and wois.partNumber = :PN and wois.partType = :PA and wois.partFrom = :PF "
				+ " and woi.status not in ('CLOSED', 'CANCELLED')" + orderStatus("wo", "OPEN", map) + dateTo("woi.startDate", toDate, map);
		// The customer id is matched against the work order's ship-to id.
		if (BB2Util.isNotEmptyString(customerId)) {
			hql += " and wo.shipToId = :CUST";
			map.put("CUST", customerId.trim());
		}
		ArrayList<WorkOrderOnDemandResult> result = new ArrayList<WorkOrderOnDemandResult>();
		for (Iterator it = queryWithOutOrderBy(hql + " order by woi.startDate", map).iterator(); it.hasNext();) {
			Object[] row = (Object[]) it.next();
			bb.access.po.WorkOrderItemIssue wois = (bb.access.po.WorkOrderItemIssue) row[0];
			bb.access.po.WorkOrderItem woi = (bb.access.po.WorkOrderItem) row[1];
			// With 20 set up, 2 scrap and 21 issued, the demand is 20 − 21 = −1 without scrap and
			// 22 − 21 = 1 with it.
			BigDecimal demanded = nz(wois.getQuantity()).add(includeScrap ? nz(wois.getScrapQty()) : BigDecimal.ZERO);
			BigDecimal onDemand = demanded.subtract(nz(wois.getIssueQuantity()));
			// Items already fully issued, or over-issued, are left out of the list.
			if (onDemand.signum() <= 0) {
				continue;
			}
			WorkOrderOnDemandResult r = new WorkOrderOnDemandResult();
			// The work order fields are filled the same way as for not-set-up rows.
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
		// Not assembled is the item quantity minus the assembled quantity.
		r.setQuantityNotAsm(nz(woi.getQuantity()).subtract(nz(woi.getQuantityAsm())));
		r.setRefDoc2(woi.getReferenceDoc2());
		r.setId(wo.getVendorId());
		r.setStartDate(woi.getStartDate());
		r.setDeliveryDate(woi.getDateRequired());
		r.setArriveDate(woi.getActual());
		r.setDelayDays(woi.getDelayDays());
		// Each row costs one more query for the part's location quantities.
		r.setLocations(getLocationOnhand(part));
	}

	/**
	 * Demand for the part from open work order items whose part detail is not set up yet: the
	 * part's quantity in the bill of the item's part, for the quantity still to be made.
	 */
	public ArrayList findWorkOrderNotSetupOnDemandResult(BB2Part part, String customerId, Date toDate) throws DBAccessException {
		HashMap map = partMap(part);
		// Bill items are matched where the bill is the work order item's own part, so the part
		// must appear in that bill.
		String hql = "select bi.partQuantity, woi, wo from BillItem bi, WorkOrderItem woi, WorkOrder wo "
				+ " where bi.pk.billNumber = woi.partNumber and bi.pk.billType = woi.partType and woi.pk.workOrderNumber = wo.workOrderNumber "
				+ " and bi.partNumber = :PN and bi.partType = :PA and woi.status not in ('CLOSED', 'CANCELLED')"
				+ orderStatus("wo", "OPEN", map) + dateTo("woi.startDate", toDate, map)
				+ " and not exists (select wois.pk from WorkOrderItemIssue wois where wois.pk.workOrderNumber = woi.pk.workOrderNumber "
				+ " and wois.pk.workOrderItemNumber = woi.pk.workOrderItemNumber)";
		// This query names no :PF, so the part source is taken out of the parameters.
		map.remove("PF");
		if (BB2Util.isNotEmptyString(customerId)) {
			hql += " and wo.shipToId = :CUST";
			map.put("CUST", customerId.trim());
		}
		ArrayList result = new ArrayList();
		for (Iterator it = queryWithOutOrderBy(hql, map).iterator(); it.hasNext();) {
			Object[] row = (Object[]) it.next();
			bb.access.po.WorkOrderItem woi = (bb.access.po.WorkOrderItem) row[1];
			// The bill quantity is converted through its string form, whatever numeric type it
			// maps to; null counts as zero.
			BigDecimal per = row[0] == null ? BigDecimal.ZERO : new BigDecimal(row[0].toString());
			WorkOrderNotSetupResult r = new WorkOrderNotSetupResult();
			fillWorkOrderDemand(r, part, woi, (bb.access.po.WorkOrder) row[2]);
			// Demand is the bill quantity times the quantity not yet made: 2 per unit with 10
			// ordered and 4 assembled gives 12.
			BigDecimal demand = per.multiply(nz(woi.getQuantity()).subtract(nz(woi.getQuantityAsm())));
			r.setQuantityDemanded(demand);
			// Nothing can have been issued to an item without setup, so issued is zero and the
			// whole demand is on demand.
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
		// Keeps disassemble items that are not closed or cancelled and not fully shipped into the
		// disassembly.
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
			// On demand is quantity minus shipped: 8 with 3 shipped gives 5.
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
		// Only the item status is filtered here; the picking header has no status condition.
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
			// On demand is quantity minus issued.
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
		// Every list is asked for with no to-date. Orphaned sales rows are OPEN sales items with
		// no Refdoc, so they also appear in the sales order demand list.
		result.setPurchaseOrderOnOrderResult(findPurchaseOrderOnOrderResult(part, null, "OPEN"));
		result.setWorkOrderOnOrderResult(findWorkOrderOnOrderResult(part, null, "OPEN"));
		// The null arguments select the overload that leaves planned scrap out.
		result.setWorkOrderOnDemandResult(findWorkOrderOnDemandResult(part, null, null));
		result.setSalesOrderOnDemandResult(findSalesOrderOnDemandResult(part, null, null, "OPEN"));
		result.setSalesOrderOrphanedResult(findSalesOrderOrphanedResult(part, null, null));
		return result;
	}

	/**
	 * Picks each row's on-demand or on-order quantity by its runtime type; orphaned rows count
	 * through their sales order superclass and not-set-up rows through WorkOrderOnDemandResult.
	 * Rows of other types add nothing.
	 */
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
		// Sums sales, work order (without scrap), nonproductive and disassemble demand; the demand
		// of not-set-up work orders is not part of this total.
		return sum(findSalesOrderOnDemandResult(part, null, null, "OPEN"), null)
				.add(sum(findWorkOrderOnDemandResult(part, null, null, false), null))
				.add(sum(findNonproductivePickingOnDemandResult(part, null, null), null))
				.add(sum(findDisassembleWorkOrderOnDemandResult(part, null, null, "OPEN"), null));
	}

	/**
	 * The part's demand from the open orders, the planned scrap of work orders included.
	 */
	public BigDecimal getSumOfOnDemandWithScrapQty(BB2Part part) throws DBAccessException {
		// The only difference from getSumOfOnDemand is that work order demand includes the planned
		// scrap.
		return sum(findSalesOrderOnDemandResult(part, null, null, "OPEN"), null)
				.add(sum(findWorkOrderOnDemandResult(part, null, null, true), null))
				.add(sum(findNonproductivePickingOnDemandResult(part, null, null), null))
				.add(sum(findDisassembleWorkOrderOnDemandResult(part, null, null, "OPEN"), null));
	}

	public BigDecimal getTotalOnDemand(PartPK pk, boolean isTool) throws DBAccessException {
		// The tool flag decides the part source the demand queries match on.
		return getSumOfOnDemand(new BB2Part(pk, isTool ? "TOOL ROOM" : "INVENTORY"));
	}

	/**
	 * The part's supply from the open orders.
	 */
	public BigDecimal getSumOfOnOrder(BB2Part part) throws DBAccessException {
		// Sums the remaining quantities of open purchase, work, swap and disassemble orders.
		return sum(findPurchaseOrderOnOrderResult(part, null, "OPEN"), null)
				.add(sum(findWorkOrderOnOrderResult(part, null, "OPEN"), null))
				.add(sum(findSwapShipperOnOrderResult(part, null, "OPEN"), null))
				.add(sum(findDisassembleWorkOrderOnOrderResult(part, null, "OPEN"), null));
	}

	/**
	 * The part's quantity shipped but not yet received over the open transfer orders.
	 */
	public BigDecimal getSumOfInSTO(BB2Part part) throws DBAccessException {
		// Sums shipped minus received over the part's transfer items that are not closed or
		// cancelled; no rows give zero.
		return nz((BigDecimal) queryObject("select sum(i.shippedQty - i.receivedQty) from TransferOrderItem i "
				+ " where i.partNumber = :PN and i.partType = :PA and i.partFrom = :PF and i.status not in ('CLOSED', 'CANCELLED')", partMap(part)));
	}

	/**
	 * The part's quantity issued into the open work order items.
	 */
	public BigDecimal getPartInWipQty(BB2Part part) throws DBAccessException {
		// Sums issued quantities only for work order items that are not closed or cancelled.
		return nz((BigDecimal) queryObject("select sum(wois.issueQuantity) from WorkOrderItemIssue wois, WorkOrderItem woi "
				+ " where wois.pk.workOrderNumber = woi.pk.workOrderNumber and wois.pk.workOrderItemNumber = woi.pk.workOrderItemNumber "
				+ " and wois.partNumber = :PN and wois.partType = :PA and wois.partFrom = :PF and woi.status not in ('CLOSED', 'CANCELLED')",
				partMap(part)));
	}

	/**
	 * The part's quantity put into ship-in-process by the open proforma receivers.
	 */
	public BigDecimal getTotalInSipOfPFByPart(BB2Part part, BigDecimal sip) throws DBAccessException {
		// The sum is not passed through nz, so callers get null when no item matches.
		return (BigDecimal) queryObject("select sum(i.qtyShipped - i.qtyReceived) from PfReceiverItem i where i.partNumber = :PN "
				+ " and i.partType = :PA and i.partFrom = :PF and i.status not in ('CLOSED', 'CANCELLED')", partMap(part));
	}

	/**
	 * The part's quantity moved out of stock since the date.
	 */
	public BigDecimal getSumOfUsage(BB2Part part, Date fromDate) throws DBAccessException {
		// The from-date is inclusive and there is no upper bound, so usage runs up to now.
		HashMap map = partMap(part);
		map.put("FDATE", fromDate);
		return nz((BigDecimal) queryObject("select sum(outQty) from LogInventory where partNumber = :PN and partType = :PA "
				+ " and partFrom = :PF and lastChangeDate >= :FDATE", map));
	}

	private LinkedHashMap<PartPK, BigDecimal> inventoryMap(String property) throws DBAccessException {
		LinkedHashMap<PartPK, BigDecimal> result = new LinkedHashMap<PartPK, BigDecimal>();
		// Only parts with a non-zero value are returned, ordered by part number; a part missing
		// from the map stands for zero.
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
		// Only INVENTORY moves count, summed per part from the date on.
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
		// The LinkedHashSet keeps the part number order of the usage map.
		return new LinkedHashSet(getAllUsageMap(fromDate).keySet());
	}

	/**
	 * Last date each matching part was moved out of (isOut) or into stock since the date.
	 */
	public LinkedHashMap countLastDate(String pnLike, String partType, Date fromDate, boolean isOut) throws DBAccessException {
		HashMap map = new HashMap();
		// isOut chooses whether the outgoing or the incoming quantity must be positive.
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
			// Each value is the latest change date of the part's matching moves.
			result.put(new PartPK((String) row[0], (String) row[1]), row[2]);
		}
		return result;
	}

	/**
	 * The parts with open demand, with their inventory figures; compressSuffix folds part
	 * numbers that differ only after a "-" into one row.
	 */
	public Collection<BB2PartOnDemandListResult> findBB2PartOnDemandListResultForPart(boolean compressSuffix, int firstIndex, int maxLength) throws DBAccessException {
		// Paging applies to part rows before folding, so with compressSuffix a page can hold fewer
		// rows than maxLength.
		List list = query("select ps, pt from Part ps, PartInventory pt where ps.pk.partNumber = pt.pk.partNumber "
				+ " and ps.pk.partType = pt.pk.partType and pt.onDemandQty > 0", new HashMap(), firstIndex, maxLength);
		Map<String, BB2PartOnDemandListResult> rows = new LinkedHashMap<String, BB2PartOnDemandListResult>();
		for (Iterator it = list.iterator(); it.hasNext();) {
			Object[] row = (Object[]) it.next();
			bb.access.po.Part ps = (bb.access.po.Part) row[0];
			PartInventory pt = (PartInventory) row[1];
			String pn = ps.getPk().getPartNumber();
			// Only a dash after the first character cuts the number, so "AB-01" becomes "AB" while
			// "-AB" stays as it is.
			if (compressSuffix && pn.indexOf('-') > 0) {
				pn = pn.substring(0, pn.indexOf('-'));
			}
			// The key joins the folded number and the type: "AB-01" and "AB-02" of type X both go
			// to "AB|X".
			String key = pn + "|" + ps.getPk().getPartType();
			BB2PartOnDemandListResult r = rows.get(key);
			if (r == null) {
				r = new BB2PartOnDemandListResult();
				r.setPart(new BB2Part(pn, ps.getPk().getPartType(), "INVENTORY"));
				// A folded row takes the description of the first part seen for it.
				r.setDescription(ps.getDescription());
				r.setOnhand(BigDecimal.ZERO);
				r.setOnorder(BigDecimal.ZERO);
				r.setOndemand(BigDecimal.ZERO);
				r.setInsip(BigDecimal.ZERO);
				r.setInsit(BigDecimal.ZERO);
				r.setInwip(BigDecimal.ZERO);
				rows.put(key, r);
			}
			// Each quantity is added to the row, so folded rows hold the sums of their parts.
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
		// Counts by building the whole unpaged, folded list and taking its size.
		return findBB2PartOnDemandListResultForPart(compressSuffix, 0, Integer.MAX_VALUE).size();
	}

	// ---------------------------------------------------------------- parts in quality checking

	public void addPartInQA(PartInQA po) throws DBAccessException {
		// A null key is passed to the base add for quality checking rows.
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
		// An Integer id is widened to Long; a null id gives null without a query.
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
		// A null or empty NCR number matches rows whose NCR is empty or null; any other number
		// must match exactly.
		return (PartInQA) getPo("from PartInQA where partNumber = :PN and partType = :PA and partFrom = :PF "
				+ " and receivedFrom = :FROM and (ncrNumber = :NCR" + (ncrNumber == null || ncrNumber.length() == 0 ? " or ncrNumber is null)" : ")"), map);
	}

	public PartInQA getPartInQAPOFor(BB2Part part, String receivedFrom, String ncrNumber, int ii) throws DBAccessException {
		PartInQA po = getPartInQAPO(new Long(ii));
		// The row found by id is used only when it belongs to the same part number and type;
		// otherwise the lookup falls back to source and NCR number.
		if (po != null && po.getPartNumber().equals(part.getPartPk().getPartNumber()) && po.getPartType().equals(part.getPartPk().getPartType())) {
			return po;
		}
		return getPartInQAPOFor(part, receivedFrom, ncrNumber);
	}

	public List getAllPartInQAsWithoutNCR(BB2Part part) throws DBAccessException {
		// A row without NCR is one whose NCR number is null or empty.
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
		// An empty source or "ALL" in any letter case adds no filter.
		if (!BB2Util.isNotEmptyString(receivedFrom) || receivedFrom.trim().equalsIgnoreCase("ALL")) {
			return "";
		}
		map.put("FROM", receivedFrom.trim());
		return " and receivedFrom = :FROM";
	}

	public BigDecimal getTotalPartInQAQtyByNcr(String partNumber, String partType, String partFrom, String ncrNumber) throws DBAccessException {
		HashMap map = partMap(new BB2Part(partNumber, partType, partFrom));
		map.put("NCR", ncrNumber);
		// An empty sum gives zero.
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
		// "1=1" lets every optional filter start with " and".
		String hql = " where 1=1";
		if (BB2Util.isNotEmptyString(partNumber)) {
			// The filters here match exactly and are not trimmed, unlike the prefix filters of the
			// on-hand lists.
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
			// The to-date is widened to the end of its day so the whole day counts.
			map.put("TDATE", BB2Util.getDateWithMaxTime(toDate));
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
			// The dates are compared as given, without widening to day bounds.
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
			// One query per key, each unpaged, appended in the map's key order.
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
			// The part number matches as a prefix after trimming.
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
		// Keys are PartPK, values the description; the LinkedHashMap keeps the query's part order.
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
		// The day runs from its earliest to its latest time, so any snapshot time on that day
		// counts.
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
		// The value object is converted to its persistent object before the update.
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
		// The row is deleted by the id of the value object.
		deletePO(DepartmentLocationForBackflush.class, vo.getId());
	}

	// ---------------------------------------------------------------- inventory lists and totals

	private static final String PART_INVENTORY = " from PartInventory pt, Part ps where ps.pk.partNumber = pt.pk.partNumber and ps.pk.partType = pt.pk.partType";

	/**
	 * Uses the same aliases pt and ps as PART_INVENTORY and also starts with " from", so the where
	 * helpers work on tools as well as parts.
	 */
	private static final String TOOL_INVENTORY = " from ToolInventory pt, Tool ps where ps.pk.partNumber = pt.pk.partNumber and ps.pk.partType = pt.pk.partType";

	private static boolean isToolFrom(String partFrom) {
		return "TOOL ROOM".equalsIgnoreCase(partFrom);
	}

	private static BigDecimal decimal(Object sum) {
		// Converts a sum of whatever numeric type through its string form; null becomes zero.
		return sum == null ? BigDecimal.ZERO : new BigDecimal(sum.toString());
	}

	private static BigDecimal percent(BigDecimal part, BigDecimal whole) {
		// Returns part as a percent of whole at two decimals: 25 of 200 gives 12.50. A null or
		// zero whole gives zero instead of dividing by zero.
		if (whole == null || whole.signum() == 0) {
			return BigDecimal.ZERO;
		}
		return nz(part).multiply(BigDecimal.valueOf(100)).divide(whole, 2, BigDecimal.ROUND_HALF_UP);
	}

	/**
	 * The parts (or the tools, when the part source is TOOL ROOM) that match the filters. When any
	 * of the four flags is set, only the rows with a quantity in one of the flagged places.
	 */
	private String inventoryListWhere(boolean showOnhand, boolean showInWIP, boolean showInSIP, boolean showInQA, String description, String partFrom, String partTo, String includePart, String partType, String partComeFrom, String commodityCode, String modelNumber, String productCode, HashMap map) {
		// A part source of TOOL ROOM selects the tool tables; the flags and filters below apply to
		// either.
		boolean tool = isToolFrom(partComeFrom);
		String hql = tool ? TOOL_INVENTORY : PART_INVENTORY;
		String shown = "";
		if (showOnhand) {
			shown += " or pt.onhand <> 0";
		}
		if (showInWIP) {
			shown += " or pt.workInProcessQty <> 0";
		}
		if (showInSIP) {
			shown += " or pt.shipInProcessQty <> 0";
		}
		if (showInQA) {
			shown += " or pt.inQualityCheckingQty <> 0";
		}
		if (shown.length() > 0) {
			// substring(4) drops the leading " or ": showOnhand and showInQA give "(pt.onhand <> 0
			// or pt.inQualityCheckingQty <> 0)". With no flag set no quantity condition is added.
			hql += " and (" + shown.substring(4) + ")";
		}
		if (BB2Util.isNotEmptyString(description)) {
			hql += " and ps.description like :DESC";
			map.put("DESC", "%" + description.trim() + "%");
		}
		if (BB2Util.isNotEmptyString(partFrom)) {
			// partFrom and partTo are inclusive part number bounds; the part source is
			// partComeFrom.
			hql += " and pt.pk.partNumber >= :PNFROM";
			map.put("PNFROM", partFrom.trim());
		}
		if (BB2Util.isNotEmptyString(partTo)) {
			hql += " and pt.pk.partNumber <= :PNTO";
			map.put("PNTO", partTo.trim());
		}
		if (BB2Util.isNotEmptyString(includePart)) {
			hql += " and pt.pk.partNumber like :PNLIKE";
			// includePart matches anywhere in the part number.
			map.put("PNLIKE", "%" + includePart.trim() + "%");
		}
		if (BB2Util.isNotEmptyString(partType) && !partType.trim().equalsIgnoreCase("ALL")) {
			hql += " and pt.pk.partType = :PA";
			map.put("PA", partType.trim());
		}
		if (BB2Util.isNotEmptyString(commodityCode)) {
			hql += " and ps.commodityCode = :CCODE";
			map.put("CCODE", commodityCode.trim());
		}
		if (BB2Util.isNotEmptyString(modelNumber)) {
			hql += " and ps.modelNumber like :MN";
			map.put("MN", modelNumber.trim() + "%");
		}
		// Tools are never filtered by product code.
		if (!tool && BB2Util.isNotEmptyString(productCode)) {
			hql += " and ps.productCode = :PCODE";
			map.put("PCODE", productCode.trim());
		}
		return hql;
	}

	private InventoryListResult toInventoryListResult(PartInventory pt, Part ps, String languageCode) throws DBAccessException {
		InventoryListResult r = new InventoryListResult();
		BB2Part part = new BB2Part(pt.getPk(), "INVENTORY");
		r.setPart(part);
		String description = null;
		// A description in the given language is used when found; otherwise the master description
		// stays.
		if (BB2Util.isNotEmptyString(languageCode)) {
			description = new PartDao(getBB2Account()).getCirtainPartDescription(pt.getPk(), languageCode);
		}
		r.setDescription(BB2Util.isNotEmptyString(description) ? description : ps.getDescription());
		r.setBuyercode(ps.getBuyerCode());
		r.setCommodityCode(ps.getCommodityCode());
		r.setModelNumber(ps.getModelNumber());
		r.setProductCode(ps.getProductCode());
		r.setOnhand(nz(pt.getOnhand()));
		r.setInQa(nz(pt.getInQualityCheckingQty()));
		r.setInWip(nz(pt.getWorkInProcessQty()));
		r.setInSip(nz(pt.getShipInProcessQty()));
		r.setOnLoan(nz(pt.getOnloanQty()));
		r.setInSTO(nz(pt.getInSTO()));
		r.setShipInTransactionQty(nz(pt.getShipInTransactionQty()));
		// Total inventory adds on hand, QA, WIP, SIP, on loan and STO, but not
		// ship-in-transaction: 10 + 2 + 3 + 0 + 1 + 0 = 16.
		r.setTotalInventory(r.getOnhand().add(r.getInQa()).add(r.getInWip()).add(r.getInSip()).add(r.getOnLoan()).add(r.getInSTO()));
		r.setOnOrder(nz(pt.getOnOrderQty()));
		r.setOnDemand(nz(pt.getOnDemandQty()));
		r.setCost(nz(pt.getAverageCost()));
		r.setStandardCost(nz(pt.getStandardCost()));
		r.setListPrice(nz(pt.getListPrice()));
		r.setMinQty(nz(pt.getMinQty()));
		r.setMaxQty(nz(pt.getMaxQty()));
		// Shortage is min minus on hand, negative when above the minimum: min 10 and on hand 4
		// give 6. Min order is max minus min.
		r.setShortage(r.getMinQty().subtract(r.getOnhand()));
		r.setMinOrder(r.getMaxQty().subtract(r.getMinQty()));
		r.setYearUsage(nz(pt.getYearUsage()));
		r.setQuarterUsage(nz(pt.getQuarterUsage()));
		r.setTotalAvgCost(r.getOnhand().multiply(r.getCost()));
		// The margin is relative to the list price: list 50 and cost 40 give (50 − 40) × 100 / 50
		// = 20.00.
		r.setProfitMarginByAvgCost(percent(r.getListPrice().subtract(r.getCost()), r.getListPrice()));
		r.setLastInDate(pt.getLastInDate());
		r.setLastOutDate(pt.getLastOutDate());
		// Each row costs one or two more queries for a location.
		r.setLocation(getExistLocation(part));
		return r;
	}

	private InventoryListResult toInventoryListResult(ToolInventory pt, Tool ps) throws DBAccessException {
		InventoryListResult r = new InventoryListResult();
		// Tool rows have no product code, margin or in and out dates.
		BB2Part part = new BB2Part(pt.getPk(), "TOOL ROOM");
		r.setPart(part);
		r.setDescription(ps.getDescription());
		r.setBuyercode(ps.getBuyerCode());
		r.setCommodityCode(ps.getCommodityCode());
		r.setModelNumber(ps.getModelNumber());
		r.setOnhand(nz(pt.getOnhand()));
		r.setInQa(nz(pt.getInQualityCheckingQty()));
		r.setInWip(nz(pt.getWorkInProcessQty()));
		r.setInSip(nz(pt.getShipInProcessQty()));
		r.setOnLoan(nz(pt.getOnloanQty()));
		r.setInSTO(nz(pt.getInSTO()));
		r.setShipInTransactionQty(nz(pt.getShipInTransactionQty()));
		r.setTotalInventory(r.getOnhand().add(r.getInQa()).add(r.getInWip()).add(r.getInSip()).add(r.getOnLoan()).add(r.getInSTO()));
		r.setOnOrder(nz(pt.getOnOrderQty()));
		r.setOnDemand(nz(pt.getOnDemandQty()));
		r.setCost(nz(pt.getAverageCost()));
		r.setStandardCost(nz(pt.getStandardCost()));
		r.setListPrice(nz(pt.getListPrice()));
		r.setMinQty(nz(pt.getMinQty()));
		r.setMaxQty(nz(pt.getMaxQty()));
		r.setShortage(r.getMinQty().subtract(r.getOnhand()));
		r.setMinOrder(r.getMaxQty().subtract(r.getMinQty()));
		r.setYearUsage(nz(pt.getYearUsage()));
		r.setQuarterUsage(nz(pt.getQuarterUsage()));
		r.setTotalAvgCost(r.getOnhand().multiply(r.getCost()));
		r.setLocation(getExistLocation(part));
		return r;
	}

	private List<InventoryListResult> toInventoryListResults(List rows, String languageCode) throws DBAccessException {
		List<InventoryListResult> result = new ArrayList<InventoryListResult>();
		for (Iterator it = rows.iterator(); it.hasNext();) {
			Object[] row = (Object[]) it.next();
			// Each row is dispatched by the runtime type of its first element, so one list mixes
			// part and tool queries.
			if (row[0] instanceof ToolInventory) {
				result.add(toInventoryListResult((ToolInventory) row[0], (Tool) row[1]));
			} else {
				result.add(toInventoryListResult((PartInventory) row[0], (Part) row[1], languageCode));
			}
		}
		return result;
	}

	public List<InventoryListResult> findInventoryListResults(boolean showOnhand, boolean showInWIP, boolean showInSIP, boolean showInQA, String description, String partFrom, String partTo, String includePart, String partType, String partComeFrom, String commodityCode, String languageCode, String modelNumber, String productCode, int firstIndex, int maxLength) throws DBAccessException {
		HashMap map = new HashMap();
		String hql = "select pt, ps" + inventoryListWhere(showOnhand, showInWIP, showInSIP, showInQA, description, partFrom, partTo, includePart, partType, partComeFrom, commodityCode, modelNumber, productCode, map);
		// The language code matters only for part rows.
		return toInventoryListResults(query(hql + " order by pt.pk.partNumber, pt.pk.partType", map, firstIndex, maxLength), languageCode);
	}

	public int getInventoryListResultsCount(boolean showOnhand, boolean showInWIP, boolean showInSIP, boolean showInQA, String description, String partFrom, String partTo, String includePart, String partType, String partComeFrom, String commodityCode, String modelNumber, String productCode) throws DBAccessException {
		HashMap map = new HashMap();
		return getCount("select count(*)" + inventoryListWhere(showOnhand, showInWIP, showInSIP, showInQA, description, partFrom, partTo, includePart, partType, partComeFrom, commodityCode, modelNumber, productCode, map), map);
	}

	/**
	 * The value of the listed rows in each place (on hand, in QA, in WIP, in SIP, on loan, in STO)
	 * at average cost, standard cost and list price, and the sum over the places.
	 */
	public InventoryTotalCostResult getInventoryListResultsCost(boolean showOnhand, boolean showInWIP, boolean showInSIP, boolean showInQA, String description, String partFrom, String partTo, String includePart, String partType, String partComeFrom, String commodityCode, String modelNumber, String productCode) throws DBAccessException {
		HashMap map = new HashMap();
		// The order of the places fixes the index of each sum in the row.
		String[] places = { "pt.onhand", "pt.inQualityCheckingQty", "pt.workInProcessQty", "pt.shipInProcessQty", "pt.onloanQty", "pt.inSTO" };
		String hql = "select ";
		for (int i = 0; i < places.length; i++) {
			// Six places with three sums each give 18 columns: average cost, standard cost and
			// list price per place.
			hql += (i == 0 ? "" : ", ") + "sum(" + places[i] + " * pt.averageCost), sum(" + places[i] + " * pt.standardCost), sum(" + places[i] + " * pt.listPrice)";
		}
		hql += inventoryListWhere(showOnhand, showInWIP, showInSIP, showInQA, description, partFrom, partTo, includePart, partType, partComeFrom, commodityCode, modelNumber, productCode, map);
		Object[] row = (Object[]) queryObject(hql, map);
		BigDecimal[] sums = new BigDecimal[places.length * 3];
		BigDecimal[] total = { BigDecimal.ZERO, BigDecimal.ZERO, BigDecimal.ZERO };
		for (int i = 0; i < sums.length; i++) {
			// Index i holds place i / 3 and value kind i % 3, so sums[4] is in QA at standard
			// cost. With no row every sum is zero.
			sums[i] = row == null ? BigDecimal.ZERO : decimal(row[i]);
			// The overall totals add every place's sum of the same kind.
			total[i % 3] = total[i % 3].add(sums[i]);
		}
		InventoryTotalCostResult result = new InventoryTotalCostResult();
		result.setTotalOnhandAvgCost(sums[0]);
		result.setTotalOnhandStdCost(sums[1]);
		result.setTotalOnhandListPrice(sums[2]);
		result.setTotalInQaAvgCost(sums[3]);
		result.setTotalInQaStdCost(sums[4]);
		result.setTotalInQaListPrice(sums[5]);
		result.setTotalInWipAvgCost(sums[6]);
		result.setTotalInWipStdCost(sums[7]);
		result.setTotalInWipListPrice(sums[8]);
		result.setTotalInSipAvgCost(sums[9]);
		result.setTotalInSipStdCost(sums[10]);
		result.setTotalInSipListPrice(sums[11]);
		result.setTotalOnLoanAvgCost(sums[12]);
		result.setTotalOnLoanStdCost(sums[13]);
		result.setTotalOnLoanListPrice(sums[14]);
		result.setTotalInSTOAvgCost(sums[15]);
		result.setTotalInSTOStdCost(sums[16]);
		result.setTotalInSTOListPrice(sums[17]);
		result.setTotalInventoryAvgCost(total[0]);
		result.setTotalInventoryStdCost(total[1]);
		result.setTotalInventoryListPrice(total[2]);
		// The result is stamped with the current date and time.
		result.setDate(new Date());
		return result;
	}

	private String minMaxQtyWhere(String condition, String productCode, String partType, HashMap map) {
		// The where clause always joins part inventory with the part master; only part entities
		// are used.
		String hql = PART_INVENTORY + " and " + condition;
		if (BB2Util.isNotEmptyString(productCode)) {
			hql += " and ps.productCode = :PCODE";
			map.put("PCODE", productCode.trim());
		}
		if (BB2Util.isNotEmptyString(partType) && !partType.trim().equalsIgnoreCase("ALL")) {
			hql += " and pt.pk.partType = :PA";
			map.put("PA", partType.trim());
		}
		return hql;
	}

	/**
	 * A maximum of zero counts as no maximum, so such parts are never listed as over.
	 */
	private static final String GT_MAX_QTY = "pt.maxQty > 0 and pt.onhand > pt.maxQty";

	/**
	 * A minimum of zero counts as no minimum, so such parts are never listed as short.
	 */
	private static final String LT_MIN_QTY = "pt.minQty > 0 and pt.onhand < pt.minQty";

	/**
	 * Both limits must be positive for a part to count here.
	 */
	private static final String WITH_MIN_AND_MAX_QTY = "pt.minQty > 0 and pt.maxQty > 0";

	/**
	 * The parts with more on hand than their maximum quantity.
	 */
	public List<InventoryListResult> findInventoryListResultGTMaxQty(String productCode, String partType, int firstIndex, int maxLength) throws DBAccessException {
		HashMap map = new HashMap();
		return toInventoryListResults(query("select pt, ps" + minMaxQtyWhere(GT_MAX_QTY, productCode, partType, map) + " order by pt.pk.partNumber, pt.pk.partType", map, firstIndex, maxLength), null);
	}

	public int getInventoryListResultGTMaxQtyCount(String productCode, String partType) throws DBAccessException {
		HashMap map = new HashMap();
		return getCount("select count(*)" + minMaxQtyWhere(GT_MAX_QTY, productCode, partType, map), map);
	}

	/**
	 * The parts with less on hand than their minimum quantity.
	 */
	public List<InventoryListResult> findInventoryListResultOnlyWithMinQty(String productCode, String partType, int firstIndex, int maxLength) throws DBAccessException {
		HashMap map = new HashMap();
		return toInventoryListResults(query("select pt, ps" + minMaxQtyWhere(LT_MIN_QTY, productCode, partType, map) + " order by pt.pk.partNumber, pt.pk.partType", map, firstIndex, maxLength), null);
	}

	public int getInventoryListResultCountOnlyWithMinQty(String productCode, String partType) throws DBAccessException {
		HashMap map = new HashMap();
		return getCount("select count(*)" + minMaxQtyWhere(LT_MIN_QTY, productCode, partType, map), map);
	}

	/**
	 * The parts that have a minimum and a maximum quantity; with dates, each row also holds what
	 * the point of sale sold of the part in them (returns taken off).
	 */
	public List<InventoryListResult> findInventoryListWithMinAndMaxQty(String productCode, Date fromDate, Date toDate, int firstIndex, int maxLength) throws DBAccessException {
		HashMap map = new HashMap();
		List<InventoryListResult> result = toInventoryListResults(query("select pt, ps" + minMaxQtyWhere(WITH_MIN_AND_MAX_QTY, productCode, null, map) + " order by pt.pk.partNumber, pt.pk.partType", map, firstIndex, maxLength), null);
		// The sold quantity is filled only when at least one date is given; otherwise each row's
		// sold value is left as it is.
		if (fromDate != null || toDate != null) {
			for (Iterator<InventoryListResult> it = result.iterator(); it.hasNext();) {
				InventoryListResult r = it.next();
				r.setSold(getSoldQty(r.getPart().getPartPk(), fromDate, toDate));
			}
		}
		return result;
	}

	public int getInventoryListResultCountOnlyWithMinAndMaxQty(String productCode) throws DBAccessException {
		HashMap map = new HashMap();
		return getCount("select count(*)" + minMaxQtyWhere(WITH_MIN_AND_MAX_QTY, productCode, null, map), map);
	}

	private BigDecimal getSoldQty(PartPK pk, Date fromDate, Date toDate) throws DBAccessException {
		HashMap map = partMap(pk);
		// Each point-of-sale line counts plus its quantity, or minus when checkReturn is not '0':
		// 5 sold and 2 returned give 3.
		String hql = "select sum((case when rao.checkReturn = '0' then 1 else (-1) end) * raoi.quantity) from RunningAccountOrder rao left join rao.runningAccountOrderItems raoi"
				+ " where raoi.partNumber = :PN and raoi.partType = :PA";
		if (fromDate != null) {
			hql += " and rao.salesDate >= :FDATE";
			map.put("FDATE", BB2Util.getDateWithMinTime(fromDate));
		}
		if (toDate != null) {
			hql += " and rao.salesDate <= :TDATE";
			map.put("TDATE", BB2Util.getDateWithMaxTime(toDate));
		}
		Object sold = queryObject(hql, map);
		// No matching lines give zero.
		return decimal(sold);
	}

	/**
	 * The value of the minimum (or, when min is false, the maximum) quantities of the parts that
	 * have both, at average and at standard cost.
	 */
	public BB2DoubleCost getPartWithMinOrMaxQtyTotalAmount(boolean min) throws DBAccessException {
		String qty = min ? "pt.minQty" : "pt.maxQty";
		// The where clause names no parameters, so an empty map serves both the builder and the
		// query.
		Object[] row = (Object[]) queryObject("select sum(" + qty + " * pt.averageCost), sum(" + qty + " * pt.standardCost)"
				+ minMaxQtyWhere(WITH_MIN_AND_MAX_QTY, null, null, new HashMap()), new HashMap());
		if (row == null) {
			return new BB2DoubleCost(BigDecimal.ZERO, BigDecimal.ZERO);
		}
		return new BB2DoubleCost(decimal(row[0]), decimal(row[1]));
	}

	private String productCodeWhere(String productCode, HashMap map) {
		String hql = PART_INVENTORY;
		if (BB2Util.isNotEmptyString(productCode)) {
			// The product code matches as a prefix.
			hql += " and ps.productCode like :PCODE";
			map.put("PCODE", productCode.trim() + "%");
		}
		return hql;
	}

	/**
	 * One row a product code: the value of its parts on hand at average cost (cost) and at list
	 * price (listPrice), and the margin between them.
	 */
	public List<InventoryListResult> findInventoryTotalByProductCode(String productCode, int firstIndex, int maxLength) throws DBAccessException {
		HashMap map = new HashMap();
		// One row per product code with the on-hand value at average cost and at list price.
		List list = queryWithOutOrderBy("select ps.productCode, sum(pt.onhand * pt.averageCost), sum(pt.onhand * pt.listPrice)" + productCodeWhere(productCode, map)
				+ " group by ps.productCode order by ps.productCode", map, firstIndex, maxLength);
		List<InventoryListResult> result = new ArrayList<InventoryListResult>();
		for (Iterator it = list.iterator(); it.hasNext();) {
			Object[] row = (Object[]) it.next();
			InventoryListResult r = new InventoryListResult();
			r.setProductCode((String) row[0]);
			r.setCost(decimal(row[1]));
			r.setListPrice(decimal(row[2]));
			// The margin uses the same rule as per part: list value 200 and cost value 150 give
			// 25.00.
			r.setProfitMarginByAvgCost(percent(r.getListPrice().subtract(r.getCost()), r.getListPrice()));
			result.add(r);
		}
		return result;
	}

	public int getInventoryTotalCountByProductCode(String productCode) throws DBAccessException {
		HashMap map = new HashMap();
		// The count is the number of distinct product codes among the matching parts.
		return getCount("select count(distinct ps.productCode)" + productCodeWhere(productCode, map), map);
	}

	/**
	 * The value of all the parts in each place, at average cost and at standard cost.
	 */
	public InventoryTotalResult getInventoryTotalResult() throws DBAccessException {
		// These places are ordered differently from the list cost method, with WIP before QA.
		String[] places = { "onhand", "workInProcessQty", "inQualityCheckingQty", "onloanQty", "consignedQty", "shipInProcessQty", "onOrderQty", "onDemandQty", "minQty", "maxQty" };
		String hql = "select ";
		for (int i = 0; i < places.length; i++) {
			// Ten places with two sums each give 20 columns, average cost at even and standard
			// cost at odd indexes.
			hql += (i == 0 ? "" : ", ") + "sum(pt." + places[i] + " * pt.averageCost), sum(pt." + places[i] + " * pt.standardCost)";
		}
		Object[] row = (Object[]) queryObject(hql + " from PartInventory pt", new HashMap());
		BigDecimal[] sums = new BigDecimal[places.length * 2];
		for (int i = 0; i < sums.length; i++) {
			sums[i] = row == null ? BigDecimal.ZERO : decimal(row[i]);
		}
		InventoryTotalResult result = new InventoryTotalResult();
		// consignedQty feeds the consignment totals and shipInProcessQty the shipping-not-received
		// totals.
		result.setTotalInWareHouseByAvgCost(sums[0]);
		result.setTotalInWareHouseByStdCost(sums[1]);
		result.setTotalInWipByAvgCost(sums[2]);
		result.setTotalInWipByStdCost(sums[3]);
		result.setTotalInQaByAvgCost(sums[4]);
		result.setTotalInQaByStdCost(sums[5]);
		result.setTotalOnloanByAvgCost(sums[6]);
		result.setTotalOnloanByStdCost(sums[7]);
		result.setTotalOnconsignmentByAvgCost(sums[8]);
		result.setTotalOnconsignmentByStdCost(sums[9]);
		result.setTotalInShippingNotArByAvgCost(sums[10]);
		result.setTotalInShippingNotArByStdCost(sums[11]);
		result.setOnorderByAvgCost(sums[12]);
		result.setOnorderByStdCost(sums[13]);
		result.setOndemandByAvgCost(sums[14]);
		result.setOndemandByStdCost(sums[15]);
		result.setMinQtyByAvgCost(sums[16]);
		result.setMinQtyByStdCost(sums[17]);
		result.setMaxQtyByAvgCost(sums[18]);
		result.setMaxQtyByStdCost(sums[19]);
		return result;
	}

	/**
	 * The parts whose average cost differs from the standard cost by at least the percent of the
	 * standard cost (any difference when the percent is zero).
	 */
	private String costVarianceWhere(String partNumber, String partType, String makeBuy, BigDecimal variancePercent, HashMap map) {
		// A zero standard cost is left out, so the variance percent below never divides by zero.
		String hql = PART_INVENTORY + " and pt.standardCost <> 0 and pt.averageCost <> pt.standardCost";
		if (BB2Util.isNotEmptyString(partNumber)) {
			hql += " and pt.pk.partNumber like :PN";
			map.put("PN", partNumber.trim() + "%");
		}
		if (BB2Util.isNotEmptyString(partType) && !partType.trim().equalsIgnoreCase("ALL")) {
			hql += " and pt.pk.partType = :PA";
			map.put("PA", partType.trim());
		}
		if (BB2Util.isNotEmptyString(makeBuy) && !makeBuy.trim().equalsIgnoreCase("ALL")) {
			hql += " and ps.makeBuy = :MB";
			map.put("MB", makeBuy.trim());
		}
		if (variancePercent != null && variancePercent.signum() > 0) {
			// Compared with both sides multiplied out to avoid a division: standard 10, average
			// 11.5 and percent 10 give 1.5 × 100 = 150 ≥ 10 × 10 = 100, so the part is listed.
			hql += " and abs(pt.averageCost - pt.standardCost) * 100 >= abs(pt.standardCost) * :VP";
			map.put("VP", variancePercent);
		}
		return hql;
	}

	public List<PartCostVarianceListResult> findInventoryCostVariance(String partNumber, String partType, String makeBuy, BigDecimal variancePercent, int firstIndex, int maxLength) throws DBAccessException {
		HashMap map = new HashMap();
		List list = query("select pt.pk.partNumber, pt.pk.partType, ps.makeBuy, ps.description, pt.standardCost, pt.averageCost"
				+ costVarianceWhere(partNumber, partType, makeBuy, variancePercent, map) + " order by pt.pk.partNumber, pt.pk.partType", map, firstIndex, maxLength);
		// One purchase order DAO serves every row.
		PurchaseOrderDao poDao = new PurchaseOrderDao(getBB2Account());
		List<PartCostVarianceListResult> result = new ArrayList<PartCostVarianceListResult>();
		for (Iterator it = list.iterator(); it.hasNext();) {
			Object[] row = (Object[]) it.next();
			PartCostVarianceListResult r = new PartCostVarianceListResult();
			r.setPartNumber((String) row[0]);
			r.setPartType((String) row[1]);
			r.setMakeBuy((String) row[2]);
			r.setPartDescription((String) row[3]);
			r.setStandardCost(nz((BigDecimal) row[4]));
			r.setAverageCost(nz((BigDecimal) row[5]));
			r.setVariance(r.getAverageCost().subtract(r.getStandardCost()));
			// The variance percent is against the standard cost: average 11.5 and standard 10 give
			// 15.00.
			r.setVariancePercent(percent(r.getVariance(), r.getStandardCost()));
			// Each row costs more queries for the part's last purchase order item and its order.
			PurchaseOrderItem poi = poDao.getLastPurchaseOrderByPart(new BB2Part(r.getPartNumber(), r.getPartType(), "INVENTORY"), null);
			if (poi != null) {
				// Order and item numbers are joined with a dash.
				r.setLastPurchaseOrderNumberAndItemNumber(poi.getPk().getPurchaseOrderNumber() + "-" + poi.getPk().getPurchaseOrderItemNumber());
				r.setLastPurchasePrice(poi.getCostPerUnit());
				// Vendor id and name stay unset when the order row is not found.
				PurchaseOrder po = (PurchaseOrder) findPoByPk(PurchaseOrder.class, poi.getPk().getPurchaseOrderNumber(), false);
				if (po != null) {
					r.setLastPurchaseOrderVendorID(po.getVendorId());
					if (po.getVendorAddressInfo() != null) {
						r.setLastPurchaseOrderVendorName(po.getVendorAddressInfo().getName());
					}
				}
			}
			result.add(r);
		}
		return result;
	}

	public int getInventoryCostVarianceCount(String partNumber, String partType, String makeBuy, BigDecimal variancePercent) throws DBAccessException {
		HashMap map = new HashMap();
		return getCount("select count(*)" + costVarianceWhere(partNumber, partType, makeBuy, variancePercent, map), map);
	}

	private String monthReportWhere(String partNumber, String partType, HashMap map) {
		String hql = PART_INVENTORY;
		if (BB2Util.isNotEmptyString(partNumber)) {
			hql += " and pt.pk.partNumber like :PN";
			map.put("PN", partNumber.trim() + "%");
		}
		if (BB2Util.isNotEmptyString(partType) && !partType.trim().equalsIgnoreCase("ALL")) {
			// The part type matches as a prefix here, unlike the exact match of other lists.
			hql += " and pt.pk.partType like :PA";
			map.put("PA", partType.trim() + "%");
		}
		return hql;
	}

	/**
	 * The inventory moves (on hand changes of INVENTORY parts) from the start date: quantity and
	 * amount in and out up to the end date, then after it. A negative out counts as in and a
	 * negative in as out. Of one part when pk is given, else of the parts of the filters.
	 */
	private BigDecimal[] getInventoryMoves(PartPK pk, String partNumber, String partType, Date startDate, Date endDate) throws DBAccessException {
		String hql = "select li.lastChangeDate, li.inQty, li.outQty, li.inCost, li.outCost";
		// Only log rows that changed the on hand count, and only from the start of the start date
		// on.
		hql += " from LogInventory li where li.oldOnhand <> li.newOnhand and li.partFrom = 'INVENTORY' and li.lastChangeDate >= :FROMDATE";
		HashMap map = new HashMap();
		if (pk != null) {
			hql += " and li.partNumber = :PN and li.partType = :PA";
			map.putAll(partMap(pk));
		} else {
			if (BB2Util.isNotEmptyString(partNumber)) {
				hql += " and li.partNumber like :PN";
				map.put("PN", partNumber.trim() + "%");
			}
			if (BB2Util.isNotEmptyString(partType) && !partType.trim().equalsIgnoreCase("ALL")) {
				hql += " and li.partType like :PA";
				map.put("PA", partType.trim() + "%");
			}
		}
		// The start is widened to the earliest time of its day.
		map.put("FROMDATE", BB2Util.getDateWithMinTime(startDate));
		// The end is the latest time of the end date, splitting moves into the month and after it.
		Date to = BB2Util.getDateWithMaxTime(endDate);
		// in, out, in amount, out amount: each up to the end date, then after it
		BigDecimal[] moves = new BigDecimal[8];
		Arrays.fill(moves, BigDecimal.ZERO);
		for (Iterator it = queryWithOutOrderBy(hql, map).iterator(); it.hasNext();) {
			Object[] row = (Object[]) it.next();
			// Slot 0 takes moves before the end bound and slot 1 those after it.
			int after = ((Date) row[0]).before(to) ? 0 : 1;
			BigDecimal inQty = decimal(row[1]), outQty = decimal(row[2]), inCost = decimal(row[3]), outCost = decimal(row[4]);
			// a negative out counts as in and a negative in as out
			BigDecimal in = inQty.max(BigDecimal.ZERO).add(outQty.min(BigDecimal.ZERO).negate());
			BigDecimal out = outQty.max(BigDecimal.ZERO).add(inQty.min(BigDecimal.ZERO).negate());
			BigDecimal inAmount = inQty.max(BigDecimal.ZERO).multiply(inCost).add(outQty.min(BigDecimal.ZERO).negate().multiply(outCost));
			BigDecimal outAmount = outQty.max(BigDecimal.ZERO).multiply(outCost).add(inQty.min(BigDecimal.ZERO).negate().multiply(inCost));
			BigDecimal[] values = { in, out, inAmount, outAmount };
			for (int i = 0; i < values.length; i++) {
				// The value of kind i goes to index i × 2 + after, so moves[0] is in during the
				// month and moves[7] the out amount after it.
				moves[i * 2 + after] = moves[i * 2 + after].add(values[i]);
			}
		}
		return moves;
	}

	private static BigDecimal unitCost(BigDecimal amount, BigDecimal qty, BigDecimal otherwise) {
		// With no quantity the fallback is returned; otherwise the amount per unit at six
		// decimals, e.g. 13 for 6 gives 2.166667.
		if (qty == null || qty.signum() == 0) {
			return otherwise;
		}
		return amount.divide(qty, 6, BigDecimal.ROUND_HALF_UP);
	}

	/**
	 * One row a part for the month from startDate to endDate: the stock at the start, what came
	 * in and went out in the month and the stock at the end, worked back from the stock now and
	 * the inventory moves, valued at the average cost now as the moves record it.
	 */
	public List<InventoryMonthReport> findInventoryMonthReport(Date startDate, Date endDate, String partNumber, String partType, int firstIndex, int maxLength) throws DBAccessException {
		HashMap map = new HashMap();
		// Paging runs over parts, and each part of the page costs its own log query below.
		List list = queryWithOutOrderBy("select pt.pk.partNumber, pt.pk.partType, ps.description, pt.onhand, pt.averageCost, pt.standardCost"
				+ monthReportWhere(partNumber, partType, map) + " order by pt.pk.partNumber, pt.pk.partType", map, firstIndex, maxLength);
		List<InventoryMonthReport> result = new ArrayList<InventoryMonthReport>();
		for (Iterator it = list.iterator(); it.hasNext();) {
			Object[] row = (Object[]) it.next();
			PartPK pk = new PartPK((String) row[0], (String) row[1]);
			BigDecimal onhand = nz((BigDecimal) row[3]);
			BigDecimal cost = nz((BigDecimal) row[4]);
			BigDecimal[] moves = getInventoryMoves(pk, null, null, startDate, endDate);
			// The amount now is the on hand now times the current average cost.
			InventoryMonthReport r = toInventoryMonthReport(onhand, onhand.multiply(cost), moves);
			r.setPartNumber(pk.getPartNumber());
			r.setPartType(pk.getPartType());
			r.setDescription((String) row[2]);
			r.setStdCost(nz((BigDecimal) row[5]));
			// Start, in and out costs fall back to zero when their quantity is zero.
			r.setStartCost(unitCost(r.getStartAmount(), r.getStartQty(), BigDecimal.ZERO));
			r.setInCost(unitCost(r.getInAmount(), r.getInQty(), BigDecimal.ZERO));
			r.setOutCost(unitCost(r.getOutAmount(), r.getOutQty(), BigDecimal.ZERO));
			// The end cost falls back to the current average cost when the end quantity is zero.
			r.setEndCost(unitCost(r.getEndAmount(), r.getEndQty(), cost));
			r.setLocation(getExistLocation(new BB2Part(pk, "INVENTORY")));
			result.add(r);
		}
		return result;
	}

	private InventoryMonthReport toInventoryMonthReport(BigDecimal onhand, BigDecimal amount, BigDecimal[] moves) {
		InventoryMonthReport r = new InventoryMonthReport();
		r.setInQty(moves[0]);
		r.setOutQty(moves[2]);
		r.setInAmount(moves[4]);
		r.setOutAmount(moves[6]);
		// Working back from 50 on hand, with 20 in and 10 out in the month and 5 in and 3 out
		// after it: start is 50 − 20 − 5 + 10 + 3 = 38.
		r.setStartQty(onhand.subtract(moves[0]).subtract(moves[1]).add(moves[2]).add(moves[3]));
		r.setStartAmount(amount.subtract(moves[4]).subtract(moves[5]).add(moves[6]).add(moves[7]));
		// In the same example the end is 50 − 5 + 3 = 48, which is 38 + 20 − 10.
		r.setEndQty(onhand.subtract(moves[1]).add(moves[3]));
		r.setEndAmount(amount.subtract(moves[5]).add(moves[7]));
		return r;
	}

	public int getInventoryMonthReportCount(String partNumber, String partType) throws DBAccessException {
		HashMap map = new HashMap();
		return getCount("select count(*)" + monthReportWhere(partNumber, partType, map), map);
	}

	/**
	 * The month report's sums over all the parts of the filters.
	 */
	public InventoryMonthReport getInventoryMonthReportTotal(Date startDate, Date endDate, String partNumber, String partType) throws DBAccessException {
		HashMap map = new HashMap();
		// Sums the on hand and its average-cost value over the parts, then works back through all
		// their moves at once.
		Object[] row = (Object[]) queryObject("select sum(pt.onhand), sum(pt.onhand * pt.averageCost)" + monthReportWhere(partNumber, partType, map), map);
		BigDecimal onhand = row == null ? BigDecimal.ZERO : decimal(row[0]);
		BigDecimal amount = row == null ? BigDecimal.ZERO : decimal(row[1]);
		InventoryMonthReport total = toInventoryMonthReport(onhand, amount, getInventoryMoves(null, partNumber, partType, startDate, endDate));
		// Only the amounts are rounded to two decimals; the quantities keep their scale.
		total.setStartAmount(total.getStartAmount().setScale(2, BigDecimal.ROUND_HALF_UP));
		total.setInAmount(total.getInAmount().setScale(2, BigDecimal.ROUND_HALF_UP));
		total.setOutAmount(total.getOutAmount().setScale(2, BigDecimal.ROUND_HALF_UP));
		total.setEndAmount(total.getEndAmount().setScale(2, BigDecimal.ROUND_HALF_UP));
		return total;
	}

	private String historicalInventoryOfDateWhere(String partNumber, String partType, Date date, boolean showOnhandZero, HashMap map) {
		// The snapshot day runs from its earliest to its latest time.
		String hql = " from HistoricalInventory where date >= :FDATE and date <= :TDATE";
		map.put("FDATE", BB2Util.getDateWithMinTime(date));
		map.put("TDATE", BB2Util.getDateWithMaxTime(date));
		if (BB2Util.isNotEmptyString(partNumber)) {
			hql += " and partNumber like :PN";
			map.put("PN", partNumber.trim() + "%");
		}
		if (BB2Util.isNotEmptyString(partType) && !partType.trim().equalsIgnoreCase("ALL")) {
			hql += " and partType = :PA";
			map.put("PA", partType.trim());
		}
		if (!showOnhandZero) {
			// Without showOnhandZero, rows with nothing on hand are left out.
			hql += " and onhand <> 0";
		}
		return hql;
	}

	/**
	 * The inventory snapshot of the day; the parts with nothing on hand only when showOnhandZero.
	 */
	public List<HistoricalInventoryVO> findHistoricalInventorysOfDate(String partNumber, String partType, Date date, boolean showOnhandZero, int firstIndex, int maxLength) throws DBAccessException {
		HashMap map = new HashMap();
		// Rows are ordered by part number and type before paging.
		return PVFactory.getInstance().getVOList(query(historicalInventoryOfDateWhere(partNumber, partType, date, showOnhandZero, map) + " order by partNumber, partType", map, firstIndex, maxLength));
	}

	public int getHistoricalInventorysOfDateCount(String partNumber, String partType, Date date, boolean showOnhandZero) throws DBAccessException {
		HashMap map = new HashMap();
		return getCount("select count(*)" + historicalInventoryOfDateWhere(partNumber, partType, date, showOnhandZero, map), map);
	}
}
