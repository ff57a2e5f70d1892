/*
 * Reads and writes work orders, their items, the part detail lines (WorkOrderItemIssue) issued to
 * items, time records, approvals, documents and part use types, and derives cost figures and
 * report rows from them. Every method goes through the BaseDao helpers (add, update, findPoByPk,
 * queryObject, query and so on). Queries are HQL strings assembled here, with named parameters
 * carried in a HashMap. The :WO/:WOI pair from itemMap and ISSUE_OF_ITEM ties item, part detail
 * and receiver queries to one item. Costs flow from part detail lines, which keep an issued
 * quantity and a running average cost (addIssued), into getPartDetailResult's control figures and
 * the not-yet-received amounts, which subtract what WorkOrderReceiver rows already took. The
 * account given to the constructor is also used to build the PartDao, ToolDao, AccountGLDao and
 * company-setting lookups that some methods call.
 */
package bb.access.dao;

import bb.access.po.CustomerVendorAddress;
import bb.access.po.PO;
import bb.access.po.PVFactory;
import bb.access.po.PartUseType;
import bb.access.po.WorkOrder;
import bb.access.po.WorkOrderDocument;
import bb.access.po.WorkOrderItem;
import bb.access.po.WorkOrderItemIssue;
import bb.access.po.WorkOrderItemPartDetailInWip;
import bb.access.po.WorkOrderItemTimeDetail;
import bb.common.BB2DoubleCost;
import bb.common.BB2Part;
import bb.common.BB2Util;
import bb.common.DBAccessException;
import bb.common.PartBasicInfo;
import bb.common.PartPK;
import bb.common.PartUseTypeVO;
import bb.common.ReceiverAgent;
import bb.common.WOCostStatisticsReportListResult;
import bb.common.WOIssuedByMonthChartResult;
import bb.common.WOIssuedByMonthResult;
import bb.common.WOItemCostControlAgent;
import bb.common.WorkCenterLoadAgent;
import bb.common.WorkOrderApprovalVO;
import bb.common.WorkOrderCheckListResult;
import bb.common.WorkOrderDocumentVO;
import bb.common.WorkOrderItemInWipListResult;
import bb.common.WorkOrderItemIssuePK;
import bb.common.WorkOrderItemIssueVO;
import bb.common.WorkOrderItemListResult;
import bb.common.WorkOrderItemPK;
import bb.common.WorkOrderItemPartDetailItemResult;
import bb.common.WorkOrderItemPartDetailResult;
import bb.common.WorkOrderItemTimeDetailResult;
import bb.common.WorkOrderItemTimeDetailVO;
import bb.common.WorkOrderItemVO;
import bb.common.WorkOrderVO;
import bb.common.WorkOrderWorkInstructionPK;
import bb.common2.BB2Account;

import java.math.BigDecimal;
import java.util.ArrayList;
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
 * Work orders and their items, the parts issued to the items (part detail), time details,
 * approvals, documents, part use types and the work order costs.
 */
public class WorkOrderDao extends BaseDao {

	/**
	 * Item filter fragment that needs the alias woi. It starts with a space and carries no "and",
	 * so each caller appends it after its own " and". It is used by getWOItemOrderQty,
	 * findAllTopMainWorkOrder, findWorkOrderItemIssuedList, getWorkCenterLoads and the not-set-up
	 * item lists, so changing the closed statuses here changes all of them.
	 */
	private static final String OPEN_WOI = " woi.status not in ('CLOSED', 'CANCELLED')";

	public WorkOrderDao(BB2Account account) {
		// The account goes to BaseDao. The account read back through getBB2Account is what the
		// cost and part methods pass on to CompanySettingsDao, PartDao, ToolDao and AccountGLDao.
		super(account);
	}

	private static BigDecimal nz(BigDecimal value) {
		// Lets sums and products over nullable numeric columns run without a NullPointerException.
		// For example, nz(null).add(5) gives 5, and a line with no cost multiplies as zero.
		return value == null ? BigDecimal.ZERO : value;
	}

	private static HashMap itemMap(WorkOrderItemPK pk) {
		// A fresh map on every call, so callers such as partIssueMap can add PN, PA, PF or REF
		// without touching another query's parameters. The keys WO and WOI match the :WO and :WOI
		// placeholders in ISSUE_OF_ITEM.
		HashMap map = new HashMap();
		map.put("WO", pk.getWorkOrderNumber());
		map.put("WOI", pk.getWorkOrderItemNumber());
		return map;
	}

	/**
	 * Used on WorkOrderItem as well as WorkOrderItemIssue queries, since both key on
	 * pk.workOrderNumber and pk.workOrderItemNumber. It begins with " where", so it must follow
	 * the entity name directly, and any further conditions are appended with " and".
	 */
	private static final String ISSUE_OF_ITEM = " where pk.workOrderNumber = :WO and pk.workOrderItemNumber = :WOI";

	// ---------------------------------------------------------------- work order

	public WorkOrderVO addWorkOrder(WorkOrderVO vo) throws DBAccessException {
		// The value object becomes a persistent object through PVFactory and is stored under its
		// work order number. The object returned by add is converted back, so the caller sees what
		// was actually stored.
		WorkOrder po = (WorkOrder) PVFactory.getInstance().getPO(vo);
		po = (WorkOrder) add(po, po.getWorkOrderNumber());
		return (WorkOrderVO) PVFactory.getInstance().getVO(po);
	}

	public WorkOrderVO addWorkOrder(WorkOrder po) throws DBAccessException {
		// Same as the value-object overload, for a caller that already holds the persistent
		// object.
		po = (WorkOrder) add(po, po.getWorkOrderNumber());
		return (WorkOrderVO) PVFactory.getInstance().getVO(po);
	}

	public void updateWorkOrderPo(WorkOrder po) throws DBAccessException {
		update(po);
	}

	public WorkOrder getWorkOrderPoByWo(String woNumber) throws DBAccessException {
		// findPoByPk gives the persistent object and findByPk the value object, as the casts in
		// this file show. Each entity here has one getter of each kind.
		return (WorkOrder) findPoByPk(WorkOrder.class, woNumber);
	}

	public WorkOrderVO getWorkOrderByWo(String woNumber) throws DBAccessException {
		return (WorkOrderVO) findByPk(WorkOrder.class, woNumber);
	}

	/**
	 * The work order, with only its items that have a work instruction.
	 */
	public WorkOrderVO getWorkOrderHasWiByWo(String woNumber) throws DBAccessException {
		return getWorkOrderHasWiByWo(woNumber, false);
	}

	/**
	 * The work order with only its items that have a work instruction; with onlyOpen, only its
	 * open ones.
	 */
	public WorkOrderVO getWorkOrderHasWiByWo(String woNumber, boolean onlyOpen) throws DBAccessException {
		// Loads the whole order first and then filters its items in memory. No query restricts the
		// items.
		WorkOrderVO vo = getWorkOrderByWo(woNumber);
		// A missing order, or an order with no item collection, is returned as is, so the result
		// can be null.
		if (vo == null || vo.getWorkOrderItem() == null) {
			return vo;
		}
		// LinkedHashSet keeps the items in the order the loaded collection gave them. An item is
		// kept only when its setId is non-empty. For example, A (setId S1, OPEN), B (setId empty,
		// OPEN) and C (setId S2, CLOSED) give {A, C}, or {A} when onlyOpen is set.
		Set items = new LinkedHashSet();
		for (Iterator it = vo.getWorkOrderItem().iterator(); it.hasNext();) {
			WorkOrderItemVO item = (WorkOrderItemVO) it.next();
			if (!BB2Util.isNotEmptyString(item.getSetId())) {
				continue;
			}
			// The status match ignores case, so "closed" and "Closed" drop the item just as
			// "CLOSED" does.
			if (onlyOpen && ("CLOSED".equalsIgnoreCase(item.getStatus()) || "CANCELLED".equalsIgnoreCase(item.getStatus()))) {
				continue;
			}
			items.add(item);
		}
		// Replaces the order's item collection on the returned object only. Nothing is written to
		// the database.
		vo.setWorkOrderItem(items);
		return vo;
	}

	public boolean isWorkOrderExist(String woNumber) throws DBAccessException {
		HashMap map = new HashMap();
		map.put("WO", woNumber);
		return isExist("select count(*) from WorkOrder where workOrderNumber = :WO", map);
	}

	public String getWorkOrderStatus(String woNumber) throws DBAccessException {
		HashMap map = new HashMap();
		map.put("WO", woNumber);
		return (String) queryObject("select status from WorkOrder where workOrderNumber = :WO", map);
	}

	public String getWorkOrderLanguageCode(String woNumber) throws DBAccessException {
		HashMap map = new HashMap();
		map.put("WO", woNumber);
		String language = (String) queryObject("select language from WorkOrder where workOrderNumber = :WO", map);
		// A null or empty language on the order falls back to getLanguage() from BaseDao, so
		// callers always get some code back when the order exists.
		return BB2Util.isNotEmptyString(language) ? language : getLanguage();
	}

	public String getWorkOrderVendorId(String woNumber) throws DBAccessException {
		HashMap map = new HashMap();
		map.put("WO", woNumber);
		return (String) queryObject("select vendorId from WorkOrder where workOrderNumber = :WO", map);
	}

	public void setWorkOrderLastUserName(String woNumber, String userName) throws DBAccessException {
		HashMap map = new HashMap();
		map.put("WO", woNumber);
		map.put("USER", userName);
		// Stamps the current server time with the user name. The HQL update touches only these two
		// columns of the one order, without loading it.
		map.put("DATE", new Date());
		updateByHql("update WorkOrder set lastChangeUser = :USER, lastChangeDate = :DATE where workOrderNumber = :WO", map);
	}

	public boolean isAddressIdUsedInWO(String addressId) throws DBAccessException {
		HashMap map = new HashMap();
		map.put("ID", addressId);
		// An address counts as in use when any order names it as vendor, ship-to or bill-to.
		return isExist("select count(*) from WorkOrder where vendorId = :ID or shipToId = :ID or billToId = :ID", map);
	}

	public String getMaxWoNumber(String prefix, String year, int digits) throws DBAccessException {
		// Builds the LIKE prefix from the trimmed prefix plus the trimmed year. A null part is
		// treated as empty.
		String start = (prefix == null ? "" : prefix.trim()) + (year == null ? "" : year.trim());
		HashMap map = new HashMap();
		map.put("WO", start + "%");
		// The length to match is the prefix length plus digits, and the year's characters are not
		// added. So digits must cover the year part too. For example, prefix "W", year "24" and
		// digits 6 match "W24%" numbers of exactly 7 characters.
		map.put("LEN", new Integer((prefix == null ? "" : prefix.trim()).length() + digits));
		// max() compares the numbers as text, which orders them numerically only because the
		// length is fixed. The result is null when no number matches.
		return (String) queryObject("select max(workOrderNumber) from WorkOrder "
				+ " where workOrderNumber like :WO and length(workOrderNumber) = :LEN", map);
	}

	/**
	 * Length of the longest work order number that starts with the text, 0 when none does.
	 */
	public int getCurrentWorkOrderNumberLength(String woLike) throws DBAccessException {
		HashMap map = new HashMap();
		map.put("WO", (woLike == null ? "" : woLike.trim()) + "%");
		// The aggregate comes back as a Number of whatever type the query yields, so it is read
		// through Number.intValue rather than cast to Integer.
		Object length = queryObject("select max(length(workOrderNumber)) from WorkOrder where workOrderNumber like :WO", map);
		return length == null ? 0 : ((Number) length).intValue();
	}

	public WorkOrderVO setVendorInfo(WorkOrderVO vo, String vendorId) throws DBAccessException {
		// The vendor id is set even when it is empty or null. The address is looked up only for a
		// non-empty id, and when none is found, currency, language and ship-via keep their earlier
		// values.
		vo.setVendorId(vendorId);
		CustomerVendorAddress address = BB2Util.isNotEmptyString(vendorId)
				? (CustomerVendorAddress) findPoByPk(CustomerVendorAddress.class, vendorId, false) : null;
		if (address != null) {
			vo.setCurrency(address.getCurrency());
			vo.setLanguage(address.getLanguage());
			vo.setShipVia(address.getVendorShipVia());
		}
		return vo;
	}

	public WorkOrder setVendorInfo(WorkOrder po, String vendorId) throws DBAccessException {
		// Same steps as the value-object overload above, applied to the persistent order; the two
		// must be changed together.
		po.setVendorId(vendorId);
		CustomerVendorAddress address = BB2Util.isNotEmptyString(vendorId)
				? (CustomerVendorAddress) findPoByPk(CustomerVendorAddress.class, vendorId, false) : null;
		if (address != null) {
			po.setCurrency(address.getCurrency());
			po.setLanguage(address.getLanguage());
			po.setShipVia(address.getVendorShipVia());
		}
		return po;
	}

