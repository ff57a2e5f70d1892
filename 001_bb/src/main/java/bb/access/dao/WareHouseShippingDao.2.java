package bb.access.dao;

import bb.common.BB2Util;
import bb.common.DBAccessException;
import bb.common.ShipperItemListResult;
import bb.common.TotalByDateResult;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Data access for warehouse shipping. Builds HQL queries that search shipper
 * items, count them, and total them by currency, using optional filters and
 * warehouse location patterns.
 */
public class WareHouseShippingDao extends BaseDao {

	/**
	 * Searches shipper items joined to their sales order lines, one page at a time from firsIndex
	 * for at most maxLength rows. Every filter is optional: null or empty skips it. Most text
	 * filters are prefix matches, so "SH1" also finds "SH10". Returns null when query returns
	 * null.
	 */
	public List findShipperItemListResults(Date fromDate, Date toDate, String snNumber, String soNumber,
			String salesMan, String project, String partNumber, String partType, String customerId, String status,
			String arNumber, String serialNumber, String accountNumber, String companyUnitId,
			String[] branchWarehouses, int firsIndex, int maxLength) throws DBAccessException {

		// The bounds are widened to the start of the from day and the end of the to day, so both
		// whole days are included.
		Date from = null;
		if (fromDate != null)
			from = BB2Util.getDateWithMinTime(fromDate);
		Date to = null;
		if (toDate != null)
			to = BB2Util.getDateWithMaxTime(toDate);

		String hql = "select sns.pk.shipperNumber,"
				+ "  sns.salesOrder,"
				+ "  sns.pk.shipperItemNumber,"
				+ "  sns.partNumber,"
				+ "  sns.partType,"
				+ "  sns.partFrom,"
				+ "  sns.description,"
				+ "  soi.quantityOrdered,"
				+ "  sns.quantityShip,"
				+ "  sn.customerId,"
				+ "  sns.dateShipped,"
				+ "  sns.listPrice,"
				+ "  sns.status,"
				+ "  ab.name,"
				+ "  sn.arInvoiceNumber,"
				+ "  sns.serialNumber,"
				+ "  soi.quantityShipped , sn.DebitAccount,  sn.companyUnitId, sns.taxRate, sns.discount, sns.arNet,  sn.currency,  sns.locations,  sns.averageCost,  sn.project,  soi.deliveryDate,  soi.pk.salesOrderItemNumber,  sn.salesman "
				+ "from Shipper as sn left join sn.shipperItems as sns "
				+ " left join sn.customerAddressInfo as ab "
				+ ",SalesOrderItem soi "
				+ " where soi.pk.salesOrderNumber = sns.salesOrder and "
				+ " soi.pk.salesOrderItemNumber = (case when locate('_',sns.pk.shipperItemNumber) = 0 then sns.pk.shipperItemNumber else substring(sns.pk.shipperItemNumber,1,locate('_',sns.pk.shipperItemNumber) -1) end)";
		HashMap map = new HashMap();
		if (snNumber != null && !"".equals(snNumber)) {
			hql = hql + " and sns.pk.shipperNumber like :SH ";
			map.put("SH", snNumber + "%");
		}
		if (soNumber != null && !"".equals(soNumber)) {
			hql = hql + " and sns.salesOrder like :SO ";
			map.put("SO", soNumber + "%");
		}
		if (salesMan != null && !"".equals(salesMan)) {
			hql += " and sn.salesman like :SALESMAN ";
			map.put("SALESMAN", salesMan + "%");
		}
		if (project != null && !"".equals(project)) {
			hql += " and sn.project like :PROJECT ";
			map.put("PROJECT", project + "%");
		}
		if (customerId != null && !"".equals(customerId)) {
			hql = hql + " and sn.customerId like :CUSTOMERID ";
			map.put("CUSTOMERID", customerId + "%");
		}

		if (serialNumber != null && !"".equals(serialNumber.trim())) {
			hql = hql + " and sns.serialNumber like :SERIAL ";
			map.put("SERIAL", serialNumber.trim() + "%");
		}

		// AR invoice numbers are trimmed and upper-cased before the prefix match, so "ar12 "
		// searches for "AR12%".
		if (arNumber != null && !"".equals(arNumber.trim())) {
			hql = hql + " and sn.arInvoiceNumber like :ARNUMBER ";
			map.put("ARNUMBER", arNumber.trim().toUpperCase() + "%");
		}
		if (partNumber != null && !"".equals(partNumber)) {
			hql = hql + " and sns.partNumber like :PN ";
			map.put("PN", partNumber + "%");
		}
		// Part type "ALL", in any case, means no filter. Any other value must match exactly after
		// upper-casing, not as a prefix.
		if (partType != null && !partType.equalsIgnoreCase("") && !partType.equalsIgnoreCase("ALL")) {
			hql = hql + " and sns.partType = :PA";
			map.put("PA", partType.toUpperCase());
		}
		if (status != null && !"".equals(status) && !status.equalsIgnoreCase("ALL")) {
			hql = hql + " and sns.status like :STATUS ";
			map.put("STATUS", status + "%");
		}
		// With both bounds the range is inclusive on both ends. With only one bound, a single
		// comparison is used instead of between.
		if (from != null || to != null) {
			if (from != null && to != null) {
				hql = hql + " and sns.dateShipped between :FDATE and :TDATE ";
				map.put("FDATE", from);
				map.put("TDATE", to);
			} else if (from != null && to == null) {
				hql = hql + " and sns.dateShipped >= :FDATE ";
				map.put("FDATE", from);
			} else if (from == null && to != null) {
				hql = hql + " and sns.dateShipped <:TDATE ";
				map.put("TDATE", to);
			}
		}

		if (BB2Util.isNotEmptyString(accountNumber)) {
			hql = hql + " and sn.DebitAccount = :ACCOUNTNUMBER ";
			map.put("ACCOUNTNUMBER", accountNumber);
		}
		// A company unit of "0" is treated like an empty one and adds no filter.
		if (BB2Util.isNotEmptyString(companyUnitId) && !companyUnitId.trim().equalsIgnoreCase("0")) {
			hql = hql + " and sn.companyUnitId = :COMPANYUNITID ";
			map.put("COMPANYUNITID", companyUnitId);
		}

		// The split character is read from company settings on every call and is the separator in
		// the location patterns built below.
		CompanySettingsDao dao = new CompanySettingsDao(getBB2Account());
		String split = dao.getCompanySettings().getWarehouseLocationSplitChar();
		if (branchWarehouses != null && branchWarehouses.length > 0) {
			hql = hql + " and (";
			for (int i = 0; i < branchWarehouses.length; i++) {
				if (i != 0) {
					hql = hql + " or ";
				}
				hql = hql + " sns.locations like :LOCATIONLIKE" + i + " ";
				// Each warehouse gets its own indexed parameter (LOCATIONLIKE0, LOCATIONLIKE1,
				// ...) so names never collide in the map. The pattern asks for '{', the warehouse
				// and the company's split character. For warehouse "A" with split "-", the pattern
				// is "%{A-%". The OR group is added only for a non-empty array, so null or empty
				// means any location.
				map.put("LOCATIONLIKE" + i, "%{" + branchWarehouses[i] + split + "%");
			}
			hql = hql + " ) ";

		}

		// A stable order on both key parts keeps paging by firsIndex from skipping or repeating
		// rows between pages.
		hql = hql + " order by sns.pk.shipperNumber,sns.pk.shipperItemNumber ";

		List list = query(hql, map, firsIndex, maxLength);
		if (list == null)
			return null;

		List arraylist = new ArrayList();
		Iterator it = list.iterator();

		while (it.hasNext()) {
			// Indexes follow the order of the select list. If a column is added or moved there,
			// every cast below must shift with it.
			Object[] item = (Object[]) it.next();

			String shipperNumber = (String) item[0];
			String saleNumber = (String) item[1];
			String itemNumber = (String) item[2];
			String pn = (String) item[3];
			String pa = (String) item[4];
			String pf = (String) item[5];
			String desc = (String) item[6];
			BigDecimal qty = (BigDecimal) item[7];
			BigDecimal qtyShip = (BigDecimal) item[8];
			String addrId = (String) item[9];
			Date dateShipped = (Date) item[10];
			BigDecimal listPrice = (BigDecimal) item[11];
			String itemstatus = (String) item[12];
			String customerName = (String) item[13];
			String arNum = (String) item[14];
			String serial = (String) item[15];
			BigDecimal totalShippedQty = (BigDecimal) item[16];
			String accountNumber2 = (String) item[17];
			String companyUnitId2 = (String) item[18];
			BigDecimal taxRate = (BigDecimal) item[19];
			BigDecimal discRate = (BigDecimal) item[20];
			BigDecimal extPrice = (BigDecimal) item[21];
			String currency = (String) item[22];

			Map location = (Map) item[23];
			BigDecimal averageCost = (BigDecimal) item[24];
			String projects = (String) item[25];
			Date deliveryDate = (Date) item[26];
			String soItemNumber = (String) item[27];
			String saleMan = (String) item[28];
			ShipperItemListResult result = new ShipperItemListResult();
			result.setShipperNumber(shipperNumber);
			result.setSalesOrderNumber(saleNumber);
			result.setSalesOrderItemNumber(soItemNumber);
			result.setShipperItemNumber(itemNumber);
			result.setPartNumber(pn);
			result.setPartType(pa);
			result.setPartFrom(pf);
			result.setDescription(desc);
			result.setQuantity(qty);
			result.setQuantityShip(qtyShip);
			result.setCustomerId(addrId);
			result.setDateShipped(dateShipped);
			result.setListPrice(listPrice);
			// Status is upper-cased here.
			result.setStatus(itemstatus.toUpperCase());
			result.setCustomerName(customerName);
			result.setArInvoiceNumber(arNum);
			result.setSerialNumber(serial);
			result.setTotalQtyShip(totalShippedQty);
			result.setAccountNumber(accountNumber2);
			result.setCompanyUnitId(companyUnitId2);
			result.setTaxRate(taxRate);
			result.setDiscRate(discRate);
			result.setExtPrice(extPrice);
			result.setCurrency(currency);
			result.setLocations(location);
			result.setAverageCost(averageCost);
			result.setProject(projects);
			result.setDeliveryDate(deliveryDate);
			result.setSalesMan(saleMan);
			arraylist.add(result);
		}

		return arraylist;
	}

