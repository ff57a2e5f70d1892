/*
 * Builds an on-time purchase order report with one row per calendar month, counting back from the
 * current month for the agent's number of months. It can add fiscal-year, calendar-year and
 * trailing-twelve-month rows, plus the company currency. The constructor clamps the agent's day
 * window, and every row comes from the same DAO query using that window and a from/to date range.
 */
package bb.biz.pur.executer;

import bb.access.dao.AccountGLDao;
import bb.access.dao.CompanySettingsDao;
import bb.access.dao.PurchaseOrderDao;
import bb.access.po.GeneralLedgerSettings;
import bb.biz.Executer;
import bb.biz.common.NotNullChecker;
import bb.common.BB2Util;
import bb.common.BizException;
import bb.common.CompanyVO;
import bb.common.DBAccessException;
import bb.common.OnTimeAgent;
import bb.common.PurchaseOnTimeResult;
import bb.common.PurchaseOrderOnTimeItemResult;
import bb.common2.BB2Account;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class GetPurchaseOrderOnTimeExecuter extends Executer {

	private OnTimeAgent agent = null;

	private PurchaseOrderDao dao = null;
	private AccountGLDao glDao = null;

	public GetPurchaseOrderOnTimeExecuter(OnTimeAgent agent,
			BB2Account account) throws BizException {
		super(account);
		this.dao = new PurchaseOrderDao(this.getAccount());
		this.glDao = new AccountGLDao(this.getAccount());
		this.append(new NotNullChecker("AGENT", agent));

		// Day1 is kept zero or negative and day2 zero or positive, so day1=3, day2=-2 becomes -5
		// and 5; the caller's agent object is changed in place.
		agent.setDay1(agent.getDay1()>0?-5:agent.getDay1());
		agent.setDay2(agent.getDay2()<0?5:agent.getDay2());

		this.agent = agent;
	}

	@Override
	public Object execute() throws BizException {
		PurchaseOnTimeResult result = new PurchaseOnTimeResult();
		result.setDay1(agent.getDay1());
		result.setDay2(agent.getDay2());
		// With months of zero or less, no rows and no currency are filled in; only the day window
		// is returned.
		if (agent.getMonths() > 0) {
			List<Date> ms = new ArrayList<Date>();
			Date cmStartDate = BB2Util.getDateWithMinTime(BB2Util.getCurrentMonthStartDate());
			ms.add(cmStartDate);
			Calendar cal = Calendar.getInstance();
			cal.setTime(cmStartDate);
			// Each step goes back one month from the previous start, so months=3 yields the
			// current month start and the two before it, newest first.
			for (int i = 1; i < agent.getMonths(); i++) {
				Date md = BB2Util.getDateWithMinTime(BB2Util.getDateAfter(cal.getTime(), -1, Calendar.MONTH));
				cal.setTime(md);
				ms.add(md);
			}
			for (Date fDate : ms) {
				Date tDate = BB2Util.getDateWithMaxTime(BB2Util.getMonthLastDate(fDate));
				try {
					PurchaseOrderOnTimeItemResult item = this.dao.getPurchaseOrderOnTimeItemResult(fDate, tDate, agent.getDay1(), agent.getDay2());
					item.setMonth(BB2Util.getYearMonth(fDate));
					result.getItems().add(item);
				} catch (DBAccessException e) {
					throw new BizException(e);
				}
			}

			if (agent.isListFiscalYear()) {
				try {
					GeneralLedgerSettings gs = this.glDao.getGSPo();
					if (gs != null) {
						// fy1 holds year*12+month, so 24277 gives year 2023 and month 1, set as
						// Calendar month 0 (January); a remainder of 0 gives index -1, which the
						// lenient Calendar rolls to December of the year before.
						int year = gs.getFy1()/12;
						int month = gs.getFy1()%12;
						Calendar cal1 = Calendar.getInstance();
						cal1.set(year, month-1, 1);
						Date fDate = BB2Util.getDateWithMinTime(cal1.getTime());
						Date tDate = BB2Util.getDateWithMaxTime(BB2Util.getDateAfter(BB2Util.getDateAfter(fDate, 1, Calendar.YEAR), -1));
						PurchaseOrderOnTimeItemResult item = this.dao.getPurchaseOrderOnTimeItemResult(fDate, tDate, agent.getDay1(), agent.getDay2());
						item.setMonth("Fiscal Year");
						result.getItems().add(item);
					} else {
						// Without ledger settings an empty item still gets the label, so the
						// fiscal-year row appears whenever it is asked for.
						PurchaseOrderOnTimeItemResult item = new PurchaseOrderOnTimeItemResult();
						item.setMonth("Fiscal Year");
						result.getItems().add(item);
					}
				} catch (Exception e) {
					throw new BizException(e);
				}
			}

			if (agent.isListYearToDate()) {
				try {
					// The range runs from the current year's first date to its last date, not only
					// up to today.
					Date fDate = BB2Util.getDateWithMinTime(BB2Util.getCurrentYearFirstDate());
					Date tDate = BB2Util.getDateWithMaxTime(BB2Util.getCurrentYearLastDate());
					PurchaseOrderOnTimeItemResult item = this.dao.getPurchaseOrderOnTimeItemResult(fDate, tDate, agent.getDay1(), agent.getDay2());
					item.setMonth("Year to Date");
					result.getItems().add(item);
				} catch (Exception e) {
					throw new BizException(e);
				}
			}

			if (agent.isList12MonthAvg()) {
				try {
					Date tDate = BB2Util.getDateWithMaxTime(new Date());
					// The window ends at the end of today and starts one year back, moved forward
					// by one step of the two-argument getDateAfter.
					Date fDate = BB2Util.getDateWithMinTime(BB2Util.getDateAfter(BB2Util.getDateAfter(tDate, -1, Calendar.YEAR), 1));
					PurchaseOrderOnTimeItemResult item = this.dao.getPurchaseOrderOnTimeItemResult(fDate, tDate, agent.getDay1(), agent.getDay2());
					item.setMonth("12 Month Avg");
					result.getItems().add(item);
				} catch (Exception e) {
					throw new BizException(e);
				}
			}


			try {
				CompanyVO co = new CompanySettingsDao(this.getAccount()).getCompanySettings();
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
