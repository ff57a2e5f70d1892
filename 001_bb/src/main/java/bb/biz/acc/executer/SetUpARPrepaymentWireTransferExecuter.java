/*
 * Builds an accounts-receivable payment run for a wire transfer that settles selected prepayment
 * items, then saves it. The constructor does all the preparation. It queues input checkers on the
 * Executer base and loads company and accounting settings. It joins the include and exclude ids
 * into comma lists, fills the run header, and refuses the request if any chosen item is closed.
 * Finally it adds one run item per prepayment item. execute() only persists that prepared run, so
 * it depends on the constructor having finished.
 */
package bb.biz.acc.executer;

import bb.access.dao.AccountARPaymentRunDao;
import bb.access.dao.AccountARPrepayDao;
import bb.access.dao.CompanySettingsDao;
import bb.access.po.ARPaymentRun;
import bb.access.po.ARPaymentRunItem;
import bb.access.po.AccountingSettings;
import bb.access.po.ArPrepay;
import bb.access.po.ArPrepayItem;
import bb.biz.Executer;
import bb.biz.acc.checker.NewAccountARPaymentRunNumberFilter;
import bb.biz.common.NotEmptyCollectionChecker;
import bb.biz.common.NotNullChecker;
import bb.biz.hr.checker.UserNameToTrueNameFilter;
import bb.common.ARPaymentRunItemPK;
import bb.common.ARPrepaymentWireTransferAgent;
import bb.common.ArPrepayItemPK;
import bb.common.BB2Util;
import bb.common.BIZReason;
import bb.common.BizException;
import bb.common.CompanyVO;
import bb.common.DBAccessException;
import bb.common2.BB2Account;

import java.util.Arrays;
import java.util.Date;

public class SetUpARPrepaymentWireTransferExecuter extends Executer {
	/**
	 * Run header plus its item list, built entirely in the constructor and written out by
	 * execute().
	 */
	private ARPaymentRun paymentRunPo;
	/**
	 * Company settings, read once; its language is the fallback for items whose customer has no
	 * language.
	 */
	private CompanyVO co;
	/**
	 * Accounting settings that supply the run's default AR, checking and wire-fee accounts.
	 */
	private AccountingSettings settingsPo;
	
	public SetUpARPrepaymentWireTransferExecuter(ARPrepaymentWireTransferAgent agent, BB2Account account) throws BizException {
		super(account);
		//目标付款日不能为空
	    this.append(new NotNullChecker("USER_INPUT", agent));
	    this.append(new NotNullChecker("USER_INPUT", agent.getArpiPk()));
	    this.append(new NotNullChecker("USER_INPUT", agent.getToDate()));
	    this.append(new NotEmptyCollectionChecker("ARP_NUMBERS",Arrays.asList(agent.getArpiPk())));
	    
	    co = getCompanySettingsVO();
	    // Joins the ids with commas, e.g. {"C1","C2","C3"} becomes "C1,C2,C3"; a null or
	    // zero-length array leaves "". The exclude list below is built the same way.
	    String include = "";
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
	    settingsPo = getAccountingSettings();
	    
	    paymentRunPo = new ARPaymentRun();
	    paymentRunPo.setInclude(include);
	    paymentRunPo.setExclude(exclude);
	    paymentRunPo.setDate1(agent.getFromDate());
	    paymentRunPo.setDate2(agent.getToDate());
	    // Empty setting values are stored as "" for the AR, checking and wire-fee accounts alike.
	    paymentRunPo.setGaAr(BB2Util.isNotEmptyString(settingsPo.getGaAr())?settingsPo.getGaAr():"");
	    paymentRunPo.setGaChecking(BB2Util.isNotEmptyString(settingsPo.getGaChecking())?settingsPo.getGaChecking():""); 
	    
	    paymentRunPo.setPaymentNumber(agent.getWireTransferNo());
	    paymentRunPo.setTransactionDate(agent.getTransactionDate());
	    paymentRunPo.setWireFeeAccount(BB2Util.isNotEmptyString(settingsPo.getArWireFeeAccount())?settingsPo.getArWireFeeAccount():"");
	    paymentRunPo.setMadeBy(getLegalName());
	    
	    //检查多个结账单号，不允许主键重复结账
	    this.append(new NewAccountARPaymentRunNumberFilter(paymentRunPo,"PAYMENT_RUN_NUMBER","setPaymentRunNumber",paymentRunPo.getPaymentRunNumber()));
	    
	    // Every item's status is checked before any run item is built, so one closed item aborts
	    // the whole request with a BizException thrown straight from the constructor. A missing or
	    // blank status counts as closed.
	    for(int i=0;i<agent.getArpiPk().length;i++){
	    	ArPrepayItemPK arpiPk = agent.getArpiPk()[i];
	    	String result = this.getARPItemStatus(arpiPk.getArPrepayNumber(), arpiPk.getArPrepayItemNumber());
		    if(result.trim().equalsIgnoreCase("CLOSED")){
		    	throw new BizException("ACCOUNT_RECEIVABLE_PREPAY",BIZReason.CLOSED_OBJECT_NOT_ALLOW_UPDATE_AGAIN);
		    }
	    }
	    
	    for(int i=0;i<agent.getArpiPk().length;i++){
	    	ArPrepayItemPK arpi = agent.getArpiPk()[i];
	    	ArPrepay arpPo = getARPrepayPo(arpi.getArPrepayNumber());
	    	ArPrepayItem arpiPo = getARPrepayItemPo(arpi);
	    	ARPaymentRunItem paymentRunItemPo = new ARPaymentRunItem();
	    	
	    	ARPaymentRunItemPK itemPk = new ARPaymentRunItemPK();
	    	// Key is prepay number and item number joined by a dot, e.g. "P100" and "2" give
	    	// "P100.2", paired with the run number as it stands at this point.
	    	itemPk.setArNumber(arpi.getArPrepayNumber()+"."+arpi.getArPrepayItemNumber());
	    	itemPk.setPaymentRunNumber(paymentRunPo.getPaymentRunNumber());
	    	paymentRunItemPo.setPk(itemPk);
	    	
	    	paymentRunItemPo.setVersion(0);
	    	paymentRunItemPo.setStatus("NOT APPROVED");
	    	// The last-change user is not set directly; the item goes to a
	    	// UserNameToTrueNameFilter with setter name setLastChangeUser and the login user name.
	    	this.append(new UserNameToTrueNameFilter(paymentRunItemPo,"USER_TRUE_NAME","setLastChangeUser",getUserName()));
	    	paymentRunItemPo.setLastChangeDate(new Date());
	    	paymentRunItemPo.setSoNumber(arpPo.getSalesOrderNumber());
	    	paymentRunItemPo.setCustomerId(arpPo.getCustomerId());
	    	paymentRunItemPo.setCurrency(arpPo.getCurrency());
	    	// Uses the customer address language when the address is present and its language
	    	// non-empty, otherwise the company language.
	    	if(arpPo.getCustomerAddressInfo()!=null && !arpPo.getCustomerAddressInfo().getLanguage().equalsIgnoreCase("")){
	    		paymentRunItemPo.setLanguage(arpPo.getCustomerAddressInfo().getLanguage());
	    	}else{
	    		paymentRunItemPo.setLanguage(co.getLanguage());
	    	}
	    	// Paid and due both take the item's outstanding prepay due, so the run proposes paying
	    	// the whole remaining amount.
	    	paymentRunItemPo.setPaid(arpiPo.getArpiPrepayDue());
	    	// A comment of at most 50 characters becomes the memo; a null or 51-character one
	    	// leaves the memo unset rather than cut.
	    	if(arpiPo.getComments() != null && arpiPo.getComments().length() <=50){
	    		//备注太长时不保存
	    		paymentRunItemPo.setMemo(arpiPo.getComments());
	    	}
	    	paymentRunItemPo.setPayDate(arpiPo.getDateRequired());
	    	paymentRunItemPo.setDue(arpiPo.getArpiPrepayDue());
	    	paymentRunItemPo.setArTotal(arpiPo.getArpiPrepay());
	    	paymentRunItemPo.setArStatus(arpiPo.getStatus());
	    	paymentRunItemPo.setPaidToDate(arpiPo.getArpiPrepayGl());
	    	paymentRunItemPo.setPoNumber(arpPo.getCustomerPO());
	    	paymentRunPo.getPaymentRunItems().add(paymentRunItemPo);
	    }
	}
	
