/*
 * Reads and writes the chart of accounts, its mappings to sub-company accounts and its report
 * categories, through the Hibernate helpers inherited from BaseDao, with PVFactory converting
 * between persistent objects and value objects. Most queries follow one pattern: a base HQL
 * string, a HashMap of named parameters, and extra clauses appended only for non-blank filters,
 * with the order by added last and paging passed as firstIndex and maxLength. A company unit id
 * that is blank or "0" means no unit restriction; any other value swaps in a join on
 * CompanyUnitAccount. List queries come in pairs, a finder and a count built on the same filters,
 * so callers can page through results. Renumbering an account and importing tax categories run
 * several native SQL statements in a fixed order.
 */
package bb.access.dao;

import bb.access.po.AccountingSettings;
import bb.access.po.AccountsChart;
import bb.access.po.AccountsChartCategory;
import bb.access.po.AccountsChartMapping;
import bb.access.po.PVFactory;
import bb.common.AccountsChartCategoryListResult;
import bb.common.AccountsChartCategoryVO;
import bb.common.AccountsChartMappingPK;
import bb.common.AccountsChartMappingVO;
import bb.common.AccountsChartVO;
import bb.common.BB2Util;
import bb.common.Constant;
import bb.common.DBAccessException;
import bb.common.ProfitAndLossAccountsResult;
import bb.common2.BB2Account;

import java.math.BigDecimal;
import java.sql.Date;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.hibernate.HibernateException;
import org.hibernate.Session;

/**
 * Each instance is bound to one BB2Account, handed to the base class; getBB2Account() later
 * supplies the user name, the language and the account for the other DAOs created here.
 */
public class AccountChartDao extends BaseDao {
	public AccountChartDao(BB2Account account) {
		super(account);
	}

	/**
	 * Converts the VO to a persistent object and stores it with its account number as the id. The
	 * stored object that add returns is converted back, so the caller gets that object rather than
	 * its own input.
	 */
	public AccountsChartVO addAccountsChart(AccountsChartVO vo)
			throws DBAccessException {
		AccountsChart po = (AccountsChart) PVFactory.getInstance().getPO(vo);
		AccountsChart po1 = (AccountsChart) add(po, po.getAccountNumber());
		return (AccountsChartVO) PVFactory.getInstance().getVO(po1);
	}

	/**
	 * The VO is converted first because delete works on persistent objects.
	 */
	public void deleteAccountChart(AccountsChartVO vo)
			throws DBAccessException {
		AccountsChart po = (AccountsChart) PVFactory.getInstance().getPO(vo);
		delete(po);
	}

	/**
	 * Bulk HQL delete of every chart row with no filter; language descriptions and unit links are
	 * not touched by this statement.
	 */
	public void deletedAllAccountsChart() throws DBAccessException {
		String hql = "delete from AccountsChart";
		delete(hql);
	}

	/**
	 * delete AccountsChart by account number
	 * @param accountNumber
	 * @throws DBAccessException
	 */
	public void deleteChartAccountByAccountNumber(String accountNumber)throws DBAccessException
	{
		// Exact, untrimmed match on the number. MultiLanguageAccountsChart rows for the same
		// number are removed by deleteMultiLanguageDecriptionByAccountNumber, not here.
		String hql = "delete from AccountsChart where accountNumber = :ACCOUNT_NUMBER ";
		HashMap map = new HashMap();
		map.put("ACCOUNT_NUMBER", accountNumber);
		delete(hql, map);
	}

	/**
	 * delete multi language ga account by account number
	 * @param accountNumber
	 * @throws DBAccessException
	 */
	public void deleteMultiLanguageDecriptionByAccountNumber(String accountNumber)throws DBAccessException
	{
		// Matches only the account part of the composite key, so the rows for every language of
		// that account are removed.
		String hql = "delete from MultiLanguageAccountsChart as ml where ml.pk.accountNumber =:ACCOUNT_NUMBER";
		HashMap map = new HashMap();
		map.put("ACCOUNT_NUMBER", accountNumber);
		delete(hql, map);
	}

	/**
	 * Same VO-to-PO conversion as the add path; updateAccountsChartPo takes an already persistent
	 * object instead.
	 */
	public void updateAccountsChart(AccountsChartVO vo)
			throws DBAccessException {
		AccountsChart po = (AccountsChart) PVFactory.getInstance().getPO(vo);
		update(po);
	}

	/**
	 * Renumbers an account in every place this method updates: the ga and ga2 columns of ga,
	 * language descriptions, accounting settings, tax accounts, four currency columns and company
	 * unit links. Both numbers are trimmed for the SQL binds. The settings comparison, however,
	 * uses oldAccountNumber as passed and stores newAccountNumber as passed, so with "100 " as the
	 * old value the settings match only fields holding "100 " itself. A null argument fails at
	 * trim before any statement runs.
	 */
	public void updateAccountNumber(String oldAccountNumber,
			String newAccountNumber) throws DBAccessException {
		// The ga column of the ga table is renumbered first, then the next statement replaces the
		// old number wherever it sits in the ga2 column of the same table.
		String sql = " update ga set ga = :NEWACCOUNTNUMBER where ga = :OLDACCOUNTNUMBER ";
		HashMap map = new HashMap();
		map.put("NEWACCOUNTNUMBER", newAccountNumber.trim());
		map.put("OLDACCOUNTNUMBER", oldAccountNumber.trim());

		updateBySql(sql, map);

		sql = " update ga set ga2 = :NEWACCOUNTNUMBER where ga2 = :OLDACCOUNTNUMBER ";
		updateBySql(sql, map);

		sql = " update multi_language_ga set ga = :NEWACCOUNTNUMBER where ga = :OLDACCOUNTNUMBER";
		updateBySql(sql, map);
		
		// update account numbers referenced by the accounting settings
		CompanySettingsDao dao = new CompanySettingsDao(this.getBB2Account());
		AccountingSettings accSet = new CompanySettingsDao(
				this.getBB2Account()).getAccountingSettingsPo();

		// Each settings field is compared on its own. One old number held in several fields is
		// replaced in all of them, fields holding other numbers are left as they are, and the
		// object is written back once after all comparisons.
		if (oldAccountNumber.equals(accSet.getCurrentRetainedEarning()))
		{
			accSet.setCurrentRetainedEarning(newAccountNumber);
		}
		if (oldAccountNumber.equals(accSet.getGaProfitForCurrentYear()))
		{
			accSet.setGaProfitForCurrentYear(newAccountNumber);
		}
		if (oldAccountNumber.equals(accSet.getWoDebitAccount()))
		{
			accSet.setWoDebitAccount(newAccountNumber);
		}
		if (oldAccountNumber.equals(accSet.getGaWip()))
		{
			accSet.setGaWip(newAccountNumber);
		}
		if (oldAccountNumber.equals(accSet.getPoDebitAccount()))
		{
			accSet.setPoDebitAccount(newAccountNumber);
		}
		if (oldAccountNumber.equals(accSet.getPurchaseOrderPrepay()))
		{
			accSet.setPurchaseOrderPrepay(newAccountNumber);
		}
		if (oldAccountNumber.equals(accSet.getGaInboundFreight()))
		{
			accSet.setGaInboundFreight(newAccountNumber);
		}
		if (oldAccountNumber.equals(accSet.getMpoDebitAccount()))
		{
			accSet.setMpoDebitAccount(newAccountNumber);
		}
		
		if (oldAccountNumber.equals(accSet.getSoCreditAccount()))
		{
			accSet.setSoCreditAccount(newAccountNumber);
		}
		if (oldAccountNumber.equals(accSet.getSalesOrderPrepay()))
		{
			accSet.setSalesOrderPrepay(newAccountNumber);
		}
		if (oldAccountNumber.equals(accSet.getGaOutboundFreight()))
		{
			accSet.setGaOutboundFreight(newAccountNumber);
		}
		
		if (oldAccountNumber.equals(accSet.getGaCogs()))
		{
			accSet.setGaCogs(newAccountNumber);
		}
		if (oldAccountNumber.equals(accSet.getGaScrap()))
		{
			accSet.setGaScrap(newAccountNumber);
		}
		if (oldAccountNumber.equals(accSet.getGaCogsContra()))
		{
			accSet.setGaCogsContra(newAccountNumber);
		}
		
		if (oldAccountNumber.equals(accSet.getGaWoic()))
		{
			accSet.setGaWoic(newAccountNumber);
		}
		if (oldAccountNumber.equals(accSet.getAssetDeprCreditAccount()))
		{
			accSet.setAssetDeprCreditAccount(newAccountNumber);
		}
		if (oldAccountNumber.equals(accSet.getGaEmployeeLabor()))
		{
			accSet.setGaEmployeeLabor(newAccountNumber);
		}
		if (oldAccountNumber.equals(accSet.getGaBusinessIncome()))
		{
			accSet.setGaBusinessIncome(newAccountNumber);
		}
		if (oldAccountNumber.equals(accSet.getArWireFeeAccount()))
		{
			accSet.setArWireFeeAccount(newAccountNumber);
		}
		if (oldAccountNumber.equals(accSet.getGaExchangeGainsAndLoss()))
		{
			accSet.setGaExchangeGainsAndLoss(newAccountNumber);
		}
		if (oldAccountNumber.equals(accSet.getGaChecking()))
		{
			accSet.setGaChecking(newAccountNumber);
		}
		// The changed settings object is saved with a single update after every field has been
		// checked.
		dao.updateAccountingSettings(accSet);

		// update account numbers referenced by tax accounts, currencies and company units
		sql = "update tax_acc set ga = :NEWACCOUNTNUMBER where ga = :OLDACCOUNTNUMBER";
		updateBySql(sql, map);
		// ga_ap, ga_ar, ga_app and ga_arp are updated by separate statements that reuse the same
		// two binds, so an old number stored in more than one column is replaced in each.
		sql = "update currency set ga_ap = :NEWACCOUNTNUMBER where ga_ap = :OLDACCOUNTNUMBER";
		updateBySql(sql, map);
		sql = "update currency set ga_ar = :NEWACCOUNTNUMBER where ga_ar = :OLDACCOUNTNUMBER";
		updateBySql(sql, map);
		sql = "update currency set ga_app = :NEWACCOUNTNUMBER where ga_app = :OLDACCOUNTNUMBER";
		updateBySql(sql, map);
		sql = "update currency set ga_arp = :NEWACCOUNTNUMBER where ga_arp = :OLDACCOUNTNUMBER";
		updateBySql(sql, map);
		// LDATE and LUSER are put into the shared map only now, so they are bound only for the
		// co_unit_ga statement. That statement stamps the changed rows with today's date as a
		// java.sql.Date and the upper-cased user name.
		java.util.Date date = new java.util.Date();
		Date completeDate = new Date(date.getTime());
        String userName = this.getBB2Account().getUserName().toUpperCase();
		map.put("LDATE", completeDate);
		map.put("LUSER", userName);
		sql = " update co_unit_ga set ga = :NEWACCOUNTNUMBER ,LDATE = :LDATE,LUSER = :LUSER where ga = :OLDACCOUNTNUMBER";
		updateBySql(sql, map);
	}

