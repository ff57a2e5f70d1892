/*
 * Prepares an accounts-payable check run for the selected payables and saves it. The constructor
 * queues input checkers, loads company settings, and joins and upper-cases the include and exclude
 * vendor ids. It then fills the header and adds one run item per payable loaded by its number.
 * execute() writes the run and returns its check-run number. No accounting settings are read and
 * no status check is made before items are built.
 */
package bb.biz.acc.executer;

import bb.access.dao.AccountAPCheckRunDao;
import bb.access.dao.AccountAPDao;
import bb.access.dao.CompanySettingsDao;
import bb.access.po.AccountPayableCheckRun;
import bb.access.po.AccountPayableCheckRunItem;
import bb.access.po.AccountsPayable;
import bb.biz.Executer;
import bb.biz.acc.checker.NewAccountAPCheckRunNumberFilter;
import bb.biz.common.NotEmptyCollectionChecker;
import bb.biz.common.NotNullChecker;
import bb.biz.hr.checker.UserNameToTrueNameFilter;
import bb.common.ApCheckRunItemAgent;
import bb.common.BIZReason;
import bb.common.BizException;
import bb.common.CompanyVO;
import bb.common.DBAccessException;
import bb.common.PayableCheckRunItemPK;
import bb.common2.BB2Account;

import java.util.Arrays;
import java.util.Date;

public class SetUpPaymentExecuter extends Executer {
	/**
	 * Check-run header with its item list, filled in the constructor and saved by execute().
	 */
	private AccountPayableCheckRun checkRunPo;
	/**
	 * Company settings, whose language is the fallback for payables without a customer language.
	 */
	private CompanyVO co;
	
