/*
 * Applies part of a vendor prepayment to an accounts payable record by building one balanced
 * journal entry and then updating the payable's paid amount, due amount and status. The
 * constructor registers validation checkers and loads the accounting and ledger settings, the
 * payable, its purchase order and the prepay linked to that order. It then picks the exchange rate
 * and the two accounts and builds a ledger header with one credit line and one debit line.
 * execute() relies on that state: it writes the purchase order, prepay and ledger entry, flushes
 * the session, then recomputes paid, due and status from the stored payments.
 */
package bb.biz.acc.executer;

import bb.access.dao.AccountAPDao;
import bb.access.dao.AccountAPPrepayDao;
import bb.access.dao.AccountGLDao;
import bb.access.dao.BB2CommonDao;
import bb.access.dao.CompanySettingsDao;
import bb.access.dao.PurchaseOrderDao;
import bb.access.po.AccountCredit;
import bb.access.po.AccountDebit;
import bb.access.po.AccountingSettings;
import bb.access.po.AccountsPayable;
import bb.access.po.AccountsPayableItem;
import bb.access.po.ApPrepay;
import bb.access.po.GeneralLedger;
import bb.access.po.GeneralLedgerSettings;
import bb.access.po.PurchaseOrder;
import bb.biz.CommonUtil;
import bb.biz.Executer;
import bb.biz.acc.ServerAccountingUtil;
import bb.biz.acc.checker.APExistChecker;
import bb.biz.acc.checker.AccountNumberExistChecker;
import bb.biz.acc.checker.BankOrCashAccountChecker;
import bb.biz.acc.checker.GeneralLedgerApprovedByFilter;
import bb.biz.acc.checker.GeneralLedgerEmptyItemChecker;
import bb.biz.acc.checker.GlCustomerVendorNameFilter;
import bb.biz.addr.checker.AddressIdIsVendorChecker;
import bb.biz.common.NotEmptyStringChecker;
import bb.biz.common.NotNullChecker;
import bb.biz.common.NullFilter;
import bb.biz.company.checker.CompanyUnitIdExistChecker;
import bb.biz.company.checker.CurrencyExistChecker;
import bb.biz.company.executer.CompanyUnitAccountExistChecker;
import bb.biz.hr.checker.UserNameToTrueNameFilter;
import bb.common.AccountCreditDebitPK;
import bb.common.BB2Util;
import bb.common.BIZReason;
import bb.common.BizException;
import bb.common.CompanyUnitAccountPK;
import bb.common.Constant;
import bb.common.DBAccessException;
import bb.common.GeneralLedgerVO;
import bb.common.PaymentAgent;
import bb.common2.BB2Account;

import java.math.BigDecimal;
import java.util.Collection;
import java.util.Date;
import java.util.Iterator;

import org.apache.log4j.Logger;

public class MakePaymentWithPrepayExecuter  extends Executer {
	private static Logger logger = Logger.getLogger(MakePaymentWithPrepayExecuter.class);
	private AccountsPayable po;
	private AccountingSettings settingsPo;
	private GeneralLedgerSettings gsSettingsPo;
	private GeneralLedger gl;
	private PurchaseOrder purchasePo;
	private ApPrepay prepayPo;
	private PurchaseOrderDao purchaseDao;
	private AccountAPPrepayDao accDao;
	/**
	 * Starts at zero and is replaced in the constructor, either by the rate the caller supplied or
	 * by the current rate for the prepay's currency.
	 */
	private BigDecimal exchange = BigDecimal.ZERO;
	/**
	 * Kept so execute() can read the AP number and check number again after the constructor has
	 * finished.
	 */
	private PaymentAgent paymentAgent;

