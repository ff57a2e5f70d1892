/*
 * Provides persistence and search for equipment records and their maintenance items. Every
 * database call goes to an inherited BaseDao helper, and PVFactory converts between value objects
 * and persistent objects. The search methods build an HQL string step by step: each non-blank
 * filter appends a LIKE clause and puts its named parameter into a map, so clause text and map
 * keys must stay in step. Public list methods pass fixed nulls into a few private builders, and
 * each has a count counterpart that takes the same filters so paged screens can compute totals.
 * Date-range filters pick their column through resolveDateColumn before the name is spliced into
 * the query text, and projection rows are copied by position into EquipmentListResult objects.
 */
package bb.access.dao;

import bb.access.po.Equipment;
import bb.access.po.MaintenanceItem;
import bb.access.po.PVFactory;
import bb.common.BB2Util;
import bb.common.DBAccessException;
import bb.common.EquipmentListResult;
import bb.common.EquipmentVO;
import bb.common.MaintenanceItemPK;
import bb.common.MaintenanceItemVO;
import bb.common2.BB2Account;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * Holds no fields of its own. Each method builds query text, a parameter map or a converted object
 * and hands it to a BaseDao helper.
 */
public class EquipmentDao extends BaseDao {

	/**
	 * The account goes straight to BaseDao, which these methods rely on for every query, count and
	 * write.
	 */
	public EquipmentDao(BB2Account account) {
		super(account);
	}

	public EquipmentVO addEquipment(EquipmentVO equipmentVO)
			throws DBAccessException {
		// The value object is turned into a persistent entity first because add works on entities.
		// The entity's equipmentId is passed as the key.
		Equipment eq = (Equipment) PVFactory.getInstance().getPO(equipmentVO);
		// eq is replaced by what add returns, so the value object handed back is built from the
		// saved entity rather than from the caller's input.
		eq = (Equipment) this.add(eq, eq.getEquipmentId());
		return (EquipmentVO) PVFactory.getInstance().getVO(eq);
	}

	public void updateEquipment(EquipmentVO equipmentVO) throws DBAccessException {
		// The existing entity for that id is loaded first and the value object is copied onto it.
		// This way the update acts on the stored record instead of on a freshly built object.
		Equipment eq = getEquipmentPOById(equipmentVO.getEquipmentId());
		PVFactory.getInstance().copyVOToPO(equipmentVO, eq);
		update(eq);
	}
	
	public void updateEquipment(Equipment equipment)throws DBAccessException {
		// For callers that already hold an Equipment entity, so no value-object conversion takes
		// place.
		update(equipment);
	}

	public MaintenanceItemVO addMaintenanceItem(
			MaintenanceItemVO maintenanceItemVO) throws DBAccessException {
		MaintenanceItem eq = (MaintenanceItem) PVFactory.getInstance().getPO(maintenanceItemVO);
		// Maintenance items are keyed by their composite MaintenanceItemPK rather than by a single
		// string id.
		eq = (MaintenanceItem)this.add(eq, eq.getPk());
		return (MaintenanceItemVO) PVFactory.getInstance().getVO(eq);
	}

	public MaintenanceItemVO updateMaintenanceItem(MaintenanceItemVO maVO)
			throws DBAccessException {
		// Unlike updateEquipment, the entity is built directly from the value object rather than
		// loaded from the database first.
		MaintenanceItem eq = (MaintenanceItem) PVFactory.getInstance()
				.getPO(maVO);
		update(eq);
		// Reading the item back by key makes the returned value reflect what is stored after the
		// update, not the caller's copy.
		return getMaintenanceItemByPk(maVO.getPk());
	}

	public void deleteMaintenanceItem(MaintenanceItemPK pk)
			throws DBAccessException {
		this.deletePO(MaintenanceItem.class, pk);
	}

	public EquipmentVO getEquipmentById(String id) throws DBAccessException {
		// findByPk yields a value object. getEquipmentPOById below uses findPoByPk instead, to
		// return the entity itself.
		return (EquipmentVO) findByPk(Equipment.class, id);
	}
	
	public void deleteEquipmentById(String id)throws DBAccessException{
		// Deletes with a single HQL statement through updateByHql rather than loading the entity
		// and removing it.
		String hql = "delete from Equipment where equipmentId = :ID ";
		// The ID key fills the :ID placeholder in the statement above.
		HashMap map = new LinkedHashMap();
		map.put("ID", id);
		updateByHql(hql, map);
	}
	
	public Equipment getEquipmentPOById(String id) throws DBAccessException {
		// Returns the entity rather than a value object, so callers can change it and pass it to
		// updateEquipment(Equipment).
		return (Equipment) findPoByPk(Equipment.class, id);
	}

	/**
	 * This method gets maintenance item by given pk.
	 * 
	 * @param pk
	 * @return
	 * @throws DBAccessException
	 */
	public MaintenanceItemVO getMaintenanceItemByPk(MaintenanceItemPK pk)
			throws DBAccessException {
		return (MaintenanceItemVO) findByPk(MaintenanceItem.class, pk);
	}

	public List findAllEquipments(int firstIndex, int maxLength)
			throws DBAccessException {
		// All filters are null here. The equipment id pattern becomes "%" after the null-to-empty
		// step and no other clause is added, so every record is paged.
		return findEquipments(null, null, null, null, firstIndex, maxLength);
	}
	
	public int getAllEquipmentsCount()
		throws DBAccessException {
			// Uses the same null filters as findAllEquipments, so the count matches the rows that
			// method pages through.
			return getEquipmentsCount(null, null, null, null);
	}
	
	/**
	 * @param equipmentId
	 * @param type
	 * @param workCenterId
	 * @param maintenanceBy
	 * @param firstIndex
	 * @param maxLength
	 * @return
	 * @throws DBAccessException
	 */
	public List findEquipmentsByEquipmentId(String equipmentId, String type, String workCenterId, String maintenanceBy, String status,
											String department, String useplaces, String serial, String dateColumn, Date fromDate,
											Date toDate, String manufacturer, String equipmentNotes, int firstIndex, int maxLength)
		throws DBAccessException {
		
		// Delegates with a null start, so no due-by condition on the next scheduled maintenance
		// date is applied.
		return findNewEquipments(equipmentId, type, workCenterId, maintenanceBy, status, department, useplaces, serial,
				dateColumn, fromDate, toDate, manufacturer, equipmentNotes, firstIndex, maxLength);
	}
	
