/*
 * Reads and writes sales orders and their items through the BaseDao query helpers, and derives
 * totals, status and on-time figures from the items. Most lookups put named parameters into a
 * HashMap and hand an HQL string to isExist, queryObject, query or getCount. The list searches
 * share one pattern: a private builder appends where fragments, each starting with " and", while
 * filling the same map, and a find/count pair hands that fragment to soList/soCount (orders) or
 * soiList/soiCount (items joined to their order), so a page and its total use one filter. OPEN_SOI
 * and the helpers like, has, dateRange and ids hold the rules those builders share.
 * countSalesOrder and refreshStatus load the non-cancelled items of one order and fold them into
 * the SalesOrder object they are given.
 */
package bb.access.dao;

import bb.access.po.CustomerInstruction;
import bb.access.po.CustomerVendorAddress;
import bb.access.po.PO;
import bb.access.po.PVFactory;
import bb.access.po.PartInventory;
import bb.access.po.ReturnMaterialAuthorizationDocument;
import bb.access.po.SGCategoryPicture;
import bb.access.po.SalesOrder;
import bb.access.po.SalesOrderDocument;
import bb.access.po.SalesOrderItem;
import bb.access.po.SalesOrderItemManufacturer;
import bb.common.BB2Part;
import bb.common.BB2Util;
import bb.common.CustomerInstructionVO;
import bb.common.DBAccessException;
import bb.common.Money;
import bb.common.PartPK;
import bb.common.ReturnMaterialAuthorizationDocumentVO;
import bb.common.SGCategoryPictureVO;
import bb.common.SGCategoryVO;
import bb.common.SalesOrderBoilerplateVO;
import bb.common.SalesOrderDocumentVO;
import bb.common.SalesOrderItemListResult;
import bb.common.SalesOrderItemPK;
import bb.common.SalesOrderItemVO;
import bb.common.SalesOrderListResult;
import bb.common.SalesOrderOnTimeItemResult;
import bb.common.SalesOrderOnTimeResult;
import bb.common.SalesOrderReviewVO;
import bb.common.SalesOrderVO;
import bb.common2.BB2Account;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Sales orders and their items, review (control) settings, documents, customer instructions and
 * the pictures of the sales catalog categories.
 */
public class SalesOrderDao extends BaseDao {

	/**
	 * Item filter meaning "still open": any status except CLOSED and CANCELLED. It starts with a
	 * space and carries no "and", so every use puts " and" (or "and") in front of it, and it names
	 * the alias soi, so the query must call SalesOrderItem soi.
	 */
	private static final String OPEN_SOI = " soi.status not in ('CLOSED', 'CANCELLED')";

	/**
	 * The account goes to BaseDao; getSalesOrderOnTimeResult reads it back through getBB2Account
	 * to build a CompanySettingsDao for the same account.
	 */
	public SalesOrderDao(BB2Account account) {
		super(account);
	}

	/**
	 * Turns a null amount into zero so that sums, products and comparisons over nullable columns
	 * never meet a null; a non-null value comes back unchanged.
	 */
	private static BigDecimal nz(BigDecimal value) {
		return value == null ? BigDecimal.ZERO : value;
	}

	// ---------------------------------------------------------------- sales order

	public SalesOrderVO addSalesOrder(SalesOrderVO vo) throws DBAccessException {
		// PVFactory converts the VO into its persistent form before add, which gets the order
		// number as its second argument; the object add returns is converted back, so the caller
		// sees the stored state as a VO.
		SalesOrder po = (SalesOrder) PVFactory.getInstance().getPO(vo);
		po = (SalesOrder) add(po, po.getSalesOrderNumber());
		return (SalesOrderVO) PVFactory.getInstance().getVO(po);
	}

	public void updateSalesOrder(SalesOrder po) throws DBAccessException {
		update(po);
	}

	/**
	 * The persistent form, the one countSalesOrder, refreshStatus and the prepay readers work on
	 * and that update saves; getSalesOrderById gives the VO form of the same row.
	 */
	public SalesOrder getSalesOrderPoById(String soNumber) throws DBAccessException {
		return (SalesOrder) findPoByPk(SalesOrder.class, soNumber);
	}

	public SalesOrderVO getSalesOrderById(String soNumber) throws DBAccessException {
		return (SalesOrderVO) findByPk(SalesOrder.class, soNumber);
	}

	public boolean isSalesOrderExist(String soNumber) throws DBAccessException {
		HashMap map = new HashMap();
		map.put("SO", soNumber);
		return isExist("select count(*) from SalesOrder where salesOrderNumber = :SO", map);
	}

	/**
	 * The order number and the hold flag share one count query, so only orders whose hold column
	 * is true are reported as held.
	 */
	public boolean isSalesOrderHold(String soNumber) throws DBAccessException {
		HashMap map = new HashMap();
		map.put("SO", soNumber);
		return isExist("select count(*) from SalesOrder where salesOrderNumber = :SO and hold = true", map);
	}

	public String getSalesOrderStatus(String soNumber) throws DBAccessException {
		HashMap map = new HashMap();
		map.put("SO", soNumber);
		// Reads the single status column instead of loading the whole order.
		return (String) queryObject("select status from SalesOrder where salesOrderNumber = :SO", map);
	}

	public BigDecimal getSalesOrderExchange(String soNumber) throws DBAccessException {
		HashMap map = new HashMap();
		map.put("SO", soNumber);
		BigDecimal exchange = (BigDecimal) queryObject("select exchange from SalesOrder where salesOrderNumber = :SO", map);
		// A null exchange rate is taken as one, so a caller dividing amounts by the result leaves
		// them unchanged rather than failing.
		return exchange == null ? BigDecimal.ONE : exchange;
	}

	public String getSoSalesCodeIdBySoNumber(String soNumber) throws DBAccessException {
		HashMap map = new HashMap();
		map.put("SO", soNumber);
		return (String) queryObject("select salesCodeId from SalesOrder where salesOrderNumber = :SO", map);
	}

	public BigDecimal getSalesOrderArPrepayGl(String soNumber) throws DBAccessException {
		SalesOrder so = getSalesOrderPoById(soNumber);
		// Zero both when the order does not exist and when its GL prepay amount is null, so
		// callers can add the result without a null check.
		return so == null ? BigDecimal.ZERO : nz(so.getArPrepayGl());
	}

	public BigDecimal getSalesOrderArPrepayApply(String soNumber) throws DBAccessException {
		SalesOrder so = getSalesOrderPoById(soNumber);
		// Same rule as the GL prepay reader: a missing order or a null applied amount gives zero.
		return so == null ? BigDecimal.ZERO : nz(so.getArPrepayApply());
	}

	public boolean isAddressIdUsedInSO(String addressId) throws DBAccessException {
		HashMap map = new HashMap();
		map.put("ID", addressId);
		// The one ID parameter is bound to all three comparisons, so an address counts as used
		// when it is the customer, the ship-to or the bill-to of any order, whatever the order's
		// status.
		return isExist("select count(*) from SalesOrder where customerId = :ID or shipToId = :ID or billToId = :ID", map);
	}

	public String getMaxSoNumber(String prefix, String year, int digits) throws DBAccessException {
		// Prefix and year are trimmed and joined, a null part counting as empty, to form the
		// leading text every matching number must start with.
		String start = (prefix == null ? "" : prefix.trim()) + (year == null ? "" : year.trim());
		HashMap map = new HashMap();
		map.put("SO", start + "%");
		// the digits count the year too
		map.put("LEN", new Integer((prefix == null ? "" : prefix.trim()).length() + digits));
		// Requiring one exact length lets max work on strings: among numbers of equal length that
		// share the leading text, string order follows numeric order of the trailing digits. With
		// prefix "S" and digits 8, LEN is 9, so only nine-character numbers starting with "S" plus
		// the year qualify; longer or shorter ones are ignored. Without any match the max is
		// empty.
		return (String) queryObject("select max(salesOrderNumber) from SalesOrder "
				+ " where salesOrderNumber like :SO and length(salesOrderNumber) = :LEN", map);
	}

	public SalesOrderListResult getSalesOrderInfo(String soNumber) throws DBAccessException {
		// Null when the order number is unknown; otherwise the order is summarised by the private
		// overload.
		SalesOrder so = getSalesOrderPoById(soNumber);
		if (so == null) {
			return null;
		}
		return getSalesOrderInfo(so);
	}

	private SalesOrderListResult getSalesOrderInfo(SalesOrder so) throws DBAccessException {
		SalesOrderListResult r = new SalesOrderListResult();
		r.setSoNumber(so.getSalesOrderNumber());
		r.setSoDate(so.getSalesOrderDate());
		r.setCustomerId(so.getCustomerId());
		// The customer name needs a second lookup, made only for a non-empty customer id; a blank
		// id or a missing address record leaves the name as "".
		CustomerVendorAddress customer = BB2Util.isNotEmptyString(so.getCustomerId())
				? (CustomerVendorAddress) findPoByPk(CustomerVendorAddress.class, so.getCustomerId(), false) : null;
		r.setCustomerName(customer == null ? "" : customer.getName());
		r.setCustomerPo(so.getCustomerPo());
		r.setRelatedDocument(so.getRelatedDocument());
		r.setProject(so.getProjectName());
		r.setSalesman(so.getSalesman());
		r.setPrivateNote(so.getSalesOrderPrivateNotes());
		r.setComments(so.getSalesOrderComments());
		r.setGrantTotal(so.getGrantTotal());
		r.setCurrency(so.getCurrency());
		r.setStatus(so.getStatus());
		return r;
	}

