/*
 * Builds an on-time report for sales orders, with one row per month plus optional fiscal-year,
 * year-to-date and 12-month rows. The constructor clamps the agent's day window. Execute computes
 * each date range, asks SalesOrderDao for a SalesOrderOnTimeItemResult per range, labels it and
 * adds it to the result, then sets the company currency. When the agent asks for zero or fewer
 * months, the result carries only the day window, with no rows and no currency.
 */
package bb.biz.sales.executer;

import bb.access.dao.AccountGLDao;
import bb.access.dao.CompanySettingsDao;
import bb.access.dao.SalesOrderDao;
import bb.access.po.GeneralLedgerSettings;
import bb.biz.Executer;
import bb.biz.common.NotNullChecker;
import bb.common.BB2Util;
import bb.common.BizException;
import bb.common.CompanyVO;
import bb.common.DBAccessException;
import bb.common.OnTimeAgent;
import bb.common.SalesOnTimeResult;
import bb.common.SalesOrderOnTimeItemResult;
import bb.common2.BB2Account;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class GetSalesOrderOnTimeExecuter extends Executer {

	private OnTimeAgent agent = null;
	private SalesOrderDao dao = null;
	private AccountGLDao glDao = null;

	public GetSalesOrderOnTimeExecuter(OnTimeAgent agent,
			BB2Account account) throws BizException {
		super(account);
		this.dao = new SalesOrderDao(getAccount());
		this.glDao = new AccountGLDao(getAccount());
		append(new NotNullChecker("AGENT", agent));

		// Keeps day1 at or below zero and day2 at or above zero: a day1 of 3 becomes -5, a day1 of
		// -2 stays, and a day2 of -1 becomes 5.
		agent.setDay1(agent.getDay1() > 0 ? -5 : agent.getDay1());
		agent.setDay2(agent.getDay2() < 0 ? 5 : agent.getDay2());

		this.agent = agent;
	}

	public Object execute() throws BizException {
		SalesOnTimeResult result = new SalesOnTimeResult();
		result.setDay1(this.agent.getDay1());
		result.setDay2(this.agent.getDay2());

		if (this.agent.getMonths() > 0) {
			List<Date> ms = new ArrayList<Date>();
			Date cmStartDate = BB2Util.getDateWithMinTime(BB2Util
					.getCurrentMonthStartDate());
			ms.add(cmStartDate);

			Calendar cal = Calendar.getInstance();
			cal.setTime(cmStartDate);

			// Walks back one month per step from the current month start, so months 3 yields the
			// current month and the two before it, newest first.
			for (int i = 1; i < this.agent.getMonths(); i++) {
				Date md = BB2Util.getDateWithMinTime(BB2Util.getDateAfter(cal
						.getTime(), -1, Calendar.MONTH));
				cal.setTime(md);
				ms.add(md);
			}

			for (Date fDate : ms) {
				Date tDate = BB2Util.getDateWithMaxTime(BB2Util
						.getMonthLastDate(fDate));
				try {
					SalesOrderOnTimeItemResult item = dao
							.getSalesOrderOnTimeItemResult(fDate, tDate,
									this.agent.getDay1(), this.agent.getDay2());
					item.setMonth(BB2Util.getYearMonth(fDate));
					result.getItems().add(item);
				} catch (DBAccessException e) {
					throw new BizException(e);
				}
			}

			if (this.agent.isListFiscalYear()) {
				try {
					GeneralLedgerSettings gs = this.glDao.getGSPo();
					if (gs != null) {
						// fy1 is read as 12 times the year plus the month. For example, 12*Y+4
						// gives year Y and Calendar index 3, which is April of Y. 12*Y+12 gives
						// year Y+1 and index -1, which the lenient Calendar rolls back to December
						// of Y.
						int year = gs.getFy1() / 12;
						int month = gs.getFy1() % 12;

						Calendar cal1 = Calendar.getInstance();
						cal1.set(year, month - 1, 1);

						// cal1.set keeps the current time of day, so the start is forced to
						// minimum time; the end is one year on, stepped back by getDateAfter's
						// two-argument form, at maximum time.
						Date fDate = BB2Util.getDateWithMinTime(cal1.getTime());
						Date tDate = BB2Util.getDateWithMaxTime(BB2Util
								.getDateAfter(BB2Util.getDateAfter(fDate, 1,
										Calendar.YEAR), -1));

						SalesOrderOnTimeItemResult item = dao
								.getSalesOrderOnTimeItemResult(fDate, tDate,
										this.agent.getDay1(), this.agent
												.getDay2());
						item.setMonth("Fiscal Year");
						result.getItems().add(item);
					} else {
						// Without ledger settings an empty row is still added, so the Fiscal Year
						// line appears.
						SalesOrderOnTimeItemResult item = new SalesOrderOnTimeItemResult();
						item.setMonth("Fiscal Year");
						result.getItems().add(item);
					}
				} catch (Exception e) {
					throw new BizException(e);
				}
			}

			if (this.agent.isListYearToDate()) {
				try {
					Date fDate = BB2Util.getDateWithMinTime(BB2Util
							.getCurrentYearFirstDate());
					Date tDate = BB2Util.getDateWithMaxTime(BB2Util
							.getCurrentYearLastDate());

					SalesOrderOnTimeItemResult item = dao
							.getSalesOrderOnTimeItemResult(fDate, tDate,
									this.agent.getDay1(), this.agent.getDay2());
					item.setMonth("Year to Date");
					result.getItems().add(item);
				} catch (Exception e) {
					throw new BizException(e);
				}
			}

			if (this.agent.isList12MonthAvg()) {
				try {
					Date tDate = BB2Util.getDateWithMaxTime(new Date());
					Date fDate = BB2Util.getDateWithMinTime(BB2Util
							.getDateAfter(BB2Util.getDateAfter(tDate, -1,
									Calendar.YEAR), 1));
					SalesOrderOnTimeItemResult item = dao
							.getSalesOrderOnTimeItemResult(fDate, tDate,
									this.agent.getDay1(), this.agent.getDay2());
					item.setMonth("12 Month Avg");
					result.getItems().add(item);
				} catch (Exception e) {
					throw new BizException(e);
				}
			}

			try {
				// This local dao shadows the SalesOrderDao field within this block.
				CompanySettingsDao dao = new CompanySettingsDao(getAccount());
				CompanyVO co = dao.getCompanySettings();

				if (co != null) {
					result.setCurrency(co.getCurrency());
				}
			} catch (Exception e) {
				throw new BizException(e);
			}

		}
		return result;
	}

}
