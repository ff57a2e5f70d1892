/*
 * Reads and writes ship lists, their items, their owners and the owners' attributes through the
 * base DAO's HQL helpers, converting between persistent objects and value objects with PVFactory.
 * Most searches come in pairs: a paged finder and a count method that share one where-clause
 * builder, and each builder fills the named-parameter map as it appends its clauses. Building
 * items for a ship list starts from the owner's stored customers, vendors and work centers when
 * the caller passes none. It then fetches the matching open sales order items from SalesOrderDao
 * and adds part inventory, stock locations and open purchase order items to each one. Deleting a
 * ship list or an owner removes its child rows first.
 */
package bb.access.dao;

import bb.access.po.PVFactory;
import bb.access.po.ShipList;
import bb.access.po.ShipListItem;
import bb.access.po.ShipListOwner;
import bb.access.po.ShipListOwnerAttribute;
import bb.common.BB2Part;
import bb.common.BB2Util;
import bb.common.DBAccessException;
import bb.common.OrderPK;
import bb.common.OrderVendorItem;
import bb.common.SalesOrderItemPK;
import bb.common.SalesOrderListResult;
import bb.common.ShipListInfoVO;
import bb.common.ShipListItemPK;
import bb.common.ShipListItemRelatedDocResult;
import bb.common.ShipListItemVO;
import bb.common.ShipListItemVOResult;
import bb.common.ShipListOwnerAttributePK;
import bb.common.ShipListOwnerAttributeVO;
import bb.common.ShipListOwnerVO;
import bb.common.ShipListVO;
import bb.common2.BB2Account;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

/**
 * Ship lists: the open sales order items to ship, gathered for an owner, and the owners with the
 * customers, vendors and work centers they look after.
 */
public class ShipListDao extends BaseDao {

	/**
	 * Shared select for ship list summaries. The aliases name the ShipListInfoVO properties the
	 * transformer fills. The trailing "where 1=1" lets callers append clauses that each begin with
	 * " and ".
	 */
	private static final String SHIP_LIST_INFO = "select sl.shipList as shipList, sl.ownerName as ownerName, sl.lastUser as lastUser, "
			+ " sl.lastCahgeDate as lastCahgeDate, sl.version as lastChangeTimes, sl.date1 as date1, sl.date2 as date2, "
			+ " sl.description as description, sl.comments as comments, sl.status as status, sl.customerId as customerId "
			+ " from ShipList sl where 1=1 ";

	/**
	 * The account is handed to the base DAO and reused when this class creates a SalesOrderDao.
	 */
	public ShipListDao(BB2Account account) {
		super(account);
	}

	// ---------------------------------------------------------------- ship lists

	public ShipListVO addShipList(ShipListVO vo) throws DBAccessException {
		// The value object is turned into a persistent object, saved under its ship list number,
		// and the object returned by add is converted back, so the caller gets what was stored.
		ShipList po = (ShipList) PVFactory.getInstance().getPO(vo);
		po = (ShipList) add(po, po.getShipList());
		return (ShipListVO) PVFactory.getInstance().getVO(po);
	}

	public void updateShipList(ShipListVO vo) throws DBAccessException {
		update(PVFactory.getInstance().getPO(vo));
	}

	public void deleteShipList(ShipListVO vo) throws DBAccessException {
		// The items are deleted before the ship list row, so no item is left pointing at a ship
		// list that is gone.
		deleteShipListItems(vo.getShipList());
		deletePO(ShipList.class, vo.getShipList());
	}

	public ShipListVO getShipListByShipListNumber(String shipListNumber) throws DBAccessException {
		return (ShipListVO) findByPk(ShipList.class, shipListNumber);
	}

	public boolean isShipListExistent(String shipListNumber) throws DBAccessException {
		HashMap map = new HashMap();
		map.put("SL", shipListNumber);
		// Any row with this exact number makes the result true.
		return isExist("select count(*) from ShipList where shipList = :SL", map);
	}