	/**
	 * Totals the order from its items: sub total, discount, tax, net, shipped and open amounts,
	 * costs and margins.
	 */
	public SalesOrder countSalesOrder(SalesOrder so) throws DBAccessException {
		HashMap map = new HashMap();
		map.put("SO", so.getSalesOrderNumber());
		// Cancelled items are left out of every total; closed items still count, so shipped
		// history stays in the order's figures.
		List items = queryWithOutOrderBy("from SalesOrderItem soi where soi.pk.salesOrderNumber = :SO and soi.status <> 'CANCELLED'", map);
		BigDecimal sub = BigDecimal.ZERO;
		BigDecimal discount = BigDecimal.ZERO;
		BigDecimal tax = BigDecimal.ZERO;
		BigDecimal net = BigDecimal.ZERO;
		BigDecimal ship = BigDecimal.ZERO;
		BigDecimal open = BigDecimal.ZERO;
		BigDecimal cost = BigDecimal.ZERO;
		BigDecimal stdCost = BigDecimal.ZERO;
		for (Iterator it = items.iterator(); it.hasNext();) {
			SalesOrderItem item = (SalesOrderItem) it.next();
			// Each nullable item amount passes through nz, so an item with missing figures adds
			// zero instead of failing.
			sub = sub.add(nz(item.getAccountReceivableSub()));
			discount = discount.add(nz(item.getAccountReceivableDiscount()));
			tax = tax.add(nz(item.getAccountReceivableTax()));
			net = net.add(nz(item.getExtendPrice()));
			ship = ship.add(nz(item.getAccountReceivableShip()));
			open = open.add(nz(item.getAccountReceivableOpen()));
			// Cost and standard cost are per unit and are multiplied by the ordered quantity, not
			// the shipped one: cost 2.50 on 10 ordered adds 25.00 even if nothing has shipped.
			cost = cost.add(nz(item.getCost()).multiply(nz(item.getQuantityOrdered())));
			stdCost = stdCost.add(nz(item.getStdCost()).multiply(nz(item.getQuantityOrdered())));
		}
		so.setArSub(sub);
		// The summed item AR sub amount goes into both the AR sub and the sub total fields.
		so.setSubTotal(sub);
		so.setTotalDiscount(discount);
		so.setTotalTax(tax);
		so.setArShip(ship);
		so.setArOpen(open);
		// The grand total adds the summed extended prices, the summed tax and the order's own
		// freight, a null freight counting as zero; the discount sum is stored but takes no part
		// in it.
		so.setGrantTotal(net.add(tax).add(nz(so.getTotalFreight())));
		so.setTotalCost(cost);
		so.setTotalStdCost(stdCost);
		// Margins are net minus cost: net 200.00 and cost 150.00 give a margin of 50.00.
		so.setMargin(net.subtract(cost));
		so.setMarginByStdCost(net.subtract(stdCost));
		// With a zero net the percentages are not set at all, so they keep whatever the order
		// already held, and no division by zero happens. Net 200.00 and cost 150.00 give 50.00 ×
		// 100 / 200.00 = 25.00, rounded half up to two places.
		if (net.signum() != 0) {
			so.setMarginPercent(net.subtract(cost).multiply(new BigDecimal(100)).divide(net, 2, BigDecimal.ROUND_HALF_UP));
			so.setMarginPercentByStdCost(net.subtract(stdCost).multiply(new BigDecimal(100)).divide(net, 2, BigDecimal.ROUND_HALF_UP));
		}
		// Nothing is written here; the caller must save the returned order, for example through
		// updateSalesOrder.
		return so;
	}

	/**
	 * Sets the order's status and shipping status from its items: closed when none is open any
	 * more, shipped when all are shipped, partial when some quantity is.
	 */
	public void refreshStatus(SalesOrder so) throws DBAccessException {
		HashMap map = new HashMap();
		map.put("SO", so.getSalesOrderNumber());
		List items = queryWithOutOrderBy("from SalesOrderItem soi where soi.pk.salesOrderNumber = :SO and soi.status <> 'CANCELLED'", map);
		// With no non-cancelled items the order cannot count as fully shipped, so the flag starts
		// true only when there is something to check.
		boolean allShipped = !items.isEmpty();
		boolean anyShipped = false;
		boolean anyOpen = false;
		for (Iterator it = items.iterator(); it.hasNext();) {
			SalesOrderItem item = (SalesOrderItem) it.next();
			// One item shipped below its ordered quantity is enough to clear the fully-shipped
			// flag.
			if (nz(item.getQuantityShipped()).compareTo(nz(item.getQuantityOrdered())) < 0) {
				allShipped = false;
			}
			if (nz(item.getQuantityShipped()).signum() > 0) {
				anyShipped = true;
			}
			// Any item status other than CLOSED, compared without case, keeps the order from
			// closing.
			if (!"CLOSED".equalsIgnoreCase(item.getStatus())) {
				anyOpen = true;
			}
		}
		// Two items, 5 of 5 shipped and 0 of 3 shipped, give PARTIAL; all complete gives SHIPPED;
		// nothing shipped gives an empty string.
		so.setShippingStatus(allShipped ? "SHIPPED" : (anyShipped ? "PARTIAL" : ""));
		// The status is only ever moved to CLOSED here, never reopened, and an order with no
		// counted items keeps its current status.
		if (!items.isEmpty() && !anyOpen) {
			so.setStatus("CLOSED");
		}
		// Unlike countSalesOrder, this method saves the order itself.
		update(so);
	}

	/**
	 * Closes the order when none of its items is still open.
	 */
	public void closeSalesOrderStatusIfAllowed(String soNumber) throws DBAccessException {
		HashMap map = new HashMap();
		map.put("SO", soNumber);
		// A bulk HQL update avoids loading the order. An order with no items at all, or only
		// closed and cancelled ones, has no open item and is closed as well.
		if (!isExist("select count(*) from SalesOrderItem soi where soi.pk.salesOrderNumber = :SO and" + OPEN_SOI, map)) {
			updateByHql("update SalesOrder set status = 'CLOSED' where salesOrderNumber = :SO", map);
		}
	}

	/**
	 * Amount sold to each customer over the last twelve months.
	 */
	public Map findAddress12SOMonthMoney() throws DBAccessException {
		Calendar cal = Calendar.getInstance();
		// The window reaches back twelve months from the current moment, including the time of
		// day, not from a day boundary.
		cal.add(Calendar.MONTH, -12);
		HashMap map = new HashMap();
		map.put("FDATE", cal.getTime());
		Map result = new HashMap();
		// Each order's grand total is divided by its own exchange rate before the sum, so orders
		// in different currencies add up on one scale; cancelled orders are left out and rows are
		// grouped per customer id.
		for (Iterator it = queryWithOutOrderBy("select so.customerId, sum(so.grantTotal / so.exchange) from SalesOrder so "
				+ " where so.salesOrderDate >= :FDATE and so.status <> 'CANCELLED' group by so.customerId", map).iterator(); it.hasNext();) {
			Object[] row = (Object[]) it.next();
			// Keys are the customer ids as returned by the query; a null sum is stored as zero.
			result.put(row[0], nz((BigDecimal) row[1]));
		}
		return result;
	}

	/**
	 * Amount of the open items due in the dates, in the local currency.
	 */
	public BigDecimal findTotalSoDueByDate(String companyUnitId, Date fromDate, Date toDate) throws DBAccessException {
		HashMap map = new HashMap();
		// Open AR of each open item is divided by its order's exchange rate before summing; the
		// order join exists only to reach the rate and the company unit.
		String hql = "select sum(soi.accountReceivableOpen / so.exchange) from SalesOrderItem soi, SalesOrder so "
				+ " where soi.pk.salesOrderNumber = so.salesOrderNumber and" + OPEN_SOI;
		// Each bound is optional; the from date is moved to the start of its day and the to date
		// to the end, so both end days count in full.
		if (fromDate != null) {
			hql += " and soi.deliveryDate >= :FDATE";
			map.put("FDATE", BB2Util.getDateWithMinTime(fromDate));
		}
		if (toDate != null) {
			hql += " and soi.deliveryDate <= :TDATE";
			map.put("TDATE", BB2Util.getDateWithMaxTime(toDate));
		}
		// An empty company unit id means every unit.
		if (BB2Util.isNotEmptyString(companyUnitId)) {
			hql += " and so.companyUnitId = :CU";
			map.put("CU", companyUnitId);
		}
		// When no item matches, the sum is null and the method returns zero.
		return nz((BigDecimal) queryObject(hql, map));
	}

	public BigDecimal findTotalDueSoByDate(String companyUnitId, Date fromDate, Date toDate) throws DBAccessException {
		// Same result as findTotalSoDueByDate; both names run the one query.
		return findTotalSoDueByDate(companyUnitId, fromDate, toDate);
	}

	// ---------------------------------------------------------------- items

	public void updateSalesOrderItem(SalesOrderItem po) throws DBAccessException {
		update(po);
	}

	public SalesOrderItem getSalesOrderItemPoByPk(SalesOrderItemPK pk) throws DBAccessException {
		return (SalesOrderItem) findPoByPk(SalesOrderItem.class, pk);
	}

	public SalesOrderItemVO getSalesOrderItemByPk(SalesOrderItemPK pk) throws DBAccessException {
		return (SalesOrderItemVO) findByPk(SalesOrderItem.class, pk);
	}

	public boolean isSalesOrderItemExist(SalesOrderItemPK pk) throws DBAccessException {
		HashMap map = new HashMap();
		map.put("SO", pk.getSalesOrderNumber());
		map.put("ITEM", pk.getSalesOrderItemNumber());
		// Both parts of the key are bound, so the check is for one item of one order.
		return isExist("select count(*) from SalesOrderItem where pk.salesOrderNumber = :SO and pk.salesOrderItemNumber = :ITEM", map);
	}

