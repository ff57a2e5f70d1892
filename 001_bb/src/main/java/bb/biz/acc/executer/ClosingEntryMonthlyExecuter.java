/*
 * Closes accounting months up to a chosen month-year and, when that month is the last period,
 * closes the fiscal year as well. The constructor does all the checking and keeps shared state in
 * fields. That state is the range from the first day of the first open month to the end of the
 * chosen month, the fiscal year holding that end, and whether the chosen month is the last period.
 * It rejects the close if a GL entry in the range is unapproved or unposted under the accounting
 * configuration, or if any carry-over amount is nonzero. For the last period it also rejects a
 * missing next fiscal year or missing backed-up reports. execute() then uses those fields to move
 * the lock date, close the open months in the range and close the fiscal year.
 */
package bb.biz.acc.executer;

import bb.access.dao.AccountFiscalYearSettingsDao;
import bb.access.dao.AccountGLDao;
import bb.access.dao.CompanySettingsDao;
import bb.access.dao.CompanyUnitDao;
import bb.access.po.FiscalYearSettings;
import bb.access.po.GeneralLedger;
import bb.access.po.GlMonth;
import bb.biz.Executer;
import bb.biz.common.NotEmptyStringChecker;
import bb.common.AccountingConfigurationVO;
import bb.common.BB2Util;
import bb.common.BIZReason;
import bb.common.BizException;
import bb.common.DBAccessException;
import bb.common.GlMonthVO;
import bb.common2.BB2Account;