	/**
	 * Throws BizException when a lookup fails, when the payable and prepay company units differ,
	 * or when the prepay does not have enough unapplied balance to cover the amount paid.
	 */
	public MakePaymentWithPrepayExecuter(PaymentAgent agent,BB2Account account)
	throws BizException {
		super(account);
		// put validation rules here
		append(new NotNullChecker("USER_INPUT", agent))
		.append(new NotNullChecker("USER_INPUT", agent.getTotalPaid()))
		.append(new NotEmptyStringChecker("CHECK_NO", agent.getCheckNumber()))
		.append(new NotEmptyStringChecker("AP_NUMBER",agent.getArApNumber()))
		.append(new NotEmptyStringChecker("VENDOR_ID", agent.getAddressId()))
		.append(new AddressIdIsVendorChecker("VENDOR_ID", agent.getAddressId()))
		.append(new APExistChecker("AP", agent.getArApNumber()))
		.append(new NullFilter(agent, "PAY_DATE", "setDatePaid",  agent
				.getDatePaid(), new Date()))
				.append(new NullFilter(agent, "BATCH_RUN_NUMBER", "setBatchRunNumber", 
						agent.getBatchRunNumber(), ""));
		// A blank company unit or "0" is treated as the default unit, so only other units are
		// checked for existence.
		if(BB2Util.isNotEmptyString(agent.getCompanyUnitId()) && !agent.getCompanyUnitId().equalsIgnoreCase("0")){
			append(new CompanyUnitIdExistChecker("COMPANY_UNIT_ID", agent.getCompanyUnitId()));
		}


		settingsPo = getAccountingSettings();
		gsSettingsPo = getGSPo();
		purchaseDao = new PurchaseOrderDao(getAccount());
		accDao = new AccountAPPrepayDao(getAccount());
		purchasePo = new PurchaseOrder();
		append(new NotNullChecker("ACCOUNTING_SETTINGS", settingsPo))
		.append(new NotNullChecker("GS",gsSettingsPo))
		.append(new NotNullChecker("TD_LOCKED",gsSettingsPo.getLockedTransactionDate()))
		.append(new NotNullChecker("TD_VALID",gsSettingsPo.getValidTransactionDate()));
		// Uses the pay date exactly as the caller passed it.
		CommonUtil.checkGLDate(agent.getDatePaid(), null, account);
		po = getAPPo(agent.getArApNumber());
		append(new CurrencyExistChecker("CURRENCY", po.getCurrency()));
		try {
			// The prepay is reached in two hops: the payable's PO number gives the purchase order,
			// and the order's prepay number gives the prepay record.
			purchasePo = purchaseDao.getPurchaseOrderPoByPoNumber(po.getPoNumber());    		
			prepayPo = accDao.getApPrepayPoByPK(purchasePo.getAppNumber());
		} catch (DBAccessException e) {
			throw new BizException("PAYMENT", BIZReason.FIND_DB_ERROR);
		}
		// A null or zero rate from the caller counts as not supplied. compareTo ignores scale, so
		// 0.00 is also treated as zero.
		if (agent.getExchangeRate() != null && BigDecimal.ZERO.compareTo(agent.getExchangeRate())!=0) {
			this.exchange = agent.getExchangeRate();
		}else{
			this.exchange = CommonUtil.getCurrencyExchangeRate(new Date(),prepayPo.getCurrency(),getAccount());
		}

		// companyUnitId must be the same in prepay and AP
		if (!po.getCompanyUnitId().trim().equalsIgnoreCase(prepayPo.getCompanyUnitId())) {
			throw new BizException("PREPAY AND AP",
					BIZReason.COMPANY_UNIT_DOES_NOT_MATCH,
					new String[] { po.getCompanyUnitId(),
					prepayPo.getCompanyUnitId() });
		}

		String apAcc = "";
		String appAcc = "";
		// apAcc is the payable account and appAcc the prepay account for the payable's currency.
		// On a database error, apAcc falls back to the payable account in the accounting settings.
		try {
			apAcc = new CompanySettingsDao(getAccount())
			.getAccountsByCurrency(po.getCurrency(),false);
			appAcc = new CompanySettingsDao(getAccount())
			.getAppArpAccountsByCurrency(po.getCurrency(),true);
		} catch (DBAccessException e) {
			apAcc = settingsPo.getGaAp();
		}
		// only check for COMPANY UNIT ID when the prepay wasn't created for default
		// company unit

		if (BB2Util.isNotEmptyString(prepayPo.getCompanyUnitId())
				&& !prepayPo.getCompanyUnitId().equalsIgnoreCase("0")) {
			append(
					new CompanyUnitAccountExistChecker(
							"COMPANY_UNIT_ACCOUNT",
							new CompanyUnitAccountPK(prepayPo
									.getCompanyUnitId(), appAcc)))
									.append(
											new CompanyUnitAccountExistChecker(
													"COMPANY_UNIT_ACCOUNT",
													new CompanyUnitAccountPK(
															prepayPo
															.getCompanyUnitId(),
															apAcc)));
		} else {
			append(new AccountNumberExistChecker("GA_APP", appAcc)).append(
					new AccountNumberExistChecker("GA_AP", apAcc));
		}

		// This local gl is copied into the field only after both entry lines are built and the
		// balance check has passed.
		GeneralLedger gl = new GeneralLedger();
		append(new UserNameToTrueNameFilter(gl, "LAST_CHANGE_USER",
				"setLastChangeUser", getUserName()));
		gl.setTransactionDate(agent.getDatePaid());
		gl.setTransactionType("E");
		gl.setCheckNumber(agent.getCheckNumber());
		gl.setPaid(agent.getTotalPaid());
		gl.setLastChangeDate(new Date());
		gl.setComments(agent.getComments());
		gl.setPurchaseOrderNumber(po.getPoNumber());
		gl.setCustomerId(po.getVendorId());
		gl.setCurrency(prepayPo.getCurrency());
		gl.setExchange(exchange);
		gl.setAccountsPayableNumber(po.getApNumber());
		try {
			AccountGLDao accountGLDao = new AccountGLDao(getAccount()); 
			// All ledger transactions already posted for this payable are scanned. The batch of
			// the last one with type "I" is reused, so the payment lands in the same batch as the
			// invoice.
			Collection<GeneralLedgerVO> generalLedgerVoList = accountGLDao.findTransactionByAPNumber(po.getApNumber(),true,0,Integer.MAX_VALUE);
			if(generalLedgerVoList != null && generalLedgerVoList.size()>0){
				for(GeneralLedgerVO generalLedgervo: generalLedgerVoList){
					if(generalLedgervo.getTransactionType().equals("I")){
						gl.setBatch(generalLedgervo.getBatch());
					}
				}
			}
		} catch (DBAccessException e1) {
			// A lookup failure here is printed and ignored, so the entry is still built, just
			// without a batch.
			e1.printStackTrace();
		}
		gl.setReceiverNumber(po.getReceiverNumber());
		gl.setVendorInvoice(po.getVendorInvoice());
		gl.setCheckRunNumber(agent.getBatchRunNumber());
		append(new GlCustomerVendorNameFilter(gl,"VENDOR_NAME",gl.getCustomerId()));

		// The description is taken from the first payable item only. With no items, both the
		// description and the prepay number stay unset.
		if (po.getAccountsPayableItems() != null
				&& po.getAccountsPayableItems().size() > 0) {
			AccountsPayableItem poi = po
			.getAccountsPayableItems().iterator().next();
			gl.setDescription(poi.getPartNumber() + ", "
					+ poi.getDescription() + " for AP Prepay Apply");
			gl.setAppNumber(prepayPo.getApPrepayNumber());
		}
		BigDecimal appGl = purchasePo.getApPrepayGl();
		BigDecimal appApply = purchasePo.getApPrepayApply();
		// The unapplied prepay balance is the prepay amount posted to the ledger minus what has
		// already been applied. For example, 1000 posted and 600 applied leaves 400, so a payment
		// of 300 passes and a payment of 500 is refused.
		if (appGl.subtract(appApply).compareTo(agent.getTotalPaid()) >= 0) {
			// The credit and the debit share this single key object, item 1.
			AccountCreditDebitPK gdGcPk = new AccountCreditDebitPK();
			gdGcPk.setItemNumber(new Integer(1));
			gdGcPk.setTransactionNumber(gl.getTransactionNumber());
			// gc
			AccountCredit gc = new AccountCredit();
			gc.setPk(gdGcPk);
			gc.setTransactionDate(gl.getTransactionDate());
			gc.setTransactionType("E");
			gc.setAddressId(gl.getCustomerId());
			gc.setCompanyUnitId(prepayPo.getCompanyUnitId());
			gc.setAccountNumber(appAcc);
			// The converted amount is the paid amount divided by the rate, rounded half-up to 2
			// places; for example, 100 at a rate of 1.25 gives 80.00. The original amount keeps
			// the unconverted 100.
			BigDecimal credit = agent.getTotalPaid() .divide(exchange, 2, BigDecimal.ROUND_HALF_UP);
			gc.setCredit(credit);
			gc.setOriginalCredit(agent.getTotalPaid());
			gc.setExchange(exchange);
			gc.setCurrency(prepayPo.getCurrency());
			gc.setDescription(agent.getGlSummary());
			// gd
			AccountDebit gd = new AccountDebit();
			gd.setPk(gdGcPk);
			gd.setTransactionDate(gl.getTransactionDate());
			gd.setTransactionType("E");
			gd.setAddressId(gl.getCustomerId());
			gd.setCompanyUnitId(prepayPo.getCompanyUnitId());
			gd.setAccountNumber(apAcc);
			BigDecimal debit = agent.getTotalPaid() .divide(exchange, 2, BigDecimal.ROUND_HALF_UP);
			gd.setDebit(debit);
			gd.setOriginalDebit(agent.getTotalPaid());
			gd.setExchange(exchange);
			gd.setCurrency(prepayPo.getCurrency());
			gd.setDescription(agent.getGlSummary());

			// Only the in-memory objects change here. Both the prepay and the purchase order get
			// the same increment, and execute() persists them.
			prepayPo.setApPrepayApply(prepayPo.getApPrepayApply().add(agent.getTotalPaid()));
			purchasePo.setApPrepayApply(appApply.add(agent.getTotalPaid()));
			gl.getAccountCredit().add(gc);
			gl.getAccountDebit().add(gd);
			append(new GeneralLedgerApprovedByFilter(gl, "APPROVED_BY",
					Constant.GLApprovedType.APDM)).append(
							new BankOrCashAccountChecker("GENERAL_LEDGER", gl))
							.append(
									new GeneralLedgerEmptyItemChecker(
									"GENERAL_LEDGER", gl));
			// A new transaction number is assigned only after the lines have been attached to the
			// header.
			ServerAccountingUtil.setNewTransactionNumber(gl, account);
			this.gl = gl;
			this.paymentAgent = agent;
		}else{
			throw new BizException("ACCOUNT_PAYABLE_PREPAY", BIZReason.AP_PREPAY_GL_IS_NOT_ENOUGH);
		}
	}

