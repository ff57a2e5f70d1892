/*
 * Builds a payment run, marked not approved, that pays selected payables by wire transfer. The
 * constructor registers input checks and joins the included and excluded vendor ids. It rejects
 * the request if any payable is closed or has no status. It then takes the checking account from
 * accounting settings and the payable account from the request's currency, and builds one run item
 * per payable from the stored payable. execute only inserts the prepared run and returns its
 * number.
 */
package bb.biz.acc.executer;

import bb.access.dao.AccountAPCheckRunDao;
import bb.access.dao.AccountAPDao;
import bb.access.dao.CompanySettingsDao;
import bb.access.po.AccountPayableCheckRun;
import bb.access.po.AccountPayableCheckRunItem;
import bb.access.po.AccountingSettings;
import bb.access.po.AccountsPayable;
import bb.biz.Executer;
import bb.biz.acc.checker.NewAccountAPCheckRunNumberFilter;
import bb.biz.common.NotEmptyCollectionChecker;
import bb.biz.common.NotNullChecker;
import bb.biz.common.ToUpcaseTextFilter;
import bb.biz.hr.checker.UserNameToTrueNameFilter;
import bb.common.BIZReason;
import bb.common.BizException;
import bb.common.CompanyVO;
import bb.common.DBAccessException;
import bb.common.PayableCheckRunItemPK;
import bb.common.WireTransferAgent;
import bb.common2.BB2Account;

import java.util.Arrays;
import java.util.Date;

public class SetUpAPWireTransferExecuter extends Executer {

	private AccountPayableCheckRun checkRunPo;
	private CompanyVO co;

