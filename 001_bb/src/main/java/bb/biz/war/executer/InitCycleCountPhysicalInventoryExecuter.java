/*
 * Builds a cycle-count physical-inventory worksheet from the parts most in need of counting this
 * year. getNeedCycleCountPartsCount rebuilds the scratch table part_count_stat and then counts
 * candidate parts. findNeedCycleCountParts reads that table, so it only gives current figures
 * after the rebuild has run. takeInitCycleCount takes the top-ranked parts plus any caller-chosen
 * ones and stages them in a second scratch table, temp_cycle_count. It then copies their on-hand
 * rows into snp_pt_onhand under one worksheet number, numbers those rows into pages, and records
 * an OPEN cycle-count status for the worksheet.
 */
package bb.biz.war.executer;

import bb.access.dao.AppStoreDao;
import bb.access.dao.PhysicalInventoryDao;
import bb.access.po.PhysicalInventoryStatus;
import bb.biz.Executer;
import bb.common.AuditOnDemandResult;
import bb.common.BB2Util;
import bb.common.BIZReason;
import bb.common.BizException;
import bb.common.DBAccessException;
import bb.common2.BB2Account;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class InitCycleCountPhysicalInventoryExecuter extends Executer
{
	private AppStoreDao dao=null;
	private PhysicalInventoryDao piDao=null;

	public InitCycleCountPhysicalInventoryExecuter(BB2Account account) throws BizException
	{
		super(account);
		dao=new AppStoreDao(getAccount());
		piDao=new PhysicalInventoryDao(getAccount());
	}
	
	/**
	 * Recomputes per-part count statistics for the current calendar year, and flags the parts
	 * listed in audits so they rank first.
	 */
	private void initPartAlreadyCountQty(ArrayList<AuditOnDemandResult> audits) throws DBAccessException
	{
		// The table is dropped and recreated on every call, so its schema always matches the
		// CREATE below and no rows from an earlier run remain.
		String sql="drop table if exists part_count_stat";
		dao.updateAppData(sql, null);
		sql="create table if not exists part_count_stat"+
		"(`pn` varchar(50) NOT NULL default '', `pa` varchar(50) NOT NULL default '',"+
		"`count_times` decimal(20,4) NOT NULL default '0.000',`stat_time` datetime default NULL, `last_time` datetime default NULL,"+
		"`now_last_diff`  bigint(10) unsigned default null,`end_last_diff` bigint(10) unsigned default null,"+
		"`current_need_times` float(30,10) default null,`need_audit` tinyint(1) NOT NULL default 0, primary key(`pn`,`pa`))DEFAULT CHARSET=utf8";
		dao.updateAppData(sql, null);
		
		java.util.Date now=new java.util.Date();
		
		java.util.Date startDate= BB2Util.getYearFirstDate(now);
		java.util.Date endDate=BB2Util.getYearLastDate(now);
		
		sql="delete from part_count_stat";
		dao.updateAppData(sql, null);
		
		// Each snapshot row for a part dated on or after the first day of the year counts as one
		// count; last_time is the most recent snapshot date.
		sql= " insert into part_count_stat (pn,pa,count_times,stat_time,last_time)select pn as pn, pa as pa ,count(*) as count_times, :NOWDATE as stat_time,max(snp_date) as last_time from snp_pt_onhand where snp_date >= :YEARDATE group by pn,pa";
		
		HashMap parameters = new HashMap();
		parameters.put("YEARDATE", new java.sql.Date(startDate.getTime()));
		parameters.put("NOWDATE", new java.sql.Date(new java.util.Date().getTime()));
		dao.updateAppData(sql, parameters);
		
		// Adds every part in pt with a count of zero; the (pn,pa) primary key makes INSERT IGNORE
		// skip parts that already got a real count above.
		sql="insert ignore into part_count_stat (pn,pa,count_times) select pn,pa,0 as count_times from pt";
		dao.updateAppData(sql, null);
		
		// Both differences are in seconds and start from the last count, or from the first day of
		// the year when the part was never counted: now_last_diff runs to now and end_last_diff
		// runs to the year-end date.
		sql="update part_count_stat set now_last_diff = unix_timestamp(now()) - unix_timestamp(case when last_time is null then :YEARDATE else last_time end),"+
		    "end_last_diff = unix_timestamp(:ENDDATE) - unix_timestamp(case when last_time is null then :YEARDATE else last_time end)";
		parameters.clear();
        	parameters.put("ENDDATE", new java.sql.Date(endDate.getTime()));
        	parameters.put("YEARDATE", new java.sql.Date(startDate.getTime()));
		dao.updateAppData(sql, parameters);
		
		sql="update part_count_stat set count_times = 0 where count_times is null ";
		dao.updateAppData(sql, null);
		
		// The expected counts due by now are the elapsed share of the remaining time multiplied by
		// the counts still owed. Example: cycle_count 4 with 1 count done, last counted 90 days
		// ago with 270 days from that count to year end, gives 90/270 * 3 = 1.0.
		sql="update part_count_stat pcs,pt set current_need_times = now_last_diff/end_last_diff * (pt.cycle_count - count_times) where pcs.pn = pt.pn and pcs.pa = pt.pa";
		dao.updateAppData(sql, null);
		
		// Builds a row-value IN list. For two audits the SQL ends "in ((:PN0,:PA0),(:PN1,:PA1))":
		// the first element opens the outer parenthesis and the line after the loop closes it.
		if( audits != null && audits.size() > 0)
		{
			sql="update part_count_stat set need_audit = 1 where (pn,pa) in  ";
			String whereSql="";
			// part numbers and types are bound as named parameters PN<i>/PA<i>
			parameters.clear();
			int index=0;
			Iterator<AuditOnDemandResult> it=audits.iterator();
			while(it.hasNext())
			{
				AuditOnDemandResult result=it.next();
				parameters.put("PN"+index, result.getPartPk().getPartNumber());
				parameters.put("PA"+index, result.getPartPk().getPartType());
				if(whereSql.isEmpty())
				{
					whereSql="((:PN"+index+",:PA"+index+")";
				}
				else
				{
					whereSql+=","+"(:PN"+index+",:PA"+index+")";
				
				}
				index++;
			}
			whereSql+=")";
			sql+=whereSql;
			dao.updateAppData(sql, parameters);
		}	
	}
	
	/**
	 * Returns one page of candidates, starting at firstIndex, with at most maxLength rows. A
	 * candidate has a cycle_count, still owes counts (cycle_count minus counts done > 0), is not
	 * deleted and has on-hand rows. Candidates rank by audit flag, then current need, then
	 * remaining need, then average cost, so takeInitCycleCount picks from the top.
	 */
	public Collection<Map> findNeedCycleCountParts(ArrayList<AuditOnDemandResult> audits,int firstIndex, int maxLength) throws DBAccessException
	{
		String sql=" select ps.pn as partNumber ,ps.pa as partType,ps.ed as description, pt.avg_cost as avgCost,"+
			"if(pt.cycle_count is null,1,pt.cycle_count) as cycleCount,"+
        	" if(snp.count_times is null,0, snp.count_times) as alreadyCount,"+
        	" (if(pt.cycle_count is null,1,pt.cycle_count) - if(snp.count_times is null,0, snp.count_times)) as needCount, "+
        	" current_need_times as currentNeedCount,"+
        	"last_time as lastCount,  need_audit as needAudit  from pt "+
        	"left join ps on ps.pn = pt.pn and ps.pa = pt.pa "+
        	"left join part_count_stat snp on ps.pn = snp.pn and ps.pa = snp.pa " +
        	" left join pt_onhand pto on pt.pn = pto.pn and pt.pa = pto.pa "+
        	" where ps.isdeleted = 0 and (if(pt.cycle_count is null,1,pt.cycle_count) - "+
        	" if(snp.count_times is null,0, snp.count_times)) > 0 and pt.cycle_count is not null and pto.pn is not null"+
        	" group by pto.pn, pto.pa "+
        	"order by need_audit desc,  currentNeedCount desc, needCount desc, avgCost desc"; 
        	
        return dao.findAppDataBySql(sql,null,firstIndex,maxLength);
	}
	
	/**
	 * Rebuilds part_count_stat before counting, so call this before findNeedCycleCountParts or
	 * takeInitCycleCount to get current-year figures.
	 */
	public int getNeedCycleCountPartsCount(ArrayList<AuditOnDemandResult> audits) throws DBAccessException
	{
		initPartAlreadyCountQty(audits);
		
		String sql=" select count(*)  from ps "+
			"left join pt on ps.pn = pt.pn and ps.pa = pt.pa "+
			"left join part_count_stat snp on ps.pn = snp.pn and ps.pa = snp.pa "+
			" left join pt_onhand pto on pt.pn = pto.pn and pt.pa = pto.pa "+
			" where (if(pt.cycle_count is null,1,pt.cycle_count) "+
			"-  if(snp.count_times is null,0, snp.count_times)) > 0 "+
			" and pt.cycle_count is not null and pto.pn is not null"+
			" group by pto.pn, pto.pa";
		return dao.getAppDataCountBySql(sql,null);
	}
	
	public int takeInitCycleCount(Collection<Map> datas,int top, int workSheet, String description, String orderBy,boolean zerolocation,boolean zeroPhysicalCount) throws DBAccessException, BizException
	{
		// Takes the first top ranked parts; the empty list means no audit input here, and the
		// ranking comes from whatever part_count_stat currently holds.
		Collection<Map> topDatas=findNeedCycleCountParts(new ArrayList(),0, top);
		if(topDatas == null){
			topDatas = new ArrayList<Map>();
		}
		if(datas != null){
			// Caller-supplied maps must carry partNumber and partType keys; a part already in the
			// top set is skipped by INSERT IGNORE on the temp table's primary key.
			topDatas.addAll(datas);
		}
		Iterator<Map> it=topDatas.iterator(); 
		String sql="drop table if exists `temp_cycle_count`";
		dao.updateAppData(sql, null);
		sql=" create table `temp_cycle_count`( `pn` varchar(50) NOT NULL default '', `pa` varchar(50) NOT NULL default '', primary key (`pn`,`pa`) )DEFAULT CHARSET=utf8";
		dao.updateAppData(sql, null);
		
		sql="insert ignore into temp_cycle_count (pn,pa) values";
		// part numbers and types are bound as named parameters PN<i>/PA<i>
		HashMap partParameters = new HashMap();
		int index=0;
		while(it.hasNext())
		{
			Map map=it.next();
			String partNumber=(String)map.get("partNumber");
			String partType=(String)map.get("partType");
			partParameters.put("PN"+index, partNumber);
			partParameters.put("PA"+index, partType);
			// Each part adds "(:PNi,:PAi),", and the trailing comma is cut below so the VALUES
			// list ends cleanly.
			sql+="(:PN"+index+",:PA"+index+"),";
			index++;
		}
		
		if(sql.endsWith(","))
			sql=sql.substring(0, sql.length()-1);
		dao.updateAppData(sql, partParameters);
		
		description = (description==null?"":description);
		
		// Rows per worksheet page, used by the page and row numbering below.
		int pc = 25;
		
		// Any value other than LOCATION or PART_NO (case-insensitive, trimmed) falls back to
		// LOCATION ordering.
		if(orderBy == null || orderBy.trim().equalsIgnoreCase("") ||
				(!orderBy.trim().equalsIgnoreCase("LOCATION")&&!orderBy.trim().equalsIgnoreCase("PART_NO") )){
			orderBy = "LOCATION";
		}
		String orderSQL="order by pto.locate,pto.pn,pto.pa asc";
		if(orderBy.trim().equalsIgnoreCase("LOCATION"))
		{
			orderSQL=" order by pto.locate,pto.pn,pto.pa asc";
		}
		else 
		{
			orderSQL=" order by pto.pn,pto.pa,pto.locate asc";
		}
		
		
		//WORKSHEET_NO自增
		if(workSheet<=0){
			workSheet = piDao.getNextPhysicalWorkSheetNumber();
		}
		
		String addlocation="";
		// Unless zero-quantity locations are wanted, on-hand rows with onhand 0 are left off the
		// sheet.
		if(!zerolocation)
		{
			addlocation=" and pto.onhand!=0 ";
		}
		
		String newOnhand="pto.onhand";
		String diffCount="0";
		// With zeroPhysicalCount, each sheet row starts with a physical count of 0 and a
		// difference of minus the book quantity; otherwise the count equals the book quantity and
		// the difference is 0.
		if(zeroPhysicalCount)
		{
			newOnhand="0";
			diffCount="(-1)*pto.onhand";
		}
		
		//根据temp_cycle_count生成盘点单
		String initData = "insert into snp_pt_onhand (worksheet_no, pn, pa, locate, new_locate, onhand, new_onhand, wip, qa,diff_count,avg_cost,std_cost, snp_date) "
				+ " SELECT '"+workSheet+"', pto.pn, pto.pa, pto.locate, pto.locate as new_locate, pto.onhand, "
				+ newOnhand+" as new_onhand,pt.wip,pt.qa, "+diffCount+" as diff_count, pt.avg_cost, pt.std_cost, '"
				+ BB2Util.getDateTimeLocalString(new Date())
				+ "' as snp_date "
				+ " FROM pt_onhand pto ,pt pt,temp_cycle_count tp "
				+"where pto.pn = pt.pn and pto.pa = pt.pa  and pt.pn = tp.pn and pt.pa = tp.pa ";
		// The ORDER BY fixes the order in which rows are inserted, and the page and row numbers
		// below follow from that order via the ii column.
		initData = initData + addlocation+orderSQL;
		dao.updateAppData(initData, null);
		//设置pageNumber,Rownumber
		String queryMinII = "select min(ii) from snp_pt_onhand where workSheet_no = '"+workSheet+"'";
		Object object = dao.queryObjectWithSql(queryMinII);
		// MIN over no rows yields null, so an empty sheet (no matching on-hand rows) is rejected
		// here before any status is recorded.
		if(object == null){
			throw new BizException("PART_ONHAND",BIZReason.THERE_IS_NO_PART_ONHAND);
		}
		int startPoint = Integer.valueOf(object.toString());
		startPoint = startPoint-1;
		// Numbers rows relative to the sheet's lowest ii. Example: min ii 101 gives startPoint
		// 100; ii 125 maps to page CEILING(25/25)=1, row mod(24,25)+1=25; ii 126 maps to page 2,
		// row 1.
		String setupPageRowNumber = "update snp_pt_onhand  set page_no=CEILING((ii-" +startPoint+")/"+pc+") , "
				+ " row_no=mod(ii-1-"+startPoint+","+pc+")+1 "
				+ " where worksheet_no='"+workSheet+"' ";
		dao.updateAppData(setupPageRowNumber, null);
		//插入盘点记录
		String userName = getAccount().getTrueName();
		PhysicalInventoryStatus phyStatus = new PhysicalInventoryStatus();
		phyStatus.setWorkSheetNumber(workSheet);
		phyStatus.setCreateDate(new Date());
		phyStatus.setCreator(userName);
		phyStatus.setDescription(description);
		phyStatus.setLastChangeDate(new Date());
		phyStatus.setLastChangeUser(userName);
		phyStatus.setStatus("OPEN");
		phyStatus.setCycleCount(true);
		// Read only after page numbers are written, because the page total is taken from this
		// worksheet's rows.
		int totalPages = piDao.getPhysicalWorkSheetListTotalPages(workSheet);
		phyStatus.setTotalPages(totalPages);
		
		dao.add(phyStatus, phyStatus.getWorkSheetNumber());
		return workSheet;
	}
	
	/**
	 * Returns null; the work of this class is done through its public methods, not through
	 * execute.
	 */
	@Override
	public Object execute() throws BizException {
		return null;
	}

}
