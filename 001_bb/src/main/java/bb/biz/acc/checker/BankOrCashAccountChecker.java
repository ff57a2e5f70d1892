/*
 * Stops a general ledger entry that would leave a cash or bank account with a negative balance,
 * but only when the accounting configuration turns on journal accounts. Each credit line and then
 * each debit line on a CASH or BANK chart account adjusts a running balance per account number,
 * kept in a map. The first line for an account seeds that balance from the stored totals. All
 * lines are applied before any balance is tested, so the lines of one entry offset each other. Two
 * static helpers replace a ledger's credit or debit set, carrying over descriptions from the old
 * lines.
 */
package bb.biz.acc.checker;

import bb.access.dao.AccountChartDao;
import bb.access.dao.AccountGLDao;
import bb.access.dao.CompanySettingsDao;
import bb.access.po.AccountCredit;
import bb.access.po.AccountDebit;
import bb.access.po.AccountsChart;
import bb.access.po.GeneralLedger;
import bb.biz.common.NotNullChecker;
import bb.common.AccountingConfigurationVO;
import bb.common.BIZReason;
import bb.common.BizException;
import bb.common.Constant;
import bb.common.DBAccessException;
import bb.common2.BB2Account;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;

/**
 * 现金银行帐户不供负余额
 */
public class BankOrCashAccountChecker extends NotNullChecker {

	/**
	 * Both DAOs are created anew at the start of each execute call.
	 */
	private AccountGLDao glDao = null;

	private AccountChartDao chartDao = null;

	public BankOrCashAccountChecker(String name, Object value) {
		super(name, value);
	}

	@Override
	public void execute() throws BizException {
		GeneralLedger po = (GeneralLedger) getValue();
		this.glDao = new AccountGLDao(getAccount());
		this.chartDao = new AccountChartDao(getAccount());
		try {
			AccountingConfigurationVO conf = new CompanySettingsDao(getAccount()).getAccountingConfiguration();
			HashMap<String, BigDecimal> map = new HashMap<String, BigDecimal>();
			// With no configuration, or with journal accounts off, no balance is computed and the
			// entry passes.
			if (conf != null && conf.isUseJournalAccount()) {
				// 检查贷方
				Iterator gcIt = po.getAccountCredit().iterator();
				while (gcIt.hasNext()) {
					Object obj = gcIt.next();
					if (obj != null && obj instanceof AccountCredit) {
						AccountCredit gc = (AccountCredit) obj;
						String accountNumber = gc.getAccountNumber();
						if (null == accountNumber) {
							continue;
						}
						AccountsChart chart = this.chartDao.getAccountsChartPoByPk(accountNumber);
						// 如果帐户不存在，或帐户不是现金或银行帐户，则直接跳过
						if ((chart != null && chart.getAccountSubType().equalsIgnoreCase("CASH"))
								|| (chart != null && chart.getAccountSubType().equalsIgnoreCase("BANK"))) {
							// 取当前贷方金额
							BigDecimal currentCredit = gc.getCredit();
							// 取出数据库中现存的金额
							BigDecimal credit = glDao.getAccountCreditTotalByAccountNumber(
									accountNumber, po.getTransactionNumber());
							// Stored totals are fetched for the account number and this ledger's
							// transaction number, but they are used only when the map has no
							// balance yet.
							BigDecimal debit = glDao.getAccountDebitTotalByAccountNumber(
									accountNumber, po.getTransactionNumber());
							// 判断数据库中的现存金额是否已加到HASHMAP中，如果没有则加上
							BigDecimal balance = map.get(accountNumber);
							if (null == balance) {
								balance = BigDecimal.ZERO;
							} else {
								// Once an account is in the map, its stored totals are already
								// counted, so they are nulled here to avoid adding them twice.
								credit = null;
								debit = null;
							}
							credit = credit == null ? BigDecimal.ZERO : credit;
							debit = debit == null ? BigDecimal.ZERO : debit;

							// Worked example for a debit-normal cash account: stored debit 100,
							// stored credit 30 and this credit 80 give 0 + (100 − 30) − 80 = −10.
							// A credit-normal account instead adds its stored credit minus debit,
							// plus the new credit.
							if (chart.getDebitOrCredit().equalsIgnoreCase(Constant.DebitOrCredit.DEBIT)) {
								// 如果是借余，则结果值为加上“借减贷的结果值”再减去当前贷方金额
								balance = balance.add(debit.subtract(credit));
								balance = balance.subtract(currentCredit);
							} else { // 否则是贷余
								// 加上“贷减借结果值”再加上当前的贷方金额
								balance = balance.add(credit.subtract(debit));
								balance = balance.add(currentCredit);
							}
							map.put(accountNumber, balance);
						}
					}
				}// end ob while looping AccountCredit
				// 检查借方
				Iterator gdIt = po.getAccountDebit().iterator();
				while (gdIt.hasNext()) {
					Object obj = gdIt.next();
					if (obj != null && obj instanceof AccountDebit) {
						AccountDebit gd = (AccountDebit) obj;
						String accountNumber = gd.getAccountNumber();
						if (null == accountNumber) {
							continue;
						}
						AccountsChart chart = this.chartDao.getAccountsChartPoByPk(accountNumber);

						// 如果帐户不存在，或帐户不是现金或银行帐户，则直接跳过
						if ((chart != null && chart.getAccountSubType().equalsIgnoreCase("CASH"))
								|| (chart != null && chart.getAccountSubType().equalsIgnoreCase("BANK"))) {
							// 取当前借方数字
							BigDecimal currentDebit = gd.getDebit();
							// 取出数据库中已经有的帐
							BigDecimal credit = glDao.getAccountCreditTotalByAccountNumber(
									accountNumber, po.getTransactionNumber());
							BigDecimal debit = glDao.getAccountDebitTotalByAccountNumber(
									accountNumber, po.getTransactionNumber());
							// 判断数据库中的现存金额是否已加到HASHMAP中，如果没有则加上
							BigDecimal balance = map.get(accountNumber);
							// The same seeding rule applies as on the credit side, so an account
							// that appears on both sides is seeded only once.
							if (null == balance) {
								balance = BigDecimal.ZERO;
							} else {
								credit = null;
								debit = null;
							}
							credit = credit == null ? BigDecimal.ZERO : credit;
							debit = debit == null ? BigDecimal.ZERO : debit;

							// 判断现金或银行帐户的类型，根据类型进行计算
							if (chart.getDebitOrCredit().equalsIgnoreCase(Constant.DebitOrCredit.DEBIT)) {
								// 如果已计算过一次，则数据库中的值不再计入。否则先将数据库中的值加上，再加当前借方数字
								balance = balance.add(debit.subtract(credit));
								// A debit raises a debit-normal balance and lowers a credit-normal
								// one; for example, −10 followed by a debit of 25 gives 15, and
								// that account passes.
								balance = balance.add(currentDebit);
							} else {
								// 同上
								balance = balance.add(credit.subtract(debit));
								balance = balance.subtract(currentDebit);
							}
							map.put(accountNumber, balance);
						}
					}
				}// end ob while looping AccountDebit

				// The check runs only after both loops, so a later debit can cover an earlier
				// credit; the first negative account found is the one reported.
				Iterator<String> it = map.keySet().iterator();
				while (it.hasNext()) {
					String accountNumber = it.next();
					BigDecimal balance = map.get(accountNumber);
					if (balance.compareTo(BigDecimal.ZERO) < 0) {
						throw new BizException("GENERAL_LEDGER",
								BIZReason.CASH_OR_BANK_BALANCE_CAN_BE_NEGATIVE, accountNumber);
					}
				}
			}
		} catch (DBAccessException e) {
			// On a database failure, the NewTransactionNumberFilter state is cleared before the
			// generic FIND_DB_ERROR is raised.
			NewTransactionNumberFilter.clear();
			e.printStackTrace();
			throw new BizException("GENERAL_LEDGER", BIZReason.FIND_DB_ERROR);
		}
	}