	/**
	 * Updates a persistent object as given, with no VO conversion.
	 */
	public void updateAccountsChartPo(AccountsChart po)
			throws DBAccessException {
		update(po);
	}

	/**
	 * Counts active accounts whose number starts with the argument: "10" becomes the pattern
	 * "10%", which matches "10", "100" and "1099". Paired with findAccountsChartsById for paging.
	 */
	public int getAccountsChartsByIdCount(String accountNumber)
			throws DBAccessException {
		String hql = "select count(*) from AccountsChart tt where tt.active ='1' and tt.accountNumber like :ACC_NUMBER ";

		HashMap map = new HashMap();
		map.put("ACC_NUMBER", accountNumber + "%");
		return getCount(hql, map);
	}

	/**
	 * Same filter as getAccountsChartsByIdCount, sorted by number. query returns the persistent
	 * objects for one page and getVOList turns them into VOs.
	 */
	public List findAccountsChartsById(String accountNumber, int firstIndex,
			int maxLength) throws DBAccessException {
		String hql = "from AccountsChart tt where tt.active ='1' and tt.accountNumber like :ACC_NUMBER order by tt.accountNumber asc ";
		HashMap map = new HashMap();
		map.put("ACC_NUMBER", accountNumber + "%");
		return PVFactory.getInstance().getVOList(
				query(hql, map, firstIndex, maxLength));

	}
	
	/**
	 * @return Collection<AccountsChartVO>
	 */
	public Collection<AccountsChartVO> findAccountsChartsList (String accountNumber,
			String language, String accountType,String categoryReportType,Map map, int firstIndex, int maxLength)
			throws DBAccessException {
		// accountType must not be null, because the check below trims it. categoryReportType may
		// be null, since equalsIgnoreCase then just returns false.
		Collection<AccountsChartVO> rs = new ArrayList<AccountsChartVO>();
		// A balance-sheet request with a blank type is widened to every balance-sheet type through
		// an IN list. Other requests filter on the type as a prefix. The map of extra filters is
		// passed on both paths, so its description filter is applied in either case.
		if ("BS".equalsIgnoreCase(categoryReportType) && "".equals(accountType.trim()))
		{
			String[] accountTypes = Constant.ChartOfAccountType.getAllBSValues();
			return findAccountsChartsByCompanyUnit(accountNumber, language,
				accountType, null,null, accountTypes, map, firstIndex, maxLength);
		}
		else
		{
			return findAccountsChartsByCompanyUnit(accountNumber, language,
					accountType, null, null,map, firstIndex, maxLength);
		}
	}
	
	/**
	 * Count twin of the Map-taking findAccountsChartsList. In the balance-sheet case with a blank
	 * type it runs one count per balance-sheet type value and adds them up, each value used as a
	 * prefix through the LIKE on accountType; two types counting 12 and 5 rows give 17.
	 * accountType must be non-null here too.
	 */
	public int getAccountsChartsCountList (String accountNumber,
			String language, String accountType,String categoryReportType,Map map)
			throws DBAccessException {
		int total = 0;
		if ("BS".equalsIgnoreCase(categoryReportType) && "".equals(accountType.trim()))
		{
			String[] values = Constant.ChartOfAccountType.getAllBSValues();
			int perType = 0;
			for(String value : values)
			{
				perType = getAccountsChartsCountByCompanyUnit (accountNumber,
						 language, value, null,null,map);
				total += perType;
			}
			return total;
		}
		else
		{
			return getAccountsChartsCountByCompanyUnit(accountNumber, language,
					accountType, null, null,map);
		}
	}
	

	/**
	 * @return Collection<AccountsChartVO>
	 */
	public Collection<AccountsChartVO> findAccountsChartsList (String accountNumber,
			String language, String accountType, int firstIndex, int maxLength)
			throws DBAccessException {
		// Delegates with a null company unit, so there is no CompanyUnitAccount join, and with no
		// sub-type; only the number, language and type prefix apply.
		return findAccountsChartsByCompanyUnit(accountNumber, language,
				accountType, null, firstIndex, maxLength);
	}

	/**
	 * Count twin of the five-argument findAccountsChartsList, with the same null unit and
	 * sub-type.
	 */
	public int getAccountsChartsCountList (String accountNumber,
			String language, String accountType) throws DBAccessException {
		return getAccountsChartsCountByCompanyUnit(accountNumber, language,
				accountType, null);
	}
	
	
	/**
	 * Reads the debitOrCredit column for the trimmed number; queryObject yields the single value,
	 * which is cast to String.
	 */
	public String getDCByAccountNumber(String accountNumber) throws DBAccessException {
		String hql = "select debitOrCredit from AccountsChart ac where ac.accountNumber = :ACCOUNT_NUMBER ";		
		HashMap map = new HashMap();
		map.put("ACCOUNT_NUMBER", accountNumber.trim());
		return (String)queryObject(hql, map);
	}

	/**
	 * Highest level in the chart, either over all accounts or only over accounts linked to one
	 * unit. The aggregate comes back through queryObject cast to String, so the level is handled
	 * as text and parsed below.
	 */
	public int getMaxLevel(String companyUnitId) throws DBAccessException {
		String hql = "select max(tt.level) as maxLevel from AccountsChart tt where 1=1 ";
		HashMap map = new HashMap();
		if(BB2Util.isNotEmptyString(companyUnitId) && !companyUnitId.equalsIgnoreCase("0")) {
			map.put("COMPANYUNITID", companyUnitId.trim());
			// With a unit, the same aggregate runs over the join, limited to accounts mapped to
			// that unit.
			hql = "select max(tt.level) as maxLevel from AccountsChart as tt ,CompanyUnitAccount as unit_ga where " +
			"tt.accountNumber=unit_ga.pk.accountNumber and unit_ga.pk.companyUnitId = :COMPANYUNITID";
		}
		String level = (String) queryObject(hql, map);
		int maxLevel = 0;
		// Text "3" becomes the int 3; an empty or missing result keeps 0. Text that is not a
		// number would make Integer.valueOf throw NumberFormatException.
		if (BB2Util.isNotEmptyString(level)) {
			maxLevel = Integer.valueOf(level);
		}
		return maxLevel;
	}

	/**
	 * @return Collection<AccountsChartVO>
	 */
	public Collection<AccountsChartVO> findAccountsChartsByCompanyUnit(
			String accountNumber, String language, String accountType,
			String companyUnitId, int firstIndex, int maxLength)
			throws DBAccessException {
		// Pass-through with no sub-type; the next overload adds an empty filter map.
		return findAccountsChartsByCompanyUnit(accountNumber, language,
				accountType, companyUnitId, null, firstIndex, maxLength);
	}
	
