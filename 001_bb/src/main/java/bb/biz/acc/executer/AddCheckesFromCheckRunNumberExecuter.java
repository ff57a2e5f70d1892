/*
 * Turns a saved accounts-payable check run into posted checks and payments. The constructor loads
 * the run and refuses one already marked COMMITTED. It then builds one AccountPayableCheck per
 * check number, filled with payee details, and, under CHINA local settings, rejects runs that
 * would overdraw a cash or bank account. execute() then posts every run item behind each built
 * check, either as a prepayment or as an AP payment. It stores each check, marks items and
 * possibly the run COMMITTED, and saves the run and the accounting settings. The constructor must
 * complete before execute(), because execute() only reads the checks, run and settings it
 * prepared.
 */
package bb.biz.acc.executer;

import bb.access.dao.AccountAPCheckDao;
import bb.access.dao.AccountAPCheckRunDao;
import bb.access.dao.AccountAPDao;
import bb.access.dao.AccountAPPrepayDao;
import bb.access.dao.AccountChartDao;
import bb.access.dao.AccountGLDao;
import bb.access.dao.AddressDao;
import bb.access.dao.CompanySettingsDao;
import bb.access.dao.HumanResourceDao;
import bb.access.po.AccountPayableCheck;
import bb.access.po.AccountPayableCheckRun;
import bb.access.po.AccountPayableCheckRunItem;
import bb.access.po.AccountingSettings;
import bb.access.po.AccountsChart;
import bb.access.po.AccountsPayable;
import bb.access.po.Company;
import bb.access.po.CustomerVendorAddressInfo;
import bb.access.po.EmployeeCard;
import bb.access.po.GeneralLedgerSettings;
import bb.biz.CommonUtil;
import bb.biz.Executer;
import bb.biz.acc.checker.APCheckRunExistChecker;
import bb.biz.common.NotEmptyCollectionChecker;
import bb.biz.common.NotEmptyStringChecker;
import bb.biz.company.checker.CompanyUnitIdExistChecker;
import bb.biz.company.executer.CompanyUnitAccountExistChecker;
import bb.common.AccountingConfigurationVO;
import bb.common.BB2Util;
import bb.common.BIZReason;
import bb.common.BizException;
import bb.common.CompanyUnitAccountPK;
import bb.common.Constant;
import bb.common.DBAccessException;
import bb.common.PaymentAgent;
import bb.common.PrepayPaymentAgent;
import bb.common2.BB2Account;
import bb.login.FacadeServlet;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

public class AddCheckesFromCheckRunNumberExecuter extends Executer{

	/**
	 * Accounting settings loaded once. For numeric runs the constructor moves its GA check number
	 * past the run's highest check, and execute() writes it back at the end.
	 */
	private AccountingSettings settingsPo;
	/**
	 * Codes returned by getIdType, telling the caller whether to copy payee details from
	 * addressInfo (REMIT, ADDRESS) or from employeeInfo (EMPLOYEE).
	 */
	private final static int REMIT = 0;
	private final static int ADDRESS = 1;
	private final static int EMPLOYEE = 2;
	/**
	 * Set as a side effect of each getIdType call and overwritten by the next one, so callers read
	 * them straight after that call.
	 */
	private CustomerVendorAddressInfo addressInfo = null;
	private EmployeeCard employeeInfo = null;
	private AccountPayableCheckRun checkRun;
	/**
	 * Checks built by the constructor, one per check number. Being a HashSet, execute() visits
	 * them in no set order.
	 */
	private HashSet apCheckSet = new HashSet();
	/**
	 * Prefix and suffix of the latest prepay AP number, split at its first '.'; reassigned for
	 * every prepay item.
	 */
	private String appNumber = "";
	private String itemNumber = "";
	/**
	 * Per-currency caches keyed by the upper-cased, trimmed currency code. A null value is not
	 * treated as cached and is looked up again.
	 */
	private HashMap<String,BigDecimal> exchangeMap = new HashMap<String,BigDecimal>();
	private HashMap<String,String> apAccMap = new HashMap<String,String>();
	/**
	 * Vendor IDs, GL accounts and currencies already confirmed to exist during execute(), so each
	 * one hits the database once.
	 */
	private ArrayList<String> currencys= new ArrayList<String>();
	private ArrayList<String> addressIds = new ArrayList<String>();
	private ArrayList<String> accountNumbers = new ArrayList<String>();
	private GeneralLedgerSettings gsSettingsPo;
	private CompanySettingsDao csDao = null;
	private AddressDao addressDao = null;
	/**
	 * Sum of non-prepay amounts to be paid on the built checks, filled by checkBankOrCash.
	 */
	private BigDecimal paidTotal=BigDecimal.ZERO;
	