	/**
	 * Replaces the ledger's credit set with the given set. Each new credit takes the description
	 * of the first old credit that has the same account number and company unit id, compared
	 * ignoring case; new credits without a match keep their own descriptions.
	 */
	public static void setGLCredits(GeneralLedger gl, Set credits, BB2Account account)
			throws DBAccessException {
		Set oldCredits = gl.getAccountCredit();
		Iterator it = credits.iterator();
		while (it.hasNext()) {
			AccountCredit credit = (AccountCredit) it.next();
			Iterator oit = oldCredits.iterator();
			while (oit.hasNext()) {
				AccountCredit ocredit = (AccountCredit) oit.next();
				if (credit.getAccountNumber().equalsIgnoreCase(ocredit.getAccountNumber())
						&& credit.getCompanyUnitId().equalsIgnoreCase(ocredit.getCompanyUnitId())) {
					credit.setDescription(ocredit.getDescription());
					break;
				}
			}
		}
		gl.setAccountCredit(credits);
	}

	/**
	 * Works like setGLCredits, but on the debit lines.
	 */
	public static void setGLdebits(GeneralLedger gl, Set debits, BB2Account account)
			throws DBAccessException {
		Set oldDebits = gl.getAccountDebit();
		Iterator it = debits.iterator();
		while (it.hasNext()) {
			AccountDebit debit = (AccountDebit) it.next();
			Iterator oit = oldDebits.iterator();
			while (oit.hasNext()) {
				AccountDebit odebit = (AccountDebit) oit.next();
				if (debit.getAccountNumber().equalsIgnoreCase(odebit.getAccountNumber())
						&& debit.getCompanyUnitId().equalsIgnoreCase(odebit.getCompanyUnitId())) {
					debit.setDescription(odebit.getDescription());
					break;
				}
			}
		}
		gl.setAccountDebit(debits);
	}
}
