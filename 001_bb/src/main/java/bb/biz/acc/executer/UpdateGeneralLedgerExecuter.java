/*
 * Validates and prepares an edit to an existing general ledger transaction, then saves it. The
 * constructor appends checkers and upper-case filters for the header and for every debit and
 * credit line. It rejects dates outside the allowed window, locked periods or closed fiscal years,
 * and requires debits to balance credits. It also fills derived values on the value object and
 * records in fields whether the estimate pointer date and the CN-style category sequence must
 * change. execute() applies those recorded changes and rewrites the transaction.
 */
package bb.biz.acc.executer;

import bb.access.dao.AccountChartDao;
import bb.access.dao.AccountFiscalYearSettingsDao;
import bb.access.dao.AccountGLDao;
import bb.access.dao.CompanySettingsDao;
import bb.access.po.AccountingSettings;
import bb.access.po.GeneralLedger;
import bb.access.po.GeneralLedgerSettings;
import bb.access.po.PVFactory;
import bb.biz.Executer;
import bb.biz.acc.checker.AccountNumberExistChecker;
import bb.biz.acc.checker.BankOrCashAccountChecker;
import bb.biz.acc.checker.GLCategorySequenceExistChecker;
import bb.biz.acc.checker.GeneralLedgerEmptyItemChecker;
import bb.biz.acc.checker.GlCustomerVendorNameFilter;
import bb.biz.acc.checker.TransactionExistChecker;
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
import bb.common.Constant;
import bb.common.DBAccessException;
import bb.common.GeneralLedgerVO;
import bb.common2.BB2Account;

import java.math.BigDecimal;
import java.util.Date;
import java.util.Iterator;

public class UpdateGeneralLedgerExecuter extends Executer {
	
	private AccountGLDao dao = null;
	private AccountChartDao gaDao = null;
	private GeneralLedgerVO vo = null;
	/**
	 * Set with newValidDate by the constructor; execute() only calls
	 * UpdateGeneralLedgerValidDateExecuter when this is true and a date is present.
	 */
	private boolean reSetValidDate = false; //是否重设estimate指针日期，倒退日期
	private Date newValidDate = null;   //新的estimate指针日期	
	/**
	 * Read when the account checkers for each debit and credit line are created later in the
	 * constructor, so it must be decided before those loops run.
	 */
	private boolean checkParentChart = true;// 默认要检查科目表中的parent chart,为true
	
	/**
	 * These four fields carry the old CN-style category, sequence and date from the constructor to
	 * execute(), which passes them to updateGLCategorySequence after the ledger update.
	 */
	private boolean needResetSequence = false;
	private int oldSeq = 0;
	private String oldCategory = "";
	private Date oldDate = null;
	