	/**
	 * This method gets equipment count by given equipment id.
	 * 
	 * @param equipmentId
	 * @return
	 * @throws DBAccessException
	 */
	public int getEquipmentByEquipmentIdCount(String equipmentId, String type, String workCenterId, String maintenanceBy, String status,
												String department, String useplaces, String serial, String dateColumn,
												Date fromDate, Date toDate, String manufacturer, String equipmentNotes)
		throws DBAccessException {

		// The extra null sits in the start position, matching the null that findNewEquipments
		// passes, so the count agrees with the listed rows.
		return getNewEquipmentsCount(equipmentId, type, workCenterId, maintenanceBy, status, department, useplaces,
				serial, null, dateColumn, fromDate, toDate, manufacturer, equipmentNotes);
	}
	
	public List EquipmentsByHours(int hours, int firstIndex, int maxLength)
	throws DBAccessException{
		// t comes from BB2Util.getDateAfter with the hour count and Calendar.HOUR. It serves as
		// the cut-off for the next scheduled maintenance date.
		Date t = BB2Util.getDateAfter(hours, Calendar.HOUR);
		// t occupies the ninth argument, the start parameter, so only records whose
		// nextScheduledMaintenanceDate is on or before t are returned. All other filters are off.
		return findNewAllEquipments(null, null, null, null, null, null, null, null, t, null, null, null, null, null,
				firstIndex, maxLength);
	}
	
	public int getEquipmentByHours(int hours)
	throws DBAccessException{
		Date t = BB2Util.getDateAfter(hours, Calendar.HOUR);
		// Uses the same argument layout as EquipmentsByHours, giving the matching count for
		// paging.
		return getNewEquipmentsCount(null, null, null, null, null, null, null, null, t, null, null, null, null, null);
		
	}
	
	public List findEquipmentByWorkCenterId(String workCenterId, int firstIndex, int maxLength)
	throws DBAccessException{
		// Only the work center filter is set, and it is a prefix match, so "WC1" also matches
		// "WC10".
		return findEquipments(null, null, workCenterId, null, firstIndex, maxLength);
	}
	
	public int getEquipmentByWorkCenterIdCount(String workCenterId)
	throws DBAccessException{
		return getEquipmentsCount(null, null, workCenterId, null);
	}

	public List searchEquipmentsById(String startWith, int firstIndex, int maxLength)
	throws DBAccessException{
		// Every filter except the id prefix is null, so the query reduces to equipmentId LIKE
		// startWith followed by %.
		return searchEquipmentsbyId(startWith, null, null, null, null, null, null, null, null, null, null, null, null,
				null, firstIndex, maxLength);
	}
	
