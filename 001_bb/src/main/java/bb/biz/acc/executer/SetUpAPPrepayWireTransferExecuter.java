/*
 * Builds a payment run, marked not approved, that pays selected prepayment items by wire transfer.
 * The constructor registers input checks and filters, then joins the included and excluded vendor
 * ids. It rejects the request if any chosen item is closed, then builds one run item per
 * prepayment item from the stored prepayment and its item. The debit and credit accounts and their
 * company units come straight from the request. execute only inserts the prepared run and returns
 * its number.
 */
package bb.biz.acc.executer;

import bb.access.dao.AccountAPCheckRunDao;
import bb.access.dao.AccountAPPrepayDao;
import bb.access.dao.CompanySettingsDao;
import bb.access.po.AccountPayableCheckRun;
import bb.access.po.AccountPayableCheckRunItem;
import bb.access.po.ApPrepay;
import bb.access.po.ApPrepayItem;
import bb.biz.Executer;
import bb.biz.acc.checker.AccountNumberExistChecker;
import bb.biz.acc.checker.NewAccountAPCheckRunNumberFilter;
import bb.biz.common.NotEmptyCollectionChecker;
import bb.biz.common.NotEmptyStringChecker;
import bb.biz.common.NotNullChecker;
import bb.biz.common.ToUpcaseTextFilter;
import bb.biz.hr.checker.UserNameToTrueNameFilter;
import bb.common.ApPrepayItemPK;
import bb.common.BIZReason;
import bb.common.BizException;
import bb.common.CompanyVO;
import bb.common.DBAccessException;
import bb.common.PayableCheckRunItemPK;
import bb.common.PrepaymentWireTransferAgent;
import bb.common2.BB2Account;

import java.util.Arrays;
import java.util.Date;

public class SetUpAPPrepayWireTransferExecuter extends Executer {

	/**
	 * Run header with its items, fully built in the constructor and inserted by execute.
	 */
	private AccountPayableCheckRun checkRunPo;
	/**
	 * Company settings, used for the fallback item language.
	 */
	private CompanyVO co;
	/**
	 * These hold only the item and prepayment of the last loop pass, since each pass overwrites
	 * them.
	 */
	private ApPrepayItem appiPo;
	private ApPrepay appPo;
	
	
	public SetUpAPPrepayWireTransferExecuter(PrepaymentWireTransferAgent agent,BB2Account account) throws BizException {
		super(account);
		// The checks require the request, its item keys and end date, at least one item, and debit
		// and credit accounts that are non-empty and exist. The wire transfer number passes
		// through an upper-case filter.
		append(new NotNullChecker("USER_INPUT",agent))
		.append(new NotNullChecker("USER_INPUT",agent.getAppiPk()))
		.append(new NotNullChecker("USER_INPUT",agent.getToDate()))
		.append(new NotEmptyCollectionChecker("APP_NUMBERS", Arrays.asList(agent.getAppiPk())))			
		.append(new NotEmptyStringChecker("DEBIT_ACCOUNT", agent.getDebitAccount()))
		.append(new NotEmptyStringChecker("CREDIT_ACCOUNT", agent.getCreditAccount()))
		.append(new AccountNumberExistChecker("DEBIT_ACCOUNT", agent.getDebitAccount()))
		.append(new AccountNumberExistChecker("CREDIT_ACCOUNT", agent.getCreditAccount()))
		.append(new ToUpcaseTextFilter(agent,"WIRE_TRANSFER_NO","setWireTransferNo",agent.getWireTransferNo()));		
		
		co = getCompanySettingsVO();
		
		String include = "";
		String exclude = "";
		
		// Joins vendor ids with commas, e.g. V1, V2, V3 becomes V1,V2,V3. A null or empty array
		// leaves the filter as an empty string.
		if(agent.getIncludeVendorId() != null && agent.getIncludeVendorId().length > 0){
			StringBuffer temp = new StringBuffer();
			for(int i=0;i<agent.getIncludeVendorId().length;i++){
				if(i==0){
					temp.append(agent.getIncludeVendorId()[i]);
				}else{
					temp.append("," + agent.getIncludeVendorId()[i]);
				}
			}
			include = new String(temp);			
		}
		
		if(agent.getExcludeVendorId() != null && agent.getExcludeVendorId().length > 0){
			StringBuffer temp = new StringBuffer();
			for(int i=0;i<agent.getExcludeVendorId().length;i++){
				if(i==0){
					temp.append(agent.getExcludeVendorId()[i]);
				}else{
					temp.append("," + agent.getExcludeVendorId()[i]);
				}
			}
			exclude = new String(temp);			
		}		
		
		// Every item is checked before anything is built, so a single item whose trimmed status is
		// CLOSED, in any case, aborts the whole run.
		for(int i=0; i<agent.getAppiPk().length; i++){
			String result = getAPPItemStatus(agent.getAppiPk()[i]);
			if(result.trim().equalsIgnoreCase("CLOSED")){
				throw new BizException("ACCOUNT_PAYABLE", BIZReason.CLOSED_OBJECT_NOT_ALLOW_UPDATE_AGAIN);
			}
		}		
		
		checkRunPo = new AccountPayableCheckRun();
		checkRunPo.setInclude(include);
		checkRunPo.setExclude(exclude);
		// The from date is copied as given; only the to date has a not-null check.
		checkRunPo.setDate1(agent.getFromDate());
		checkRunPo.setDate2(agent.getToDate());
		checkRunPo.setGaAp(agent.getDebitAccount());
		checkRunPo.setGaChecking(agent.getCreditAccount());
		checkRunPo.setCompanyUnitOfGaAp(agent.getCompanyUnitOfDebitAcc());
		checkRunPo.setCompanyUnitOfGaChecking(agent.getCompanyUnitOfCreditAcc());
		checkRunPo.setCheckNumber(agent.getWireTransferNo());
		checkRunPo.setTransactionDate(agent.getTransactionDate());
		checkRunPo.setMadeBy(getLegalName());		
		// Registers a filter bound to the header's setCheckRunNumber setter.
		append(new NewAccountAPCheckRunNumberFilter(checkRunPo,"CHECK_RUN_NUMBER","setCheckRunNumber",checkRunPo.getCheckRunNumber()));		
		
		for(int i=0;i<agent.getAppiPk().length;i++){
			ApPrepayItemPK appi = agent.getAppiPk()[i];
			appPo = getAPPrepayPo(appi.getApPrepayNumber());
			appiPo = getAPPItemPo(appi);
			AccountPayableCheckRunItem checkRunItemPo = new AccountPayableCheckRunItem();
			PayableCheckRunItemPK itemPk = new PayableCheckRunItemPK();
			// The run item key joins the prepayment number and item number with a dot, e.g.
			// prepayment P100 item 2 gives P100.2.
			itemPk.setApNumber(appi.getApPrepayNumber()+"."+appi.getApPrepayItemNumber());
			itemPk.setCheckRunNumber(checkRunPo.getCheckRunNumber());
			checkRunItemPo.setPk(itemPk);
			// Every new item starts as NOT APPROVED, with version 0 set below.
			checkRunItemPo.setStatus("NOT APPROVED");
			// Registers a filter that fills the item's last-change user through setLastChangeUser
			// from the current user name.
			append(new UserNameToTrueNameFilter(checkRunItemPo, "USER_TRUE_NAME", "setLastChangeUser", getUserName()));
			checkRunItemPo.setLastChangeDate(new Date());
			checkRunItemPo.setPoNumber(appPo.getPurchaseOrderNumber());
			checkRunItemPo.setVendorId(appPo.getVendorId());
			checkRunItemPo.setCurrency(appPo.getCurrency());
			// The vendor's language is used when the prepayment has address info with a non-empty
			// language; otherwise the company language is used.
			if(appPo.getVendorAddressInfo()!=null && !appPo.getVendorAddressInfo().getLanguage().equalsIgnoreCase("")){
				checkRunItemPo.setLanguage(appPo.getVendorAddressInfo().getLanguage());
			}else{
				checkRunItemPo.setLanguage(co.getLanguage());
			}			
			// The amount still due on the prepayment item serves both as the amount to be paid and
			// as the due amount.
			checkRunItemPo.setToBePaid(appiPo.getAppiPrepayDue());
			// Null comments, or comments longer than 50 characters, leave the memo unset rather
			// than being cut.
			if(appiPo.getComments() != null && appiPo.getComments().length()<=50){
				checkRunItemPo.setMemo(appiPo.getComments());
			}
			checkRunItemPo.setPayDate(appiPo.getDateRequired());
			checkRunItemPo.setDue(appiPo.getAppiPrepayDue());
			checkRunItemPo.setApStatus(appiPo.getStatus());
			checkRunItemPo.setApTotal(appiPo.getAppiPrepay());
			// Paid comes from the item's prepay GL amount, and the total from its prepay amount.
			checkRunItemPo.setPaid(appiPo.getAppiPrepayGl());
			checkRunItemPo.setVersion(0);
			checkRunPo.getCheckRunItems().add(checkRunItemPo);		
		}	
	}	
	
