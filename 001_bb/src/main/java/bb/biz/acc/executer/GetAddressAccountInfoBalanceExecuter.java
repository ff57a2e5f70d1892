/*
 * Computes, for each id and currency in the posting tables, opening balances and period amounts
 * over four account sets named ap, ar, app and arp, in both the plain and the org_ amount columns.
 * The constructor gathers the sets from every Currency row and from the accounting settings, then
 * widens ap and ar to the whole chart tree around them. getAddressAccountInfoCount must run first:
 * it fills two MySQL temporary tables with monthly credit and debit sums. findAddressAccountInfo
 * then pages over those tables and turns each row into an AddressAccountInfo bean. The account
 * sets are instance state, and the temporary tables belong to the database session.
 */
package bb.biz.acc.executer;

import bb.access.dao.AccountChartDao;
import bb.access.dao.AppStoreDao;
import bb.access.dao.CompanySettingsDao;
import bb.access.po.AccountingSettings;
import bb.access.po.AccountsChart;
import bb.biz.Executer;
import bb.common.AccountsChartVO;
import bb.common.AddressAccountInfo;
import bb.common.BB2Util;
import bb.common.BizException;
import bb.common.DBAccessException;
import bb.common2.BB2Account;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.Map;

public class GetAddressAccountInfoBalanceExecuter extends Executer {
	/**
	 * Read once in the constructor; its valuation storage account, when non-empty, joins the ap
	 * set.
	 */
	private AccountingSettings settingsPo;
	private String id = null;
	/**
	 * fromDate splits start balance from period amount in findAddressAccountInfo, and toDate caps
	 * the rows loaded and ends the period; toDate may be null while loading, but both dates are
	 * dereferenced when querying.
	 */
	private Date fromDate, toDate;
	/**
	 * When false, only rows with gl.posted = 1 are loaded into the temporary tables.
	 */
	private boolean includeUnpost = false;

	private AppStoreDao appStoreDao = null;
	private AccountChartDao dao = null;

	/**
	 * The ap and ar sets are closed over parent and child accounts by addParentAndChild; app and
	 * arp keep only the values configured on Currency rows.
	 */
	private HashSet apAccountNumbers = new HashSet();
	private HashSet arAccountNumbers = new HashSet();
	private HashSet appAccountNumbers = new HashSet();
	private HashSet arpAccountNumbers = new HashSet();
	/**
	 * Union of all four sets in insertion order, bound as ALLACCOUNTS to limit which accounts
	 * reach the temporary tables.
	 */
	private LinkedHashSet allAccountNumbers = new LinkedHashSet();

	private final static String DateFormat = "%Y-%m";

	/**
	 * Any DBAccessException from the DAOs or the account lookup is rethrown as BizException, so a
	 * constructed instance has its account sets filled.
	 */
	public GetAddressAccountInfoBalanceExecuter(String id, Date fromDate, Date toDate, boolean includeUnpost,
			BB2Account account) throws BizException {
		super(account);
		try {
			this.id = id;
			this.fromDate = fromDate;
			this.toDate = toDate;
			this.includeUnpost = includeUnpost;
			this.appStoreDao = new AppStoreDao(this.getAccount());
			this.dao = new AccountChartDao(this.getAccount());
			// Settings must be loaded before initAccountNumbers, which reads the valuation storage
			// account from them.
			this.settingsPo = new CompanySettingsDao(this.getAccount()).getAccountingSettingsPo();
			initAccountNumbers();
		} catch (DBAccessException e) {
			throw new BizException(e);
		}
	}