	/**
	 * The order's grand total from its items' quantities, costs, discounts and taxes.
	 */
	public WorkOrder countAccount(WorkOrder po) throws DBAccessException {
		// Cancelled items are left out and every other item's amount comes from itemAmount at 4
		// decimals. Only the order total is rounded, half up, to the company's decimal length. For
		// example, line amounts 23.6250 and 10.0000 give 33.63 with 2 decimals.
		BigDecimal total = BigDecimal.ZERO;
		if (po.getWorkOrderItem() != null) {
			for (Iterator it = po.getWorkOrderItem().iterator(); it.hasNext();) {
				WorkOrderItem item = (WorkOrderItem) it.next();
				if ("CANCELLED".equalsIgnoreCase(item.getStatus())) {
					continue;
				}
				total = total.add(itemAmount(item.getQuantity(), item.getCostPerUnit(), item.getDiscount(), item.getTaxRate()));
			}
		}
		po.setGrantTotal(total.setScale(CompanySettingsDao.getDecimalLength(getBB2Account()), BigDecimal.ROUND_HALF_UP));
		return po;
	}

	/**
	 * Mirror of countAccount(WorkOrder) for value objects. The skip rule, the itemAmount call and
	 * the rounding must stay identical in both.
	 */
	public WorkOrderVO countAccount(WorkOrderVO vo) throws DBAccessException {
		BigDecimal total = BigDecimal.ZERO;
		if (vo.getWorkOrderItem() != null) {
			for (Iterator it = vo.getWorkOrderItem().iterator(); it.hasNext();) {
				WorkOrderItemVO item = (WorkOrderItemVO) it.next();
				if ("CANCELLED".equalsIgnoreCase(item.getStatus())) {
					continue;
				}
				total = total.add(itemAmount(item.getQuantity(), item.getCostPerUnit(), item.getDiscount(), item.getTaxRate()));
			}
		}
		vo.setGrantTotal(total.setScale(CompanySettingsDao.getDecimalLength(getBB2Account()), BigDecimal.ROUND_HALF_UP));
		return vo;
	}

	/**
	 * Leaves the item's figures as given; its amount is counted into the order by
	 * countAccount(WorkOrderVO).
	 */
	public WorkOrderItemVO countAccount(WorkOrderItemVO vo) throws DBAccessException {
		// Only a null unit cost is replaced, with zero. Quantity, discount and tax are left alone,
		// since itemAmount treats their nulls as zero anyway.
		if (vo.getCostPerUnit() == null) {
			vo.setCostPerUnit(BigDecimal.ZERO);
		}
		return vo;
	}

	private static BigDecimal itemAmount(BigDecimal qty, BigDecimal cost, BigDecimal discount, BigDecimal taxRate) {
		// Discount and tax rate are percents, and tax applies to the already discounted net.
		// Example: qty 10 × cost 2.50 gives 25.00, less 10% discount (2.5000) gives 22.5000, plus
		// 5% tax (1.1250) gives 23.6250.
		BigDecimal net = nz(qty).multiply(nz(cost));
		// Each percentage part is divided to 4 decimals, half up, so the line amounts carry 4
		// places until countAccount rounds the total.
		net = net.subtract(net.multiply(nz(discount)).divide(new BigDecimal(100), 4, BigDecimal.ROUND_HALF_UP));
		return net.add(net.multiply(nz(taxRate)).divide(new BigDecimal(100), 4, BigDecimal.ROUND_HALF_UP));
	}

	// ---------------------------------------------------------------- items

	public WorkOrderItem getWorkOrderItemPoById(WorkOrderItemPK pk) throws DBAccessException {
		return (WorkOrderItem) findPoByPk(WorkOrderItem.class, pk);
	}

	public WorkOrderItemVO getWorkOrderItemById(WorkOrderItemPK pk) throws DBAccessException {
		return (WorkOrderItemVO) findByPk(WorkOrderItem.class, pk);
	}

	public void updateWorkOrderItemPo(WorkOrderItem po) throws DBAccessException {
		update(po);
	}

	public boolean isWorkOrderItemExist(WorkOrderItemPK pk) throws DBAccessException {
		// Checks item existence by a count on the item key, reusing the same where clause as the
		// part detail queries.
		return isExist("select count(*) from WorkOrderItem" + ISSUE_OF_ITEM, itemMap(pk));
	}

	public String getWorkOrderItemStatus(WorkOrderItemPK pk) throws DBAccessException {
		return (String) queryObject("select status from WorkOrderItem" + ISSUE_OF_ITEM, itemMap(pk));
	}

	public String getWorkOrderItemMfgStatus(WorkOrderItemPK pk) throws DBAccessException {
		return (String) queryObject("select mfgStatus from WorkOrderItem" + ISSUE_OF_ITEM, itemMap(pk));
	}

	public void setWorkOrderItemMfgStatus(WorkOrderItemPK pk, String mfgStatus) throws DBAccessException {
		// Writes the manufacturing status with an HQL update, without loading the item. A key that
		// matches no item changes nothing.
		HashMap map = itemMap(pk);
		map.put("STATUS", mfgStatus);
		updateByHql("update WorkOrderItem set mfgStatus = :STATUS" + ISSUE_OF_ITEM, map);
	}

	/**
	 * Marks the item as being made.
	 */
	public void setWorkOrderItemRuning(WorkOrderItemPK pk) throws DBAccessException {
		// The literal "RUNNING" is the manufacturing status written.
		setWorkOrderItemMfgStatus(pk, "RUNNING");
	}

	public String getWorkOrderItemPartFrom(WorkOrderItemPK pk) throws DBAccessException {
		return (String) queryObject("select partFrom from WorkOrderItem" + ISSUE_OF_ITEM, itemMap(pk));
	}

	public String getWorkOrderItemSetID(WorkOrderItemPK pk) throws DBAccessException {
		return (String) queryObject("select setId from WorkOrderItem" + ISSUE_OF_ITEM, itemMap(pk));
	}

	public String getWorkOrderItemDescription(WorkOrderItemPK pk) throws DBAccessException {
		return (String) queryObject("select description from WorkOrderItem" + ISSUE_OF_ITEM, itemMap(pk));
	}

	public BigDecimal getWorkOrderItemQuantity(WorkOrderItemPK pk) throws DBAccessException {
		// A null quantity is returned as zero, so callers can do arithmetic on the result without
		// a null check.
		return nz((BigDecimal) queryObject("select quantity from WorkOrderItem" + ISSUE_OF_ITEM, itemMap(pk)));
	}

	public BigDecimal getWorkOrderItemQuantityAsm(WorkOrderItemPK pk) throws DBAccessException {
		return nz((BigDecimal) queryObject("select quantityAsm from WorkOrderItem" + ISSUE_OF_ITEM, itemMap(pk)));
	}

	public BB2Part getPartOfWorkOrderItem(WorkOrderItemPK pk) throws DBAccessException {
		// Null when the item does not exist. Otherwise the part is built from the item's number,
		// type and part-from.
		WorkOrderItem item = getWorkOrderItemPoById(pk);
		return item == null ? null : new BB2Part(item.getPartNumber(), item.getPartType(), item.getPartFrom());
	}

	/**
	 * Start and required dates of the item.
	 */
	public Date[] getWorkOrderItemStartAndRequireDate(WorkOrderItemPK pk) throws DBAccessException {
		WorkOrderItem item = getWorkOrderItemPoById(pk);
		// Index 0 is the start date and index 1 the required date. Either may be null, and the
		// whole array is null when the item is missing.
		return item == null ? null : new Date[] { item.getStartDate(), item.getDateRequired() };
	}

	public boolean isWOIByPartPKExistent(PartPK pk, String partFrom) throws DBAccessException {
		// Part number and type must match exactly. The partFrom condition and its parameter are
		// added only when partFrom is given, so a null or empty partFrom matches any source.
		HashMap map = new HashMap();
		map.put("PN", pk.getPartNumber());
		map.put("PA", pk.getPartType());
		String hql = "select count(*) from WorkOrderItem where partNumber = :PN and partType = :PA";
		if (BB2Util.isNotEmptyString(partFrom)) {
			hql += " and partFrom = :PF";
			map.put("PF", partFrom);
		}
		// The same query is re-run with the entity name swapped to WorkOrderItemIssue, so a part
		// counts as used when it is an item or appears on any part detail line. Because of the
		// short-circuit, the second query runs only when no item matched.
		return isExist(hql, map) || isExist(hql.replace("WorkOrderItem", "WorkOrderItemIssue"), map);
	}

	/**
	 * Part and assembled quantity of each item of the order.
	 */
	public HashMap<WorkOrderItemPK, Object[]> getAllWorkOrderAsmQty(String woNumber) throws DBAccessException {
		HashMap map = new HashMap();
		map.put("WO", woNumber);
		HashMap<WorkOrderItemPK, Object[]> result = new HashMap<WorkOrderItemPK, Object[]>();
		// Covers every item of the order whatever its status, keyed by item key. The HashMap gives
		// no order to the entries.
		for (Iterator it = queryWithOutOrderBy("from WorkOrderItem where pk.workOrderNumber = :WO", map).iterator(); it.hasNext();) {
			WorkOrderItem item = (WorkOrderItem) it.next();
			result.put(item.getPk(), new Object[] { new BB2Part(item.getPartNumber(), item.getPartType(), item.getPartFrom()),
					nz(item.getQuantityAsm()) });
		}
		return result;
	}

	/**
	 * Quantity still to be made of each part of the order's open items.
	 */
	public Map getWOItemOrderQty(String woNumber) throws DBAccessException {
		HashMap map = new HashMap();
		map.put("WO", woNumber);
		Map result = new LinkedHashMap();
		// Skips 'NA' part numbers and closed or cancelled items. The LinkedHashMap keeps parts in
		// the order the query returned them.
		for (Iterator it = queryWithOutOrderBy("from WorkOrderItem woi where woi.pk.workOrderNumber = :WO and woi.partNumber <> 'NA' and" + OPEN_WOI, map).iterator(); it.hasNext();) {
			WorkOrderItem item = (WorkOrderItem) it.next();
			BB2Part part = new BB2Part(item.getPartNumber(), item.getPartType(), item.getPartFrom());
			// Open quantity is quantity minus assembled quantity, with no clamp. So an item
			// assembled beyond its quantity subtracts from the part's total.
			BigDecimal open = nz(item.getQuantity()).subtract(nz(item.getQuantityAsm()));
			// When two items give equal BB2Part keys their open quantities add up. For example,
			// 10−4 and 5−0 give 11.
			result.put(part, nz((BigDecimal) result.get(part)).add(open));
		}
		return result;
	}

	/**
	 * The latest delivery date and shipping date of the sales order items the item is made
	 * for.
	 */
	public Date[] getSOMaxShipDateByWorkOrderItemPK(WorkOrderItemPK pk) throws DBAccessException {
		HashMap map = itemMap(pk);
		// Joins through Refdoc with the work order item as the from side
		// (forderNumber/fitemNumber) and the sales order item as the to side. Both dates are the
		// maximum over all linked sales order lines.
		Object[] row = (Object[]) queryObject("select max(soi.deliveryDate), max(soi.actual) from SalesOrderItem soi, Refdoc r "
				+ " where r.torderNumber = soi.pk.salesOrderNumber and r.titemNumber = soi.pk.salesOrderItemNumber "
				+ " and r.forderNumber = :WO and r.fitemNumber = :WOI", map);
		return row == null ? null : new Date[] { (Date) row[0], (Date) row[1] };
	}

	/**
	 * The items of the order as list rows.
	 */
	public List findWorkOrderItemListResults(String woNumber) throws DBAccessException {
		HashMap map = new HashMap();
		map.put("WO", woNumber);
		// Inner join with the order, sorted by item number, so each row pairs an item with its own
		// order for toItemListResult.
		List list = queryWithOutOrderBy("select woi, wo from WorkOrderItem woi, WorkOrder wo where woi.pk.workOrderNumber = wo.workOrderNumber "
				+ " and wo.workOrderNumber = :WO order by woi.pk.workOrderItemNumber", map);
		List result = new ArrayList();
		for (Iterator it = list.iterator(); it.hasNext();) {
			Object[] row = (Object[]) it.next();
			result.add(toItemListResult((WorkOrderItem) row[0], (WorkOrder) row[1]));
		}
		return result;
	}

