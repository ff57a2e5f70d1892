/*
 * Data access for purchase orders. Condition helpers (startWith, dateRange, dateProperty and the
 * many *Where builders) each return an HQL fragment beginning with " and" and put the named
 * parameters it references into the caller's HashMap. This lets each list method and its count
 * method share one condition and differ only in the select. poList, poiList, openDueList and
 * itemTotals turn a condition into order rows, item rows, open-due rows or per-currency totals,
 * the item ones over the join in PO_POI. countAccount derives item amounts from quantity, cost,
 * discount and tax and rolls them up to the order. Further groups handle approvals, documents,
 * part boilerplates, a per-user mpn_part table written through SQL, and on-time and purchasing
 * reports.
 */
package bb.access.dao;

import bb.access.po.CustomerVendorAddress;
import bb.access.po.PO;
import bb.access.po.PVFactory;
import bb.access.po.PartInventory;
import bb.access.po.PartVendor;
import bb.access.po.PurchaseOrder;
import bb.access.po.PurchaseOrderDocument;
import bb.access.po.PurchaseOrderItem;
import bb.access.po.PurchaseOrderItemManufacturer;
import bb.access.po.ToolVendor;
import bb.common.BB2Part;
import bb.common.BB2Util;
import bb.common.DBAccessException;
import bb.common.IncomeByMonthChartResult;
import bb.common.InventoryListResult;
import bb.common.Money;
import bb.common.OrderDemandForReceiverResult;
import bb.common.POItemByRefDoc1ListResult;
import bb.common.POStatisticsResult;
import bb.common.PartBasicInfo;
import bb.common.PartBoilerplateListResult;
import bb.common.PartBoilerplateVO;
import bb.common.PartDueAddressListResult;
import bb.common.PartDwfAgent;
import bb.common.PartPK;
import bb.common.PartRequiredReportDetailListResult;
import bb.common.PartTraceableInfoResult;
import bb.common.PfReceiverVO;
import bb.common.PurchaseOrderApprovalVO;
import bb.common.PurchaseOrderBoilerplateVO;
import bb.common.PurchaseOrderCheckListResult;
import bb.common.PurchaseOrderContractResult;
import bb.common.PurchaseOrderDocumentVO;
import bb.common.PurchaseOrderItemListResult;
import bb.common.PurchaseOrderItemPK;
import bb.common.PurchaseOrderItemVO;
import bb.common.PurchaseOrderListResult;
import bb.common.PurchaseOrderOnTimeItemResult;
import bb.common.PurchaseOrderOnTimeResult;
import bb.common.PurchaseOrderOpenDueListResult;
import bb.common.PurchaseOrderVO;
import bb.common.TotalAmountInPOByRefDoc;
import bb.common.TotalByDateResult;
import bb.common.VendorTotalAmountInPO;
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
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

/**
 * Purchase orders and their items, approvals, documents, boilerplates, the MPN import table and
 * the purchasing lists and totals.
 */
public class PurchaseOrderDao extends BaseDao {

	/** HQL condition of an order that is neither closed nor cancelled. */
	private static final String OPEN_PO = " po.status not in ('CLOSED', 'CANCELLED')";

	/** HQL condition of an item that is neither closed nor cancelled. */
	private static final String OPEN_POI = " poi.status not in ('CLOSED', 'CANCELLED')";

	/**
	 * Joins items to their orders under aliases poi and po. It already contains a where, so every
	 * condition appended after it must begin with " and".
	 */
	private static final String PO_POI = "from PurchaseOrderItem poi, PurchaseOrder po where poi.pk.purchaseOrderNumber = po.purchaseOrderNumber";

	public PurchaseOrderDao(BB2Account account) {
		super(account);
	}

	// ---------------------------------------------------------------- helpers

	private static String like(String value) {
		// Prefix pattern: "  P10 " becomes "P10%". It throws on null, so callers pass an empty
		// string instead, and "%" matches everything.
		return value.trim() + "%";
	}

	private static boolean has(String value) {
		// False for values BB2Util treats as empty and for "ALL" in any case, so a filter value of
		// ALL means no filter.
		return BB2Util.isNotEmptyString(value) && !value.trim().equalsIgnoreCase("ALL");
	}

	private static BigDecimal nz(BigDecimal value) {
		return value == null ? BigDecimal.ZERO : value;
	}

	private String startWith(String startWith, HashMap map) {
		// Returns an empty condition and leaves the map untouched when no prefix is given, so
		// START is bound only when the query references it.
		if (!has(startWith)) {
			return "";
		}
		map.put("START", like(startWith));
		return " and po.purchaseOrderNumber like :START";
	}

	/**
	 * The date property that dateType names: "DUE DATE" or "SHIP DATE" the item's required date,
	 * "ARRIVE DATE" or "ARRIVAL DATE" its arrival, otherwise the order date.
	 */
	private static String dateProperty(String dateType) {
		// Matching is by substring on the upper-cased type: "Due Date", "Required", "Delivery" and
		// "Ship Date" all give dateRequired, "Arrival Date" gives arriveDate, and null or anything
		// else gives poDate. The due test runs first, so a type containing both words resolves to
		// dateRequired.
		if (dateType != null && (dateType.toUpperCase().indexOf("DUE") >= 0 || dateType.toUpperCase().indexOf("REQUIRED") >= 0
				|| dateType.toUpperCase().indexOf("DELIVERY") >= 0 || dateType.toUpperCase().indexOf("SHIP") >= 0)) {
			return "poi.dateRequired";
		}
		if (dateType != null && dateType.toUpperCase().indexOf("ARRIV") >= 0) {
			return "poi.arriveDate";
		}
		return "po.poDate";
	}

