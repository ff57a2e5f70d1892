/*
 * Validates and prepares a new general ledger transaction in the constructor, then stores it in
 * execute. The constructor registers checkers and upper-case filters for the header and for each
 * debit and credit line. It fills in approval, posting, currency, name and exchange rate from the
 * accounting configuration and the address or employee record. It rejects dates that are too old,
 * locked or in a non-open fiscal year, and requires debit and credit totals to match. It then
 * assigns a transaction number and keeps the VO, which execute inserts, first moving the stored
 * valid date back when the constructor asked for that.
 */
package bb.biz.acc.executer;

import bb.access.dao.AccountChartDao;
import bb.access.dao.AccountFiscalYearSettingsDao;
import bb.access.dao.AccountGLDao;
import bb.access.dao.AddressDao;
import bb.access.dao.CompanySettingsDao;
import bb.access.dao.HumanResourceDao;
import bb.access.po.AccountingSettings;
import bb.access.po.CustomerVendorAddressInfo;
import bb.access.po.EmployeeCard;
import bb.access.po.GeneralLedger;
import bb.access.po.GeneralLedgerSettings;
import bb.access.po.PVFactory;
import bb.biz.CommonUtil;
import bb.biz.Executer;
import bb.biz.acc.ServerAccountingUtil;
import bb.biz.acc.checker.AccountNumberExistChecker;
import bb.biz.acc.checker.BankOrCashAccountChecker;
import bb.biz.acc.checker.GLCategorySequenceExistChecker;
import bb.biz.acc.checker.GeneralLedgerEmptyItemChecker;
import bb.biz.acc.checker.GlCustomerVendorNameFilter;
import bb.biz.acc.checker.TransactionTypeExistChecker;
import bb.biz.addr.checker.AddressIdDeletedChecker;
import bb.biz.common.NotEmptyStringChecker;
import bb.biz.common.NotNullChecker;
import bb.biz.common.ToUpcaseTextFilter;
import bb.biz.company.checker.CompanyUnitIdExistChecker;
import bb.biz.company.checker.CurrencyExistChecker;
import bb.biz.company.executer.CompanyUnitAccountExistChecker;
import bb.biz.hr.checker.UserNameToTrueNameFilter;
import bb.common.AccountCreditVO;
import bb.common.AccountDebitVO;
import bb.common.AccountingConfigurationVO;
import bb.common.BB2Util;
import bb.common.BIZReason;
import bb.common.BizException;
import bb.common.CompanyUnitAccountPK;
import bb.common.CompanyVO;
import bb.common.Constant;
import bb.common.DBAccessException;
import bb.common.GeneralLedgerVO;
import bb.common2.BB2Account;

import java.math.BigDecimal;
import java.util.Date;
import java.util.Iterator;

