package bb.access.dao;
import bb.access.po.Receiver;
import bb.biz.CommonUtil;
import bb.common.BB2Part;
import bb.common.BB2Util;
import bb.common.DBAccessException;
import bb.common.DWOIssueDetail;
import bb.common.PartReceivedListResult;
import bb.common.PurchaseOrderItemPK;
import bb.common.ReceiverItemPK;
import bb.common.WorkOrderItemIssuePK;

import java.math.BigDecimal;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public class WareHouseReceiverDao extends BaseDao {
	
	public Collection<DWOIssueDetail> findDWOIssueItems(
			String dwo, String dwoi, String customerId, String pn,
			String pa, Date fromDate, Date toDate, String accountNumber, String companyUnitId, 
			String[] branchWarehouses, 
			boolean isIncludeNA, int  firstIndex, int maxLength ) throws DBAccessException {
		
		String sql="";
		
		if(isIncludeNA)
		{
			// The query inner-joins issues to PartInventory, so an issue whose part number is 'NA'
			// has no matching pt row and would drop out. A temporary 'NA' row lets such issues
			// match while the query runs. "insert ignore" leaves an existing 'NA' row as it is.
			sql="insert ignore into pt (pn) values('NA')";
			updateBySql(sql);
		}
		String hql = "select dwoitem.quantity as quantity " +
		",dwoitem.quantityShip as quantityShippedTotal " +	
    	",dwoitem.dateRequired as dateRequired " +
    	",dwoitem.costPerUnit as costPerUnit " +
    	",issue.disassembleWorkOrderNumber as disassembleWorkOrderNumber" +
    	",issue.disassembleWorkOrderItemNumber as disassembleWorkOrderItemNumber" +
    	",issue.partNumber as partNumber " +
    	",issue.partType as partType " +
    	",issue.description as description" +
    	",issue.qtyShip as qtyShipped" +
    	",issue.dateMade as dateMade" +
    	",dwo.vendorId as vendorId" +
    	",issue.companyUnitId as companyUnitId" +
    	",pt.standardCost as standardCost " +
    	",dwo.debitAccount as accountNumber " +
    	",issue.locations as location " +
    	",issue.lastChangeUser as lastChangeUser " +
    	" from DisassembleWorkOrderIssue issue " +
    	" ,PartInventory pt " +
    	", DisassembleWorkOrder dwo " +
    	" left join dwo.disassembleWorkOrderItem as dwoitem " +
    	" where issue.partNumber=pt.pk.partNumber and issue.partType = pt.pk.partType and issue.disassembleWorkOrderNumber=dwoitem.pk.disassembleWorkOrderNumber" +
		" and dwo.disassembleWorkOrderNumber=dwoitem.pk.disassembleWorkOrderNumber" +
		" and issue.disassembleWorkOrderItemNumber=dwoitem.pk.disassembleWorkOrderItemNumber and issue.disassembleWorkOrderNumber=dwo.disassembleWorkOrderNumber";

		HashMap modelMap = new HashMap();
		hql += getFindDWOIssueItemsConditionStr(dwo, dwoi, customerId, pn, pa, fromDate, toDate, accountNumber, companyUnitId, branchWarehouses, modelMap);
		// Ordering by issue date, then by work order number, gives the paging window a defined row
		// order.
		hql += " order by issue.dateMade,dwo.disassembleWorkOrderNumber";
		
		
	Collection c =  findByHqlTransformer(hql, modelMap, DWOIssueDetail.class, firstIndex, maxLength);
		
		// This delete runs whether or not isIncludeNA was set, so any 'NA' row in pt is gone once
		// this method returns.
		sql="delete from pt where pn = 'NA'";
		updateBySql(sql);
		
		
		return c;
	}
	
	public int getDWOIssueItemsCount(
			String dwo, String dwoi, String customerId, String pn,
			String pa, Date fromDate, Date toDate, String accountNumber, String companyUnitId,  
			String[] branchWarehouses,
			boolean isIncludeNA) throws DBAccessException {
		
		String sql="";
		
		if(isIncludeNA)
		{
			// This insert must stay paired with the delete below, the same way as in
			// findDWOIssueItems. Otherwise the count and the list would disagree about 'NA'
			// issues.
			sql="insert ignore into pt (pn) values('NA')";
			updateBySql(sql);
		}
		String hql = "select count(*) from DisassembleWorkOrderIssue issue " +
    	",PartInventory pt " +
    	",DisassembleWorkOrder as dwo " +
    	" left join dwo.disassembleWorkOrderItem as dwoitem " +
    	" where issue.partNumber=pt.pk.partNumber and issue.partType = pt.pk.partType and issue.disassembleWorkOrderNumber=dwoitem.pk.disassembleWorkOrderNumber" +
		" and dwo.disassembleWorkOrderNumber=dwoitem.pk.disassembleWorkOrderNumber" +
		" and issue.disassembleWorkOrderItemNumber=dwoitem.pk.disassembleWorkOrderItemNumber and issue.disassembleWorkOrderNumber=dwo.disassembleWorkOrderNumber";


		HashMap modelMap = new HashMap();
		hql += getFindDWOIssueItemsConditionStr(dwo, dwoi, customerId, pn, pa, fromDate, toDate, accountNumber, companyUnitId,  branchWarehouses, modelMap);
	
	// The count is built from the same base joins and condition string as findDWOIssueItems, so it
	// matches the total rows the pages are drawn from.
	int i= getCount(hql, modelMap);
		
		sql="delete from pt where pn = 'NA'";
		updateBySql(sql);
		
		
		return i;
	}
	
	private String getFindPartReceivedItemsCondition(Date from, Date to, String id, String woNumber, String woItemNumber, String relatedDoc, boolean isMatch, String pnLike, String paLike, String pfLike, String receiverNumber, String project, boolean isIncludeNA, HashMap modelMap){
		
		String hql = "";
		
		java.sql.Date dateFrom = null;
		java.sql.Date dateTo = null;
		
		if(from != null)
			dateFrom = new java.sql.Date(from.getTime());
		if(to != null)
			dateTo = new java.sql.Date(to.getTime());

	// 'NA' parts are excluded unless the caller asks for them. The value is bound as a named
	// parameter.
	if(!isIncludeNA)
	{
		modelMap.put("NA","NA");
		hql += " and pre.partNumber != :NA  " ;
	}
		
		// Dates are converted to java.sql.Date. BETWEEN includes both ends, and if only one end is
		// given, an open-ended bound is used.
		if(dateFrom != null && dateTo != null ) {
			modelMap.put("DATEFROM",dateFrom);
			modelMap.put("DATETO",dateTo);
			hql += " and pre.dateReceived  between :DATEFROM and :DATETO " ;
		}
		else if(dateFrom != null && dateTo == null) {
			modelMap.put("DATEFROM",dateFrom);
			hql += " and pre.dateReceived  >= :DATEFROM ";
		}
		else if(dateFrom == null && dateTo != null){
			modelMap.put("DATETO",dateTo);
			hql += " and pre.dateReceived  <= :DATETO " ;
		}
		
		if(receiverNumber != null && !"".equals(receiverNumber)) {
			hql += " and pre.orderNumber = :ORDERNUMBER " ;
			modelMap.put("ORDERNUMBER",receiverNumber);
		}
		
		if(id!=null && !"".equals(id)) {
			hql += " and pre.vendorId like :ID " ;
			// Vendor id, work order, project and related doc filters match by prefix. For example,
			// id "V1" binds "V1%".
			modelMap.put("ID",id+"%");
		}
		

		if(woNumber != null && !"".equals(woNumber)) {
			hql += " and pre.disassembleWorkOrderNumber like :WO " ;
			modelMap.put("WO",woNumber+"%");
		}
		

		if(woItemNumber != null && !"".equals(woItemNumber)) {
			hql += " and pre.disassembleWorkOrderItemNumber = :WOITEM " ;
			modelMap.put("WOITEM",woItemNumber);
		}
		

		if(BB2Util.isNotEmptyString(project)) {
			hql += " and wo.project like :PROJECT " ;
			modelMap.put("PROJECT",project + "%");
		}
		
		if(relatedDoc != null && !"".equals(relatedDoc)) {
			hql += " and woi.relatedDoc like :RTDDOC " ;
			modelMap.put("RTDDOC",relatedDoc+"%");
		}
		if(pnLike!=null && !"".equals(pnLike)) {
			// With isMatch, the part number must be equal. Otherwise it is a prefix match, so "AB"
			// binds "AB%".
			if(isMatch) {
				hql += " and pre.partNumber = :PN " ;
				modelMap.put("PN",pnLike);
			}
			else {
				hql += " and pre.partNumber like :PN " ;
				modelMap.put("PN",pnLike+"%");
			}
		}
		
	
		// A part type of "ALL", in any case and with surrounding spaces, skips the filter. Other
		// values are trimmed and upper-cased, so " ab " binds "AB".
		if(paLike!=null && !"".equals(paLike) && !paLike.trim().equalsIgnoreCase("ALL")) {
			hql += " and pre.partType = :PA " ;
			modelMap.put("PA", paLike.trim().toUpperCase());
		}


		// Part-from is trimmed and upper-cased before an exact match.
		if(pfLike!=null && !"".equals(pfLike)) {
			hql += " and pre.partFrom = :PF " ;
			modelMap.put("PF",pfLike.trim().toUpperCase());
		}
		
		return hql;
	}
	
	
	
	
public PartReceivedListResult getPartReceivedTotalResult(Date from, Date to, String id, String woNumber, String woItemNumber, String relatedDoc, String pnLike, String paLike, String orderNumber, String project, String[] branchWarehouses) throws DBAccessException{
		
		String hql = "select SUM(1) AS nn_issues, "+
				 " SUM(pre.qtyReceived) AS nn_issued, "+
				 " SUM(pre.qtyReceived*pre.cost) AS total_cost, "+
				 " SUM(pre.qtyReceived*pre.stdCost) AS total_std_cost "+
				 " from PartReceived pre, DisassembleWorkOrder wo, DisassembleWorkOrderItem woi "+
				 " where woi.pk.disassembleWorkOrderNumber = pre.disassembleWorkOrderNumber "+
				 " and woi.pk.disassembleWorkOrderItemNumber = pre.disassembleWorkOrderItemNumber "+
				 " and wo.disassembleWorkOrderNumber = pre.disassembleWorkOrderNumber ";
		
		HashMap modelMap = new HashMap();
		
		// The totals always use prefix matching on part number, no part-from filter, and include
		// 'NA' parts. They can therefore cover more rows than a list fetched with isMatch, pfLike
		// or isIncludeNA=false.
		hql += getFindPartReceivedItemsCondition(from, to, id, woNumber, woItemNumber, relatedDoc, false, pnLike, paLike, null, orderNumber, project, true, modelMap);
		
		Object obj = queryObject(hql, modelMap);
		
		// If queryObject returns null, the caller gets null, not a zero-filled result.
		if(obj == null)
			return null;
		
		Object[] items = (Object[])obj;
		
		Integer nn = 0;
		BigDecimal qtyReceived = BigDecimal.ZERO;
		BigDecimal avgCost = BigDecimal.ZERO;
		BigDecimal stdCost = BigDecimal.ZERO;
		if(items[0] != null)
			nn = Math.round(Float.valueOf(items[0].toString()));
		if(items[1] != null)
			qtyReceived = new BigDecimal(items[1].toString());
		if(items[2] != null)
			avgCost = new BigDecimal(items[2].toString());
		if(items[3] != null)
			stdCost = new BigDecimal(items[3].toString());
		PartReceivedListResult result = new PartReceivedListResult();
		// The row count is stored in the orderNumber field of the result.
		result.setOrderNumber(nn);
		result.setQtyReceived(qtyReceived);
		result.setCost(avgCost);
		result.setStdCost(stdCost);
		return result;
	}
	
	
	public List findPartReceivedItems(Date from, Date to, String id, String woNumber, String woItemNumber, String relatedDoc, boolean isMatch, String pnLike, String paLike, String pfLike, String receiverNumber, String project, boolean showCurrentOnhand, String[] branchWarehouses, boolean isIncludeNA, int firstIndex, int maxLength) throws DBAccessException{
		
		String hql="";
		hql = "select pre.orderNumber as orderNumber, "+
				 " pre.itemNumber as itemNumber, " +
				 " pre.vendorId as vendorId, " +
				 " pre.disassembleWorkOrderNumber as disassembleWorkOrderNumber, " +
				 " pre.disassembleWorkOrderItemNumber as disassembleWorkOrderItemNumber, " +
				 " pre.partNumber as partNumber, " +
				 " pre.partType as partType, " +
				 " pre.partFrom as partFrom, " +
				 " pre.description as description, " +
				 " pre.qtyReceived as qtyReceived, " +
				 " pre.dateReceived as dateReceived, " +
				 " pre.operator as operator, " +
				 " pre.cost as cost, " +
				 " pre.stdCost as stdCost, " +
				 " pre.unit as unit, " +
				 " pre.serial as serial, " +
				 " pre.lot as lot, " +
				 " pre.locate as locate, " +
				 " pre.note as note, " +
				 " wo.project as project, " +
				 " wo.currency as currency, " +
				 " woi.relatedDoc as relatedDoc, " +
				 " woi.dateRequired as dateRequired, " +
				 " pre.transactionNumber as transactionNumber, " +
				 " (pre.cost*pre.qtyReceived) as totalReceived " +
				 " from PartReceived pre, DisassembleWorkOrder wo, DisassembleWorkOrderItem woi "+
				 " where woi.pk.disassembleWorkOrderNumber = pre.disassembleWorkOrderNumber "+
				 " and woi.pk.disassembleWorkOrderItemNumber = pre.disassembleWorkOrderItemNumber "+
				 " and wo.disassembleWorkOrderNumber = pre.disassembleWorkOrderNumber ";
		
		HashMap modelMap = new HashMap();
		
		hql += getFindPartReceivedItemsCondition(from, to, id, woNumber, woItemNumber, relatedDoc, isMatch, pnLike, paLike, pfLike, receiverNumber, project, isIncludeNA, modelMap);
		
		// Rows are ordered by pre.ii so that firstIndex and maxLength page through a fixed
		// sequence.
		hql += " order by pre.ii asc";
		List result = findByHqlTransformer(hql, modelMap, PartReceivedListResult.class, firstIndex, maxLength);
		
		
		// On-hand quantity is looked up once per returned row, after paging, so the cost grows
		// with maxLength rather than with the total match count.
		if(showCurrentOnhand && result != null && result.size() >0){
			
			Iterator iter = result.iterator();
			while (iter.hasNext()) {
				PartReceivedListResult element = (PartReceivedListResult) iter
						.next();
				
				BB2Part part = new BB2Part(element.getPartNumber(), element.getPartType(), element.getPartFrom());
				
				element.setCurrentOnhand(CommonUtil.getTotalOnhand(part, getSystem()));
			}
		}
		
		return result;
	}
	
	
	public int getPartReceivedItemsCount(Date from, Date to, String id, String woNumber, String woItemNumber, String relatedDoc, boolean isMatch, String pnLike, String paLike, String pfLike, String receiverNumber, String project, String[] branchWarehouses, boolean isIncludeNA) throws DBAccessException{
		String hql = "select count(*) from PartReceived pre, DisassembleWorkOrder wo, DisassembleWorkOrderItem woi "+
		 " where woi.pk.disassembleWorkOrderNumber = pre.disassembleWorkOrderNumber "+
		 " and woi.pk.disassembleWorkOrderItemNumber = pre.disassembleWorkOrderItemNumber "+
		 " and wo.disassembleWorkOrderNumber = pre.disassembleWorkOrderNumber ";
		int i=0;
		HashMap modelMap = new HashMap();
		
		hql += getFindPartReceivedItemsCondition(from, to, id, woNumber, woItemNumber, relatedDoc, isMatch, pnLike, paLike, pfLike, receiverNumber, project, isIncludeNA, modelMap);
		
		i= getCount(hql, modelMap);
		return i;
		
	}
	
	/**
	 * Sums the quantity received on one PO item across receivers. When a receiver key is given,
	 * that receiver's rows are left out. A null PO item key gives zero.
	 */
	public BigDecimal getPoItemReceiverTotalQtyNotIncludeReceiverItemPk(PurchaseOrderItemPK poItemPk,ReceiverItemPK receiverItemPk) throws DBAccessException {
	
		if (poItemPk == null) {
			return BigDecimal.ZERO;
		}
		HashMap map = new HashMap();
		String sql = "select sum(qty_rcv) as qty from poir where po = :PURCHASEORDERNUMBER ";

		sql += " and pi = :PURCHASEORDERITEMNUMBER ";

		map.put("PURCHASEORDERNUMBER", poItemPk.getPurchaseOrderNumber());
		map.put("PURCHASEORDERITEMNUMBER", poItemPk.getPurchaseOrderItemNumber());
		
		if (receiverItemPk != null) {
			sql += " and rn != :RECEIVERNUMBRE ";
			map.put("RECEIVERNUMBRE", receiverItemPk.getReceiverNumber());
		}
		
		Object obj = queryObjectWithSql(sql, map);
		// SUM over no rows yields null, which is returned as zero.
		if (obj != null) {
			return new BigDecimal(obj.toString());
		}
		return BigDecimal.ZERO; 

	}
	
	
	/**
	 * rns is bound as a collection for the IN list.
	 */
	public List<Receiver> findReceiverPOListByReceiverNumbers (Object[] rns) throws DBAccessException {
		String hql = "from Receiver por "
				+ " where por.receiverNumber in (:RN) ";
		HashMap map= new HashMap();
		map.put("RN", rns);
		
		return queryWithOutOrderBy(hql, map );
	}
	/**
	 * Returns the latest issue date for this work order item issue, ignoring rows whose date
	 * equals dateTime. dateTime is compared as the local date-time string from
	 * BB2Util.getDateTimeLocalString. The result is null when no other row exists.
	 */
	public Date findDateMaxIssuedByWoisii(Date dateTime,WorkOrderItemIssuePK issuePk) throws DBAccessException {
		
		HashMap map = new HashMap();
		String sql = " select max(date_issued) from pt_issued where woisii = :WOISII ";
		map.put("WOISII", issuePk.getItemNumber());
		sql += " and wo = :WO";
		map.put("WO", issuePk.getWorkOrderNumber());
		sql += " and wi = :WI";
		map.put("WI", issuePk.getWorkOrderItemNumber());

		sql += " and date_issued != :DATEISSUED ";
		map.put("DATEISSUED", BB2Util.getDateTimeLocalString(dateTime));
		
		return (Date)queryObjectWithSql(sql, map);
	}

}
