/*
 * Builds the closing statement for one month and one company unit. The constructor works out the
 * month-year, using the current one when it is blank. It also finds the month before it, the date
 * bounds of both months and of the fiscal year, the deepest level of the chart and the unit's
 * chart of accounts, and keeps all of these in fields. execute() first rebuilds the user's
 * temporary account balances for the month and for the month before, each only when the DAO
 * reports that a reload is needed. It then returns what findClosingStatements yields for the
 * month, user, unit and language. Each rebuild totals credits and debits per account for the month
 * and for the year to date, rolls child totals up into their parents level by level, and stores
 * one row for each chart account.
 */
package bb.biz.acc.executer;

import bb.access.dao.AccountChartDao;
import bb.access.dao.AccountFiscalYearSettingsDao;
import bb.access.dao.AccountGLDao;
import bb.access.dao.CompanySettingsDao;
import bb.access.po.AccountsChart;
import bb.access.po.FiscalYearSettings;
import bb.access.po.MonthName;
import bb.access.po.MultiLanguageAccountsChart;
import bb.access.po.TempAccountsBalance;
import bb.biz.Executer;
import bb.common.AccountingConfigurationVO;
import bb.common.BIZReason;
import bb.common.BizException;
import bb.common.DBAccessException;
import bb.common2.BB2Account;

