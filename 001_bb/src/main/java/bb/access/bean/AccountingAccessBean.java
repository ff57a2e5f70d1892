/*
 * Exposes the accounting calls as one method each: nearly every method makes a fresh DAO or
 * executer around the account from getBB2Account(), makes one call and returns what it gives.
 * Reads go to the DAO classes, while writes and multi-record work go to executers through
 * execute(), whose Object result is cast to the declared return type. Checked DBAccessException
 * and BizException are rewrapped in InvokeException; getAddressAccountInfoBalance alone wraps any
 * Exception. Paged searches pair with count or total methods that must get the same filters.
 * In-memory paging, the per-currency AR audit, the fiscal-year monthly figures, the reconciliation
 * rewrite and voidAP carry their own logic.
 */
package bb.access.bean;

import bb.access.dao.AccountAPCheckDao;
import bb.access.dao.AccountAPCheckRunDao;
import bb.access.dao.AccountAPDao;
import bb.access.dao.AccountAPPrepayDao;
import bb.access.dao.AccountARDao;
import bb.access.dao.AccountARPaymentDao;
import bb.access.dao.AccountARPaymentRunDao;
import bb.access.dao.AccountARPrepayDao;
import bb.access.dao.AccountChartDao;
import bb.access.dao.AccountFiscalYearSettingsDao;
import bb.access.dao.AccountGLDao;
import bb.access.dao.AccountTransactionTypeDao;
import bb.access.dao.GlBudgetDao;
import bb.access.dao.UnbilledShipperItemDao;
import bb.access.dao.WareHouseReceiverDao;
import bb.access.po.AccountsPayable;
import bb.access.po.AccountsPayableItem;
import bb.access.po.GeneralLedger;
import bb.access.po.Receiver;
import bb.access.po.ReceiverItem;
import bb.biz.acc.ServerAccountingUtil;
import bb.biz.acc.executer.ARPaymentRunByCustomerExecuter;
import bb.biz.acc.executer.AccountDebitsCreditsAlarmExecuter;
import bb.biz.Executer;
import bb.biz.acc.checker.TransactionTypeExistChecker;
import bb.biz.acc.executer.AddAccountsChartCategoryExecuter;
import bb.biz.acc.executer.AddAccountsChartExecuter;
import bb.biz.acc.executer.AddAccountsChartMappingExecuter;
import bb.biz.acc.executer.AddAccountBalanceGLExecuter;
import bb.biz.acc.executer.AddBatchAccountsChartExecuter;
import bb.biz.acc.executer.AddBankReconciliationReportExecuter;
import bb.biz.acc.executer.AddCheckesFromCheckRunNumberExecuter;
import bb.biz.acc.executer.AddFiscalYearSettingsExecuter;
import bb.biz.acc.executer.AddCreditMemoExecuter;
import bb.biz.acc.executer.AddCreditMemoWithoutInvoiceExecuter;
import bb.biz.acc.executer.AddGeneralLedgerApprovalExecuter;
import bb.biz.acc.executer.AddInvoiceWithoutShipperExecuter;
import bb.biz.acc.executer.AddNewGeneralLedgerExecuter;
import bb.biz.acc.executer.AddPayableWithoutReceiverExecuter;
import bb.biz.acc.executer.BatchAddAccountsChartCategorysExecuter;
import bb.biz.acc.executer.BatchApplyPrepayExecuter;
import bb.biz.acc.executer.BatchApproveGLExecuter;
import bb.biz.acc.executer.BatchCancelApproveGLExecuter;
import bb.biz.acc.executer.ClearGeneralLedgersExecuter;
import bb.biz.acc.executer.CloseGLExecuter;
import bb.biz.acc.executer.ClosingEntryMonthlyExecuter;
import bb.biz.acc.executer.DeleteAccountsChartCategoryExecuter;
import bb.biz.acc.executer.DeleteBankReconciliationReportExecuter;
import bb.biz.acc.executer.DeleteChartOfAccountExecuter;
import bb.biz.acc.executer.DeleteFiscalYearSettingsExecuter;
import bb.biz.acc.executer.GetARAPAuditListResultsExecuter;
import bb.biz.acc.executer.GetAccountBalanceExecuter;
import bb.biz.acc.executer.GetAddressAccountInfoBalanceExecuter;
import bb.biz.acc.executer.GetAllGLByAccountNumberExecuter;
import bb.biz.acc.executer.GetAllGLDetailTransactionExecuter;
import bb.biz.acc.executer.GetCheckRegisterExecuter;
import bb.biz.acc.executer.GetTaxOfCategoryExecuter;
import bb.biz.acc.executer.InitAccountsReceiverItemExecuter;
import bb.biz.acc.executer.MakeCreditMemoWithRMAReceiverExecuter;
import bb.biz.acc.executer.MakeDebitMemoWithRtvShipperExecuter;
import bb.biz.acc.executer.MakeDepositGLExecuter;
import bb.biz.acc.executer.MakeInvoiceWithShipperExecuter;
import bb.biz.acc.executer.MakePayableWithReceiverExecuter;
import bb.biz.acc.executer.MakePayableWithReceiverItemsExecuter;
import bb.biz.acc.executer.MakePaymentExecuter;
import bb.biz.acc.executer.MakePurchaseOrderPrepayExecuter;
import bb.biz.acc.executer.MakeSalesOrderPrepayExecuter;
import bb.biz.acc.executer.MakeUnbilledWithShipperItemsExecuter;
import bb.biz.acc.executer.OffsetARWithCMExecuter;
import bb.biz.acc.executer.OverCarryProfitAndLossExecuter;
import bb.biz.acc.executer.PostGeneralLedgerExecuter;
import bb.biz.acc.executer.ReceivePaymentByPaymentRunExecuter;
import bb.biz.acc.executer.ReceivePaymentExecuter;
import bb.biz.acc.executer.SetUpAPPrepayWireTransferExecuter;
import bb.biz.acc.executer.SetUpAPWireTransferExecuter;
import bb.biz.acc.executer.SetUpARPrepaymentWireTransferExecuter;
import bb.biz.acc.executer.SetUpARWireTransferExecuter;
import bb.biz.acc.executer.SetUpPaymentExecuter;
import bb.biz.acc.executer.SetUpPrepaymentExecuter;
import bb.biz.acc.executer.SetUpReceivableExecuter;
import bb.biz.acc.executer.SetUpReceivablePrepaymentExecuter;
import bb.biz.acc.executer.UpdateAPExecuter;
import bb.biz.acc.executer.UpdateApPrepayExecuter;
import bb.biz.acc.executer.UpdateAccountsChartMappingExecuter;
import bb.biz.acc.executer.UpdateArPrepayExecuter;
import bb.biz.acc.executer.UpdateCheckRunExecuter;
import bb.biz.acc.executer.UpdateChartOfAccountExecuter;
import bb.biz.acc.executer.UpdateCreditMemoExecuter;
import bb.biz.acc.executer.UpdateDebitMemoExecuter;
import bb.biz.acc.executer.UpdateFiscalYearSettingsExecuter;
import bb.biz.acc.executer.UpdateGeneralLedgerExecuter;
import bb.biz.acc.executer.UpdateInvoiceExecuter;
import bb.biz.acc.executer.VoidARExecuter;
import bb.biz.acc.executer.VoidGlTransactionExecuter;
import bb.biz.company.executer.AddCompanyUnitAccountExecuter;
import bb.common.APAgingItemListResult;
import bb.common.APItemListResult;
import bb.common.APPrepayInfoResult;
import bb.common.APSpecialVendorListResult;
import bb.common.ARAuditListResult;
import bb.common.ARPaymentRunVO;
import bb.common.ARPrepayInfoResult;
import bb.common.ARPrepaymentWireTransferAgent;
import bb.common.ARTaxForZipcodeListResult;
import bb.common.AccountAgingTotalResult;
import bb.common.AccountBalanceAgent;
import bb.common.AccountBalanceListResult;
import bb.common.AccountBalanceResult;
import bb.common.AccountMonthPK;
import bb.common.AccountPayableCheckRunVO;
import bb.common.AccountPayableCheckVO;
import bb.common.AccountPayableInfoWithPrepayResult;
import bb.common.AccountReceivableInfoWithPrepayResult;
import bb.common.AccountingInfoDocumentVO;
import bb.common.AccountingTotalMoneyResult;
import bb.common.AccountingTransactionTypeVO;
import bb.common.AccountsChartCategoryListResult;
import bb.common.AccountsChartCategoryVO;
import bb.common.AccountsChartMappingPK;
import bb.common.AccountsChartMappingVO;
import bb.common.AccountsChartResult;
import bb.common.AccountsChartVO;
import bb.common.AccountsPayableInfoVO;
import bb.common.AccountsPayableVO;
import bb.common.AccountsReceivableInfoVO;
import bb.common.AccountsReceivableItemResult;
import bb.common.AccountsReceivableItemVO;
import bb.common.AccountsReceivableVO;
import bb.common.AddPayableWithoutReceiverAgent;
import bb.common.AllGLResult;
import bb.common.AllStatementsListResult;
import bb.common.AllUnbilledGLResult;
import bb.common.ApCheckRunItemAgent;
import bb.common.ApPrepayItemVOResult;
import bb.common.ApPrepayVO;
import bb.common.ApPrepaymentCheckRunItemAgent;
import bb.common.ApprovedGLResult;
import bb.common.ArPaymentRunItemAgent;
import bb.common.ArPrepayVO;
import bb.common.ArPrepaymentRunItemAgent;
import bb.common.BB2Part;
import bb.common.BB2Util;
import bb.common.BankReconciliationReportVO;
import bb.common.BizException;
import bb.common.BizboxUserVO;
import bb.common.CheckInvoiceItemListResult;
import bb.common.CompanyUnitAccountVO;
import bb.common.Constant;
import bb.common.CustomerPrepayStatementListResult;
import bb.common.CustomerStatementListResult;
import bb.common.CustomerStatementResult;
import bb.common.CustomerStatementTotalResult;
import bb.common.DBAccessException;
import bb.common.DebitsCreditsResult;
import bb.common.DepositSummaryResult;
import bb.common.FiscalYearSettingsVO;
import bb.common.GLAutoApproveVO;
import bb.common.GLCheckRegisterResult;
import bb.common.GLDebitCreditListResult;
import bb.common.GLInfoByPeriodResult;
import bb.common.GeneralLedgerApprovalVO;
import bb.common.GeneralLedgerByDateListResult;
import bb.common.GeneralLedgerCategoryVO;
import bb.common.GeneralLedgerListResult;
import bb.common.GeneralLedgerVO;
import bb.common.InvoiceAgingItemListResult;
import bb.common.InvoiceItemListResult;
import bb.common.InvokeException;
import bb.common.MakeAccountPayableAgent;
import bb.common.MakeCreditMemoAgent;
import bb.common.MakeDebitMemoAgent;
import bb.common.MakeInvoiceAgent;
import bb.common.MiscDocAgent;
import bb.common.MonthSoOrArByCustomerResult;
import bb.common.PaymentAgent;
import bb.common.PrepayAgent;
import bb.common.PrepaymentWireTransferAgent;
import bb.common.ReceiverVO;
import bb.common.RtvShipperInfoVO;
import bb.common.SalesMarginListResult;
import bb.common.SalesTaxListResult;
import bb.common.ShipperItemPK;
import bb.common.ShipperInfoVO;
import bb.common.ShipperVO;
import bb.common.TempArApAgingVO;
import bb.common.VendorStatementListResult;
import bb.common.TotalByDateResult;
import bb.common.VendorPrepayStatementListResult;
import bb.common.WireTransferAgent;
import bb.common.YearMonthManager;
import bb.common2.BB2Account;
import bb.doc.FTPAccDocDownloadExecuter;
import bb.doc.FTPAccDocUploadExecuter;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The server module AccountingAccess (invoices, credit memos, payables, debit memos, prepayments,
 * payment and check runs, the general ledger and the accounting reports), which FacadeServlet and the
 * phone pages call by name.
 */
public class AccountingAccessBean extends BasicBean {

	// The payment searches go by the date a run's payments are received with, its transaction date.
	private static final Map PAYMENT_DATE = Collections.singletonMap("DATETYPE", "TransactionDate");

	/**
	 * The account goes to BasicBean; each method reads it back through getBB2Account() and hands
	 * it to every DAO or executer it makes, so all work in this bean runs against this one
	 * account.
	 */
	public AccountingAccessBean(BB2Account account) {
		super(account);
	}

	/**
	 * Runs MakeInvoiceWithShipperExecuter on the agent, the same executer and arguments that
	 * makeInvoiceWithShipper uses further down, so the two calls behave alike.
	 */
	public String addARWithShipperItems(MakeInvoiceAgent agent) throws InvokeException {
		try {
			// execute() is declared to return Object, so the cast is checked at run time; a result
			// of another type surfaces as ClassCastException, which the catch below does not turn
			// into InvokeException.
			return (String) new MakeInvoiceWithShipperExecuter(agent, getBB2Account()).execute();
		} catch (BizException e) {
			// Only BizException is caught; the caller sees it as the cause of an InvokeException,
			// and unchecked exceptions from the executer pass through unchanged.
			throw new InvokeException(e);
		}
	}

	/**
	 * Runs AddInvoiceWithoutShipperExecuter on the receivable VO and returns its String result,
	 * cast the same way as in addARWithShipperItems.
	 */
	public String addARWithoutShipper(AccountsReceivableVO vo) throws InvokeException {
		try {
			return (String) new AddInvoiceWithoutShipperExecuter(vo, getBB2Account()).execute();
		} catch (BizException e) {
			throw new InvokeException(e);
		}
	}

	/**
	 * Takes the same AccountsReceivableVO type as addARWithoutShipper but runs
	 * AddCreditMemoWithoutInvoiceExecuter, so the argument type alone does not tell the two calls
	 * apart; callers must pick the method.
	 */
	public String addCreditMemoWithoutInvoice(AccountsReceivableVO vo) throws InvokeException {
		try {
			return (String) new AddCreditMemoWithoutInvoiceExecuter(vo, getBB2Account()).execute();
		} catch (BizException e) {
			throw new InvokeException(e);
		}
	}

	/**
	 * Runs MakeCreditMemoWithRMAReceiverExecuter on the agent; a BizException from any step inside
	 * the executer reaches the caller only as the cause of an InvokeException.
	 */
	public String makeCreditMemoWithRMAReceiver(MakeCreditMemoAgent agent) throws InvokeException {
		try {
			return (String) new MakeCreditMemoWithRMAReceiverExecuter(agent, getBB2Account()).execute();
		} catch (BizException e) {
			throw new InvokeException(e);
		}
	}

	/**
	 * Takes the same MakeInvoiceAgent type as addARWithShipperItems but runs
	 * MakeUnbilledWithShipperItemsExecuter, so an agent built for one call is accepted by the
	 * other.
	 */
	public String makeUnbilledWithShipperItems(MakeInvoiceAgent agent) throws InvokeException {
		try {
			return (String) new MakeUnbilledWithShipperItemsExecuter(agent, getBB2Account()).execute();
		} catch (BizException e) {
			throw new InvokeException(e);
		}
	}

	/**
	 * UpdateInvoiceExecuter here and UpdateCreditMemoExecuter in updateCM both take an
	 * AccountsReceivableVO; the method chosen, not the VO, decides which executer handles it.
	 */
	public String updateAR(AccountsReceivableVO vo) throws InvokeException {
		try {
			return (String) new UpdateInvoiceExecuter(vo, getBB2Account()).execute();
		} catch (BizException e) {
			throw new InvokeException(e);
		}
	}

	public String updateCM(AccountsReceivableVO vo) throws InvokeException {
		try {
			return (String) new UpdateCreditMemoExecuter(vo, getBB2Account()).execute();
		} catch (BizException e) {
			throw new InvokeException(e);
		}
	}

	/**
	 * Returns nothing, so the only sign of a failed void is the InvokeException wrapping the
	 * executer's BizException.
	 */
	public void voidAR(String arNumber) throws InvokeException {
		try {
			new VoidARExecuter(arNumber, getBB2Account()).execute();
		} catch (BizException e) {
			throw new InvokeException(e);
		}
	}

	/**
	 * Passes the receivable, the part and the quantity to InitAccountsReceiverItemExecuter and
	 * casts its Object result to AccountsReceivableItemVO.
	 */
	public AccountsReceivableItemVO initAccountsReceivableItemVO(AccountsReceivableVO vo, BB2Part part, BigDecimal qty) throws InvokeException {
		try {
			return (AccountsReceivableItemVO) new InitAccountsReceiverItemExecuter(vo, part, qty, getBB2Account()).execute();
		} catch (BizException e) {
			throw new InvokeException(e);
		}
	}

