/*
 * Validates and completes a general ledger entry when it is saved or updated, as a BaseFilter
 * whose execute reads the entry from the filter source and the GL type string from the filter
 * value. Both paths first reject the entry if the interval between its transaction date and today
 * exceeds the configured glNdaysOk, if the date fails the locked transaction date check, or if its
 * fiscal period status is not OPEN. Under CHINA local settings it then loads the auto-approval
 * setup for the GL type into the shared vo field and copies its description into blank credit and
 * debit lines. On update, and on save with auto approval, it checks the approver's limit against
 * the credit total. On save it also assigns category and sequence, and sets approval status,
 * origin and the posted flag according to the auto approval and posting settings.
 */
package bb.biz.acc.checker;

import bb.access.dao.AccountFiscalYearSettingsDao;
import bb.access.dao.AccountGLDao;
import bb.access.dao.CompanySettingsDao;
import bb.access.po.AccountCredit;
import bb.access.po.AccountDebit;
import bb.access.po.AccountingSettings;
import bb.access.po.GeneralLedger;
import bb.access.po.GeneralLedgerSettings;
import bb.biz.BaseFilter;
import bb.common.AccountingConfigurationVO;
import bb.common.BB2Util;
import bb.common.BIZReason;
import bb.common.BizException;
import bb.common.Constant;
import bb.common.DBAccessException;
import bb.common.GLAutoApproveVO;
import bb.common.GeneralLedgerApprovalVO;
import bb.common2.BB2Account;

import java.math.BigDecimal;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

/**
 * Each call to execute overwrites glDao and, on the paths that use them, vo, approvedBy and
 * glCategory. If the type matches none of the known GL types, vo keeps its value from before the
 * call.
 */
public class GeneralLedgerApprovedByFilter extends BaseFilter {

	/**
	 * Approver taken from the auto-approval setup, set only on the save path with auto approval;
	 * glCategory is set on both CHINA save paths.
	 */
	private String approvedBy = "";
	private  String glCategory = "";
	
	/**
	 * Auto-approval setup for the current GL type, loaded in execute; it supplies default line
	 * descriptions, the approver name and the GL category.
	 */
	private GLAutoApproveVO vo = null;
	private AccountGLDao glDao = null;
	/**
	 * Chooses the branch in execute: true runs the update checks only, false runs the save path,
	 * which also assigns category, sequence and approval status.
	 */
	private boolean update = false;
	
	private HashMap<String, Integer> lastSequences = new HashMap<String, Integer>();
	
	/**
	 * update keeps its default of false here, so this filter runs the save path; value is read in
	 * execute as the GL type string.
	 */
	public GeneralLedgerApprovedByFilter(Object object, String method, Object value) {
		super(object, method, "", value);
	}
	
	/**
	 * Same as the three-argument form, with update choosing between the update and save paths.
	 */
	public GeneralLedgerApprovedByFilter(Object object, String method, Object value, boolean update) {
		super(object, method, "", value);
		this.update = update;
	}

