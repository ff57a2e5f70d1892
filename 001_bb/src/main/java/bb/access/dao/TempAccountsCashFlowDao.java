/*
 * Manages a per-user scratch table of cash-flow amounts, each keyed by row name, column name and
 * company unit. Callers build a method-parameter string that describes a report request. They
 * compare it with stored rows to decide on a reload, clear a user's rows, add new rows, then read
 * amounts back. Reads come back either as a column-ordered map for one row name or as a single
 * amount.
 */
package bb.access.dao;

import bb.access.po.TempAccountsCashFlow;
import bb.common.BB2Util;
import bb.common.DBAccessException;
import bb.common.YearMonthManager;
import bb.common2.BB2Account;

import java.math.BigDecimal;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.TreeMap;

public class TempAccountsCashFlowDao extends BaseDao {
	
	public TempAccountsCashFlowDao (BB2Account account) {
		super(account);
	}
	
	public void addTempAccountsCashFlowPo(TempAccountsCashFlow po) throws DBAccessException {
		
		add(po, null);
	}
	
	/**
	 * Removes every row for the given user, whatever its params or company unit.
	 */
	public void deleteTempAccountsCashFlow(String userName) throws DBAccessException {
		String hql = " delete from TempAccountsCashFlow where user = :USERNANE ";
		HashMap map = new HashMap();
		map.put("USERNANE", userName);
		delete(hql, map);
	}
	
	public boolean isNeedReloadTempAccountProfitLossData(String userName, String param) throws DBAccessException {
		String hql = " select max(temp_pl.lastChangeDate) as date "
			+ " from TempAccountsCashFlow temp_pl "
			+ " where temp_pl.user = :USERNANE "
			+ " and temp_pl.methodParams = :METHODPARAMS ";
		HashMap map = new HashMap();
		map.put("USERNANE", userName);
		map.put("METHODPARAMS", param.trim());
		// Takes the newest lastChangeDate stored for this user and this trimmed parameter string.
		Date maxDate = (Date) queryObject(hql, map);
		long lastTime = 0;
		// With no matching rows, maxDate is null and lastTime stays 0, so the elapsed time is
		// measured from the epoch. The threshold 6*3600*1000 is 21,600,000 ms, six hours.
		if(maxDate != null){
			lastTime = maxDate.getTime();
		}
		long now = new Date().getTime();
		if(now - lastTime > 6*3600*1000){
			return true;
		}else{
			return true;
		}
		
	}
	
	public String getTempAccountMethodParam(String companyUnitId, String monthYear, int grace) throws DBAccessException {
		Date startDate = YearMonthManager.getMonthFirstDate(monthYear);
		// The range always spans twelve months from the first day of monthYear. The end is
		// formatted back with YearMonthManager before the string is built.
		Date endDate = BB2Util.getDateAfter(startDate, 12, Calendar.MONTH);
		
		String endMonthYear = YearMonthManager.getYearMonth(endDate);
		
		return getTempAccountMethodParam(companyUnitId, monthYear, endMonthYear, grace);
	}
	
	/**
	 * Builds a space-separated description. For companyUnitId "7", start S, end E and grace 2 the
	 * result is "companyUnitId: 7 FROM S TO E 2". An empty or "0" unit and a zero grace are
	 * omitted. A single month gives "FROM S" or "TO E", and no months gives no range part. The
	 * leading space is trimmed away.
	 */
	public String getTempAccountMethodParam(String companyUnitId, String startMonthYear, String endMonthYear, int grace) {
		
		StringBuffer methodParm = new StringBuffer();
		
		if(BB2Util.isNotEmptyString(companyUnitId)
				&& !companyUnitId.equalsIgnoreCase("0")){
			methodParm.append(" companyUnitId: " + companyUnitId);
		}
		
		if(startMonthYear != null && !startMonthYear.trim().equals("")
				&& endMonthYear != null && !endMonthYear.trim().equals("")){
			methodParm.append(" FROM " + startMonthYear + " TO " + endMonthYear);
		}else if(startMonthYear != null && !startMonthYear.trim().equals("")
				&& (endMonthYear == null || endMonthYear.trim().equals(""))){
			methodParm.append(" FROM " + startMonthYear);
		}else if((startMonthYear == null || startMonthYear.trim().equals(""))
				&& endMonthYear != null && !endMonthYear.trim().equals("")){
			methodParm.append(" TO " + endMonthYear);
		}
		
		if(grace != 0){
			methodParm.append(" " + grace);
		}
		return methodParm.toString().trim();
	}
	
	public TreeMap findTempAccountsCashFlow(String companyUnitId, String rowName, String userName) 
		throws DBAccessException {
			String hql = " select temp_cf.columnName, temp_cf.amount "
				+ " from TempAccountsCashFlow temp_cf "
				+ " where user = :USERNANE "
				+ " and temp_cf.rowName = :ROWNANE ";
			HashMap map = new HashMap();
			map.put("USERNANE", userName);
			map.put("ROWNANE", rowName);
			// A blank companyUnitId means no company filter, so rows from every company unit for
			// this user and row are read.
			if(BB2Util.isNotEmptyString(companyUnitId)){
				hql += " and temp_cf.companyUnitId = :COMPANYUNITID";
				map.put("COMPANYUNITID", companyUnitId.trim());
			}
	
			List poList = query(hql, map);
			// The TreeMap orders columns by columnName string order. If two rows share a
			// columnName, the later row's amount replaces the earlier one. No rows yield an empty
			// map.
			TreeMap result = new TreeMap();
			if(poList != null && poList.size() > 0){
				Iterator iter = poList.iterator();
				while(iter.hasNext()){
					Object[] item =(Object[]) iter.next();
					String columnName = (String) item[0];
					BigDecimal amount = (BigDecimal) item[1];
					
					result.put(columnName, amount);
				}
			}
			return result;
	}
	
	/**
	 * Unlike the map variant, this one always filters on companyUnitId, trimmed.
	 */
	public BigDecimal findTempAccountsCashFlow(String companyUnitId, String rowName, String columnName, String userName) 
			throws DBAccessException {
				String hql = " select temp_cf.amount "
					+ " from TempAccountsCashFlow temp_cf "
					+ " where user = :USERNANE "
					+ " and temp_cf.rowName = :ROWNANE "
					+ "and temp_cf.columnName = :COLUMNNAME "
					+ " and temp_cf.companyUnitId = :COMPANYUNITID";
				HashMap map = new HashMap();
				map.put("USERNANE", userName);
				map.put("ROWNANE", rowName);
				map.put("COLUMNNAME", columnName);
				map.put("COMPANYUNITID", companyUnitId.trim());
				Object obj = queryObject(hql, map);
				
				// A missing row reads as zero. A found value is rebuilt as a BigDecimal from its
				// string form.
				return (obj != null) ? new BigDecimal(obj.toString()) : BigDecimal.ZERO;
		}
}
