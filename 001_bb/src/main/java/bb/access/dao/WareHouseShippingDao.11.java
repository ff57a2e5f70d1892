package bb.access.dao;
import bb.access.po.PVFactory;
import bb.common.BB2Part;
import bb.common.BB2Util;
import bb.common.DBAccessException;
import bb.common.PartIssueTotalResult;
import bb.common.PartPK;
import bb.common.ShipperItemPK;
import bb.common.WorkOrderIssuedOrderListResult;
import bb.common.WorkOrderItemPK;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * Warehouse shipping data access: part issues, work order issue details and totals,
 * shipper counts, shipper reference updates and latest shipped or issued dates per part.
 */
public class WareHouseShippingDao extends BaseDao {
	
	/**
	 * Counts issued part rows across the work order joins, including rows with part number NA.
	 * Vendor, work order, project, related doc, part number and picker match as prefixes; order
	 * number and work order item must match exactly.
	 */
	public int getPartIssuedCountByDate(java.util.Date fromDate,java.util.Date toDate,
			String vendor,String wo,String wi,String doc, String picker,String pn,String pa,
			String pon,String proJect,String[] locateParam)
			throws DBAccessException {
		
		// This overload always passes isIncludeNA true and prefix part matching. No part source
		// filter is applied.
		return getPartIssuedItemsCount(fromDate, toDate, vendor, wo, wi, doc,
				picker, false, pn, pa, null, pon,proJect,locateParam,true);
	}
	
	public int getPartIssuedCountByDate(java.util.Date fromDate,java.util.Date toDate,
									  String vendor,String wo,String wi,String doc, String picker,String pn,String pa,
									  String pon,String proJect,String[] locateParam,
									  boolean isIncludeNA)
			throws DBAccessException {

		// Same as the overload above, but the caller decides whether NA part rows are counted.
		return getPartIssuedItemsCount(fromDate, toDate, vendor, wo, wi, doc,
				picker, false, pn, pa, null, pon,proJect,locateParam,isIncludeNA);
	}
	