	private WorkOrderItemListResult toItemListResult(WorkOrderItem item, WorkOrder wo) {
		// Copies item and order fields into one row. Non-issued quantity is quantity minus
		// assembled, and extended price is quantity times unit cost, with nulls read as zero. For
		// example, qty 8, asm 3 and cost 12.5 give 5 and 100.0.
		WorkOrderItemListResult r = new WorkOrderItemListResult();
		r.setWoItemPk(item.getPk());
		r.setPartPk(new PartPK(item.getPartNumber(), item.getPartType()));
		r.setPartFrom(item.getPartFrom());
		r.setRelatedDoc(item.getRelatedDoc());
		r.setPartDesc(item.getDescription());
		r.setQty(item.getQuantity());
		r.setAsm(item.getQuantityAsm());
		r.setNonIssueQty(nz(item.getQuantity()).subtract(nz(item.getQuantityAsm())));
		r.setVendorId(wo.getVendorId());
		// The vendor name is the empty string when the order has no vendor address info, not null.
		r.setVendorName(wo.getVendorAddressInfo() == null ? "" : wo.getVendorAddressInfo().getName());
		r.setStartDate(item.getStartDate());
		r.setDueDate(item.getDateRequired());
		r.setCompletedDate(item.getActual());
		r.setStatus(item.getStatus());
		r.setUnit(item.getUnit());
		r.setOriginator(wo.getOriginator());
		r.setComments(item.getWorkOrderItemComments());
		r.setNotes(item.getWorkOrderItemPrivateNotes());
		r.setMfgStatus(item.getMfgStatus());
		r.setProject(wo.getProject());
		r.setWoComments(wo.getWorkOrderComments());
		r.setSetId(item.getSetId());
		r.setCostPerUnit(item.getCostPerUnit());
		r.setExtendPrice(nz(item.getQuantity()).multiply(nz(item.getCostPerUnit())));
		r.setCurrency(wo.getCurrency());
		r.setAccountNumber(wo.getDebitAccount());
		r.setCompanyUnitId(wo.getCompanyUnitId());
		r.setOrderRelatedDoc(wo.getRelatedDoc());
		r.setRefDocOnes(item.getRefDocOnes());
		r.setRefDocTwoes(item.getRefDocTwoes());
		r.setStandardCost(item.getStdCostPerUnit());
		return r;
	}

	/**
	 * Main work order items (those not made for another work order) in the dates of the type,
	 * filtered by project, order numbers, part and status.
	 */
	public Set<WorkOrderItemListResult> findAllTopMainWorkOrder(String dateType, Date fromDate, Date toDate, String projectName,
			boolean isProjectLike, String[] workOrderNumbers, String partNumber, String partType, boolean onlyMainWorkOrder, String status) throws DBAccessException {
		HashMap map = new HashMap();
		String hql = "select woi, wo from WorkOrderItem woi, WorkOrder wo where woi.pk.workOrderNumber = wo.workOrderNumber";
		// Only the exact words "DUEDATE" and "STARTDATE" (any case) pick the item dates, and
		// anything else falls to the order's entered date. So "DUE DATE" with a space filters on
		// wo.entered here, unlike itemsWhere.
		String dateProperty = "DUEDATE".equalsIgnoreCase(dateType) ? "woi.dateRequired" : ("STARTDATE".equalsIgnoreCase(dateType) ? "woi.startDate" : "wo.entered");
		// With "ISSUEDATE" the date bounds are not applied at all, so every date passes.
		if (!"ISSUEDATE".equalsIgnoreCase(dateType)) {
			if (fromDate != null) {
				hql += " and " + dateProperty + " >= :FDATE";
				// The from and to bounds pass through getDateWithMinTime and getDateWithMaxTime
				// before being bound, and either one may be left out on its own.
				map.put("FDATE", BB2Util.getDateWithMinTime(fromDate));
			}
			if (toDate != null) {
				hql += " and " + dateProperty + " <= :TDATE";
				map.put("TDATE", BB2Util.getDateWithMaxTime(toDate));
			}
		}
		if (BB2Util.isNotEmptyString(projectName)) {
			hql += isProjectLike ? " and wo.project like :PROJECT" : " and wo.project = :PROJECT";
			// With isProjectLike the trimmed name is matched as a prefix (name%); otherwise it
			// must equal the trimmed name.
			map.put("PROJECT", isProjectLike ? projectName.trim() + "%" : projectName.trim());
		}
		// The number list is used only when its first entry is non-empty. Each entry is trimmed
		// and bound as one collection for the IN clause.
		if (workOrderNumbers != null && workOrderNumbers.length > 0 && BB2Util.isNotEmptyString(workOrderNumbers[0])) {
			List<String> numbers = new ArrayList<String>();
			for (int i = 0; i < workOrderNumbers.length; i++) {
				numbers.add(workOrderNumbers[i].trim());
			}
			hql += " and wo.workOrderNumber in (:WOS)";
			map.put("WOS", numbers);
		}
		if (BB2Util.isNotEmptyString(partNumber)) {
			hql += " and woi.partNumber like :PN";
			map.put("PN", partNumber.trim() + "%");
		}
		// A part type of "ALL", in any case, means no type filter.
		if (BB2Util.isNotEmptyString(partType) && !partType.trim().equalsIgnoreCase("ALL")) {
			hql += " and woi.partType = :PA";
			map.put("PA", partType.trim());
		}
		// With onlyMainWorkOrder the masterWorkOrder flag decides. Otherwise an item is dropped
		// when any Refdoc links it, as the from side, to an order number beginning with 'W'.
		if (onlyMainWorkOrder) {
			hql += " and woi.masterWorkOrder = true";
		} else {
			hql += " and not exists (select r.ii from Refdoc r where r.forderNumber = woi.pk.workOrderNumber "
					+ " and r.fitemNumber = woi.pk.workOrderItemNumber and r.torderNumber like 'W%')";
		}
		// "OPEN" means any status except closed and cancelled. Any other non-empty value other
		// than ALL must equal the item status exactly after trimming.
		if ("OPEN".equalsIgnoreCase(status)) {
			hql += " and" + OPEN_WOI;
		} else if (BB2Util.isNotEmptyString(status) && !status.trim().equalsIgnoreCase("ALL")) {
			hql += " and woi.status = :STATUS";
			map.put("STATUS", status.trim());
		}
		Set<WorkOrderItemListResult> result = new LinkedHashSet<WorkOrderItemListResult>();
		// Sorted by order number and then item number, and the LinkedHashSet returns the rows in
		// that order.
		for (Iterator it = queryWithOutOrderBy(hql + " order by wo.workOrderNumber, woi.pk.workOrderItemNumber", map).iterator(); it.hasNext();) {
			Object[] row = (Object[]) it.next();
			result.add(toItemListResult((WorkOrderItem) row[0], (WorkOrder) row[1]));
		}
		return result;
	}

	/**
	 * A new item of the order for the part, described from the part.
	 */
	public WorkOrderItemVO initWorkOrderItem(String woNumber, String itemNumber, PartPK partPk, BigDecimal qty, String partFrom, String setId) throws DBAccessException {
		// Builds the value object only; nothing is stored. Defaults are part-from INVENTORY,
		// assembled quantity zero, status "NOT APPROVED", and an empty rather than null setId.
		WorkOrderItemVO vo = new WorkOrderItemVO();
		vo.setPk(new WorkOrderItemPK(woNumber, itemNumber));
		vo.setPartNumber(partPk.getPartNumber());
		vo.setPartType(partPk.getPartType());
		vo.setPartFrom(BB2Util.isNotEmptyString(partFrom) ? partFrom : "INVENTORY");
		vo.setQuantity(qty);
		vo.setQuantityAsm(BigDecimal.ZERO);
		vo.setStatus("NOT APPROVED");
		vo.setSetId(setId == null ? "" : setId);
		// Description, unit, revision, model and drawing come from the part record through
		// setBB2PartInfo, using the part-from just defaulted.
		return setBB2PartInfo(vo, new BB2Part(partPk, vo.getPartFrom()));
	}

	/**
	 * Copies description, unit, revision, model number and drawing of the part onto the item.
	 */
	public WorkOrderItemVO setBB2PartInfo(WorkOrderItemVO vo, BB2Part part) throws DBAccessException {
		// A null part, a null part key or the part number "NA" (any case) returns the item
		// untouched, without a lookup.
		if (part == null || part.getPartPk() == null || "NA".equalsIgnoreCase(part.getPartPk().getPartNumber())) {
			return vo;
		}
		// Parts from "TOOL ROOM" are read through ToolDao and every other source through PartDao.
		// When no info is found the item's fields keep their earlier values.
		PartBasicInfo info = "TOOL ROOM".equalsIgnoreCase(part.getPartFrom())
				? new ToolDao(getBB2Account()).getToolBasicInfo(part.getPartPk())
				: new PartDao(getBB2Account()).getPartBasicInfo(part.getPartPk());
		if (info != null) {
			vo.setDescription(info.getDescription());
			vo.setUnit(info.getPartUnit());
			vo.setRevision(info.getRevision());
			vo.setModelNumber(info.getModelNumber());
			vo.setDwg(info.getDrawing());
		}
		return vo;
	}

	// ---------------------------------------------------------------- part detail (issues)

	public WorkOrderItemIssue getWorkOrderItemIssuePoByPk(WorkOrderItemIssuePK pk) throws DBAccessException {
		return (WorkOrderItemIssue) findPoByPk(WorkOrderItemIssue.class, pk);
	}

	public boolean isWorkOrderItemIssueExist(WorkOrderItemIssuePK pk) throws DBAccessException {
		// Existence is decided by loading the line by its full key, not by a count query.
		return getWorkOrderItemIssuePoByPk(pk) != null;
	}

	public void addWorkOrderItemIssue(WorkOrderItemIssueVO vo) throws DBAccessException {
		WorkOrderItemIssue po = (WorkOrderItemIssue) PVFactory.getInstance().getPO(vo);
		// The line is stored under its own composite key (order, item and line number).
		add(po, po.getPk());
	}

	public void addWorkOrderItemIssuePo(WorkOrderItemIssue po) throws DBAccessException {
		add(po, po.getPk());
	}

	public void updateWorkOrderItemIssue(WorkOrderItemIssue po) throws DBAccessException {
		update(po);
	}

	public void deleteWorkOrderItemIssue(WorkOrderItemIssuePK pk) throws DBAccessException {
		deletePO(WorkOrderItemIssue.class, pk);
	}

	public void deleteWorkOrderItemIssue(WorkOrderItemPK pk, BB2Part part) throws DBAccessException {
		HashMap map = partIssueMap(pk, part);
		// Removes every line of the item with this part number, type and part-from, whatever its
		// reference document.
		delete("delete from WorkOrderItemIssue" + ISSUE_OF_ITEM + " and partNumber = :PN and partType = :PA and partFrom = :PF", map);
	}

	private static HashMap partIssueMap(WorkOrderItemPK pk, BB2Part part) {
		// Extends itemMap with the part's number, type and source. The part and its key must be
		// non-null, or the getters fail.
		HashMap map = itemMap(pk);
		map.put("PN", part.getPartPk().getPartNumber());
		map.put("PA", part.getPartPk().getPartType());
		map.put("PF", part.getPartFrom());
		return map;
	}

	public List findWorkOrderItemIssues(WorkOrderItemPK pk) throws DBAccessException {
		return findWorkOrderItemIssues(pk, false);
	}

	/**
	 * The item's part detail as value objects; with onlyIssued, only the lines with a quantity
	 * issued.
	 */
	public List findWorkOrderItemIssues(WorkOrderItemPK pk, boolean onlyIssued) throws DBAccessException {
		// onlyIssued keeps lines whose issued quantity is non-zero, negative ones included. Lines
		// are ordered by line number and returned as value objects.
		String hql = "from WorkOrderItemIssue" + ISSUE_OF_ITEM + (onlyIssued ? " and issueQuantity <> 0" : "") + " order by pk.itemNumber";
		return PVFactory.getInstance().getVOList(queryWithOutOrderBy(hql, itemMap(pk)));
	}

	/**
	 * The item's part detail lines of parts that are back-flushed.
	 */
	public List<WorkOrderItemIssue> findWorkOrderItemIssuesPOofBackflush(WorkOrderItemPK pk) throws DBAccessException {
		// Joins each line to its Part and keeps only INVENTORY lines whose part has useBackflush
		// set, so tool room and NA lines never appear. The lines come back as persistent objects
		// for the caller to update.
		return queryWithOutOrderBy("select wois from WorkOrderItemIssue wois, Part p where wois.pk.workOrderNumber = :WO "
				+ " and wois.pk.workOrderItemNumber = :WOI and wois.partNumber = p.pk.partNumber and wois.partType = p.pk.partType "
				+ " and wois.partFrom = 'INVENTORY' and p.useBackflush = true order by wois.pk.itemNumber", itemMap(pk));
	}

	public boolean isPartAlreadyExistInPartDetail(BB2Part part, WorkOrderItemPK pk, String referenceDoc) throws DBAccessException {
		HashMap map = partIssueMap(pk, part);
		// A null reference is bound as the empty string. It therefore matches lines stored with an
		// empty referenceDoc1, but not ones where the column is null, since SQL equality never
		// matches null.
		map.put("REF", referenceDoc == null ? "" : referenceDoc);
		return isExist("select count(*) from WorkOrderItemIssue" + ISSUE_OF_ITEM
				+ " and partNumber = :PN and partType = :PA and partFrom = :PF and referenceDoc1 = :REF", map);
	}

