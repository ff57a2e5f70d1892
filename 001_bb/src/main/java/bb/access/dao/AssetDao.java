/*
 * Stores and queries fixed assets, their monthly depreciation rows, their usage rows and their
 * asset types, all through BaseDao helpers bound to one BB2Account. Before add, update or delete,
 * value objects are turned into persistent objects through PVFactory. Query results come back as
 * value objects, or are mapped onto report classes by result transformers. Most finders build an
 * HQL string that starts with "where 1=1" and append one clause and one named parameter for each
 * non-empty filter, many of them prefix matches on the trimmed value plus "%". Paged finders are
 * paired with count methods that repeat their filters. Month and fiscal-year filters first ask
 * AccountGLDao or AccountFiscalYearSettingsDao for the matching dates or months.
 */
package bb.access.dao;

import bb.access.po.Asset;
import bb.access.po.AssetDepreciate;
import bb.access.po.AssetType;
import bb.access.po.AssetUsage;
import bb.access.po.PVFactory;
import bb.common.AssetAddOrDisposalsReport;
import bb.common.AssetDepreciateDetailReport;
import bb.common.AssetDepreciatePK;
import bb.common.AssetDepreciateVO;
import bb.common.AssetReportSumResult;
import bb.common.AssetTypeVO;
import bb.common.AssetUsagePK;
import bb.common.AssetUsageVO;
import bb.common.AssetVO;
import bb.common.BB2DoubleCost;
import bb.common.BB2Util;
import bb.common.DBAccessException;
import bb.common.FiscalYearSettingsVO;
import bb.common2.BB2Account;

import java.math.BigDecimal;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

/**
 * Holds no state of its own beyond what BaseDao keeps for the account, so every method reads and
 * writes through the inherited helpers.
 */
public class AssetDao extends BaseDao {

	/**
	 * The same account is handed to each AccountGLDao and AccountFiscalYearSettingsDao this class
	 * creates, so nested lookups work on the same account as the outer query.
	 */
	public AssetDao(BB2Account bb2Account) {
		super(bb2Account);
	}

	public void addAsset(AssetVO vo) throws DBAccessException{
		// PVFactory turns the VO into its persistent form, and the asset number is then passed to
		// add as the identifier.
		Asset po = (Asset)PVFactory.getInstance().getPO(vo);
		add(po, po.getAssetNumber());
	}

	public void deleteAsset(AssetVO vo)throws DBAccessException {
		// Converts the VO through PVFactory before deleting; the overload below takes a persistent
		// object that is already loaded.
		Asset po = (Asset)PVFactory.getInstance().getPO(vo);
		delete(po);
	}

	public void deleteAsset(Asset po) throws DBAccessException {
		delete(po);
	}

	public void updateAsset(AssetVO vo)throws DBAccessException {
		// The whole persistent object built from the VO is written, so fields the VO leaves unset
		// are written as they come out of PVFactory.
		Asset po = (Asset)PVFactory.getInstance().getPO(vo);
		update(po);
	}
	
	/**
	 * Bulk HQL delete that removes every expense-account row for the asset number through
	 * updateByHql, without loading the rows first.
	 */
	public void deleteAssetExpenseAccount(final String assetNumber)
	throws DBAccessException {
		String hql="delete from AssetAmortizationExpenseAccount where pk.assetNumber =:ASSETNUMBER";
		HashMap map=new HashMap();
		map.put("ASSETNUMBER", assetNumber);
		updateByHql(hql, map);
	}
	public void updateAsset(Asset po)throws DBAccessException {
		update(po);
	}

	public List<String> getUsingDepartmentList() throws DBAccessException {
		// Returns each department id once, in ascending order, taken from all assets whatever
		// their status.
		String hql="select distinct departmentID from Asset  order by departmentID asc";
		return query(hql);
	}

	public boolean isAssetExist(final String assetNumber) throws DBAccessException {
		// The count query is handed to isExist, which turns the row count into the boolean.
		String hql="select count(*) from Asset where assetNumber =:ASSETNUMBER";
		HashMap map=new HashMap();
		map.put("ASSETNUMBER", assetNumber);
		return isExist(hql,map);
	}

	public int getAllAssetsCount() throws DBAccessException {
		return getObjectCount("Asset");
	}

	public List<AssetVO> findAllAssets(int firstIndex, int length) throws DBAccessException {
		// Pages through all assets with no filter and no order-by clause; getAllAssetsCount gives
		// the matching total.
		return PVFactory.getInstance().getVOList(query("from Asset as asset", firstIndex, length));
	}
	
	/**
	 * Lists the distinct months that have depreciation rows. A null or empty asset number leaves
	 * the asset filter off, so months from all assets come back.
	 */
	public Collection<String> findAllAssetsDepreciationMonths(final String assetNumber,final int firstIndex, final int maxLength)throws DBAccessException {
		// The always-true 1=1 lets each optional filter begin with " and " whether or not another
		// filter came before it.
		String hql="select distinct assetDep.pk.month from AssetDepreciate assetDep where 1=1 ";
		HashMap map=new HashMap();
		if(BB2Util.isNotEmptyString(assetNumber)){
			hql=hql +" and assetDep.pk.assetNumber=:ASSETNUMBER";
			map.put("ASSETNUMBER", assetNumber);
		}	
		return query(hql, map, firstIndex, maxLength);
	}
	
	/**
	 * Uses the same optional asset filter as findAllAssetsDepreciationMonths but counts distinct
	 * months, so it gives the total for that method's pages.
	 */
	public int getAllAssetsDepreciationMonthsCount(final String assetNumber)throws DBAccessException {
		String hql="select count(distinct assetDep.pk.month) from AssetDepreciate assetDep where 1=1 ";
		HashMap map=new HashMap();
		
		if(BB2Util.isNotEmptyString(assetNumber)){
			hql=hql +" and assetDep.pk.assetNumber=:ASSETNUMBER";
			map.put("ASSETNUMBER", assetNumber);
		}	
		return getCount(hql, map);
	}

	public AssetVO findAssetByPk(String assetNumber) throws DBAccessException {
		// Returns the value-object form. getAssetPoByPk below returns the persistent object, which
		// is the form to use when fields are changed and written back, as setDepreciationRate
		// does.
		return (AssetVO)findByPk(Asset.class, assetNumber);
	}

	public Asset getAssetPoByPk(String assetNumber) throws DBAccessException {
		return (Asset)findPoByPk(Asset.class, assetNumber);
	}

	public Collection<AssetVO> findAssetsByAssetNumber(final String assetNumber,final int firstIndex, final int maxLength) throws DBAccessException {
		// Routes to the thirteen-argument findAssetsList with paging on and only the asset number
		// set, so the number acts as a prefix match and every other filter is skipped.
		return findAssetsList(assetNumber, true, null, null, null, null, null, null, null, null, null, firstIndex, maxLength);
	}

	public int getAssetsCountByAssetNumber(final String assetNumber) throws DBAccessException {
		// Count counterpart, using the ten-argument getAssetsCount with the same single prefix
		// filter.
		return getAssetsCount(assetNumber, null, null, null, null, null, null, null, null, null);
	}