	public int getsearchEquipmentsCountById(String startWith)
		throws DBAccessException{
			// Count counterpart with the same nulls, so totals match the rows returned by
			// searchEquipmentsById.
			return getEquipmentsCountbyIdCount(startWith, null, null, null, null, null, null, null, null, null, null, null,
					null, null);
		}
	
	
	/**
	 * This operate the hibernate operate.get eneity by hql query
	 * 
	 * @param startWith
	 * @param type
	 * @param workCenterId
	 * @param start
	 * @param maintenanceBy
	 * @param firstIndex
	 * @param maxLength
	 * @return
	 * @throws DBAccessException
	 */
	private List searchEquipmentsbyId(String startWith, String type,
			String workCenterId, String maintenanceBy, String status, String department, String useplaces, String serial,
			Date start, String dateColumn, Date fromDate, Date toDate, String manufacturer, String equipmentNotes,
			int firstIndex, int maxLength) throws DBAccessException {
		// Maps the requested column to an HQL property name. An unknown or null name discards both
		// range dates, so no date clause is built.
		dateColumn = resolveDateColumn(dateColumn);
		if (dateColumn == null) {
			fromDate = null;
			toDate = null;
		}
		// Twenty-three columns are selected, and the loop below reads them by index. Adding,
		// removing or reordering a column means shifting every later index. The equipmentNotes
		// property appears twice, at positions 12 and 21.
		String hql = "select wc.equipmentId as equipmentId, wc.ref as ref,wc.departmentId as departmentId,wc.description as description,wc.model as model,wc.manufacturerId as manufacturerId,wc.maintenanceBy as maintenanceBy,wc.assetNum as assetNum,wc.currentRunHours as currentRunHours,wc.runHoursLimit as runHoursLimit,wc.lastMaintenanceDate as lastMaintenanceDate,wc.nextScheduledMaintenanceDate as nextScheduledMaintenanceDate,wc.equipmentNotes as equipmentNotes,wc.status as status,wc.type as type ,wc.workCenterId as workCenterId, wc.serial as serial, wc.useplaces as useplaces,wc.installedDate, wc.datescrap, wc.originalCost as originalCost ,wc.equipmentNotes, wc.costCurrency as costCurrency from Equipment as wc where wc.equipmentId like :STARTWITH ";
		HashMap map = new HashMap();
		// Unlike the other builders, startWith is neither trimmed nor null-checked before the % is
		// appended, so callers must pass a ready prefix.
		map.put("STARTWITH", startWith + "%");
		// Blank or whitespace-only filters are skipped. A non-blank value is trimmed and matched
		// as a prefix; for example, type " pump " becomes the pattern "pump%".
		if (type != null && !type.trim().equalsIgnoreCase("")) {
			hql = hql + " and wc.type like :TYPE ";
			map.put("TYPE", type.trim() + "%");
		}
		//useplaces
		if (useplaces != null && !useplaces.trim().equalsIgnoreCase("")) {
			hql = hql + " and wc.useplaces like :USEPLACES ";
			map.put("USEPLACES", useplaces.trim() + "%");
		}
		//serial
		if (serial != null && !serial.trim().equalsIgnoreCase("")) {
			hql = hql + " and wc.serial like :SERIAL ";
			map.put("SERIAL", serial.trim() + "%");
		}
		//department
		if (department != null && !department.trim().equalsIgnoreCase("")) {
			hql = hql + " and wc.departmentId like :DEPARTMENTID ";
			map.put("DEPARTMENTID", department.trim() + "%");
		}
		//add status
		if (status != null && !status.trim().equalsIgnoreCase("")) {
			hql = hql + " and wc.status like :STATUS ";
			map.put("STATUS", status.trim() + "%");
		}
		//add Manufacture
		if (manufacturer != null && !manufacturer.trim().equalsIgnoreCase("")) {
			hql = hql + " and wc.manufacturerId like :MANUFACTUREEID ";
			map.put("MANUFACTUREEID", manufacturer.trim() + "%");
		}
		// maintenanceBy is tested through BB2Util.isNotEmptyString rather than the inline trim
		// check used for the other filters.
		if (BB2Util.isNotEmptyString(maintenanceBy)) {
			hql = hql + " and wc.maintenanceBy like :MAINTENANCEBY ";
			map.put("MAINTENANCEBY", maintenanceBy.trim() + "%");
		}
		if (workCenterId != null && !workCenterId.trim().equalsIgnoreCase("")) {
			hql = hql + " and wc.workCenterId like :WORKCENTERID ";
			map.put("WORKCENTERID", workCenterId.trim() + "%");
		}
		
		// Exactly one shape is added: a closed range when both dates are set, an open lower or
		// upper bound when only one is set, and nothing when both are null. dateColumn can only
		// hold a value from resolveDateColumn's fixed set, which is why it is concatenated into
		// the query text.
		if (fromDate != null && toDate != null) {
			hql = hql + " and " + dateColumn + " between :FROMDATE and :TODATE ";
			map.put("FROMDATE", new java.sql.Date(fromDate.getTime()));
			map.put("TODATE", new java.sql.Date(toDate.getTime()));
		} else if (fromDate != null && toDate == null) {
			// For example, with dateColumn "Installed Date" and only fromDate set, the clause
			// becomes " and wc.installedDate >= :FROMDATE ".
			hql = hql + " and " + dateColumn + " >= :FROMDATE ";
			map.put("FROMDATE", new java.sql.Date(fromDate.getTime()));
		} else if (fromDate == null && toDate != null) {
			hql = hql + " and " + dateColumn + " <= :TODATE ";
			map.put("TODATE", new java.sql.Date(toDate.getTime()));
		}
		
		// start adds a due-by condition that is independent of the date range, and both may apply
		// together.
		if (start != null) {
			java.sql.Date t = new java.sql.Date(start.getTime());
			// The START key must be added together with the :START placeholder appended next, or
			// the query and its parameters no longer match.
			map.put("START", t);
			hql = hql + " and wc.nextScheduledMaintenanceDate <=:START ";
		}
		// Notes are the only contains-match. The value is wrapped in % on both sides, so "leak"
		// matches "oil leak found".
		if (equipmentNotes != null && !equipmentNotes.trim().equalsIgnoreCase("")){
			hql = hql + " and wc.equipmentNotes like :EQUIPMENTNOTES ";
			map.put("EQUIPMENTNOTES", "%" + equipmentNotes.trim() + "%");
		}
		
		// Paging uses firstIndex and maxLength. A null list from query is passed on as null rather
		// than as an empty list.
		List list = this.query(hql, map, firstIndex, maxLength);
		if (list == null) {
			return null;
		}
		
		List result = new ArrayList();
		Iterator it = list.iterator();
		
		while (it.hasNext()) {
			// Each row is an Object[] in select order. The casts assume the mapped types:
			// BigDecimal for run hours and cost, and Integer for the run-hours limit.
			Object[] item = (Object[]) it.next();
			
			String Id = (String) item[0];
			String ref = (String) item[1];
			String departmentId = (String) item[2];
			String description = (String) item[3];
			String model = (String) item[4];
			String manufacturerId = (String) item[5];
			String maintenance = (String) item[6];
			String assetNum = (String) item[7];
			BigDecimal currentRunHours = (BigDecimal) item[8];
			Integer runHoursLimit = (Integer) item[9];
			Date lastMaintenanceDate = (Date) item[10];
			Date nextScheduledMaintenanceDate = (Date) item[11];
			String equipmentNote = (String) item[12];
			String Status = (String)item[13];
			String Type = (String)item[14];
			String WorkCenterId = (String)item[15];
			//serial
			String Serial = (String)item[16];
			String usePlaces = (String)item[17];
			Date Installed = (Date)item[18];
			Date datescrap = (Date)item[19];
			BigDecimal originalCost = (BigDecimal)item[20];
			String equipmentNot = (String)item[21];
			String costCurrency = (String)item[22];
			
			// One new result object is built per row, so the output list has the same length and
			// order as the queried page.
			EquipmentListResult itemResult = new EquipmentListResult();
			itemResult.setEquipmentId(Id);
			itemResult.setRef(ref);
			itemResult.setDepartmentId(departmentId);
			itemResult.setDescription(description);
			itemResult.setModel(model);
			itemResult.setManufacturerId(manufacturerId);
			itemResult.setMaintenanceBy(maintenance);
			itemResult.setAssetNum(assetNum);
			itemResult.setCurrentRunHours(currentRunHours);
			itemResult.setRunHoursLimit(runHoursLimit);
			itemResult.setLastMaintenanceDate(lastMaintenanceDate);
			itemResult.setNextScheduledMaintenanceDate(nextScheduledMaintenanceDate);
			itemResult.setEquipmentNotes(equipmentNote);
			itemResult.setStatus(Status);			
			itemResult.setType(Type);	
			itemResult.setWorkCenterId(WorkCenterId);
			//serial
			itemResult.setSerial(Serial);
			itemResult.setUseplaces(usePlaces);
			itemResult.setInstalled(Installed);
			itemResult.setDatescrap(datescrap);
			itemResult.setOriginalCost(originalCost);
			// Sets notes again from index 21, the same column as index 12, so the value stays the
			// same.
			itemResult.setEquipmentNotes(equipmentNot);
			itemResult.setCostCurrency(costCurrency);
			
			result.add(itemResult);
		}
		
		return result; 
	}
	
	/**
	 * This operate the hibernate operate.get eneity by hql query
	 * 
	 * @param equipmentId
	 * @param type
	 * @param workCenterId
	 * @param start
	 * @param firstIndex
	 * @param maxLength
	 * @return
	 * @throws DBAccessException
	 */
	private List findEquipments(String equipmentId, String type,
			String workCenterId, Date start, int firstIndex,
			int maxLength) throws DBAccessException {
		// Passes a null maintenanceBy, which the full overload skips.
		return findEquipments(equipmentId, type, workCenterId, start, null, firstIndex, maxLength);
	}
	