	/**
	 * Writes the run and its items in one DAO call and returns the run number; a database failure
	 * becomes a BizException carrying the original cause.
	 */
	@Override
	public Object execute() throws BizException{
		try {
			new AccountARPaymentRunDao(getAccount()).addARPaymentRun(paymentRunPo);
			return paymentRunPo.getPaymentRunNumber();
		} catch (DBAccessException e) {
			throw new BizException(e, "ACCOUNT_PAYMENT_RUN",BIZReason.SAVE_TO_DB_ERROR);
		}
	}
	
	private CompanyVO getCompanySettingsVO() throws BizException{
		try {
			return new CompanySettingsDao(getAccount()).getCompanySettings();
		} catch (DBAccessException ex) {
			throw new BizException("COMPANY_SETTING", BIZReason.FIND_COMPANY_SETTINGS_ERROR);
		}
	}
	
	private ArPrepay getARPrepayPo(String arpNumber) throws BizException{
		try {
			return new AccountARPrepayDao(getAccount()).getArPrepayPoByPK(arpNumber);
		} catch (DBAccessException ex) {
			throw new BizException("ACCOUNT_RECEIVABLE_PREPAY", BIZReason.FIND_ARP_ERROR);
		}
	} 
	
	private ArPrepayItem getARPrepayItemPo(ArPrepayItemPK pk) throws BizException{
		try {
			return new AccountARPrepayDao(getAccount()).getArPrepayItemPoByPK(pk);
		} catch (DBAccessException ex) {
			throw new BizException("ACCOUNT_RECEIVABLE_PREPAY", BIZReason.FIND_ARP_ERROR);
		}
	}
	
	/**
	 * Maps a null or whitespace-only status to "CLOSED", e.g. "  " gives "CLOSED", so an item with
	 * no status is refused by the constructor's check.
	 */
	private String getARPItemStatus(String arpNumber, String itemNumber) throws BizException {
		try{
			String result = new AccountARPrepayDao(getAccount()).getArPrepayItemStatus(arpNumber, itemNumber);
			if(result==null||result.trim().equalsIgnoreCase("")){
				result = "CLOSED";
			}
			return result;
		}catch(DBAccessException ex){
			throw new BizException("ACCOUNT_PAYABLE",BIZReason.FIND_AP_ERROR);
		}
	}
	
	private AccountingSettings getAccountingSettings() throws BizException{
		try {
			return new CompanySettingsDao(getAccount()).getAccountingSettingsPo();
		} catch (DBAccessException ex) {
			throw new BizException("ACCOUNT_SETTING", BIZReason.FIND_ACCOUNTING_SETTINGS_ERROR);
		}
	}
}