	/**
	 * Finds the assets that are due straight-line monthly depreciation: depreciation type starting
	 * with STRAIGHT_LINEMETHOD, status IN_DEPRECIATE, and using life not yet used up by the months
	 * depreciated before the asset was entered. The other filters are optional prefix matches,
	 * except usingStatus, which is exact and skipped when it is ALL.
	 */
	public Collection<AssetVO> findAssetsListByIsDeperciation(final String assetNumber,final String assetType,final String location,final String departmentID,
			final String amortizationExpenseAccount,final String usingStatus, final String monthYear,  final boolean isShowAll,final int firstIndex, final int maxLength) throws DBAccessException {
		Timestamp date = null ;
		// When a month is given, AccountGLDao resolves the first day of that month, and that day
		// later drives the date-window filter; a null or blank month leaves date null and drops
		// that filter.
		if(monthYear!=null ) {
			if(!monthYear.trim().equalsIgnoreCase("")) {
				AccountGLDao glDao = new AccountGLDao(this.getBB2Account());
				Date startDate = glDao.getMonthFirstDate(monthYear);
				date = new Timestamp(startDate.getTime());
			}
		}
		final HashMap<String,String> map=new HashMap<String,String>();
		// The depreciations join supplies the column used in the order-by, and the expense-account
		// join supplies the aea filter. Distinct keeps an asset from appearing once per joined
		// row.
		String hql="SELECT distinct asset FROM Asset as asset LEFT JOIN asset.depreciations as depreciation "
			+ "LEFT JOIN asset.amortizationExpenseAccounts as aea where 1=1";
		hql=hql + " and asset.depreciationType like :DEPRECIATIONTYPE";
		map.put("DEPRECIATIONTYPE", "STRAIGHT_LINEMETHOD%");
		
		hql=hql + " and asset.depreciateStatus = :DEPRECIATESTATUS";
		map.put("DEPRECIATESTATUS", "IN_DEPRECIATE");
		
		if(assetNumber != null){
			if(!assetNumber.trim().equalsIgnoreCase("")){
				hql=hql +" and asset.assetNumber like :ASSETNUMBER";
				map.put("ASSETNUMBER", assetNumber.trim()+"%");
			}
		}
		if(assetType!= null){
			if(!assetType.trim().equalsIgnoreCase("")){
				hql=hql + " and asset.assetType like :ASSETTYPE";
				map.put("ASSETTYPE", assetType.trim()+"%");
			}
		}
		if(location!= null){
			if(!location.trim().equalsIgnoreCase("")){
				hql=hql + " and asset.location like :LOCATION";
				map.put("LOCATION", location.trim()+"%");
			}
		}
		if(departmentID!= null){
			if(!departmentID.trim().equalsIgnoreCase("")){
				hql=hql + " and asset.departmentID like :DEPARTMENTID";
				map.put("DEPARTMENTID", departmentID.trim()+"%");
			}
		}
		if(amortizationExpenseAccount!= null){
			if(!amortizationExpenseAccount.trim().equalsIgnoreCase("")){
				hql=hql + " and aea.account like :AMOREXPENSEACC";
				map.put("AMOREXPENSEACC", amortizationExpenseAccount.trim()+"%");
			}
		}
		if(usingStatus!= null){
			// Blank and ALL both mean no using-status filter. Unlike the other filters, this one
			// compares with = rather than a prefix like.
			if(!usingStatus.trim().equalsIgnoreCase("") && !usingStatus.trim().equalsIgnoreCase("ALL")){
				hql=hql + " and asset.usingStatus = :USINGSTATUS";
				map.put("USINGSTATUS", usingStatus.trim());
			}
		}
		if(date!=null) {
			
			// The month's first day is written into the query as a Timestamp literal rather than a
			// parameter. It must fall between two dates: the start date moved forward by the
			// months already depreciated before entry, and the end date. For example, with 6
			// months depreciated before entry, the window opens 6 months after the start date.
			hql += " and '" + date + "' between date_add(asset.depreciateStartDate, asset.depreciatedAccmMonths, month) and asset.depreciateEndDate";
			   
		}
		
		// Drops assets whose whole using life was depreciated before they were entered, since no
		// months are left to depreciate.
		hql += " and asset.usingLife != asset.depreciatedAccmMonths ";
		// Unless isShowAll is set, an asset that already has a depreciation row for the month is
		// left out. With no month given, the subquery has no month condition, so any asset with
		// any depreciation row is left out.
		if (!isShowAll){
			hql += " and NOT EXISTS (from asset.depreciations where 1=1 ";
			if(monthYear != null){
				if(!monthYear.trim().equalsIgnoreCase("")){
					hql=hql +" and pk.month = :MONTH";
					map.put("MONTH", monthYear.trim());
				} 
			}
			hql += ")";
		}
		hql += " order by depreciation.transactionNumber";
		return PVFactory.getInstance().getVOList(query(hql, map,firstIndex,maxLength));
	}

	/**
	 * Native-SQL count for the same selection as findAssetsListByIsDeperciation, written against
	 * table and column names instead of mapped properties. Its filters have to change together
	 * with that HQL query so that totals and pages agree.
	 */
	public int getAssetsListCountByIsDeperciationCount(final String assetNumber,final String assetType,final String location,final String departmentID,final String amortizationExpenseAccount,
			final String usingStatus,final String monthYear,final boolean isShowAll)
			throws DBAccessException {
		Timestamp date = null ;
		if(monthYear!=null ) {
			if(!monthYear.trim().equalsIgnoreCase("")) {
				// Resolves the month's first day through AccountGLDao in the same way as the list
				// query does.
				AccountGLDao glDao = new AccountGLDao(this.getBB2Account());
				Date startDate = glDao.getMonthFirstDate(monthYear);
				date = new Timestamp(startDate.getTime());
			}
		}
		final HashMap<String,String> map=new HashMap<String,String>();
		String sql="SELECT  distinct asset.asset_number as assetNumber FROM gl_asset as asset  LEFT JOIN asset_depr as depreciation on asset.asset_number = depreciation.asset_number "
				+ " LEFT JOIN asset_amort_expense_account as aea on asset.asset_number = aea.asset_number where 1=1 ";
		sql=sql + " and asset.depreciation_type like :DEPRECIATIONTYPE";
		map.put("DEPRECIATIONTYPE", "STRAIGHT_LINEMETHOD%");
		
		sql=sql + " and asset.depreciation_status = :DEPRECIATESTATUS";
		map.put("DEPRECIATESTATUS", "IN_DEPRECIATE");
		
			if(assetNumber != null){
			if(!assetNumber.trim().equalsIgnoreCase("")){
				sql=sql +" and asset.asset_number like :ASSETNUMBER";
				map.put("ASSETNUMBER", assetNumber.trim()+"%");
			}
		}
		if(assetType!= null){
			if(!assetType.trim().equalsIgnoreCase("")){
				sql=sql + " and asset.asset_type like :ASSETTYPE";
				map.put("ASSETTYPE", assetType.trim()+"%");
			}
		}
		if(location!= null){
			if(!location.trim().equalsIgnoreCase("")){
				sql=sql + " and asset.location like :LOCATION";
				map.put("LOCATION", location.trim()+"%");
			}
		}
		if(departmentID!= null){
			if(!departmentID.trim().equalsIgnoreCase("")){
				sql=sql + " and asset.dep_id like :DEPARTMENTID";
				map.put("DEPARTMENTID", departmentID.trim()+"%");
			}
		}
		if(amortizationExpenseAccount!= null){
			if(!amortizationExpenseAccount.trim().equalsIgnoreCase("")){
				sql=sql + " and aea.ga_depr like :AMOREXPENSEACC";
				map.put("AMOREXPENSEACC", amortizationExpenseAccount.trim()+"%");
			}
		}
		if(usingStatus!= null){
			// As in the list query, ALL or blank skips the using-status filter, and any other
			// value must match exactly.
			if(!usingStatus.trim().equalsIgnoreCase("") && !usingStatus.trim().equalsIgnoreCase("ALL")){
				sql=sql + " and asset.using_status = :USINGSTATUS";
				map.put("USINGSTATUS", usingStatus.trim());
			}
		}
		if(date!=null) {
			
			// Same window as the HQL version, written with date_add and an interval counted in
			// months.
			sql +=" and '" + date + "' between date_add(asset.depreciate_start_date, interval asset.depreciated_accm_months month) and asset.depreciate_end_date ";
			   
		}
		// Excludes assets whose using life equals the months depreciated before entry.
		sql += " and asset.use_months != asset.depreciated_accm_months ";
		// skip assets whose remaining months are all depreciated, unless the given month is still missing
		sql  += " and not exists (select 1 from (select asset_number,COUNT(*) as mc from asset_depr group by asset_number) ad                           where asset.asset_number = ad.asset_number                               and asset.use_months = (ad.mc + asset.depreciated_accm_months)                             and not exists(select 1 from asset_depr adesc where adesc.asset_number = asset.asset_number and adesc.month = :EXISTMONTH)"
				 +")";
		// String.valueOf binds the parameter even when monthYear is null, then as the text "null".
		// Example: use_months 36, 6 months depreciated before entry and 30 asset_depr rows make
		// the asset fully recorded. It then stays in the result only if a row for EXISTMONTH
		// exists. Assets with no asset_depr rows produce no grouped row, so this clause always
		// keeps them.
		map.put("EXISTMONTH", String.valueOf(monthYear));
		// With isShowAll false, assets that already have a row for the month are excluded. A blank
		// month leaves the subquery unfiltered, which excludes any asset that has rows at all.
		if (!isShowAll){
			sql += " and NOT EXISTS (select 1 from asset_depr  where asset_depr.asset_number = asset.asset_number ";
			if(monthYear != null){
				if(!monthYear.trim().equalsIgnoreCase("")){
					sql=sql +" and month = :MONTH";
					map.put("MONTH", monthYear.trim());
				} 
			}
			sql += ")";
		}
		// The total is the size of the returned list of distinct asset numbers, not an SQL COUNT,
		// so each matching asset number is fetched.
		List list = queryWithSqlWithOutOrderBy(sql, map, null,Integer.MIN_VALUE,Integer.MAX_VALUE);
		return list.size();
	}
	
