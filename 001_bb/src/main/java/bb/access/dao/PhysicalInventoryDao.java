/*
 * Builds and maintains physical inventory and cycle count worksheets. takeInitPhysicalInventory
 * and takeInitCycleCount copy part onhand rows into a numbered worksheet, PAGE_SIZE rows to a
 * page, and write a status row. The two updatePhysicalInventory and updateCycleCount overloads
 * that take an agent record each counted quantity and the location it was found in. The commit
 * helpers then list the parts still uncommitted, sum the counted quantity per found location for
 * the onhand update, flag the rows committed and close or mark the status. New worksheet numbers
 * are one past the highest number found in either the status table or the row table. The part
 * class methods maintain the classes, and the partClass on PartInventory that the cycle count
 * snapshot filters on.
 */
package bb.access.dao;

import bb.access.po.CycleCount;
import bb.access.po.CycleCountStatus;
import bb.access.po.PVFactory;
import bb.access.po.PartClass;
import bb.access.po.PhysicalInventory;
import bb.access.po.PhysicalInventoryStatus;
import bb.common.BB2Util;
import bb.common.CycleCountAgent;
import bb.common.CycleCountPK;
import bb.common.DBAccessException;
import bb.common.PartClassVO;
import bb.common.PartOnhandPK;
import bb.common.PartPK;
import bb.common.PhysicalInventoryListResult;
import bb.common.PhysicalInventoryListWithAppDataResult;
import bb.common.PhysicalInventoryPK;
import bb.common.TakeCycleCountAgent;
import bb.common.UpdatePhysicalInventoryAgent;
import bb.common2.BB2Account;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Physical inventories and cycle counts: worksheets of onhand snapshots, 25 rows a page, that
 * are counted and then committed back to the part onhands; and the part classes that set how
 * often a part is cycle counted.
 */
public class PhysicalInventoryDao extends BaseDao {

	/** Rows on one page of a worksheet. */
	private static final int PAGE_SIZE = 25;

	public PhysicalInventoryDao(BB2Account account) {
		super(account);
	}

	/**
	 * Builds the parameter map holding the worksheet number under WS. A non-Integer argument is
	 * converted through its string form, so the String "12" becomes Integer 12, while a
	 * non-numeric string throws NumberFormatException.
	 */
	private static HashMap sheet(Object workSheetNumber) {
		HashMap map = new HashMap();
		map.put("WS", workSheetNumber instanceof Integer ? workSheetNumber : new Integer(workSheetNumber.toString()));
		return map;
	}

	/**
	 * Adds the part number under PN and the part type under PA to the worksheet map, for the
	 * queries that narrow a worksheet to one part.
	 */
	private static HashMap sheetPart(Object workSheetNumber, PartPK partPk) {
		HashMap map = sheet(workSheetNumber);
		map.put("PN", partPk.getPartNumber());
		map.put("PA", partPk.getPartType());
		return map;
	}

	/**
	 * Runs a single-value aggregate and returns it as an int. It takes 0 when the query yields
	 * null, which is what max gives over no rows, so an empty table makes the next number 1.
	 */
	private int maxOf(String hql, HashMap map) throws DBAccessException {
		Object max = queryObject(hql, map);
		return max == null ? 0 : Integer.parseInt(max.toString());
	}

	// ---------------------------------------------------------------- worksheets

	/**
	 * The number after the highest worksheet of the physical inventories and cycle counts.
	 */
	public int getNextPhysicalWorkSheetNumber() throws DBAccessException {
		// Both the status table and the row table are consulted, so rows whose status is missing
		// still hold their number. For example, a status maximum of 7 and a row maximum of 9 give
		// 10.
		int max = maxOf("select max(workSheetNumber) from PhysicalInventoryStatus", null);
		max = Math.max(max, maxOf("select max(pk.workSheetNumber) from PhysicalInventory", null));
		return max + 1;
	}

	private int getNextCycleWorkSheetNumber() throws DBAccessException {
		// Cycle counts take their numbers from their own two tables, independent of the physical
		// inventory numbering, so both series can hold the same number.
		int max = maxOf("select max(workSheetNumber) from CycleCountStatus", null);
		max = Math.max(max, maxOf("select max(pk.workSheetNumber) from CycleCount", null));
		return max + 1;
	}

	public PhysicalInventoryStatus getPhysicalInventoryStatus(Integer workSheetNumber) throws DBAccessException {
		return (PhysicalInventoryStatus) findPoByPk(PhysicalInventoryStatus.class, workSheetNumber);
	}

	public CycleCountStatus getCycleCountStatus(Integer workSheetNumber) throws DBAccessException {
		return (CycleCountStatus) findPoByPk(CycleCountStatus.class, workSheetNumber);
	}

	public boolean isPhysicalWorkSheetExist(int workSheetNumber) throws DBAccessException {
		return isExist("select count(*) from PhysicalInventoryStatus where workSheetNumber = :WS", sheet(new Integer(workSheetNumber)));
	}

