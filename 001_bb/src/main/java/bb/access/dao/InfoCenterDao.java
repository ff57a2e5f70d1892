/*
 * Builds HQL strings from shared fragments, runs them through the query helpers inherited from
 * BaseDao, and folds the rows into result objects for charts and dashboards. The chart methods
 * share one pattern: the first time a currency appears in the rows, they seed a map of period
 * buckets for it. Each row's amount is then added to its bucket and to that currency's total. The
 * on-time methods read item rows through findDeliveryRows, whose column order isOnTime and
 * onTimeByPartner rely on, and group those rows by partner. The summary methods run many separate
 * sums and counts over ranges built by period and the date helpers, and those helpers read the
 * current time again on each call.
 */
package bb.access.dao;

import bb.access.po.CustomerVendorAddressInfo;
import bb.common.AccountInfoCenterItemResult;
import bb.common.AccountInfoCenterResult;
import bb.common.BB2FiscalYearDate;
import bb.common.BB2Util;
import bb.common.CustomerVendorAddressInfoVO;
import bb.common.DBAccessException;
import bb.common.EngineeringInfoCenterResult;
import bb.common.IncomeByMonthChartResult;
import bb.common.InfoByFiscalChartResult;
import bb.common.InfoByMonthChartResult;
import bb.common.InfoByMonthResult;
import bb.common.InventoryAmountByMonth;
import bb.common.Money;
import bb.common.OntimeDeliveryRateListResult;
import bb.common.OntimeDeliveryRateResult;
import bb.common.OutputValueByMonthResult;
import bb.common.PurchasingInfoCenterResult;
import bb.common.QualityInfoCenterResult;
import bb.common.SalesInfoCenterResult;
import bb.common.WareHousingInfoCenterResult;
import bb.common.WorkOrderInfoCenterResult;
import bb.common2.BB2Account;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * Figures of the info center and the dashboards: order amounts by month, day and fiscal year,
 * backlogs, on-time delivery rates and the summaries of each department.
 *
 * An order type names the documents counted: "SalesOrder" (order date), "AccountsReceivable"
 * (invoiced date), "PurchaseOrder" (order date), "Receiver" (received date) or "WorkOrder"
 * (entered date). Amounts of one currency stay in that currency; the summaries in one currency
 * are brought to the local currency by the document's exchange rate (local = amount / exchange).
 */
public class InfoCenterDao extends BaseDao {

	/**
	 * The leading space lets it follow a status property directly, as in "o.status" +
	 * NOT_CANCELLED. Documents whose status is null are also left out, because SQL's comparison
	 * with null is never true.
	 */
	private static final String NOT_CANCELLED = " <> 'CANCELLED'";

	/**
	 * Open items are those neither closed nor cancelled. Callers append it after " and", so it
	 * carries its own leading space.
	 */
	private static final String OPEN_SOI = " soi.status not in ('CLOSED', 'CANCELLED')";

	private static final String OPEN_POI = " poi.status not in ('CLOSED', 'CANCELLED')";

	/**
	 * This join fragment begins with "from", so a select list can go in front and further
	 * conditions can follow with " and". The alias so then supplies currency, exchange and
	 * salesman.
	 */
	private static final String SO_SOI = " from SalesOrderItem soi, SalesOrder so where soi.pk.salesOrderNumber = so.salesOrderNumber";

	/**
	 * The same join shape for purchases; the alias po supplies currency, exchange and buyer.
	 */
	private static final String PO_POI = " from PurchaseOrderItem poi, PurchaseOrder po where poi.pk.purchaseOrderNumber = po.purchaseOrderNumber";

	public InfoCenterDao(BB2Account account) {
		super(account);
	}

	// ---------------------------------------------------------------- helpers

	/**
	 * Entity, date property and amount property of the order type.
	 */
	private static String[] orderSource(String orderType) {
		// The array is always entity, date property and amount property, in that order, and
		// getOrderInfo indexes them as 0, 1 and 2.
		if ("AccountsReceivable".equals(orderType)) {
			return new String[] { "AccountsReceivable", "invoicedDate", "grandTotal" };
		}
		if ("PurchaseOrder".equals(orderType)) {
			return new String[] { "PurchaseOrder", "poDate", "grantTotal" };
		}
		if ("Receiver".equals(orderType)) {
			return new String[] { "Receiver", "dateReceived", "grantTotal" };
		}
		if ("WorkOrder".equals(orderType)) {
			return new String[] { "WorkOrder", "entered", "grantTotal" };
		}
		// Any other value, null or an unknown type included, falls through to sales orders by
		// order date.
		return new String[] { "SalesOrder", "salesOrderDate", "grantTotal" };
	}

	/**
	 * Binds FDATE and TDATE, the parameters every between test here uses. The start is taken to
	 * its day's minimum time and the end to its day's maximum time, so a range from and to the
	 * same date still covers that whole day.
	 */
	private static HashMap period(Date fromDate, Date toDate) {
		HashMap map = new HashMap();
		map.put("FDATE", BB2Util.getDateWithMinTime(fromDate));
		map.put("TDATE", BB2Util.getDateWithMaxTime(toDate));
		return map;
	}

	/**
	 * The value of a sum or product read from a row, 0 when null.
	 */
	private static BigDecimal dec(Object value) {
		// Aggregates over no rows come back as null, so an empty sum reads as zero rather than
		// failing.
		if (value == null) {
			return BigDecimal.ZERO;
		}
		if (value instanceof BigDecimal) {
			return (BigDecimal) value;
		}
		// Other numeric types, such as a Long from an integer sum or a Double, go through their
		// text form; new BigDecimal("5") gives 5.
		return new BigDecimal(value.toString());
	}

	/**
	 * Runs a single-value query and turns its result into a BigDecimal through dec.
	 */
	private BigDecimal sum(String hql, HashMap map) throws DBAccessException {
		return dec(queryObject(hql, map));
	}

	private BigDecimal sum(String hql) throws DBAccessException {
		return sum(hql, new HashMap());
	}

	/**
	 * Counts with no parameters, for queries whose conditions are all literal.
	 */
	private int count(String hql) throws DBAccessException {
		return getCount(hql, new HashMap());
	}

	/**
	 * Start of the current day. Comparisons with < :TODAY therefore treat anything dated before
	 * today as past due, but not today itself.
	 */
	private static Date today() {
		return BB2Util.getDateWithMinTime(new Date());
	}

	/**
	 * Steps the current month's first day back one month. In March, for example, this yields the
	 * first of February, and lastMonthEnd yields the last day of February.
	 */
	private static Date lastMonthStart() {
		return BB2Util.getMonthFirstDate(BB2Util.getDateAfter(BB2Util.getCurrentMonthStartDate(), -1, Calendar.MONTH));
	}

	private static Date lastMonthEnd() {
		return BB2Util.getMonthLastDate(lastMonthStart());
	}

	/**
	 * Moves back to the first day of the current week as the default Calendar locale defines it,
	 * which is Sunday in some locales and Monday in others, keeping the day's start time.
	 */
	private static Date weekStart() {
		Calendar cal = Calendar.getInstance();
		cal.setTime(today());
		cal.set(Calendar.DAY_OF_WEEK, cal.getFirstDayOfWeek());
		return cal.getTime();
	}

	/**
	 * Months of the current fiscal year up to this month, at least one.
	 */
	private static int monthsElapsed(BB2FiscalYearDate fy) {
		// Example: for a fiscal year starting in April with today in June, the offset is 2 and
		// months is 3. The upper clamp keeps the count at the fiscal month count once today is
		// past the year's end. The lower clamp keeps every average from dividing by zero.
		int months = BB2Util.getMonthOffset(fy.getStartDate(), new Date()) + 1;
		if (months > fy.getMonthCount()) {
			months = fy.getMonthCount();
		}
		return months < 1 ? 1 : months;
	}

