/*
 * Posts or unposts a set of general ledger entries, then recomputes the month-end closing rows for
 * every month from the start month through the end month. The constructor checks the inputs and
 * blocks posting of entries whose approval status is "NOT APPROVED" or "ERROR". It also looks up
 * the month before the start and the month after the end. execute first changes the posted flag
 * and poster name in one bulk update, then walks month by month: for each company unit it sums
 * debits and credits per account, rolls them up the chart of accounts, and writes one closing row
 * per account built from the previous month's closing row. The month fields are shared state that
 * execute advances as it goes, and database failures surface as a BizException with FIND_DB_ERROR.
 */
package bb.biz.acc.executer;

import bb.access.dao.AccountChartDao;
import bb.access.dao.AccountGLDao;
import bb.access.dao.CompanyUnitDao;
import bb.access.po.AccountsChart;
import bb.access.po.GeneralLedger;
import bb.access.po.GlClosed;
import bb.biz.Executer;
import bb.biz.common.NotEmptyStringChecker;
import bb.biz.common.NotNullChecker;
import bb.common.AccountMonthPK;
import bb.common.BIZReason;
import bb.common.BizException;
import bb.common.Constant;
import bb.common.DBAccessException;
import bb.common2.BB2Account;
import bb.login.FacadeServlet;

import java.math.BigDecimal;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

public class PostGeneralLedgerExecuter extends Executer {
	/**
	 * Transaction numbers of the entries to post or unpost. The bulk update in execute matches
	 * them against transactionNumber, and an empty list makes both the constructor and execute
	 * stop early.
	 */
	private List<String> glNumbers = null;

	private AccountGLDao dao = null;

	private AccountChartDao chartDao = null;

	/**
	 * True posts the entries, setting posted to 1 with the user's legal name. False unposts them,
	 * setting posted to 0 and postedBy to an empty string.
	 */
	private boolean isPost = false;

	/**
	 * Month whose closed balances seed the month being computed. It starts as the month before
	 * fromMonthYear, or an empty string if there is none, and moves forward to each month just
	 * processed.
	 */
	private String lastMonthYear = "";

	/**
	 * Stop value for the month loop: the month after toMonthYear, or an empty string when the
	 * lookup returns null.
	 */
	private String nextMonthYear = "";

	/**
	 * Cursor month for execute, advanced one month per loop pass. After the loop completes it
	 * equals nextMonthYear, so calling execute again on the same instance repeats only the flag
	 * update.
	 */
	private String fromMonthYear = "";

	/**
	 * The GL lookup and both month lookups run here, so a database error or a blocked approval
	 * status fails construction before execute can write anything.
	 */
	public PostGeneralLedgerExecuter(String fromMonthYear, String toMonthYear, List<String> glNumbers, boolean isPost,
			BB2Account account) throws BizException {
		super(account);
		// Raises the servlet timeout to its maximum up front, because execute may recompute
		// closing rows for many months and company units in one request.
		FacadeServlet.setTimeOut(FacadeServlet.maxTimeOut);
		append(new NotNullChecker("GL_NUMBER", glNumbers));
		this.dao = new AccountGLDao(getAccount());
		this.chartDao = new AccountChartDao(getAccount());
		this.glNumbers = glNumbers;
		this.isPost = isPost;
		this.fromMonthYear = fromMonthYear;
		append(new NotEmptyStringChecker("GL_MONTH", fromMonthYear));
		append(new NotEmptyStringChecker("GL_MONTH", toMonthYear));
		// An empty list returns here, leaving lastMonthYear and nextMonthYear as empty strings.
		// execute also returns at once for an empty list, so those strings are never used.
		if (glNumbers.size() <= 0)
			return;
		try {
			// Approval is checked only when posting; unposting skips it. A single entry with a
			// blocked status aborts construction for the whole list.
			if (this.isPost) {
				List<GeneralLedger> glCollection = this.dao.findGeneralLedgerByGlNames(glNumbers);
				if (glCollection != null && glCollection.size() > 0) {
					for (GeneralLedger po : glCollection) {
						if (po.getApprovalStatus().equals("NOT APPROVED"))
							throw new BizException("GENERAL_LEDGER", BIZReason.NOT_APPROVED_GL_CAN_NOT_POST);
						if (po.getApprovalStatus().equals("ERROR"))
							throw new BizException("GENERAL_LEDGER", BIZReason.ERROR_GL_CAN_NOT_POST);
					}
				}
			}
			this.lastMonthYear = this.dao.getLastMonthYearMonth(fromMonthYear);
			this.lastMonthYear = this.lastMonthYear == null ? "" : this.lastMonthYear;
			// Using the month after toMonthYear as the stop value makes toMonthYear the last month
			// processed. For example, with months M1 to M3 the stop value is M4, so execute
			// handles M1, M2 and M3.
			this.nextMonthYear = this.dao.getNextMonthYearMonth(toMonthYear);
			this.nextMonthYear = (this.nextMonthYear == null) ? "" : this.nextMonthYear;
		} catch (DBAccessException e) {
			throw new BizException("GENERAL_LEDGER", BIZReason.FIND_DB_ERROR);
		}
	}