	/**
	 * The run is read here, right after its checkers are queued with append, and the code below
	 * depends on that read returning a run.
	 */
	public AddCheckesFromCheckRunNumberExecuter(String checkRunNumber, boolean first,BB2Account account) throws BizException {
		super(account);
		FacadeServlet.setTimeOut(FacadeServlet.maxTimeOut);
		// These checkers are only queued here; running them is left to Executer.
		append(new NotEmptyStringChecker("USER_INPUT", checkRunNumber))
		.append(new APCheckRunExistChecker("USER_INPUT", checkRunNumber, true));
		checkRun = this.getAPCheckRunPo(checkRunNumber);
		// Rejects a run that was already posted in full, so its payments are not posted twice.
		if(checkRun.getStatus().equalsIgnoreCase("COMMITTED"))
		{
			throw new BizException("ACCOUNT_CHECK_RUN",BIZReason.CHECK_RUN_ALREADY_COMMITTED,checkRunNumber);
		}
		// A company unit of blank or "0" means the GA checking account has no unit, so the unit
		// and unit-account checks are skipped.
		if(BB2Util.isNotEmptyString(checkRun.getCompanyUnitOfGaChecking())&&!checkRun.getCompanyUnitOfGaChecking().equalsIgnoreCase("0")){
			append(new CompanyUnitIdExistChecker("COMPANY_UNIT_ID", checkRun.getCompanyUnitOfGaChecking())).
			append(new NotEmptyStringChecker("GA_CHECKING", checkRun.getGaChecking())).
			append(new CompanyUnitAccountExistChecker("GA_CHECKING",new CompanyUnitAccountPK(checkRun.getCompanyUnitOfGaChecking(),checkRun.getGaChecking())));
		}		
		append(new NotEmptyCollectionChecker("CHECK_RUN_ITEMS", checkRun.getCheckRunItems()));
		this.settingsPo = getAccountingSettings();
		this.gsSettingsPo = getGSPo();
		csDao = new CompanySettingsDao(account);
		addressDao = new AddressDao(account);
		// A check number that is not all digits, e.g. "CASH01", means one check for the whole run.
		// Its numeric value is set to 0 because there is no range to walk.
		if (!checkRun.getCheckNumber().matches("^[0-9]{1,}$")) {
			AccountPayableCheck check = null;
			check = getCheckInfoFromCheckRunItem(checkRunNumber,checkRun
					.getCheckNumber());
			check.setAccountNumber(checkRun.getGaChecking());
			check.setCheckNumber(checkRun.getCheckNumber());
			check.setCompanyUnitId(checkRun.getCompanyUnitOfGaChecking());
			check.setCheckRunNumber(checkRun.getCheckRunNumber().toUpperCase());
			check.setCheckNumberInt(0);
			check.setDatePaid(checkRun.getTransactionDate());
			// getIdType fills addressInfo or employeeInfo for this vendor before the switch reads
			// them. An unknown ID throws, so default is never reached with a usable type.
			switch (getIdType(check.getVendorId())) {
			case REMIT:
			case ADDRESS:
				check.setRemitId(addressInfo.getRemitId());
				check.setName(addressInfo.getName());
				check.setAddress1(addressInfo.getAddress());
				check.setAddress2(addressInfo.getAddress2());
				check.setCity(addressInfo.getCity());
				check.setCountry(addressInfo.getCountry());
				check.setState(addressInfo.getState());
				check.setZip(addressInfo.getZip());
				break;
			case EMPLOYEE:
				check.setName(employeeInfo.getUserName());
				break;

			default:
				break;
			}
			apCheckSet.add(check);
		} else {
			// Numeric runs cover a range of check numbers stored on the run items; the lowest and
			// highest are read as strings so their width is kept.
			String maxCheckNo = getMaxCheckNumber(checkRunNumber);
			String minCheckNo = getMinCheckNumber(checkRunNumber);
			// The run's first check number must still equal the next number in settings. If
			// another run has used the number since, this one is refused.
			if (!checkRun.getCheckNumber().equalsIgnoreCase(settingsPo.getGaCheckNo())) {
				throw new BizException("ACCOUNT_CHECK_RUN",BIZReason.CHECK_NUMBER_NOT_MATCH);
			}
			// Advances the next check number past the run, e.g. max "0102" gives 103, formatted to
			// width 4. The change is saved only at the end of execute().
			settingsPo.setGaCheckNo(BB2Util.formateIntegerToFixedLengthStirng(
					Integer.valueOf(maxCheckNo) + 1, maxCheckNo.length()));
			// Each number from min to max gets a check; "0098" to "0102" yields 98 to 102, each
			// formatted to the min's width 4 to match the run items.
			for (int ii = Integer.valueOf(minCheckNo); ii <= Integer
					.valueOf(maxCheckNo); ii++) {
				AccountPayableCheck check = null;
				String checkNumber = BB2Util
						.formateIntegerToFixedLengthStirng(ii, minCheckNo
								.length());
				check = getCheckInfoFromCheckRunItem(checkRunNumber,checkNumber);
				check.setAccountNumber(checkRun.getGaChecking());
				check.setCompanyUnitId(checkRun.getCompanyUnitOfGaChecking());
				check.setCheckNumber(checkNumber);
				check.setCheckRunNumber(checkRun.getCheckRunNumber().toUpperCase());
				check.setCheckNumberInt(ii);
				check.setDatePaid(checkRun.getTransactionDate());

				switch (getIdType(check.getVendorId())) {
				case REMIT:
				case ADDRESS:
					check.setRemitId(addressInfo.getRemitId());
					check.setName(addressInfo.getName());
					check.setAddress1(addressInfo.getAddress());
					check.setAddress2(addressInfo.getAddress2());
					check.setCity(addressInfo.getCity());
					check.setCountry(addressInfo.getCountry());
					check.setState(addressInfo.getState());
					check.setZip(addressInfo.getZip());
					break;
				case EMPLOYEE:
					check.setName(employeeInfo.getUserName());
					break;
				default:
					break;
				}
				apCheckSet.add(check);
			}
		}
		// Runs last, because it needs apCheckSet complete to know which items will be paid.
		checkBankOrCash();
	}
	