	public int getAccountsChartsCountByCompanyUnit(String accountNumber,
			String language, String accountType, String companyUnitId)
			throws DBAccessException {
		// Count twin with no sub-type and no extra filters.
		return getAccountsChartsCountByCompanyUnit(accountNumber, language,
				accountType, companyUnitId, null,null);
	}

	/**
	 * @return Collection<AccountsChartVO>
	 */
	public Collection<AccountsChartVO> findAccountsChartsBySubType(
			String accountNumber, String language, String companyUnitId,
			String accountSubType, int firstIndex, int maxLength)
			throws DBAccessException {
		// Narrows by sub-type instead of type. accountType is passed as null, so only the exact
		// accountSubType comparison limits the kind of account.
		return findAccountsChartsByCompanyUnit(accountNumber, language, null,
				companyUnitId, accountSubType, firstIndex, maxLength);
	}

	public int getAccountsChartsBySubTypeCount(String accountNumber,
			String language, String companyUnitId, String accountSubType)
			throws DBAccessException {
		// Count twin of findAccountsChartsBySubType, with the same null type.
		return getAccountsChartsCountByCompanyUnit(accountNumber, language,
				null, companyUnitId, accountSubType,null);
	}

	/**
	 * @return Collection<AccountsChartVO>
	 */
	public Collection<AccountsChartVO> findAccountsChartsByCompanyUnit(
			String accountNumber, String language, String accountType,
			String companyUnitId, String accountSubType, Map moreParameters,int firstIndex,
			int maxLength) throws DBAccessException {
		// Projects every chart column under aliases that match AccountsChartVO properties, which
		// findByHqlTransformer uses to fill the VOs. The description is the translated text where
		// a language row joined, and the base description otherwise. Because of the left join,
		// accounts without a translation are still returned.
		String hql = "select tt.accountNumber as accountNumber,tt.items as items,tt.level as level,tt.upLevelAccount as upLevelAccount,"+
				"tt.lastChangeUser as lastChangeUser,tt.lastChangeDate as lastChangeDate,tt.adate as adate,"+
				"tt.origin as origin,tt.accountType as accountType,tt.deductable as deductable,tt.debitOrCredit as debitOrCredit,tt.type as type,"+
				"(case when ml.description is null then tt.description else ml.description end) as description,tt.lastChangeTimes as lastChangeTimes,"+
				"tt.categoryId as categoryId,tt.active as active,tt.accountSubType as accountSubType,tt.foreignCurrencyAcc as foreignCurrencyAcc," +
				"tt.auditForeignCurrency as auditForeignCurrency from AccountsChart as tt "+
				"left join tt.multiLanuageDescription as ml with (ml.pk.language = :LANGUAGE  or ml.pk.language is null ) "+
				"where tt.active ='1' ";
		HashMap map = new HashMap();
		map.put("LANGUAGE", language);

		// A unit id that is blank or "0" means all units. Otherwise the whole string is rebuilt
		// with a CompanyUnitAccount join. The filters below append to whichever string was chosen,
		// so they must stay after this swap.
		if (BB2Util.isNotEmptyString(companyUnitId) && !companyUnitId.equalsIgnoreCase("0")) {
			map.put("COMPANYUNITID", companyUnitId.trim());
			hql = "select tt.accountNumber as accountNumber,tt.items as items,tt.level as level,tt.upLevelAccount as upLevelAccount,"+
					"tt.lastChangeUser as lastChangeUser,tt.lastChangeDate as lastChangeDate,tt.adate as adate,"+
					"tt.origin as origin,tt.accountType as accountType,tt.deductable as deductable,tt.debitOrCredit as debitOrCredit,tt.type as type,"+
					"(case when ml.description is null then tt.description else ml.description end) as description,tt.lastChangeTimes as lastChangeTimes,"+
					"tt.categoryId as categoryId,tt.active as active,tt.accountSubType as accountSubType,tt.foreignCurrencyAcc as foreignCurrencyAcc," +
					"tt.auditForeignCurrency as auditForeignCurrency from AccountsChart as tt "+
					"left join tt.multiLanuageDescription as ml with (ml.pk.language = :LANGUAGE  or ml.pk.language is null ) "+
					",CompanyUnitAccount as unit_ga where tt.active ='1' and " +
					"tt.accountNumber=unit_ga.pk.accountNumber and unit_ga.pk.companyUnitId = :COMPANYUNITID ";
		}
		// Only the "description" key of the extra map is read. Its value becomes a prefix pattern
		// on the displayed description, so the translated text is matched where one exists.
		if(null != moreParameters && moreParameters.size() >0)
		{
			String description = (String)moreParameters.get("description");
			if (BB2Util.isNotEmptyString(description)) {
				map.put("DESCRIPTION", description+"%");
				hql = hql + " and (case when ml.description is null then tt.description else ml.description end) like :DESCRIPTION ";
	        }
		}
		// Number and type filters are prefix matches: type "A" keeps "AC" and any other type
		// beginning with A. The sub-type filter below is an exact comparison.
		if(BB2Util.isNotEmptyString(accountNumber)){
			map.put("ACC_NUMBER", accountNumber + "%");
			hql = hql + " and tt.accountNumber like :ACC_NUMBER";
		}
		if(BB2Util.isNotEmptyString(accountType)){
			map.put("ACC_TYPE", accountType + "%");
			hql = hql + " and tt.accountType like :ACC_TYPE ";
		}
		if(BB2Util.isNotEmptyString(accountSubType)){
			map.put("ACCOUNTSUBTYPE", accountSubType);
			hql = hql + " and tt.accountSubType = :ACCOUNTSUBTYPE ";
		}
		// The order by has to come after every appended filter, since the filters are plain string
		// concatenations onto the where clause.
		hql = hql + " order by tt.accountNumber asc ";

		// The transformer maps the aliases onto AccountsChartVO and returns the page that starts
		// at firstIndex, with at most maxLength rows.
		return findByHqlTransformer(hql, map, AccountsChartVO.class,firstIndex, maxLength);
	}

	/**
	 * @return Collection<AccountsChartVO>
	 */
	public Collection<AccountsChartVO> findAccountsChartsByCompanyUnit(
			String accountNumber, String language, String accountType,
			String companyUnitId, String accountSubType, int firstIndex,
			int maxLength) throws DBAccessException {
		// An empty map is passed; the filter code treats it the same as null because it checks the
		// size before reading it.
		Map more = new HashMap();
		return findAccountsChartsByCompanyUnit(accountNumber, language,
				accountType, companyUnitId, accountSubType, more, firstIndex, maxLength);
	}

	/**
	 * @return Collection<AccountsChartVO>
	 */
	public Collection<AccountsChartVO> findAccountsChartsByCompanyUnit(
			String accountNumber, String language, String accountType,
			String companyUnitId, String accountSubType, String[] accountTypes, Map moreParameters,
			int firstIndex, int maxLength) throws DBAccessException {
		// Same projection and unit handling as the Map overload above, but the type filter is an
		// IN list over accountTypes. The single accountType argument is not used in this query.
		String hql = "select tt.accountNumber as accountNumber,tt.items as items,tt.level as level,tt.upLevelAccount as upLevelAccount,"+
				"tt.lastChangeUser as lastChangeUser,tt.lastChangeDate as lastChangeDate,tt.adate as adate,"+
				"tt.origin as origin,tt.accountType as accountType,tt.deductable as deductable,tt.debitOrCredit as debitOrCredit,tt.type as type,"+
				"(case when ml.description is null then tt.description else ml.description end) as description,tt.lastChangeTimes as lastChangeTimes,"+
				"tt.categoryId as categoryId,tt.active as active,tt.accountSubType as accountSubType,tt.foreignCurrencyAcc as foreignCurrencyAcc," +
				"tt.auditForeignCurrency as auditForeignCurrency from AccountsChart as tt "+
				"left join tt.multiLanuageDescription as ml with (ml.pk.language = :LANGUAGE  or ml.pk.language is null ) "+
				"where tt.active ='1' ";

		HashMap map = new HashMap();
		map.put("LANGUAGE", language);

		if (BB2Util.isNotEmptyString(companyUnitId) && !companyUnitId.equalsIgnoreCase("0")) {
			map.put("COMPANYUNITID", companyUnitId.trim());
			hql = "select tt.accountNumber as accountNumber,tt.items as items,tt.level as level,tt.upLevelAccount as upLevelAccount,"+
					"tt.lastChangeUser as lastChangeUser,tt.lastChangeDate as lastChangeDate,tt.adate as adate,"+
					"tt.origin as origin,tt.accountType as accountType,tt.deductable as deductable,tt.debitOrCredit as debitOrCredit,tt.type as type,"+
					"(case when ml.description is null then tt.description else ml.description end) as description,tt.lastChangeTimes as lastChangeTimes,"+
					"tt.categoryId as categoryId,tt.active as active,tt.accountSubType as accountSubType,tt.foreignCurrencyAcc as foreignCurrencyAcc," +
					"tt.auditForeignCurrency as auditForeignCurrency from AccountsChart as tt "+
					"left join tt.multiLanuageDescription as ml with (ml.pk.language = :LANGUAGE  or ml.pk.language is null ) "+
					",CompanyUnitAccount as unit_ga where tt.active ='1' and " +
					"tt.accountNumber=unit_ga.pk.accountNumber and unit_ga.pk.companyUnitId = :COMPANYUNITID ";
		}
		if(null != moreParameters && moreParameters.size() >0)
		{
			String description = (String)moreParameters.get("description");
			if (BB2Util.isNotEmptyString(description)) {
				map.put("DESCRIPTION", description+"%");
				hql = hql + " and (case when ml.description is null then tt.description else ml.description end) like :DESCRIPTION ";
	        }
		}
		if(BB2Util.isNotEmptyString(accountNumber)){
			map.put("ACC_NUMBER", accountNumber + "%");
			hql = hql + " and tt.accountNumber like :ACC_NUMBER ";
		}
		// A null or empty array adds no type filter, so every active type is returned.
		if(accountTypes !=null && accountTypes.length>0)
		{
			map.put("ACC_TYPES", accountTypes);
			hql = hql + " and tt.accountType in (:ACC_TYPES) ";
		}
		if(BB2Util.isNotEmptyString(accountSubType)){
			map.put("ACCOUNTSUBTYPE", accountSubType);
			hql = hql + " and tt.accountSubType = :ACCOUNTSUBTYPE ";
		}
		hql = hql + " order by tt.accountNumber asc ";

		return findByHqlTransformer(hql, map, AccountsChartVO.class,
				firstIndex, maxLength);
	}
	