	/**
	 * This operate the hibernate operate.get eneity by hql query
	 * 
	 * @param equipmentId
	 * @param type
	 * @param workCenterId
	 * @param start
	 * @param maintenanceBy
	 * @param firstIndex
	 * @param maxLength
	 * @return
	 * @throws DBAccessException
	 */
	private List findEquipments(String equipmentId, String type,
			String workCenterId, Date start, String maintenanceBy, int firstIndex,
			int maxLength) throws DBAccessException {

		// Selects sixteen aliased columns, without the serial, place, date, cost and currency
		// fields of the wider searches. The aliases are what findByHqlTransformer is given
		// together with EquipmentListResult.class.
		String hql = "select wc.equipmentId as equipmentId, wc.ref as ref,wc.departmentId as departmentId,wc.description as description,wc.model as model,wc.manufacturerId as manufacturerId,wc.maintenanceBy as maintenanceBy,wc.assetNum as assetNum,wc.currentRunHours as currentRunHours,wc.runHoursLimit as runHoursLimit,wc.lastMaintenanceDate as lastMaintenanceDate,wc.nextScheduledMaintenanceDate as nextScheduledMaintenanceDate,wc.equipmentNotes as equipmentNotes,wc.status as status,wc.type as type ,wc.workCenterId as workCenterId from Equipment as wc where wc.equipmentId like :QID ";
		HashMap map = new HashMap();
		// A null id becomes an empty string, so the pattern is just "%" and the clause matches
		// every id.
		equipmentId = equipmentId == null ? "" : equipmentId;
		map.put("QID", equipmentId.trim() + "%");
		if (type != null && !type.trim().equalsIgnoreCase("")) {
			hql = hql + " and wc.type like :TYPE ";
			map.put("TYPE", type.trim() + "%");
		}
		if (BB2Util.isNotEmptyString(maintenanceBy)) {
			hql = hql + " and wc.maintenanceBy like :MAINTENANCEBY ";
			map.put("MAINTENANCEBY", maintenanceBy.trim() + "%");
		}
		if (workCenterId != null && !workCenterId.trim().equalsIgnoreCase("")) {
			hql = hql + " and wc.workCenterId like :WORKCENTERID ";
			map.put("WORKCENTERID", workCenterId.trim() + "%");
		}
		if (start != null) {
			java.sql.Date t = new java.sql.Date(start.getTime());
			map.put("START", t);
			hql = hql + " and wc.nextScheduledMaintenanceDate <=:START ";
		}
		
		List list = findByHqlTransformer(hql, map, EquipmentListResult.class, firstIndex, maxLength);
		// The rows are then flagged in place by needMaintained. findEquipments is the only list
		// path that sets warnings.
		list = needMaintained(list);
		return list;
	}
	
	public List findNewEquipments(String equipmentId, String type, String workCenterId, String maintenanceBy, String status, String department, 
									String useplaces, String serial, String dateColumn, Date fromDate, Date toDate,
									String manufacturer, String equipmentNotes, int firstIndex, int maxLength) throws DBAccessException {
		// start is null, so this public entry point filters by the given criteria and date range
		// but not by a due-by cut-off.
		return findNewAllEquipments(equipmentId, type, workCenterId, maintenanceBy, status, department, useplaces, serial, null,
				dateColumn, fromDate, toDate, manufacturer, equipmentNotes, firstIndex, maxLength);
	}
	
	public List getEquipmentByRefdocTotal(String equipmentId, String type, String workCenterId, String maintenanceBy, String status,
			String department, String useplaces, String serial, String dateColumn, Date fromDate,
			Date toDate, String manufacturer, String equipmentNotes) 
	throws DBAccessException {
	// equipmentNotes is placed before manufacturer here, matching findNewAllEquipmentsTotal's
	// parameter order, which differs from the other builders. The returned Collection is cast to
	// List.
	return (List) findNewAllEquipmentsTotal(equipmentId, type, workCenterId, maintenanceBy, status, department, 
			useplaces, serial, null, dateColumn, fromDate, toDate, equipmentNotes, manufacturer, null, null);
}
	
	/**
	 * Find all equipments by group by currency and sum original cost and power
	 * @param equipmentId
	 * @param type
	 * @param workCenterId
	 * @param start
	 * @param fromDate
	 * @param toDate
	 * @param equipmentNotes
	 * @param originalCost
	 * @param costCurrency
	 * @return
	 * @throws DBAccessException
	 */
	public Collection<EquipmentListResult> findNewAllEquipmentsTotal(String equipmentId, String type,
			String workCenterId, String maintenanceBy, String status,
			String department, String useplaces, String serial, Date start,
			String dateColumn, Date fromDate, Date toDate,
			String equipmentNotes, String manufacturer, BigDecimal originalCost, String costCurrency
			)
			throws DBAccessException {
		// Uses the same date-column resolution as the other builders, so an unrecognised column
		// drops both range dates.
		dateColumn = resolveDateColumn(dateColumn);
		if (dateColumn == null) {
			fromDate = null;
			toDate = null;
		}
		
		// Sums per currency rather than listing rows, so totals in different currencies are never
		// added together.
		String hql = "select wc.costCurrency as costCurrency" +
						",  sum(wc.originalCost) as tolalOriginal"
						+", sum(wc.totalPower) as totalPower"
						+"  from Equipment as wc where wc.equipmentId like :QID ";
		HashMap map = new HashMap();
		equipmentId = equipmentId == null ? "" : equipmentId;
		map.put("QID", equipmentId.trim() + "%");
		if (type != null && !type.trim().equalsIgnoreCase("")) {
			hql = hql + " and wc.type like :TYPE ";
			map.put("TYPE", type.trim() + "%");
		}
		//useplaces
		if (useplaces != null && !useplaces.trim().equalsIgnoreCase("")) {
			hql = hql + " and wc.useplaces like :USEPLACES ";
			map.put("USEPLACES", useplaces.trim() + "%");
		}
		//serial
		if (serial != null && !serial.trim().equalsIgnoreCase("")) {
			hql = hql + " and wc.serial like :SERIAL ";
			map.put("SERIAL", serial.trim() + "%");
		}
		//department
		if (department != null && !department.trim().equalsIgnoreCase("")) {
			hql = hql + " and wc.departmentId like :DEPARTMENTID ";
			map.put("DEPARTMENTID", department.trim() + "%");
		}
		//add status
		if (status != null && !status.trim().equalsIgnoreCase("")) {
			hql = hql + " and wc.status like :STATUS ";
			map.put("STATUS", status.trim() + "%");
		}
		//add Manufacture
		if (manufacturer != null && !manufacturer.trim().equalsIgnoreCase("")) {
			hql = hql + " and wc.manufacturerId like :MANUFACTUREEID ";
			map.put("MANUFACTUREEID", manufacturer.trim() + "%");
		}
		if (BB2Util.isNotEmptyString(maintenanceBy)) {
			hql = hql + " and wc.maintenanceBy like :MAINTENANCEBY ";
			map.put("MAINTENANCEBY", maintenanceBy.trim() + "%");
		}
		if (workCenterId != null && !workCenterId.trim().equalsIgnoreCase("")) {
			hql = hql + " and wc.workCenterId like :WORKCENTERID ";
			map.put("WORKCENTERID", workCenterId.trim() + "%");
		}
		
		
		
		if (fromDate != null && toDate != null) {
			hql = hql + " and " + dateColumn + " between :FROMDATE and :TODATE ";
			map.put("FROMDATE", new java.sql.Date(fromDate.getTime()));
			map.put("TODATE", new java.sql.Date(toDate.getTime()));
		} else if (fromDate != null && toDate == null) {
			hql = hql + " and " + dateColumn + " >= :FROMDATE ";
			map.put("FROMDATE", new java.sql.Date(fromDate.getTime()));
		} else if (fromDate == null && toDate != null) {
			hql = hql + " and " + dateColumn + " <= :TODATE ";
			map.put("TODATE", new java.sql.Date(toDate.getTime()));
		}
		
		
		
		if (start != null) {
			java.sql.Date t = new java.sql.Date(start.getTime());
			map.put("START", t);
			hql = hql + " and wc.nextScheduledMaintenanceDate <=:START ";
		}
		if (equipmentNotes != null && !equipmentNotes.trim().equalsIgnoreCase("")){
			hql = hql + " and wc.equipmentNotes like :EQUIPMENTNOTES ";
			map.put("EQUIPMENTNOTES", "%" + equipmentNotes.trim() + "%");
		}
		// The group by is appended only after every filter clause, because in HQL it must follow
		// the where conditions.
		hql = hql	+ " group by wc.costCurrency ";
		// No paging is applied; the result has one row per distinct currency among the matching
		// records.
		List list = this.query(hql, map);
		if (list == null) {
			return null;
		}

		Iterator it = list.iterator();
		List<EquipmentListResult> resultList = new ArrayList<EquipmentListResult>();
		while (it.hasNext()) {
			Object[] item = (Object[]) it.next();
			// Null rows are skipped so the array access below is never attempted on them.
			if(item == null){
				continue;
			}
			String currency = (String)item[0];
			// The sum is rebuilt as a BigDecimal from its string form, whatever numeric type the
			// query returns. A sum of 1500.50 becomes BigDecimal 1500.50, and a null sum, as when
			// every cost in the group is null, becomes 0.
			BigDecimal original = new BigDecimal(item[1] != null?item[1].toString():"0");
			EquipmentListResult result = new EquipmentListResult();
			result.setCostCurrency(currency);
			result.setOriginalCost(original);
			
			resultList.add(result);
		}
		return resultList;
	}


