/*
 * Builds an accounts-receivable payment run that settles selected invoices by wire transfer, then
 * saves it. The constructor queues input checkers and loads company and accounting settings. It
 * joins the include and exclude ids into comma lists, picks currency-specific AR and AP accounts,
 * and fills the header. It then refuses the request if any invoice is closed and adds one run item
 * per invoice. execute() persists the prepared run and returns its number.
 */
package bb.biz.acc.executer;

import bb.access.dao.AccountARDao;
import bb.access.dao.AccountARPaymentRunDao;
import bb.access.dao.CompanySettingsDao;
import bb.access.po.ARPaymentRun;
import bb.access.po.ARPaymentRunItem;
import bb.access.po.AccountingSettings;
import bb.access.po.AccountsReceivable;
import bb.biz.Executer;
import bb.biz.acc.checker.NewAccountARPaymentRunNumberFilter;
import bb.biz.common.NotEmptyCollectionChecker;
import bb.biz.common.NotNullChecker;
import bb.biz.hr.checker.UserNameToTrueNameFilter;
import bb.common.ARPaymentRunItemPK;
import bb.common.BB2Util;
import bb.common.BIZReason;
import bb.common.BizException;
import bb.common.CompanyVO;
import bb.common.DBAccessException;
import bb.common.WireTransferAgent;
import bb.common2.BB2Account;

import java.util.Arrays;
import java.util.Date;

public class SetUpARWireTransferExecuter extends Executer {
	/**
	 * Run header plus its items, built in the constructor and saved by execute().
	 */
	private ARPaymentRun paymentRunPo;
	/**
	 * Company settings; its language is used when an invoice's customer has none.
	 */
	private CompanyVO co;
	/**
	 * Accounting settings, the fallback source for the AR, AP and wire-fee accounts.
	 */
	private AccountingSettings settingsPo;
	
