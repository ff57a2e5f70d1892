/*
 * Static helpers behind the dashboard: translated texts, list and date formatting, and the chart
 * queries. Each chart query builds SQL with MySQL functions and named parameters and runs it
 * through CompanySettingServerActionManager.findBySql. The rows become sorted maps keyed by
 * period, ranked maps, or bubble lists, which findPeriodValues, accumulate and fillPeriods
 * post-process. The map charts share static state: prepareAreaMappings loads the name-to-region
 * mapping from a client property and initAreaMapping records each map's regions. Both must have
 * run for findAreaMappings and findAreaData to place an address name in a region.
 */
package bb.app.dashboard;

import bb.common.CompanyVO;
import bb.common.PartPK;
import bb.gui.ClientUtil;
import bb.gui.ServerActionException;
import bb.gui.i18n.BB2Translator;
import bb.gui.server.CompanySettingServerActionManager;

import java.awt.Color;
import java.awt.Font;
import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Currency;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.TreeMap;

import calralia.chart.Bubble;

/**
 * Texts of the dashboard (bundle bb/gui/i18n/dashboard), its date and text helpers, and the
 * queries of its charts: each sums a value per period (day, month or year) of a date column, in
 * SQL that the server runs for it.
 */
public class Util {

	/**
	 * Bundle name that every getString overload passes to BB2Translator.
	 */
	public static final String BUNDLE = "dashboard";

	public static final Font FONT_TITLE = new Font(Font.DIALOG, Font.BOLD, 16);

	/**
	 * How a typed part number matches: exactly, at the start, at the end or anywhere.
	 */
	public static class SearchOption {
		public static final String EQUAL = "EQUAL";
		public static final String STARTWITH = "STARTWITH";
		public static final String ENDWITH = "ENDWITH";
		public static final String INCLUDE = "INCLUDE";
	}

	public static final String DAILY = "Daily";

	public static final String MONTHLY = "Monthly";

	public static final String YEARLY = "Yearly";

	/**
	 * One generator shared by all calls to createRandomAlphaColor.
	 */
	private static final Random random = new Random();

	public static String getString(String key) {
		// The cast selects the Object[] parameter, so no arguments are passed to the text.
		return BB2Translator.getString(BUNDLE, key, (Object[]) null);
	}

	public static String getString(String key, String arg) {
		return BB2Translator.getString(BUNDLE, key, new Object[] { arg });
	}

	public static String getString(String key, Object... args) {
		return BB2Translator.getString(BUNDLE, key, args);
	}

	// ---------------------------------------------------------------- helpers

	public static PeriodComboBox createHistoryPeriodComboBox() {
		PeriodComboBox cb = new PeriodComboBox();
		// Clearing first leaves the box holding exactly these three periods, in this order.
		cb.removeAllItems();
		cb.addItem(DAILY);
		cb.addItem(MONTHLY);
		cb.addItem(YEARLY);
		return cb;
	}

	/**
	 * A random half transparent color for a chart's series.
	 */
	public static Color createRandomAlphaColor() {
		// Each channel is 0 to 255; alpha 160 of 255 keeps overlapping series visible.
		return new Color(random.nextInt(256), random.nextInt(256), random.nextInt(256), 160);
	}

	/**
	 * The list of comma separated values with the new value added when it isn't in it yet.
	 */
	public static String extendValue(String value, String newValue) {
		// Null counts as an empty list, and the list comes back trimmed whether or not the value
		// is added.
		String list = value == null ? "" : value.trim();
		if (newValue == null || newValue.trim().length() == 0) {
			return list;
		}
		// Values are compared trimmed, so "A, B" with " B" stays "A, B", and "A" with " C " gives
		// "A,C". An empty list splits into one empty value, which matches no new value, so the new
		// value alone is returned.
		String[] values = list.split(",");
		for (int i = 0; i < values.length; i++) {
			if (values[i].trim().equals(newValue.trim())) {
				return list;
			}
		}
		return list.length() == 0 ? newValue.trim() : list + "," + newValue.trim();
	}

	/**
	 * The comma separated values of the text, each trimmed and upper case, e.g. for SQL "like".
	 */
	public static String[] getLikeArray(String text) {
		List<String> result = new ArrayList<String>();
		if (text != null) {
			// For example, "ab, ,cd%" gives "AB" and "CD%"; null or blank text gives an empty
			// array.
			String[] values = text.split(",");
			for (int i = 0; i < values.length; i++) {
				if (values[i].trim().length() > 0) {
					result.add(values[i].trim().toUpperCase());
				}
			}
		}
		return result.toArray(new String[result.size()]);
	}

	/**
	 * The accounts joined by commas, leaving out empty ones.
	 */
	public static String getMultiAccountString(String[] accounts) {
		StringBuffer text = new StringBuffer();
		for (int i = 0; i < accounts.length; i++) {
			// Entries are trimmed and joined with no spaces, so " 1000 " and "2000" give
			// "1000,2000"; entries that ClientUtil.isNullString flags are left out without adding
			// a separator.
			if (ClientUtil.isNullString(accounts[i])) {
				continue;
			}
			if (text.length() > 0) {
				text.append(",");
			}
			text.append(accounts[i].trim());
		}
		return text.toString();
	}