	private static BigDecimal average(BigDecimal total, int months) {
		// Two decimals, rounded half up: 1000 over 3 months gives 333.33.
		return total.divide(new BigDecimal(months), 2, BigDecimal.ROUND_HALF_UP);
	}

	private BB2FiscalYearDate fiscalYear(String fyNumber) throws DBAccessException {
		// Each call creates a new settings DAO on the same account. Its start date, end date and
		// month count drive every fiscal-year range here.
		return new AccountFiscalYearSettingsDao(getBB2Account()).getFiscalYearEndDateAndMonth(fyNumber);
	}

	private String localCurrency() throws DBAccessException {
		// Read again on each call. The summaries use it to label amounts already divided by the
		// exchange rate.
		return new CompanySettingsDao(getBB2Account()).getLocalCurrency();
	}

	/**
	 * The first moment of the month (or day, when unit is "DAY") that holds the date.
	 */
	private static Date bucket(Date date, String unit) {
		// Any unit other than "DAY", in any letter case and null included, buckets by month.
		if ("DAY".equalsIgnoreCase(unit)) {
			return BB2Util.getDateWithMinTime(date);
		}
		return BB2Util.getMonthFirstDate(date);
	}

	// ---------------------------------------------------------------- charts by month

	public InfoByMonthChartResult getOrderInfoByMonth(int size, String orderType) throws DBAccessException {
		return getOrderInfoByMonth(size, new Date(), "MONTH", orderType, false);
	}

	public InfoByMonthChartResult getOrderInfoByMonth(int size, String orderType, boolean isIncludeCanceled) throws DBAccessException {
		return getOrderInfoByMonth(size, new Date(), "MONTH", orderType, isIncludeCanceled);
	}

	/**
	 * The amounts of the last size months (or days, when unit is "DAY") ending with the one of
	 * toDate, per currency; cancelled documents count only when isIncludeCanceled.
	 */
	public InfoByMonthChartResult getOrderInfoByMonth(int size, Date toDate, String unit, String orderType, boolean isIncludeCanceled) throws DBAccessException {
		if (toDate == null) {
			toDate = new Date();
		}
		// The unit picks the calendar field that size steps over, so one method serves both the
		// monthly and the daily charts.
		int field = "DAY".equalsIgnoreCase(unit) ? Calendar.DAY_OF_MONTH : Calendar.MONTH;
		// Example: size 3 with toDate 15 May and unit MONTH starts on 1 March; size 7 with unit
		// DAY starts on 9 May. The bucket call drops the time or the day of month, so the range
		// begins on a bucket boundary.
		Date fromDate = bucket(BB2Util.getDateAfter(toDate, 1 - size, field), unit);
		// Monthly charts run to the end of toDate's month so the last bucket is complete. Daily
		// charts stop at toDate, which period extends to the end of that day.
		Date endDate = "DAY".equalsIgnoreCase(unit) ? toDate : BB2Util.getMonthLastDate(toDate);
		List<Date> buckets = new ArrayList<Date>();
		// Builds exactly size bucket keys in order, and each currency's map is seeded from this
		// list so periods without documents show zero. With size 0 the range starts after it ends,
		// so no rows come back.
		for (int i = 0; i < size; i++) {
			buckets.add(bucket(BB2Util.getDateAfter(fromDate, i, field), unit));
		}
		return getOrderInfo(fromDate, endDate, unit, buckets, orderType, isIncludeCanceled);
	}

	/**
	 * The amounts of each month of the fiscal year (the current one when fiscalYear is empty), per
	 * currency, cancelled documents left out.
	 */
	public InfoByMonthChartResult getOrderInfoByFiscalYear(String fiscalYear, String orderType) throws DBAccessException {
		// Keys are the first day of each month counted from the fiscal start, so they match the
		// month keys that bucket produces in getOrderInfo.
		BB2FiscalYearDate fy = fiscalYear(fiscalYear);
		List<Date> buckets = new ArrayList<Date>();
		for (int i = 0; i < fy.getMonthCount(); i++) {
			buckets.add(BB2Util.getMonthFirstDate(BB2Util.getDateAfter(fy.getStartDate(), i, Calendar.MONTH)));
		}
		// Cancelled documents are always left out on this path.
		return getOrderInfo(fy.getStartDate(), fy.getEndDate(), "MONTH", buckets, orderType, false);
	}

	public InfoByMonthChartResult getOrderInfoByFiscalYear(String orderType) throws DBAccessException {
		return getOrderInfoByFiscalYear(null, orderType);
	}

	private InfoByMonthChartResult getOrderInfo(Date fromDate, Date toDate, String unit, List<Date> buckets, String orderType, boolean isIncludeCanceled) throws DBAccessException {
		String[] source = orderSource(orderType);
		// Only entity and property names from orderSource are spliced into the text; the dates go
		// in as parameters. For "Receiver" the query reads: select o.currency, o.dateReceived,
		// o.grantTotal from Receiver o where o.dateReceived between :FDATE and :TDATE.
		String hql = "select o.currency, o." + source[1] + ", o." + source[2] + " from " + source[0] + " o "
				+ " where o." + source[1] + " between :FDATE and :TDATE";
		// When cancelled documents are included, rows of every status are summed.
		if (!isIncludeCanceled) {
			hql += " and o.status" + NOT_CANCELLED;
		}
		InfoByMonthChartResult result = new InfoByMonthChartResult();
		// Writes into the maps the result object returns rather than into new ones, so whatever is
		// added here is what callers read from the result.
		Map<String, HashMap<Date, InfoByMonthResult>> byMonth = result.getInfoByMonthMap();
		Map<String, BigDecimal> totals = result.getInfoTotalMap();
		for (Iterator it = queryWithOutOrderBy(hql, period(fromDate, toDate)).iterator(); it.hasNext();) {
			Object[] row = (Object[]) it.next();
			// A document with no currency is grouped under the empty string.
			String currency = row[0] == null ? "" : (String) row[0];
			BigDecimal amount = dec(row[2]);
			HashMap<Date, InfoByMonthResult> months = byMonth.get(currency);
			// A currency's first row seeds all its bucket keys with zero and its total with zero.
			// A currency with no rows never appears in either map.
			if (months == null) {
				months = new HashMap<Date, InfoByMonthResult>();
				for (Date date : buckets) {
					months.put(date, new InfoByMonthResult(currency, date, BigDecimal.ZERO));
				}
				byMonth.put(currency, months);
				totals.put(currency, BigDecimal.ZERO);
			}
			// Rather than dropping the amount, the fallback below adds a bucket for any key that
			// was not seeded.
			Date key = bucket((Date) row[1], unit);
			InfoByMonthResult month = months.get(key);
			if (month == null) {
				month = new InfoByMonthResult(currency, key, BigDecimal.ZERO);
				months.put(key, month);
			}
			// Each amount goes to the bucket and to the currency total together, so each total
			// equals the sum of its buckets.
			month.setTotalMoney(month.getTotalMoney().add(amount));
			totals.put(currency, totals.get(currency).add(amount));
		}
		return result;
	}

	/**
	 * The amounts of each month of the current fiscal year, per currency.
	 */
	public InfoByFiscalChartResult getFiscalYearInfoCenter(String orderType) throws DBAccessException {
		InfoByMonthChartResult info = getOrderInfoByFiscalYear(orderType);
		InfoByFiscalChartResult result = new InfoByFiscalChartResult();
		// Copies each bucket's amount into a plain date-to-amount map per currency; the totals are
		// reused as they were computed.
		for (Map.Entry<String, HashMap<Date, InfoByMonthResult>> entry : info.getInfoByMonthMap().entrySet()) {
			HashMap<Date, BigDecimal> months = new HashMap<Date, BigDecimal>();
			for (Map.Entry<Date, InfoByMonthResult> month : entry.getValue().entrySet()) {
				months.put(month.getKey(), month.getValue().getTotalMoney());
			}
			result.getInfoByMonthMap().put(entry.getKey(), months);
		}
		result.getInfoTotalMap().putAll(info.getInfoTotalMap());
		return result;
	}