	/**
	 * The next ship list number: "SL", the two-digit year and a four-digit sequence, e.g.
	 * SL240042 after SL240041.
	 */
	public String getNextShipListNumber() throws DBAccessException {
		// The prefix takes the year from the current clock, so the sequence starts again at each
		// new year.
		String prefix = "SL" + new SimpleDateFormat("yy").format(new Date());
		HashMap map = new HashMap();
		// Each underscore in a LIKE pattern matches exactly one character, so only numbers with
		// exactly four characters after the prefix are considered.
		map.put("PREFIX", prefix + "____");
		// The list is sorted descending, so the row read here holds the highest number with this
		// year's prefix; null means none exists yet.
		String max = (String) queryObject("select shipList from ShipList where shipList like :PREFIX order by shipList desc", map);
		int next = 1;
		if (max != null) {
			try {
				// The characters after the prefix are parsed and incremented, for example "0041"
				// becomes 42.
				next = Integer.parseInt(max.substring(prefix.length())) + 1;
			} catch (NumberFormatException e) {
				// If the suffix is not numeric, the sequence restarts at 1 instead of failing.
				next = 1;
			}
		}
		// The pattern pads to four digits, so 42 becomes "0042" and 7 becomes "0007".
		return prefix + new DecimalFormat("0000").format(next);
	}

	public List<ShipListInfoVO> findAllShipLists(int firstIndex, int maxLength) throws DBAccessException {
		// No clause is appended, so an empty parameter map is enough.
		return findByHqlTransformer(SHIP_LIST_INFO, new HashMap(), ShipListInfoVO.class, firstIndex, maxLength);
	}

	public int getAllShipListsCount() throws DBAccessException {
		// The query has no parameters, so a null map is passed.
		return getCount("select count(*) from ShipList", null);
	}

	/**
	 * The ship list with this description, the first one when several have it.
	 */
	public ShipListInfoVO findShipListByShipList(String description) throws DBAccessException {
		HashMap map = new HashMap();
		map.put("DESC", description);
		// Paging from 0 with a length of 1 returns at most one row. The query has no order by, so
		// when several lists share the description, the database decides which one comes back.
		List list = findByHqlTransformer(SHIP_LIST_INFO + " and sl.description = :DESC", map, ShipListInfoVO.class, 0, 1);
		return list.isEmpty() ? null : (ShipListInfoVO) list.get(0);
	}

	public List<ShipListInfoVO> findShipListsById(String shipListNumber, int firstIndex, int maxLength) throws DBAccessException {
		HashMap map = new HashMap();
		// The same map object is passed on. The string argument is evaluated first, so the map
		// already holds ":SL" when the query runs, if the clause was added.
		return findByHqlTransformer(SHIP_LIST_INFO + shipListWhere(shipListNumber, map), map, ShipListInfoVO.class, firstIndex, maxLength);
	}

	public int getShipListsCountById(String shipListNumber) throws DBAccessException {
		HashMap map = new HashMap();
		// Uses the same clause builder as findShipListsById, so the count and the page always
		// apply the same filter.
		return getCount("select count(*) from ShipList sl where 1=1 " + shipListWhere(shipListNumber, map), map);
	}

	/**
	 * Prefix match on the trimmed number, for example " SL24 " becomes "SL24%". For a null or
	 * empty number the clause is empty and every ship list matches.
	 */
	private static String shipListWhere(String shipListNumber, HashMap map) {
		if (BB2Util.isNotEmptyString(shipListNumber)) {
			map.put("SL", shipListNumber.trim() + "%");
			return " and sl.shipList like :SL";
		}
		return "";
	}