	public boolean isPhysicalWorkSheetPageExist(int workSheetNumber, int pageNumber) throws DBAccessException {
		HashMap map = sheet(new Integer(workSheetNumber));
		map.put("PAGE", new Integer(pageNumber));
		return isExist("select count(*) from PhysicalInventory where pk.workSheetNumber = :WS and pk.pageNumber = :PAGE", map);
	}

	public boolean isCycleWorkSheetExist(Integer workSheetNumber) throws DBAccessException {
		return isExist("select count(*) from CycleCountStatus where workSheetNumber = :WS", sheet(workSheetNumber));
	}

	public boolean isCycleWorkSheetPageExist(int workSheetNumber, int pageNumber) throws DBAccessException {
		HashMap map = sheet(new Integer(workSheetNumber));
		map.put("PAGE", new Integer(pageNumber));
		return isExist("select count(*) from CycleCount where pk.workSheetNumber = :WS and pk.pageNumber = :PAGE", map);
	}

	public int getPhysicalWorkSheetListTotalPages(int workSheetNumber) throws DBAccessException {
		// Highest page that holds rows, or 0 when the worksheet has none; this is read from the
		// rows, not from the status's totalPages field.
		return maxOf("select max(pk.pageNumber) from PhysicalInventory where pk.workSheetNumber = :WS", sheet(new Integer(workSheetNumber)));
	}

	/**
	 * Opens a new page at the end of the worksheet and returns its number.
	 */
	public Integer addNewPhysicalWorkSheetPageNumber(Integer workSheetNumber) throws DBAccessException {
		// The new page is one past the highest page that already holds rows. Calling this twice
		// before any row is added to the new page returns the same number both times.
		int page = getPhysicalWorkSheetListTotalPages(workSheetNumber.intValue()) + 1;
		PhysicalInventoryStatus status = getPhysicalInventoryStatus(workSheetNumber);
		// totalPages is raised only when it is smaller than the new page, so it never shrinks. A
		// worksheet without a status row still gets a page number, with nothing recorded.
		if (status != null && status.getTotalPages() < page) {
			status.setTotalPages(page);
			update(status);
		}
		return new Integer(page);
	}

	public Integer getNextPhysicalWorkSheetPageRowNumber(Integer workSheetNumber, Integer pageNumber) throws DBAccessException {
		HashMap map = sheet(workSheetNumber);
		map.put("PAGE", pageNumber);
		// One past the highest row number on the page, and 1 for an empty page.
		return new Integer(maxOf("select max(pk.rowNumber) from PhysicalInventory where pk.workSheetNumber = :WS and pk.pageNumber = :PAGE", map) + 1);
	}

	/**
	 * The rows of one page of the worksheet in row order, with the description and unit of their
	 * part. withAppData gives PhysicalInventoryListWithAppDataResult rows that also carry the
	 * model number, the custom properties of the row and its values at the average cost.
	 */
	public List<PhysicalInventoryListResult> findPhysicalInventoryByWorkSheetPage(int workSheetNumber, int pageNumber, boolean withAppData)
			throws DBAccessException {
		HashMap map = sheet(new Integer(workSheetNumber));
		map.put("PAGE", new Integer(pageNumber));
		// Each result row is Object[]{PhysicalInventory, description, unit, modelNumber}, taken
		// from the join with Part. A worksheet row whose part has no Part record drops out of the
		// inner join.
		List rows = queryWithOutOrderBy("select pi, ps.description, ps.partUnit, ps.modelNumber from PhysicalInventory pi, Part ps "
				+ " where ps.pk.partNumber = pi.partNumber and ps.pk.partType = pi.partType and pi.pk.workSheetNumber = :WS "
				+ " and pi.pk.pageNumber = :PAGE order by pi.pk.rowNumber", map);
		List<PhysicalInventoryListResult> results = new ArrayList<PhysicalInventoryListResult>();
		for (Iterator it = rows.iterator(); it.hasNext();) {
			Object[] row = (Object[]) it.next();
			PhysicalInventory po = (PhysicalInventory) row[0];
			// The subtype is chosen here so that the withAppData branch below can cast the same
			// object back and fill its extra fields.
			PhysicalInventoryListResult result = withAppData ? new PhysicalInventoryListWithAppDataResult() : new PhysicalInventoryListResult();
			result.setPk(po.getPk());
			result.setStartDate(po.getPhysicalInventoryDate());
			result.setPartNumber(po.getPartNumber());
			result.setPartType(po.getPartType());
			result.setDescription((String) row[1]);
			result.setUnit((String) row[2]);
			result.setTagNumber(po.getTagNumber());
			result.setLocation(po.getLocate());
			result.setNewLocation(po.getNewLocation());
			result.setSystemOnhand(po.getOnhand());
			result.setNewOnhand(po.getNewOnhand());
			result.setDiffcount(po.getDiffCount());
			result.setWorkInProcessQty(po.getWorkInProcessQty());
			result.setInQualityCheckingQty(po.getInQualityCheckingQty());
			result.setCommitted(po.isCommitted());
			result.setAvgCost(po.getAverageCost());
			result.setCountedBy(po.getCountedBy());
			result.setCountedDate(po.getCountedDate());
			result.setOldSip(po.getShipInProcessQty());
			result.setOldOnloanQty(po.getOnloanQty());
			// oldAvgCost repeats avgCost; both come from the average cost stored on the row when
			// the snapshot was taken.
			result.setOldAvgCost(po.getAverageCost());
			result.setOldStadCost(po.getStandardCost());
			result.setTotalNewOnhand(po.getTotalNewOnhand());
			if (withAppData) {
				PhysicalInventoryListWithAppDataResult app = (PhysicalInventoryListWithAppDataResult) result;
				app.setModelNumber((String) row[3]);
				if (po.getCustomProperties() != null) {
					app.setCustomProperties(new HashMap(po.getCustomProperties()));
				}
				// Null cost and quantities count as zero, so the totals are always set. For
				// example, onhand 10, counted 7 and cost 2.50 give a system total of 25.00, a new
				// total of 17.50 and a diff of -3, so shortage qty 3 and shortage total 7.50. A
				// zero difference sets neither overage nor shortage.
				BigDecimal cost = po.getAverageCost() == null ? BigDecimal.ZERO : po.getAverageCost();
				BigDecimal systemOnhand = po.getOnhand() == null ? BigDecimal.ZERO : po.getOnhand();
				BigDecimal newOnhand = po.getNewOnhand() == null ? BigDecimal.ZERO : po.getNewOnhand();
				BigDecimal diff = newOnhand.subtract(systemOnhand);
				app.setSystemTotal(systemOnhand.multiply(cost));
				app.setNewTotal(newOnhand.multiply(cost));
				if (diff.signum() > 0) {
					app.setOverageQty(diff);
					app.setOverageTotal(diff.multiply(cost));
				} else if (diff.signum() < 0) {
					app.setShortageQty(diff.negate());
					app.setShortageTotal(diff.negate().multiply(cost));
				}
			}
			results.add(result);
		}
		return results;
	}