	/**
	 * @return Collection<AccountsChartVO>
	 */
	public Collection<AccountsChartVO> findAccountsChartsByCompanyUnit(
			String accountNumber, String language, String accountType,
			String companyUnitId, String accountSubType, String[] accountTypes, int firstIndex,
			int maxLength) throws DBAccessException {
		// Passes a null filter map, which the null check on moreParameters skips.
		return findAccountsChartsByCompanyUnit(accountNumber, language,
				accountType, companyUnitId, accountSubType, accountTypes ,null, firstIndex, maxLength);
	}
	

	public int getAccountsChartsCountByCompanyUnit(String accountNumber,
			String language, String accountType, String companyUnitId,
			String accountSubType,Map moreParameters) throws DBAccessException {
		// Count query built with the same joins and filters as the Map-taking finder, so its total
		// lines up with that finder's rows for the same arguments. The language join stays because
		// the description filter refers to ml.
		String hql = " select count(*) from AccountsChart as tt "+
					 "left join tt.multiLanuageDescription as ml with (ml.pk.language = :LANGUAGE or ml.pk.language is null )"+
					 "where tt.active ='1' ";
		HashMap map = new HashMap();
		map.put("LANGUAGE", language);
		
		if (BB2Util.isNotEmptyString(companyUnitId) && !companyUnitId.equalsIgnoreCase("0")) {
			map.put("COMPANYUNITID", companyUnitId.trim());
			hql = "select count(*) from AccountsChart as tt "+
					"left join tt.multiLanuageDescription as ml with (ml.pk.language = :LANGUAGE or ml.pk.language is null ) "+
					",CompanyUnitAccount as unit_ga where tt.active ='1' and " +
					"tt.accountNumber=unit_ga.pk.accountNumber and unit_ga.pk.companyUnitId = :COMPANYUNITID ";
		}
		if(null != moreParameters && moreParameters.size() >0)
		{
			String description = (String)moreParameters.get("description");
			if (BB2Util.isNotEmptyString(description)) {
				map.put("DESCRIPTION", description+"%");
				hql = hql + " and (case when ml.description is null then tt.description else ml.description end) like :DESCRIPTION ";
	        }
		}
		if (BB2Util.isNotEmptyString(accountNumber)) {
			map.put("ACC_NUMBER", accountNumber + "%");
			hql = hql + " and tt.accountNumber like :ACC_NUMBER ";
		}
		if (BB2Util.isNotEmptyString(accountType)) {
			map.put("ACC_TYPE", accountType + "%");
			hql = hql + " and tt.accountType like :ACC_TYPE";
		}
		if(BB2Util.isNotEmptyString(accountSubType)){
			map.put("ACCOUNTSUBTYPE", accountSubType);
			hql = hql + " and tt.accountSubType = :ACCOUNTSUBTYPE";
		}
		return getCount(hql, map);
	}

	/**
	 * Fetches one persistent chart row by exact trimmed number, optionally only if it is mapped to
	 * the given unit. The where 1=1 lets the number clause be appended with "and" in either
	 * branch.
	 */
	public AccountsChart getAccountsChartPoByCompanyUnit(String accountNumber,
			String companyUnitId) throws DBAccessException {
		String hql = " from AccountsChart as tt where 1=1 ";
		HashMap map = new HashMap();
		if (BB2Util.isNotEmptyString(companyUnitId) && !companyUnitId.equalsIgnoreCase("0")) {
			map.put("COMPANYUNITID", companyUnitId.trim());
			hql = "select tt from AccountsChart as tt ,CompanyUnitAccount as unit_ga where " +
					"tt.accountNumber=unit_ga.pk.accountNumber and unit_ga.pk.companyUnitId = :COMPANYUNITID";
		}

		if (BB2Util.isNotEmptyString(accountNumber)) {
			map.put("ACC_NUMBER", accountNumber.trim());
			hql = hql + " and tt.accountNumber = :ACC_NUMBER";
		}

		return (AccountsChart) queryObject(hql, map);
	}
	
	/**
	 * Wraps getAccountsChartPoByCompanyUnit and converts its result to a VO.
	 */
	public AccountsChartVO getAccountsChartByCompanyUnit(String accountNumber,
			String companyUnitId) throws DBAccessException {	
		AccountsChart po = getAccountsChartPoByCompanyUnit( 
				accountNumber,  companyUnitId);			
		return (AccountsChartVO) PVFactory.getInstance().getVO(po);
	}
	
	/**
	 * Active persistent rows, either all of them or only those mapped to a unit, sorted by number
	 * and not paged.
	 */
	public List findAccountsChartsPoByCompanyUnit(String companyUnitId)
						throws DBAccessException {
		String hql = " from AccountsChart as tt where tt.active ='1'  order by tt.accountNumber asc  ";
		HashMap map = new HashMap();
		if (BB2Util.isNotEmptyString(companyUnitId) && !companyUnitId.equalsIgnoreCase("0")) {
			map.put("COMPANYUNITID", companyUnitId.trim());
			hql = "select tt from AccountsChart as tt ,CompanyUnitAccount as unit_ga where tt.active ='1' " +
					"and tt.accountNumber=unit_ga.pk.accountNumber and unit_ga.pk.companyUnitId = :COMPANYUNITID " +
					"order by tt.accountNumber asc ";
		}

		return query(hql, map);
	}

	/**
	 * Counts every row when showInactive is true, and otherwise only rows whose active flag is
	 * "1". Paired with findAllAccountsCharts.
	 */
	public int getAllAccountsChartsCount(boolean showInactive)
	throws DBAccessException {
		String hql = "select count(*) from AccountsChart tt where 1=1";
		HashMap map = new HashMap();
		if (!showInactive) {
			hql = hql + " and tt.active = :ACTIVE";
			map.put("ACTIVE", "1");
		}
		return getCount(hql, map);
	}

	/**
	 * Same inactive switch as getAllAccountsChartsCount, then sorted and paged, with the
	 * persistent objects converted to VOs.
	 */
	public List findAllAccountsCharts(boolean showInactive, int firstIndex,
			int maxLength) throws DBAccessException {
		String hql = "from AccountsChart tt where 1=1";
		HashMap map = new HashMap();
		if (!showInactive) {
			hql = hql + " and tt.active = :ACTIVE";
			map.put("ACTIVE", "1");
		}
		hql = hql + " order by tt.accountNumber asc";

		return PVFactory.getInstance().getVOList(query(hql, map, firstIndex, maxLength));
	}
	