	/**
	 * Only under CHINA local settings does it check the GA checking account: if the account is
	 * CASH or BANK, its balance less this run's non-prepay payments may not go below zero.
	 */
	private void checkBankOrCash() throws BizException
	{
		try {
			AccountingConfigurationVO vo = new CompanySettingsDao(this.getAccount()).getAccountingConfiguration();
			if("CHINA".equals(vo.getLocalSettings())){
				try {
					Iterator iter = this.apCheckSet.iterator();
					while(iter.hasNext())
					{
						AccountPayableCheck item = (AccountPayableCheck) iter.next();
						// Each run item is compared with every check, so an item is counted only
						// if its check number belongs to a built check.
						Iterator iter1 = this.checkRun.getCheckRunItems().iterator();
						while(iter1.hasNext())
						{
							AccountPayableCheckRunItem checkRunItem =  (AccountPayableCheckRunItem) iter1.next();
							if (checkRunItem.getCheckNumber().equalsIgnoreCase(item.getCheckNumber())) 
							{
								// Prepay items (AP number starting "APP") are left out of the sum.
								if(!checkRunItem.getPk().getApNumber().startsWith("APP"))
								{
									this.paidTotal = this.paidTotal.add(checkRunItem.getToBePaid());
								}
							}
						}
					}
					AccountGLDao glDao = new AccountGLDao(this.getAccount());
					String accountNumber = this.checkRun.getGaChecking();
					AccountChartDao chartDao = new AccountChartDao(this.getAccount());
					AccountsChart chart = chartDao.getAccountsChartPoByPk(accountNumber);
					// Accounts missing from the chart, or with another subtype, skip the balance
					// test.
					if((chart!=null&&chart.getAccountSubType().equalsIgnoreCase("CASH"))||(chart!=null&&chart.getAccountSubType().equalsIgnoreCase("BANK")))
					{
						BigDecimal balance= BigDecimal.ZERO;
						BigDecimal credit = glDao.getAccountCreditTotalByAccountNumber(accountNumber, "");
						BigDecimal debit = glDao.getAccountDebitTotalByAccountNumber(accountNumber, "");
						credit = credit == null ? BigDecimal.ZERO : credit;
						debit = debit == null ? BigDecimal.ZERO : debit;
						// The balance follows the account's normal side. For a debit account, e.g.
						// debit 1000 and credit 300 gives 700; paying 800 leaves -100 and throws
						// below.
						if (chart.getDebitOrCredit().equalsIgnoreCase(Constant.DebitOrCredit.DEBIT)) 
						{
							balance = balance.add(debit.subtract(credit));
						} else
						{
							balance = balance.add(credit.subtract(debit));
						}
						balance=balance.subtract(this.paidTotal);
						if(balance.compareTo(BigDecimal.ZERO)<0)
						{
							throw new BizException("ACCOUNT_CHART",BIZReason.CASH_OR_BANK_BALANCE_CAN_BE_NEGATIVE,accountNumber);
						}
					}
				} catch (DBAccessException e) {
					e.printStackTrace();
					// GL and chart read errors are reported as a general-ledger error; the outer
					// handler covers only the configuration read.
					throw new BizException(e,"GENERAL_LEDGER");
				}
			}
		} catch (DBAccessException e) {
			e.printStackTrace();
			throw new BizException("ACCOUNT_SETTING",BIZReason.FIND_DB_ERROR);
		}
	}