	/**
	 * The symbol of the company's currency, or its code when the currency has no symbol.
	 */
	public static String getCompanyCurrencySymbol() {
		try {
			CompanyVO vo = CompanySettingServerActionManager.getInstance().getCompanySettings();
			if (vo == null || ClientUtil.isNullString(vo.getCurrency())) {
				return "";
			}
			// Currency.getInstance throws IllegalArgumentException for a code that is not ISO
			// 4217, which yields "". getSymbol uses the default locale, so the same code can show
			// as a symbol or as the code itself.
			return Currency.getInstance(vo.getCurrency().trim()).getSymbol();
		} catch (IllegalArgumentException ex) {
			return "";
		} catch (ServerActionException ex) {
			// A server failure is shown to the user and the symbol is left empty.
			ClientUtil.showException(ex);
			return "";
		}
	}

	public static String getDateSqlString(Date date) {
		// A new formatter is made on each call. This day form is what the :fromDate and :toDate
		// parameters and toDate expect.
		return date == null ? null : new SimpleDateFormat("yyyy-MM-dd").format(date);
	}

	public static String getYearMonthString(Date date) {
		return date == null ? null : new SimpleDateFormat("yyyy-MM").format(date);
	}

	public static String getYearString(Date date) {
		return date == null ? null : new SimpleDateFormat("yyyy").format(date);
	}

	/**
	 * The first day of last year.
	 */
	public static Date getLastYearFirstDay() {
		// Starts from now, steps back one year, then resets to midnight on the first of January in
		// the default time zone.
		Calendar c = Calendar.getInstance();
		c.add(Calendar.YEAR, -1);
		c.set(Calendar.MONTH, Calendar.JANUARY);
		c.set(Calendar.DAY_OF_MONTH, 1);
		c.set(Calendar.HOUR_OF_DAY, 0);
		c.set(Calendar.MINUTE, 0);
		c.set(Calendar.SECOND, 0);
		c.set(Calendar.MILLISECOND, 0);
		return c.getTime();
	}

	// ---------------------------------------------------------------- queries

	/**
	 * The SQL expression of the first day of the period that holds the date column.
	 */
	private static String getPeriodExpression(String dateColumn, String periodOption) {
		// date_format turns each date into the first day of its month or year, or into the day
		// itself. Any other option, null included, means daily. The text has the yyyy-MM-dd form
		// that toDate parses back.
		if (MONTHLY.equalsIgnoreCase(periodOption)) {
			return "date_format(" + dateColumn + ",'%Y-%m-01')";
		}
		if (YEARLY.equalsIgnoreCase(periodOption)) {
			return "date_format(" + dateColumn + ",'%Y-01-01')";
		}
		return "date_format(" + dateColumn + ",'%Y-%m-%d')";
	}

	private static Collection<Map> query(String sql, HashMap parameters) throws ServerActionException {
		// A null result becomes an empty list, so callers can iterate without a check.
		Collection<Map> rows = CompanySettingServerActionManager.getInstance().findBySql(sql, parameters, 0, Integer.MAX_VALUE);
		return rows == null ? new ArrayList<Map>() : rows;
	}

	private static BigDecimal toBigDecimal(Object value) {
		if (value == null) {
			return BigDecimal.ZERO;
		}
		if (value instanceof BigDecimal) {
			return (BigDecimal) value;
		}
		// Other numeric types go through their text, so a Long 12 gives 12. Text that is not a
		// number makes the BigDecimal constructor throw NumberFormatException.
		return new BigDecimal(value.toString());
	}

	private static Date toDate(Object value) {
		if (value == null) {
			return null;
		}
		// java.sql date types extend Date and are returned as they are.
		if (value instanceof Date) {
			return (Date) value;
		}
		try {
			// Text is read as yyyy-MM-dd at midnight, the form the period expressions produce;
			// text that fails to parse gives null.
			return new SimpleDateFormat("yyyy-MM-dd").parse(value.toString());
		} catch (ParseException ex) {
			return null;
		}
	}

	/**
	 * Runs "select period d, value v ... group by d" and gives the values by period.
	 */
	private static TreeMap<Date, BigDecimal> findPeriodValues(String sql, HashMap parameters) throws ServerActionException {
		TreeMap<Date, BigDecimal> result = new TreeMap<Date, BigDecimal>();
		for (Iterator<Map> it = query(sql, parameters).iterator(); it.hasNext();) {
			Map row = it.next();
			Date date = toDate(row.get("d"));
			// Rows whose period cannot be read as a date are dropped. The TreeMap keeps periods in
			// ascending order, whatever order the rows arrive in.
			if (date != null) {
				result.put(date, toBigDecimal(row.get("v")));
			}
		}
		return result;
	}

