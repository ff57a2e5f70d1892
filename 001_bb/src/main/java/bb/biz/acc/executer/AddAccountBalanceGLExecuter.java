/*
 * Builds and saves one journal-type general ledger entry that moves account balances for a month
 * to the amounts held in an AccountBalanceAgent. The constructor assembles the whole entry: it
 * takes name and currency from the address or employee record filed under the company settings id,
 * and dates the entry on the 15th of the month. For each account in the agent's debit and credit
 * maps it records only the difference between the requested balance and the month's closed
 * balance, skipping accounts whose chart type starts with "E" or "R" and any zero difference. The
 * debit and credit totals must be equal. execute() then persists the entry only when both sides
 * have at least one line.
 */
package bb.biz.acc.executer;

import bb.access.dao.AccountChartDao;
import bb.access.dao.AccountGLDao;
import bb.access.dao.AddressDao;
import bb.access.dao.CompanySettingsDao;
import bb.access.dao.HumanResourceDao;
import bb.access.po.AccountCredit;
import bb.access.po.AccountDebit;
import bb.access.po.AccountsChart;
import bb.access.po.CustomerVendorAddressInfo;
import bb.access.po.EmployeeCard;
import bb.access.po.GeneralLedger;
import bb.biz.CommonUtil;
import bb.biz.Executer;
import bb.biz.acc.ServerAccountingUtil;
import bb.biz.acc.checker.AccountNumberExistChecker;
import bb.biz.acc.checker.BankOrCashAccountChecker;
import bb.biz.acc.checker.GeneralLedgerApprovedByFilter;
import bb.biz.acc.checker.GeneralLedgerEmptyItemChecker;
import bb.biz.acc.checker.NewTransactionNumberFilter;
import bb.biz.common.NotEmptyStringChecker;
import bb.biz.common.NotNullChecker;
import bb.common.AccountBalanceAgent;
import bb.common.AccountCreditDebitPK;
import bb.common.BIZReason;
import bb.common.BizException;
import bb.common.CompanyUnitAccountPK;
import bb.common.CompanyVO;
import bb.common.Constant;
import bb.common.DBAccessException;
import bb.common2.BB2Account;

import java.math.BigDecimal;
import java.util.Calendar;
import java.util.Date;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

/**
 * The fields hold the entry under construction and the lookups made in the constructor; execute()
 * reads only po and dao.
 */
