/*
 * Brings the general ledger's monthly closing records up to the current month. For each company
 * unit it totals the period's debits and credits per account, rolls child-account totals up the
 * account tree level by level, and carries balance-sheet balances forward from the prior month's
 * closed records. It then writes one closed record per account and month through AccountGLDao. The
 * constructor takes a per-system lock in a static map, checks the retained-earnings account, loads
 * the ledger settings and derives the month window with computerDate; execute does the work and
 * releases the lock in its finally block. When the valid date already lies in today's month that
 * month is rebuilt; otherwise months are closed one at a time, each advancing the stored valid
 * transaction date, until its month code equals today's.
 */
package bb.biz.acc.executer;

import bb.access.dao.AccountChartDao;
import bb.access.dao.AccountGLDao;
import bb.access.dao.CompanySettingsDao;
import bb.access.dao.CompanyUnitDao;
import bb.access.po.AccountingSettings;
import bb.access.po.AccountsChart;
import bb.access.po.GeneralLedgerSettings;
import bb.access.po.GlClosed;
import bb.access.po.GlMonth;
import bb.access.po.MonthName;
import bb.biz.Executer;
import bb.common.AccountMonthPK;
import bb.common.BIZReason;
import bb.common.BizException;
import bb.common.DBAccessException;
import bb.common.OrderBy;
import bb.common2.BB2Account;
import bb.login.FacadeServlet;

import java.math.BigDecimal;
import java.util.Calendar;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

/**
 * Executer for one closing run of the account's system: each instance keeps its own dates and
 * settings, while runningLock is static and seen by every instance in the JVM.
 */
public class CloseGLExecuter extends Executer {

    // # 这个在线程之间共享
    private static Map<String, Boolean> runningLock = Collections.synchronizedMap(new HashMap<String, Boolean>());

    /**
     * Ledger settings loaded in the constructor; computerDate derives every date field from its
     * valid transaction date, and execute moves that date forward and saves it after each closed
     * month. Stays null on a posting or skipped run.
     */
    private GeneralLedgerSettings gs = null;

    /**
     * Month record for the month being closed, reused across passes; holds its month code and
     * first and last days.
     */
    private GlMonth gm = null;

    /**
     * Company accounting settings; its current retained-earning account number picks which closed
     * record receives the level-1 balance difference.
     */
    private AccountingSettings accountingSettings = null;

    /**
     * Clock time of the latest computerDate call; its month code, todayCol, is the target the
     * catch-up loop runs toward.
     */
    private Date today = null;

    /**
     * One month before nextMonth; its code, validDateCol, names the month whose closed balances
     * are carried forward.
     */
    private Date validDate = null;

    /**
     * Valid transaction date plus one day, at noon; its month is the next month to close.
     */
    private Date nextMonth = null;

    /**
     * First day of the month being closed; with endOfMonth it bounds the transaction totals
     * queried per company unit.
     */
    private Date startOfMonth = null;

    private Date endOfMonth = null;

    /**
     * Month codes that MonthName gives for today, validDate and nextMonth; they are always
     * compared trimmed and case-insensitively.
     */
    private String todayCol = "";

    private String validDateCol = "";

    private String nextMonthCol = "";

    /**
     * True when the company settings ask for the posting ledger; then no lock is taken and execute
     * returns null.
     */
    private boolean usePost = false;

    /**
     * DAO for all reads of totals and writes of month, closed and settings records; created only
     * after the lock is taken.
     */
    private AccountGLDao glDao = null;

    /**
     * Set when another run for the same system holds the lock; tells execute to do no closing and
     * the finally block not to release a lock this instance never took.
     */
    private boolean skip = false;

    /**
     * Takes the per-system lock and prepares state for execute. Any failure after the lock is
     * taken resets the entry to false before the exception leaves, so a failed construction does
     * not leave the system marked as running.
     */
    public CloseGLExecuter(BB2Account account) throws BizException {
        super(account);
        // Checked first: a posting-ledger company returns before touching the lock.
        this.usePost = this.isUsePostGL();
        if (usePost)
            return;

        // # 先检查是否已经在运行
        if (this.runningLock.containsKey(this.getSystem())) {

            // # 已经有运行的了，看此进程是否已经在运行
            boolean isRunning = runningLock.get(this.getSystem()).booleanValue();
            // True means another instance for this system has not yet reached its finally block.
            if (isRunning) {
                skip = true;
                // # 此进程已经在运行了，则退出,直接返回今天的月份
                return;
            } else {
                // A false entry was left by a finished or failed run; reclaim it.
                runningLock.put(this.getSystem(), true);
            }
        } else {

            // # 这个账户从来没有运行过Account进程
            runningLock.put(this.getSystem(), true);
        }

        try {

            glDao = new AccountGLDao(this.getAccount());
            // # 查出系统预设的收益科目,如果没有或不合法,抛出异常
            accountingSettings = this.getAccountingSettingsPo();
            // The retained-earning account must be set, exist in the chart, have type QR and be
            // credit-side; otherwise construction fails and the lock is released below.
            String qrAccountNumber = accountingSettings.getCurrentRetainedEarning();
            AccountsChart qrGa = new AccountChartDao(this.getAccount()).getAccountsChartPoByPk(qrAccountNumber);
            if (qrAccountNumber == null
                    || qrGa == null
                    || qrAccountNumber.trim().equalsIgnoreCase("")
                    || (!qrGa.getAccountType().trim().equalsIgnoreCase("QR")
                            || !qrGa.getDebitOrCredit().trim().equalsIgnoreCase("C")))
                throw new BizException("RETAINED_EARNING", BIZReason.MISSING_OR_WRONG_ACCOUNT_FOR_RETAINED_ERANINGS);

            // # 查出有效日期以及有效日期下一个月,以便生成总帐所用
            gs = this.getCurrentGeneralLedgerSettings();
            // Fills the date fields from the valid date so execute can compare todayCol with
            // validDateCol.
            this.computerDate();
        } catch (BizException ex) {
            // Release the lock before rethrowing; without this the system would stay marked as
            // running.
            this.runningLock.put(this.getSystem(), false);
            throw ex;
        } catch (Exception ex) {
            // Any other failure, including runtime ones from the lookups above, is reported as an
            // accounting-settings error.
            this.runningLock.put(this.getSystem(), false);
            throw new BizException("ACCOUNT_SETTING", BIZReason.FIND_ACCOUNTING_SETTINGS_ERROR);
        }

    }