	/**
	 * The open amount of sales order items by month of their delivery date, per currency. With
	 * includePastDue the items due before fromDate count in the first month.
	 */
	public InfoByMonthChartResult getSalesOrderBacklogInfoByMonth(Date fromDate, Date toDate, boolean includePastDue) throws DBAccessException {
		// Uses each item's open receivable amount in the order's own currency, without division by
		// the exchange rate.
		return getBacklogInfoByMonth("select so.currency, soi.deliveryDate, soi.accountReceivableOpen" + SO_SOI + " and" + OPEN_SOI,
				"soi.deliveryDate", fromDate, toDate, includePastDue);
	}

	/**
	 * The open amount of purchase order items by month of their required date, per currency.
	 */
	public InfoByMonthChartResult getPurchaseOrderBacklogInfoByMonth(Date fromDate, Date toDate) throws DBAccessException {
		// The purchase backlog passes false for includePastDue, so items due before the range are
		// never read into its first month.
		return getBacklogInfoByMonth("select po.currency, poi.dateRequired, poi.apOpen" + PO_POI + " and" + OPEN_POI,
				"poi.dateRequired", fromDate, toDate, false);
	}

	private InfoByMonthChartResult getBacklogInfoByMonth(String hql, String dateProperty, Date fromDate, Date toDate, boolean includePastDue) throws DBAccessException {
		HashMap map = new HashMap();
		// Without fromDate the range starts at the current month. The start is always moved back
		// to the first of its month.
		Date first = BB2Util.getMonthFirstDate(fromDate == null ? new Date() : fromDate);
		// Without toDate the range covers 12 months: from the first month through the end of the
		// month 11 months later, for example 1 January to 31 December.
		Date last = toDate == null ? BB2Util.getMonthLastDateMaxTime(BB2Util.getDateAfter(first, 11, Calendar.MONTH)) : BB2Util.getDateWithMaxTime(toDate);
		// With includePastDue there is no lower bound at all. Every open item due up to TDATE is
		// read, and the earlier ones land in the first bucket below.
		if (!includePastDue) {
			hql += " and " + dateProperty + " >= :FDATE";
			map.put("FDATE", first);
		}
		hql += " and " + dateProperty + " <= :TDATE";
		map.put("TDATE", last);
		List<Date> buckets = new ArrayList<Date>();
		// One key per month, stepping a month at a time from a first-of-month date up to the month
		// that holds last.
		for (Date date = first; !date.after(last); date = BB2Util.getDateAfter(date, 1, Calendar.MONTH)) {
			buckets.add(date);
		}
		InfoByMonthChartResult result = new InfoByMonthChartResult();
		for (Iterator it = queryWithOutOrderBy(hql, map).iterator(); it.hasNext();) {
			Object[] row = (Object[]) it.next();
			String currency = row[0] == null ? "" : (String) row[0];
			BigDecimal amount = dec(row[2]);
			HashMap<Date, InfoByMonthResult> months = result.getInfoByMonthMap().get(currency);
			if (months == null) {
				months = new HashMap<Date, InfoByMonthResult>();
				for (Date date : buckets) {
					months.put(date, new InfoByMonthResult(currency, date, BigDecimal.ZERO));
				}
				result.getInfoByMonthMap().put(currency, months);
				result.getInfoTotalMap().put(currency, BigDecimal.ZERO);
			}
			Date date = (Date) row[1];
			// Items due before the first month, which are only read with includePastDue, fold into
			// the first bucket, as do items with no date. All others go to the first day of their
			// month.
			Date key = date == null || date.before(first) ? first : BB2Util.getMonthFirstDate(date);
			InfoByMonthResult month = months.get(key);
			if (month == null) {
				month = new InfoByMonthResult(currency, key, BigDecimal.ZERO);
				months.put(key, month);
			}
			month.setTotalMoney(month.getTotalMoney().add(amount));
			result.getInfoTotalMap().put(currency, result.getInfoTotalMap().get(currency).add(amount));
		}
		return result;
	}

	/**
	 * The open amount of the next 12 months by month of the due date, in the local currency; the
	 * amount already past due is kept apart.
	 */
	public IncomeByMonthChartResult getNext12MonthOrderAmount(String orderType) throws DBAccessException {
		String hql;
		// Only "PurchaseOrder" selects payables; every other type, null included, reads the sales
		// backlog.
		if ("PurchaseOrder".equals(orderType)) {
			// The open amount is divided by the order's exchange rate inside the query. Every row
			// is therefore already in the local currency, and all currencies share one set of
			// buckets.
			hql = "select poi.dateRequired, poi.apOpen / po.exchange" + PO_POI + " and" + OPEN_POI;
		} else {
			hql = "select soi.deliveryDate, soi.accountReceivableOpen / so.exchange" + SO_SOI + " and" + OPEN_SOI;
		}
		Date first = BB2Util.getCurrentMonthStartDate();
		// Covers this month and the next 11, ending at the last moment of the twelfth month.
		Date last = BB2Util.getMonthLastDateMaxTime(BB2Util.getDateAfter(first, 11, Calendar.MONTH));
		// The TreeMap keeps the months in date order for the chart, and all 12 are seeded with
		// zero.
		Map<Date, BigDecimal> months = new TreeMap<Date, BigDecimal>();
		for (int i = 0; i < 12; i++) {
			months.put(BB2Util.getDateAfter(first, i, Calendar.MONTH), BigDecimal.ZERO);
		}
		BigDecimal total = BigDecimal.ZERO;
		BigDecimal pastDue = BigDecimal.ZERO;
		Date today = today();
		// The query has no date condition: every open item is read, and the date rules are applied
		// here.
		for (Iterator it = queryWithOutOrderBy(hql).iterator(); it.hasNext();) {
			Object[] row = (Object[]) it.next();
			Date date = (Date) row[0];
			BigDecimal amount = dec(row[1]);
			// Items with no date, or due after the twelfth month, are ignored entirely; they count
			// neither in the total nor as past due.
			if (date == null || date.after(last)) {
				continue;
			}
			total = total.add(amount);
			// Past due means dated before the start of today. These items still count in the total
			// and in a month bucket.
			if (date.before(today)) {
				pastDue = pastDue.add(amount);
			}
			// Dates before the current month fold into the first month, so the first bucket
			// carries the older backlog; every key is one of the seeded months.
			Date key = date.before(first) ? first : BB2Util.getMonthFirstDate(date);
			months.put(key, months.get(key).add(amount));
		}
		IncomeByMonthChartResult result = new IncomeByMonthChartResult();
		result.setInfoByMonthMap(months);
		// Only the total and the past-due amount are rounded to two decimals; the monthly amounts
		// keep the scale the division produced.
		result.setTotalAmount(total.setScale(2, BigDecimal.ROUND_HALF_UP));
		result.setPastDueAmount(pastDue.setScale(2, BigDecimal.ROUND_HALF_UP));
		return result;
	}