	public String getSalesOrderItemStatus(SalesOrderItemPK pk) throws DBAccessException {
		SalesOrderItem item = getSalesOrderItemPoByPk(pk);
		// Null both when the item does not exist and when its status is null.
		return item == null ? null : item.getStatus();
	}

	public SalesOrderItemVO getLastSalesOrderItem(String soNumber) throws DBAccessException {
		HashMap map = new HashMap();
		map.put("SO", soNumber);
		// The items go to getVo sorted with the highest item number first.
		return (SalesOrderItemVO) getVo("from SalesOrderItem where pk.salesOrderNumber = :SO order by pk.salesOrderItemNumber desc", map);
	}

	public List<SalesOrderItemManufacturer> getAllSalesOrderItemMfg(SalesOrderItemPK pk) throws DBAccessException {
		HashMap map = new HashMap();
		map.put("SO", pk.getSalesOrderNumber());
		map.put("ITEM", pk.getSalesOrderItemNumber());
		// Returns the persistent manufacturer rows of one item, in no particular order.
		return queryWithOutOrderBy("from SalesOrderItemManufacturer where pk.salesOrderNumber = :SO "
				+ " and pk.salesOrderItemNumber = :ITEM", map);
	}

	public boolean isSOIByPartPKExistent(PartPK pk, String partFrom) throws DBAccessException {
		HashMap map = new HashMap();
		map.put("PN", pk.getPartNumber());
		map.put("PA", pk.getPartType());
		String hql = "select count(*) from SalesOrderItem where partNumber = :PN and partType = :PA";
		// Without a part source the check covers the part number and type from every source.
		if (BB2Util.isNotEmptyString(partFrom)) {
			hql += " and partFrom = :PF";
			map.put("PF", partFrom);
		}
		return isExist(hql, map);
	}

	/**
	 * The part's quantity in ship-in-process over the open sales order items.
	 */
	public BigDecimal getTotalSOInSipByPart(BB2Part part, BigDecimal sip) throws DBAccessException {
		HashMap map = new HashMap();
		map.put("PN", part.getPartPk().getPartNumber());
		map.put("PA", part.getPartPk().getPartType());
		map.put("PF", part.getPartFrom());
		// Part number, type and source must all match and only open items count; the sum is
		// returned as the query gives it, without nz, unlike the other sums in this class.
		return (BigDecimal) queryObject("select sum(soi.sipQty) from SalesOrderItem soi where soi.partNumber = :PN "
				+ " and soi.partType = :PA and soi.partFrom = :PF and" + OPEN_SOI, map);
	}

	public SalesOrderItemListResult getSalesOrderItemInfo(SalesOrderItemPK pk) throws DBAccessException {
		SalesOrderItem item = getSalesOrderItemPoByPk(pk);
		// Null when the item does not exist; a missing order does not stop the result.
		if (item == null) {
			return null;
		}
		// The order supplies the header fields further down; when it is missing those fields stay
		// unset.
		SalesOrder so = getSalesOrderPoById(pk.getSalesOrderNumber());
		SalesOrderItemListResult r = new SalesOrderItemListResult();
		r.setSoNumber(pk.getSalesOrderNumber());
		r.setSoItemNumber(pk.getSalesOrderItemNumber());
		r.setPartPk(new PartPK(item.getPartNumber(), item.getPartType()));
		r.setPartFrom(item.getPartFrom());
		r.setProductCode(item.getProductCode());
		r.setItemDescription(item.getSalesItemDescription());
		r.setDeliveryDate(item.getDeliveryDate());
		r.setArriveDate(item.getArriveDate());
		// The primitive delay days value is boxed for the result.
		r.setDelayDays(new Integer(item.getDelayDays()));
		r.setOrderedQty(item.getQuantityOrdered());
		r.setShippedQty(item.getQuantityShipped());
		r.setSoSipQty(item.getSipQty());
		r.setPricePerUnit(item.getPricePerUnit());
		r.setDiscount(item.getDiscount());
		r.setShipVia(item.getShipVia());
		r.setStatus(item.getStatus());
		r.setUnit(item.getUnit());
		r.setOriginalDelivery(item.getOriginal());
		r.setExtendPrice(item.getExtendPrice());
		r.setAccountReceivableShip(item.getAccountReceivableShip());
		r.setAccountReceivableOpen(item.getAccountReceivableOpen());
		if (so != null) {
			r.setProjectName(so.getProjectName());
			r.setSoDate(so.getSalesOrderDate());
			r.setCustomerId(so.getCustomerId());
			r.setCustomerPo(so.getCustomerPo());
			r.setSalesman(so.getSalesman());
			r.setSalesCodeId(so.getSalesCodeId());
			r.setCurrency(so.getCurrency());
		}
		return r;
	}

	/**
	 * Keys of the open items due in the dates, limited to the given orders, customers (or ship-to
	 * addresses when byShipToId), parts bought from the given vendors and parts made at the
	 * given work centers; an empty list sets no limit.
	 */
	public List findAllSaleOrderItemPKsOfOpenSalesOrderItemMatchingSuchCondition(Date fromDate, Date toDate, List salesOrders,
			List customers, boolean byShipToId, List vendors, List workCenters) throws DBAccessException {
		HashMap map = new HashMap();
		// Both the item and its order must be open: OPEN_SOI covers the item and the following
		// clause the order.
		String hql = "select soi.pk from SalesOrderItem soi, SalesOrder so where soi.pk.salesOrderNumber = so.salesOrderNumber and" + OPEN_SOI
				+ " and so.status not in ('CLOSED', 'CANCELLED')";
		if (fromDate != null) {
			hql += " and soi.deliveryDate >= :FDATE";
			map.put("FDATE", BB2Util.getDateWithMinTime(fromDate));
		}
		if (toDate != null) {
			hql += " and soi.deliveryDate <= :TDATE";
			map.put("TDATE", BB2Util.getDateWithMaxTime(toDate));
		}
		// Each list limit applies only when the list is non-null and non-empty; a null list counts
		// as empty.
		if (salesOrders != null && !salesOrders.isEmpty()) {
			hql += " and so.salesOrderNumber in (:SOS)";
			map.put("SOS", salesOrders);
		}
		if (customers != null && !customers.isEmpty()) {
			// byShipToId only chooses which order column the customer list is compared with.
			hql += byShipToId ? " and so.shipToId in (:CUSTS)" : " and so.customerId in (:CUSTS)";
			map.put("CUSTS", customers);
		}
		if (vendors != null && !vendors.isEmpty()) {
			// An item qualifies when any PartVendor row for its part number and type names one of
			// the vendors; exists keeps each item once however many vendors match.
			hql += " and exists (select pv.pk from PartVendor pv where pv.pk.partNumber = soi.partNumber "
					+ " and pv.pk.partType = soi.partType and pv.vendorId in (:VENDORS))";
			map.put("VENDORS", vendors);
		}
		if (workCenters != null && !workCenters.isEmpty()) {
			// Same test through the part's work instruction sequences: any step at one of the
			// listed work centers is enough.
			hql += " and exists (select ws.pk from WorkInstructionSequence ws where ws.pk.partNumber = soi.partNumber "
					+ " and ws.pk.partType = soi.partType and ws.workCenter in (:WCS))";
			map.put("WCS", workCenters);
		}
		// Sorting by order number and then item number gives a stable order of keys.
		return queryWithOutOrderBy(hql + " order by soi.pk.salesOrderNumber, soi.pk.salesOrderItemNumber", map);
	}

	// ---------------------------------------------------------------- on time

	/**
	 * Items due in the dates: amount, count and margin, those shipped on time (within day1 days
	 * late) and the quantity and amount not shipped on time.
	 */
	public SalesOrderOnTimeItemResult getSalesOrderOnTimeItemResult(Date fromDate, Date toDate, int day1, int day2) throws DBAccessException {
		HashMap map = new HashMap();
		// The dates are used as given, with no start- or end-of-day adjustment, unlike the list
		// searches.
		map.put("FDATE", fromDate);
		map.put("TDATE", toDate);
		// Row columns by index: 0 extended price divided by exchange, 1 margin, 2 due date, 3
		// actual ship date, 4 ordered, 5 shipped. Cancelled items and items of cancelled orders
		// are left out; closed ones stay.
		List list = queryWithOutOrderBy("select soi.extendPrice / so.exchange, soi.margin, soi.deliveryDate, soi.actual, "
				+ " soi.quantityOrdered, soi.quantityShipped from SalesOrderItem soi, SalesOrder so "
				+ " where soi.pk.salesOrderNumber = so.salesOrderNumber and soi.status <> 'CANCELLED' and so.status <> 'CANCELLED' "
				+ " and soi.deliveryDate >= :FDATE and soi.deliveryDate <= :TDATE", map);
		BigDecimal total = BigDecimal.ZERO;
		BigDecimal margin = BigDecimal.ZERO;
		BigDecimal onTime = BigDecimal.ZERO;
		BigDecimal onTimeMargin = BigDecimal.ZERO;
		BigDecimal lateQty = BigDecimal.ZERO;
		BigDecimal late = BigDecimal.ZERO;
		int onTimeCount = 0;
		long days = 0;
		for (Iterator it = list.iterator(); it.hasNext();) {
			Object[] row = (Object[]) it.next();
			BigDecimal amount = nz((BigDecimal) row[0]);
			total = total.add(amount);
			margin = margin.add(nz((BigDecimal) row[1]));
			Date due = (Date) row[2];
			Date shipped = (Date) row[3];
			// Delay is whole days from due to actual ship date, truncated by integer division: 36
			// hours late gives 1, 20 hours late gives 0, early shipment gives a negative value. An
			// unshipped item gets Long.MAX_VALUE so it can never meet a day limit.
			long delay = shipped == null ? Long.MAX_VALUE : (shipped.getTime() - due.getTime()) / 86400000L;
			// Complete means the shipped quantity has reached the ordered quantity.
			boolean complete = nz((BigDecimal) row[5]).compareTo(nz((BigDecimal) row[4])) >= 0;
			// On time needs all three: shipped, complete and at most day1 days late. Everything
			// else, partial shipments included, goes to the late totals together with its
			// unshipped quantity; 10 ordered and 7 shipped adds 3.
			if (shipped != null && complete && delay <= day1) {
				onTime = onTime.add(amount);
				onTimeMargin = onTimeMargin.add(nz((BigDecimal) row[1]));
				onTimeCount++;
			} else {
				late = late.add(amount);
				lateQty = lateQty.add(nz((BigDecimal) row[4]).subtract(nz((BigDecimal) row[5])));
			}
			// Only late shipments add days; early and unshipped items add nothing.
			if (shipped != null && delay > 0) {
				days += delay;
			}
		}
		SalesOrderOnTimeItemResult r = new SalesOrderOnTimeItemResult();
		r.setSalesTotal(total);
		r.setSalesItemCount(list.size());
		// Margin percent divides summed margin by summed amount; a zero total gives zero instead
		// of dividing. Margin 30 on a total of 120 gives 25.00.
		r.setSalesMarginPct(total.signum() == 0 ? BigDecimal.ZERO : margin.multiply(new BigDecimal(100)).divide(total, 2, BigDecimal.ROUND_HALF_UP));
		r.setShippedTotalOnTime(onTime);
		r.setShippedItemCount(onTimeCount);
		// Same rule over the on-time items only.
		r.setShippedMarginPct(onTime.signum() == 0 ? BigDecimal.ZERO : onTimeMargin.multiply(new BigDecimal(100)).divide(onTime, 2, BigDecimal.ROUND_HALF_UP));
		r.setNotShippedOnTimeQty(lateQty);
		r.setNotShippedOnTimeTotal(late);
		// Late days are averaged over every counted item, on-time and unshipped ones included: 6
		// late days over 4 items gives 1.50; no items gives zero.
		r.setDays(list.isEmpty() ? BigDecimal.ZERO : new BigDecimal(days).divide(new BigDecimal(list.size()), 2, BigDecimal.ROUND_HALF_UP));
		return r;
	}