	/**
	 * The DAO methods are reached through a new AccountARDao made for this call; its
	 * DBAccessException is wrapped in InvokeException just as executer failures are.
	 */
	public AccountsReceivableVO findARByPk(String invoiceNumber) throws InvokeException {
		try {
			return new AccountARDao(getBB2Account()).findARByPk(invoiceNumber);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	/**
	 * Looks up by CM number through findCMByPk, the DAO call that sits beside findARByPk above.
	 */
	public AccountsReceivableVO getCMByPk(String cmNumber) throws InvokeException {
		try {
			return new AccountARDao(getBB2Account()).findCMByPk(cmNumber);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	/**
	 * The paging values are boxed, as the phone pages send them.
	 */
	public List<AccountsReceivableInfoVO> findARsByInvoiceNumber(String invoiceNumberLike, String status, Integer firstIndex, Integer maxLength) throws InvokeException {
		// intValue() on a null firstIndex or maxLength throws NullPointerException before the DAO
		// is called, and it is not wrapped, since only DBAccessException is caught here.
		try {
			return new AccountARDao(getBB2Account()).findARsByInvoiceNumber(invoiceNumberLike, status, firstIndex.intValue(), maxLength.intValue());
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	/**
	 * Counts with the same pattern and status as findARsByInvoiceNumber; pages and count agree
	 * only while both pass identical filters.
	 */
	public int getARsCountByInvoiceNumber(String invoiceNumberLike, String status) throws InvokeException {
		try {
			return new AccountARDao(getBB2Account()).getARsCountByInvoiceNumber(invoiceNumberLike, status);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	/**
	 * The three flags false, false, false give the plain customer search; findCMsByCustomerId sets
	 * the first to true, findOpenARsByCustomerId the second and findDueARsByCustomerId the third.
	 */
	public List<AccountsReceivableInfoVO> findARsByCustomerId(String customerId, int firstIndex, int maxLength) throws InvokeException {
		try {
			return new AccountARDao(getBB2Account()).findARsByCustomerId(customerId, false, false, false, firstIndex, maxLength);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	/**
	 * Passes the same flag triple as findARsByCustomerId, so this count matches the rows that
	 * method pages through.
	 */
	public int getARsByCustomerIdCount(String customerId) throws InvokeException {
		try {
			return new AccountARDao(getBB2Account()).getARsCountByCustomerId(customerId, false, false, false);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	/**
	 * Takes no paging values, so the totals cover every AR the DAO matches for the customer, not
	 * just the page a list call returned.
	 */
	public Collection<AccountingTotalMoneyResult> findARsTotalMoneyByCustomerId(String customerId) throws InvokeException {
		try {
			return new AccountARDao(getBB2Account()).findARsTotalMoneyByCustomerId(customerId);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	/**
	 * Same DAO call as findARsByCustomerId with only the second flag true;
	 * getOpenARsByCustomerIdCount passes the same triple.
	 */
	public List<AccountsReceivableInfoVO> findOpenARsByCustomerId(String customerId, int firstIndex, int maxLength) throws InvokeException {
		try {
			return new AccountARDao(getBB2Account()).findARsByCustomerId(customerId, false, true, false, firstIndex, maxLength);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	/**
	 * Keeps the flags false, true, false of findOpenARsByCustomerId so the count and the open
	 * pages agree.
	 */
	public int getOpenARsByCustomerIdCount(String customerId) throws InvokeException {
		try {
			return new AccountARDao(getBB2Account()).getARsCountByCustomerId(customerId, false, true, false);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	/**
	 * Only the third flag is true here; getDueARsByCustomerIdCount mirrors the triple.
	 */
	public List<AccountsReceivableInfoVO> findDueARsByCustomerId(String customerId, int firstIndex, int maxLength) throws InvokeException {
		try {
			return new AccountARDao(getBB2Account()).findARsByCustomerId(customerId, false, false, true, firstIndex, maxLength);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	/**
	 * Counterpart of findDueARsByCustomerId with flags false, false, true.
	 */
	public int getDueARsByCustomerIdCount(String customerId) throws InvokeException {
		try {
			return new AccountARDao(getBB2Account()).getARsCountByCustomerId(customerId, false, false, true);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	/**
	 * Reuses the customer search with a null customer id and all flags false; what null selects is
	 * decided inside AccountARDao, and getAllAccountsReceivablesCount passes the same null.
	 */
	public List<AccountsReceivableInfoVO> findAllARInvoicces(int firstIndex, int maxLength) throws InvokeException {
		try {
			return new AccountARDao(getBB2Account()).findARsByCustomerId(null, false, false, false, firstIndex, maxLength);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	/**
	 * Count for findAllARInvoicces: null customer id, all three flags false.
	 */
	public int getAllAccountsReceivablesCount() throws InvokeException {
		try {
			return new AccountARDao(getBB2Account()).getARsCountByCustomerId(null, false, false, false);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	/**
	 * Null customer id with only the second flag true, the same combination getOpenARsCount
	 * counts.
	 */
	public List<AccountsReceivableInfoVO> findOpenARs(int firstIndex, int maxLength) throws InvokeException {
		try {
			return new AccountARDao(getBB2Account()).findARsByCustomerId(null, false, true, false, firstIndex, maxLength);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	/**
	 * Count for findOpenARs with the same null id and flags.
	 */
	public int getOpenARsCount() throws InvokeException {
		try {
			return new AccountARDao(getBB2Account()).getARsCountByCustomerId(null, false, true, false);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	/**
	 * getARsCountByDate and findARsTotalMoneyByDate take these same filters without paging; a
	 * filter added here has to be added to both for counts and totals to match the pages.
	 */
	public List<AccountsReceivableInfoVO> findARsByDate(String customerId, boolean isLike, boolean includeCM, Date fromDate, Date toDate, String status, int firstIndex, int maxLength) throws InvokeException {
		try {
			return new AccountARDao(getBB2Account()).findARsByDate(customerId, isLike, includeCM, fromDate, toDate, status, firstIndex, maxLength);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	/**
	 * Count with the date search's filters, forwarded unchanged.
	 */
	public int getARsCountByDate(String customerId, boolean isLike, boolean includeCM, Date fromDate, Date toDate, String status) throws InvokeException {
		try {
			return new AccountARDao(getBB2Account()).getARsCountByDate(customerId, isLike, includeCM, fromDate, toDate, status);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	/**
	 * Totals with the date search's filters and no paging.
	 */
	public Collection<AccountingTotalMoneyResult> findARsTotalMoneyByDate(String customerId, boolean isLike, boolean includeCM, Date fromDate, Date toDate, String status) throws InvokeException {
		try {
			return new AccountARDao(getBB2Account()).findARsTotalMoneyByDate(customerId, isLike, includeCM, fromDate, toDate, status);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	/**
	 * Paged CM search by number pattern; getCMsCountByCMNumber gives the total for the same
	 * pattern.
	 */
	public List<AccountsReceivableInfoVO> findCMsByCMNumber(String cmNumberLike, int firstIndex, int maxLength) throws InvokeException {
		try {
			return new AccountARDao(getBB2Account()).findCMsByCMNumber(cmNumberLike, firstIndex, maxLength);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	/**
	 * Count for findCMsByCMNumber with the same pattern.
	 */
	public int getCMsCountByCMNumber(String cmNumberLike) throws InvokeException {
		try {
			return new AccountARDao(getBB2Account()).getCMsCountByCMNumber(cmNumberLike);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	/**
	 * CMs of a customer come from the AR customer search with the first flag true, not from the
	 * DAO call findCMsByCMNumber makes.
	 */
	public List<AccountsReceivableInfoVO> findCMsByCustomerId(String customerId, int firstIndex, int maxLength) throws InvokeException {
		try {
			return new AccountARDao(getBB2Account()).findARsByCustomerId(customerId, true, false, false, firstIndex, maxLength);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	/**
	 * Count with the flag triple true, false, false of findCMsByCustomerId.
	 */
	public int getCMsByCustomerIdCount(String customerId) throws InvokeException {
		try {
			return new AccountARDao(getBB2Account()).getARsCountByCustomerId(customerId, true, false, false);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	/**
	 * moreParameters is a raw Map passed through untouched; its keys are read only by
	 * AccountARDao.findCMByDate and the matching count call.
	 */
	public List<AccountsReceivableInfoVO> findCMByDate(String cmNumber, String customerId, String status, String accountNumber, String companyUnitId, boolean isCmDate, Date fromDate, Date toDate, Map moreParameters, int firstIndex, int maxLength) throws InvokeException {
		try {
			return new AccountARDao(getBB2Account()).findCMByDate(cmNumber, customerId, status, accountNumber, companyUnitId, isCmDate, fromDate, toDate, moreParameters, firstIndex, maxLength);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	/**
	 * Count for findCMByDate; the same map and filters must be passed for the count to fit the
	 * pages.
	 */
	public int getCMByDateCount(String cmNumber, String customerId, String status, String accountNumber, String companyUnitId, boolean isCmDate, Date fromDate, Date toDate, Map moreParameters) throws InvokeException {
		try {
			return new AccountARDao(getBB2Account()).getCMByDateCount(cmNumber, customerId, status, accountNumber, companyUnitId, isCmDate, fromDate, toDate, moreParameters);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	/**
	 * The leading null fills the DAO's first argument, where findARTotalMoneyByDate passes its
	 * invoiceNumber; this list search always sends null there.
	 */
	public List<InvoiceItemListResult> findInvoiceByDate(String partNumber, boolean partNumberLike, String partType, String partFrom, String productCode, String customerId, boolean customerLike, String salesman, String status, String dateType, String accountNumber, String companyUnitId, boolean includeCm, Date fromDate, Date toDate, BigDecimal marginLessThan, BigDecimal marginHigherThan, boolean billAndHold, Map moreParameters, int firstIndex, int maxLength) throws InvokeException {
		try {
			return new AccountARDao(getBB2Account()).findInvoiceItems(null, partNumber, partNumberLike, partType, partFrom, productCode, customerId, customerLike, salesman, status, dateType, accountNumber, companyUnitId, includeCm, fromDate, toDate, marginLessThan, marginHigherThan, billAndHold, moreParameters, firstIndex, maxLength);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	/**
	 * Same argument list as the findInvoiceByDate above, paging aside; a filter added to one must
	 * go to the other for counts to match pages.
	 */
	public int getInvoiceByDateCount(String partNumber, boolean partNumberLike, String partType, String partFrom, String productCode, String customerId, boolean customerLike, String salesman, String status, String dateType, String accountNumber, String companyUnitId, boolean includeCm, Date fromDate, Date toDate, BigDecimal marginLessThan, BigDecimal marginHigherThan, boolean billAndHold, Map moreParameters) throws InvokeException {
		try {
			return new AccountARDao(getBB2Account()).getInvoiceItemsCount(null, partNumber, partNumberLike, partType, partFrom, productCode, customerId, customerLike, salesman, status, dateType, accountNumber, companyUnitId, includeCm, fromDate, toDate, marginLessThan, marginHigherThan, billAndHold, moreParameters);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	/**
	 * The shorter overload fixes productCode, billAndHold and moreParameters at null, false and
	 * null, so it is the long overload with those three filters set that way.
	 */
	public List<InvoiceItemListResult> findInvoiceByDate(String partNumber, boolean partNumberLike, String partType, String partFrom, String customerId, boolean customerLike, String salesman, String status, String dateType, String accountNumber, String companyUnitId, boolean includeCm, Date fromDate, Date toDate, BigDecimal marginLessThan, BigDecimal marginHigherThan, int firstIndex, int maxLength) throws InvokeException {
		try {
			return new AccountARDao(getBB2Account()).findInvoiceItems(null, partNumber, partNumberLike, partType, partFrom, null, customerId, customerLike, salesman, status, dateType, accountNumber, companyUnitId, includeCm, fromDate, toDate, marginLessThan, marginHigherThan, false, null, firstIndex, maxLength);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	/**
	 * Count for the shorter findInvoiceByDate, with the same fixed null, false and null.
	 */
	public int getInvoiceByDateCount(String partNumber, boolean partNumberLike, String partType, String partFrom, String customerId, boolean customerLike, String salesman, String status, String dateType, String accountNumber, String companyUnitId, boolean includeCm, Date fromDate, Date toDate, BigDecimal marginLessThan, BigDecimal marginHigherThan) throws InvokeException {
		try {
			return new AccountARDao(getBB2Account()).getInvoiceItemsCount(null, partNumber, partNumberLike, partType, partFrom, null, customerId, customerLike, salesman, status, dateType, accountNumber, companyUnitId, includeCm, fromDate, toDate, marginLessThan, marginHigherThan, false, null);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	/**
	 * This overload takes no partFrom; it passes null in the slot where the list searches pass
	 * their partFrom, and uses invoiceNumber in the first slot.
	 */
	public Collection<AccountingTotalMoneyResult> findARTotalMoneyByDate(String invoiceNumber, String partNumber, boolean partNumberLike, String partType, String productCode, String customerId, boolean customerLike, String salesman, String status, String dateType, String accountNumber, String companyUnitId, boolean includeCm, Date fromDate, Date toDate, BigDecimal marginLessThan, BigDecimal marginHigherThan, boolean billAndHold, Map moreParameters) throws InvokeException {
		try {
			return new AccountARDao(getBB2Account()).getInvoiceItemsTotal(invoiceNumber, partNumber, partNumberLike, partType, null, productCode, customerId, customerLike, salesman, status, dateType, accountNumber, companyUnitId, includeCm, fromDate, toDate, marginLessThan, marginHigherThan, billAndHold, moreParameters);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	/**
	 * Short overload of the totals: partFrom and productCode null, billAndHold false,
	 * moreParameters null.
	 */
	public Collection<AccountingTotalMoneyResult> findARTotalMoneyByDate(String invoiceNumber, String partNumber, boolean partNumberLike, String partType, String customerId, boolean customerLike, String salesman, String status, String dateType, String accountNumber, String companyUnitId, boolean includeCm, Date fromDate, Date toDate, BigDecimal marginLessThan, BigDecimal marginHigherThan) throws InvokeException {
		try {
			return new AccountARDao(getBB2Account()).getInvoiceItemsTotal(invoiceNumber, partNumber, partNumberLike, partType, null, null, customerId, customerLike, salesman, status, dateType, accountNumber, companyUnitId, includeCm, fromDate, toDate, marginLessThan, marginHigherThan, false, null);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	/**
	 * The check-item search; the false before the paging values is the only argument that differs
	 * from findInvoiceByDateForPos, which passes true there.
	 */
	public List<CheckInvoiceItemListResult> findInvoiceByDate(boolean isArNumberLike, String arNumber, String customerId, boolean includeCM, Date fromDate, Date toDate, String taxType, boolean onlyShowZero, boolean isShipToLike, String shipToId, int firstIndex, int maxLength) throws InvokeException {
		try {
			return new AccountARDao(getBB2Account()).findCheckInvoiceItems(isArNumberLike, arNumber, customerId, includeCM, fromDate, toDate, taxType, onlyShowZero, isShipToLike, shipToId, false, firstIndex, maxLength);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	/**
	 * The point of sale's item check, with the signatures taken on the invoices.
	 */
	public List<CheckInvoiceItemListResult> findInvoiceByDateForPos(boolean isArNumberLike, String arNumber, String customerId, boolean includeCM, Date fromDate, Date toDate, String taxType, boolean onlyShowZero, boolean isShipToLike, String shipToId, int firstIndex, int maxLength) throws InvokeException {
		try {
			// Every argument but that flag is forwarded exactly as findInvoiceByDate forwards it.
			return new AccountARDao(getBB2Account()).findCheckInvoiceItems(isArNumberLike, arNumber, customerId, includeCM, fromDate, toDate, taxType, onlyShowZero, isShipToLike, shipToId, true, firstIndex, maxLength);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	/**
	 * The count call takes no flag, so it gives the same number for the check search and for its
	 * point of sale variant.
	 */
	public int getInvoiceByDateCount(boolean isArNumberLike, String arNumber, String customerId, boolean includeCM, Date fromDate, Date toDate, String taxType, boolean onlyShowZero, boolean isShipToLike, String shipToId) throws InvokeException {
		try {
			return new AccountARDao(getBB2Account()).getCheckInvoiceItemsCount(isArNumberLike, arNumber, customerId, includeCM, fromDate, toDate, taxType, onlyShowZero, isShipToLike, shipToId);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	/**
	 * Same DAO call and arguments as getInvoiceByDateCount above, so the two methods return the
	 * same count for the same filters.
	 */
	public int getInvoiceByDateCountForPos(boolean isArNumberLike, String arNumber, String customerId, boolean includeCM, Date fromDate, Date toDate, String taxType, boolean onlyShowZero, boolean isShipToLike, String shipToId) throws InvokeException {
		try {
			return new AccountARDao(getBB2Account()).getCheckInvoiceItemsCount(isArNumberLike, arNumber, customerId, includeCM, fromDate, toDate, taxType, onlyShowZero, isShipToLike, shipToId);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	/**
	 * The totals also take no point of sale flag; findARTotalMoneyByDateForPos makes this same
	 * call.
	 */
	public Collection<AccountingTotalMoneyResult> findARTotalMoneyByDate(boolean isArNumberLike, String arNumber, String customerId, boolean includeCM, Date fromDate, Date toDate, String taxType, boolean onlyShowZero, boolean isShipToLike, String shipToId) throws InvokeException {
		try {
			return new AccountARDao(getBB2Account()).getCheckInvoiceItemsTotal(isArNumberLike, arNumber, customerId, includeCM, fromDate, toDate, taxType, onlyShowZero, isShipToLike, shipToId);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	/**
	 * Identical to the check totals above, forwarding the same ten filters.
	 */
	public Collection<AccountingTotalMoneyResult> findARTotalMoneyByDateForPos(boolean isArNumberLike, String arNumber, String customerId, boolean includeCM, Date fromDate, Date toDate, String taxType, boolean onlyShowZero, boolean isShipToLike, String shipToId) throws InvokeException {
		try {
			return new AccountARDao(getBB2Account()).getCheckInvoiceItemsTotal(isArNumberLike, arNumber, customerId, includeCM, fromDate, toDate, taxType, onlyShowZero, isShipToLike, shipToId);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	/**
	 * Runs MakePayableWithReceiverExecuter on the agent; the receiver-items variant below takes
	 * the same agent type but another executer.
	 */
	public String addPayableWithReceiver(MakeAccountPayableAgent agent) throws InvokeException {
		try {
			return (String) new MakePayableWithReceiverExecuter(agent, getBB2Account()).execute();
		} catch (BizException e) {
			throw new InvokeException(e);
		}
	}

	/**
	 * Uses the two-argument constructor of MakePayableWithReceiverItemsExecuter;
	 * addEstimatedPayableWithReceiverItems builds the same executer with an extra true.
	 */
	public String addPayableWithReceiverItems(MakeAccountPayableAgent agent) throws InvokeException {
		try {
			return (String) new MakePayableWithReceiverItemsExecuter(agent, getBB2Account()).execute();
		} catch (BizException e) {
			throw new InvokeException(e);
		}
	}

	/**
	 * Makes the estimated payable of the received items.
	 */
	public String addEstimatedPayableWithReceiverItems(MakeAccountPayableAgent agent) throws InvokeException {
		try {
			// The true passed before the account is the only difference from
			// addPayableWithReceiverItems.
			return (String) new MakePayableWithReceiverItemsExecuter(agent, true, getBB2Account()).execute();
		} catch (BizException e) {
			throw new InvokeException(e);
		}
	}

	/**
	 * Runs AddPayableWithoutReceiverExecuter on its own agent type and returns the String result.
	 */
	public String addPayableWithoutReceiver(AddPayableWithoutReceiverAgent agent) throws InvokeException {
		try {
			return (String) new AddPayableWithoutReceiverExecuter(agent, getBB2Account()).execute();
		} catch (BizException e) {
			throw new InvokeException(e);
		}
	}

	/**
	 * UpdateAPExecuter here and UpdateDebitMemoExecuter in updateDebitMemo take the same
	 * AccountsPayableVO type; the method chosen decides the executer.
	 */
	public String updateAP(AccountsPayableVO vo) throws InvokeException {
		try {
			return (String) new UpdateAPExecuter(vo, getBB2Account()).execute();
		} catch (BizException e) {
			throw new InvokeException(e);
		}
	}

	/**
	 * Same shape as updateAP, through UpdateDebitMemoExecuter.
	 */
	public String updateDebitMemo(AccountsPayableVO vo) throws InvokeException {
		try {
			return (String) new UpdateDebitMemoExecuter(vo, getBB2Account()).execute();
		} catch (BizException e) {
			throw new InvokeException(e);
		}
	}

	/**
	 * findDMByPk and findEPByPk below call this same findAPByPk DAO method, so the three lookups
	 * differ only in the number passed.
	 */
	public AccountsPayableVO findAPByPk(String apNumber) throws InvokeException {
		try {
			return new AccountAPDao(getBB2Account()).findAPByPk(apNumber);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	/**
	 * Goes through findAPByPk with the DM number, exactly as findAPByPk does with an AP number.
	 */
	public AccountsPayableVO findDMByPk(String dmNumber) throws InvokeException {
		try {
			return new AccountAPDao(getBB2Account()).findAPByPk(dmNumber);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	/**
	 * Also goes through findAPByPk, with the number given.
	 */
	public AccountsPayableVO findEPByPk(String epNumber) throws InvokeException {
		try {
			return new AccountAPDao(getBB2Account()).findAPByPk(epNumber);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	/**
	 * Paged open APs by number pattern; getOpenAPsCountByApNumber counts the same pattern.
	 */
	public List<AccountsPayableInfoVO> findOpenAPsByApNumber(String apNumberLike, int firstIndex, int maxLength) throws InvokeException {
		try {
			return new AccountAPDao(getBB2Account()).findOpenAPsByApNumber(apNumberLike, firstIndex, maxLength);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	/**
	 * Count for findOpenAPsByApNumber.
	 */
	public int getOpenAPsCountByApNumber(String apNumberLike) throws InvokeException {
		try {
			return new AccountAPDao(getBB2Account()).getOpenAPsCountByApNumber(apNumberLike);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	/**
	 * Vendor invoice search; getAPsCountByVendorInvoice takes the same pattern.
	 */
	public List<AccountsPayableInfoVO> findAPsByVendorInvoice(String vendorInvoiceLike, int firstIndex, int maxLength) throws InvokeException {
		try {
			return new AccountAPDao(getBB2Account()).findAPsByVendorInvoice(vendorInvoiceLike, firstIndex, maxLength);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	/**
	 * Count for findAPsByVendorInvoice.
	 */
	public int getAPsCountByVendorInvoice(String vendorInvoiceLike) throws InvokeException {
		try {
			return new AccountAPDao(getBB2Account()).getAPsCountByVendorInvoice(vendorInvoiceLike);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	/**
	 * DM number search; getDMsCountByDMNumber counts the same pattern.
	 */
	public List<AccountsPayableInfoVO> findDMsByDMNumber(String dmNumberLike, int firstIndex, int maxLength) throws InvokeException {
		try {
			return new AccountAPDao(getBB2Account()).findDMsByDMNumber(dmNumberLike, firstIndex, maxLength);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	public int getDMsCountByDMNumber(String dmNumberLike) throws InvokeException {
		try {
			return new AccountAPDao(getBB2Account()).getDMsCountByDMNumber(dmNumberLike);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	/**
	 * DM search by vendor, status and date range; getDMsCountByDate takes the same four filters.
	 */
	public List<AccountsPayableInfoVO> findDMsByDate(String vendorId, String status, Date fromDate, Date toDate, int firstIndex, int maxLength) throws InvokeException {
		try {
			return new AccountAPDao(getBB2Account()).findDMsByDate(vendorId, status, fromDate, toDate, firstIndex, maxLength);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	/**
	 * Count for findDMsByDate with the same four filters.
	 */
	public int getDMsCountByDate(String vendorId, String status, Date fromDate, Date toDate) throws InvokeException {
		try {
			return new AccountAPDao(getBB2Account()).getDMsCountByDate(vendorId, status, fromDate, toDate);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	/**
	 * clientMap is passed through untouched; the count and the total below take it too and must
	 * get the same map to describe the same rows.
	 */
	public List<APItemListResult> findApByDate(String partNumber, String partType, String accountNumber, String companyUnitId, String vendorId, String vendorInvoice, String status, String dateType, Date fromDate, Date toDate, String productCode, Map clientMap, int firstIndex, int maxLength) throws InvokeException {
		try {
			return new AccountAPDao(getBB2Account()).findApItemsByDate(partNumber, partType, accountNumber, companyUnitId, vendorId, vendorInvoice, status, dateType, fromDate, toDate, productCode, clientMap, firstIndex, maxLength);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	/**
	 * Counts through getApByDateCount, a separate DAO method from the list's findApItemsByDate,
	 * with the same twelve filters.
	 */
	public int getApByDateCount(String partNumber, String partType, String accountNumber, String companyUnitId, String vendorId, String vendorInvoice, String status, String dateType, Date fromDate, Date toDate, String productCode, Map clientMap) throws InvokeException {
		try {
			return new AccountAPDao(getBB2Account()).getApByDateCount(partNumber, partType, accountNumber, companyUnitId, vendorId, vendorInvoice, status, dateType, fromDate, toDate, productCode, clientMap);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	/**
	 * Adds apNumber in front of the list's filters; neither the list nor the count takes an
	 * apNumber.
	 */
	public Collection<AccountingTotalMoneyResult> findAPTotalMoneyByDate(String apNumber, String partNumber, String partType, String accountNumber, String companyUnitId, String vendorId, String vendorInvoice, String status, String dateType, Date fromDate, Date toDate, String productCode, Map clientMap) throws InvokeException {
		try {
			return new AccountAPDao(getBB2Account()).findAPTotalMoneyByDate(apNumber, partNumber, partType, accountNumber, companyUnitId, vendorId, vendorInvoice, status, dateType, fromDate, toDate, productCode, clientMap);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	/**
	 * Special vendor search by status, date type and range; getSpecialVendorApByDateCount takes
	 * the same four.
	 */
	public List<APSpecialVendorListResult> findSpecialVendorApByDate(String status, String dateType, Date fromDate, Date toDate, int firstIndex, int maxLength) throws InvokeException {
		try {
			return new AccountAPDao(getBB2Account()).findSpecialVendorApByDate(status, dateType, fromDate, toDate, firstIndex, maxLength);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	/**
	 * Count for findSpecialVendorApByDate.
	 */
	public int getSpecialVendorApByDateCount(String status, String dateType, Date fromDate, Date toDate) throws InvokeException {
		try {
			return new AccountAPDao(getBB2Account()).getSpecialVendorApByDateCount(status, dateType, fromDate, toDate);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	/**
	 * The payables and the receivables of the vendor or customer, under "AP" and "AR".
	 */
	public Map findAPAR(String id) throws InvokeException {
		try {
			// A HashMap with the two fixed keys "AP" and "AR"; callers read each list back by key.
			Map result = new HashMap();
			// Paging from 0 with Integer.MAX_VALUE as the length asks for every row; the id is the
			// fifth argument and every other filter is null.
			result.put("AP", new AccountAPDao(getBB2Account()).findApByDate(null, null, null, null, id, null, null, null, null, null, null, null, 0,
					Integer.MAX_VALUE));
			// The same id serves as the customer id, with all three flags false and again the full
			// range 0 to Integer.MAX_VALUE.
			result.put("AR", new AccountARDao(getBB2Account()).findARsByCustomerId(id, false, false, false, 0, Integer.MAX_VALUE));
			return result;
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	/**
	 * The PO and SO prepay methods take the same PrepayAgent type but run different executers, so
	 * the method chosen fixes the kind of prepay.
	 */
	public String makePurchaseOrderPrepayNumber(PrepayAgent agent) throws InvokeException {
		try {
			return (String) new MakePurchaseOrderPrepayExecuter(agent, getBB2Account()).execute();
		} catch (BizException e) {
			throw new InvokeException(e);
		}
	}

	/**
	 * Runs MakeSalesOrderPrepayExecuter and returns its String result.
	 */
	public String makeSalesOrderPrepayNumber(PrepayAgent agent) throws InvokeException {
		try {
			return (String) new MakeSalesOrderPrepayExecuter(agent, getBB2Account()).execute();
		} catch (BizException e) {
			throw new InvokeException(e);
		}
	}

	/**
	 * Read through AccountAPPrepayDao; the AR prepay lookup below uses AccountARPrepayDao.
	 */
	public ApPrepayVO getApPrepayByPK(String appNumber) throws InvokeException {
		try {
			return new AccountAPPrepayDao(getBB2Account()).getApPrepayByPK(appNumber);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	public ArPrepayVO getArPrepayByPK(String arpNumber) throws InvokeException {
		try {
			return new AccountARPrepayDao(getBB2Account()).getArPrepayByPK(arpNumber);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	/**
	 * Only the AP prepay update takes a BizboxUserVO, passed to the executer between the VO and
	 * the account; updateArPrepay passes just the VO.
	 */
	public String updateApPrepay(ApPrepayVO vo, BizboxUserVO user) throws InvokeException {
		try {
			return (String) new UpdateApPrepayExecuter(vo, user, getBB2Account()).execute();
		} catch (BizException e) {
			throw new InvokeException(e);
		}
	}

	/**
	 * Runs UpdateArPrepayExecuter on the VO and returns its String result.
	 */
	public String updateArPrepay(ArPrepayVO vo) throws InvokeException {
		try {
			return (String) new UpdateArPrepayExecuter(vo, getBB2Account()).execute();
		} catch (BizException e) {
			throw new InvokeException(e);
		}
	}

	/**
	 * Paged AP prepay items; the total and count below take the same seven filters.
	 */
	public Collection<ApPrepayItemVOResult> findApPrepayItems(String appNumber, String vendorId, String requester, String status, String dateType, Date fromDate, Date toDate, int firstIndex, int maxLength) throws InvokeException {
		try {
			return new AccountAPPrepayDao(getBB2Account()).findApPrepayItems(appNumber, vendorId, requester, status, dateType, fromDate, toDate, firstIndex, maxLength);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	/**
	 * Takes and forwards the same paging values as findApPrepayItems, not only the filters.
	 */
	public Collection<ApPrepayItemVOResult> findApPrepayItemsTotal(String appNumber, String vendorId, String requester, String status, String dateType, Date fromDate, Date toDate, int firstIndex, int maxLength) throws InvokeException {
		try {
			return new AccountAPPrepayDao(getBB2Account()).findApPrepayItemsTotal(appNumber, vendorId, requester, status, dateType, fromDate, toDate, firstIndex, maxLength);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	/**
	 * Count for findApPrepayItems without paging.
	 */
	public int getApPrepayItemsCount(String appNumber, String vendorId, String requester, String status, String dateType, Date fromDate, Date toDate) throws InvokeException {
		try {
			return new AccountAPPrepayDao(getBB2Account()).getApPrepayItemsCount(appNumber, vendorId, requester, status, dateType, fromDate, toDate);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	public Collection<APPrepayInfoResult> findAPPrepayToBatchPaymentbyAddressIdSet(String[] includeIds, String[] excludeIds, String companyUnitId, Date fromDate, Date toDate) throws InvokeException {
		try {
			// Passes 0 and Integer.MAX_VALUE as paging, so every matching prepay comes back; the
			// include and exclude arrays are forwarded as given.
			return new AccountAPPrepayDao(getBB2Account()).findAPPrepayToBatchPaymentbyAddressIdSet(includeIds, excludeIds, companyUnitId, fromDate, toDate, 0, Integer.MAX_VALUE);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	public void arPaymentRunByCustomer(List list, Object[] info) throws InvokeException {
		try {
			// list and info are untyped; their contents are read only by
			// ARPaymentRunByCustomerExecuter, and nothing is returned.
			new ARPaymentRunByCustomerExecuter(list, info, getBB2Account()).execute();
		} catch (BizException e) {
			throw new InvokeException(e);
		}
	}

	public void batchApplyPrepay(List list) throws InvokeException {
		try {
			// The raw List goes to BatchApplyPrepayExecuter; the method returns nothing.
			new BatchApplyPrepayExecuter(list, getBB2Account()).execute();
		} catch (BizException e) {
			throw new InvokeException(e);
		}
	}

	public void offsetARWithCM(List cmList, List arList, Object[] info) throws InvokeException {
		try {
			// The CM list, the AR list and the info array go to OffsetARWithCMExecuter in that
			// order.
			new OffsetARWithCMExecuter(cmList, arList, info, getBB2Account()).execute();
		} catch (BizException e) {
			throw new InvokeException(e);
		}
	}

	public ARPaymentRunVO getARPaymentRunByPk(String paymentRunNumber) throws InvokeException {
		try {
			// Reads the run by its number; updatePaymentRun below checks existence through the
			// same DAO class.
			return new AccountARPaymentRunDao(getBB2Account()).getARPaymentRunByPk(paymentRunNumber);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	/**
	 * Saves the run and returns its number, or null when there is no such run.
	 */
	public String updatePaymentRun(ARPaymentRunVO vo) throws InvokeException {
		try {
			// One DAO serves both the existence check and the update.
			AccountARPaymentRunDao dao = new AccountARPaymentRunDao(getBB2Account());
			// The check comes first, so a number with no stored run returns null and writes
			// nothing; a caller must test for null, since no exception is thrown for that case.
			if (!dao.isARPaymentRunExist(vo.getPaymentRunNumber())) {
				return null;
			}
			dao.updateARPaymentRun(vo);
			// The number returned is read from the VO after the update.
			return vo.getPaymentRunNumber();
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	/**
	 * Receives the payments of the run; isArp for a run of prepayments.
	 */
	public String receivePaymentFromPaymentRunExecuter(String paymentRunNumber, boolean isArp) throws InvokeException {
		try {
			// isArp is forwarded as the executer's second argument; the String it yields is
			// returned.
			return (String) new ReceivePaymentByPaymentRunExecuter(paymentRunNumber, isArp, getBB2Account()).execute();
		} catch (BizException e) {
			throw new InvokeException(e);
		}
	}

	public List findARPaymentsByPaymentRunNumber(String paymentRunNumber, int firstIndex, int maxLength) throws InvokeException {
		try {
			// The paging values go straight to AccountARPaymentDao.
			return new AccountARPaymentDao(getBB2Account()).findARPaymentsByPaymentRunNumber(paymentRunNumber, firstIndex, maxLength);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	public List findPaymentRunItemByPaymentNo(String paymentRunNumber, String paymentNumber, String customerId) throws InvokeException {
		try {
			// No paging here: the run number, payment number and customer id are the only
			// arguments.
			return new AccountARPaymentRunDao(getBB2Account()).findPaymentRunItemByPaymentNo(paymentRunNumber, paymentNumber, customerId);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	public AccountPayableCheckVO getAccountPayableCheckByCheckNo(String checkNumber) throws InvokeException {
		try {
			// Looks up one AP check by its check number.
			return new AccountAPCheckDao(getBB2Account()).getAccountPayableCheckByCheckNo(checkNumber);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	public AccountPayableCheckRunVO getAccountPayableCheckRunByPk(String checkRunNumber) throws InvokeException {
		try {
			// Looks up one AP check run by its number.
			return new AccountAPCheckRunDao(getBB2Account()).getAccountPayableCheckRunByPk(checkRunNumber);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	/**
	 * The AR counterpart setupARWireTransfer takes the same WireTransferAgent type but runs
	 * SetUpARWireTransferExecuter.
	 */
	public String setupAPWireTransfer(WireTransferAgent agent) throws InvokeException {
		try {
			return (String) new SetUpAPWireTransferExecuter(agent, getBB2Account()).execute();
		} catch (BizException e) {
			throw new InvokeException(e);
		}
	}

	/**
	 * Runs SetUpAPPrepayWireTransferExecuter on the agent and returns its String result.
	 */
	public String setupAPPrepayWireTransfer(PrepaymentWireTransferAgent agent) throws InvokeException {
		try {
			return (String) new SetUpAPPrepayWireTransferExecuter(agent, getBB2Account()).execute();
		} catch (BizException e) {
			throw new InvokeException(e);
		}
	}

	/**
	 * Runs SetUpPrepaymentExecuter; setupCheckRunPayment further down runs SetUpPaymentExecuter on
	 * the non-prepayment agent.
	 */
	public String setupCheckRunPrepayment(ApPrepaymentCheckRunItemAgent agent) throws InvokeException {
		try {
			return (String) new SetUpPrepaymentExecuter(agent, getBB2Account()).execute();
		} catch (BizException e) {
			throw new InvokeException(e);
		}
	}

	/**
	 * The deposit summary rows and the payment agents go together to MakeDepositGLExecuter;
	 * agentList is typed as ArrayList, so other List types are not accepted.
	 */
	public String makeDepositGL(List<DepositSummaryResult> list, ArrayList<PaymentAgent> agentList) throws InvokeException {
		try {
			return (String) new MakeDepositGLExecuter(list, agentList, getBB2Account()).execute();
		} catch (BizException e) {
			throw new InvokeException(e);
		}
	}

	/**
	 * Runs AddNewGeneralLedgerExecuter and returns its String result.
	 */
	public String addNewGeneralLedger(GeneralLedgerVO vo) throws InvokeException {
		try {
			return (String) new AddNewGeneralLedgerExecuter(vo, getBB2Account()).execute();
		} catch (BizException e) {
			throw new InvokeException(e);
		}
	}

	/**
	 * Runs UpdateGeneralLedgerExecuter on the VO and returns its String result.
	 */
	public String updateGeneralLedger(GeneralLedgerVO vo) throws InvokeException {
		try {
			return (String) new UpdateGeneralLedgerExecuter(vo, getBB2Account()).execute();
		} catch (BizException e) {
			throw new InvokeException(e);
		}
	}

	/**
	 * Reads one GL by its number through AccountGLDao.
	 */
	public GeneralLedgerVO getGeneralLedgerByPk(String glNumber) throws InvokeException {
		try {
			return new AccountGLDao(getBB2Account()).getGeneralLedgerByPk(glNumber);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	public GeneralLedgerApprovalVO addGeneralLedgerApproval(String employeeId) throws InvokeException {
		try {
			// The executer's result is cast to GeneralLedgerApprovalVO and returned.
			return (GeneralLedgerApprovalVO) new AddGeneralLedgerApprovalExecuter(employeeId, getBB2Account()).execute();
		} catch (BizException e) {
			throw new InvokeException(e);
		}
	}

	/**
	 * batchApproveGL and batchCancelApproveGL take the same list of GL numbers and each return an
	 * ApprovedGLResult cast from their executer.
	 */
	public ApprovedGLResult batchApproveGL(List<String> glNumbers) throws InvokeException {
		try {
			return (ApprovedGLResult) new BatchApproveGLExecuter(glNumbers, getBB2Account()).execute();
		} catch (BizException e) {
			throw new InvokeException(e);
		}
	}

	/**
	 * Same shape as batchApproveGL, through BatchCancelApproveGLExecuter.
	 */
	public ApprovedGLResult batchCancelApproveGL(List<String> glNumbers) throws InvokeException {
		try {
			return (ApprovedGLResult) new BatchCancelApproveGLExecuter(glNumbers, getBB2Account()).execute();
		} catch (BizException e) {
			throw new InvokeException(e);
		}
	}

	/**
	 * The month range, the GL numbers and isPost all go to one PostGeneralLedgerExecuter; nothing
	 * is returned.
	 */
	public void postGeneralLedger(String fromMonthYear, String toMonthYear, List<String> glNumbers, boolean isPost) throws InvokeException {
		try {
			new PostGeneralLedgerExecuter(fromMonthYear, toMonthYear, glNumbers, isPost, getBB2Account()).execute();
		} catch (BizException e) {
			throw new InvokeException(e);
		}
	}

	public void closeGeneralLedger() throws InvokeException {
		try {
			// Takes no arguments; the executer is built from the account alone.
			new CloseGLExecuter(getBB2Account()).execute();
		} catch (BizException e) {
			throw new InvokeException(e);
		}
	}

	public void closingEntryMonthly(String monthYear) throws InvokeException {
		try {
			// ClosingEntryMonthlyExecuter takes the account first and the month second, the
			// reverse of the other executers here.
			new ClosingEntryMonthlyExecuter(getBB2Account(), monthYear).execute();
		} catch (BizException e) {
			throw new InvokeException(e);
		}
	}

	public GeneralLedgerVO overCarryProfitAndLoss(String monthYear, String description, Date glDate, String glCategory) throws InvokeException {
		try {
			// The executer's result is cast to GeneralLedgerVO and returned.
			return (GeneralLedgerVO) new OverCarryProfitAndLossExecuter(monthYear, description, glDate, glCategory, getBB2Account()).execute();
		} catch (BizException e) {
			throw new InvokeException(e);
		}
	}

	/**
	 * Uses the five-argument constructor with the account before isUnbilled; voidAP uses a
	 * three-argument constructor of the same executer with a transaction number.
	 */
	public String voidGlTransaction(ShipperItemPK shipperItemPk, String glNumber, String approvedBy, boolean isUnbilled) throws InvokeException {
		try {
			return (String) new VoidGlTransactionExecuter(shipperItemPk, glNumber, approvedBy, getBB2Account(), isUnbilled).execute();
		} catch (BizException e) {
			throw new InvokeException(e);
		}
	}

	public String addAccountBalanceGL(AccountBalanceAgent agent) throws InvokeException {
		try {
			// Runs AddAccountBalanceGLExecuter on the agent and returns its String result.
			return (String) new AddAccountBalanceGLExecuter(agent, getBB2Account()).execute();
		} catch (BizException e) {
			throw new InvokeException(e);
		}
	}

	/**
	 * showVoid is forwarded; the overload below passes false.
	 */
	public List findTransactionByARNumber(String arNumber, boolean showVoid, int firstIndex, int maxLength) throws InvokeException {
		try {
			return new AccountGLDao(getBB2Account()).findTransactionByARNumber(arNumber, showVoid, firstIndex, maxLength);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	public List findTransactionByARNumber(String arNumber, int firstIndex, int maxLength) throws InvokeException {
		try {
			// The overload without showVoid passes false to the same DAO method.
			return new AccountGLDao(getBB2Account()).findTransactionByARNumber(arNumber, false, firstIndex, maxLength);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	public List findTransactionByDMNumber(String dmNumber, boolean showVoid, int firstIndex, int maxLength) throws InvokeException {
		try {
			// DM transactions with showVoid forwarded.
			return new AccountGLDao(getBB2Account()).findTransactionByDMNumber(dmNumber, showVoid, firstIndex, maxLength);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	/**
	 * findTransactionByMPONumber below makes this same findTransactionByPONumber call.
	 */
	public List findTransactionByPONumber(String poNumber, int firstIndex, int maxLength) throws InvokeException {
		try {
			return new AccountGLDao(getBB2Account()).findTransactionByPONumber(poNumber, firstIndex, maxLength);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	public List findTransactionByMPONumber(String poNumber, int firstIndex, int maxLength) throws InvokeException {
		try {
			// Calls findTransactionByPONumber with the number given, exactly as the method above
			// does.
			return new AccountGLDao(getBB2Account()).findTransactionByPONumber(poNumber, firstIndex, maxLength);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	public List findTransactionBySONumber(String soNumber, int firstIndex, int maxLength) throws InvokeException {
		try {
			// SO transactions through findTransactionBySONumber.
			return new AccountGLDao(getBB2Account()).findTransactionBySONumber(soNumber, firstIndex, maxLength);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	public List findTransactionByAppNumber(String appNumber, int firstIndex, int maxLength) throws InvokeException {
		try {
			// Prepay transactions through findTransactionByAppNumber.
			return new AccountGLDao(getBB2Account()).findTransactionByAppNumber(appNumber, firstIndex, maxLength);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	public List findTransactionByReceiverNumber(String receiverNumber, int firstIndex, int maxLength) throws InvokeException {
		try {
			// Receiver transactions through findTransactionByReceiverNumber.
			return new AccountGLDao(getBB2Account()).findTransactionByReceiverNumber(receiverNumber, firstIndex, maxLength);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	public List<GeneralLedgerListResult> findGLById(String idLike, int firstIndex, int maxLength) throws InvokeException {
		try {
			// Paged GL search by id pattern; getGLCountById counts the same pattern.
			return new AccountGLDao(getBB2Account()).findGLById(idLike, firstIndex, maxLength);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	public int getGLCountById(String idLike) throws InvokeException {
		try {
			// Count for findGLById.
			return new AccountGLDao(getBB2Account()).getGLCountById(idLike);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	/**
	 * findGLByConditions and getGLCountByConditions take the same ten filters.
	 */
	public List<GeneralLedgerListResult> findGLByConditions(String id, String ap, String ar, String ncr, String shipper, String receiver, String ourPOWO, Date fromDate, Date toDate, BigDecimal amount, int firstIndex, int maxLength) throws InvokeException {
		try {
			return new AccountGLDao(getBB2Account()).findGLByConditions(id, ap, ar, ncr, shipper, receiver, ourPOWO, fromDate, toDate, amount, firstIndex, maxLength);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	public int getGLCountByConditions(String id, String ap, String ar, String ncr, String shipper, String receiver, String ourPOWO, Date fromDate, Date toDate, BigDecimal amount) throws InvokeException {
		try {
			// Count with the same ten filters as findGLByConditions.
			return new AccountGLDao(getBB2Account()).getGLCountByConditions(id, ap, ar, ncr, shipper, receiver, ourPOWO, fromDate, toDate, amount);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	/**
	 * The list, its count and its total take the same thirteen filters, moreParameters included.
	 */
	public List<GLDebitCreditListResult> findGLCreditDebitByConditions(String id, String ap, String ar, String ncr, String shipper, String receiver, String ourPOWO, Date fromDate, Date toDate, String partNumber, String partType, String productCode, Map moreParameters, int firstIndex, int maxLength) throws InvokeException {
		try {
			return new AccountGLDao(getBB2Account()).findGLCreditDebitByConditions(id, ap, ar, ncr, shipper, receiver, ourPOWO, fromDate, toDate, partNumber, partType, productCode, moreParameters, firstIndex, maxLength);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	public int getGLCreditDebitCountByConditions(String id, String ap, String ar, String ncr, String shipper, String receiver, String ourPOWO, Date fromDate, Date toDate, String partNumber, String partType, String productCode, Map moreParameters) throws InvokeException {
		try {
			// Count for findGLCreditDebitByConditions.
			return new AccountGLDao(getBB2Account()).getGLCreditDebitCountByConditions(id, ap, ar, ncr, shipper, receiver, ourPOWO, fromDate, toDate, partNumber, partType, productCode, moreParameters);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	public GLDebitCreditListResult getGLCreditDebitByConditionsTotal(String id, String ap, String ar, String ncr, String shipper, String receiver, String ourPOWO, Date fromDate, Date toDate, String partNumber, String partType, String productCode, Map moreParameters) throws InvokeException {
		try {
			// The total comes back as one GLDebitCreditListResult rather than a list.
			return new AccountGLDao(getBB2Account()).getGLCreditDebitByConditionsTotal(id, ap, ar, ncr, shipper, receiver, ourPOWO, fromDate, toDate, partNumber, partType, productCode, moreParameters);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	/**
	 * findApprovedGL and findNotApprovedGL share findGLByApprovalStatus with true and false; their
	 * counts share getGLCountByApprovalStatus.
	 */
	public List<GeneralLedgerListResult> findApprovedGL(int firstIndex, int maxLength) throws InvokeException {
		try {
			return new AccountGLDao(getBB2Account()).findGLByApprovalStatus(true, firstIndex, maxLength);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	public int getApprovedGLCount() throws InvokeException {
		try {
			// Count with true, matching findApprovedGL.
			return new AccountGLDao(getBB2Account()).getGLCountByApprovalStatus(true);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	public List<GeneralLedgerListResult> findNotApprovedGL(int firstIndex, int maxLength) throws InvokeException {
		try {
			// Same DAO call as findApprovedGL with false.
			return new AccountGLDao(getBB2Account()).findGLByApprovalStatus(false, firstIndex, maxLength);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	public int getNotApprovedGLCount() throws InvokeException {
		try {
			// Count with false, matching findNotApprovedGL.
			return new AccountGLDao(getBB2Account()).getGLCountByApprovalStatus(false);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	public List<GeneralLedgerListResult> findGLByCategory(String category, Date fromDate, Date toDate, int firstIndex, int maxLength) throws InvokeException {
		try {
			// Paged GL by category and date range; getGLCountByCategory takes the same three
			// filters.
			return new AccountGLDao(getBB2Account()).findGLByCategory(category, fromDate, toDate, firstIndex, maxLength);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	public int getGLCountByCategory(String category, Date fromDate, Date toDate) throws InvokeException {
		try {
			// Count for findGLByCategory.
			return new AccountGLDao(getBB2Account()).getGLCountByCategory(category, fromDate, toDate);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	public List<GeneralLedgerByDateListResult> findGLByAccountAndDate(String companyUnitId, String accountNumber, Date fromDate, Date toDate, String id, String glType, String checkNumber, int firstIndex, int maxLength) throws InvokeException {
		try {
			// The list and getGLCountByAccountAndDate take the same seven filters.
			return new AccountGLDao(getBB2Account()).findGLByAccountAndDate(companyUnitId, accountNumber, fromDate, toDate, id, glType, checkNumber, firstIndex, maxLength);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	public int getGLCountByAccountAndDate(String companyUnitId, String accountNumber, Date fromDate, Date toDate, String id, String glType, String checkNumber) throws InvokeException {
		try {
			// Count for findGLByAccountAndDate.
			return new AccountGLDao(getBB2Account()).getGLCountByAccountAndDate(companyUnitId, accountNumber, fromDate, toDate, id, glType, checkNumber);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	public List<GeneralLedgerByDateListResult> findBankReconciliationGL(AccountMonthPK pk, int firstIndex, int maxLength) throws InvokeException {
		try {
			// The same AccountMonthPK goes to the count below and, through the report VO, to the
			// existence check in addBankReconciliationReport.
			return new AccountGLDao(getBB2Account()).findBankReconciliationGL(pk, firstIndex, maxLength);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	public int getBankReconciliationGLCount(AccountMonthPK pk) throws InvokeException {
		try {
			// Count for findBankReconciliationGL with the same key.
			return new AccountGLDao(getBB2Account()).getBankReconciliationGLCount(pk);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	public void addBankReconciliationReport(BankReconciliationReportVO vo) throws InvokeException {
		// Both checked types are caught because the existence check is a DAO read while the delete
		// and the add are executers.
		try {
			// a Clear has already written the month's report: the report is made anew
			if (new AccountGLDao(getBB2Account()).isBankReconciliationReportExistent(vo.getPk())) {
				// Deleting first means the add below does not meet the month's earlier report.
				new DeleteBankReconciliationReportExecuter(getBB2Account(), vo).execute();
			}
			// The add runs whether or not a report existed.
			new AddBankReconciliationReportExecuter(getBB2Account(), vo).execute();
		} catch (BizException e) {
			throw new InvokeException(e);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	public void clearGeneralLedgers(AccountMonthPK pk, Map<String, Boolean> glNumbers) throws InvokeException {
		try {
			// glNumbers maps each GL number to a Boolean; the map is handed to
			// ClearGeneralLedgersExecuter without being read here.
			new ClearGeneralLedgersExecuter(pk, glNumbers, getBB2Account()).execute();
		} catch (BizException e) {
			throw new InvokeException(e);
		}
	}

	public int getMaxSeqByCategoryId(String categoryId, Date date) throws InvokeException {
		try {
			// Reads the highest sequence for the category and date from AccountGLDao.
			return new AccountGLDao(getBB2Account()).getMaxSeqByCategoryId(categoryId, date);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	public String getYearMonth(Date date) throws InvokeException {
		try {
			// The year-month string for the date comes from AccountGLDao.
			return new AccountGLDao(getBB2Account()).getYearMonth(date);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	public boolean isCurrentFYUseAccountingPeriod() throws InvokeException {
		try {
			// Asks AccountFiscalYearSettingsDao whether the current fiscal year uses accounting
			// periods.
			return new AccountFiscalYearSettingsDao(getBB2Account()).isCurrentFYUseAccountingPeriod();
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	public GeneralLedgerCategoryVO getGLCategoryById(String id) throws InvokeException {
		try {
			// Reads one GL category by its id through getGeneralLedgerCategoryByPk.
			return new AccountGLDao(getBB2Account()).getGeneralLedgerCategoryByPk(id);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	/**
	 * One page of the GL of the shipped items.
	 */
	public Collection<AllGLResult> findAllGLList(Date fromDate, Date toDate, String customerId, String glNumber, String shipperNumber, String salesOrderNumber, String dateType, int firstIndex, int maxLength) throws InvokeException {
		try {
			// The DAO takes no paging values and returns every match; the rows are copied into a
			// list so a page can be cut from it here.
			List<AllGLResult> list = new ArrayList<AllGLResult>(new UnbilledShipperItemDao(getBB2Account()).findAllGLList(fromDate, toDate, customerId,
					glNumber, shipperNumber, salesOrderNumber, dateType));
			// A negative firstIndex is treated as 0.
			int from = Math.max(0, firstIndex);
			// The sum is taken as long so a large maxLength such as Integer.MAX_VALUE cannot wrap
			// to a negative int; the int sum is used only when it does not exceed the size.
			// Example: 45 rows, firstIndex 40, maxLength 10 give from 40 and to 45, five rows.
			int to = (long) from + maxLength > list.size() ? list.size() : from + maxLength;
			// When from is not below to, as with firstIndex 50 on 45 rows or a maxLength of 0 or
			// less, an empty list comes back; otherwise the page is copied out of the subList view
			// so it no longer depends on the full list.
			return from >= to ? new ArrayList<AllGLResult>() : new ArrayList<AllGLResult>(list.subList(from, to));
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	public int getAllGLCount(Date fromDate, Date toDate, String customerId, String glNumber, String shipperNumber, String salesOrderNumber, String dateType) throws InvokeException {
		try {
			// Counts inside the DAO, whereas findAllGLList pages in memory; both pass the same
			// seven filters.
			return new UnbilledShipperItemDao(getBB2Account()).getAllGLCount(fromDate, toDate, customerId, glNumber, shipperNumber, salesOrderNumber, dateType);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	public Collection<TotalByDateResult> findUnbilledShipperItemListResultsTotal(Date fromDate, Date toDate, String customerId, String shipperNumber, String salesOrderNumber, String invoiceNumber, String dateType) throws InvokeException {
		try {
			// The totals take invoiceNumber in place of glNumber, unlike the list and count
			// methods around them.
			return new UnbilledShipperItemDao(getBB2Account()).findUnbilledShipperItemListResultsTotal(fromDate, toDate, customerId, shipperNumber, salesOrderNumber, invoiceNumber, dateType);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	public int getAllUnbilledGLCount(Date fromDate, Date toDate, String customerId, String glNumber, String shipperNumber, String salesOrderNumber, String dateType) throws InvokeException {
		try {
			// Count for findAllUnbilledGLList with the same seven filters.
			return new UnbilledShipperItemDao(getBB2Account()).getAllUnbilledGLCount(fromDate, toDate, customerId, glNumber, shipperNumber, salesOrderNumber, dateType);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	public Collection<AllUnbilledGLResult> findAllUnbilledGLList(Date fromDate, Date toDate, String customerId, String glNumber, String shipperNumber, String salesOrderNumber, String dateType, int firstIndex, int maxLength) throws InvokeException {
		try {
			// Unlike findAllGLList, this list passes the paging values on to the DAO.
			return new UnbilledShipperItemDao(getBB2Account()).findAllUnbilledGLList(fromDate, toDate, customerId, glNumber, shipperNumber, salesOrderNumber, dateType,
					firstIndex, maxLength);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	/**
	 * One page of the receivables with their audit: the figures of each are checked against its
	 * items and its ledger in the receivable account of its currency.
	 */
	public List<ARAuditListResult> findARToAudit(int firstIndex, int maxLength) throws InvokeException {
		try {
			// The DAO returns one page of (number, currency) rows, which auditARs turns into audit
			// results in the same order.
			return auditARs(new AccountARDao(getBB2Account()).findARNumbersToAudit(null, firstIndex, maxLength));
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	public int getARToAuditCount() throws InvokeException {
		try {
			// The null filter here is the same one findARToAudit passes for its rows.
			return new AccountARDao(getBB2Account()).getARToAuditCount(null);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	public List<ARAuditListResult> findARToAuditByTrackingNumber(String trackingNumberLike, int firstIndex, int maxLength) throws InvokeException {
		try {
			// A null pattern is sent as the empty string, so this search never passes the null
			// that findARToAudit uses.
			return auditARs(new AccountARDao(getBB2Account()).findARNumbersToAudit(trackingNumberLike == null ? "" : trackingNumberLike, firstIndex, maxLength));
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	public int getARToAuditByTrackingNumberCount(String trackingNumberLike) throws InvokeException {
		try {
			// Applies the same null-to-empty change as findARToAuditByTrackingNumber so the count
			// matches its pages.
			return new AccountARDao(getBB2Account()).getARToAuditCount(trackingNumberLike == null ? "" : trackingNumberLike);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	/**
	 * The audit of the receivables (number, currency), run a currency at a time, in the order given.
	 */
	private List<ARAuditListResult> auditARs(List<Object[]> numbers) throws InvokeException {
		// A LinkedHashMap keeps currencies in the order they first appear, so the executers run in
		// that order. Example: rows (A1, USD), (A2, EUR), (A3, USD) give USD [A1, A3] and EUR
		// [A2].
		Map<String, ArrayList<String>> byCurrency = new LinkedHashMap<String, ArrayList<String>>();
		for (Object[] row : numbers) {
			// row[1] is the currency and row[0] the number; rows with a null currency share one
			// null key, which LinkedHashMap accepts.
			ArrayList<String> list = byCurrency.get(row[1]);
			if (list == null) {
				list = new ArrayList<String>();
				byCurrency.put((String) row[1], list);
			}
			list.add((String) row[0]);
		}
		// Results are keyed by AR number so they can be put back in input order, whatever order
		// each executer returns them in.
		Map<String, ARAuditListResult> audited = new HashMap<String, ARAuditListResult>();
		try {
			for (Map.Entry<String, ArrayList<String>> e : byCurrency.entrySet()) {
				// One executer run per currency, given FORAR, that currency's numbers and the
				// currency; the example above makes two runs.
				List list = (List) new GetARAPAuditListResultsExecuter(GetARAPAuditListResultsExecuter.FORAR, e.getValue(), e.getKey(), getBB2Account()).execute();
				for (Iterator it = list.iterator(); it.hasNext();) {
					ARAuditListResult r = (ARAuditListResult) it.next();
					// A number returned twice keeps the later result.
					audited.put(r.getArNumber(), r);
				}
			}
		} catch (BizException e) {
			// A BizException from any currency's run ends the audit, and results already gathered
			// for earlier currencies are dropped with it.
			throw new InvokeException(e);
		}
		List<ARAuditListResult> result = new ArrayList<ARAuditListResult>();
		// The final list follows the DAO's row order; a number with no result is left out, so the
		// page can be shorter than the rows read, and a number listed twice appears twice.
		for (Object[] row : numbers) {
			if (audited.get(row[0]) != null) {
				result.add(audited.get(row[0]));
			}
		}
		return result;
	}

	public Collection<AccountBalanceListResult> findAllAccountBalances() throws InvokeException {
		try {
			// All account balances at once, with no paging.
			return new AccountGLDao(getBB2Account()).findAllAccountBalances();
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	public List<SalesTaxListResult> findSalesTaxByShippedDate(String customerId, Date fromDate, Date toDate, int firstIndex, int maxLength) throws InvokeException {
		try {
			// Sales tax by shipped date; getSalesTaxByShippedDateCount takes the same customer and
			// dates.
			return new AccountARDao(getBB2Account()).findSalesTaxByShippedDate(customerId, fromDate, toDate, firstIndex, maxLength);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	public int getSalesTaxByShippedDateCount(String customerId, Date fromDate, Date toDate) throws InvokeException {
		try {
			// Count for findSalesTaxByShippedDate.
			return new AccountARDao(getBB2Account()).getSalesTaxByShippedDateCount(customerId, fromDate, toDate);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	public List<ARTaxForZipcodeListResult> findARTaxForZipcode(String zipCode, Date fromDate, Date toDate, int firstIndex, int maxLength) throws InvokeException {
		try {
			// Tax by zip code and dates; getARTaxForZipcodeCount takes the same three filters.
			return new AccountARDao(getBB2Account()).findARTaxForZipcode(zipCode, fromDate, toDate, firstIndex, maxLength);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	public int getARTaxForZipcodeCount(String zipCode, Date fromDate, Date toDate) throws InvokeException {
		try {
			// Count for findARTaxForZipcode.
			return new AccountARDao(getBB2Account()).getARTaxForZipcodeCount(zipCode, fromDate, toDate);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	public List<MonthSoOrArByCustomerResult> findARMonthStatByCustomer(String customerId, Date fromDate, Date toDate, String status, int firstIndex, int maxLength) throws InvokeException {
		try {
			// Monthly AR figures for a customer; the count below takes the same four filters.
			return new AccountARDao(getBB2Account()).findARMonthStatByCustomer(customerId, fromDate, toDate, status, firstIndex, maxLength);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	public int getARMonthStatByCustomerCount(String customerId, Date fromDate, Date toDate, String status) throws InvokeException {
		try {
			// Count for findARMonthStatByCustomer.
			return new AccountARDao(getBB2Account()).getARMonthStatByCustomerCount(customerId, fromDate, toDate, status);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	public int getGrossMarginCountByID(Date fromDate, Date toDate) throws InvokeException {
		try {
			// The gross margin count, list and total all use the same date range.
			return new AccountARDao(getBB2Account()).getGrossMarginCountByID(fromDate, toDate);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	public List<SalesMarginListResult> findGrossMarginByID(Date fromDate, Date toDate, int firstIndex, int maxLength) throws InvokeException {
		try {
			// Paged gross margin list for the date range.
			return new AccountARDao(getBB2Account()).findGrossMarginByID(fromDate, toDate, firstIndex, maxLength);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	public Collection<SalesMarginListResult> findGrossMarginTotalByID(Date fromDate, Date toDate) throws InvokeException {
		try {
			// Totals of the gross margin for the same range, with no paging.
			return new AccountARDao(getBB2Account()).findGrossMarginTotalByID(fromDate, toDate);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	public Map<String, BigDecimal> findCurrentFiscalYearARByMonth() throws InvokeException {
		// Takes element 0 of the per-month pair that currentFiscalYearARByMonth reads.
		return currentFiscalYearARByMonth(0);
	}

	public Map<String, BigDecimal> findCurrentFiscalYearARGrossMarginByMonth() throws InvokeException {
		// Takes element 1 of the same pair.
		return currentFiscalYearARByMonth(1);
	}

	/**
	 * For each month of the present fiscal year, in order, the net invoiced (which 0) or its margin
	 * (which 1) in the local currency.
	 */
	private Map<String, BigDecimal> currentFiscalYearARByMonth(int which) throws InvokeException {
		// A LinkedHashMap keeps the months in the order the set yields them.
		Map<String, BigDecimal> result = new LinkedHashMap<String, BigDecimal>();
		try {
			// Read once per call; with no current fiscal year the empty map is returned and no
			// month is queried.
			FiscalYearSettingsVO fy = new AccountFiscalYearSettingsDao(getBB2Account()).getCurrentFiscalYearSettings();
			if (fy == null) {
				return result;
			}
			AccountGLDao glDao = new AccountGLDao(getBB2Account());
			AccountARDao arDao = new AccountARDao(getBB2Account());
			// Months come from the ledger first, for the fiscal year's start and end dates.
			Set<String> months = glDao.getYearMonths(fy.getStartDate(), fy.getEndDate());
			// When the ledger yields no month, YearMonthManager builds the set from the same
			// dates, and the map is filled from that set instead.
			if (months.isEmpty()) {
				months = YearMonthManager.getYearMonths(fy.getStartDate(), fy.getEndDate());
			}
			for (String month : months) {
				// Each month costs one DAO query bounded by getMonthDate(month, false) and
				// getMonthDate(month, true); which picks element 0 or 1 of the array it returns,
				// so a twelve-month year makes twelve such queries.
				result.put(month, arDao.getInvoicedNetAndMarginByDate(glDao.getMonthDate(month, false), glDao.getMonthDate(month, true))[which]);
			}
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
		return result;
	}

	public AccountsChartVO getAccountsChartByPk(String accountNumber) throws InvokeException {
		try {
			// Reads one chart account by its number.
			return new AccountChartDao(getBB2Account()).getAccountsChartByPk(accountNumber);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	public List findAccountsChartsById(String accountNumber, int firstIndex, int maxLength) throws InvokeException {
		try {
			// findAccountsChartsById and getAccountsChartsByIdCount take the same account number.
			return new AccountChartDao(getBB2Account()).findAccountsChartsById(accountNumber, firstIndex, maxLength);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	public int getAccountsChartsByIdCount(String accountNumber) throws InvokeException {
		try {
			// Count for findAccountsChartsById.
			return new AccountChartDao(getBB2Account()).getAccountsChartsByIdCount(accountNumber);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	public List findAllAccountsCharts(int firstIndex, int maxLength) throws InvokeException {
		try {
			// The list and its count both pass true to the DAO.
			return new AccountChartDao(getBB2Account()).findAllAccountsCharts(true, firstIndex, maxLength);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	public int getAllAccountsChartsCount() throws InvokeException {
		try {
			// Passes the same true as findAllAccountsCharts.
			return new AccountChartDao(getBB2Account()).getAllAccountsChartsCount(true);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	public List findAllAccountingTransactionTypes(boolean showJType, int firstIndex, int maxLength) throws InvokeException {
		try {
			// showJType and the paging are forwarded unchanged.
			return new AccountTransactionTypeDao(getBB2Account()).findAllAccountingTransactionTypes(showJType, firstIndex, maxLength);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	/**
	 * Adds an account to the chart of accounts (and links it to company unit 0); its number.
	 */
	public String addAccountsChart(AccountsChartVO vo) throws InvokeException {
		try {
			return (String) new AddAccountsChartExecuter(vo, getBB2Account()).execute();
		} catch (BizException e) {
			throw new InvokeException(e);
		}
	}

	/**
	 * Replaces the whole chart of accounts with the accounts given.
	 */
	public void addBatchAccountsChart(Collection<AccountsChartVO> list) throws InvokeException {
		try {
			new AddBatchAccountsChartExecuter(list, getBB2Account()).execute();
		} catch (BizException e) {
			throw new InvokeException(e);
		}
	}

	public String updateChartOfAccount(AccountsChartVO vo) throws InvokeException {
		try {
			// Runs UpdateChartOfAccountExecuter on the VO and returns its String result.
			return (String) new UpdateChartOfAccountExecuter(vo, getBB2Account()).execute();
		} catch (BizException e) {
			throw new InvokeException(e);
		}
	}

	public String deleteChartOfAccount(String accountNumber) throws InvokeException {
		try {
			// Returns the String result of DeleteChartOfAccountExecuter.
			return (String) new DeleteChartOfAccountExecuter(accountNumber, getBB2Account()).execute();
		} catch (BizException e) {
			throw new InvokeException(e);
		}
	}

	public AccountsChartCategoryVO addAccountsChartCategory(AccountsChartCategoryVO vo) throws InvokeException {
		try {
			// The executer's result is cast to AccountsChartCategoryVO and returned.
			return (AccountsChartCategoryVO) new AddAccountsChartCategoryExecuter(vo, getBB2Account()).execute();
		} catch (BizException e) {
			throw new InvokeException(e);
		}
	}

	public List<AccountsChartCategoryVO> batchAddAccountsChartCategorys(List<AccountsChartCategoryVO> list) throws InvokeException {
		try {
			// The cast to List<AccountsChartCategoryVO> is unchecked, so a wrong element type
			// surfaces only where an element is read.
			return (List<AccountsChartCategoryVO>) new BatchAddAccountsChartCategorysExecuter(list, getBB2Account()).execute();
		} catch (BizException e) {
			throw new InvokeException(e);
		}
	}

	public void deleteAccountsChartCategory(Long categoryId) throws InvokeException {
		try {
			// categoryId is a boxed Long passed to the executer as given.
			new DeleteAccountsChartCategoryExecuter(categoryId, getBB2Account()).execute();
		} catch (BizException e) {
			throw new InvokeException(e);
		}
	}

	public AccountsChartMappingPK addAccountsChartMapping(AccountsChartMappingVO vo) throws InvokeException {
		try {
			// Add and update both return an AccountsChartMappingPK cast from the executer result.
			return (AccountsChartMappingPK) new AddAccountsChartMappingExecuter(vo, getBB2Account()).execute();
		} catch (BizException e) {
			throw new InvokeException(e);
		}
	}

	public AccountsChartMappingPK updateAccountsChartMapping(AccountsChartMappingVO vo) throws InvokeException {
		try {
			// Same cast as addAccountsChartMapping, through UpdateAccountsChartMappingExecuter.
			return (AccountsChartMappingPK) new UpdateAccountsChartMappingExecuter(vo, getBB2Account()).execute();
		} catch (BizException e) {
			throw new InvokeException(e);
		}
	}

	public CompanyUnitAccountVO addCompanyUnitAccount(CompanyUnitAccountVO vo) throws InvokeException {
		try {
			// The executer's result is cast to CompanyUnitAccountVO and returned.
			return (CompanyUnitAccountVO) new AddCompanyUnitAccountExecuter(vo, getBB2Account()).execute();
		} catch (BizException e) {
			throw new InvokeException(e);
		}
	}

	public FiscalYearSettingsVO addFiscalYearSettings(FiscalYearSettingsVO vo) throws InvokeException {
		try {
			// The executer's result is cast to FiscalYearSettingsVO and returned.
			return (FiscalYearSettingsVO) new AddFiscalYearSettingsExecuter(vo, getBB2Account()).execute();
		} catch (BizException e) {
			throw new InvokeException(e);
		}
	}

	public void updateFiscalYearSettings(FiscalYearSettingsVO vo) throws InvokeException {
		try {
			// Runs UpdateFiscalYearSettingsExecuter; nothing is returned.
			new UpdateFiscalYearSettingsExecuter(vo, getBB2Account()).execute();
		} catch (BizException e) {
			throw new InvokeException(e);
		}
	}

	/**
	 * Deletes a fiscal year that no ledger entry uses; one already started is refused unless
	 * directDelete.
	 */
	public void deleteFiscalYearSettings(FiscalYearSettingsVO vo, boolean directDelete) throws InvokeException {
		try {
			// directDelete is forwarded as the executer's second argument.
			new DeleteFiscalYearSettingsExecuter(vo, directDelete, getBB2Account()).execute();
		} catch (BizException e) {
			throw new InvokeException(e);
		}
	}

	public FiscalYearSettingsVO getFiscalYearSettingsByPk(String fy) throws InvokeException {
		try {
			// Reads one fiscal year setting by its key.
			return new AccountFiscalYearSettingsDao(getBB2Account()).findFiscalYearSettingsByPk(fy);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	public List findAllFiscalYearSettings(int firstIndex, int maxLength) throws InvokeException {
		try {
			// Paged fiscal year settings; getAllFiscalYearSettingsCount gives the total.
			return new AccountFiscalYearSettingsDao(getBB2Account()).findAllFiscalYearSettings(firstIndex, maxLength);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	public int getAllFiscalYearSettingsCount() throws InvokeException {
		try {
			// Count for findAllFiscalYearSettings.
			return new AccountFiscalYearSettingsDao(getBB2Account()).getAllFiscalYearSettingsCount();
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	/**
	 * Adds a ledger transaction type; a type that exists is refused.
	 */
	public AccountingTransactionTypeVO addTransactionType(AccountingTransactionTypeVO vo) throws InvokeException {
		try {
			// The checker is built on the name "TRANSACTION_TYPE", the VO's type and false, and
			// appended before the DAO insert is made; the insert's result is returned.
			new Executer(getBB2Account()).append(new TransactionTypeExistChecker("TRANSACTION_TYPE", vo.getTransactionType(), false));
			return new AccountTransactionTypeDao(getBB2Account()).addTransactionType(vo);
		} catch (BizException e) {
			throw new InvokeException(e);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	public void updateTransactionType(AccountingTransactionTypeVO vo) throws InvokeException {
		try {
			// Update and delete go straight to the DAO with no checker, unlike addTransactionType.
			new AccountTransactionTypeDao(getBB2Account()).updateTransactionType(vo);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	public void deleteTransactionType(AccountingTransactionTypeVO vo) throws InvokeException {
		try {
			// Deletes through the DAO directly.
			new AccountTransactionTypeDao(getBB2Account()).deleteTransactionType(vo);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	public Collection<AccountsChartCategoryListResult> findBalanceSheetOfCategory(String monthYear) throws InvokeException {
		try {
			// The balance sheet and the profit and loss by category each take only the month.
			return new AccountChartDao(getBB2Account()).findBalanceSheetOfCategory(monthYear);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	public Collection<AccountsChartCategoryListResult> findProfitLossOfCategory(String monthYear) throws InvokeException {
		try {
			// Profit and loss by category for the month.
			return new AccountChartDao(getBB2Account()).findProfitLossOfCategory(monthYear);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	public List<AccountsChartCategoryListResult> getTaxOfCategory(String monthYear) throws InvokeException {
		try {
			// The executer's result is cast to the raw List and returned as
			// List<AccountsChartCategoryListResult> through an unchecked conversion.
			return (List) new GetTaxOfCategoryExecuter(monthYear, getBB2Account()).execute();
		} catch (BizException e) {
			throw new InvokeException(e);
		}
	}

	public Collection<AccountBalanceResult> getAccountBalance(String fromMonthYear, String toMonthYear, String companyUnitId, boolean usePost) throws InvokeException {
		try {
			// The result is cast to the raw Collection and returned as
			// Collection<AccountBalanceResult> unchecked.
			return (Collection) new GetAccountBalanceExecuter(fromMonthYear, toMonthYear, companyUnitId, usePost, getBB2Account()).execute();
		} catch (BizException e) {
			throw new InvokeException(e);
		}
	}

	public Collection getAddressAccountInfoBalance(String id, Date fromDate, Date toDate, boolean includeUnpost) throws InvokeException {
		try {
			// The executer is used directly, not through execute().
			GetAddressAccountInfoBalanceExecuter executer = new GetAddressAccountInfoBalanceExecuter(id, fromDate, toDate, includeUnpost, getBB2Account());
			// Counts first, then asks for rows from 0 up to that count, so the whole result comes
			// back in one call.
			return executer.findAddressAccountInfo(0, executer.getAddressAccountInfoCount());
		} catch (Exception e) {
			// Any Exception, unchecked ones included, is wrapped in InvokeException here, while
			// the other methods wrap only their checked type.
			throw new InvokeException(e);
		}
	}

	public GLInfoByPeriodResult getAllGLByAccountNumber(String accountNumber, String companyUnitId, String fromMonthYear, String toMonthYear, boolean includeUnpostGL, boolean showOriginal) throws InvokeException {
		try {
			// The result is cast to GLInfoByPeriodResult; showOriginal and includeUnpostGL are
			// forwarded unchanged.
			return (GLInfoByPeriodResult) new GetAllGLByAccountNumberExecuter(accountNumber, companyUnitId, fromMonthYear, toMonthYear, includeUnpostGL, showOriginal, getBB2Account()).execute();
		} catch (BizException e) {
			throw new InvokeException(e);
		}
	}

	public GLInfoByPeriodResult getAllGLDetailTransaction(String accountNumber, String companyUnitId, String fromMonthYear, String toMonthYear, boolean includeUnpostGL, boolean showOpposeAcct, String customerId, boolean showOriginal) throws InvokeException {
		try {
			// Same result type as getAllGLByAccountNumber, with showOpposeAcct and customerId
			// added.
			return (GLInfoByPeriodResult) new GetAllGLDetailTransactionExecuter(accountNumber, companyUnitId, fromMonthYear, toMonthYear, includeUnpostGL, showOpposeAcct, customerId, showOriginal, getBB2Account()).execute();
		} catch (BizException e) {
			throw new InvokeException(e);
		}
	}

	public GLCheckRegisterResult getCheckRegister(String fromMonthYear, String toMonthYear, String companyUnitId, String accountNumber, String id, String checkType) throws InvokeException {
		try {
			// The result is cast to GLCheckRegisterResult.
			return (GLCheckRegisterResult) new GetCheckRegisterExecuter(fromMonthYear, toMonthYear, companyUnitId, accountNumber, id, checkType, getBB2Account()).execute();
		} catch (BizException e) {
			throw new InvokeException(e);
		}
	}

	public AccountsChartResult findFiscalYearBudgetAndActualAmountByCharts(String[] accountNumbers, String companyUnitId) throws InvokeException {
		try {
			// The account's user name is passed with the account numbers and the company unit.
			return new GlBudgetDao(getBB2Account()).findFiscalYearBudgetAndActualAmountByCharts(accountNumbers, companyUnitId, getBB2Account().getUserName());
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	public byte[] downloadAccInfoDocument(MiscDocAgent agent) throws InvokeException {
		try {
			// The executer's result is cast to byte[] and returned whole.
			return (byte[]) new FTPAccDocDownloadExecuter(agent, getBB2Account()).execute();
		} catch (BizException e) {
			throw new InvokeException(e);
		}
	}

	public Collection<AccountingInfoDocumentVO> uploadOrUpdateAccInfoDocument(MiscDocAgent agent) throws InvokeException {
		try {
			// The result is cast to the raw Collection and returned as
			// Collection<AccountingInfoDocumentVO>.
			return (Collection) new FTPAccDocUploadExecuter(agent, getBB2Account()).execute();
		} catch (BizException e) {
			throw new InvokeException(e);
		}
	}

	public Collection<AccountingInfoDocumentVO> findAccountingInfoDocument(String yearCode, String companyUnitId, String reportType, int firstIndex, int maxLength) throws InvokeException {
		try {
			// The account's user name is added as the second argument, the same value
			// getAccountingInfoDocument passes to the count.
			return new AccountGLDao(getBB2Account()).findAccountingInfoDocument(yearCode, getBB2Account().getUserName(), companyUnitId, reportType, firstIndex, maxLength);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	/**
	 * The number of documents findAccountingInfoDocument pages through.
	 */
	public int getAccountingInfoDocument(String yearCode, String companyUnitId, String reportType) throws InvokeException {
		try {
			// Count with the same year code, user name, company unit and report type as
			// findAccountingInfoDocument.
			return new AccountGLDao(getBB2Account()).getAccountingInfoDocumentCount(yearCode, getBB2Account().getUserName(), companyUnitId, reportType);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	/**
	 * Whether the user keeps a document of the report of the month.
	 */
	public boolean isBalanceSheetDocumentExist(String monthYear, String reportType) throws InvokeException {
		try {
			AccountGLDao dao = new AccountGLDao(getBB2Account());
			String userName = getBB2Account().getUserName();
			// Company unit "0" is fixed, and the check runs with the last flag false and then
			// true; || skips the second query when the first finds a document.
			return dao.isAccInfoDocumentExist(monthYear, userName, "0", reportType, false) || dao.isAccInfoDocumentExist(monthYear, userName, "0", reportType, true);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	public String makeInvoiceWithShipper(MakeInvoiceAgent agent) throws InvokeException {
		try {
			// Same executer and arguments as addARWithShipperItems.
			return (String) new MakeInvoiceWithShipperExecuter(agent, getBB2Account()).execute();
		} catch (BizException e) {
			throw new InvokeException(e);
		}
	}

	public String makeDebitMemoWithRtvShipper(MakeDebitMemoAgent agent) throws InvokeException {
		try {
			// Runs MakeDebitMemoWithRtvShipperExecuter on the agent and returns its String result.
			return (String) new MakeDebitMemoWithRtvShipperExecuter(agent, getBB2Account()).execute();
		} catch (BizException e) {
			throw new InvokeException(e);
		}
	}

	/**
	 * Makes the credit memo of the whole invoice and returns its number.
	 */
	public String addCreditMemo(String invoiceNumber) throws InvokeException {
		try {
			// The second constructor argument is the empty string, and the executer's result is
			// cast to AccountsReceivableVO.
			AccountsReceivableVO cm = (AccountsReceivableVO) new AddCreditMemoExecuter(invoiceNumber, "", getBB2Account()).execute();
			// A null result from the executer gives null; otherwise the new memo's number is read
			// through getInvoiceNumber().
			return cm == null ? null : cm.getInvoiceNumber();
		} catch (BizException e) {
			throw new InvokeException(e);
		}
	}

	public void receivePayment(PaymentAgent agent) throws InvokeException {
		try {
			// receivePayment and makePayment both take a PaymentAgent but run
			// ReceivePaymentExecuter and MakePaymentExecuter; neither returns a value.
			new ReceivePaymentExecuter(agent, getBB2Account()).execute();
		} catch (BizException e) {
			throw new InvokeException(e);
		}
	}

	public String addChecksFromCheckRunNumber(String checkRunNumber, boolean first) throws InvokeException {
		try {
			// first is forwarded as the executer's second argument.
			return (String) new AddCheckesFromCheckRunNumberExecuter(checkRunNumber, first, getBB2Account()).execute();
		} catch (BizException e) {
			throw new InvokeException(e);
		}
	}

	public String updateAccountPayableCheckRun(AccountPayableCheckRunVO vo) throws InvokeException {
		try {
			// Returns the String result of UpdateCheckRunExecuter.
			return (String) new UpdateCheckRunExecuter(vo, getBB2Account()).execute();
		} catch (BizException e) {
			throw new InvokeException(e);
		}
	}

	public String setupCheckRunPayment(ApCheckRunItemAgent agent) throws InvokeException {
		try {
			// Runs SetUpPaymentExecuter on the check run item agent.
			return (String) new SetUpPaymentExecuter(agent, getBB2Account()).execute();
		} catch (BizException e) {
			throw new InvokeException(e);
		}
	}

	public String setupARWireTransfer(WireTransferAgent agent) throws InvokeException {
		try {
			// The AR side of setupAPWireTransfer, with the same agent type.
			return (String) new SetUpARWireTransferExecuter(agent, getBB2Account()).execute();
		} catch (BizException e) {
			throw new InvokeException(e);
		}
	}

	public String setupARPrepaymentWireTransfer(ARPrepaymentWireTransferAgent agent) throws InvokeException {
		try {
			// Runs SetUpARPrepaymentWireTransferExecuter on the agent and returns its String
			// result.
			return (String) new SetUpARPrepaymentWireTransferExecuter(agent, getBB2Account()).execute();
		} catch (BizException e) {
			throw new InvokeException(e);
		}
	}

	public String setupReceivable(ArPaymentRunItemAgent agent) throws InvokeException {
		try {
			// setupReceivable and setupReceivablePrepayment take the run item and prepayment run
			// item agents and return their executers' String results.
			return (String) new SetUpReceivableExecuter(agent, getBB2Account()).execute();
		} catch (BizException e) {
			throw new InvokeException(e);
		}
	}

	public String setupReceivablePrepayment(ArPrepaymentRunItemAgent agent) throws InvokeException {
		try {
			// Prepayment counterpart of setupReceivable.
			return (String) new SetUpReceivablePrepaymentExecuter(agent, getBB2Account()).execute();
		} catch (BizException e) {
			throw new InvokeException(e);
		}
	}

	public Collection<ARPrepayInfoResult> findARPrepayToBatchPaymentbyAddressIdSet(String[] includeIds, String[] excludeIds, String companyUnitId, Date fromDate, Date toDate) throws InvokeException {
		try {
			// Uses the full range 0 to Integer.MAX_VALUE, as
			// findAPPrepayToBatchPaymentbyAddressIdSet does for AP prepays.
			return new AccountARPrepayDao(getBB2Account()).findARPrepayToBatchReceivebyAddressIdSet(includeIds, excludeIds, companyUnitId, fromDate, toDate, 0, Integer.MAX_VALUE);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	public Collection<ArPrepayVO> findArPrepaysByNumber(String arpNumberLike, int firstIndex, int maxLength) throws InvokeException {
		try {
			// Only the number pattern is set; the four other filters are null, and
			// getArPrepaysByNumberCount passes the same four nulls.
			return new AccountARPrepayDao(getBB2Account()).findArPrepay(arpNumberLike, null, null, null, null, firstIndex, maxLength);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	public int getArPrepaysByNumberCount(String arpNumberLike) throws InvokeException {
		try {
			// Count with the same pattern and four nulls.
			return new AccountARPrepayDao(getBB2Account()).getArPrepayCount(arpNumberLike, null, null, null, null);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	public Collection<ApPrepayVO> findApPrepaysByNumber(String appNumberLike, int firstIndex, int maxLength) throws InvokeException {
		try {
			// The AP prepay search has five null filters after the pattern, one more than the AR
			// version; the count below passes the same five.
			return new AccountAPPrepayDao(getBB2Account()).findApPrepay(appNumberLike, null, null, null, null, null, firstIndex, maxLength);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	public int getApPrepaysByNumberCount(String appNumberLike) throws InvokeException {
		try {
			// Count with the same pattern and five nulls.
			return new AccountAPPrepayDao(getBB2Account()).getApPrepayCount(appNumberLike, null, null, null, null, null);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	public List findAllARPaymentRunList(int firstIndex, int maxLength) throws InvokeException {
		try {
			// All AR payment runs, paged; getAllARPaymentRunListCount gives the total.
			return new AccountARPaymentRunDao(getBB2Account()).findAllARPaymentRuns(firstIndex, maxLength);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	public int getAllARPaymentRunListCount() throws InvokeException {
		try {
			// Count for findAllARPaymentRunList.
			return new AccountARPaymentRunDao(getBB2Account()).getAllARPaymentRunsCount();
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	public List findARPaymentRunListByRunNumber(String paymentRunNumberLike, int firstIndex, int maxLength) throws InvokeException {
		try {
			// Runs by run number pattern; the count below takes the same pattern.
			return new AccountARPaymentRunDao(getBB2Account()).findARPaymentRunsByPaymentNumberLike(paymentRunNumberLike, firstIndex, maxLength);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	public int getARPaymentRunListByRunNumberCount(String paymentRunNumberLike) throws InvokeException {
		try {
			// Count for findARPaymentRunListByRunNumber.
			return new AccountARPaymentRunDao(getBB2Account()).getARPaymentRunsCountByPaymentNumberLike(paymentRunNumberLike);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	/**
	 * The customer payments of payment runs (findArPaymentByDate's rows) whose payment number is
	 * like the text; the ByDate methods take the runs' transaction dates instead.
	 */
	public List findARPaymentRunListByPaymentNumber(String paymentNumberLike, int firstIndex, int maxLength) throws InvokeException {
		try {
			// Only the pattern is set, in third place; the dates and the three filters after it
			// are null.
			return new AccountARPaymentRunDao(getBB2Account()).findArPaymentByDate(null, null, paymentNumberLike, null, null, null, PAYMENT_DATE, firstIndex, maxLength);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	public int getARPaymentRunListByPaymentNumberCount(String paymentNumberLike) throws InvokeException {
		try {
			// Count with the same nulls, pattern and date map as the list.
			return new AccountARPaymentRunDao(getBB2Account()).getArPaymentCountByDate(null, null, paymentNumberLike, null, null, null, PAYMENT_DATE);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	public List findARPaymentRunListByDate(Date fromDate, Date toDate, int firstIndex, int maxLength) throws InvokeException {
		try {
			// Only the date range is set; getARPaymentRunListByDateCount passes the same nulls and
			// map.
			return new AccountARPaymentRunDao(getBB2Account()).findArPaymentByDate(fromDate, toDate, null, null, null, null, PAYMENT_DATE, firstIndex, maxLength);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	public int getARPaymentRunListByDateCount(Date fromDate, Date toDate) throws InvokeException {
		try {
			// Count for findARPaymentRunListByDate.
			return new AccountARPaymentRunDao(getBB2Account()).getArPaymentCountByDate(fromDate, toDate, null, null, null, null, PAYMENT_DATE);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	/**
	 * The totals, one per currency, of the customer payments of either search above.
	 */
	public List findARPaymentRunListTotal(Date fromDate, Date toDate, String paymentNumberLike) throws InvokeException {
		try {
			// Both dates and the pattern go into one total call, so the totals follow whichever of
			// them the caller sets, while each search above passes only its own.
			return new AccountARPaymentRunDao(getBB2Account()).getArPaymentByDateTotal(fromDate, toDate, paymentNumberLike, null, null, null, PAYMENT_DATE);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	public List<GeneralLedgerListResult> findGLByDebitAndCreditAccount(String debitAccount, String creditAccount, Date fromDate, Date toDate, int firstIndex, int maxLength) throws InvokeException {
		try {
			// GL by debit and credit account and dates; the count below takes the same four
			// filters.
			return new AccountGLDao(getBB2Account()).findGLByDebitAndCreditAccount(debitAccount, creditAccount, fromDate, toDate, firstIndex, maxLength);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	public int getGLCountByDebitAndCreditAccount(String debitAccount, String creditAccount, Date fromDate, Date toDate) throws InvokeException {
		try {
			// Count for findGLByDebitAndCreditAccount.
			return new AccountGLDao(getBB2Account()).getGLCountByDebitAndCreditAccount(debitAccount, creditAccount, fromDate, toDate);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	public List<GeneralLedgerApprovalVO> findAllGeneralLedgerApproval(int firstIndex, int maxLength) throws InvokeException {
		try {
			// Paged GL approvals; getAllGeneralLedgerApprovalCount gives the total.
			return new AccountGLDao(getBB2Account()).findAllGeneralLedgerApproval(firstIndex, maxLength);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	public int getAllGeneralLedgerApprovalCount() throws InvokeException {
		try {
			// Count for findAllGeneralLedgerApproval.
			return new AccountGLDao(getBB2Account()).getAllGeneralLedgerApprovalCount();
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	public List<GLAutoApproveVO> findAllGLAutoApprove(int firstIndex, int maxLength) throws InvokeException {
		try {
			// Paged GL auto-approve settings; the count below gives the total.
			return new AccountGLDao(getBB2Account()).findAllGLAutoApprove(firstIndex, maxLength);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	public int getAllGLAutoApproveCount() throws InvokeException {
		try {
			// Count for findAllGLAutoApprove.
			return new AccountGLDao(getBB2Account()).getAllGLAutoApproveCount();
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	public List<GeneralLedgerCategoryVO> findAllGeneralLedgerCategory(int firstIndex, int maxLength) throws InvokeException {
		try {
			// Paged GL categories; getAllGeneralLedgerCategoryCount gives the total.
			return new AccountGLDao(getBB2Account()).findAllGeneralLedgerCategory(firstIndex, maxLength);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	public int getAllGeneralLedgerCategoryCount() throws InvokeException {
		try {
			// Count for findAllGeneralLedgerCategory.
			return new AccountGLDao(getBB2Account()).getAllGeneralLedgerCategoryCount();
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	public List<AccountsChartCategoryVO> findAllAccountsChartCategory(int firstIndex, int maxLength) throws InvokeException {
		try {
			// Paged chart categories; getAllAccountsChartCategoryCount gives the total.
			return new AccountChartDao(getBB2Account()).findAllAccountsChartCategory(firstIndex, maxLength);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	public int getAllAccountsChartCategoryCount() throws InvokeException {
		try {
			// Count for findAllAccountsChartCategory.
			return new AccountChartDao(getBB2Account()).getAllAccountsChartCategoryCount();
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	public Collection<AccountsChartCategoryVO> findAccountsChartCategoryForBalanceSheetByCategoryName(String categoryName, int firstIndex, int maxLength) throws InvokeException {
		try {
			// The balance sheet, profit and loss and tax detail name searches each call their own
			// AccountChartDao method with the same name and paging.
			return new AccountChartDao(getBB2Account()).findBalanceSheetCategoryByName(categoryName, firstIndex, maxLength);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	public Collection<AccountsChartCategoryVO> findAccountsChartCategoryForProfitLossByCategoryName(String categoryName, int firstIndex, int maxLength) throws InvokeException {
		try {
			// Calls findFrofitLossCategoryByName with the name and paging.
			return new AccountChartDao(getBB2Account()).findFrofitLossCategoryByName(categoryName, firstIndex, maxLength);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	public Collection<AccountsChartCategoryVO> findAccountsChartCategoryForTaxDetailByCategoryName(String categoryName, int firstIndex, int maxLength) throws InvokeException {
		try {
			// Calls findTaxDetailCategoryByName with the name and paging.
			return new AccountChartDao(getBB2Account()).findTaxDetailCategoryByName(categoryName, firstIndex, maxLength);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	public List findARAccountInfo(String invoiceNumber, int firstIndex, int maxLength) throws InvokeException {
		try {
			// The overload without showVoid passes false; both overloads call findARPayments.
			return new AccountARDao(getBB2Account()).findARPayments(invoiceNumber, false, firstIndex, maxLength);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	public List findARAccountInfo(String invoiceNumber, int firstIndex, int maxLength, boolean showVoid) throws InvokeException {
		try {
			// showVoid is forwarded in the slot before the paging.
			return new AccountARDao(getBB2Account()).findARPayments(invoiceNumber, showVoid, firstIndex, maxLength);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	public List findAPAccountInfo(String apNumber, int firstIndex, int maxLength) throws InvokeException {
		try {
			// findDMAccountInfo calls this same findAPPayments with a DM number.
			return new AccountAPDao(getBB2Account()).findAPPayments(apNumber, firstIndex, maxLength);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	public List findDMAccountInfo(String dmNumber, int firstIndex, int maxLength) throws InvokeException {
		try {
			// Same DAO call as findAPAccountInfo.
			return new AccountAPDao(getBB2Account()).findAPPayments(dmNumber, firstIndex, maxLength);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	public List<AccountsReceivableItemResult> findARItemByPartAndDate(Date fromDate, Date toDate, BB2Part part, int firstIndex, int maxLength) throws InvokeException {
		try {
			// AR items by part and dates; getARItemCountByPartAndDate takes the same three
			// filters.
			return new AccountARDao(getBB2Account()).findARItemByPartAndDate(fromDate, toDate, part, firstIndex, maxLength);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	public int getARItemCountByPartAndDate(Date fromDate, Date toDate, BB2Part part) throws InvokeException {
		try {
			// Count for findARItemByPartAndDate.
			return new AccountARDao(getBB2Account()).getARItemCountByPartAndDate(fromDate, toDate, part);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	public List<ShipperInfoVO> findShippersWithoutInvoice(String customerId, int firstIndex, int maxLength) throws InvokeException {
		try {
			// Shippers without an invoice for the customer; the count below takes the same id.
			return new AccountARDao(getBB2Account()).findShippersWithoutInvoice(customerId, firstIndex, maxLength);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	public int getShippersWithoutInvoiceCount(String customerId) throws InvokeException {
		try {
			// Count for findShippersWithoutInvoice.
			return new AccountARDao(getBB2Account()).getShippersWithoutInvoiceCount(customerId);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	public List<ShipperVO> findShipperWithItemsWithOutInvoice(String customerId, String shipperNumber, String customerPo, String currency, Date fromDate, Date toDate, String soNumber, int firstIndex, int maxLength) throws InvokeException {
		try {
			// Forwards the seven filters and the paging as given.
			return new AccountARDao(getBB2Account()).findShipperWithItemsWithOutInvoice(customerId, shipperNumber, customerPo, currency, fromDate, toDate, soNumber, firstIndex, maxLength);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	public List<ReceiverVO> findReceiverItemsWithOutAP(String vendorId, String currency, String vendorInvoice, Date fromDate, Date toDate, String poNumber, int firstIndex, int maxLength) throws InvokeException {
		try {
			// Forwards the six filters and the paging to AccountAPDao.
			return new AccountAPDao(getBB2Account()).findReceiverItemsWithOutAP(vendorId, currency, vendorInvoice, fromDate, toDate, poNumber, firstIndex, maxLength);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	public List<RtvShipperInfoVO> findRtvShippersWithoutDM(int firstIndex, int maxLength) throws InvokeException {
		try {
			// RTV shippers without a DM, paged; getRtvShippersWithoutDMCount gives the total.
			return new AccountAPDao(getBB2Account()).findRtvShippersWithoutDM(firstIndex, maxLength);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	public int getRtvShippersWithoutDMCount() throws InvokeException {
		try {
			// Count for findRtvShippersWithoutDM.
			return new AccountAPDao(getBB2Account()).getRtvShippersWithoutDMCount();
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	public List<CustomerStatementTotalResult> findAgingARs(String[] includeIds, String[] excludeIds, boolean byBillTo, boolean asOf, Date date, int firstIndex, int maxLength) throws InvokeException {
		try {
			// The AR aging methods take byBillTo; the AP aging methods below take the same
			// arguments without it.
			return new AccountARDao(getBB2Account()).findAgingARs(includeIds, excludeIds, byBillTo, asOf, date, firstIndex, maxLength);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	public int getAgingARsCount(String[] includeIds, String[] excludeIds, boolean byBillTo, boolean asOf, Date date) throws InvokeException {
		try {
			// Count for findAgingARs with the same five filters.
			return new AccountARDao(getBB2Account()).getAgingARsCount(includeIds, excludeIds, byBillTo, asOf, date);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	public List<AccountAgingTotalResult> findAccountAgingTotalResult(String[] includeIds, String[] excludeIds, boolean byBillTo, boolean asOf, Date date) throws InvokeException {
		try {
			// Aging totals with the same filters and no paging.
			return new AccountARDao(getBB2Account()).findAccountAgingTotalResult(includeIds, excludeIds, byBillTo, asOf, date);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	public List<TempArApAgingVO> findARbyAddressIdSet(String[] includeIds, String[] excludeIds, boolean byBillTo, boolean asOf, Date date, int firstIndex, int maxLength) throws InvokeException {
		try {
			// ARs by address id set, paged; the count below takes the same filters.
			return new AccountARDao(getBB2Account()).findARbyAddressIdSet(includeIds, excludeIds, byBillTo, asOf, date, firstIndex, maxLength);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	public int getARCountByAddressIdSet(String[] includeIds, String[] excludeIds, boolean byBillTo, boolean asOf, Date date) throws InvokeException {
		try {
			// Count for findARbyAddressIdSet.
			return new AccountARDao(getBB2Account()).getARCountByAddressIdSet(includeIds, excludeIds, byBillTo, asOf, date);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	public List<InvoiceAgingItemListResult> findAgingARItems(String[] includeIds, String[] excludeIds, boolean byBillTo, boolean asOf, Date date, int firstIndex, int maxLength) throws InvokeException {
		try {
			// Aging AR items, paged; getAgingARItemsCount takes the same filters.
			return new AccountARDao(getBB2Account()).findAgingARItems(includeIds, excludeIds, byBillTo, asOf, date, firstIndex, maxLength);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	public int getAgingARItemsCount(String[] includeIds, String[] excludeIds, boolean byBillTo, boolean asOf, Date date) throws InvokeException {
		try {
			// Count for findAgingARItems.
			return new AccountARDao(getBB2Account()).getAgingARItemsCount(includeIds, excludeIds, byBillTo, asOf, date);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	public List<CustomerStatementTotalResult> findAgingAps(String[] includeIds, String[] excludeIds, boolean asOf, Date date, int firstIndex, int maxLength) throws InvokeException {
		try {
			// AP aging with include and exclude ids, asOf and date; the count takes the same four.
			return new AccountAPDao(getBB2Account()).findAgingAps(includeIds, excludeIds, asOf, date, firstIndex, maxLength);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	public int getAgingApsCount(String[] includeIds, String[] excludeIds, boolean asOf, Date date) throws InvokeException {
		try {
			// Count for findAgingAps.
			return new AccountAPDao(getBB2Account()).getAgingApsCount(includeIds, excludeIds, asOf, date);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	public List<AccountAgingTotalResult> findAPAgingTotalResult(String[] includeIds, String[] excludeIds, boolean asOf, Date date) throws InvokeException {
		try {
			// AP aging totals without paging.
			return new AccountAPDao(getBB2Account()).findAPAgingTotalResult(includeIds, excludeIds, asOf, date);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	public List<TempArApAgingVO> findAPbyAddressIdSet(String[] includeIds, String[] excludeIds, boolean asOf, Date date, int firstIndex, int maxLength) throws InvokeException {
		try {
			// APs by address id set, paged.
			return new AccountAPDao(getBB2Account()).findAPbyAddressIdSet(includeIds, excludeIds, asOf, date, firstIndex, maxLength);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	public int getAPCountByAddressIdSet(String[] includeIds, String[] excludeIds, boolean asOf, Date date) throws InvokeException {
		try {
			// Count for findAPbyAddressIdSet.
			return new AccountAPDao(getBB2Account()).getAPCountByAddressIdSet(includeIds, excludeIds, asOf, date);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	public List<APAgingItemListResult> findAgingAPItems(String[] includeIds, String[] excludeIds, boolean asOf, Date date, int firstIndex, int maxLength) throws InvokeException {
		try {
			// Aging AP items, paged.
			return new AccountAPDao(getBB2Account()).findAgingAPItems(includeIds, excludeIds, asOf, date, firstIndex, maxLength);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	public int getAgingAPItemsCount(String[] includeIds, String[] excludeIds, boolean asOf, Date date) throws InvokeException {
		try {
			// Count for findAgingAPItems.
			return new AccountAPDao(getBB2Account()).getAgingAPItemsCount(includeIds, excludeIds, asOf, date);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	public List<CustomerStatementListResult> findStatementById(String id, String idType, String currency, Date asOf, int firstIndex, int maxLength) throws InvokeException {
		try {
			// Full statement search with id type and asOf.
			return new AccountARDao(getBB2Account()).findStatementById(id, idType, currency, asOf, firstIndex, maxLength);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	public List<CustomerStatementListResult> findStatementById(String customerId, String currency, int firstIndex, int maxLength) throws InvokeException {
		try {
			// The short overload passes null for idType and asOf.
			return new AccountARDao(getBB2Account()).findStatementById(customerId, null, currency, null, firstIndex, maxLength);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	public List<CustomerStatementTotalResult> findCustomerStatementsTotal(String id, String idType, Date asOf, String currency) throws InvokeException {
		try {
			// Totals with id type, asOf and currency.
			return new AccountARDao(getBB2Account()).findCustomerStatementsTotal(id, idType, asOf, currency);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	public List<CustomerStatementTotalResult> findCustomerStatementsTotal(String customerId, Date asOf, String currency) throws InvokeException {
		try {
			// The short overload passes null for idType.
			return new AccountARDao(getBB2Account()).findCustomerStatementsTotal(customerId, null, asOf, currency);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	public CustomerStatementResult getCustomerStatementByDate(String customerId, Date fromDate, Date toDate, String currency) throws InvokeException {
		try {
			// One statement for the customer, dates and currency.
			return new AccountARDao(getBB2Account()).getCustomerStatementByDate(customerId, fromDate, toDate, currency);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	/**
	 * The statement of the customer for the period, as a list of one.
	 */
	public List<CustomerStatementResult> findCustomerStatementTotalByDate(String customerId, Date fromDate, Date toDate, String currency) throws InvokeException {
		try {
			List<CustomerStatementResult> result = new ArrayList<CustomerStatementResult>();
			// The statement is added as the only element; a null from the DAO would be added as a
			// null element rather than leaving the list empty.
			result.add(new AccountARDao(getBB2Account()).getCustomerStatementByDate(customerId, fromDate, toDate, currency));
			return result;
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	public List<AllStatementsListResult> findAllStatements() throws InvokeException {
		try {
			// All statements at once, with no paging.
			return new AccountARDao(getBB2Account()).findAllStatements();
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	public List<VendorStatementListResult> findVendorStatementById(String vendorId, String currency, Date asOf, int firstIndex, int maxLength) throws InvokeException {
		try {
			// Vendor statement with asOf; the overload below passes null for it.
			return new AccountAPDao(getBB2Account()).findVendorStatementById(vendorId, currency, asOf, firstIndex, maxLength);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	public List<VendorStatementListResult> findVendorStatementById(String vendorId, String currency, int firstIndex, int maxLength) throws InvokeException {
		try {
			// The short overload passes null asOf.
			return new AccountAPDao(getBB2Account()).findVendorStatementById(vendorId, currency, null, firstIndex, maxLength);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	public List<CustomerStatementTotalResult> findVendorStatementsTotal(String vendorId, String currency, Date asOf) throws InvokeException {
		try {
			// Vendor totals with asOf.
			return new AccountAPDao(getBB2Account()).findVendorStatementsTotal(vendorId, currency, asOf);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	public List<CustomerStatementTotalResult> findVendorStatementsTotal(String vendorId, String currency) throws InvokeException {
		try {
			// The short overload passes null asOf.
			return new AccountAPDao(getBB2Account()).findVendorStatementsTotal(vendorId, currency, null);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	public Collection<GeneralLedgerVO> findTransactionByAPNumber(String apNumber, boolean exactMatch, int firstIndex, int maxLength) throws InvokeException {
		try {
			// exactMatch is forwarded; the result is a Collection<GeneralLedgerVO>, unlike the raw
			// List of the other findTransaction methods.
			return new AccountGLDao(getBB2Account()).findTransactionByAPNumber(apNumber, exactMatch, firstIndex, maxLength);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	public void makePayment(PaymentAgent agent) throws InvokeException {
		try {
			// Runs MakePaymentExecuter on the agent; nothing is returned.
			new MakePaymentExecuter(agent, getBB2Account()).execute();
		} catch (BizException e) {
			throw new InvokeException(e);
		}
	}

	public List<CustomerPrepayStatementListResult> findCustomerPrepayStatementById(String id, String idType, String currency, Date asOf, int firstIndex, int maxLength) throws InvokeException {
		try {
			// Customer prepay statement with id type and asOf.
			return new AccountARPrepayDao(getBB2Account()).findCustomerPrepayStatementById(id, idType, currency, asOf, firstIndex, maxLength);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	public List<CustomerPrepayStatementListResult> findCustomerPrepayStatementById(String customerId, String currency, int firstIndex, int maxLength) throws InvokeException {
		try {
			// The short overload passes null for idType and asOf.
			return new AccountARPrepayDao(getBB2Account()).findCustomerPrepayStatementById(customerId, null, currency, null, firstIndex, maxLength);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	public List<CustomerStatementTotalResult> findCustomerPrepayStatementsTotal(String id, String idType, Date asOf, String currency) throws InvokeException {
		try {
			// Customer prepay totals with id type.
			return new AccountARPrepayDao(getBB2Account()).findCustomerPrepayStatementsTotal(id, idType, asOf, currency);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	public List<CustomerStatementTotalResult> findCustomerPrepayStatementsTotal(String customerId, Date asOf, String currency) throws InvokeException {
		try {
			// The short overload passes null idType.
			return new AccountARPrepayDao(getBB2Account()).findCustomerPrepayStatementsTotal(customerId, null, asOf, currency);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	public List<VendorPrepayStatementListResult> findVendorPrepayStatementById(String vendorId, String currency, Date asOf, int firstIndex, int maxLength) throws InvokeException {
		try {
			// The AP prepay statements take no idType.
			return new AccountAPPrepayDao(getBB2Account()).findVendorPrepayStatementById(vendorId, currency, asOf, firstIndex, maxLength);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	public List<VendorPrepayStatementListResult> findVendorPrepayStatementById(String vendorId, String currency, int firstIndex, int maxLength) throws InvokeException {
		try {
			// The short overload passes null asOf.
			return new AccountAPPrepayDao(getBB2Account()).findVendorPrepayStatementById(vendorId, currency, null, firstIndex, maxLength);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	public List<CustomerStatementTotalResult> findVendorPrepayStatementsTotal(String vendorId, String currency, Date asOf) throws InvokeException {
		try {
			// Vendor prepay totals with asOf.
			return new AccountAPPrepayDao(getBB2Account()).findVendorPrepayStatementsTotal(vendorId, currency, asOf);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	public List<CustomerStatementTotalResult> findVendorPrepayStatementsTotal(String vendorId, String currency) throws InvokeException {
		try {
			// The short overload passes null asOf.
			return new AccountAPPrepayDao(getBB2Account()).findVendorPrepayStatementsTotal(vendorId, currency, null);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	/**
	 * The ledger lines of the invoice or credit memo, checked by the debit and credit alarm.
	 */
	public DebitsCreditsResult getDebitsCreditsResultForInvoice(String invoiceNumber, String languageCode) throws InvokeException {
		try {
			// The flag is false here and true in getDebitsCreditsResultForReceiver; the number is
			// passed in both.
			DebitsCreditsResult result = new AccountGLDao(getBB2Account()).getDebitsCreditsResult(invoiceNumber, false);
			// The alarm executer runs on the result before it is returned; its own return value is
			// ignored, and a BizException from it stops the method.
			new AccountDebitsCreditsAlarmExecuter(result, getBB2Account()).execute();
			return result;
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		} catch (BizException e) {
			throw new InvokeException(e);
		}
	}

	/**
	 * The ledger lines of the receiver, checked by the debit and credit alarm.
	 */
	public DebitsCreditsResult getDebitsCreditsResultForReceiver(String receiverNumber, String languageCode) throws InvokeException {
		try {
			// Same steps as the invoice version with the flag true.
			DebitsCreditsResult result = new AccountGLDao(getBB2Account()).getDebitsCreditsResult(receiverNumber, true);
			new AccountDebitsCreditsAlarmExecuter(result, getBB2Account()).execute();
			return result;
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		} catch (BizException e) {
			throw new InvokeException(e);
		}
	}

	public List<AccountReceivableInfoWithPrepayResult> findARToBatchReceivebyAddressIdSet(String[] includeIds, String[] excludeIds, String companyUnitId, String currency, Date fromDate, Date toDate) throws InvokeException {
		try {
			// Forwards both id arrays, the company unit, currency and dates.
			return new AccountARDao(getBB2Account()).findARToBatchReceivebyAddressIdSet(includeIds, excludeIds, companyUnitId, currency, fromDate, toDate);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	public List<AccountReceivableInfoWithPrepayResult> findARToBatchReceivebyAddressId(String customerId, String companyUnitId, String currency, Date fromDate, Date toDate) throws InvokeException {
		try {
			// The single customer id goes in a one-element include array with null excludes, the
			// same DAO call findARToBatchReceivebyAddressIdSet makes.
			return new AccountARDao(getBB2Account()).findARToBatchReceivebyAddressIdSet(new String[] { customerId }, null, companyUnitId, currency, fromDate, toDate);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	public List<AccountPayableInfoWithPrepayResult> findAPToBatchPaymentbyAddressIdSet(String[] includeIds, String[] excludeIds, String companyUnitId, String currency, Date fromDate, Date toDate) throws InvokeException {
		try {
			// AP counterpart of the batch receive search.
			return new AccountAPDao(getBB2Account()).findAPToBatchPaymentbyAddressIdSet(includeIds, excludeIds, companyUnitId, currency, fromDate, toDate);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	public List<DepositSummaryResult> findDepositSummary(String companyUnitId, Date fromDate, Date toDate) throws InvokeException {
		try {
			// Deposit summary for the company unit and dates, which makeDepositGL takes back as
			// its list.
			return new AccountGLDao(getBB2Account()).findDepositSummary(companyUnitId, fromDate, toDate);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	public List<AccountsReceivableInfoVO> findMyPrintListAR(int firstIndex, int maxLength) throws InvokeException {
		try {
			// The account's user name picks the print list; the count passes the same name.
			return new AccountARDao(getBB2Account()).findMyPrintListAR(getBB2Account().getUserName(), firstIndex, maxLength);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	public int getMyPrintListARCount() throws InvokeException {
		try {
			// Count for findMyPrintListAR.
			return new AccountARDao(getBB2Account()).getMyPrintListARCount(getBB2Account().getUserName());
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	/**
	 * Cancels the payable: voids its ledger transaction, cancels it and its items, and gives the
	 * receiver items it billed back to RECEIVED.
	 */
	public void voidAP(String apNumber) throws InvokeException {
		try {
			// One DAO reads the payable's persistence object and writes it back at the end.
			AccountAPDao apDao = new AccountAPDao(getBB2Account());
			// getAPPoByPk returns the AccountsPayable object itself, whose items are changed in
			// place below and saved by updateAPByPo.
			AccountsPayable ap = apDao.getAPPoByPk(apNumber);
			// The ledger entry is found through ServerAccountingUtil from the payable number.
			GeneralLedger gl = ServerAccountingUtil.getInstance(getBB2Account()).getAPGeneralLedgerWithoutGdGc(apNumber);
			if (gl != null) {
				// When a ledger transaction exists it is voided first, through the three-argument
				// executer with type APDM; a payable without one skips this step.
				new VoidGlTransactionExecuter(gl.getTransactionNumber(), Constant.GLApprovedType.APDM, getBB2Account()).execute();
			}
			WareHouseReceiverDao receiverDao = new WareHouseReceiverDao(getBB2Account());
			// A HashSet collects each receiver number once, so a receiver billed by several items
			// is read and saved a single time.
			Set<String> receiverNumbers = new HashSet<String>();
			for (AccountsPayableItem item : ap.getAccountsPayableItems()) {
				// The status is set on the in-memory item; it reaches the database only with
				// updateAPByPo at the end.
				item.setStatus("CANCELLED");
				// Items without a receiver number are cancelled but add no receiver.
				if (BB2Util.isNotEmptyString(item.getReceiverNumber())) {
					receiverNumbers.add(item.getReceiverNumber());
				}
			}
			for (String receiverNumber : receiverNumbers) {
				Receiver receiver = receiverDao.getReceiverPoById(receiverNumber);
				// A receiver number with no stored receiver is skipped.
				if (receiver == null) {
					continue;
				}
				for (Iterator it = receiver.getReceiverItem().iterator(); it.hasNext();) {
					ReceiverItem receiverItem = (ReceiverItem) it.next();
					// Only receiver items billed to this payable are released; items another
					// payable billed keep their number and status.
					if (apNumber.equals(receiverItem.getAccountPayableNumber())) {
						receiverItem.setAccountPayableNumber("");
						receiverItem.setStatus("RECEIVED");
					}
				}
				// The receiver header loses its payable number and terms only when it names this
				// payable.
				if (apNumber.equals(receiver.getAccountPayableNumber())) {
					receiver.setAccountPayableNumber("");
					receiver.setTerms("");
				}
				// countAccount is called on the changed receiver before it is saved.
				receiverDao.countAccount(receiver);
				receiverDao.updateReceiver(receiver);
			}
			// The payable's own status is set last, and all its changes go out in one updateAPByPo
			// call.
			ap.setStatus("CANCELLED");
			apDao.updateAPByPo(ap);
		} catch (DBAccessException e) {
			// A failure at any step throws; steps already done, such as the ledger void or
			// receivers already saved, are not undone by this method.
			throw new InvokeException(e);
		} catch (BizException e) {
			throw new InvokeException(e);
		}
	}
}