	/**
	 * Each period's value plus all before it.
	 */
	private static TreeMap<Date, BigDecimal> accumulate(TreeMap<Date, BigDecimal> data) {
		TreeMap<Date, BigDecimal> result = new TreeMap<Date, BigDecimal>();
		BigDecimal sum = BigDecimal.ZERO;
		// Runs in key order, so 5, -2 and 4 become 5, 3 and 7.
		for (Iterator<Map.Entry<Date, BigDecimal>> it = data.entrySet().iterator(); it.hasNext();) {
			Map.Entry<Date, BigDecimal> entry = it.next();
			sum = sum.add(entry.getValue());
			result.put(entry.getKey(), sum);
		}
		return result;
	}

	/**
	 * The total (an SQL aggregate such as "sum(...)") of the rows of fromTable per period of the
	 * date column, between the dates when they are given, and accumulated when asked.
	 */
	public static TreeMap<Date, BigDecimal> findOrderAmount(String totalColumn, String fromTable, String dateColumn, String where,
			Date fromDate, Date toDate, String periodOption, boolean accumulated) throws ServerActionException {
		HashMap parameters = new HashMap();
		// totalColumn is inserted as written, so it must be an aggregate to fit the group by on d.
		String sql = "select " + getPeriodExpression(dateColumn, periodOption) + " as d, " + totalColumn + " as v from " + fromTable
				+ " where " + dateColumn + " is not null";
		if (!ClientUtil.isNullString(where)) {
			// The extra condition is wrapped in parentheses, so an "or" inside it cannot widen the
			// date filter.
			sql += " and (" + where + ")";
		}
		if (fromDate != null) {
			// Both bounds compare only the day part, and both include their own day.
			sql += " and date(" + dateColumn + ") >= :fromDate";
			parameters.put("fromDate", getDateSqlString(fromDate));
		}
		if (toDate != null) {
			sql += " and date(" + dateColumn + ") <= :toDate";
			parameters.put("toDate", getDateSqlString(toDate));
		}
		sql += " group by d order by d";
		TreeMap<Date, BigDecimal> data = findPeriodValues(sql, parameters);
		return accumulated ? accumulate(data) : data;
	}

	public static TreeMap<Date, BigDecimal> findOrderAmount(String totalColumn, String fromTable, String dateColumn, String where,
			Date fromDate, Date toDate, String periodOption) throws ServerActionException {
		// Same query without the running total.
		return findOrderAmount(totalColumn, fromTable, dateColumn, where, fromDate, toDate, periodOption, false);
	}

	/**
	 * The condition on the ledger account column (ga) for the accounts, each with the accounts
	 * under it (those whose numbers start with it) when includeSubAccounts.
	 */
	private static String getAccountWhere(String[] accounts, boolean includeSubAccounts, HashMap parameters) {
		StringBuffer where = new StringBuffer();
		for (int i = 0; i < accounts.length; i++) {
			where.append(i == 0 ? "" : " or ").append(includeSubAccounts ? "ga like :a" + i : "ga = :a" + i);
			parameters.put("a" + i, includeSubAccounts ? accounts[i] + "%" : accounts[i]);
		}
		// With no accounts the condition is never true, so the query returns no rows instead of
		// failing on an empty where.
		return where.length() == 0 ? "1 = 0" : where.toString();
	}

	/**
	 * The debits less the credits of the ledger on the accounts, per period.
	 */
	public static TreeMap<Date, BigDecimal> findAccountAmountHistory(String[] accounts, String periodOption, boolean includeSubAccounts)
			throws ServerActionException {
		HashMap parameters = new HashMap();
		String where = getAccountWhere(accounts, includeSubAccounts, parameters);
		// The same condition and parameters serve both halves of the union. Debits count positive
		// and credits negative, and union all keeps equal rows from both tables before they are
		// summed per period of td.
		String sql = "select " + getPeriodExpression("td", periodOption) + " as d, sum(amount) as v from (select td, debit as amount from gd where "
				+ where + " union all select td, -credit as amount from gc where " + where + ") t where td is not null group by d order by d";
		return findPeriodValues(sql, parameters);
	}

	/**
	 * The balance of the accounts at the end of each period: the amounts of the periods up to it.
	 */
	public static TreeMap<Date, BigDecimal> findAccountBalanceHistory(String[] accounts, String periodOption, boolean includeSubAccounts)
			throws ServerActionException {
		return accumulate(findAccountAmountHistory(accounts, periodOption, includeSubAccounts));
	}