	/**
	 * Posts every item attached to the built checks, stores the checks, and returns the run
	 * number. Items whose check number matches no built check are left untouched.
	 */
	@Override
	public Object execute() throws BizException {
		try {
			Company co = csDao.getCompanySettingsPO();
			if(this.apCheckSet!=null&&this.apCheckSet.size()>0)
			{
				Iterator iter = this.apCheckSet.iterator();
				while (iter.hasNext()) {
					AccountPayableCheck item = (AccountPayableCheck) iter.next();
					// Cleared for each check, so batched payments never merge across checks. Keys
					// are "vendorId.currency".
					HashMap<String,List<PaymentAgent>> agentMap = new HashMap<String,List<PaymentAgent>>();
					Iterator iter1 = this.checkRun.getCheckRunItems().iterator();
					while (iter1.hasNext()) {
						AccountPayableCheckRunItem checkRunItem = (AccountPayableCheckRunItem) iter1.next();
						if (checkRunItem.getCheckNumber().equalsIgnoreCase(item.getCheckNumber())) {
							String status = "";
							String transactionNumber = "";
							// A prepay AP number is expected as "prefix.item", e.g. "APP100.2"
							// splits into "APP100" and "2", and is paid through the prepay
							// executer.
							if (checkRunItem.getPk().getApNumber().startsWith("APP")) 
							{
								PrepayPaymentAgent prepayAgent = new PrepayPaymentAgent();
								prepayAgent.setAccountNumber(checkRun.getGaChecking());
								prepayAgent.setCompanyUnitId(checkRun.getCompanyUnitOfGaChecking());
								prepayAgent.setAddressId(checkRunItem.getVendorId());
								String app= checkRunItem.getPk().getApNumber().trim();
								appNumber=app.substring(0, app.indexOf("."));
								itemNumber=app.substring(app.indexOf(".")+1,app.length());
								prepayAgent.setPrepayNumber(appNumber);
								prepayAgent.setPrapayItemNumber(itemNumber);
								prepayAgent.setCheckNumber(item.getCheckNumber());
								prepayAgent.setComments(checkRunItem.getPk().getCheckRunNumber());
								prepayAgent.setDatePaid(new Date(checkRun.getTransactionDate().getTime()));
								prepayAgent.setTotalPaid(checkRunItem.getToBePaid());
								prepayAgent.setBatchRunNumber(checkRun.getCheckRunNumber());
								// The prepay executer returns the transaction number, and the
								// item's status is then re-read from the prepay record.
								transactionNumber = (String) new MakePayableForPOPrepayExecuter(prepayAgent,this.getAccount()).execute();
								status = this.getAppItemStatus(appNumber,itemNumber);
							} else 
							{
								PaymentAgent agent = new PaymentAgent();
								agent.setAccountNumber(checkRun.getGaChecking());
								agent.setCompanyUnitId(checkRun.getCompanyUnitOfGaChecking());
								agent.setAddressId(checkRunItem.getVendorId());
								agent.setArApNumber(checkRunItem.getPk().getApNumber());
								agent.setCheckNumber(item.getCheckNumber());
								agent.setComments(checkRunItem.getPk().getCheckRunNumber());
								agent.setDatePaid(new Date(checkRun.getTransactionDate().getTime()));
								agent.setTotalPaid(checkRunItem.getToBePaid());
								agent.setBatchRunNumber(checkRun.getCheckRunNumber());
								// The AP record supplies the currency and is passed to the payment
								// executers; a missing record stops the whole execute().
								AccountsPayable po = getAPPo(agent.getArApNumber());
								if(po==null)
								{
									throw new BizException("AP",BIZReason.ACCOUNT_PAYABLE_NOT_EXIST,agent.getArApNumber());
								}
								// Vendor IDs are compared upper-cased and trimmed, so case or
								// spacing variants of one ID are checked against the database only
								// once.
								if (!this.addressIds.contains(agent.getAddressId().toUpperCase().trim())) {
									boolean isExist = addressDao.isVendor(agent.getAddressId());
									if (!isExist) {
										throw new BizException("VENDOR_ID",BIZReason.ADDRESS_ID_DOES_NOT_EXIST,agent.getAddressId());
									} else {
										addressIds.add(agent.getAddressId().toUpperCase().trim());
									}
								}
								// This lookup uses the system account from getSystem(), not this
								// executer's own account.
								if (!this.accountNumbers.contains(agent.getAccountNumber())) {
									AccountChartDao chatDao = new AccountChartDao(BB2Account.getInstance(getSystem()));
									boolean isExist = chatDao.isAccountsExist(agent.getAccountNumber());
									if (!isExist) {
										throw new BizException("ACCOUNT_CHART_NUMBER",BIZReason.ACCOUNT_NUMBER_NOT_EXIST,agent.getAccountNumber());
									} else {
										accountNumbers.add(agent.getAccountNumber());
									}
								}
								String currency = po.getCurrency();
								if (!currencys.contains(currency.toUpperCase().trim())) {
									boolean isExist = csDao.isCurrencyExist(currency);
									if (!isExist) {
										throw new BizException("CURRENCY",BIZReason.CURRENCY_NOT_EXIST,currency);
									} else {
										currencys.add(currency.toUpperCase().trim());
									}
								}
								// Exchange rate is for the current date at execution time, not the
								// run's transaction date; both values come from the per-currency
								// caches.
								BigDecimal exchange = this.getExchange(currency);
								String apAcc = this.getApAcc(currency);
								// Without one-GL batch payment, each item is posted at once.
								// Otherwise its agent is grouped by vendor and currency and posted
								// together after the item loop.
								if(!co.isOneGLForBatchPayment()){
									transactionNumber = (String) new MakePaymentExecuter(agent,this.settingsPo,this.gsSettingsPo,exchange,apAcc,po,this.getAccount()).execute();
									status = this.getApStatus(checkRunItem.getPk().getApNumber());
								}else{
									List<PaymentAgent> agents = agentMap.get(checkRunItem.getVendorId()+"."+po.getCurrency());
									if(agents==null){
										agents = new ArrayList<PaymentAgent>();
										agentMap.put(checkRunItem.getVendorId()+"."+po.getCurrency(), agents);
									}
									agents.add(agent);
								}
							}
							// Every matched item is marked COMMITTED. Batched items get their
							// transaction number and AP status only after the multi-payment below.
							checkRunItem.setStatus("COMMITTED");
							if(!co.isOneGLForBatchPayment()||checkRunItem.getPk().getApNumber().startsWith("APP")){
								checkRunItem.setTransactionNo(transactionNumber);
								checkRunItem.setApStatus(status);
							}
						}
					}
					// There is one multi-payment per "vendorId.currency" group on this check. Its
					// transaction number is then written onto every non-prepay run item of this
					// check with that vendor and currency.
					if(co.isOneGLForBatchPayment()){
						Iterator<String> it = agentMap.keySet().iterator();
						while(it.hasNext()){
							// key is "vendorId.currency"
							String key = it.next();
							List<PaymentAgent> agents = agentMap.get(key);
							String id = key.substring(0,key.indexOf("."));
							String curreny = key.substring(key.indexOf(".")+1);
							// Batched payments pass null for the exchange rate and AP account,
							// unlike the single-payment path.
							String transactionNumber = (String) new MakeMultiplePaymentExecuter(agents,this.settingsPo,this.gsSettingsPo,null,null,this.getAccount()).execute();
							Iterator iter11 = checkRun.getCheckRunItems().iterator();
							while (iter11.hasNext()) {
								AccountPayableCheckRunItem checkRunItem =(AccountPayableCheckRunItem) iter11.next();
								if(checkRunItem.getCheckNumber().equalsIgnoreCase(item.getCheckNumber())&&!checkRunItem.getPk().getApNumber().startsWith("APP")&&checkRunItem.getVendorId().equalsIgnoreCase(id)&&checkRunItem.getCurrency().equals(curreny)){
									checkRunItem.setTransactionNo(transactionNumber);
									String status = this.getApStatus(checkRunItem.getPk().getApNumber());
									checkRunItem.setApStatus(status);
								}
							}
						}
						// Clearing here is harmless because the map is replaced at the next check
						// anyway.
						agentMap.clear();
					}
					// Stores the lowest and highest GL transaction numbers recorded under this
					// check number; they can only be read after all its payments are posted.
					item.setTn1(this.getMinTnNumber(item.getCheckNumber()));
					item.setTn2(this.getMaxTnNumber(item.getCheckNumber()));
					new AccountAPCheckDao(this.getAccount()).addAccountPayableCheck(item);
				}
			} else
			{
				throw new BizException("ACCOUNT_CHECK_RUN",BIZReason.EMPTY_ITEM_COLLECTION);
			}

			// The run becomes COMMITTED only if all items are committed, including ones that
			// matched no built check; otherwise it is saved still open.
			boolean allItemCommitted = true;
			Iterator checkRunIter = this.checkRun.getCheckRunItems().iterator();
			while(checkRunIter.hasNext())
			{
				AccountPayableCheckRunItem apCrItem = (AccountPayableCheckRunItem)checkRunIter.next();
				if(!apCrItem.getStatus().equalsIgnoreCase("COMMITTED"))
				{
					allItemCommitted = false;
				}
			}
			if(allItemCommitted)
			{
				this.checkRun.setStatus("COMMITTED");
			}
			updateAPCheckRunPo(this.checkRun);
			// Persists the check number advanced in the constructor, after the checks and the run
			// have been saved.
			new CompanySettingsDao(this.getAccount()).updateAccountingSettings(settingsPo);
			return checkRun.getCheckRunNumber();
		} catch (DBAccessException e) {
			throw new BizException(e,"ACCOUNT_CHECK_RUN",BIZReason.SAVE_TO_DB_ERROR);
		}
	}
	
