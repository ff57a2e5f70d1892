/*
 * Builds and posts a two-line general-ledger entry that clears a month's estimated-payable
 * material variance between the material valuation storage variance account and the PO debit
 * account. The constructor loads accounting and company settings, registers checkers for both
 * accounts, and rejects a zero variance or an unresolvable month immediately. It then assembles
 * one credit and one debit of the variance's absolute value, and the sign decides which account is
 * credited. execute saves the prepared glPo through AccountGLDao and returns its transaction
 * number, so everything it needs is prepared beforehand.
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

public class DealWithEstimatedPayalbeMaterialVarianceExecuter extends Executer {

	/**
	 * The ledger entry built completely by the constructor, with its lines and transaction number,
	 * and only persisted by execute.
	 */
	private GeneralLedger glPo;

	/**
	 * 
	 * Two cases: positive value
	 *            1) credit shop_material_valuation_storage_variance_acct_id
	 *               debit  po_debit_account
	 *               
	 *            negative value
	 *            1) debit  shop_material_valuation_storage_variance_acct_id
	 *            2) credit po_debit_account
	 *            
	 * the validation for the account-checker is in the ctor
	 * 
	 * @param month
	 * @param variance
	 * @param account
	 * @throws BizException
	 */
	public DealWithEstimatedPayalbeMaterialVarianceExecuter(String month, BigDecimal variance, BB2Account account) throws BizException {
		super(account);

		// Both settings objects are loaded before any checker is built, since the checkers read
		// account numbers from them. DB failures here throw at once.
		AccountingSettings accSettingsPo = getAccountingSettings();
		CompanyVO companyPo = getCompanySettings();


		append(new NotNullChecker("MONTH", month))
		.append(new NotNullChecker("VARIANCE", variance))

		.append(new NotNullChecker("ACCOUNT_SETTING", accSettingsPo))
		.append(new NotNullChecker("COMPANY_SETTING", companyPo))
		.append(new NotEmptyStringChecker("COMPANY_SETTING", companyPo.getId()))

		//  shop_material_valuation_storage_variance_acct_id
		.append(new NotNullChecker("MATERIAL_ESTIMATED_PAYALBE_VARIANCE_ACCOUNT", accSettingsPo.getMaterialValuationStorageVarianceAccount()))
		.append(new AccountNumberExistChecker("MATERIAL_ESTIMATED_PAYALBE_VARIANCE_ACCOUNT", accSettingsPo.getMaterialValuationStorageVarianceAccount()))


		//po_debit_account
		.append(new NotNullChecker("PO_DEBIT_ACCOUNT", accSettingsPo.getPoDebitAccount()))
		.append(new AccountNumberExistChecker("PO_DEBIT_ACCOUNT", accSettingsPo.getPoDebitAccount()))
		;

		// compareTo treats 0, 0.0 and 0.00 alike, so any zero amount is rejected before dates are
		// looked up.
		if (BigDecimal.ZERO.compareTo(variance ) == 0) {
			throw new BizException("VARIANCE", BIZReason.VARIANCE_CAN_NOT_BE_ZERO );
		}

		Date monthFirstDate = getMonthFirstDate(month);
		Date monthEndDate   = getMonthEndDate(month);

		// A null from either month lookup means the month string did not resolve, and the error
		// names that string.
		if(monthFirstDate == null || monthEndDate == null){
			//wrong month or year
			throw new BizException("MONTH", BIZReason.WRONG_MONTH_YEAR_NAME, month);
		}

		//Strip the time portions of the dates
		monthFirstDate = BB2Util.getDateWithoutTime(monthFirstDate);
		monthEndDate   = BB2Util.getDateWithoutTime(monthEndDate);

		// The lock check uses the first day of the month, independent of the posting date computed
		// next.
		append(new TransactionBeenLockedChecker("TANSACTION_DATE", monthFirstDate, false));

		glPo = new GeneralLedger();

		Date glDate = BB2Util.getDateWithoutTime(new Date());
		// Posts on today's date unless the month has already ended, in which case it posts on that
		// month's last day. Closing a past month lands on its last day, and a current or later
		// month uses today.
		if (monthEndDate.compareTo(glDate) < 0) { 
			glDate =  monthEndDate; 
		} 
		glPo.setTransactionDate(glDate);
		glPo.setTransactionType("A");
		glPo.setLastChangeUser(getLegalName());
		// The company id is used as the ledger's customer, and the vendor-name filter below checks
		// that same id.
		glPo.setCustomerId(companyPo.getId());
		glPo.setCurrency(companyPo.getCurrency());
		glPo.setDescription("Overcarring Material Variance For Month: " + month); 

		append(new GlCustomerVendorNameFilter(glPo, "VENDOR_NAME", glPo.getCustomerId()));  

		//add credit and debit
		String localCurrency = "";

		try {
			// A DB error while reading the local currency is ignored, so both lines keep the
			// initial currency value and construction continues.
			localCurrency = new CompanySettingsDao(getAccount()).getLocalCurrency();
		} catch (DBAccessException ex) {}


		//credit list
		AccountCreditDebitPK gcPk = new AccountCreditDebitPK();
		// Each side holds a single line, so item number 1 is used for both the credit and the
		// debit.
		gcPk.setItemNumber(1);
		gcPk.setTransactionNumber(glPo.getTransactionNumber());

		//AccountCredit
		AccountCredit gc = new AccountCredit();
		gc.setPk(gcPk);
		gc.setTransactionDate(glPo.getTransactionDate());
		gc.setTransactionType(glPo.getTransactionType());
		gc.setAddressId(glPo.getCustomerId());
		// Credit and debit both take the absolute value at an exchange rate of one, keeping the
		// entry balanced. A variance of 75 credits 75 to the storage variance account and debits
		// 75 to the PO debit account, while -75 reverses the two.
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
			//credit the shop_material_valuation_storage_variance_acct_id
			gc.setAccountNumber(accSettingsPo.getMaterialValuationStorageVarianceAccount());

			//debit the po_debit_account
			gd.setAccountNumber(accSettingsPo.getPoDebitAccount());
		} else {
			//if value is negative,
			//debit the shop_material_valuation_storage_variance_acct_id
			gd.setAccountNumber(accSettingsPo.getMaterialValuationStorageVarianceAccount());
			//credit the po_debit_account
			gc.setAccountNumber(accSettingsPo.getPoDebitAccount());
		}

		//gl
		glPo.getAccountCredit().add(gc);
		glPo.getAccountDebit().add(gd);

		// These checkers inspect the complete ledger, so they are appended after both lines are
		// attached. OVERCARRY sets the approval type.
		append(new GeneralLedgerApprovedByFilter(glPo, "APPROVED_BY", Constant.GLApprovedType.OVERCARRY))  
		.append(new BankOrCashAccountChecker("GENERAL_LEDGER", glPo))
		.append(new GeneralLedgerEmptyItemChecker("GENERAL_LEDGER", glPo) ); 

		// The new transaction number is set on the ledger as the last step of construction.
		ServerAccountingUtil.setNewTransactionNumber(glPo, account);
	}

	@Override
	public String execute() throws BizException {

		try {
			// This is the only write. The transaction number is returned so the caller can locate
			// the posted entry.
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
	 * Unlike getAccountingSettings, the DAO exception is not passed into the BizException.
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
	 * Turns the month string into a date through AccountGLDao, and a DB error becomes
	 * FIND_DB_ERROR under ACCOUNT_SETTING. getMonthEndDate works the same way.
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