	/**
	 * Due and on time figures for this month, last month and the year to date.
	 */
	public SalesOrderOnTimeResult getSalesOrderOnTimeResult() throws DBAccessException {
		SalesOrderOnTimeResult r = new SalesOrderOnTimeResult();
		// The currency of every figure comes from the company settings of the same account.
		r.setCurrency(new CompanySettingsDao(getBB2Account()).getLocalCurrency());
		Date now = new Date();
		Date monthStart = BB2Util.getMonthFirstDate(now);
		Calendar cal = Calendar.getInstance();
		cal.setTime(monthStart);
		cal.add(Calendar.MONTH, -1);
		Date lastMonthStart = cal.getTime();
		// Last month runs from the first date of the previous month to one millisecond before this
		// month's first date, so the two periods do not overlap.
		Date lastMonthEnd = new Date(monthStart.getTime() - 1);
		cal.setTime(now);
		// Year to date starts at January 1 of the current year, moved to the start of that day.
		cal.set(Calendar.MONTH, Calendar.JANUARY);
		cal.set(Calendar.DAY_OF_MONTH, 1);
		Date yearStart = BB2Util.getDateWithMinTime(cal.getTime());
		// All periods pass day1 and day2 as zero, so an item counts as on time only when it
		// shipped complete less than one full day after its due date.
		SalesOrderOnTimeItemResult thisMonth = getSalesOrderOnTimeItemResult(monthStart, now, 0, 0);
		SalesOrderOnTimeItemResult lastMonth = getSalesOrderOnTimeItemResult(lastMonthStart, lastMonthEnd, 0, 0);
		SalesOrderOnTimeItemResult ytd = getSalesOrderOnTimeItemResult(yearStart, now, 0, 0);
		r.setSoDueTotalThisMonth(thisMonth.getSalesTotal());
		r.setSoDueItemsThisMonth(new BigDecimal(thisMonth.getSalesItemCount()));
		r.setGrossMarginPctThisMonth(thisMonth.getSalesMarginPct());
		r.setSoShippedTotalOntimeThisMonth(thisMonth.getShippedTotalOnTime());
		r.setSoShippedItemOntimeThisMonth(new BigDecimal(thisMonth.getShippedItemCount()));
		r.setGrossMarginShippedOnTimeThisMonth(thisMonth.getShippedMarginPct());
		r.setSoDueTotalLastMonth(lastMonth.getSalesTotal());
		r.setSoDueItemsLastMonth(new BigDecimal(lastMonth.getSalesItemCount()));
		r.setGrossMarginPctLastMonth(lastMonth.getSalesMarginPct());
		r.setSoShippedTotalOntimeLastMonth(lastMonth.getShippedTotalOnTime());
		r.setSoShippedItemOntimeLastMonth(new BigDecimal(lastMonth.getShippedItemCount()));
		r.setGrossMarginShippedOnTimeLastMonth(lastMonth.getShippedMarginPct());
		r.setSoDueTotalYtd(ytd.getSalesTotal());
		r.setSoDueItemsYtd(new BigDecimal(ytd.getSalesItemCount()));
		r.setGrossMarginPctYtd(ytd.getSalesMarginPct());
		r.setSoShippedTotalOntimeYtd(ytd.getShippedTotalOnTime());
		r.setSoShippedItemOntimeYtd(new BigDecimal(ytd.getShippedItemCount()));
		r.setGrossMarginShippedOnTimeYtd(ytd.getShippedMarginPct());
		// The Fysical figures are filled from the year-to-date result.
		r.setSoDueTotalFysical(ytd.getSalesTotal());
		r.setSoDueItemsFysical(new BigDecimal(ytd.getSalesItemCount()));
		r.setGrossMarginPctFysical(ytd.getSalesMarginPct());
		r.setSoShippedTotalOntimeFysical(ytd.getShippedTotalOnTime());
		r.setSoShippedItemOntimeFysical(new BigDecimal(ytd.getShippedItemCount()));
		r.setGrossMarginShippedOnTimeFysical(ytd.getShippedMarginPct());
		return r;
	}

	// ---------------------------------------------------------------- review (control)

	public SalesOrderReviewVO addSalesOrderControl(SalesOrderReviewVO vo) throws DBAccessException {
		PO po = PVFactory.getInstance().getPO(vo);
		// The new review record's employee id goes to add as its second argument, and the stored
		// object comes back as a VO.
		return (SalesOrderReviewVO) PVFactory.getInstance().getVO((PO) add(po, vo.getEmployeeId()));
	}

	public void updateSalesOrderControl(SalesOrderReviewVO vo) throws DBAccessException {
		// The VO is converted into its persistent form and saved through update.
		update(PVFactory.getInstance().getPO(vo));
	}

	public SalesOrderReviewVO getSalesOrderControlByEmployeeId(String employeeId) throws DBAccessException {
		HashMap map = new HashMap();
		map.put("ID", employeeId);
		// Looks the review setting up by employee id; getSalesOrderControlByUserName does the same
		// by user name.
		return (SalesOrderReviewVO) getVo("from SalesOrderReview where employeeId = :ID", map);
	}

	public SalesOrderReviewVO getSalesOrderControlByUserName(String userName) throws DBAccessException {
		HashMap map = new HashMap();
		map.put("NAME", userName);
		return (SalesOrderReviewVO) getVo("from SalesOrderReview where userName = :NAME", map);
	}

	public boolean isSalesOrderControlRecorded(String employeeId) throws DBAccessException {
		HashMap map = new HashMap();
		map.put("ID", employeeId);
		return isExist("select count(*) from SalesOrderReview where employeeId = :ID", map);
	}

	// ---------------------------------------------------------------- customer instructions

	public CustomerInstructionVO addCustomerInstruction(CustomerInstructionVO vo) throws DBAccessException {
		PO po = PVFactory.getInstance().getPO(vo);
		// add gets null as its second argument here, unlike the order and review adds.
		return (CustomerInstructionVO) PVFactory.getInstance().getVO((PO) add(po, null));
	}

	public void updateCustomerInstruct(CustomerInstructionVO vo) throws DBAccessException {
		update(PVFactory.getInstance().getPO(vo));
	}

	public CustomerInstructionVO getCustomerInstructionByDescribe(String describe) throws DBAccessException {
		HashMap map = new HashMap();
		map.put("DESC", describe);
		return (CustomerInstructionVO) getVo("from CustomerInstruction where describe = :DESC", map);
	}

	public boolean isInstructionExist(String describe) throws DBAccessException {
		HashMap map = new HashMap();
		map.put("DESC", describe);
		return isExist("select count(*) from CustomerInstruction where describe = :DESC", map);
	}

	// ---------------------------------------------------------------- documents

	public void addSalesOrderDocumentPo(SalesOrderDocument po) throws DBAccessException {
		add(po, null);
	}

	public void updateSalesOrderDocument(SalesOrderDocument po) throws DBAccessException {
		update(po);
	}

	public void deleteSalesOrderDocument(Long ii) throws DBAccessException {
		deletePO(SalesOrderDocument.class, ii);
	}

	public SalesOrderDocument getSOPOByID(Long ii) throws DBAccessException {
		// A null id returns null without a lookup.
		return ii == null ? null : (SalesOrderDocument) findPoByPk(SalesOrderDocument.class, ii);
	}

	public Collection<SalesOrderDocumentVO> findSalesOrderDocumentInfo(String soNumber) throws DBAccessException {
		HashMap map = new HashMap();
		map.put("SO", soNumber);
		// Every document row of the order is converted to a VO.
		return PVFactory.getInstance().getVOList(query("from SalesOrderDocument where soNumber = :SO", map));
	}