	public SetUpPaymentExecuter(ApCheckRunItemAgent agent, BB2Account account) throws BizException {
		super(account);
		//目标付款日不能为空
	    this.append(new NotNullChecker("USER_INPUT", agent));
	    // Checkers are only appended here; the payable-number array is also passed to
	    // NotEmptyCollectionChecker as a list.
	    this.append(new NotNullChecker("USER_INPUT", agent.getApNumber()));
	    this.append(new NotNullChecker("USER_INPUT", agent.getToDate()));
	    this.append(new NotEmptyCollectionChecker("AP_NUMBERS",Arrays.asList(agent.getApNumber())));
	    
	    co = getCompanySettingsVO();
	    String include = "";
	    // Comma-joins the vendor ids, e.g. {"v1","v2"} becomes "v1,v2"; null or empty arrays leave
	    // "". Exclude works the same way.
	    if(agent.getIncludeVendorId() != null && agent.getIncludeVendorId().length > 0){
	    	StringBuffer temp = new StringBuffer();
	    	for(int i=0;i<agent.getIncludeVendorId().length;i++){
	    		if(i==0){
	    			temp.append(agent.getIncludeVendorId()[i]);
	    		}else{
	    			temp.append("," + agent.getIncludeVendorId()[i]);
	    		}
	    	}
	    	include =  new String(temp);
	    }
	    String exclude = "";
	    if(agent.getExcludeVendorId() != null && agent.getExcludeVendorId().length > 0){
	    	StringBuffer temp = new StringBuffer();
	    	for(int i=0;i<agent.getExcludeVendorId().length;i++){
	    		if(i==0){
	    			temp.append(agent.getExcludeVendorId()[i]);
	    		}else{
	    			temp.append("," + agent.getExcludeVendorId()[i]);
	    		}
	    	}
	    	exclude =  new String(temp);
	    }
	    
	    checkRunPo = new AccountPayableCheckRun();
	    // Both lists are upper-cased after joining, so "v1,v2" is stored as "V1,V2".
	    checkRunPo.setInclude(include.toUpperCase());
	    checkRunPo.setExclude(exclude.toUpperCase());
	    checkRunPo.setDate1(agent.getFromDate());
	    checkRunPo.setDate2(agent.getToDate());
	    checkRunPo.setMadeBy(getLegalName());
	    
	    //检查多个结账单号，不允许主键重复结账
	    this.append(new NewAccountAPCheckRunNumberFilter(checkRunPo,"CHECK_RUN_NUMBER","setCheckRunNumber",checkRunPo.getCheckRunNumber()));
	    
	    for(int i=0;i<agent.getApNumber().length;i++){
	    	String apNumber = agent.getApNumber()[i];
	    	AccountsPayable apPo = getAPPo(apNumber);
	    	AccountPayableCheckRunItem checkRunItemPo = new AccountPayableCheckRunItem();
	    	
	    	PayableCheckRunItemPK itemPk = new PayableCheckRunItemPK();
	    	// Key uses the AP number from the loaded record together with the check-run number as
	    	// it stands now.
	    	itemPk.setApNumber(apPo.getApNumber());
	    	itemPk.setCheckRunNumber(checkRunPo.getCheckRunNumber());
	    	checkRunItemPo.setPk(itemPk);
	    	
	    	checkRunItemPo.setStatus("NOT APPROVED");
	    	// The last-change user is set through a UserNameToTrueNameFilter given setter name
	    	// setLastChangeUser and the login user name.
	    	this.append(new UserNameToTrueNameFilter(checkRunItemPo,"USER_TRUE_NAME","setLastChangeUser",getUserName()));
	    	checkRunItemPo.setLastChangeDate(new Date());
	    	checkRunItemPo.setPoNumber(apPo.getPoNumber());
	    	checkRunItemPo.setReceiverNumber(apPo.getReceiverNumber());
	    	checkRunItemPo.setVendorId(apPo.getVendorId());
	    	checkRunItemPo.setCurrency(apPo.getCurrency());
	    	// Customer address language when present and non-empty, else the company language.
	    	if(apPo.getCustomerAddressInfo()!=null && !apPo.getCustomerAddressInfo().getLanguage().equalsIgnoreCase("")){
	    		checkRunItemPo.setLanguage(apPo.getCustomerAddressInfo().getLanguage());
	    	}else{
	    		checkRunItemPo.setLanguage(co.getLanguage());
	    	}
	    	// The amount to be paid is the payable's full due amount.
	    	checkRunItemPo.setToBePaid(apPo.getDue());
	    	// Comments up to 50 characters become the memo; null or longer comments leave it
	    	// unset.
	    	if(apPo.getComments() != null && apPo.getComments().length() <=50){
	    		//备注太长时不保存
	    		checkRunItemPo.setMemo(apPo.getComments());
	    	}
	    	checkRunItemPo.setVendorInvoice(apPo.getVendorInvoice());
	    	checkRunItemPo.setVendorInvoiceDate(apPo.getVendorInvoiceDate());
	    	checkRunItemPo.setVendorTotal(apPo.getVendorTotal());
	    	checkRunItemPo.setPayDate(apPo.getPayDate());
	    	checkRunItemPo.setDue(apPo.getDue());
	    	checkRunItemPo.setApStatus(apPo.getStatus());
	    	checkRunItemPo.setApTotal(apPo.getApTotal());
	    	checkRunItemPo.setPaid(apPo.getPaid());
	    	checkRunItemPo.setVersion(0);
	    	checkRunPo.getCheckRunItems().add(checkRunItemPo);
	    }
	}
	
	/**
	 * Saves the run and its items through the check-run DAO and returns the run number; a database
	 * error becomes a BizException with the cause attached.
	 */
	@Override
	public Object execute() throws BizException{
		try {
			new AccountAPCheckRunDao(getAccount()).addAccountPayableCheckRun(checkRunPo);
			return checkRunPo.getCheckRunNumber();
		} catch (DBAccessException e) {
			throw new BizException(e, "ACCOUNT_CHECK_RUN",BIZReason.SAVE_TO_DB_ERROR);
		}
	}
	
	private CompanyVO getCompanySettingsVO() throws BizException{
		try {
			return new CompanySettingsDao(getAccount()).getCompanySettings();
		} catch (DBAccessException ex) {
			throw new BizException("COMPANY_SETTING", BIZReason.FIND_COMPANY_SETTINGS_ERROR);
		}
	}
	
	/**
	 * Loads one payable by number; a database error becomes a BizException with the AP lookup
	 * reason.
	 */
	private AccountsPayable getAPPo(String apNumber) throws BizException{
		try {
			return new AccountAPDao(getAccount()).getAPPoByPk(apNumber);
		} catch (DBAccessException ex) {
			throw new BizException("ACCOUNT_PAYABLE", BIZReason.FIND_AP_ERROR);
		}
	}
}
