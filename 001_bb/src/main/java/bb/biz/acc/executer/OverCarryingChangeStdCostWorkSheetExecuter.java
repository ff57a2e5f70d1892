/*
 * Closes a standard-cost change worksheet in COMMITTED status by posting its nonzero variance to
 * the ledger. The constructor does all preparation. It loads the worksheet, reads accounting and
 * company settings, and builds a two-line entry for the absolute variance between the
 * cost-of-goods-sold account and the purchase-order debit account, with the variance's sign
 * deciding which account is debited. It then assigns a transaction number, copies it to the
 * worksheet and marks the worksheet CLOSED in memory. execute() only writes the worksheet and the
 * entry and returns the number.
 */
package bb.biz.acc.executer;

import bb.access.dao.AccountGLDao;
import bb.access.dao.ChangeStdCostDao;
import bb.access.dao.CompanySettingsDao;
import bb.access.po.AccountCredit;
import bb.access.po.AccountDebit;
import bb.access.po.AccountingSettings;
import bb.access.po.ChangeStdCostWorkSheet;
import bb.access.po.GeneralLedger;
import bb.biz.Executer;
import bb.biz.acc.ServerAccountingUtil;
import bb.biz.acc.checker.AccountNumberExistChecker;
import bb.biz.acc.checker.BankOrCashAccountChecker;
import bb.biz.acc.checker.ChangeStdCostWorkSheetExistChecker;
import bb.biz.acc.checker.GeneralLedgerApprovedByFilter;
import bb.biz.acc.checker.GeneralLedgerEmptyItemChecker;
import bb.biz.acc.checker.GlCustomerVendorNameFilter;
import bb.biz.common.NotEmptyStringChecker;
import bb.biz.common.NotNullChecker;
import bb.common.AccountCreditDebitPK;
import bb.common.BIZReason;
import bb.common.BizException;
import bb.common.CompanyVO;
import bb.common.Constant;
import bb.common.DBAccessException;
import bb.common2.BB2Account;

import java.math.BigDecimal;
import java.util.Date;

public class OverCarryingChangeStdCostWorkSheetExecuter extends Executer {
	/**
	 * Worksheet loaded and changed by the constructor and written by execute().
	 */
	private ChangeStdCostWorkSheet po = null;
	private ChangeStdCostDao dao = null;
	/**
	 * Entry fully built, and numbered, by the constructor.
	 */
	private GeneralLedger glPo;