	public void addReturnMaterialAuthorizationDocumentPo(ReturnMaterialAuthorizationDocument po) throws DBAccessException {
		add(po, null);
	}

	public void updateReturnMaterialAuthorizationDocument(ReturnMaterialAuthorizationDocument po) throws DBAccessException {
		update(po);
	}

	public void deleteRMADocument(Long ii) throws DBAccessException {
		deletePO(ReturnMaterialAuthorizationDocument.class, ii);
	}

	public ReturnMaterialAuthorizationDocument getRMAPOByID(Long ii) throws DBAccessException {
		// A null id returns null without a lookup, as for sales order documents.
		return ii == null ? null : (ReturnMaterialAuthorizationDocument) findPoByPk(ReturnMaterialAuthorizationDocument.class, ii);
	}

	public Collection<ReturnMaterialAuthorizationDocumentVO> findReturnMaterialAuthorizationDocumentInfo(String rmaNumber) throws DBAccessException {
		HashMap map = new HashMap();
		map.put("RMA", rmaNumber);
		return PVFactory.getInstance().getVOList(query("from ReturnMaterialAuthorizationDocument where rmaNumber = :RMA", map));
	}

	// ---------------------------------------------------------------- catalog category pictures

	public SGCategoryVO getSGCategoryVOByCategory(String category) throws DBAccessException {
		HashMap map = new HashMap();
		map.put("CAT", category);
		// Finds the catalog category row by its category text.
		return (SGCategoryVO) getVo("from SGCategory where category = :CAT", map);
	}

	public SGCategoryPicture getSGCategoryPictureByPK(String category) throws DBAccessException {
		// The category itself is the key of its picture row.
		return (SGCategoryPicture) findPoByPk(SGCategoryPicture.class, category);
	}

	public List<SGCategoryPictureVO> findSGCategoryPictureByCategory(String category) throws DBAccessException {
		HashMap map = new HashMap();
		map.put("CAT", category);
		return PVFactory.getInstance().getVOList(query("from SGCategoryPicture where category = :CAT", map));
	}

	public void addSGCategoryPicture(SGCategoryPicture po) throws DBAccessException {
		// The picture is added with its category as the second argument to add, as the key.
		add(po, po.getCategory());
	}

	public void updateSGCategoryPicture(SGCategoryPicture po) throws DBAccessException {
		update(po);
	}

	public void deleteSGCategoryPicture(SGCategoryPicture po) throws DBAccessException {
		delete(po);
	}

	public void setSGCategoryPicture(String category, boolean havePicture) throws DBAccessException {
		HashMap map = new HashMap();
		map.put("CAT", category);
		map.put("PIC", Boolean.valueOf(havePicture));
		// Only the havePicture flag changes, through a bulk update; the SGCategoryPicture rows are
		// not touched, so adding or deleting a picture and setting this flag are separate calls.
		updateByHql("update SGCategory set havePicture = :PIC where category = :CAT", map);
	}

	// ---------------------------------------------------------------- sales order lists

	private static String like(String value) {
		// Trims and appends %, making a starts-with pattern; the value must be non-null, which is
		// why callers pass "" for null or check isNotEmptyString first. "" gives "%", which
		// matches every non-null value.
		return value.trim() + "%";
	}

	private static boolean has(String value) {
		// A filter applies only when the value is non-empty and not "ALL" in any case; "all" and "
		// ALL " both mean no filter.
		return BB2Util.isNotEmptyString(value) && !value.trim().equalsIgnoreCase("ALL");
	}

	private static String dateRange(String property, Date fromDate, Date toDate, HashMap map) {
		// Appends optional bounds on the given property; the fixed names FDATE and TDATE mean one
		// query can hold only one such range.
		String hql = "";
		if (fromDate != null) {
			hql += " and " + property + " >= :FDATE";
			map.put("FDATE", BB2Util.getDateWithMinTime(fromDate));
		}
		if (toDate != null) {
			hql += " and " + property + " <= :TDATE";
			map.put("TDATE", BB2Util.getDateWithMaxTime(toDate));
		}
		return hql;
	}

	/**
	 * The ids of a comma separated list, trimmed, the empty ones left out.
	 */
	private static List<String> ids(String commaIds) {
		List<String> list = new ArrayList<String>();
		if (commaIds != null) {
			// " A, ,B ," becomes [A, B]: each piece is trimmed and empty ones are dropped; null
			// gives an empty list.
			String[] parts = commaIds.split(",");
			for (int i = 0; i < parts.length; i++) {
				if (parts[i].trim().length() > 0) {
					list.add(parts[i].trim());
				}
			}
		}
		return list;
	}


	private List<SalesOrderListResult> soList(String where, HashMap map, int firstIndex, int maxLength) throws DBAccessException {
		// "where 1=1" lets every fragment start with " and". Newest order numbers come first and
		// firstIndex and maxLength are passed to query for the page.
		List list = query("select so from SalesOrder so where 1=1" + where + " order by so.salesOrderNumber desc", map, firstIndex, maxLength);
		List<SalesOrderListResult> result = new ArrayList<SalesOrderListResult>();
		for (Iterator it = list.iterator(); it.hasNext();) {
			// Each order goes through getSalesOrderInfo, which may make one customer lookup per
			// listed order.
			result.add(getSalesOrderInfo((SalesOrder) it.next()));
		}
		return result;
	}

	private int soCount(String where, HashMap map) throws DBAccessException {
		// A count must get the same fragment and a map built the same way as its list call, or
		// page and total disagree.
		return getCount("select count(*) from SalesOrder so where 1=1" + where, map);
	}

	public Collection<SalesOrderListResult> findSalesOrdersBySoNumber(String soNumberLike, int firstIndex, int maxLength) throws DBAccessException {
		HashMap map = new HashMap();
		// A null prefix becomes "", which lists every order.
		map.put("SO", like(soNumberLike == null ? "" : soNumberLike));
		return soList(" and so.salesOrderNumber like :SO", map, firstIndex, maxLength);
	}

	public int getSalesOrdersBySoNumberCount(String soNumberLike) throws DBAccessException {
		HashMap map = new HashMap();
		map.put("SO", like(soNumberLike == null ? "" : soNumberLike));
		return soCount(" and so.salesOrderNumber like :SO", map);
	}

	/**
	 * An order is on the list when MyPrintList holds a row with its number for the user.
	 */
	private static final String MY_PRINT_LIST = " and so.salesOrderNumber in (select p.pk.orderNumber from MyPrintList p where p.pk.userName = :USER)";

	/**
	 * The orders the user put in the print list.
	 */
	public Collection<SalesOrderListResult> findMyPrintList(String userName, int firstIndex, int maxLength) throws DBAccessException {
		HashMap map = new HashMap();
		map.put("USER", userName);
		return soList(MY_PRINT_LIST, map, firstIndex, maxLength);
	}

	public int getMyPrintListCount(String userName) throws DBAccessException {
		HashMap map = new HashMap();
		map.put("USER", userName);
		return soCount(MY_PRINT_LIST, map);
	}

	/**
	 * Orders still open or waiting for review, by order number prefix.
	 */
	public Collection<SalesOrderListResult> findOpenNotReviewedSalesOrders(String soNumberLike, int firstIndex, int maxLength) throws DBAccessException {
		HashMap map = new HashMap();
		map.put("SO", like(soNumberLike == null ? "" : soNumberLike));
		// Only the two statuses OPEN and NOT REVIEWED qualify, compared as stored.
		return soList(" and so.salesOrderNumber like :SO and so.status in ('OPEN', 'NOT REVIEWED')", map, firstIndex, maxLength);
	}

	public int getOpenNotReviewedSalesOrdersCount(String soNumberLike) throws DBAccessException {
		HashMap map = new HashMap();
		map.put("SO", like(soNumberLike == null ? "" : soNumberLike));
		return soCount(" and so.salesOrderNumber like :SO and so.status in ('OPEN', 'NOT REVIEWED')", map);
	}

	public Collection<SalesOrderListResult> findAllSalesOrdersByAddressId(String customerId, int firstIndex, int maxLength) throws DBAccessException {
		HashMap map = new HashMap();
		map.put("ID", customerId);
		return soList(" and so.customerId = :ID", map, firstIndex, maxLength);
	}

	public int getAllSalesOrdersCountByAddressId(String customerId) throws DBAccessException {
		HashMap map = new HashMap();
		map.put("ID", customerId);
		return soCount(" and so.customerId = :ID", map);
	}

	/**
	 * The customer's orders with an open item due today or earlier.
	 */
	public Collection<SalesOrderListResult> findDueSalesOrdersByAddressId(String customerId, int firstIndex, int maxLength) throws DBAccessException {
		HashMap map = new HashMap();
		// dueWhere both returns the fragment and fills map, the same object passed right after it.
		return soList(dueWhere(customerId, map), map, firstIndex, maxLength);
	}

	public int getDueSalesOrdersCountByAddressId(String customerId) throws DBAccessException {
		HashMap map = new HashMap();
		return soCount(dueWhere(customerId, map), map);
	}

	private String dueWhere(String customerId, HashMap map) {
		map.put("ID", customerId);
		// The end of today is used, so items due at any time today count as due.
		map.put("TODAY", BB2Util.getDateWithMaxTime(new Date()));
		// exists keeps each order once however many of its items are due.
		return " and so.customerId = :ID and exists (select soi.pk from SalesOrderItem soi where soi.pk.salesOrderNumber = so.salesOrderNumber and"
				+ OPEN_SOI + " and soi.deliveryDate <= :TODAY)";
	}