	public WorkOrderItemIssue getWorkOrderItemIssueByBb2part(WorkOrderItemPK pk, BB2Part part) throws DBAccessException {
		// No reference filter is applied. Ordering by line number makes the choice among several
		// lines of the same part follow line order.
		return (WorkOrderItemIssue) getPo("from WorkOrderItemIssue" + ISSUE_OF_ITEM
				+ " and partNumber = :PN and partType = :PA and partFrom = :PF order by pk.itemNumber", partIssueMap(pk, part));
	}

	public WorkOrderItemIssue getWorkOrderItemIssueItem(BB2Part part, WorkOrderItemPK pk, String referenceDoc) throws DBAccessException {
		HashMap map = partIssueMap(pk, part);
		map.put("REF", referenceDoc == null ? "" : referenceDoc);
		// The reference document narrows the match to a single part-and-reference line. Ordering
		// by line number settles which one is read if several match.
		return (WorkOrderItemIssue) getPo("from WorkOrderItemIssue" + ISSUE_OF_ITEM
				+ " and partNumber = :PN and partType = :PA and partFrom = :PF and referenceDoc1 = :REF order by pk.itemNumber", map);
	}

	/**
	 * Item number of the part detail line of the part with the reference, or null.
	 */
	public Short getWorkOrdetItemIssueiiByRefDoc(WorkOrderItemPK pk, String referenceDoc, BB2Part part) throws DBAccessException {
		// Null when no line matches, otherwise just the line number from the found line's key.
		WorkOrderItemIssue issue = getWorkOrderItemIssueItem(part, pk, referenceDoc);
		return issue == null ? null : issue.getPk().getItemNumber();
	}

	public WorkOrderItemIssue getWorkOrderItemIssueForNA(WorkOrderItemPK pk, String referenceDoc) throws DBAccessException {
		// NA lines are matched by reference document alone; part type and part-from are not
		// compared.
		HashMap map = itemMap(pk);
		map.put("REF", referenceDoc == null ? "" : referenceDoc);
		return (WorkOrderItemIssue) getPo("from WorkOrderItemIssue" + ISSUE_OF_ITEM
				+ " and partNumber = 'NA' and referenceDoc1 = :REF order by pk.itemNumber", map);
	}

	public WorkOrderItemIssuePK getWorkOrderItemIssuePkForNA(WorkOrderItemPK pk, String referenceDoc) throws DBAccessException {
		WorkOrderItemIssue issue = getWorkOrderItemIssueForNA(pk, referenceDoc);
		return issue == null ? null : issue.getPk();
	}

	public Short getWorkOrderItemIssueMaxItemNumber(WorkOrderItemPK pk) throws DBAccessException {
		// With no lines the maximum is null and reads as 0. The aggregate is narrowed to short
		// through Number.shortValue.
		Object max = queryObject("select max(pk.itemNumber) from WorkOrderItemIssue" + ISSUE_OF_ITEM, itemMap(pk));
		return new Short(max == null ? 0 : ((Number) max).shortValue());
	}

	public Short getNextWorkOrderItemIssueItemNumber(WorkOrderItemPK pk) throws DBAccessException {
		// The next line number is the maximum plus one, so a first line gets 1 and a maximum of 7
		// gives 8. A maximum of 32767 would wrap to -32768 in the short cast.
		return new Short((short) (getWorkOrderItemIssueMaxItemNumber(pk).shortValue() + 1));
	}

	public BigDecimal getIssueQuantityOfWorkOrderItemIssue(WorkOrderItemIssuePK pk) throws DBAccessException {
		WorkOrderItemIssue issue = getWorkOrderItemIssuePoByPk(pk);
		// A missing line and a null issued quantity both read as zero.
		return issue == null ? BigDecimal.ZERO : nz(issue.getIssueQuantity());
	}

	/**
	 * Quantity of the line still to be issued, which is what it adds to the part's demand.
	 */
	public BigDecimal getPartDemandQtyOfWorkOrderItemIssue(WorkOrderItemIssuePK pk) throws DBAccessException {
		WorkOrderItemIssue issue = getWorkOrderItemIssuePoByPk(pk);
		if (issue == null) {
			return BigDecimal.ZERO;
		}
		// Required minus issued, floored at zero. Required 10 with 4 issued gives 6, and with 12
		// issued gives 0 rather than -2.
		BigDecimal demand = nz(issue.getQuantity()).subtract(nz(issue.getIssueQuantity()));
		return demand.signum() < 0 ? BigDecimal.ZERO : demand;
	}

	public boolean hasWorkOrderItemIssueBeenIssued(WorkOrderItemIssuePK pk) throws DBAccessException {
		// Any non-zero issued quantity, negative included, counts as issued.
		return getIssueQuantityOfWorkOrderItemIssue(pk).signum() != 0;
	}

	public String getPartDescriptionOfWorkOrderItemIssue(WorkOrderItemIssuePK pk) throws DBAccessException {
		WorkOrderItemIssue issue = getWorkOrderItemIssuePoByPk(pk);
		// A missing line gives the empty string here, while the part-from getter below gives null.
		return issue == null ? "" : issue.getDescription();
	}

	public String getPartDescriptionOfWorkOrderItemIssue(WorkOrderItemPK pk, PartPK partPk, String partFrom) throws DBAccessException {
		WorkOrderItemIssue issue = getWorkOrderItemIssueByBb2part(pk, new BB2Part(partPk, partFrom));
		return issue == null ? "" : issue.getDescription();
	}

	public String getPartUnitOfWorkOrderItemIssue(WorkOrderItemPK pk, PartPK partPk, String partFrom) throws DBAccessException {
		WorkOrderItemIssue issue = getWorkOrderItemIssueByBb2part(pk, new BB2Part(partPk, partFrom));
		return issue == null ? "" : issue.getUnit();
	}

	public PartPK getPartPkOfWorkOrderItemIssue(WorkOrderItemIssuePK pk) throws DBAccessException {
		WorkOrderItemIssue issue = getWorkOrderItemIssuePoByPk(pk);
		return issue == null ? null : new PartPK(issue.getPartNumber(), issue.getPartType());
	}

	public String getPartFromOfWorkOrderItemIssue(WorkOrderItemIssuePK pk) throws DBAccessException {
		WorkOrderItemIssue issue = getWorkOrderItemIssuePoByPk(pk);
		return issue == null ? null : issue.getPartFrom();
	}

	/**
	 * Adds an issued quantity to a part detail line, averaging its cost over the issued
	 * quantity and keeping a serial or lot given.
	 */
	private void addIssued(WorkOrderItemIssue issue, BigDecimal qty, BigDecimal cost, String serial, String lot) throws DBAccessException {
		// Weighted average of the old and added cost. For example, 4 at 10 plus 6 at 15 gives
		// (40+90)/10 = 13.0000, at 4 decimals half up.
		BigDecimal oldQty = nz(issue.getIssueQuantity());
		BigDecimal newQty = oldQty.add(nz(qty));
		// The average is skipped when the new total is zero, which would divide by zero, or when
		// no cost is given. The given cost is then taken only if nothing was issued before;
		// otherwise the old cost stays.
		if (newQty.signum() != 0 && cost != null) {
			BigDecimal amount = oldQty.multiply(nz(issue.getCost())).add(nz(qty).multiply(cost));
			issue.setCost(amount.divide(newQty, 4, BigDecimal.ROUND_HALF_UP));
		} else if (cost != null && oldQty.signum() == 0) {
			issue.setCost(cost);
		}
		// Both date fields are set to the current time on every call, even when qty is zero.
		issue.setIssueQuantity(newQty);
		issue.setDateIssued(new Date());
		issue.setLastDate(new Date());
		// A serial or lot is written only when non-empty, so an empty argument never clears an
		// earlier value.
		if (BB2Util.isNotEmptyString(serial)) {
			issue.setSerial(serial);
		}
		if (BB2Util.isNotEmptyString(lot)) {
			issue.setLot(lot);
		}
		// Stores the line. Every change above, and any change the caller made to the same object
		// before calling, is written by this one update.
		update(issue);
	}

	public void addQuantityShippedToWorkOrderItemIssue(WorkOrderItemIssuePK pk, BigDecimal qty, BigDecimal cost, String serial, String lot) throws DBAccessException {
		WorkOrderItemIssue issue = getWorkOrderItemIssuePoByPk(pk);
		// A missing line is passed over silently and nothing is written.
		if (issue != null) {
			addIssued(issue, qty, cost, serial, lot);
		}
	}

	public void addQuantityShippedToWorkOrderItemIssue(WorkOrderItemIssuePK pk, BigDecimal qty, BigDecimal cost, String serial, String lot, ReceiverAgent agent) throws DBAccessException {
		// Forwards to the five-argument overload above with the same line key, quantity, cost,
		// serial and lot.
		addQuantityShippedToWorkOrderItemIssue(pk, qty, cost, serial, lot);
	}

	/**
	 * Adds the received quantity to the item's part detail line of the part, raising the
	 * line's required quantity when more is issued than it asked for; false when the item has
	 * no line for the part.
	 */
	public boolean addAndTemperQuantityIssuedForWorkOrderItemIssue(WorkOrderItemPK pk, PartPK partPk, String partFrom, BigDecimal qty,
			BigDecimal cost, String serial, String lot, ReceiverAgent agent) throws DBAccessException {
		// Picks the item's line for the part regardless of reference document, the lowest line
		// number first by its query order.
		WorkOrderItemIssue issue = getWorkOrderItemIssueByBb2part(pk, new BB2Part(partPk, partFrom));
		if (issue == null) {
			return false;
		}
		// Raises the required quantity to the new issued total when that total would exceed it.
		// For example, required 5, issued 3 and receiving 4 give 7, so required becomes 7. This is
		// set before addIssued so its single update stores both changes.
		BigDecimal issued = nz(issue.getIssueQuantity()).add(nz(qty));
		if (issued.compareTo(nz(issue.getQuantity())) > 0) {
			issue.setQuantity(issued);
		}
		addIssued(issue, qty, cost, serial, lot);
		return true;
	}

	/**
	 * Issued quantity, cost, sub work order reference, item number, part-from, required
	 * quantity, part number and part type of the item's part detail lines issued in the dates.
	 */
	public Collection findWorkOrderIssuePartsByDate(WorkOrderItemPK pk, Date fromDate, Date toDate) throws DBAccessException {
		HashMap map = itemMap(pk);
		// Each row is an Object[] in this column order (issued qty, cost, reference, line number,
		// part-from, required qty, part number, part type); callers read by position.
		String hql = "select issueQuantity, cost, referenceDoc1, pk.itemNumber, partFrom, quantity, partNumber, partType "
				+ " from WorkOrderItemIssue" + ISSUE_OF_ITEM;
		// The bounds are bound as given, without the whole-day widening the list searches use. A
		// null bound is simply left out.
		if (fromDate != null) {
			hql += " and dateIssued >= :FDATE";
			map.put("FDATE", fromDate);
		}
		if (toDate != null) {
			hql += " and dateIssued <= :TDATE";
			map.put("TDATE", toDate);
		}
		return queryWithOutOrderBy(hql, map);
	}

