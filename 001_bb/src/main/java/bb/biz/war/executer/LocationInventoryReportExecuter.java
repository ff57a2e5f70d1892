/*
 * Builds a per-location inventory report for one date range by filling a per-user MySQL work table
 * and then reading it back. getLocationInventoryReportCount rebuilds the table through
 * loadTempData and returns its row count, so it has to run before findLocationInventoryReport
 * (paged detail rows) and getLocationInventoryReportTotal (column sums), which only read what the
 * last rebuild left. The rebuild sums stock movements from the start date onward, split at the end
 * of the range, and derives opening and closing stock by working back from current on-hand
 * figures. Every query goes through the AppStoreDao made in the constructor, and row selection
 * binds the account's user name as :USERNAME.
 */
package bb.biz.war.executer;

import bb.access.dao.AppStoreDao;
import bb.biz.Executer;
import bb.common.BB2Util;
import bb.common.DBAccessException;
import bb.common.InventoryMonthReport;
import bb.common2.BB2Account;
import bb.login.FacadeServlet;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class LocationInventoryReportExecuter extends Executer {
	
	/**
	 * Each of the three filter strings is applied as a prefix LIKE match only when
	 * BB2Util.isNotEmptyString accepts it; otherwise that column is not filtered at all.
	 */
	private String partNumber = ""; //产品料号
	private String partType = ""; //产品规格
	private String location = ""; //仓位
	private Date startDate = null; //查询开始日期
	private Date endDate = null; //查询结束日期

	private AppStoreDao appDao = null;
	
	/**
	 * This initializer runs after super(account) returns and before the constructor body, so
	 * getAccount() is called once the superclass constructor has finished; the user name makes one
	 * work table per user.
	 */
	String tableName = "location_inventory_report_"+getAccount().getUserName() ;

	public LocationInventoryReportExecuter(Date startDate, Date endDate, String partNumber, String partType, String location, BB2Account account) {
		super(account);
		
		this.partNumber=partNumber;
		this.partType=partType;
		this.location=location;
		this.startDate = startDate;
		this.endDate = endDate;
		
		appDao = new AppStoreDao(account);
	}	


	/**
	 * 获取临时表，用于存储临时的分仓库存统计表结果数据
	 * 每次执行Executer都会把表中属于同一个用户(user_name)的记录先删除，然后再执行从inventory统计的新的数据
	 * @throws DBAccessException DBAccessException
	 */
	private void loadTempData() throws DBAccessException  {
		//如果没有创建过此表，则创建分仓库存临时表
		String sql =  "create table if not exists `"+tableName+"`(" +
				"`user_name` varchar(20) NOT NULL default ''," +
				"`pn` varchar(50) NOT NULL default ''," +
				"`pa` varchar(50) NOT NULL default ''," +
				"`locate` varchar(50) NOT NULL default ''," +
				"`in_qty1` decimal(26,10) NOT NULL default '0.0000000000'," +
				"`in_qty2` decimal(26,10) NOT NULL default '0.0000000000'," +
				"`in_amount1` decimal(26,10) NOT NULL default '0.0000000000'," +
				"`in_amount2` decimal(26,10) NOT NULL default '0.0000000000'," +
				"`in_cost1` decimal(26,10) NOT NULL default '0.0000000000'," +
				"`out_qty1` decimal(26,10) NOT NULL default '0.0000000000'," +
				"`out_qty2` decimal(26,10) NOT NULL default '0.0000000000'," +
				"`out_amount1` decimal(26,10) NOT NULL default '0.0000000000'," +
				"`out_amount2` decimal(26,10) NOT NULL default '0.0000000000'," +
				"`out_cost1` decimal(26,10) NOT NULL default '0.0000000000'," +
				"`current_qty` decimal(26,10) NOT NULL default '0.0000000000'," +
				"`current_cost` decimal(26,10) NOT NULL default '0.0000000000'," +
				"`current_amount` decimal(26,10) NOT NULL default '0.0000000000'," +
				"`start_qty` decimal(26,10) NOT NULL default '0.0000000000'," +
				"`start_cost` decimal(26,10) NOT NULL default '0.0000000000'," +
				"`start_amount` decimal(26,10) NOT NULL default '0.0000000000'," +
				"`end_qty` decimal(26,10) NOT NULL default '0.0000000000'," +
				"`end_cost` decimal(26,10) NOT NULL default '0.0000000000'," +
				"`end_amount` decimal(26,10) NOT NULL default '0.0000000000'," +
				"`std_cost` decimal(26,10) NOT NULL default '0.0000000000'," +
				"`wt` decimal(26,10) NOT NULL default '0.0000000000'," +
				"`wtu` varchar(10) NOT NULL default ''," +
				"`ed` varchar(255) NOT NULL default ''," +
				" primary key(`pn`,`pa`,`locate`)" +
				") DEFAULT CHARSET=utf8";
		// With if not exists, the first run for a user creates the table and later runs reuse it;
		// the primary key on pn, pa and locate is what lets the later insert ignore skip items
		// already present.
		appDao.updateAppData(sql, null);

		//删除此用户查看月度分仓库存统计表之前的数据
		String userName = getAccount().getUserName();
		// This user's old rows are cleared first, so the grouped insert below does not collide
		// with keys from an earlier run or mix in results from another date range.
		sql = "delete from `"+tableName+"` where user_name = :USERNAME";
		HashMap parameters = new HashMap();
		parameters.put("USERNAME", userName);
		appDao.updateAppData(sql, parameters);

		//生成此次分仓库存月报表需要的数据
		//1.首先查询刚刚在此日期区间的出入库的数据的统计结果
		parameters = new HashMap();
		
		// A row counts as inflow through a positive in_qty or a negative out_qty (negated), and as
		// outflow through a positive out_qty or a negative in_qty; for example in_qty 5 with
		// out_qty -2 adds 7 to inflow. Columns ending in 1 take rows before TODATE, those ending
		// in 2 rows at or after it, and amounts weight each quantity by the cost on its own side.
		sql = " insert into `"+tableName+"` (user_name,pn,pa,locate,in_qty1,in_qty2,out_qty1,out_qty2,in_amount1,in_amount2,out_amount1,out_amount2) " +
				" select :USERNAME as user_name, pn as pn," +
				" pa as pa,locate as locate," +
				//查询期间内的入库数量
				" sum(case when ldate < :TODATE then case when in_qty > 0 then in_qty else 0 end + case when out_qty < 0 then 0 - out_qty else 0 end else 0 end) as in_qty1," +
				//期末之后的入库数量
				" sum(case when ldate >= :TODATE then case when in_qty > 0 then in_qty else 0 end + case when out_qty < 0 then 0 - out_qty else 0 end else 0 end) as in_qty2, " +
				//查询期间内的出库数量
				" sum(case when ldate < :TODATE then case when out_qty > 0 then out_qty else 0 end + case when in_qty < 0 then 0 - in_qty else 0 end else 0 end) as out_qty1," +
				//期末之后的出库数量
				" sum(case when ldate >= :TODATE then case when out_qty > 0 then out_qty else 0 end + case when in_qty < 0 then 0 - in_qty else 0 end else 0 end) as out_qty2," +
				
				//查询期间内的入库金额
				" sum(case when ldate < :TODATE then case when in_qty > 0 then in_qty * in_cost else 0 end + case when out_qty < 0 then (0 - out_qty) * out_cost else 0 end else 0 end) as in_amount1," +
				//期末之后的入库金额
				" sum(case when ldate >= :TODATE then case when in_qty > 0 then in_qty * in_cost else 0 end + case when out_qty < 0 then (0 - out_qty) * out_cost else 0 end else 0 end) as in_amount2, " +
				//查询期间内的出库金额
				" sum(case when ldate < :TODATE then case when out_qty > 0 then out_qty * out_cost else 0 end + case when in_qty < 0 then (0 - in_qty) * in_cost else 0 end else 0 end)  as out_amount1," +
				//期末之后的出库金额
				" sum(case when ldate >= :TODATE then case when out_qty > 0 then out_qty * out_cost else 0 end + case when in_qty < 0 then (0 - in_qty) * in_cost else 0 end else 0 end) as out_amount2 " +
				" from log_inventory  log where 1 = 1 and old_onhand != new_onhand " +
				" and pn_from = '"+"INVENTORY"+"' ";
		parameters.put("USERNAME", userName);
		
		//指定料号
		if(BB2Util.isNotEmptyString(partNumber)){
			// The same prefix filters are repeated in the on-hand insert below so both sources
			// select the same items; "AB" here matches any part number starting with AB.
			sql += " and pn like :PN ";
			parameters.put("PN", partNumber+"%");
		}
		
		//指定产品规格
		if(BB2Util.isNotEmptyString(partType)){
			sql += " and pa like :PA ";
			parameters.put("PA", partType+"%");
		}
		
		//指定仓位
		if(BB2Util.isNotEmptyString(location)){
			sql += " and locate like :LOCATE ";
			parameters.put("LOCATE", location+"%");
		}
		
		// Only a lower date bound is set: rows past the end of the range are still read so the 2
		// columns can undo them when current stock is rolled back to the range end.
		sql += " and ldate >= :FROMDATE ";
		
		parameters.put("FROMDATE", BB2Util.getDateWithMinTime(startDate));
		parameters.put("TODATE", BB2Util.getDateWithMaxTime(endDate));


		// Grouping by pn, pa and locate yields one row per key, matching the table's primary key.
		sql += "group by pn,pa,locate";
		appDao.updateAppData(sql, parameters);	
		
		//把当前在库的所有料号、规格、仓位补充到临时表中（已存在的记录忽略）
		parameters = new HashMap();
		
		// Adds items now on hand that had no qualifying movement in the range, with every movement
		// column at its 0 default; insert ignore leaves rows from the grouped insert untouched.
		sql = "insert ignore into `"+tableName+"` (user_name,pn,pa,locate)" +
				" select :USERNAME as user_name, pn as pn," +
				" pa as pa,locate as locate from pt_onhand where 1 = 1 ";
		parameters.put("USERNAME", userName);
				
		//指定料号
		if(BB2Util.isNotEmptyString(partNumber)){
			sql += " and pn like :PN ";
			parameters.put("PN", partNumber+"%");
		}
		
		//指定产品规格
		if(BB2Util.isNotEmptyString(partType)){
			sql += " and pa like :PA ";
			parameters.put("PA", partType+"%");
		}
		
		//指定仓位
		if(BB2Util.isNotEmptyString(location)){
			sql += " and locate like :LOCATE ";
			parameters.put("LOCATE", location+"%");
		}
				
		appDao.updateAppData(sql, parameters);
		
		//2.取当前库存数填入临时表
		sql = "update `"+tableName+"` rp,pt_onhand pto set rp.current_qty = pto.onhand " +
				" where rp.pn = pto.pn and rp.pa = pto.pa and rp.locate = pto.locate ";
		// This join and the next two update every row of the table; rows with no match in
		// pt_onhand keep current_qty at 0, and costs or weight likewise stay at their defaults
		// when pt or ps has no matching row.
		appDao.updateAppData(sql, null);
		
		//3.取当前库存的成本填入临时表
		sql = "update `"+tableName+"` rp,pt set rp.current_cost = pt.avg_cost, " +
				" rp.std_cost = pt.std_cost " +
				" where rp.pn = pt.pn and rp.pa = pt.pa" ;
		appDao.updateAppData(sql, null);
	
		//4.取当前库存的净重填入临时表
		sql = "update `"+tableName+"` rp,ps set rp.wt = ps.wt,rp.wtu =ps.wtu,rp.ed = ps.ed where rp.pn = ps.pn and rp.pa = ps.pa ";
		appDao.updateAppData(sql, null);
		
		//5.计算期初、期末库存数量、金额及平均成本
		sql = "update `"+tableName+"` rp set current_amount = current_cost * current_qty," +
			"start_amount = current_cost * current_qty - in_amount1 - in_amount2 + out_amount1 + out_amount2," +
			"start_qty = current_qty - in_qty1 - in_qty2 + out_qty1 + out_qty2," +
			"end_amount =  current_cost * current_qty - in_amount2 + out_amount2," +
			"end_qty = current_qty  - in_qty2 + out_qty2," +
			"start_cost = if(start_amount/start_qty is not null ,start_amount/start_qty,'0')," +
			"end_cost = case when (end_qty = 0 || end_qty is null ) then current_cost else if(end_amount/end_qty is not null ,end_amount/end_qty,'0') end," +
			"in_cost1 = if(in_amount1/in_qty1 is not null ,in_amount1/in_qty1,'0')," +
			"out_cost1 = if(out_amount1/out_qty1 is not null ,out_amount1/out_qty1,'0')";
		// Opening and closing figures are worked back from current stock: start_qty = current -
		// in1 - in2 + out1 + out2 and end_qty = current - in2 + out2. With current 100, in1 30,
		// out1 10, in2 5, out2 20, start is 95 and end 115, and 95 + 30 - 10 gives 115 again.
		// MySQL applies single-table assignments left to right, so the cost columns divide amounts
		// and quantities set earlier in this same statement; a NULL quotient stores 0, and a zero
		// or NULL end_qty takes current_cost.
		appDao.updateAppData(sql, null);
		
	}

	/**
	 * 分仓库存月报表查询
	 * @param firstIndex 查询起始序号
	 * @param maxLength 查询记录最大数量
	 * @return 分仓库存月报表记录
	 * @throws DBAccessException 
	 */
	public Collection<InventoryMonthReport> findLocationInventoryReport(int firstIndex, int maxLength) throws DBAccessException {
		// The period columns ending in 1 are renamed to plain in_ and out_ names; the after-range
		// 2 columns serve only the rebuild and are not returned. No order by is given, so page
		// contents follow the order the database returns.
		String sql = " select pn as pn,pa as pa,locate as locate,start_qty as start_qty,start_cost as start_cost,start_amount as start_amount, " + 
						" in_qty1 as in_qty,out_qty1 as out_qty,in_amount1 as in_amount,out_amount1 as out_amount, in_cost1 as in_cost,out_cost1 as out_cost,"+
					" end_qty as end_qty,end_amount as end_amount,end_cost as end_cost, std_cost as std_cost,wt as wt,wtu as wtu ,ed as description " +
					" from `"+ tableName+"` report where report.user_name = :USERNAME ";
		
		HashMap parameters = new HashMap();
		parameters.put("USERNAME", getAccount().getUserName());
		
		// firstIndex and maxLength are handed to the DAO for paging over the rows left by the last
		// getLocationInventoryReportCount call.
		Collection<Map> maps = appDao.findAppDataBySql(sql, parameters, firstIndex, maxLength);
		
		List<InventoryMonthReport> results = new ArrayList<InventoryMonthReport>();
		Iterator<Map> it = maps.iterator();
		while (it.hasNext()){
			Map map = it.next();
			//返回的map中的key为各字段的字段名
			String partNumber = (String) map.get("pn"); //产品料号
			String partType = (String) map.get("pa"); //产品规格
			String locate = (String) map.get("locate"); //仓位
			
			// Each numeric column is turned into a BigDecimal through toString, whatever number
			// type the map holds; the table declares every such column NOT NULL with a default.
			BigDecimal startQty = new BigDecimal(map.get("start_qty").toString()); //期初库存数量
			BigDecimal startCost = new BigDecimal(map.get("start_cost").toString()); //期初成本
			BigDecimal startAmount = new BigDecimal(map.get("start_amount").toString()); //期初金额
			BigDecimal inQty = new BigDecimal(map.get("in_qty").toString()); //期间入库数量
			BigDecimal outQty = new BigDecimal(map.get("out_qty").toString()); //期间出库数量
			BigDecimal inAmount = new BigDecimal(map.get("in_amount").toString()); //期间入库金额
			BigDecimal outAmount = new BigDecimal(map.get("out_amount").toString()); //期间出库金额
			BigDecimal endQty = new BigDecimal(map.get("end_qty").toString()); //期末库存数量
			BigDecimal endAmount = new BigDecimal(map.get("end_amount").toString()); //期末金额
			BigDecimal endCost = new BigDecimal(map.get("end_cost").toString()); //期末成本
			
			BigDecimal inCost = new BigDecimal(map.get("in_cost").toString()); //入库单位成本
			BigDecimal outCost = new BigDecimal(map.get("out_cost").toString()); //出库单位成本
			
			BigDecimal stdCost = new BigDecimal(map.get("std_cost").toString());//标准成本
			
			BigDecimal shippingWeight = new BigDecimal(map.get("wt").toString()); //净重
			String shippingWeightUnit = (String) map.get("wtu"); //净重单位
			String description = (String) map.get("description"); //描述

			InventoryMonthReport report = new InventoryMonthReport();
			report.setPartNumber(partNumber);
			report.setPartType(partType);
			report.setLocation(locate);
			report.setStartQty(startQty);
			report.setStartCost(startCost);
			report.setStartAmount(startAmount);
			report.setInQty(inQty);
			report.setOutQty(outQty);
			report.setInAmount(inAmount);
			report.setOutAmount(outAmount);
			report.setEndQty(endQty);
			report.setEndCost(endCost);
			report.setEndAmount(endAmount);
			report.setInCost(inCost);
			report.setOutCost(outCost);
			
			report.setStdCost(stdCost);
			
			report.setShippingWeight(shippingWeight);
			report.setShippingWeightUnit(shippingWeightUnit);
			report.setDescription(description);
			results.add(report);
		}
		
		return results;
	}

	/**
	 * 获取月度库存统计表记录的总数
	 * @return 记录总数
	 * @throws DBAccessException 
	 */
	public int getLocationInventoryReportCount() throws DBAccessException {
		// The timeout is set to FacadeServlet.maxTimeOut before the rebuild, which runs several
		// statements over log_inventory and the on-hand, cost and weight tables.
		FacadeServlet.setTimeOut(FacadeServlet.maxTimeOut);
		//每次执行Executer都会把表中属于同一个用户(user_name)的记录先删除，然后再执行从inventory统计的新的数据
		loadTempData();
		String sql = "select count(*) from `"+tableName+"` rp where rp.user_name = :USERNAME";
		HashMap parameters = new HashMap();
		parameters.put("USERNAME", getAccount().getUserName());
		
		// The count covers the rows just rebuilt for this user and is meant for paging
		// findLocationInventoryReport.
		return appDao.getAppDataCountBySql(sql, parameters);
	}
	
	/**
	 * 获取月度库存统计总计
	 * @return 总计记录
	 * @throws DBAccessException 
	 */
	public InventoryMonthReport getLocationInventoryReportTotal() throws DBAccessException {
		// Only quantity and amount columns are summed; unit costs are not totalled and stay unset
		// on the returned report.
		String sql = " select sum(start_qty) as start_qty,sum(start_amount) as start_amount, " + 
				" sum(in_qty1) as in_qty,sum(out_qty1) as out_qty,sum(in_amount1) as in_amount,sum(out_amount1) as out_amount, "+
				"sum(end_qty) as end_qty,sum(end_amount) as end_amount " +
				" from `"+ tableName+"` rp where rp.user_name = :USERNAME";
		
		HashMap parameters = new HashMap();
		parameters.put("USERNAME", getAccount().getUserName());
		
		Collection<Map> maps = appDao.findAppDataBySql(sql, parameters, 0, 1);

		InventoryMonthReport report = new InventoryMonthReport();
		
		// SUM over zero rows still returns one row with NULL sums, so a NULL start_qty means this
		// user has no rows and null is returned instead of a report.
		if(maps!=null && maps.size() > 0 && maps.iterator().next().get("start_qty") != null){
			Map map = maps.iterator().next();
			// Totals are rounded to two places half up, so 12.345 becomes 12.35 and 12.344 becomes
			// 12.34.
			BigDecimal startQty = new BigDecimal(map.get("start_qty").toString()).setScale(2,BigDecimal.ROUND_HALF_UP); //期初库存数量
			BigDecimal startAmount = new BigDecimal(map.get("start_amount").toString()).setScale(2, BigDecimal.ROUND_HALF_UP); //期初金额
			BigDecimal inQty = new BigDecimal(map.get("in_qty").toString()).setScale(2,BigDecimal.ROUND_HALF_UP); //期间入库数量
			BigDecimal outQty = new BigDecimal(map.get("out_qty").toString()).setScale(2, BigDecimal.ROUND_HALF_UP); //期间出库数量
			BigDecimal inAmount = new BigDecimal(map.get("in_amount").toString()).setScale(2, BigDecimal.ROUND_HALF_UP); //期间入库金额
			BigDecimal outAmount = new BigDecimal(map.get("out_amount").toString()).setScale(2, BigDecimal.ROUND_HALF_UP); //期间出库金额
			BigDecimal endQty = new BigDecimal(map.get("end_qty").toString()).setScale(2,BigDecimal.ROUND_HALF_UP); //期末库存数量
			BigDecimal endAmount = new BigDecimal(map.get("end_amount").toString()).setScale(2, BigDecimal.ROUND_HALF_UP); //期末金额

			report.setStartQty(startQty);
			report.setStartAmount(startAmount);
			report.setInQty(inQty);
			report.setOutQty(outQty);
			report.setInAmount(inAmount);
			report.setOutAmount(outAmount);
			report.setEndQty(endQty);
			report.setEndAmount(endAmount);
			
			return report;
		}else{
			return null;
		}
	}

}
