/*
 * Builds and saves an adjustment general ledger entry that books the exchange differences from an
 * audit result. The constructor reads company and accounting settings and turns each entry of the
 * result's map into a credit line. It then adds one debit line for their sum to the exchange gains
 * and losses account, and queues the approval and account checkers. execute saves the entry only
 * when it has both debit and credit lines, stamps the transaction number on the result, and
 * returns the result.
 */
package bb.biz.acc.executer;

import bb.access.dao.AccountGLDao;
import bb.access.dao.CompanySettingsDao;
import bb.access.po.AccountCredit;
import bb.access.po.AccountDebit;
import bb.access.po.AccountingSettings;
import bb.access.po.GeneralLedger;
import bb.biz.Executer;
import bb.biz.acc.ServerAccountingUtil;
import bb.biz.acc.checker.BankOrCashAccountChecker;
import bb.biz.acc.checker.GeneralLedgerApprovedByFilter;
import bb.biz.acc.checker.GeneralLedgerEmptyItemChecker;
import bb.biz.acc.checker.GlCustomerVendorNameFilter;
import bb.common.AccountCreditDebitPK;
import bb.common.AccountCreditVO;
import bb.common.AssetDepreciatePK;
import bb.common.BB2Util;
import bb.common.BIZReason;
import bb.common.BizException;
import bb.common.CompanyVO;
import bb.common.Constant;
import bb.common.DBAccessException;
import bb.common.ExchangeAuditResult;
import bb.common2.BB2Account;

import java.math.BigDecimal;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;


public class MakeAuditExchangeExecuter extends Executer {

	private CompanySettingsDao coDao = null;

	private ExchangeAuditResult result;

	private GeneralLedger gl = null;

	private AccountGLDao glDao = null;

	public MakeAuditExchangeExecuter(ExchangeAuditResult result, BB2Account account) throws BizException {
		super(account);
		coDao = new CompanySettingsDao(getAccount());
		glDao = new AccountGLDao(getAccount());
		this.result = result;
		// The GL is built here, so construction fails when the gains and losses account is not
		// configured.
		reloadTempTableData();
	}

	@Override
	public Object execute() throws BizException {
		try {
			// An empty audit map gives no credit lines, so nothing is saved, yet the transaction
			// number is still copied to the result.
			if (gl != null && gl.getAccountDebit() != null && gl.getAccountDebit().size() != 0
					&& gl.getAccountCredit() != null && gl.getAccountCredit().size() != 0) {
				glDao.addGeneralLedgerPo(gl);
			}
		} catch (DBAccessException e) {
			throw new BizException("GENERAL_LEDGER", BIZReason.FIND_DB_ERROR);
		}
		result.setTransactionNumber(gl.getTransactionNumber());
		return result;
	}

	private void reloadTempTableData() throws BizException {
		try {
			CompanyVO company = coDao.getCompanySettings();
			AccountingSettings setting = coDao.getAccountingSettingsPo();
			// The gains and losses account is required; without it no GL is made.
			if (!BB2Util.isNotEmptyString(setting.getGaExchangeGainsAndLoss())) {
				throw new BizException("GA_EXCHANGE_GAINS_AND_LOSS",
						BIZReason.CAN_NOT_NULL);
			} else {
				gl = new GeneralLedger();
				gl.setTransactionDate(new Date());
				gl.setTransactionType("A");
				gl.setLastChangeUser(this.getLegalName());
				gl.setCustomerId(company.getId());
				gl.setName(company.getCompanyName());
				gl.setCurrency(company.getCurrency());
				gl.setDescription("Make Exchange Audit GL");
				append(
						new GlCustomerVendorNameFilter(gl, "VENDOR_NAME", gl
								.getCustomerId()));
				BigDecimal totalCredit = BigDecimal.ZERO;
				// Credit item numbers start at 1 and follow HashMap iteration order, which is not
				// tied to insertion order.
				int i = 1;
				Map<AssetDepreciatePK, AccountCreditVO> map = result.getMap();
				if (map == null){
					map = new HashMap<AssetDepreciatePK, AccountCreditVO>();
				}
				Set<AssetDepreciatePK> key = map.keySet();
				Iterator iter = key.iterator();
				while (iter.hasNext()) {
					AssetDepreciatePK acc = (AssetDepreciatePK) iter.next();
					AccountCreditVO element = map.get(acc);
					AccountCredit gc = new AccountCredit();
					AccountCreditDebitPK gcPk = new AccountCreditDebitPK();
					gcPk.setTransactionNumber(gl.getTransactionNumber());
					gcPk.setItemNumber(i);
					gc.setPk(gcPk);
					gc.setTransactionDate(gl.getTransactionDate());
					gc.setTransactionType("A");
					gc.setAddressId(gl.getCustomerId());
					gc.setAccountNumber(element.getAccountNumber());
					gc.setCredit(element.getCredit());
					// The original amount is the credit divided by its own rate to four places. At
					// rate 8, a credit of 80 gives 10.0000.
					gc.setOriginalCredit(element.getCredit().divide(element.getExchange(),4,BigDecimal.ROUND_HALF_UP));
					gc.setExchange(element.getExchange());
					gc.setCurrency(element.getCurrency());
					gl.getAccountCredit().add(gc);

					totalCredit = totalCredit.add(element.getCredit());
					i++;
				}
				// Holds the exchange gains and losses account from settings. It takes one debit
				// equal to all credits, at rate 1 in company currency, so the entry balances.
				String amortizationExpenseAccount = setting
						.getGaExchangeGainsAndLoss();

				AccountDebit gd = new AccountDebit();
				AccountCreditDebitPK gdPk = new AccountCreditDebitPK();
				gdPk.setTransactionNumber(gl.getTransactionNumber());
				gdPk.setItemNumber(1);
				gd.setPk(gdPk);
				gd.setTransactionDate(gl.getTransactionDate());
				gd.setTransactionType("A");
				gd.setAddressId(gl.getCustomerId());
				gd.setAccountNumber(amortizationExpenseAccount);
				gd.setDebit(totalCredit);
				gd.setOriginalDebit(totalCredit);
				gd.setExchange(BigDecimal.ONE);
				gd.setCurrency(company.getCurrency());
				gl.getAccountDebit().add(gd);
				append(
						new GeneralLedgerApprovedByFilter(gl, "APPROVED_BY",
								Constant.GLApprovedType.EXCHANGERATE))
						.append(
								new BankOrCashAccountChecker(
										"GENERAL_LEDGER", gl))
						.append(
								new GeneralLedgerEmptyItemChecker(
										"GENERAL_LEDGER", gl));

			}
			ServerAccountingUtil.setNewTransactionNumber(gl, getAccount());
		} catch (DBAccessException e) {
			// Database errors while reading settings are reported under ASSET_DEPRECIATE with
			// FIND_DB_ERROR.
			throw new BizException("ASSET_DEPRECIATE", BIZReason.FIND_DB_ERROR);
		}

	}

}
