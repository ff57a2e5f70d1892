/*
 * Builds and saves one deposit general ledger transaction. Each payment agent becomes a debit line
 * and each deposit summary result becomes a credit line, both converted with the ledger's exchange
 * rate. The constructor queues not-null checks on both lists. execute fills the ledger header from
 * company settings, the accounting configuration and address or employee data, then adds the
 * lines, assigns a transaction number and saves. Last, it flags each ledger named in the results'
 * GL number text as deposited.
 */
package bb.biz.acc.executer;

import bb.access.dao.AccountGLDao;
import bb.access.dao.AddressDao;
import bb.access.dao.CompanySettingsDao;
import bb.access.dao.HumanResourceDao;
import bb.access.dao.PointOfSaleDao;
import bb.access.po.AccountCredit;
import bb.access.po.AccountDebit;
import bb.access.po.Company;
import bb.access.po.CustomerVendorAddressInfo;
import bb.access.po.EmployeeCard;
import bb.access.po.GeneralLedger;
import bb.access.po.PayableMethod;
import bb.biz.CommonUtil;
import bb.biz.Executer;
import bb.biz.acc.ServerAccountingUtil;
import bb.biz.common.NotNullChecker;
import bb.biz.hr.checker.UserNameToTrueNameFilter;
import bb.common.AccountCreditDebitPK;
import bb.common.AccountingConfigurationVO;
import bb.common.BIZReason;
import bb.common.BizException;
import bb.common.DBAccessException;
import bb.common.DepositSummaryResult;
import bb.common.PaymentAgent;
import bb.common2.BB2Account;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class MakeDepositGLExecuter extends
		Executer {

	/**
	 * Deposit results: each one yields a credit line and may name the ledgers to flag as
	 * deposited.
	 */
	private List<DepositSummaryResult> list;
	private AccountingConfigurationVO confVO = null;
	private Company companyPo = null;
	private CustomerVendorAddressInfo addressInfo = null;
	private EmployeeCard empInfo = null;
	private ArrayList<PaymentAgent> agentList = null;
	/**
	 * Created once in the constructor and shared by the save and by every deposit-flag update.
	 */
	private AccountGLDao glDao;

	public MakeDepositGLExecuter(List<DepositSummaryResult> list,
			ArrayList<PaymentAgent> agentList, BB2Account account)
			throws BizException {
		super(account);
		// Both checks go into the executer's chain through append and are not evaluated inside
		// this constructor.
		append(new NotNullChecker("Make Deposit GL", list)).append(
				new NotNullChecker("Make Deposit GL", agentList));
		glDao = new AccountGLDao(getAccount());
		this.list = list;
		this.agentList = agentList;

	}

	@Override
	public Object execute() throws BizException {
		try {
			if (list == null)
				return null;
			GeneralLedger glPo = new GeneralLedger();
			companyPo = getCompanySetting();
			glPo.setCustomerId(companyPo.getId());
			glPo.setTransactionType("A");

			glPo.setTransactionDate(new Date());
			glPo.setLastChangeTimes(new Integer(0));

			confVO = getAccountingConfiguration();
			// With no configuration, neither approval status nor posted flag is set. With approval
			// in use the ledger starts NOT APPROVED, and without posting in use it is marked
			// posted at once.
			if (confVO != null) {
				if (confVO.isUseApprovalGl()) {
					glPo.setApprovalStatus("NOT APPROVED");
				} else if (confVO != null) {
					glPo.setApprovalStatus("APPROVED");
				}
				if (!confVO.isUsePostGl()) {
					glPo.setPosted(true);
				}
			}

			// Queued filters resolve the current user name into the origin and last-change-user
			// fields of the ledger.
			append(
					new UserNameToTrueNameFilter(glPo, "USER_NAME", "setOrigin",
							getUserName())).append(
					new UserNameToTrueNameFilter(glPo, "TRUE_NAME",
							"setLastChangeUser", getUserName()));
			addressInfo = getAddressInfo(companyPo.getId());
			empInfo = getEmployeeInfo(companyPo.getId());
			// Address data wins. The employee branch uses the company currency and the employee's
			// user name. If both are null, currency and name stay unset before the exchange rate
			// lookup.
			if (addressInfo != null) {
				glPo.setCurrency(addressInfo.getCurrency());
				glPo.setName(addressInfo.getName());
			} else if (empInfo != null) {
				glPo.setCurrency(companyPo.getCurrency());
				glPo.setName(empInfo.getUserName());
			}
			glPo.setExchange(CommonUtil.getCurrencyExchangeRate(new Date(),
					glPo.getCurrency(), getAccount()));
			
			glPo.setDescription("Deposit");
			glPo.setComments("");
			Set accountDebit = new HashSet();
			// Debit item numbers run 1, 2, 3… in agent order. Credits keep their own counter, so
			// both sets start at 1.
			int j = 1;
			for(PaymentAgent agent : agentList){
				AccountDebit gd = new AccountDebit();
				AccountCreditDebitPK gdPk = new AccountCreditDebitPK();
				gdPk.setItemNumber(new Integer(j++));
				gdPk.setTransactionNumber(glPo.getTransactionNumber());
				gd.setPk(gdPk);
				gd.setTransactionDate(glPo.getTransactionDate());
				gd.setTransactionType("A");
				gd.setAddressId(glPo.getCustomerId());
				gd.setCompanyUnitId(agent.getCompanyUnitId());
				gd.setAccountNumber(agent.getAccountNumber());
				// Ledger-currency amount is total paid divided by the rate, rounded half-up to 2
				// places, e.g. 100.00 at rate 3 gives 33.33. The unconverted amount goes to the
				// original debit.
				BigDecimal debit = agent.getTotalPaid().
										divide(glPo.getExchange(), 2, BigDecimal.ROUND_HALF_UP);
				gd.setDebit(debit);
				gd.setOriginalDebit(agent.getTotalPaid());
				gd.setExchange(glPo.getExchange());
				gd.setCurrency(glPo.getCurrency());
				gd.setDescription(agent.getGlSummary());
				accountDebit.add(gd);
			}
			glPo.setAccountDebit(accountDebit);
			
			Set accountCredit = new HashSet();
			int i = 1;
			for (DepositSummaryResult result:list) {
				AccountCredit gc = new AccountCredit();
				AccountCreditDebitPK gcPk = new AccountCreditDebitPK();
				gcPk.setItemNumber(new Integer(i++));
				gcPk.setTransactionNumber(glPo.getTransactionNumber());
				gc.setPk(gcPk);
				gc.setTransactionDate(glPo.getTransactionDate());
				gc.setTransactionType("A");
				gc.setAddressId(glPo.getCustomerId());
				gc.setCompanyUnitId(result.getCompanyUnitId());
				gc.setAccountNumber(result.getAccountNumber());
				// Same conversion as the debits: amount ÷ exchange, 2 places, half-up. The raw
				// amount is kept as original credit.
				BigDecimal credit = result.getAmount().divide(glPo.getExchange(), 2, BigDecimal.ROUND_HALF_UP);
				gc.setCredit(credit);
				gc.setOriginalCredit(result.getAmount());
				gc.setExchange(glPo.getExchange());
				gc.setCurrency(glPo.getCurrency());
				gc.setDescription(result.getMemo());
				
				accountCredit.add(gc);
			}
			glPo.setAccountCredit(accountCredit);


			// Assigns the ledger its new transaction number just before it is persisted.
			ServerAccountingUtil.setNewTransactionNumber(glPo, getAccount());

			// The DAO returns the stored ledger, whose transaction number is what execute returns.
			glPo = glDao.addGeneralLedgerPo(glPo);
			// mark the ledgers listed in each result (comma separated) as deposited
			for(DepositSummaryResult result : list){
				String glNumber = result.getGlNumber();
				if(glNumber==null||"".equals(glNumber)){
					continue;
				}
				// A value without commas is one ledger number. Otherwise it is split and empty
				// pieces are skipped, so "12,,15" updates 12 and 15.
				if(glNumber.indexOf(",")==-1){
					updateGeneralLedgerPO(glNumber);
				}else{
					String[] gls = result.getGlNumber().split(",");
					for(String gln:gls){
						if(!"".equals(gln)){
							updateGeneralLedgerPO(gln);
						}
					}
				}
			}
			return glPo.getTransactionNumber();
		} catch (DBAccessException e) {
			throw new BizException(e, "ACCOUNT_PAYABLE",
					BIZReason.SAVE_TO_DB_ERROR);
		}
	}
	/**
	 * Loads the ledger by number, sets its deposit flag and writes it back. A number with no
	 * stored ledger is skipped without error.
	 */
	private void updateGeneralLedgerPO(String glNumber) throws BizException{
		try {
			System.out.println("===============================================>>"+glNumber);
			GeneralLedger gl = glDao.getGeneralLedger(glNumber);
			if(gl!=null){
				System.out.println("===============================================>>gl.setDeposit(true)");
				gl.setDeposit(true);
				glDao.updateGeneralLedgerPO(gl);
			}
		} catch (DBAccessException e) {
			throw new BizException(e, "ACCOUNT_PAYABLE",
					BIZReason.SAVE_TO_DB_ERROR);
		}
	}

	/**
	 * Opens a fresh settings DAO per call. A database error becomes FIND_DB_ERROR without the
	 * original exception attached.
	 */
	private AccountingConfigurationVO getAccountingConfiguration()
			throws BizException {
		try {
			return new CompanySettingsDao(getAccount()).getAccountingConfiguration();
		} catch (DBAccessException e) {
			throw new BizException("COMPANY_SETTING", BIZReason.FIND_DB_ERROR);
		}
	}

	private Company getCompanySetting() throws BizException {
		try {
			return new CompanySettingsDao(getAccount()).getCompanySettingsPO();

		} catch (DBAccessException e) {
			throw new BizException("COMPANY_SETTING", BIZReason.FIND_DB_ERROR);
		}
	}

	/**
	 * Looks up the company id as an address. A null result is passed back unchanged, and a
	 * database error is reported as a missing address id.
	 */
	private CustomerVendorAddressInfo getAddressInfo(String addressId)
			throws BizException {

		CustomerVendorAddressInfo result = null;

		try {
			result = new AddressDao(getAccount())
					.getCustomerVendorInfoPoById(addressId);
		} catch (DBAccessException ex) {
			throw new BizException("ADDRESS",
					BIZReason.ADDRESS_ID_DOES_NOT_EXIST, addressId);
		}
		return result;
	}

	/**
	 * Looks up the company id as an employee card. Null passes through, and a database error is
	 * reported as a missing employee id.
	 */
	private EmployeeCard getEmployeeInfo(String addressId) throws BizException {

		EmployeeCard result = null;

		try {
			result = new HumanResourceDao(getAccount())
					.getEmployeeCardPoById(addressId);
		} catch (DBAccessException ex) {
			throw new BizException("EMPLOYEE",
					BIZReason.EMPLOYEE_ID_NOT_EXIST);
		}
		return result;
	}

	/**
	 * Finds a payment method by name through the point-of-sale DAO, mapping database errors to
	 * FIND_DB_ERROR.
	 */
	private PayableMethod getPayableMethod(String payableMethodName)
			throws BizException {

		try {
			return new PointOfSaleDao(getAccount())
					.getPaymentPOByName(payableMethodName);
		} catch (DBAccessException e) {
			throw new BizException("COMPANY_SETTING", BIZReason.FIND_DB_ERROR);
		}
	}

}
