/*
 * Closes a committed roll-up BOM standard cost worksheet by posting its variance as a two-line
 * general ledger entry. The constructor does all the preparation. It loads the worksheet and
 * rejects it unless it is committed with a non-zero variance, reads the accounting and company
 * settings, builds one credit and one debit of equal amount, and appends checkers to the Executer
 * base. It then assigns a transaction number and marks the worksheet closed in memory. execute
 * stores the worksheet and then the ledger entry, and returns the transaction number.
 */
package bb.biz.acc.executer;

import bb.access.dao.AccountGLDao;
import bb.access.dao.CompanySettingsDao;
import bb.access.dao.RollUpBomStdCostDao;
import bb.access.po.AccountCredit;
import bb.access.po.AccountDebit;
import bb.access.po.AccountingSettings;
import bb.access.po.GeneralLedger;
import bb.access.po.RollUpBomStdCostWorkSheet;
import bb.biz.Executer;
import bb.biz.acc.ServerAccountingUtil;
import bb.biz.acc.checker.AccountNumberExistChecker;
import bb.biz.acc.checker.BankOrCashAccountChecker;
import bb.biz.acc.checker.GeneralLedgerApprovedByFilter;
import bb.biz.acc.checker.GeneralLedgerEmptyItemChecker;
import bb.biz.acc.checker.GlCustomerVendorNameFilter;
import bb.biz.acc.checker.RollUpBomStdCostWorkSheetExistChecker;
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

public class OverCarryingRollUpBomStdCostWorkSheetExecuter extends Executer {
	private RollUpBomStdCostWorkSheet po = null;
	private RollUpBomStdCostDao dao  = null ;
	/**
	 * Ledger entry built completely in the constructor, so execute only has to persist it.
	 */
	private GeneralLedger glPo;