	/**
	 * Snapshots the part onhands into a new physical inventory worksheet (a new number when
	 * workSheetNumber is not positive), ordered by location ("LOCATION") or by part. Empty
	 * locations are left out unless zerolocation; with zeroPhysicalCount every count starts at 0
	 * instead of the onhand. With backflush only the backflush parts are taken, with
	 * onlyBackflushLocation only the locations of the addresses that use backflush.
	 */
	public int takeInitPhysicalInventory(int workSheetNumber, String description, String orderBy, boolean zerolocation,
			boolean zeroPhysicalCount, String userName, boolean backflush, boolean onlyBackflushLocation) throws DBAccessException {
		// A positive workSheetNumber is used as given; zero or a negative value draws the next
		// number from both tables.
		int ws = workSheetNumber > 0 ? workSheetNumber : getNextPhysicalWorkSheetNumber();
		// The column order is fixed because the loop below reads the row array by index 0 to 12.
		// Row 0 to 3 come from PartOnhand, the rest from PartInventory.
		String hql = "select pto.pk.partNumber, pto.pk.partType, pto.pk.location, pto.onHandQuantity, pi.modelNumber, pi.active, "
				+ " pi.workInProcessQty, pi.inQualityCheckingQty, pi.shipInProcessQty, pi.onloanQty, pi.averageCost, pi.standardCost, pi.onhand "
				+ " from PartOnhand pto, PartInventory pi where pto.pk.partNumber = pi.pk.partNumber and pto.pk.partType = pi.pk.partType";
		// Onhand rows with zero quantity are left out unless zerolocation asks for empty locations
		// too.
		if (!zerolocation) {
			hql += " and pto.onHandQuantity <> 0";
		}
		// The backflush filter keeps only parts whose Part record has both recoil and useBackflush
		// set.
		if (backflush) {
			hql += " and exists (select ps.pk.partNumber from Part ps where ps.pk.partNumber = pto.pk.partNumber "
					+ " and ps.pk.partType = pto.pk.partType and ps.recoil = true and ps.useBackflush = true)";
		}
		if (onlyBackflushLocation) {
			hql += " and pto.pk.location in (select cva.id from CustomerVendorAddress cva where cva.useBackflush = true)";
		}
		// Any orderBy other than PART_NO, including null or blank, orders by location first. The
		// order also decides which rows share a page.
		hql += "PART_NO".equalsIgnoreCase(orderBy == null ? "" : orderBy.trim())
				? " order by pto.pk.partNumber, pto.pk.partType, pto.pk.location"
				: " order by pto.pk.location, pto.pk.partNumber, pto.pk.partType";
		// One timestamp serves all rows and the status, so every row of the worksheet carries the
		// same physicalInventoryDate. getPhysicalInventoryByDate later matches that value exactly.
		Date now = new Date();
		int index = 0;
		// index counts rows across the whole result and is incremented in the for header, so after
		// the loop it equals the row count.
		for (Iterator it = queryWithOutOrderBy(hql).iterator(); it.hasNext(); index++) {
			Object[] row = (Object[]) it.next();
			BigDecimal onhand = row[3] == null ? BigDecimal.ZERO : (BigDecimal) row[3];
			PhysicalInventory po = new PhysicalInventory();
			po.setPk(new PhysicalInventoryPK());
			po.getPk().setWorkSheetNumber(new Integer(ws));
			// Maps the zero-based index to a 1-based page and row: index 0 is page 1 row 1, index
			// 24 is page 1 row 25, and index 25 is page 2 row 1.
			po.getPk().setPageNumber(new Integer(index / PAGE_SIZE + 1));
			po.getPk().setRowNumber(new Integer(index % PAGE_SIZE + 1));
			po.setPartNumber((String) row[0]);
			po.setPartType((String) row[1]);
			po.setLocate((String) row[2]);
			// newLocation starts out equal to the snapshot location, so a row that is never
			// counted commits back to the same place.
			po.setNewLocation((String) row[2]);
			po.setPhysicalInventoryDate(now);
			po.setMn(row[4] == null ? "" : (String) row[4]);
			po.setActive(row[5] == null ? "" : (String) row[5]);
			po.setTagNumber("");
			po.setCountedBy("");
			po.setOnhand(onhand);
			// With zeroPhysicalCount the count starts at 0 and the difference at minus the onhand,
			// so onhand 12 gives a diff of -12. Otherwise the count equals the onhand and the diff
			// is 0.
			po.setNewOnhand(zeroPhysicalCount ? BigDecimal.ZERO : onhand);
			po.setDiffCount(zeroPhysicalCount ? onhand.negate() : BigDecimal.ZERO);
			po.setWorkInProcessQty((BigDecimal) row[6]);
			po.setInQualityCheckingQty((BigDecimal) row[7]);
			po.setShipInProcessQty((BigDecimal) row[8]);
			po.setOnloanQty((BigDecimal) row[9]);
			po.setAverageCost((BigDecimal) row[10]);
			po.setStandardCost((BigDecimal) row[11]);
			// totalNewOnhand takes the part-level onhand from PartInventory (column 12), not this
			// location's quantity.
			po.setTotalNewOnhand(zeroPhysicalCount ? BigDecimal.ZERO : (BigDecimal) row[12]);
			add(po, po.getPk());
		}
		PhysicalInventoryStatus status = new PhysicalInventoryStatus();
		status.setWorkSheetNumber(new Integer(ws));
		status.setStatus("OPEN");
		status.setCreateDate(now);
		status.setCreator(userName);
		status.setDescription(description == null ? "" : description);
		status.setLastChangeDate(now);
		status.setLastChangeUser(userName);
		status.setCycleCount(false);
		// Ceiling division: 0 rows give 0 pages, 25 rows give 1 page and 26 rows give 2 pages.
		status.setTotalPages((index + PAGE_SIZE - 1) / PAGE_SIZE);
		add(status, status.getWorkSheetNumber());
		return ws;
	}