	/**
	 * The item's part detail with each part's costs and inventory, and the item's cost control
	 * figures.
	 */
	public WorkOrderItemPartDetailResult getPartDetailResult(WorkOrderItemPK pk) throws DBAccessException {
		WorkOrderItem item = getWorkOrderItemPoById(pk);
		// Null when the item does not exist; an item with no lines gives an empty line set and
		// zero costs.
		if (item == null) {
			return null;
		}
		WorkOrderItemPartDetailResult r = new WorkOrderItemPartDetailResult();
		r.setWoItemPk(pk);
		r.setPartPk(new PartPK(item.getPartNumber(), item.getPartType()));
		r.setPartFrom(item.getPartFrom());
		r.setDescription(item.getDescription());
		r.setQuantity(item.getQuantity());
		r.setStartDate(item.getStartDate());
		r.setDeliveryDate(item.getDateRequired());
		r.setWiFlag(item.getWiFlag());
		r.setWiSetId(item.getSetId());
		r.setStatus(item.getStatus());
		r.setCostAlarm(item.isCostAlarm());
		r.setReviewedBy(item.getReviewedBy());
		r.setReviewedDate(item.getReviewedDate());
		r.setReviewedDesc(item.getReviewDescription());
		r.setRefDocTwoes(item.getRefDocTwoes());
		Set<WorkOrderItemPartDetailItemResult> items = new LinkedHashSet<WorkOrderItemPartDetailItemResult>();
		BigDecimal bomCost = BigDecimal.ZERO;
		BigDecimal bomStdCost = BigDecimal.ZERO;
		BigDecimal issuedCost = BigDecimal.ZERO;
		BigDecimal issuedStdCost = BigDecimal.ZERO;
		BigDecimal shortageCost = BigDecimal.ZERO;
		BigDecimal shortageStdCost = BigDecimal.ZERO;
		for (Iterator it = findWorkOrderItemIssues(pk, false).iterator(); it.hasNext();) {
			WorkOrderItemIssueVO issue = (WorkOrderItemIssueVO) it.next();
			WorkOrderItemPartDetailItemResult line = partDetailItem(issue);
			BigDecimal qty = nz(issue.getQuantity());
			BigDecimal issued = nz(issue.getIssueQuantity());
			// Shortage is required minus issued, floored at zero. Required and shortage are costed
			// at the inventory average cost, issued at the line's own cost, and each also at the
			// standard cost.
			BigDecimal shortage = qty.subtract(issued).signum() > 0 ? qty.subtract(issued) : BigDecimal.ZERO;
			bomCost = bomCost.add(qty.multiply(nz(line.getAvgCost())));
			bomStdCost = bomStdCost.add(qty.multiply(nz(line.getStdCost())));
			issuedCost = issuedCost.add(issued.multiply(nz(issue.getCost())));
			issuedStdCost = issuedStdCost.add(issued.multiply(nz(line.getStdCost())));
			shortageCost = shortageCost.add(shortage.multiply(nz(line.getAvgCost())));
			shortageStdCost = shortageStdCost.add(shortage.multiply(nz(line.getStdCost())));
			items.add(line);
		}
		r.setItems(items);
		r.setBomCost(bomCost);
		r.setBomStdCost(bomStdCost);
		r.setIssuedCost(issuedCost);
		r.setIssuedStdCost(issuedStdCost);
		r.setShortageCost(shortageCost);
		r.setShortageStdCost(shortageStdCost);
		// Sum = issued + shortage, control = unit cost × quantity, diff = control − sum, variance
		// = sum − BOM cost. For example, one line with required 10, issued 6 at 2 and inventory
		// average 2.5 gives BOM 25 and sum 12+10=22. An item at 3 × 10 then gives control 30, diff
		// 8 and variance −3.
		BigDecimal sum = issuedCost.add(shortageCost);
		BigDecimal control = nz(item.getCostPerUnit()).multiply(nz(item.getQuantity()));
		r.setSumCost(sum);
		r.setTotControlCost(control);
		r.setDiffCost(control.subtract(sum));
		r.setVarianceCost(sum.subtract(bomCost));
		return r;
	}

	private WorkOrderItemPartDetailItemResult partDetailItem(WorkOrderItemIssueVO issue) throws DBAccessException {
		// Each call makes its own PartDao or ToolDao lookup, so getPartDetailResult does one
		// inventory read per line.
		WorkOrderItemPartDetailItemResult line = new WorkOrderItemPartDetailItemResult();
		line.setIssueVo(issue);
		// Total issued cost is issued quantity times the line's own average cost, independent of
		// the inventory costs set below.
		line.setTotalIssuedCost(nz(issue.getIssueQuantity()).multiply(nz(issue.getCost())));
		PartPK partPk = new PartPK(issue.getPartNumber(), issue.getPartType());
		// Tool room lines read tool inventory. NA lines get no costs or quantities, so callers'
		// nz() treats them as zero. Every other line reads part inventory and its manufacturers.
		if ("TOOL ROOM".equalsIgnoreCase(issue.getPartFrom())) {
			bb.access.po.ToolInventory pt = new ToolDao(getBB2Account()).getToolInventory(partPk);
			if (pt != null) {
				line.setAvgCost(pt.getAverageCost());
				line.setStdCost(pt.getStandardCost());
				line.setOnhand(pt.getOnhand());
				line.setOnorder(pt.getOnOrderQty());
				line.setOndemand(pt.getOnDemandQty());
			}
		} else if (!"NA".equalsIgnoreCase(issue.getPartNumber())) {
			PartDao partDao = new PartDao(getBB2Account());
			bb.access.po.PartInventory pt = partDao.getPartInventory(partPk);
			if (pt != null) {
				line.setAvgCost(pt.getAverageCost());
				line.setStdCost(pt.getStandardCost());
				line.setOnhand(pt.getOnhand());
				line.setOnorder(pt.getOnOrderQty());
				line.setOndemand(pt.getOnDemandQty());
			}
			// Manufacturers are fetched even when the part has no inventory row.
			line.setPartManufacturer(partDao.findPartManufacturersByPartPk(partPk));
		}
		return line;
	}

	public bb.common.WorkOrderItemPartDetailItemResult getWorkOrderItemPartDetailItemResult(WorkOrderItemIssuePK pk) throws DBAccessException {
		WorkOrderItemIssue issue = getWorkOrderItemIssuePoByPk(pk);
		// Null for a missing line. Otherwise the stored line is converted to a value object so it
		// goes through the same partDetailItem path as the lists.
		return issue == null ? null : partDetailItem((WorkOrderItemIssueVO) PVFactory.getInstance().getVO(issue));
	}

	/**
	 * The item's cost control figures: the issued and still needed cost of its parts against
	 * the controlled cost of the item.
	 */
	public WOItemCostControlAgent getWOItemCostControlAgent(WorkOrderItemPK pk) throws DBAccessException {
		// Computes the full part detail, inventory reads included, and copies only its header and
		// cost control figures into the agent.
		WorkOrderItemPartDetailResult detail = getPartDetailResult(pk);
		if (detail == null) {
			return null;
		}
		WOItemCostControlAgent agent = new WOItemCostControlAgent();
		agent.setPk(pk);
		agent.setPart(new BB2Part(detail.getPartPk(), detail.getPartFrom()));
		agent.setQty(detail.getQuantity());
		agent.setCostAlarm(detail.isCostAlarm());
		agent.setReviewedBy(detail.getReviewedBy());
		agent.setReviewedDate(detail.getReviewedDate());
		agent.setReviewedDesc(detail.getReviewedDesc());
		agent.setVarianceCost(detail.getVarianceCost());
		agent.setSumCost(detail.getSumCost());
		agent.setTotControlCost(detail.getTotControlCost());
		agent.setDiffCost(detail.getDiffCost());
		return agent;
	}

	/**
	 * Raises the item's cost alarm when its parts cost more than its controlled cost.
	 */
	public void alarmWorkOrderItemCost(WorkOrderItemPK pk) throws DBAccessException {
		// getPartDetailResult loads the item internally. It is loaded again here, and this second
		// copy is the one that gets updated.
		WorkOrderItemPartDetailResult detail = getPartDetailResult(pk);
		WorkOrderItem item = getWorkOrderItemPoById(pk);
		// No alarm is judged for a missing item or a zero or null unit cost, since there is then
		// no controlled cost to compare with.
		if (detail == null || item == null || nz(item.getCostPerUnit()).signum() == 0) {
			return;
		}
		// The alarm is set when the parts' sum cost exceeds the controlled cost, that is when diff
		// is negative. The item is written only when the flag actually changes.
		boolean alarm = detail.getDiffCost().signum() < 0;
		if (alarm != item.isCostAlarm()) {
			item.setCostAlarm(alarm);
			update(item);
		}
	}

	/**
	 * Issued average and standard cost of the part detail lines issued in the month.
	 */
	public BB2DoubleCost getWorkOrderItemPartIssuedTotal(String monthYear) throws DBAccessException {
		AccountGLDao glDao = new AccountGLDao(getBB2Account());
		HashMap map = new HashMap();
		// The false and true calls to getMonthDate give the lower and upper bounds that the query
		// compares dateIssued against.
		map.put("FDATE", glDao.getMonthDate(monthYear, false));
		map.put("TDATE", glDao.getMonthDate(monthYear, true));
		// Sums come from WorkOrderItemPartDetailInWip rows, not from the live part detail lines. A
		// null row or null sums give zero.
		Object[] row = (Object[]) queryObject("select sum(qtyInWip * cost), sum(qtyInWip * stdCost) from WorkOrderItemPartDetailInWip "
				+ " where dateIssued >= :FDATE and dateIssued <= :TDATE", map);
		return new BB2DoubleCost(row == null ? BigDecimal.ZERO : nz((BigDecimal) row[0]), row == null ? BigDecimal.ZERO : nz((BigDecimal) row[1]));
	}

	/**
	 * Part detail lines of open items that hold issued parts in the work in process at the end
	 * of the month.
	 */
	public Collection<WorkOrderItemInWipListResult> findWorkOrderItemIssuedList(String monthYear, int firstIndex, int maxLength) throws DBAccessException {
		AccountGLDao glDao = new AccountGLDao(getBB2Account());
		HashMap map = new HashMap();
		// Only the month-end bound is used, so the list covers every non-zero line issued up to
		// that date on items still open, paged by firstIndex and maxLength.
		map.put("TDATE", glDao.getMonthDate(monthYear, true));
		List list = query("select wois, woi, wo from WorkOrderItemIssue wois, WorkOrderItem woi, WorkOrder wo "
				+ " where wois.pk.workOrderNumber = woi.pk.workOrderNumber and wois.pk.workOrderItemNumber = woi.pk.workOrderItemNumber "
				+ " and woi.pk.workOrderNumber = wo.workOrderNumber and wois.issueQuantity <> 0 and wois.dateIssued <= :TDATE and" + OPEN_WOI,
				map, firstIndex, maxLength);
		List<WorkOrderItemInWipListResult> result = new ArrayList<WorkOrderItemInWipListResult>();
		for (Iterator it = list.iterator(); it.hasNext();) {
			Object[] row = (Object[]) it.next();
			WorkOrderItemIssue wois = (WorkOrderItemIssue) row[0];
			WorkOrderItem woi = (WorkOrderItem) row[1];
			WorkOrder wo = (WorkOrder) row[2];
			WorkOrderItemInWipListResult r = new WorkOrderItemInWipListResult();
			r.setWorkOrderNumber(wois.getPk().getWorkOrderNumber());
			r.setWorkOrderItemNumber(wois.getPk().getWorkOrderItemNumber());
			r.setItemNumber(wois.getPk().getItemNumber());
			r.setPartNumber(wois.getPartNumber());
			r.setPartType(wois.getPartType());
			r.setPartFrom(wois.getPartFrom());
			r.setRelatedDoc(woi.getRelatedDoc());
			r.setPartDesc(wois.getDescription());
			r.setQty(wois.getQuantity());
			r.setIssuedQty(wois.getIssueQuantity());
			r.setOriginator(wo.getOriginator());
			r.setMfgStatus(woi.getMfgStatus());
			r.setIssueAvgCost(wois.getCost());
			r.setDateIssue(wois.getDateIssued());
			r.setCurrency(wo.getCurrency());
			// Average and standard costs come from the current inventory through partDetailItem,
			// one lookup per row.
			WorkOrderItemPartDetailItemResult line = partDetailItem((WorkOrderItemIssueVO) PVFactory.getInstance().getVO(wois));
			r.setAvgCost(line.getAvgCost());
			r.setStdCost(line.getStdCost());
			// The average total uses the line's own issue cost, while the standard total uses the
			// inventory standard cost.
			r.setAvgTotalAmount(nz(wois.getIssueQuantity()).multiply(nz(wois.getCost())));
			r.setStdTotalAmount(nz(wois.getIssueQuantity()).multiply(nz(line.getStdCost())));
			result.add(r);
		}
		return result;
	}

	public void addWorkOrderPartDetailInWips(List<WorkOrderItemPartDetailInWip> list) throws DBAccessException {
		// A null list is ignored. Each row is added with a null key argument to add.
		if (list == null) {
			return;
		}
		for (WorkOrderItemPartDetailInWip po : list) {
			add(po, null);
		}
	}