	/**
	 * The value of the parts received from work orders in each month of the current fiscal year.
	 */
	public OutputValueByMonthResult getFiscalYearOutputValue() throws DBAccessException {
		BB2FiscalYearDate fy = fiscalYear(null);
		Map<Date, BigDecimal> months = new TreeMap<Date, BigDecimal>();
		for (int i = 0; i < fy.getMonthCount(); i++) {
			months.put(BB2Util.getMonthFirstDate(BB2Util.getDateAfter(fy.getStartDate(), i, Calendar.MONTH)), BigDecimal.ZERO);
		}
		BigDecimal total = BigDecimal.ZERO;
		// Each receipt's value is its assembled quantity times its cost, read per row and summed
		// here.
		String hql = "select wr.dateMade, wr.qtyAssy * wr.cost from WorkOrderReceiver wr where wr.dateMade between :FDATE and :TDATE";
		for (Iterator it = queryWithOutOrderBy(hql, period(fy.getStartDate(), fy.getEndDate())).iterator(); it.hasNext();) {
			Object[] row = (Object[]) it.next();
			BigDecimal amount = dec(row[1]);
			// Row dates lie inside the fiscal range, but a key outside the seeded months is still
			// added rather than dropped.
			Date key = BB2Util.getMonthFirstDate((Date) row[0]);
			BigDecimal month = months.get(key);
			months.put(key, month == null ? amount : month.add(amount));
			total = total.add(amount);
		}
		OutputValueByMonthResult result = new OutputValueByMonthResult();
		result.setMonthOutputValues(months);
		result.setTotalOutputValue(total);
		return result;
	}

	/**
	 * The inventory amount of each month between the dates, at average and at standard cost, from
	 * the last inventory snapshot of the month; keyed by "yyyy-MM".
	 */
	public InventoryAmountByMonth getInventoryAmountByDate(Date startDate, Date endDate) throws DBAccessException {
		InventoryAmountByMonth result = new InventoryAmountByMonth();
		// A null start defaults to the current month and a null end to today. The start moves to
		// its month's first day, so each step lands on a month start.
		Date first = BB2Util.getMonthFirstDate(startDate == null ? new Date() : startDate);
		Date last = endDate == null ? new Date() : endDate;
		// Runs two queries per month: first the latest snapshot date in the month, then the sums
		// for that one day. Example: start 15 January and end 10 March cover January, February and
		// March.
		for (Date month = first; !month.after(last); month = BB2Util.getDateAfter(month, 1, Calendar.MONTH)) {
			HashMap map = period(month, BB2Util.getMonthLastDate(month));
			// Only the month's most recent snapshot counts; earlier days in the month are ignored.
			Date snapshot = (Date) queryObject("select max(h.date) from HistoricalInventory h where h.date between :FDATE and :TDATE", map);
			BigDecimal avg = BigDecimal.ZERO;
			BigDecimal std = BigDecimal.ZERO;
			// A month with no snapshot reports zero for both costs rather than being skipped.
			if (snapshot != null) {
				// The same date sits at both ends, so period covers exactly the snapshot's day.
				HashMap day = period(snapshot, snapshot);
				Object[] row = (Object[]) queryObject("select sum(h.onhand * h.averageCost), sum(h.onhand * h.standardCost) from HistoricalInventory h "
						+ " where h.date between :FDATE and :TDATE", day);
				if (row != null) {
					avg = dec(row[0]);
					std = dec(row[1]);
				}
			}
			// Both maps use the same year-month text as their key.
			String key = BB2Util.getYearMonthLocalString(month);
			result.getAvgCost().put(key, avg.setScale(2, BigDecimal.ROUND_HALF_UP));
			result.getStdCost().put(key, std.setScale(2, BigDecimal.ROUND_HALF_UP));
		}
		return result;
	}

	// ---------------------------------------------------------------- on-time delivery

	/**
	 * Items of the partner's orders whose promised date is in the period and already due:
	 * partner id, partner name, promised date, actual date, ordered and delivered quantity.
	 * dateType "ORIGINAL" takes the first promised date, "ARRIVE" the arrival date, otherwise the
	 * required (delivery) date.
	 */
	private List findDeliveryRows(String partnerId, Date from, Date to, String dateType, String orderType, boolean includeInSit,
			String nameLike, String buyer, String partNumberLike, String partType) throws DBAccessException {
		// Anything but "SalesOrder" reads purchase orders, whereas orderSource defaults to sales.
		boolean isSales = "SalesOrder".equals(orderType);
		String item = isSales ? "soi" : "poi";
		String promised;
		// Matches by substring in upper case, so "original", "ORIGINAL_DATE" and the like all pick
		// the first promised date. Null and other values use the delivery or required date.
		if (dateType != null && dateType.toUpperCase().indexOf("ORIGINAL") >= 0) {
			promised = item + ".original";
		} else if (dateType != null && dateType.toUpperCase().indexOf("ARRIVE") >= 0) {
			promised = item + ".arriveDate";
		} else {
			promised = isSales ? "soi.deliveryDate" : "poi.dateRequired";
		}
		// For purchases, includeInSit also counts the in-transit quantity as delivered.
		String delivered = isSales ? "soi.quantityShipped" : (includeInSit ? "poi.quantityReceived + poi.sitQty" : "poi.quantityReceived");
		// Column order is fixed: 0 partner id, 1 name, 2 promised date, 3 actual date, 4 ordered,
		// 5 delivered. isOnTime and onTimeByPartner read the columns by these indexes.
		String hql = "select ab.id, ab.name, " + promised + ", " + item + ".actual, " + item + ".quantityOrdered, " + delivered;
		if (isSales) {
			// The left join keeps items of orders without a linked address; their id and name come
			// back null.
			hql += " from SalesOrderItem soi, SalesOrder so left join so.customerAddressInfo ab where soi.pk.salesOrderNumber = so.salesOrderNumber";
		} else {
			hql += " from PurchaseOrderItem poi, PurchaseOrder po left join po.vendorAddressInfo ab where poi.pk.purchaseOrderNumber = po.purchaseOrderNumber";
		}
		// Only items already due by the end of today are rated, so future promises never lower a
		// rate.
		hql += " and " + item + ".status" + NOT_CANCELLED + " and " + promised + " <= :NOW";
		HashMap map = new HashMap();
		map.put("NOW", BB2Util.getDateWithMaxTime(new Date()));
		if (BB2Util.isNotEmptyString(partnerId)) {
			hql += " and ab.id = :ID";
			// The partner id is trimmed and matched exactly.
			map.put("ID", partnerId.trim());
		}
		if (from != null) {
			hql += " and " + promised + " >= :FDATE";
			map.put("FDATE", BB2Util.getDateWithMinTime(from));
		}
		if (to != null) {
			hql += " and " + promised + " <= :TDATE";
			map.put("TDATE", BB2Util.getDateWithMaxTime(to));
		}
		if (BB2Util.isNotEmptyString(nameLike)) {
			hql += " and ab.name like :NAME";
			// The name matches anywhere in the text, while the part number below matches only as a
			// prefix.
			map.put("NAME", "%" + nameLike.trim() + "%");
		}
		if (BB2Util.isNotEmptyString(buyer)) {
			// Sales filter by salesman and purchases by buyer, both bound to BUYER.
			hql += isSales ? " and so.salesman = :BUYER" : " and po.buyer = :BUYER";
			map.put("BUYER", buyer.trim());
		}
		if (BB2Util.isNotEmptyString(partNumberLike)) {
			hql += " and " + item + ".partNumber like :PN";
			map.put("PN", partNumberLike.trim() + "%");
		}
		if (BB2Util.isNotEmptyString(partType)) {
			hql += " and " + item + ".partType = :PA";
			map.put("PA", partType.trim());
		}
		// Ordering by partner id keeps each partner's rows together and fixes the order of the
		// LinkedHashMap in onTimeByPartner.
		hql += " order by ab.id";
		return queryWithOutOrderBy(hql, map);
	}