	/**
	 * Snapshots the onhands of the parts of the agent's part class into a new cycle count
	 * worksheet and returns its number.
	 */
	public int takeInitCycleCount(TakeCycleCountAgent agent, String userName) throws DBAccessException {
		int ws = agent.getWorkSheetNumber() > 0 ? agent.getWorkSheetNumber() : getNextCycleWorkSheetNumber();
		// Only onhands of parts whose PartInventory.partClass equals the agent's class are taken.
		// The columns stop at active, so no costs or other quantities are copied into cycle count
		// rows.
		String hql = "select pto.pk.partNumber, pto.pk.partType, pto.pk.location, pto.onHandQuantity, pi.modelNumber, pi.active "
				+ " from PartOnhand pto, PartInventory pi where pto.pk.partNumber = pi.pk.partNumber and pto.pk.partType = pi.pk.partType "
				+ " and pi.partClass = :CLASS";
		if (!agent.isZerolocation()) {
			hql += " and pto.onHandQuantity <> 0";
		}
		// Same ordering rule as the physical inventory: PART_NO orders by part, and anything else,
		// null included, orders by location.
		hql += "PART_NO".equalsIgnoreCase(agent.getOrderBy() == null ? "" : agent.getOrderBy().trim())
				? " order by pto.pk.partNumber, pto.pk.partType, pto.pk.location"
				: " order by pto.pk.location, pto.pk.partNumber, pto.pk.partType";
		HashMap map = new HashMap();
		map.put("CLASS", agent.getPartClass());
		Date now = new Date();
		int index = 0;
		for (Iterator it = queryWithOutOrderBy(hql, map).iterator(); it.hasNext(); index++) {
			Object[] row = (Object[]) it.next();
			BigDecimal onhand = row[3] == null ? BigDecimal.ZERO : (BigDecimal) row[3];
			CycleCount po = new CycleCount();
			po.setPk(new CycleCountPK());
			po.getPk().setWorkSheetNumber(new Integer(ws));
			po.getPk().setPageNumber(new Integer(index / PAGE_SIZE + 1));
			po.getPk().setRowNumber(new Integer(index % PAGE_SIZE + 1));
			po.setPartClass(agent.getPartClass());
			po.setPartNumber((String) row[0]);
			po.setPartType((String) row[1]);
			po.setLocate((String) row[2]);
			po.setNewLocation((String) row[2]);
			po.setPhysicalInventoryDate(now);
			po.setMn(row[4] == null ? "" : (String) row[4]);
			po.setActive(row[5] == null ? "" : (String) row[5]);
			po.setCountedBy("");
			po.setOnhand(onhand);
			// A cycle count row always starts with the count equal to the onhand and a zero
			// difference; there is no zero-count option here.
			po.setNewOnhand(onhand);
			po.setDiffCount(BigDecimal.ZERO);
			add(po, po.getPk());
		}
		CycleCountStatus status = new CycleCountStatus();
		status.setWorkSheetNumber(new Integer(ws));
		status.setStatus("OPEN");
		status.setPartClass(agent.getPartClass());
		// The cycle status records only the number, the status and the class; it has no page
		// count, creator or dates.
		add(status, status.getWorkSheetNumber());
		return ws;
	}

