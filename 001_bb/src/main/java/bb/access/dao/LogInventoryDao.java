/*
 * Data access for inventory log entries, bound to the account given to the constructor. Single-row
 * add, update and delete convert value objects to persistent objects through PVFactory. The list
 * and count queries join each log row to its Part or Tool record and apply matching filters, so a
 * page and its total agree. A separate report uses raw SQL around the table temp_not_used:
 * getInventoryNotUsedInMonthsResultsforAppCount drops, rebuilds and fills that table, so it must
 * run before findInventoryNotUsedInMonthsResultsforApp, which only reads it.
 */
package bb.access.dao;

import bb.access.po.LogInventory;
import bb.access.po.PVFactory;
import bb.common.BB2Part;
import bb.common.BB2Util;
import bb.common.DBAccessException;
import bb.common.InventoryNotUsedInMonthsforAppResult;
import bb.common.LogInventoryListResult;
import bb.common.LogInventoryVO;
import bb.common2.BB2Account;

import java.sql.Timestamp;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

public class LogInventoryDao extends BaseDao {

	public LogInventoryDao(BB2Account appUser) {
		super(appUser);
	}

	
	/*************************************************************************/
	/****************************CRUD OPERATION*******************************/
	/************************************************************************/


	public LogInventoryVO addLogInventory(LogInventoryVO vo) throws DBAccessException {
		// The value object is turned into a persistent object and stored with its ii as the second
		// argument to add; the object add returns is converted back, so the caller gets a value
		// object built from that return value rather than from the one passed in.
		LogInventory po=(LogInventory)PVFactory.getInstance().getPO(vo);
		po=(LogInventory)add(po, po.getIi());
		return (LogInventoryVO) PVFactory.getInstance().getVO(po);
	}
	
	/**
	 * Same as addLogInventory for callers that already hold a persistent object, so no conversion
	 * happens either way.
	 */
	public LogInventory addLogInventoryPo(LogInventory po) throws DBAccessException {

		po =(LogInventory)add(po, po.getIi());
		return po;
	}

	public void deleteLogInventory(LogInventoryVO vo)
		throws DBAccessException
	{
		LogInventory po=(LogInventory)PVFactory.getInstance().getPO(vo);
		delete(po);
	}

	public void updateLogInventory(LogInventoryVO vo) throws DBAccessException{
	   	LogInventory po=(LogInventory)PVFactory.getInstance().getPO(vo);
	   	update(po);
	}

	public int getAllLogInventoryCount() throws DBAccessException {
		// With every filter null the seven-argument overload uses prefix matching, so no
		// part-number condition is added and only the join applies; since partFrom is null the
		// join is to Part, so log rows whose part exists only in Tool are not counted.
		return getLogInventorysCount(null, null, null, null, null, null, null); 
	}
	
	public List findAllLogInventory(int firstIndex, int maxLength) throws DBAccessException {
		// Same filters as getAllLogInventoryCount, returning one page ordered by ii descending.
		return findLogInventorys(null, null, null, null, null, null, null, true, firstIndex, maxLength);
	}
	
	public LogInventoryVO getLogInventoryByPk(Long logItemNumber) throws DBAccessException {
		return (LogInventoryVO) findByPk(LogInventory.class, logItemNumber);
	}
	
	public boolean isLogInventoryExist(String id)throws DBAccessException
	{
		// Counts log rows whose ii equals the given id; isExist decides from that count.
		String hql="select count(*) from LogInventory as tt where tt.ii = :II ";
		HashMap params = new HashMap();
		params.put("II", id);
		return isExist(hql, params);
	}
	
	
	
	/************************************************************************/
	/**************************** Results ***********************************/
	/************************************************************************/

	public List findLogInventoryByPartInOneMonth(BB2Part part, int firstIndex, int maxLength) throws DBAccessException {
		// The window starts one calendar month back from now: called at 10:30 on the 15th, from is
		// 10:30 on the 15th of the previous month, which findLogInventorys then moves to 00:00:00.
		// With no to date only a lower bound is applied, and the part number is a prefix match, so
		// part AB1 also returns rows for AB12.
		Calendar cal = Calendar.getInstance();
		cal.add(Calendar.MONTH, -1);
		Date from = cal.getTime();
		return findLogInventorys(part.getPartNumber(), part.getPartType(), part.getPartFrom(), null, null, from, null, true, firstIndex, maxLength);
	}
	