public class AddNewGeneralLedgerExecuter extends Executer{
	/**
	 * Reads the GL settings during validation and performs the insert in execute.
	 */
	private AccountGLDao dao = null;
	private CustomerVendorAddressInfo addressInfo = null;
	private EmployeeCard empInfo = null;
	private AccountingConfigurationVO confVO = null;
	/**
	 * Passed to every AccountNumberExistChecker and CompanyUnitAccountExistChecker appended in the
	 * debit and credit loops.
	 */
	private boolean checkParentChart = true;
	private AccountChartDao gaDao = null;
	/**
	 * Assigned only as the last constructor step, so execute returns null unless the whole
	 * constructor finished.
	 */
	private GeneralLedgerVO vo = null;
	/**
	 * True when the transaction date is not after the stored valid transaction date; execute then
	 * runs the valid-date update before inserting.
	 */
	private boolean reSetValidDate  = false;
	/**
	 * Copied from the constructor's same-named local variable when reSetValidDate is set.
	 */
	private Date newValidDate = null;
	
	
	public AddNewGeneralLedgerExecuter(GeneralLedgerVO gl, BB2Account account)
			throws BizException {
		super(account);
		
		this.dao = new AccountGLDao(getAccount());
		this.gaDao = new AccountChartDao(getAccount());
		
		//GL
		append(new NotNullChecker(
				"GENERAL_LEDGER", gl))
			.append(new TransactionTypeExistChecker("TRANSACTION_TYPE", gl.getTransactionType()))
			.append(new NotNullChecker("TRANSACTION_DATE", gl.getTransactionDate()))
			.append(new NotEmptyStringChecker("USER_NAME", getUserName()))
			.append(new AddressIdDeletedChecker("ADDRESS_ID", gl.getCustomerId()))
		    .append(new ToUpcaseTextFilter(gl, "AP_NUMBER", "setAccountsPayableNumber", gl.getAccountsPayableNumber()))			
			.append(new ToUpcaseTextFilter(gl, "BANK_RECONSILED", "setBankReconsiled", gl.getBankReconsiled()))
			.append(new ToUpcaseTextFilter(gl, "BATCH", "setBatch", gl.getBatch()))
			.append(new ToUpcaseTextFilter(gl, "CHECK_NUMBER", "setCheckNumber", gl.getCheckNumber()))
			.append(new ToUpcaseTextFilter(gl, "CHECK_PRINTED", "setCheckPrinted", gl.getCheckPrinted()))
			.append(new ToUpcaseTextFilter(gl, "COMMENTS", "setComments", gl.getComments()))
			.append(new ToUpcaseTextFilter(gl, "CURRENCY", "setCurrency", gl.getCurrency()))
			.append(new ToUpcaseTextFilter(gl, "CUSTOMER_ID", "setCustomerId", gl.getCustomerId()))
			.append(new ToUpcaseTextFilter(gl, "CUSTOMER_PO", "setCustomerPo", gl.getCustomerPo()))
			.append(new ToUpcaseTextFilter(gl, "DESCRIPTION", "setDescription", gl.getDescription()))
			.append(new ToUpcaseTextFilter(gl, "INVOICE_NUMBER", "setInvoiceNumber", gl.getInvoiceNumber()))
			.append(new ToUpcaseTextFilter(gl, "MEMO", "setMemo", gl.getMemo()))
			.append(new ToUpcaseTextFilter(gl, "NOTES", "setNotes", gl.getNotes()))
			.append(new ToUpcaseTextFilter(gl, "PO_NUMBER", "setPurchaseOrderNumber", gl.getPurchaseOrderNumber()))
			.append(new ToUpcaseTextFilter(gl, "RECEIVER_NO", "setReceiverNumber", gl.getReceiverNumber()))
			.append(new ToUpcaseTextFilter(gl, "SHIPPER_NO", "setShipperNumber", gl.getShipperNumber()))
			.append(new ToUpcaseTextFilter(gl, "REL_DOC", "setReldoc", gl.getReldoc()))
			.append(new ToUpcaseTextFilter(gl, "SALES_MAN", "setSalesman", gl.getSalesman()))
			.append(new ToUpcaseTextFilter(gl, "SO_NUMBER", "setSalesOrderNumber", gl.getSalesOrderNumber()))
			.append(new ToUpcaseTextFilter(gl, "VENDOR_INVOICE", "setVendorInvoice", gl.getVendorInvoice()))
			.append(new GlCustomerVendorNameFilter(gl, "VENDOR_NAME", gl.getCustomerId()))
			.append(new UserNameToTrueNameFilter(gl, "LAST_CHANGE_NAME", "setLastChangeUser", getUserName()))
			.append(new UserNameToTrueNameFilter(gl, "LAST_CHANGE_NAME", "setOrigin", getUserName()))
			;	
				
			// journal transactions skip the parent chart check
			if(gl.getTransactionType().endsWith("J")){
				// Must be set before the debit and credit loops below, because their account
				// checkers read this flag when they are created.
				this.checkParentChart = false;
			}
			
			// Both lookups use the customer id; when both return a record, the address record wins
			// at the currency and name step.
			this.addressInfo = getAddressInfo(gl.getCustomerId());
			this.empInfo = getEmployeeInfo(gl.getCustomerId());
					
			// ChineseStyle
			if(isGlCnSytle()){
				// In Chinese style a sequence of 0 fails at once with a BizException rather than
				// through a queued checker.
				if(gl.getCategorySequence().intValue() == 0){
					throw new BizException("GENERAL_LEDGER", BIZReason.GENERAL_LEDGER_SEQUENCE_CAN_NOT_BE_EMPTY);
				}
				
				append(new NotEmptyStringChecker("GL_CATEGORY", gl.getGlCategory()))
				.append(new GLCategorySequenceExistChecker("GL_CATEGORY", gl, false))
				;
			}
			
			// A null configuration leaves the approval status and posted flag exactly as the
			// caller supplied them.
			this.confVO = getAccountingConfiguration();
			
			if(confVO != null){
				if(confVO.isUseApprovalGl()){
					gl.setApprovalStatus("NOT APPROVED");
				}
	            else if(confVO != null){
	            	gl.setApprovalStatus("APPROVED");
	            }
	            
	            // Without a posting step, the entry is marked posted at creation.
	            if(!confVO.isUsePostGl()){
	        	   gl.setPosted(true);
	            }
			}	
			
			// A customer or vendor supplies its own currency and name; an employee gets the
			// company currency and the user name; with neither, the caller's upper-cased currency
			// stays.
			if(addressInfo != null){
				gl.setCurrency(addressInfo.getCurrency());
				gl.setName(addressInfo.getName());
			}else if(empInfo != null){
				gl.setCurrency(this.getCompanySettings().getCurrency());
				gl.setName(empInfo.getUserName());
			}
			
			// The rate uses today's date, not the transaction date, and serves as the fallback
			// rate for lines and for the paid and received amounts.
			gl.setExchange(CommonUtil.getCurrencyExchangeRate(new Date(), gl.getCurrency(), getAccount()));
				
		try {

			/**************************************************	Check transaction date	***************************************************/
			
			int glNOkDays = 0;
			// With no accounting settings the allowed interval stays 0.
			AccountingSettings accset = new CompanySettingsDao(getAccount()).getAccountingSettingsPo();
			if(accset != null){
				glNOkDays = accset.getGlNdaysOk();
			}
			
			Date today = new Date();
			Date oldGLDate = gl.getTransactionDate();
			Date validDate = null;
			Date lockedDate = null;
			
			GeneralLedgerSettings glSet = dao.getGSPo();
			if(glSet != null){
				validDate = glSet.getValidTransactionDate();
				lockedDate = glSet.getLockedTransactionDate();
			}
			
			// The interval between the transaction date and today must not exceed glNOkDays.
			if((oldGLDate != null) && (BB2Util.intervalAbs(oldGLDate, today) > glNOkDays)){
				throw new BizException("GENERAL_LEDGER", BIZReason.TRANSACTION_IS_TOO_OLD);
			}
			
			// Compared without time, so a date equal to the locked date is also rejected.
			if((lockedDate != null) && (oldGLDate != null) && (BB2Util.compareDateWithoutTime(oldGLDate, lockedDate) <= 0)){
				throw new BizException("GENERAL_LEDGER", BIZReason.NEW_TRANSACTION_DATE_LOCKED);
			}
			
			if(oldGLDate != null){
				// The fiscal year status is read through the system account; a missing status or
				// any value other than OPEN (any case) rejects the entry.
				String status = 
					new AccountFiscalYearSettingsDao(BB2Account.getInstance(getSystem())).getFiscalYearSettingsStatusByDate(oldGLDate);		
					if(status == null || !status.equalsIgnoreCase("OPEN")){
						throw new BizException("GENERAL_LEDGER", BIZReason.NEW_FISCAL_YEAR_SETTINGS_CLOSED);
					}
			}
			
			// update valid_date
			Date newValidDate = null;
			
			if(oldGLDate != null){
				newValidDate = oldGLDate;
			}
			
			// Example: a transaction two days before the stored valid date keeps newValidDate and
			// triggers a reset; one a day after it clears newValidDate. With no stored valid date,
			// any transaction date triggers a reset.
			if(newValidDate != null && validDate != null && newValidDate.after(validDate)){
				newValidDate = null;
			}
			
			if(newValidDate != null){
				this.reSetValidDate = true;
				this.newValidDate = newValidDate;
			}
			
			/**************************************************	Check account debit	***************************************************/
			
			BigDecimal gdTotal = BigDecimal.ZERO;
			BigDecimal totalReceived = BigDecimal.ZERO;

			// Null items and items that are not AccountDebitVO are skipped without error.
			for(Iterator it = gl.getAccountDebit().iterator(); it.hasNext();){
				Object obj = it.next();
				if((obj != null) && (obj instanceof AccountDebitVO)){
					AccountDebitVO gd = (AccountDebitVO)obj;
				append(new ToUpcaseTextFilter(gd, "ACCOUNT_NUMBER", "setAccountNumber", gd.getAccountNumber()))
					.append(new NotNullChecker(
							"ACCOUNT_NUMBER", gd.getAccountNumber()))
					.append(new NotEmptyStringChecker(
							"ACCOUNT_NUMBER", gd.getAccountNumber()))
					.append(new AccountNumberExistChecker(
							"ACCOUNT_NUMBER", gd.getAccountNumber(), true, checkParentChart))
				;
				
				// A unit id that is null, "" or "0" means no company unit, so the unit checks are
				// not queued.
				if(gd.getCompanyUnitId() != null && !gd.getCompanyUnitId().equalsIgnoreCase("") && !gd.getCompanyUnitId().equalsIgnoreCase("0")){
					append(new CompanyUnitIdExistChecker(
							"COMPANY_UNIT_ID", gd.getCompanyUnitId()))
						.append(new CompanyUnitAccountExistChecker(
								"COMPANY_UNIT_ACCOUNT", new CompanyUnitAccountPK(gd.getCompanyUnitId(), gd.getAccountNumber()), true, checkParentChart))
						;
				}
				
				// Chinese style fails immediately when a debit line has no description.
				if(isGlCnSytle()){
					if(!BB2Util.isNotEmptyString(gd.getDescription())){
						throw new BizException("GENERAL_LEDGER", BIZReason.GENERAL_LEDGER_DEBIT_DESRIPTION_IS_NULL);
					}	
				}
					
				gdTotal = gdTotal.add(gd.getDebit());
						
				// Cash or check debits add to totalReceived; a DBAccessException here leaves
				// through the outer catch as FIND_DB_ERROR.
				if(this.gaDao.isAccountNumberCashOrCheck(gd.getAccountNumber(), gd.getCompanyUnitId())){
					totalReceived = totalReceived.add(gd.getDebit());
				}
						
				// Each line inherits the header's date, type, address id and current transaction
				// number.
				gd.setTransactionDate(gl.getTransactionDate());
				gd.setTransactionType(gl.getTransactionType());
				gd.setAddressId(gl.getCustomerId());
						
				gd.getPk().setTransactionNumber(gl.getTransactionNumber());
						
				// The line keeps its own currency if non-empty, else takes the header currency.
				gd.setCurrency((BB2Util.isNotEmptyString(gd.getCurrency()))
						? gd.getCurrency() : gl.getCurrency());
				
				// A null or zero line rate falls back to the header rate from the exchange lookup
				// above.
				gd.setExchange((gd.getExchange() != null && gd.getExchange().compareTo(BigDecimal.ZERO) != 0)
						? gd.getExchange() : gl.getExchange());
					append(new CurrencyExistChecker("CURRENCY", gd.getCurrency()));
				}
			}
					
			/**************************************************	Check account credit	***************************************************/

			BigDecimal gcTotal = BigDecimal.ZERO;
			BigDecimal totalPaid = BigDecimal.ZERO;
		
			// Same handling as the debit loop, with credits summed into gcTotal and totalPaid.
			for(Iterator it = gl.getAccountCredit().iterator(); it.hasNext();){
				Object obj = it.next();
				if((obj != null) && (obj instanceof AccountCreditVO)){
					AccountCreditVO gc = (AccountCreditVO)obj;
				append(new ToUpcaseTextFilter(gc, "ACCOUNT_NUMBER", "setAccountNumber", gc.getAccountNumber()))
					.append(new NotNullChecker(
							"ACCOUNT_NUMBER", gc.getAccountNumber()))
					.append(new NotEmptyStringChecker("ACCOUNT_NUMBER", gc.getAccountNumber()))
					.append(new AccountNumberExistChecker(
							"ACCOUNT_NUMBER", gc.getAccountNumber(), true, checkParentChart))
				;
				if(gc.getCompanyUnitId() != null && !gc.getCompanyUnitId().equalsIgnoreCase("") && !gc.getCompanyUnitId().equalsIgnoreCase("0")){
					append(new CompanyUnitIdExistChecker(
							"COMPANY_UNIT_ID", gc.getCompanyUnitId()))
						.append(new CompanyUnitAccountExistChecker(
								"COMPANY_UNIT_ACCOUNT", new CompanyUnitAccountPK(gc.getCompanyUnitId(), gc.getAccountNumber()), true, checkParentChart));	
				}
						
				if(this.isGlCnSytle()){
					if(!BB2Util.isNotEmptyString(gc.getDescription())){
								throw new BizException("GENERAL_LEDGER", BIZReason.GENERAL_LEDGER_CREDIT_DESRIPTION_IS_NULL);
							}	
					}
						
					gcTotal = gcTotal.add(gc.getCredit());
						
					try {
						// Unlike the debit loop, a DBAccessException here is only printed; that
						// line is not counted in totalPaid and processing continues.
						if(this.gaDao.isAccountNumberCashOrCheck(gc.getAccountNumber(), gc.getCompanyUnitId()))
							totalPaid = totalPaid.add(gc.getCredit());
						
					} catch (DBAccessException e) {
						e.printStackTrace();
					}
					
					gc.setTransactionDate(gl.getTransactionDate());
					gc.setTransactionType(gl.getTransactionType());
					gc.setAddressId(gl.getCustomerId());
						
					gc.getPk().setTransactionNumber(gl.getTransactionNumber());
						
					// A null or empty line currency takes the header currency.
					gc.setCurrency((gc.getCurrency() == null || gc.getCurrency().equalsIgnoreCase(""))
						? gl.getCurrency() : gc.getCurrency());
					
					gc.setExchange((gc.getExchange() != null && gc.getExchange().compareTo(BigDecimal.ZERO) != 0)
							? gc.getExchange() : gl.getExchange());
						
					append(new CurrencyExistChecker("CURRENCY", gc.getCurrency()));
				}
			}
				
			/**************************************************	Check paid & received	***************************************************/
			
			if(gcTotal.compareTo(gdTotal) != 0)
				throw new BizException("GENERAL_LEDGER",BIZReason.DEBITS_NOT_MATCH_CREDITS);

			// Example: totalPaid 50 at rate 1.2345 gives 61.725, rounded half-up to 61.73. A zero
			// total or zero rate leaves paid unset.
			if(totalPaid.compareTo(BigDecimal.ZERO) != 0 && gl.getExchange().compareTo(BigDecimal.ZERO) != 0  ){
				gl.setPaid(totalPaid.multiply(gl.getExchange())
						.setScale(2, BigDecimal.ROUND_HALF_UP));
			}		
				
			// Same conversion as paid, applied to the cash or check debit total.
			if(totalReceived.compareTo(BigDecimal.ZERO) != 0 && gl.getExchange().compareTo(BigDecimal.ZERO) != 0  ){
				gl.setReceived(totalReceived.multiply(gl.getExchange())
						.setScale(2, BigDecimal.ROUND_HALF_UP));
			}	
			
		} catch (DBAccessException e1) {
			// Any database failure in the date or line checks surfaces as FIND_DB_ERROR.
			throw new BizException("GENERAL_LEDGER", BIZReason.FIND_DB_ERROR);
		}
		
		/**************************************************	generate new transaction number	***************************************************/

		ServerAccountingUtil.setNewTransactionNumber (gl, account);
		// The persistence object is built from the completed VO so the bank/cash and empty-item
		// checkers see the final values.
		GeneralLedger po = 
			(GeneralLedger)PVFactory.getInstance().getPO(gl);
		
		append(new BankOrCashAccountChecker("GENERAL_LEDGER", po));
		
		append(new GeneralLedgerEmptyItemChecker("GENERAL_LEDGER", po));
		
		// A new ledger starts with a change count of 0.
		gl.setLastChangeTimes(new Integer(0));
		
		this.vo = gl;
	}	
	