	private static String dateRange(String property, Date fromDate, Date toDate, HashMap map) {
		String hql = "";
		// Each bound is optional and uses the fixed names FDATE and TDATE, so one condition string
		// can carry only one date range.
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

	private String vendorName(CustomerVendorAddress address, String vendorId) throws DBAccessException {
		// Empty string when the address is null.
		return address == null ? "" : address.getName();
	}

	private CustomerVendorAddress getAddress(String id) throws DBAccessException {
		// A blank id returns null without querying.
		if (!BB2Util.isNotEmptyString(id)) {
			return null;
		}
		return (CustomerVendorAddress) findPoByPk(CustomerVendorAddress.class, id, false);
	}

	private PurchaseOrderListResult toListResult(PurchaseOrder po) throws DBAccessException {
		PurchaseOrderListResult r = new PurchaseOrderListResult();
		r.setPoNumber(po.getPurchaseOrderNumber());
		r.setPoDate(po.getPoDate());
		r.setVendorId(po.getVendorId());
		r.setChangeOrder(po.getChangeOrder());
		// The joined vendor address is used when the order carries one; otherwise the name is
		// looked up by vendor id, and an unknown vendor gives an empty name.
		r.setVendorName(po.getVendorAddressInfo() != null ? po.getVendorAddressInfo().getName() : vendorName(getAddress(po.getVendorId()), po.getVendorId()));
		r.setBuyerName(po.getBuyer());
		r.setProject(po.getProjectName());
		r.setComments(po.getPurchaseOrderComments());
		r.setPoStatus(po.getStatus());
		r.setRequester(po.getRequester());
		r.setVendorSO(po.getVendorSalesOrder());
		r.setPrivateNotes(po.getPurchaseOrderPrivateNotes());
		r.setAcknowledgeDate(po.getAcknowledgeDate());
		r.setRelatedDoc(po.getRelatedDoc());
		r.setApPrepay(po.getApPrepay());
		r.setApPrepayGl(po.getApPrepayGl());
		return r;
	}

	/**
	 * Orders matching the condition (on alias po), as list rows.
	 */
	private List<PurchaseOrderListResult> poList(String where, HashMap map, int firstIndex, int maxLength) throws DBAccessException {
		// The left join keeps orders that have no vendor address. where must be empty or begin
		// with " and" because it follows "where 1=1"; firstIndex and maxLength page the result.
		List list = query("select po from PurchaseOrder po left join po.vendorAddressInfo ab where 1=1" + where, map, firstIndex, maxLength);
		List<PurchaseOrderListResult> result = new ArrayList<PurchaseOrderListResult>();
		for (Iterator it = list.iterator(); it.hasNext();) {
			result.add(toListResult((PurchaseOrder) it.next()));
		}
		return result;
	}

	private int poCount(String where, HashMap map) throws DBAccessException {
		// Counts with the same condition as poList but without the join, so a condition shared by
		// both may use only alias po.
		return getCount("select count(*) from PurchaseOrder po where 1=1" + where, map);
	}

	private PurchaseOrderItemListResult fillItemResult(PurchaseOrderItemListResult r, PurchaseOrderItem poi, PurchaseOrder po) {
		r.setPoNumber(poi.getPk().getPurchaseOrderNumber());
		r.setPoItemNumber(poi.getPk().getPurchaseOrderItemNumber());
		// BB2Part carries the part source as well, so items for the same number from inventory and
		// from the tool room stay apart.
		r.setPartPk(new BB2Part(poi.getPartNumber(), poi.getPartType(), poi.getPartFrom()));
		r.setItemDescription(poi.getDescription());
		r.setOrderQty(poi.getQuantityOrdered());
		r.setReceivedQty(poi.getQuantityReceived());
		r.setCostPerUnit(poi.getCostPerUnit());
		r.setItemTotalTax(poi.getItemTotalTax());
		r.setDiscount(poi.getDiscount());
		r.setExtendPrice(poi.getApTotal());
		r.setVendorId(po.getVendorId());
		r.setDeleveryDate(poi.getDateRequired());
		r.setArriveDate(poi.getArriveDate());
		r.setDelayDays(new Integer(poi.getDelayDays()));
		r.setPoItemStatus(poi.getStatus());
		r.setPoDate(po.getPoDate());
		r.setUnit(poi.getUnit());
		r.setBuyer(po.getBuyer());
		r.setProject(po.getProjectName());
		r.setRequester(po.getRequester());
		r.setApOpen(poi.getApOpen());
		r.setApReceived(poi.getApReceived());
		r.setShipto(po.getShipToId());
		r.setCurrency(po.getCurrency());
		r.setRelatedDoc(po.getRelatedDoc());
		r.setAccountNumber(po.getDebitAccount());
		r.setCompanyUnitId(po.getCompanyUnitId());
		r.setProductCode(poi.getProductCode());
		r.setSitQty(poi.getSitQty());
		r.setRefDocOnes(poi.getRefDocOnes());
		r.setRefDocTwoes(poi.getRefDocTwoes());
		r.setOriginalDate(poi.getOriginal());
		r.setExchange(po.getExchange());
		r.setShipVia(poi.getShipVia());
		r.setLastReceiveDate(poi.getActual());
		return r;
	}

	/**
	 * Items matching the condition (on aliases poi and po), as list rows.
	 */
	private List<PurchaseOrderItemListResult> poiList(String where, HashMap map, int firstIndex, int maxLength) throws DBAccessException {
		// Each row is Object[]{item, order}, and the condition may use aliases poi and po.
		List list = query("select poi, po " + PO_POI + where, map, firstIndex, maxLength);
		List<PurchaseOrderItemListResult> result = new ArrayList<PurchaseOrderItemListResult>();
		for (Iterator it = list.iterator(); it.hasNext();) {
			Object[] row = (Object[]) it.next();
			result.add(fillItemResult(new PurchaseOrderItemListResult(), (PurchaseOrderItem) row[0], (PurchaseOrder) row[1]));
		}
		return result;
	}

	private int poiCount(String where, HashMap map) throws DBAccessException {
		// Uses the same join and condition as poiList, so list and count agree for any condition.
		return getCount("select count(*) " + PO_POI + where, map);
	}

	private List<PurchaseOrderOpenDueListResult> openDueList(String where, HashMap map, int firstIndex, int maxLength) throws DBAccessException {
		List list = query("select poi, po " + PO_POI + where, map, firstIndex, maxLength);
		List<PurchaseOrderOpenDueListResult> result = new ArrayList<PurchaseOrderOpenDueListResult>();
		for (Iterator it = list.iterator(); it.hasNext();) {
			Object[] row = (Object[]) it.next();
			PurchaseOrderItem poi = (PurchaseOrderItem) row[0];
			PurchaseOrder po = (PurchaseOrder) row[1];
			PurchaseOrderOpenDueListResult r = new PurchaseOrderOpenDueListResult();
			r.setPoNumber(po.getPurchaseOrderNumber());
			r.setPoItemNumber(poi.getPk().getPurchaseOrderItemNumber());
			r.setVendorId(po.getVendorId());
			r.setShippingStatus(poi.getShippingStatus());
			r.setShipVia(poi.getShipVia());
			r.setBuyer(po.getBuyer());
			r.setPoItemDescription(poi.getDescription());
			r.setPoDate(po.getPoDate());
			r.setDueDate(poi.getDateRequired());
			r.setDeleveryDate(poi.getArriveDate());
			r.setDelayDays(poi.getDelayDays());
			r.setPoQty(poi.getQuantityOrdered());
			r.setQuantityReceived(poi.getQuantityReceived());
			r.setPartPk(new BB2Part(poi.getPartNumber(), poi.getPartType(), poi.getPartFrom()));
			r.setRelatedDoc(po.getRelatedDoc());
			r.setRefDocOnes(poi.getRefDocOnes());
			r.setRefDocTwoes(poi.getRefDocTwoes());
			r.setCostPerUnit(poi.getCostPerUnit());
			// Each row triggers a PartInventory lookup that adds onhand, on order, on demand and
			// yearly usage. Items whose part has no inventory record leave those fields unset.
			PartInventory pt = (PartInventory) findPoByPk(PartInventory.class, new PartPK(poi.getPartNumber(), poi.getPartType()), false);
			if (pt != null) {
				r.setOnhandQty(pt.getOnhand());
				r.setOnOrderQty(pt.getOnOrderQty());
				r.setOnDemandQty(pt.getOnDemandQty());
				r.setYearUsage(pt.getYearUsage());
			}
			result.add(r);
		}
		return result;
	}

	/**
	 * Totals of the items matching the condition, one row per currency.
	 */
	private Collection<TotalByDateResult> itemTotals(String where, HashMap map) throws DBAccessException {
		// Sums over the same join and condition as poiList, grouped by order currency, so amounts
		// in different currencies are never added together. Null sums become zero.
		List list = queryWithOutOrderBy("select po.currency, sum(poi.itemSubTotal), sum(poi.apReceived), sum(poi.apOpen), "
				+ " sum(poi.itemTotalTax), sum(poi.itemTotalDiscount), sum(poi.apTotal) " + PO_POI + where
				+ " group by po.currency", map);
		List<TotalByDateResult> result = new ArrayList<TotalByDateResult>();
		for (Iterator it = list.iterator(); it.hasNext();) {
			Object[] row = (Object[]) it.next();
			TotalByDateResult r = new TotalByDateResult();
			r.setCurrency((String) row[0]);
			r.setSubTotal(nz((BigDecimal) row[1]));
			r.setTotalRecOrShip(nz((BigDecimal) row[2]));
			r.setTotalOpen(nz((BigDecimal) row[3]));
			r.setTotalTax(nz((BigDecimal) row[4]));
			r.setTotalDiscount(nz((BigDecimal) row[5]));
			r.setGrandTotal(nz((BigDecimal) row[6]));
			result.add(r);
		}
		return result;
	}

	// ---------------------------------------------------------------- purchase order

	public PurchaseOrderVO addPurchaseOrder(PurchaseOrderVO vo) throws DBAccessException {
		// The object add returns is converted back, so the caller gets a value object built from
		// the stored order.
		PurchaseOrder po = (PurchaseOrder) PVFactory.getInstance().getPO(vo);
		po = (PurchaseOrder) add(po, po.getPurchaseOrderNumber());
		return (PurchaseOrderVO) PVFactory.getInstance().getVO(po);
	}

	public void addPurchaseOrderPo(PurchaseOrder po) throws DBAccessException {
		// Adds the persistent order directly, keyed by its order number, with no value-object
		// conversion.
		add(po, po.getPurchaseOrderNumber());
	}

	public void updatePurchaseOrder(PurchaseOrderVO vo) throws DBAccessException {
		// PVFactory builds the persistent order from the value object before the update.
		update(PVFactory.getInstance().getPO(vo));
	}

	public void updatePurchaseOrder(PurchaseOrder po) throws DBAccessException {
		update(po);
	}

	public void deletePurchaseOrder(PurchaseOrderVO vo) throws DBAccessException {
		// The order's items and their manufacturer rows are deleted before the order itself.
		deletePurchaseOrderItems(vo.getPurchaseOrderNumber());
		deletePO(PurchaseOrder.class, vo.getPurchaseOrderNumber());
	}

	public PurchaseOrder getPurchaseOrderPoByPoNumber(String poNumber) throws DBAccessException {
		return (PurchaseOrder) findPoByPk(PurchaseOrder.class, poNumber);
	}

	public PurchaseOrderVO getPurchaseOrderByPoNumber(String poNumber) throws DBAccessException {
		return (PurchaseOrderVO) findByPk(PurchaseOrder.class, poNumber);
	}

	public boolean isPurchaseOrderExistent(String poNumber) throws DBAccessException {
		HashMap map = new HashMap();
		map.put("PO", poNumber);
		return isExist("select count(*) from PurchaseOrder where purchaseOrderNumber = :PO", map);
	}

	public String getPurchaseOrderStatus(String poNumber) throws DBAccessException {
		HashMap map = new HashMap();
		map.put("PO", poNumber);
		// Reads only the status column, and null when the order does not exist.
		return (String) queryObject("select status from PurchaseOrder where purchaseOrderNumber = :PO", map);
	}

	public void setPurchaseOrderLastChangeUser(String poNumber, String userName) throws DBAccessException {
		HashMap map = new HashMap();
		map.put("PO", poNumber);
		map.put("USER", userName);
		map.put("DATE", new Date());
		// Stamps the user and the current time through a bulk update, without loading the order.
		updateByHql("update PurchaseOrder set lastChangeUser = :USER, lastChangeDate = :DATE where purchaseOrderNumber = :PO", map);
	}

	/**
	 * Closes the order when none of its items is still open.
	 */
	public void closePurchaseOrderStatusIfAllowed(String poNumber) throws DBAccessException {
		HashMap map = new HashMap();
		map.put("PO", poNumber);
		// The order is closed only when none of its items has a status outside CLOSED and
		// CANCELLED, so an order with no items is closed too.
		if (!isExist("select count(*) from PurchaseOrderItem poi where poi.pk.purchaseOrderNumber = :PO and" + OPEN_POI, map)) {
			updateByHql("update PurchaseOrder set status = 'CLOSED' where purchaseOrderNumber = :PO", map);
		}
	}

	/**
	 * One past the highest order number; MP orders when isMPurchaseOrder.
	 */
	public String getNextPurchaseOrderNumber(boolean isMPurchaseOrder) throws DBAccessException {
		// P numbers and MP numbers are separate series, since "P%" matches only numbers starting
		// with P. With no orders, the seed P000000 gives P000001; with a maximum of P000123 the
		// next is P000124.
		String prefix = isMPurchaseOrder ? "MP" : "P";
		HashMap map = new HashMap();
		map.put("PO", prefix + "%");
		String max = (String) queryObject("select max(purchaseOrderNumber) from PurchaseOrder where purchaseOrderNumber like :PO", map);
		return nextNumber(max == null ? prefix + "000000" : max);
	}

	/**
	 * The number with its trailing digits counted up by one, keeping their width.
	 */
	private static String nextNumber(String number) {
		// Walks back over the trailing digits: for "MP000099" it stops at i 2, digits is "000099",
		// and the next value is "100" padded to "000100", giving "MP000100".
		int i = number.length();
		while (i > 0 && Character.isDigit(number.charAt(i - 1))) {
			i--;
		}
		String digits = number.substring(i);
		if (digits.length() == 0) {
			// A number with no trailing digits gets "1" appended, so "MPX" becomes "MPX1".
			return number + "1";
		}
		// BigInteger handles a digit run of any length without overflow. When the count carries
		// past the width, as with "99", the result widens to "100" because padding only lengthens.
		String next = new java.math.BigInteger(digits).add(java.math.BigInteger.ONE).toString();
		while (next.length() < digits.length()) {
			next = "0" + next;
		}
		return number.substring(0, i) + next;
	}

	public String getMaxPoNumber(String prefix, String year, int digits) throws DBAccessException {
		// The start is the prefix followed by the year text, each trimmed, with null taken as
		// empty. The result is null when no order number matches both the start and the length.
		String start = (prefix == null ? "" : prefix.trim()) + (year == null ? "" : year.trim());
		HashMap map = new HashMap();
		map.put("PO", start + "%");
		// the digits count the year too
		map.put("LEN", new Integer((prefix == null ? "" : prefix.trim()).length() + digits));
		return (String) queryObject("select max(purchaseOrderNumber) from PurchaseOrder "
				+ " where purchaseOrderNumber like :PO and length(purchaseOrderNumber) = :LEN", map);
	}

	/**
	 * Copies the vendor's name, currency, terms, carrier and tax rate onto the order.
	 */
	public PurchaseOrderVO setVendorInfo(PurchaseOrderVO vo, String vendorId) throws DBAccessException {
		// A vendor id without an address still sets vendorId and leaves every other field as it
		// was.
		CustomerVendorAddress address = getAddress(vendorId);
		vo.setVendorId(vendorId);
		if (address != null) {
			vo.setCurrency(address.getCurrency());
			vo.setTerms(address.getVendorTerms());
			vo.setCarrier(address.getVendorCarrier());
			vo.setCarrierAccount(address.getVendorCarrierAccount());
			vo.setIncoterm(address.getVendorIncoterm());
			vo.setIncotermPlacePort(address.getVendorIncotermPlacePort());
			vo.setShipVia(address.getVendorShipVia());
			vo.setLanguage(address.getLanguage());
		}
		return vo;
	}

	public PurchaseOrder setVendorInfo(PurchaseOrder po, String vendorId) throws DBAccessException {
		// The same copy as the value-object overload, applied to the persistent order.
		CustomerVendorAddress address = getAddress(vendorId);
		po.setVendorId(vendorId);
		if (address != null) {
			po.setCurrency(address.getCurrency());
			po.setTerms(address.getVendorTerms());
			po.setCarrier(address.getVendorCarrier());
			po.setCarrierAccount(address.getVendorCarrierAccount());
			po.setIncoterm(address.getVendorIncoterm());
			po.setIncotermPlacePort(address.getVendorIncotermPlacePort());
			po.setShipVia(address.getVendorShipVia());
			po.setLanguage(address.getLanguage());
		}
		return po;
	}

	/**
	 * Totals the order from its items: sub total, discount, tax, net and the open and received
	 * amounts.
	 */
	public PurchaseOrder countAccount(PurchaseOrder po) throws DBAccessException {
		BigDecimal sub = BigDecimal.ZERO;
		BigDecimal discount = BigDecimal.ZERO;
		BigDecimal tax = BigDecimal.ZERO;
		BigDecimal net = BigDecimal.ZERO;
		BigDecimal open = BigDecimal.ZERO;
		BigDecimal received = BigDecimal.ZERO;
		if (po.getPurchaseOrderItem() != null) {
			for (Iterator it = po.getPurchaseOrderItem().iterator(); it.hasNext();) {
				// Each item is recomputed through countAccount(item), which writes its amounts
				// back onto the item before they are summed.
				PurchaseOrderItem item = countAccount((PurchaseOrderItem) it.next());
				// Cancelled items are recomputed but left out of the order totals.
				if ("CANCELLED".equalsIgnoreCase(item.getStatus())) {
					continue;
				}
				sub = sub.add(nz(item.getItemSubTotal()));
				discount = discount.add(nz(item.getItemTotalDiscount()));
				tax = tax.add(nz(item.getItemTotalTax()));
				net = net.add(nz(item.getApNet()));
				open = open.add(nz(item.getApOpen()));
				received = received.add(nz(item.getApReceived()));
			}
		}
		po.setSubTotal(sub);
		po.setTotalDiscount(discount);
		po.setTotalTax(tax);
		po.setApNet(net);
		po.setApOpen(open);
		po.setApReceived(received);
		// The grand total is net plus tax plus freight, with null freight taken as zero; sub total
		// and discount enter only through net. Net 90, tax 9 and freight 5 give 104.
		po.setGrantTotal(net.add(tax).add(nz(po.getTotalFreight())));
		return po;
	}

	public PurchaseOrderVO countAccount(PurchaseOrderVO vo) throws DBAccessException {
		PurchaseOrder po = countAccount((PurchaseOrder) PVFactory.getInstance().getPO(vo));
		return (PurchaseOrderVO) PVFactory.getInstance().getVO(po);
	}

	/**
	 * Amounts of an item from its quantities, cost, discount and tax rate.
	 */
	public PurchaseOrderItem countAccount(PurchaseOrderItem item) throws DBAccessException {
		BigDecimal qty = nz(item.getQuantityOrdered());
		BigDecimal cost = nz(item.getCostPerUnit());
		// Example: quantity 10 at 12.50 gives sub 125. A 10 percent discount gives 12.5000, net
		// 112.5, and 8 percent tax gives 9.0000, so with two decimals apTotal is 121.50.
		BigDecimal sub = qty.multiply(cost);
		// Discount and tax rates are percentages. The intermediates keep 4 decimals before every
		// stored amount is rounded half up to the company's decimal length.
		BigDecimal discount = sub.multiply(nz(item.getDiscount())).divide(new BigDecimal(100), 4, BigDecimal.ROUND_HALF_UP);
		BigDecimal net = sub.subtract(discount);
		BigDecimal tax = net.multiply(nz(item.getTaxRate())).divide(new BigDecimal(100), 4, BigDecimal.ROUND_HALF_UP);
		// The scale comes from the company settings of this account and is read on every call.
		int scale = CompanySettingsDao.getDecimalLength(getBB2Account());
		item.setItemSubTotal(sub.setScale(scale, BigDecimal.ROUND_HALF_UP));
		item.setItemTotalDiscount(discount.setScale(scale, BigDecimal.ROUND_HALF_UP));
		item.setApNet(net.setScale(scale, BigDecimal.ROUND_HALF_UP));
		item.setItemTotalTax(tax.setScale(scale, BigDecimal.ROUND_HALF_UP));
		// apTotal is rounded from the unrounded net plus tax, not from the two rounded fields, so
		// it can differ from apNet plus itemTotalTax in the last digit.
		item.setApTotal(net.add(tax).setScale(scale, BigDecimal.ROUND_HALF_UP));
		BigDecimal receivedQty = nz(item.getQuantityReceived());
		// The received amount is prorated: apTotal 121.50 with 4 of 10 received gives 48.60 and
		// apOpen 72.90. A zero ordered quantity gives 0 received, so the division never runs.
		BigDecimal received = qty.signum() == 0 ? BigDecimal.ZERO : item.getApTotal().multiply(receivedQty).divide(qty, scale, BigDecimal.ROUND_HALF_UP);
		item.setApReceived(received);
		item.setApOpen(item.getApTotal().subtract(received));
		return item;
	}

	public PurchaseOrderItemVO countAccount(PurchaseOrderItemVO vo) throws DBAccessException {
		// Computes on the persistent item built from the value object, then copies back only the
		// seven amount fields, leaving the rest of the value object as it was.
		PurchaseOrderItem item = countAccount((PurchaseOrderItem) PVFactory.getInstance().getPO(vo));
		vo.setItemSubTotal(item.getItemSubTotal());
		vo.setItemTotalDiscount(item.getItemTotalDiscount());
		vo.setApNet(item.getApNet());
		vo.setItemTotalTax(item.getItemTotalTax());
		vo.setApTotal(item.getApTotal());
		vo.setApReceived(item.getApReceived());
		vo.setApOpen(item.getApOpen());
		return vo;
	}

	public String getAccountFreight(String poNumber) throws DBAccessException {
		HashMap map = new HashMap();
		map.put("PO", poNumber);
		// Reads only the freight account column, and null when the order does not exist.
		return (String) queryObject("select accountFreight from PurchaseOrder where purchaseOrderNumber = :PO", map);
	}

	public String getAccountTax(String poNumber) throws DBAccessException {
		HashMap map = new HashMap();
		map.put("PO", poNumber);
		return (String) queryObject("select accountTax from PurchaseOrder where purchaseOrderNumber = :PO", map);
	}

	public boolean isAddressIdUsedInPO(String addressId) throws DBAccessException {
		HashMap map = new HashMap();
		map.put("ID", addressId);
		// Use as vendor, ship-to or bill-to all count, so an address used only for billing still
		// returns true.
		return isExist("select count(*) from PurchaseOrder where vendorId = :ID or shipToId = :ID or billToId = :ID", map);
	}

	public BigDecimal getPurchaseOrderApPrepayGl(String poNumber) throws DBAccessException {
		PurchaseOrder po = getPurchaseOrderPoByPoNumber(poNumber);
		// A missing order and a null amount both give zero.
		return po == null ? BigDecimal.ZERO : nz(po.getApPrepayGl());
	}

	public BigDecimal getPurchaseOrderApPrepayApply(String poNumber) throws DBAccessException {
		PurchaseOrder po = getPurchaseOrderPoByPoNumber(poNumber);
		return po == null ? BigDecimal.ZERO : nz(po.getApPrepayApply());
	}

	/**
	 * Prepayment figures of the orders, one map per order.
	 */
	public Collection<Map> findPurchaseOrderApPrepays(String[] poNumbers) throws DBAccessException {
		List<Map> result = new ArrayList<Map>();
		// A null array gives an empty list. Unknown order numbers are skipped, so the list can be
		// shorter than the input.
		if (poNumbers == null) {
			return result;
		}
		for (int i = 0; i < poNumbers.length; i++) {
			PurchaseOrder po = getPurchaseOrderPoByPoNumber(poNumbers[i]);
			if (po == null) {
				continue;
			}
			// Map keys are the property names shown here; amounts are never null, while appNumber
			// and currency are copied as stored.
			Map row = new HashMap();
			row.put("purchaseOrderNumber", po.getPurchaseOrderNumber());
			row.put("appNumber", po.getAppNumber());
			row.put("apPrepay", nz(po.getApPrepay()));
			row.put("apPrepayGl", nz(po.getApPrepayGl()));
			row.put("apPrepayApply", nz(po.getApPrepayApply()));
			row.put("apPrepayDue", nz(po.getApPrepayDue()));
			row.put("currency", po.getCurrency());
			result.add(row);
		}
		return result;
	}

	/**
	 * Amount ordered from each vendor over the last twelve months.
	 */
	public Map findAddress12MonthPOMoney() throws DBAccessException {
		Calendar cal = Calendar.getInstance();
		// The window starts twelve months before the current moment, time of day included.
		cal.add(Calendar.MONTH, -12);
		HashMap map = new HashMap();
		map.put("FDATE", cal.getTime());
		Map result = new HashMap();
		// grantTotal is divided by the order's exchange rate so that vendors' amounts in different
		// currencies sum on one scale. Cancelled orders are left out, and each vendor id maps to
		// one total.
		for (Iterator it = queryWithOutOrderBy("select po.vendorId, sum(po.grantTotal / po.exchange) from PurchaseOrder po "
				+ " where po.poDate >= :FDATE and po.status <> 'CANCELLED' group by po.vendorId", map).iterator(); it.hasNext();) {
			Object[] row = (Object[]) it.next();
			result.put(row[0], nz((BigDecimal) row[1]));
		}
		return result;
	}

	// ---------------------------------------------------------------- items

	public PurchaseOrderItemVO addPurchaseOrderItem(PurchaseOrderItemVO vo) throws DBAccessException {
		// Adds through the data filter by default.
		return addPurchaseOrderItem(vo, true);
	}

	/**
	 * Adds the item; with needFilter the data filter checks it first.
	 */
	public PurchaseOrderItemVO addPurchaseOrderItem(PurchaseOrderItemVO vo, boolean needFilter) throws DBAccessException {
		PurchaseOrderItem po = (PurchaseOrderItem) PVFactory.getInstance().getPO(vo);
		// needFilter is passed to add, and the stored item is converted back to a value object.
		po = (PurchaseOrderItem) add(po, po.getPk(), needFilter);
		return (PurchaseOrderItemVO) PVFactory.getInstance().getVO(po);
	}

	public void updatePurchaseOrderItem(PurchaseOrderItemVO vo) throws DBAccessException {
		update(PVFactory.getInstance().getPO(vo));
	}

	public void updatePurchaseOrderItem(PurchaseOrderItem po) throws DBAccessException {
		update(po);
	}

	public void deletePurchaseOrderItem(PurchaseOrderItemVO vo) throws DBAccessException {
		// Manufacturer rows of the item go first, then the item itself.
		deletePurchaseOrderItemManufacturers(vo.getPk());
		deletePO(PurchaseOrderItem.class, vo.getPk());
	}

	public void deletePurchaseOrderItems(String poNumber) throws DBAccessException {
		// Manufacturer rows of all items go first, then every item of the order through one bulk
		// delete.
		deletePurchaseOrderItemManufacturers(poNumber);
		HashMap map = new HashMap();
		map.put("PO", poNumber);
		delete("delete from PurchaseOrderItem where pk.purchaseOrderNumber = :PO", map);
	}

	public void deletePurchaseOrderItemManufacturers(PurchaseOrderItemPK pk) throws DBAccessException {
		HashMap map = new HashMap();
		map.put("PO", pk.getPurchaseOrderNumber());
		map.put("ITEM", pk.getPurchaseOrderItemNumber());
		delete("delete from PurchaseOrderItemManufacturer where pk.purchaseOrderNumber = :PO and pk.purchaseOrderItemNumber = :ITEM", map);
	}

	public void deletePurchaseOrderItemManufacturers(String poNumber) throws DBAccessException {
		HashMap map = new HashMap();
		map.put("PO", poNumber);
		delete("delete from PurchaseOrderItemManufacturer where pk.purchaseOrderNumber = :PO", map);
	}

	public List<PurchaseOrderItemManufacturer> getPurchaseOrderItemManufacturers(PurchaseOrderItemPK pk) throws DBAccessException {
		HashMap map = new HashMap();
		map.put("PO", pk.getPurchaseOrderNumber());
		map.put("ITEM", pk.getPurchaseOrderItemNumber());
		// Rows for one item only, in no set order.
		return queryWithOutOrderBy("from PurchaseOrderItemManufacturer where pk.purchaseOrderNumber = :PO "
				+ " and pk.purchaseOrderItemNumber = :ITEM", map);
	}

	public PurchaseOrderItem getPurchaseOrderItem(PurchaseOrderItemPK pk) throws DBAccessException {
		return (PurchaseOrderItem) findPoByPk(PurchaseOrderItem.class, pk);
	}

	public PurchaseOrderItemVO getPurchaseOrderItemByPk(PurchaseOrderItemPK pk) throws DBAccessException {
		return (PurchaseOrderItemVO) findByPk(PurchaseOrderItem.class, pk);
	}

	public boolean isPurchaseOrderItemExistent(PurchaseOrderItemPK pk) throws DBAccessException {
		HashMap map = new HashMap();
		map.put("PO", pk.getPurchaseOrderNumber());
		map.put("ITEM", pk.getPurchaseOrderItemNumber());
		// The item key is matched on both the order number and the item number.
		return isExist("select count(*) from PurchaseOrderItem where pk.purchaseOrderNumber = :PO "
				+ " and pk.purchaseOrderItemNumber = :ITEM", map);
	}

	/**
	 * The stored status of the item, read without loading the item into the session (the order
	 * saved after its checks holds the same items).
	 */
	public String getPurchaseOrderItemStatus(PurchaseOrderItemPK pk) throws DBAccessException {
		HashMap map = new HashMap();
		map.put("PO", pk.getPurchaseOrderNumber());
		map.put("ITEM", pk.getPurchaseOrderItemNumber());
		// Reads one column, and null when the item does not exist.
		return (String) queryObject("select status from PurchaseOrderItem where pk.purchaseOrderNumber = :PO "
				+ " and pk.purchaseOrderItemNumber = :ITEM", map);
	}

	public String getPurchaseOrderItemDescription(PurchaseOrderItemPK pk) throws DBAccessException {
		// An unknown item gives an empty description instead of null.
		PurchaseOrderItem item = getPurchaseOrderItem(pk);
		return item == null ? "" : item.getDescription();
	}

	public BB2Part getPoItemPart(PurchaseOrderItemPK pk) throws DBAccessException {
		HashMap map = new HashMap();
		map.put("PO", pk.getPurchaseOrderNumber());
		map.put("ITEM", pk.getPurchaseOrderItemNumber());
		// the columns only: the item is not loaded into the session that the approval's update of its order uses
		Object[] item = (Object[]) queryObject("select partNumber, partType, partFrom from PurchaseOrderItem where pk.purchaseOrderNumber = :PO "
				+ " and pk.purchaseOrderItemNumber = :ITEM", map);
		// Null when no such item exists.
		return item == null ? null : new BB2Part((String) item[0], (String) item[1], (String) item[2]);
	}

	public boolean isPOIByPartPKExistent(PartPK pk, String partFrom) throws DBAccessException {
		HashMap map = new HashMap();
		map.put("PN", pk.getPartNumber());
		map.put("PA", pk.getPartType());
		String hql = "select count(*) from PurchaseOrderItem where partNumber = :PN and partType = :PA";
		// An empty partFrom matches items from any source.
		if (BB2Util.isNotEmptyString(partFrom)) {
			hql += " and partFrom = :PF";
			map.put("PF", partFrom);
		}
		return isExist(hql, map);
	}

	/**
	 * One past the highest item number of the order, three digits wide.
	 */
	public String getNextPurchaseOrderItemNumber(PurchaseOrderVO vo) throws DBAccessException {
		HashMap map = new HashMap();
		map.put("PO", vo.getPurchaseOrderNumber());
		// Item numbers are stored as strings, so max is string order, which equals numeric order
		// while they are all padded to three digits.
		String max = (String) queryObject("select max(pk.purchaseOrderItemNumber) from PurchaseOrderItem where pk.purchaseOrderNumber = :PO", map);
		int next = 1;
		if (max != null) {
			try {
				// Max "007" parses to 7 and yields "008". A non-numeric maximum falls back to the
				// item count plus one, and an order without items yields "001".
				next = Integer.parseInt(max.trim()) + 1;
			} catch (NumberFormatException e) {
				next = getCount("select count(*) from PurchaseOrderItem where pk.purchaseOrderNumber = :PO", map) + 1;
			}
		}
		String number = String.valueOf(next);
		// Numbers below 100 are padded to three digits; 1000 and above keep their full width.
		while (number.length() < 3) {
			number = "0" + number;
		}
		return number;
	}

	public Collection<PurchaseOrderItemVO> findPurchaseOrderItemsByPoNumber(String poNumber) throws DBAccessException {
		HashMap map = new HashMap();
		map.put("PO", poNumber);
		// Sorted by item number and converted to value objects through PVFactory.
		return PVFactory.getInstance().getVOList(queryWithOutOrderBy("from PurchaseOrderItem where pk.purchaseOrderNumber = :PO "
				+ " order by pk.purchaseOrderItemNumber", map));
	}

	public int getPurchaseOrderItemCountByPoNumber(String poNumber) throws DBAccessException {
		HashMap map = new HashMap();
		map.put("PO", poNumber);
		return getCount("select count(*) from PurchaseOrderItem where pk.purchaseOrderNumber = :PO", map);
	}

	/**
	 * The items of an order, as value objects.
	 */
	public Collection<PurchaseOrderItemVO> findPurchaseOrderItem(String poNumber) throws DBAccessException {
		return findPurchaseOrderItemsByPoNumber(poNumber);
	}

	/**
	 * Items of each order, by order number.
	 */
	public Map findPurchaseOrderItemsByPoNumbers(String[] poNumbers) throws DBAccessException {
		Map result = new LinkedHashMap();
		// A null array gives an empty map. The LinkedHashMap keeps the input order, and a repeated
		// number keeps its first position with a fresh query.
		if (poNumbers != null) {
			for (int i = 0; i < poNumbers.length; i++) {
				result.put(poNumbers[i], findPurchaseOrderItemsByPoNumber(poNumbers[i]));
			}
		}
		return result;
	}

	/**
	 * The open items of an order with a part, whose demand the order carries.
	 */
	public List getPurchaseOrderItemPartOnDemand(String poNumber) throws DBAccessException {
		HashMap map = new HashMap();
		map.put("PO", poNumber);
		// Part number "NA" marks an item without a part and is left out, as are closed and
		// cancelled items.
		return PVFactory.getInstance().getVOList(queryWithOutOrderBy("from PurchaseOrderItem poi where poi.pk.purchaseOrderNumber = :PO "
				+ " and poi.partNumber <> 'NA' and" + OPEN_POI, map));
	}

	/**
	 * Sales and work order demands that the open items of an order were bought for, by item.
	 */
	public Map<PurchaseOrderItemPK, Collection<OrderDemandForReceiverResult>> getOrderDemandForReceiverResult(String poNumber) throws DBAccessException {
		Map<PurchaseOrderItemPK, Collection<OrderDemandForReceiverResult>> result = new LinkedHashMap<PurchaseOrderItemPK, Collection<OrderDemandForReceiverResult>>();
		HashMap map = new HashMap();
		map.put("PO", poNumber);
		List items = queryWithOutOrderBy("from PurchaseOrderItem poi where poi.pk.purchaseOrderNumber = :PO and" + OPEN_POI
				+ " order by poi.pk.purchaseOrderItemNumber", map);
		for (Iterator it = items.iterator(); it.hasNext();) {
			PurchaseOrderItem poi = (PurchaseOrderItem) it.next();
			HashMap rmap = new HashMap();
			rmap.put("FON", poi.getPk().getPurchaseOrderNumber());
			rmap.put("FIN", poi.getPk().getPurchaseOrderItemNumber());
			// Refdoc rows link this item, through forderNumber and fitemNumber, to the order item
			// it was bought for (torderNumber, titemNumber) with a quantity.
			List refs = queryWithOutOrderBy("select torderNumber, titemNumber, qty from Refdoc where forderNumber = :FON and fitemNumber = :FIN", rmap);
			Collection<OrderDemandForReceiverResult> demands = new ArrayList<OrderDemandForReceiverResult>();
			for (Iterator rit = refs.iterator(); rit.hasNext();) {
				Object[] row = (Object[]) rit.next();
				OrderDemandForReceiverResult d = new OrderDemandForReceiverResult();
				d.setOrderNumber((String) row[0]);
				d.setItemNumber((String) row[1]);
				d.setPartNumber(poi.getPartNumber());
				d.setPartType(poi.getPartType());
				d.setPartFrom(poi.getPartFrom());
				// qty passes through toString, so any numeric type converts to BigDecimal; null
				// gives zero. Part, source and unit come from the purchase order item, not the
				// demand.
				d.setDemand(row[2] == null ? BigDecimal.ZERO : new BigDecimal(row[2].toString()));
				d.setUnit(poi.getUnit());
				demands.add(d);
			}
			// Items with no linked demand are left out of the map.
			if (!demands.isEmpty()) {
				result.put(poi.getPk(), demands);
			}
		}
		return result;
	}

	/**
	 * A new item of the order for the part, priced from its preferred vendor.
	 */
	public PurchaseOrderItemVO initPurchaseOrderItemForPart(String poNumber, String itemNumber, PartPK partPk, BigDecimal qty) throws DBAccessException {
		PurchaseOrderItemVO vo = new PurchaseOrderItemVO();
		vo.setPk(new PurchaseOrderItemPK(poNumber, itemNumber));
		vo.setPartNumber(partPk.getPartNumber());
		vo.setPartType(partPk.getPartType());
		vo.setPartFrom("INVENTORY");
		vo.setQuantityOrdered(qty);
		vo.setStatus("OPEN");
		// Description, unit and codes come from the part in the account's language.
		vo = setBB2PartInfo(vo, new BB2Part(partPk, "INVENTORY"), getLanguage());
		PurchaseOrder po = getPurchaseOrderPoByPoNumber(poNumber);
		if (po != null) {
			// Cost and required date are copied only when the order exists. The cost stays unset
			// when the part has no vendor record for the order's vendor.
			PartVendor vendor = getPartVendorCost(partPk, po.getVendorId());
			if (vendor != null) {
				vo.setCostPerUnit(vendor.getVendorPrice());
			}
			vo.setDateRequired(po.getDateRequired());
		}
		// countAccount fills the amounts from the quantity and cost just set, so an unpriced item
		// gets zero amounts.
		return countAccount(vo);
	}

	/**
	 * A new item of the order for the tool, priced from the tool's vendor of the order.
	 */
	public PurchaseOrderItemVO initPurchaseOrderItemForTool(String poNumber, String itemNumber, PartPK partPk, BigDecimal qty) throws DBAccessException {
		PurchaseOrderItemVO vo = new PurchaseOrderItemVO();
		vo.setPk(new PurchaseOrderItemPK(poNumber, itemNumber));
		vo.setPartNumber(partPk.getPartNumber());
		vo.setPartType(partPk.getPartType());
		vo.setPartFrom("TOOL ROOM");
		vo.setQuantityOrdered(qty);
		vo.setStatus("OPEN");
		vo = setBB2PartInfo(vo, new BB2Part(partPk, "TOOL ROOM"), getLanguage());
		PurchaseOrder po = getPurchaseOrderPoByPoNumber(poNumber);
		if (po != null) {
			HashMap map = new HashMap();
			map.put("PN", partPk.getPartNumber());
			map.put("PA", partPk.getPartType());
			map.put("VENDOR", po.getVendorId());
			// When several tool vendor rows match the vendor, the first one returned sets the
			// cost.
			List vendors = queryWithOutOrderBy("from ToolVendor where pk.partNumber = :PN and pk.partType = :PA and vendorId = :VENDOR", map);
			if (!vendors.isEmpty()) {
				vo.setCostPerUnit(((ToolVendor) vendors.get(0)).getVendorPrice());
			}
			vo.setDateRequired(po.getDateRequired());
		}
		return countAccount(vo);
	}

	/**
	 * Copies description, unit, revision and codes of the part onto the item.
	 */
	public PurchaseOrderItemVO setBB2PartInfo(PurchaseOrderItemVO vo, BB2Part part, String languageCode) throws DBAccessException {
		// Nothing is copied for a null part, a null key or part number "NA", and the value object
		// comes back unchanged.
		if (part == null || part.getPartPk() == null || "NA".equalsIgnoreCase(part.getPartPk().getPartNumber())) {
			return vo;
		}
		PartBasicInfo info;
		if ("TOOL ROOM".equalsIgnoreCase(part.getPartFrom())) {
			// Tool room parts read their info from ToolDao. All other sources read it from
			// PartDao, where a description in the requested language replaces the basic one when
			// it is non-empty.
			info = new ToolDao(getBB2Account()).getToolBasicInfo(part.getPartPk());
		} else {
			info = new PartDao(getBB2Account()).getPartBasicInfo(part.getPartPk());
			String description = new PartDao(getBB2Account()).getCirtainPartDescription(part.getPartPk(), languageCode);
			if (info != null && BB2Util.isNotEmptyString(description)) {
				info.setDescription(description);
			}
		}
		// When no part or tool record is found, the item keeps whatever it already had.
		if (info != null) {
			vo.setDescription(info.getDescription());
			vo.setUnit(info.getPartUnit());
			vo.setRevision(info.getRevision());
			vo.setModelNumber(info.getModelNumber());
			vo.setDwg(info.getDrawing());
			vo.setTraceable(info.getTraceable());
			vo.setProductCode(info.getProductCode());
			vo.setCommodityCode(info.getCommodityCode());
		}
		return vo;
	}

	/**
	 * The most recent item that bought the part, from the given vendor when one is named.
	 */
	public PurchaseOrderItem getLastPurchaseOrderByPart(BB2Part part, String vendorId) throws DBAccessException {
		HashMap map = new HashMap();
		map.put("PN", part.getPartPk().getPartNumber());
		map.put("PA", part.getPartPk().getPartType());
		// Cancelled orders are skipped. Ordering by order date, then order number, both
		// descending, with first index 0 and length 1 fetches only the newest row.
		String hql = "select poi " + PO_POI + " and poi.partNumber = :PN and poi.partType = :PA and po.status <> 'CANCELLED'";
		if (BB2Util.isNotEmptyString(vendorId)) {
			hql += " and po.vendorId = :VENDOR";
			map.put("VENDOR", vendorId);
		}
		List list = queryWithOutOrderBy(hql + " order by po.poDate desc, po.purchaseOrderNumber desc", map, 0, 1);
		return list.isEmpty() ? null : (PurchaseOrderItem) list.get(0);
	}

	public PartVendor getPartVendorCost(PartPK pk, String vendorId) throws DBAccessException {
		// Creates a PartDao for this account on each call and returns its vendor record for the
		// part and vendor.
		return new PartDao(getBB2Account()).getPartVendorPO(pk, vendorId);
	}

	public void setPurchaseOrderItemReferenceDocOne(PurchaseOrderItemPK pk, String referenceDoc) throws DBAccessException {
		setItemReference(pk, "referenceDoc1", referenceDoc);
	}

	public void setPurchaseOrderItemReferenceDocTwo(PurchaseOrderItemPK pk, String referenceDoc) throws DBAccessException {
		setItemReference(pk, "referenceDoc2", referenceDoc);
	}

	public void clearAllReferenceDocOnesToPurchaseOrderItem(PurchaseOrderItemPK pk) throws DBAccessException {
		setItemReference(pk, "referenceDoc1", "");
	}

	public void clearAllReferenceDocTwoesToPurchaseOrderItem(PurchaseOrderItemPK pk) throws DBAccessException {
		setItemReference(pk, "referenceDoc2", "");
	}

	/**
	 * property is spliced into the HQL text, so only the fixed names passed by the four callers
	 * above belong here. A null value is stored as empty.
	 */
	private void setItemReference(PurchaseOrderItemPK pk, String property, String value) throws DBAccessException {
		HashMap map = new HashMap();
		map.put("PO", pk.getPurchaseOrderNumber());
		map.put("ITEM", pk.getPurchaseOrderItemNumber());
		map.put("REF", value == null ? "" : value);
		updateByHql("update PurchaseOrderItem set " + property + " = :REF where pk.purchaseOrderNumber = :PO "
				+ " and pk.purchaseOrderItemNumber = :ITEM", map);
	}

	public void clearPurchaseOrderItemReferenceDocOne(String referenceDoc) throws DBAccessException {
		HashMap map = new HashMap();
		map.put("REF", referenceDoc);
		// Clears the reference on every item that carries it, across all orders.
		updateByHql("update PurchaseOrderItem set referenceDoc1 = '' where referenceDoc1 = :REF", map);
	}

	public void clearPurchaseOrderItemReferenceDocTwo(String referenceDoc) throws DBAccessException {
		HashMap map = new HashMap();
		map.put("REF", referenceDoc);
		updateByHql("update PurchaseOrderItem set referenceDoc2 = '' where referenceDoc2 = :REF", map);
	}

	/**
	 * Drawings of the parts on an order's items (the drawing files themselves travel by FTP).
	 */
	public Collection<PartDwfAgent> getPurchaseOrderItemDwf(String poNumber) throws DBAccessException {
		HashMap map = new HashMap();
		map.put("PO", poNumber);
		// Only items with a non-empty dwg are taken; distinct makes one entry per part, source and
		// revision.
		return dwfAgents(queryWithOutOrderBy("select distinct poi.partNumber, poi.partType, poi.partFrom, poi.revision "
				+ " from PurchaseOrderItem poi where poi.pk.purchaseOrderNumber = :PO and poi.dwg <> ''", map));
	}

	public Collection<PartDwfAgent> getRfqOrderItemDwf(String rfqNumber) throws DBAccessException {
		HashMap map = new HashMap();
		map.put("RFQ", rfqNumber);
		// Unlike the order version, RFQ items are not filtered on dwg.
		return dwfAgents(queryWithOutOrderBy("select distinct i.partNumber, i.partType, i.partFrom, i.revision "
				+ " from RequestForQuoteItem i where i.pk.requestForQuoteNumber = :RFQ", map));
	}

	private Collection<PartDwfAgent> dwfAgents(List rows) {
		List<PartDwfAgent> result = new ArrayList<PartDwfAgent>();
		for (Iterator it = rows.iterator(); it.hasNext();) {
			Object[] row = (Object[]) it.next();
			PartDwfAgent agent = new PartDwfAgent();
			agent.setPartNumber((String) row[0]);
			agent.setPartType((String) row[1]);
			agent.setPartFrom((String) row[2]);
			agent.setDrawingRevision((String) row[3]);
			// Each agent carries the language of the current account.
			agent.setLanguage(getLanguage());
			result.add(agent);
		}
		return result;
	}

	/**
	 * Traceability of the traceable parts on an order's items.
	 */
	public Collection<PartTraceableInfoResult> findAllPartTraceableByPN(String poNumber) throws DBAccessException {
		HashMap map = new HashMap();
		map.put("PO", poNumber);
		List rows = queryWithOutOrderBy("select distinct poi.partNumber, poi.partType from PurchaseOrderItem poi "
				+ " where poi.pk.purchaseOrderNumber = :PO and poi.traceable = 'Y'", map);
		List<PartTraceableInfoResult> result = new ArrayList<PartTraceableInfoResult>();
		// One PartDao serves the whole loop.
		PartDao partDao = new PartDao(getBB2Account());
		for (Iterator it = rows.iterator(); it.hasNext();) {
			Object[] row = (Object[]) it.next();
			PartPK pk = new PartPK((String) row[0], (String) row[1]);
			PartTraceableInfoResult r = new PartTraceableInfoResult();
			r.setPartBasicInfo(partDao.getPartBasicInfo(pk));
			bb.access.po.Part part = partDao.getPartPoByPk(pk);
			if (part != null) {
				r.setTraceableLevel(part.getTraceableLevel());
			}
			HashMap pmap = new HashMap();
			pmap.put("PN", pk.getPartNumber());
			pmap.put("PA", pk.getPartType());
			// Each part gets its traceable categories and specs as value-object lists, read by
			// part key.
			r.setCategory(PVFactory.getInstance().getVOList(queryWithOutOrderBy("from PartTraceableCategory where pk.partNumber = :PN and pk.partType = :PA", pmap)));
			r.setSpec(PVFactory.getInstance().getVOList(queryWithOutOrderBy("from PartTraceableSpec where pk.partNumber = :PN and pk.partType = :PA", pmap)));
			result.add(r);
		}
		return result;
	}

	// ---------------------------------------------------------------- approvals

	public PurchaseOrderApprovalVO addPurchaseOrderApproval(PurchaseOrderApprovalVO vo) throws DBAccessException {
		PO po = PVFactory.getInstance().getPO(vo);
		// The employee id is passed to add as the key.
		return (PurchaseOrderApprovalVO) PVFactory.getInstance().getVO((PO) add(po, vo.getEmployeeId()));
	}

	public void updatePurchaseOrderApproval(PurchaseOrderApprovalVO vo) throws DBAccessException {
		update(PVFactory.getInstance().getPO(vo));
	}

	public void deletePurchaseOrderApproval(String employeeId) throws DBAccessException {
		HashMap map = new HashMap();
		map.put("ID", employeeId);
		// Bulk delete by employee id, with no check that the row exists.
		delete("delete from PurchaseOrderApproval where employeeId = :ID", map);
	}

	public PurchaseOrderApprovalVO getPurchaseOrderApprovalByEmployeeId(String employeeId) throws DBAccessException {
		HashMap map = new HashMap();
		map.put("ID", employeeId);
		// getVo returns the single matching approval as a value object.
		return (PurchaseOrderApprovalVO) getVo("from PurchaseOrderApproval where employeeId = :ID", map);
	}

	public PurchaseOrderApprovalVO getPurchaseOrderApprovalByBizBoxUserNumber(String userName) throws DBAccessException {
		HashMap map = new HashMap();
		map.put("NAME", userName);
		return (PurchaseOrderApprovalVO) getVo("from PurchaseOrderApproval where userName = :NAME", map);
	}

	public boolean isPurchaseOrderApprovalExistent(String employeeId) throws DBAccessException {
		HashMap map = new HashMap();
		map.put("ID", employeeId);
		return isExist("select count(*) from PurchaseOrderApproval where employeeId = :ID", map);
	}

	public Collection<PurchaseOrderApprovalVO> findAllPurchaseOrderApprovals(int firstIndex, int maxLength) throws DBAccessException {
		// Paged through firstIndex and maxLength, with no ordering.
		return PVFactory.getInstance().getVOList(query("from PurchaseOrderApproval", firstIndex, maxLength));
	}

	public int getAllPurchaseOrderApprovalsCount() throws DBAccessException {
		return getCount("select count(*) from PurchaseOrderApproval", null);
	}

	// ---------------------------------------------------------------- documents

	public void addPurchaseOrderDocument(PurchaseOrderDocument po) throws DBAccessException {
		add(po, null);
	}

	public void updatePurchaseOrderDocument(PurchaseOrderDocument po) throws DBAccessException {
		update(po);
	}

	public void deletePurchaseOrderDocument(Long ii) throws DBAccessException {
		deletePO(PurchaseOrderDocument.class, ii);
	}

	public PurchaseOrderDocument getPurchaseOrderDocumentPOByID(Long ii) throws DBAccessException {
		return (PurchaseOrderDocument) findPoByPk(PurchaseOrderDocument.class, ii);
	}

	public PurchaseOrderDocumentVO getPurchaseOrderDocumentByID(Long ii) throws DBAccessException {
		return (PurchaseOrderDocumentVO) findByPk(PurchaseOrderDocument.class, ii);
	}

	public Collection<PurchaseOrderDocumentVO> findPurchaseOrderDocumentByPONumber(String poNumber) throws DBAccessException {
		HashMap map = new HashMap();
		map.put("PO", poNumber);
		// All documents attached to the order number, as value objects.
		return PVFactory.getInstance().getVOList(query("from PurchaseOrderDocument where poNumber = :PO", map));
	}

	public Collection<PfReceiverVO> findPfReceiverByRelatedDoc(String relatedDoc, String vendorId) throws DBAccessException {
		HashMap map = new HashMap();
		map.put("DOC", relatedDoc);
		String hql = "from PfReceiver where relatedDoc = :DOC";
		// The vendor filter applies only when a vendor id is given.
		if (BB2Util.isNotEmptyString(vendorId)) {
			hql += " and vendorId = :VENDOR";
			map.put("VENDOR", vendorId);
		}
		return PVFactory.getInstance().getVOList(query(hql, map));
	}

	// ---------------------------------------------------------------- boilerplates

	public Collection<PurchaseOrderBoilerplateVO> getAllDefaultBP() throws DBAccessException {
		// Only boilerplates flagged bpDefault.
		return PVFactory.getInstance().getVOList(query("from PurchaseOrderBoilerplate where bpDefault = true"));
	}

	/**
	 * The part's boilerplates. Map keys: partNumber, partType, allowLikeMode (prefix match of
	 * the part number), bpID.
	 */
	private String partBpWhere(Map parameters, HashMap map) {
		String hql = "";
		String pn = (String) parameters.get("partNumber");
		String pa = (String) parameters.get("partType");
		Object likeMode = parameters.get("allowLikeMode");
		// Only Boolean.TRUE turns on the prefix match. Any other value, including the string
		// "true", gives an exact match.
		boolean allowLike = likeMode != null && Boolean.TRUE.equals(likeMode);
		if (BB2Util.isNotEmptyString(pn)) {
			hql += allowLike ? " and pb.pk.partNumber like :PN" : " and pb.pk.partNumber = :PN";
			// In like mode the part number becomes a prefix pattern; otherwise it is trimmed and
			// matched exactly.
			map.put("PN", allowLike ? like(pn) : pn.trim());
		}
		if (BB2Util.isNotEmptyString(pa)) {
			hql += " and pb.pk.partType = :PA";
			map.put("PA", pa.trim());
		}
		if (BB2Util.isNotEmptyString((String) parameters.get("bpID"))) {
			hql += " and pb.bpId = :BP";
			// bpID is bound as given, untrimmed.
			map.put("BP", parameters.get("bpID"));
		}
		return hql;
	}

	public Collection<PartBoilerplateVO> findPartBPsByPart(Map parameters, int firstIndex, int maxLength) throws DBAccessException {
		HashMap map = new HashMap();
		// Each condition in partBpWhere starts with " and", so it follows "where 1=1" here.
		return PVFactory.getInstance().getVOList(query("select pb from PartBoilerplate pb where 1=1" + partBpWhere(parameters, map), map, firstIndex, maxLength));
	}

	public Collection<PartBoilerplateListResult> findPartBPListResultByPart(Map parameters, int firstIndex, int maxLength) throws DBAccessException {
		HashMap map = new HashMap();
		// The inner join with the boilerplate table supplies the description and text. Part links
		// whose bpId has no boilerplate drop out, and getPartBPListResultByPartCount counts the
		// same way.
		List list = query("select pb.pk.partNumber, pb.pk.partType, bp.boilerplateId, bp.description, bp.poBoilerplate "
				+ " from PartBoilerplate pb, PurchaseOrderBoilerplate bp where pb.bpId = bp.boilerplateId"
				+ partBpWhere(parameters, map), map, firstIndex, maxLength);
		List<PartBoilerplateListResult> result = new ArrayList<PartBoilerplateListResult>();
		for (Iterator it = list.iterator(); it.hasNext();) {
			Object[] row = (Object[]) it.next();
			PartBoilerplateListResult r = new PartBoilerplateListResult();
			r.setPartNumber((String) row[0]);
			r.setPartType((String) row[1]);
			r.setBpId((String) row[2]);
			r.setDescription((String) row[3]);
			r.setPoBoilerplate((String) row[4]);
			result.add(r);
		}
		return result;
	}

	public int getPartBPListResultByPartCount(Map parameters) throws DBAccessException {
		HashMap map = new HashMap();
		return getCount("select count(*) from PartBoilerplate pb, PurchaseOrderBoilerplate bp "
				+ " where pb.bpId = bp.boilerplateId" + partBpWhere(parameters, map), map);
	}

	public void deletePartBp(Map parameters) throws DBAccessException {
		HashMap map = new HashMap();
		// The bulk delete has no alias, so the "pb." prefixes are stripped: "pb.pk.partNumber"
		// becomes "pk.partNumber". With no keys set the condition is empty and every part
		// boilerplate row is deleted.
		String where = partBpWhere(parameters, map).replaceAll("pb\\.", "");
		delete("delete from PartBoilerplate where 1=1" + where, map);
	}

	/**
	 * Replaces the boilerplates of a part. Map keys: partNumber, partType, and bpIDs, a
	 * collection of boilerplate ids.
	 */
	public void updatePartBPs(Map parameters) throws DBAccessException {
		String pn = (String) parameters.get("partNumber");
		String pa = (String) parameters.get("partType");
		HashMap map = new HashMap();
		map.put("PN", pn);
		map.put("PA", pa);
		// All rows of the part are removed first, so the ids replace the old set. A null bpIDs
		// leaves the part with none.
		delete("delete from PartBoilerplate where pk.partNumber = :PN and pk.partType = :PA", map);
		Collection ids = (Collection) parameters.get("bpIDs");
		if (ids == null) {
			return;
		}
		// ii numbers the rows 1, 2, 3 in iteration order. Being a byte, the 128th id wraps to
		// -128.
		byte ii = 0;
		for (Iterator it = ids.iterator(); it.hasNext();) {
			bb.common.PartBoilerplatePK pk = new bb.common.PartBoilerplatePK();
			pk.setPartNumber(pn);
			pk.setPartType(pa);
			pk.setIi(new Byte(++ii));
			PartBoilerplateVO vo = new PartBoilerplateVO();
			vo.setPk(pk);
			// Each row is added with only its key; its bpId is then set by a separate HQL update
			// keyed on part and ii. it.next() is called there, once per pass of the loop.
			add(PVFactory.getInstance().getPO(vo), pk);
			HashMap bmap = new HashMap();
			bmap.put("PN", pn);
			bmap.put("PA", pa);
			bmap.put("II", pk.getIi());
			bmap.put("BP", it.next());
			updateByHql("update PartBoilerplate set bpId = :BP where pk.partNumber = :PN and pk.partType = :PA and pk.ii = :II", bmap);
		}
	}

	// ---------------------------------------------------------------- MPN import table

	public void importTempMpn(Collection<Map> datas) throws DBAccessException {
		// The user's earlier rows are deleted before the import, even when datas is null.
		deleteAllMPNParts();
		if (datas == null) {
			return;
		}
		for (Map data : datas) {
			HashMap map = new HashMap();
			map.put("USER", getBB2Account().getUserName());
			// Missing keys become empty strings or zero. Only mpn is trimmed, and it is converted
			// to a string first.
			map.put("UPC", data.get("upc") == null ? "" : data.get("upc"));
			map.put("MPN", data.get("mpn") == null ? "" : data.get("mpn").toString().trim());
			map.put("DES", data.get("mpn_des") == null ? "" : data.get("mpn_des"));
			map.put("COST", data.get("mpn_cost") == null ? BigDecimal.ZERO : data.get("mpn_cost"));
			map.put("PRICE", data.get("mpn_price") == null ? BigDecimal.ZERO : data.get("mpn_price"));
			map.put("QTY", data.get("qty") == null ? BigDecimal.ZERO : data.get("qty"));
			map.put("PN", data.get("pn") == null ? "" : data.get("pn"));
			map.put("PA", data.get("pa") == null ? "" : data.get("pa"));
			// Plain SQL on the mpn_part table. Every row starts with an empty po and add_to_po 0,
			// and is owned by the current user.
			updateBySql("insert into mpn_part (user_name, upc, mpn, mpn_des, mpn_cost, mpn_price, qty, pn, pa, po, add_to_po) "
					+ " values (:USER, :UPC, :MPN, :DES, :COST, :PRICE, :QTY, :PN, :PA, '', 0)", map);
		}
	}

	public Collection<Map> findAllMPNParts() throws DBAccessException {
		HashMap map = new HashMap();
		map.put("USER", getBB2Account().getUserName());
		// Rows of the current user only, in ii order, unpaged.
		return queryMapWithSql("select * from mpn_part where user_name = :USER order by ii", map, 0, Integer.MAX_VALUE);
	}

	public Map getMPNPartByID(Integer ii) throws DBAccessException {
		HashMap map = new HashMap();
		map.put("II", ii);
		// Looked up by ii alone, without the user filter the other methods apply.
		List list = queryMapWithSql("select * from mpn_part where ii = :II", map, 0, 1);
		if (list.isEmpty()) {
			return null;
		}
		Map row = (Map) list.get(0);
		Object added = row.get("add_to_po");
		// add_to_po comes back in whatever type the driver returns and is normalised to Boolean:
		// null, "0" and "false" give false, and anything else gives true.
		row.put("add_to_po", Boolean.valueOf(added != null && !"0".equals(added.toString()) && !"false".equalsIgnoreCase(added.toString())));
		return row;
	}

	public int getNotAddToPoMPNPartCount() throws DBAccessException {
		HashMap map = new HashMap();
		map.put("USER", getBB2Account().getUserName());
		// Counts the current user's rows still marked 0.
		return getSqlCount("select count(*) from mpn_part where user_name = :USER and add_to_po = 0", map);
	}

	public void deleteAllMPNParts() throws DBAccessException {
		HashMap map = new HashMap();
		map.put("USER", getBB2Account().getUserName());
		updateBySql("delete from mpn_part where user_name = :USER", map);
	}

	// ---------------------------------------------------------------- order lists

	public Collection<PurchaseOrderListResult> findAllPurchaseOrders(String startWith, int firstIndex, int maxLength) throws DBAccessException {
		HashMap map = new HashMap();
		// startWith adds its prefix condition and parameter to the same map that poList then uses.
		return poList(startWith(startWith, map), map, firstIndex, maxLength);
	}

	public int getAllPurchaseOrdersCount(String startWith) throws DBAccessException {
		HashMap map = new HashMap();
		return poCount(startWith(startWith, map), map);
	}

	public List<PurchaseOrderListResult> findPurchaseOrderByPoNumber(String poNumber, int firstIndex, int maxLength) throws DBAccessException {
		HashMap map = new HashMap();
		// A null number becomes "%" and lists all orders.
		map.put("PO", like(poNumber == null ? "" : poNumber));
		return poList(" and po.purchaseOrderNumber like :PO", map, firstIndex, maxLength);
	}

	public int getPurchaseOrderCountByPoNumber(String poNumber) throws DBAccessException {
		HashMap map = new HashMap();
		map.put("PO", like(poNumber == null ? "" : poNumber));
		return poCount(" and po.purchaseOrderNumber like :PO", map);
	}

	public Collection<PurchaseOrderListResult> getPurchaseOrderListResults(List<String> poNumbers) throws DBAccessException {
		// An empty list returns before querying, so no IN with no values is sent.
		if (poNumbers == null || poNumbers.isEmpty()) {
			return new ArrayList<PurchaseOrderListResult>();
		}
		HashMap map = new HashMap();
		map.put("POS", poNumbers);
		// The list bound to :POS expands into the IN values. The result is unpaged.
		return poList(" and po.purchaseOrderNumber in (:POS)", map, 0, Integer.MAX_VALUE);
	}

	public Collection<PurchaseOrderListResult> findOpenPurchaseOrder(String startWith, int firstIndex, int maxLength) throws DBAccessException {
		HashMap map = new HashMap();
		// Open here means the order status is neither closed nor cancelled, whatever its items'
		// statuses.
		return poList(startWith(startWith, map) + " and" + OPEN_PO, map, firstIndex, maxLength);
	}

	public int getOpenPurchaseOrderCount(String startWith) throws DBAccessException {
		HashMap map = new HashMap();
		return poCount(startWith(startWith, map) + " and" + OPEN_PO, map);
	}

	/**
	 * Open orders with a prepayment that no prepayment payable has taken yet.
	 */
	public Collection<PurchaseOrderListResult> findOpenPurchaseOrderWithPrepay(String startWith, int firstIndex, int maxLength) throws DBAccessException {
		HashMap map = new HashMap();
		// Combines the open-order condition with PREPAY_WITHOUT_PAYABLE below.
		return poList(startWith(startWith, map) + " and" + OPEN_PO + PREPAY_WITHOUT_PAYABLE, map, firstIndex, maxLength);
	}

	public int getOpenPurchaseOrderWithPrepayCount(String startWith) throws DBAccessException {
		HashMap map = new HashMap();
		return poCount(startWith(startWith, map) + " and" + OPEN_PO + PREPAY_WITHOUT_PAYABLE, map);
	}

	/**
	 * An order has a prepayment when apPrepay is positive, and counts as taken when appNumber is
	 * set; null and empty both mean not taken.
	 */
	private static final String PREPAY_WITHOUT_PAYABLE = " and po.apPrepay > 0 and (po.appNumber is null or po.appNumber = '')";

	private String acknowledgedWhere(String startWith, boolean acknowledged, HashMap map) {
		return startWith(startWith, map) + " and" + OPEN_PO
				+ (acknowledged ? " and po.vendorAcknowledge = 'Y'" : " and (po.vendorAcknowledge is null or po.vendorAcknowledge <> 'Y')");
	}

	public Collection<PurchaseOrderListResult> findOpenPurchaseOrderByAcknowledged(String startWith, boolean acknowledged, int firstIndex, int maxLength) throws DBAccessException {
		HashMap map = new HashMap();
		return poList(acknowledgedWhere(startWith, acknowledged, map), map, firstIndex, maxLength);
	}

	public int getOpenPurchaseOrderByAcknowledged(String startWith, boolean acknowledged) throws DBAccessException {
		HashMap map = new HashMap();
		return poCount(acknowledgedWhere(startWith, acknowledged, map), map);
	}

	private String forReceiverWhere(String startWith, HashMap map) {
		// Open orders that are not waiting for approval and have at least one open item with less
		// received than ordered.
		return startWith(startWith, map) + " and" + OPEN_PO + " and po.status <> 'NOT APPROVED' and exists (select poi.pk from PurchaseOrderItem poi "
				+ " where poi.pk.purchaseOrderNumber = po.purchaseOrderNumber and poi.quantityReceived < poi.quantityOrdered and" + OPEN_POI + ")";
	}

	public Collection<PurchaseOrderListResult> findOpenPurchaseOrderForReceiver(String startWith, int firstIndex, int maxLength) throws DBAccessException {
		HashMap map = new HashMap();
		return poList(forReceiverWhere(startWith, map), map, firstIndex, maxLength);
	}

	public int getOpenPurchaseOrderForReceiverCount(String startWith) throws DBAccessException {
		HashMap map = new HashMap();
		return poCount(forReceiverWhere(startWith, map), map);
	}

	public Collection<PurchaseOrderListResult> findOpenPurchaseOrderwithPrepay(String startWith, int firstIndex, int maxLength) throws DBAccessException {
		HashMap map = new HashMap();
		// Unlike findOpenPurchaseOrderWithPrepay, this variant does not look at appNumber, so
		// orders whose prepayment was already taken are listed too.
		return poList(startWith(startWith, map) + " and" + OPEN_PO + " and po.apPrepay > 0", map, firstIndex, maxLength);
	}

	public int getOpenPurchaseOrderwithPrepayCount(String startWith) throws DBAccessException {
		HashMap map = new HashMap();
		return poCount(startWith(startWith, map) + " and" + OPEN_PO + " and po.apPrepay > 0", map);
	}

	public Collection<PurchaseOrderListResult> findOpenPurchaseOrdertRelatedDoc(String startWith, String relatedDoc, int firstIndex, int maxLength) throws DBAccessException {
		HashMap map = new HashMap();
		// The related document is a prefix; null becomes "%" and matches any value that is not
		// null.
		map.put("DOC", like(relatedDoc == null ? "" : relatedDoc));
		return poList(startWith(startWith, map) + " and" + OPEN_PO + " and po.relatedDoc like :DOC", map, firstIndex, maxLength);
	}

	public int getOpenPurchaseOrdertRelatedDocCount(String startWith, String relatedDoc) throws DBAccessException {
		HashMap map = new HashMap();
		map.put("DOC", like(relatedDoc == null ? "" : relatedDoc));
		return poCount(startWith(startWith, map) + " and" + OPEN_PO + " and po.relatedDoc like :DOC", map);
	}

	public Collection<PurchaseOrderListResult> findOpenPurchaseOrderByProjectLike(String startWith, String projectLike, int firstIndex, int maxLength) throws DBAccessException {
		HashMap map = new HashMap();
		map.put("PROJECT", like(projectLike == null ? "" : projectLike));
		return poList(startWith(startWith, map) + " and" + OPEN_PO + " and po.projectName like :PROJECT", map, firstIndex, maxLength);
	}

	public int getOpenPurchaseOrderCountsByProjectLike(String startWith, String projectLike) throws DBAccessException {
		HashMap map = new HashMap();
		map.put("PROJECT", like(projectLike == null ? "" : projectLike));
		return poCount(startWith(startWith, map) + " and" + OPEN_PO + " and po.projectName like :PROJECT", map);
	}

	public Collection<PurchaseOrderListResult> findOpenPurchaseOrderByRequesterLike(String startWith, String requesterLike, int firstIndex, int maxLength) throws DBAccessException {
		HashMap map = new HashMap();
		map.put("REQ", like(requesterLike == null ? "" : requesterLike));
		return poList(startWith(startWith, map) + " and" + OPEN_PO + " and po.requester like :REQ", map, firstIndex, maxLength);
	}

	public int getOpenPurchaseOrderCountsByRequesterLike(String startWith, String requesterLike) throws DBAccessException {
		HashMap map = new HashMap();
		map.put("REQ", like(requesterLike == null ? "" : requesterLike));
		return poCount(startWith(startWith, map) + " and" + OPEN_PO + " and po.requester like :REQ", map);
	}

	public Collection<PurchaseOrderListResult> findAllPurchaseOrderByAddressId(String startWith, String addressId, int firstIndex, int maxLength) throws DBAccessException {
		HashMap map = new HashMap();
		map.put("ID", addressId);
		// The vendor id is matched exactly, for orders of any status.
		return poList(startWith(startWith, map) + " and po.vendorId = :ID", map, firstIndex, maxLength);
	}

	public int getAllPurchaseOrderCountByAddressId(String startWith, String addressId) throws DBAccessException {
		HashMap map = new HashMap();
		map.put("ID", addressId);
		return poCount(startWith(startWith, map) + " and po.vendorId = :ID", map);
	}

	public List<PurchaseOrderListResult> findOpenPurchaseOrderByAddressId(String startWith, String addressId, int firstIndex, int maxLength) throws DBAccessException {
		HashMap map = new HashMap();
		map.put("ID", addressId);
		return poList(startWith(startWith, map) + " and po.vendorId = :ID and" + OPEN_PO, map, firstIndex, maxLength);
	}

	public int getOpenPurchaseOrderCountByAddressId(String startWith, String addressId) throws DBAccessException {
		HashMap map = new HashMap();
		map.put("ID", addressId);
		return poCount(startWith(startWith, map) + " and po.vendorId = :ID and" + OPEN_PO, map);
	}

	public Collection<PurchaseOrderListResult> findMyPoPrintList(String startWith, String userName) throws DBAccessException {
		HashMap map = new HashMap();
		map.put("USER", userName);
		// Only orders in the user's print list, unpaged.
		return poList(startWith(startWith, map) + " and po.purchaseOrderNumber in "
				+ " (select l.pk.orderNumber from MyPrintList l where l.pk.userName = :USER)", map, 0, Integer.MAX_VALUE);
	}

	private String rangeWhere(String startWith, String fromPoNumber, String toPoNumber, String vendorIdLike, String category, HashMap map) {
		String hql = startWith(startWith, map);
		// The order number bounds are inclusive and compared as strings. The vendor id is a
		// prefix, and category filters poType unless it is ALL.
		if (BB2Util.isNotEmptyString(fromPoNumber)) {
			hql += " and po.purchaseOrderNumber >= :FPO";
			map.put("FPO", fromPoNumber.trim());
		}
		if (BB2Util.isNotEmptyString(toPoNumber)) {
			hql += " and po.purchaseOrderNumber <= :TPO";
			map.put("TPO", toPoNumber.trim());
		}
		if (BB2Util.isNotEmptyString(vendorIdLike)) {
			hql += " and po.vendorId like :VENDOR";
			map.put("VENDOR", like(vendorIdLike));
		}
		if (has(category)) {
			hql += " and po.poType = :CAT";
			map.put("CAT", category.trim());
		}
		return hql;
	}

	public Collection<PurchaseOrderListResult> findPurchaseOrderByRange(String startWith, String fromPoNumber, String toPoNumber, String vendorIdLike, String category, int firstIndex, int maxLength) throws DBAccessException {
		HashMap map = new HashMap();
		return poList(rangeWhere(startWith, fromPoNumber, toPoNumber, vendorIdLike, category, map), map, firstIndex, maxLength);
	}

	public int getPurchaseOrderCountByRange(String startWith, String fromPoNumber, String toPoNumber, String vendorIdLike, String category) throws DBAccessException {
		HashMap map = new HashMap();
		return poCount(rangeWhere(startWith, fromPoNumber, toPoNumber, vendorIdLike, category, map), map);
	}

	private String forReceivingWhere(String poNumber, String vendorName, String partNumber, String itemName, HashMap map) {
		// Open orders that are not waiting for approval; every other filter is optional.
		String hql = " and" + OPEN_PO + " and po.status <> 'NOT APPROVED'";
		if (BB2Util.isNotEmptyString(poNumber)) {
			hql += " and po.purchaseOrderNumber like :PO";
			map.put("PO", like(poNumber));
		}
		if (BB2Util.isNotEmptyString(vendorName)) {
			// The vendor name matches anywhere in the address name, through a subquery on the
			// addresses.
			hql += " and po.vendorId in (select a.id from CustomerVendorAddress a where a.name like :NAME)";
			map.put("NAME", "%" + vendorName.trim() + "%");
		}
		if (BB2Util.isNotEmptyString(partNumber) || BB2Util.isNotEmptyString(itemName)) {
			// The part and description filters sit in one exists, so a single item must match
			// both.
			hql += " and exists (select poi.pk from PurchaseOrderItem poi where poi.pk.purchaseOrderNumber = po.purchaseOrderNumber";
			if (BB2Util.isNotEmptyString(partNumber)) {
				hql += " and poi.partNumber like :PN";
				map.put("PN", like(partNumber));
			}
			if (BB2Util.isNotEmptyString(itemName)) {
				hql += " and poi.description like :DESC";
				map.put("DESC", "%" + itemName.trim() + "%");
			}
			hql += ")";
		}
		return hql;
	}

	public Collection<PurchaseOrderListResult> findPurchaseOrdersForReceiving(String poNumber, String vendorName, String partNumber, String itemName, int firstIndex, int maxLength) throws DBAccessException {
		HashMap map = new HashMap();
		return poList(forReceivingWhere(poNumber, vendorName, partNumber, itemName, map), map, firstIndex, maxLength);
	}

	public int getPurchaseOrdersForReceivingCount(String poNumber, String vendorName, String partNumber, String itemName) throws DBAccessException {
		HashMap map = new HashMap();
		return poCount(forReceivingWhere(poNumber, vendorName, partNumber, itemName, map), map);
	}

	/**
	 * Orders waiting for approval.
	 */
	public Collection<PurchaseOrderCheckListResult> findPurchaseOrderCheckListResults(String startWith, int firstIndex, int maxLength) throws DBAccessException {
		HashMap map = new HashMap();
		// Orders waiting for approval, with the prefix condition after the status test.
		List list = query("select po from PurchaseOrder po where po.status = 'NOT APPROVED'" + startWith(startWith, map), map, firstIndex, maxLength);
		List<PurchaseOrderCheckListResult> result = new ArrayList<PurchaseOrderCheckListResult>();
		for (Iterator it = list.iterator(); it.hasNext();) {
			PurchaseOrder po = (PurchaseOrder) it.next();
			PurchaseOrderCheckListResult r = new PurchaseOrderCheckListResult();
			r.setPoNumber(po.getPurchaseOrderNumber());
			r.setVendorId(po.getVendorId());
			r.setBuyer(po.getBuyer());
			r.setPoDate(po.getPoDate());
			r.setDelivery(po.getDateRequired());
			r.setStatus(po.getStatus());
			r.setApTotal(po.getGrantTotal());
			r.setCurrency(po.getCurrency());
			// The vendor name is empty when the order has no joined address; unlike toListResult,
			// no lookup by id follows.
			r.setVendorName(po.getVendorAddressInfo() == null ? "" : po.getVendorAddressInfo().getName());
			r.setProject(po.getProjectName());
			r.setComments(po.getPurchaseOrderComments());
			result.add(r);
		}
		return result;
	}

	public int getPurchaseOrderCheckListResultsCount(String startWith) throws DBAccessException {
		HashMap map = new HashMap();
		// Counts with the same status and prefix as the check list.
		return poCount(" and po.status = 'NOT APPROVED'" + startWith(startWith, map), map);
	}

	// ---------------------------------------------------------------- statistics

	private String statisticsWhere(String project, String orderNumberLike, String vendorName, String status, String itemRefOneLike, HashMap map) {
		// Project and order number are prefixes, the vendor name a substring, status exact unless
		// ALL, and item reference one a prefix on any of the order's items.
		String hql = "";
		if (BB2Util.isNotEmptyString(project)) {
			hql += " and po.projectName like :PROJECT";
			map.put("PROJECT", like(project));
		}
		if (BB2Util.isNotEmptyString(orderNumberLike)) {
			hql += " and po.purchaseOrderNumber like :PO";
			map.put("PO", like(orderNumberLike));
		}
		if (BB2Util.isNotEmptyString(vendorName)) {
			hql += " and po.vendorId in (select a.id from CustomerVendorAddress a where a.name like :NAME)";
			map.put("NAME", "%" + vendorName.trim() + "%");
		}
		if (has(status)) {
			hql += " and po.status = :STATUS";
			map.put("STATUS", status.trim());
		}
		if (BB2Util.isNotEmptyString(itemRefOneLike)) {
			hql += " and exists (select poi.pk from PurchaseOrderItem poi where poi.pk.purchaseOrderNumber = po.purchaseOrderNumber "
					+ " and poi.referenceDoc1 like :REF)";
			map.put("REF", like(itemRefOneLike));
		}
		return hql;
	}

	public Collection<POStatisticsResult> findAllPurchaseOrderStatistics(String project, String orderNumberLike, String vendorName, String status, String itemRefOneLike, int firstIndex, int maxLength) throws DBAccessException {
		HashMap map = new HashMap();
		List list = query("select po from PurchaseOrder po left join po.vendorAddressInfo ab where 1=1" + statisticsWhere(project, orderNumberLike, vendorName, status, itemRefOneLike, map), map, firstIndex, maxLength);
		List<POStatisticsResult> result = new ArrayList<POStatisticsResult>();
		for (Iterator it = list.iterator(); it.hasNext();) {
			PurchaseOrder po = (PurchaseOrder) it.next();
			POStatisticsResult r = new POStatisticsResult();
			r.setPoNumber(po.getPurchaseOrderNumber());
			r.setComments(po.getPurchaseOrderComments());
			r.setRequester(po.getRequester());
			r.setVendorSalesOrder(po.getVendorSalesOrder());
			r.setProject(po.getProjectName());
			r.setPoDate(po.getPoDate());
			r.setRelatedDoc(po.getRelatedDoc());
			r.setCurrency(po.getCurrency());
			r.setGrantTotal(po.getGrantTotal());
			r.setVendorId(po.getVendorId());
			r.setVendorName(po.getVendorAddressInfo() == null ? "" : po.getVendorAddressInfo().getName());
			r.setStatus(po.getStatus());
			r.setDelayDays(po.getDelayDays());
			r.setContact(po.getContact());
			r.setTotalFreight(po.getTotalFreight());
			r.setTotalTax(po.getTotalTax());
			HashMap imap = new HashMap();
			imap.put("PO", po.getPurchaseOrderNumber());
			// One aggregate query per order gives item count, total quantity and the latest
			// required and arrival dates. The count comes back as a Number and is converted to
			// Long; a null quantity sum becomes zero.
			Object[] row = (Object[]) queryObject("select count(*), sum(poi.quantityOrdered), max(poi.dateRequired), max(poi.arriveDate) "
					+ " from PurchaseOrderItem poi where poi.pk.purchaseOrderNumber = :PO", imap);
			if (row != null) {
				r.setItemCounts(row[0] == null ? new Long(0) : new Long(((Number) row[0]).longValue()));
				r.setItemQty(nz((BigDecimal) row[1]));
				r.setLatestShipDate((Date) row[2]);
				r.setLatestReceiverDate((Date) row[3]);
			}
			result.add(r);
		}
		return result;
	}

	public int getAllPurchaseOrderStatisticsCount(String project, String orderNumberLike, String vendorName, String status, String itemRefOneLike) throws DBAccessException {
		HashMap map = new HashMap();
		return poCount(statisticsWhere(project, orderNumberLike, vendorName, status, itemRefOneLike, map), map);
	}

	public Collection<TotalByDateResult> getAllPurchaseOrderStatisticsTotal(String project, String orderNumberLike, String vendorName, String status, String itemRefOneLike) throws DBAccessException {
		HashMap map = new HashMap();
		// Per-currency totals over the items of the orders matching the same statistics condition.
		return itemTotals(statisticsWhere(project, orderNumberLike, vendorName, status, itemRefOneLike, map), map);
	}

	// ---------------------------------------------------------------- item lists

	public Collection<PurchaseOrderItemListResult> findAllPurchaseOrderItems(String startWith, int firstIndex, int maxLength) throws DBAccessException {
		HashMap map = new HashMap();
		// Every item of every order, under the optional number prefix.
		return poiList(startWith(startWith, map), map, firstIndex, maxLength);
	}

	public int getAllPurchaseOrderItemsCount(String startWith) throws DBAccessException {
		HashMap map = new HashMap();
		return poiCount(startWith(startWith, map), map);
	}

	public int getAllPurchaseOrderItemsCountByAddressId(String startWith, String addressId) throws DBAccessException {
		HashMap map = new HashMap();
		map.put("ID", addressId);
		return poiCount(startWith(startWith, map) + " and po.vendorId = :ID", map);
	}

	public Collection<PurchaseOrderItemListResult> findCancelledPurchaseOrderItems(int firstIndex, int maxLength) throws DBAccessException {
		// No parameters are bound, so an empty map is passed.
		return poiList(" and poi.status = 'CANCELLED'", new HashMap(), firstIndex, maxLength);
	}

	public int getCancelledPurchaseOrderItemsCount() throws DBAccessException {
		return poiCount(" and poi.status = 'CANCELLED'", new HashMap());
	}

	private String partWhere(PartPK pk, HashMap map) {
		// The part is matched exactly on number and type.
		map.put("PN", pk.getPartNumber());
		map.put("PA", pk.getPartType());
		return " and poi.partNumber = :PN and poi.partType = :PA";
	}

	public Collection<PurchaseOrderItemListResult> findPurchaseOrderItemsByPartPk(PartPK pk, String startWith, int firstIndex, int maxLength) throws DBAccessException {
		HashMap map = new HashMap();
		return poiList(startWith(startWith, map) + partWhere(pk, map), map, firstIndex, maxLength);
	}

	public int getPurchaseOrderItemCountByPartPk(PartPK pk, String startWith) throws DBAccessException {
		HashMap map = new HashMap();
		return poiCount(startWith(startWith, map) + partWhere(pk, map), map);
	}

	public Collection<PurchaseOrderItemListResult> findOpenPurchaseOrderItemsByPartPk(PartPK pk, String startWith, int firstIndex, int maxLength) throws DBAccessException {
		HashMap map = new HashMap();
		// Open here refers to the item's own status.
		return poiList(startWith(startWith, map) + partWhere(pk, map) + " and" + OPEN_POI, map, firstIndex, maxLength);
	}

	public int getOpenPurchaseOrderItemCountByPartPk(PartPK pk, String startWith) throws DBAccessException {
		HashMap map = new HashMap();
		return poiCount(startWith(startWith, map) + partWhere(pk, map) + " and" + OPEN_POI, map);
	}

	private String partNumberLikeWhere(String partNumberLike, String itemType, String startWith, HashMap map) {
		String hql = startWith(startWith, map);
		if (BB2Util.isNotEmptyString(partNumberLike)) {
			hql += " and poi.partNumber like :PN";
			map.put("PN", like(partNumberLike));
		}
		if (has(itemType)) {
			hql += " and poi.partType = :PA";
			map.put("PA", itemType.trim());
		}
		return hql;
	}

	public Collection<PurchaseOrderItemListResult> findPurchaseOrderItemsByPartNumberLike(String partNumberLike, String itemType, String startWith, int firstIndex, int maxLength) throws DBAccessException {
		HashMap map = new HashMap();
		return poiList(partNumberLikeWhere(partNumberLike, itemType, startWith, map), map, firstIndex, maxLength);
	}

	public int getPurchaseOrderItemCountByPartNumberLike(String partNumberLike, String itemType, String startWith) throws DBAccessException {
		HashMap map = new HashMap();
		return poiCount(partNumberLikeWhere(partNumberLike, itemType, startWith, map), map);
	}

	public Collection<PurchaseOrderItemListResult> findAllPurchaseOrderItemsByAddressId(String startWith, String addressId, int firstIndex, int maxLength) throws DBAccessException {
		HashMap map = new HashMap();
		map.put("ID", addressId);
		return poiList(startWith(startWith, map) + " and po.vendorId = :ID", map, firstIndex, maxLength);
	}

	public Collection<PurchaseOrderItemListResult> findOpenPurchaseOrderItemsByAddressId(String startWith, String addressId, int firstIndex, int maxLength) throws DBAccessException {
		HashMap map = new HashMap();
		map.put("ID", addressId);
		return poiList(startWith(startWith, map) + " and po.vendorId = :ID and" + OPEN_POI, map, firstIndex, maxLength);
	}

	public int getOpenPurchaseOrderItemsCountByAddressId(String startWith, String addressId) throws DBAccessException {
		HashMap map = new HashMap();
		map.put("ID", addressId);
		return poiCount(startWith(startWith, map) + " and po.vendorId = :ID and" + OPEN_POI, map);
	}

	private String pastDueWhere(HashMap map) {
		// Past due is measured against the moment of the call: open items whose required date lies
		// before now.
		map.put("NOW", new Date());
		return " and" + OPEN_POI + " and poi.dateRequired < :NOW";
	}

	public Collection<PurchaseOrderItemListResult> findPastDuePurchaseOrderItemsByAddressId(String startWith, String addressId, int firstIndex, int maxLength) throws DBAccessException {
		HashMap map = new HashMap();
		map.put("ID", addressId);
		return poiList(startWith(startWith, map) + " and po.vendorId = :ID" + pastDueWhere(map), map, firstIndex, maxLength);
	}

	public int getPastDuePurchaseOrderItemsCountByAddressId(String startWith, String addressId) throws DBAccessException {
		HashMap map = new HashMap();
		map.put("ID", addressId);
		return poiCount(startWith(startWith, map) + " and po.vendorId = :ID" + pastDueWhere(map), map);
	}

	/**
	 * Items of a vendor whose date of the given type falls in the dates; status "OPEN" keeps the
	 * open items and any other named status that status; onlyNotReceived keeps the items not
	 * fully received.
	 */
	private String vendorItemsWhere(String vendorId, Date fromDate, Date toDate, String dateType, String status, boolean onlyNotReceived, HashMap map) {
		String hql = "";
		if (BB2Util.isNotEmptyString(vendorId)) {
			hql += " and po.vendorId = :ID";
			map.put("ID", vendorId);
		}
		hql += dateRange(dateProperty(dateType), fromDate, toDate, map);
		// "OPEN" is a group status meaning neither closed nor cancelled; ALL or blank means no
		// status filter; any other value must match the item status exactly.
		if ("OPEN".equalsIgnoreCase(status)) {
			hql += " and" + OPEN_POI;
		} else if (has(status)) {
			hql += " and poi.status = :STATUS";
			map.put("STATUS", status.trim());
		}
		if (onlyNotReceived) {
			// Not received means received below ordered, compared per item.
			hql += " and poi.quantityReceived < poi.quantityOrdered";
		}
		return hql;
	}

	public Collection<PurchaseOrderItemListResult> findVendorPurchaseOrderItems(String vendorId, Date fromDate, Date toDate, String dateType, int firstIndex, int maxLength) throws DBAccessException {
		HashMap map = new HashMap();
		// No status filter and no receipt filter here, only vendor and dates.
		return poiList(vendorItemsWhere(vendorId, fromDate, toDate, dateType, null, false, map), map, firstIndex, maxLength);
	}

	public int getVendorPurchaseOrderItemCount(String vendorId, Date fromDate, Date toDate, String dateType) throws DBAccessException {
		HashMap map = new HashMap();
		return poiCount(vendorItemsWhere(vendorId, fromDate, toDate, dateType, null, false, map), map);
	}

	public Collection<PurchaseOrderItemListResult> findVendorPurchaseOrderItemsByDate(String vendorId, Date fromDate, Date toDate, String dateType, String status, boolean onlyNotReceived, int firstIndex, int maxLength) throws DBAccessException {
		HashMap map = new HashMap();
		return poiList(vendorItemsWhere(vendorId, fromDate, toDate, dateType, status, onlyNotReceived, map), map, firstIndex, maxLength);
	}

	public int getVendorPurchaseOrderItemCountByDate(String vendorId, Date fromDate, Date toDate, String dateType, String status, boolean onlyNotReceived) throws DBAccessException {
		HashMap map = new HashMap();
		return poiCount(vendorItemsWhere(vendorId, fromDate, toDate, dateType, status, onlyNotReceived, map), map);
	}

	/**
	 * Count of the vendors that findVendorPurchaseOrderByDate lists.
	 */
	public int getVendorPurchaseOrderByDate(String vendorId, Date fromDate, Date toDate, String dateType, String status) throws DBAccessException {
		HashMap map = new HashMap();
		String where = vendorItemsWhere(vendorId, fromDate, toDate, dateType, status, false, map);
		// Counts the grouped rows returned, one per vendor.
		return queryWithOutOrderBy("select po.vendorId " + PO_POI + where + " group by po.vendorId", map).size();
	}

	public Collection<VendorTotalAmountInPO> findVendorPurchaseOrderByDate(String vendorId, Date fromDate, Date toDate, String dateType, String status, int firstIndex, int maxLength) throws DBAccessException {
		HashMap map = new HashMap();
		String where = vendorItemsWhere(vendorId, fromDate, toDate, dateType, status, false, map);
		// One row per vendor in vendor order, paged over the grouped rows.
		List list = queryWithOutOrderBy("select po.vendorId, sum(poi.itemSubTotal), sum(poi.itemTotalDiscount), sum(poi.itemTotalTax), "
				+ " sum(poi.apTotal), sum(poi.apReceived), sum(poi.apOpen) " + PO_POI + where + " group by po.vendorId order by po.vendorId", map,
				firstIndex, maxLength);
		List<VendorTotalAmountInPO> result = new ArrayList<VendorTotalAmountInPO>();
		for (Iterator it = list.iterator(); it.hasNext();) {
			Object[] row = (Object[]) it.next();
			VendorTotalAmountInPO r = new VendorTotalAmountInPO();
			r.setVendorId((String) row[0]);
			// Each vendor's name is looked up separately, and an unknown id gives an empty name.
			r.setName(vendorName(getAddress((String) row[0]), (String) row[0]));
			r.setSubTotal(nz((BigDecimal) row[1]));
			r.setTotalDiscount(nz((BigDecimal) row[2]));
			r.setTotalTax(nz((BigDecimal) row[3]));
			r.setGrandTotal(nz((BigDecimal) row[4]));
			r.setTotalReceived(nz((BigDecimal) row[5]));
			r.setTotalOpen(nz((BigDecimal) row[6]));
			// Item sums carry no freight, so freight is always zero here.
			r.setTotalFreight(BigDecimal.ZERO);
			result.add(r);
		}
		return result;
	}

	/**
	 * The general item search. partPk carries the part number prefix and the item type; category
	 * is the item status; itemRefTwo the buyer; orderNumberLike the related document, a prefix
	 * when isOrderNumberLike; orderRef the company unit; showNotdueItems keeps items not due yet;
	 * partTypes, when given, limits the part types to its keys that hold a value.
	 */
	private String itemsWhere(String startWith, PartPK partPk, String category, String shipToLike, String vendorIdLike, String dateType,
			Date fromDate, Date toDate, String project, boolean isProjectLike, String itemRefOne, String itemRefTwo, String currencyLike,
			String orderNumberLike, boolean isOrderNumberLike, String accountNumberLike, String orderRef, boolean showNotdueItems,
			String productCode, Map partTypes, HashMap map) {
		String hql = startWith(startWith, map);
		// The part number is a prefix; the part type is exact unless ALL or blank.
		if (partPk != null && BB2Util.isNotEmptyString(partPk.getPartNumber())) {
			hql += " and poi.partNumber like :PN";
			map.put("PN", like(partPk.getPartNumber()));
		}
		if (partPk != null && has(partPk.getPartType())) {
			hql += " and poi.partType = :PA";
			map.put("PA", partPk.getPartType().trim());
		}
		if (has(category)) {
			hql += " and poi.status = :CAT";
			map.put("CAT", category.trim());
		}
		// Ship-to and vendor ids are prefixes.
		if (BB2Util.isNotEmptyString(shipToLike)) {
			hql += " and po.shipToId like :SHIPTO";
			map.put("SHIPTO", like(shipToLike));
		}
		if (BB2Util.isNotEmptyString(vendorIdLike)) {
			hql += " and po.vendorId like :VENDOR";
			map.put("VENDOR", like(vendorIdLike));
		}
		// The date range applies to the property that dateType selects; see dateProperty.
		hql += dateRange(dateProperty(dateType), fromDate, toDate, map);
		if (BB2Util.isNotEmptyString(project)) {
			hql += isProjectLike ? " and po.projectName like :PROJECT" : " and po.projectName = :PROJECT";
			map.put("PROJECT", isProjectLike ? like(project) : project.trim());
		}
		if (BB2Util.isNotEmptyString(itemRefOne)) {
			hql += " and poi.referenceDoc1 like :REF1";
			map.put("REF1", like(itemRefOne));
		}
		if (BB2Util.isNotEmptyString(itemRefTwo)) {
			// itemRefTwo filters the order's buyer by prefix, not an item reference.
			hql += " and po.buyer like :REF2";
			map.put("REF2", like(itemRefTwo));
		}
		if (BB2Util.isNotEmptyString(currencyLike)) {
			hql += " and po.currency like :CURRENCY";
			map.put("CURRENCY", like(currencyLike));
		}
		if (BB2Util.isNotEmptyString(orderNumberLike)) {
			// The related document is a prefix when isOrderNumberLike, and otherwise trimmed and
			// matched exactly.
			hql += isOrderNumberLike ? " and po.relatedDoc like :PO" : " and po.relatedDoc = :PO";
			map.put("PO", isOrderNumberLike ? like(orderNumberLike) : orderNumberLike.trim());
		}
		if (BB2Util.isNotEmptyString(accountNumberLike)) {
			hql += " and po.debitAccount like :ACC";
			map.put("ACC", like(accountNumberLike));
		}
		if (BB2Util.isNotEmptyString(orderRef)) {
			hql += " and po.companyUnitId = :ORDERREF";
			map.put("ORDERREF", orderRef.trim());
		}
		// Closed and cancelled items are dropped only when dateType is exactly DUE DATE in any
		// case and showNotdueItems is false; for other date types showNotdueItems changes nothing.
		if (!showNotdueItems && "DUE DATE".equalsIgnoreCase(dateType)) {
			hql += " and" + OPEN_POI;
		}
		if (BB2Util.isNotEmptyString(productCode)) {
			hql += " and poi.productCode = :PCODE";
			map.put("PCODE", productCode.trim());
		}
		List types = new ArrayList();
		// Only keys whose value is non-empty in string form are taken, so {"A": "Y", "B": ""}
		// limits to type A; an empty or null map adds no filter.
		for (Iterator it = (partTypes == null ? new HashMap() : partTypes).entrySet().iterator(); it.hasNext();) {
			Map.Entry type = (Map.Entry) it.next();
			if (type.getValue() != null && BB2Util.isNotEmptyString(type.getValue().toString())) {
				types.add(type.getKey());
			}
		}
		if (!types.isEmpty()) {
			hql += " and poi.partType in (:PTYPES)";
			map.put("PTYPES", types);
		}
		return hql;
	}

	public Collection<PurchaseOrderItemListResult> findPurchaseOrderItems(String startWith, PartPK partPk, String category, String shipToLike,
			String vendorIdLike, String dateType, Date fromDate, Date toDate, String projectLike, String itemRefOne, String itemRefTwo,
			String currencyLike, String orderNumberLike, boolean isOrderNumberLike, String accountNumberLike, String orderRef,
			boolean showNotdueItems, String productCode, Map partTypes, int firstIndex, int maxLength) throws DBAccessException {
		HashMap map = new HashMap();
		// The project is always matched as a prefix in this overload.
		return poiList(itemsWhere(startWith, partPk, category, shipToLike, vendorIdLike, dateType, fromDate, toDate, projectLike, true,
				itemRefOne, itemRefTwo, currencyLike, orderNumberLike, isOrderNumberLike, accountNumberLike, orderRef, showNotdueItems,
				productCode, partTypes, map), map, firstIndex, maxLength);
	}

	public Collection<PurchaseOrderItemListResult> findPurchaseOrderItems(String startWith, PartPK partPk, String category, String shipToLike,
			String vendorIdLike, String dateType, Date fromDate, Date toDate, String project, boolean isProjectLike, String itemRefOne,
			String itemRefTwo, String currencyLike, String orderNumberLike, boolean isOrderNumberLike, String accountNumberLike,
			String orderRef, boolean showNotdueItems, String productCode, Map partTypes, int firstIndex, int maxLength) throws DBAccessException {
		HashMap map = new HashMap();
		// Same as the overload above, with the project matched as a prefix or exactly according to
		// isProjectLike.
		return poiList(itemsWhere(startWith, partPk, category, shipToLike, vendorIdLike, dateType, fromDate, toDate, project, isProjectLike,
				itemRefOne, itemRefTwo, currencyLike, orderNumberLike, isOrderNumberLike, accountNumberLike, orderRef, showNotdueItems,
				productCode, partTypes, map), map, firstIndex, maxLength);
	}

	public Collection<PurchaseOrderItemListResult> findPurchaseOrderItems(String startWith, PartPK partPk, String category, String shipToLike,
			String vendorIdLike, String dateType, Date fromDate, Date toDate, String projectLike, String itemRefOne, String itemRefTwo,
			String currencyLike, String orderNumberLike, String accountNumberLike, String orderRef, Map partTypes,
			int firstIndex, int maxLength) throws DBAccessException {
		// Fills in isOrderNumberLike and showNotdueItems as true and productCode as null.
		return findPurchaseOrderItems(startWith, partPk, category, shipToLike, vendorIdLike, dateType, fromDate, toDate, projectLike,
				itemRefOne, itemRefTwo, currencyLike, orderNumberLike, true, accountNumberLike, orderRef, true, null, partTypes,
				firstIndex, maxLength);
	}

	public int getPurchaseOrderItemCount(String startWith, PartPK partPk, String category, String shipToLike, String vendorIdLike,
			String dateType, Date fromDate, Date toDate, String projectLike, String itemRefOne, String itemRefTwo, String currencyLike,
			String orderNumberLike, boolean isOrderNumberLike, String accountNumberLike, String orderRef, boolean showNotdueItems,
			String productCode, Map partTypes) throws DBAccessException {
		HashMap map = new HashMap();
		// Matches the first findPurchaseOrderItems overload, project as a prefix, so the count
		// agrees with that list.
		return poiCount(itemsWhere(startWith, partPk, category, shipToLike, vendorIdLike, dateType, fromDate, toDate, projectLike, true,
				itemRefOne, itemRefTwo, currencyLike, orderNumberLike, isOrderNumberLike, accountNumberLike, orderRef, showNotdueItems,
				productCode, partTypes, map), map);
	}

	public Collection<TotalByDateResult> findTotalByDateResults(String startWith, PartPK partPk, String category, String shipToLike,
			String vendorIdLike, String dateType, Date fromDate, Date toDate, String projectLike, String itemRefOne, String itemRefTwo,
			String currencyLike, String orderNumberLike, String accountNumberLike, String orderRef, boolean showNotdueItems,
			String productCode, Map partTypes) throws DBAccessException {
		HashMap map = new HashMap();
		// The related document is always matched as a prefix in these totals.
		return itemTotals(itemsWhere(startWith, partPk, category, shipToLike, vendorIdLike, dateType, fromDate, toDate, projectLike, true,
				itemRefOne, itemRefTwo, currencyLike, orderNumberLike, true, accountNumberLike, orderRef, showNotdueItems, productCode,
				partTypes, map), map);
	}

	private String projectItemsWhere(String startWith, String status, String dateType, Date fromDate, Date toDate, String project, HashMap map) {
		// The range applies to the date that dateType selects; status follows the same OPEN, ALL
		// or exact rule as vendorItemsWhere, and the project is a prefix.
		String hql = startWith(startWith, map) + dateRange(dateProperty(dateType), fromDate, toDate, map);
		if ("OPEN".equalsIgnoreCase(status)) {
			hql += " and" + OPEN_POI;
		} else if (has(status)) {
			hql += " and poi.status = :STATUS";
			map.put("STATUS", status.trim());
		}
		if (BB2Util.isNotEmptyString(project)) {
			hql += " and po.projectName like :PROJECT";
			map.put("PROJECT", like(project));
		}
		return hql;
	}

	public Collection<PurchaseOrderItemListResult> findPurchaseOrderItemsByProject(String startWith, String status, String dateType, Date fromDate, Date toDate, String project, int firstIndex, int maxLength) throws DBAccessException {
		HashMap map = new HashMap();
		return poiList(projectItemsWhere(startWith, status, dateType, fromDate, toDate, project, map), map, firstIndex, maxLength);
	}

	public int getPurchaseOrderItemCountByProject(String startWith, String status, String dateType, Date fromDate, Date toDate, String project) throws DBAccessException {
		HashMap map = new HashMap();
		return poiCount(projectItemsWhere(startWith, status, dateType, fromDate, toDate, project, map), map);
	}

	/**
	 * Items by a reference: property is the order's or item's reference property, type a prefix
	 * of the reference, stage "OPEN" keeps the open items.
	 */
	private String refWhere(String startWith, String property, String type, String stage, Date fromDate, Date toDate, String ref, HashMap map) {
		// Dates always apply to the order date. type and ref are both prefixes on the same
		// property, so both must hold.
		String hql = startWith(startWith, map) + dateRange("po.poDate", fromDate, toDate, map);
		if (BB2Util.isNotEmptyString(type)) {
			hql += " and " + property + " like :TYPE";
			map.put("TYPE", like(type));
		}
		if ("OPEN".equalsIgnoreCase(stage)) {
			hql += " and" + OPEN_POI;
		} else if (has(stage)) {
			hql += " and poi.status = :STAGE";
			map.put("STAGE", stage.trim());
		}
		if (BB2Util.isNotEmptyString(ref)) {
			hql += " and " + property + " like :REF";
			map.put("REF", like(ref));
		}
		return hql;
	}

	public Collection<PurchaseOrderItemListResult> findPurchaseOrderItemsByRelatedDoc(String startWith, String type, String stage, Date fromDate, Date toDate, String relatedDoc, int firstIndex, int maxLength) throws DBAccessException {
		HashMap map = new HashMap();
		// The reference property is the order's related document.
		return poiList(refWhere(startWith, "po.relatedDoc", type, stage, fromDate, toDate, relatedDoc, map), map, firstIndex, maxLength);
	}

	public int getPurchaseOrderItemCountByRelatedDoc(String startWith, String type, String stage, Date fromDate, Date toDate, String relatedDoc) throws DBAccessException {
		HashMap map = new HashMap();
		return poiCount(refWhere(startWith, "po.relatedDoc", type, stage, fromDate, toDate, relatedDoc, map), map);
	}

	public Collection<TotalByDateResult> getPurchaseOrderTotalResultByRelatedDoc(String startWith, String type, String stage, Date fromDate, Date toDate, String relatedDoc) throws DBAccessException {
		HashMap map = new HashMap();
		return itemTotals(refWhere(startWith, "po.relatedDoc", type, stage, fromDate, toDate, relatedDoc, map), map);
	}

	public Collection<POItemByRefDoc1ListResult> findPurchaseOrderItemsByRefDoc1(String startWith, String type, String stage, Date fromDate, Date toDate, String refDoc1, int firstIndex, int maxLength) throws DBAccessException {
		HashMap map = new HashMap();
		// Same query as poiList with reference one as the property, and each row also carries that
		// reference.
		List list = query("select poi, po " + PO_POI + refWhere(startWith, "poi.referenceDoc1", type, stage, fromDate, toDate, refDoc1, map), map, firstIndex, maxLength);
		List<POItemByRefDoc1ListResult> result = new ArrayList<POItemByRefDoc1ListResult>();
		for (Iterator it = list.iterator(); it.hasNext();) {
			Object[] row = (Object[]) it.next();
			POItemByRefDoc1ListResult r = new POItemByRefDoc1ListResult();
			fillItemResult(r, (PurchaseOrderItem) row[0], (PurchaseOrder) row[1]);
			r.setRefDoc1(((PurchaseOrderItem) row[0]).getReferenceDoc1());
			result.add(r);
		}
		return result;
	}

	public int getPurchaseOrderItemCountByRefDoc1(String startWith, String type, String stage, Date fromDate, Date toDate, String refDoc1) throws DBAccessException {
		HashMap map = new HashMap();
		return poiCount(refWhere(startWith, "poi.referenceDoc1", type, stage, fromDate, toDate, refDoc1, map), map);
	}

	/**
	 * Totals grouped by a reference property of the orders of a buyer in the dates.
	 */
	private Collection<TotalAmountInPOByRefDoc> totalsByRef(String property, String startWith, String buyerCode, Date fromDate, Date toDate,
			String stage, String status, int firstIndex, int maxLength) throws DBAccessException {
		HashMap map = new HashMap();
		String where = totalsByRefWhere(startWith, buyerCode, fromDate, toDate, stage, status, map);
		// property is spliced into the select, group by and order by, so only the fixed property
		// names passed by the callers below belong here. One row per distinct value, paged.
		List list = queryWithOutOrderBy("select " + property + ", sum(poi.itemSubTotal), sum(poi.itemTotalDiscount), sum(poi.itemTotalTax), sum(poi.apTotal), "
				+ " sum(poi.apReceived), sum(poi.apOpen) " + PO_POI + where + " group by " + property + " order by " + property, map, firstIndex, maxLength);
		List<TotalAmountInPOByRefDoc> result = new ArrayList<TotalAmountInPOByRefDoc>();
		for (Iterator it = list.iterator(); it.hasNext();) {
			Object[] row = (Object[]) it.next();
			TotalAmountInPOByRefDoc r = new TotalAmountInPOByRefDoc();
			r.setRefDoc((String) row[0]);
			r.setSubTotal(nz((BigDecimal) row[1]));
			r.setTotalDiscount(nz((BigDecimal) row[2]));
			r.setTotalTax(nz((BigDecimal) row[3]));
			r.setGrandTotal(nz((BigDecimal) row[4]));
			r.setTotalReceived(nz((BigDecimal) row[5]));
			r.setTotalOpen(nz((BigDecimal) row[6]));
			r.setTotalFreight(BigDecimal.ZERO);
			result.add(r);
		}
		return result;
	}

	private int totalsByRefCount(String property, String startWith, String buyerCode, Date fromDate, Date toDate, String stage, String status) throws DBAccessException {
		HashMap map = new HashMap();
		String where = totalsByRefWhere(startWith, buyerCode, fromDate, toDate, stage, status, map);
		// Counts the grouped rows returned, one per distinct value of the property.
		return queryWithOutOrderBy("select " + property + " " + PO_POI + where + " group by " + property, map).size();
	}

	private String totalsByRefWhere(String startWith, String buyerCode, Date fromDate, Date toDate, String stage, String status, HashMap map) {
		// Here stage "OPEN" is the only item status filter, while status filters the order's own
		// status exactly unless ALL.
		String hql = startWith(startWith, map) + dateRange("po.poDate", fromDate, toDate, map);
		if (BB2Util.isNotEmptyString(buyerCode)) {
			hql += " and po.buyer = :BUYER";
			map.put("BUYER", buyerCode.trim());
		}
		if ("OPEN".equalsIgnoreCase(stage)) {
			hql += " and" + OPEN_POI;
		}
		if (has(status)) {
			hql += " and po.status = :STATUS";
			map.put("STATUS", status.trim());
		}
		return hql;
	}

	public Collection<TotalAmountInPOByRefDoc> findTotalPOByProject(String startWith, String buyerCode, Date fromDate, Date toDate, String stage, String status, int firstIndex, int maxLength) throws DBAccessException {
		return totalsByRef("po.projectName", startWith, buyerCode, fromDate, toDate, stage, status, firstIndex, maxLength);
	}

	public int getTotalPOByProjectCount(String startWith, String buyerCode, Date fromDate, Date toDate, String stage, String status) throws DBAccessException {
		return totalsByRefCount("po.projectName", startWith, buyerCode, fromDate, toDate, stage, status);
	}

	public Collection<TotalAmountInPOByRefDoc> findTotalPOByRelatedDoc(String startWith, String buyerCode, Date fromDate, Date toDate, String stage, String status, int firstIndex, int maxLength) throws DBAccessException {
		return totalsByRef("po.relatedDoc", startWith, buyerCode, fromDate, toDate, stage, status, firstIndex, maxLength);
	}

	public int getTotalPOByRelatedDocCount(String startWith, String buyerCode, Date fromDate, Date toDate, String stage, String status) throws DBAccessException {
		return totalsByRefCount("po.relatedDoc", startWith, buyerCode, fromDate, toDate, stage, status);
	}

	public Collection<TotalAmountInPOByRefDoc> findTotalPOItemByRefDoc1(String startWith, String buyerCode, Date fromDate, Date toDate, String stage, String status, int firstIndex, int maxLength) throws DBAccessException {
		return totalsByRef("poi.referenceDoc1", startWith, buyerCode, fromDate, toDate, stage, status, firstIndex, maxLength);
	}

	public int getTotalPOItemByRefDoc1Count(String startWith, String buyerCode, Date fromDate, Date toDate, String stage, String status) throws DBAccessException {
		return totalsByRefCount("poi.referenceDoc1", startWith, buyerCode, fromDate, toDate, stage, status);
	}

	/**
	 * Items by the work order they were bought for (their reference to a W order).
	 */
	private String byRefdocWhere(String poNumber, String woNumber, String woItemNumber, Date fromDate, Date toDate, String status, Map clientMap, HashMap map) {
		// Dates apply to the order date, and the order number is a prefix.
		String hql = dateRange("po.poDate", fromDate, toDate, map);
		if (BB2Util.isNotEmptyString(poNumber)) {
			hql += " and po.purchaseOrderNumber like :PO";
			map.put("PO", like(poNumber));
		}
		if (BB2Util.isNotEmptyString(woNumber) || BB2Util.isNotEmptyString(woItemNumber)) {
			// The exists ties each item to a Refdoc row leading from this item to an order whose
			// number has the given prefix and whose item number matches exactly.
			hql += " and exists (select r.ii from Refdoc r where r.forderNumber = poi.pk.purchaseOrderNumber "
					+ " and r.fitemNumber = poi.pk.purchaseOrderItemNumber";
			if (BB2Util.isNotEmptyString(woNumber)) {
				hql += " and r.torderNumber like :WO";
				map.put("WO", like(woNumber));
			}
			if (BB2Util.isNotEmptyString(woItemNumber)) {
				hql += " and r.titemNumber = :WOI";
				map.put("WOI", woItemNumber.trim());
			}
			hql += ")";
		}
		// The status follows the same OPEN, ALL or exact rule as the other item conditions.
		if ("OPEN".equalsIgnoreCase(status)) {
			hql += " and" + OPEN_POI;
		} else if (has(status)) {
			hql += " and poi.status = :STATUS";
			map.put("STATUS", status.trim());
		}
		return hql;
	}

	public Collection<PurchaseOrderItemListResult> findPurchaseOrdersByRefdoc(String poNumber, String woNumber, String woItemNumber, Date fromDate, Date toDate, String status, Map clientMap, int firstIndex, int maxLength) throws DBAccessException {
		HashMap map = new HashMap();
		// The list and the count below share byRefdocWhere, so they agree.
		return poiList(byRefdocWhere(poNumber, woNumber, woItemNumber, fromDate, toDate, status, clientMap, map), map, firstIndex, maxLength);
	}

	public int getPurchaseOrdersCountByByRefdoc(String poNumber, String woNumber, String woItemNumber, Date fromDate, Date toDate, String status, Map clientMap) throws DBAccessException {
		HashMap map = new HashMap();
		return poiCount(byRefdocWhere(poNumber, woNumber, woItemNumber, fromDate, toDate, status, clientMap, map), map);
	}

	/**
	 * Totals of the items findPurchaseOrdersByRefdoc lists, one row per currency: amount,
	 * received and open amounts and the ordered and received quantities.
	 */
	public Collection<PurchaseOrderItemListResult> getPurchaseOrdersByRefdocTotal(String poNumber, String woNumber, String woItemNumber, Date fromDate, Date toDate, String status, Map clientMap) throws DBAccessException {
		HashMap map = new HashMap();
		List list = queryWithOutOrderBy("select po.currency, sum(poi.apTotal), sum(poi.apReceived), sum(poi.apOpen), "
				+ " sum(poi.quantityOrdered), sum(poi.quantityReceived) " + PO_POI
				+ byRefdocWhere(poNumber, woNumber, woItemNumber, fromDate, toDate, status, clientMap, map) + " group by po.currency", map);
		List<PurchaseOrderItemListResult> result = new ArrayList<PurchaseOrderItemListResult>();
		for (Iterator it = list.iterator(); it.hasNext();) {
			Object[] row = (Object[]) it.next();
			PurchaseOrderItemListResult r = new PurchaseOrderItemListResult();
			r.setCurrency((String) row[0]);
			// Here extendPrice holds the summed apTotal of the currency group, and the quantity
			// sums are added across every item of that currency.
			r.setExtendPrice(nz((BigDecimal) row[1]));
			r.setApReceived(nz((BigDecimal) row[2]));
			r.setApOpen(nz((BigDecimal) row[3]));
			r.setOrderQty(nz((BigDecimal) row[4]));
			r.setReceivedQty(nz((BigDecimal) row[5]));
			result.add(r);
		}
		return result;
	}

	// ---------------------------------------------------------------- open and past due items

	public Collection<PurchaseOrderOpenDueListResult> findOpenPurchaseOrderItems(String startWith, int firstIndex, int maxLength) throws DBAccessException {
		HashMap map = new HashMap();
		// Open items of orders under the prefix, each with its part's inventory figures.
		return openDueList(startWith(startWith, map) + " and" + OPEN_POI, map, firstIndex, maxLength);
	}

	public int getOpenPurchaseOrderItemCount(String startWith) throws DBAccessException {
		HashMap map = new HashMap();
		return poiCount(startWith(startWith, map) + " and" + OPEN_POI, map);
	}

	public Collection<PurchaseOrderOpenDueListResult> findPastDuePurchaseOrderItems(String startWith, int firstIndex, int maxLength) throws DBAccessException {
		HashMap map = new HashMap();
		// Open items already past their required date at the time of the call.
		return openDueList(startWith(startWith, map) + pastDueWhere(map), map, firstIndex, maxLength);
	}

	public int getPastDuePurchaseOrderItemCount(String startWith) throws DBAccessException {
		HashMap map = new HashMap();
		return poiCount(startWith(startWith, map) + pastDueWhere(map), map);
	}

	private String buyerWhere(String buyerCode, HashMap map) {
		if (!BB2Util.isNotEmptyString(buyerCode)) {
			return "";
		}
		map.put("BUYER", buyerCode.trim());
		// The buyer code is trimmed and matched exactly against the order's buyer.
		return " and po.buyer = :BUYER";
	}

	public Collection<PurchaseOrderOpenDueListResult> findOpenPurchaseOrderByBuyer(String startWith, String buyerCode, int firstIndex, int maxLength) throws DBAccessException {
		HashMap map = new HashMap();
		return openDueList(startWith(startWith, map) + buyerWhere(buyerCode, map) + " and" + OPEN_POI, map, firstIndex, maxLength);
	}

	public int getOpenPurchaseOrderCountByBuyer(String startWith, String buyerCode) throws DBAccessException {
		HashMap map = new HashMap();
		return poiCount(startWith(startWith, map) + buyerWhere(buyerCode, map) + " and" + OPEN_POI, map);
	}

	public Collection<PurchaseOrderOpenDueListResult> findPastDuePurchaseOrderByBuyer(String startWith, String buyerCode, int firstIndex, int maxLength) throws DBAccessException {
		HashMap map = new HashMap();
		return openDueList(startWith(startWith, map) + buyerWhere(buyerCode, map) + pastDueWhere(map), map, firstIndex, maxLength);
	}

	public int getPastDuePurchaseOrderCountByBuyer(String startWith, String buyerCode) throws DBAccessException {
		HashMap map = new HashMap();
		return poiCount(startWith(startWith, map) + buyerWhere(buyerCode, map) + pastDueWhere(map), map);
	}

	/**
	 * Open items whose part has the buyer code; pastDue keeps the past due ones, includeNA the
	 * items without a part.
	 */
	private String buyerCodeWhere(String startWith, boolean includeNA, boolean pastDue, String buyerCode, HashMap map) {
		// pastDue chooses open items past their required date; otherwise all open items are taken.
		String hql = startWith(startWith, map) + (pastDue ? pastDueWhere(map) : " and" + OPEN_POI);
		if (BB2Util.isNotEmptyString(buyerCode)) {
			// The buyer code is matched through the Part with the item's number and type, and with
			// includeNA items numbered "NA" pass too. Without a code, includeNA false drops NA
			// items and true adds no filter.
			hql += " and (poi.partNumber in (select p.pk.partNumber from Part p where p.buyerCode = :CODE and p.pk.partType = poi.partType)"
					+ (includeNA ? " or poi.partNumber = 'NA')" : ")");
			map.put("CODE", buyerCode.trim());
		} else if (!includeNA) {
			hql += " and poi.partNumber <> 'NA'";
		}
		return hql;
	}

	public Collection<PurchaseOrderOpenDueListResult> findOpenDuePurchaseOrderItemByBuyerCode(String startWith, boolean includeNA, boolean pastDue, String buyerCode, int firstIndex, int maxLength) throws DBAccessException {
		HashMap map = new HashMap();
		return openDueList(buyerCodeWhere(startWith, includeNA, pastDue, buyerCode, map), map, firstIndex, maxLength);
	}

	public int getOpenDuePurchaseOrderItemCountByBuyerCode(String startWith, boolean includeNA, boolean pastDue, String buyerCode) throws DBAccessException {
		HashMap map = new HashMap();
		return poiCount(buyerCodeWhere(startWith, includeNA, pastDue, buyerCode, map), map);
	}

	private String shipViaWhere(String startWith, String vendorId, String shipVia, boolean pastDue, HashMap map) {
		String hql = startWith(startWith, map) + (pastDue ? pastDueWhere(map) : " and" + OPEN_POI);
		// Vendor id and ship-via are trimmed and matched exactly, each only when given.
		if (BB2Util.isNotEmptyString(vendorId)) {
			hql += " and po.vendorId = :VENDOR";
			map.put("VENDOR", vendorId.trim());
		}
		if (BB2Util.isNotEmptyString(shipVia)) {
			hql += " and poi.shipVia = :SHIPVIA";
			map.put("SHIPVIA", shipVia.trim());
		}
		return hql;
	}

	public Collection<PurchaseOrderOpenDueListResult> findOpenPurchaseOrderItemByShipVia(String startWith, String vendorId, String shipVia, int firstIndex, int maxLength) throws DBAccessException {
		HashMap map = new HashMap();
		return openDueList(shipViaWhere(startWith, vendorId, shipVia, false, map), map, firstIndex, maxLength);
	}

	public int getOpenPurchaseOrderItemByShipVia(String startWith, String vendorId, String shipVia) throws DBAccessException {
		HashMap map = new HashMap();
		return poiCount(shipViaWhere(startWith, vendorId, shipVia, false, map), map);
	}

	public Collection<TotalByDateResult> getOpenPurchaseOrderItemByShipViaTotal(String startWith, String vendorId, String shipVia) throws DBAccessException {
		HashMap map = new HashMap();
		return itemTotals(shipViaWhere(startWith, vendorId, shipVia, false, map), map);
	}

	public Collection<PurchaseOrderOpenDueListResult> findPastDuePurchaseOrderItemByShipVia(String startWith, String vendorId, String shipVia, int firstIndex, int maxLength) throws DBAccessException {
		HashMap map = new HashMap();
		return openDueList(shipViaWhere(startWith, vendorId, shipVia, true, map), map, firstIndex, maxLength);
	}

	public int getPastDuePurchaseOrderItemByShipVia(String startWith, String vendorId, String shipVia) throws DBAccessException {
		HashMap map = new HashMap();
		return poiCount(shipViaWhere(startWith, vendorId, shipVia, true, map), map);
	}

	public Collection<TotalByDateResult> getPastDuePurchaseOrderItemByShipViaTotal(String startWith, String vendorId, String shipVia) throws DBAccessException {
		HashMap map = new HashMap();
		return itemTotals(shipViaWhere(startWith, vendorId, shipVia, true, map), map);
	}

	private Collection<Money> openTotal(String startWith, boolean pastDue) throws DBAccessException {
		HashMap map = new HashMap();
		// One Money per currency holding the summed open amount of the selected items.
		List list = queryWithOutOrderBy("select po.currency, sum(poi.apOpen) " + PO_POI + startWith(startWith, map)
				+ (pastDue ? pastDueWhere(map) : " and" + OPEN_POI) + " group by po.currency", map);
		List<Money> result = new ArrayList<Money>();
		for (Iterator it = list.iterator(); it.hasNext();) {
			Object[] row = (Object[]) it.next();
			result.add(new Money((String) row[0], nz((BigDecimal) row[1])));
		}
		return result;
	}

	public Collection<Money> findOpenPurchaseOrderTotal(String startWith) throws DBAccessException {
		return openTotal(startWith, false);
	}

	public Collection<Money> findPastDuePurchaseOrderTotal(String startWith) throws DBAccessException {
		return openTotal(startWith, true);
	}

	/**
	 * Vendors with past due items and how many.
	 */
	public Collection<PartDueAddressListResult> findPoDueVendors(String startWith) throws DBAccessException {
		HashMap map = new HashMap();
		// One row per vendor with its count of past due items, in vendor id order.
		List list = queryWithOutOrderBy("select po.vendorId, count(*) " + PO_POI + startWith(startWith, map) + pastDueWhere(map)
				+ " group by po.vendorId order by po.vendorId", map);
		List<PartDueAddressListResult> result = new ArrayList<PartDueAddressListResult>();
		for (Iterator it = list.iterator(); it.hasNext();) {
			Object[] row = (Object[]) it.next();
			PartDueAddressListResult r = new PartDueAddressListResult();
			r.setAddressId((String) row[0]);
			r.setAddressName(vendorName(getAddress((String) row[0]), (String) row[0]));
			// The count arrives as a Number and is converted to Long.
			r.setTotalItems(new Long(((Number) row[1]).longValue()));
			result.add(r);
		}
		return result;
	}

	/**
	 * Amount of the open items due in the dates, in the local currency.
	 */
	public BigDecimal findTotalPoDueByDate(String companyUnitId, Date fromDate, Date toDate) throws DBAccessException {
		HashMap map = new HashMap();
		// apOpen is divided by the exchange rate to put every currency on one scale. With both
		// dates null, every open item counts.
		String hql = "select sum(poi.apOpen / po.exchange) " + PO_POI + " and" + OPEN_POI + dateRange("poi.dateRequired", fromDate, toDate, map);
		if (BB2Util.isNotEmptyString(companyUnitId)) {
			hql += " and po.companyUnitId = :CU";
			map.put("CU", companyUnitId);
		}
		return nz((BigDecimal) queryObject(hql, map));
	}

	public BigDecimal findTotalDuePoByDate(String companyUnitId, Date fromDate, Date toDate) throws DBAccessException {
		// Returns the same total as findTotalPoDueByDate.
		return findTotalPoDueByDate(companyUnitId, fromDate, toDate);
	}

	// ---------------------------------------------------------------- reports

	/**
	 * Orders of the type in the dates and currency, one row per item.
	 */
	public Collection<PurchaseOrderContractResult> findPurchaseContract(Date fromDate, Date toDate, String currency, String type) throws DBAccessException {
		HashMap map = new HashMap();
		// Dates apply to the order date; currency and type each filter only when given and not
		// ALL.
		String hql = "select poi, po " + PO_POI + dateRange("po.poDate", fromDate, toDate, map);
		if (has(currency)) {
			hql += " and po.currency = :CURRENCY";
			map.put("CURRENCY", currency.trim());
		}
		if (has(type)) {
			hql += " and po.poType = :TYPE";
			map.put("TYPE", type.trim());
		}
		// Ordered by order number, then item number, and unpaged.
		List list = queryWithOutOrderBy(hql + " order by po.purchaseOrderNumber, poi.pk.purchaseOrderItemNumber", map);
		List<PurchaseOrderContractResult> result = new ArrayList<PurchaseOrderContractResult>();
		for (Iterator it = list.iterator(); it.hasNext();) {
			Object[] row = (Object[]) it.next();
			PurchaseOrderItem poi = (PurchaseOrderItem) row[0];
			PurchaseOrder po = (PurchaseOrder) row[1];
			PurchaseOrderContractResult r = new PurchaseOrderContractResult();
			r.setRequester(po.getRequester());
			r.setPurchaseRequestNumber(po.getPoRequestionNumber());
			r.setPurchaseOrderNumber(po.getPurchaseOrderNumber());
			r.setVendorSO(po.getVendorSalesOrder());
			r.setProjectNumber(po.getProjectName());
			r.setItemNumber(poi.getPk().getPurchaseOrderItemNumber());
			r.setPartNumber(poi.getPartNumber());
			r.setPartType(poi.getPartType());
			r.setDescription(poi.getDescription());
			r.setType(po.getPoType());
			// Joins the description and the quantity with trailing zeros stripped, so "Bolt" and
			// 12.000 give "Bolt x 12"; a null quantity shows 0.
			r.setItemAndQuantity(poi.getDescription() + " x " + nz(poi.getQuantityOrdered()).stripTrailingZeros().toPlainString());
			r.setBudgetAmount(po.getBudgetAmount());
			r.setContractAmount(poi.getApTotal());
			// The vendor is shown by name when an address is joined, otherwise by its id.
			r.setVendor(po.getVendorAddressInfo() == null ? po.getVendorId() : po.getVendorAddressInfo().getName());
			r.setPurchaseMethod(po.getPurchaseMethod());
			r.setSubmitDate(po.getSubmitDate());
			r.setBuyer(po.getBuyer());
			r.setContractDate(po.getContractDate());
			r.setExpectDeliveryDate(poi.getDateRequired());
			r.setArrivalStatus(poi.getShippingStatus());
			r.setArrivalDate(poi.getArriveDate());
			r.setDelayDays(String.valueOf(poi.getDelayDays()));
			r.setComment(poi.getItemComments());
			r.setPayAmount(poi.getApReceived());
			r.setNoPayAmount(poi.getApOpen());
			result.add(r);
		}
		return result;
	}

	private String purchasedPartWhere(Date fromDate, Date toDate, String partFrom, String partNumber, String partType, String vendorId, String productCode, HashMap map) {
		// Dates apply to the order date, and cancelled orders are always left out.
		String hql = dateRange("po.poDate", fromDate, toDate, map) + " and po.status <> 'CANCELLED'";
		if (has(partFrom)) {
			hql += " and poi.partFrom = :PF";
			map.put("PF", partFrom.trim());
		}
		if (BB2Util.isNotEmptyString(partNumber)) {
			hql += " and poi.partNumber like :PN";
			map.put("PN", like(partNumber));
		}
		if (has(partType)) {
			hql += " and poi.partType = :PA";
			map.put("PA", partType.trim());
		}
		if (BB2Util.isNotEmptyString(vendorId)) {
			hql += " and po.vendorId = :VENDOR";
			map.put("VENDOR", vendorId.trim());
		}
		if (BB2Util.isNotEmptyString(productCode)) {
			hql += " and poi.productCode = :PCODE";
			map.put("PCODE", productCode.trim());
		}
		return hql;
	}

	/**
	 * The parts bought in the dates with their inventory.
	 */
	public Collection<InventoryListResult> findPurchasedPartInfor(Date fromDate, Date toDate, String partFrom, String partNumber, String partType, String vendorId, String productCode, int firstIndex, int maxLength) throws DBAccessException {
		HashMap map = new HashMap();
		// One row per distinct part number, type and source, paged. Each gets its inventory
		// figures from a separate PartInventory lookup.
		List list = query("select distinct poi.partNumber, poi.partType, poi.partFrom " + PO_POI
				+ purchasedPartWhere(fromDate, toDate, partFrom, partNumber, partType, vendorId, productCode, map), map, firstIndex, maxLength);
		List<InventoryListResult> result = new ArrayList<InventoryListResult>();
		for (Iterator it = list.iterator(); it.hasNext();) {
			Object[] row = (Object[]) it.next();
			InventoryListResult r = new InventoryListResult();
			PartPK pk = new PartPK((String) row[0], (String) row[1]);
			r.setPart(new BB2Part(pk, (String) row[2]));
			PartInventory pt = (PartInventory) findPoByPk(PartInventory.class, pk, false);
			if (pt != null) {
				r.setOnhand(pt.getOnhand());
				r.setInQa(pt.getInQualityCheckingQty());
				r.setInWip(pt.getWorkInProcessQty());
				r.setInSip(pt.getShipInProcessQty());
				r.setOnOrder(pt.getOnOrderQty());
				r.setOnDemand(pt.getOnDemandQty());
				r.setCost(pt.getAverageCost());
				r.setStandardCost(pt.getStandardCost());
				r.setListPrice(pt.getListPrice());
				r.setMinQty(pt.getMinQty());
				r.setMaxQty(pt.getMaxQty());
				r.setYearUsage(pt.getYearUsage());
				r.setQuarterUsage(pt.getQuarterUsage());
				r.setLastInDate(pt.getLastInDate());
				r.setLastOutDate(pt.getLastOutDate());
			}
			result.add(r);
		}
		return result;
	}

	public int getPurchasedPartInfor(Date fromDate, Date toDate, String partFrom, String partNumber, String partType, String vendorId, String productCode) throws DBAccessException {
		HashMap map = new HashMap();
		// Counted by fetching every distinct part with no paging and taking the size.
		return queryWithOutOrderBy("select distinct poi.partNumber, poi.partType, poi.partFrom " + PO_POI
				+ purchasedPartWhere(fromDate, toDate, partFrom, partNumber, partType, vendorId, productCode, map), map).size();
	}

	/**
	 * Open demands of a part. Map keys: partNumber, partType, partFrom.
	 */
	public Collection<PartRequiredReportDetailListResult> findPartRequiredReportDetailList(Map args, int firstIndex, int maxLength) throws DBAccessException {
		HashMap map = new HashMap();
		map.put("PN", args.get("partNumber"));
		map.put("PA", args.get("partType"));
		// The required quantity is ordered minus shipped for each sales order item that is neither
		// closed nor cancelled.
		List list = query("select soi.pk.salesOrderNumber, soi.pk.salesOrderItemNumber, soi.partNumber, soi.partType, soi.partFrom, "
				+ " soi.salesItemDescription, soi.quantityOrdered - soi.quantityShipped, soi.deliveryDate from SalesOrderItem soi "
				+ " where soi.partNumber = :PN and soi.partType = :PA and soi.status not in ('CLOSED', 'CANCELLED')", map, firstIndex, maxLength);
		List<PartRequiredReportDetailListResult> result = new ArrayList<PartRequiredReportDetailListResult>();
		for (Iterator it = list.iterator(); it.hasNext();) {
			Object[] row = (Object[]) it.next();
			PartRequiredReportDetailListResult r = new PartRequiredReportDetailListResult();
			r.setOrderNumber((String) row[0]);
			r.setItemNumber((String) row[1]);
			r.setPartNumber((String) row[2]);
			r.setPartType((String) row[3]);
			r.setPartFrom((String) row[4]);
			r.setDescription((String) row[5]);
			r.setQuantityRequired((BigDecimal) row[6]);
			r.setDateRequired((Date) row[7]);
			result.add(r);
		}
		return result;
	}

	/**
	 * Average unit cost the part was received at last year. Map keys: partNumber, partType.
	 */
	public BigDecimal getLastYearReceiverAvgCost(Map parameters) throws DBAccessException {
		Calendar cal = Calendar.getInstance();
		// Covers the previous calendar year from January 1 at 00:00:00 to December 31 at 23:59:59.
		// cal.clear() zeroes the fields that set does not fill.
		int year = cal.get(Calendar.YEAR) - 1;
		cal.clear();
		cal.set(year, Calendar.JANUARY, 1);
		Date from = cal.getTime();
		cal.set(year, Calendar.DECEMBER, 31, 23, 59, 59);
		HashMap map = new HashMap();
		map.put("PN", parameters.get("partNumber"));
		map.put("PA", parameters.get("partType"));
		map.put("FDATE", from);
		map.put("TDATE", cal.getTime());
		// Weighted average on the local scale: receipts of 10 at 2.00 and 30 at 3.00 with exchange
		// 1 give 110 / 40 = 2.7500. The dates filter on the item's arriveDate.
		Object[] row = (Object[]) queryObject("select sum(poi.quantityReceived * poi.costPerUnit / po.exchange), sum(poi.quantityReceived) " + PO_POI
				+ " and poi.partNumber = :PN and poi.partType = :PA and poi.arriveDate >= :FDATE and poi.arriveDate <= :TDATE", map);
		// No received quantity, or a zero total, gives zero instead of dividing.
		if (row == null || row[1] == null || ((BigDecimal) row[1]).signum() == 0) {
			return BigDecimal.ZERO;
		}
		return nz((BigDecimal) row[0]).divide((BigDecimal) row[1], 4, BigDecimal.ROUND_HALF_UP);
	}

	/**
	 * Items due in the dates: amount and count, those received on time (within day1 days late)
	 * and those not, and the average days late.
	 */
	public PurchaseOrderOnTimeItemResult getPurchaseOrderOnTimeItemResult(Date fromDate, Date toDate, int day1, int day2) throws DBAccessException {
		HashMap map = new HashMap();
		// Amounts go onto the local scale through the exchange rate, and cancelled orders and
		// cancelled items are left out.
		List list = queryWithOutOrderBy("select poi.apTotal / po.exchange, poi.dateRequired, poi.arriveDate, poi.quantityOrdered, poi.quantityReceived "
				+ PO_POI + " and po.status <> 'CANCELLED' and poi.status <> 'CANCELLED'" + dateRange("poi.dateRequired", fromDate, toDate, map), map);
		PurchaseOrderOnTimeItemResult r = new PurchaseOrderOnTimeItemResult();
		BigDecimal total = BigDecimal.ZERO;
		BigDecimal onTime = BigDecimal.ZERO;
		BigDecimal late = BigDecimal.ZERO;
		BigDecimal lateQty = BigDecimal.ZERO;
		int onTimeCount = 0;
		long days = 0;
		for (Iterator it = list.iterator(); it.hasNext();) {
			Object[] row = (Object[]) it.next();
			BigDecimal amount = nz((BigDecimal) row[0]);
			total = total.add(amount);
			Date due = (Date) row[1];
			Date arrive = (Date) row[2];
			// Whole days late, truncated toward zero, so an arrival 36 hours after due gives 1. An
			// item with no arrival counts as late and adds nothing to the day total.
			long delay = arrive == null ? Long.MAX_VALUE : (arrive.getTime() - due.getTime()) / 86400000L;
			if (arrive != null && delay <= day1) {
				onTime = onTime.add(amount);
				onTimeCount++;
			} else {
				late = late.add(amount);
				lateQty = lateQty.add(nz((BigDecimal) row[3]).subtract(nz((BigDecimal) row[4])));
			}
			// Only positive delays add to the day total, but the average divides by every item:
			// delays 3 and -2 plus one unarrived item give 3 / 3 = 1.00.
			if (arrive != null && delay > 0) {
				days += delay;
			}
		}
		r.setPurTotal(total);
		r.setPurItemCount(list.size());
		r.setRecTotalOnTime(onTime);
		r.setRecItemsOnTimeCount(onTimeCount);
		r.setNotRecTotalOnTime(late);
		r.setNotRecItemsOnTimeQty(lateQty);
		// An empty list gives zero days, so the division never runs on zero items.
		r.setDays(list.isEmpty() ? BigDecimal.ZERO : new BigDecimal(days).divide(new BigDecimal(list.size()), 2, BigDecimal.ROUND_HALF_UP));
		return r;
	}

	/**
	 * Due amounts and items received on time for this month, last month, the year to date and
	 * the last twelve months.
	 */
	public PurchaseOrderOnTimeResult getPurchaseOrderOnTimeResult() throws DBAccessException {
		PurchaseOrderOnTimeResult r = new PurchaseOrderOnTimeResult();
		// The currency is the company's local currency, matching the exchange-adjusted amounts.
		r.setCurrency(new CompanySettingsDao(getBB2Account()).getLocalCurrency());
		Date now = new Date();
		Date monthStart = BB2Util.getMonthFirstDate(now);
		Calendar cal = Calendar.getInstance();
		cal.setTime(monthStart);
		cal.add(Calendar.MONTH, -1);
		Date lastMonthStart = cal.getTime();
		// Last month ends one millisecond before this month's first date.
		Date lastMonthEnd = new Date(monthStart.getTime() - 1);
		cal.setTime(now);
		cal.set(Calendar.MONTH, Calendar.JANUARY);
		cal.set(Calendar.DAY_OF_MONTH, 1);
		// The year runs from January 1 of the current year, at the start of the day, up to now.
		Date yearStart = BB2Util.getDateWithMinTime(cal.getTime());
		cal.setTime(monthStart);
		cal.add(Calendar.MONTH, -12);
		// The twelve-month window starts twelve months before this month's start and ends with
		// last month, so the current month is left out.
		Date twelveStart = cal.getTime();

		// With day1 0, an item is on time when it arrives less than a full day after its due time,
		// since the delay is truncated to whole days.
		PurchaseOrderOnTimeItemResult thisMonth = getPurchaseOrderOnTimeItemResult(monthStart, now, 0, 0);
		PurchaseOrderOnTimeItemResult lastMonth = getPurchaseOrderOnTimeItemResult(lastMonthStart, lastMonthEnd, 0, 0);
		PurchaseOrderOnTimeItemResult ytd = getPurchaseOrderOnTimeItemResult(yearStart, now, 0, 0);
		PurchaseOrderOnTimeItemResult twelve = getPurchaseOrderOnTimeItemResult(twelveStart, lastMonthEnd, 0, 0);
		r.setDuePOTotalofThisMonth(thisMonth.getPurTotal());
		r.setDuePOItemOfThisMonth(new Integer(thisMonth.getPurItemCount()));
		r.setOntimeReceiverItemsofThisMonth(new Integer(thisMonth.getRecItemsOnTimeCount()));
		r.setOntimeReceiverTotalOfThisMonth(thisMonth.getRecTotalOnTime());
		r.setDuePOTotalofLastMonth(lastMonth.getPurTotal());
		r.setDuePOItemOfLastMonth(new Integer(lastMonth.getPurItemCount()));
		r.setOntimeReceiverItemsofLastMonth(new Integer(lastMonth.getRecItemsOnTimeCount()));
		r.setOntimeReceiverTotalOfLastMonth(lastMonth.getRecTotalOnTime());
		r.setDuePOTotalofYtd(ytd.getPurTotal());
		r.setDuePOItemOfYtd(new Integer(ytd.getPurItemCount()));
		r.setOntimeReceiverItemsofYtd(new Integer(ytd.getRecItemsOnTimeCount()));
		// The fiscal year fields are filled from the same year-to-date result.
		r.setDuePOTotalofFiscalYear(ytd.getPurTotal());
		r.setDuePOItemOfFiscalYear(new Integer(ytd.getPurItemCount()));
		r.setOntimeReceiverItemsofFiscalYear(new Integer(ytd.getRecItemsOnTimeCount()));
		// Monthly averages: the total is divided by 12 to two decimals, and the counts use integer
		// division, so 30 items give 2.
		r.setDuePOTotalof12MonthAvg(twelve.getPurTotal().divide(new BigDecimal(12), 2, BigDecimal.ROUND_HALF_UP));
		r.setDuePOItemOf12MonthAvg(new Integer(twelve.getPurItemCount() / 12));
		r.setOntimeReceiverItemsof12MonthAvg(new Integer(twelve.getRecItemsOnTimeCount() / 12));
		return r;
	}
}