	/**
	 * Issued and received quantities and costs of the work orders by month, over the last
	 * months.
	 */
	public WOIssuedByMonthChartResult getOverIssueItemByMonth(int durationMonth) throws DBAccessException {
		Calendar cal = Calendar.getInstance();
		// Starts at the first day of the current month and steps back durationMonth − 1 months. So
		// 3 covers the current month and the two before it, and 1 covers the current month only.
		cal.setTime(BB2Util.getMonthFirstDate(new Date()));
		cal.add(Calendar.MONTH, -(durationMonth - 1));
		HashMap map = new HashMap();
		map.put("FDATE", cal.getTime());
		// The TreeMap sorts months by their first day, so the list comes out oldest first. Months
		// with no issues or receipts are absent rather than zero.
		Map<Date, WOIssuedByMonthResult> months = new TreeMap<Date, WOIssuedByMonthResult>();
		// Issue cost is computed in the query as quantity × cost per row. Null products read as
		// zero.
		for (Iterator it = queryWithOutOrderBy("select dateIssued, issueQuantity, issueQuantity * cost from WorkOrderItemIssue "
				+ " where dateIssued >= :FDATE", map).iterator(); it.hasNext();) {
			Object[] row = (Object[]) it.next();
			WOIssuedByMonthResult m = month(months, (Date) row[0]);
			m.setIssueQuantity(nz(m.getIssueQuantity()).add(nz((BigDecimal) row[1])));
			m.setIssueCost(nz(m.getIssueCost()).add(nz((BigDecimal) row[2])));
		}
		// Receipts come from WorkOrderReceiver, with the assembled quantity and its cost bucketed
		// by dateMade in the same months.
		for (Iterator it = queryWithOutOrderBy("select dateMade, qtyAssy, qtyAssy * cost from WorkOrderReceiver "
				+ " where dateMade >= :FDATE", map).iterator(); it.hasNext();) {
			Object[] row = (Object[]) it.next();
			WOIssuedByMonthResult m = month(months, (Date) row[0]);
			m.setRecQuantity(nz(m.getRecQuantity()).add(nz((BigDecimal) row[1])));
			m.setRecCost(nz(m.getRecCost()).add(nz((BigDecimal) row[2])));
		}
		WOIssuedByMonthChartResult result = new WOIssuedByMonthChartResult();
		BigDecimal issued = BigDecimal.ZERO;
		BigDecimal rec = BigDecimal.ZERO;
		BigDecimal issuedCost = BigDecimal.ZERO;
		BigDecimal recCost = BigDecimal.ZERO;
		ArrayList<WOIssuedByMonthResult> list = new ArrayList<WOIssuedByMonthResult>(months.values());
		// The grand totals are summed from the month buckets after both queries have filled them.
		for (WOIssuedByMonthResult m : list) {
			issued = issued.add(nz(m.getIssueQuantity()));
			rec = rec.add(nz(m.getRecQuantity()));
			issuedCost = issuedCost.add(nz(m.getIssueCost()));
			recCost = recCost.add(nz(m.getRecCost()));
		}
		result.setIssuedByMonthList(list);
		result.setTotalIssued(issued);
		result.setTotalRec(rec);
		result.setTotalIssuedCost(issuedCost);
		result.setTotalRecCost(recCost);
		return result;
	}

	private static WOIssuedByMonthResult month(Map<Date, WOIssuedByMonthResult> months, Date date) {
		// Buckets a date by its month's first day, creating an empty bucket the first time a month
		// is seen.
		Date first = BB2Util.getMonthFirstDate(date);
		WOIssuedByMonthResult m = months.get(first);
		if (m == null) {
			m = new WOIssuedByMonthResult();
			m.setDate(first);
			months.put(first, m);
		}
		return m;
	}

	// ---------------------------------------------------------------- receiving costs

	private BigDecimal receivedSum(WorkOrderItemPK pk, String property) throws DBAccessException {
		// The property name is concatenated into the query. Every call in this file passes a
		// literal column name. WorkOrderReceiver is matched on plain workOrderNumber and
		// workOrderItemNumber, not on a pk path.
		HashMap map = itemMap(pk);
		return nz((BigDecimal) queryObject("select sum(" + property + ") from WorkOrderReceiver "
				+ " where workOrderNumber = :WO and workOrderItemNumber = :WOI", map));
	}

	/**
	 * Cost already taken from the item into the received assemblies.
	 */
	public BigDecimal getWorkOrderItemReceivedSumCost(WorkOrderItemPK pk) throws DBAccessException {
		// Parts, work center and labor cost already moved into receipts, added together. Items
		// with no receipts give zero.
		return receivedSum(pk, "woisCost").add(receivedSum(pk, "woicCost")).add(receivedSum(pk, "employeeLaborCost"));
	}

	/**
	 * Average cost of the issued parts for the received quantity: the issued cost not yet
	 * received, shared over the quantity not yet received.
	 */
	public BigDecimal getWorkOrderItemQuantityAsmButNotReceivedPartDetailSumAvgCost(WorkOrderItemPK pk, BigDecimal receivedQty) throws DBAccessException {
		// All issued cost of the item, minus what receipts already took as woisCost, shared out by
		// share().
		BigDecimal issued = nz((BigDecimal) queryObject("select sum(issueQuantity * cost) from WorkOrderItemIssue" + ISSUE_OF_ITEM, itemMap(pk)));
		return share(pk, issued.subtract(receivedSum(pk, "woisCost")), receivedQty);
	}

	public BigDecimal getWorkOrderItemQuantityAsmButNotReceivedPartDetailSumStdCost(WorkOrderItemPK pk, BigDecimal receivedQty) throws DBAccessException {
		// Uses only lines with a non-zero issue, each valued at the current inventory standard
		// cost through partDetailItem, minus what receipts took as woisStdCost.
		BigDecimal issued = BigDecimal.ZERO;
		for (Iterator it = findWorkOrderItemIssues(pk, true).iterator(); it.hasNext();) {
			WorkOrderItemIssueVO issue = (WorkOrderItemIssueVO) it.next();
			issued = issued.add(nz(issue.getIssueQuantity()).multiply(nz(partDetailItem(issue).getStdCost())));
		}
		return share(pk, issued.subtract(receivedSum(pk, "woisStdCost")), receivedQty);
	}

	/**
	 * Machine (work center) cost logged on the item and not yet received.
	 */
	public BigDecimal getWorkOrderItemQuantityAsmButNotReceivedWorkCenterSumCost(WorkOrderItemPK pk) throws DBAccessException {
		// Machine time is the time records with employeeLaborCost false. The remainder is returned
		// whole, not prorated by quantity.
		BigDecimal logged = nz((BigDecimal) queryObject("select sum(cost) from WorkOrderItemTimeDetail "
				+ " where workOrderNumber = :WO and workOrderItemNumber = :WOI and employeeLaborCost = false", itemMap(pk)));
		return logged.subtract(receivedSum(pk, "woicCost"));
	}

	/**
	 * Labor cost logged on the item and not yet received.
	 */
	public BigDecimal getWorkOrderItemQuantityAsmButNotReceivedEmployeeLaborSumCost(WorkOrderItemPK pk) throws DBAccessException {
		// Labor time is the records with employeeLaborCost true, minus the labor cost already
		// received.
		BigDecimal logged = nz((BigDecimal) queryObject("select sum(cost) from WorkOrderItemTimeDetail "
				+ " where workOrderNumber = :WO and workOrderItemNumber = :WOI and employeeLaborCost = true", itemMap(pk)));
		return logged.subtract(receivedSum(pk, "employeeLaborCost"));
	}

	private BigDecimal share(WorkOrderItemPK pk, BigDecimal amount, BigDecimal receivedQty) throws DBAccessException {
		// Not-received quantity is the item quantity minus the summed qtyAssy of its receipts.
		BigDecimal notReceived = getWorkOrderItemQuantity(pk).subtract(receivedSum(pk, "qtyAssy"));
		// The whole amount goes when nothing is left to receive or when this receipt covers the
		// rest or more.
		if (notReceived.signum() <= 0 || nz(receivedQty).compareTo(notReceived) >= 0) {
			return amount;
		}
		// Otherwise the amount is prorated. For example, amount 120, item quantity 10 and 4
		// already received leave 6, so receiving 2 gives 120 × 2 / 6 = 40.0000.
		return amount.multiply(nz(receivedQty)).divide(notReceived, 4, BigDecimal.ROUND_HALF_UP);
	}

	// ---------------------------------------------------------------- time details

	public WorkOrderItemTimeDetailVO addWorkOrderItemTimeDetail(WorkOrderItemTimeDetailVO vo) throws DBAccessException {
		WorkOrderItemTimeDetail po = (WorkOrderItemTimeDetail) PVFactory.getInstance().getPO(vo);
		// Stored with a null key argument. The value object returned is built from the object add
		// returned.
		return (WorkOrderItemTimeDetailVO) PVFactory.getInstance().getVO((WorkOrderItemTimeDetail) add(po, null));
	}

	public WorkOrderItemTimeDetail addWorkOrderItemTimeDetailPo(WorkOrderItemTimeDetail po) throws DBAccessException {
		return (WorkOrderItemTimeDetail) add(po, null);
	}

	public void updateWorkOrderItemTimeDetail(WorkOrderItemTimeDetailVO vo) throws DBAccessException {
		// The value object is converted to a persistent object and updated as a whole.
		update(PVFactory.getInstance().getPO(vo));
	}

	public WorkOrderItemTimeDetailVO getWorkOrderItemTimeDetailByPk(Long ii) throws DBAccessException {
		return (WorkOrderItemTimeDetailVO) findByPk(WorkOrderItemTimeDetail.class, ii);
	}

	public boolean isWorkOrderItemTimeDetailExist(Long ii) throws DBAccessException {
		HashMap map = new HashMap();
		map.put("II", ii);
		return isExist("select count(*) from WorkOrderItemTimeDetail where ii = :II", map);
	}

	public boolean isWorkOrderItemTimeDetailExist(Long ii, String workCenter) throws DBAccessException {
		HashMap map = new HashMap();
		map.put("II", ii);
		map.put("WC", workCenter);
		return isExist("select count(*) from WorkOrderItemTimeDetail where ii = :II and workCenter = :WC", map);
	}

	/**
	 * Count of the time cards still logged on against the scheduled job.
	 */
	public int findWorkOrderTimeCardsByJobID(String jobId) throws DBAccessException {
		HashMap map = new HashMap();
		map.put("JOB", jobId);
		// Counts only cards whose finished flag is false.
		return getCount("select count(*) from WorkOrderTimeCard where jobID = :JOB and finished = false", map);
	}

	/**
	 * Hours of the open work order operations in the agent's dates by work center: the loads
	 * first, then the setups.
	 */
	public ArrayList getWorkCenterLoads(WorkCenterLoadAgent agent) throws DBAccessException {
		HashMap map = new HashMap();
		// Load hours are standard hours times the item's open quantity (quantity − assembled),
		// while setup is summed once per sequence row. For example, 0.5 hours on an item with 20
		// ordered and 8 assembled gives 6 hours.
		String hql = "select s.workCenterId, sum(s.stdHrs * (woi.quantity - woi.quantityAsm)), sum(s.stdSetup) "
				+ " from WorkOrderWorkInstructionSequence s, WorkOrderItem woi where s.pk.workOrderNumber = woi.pk.workOrderNumber "
				+ " and s.pk.workOrderItemNumber = woi.pk.workOrderItemNumber and" + OPEN_WOI;
		if (agent.getFromDate() != null) {
			// The date bounds apply to each sequence row's start date, not to the item's dates.
			hql += " and s.startDate >= :FDATE";
			map.put("FDATE", BB2Util.getDateWithMinTime(agent.getFromDate()));
		}
		if (agent.getToDate() != null) {
			hql += " and s.startDate <= :TDATE";
			map.put("TDATE", BB2Util.getDateWithMaxTime(agent.getToDate()));
		}
		if (BB2Util.isNotEmptyString(agent.getWorkCenterLike())) {
			hql += " and s.workCenterId like :WC";
			map.put("WC", agent.getWorkCenterLike().trim() + "%");
		}
		Map loads = new HashMap();
		Map setups = new HashMap();
		// Grouping by work center gives one row per center, so each map key is set once.
		for (Iterator it = queryWithOutOrderBy(hql + " group by s.workCenterId", map).iterator(); it.hasNext();) {
			Object[] row = (Object[]) it.next();
			loads.put(row[0], nz((BigDecimal) row[1]));
			setups.put(row[0], nz((BigDecimal) row[2]));
		}
		// Index 0 holds the load map and index 1 the setup map, both keyed by work center id.
		// Callers read them by position.
		ArrayList result = new ArrayList();
		result.add(loads);
		result.add(setups);
		return result;
	}

	public int getWorkOrderWorkInstructionVersion(WorkOrderWorkInstructionPK pk) throws DBAccessException {
		HashMap map = new HashMap();
		map.put("WO", pk.getWorkOrderNumber());
		map.put("WOI", pk.getWorkOrderItemNumber());
		Object version = queryObject("select version from WorkOrderWorkInstruction "
				+ " where pk.workOrderNumber = :WO and pk.workOrderItemNumber = :WOI", map);
		// -1 means the item has no work instruction. Otherwise the stored version comes back as an
		// int.
		return version == null ? -1 : ((Number) version).intValue();
	}

	// ---------------------------------------------------------------- approvals

	public WorkOrderApprovalVO addWorkOrderApproval(WorkOrderApprovalVO vo) throws DBAccessException {
		PO po = PVFactory.getInstance().getPO(vo);
		// The approval is stored under the employee id, and the stored object is returned as a
		// value object.
		return (WorkOrderApprovalVO) PVFactory.getInstance().getVO((PO) add(po, vo.getEmployeeId()));
	}