	/**
	 * Builds the same one-month window as findLogInventoryByPartInOneMonth so the count matches
	 * that list.
	 */
	public int getLogInventoryCountByPartInOneMonth(BB2Part part) throws DBAccessException {
		Calendar cal = Calendar.getInstance();
		cal.add(Calendar.MONTH, -1);
		Date from = cal.getTime();
		return getLogInventorysCount(part.getPartNumber(), part.getPartType(), part.getPartFrom(), null, null, from, null);
	}
	
	public List findLogInventoryByPartLike(String partNumberLike, String partType, String partFrom, String operator, 
			String location, Date fromDate, Date toDate, boolean listOtherLocationsForSamePart, 
			int firstIndex, int maxLength) throws DBAccessException {
		return findLogInventorys(partNumberLike, partType, partFrom, operator, location, fromDate, toDate, 
				listOtherLocationsForSamePart, firstIndex, maxLength);
	}

	public int getLogInventoryCountByPartLike(String partNumberLike, String partType, String partFrom, String operator, 
			String location, Date fromDate, Date toDate, boolean listOtherLocationsForSamePart) throws DBAccessException {
		return getLogInventorysCount(partNumberLike, partType, partFrom, operator, location, fromDate, toDate, listOtherLocationsForSamePart);
	}
	
	/**
	 * Defaults to prefix matching on the part number, the same as passing true to the
	 * eight-argument overload.
	 */
	public int getLogInventoryCountByPartLike(String partNumberLike, String partType, String partFrom, String operator, 
			String location, Date fromDate, Date toDate) throws DBAccessException {
		return getLogInventorysCount(partNumberLike, partType, partFrom, operator, location, fromDate, toDate, true);
	}
	
	
	/**
	 * Used by getAllLogInventoryCount and getLogInventoryCountByPartInOneMonth, and it likewise
	 * defaults to prefix matching.
	 */
	private int getLogInventorysCount(String partNumberLike, String partType, String partFrom, String operator, 
			String location, Date fromDate, Date toDate) throws DBAccessException {
		return getLogInventorysCount(partNumberLike, partType, partFrom, operator, location, fromDate, toDate, true);
	}
	