	/**
	 * Reads every Currency row with no paging limit, and only rows with a non-empty currency add
	 * their four account numbers; for example, a row with gaAp 2100 and gaAr 1200 puts 2100 in ap,
	 * 1200 in ar and both in the union.
	 */
	private void initAccountNumbers() throws BizException {
		try {
			String hql = "select currency as currency,gaAp as gaAp,gaAr as gaAr, gaApp as gaApp, gaArp as gaArp  from Currency";
			Collection<Map> currencys = this.appStoreDao.findAppDataByHql(hql, new HashMap(), 0, Integer.MAX_VALUE);
			Iterator<Map> it = currencys.iterator();
			while (it.hasNext()) {
				Map map = it.next();
				String currency = (String) map.get("currency");
				String gaAp = (String) map.get("gaAp");
				String gaAr = (String) map.get("gaAr");
				String gaApp = (String) map.get("gaApp");
				String gaArp = (String) map.get("gaArp");
				if (BB2Util.isNotEmptyString(currency)) {
					this.apAccountNumbers.add(gaAp);
					this.allAccountNumbers.add(gaAp);
					this.arAccountNumbers.add(gaAr);
					this.allAccountNumbers.add(gaAr);
					this.appAccountNumbers.add(gaApp);
					this.allAccountNumbers.add(gaApp);
					this.arpAccountNumbers.add(gaArp);
					this.allAccountNumbers.add(gaArp);
				}
			}
			// The valuation storage account counts as an ap account, so its balances land in the
			// ap columns and its chart tree is expanded along with the other ap accounts.
			if (BB2Util.isNotEmptyString(settingsPo.getValuationStorageAccount())) {
				this.apAccountNumbers.add(settingsPo.getValuationStorageAccount());
				this.allAccountNumbers.add(settingsPo.getValuationStorageAccount());
			}
			// Runs last so the expansion starts from the complete ap and ar seeds.
			this.addParentAndChild();
		} catch (DBAccessException e) {
			throw new BizException(e);
		}
	}

	/**
	 * True once every account in the map is marked processed; an empty map counts as done, so the
	 * walk ends at once when there are no ap or ar accounts.
	 */
	private boolean allAddParentAndChild(HashMap<String, Boolean> marks) {
		for (String key : marks.keySet()) {
			if (marks.get(key) == false) {
				return false;
			}
		}
		return true;
	}

	/**
	 * Breadth-first walk over the chart: each round processes every unmarked account, queues its
	 * parent and sub accounts as unmarked, then marks it done. Because a parent's children are
	 * queued too, the whole tree holding a seed is reached, siblings included. For example, seed
	 * 2100 with parent 2000 and child 2101: round one adds 2000 and 2101, and round two adds any
	 * other child of 2000, such as 2200, which becomes ap because 2000 is ap.
	 */
	private void addParentAndChild() throws DBAccessException {
		HashMap<String, Boolean> marks = new HashMap<String, Boolean>();
		for (Object account : this.apAccountNumbers) {
			marks.put((String) account, false);
		}
		for (Object account : this.arAccountNumbers) {
			marks.put((String) account, false);
		}
		while (!this.allAddParentAndChild(marks)) {
			// New entries go into a copy because the loop iterates the key set of marks, which
			// must not change during iteration; the copy replaces marks at the end of each round.
			HashMap<String, Boolean> cloneMarks = new HashMap<String, Boolean>();
			cloneMarks.clear();
			cloneMarks.putAll(marks);
			for (String key : marks.keySet()) {
				if (marks.get(key).booleanValue()) {
					continue;
				}
				AccountsChartVO vo = this.dao.getAccountsChartByPk(key);
				if (vo != null) {
					// Only accounts not yet in marks are queued, so no account is walked twice and
					// the loop can end.
					if (BB2Util.isNotEmptyString(vo.getUpLevelAccount())
							&& !marks.containsKey(vo.getUpLevelAccount())) {
						cloneMarks.put(vo.getUpLevelAccount(), false);
						this.allAccountNumbers.add(vo.getUpLevelAccount());

						// A discovered account inherits ap or ar membership from the account that
						// led to it.
						if (this.apAccountNumbers.contains(key)) {
							this.apAccountNumbers.add(vo.getUpLevelAccount());
						}
						if (this.arAccountNumbers.contains(key)) {
							this.arAccountNumbers.add(vo.getUpLevelAccount());
						}
					}
				}
				Collection<AccountsChart> charts = this.dao.findAllSubAccount(key);
				if (charts != null) {
					for (AccountsChart chart : charts) {
						if (!marks.containsKey(chart.getAccountNumber())) {
							cloneMarks.put(chart.getAccountNumber(), false);
							this.allAccountNumbers.add(chart.getAccountNumber());
							if (this.apAccountNumbers.contains(key)) {
								this.apAccountNumbers.add(chart.getAccountNumber());
							}
							if (this.arAccountNumbers.contains(key)) {
								this.arAccountNumbers.add(chart.getAccountNumber());
							}
						}
					}
				}
				// Marked done even when the chart lookup returns null, so an unknown account
				// number cannot keep the loop running.
				cloneMarks.put(key, true);
			}
			marks.clear();
			marks.putAll(cloneMarks);
		}
	}

