package bb.access.dao;
import bb.biz.CommonUtil;
import bb.common.BB2Part;
import bb.common.BB2Util;
import bb.common.DBAccessException;
import bb.common.POReceiverItemListResult;
import bb.common.ReceiverItemPK;
import bb.common.TotalByDateResult;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class WareHouseReceiverDao extends BaseDao {

	/**
	 * find POReceiverItemList with PI, STD AND EXTENDCOST BY DATE, FILTER, SORTING
	 * 
	 * @param paFrom
	 *            part source filter; when empty, standard costs are filled in
	 * @param fromDate
	 *            From Date
	 * @param toDate
	 *            To Date
	 * @param rstatus
	 *            receiver status; ALL or empty for any, "OPEN or RECEIVED" for
	 *            both
	 * @param firstIndex
	 *            the offset of the first item to be returned, maxLength =
	 *            Integer.MAX_VALUE return all
	 * @param maxLength
	 *            max length of items to be returned
	 * @return Collection of POReceiverItemListResult
	 * @throws DBAccessException
	 */
	public Collection<POReceiverItemListResult> findPoReceiverItemWithAPListResultsByDate(String recNumber,
			String vendorId, String pnLike, String paType, String paFrom, Date fromDate, Date toDate, String rstatus,
			String currency, String accountNumber, String companyUnitId, String apNumber, String apItemStatus,
			int firstIndex, int maxLength) throws DBAccessException {

		// Both dates are widened to cover whole days before being used as bounds; a null date
		// leaves that side of the range open.
		Date from = null;
		if (fromDate != null) {
			from = BB2Util.getDateWithMinTime(fromDate);
		}
		Date to = null;
		if (toDate != null) {
			to = BB2Util.getDateWithMaxTime(toDate);
		}
		// Receiver items are inner-joined to AP items on AP number, receiver number and receiver
		// item number, so items with no AP item are left out of the result. costPerUnit and
		// extendedCost are both read from the same cost column.
		String sql = "select poir.rn as receiverNumber," + "  poir.pi as itemNumber," + "  poir.status as status,"
				+ "  poir.pn as partNumber," + "  poir.pa as partType," + "  poir.pn_from as partFrom,"
				+ "  poir.qty_rcv as qtyReceived," + "  por.date_received as receivedDate," + "  por.id as vendorId,"
				+ "  poir.po as poNumber," + "  poir.description as description," + "  por.buyor as buyer,"
				+ "  por.vendor_ship_date as vendorShipDate," + "  poir.cost as extendedCost,"
				+ " poir.cost as costPerUnit," + "  poir.taxr as taxRate," + "  por.currency as currency,"
				+ "  por.exchange as exchangeRate," + "  poir.discount as discount,"
				+ "  por.vendor_package as vendorPackage," + "  por.dacct1 as accountNumber,"
				+ "  por.co_unit_id as companyUnitId," + "  por.project as projectName," + "  api.status as apItemStatus,"
				+ "  api.ap as apNumber, api.pi as apItemNumber " + " from por,poir, api "
				+ "where por.rn = poir.rn and poir.ap = api.ap and poir.pi = api.rni and api.rn = poir.rn";

		HashMap map = new HashMap();

		if (recNumber != null && !recNumber.trim().equals("")) {
			sql += " and poir.rn like :REC ";
			map.put("REC", recNumber.trim().toUpperCase() + "%");
		}
		if (vendorId != null && !vendorId.trim().equals("")) {
			sql += " and por.id like :ID ";
			map.put("ID", vendorId.trim().toUpperCase() + "%");
		}
		if (pnLike != null && !pnLike.trim().equals("")) {
			sql += " and poir.pn like :PNL ";
			map.put("PNL", pnLike.trim().toUpperCase() + "%");
		}
		if (paType != null && !paType.trim().equals("") && !paType.trim().equalsIgnoreCase("ALL")) {
			sql += " and poir.pa = :PAT ";
			map.put("PAT", paType.trim().toUpperCase());
		}
		if (paFrom != null && !paFrom.trim().equals("")) {
			sql += " and poir.pn_from=:PF ";
			map.put("PF", paFrom.trim());
		}
		// An end date alone or a start date alone gives a one-sided range. The start is moved to
		// the minimum time and the end to the maximum time of its day, so both bounding days are
		// fully included.
		if (from != null && to != null) {
			sql += " and por.date_received between :FROMD and :TOD";
			map.put("FROMD", from);
			map.put("TOD", to);

		} else if (from != null && to == null) {
			sql += " and por.date_received >= :FROMD ";
			map.put("FROMD", from);
		} else if (from == null && to != null) {
			sql += " and por.date_received <= :TOD ";
			map.put("TOD", to);
		}
		if (rstatus != null && !rstatus.trim().equals("") && !rstatus.trim().equalsIgnoreCase("ALL")) {
			sql += " and por.status in (:STATUS) ";

			String[] status = null;
			// The literal "OPEN or RECEIVED" is compared without trimming and expands to both
			// statuses; any other value is used as a single status.
			if (rstatus.equalsIgnoreCase("OPEN or RECEIVED")) {
				status = new String[] { "RECEIVED", "OPEN" };
			} else {
				status = new String[] { rstatus.trim() };
			}
			map.put("STATUS", status);
		}
		// The currency is used as a prefix match without being trimmed or upper-cased, unlike the
		// receiver number and vendor filters.
		if (currency != null && !currency.trim().equals("")) {
			sql += " and por.currency like :CURRENCY ";
			map.put("CURRENCY", currency + "%");
		}
		if (BB2Util.isNotEmptyString(accountNumber)) {
			sql += " and por.dacct1 = :ACCOUNTNUMBER ";
			map.put("ACCOUNTNUMBER", accountNumber);
		}
		// A company unit id of "0" means no company unit filter.
		if (BB2Util.isNotEmptyString(companyUnitId) && !companyUnitId.trim().equalsIgnoreCase("0")) {
			sql += " and por.co_unit_id = :COMPANYUNITID ";
			map.put("COMPANYUNITID", companyUnitId);
		}
		if (BB2Util.isNotEmptyString(apNumber)) {
			sql += " and api.ap like :APNUMBER ";
			map.put("APNUMBER", apNumber.trim() + "%");
		}
		if (BB2Util.isNotEmptyString(apItemStatus) && !apItemStatus.trim().equalsIgnoreCase("ALL")) {
			sql += " and api.status = :APITEMSTATUS";
			map.put("APITEMSTATUS", apItemStatus.trim());
		}
		// sorted by recNumber desc and itemNumber asc
		sql += " order by poir.rn DESC, poir.pi ASC";
		// Descriptions are filled in from the part records before any standard-cost work, so the
		// paging by firstIndex and maxLength applies to the rows of the query and not to the parts
		// looked up.
		List list = describing(findBySqlTransformer(sql, map, POReceiverItemListResult.class, firstIndex, maxLength));
		// Standard costs are looked up only when no part source filter was given; with a filter
		// the standard cost fields stay as the transformer left them.
		if ((paFrom == null || paFrom.isEmpty())) {
			list = stdCost(list);
		}

		return list;

	}

	/**
	 * Fills in the standard cost and the standard extended cost (standard cost
	 * times quantity received) of each item in the list.
	 * 
	 * @param lists
	 * @return the same list
	 * @throws DBAccessException
	 */
	private List stdCost(List lists) throws DBAccessException {
		if (lists == null || lists.size() == 0) {
			return lists;
		}
		BB2Part part = null;
		String desc = null;
		Iterator it = lists.iterator();
		while (it.hasNext()) {
			Object item = it.next();
			if (item instanceof POReceiverItemListResult) {
				POReceiverItemListResult t = (POReceiverItemListResult) item;
				// The part type is passed both as the second and the third argument, so the part
				// is looked up by number and type alone.
				part = new BB2Part(t.getPartNumber(), t.getPartType(), t.getPartType());
				BigDecimal stdCost = CommonUtil.getStdCost(part, this.getSystem());
				t.setStandardCost(stdCost);
				// The standard extended cost is standard cost times quantity received; for example
				// 2.50 per unit with 4 received gives 10.00. A null quantity received or a null
				// standard cost would throw here.
				t.setStandardExtendedCost(stdCost.multiply(t.getQtyReceived()));
				// desc is never assigned in this method, so this branch never runs and the
				// description from describing() is kept.
				if (desc != null && !desc.trim().equals("")) {
					t.setDescription(desc);
				}
			}
		}
		return lists;
	}

	/**
	 * get Description of part, Description finally updated to ListResult
	 * 
	 * @param lists
	 * @return the same list
	 * @throws DBAccessException
	 */
	private List describing(List lists) throws DBAccessException {
		if (lists == null || lists.size() == 0) {
			return lists;
		}
		BB2Part part = null;
		String desc = null;
		Iterator it = lists.iterator();
		while (it.hasNext()) {
			Object item = it.next();
			if (item instanceof POReceiverItemListResult) {
				POReceiverItemListResult t = (POReceiverItemListResult) item;
				part = new BB2Part(t.getPartNumber(), t.getPartType(), t.getPartType());
				desc = CommonUtil.getPartDescription(part, this.getLanguage(), this.getSystem());
				// An empty or blank description from the part lookup leaves the description from
				// the receiver item row in place.
				if (desc != null && !desc.trim().equals("")) {
					t.setDescription(desc);
				}
			}
		}
		return lists;
	}

	/**
	 * gets PoReceiverItemListResults count in the period of time
	 * 
	 * @param poNumber
	 *            PO#
	 * @param recNumber
	 *            Receiver#
	 * @param vendorId
	 *            VendorId
	 * @param pnLike
	 *            Part Number
	 * @param paType
	 *            Part Type
	 * @param fromDate
	 *            from Date
	 * @param toDate
	 *            to Date
	 * @param rstatus
	 *            status
	 * @return count
	 * @throws DBAccessException
	 */
	private int getPoReceiverItemListResultsCount(String poNumber, String project, String recNumber, String vendorId,
			boolean isMatch, String pnLike, String paType, String paFrom, Date fromDate, Date toDate, String rstatus,
			String currency, String accountNumber, String companyUnitId, String[] branchWarehouses, Map moreParameters)
					throws DBAccessException {
		Date from = null;
		if (fromDate != null) {
			from = BB2Util.getDateWithMinTime(fromDate);
		}
		Date to = null;
		if (toDate != null) {
			to = BB2Util.getDateWithMaxTime(toDate);
		}
		String hql = "select count(*) from PurchaseOrderItem poi, Receiver por, ReceiverItem poir "
				+ " where poi.pk.purchaseOrderNumber = poir.purchaseOrderNumber "
				+ " and por.receiverNumber = poir.pk.receiverNumber "
				+ " and poi.pk.purchaseOrderItemNumber = poir.poItemNumber ";

		HashMap map = new HashMap();

		if (poNumber != null && !poNumber.trim().equals("")) {
			hql += " and poir.purchaseOrderNumber like :PO ";
			map.put("PO", poNumber.trim().toUpperCase() + "%");
		}
		if (project != null && !"".equals(project)) {
			// There is no space before "and" here; the text built before this point ends with a
			// space, so the query still reads correctly.
			hql += "and por.projectName like :PROJECT ";
			map.put("PROJECT", project + "%");
		}
		if (recNumber != null && !recNumber.trim().equals("")) {
			hql += " and poir.pk.receiverNumber like :REC ";
			map.put("REC", recNumber.trim().toUpperCase() + "%");
		}
		if (vendorId != null && !vendorId.trim().equals("")) {
			hql += " and por.vendorId like :ID ";
			map.put("ID", vendorId.trim().toUpperCase() + "%");
		}
		if (pnLike != null && !pnLike.trim().equals("")) {
			// With isMatch set, the part number must match exactly; without it, the part number is
			// a prefix match.
			if (isMatch) {
				hql += " and poir.partNumber = :PNL ";
				map.put("PNL", pnLike.trim().toUpperCase());
			} else {
				hql += " and poir.partNumber like :PNL ";
				map.put("PNL", pnLike.trim().toUpperCase() + "%");
			}
		}
		if (paType != null && !paType.trim().equals("") && !paType.trim().equalsIgnoreCase("ALL")) {
			hql += " and poir.partType = :PAT ";
			map.put("PAT", paType.trim().toUpperCase());
		}
		if (paFrom != null && !paFrom.trim().equals("")) {
			hql += " and poir.partFrom=:PF ";
			map.put("PF", paFrom.trim());
		}
		if (from != null && to != null) {
			hql += " and por.dateReceived between :FROMD and :TOD"; // date received
			map.put("FROMD", from);
			map.put("TOD", to);
		} else if (from != null && to == null) {
			hql += " and por.dateReceived >= :FROMD ";
			map.put("FROMD", from);
		} else if (from == null && to != null) {
			hql += " and por.dateReceived <= :TOD ";
			map.put("TOD", to);
		}
		if (rstatus != null && !rstatus.trim().equals("") && !rstatus.trim().equalsIgnoreCase("ALL")) {
			hql += " and por.status in (:STATUS) ";
			String[] status = null;
			if (rstatus.equalsIgnoreCase("OPEN or RECEIVED")) {
				status = new String[] { "RECEIVED", "OPEN" };
			} else {
				status = new String[] { rstatus.trim() };
			}
			map.put("STATUS", status);
		}
		if (currency != null && !currency.trim().equals("")) {
			hql += " and por.currency like :CURRENCY ";
			map.put("CURRENCY", currency + "%");
		}
		if (BB2Util.isNotEmptyString(accountNumber)) {
			hql += " and por.debitAccount = :ACCOUNTNUMBER ";
			map.put("ACCOUNTNUMBER", accountNumber);
		}
		if (BB2Util.isNotEmptyString(companyUnitId) && !companyUnitId.trim().equalsIgnoreCase("0")) {
			hql += " and por.companyUnitId = :COMPANYUNITID ";
			map.put("COMPANYUNITID", companyUnitId);
		}
		// Each warehouse adds its own LIKE parameter, numbered by its index. They are joined with
		// "or" inside brackets so the branch test is a single condition. An empty array adds no
		// condition.
		if (branchWarehouses != null && branchWarehouses.length > 0) {
			String split = new CompanySettingsDao(this.getBB2Account()).getCompanySettings()
					.getWarehouseLocationSplitChar();
			hql += " and (";
			for (int i = 0; i < branchWarehouses.length; i++) {
				if (i != 0) {
					hql += " or ";
				}
				hql += " poir.locations like :LOCATIONLIKE" + i + " ";
				// A location entry matches when it contains "{", then the warehouse, then the
				// split character; for warehouse W1 and split ":" the pattern is "%{W1:%".
				map.put("LOCATIONLIKE" + i, "%{" + branchWarehouses[i] + split + "%");
			}
			hql += " ) ";
		}
		// Only the DECLARATIONNUMBER key of moreParameters is read. Any other key has no effect,
		// and a non-String value for this key would throw ClassCastException.
		if (moreParameters != null && !moreParameters.isEmpty()
				&& moreParameters.containsKey("DECLARATIONNUMBER")
				&& BB2Util.isNotEmptyString((String) moreParameters.get("DECLARATIONNUMBER"))) {
			hql += " and por.declarationNumber like :DECLARATIONNUMBER ";
			map.put("DECLARATIONNUMBER", moreParameters.get("DECLARATIONNUMBER") + "%");
		}

		return this.getCount(hql, map);
	}

	/**
	 * get total values for the POReceiverItem based on the search option
	 * 
	 * @param poNumber
	 * @param vendorId
	 * @param pnLike
	 * @param paType
	 * @param fromDate
	 * @param toDate
	 * @param rstatus
	 * @return totals per currency, followed by the totals in local currency
	 * @throws DBAccessException
	 */
	public List getTotalPOReceiverResult(String poNumber, String project, String vendorId, String pnLike,
			String paType, String paFrom, Date fromDate, Date toDate, String rstatus, String currency,
			String accountNumber, String companyUnitId, String[] branchWarehouses, Map moreParameters)
					throws DBAccessException {
		Date from = null;
		if (fromDate != null) {
			from = BB2Util.getDateWithMinTime(fromDate);
		}
		Date to = null;
		if (toDate != null) {
			to = BB2Util.getDateWithMaxTime(toDate);
		}
		String hql1 = "select sum(poir.extendPrice) as subTotal,";
		// sum AP open of closed receivers
		hql1 += "  sum(case por.status when 'CLOSED' then poir.apOpen else 0 end " + ") as totalRecOrShip, ";
		// sum AP open of received receivers
		hql1 += "  sum(case por.status when 'RECEIVED' then poir.apOpen else 0 end " + ") as totalOpen, ";
		// sum tax of item
		hql1 += "  sum(poir.apTax) as totalTax, ";
		// sum AP total
		hql1 += "  sum(poir.apTotal) as grandTotal, ";
		hql1 += "  sum(poir.quantityReceived * poir.stdCost) as totalStandardCost,";
		hql1 += " por.currency as currency ";

		hql1 += " from Receiver por, ReceiverItem poir,PurchaseOrderItem poi "
				+ " where por.receiverNumber = poir.pk.receiverNumber "
				+ "       and poi.pk.purchaseOrderNumber = poir.purchaseOrderNumber "
				+ "       and poi.pk.purchaseOrderItemNumber = poir.poItemNumber ";
		ArrayList list = new ArrayList();

		HashMap map = new HashMap();
		String hql = "";
		if (poNumber != null && !poNumber.trim().equals("")) {
			hql += " and poir.purchaseOrderNumber like :PO ";
			map.put("PO", poNumber.trim().toUpperCase() + "%");
		}
		if (project != null && !project.trim().equals("")) {
			hql += "and por.projectName like :PROJECT ";
			map.put("PROJECT", project + "%");
		}
		if (vendorId != null && !vendorId.trim().equals("")) {
			hql += " and por.vendorId like :ID ";
			map.put("ID", vendorId.trim().toUpperCase() + "%");
		}
		if (pnLike != null && !pnLike.trim().equals("")) {
			hql += " and poir.partNumber like :PNL ";
			map.put("PNL", pnLike.trim().toUpperCase() + "%");
		}
		if (paType != null && !paType.trim().equals("") && !paType.trim().equalsIgnoreCase("ALL")) {
			hql += " and poir.partType = :PAT ";
			map.put("PAT", paType.trim().toUpperCase());
		}
		if (paFrom != null && !paFrom.trim().equals("")) {
			hql += " and poir.partFrom=:PF ";
			map.put("PF", paFrom.trim());
		}
		if (from != null && to != null) {
			hql += " and por.dateReceived between :FROMD and :TOD"; // date
																	// received
			map.put("FROMD", from);
			map.put("TOD", to);
		} else if (from != null && to == null) {
			hql += " and por.dateReceived >= :FROMD ";
			map.put("FROMD", from);
		} else if (from == null && to != null) {
			hql += " and por.dateReceived <= :TOD ";
			map.put("TOD", to);
		}
		if (rstatus != null && !rstatus.trim().equals("") && !rstatus.trim().equalsIgnoreCase("ALL")) {
			hql += " and por.status in (:STATUS) ";
			String[] status = null;
			if (rstatus.equalsIgnoreCase("OPEN or RECEIVED")) {
				status = new String[] { "RECEIVED", "OPEN" };
			} else {
				status = new String[] { rstatus.trim() };
			}
			map.put("STATUS", status);
		}
		if (currency != null && !currency.trim().equals("")) {
			hql += " and por.currency like :CURRENCY ";
			map.put("CURRENCY", currency + "%");
		}
		if (BB2Util.isNotEmptyString(accountNumber)) {
			hql += " and por.debitAccount = :ACCOUNTNUMBER ";
			map.put("ACCOUNTNUMBER", accountNumber);
		}
		if (BB2Util.isNotEmptyString(companyUnitId) && !companyUnitId.trim().equalsIgnoreCase("0")) {
			hql += " and por.companyUnitId = :COMPANYUNITID ";
			map.put("COMPANYUNITID", companyUnitId);
		}
		if (branchWarehouses != null && branchWarehouses.length > 0) {
			String split = new CompanySettingsDao(this.getBB2Account()).getCompanySettings()
					.getWarehouseLocationSplitChar();
			hql += " and (";
			for (int i = 0; i < branchWarehouses.length; i++) {
				if (i != 0) {
					hql += " or ";
				}
				hql += " poir.locations like :LOCATIONLIKE" + i + " ";
				map.put("LOCATIONLIKE" + i, "%{" + branchWarehouses[i] + split + "%");
			}
			hql += " ) ";
		}
		if (moreParameters != null && !moreParameters.isEmpty()
				&& moreParameters.containsKey("DECLARATIONNUMBER")
				&& BB2Util.isNotEmptyString((String) moreParameters.get("DECLARATIONNUMBER"))) {
			hql += " and por.declarationNumber like :DECLARATIONNUMBER ";
			map.put("DECLARATIONNUMBER", moreParameters.get("DECLARATIONNUMBER") + "%");
		}
		String hql2 = " group by por.currency ";
		// The filter text is placed between the select with its joins and the group by, so every
		// filter has to begin with "and".
		list = (ArrayList) findByHqlTransformer(hql1 + hql + hql2, map, TotalByDateResult.class, 0, Integer.MAX_VALUE);

		String localcurrency = new CompanySettingsDao(this.getBB2Account()).getLocalCurrency();

		// totals converted to the local currency
		String subhql = "";
		// The local currency code is placed straight into the select as a literal, so every
		// converted row is labeled with it no matter which receiver currencies went into the sums.
		subhql = "select '" + localcurrency + "' as currency,";

		// Dividing by por.exchange turns each amount into local currency; a receiver of 110.00 at
		// an exchange of 1.10 adds 100.00. A zero exchange on any matching receiver would make the
		// division fail or yield no value, depending on the database.
		subhql += " sum(poir.extendPrice/por.exchange) as subTotal, ";

		subhql += " sum(case por.status when 'CLOSED' then (poir.apOpen/por.exchange) else 0 end) as totalRecOrShip, ";

		subhql += " sum(case por.status when 'RECEIVED' then (poir.apOpen/por.exchange) else 0 end) as totalOpen, ";

		subhql += " sum(poir.apTax/por.exchange) as totalTax,";
		subhql += " sum(poir.apTotal/por.exchange) as grandTotal, ";

		// The standard cost total is not divided by the exchange rate, matching the per-currency
		// query where it is not converted either.
		subhql += " sum(poir.quantityReceived * poir.stdCost) as totalStandardCost  "
				+ "from Receiver por, ReceiverItem poir  where por.receiverNumber = poir.pk.receiverNumber ";
		// With no group by, this query returns a single row of totals across all currencies.
		List sublist = (ArrayList) findByHqlTransformer(subhql + hql, map, TotalByDateResult.class, 0,
				Integer.MAX_VALUE);

		// The result holds one row per receiver currency first, followed by the single row
		// converted to local currency.
		list.addAll(sublist);
		return list;
	}

	/**
	 * gets PoReceiverItems count in the period of time
	 * 
	 * @param poNumber
	 *            PO#
	 * @param recNumber
	 *            Receiver#
	 * @param vendorId
	 *            VendorId
	 * @param pnLike
	 *            Part Number
	 * @param paType
	 *            Part Type
	 * @param fromDate
	 *            from Date
	 * @param toDate
	 *            to Date
	 * @param rstatus
	 *            status
	 * @return count
	 * @throws DBAccessException
	 */
	private int getPoReceiverItemsCount(String poNumber, String recNumber, String vendorId, String pnLike,
			String paType, Date fromDate, Date toDate, String rstatus) throws DBAccessException {

		// The count uses prefix matching on part number and leaves project, part source, currency,
		// account, company unit, branches and extra parameters unfiltered.
		return getPoReceiverItemListResultsCount(poNumber, null, recNumber, vendorId, false, pnLike, paType, null,
				fromDate, toDate, rstatus, null, null, null, null,null);
	}

	public void setRefDoc2(ReceiverItemPK itemPk, String refdoc2) throws DBAccessException {
		// The properties rn and pi are used directly here, while the other queries reach the
		// receiver number through pk.receiverNumber.
		String hql = "update ReceiverItem set referenceDoc2=:REFDOC where rn=:RN and pi=:PI";

		HashMap map = new HashMap();
		map.put("RN", itemPk.getReceiverNumber());
		map.put("PI", itemPk.getReceiverItemNumber());
		map.put("REFDOC", refdoc2);

		update(hql, map);
	}
}
