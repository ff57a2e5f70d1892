/*
 * Builds an accounts-receivable payment run from selected invoice numbers and saves it. The
 * constructor registers input checkers and loads company and accounting settings. It joins the
 * include and exclude id arrays into comma-separated strings and adds one run item per invoice
 * number, filled from the receivable record read through the DAO. execute writes the prepared run
 * in one DAO call and returns its payment run number, relying on the paymentRunPo field the
 * constructor built.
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
import bb.common.ArPaymentRunItemAgent;
import bb.common.BIZReason;
import bb.common.BizException;
import bb.common.CompanyVO;
import bb.common.DBAccessException;
import bb.common2.BB2Account;

import java.util.Arrays;
import java.util.Date;

public class SetUpReceivableExecuter extends Executer {

	/**
	 * The run assembled in the constructor and saved by execute; it holds one item per input
	 * invoice number.
	 */
	private ARPaymentRun paymentRunPo;
	/**
	 * Company settings loaded once; their language is used when a customer has no non-blank
	 * address language.
	 */
	private CompanyVO co;
	public SetUpReceivableExecuter(ArPaymentRunItemAgent agent,
			BB2Account account) throws BizException {
		super(account);
		// Registers checkers for the agent, the invoice number array and the to-date; the
		// collection checker, labelled AP_NUMBERS, requires the invoice number array to be
		// non-empty.
		append(new NotNullChecker("USER_INPUT",
				agent))
		        .append(new NotNullChecker("USER_INPUT",
				agent.getArNumber()))
		        .append(new NotNullChecker("USER_INPUT",
				agent.getToDate()))
				.append(	
						new NotEmptyCollectionChecker(
								"AP_NUMBERS", Arrays.asList(agent.getArNumber())));
		this.co = this.getCompanySettingsVO();
		String include = "";
		String exclude = "";
		// Joins ids with commas, e.g. {"c1","c2"} gives "c1,c2"; unlike the payable check run, the
		// case is kept as given. A null or empty array leaves the empty string.
		if (agent.getIncludeVendorId() != null && agent.getIncludeVendorId().length > 0 ) {
			StringBuffer temp = new StringBuffer();
			for ( int i = 0 ; i < agent.getIncludeVendorId().length ; i++ ) {
				if ( i == 0 ) {
					temp.append(agent.getIncludeVendorId()[i]);
				}else {
					temp.append("," + agent.getIncludeVendorId()[i]);
				}
			}
			include = new String(temp);			
		}
		
		if ( agent.getExcludeVendorId() != null && agent.getExcludeVendorId().length > 0 ) {
			StringBuffer temp = new StringBuffer();
			for ( int i = 0 ; i < agent.getExcludeVendorId().length ; i++ ) {
				if ( i == 0 ) {
					temp.append(agent.getExcludeVendorId()[i]);
				}else {
					temp.append("," + agent.getExcludeVendorId()[i]);
				}
			}
			exclude = new String(temp);			
		}
		// The accounting settings supply the run's gaChecking value; a database failure stops
		// construction with ACCOUNT_SETTINGS_NOT_EXIST.
		AccountingSettings acc = null;
		try {
			acc = new CompanySettingsDao(this.getAccount()).getAccountingSettingsPo();
		} catch (DBAccessException e) {
			throw new BizException("ACCOUNT_SETTING",BIZReason.ACCOUNT_SETTINGS_NOT_EXIST);
		}
		paymentRunPo = new ARPaymentRun();
		paymentRunPo.setInclude(include);
		paymentRunPo.setExclude(exclude);
		paymentRunPo.setDate1(agent.getFromDate());
		paymentRunPo.setDate2(agent.getToDate());
		paymentRunPo.setGaChecking(acc.getGaChecking());
		paymentRunPo.setMadeBy(getLegalName());
		// The run-number filter gets the run, the setter name setPaymentRunNumber and the run's
		// current number, and is registered with append.
		this.append(new NewAccountARPaymentRunNumberFilter(paymentRunPo,"CHECK_RUN_NUMBER","setPaymentRunNumber",
				paymentRunPo.getPaymentRunNumber()));		
		for ( int i = 0 ; i < agent.getArNumber().length ; i++ ) {
			String apNumber = agent.getArNumber()[i];
			AccountsReceivable arPo = getARPo(apNumber);
			ARPaymentRunItem paymentRunItemPo = new ARPaymentRunItem();
			ARPaymentRunItemPK itemPk = new ARPaymentRunItemPK();
			// The item key takes the invoice number from the loaded record, not the input string,
			// paired with the run's number as it stands when this loop runs.
			itemPk.setArNumber(arPo.getInvoiceNumber());
			itemPk.setPaymentRunNumber(paymentRunPo.getPaymentRunNumber());
			paymentRunItemPo.setPk(itemPk);
			paymentRunItemPo.setVersion(0);
			// Items start as NOT APPROVED with version 0 and a change date of now; the last-change
			// user is resolved through a filter given the setter name.
			paymentRunItemPo.setStatus("NOT APPROVED");
			this.append(new UserNameToTrueNameFilter(paymentRunItemPo,"USER_TRUE_NAME","setLastChangeUser", this.getUserName()));
			paymentRunItemPo.setLastChangeDate(new Date());
			paymentRunItemPo.setSoNumber(arPo.getSalesOrderNumber());
			paymentRunItemPo.setSn(arPo.getShipperNumber());
			paymentRunItemPo.setCustomerId(arPo.getCustomerId());
			paymentRunItemPo.setCurrency(arPo.getCurrency());
			// The customer address language is used when the address exists and its language is
			// not blank; otherwise the company language is used.
			if ( arPo.getCustomerAddressInfo() != null && !arPo.getCustomerAddressInfo().getLanguage().equalsIgnoreCase("")){
				paymentRunItemPo.setLanguage(arPo.getCustomerAddressInfo().getLanguage());
			}else {
				paymentRunItemPo.setLanguage(co.getLanguage());
			}
		    // paid and due both take the invoice's amount due, while paidToDate below takes the
		    // amount already paid and arTotal takes the grand total.
		    paymentRunItemPo.setPaid(arPo.getAmountDue());
		    // Invoice comments over 50 characters are skipped, so the memo stays unset.
		    if ( arPo.getInvoiceComments() != null && arPo.getInvoiceComments().length() <= 50 ) {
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
	
	@Override
	public Object execute() throws BizException {
		// Persists the run and its items in one DAO call and returns the run number; a database
		// error is wrapped with SAVE_TO_DB_ERROR and its cause.
		try {
			new AccountARPaymentRunDao(this.getAccount())
			.addARPaymentRun(paymentRunPo);
			return paymentRunPo.getPaymentRunNumber();
		} catch (DBAccessException e) {
			throw new BizException(e, "ACCOUNT_PAYMENT_RUN",
					BIZReason.SAVE_TO_DB_ERROR);
		}
	}

	private CompanyVO getCompanySettingsVO() throws BizException {
		try {
			return new CompanySettingsDao(this.getAccount()).getCompanySettings();
		} catch (DBAccessException ex) {
			throw new BizException("COMPANY_SETTING",
					BIZReason.FIND_COMPANY_SETTINGS_ERROR);
		}
	}
	
	/**
	 * Loads a receivable by invoice number; a database failure is reported as FIND_INVOICE_ERROR.
	 */
	private AccountsReceivable getARPo(String arNumber) throws BizException {
		try {
			return new AccountARDao(this.getAccount()).getARPoByPk(arNumber);
		} catch (DBAccessException ex) {
			throw new BizException("ACCOUNT_RECEIVABLE",
					BIZReason.FIND_INVOICE_ERROR);
		}
	}
}