	/**
	 * The value (an SQL aggregate) per period of the table's rows of the part (all parts when
	 * the part is null) from the date on. With carryForward a period without rows keeps the
	 * value of the period before it; with accumulated each period adds those before it.
	 */
	public static TreeMap<Date, BigDecimal> findPartHistoryData(PartPK partPK, String table, String dateColumn, Date fromDate,
			String periodOption, String valueColumn, String leftJoin, String where, boolean carryForward, boolean accumulated)
			throws ServerActionException {
		HashMap parameters = new HashMap();
		// valueColumn must be an aggregate; leftJoin goes right after the table, before the where.
		String sql = "select " + getPeriodExpression(dateColumn, periodOption) + " as d, " + valueColumn + " as v from " + table;
		if (!ClientUtil.isNullString(leftJoin)) {
			sql += " " + leftJoin;
		}
		sql += " where " + dateColumn + " is not null";
		if (partPK != null) {
			// pn and pa are qualified with the table name, so joined tables that have the same
			// columns do not make them ambiguous.
			sql += " and " + table + ".pn = :pn and " + table + ".pa = :pa";
			parameters.put("pn", partPK.getPartNumber());
			parameters.put("pa", partPK.getPartType());
		}
		if (!ClientUtil.isNullString(where)) {
			sql += " and (" + where + ")";
		}
		if (fromDate != null) {
			sql += " and date(" + dateColumn + ") >= :fromDate";
			parameters.put("fromDate", getDateSqlString(fromDate));
		}
		sql += " group by d order by d";
		TreeMap<Date, BigDecimal> data = findPeriodValues(sql, parameters);
		// Accumulation comes before filling, so a filled period repeats the running total of the
		// period before it.
		if (accumulated) {
			data = accumulate(data);
		}
		return carryForward ? fillPeriods(data, periodOption) : data;
	}

	/**
	 * Adds each missing period between the first and the last with the value of the period
	 * before it.
	 */
	private static TreeMap<Date, BigDecimal> fillPeriods(TreeMap<Date, BigDecimal> data, String periodOption) {
		// With fewer than two periods there is no gap to fill.
		if (data.size() < 2) {
			return data;
		}
		// The step is one month, one year or, for any other option, one day.
		int field = MONTHLY.equalsIgnoreCase(periodOption) ? Calendar.MONTH : YEARLY.equalsIgnoreCase(periodOption) ? Calendar.YEAR
				: Calendar.DAY_OF_MONTH;
		// Works on a copy, so the map passed in stays as it was.
		TreeMap<Date, BigDecimal> result = new TreeMap<Date, BigDecimal>(data);
		Calendar c = Calendar.getInstance();
		c.setTime(data.firstKey());
		BigDecimal last = data.get(data.firstKey());
		// Walks from the first period up to, but not including, the last, which is already in the
		// result. Lookups need keys at the exact instant the calendar reaches; toDate gives
		// midnight, and adding days, months or years keeps it. For example, monthly values of 5 in
		// the first month and 8 in the fourth give 5 to the second and third months.
		while (c.getTime().before(data.lastKey())) {
			BigDecimal value = data.get(c.getTime());
			if (value != null) {
				last = value;
			} else {
				result.put(c.getTime(), last);
			}
			c.add(field, 1);
		}
		return result;
	}

	/**
	 * The first column of the first row of the SQL as a number (0 when empty).
	 */
	public static double findPercentData(String sql) throws ServerActionException {
		// The SQL runs as given, with no parameters.
		Collection<Map> rows = query(sql, new HashMap());
		if (rows.isEmpty()) {
			return 0;
		}
		Map row = rows.iterator().next();
		// Takes the first value the row map yields; an empty row or a null value counts as 0.
		Object value = row.isEmpty() ? null : row.values().iterator().next();
		return value == null ? 0 : toBigDecimal(value).doubleValue();
	}

	/**
	 * The total by name (from "select name, value"), largest first, at most count of them.
	 */
	private static LinkedHashMap<String, BigDecimal> findTopData(String nameColumn, String valueColumn, String fromTable,
			String dateColumn, Date fromDate, int count) throws ServerActionException {
		HashMap parameters = new HashMap();
		// Rows without a name are left out. Dates are filtered only when fromDate is given, and
		// there is no upper bound.
		String sql = "select " + nameColumn + " as n, " + valueColumn + " as v from " + fromTable + " where " + nameColumn
				+ " is not null";
		if (fromDate != null) {
			sql += " and date(" + dateColumn + ") >= :fromDate";
			parameters.put("fromDate", getDateSqlString(fromDate));
		}
		sql += " group by n order by v desc";
		LinkedHashMap<String, BigDecimal> result = new LinkedHashMap<String, BigDecimal>();
		// The database does the ranking; the count limit is applied while reading, so a count of 0
		// or less gives an empty map.
		for (Iterator<Map> it = query(sql, parameters).iterator(); it.hasNext() && result.size() < count;) {
			Map row = it.next();
			result.put(String.valueOf(row.get("n")), toBigDecimal(row.get("v")));
		}
		return result;
	}

	public static LinkedHashMap<String, BigDecimal> findTopCustomerData(Date fromDate, int count) throws ServerActionException {
		// Customers are ranked by the sum of each sales order's total divided by its exchange
		// value; the salesman, vendor and buyer rankings below use the same form.
		return findTopData("so.id", "sum(so.ar_total/so.exchange)", "so", "so.entered", fromDate, count);
	}

