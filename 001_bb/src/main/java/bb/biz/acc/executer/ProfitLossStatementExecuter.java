/*
 * Builds a profit-and-loss statement for one company unit by filling a per-user temporary table
 * with each account's credit and debit totals for a current and a prior period, plus a budget
 * scaled to the current period, and then having the GL DAO read the statement from that table. The
 * constructor fixes the four period dates, either as passed or from the current fiscal year, and
 * loads the chart of accounts, its deepest level, the budget months, their proration factors and
 * the matching account budgets. execute() rebuilds the table only when the DAO reports that a
 * reload is needed. Before rows are written, totals are rolled up level by level from the deepest
 * accounts into their parents.
 */
package bb.biz.acc.executer;

import bb.access.dao.AccountChartDao;
import bb.access.dao.AccountFiscalYearSettingsDao;
import bb.access.dao.AccountGLDao;
import bb.access.dao.CompanySettingsDao;
import bb.access.dao.GlBudgetDao;
import bb.access.po.AccountsChart;
import bb.access.po.FiscalYearSettings;
import bb.access.po.GlFiscalYearBudget;
import bb.access.po.GlMonthBudget;
import bb.access.po.TempAccountsProfitLoss;
import bb.biz.Executer;
import bb.common.AccountingConfigurationVO;
import bb.common.BIZReason;
import bb.common.BizException;
import bb.common.DBAccessException;
import bb.common.ProfitLossStatementResult;
import bb.common2.BB2Account;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * One instance serves a single statement request, because the periods, chart and budgets are
 * captured once in the constructor and reused by execute().
 */
public class ProfitLossStatementExecuter extends Executer {

    /**
     * Start of the current period; the budget proration in findGlMonthBudgetPercent depends on it,
     * so it must be set before that method runs.
     */
    private Date currentPeriodFrom;

    private Date currentPeriodTo;

    /**
     * Start of the prior period that supplies the comparison credit and debit columns.
     */
    private Date priorPeriodFrom;

    private Date priorPeriodTo;

    /**
     * Shared DAO for reading GL totals, the reload check, the temp-table writes and the final
     * statement query.
     */
    private AccountGLDao glDao;

    /**
     * Holds "0" only until the end of the constructor, which overwrites it; the loaders called
     * earlier use the constructor parameter instead.
     */
    private String companyUnitId = "0";

    /**
     * 保存所有的科目
     */
    private List allAccount = null;

    /**
     * 科目的最大层级
     */
    private int maxLevel;
    
    /**
     * Budget-month records (GlMonthBudget) whose date range findGlMonthBudget matched against the
     * current period.
     */
    private List allMonthYear;
            
    /**
     * Maps each budget month-year string to the share of that month that falls inside the current
     * period, rounded to two decimals.
     */
    private TreeMap monthBudgetPercent;
    
    /**
     * Per-account, per-month GlFiscalYearBudget rows for the usable months; each row is scaled by
     * its month's share when summed.
     */
    private List accountBudget;
    

    /**
     * All four dates must be non-null to be used; if any one is null, all four are replaced by
     * dates derived from the current fiscal-year settings.
     */
    public ProfitLossStatementExecuter(String companyUnitId, Date currentPeriodFrom, Date currentPeriodTo, Date priorPeriodFrom, Date priorPeriodTo, BB2Account account ) throws BizException {
        super( account );
        if (currentPeriodFrom != null && currentPeriodTo != null && priorPeriodFrom != null && priorPeriodTo != null) {
            this.currentPeriodFrom = currentPeriodFrom;
            this.currentPeriodTo = currentPeriodTo;
            this.priorPeriodFrom = priorPeriodFrom;
            this.priorPeriodTo = priorPeriodTo;
        } else {
            computerDate();
        }
        glDao = new AccountGLDao( getAccount() );
        allAccount = getAllAccountChart(companyUnitId);
        maxLevel = getMaxLevel(companyUnitId);
        // Runs after the dates are settled, because both the budget-month query and the
        // percentages read currentPeriodFrom and currentPeriodTo.
        allMonthYear = findGlMonthBudget(this.currentPeriodFrom, this.currentPeriodTo);
        monthBudgetPercent = findGlMonthBudgetPercent(allMonthYear);
        accountBudget = findAccountBudget( getAllUsableMonth(allMonthYear) );
        // Assigned last, after every loader has already used the parameter value.
        this.companyUnitId = companyUnitId;
    }