	public UpdateGeneralLedgerExecuter(GeneralLedgerVO gl, BB2Account account) throws BizException {
		super(account);
		try {
			dao = new AccountGLDao(getAccount());
			gaDao = new AccountChartDao(getAccount());
			// 1. check vo not null
			this.append(new NotNullChecker("GENERAL_LEDGER", gl))
			// 2.modified=========== turn transaction number to upper case
			.append(new ToUpcaseTextFilter(gl, "GENERAL_LEDGER_NUMBER", "setTransactionNumber",gl.getTransactionNumber()))
			// 3.check transaction exists============================
			.append(new TransactionExistChecker("GENERAL_LEDGER", gl.getTransactionNumber()))
			// 4.check transaction date not null========================			
			.append(new NotNullChecker("TRANSACTION_DATE", gl.getTransactionDate()))   //valid date
			// 5.check transaction type not empty string
			.append(new NotEmptyStringChecker("TRANSACTION_TYPE", gl.getTransactionType()))
			// 6. modified ============= turn transaction type to upper case
			.append(new ToUpcaseTextFilter(gl, "TRANSACTION_TYPE", "setTransactionType",gl.getTransactionType()))
			// 7.check transaction type exists
			.append(new TransactionTypeExistChecker("TRANSACTION_TYPE", gl.getTransactionType()))
			// 8.modified    ===================turn text field to upper case
			.append(new ToUpcaseTextFilter(gl, "AP_NUMBER", "setAccountsPayableNumber",gl.getAccountsPayableNumber()))
			.append(new ToUpcaseTextFilter(gl, "BANK_RECONSILED", "setBankReconsiled", gl.getBankReconsiled()))
			.append(new ToUpcaseTextFilter(gl, "BATCH", "setBatch",gl.getBatch()))
			.append(new ToUpcaseTextFilter(gl, "CHECK_NUMBER", "setCheckNumber", gl.getCheckNumber()))
			.append(new ToUpcaseTextFilter(gl, "CHECK_PRINTED", "setCheckPrinted", gl.getCheckPrinted()))
			.append(new ToUpcaseTextFilter(gl, "COMMENTS", "setComments", gl.getComments()))
			.append(new ToUpcaseTextFilter(gl, "CURRENCY", "setCurrency",gl.getCurrency()))
			.append(new ToUpcaseTextFilter(gl, "CUSTOMER_ID", "setCustomerId", gl.getCustomerId()))
			.append(new ToUpcaseTextFilter(gl, "CUSTOMER_PO", "setCustomerPo",gl.getCustomerPo()))
			.append(new ToUpcaseTextFilter(gl, "DESCRIPTION", "setDescription",gl.getDescription()))
			.append(new ToUpcaseTextFilter(gl, "INVOICE_NUMBER", "setInvoiceNumber",gl.getInvoiceNumber()))
			.append(new ToUpcaseTextFilter(gl, "MEMO", "setMemo",gl.getMemo()))
			.append(new ToUpcaseTextFilter(gl, "NOTES", "setNotes",gl.getNotes()))
			.append(new ToUpcaseTextFilter(gl, "PO_NUMBER", "setPurchaseOrderNumber",gl.getPurchaseOrderNumber()))
			.append(new ToUpcaseTextFilter(gl, "RECEIVER_NO", "setReceiverNumber",gl.getReceiverNumber()))
			.append(new ToUpcaseTextFilter(gl, "SHIPPER_NO", "setShipperNumber",gl.getShipperNumber()))
			.append(new ToUpcaseTextFilter(gl, "REL_DOC", "setReldoc",gl.getReldoc()))
			.append(new ToUpcaseTextFilter(gl, "SALES_MAN", "setSalesman", gl.getSalesman()))
			.append(new ToUpcaseTextFilter(gl, "SO_NUMBER", "setSalesOrderNumber", gl.getSalesOrderNumber()))
			.append(new ToUpcaseTextFilter(gl, "VENDOR_INVOICE", "setVendorInvoice",gl.getVendorInvoice()))
			// 10.check whether customer id is deleted from address tables
			.append(new AddressIdDeletedChecker("CUSTOMER_ID", gl.getCustomerId()))
			// 11.check every general ledger table item
			.append(new GeneralLedgerEmptyItemChecker("GENERAL_LEDGER", gl))
			//according to customer_id found CustomerName,VendorId and filled to VENDOR_Name 
			.append(new GlCustomerVendorNameFilter(gl, "VENDOR_NAME", gl.getCustomerId()));
			//filter on last change user user enter
			//reset user name TO user true name
			this.append(new UserNameToTrueNameFilter(gl, "LAST_CHANGE_NAME", "setLastChangeUser", this.getUserName()))
			.append(new UserNameToTrueNameFilter(gl, "LAST_CHANGE_NAME", "setOrigin", this.getUserName()));
			
			//For Journal Entry, we skip checking the parent chart of the account numbers
			if(gl.getTransactionType().endsWith("J")) {
				// The flag only affects checkers appended after this point, which are the per-line
				// account and company-unit account checkers below.
				checkParentChart = false;
			}
			
			if(this.isGlCnSytle()){
				if(gl.getCategorySequence()==0){
					// Unlike the appended checkers, this fails at once during construction when CN
					// style is on and no sequence was supplied.
					throw new BizException("GENERAL_LEDGER", BIZReason.GENERAL_LEDGER_SEQUENCE_CAN_NOT_BE_EMPTY);
				}
				append(new NotEmptyStringChecker("GL_CATEGORY", gl.getGlCategory()));
			}
						
			// If no accounting settings exist, the limit stays 0, so any nonzero interval from
			// BB2Util.intervalAbs rejects the edit.
			int glNOkDays = 0;
			try {
				// Get General Ledger ok days parameter
				AccountingSettings accset = new CompanySettingsDao(getAccount()).getAccountingSettingsPo();
				if(accset != null){
					glNOkDays = accset.getGlNdaysOk();
				}
				
				Date today = new Date();
				Date oldGLDate = dao.getTransactionDateOfGeneralLedger(gl.getTransactionNumber());  //old transaction date
				Date validDate = null;
				Date lockedDate = null;
				//Get estimate pointer date and locked date
				GeneralLedgerSettings glSet = dao.getGSPo();
				if(glSet!=null){
					validDate = glSet.getValidTransactionDate();
					lockedDate = glSet.getLockedTransactionDate();
				}
				
				// Both the stored date and the requested date must lie within the allowed interval
				// of today, measured in either direction because the absolute interval is used.
				if(oldGLDate != null && BB2Util.intervalAbs(oldGLDate, today) > glNOkDays){
					throw new BizException("GENERAL_LEDGER",BIZReason.TRANSACTION_IS_TOO_OLD);
				}
				
				//最终，transaction date还是被修改了
				if(gl.getTransactionDate()!=null && BB2Util.intervalAbs(gl.getTransactionDate(), today) > glNOkDays){
					throw new BizException("GENERAL_LEDGER",BIZReason.NEW_TRANSACTION_DATE_OVER_GL_NDAYS_OK_OLD);
				}
				
				if(lockedDate!=null){
					//原数据transaction date在locked date之前
					if(oldGLDate!=null && BB2Util.compareDateWithoutTime(oldGLDate, lockedDate) <= 0){
						throw new BizException("GENERAL_LEDGER",BIZReason.OLD_TRANSACTION_DATE_LOCKED);
					}
					//最终，transaction date还是被新改的
					if(gl.getTransactionDate() != null && BB2Util.compareDateWithoutTime(gl.getTransactionDate(), lockedDate) <= 0){
						throw new BizException("GENERAL_LEDGER",BIZReason.NEW_TRANSACTION_DATE_LOCKED);
					}
				}
				
				if(oldGLDate != null){
					// check old fiscal year settings status 
					String status = new AccountFiscalYearSettingsDao(BB2Account.getInstance(this.getSystem())).getFiscalYearSettingsStatusByDate(oldGLDate);
					// Any status other than OPEN, compared ignoring case, blocks the edit; the old
					// and new dates are checked separately because they may fall in different
					// fiscal years.
					if(!status.equalsIgnoreCase("OPEN")){
						throw new BizException("GENERAL_LEDGER",BIZReason.OLD_FISCAL_YEAR_SETTINGS_CLOSED,gl.getTransactionNumber());
					}
				}
				
				if(gl.getTransactionDate() != null){
					// check new fiscal year settings status
					String status = new AccountFiscalYearSettingsDao(BB2Account.getInstance(this.getSystem())).getFiscalYearSettingsStatusByDate(gl.getTransactionDate());
					if(!status.equalsIgnoreCase("OPEN")){
						throw new BizException("GENERAL_LEDGER",BIZReason.NEW_FISCAL_YEAR_SETTINGS_CLOSED,gl.getTransactionNumber());
					}
				}
				
				//check whether the estimate pointer date should be reset
				Date newValidDate = null;
				
				// The candidate pointer date is the earlier of the old and new transaction dates,
				// or whichever one exists.
				if(oldGLDate != null){
					newValidDate = oldGLDate;
				}
				
				//new date is earlier than old after editing
				if(gl.getTransactionDate()!=null && (newValidDate == null || gl.getTransactionDate().before(newValidDate))){
					newValidDate = gl.getTransactionDate();
				}
				
				//if the validDate is given to prevent estimate pointer to change to earlier date than validDate 
				if(newValidDate!=null && validDate!=null && newValidDate.after(validDate)){
					// The candidate is dropped when it lies after the stored valid date. With an
					// old date D, a new date D-5 and a stored valid date D-2, the candidate D-5 is
					// kept and the pointer is reset. With a stored valid date D-7, the candidate
					// is dropped and nothing changes.
					newValidDate = null;
				}
				
				if(newValidDate!=null){
					this.reSetValidDate = true;
					this.newValidDate = newValidDate;
				}
				
				//********************************Add Account Debits	
				BigDecimal gdTotal = BigDecimal.ZERO;
				BigDecimal totalReceived = BigDecimal.ZERO; //received in local currency
				//List account debit
				Iterator it = gl.getAccountDebit().iterator();				
				while (it.hasNext()) {
					Object obj = it.next();
					if(obj != null && obj instanceof AccountDebitVO){
						AccountDebitVO gd = (AccountDebitVO) obj;
						// set GL account number to upper case
						this.append(new ToUpcaseTextFilter(gd, "ACCOUNT_NUMBER","setAccountNumber", gd.getAccountNumber()))
						// check account id cannot be empty string
						.append(new NotEmptyStringChecker("ACCOUNT_NUMBER",gd.getAccountNumber()))
						// check account id exists
						.append(new AccountNumberExistChecker("ACCOUNT_NUMBER", gd.getAccountNumber(), true, checkParentChart));
						
						// A company unit id that is null, empty or "0" means no unit, so the unit
						// checks are skipped for that line.
						if(gd.getCompanyUnitId() != null && !gd.getCompanyUnitId().equalsIgnoreCase("") && !gd.getCompanyUnitId().equalsIgnoreCase("0")){
							this.append(new CompanyUnitIdExistChecker("COMPANY_UNIT_ID", gd.getCompanyUnitId()))
							.append(new CompanyUnitAccountExistChecker("COMPANY_UNIT_ACCOUNT", 
									new CompanyUnitAccountPK(gd.getCompanyUnitId(), gd.getAccountNumber()), true, checkParentChart));
						}
						
						if(isGlCnSytle() && !BB2Util.isNotEmptyString(gd.getDescription())){
							throw new BizException("GENERAL_LEDGER",BIZReason.GENERAL_LEDGER_DEBIT_DESRIPTION_IS_NULL);
						}
						
						gdTotal = gdTotal.add(gd.getDebit());//calculate the total
						// A DBAccessException here is not caught locally and ends up as
						// FIND_DB_ERROR in the catch below; the matching call for credits only
						// prints the exception.
						if(gaDao.isAccountNumberCashOrCheck(gd.getAccountNumber(),gd.getCompanyUnitId())){
							totalReceived = totalReceived.add(gd.getDebit());
						}
						
						//1. 这三个值和GL的值是一致的
						//2. 如果debit自身有值，那么使用它
						//3. 否则，则使用GL的值
						gd.setTransactionDate(gl.getTransactionDate());
						gd.setTransactionType(gl.getTransactionType());
						gd.setAddressId(gl.getCustomerId());
						gd.getPk().setTransactionNumber(gl.getTransactionNumber());
						// A line keeps its own currency when it is non-empty, otherwise it takes
						// the header's. Its exchange rate is kept unless it is null or zero: a
						// line rate of 0 is replaced by the header rate.
						gd.setCurrency(BB2Util.isNotEmptyString(gd.getCurrency())?gd.getCurrency():gl.getCurrency());
						gd.setExchange(gd.getExchange()!=null && gd.getExchange().compareTo(BigDecimal.ZERO)!=0?gd.getExchange():gl.getExchange());
						this.append(new CurrencyExistChecker("CURRENCY", gd.getCurrency()));
					}
				}
				
				//**************Add Account Credits
				BigDecimal gcTotal = BigDecimal.ZERO;
				BigDecimal totalPaid = BigDecimal.ZERO;//paid in local currency
				// Credits go through the same per-line checks and header propagation as debits,
				// summed into gcTotal and totalPaid.
				it = gl.getAccountCredit().iterator();
				while (it.hasNext()) {
					Object obj = it.next();
					if(obj != null && obj instanceof AccountCreditVO){
						AccountCreditVO gc = (AccountCreditVO) obj;
						// set GL account number to upper case
						this.append(new ToUpcaseTextFilter(gc, "ACCOUNT_NUMBER","setAccountNumber", gc.getAccountNumber()))
						// check ACCOUNT CREDIT account id cannot be empty
						.append(new NotEmptyStringChecker("ACCOUNT_NUMBER",gc.getAccountNumber()))
						// check account credit account id exists
						.append(new AccountNumberExistChecker("ACCOUNT_NUMBER", gc.getAccountNumber(), true, checkParentChart));
						
						if(gc.getCompanyUnitId() != null && !gc.getCompanyUnitId().equalsIgnoreCase("") && !gc.getCompanyUnitId().equalsIgnoreCase("0")){
							this.append(new CompanyUnitIdExistChecker("COMPANY_UNIT_ID", gc.getCompanyUnitId()))
							.append(new CompanyUnitAccountExistChecker("COMPANY_UNIT_ACCOUNT", 
									new CompanyUnitAccountPK(gc.getCompanyUnitId(), gc.getAccountNumber()), true, checkParentChart));
						}

						if(isGlCnSytle() && !BB2Util.isNotEmptyString(gc.getDescription())){
							throw new BizException("GENERAL_LEDGER",BIZReason.GENERAL_LEDGER_CREDIT_DESRIPTION_IS_NULL);
						}
						
						gcTotal = gcTotal.add(gc.getCredit());//calculate every credit's value
						try {
							if(gaDao.isAccountNumberCashOrCheck(gc.getAccountNumber(), gc.getCompanyUnitId())){
								totalPaid = totalPaid.add(gc.getCredit());
							}						
						} catch (DBAccessException e) {
							e.printStackTrace();
						}
						//1. 这三个值和GL的值是一致的
						//2. 如果credit自身有值，那么使用它
						//3. 否则，则使用GL的值
						gc.setTransactionDate(gl.getTransactionDate());
						gc.setTransactionType(gl.getTransactionType());
						gc.setAddressId(gl.getCustomerId());
						gc.getPk().setTransactionNumber(gl.getTransactionNumber());
						gc.setCurrency(gc.getCurrency() == null || gc.getCurrency().equalsIgnoreCase("")? gl.getCurrency(): gc.getCurrency());
						gc.setExchange(gc.getExchange()!=null && gc.getExchange().compareTo(BigDecimal.ZERO)!=0?gc.getExchange():gl.getExchange());
						this.append(new CurrencyExistChecker("CURRENCY", gc.getCurrency()));
					}
				}
				
				//equal to debit total
				if (gcTotal.compareTo(gdTotal) !=0 ) {
					throw new BizException("GENERAL_LEDGER", BIZReason.DEBITS_NOT_MATCH_CREDITS);
				}
														
				//total paid in local currency = paid in transaction currency * exchange rate
				if(totalPaid.compareTo(BigDecimal.ZERO)!=0 && gl.getExchange().compareTo(BigDecimal.ZERO)!=0){
					// Paid is only overwritten when both the cash total and the header rate are
					// nonzero. For example, 100 paid at a rate of 1.23456 gives 123.456, rounded
					// half up to 123.46.
					gl.setPaid(totalPaid.multiply(gl.getExchange()).setScale(2, BigDecimal.ROUND_HALF_UP));
				}
				
				//total received in local currency
				if(totalReceived.compareTo(BigDecimal.ZERO)!=0 && gl.getExchange().compareTo(BigDecimal.ZERO)!=0){
					gl.setReceived(totalReceived.multiply(gl.getExchange()).setScale(2, BigDecimal.ROUND_HALF_UP));
				}
		
			} catch (DBAccessException e) {
				throw new BizException("GENERAL_LEDGER",BIZReason.FIND_DB_ERROR);
			}
			
			// The persistence object built from gl feeds the bank-or-cash checker and supplies the
			// new category and date for the sequence comparison below.
			GeneralLedger po = (GeneralLedger)PVFactory.getInstance().getPO(gl);			
			
			//Bank or cash account for receive money
			append(new BankOrCashAccountChecker("GENERAL_LEDGER", po));
			
			if(isGlCnSytle()){ //为CN样式
				// The DAO's result is read as an array holding the old category, old sequence and
				// old date, in that order.
				Object[] catAndDate = dao.getCategoryAndDate(gl.getTransactionNumber());
				String oldCategory = (String)catAndDate[0];
				int oldSequence= ((Integer)catAndDate[1]).intValue();
				Date oldDate = (Date)catAndDate[2];
				//如果不是同样的类别，则重新计算顺序号，再计算其它
				if(!oldCategory.equalsIgnoreCase(po.getGlCategory()) ){//单据类型改变了
					this.needResetSequence = true;
				}else{
					// Comparing first-of-month dates keeps the sequence when the date moves within
					// the same month. A move from mid-month to the following month gives different
					// first dates and forces a new sequence.
					Date oldMonthFirstDate = BB2Util.getMonthFirstDate(oldDate);
					Date newMonthFirstDate = BB2Util.getMonthFirstDate(po.getTransactionDate());
					//如果在一个月内，就不改变它的顺序号，
					if(!oldMonthFirstDate.equals(newMonthFirstDate)){//不是同一个月
						this.needResetSequence = true;
					}
				}
				if(this.needResetSequence){
					this.oldSeq = oldSequence;
					this.oldCategory = oldCategory;
					this.oldDate = oldDate;
					// The value the DAO returns for the new category and date becomes the
					// transaction's sequence. The old values are kept in fields so execute() can
					// adjust the old category.
					int sequence = dao.getMaxSeqByCategoryId(gl.getGlCategory(),gl.getTransactionDate());
					gl.setCategorySequence(sequence);
				}
				append(new GLCategorySequenceExistChecker("GL_CATEGORY", gl, false));
			}
			//make the final value object to be persistent in database
			this.vo = gl;
		} catch (DBAccessException e) {
			throw new BizException("GENERAL_LEDGER",BIZReason.FIND_DB_ERROR);
		}
	}