	public List getAllFirstLevelAccountCharts() throws DBAccessException {
	// Level is compared with the string '1'. No active filter applies, so inactive first-level
	// accounts are included.
	String hql = "from AccountsChart tt where tt.level = '1' order by tt.accountNumber asc";
	return PVFactory.getInstance().getVOList(query(hql));
	}
	
	
	/**
	 * Builds one result per revenue or expense account, each paired with the
	 * profit-for-current-year account from the accounting settings and that account's description.
	 * The lookup is by key; if the account is not in the chart, the description stays empty.
	 */
	public List<ProfitAndLossAccountsResult> findAllProfitAndLossAccounts() throws DBAccessException {
		
		//get default PL account
		String profitForTheCurrentYear = new CompanySettingsDao(getBB2Account()).getAccountingSettingsPo().getGaProfitForCurrentYear();
		AccountsChart chart = getAccountsChartPoByPk(profitForTheCurrentYear);
        String description="";
        if (chart !=null){
        	description = chart.getDescription(); 
        }
		
        String hql = "select tt.accountNumber as accountNumber,";
			hql = hql + "tt.items as items,";
			hql = hql + "tt.level as level,";
			hql = hql + "tt.upLevelAccount as upLevelAccount,";
			hql = hql + "tt.lastChangeUser as lastChangeUser,";
			hql = hql + "tt.lastChangeDate as lastChangeDate,";
			hql = hql + "tt.adate as adate,";
			hql = hql + "tt.origin as origin,";
			hql = hql + "tt.accountType as accountType,";
			hql = hql + "tt.deductable as deductable,";
			hql = hql + "tt.debitOrCredit as debitOrCredit,";
			hql = hql + "tt.type as type,";
			hql = hql + "(case when ml.description is null then tt.description else ml.description end) as description,";
			hql = hql + "tt.lastChangeTimes as lastChangeTimes,";
			hql = hql + "tt.categoryId as categoryId,";
			hql = hql + "tt.active as active,";
			hql = hql + "tt.accountSubType as accountSubType,";
			hql = hql + "tt.foreignCurrencyAcc as foreignCurrencyAcc,";
			hql = hql + "tt.auditForeignCurrency as auditForeignCurrency ";
			hql = hql + " from AccountsChart tt "+
					"left join tt.multiLanuageDescription as ml with (ml.pk.language = :LANGUAGE or ml.pk.language is null ) ";
			hql = hql + " where (tt.accountType like 'R%' or tt.accountType like 'E%')"; //Revenues and expense accounts
			hql = hql + " and tt.accountType !='EL' ";   //Except 'EL' accounts
			hql = hql + " order by tt.accountNumber";	
			HashMap map = new HashMap();
			// The language comes from the bound account, not from an argument.
			map.put("LANGUAGE", getBB2Account().getLanguage());
			
			// The aliases are mapped onto AccountsChart itself here, and the transformed rows are
			// read back as AccountsChart below.
			List list = findByHqlTransformer(hql,map, AccountsChart.class);
			
		//write the result data to ProfitAndLossAccountsResult
			List<ProfitAndLossAccountsResult> result = new ArrayList<ProfitAndLossAccountsResult>();
			Iterator iter = list.iterator();
			while(iter.hasNext()){
				// A new result object is made per row. Only the number and description come from
				// the row; the two P&L fields are the same for every entry.
				ProfitAndLossAccountsResult accounts = new ProfitAndLossAccountsResult();
				AccountsChart item = (AccountsChart) iter.next();
				accounts.setAccountNumber(item.getAccountNumber());
				accounts.setDescription(item.getDescription());
				accounts.setPlAccountNumber(profitForTheCurrentYear);
				accounts.setPlDescription(description);
				
				result.add(accounts);
			}
			        
		return result;
	}

	/**
	 * All persistent rows, active or not, sorted and not paged.
	 */
	public List findAllAccountsChartsPo() throws DBAccessException {
		String hql = "from AccountsChart tt order by tt.accountNumber asc ";
		return query(hql);
	}

	public AccountsChartVO getAccountsChartByPk(String accountNumber)
			throws DBAccessException {
		// findByPk's result is cast to the VO type, while getAccountsChartPoByPk below uses
		// findPoByPk to get the persistent object.
		return (AccountsChartVO) findByPk(AccountsChart.class, accountNumber);
	}
	

	public AccountsChart getAccountsChartPoByPk(String accountNumber)
			 	throws DBAccessException {
		return (AccountsChart) this.findPoByPk(AccountsChart.class, accountNumber);
	}

	public String getUpLevelAccount(String accountNumber)
			throws DBAccessException {
		// Exact, untrimmed match; returns the parent account number column.
		String hql = "select upLevelAccount from AccountsChart as tt where tt.accountNumber = :ACCOUNT";
		HashMap map = new HashMap();
		map.put("ACCOUNT", accountNumber);
		return (String) queryObject(hql, map);
	}

	public boolean isAccountsExist(String accountNumber)
			throws DBAccessException {
		// True when at least one chart row has this exact number, whatever its active flag.
		String hql = "select count(*) from AccountsChart as tt where tt.accountNumber = :ACCOUNT";
		HashMap map = new HashMap();
		map.put("ACCOUNT", accountNumber);
		return isExist(hql, map);
	}

	public boolean isExpenseAccountChart(String accountNumber)
			throws DBAccessException {
		// substr(...,1,1) keeps types whose first character is E, so both "E" and "EL" count.
		String hql = "select count(*) from AccountsChart as tt where substr(tt.accountType,1,1)='E' and tt.accountNumber = :ACCOUNT";
		HashMap map = new HashMap();
		map.put("ACCOUNT", accountNumber);
		return isExist(hql, map);
	}

	public List findArPaymentAccounts() throws DBAccessException {
		// Active rows whose type is exactly AC. A firstIndex of 0 with Integer.MAX_VALUE as the
		// page size takes the whole result.
		String hql = "from AccountsChart tt  where tt.active ='1' and tt.accountType in ('AC')";
		return findAccountsCharts(hql, 0, Integer.MAX_VALUE);
	}

	public List findAllBudgetAccountsChartsPo() throws DBAccessException {
		// Only active accounts whose type starts with R or E are returned.
		String hql = " from AccountsChart ga where ga.active ='1' and (ga.accountType like 'R%' or ga.accountType like 'E%') " +
				"order by ga.accountNumber asc ";
		return query(hql);
	}

	/**
	 * Highest level among revenue and expense accounts. With a unit id the query is replaced by a
	 * join on CompanyUnitAccount for that unit. The parsing matches getMaxLevel: "4" gives 4, and
	 * an empty result gives 0.
	 */
	public int getBudgetMaxLevel(String companyUnitId) throws DBAccessException {
		String hql = "select max(ga.level) as maxLevel  from AccountsChart ga  where ga.accountType like 'R%' or ga.accountType like 'E%'";
		HashMap map = new HashMap();
		if(BB2Util.isNotEmptyString(companyUnitId) && !companyUnitId.equalsIgnoreCase("0")) {
			map.put("COMPANYUNITID", companyUnitId.trim());
			hql = "select max(tt.level) as maxLevel from AccountsChart as tt ,CompanyUnitAccount as unit_ga where " +
			"tt.accountNumber=unit_ga.pk.accountNumber and unit_ga.pk.companyUnitId = :COMPANYUNITID";
		}
		String level = (String) queryObject(hql, map);
		int maxLevel = 0;
		if (BB2Util.isNotEmptyString(level)) {
			maxLevel = Integer.valueOf(level);
		}
		return maxLevel;
	}

	/**
	 * Runs a parameterless HQL query inside execute, which hands the invoker a Session; it applies
	 * the paging window and converts each AccountsChart to a VO. A null or empty list yields an
	 * empty ArrayList rather than null.
	 */
	private List findAccountsCharts(final String hql, final int firstIndex,
			final int maxLength) throws DBAccessException {
		System.out.println("--------hql=" + hql);
		Object obj = execute(new HibernateInvoker() {
			@Override
			public Object invoke(Session session) throws HibernateException {
				List list = session.createQuery(hql).setFirstResult(firstIndex)
						.setMaxResults(maxLength).list();
				List result = new ArrayList();
				if (list == null || list.size() == 0) {
					return result;
				} else {
					Iterator it = list.iterator();
					while (it.hasNext()) {
						result.add(PVFactory.getInstance().getVO(
								(AccountsChart) it.next()));
					}
					return result;
				}
			}
		});
		return (List) obj;
	}

	public Collection<AccountsChart> findAllSubAccount(String accountNumber) throws DBAccessException{
		// Both the number and the parent number must start with the given number. For "10", rows
		// like "101" under "10" and "1011" under "101" are both returned, so deeper descendants
		// come back too.
		String hql = "from AccountsChart ga where ga.accountNumber like :ACCOUNTNUMBER and ga.upLevelAccount like :ACCOUNTNUMBER ";
		HashMap map = new HashMap();
		map.put("ACCOUNTNUMBER", accountNumber+"%");
		return query(hql, map);
	}

	public int getSubLevelAccountCount(String accountNumber)
			throws DBAccessException {
		// Counts direct children only: the parent must equal the number exactly, and the child
		// number must start with it. An account "200" whose parent is "10" is not counted for
		// "10".
		String hql = "select count(*) from AccountsChart ac  where ac.accountNumber like :ACCOUNT_NUMBER  and ac.upLevelAccount = :ACCOUNT_NUMBER_UP ";
		HashMap map = new HashMap();
		map.put("ACCOUNT_NUMBER", accountNumber + "%");
		map.put("ACCOUNT_NUMBER_UP", accountNumber);
		return getCount(hql, map);
	}