	private AccountsPayable getAPPo(String apNumber) throws BizException
	{
		try {
			return new AccountAPDao(this.getAccount()).getAPPoByPk(apNumber);
		} catch (DBAccessException ex) {
			throw new BizException("ACCOUNT_PAYABLE",BIZReason.FIND_AP_ERROR);
		}
	}
	
	/**
	 * Returns the cached rate for a currency, fetching and caching it on first use.
	 */
	private BigDecimal getExchange(String currency) throws BizException {
		if (exchangeMap.get(currency.toUpperCase().trim()) == null) {
			BigDecimal exchange = CommonUtil.getCurrencyExchangeRate(new Date(),currency,this.getAccount());
			exchangeMap.put(currency.toUpperCase().trim(), exchange);
		}
		return exchangeMap.get(currency.toUpperCase().trim());
	}
	
	/**
	 * Returns the AP account for a currency. If the lookup throws, it falls back to the settings'
	 * GA AP account and caches that fallback for the currency.
	 */
	private String getApAcc(String currency) {
		if (apAccMap.get(currency.toUpperCase().trim()) == null) {
			String apAcc = null;
			try {
				apAcc = new CompanySettingsDao(this.getAccount()).getAccountsByCurrency(currency, false);
			} catch (DBAccessException e1) {
				apAcc = this.settingsPo.getGaAp();
			}
			apAccMap.put(currency.toUpperCase().trim(), apAcc);
		}
		return apAccMap.get(currency.toUpperCase().trim());
	}
	