	private int getPartIssuedItemsCount(java.util.Date fDate,java.util.Date tDate,
			String vendor,String wo,String wi,String doc, String picker, boolean isPartMatch,
			String pn,String pa,String pf,
			String pon,String proJect,String[] locateParam,boolean isIncludeNA)
			throws DBAccessException {
		
		java.sql.Date fromDate = null;
		java.util.Date toDate = null;
		if (fDate != null) {
			fromDate = new java.sql.Date(fDate.getTime());
		}
		if (tDate != null) {
			// Only the upper bound goes through BB2Util.getDateWithMaxTime; the lower bound keeps
			// the given instant. getShipperCount and getShipperItemCount use both dates unchanged.
			toDate = BB2Util.getDateWithMaxTime(tDate);
		}
		
		
		String hql = "select count(*) from PartIssued pis, WorkOrder wo, WorkOrderItem woi " +
						" where woi.pk.workOrderNumber = pis.workOrderNumber " +
						" and woi.pk.workOrderItemNumber = pis.workOrderItemNumber " +
						" and wo.workOrderNumber = pis.workOrderNumber ";
		HashMap map = new HashMap();
		// When NA is excluded, the placeholder part number NA is passed as a bound parameter
		// rather than written into the query text.
		if (!isIncludeNA) {
			map.put("NA", "NA");
			hql = hql + " and pis.partNumber != :NA  ";
		}
		
		// The bounds are inclusive. Either one alone gives an open-ended range, and with neither
		// there is no date condition.
		if (fromDate != null && toDate != null) {
			map.put("DATEFROM", fromDate);
			map.put("DATETO", toDate);
			hql = hql + " and pis.dateIssued " +
					" between :DATEFROM and :DATETO ";
		} else if (fromDate != null && toDate == null) {
			map.put("DATEFROM", fromDate);
			hql = hql + " and pis.dateIssued  >= :DATEFROM ";
		} else if (fromDate == null && toDate != null) {
			map.put("DATETO", toDate);
			hql = hql + " and pis.dateIssued  <= :DATETO ";
		}
		if(pon!=null&&!"".equals(pon)){
			hql = hql + " and pis.orderNumber = :ORDERNUMBER ";
			map.put("ORDERNUMBER", pon);
		}
		
		if (vendor != null && !"".equals(vendor)) {
			hql = hql + " and pis.vendorId like :ID ";
			map.put("ID", vendor + "%");
		}
		
		if (wo != null && !"".equals(wo)) {
			hql = hql + " and pis.workOrderNumber like :WO ";
			map.put("WO", wo + "%");
		}
		
		if (wi != null && !"".equals(wi)) {
			hql = hql + " and pis.workOrderItemNumber = :WOITEM ";
			map.put("WOITEM", wi);
		}
		
		if(BB2Util.isNotEmptyString(proJect)){
			hql = hql + " and wo.project like :PROJECT ";
			map.put("PROJECT", proJect+"%");
		}
		
		if (doc != null && !"".equals(doc)) {
			hql = hql + " and woi.relatedDoc like :RTDDOC ";
			map.put("RTDDOC", doc + "%");
		}
		
		if (pn != null && !"".equals(pn)) {
			if (isPartMatch) {
				hql = hql + " and pis.partNumber = :PN ";
				map.put("PN", pn);
			} else {
				hql = hql + " and pis.partNumber like :PN ";
				map.put("PN", pn + "%");
			}
		}
		
		// A blank value or ALL, in any case and with surrounding spaces, means no part type
		// filter. Any other value is trimmed and upper-cased, so stored types must be upper case
		// to match.
		if(pa != null && !"".equals(pa)&&!pa.trim().equalsIgnoreCase("ALL")){
			hql = hql + " and pis.partType = :PA ";
			map.put("PA", pa.trim().toUpperCase());
		}
		
		if(pf != null && !"".equals(pf)){
			hql = hql + " and pis.partFrom = :PF ";
			map.put("PF", pf.trim().toUpperCase());
		}
		
		if (picker != null && !"".equals(picker)) {
			hql = hql + " and pis.picker like :PICKER ";
			map.put("PICKER", picker + "%");
		}
		
		// Each location becomes its own numbered prefix parameter, and all of them are ORed inside
		// one bracket so the group cannot loosen the AND conditions. For example, {"A1","B"} gives
		// locate like 'A1%' or locate like 'B%'. An empty array adds no condition.
		if (locateParam != null && locateParam.length > 0) {
			hql = hql + " and (";
			for (int i = 0; i < locateParam.length; i++) {
				if (i != 0) {
					hql = hql + " or ";
				}
				hql = hql + " pis.locate like :LOCATIONLIKE" + i + " ";
				map.put("LOCATIONLIKE" + i, locateParam[i] + "%");
			}
			hql = hql + " ) ";
		}
		
		return getCount(hql, map);

	}
	
	/**
	 * Returns one row per order number for the work order item. totalIssuedCost is the sum of
	 * qtyIssued times cost over that order's rows.
	 */
	public List<WorkOrderIssuedOrderListResult> findWorkOrderIssuedOrderList(WorkOrderItemPK workOrderItemPK)throws DBAccessException {
		String hql = "select pis.orderNumber as orderNumber, " +
				" pis.workOrderNumber as workOrderNumber, " +
				" pis.workOrderItemNumber as workOrderItemNumber , " +
				" pis.dateIssued as dateIssued, " +
				" pis.operator as operator, " +
				" sum(pis.qtyIssued * pis.cost) as totalIssuedCost " +
				" from PartIssued pis " +
				" where pis.workOrderNumber = :WO " +
				" and pis.workOrderItemNumber = :WOI " +
				" group by pis.orderNumber " +
				" order by pis.orderNumber asc ";
		HashMap map = new HashMap();
		// The key parts are trimmed before binding, so the stored values must be untrimmed-free to
		// match.
		map.put("WO", workOrderItemPK.getWorkOrderNumber().trim());
		map.put("WOI", workOrderItemPK.getWorkOrderItemNumber().trim());
		List list = query(hql, map);
		List result = new ArrayList();
		if (list != null) {
			Iterator iter = list.iterator();
			while (iter.hasNext()) {
				Object[] item = (Object[]) iter.next();
				String orderNumber =  (String) item[0];
				String woNumber = (String) item[1];
				String woiNumber = (String) item[2];
				Date dateIssued = (Date) item[3];
				String opt = (String) item[4];
				// The sum goes through toString, so whatever numeric type the query returns
				// becomes a BigDecimal with the same digits.
				BigDecimal total = new BigDecimal(item[5].toString());
				WorkOrderIssuedOrderListResult resultItem = new WorkOrderIssuedOrderListResult();
				resultItem.setDateIssued(dateIssued);
				resultItem.setOperator(opt);
				resultItem.setOrderNumber(orderNumber);
				resultItem.setTotalIssuedCost(total);
				resultItem.setWorkOrderItemNumber(woiNumber);
				resultItem.setWorkOrderNumber(woNumber);
				result.add(resultItem);
			}
		}
		return result;
	}
	