	/**
	 * Paged asset search on four optional filters; values that BB2Util.isNotEmptyString rejects
	 * are skipped. All four filters are prefix matches, usingStatus included.
	 */
	public Collection<AssetVO> findAssetsList(final String assetNumber,final String departmentID,final String usingStatus,final String assignTo, final int firstIndex, final int maxLength) throws DBAccessException {
		String hql="select asset FROM Asset as asset LEFT JOIN asset.amortizationExpenseAccounts as aea where 1=1 ";
		HashMap map=new HashMap();
		if(BB2Util.isNotEmptyString(assetNumber)){
			hql=hql + " and asset.assetNumber like :ASSETNUMBER";
			map.put("ASSETNUMBER", assetNumber.trim()+"%");
		}
		if(BB2Util.isNotEmptyString(departmentID)){
			hql=hql +" and asset.departmentID like :DEPARTMENTID";
			map.put("DEPARTMENTID", departmentID.trim()+"%");
		}
		
		if(BB2Util.isNotEmptyString(usingStatus)){
			hql=hql +" and asset.usingStatus like :USINGSTATUS";
			map.put("USINGSTATUS", usingStatus.trim()+"%");
		}
		
		if(BB2Util.isNotEmptyString(assignTo)){
			hql=hql +" and asset.assignTo like :ASSIGNTO";
			map.put("ASSIGNTO", assignTo.trim()+"%");
		}
		
		return  PVFactory.getInstance().getVOList(query(hql, map, firstIndex, maxLength));
	}
	
	/**
	 * Count counterpart of the six-argument findAssetsList. Its filters and join must stay the
	 * same as that method's so that the total matches the pages.
	 */
	public int getAssetsCount(final String assetNumber,final String departmentID,final String usingStatus,final String assignTo)
			throws DBAccessException {
		String hql="select COUNT(*) from Asset as asset LEFT JOIN asset.amortizationExpenseAccounts as aea where 1=1 ";
		HashMap map=new HashMap();
		if(BB2Util.isNotEmptyString(assetNumber)){
			hql=hql + " and asset.assetNumber like :ASSETNUMBER";
			map.put("ASSETNUMBER", assetNumber.trim()+"%");
		}
		if(BB2Util.isNotEmptyString(departmentID)){
			hql=hql +" and asset.departmentID like :DEPARTMENTID";
			map.put("DEPARTMENTID", departmentID.trim()+"%");
		}
		
		if(BB2Util.isNotEmptyString(usingStatus)){
			hql=hql +" and asset.usingStatus like :USINGSTATUS";
			map.put("USINGSTATUS", usingStatus.trim()+"%");
		}
		
		if(BB2Util.isNotEmptyString(assignTo)){
			hql=hql +" and asset.assignTo like :ASSIGNTO";
			map.put("ASSIGNTO", assignTo.trim()+"%");
		}
		
		return getCount(hql,map);
	}
	
	
	/**
	 * General asset search with optional prefix filters and an optional month. isPage chooses
	 * between one page and the full result. Matching is a prefix like for every text filter,
	 * usingStatus included, unlike the depreciation-due search.
	 */
	public Collection<AssetVO> findAssetsList(final String assetNumber,final boolean isPage,final String assetType,final String depreciationType,
			final String depreciationStatus,final String location,final String departmentID,final String amortizationExpenseAccount,
			final String usingStatus,final String monthYear,final String status,final int firstIndex, final int maxLength) throws DBAccessException {
		Timestamp date = null ;
		if(monthYear!=null ) {
			// A blank or null month leaves date null, so the date filter below is skipped.
			if(!monthYear.trim().equalsIgnoreCase("")) {
				AccountGLDao glDao = new AccountGLDao(this.getBB2Account());
				Date startDate = glDao.getMonthFirstDate(monthYear);
				date = new Timestamp(startDate.getTime());
			}
		}
		String hql="select distinct asset FROM Asset as asset LEFT JOIN asset.amortizationExpenseAccounts as aea where 1=1 ";
		HashMap map=new HashMap();
		if(assetNumber != null){
			if(!assetNumber.trim().equalsIgnoreCase("")){
				hql=hql +" and asset.assetNumber like :ASSETNUMBER";
				map.put("ASSETNUMBER", assetNumber.trim()+"%");
			}
		}
		if(assetType!= null){
			if(!assetType.trim().equalsIgnoreCase("")){
				hql=hql + " and asset.assetType like :ASSETTYPE";
				map.put("ASSETTYPE", assetType.trim()+"%");
			}
		}
		if(depreciationStatus!= null){
			if(!depreciationStatus.trim().equalsIgnoreCase("")){
				hql=hql + " and asset.depreciateStatus like :DEPRECIATESTATUS";
				map.put("DEPRECIATESTATUS", depreciationStatus.trim()+"%");
			}
		}
		if(location!= null){
			if(!location.trim().equalsIgnoreCase("")){
				hql=hql + " and asset.location like :LOCATION";
				map.put("LOCATION", location.trim()+"%");
			}
		}
		if(departmentID!= null){
			if(!departmentID.trim().equalsIgnoreCase("")){
				hql=hql + " and asset.departmentID like :DEPARTMENTID";
				map.put("DEPARTMENTID", departmentID.trim()+"%");
			}
		}
		if(amortizationExpenseAccount!= null){
			if(!amortizationExpenseAccount.trim().equalsIgnoreCase("")){
				hql=hql + " and aea.account like :AMOREXPENSEACC";
				map.put("AMOREXPENSEACC", amortizationExpenseAccount.trim()+"%");
			}
		}
		if(usingStatus!= null){
			if(!usingStatus.trim().equalsIgnoreCase("")){
				hql=hql + " and asset.usingStatus like :USINGSTATUS";
				map.put("USINGSTATUS", usingStatus.trim()+"%");
			}
		}
		if(date!=null) {
			
			// Here the month's first day only has to lie between the start and end dates, with no
			// shift for the months depreciated before entry.
			hql+=" and '"+date+"' between asset.depreciateStartDate and asset.depreciateEndDate";
			   
		}
		// The status filter applies only when both BB2Util checks pass, and it compares with =
		// rather than a prefix like.
		if(BB2Util.isNotAllString(status) && BB2Util.isNotEmptyString(status)){
			hql += " and asset.status = :STATUS ";
			map.put("STATUS", status);
		}
		// With isPage false, firstIndex and maxLength are ignored and every matching asset is
		// returned.
		if(isPage)
		{
			return PVFactory.getInstance().getVOList(query(hql, map,firstIndex,maxLength));
		}else
		{
			return PVFactory.getInstance().getVOList(query(hql, map));
		}
	}