	/**
	 * Ship lists whose number, description, owner or customers hold the text.
	 */
	public List<ShipListInfoVO> findShipListInfos(String condition, int firstIndex, int maxLength) throws DBAccessException {
		HashMap map = new HashMap();
		String hql = SHIP_LIST_INFO;
		if (BB2Util.isNotEmptyString(condition)) {
			// One parameter is bound four times, so a single text value is searched in the number,
			// description, owner and customer columns at once.
			hql += " and (sl.shipList like :TEXT or sl.description like :TEXT or sl.ownerName like :TEXT or sl.customerId like :TEXT)";
			// Surrounding wildcards make this a contains match, for example "ACME" becomes
			// "%ACME%". It is a prefix match elsewhere in this class.
			map.put("TEXT", "%" + condition.trim() + "%");
		}
		return findByHqlTransformer(hql, map, ShipListInfoVO.class, firstIndex, maxLength);
	}

	public List<ShipListInfoVO> findShipListsByOwner(String owner, int firstIndex, int maxLength) throws DBAccessException {
		HashMap map = new HashMap();
		return findByHqlTransformer(SHIP_LIST_INFO + ownerWhere("sl.ownerName", owner, map), map, ShipListInfoVO.class, firstIndex, maxLength);
	}

	public int getShipListsCountByOwer(String owner) throws DBAccessException {
		HashMap map = new HashMap();
		return getCount("select count(*) from ShipList sl where 1=1 " + ownerWhere("sl.ownerName", owner, map), map);
	}

	/**
	 * The property path is passed in so that ship lists ("sl.ownerName") and owners
	 * ("o.ownerName") share one prefix-match rule. Only these literal paths are passed by the
	 * callers shown.
	 */
	private static String ownerWhere(String property, String owner, HashMap map) {
		if (BB2Util.isNotEmptyString(owner)) {
			map.put("OWNER", owner.trim() + "%");
			return " and " + property + " like :OWNER";
		}
		return "";
	}

	// ---------------------------------------------------------------- ship list items

	public void addShipListItem(ShipListItemVO vo) throws DBAccessException {
		ShipListItem po = (ShipListItem) PVFactory.getInstance().getPO(vo);
		// Items are keyed by their composite primary key: ship list number, sales order number and
		// sales order item number.
		add(po, po.getPk());
	}

	public void updateShipListItem(ShipListItemVO vo) throws DBAccessException {
		update(PVFactory.getInstance().getPO(vo));
	}

	public void deleteShipListItem(ShipListItemVO vo) throws DBAccessException {
		deletePO(ShipListItem.class, vo.getPk());
	}

	public void deleteShipListItems(String shipListNumber) throws DBAccessException {
		HashMap map = new HashMap();
		map.put("SL", shipListNumber);
		// Bulk HQL delete of every item of the ship list. It does not load the items one by one.
		delete("delete from ShipListItem where pk.shipListNumber = :SL", map);
	}

	public List<ShipListItemVO> findShipListItems(String shipListNumber, int firstIndex, int maxLength) throws DBAccessException {
		HashMap map = new HashMap();
		map.put("SL", shipListNumber);
		// The raw persistent rows of this page are converted to value objects before they are
		// returned.
		return PVFactory.getInstance().getVOList(query("from ShipListItem where pk.shipListNumber = :SL", map, firstIndex, maxLength));
	}

	/**
	 * The number of items of the ship list.
	 */
	public int getShipListItems(String shipListNumber) throws DBAccessException {
		HashMap map = new HashMap();
		map.put("SL", shipListNumber);
		// Despite the method name, this returns the item count, not the items.
		return getCount("select count(*) from ShipListItem where pk.shipListNumber = :SL", map);
	}