	/**
	 * Counts the rows for the same filters as findShipperItemListResults. Keep the two filter
	 * blocks in step, or page totals will not match the rows listed.
	 */
	public int getShipperItemListResultsCount(Date fromDate, Date toDate, String snNumber, String soNumber,
			String salesMan, String project, String partNumber, String partType, String customerId, String status,
			String arNumber, String serialNumber, String accountNumber, String companyUnitId,
			String[] branchWarehouses) throws DBAccessException {

		Date from = null;
		if (fromDate != null)
			from = BB2Util.getDateWithMinTime(fromDate);
		Date to = null;
		if (toDate != null)
			to = BB2Util.getDateWithMaxTime(toDate);

		String hql = "select count(*) "
				+ " from Shipper as sn right join sn.shipperItems as sns "
				+ " left join sn.customerAddressInfo as ab "
				+ ",SalesOrderItem soi "
				+ " where soi.pk.salesOrderNumber = sns.salesOrder and "
				+ " soi.pk.salesOrderItemNumber = (case when locate('_',sns.pk.shipperItemNumber) = 0 then sns.pk.shipperItemNumber else substring(sns.pk.shipperItemNumber,1,locate('_',sns.pk.shipperItemNumber) -1) end)";
		HashMap map = new HashMap();
		if (snNumber != null && !"".equals(snNumber)) {
			hql = hql + " and sns.pk.shipperNumber like :SH ";
			map.put("SH", snNumber + "%");
		}
		if (soNumber != null && !"".equals(soNumber)) {
			hql = hql + " and sns.salesOrder like :SO ";
			map.put("SO", soNumber + "%");
		}

		if (salesMan != null && !"".equals(salesMan)) {
			hql += " and sn.salesman like :SALESMAN ";
			map.put("SALESMAN", salesMan + "%");
		}
		if (project != null && !"".equals(project)) {
			hql += " and sn.project like :PROJECT ";
			map.put("PROJECT", project + "%");
		}

		if (customerId != null && !"".equals(customerId)) {
			hql = hql + " and sn.customerId like :CUSTOMERID ";
			map.put("CUSTOMERID", customerId + "%");
		}

		if (serialNumber != null && !"".equals(serialNumber.trim())) {
			hql = hql + " and sns.serialNumber like :SERIAL ";
			map.put("SERIAL", serialNumber.trim() + "%");
		}

		if (arNumber != null && !"".equals(arNumber.trim())) {
			hql = hql + " and sn.arInvoiceNumber like :ARNUMBER ";
			map.put("ARNUMBER", arNumber.trim().toUpperCase() + "%");
		}
		if (partNumber != null && !"".equals(partNumber)) {
			hql = hql + " and sns.partNumber like :PN ";
			map.put("PN", partNumber + "%");
		}
		if (partType != null && !partType.equalsIgnoreCase("") && !partType.equalsIgnoreCase("ALL")) {
			hql = hql + " and sns.partType = :PA";
			map.put("PA", partType.toUpperCase());
		}
		if (status != null && !"".equals(status) && !status.equalsIgnoreCase("ALL")) {
			hql = hql + " and sns.status like :STATUS ";
			map.put("STATUS", status + "%");
		}
		if (from != null || to != null) {
			if (from != null && to != null) {
				hql = hql + " and sns.dateShipped between :FDATE and :TDATE ";
				map.put("FDATE", from);
				map.put("TDATE", to);
			} else if (from != null && to == null) {
				hql = hql + " and sns.dateShipped >= :FDATE ";
				map.put("FDATE", from);
			} else if (from == null && to != null) {
				hql = hql + " and sns.dateShipped <:TDATE ";
				map.put("TDATE", to);
			}
		}

		if (BB2Util.isNotEmptyString(accountNumber)) {
			hql = hql + " and sn.DebitAccount = :ACCOUNTNUMBER ";
			map.put("ACCOUNTNUMBER", accountNumber);
		}
		if (BB2Util.isNotEmptyString(companyUnitId) && !companyUnitId.trim().equalsIgnoreCase("0")) {
			hql = hql + " and sn.companyUnitId = :COMPANYUNITID ";
			map.put("COMPANYUNITID", companyUnitId);
		}

		CompanySettingsDao dao = new CompanySettingsDao(getBB2Account());
		String split = dao.getCompanySettings().getWarehouseLocationSplitChar();
		if (branchWarehouses != null && branchWarehouses.length > 0) {
			hql = hql + " and (";
			for (int i = 0; i < branchWarehouses.length; i++) {
				if (i != 0) {
					hql = hql + " or ";
				}
				hql = hql + " sns.locations like :LOCATIONLIKE" + i + " ";
				map.put("LOCATIONLIKE" + i, "%{" + branchWarehouses[i] + split + "%");
			}
			hql = hql + " ) ";
		}

		return this.getCount(hql, map);

	}