	private int getEquipmentsCountbyIdCount(String startWith, String type,
			String workCenterId, String maintenanceBy, String status,
			String department, String useplaces, String serial, Date start,
			String dateColumn, Date fromDate, Date toDate,
			String manufacturer, String equipmentNotes)
	throws DBAccessException {
		dateColumn = resolveDateColumn(dateColumn);
		if (dateColumn == null) {
			fromDate = null;
			toDate = null;
		}


		// Count counterpart of searchEquipmentsbyId with identical clauses, so paging totals
		// agree. It shares the same raw startWith handling.
		String hql = "select count(*) from Equipment as wc where wc.equipmentId like :STARTWITH ";
		HashMap map = new HashMap();
		map.put("STARTWITH", startWith + "%");
		if (type != null && !type.trim().equalsIgnoreCase("")) {
			hql = hql + " and wc.type like :TYPE ";
			map.put("TYPE", type.trim() + "%");
		}
		//useplaces
		if (useplaces != null && !useplaces.trim().equalsIgnoreCase("")) {
			hql = hql + " and wc.useplaces like :USEPLACES ";
			map.put("USEPLACES", useplaces.trim() + "%");
		}
		//serial
		if (serial != null && !serial.trim().equalsIgnoreCase("")) {
			hql = hql + " and wc.serial like :SERIAL ";
			map.put("SERIAL", serial.trim() + "%");
		}
		//department
		if (department != null && !department.trim().equalsIgnoreCase("")) {
			hql = hql + " and wc.departmentId like :DEPARTMENTID ";
			map.put("DEPARTMENTID", department.trim() + "%");
		}
		//add status
		if (status != null && !status.trim().equalsIgnoreCase("")) {
			hql = hql + " and wc.status like :STATUS ";
			map.put("STATUS", status.trim() + "%");
		}
		//add Manufacture
		if (manufacturer != null && !manufacturer.trim().equalsIgnoreCase("")) {
			hql = hql + " and wc.manufacturerId like :MANUFACTUREEID ";
			map.put("MANUFACTUREEID", manufacturer.trim() + "%");
		}
		if (BB2Util.isNotEmptyString(maintenanceBy)) {
			hql = hql + " and wc.maintenanceBy like :MAINTENANCEBY ";
			map.put("MAINTENANCEBY", maintenanceBy.trim() + "%");
		}
		if (workCenterId != null && !workCenterId.trim().equalsIgnoreCase("")) {
			hql = hql + " and wc.workCenterId like :WORKCENTERID ";
			map.put("WORKCENTERID", workCenterId.trim() + "%");
		}
		
		if (fromDate != null && toDate != null) {
			hql = hql + " and " + dateColumn + " between :FROMDATE and :TODATE ";
			map.put("FROMDATE", new java.sql.Date(fromDate.getTime()));
			map.put("TODATE", new java.sql.Date(toDate.getTime()));
		} else if (fromDate != null && toDate == null) {
			hql = hql + " and " + dateColumn + " >= :FROMDATE ";
			map.put("FROMDATE", new java.sql.Date(fromDate.getTime()));
		} else if (fromDate == null && toDate != null) {
			hql = hql + " and " + dateColumn + " <= :TODATE ";
			map.put("TODATE", new java.sql.Date(toDate.getTime()));
		}

		if (start != null) {
			java.sql.Date t = new java.sql.Date(start.getTime());
			map.put("START", t);
			hql = hql + " and wc.nextScheduledMaintenanceDate <=:START ";
		}
		if (equipmentNotes != null && !equipmentNotes.trim().equalsIgnoreCase("")){
			hql = hql + " and wc.equipmentNotes like :EQUIPMENTNOTES ";
			map.put("EQUIPMENTNOTES", "%" + equipmentNotes.trim() + "%");
		}

		// getCount runs the count query with the same parameter map the list query would use.
		return this.getCount(hql, map);
	}