	private GeneralLedgerSettings getGSPo() throws BizException
	{
		try {
			return new AccountGLDao(this.getAccount()).getGSPo();
		} catch (DBAccessException ex) {
			throw new BizException("ACCOUNT_SETTING",BIZReason.FIND_GENERAL_LEDGER_SETTINGS);
		}
	}
	
	private AccountingSettings getAccountingSettings() throws BizException{
		try {
			return new CompanySettingsDao(this.getAccount()).getAccountingSettingsPo();
		} catch (DBAccessException ex) {
			throw new BizException("ACCOUNT_SETTING",BIZReason.FIND_ACCOUNTING_SETTINGS_ERROR);
		}
	}
	
	private AccountPayableCheckRun getAPCheckRunPo(String checkRunNumber) throws BizException
	{
		try {
			return new AccountAPCheckRunDao(this.getAccount()).getAccountPayableCheckRunPoByPk(checkRunNumber);
		} catch (DBAccessException ex) {
			throw new BizException("ACCOUNT_CHECK_RUN",BIZReason.FIND_AP_CHECK_RUN_ERROR );
		}
	}
	
	private void updateAPCheckRunPo(AccountPayableCheckRun po)throws BizException
	{
		try {
			new AccountAPCheckRunDao(this.getAccount()).updateAccountPayableCheckRunPo(po);
		} catch (DBAccessException ex) {
			throw new BizException("ACCOUNT_CHECK_RUN",BIZReason.SAVE_TO_DB_ERROR );
		}
	}
	