	private List findLogInventorys(String partNumberLike, String partType, String partFrom, String operator, 
			String location, Date fromDate, Date toDate, boolean listOtherLocationsForSamePart, 
			int firstIndex, int maxLength) throws DBAccessException {
		
		// A partFrom of TOOL ROOM, in any letter case and with surrounding spaces, joins the Tool
		// entity; every other value, null included, joins Part. Both are joined on pk.partNumber
		// and pk.partType.
		String table = "Part";
		if (partFrom != null && partFrom.trim().equalsIgnoreCase("TOOL ROOM")){
			table = "Tool";
		}
		
		// The aliases are the names under which each column is handed to findByHqlTransformer with
		// LogInventoryListResult; description is the only column taken from the joined Part or
		// Tool row.
		String hql = "select log.partNumber as partNumber, log.partType as partType, " +
					 "log.partFrom as partFrom, log.lastChangeUser as employee, " +
					 "log.lastChangeDate as date, log.inQty as inQty, " +
					 "log.outQty as outQty, log.inCost as inCost, " +
					 "log.outCost as outCost, log.newOnhand as newOnhand, " +
					 "log.oldOnhand as oldOnhand, log.newInQA as newInQA, " +
					 "log.oldInQA as oldInQA, log.newSip as newSip, " +
					 "log.oldSip as oldSip, log.newSit as newSit, " +
					 "log.oldSit as oldSit, log.newWip as newWip, " +
					 "log.oldWip as oldWip, log.newCost as newCost, " +
					 "log.oldCost as oldCost, log.refDoc1 as refDoc1, " +
					 "log.refDoc2 as refDoc2, log.location as location, " +
					 "log.newInTO as newInTO , log.oldInTO as oldInTO , " +
					 "ps.description as description  from LogInventory log, "+ table + " ps "+ 
					 " where log.partNumber = ps.pk.partNumber " +
					 " and log.partType = ps.pk.partType ";
		
		HashMap params = new HashMap();
		
		// When false, the part number must match exactly, and a null becomes an empty string, so
		// only rows with an empty part number match instead of the condition being dropped. When
		// true, a non-blank value is trimmed and matched as a prefix ("AB1 " becomes "AB1%"), and
		// a blank or null value adds no condition.
		if (!listOtherLocationsForSamePart) {
			if (partNumberLike == null) partNumberLike = "";
			hql += " and log.partNumber = :PN ";
			params.put("PN", partNumberLike.trim());
		}
		else {
			if (partNumberLike != null &&  !partNumberLike.trim().equals("")){
				hql += " and log.partNumber like :PN ";
				params.put("PN", partNumberLike.trim() +"%");
			}
		}
		
		// A blank type or ALL in any case means no type filter; otherwise the value is bound as
		// given, untrimmed, for an exact match.
		if (partType != null &&  !partType.trim().equals("") && !partType.trim().equalsIgnoreCase("ALL")) {
			hql += " and log.partType =:PTYPE ";
			params.put("PTYPE", partType);
		}

		if (partFrom != null &&  !partFrom.trim().equals("")) {
			hql += " and log.partFrom =:PFROM ";
			params.put("PFROM", partFrom);
		}
		
		// Operator and location are prefix matches: "%" is appended to the value as passed,
		// without trimming.
		if (operator != null &&  !operator.trim().equals("")) {
			hql += " and log.lastChangeUser like :OPERATOR ";
			params.put("OPERATOR", operator + "%");
		}	
		
		if (location != null &&  !location.trim().equals("")) {
			hql += " and log.location like :LOCATION ";
			params.put("LOCATION", location + "%");
		}		

		// Both bounds are widened to whole days in the default time zone: a from date at 14:20
		// becomes 00:00:00 that day and a to date becomes 23:59:59, so a range with the same from
		// and to day covers that entire day.
		if (fromDate != null) {
			Calendar rightNow = Calendar.getInstance(); 
			rightNow.setTime(fromDate);
			rightNow.set(Calendar.HOUR_OF_DAY, 0);
			rightNow.set(Calendar.MINUTE, 0);
			rightNow.set(Calendar.SECOND, 0);
			fromDate = rightNow.getTime(); //start of day
		}
		if (toDate != null) {
			Calendar rightNow = Calendar.getInstance(); 
			rightNow.setTime(toDate);
			rightNow.set(Calendar.HOUR_OF_DAY, 23);
			rightNow.set(Calendar.MINUTE, 59);
			rightNow.set(Calendar.SECOND, 59);
			toDate = rightNow.getTime(); //end of day
		}		
			
		// Three cases: both bounds give an inclusive between, one bound gives a one-sided
		// comparison, and neither bound adds no date condition.
		if (fromDate != null && toDate != null) {
			hql += " and log.lastChangeDate between :FDATE and :TDATE ";
			params.put("FDATE", new Timestamp(fromDate.getTime() ));
			params.put("TDATE", new Timestamp(toDate.getTime() ));
			
		}else if (fromDate != null && toDate == null) {
			hql += " and log.lastChangeDate >= :FDATE ";
			params.put("FDATE", new Timestamp(fromDate.getTime() ));
			
		}else if (fromDate == null && toDate != null) {
			hql += " and log.lastChangeDate <= :TDATE ";
			params.put("TDATE", new Timestamp(toDate.getTime() ));
			
		}
		
		// Newest entries by ii come first, giving paging a fixed order.
		hql +=" order by log.ii desc ";

		return findByHqlTransformer(hql, params, LogInventoryListResult.class, firstIndex, maxLength);   
	}        