	/**
	 * Applies the recorded changes in order: pointer date reset, removal of existing debit and
	 * credit rows, header update, then old-category sequence update. Returns the transaction
	 * number.
	 */
	public Object execute() throws BizException {
		if (vo == null) return null;
		try {
			//As need, reset the estimate pointer date
			if(reSetValidDate && newValidDate!=null){
				new UpdateGeneralLedgerValidDateExecuter(newValidDate, this.getAccount()).execute();
			}
			
			// Existing debit and credit rows are deleted before the update, so the lines in vo
			// become the complete set for this transaction.
			dao.deleteGLAccountDebitCredit(vo.getTransactionNumber());
			dao.updateGeneralLedger(vo);
			// Runs after updateGeneralLedger so the old category's sequence is adjusted only once
			// the transaction has moved to its new category or month.
			if(this.needResetSequence){
				this.updateGLCategorySequence(this.oldCategory,this.oldSeq,this.oldDate);
			}
		} catch (DBAccessException ex) {
			throw new BizException(ex);
		}
		return vo.getTransactionNumber();
	}
	
	/**
	 * Wraps the DAO call so a database failure surfaces as FIND_DB_ERROR rather than the raw
	 * exception.
	 */
	private void updateGLCategorySequence(String category,int seq,Date date) throws BizException{
		try {
			dao.updateGLCategorySequence(category,seq,date);
		} catch (DBAccessException e) {
			throw new BizException("GENERAL_LEDGER",BIZReason.FIND_DB_ERROR);
		}
	}

    /**
     * Reads the accounting configuration on every call, including inside the line loops. Returns
     * false when no configuration exists or its style differs from Constant.GLStyle.CNSTYLE,
     * ignoring case.
     */
    public boolean isGlCnSytle() throws BizException{
    	try {
			AccountingConfigurationVO conf = new CompanySettingsDao(this.getAccount()).getAccountingConfiguration();
			if(conf!=null){
				if(conf.getGlStyle().equalsIgnoreCase(Constant.GLStyle.CNSTYLE)){
					return true;
				}
			}
		} catch (DBAccessException e) {
			throw new BizException("GENERAL_LEDGER",BIZReason.FIND_DB_ERROR);
		}
		return false;
    }
}