    /**
     * Returns todayCol after the closing work, or null when posting is used or there are no
     * company units. Meant for one call after a successful constructor; the finally block frees
     * the lock, and a DBAccessException from any DAO call is wrapped in a BizException.
     */
    @Override
    public Object execute() throws BizException {

        try {
            if (usePost) {
                return null;
            }

            // A run skipped by the lock does no closing and returns whatever todayCol holds.
            if (skip) {
                // 直接返回今天的月份
                this.computerDate();
                return todayCol;
            }

            System.out.println("!!!!!!!!Trace point 1:");
            System.out.println("AAAA:eom" + endOfMonth);
            System.out.println("BBBB:som" + startOfMonth);
            System.out.println("CCCC:Today" + today);
            System.out.println("CCC1:TodayCol" + todayCol);
            System.out.println("DDD1:validDAte" + validDate);
            System.out.println("DDDD:validDateCol" + validDateCol);
            System.out.println("EEEE:nextMonth" + nextMonth);
            System.out.println("FFFF:nextMonthCol" + nextMonthCol);

            // Runs the separate ledger-settings update first; the comparison below still uses the
            // gs and month codes loaded in the constructor.
            UpdateGeneralLedgerSettingsExecuter update = new UpdateGeneralLedgerSettingsExecuter(this.getAccount());
            update.execute();

            // Equal codes mean the valid date already lies in today's month: for a valid date at
            // the end of month M, computerDate gives nextMonth on day 1 of M+1 and validDate on
            // day 1 of M. This branch rebuilds M from its own start and end instead of
            // computerDate's window, which points at M+1.
            if (todayCol.trim().equalsIgnoreCase(validDateCol.trim())) {
                // # 重新生成本月的记录
                GlClosed qrClosed = null;
                System.out.println("!!!!!!!!Trace point 11:");
                System.out.println("AAAA:eom" + endOfMonth);
                System.out.println("BBBB:som" + startOfMonth);
                System.out.println("CCCC:Today" + today);
                System.out.println("CCC1:TodayCol" + todayCol);
                System.out.println("DDD1:validDAte" + validDate);
                System.out.println("DDDD:validDateCol" + validDateCol);
                System.out.println("EEEE:nextMonth" + nextMonth);
                System.out.println("FFFF:nextMonthCol" + nextMonthCol);
                // Builds the current month's window from the clock, not from gs. From day 1 of
                // month M: minus one day is the last day of M-1 for lastMonthCol, plus one day
                // returns to day 1, plus one month and minus one day gives the last day of M. The
                // time of day stays the current time.
                Calendar rightNow = Calendar.getInstance();
                rightNow.set(Calendar.DAY_OF_MONTH, 1);
                startOfMonth = rightNow.getTime();
                rightNow.add(Calendar.DAY_OF_MONTH, -1);
                String lastMonthCol = MonthName.getInstance().getYearCode(rightNow.getTime());
                rightNow.add(Calendar.DAY_OF_MONTH, 1);
                rightNow.add(Calendar.MONTH, 1);
                rightNow.add(Calendar.DAY_OF_MONTH, -1);
                endOfMonth = rightNow.getTime();
                System.out.println("!!!!!!!!Trace point 13:");
                System.out.println("AAAA:eom" + endOfMonth);
                System.out.println("BBBB:som" + startOfMonth);
                System.out.println("CCCC:Today" + today);
                System.out.println("CCC1:TodayCol" + todayCol);
                System.out.println("DDD1:validDAte" + validDate);
                System.out.println("DDDD:validDateCol" + validDateCol);
                System.out.println("EEEE:nextMonth" + nextMonth);
                System.out.println("FFFF:nextMonthCol" + nextMonthCol);

                // # 更新GlMonth
                gm = getGlMonth(todayCol);
                // getGlMonth gives null when no record exists for the code; a fresh GlMonth is
                // then saved.
                if (gm == null)
                    gm = new GlMonth();
                gm.setMonthYear(todayCol);
                gm.setStartMonth(startOfMonth);
                gm.setEndMonth(endOfMonth);
                glDao.updateGLMonthPo(gm);

                System.out.println("%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%% som:" + startOfMonth);
                System.out.println("%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%% eom:" + endOfMonth);

                // # 找出所有公司帐单位
                Collection<String>  list = new CompanyUnitDao(this.getAccount()).findAllCompanyUnitId();
                // No company units: return null before gs is updated; the finally block still
                // releases the lock.
                if (list == null || list.isEmpty()) {
                    return null;
                }
                Iterator itr = list.iterator();
                while (itr.hasNext()) {
                    String companyUnitId = (String) itr.next();
                    // Reset per unit so a unit whose chart lacks the retained-earning account
                    // never rewrites the previous unit's record.
                    qrClosed = null;

                    // 在时间区间内每个帐科目借贷总数
                    Map creditTotal = glDao.findAccountTotalCrecitByDate(companyUnitId, startOfMonth, endOfMonth);
                    // Keyed by account number and may lack accounts; the first level pass below
                    // adds zero entries for every chart account and its parent so later arithmetic
                    // never meets a null.
                    Map debitTotal = glDao.findAccountTotalDebitByDate(companyUnitId, startOfMonth, endOfMonth);
                    Map orgCreditTotal = glDao.findAccountTotalOriginalCrecitByDate(companyUnitId, startOfMonth, endOfMonth);
                    Map orgDebitTotal = glDao.findAccountTotalOriginalDebitByDate(companyUnitId, startOfMonth, endOfMonth);

                    // # 取科目表时暂不排序
                    OrderBy orderBy = FacadeServlet.getOrderBy();
                    // FacadeServlet holds a shared order-by; it is cleared so the chart is read
                    // unordered and then put back. The roll-up works level by level, so list order
                    // does not change its sums.
                    FacadeServlet.setOrderBy(null);
                    List allAccount = getAllAccountChart(companyUnitId);
                    FacadeServlet.setOrderBy(orderBy);
                    // # 找出,记录最多的level
                    int maxLevel = getMaxLevel(companyUnitId);
                    System.out.print("##MaxLevel:" + maxLevel);
                    // A unit with no chart accounts writes no closed records.
                    if (allAccount != null && allAccount.size() > 0) {

                        // # 算出一级科目的收益
                        int ii = maxLevel;
                        // Rolls child totals into parents from the deepest level up; the body runs
                        // for ii = maxLevel down to 2. With maxLevel 3, a level-3 credit of 10
                        // goes into its level-2 parent (say 5 of its own, giving 15), then at ii =
                        // 2 that 15 goes into the level-1 parent. If maxLevel is 1 the body runs
                        // once, only to zero-fill.
                        do {
                            Iterator iter = allAccount.iterator();
                            while (iter.hasNext()) {
                                AccountsChart item = (AccountsChart) iter.next();

                                // Zero-filling happens only on the first pass, which visits every
                                // chart account, so each account and each named parent has debit
                                // and credit entries before any subtraction below. orgCreditTotal
                                // and orgDebitTotal get zeros only for the account itself and are
                                // never rolled up.
                                if (ii == maxLevel) {
                                    // # 最大level的最后一级
                                    // # 须考虑到账本没有任何记录的话,跑出来的数字有误差,加上一FLAG
                                    if (!creditTotal.containsKey(item.getAccountNumber())) {
                                        creditTotal.put(item.getAccountNumber(), BigDecimal.ZERO);
                                        orgCreditTotal.put(item.getAccountNumber(), BigDecimal.ZERO);
                                    }
                                    if (item.getUpLevelAccount() != null && !item.getUpLevelAccount().trim().equalsIgnoreCase("")
                                            && !creditTotal.containsKey(item.getUpLevelAccount())) {
                                        creditTotal.put(item.getUpLevelAccount(), BigDecimal.ZERO);
                                    }
                                    if (!debitTotal.containsKey(item.getAccountNumber())) {
                                        debitTotal.put(item.getAccountNumber(), BigDecimal.ZERO);
                                        orgDebitTotal.put(item.getAccountNumber(), BigDecimal.ZERO);
                                    }
                                    if (item.getUpLevelAccount() != null && !item.getUpLevelAccount().equalsIgnoreCase("")
                                            && !debitTotal.containsKey(item.getUpLevelAccount())) {
                                        debitTotal.put(item.getUpLevelAccount(), BigDecimal.ZERO);
                                    }
                                }

                                // item.getLevel() must be a decimal integer string, or
                                // Integer.valueOf throws NumberFormatException, which leaves
                                // execute uncaught but still releases the lock. Level-1 accounts
                                // are never added to a parent.
                                if (ii == Integer.valueOf(item.getLevel()).intValue() && ii != 1) {
                                    // 加入到上级科目
                                    System.out.println("### item:" + item.getAccountNumber());
                                    System.out.println("### item level:" + item.getLevel());
                                    System.out.println("### item uplevel:" + item.getUpLevelAccount());
                                    // Both sides default to zero, so a parent missing from the map
                                    // starts from zero.
                                    BigDecimal upLevelCreditTotal = (BigDecimal) creditTotal.get(item.getUpLevelAccount());
                                    BigDecimal currentLevelCreditTotal = (BigDecimal) creditTotal.get(item.getAccountNumber());
                                    upLevelCreditTotal = (upLevelCreditTotal == null) ? BigDecimal.ZERO : upLevelCreditTotal;
                                    currentLevelCreditTotal = (currentLevelCreditTotal == null) ? BigDecimal.ZERO : currentLevelCreditTotal;
                                    creditTotal.put(item.getUpLevelAccount(), upLevelCreditTotal.add(currentLevelCreditTotal));

                                    BigDecimal upLevelDebitTotal = (BigDecimal) debitTotal.get(item.getUpLevelAccount());
                                    System.out.println("### 11:" + upLevelDebitTotal);
                                    BigDecimal currentLevelDebitTotal = (BigDecimal) debitTotal.get(item.getAccountNumber());
                                    upLevelDebitTotal = (upLevelDebitTotal == null) ? BigDecimal.ZERO : upLevelDebitTotal;
                                    currentLevelDebitTotal = (currentLevelDebitTotal == null) ? BigDecimal.ZERO : currentLevelDebitTotal;
                                    System.out.println("### 12:" + currentLevelDebitTotal);
                                    debitTotal.put(item.getUpLevelAccount(), upLevelDebitTotal.add(currentLevelDebitTotal));

                                    System.out.println("### 13:" + upLevelDebitTotal.add(currentLevelDebitTotal));
                                }
                            }
                        } while (--ii > 1);

                        // # 算出上个月的结余
                        Map lastMonthBalence = glDao.findGlClosedAccountMoney(lastMonthCol, companyUnitId);
                        // Balances closed for the month before the current one, by account number;
                        // balance-sheet accounts start from these, and a missing entry or map
                        // counts as zero.
                        Map lastMonthOrgBalence = glDao.findGlOrgClosedAccountMoney(lastMonthCol, companyUnitId);
                        // Sums of level-1 balances for accounts of type QN or starting with A or
                        // L, split by debit or credit side; their difference becomes the
                        // retained-earnings amount.
                        BigDecimal closedAccountCreditTotal = BigDecimal.ZERO;
                        BigDecimal closedAccountDebitTotal = BigDecimal.ZERO;
                        Iterator iter = allAccount.iterator();
                        while (iter.hasNext()) {
                            AccountsChart item = (AccountsChart) iter.next();
                            String accountNumber = item.getAccountNumber();

                            // # 更新所有科目
                            GlClosed closed = new GlClosed();
                            // Key of account, company unit and month code; every chart account
                            // gets a record for the current month, even with no activity.
                            AccountMonthPK pk = new AccountMonthPK(accountNumber, companyUnitId, todayCol);
                            closed.setPk(pk);
                            closed.setAccountType(item.getAccountType());
                            closed.setAmount(BigDecimal.ZERO);
                            closed.setOriginalAmount(BigDecimal.ZERO);
                            closed.setDebitOrCredit(item.getDebitOrCredit());

                            // The org maps were zero-filled only when the matching plain map
                            // lacked the account, so they can still miss it; missing counts as
                            // zero.
                            BigDecimal orgDebitAmount = orgDebitTotal.get(accountNumber) == null ? BigDecimal.ZERO : (BigDecimal) orgDebitTotal.get(accountNumber);
                            BigDecimal orgCreditAmount = orgCreditTotal.get(accountNumber) == null ? BigDecimal.ZERO : (BigDecimal) orgCreditTotal.get(accountNumber);

                            // An uppercased type starting with A, L or Q followed only by letters
                            // is a balance-sheet account whose amount carries forward; the QR
                            // retained-earnings account matches too.
                            if (Pattern.matches("^[ALQ]{1}[A-Z]*", item.getAccountType().toUpperCase())) {
                                // # 资产 负债
                                if (item.getDebitOrCredit().trim().equalsIgnoreCase("D")) {

                                    BigDecimal lastMonth = BigDecimal.ZERO;
                                    BigDecimal lastMonthOrgValue = BigDecimal.ZERO;
                                    if (lastMonthBalence != null && lastMonthBalence.get(accountNumber) != null) {
                                        lastMonth = (BigDecimal) lastMonthBalence.get(accountNumber);
                                    }
                                    if (lastMonthOrgBalence != null && lastMonthOrgBalence.get(accountNumber) != null) {
                                        lastMonthOrgValue = (BigDecimal) lastMonthOrgBalence.get(accountNumber);
                                    }
                                    // Debit-side balance: last month + debits − credits, e.g. last
                                    // 500, debits 200 and credits 50 give 650. For parent accounts
                                    // these totals include the rolled-up child totals.
                                    BigDecimal amount = lastMonth.add(((BigDecimal) debitTotal.get(accountNumber))).subtract((BigDecimal) creditTotal.get(accountNumber));
                                    BigDecimal orgAmount = lastMonthOrgValue.add(orgDebitAmount).subtract(orgCreditAmount);

                                    System.out.println("**********D-QAL1.5 amount:" + amount);
                                    // Only level-1 QN, A or L accounts feed the retained-earnings
                                    // sum; the QR account itself is excluded.
                                    if (item.getLevel().trim().equalsIgnoreCase("1")
                                            && (item.getAccountType().trim().equalsIgnoreCase("QN")
                                                    || item.getAccountType().trim().toUpperCase().startsWith("A") || item.getAccountType().trim()
                                                    .toUpperCase().startsWith("L"))) {
                                        closedAccountDebitTotal = closedAccountDebitTotal.add(amount);
                                    }
                                    closed.setAmount(amount);
                                    closed.setOriginalAmount(orgAmount);
                                } else if (item.getDebitOrCredit().trim().equalsIgnoreCase("C")) {

                                    BigDecimal lastMonth = BigDecimal.ZERO;
                                    BigDecimal lastMonthOrgValue = BigDecimal.ZERO;
                                    if (lastMonthBalence != null && lastMonthBalence.get(accountNumber) != null) {
                                        lastMonth = (BigDecimal) lastMonthBalence.get(accountNumber);
                                    }
                                    if (lastMonthOrgBalence != null && lastMonthOrgBalence.get(accountNumber) != null) {
                                        lastMonthOrgValue = (BigDecimal) lastMonthOrgBalence.get(accountNumber);
                                    }
                                    // Credit-side balance: last month − debits + credits, e.g.
                                    // last 500, debits 50 and credits 200 give 650.
                                    BigDecimal amount = lastMonth.subtract(((BigDecimal) debitTotal.get(accountNumber))).add((BigDecimal) creditTotal.get(accountNumber));
                                    BigDecimal orgAmount = lastMonthOrgValue.subtract(orgDebitAmount).add(orgCreditAmount);
                                    System.out.println("**********c-QAL1.5 amount:" + amount);
                                    if (item.getLevel().trim().equalsIgnoreCase("1")
                                            && (item.getAccountType().trim().equalsIgnoreCase("QN")
                                                    || item.getAccountType().trim().toUpperCase().startsWith("A") || item.getAccountType().trim()
                                                    .toUpperCase().startsWith("L"))) {
                                        closedAccountCreditTotal = closedAccountCreditTotal.add(amount);
                                    }
                                    closed.setAmount(amount);
                                    closed.setOriginalAmount(orgAmount);
                                } else {
                                    // Balance-sheet accounts must be D or C after trimming; any
                                    // other side aborts the run after earlier accounts in this
                                    // loop were already passed to updateClosedPo.
                                    throw new BizException("ACCOUNT_CHART_NUMBER", BIZReason.ACCOUNT_CREDIT_DEBIT_WRONG, accountNumber);
                                }
                            } else if (Pattern.matches("^[RE]{1}[A-z]*", item.getAccountType())) {
                                // # 收入与费用
                                if (item.getDebitOrCredit().equalsIgnoreCase("D")) {

                                    // Revenue and expense types (first letter R or E, checked
                                    // without uppercasing) don't carry forward: the amount is this
                                    // window's net only, debits − credits for debit-side accounts.
                                    BigDecimal amount = ((BigDecimal) debitTotal.get(accountNumber)).subtract((BigDecimal) creditTotal.get(accountNumber));
                                    BigDecimal orgAmount = orgDebitAmount.subtract(orgCreditAmount);
                                    closed.setAmount(amount);
                                    closed.setOriginalAmount(orgAmount);
                                } else if (item.getDebitOrCredit().equalsIgnoreCase("C")) {

                                    // Credit side: credits − debits, e.g. credits 300 and debits
                                    // 40 give 260.
                                    BigDecimal amount = ((BigDecimal) creditTotal.get(accountNumber)).subtract((BigDecimal) debitTotal.get(accountNumber));
                                    BigDecimal orgAmount = orgCreditAmount.subtract(orgDebitAmount);
                                    closed.setAmount(amount);
                                    closed.setOriginalAmount(orgAmount);
                                } else {
                                    throw new BizException("ACCOUNT_CHART_NUMBER", BIZReason.ACCOUNT_CREDIT_DEBIT_WRONG, accountNumber);
                                }
                            } else {
                                // Types matching neither pattern, including an empty one, abort
                                // the run.
                                throw new BizException("ACCOUNT_CHART_NUMBER", BIZReason.ACCOUNT_TYPE_EMPTY);
                            }

                            // The setting is compared untrimmed against the trimmed key,
                            // case-insensitively. The matching record is saved now with its own
                            // computed balance, then overwritten after the loop.
                            if (closed.getPk().getAccountNumber().trim()
                                    .equalsIgnoreCase(this.accountingSettings.getCurrentRetainedEarning())) {
                                qrClosed = closed;
                            }
                            glDao.updateClosedPo(closed);
                        }
                        if (qrClosed != null) {
                            // Retained earnings become the level-1 debit-side sum minus the
                            // credit-side sum: 1000 and 300 give 700. Only the amount is replaced;
                            // the original amount keeps its computed value.
                            qrClosed.setAmount(closedAccountDebitTotal.subtract(closedAccountCreditTotal));
                            glDao.updateClosedPo(qrClosed);
                        }
                    }
                }

                // 更新Gl_Setting
                gs.setValidTransactionDate(endOfMonth);
                // The valid date becomes the last day of the current month; gs is saved once after
                // all units.
                gs.setLastChangeDate(new Date());
                gs.setLastChangeUser(this.getLegalName());
                System.out.println("#### eom: " + endOfMonth);
                glDao.updateGSByPo(gs);
                // Recomputed from the new valid date, validDateCol again equals todayCol, so the
                // catch-up loop below is not entered.
                this.computerDate();
            }

            // Each pass closes the month after the valid date and moves the valid date to that
            // month's last day. With the valid date at the end of M-2 and today in M, pass one
            // closes M-1 and pass two closes M, after which validDateCol equals todayCol and the
            // loop ends.
            while (!todayCol.trim().equalsIgnoreCase(validDateCol.trim())) {
                // # 需要生成一个月或多个月的总帐和财务账单
                GlClosed qrClosed = null;
                System.out.println("!!!!!!!!Trace point 2:");
                System.out.println("AAAA:eom" + endOfMonth);
                System.out.println("BBBB:som" + startOfMonth);
                System.out.println("CCCC:Today" + today);
                System.out.println("CCC1:TodayCol" + todayCol);
                System.out.println("DDD1:validDAte" + validDate);
                System.out.println("DDDD:validDateCol" + validDateCol);
                System.out.println("EEEE:nextMonth" + nextMonth);
                System.out.println("FFFF:nextMonthCol" + nextMonthCol);
                // Refreshes the window from gs, which the previous pass already advanced; on the
                // first pass it repeats the constructor's values.
                this.computerDate();
                System.out.println("!!!!!!!!Trace point 3:");
                System.out.println("AAAA:eom" + endOfMonth);
                System.out.println("BBBB:som" + startOfMonth);
                System.out.println("CCCC:Today" + today);
                System.out.println("CCC1:TodayCol" + todayCol);
                System.out.println("DDD1:validDAte" + validDate);
                System.out.println("DDDD:validDateCol" + validDateCol);
                System.out.println("EEEE:nextMonth" + nextMonth);
                System.out.println("FFFF:nextMonthCol" + nextMonthCol);

                // Stores the month now being closed on the settings record; it is saved with gs at
                // the end of the pass.
                gs.setCm2(nextMonthCol);
                // # 更新GlMonth
                gm = getGlMonth(nextMonthCol);
                // Month record keyed by nextMonthCol, spanning computerDate's startOfMonth to
                // endOfMonth; created when none exists.
                if (gm == null)
                    gm = new GlMonth();
                gm.setMonthYear(nextMonthCol);
                gm.setStartMonth(startOfMonth);
                gm.setEndMonth(endOfMonth);

                glDao.updateGLMonthPo(gm);
                System.out.println("%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%% som:" + startOfMonth);
                System.out.println("%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%% eom:" + endOfMonth);

                // # 找出所有公司帐单位
                Collection <String> list = new CompanyUnitDao(this.getAccount()).findAllCompanyUnitId();
                // Returns null when there are no units; valid dates saved by earlier passes remain
                // as saved.
                if (list == null || list.isEmpty()) {
                    return null;
                }
                Iterator itr = list.iterator();
                while (itr.hasNext()) {
                    String companyUnitId = (String) itr.next();
                    // Reset per unit, as in the current-month branch.
                    qrClosed = null;

                    // #在时间区间内每个帐科目借贷总数
                    Map creditTotal = glDao.findAccountTotalCrecitByDate(companyUnitId, this.startOfMonth, this.endOfMonth);
                    Map debitTotal = glDao.findAccountTotalDebitByDate(companyUnitId, this.startOfMonth, this.endOfMonth);
                    Map orgCreditTotal = glDao.findAccountTotalOriginalCrecitByDate(companyUnitId, this.startOfMonth, this.endOfMonth);
                    Map orgDebitTotal = glDao.findAccountTotalOriginalDebitByDate(companyUnitId, this.startOfMonth, this.endOfMonth);

                    // # 取科目表时暂不排序
                    OrderBy orderBy = FacadeServlet.getOrderBy();
                    FacadeServlet.setOrderBy(null);
                    List allAccount = this.getAllAccountChart(companyUnitId);
                    FacadeServlet.setOrderBy(orderBy);
                    // # 找出,记录最多的level
                    int maxLevel = this.getMaxLevel(companyUnitId);
                    System.out.print("##MaxLevel:" + maxLevel);
                    // Units without chart accounts are skipped; the other units still close.
                    if (allAccount == null || allAccount.size() <= 0)
                        continue;

                    // # 算出一级科目的收益
                    int ii = maxLevel;
                    // Same deepest-first roll-up and first-pass zero-fill as in the current-month
                    // branch; see the worked example there.
                    do {
                        Iterator iter = allAccount.iterator();
                        while (iter.hasNext()) {
                            AccountsChart item = (AccountsChart) iter.next();

                            if (ii == maxLevel) {
                                // # 最大level的最后一级
                                // # 须考虑到账本没有任何记录的话,跑出来的数字有误差,加上一FLAG
                                if (!creditTotal.containsKey(item.getAccountNumber())) {
                                    creditTotal.put(item.getAccountNumber(), BigDecimal.ZERO);
                                    orgCreditTotal.put(item.getAccountNumber(), BigDecimal.ZERO);
                                }
                                if (item.getUpLevelAccount() != null && !item.getUpLevelAccount().trim().equalsIgnoreCase("")
                                        && !creditTotal.containsKey(item.getUpLevelAccount())) {
                                    creditTotal.put(item.getUpLevelAccount(), BigDecimal.ZERO);
                                }
                                if (!debitTotal.containsKey(item.getAccountNumber())) {
                                    debitTotal.put(item.getAccountNumber(), BigDecimal.ZERO);
                                    orgDebitTotal.put(item.getAccountNumber(), BigDecimal.ZERO);
                                }
                                if (item.getUpLevelAccount() != null && !item.getUpLevelAccount().equalsIgnoreCase("")
                                        && !debitTotal.containsKey(item.getUpLevelAccount())) {
                                    debitTotal.put(item.getUpLevelAccount(), BigDecimal.ZERO);
                                }
                            }

                            if (ii == Integer.valueOf(item.getLevel()).intValue() && ii != 1) {
                                // # 加入到上级科目
                                System.out.println("### item:" + item.getAccountNumber());
                                System.out.println("### item level:" + item.getLevel());
                                System.out.println("### item uplevel:" + item.getUpLevelAccount());
                                BigDecimal upLevelCreditTotal = (BigDecimal) creditTotal.get(item.getUpLevelAccount());
                                BigDecimal currentLevelCreditTotal = (BigDecimal) creditTotal.get(item.getAccountNumber());
                                upLevelCreditTotal = (upLevelCreditTotal == null) ? BigDecimal.ZERO : upLevelCreditTotal;
                                currentLevelCreditTotal = (currentLevelCreditTotal == null) ? BigDecimal.ZERO : currentLevelCreditTotal;
                                creditTotal.put(item.getUpLevelAccount(), upLevelCreditTotal.add(currentLevelCreditTotal));

                                BigDecimal upLevelDebitTotal = (BigDecimal) debitTotal.get(item.getUpLevelAccount());
                                System.out.println("### 11:" + upLevelDebitTotal);
                                BigDecimal currentLevelDebitTotal = (BigDecimal) debitTotal.get(item.getAccountNumber());
                                upLevelDebitTotal = (upLevelDebitTotal == null) ? BigDecimal.ZERO : upLevelDebitTotal;
                                currentLevelDebitTotal = (currentLevelDebitTotal == null) ? BigDecimal.ZERO : currentLevelDebitTotal;
                                System.out.println("### 12:" + currentLevelDebitTotal);
                                debitTotal.put(item.getUpLevelAccount(), upLevelDebitTotal.add(currentLevelDebitTotal));

                                System.out.println("### 13:" + upLevelDebitTotal.add(currentLevelDebitTotal));
                            }
                        }
                    } while (--ii > 1);

                    // # 算出上个月的结余
                    Map lastMonthBalence = glDao.findGlClosedAccountMoney(this.validDateCol, companyUnitId);
                    // Carries forward from the closed records of validDateCol, the month holding
                    // the valid date, which is the month just before nextMonthCol. Unlike the
                    // branch above, these maps are read without a null check.
                    Map lastMonthOrgBalence = glDao.findGlOrgClosedAccountMoney(this.validDateCol, companyUnitId);
                    BigDecimal closedAccountCreditTotal = BigDecimal.ZERO;
                    BigDecimal closedAccountDebitTotal = BigDecimal.ZERO;
                    Iterator iter = allAccount.iterator();
                    while (iter.hasNext()) {
                        AccountsChart item = (AccountsChart) iter.next();
                        String accountNumber = item.getAccountNumber();

                        // # 更新所有科目
                        GlClosed closed = new GlClosed();
                        // Records are keyed to nextMonthCol, the month being closed in this pass.
                        AccountMonthPK pk = new AccountMonthPK(accountNumber, companyUnitId, this.nextMonthCol);
                        closed.setPk(pk);
                        closed.setAccountType(item.getAccountType());
                        closed.setDebitOrCredit(item.getDebitOrCredit());
                        closed.setAmount(BigDecimal.ZERO);
                        closed.setOriginalAmount(BigDecimal.ZERO);
                        BigDecimal orgDebitAmount = orgDebitTotal.get(accountNumber) == null ? BigDecimal.ZERO : (BigDecimal) orgDebitTotal.get(accountNumber);
                        BigDecimal orgCreditAmount = orgCreditTotal.get(accountNumber) == null ? BigDecimal.ZERO : (BigDecimal) orgCreditTotal.get(accountNumber);


                        // # 资产 负债
                        if (Pattern.matches("^[ALQ]{1}[A-z]*", item.getAccountType().toUpperCase())) {
                            if (item.getDebitOrCredit().trim().equalsIgnoreCase("D")) {
                                // # 用上个月的余额+本月的借方-本月贷方
                                BigDecimal lastMonth = BigDecimal.ZERO;
                                BigDecimal lastMonthOrgVaule = BigDecimal.ZERO;
                                if (lastMonthBalence.get(accountNumber) != null)
                                    lastMonth = (BigDecimal) lastMonthBalence.get(accountNumber);
                                if (lastMonthOrgBalence.get(accountNumber) != null)
                                    lastMonthOrgVaule = (BigDecimal) lastMonthOrgBalence.get(accountNumber);
                                // Last month + debits − credits, with debit and credit totals
                                // already rolled up for parent accounts.
                                BigDecimal amount = lastMonth.add((BigDecimal) debitTotal.get(accountNumber)).subtract(
                                        (BigDecimal) creditTotal.get(accountNumber));
                                // Adds or subtracts only entries present in the org maps, which
                                // gives the same result as counting a missing entry as zero.
                                BigDecimal orgAmount = orgDebitTotal.get(accountNumber) == null ? lastMonthOrgVaule : lastMonthOrgVaule.add((BigDecimal) orgDebitTotal
                                        .get(accountNumber));
                                orgAmount = orgCreditTotal.get(accountNumber) == null ? orgAmount : orgAmount.subtract((BigDecimal) orgCreditTotal.get(accountNumber));

                                System.out.println("**********11D-QAL1.5 amount:" + amount);
                                // Only level-1 QN, A or L debit-side balances count toward
                                // closedAccountDebitTotal.
                                if (item.getLevel().trim().equalsIgnoreCase("1")
                                        && (item.getAccountType().trim().equalsIgnoreCase("QN")
                                                || item.getAccountType().trim().toUpperCase().startsWith("A") || item.getAccountType().trim().toUpperCase()
                                                .startsWith("L"))) {
                                    closedAccountDebitTotal = closedAccountDebitTotal.add(amount);
                                }
                                closed.setAmount(amount);
                                closed.setOriginalAmount(orgAmount);
                            } else if (item.getDebitOrCredit().trim().equalsIgnoreCase("C")) {
                                // # 用上个月的余额+本月贷方-本月借方
                                BigDecimal lastMonth = BigDecimal.ZERO;
                                BigDecimal lastMonthOrgVaule = BigDecimal.ZERO;
                                if (lastMonthBalence.get(accountNumber) != null)
                                    lastMonth = (BigDecimal) lastMonthBalence.get(accountNumber);
                                if (lastMonthOrgBalence.get(accountNumber) != null)
                                    lastMonthOrgVaule = (BigDecimal) lastMonthOrgBalence.get(accountNumber);
                                // Last month − debits + credits, mirroring the debit-side formula
                                // above.
                                BigDecimal amount = lastMonth.subtract((BigDecimal) debitTotal.get(accountNumber)).add((BigDecimal) creditTotal.get(accountNumber));
                                BigDecimal orgAmount = orgDebitTotal.get(accountNumber) == null ? lastMonthOrgVaule : lastMonthOrgVaule.subtract((BigDecimal) orgDebitTotal
                                        .get(accountNumber));
                                orgAmount = orgCreditTotal.get(accountNumber) == null ? orgAmount : orgAmount.add((BigDecimal) orgCreditTotal.get(accountNumber));

                                // Only level-1 QN, A or L credit-side balances count toward
                                // closedAccountCreditTotal.
                                if (item.getLevel().trim().equalsIgnoreCase("1")
                                        && (item.getAccountType().trim().equalsIgnoreCase("QN")
                                                || item.getAccountType().trim().toUpperCase().startsWith("A") || item.getAccountType().trim().toUpperCase()
                                                .startsWith("L"))) {
                                    closedAccountCreditTotal = closedAccountCreditTotal.add(amount);
                                }
                                closed.setAmount(amount);
                                closed.setOriginalAmount(orgAmount);
                            } else {
                                throw new BizException("ACCOUNT_CHART_NUMBER", BIZReason.ACCOUNT_CREDIT_DEBIT_WRONG, accountNumber);
                            }
                            // # 收入费用
                        } else if (Pattern.matches("^[RE]{1}[A-z]*", item.getAccountType())) {
                            // Revenue and expense: net of this window only; nothing is carried
                            // from validDateCol.
                            if (item.getDebitOrCredit().equalsIgnoreCase("D")) {
                                // # 本月借方-本月贷方
                                BigDecimal amount = ((BigDecimal) debitTotal.get(accountNumber)).subtract((BigDecimal) creditTotal.get(accountNumber));
                                closed.setAmount(amount);
                                closed.setOriginalAmount(orgDebitAmount.subtract(orgCreditAmount));
                            } else if (item.getDebitOrCredit().equalsIgnoreCase("C")) {

                                // # 本月贷方-本月借方
                                BigDecimal amount = ((BigDecimal) creditTotal.get(accountNumber)).subtract((BigDecimal) debitTotal.get(accountNumber));
                                closed.setAmount(amount);
                                closed.setOriginalAmount(orgCreditAmount.subtract(orgDebitAmount));
                            } else {
                                throw new BizException("ACCOUNT_CHART_NUMBER", BIZReason.ACCOUNT_CREDIT_DEBIT_WRONG, accountNumber);
                            }
                        } else {
                            // Unlike the current-month branch, this error names the account
                            // number.
                            throw new BizException("ACCOUNT_CHART_NUMBER", BIZReason.ACCOUNT_TYPE_EMPTY, item.getAccountNumber());
                        }
                        // This unit's retained-earnings record is remembered, saved now, and
                        // overwritten after the loop.
                        if (closed.getPk().getAccountNumber().trim().equalsIgnoreCase(
                                this.accountingSettings.getCurrentRetainedEarning()))
                            qrClosed = closed;
                        glDao.updateClosedPo(closed);
                    }
                    if (qrClosed != null) {
                        // Level-1 debit-side sum minus credit-side sum, as in the current-month
                        // branch.
                        qrClosed.setAmount(closedAccountDebitTotal.subtract(closedAccountCreditTotal));
                        glDao.updateClosedPo(qrClosed);
                    }
                }

                // 更新Gl_Setting
                gs.setValidTransactionDate(endOfMonth);
                // The valid date has been set to the last day of the month just closed; gs is
                // saved at the end of each pass, after all units.
                gs.setLastChangeDate(new Date());
                gs.setLastChangeUser(this.getUserName());
                System.out.println("#### eom: " + endOfMonth);
                glDao.updateGSByPo(gs);
                // Recomputes dates from the new valid date so the loop test sees the advanced
                // validDateCol.
                this.computerDate();
                System.out.println("############################################LOOP:");
            }
            // Reached once validDateCol equals todayCol, so the closed months reach today's month
            // code.
            return todayCol;
        } catch (DBAccessException e) {
            // DAO failures become a save-to-database BizException carrying the cause;
            // BizExceptions from the checks above pass through unchanged.
            throw new BizException(e, "ACCOUNT_GENERALlEDGER_SETTTINGS", BIZReason.SAVE_TO_DB_ERROR);
        } finally {
            // Releases the lock for this system, whether the run returns or throws, unless another run holds it.
            if (!skip)
                runningLock.put(this.getSystem(), false);
        }

    }

