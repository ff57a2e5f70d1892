/*
 * Builds and posts a two-line general-ledger entry that clears a month's direct material price
 * variance against cost of goods sold. The constructor reads accounting and company settings,
 * registers validation checkers, and rejects a zero variance or an unresolvable month at once. It
 * then assembles the GeneralLedger with one credit and one debit of the variance's absolute value,
 * and the sign of the variance picks which account takes which side. execute only saves the
 * prepared ledger through AccountGLDao and returns its transaction number, so the only state it
 * relies on is the glPo field built by the constructor.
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
import bb.biz.acc.checker.AccountNumberExistChecker;
import bb.biz.acc.checker.BankOrCashAccountChecker;
import bb.biz.acc.checker.GeneralLedgerApprovedByFilter;
import bb.biz.acc.checker.GeneralLedgerEmptyItemChecker;
import bb.biz.acc.checker.GlCustomerVendorNameFilter;
import bb.biz.acc.checker.TransactionBeenLockedChecker;
import bb.biz.common.NotEmptyStringChecker;
import bb.biz.common.NotNullChecker;
import bb.common.AccountCreditDebitPK;
import bb.common.BB2Util;
import bb.common.BIZReason;
import bb.common.BizException;
import bb.common.CompanyVO;
import bb.common.Constant;
import bb.common.DBAccessException;
import bb.common2.BB2Account;

import java.math.BigDecimal;
import java.util.Date;

public class DealWithDirectMaterialVarianceExecuter extends Executer {

	/**
	 * The ledger entry is fully built in the constructor, including its lines and transaction
	 * number, and execute persists it as is.
	 */
	private GeneralLedger glPo;

	/**
	 * 
	 * Two cases: positive value
	 *            1) credit debit.direct_meterial_price_var_acct_id
	 *               debit cg_cogs - COST_OF_GOODS_SOLD_ACCOUNT
	 *               
	 *            negative value
	 *            1) debit debit.direct_meterial_price_var_acct_id
	 *            2) credit cg_cogs - COST_OF_GOODS_SOLD_ACCOUNT
	 *            
	 * the validation for the account-checker is in the ctor
	 * 
	 * @param month
	 * @param variance
	 * @throws BizException
	 */
	public DealWithDirectMaterialVarianceExecuter(String month, BigDecimal variance, BB2Account account) throws BizException {
		super(account);

		// Settings are read first because the checkers below take their account numbers from them.
		// A DB error here becomes a BizException right away rather than through a checker.
		AccountingSettings accSettingsPo = getAccountingSettings();
		CompanyVO companyPo = getCompanySettings();


		append(new NotNullChecker("MONTH", month))
		.append(new NotNullChecker("VARIANCE", variance))

		.append(new NotNullChecker("ACCOUNT_SETTING", accSettingsPo))
		.append(new NotNullChecker("COMPANY_SETTING", companyPo))
		.append(new NotEmptyStringChecker("COMPANY_SETTING", companyPo.getId()))

		//  direct_meterial_price_var_acct_id 
		.append(new NotNullChecker("DIRECT_MATERIAL_PRICE_VARIANCE_ACCOUNT", accSettingsPo.getDirectMaterialPriceVarianceAccount()))
		.append(new AccountNumberExistChecker("DIRECT_MATERIAL_PRICE_VARIANCE_ACCOUNT", accSettingsPo.getDirectMaterialPriceVarianceAccount()))


		//cg_cogs
		.append(new NotNullChecker("COST_OF_GOODS_SOLD_ACCOUNT", accSettingsPo.getGaCogs()))
		.append(new AccountNumberExistChecker("COST_OF_GOODS_SOLD_ACCOUNT", accSettingsPo.getGaCogs()))
		;

		// compareTo is used rather than equals, so a zero of any scale, such as 0.00, is also
		// rejected.
		if (BigDecimal.ZERO.compareTo(variance ) == 0) {
			throw new BizException("VARIANCE", BIZReason.VARIANCE_CAN_NOT_BE_ZERO );
		}

		Date monthFirstDate = getMonthFirstDate(month);
		Date monthEndDate   = getMonthEndDate(month);

		// A null first or last date means the month string could not be resolved, and it is
		// reported together with the string itself.
		if(monthFirstDate == null || monthEndDate == null){
			//wrong month or year
			throw new BizException("MONTH", BIZReason.WRONG_MONTH_YEAR_NAME, month);
		}

		//Strip the time portions of the dates
		monthFirstDate = BB2Util.getDateWithoutTime(monthFirstDate);
		monthEndDate   = BB2Util.getDateWithoutTime(monthEndDate);

		// The lock check is made against the month's first day, not against the posting date
		// chosen below.
		append(new TransactionBeenLockedChecker("TANSACTION_DATE", monthFirstDate, false));

		glPo = new GeneralLedger();

		Date glDate = BB2Util.getDateWithoutTime(new Date());
		// The posting date is today, unless the month has already ended, in which case it is that
		// month's last day. Posting for a past month therefore lands on its last day, while
		// posting during the current or a later month uses today.
		if (monthEndDate.compareTo(glDate) < 0) { 
			glDate =  monthEndDate; 
		} 
		glPo.setTransactionDate(glDate);
		glPo.setTransactionType("A");
		glPo.setLastChangeUser(getLegalName());
		// The company itself stands as the ledger's customer, and GlCustomerVendorNameFilter is
		// built from that id.
		glPo.setCustomerId(companyPo.getId());
		glPo.setCurrency(companyPo.getCurrency());
		glPo.setDescription("Overcarring Material Variance For Month: " + month); 

		append(new GlCustomerVendorNameFilter(glPo, "VENDOR_NAME", glPo.getCustomerId()));  

		//add credit and debit
		String localCurrency = "";

		try {
			// A failed local-currency lookup is swallowed, so both lines keep the initial value
			// instead of construction stopping.
			localCurrency = new CompanySettingsDao(getAccount()).getLocalCurrency();
		} catch (DBAccessException ex) {}


		//credit list
		AccountCreditDebitPK gcPk = new AccountCreditDebitPK();
		// Each side has exactly one line, so the credit and the debit both use item number 1.
		gcPk.setItemNumber(1);
		gcPk.setTransactionNumber(glPo.getTransactionNumber());

		//AccountCredit
		AccountCredit gc = new AccountCredit();
		gc.setPk(gcPk);
		gc.setTransactionDate(glPo.getTransactionDate());
		gc.setTransactionType(glPo.getTransactionType());
		gc.setAddressId(glPo.getCustomerId());
		// Both lines carry the absolute amount with an exchange rate of one, so the entry always
		// balances. For a variance of -120.50, each line gets 120.50, the variance account is
		// debited and COGS is credited.
		gc.setCredit(variance.abs());
		gc.setOriginalCredit(variance.abs());
		gc.setExchange(BigDecimal.ONE);
		gc.setCurrency(localCurrency);

		//debit list
		AccountCreditDebitPK gdPk = new AccountCreditDebitPK();
		gdPk.setItemNumber(1);
		gdPk.setTransactionNumber(glPo.getTransactionNumber());

		//AccountDebit
		AccountDebit gd = new AccountDebit();
		gd.setPk(gdPk);
		gd.setTransactionDate(glPo.getTransactionDate());
		gd.setTransactionType(glPo.getTransactionType());
		gd.setAddressId(glPo.getCustomerId());
		gd.setDebit(variance.abs());
		gd.setOriginalDebit(variance.abs());
		gd.setExchange(BigDecimal.ONE);
		gd.setCurrency(localCurrency);


		if (variance.compareTo(BigDecimal.ZERO) > 0) {
			//if value is positive,
			//credit the debit.direct_meterial_price_var_acct_id
			gc.setAccountNumber(accSettingsPo.getDirectMaterialPriceVarianceAccount());

			//debit the cg_cogs
			gd.setAccountNumber(accSettingsPo.getGaCogs());
		} else {
			//if value is negative,
			//debit the debit.direct_meterial_price_var_acct_id
			gd.setAccountNumber(accSettingsPo.getDirectMaterialPriceVarianceAccount());
			//credit the cg_cogs
			gc.setAccountNumber(accSettingsPo.getGaCogs());
		}

		//gl
		glPo.getAccountCredit().add(gc);
		glPo.getAccountDebit().add(gd);

		// These checkers take the assembled ledger, so they are appended only after both lines are
		// attached. STDCOST sets the approval type.
		append(new GeneralLedgerApprovedByFilter(glPo, "APPROVED_BY", Constant.GLApprovedType.STDCOST))  
		.append(new BankOrCashAccountChecker("GENERAL_LEDGER", glPo))
		.append(new GeneralLedgerEmptyItemChecker("GENERAL_LEDGER", glPo) ); 

		// The transaction number is assigned last, using the account passed to the constructor.
		ServerAccountingUtil.setNewTransactionNumber(glPo, account);
	}

	@Override
	public String execute() throws BizException {

		try {
			// The ledger is written only here. The returned transaction number identifies the new
			// entry.
			new AccountGLDao(getAccount()).addGeneralLedgerPo(glPo); 
			return glPo.getTransactionNumber();
		} catch (DBAccessException ex) {
			throw new BizException(ex);
		}
	}

	////////////////////////////////////////
	private AccountingSettings getAccountingSettings() throws BizException {
		try {
			return new CompanySettingsDao(getAccount()).getAccountingSettingsPo();
		} catch (DBAccessException ex) {
			throw new BizException(ex, "ACCOUNT_SETTING", BIZReason.FIND_ACCOUNTING_SETTINGS_ERROR);
		}
	}

	/**
	 * Unlike getAccountingSettings, this wraps the failure without chaining the DAO exception.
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

	/**
	 * Resolves the month string through AccountGLDao. A DB error is reported under ACCOUNT_SETTING
	 * as FIND_DB_ERROR, and the same holds for getMonthEndDate.
	 */
	private Date getMonthFirstDate(String monthYear) throws BizException{
		try {
			return new AccountGLDao(getAccount()).getMonthFirstDate(monthYear);
		} catch(DBAccessException ex) {
			throw new BizException("ACCOUNT_SETTING", BIZReason.FIND_DB_ERROR);
		}
	}

	private Date getMonthEndDate(String monthYear) throws BizException {
		try {
			return new AccountGLDao(getAccount()).getMonthEndDate(monthYear); 
		} catch(DBAccessException ex) {
			throw new BizException("ACCOUNT_SETTING", BIZReason.FIND_DB_ERROR);
		}
	}	
}