	// ---------------------------------------------------------------- counting

	public PhysicalInventoryPK addPhysicalInventory(PhysicalInventory po) throws DBAccessException {
		add(po, po.getPk());
		return po.getPk();
	}

	public PhysicalInventory getPhysicalInventoryPoByPk(PhysicalInventoryPK pk) throws DBAccessException {
		return (PhysicalInventory) findPoByPk(PhysicalInventory.class, pk);
	}

	public void updatePhysicalInventory(PhysicalInventory po) throws DBAccessException {
		update(po);
	}

	/**
	 * Records the count of one row: the counted quantity, the location it was found in, the tag,
	 * who counted and when.
	 */
	public PhysicalInventoryPK updatePhysicalInventory(UpdatePhysicalInventoryAgent agent, String userName) throws DBAccessException {
		// Loads the row by its full key of worksheet, page and row. A missing row raises
		// DBAccessException instead of being skipped.
		PhysicalInventory po = getPhysicalInventoryPoByPk(agent.getPk());
		if (po == null) {
			throw new DBAccessException("PHYSICAL_INVENTORY " + agent.getPk() + " does not exist");
		}
		// A null count is recorded as 0, and the difference is taken against the snapshot onhand,
		// so a count of 8 over an onhand of 10 gives -2.
		BigDecimal count = agent.getPhysicalCount() == null ? BigDecimal.ZERO : agent.getPhysicalCount();
		po.setNewOnhand(count);
		po.setDiffCount(count.subtract(po.getOnhand() == null ? BigDecimal.ZERO : po.getOnhand()));
		// A blank location leaves the row's newLocation unchanged; any other value is trimmed and
		// upper-cased before it is stored.
		if (BB2Util.isNotEmptyString(agent.getLocation())) {
			po.setNewLocation(agent.getLocation().trim().toUpperCase());
		}
		// A null tag keeps the stored tag, while an empty string replaces it with the empty
		// string.
		if (agent.getTagNumber() != null) {
			po.setTagNumber(agent.getTagNumber());
		}
		po.setCountedBy(userName);
		po.setCountedDate(new Date());
		update(po);
		return po.getPk();
	}

	public CycleCount getCycleCountPoByPk(CycleCountPK pk) throws DBAccessException {
		return (CycleCount) findPoByPk(CycleCount.class, pk);
	}

	public void updateCycleCount(CycleCount po) throws DBAccessException {
		update(po);
	}

	public CycleCountPK updateCycleCount(CycleCountAgent agent, String userName) throws DBAccessException {
		// Records a cycle count row the same way as the physical inventory update, except that
		// there is no tag number. A missing row raises DBAccessException.
		CycleCount po = getCycleCountPoByPk(agent.getPk());
		if (po == null) {
			throw new DBAccessException("CYCLE_COUNT " + agent.getPk() + " does not exist");
		}
		BigDecimal count = agent.getPhysicalCount() == null ? BigDecimal.ZERO : agent.getPhysicalCount();
		po.setNewOnhand(count);
		po.setDiffCount(count.subtract(po.getOnhand() == null ? BigDecimal.ZERO : po.getOnhand()));
		if (BB2Util.isNotEmptyString(agent.getLocation())) {
			po.setNewLocation(agent.getLocation().trim().toUpperCase());
		}
		po.setCountedBy(userName);
		po.setCountedDate(new Date());
		update(po);
		return po.getPk();
	}

	// ---------------------------------------------------------------- committing

	private static List toPartPks(List rows) {
		// Each query row is Object[]{partNumber, partType}; the result is a raw List of PartPK.
		List list = new ArrayList();
		for (Iterator it = rows.iterator(); it.hasNext();) {
			Object[] row = (Object[]) it.next();
			list.add(new PartPK((String) row[0], (String) row[1]));
		}
		return list;
	}