    /**
     * Reads the ledger settings, turning a database failure into an accounting-settings
     * BizException.
     */
    private GeneralLedgerSettings getCurrentGeneralLedgerSettings() throws BizException {
        try {
            return new AccountGLDao(this.getAccount()).getGSPo();
        } catch (DBAccessException ex) {
            throw new BizException("ACCOUNT_SETTING", BIZReason.FIND_ACCOUNTING_SETTINGS_ERROR);
        }
    }

    /**
     * Reads the company accounting settings, turning a database failure into an
     * accounting-settings BizException.
     */
    private AccountingSettings getAccountingSettingsPo() throws BizException {
        try {
            return new CompanySettingsDao(this.getAccount()).getAccountingSettingsPo();
        } catch (DBAccessException ex) {
            throw new BizException("ACCOUNT_SETTING", BIZReason.FIND_ACCOUNTING_SETTINGS_ERROR);
        }
    }

    /**
     * Looks up the month record for a month code through a new AccountGLDao; the callers treat a
     * null result as no record yet.
     */
    private GlMonth getGlMonth(String monthYear) throws DBAccessException {
        return new AccountGLDao(this.getAccount()).getGlMonthPo(monthYear);
    }

    /**
     * Deepest account level in the unit's chart, which starts the roll-up loop.
     */
    private int getMaxLevel(String companyUnitId) throws DBAccessException {
        return new AccountChartDao(this.getAccount()).getMaxLevel(companyUnitId);
    }