	/**
	 * The open sales order items that would go on the ship list: those of the given orders,
	 * customers, vendors and work centers (the owner's own when a set is empty) due between the
	 * dates, each with its part, onhand, demand and the open orders that will bring it.
	 */
	public List<ShipListItemVOResult> initSOItemsToshiplist(String shipListNumber, String ownerName, Date fromDate, Date toDate,
			List soNumbers, List customerIdSet, boolean includeShipTo, List vendorIdSet, List workCenterIdSet) throws DBAccessException {
		// A null or empty argument falls back to the owner's stored customers. A vendor or work
		// center list passed by the caller still replaces only its own kind.
		if (customerIdSet == null || customerIdSet.isEmpty()) {
			customerIdSet = getCustomerSetOfShipListOwner(ownerName);
		}
		if (vendorIdSet == null || vendorIdSet.isEmpty()) {
			vendorIdSet = getVendorSetOfShipListOwner(ownerName);
		}
		if (workCenterIdSet == null || workCenterIdSet.isEmpty()) {
			workCenterIdSet = getWorkCenterSetOfShipListOwner(ownerName);
		}
		// A null list of sales order numbers is replaced by an empty list before it reaches the
		// sales order query.
		List pks = new SalesOrderDao(getBB2Account()).findAllSaleOrderItemPKsOfOpenSalesOrderItemMatchingSuchCondition(fromDate, toDate,
				soNumbers == null ? new ArrayList() : soNumbers, customerIdSet, includeShipTo, vendorIdSet, workCenterIdSet);
		List<ShipListItemVOResult> results = new ArrayList<ShipListItemVOResult>();
		// A null result from the sales order lookup gives an empty result list, not an exception.
		if (pks == null) {
			return results;
		}
		// The remaining quantity is ordered minus shipped, for example 10 ordered and 4 shipped
		// gives 6. The column positions in this select fix the indexes read from row below.
		String hql = "select so.customerId, so.shipToId, so.customerPo, soi.deliveryDate, soi.partNumber, soi.partType, soi.partFrom, "
				+ " soi.salesItemDescription, soi.quantityOrdered - soi.quantityShipped, soi.shipVia, soi.salesOrderItemComments, soi.status, "
				+ " soi.productCode, soi.commodityCode, soi.weightPerUnit, soi.weightUom "
				+ " from SalesOrderItem soi, SalesOrder so where soi.pk.salesOrderNumber = so.salesOrderNumber "
				+ " and soi.pk.salesOrderNumber = :SO and soi.pk.salesOrderItemNumber = :SOI";
		for (Iterator it = pks.iterator(); it.hasNext();) {
			SalesOrderItemPK pk = (SalesOrderItemPK) it.next();
			HashMap map = new HashMap();
			map.put("SO", pk.getSalesOrderNumber());
			map.put("SOI", pk.getSalesOrderItemNumber());
			// One query runs per sales order item key. A key whose item or order is not found is
			// skipped.
			Object[] row = (Object[]) queryObject(hql, map);
			if (row == null) {
				continue;
			}
			ShipListItemVOResult vo = new ShipListItemVOResult();
			// The item key joins this ship list's number to the sales order item, so the result
			// can be saved directly as ShipListItems.
			vo.setPk(new ShipListItemPK(shipListNumber, pk.getSalesOrderNumber(), pk.getSalesOrderItemNumber()));
			vo.setSalesOrderNumber(pk.getSalesOrderNumber());
			vo.setSalesOrderItemNumber(pk.getSalesOrderItemNumber());
			vo.setCustId((String) row[0]);
			vo.setShipTo((String) row[1]);
			vo.setCustomerPo((String) row[2]);
			vo.setDateRequited((Date) row[3]);
			vo.setPartNumber((String) row[4]);
			vo.setPartType((String) row[5]);
			vo.setPartFrom((String) row[6]);
			vo.setDescription((String) row[7]);
			vo.setRequiredQty((BigDecimal) row[8]);
			vo.setShipVia((String) row[9]);
			vo.setSoComments((String) row[10]);
			// The same sales order item comment column fills both the sales order comment and the
			// editable item comment.
			vo.setComments((String) row[10]);
			vo.setStatus((String) row[11]);
			vo.setProductCode((String) row[12]);
			vo.setCommodityCode((String) row[13]);
			// The weight is computed only when both the unit weight and the quantity exist. For
			// example, 2.50 per unit times 4 gives 10.00, stripTrailingZeros gives 1E+1, and
			// toPlainString turns that back into "10", followed by the unit when one is set.
			if (row[14] != null && vo.getRequiredQty() != null) {
				vo.setShippingWeight(((BigDecimal) row[14]).multiply(vo.getRequiredQty()).stripTrailingZeros().toPlainString()
						+ (row[15] == null ? "" : " " + row[15]));
			}
			// When the part has no inventory row, the onhand, demand and model number stay unset.
			Object[] inventory = partInventory(vo.getPartNumber(), vo.getPartType());
			if (inventory != null) {
				vo.setTotalOnhand((BigDecimal) inventory[0]);
				vo.setTotalOndemand((BigDecimal) inventory[1]);
				vo.setModelNumber((String) inventory[2]);
			}
			vo.setPartLocations(partLocations(vo.getPartNumber(), vo.getPartType()));
			// Passing false limits the incoming supply to purchase order items. Work orders are
			// left out here.
			vo.setVendorItems(new HashSet(openOrderItems(vo.getPartNumber(), vo.getPartType(), false)));
			results.add(vo);
		}
		return results;
	}