	@Override
	public Object execute() throws BizException {
		try {
			if (this.glNumbers.size() <= 0)
				return null;
			String legalName;
			int posted = 0;
			if (this.glNumbers.size() > 0) {
				legalName = "";
				// When unposting, legalName and posted stay "" and 0, so the same update statement
				// clears the poster and resets the flag.
				if (this.isPost) {
					legalName = getLegalName();
					posted = 1;
				}
				String hql = " update GeneralLedger set postedBy = :POSTEDBY,";
				// The flag is concatenated into the query text as '0' or '1', while the poster
				// name and the entry list go in as named parameters.
				hql = hql + " posted = '" + posted + "' ";
				hql = hql + " where transactionNumber in (:GLLIST) ";
				HashMap map = new HashMap();
				map.put("POSTEDBY", legalName);
				map.put("GLLIST", this.glNumbers);
				this.dao.update(hql, map);
			}

			// Months are compared trimmed and case-insensitively, one loop pass per month.
			while (!(this.fromMonthYear.trim()).equalsIgnoreCase((this.nextMonthYear).trim())) {
				Collection<String> list = (new CompanyUnitDao(getAccount())).findAllCompanyUnitId();
				// This return skips closing rows for the current and all later months, although
				// the posted-flag update above has already been issued.
				if (list == null || list.isEmpty())
					return null;
				Date startOfMonth = this.dao.getMonthFirstDate(this.fromMonthYear);
				Date endOfMonth = this.dao.getMonthEndDate(this.fromMonthYear);
				Iterator<String> itr = list.iterator();
				while (itr.hasNext()) {
					String companyUnitId = itr.next();
					Map creditTotal, debitTotal;
					// Both maps are keyed by account number and hold the month's BigDecimal sums
					// for this unit; the first roll-up pass below fills in any missing accounts.
					creditTotal = this.dao.findAccountTotalCrecitByDate(companyUnitId, startOfMonth, endOfMonth, true);
					debitTotal = this.dao.findAccountTotalDebitByDate(companyUnitId, startOfMonth, endOfMonth, true);
					List allAccount = this.chartDao.findAccountsChartsPoByCompanyUnit(companyUnitId);
					int maxLevel = this.chartDao.getMaxLevel(companyUnitId);
					if (allAccount != null && allAccount.size() > 0) {
						// ii runs from maxLevel down to 2, and the body always runs at least once.
						// Example: A at level 3 has credit 10, its parent B at level 2 has 5, and
						// B's parent C at level 1 has 2; pass ii=3 makes B 15 and pass ii=2 makes
						// C 17.
						int ii = maxLevel;
						// Roll each level's totals up into its parent account, deepest level first
						do {
							Iterator iter = allAccount.iterator();
							while (iter.hasNext()) {
								AccountsChart item = (AccountsChart) iter.next();
								// On the first pass only, every account and every non-blank parent
								// gets a zero entry in both maps when missing. This keeps the
								// casts and add calls in the closing computation below from
								// meeting a missing value.
								if (ii == maxLevel) {
									if (!creditTotal.containsKey(item.getAccountNumber()))
										creditTotal.put(item.getAccountNumber(), BigDecimal.ZERO);
									if (item.getUpLevelAccount() != null && !item.getUpLevelAccount().trim().equalsIgnoreCase("") && !creditTotal.containsKey(item.getUpLevelAccount()))
										creditTotal.put(item.getUpLevelAccount(), BigDecimal.ZERO);
									if (!debitTotal.containsKey(item.getAccountNumber()))
										debitTotal.put(item.getAccountNumber(), BigDecimal.ZERO);
									if (item.getUpLevelAccount() != null && !item.getUpLevelAccount().equalsIgnoreCase("") && !debitTotal.containsKey(item.getUpLevelAccount()))
										debitTotal.put(item.getUpLevelAccount(), BigDecimal.ZERO);
								}
								// Only items at the current level are added to their parent, so a
								// parent already holds all deeper descendants before it is passed
								// upward. Level-1 accounts are never added into a parent.
								if (ii == Integer.valueOf(item.getLevel()).intValue() && ii != 1) {
									BigDecimal upLevelCreditTotal = (BigDecimal) creditTotal.get(item.getUpLevelAccount());
									BigDecimal currentLevelCreditTotal = (BigDecimal) creditTotal.get(item.getAccountNumber());
									upLevelCreditTotal = (upLevelCreditTotal == null) ? BigDecimal.ZERO : upLevelCreditTotal;
									currentLevelCreditTotal = (currentLevelCreditTotal == null) ? BigDecimal.ZERO : currentLevelCreditTotal;
									creditTotal.put(item.getUpLevelAccount(), upLevelCreditTotal.add(currentLevelCreditTotal));
									BigDecimal upLevelDebitTotal = (BigDecimal) debitTotal.get(item.getUpLevelAccount());
									BigDecimal currentLevelDebitTotal = (BigDecimal) debitTotal.get(item.getAccountNumber());
									upLevelDebitTotal = (upLevelDebitTotal == null) ? BigDecimal.ZERO : upLevelDebitTotal;
									currentLevelDebitTotal = (currentLevelDebitTotal == null) ? BigDecimal.ZERO : currentLevelDebitTotal;
									debitTotal.put(item.getUpLevelAccount(), upLevelDebitTotal.add(currentLevelDebitTotal));
								}
							}
						} while (--ii > 1);
						// Each value is the previous month's closed row as an Object array, keyed
						// by account number. A missing map or key means the account starts from
						// zero.
						Map lastMonthBalance = this.dao.findGLClosedAccountAmount(this.lastMonthYear, companyUnitId);
						// P/L amounts are fetched by month and user name, not by company unit, and
						// are read only on the second type branch below.
						Map plAccountMoney = this.dao.findAccountNeedtoOverCarry(this.fromMonthYear, "0",
								getUserName(), false);
						Iterator iter = allAccount.iterator();
						while (iter.hasNext()) {
							AccountsChart item = (AccountsChart) iter.next();
							String accountNumber = item.getAccountNumber();
							GlClosed closed = new GlClosed();
							AccountMonthPK pk = new AccountMonthPK(accountNumber, companyUnitId, this.fromMonthYear);
							closed.setPk(pk);
							closed.setAccountType(item.getAccountType());
							closed.setAmount(BigDecimal.ZERO);
							closed.setDebitOrCredit(item.getDebitOrCredit());
							// Types that match A, L or Q followed only by letters after
							// uppercasing, or exactly EL, carry a running balance from month to
							// month. Any other type must match the R or E pattern further down or
							// the run is aborted.
							if (Pattern.matches("^[ALQ]{1}[A-Z]*", item.getAccountType().toUpperCase())
									|| item.getAccountType().equalsIgnoreCase("EL")) {
								// For a debit-side account the amount is the previous amount plus
								// debits minus credits. Example: previous 100, debits 30 and
								// credits 10 give 120, while the credit branch below gives 100 -
								// 30 + 10 = 80.
								if (item.getDebitOrCredit().trim()
										.equalsIgnoreCase(Constant.DebitOrCredit.DEBIT)) {
									BigDecimal lastMonth = BigDecimal.ZERO;
									BigDecimal lastMonthCreditBalance = BigDecimal.ZERO;
									BigDecimal lastMonthDebitBalance = BigDecimal.ZERO;
									BigDecimal lastAllMonthDebit = BigDecimal.ZERO;
									BigDecimal lastAllMonthCredit = BigDecimal.ZERO;
									if (lastMonthBalance != null && lastMonthBalance.get(accountNumber) != null) {
										// Index layout of the closed-row array: 0 is the amount, 1
										// and 2 are the debit and credit period balances, 8 and 9
										// are the cumulative debit and credit, and 11 is the
										// cumulative P/L actual.
										Object[] obj = (Object[]) lastMonthBalance.get(accountNumber);
										lastMonth = (BigDecimal) obj[0];
										lastMonthDebitBalance = (BigDecimal) obj[1];
										lastMonthCreditBalance = (BigDecimal) obj[2];
										lastAllMonthDebit = (BigDecimal) obj[8];
										lastAllMonthCredit = (BigDecimal) obj[9];
									}
									BigDecimal amount = lastMonth.add((BigDecimal) debitTotal.get(accountNumber))
											.subtract((BigDecimal) creditTotal.get(accountNumber));
									closed.setAmount(amount);
									closed.setBeginPeriodBalance(lastMonth);
									closed.setDebitBeginPeriodBalance(lastMonthDebitBalance);
									closed.setCreditBeginPeriodBalance(lastMonthCreditBalance);
									closed.setDebitAmount((BigDecimal) debitTotal.get(accountNumber));
									closed.setCreditAmount((BigDecimal) creditTotal.get(accountNumber));
									// Period balances build on the previous closed row, and the
									// all-time debit and credit add this month's totals onto the
									// previous cumulative values. P/L actual stays zero on this
									// branch.
									closed.setDebitPeriodBalance(lastMonthDebitBalance
											.add(closed.getDebitAmount()));
									closed.setCreditPeriodBalance(lastMonthCreditBalance
											.add(closed.getCreditAmount()));
									closed.setDebitAllAmount(lastAllMonthDebit.add(closed.getDebitAmount()));
									closed.setCreditAllAmount(lastAllMonthCredit.add(closed.getCreditAmount()));
									closed.setPlActualAmount(BigDecimal.ZERO);
									closed.setPlActualAllAmount(BigDecimal.ZERO);
								} else if (item.getDebitOrCredit().trim().equalsIgnoreCase(Constant.DebitOrCredit.CREDIT)) {
									BigDecimal lastMonth = BigDecimal.ZERO;
									BigDecimal lastMonthCreditBalance = BigDecimal.ZERO;
									BigDecimal lastMonthDebitBalance = BigDecimal.ZERO;
									BigDecimal lastAllMonthDebit = BigDecimal.ZERO;
									BigDecimal lastAllMonthCredit = BigDecimal.ZERO;
									if (lastMonthBalance != null && lastMonthBalance.get(accountNumber) != null) {
										Object[] obj = (Object[]) lastMonthBalance.get(accountNumber);
										lastMonth = (BigDecimal) obj[0];
										lastMonthDebitBalance = (BigDecimal) obj[1];
										lastMonthCreditBalance = (BigDecimal) obj[2];
										lastAllMonthDebit = (BigDecimal) obj[8];
										lastAllMonthCredit = (BigDecimal) obj[9];
									}
									BigDecimal amount = lastMonth.subtract((BigDecimal) debitTotal.get(accountNumber))
											.add((BigDecimal) creditTotal.get(accountNumber));
									closed.setAmount(amount);
									closed.setBeginPeriodBalance(lastMonth);
									closed.setDebitBeginPeriodBalance(lastMonthDebitBalance);
									closed.setCreditBeginPeriodBalance(lastMonthCreditBalance);
									closed.setDebitAmount((BigDecimal) debitTotal.get(accountNumber));
									closed.setCreditAmount((BigDecimal) creditTotal.get(accountNumber));
									closed.setDebitPeriodBalance(lastMonthDebitBalance
											.add(closed.getDebitAmount()));
									closed.setCreditPeriodBalance(lastMonthCreditBalance
											.add(closed.getCreditAmount()));
									closed.setDebitAllAmount(lastAllMonthDebit.add(closed.getDebitAmount()));
									closed.setCreditAllAmount(lastAllMonthCredit.add(closed.getCreditAmount()));
									closed.setPlActualAmount(BigDecimal.ZERO);
									closed.setPlActualAllAmount(BigDecimal.ZERO);
								} else {
									// Any side value other than the debit or credit constant,
									// after trimming, aborts the run with this reason.
									throw new BizException("ACCOUNT_CHART_NUMBER", BIZReason.ACCOUNT_CREDIT_DEBIT_WRONG);
								}
							} else if (Pattern.matches("^[RE]{1}[A-z]*", item.getAccountType())
									&& !item.getAccountType().equalsIgnoreCase("EL")) {
								// The month's P/L actual comes from plAccountMoney and defaults to
								// zero when the map or the key is missing.
								BigDecimal actualAmount = BigDecimal.ZERO;
								if (plAccountMoney != null && plAccountMoney.get(accountNumber) != null)
									actualAmount = (BigDecimal) plAccountMoney.get(accountNumber);
								if (item.getDebitOrCredit().equalsIgnoreCase(Constant.DebitOrCredit.DEBIT)) {
									BigDecimal lastMonthCreditBalance = BigDecimal.ZERO;
									BigDecimal lastMonthDebitBalance = BigDecimal.ZERO;
									BigDecimal lastActualAllAmount = BigDecimal.ZERO;
									BigDecimal lastAllMonthDebit = BigDecimal.ZERO;
									BigDecimal lastAllMonthCredit = BigDecimal.ZERO;
									if (lastMonthBalance != null && lastMonthBalance.get(accountNumber) != null) {
										Object[] obj = (Object[]) lastMonthBalance.get(accountNumber);
										lastMonthDebitBalance = (BigDecimal) obj[1];
										lastMonthCreditBalance = (BigDecimal) obj[2];
										lastActualAllAmount = (BigDecimal) obj[11];
										lastAllMonthDebit = (BigDecimal) obj[8];
										lastAllMonthCredit = (BigDecimal) obj[9];
									}
									// Rows on this branch hold only this month's net movement: the
									// begin balance is zero and the period balances are this
									// month's totals. The cumulative debit, credit and P/L actual
									// still add onto the previous row. Example: debits 40 and
									// credits 15 give 25 here and -25 in the credit branch.
									BigDecimal amount = ((BigDecimal) debitTotal.get(accountNumber))
											.subtract((BigDecimal) creditTotal.get(accountNumber));
									closed.setAmount(amount);
									closed.setBeginPeriodBalance(BigDecimal.ZERO);
									closed.setDebitBeginPeriodBalance(lastMonthDebitBalance);
									closed.setCreditBeginPeriodBalance(lastMonthCreditBalance);
									closed.setDebitAmount((BigDecimal) debitTotal.get(accountNumber));
									closed.setCreditAmount((BigDecimal) creditTotal.get(accountNumber));
									closed.setDebitPeriodBalance((BigDecimal) debitTotal.get(accountNumber));
									closed.setCreditPeriodBalance((BigDecimal) creditTotal.get(accountNumber));
									closed.setDebitAllAmount(lastAllMonthDebit.add(closed.getDebitAmount()));
									closed.setCreditAllAmount(lastAllMonthCredit.add(closed.getCreditAmount()));
									closed.setPlActualAmount(actualAmount);
									closed.setPlActualAllAmount(lastActualAllAmount.add(actualAmount));
								} else if (item.getDebitOrCredit().equalsIgnoreCase(Constant.DebitOrCredit.CREDIT)) {
									BigDecimal lastMonthCreditBalance = BigDecimal.ZERO;
									BigDecimal lastMonthDebitBalance = BigDecimal.ZERO;
									BigDecimal lastActualAllAmount = BigDecimal.ZERO;
									BigDecimal lastAllMonthDebit = BigDecimal.ZERO;
									BigDecimal lastAllMonthCredit = BigDecimal.ZERO;
									if (lastMonthBalance != null && lastMonthBalance.get(accountNumber) != null) {
										Object[] obj = (Object[]) lastMonthBalance.get(accountNumber);
										lastMonthDebitBalance = (BigDecimal) obj[1];
										lastMonthCreditBalance = (BigDecimal) obj[2];
										lastActualAllAmount = (BigDecimal) obj[11];
										lastAllMonthDebit = (BigDecimal) obj[8];
										lastAllMonthCredit = (BigDecimal) obj[9];
									}
									BigDecimal amount = ((BigDecimal) creditTotal.get(accountNumber))
											.subtract((BigDecimal) debitTotal.get(accountNumber));
									closed.setAmount(amount);
									closed.setBeginPeriodBalance(BigDecimal.ZERO);
									closed.setDebitBeginPeriodBalance(lastMonthDebitBalance);
									closed.setCreditBeginPeriodBalance(lastMonthCreditBalance);
									closed.setDebitAmount((BigDecimal) debitTotal.get(accountNumber));
									closed.setCreditAmount((BigDecimal) creditTotal.get(accountNumber));
									closed.setDebitPeriodBalance((BigDecimal) debitTotal.get(accountNumber));
									closed.setCreditPeriodBalance((BigDecimal) creditTotal.get(accountNumber));
									closed.setDebitAllAmount(lastAllMonthDebit.add(closed.getDebitAmount()));
									closed.setCreditAllAmount(lastAllMonthCredit.add(closed.getCreditAmount()));
									closed.setPlActualAmount(actualAmount);
									closed.setPlActualAllAmount(lastActualAllAmount.add(actualAmount));
								} else {
									throw new BizException("ACCOUNT_CHART_NUMBER", BIZReason.ACCOUNT_CREDIT_DEBIT_WRONG);
								}
							} else {
								// Reached when the type matches neither pattern, including an
								// empty type, and the account number is passed along with the
								// reason.
								throw new BizException("ACCOUNT_CHART_NUMBER", BIZReason.ACCOUNT_TYPE_EMPTY,
										item.getAccountNumber());
							}
							// Writes one closing row per account, unit and month, keyed by
							// AccountMonthPK.
							this.dao.updateClosedPo(closed);
						}
					}
				}
				// The month just written becomes the source of previous balances for the next
				// pass, which is why lastMonthYear is set before fromMonthYear advances.
				this.lastMonthYear = this.fromMonthYear;
				this.fromMonthYear = this.dao.getNextMonthYearMonth(this.fromMonthYear);
				this.fromMonthYear = (this.fromMonthYear == null) ? "" : this.fromMonthYear;
				this.nextMonthYear = (this.nextMonthYear == null) ? "" : this.nextMonthYear;
			}
		} catch (DBAccessException e) {
			throw new BizException("GENERAL_LEDGER", BIZReason.FIND_DB_ERROR);
		}
		return null;
	}

	/**
	 * Loads a single ledger entry by number, turning a database failure into the same
	 * FIND_DB_ERROR BizException used elsewhere.
	 */
	private GeneralLedger getGeneralLedgerByGLNumber(String glNumber) throws BizException {
		try {
			return this.dao.getGeneralLedger(glNumber);
		} catch (DBAccessException e) {
			throw new BizException("GENERAL_LEDGER", BIZReason.FIND_DB_ERROR);
		}
	}
}