	private List findNewAllEquipments(String equipmentId, String type, String workCenterId, String maintenanceBy, String status, String department, 
										String useplaces, String serial,Date start,String dateColumn,Date fromDate,Date toDate, 
		String manufacturer
		, String equipmentNotes
		,int firstIndex, int maxLength) throws DBAccessException {
		dateColumn = resolveDateColumn(dateColumn);
		if (dateColumn == null) {
			fromDate = null;
			toDate = null;
		}
		
        // Uses the same twenty-three-column projection as searchEquipmentsbyId; the index-based
        // copy below depends on this order.
        String hql = "select wc.equipmentId as equipmentId, wc.ref as ref,wc.departmentId as departmentId,wc.description as description,wc.model as model,wc.manufacturerId as manufacturerId,wc.maintenanceBy as maintenanceBy,wc.assetNum as assetNum,wc.currentRunHours as currentRunHours,wc.runHoursLimit as runHoursLimit,wc.lastMaintenanceDate as lastMaintenanceDate,wc.nextScheduledMaintenanceDate as nextScheduledMaintenanceDate,wc.equipmentNotes as equipmentNotes,wc.status as status,wc.type as type ,wc.workCenterId as workCenterId, wc.serial as serial, wc.useplaces as useplaces,wc.installedDate, wc.datescrap, wc.originalCost as originalCost ,wc.equipmentNotes, wc.costCurrency as costCurrency from Equipment as wc where wc.equipmentId like :QID ";
        HashMap map = new HashMap();
        // Differs from searchEquipmentsbyId mainly here: a null equipmentId is turned into an
        // empty prefix and the value is trimmed.
        equipmentId = equipmentId == null ? "" : equipmentId;
        map.put("QID", equipmentId.trim()+"%");
        if(type != null && !type.trim().equalsIgnoreCase("")) {
            hql = hql + " and wc.type like :TYPE ";
            map.put("TYPE", type.trim()+"%");
        }
        //useplaces
        if (useplaces != null && !useplaces.trim().equalsIgnoreCase("")) {
			hql = hql + " and wc.useplaces like :USEPLACES ";
			map.put("USEPLACES", useplaces.trim() + "%");
		}
        //serial
        if (serial != null && !serial.trim().equalsIgnoreCase("")) {
			hql = hql + " and wc.serial like :SERIAL ";
			map.put("SERIAL", serial.trim() + "%");
		}
        //department
        if (department != null && !department.trim().equalsIgnoreCase("")) {
			hql = hql + " and wc.departmentId like :DEPARTMENTID ";
			map.put("DEPARTMENTID", department.trim() + "%");
		}
      //add status
        if (status != null && !status.trim().equalsIgnoreCase("")) {
			hql = hql + " and wc.status like :STATUS ";
			map.put("STATUS", status.trim() + "%");
		}
      //add Manufacture
        if (manufacturer != null && !manufacturer.trim().equalsIgnoreCase("")) {
  			hql = hql + " and wc.manufacturerId like :MANUFACTUREEID ";
  			map.put("MANUFACTUREEID", manufacturer.trim() + "%");
  		}
        if (BB2Util.isNotEmptyString(maintenanceBy)) {
            hql = hql + " and wc.maintenanceBy like :MAINTENANCEBY ";
            map.put("MAINTENANCEBY", maintenanceBy.trim() + "%");
        }
        if (workCenterId != null && !workCenterId.trim().equalsIgnoreCase("")) {
            hql = hql + " and wc.workCenterId like :WORKCENTERID ";
            map.put("WORKCENTERID", workCenterId.trim() + "%");
        }
        
        
        
        if (fromDate != null && toDate != null) {
            hql = hql + " and "+dateColumn+" between :FROMDATE and :TODATE ";
            map.put("FROMDATE", new java.sql.Date(fromDate.getTime()));
            map.put("TODATE", new java.sql.Date(toDate.getTime()));
        } else if (fromDate != null && toDate == null) {
            hql = hql + " and "+dateColumn+" >= :FROMDATE ";
            map.put("FROMDATE", new java.sql.Date(fromDate.getTime()));
        } else if (fromDate == null && toDate != null) {
            hql = hql + " and "+dateColumn+" <= :TODATE ";
            map.put("TODATE", new java.sql.Date(toDate.getTime()));
        }
        
        
        
        
        
        if (start != null) {
			java.sql.Date t = new java.sql.Date(start.getTime());
			map.put("START", t);
			hql = hql + " and wc.nextScheduledMaintenanceDate <=:START ";
		}
        if (equipmentNotes != null && !equipmentNotes.trim().equalsIgnoreCase("")){
	        hql = hql + " and wc.equipmentNotes like :EQUIPMENTNOTES ";
	        map.put("EQUIPMENTNOTES", "%" + equipmentNotes.trim() + "%");
        }        
        // A null result from query is returned as null, not as an empty list.
        List list = this.query(hql, map, firstIndex, maxLength);
        if (list == null) {
        	return null;
        }
        List result = new ArrayList();
		Iterator it = list.iterator();
		
		while (it.hasNext()) {
			Object[] item = (Object[]) it.next();
			
			String Id = (String) item[0];
			String ref = (String) item[1];
			String departmentId = (String) item[2];
			String description = (String) item[3];
			String model = (String) item[4];
			String manufacturerId = (String) item[5];
			String maintenance = (String) item[6];
			String assetNum = (String) item[7];
			BigDecimal currentRunHours = (BigDecimal) item[8];
			Integer runHoursLimit = (Integer) item[9];
			Date lastMaintenanceDate = (Date) item[10];
			Date nextScheduledMaintenanceDate = (Date) item[11];
			String equipmentNote = (String) item[12];
			String Status = (String)item[13];
			String Type = (String)item[14];
			String WorkCenterId = (String)item[15];
			//serial
			String Serial = (String)item[16];
			String usePlaces = (String)item[17];
			Date Installed = (Date)item[18];
			Date datescrap = (Date)item[19];
			BigDecimal originalCost = (BigDecimal)item[20];
			String equipmentNot = (String)item[21];
			String costCurrency = (String)item[22];
			
			EquipmentListResult itemResult = new EquipmentListResult();
			itemResult.setEquipmentId(Id);
			itemResult.setRef(ref);
			itemResult.setDepartmentId(departmentId);
			itemResult.setDescription(description);
			itemResult.setModel(model);
			itemResult.setManufacturerId(manufacturerId);
			itemResult.setMaintenanceBy(maintenance);
			itemResult.setAssetNum(assetNum);
			itemResult.setCurrentRunHours(currentRunHours);
			itemResult.setRunHoursLimit(runHoursLimit);
			itemResult.setLastMaintenanceDate(lastMaintenanceDate);
			itemResult.setNextScheduledMaintenanceDate(nextScheduledMaintenanceDate);
			itemResult.setEquipmentNotes(equipmentNote);
			itemResult.setStatus(Status);			
			itemResult.setType(Type);	
			itemResult.setWorkCenterId(WorkCenterId);
			//serial
			itemResult.setSerial(Serial);
			itemResult.setUseplaces(usePlaces);
			itemResult.setInstalled(Installed);
			itemResult.setDatescrap(datescrap);
			itemResult.setOriginalCost(originalCost);
			itemResult.setEquipmentNotes(equipmentNot);
			itemResult.setCostCurrency(costCurrency);
			result.add(itemResult);
		}
		
		return result; 
        
    }
	/**
	 * This method gets count of equipment by given search criteria.
	 * 
	 * @param equipmentId
	 * @param type
	 * @param workCenterId
	 * @param start
	 * @return
	 * @throws DBAccessException
	 */
	private int getNewEquipmentsCount(String equipmentId, String type,
			String workCenterId, String maintenanceBy, String status, String department, String useplaces, String serial,
			Date start,String dateColumn,Date fromDate,Date toDate, 
			String manufacturer
			, String equipmentNotes) throws DBAccessException {
		// Keeps the same filter logic as findNewAllEquipments, including the start cut-off, so its
		// count matches that list's rows for the same arguments.
		dateColumn = resolveDateColumn(dateColumn);
		if (dateColumn == null) {
			fromDate = null;
			toDate = null;
		}

		String hql = "select count(*) from Equipment as wc where wc.equipmentId like :QID ";
		HashMap map = new HashMap();
		equipmentId = equipmentId == null ? "" : equipmentId;
		map.put("QID", equipmentId.trim()+"%");
		if(type != null && !type.trim().equalsIgnoreCase("")) {
			hql = hql + " and wc.type like :TYPE ";
			map.put("TYPE", type.trim()+"%");
		}
		//useplaces
        if (useplaces != null && !useplaces.trim().equalsIgnoreCase("")) {
			hql = hql + " and wc.useplaces like :USEPLACES ";
			map.put("USEPLACES", useplaces.trim() + "%");
		}
        //serial
        if (serial != null && !serial.trim().equalsIgnoreCase("")) {
			hql = hql + " and wc.serial like :SERIAL ";
			map.put("SERIAL", serial.trim() + "%");
		}
        //department
        if (department != null && !department.trim().equalsIgnoreCase("")) {
			hql = hql + " and wc.departmentId like :DEPARTMENTID ";
			map.put("DEPARTMENTID", department.trim() + "%");
		}
        //add status
        if (status != null && !status.trim().equalsIgnoreCase("")) {
			hql = hql + " and wc.status like :STATUS ";
			map.put("STATUS", status.trim() + "%");
		}
      //add Manufacture
        if (manufacturer != null && !manufacturer.trim().equalsIgnoreCase("")) {
  			hql = hql + " and wc.manufacturerId like :MANUFACTUREEID ";
  			map.put("MANUFACTUREEID", manufacturer.trim() + "%");
  		}
        if (BB2Util.isNotEmptyString(maintenanceBy)) {
			hql = hql + " and wc.maintenanceBy like :MAINTENANCEBY ";
			map.put("MAINTENANCEBY", maintenanceBy.trim() + "%");
		}
		if (workCenterId != null && !workCenterId.trim().equalsIgnoreCase("")) {
			hql = hql + " and wc.workCenterId like :WORKCENTERID ";
			map.put("WORKCENTERID", workCenterId.trim() + "%");
		}
		
		
		if (fromDate != null && toDate != null) {
            hql = hql + " and "+dateColumn+" between :FROMDATE and :TODATE ";
            map.put("FROMDATE", new java.sql.Date(fromDate.getTime()));
            map.put("TODATE", new java.sql.Date(toDate.getTime()));
        } else if (fromDate != null && toDate == null) {
            hql = hql + " and "+dateColumn+" >= :FROMDATE ";
            map.put("FROMDATE", new java.sql.Date(fromDate.getTime()));
        } else if (fromDate == null && toDate != null) {
            hql = hql + " and "+dateColumn+" <= :TODATE ";
            map.put("TODATE", new java.sql.Date(toDate.getTime()));
        }
        
        
		
        
		if (start != null) {
			java.sql.Date t = new java.sql.Date(start.getTime());
			map.put("START", t);
			hql = hql + " and wc.nextScheduledMaintenanceDate <=:START ";
		}
		if (equipmentNotes != null && !equipmentNotes.trim().equalsIgnoreCase("")){
	        hql = hql + " and wc.equipmentNotes like :EQUIPMENTNOTES ";
	        map.put("EQUIPMENTNOTES", "%" + equipmentNotes.trim() + "%");
        }
		return this.getCount(hql, map);
	}