import java.math.BigDecimal;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class ClosingStatementExecuter extends Executer {

    private AccountGLDao glDao = null;

    /**
     * Start and end of the fiscal year that holds yearCode; startOfYear opens every year-to-date
     * range, for the current month and the previous month alike.
     */
    private Date startOfYear = null;

    private Date endOfYear = null;

    /**
     * Bounds of the month named by yearCode; they limit the monthly totals.
     */
    private Date startOfMonth = null;

    private Date endOfMonth = null;

    /**
     * Month-year before yearCode as returned by the DAO; its balances are rebuilt alongside those
     * of yearCode.
     */
    private String lastYearCode = null;

    /**
     * Bounds of the previous month, taken from its GL month record when one exists and derived
     * from MonthName otherwise.
     */
    private Date preMonthStartDate = null;

    private Date preMonthEndDate = null;

    /**
     * Deepest account level in the unit's chart; rollupSublevelAccount starts its passes at this
     * level.
     */
    private int maxLevel = 0;

    /**
     * Chart accounts of the unit, or null if the lookup failed; each account becomes one temporary
     * balance row per month-year.
     */
    private List allAccount = null;

    /**
     * The "0" default is replaced by the constructor argument as the last step of the constructor.
     */
    private String companyUnitId = "0";

    private String yearCode = null;

    public ClosingStatementExecuter(String yearCode, String companyUnitId, BB2Account account) throws BizException {
        super(account);
        glDao = new AccountGLDao(getAccount());
        try {
            // A null month-year, or one made only of spaces, falls back to the DAO's current
            // month-year.
            if (yearCode == null || yearCode.trim().equalsIgnoreCase("")) {
                yearCode = glDao.getCurrentMonthYear();
            }
            this.yearCode = yearCode;
            // lastYearCode must be set before computerDate runs, because that method reads the
            // field to find the previous month's bounds.
            lastYearCode = glDao.getLastMonthYearMonth(yearCode);
        } catch (DBAccessException e) {
            throw new BizException("GL_MONTH", BIZReason.FIND_DB_ERROR);
        }

        computerDate(yearCode);
        // The chart lookup returns null on a database error instead of failing the
        // constructor.
        maxLevel = getMaxLevel(companyUnitId);
        allAccount = getAllAccountChart(companyUnitId);
        // maxLevel and allAccount were loaded with the argument itself; the field is assigned
        // last, for use by execute().
        this.companyUnitId = companyUnitId;
    }

    @Override
    public Object execute() throws BizException {

        try {
            // The temporary balance rows are refreshed before the statement query, which is called
            // with the same month-year, user and unit.
            this.reloadTempTableData(companyUnitId);
            AccountGLDao accountGlDao = new AccountGLDao(getAccount());
            return accountGlDao.findClosingStatements(yearCode, getUserName(), companyUnitId, getAccount().getLanguage());
        } catch (DBAccessException ex) {
            // A database error in either step becomes one closing-statement error.
            throw new BizException("CLOSING_SATEMENT", BIZReason.CLOSEING_STATEMENT_WRONG);
        }

    }

    /**
     * Adds each account's credit and debit totals into its parent's totals, deepest level first,
     * so a parent already holds its children's sums before it is added to its own parent. Example
     * with maxLevel 3: accounts 1110 and 1120 at level 3 carry credits 50 and 30 under 1100, whose
     * own credit is 0. The level-3 pass gives 1100 a credit of 80, and the level-2 pass then adds
     * that 80 to the parent of 1100. Level-1 accounts receive sums but never pass them on.
     */
    private void rollupSublevelAccount(Map creditTotal, Map debitTotal) throws NumberFormatException {
        if (allAccount != null && allAccount.size() > 0) {
            // ii counts down from maxLevel and the do-while runs at least once, so with maxLevel 1
            // only the zero-filling pass runs; otherwise the passes stop after level 2.
            int ii = maxLevel;
            do {
                Iterator iter = allAccount.iterator();
                while (iter.hasNext()) {
                    AccountsChart item = (AccountsChart) iter.next();
                    // Only on the first pass does every account, and every non-blank parent, get a
                    // zero entry where it has none; this is why every chart account ends with a
                    // value even when it had no activity.
                    if (ii == maxLevel) {
                        if (creditTotal.get(item.getAccountNumber()) == null) {
                            creditTotal.put(item.getAccountNumber(), BigDecimal.ZERO);
                        }
                        if (item.getUpLevelAccount() != null && !item.getUpLevelAccount().equalsIgnoreCase("")
                                && !creditTotal.containsKey(item.getUpLevelAccount())) {
                            creditTotal.put(item.getUpLevelAccount(), BigDecimal.ZERO);
                        }
                        if (debitTotal.get(item.getAccountNumber()) == null) {
                            debitTotal.put(item.getAccountNumber(), BigDecimal.ZERO);
                        }
                        if (item.getUpLevelAccount() != null && !item.getUpLevelAccount().equalsIgnoreCase("")
                                && !debitTotal.containsKey(item.getUpLevelAccount())) {
                            debitTotal.put(item.getUpLevelAccount(), BigDecimal.ZERO);
                        }
                    }
                    // A missing total on either side counts as zero before the two are added.
                    if (ii == Integer.valueOf(item.getLevel()).intValue() && ii != 1) {
                        BigDecimal tmp;
                        System.out.println("### item:" + item.getAccountNumber());
                        System.out.println("### item level:" + item.getLevel());
                        System.out.println("### item uplevel:" + item.getUpLevelAccount());
                        tmp = (BigDecimal) creditTotal.get(item.getUpLevelAccount());
                        BigDecimal tmp2 = (BigDecimal) creditTotal.get(item.getAccountNumber());
                        if (tmp == null) {
                            tmp = BigDecimal.ZERO;
                        }
                        if (tmp2 == null) {
                            tmp2 = BigDecimal.ZERO;
                        }
                        // Writing back into the same map means the parent's value now includes
                        // this child, ready to be passed up on the next, shallower pass.
                        creditTotal.put(item.getUpLevelAccount(), tmp.add(tmp2));

                        tmp = (BigDecimal) debitTotal.get(item.getUpLevelAccount());
                        System.out.println("### 11:" + tmp);
                        tmp2 = (BigDecimal) debitTotal.get(item.getAccountNumber());
                        if (tmp == null) {
                            tmp = BigDecimal.ZERO;
                        }
                        if (tmp2 == null) {
                            tmp2 = BigDecimal.ZERO;
                        }
                        System.out.println("### 12:" + tmp2);
                        debitTotal.put(item.getUpLevelAccount(), tmp.add(tmp2));
                        System.out.println("### 13:" + tmp.add(tmp2));
                    }
                }
            } while (--ii > 1);
        }
    }

    /**
     * Sets the month, the month before it and the fiscal year bounds. A database error is
     * reported as a BizException.
     */
    private void computerDate(String yearCode) throws BizException {

        try {
            // For an empty code the month comes from MonthName, and its end is the start plus one
            // month minus one day: 1 February gives 1 March, then 28 February, or the 29th in a
            // leap year.
            if (yearCode.isEmpty()) {
                startOfMonth = MonthName.getInstance().getDateFromYearCode(yearCode);
                Calendar c = Calendar.getInstance();
                c.setTime(startOfMonth);
                c.add(Calendar.MONTH, 1);
                c.add(Calendar.DATE, -1);
                endOfMonth = c.getTime();
            } else {
                startOfMonth = glDao.getMonthFirstDate(yearCode);
                endOfMonth = glDao.getMonthEndDate(yearCode);
            }
            // When the previous month has no GL month record, its bounds are derived from
            // MonthName in the same way; otherwise the stored first and end dates are used.
            if (glDao.getGlMonthPo(lastYearCode) == null) {
                Calendar c = Calendar.getInstance();
                preMonthStartDate = MonthName.getInstance().getDateFromYearCode(lastYearCode);
                c.setTime(preMonthStartDate);
                c.add(Calendar.MONTH, 1);
                c.add(Calendar.DATE, -1);
                preMonthEndDate = c.getTime();
            } else {
                preMonthStartDate = glDao.getMonthFirstDate(lastYearCode);
                preMonthEndDate = glDao.getMonthEndDate(lastYearCode);
            }
            AccountFiscalYearSettingsDao dao = new AccountFiscalYearSettingsDao(this.getAccount());
            // The fiscal year is found by the month-year itself, and a missing one fails with that
            // month-year in the error.
            FiscalYearSettings po = dao.getYearSettingsPoByMonthYear(yearCode);
            if (po == null) {
                throw new BizException("ACCOUNT_FISCALYEAR_SETTINGS", BIZReason.ACCOUNT_FISCALYEAR_SETTING_NOT_EXIST,
                        yearCode);
            }
            startOfYear = po.getStartDate();
            endOfYear = po.getEndDate();
        } catch (DBAccessException ex) {
            throw new BizException("GL_MONTH", BIZReason.FIND_DB_ERROR);
        }
    }

    private int getMaxLevel(String companyUnitId) throws BizException {
        try {
            return new AccountChartDao(getAccount()).getMaxLevel(companyUnitId);
        } catch (DBAccessException ex) {
            throw new BizException("ACCOUNTS_CHART", BIZReason.FIND_DB_ERROR);
        }
    }

    private List getAllAccountChart(String companyUnitId) throws BizException {
        try {
            return new AccountChartDao(getAccount()).findAccountsChartsPoByCompanyUnit(companyUnitId);
        } catch (DBAccessException ex) {
            return null;
        }
    }

    /**
     * Rebuilds the current user's temporary balance rows for yearCode and then for lastYearCode,
     * each only when isNeedReloadTempAccountTempAccountsBalance says so. The two blocks differ
     * only in the month bounds, the stored month-year and the end of the year-to-date range.
     */
    private void reloadTempTableData(String companyUnitId) throws BizException {
        try {
            // fulfill the extra information for the tempAccountsBalance
            AccountingConfigurationVO vo = new CompanySettingsDao(getAccount()).getAccountingConfiguration();
            // Without a configuration the plain totals are used rather than the carry-over ones.
            boolean isCarryOverPL = false;
            if (vo != null) {
                isCarryOverPL = vo.isUseCarryOverPL();
            }
            if (glDao.isNeedReloadTempAccountTempAccountsBalance(this.getUserName(), yearCode)) {
                // The old rows for this user, month-year and unit are deleted before the new ones
                // are added.
                glDao.deleteTempAccountsBalance(this.getUserName(), yearCode, companyUnitId);

                Map creditTotal = new TreeMap();
                Map debitTotal = new TreeMap();

                Map yearCreditTotal = new TreeMap();
                Map yearDebitTotal = new TreeMap();

                // With carry-over configured the findCn totals are used, otherwise the plain ones;
                // one pair covers the month, a second pair runs from the fiscal year start to the
                // month end, and each pair is rolled up before use.
                if (isCarryOverPL) {
                    creditTotal = glDao.findCnAccountTotalCrecitByDate(companyUnitId, startOfMonth, endOfMonth);
                    debitTotal = glDao.findCnAccountTotalDebitByDate(companyUnitId, startOfMonth, endOfMonth);
                    this.rollupSublevelAccount(creditTotal, debitTotal);

                    yearCreditTotal = glDao.findCnAccountTotalCrecitByDate(companyUnitId, startOfYear, endOfMonth);
                    yearDebitTotal = glDao.findCnAccountTotalDebitByDate(companyUnitId, startOfYear, endOfMonth);
                    this.rollupSublevelAccount(yearCreditTotal, yearDebitTotal);
                } else {
                    creditTotal = glDao.findAccountTotalCrecitByDate(companyUnitId, startOfMonth, endOfMonth);
                    debitTotal = glDao.findAccountTotalDebitByDate(companyUnitId, startOfMonth, endOfMonth);
                    this.rollupSublevelAccount(creditTotal, debitTotal);

                    yearCreditTotal = glDao.findAccountTotalCrecitByDate(companyUnitId, startOfYear, endOfMonth);
                    yearDebitTotal = glDao.findAccountTotalDebitByDate(companyUnitId, startOfYear, endOfMonth);
                    this.rollupSublevelAccount(yearCreditTotal, yearDebitTotal);
                }

                // One row is written per chart account, whether or not it had activity, using the
                // rolled-up maps, so each parent row carries its children's sums.
                Iterator iter = allAccount.iterator();
                while (iter.hasNext()) {
                    AccountsChart item = (AccountsChart) iter.next();
                    TempAccountsBalance po = new TempAccountsBalance();
                    po.setAccountNumber(item.getAccountNumber());
                    po.setCompanyUnitId(companyUnitId);
                    po.setAccountType(item.getAccountType());
                    po.setCredit((BigDecimal) creditTotal.get(item.getAccountNumber()));
                    po.setDebit((BigDecimal) debitTotal.get(item.getAccountNumber()));
                    po.setDebitOrCredit(item.getDebitOrCredit());
                    po.setDeductible(item.getDeductable());
                    String description = "";
                    // When several descriptions match the account's language the last one wins; if
                    // none matches, the description stays empty.
                    Iterator descIter = item.getMultiLanuageDescription().iterator();
                    while (descIter.hasNext()) {
                        MultiLanguageAccountsChart chart = (MultiLanguageAccountsChart) descIter.next();
                        if (chart.getPk().getLanguage().equals(getAccount().getLanguage())) {
                            description = chart.getDescription();
                        }
                    }
                    po.setDescription(description);
                    po.setItems(item.getItems());
                    po.setLevel(item.getLevel());
                    po.setType(item.getType());
                    po.setUpLevelAccountNumber(item.getUpLevelAccount());
                    po.setUser(this.getUserName());
                    po.setMonthYear(yearCode);
                    po.setYearCredit((BigDecimal) yearCreditTotal.get(item.getAccountNumber()));
                    po.setYearDebit((BigDecimal) yearDebitTotal.get(item.getAccountNumber()));
                    glDao.addTempAccountsBalancePo(po);
                }
            }
            // The previous month has its own reload check, so it can be rebuilt even when yearCode
            // is not.
            if (glDao.isNeedReloadTempAccountTempAccountsBalance(this.getUserName(), lastYearCode)) {

                glDao.deleteTempAccountsBalance(this.getUserName(), lastYearCode, companyUnitId);
                Map creditTotalLast = new TreeMap();
                Map debitTotalLast = new TreeMap();

                Map yearCreditTotalLast = new TreeMap();
                Map yearDebitTotalLast = new TreeMap();

                if (isCarryOverPL) {
                    creditTotalLast = glDao.findCnAccountTotalCrecitByDate(companyUnitId, preMonthStartDate,
                            preMonthEndDate);
                    debitTotalLast = glDao.findCnAccountTotalDebitByDate(companyUnitId, preMonthStartDate, preMonthEndDate);
                    this.rollupSublevelAccount(creditTotalLast, debitTotalLast);

                    // Year-to-date for the previous month runs from the same startOfYear to the
                    // previous month's end.
                    yearCreditTotalLast = glDao.findCnAccountTotalCrecitByDate(companyUnitId, startOfYear, preMonthEndDate);
                    yearDebitTotalLast = glDao.findCnAccountTotalDebitByDate(companyUnitId, startOfYear, preMonthEndDate);
                    this.rollupSublevelAccount(yearCreditTotalLast, yearDebitTotalLast);
                } else {
                    creditTotalLast = glDao.findAccountTotalCrecitByDate(companyUnitId, preMonthStartDate, preMonthEndDate);
                    debitTotalLast = glDao.findAccountTotalDebitByDate(companyUnitId, preMonthStartDate, preMonthEndDate);
                    this.rollupSublevelAccount(creditTotalLast, debitTotalLast);

                    yearCreditTotalLast = glDao.findAccountTotalCrecitByDate(companyUnitId, startOfYear, preMonthEndDate);
                    yearDebitTotalLast = glDao.findAccountTotalDebitByDate(companyUnitId, startOfYear, preMonthEndDate);
                    this.rollupSublevelAccount(yearCreditTotalLast, yearDebitTotalLast);
                }
                Iterator iter = allAccount.iterator();
                while (iter.hasNext()) {
                    AccountsChart item = (AccountsChart) iter.next();
                    TempAccountsBalance poLast = new TempAccountsBalance();
                    poLast.setAccountNumber(item.getAccountNumber());
                    poLast.setCompanyUnitId(companyUnitId);
                    poLast.setAccountType(item.getAccountType());
                    poLast.setCredit((BigDecimal) creditTotalLast.get(item.getAccountNumber()));
                    poLast.setDebit((BigDecimal) debitTotalLast.get(item.getAccountNumber()));
                    poLast.setDebitOrCredit(item.getDebitOrCredit());
                    poLast.setDeductible(item.getDeductable());
                    String description = "";
                    Iterator descIter = item.getMultiLanuageDescription().iterator();
                    while (descIter.hasNext()) {
                        MultiLanguageAccountsChart chart = (MultiLanguageAccountsChart) descIter.next();
                        if (chart.getPk().getLanguage().equals(getAccount().getLanguage())) {
                            description = chart.getDescription();
                        }
                    }
                    poLast.setDescription(description);

                    poLast.setItems(item.getItems());
                    poLast.setLevel(item.getLevel());
                    poLast.setType(item.getType());
                    poLast.setUpLevelAccountNumber(item.getUpLevelAccount());
                    poLast.setUser(this.getUserName());
                    // These rows are stored under lastYearCode, so they stay apart from the rows
                    // of the current month.
                    poLast.setMonthYear(lastYearCode);
                    poLast.setYearCredit((BigDecimal) yearCreditTotalLast.get(item.getAccountNumber()));
                    poLast.setYearDebit((BigDecimal) yearDebitTotalLast.get(item.getAccountNumber()));
                    glDao.addTempAccountsBalancePo(poLast);
                }
            }

        } catch (DBAccessException ex) {
            throw new BizException("CLOSING_SATEMENT", BIZReason.CLOSEING_STATEMENT_WRONG);
        }
    }
}