    /**
     * Chart accounts of one company unit; callers clear the shared order-by around this call.
     */
    private List getAllAccountChart(String companyUnitId) throws DBAccessException {
        return new AccountChartDao(this.getAccount()).findAccountsChartsPoByCompanyUnit(companyUnitId);
    }

    /**
     * Derives every date field from gs's valid transaction date and does nothing while gs is null.
     * With a valid date on the last day of month M: nextMonth is day 1 of M+1 at noon, validDate
     * is day 1 of M, startOfMonth is day 1 of M+1 and endOfMonth the last day of M+1. todayCol
     * always comes from the clock.
     */
    private void computerDate() {
        if (gs != null) {
            // # 查出下个月日期
            Date tdValid = gs.getValidTransactionDate();
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(tdValid);

            // # 时间设为中午12点
            calendar.set(Calendar.HOUR_OF_DAY, 12);

            calendar.add(Calendar.DAY_OF_MONTH, 1);
            nextMonth = calendar.getTime();
            // Going back one month from nextMonth lands in the valid date's month when the valid
            // date is a month end, so validDateCol names the last closed month.
            calendar.add(Calendar.MONTH, -1);
            validDate = calendar.getTime();
            today = new Date();
            todayCol = MonthName.getInstance().getYearCode(today);
            nextMonthCol = MonthName.getInstance().getYearCode(nextMonth);
            validDateCol = MonthName.getInstance().getYearCode(validDate);
            // Start and end of nextMonth's month: day 1, then plus one month minus one day; both
            // keep the noon hour and the valid date's minutes.
            calendar.setTime(nextMonth);
            calendar.set(Calendar.DAY_OF_MONTH, 1);
            startOfMonth = calendar.getTime();
            calendar.add(Calendar.MONTH, 1);
            calendar.add(Calendar.DAY_OF_MONTH, -1);
            endOfMonth = calendar.getTime();
        }
    }

    /**
     * Reads whether the company uses the posting ledger; any exception, not only a database one,
     * becomes a FIND_DB_ERROR BizException.
     */
    private boolean isUsePostGL() throws BizException {
        try {
            return new CompanySettingsDao(this.getAccount()).isUsePostGL();
        } catch (Exception e) {
            throw new BizException("GENERAL_LEDGER", BIZReason.FIND_DB_ERROR);
        }
    }
}