	public int getAssetsCount(final String assetNumber,final String assetType,final String depreciationType,
			final String depreciationStatus,final String location,final String departmentID,final String amortizationExpenseAccount,
			final String usingStatus,final String monthYear,final String status)
			throws DBAccessException {
		Timestamp date = null ;
		if(monthYear!=null ) {
			if(!monthYear.trim().equalsIgnoreCase("")) {
				AccountGLDao glDao = new AccountGLDao(this.getBB2Account());
				Date startDate = glDao.getMonthFirstDate(monthYear);
				date = new Timestamp(startDate.getTime());
			}
		}
		// COUNT(distinct asset) matches the distinct select in the thirteen-argument
		// findAssetsList, so expense-account join rows are not counted twice.
		String hql="select COUNT(distinct asset) from Asset as asset LEFT JOIN asset.amortizationExpenseAccounts as aea where 1=1 ";
		HashMap map=new HashMap();
		if(assetNumber != null){
			if(!assetNumber.trim().equalsIgnoreCase("")){
				hql=hql +" and asset.assetNumber like :ASSETNUMBER";
				map.put("ASSETNUMBER", assetNumber.trim()+"%");
			}
		}
		if(assetType!= null){
			if(!assetType.trim().equalsIgnoreCase("")){
				hql=hql + " and asset.assetType like :ASSETTYPE";
				map.put("ASSETTYPE", assetType.trim()+"%");
			}
		}
		if(depreciationStatus!= null){
			if(!depreciationStatus.trim().equalsIgnoreCase("")){
				hql=hql + " and asset.depreciateStatus like :DEPRECIATESTATUS";
				map.put("DEPRECIATESTATUS", depreciationStatus.trim()+"%");
			}
		}
		if(location!= null){
			if(!location.trim().equalsIgnoreCase("")){
				hql=hql + " and asset.location like :LOCATION";
				map.put("LOCATION", location.trim()+"%");
			}
		}
		if(departmentID!= null){
			if(!departmentID.trim().equalsIgnoreCase("")){
				hql=hql + " and asset.departmentID like :DEPARTMENTID";
				map.put("DEPARTMENTID", departmentID.trim()+"%");
			}
		}
		if(amortizationExpenseAccount!= null){
			if(!amortizationExpenseAccount.trim().equalsIgnoreCase("")){
				hql=hql + " and aea.account like :AMOREXPENSEACC";
				map.put("AMOREXPENSEACC", amortizationExpenseAccount.trim()+"%");
			}
		}
		if(usingStatus!= null){
			if(!usingStatus.trim().equalsIgnoreCase("")){
				hql=hql + " and asset.usingStatus like :USINGSTATUS";
				map.put("USINGSTATUS", usingStatus.trim()+"%");
			}
		}
		if(date!=null) {
			
			// Same date window as the list query: the month's first day between the start and end
			// dates, written as a literal.
			hql+=" and '"+date+"' between asset.depreciateStartDate and asset.depreciateEndDate";
			   
		}
		if(BB2Util.isNotAllString(status) && BB2Util.isNotEmptyString(status)){
			hql += " and asset.status = :STATUS ";
			map.put("STATUS", status);
		}
		
		return getCount(hql,map);
	}

	

	public void setDepreciationRate(final String assetNumber,final BigDecimal monthDepreciationRate,final BigDecimal annualDepreciationRate) throws DBAccessException {
		// An unknown asset number returns without error and changes nothing; otherwise both rates
		// overwrite the loaded object before update.
		Asset po = getAssetPoByPk(assetNumber);
		if(po==null)
			return;
		po.setMonthDepreciationRate(monthDepreciationRate);
		po.setAnnualDepreciationRate(annualDepreciationRate);
		update(po);
	}

	/**
	 * Derives the monthly and annual depreciation rates from the depreciable amount still left and
	 * the months still left. Returns null when vo is null or its using life is 0.
	 */
	public BB2DoubleCost getDepreciationRateWay(final AssetVO vo) throws DBAccessException {
		
		if(vo!=null && vo.getUsingLife()!=0) {
			BigDecimal estimateNetSalRate = vo.getEstimateNetSalRate()==null? BigDecimal.ZERO:vo.getEstimateNetSalRate();
			int usingLife = vo.getUsingLife();
			// usedLife counts the depreciation rows already recorded, and initUsedMonths the
			// months depreciated before the asset was entered; both reduce the months still left.
			int usedLife = vo.getDepreciations().size();
			int initUsedMonths = vo.getDepreciatedAccmMonths();
			// Amount still to depreciate: acquisition cost less accumulated depreciation less net
			// salvage.
			BigDecimal monthDepreciationAmount = vo.getAcquisitionCost().subtract(vo.getDepreciatedAccm()).subtract(vo.getNetSalvage());
			
			// When no months are left, the monthly amount becomes zero instead of dividing by
			// zero.
			if( usingLife - usedLife - initUsedMonths == 0){
				monthDepreciationAmount=BigDecimal.ZERO;
			}else{
				// Example: cost 12000, accumulated 2000, salvage 400, life 60 months, 10 rows, 2
				// initial months. The months left are 48, and 9600 / 48 gives 200.0000, kept to 4
				// decimals with half-up rounding.
				monthDepreciationAmount= monthDepreciationAmount.divide(new BigDecimal(usingLife - usedLife - initUsedMonths),4, BigDecimal.ROUND_HALF_UP);
			}
			
			BigDecimal monthDepreciationRate = BigDecimal.ZERO;
			// A zero acquisition cost leaves the monthly rate at zero rather than dividing by
			// zero. With the example, 200 / 12000 rounds half up to 0.0167.
			if(vo.getAcquisitionCost().compareTo(BigDecimal.ZERO)!=0) {
				monthDepreciationRate =monthDepreciationAmount.divide(vo.getAcquisitionCost(),4,BigDecimal.ROUND_HALF_UP);
			}
			
			// The annual rate is twelve monthly rates, so the rounding already applied to the
			// monthly rate carries over: 0.0167 × 12 = 0.2004.
			BigDecimal annualDepreciationRate =monthDepreciationRate.multiply(new BigDecimal(12)).setScale(4, BigDecimal.ROUND_HALF_UP );
			BB2DoubleCost rate = new BB2DoubleCost();
			// Both rates are returned as percentages. movePointRight(2) turns 0.2004 into 20.04
			// for avgAmount (annual) and 0.0167 into 1.67 for stdAmount (monthly).
			rate.setAvgAmount(annualDepreciationRate.movePointRight(2));
			rate.setStdAmount(monthDepreciationRate.movePointRight(2));
			return rate;
		}
		
		return null ;
	}

	/**
	 * Returns acquisition cost, estimated net salvage rate, using life and depreciation status of the asset.
	 * @param assetNumber
	 * @return Object[]
	 * @throws DBAccessException
	 */
	public Object[] getAssetOfDepreciation(final String assetNumber) throws DBAccessException {
		// Callers read the result by position: 0 acquisition cost, 1 estimated net salvage rate, 2
		// using life, 3 depreciation status, in the order of this select list.
		String hql = " select acquisitionCost,estimateNetSalRate,usingLife,depreciateStatus from Asset where assetNumber = :ASSETNUMBER ";
		HashMap map = new HashMap();
		map.put("ASSETNUMBER", assetNumber);
		return (Object[])queryObject(hql, map);
	}

	public AssetDepreciateVO getAssetDepreciateByPk(final AssetDepreciatePK pk) throws DBAccessException {
		// Depreciation rows are keyed by the composite AssetDepreciatePK, which holds the asset
		// number and the month.
		return (AssetDepreciateVO)findByPk(AssetDepreciate.class, pk);
	}
	
	public AssetDepreciate getAssetDepreciatePoByPk(final AssetDepreciatePK pk) throws DBAccessException {
		return (AssetDepreciate)findPoByPk(AssetDepreciate.class, pk);
	}
	
	public AssetDepreciateVO addAssetDepreciate(AssetDepreciateVO vo) throws DBAccessException {
		// Returns a VO rebuilt from the object that add hands back, rather than the VO passed in.
		AssetDepreciate po = (AssetDepreciate)PVFactory.getInstance().getPO(vo);
		AssetDepreciate po2 = (AssetDepreciate)add(po,po.getPk());
		return (AssetDepreciateVO)PVFactory.getInstance().getVO(po2);
	}
	
	public void updateAssetDepreciate(AssetDepreciateVO vo) throws DBAccessException {
		AssetDepreciate po = (AssetDepreciate)PVFactory.getInstance().getPO(vo);
		update(po);
	}

	/**
	 * Updates each VO in turn through PVFactory. A null or empty list performs no update and
	 * returns an empty list.
	 */
	public List updateAssetDepreciate(final ArrayList<AssetDepreciateVO> voSet) throws DBAccessException {
		List list = new ArrayList();
		if(voSet!=null && voSet.size()>0) {
			
			for(Iterator iter = voSet.iterator();iter.hasNext();) {
				AssetDepreciateVO item = (AssetDepreciateVO)iter.next();
				AssetDepreciate po = (AssetDepreciate)PVFactory.getInstance().getPO(item);
				update(po);
			}
			// The returned list holds the same VO objects that were passed in, not reloaded
			// copies.
			list.addAll(voSet);
		}
		return list;
	}

	public void deleteAssetDepreciate(final AssetDepreciateVO vo) throws DBAccessException {
		AssetDepreciate po = (AssetDepreciate)PVFactory.getInstance().getPO(vo);
		delete(po);
	}

	/**
	 * Both arguments are trimmed before binding, so a null month or asset number throws
	 * NullPointerException from trim.
	 */
	public boolean isAssetDepreciateExist(final String month,final String asset) throws DBAccessException {
		String hql = "select count(*) from AssetDepreciate where pk.month = :MONTH and pk.assetNumber = :ASSET ";
		HashMap map = new HashMap();
		map.put("MONTH",month.trim());
		map.put("ASSET", asset.trim());
		return isExist(hql, map);
	}