	/**
	 * Onhand, demand and model number of the part.
	 */
	private Object[] partInventory(String partNumber, String partType) throws DBAccessException {
		HashMap map = new HashMap();
		map.put("PN", partNumber);
		map.put("PA", partType);
		// Matches on both part number and part type. The cast assumes the three selected columns
		// come back as one Object array.
		return (Object[]) queryObject("select pi.onhand, pi.onDemandQty, pi.modelNumber from PartInventory pi "
				+ " where pi.pk.partNumber = :PN and pi.pk.partType = :PA", map);
	}

	/**
	 * The locations that hold the part.
	 */
	private Set partLocations(String partNumber, String partType) throws DBAccessException {
		HashMap map = new HashMap();
		map.put("PN", partNumber);
		map.put("PA", partType);
		// Only locations with a positive onhand quantity are kept, and distinct plus the HashSet
		// keep each location once.
		return new HashSet(queryWithOutOrderBy("select distinct po.pk.location from PartOnhand po where po.pk.partNumber = :PN "
				+ " and po.pk.partType = :PA and po.onHandQuantity > 0", map));
	}

	/**
	 * The open purchase order items (and, with workOrders, work order items) that will bring the
	 * part, with their vendor, arrival date and the quantity still to come.
	 */
	private List<OrderVendorItem> openOrderItems(String partNumber, String partType, boolean workOrders) throws DBAccessException {
		HashMap map = new HashMap();
		map.put("PN", partNumber);
		map.put("PA", partType);
		List<OrderVendorItem> items = new ArrayList<OrderVendorItem>();
		// An item counts as open unless its status is CLOSED or CANCELLED. The shortage is ordered
		// minus received, and the rows come back earliest arrival first.
		List rows = queryWithOutOrderBy("select po.vendorId, poi.pk.purchaseOrderNumber, poi.pk.purchaseOrderItemNumber, poi.arriveDate, "
				+ " poi.quantityOrdered - poi.quantityReceived from PurchaseOrderItem poi, PurchaseOrder po "
				+ " where poi.pk.purchaseOrderNumber = po.purchaseOrderNumber and poi.partNumber = :PN and poi.partType = :PA "
				+ " and poi.status not in ('CLOSED', 'CANCELLED') order by poi.arriveDate", map);
		if (workOrders) {
			// Copies the result into a list this method owns before appending to it. The work
			// order rows go after all purchase rows, so the dates are sorted within each group but
			// not across them.
			rows = new ArrayList(rows);
			// For work orders, the date required stands in for the arrival date and quantity minus
			// quantityAsm stands in for the shortage. The column order matches the purchase query,
			// so the loop below reads both kinds alike.
			rows.addAll(queryWithOutOrderBy("select wo.vendorId, woi.pk.workOrderNumber, woi.pk.workOrderItemNumber, woi.dateRequired, "
					+ " woi.quantity - woi.quantityAsm from WorkOrderItem woi, WorkOrder wo "
					+ " where woi.pk.workOrderNumber = wo.workOrderNumber and woi.partNumber = :PN and woi.partType = :PA "
					+ " and woi.status not in ('CLOSED', 'CANCELLED') order by woi.dateRequired", map));
		}
		for (Iterator it = rows.iterator(); it.hasNext();) {
			Object[] row = (Object[]) it.next();
			OrderVendorItem item = new OrderVendorItem();
			item.setVendorID((String) row[0]);
			// The order key holds either a purchase order or a work order number and item,
			// depending on which query produced the row.
			item.setPk(new OrderPK((String) row[1], (String) row[2]));
			item.setArriveDate((Date) row[3]);
			item.setShortQty((BigDecimal) row[4]);
			items.add(item);
		}
		return items;
	}