	/**
	 * Returns one result per currency, because the sums are grouped by sn.currency and amounts in
	 * different currencies are never added together. A null from query is passed back as null.
	 */
	public Collection<TotalByDateResult> findShipperItemListResultsTotal(Date fromDate, Date toDate, String snNumber,
			String soNumber, String salesman, String partNumber, String partType, String customerId, String status,
			String arNumber, String serialNumber, String accountNumber, String companyUnitId,
			String[] branchWarehouses, Map moreParameters) throws DBAccessException {

		Date from = null;
		if (fromDate != null)
			from = BB2Util.getDateWithMinTime(fromDate);
		Date to = null;
		if (toDate != null)
			to = BB2Util.getDateWithMaxTime(toDate);

		String hql = "select  sum(sns.arTax), sum(sns.arDiscount), sum(sns.arNet),  sum(sns.arSub), sum(sns.arTotal), sn.currency "
				+ " from Shipper as sn right join sn.shipperItems as sns "
				+ " ,SalesOrderItem soi "
				+ " where soi.pk.salesOrderNumber = sns.salesOrder "
				+ " and soi.pk.salesOrderItemNumber = (case when locate('_',sns.pk.shipperItemNumber) = 0 then sns.pk.shipperItemNumber else substring(sns.pk.shipperItemNumber,1,locate('_',sns.pk.shipperItemNumber) -1) end)  ";
		HashMap map = new HashMap();
		if (BB2Util.isNotEmptyString(snNumber)) {
			hql = hql + " and sns.pk.shipperNumber like :SH ";
			map.put("SH", snNumber + "%");
		}
		if (BB2Util.isNotEmptyString(soNumber)) {
			hql = hql + " and sns.salesOrder like :SO ";
			map.put("SO", soNumber + "%");
		}

		if (BB2Util.isNotEmptyString(salesman)) {
			hql = hql + " and sn.salesman like :SALESMAN ";
			map.put("SALESMAN", salesman + "%");
		}

		if (BB2Util.isNotEmptyString(customerId)) {
			hql = hql + " and sn.customerId like :CUSTOMERID ";
			map.put("CUSTOMERID", customerId + "%");
		}

		if (BB2Util.isNotEmptyString(serialNumber)) {
			hql = hql + " and sns.serialNumber like :SERIAL ";
			// The serial filter here has a leading '%', so it matches anywhere in the serial
			// number, not only at the start.
			map.put("SERIAL", "%" + serialNumber.trim() + "%");
		}

		if (BB2Util.isNotEmptyString(arNumber)) {
			hql = hql + " and sn.arInvoiceNumber like :ARNUMBER ";
			map.put("ARNUMBER", arNumber.trim().toUpperCase() + "%");
		}

		if (BB2Util.isNotEmptyString(partNumber)) {
			hql = hql + " and sns.partNumber like :PN ";
			map.put("PN", partNumber + "%");
		}
		if (BB2Util.isNotAllString(partType)) {
			hql = hql + " and sns.partType = :PA";
			map.put("PA", partType.toUpperCase());
		}
		if (BB2Util.isNotAllString(status)) {
			hql = hql + " and sns.status like :STATUS ";
			map.put("STATUS", status + "%");
		}
		if (from != null || to != null) {
			if (from != null && to != null) {
				hql = hql + " and sns.dateShipped between :FDATE and :TDATE ";
				map.put("FDATE", from);
				map.put("TDATE", to);
			} else if (from != null && to == null) {
				hql = hql + " and sns.dateShipped >= :FDATE ";
				map.put("FDATE", from);
			} else if (from == null && to != null) {
				hql = hql + " and sns.dateShipped <:TDATE ";
				map.put("TDATE", to);
			}
		}

		// The project filter comes from moreParameters under the key "PROJECT". It is applied only
		// when that key holds a non-null value.
		if (moreParameters != null && moreParameters.size() > 0) {
			if (moreParameters.containsKey("PROJECT") && moreParameters.get("PROJECT") != null) {
				hql = hql + " and sn.project like :PROJECT ";
				map.put("PROJECT", moreParameters.get("PROJECT") + "%");
			}
		}

		if (BB2Util.isNotEmptyString(accountNumber)) {
			hql = hql + " and sn.DebitAccount = :ACCOUNTNUMBER ";
			map.put("ACCOUNTNUMBER", accountNumber);
		}
		if (BB2Util.isNotEmptyString(companyUnitId) && !companyUnitId.trim().equalsIgnoreCase("0")) {
			hql = hql + " and sn.companyUnitId = :COMPANYUNITID ";
			map.put("COMPANYUNITID", companyUnitId);
		}
		CompanySettingsDao dao = new CompanySettingsDao(getBB2Account());
		String split = dao.getCompanySettings().getWarehouseLocationSplitChar();
		if (branchWarehouses != null && branchWarehouses.length > 0) {
			hql = hql + " and (";
			for (int i = 0; i < branchWarehouses.length; i++) {
				if (i != 0) {
					hql = hql + " or ";
				}
				hql = hql + " sns.locations like :LOCATIONLIKE" + i + " ";
				map.put("LOCATIONLIKE" + i, "%" + branchWarehouses[i] + split + "%");
			}
			hql = hql + " ) ";
		}
		hql = hql + " group by sn.currency ";

		List list = query(hql, map);
		if (list == null)
			return null;

		List<TotalByDateResult> arraylist = new ArrayList<TotalByDateResult>();
		Iterator it = list.iterator();

		while (it.hasNext()) {
			Object[] item = (Object[]) it.next();

			BigDecimal totalTax = (BigDecimal) item[0];
			BigDecimal totalDiscount = (BigDecimal) item[1];
			BigDecimal arNet = (BigDecimal) item[2];
			BigDecimal subTotal = (BigDecimal) item[3];
			BigDecimal grandTotal = (BigDecimal) item[4];
			String currency = (String) item[5];
			TotalByDateResult itemResult = new TotalByDateResult();
			itemResult.setCurrency(currency);
			itemResult.setGrandTotal(grandTotal);
			itemResult.setSubTotal(subTotal);
			itemResult.setTotalDiscount(totalDiscount);
			itemResult.setTotalTax(totalTax);
			// The summed arNet is reported as the open total.
			itemResult.setTotalOpen(arNet);
			arraylist.add(itemResult);
		}
		return arraylist;
	}

}