	/**
	 * Searches depreciation rows rather than assets. Every filter, the month included, is a prefix
	 * match, so a partial month text matches every month that starts with it.
	 */
	public Collection<AssetDepreciateVO> findAssetDepreciates(final String assetNumber,final String monthYear,final String departmentID,final String location,
			final String usingStatus,final String assetType,final String amortizationExpenseAccount,final String transactionNumber,final int firstIndex, final int maxLength)
			throws DBAccessException {
		String hql="from AssetDepreciate asset where 1=1";
		HashMap map=new HashMap();
		if(assetNumber != null){
			if(!assetNumber.trim().equalsIgnoreCase("")){
				hql=hql +" and pk.assetNumber like :ASSETNUMBER";
				map.put("ASSETNUMBER", assetNumber.trim()+"%");
			}
		}
		if(monthYear!= null){
			if(!monthYear.trim().equalsIgnoreCase("")){
				hql=hql +" and pk.month like :MONTH";
				map.put("MONTH", monthYear.trim()+"%");
			}
		}
		if(departmentID!= null){
			if(!departmentID.trim().equalsIgnoreCase("")){
				hql=hql +" and departmentID like :DEPARTMENTID";
				map.put("DEPARTMENTID", departmentID.trim()+"%");
			}
		}
		if(location!= null){
			if(!location.trim().equalsIgnoreCase("")){
				hql=hql +" and location like :LOCATION";
				map.put("LOCATION", location.trim()+"%");
			}
		}
		if(usingStatus!= null){
			if(!usingStatus.trim().equalsIgnoreCase("")){
				hql=hql +" and usingStatus like :USINGSTATUS";
				map.put("USINGSTATUS", usingStatus.trim()+"%");
			}
		}
		if(assetType!= null){
			if(!assetType.trim().equalsIgnoreCase("")){
				hql=hql +" and assetType like :ASSETTYPE";
				map.put("ASSETTYPE", assetType.trim()+"%");
			}
		}
		if(amortizationExpenseAccount!= null){
			if(!amortizationExpenseAccount.trim().equalsIgnoreCase("")){
				hql=hql +" and amortizationExpenseAccount like :ACCOUNT";
				map.put("ACCOUNT", amortizationExpenseAccount.trim()+"%");
			}
		}
		if(transactionNumber!= null){
			if(!transactionNumber.trim().equalsIgnoreCase("")){
				hql=hql +" and transactionNumber like :TRANSACTIONNUMBER";
				map.put("TRANSACTIONNUMBER", transactionNumber.trim()+"%");
			}
		}
		
		return PVFactory.getInstance().getVOList(query(hql, map,firstIndex,maxLength));
	}

	public int getAssetDepreciatesCount(final String assetNumber,final String monthYear,final String departmentID,final String location,
			final String usingStatus,final String assetType,final String amortizationExpenseAccount,final String transactionNumber)
			throws DBAccessException {
		// Count counterpart of findAssetDepreciates. Its filters must stay the same as that
		// method's so the total matches the paged rows.
		String hql="select count(*) from AssetDepreciate where 1=1";
		HashMap map=new HashMap();
		if(assetNumber != null){
			if(!assetNumber.trim().equalsIgnoreCase("")){
				hql=hql +" and pk.assetNumber like :ASSETNUMBER";
				map.put("ASSETNUMBER", assetNumber.trim()+"%");
			}
		}
		if(monthYear!= null){
			if(!monthYear.trim().equalsIgnoreCase("")){
				hql=hql +" and pk.month like :MONTH";
				map.put("MONTH", monthYear.trim()+"%");
			}
		}
		if(departmentID!= null){
			if(!departmentID.trim().equalsIgnoreCase("")){
				hql=hql +" and departmentID like :DEPARTMENTID";
				map.put("DEPARTMENTID", departmentID.trim()+"%");
			}
		}
		if(location!= null){
			if(!location.trim().equalsIgnoreCase("")){
				hql=hql +" and location like :LOCATION";
				map.put("LOCATION", location.trim()+"%");
			}
		}
		if(usingStatus!= null){
			if(!usingStatus.trim().equalsIgnoreCase("")){
				hql=hql +" and usingStatus like :USINGSTATUS";
				map.put("USINGSTATUS", usingStatus.trim()+"%");
			}
		}
		if(assetType!= null){
			if(!assetType.trim().equalsIgnoreCase("")){
				hql=hql +" and assetType like :ASSETTYPE";
				map.put("ASSETTYPE", assetType.trim()+"%");
			}
		}
		if(amortizationExpenseAccount!= null){
			if(!amortizationExpenseAccount.trim().equalsIgnoreCase("")){
				hql=hql +" and amortizationExpenseAccount like :ACCOUNT";
				map.put("ACCOUNT", amortizationExpenseAccount.trim()+"%");
			}
		}
		if(transactionNumber!= null){
			if(!transactionNumber.trim().equalsIgnoreCase("")){
				hql=hql +" and transactionNumber like :TRANSACTIONNUMBER";
				map.put("TRANSACTIONNUMBER", transactionNumber.trim()+"%");
			}
		}
	
		return getCount(hql,map);
	}

	public AssetReportSumResult getAssetDepreciatesSum(final String assetNumber, final String monthYear, final String departmentID,
			final String location, final String usingStatus, final String assetType, final String amortizationExpenseAccount, final String transactionNumber) throws DBAccessException {
		// Each alias names a column that getObjectByHqlTransformer maps onto AssetReportSumResult,
		// so renaming an alias changes which field receives the sum.
		String hql="select  sum(assetDep.acquisitionCost) as acquisitionCost" +
				" , sum(assetDep.initialDepreciateCost) as initialDepreciateCost" +
				" , sum(assetDep.currentMonthDepreciate) as currentMonthDepreciate" +
				" , sum(assetDep.netSalvage) as netSalvage" +
				" , sum(assetDep.depreciatedAccm) as depreciatedAccm " +
				" from AssetDepreciate as assetDep where 1=1";
		HashMap<String, String> map = new HashMap<String, String>();
		// The filters copy those of findAssetDepreciates, so the sums cover exactly the rows that
		// the search and count return.
		if(assetNumber != null){
			if(!assetNumber.trim().equalsIgnoreCase("")){
				hql=hql +" and pk.assetNumber like :ASSETNUMBER";
				map.put("ASSETNUMBER", assetNumber.trim()+"%");
			}
		}
		if(monthYear!= null){
			if(!monthYear.trim().equalsIgnoreCase("")){
				hql=hql +" and pk.month like :MONTH";
				map.put("MONTH", monthYear.trim()+"%");
			}
		}
		if(departmentID!= null){
			if(!departmentID.trim().equalsIgnoreCase("")){
				hql=hql +" and departmentID like :DEPARTMENTID";
				map.put("DEPARTMENTID", departmentID.trim()+"%");
			}
		}
		if(location!= null){
			if(!location.trim().equalsIgnoreCase("")){
				hql=hql +" and location like :LOCATION";
				map.put("LOCATION", location.trim()+"%");
			}
		}
		if(usingStatus!= null){
			if(!usingStatus.trim().equalsIgnoreCase("")){
				hql=hql +" and usingStatus like :USINGSTATUS";
				map.put("USINGSTATUS", usingStatus.trim()+"%");
			}
		}
		if(assetType!= null){
			if(!assetType.trim().equalsIgnoreCase("")){
				hql=hql +" and assetType like :ASSETTYPE";
				map.put("ASSETTYPE", assetType.trim()+"%");
			}
		}
		if(amortizationExpenseAccount!= null){
			if(!amortizationExpenseAccount.trim().equalsIgnoreCase("")){
				hql=hql +" and amortizationExpenseAccount like :ACCOUNT";
				map.put("ACCOUNT", amortizationExpenseAccount.trim()+"%");
			}
		}
		if(transactionNumber!= null){
			if(!transactionNumber.trim().equalsIgnoreCase("")){
				hql=hql +" and transactionNumber like :TRANSACTIONNUMBER";
				map.put("TRANSACTIONNUMBER", transactionNumber.trim()+"%");
			}
		}
		return (AssetReportSumResult)getObjectByHqlTransformer(hql, map, AssetReportSumResult.class);
	}