	public boolean isAccountInUse(String accountNumber,String companyUnitId)
			throws DBAccessException {
		//Use to determine the account if already in use, can not be deleted.
		boolean credited = isAccountNumberUsingInCredit(accountNumber,companyUnitId);
		boolean debited = isAccountNumberUsingInDebit(accountNumber,companyUnitId);
		boolean asset = isAccountNumberUsingInAsset(accountNumber,companyUnitId);
		boolean isFather = isAccountNumberHasChild(accountNumber,companyUnitId);
		// All four lookups have already run, since their results are held in locals rather than
		// tested one at a time; any single true marks the account as in use.
		if (!credited && !debited && !asset && !isFather) {
			return false;
		} else {
			return true;
		}
	}
	
	/**
	 * has child?	
	 * @param accountNumber
	 * @param companyUnitId
	 * @return boolean
	 * @throws DBAccessException
	 */
	public boolean isAccountNumberHasChild(String accountNumber,String companyUnitId) 
	throws DBAccessException {
		// Without a unit, any child row counts; with one, only children that are themselves mapped
		// to that unit through CompanyUnitAccount.
		String hql = "select count(*) from AccountsChart ga  where ga.upLevelAccount = :ACCOUNT_NUMBER ";// has child?
		HashMap map = new HashMap();
		map.put("ACCOUNT_NUMBER", accountNumber);
		if(BB2Util.isNotEmptyString(companyUnitId) && !companyUnitId.equalsIgnoreCase("0")) {
			map.put("COMPANYUNITID", companyUnitId.trim());
			hql = "select count(ga.upLevelAccount) from AccountsChart ga ,CompanyUnitAccount co_ga  where ga.accountNumber = co_ga.pk.accountNumber " +
					"and ga.upLevelAccount = :ACCOUNT_NUMBER " +
					"and co_ga.pk.companyUnitId = :COMPANYUNITID";
		}
		return this.isExist(hql, map);
	}
	
	public boolean isAccountNumberUsingInCredit(String accountNumber,String companyUnitId)throws DBAccessException {
		// The unit filter is a plain column on AccountCredit rather than a join, so it compares
		// against the unit stored on each posting.
		String hql = "select count(*) from AccountCredit gc  where gc.accountNumber = :ACCOUNT_NUMBER ";
		HashMap map = new HashMap();
		map.put("ACCOUNT_NUMBER", accountNumber);
		if(BB2Util.isNotEmptyString(companyUnitId) && !companyUnitId.equalsIgnoreCase("0")) {
			map.put("COMPANYUNITID", companyUnitId.trim());
			hql = hql + " and gc.companyUnitId = :COMPANYUNITID";
		}
		return this.isExist(hql, map);
	}
	
	public boolean isAccountNumberUsingInDebit(String accountNumber,String companyUnitId) throws DBAccessException {
		// Same shape as the credit check, run against AccountDebit.
		String hql = "select count(*) from AccountDebit gd  where gd.accountNumber = :ACCOUNT_NUMBER ";
		HashMap map = new HashMap();
		map.put("ACCOUNT_NUMBER", accountNumber);
		if(BB2Util.isNotEmptyString(companyUnitId) && !companyUnitId.equalsIgnoreCase("0")) {
			map.put("COMPANYUNITID", companyUnitId.trim());
			hql = hql + " and gd.companyUnitId = :COMPANYUNITID";
		}
		return this.isExist(hql, map);
	}

	public boolean isAccountNumberUsingInAsset(String accountNumber,String companyUnitId) throws DBAccessException {
		// Assets refer to the account through glAccountNumber, and to the unit through
		// companyUnitOfGlAcc.
		String hql = "select count(*) from Asset ast  where ast.glAccountNumber = :ACCOUNT_NUMBER ";
		HashMap map = new HashMap();
		map.put("ACCOUNT_NUMBER", accountNumber);
		if(BB2Util.isNotEmptyString(companyUnitId) && !companyUnitId.equalsIgnoreCase("0")) {
			map.put("COMPANYUNITID", companyUnitId.trim());
			hql = hql + " and ast.companyUnitOfGlAcc = :COMPANYUNITID";
		}
		return this.isExist(hql, map);
	}
	
	public boolean isAccountNumberCashOrCheck(String accountNumber,
					String companyUnitId) throws DBAccessException {
		// True when the account's type is CASH or CHECK, optionally only if the account is mapped
		// to the unit.
		String hql =  "select count(*) from AccountsChart ga  where ga.type in ('CASH','CHECK')  and ga.accountNumber = :GA_NUM ";
		HashMap map = new HashMap();
		map.put("GA_NUM", accountNumber);
		if(BB2Util.isNotEmptyString(companyUnitId) && !companyUnitId.equalsIgnoreCase("0")) {
			map.put("COMPANYUNITID", companyUnitId.trim());
			hql = "select count(*) from AccountsChart ga ,CompanyUnitAccount co_ga  where ga.accountNumber = co_ga.pk.accountNumber " +
					"and ga.type in ('CASH','CHECK')  and ga.accountNumber = :GA_NUM " +
					"and co_ga.pk.companyUnitId = :COMPANYUNITID";
		}
		return this.isExist(hql, map);
	}

	/*--------------AccountsChartMapping------------------*/

	public void addAccountsChartMapping(AccountsChartMappingVO vo)
			throws DBAccessException {
		// The composite key of the converted object is passed as the id to add.
		AccountsChartMapping po = (AccountsChartMapping) PVFactory
				.getInstance().getPO(vo);
		add(po, po.getPk());
	}

	public boolean isAccountsChartMappingExist(AccountsChartMappingPK pk)
			throws DBAccessException {
		// All three key parts must match, so the same server and sub account under another
		// sub-company is a separate mapping.
		String hql = "select count(*) from AccountsChartMapping as gam  where gam.pk.serverAccountNumber = :SERVERACCOUNT  and " +
				"gam.pk.subAccountNumber = :SUBACCOUNT  and gam.pk.subcompanyId = :SUBCOMPANYID ";
		HashMap map = new HashMap();
		map.put("SERVERACCOUNT", pk.getServerAccountNumber());
		map.put("SUBACCOUNT", pk.getSubAccountNumber());
		map.put("SUBCOMPANYID", pk.getSubcompanyId());
		return isExist(hql, map);
	}

	public void updateAccountsChartMapping(AccountsChartMappingVO vo)
			throws DBAccessException {
		AccountsChartMapping po = (AccountsChartMapping) PVFactory
				.getInstance().getPO(vo);
		update(po);
	}

	public void deleteAccountsChartMapping(AccountsChartMappingPK pk)
			throws DBAccessException {
		// Deletes by the composite key through deletePO.
		this.deletePO(AccountsChartMapping.class, pk);
	}

	public void deletedAccountsChartMappingByAddressId(String addressId)
			throws DBAccessException {
		// Removes every mapping whose sub-company id equals the given address id.
		String hql = "delete from AccountsChartMapping gam where gam.pk.subcompanyId = :ADD_ID";
		HashMap map = new HashMap();
		map.put("ADD_ID", addressId);
		delete(hql, map);
	}

	public List findChartsAccountMappingBySubcompanyId(String subcompanyId,
			int firstIndex, int maxLength) throws DBAccessException {
		// Only the sub-company filter is set; the two nulls skip the account filters.
		return findAllChartsAccountMappingList(null, null, subcompanyId,
				firstIndex, maxLength);
	}

	public int getChartsAccountMappingBySubcompanyIdCount(String subcompanyId)
			throws DBAccessException {
		return getAllChartsAccountMappingListCount(null, null, subcompanyId);
	}

	public List findAllChartsAccountMappingList(String serverAccountNumber,
			String subAccountNumber, String subcompanyId, int firstIndex,
			int maxLength) throws DBAccessException {
		String hql = "from AccountsChartMapping gam where 1=1";
		HashMap map = new HashMap();

		// Each filter is added only when it is non-null and not blank after trimming. The bound
		// value is the untrimmed string, so " 100" matches only a stored " 100".
		if (serverAccountNumber != null
				&& !serverAccountNumber.trim().equalsIgnoreCase("")) {
			hql = hql + " and gam.pk.serverAccountNumber = :SERVERACCOUNTNUMBER";
			map.put("SERVERACCOUNTNUMBER", serverAccountNumber);
		}
		if (subAccountNumber != null
				&& !subAccountNumber.trim().equalsIgnoreCase("")) {
			hql = hql + " and gam.pk.subAccountNumber = :SUBACCOUNTNUMBER";
			map.put("SUBACCOUNTNUMBER", subAccountNumber);
		}
		if (subcompanyId != null
				&& !subcompanyId.trim().equalsIgnoreCase("")) {
			hql = hql + " and gam.pk.subcompanyId = :SUBCOMPANYID";
			map.put("SUBCOMPANYID", subcompanyId);
		}
		return PVFactory.getInstance().getVOList(
				query(hql, map, firstIndex, maxLength));
	}