	public static LinkedHashMap<String, BigDecimal> findTopSalesmanData(Date fromDate, int count) throws ServerActionException {
		return findTopData("so.salesman", "sum(so.ar_total/so.exchange)", "so", "so.entered", fromDate, count);
	}

	public static LinkedHashMap<String, BigDecimal> findTopVendorData(Date fromDate, int count) throws ServerActionException {
		return findTopData("po.id", "sum(po.ap_total/po.exchange)", "po", "po.entered", fromDate, count);
	}

	public static LinkedHashMap<String, BigDecimal> findTopBuyerData(Date fromDate, int count) throws ServerActionException {
		return findTopData("po.buyer", "sum(po.ap_total/po.exchange)", "po", "po.entered", fromDate, count);
	}

	/**
	 * Each salesman's sales total per period, between the dates.
	 */
	public static TreeMap<Date, HashMap<String, BigDecimal>> findSalesmanData(Date fromDate, Date toDate, String periodOption)
			throws ServerActionException {
		HashMap parameters = new HashMap();
		// Grouped by period and salesman: a period appears only when some salesman has sales in
		// it, and each salesman only in the periods with their sales.
		String sql = "select " + getPeriodExpression("so.entered", periodOption)
				+ " as d, so.salesman as n, sum(so.ar_total/so.exchange) as v from so where so.entered is not null";
		if (fromDate != null) {
			sql += " and date(so.entered) >= :fromDate";
			parameters.put("fromDate", getDateSqlString(fromDate));
		}
		if (toDate != null) {
			sql += " and date(so.entered) <= :toDate";
			parameters.put("toDate", getDateSqlString(toDate));
		}
		sql += " group by d, n order by d";
		TreeMap<Date, HashMap<String, BigDecimal>> result = new TreeMap<Date, HashMap<String, BigDecimal>>();
		for (Iterator<Map> it = query(sql, parameters).iterator(); it.hasNext();) {
			Map row = it.next();
			Date date = toDate(row.get("d"));
			if (date == null) {
				continue;
			}
			HashMap<String, BigDecimal> bySalesman = result.get(date);
			if (bySalesman == null) {
				bySalesman = new HashMap<String, BigDecimal>();
				result.put(date, bySalesman);
			}
			bySalesman.put(String.valueOf(row.get("n")), toBigDecimal(row.get("v")));
		}
		return result;
	}

	/**
	 * The quantity of the open sales order items still to ship, per day of the date type ("SHIP
	 * DATE", "SO DATE" or "ARRIVAL DATE"), of the customer and of the parts (SQL "like" patterns)
	 * when given. The data is read through the server like that of the other charts: the source,
	 * address, database, user and password of an outside database are not used.
	 */
	public static TreeMap<Date, BigDecimal> findSoUnship(String customerId, String[] partNumbers, String dateType, String source,
			String ip, String db, String user, String pwd) throws ServerActionException {
		// SHIP DATE, and any value other than SO DATE or ARRIVAL DATE, uses the item's delivery
		// date.
		String dateColumn = "soi.delivery";
		if ("SO DATE".equalsIgnoreCase(dateType)) {
			dateColumn = "so.entered";
		} else if ("ARRIVAL DATE".equalsIgnoreCase(dateType)) {
			dateColumn = "soi.arrive_date";
		}
		HashMap parameters = new HashMap();
		// Missing quantities count as 0, so an item with nothing shipped counts in full; only
		// items with status OPEN are included.
		String sql = "select " + getPeriodExpression(dateColumn, DAILY) + " as d, sum(ifnull(soi.qty,0)-ifnull(soi.ship,0)) as v"
				+ " from soi left join so on so.so = soi.so where " + dateColumn + " is not null and soi.status = :status";
		parameters.put("status", "OPEN");
		if (!ClientUtil.isNullString(customerId)) {
			sql += " and so.id = :customerId";
			parameters.put("customerId", customerId.trim());
		}
		if (partNumbers != null && partNumbers.length > 0) {
			StringBuffer where = new StringBuffer();
			for (int i = 0; i < partNumbers.length; i++) {
				where.append(i == 0 ? "" : " or ").append("upper(soi.pn) like :p" + i);
				// Patterns are passed as given and compared with the upper-cased part number.
				// Upper-case patterns with their own % wildcards, such as those from getLikeArray,
				// match.
				parameters.put("p" + i, partNumbers[i]);
			}
			sql += " and (" + where + ")";
		}
		sql += " group by d order by d";
		return findPeriodValues(sql, parameters);
	}