	/**
	 * Rebuilds both scratch tables from scratch, so it must run before findAddressAccountInfo;
	 * getAddressAccountInfoCount is the only caller shown and therefore has to be called first on
	 * each instance. The tables are temporary, so each run (its own connection) has its own.
	 */
	private void loadTempData() throws DBAccessException {
		// Dropping first means the create statements below always build fresh tables with this
		// schema.
		this.appStoreDao.updateAppData("drop temporary table if exists `temp_address_account_info`", null);
		this.appStoreDao.updateAppData("drop temporary table if exists `temp_address_account_d`", null);
		// One row per id, account, currency and YYYY-MM month, enforced by the primary key.
		String sql = "create temporary table if not exists `temp_address_account_info`("
				+ "`id` varchar(20) NOT NULL default '',"
				+ "`name` varchar(255) NOT NULL default '',"
				+ "`ga` varchar(20) NOT NULL default '',"
				+ "`ga_descritpion` varchar(60) NOT NULL default '',"
				+ "`ga_dc` char(1) NOT NULL default '',"
				+ "`currency` varchar(3) NOT NULL default '',"
				+ "`exchange` decimal(36,20) default NULL,"
				+ "`month` varchar(10) NOT NULL default '',"
				+ "`credit` decimal(18,2) default NULL,"
				+ "`org_credit` decimal(18,4) default NULL,"
				+ "`debit` decimal(18,2) default NULL,"
				+ "`org_debit` decimal(18,4) default NULL,"
				+ " PRIMARY KEY (`id`,`ga`,`currency`,`month`) ) DEFAULT CHARSET=utf8;";
		this.appStoreDao.updateAppData(sql, null);

		sql = "create temporary table if not exists `temp_address_account_d`("
				+ "`id` varchar(20) NOT NULL default '',"
				+ "`name` varchar(255) NOT NULL default '',"
				+ "`ga` varchar(20) NOT NULL default '',"
				+ "`ga_descritpion` varchar(60) NOT NULL default '',"
				+ "`ga_dc` char(1) NOT NULL default '',"
				+ "`currency` varchar(3) NOT NULL default '',"
				+ "`exchange` decimal(36,20) default NULL,"
				+ "`month` varchar(10) NOT NULL default '',"
				+ "`credit` decimal(18,2) default NULL,"
				+ "`org_credit` decimal(18,4) default NULL,"
				+ "`debit` decimal(18,2) default NULL,"
				+ "`org_debit` decimal(18,4) default NULL,"
				+ " PRIMARY KEY (`id`,`ga`,`currency`,`month`) ) DEFAULT CHARSET=utf8;";
		this.appStoreDao.updateAppData(sql, null);

		this.appStoreDao.updateAppData("delete from temp_address_account_info", null);

		// These updates change gc and gd themselves, setting every null exchange to 1 before rows
		// are copied.
		sql = "update gc set exchange = 1 where exchange is null";
		this.appStoreDao.updateAppData(sql, null);

		sql = "update gd set exchange = 1 where exchange is null";
		this.appStoreDao.updateAppData(sql, null);

		this.appStoreDao.updateAppData("delete from temp_address_account_d", null);

		// Credit sums per id, account, currency and month, with debit columns set to 0. No
		// fromDate bound is applied, because months before it are needed for start balances.
		sql = " insert into temp_address_account_info "
				+ " select gl.id as id,  ab.name as name, gc.ga as ga, ga.description as ga_descritpion, ga.dc as ga_dc, gc.currency as currency, gc.exchange as exchange, date_format(gl.td,'%Y-%m') as month, sum(gc.credit) as credit, sum(org_credit) as org_credit, '0' as debit, '0' as org_debit "
				+ " from gl left join ab on gl.id = ab.id, gc left join ga on gc.ga = ga.ga "
				+ " where  gl.tn = gc.tn and ga.ga in (:ALLACCOUNTS) and gl.id != '' and gl.id not like :VOIDID ";
		HashMap parameters = new HashMap();
		parameters.put("ALLACCOUNTS", this.allAccountNumbers.toArray());
		// Ids ending in -VOID are excluded.
		parameters.put("VOIDID", "%-VOID");

		if (this.toDate != null) {
			sql = sql + "and gl.td <= :TODATE ";
			parameters.put("TODATE", BB2Util.getDateWithMaxTime(toDate));
		}
		// The id filter is a prefix match: id A also selects A1 and A-2.
		if (BB2Util.isNotEmptyString(this.id)) {
			sql = sql + " and gl.id like :ID ";
			parameters.put("ID", this.id + "%");
		}
		if (!this.includeUnpost) {
			sql = sql + " and gl.posted = 1 ";
		}
		sql = sql + " group by gl.id,gc.ga,gc.currency,month ";
		this.appStoreDao.updateAppData(sql, parameters);

		// Debit sums go into the second table under the same key, with credit columns set to 0.
		sql = " insert ignore into temp_address_account_d "
				+ " select gl.id as id,  ab.name as name, gd.ga as ga, ga.description as ga_descritpion, ga.dc as ga_dc, gd.currency as currency, gd.exchange as exchange, date_format(gl.td,'%Y-%m') as month, '0' as credit, '0' as org_credit, sum(gd.debit) as debit, sum(org_debit) as org_debit "
				+ " from gl left join ab on gl.id = ab.id,gd left join ga on gd.ga = ga.ga "
				+ " where  gl.tn = gd.tn and ga.ga in (:ALLACCOUNTS)  and gl.id != '' and gl.id not like :VOIDID ";
		parameters = new HashMap();
		parameters.put("ALLACCOUNTS", this.allAccountNumbers.toArray());
		parameters.put("VOIDID", "%-VOID");
		if (this.toDate != null) {
			sql = sql + "and gl.td <= :TODATE ";
			parameters.put("TODATE", BB2Util.getDateWithMaxTime(toDate));
		}
		if (BB2Util.isNotEmptyString(this.id)) {
			sql = sql + " and gl.id like :ID ";
			parameters.put("ID", this.id + "%");
		}
		if (!this.includeUnpost) {
			sql = sql + " and gl.posted = 1 ";
		}
		sql = sql + " group by gl.id,gd.ga,gd.currency, date_format(gl.td,'%Y-%m')";
		this.appStoreDao.updateAppData(sql, parameters);

		// Merges debits into matching credit rows: a credit row 100/0 and a debit row 0/40 with
		// the same id, account, currency and month become 100/40.
		sql = " update temp_address_account_info info,temp_address_account_d d set info.debit = info.debit + d.debit,info.org_debit =  info.org_debit + d.org_debit "
				+ " where info.id = d.id and info.currency = d.currency "
				+ " and info.month = d.month and info.ga = d.ga ";
		this.appStoreDao.updateAppData(sql, null);
		// insert ignore skips keys already present, so this adds only combinations that have
		// debits but no credits.
		this.appStoreDao.updateAppData("insert ignore into temp_address_account_info select * from temp_address_account_d", null);
	}