    /**
     * Returns the DAO's statement with the unit and period dates copied onto it, or null when the
     * DAO finds nothing or a database error occurs while reading; errors during the temp-table
     * reload are raised as BizException instead.
     */
    @Override
    public Object execute() throws BizException {
        reloadTempTableData(companyUnitId);
        try {
            ProfitLossStatementResult result = glDao.findProfitLossStatement(companyUnitId, getUserName() );
            if (result != null) {
                result.setCompanyUnitId(companyUnitId);
                result.setCurrentPeriodFrom(currentPeriodFrom);
                result.setCurrentPeriodTo(currentPeriodTo);
                result.setPriorPeriodFrom(priorPeriodFrom);
                result.setPriorPeriodTo(priorPeriodTo);
            }
            return result;
        } catch (DBAccessException ex) {
            // A read failure is not raised but reported as a null result, the same as an empty
            // statement.
            return null;
        }

    }

    /**
     * 自动计算当前期间的起止日期
     * 
     */
    private void computerDate() throws BizException {
        try {
            AccountFiscalYearSettingsDao tfyDao = new AccountFiscalYearSettingsDao(getAccount());
            FiscalYearSettings po = tfyDao.getCurrentFiscalYearSettingsPo();
            // Without fiscal-year settings no period can be derived, so the error carries the
            // current calendar year.
            if (po == null) {
                throw new BizException("ACCOUNT_FISCALYEAR_SETTINGS", BIZReason.ACCOUNT_FISCALYEAR_SETTING_NOT_EXIST, new SimpleDateFormat("yyyy").format(new java.util.Date()));
            }

            currentPeriodFrom = po.getStartDate();
            currentPeriodTo = po.getEndDate();

            Calendar calendar = Calendar.getInstance();
            calendar.setTime(currentPeriodFrom);

            // The prior period starts one year before the current start; adding 12 months and
            // subtracting a day then ends it on the day before the current start, e.g. a fiscal
            // year beginning on the first of April gives a prior period from the first of April a
            // year earlier to the thirty-first of March just before it.
            calendar.add(Calendar.YEAR, -1);
            priorPeriodFrom = calendar.getTime();

            calendar.add(Calendar.MONTH, 12);
            calendar.add(Calendar.DATE, -1);
            priorPeriodTo = calendar.getTime();

        } catch (DBAccessException ex) {
            throw new BizException(ex);
        }
    }