	/**
	 * A bubble per work order item completed between the dates: x is the days from its start
	 * (the work order's entry when it has no start date) to its completion, y the days it was
	 * completed before the date required (negative when late), the value its quantity and the
	 * text its work order number.
	 */
	public static ArrayList<Bubble> findWoiDaysBubbleData(Date fromDate, Date toDate) throws ServerActionException {
		HashMap parameters = new HashMap();
		// datediff gives the first date minus the second in days. Starting on day 1 and completing
		// on day 11 gives x 10, and a required date 3 days after completion gives y 3.
		String sql = "select woi.wo as n, datediff(woi.actual, ifnull(woi.start_date, wo.entered)) as x,"
				+ " datediff(woi.delivery, woi.actual) as y, woi.qty as v from woi left join wo on wo.wo = woi.wo"
				+ " where woi.actual is not null and woi.delivery is not null";
		if (fromDate != null) {
			sql += " and date(woi.actual) >= :fromDate";
			parameters.put("fromDate", getDateSqlString(fromDate));
		}
		if (toDate != null) {
			sql += " and date(woi.actual) <= :toDate";
			parameters.put("toDate", getDateSqlString(toDate));
		}
		// Bubbles come in work order and then item order.
		sql += " order by woi.wo, woi.wi";
		ArrayList<Bubble> result = new ArrayList<Bubble>();
		for (Iterator<Map> it = query(sql, parameters).iterator(); it.hasNext();) {
			Map row = it.next();
			result.add(new Bubble(String.valueOf(row.get("n")), toBigDecimal(row.get("x")).doubleValue(), toBigDecimal(
					row.get("y")).doubleValue(), toBigDecimal(row.get("v")).doubleValue()));
		}
		return result;
	}

	/**
	 * The reject quantities of the NCRs entered between the dates, by non conformance code (x)
	 * and responsibility (y): the bubbles, then the labels of the x and of the y values (the
	 * codes and the responsibilities, keyed by their number written as text, from 1).
	 */
	public static Object[] findNcrBubbleData(Date fromDate, Date toDate) throws ServerActionException {
		HashMap parameters = new HashMap();
		String sql = "select ncq.non_conformance_code as c, qn.responsibility as r, sum(ncq.reject_quantity) as v"
				+ " from non_conformance_quantity ncq join qn on qn.qn = ncq.ncr_number where qn.entered is not null";
		if (fromDate != null) {
			sql += " and date(qn.entered) >= :fromDate";
			parameters.put("fromDate", getDateSqlString(fromDate));
		}
		if (toDate != null) {
			sql += " and date(qn.entered) <= :toDate";
			parameters.put("toDate", getDateSqlString(toDate));
		}
		// Pairs whose total is not positive are dropped.
		sql += " group by c, r having sum(ncq.reject_quantity) > 0 order by c, r";
		HashMap<String, Integer> xValues = new HashMap<String, Integer>();
		HashMap<String, Integer> yValues = new HashMap<String, Integer>();
		HashMap<String, String> xLabels = new HashMap<String, String>();
		HashMap<String, String> yLabels = new HashMap<String, String>();
		List<Bubble> bubbles = new ArrayList<Bubble>();
		for (Iterator<Map> it = query(sql, parameters).iterator(); it.hasNext();) {
			Map row = it.next();
			String code = normalize((String) row.get("c"));
			String responsibility = normalize((String) row.get("r"));
			// Codes get x numbers in the order they first appear, and rows sorted by code keep
			// that order. For example, rows (A, QA), (A, VENDOR), (B, QA) give A=1, B=2, QA=1,
			// VENDOR=2. Responsibilities are numbered in first-seen order, which need not be
			// sorted.
			Integer x = xValues.get(code);
			if (x == null) {
				x = new Integer(xValues.size() + 1);
				xValues.put(code, x);
				xLabels.put(x.toString(), code);
			}
			Integer y = yValues.get(responsibility);
			if (y == null) {
				y = new Integer(yValues.size() + 1);
				yValues.put(responsibility, y);
				yLabels.put(y.toString(), responsibility);
			}
			BigDecimal quantity = toBigDecimal(row.get("v"));
			// Labels read like "A / QA: 5", with trailing zeros stripped from the quantity.
			bubbles.add(new Bubble(code + " / " + responsibility + ": " + quantity.stripTrailingZeros().toPlainString(), x.intValue(),
					y.intValue(), quantity.doubleValue()));
		}
		return new Object[] { bubbles, xLabels, yLabels };
	}

	// ---------------------------------------------------------------- map charts

	/**
	 * The client property that keeps the mapping of address country and state names to the
	 * regions of the maps, as "NAME=REGION" pairs separated by ";".
	 */
	private static final String AREA_MAPPING_PROPERTY = "dashboard.areaMapping";

	/**
	 * Address names (upper case) and the region of the maps each is counted in, read by
	 * prepareAreaMappings.
	 */
	private static final HashMap<String, String> areaMappings = new HashMap<String, String>();

	/**
	 * The region names of each map (upper case), as told by initAreaMapping.
	 */
	private static final HashMap<String, java.util.Set<String>> mapRegions = new HashMap<String, java.util.Set<String>>();