	/**
	 * The sales order item with its onhand and the open orders that will bring its part; with
	 * includeWorkOrders the open work order items count too.
	 */
	public ShipListItemRelatedDocResult getShipListItemRelatedDocResult(SalesOrderItemPK pk, boolean includeWorkOrders) throws DBAccessException {
		HashMap map = new HashMap();
		map.put("SO", pk.getSalesOrderNumber());
		map.put("SOI", pk.getSalesOrderItemNumber());
		Object[] row = (Object[]) queryObject("select soi.partNumber, soi.partType, soi.partFrom, soi.salesItemDescription, "
				+ " soi.quantityOrdered - soi.quantityShipped, soi.deliveryDate from SalesOrderItem soi "
				+ " where soi.pk.salesOrderNumber = :SO and soi.pk.salesOrderItemNumber = :SOI", map);
		// A missing sales order item gives null, not an empty result.
		if (row == null) {
			return null;
		}
		ShipListItemRelatedDocResult result = new ShipListItemRelatedDocResult();
		result.setPk(pk);
		// The part is built from the item's part number, part type and partFrom value.
		result.setPart(new BB2Part(new bb.common.PartPK((String) row[0], (String) row[1]), (String) row[2]));
		result.setDescription((String) row[3]);
		result.setQty((BigDecimal) row[4]);
		result.setDeliveryDate((Date) row[5]);
		Object[] inventory = partInventory((String) row[0], (String) row[1]);
		// Onhand stays unset when the part has no inventory row or the row has no onhand value.
		if (inventory != null && inventory[0] != null) {
			result.setOnhand((BigDecimal) inventory[0]);
		}
		result.setItems(new ArrayList<OrderVendorItem>(openOrderItems((String) row[0], (String) row[1], includeWorkOrders)));
		return result;
	}

	/**
	 * Open sales orders of the customers whose number starts with soNumber and that have open
	 * items due between the dates.
	 */
	public List<SalesOrderListResult> findSalesOrderListResultsforShipList(String soNumber, String[] customerIds, Date fromDate, Date toDate,
			int firstIndex, int maxLength) throws DBAccessException {
		HashMap map = new HashMap();
		// The left join keeps orders that have no customer address record; their customerName is
		// then null.
		String hql = "select so.salesOrderNumber as soNumber, so.salesOrderDate as soDate, so.customerId as customerId, ab.name as customerName, "
				+ " so.customerPo as customerPo, so.relatedDocument as relatedDocument, so.projectName as project, so.salesman as salesman, "
				+ " so.salesOrderPrivateNotes as privateNote, so.salesOrderComments as comments, so.grantTotal as grantTotal, "
				+ " so.currency as currency, so.status as status from SalesOrder so left join so.customerAddressInfo ab "
				+ salesOrderWhere(soNumber, customerIds, fromDate, toDate, map);
		return findByHqlTransformer(hql, map, SalesOrderListResult.class, firstIndex, maxLength);
	}