	/**
	 * Returns null when the constructor never set vo; otherwise returns the inserted ledger's
	 * transaction number.
	 */
	public Object execute() throws BizException {
		if (this.vo == null) {
			return null;
		} else {
			try {
				// The valid-date update runs before the insert; a database failure in the insert
				// is rethrown wrapped in a BizException.
				if(this.reSetValidDate && this.newValidDate != null){
					new UpdateGeneralLedgerValidDateExecuter(this.newValidDate, this.getAccount()).execute();
				}
				dao.addGeneralLedger(this.vo);
				return this.vo.getTransactionNumber();
	
			} catch (DBAccessException ex) {
				throw new BizException(ex);
			}
		}
	}
	
	/**
	 * A database failure is reported as a missing address with the id; a null result is passed
	 * back to the constructor, which then falls back to the employee record.
	 */
	private CustomerVendorAddressInfo getAddressInfo(String addressId) throws BizException{
		CustomerVendorAddressInfo result = null;
		try {
			result = new AddressDao(this.getAccount()).getCustomerVendorInfoPoById(addressId);	
		
		} catch (DBAccessException ex) { 
			throw new BizException("ADDRESS", BIZReason.ADDRESS_ID_DOES_NOT_EXIST, addressId);
		}
		return result;
	}
	