	/**
	 * An item is delivered on time when all of it has come and its actual date is no more than
	 * beforeDays before and delayDays after the promised date.
	 */
	private static boolean isOnTime(Object[] row, int delayDays, int beforeDays) {
		Date promised = (Date) row[2];
		Date actual = (Date) row[3];
		BigDecimal ordered = dec(row[4]);
		BigDecimal delivered = dec(row[5]);
		// Missing dates, or a delivered quantity below the ordered one, make the item not on time
		// whatever its dates. Delivering more than ordered still counts.
		if (promised == null || actual == null || delivered.compareTo(ordered) < 0) {
			return false;
		}
		// Window example: promised 10 June with beforeDays 2 and delayDays 3 spans 8 June 00:00
		// through the end of 13 June, and both ends are inclusive.
		Date earliest = BB2Util.getDateWithMinTime(BB2Util.getDateAfter(promised, -beforeDays));
		Date latest = BB2Util.getDateWithMaxTime(BB2Util.getDateAfter(promised, delayDays));
		return !actual.before(earliest) && !actual.after(latest);
	}

	private static BigDecimal rate(BigDecimal onTime, BigDecimal total) {
		// No items gives a rate of zero instead of a division by zero.
		if (total.signum() == 0) {
			return BigDecimal.ZERO;
		}
		// A percentage with two decimals: 7 on time out of 9 gives 700 / 9 = 77.78.
		return onTime.movePointRight(2).divide(total, 2, BigDecimal.ROUND_HALF_UP);
	}

	private List<OntimeDeliveryRateListResult> onTimeByPartner(String partnerId, Date from, Date to, String dateType, int delayDays, int beforeDays,
			String orderType, boolean includeInSit, String nameLike, String buyer, String partNumberLike, String partType) throws DBAccessException {
		// Insertion order follows the query's ordering by partner id, so pages stay stable between
		// calls over the same data.
		Map<String, OntimeDeliveryRateListResult> partners = new LinkedHashMap<String, OntimeDeliveryRateListResult>();
		for (Iterator it = findDeliveryRows(partnerId, from, to, dateType, orderType, includeInSit, nameLike, buyer, partNumberLike, partType).iterator(); it.hasNext();) {
			Object[] row = (Object[]) it.next();
			// Items with no partner id share one group keyed by the empty string.
			String id = row[0] == null ? "" : (String) row[0];
			OntimeDeliveryRateListResult result = partners.get(id);
			if (result == null) {
				result = new OntimeDeliveryRateListResult();
				result.setId(id);
				result.setName(row[1] == null ? "" : (String) row[1]);
				partners.put(id, result);
			}
			// Every row adds one to the total; only rows that pass isOnTime add to the on-time
			// count.
			result.setTotalItemCount(result.getTotalItemCount().add(BigDecimal.ONE));
			if (isOnTime(row, delayDays, beforeDays)) {
				result.setOnTimeDelivedItemCount(result.getOnTimeDelivedItemCount().add(BigDecimal.ONE));
			}
		}
		// Rates are set once per partner, after all rows are counted.
		List<OntimeDeliveryRateListResult> list = new ArrayList<OntimeDeliveryRateListResult>(partners.values());
		for (OntimeDeliveryRateListResult result : list) {
			result.setOnTimeDeliveryRate(rate(result.getOnTimeDelivedItemCount(), result.getTotalItemCount()));
		}
		return list;
	}

	/**
	 * The on-time delivery rate of each partner (of the one partner when vendorId is given),
	 * one page of them.
	 */
	public List<OntimeDeliveryRateListResult> findVendorOnTimeDeleveryRateByVendorId(String vendorId, Date from, Date to, String dateType,
			int delayDays, int beforeDays, String orderType, boolean includeInSit, String nameLike, String buyer, String partNumberLike,
			String partType, int firstIndex, int maxLength) throws DBAccessException {
		// Computes every partner's rate in full and then pages in memory, so the page size does
		// not limit the query.
		List<OntimeDeliveryRateListResult> list = onTimeByPartner(vendorId, from, to, dateType, delayDays, beforeDays, orderType,
				includeInSit, nameLike, buyer, partNumberLike, partType);
		// A first index at or past the end gives an empty page.
		if (firstIndex >= list.size()) {
			return new ArrayList<OntimeDeliveryRateListResult>();
		}
		// A maxLength of zero or less returns the rest of the list. Example: with 25 partners,
		// firstIndex 20 and maxLength 10 return entries 20 to 24.
		int end = maxLength <= 0 ? list.size() : Math.min(list.size(), firstIndex + maxLength);
		// A negative first index starts at 0. Copying the sublist detaches the page from the full
		// list.
		return new ArrayList<OntimeDeliveryRateListResult>(list.subList(Math.max(firstIndex, 0), end));
	}

	public int getVendorOnTimeDeleveryRateCountByVendorId(String vendorId, Date from, Date to, String dateType, int delayDays, int beforeDays,
			String orderType, boolean includeInSit) throws DBAccessException {
		// Counts partners with the name, buyer, part number and part type filters left empty, so
		// it covers every partner in the period.
		return onTimeByPartner(vendorId, from, to, dateType, delayDays, beforeDays, orderType, includeInSit, "", "", "", "").size();
	}

	/**
	 * The on-time delivery rate of one partner over all its items in the period.
	 */
	public OntimeDeliveryRateResult getVendorOnTimeDeliveryRate(String vendorId, Date from, Date to, String dateType, int delayDays, int beforeDays,
			String orderType, boolean includeInSit) throws DBAccessException {
		OntimeDeliveryRateResult result = new OntimeDeliveryRateResult();
		// Partner details are looked up only when an id is given. An empty id rates all partners'
		// items together and leaves the address unset.
		if (BB2Util.isNotEmptyString(vendorId)) {
			result.setAddressInfo((CustomerVendorAddressInfoVO) findByPk(CustomerVendorAddressInfo.class, vendorId.trim()));
		}
		BigDecimal total = BigDecimal.ZERO;
		BigDecimal onTime = BigDecimal.ZERO;
		// The same rows and on-time rule as the per-partner list, without grouping.
		for (Iterator it = findDeliveryRows(vendorId, from, to, dateType, orderType, includeInSit, "", "", "", "").iterator(); it.hasNext();) {
			Object[] row = (Object[]) it.next();
			total = total.add(BigDecimal.ONE);
			if (isOnTime(row, delayDays, beforeDays)) {
				onTime = onTime.add(BigDecimal.ONE);
			}
		}
		result.setTotalItemCount(total);
		result.setOnTimeDelivedItemCount(onTime);
		result.setOnTimeDeliveryRate(rate(onTime, total));
		return result;
	}

	/**
	 * The partner's on-time delivery rate of each of the last 12 months, keyed by the first day of
	 * the month.
	 */
	public Map<Date, OntimeDeliveryRateResult> getLast12MonthOntimeDeliveryRate(String vendorId, String dateType, String orderType,
			int overDueDays, int advanceDays) throws DBAccessException {
		Map<Date, OntimeDeliveryRateResult> result = new TreeMap<Date, OntimeDeliveryRateResult>();
		// The first month lies 11 months before the current one, so the 12 keys end with the
		// current month.
		Date first = BB2Util.getDateAfter(BB2Util.getCurrentMonthStartDate(), -11, Calendar.MONTH);
		for (int i = 0; i < 12; i++) {
			Date month = BB2Util.getDateAfter(first, i, Calendar.MONTH);
			// Runs one full query per month through getVendorOnTimeDeliveryRate. In-transit
			// quantity is not counted, and overDueDays and advanceDays become the delay and before
			// windows.
			result.put(month, getVendorOnTimeDeliveryRate(vendorId, month, BB2Util.getMonthLastDate(month), dateType, overDueDays,
					advanceDays, orderType, false));
		}
		return result;
	}

	// ---------------------------------------------------------------- summaries

	private BigDecimal salesAmount(Date from, Date to) throws DBAccessException {
		// Each order's total is divided by its exchange rate inside the sum, giving the local
		// currency.
		return sum("select sum(so.grantTotal / so.exchange) from SalesOrder so where so.salesOrderDate between :FDATE and :TDATE "
				+ " and so.status" + NOT_CANCELLED, period(from, to));
	}