	public void updateWorkOrderApproval(WorkOrderApprovalVO vo) throws DBAccessException {
		update(PVFactory.getInstance().getPO(vo));
	}

	public WorkOrderApprovalVO getWorkOrderApprovalByEmployeeId(String employeeId) throws DBAccessException {
		HashMap map = new HashMap();
		map.put("ID", employeeId);
		// Reads one approval row for the employee as a value object.
		return (WorkOrderApprovalVO) getVo("from WorkOrderApproval where employeeId = :ID", map);
	}

	public boolean isWorkOrderApprovalExistent(String employeeId) throws DBAccessException {
		HashMap map = new HashMap();
		map.put("ID", employeeId);
		return isExist("select count(*) from WorkOrderApproval where employeeId = :ID", map);
	}

	// ---------------------------------------------------------------- documents

	public void addWorkOrderocumentPo(WorkOrderDocument po) throws DBAccessException {
		// Stored with a null key argument.
		add(po, null);
	}

	public void updateWorkOrderDocument(WorkOrderDocument po) throws DBAccessException {
		update(po);
	}

	public void deleteWorkOrderDocument(Long ii) throws DBAccessException {
		deletePO(WorkOrderDocument.class, ii);
	}

	public Collection<WorkOrderDocumentVO> findWorkOrderDocumentInfo(String woNumber) throws DBAccessException {
		HashMap map = new HashMap();
		map.put("WO", woNumber);
		// Documents are matched on their woNumber property and returned as value objects.
		return PVFactory.getInstance().getVOList(query("from WorkOrderDocument where woNumber = :WO", map));
	}

	// ---------------------------------------------------------------- part use types

	public PartUseTypeVO addPartUseType(PartUseTypeVO vo) throws DBAccessException {
		PartUseType po = (PartUseType) PVFactory.getInstance().getPO(vo);
		// Stored under its use type, which is its key, as findPartUseTypePOByPK shows.
		return (PartUseTypeVO) PVFactory.getInstance().getVO((PartUseType) add(po, po.getUseType()));
	}

	public void updatePartUseTypePO(PartUseType po) throws DBAccessException {
		update(po);
	}

	public PartUseType findPartUseTypePOByPK(String useType) throws DBAccessException {
		return (PartUseType) findPoByPk(PartUseType.class, useType);
	}

	public PartUseTypeVO findPartUseTypeByPK(String useType) throws DBAccessException {
		return (PartUseTypeVO) findByPk(PartUseType.class, useType);
	}

	public PartUseType findPartUseTypePO(BB2Part part) throws DBAccessException {
		HashMap map = new HashMap();
		map.put("PN", part.getPartPk().getPartNumber());
		map.put("PA", part.getPartPk().getPartType());
		map.put("PF", part.getPartFrom());
		// Matches on number, type and part-from together.
		return (PartUseType) getPo("from PartUseType where partNumber = :PN and partType = :PA and partFrom = :PF", map);
	}

	public boolean isExistPartInUseType(PartPK pk) throws DBAccessException {
		HashMap map = new HashMap();
		map.put("PN", pk.getPartNumber());
		map.put("PA", pk.getPartType());
		// Part-from is not compared, so a use type for any source counts.
		return isExist("select count(*) from PartUseType where partNumber = :PN and partType = :PA", map);
	}

	// ---------------------------------------------------------------- item lists and reports

	public Collection<WorkOrderItemListResult> findWorkOrderItemByPartPk(PartPK partPk, int firstIndex, int maxLength) throws DBAccessException {
		HashMap map = new HashMap();
		// Paged. Newest order numbers come first, and within an order items are ascending.
		List list = query("select woi, wo from WorkOrderItem woi, WorkOrder wo where woi.pk.workOrderNumber = wo.workOrderNumber"
				+ partWhere(partPk, map) + " order by woi.pk.workOrderNumber desc, woi.pk.workOrderItemNumber", map, firstIndex, maxLength);
		List<WorkOrderItemListResult> result = new ArrayList<WorkOrderItemListResult>();
		for (Iterator it = list.iterator(); it.hasNext();) {
			Object[] row = (Object[]) it.next();
			result.add(toItemListResult((WorkOrderItem) row[0], (WorkOrder) row[1]));
		}
		return result;
	}

	public int getWorkOrderItemByPartPkCount(PartPK partPk) throws DBAccessException {
		HashMap map = new HashMap();
		// "1=1" lets partWhere's leading " and" attach, and the same partWhere call keeps this
		// count matched to the list above.
		return getCount("select count(*) from WorkOrderItem woi where 1=1" + partWhere(partPk, map), map);
	}

	private static String partWhere(PartPK partPk, HashMap map) {
		// The part number must match exactly. The type condition is added only when
		// BB2Util.isNotAllString accepts the type, and each added condition also puts its
		// parameter in the caller's map.
		String hql = " and woi.partNumber = :PN";
		map.put("PN", partPk.getPartNumber());
		if (BB2Util.isNotAllString(partPk.getPartType())) {
			hql += " and woi.partType = :PA";
			map.put("PA", partPk.getPartType());
		}
		return hql;
	}

	/**
	 * The item with its time records, their hours and cost totalled.
	 */
	public WorkOrderItemTimeDetailResult getTimeDetailResult(WorkOrderItemPK pk) throws DBAccessException {
		WorkOrderItem item = getWorkOrderItemPoById(pk);
		// Null when the item does not exist.
		if (item == null) {
			return null;
		}
		WorkOrderItemTimeDetailResult r = new WorkOrderItemTimeDetailResult();
		r.setWoItemPk(pk);
		r.setPartPk(new PartPK(item.getPartNumber(), item.getPartType()));
		r.setPartFrom(item.getPartFrom());
		r.setDescription(item.getDescription());
		r.setQuantity(item.getQuantity());
		r.setStartDate(item.getStartDate());
		r.setDeliveryDate(item.getDateRequired());
		r.setWiSetId(item.getSetId());
		r.setStatus(item.getStatus());
		// Time records are ordered by timeOn and converted to value objects.
		List<WorkOrderItemTimeDetailVO> items = PVFactory.getInstance().getVOList(queryWithOutOrderBy("from WorkOrderItemTimeDetail"
				+ " where workOrderNumber = :WO and workOrderItemNumber = :WOI order by timeOn", itemMap(pk)));
		BigDecimal cost = BigDecimal.ZERO;
		BigDecimal hours = BigDecimal.ZERO;
		for (WorkOrderItemTimeDetailVO time : items) {
			cost = cost.add(nz(time.getCost()));
			hours = hours.add(nz(time.getHours()));
		}
		r.setItems(items);
		r.setTotalCost(cost);
		r.setTotalLabor(hours);
		// The total is set to the cost sum, the same figure as totalCost, and totalLabor holds the
		// hours.
		r.setTotal(cost);
		return r;
	}

	/**
	 * Work in process and time cost of the items of the work orders dated (entered) in the range:
	 * with isOrderByWo in clientMap one row per work order, else one row per item; clientMap's
	 * "status" limits the item status; isWcNull counts only the time spent outside a work center.
	 */
	public Collection<WOCostStatisticsReportListResult> findWorkOrderItemInWipByDateList(String woNumber, String woItemNumber,
			String vendorId, Date dateFrom, Date dateTo, Map clientMap, boolean isWcNull, int firstIndex, int maxLength) throws DBAccessException {
		// Every matching item row is built in memory first; paging below is applied to that list,
		// not in the query.
		List<WOCostStatisticsReportListResult> rows = wipItems(woNumber, woItemNumber, vendorId, dateFrom, dateTo, clientMap, isWcNull);
		// The isOrderByWo entry must be Boolean.TRUE; any other value keeps one row per item.
		if (clientMap != null && Boolean.TRUE.equals(clientMap.get("isOrderByWo"))) {
			Map<String, WOCostStatisticsReportListResult> orders = new LinkedHashMap<String, WOCostStatisticsReportListResult>();
			for (WOCostStatisticsReportListResult row : rows) {
				WOCostStatisticsReportListResult order = orders.get(row.getWorkOrderNumber());
				if (order == null) {
					// An order row takes vendor, originator, dates and status from its first item
					// row (item status, not order status) and sums every item through addWip.
					order = new WOCostStatisticsReportListResult();
					order.setWorkOrderNumber(row.getWorkOrderNumber());
					order.setVendorId(row.getVendorId());
					order.setOriginator(row.getOriginator());
					order.setStartDate(row.getStartDate());
					order.setDateRequired(row.getDateRequired());
					order.setStatus(row.getStatus());
					order.setDateFrom(dateFrom);
					order.setDateTo(dateTo);
					orders.put(row.getWorkOrderNumber(), order);
				}
				addWip(order, row);
			}
			rows = new ArrayList<WOCostStatisticsReportListResult>(orders.values());
		}
		// A negative firstIndex counts as 0. A negative maxLength means up to the end, and the
		// long cast keeps a huge maxLength from overflowing int. For example, 25 rows with first
		// 20 and max 10 give rows 20–24, and first 30 gives an empty list.
		int from = Math.max(0, firstIndex);
		int to = maxLength < 0 || from + (long) maxLength > rows.size() ? rows.size() : from + maxLength;
		// subList is copied into a new ArrayList so the result does not depend on the working
		// list.
		return from >= to ? new ArrayList<WOCostStatisticsReportListResult>() : new ArrayList<WOCostStatisticsReportListResult>(rows.subList(from, to));
	}

	/**
	 * The totals of findWorkOrderItemInWipByDateList, as one row.
	 */
	public Collection<WOCostStatisticsReportListResult> getWorkOrderItemInWipByDateListTotal(String woNumber, String woItemNumber,
			String vendorId, Date dateFrom, Date dateTo, Map clientMap, boolean isWcNull) throws DBAccessException {
		WOCostStatisticsReportListResult total = new WOCostStatisticsReportListResult();
		total.setDateFrom(dateFrom);
		total.setDateTo(dateTo);
		// Totals the per-item rows directly. Grouping by order would not change the sums, so
		// isOrderByWo plays no part here.
		for (WOCostStatisticsReportListResult row : wipItems(woNumber, woItemNumber, vendorId, dateFrom, dateTo, clientMap, isWcNull)) {
			addWip(total, row);
		}
		List<WOCostStatisticsReportListResult> result = new ArrayList<WOCostStatisticsReportListResult>();
		result.add(total);
		return result;
	}

	private static void addWip(WOCostStatisticsReportListResult sum, WOCostStatisticsReportListResult row) {
		// Adds each numeric field with nulls read as zero. issueAvgCost is summed like an amount,
		// matching wipItems, which sets it equal to the issue total.
		sum.setQty(nz(sum.getQty()).add(nz(row.getQty())));
		sum.setQuantityAsm(nz(sum.getQuantityAsm()).add(nz(row.getQuantityAsm())));
		sum.setIssuedQty(nz(sum.getIssuedQty()).add(nz(row.getIssuedQty())));
		sum.setTotalHours(nz(sum.getTotalHours()).add(nz(row.getTotalHours())));
		sum.setTotalTimeCost(nz(sum.getTotalTimeCost()).add(nz(row.getTotalTimeCost())));
		sum.setIssueTotalAmount(nz(sum.getIssueTotalAmount()).add(nz(row.getIssueTotalAmount())));
		sum.setIssueAvgCost(nz(sum.getIssueAvgCost()).add(nz(row.getIssueAvgCost())));
		sum.setAvgTotalAmount(nz(sum.getAvgTotalAmount()).add(nz(row.getAvgTotalAmount())));
	}