	public int getWorkOrderIssuedOrderCount(WorkOrderItemPK workOrderItemPK)throws DBAccessException{
		String hql = "select count(*) " +
				" from PartIssued pis " +
				" where pis.workOrderNumber = :WO " +
				" and pis.workOrderItemNumber = :WOI " +
				" group by pis.orderNumber ";
		HashMap map = new HashMap();
		map.put("WO", workOrderItemPK.getWorkOrderNumber().trim());
		map.put("WOI", workOrderItemPK.getWorkOrderItemNumber().trim());
		return getCount(hql,map);
	}
	
	/**
	 * Returns one page of issue rows, starting at index first with at most max rows, oldest issue
	 * date first. All part fields and woisii must match exactly.
	 */
	public List findWorkOrderIssuedDetail(WorkOrderItemPK workOrderItemPK,BB2Part pmPart,String woisii,final int first, final int max)throws DBAccessException{
		String hql = "from PartIssued pis " +
				" where pis.workOrderNumber = :WO " +
				" and pis.workOrderItemNumber = :WOI " +
				" and pis.partNumber = :PN " +
				" and pis.partType = :PA " +
				" and pis.partFrom = :PF "+
				" and pis.woisii = :WOISII ";
		HashMap map = new HashMap();
		map.put("WO", workOrderItemPK.getWorkOrderNumber().trim());
		map.put("WOI", workOrderItemPK.getWorkOrderItemNumber().trim());
		map.put("PN", pmPart.getPartPk().getPartNumber());
		map.put("PA", pmPart.getPartPk().getPartType());
		map.put("PF", pmPart.getPartFrom());
		map.put("WOISII",woisii);
		hql = hql  + " order by pis.dateIssued asc ";
		List woList = null;
		String status = "";
		String woSql = "select woi.status from woi where wo = :WO and wi = :WI";
		HashMap woMap = new HashMap();
		woMap.put("WO", workOrderItemPK.getWorkOrderNumber().trim());
		woMap.put("WI", workOrderItemPK.getWorkOrderItemNumber().trim());
		woList = queryWithSqlWithOutOrderBy( woSql, woMap);
		if(woList!=null&&woList.size()>0)
		{
			status = woList.get(0).toString().trim();
		}
		
		return PVFactory.getInstance().getVOList(query(hql, map,first,max));
	}
	
	/**
	 * Counts the same rows that findWorkOrderIssuedDetail pages through, so the two can drive a
	 * pager together.
	 */
	public int getWorkOrderIssuedDetail(WorkOrderItemPK workOrderItemPK,BB2Part pmPart,String woisii)throws DBAccessException{
		String hql = "select count(*) from PartIssued pis " +
				" where pis.workOrderNumber = :WO " +
				" and pis.workOrderItemNumber = :WOI " +
				" and pis.partNumber = :PN " +
				" and pis.partType = :PA " +
				" and pis.partFrom = :PF " +
				" and pis.woisii = :WOISII ";
		HashMap map = new HashMap();
		map.put("WO", workOrderItemPK.getWorkOrderNumber().trim());
		map.put("WOI", workOrderItemPK.getWorkOrderItemNumber().trim());
		map.put("PN", pmPart.getPartPk().getPartNumber());
		map.put("PA", pmPart.getPartPk().getPartType());
		map.put("PF", pmPart.getPartFrom());
		map.put("WOISII", woisii);
		return getCount(hql, map);
	}
	