	@Override
	public Object execute() throws BizException {
		try{

			// The purchase order and prepay are saved first. The ledger's valid date is updated
			// before the new entry is added.
			purchaseDao.updatePurchaseOrder(purchasePo);
			this.accDao.updateAppByPo(this.prepayPo);
			new UpdateGeneralLedgerValidDateExecuter(gl.getTransactionDate(),
		    		getAccount()).execute();
			new AccountGLDao(getAccount()).addGeneralLedgerPo(gl);  		
			// The flush writes the new ledger rows to the database before the paid total and last
			// pay date are queried, so those queries include this payment.
			new BB2CommonDao(getAccount()).flushCurrentHibernateSession();
			BigDecimal totalPaid = getTotalPaid(paymentAgent.getArApNumber());
			Date lastPayDate = getLastPaidDate(paymentAgent.getArApNumber());
			String checkNumber = paymentAgent.getCheckNumber();
			po.setLastChangeDate(new Date());
			po.setLastChangeUser(gl.getLastChangeUser());
			po.setDatePaid(lastPayDate);
			po.setCheckNumber(checkNumber);
			po.setPaid(totalPaid);
			po.setApPaidRcv(totalPaid);
			// Due is the payable total minus the recomputed paid total. With a total of 500,
			// paying 500 leaves 0 and closes the payable; paying 300 leaves 200 and keeps it open.
			// A negative due also leaves it open.
			BigDecimal due = po.getApTotal().subtract(totalPaid);
			po.setDue(due);
			if (due.abs().compareTo(BigDecimal.ZERO) == 0) {
				po.setStatus("CLOSED");
			} else {
				po.setStatus("OPEN");
			}
			// Every item is given the same status as its payable.
			if(po.getAccountsPayableItems()!=null&&po.getAccountsPayableItems().size()>0){
				Iterator iter = po.getAccountsPayableItems().iterator();
				while(iter.hasNext()){
					AccountsPayableItem item = (AccountsPayableItem)iter.next();
					item.setStatus(po.getStatus());
				}
			}
			new AccountAPDao(getAccount()).updateAPByPo(po);       	
		}catch(DBAccessException e){
			throw new BizException(e,"ACCOUNT_PAYABLE", BIZReason.SAVE_TO_DB_ERROR);
		}

		// The caller gets the number assigned to the new ledger transaction.
		return gl.getTransactionNumber();      	 
	}