	/**
	 * Lists in-use, in-depreciation assets whose initial depreciable cost is fully covered by
	 * accumulated depreciation plus net salvage. Example: initial 5000, accumulated 4500 and
	 * salvage 500 match, but accumulated 4400 does not. The optional date range applies to the
	 * depreciation end date.
	 */
	public Collection<AssetAddOrDisposalsReport> findAssetDisposals(final String assetNumber, final String assetType, final String departmentID, final String location, final Date fDate, final Date tDate, final int firstIndex, final int maxLength)
	throws DBAccessException {
		String hql = "select asset.acquisitionDate as acquisitionDate,asset.depreciateStatus as depreciateStatus, "+
				" asset.assetNumber as assetNumber,asset.assetType as assetType,asset.description as description," +
				" asset.location as location,asset.departmentID as departmentID,asset.acquisitionCost as acquisitionCost," +
				" asset.depreciateStartDate as depreciateStartDate,asset.depreciateEndDate as depreciateEndDate , asset.quantity as quantity" +
				",asset.initialDepreciateCost as initialDepreciateCost,asset.netSalvage as netSalvage, asset.depreciatedAccm as accmDepreciateCost" +
				" from Asset as asset   where asset.initialDepreciateCost = asset.depreciatedAccm+asset.netSalvage and asset.acquisitionCost > 0 ";
		hql+=" and asset.usingStatus ='IN_USE' and asset.depreciateStatus = 'IN_DEPRECIATE'";
				
		HashMap map = new HashMap();
		if(assetNumber != null){
			if(!assetNumber.trim().equalsIgnoreCase("")){
				hql=hql +" and asset.assetNumber like :ASSETNUMBER";
				map.put("ASSETNUMBER", assetNumber.trim()+"%");
			}
		}
		if(assetType!= null){
			if(!assetType.trim().equalsIgnoreCase("")){
				hql=hql +" and asset.assetType like :ASSETTYPE";
				map.put("ASSETTYPE", assetType.trim()+"%");
			}
		}
		if(departmentID!= null){
			if(!departmentID.trim().equalsIgnoreCase("")){
				hql=hql +" and asset.departmentID like :DEPARTMENTID";
				map.put("DEPARTMENTID", departmentID.trim()+"%");
			}
		}
		if(location!= null){
			if(!location.trim().equalsIgnoreCase("")){
				hql=hql +" and asset.location like :LOCATION";
				map.put("LOCATION", location.trim()+"%");
			}
		}
		// fDate and tDate each bound the depreciation end date inclusively, and either may be null
		// to leave that side of the range open.
		if(fDate!=null){
			hql=hql +" and asset.depreciateEndDate >= :FDATE";
			map.put("FDATE",fDate);
		}
		if(tDate!=null){
			hql=hql +" and asset.depreciateEndDate <= :TDATE";
			map.put("TDATE",tDate);
		}
		// The select aliases are mapped onto AssetAddOrDisposalsReport; depreciatedAccm is exposed
		// as accmDepreciateCost.
		return findByHqlTransformer(hql, map, AssetAddOrDisposalsReport.class,firstIndex, maxLength);
	}
	
	public int getAssetDisposalsCount(final String assetNumber, final String assetType, final String departmentID, final String location, final Date fDate, final Date tDate) throws DBAccessException {
		// Count counterpart of findAssetDisposals, repeating the same fixed conditions and
		// optional filters.
		String hql = "select count(*) from Asset as asset where asset.initialDepreciateCost = asset.depreciatedAccm+asset.netSalvage and asset.acquisitionCost >0 ";
		hql+=" and asset.usingStatus ='IN_USE' and asset.depreciateStatus = 'IN_DEPRECIATE'";
		HashMap map = new HashMap();
		if(assetNumber != null){
			if(!assetNumber.trim().equalsIgnoreCase("")){
				hql=hql +" and asset.assetNumber like :ASSETNUMBER";
				map.put("ASSETNUMBER", assetNumber.trim()+"%");
			}
		}
		if(assetType!= null){
			if(!assetType.trim().equalsIgnoreCase("")){
				hql=hql +" and asset.assetType like :ASSETTYPE";
				map.put("ASSETTYPE", assetType.trim()+"%");
			}
		}
		if(departmentID!= null){
			if(!departmentID.trim().equalsIgnoreCase("")){
				hql=hql +" and asset.departmentID like :DEPARTMENTID";
				map.put("DEPARTMENTID", departmentID.trim()+"%");
			}
		}
		if(location!= null){
			if(!location.trim().equalsIgnoreCase("")){
				hql=hql +" and asset.location like :LOCATION";
				map.put("LOCATION", location.trim()+"%");
			}
		}
		if(fDate!=null){
			hql=hql +" and asset.depreciateEndDate >= :FDATE";
			map.put("FDATE",fDate);
		}
		if(tDate!=null){
			hql=hql +" and asset.depreciateEndDate <= :TDATE";
			map.put("TDATE",tDate);
		}
		return getCount(hql,map);
	}
	
	public AssetReportSumResult getAssetDisposalsSum(final String assetNumber, final String assetType, final String departmentID, final String location, final Date fDate, final Date tDate) throws DBAccessException {
		// Sums the same set of assets as findAssetDisposals. Quantity is summed under the alias
		// qty for AssetReportSumResult.
		String hql="select sum(asset.initialDepreciateCost) as initialDepreciateCost , sum(asset.netSalvage) as netSalvage , sum(asset.depreciatedAccm) as depreciatedAccm" +
				", sum(asset.acquisitionCost) as acquisitionCost , sum(asset.quantity) as qty  from Asset as asset where asset.initialDepreciateCost = asset.depreciatedAccm+asset.netSalvage and asset.acquisitionCost>0  ";
		hql+=" and asset.usingStatus ='IN_USE' and asset.depreciateStatus = 'IN_DEPRECIATE'";		
		
		HashMap map = new HashMap();
		if(assetNumber != null){
			if(!assetNumber.trim().equalsIgnoreCase("")){
				hql=hql +" and asset.assetNumber like :ASSETNUMBER";
				map.put("ASSETNUMBER", assetNumber.trim()+"%");
			}
		}
		if(assetType!= null){
			if(!assetType.trim().equalsIgnoreCase("")){
				hql=hql +" and asset.assetType like :ASSETTYPE";
				map.put("ASSETTYPE", assetType.trim()+"%");
			}
		}
		if(departmentID!= null){
			if(!departmentID.trim().equalsIgnoreCase("")){
				hql=hql +" and asset.departmentID like :DEPARTMENTID";
				map.put("DEPARTMENTID", departmentID.trim()+"%");
			}
		}
		if(location!= null){
			if(!location.trim().equalsIgnoreCase("")){
				hql=hql +" and asset.location like :LOCATION";
				map.put("LOCATION", location.trim()+"%");
			}
		}
		if(fDate!=null){
			hql=hql +" and asset.depreciateEndDate >= :FDATE";
			map.put("FDATE",fDate);
		}
		if(tDate!=null){
			hql=hql +" and asset.depreciateEndDate <= :TDATE";
			map.put("TDATE",tDate);
		}
		return (AssetReportSumResult)getObjectByHqlTransformer(hql, map,AssetReportSumResult.class);
	}