	/**
	 * Returns null only when the query returns no row. If the row holds null sums, both totals
	 * stay zero.
	 */
	public PartIssueTotalResult getWorkOrderIssuedDetailTotal(WorkOrderItemPK workOrderItemPK,BB2Part pmPart,String description,String woisii)throws DBAccessException{
		String hql = "select SUM(pis.qtyIssued*pis.cost) AS total_cost, " +
				"SUM(pis.qtyIssued*pis.stdCost) AS total_std_cost " +
				" from PartIssued pis " +
				" where pis.workOrderNumber = :WO " +
				" and pis.workOrderItemNumber = :WOI " +
				" and pis.partNumber = :PN " +
				" and pis.partType = :PA " +
				" and pis.partFrom = :PF ";
		HashMap map = new HashMap();
		map.put("WO", workOrderItemPK.getWorkOrderNumber().trim());
		map.put("WOI", workOrderItemPK.getWorkOrderItemNumber().trim());
		map.put("PN", pmPart.getPartPk().getPartNumber());
		map.put("PA", pmPart.getPartPk().getPartType());
		map.put("PF", pmPart.getPartFrom());
		// For the NA placeholder part, rows are also narrowed by description. A row matches when
		// its stored description is blank or equals the trimmed given description. This only
		// applies when a non-blank description is given.
		if("NA".equalsIgnoreCase(pmPart.getPartNumber())&&description!=null&&!"".equals(description.trim())){
			hql = hql + " and (pis.description = '' or pis.description = :DESCRIPTION) ";
			map.put("DESCRIPTION", description.trim());
		}
		Object obj = queryObject(hql, map);
		if(obj==null){
			return null;
		}
		Object[] items = (Object[]) obj;
		BigDecimal avgCost = BigDecimal.ZERO;
		BigDecimal stdCost = BigDecimal.ZERO;
		
		if(items[0]!=null){
			avgCost = new BigDecimal(items[0].toString());
		}
		
		if(items[1]!=null){
			stdCost = new BigDecimal(items[1].toString());
		}
		
		PartIssueTotalResult result = new PartIssueTotalResult();
		result.setTotIssuedAvgCost(avgCost);
		result.setTotIssuedStdCost(stdCost);
		List woList = null;
		String status = "";
		String woSql = "select woi.status from woi where wo = :WO and wi = :WI";
		HashMap woMap = new HashMap();
		woMap.put("WO", workOrderItemPK.getWorkOrderNumber().trim());
		woMap.put("WI", workOrderItemPK.getWorkOrderItemNumber().trim());
		woList = queryWithSqlWithOutOrderBy( woSql, woMap);
		if(woList!=null&&woList.size()>0)
		{
			status = woList.get(0).toString().trim();
		}
		// For open work orders the standard cost total uses the part's current standard cost
		if(!status.equals("")&&status.equals("OPEN"))
		{
		// This count also filters on woisii, but the sums above do not.
		int count = getWorkOrderIssuedDetail(workOrderItemPK,pmPart,woisii);
		String sql = "select pt.std_cost from pt where pn = :PN and pa = :PA";
		HashMap ptMap = new HashMap();
		ptMap.put("PN", pmPart.getPartPk().getPartNumber());
		ptMap.put("PA", pmPart.getPartPk().getPartType());
		List rList = null;
		rList = queryWithSqlWithOutOrderBy(sql, ptMap);
		if(rList!=null&&rList.size()>0)
		{
			BigDecimal stdcost = new BigDecimal(rList.get(0).toString());
			// Here the standard total is the current part standard cost times the number of issue
			// rows, not the quantity. For example, a std cost of 2.50 and 4 rows gives 10.00. If
			// no pt row is found, the summed stdCost is kept.
			result.setTotIssuedStdCost(stdcost.multiply(new BigDecimal(count)));
		}
		}
		return result;
	}	
	