import java.math.BigDecimal;
import java.util.Collection;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class ClosingEntryMonthlyExecuter extends Executer {

    private AccountGLDao accountGLDao = null;

    private AccountFiscalYearSettingsDao settingsDao = null;

    /**
     * Set in the constructor when the chosen month-year equals its own last month-year; it gates
     * both the fiscal-year checks in the constructor and closing the fiscal year in execute().
     */
    private boolean isLastPeriod = false;

    /**
     * Fiscal year whose settings contain endDate; its end date is used to find the next fiscal
     * year, and its status becomes CLOSED when the last period is closed.
     */
    private FiscalYearSettings thisFy = null;

    private CompanySettingsDao companySettingsDao = null;

    /**
     * First day of the earliest month still open; together with endDate it bounds both the GL
     * entry checks and the months that execute() closes.
     */
    private Date startDate = null;

    /**
     * Last day of the month being closed, read from the GL month data.
     */
    private Date endDate = null;

    public ClosingEntryMonthlyExecuter(BB2Account account, String monthYear) throws BizException {
        super(account);

        append(new NotEmptyStringChecker("Period_ID", monthYear));

        accountGLDao = new AccountGLDao(account);

        settingsDao = new AccountFiscalYearSettingsDao(account);

        companySettingsDao = new CompanySettingsDao(account);

        // Computed before the try block because getLastYearMonth already turns a database error
        // into a BizException.
        isLastPeriod = this.getLastYearMonth(monthYear).equalsIgnoreCase(monthYear);

        try {
            AccountingConfigurationVO configuration = companySettingsDao.getAccountingConfiguration();
            endDate = accountGLDao.getMonthEndDate(monthYear);
            thisFy = getCurrentFiscalYear(endDate);

            // The range starts at the first open month, not at the chosen month, so every earlier
            // month still open is checked and closed along with it.
            GlMonthVO firstOpenMonth = accountGLDao.getFirstOpenMonth();
            startDate = accountGLDao.getMonthFirstDate(firstOpenMonth.getMonthYear());

            List<GeneralLedger> glList = accountGLDao.findGeneralLedgersByDate(startDate, endDate, 0, Integer.MAX_VALUE);
            // Each entry dated between startDate and endDate is checked, and the first one that
            // breaks a configured rule stops the close with its transaction number.
            for (GeneralLedger gl : glList) {
                // Approval is required only when the configuration enables approval, and posting
                // only when it enables posting; with both off this loop never throws.
                if (configuration.isUseApprovalGl() && !gl.getApprovalStatus().equals("APPROVED")) {
                    throw new BizException("GENERAL_LEDGER", BIZReason.YOU_HAVE_NOT_APPROVED_GL,
                            gl.getTransactionNumber());
                }
                if (configuration.isUsePostGl() && !gl.isPosted()) {
                    throw new BizException("GENERAL_LEDGER", BIZReason.YOU_HAVE_NOT_POST_GL, gl.getTransactionNumber());
                }
            }

            if (configuration.isUseCarryOverPL()) {
                // The map is looked up for unit "0" and the current user; one nonzero amount,
                // positive or negative, blocks the close, while an empty map passes and compareTo
                // counts 0.00 as zero.
                Map accountMoney = accountGLDao.findAccountNeedtoOverCarry(monthYear, "0", this.getUserName());
                Set<String> accounts = accountMoney.keySet();
                Iterator<String> it = accounts.iterator();
                while (it.hasNext()) {
                    BigDecimal money = (BigDecimal) accountMoney.get(it.next());
                    if (money.compareTo(BigDecimal.ZERO) != 0) {
                        throw new BizException("GL_MONTH",
                                BIZReason.YOU_HAVE_NOT_OVER_CARRY_ALL_PROFIT_AND_LOSS_ACCOUNT);
                    }
                }
            }

            if (isLastPeriod) {
                // The next fiscal year must already exist; it is looked up by a date derived from
                // this year's end by BB2Util.getDateAfter, and if none is found the close stops.
                java.util.Date date = BB2Util.getDateAfter(thisFy.getEndDate(), 1, 6);
                FiscalYearSettings nextFy = settingsDao.getFiscalYearSettingsPo(date);
                if (nextFy == null) {
                    throw new BizException("FISCAL_YEAR", BIZReason.NEED_TO_CREATE_NEXT_FISCAL_YEAR);
                }
                // Unit ids are fetched once, outside the month loop, because every month needs a
                // closing statement for each unit.
                Collection<String> companyUnitId = new CompanyUnitDao(getAccount()).findAllCompanyUnitId();
                Set<String> set = accountGLDao.getYearMonths(thisFy.getStartDate(), thisFy.getEndDate());
                Iterator iter = set.iterator();
                while (iter.hasNext()) {
                    String element = (String) iter.next();
                    // Months of the fiscal year with no GL month record are skipped, so no
                    // backed-up reports are demanded for them.
                    if (!accountGLDao.isGlMonthExist(element)) {
                        continue;
                    }
                    // if the accounting reports which is generated last time in this fiscal year have not been backed up,then user can't
                    // closing entry.
                    boolean isBalanceSheetxist = accountGLDao.isAccInfoDocumentExist(element, this.getUserName(), "0",
                            "BALANCE_SHEET", false);
                    if (!isBalanceSheetxist) {
                        throw new BizException("FISCAL_YEAR_SETTINGS",
                                BIZReason.ACCOUNTING_REPORTS_IN_THIS_FISCAL_YEAR__NEED_TO_BACK_UP, new String[] { element,
                                        "BALANCE_SHEET" });
                    }
                    boolean isBSBxist = accountGLDao.isAccInfoDocumentExist(element, this.getUserName(), "0",
                            "BALANCE_SHEET_SIDE_BY_SIDE", false);
                    if (!isBSBxist) {
                        throw new BizException("FISCAL_YEAR_SETTINGS",
                                BIZReason.ACCOUNTING_REPORTS_IN_THIS_FISCAL_YEAR__NEED_TO_BACK_UP, new String[] { element,
                                        "BALANCE_SHEET_SIDE_BY_SIDE" });
                    }

                    // Unlike the two balance sheets, which are checked only for unit "0", the
                    // closing statement must exist for every company unit; an empty unit list
                    // demands none.
                    Iterator its = companyUnitId.iterator();
                    while (its.hasNext()) {
                        String its1 = (String) its.next();
                        boolean isClosingStatementexist = accountGLDao.isAccInfoDocumentExist(element, this.getUserName(),
                                its1, "CLOSING_STATEMENT", false);
                        if (!isClosingStatementexist) {
                            throw new BizException("FISCAL_YEAR_SETTINGS",
                                    BIZReason.ACCOUNTING_REPORTS_IN_THIS_FISCAL_YEAR__NEED_TO_BACK_UP, new String[] {
                                            element, "CLOSING_STATEMENT" });
                        }
                    }
                }
            }

        } catch (DBAccessException e) {
            // Any database failure during the checks becomes one generic lookup error, and the
            // original exception is not attached.
            throw new BizException("ACCOUNT_SETTING", BIZReason.FIND_DB_ERROR);
        }
    }

    @Override
    public Object execute() throws BizException {

        try {
            // Unless the month lies before the first open month, the lock date moves to the month
            // end before the months are closed.
            if (!endDate.before(startDate)) {
                accountGLDao.updateTransactionLockDate(endDate);
            }

            // Every month from the first open month to the chosen one is visited; a month whose
            // status is not OPEN is left as it is and not rewritten.
            Set<String> set = accountGLDao.getYearMonths(startDate, endDate);
            Iterator iter = set.iterator();
            while (iter.hasNext()) {
                String monthYear = (String) iter.next();
                GlMonth glMonth = accountGLDao.getGlMonthPo(monthYear);

                if (glMonth.getStatus().equals("OPEN")) {
                    glMonth.setStatus("CLOSED");
                    accountGLDao.updateGLMonthPo(glMonth);
                }
            }

            // The fiscal year is closed only for the last period, and only while its status,
            // trimmed and compared ignoring case, reads OPEN.
            if (isLastPeriod && thisFy.getStatus().trim().equalsIgnoreCase("OPEN")) {
                thisFy.setStatus("CLOSED");
                settingsDao.updateFiscalYearSettingsPo(thisFy);
            }

        } catch (DBAccessException e) {
            throw new BizException("ACCOUNT_SETTING", BIZReason.FIND_DB_ERROR);
        }
        // Nothing is returned; the result of execute() lies only in the database updates above.
        return null;
    }

    /**
     * Looks up the last month-year for the given month-year.
     * @param monthYear the month-year to look up
     * @return String --- the last month-year
     * @throws BizException
     */
    private String getLastYearMonth(String monthYear) throws BizException {
        try {
            return accountGLDao.getLastMonthYearByMonthYear(monthYear);
        } catch (DBAccessException e) {
            throw new BizException("ACCOUNT_SETTING", BIZReason.FIND_DB_ERROR);
        }
    }

    /**
     * Gets the fiscal year settings for the given date.
     * @param date the date in the fiscal year
     * @return the fiscal year settings containing the date
     * @throws BizException
     */
    public FiscalYearSettings getCurrentFiscalYear(Date date) throws BizException {
        try {
            return settingsDao.getFiscalYearSettingsPo(date);
        } catch (DBAccessException e) {
            throw new BizException("ACCOUNT_SETTING", BIZReason.FIND_DB_ERROR);
        }
    }
}