	public int getSalesOrderListResultsforShipListCount(String soNumber, String[] customerIds, Date fromDate, Date toDate) throws DBAccessException {
		HashMap map = new HashMap();
		// The count shares the where clause with the finder, so both see the same filter.
		return getCount("select count(*) from SalesOrder so " + salesOrderWhere(soNumber, customerIds, fromDate, toDate, map), map);
	}

	private static String salesOrderWhere(String soNumber, String[] customerIds, Date fromDate, Date toDate, HashMap map) {
		// Only OPEN sales orders qualify. The clauses added below narrow that set.
		String hql = " where so.status = 'OPEN'";
		if (BB2Util.isNotEmptyString(soNumber)) {
			hql += " and so.salesOrderNumber like :SO";
			map.put("SO", soNumber.trim() + "%");
		}
		if (customerIds != null && customerIds.length > 0) {
			hql += " and so.customerId in (:CUSTOMERS)";
			// The array is copied into an ArrayList and bound as a collection for the IN clause. A
			// null or empty array adds no customer filter.
			map.put("CUSTOMERS", new ArrayList(Arrays.asList(customerIds)));
		}
		// The exists subquery keeps only orders that have at least one OPEN item. When dates are
		// given, that item must also fall in the delivery window.
		String items = " and exists (select soi.pk.salesOrderItemNumber from SalesOrderItem soi where soi.pk.salesOrderNumber = so.salesOrderNumber "
				+ " and soi.status = 'OPEN'";
		if (fromDate != null) {
			items += " and soi.deliveryDate >= :FDATE";
			// The from date is moved to its minimum time and the to date to its maximum time, so
			// both ends of the range include whole days.
			map.put("FDATE", BB2Util.getDateWithMinTime(fromDate));
		}
		if (toDate != null) {
			items += " and soi.deliveryDate <= :TDATE";
			map.put("TDATE", BB2Util.getDateWithMaxTime(toDate));
		}
		// The closing parenthesis ends the exists subquery, which is opened on every call, even
		// when no dates are given.
		return hql + items + ")";
	}

	// ---------------------------------------------------------------- owners

	public ShipListOwnerVO addShipListOwner(ShipListOwnerVO vo) throws DBAccessException {
		ShipListOwner po = (ShipListOwner) PVFactory.getInstance().getPO(vo);
		// Owners are keyed by name; the stored object is returned as a value object.
		po = (ShipListOwner) add(po, po.getOwnerName());
		return (ShipListOwnerVO) PVFactory.getInstance().getVO(po);
	}

	public void updateShipListOwner(ShipListOwnerVO vo) throws DBAccessException {
		update(PVFactory.getInstance().getPO(vo));
	}

	public void deleteShipListOwner(ShipListOwnerVO vo) throws DBAccessException {
		// The attributes are removed before the owner row, by the owner's name.
		deleteShipListOwnerAttributes(vo.getOwnerName());
		deletePO(ShipListOwner.class, vo.getOwnerName());
	}

	public boolean isShipListOwnerExistent(String ownerName) throws DBAccessException {
		HashMap map = new HashMap();
		map.put("OWNER", ownerName);
		return isExist("select count(*) from ShipListOwner where ownerName = :OWNER", map);
	}

	public ShipListOwnerVO getShipListOwnerByName(String ownerName) throws DBAccessException {
		return (ShipListOwnerVO) findByPk(ShipListOwner.class, ownerName);
	}

	public List<ShipListOwnerVO> findAllShipListOwners(int firstIndex, int maxLength) throws DBAccessException {
		// Unfiltered and unsorted page of all owners.
		return PVFactory.getInstance().getVOList(query("from ShipListOwner", firstIndex, maxLength));
	}

	public int getAllShipListOwnersCount() throws DBAccessException {
		return getCount("select count(*) from ShipListOwner", null);
	}

	public List<ShipListOwnerVO> findShipListOwnersByName(String owner, int firstIndex, int maxLength) throws DBAccessException {
		HashMap map = new HashMap();
		// The same owner-name prefix rule as for ship lists, applied to the owner table's own
		// alias.
		return PVFactory.getInstance().getVOList(query("from ShipListOwner o where 1=1 " + ownerWhere("o.ownerName", owner, map), map,
				firstIndex, maxLength));
	}