	public int getShipperCount(java.util.Date fDate,java.util.Date tDate)throws DBAccessException{
		
		java.sql.Date fromDate = null;
		java.sql.Date toDate = null;
		if (fDate != null) {
			fromDate = new java.sql.Date(fDate.getTime());
		}
		if (tDate != null) {
			toDate = new java.sql.Date(tDate.getTime());
		}

		// The constant 1=1 lets every optional date condition be appended with a leading "and".
		String hql = "select count(*) from Shipper where 1=1";
		HashMap map = new HashMap();
		if (fromDate != null && toDate != null) {
			map.put("DATEFROM", fromDate);
			map.put("DATETO", toDate);
			hql = hql + " and shippedDate between :DATEFROM and :DATETO ";
		} else if (fromDate != null && toDate == null) {
			map.put("DATEFROM", fromDate);
			hql = hql  + " and shippedDate  >= :DATEFROM ";
		} else if (fromDate == null && toDate != null) {
			map.put("DATETO", toDate);
			hql = hql + " and shippedDate  <= :DATETO ";
		}
		
		return getCount(hql, map);
	}
	
	public int getShipperItemCount(java.util.Date fDate,java.util.Date tDate)throws DBAccessException{
		java.sql.Date fromDate = null;
		java.sql.Date toDate = null;
		if(fDate!=null){
			fromDate = new java.sql.Date(fDate.getTime());
		}
		if(tDate!=null){
			toDate = new java.sql.Date(tDate.getTime());
		}
		// Items are counted by their shipper's shipped date, not by the item's own dateShipped.
		String hql = "select count(*) from ShipperItem as sois, Shipper as sos where sos.shipperNumber = sois.pk.shipperNumber ";
		HashMap map = new HashMap();
		if(fromDate!=null&&toDate!=null){
			map.put("FROMDATE", fromDate);
			map.put("TODATE", toDate);
			hql = hql + " and sos.shippedDate between :FROMDATE and :TODATE";
		}else if(fromDate!=null&&toDate==null){
			map.put("FROMDATE", fromDate);
			hql = hql + " and sos.shippedDate >= :FROMDATE ";
		}else if(fromDate==null&&toDate!=null){
			map.put("TODATE", toDate);
			hql = hql + " and sos.shippedDate <= :TODATE ";
		}
		return getCount(hql, map);
	}
	
	/**
	 * Overwrites referenceDoc2 on the single shipper item identified by shipper number and item
	 * number.
	 */
	public void setRefDoc2(ShipperItemPK pk,String refdoc2)throws DBAccessException{
	      String hql = "update ShipperItem set referenceDoc2=:REFDOC where sn=:SH and si=:SI";
	      HashMap map = new HashMap();
	      map.put("SH", pk.getShipperNumber());
	      map.put("SI", pk.getShipperItemNumber());
	      map.put("REFDOC", refdoc2);
	      update(hql, map);
	}
	
	/**
	 * Merges the latest shipped date per part number and type into the caller's map. An existing
	 * entry is replaced only when the new date is strictly later. The same map is returned, and it
	 * must not be null.
	 */
	public LinkedHashMap countMaxShipperShippedDate(String partNumber,String partType,java.util.Date fDate,LinkedHashMap set) throws DBAccessException {
		String hql = "select partNumber, partType, max(dateShipped) from ShipperItem where partFrom=:PF ";
		HashMap map = new HashMap();
		// Only rows whose part source is INVENTORY are considered.
		map.put("PF", "INVENTORY");
		if(fDate!=null){
			java.sql.Date start = new java.sql.Date(fDate.getTime());
			hql = hql + " and dateShipped>=:START ";
			map.put("START", start);
		}
		if(partNumber!=null&&!partNumber.trim().equals("")){
			hql = hql + " and partNumber like :PN ";
			map.put("PN", partNumber + "%");
		}
		if(partType!=null&&!partType.trim().equals("")&&!partType.trim().equalsIgnoreCase("ALL")){
			hql = hql + " and partType = :PA ";
			map.put("PA", partType);
		}

		hql = hql + " group by partNumber, partType";
		List list = queryWithOutOrderBy(hql, map);
		if(list!=null){
			Iterator iter = list.iterator();
			while (iter.hasNext()) {
				Object item = iter.next();
				if(item==null){
					continue;
				}
				Object[] items = (Object[]) item;
				String pn = (String)items[0];
				String pa = (String)items[1];
				Date maxDate = (Date)items[2];
				PartPK key = new PartPK(pn, pa);
				// PartPK is the map key, so it must compare by part number and type for existing
				// entries to be found.
				if(set.keySet().contains(key)){
					Date oldDate = (Date)set.get(key);
					if(maxDate.after(oldDate)){
						set.put(key, maxDate);
					}
				}else{
					set.put(key, maxDate);
				}
			}
		}
		return set;
	}