	/**
	 * Mirrors findLogInventorys filter for filter, including the table choice, the null
	 * part-number rule and the day widening; a change to one must be made to the other, or the
	 * totals shown with each page will not match the rows listed.
	 */
	private int getLogInventorysCount (String partNumberLike, String partType, String partFrom, String operator,
			String location, Date fromDate, Date toDate, boolean listOtherLocationsForSamePart) throws DBAccessException {
		
		String table = "Part";
		if (partFrom != null && partFrom.trim().equalsIgnoreCase("TOOL ROOM")){
			table = "Tool";
		}
		
		String hql = "select count(*) from LogInventory log, "+ table + " ps"+
					 " where log.partNumber = ps.pk.partNumber " +
					 " and log.partType = ps.pk.partType ";
		
		HashMap params = new HashMap();
		
		if (!listOtherLocationsForSamePart) {
			if (partNumberLike == null) partNumberLike = "";
			hql += " and log.partNumber = :PN ";
			params.put("PN", partNumberLike.trim());
		}
		else {
			if (partNumberLike != null &&  !partNumberLike.trim().equals("")){
				hql += " and log.partNumber like :PN ";
				params.put("PN", partNumberLike.trim() +"%");
			}
		}
		
		if (partType != null &&  !partType.trim().equals("") && !partType.trim().equalsIgnoreCase("ALL")) {
			hql += " and log.partType =:PTYPE ";
			params.put("PTYPE", partType);
		}

		if (partFrom != null &&  !partFrom.trim().equals("")) {
			hql += " and log.partFrom =:PFROM ";
			params.put("PFROM", partFrom);
		}
		
		if (operator != null &&  !operator.trim().equals("")) {
			hql += " and log.lastChangeUser like :OPERATOR ";
			params.put("OPERATOR", operator + "%");
		}	
		
		if (location != null &&  !location.trim().equals("")) {
			hql += " and log.location like :LOCATION ";
			params.put("LOCATION", location + "%");
		}		

		if (fromDate != null) {
			Calendar rightNow = Calendar.getInstance(); 
			rightNow.setTime(fromDate);
			rightNow.set(Calendar.HOUR_OF_DAY, 0);
			rightNow.set(Calendar.MINUTE, 0);
			rightNow.set(Calendar.SECOND, 0);
			fromDate = rightNow.getTime(); //start of day
		}
		if (toDate != null) {
			Calendar rightNow = Calendar.getInstance(); 
			rightNow.setTime(toDate);
			rightNow.set(Calendar.HOUR_OF_DAY, 23);
			rightNow.set(Calendar.MINUTE, 59);
			rightNow.set(Calendar.SECOND, 59);
			toDate = rightNow.getTime(); //end of day
		}		
			
		if (fromDate != null && toDate != null) {
			hql += " and log.lastChangeDate between :FDATE and :TDATE ";
			params.put("FDATE", new Timestamp(fromDate.getTime() ));
			params.put("TDATE", new Timestamp(toDate.getTime() ));
			
		}else if (fromDate != null && toDate == null) {
			hql += " and log.lastChangeDate >= :FDATE ";
			params.put("FDATE", new Timestamp(fromDate.getTime() ));
			
		}else if (fromDate == null && toDate != null) {
			hql += " and log.lastChangeDate <= :TDATE ";
			params.put("TDATE", new Timestamp(toDate.getTime() ));
			
		}

		return getCount(hql, params);  
	}        

    /**
     * Reads rows from temp_not_used as left by the last run of
     * getInventoryNotUsedInMonthsResultsforAppCount, keeping only parts idle for 12 months or
     * more; the table must already exist.
     */
    public List findInventoryNotUsedInMonthsResultsforApp(Date toDate, int firstIndex, int maxLength) throws DBAccessException {
		
		// The aliases name the columns handed to findBySqlTransformer with
		// InventoryNotUsedInMonthsforAppResult, and the generated ii serves as serialNumber.
		String sql = "select temp.ii as serialNumber, temp.pn as partNumber, temp.pa as partType, temp.mn as modelNumber, temp.unit as unit, temp.onhand as onhand, " +
					 "temp.std_cost as stdCost, temp.total as extStdCost, temp.ed as description, temp.last_in_date as lastInDate, " +
					 "temp.last_out_date as lastOutDate, temp.stock_months as stockMonth from temp_not_used as temp " +
					 "where stock_months >= 12 ";

   		return findBySqlTransformer(sql, null, InventoryNotUsedInMonthsforAppResult.class, firstIndex, maxLength);   
    }
    