	/**
	 * A database failure is reported as a missing employee; a null result lets the constructor
	 * keep the caller's currency and name.
	 */
	private EmployeeCard getEmployeeInfo(String addressId) throws BizException{
		EmployeeCard result = null;
		try {
			result = new HumanResourceDao(this.getAccount()).getEmployeeCardPoById(addressId);	
		
		} catch (DBAccessException ex) { 
			throw new BizException("EMPLOYEE", BIZReason.EMPLOYEE_ID_NOT_EXIST);
		}
		return result;
	}	
	/**
	 * Used only to give employee transactions the company currency.
	 */
	private CompanyVO getCompanySettings() throws BizException{
		CompanyVO result = null;
		try {
			result = new CompanySettingsDao(this.getAccount()).getCompanySettings();	
		
		} catch (DBAccessException ex) { 
			throw new BizException("COMPANY_SETTING", BIZReason.FIND_COMPANY_SETTINGS_ERROR);
		}
		return result;
	}
	
	/**
	 * A database failure is reported as FIND_DB_ERROR under COMPANY_SETTING; a null configuration
	 * is passed back unchanged.
	 */
	private AccountingConfigurationVO getAccountingConfiguration() throws BizException{
		try {
			return new CompanySettingsDao(this.getAccount()).getAccountingConfiguration();
		} catch (DBAccessException e) {
			throw new BizException("COMPANY_SETTING", BIZReason.FIND_DB_ERROR);
		}
		
	}
	
	/**
	 * Reloads the configuration on every call, including once per debit and credit line, and
	 * returns true only when a configuration exists and its style equals CNSTYLE ignoring case.
	 */
	public boolean isGlCnSytle() throws BizException{
		try {
			AccountingConfigurationVO  conf  = new CompanySettingsDao(this.getAccount()).getAccountingConfiguration();
			if(conf != null && conf.getGlStyle().equalsIgnoreCase(Constant.GLStyle.CNSTYLE))
				return true;
		} catch (DBAccessException e) {
			throw new BizException("GENERAL_LEDGER",BIZReason.FIND_DB_ERROR);
		}
		return false;
	}
}