	public SetUpARWireTransferExecuter(WireTransferAgent agent, BB2Account account) throws BizException {
		super(account);
		//目标付款日不能为空
	    this.append(new NotNullChecker("USER_INPUT", agent));
	    // These checkers are only appended; the invoice-number array also goes to
	    // NotEmptyCollectionChecker as a list.
	    this.append(new NotNullChecker("USER_INPUT", agent.getArApNumber()));
	    this.append(new NotNullChecker("USER_INPUT", agent.getToDate()));
	    this.append(new NotEmptyCollectionChecker("AP_NUMBERS",Arrays.asList(agent.getArApNumber())));
	    
	    co = getCompanySettingsVO();
	    // Comma-joins the ids, e.g. {"C1","C2"} becomes "C1,C2"; a null or empty array leaves "".
	    // Exclude is built identically.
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
	    // Currency lookup with true gives the AR account. If it throws DBAccessException, the
	    // settings' general AR account is used instead, so a failed lookup does not stop the run.
	    String arAcc = "";
	    try{
	    	arAcc = new CompanySettingsDao(getAccount()).getAccountsByCurrency(agent.getCurrency(),true);
	    }catch(DBAccessException e){
	    	arAcc = settingsPo.getGaAr();
	    }
	    // Same lookup with false gives the AP account, falling back to the settings' general AP
	    // account on a database error.
	    String apAcc = "";
	    try{
	    	apAcc = new CompanySettingsDao(getAccount()).getAccountsByCurrency(agent.getCurrency(),false);
	    }catch(DBAccessException e){
	    	apAcc = settingsPo.getGaAp();
	    }
	    
	    paymentRunPo = new ARPaymentRun();
	    paymentRunPo.setInclude(include);
	    paymentRunPo.setExclude(exclude);
	    paymentRunPo.setDate1(agent.getFromDate());
	    paymentRunPo.setDate2(agent.getToDate());
	    paymentRunPo.setGaAr(arAcc);
	    paymentRunPo.setGaChecking(BB2Util.isNotEmptyString(settingsPo.getGaChecking())?settingsPo.getGaChecking():"");
	    
	    paymentRunPo.setPaymentNumber(agent.getWireTransferNo());
	    paymentRunPo.setTransactionDate(agent.getTransactionDate());
	    // A non-empty bank-transfer fee account from the request wins; an empty one falls back to
	    // the AR wire-fee account in settings. The AP account from above is recorded as the wire
	    // fee's credit account.
	    paymentRunPo.setWireFeeAccount(agent.getBankTransferFeeAccount().isEmpty()?settingsPo.getArWireFeeAccount():agent.getBankTransferFeeAccount());
	    paymentRunPo.setWireFeeAccountCredit(apAcc);
	    paymentRunPo.setMadeBy(getLegalName());
	    
	    //检查多个结账单号，不允许主键重复结账
	    this.append(new NewAccountARPaymentRunNumberFilter(paymentRunPo,"CHECK_RUN_NUMBER","setPaymentRunNumber",paymentRunPo.getPaymentRunNumber()));
	    
	    // All invoices are checked before any item is built, so one closed invoice throws from the
	    // constructor and nothing is prepared; a null or blank status counts as closed.
	    for(int i=0;i<agent.getArApNumber().length;i++){
	    	String arNumber = agent.getArApNumber()[i];
	    	String result = this.getARStatus(arNumber);
		    if(result.trim().equalsIgnoreCase("CLOSED")){
		    	throw new BizException("ACCOUNT_RECEIVABLE",BIZReason.CLOSED_OBJECT_NOT_ALLOW_UPDATE_AGAIN);
		    }
	    }
	    
	    for(int i=0;i<agent.getArApNumber().length;i++){
	    	String apNumber = agent.getArApNumber()[i];
	    	AccountsReceivable arPo = getARPo(apNumber);
	    	ARPaymentRunItem paymentRunItemPo = new ARPaymentRunItem();
	    	
	    	ARPaymentRunItemPK itemPk = new ARPaymentRunItemPK();
	    	// Key uses the invoice number read from the loaded record, paired with the run number
	    	// as it stands now.
	    	itemPk.setArNumber(arPo.getInvoiceNumber());
	    	itemPk.setPaymentRunNumber(paymentRunPo.getPaymentRunNumber());
	    	paymentRunItemPo.setPk(itemPk);
	    	
	    	paymentRunItemPo.setVersion(0);
	    	paymentRunItemPo.setStatus("NOT APPROVED");
	    	// The last-change user is filled through a UserNameToTrueNameFilter given setter name
	    	// setLastChangeUser and the login user name.
	    	this.append(new UserNameToTrueNameFilter(paymentRunItemPo,"USER_TRUE_NAME","setLastChangeUser",getUserName()));
	    	paymentRunItemPo.setLastChangeDate(new Date());
	    	paymentRunItemPo.setSoNumber(arPo.getSalesOrderNumber());
	    	paymentRunItemPo.setSn(arPo.getShipperNumber());
	    	paymentRunItemPo.setCustomerId(arPo.getCustomerId());
	    	paymentRunItemPo.setCurrency(arPo.getCurrency());
	    	// Customer address language when present and non-empty, otherwise the company
	    	// language.
	    	if(arPo.getCustomerAddressInfo()!=null && !arPo.getCustomerAddressInfo().getLanguage().equalsIgnoreCase("")){
	    		paymentRunItemPo.setLanguage(arPo.getCustomerAddressInfo().getLanguage());
	    	}else{
	    		paymentRunItemPo.setLanguage(co.getLanguage());
	    	}
	    	// Paid and due both take the invoice's amount due, proposing full payment;
	    	// paid-to-date keeps what was already paid.
	    	paymentRunItemPo.setPaid(arPo.getAmountDue());
	    	// Comments of 50 characters or fewer become the memo; null or longer comments leave it
	    	// unset.
	    	if(arPo.getInvoiceComments() != null && arPo.getInvoiceComments().length() <=50){
	    		//备注太长时不保存
	    		paymentRunItemPo.setMemo(arPo.getInvoiceComments());
	    	}
	    	paymentRunItemPo.setPayDate(arPo.getPaydate());
	    	paymentRunItemPo.setDue(arPo.getAmountDue());
	    	paymentRunItemPo.setArTotal(arPo.getGrandTotal());
	    	paymentRunItemPo.setArStatus(arPo.getStatus());
	    	paymentRunItemPo.setPaidToDate(arPo.getPaid());
	    	paymentRunItemPo.setPoNumber(arPo.getCustomerPoNumber());
	    	paymentRunPo.getPaymentRunItems().add(paymentRunItemPo);
	    }
	}
	
	/**
	 * Saves run and items through the payment-run DAO and returns the run number; a database error
	 * is rethrown with its cause.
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
	
	private AccountsReceivable getARPo(String arNumber) throws BizException{
		try {
			return new AccountARDao(getAccount()).getARPoByPk(arNumber);
		} catch (DBAccessException ex) {
			throw new BizException("ACCOUNT_RECEIVABLE", BIZReason.FIND_INVOICE_ERROR);
		}
	} 
	
	/**
	 * A null or whitespace-only status is returned as "CLOSED", so the constructor rejects that
	 * invoice.
	 */
	private String getARStatus(String apNumber) throws BizException {
		try{
			String result = new AccountARDao(getAccount()).getArStatus(apNumber);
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