	private String getMaxCheckNumber(String checkRunNumber) throws BizException
	{
		try {
			return new AccountAPCheckRunDao(this.getAccount()).getMaxCheckNumber(checkRunNumber);
		} catch (DBAccessException ex) {
			throw new BizException("ACCOUNT_CHECK_RUN",BIZReason.FIND_ACCOUNT_NUMBER_ERROR);
		}
	}
	
	private String getMinCheckNumber(String checkRunNumber) throws BizException
	{
		try {
			return new AccountAPCheckRunDao(this.getAccount()).getMinCheckNumber(checkRunNumber);
		} catch (DBAccessException ex) {
			throw new BizException("ACCOUNT_CHECK_RUN",BIZReason.FIND_ACCOUNT_NUMBER_ERROR);
		}
	}
	
	/**
	 * Both the address and employee tables are always queried. An address match takes priority
	 * over an employee with the same ID.
	 */
	private int getIdType(String vendorId) throws BizException
	{
		try {
			CustomerVendorAddressInfo info = new AddressDao(this.getAccount()).getCustomerVendorInfoPoById(vendorId);
			EmployeeCard empInfo = new HumanResourceDao(this.getAccount()).getEmployeeCardPoById(vendorId);
			if(info!=null){
				// A non-blank remit ID redirects payee details to the remit-to address. If that
				// remit address does not exist, the vendor's own address is used and ADDRESS is
				// returned.
				if(info.getRemitId()!=null&&!info.getRemitId().trim().equalsIgnoreCase("")){
					addressInfo = new AddressDao(this.getAccount()).getCustomerVendorInfoPoById(info.getRemitId());
					if(addressInfo == null){
						addressInfo = info;
						return ADDRESS;
					}else{
						return REMIT;
					}
				}else{
					addressInfo = info;
					return ADDRESS;
				}
			}else if(empInfo != null){
				employeeInfo = empInfo;
				return EMPLOYEE;
			}else{
				// The ID is neither an address nor an employee, so no check can get a payee.
				throw new BizException("ACCOUNT_CHECK_RUN",BIZReason.FIND_ADDRESS_ID_ERROR);
			}
		} catch (DBAccessException ex) {
			throw new BizException("ACCOUNT_CHECK_RUN",BIZReason.FIND_ADDRESS_ID_ERROR);
		}
	}
	
	
	/**
	 * Builds a check record from the run's items for one check number; the constructor then adds
	 * account, number, date and payee details to it.
	 */
	private AccountPayableCheck getCheckInfoFromCheckRunItem(String checkRunNumber,String checkNumber) throws BizException
	{
		try {
			return new AccountAPCheckRunDao(this.getAccount()).getCheckInfoFromCheckRunItem(checkRunNumber, checkNumber);
		} catch (DBAccessException ex) {
			throw new BizException("ACCOUNT_CHECK_RUN",BIZReason.FIND_AP_CHECK_RUN_ERROR);
		}
	}
	