	/**
	 * A DBAccessException from the settings, fiscal year or GL lookups is turned into a
	 * BizException with FIND_DB_ERROR; rule violations are thrown directly as BizException.
	 */
	@Override
	public void execute() throws BizException {

		GeneralLedger po = (GeneralLedger)this.getSource();
		// With a null source there is nothing to check or fill in.
		if (po == null)
			return;
		
		if (update) {
		//1.Check the date	
			int glNOkDays = 0;
			// A fresh DAO bound to the current account is stored in glDao for the lookups below.
			glDao = new AccountGLDao(getAccount());
			try {
				AccountingSettings accset = (new CompanySettingsDao(getAccount())).getAccountingSettingsPo();
				// Without accounting settings glNOkDays stays 0, so only a zero interval from
				// today passes the age checks.
				if (accset != null)
					glNOkDays = accset.getGlNdaysOk();
				Date today = new Date();
				// oldGLDate holds the same transaction date that the second check of each pair
				// reads, so in each pair the first check decides which reason is thrown.
				Date oldGLDate = po.getTransactionDate();
				Date lockedDate = null;
				GeneralLedgerSettings glSet = glDao.getGSPo();
				if (glSet != null)
					lockedDate = glSet.getLockedTransactionDate();
				
				if (oldGLDate != null) {
					// Example: with glNdaysOk 30, an interval of 31 throws TRANSACTION_IS_TOO_OLD
					// and an interval of 30 passes.
					if (BB2Util.intervalAbs(oldGLDate, today) > glNOkDays) {
						throw new BizException("GENERAL_LEDGER", BIZReason.TRANSACTION_IS_TOO_OLD);
					}
				}
				if (po.getTransactionDate() != null) {
					if (BB2Util.intervalAbs(po.getTransactionDate(), today) > glNOkDays) {
						throw new BizException("GENERAL_LEDGER", BIZReason.NEW_TRANSACTION_DATE_OVER_GL_NDAYS_OK_OLD);
					}
				}
				
				
				// With no GL settings or no locked date the lock checks are skipped. A comparison
				// result of zero or less rejects, so a date equal to the locked date, ignoring
				// time, is rejected too.
				if (lockedDate != null) {
					if (oldGLDate != null) {
						if (BB2Util.compareDateWithoutTime(oldGLDate, lockedDate) <= 0) {
							    throw new BizException("GENERAL_LEDGER", BIZReason.OLD_TRANSACTION_DATE_LOCKED);
						}
					}
					if (po.getTransactionDate() != null) {
						if (BB2Util.compareDateWithoutTime(po.getTransactionDate(), lockedDate) <= 0) {
							throw new BizException("GENERAL_LEDGER", BIZReason.NEW_TRANSACTION_DATE_LOCKED);
						}
					}
				}
				
				if (oldGLDate != null){
					// The fiscal year status is looked up through the system account from
					// BB2Account, not through getAccount(); any status other than OPEN, ignoring
					// case, rejects the entry with its transaction number.
					AccountFiscalYearSettingsDao dao = new AccountFiscalYearSettingsDao(BB2Account.getInstance(this.getSystem()));
					//获得会计年度的状态
					String status = dao.getFiscalYearSettingsStatusByDate(oldGLDate);
					//如果当前的会计日期所在周期的状态是非OPEN状态，则抛出异常。
					if (!status.equalsIgnoreCase("OPEN")){
						throw new BizException("GENERAL_LEDGER", BIZReason.OLD_FISCAL_YEAR_SETTINGS_CLOSED,po.getTransactionNumber());
					}
				}
				
				if (po.getTransactionDate() != null){
					AccountFiscalYearSettingsDao dao = new AccountFiscalYearSettingsDao(BB2Account.getInstance(this.getSystem()));
									//获得会计年度的状态
					String status = dao.getFiscalYearSettingsStatusByDate(po.getTransactionDate());	
					//如果当前的会计日期所在周期的状态是非OPEN状态，则抛出异常。						
					if (!status.equalsIgnoreCase("OPEN")){					
						throw new BizException("GENERAL_LEDGER", BIZReason.NEW_FISCAL_YEAR_SETTINGS_CLOSED,po.getTransactionNumber());
					}
				}
				
				AccountingConfigurationVO conf = (new CompanySettingsDao(getAccount())).getAccountingConfiguration();
				// type is the filter value cast to String; inside the CHINA branch it is trimmed,
				// so there it must be non-null.
				String type = (String)this.getValue();
				// Outside CHINA local settings the update path stops after the date checks and
				// leaves lines and descriptions untouched.
				if (conf != null && conf.getLocalSettings().equals("CHINA")) {
					// Each known GL type loads its setup into the vo field and rejects a missing
					// one; on update only the setup's existence is required, not an approver name.
					if (type.trim().equals(Constant.GLApprovedType.APDM)) {
						vo = glDao.getGLAutoApproveByGlType(Constant.GLApprovedType.APDM);
						if (vo == null)
							throw new BizException("ACCOUNT_SETTING", BIZReason.APDM_SYSTEM_GL_TYPE_CAN_NOT_BE_EMPTY);
					}
					
					if (type.trim().equals(Constant.GLApprovedType.ARCM)) {
						vo = glDao.getGLAutoApproveByGlType(Constant.GLApprovedType.ARCM);
						if (vo == null)
							throw new BizException("ACCOUNT_SETTING", BIZReason.ARCM_SYSTEM_GL_TYPE_CAN_NOT_BE_EMPTY);
					}
					
					if (type.trim().equals(Constant.GLApprovedType.ASSET)) {
						vo = glDao.getGLAutoApproveByGlType(Constant.GLApprovedType.ASSET);
						if (vo == null)
							throw new BizException("ACCOUNT_SETTING", BIZReason.ASSET_SYSTEM_GL_TYPE_CAN_NOT_BE_EMPTY);
					}
					
					if (type.trim().equals(Constant.GLApprovedType.NCRSCRAP)) {
						vo = glDao.getGLAutoApproveByGlType(Constant.GLApprovedType.NCRSCRAP);
						if (vo == null)
							throw new BizException("ACCOUNT_SETTING", BIZReason.NCR_SYSTEM_GL_TYPE_CAN_NOT_BE_EMPTY);
					}

					if (type.trim().equals(Constant.GLApprovedType.STDCOST)) {
						vo = glDao.getGLAutoApproveByGlType(Constant.GLApprovedType.STDCOST);
						if (vo == null)
							throw new BizException("ACCOUNT_SETTING", BIZReason.STD_COST_SYSTEM_GL_TYPE_CAN_NOT_BE_EMPTY);
					}
					
					if (type.trim().equals(Constant.GLApprovedType.WOREC)) {
						vo = glDao.getGLAutoApproveByGlType(Constant.GLApprovedType.WOREC);
						if (vo == null)
							throw new BizException("ACCOUNT_SETTING", BIZReason.WO_SYSTEM_GL_TYPE_CAN_NOT_BE_EMPTY);
					}
					
					if (type.trim().equals(Constant.GLApprovedType.OVERCARRY)) {
						vo = glDao.getGLAutoApproveByGlType(Constant.GLApprovedType.OVERCARRY);
						if (vo == null)
							throw new BizException("ACCOUNT_SETTING", BIZReason.OVER_CARRY_PROFIT_AND_LOSS_SYSTEM_GL_TYPE_CAN_NOT_BE_EMPTY);
					}
					
					if (type.trim().equals(Constant.GLApprovedType.EXCHANGERATE)) {
						vo = glDao.getGLAutoApproveByGlType(Constant.GLApprovedType.EXCHANGERATE);
						if (vo == null)
							throw new BizException("ACCOUNT_SETTING", BIZReason.EXCHANGERATE_SYSTEM_GL_TYPE_CAN_NOT_BE_EMPTY);
					}
					
					// Set Description
					BigDecimal gcTotal = BigDecimal.ZERO;
					// For each credit line, a null or empty description takes the setup's
					// description, the credit is added to gcTotal, and the entry's credit set is
					// replaced by a new set of the AccountCredit elements seen so far. Null and
					// non-AccountCredit elements are left out of the new set. If no element
					// qualifies, the original collection stays.
					Iterator<?> gcIt = po.getAccountCredit().iterator();
					Set<AccountCredit> gcs = new HashSet<AccountCredit>();
					while(gcIt.hasNext()) {
						Object obj = gcIt.next();
						if(obj != null && obj instanceof AccountCredit) {
							AccountCredit gc = (AccountCredit)obj;
							if(gc.getDescription() == null || gc.getDescription().isEmpty())
								gc.setDescription(vo.getDescription());
							gcTotal = gcTotal.add(gc.getCredit());
							gcs.add(gc);
							po.setAccountCredit(gcs);
						}
					}
					
					
					// Check Approved Limit
					GeneralLedgerApprovalVO vo = glDao.getGeneralLedgerApprovalByUserName(this.vo.getApprovedBy());
					// Example: credits of 300 and -500 give gcTotal -200, abs 200; a limit of 150
					// throws and a limit of 200 passes.
					if(vo != null && vo.getApproveLimit().compareTo(gcTotal.abs()) < 0 )
						throw new BizException("GENERAL_LEDGER", BIZReason.EXCEED_AUTHORIZED_APPROVAL_LIMIT);

					// Debit lines get the same description defaulting and set rebuilding, but no
					// total.
					Iterator<?> gdIt = po.getAccountDebit().iterator();
					Set<AccountDebit> gds = new HashSet<AccountDebit>();
					while(gdIt.hasNext()) {
						Object obj = gdIt.next();
						if(obj != null && obj instanceof AccountDebit) {
							AccountDebit gd = (AccountDebit)obj;
							if(gd.getDescription() == null || gd.getDescription().isEmpty())
								gd.setDescription(this.vo.getDescription());
							gds.add(gd);
							po.setAccountDebit(gds);
						}
					}
				}
			} catch (DBAccessException e) {
				throw new BizException("GENERAL_LEDGER", BIZReason.FIND_DB_ERROR);
			}
		}else {//save
			
			// The save path repeats the date, lock and fiscal year checks of the update path. The
			// one difference is that an empty status from the first fiscal year lookup is rejected
			// as an unset fiscal year.
			int glNOkDays = 0;
			glDao = new AccountGLDao(getAccount());
			try {
				AccountingSettings accset = (new CompanySettingsDao(getAccount())).getAccountingSettingsPo();
			
				if (accset != null)
					glNOkDays = accset.getGlNdaysOk();
				Date today = new Date();
				Date oldGLDate = po.getTransactionDate();
				Date lockedDate = null;
				GeneralLedgerSettings glSet = glDao.getGSPo();
				if (glSet != null)
					lockedDate = glSet.getLockedTransactionDate();
				
				if (oldGLDate != null) {
					if (BB2Util.intervalAbs(oldGLDate, today) > glNOkDays) {
						throw new BizException("GENERAL_LEDGER", BIZReason.TRANSACTION_IS_TOO_OLD);
					}
				}
				if (po.getTransactionDate() != null) {
					if (BB2Util.intervalAbs(po.getTransactionDate(), today) > glNOkDays) {
						throw new BizException("GENERAL_LEDGER", BIZReason.NEW_TRANSACTION_DATE_OVER_GL_NDAYS_OK_OLD);
					}
				}
				
				
				if (lockedDate != null) {
					if (oldGLDate != null) {
						if (BB2Util.compareDateWithoutTime(oldGLDate, lockedDate) <= 0) {
							    throw new BizException("GENERAL_LEDGER", BIZReason.OLD_TRANSACTION_DATE_LOCKED);
						}
					}
					if (po.getTransactionDate() != null) {
						if (BB2Util.compareDateWithoutTime(po.getTransactionDate(), lockedDate) <= 0) {
							throw new BizException("GENERAL_LEDGER", BIZReason.NEW_TRANSACTION_DATE_LOCKED);
						}
					}
				}
				if (oldGLDate != null){
					AccountFiscalYearSettingsDao dao = new AccountFiscalYearSettingsDao(BB2Account.getInstance(this.getSystem()));
					
					//获得会计年度的状态
					String status = dao.getFiscalYearSettingsStatusByDate(oldGLDate);	
					// An empty status is reported as a fiscal year that is not set, before the
					// OPEN test is applied.
					if(BB2Util.isEmptyString(status)){
						throw new BizException("ACCOUNT_FISCALYEAR_SETTINGS", BIZReason.THE_CURRENT_FISCAL_YEAR_DID_NOT_SET);
					}else{					
						
					//如果当前的会计日期所在周期的状态是非OPEN状态，则抛出异常。
						if (!status.equalsIgnoreCase("OPEN")){
							throw new BizException("GENERAL_LEDGER", BIZReason.OLD_FISCAL_YEAR_SETTINGS_CLOSED,po.getTransactionNumber());
						}
					}
				}
				
				if (po.getTransactionDate() != null){
					AccountFiscalYearSettingsDao dao = new AccountFiscalYearSettingsDao(BB2Account.getInstance(this.getSystem()));
					//获得会计年度的状态
					String status = dao.getFiscalYearSettingsStatusByDate(po.getTransactionDate());					
 				//如果当前的会计日期所在周期的状态是非OPEN状态，则抛出异常。	
					if (!status.equalsIgnoreCase("OPEN")){					
						throw new BizException("GENERAL_LEDGER", BIZReason.NEW_FISCAL_YEAR_SETTINGS_CLOSED,po.getTransactionNumber());
					}
					
					
				}
						
				String type = (String)this.getValue();
				AccountingConfigurationVO conf = (new CompanySettingsDao(getAccount())).getAccountingConfiguration();
				// There are three save cases. CHINA with auto approval approves the entry now.
				// CHINA without it files the entry as NOT APPROVED, with category and sequence.
				// Any other configuration, including a missing one, marks it APPROVED with origin
				// only.
				if (conf != null && conf.getLocalSettings().equals("CHINA") && conf.isUseAutoApprovalGl()) {
					// Auto approval needs both a setup and a non-empty approver name for the type.
					if (type.trim().equals(Constant.GLApprovedType.APDM)) {
						vo = glDao.getGLAutoApproveByGlType(Constant.GLApprovedType.APDM);
						if (vo == null || !BB2Util.isNotEmptyString(vo.getApprovedBy()))
							throw new BizException("ACCOUNT_SETTING", BIZReason.APDM_APPROVED_BY_CAN_NOT_BE_EMPTY);
					}
					
					if (type.trim().equals(Constant.GLApprovedType.ARCM)) {
						vo = glDao.getGLAutoApproveByGlType(Constant.GLApprovedType.ARCM);
						if (vo == null || !BB2Util.isNotEmptyString(vo.getApprovedBy()))
							throw new BizException("ACCOUNT_SETTING", BIZReason.ARCM_APPROVED_BY_CAN_NOT_BE_EMPTY);
					}
					
					if (type.trim().equals(Constant.GLApprovedType.ASSET)) {
						vo = glDao.getGLAutoApproveByGlType(Constant.GLApprovedType.ASSET);
						if (vo == null || !BB2Util.isNotEmptyString(vo.getApprovedBy()))
							throw new BizException("ACCOUNT_SETTING", BIZReason.ASSET_APPROVED_BY_CAN_NOT_BE_EMPTY);
					}
					
					if (type.trim().equals(Constant.GLApprovedType.NCRSCRAP)) {
						vo = glDao.getGLAutoApproveByGlType(Constant.GLApprovedType.NCRSCRAP);
						if (vo == null || !BB2Util.isNotEmptyString(vo.getApprovedBy()))
							throw new BizException("ACCOUNT_SETTING", BIZReason.NCR_APPROVED_BY_CAN_NOT_BE_EMPTY);
					}

					if (type.trim().equals(Constant.GLApprovedType.STDCOST)) {
						vo = glDao.getGLAutoApproveByGlType(Constant.GLApprovedType.STDCOST);
						if (vo == null || !BB2Util.isNotEmptyString(vo.getApprovedBy()))
							throw new BizException("ACCOUNT_SETTING", BIZReason.STD_COST_APPROVED_BY_CAN_NOT_BE_EMPTY);
					}
					
					if (type.trim().equals(Constant.GLApprovedType.WOREC)) {
						vo = glDao.getGLAutoApproveByGlType(Constant.GLApprovedType.WOREC);
						if (vo == null || !BB2Util.isNotEmptyString(vo.getApprovedBy()))
							throw new BizException("ACCOUNT_SETTING", BIZReason.WO_APPROVED_BY_CAN_NOT_BE_EMPTY);
					}
					
					if (type.trim().equals(Constant.GLApprovedType.OVERCARRY)) {
						vo = glDao.getGLAutoApproveByGlType(Constant.GLApprovedType.OVERCARRY);
						if (vo == null || !BB2Util.isNotEmptyString(vo.getApprovedBy()))
							throw new BizException("ACCOUNT_SETTING", BIZReason.OVER_CARRY_PROFIT_AND_LOSS_APPROVED_BY_BY_CAN_NOT_BE_EMPTY);
					}
					
					if (type.trim().equals(Constant.GLApprovedType.EXCHANGERATE)) {
						vo = glDao.getGLAutoApproveByGlType(Constant.GLApprovedType.EXCHANGERATE);
						if (vo == null || !BB2Util.isNotEmptyString(vo.getApprovedBy()))
							throw new BizException("ACCOUNT_SETTING", BIZReason.EXCHANGERATE_APPROVED_BY_BY_CAN_NOT_BE_EMPTY);
					}
					
					approvedBy = vo.getApprovedBy();
					glCategory = vo.getGlCat();
					
					// Set Sequence
					int sequence = 0;
					// A missing transaction date becomes the current time, so the sequence lookup
					// has a date; the date checks above were skipped for such an entry.
					if (po.getTransactionDate() == null){
						po.setTransactionDate(new Date());
					}	
					// The value returned for the category and date is stored unchanged as the
					// category sequence further down. The checks that follow refuse an approver
					// name equal to the current legal name, ignoring case.
					sequence = glDao.getMaxSeqByCategoryId(glCategory,po.getTransactionDate());
					
					// Check empty
					if(!BB2Util.isNotEmptyString(type))
						throw new BizException("GENERAL_LEDGER_APPROVAL", BIZReason.NOT_FOUND_APPROVED_BY_IN_SETTINGS);
					else if(approvedBy.equalsIgnoreCase(this.getLegalName()))
						throw new BizException("GENERAL_LEDGER", BIZReason.CAN_NOT_APPROVE_GL_CREATED_BY_YOURSELF);

					// Set Description
					BigDecimal gcTotal = BigDecimal.ZERO;
					Iterator<?> gcIt = po.getAccountCredit().iterator();
					Set<AccountCredit> gcs = new HashSet<AccountCredit>();
					while(gcIt.hasNext()) {
						Object obj = gcIt.next();
						if(obj != null && obj instanceof AccountCredit) {
							AccountCredit gc = (AccountCredit)obj;
							if(gc.getDescription() == null || gc.getDescription().isEmpty())
								gc.setDescription(vo.getDescription());
							gcTotal = gcTotal.add(gc.getCredit());
							gcs.add(gc);
							po.setAccountCredit(gcs);
						}
					}
					
					// Check Approved Limit
					GeneralLedgerApprovalVO vo = glDao.getGeneralLedgerApprovalByUserName(this.vo.getApprovedBy());
					// On save with auto approval, the approver must have an approval record,
					// because its limit is checked against the credit total.
					if(vo == null)
						throw new BizException("GENERAL_LEDGER_APPROVAL", BIZReason.NOT_FOUND_APPROVED_BY_IN_SETTINGS);
					// Unlike on update, the limit is always checked here, using the same
					// comparison of the limit against the absolute credit total.
					if(vo.getApproveLimit().compareTo(gcTotal.abs()) < 0 )
						throw new BizException("GENERAL_LEDGER", BIZReason.EXCEED_AUTHORIZED_APPROVAL_LIMIT);

					Iterator<?> gdIt = po.getAccountDebit().iterator();
					Set<AccountDebit> gds = new HashSet<AccountDebit>();
					while(gdIt.hasNext()) {
						Object obj = gdIt.next();
						if(obj != null && obj instanceof AccountDebit) {
							AccountDebit gd = (AccountDebit)obj;
							if(gd.getDescription() == null || gd.getDescription().isEmpty())
								gd.setDescription(this.vo.getDescription());
							gds.add(gd);
							po.setAccountDebit(gds);
						}
					}
					
					// Update Sequence
					po.setGlCategory(glCategory);
					// Category, sequence, origin and approval fields are written only after all
					// checks pass. A rejected entry may still have had its descriptions, line sets
					// and defaulted date changed.
					po.setCategorySequence(sequence);
					
					po.setOrigin(this.getLegalName());
					
					po.setApprovedBy(approvedBy);
					// The approved date is the time of saving, and approvedBy comes from the
					// setup, never from the current user.
					po.setApprovedDate(new Date());
					po.setApprovalStatus("APPROVED");
				}else if(conf != null && conf.getLocalSettings().equals("CHINA")) {
					if (type.trim().equals(Constant.GLApprovedType.APDM)) {
						vo = glDao.getGLAutoApproveByGlType(Constant.GLApprovedType.APDM);
						if (vo == null)
							throw new BizException("ACCOUNT_SETTING", BIZReason.APDM_SYSTEM_GL_TYPE_CAN_NOT_BE_EMPTY);
					}
					
					if (type.trim().equals(Constant.GLApprovedType.ARCM)) {
						vo = glDao.getGLAutoApproveByGlType(Constant.GLApprovedType.ARCM);
						if (vo == null)
							throw new BizException("ACCOUNT_SETTING", BIZReason.ARCM_SYSTEM_GL_TYPE_CAN_NOT_BE_EMPTY);
					}
					
					if (type.trim().equals(Constant.GLApprovedType.ASSET)) {
						vo = glDao.getGLAutoApproveByGlType(Constant.GLApprovedType.ASSET);
						if (vo == null)
							throw new BizException("ACCOUNT_SETTING", BIZReason.ASSET_SYSTEM_GL_TYPE_CAN_NOT_BE_EMPTY);
					}
					
					if (type.trim().equals(Constant.GLApprovedType.NCRSCRAP)) {
						vo = glDao.getGLAutoApproveByGlType(Constant.GLApprovedType.NCRSCRAP);
						if (vo == null)
							throw new BizException("ACCOUNT_SETTING", BIZReason.NCR_SYSTEM_GL_TYPE_CAN_NOT_BE_EMPTY);
					}

					if (type.trim().equals(Constant.GLApprovedType.STDCOST)) {
						vo = glDao.getGLAutoApproveByGlType(Constant.GLApprovedType.STDCOST);
						if (vo == null)
							throw new BizException("ACCOUNT_SETTING", BIZReason.STD_COST_SYSTEM_GL_TYPE_CAN_NOT_BE_EMPTY);
					}
					
					if (type.trim().equals(Constant.GLApprovedType.WOREC)) {
						vo = glDao.getGLAutoApproveByGlType(Constant.GLApprovedType.WOREC);
						if (vo == null)
							throw new BizException("ACCOUNT_SETTING", BIZReason.WO_SYSTEM_GL_TYPE_CAN_NOT_BE_EMPTY);
					}
					
					if (type.trim().equals(Constant.GLApprovedType.OVERCARRY)) {
						vo = glDao.getGLAutoApproveByGlType(Constant.GLApprovedType.OVERCARRY);
						if (vo == null)
							throw new BizException("ACCOUNT_SETTING", BIZReason.OVER_CARRY_PROFIT_AND_LOSS_SYSTEM_GL_TYPE_CAN_NOT_BE_EMPTY);
					}
					
					if (type.trim().equals(Constant.GLApprovedType.EXCHANGERATE)) {
						vo = glDao.getGLAutoApproveByGlType(Constant.GLApprovedType.EXCHANGERATE);
						if (vo == null)
							throw new BizException("ACCOUNT_SETTING", BIZReason.EXCHANGERATE_SYSTEM_GL_TYPE_CAN_NOT_BE_EMPTY);
					}
					
					// Set Description
					BigDecimal gcTotal = BigDecimal.ZERO;
					Iterator<?> gcIt = po.getAccountCredit().iterator();
					Set<AccountCredit> gcs = new HashSet<AccountCredit>();
					while(gcIt.hasNext()) {
						Object obj = gcIt.next();
						if(obj != null && obj instanceof AccountCredit) {
							AccountCredit gc = (AccountCredit)obj;
							if(gc.getDescription() == null || gc.getDescription().isEmpty())
								gc.setDescription(vo.getDescription());
							gcTotal = gcTotal.add(gc.getCredit());
							gcs.add(gc);
							po.setAccountCredit(gcs);
						}
					}

					// In this branch vo is the field in both loops, because no local approval
					// record is declared.
					Iterator<?> gdIt = po.getAccountDebit().iterator();
					Set<AccountDebit> gds = new HashSet<AccountDebit>();
					while(gdIt.hasNext()) {
						Object obj = gdIt.next();
						if(obj != null && obj instanceof AccountDebit) {
							AccountDebit gd = (AccountDebit)obj;
							if(gd.getDescription() == null || gd.getDescription().isEmpty())
								gd.setDescription(vo.getDescription());
							gds.add(gd);
							po.setAccountDebit(gds);
						}
					}
					
					glCategory = vo.getGlCat();
					po.setGlCategory(glCategory);
					
					// Set Sequence
					int sequence = 0;
					if (po.getTransactionDate() == null){
						po.setTransactionDate(new Date());
					}	
					// The sequence is taken the same way as under auto approval and stored as the
					// category sequence.
					sequence = glDao.getMaxSeqByCategoryId(glCategory,po.getTransactionDate());
					po.setCategorySequence(sequence);
					
					// The entry is saved without approval, so approvedBy and the approved date
					// stay unset here.
					po.setApprovalStatus("NOT APPROVED");
					po.setOrigin(this.getLegalName());
					
				}else {
					// Without CHINA settings no category, sequence or approver is set.
					po.setApprovalStatus("APPROVED");
					po.setOrigin(this.getLegalName());
				}
				// When posting is not used, the entry is marked posted at creation, as a journal entry is.
				if (conf != null && !conf.isUsePostGl()) {
					// The posted flag is set only on the save path; the update path leaves it as
					// it is.
					po.setPosted(true);
				}
			} catch (DBAccessException e) {
				throw new BizException("GENERAL_LEDGER", BIZReason.FIND_DB_ERROR);
			}
		}
	}

}