	public SetUpAPWireTransferExecuter(WireTransferAgent agent,BB2Account account) throws BizException {
		super(account);
		// Requires the request, its payable numbers and end date, and at least one payable; the
		// wire transfer number goes through an upper-case filter. Unlike the prepayment flow, no
		// account is taken from the request.
		append(new NotNullChecker("USER_INPUT",agent))
		.append(new NotNullChecker("USER_INPUT",agent.getArApNumber()))
		.append(new NotNullChecker("USER_INPUT",agent.getToDate()))
		.append(new NotEmptyCollectionChecker("AP_NUMBERS", Arrays.asList(agent.getArApNumber())))
		.append(new ToUpcaseTextFilter(agent,"WIRE_TRANSFER_NO","setWireTransferNo",agent.getWireTransferNo()));
		co = getCompanySettingsVO();
		
		String include = "";
		String exclude = "";
		
		// Comma-joins vendor ids, e.g. V7 and V9 give V7,V9; a null or empty array gives an empty
		// filter string.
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
		
		// All payables are checked before building. getAPStatus maps a missing or blank status to
		// CLOSED, so such a payable also aborts the run.
		for(int i=0; i<agent.getArApNumber().length; i++){
			String result = getAPStatus(agent.getArApNumber()[i]);
			if(result.trim().equalsIgnoreCase("CLOSED")){
				throw new BizException("ACCOUNT_PAYABLE", BIZReason.CLOSED_OBJECT_NOT_ALLOW_UPDATE_AGAIN);
			}
		}		
		
		AccountingSettings accSetting = null;
		String gaChecking = "";
		String apAcc = "";
		try{
			CompanySettingsDao coDao = new CompanySettingsDao(getAccount());
			// Failing to read accounting settings aborts the request, since the checking account
			// and the fallback payable account both come from them.
			accSetting = coDao.getAccountingSettingsPo();
			gaChecking = accSetting.getGaChecking();			
		}catch(DBAccessException e){
			throw new BizException("ACCOUNT_PAYMENT_RUN", BIZReason.FIND_DB_ERROR);
		}		
		
		// 按币种取应付科目, 失败时用默认应付科目
		try{
			CompanySettingsDao coDao = new CompanySettingsDao(getAccount());
			// Any DB failure in the currency lookup falls back to the default payable account.
			// accSetting cannot be null here, because getGaChecking was already called on it
			// above.
			apAcc = coDao.getAccountsByCurrency(agent.getCurrency(), false);			
		}catch(DBAccessException e){
			apAcc = accSetting.getGaAp();
		}
		
		checkRunPo = new AccountPayableCheckRun();
		checkRunPo.setInclude(include);
		checkRunPo.setExclude(exclude);
		checkRunPo.setDate1(agent.getFromDate());
		checkRunPo.setDate2(agent.getToDate());
		checkRunPo.setGaAp(apAcc);
		checkRunPo.setGaChecking(gaChecking);
		// Both accounts use company unit 0 rather than values from the request.
		checkRunPo.setCompanyUnitOfGaAp("0");
		checkRunPo.setCompanyUnitOfGaChecking("0");
		checkRunPo.setCheckNumber(agent.getWireTransferNo());
		checkRunPo.setTransactionDate(agent.getTransactionDate());
		checkRunPo.setMadeBy(getLegalName());		
		append(new NewAccountAPCheckRunNumberFilter(checkRunPo,"CHECK_RUN_NUMBER","setCheckRunNumber",checkRunPo.getCheckRunNumber()));		
		
		for(int i=0;i<agent.getArApNumber().length;i++){
			String apNumber = agent.getArApNumber()[i];
			AccountsPayable apPo = getAPPo(apNumber);
			AccountPayableCheckRunItem checkRunItemPo = new AccountPayableCheckRunItem();
			PayableCheckRunItemPK itemPk = new PayableCheckRunItemPK();
			// The item key uses the stored payable's number rather than the requested string.
			itemPk.setApNumber(apPo.getApNumber());
			itemPk.setCheckRunNumber(checkRunPo.getCheckRunNumber());
			checkRunItemPo.setPk(itemPk);
			checkRunItemPo.setStatus("NOT APPROVED");
			append(new UserNameToTrueNameFilter(checkRunItemPo, "USER_TRUE_NAME", "setLastChangeUser", getUserName()));
			checkRunItemPo.setLastChangeDate(new Date());
			checkRunItemPo.setPoNumber(apPo.getPoNumber());
			// Unlike prepayment items, payable items also carry the receiver number and vendor
			// invoice details.
			checkRunItemPo.setReceiverNumber(apPo.getReceiverNumber());
			checkRunItemPo.setVendorId(apPo.getVendorId());
			checkRunItemPo.setCurrency(apPo.getCurrency());
			// Language comes from the payable's customer address info when present and non-empty,
			// else the company language.
			if(apPo.getCustomerAddressInfo()!=null && !apPo.getCustomerAddressInfo().getLanguage().equalsIgnoreCase("")){
				checkRunItemPo.setLanguage(apPo.getCustomerAddressInfo().getLanguage());
			}else{
				checkRunItemPo.setLanguage(co.getLanguage());
			}
			// The remaining due is used both as the amount to be paid and as the due amount.
			checkRunItemPo.setToBePaid(apPo.getDue());
			// The memo is set only for non-null comments of up to 50 characters; longer comments
			// leave it unset.
			if(apPo.getComments() != null && apPo.getComments().length()<=50){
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
	
	@Override
	public Object execute() throws BizException {
		try{
			AccountAPCheckRunDao dao = new AccountAPCheckRunDao(getAccount());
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
	
	/**
	 * Loads the full payable row; a lookup failure becomes a find error on ACCOUNT_PAYABLE.
	 */
	private AccountsPayable getAPPo(String apNumber) throws BizException{
		try {
			AccountAPDao dao = new AccountAPDao(getAccount());
			return dao.getAPPoByPk(apNumber);
		} catch (DBAccessException ex) {
			throw new BizException("ACCOUNT_PAYABLE",BIZReason.FIND_AP_ERROR);
		}		
	}	
	
	private String getAPStatus(String apNumber) throws BizException{
		try {
			AccountAPDao dao = new AccountAPDao(getAccount());
			String result = dao.getApStatus(apNumber);
			System.out.println("Status:" + result);
			// 无状态时按已关闭处理
			if(result == null || result.trim().equalsIgnoreCase("")){
				result = "CLOSED";
			}
			return result;
		} catch (DBAccessException ex) {
			throw new BizException("ACCOUNT_PAYABLE",BIZReason.FIND_AP_ERROR);
		}		
	}		
	
}