	/**
	 * Works like countMaxShipperShippedDate, but uses the issue date from part issues. Passing one
	 * map through both methods leaves each part with the later of its shipped and issued dates.
	 */
	public LinkedHashMap countMaxWOShippedDate(String partNumber,String partType,	java.util.Date fDate,LinkedHashMap set) throws DBAccessException {
		String hql = "select partNumber, partType, max(dateIssued) from PartIssued where partFrom=:PF ";
		HashMap map = new HashMap();
		map.put("PF", "INVENTORY");
		if(fDate!=null){
			java.sql.Date start = new java.sql.Date(fDate.getTime());
			hql = hql + " and dateIssued>=:START ";
			map.put("START", start);
		}
		if(partNumber!=null&&!partNumber.trim().equals("")){
			hql = hql + " and partNumber like :PN ";
			map.put("PN", partNumber + "%");
		}
		if(partType!=null&&!partType.trim().equals("")&&!partType.trim().equalsIgnoreCase("ALL")){
			hql = hql + " and partType = :PA ";
			map.put("PA", partType);
		}

		hql = hql + " group by partNumber, partType";
		List list = queryWithOutOrderBy(hql, map);
		if(list!=null){
			Iterator iter = list.iterator();
			while (iter.hasNext()) {
				Object item = iter.next();
				if(item==null){
					continue;
				}
				Object[] items = (Object[]) item;
				String pn = (String)items[0];
				String pa = (String)items[1];
				Date maxDate = (Date)items[2];
				PartPK key = new PartPK(pn, pa);
				if(set.keySet().contains(key)){
					Date oldDate = (Date)set.get(key);
					if(maxDate.after(oldDate)){
						set.put(key, maxDate);
					}
				}else{
					set.put(key, maxDate);
				}
			}
		}
		return set;
	}	
	
	public BigDecimal getSalesOrder12MonthTotalMargin()throws DBAccessException{
		// The window runs from the same instant one year earlier up to now, with both ends
		// inclusive.
		java.sql.Date tDate= new java.sql.Date(System.currentTimeMillis());
		
		Calendar cal = Calendar.getInstance();
		cal.setTime(tDate);
		cal.add(Calendar.YEAR, -1);
		java.sql.Date fDate = new java.sql.Date(cal.getTimeInMillis());
		
		BigDecimal totalMargin = BigDecimal.ZERO;
		// Margin is the sum of arNet divided by the order exchange rate, minus the sum of shipped
		// quantity times average cost. Only priced, positively shipped, non-NA lines whose shipper
		// currency equals the order currency are counted.
		String hql = "select sum(sois.arNet/so.exchange) - sum(sois.quantityShip*sois.averageCost) as totalMargin " +
				" from ShipperItem as sois,Shipper as sos, SalesOrder so " +
				" where sois.pk.shipperNumber = sos.shipperNumber " +
				" and sos.salesOrderNumber = so.salesOrderNumber " +
				" and sos.currency = so.currency " +
				" and sois.quantityShip > 0 " +
				" and sois.listPrice > 0 " +
				" and sois.partNumber != 'NA' " +
				" and sois.dateShipped between :FDATE and :TDATE " +
				" order by sois.partNumber";
		HashMap map = new HashMap();
	    map.put("FDATE", fDate);
	    map.put("TDATE", tDate);
		BigDecimal margin = (BigDecimal) queryObject(hql, map);
		if(margin!=null){
			// The result is rounded half-up to 2 places, so 1234.565 becomes 1234.57. With no
			// matching rows the sum is null and zero is returned.
			totalMargin = margin.setScale(2, BigDecimal.ROUND_HALF_UP);
		}
		return totalMargin;
	}
}