	/**
	 * Builds one aggregate column in which rows of accounts in the named set add their signed
	 * amount and all other rows add 0. Accounts with dc 'C' count credit minus debit, and others
	 * debit minus credit: credit 100 and debit 40 give 60 on a C account and -60 otherwise. The
	 * start variant takes months before fromDate's month, and the amount variant takes fromDate's
	 * month through toDate's month; YYYY-MM strings compare in date order.
	 */
	private String getSumSql(String accountsName, boolean startBalance, String as, boolean isOrg) {
		String credit = "credit";
		String debit = "debit";
		if (isOrg) {
			credit = "org_credit";
			debit = "org_debit";
		}
		String dcSql = "(case when ga_dc = 'C' then " + credit + " - " + debit + " else " + debit + " - " + credit
				+ " end)";
		String startBalanceSql = " case when month < date_format(:FROMDATE,'%Y-%m') then  " + dcSql + " else 0 end ";
		String amountBalanceSql = " case when month >= date_format(:FROMDATE,'%Y-%m') and month <= date_format(:TODATE, '%Y-%m') then "
				+ dcSql + " else 0 end ";
		String subSql = startBalance ? startBalanceSql : amountBalanceSql;
		return "sum(case when ga in (:" + accountsName + ") then " + subSql + " else 0 end ) as " + as;
	}