	/**
	 * Highest and lowest GL transaction numbers filed under a check number; execute() stores them
	 * on the check as tn2 and tn1.
	 */
	private String getMaxTnNumber(String checkNumber) throws BizException
	{
		try {
			return new AccountGLDao(this.getAccount()).getMaxTransactionNumberByCheckNumber(checkNumber);
		} catch (DBAccessException ex) {
			throw new BizException("ACCOUNT_TRANSACTION",BIZReason.FIND_GENERAL_LEDGER_ERROR);
		}
	}
	
	
	private String getMinTnNumber(String checkNumber) throws BizException
	{
		try {
			return new AccountGLDao(this.getAccount()).getMinTransactionNumberByCheckNumber(checkNumber);
		} catch (DBAccessException ex) {
			throw new BizException("ACCOUNT_TRANSACTION",BIZReason.FIND_GENERAL_LEDGER_ERROR);
		}
	}
	
	
	private String getApStatus(String apNumber) throws BizException
	{
		try {
			return new AccountAPDao(this.getAccount()).getApStatus(apNumber);
		} catch (DBAccessException ex) {
			throw new BizException("ACCOUNT_PAYABLE",BIZReason.FIND_AP_ERROR);
		}
	}
	
	private String getAppItemStatus(String appNumber,String itemNumber) throws BizException
	{
		try {
			return new AccountAPPrepayDao(this.getAccount()).getAPPItemStatus(appNumber, itemNumber);
		} catch (DBAccessException ex) {
			throw new BizException("ACCOUNT_PAYABLE_PREPAY",BIZReason.FIND_APP_ITEM_ERROR);
		}
	}
}