	private int salesCount(Date from, Date to) throws DBAccessException {
		return getCount("select count(*) from SalesOrder so where so.salesOrderDate between :FDATE and :TDATE and so.status" + NOT_CANCELLED,
				period(from, to));
	}

	private int salesItemCount(Date from, Date to) throws DBAccessException {
		// Counts items by their own status, so a cancelled item is left out even on an order that
		// is not cancelled; the date comes from the order.
		return getCount("select count(*)" + SO_SOI + " and so.salesOrderDate between :FDATE and :TDATE and soi.status" + NOT_CANCELLED,
				period(from, to));
	}

	private BigDecimal invoiceAmount(Date from, Date to) throws DBAccessException {
		return sum("select sum(ar.grandTotal / ar.exchange) from AccountsReceivable ar where ar.invoicedDate between :FDATE and :TDATE "
				+ " and ar.status" + NOT_CANCELLED, period(from, to));
	}

	private BigDecimal invoiceMargin(Date from, Date to) throws DBAccessException {
		// The margin is summed as stored, without division by the exchange rate.
		return sum("select sum(ar.margin) from AccountsReceivable ar where ar.invoicedDate between :FDATE and :TDATE "
				+ " and ar.status" + NOT_CANCELLED, period(from, to));
	}

	public SalesInfoCenterResult getSalesInfoCenterResult() throws DBAccessException {
		SalesInfoCenterResult result = new SalesInfoCenterResult();
		Date now = new Date();
		Date monthStart = BB2Util.getCurrentMonthStartDate();
		BB2FiscalYearDate fy = fiscalYear(null);
		// months is at least 1, so the averages below can divide by it.
		int months = monthsElapsed(fy);
		// The previous fiscal year runs from one year before this year's start through the day
		// before that start, for example 1 April to 31 March.
		Date lastFyEnd = BB2Util.getDateAfter(fy.getStartDate(), -1);
		Date lastFyStart = BB2Util.getDateAfter(fy.getStartDate(), -1, Calendar.YEAR);

		result.setCurrency(localCurrency());
		// Each figure runs its own query, and weekStart and the month helpers are evaluated again
		// for each one.
		result.setCurrentWeekSalesOrderAccount(salesAmount(weekStart(), now));
		result.setCurrentWeekSalesOrderCount(new Integer(salesCount(weekStart(), now)));
		result.setCurrentWeekSalesItemCount(new Integer(salesItemCount(weekStart(), now)));
		result.setCurrentMonthSalesOrderAccount(salesAmount(monthStart, now));
		result.setCurrentMonthSalesOrderCount(new Integer(salesCount(monthStart, now)));
		result.setCurrentMonthSalesItemCount(new Integer(salesItemCount(monthStart, now)));
		result.setLastMonthSalesOrderAccount(salesAmount(lastMonthStart(), lastMonthEnd()));
		result.setLastMonthSalesOrderCount(new Integer(salesCount(lastMonthStart(), lastMonthEnd())));
		result.setLastMonthSalesItemCount(new Integer(salesItemCount(lastMonthStart(), lastMonthEnd())));
		BigDecimal fyAmount = salesAmount(fy.getStartDate(), fy.getEndDate());
		int fyCount = salesCount(fy.getStartDate(), fy.getEndDate());
		int fyItemCount = salesItemCount(fy.getStartDate(), fy.getEndDate());
		result.setFiscalYearSalesOrderAccount(fyAmount);
		result.setFiscalYearSalesOrderCount(new Integer(fyCount));
		result.setFiscalYearSalesItemCount(new Integer(fyItemCount));
		result.setEachMonthSalesOrderAvgAccount(average(fyAmount, months));
		// Counts are averaged with integer division, so 25 orders over 4 months give 6.
		result.setEachMonthSalesOrderAvgCount(new Integer(fyCount / months));
		result.setEachMonthSalesItemAvgCount(new Integer(fyItemCount / months));
		result.setLastFiscalYearSalesAccount(salesAmount(lastFyStart, lastFyEnd));

		String open = " and" + OPEN_SOI;
		// The open backlog over all dates, converted to the local currency per order.
		result.setOpenSalesAccount(sum("select sum(soi.accountReceivableOpen / so.exchange)" + SO_SOI + open));
		HashMap map = new HashMap();
		map.put("TODAY", today());
		// The same map serves each past-due query; items due today are not past due.
		result.setPastDueSalesAccount(sum("select sum(soi.accountReceivableOpen / so.exchange)" + SO_SOI + open + " and soi.deliveryDate < :TODAY", map));
		result.setPastDueSalesCount(new Integer(getCount("select count(*)" + SO_SOI + open + " and soi.deliveryDate < :TODAY", map)));
		// Measured against the first promised date rather than the current delivery date.
		result.setDueOriginalPromiseSalesAccount(sum("select sum(soi.accountReceivableOpen / so.exchange)" + SO_SOI + open + " and soi.original < :TODAY", map));
		// Counts open items whose part number and part type match a part on hold.
		result.setSalesCountWithPartOnHold(new Integer(count("select count(*)" + SO_SOI + open + " and exists (select ps.pk.partNumber from Part ps "
				+ " where ps.pk.partNumber = soi.partNumber and ps.pk.partType = soi.partType and ps.hold = 'Y')")));

		result.setCurrentWeekInvoicedAccount(invoiceAmount(weekStart(), now));
		result.setCurrentWeekInvoiceGrossMargin(invoiceMargin(weekStart(), now));
		result.setCurrentMonthInvoicedAccount(invoiceAmount(monthStart, now));
		result.setCurrentMonthInvoiceGrossMargin(invoiceMargin(monthStart, now));
		result.setLastMonthInvoiceAccount(invoiceAmount(lastMonthStart(), lastMonthEnd()));
		result.setLastMonthInvoiceGrossMargin(invoiceMargin(lastMonthStart(), lastMonthEnd()));
		BigDecimal fyInvoice = invoiceAmount(fy.getStartDate(), fy.getEndDate());
		BigDecimal fyMargin = invoiceMargin(fy.getStartDate(), fy.getEndDate());
		result.setFiscalYearInvoiceAccount(fyInvoice);
		result.setFiscalYearInvoiceGrossMargin(fyMargin);
		result.setEachMonthInvoiceAvgAccount(average(fyInvoice, months));
		result.setEachMonthInvoiceAvgGrossMargin(average(fyMargin, months));
		result.setLastFiscalYearInvoiceAccount(invoiceAmount(lastFyStart, lastFyEnd));
		// Spans the twelve whole months before the current one, from the first of the month a year
		// back to the end of last month.
		result.setLastTwevMonthsTotalSalesGrossMargin(invoiceMargin(BB2Util.getDateAfter(monthStart, -12, Calendar.MONTH), lastMonthEnd()));
		return result;
	}