	/**
	 * This method gets count of equipment by given search criteria.
	 * 
	 * @param equipmentId
	 * @param type
	 * @param workCenterId
	 * @param start
	 * @return
	 * @throws DBAccessException
	 */
	private int getEquipmentsCount(String equipmentId, String type,
			String workCenterId, Date start) throws DBAccessException {
		// Passes a null maintenanceBy to the full overload.
		return getEquipmentsCount(equipmentId, type, workCenterId, start, null);
	}
	
	/**
	 * This method gets count of equipment by given search criteria.
	 * 
	 * @param equipmentId
	 * @param type
	 * @param workCenterId
	 * @param start
	 * @return
	 * @throws DBAccessException
	 */
	private int getEquipmentsCount(String equipmentId, String type,
			String workCenterId, Date start,
			String maintenanceBy) throws DBAccessException {

		// Counts with only the id, type, maintenanceBy, work center and start filters, matching
		// the clauses of findEquipments.
		String hql = "select count(*) from Equipment as wc where wc.equipmentId like :QID ";
		HashMap map = new HashMap();
		equipmentId = equipmentId == null ? "" : equipmentId;
		map.put("QID", equipmentId.trim()+"%");
		if(type != null && !type.trim().equalsIgnoreCase("")) {
			hql = hql + " and wc.type like :TYPE ";
			map.put("TYPE", type.trim()+"%");
		}
		if (BB2Util.isNotEmptyString(maintenanceBy)) {
			hql = hql + " and wc.maintenanceBy like :MAINTENANCEBY ";
			map.put("MAINTENANCEBY", maintenanceBy.trim() + "%");
		}
		if (workCenterId != null && !workCenterId.trim().equalsIgnoreCase("")) {
			hql = hql + " and wc.workCenterId like :WORKCENTERID ";
			map.put("WORKCENTERID", workCenterId.trim() + "%");
		}
		if (start != null) {
			java.sql.Date t = new java.sql.Date(start.getTime());
			map.put("START", t);
			hql = hql + " and wc.nextScheduledMaintenanceDate <=:START ";
		}

		return this.getCount(hql, map);
	}