	/**
	 * The parts of the page that are not committed yet.
	 */
	public List getPartPKToUpdate(int workSheetNumber, int pageNumber) throws DBAccessException {
		HashMap map = sheet(new Integer(workSheetNumber));
		map.put("PAGE", new Integer(pageNumber));
		// distinct gives one PartPK per part, even when the part sits at several locations on the
		// page.
		return toPartPks(queryWithOutOrderBy("select distinct pi.partNumber, pi.partType from PhysicalInventory pi "
				+ " where pi.pk.workSheetNumber = :WS and pi.pk.pageNumber = :PAGE and pi.committed = false", map));
	}

	/**
	 * The parts of the page that are not committed yet, where the rows carry custom onhand
	 * properties.
	 */
	public List getPartPKToUpdateForAppData(int workSheetNumber, int pageNumber) throws DBAccessException {
		// Selects exactly what getPartPKToUpdate selects for the page.
		return getPartPKToUpdate(workSheetNumber, pageNumber);
	}

	public List getPartPKToUpdateCycleCount(Integer workSheetNumber) throws DBAccessException {
		// Covers the whole worksheet rather than one page, and returns only parts with uncommitted
		// rows.
		return toPartPks(queryWithOutOrderBy("select distinct cc.partNumber, cc.partType from CycleCount cc "
				+ " where cc.pk.workSheetNumber = :WS and cc.committed = false", sheet(workSheetNumber)));
	}

	/**
	 * The counted quantity of each location of the part on the worksheet, the location being
	 * where it was found.
	 */
	public Map getPartOnhandToUpdate(Integer workSheetNumber, PartPK partPk) throws DBAccessException {
		// Spans every page of the worksheet, with committed rows included, and groups the
		// quantities by the location the part was found in (see onhandsByLocation).
		return onhandsByLocation(queryWithOutOrderBy("select pi.newLocation, pi.locate, pi.newOnhand from PhysicalInventory pi "
				+ " where pi.pk.workSheetNumber = :WS and pi.partNumber = :PN and pi.partType = :PA", sheetPart(workSheetNumber, partPk)), partPk);
	}

	public Map getPartOnhandToUpdateCycleCount(Integer workSheetNumber, PartPK partPk) throws DBAccessException {
		return onhandsByLocation(queryWithOutOrderBy("select cc.newLocation, cc.locate, cc.newOnhand from CycleCount cc "
				+ " where cc.pk.workSheetNumber = :WS and cc.partNumber = :PN and cc.partType = :PA", sheetPart(workSheetNumber, partPk)), partPk);
	}

	private static Map onhandsByLocation(List rows, PartPK partPk) {
		Map<PartOnhandPK, BigDecimal> onhands = new LinkedHashMap<PartOnhandPK, BigDecimal>();
		for (Iterator it = rows.iterator(); it.hasNext();) {
			Object[] row = (Object[]) it.next();
			// newLocation wins when it is non-empty; otherwise the snapshot location is used, and
			// a null in both gives the empty location.
			String location = BB2Util.isNotEmptyString((String) row[0]) ? (String) row[0] : (String) row[1];
			PartOnhandPK pk = new PartOnhandPK(partPk.getPartNumber(), partPk.getPartType(), location == null ? "" : location);
			BigDecimal qty = row[2] == null ? BigDecimal.ZERO : (BigDecimal) row[2];
			// Rows whose keys are equal are summed: two rows of 4 and 6 both found at A1 yield A1
			// -> 10. The LinkedHashMap keeps the order in which the rows came back.
			BigDecimal old = onhands.get(pk);
			onhands.put(pk, old == null ? qty : old.add(qty));
		}
		return onhands;
	}

	/**
	 * The custom properties of the worksheet rows (of the part, when one is given), keyed by the
	 * part onhand they go to.
	 */
	public Map<PartOnhandPK, Map> getCustomPropertiesMapToUpdate(int workSheetNumber, PartPK partPk) throws DBAccessException {
		// Without a part, every row of the worksheet is read; with a part, the parameter map is
		// rebuilt to carry PN and PA as well.
		String hql = "from PhysicalInventory pi where pi.pk.workSheetNumber = :WS";
		HashMap map = sheet(new Integer(workSheetNumber));
		if (partPk != null) {
			hql += " and pi.partNumber = :PN and pi.partType = :PA";
			map = sheetPart(new Integer(workSheetNumber), partPk);
		}
		Map<PartOnhandPK, Map> properties = new HashMap<PartOnhandPK, Map>();
		for (Iterator it = queryWithOutOrderBy(hql, map).iterator(); it.hasNext();) {
			PhysicalInventory po = (PhysicalInventory) it.next();
			// Uses the same location choice as onhandsByLocation, but here a later row with an
			// equal key replaces the earlier properties instead of merging with them.
			String location = BB2Util.isNotEmptyString(po.getNewLocation()) ? po.getNewLocation() : po.getLocate();
			properties.put(new PartOnhandPK(po.getPartNumber(), po.getPartType(), location), po.getCustomProperties());
		}
		return properties;
	}

	public void updatePhysicalInventoryByPartPK(PartPK partPk, int workSheetNumber) throws DBAccessException {
		// One bulk HQL update flags all of the part's rows on the worksheet, across all pages.
		updateByHql("update PhysicalInventory set committed = true where pk.workSheetNumber = :WS and partNumber = :PN and partType = :PA",
				sheetPart(new Integer(workSheetNumber), partPk));
	}