	/**
	 * Reads the temporary table filled by getAddressAccountInfoCount, so that method must run
	 * first in the same session. Both dates must be non-null here, and firstIndex and maxLength
	 * are passed to findAppDataBySql as paging bounds.
	 */
	public Collection<AddressAccountInfo> findAddressAccountInfo(int firstIndex, int maxLength) throws Exception {
		String[] accountsNames = { "APACCOUNTS", "ARACCOUNTS", "APPACCOUNTS", "ARPACCOUNTS" };
		String[] ass = { "ap", "ar", "app", "arp" };
		String sql = "select id as id,name as name ,ga as ga,currency as currency ,ga_descritpion as description,ga_dc as dc,exchange as exchange,";
		// Each set yields four columns, start and amount for plain and org_ values; the last set
		// is built in its own branch so that no comma comes before the from clause.
		for (int i = 0; i < accountsNames.length; i++) {
			if (i != (accountsNames.length - 1)) {
				sql = sql + this.getSumSql(accountsNames[i], true, ass[i] + "StartBalance", false) + ","
						+ this.getSumSql(accountsNames[i], false, ass[i] + "Amount", false) + ",";
				sql = sql + this.getSumSql(accountsNames[i], true, ass[i] + "OriginalStartBalance", true) + ","
						+ this.getSumSql(accountsNames[i], false, ass[i] + "OriginalAmount", true) + ",";
			} else {
				sql = sql + this.getSumSql(accountsNames[i], true, ass[i] + "OriginalStartBalance", true) + ","
						+ this.getSumSql(accountsNames[i], false, ass[i] + "OriginalAmount", true) + ",";
				sql = sql + this.getSumSql(accountsNames[i], true, ass[i] + "StartBalance", false) + ","
						+ this.getSumSql(accountsNames[i], false, ass[i] + "Amount", false);
			}
		}
		// Grouping by id and currency gives one result row per pair, summed across all months of
		// that pair.
		sql = sql + " from temp_address_account_info group by id,currency";
		int i = 0;
		// The set contents are copied to String arrays to bind the four IN lists.
		String[] apAccounts = new String[this.apAccountNumbers.size()];
		for (Object key : this.apAccountNumbers) {
			apAccounts[i] = (String) key;
			i++;
		}
		String[] arAccounts = new String[this.arAccountNumbers.size()];
		i = 0;
		for (Object key : this.arAccountNumbers) {
			arAccounts[i] = (String) key;
			i++;
		}
		String[] appAccounts = new String[this.appAccountNumbers.size()];
		i = 0;
		for (Object key : this.appAccountNumbers) {
			appAccounts[i] = (String) key;
			i++;
		}
		String[] arpAccounts = new String[this.arpAccountNumbers.size()];
		i = 0;
		for (Object key : this.arpAccountNumbers) {
			arpAccounts[i] = (String) key;
			i++;
		}
		HashMap parameters = new HashMap();
		parameters.put("FROMDATE", new java.sql.Date(this.fromDate.getTime()));
		parameters.put("TODATE", new java.sql.Date(this.toDate.getTime()));
		parameters.put("APACCOUNTS", apAccounts);
		parameters.put("ARACCOUNTS", arAccounts);
		parameters.put("APPACCOUNTS", appAccounts);
		parameters.put("ARPACCOUNTS", arpAccounts);
		Collection<Map> results = this.appStoreDao.findAppDataBySql(sql, parameters, firstIndex, maxLength);
		ArrayList list = new ArrayList();
		Iterator<Map> it = results.iterator();
		while (it.hasNext()) {
			Map map = it.next();
			String id = (String) map.get("id");
			String name = (String) map.get("name");
			String ga = (String) map.get("ga");
			String currency = (String) map.get("currency");
			String description = (String) map.get("description");
			String dc = (String) map.get("dc");
			BigDecimal exchange = getBigDecimal(map, "exchange");
			AddressAccountInfo info = new AddressAccountInfo();
			info.setId(id);
			info.setName(name);
			info.setAccountNumber(ga);
			info.setDebitOrCredit(dc);
			info.setDescription(description);
			info.setExchange(exchange);
			info.setCurrency(currency);
			// The keys also serve as property names for BB2Util.setBeanValue, and end balances are
			// derived here rather than in SQL: apStartBalance 500 with apAmount -120 gives
			// apEndBalance 380.
			for (String as : ass) {
				String startBalanceKey = as + "StartBalance";
				String amountKey = as + "Amount";
				String endBalanceKey = as + "EndBalance";
				String orgStartBalanceKey = as + "OriginalStartBalance";
				String orgAmountKey = as + "OriginalAmount";
				String orgEndBalanceKey = as + "OriginalEndBalance";
				BigDecimal startBalance = getBigDecimal(map, startBalanceKey);
				BigDecimal amount = getBigDecimal(map, amountKey);
				BigDecimal endBalance = startBalance.add(amount);
				BigDecimal orgStartBalance = getBigDecimal(map, orgStartBalanceKey);
				BigDecimal orgAmount = getBigDecimal(map, orgAmountKey);
				BigDecimal orgEndBalance = orgStartBalance.add(orgAmount);
				BB2Util.setBeanValue(info, startBalanceKey, startBalance);
				BB2Util.setBeanValue(info, amountKey, amount);
				BB2Util.setBeanValue(info, endBalanceKey, endBalance);
				BB2Util.setBeanValue(info, orgStartBalanceKey, orgStartBalance);
				BB2Util.setBeanValue(info, orgAmountKey, orgAmount);
				BB2Util.setBeanValue(info, orgEndBalanceKey, orgEndBalance);
			}
			list.add(info);
		}
		return list;
	}

	/**
	 * A missing or null column reads as zero, and other non-BigDecimal values are converted
	 * through their string form; a non-numeric string makes the BigDecimal constructor throw
	 * NumberFormatException.
	 */
	private BigDecimal getBigDecimal(Map map, String key) {
		Object object = map.get(key);
		BigDecimal result = BigDecimal.ZERO;
		if (object == null) {
			result = BigDecimal.ZERO;
		} else if (object instanceof BigDecimal) {
			result = (BigDecimal) object;
		} else {
			result = new BigDecimal(object.toString());
		}
		return result;
	}

	/**
	 * Rebuilds the temporary tables on every call, then counts over the same id and currency
	 * grouping that findAddressAccountInfo pages over.
	 */
	public int getAddressAccountInfoCount() throws DBAccessException {
		this.loadTempData();
		String sql = "select count(*) from temp_address_account_info group by id,currency ";
		return this.appStoreDao.getAppDataCountBySql(sql, null);
	}
}