    /**
     * 重新加载最新的数据，如果被加载过则不再重新加载
     * 
     */
    private void reloadTempTableData(String companyUnitId) throws BizException {
        try {
            // The DAO decides whether this user's temp rows are stale; when they are not, the
            // existing rows are reused and nothing below runs.
            if (glDao.isNeedReloadTempAccountProfitLossData(companyUnitId, getUserName())) {
                //delete temp table
                glDao.deleteTempAccountsProfitLoss(getUserName());
               
                //查询账户权责发生制的设置
                CompanySettingsDao cpiDao = new CompanySettingsDao(getAccount());
                AccountingConfigurationVO objVO = cpiDao.getAccountingConfiguration();
                boolean isCarryOverPL = false;
                if (objVO != null) {
                    isCarryOverPL = objVO.isUseCarryOverPL();
                }
                
                // These empty maps are replaced in both branches below; the DAO returns the maps
                // that are then rolled up in place.
                Map currentCreditTotal = new TreeMap();
                Map currentDebitTotal = new TreeMap();
                Map priorCreditTotal = new TreeMap();
                Map priorDebitTotal = new TreeMap();
                
                 // With profit and loss carry-over on, the Cn queries are used, which per the
                 // comments skip carried-over account balances; otherwise every account's totals
                 // are summed.
                 if (isCarryOverPL) {//账户权责发生制,并且不统计结转科目余额
                    // 计算所有未结转科目当前期间的贷方和借方累计
                   currentCreditTotal = glDao.findCnAccountTotalCrecitByDate(companyUnitId, currentPeriodFrom, currentPeriodTo);
                   currentDebitTotal = glDao.findCnAccountTotalDebitByDate(companyUnitId, currentPeriodFrom, currentPeriodTo);
                   rollupSublevelAccount(currentCreditTotal, currentDebitTotal);
                    
                    // 计算所有未结转科目上一期间的贷方和借方累计
                    priorCreditTotal = glDao.findCnAccountTotalCrecitByDate(companyUnitId, priorPeriodFrom, priorPeriodTo);
                    priorDebitTotal = glDao.findCnAccountTotalDebitByDate(companyUnitId, priorPeriodFrom, priorPeriodTo);
                    rollupSublevelAccount(priorCreditTotal, priorDebitTotal);
                } else { // 账户权责发生制,并且统计结转科目余额
                    // 计算所有科目当前期间的贷方和借方累计
                     currentCreditTotal = glDao.findAccountTotalCrecitByDate(companyUnitId, currentPeriodFrom, currentPeriodTo);
                    currentDebitTotal = glDao.findAccountTotalDebitByDate(companyUnitId, currentPeriodFrom, currentPeriodTo);
                   rollupSublevelAccount(currentCreditTotal, currentDebitTotal);
                    
                    // 计算所有科目上一期间的贷方和借方累计
                    priorCreditTotal = glDao.findAccountTotalCrecitByDate(companyUnitId, priorPeriodFrom, priorPeriodTo);
                    priorDebitTotal = glDao.findAccountTotalDebitByDate(companyUnitId, priorPeriodFrom, priorPeriodTo);
                    rollupSublevelAccount(priorCreditTotal, priorDebitTotal);
                }
                
                // Extra type codes keyed by account number; accounts with no entry get an empty
                // code.
                Map gtt = glDao.findAccountOtherTypeInfo();
                Iterator iter = allAccount.iterator();
                while (iter.hasNext()) {
                    AccountsChart item = (AccountsChart) iter.next();
                    TempAccountsProfitLoss po = new TempAccountsProfitLoss();
                    po.setAccountNumber(item.getAccountNumber());
                    po.setCompanyUnitId(companyUnitId);
                    po.setAccountType(item.getAccountType());
                    po.setCredit( (BigDecimal) currentCreditTotal.get(item.getAccountNumber()));
                    po.setDebit( (BigDecimal) currentDebitTotal.get(item.getAccountNumber()));
                    po.setDebitOrCredit(item.getDebitOrCredit());
                    po.setDeductible(item.getDeductable());
                    po.setDescription(item.getDescription());
                    po.setItems(item.getItems());
                    po.setLevel(item.getLevel());
                    po.setType(item.getType());
                    String gttInfo="";
                    if ( gtt.containsKey( item.getAccountNumber() ) ) {
                        gttInfo = (String) gtt.get(item.getAccountNumber());
                    } else {
                        gttInfo = "";
                    }
                    // For en_US accounts a missing or blank code defaults to "GA"; for any other
                    // account type the code is always cleared, whatever the lookup returned.
                    if ( gttInfo.trim().equalsIgnoreCase( "" ) &&
                            item.getAccountType().equalsIgnoreCase("en_US") ) {
                        gttInfo = "GA";
                    }
                    if ( item.getAccountType().equalsIgnoreCase("en_US") == false ) {
                        gttInfo = "";
                    }
                    po.setGtt(gttInfo);
                    po.setUpLevelAccountNumber(item.getUpLevelAccount());
                    po.setUser(getUserName());
                    po.setPriorCredit( (BigDecimal) priorCreditTotal.get(item.getAccountNumber()));
                    po.setPriorDebit( (BigDecimal) priorDebitTotal.get(item.getAccountNumber()));
                    // The budget is summed over every budget row whose account number matches
                    // ignoring case, each multiplied by its month's share; an account with no rows
                    // gets zero, not null.
                    BigDecimal totalBudget = BigDecimal.ZERO;
                    Iterator budgetIter = accountBudget.iterator();
                    while( budgetIter.hasNext() ) {
                        GlFiscalYearBudget accountBudgetItem = ( GlFiscalYearBudget )budgetIter.next();
                        if ( accountBudgetItem.getPk().getAccountNumber().equalsIgnoreCase(item.getAccountNumber())  ) {
                            BigDecimal monthPercent = BigDecimal.ONE;
                            // The lookup key is trimmed and upper-cased while the percentage map
                            // stores month-year strings as returned, so a month not found this way
                            // is counted at its full budget with a factor of one.
                            String monthKey = accountBudgetItem.getPk().getMonth().trim().toUpperCase();
                            if ( monthBudgetPercent.containsKey(monthKey) ) {
                                monthPercent = ( BigDecimal )monthBudgetPercent.get( monthKey );
                            }
                            totalBudget = totalBudget.add(accountBudgetItem.getBudget().multiply(monthPercent) );
                        }
                    }
                    po.setBudget(totalBudget);
                    glDao.addTempAccountsProfitLossPo(po);
                }
            }
        } catch (DBAccessException ex) {
            throw new BizException(ex);
        }
    }