	public EngineeringInfoCenterResult getEngineeringInfoCenterResult() throws DBAccessException {
		EngineeringInfoCenterResult result = new EngineeringInfoCenterResult();
		HashMap map = new HashMap();
		map.put("TODAY", today());
		// Each count matches one literal status, so statuses not listed here are not counted
		// anywhere.
		result.setOpenEcnCount(new Integer(count("select count(*) from EngineeringChange ec where ec.status = 'OPEN'")));
		result.setPastDueEcnCount(new Integer(getCount("select count(*) from EngineeringChange ec where ec.status = 'OPEN' and ec.dueDate < :TODAY", map)));
		result.setNotApproveEcnCount(new Integer(count("select count(*) from EngineeringChange ec where ec.status = 'NOT APPROVED'")));
		result.setCancelledEcnCount(new Integer(count("select count(*) from EngineeringChange ec where ec.status = 'CANCELLED'")));
		result.setObsoleteEcnCount(new Integer(count("select count(*) from EngineeringChange ec where ec.status = 'OBSOLETE'")));
		result.setOpenEcrCount(new Integer(count("select count(*) from EngineeringChangeRequest ecr where ecr.status = 'OPEN'")));
		result.setOpenEdcCount(new Integer(count("select count(*) from DesignControl dc where dc.status = 'OPEN'")));
		result.setPartOnholdCount(new Integer(count("select count(*) from Part ps where ps.hold = 'Y'")));
		result.setDwfCount(new Integer(count("select count(*) from PartDwf dwf")));
		// The current month runs from its first day through now, and PartDwf records are counted
		// by their last change date.
		result.setDwfAddedCurrentMonthCount(new Integer(getCount("select count(*) from PartDwf dwf where dwf.lastChangeDate between :FDATE and :TDATE",
				period(BB2Util.getCurrentMonthStartDate(), new Date()))));
		result.setDwfAddedLastMonthCount(new Integer(getCount("select count(*) from PartDwf dwf where dwf.lastChangeDate between :FDATE and :TDATE",
				period(lastMonthStart(), lastMonthEnd()))));
		return result;
	}

	public QualityInfoCenterResult getQualityInfoCenterResult() throws DBAccessException {
		QualityInfoCenterResult result = new QualityInfoCenterResult();
		HashMap map = new HashMap();
		map.put("TODAY", today());
		result.setOpenNcrCount(new Integer(count("select count(*) from NonConformanceReport ncr where ncr.status = 'OPEN'")));
		result.setPastDueNcrCount(new Integer(getCount("select count(*) from NonConformanceReport ncr where ncr.status = 'OPEN' and ncr.dueDate < :TODAY", map)));
		// Quantity in QA times its cost, over all records with no date limit.
		result.setTotalInQaByCost(sum("select sum(qa.quantity * qa.cost) from PartInQA qa"));
		// One query text serves both months; only the bound period differs.
		String reject = "select sum(ncr.qtyReject) from NonConformanceReport ncr where ncr.ncrDate between :FDATE and :TDATE and ncr.status" + NOT_CANCELLED;
		result.setCurrentMonthRejectQty(sum(reject, period(BB2Util.getCurrentMonthStartDate(), new Date())));
		result.setLastMonthRejectQty(sum(reject, period(lastMonthStart(), lastMonthEnd())));
		return result;
	}

	/**
	 * The open and the due amounts of the receivables and the payables, per currency.
	 */
	public AccountInfoCenterResult getAccountInfoCenterResult() throws DBAccessException {
		AccountInfoCenterResult result = new AccountInfoCenterResult();
		HashMap map = new HashMap();
		map.put("TODAY", today());
		// Sums per currency are not converted, so each currency gets its own item.
		String ar = "select ar.currency, sum(ar.amountDue) from AccountsReceivable ar where ar.status = 'OPEN'";
		String ap = "select ap.currency, sum(ap.due) from AccountsPayable ap where ap.status = 'OPEN'";
		fillAccountItems(result.getArOpenItems(), ar + " group by ar.currency", new HashMap());
		// Due receivables are open ones whose pay date is before today. The grouping comes last so
		// that the date condition lands in the where clause.
		fillAccountItems(result.getArDueItems(), ar + " and ar.paydate < :TODAY group by ar.currency", map);
		fillAccountItems(result.getApOpenItems(), ap + " group by ap.currency", new HashMap());
		fillAccountItems(result.getApDueItems(), ap + " and ap.payDate < :TODAY group by ap.currency", map);
		return result;
	}

	/**
	 * Adds one item per currency row to the result's set; a row with no currency gets the empty
	 * string.
	 */
	private void fillAccountItems(java.util.Set items, String hql, HashMap map) throws DBAccessException {
		for (Iterator it = queryWithOutOrderBy(hql, map).iterator(); it.hasNext();) {
			Object[] row = (Object[]) it.next();
			items.add(new AccountInfoCenterItemResult(row[0] == null ? "" : (String) row[0], dec(row[1])));
		}
	}

	public WareHousingInfoCenterResult getWareHousingInfoCenterResult() throws DBAccessException {
		WareHousingInfoCenterResult result = new WareHousingInfoCenterResult();
		Date now = new Date();
		Date monthStart = BB2Util.getCurrentMonthStartDate();
		BB2FiscalYearDate fy = fiscalYear(null);
		// Year to date starts on the calendar year's first day, which may differ from the fiscal
		// year used above.
		Date yearStart = BB2Util.getCurrentYearFirstDate();
		// Cancelled documents are excluded by the header status, and the item counts filter on the
		// header too.
		String shippers = "select count(*) from Shipper sh where sh.dateShipped between :FDATE and :TDATE and sh.status" + NOT_CANCELLED;
		String shipperItems = "select count(*) from ShipperItem shi, Shipper sh where shi.pk.shipperNumber = sh.shipperNumber "
				+ " and sh.dateShipped between :FDATE and :TDATE and sh.status" + NOT_CANCELLED;
		String receivers = "select count(*) from Receiver rc where rc.dateReceived between :FDATE and :TDATE and rc.status" + NOT_CANCELLED;
		String receiverItems = "select count(*) from ReceiverItem rci, Receiver rc where rci.pk.receiverNumber = rc.receiverNumber "
				+ " and rc.dateReceived between :FDATE and :TDATE and rc.status" + NOT_CANCELLED;
		result.setCurrentMonthShipperCount(new Integer(getCount(shippers, period(monthStart, now))));
		result.setCurrentMonthShipperItemCount(new Integer(getCount(shipperItems, period(monthStart, now))));
		result.setCurrentMonthReceiverCount(new Integer(getCount(receivers, period(monthStart, now))));
		result.setCurrentMonthReceiverItemCount(new Integer(getCount(receiverItems, period(monthStart, now))));
		// The fiscal counts cover the whole fiscal year, including days not yet reached.
		result.setFyShippperCount(new Integer(getCount(shippers, period(fy.getStartDate(), fy.getEndDate()))));
		result.setFyReceiverCount(new Integer(getCount(receivers, period(fy.getStartDate(), fy.getEndDate()))));
		result.setYtdShipperCount(new Integer(getCount(shippers, period(yearStart, now))));
		result.setYtdReceiverCount(new Integer(getCount(receivers, period(yearStart, now))));

		HashMap map = new HashMap();
		map.put("TODAY", today());
		result.setDueSOCount(new Integer(getCount("select count(*)" + SO_SOI + " and" + OPEN_SOI + " and soi.deliveryDate < :TODAY", map)));
		result.setSoWithPartOnHoldCount(new Integer(count("select count(*)" + SO_SOI + " and" + OPEN_SOI
				+ " and exists (select ps.pk.partNumber from Part ps where ps.pk.partNumber = soi.partNumber and ps.pk.partType = soi.partType and ps.hold = 'Y')")));

		String currency = localCurrency();
		// The in-process and in-transit figures count every item with a positive quantity,
		// whatever its status.
		result.setInSipCount(new Integer(count("select count(*)" + SO_SOI + " and soi.sipQty > 0")));
		// Quantity times unit price, divided by the exchange rate, gives a local amount, which is
		// wrapped with the local currency.
		result.setInSipTotal(new Money(currency, sum("select sum(soi.sipQty * soi.pricePerUnit / so.exchange)" + SO_SOI + " and soi.sipQty > 0")));
		result.setInSitCount(new Integer(count("select count(*)" + PO_POI + " and poi.sitQty > 0")));
		result.setInSitTotal(new Money(currency, sum("select sum(poi.sitQty * poi.costPerUnit / po.exchange)" + PO_POI + " and poi.sitQty > 0")));
		return result;
	}

	private BigDecimal purchaseAmount(Date from, Date to) throws DBAccessException {
		return sum("select sum(po.grantTotal / po.exchange) from PurchaseOrder po where po.poDate between :FDATE and :TDATE and po.status" + NOT_CANCELLED,
				period(from, to));
	}