	/**
	 * Lists assets in depreciation whose acquisition date lies in the optional, inclusive fDate to
	 * tDate range, together with their net book value.
	 */
	public Collection<AssetAddOrDisposalsReport> findAssetAdditions(final String assetNumber, final String assetType, final String departmentID, final String location, final Date fDate, final Date tDate, final int firstIndex, final int maxLength)
	throws DBAccessException {
		// netBookValue is initial depreciable cost less accumulated depreciation: 8000 initial and
		// 3000 accumulated give 5000.
		String hql = "select asset.acquisitionDate as acquisitionDate,asset.netSalvage as netSalvage, " +
				" asset.depreciateStatus as depreciateStatus, asset.assetNumber as assetNumber," +
				" asset.assetType as assetType,asset.description as description,asset.location as location," +
				" asset.departmentID as departmentID,asset.acquisitionCost as acquisitionCost," +
				" asset.initialDepreciateCost as initialDepreciateCost,asset.depreciateStartDate as depreciateStartDate," +
				" asset.depreciateEndDate as depreciateEndDate,asset.quantity as quantity, asset.depreciatedAccm as accmDepreciateCost, " +
				" (asset.initialDepreciateCost-asset.depreciatedAccm) as netBookValue " +
				" from Asset as asset where asset.depreciateStatus= 'IN_DEPRECIATE' ";
		HashMap map = new HashMap();
		if(assetNumber != null){
			if(!assetNumber.trim().equalsIgnoreCase("")){
				hql=hql +" and asset.assetNumber like :ASSETNUMBER";
				map.put("ASSETNUMBER", assetNumber.trim()+"%");
			}
		}
		if(assetType!= null){
			if(!assetType.trim().equalsIgnoreCase("")){
				hql=hql +" and asset.assetType like :ASSETTYPE";
				map.put("ASSETTYPE", assetType.trim()+"%");
			}
		}
		if(departmentID!= null){
			if(!departmentID.trim().equalsIgnoreCase("")){
				hql=hql +" and asset.departmentID like :DEPARTMENTID";
				map.put("DEPARTMENTID", departmentID.trim()+"%");
			}
		}
		if(location!= null){
			if(!location.trim().equalsIgnoreCase("")){
				hql=hql +" and asset.location like :LOCATION";
				map.put("LOCATION", location.trim()+"%");
			}
		}
		// The additions report filters on acquisition date, while the disposals report filters on
		// depreciation end date.
		if(fDate!=null){
			hql=hql +" and asset.acquisitionDate >= :FDATE";
			map.put("FDATE",fDate);
		}
		if(tDate!=null){
			hql=hql +" and asset.acquisitionDate <= :TDATE";
			map.put("TDATE",tDate);
		}
		return findByHqlTransformer(hql, map, AssetAddOrDisposalsReport.class,firstIndex, maxLength);
	}
	
	public int getAssetAdditionsCount(final String assetNumber, final String assetType, final String departmentID, final String location, final Date fDate, final Date tDate) throws DBAccessException {
		// Count counterpart of findAssetAdditions, with the same status condition and optional
		// filters.
		String hql="select count(*) from Asset as asset where asset.depreciateStatus= 'IN_DEPRECIATE' ";
		HashMap map = new HashMap();
		if(assetNumber != null){
			if(!assetNumber.trim().equalsIgnoreCase("")){
				hql=hql +" and asset.assetNumber like :ASSETNUMBER";
				map.put("ASSETNUMBER", assetNumber.trim()+"%");
			}
		}
		if(assetType!= null){
			if(!assetType.trim().equalsIgnoreCase("")){
				hql=hql +" and asset.assetType like :ASSETTYPE";
				map.put("ASSETTYPE", assetType.trim()+"%");
			}
		}
		if(departmentID!= null){
			if(!departmentID.trim().equalsIgnoreCase("")){
				hql=hql +" and asset.departmentID like :DEPARTMENTID";
				map.put("DEPARTMENTID", departmentID.trim()+"%");
			}
		}
		if(location!= null){
			if(!location.trim().equalsIgnoreCase("")){
				hql=hql +" and asset.location like :LOCATION";
				map.put("LOCATION", location.trim()+"%");
			}
		}
		if(fDate!=null){
			hql=hql +" and asset.acquisitionDate >= :FDATE";
			map.put("FDATE",fDate);
		}
		if(tDate!=null){
			hql=hql +" and asset.acquisitionDate <= :TDATE";
			map.put("TDATE",tDate);
		}
		return getCount(hql,map);
	}
	
	public AssetReportSumResult getAssetAdditionsSum(final String assetNumber, final String assetType, final String departmentID, final String location, final Date fDate, final Date tDate) throws DBAccessException {
		// Sums the assets that findAssetAdditions lists, with quantity again summed under the
		// alias qty.
		String hql="select  sum(asset.initialDepreciateCost) as initialDepreciateCost , sum(asset.netSalvage) as netSalvage " +
				", sum(asset.depreciatedAccm) as depreciatedAccm, sum(asset.acquisitionCost) as acquisitionCost , sum(asset.quantity) as qty  from Asset as asset where asset.depreciateStatus= 'IN_DEPRECIATE' ";
		HashMap<String,Object> map = new HashMap<String,Object>();
		if(assetNumber != null){
			if(!assetNumber.trim().equalsIgnoreCase("")){
				hql=hql +" and asset.assetNumber like :ASSETNUMBER";
				map.put("ASSETNUMBER", assetNumber.trim()+"%");
			}
		}
		if(assetType!= null){
			if(!assetType.trim().equalsIgnoreCase("")){
				hql=hql +" and asset.assetType like :ASSETTYPE";
				map.put("ASSETTYPE", assetType.trim()+"%");
			}
		}
		if(departmentID!= null){
			if(!departmentID.trim().equalsIgnoreCase("")){
				hql=hql +" and asset.departmentID like :DEPARTMENTID";
				map.put("DEPARTMENTID", departmentID.trim()+"%");
			}
		}
		if(location!= null){
			if(!location.trim().equalsIgnoreCase("")){
				hql=hql +" and asset.location like :LOCATION";
				map.put("LOCATION", location.trim()+"%");
			}
		}
		if(fDate!=null){
			hql=hql +" and asset.acquisitionDate >= :FDATE";
			map.put("FDATE",fDate);
		}
		if(tDate!=null){
			hql=hql +" and asset.acquisitionDate <= :TDATE";
			map.put("TDATE",tDate);
		}
		return (AssetReportSumResult)getObjectByHqlTransformer(hql, map,AssetReportSumResult.class);
	}

