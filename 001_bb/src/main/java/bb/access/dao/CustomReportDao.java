/*
 * Runs report queries and saleable-part export queries, plus one inventory snapshot insert, all
 * through the query helpers inherited from BaseDao for the account given at construction. Most
 * export finders pair a query joining Part to Bill headers with a second query joining Part to
 * BillItem lines. They append the second result to the first and skip any element already present.
 * Date windows are passed as named parameters in a map, using the same FROMDATE/TODATE keys across
 * methods. backupInventory copies current pt quantities into bpt under one shared timestamp.
 */
package bb.access.dao;

import bb.access.po.Bill;
import bb.access.po.BillItem;
import bb.access.po.PartDescription;
import bb.access.po.PartDwf;
import bb.common.DBAccessException;
import bb.common.PartExportInfo;
import bb.common.PartPK;
import bb.common2.BB2Account;

import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public class CustomReportDao extends BaseDao {

	public CustomReportDao(BB2Account account) {
		super(account);
	}
	@SuppressWarnings("unchecked")
	public int getCustomReportCount(String sql, HashMap<String, Object> args)throws DBAccessException{
 		return super.getSqlCount(sql, args);
	}
	/**
	 * The caller's SQL and arguments go to nativeSqlQuery unchanged, with firstIndex and maxLength
	 * as the page window.
	 */
	@SuppressWarnings("unchecked")
	public Collection findCustomReportResult(String sql, HashMap<String, Object> args, int firstIndex, int maxLength)throws DBAccessException{
		return super.nativeSqlQuery(sql, args, firstIndex, maxLength);
	}
	
	/**
	 * Snapshots stock rows from pt into bpt, tagging every row with the moment of this run.
	 */
	public void backupInventory()throws DBAccessException{
		// The latest earlier snapshot time is read back here; it is null when bpt has no rows yet.
		String sql ="select max(bdate) as value from bpt ";
		Date rDate =(Date)queryObjectWithSql(sql);
		String csql="";
		// When an earlier snapshot exists, parts moved in or out since then are copied even if
		// every quantity is now zero. For example, a part with all counters at 0 but last_in after
		// the last bdate still gets a row. On the first run only parts with some nonzero quantity
		// are copied.
		if(rDate != null)
			csql=csql + " or pt.last_out>='"+rDate+"' or pt.last_in>='"+rDate+"'";		
		
		// One timestamp is taken before the insert, so all rows of this snapshot share the same
		// bdate, which the next run reads back through max(bdate).
		Timestamp date = new Timestamp(System.currentTimeMillis());
		// The join with ps on pn and pa supplies ed. The select columns must stay in the same
		// order as the insert column list, with pt.sto landing in in_to.
		sql="insert into bpt(bdate,pn,pa,ed,onhand,wip,sip,sit,onloan,consigned,qa,ondemand,onorder,list_price,avg_cost,std_cost,last_out,last_in,in_to)"+
		"select '"+date+"',pt.pn,pt.pa,ps.ed,pt.onhand,pt.wip,pt.sip,pt.sit,pt.onloan,pt.consigned,pt.qa,pt.ondemand,pt.onorder,pt.list_price,pt.avg_cost,pt.std_cost,pt.last_out,pt.last_in , pt.sto from pt,ps where ps.pn=pt.pn and ps.pa=pt.pa "+" and (pt.onhand!=0 or pt.wip!=0 or pt.sip!=0 or pt.sit!=0 or pt.onloan!=0 or pt.consigned!=0 or pt.qa!=0 or pt.ondemand!=0 or pt.onorder !=0 "+csql+")";		
		this.updateBySql(sql);
	}
	@SuppressWarnings("unchecked")
	public List<Bill> findSaleableBillList(Date fromDate, Date toDate, int firstIndex, int maxLength)throws DBAccessException {
		// A missing toDate defaults to now, so whenever fromDate is null the upper-bound-only
		// branch below is taken and the query always carries a date bound.
		toDate = (toDate == null) ? new Date() : toDate;
		String hql=" select bm from Bill bm,Part ps"+
		" where bm.pk.billNumber = ps.pk.partNumber " +
		" and bm.pk.billType = ps.pk.partType" +
		" and ps.saleable = 'Y' ";
		HashMap map = new HashMap();
		if (fromDate == null && toDate != null) {
			hql += " and ps.lastChangeDate <= :TODATE and bm.lastChangeDate <= :TODATE";
			map.put("TODATE", toDate);
		}else if (fromDate != null && toDate != null) {
			hql += " and (ps.lastChangeDate between :FROMDATE and :TODATE or bm.lastChangeDate between :FROMDATE and :TODATE) ";
			map.put("FROMDATE", fromDate);
			map.put("TODATE", toDate);
		}
		return this.query(hql, map,  firstIndex,  maxLength);
	}
	@SuppressWarnings("unchecked")
	public List<BillItem> findSaleableBillItemList(Date fromDate, Date toDate, int firstIndex, int maxLength)throws DBAccessException {
		toDate = (toDate == null) ? new Date() : toDate;
		String hql=" select bn from BillItem bn,Part ps"+
		" where bn.partNumber = ps.pk.partNumber " +
		" and bn.partType = ps.pk.partType" +
		" and ps.saleable = 'Y' ";		
		
		HashMap map = new HashMap();
		// Unlike the bill query, only the part's lastChangeDate is filtered here, not the line's
		// own.
		if (fromDate == null && toDate != null) {
			hql += " and ps.lastChangeDate <= :TODATE ";
			map.put("TODATE", toDate);
		}
		else if (fromDate != null && toDate != null) {
			hql += " and ps.lastChangeDate between :FROMDATE and :TODATE ";
			map.put("FROMDATE", fromDate);
			map.put("TODATE", toDate);
		}
		return this.query(hql, map,  firstIndex,  maxLength);
	}
	@SuppressWarnings("unchecked")
	public List<PartExportInfo> findSaleablePartList(Date fromDate, Date toDate, int firstIndex, int maxLength)throws DBAccessException {
		// Holds the bill-joined rows first, then only those item-joined rows not already present.
		List<PartExportInfo> result = new ArrayList<PartExportInfo>();
		//bom
		toDate = (toDate == null) ? new Date() : toDate;
		String hql="select ps.pk as partPk,ps.revision as revision,ps.revisionDate as revisionDate,ps.partUnit as partUnit,ps.owner as owner,ps.modelNumber as modelNumber," +
		"ps.shippingWeight as weight, ps.shippingWeightUnit as shippingWeightUnit,ps.createdDate as createdDate,ps.lastChangeDate as lastChangeDate," +
		"ps.lastUser as lastUser,ps.engGroup as engGroup,ps.securityLevel as securityLevel  from Part ps, Bill bm where bm.pk.billNumber = ps.pk.partNumber  and bm.pk.billType = ps.pk.partType and ps.saleable = 'Y' ";
		HashMap map = new HashMap();
		if (fromDate == null && toDate != null) {
			hql += " and ps.lastChangeDate <= :TODATE";
			map.put("TODATE", toDate);
		}else if (fromDate != null && toDate != null) {
			hql += " and ps.lastChangeDate between :FROMDATE and :TODATE";
			map.put("FROMDATE", fromDate);
			map.put("TODATE", toDate);
		}
		// Each alias in the select list names the PartExportInfo property it fills, with
		// PartExportInfo given as the target class.
		List list = this.findByHqlTransformer(hql, map, PartExportInfo.class, firstIndex, maxLength);
		result.addAll(list);
//		instances
		String hql1="select ps.pk as partPk,ps.revision as revision,ps.revisionDate as revisionDate,ps.partUnit as partUnit,ps.owner as owner,ps.modelNumber as modelNumber," +
		"ps.shippingWeight as weight, ps.shippingWeightUnit as shippingWeightUnit,ps.createdDate as createdDate,ps.lastChangeDate as lastChangeDate," +
		"ps.lastUser as lastUser,ps.engGroup as engGroup,ps.securityLevel as securityLevel  from Part ps, BillItem bn where ps.pk.partNumber = bn.partNumber  and ps.pk.partType = bn.partType  and ps.saleable = 'Y'";
		HashMap map1 = new HashMap();
		if (fromDate == null && toDate != null) {
			hql1 += " and ps.lastChangeDate <= :TODATE";
			map1.put("TODATE", toDate);
		}
		else if (fromDate != null && toDate != null) {
			hql1 += " and ps.lastChangeDate between :FROMDATE and :TODATE";
			map1.put("FROMDATE", fromDate);
			map1.put("TODATE", toDate);
		}	

		// The same firstIndex and maxLength apply to each query separately, so the merged list can
		// hold up to twice maxLength entries. For example, maxLength 50 may return 100 rows.
		List list1= this.findByHqlTransformer(hql1,map1, PartExportInfo.class,  firstIndex,  maxLength);
		if(list1 != null && list1.size() > 0){
			Iterator it = list1.iterator();
			while(it.hasNext()){
				PartExportInfo obj = (PartExportInfo)it.next();
				// The duplicate test uses List.contains, so it depends on PartExportInfo's equals.
				// Duplicates inside the first query's result are kept, because that list was added
				// whole.
				if(!result.contains(obj))
					result.add(obj);
			}
		}
		return result;
	}
	@SuppressWarnings("unchecked")
	public List<PartDescription> findSaleablePartDescriptionList(Date fromDate, Date toDate, int firstIndex, int maxLength)throws DBAccessException {
		List<PartDescription> result = new ArrayList<PartDescription>();
		//bom
		toDate = (toDate == null) ? new Date() : toDate;
		// Only the multiLanguage values are selected; each returned element is cast to
		// PartDescription when the two results are merged.
		String hql="select ps.multiLanguage  from Part ps, Bill bm where bm.pk.billNumber = ps.pk.partNumber  and bm.pk.billType = ps.pk.partType and ps.saleable = 'Y' ";
		HashMap map = new HashMap();
		if (fromDate == null && toDate != null) {
			hql += " and ps.lastChangeDate <= :TODATE";
			map.put("TODATE", toDate);
		}else if (fromDate != null && toDate != null) {
			hql += " and ps.lastChangeDate between :FROMDATE and :TODATE";
			map.put("FROMDATE", fromDate);
			map.put("TODATE", toDate);
		}
		List list = this.query(hql, map, firstIndex, maxLength);
		result.addAll(list);
//		instances
		
		String hql1=" select ps.multiLanguage  from Part ps, BillItem bn where ps.pk.partNumber = bn.partNumber  and ps.pk.partType = bn.partType  and ps.saleable = 'Y'";
		
		HashMap map1 = new HashMap();
		if (fromDate == null && toDate != null) {
			hql1 += " and ps.lastChangeDate <= :TODATE";
			map1.put("TODATE", toDate);
		}
		else if (fromDate != null && toDate != null) {
			hql1 += " and ps.lastChangeDate between :FROMDATE and :TODATE";
			map1.put("FROMDATE", fromDate);
			map1.put("TODATE", toDate);
		}	

		// The date window and page are applied independently of the bill query, as in
		// findSaleablePartList.
		List list1= this.query(hql1,map1, firstIndex,  maxLength);
		if(list1 != null && list1.size() > 0){
			Iterator it = list1.iterator();
			while(it.hasNext()){
				PartDescription obj = (PartDescription)it.next();
				if(!result.contains(obj))
					result.add(obj);
			}
		}
		return result;
	}
	@SuppressWarnings("unchecked")
	public void findPartPic() throws DBAccessException{
		String hql="select pic from PartPicture pic ";
		// Requests at most one PartPicture starting at row 0; the result is not kept or returned.
		this.query(hql, 0, 1);
	}
	@SuppressWarnings("unchecked")
	public List<PartPK> findSaleablePartPicList(int firstIndex, int maxLength)throws DBAccessException {
		List<PartPK> result = new ArrayList<PartPK>();
		// No date window applies here; only saleable parts flagged as having a picture are
		// returned.
		String hql = "select ps.pk from Part ps,Bill bn  where bn.pk.billNumber = ps.pk.partNumber and bn.pk.billType = ps.pk.partType and ps.saleable = 'Y'  and ps.havePicture = 'Y' ";
		// The list returned by the query becomes the result itself, and item-joined keys missing
		// from it are appended to that same list below.
		result= this.query(hql,  firstIndex,   maxLength);
		String hql2 = "select ps.pk from Part ps,BillItem bm  where bm.partNumber = ps.pk.partNumber and bm.partType = ps.pk.partType and ps.saleable = 'Y'  and ps.havePicture = 'Y' ";
		// The same page window is reused, so the combined key list can exceed maxLength.
		List list = this.query(hql2,   firstIndex,   maxLength);
		if(list != null && list.size() > 0){
			Iterator it = list.iterator();
			while(it.hasNext()){
				PartPK obj = (PartPK)it.next();
				if(!result.contains(obj))
					result.add(obj);
			}
		}
		return result;
	}
	@SuppressWarnings("unchecked")
	public List<PartDwf> findSalesPartDwfList(Date fromDate, Date toDate, int firstIndex, int maxLength) throws DBAccessException{
		List<PartDwf> result = new ArrayList<PartDwf>();
		String hql=" select dwf from Part ps, Bill bn, PartDwf dwf "+
		" where ps.pk.partNumber = dwf.pk.partNumber and ps.pk.partType = dwf.pk.partType " +
		" and bn.pk.billNumber = ps.pk.partNumber and bn.pk.billType = ps.pk.partType and ps.saleable = 'Y' ";
		HashMap map = new HashMap();
		if (fromDate == null && toDate != null) {
			hql += " and dwf.lastChangeDate <= :TODATE";
			map.put("TODATE", toDate);
		}else if (fromDate != null && toDate != null) {
			hql += " and dwf.lastChangeDate between :FROMDATE and :TODATE ";
			map.put("FROMDATE", fromDate);
			map.put("TODATE", toDate);
		}else if (fromDate != null) {
			hql += " and dwf.lastChangeDate >= :FROMDATE ";
			map.put("FROMDATE", fromDate);
		}
		// The bill-joined drawings become the result list; item-joined drawings are appended
		// afterwards if not already contained.
		result= this.query(hql, map,  firstIndex,  maxLength);
		
		String hql2="select dwf from Part ps, BillItem bm, PartDwf dwf "+
		" where ps.pk.partNumber = dwf.pk.partNumber and ps.pk.partType = dwf.pk.partType " +
		" and bm.partNumber = ps.pk.partNumber and bm.partType = ps.pk.partType and ps.saleable = 'Y' ";
		HashMap map2 = new HashMap();
		if (fromDate == null && toDate != null) {
			hql2 += " and dwf.lastChangeDate <= :TODATE";
			map2.put("TODATE", toDate);
		}else if (fromDate != null && toDate != null) {
			hql2 += " and dwf.lastChangeDate between :FROMDATE and :TODATE ";
			map2.put("FROMDATE", fromDate);
			map2.put("TODATE", toDate);
		}else if (fromDate != null) {
			hql2 += " and dwf.lastChangeDate >= :FROMDATE ";
			map2.put("FROMDATE", fromDate);
		}
		List list = this.query(hql2, map2,  firstIndex,  maxLength);
		if(list != null && list.size() > 0){
			Iterator it = list.iterator();
			while(it.hasNext()){
				// The duplicate check depends on PartDwf's equals, so one drawing reached through
				// both a bill and a bill item is added once.
				PartDwf obj = (PartDwf)it.next();
				if(!result.contains(obj))
					result.add(obj);
			}
		}
		return result;
	}

}