public class AddAccountBalanceGLExecuter extends Executer{
	private GeneralLedger po = new GeneralLedger();
	private AccountGLDao dao = null;
	private String monthYear = "";
	private CustomerVendorAddressInfo addressInfo = null;
	private EmployeeCard empInfo = null;
	private String addressId = "";
	public AddAccountBalanceGLExecuter(AccountBalanceAgent agent, BB2Account account) throws BizException {
		super(account);
		append(new NotNullChecker("AGENT", agent))
			   .append(new NotNullChecker("CREDIT", agent.getCreditAccountBalance()))
			   .append(new NotNullChecker("DEBIT", agent.getDebitAccountBalance()))
			   .append(new NotNullChecker("CREDIT", agent.getOrgCreditAccountBalance()))
			   .append(new NotNullChecker("DEBIT", agent.getOrgDebitAccountBalance()));
		///0-dao
		dao = new AccountGLDao(getAccount());
		// monthYear drives every date and closed-balance lookup made below.
		monthYear = agent.getMonthYear();
		///1-addressId
		CompanyVO company = getCompany();   
		if(company == null)
			throw new BizException("COMPANY_SETTING", BIZReason.FIND_COMPANY_SETTINGS_ERROR);
		// The company settings id is used as the customer id on the entry and as the address id on
		// every debit and credit line.
		addressId = company.getId();
		po.setCustomerId(addressId);
		// Both lookups use the same id. The address record wins for currency and name, the
		// employee card is used only when no address record exists, and if neither exists currency
		// and name stay unset.
		addressInfo = getAddressInfo(addressId);
		empInfo = getEmployeeInfo(addressId);
		if(addressInfo != null){
			po.setCurrency(addressInfo.getCurrency());
			po.setName(addressInfo.getName());
		}
		else if(empInfo != null){
			po.setCurrency(company.getCurrency());
			po.setName(empInfo.getUserName());
		}
		///2-transactionType, description, comments
		po.setExchange(CommonUtil.getCurrencyExchangeRate(new Date(), po.getCurrency(), getAccount()));		
		po.setTransactionType("J"); 
		po.setComments("Initialize Accounts Balance");
		po.setDescription("Initialize Accounts Balance");
		///3- Date
		//lockedDate (constructed only, not executed)
		String lastMonthYear = getLastMonthYearMonth(monthYear);
		new UpdateGeneralLedgerLockedDateExecuter(lastMonthYear, getAccount());
		//validDate
		Date validDate = getMiddleDateByMonthYear(monthYear);
		UpdateGeneralLedgerValidDateExecuter validDateExecuter = 
			new UpdateGeneralLedgerValidDateExecuter(validDate,	 getAccount());
		// Executed at once, so constructing this executer already changes the ledger's valid date
		// even if execute() is never called.
		validDateExecuter.execute();
		//TransactionDate
		Date transactionDate = getMiddleDateByMonthYear(monthYear);
		po.setTransactionDate(transactionDate);	
		///4- po
		po.setLastChangeTimes(new Integer(0));
		po.setLastChangeUser(getLegalName());
		// These are the month's closed balances, keyed by company unit account key; the same two
		// maps are subtracted on both the debit and the credit side.
		Map currentBalance = findCurrentGlClosedAccountMoney(monthYear);
		Map currentOrgBalance = findCurrentGlOrgClosedAccountMoney(monthYear);
		///5- set account debit
		Set accountDebit = new HashSet();
		Map<CompanyUnitAccountPK, BigDecimal> debitAccount = agent.getDebitAccountBalance();
		Map<CompanyUnitAccountPK, BigDecimal> orgDebitAccount = agent.getOrgDebitAccountBalance();
		Set<CompanyUnitAccountPK> debitAccountNumbers = debitAccount.keySet();
		Iterator debitItr = debitAccountNumbers.iterator();
		BigDecimal totalDebit = BigDecimal.ZERO;
		// If the local currency cannot be read, the error is ignored and every line gets an empty
		// currency string.
		String localCurrency = "";
		try{
			CompanySettingsDao companySetDao = new CompanySettingsDao(getAccount());
			localCurrency = companySetDao.getLocalCurrency(); 
		}catch (DBAccessException ex) {
		}
		// i counts only the lines actually kept, because it is incremented after a line is added:
		// for keys A (skipped), B and C, B gets item 1 and C gets item 2. The order follows the
		// agent map's key iteration.
		int i = 1;
		while(debitItr.hasNext()){
			AccountDebit accountDebitPO = new AccountDebit();
			AccountCreditDebitPK pk = new AccountCreditDebitPK();
			///a- add new pk
			pk.setTransactionNumber(po.getTransactionNumber());
			pk.setItemNumber(i);
			///b-set companyUnitAccount pk
			CompanyUnitAccountPK companyUnitAccountPk = (CompanyUnitAccountPK)debitItr.next();
			if(companyUnitAccountPk != null){
				String accountNumber = companyUnitAccountPk.getAccountNumber();
				///c- accountNumber
				append(new NotEmptyStringChecker("ACCOUNT_NUMBER", accountNumber))
					.append(new AccountNumberExistChecker("ACCOUNT_NUMBER", accountNumber));
				AccountsChart chartPo = getAccountsChartPoByPk(accountNumber);
				// Accounts whose chart type starts with "E" or "R" are left out of the entry
				// entirely.
				if(chartPo.getAccountType().startsWith("E")||
						chartPo.getAccountType().startsWith("R")){
					continue;
				}
				///d- debit 
				BigDecimal originalDebit = BigDecimal.ZERO;
				BigDecimal originalCurrencyDebit = BigDecimal.ZERO;
				if(currentBalance != null && currentBalance.get(companyUnitAccountPk) != null){
					originalDebit = (BigDecimal)currentBalance.get(companyUnitAccountPk);
				}
				if(currentOrgBalance != null && currentOrgBalance.get(companyUnitAccountPk) != null){
					originalCurrencyDebit = (BigDecimal)currentOrgBalance.get(companyUnitAccountPk);
				}
				///get balance
				BigDecimal debit = debitAccount.get(companyUnitAccountPk).subtract(originalDebit);
				if(debit == null || debit.compareTo(BigDecimal.ZERO) == 0){
					continue;
				}
				///e- original debit
				BigDecimal orgCurrencyDebit = BigDecimal.ZERO;
				// A non-empty map that lacks this key returns null here, and the subtraction then
				// throws a NullPointerException.
				if(orgDebitAccount != null && !orgDebitAccount.isEmpty()){
					// The closed original-currency balance is subtracted only when original
					// amounts were supplied; otherwise the original debit stays at zero.
					orgCurrencyDebit = orgDebitAccount.get(companyUnitAccountPk).subtract(originalCurrencyDebit);
				}
				// Only account-currency amounts feed the totals; original-currency amounts are not
				// balanced.
				totalDebit = totalDebit.add(debit);
				///f- add
				accountDebitPO.setCompanyUnitId(companyUnitAccountPk.getCompanyUnitId());
				accountDebitPO.setAccountNumber(accountNumber);
				accountDebitPO.setAddressId(addressId);
				accountDebitPO.setDebit(debit); ////Account currency
				accountDebitPO.setOriginalDebit(orgCurrencyDebit);
				// Every line is booked in local currency at an exchange rate of one, whatever the
				// header currency is.
				accountDebitPO.setExchange(BigDecimal.ONE);
				accountDebitPO.setCurrency(localCurrency);
				accountDebitPO.setTransactionDate(transactionDate);
				accountDebitPO.setPk(pk);
				accountDebitPO.setTransactionType(po.getTransactionType());
				accountDebit.add(accountDebitPO);
				i++;
			}
		}
		///6- accountCredit
		Set accountCredit = new HashSet();
		Map<CompanyUnitAccountPK, BigDecimal> creditAccount = agent.getCreditAccountBalance();
		Map<CompanyUnitAccountPK, BigDecimal> orgCreditAccount = agent.getOrgCreditAccountBalance();
		Set<CompanyUnitAccountPK> creditAccountNumbers = creditAccount.keySet();
		Iterator creditItr = creditAccountNumbers.iterator();
		BigDecimal totalCredit = BigDecimal.ZERO;
		int j = 1;
		while(creditItr.hasNext()){
			AccountCreditDebitPK pk = new AccountCreditDebitPK();
			///a- pk
			pk.setTransactionNumber(po.getTransactionNumber());
			AccountCredit accountCreditPO = new AccountCredit();
			pk.setItemNumber(j);
			///b-set companyUnitAccountPk
			CompanyUnitAccountPK companyUnitAccountPk = (CompanyUnitAccountPK)creditItr.next();
			if(companyUnitAccountPk != null){
				String accountNumber = companyUnitAccountPk.getAccountNumber();
				///c- accountNumber
				append(new NotEmptyStringChecker("ACCOUNT_NUMBER", accountNumber))
					.append(new AccountNumberExistChecker("ACCOUNT_NUMBER", accountNumber));
				AccountsChart chartPo = getAccountsChartPoByPk(accountNumber);
				if(chartPo.getAccountType().startsWith("E")||
						chartPo.getAccountType().startsWith("R")){
					continue;
				}
				///d- credit 
				BigDecimal originalCredit = BigDecimal.ZERO;
				BigDecimal originalCurrencyCredit = BigDecimal.ZERO;
				if(currentBalance != null && currentBalance.get(companyUnitAccountPk) != null){
					originalCredit = (BigDecimal)currentBalance.get(companyUnitAccountPk);
				}
				if(currentOrgBalance != null && currentOrgBalance.get(companyUnitAccountPk) != null){
					originalCurrencyCredit = (BigDecimal)currentOrgBalance.get(companyUnitAccountPk);
				}
				///get balance
				BigDecimal credit = creditAccount.get(companyUnitAccountPk).subtract(originalCredit);
				if(credit == null || credit.compareTo(BigDecimal.ZERO) == 0){
					continue;
				}
				///e- original credit
				BigDecimal orgCredit = BigDecimal.ZERO;
				// This follows the same original-currency rule as the debit side.
				if(orgCreditAccount != null && !orgCreditAccount.isEmpty()){
					orgCredit = orgCreditAccount.get(companyUnitAccountPk).subtract(originalCurrencyCredit);
				}
				totalCredit = totalCredit.add(credit);
				///f- add
				accountCreditPO.setAccountNumber(accountNumber);
				accountCreditPO.setCompanyUnitId(companyUnitAccountPk.getCompanyUnitId());
				accountCreditPO.setAddressId(addressId);
				accountCreditPO.setCredit(credit); ////Account currency
				accountCreditPO.setOriginalCredit(orgCredit);
				accountCreditPO.setExchange(BigDecimal.ONE);
				accountCreditPO.setCurrency(localCurrency);
				accountCreditPO.setTransactionDate(transactionDate);
				accountCreditPO.setPk(pk);
				accountCreditPO.setTransactionType(po.getTransactionType());
			    accountCredit.add(accountCreditPO);
				j++;
			}
		}
		// compareTo ignores scale, so totals of 100.0 and 100.00 count as equal; any other
		// mismatch rejects the whole entry.
		if(totalCredit.compareTo(totalDebit) != 0)
			throw new BizException("GENERAL_LEDGER", BIZReason.DEBITS_NOT_MATCH_CREDITS);
		///7- set accountDebit accountCredit po  
		po.setAccountDebit(accountDebit);
		po.setAccountCredit(accountCredit);
		///8- set summary
		AccountGLDao.setGeneralLedgerSummary(po, agent.getGlSummary());
		///9- Validators
		append(new GeneralLedgerApprovedByFilter(po,"APPROVED_BY",Constant.GLApprovedType.APDM))
			.append(new BankOrCashAccountChecker("GENERAL_LEDGER", po))
			.append(new GeneralLedgerEmptyItemChecker("GENERAL_LEDGER", po));
		///10- set new transactionNumber
		ServerAccountingUtil.setNewTransactionNumber(po, account);
	}