	private int purchaseCount(Date from, Date to) throws DBAccessException {
		return getCount("select count(*) from PurchaseOrder po where po.poDate between :FDATE and :TDATE and po.status" + NOT_CANCELLED, period(from, to));
	}

	private int purchaseItemCount(Date from, Date to) throws DBAccessException {
		return getCount("select count(*)" + PO_POI + " and po.poDate between :FDATE and :TDATE and poi.status" + NOT_CANCELLED, period(from, to));
	}

	private int receiverCount(Date from, Date to) throws DBAccessException {
		return getCount("select count(*) from Receiver rc where rc.dateReceived between :FDATE and :TDATE and rc.status" + NOT_CANCELLED, period(from, to));
	}

	private int receiverItemCount(Date from, Date to) throws DBAccessException {
		return getCount("select count(*) from ReceiverItem rci, Receiver rc where rci.pk.receiverNumber = rc.receiverNumber "
				+ " and rc.dateReceived between :FDATE and :TDATE and rc.status" + NOT_CANCELLED, period(from, to));
	}

	private BigDecimal receiverAmount(Date from, Date to) throws DBAccessException {
		return sum("select sum(rc.grantTotal / rc.exchange) from Receiver rc where rc.dateReceived between :FDATE and :TDATE and rc.status" + NOT_CANCELLED,
				period(from, to));
	}

	public PurchasingInfoCenterResult getPurchasingInfoCenterResult() throws DBAccessException {
		PurchasingInfoCenterResult result = new PurchasingInfoCenterResult();
		Date now = new Date();
		Date monthStart = BB2Util.getCurrentMonthStartDate();
		BB2FiscalYearDate fy = fiscalYear(null);
		// Unlike in the sales summary, the averages here keep two decimals because the counts are
		// divided as BigDecimal.
		BigDecimal months = new BigDecimal(monthsElapsed(fy));

		result.setCurrentMonthPurchaseAccount(purchaseAmount(monthStart, now));
		result.setCurrentMonthPoAddedCount(new Integer(purchaseCount(monthStart, now)));
		result.setCurrentMonthPoiAddedCount(new Integer(purchaseItemCount(monthStart, now)));
		result.setLastMonthPurchaseAccount(purchaseAmount(lastMonthStart(), lastMonthEnd()));
		result.setLastMonthPoAddedCount(new Integer(purchaseCount(lastMonthStart(), lastMonthEnd())));
		result.setLastMonthPoiAddedCount(new Integer(purchaseItemCount(lastMonthStart(), lastMonthEnd())));
		BigDecimal fyAmount = purchaseAmount(fy.getStartDate(), fy.getEndDate());
		int fyCount = purchaseCount(fy.getStartDate(), fy.getEndDate());
		int fyItemCount = purchaseItemCount(fy.getStartDate(), fy.getEndDate());
		result.setFyPurchaserAccount(fyAmount);
		result.setFyPoAddedCount(new Integer(fyCount));
		result.setFyPoiAddedCount(new Integer(fyItemCount));
		// Example: 10 purchase orders over 3 elapsed months average 3.33.
		result.setAvgFyPurchaserAccount(fyAmount.divide(months, 2, BigDecimal.ROUND_HALF_UP));
		result.setAvgFyPoAddedCount(new BigDecimal(fyCount).divide(months, 2, BigDecimal.ROUND_HALF_UP));
		result.setAvgFyPoiAddedCount(new BigDecimal(fyItemCount).divide(months, 2, BigDecimal.ROUND_HALF_UP));

		result.setCurrentMonthReceiverCount(new Integer(receiverCount(monthStart, now)));
		result.setCurrentMonthReceiverItemCount(new Integer(receiverItemCount(monthStart, now)));
		result.setCurrentMonthReceiverAccount(receiverAmount(monthStart, now));
		result.setLastMonthReceiverCount(new Integer(receiverCount(lastMonthStart(), lastMonthEnd())));
		result.setLastMonthReceiverItemCount(new Integer(receiverItemCount(lastMonthStart(), lastMonthEnd())));
		result.setLastMonthReceiverAccount(receiverAmount(lastMonthStart(), lastMonthEnd()));
		int fyReceivers = receiverCount(fy.getStartDate(), fy.getEndDate());
		int fyReceiverItems = receiverItemCount(fy.getStartDate(), fy.getEndDate());
		BigDecimal fyReceiverAmount = receiverAmount(fy.getStartDate(), fy.getEndDate());
		result.setFyReceiverCount(new Integer(fyReceivers));
		result.setFyReceiverItemCount(new Integer(fyReceiverItems));
		result.setFyReceiverAccount(fyReceiverAmount);
		result.setAvgFyReceiverCount(new BigDecimal(fyReceivers).divide(months, 2, BigDecimal.ROUND_HALF_UP));
		result.setAvgFyReceiverItemCount(new BigDecimal(fyReceiverItems).divide(months, 2, BigDecimal.ROUND_HALF_UP));
		result.setAvgFyReceiverAccount(fyReceiverAmount.divide(months, 2, BigDecimal.ROUND_HALF_UP));

		String open = " and" + OPEN_POI;
		HashMap map = new HashMap();
		map.put("TODAY", today());
		// Open payables over all dates, in the local currency.
		result.setOpenPurchaseAccount(sum("select sum(poi.apOpen / po.exchange)" + PO_POI + open));
		result.setDuePurchaseAccount(sum("select sum(poi.apOpen / po.exchange)" + PO_POI + open + " and poi.dateRequired < :TODAY", map));
		result.setDuePurchaseCount(new Integer(getCount("select count(*)" + PO_POI + open + " and poi.dateRequired < :TODAY", map)));
		result.setDueOriginalPromisePurchaseAccount(sum("select sum(poi.apOpen / po.exchange)" + PO_POI + open + " and poi.original < :TODAY", map));
		result.setPurchaseWithPartOnHoldCount(new Integer(count("select count(*)" + PO_POI + open + " and exists (select ps.pk.partNumber from Part ps "
				+ " where ps.pk.partNumber = poi.partNumber and ps.pk.partType = poi.partType and ps.hold = 'Y')")));
		return result;
	}

	public WorkOrderInfoCenterResult getWorkOrderInfoCenterResult() throws DBAccessException {
		WorkOrderInfoCenterResult result = new WorkOrderInfoCenterResult();
		// Open means the item is neither closed nor cancelled; the header status is not checked.
		String woWoi = " from WorkOrderItem woi, WorkOrder wo where woi.pk.workOrderNumber = wo.workOrderNumber "
				+ " and woi.status not in ('CLOSED', 'CANCELLED')";
		HashMap map = new HashMap();
		map.put("TODAY", today());
		// The value is quantity times unit cost per item, not converted by any rate.
		result.setOpenWOAccount(sum("select sum(woi.quantity * woi.costPerUnit)" + woWoi));
		// Counts distinct work orders, so an order with several open items counts once.
		result.setOpenWOCount(new Integer(count("select count(distinct wo.workOrderNumber)" + woWoi)));
		result.setPastDueWOAccount(sum("select sum(woi.quantity * woi.costPerUnit)" + woWoi + " and woi.dateRequired < :TODAY", map));
		result.setPastDueWOCount(new Integer(getCount("select count(distinct wo.workOrderNumber)" + woWoi + " and woi.dateRequired < :TODAY", map)));
		// A work order counts when any of its open items uses a part on hold.
		result.setWithPartHoldWOCount(new Integer(count("select count(distinct wo.workOrderNumber)" + woWoi + " and exists (select ps.pk.partNumber from Part ps "
				+ " where ps.pk.partNumber = woi.partNumber and ps.pk.partType = woi.partType and ps.hold = 'Y')")));
		return result;
	}
}