	/**
	 * Open orders with a prepayment asked for that has no AR prepay yet, by order number prefix.
	 */
	public Collection<SalesOrderListResult> findOpenSalesOrderWithPrepay(String soNumberLike, int firstIndex, int maxLength) throws DBAccessException {
		HashMap map = new HashMap();
		return soList(prepayWhere(soNumberLike, map), map, firstIndex, maxLength);
	}

	public int getOpenSalesOrderWithPrepayCount(String soNumberLike) throws DBAccessException {
		HashMap map = new HashMap();
		return soCount(prepayWhere(soNumberLike, map), map);
	}

	private String prepayWhere(String soNumberLike, HashMap map) {
		map.put("SO", like(soNumberLike == null ? "" : soNumberLike));
		// An order qualifies when it is neither closed nor cancelled, asks for a positive
		// prepayment and has no AR prepay number, null or empty.
		return " and so.salesOrderNumber like :SO and so.status not in ('CLOSED', 'CANCELLED') and so.arPrepay > 0"
				+ " and (so.arpNumber is null or so.arpNumber = '')";
	}

	/**
	 * Prepayment figures of the orders, one map per order.
	 */
	public Collection<Map> findSalesOrderArPrepays(String[] soNumbers) throws DBAccessException {
		List<Map> result = new ArrayList<Map>();
		// A null array gives an empty list.
		if (soNumbers == null) {
			return result;
		}
		for (int i = 0; i < soNumbers.length; i++) {
			SalesOrder so = getSalesOrderPoById(soNumbers[i]);
			// Unknown order numbers are skipped, so the result can be shorter than the input; the
			// rows keep the input order.
			if (so == null) {
				continue;
			}
			Map row = new HashMap();
			row.put("salesOrderNumber", so.getSalesOrderNumber());
			row.put("arpNumber", so.getArpNumber());
			// Amounts pass through nz so each map holds zero rather than null; the AR prepay
			// number and currency stay as stored.
			row.put("arPrepay", nz(so.getArPrepay()));
			row.put("arPrepayGl", nz(so.getArPrepayGl()));
			row.put("arPrepayApply", nz(so.getArPrepayApply()));
			row.put("arPrepayDue", nz(so.getArPrepayDue()));
			row.put("currency", so.getCurrency());
			result.add(row);
		}
		return result;
	}

	public Collection<SalesOrderBoilerplateVO> getAllDefaultSOBP() throws DBAccessException {
		// Only boilerplates flagged as default are returned.
		return PVFactory.getInstance().getVOList(query("from SalesOrderBoilerplate where bpDefault = true"));
	}

	/**
	 * The open amount of the customer's open items, in the customer's currency.
	 */
	public Money getAllOpenSalesOrdersTotalMoneyValue(String customerId) throws DBAccessException {
		HashMap map = new HashMap();
		map.put("ID", customerId);
		// The open AR is summed without dividing by any exchange rate, unlike
		// findTotalSoDueByDate.
		BigDecimal total = (BigDecimal) queryObject("select sum(soi.accountReceivableOpen) from SalesOrderItem soi, SalesOrder so "
				+ " where soi.pk.salesOrderNumber = so.salesOrderNumber and so.customerId = :ID and" + OPEN_SOI, map);
		CustomerVendorAddress customer = BB2Util.isNotEmptyString(customerId)
				? (CustomerVendorAddress) findPoByPk(CustomerVendorAddress.class, customerId, false) : null;
		Money money = new Money();
		money.setCurrency(customer == null ? "" : customer.getCurrency());
		money.setValue(nz(total));
		return money;
	}

	// ---------------------------------------------------------------- sales order item lists

	private SalesOrderItemListResult toItemResult(SalesOrderItem soi, SalesOrder so) throws DBAccessException {
		SalesOrderItemListResult r = new SalesOrderItemListResult();
		// Maps one item and its order to a list row; the item's sip quantity fills both sipQty and
		// soSipQty.
		r.setSoNumber(soi.getPk().getSalesOrderNumber());
		r.setSoItemNumber(soi.getPk().getSalesOrderItemNumber());
		r.setPartPk(new PartPK(soi.getPartNumber(), soi.getPartType()));
		r.setPartFrom(soi.getPartFrom());
		r.setItemDescription(soi.getSalesItemDescription());
		r.setOrderedQty(soi.getQuantityOrdered());
		r.setShippedQty(soi.getQuantityShipped());
		r.setSipQty(soi.getSipQty());
		r.setSoSipQty(soi.getSipQty());
		r.setPricePerUnit(soi.getPricePerUnit());
		r.setDiscount(soi.getDiscount());
		r.setExtendPrice(soi.getExtendPrice());
		r.setAccountReceivableOpen(soi.getAccountReceivableOpen());
		r.setAccountReceivableShip(soi.getAccountReceivableShip());
		r.setMargin(soi.getMargin());
		r.setMarginPercent(soi.getMarginPercent());
		r.setMarginByStdCost(soi.getMarginByStdCost());
		r.setMarginPercentByStdCost(soi.getMarginPercentByStdCost());
		r.setDeliveryDate(soi.getDeliveryDate());
		r.setOriginalDelivery(soi.getOriginal());
		r.setArriveDate(soi.getArriveDate());
		r.setDelayDays(new Integer(soi.getDelayDays()));
		r.setStatus(soi.getStatus());
		r.setShipVia(soi.getShipVia());
		r.setUnit(soi.getUnit());
		r.setMpn(soi.getMpn());
		r.setMfg(soi.getMfg());
		r.setProductCode(soi.getProductCode());
		r.setCommodityCode(soi.getCommodityCode());
		r.setItemComments(soi.getSalesOrderItemComments());
		r.setLastInvoiceNumber(soi.getArInvoiceNumber());
		r.setLastShippedDate(soi.getActual());
		r.setRefDocOnes(soi.getRefDocOnes());
		r.setRefDocTwoes(soi.getRefDocTwoes());
		r.setSoDate(so.getSalesOrderDate());
		r.setCustomerId(so.getCustomerId());
		r.setCustomerPo(so.getCustomerPo());
		r.setSalesman(so.getSalesman());
		r.setCurrency(so.getCurrency());
		r.setProjectName(so.getProjectName());
		r.setRelatedDoc(so.getRelatedDocument());
		r.setSalesCodeId(so.getSalesCodeId());
		r.setAccountNumber(so.getCreditAccount());
		r.setCompanyUnitId(so.getCompanyUnitId());
		r.setIncoterm(so.getIncoterm());
		r.setIncotermPlacePort(so.getIncotermPlacePort());
		// Without ship-to address info, state and country stay unset.
		if (so.getShipToAddressInfo() != null) {
			r.setState(so.getShipToAddressInfo().getState());
			r.setCountry(so.getShipToAddressInfo().getCountry());
		}
		// One inventory lookup per listed item; a part with no inventory row leaves the on-hand,
		// on-order and on-demand quantities unset.
		PartInventory pt = (PartInventory) findPoByPk(PartInventory.class, new PartPK(soi.getPartNumber(), soi.getPartType()), false);
		if (pt != null) {
			r.setOnHandQty(pt.getOnhand());
			r.setOnOrderQty(pt.getOnOrderQty());
			r.setOnDemandQty(pt.getOnDemandQty());
		}
		return r;
	}

	/**
	 * The item is joined to its order in the where clause, so fragments added after it start with
	 * " and".
	 */
	private static final String SOI_SO = " from SalesOrderItem soi, SalesOrder so where soi.pk.salesOrderNumber = so.salesOrderNumber";

	private List<SalesOrderItemListResult> soiList(String where, HashMap map, int firstIndex, int maxLength) throws DBAccessException {
		// Each row is an array of item then order, in the select order; newest order numbers first
		// and items in ascending order within an order.
		List list = query("select soi, so" + SOI_SO + where + " order by soi.pk.salesOrderNumber desc, soi.pk.salesOrderItemNumber", map, firstIndex, maxLength);
		List<SalesOrderItemListResult> result = new ArrayList<SalesOrderItemListResult>();
		for (Iterator it = list.iterator(); it.hasNext();) {
			Object[] row = (Object[]) it.next();
			result.add(toItemResult((SalesOrderItem) row[0], (SalesOrder) row[1]));
		}
		return result;
	}

	private int soiCount(String where, HashMap map) throws DBAccessException {
		// Counts item rows, not orders, with the same join as the list.
		return getCount("select count(*)" + SOI_SO + where, map);
	}

	private static String partWhere(PartPK partPk, HashMap map) {
		// The part number always has to match exactly, so partPk must be non-null.
		String hql = " and soi.partNumber = :PN";
		map.put("PN", partPk.getPartNumber());
		// The part type filter is added only when BB2Util.isNotAllString accepts the type;
		// otherwise every type of that number matches.
		if (BB2Util.isNotAllString(partPk.getPartType())) {
			hql += " and soi.partType = :PA";
			map.put("PA", partPk.getPartType());
		}
		return hql;
	}

	public Collection<SalesOrderItemListResult> findAllOpenSoItemsByAddressId(String customerId, int firstIndex, int maxLength) throws DBAccessException {
		HashMap map = new HashMap();
		map.put("ID", customerId);
		// Only the customer's open items, as OPEN_SOI defines them.
		return soiList(" and so.customerId = :ID and" + OPEN_SOI, map, firstIndex, maxLength);
	}

	public int getAllOpenSoItemsCountByAddressId(String customerId) throws DBAccessException {
		HashMap map = new HashMap();
		map.put("ID", customerId);
		return soiCount(" and so.customerId = :ID and" + OPEN_SOI, map);
	}