	@Override
	public Object execute() throws BizException {
		if(po == null)
			return null;
		try{
			// An entry without at least one debit and one credit line is not saved, for example
			// when every requested balance already equals the closed balance. In that case the
			// pending transaction-number filter is cleared and null is returned.
			if(po.getAccountCredit() == null || po.getAccountDebit() == null 
				|| po.getAccountCredit().isEmpty() || po.getAccountDebit().isEmpty()){  
				NewTransactionNumberFilter.clear();
				return null;
			}
			dao.addGeneralLedgerPo(po);
			return po.getTransactionNumber();
		}catch(Exception e){
			// Any failure, including from the DAO, is rethrown wrapped in a BizException.
			throw new BizException(e);
		}
	}

	public CompanyVO getCompany() throws BizException {
		try {
			CompanySettingsDao companyDao = new CompanySettingsDao(getAccount());
			return companyDao.getCompanySettings();
		}  catch (DBAccessException e) {
			throw new BizException(e);
		}
	}
	/**
	 * Returns the 15th of the month. The DAO's first date for monthYear is reset to day 1 and then
	 * moved forward 14 days, so any first date in March yields March 15, with its time of day
	 * kept.
	 */
	public Date getMiddleDateByMonthYear(String monthYear) throws BizException{
		Date date = getMonthFirstDate(monthYear);
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(date);
		calendar.set(Calendar.DATE, 1);
		calendar.add(Calendar.DATE, 14);
		return calendar.getTime();
	}
	private Date getMonthFirstDate(String monthYear) throws BizException{
		try{
			AccountGLDao monthDao = new AccountGLDao(getAccount());
			return monthDao.getMonthFirstDate(monthYear);
		}catch (DBAccessException ex) {
			throw new BizException("ACCOUNT_SETTING", BIZReason.FIND_DB_ERROR);
		}
	}
	/**
	 * DB errors are reported as ADDRESS_ID_DOES_NOT_EXIST carrying the id; otherwise the DAO's
	 * result is returned as is.
	 */
	private CustomerVendorAddressInfo getAddressInfo(String addressId) throws BizException{
		CustomerVendorAddressInfo result = null;
		try{
			AddressDao addressDao = new AddressDao(getAccount());
			result = addressDao.getCustomerVendorInfoPoById(addressId);
		}catch(DBAccessException ex){
			throw new BizException("ADDRESS", BIZReason.ADDRESS_ID_DOES_NOT_EXIST, addressId);
		}
		return result;
	}
	private EmployeeCard getEmployeeInfo(String addressId) throws BizException{
		EmployeeCard result = null;
		try{
			HumanResourceDao employeeDao = new HumanResourceDao(getAccount());
			result = employeeDao.getEmployeeCardPoById(addressId);
		}catch(DBAccessException ex){
			throw new BizException("EMPLOYEE", BIZReason.EMPLOYEE_ID_NOT_EXIST, addressId);
		}
		return result;
	}
	/**
	 * Both closed-balance lookups map DB errors to FIND_CURRENCY_ERROR under GL_CLOSED.
	 */
	private Map findCurrentGlClosedAccountMoney(String monthYear) throws BizException{
		try{
			return dao.findCurrentGlClosedAccountMoney(monthYear);
		}catch(DBAccessException e){
			throw new BizException("GL_CLOSED", BIZReason.FIND_CURRENCY_ERROR);
		}		
	}
	private Map findCurrentGlOrgClosedAccountMoney(String monthYear) throws BizException{
		try{
			return dao.findCurrentGlOrgClosedAccountMoney(monthYear);
		}catch(DBAccessException e){
			throw new BizException("GL_CLOSED", BIZReason.FIND_CURRENCY_ERROR);
		}
		
	}
	/**
	 * A new AccountChartDao is opened on each call, so each account in the two loops costs a
	 * separate lookup.
	 */
	private AccountsChart getAccountsChartPoByPk(String accountNumber) throws BizException{
		try{
			AccountChartDao chartDao = new AccountChartDao(getAccount());
			return chartDao.getAccountsChartPoByPk(accountNumber);
		}catch(DBAccessException e){
			throw new BizException("ACCOUNT_CHART", BIZReason.FIND_ACCOUNT_NUMBER_ERROR);
		}
	}
	/**
	 * Used only to build the locked-date executer in the constructor.
	 */
	private String getLastMonthYearMonth(String monthYear) throws BizException{
		try{
			return dao.getLastMonthYearMonth(monthYear);
		}catch(DBAccessException e){
			throw new BizException("GL_MONTH", BIZReason.FIND_DB_ERROR);
		}
	}
}