	private List<WOCostStatisticsReportListResult> wipItems(String woNumber, String woItemNumber, String vendorId, Date dateFrom,
			Date dateTo, Map clientMap, boolean isWcNull) throws DBAccessException {
		// Order number is a prefix match, while item number and vendor must match exactly after
		// trimming. The date bounds apply to the order's entered date.
		String hql = "select woi, wo from WorkOrderItem woi, WorkOrder wo where woi.pk.workOrderNumber = wo.workOrderNumber";
		HashMap map = new HashMap();
		if (BB2Util.isNotEmptyString(woNumber)) {
			hql += " and wo.workOrderNumber like :WO";
			map.put("WO", woNumber.trim() + "%");
		}
		if (BB2Util.isNotEmptyString(woItemNumber)) {
			hql += " and woi.pk.workOrderItemNumber = :WOI";
			map.put("WOI", woItemNumber.trim());
		}
		if (BB2Util.isNotEmptyString(vendorId)) {
			hql += " and wo.vendorId = :VENDOR";
			map.put("VENDOR", vendorId.trim());
		}
		if (dateFrom != null) {
			hql += " and wo.entered >= :FDATE";
			map.put("FDATE", BB2Util.getDateWithMinTime(dateFrom));
		}
		if (dateTo != null) {
			hql += " and wo.entered <= :TDATE";
			map.put("TDATE", BB2Util.getDateWithMaxTime(dateTo));
		}
		// A null clientMap or a missing "status" entry gives the empty string, and the value is
		// read through toString.
		String status = clientMap == null || clientMap.get("status") == null ? "" : clientMap.get("status").toString();
		if (BB2Util.isNotAllString(status)) {
			hql += " and woi.status = :STATUS";
			map.put("STATUS", status.trim());
		}
		List list = queryWithOutOrderBy(hql + " order by woi.pk.workOrderNumber, woi.pk.workOrderItemNumber", map);
		List<WOCostStatisticsReportListResult> result = new ArrayList<WOCostStatisticsReportListResult>();
		for (Iterator it = list.iterator(); it.hasNext();) {
			Object[] row = (Object[]) it.next();
			WorkOrderItem item = (WorkOrderItem) row[0];
			WorkOrder wo = (WorkOrder) row[1];
			WOCostStatisticsReportListResult r = new WOCostStatisticsReportListResult();
			r.setWorkOrderNumber(item.getPk().getWorkOrderNumber());
			r.setWorkOrderItemNumber(item.getPk().getWorkOrderItemNumber());
			r.setVendorId(wo.getVendorId());
			r.setOriginator(wo.getOriginator());
			r.setPartNumber(item.getPartNumber());
			r.setPartType(item.getPartType());
			r.setPartFrom(item.getPartFrom());
			r.setPartDesc(item.getDescription());
			r.setRelatedDoc(item.getRelatedDoc());
			r.setMfgStatus(item.getMfgStatus());
			r.setQty(nz(item.getQuantity()));
			r.setQuantityAsm(nz(item.getQuantityAsm()));
			r.setStartDate(item.getStartDate());
			r.setDateRequired(item.getDateRequired());
			r.setStatus(item.getStatus());
			r.setDateFrom(dateFrom);
			r.setDateTo(dateTo);
			HashMap itemMap = itemMap(item.getPk());
			// Two aggregate queries run per item, one over part detail lines and one over time
			// records, so cost grows with the number of items.
			Object[] issued = (Object[]) queryObject("select sum(issueQuantity), sum(issueQuantity * cost), sum(quantity * cost)"
					+ " from WorkOrderItemIssue" + ISSUE_OF_ITEM, itemMap);
			r.setIssuedQty(issued == null ? BigDecimal.ZERO : nz((BigDecimal) issued[0]));
			r.setIssueTotalAmount(issued == null ? BigDecimal.ZERO : nz((BigDecimal) issued[1]));
			r.setIssueAvgCost(r.getIssueTotalAmount());
			// The avg total is required quantity times each line's cost, unlike the issue total,
			// which uses the issued quantity.
			r.setAvgTotalAmount(issued == null ? BigDecimal.ZERO : nz((BigDecimal) issued[2]));
			// With isWcNull only time records with a null or empty work center are counted.
			Object[] time = (Object[]) queryObject("select sum(hours), sum(cost) from WorkOrderItemTimeDetail"
					+ " where workOrderNumber = :WO and workOrderItemNumber = :WOI"
					+ (isWcNull ? " and (workCenter is null or workCenter = '')" : ""), itemMap);
			r.setTotalHours(time == null ? BigDecimal.ZERO : nz((BigDecimal) time[0]));
			r.setTotalTimeCost(time == null ? BigDecimal.ZERO : nz((BigDecimal) time[1]));
			result.add(r);
		}
		return result;
	}

	// ---------------------------------------------------------------- order and item lists

	private static final String WOI_WO = " from WorkOrderItem woi, WorkOrder wo where woi.pk.workOrderNumber = wo.workOrderNumber";

	private List<WorkOrderItemListResult> woiList(String where, HashMap map, int firstIndex, int maxLength) throws DBAccessException {
		// Where fragments must start with " and" and may use the woi and wo aliases from WOI_WO.
		// Results are paged, newest orders first.
		List list = query("select woi, wo" + WOI_WO + where + " order by woi.pk.workOrderNumber desc, woi.pk.workOrderItemNumber", map, firstIndex, maxLength);
		List<WorkOrderItemListResult> result = new ArrayList<WorkOrderItemListResult>();
		for (Iterator it = list.iterator(); it.hasNext();) {
			Object[] row = (Object[]) it.next();
			result.add(toItemListResult((WorkOrderItem) row[0], (WorkOrder) row[1]));
		}
		return result;
	}

	private int woiCount(String where, HashMap map) throws DBAccessException {
		// Uses the same join and where as woiList, without ordering, so page counts line up with
		// the list.
		return getCount("select count(*)" + WOI_WO + where, map);
	}

	private static String woNumberLike(String woNumber, HashMap map) {
		// A null number becomes "%", which matches every order. The parameter goes into the
		// caller's map, which must be the one passed to the query.
		map.put("WO", (woNumber == null ? "" : woNumber.trim()) + "%");
		return " and wo.workOrderNumber like :WO";
	}

	/**
	 * Open work orders (neither closed nor cancelled) whose number starts with the text.
	 */
	public Collection<WorkOrderCheckListResult> findWorkOrderOpenListResults(String startWith, int firstIndex, int maxLength) throws DBAccessException {
		HashMap map = new HashMap();
		// Applies the closed and cancelled exclusion to the order's own status, not the items'.
		List list = query("select wo from WorkOrder wo where wo.status not in ('CLOSED', 'CANCELLED')" + woNumberLike(startWith, map)
				+ " order by wo.workOrderNumber desc", map, firstIndex, maxLength);
		List<WorkOrderCheckListResult> result = new ArrayList<WorkOrderCheckListResult>();
		for (Iterator it = list.iterator(); it.hasNext();) {
			WorkOrder wo = (WorkOrder) it.next();
			WorkOrderCheckListResult r = new WorkOrderCheckListResult();
			r.setWoNumber(wo.getWorkOrderNumber());
			r.setVendorId(wo.getVendorId());
			r.setVendorName(wo.getVendorAddressInfo() == null ? "" : wo.getVendorAddressInfo().getName());
			r.setOriginator(wo.getOriginator());
			r.setWoDate(wo.getEntered());
			r.setStatus(wo.getStatus());
			// The amount shown is the order's stored grand total as last set through countAccount
			// and saved, not a fresh sum.
			r.setApTotal(wo.getGrantTotal());
			r.setCurrency(wo.getCurrency());
			r.setProject(wo.getProject());
			r.setComments(wo.getWorkOrderComments());
			result.add(r);
		}
		return result;
	}

	public int getWorkOrderOpenListResultsCount(String startWith) throws DBAccessException {
		HashMap map = new HashMap();
		// Count counterpart with the same status rule and prefix as the list above.
		return getCount("select count(*) from WorkOrder wo where wo.status not in ('CLOSED', 'CANCELLED')" + woNumberLike(startWith, map), map);
	}

	public Collection<WorkOrderItemListResult> findWorkOrderListResultsByWoNumber(String woNumber, int firstIndex, int maxLength) throws DBAccessException {
		HashMap map = new HashMap();
		// Every item of the orders matching the prefix, whatever its status.
		return woiList(woNumberLike(woNumber, map), map, firstIndex, maxLength);
	}

	public int getWorkOrderListResultsCountByWoNumber(String woNumber) throws DBAccessException {
		HashMap map = new HashMap();
		return woiCount(woNumberLike(woNumber, map), map);
	}

	/**
	 * Open items not set up yet, of the work orders whose number starts with the text.
	 */
	public Collection<WorkOrderItemListResult> findNotSetupWorkOrderItemListResults(String woNumber, int firstIndex, int maxLength) throws DBAccessException {
		HashMap map = new HashMap();
		// Items must be open and have mfgStatus exactly 'NOT SETUP'.
		return woiList(woNumberLike(woNumber, map) + " and woi.mfgStatus = 'NOT SETUP' and" + OPEN_WOI, map, firstIndex, maxLength);
	}

	public int getNotSetupWorkOrderItemListResultsCount(String woNumber) throws DBAccessException {
		HashMap map = new HashMap();
		// Count counterpart of the not-set-up list, with the same fragment and parameters.
		return woiCount(woNumberLike(woNumber, map) + " and woi.mfgStatus = 'NOT SETUP' and" + OPEN_WOI, map);
	}

	/**
	 * The general item search: dateType "DUE DATE" goes by the required date, "START DATE" by
	 * the start, otherwise by the order date; status, when given, lists the item statuses taken.
	 */
	private static String itemsWhere(String dateType, Date fromDate, Date toDate, String partNumberLike, String partType,
			String vendId, String[] status, String project, String originator, String relateDoc, String contact,
			String accountNumber, String companyUnitId, boolean isHold, HashMap map) {
		String hql = "";
		// The type is upper-cased and searched for substrings. "due date" and "REQUIRED" pick the
		// required date, any type containing "START" without DUE or REQUIRE picks the start date,
		// and the rest pick the entered date.
		String type = dateType == null ? "" : dateType.toUpperCase();
		String property = type.indexOf("DUE") >= 0 || type.indexOf("REQUIRE") >= 0 ? "woi.dateRequired"
				: type.indexOf("START") >= 0 ? "woi.startDate" : "wo.entered";
		if (fromDate != null) {
			hql += " and " + property + " >= :FDATE";
			map.put("FDATE", BB2Util.getDateWithMinTime(fromDate));
		}
		if (toDate != null) {
			hql += " and " + property + " <= :TDATE";
			map.put("TDATE", BB2Util.getDateWithMaxTime(toDate));
		}
		if (BB2Util.isNotEmptyString(partNumberLike)) {
			hql += " and woi.partNumber like :PN";
			map.put("PN", partNumberLike.trim() + "%");
		}
		// The type filter is added only when BB2Util.isNotAllString accepts it.
		if (BB2Util.isNotAllString(partType)) {
			hql += " and woi.partType = :PA";
			map.put("PA", partType.trim());
		}
		if (BB2Util.isNotEmptyString(vendId)) {
			// The vendor is a prefix match here, unlike the exact match in the WIP report.
			hql += " and wo.vendorId like :VENDOR";
			map.put("VENDOR", vendId.trim() + "%");
		}
		// An empty or null array means no status filter. The statuses are bound as given,
		// untrimmed, to an IN list.
		if (status != null && status.length > 0) {
			hql += " and woi.status in (:STATUS)";
			map.put("STATUS", java.util.Arrays.asList(status));
		}
		// Each non-empty value becomes a prefix LIKE with its own numbered parameter (LIKE0 to
		// LIKE4), so the names never clash.
		String[][] likes = { { "wo.project", project }, { "wo.originator", originator }, { "wo.relatedDoc", relateDoc },
				{ "wo.contact", contact }, { "wo.debitAccount", accountNumber } };
		for (int i = 0; i < likes.length; i++) {
			if (BB2Util.isNotEmptyString(likes[i][1])) {
				hql += " and " + likes[i][0] + " like :LIKE" + i;
				map.put("LIKE" + i, likes[i][1].trim() + "%");
			}
		}
		// A company unit of "0" means all units, the same as leaving it empty.
		if (BB2Util.isNotEmptyString(companyUnitId) && !companyUnitId.trim().equals("0")) {
			hql += " and wo.companyUnitId = :UNIT";
			map.put("UNIT", companyUnitId.trim());
		}
		// When isHold is false there is no hold filter at all; it does not ask for orders off
		// hold.
		if (isHold) {
			hql += " and wo.hold = true";
		}
		return hql;
	}

	public Collection<WorkOrderItemListResult> findWorkOrderItemListResultsByDate(String dateType, Date fromDate, Date toDate,
			String partNumberLike, String partType, String vendId, String[] status, String project, String originator, String relateDoc,
			String contact, String accountNumber, String companyUnitId, boolean isHold, int firstIndex, int maxLength) throws DBAccessException {
		// List and count each build their own map from the same arguments, so the count matches
		// the pages.
		HashMap map = new HashMap();
		return woiList(itemsWhere(dateType, fromDate, toDate, partNumberLike, partType, vendId, status, project, originator, relateDoc,
				contact, accountNumber, companyUnitId, isHold, map), map, firstIndex, maxLength);
	}

	public int getWorkOrderItemListResultsCountByDate(String dateType, Date fromDate, Date toDate, String partNumberLike,
			String partType, String vendId, String[] status, String project, String originator, String relateDoc, String contact,
			String accountNumber, String companyUnitId, boolean isHold) throws DBAccessException {
		// Count counterpart of findWorkOrderItemListResultsByDate, with the same itemsWhere call.
		HashMap map = new HashMap();
		return woiCount(itemsWhere(dateType, fromDate, toDate, partNumberLike, partType, vendId, status, project, originator, relateDoc,
				contact, accountNumber, companyUnitId, isHold, map), map);
	}
}