	public OverCarryingChangeStdCostWorkSheetExecuter(Long workSheetNumber,
			BB2Account account) throws BizException {
		super(account);
		dao = new ChangeStdCostDao(getAccount());
		append(new ChangeStdCostWorkSheetExistChecker(
				"CHANGE_STD_COST_WORKSHEET", workSheetNumber));
		try {
			po = dao.getChangeStdCostWorkSheetPO(workSheetNumber);

			// The constant is on the left, so a null status is rejected as not COMMITTED.
			if (!"COMMITTED".equalsIgnoreCase(po.getStatus())) {
				throw new BizException("CHANGE_STD_COST_WORKSHEET",
						BIZReason.CAN_ONLY_OVER_CARRYING_COMMITTED_WORKSHEET);
			}
		} catch (DBAccessException e) {
			throw new BizException(e, "CHANGE_STD_COST_WORKSHEET");
		}
		
		// Both settings objects are read here, before the checks that test them are appended.
		AccountingSettings accSettingsPo = getAccountingSettings();
		CompanyVO companyPo = getCompanySettings();
		append(
				new NotNullChecker("ACCOUNT_SETTING", accSettingsPo))
				.append(new NotNullChecker("COMPANY_SETTING", companyPo))
				.append(new NotEmptyStringChecker("COMPANY_SETTING", companyPo.getId()))
				.append(
						new NotNullChecker("PURCHASE_ORDER_DEBIT_ACCOUNT",
								accSettingsPo.getPoDebitAccount()))
				.append(
						new AccountNumberExistChecker(
								"PURCHASE_ORDER_DEBIT_ACCOUNT", accSettingsPo.getPoDebitAccount()))
				.append(
						new NotNullChecker("COST_OF_GOODS_SOLD_ACCOUNT",
								accSettingsPo.getGaCogs()))
				.append(
						new AccountNumberExistChecker(
								"COST_OF_GOODS_SOLD_ACCOUNT", accSettingsPo.getGaCogs()));

		// A zero variance leaves nothing to post and is rejected.
		if (BigDecimal.ZERO.compareTo(po.getVarianceAmount()) == 0) {
			throw new BizException("VARIANCE", BIZReason.VARIANCE_CAN_NOT_BE_ZERO);
		}
		
		glPo = new GeneralLedger();
		glPo.setTransactionDate(new Date());
		glPo.setTransactionType("A");
		glPo.setLastChangeUser(getLegalName());
		glPo.setCustomerId(companyPo.getId());
		glPo.setCurrency(companyPo.getCurrency());
		glPo.setDescription("Overcarrying variance for std cost change worksheet: " + po.getIi());
		append(new GlCustomerVendorNameFilter(glPo, "VENDOR_NAME", glPo.getCustomerId()));
		
		String localCurrency = "";
		try {
			localCurrency = new CompanySettingsDao(getAccount()).getLocalCurrency();
		} catch (DBAccessException e) {
			// keep the empty default currency
		}
		
		// Each side holds a single line, so both use item number 1.
		AccountCreditDebitPK gcPk = new AccountCreditDebitPK();
		gcPk.setItemNumber(1);
		gcPk.setTransactionNumber(glPo.getTransactionNumber());
		AccountCredit gc = new AccountCredit();
		gc.setPk(gcPk);
		gc.setTransactionDate(glPo.getTransactionDate());
		gc.setTransactionType("A");
		gc.setAddressId(glPo.getCustomerId());
		// Only the absolute variance is posted; the sign is used solely to choose the accounts
		// below.
		gc.setCredit(po.getVarianceAmount().abs());
		gc.setOriginalCredit(po.getVarianceAmount().abs());
		// The exchange rate is fixed at 1 because the lines use the local currency.
		gc.setExchange(BigDecimal.ONE);
		gc.setCurrency(localCurrency);
		
		AccountCreditDebitPK gdPk = new AccountCreditDebitPK();
		gdPk.setItemNumber(1);
		gdPk.setTransactionNumber(glPo.getTransactionNumber());
		AccountDebit gd = new AccountDebit();
		gd.setPk(gdPk);
		gd.setTransactionDate(glPo.getTransactionDate());
		gd.setTransactionType("A");
		gd.setAddressId(glPo.getCustomerId());
		gd.setDebit(po.getVarianceAmount().abs());
		gd.setOriginalDebit(po.getVarianceAmount().abs());
		gd.setExchange(BigDecimal.ONE);
		gd.setCurrency(localCurrency);
		
		// Example: a variance of 120 credits the COGS account and debits the purchase-order debit
		// account, each by 120; a variance of -120 swaps the two accounts, still 120 each.
		if(po.getVarianceAmount().compareTo(BigDecimal.ZERO) > 0) {
			gc.setAccountNumber(accSettingsPo.getGaCogs());
			gd.setAccountNumber(accSettingsPo.getPoDebitAccount());
		} else {
			gd.setAccountNumber(accSettingsPo.getGaCogs());
			gc.setAccountNumber(accSettingsPo.getPoDebitAccount());
		}
		
		glPo.getAccountCredit().add(gc);
		glPo.getAccountDebit().add(gd);
		
		append(new GeneralLedgerApprovedByFilter(glPo, "APPROVED_BY", Constant.GLApprovedType.STDCOST))
		.append(new BankOrCashAccountChecker("GENERAL_LEDGER", glPo))
		.append(new GeneralLedgerEmptyItemChecker("GENERAL_LEDGER", glPo));	

		// The number is assigned here so the worksheet can record it before anything is saved.
		ServerAccountingUtil.setNewTransactionNumber(glPo,
				account);
	
		po.setTransactionNumber(glPo.getTransactionNumber());
		po.setStatus("CLOSED");
	}

	@Override
	public String execute() throws BizException {
		try {
			// The worksheet is updated before the entry is added; a failure in either call is
			// wrapped as a BizException.
			dao.updateChangeStdCostWorkSheet(po);
			new AccountGLDao(getAccount()).addGeneralLedgerPo(glPo);
			return glPo.getTransactionNumber();
		} catch (DBAccessException e) {
			throw new BizException(e, "CHANGE_STD_COST_WORKSHEET");
		}
	}

	/**
	 * Loads accounting settings and turns a database failure into FIND_ACCOUNTING_SETTINGS_ERROR.
	 */
	private AccountingSettings getAccountingSettings() throws BizException {
		try {
			return new CompanySettingsDao(getAccount()).getAccountingSettingsPo();
		} catch (DBAccessException ex) {
			throw new BizException(ex, "ACCOUNT_SETTING",
					BIZReason.FIND_ACCOUNTING_SETTINGS_ERROR);
		}
	}

	/**
	 * Loads company settings and turns a database failure into FIND_COMPANY_SETTINGS_ERROR.
	 */
	private CompanyVO getCompanySettings() throws BizException {
		CompanyVO result = null;
		try {
			result = new CompanySettingsDao(getAccount()).getCompanySettings();
		} catch (DBAccessException ex) {
			throw new BizException("COMPANY_SETTING", BIZReason.FIND_COMPANY_SETTINGS_ERROR);
		}
		return result;
	}
}