    /**
     *对数据进行累加，将子科目的数据累加到父科目上面去
     * 
     */
    private void rollupSublevelAccount(Map creditTotal, Map debitTotal) throws java.lang.NumberFormatException {
        // Works in place on both maps; an absent or empty chart leaves them untouched.
        if (allAccount != null && allAccount.size() > 0) {
            // Levels are processed from the deepest upward, so a parent has already received all
            // of its children's totals before its own sum is added to its parent.
            int level = maxLevel;
            do {
                Iterator iter = allAccount.iterator();
                while (iter.hasNext()) {
                    AccountsChart item = (AccountsChart) iter.next();
                    // The first pass puts a zero entry for every account and its parent, so later
                    // get calls and the per-account rows find a value even for accounts with no
                    // postings.
                    if (level == maxLevel) {

                        if (!creditTotal.containsKey(item.getAccountNumber())) {
                            creditTotal.put(item.getAccountNumber(), BigDecimal.ZERO);
                        }
                        if (item.getUpLevelAccount() != null && !item.getUpLevelAccount().equalsIgnoreCase("") && !creditTotal.containsKey(item.getUpLevelAccount())) {
                            creditTotal.put(item.getUpLevelAccount(), BigDecimal.ZERO);
                        }

                        if (!debitTotal.containsKey(item.getAccountNumber())) {
                            debitTotal.put(item.getAccountNumber(), BigDecimal.ZERO);
                        }
                        if (item.getUpLevelAccount() != null && !item.getUpLevelAccount().equalsIgnoreCase("") && !debitTotal.containsKey(item.getUpLevelAccount())) {
                            debitTotal.put(item.getUpLevelAccount(), BigDecimal.ZERO);
                        }
                    }
                    // Each non-top-level account at the current level adds its credit and debit
                    // into its parent; e.g. credits of 50 on a level-3 account and 10 on its
                    // level-2 parent make the parent 60 after the level-3 pass, and that 60 then
                    // reaches the level-1 account on the level-2 pass.
                    if ( level == Integer.valueOf(item.getLevel()).intValue() && level != 1 ) {
                        BigDecimal upLevelCreditTotal = (BigDecimal) creditTotal.get(item.getUpLevelAccount());
                        BigDecimal currentLevelCreditTotal = (BigDecimal) creditTotal.get(item.getAccountNumber());
                        if (upLevelCreditTotal == null) {
                            upLevelCreditTotal = BigDecimal.ZERO;
                        }
                        if (currentLevelCreditTotal == null) {
                            currentLevelCreditTotal = BigDecimal.ZERO;
                        }
                        creditTotal.put(item.getUpLevelAccount(), upLevelCreditTotal.add(currentLevelCreditTotal));

                        BigDecimal upLevelDebitTotal = (BigDecimal) debitTotal.get(item.getUpLevelAccount());
                        BigDecimal currentLevelDebitTotal = (BigDecimal) debitTotal.get(item.getAccountNumber());
                        if (upLevelDebitTotal == null) {
                            upLevelDebitTotal = BigDecimal.ZERO;
                        }
                        if (currentLevelDebitTotal == null) {
                            currentLevelDebitTotal = BigDecimal.ZERO;
                        }
                        debitTotal.put(item.getUpLevelAccount(), upLevelDebitTotal.add(currentLevelDebitTotal));
                    }
                }
            } while (--level > 1);
        }
    }