	/**
	 * The resource of the map of the area: the world map, or the map of a country.
	 */
	public static String getMapUrlString(String areaName) {
		// A blank or null area means the world map. Other names are lower-cased with spaces turned
		// into underscores, e.g. "New Zealand" gives /bb/app/dashboard/map/new_zealand.xml.
		String name = areaName == null || areaName.trim().length() == 0 ? "world" : areaName.trim().toLowerCase();
		return "/bb/app/dashboard/map/" + name.replace(' ', '_') + ".xml";
	}

	/**
	 * The client property of a map node that holds its region name: the country on the world map,
	 * the state on the map of a country.
	 */
	public static String getMapPropertyName(boolean worldMap) {
		return worldMap ? "COUNTRY" : "STATE";
	}

	/**
	 * The map nodes of the map resource, each moved by x and y; none when the resource does not
	 * exist.
	 */
	public static List<MapNode> parserXml(String url, int x, int y) {
		List<MapNode> nodes = new ArrayList<MapNode>();
		// Loaded from the classpath relative to this class; a missing resource gives an empty list
		// instead of an error.
		java.io.InputStream in = Util.class.getResourceAsStream(url);
		if (in == null) {
			return nodes;
		}
		try {
			calralia.TDataBox box = new calralia.TDataBox();
			box.parse(in, null);
			for (Iterator it = box.getAllElements().iterator(); it.hasNext();) {
				Object element = it.next();
				if (element instanceof MapNode) {
					MapNode node = (MapNode) element;
					java.awt.Point location = node.getLocation();
					// Each node is shifted so the map can be drawn at an offset.
					node.setLocation(location.x + x, location.y + y);
					nodes.add(node);
				}
			}
			box.clear();
		} finally {
			try {
				// The stream is closed even when parsing fails.
				in.close();
			} catch (java.io.IOException ex) {
				// nothing left to read
			}
		}
		return nodes;
	}

	/**
	 * Remembers the region names of the map of the area (read from the nodes' name property):
	 * findAreaMappings shows an address name equal to a region as mapped to it.
	 */
	public static void initAreaMapping(boolean worldMap, List<MapNode> nodes, String areaName) {
		java.util.Set<String> regions = new java.util.HashSet<String>();
		for (MapNode node : nodes) {
			// Nodes without the property are skipped. Names are upper-cased so they compare with
			// normalized address names.
			Object name = node.getClientProperty(getMapPropertyName(worldMap));
			if (name != null) {
				regions.add(name.toString().trim().toUpperCase());
			}
		}
		// Keyed by the normalized area name, the same key findAreaMappings looks up.
		mapRegions.put(normalize(areaName), regions);
	}

	/**
	 * Reads the mapping of address names to regions again.
	 */
	public static void prepareAreaMappings(String areaName) {
		synchronized (areaMappings) {
			// Cleared first, so mappings removed from the property do not linger; an unset
			// property leaves no mappings at all.
			areaMappings.clear();
			String value = ClientUtil.readClientProperty(AREA_MAPPING_PROPERTY);
			if (value == null) {
				return;
			}
			String[] pairs = value.split(";");
			for (int i = 0; i < pairs.length; i++) {
				// Each pair is split at its first '=', so "USA=UNITED STATES" maps USA to UNITED
				// STATES. A pair with nothing before the '=', or with no '=', is skipped. Both
				// sides are normalized.
				int index = pairs[i].indexOf('=');
				if (index > 0) {
					areaMappings.put(normalize(pairs[i].substring(0, index)), normalize(pairs[i].substring(index + 1)));
				}
			}
		}
	}

	/**
	 * Maps the address name to the region and keeps the mapping.
	 */
	public static void updateAreaMappingItem(String name, String areaName) {
		synchronized (areaMappings) {
			// Reloads the saved mapping first, so this change is added to what is stored. The
			// nested lock on areaMappings is the same monitor, which the thread may reenter.
			prepareAreaMappings(null);
			areaMappings.put(normalize(name), normalize(areaName));
			StringBuffer value = new StringBuffer();
			// Written back sorted by name through a TreeMap, so the property text has a stable
			// order. Mapping a name to a blank region stores it empty, and mapArea treats that as
			// unmapped.
			for (Iterator<Map.Entry<String, String>> it = new TreeMap<String, String>(areaMappings).entrySet().iterator(); it
					.hasNext();) {
				Map.Entry<String, String> entry = it.next();
				if (value.length() > 0) {
					value.append(';');
				}
				value.append(entry.getKey()).append('=').append(entry.getValue());
			}
			ClientUtil.saveClientProperty(AREA_MAPPING_PROPERTY, value.toString());
		}
	}