	/**
	 * Marks the part's rows committed one by one, keeping their custom properties.
	 */
	public void updatePhysicalInventoryByPartPKForApp(PartPK partPk, int workSheetNumber) throws DBAccessException {
		// Unlike the bulk update of updatePhysicalInventoryByPartPK, the rows are loaded and pass
		// through update() one at a time as entities.
		List rows = queryWithOutOrderBy("from PhysicalInventory pi where pi.pk.workSheetNumber = :WS and pi.partNumber = :PN and pi.partType = :PA",
				sheetPart(new Integer(workSheetNumber), partPk));
		for (Iterator it = rows.iterator(); it.hasNext();) {
			PhysicalInventory po = (PhysicalInventory) it.next();
			po.setCommitted(true);
			update(po);
		}
	}

	public boolean isAllPhysicalInventoryCommit(Integer workSheetNumber) throws DBAccessException {
		// True when no uncommitted row remains, which also holds for a worksheet with no rows at
		// all.
		return !isExist("select count(*) from PhysicalInventory where pk.workSheetNumber = :WS and committed = false", sheet(workSheetNumber));
	}

	/**
	 * Closes the worksheet.
	 */
	public void updatePhysicalInventoryWorkSheetStatus(Integer workSheetNumber) throws DBAccessException {
		// A missing status is skipped without error; the rows are not touched.
		PhysicalInventoryStatus status = getPhysicalInventoryStatus(workSheetNumber);
		if (status != null) {
			status.setStatus("CLOSED");
			status.setLastChangeDate(new Date());
			update(status);
		}
	}

	/**
	 * After the commit of a cycle count: each row's difference to the onhand it replaced, the rows
	 * committed and the worksheet marked COMMITTED.
	 */
	public void updateCycleCountSystemOnhand(Integer workSheetNumber) throws DBAccessException {
		// Every row of the worksheet is flagged committed, whatever its flag was before. The diff
		// is recomputed from the stored quantities, so onhand 5 and count 3 give -2.
		List rows = queryWithOutOrderBy("from CycleCount cc where cc.pk.workSheetNumber = :WS", sheet(workSheetNumber));
		for (Iterator it = rows.iterator(); it.hasNext();) {
			CycleCount po = (CycleCount) it.next();
			BigDecimal onhand = po.getOnhand() == null ? BigDecimal.ZERO : po.getOnhand();
			BigDecimal newOnhand = po.getNewOnhand() == null ? BigDecimal.ZERO : po.getNewOnhand();
			po.setDiffCount(newOnhand.subtract(onhand));
			po.setCommitted(true);
			update(po);
		}
		CycleCountStatus status = getCycleCountStatus(workSheetNumber);
		if (status != null) {
			// When the status is missing, the rows stay committed and no status changes.
			status.setStatus("COMMITTED");
			update(status);
		}
	}

	// ---------------------------------------------------------------- audits

	/**
	 * The dates of the part's counts that open and close the period: the first count from
	 * fromDate on and the last count up to toDate; null when the part was never counted from
	 * fromDate on.
	 */
	public Object[] getPhysicalInventoryDate(String partNumber, String partType, Date fromDate, Date toDate) throws DBAccessException {
		HashMap map = new HashMap();
		map.put("PN", partNumber);
		map.put("PA", partType);
		// With no fromDate, the first count ever taken of the part is used.
		String hql = "select min(pi.physicalInventoryDate) from PhysicalInventory pi where pi.partNumber = :PN and pi.partType = :PA";
		if (fromDate != null) {
			hql += " and pi.physicalInventoryDate >= :FDATE";
			map.put("FDATE", BB2Util.getDateWithMinTime(fromDate));
		}
		Date first = (Date) queryObject(hql, map);
		// When there is no count from fromDate on, the method returns null and never looks up the
		// last date.
		if (first == null) {
			return null;
		}
		Date last = null;
		// A null toDate leaves the last date null in the returned pair. A toDate before the first
		// count can give a last date earlier than the first.
		if (toDate != null) {
			HashMap toMap = new HashMap();
			toMap.put("PN", partNumber);
			toMap.put("PA", partType);
			toMap.put("TDATE", BB2Util.getDateWithMaxTime(toDate));
			last = (Date) queryObject("select max(pi.physicalInventoryDate) from PhysicalInventory pi where pi.partNumber = :PN "
					+ " and pi.partType = :PA and pi.physicalInventoryDate <= :TDATE", toMap);
		}
		return new Object[] { first, last };
	}