	public int getAllChartsAccountMappingListCount(String serverAccountNumber,
			String subAccountNumber, String subcompanyId)
			throws DBAccessException {
		// Count twin with the same three optional filters.
		String hql = "select count(*) from AccountsChartMapping gam where 1=1";
		HashMap map = new HashMap();

		if (serverAccountNumber != null
				&& !serverAccountNumber.trim().equalsIgnoreCase("")) {
			hql = hql + " and gam.pk.serverAccountNumber = :SERVERACCOUNTNUMBER";
			map.put("SERVERACCOUNTNUMBER", serverAccountNumber);
		}
		if (subAccountNumber != null
				&& !subAccountNumber.trim().equalsIgnoreCase("")) {
			hql = hql + " and gam.pk.subAccountNumber = :SUBACCOUNTNUMBER";
			map.put("SUBACCOUNTNUMBER", subAccountNumber);
		}
		if (subcompanyId != null
				&& !subcompanyId.trim().equalsIgnoreCase("")) {
			hql = hql + " and gam.pk.subcompanyId = :SUBCOMPANYID";
			map.put("SUBCOMPANYID", subcompanyId);
		}
		return getCount(hql, map);
	}

	/*----------------------------AccountsChartCategory ------------------------------*/

	public AccountsChartCategoryVO addAccountsChartCategory(
			AccountsChartCategoryVO vo) throws DBAccessException {
		AccountsChartCategory po = (AccountsChartCategory) PVFactory
				.getInstance().getPO(vo);
		// add gets a null id here, unlike the account number used for chart rows; the stored
		// object is converted back for the caller.
		AccountsChartCategory po1 = (AccountsChartCategory) add(po, null);
		return (AccountsChartCategoryVO) PVFactory.getInstance().getVO(po1);
	}

	public void deleteAccountsChartCategory(Long pk) throws DBAccessException {
		// Deletes a category by its Long key. Accounts pointing at it are not changed here;
		// clearCategoryInAccountsChart does that.
		this.deletePO(AccountsChartCategory.class, pk);
	}


	public void updateAccountsChartCategory(AccountsChartCategoryVO vo) throws DBAccessException{
		AccountsChartCategory po = (AccountsChartCategory) PVFactory.getInstance().getPO(vo);
		update(po);
	}

	/**
	 * @param voList
	 * @throws DBAccessException
	 */
	public void updateAccountChartCategorys(List<AccountsChartCategoryVO> voList) throws DBAccessException{
		// Null or empty lists are ignored; each VO is updated by a separate call, in list order.
		if (voList != null && voList.size() > 0) {
			for (AccountsChartCategoryVO vo:voList) {
				updateAccountsChartCategory(vo);
			}
		}
	}
	public boolean isCategoryNameExist(String categoryName)
			throws DBAccessException {
		// Exact name match across all report types.
		String hql = "select count(*) from AccountsChartCategory as cat where cat.categoryName = :CATEGORYNAME";
		HashMap map = new HashMap();
		map.put("CATEGORYNAME", categoryName);
		return isExist(hql, map);
	}

	public boolean isCategoryIdExist(Long categoryId) throws DBAccessException {
		// ii is the name of the category key property in HQL.
		String hql = "select count(*) from AccountsChartCategory as cat where cat.ii = :II";
		HashMap map = new HashMap();
		map.put("II", categoryId);
		return isExist(hql, map);
	}
	
	public boolean isIndexExistInParentCategory(int index, Long parentCategory) throws DBAccessException {
		// Checks whether a sibling under the parent already uses this sort index. A null parent
		// binds null, and an = comparison with null matches no row.
		String hql = "select count(*) from AccountsChartCategory as cat "
				+ "where cat.parentCategory = :PARENTCATEGORY and cat.index = :INDEX";
		HashMap map = new HashMap();
		map.put("PARENTCATEGORY", parentCategory);
		map.put("INDEX", index);
		return isExist(hql, map);
	}

	/**
	 * Next free index under the VO's parent: the current maximum plus one, or 1 when no sibling
	 * exists, so a maximum of 4 gives 5. A null parent needs the "is null" form, since =
	 * :PARENTCATEGORY with null matches no row.
	 */
	public int getMaxIndex(AccountsChartCategoryVO vo)throws DBAccessException {
		String hql = "select max(acc.index) from AccountsChartCategory acc where " +
		"acc.parentCategory = :PARENTCATEGORY";
		HashMap map = new HashMap();
		Object obj = null;

		if (vo.getParentCategory() != null) {
			map.put("PARENTCATEGORY", vo.getParentCategory());
			obj = queryObject(hql, map);
		} else {
			hql = "select max(acc.index) from AccountsChartCategory acc where acc.parentCategory is null";
			obj = queryObject(hql);
		}
		int index = 1;
		if (obj != null) {
			index = ((Integer) queryObject(hql, map)).intValue() + 1;
		}
		return index;
	}

	public Collection<AccountsChartCategoryVO> findFrofitLossCategoryByName(
			String categoryName, int firstIndex, int maxLength)
			throws DBAccessException {
		// PL, BS, TAX and the PRE variants below are report type codes stored on each category.
		// Each finder and count pair only fixes the code passed on.
		return findAccountsChartCategoryByName(categoryName, "PL", firstIndex,
				maxLength);
	}

	public int getFrofitLossCategoryCountByName(String categoryName)
			throws DBAccessException {
		return getAccountsChartCategoryCountByName(categoryName, "PL");
	}

	public Collection<AccountsChartCategoryVO> findBalanceSheetCategoryByName(
			String categoryName, int firstIndex, int maxLength)
			throws DBAccessException {
		return findAccountsChartCategoryByName(categoryName, "BS", firstIndex,
				maxLength);
	}

	public int getBalanceSheetCategoryCountByName(String categoryName)
			throws DBAccessException {
		return getAccountsChartCategoryCountByName(categoryName, "BS");
	}

	public Collection<AccountsChartCategoryVO> findTaxDetailCategoryByName(
			String categoryName, int firstIndex, int maxLength)
			throws DBAccessException {
		return findAccountsChartCategoryByName(categoryName, "TAX", firstIndex,
				maxLength);
	}

	public int getTaxDetailCategoryCountByName(String categoryName)
			throws DBAccessException {
		return getAccountsChartCategoryCountByName(categoryName, "TAX");
	}
	
	public Collection<AccountsChartCategoryVO> findTaxDetailPredefineCategoryByName(String categoryName,
			int firstIndex, int maxLength) throws DBAccessException {
		// TAXPRE rows are the source that importTaxDetailCategoryFromPredefine copies into TAX.
		return findAccountsChartCategoryByName(categoryName, "TAXPRE", firstIndex, maxLength);
	}

	public int getTaxDetailPredefineCategoryCountByName(String categoryName) throws DBAccessException {
		return getAccountsChartCategoryCountByName(categoryName, "TAXPRE");
	}
	
	public Collection<AccountsChartCategoryVO> findFrofitLossPredefineCategoryByName(String categoryName,
			int firstIndex, int maxLength) throws DBAccessException {
		return findAccountsChartCategoryByName(categoryName, "PLPRE", firstIndex, maxLength);
	}

	public int getFrofitLossPredefineCategoryCountByName(String categoryName) throws DBAccessException {
		return getAccountsChartCategoryCountByName(categoryName, "PLPRE");
	}
	
	public Collection<AccountsChartCategoryVO> findBalanceSheetPredefineCategoryByName(String categoryName,
			int firstIndex, int maxLength) throws DBAccessException {
		return findAccountsChartCategoryByName(categoryName, "BSPRE", firstIndex, maxLength);
	}

	public int getBalanceSheetPredefineCategoryCountByName(String categoryName) throws DBAccessException {
		return getAccountsChartCategoryCountByName(categoryName, "BSPRE");
	}
	
	
	
	public void importTaxDetailCategoryFromPredefine() throws DBAccessException
	{
		// The existing TAX categories are removed before the predefined ones are copied.
		String sql = "delete from ga_cat where rep_type = :REPORTTYPE";
		HashMap map = new HashMap();
		map.put("REPORTTYPE", "TAX");
		queryObjectWithSql("select max(ii) from ga_cat");
		updateBySql(sql, map);
		
		// insert ignore skips rows the database rejects as duplicates. The select copies every
		// TAXPRE row with rep_type set to TAX and keeps the par_cat values as they are.
		sql = "insert ignore into ga_cat (cat_name,par_cat,seq,is_def,is_visible,cat_type,rep_type,formula,y_balance_formula) "+
			  "select cat_name,par_cat,seq,is_def,is_visible,cat_type,'TAX' as rep_cat,formula,y_balance_formula from ga_cat "+
			  "where rep_type = :REPORTTYPE";
		// The map is cleared so that REPORTTYPE is rebound to TAXPRE for the copy.
		map.clear();
		map.put("REPORTTYPE", "TAXPRE");
		updateBySql(sql, map);
	}