	/**
	 * The address names of the map of the area (the countries of the addresses on the world map,
	 * their states on the map of a country), each with the region it is mapped to ("" when none).
	 */
	public static Collection<AreaMappingVO> findAreaMappings(String areaName) throws ServerActionException {
		prepareAreaMappings(areaName);
		Collection<String> names = isWorld(areaName) ? findAddressCountries() : findAddressStates(areaName);
		java.util.Set<String> regions = mapRegions.get(normalize(areaName));
		List<AreaMappingVO> result = new ArrayList<AreaMappingVO>();
		for (String name : names) {
			// Names from findAddressCountries and findAddressStates are already normalized, so
			// they match the mapping keys directly.
			String region = areaMappings.get(name);
			// A name that is a region of the map (see initAreaMapping) is counted in that region.
			if (region == null && regions != null && regions.contains(name)) {
				region = name;
			}
			result.add(new AreaMappingVO(name, region == null ? "" : region));
		}
		return result;
	}

	/**
	 * The countries written in the addresses, upper case.
	 */
	public static Collection<String> findAddressCountries() throws ServerActionException {
		java.util.TreeSet<String> result = new java.util.TreeSet<String>();
		for (Iterator<Map> it = query("select distinct ab.country as c from ab", new HashMap()).iterator(); it.hasNext();) {
			// Names are normalized, so case and spacing variants of one country merge in the
			// sorted set; blank countries are dropped.
			String country = normalize((String) it.next().get("c"));
			if (country.length() > 0) {
				result.add(country);
			}
		}
		return result;
	}

	/**
	 * The states written in the addresses of the country (the addresses whose country is, or is
	 * mapped to, the country), upper case.
	 */
	public static Collection<String> findAddressStates(String countryName) throws ServerActionException {
		java.util.TreeSet<String> result = new java.util.TreeSet<String>();
		String country = normalize(countryName);
		// All address countries and states are read and filtered here rather than in SQL. A state
		// is kept when its address country, after mapping, equals the country, so an address
		// country U.S. mapped to UNITED STATES counts for UNITED STATES.
		for (Iterator<Map> it = query("select distinct ab.country as c, ab.state as s from ab", new HashMap()).iterator(); it
				.hasNext();) {
			Map row = it.next();
			String state = normalize((String) row.get("s"));
			if (state.length() > 0 && country.equals(mapArea((String) row.get("c")))) {
				result.add(state);
			}
		}
		return result;
	}

	/**
	 * The total of valueColumn of the rows of the table, by the region of the address whose id is
	 * in idColumn: by country on the world map; on the map of a country, by state of the
	 * addresses in that country. Address names are mapped to regions by the area mapping (see
	 * prepareAreaMappings); rows without an address are counted under "".
	 */
	public static Collection<AreaDataVO> findAreaData(String areaName, String table, String valueColumn, String idColumn,
			String where) throws ServerActionException {
		// The database sums per address country and state, and the results are summed again per
		// region below. The left join keeps rows with no address, whose null names normalize to
		// "".
		String sql = "select ab.country as c, ab.state as s, sum(" + table + "." + valueColumn + ") as v from " + table
				+ " left join ab on ab.id = " + table + "." + idColumn;
		if (!ClientUtil.isNullString(where)) {
			sql += " where " + where;
		}
		sql += " group by ab.country, ab.state";
		boolean world = isWorld(areaName);
		String country = normalize(areaName);
		LinkedHashMap<String, BigDecimal> totals = new LinkedHashMap<String, BigDecimal>();
		for (Iterator<Map> it = query(sql, new HashMap()).iterator(); it.hasNext();) {
			Map row = it.next();
			String region;
			if (world) {
				region = mapArea((String) row.get("c"));
			} else {
				// On a country map, rows of other countries are skipped by comparing the mapped
				// country with the normalized area name.
				if (!country.equals(mapArea((String) row.get("c")))) {
					continue;
				}
				region = mapArea((String) row.get("s"));
			}
			BigDecimal total = totals.get(region);
			// Names mapped to one region add up: USA with 100 and U.S. with 50, both mapped to
			// UNITED STATES, give 150.
			totals.put(region, (total == null ? BigDecimal.ZERO : total).add(toBigDecimal(row.get("v"))));
		}
		List<AreaDataVO> result = new ArrayList<AreaDataVO>();
		for (Iterator<Map.Entry<String, BigDecimal>> it = totals.entrySet().iterator(); it.hasNext();) {
			Map.Entry<String, BigDecimal> entry = it.next();
			result.add(new AreaDataVO(entry.getKey(), entry.getValue()));
		}
		return result;
	}

	private static boolean isWorld(String areaName) {
		// Null, or "WORLD" in any case and with any surrounding spaces, means the world map.
		return areaName == null || "WORLD".equalsIgnoreCase(areaName.trim());
	}

	private static String normalize(String name) {
		// Null becomes "", so callers can compare names without null checks.
		return name == null ? "" : name.trim().toUpperCase();
	}

	/**
	 * The region an address name is counted in: the mapped region, or the name itself.
	 */
	private static String mapArea(String name) {
		String key = normalize(name);
		String region = areaMappings.get(key);
		// An empty mapped region counts as unmapped, and the name then stands for itself.
		return region == null || region.length() == 0 ? key : region;
	}
}