	/**
	 * Maps a display label or an HQL property name to one of four allowed properties. Anything
	 * else, including null, returns null, which disables the date range in every caller.
	 */
	private static String resolveDateColumn(String dateColumn) {
		// Labels compare ignoring case, while property names must match exactly. "scrap date" and
		// "wc.datescrap" both give wc.datescrap, but "WC.DATESCRAP" gives null.
		if ("SCRAP DATE".equalsIgnoreCase(dateColumn) || "wc.datescrap".equals(dateColumn)) {
			return "wc.datescrap";
		}
		if ("INSTALLED DATE".equalsIgnoreCase(dateColumn) || "wc.installedDate".equals(dateColumn)) {
			return "wc.installedDate";
		}
		// The two maintenance date properties are accepted only by exact name; they have no label
		// form.
		if ("wc.lastMaintenanceDate".equals(dateColumn) || "wc.nextScheduledMaintenanceDate".equals(dateColumn)) {
			return dateColumn;
		}
		return null;
	}

	/**
	 * Sets a warning flag on each row whose run hours are near the limit or whose next maintenance
	 * is close. Rows are changed in place and the same list is returned, null included. Flags are
	 * only ever set, never cleared.
	 */
	private List needMaintained(List list) {
		if (list != null) {
			Iterator it = list.iterator();
			while (it.hasNext()) {
				EquipmentListResult item = (EquipmentListResult) it.next();
				if (item.getCurrentRunHours() != null && item.getRunHoursLimit() != null) {
					// Warns when adding 24 hours reaches the limit. With a limit of 1000, 976.5
					// current hours gives 1000.5 and warns, while 970 gives 994 and does not.
					if (item.getCurrentRunHours().doubleValue() + 24 >= item.getRunHoursLimit())
						item.setWarning(true);
				}
				
				// warn when the next scheduled maintenance falls within the next 24 hours
				if(item.getNextScheduledMaintenanceDate() != null){
					// The cut-off is recomputed for every row from BB2Util.getDateAfter.
					Date date = BB2Util.getDateAfter(24, Calendar.HOUR);
					// "Not after" means on or before the cut-off, so maintenance dates already
					// past also warn.
					if( !item.getNextScheduledMaintenanceDate().after(date)){
						item.setWarning(true);
					}
				}
			} //end while
		}
		return list;
	}

	/**
	 * This method judge if the given equipment exist
	 * 
	 * @param equipmentId
	 * @return
	 * @throws DBAccessException
	 */
	public boolean isEquipmentExist(String equipmentId)
			throws DBAccessException {
		// count(*) with an exact match, unlike the prefix searches. isExist turns the count into a
		// boolean.
		String hql = "select count(*) from Equipment as wc  where wc.equipmentId = :EQUIPMENTID";
		HashMap map = new HashMap();

		map.put("EQUIPMENTID", equipmentId);

		return this.isExist(hql, map);

	}

	/**
	 * This method judge if the given maintenance item exist
	 * 
	 * @param pk
	 * @return
	 * @throws DBAccessException
	 */
	public boolean isMaintenanceItemExist(MaintenanceItemPK pk)
			throws DBAccessException {
		// Both halves of the composite key must match. The property name equimentId is used as it
		// stands in the key class.
		String hql = "select count(*) from MaintenanceItem as wci  where wci.pk.equimentId = :EQUIPMENTID and wci.pk.ii=:II";
		HashMap map = new HashMap();

		map.put("EQUIPMENTID", pk.getEquimentId());
		map.put("II", pk.getIi());

		return this.isExist(hql, map);
	}

	/**
	 * This method gets next identifer to save the new maintenance item.
	 * 
	 * @param equipmentId
	 * @return
	 * @throws DBAccessException
	 */
	public Integer getNextIdentiferForMaintenance(String equipmentId)
			throws DBAccessException {
		int num = 0;
		// Sorting ii in descending order puts the largest number first, and that is the value
		// queryObject's result is read as.
		String hql = "select wci.pk.ii from MaintenanceItem as wci  where wci.pk.equimentId = :EQUIPMENTID order by wci.pk.ii desc";
		HashMap map = new HashMap();
		map.put("EQUIPMENTID", equipmentId);

		Object obj = this.queryObject(hql, map);
		if (obj != null){
			// The result is parsed through its string form, so any numeric type returned by the
			// query works.
			num =Integer.valueOf(obj.toString());
		}
		// The next number is one above the largest existing one. With items 1, 2 and 5 it is 6;
		// with no items num stays 0 and the result is 1.
		num++;

		return num;
	}
	
	/**
	 * Runs the same exact-match count as isEquipmentExist.
	 */
	public boolean isEquipmentExistent(String id) throws DBAccessException {
		String hql = "select count(*) from Equipment as wc  where wc.equipmentId = :EQUIPMENTID";
		HashMap map = new HashMap();
		map.put("EQUIPMENTID", id);
		return this.isExist(hql, map);
	}
	public  List<EquipmentVO> findEquipmentsByDate(String fromdate,String todate) throws DBAccessException {
		// Selects whole entities rather than a projection, and applies no paging.
		String hql = "from Equipment as eq where eq.nextScheduledMaintenanceDate <= :ToDate ";
		HashMap map = new HashMap();
		// The dates are bound as the given strings, not converted to Date objects as in the search
		// builders. todate is always bound, while fromdate is added only when it is non-empty.
		map.put("ToDate", todate);
		if(fromdate != null && !"".equalsIgnoreCase(fromdate)){
			hql = hql + " and eq.nextScheduledMaintenanceDate >= :FromDate ";
			map.put("FromDate", fromdate);
		}
		// PVFactory converts the entities to value objects before they are returned.
		return PVFactory.getInstance().getVOList(this.query(hql, map));
	}
}