	public OverCarryingRollUpBomStdCostWorkSheetExecuter(Long workSheetNumber, BB2Account account) throws BizException {
		super(account);
		dao = new RollUpBomStdCostDao(getAccount());
		append(new RollUpBomStdCostWorkSheetExistChecker("ROLL_UP_BOM_STD_COST_WORKSHEET",workSheetNumber));
		try {
			po = dao.getRollUpBomStdCostWorkSheetPO(workSheetNumber); 
			// The status test ignores case, and any status other than committed fails at
			// construction, before execute can be called.
			if(!"COMMITTED".equalsIgnoreCase(po.getStatus())){
				throw new BizException("ROLL_UP_BOM_STD_COST_WORKSHEET", BIZReason.CAN_ONLY_OVER_CARRYING_COMMITTED_WORKSHEET);
			}
		} catch (DBAccessException e) {
			throw new BizException(e, "ROLL_UP_BOM_STD_COST_WORKSHEET");
		}
		AccountingSettings accSettingsPo = getAccountingSettings();
		CompanyVO companyPo = getCompanySettings(); 
		append(new NotNullChecker("ACCOUNT_SETTING", accSettingsPo))
		.append(new NotNullChecker("COMPANY_SETTING", companyPo))
		.append(new NotEmptyStringChecker("COMPANY_SETTING", companyPo.getId()))
		.append(new NotNullChecker("WORK_ORDER_DEBIT_ACCOUNT", accSettingsPo.getWoDebitAccount()))
		.append(new AccountNumberExistChecker("WORK_ORDER_DEBIT_ACCOUNT", accSettingsPo.getWoDebitAccount()))
		.append(new NotNullChecker("COST_OF_GOODS_SOLD_ACCOUNT", accSettingsPo.getGaCogs()))
		.append(new AccountNumberExistChecker("COST_OF_GOODS_SOLD_ACCOUNT", accSettingsPo.getGaCogs()));
		
		// compareTo is used because it treats 0 and 0.00 as equal, which BigDecimal.equals would
		// not. A zero variance would produce a credit and a debit of zero, so it is refused.
		if(BigDecimal.ZERO.compareTo(po.getVarianceAmount())==0){
			throw new BizException("VARIANCE" , BIZReason.VARIANCE_CAN_NOT_BE_ZERO);
		}
		glPo = new GeneralLedger();
		glPo.setTransactionDate(new Date());
		glPo.setTransactionType("A");
		glPo.setLastChangeUser(getLegalName());
		glPo.setCustomerId(companyPo.getId());
		glPo.setCurrency(companyPo.getCurrency());
		glPo.setDescription("Overcarrying variance for roll up BOM std cost worksheet: "+po.getIi());
		append(new GlCustomerVendorNameFilter(glPo, "VENDOR_NAME",glPo.getCustomerId()));
		
		String localCurrency="";
		// If the local currency cannot be read, both ledger lines keep the empty currency instead
		// of aborting.
		try {
			localCurrency = new CompanySettingsDao(getAccount()).getLocalCurrency();
		} catch (DBAccessException e) {
			// keep the empty local currency
		}
		
		AccountCreditDebitPK gcPk = new AccountCreditDebitPK();
		gcPk.setItemNumber(1);
		gcPk.setTransactionNumber(glPo.getTransactionNumber());
		AccountCredit gc = new AccountCredit();
		gc.setPk(gcPk);
		gc.setTransactionDate(glPo.getTransactionDate());
		gc.setTransactionType("A");
		gc.setAddressId(glPo.getCustomerId());
		// The absolute value keeps both amounts positive. The sign of the variance is used only at
		// the branch below, to choose which account receives which side.
		gc.setCredit(po.getVarianceAmount().abs());
		gc.setOriginalCredit(po.getVarianceAmount().abs());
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
		
		// For a variance of 150.00, cost of goods sold is credited 150.00 and the work order debit
		// account is debited 150.00. For -150.00, the accounts swap sides with the same 150.00.
		if(po.getVarianceAmount().compareTo(BigDecimal.ZERO) > 0){
			gc.setAccountNumber(accSettingsPo.getGaCogs());
			gd.setAccountNumber(accSettingsPo.getWoDebitAccount());
		}else{
			gd.setAccountNumber(accSettingsPo.getGaCogs());
			gc.setAccountNumber(accSettingsPo.getWoDebitAccount());
		}
		
		// Each side holds exactly one line with item number 1, so debits always equal credits.
		glPo.getAccountCredit().add(gc);
		glPo.getAccountDebit().add(gd);
		append(new GeneralLedgerApprovedByFilter(glPo,"APPROVED_BY", Constant.GLApprovedType.STDCOST))
		.append(new BankOrCashAccountChecker("GENERAL_LEDGER",glPo))
		.append(new GeneralLedgerEmptyItemChecker("GENERAL_LEDGER",glPo));
		// The number is assigned only after the entry is assembled. It is then copied to the
		// worksheet, which links the two records, and the status becomes CLOSED, so building this
		// executer again for the same worksheet fails the committed check.
		ServerAccountingUtil.setNewTransactionNumber(glPo,account);
		po.setTransactionNumber(glPo.getTransactionNumber());
		po.setStatus("CLOSED");
	}

	@Override
	public String execute() throws BizException {
		try {
			 // The worksheet update is issued before the ledger insert. Either database failure is
			 // rethrown under the worksheet key.
			 dao.updateRollUpBomStdCostWorkSheet(po);
			 new AccountGLDao(getAccount()).addGeneralLedgerPo(glPo);
			return glPo.getTransactionNumber();
		} catch (DBAccessException e) {
			throw new BizException(e, "ROLL_UP_BOM_STD_COST_WORKSHEET");
		}
	}

	private AccountingSettings getAccountingSettings() throws BizException {
		try {
			return new CompanySettingsDao(getAccount())
					.getAccountingSettingsPo();
		} catch (DBAccessException ex) {
			// The database error is kept as the cause and tagged with the accounting-settings
			// reason.
			throw new BizException(ex, "ACCOUNT_SETTING",
					BIZReason.FIND_ACCOUNTING_SETTINGS_ERROR);
		}
	}
	private CompanyVO getCompanySettings() throws BizException {
		CompanyVO result = null;
		try {
			result = new CompanySettingsDao(getAccount()).getCompanySettings();
		} catch (DBAccessException ex) {
			// Unlike the accounting-settings lookup, this rethrow does not carry the original
			// exception.
			throw new BizException("COMPANY_SETTING", BIZReason.FIND_COMPANY_SETTINGS_ERROR);
		}
		return result;
	}
}