	public int getShipListOwnersCountByName(String owner) throws DBAccessException {
		HashMap map = new HashMap();
		return getCount("select count(*) from ShipListOwner o where 1=1 " + ownerWhere("o.ownerName", owner, map), map);
	}

	public void addShipListOwnerAttribute(ShipListOwnerAttributeVO vo) throws DBAccessException {
		ShipListOwnerAttribute po = (ShipListOwnerAttribute) PVFactory.getInstance().getPO(vo);
		// Attributes are keyed by owner name plus sequence number; see
		// constructShipListOwnerAttributes.
		add(po, po.getPk());
	}

	public void deleteShipListOwnerAttribute(ShipListOwnerAttributeVO vo) throws DBAccessException {
		deletePO(ShipListOwnerAttribute.class, vo.getPk());
	}

	public void deleteShipListOwnerAttributes(String ownerName) throws DBAccessException {
		HashMap map = new HashMap();
		map.put("OWNER", ownerName);
		// Bulk delete of every attribute row of this owner.
		delete("delete from ShipListOwnerAttribute where pk.ownerName = :OWNER", map);
	}

	/**
	 * One attribute per customer, vendor and work center of the owner, numbered from 1.
	 */
	public List<ShipListOwnerAttributeVO> constructShipListOwnerAttributes(String ownerName, List customerIdSet, List vendorIdSet,
			List workCenterIdSet) throws DBAccessException {
		List<ShipListOwnerAttributeVO> attributes = new ArrayList<ShipListOwnerAttributeVO>();
		// The array index picks the kind: 0 for customers, 1 for vendors, 2 for work centers. A
		// null list adds nothing.
		List[] sets = new List[] { customerIdSet, vendorIdSet, workCenterIdSet };
		for (int kind = 0; kind < sets.length; kind++) {
			if (sets[kind] == null) {
				continue;
			}
			for (Iterator it = sets[kind].iterator(); it.hasNext();) {
				String id = (String) it.next();
				ShipListOwnerAttributeVO vo = new ShipListOwnerAttributeVO();
				// The sequence runs on across all three kinds. For example, two customers and one
				// vendor get 1, 2 and 3. The number is cast to byte, so a 128th attribute would
				// wrap to -128.
				vo.setPk(new ShipListOwnerAttributePK(ownerName, new Byte((byte) (attributes.size() + 1))));
				// Each attribute sets exactly one of the three ids, chosen by the list it came
				// from.
				if (kind == 0) {
					vo.setCustomerId(id);
				} else if (kind == 1) {
					vo.setVendorId(id);
				} else {
					vo.setWorkCenterId(id);
				}
				attributes.add(vo);
			}
		}
		return attributes;
	}

	public List getCustomerSetOfShipListOwner(String ownerName) throws DBAccessException {
		// These three getters supply the defaults that initSOItemsToshiplist uses when a caller
		// passes an empty list.
		return ownerAttributeValues("customerId", ownerName);
	}

	public List getVendorSetOfShipListOwner(String ownerName) throws DBAccessException {
		return ownerAttributeValues("vendorId", ownerName);
	}

	public List getWorkCenterSetOfShipListOwner(String ownerName) throws DBAccessException {
		return ownerAttributeValues("workCenterId", ownerName);
	}

	private List ownerAttributeValues(String property, String ownerName) throws DBAccessException {
		HashMap map = new HashMap();
		map.put("OWNER", ownerName);
		// Distinct values of one attribute column for the owner. Nulls and empty strings are
		// dropped, because each attribute row fills only one of the three columns.
		return queryWithOutOrderBy("select distinct a." + property + " from ShipListOwnerAttribute a where a.pk.ownerName = :OWNER "
				+ " and a." + property + " is not null and a." + property + " <> ''", map);
	}
}