	/**
	 * Reviewed open items of orders not on hold, of the part source given, due in the range.
	 */
	public Collection<SalesOrderItemListResult> findAllSOItemsCanShip(String partFrom, Date fromDate, Date toDate, int firstIndex, int maxLength) throws DBAccessException {
		HashMap map = new HashMap();
		return soiList(canShipWhere(partFrom, fromDate, toDate, map), map, firstIndex, maxLength);
	}

	public int getAllSOItemsCanShipCount(String partFrom, Date fromDate, Date toDate) throws DBAccessException {
		HashMap map = new HashMap();
		return soiCount(canShipWhere(partFrom, fromDate, toDate, map), map);
	}

	private static String canShipWhere(String partFrom, Date fromDate, Date toDate, HashMap map) {
		// Unlike OPEN_SOI, the item and the order must both be exactly OPEN, and an order on hold
		// is excluded.
		String hql = " and soi.status = 'OPEN' and so.status = 'OPEN' and so.hold = false";
		if (has(partFrom)) {
			hql += " and soi.partFrom = :FROM";
			map.put("FROM", partFrom.trim());
		}
		return hql + dateRange("soi.deliveryDate", fromDate, toDate, map);
	}

	public Collection<SalesOrderItemListResult> findOpenSaleOrderItemByPartPk(PartPK partPk, int firstIndex, int maxLength) throws DBAccessException {
		HashMap map = new HashMap();
		// Part filter plus the open-item rule; findSalesOrderItemByPartPk uses the part filter
		// alone and so lists every status.
		return soiList(partWhere(partPk, map) + " and" + OPEN_SOI, map, firstIndex, maxLength);
	}

	public int getOpenSaleOrderItemByPartPkCount(PartPK partPk) throws DBAccessException {
		HashMap map = new HashMap();
		return soiCount(partWhere(partPk, map) + " and" + OPEN_SOI, map);
	}

	public Collection<SalesOrderItemListResult> findSalesOrderItemByPartPk(PartPK partPk, int firstIndex, int maxLength) throws DBAccessException {
		HashMap map = new HashMap();
		return soiList(partWhere(partPk, map), map, firstIndex, maxLength);
	}

	public int getSalesOrderItemByPartPkCount(PartPK partPk) throws DBAccessException {
		HashMap map = new HashMap();
		return soiCount(partWhere(partPk, map), map);
	}

	/**
	 * Items whose part has a bill (its sales BOM) with the part number among its items; with
	 * partList only the saleable items of the bill count, as in the sales part list.
	 */
	private static String bomWhere(String partNumber, boolean partList, HashMap map) {
		// A bill item qualifies when its bill number and type are the listed item's part and its
		// own part number is the one searched for; with partList a Part row for that component is
		// joined as well.
		String hql = " and exists (select bn.pk.billItemNumber from BillItem bn" + (partList ? ", Part ps" : "")
				+ " where bn.pk.billNumber = soi.partNumber and bn.pk.billType = soi.partType and bn.partNumber = :PN";
		if (partList) {
			// A null saleable fails this test too, since SQL comparisons with null are not true.
			hql += " and ps.pk.partNumber = bn.partNumber and ps.pk.partType = bn.partType and ps.saleable != ''";
		}
		// A null part number is bound as "", which matches only components stored with an empty
		// number.
		map.put("PN", partNumber == null ? "" : partNumber.trim());
		return hql + ")";
	}

	public Collection<SalesOrderItemListResult> findSalesOrderBomItemsByPartNumber(String partNumber, int firstIndex, int maxLength) throws DBAccessException {
		HashMap map = new HashMap();
		// Every item whose part's bill contains the part number, whether the component is saleable
		// or not.
		return soiList(bomWhere(partNumber, false, map), map, firstIndex, maxLength);
	}

	public int getSalesOrderBomItemsCountByPartNumber(String partNumber) throws DBAccessException {
		HashMap map = new HashMap();
		return soiCount(bomWhere(partNumber, false, map), map);
	}

	public Collection<SalesOrderItemListResult> findSalesOrderPartListItemsByPartNumber(String partNumber, int firstIndex, int maxLength) throws DBAccessException {
		HashMap map = new HashMap();
		// Same search, restricted to saleable components.
		return soiList(bomWhere(partNumber, true, map), map, firstIndex, maxLength);
	}

	public int getSalesOrderPartListItemsCountByPartNumber(String partNumber) throws DBAccessException {
		HashMap map = new HashMap();
		return soiCount(bomWhere(partNumber, true, map), map);
	}

	/**
	 * The date property that dateColumn names: "SO DATE" the order date, "ARRIVAL DATE" the
	 * arrival, "ORIGINAL SHIP DATE" the first promised date, otherwise the ship (delivery) date.
	 */
	private static String soDateProperty(String dateColumn) {
		String column = dateColumn == null ? "" : dateColumn.toUpperCase();
		// The tests run in this order, so any name holding "SO" or "ORDER" picks the order date
		// first; "ORIGINAL SHIP DATE" holds neither and reaches the ORIGINAL test, and null or any
		// other text gives the delivery date.
		if (column.indexOf("SO") >= 0 || column.indexOf("ORDER") >= 0) {
			return "so.salesOrderDate";
		}
		if (column.indexOf("ARRIV") >= 0) {
			return "soi.arriveDate";
		}
		if (column.indexOf("ORIGINAL") >= 0) {
			return "soi.original";
		}
		return "soi.deliveryDate";
	}

	/**
	 * The general item search. includeCustomerIds and excludeCustomerIds are comma separated;
	 * status "ALL" or empty takes every status; moreParameters, when given, limits the part types
	 * to its keys.
	 */
	private String itemsWhere(String partNumberLike, String partType, String customerId, String includeCustomerIds,
			String excludeCustomerIds, String salesMan, String status, String productCode, String commodityCode,
			String projectName, String dateColumn, Date fromDate, Date toDate, String currency, String salesCodeID,
			String accountNumber, String companyUnitId, boolean isHold, String state, String incotermPort, Map moreParameters,
			HashMap map) {
		String hql = "";
		// Part number, customer, salesman, codes, project, account, state and port are starts-with
		// matches built by like; part type, currency, sales code and unit are exact.
		if (BB2Util.isNotEmptyString(partNumberLike)) {
			hql += " and soi.partNumber like :PN";
			map.put("PN", like(partNumberLike));
		}
		if (has(partType)) {
			hql += " and soi.partType = :PA";
			map.put("PA", partType.trim());
		}
		if (BB2Util.isNotEmptyString(customerId)) {
			hql += " and so.customerId like :CUSTOMER";
			map.put("CUSTOMER", like(customerId));
		}
		// Include and exclude lists are exact ids; ids is called again to bind the list, each call
		// building a fresh one.
		if (!ids(includeCustomerIds).isEmpty()) {
			hql += " and so.customerId in (:INCLUDE)";
			map.put("INCLUDE", ids(includeCustomerIds));
		}
		if (!ids(excludeCustomerIds).isEmpty()) {
			hql += " and so.customerId not in (:EXCLUDE)";
			map.put("EXCLUDE", ids(excludeCustomerIds));
		}
		if (BB2Util.isNotEmptyString(salesMan)) {
			hql += " and so.salesman like :SALESMAN";
			map.put("SALESMAN", like(salesMan));
		}
		if (has(status)) {
			// "OPEN" in any case expands to OPEN_SOI, every status but closed and cancelled; any
			// other status must match the item's status exactly.
			if ("OPEN".equalsIgnoreCase(status.trim())) {
				hql += " and" + OPEN_SOI;
			} else {
				hql += " and soi.status = :STATUS";
				map.put("STATUS", status.trim());
			}
		}
		if (BB2Util.isNotEmptyString(productCode)) {
			hql += " and soi.productCode like :PCODE";
			map.put("PCODE", like(productCode));
		}
		if (BB2Util.isNotEmptyString(commodityCode)) {
			hql += " and soi.commodityCode like :CCODE";
			map.put("CCODE", like(commodityCode));
		}
		if (BB2Util.isNotEmptyString(projectName)) {
			hql += " and so.projectName like :PROJECT";
			map.put("PROJECT", like(projectName));
		}
		// The date property is chosen by soDateProperty; without dates dateRange adds nothing.
		hql += dateRange(soDateProperty(dateColumn), fromDate, toDate, map);
		if (has(currency)) {
			hql += " and so.currency = :CURRENCY";
			map.put("CURRENCY", currency.trim());
		}
		if (BB2Util.isNotEmptyString(salesCodeID)) {
			hql += " and so.salesCodeId = :SALESCODE";
			map.put("SALESCODE", salesCodeID.trim());
		}
		if (BB2Util.isNotEmptyString(accountNumber)) {
			hql += " and so.creditAccount like :ACC";
			map.put("ACC", like(accountNumber));
		}
		// A company unit id of "0" means every unit.
		if (BB2Util.isNotEmptyString(companyUnitId) && !companyUnitId.trim().equals("0")) {
			hql += " and so.companyUnitId = :UNIT";
			map.put("UNIT", companyUnitId.trim());
		}
		// With isHold false no hold filter is added, so held orders are not excluded.
		if (isHold) {
			hql += " and so.hold = true";
		}
		if (BB2Util.isNotEmptyString(state)) {
			// The state is reached through the order's ship-to address info.
			hql += " and so.shipToAddressInfo.state like :STATE";
			map.put("STATE", like(state));
		}
		if (BB2Util.isNotEmptyString(incotermPort)) {
			hql += " and so.incotermPlacePort like :PORT";
			map.put("PORT", like(incotermPort));
		}
		if (moreParameters != null && !moreParameters.isEmpty()) {
			hql += " and soi.partType in (:PTYPES)";
			// Only the keys of moreParameters are used, as a list of part types; its values are
			// ignored.
			map.put("PTYPES", new ArrayList(moreParameters.keySet()));
		}
		return hql;
	}