    public int getInventoryNotUsedInMonthsResultsforAppCount(Date toDate) throws DBAccessException {
    	
    	HashMap params = new HashMap();
    	// The string BB2Util produces from toDate is bound as :DATE, the single cutoff shared by
    	// every statement that follows.
    	params.put("DATE", BB2Util.getDateTimeLocalString(BB2Util.getDateWithMaxTime(toDate)));
    	
    	// Dropping first keeps the create from failing on an existing table and clears rows from
    	// any earlier run.
    	String sql = "drop table if exists temp_not_used";
		updateBySql(sql);
    	
    	// The auto-increment ii numbers the rows, and the key on pn and pa supports the joins in
    	// the three updates that follow.
    	sql = "create table `temp_not_used`(`ii` int(10) unsigned NOT NULL auto_increment," +
    		  "`pn` varchar(50) NOT NULL default '', `pa` varchar(50) NOT NULL default ''," +
    		  "`mn` varchar(255) NOT NULL default '',`unit` varchar(10) NOT NULL default ''," +
    		  "`onhand` decimal(20,4) NOT NULL DEFAULT '0.00',`std_cost` decimal(20, 10) NOT NULL default '0.0000'," +
    		  "`total` decimal(20,4) NOT NULL default '0.00',`ed` varchar(255)," +
    		  "`last_in_date` timestamp NOT NULL default '0000-00-00 00:00:00'," +
    		  "`last_out_date` timestamp NOT NULL default '0000-00-00 00:00:00'," +
    		  "`stock_months` int(5) NOT NULL default 0," +
    		  "`cdate` timestamp NOT NULL default '0000-00-00 00:00:00'," +
    		  "PRIMARY KEY (`ii`),KEY (`pn`,`pa`))default charset=utf8";
		
		updateBySql(sql);
		
		// Inserts one row per pt part that also exists in ps; the left join keeps parts with no
		// qualifying log rows. Log rows dated after the cutoff, or whose ref_doc1 or ref_doc2
		// starts with INVENTORY or Physical, are excluded here and in each later step.
		sql = "insert into temp_not_used(pn,pa,mn,unit,onhand,std_cost,total,ed,cdate) " +
			  "select pt.pn as partNumber, pt.pa as partType, ps.mn as modelNumber, " +
			  "ps.unit as unit, log.new_onhand as onhand, log.std_cost as stdCost, " +
			  "(log.new_onhand*log.std_cost) as total, ps.ed as description, log.LDATE " +
			  "from pt left join " +
			  "(select * from log_inventory where ref_doc1 not like 'INVENTORY%' " +
			  "and ref_doc2 not like 'INVENTORY%' and ref_doc1 not like 'Physical%' " +
			  "and ref_doc2 not like 'Physical%' and LDATE<=:DATE order by LDATE desc) as log " +
			  "on log.pn = pt.pn and log.pa = pt.pa, ps as ps where pt.pn = ps.pn and pt.pa = ps.pa " +
			  "group by pt.pn, pt.pa";
		
		updateBySql(sql, params);
		
		// last_in_date is the latest qualifying log date where stock came in, counting a negative
		// out_qty as incoming; parts without such rows keep the column default.
		sql = "update temp_not_used as temp, (select log.pn as partNumber, log.pa as partType, " +
			  "max(log.LDATE) as lastInDate from log_inventory as log  " +
			  "where log.LDATE<=:DATE and (log.in_qty > 0 or log.out_qty <0) " +
			  "and log.ref_doc1 not like 'INVENTORY%' and log.ref_doc2 not like 'INVENTORY%' " +
			  "and log.ref_doc1 not like 'Physical%' and log.ref_doc2 not like 'Physical%' " +
			  "group by log.pn, log.pa order by log.LDATE desc) as inldate " +
			  "set temp.last_in_date = inldate.lastInDate " +
			  "where temp.pn = inldate.partNumber and temp.pa = inldate.partType";

		updateBySql(sql, params);
		
		// last_out_date mirrors the previous step for outgoing movement, counting a negative
		// in_qty as outgoing.
		sql = "update temp_not_used as temp, (select log.pn as partNumber, log.pa as partType, " +
			  "max(log.LDATE) as lastOutDate from log_inventory as log  " +
			  "where log.LDATE<=:DATE and (log.out_qty > 0 or log.in_qty < 0) " +
			  "and log.ref_doc1 not like 'INVENTORY%' and log.ref_doc2 not like 'INVENTORY%' " +
			  "and log.ref_doc1 not like 'Physical%' and log.ref_doc2 not like 'Physical%' " +
			  " group by log.pn, log.pa order by log.LDATE desc) as outldate " +
			  "set temp.last_out_date = outldate.lastOutDate where temp.pn = outldate.partNumber " +
			  "and temp.pa = outldate.partType ";
		
		updateBySql(sql, params);
		
		// stock_months is the number of whole months from the latest qualifying log date to the
		// cutoff, or from pt.last_count when the part has no such log; a part last moved 14 months
		// before the cutoff gets 14. The alias stockYears holds months, not years.
		sql = "update temp_not_used as temp, (select pt.pn as partNumber, pt.pa as partType, " +
			  "(case when max(log.LDATE) is null then TIMESTAMPDIFF(month, pt.last_count, :DATE) " +
			  "else TIMESTAMPDIFF(month, max(log.LDATE), :DATE) end) as stockYears from pt left join " +
			  "(select * from log_inventory where ref_doc1 not like 'INVENTORY%' " +
			  "and ref_doc2 not like 'INVENTORY%' and ref_doc1 not like 'Physical%' " +
			  "and ref_doc2 not like 'Physical%' and LDATE<=:DATE order by LDATE desc) as log " +
			  "on log.pn = pt.pn and log.pa = pt.pa  group by pt.pn, pt.pa " +
			  "order by log.LDATE desc) as stock set stock_months = stock.stockYears " +
			  "where temp.pn = stock.partNumber and temp.pa = stock.partType";
		
		updateBySql(sql, params);
		
		// Uses the same 12-month threshold as findInventoryNotUsedInMonthsResultsforApp; the two
		// must change together for page totals to match.
		sql = "select count(*) from temp_not_used as temp where stock_months >= 12";

		return getSqlCount(sql);   
    }
	
}