	/**
	 * Builds one report row per asset for a fiscal year. Each row holds the year's monthly
	 * depreciation map, the year's depreciation total, the accumulated depreciation split into the
	 * part before this year and the running total, and the undepreciated balance.
	 */
	public List<AssetDepreciateDetailReport> findAssetDepreciateDetails(final String fiscalYear,final String assetNumber,final String assetType,final String departmentID,final String location,
			final String amortizationExpenseAccount,final String status) throws DBAccessException {
		
		FiscalYearSettingsVO fiscalYearVO = new AccountFiscalYearSettingsDao(
				this.getBB2Account()).findFiscalYearSettingsByPk(fiscalYear);
		// An unknown fiscal year returns null rather than an empty list.
		if(fiscalYearVO==null) return null; 
		
		StringBuffer hqlSB = new StringBuffer("select asset.assetNumber as assetNumber, asset.assetType as assetType, asset.description as description");
		hqlSB.append(", asset.acquisitionCost as acquisitionCost,asset.initialDepreciateCost as initialDepreciateCost, asset.netSalvage as netSalvage");
		hqlSB.append(",asset.departmentID as departmentID,asset.usingLife as usingLife, asset.quantity as quantity");
		hqlSB.append(",asset.monthDepreciationRate as monthDepreciationRate , asset.netSalvage as netSalvage");
		// estimateDepreciate is acquisition cost less net salvage: cost 10000 and salvage 1000
		// give 9000.
		hqlSB.append(",(asset.acquisitionCost-asset.netSalvage) as estimateDepreciate");
		hqlSB.append(",asset.depreciatedAccm as depreciatedAccm");
		hqlSB.append(",  asset.datePaid as datePaid, asset.depreciateStartDate as depreciateStartDate, asset.depreciateEndDate as depreciateEndDate, asset.status as status");
		// The left join to expense accounts can return an asset once per account, and the loop
		// below removes those repeats.
		hqlSB.append("  from Asset asset left join asset.amortizationExpenseAccounts aea where 1=1 ");
		HashMap map = new HashMap();
		
		if(assetNumber != null){
			if(!assetNumber.trim().equalsIgnoreCase("")){
				hqlSB.append(" and asset.assetNumber like :ASSETNUMBER");
				map.put("ASSETNUMBER", assetNumber.trim()+"%");
			}
		}
		if(assetType!= null){
			if(!assetType.trim().equalsIgnoreCase("")){
				hqlSB.append(" and asset.assetType like :ASSETTYPE");
				map.put("ASSETTYPE", assetType.trim()+"%");
			}
		}
		if(departmentID!= null){
			if(!departmentID.trim().equalsIgnoreCase("")){
				hqlSB.append(" and asset.departmentID like :DEPARTMENTID");
				map.put("DEPARTMENTID", departmentID.trim()+"%");
			}
		}
		if(location!= null){
			if(!location.trim().equalsIgnoreCase("")){
				hqlSB.append(" and asset.location like :LOCATION");
				map.put("LOCATION", location.trim()+"%");
			}
		}
		if(amortizationExpenseAccount!= null){
			if(!amortizationExpenseAccount.trim().equalsIgnoreCase("")){
				// The expense account here must match exactly, unlike the prefix match in the
				// other finders.
				hqlSB.append(" and aea.account = :AMOREXPENSEACC");
				map.put("AMOREXPENSEACC", amortizationExpenseAccount.trim());
			}
		}
		// Unlike the asset finders, only isNotAllString guards this status filter.
		if(BB2Util.isNotAllString(status))
		{
			hqlSB.append(" and asset.status = :STATUS");
			map.put("STATUS", status);
		}
		List result = findByHqlTransformer(hqlSB.toString(), map, AssetDepreciateDetailReport.class);
		// monthSet holds the fiscal year's months from its start and end dates. It limits both the
		// per-month map and the current-year total.
		Set<String> monthSet = new AccountGLDao(this.getBB2Account()).getYearMonths(fiscalYearVO.getStartDate(), fiscalYearVO.getEndDate());
		
		//To eliminate duplication
		HashMap<String, AssetDepreciateDetailReport> itemMap = new HashMap<String, AssetDepreciateDetailReport>();
		// The first row for each asset number is kept and filled in. Any later row for the same
		// number is removed from result through the iterator, so the returned list has one row per
		// asset.
		for(Iterator iter = result.iterator();iter.hasNext();) {
			AssetDepreciateDetailReport item = (AssetDepreciateDetailReport) iter.next();
			if (itemMap.get(item.getAssetNumber()) == null){
				itemMap.put(item.getAssetNumber(), item);
				
				if (monthSet != null && !monthSet.isEmpty())
				{
					// Fetches month and monthly depreciation for this asset, limited to the
					// fiscal-year months; this runs once per distinct asset.
					StringBuffer subHqlSB = new StringBuffer("select asset_depr.pk.month, asset_depr.currentMonthDepreciate from AssetDepreciate asset_depr where asset_depr.pk.assetNumber = :ID ");
					subHqlSB.append(" and asset_depr.pk.month in (:MONTHARRAY) ");
					
					HashMap subMap = new HashMap();
					subMap.put("ID", item.getAssetNumber());
					subMap.put("MONTHARRAY", monthSet.toArray());
					List temp = queryWithOutOrderBy(subHqlSB.toString(), subMap);
					
					if(temp!=null && temp.size()>0) {
						// The TreeMap orders the months by their string value. The map is set only
						// when rows exist, so an asset without rows this year keeps whatever
						// depreciation map the transformer gave it.
						Map<String,BigDecimal> tempMap = new TreeMap<String,BigDecimal>();
						
						for(Iterator iter1 = temp.iterator();iter1.hasNext();) {
							Object[] itemArray = (Object[])iter1.next();
							String monthName = (String)itemArray[0];
							BigDecimal total = (BigDecimal)itemArray[1];
							tempMap.put(monthName, total );
						}
						item.setDepreciate(tempMap);
					}
					
				}
				
				// The balance starts from the initial depreciable cost. When that is null or zero,
				// it falls back to the acquisition cost.
				BigDecimal undepreciatedBalance = BigDecimal.ZERO;
				if(item.getInitialDepreciateCost()!=null && item.getInitialDepreciateCost().compareTo(BigDecimal.ZERO)!=0)
					undepreciatedBalance = item.getInitialDepreciateCost();
				else
					undepreciatedBalance = item.getAcquisitionCost();
				
				
				// When monthSet is null, getDepreciatedAccm applies no month filter and the total
				// covers every month of the asset.
				BigDecimal currYearDepreciationTotal = getDepreciatedAccm(item.getAssetNumber(),monthSet);
				currYearDepreciationTotal = currYearDepreciationTotal == null?BigDecimal.ZERO:currYearDepreciationTotal;
				BigDecimal allDepreciationAccm = item.getDepreciatedAccm();
				allDepreciationAccm = allDepreciationAccm == null?BigDecimal.ZERO:allDepreciationAccm;
				// Depreciation before this year is the running accumulated total less this year's
				// total: 3000 accumulated and 1200 this year give 1800.
				item.setLastYearDepreciationAccm(allDepreciationAccm.subtract(currYearDepreciationTotal));
				// The current-year accumulated figure is the asset's full accumulated
				// depreciation, not only this year's part.
				item.setCurrentYearDepreciationAccm(allDepreciationAccm);
				
				item.setCurrentYearDepreciateTotal(currYearDepreciationTotal);
				
				// Undepreciated balance is the starting base less all accumulated depreciation:
				// base 10000 less 3000 gives 7000.
				undepreciatedBalance= undepreciatedBalance.subtract(allDepreciationAccm);
				item.setUndepreciatedBalance(undepreciatedBalance);
			}
			else{
				iter.remove();
			}
		}
		
		return result;
	}

	/**
	 * Sums currentMonthDepreciate for one asset. A null month set sums every month, and no
	 * matching rows return zero instead of null.
	 */
	public BigDecimal getDepreciatedAccm(final String assetNumber,final Set<String> months)throws DBAccessException {
		String hql = " select sum(currentMonthDepreciate) from AssetDepreciate where 1=1 ";
		HashMap map = new HashMap();
		// The asset number is trimmed, so a null asset number throws NullPointerException.
		map.put("ASSETNUMBER",assetNumber.trim());
		hql = hql + " and pk.assetNumber = :ASSETNUMBER";
		if(months!=null) {
			// The set is bound as an array for the in-list parameter.
			hql = hql + " and pk.month in ( :MONTHS)";
			map.put("MONTHS",months.toArray());
		}
		Object depreciate =  queryObject(hql, map);
		return depreciate == null?BigDecimal.ZERO:(BigDecimal)depreciate;
	}
	

	//Asset Usage
	public List<AssetUsageVO> addAssetUsage(final AssetUsageVO vo) throws DBAccessException {
		// Inserts under the usage key, then returns every usage row of the same asset, so the
		// caller receives the refreshed list.
		AssetUsage po = (AssetUsage)PVFactory.getInstance().getPO(vo);
		add(po, po.getPk());
		return getAssetUsageById(po.getPk().getAssetNumber());
	}

	public void deleteAssetUsage(final AssetUsagePK pk) throws DBAccessException {
		// Deletes by class and key through deletePO, without converting a VO first.
		deletePO(AssetUsage.class, pk);
	}

	public void updateAssetUsage(final AssetUsageVO vo) throws DBAccessException {
		AssetUsage po = (AssetUsage)PVFactory.getInstance().getPO(vo);
		update(po);
	}

	public AssetUsageVO getAssetUsagebyPk(final AssetUsagePK pk) throws DBAccessException {
		return (AssetUsageVO) findByPk(AssetUsage.class, pk);
	}

	public List<AssetUsageVO> getAssetUsageById(final String assetNumber) throws DBAccessException {
		// Returns all usage rows of the asset, converted to VOs, with no paging and no ordering
		// clause.
		String hql = "from AssetUsage where pk.assetNumber =:ASSETNUMBER";
		HashMap map = new HashMap();
		map.put("ASSETNUMBER", assetNumber);
		List poList = query(hql, map);
		return (List<AssetUsageVO>)PVFactory.getInstance().getVOList(poList);
	}
	
	//AssetType
	public void addAssetType(final AssetTypeVO vo) throws DBAccessException {
		AssetType po = (AssetType)PVFactory.getInstance().getPO(vo);
		// Asset types are added under their id.
		add(po, po.getId());
	}
	public void deleteAssetType(final String id) throws DBAccessException {
		// Loads the persistent type by id first, then deletes that loaded object.
		AssetType po = (AssetType)findPoByPk(AssetType.class, id);
		delete(po);
	}
	public void updateAssetType(final AssetTypeVO vo) throws DBAccessException {
		AssetType po = (AssetType)PVFactory.getInstance().getPO(vo);
		update(po);
	}
	public AssetTypeVO getAssetType(final String id) throws DBAccessException {
		return (AssetTypeVO)findByPk(AssetType.class, id);
	}
	public boolean isAssetTypeExist(final String id) throws DBAccessException {
		// Checks existence by entity class and id rather than through an HQL count.
		return isExist(AssetType.class, id);
	}
	public int getAllAssetTypesCount() throws DBAccessException {
		return getObjectCount("AssetType");
	}
	public List<AssetTypeVO> findAllAssetTypes(final int firstIndex, final int length) throws DBAccessException {
		// Pages through all asset types with no order-by clause; getAllAssetTypesCount gives the
		// total.
		return PVFactory.getInstance().getVOList(query("from AssetType",firstIndex,length));
	}
}