	/**
	 * The part's count taken at the date, its rows summed: system and counted onhand, and the
	 * quantities and costs the part had then.
	 */
	public PhysicalInventoryListResult getPhysicalInventoryByDate(String partNumber, String partType, Date date) throws DBAccessException {
		HashMap map = new HashMap();
		map.put("PN", partNumber);
		map.put("PA", partType);
		// The date must match exactly. Since takeInitPhysicalInventory gives all rows of a
		// worksheet one timestamp, this picks the part's rows from the snapshot taken at that
		// instant.
		map.put("DATE", date);
		List rows = queryWithOutOrderBy("from PhysicalInventory pi where pi.partNumber = :PN and pi.partType = :PA "
				+ " and pi.physicalInventoryDate = :DATE order by pi.pk.pageNumber, pi.pk.rowNumber", map);
		if (rows.isEmpty()) {
			return null;
		}
		// Descriptive fields come from the first row in page and row order; only the onhand
		// quantities are summed over all rows.
		PhysicalInventory first = (PhysicalInventory) rows.get(0);
		PhysicalInventoryListResult result = new PhysicalInventoryListResult();
		result.setPk(first.getPk());
		result.setStartDate(first.getPhysicalInventoryDate());
		result.setPartNumber(first.getPartNumber());
		result.setPartType(first.getPartType());
		result.setTagNumber(first.getTagNumber());
		result.setLocation(first.getLocate());
		result.setNewLocation(first.getNewLocation());
		result.setWorkInProcessQty(first.getWorkInProcessQty());
		result.setInQualityCheckingQty(first.getInQualityCheckingQty());
		result.setCommitted(first.isCommitted());
		result.setAvgCost(first.getAverageCost());
		result.setCountedBy(first.getCountedBy());
		result.setCountedDate(first.getCountedDate());
		result.setOldSip(first.getShipInProcessQty());
		result.setOldOnloanQty(first.getOnloanQty());
		result.setOldAvgCost(first.getAverageCost());
		result.setOldStadCost(first.getStandardCost());
		BigDecimal systemOnhand = BigDecimal.ZERO;
		BigDecimal newOnhand = BigDecimal.ZERO;
		for (Iterator it = rows.iterator(); it.hasNext();) {
			PhysicalInventory po = (PhysicalInventory) it.next();
			systemOnhand = systemOnhand.add(po.getOnhand() == null ? BigDecimal.ZERO : po.getOnhand());
			newOnhand = newOnhand.add(po.getNewOnhand() == null ? BigDecimal.ZERO : po.getNewOnhand());
		}
		result.setSystemOnhand(systemOnhand);
		result.setNewOnhand(newOnhand);
		// For example, rows with system onhands 10 and 5, counted as 9 and 5, give system 15, new
		// 14 and diff -1; totalNewOnhand is set to the same 14.
		result.setDiffcount(newOnhand.subtract(systemOnhand));
		result.setTotalNewOnhand(newOnhand);
		return result;
	}

	// ---------------------------------------------------------------- part classes

	public void addPartClass(PartClassVO vo) throws DBAccessException {
		// PVFactory converts the value object to its persistent class, whose id is passed to add
		// as the key.
		PartClass po = (PartClass) PVFactory.getInstance().getPO(vo);
		add(po, po.getId());
	}

	public PartClassVO getPartClassByID(String id) throws DBAccessException {
		// findByPk result is cast to the value object type, while getPartClassPOByID below returns
		// the persistent one.
		return (PartClassVO) findByPk(PartClass.class, id);
	}

	public PartClass getPartClassPOByID(String id) throws DBAccessException {
		return (PartClass) findPoByPk(PartClass.class, id);
	}

	public void updatePartClass(PartClass po) throws DBAccessException {
		update(po);
	}

	public void updatePartClass(PartClassVO vo) throws DBAccessException {
		update(PVFactory.getInstance().getPO(vo));
	}

	public void deletePartClass(String id) throws DBAccessException {
		deletePO(PartClass.class, id);
	}

	public boolean isPartClassExist(String id) throws DBAccessException {
		HashMap map = new HashMap();
		map.put("ID", id);
		return isExist("select count(*) from PartClass where id = :ID", map);
	}

	/**
	 * Whether a part is of the class.
	 */
	public boolean isPartClassUsing(String id) throws DBAccessException {
		HashMap map = new HashMap();
		map.put("ID", id);
		// Checks PartInventory only: true when at least one part inventory names this class.
		return isExist("select count(*) from PartInventory where partClass = :ID", map);
	}

	public List<PartClassVO> findAllPartClass() throws DBAccessException {
		List<PartClassVO> result = new ArrayList<PartClassVO>();
		for (Iterator it = queryWithOutOrderBy("from PartClass pc order by pc.id").iterator(); it.hasNext();) {
			result.add((PartClassVO) PVFactory.getInstance().getVO((PartClass) it.next()));
		}
		return result;
	}

	/**
	 * Puts each of the parts in the class.
	 */
	public void updatePartClassOfParts(List<PartPK> parts, String partClass) throws DBAccessException {
		// One HQL update per part, each with its own parameter map. An empty list does nothing,
		// and a part without a PartInventory row is simply not matched.
		for (PartPK pk : parts) {
			HashMap map = new HashMap();
			map.put("CLASS", partClass);
			map.put("PN", pk.getPartNumber());
			map.put("PA", pk.getPartType());
			updateByHql("update PartInventory set partClass = :CLASS where pk.partNumber = :PN and pk.partType = :PA", map);
		}
	}
}