	/**
	 * Each helper below wraps DBAccessException in a BizException with its own reason, so callers
	 * handle only BizException.
	 */
	private AccountingSettings getAccountingSettings()
	throws BizException {
		try {
			return new CompanySettingsDao(getAccount())
			.getAccountingSettingsPo();
		} catch (DBAccessException ex) {
			throw new BizException("ACCOUNT_SETTING",
					BIZReason.FIND_ACCOUNTING_SETTINGS_ERROR);
		}
	}

	private GeneralLedgerSettings getGSPo() throws BizException {
		try {
			return new AccountGLDao(getAccount()).getGSPo();
		} catch (DBAccessException ex) {
			throw new BizException("ACCOUNT_SETTING",
					BIZReason.FIND_GENERAL_LEDGER_SETTINGS);
		}
	}
	private AccountsPayable getAPPo(String apNumber)
	throws BizException {
		try {
			return new AccountAPDao(getAccount())
			.getAPPoByPk(apNumber);
		} catch (DBAccessException ex) {
			throw new BizException("ACCOUNT_PAYABLE", BIZReason.FIND_AP_ERROR);
		}
	}
	/**
	 * Reads the stored paid total for the payable; execute() calls this after the flush so the sum
	 * includes this payment.
	 */
	private BigDecimal getTotalPaid(String apNumber)
	throws BizException {
		try {
			return new AccountAPDao(getAccount()).getTotalPaid(apNumber);
		} catch (DBAccessException ex) {
			throw new BizException("ACCOUNT_PAYABLE", BIZReason.FIND_AP_ERROR);
		}
	}
	private Date getLastPaidDate(String apNumber)
	throws BizException {
		try {
			return new AccountAPDao(getAccount()).getLastPaidDate(apNumber);
		} catch (DBAccessException ex) {
			throw new BizException("ACCOUNT_PAYABLE", BIZReason.FIND_AP_ERROR);
		}
	}
	
}