	@Override
	public Object execute() throws BizException {
		try{
			AccountAPCheckRunDao dao = new AccountAPCheckRunDao(getAccount());
			// A DB failure is wrapped with its original cause as a save error on
			// ACCOUNT_CHECK_RUN.
			dao.addAccountPayableCheckRun(checkRunPo);
			return checkRunPo.getCheckRunNumber();
		}catch(DBAccessException e){
			throw new BizException(e,"ACCOUNT_CHECK_RUN", BIZReason.SAVE_TO_DB_ERROR);
		}
	}

	private CompanyVO getCompanySettingsVO() throws BizException{
		try {
			CompanySettingsDao dao = new CompanySettingsDao(getAccount());
			return dao.getCompanySettings();
		} catch (DBAccessException ex) {
			throw new BizException("COMPANY_SETTING",BIZReason.FIND_COMPANY_SETTINGS_ERROR);
		}		
	}		
	

	private ApPrepay getAPPrepayPo(String appNumber) throws BizException{
		try {
			AccountAPPrepayDao dao = new AccountAPPrepayDao(getAccount());
			return dao.getApPrepayPoByPK(appNumber);
		} catch (DBAccessException ex) {
			throw new BizException("ACCOUNT_PAYABLE_PREPAY",BIZReason.FIND_APP_ERROR);
		}		
	}

	
	private ApPrepayItem getAPPItemPo(ApPrepayItemPK pk) throws BizException{
		try {
			AccountAPPrepayDao dao = new AccountAPPrepayDao(getAccount());
			return dao.getApPrepayItemPoByPK(pk);
		} catch (DBAccessException ex) {
			throw new BizException("ACCOUNT_PAYABLE_PREPAY",BIZReason.FIND_APP_ITEM_ERROR);
		}		
	}	
	
	
	/**
	 * Reads only the status, by prepayment number and item number, without loading the item.
	 */
	private String getAPPItemStatus(ApPrepayItemPK pk) throws BizException{
		try {
			AccountAPPrepayDao dao = new AccountAPPrepayDao(getAccount());
			return dao.getAPPItemStatus(pk.getApPrepayNumber(),pk.getApPrepayItemNumber());
		} catch (DBAccessException ex) {
			throw new BizException("ACCOUNT_PAYABLE_PREPAY",BIZReason.FIND_APP_ITEM_ERROR);
		}		
	}	
	
}