	public Collection<SalesOrderItemListResult> findSalesOrderItemsByDate(String partNumberLike, String partType, String customerId,
			String includeCustomerIds, String excludeCustomerIds, String salesMan, String status, String productCode,
			String commodityCode, String projectName, String dateColumn, Date fromDate, Date toDate, String currency,
			String salesCodeID, String accountNumber, String companyUnitId, boolean isHold, String state, String incotermPort,
			Map moreParameters, int firstIndex, int maxLength) throws DBAccessException {
		HashMap map = new HashMap();
		// itemsWhere fills map while building the fragment, and the filled map is passed to
		// soiList with it.
		return soiList(itemsWhere(partNumberLike, partType, customerId, includeCustomerIds, excludeCustomerIds, salesMan, status,
				productCode, commodityCode, projectName, dateColumn, fromDate, toDate, currency, salesCodeID, accountNumber,
				companyUnitId, isHold, state, incotermPort, moreParameters, map), map, firstIndex, maxLength);
	}

	public int getSalesOrderItemsCountByDate(String partNumberLike, String partType, String customerId,
			String includeCustomerIds, String excludeCustomerIds, String salesMan, String status, String productCode,
			String commodityCode, String projectName, String dateColumn, Date fromDate, Date toDate, String currency,
			String salesCodeID, String accountNumber, String companyUnitId, boolean isHold, String state, String incotermPort,
			Map moreParameters) throws DBAccessException {
		HashMap map = new HashMap();
		// Same arguments and builder as findSalesOrderItemsByDate, so the count matches its pages.
		return soiCount(itemsWhere(partNumberLike, partType, customerId, includeCustomerIds, excludeCustomerIds, salesMan, status,
				productCode, commodityCode, projectName, dateColumn, fromDate, toDate, currency, salesCodeID, accountNumber,
				companyUnitId, isHold, state, incotermPort, moreParameters, map), map);
	}

	// ---------------------------------------------------------------- review (control) and instruction lists

	public List<SalesOrderReviewVO> findAllSalesOrderControls(int firstIndex, int maxLength) throws DBAccessException {
		// Ordered by employee id and paged by firstIndex and maxLength.
		return PVFactory.getInstance().getVOList(query("from SalesOrderReview order by employeeId", firstIndex, maxLength));
	}

	public int getAllSalesOrderControlsCount() throws DBAccessException {
		// Counts every review row by its entity name.
		return getObjectCount("SalesOrderReview");
	}

	public void deleteSalesOrderControl(String employeeId) throws DBAccessException {
		HashMap map = new HashMap();
		map.put("ID", employeeId);
		// A bulk delete removes every review row of that employee id.
		delete("delete from SalesOrderReview where employeeId = :ID", map);
	}

	public List<CustomerInstructionVO> findAllCustomerInstruction(int firstIndex, int maxLength) throws DBAccessException {
		// Ordered by the instruction text and paged.
		return PVFactory.getInstance().getVOList(query("from CustomerInstruction order by describe", firstIndex, maxLength));
	}

	public int getAllCustomerInstructionCount() throws DBAccessException {
		return getObjectCount("CustomerInstruction");
	}

	/**
	 * Instructions whose name or remark contains the text.
	 */
	public List<CustomerInstructionVO> findCustomerInstructions(String text, int firstIndex, int maxLength) throws DBAccessException {
		HashMap map = new HashMap();
		// A contains pattern: the text is trimmed and wrapped in %, and null becomes "%%", which
		// matches any non-null value.
		map.put("TEXT", "%" + (text == null ? "" : text.trim()) + "%");
		// The one TEXT parameter serves both the text and the remark test.
		return PVFactory.getInstance().getVOList(query("from CustomerInstruction where describe like :TEXT or remark like :TEXT order by describe",
				map, firstIndex, maxLength));
	}

	public int getCustomerInstructionsCount(String text) throws DBAccessException {
		HashMap map = new HashMap();
		map.put("TEXT", "%" + (text == null ? "" : text.trim()) + "%");
		// Same pattern and filter as findCustomerInstructions, so the count matches its pages.
		return getCount("select count(*) from CustomerInstruction where describe like :TEXT or remark like :TEXT", map);
	}

	public CustomerInstructionVO getCustomerInstructionById(Integer instructid) throws DBAccessException {
		// Looks an instruction up by its numeric id.
		return (CustomerInstructionVO) findByPk(CustomerInstruction.class, instructid);
	}

	public void deleteCustomerInstruction(CustomerInstructionVO vo) throws DBAccessException {
		// Only the id of the VO is used for the delete.
		deletePO(CustomerInstruction.class, vo.getInstructid());
	}

	// ---------------------------------------------------------------- order checks

	private static final String OPEN_SO = " and so.status not in ('CLOSED', 'CANCELLED')";

	public Collection<SalesOrderListResult> findSalesOrdersByCustomerPo(String customerPoLike, int firstIndex, int maxLength) throws DBAccessException {
		HashMap map = new HashMap();
		// A starts-with match on the customer PO of orders of any status; null matches every
		// order.
		map.put("PO", like(customerPoLike == null ? "" : customerPoLike));
		return soList(" and so.customerPo like :PO", map, firstIndex, maxLength);
	}

	public int getSalesOrdersCountByCustomerPo(String customerPoLike) throws DBAccessException {
		HashMap map = new HashMap();
		map.put("PO", like(customerPoLike == null ? "" : customerPoLike));
		return soCount(" and so.customerPo like :PO", map);
	}

	/**
	 * Open orders whose customer PO is null or empty.
	 */
	private static final String NO_CUSTOMER_PO = OPEN_SO + " and (so.customerPo is null or so.customerPo = '')";

	public Collection<SalesOrderListResult> findOpenSalesOrdersWithoutCustomerPo(int firstIndex, int maxLength) throws DBAccessException {
		// These checks bind no parameters, so an empty map is passed.
		return soList(NO_CUSTOMER_PO, new HashMap(), firstIndex, maxLength);
	}

	public int getOpenSalesOrdersWithoutCustomerPoCount() throws DBAccessException {
		return soCount(NO_CUSTOMER_PO, new HashMap());
	}

	/**
	 * Open orders whose customer PO another order of the same customer has too.
	 */
	private static final String DUPLICATE_CUSTOMER_PO = OPEN_SO + " and so.customerPo is not null and so.customerPo <> ''"
			+ " and exists (select so2.salesOrderNumber from SalesOrder so2 where so2.customerId = so.customerId"
			+ " and so2.customerPo = so.customerPo and so2.salesOrderNumber <> so.salesOrderNumber and so2.status <> 'CANCELLED')";

	/**
	 * Another order of the same customer with the same PO is enough, as long as it is not
	 * cancelled, even if it is closed; when both orders of a pair are open, both are listed.
	 */
	public Collection<SalesOrderListResult> findOpenSalesOrdersWithDuplicateCustomerPo(int firstIndex, int maxLength) throws DBAccessException {
		return soList(DUPLICATE_CUSTOMER_PO, new HashMap(), firstIndex, maxLength);
	}

	public int getOpenSalesOrdersWithDuplicateCustomerPoCount() throws DBAccessException {
		return soCount(DUPLICATE_CUSTOMER_PO, new HashMap());
	}

	private static String customerShipViaWhere(String customerId, String shipVia, HashMap map) {
		// Always limited to open orders; the customer id is trimmed and exact, and the ship-via
		// filter follows the has rule, so "ALL" means any.
		String hql = OPEN_SO;
		if (BB2Util.isNotEmptyString(customerId)) {
			hql += " and so.customerId = :CUSTOMER";
			map.put("CUSTOMER", customerId.trim());
		}
		if (has(shipVia)) {
			hql += " and so.shipVia = :SHIPVIA";
			map.put("SHIPVIA", shipVia.trim());
		}
		return hql;
	}

	public Collection<SalesOrderListResult> findOpenSalesOrdersByCustomerAndShipVia(String customerId, String shipVia, int firstIndex,
			int maxLength) throws DBAccessException {
		HashMap map = new HashMap();
		return soList(customerShipViaWhere(customerId, shipVia, map), map, firstIndex, maxLength);
	}

	public int getOpenSalesOrdersCountByCustomerAndShipVia(String customerId, String shipVia) throws DBAccessException {
		HashMap map = new HashMap();
		return soCount(customerShipViaWhere(customerId, shipVia, map), map);
	}

	/**
	 * Cancelled orders with no item rows at all, of any status.
	 */
	private static final String CANCELLED_WITHOUT_ITEM = " and so.status = 'CANCELLED'"
			+ " and not exists (select soi.pk from SalesOrderItem soi where soi.pk.salesOrderNumber = so.salesOrderNumber)";

	public Collection<SalesOrderListResult> findCancelledSalesOrdersWithoutItem(int firstIndex, int maxLength) throws DBAccessException {
		return soList(CANCELLED_WITHOUT_ITEM, new HashMap(), firstIndex, maxLength);
	}

	public int getCancelledSalesOrdersWithoutItemCount() throws DBAccessException {
		return soCount(CANCELLED_WITHOUT_ITEM, new HashMap());
	}

	/**
	 * Open items whose unit price is null or zero.
	 */
	private static final String NO_PRICE = " and" + OPEN_SOI + " and (soi.pricePerUnit is null or soi.pricePerUnit = 0)";

	public Collection<SalesOrderItemListResult> findOpenSalesOrderItemsWithoutPrice(int firstIndex, int maxLength) throws DBAccessException {
		return soiList(NO_PRICE, new HashMap(), firstIndex, maxLength);
	}

	public int getOpenSalesOrderItemsWithoutPriceCount() throws DBAccessException {
		return soiCount(NO_PRICE, new HashMap());
	}
}