	public Collection<AccountsChartCategoryVO> findAccountsChartCategoryByName(String categoryName,
			String reportType, int firstIndex, int maxLength) throws DBAccessException {
		// Prefix match on the trimmed name within one report type, sorted by index: "Sal " becomes
		// "Sal%".
		String hql = "from AccountsChartCategory cat where cat.reportType = :REPORTTYPE ";
		HashMap map = new HashMap();
		map.put("REPORTTYPE", reportType);
		if (BB2Util.isNotEmptyString(categoryName)) {
			hql = hql + " and cat.categoryName like :CATEGORYNAME";
			map.put("CATEGORYNAME", categoryName.trim() + "%");
		}
		hql = hql + " order by cat.index ";

		return PVFactory.getInstance().getVOList(
				query(hql, map, firstIndex, maxLength));
	}

	public int getAccountsChartCategoryCountByName(String categoryName,
			String reportType) throws DBAccessException {
		// Count twin with the same name and type filters.
		String hql = "select count(*) from AccountsChartCategory cat where cat.reportType = :REPORTTYPE ";
		HashMap map = new HashMap();
		map.put("REPORTTYPE", reportType);
		if (BB2Util.isNotEmptyString(categoryName)) {
			hql = hql + " and cat.categoryName like :CATEGORYNAME";
			map.put("CATEGORYNAME", categoryName.trim() + "%");
		}
		return getCount(hql, map);
	}

	public AccountsChartCategoryVO getAccountsChartCategoryByPk(Long pk)
			throws DBAccessException {
		// The result of findByPk is cast to the VO, while the next method returns the persistent
		// object.
		return (AccountsChartCategoryVO) findByPk(AccountsChartCategory.class,pk);
	}

	public AccountsChartCategory getAccountsChartCategoryPoByPk(Long pk)
			throws DBAccessException {
		return (AccountsChartCategory) findPoByPk(AccountsChartCategory.class,pk);
	}
	
	public Collection<AccountsChartCategoryListResult> findBalanceSheetOfCategory(String monthYear) 
			throws DBAccessException{
		// BS and PL only choose which categories are read and which sign rule findCategoryByMonth
		// applies.
		return this.findCategoryByMonth(monthYear, "BS");
	}
	
	public Collection<AccountsChartCategoryListResult> findProfitLossOfCategory(String monthYear) 
			throws DBAccessException{
		return this.findCategoryByMonth(monthYear, "PL");
	}
	
	/**
	 * Sums the closed amounts per category for one month with native SQL, using company unit "0".
	 * A missing month is filled with the current year and month from AccountGLDao. Each closed
	 * amount is negated when the account's debit or credit flag and its type match the sign rule,
	 * so the amounts within a category add up on one footing.
	 */
	public Collection<AccountsChartCategoryListResult> findCategoryByMonth(String monthYear,String reportType) 
			throws DBAccessException{ 
		if(monthYear == null || monthYear.isEmpty()){
			monthYear = new AccountGLDao(this.getBB2Account()).getYearMonth(new java.util.Date());
		}
		HashMap map = new HashMap();
		// Balance-sheet rule: credit-flagged asset accounts, and debit-flagged liability, equity
		// or expense accounts, get -1. For PL the rule becomes credit revenue or debit expense. A
		// closed 500 on a debit expense account gives -500 in both; on a debit asset account BS
		// gives +500.
		String amount = "((ga.dc like 'C%' and ga.gt like 'A%') or (ga.dc like 'D%' and ga.gt like 'L%') " +
		"or (ga.dc like 'D%' and ga.gt like 'Q%') or (ga.dc like 'D%' and ga.gt like 'E%'))";
		map.put("COMPANYUNITID", "0");
		if(reportType.trim().equalsIgnoreCase("PL")){
			amount= "((ga.dc like 'C%' and ga.gt like 'R%') or (ga.dc like 'D%' and ga.gt like 'E%'))";
		}
		// Left joins keep categories that have no accounts or no closed amounts; their sum is
		// null. The ga.level = 1 test sits in the gl_closed join condition, so only first-level
		// accounts bring amounts, while deeper accounts join with null amounts.
		String sql = new StringBuilder().append("select ga_cat.ii as ii, "+
				" ga_cat.cat_name as categoryName, "+
				" ga_cat.par_cat as parentCategory, "+
				" ga_cat.seq as indexSeq, "+
				" ga_cat.is_def as predefined, "+
				" ga_cat.is_visible as visibleInReport, "+
				" sum(if (").append(amount).append(", -1, 1)*gl_closed.closed) as balance,").
				append(" ga_cat.formula as formula ").
				append(" from ga_cat left join ga on ga.cat_id = ga_cat.ii "+
				" left join gl_closed on gl_closed.ga = ga.ga and gl_closed.month = :MONTH and gl_closed.co_unit_id = :COMPANYUNITID "+
				" and ga.level = 1 ").append(" where ga_cat.rep_Type = :REPORTTYPE")
				.append(" group by ga_cat.ii ")
				.toString();
		
		// MONTH and REPORTTYPE are bound after the string is built; the map already holds the unit
		// id.
		map.put("MONTH", monthYear);
		map.put("REPORTTYPE",reportType);
		List list = queryWithSqlWithOrderBy(sql, map);
		
		List result = new ArrayList();
		Iterator iter = list.iterator();
		while(iter.hasNext()){
			// Columns are read by position in select order: id, name, parent, index, predefined,
			// visible, balance, formula. The ids go through toString, so whichever numeric type
			// the driver returns is accepted.
			Object[] item = (Object[])iter.next();			
			Long catId = new Long(item[0].toString());
			String categoryName = (String)item[1];
			Long parentCategory = (item[2] == null ? null : new Long(item[2].toString()));
			Integer index = (Integer)item[3];
			boolean predefined = ((Boolean)item[4]).booleanValue();
			boolean visibleInReport = ((Boolean)item[5]).booleanValue();
			// A null sum, from a category with no matching amounts, becomes zero.
			BigDecimal balance = BigDecimal.ZERO ;
			if(item[6] != null){
				balance = new BigDecimal(item[6].toString());
			}
			String formula = (String)item[7];
			AccountsChartCategoryListResult categoryListResult = new AccountsChartCategoryListResult();
			categoryListResult.setIi(catId);
			categoryListResult.setCategoryName(categoryName);
			categoryListResult.setParentCategory(parentCategory);
			categoryListResult.setIndex(index);
			categoryListResult.setPredefined(predefined);
			categoryListResult.setVisibleInReport(visibleInReport);
			categoryListResult.setBalance(balance);
			categoryListResult.setFormula(formula);
			result.add(categoryListResult);
			
		}
		
		return result;
	}
	
	public boolean isCategoryUsedInAccountsChart(Long categoryId) throws DBAccessException {
		// True when any account, active or not, refers to the category.
		String hql = "select count(*) from AccountsChart ga where ga.categoryId = :CATEGORYID ";
		HashMap map = new HashMap();
		map.put("CATEGORYID", categoryId);
		return this.isExist(hql, map);
	}
	
	public void clearCategoryInAccountsChart(Long categoryId) throws DBAccessException {
		// Detaches every account from the category by setting categoryId to null with one HQL
		// update.
		String hql = "update AccountsChart ga set ga.categoryId = null where ga.categoryId = :CATEGORYID ";
		HashMap map = new HashMap();
		map.put("CATEGORYID", categoryId);
		updateByHql(hql, map);
	}

	/**
	 * 
	 * Returns true, if and only if the given account is allowed to have entries in foreign currencies. 
	 * Otherwise returns false.
	 * @param accountNumber
	 * @return
	 * @throws DBAccessException
	 */
	public boolean isForeignCurrencyAcc(String accountNumber) throws DBAccessException {
		String hql = "select foreignCurrencyAcc from AccountsChart as tt where tt.accountNumber = :ACCOUNT";
		HashMap map = new HashMap();
		map.put("ACCOUNT", accountNumber);
		return (Boolean) queryObject(hql, map);
	}

	public List<AccountsChartCategoryVO> findAllAccountsChartCategory(int firstIndex, int maxLength) throws DBAccessException {
		// Categories of all report types, grouped by type and then by index, and paged.
		return PVFactory.getInstance().getVOList(query("from AccountsChartCategory cat order by cat.reportType, cat.index", firstIndex, maxLength));
	}

	public int getAllAccountsChartCategoryCount() throws DBAccessException {
		// Counts by entity name with no filter.
		return getObjectCount("AccountsChartCategory");
	}
}