    /**
     * 得到科目的最大层级
     * @return 科目的最大层级
     */
    private int getMaxLevel(String companyUnitId) throws BizException {
        try {
            AccountChartDao chartDao = new AccountChartDao( getAccount() );
            return chartDao.getMaxLevel(companyUnitId);
        } catch (DBAccessException ex) {
            // A DB failure is passed on, since without the maximum level no totals could be
            // rolled up into parents.
            throw new BizException(ex);
        }
    }

    /**
     * 得到指定公司的科目表
     * @param companyUnitId String
     * @return List 科目表相关数据的集合
     */
    private List getAllAccountChart(String companyUnitId) throws BizException {
        try {
            AccountChartDao chartDao = new AccountChartDao( getAccount() );
            return chartDao.findAccountsChartsPoByCompanyUnit(companyUnitId);
        } catch (DBAccessException ex) {
            // A database error yields null instead of an exception, so the chart is then treated
            // as absent.
            return null;
        }
    }
    
    /**
     * 查找给定会计日期(年月)区间的预算数据
     * @param dateFrom Date 会计日期(年月)起始范围
     * @param dateTo Date 会计日期(年月)结束范围
     * @return List 指定会计日期(年月)范围的预算数据
     */
    private List findGlMonthBudget( Date dateFrom, Date dateTo ) throws BizException {
        try {
            GlBudgetDao financeBudget = new GlBudgetDao( getAccount() );
            return financeBudget.findGlMonthBudget(dateFrom, dateTo);
        } catch (DBAccessException ex) {
            // On a database error no budget months are returned, which leaves the percentage map
            // empty and passes null to findAccountBudget.
            return null;
        }
        
    }
    
    /**
     * Collects the month-year string of each budget month in list order and returns null rather
     * than an empty array when there are none.
     */
    private String[] getAllUsableMonth( List list ) throws BizException {
        if ( list != null && list.size() > 0 ) {
            String[] result = new String[ list.size() ];
            int index = 0;
            Iterator iter = list.iterator();
            while( iter.hasNext() ) {
                GlMonthBudget item = ( GlMonthBudget )iter.next();
                result[index] = item.getMonthYear();
                index++;
            }
            for(int i=0; i < result.length; i++) {
                System.out.println( "^^^^^^^^^^^^^^^^^:"+result[i] );
            }
            return result;
        } else {
            return null;
        }
        
    }
    
    /**
     * Computes one factor per budget month, measuring spans in milliseconds between the month's
     * start and end rather than counting days.
     */
    private TreeMap findGlMonthBudgetPercent( List glMonthBudgetList ) {
        TreeMap result = new TreeMap();
        if ( glMonthBudgetList != null && glMonthBudgetList.size() > 0 ) {
            Iterator iter = glMonthBudgetList.iterator();
            while( iter.hasNext() ) {
                GlMonthBudget item = ( GlMonthBudget )iter.next();
                // For a 30-day month span (2,592,000,000 ms) overlapping the period for its last
                // 15 days (1,296,000,000 ms), the factor is 1,296,000,000 / 2,592,000,000 = 0.50.
                long totalDays = item.getEndMonth().getTime() - item.getStartMonth().getTime();
                long minEndTime = Math.min(currentPeriodTo.getTime(), item.getEndMonth().getTime());
                long maxStartTime = Math.max(currentPeriodFrom.getTime(), item.getStartMonth().getTime());
                long acturalDays = minEndTime - maxStartTime;
                // share of the budget month that lies inside the current period
                BigDecimal percent = new BigDecimal( acturalDays ).divide( new BigDecimal( totalDays ), 2, BigDecimal.ROUND_HALF_UP );
                // A factor that rounds to zero is replaced by one, so such a month counts at its
                // full budget; a month whose start equals its end makes divide throw
                // ArithmeticException.
                if ( percent == null || percent.compareTo(BigDecimal.ZERO) == 0 ) {
                    percent = BigDecimal.ONE;
                }
                result.put( item.getMonthYear(), percent );
            }
        }
        return result;
    }
    
    /**
     * Loads the account budgets for the given month-year strings, which may be null when no budget
     * months were found; a database error returns null.
     */
    private List findAccountBudget(String[] monthYear) throws BizException {
        try {
            GlBudgetDao budgetDao = new GlBudgetDao( getAccount() );
            return (List)budgetDao.findAccountBudget(monthYear);
        } catch (DBAccessException ex) {
            return null;
        }
    }

}
