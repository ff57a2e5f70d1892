/*
 * Applies one payment across a list of receivables, earliest pay date first, and turns any money
 * left over into a credit memo. The constructor registers non-null checks, rejects the run if any
 * invoice is CLOSED, and sorts the list in place. It also reads the total and currency from the
 * positional info array and fetches today's exchange rate. execute() posts one
 * ReceivePaymentExecuter per invoice until the total is used up, then returns the new credit memo
 * number if money remains. Otherwise it returns the base execute() result.
 */
package bb.biz.acc.executer;

import bb.access.dao.AccountARDao;
import bb.access.dao.CompanySettingsDao;
import bb.access.dao.UserDao;
import bb.access.po.AccountingSettings;
import bb.access.po.BizboxUser;
import bb.biz.CommonUtil;
import bb.biz.Executer;
import bb.biz.common.NotNullChecker;
import bb.common.AccountReceivableInfoWithPrepayResult;
import bb.common.AccountsReceivableItemPK;
import bb.common.AccountsReceivableItemVO;
import bb.common.AccountsReceivableVO;
import bb.common.BIZReason;
import bb.common.BizException;
import bb.common.DBAccessException;
import bb.common.PaymentAgent;
import bb.common2.BB2Account;

import java.math.BigDecimal;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

public class ARPaymentRunByCustomerExecuter extends Executer {
	private List<AccountReceivableInfoWithPrepayResult> list;
	private BigDecimal paymentTotal;
	private BigDecimal exchangeRate;
	private Object[] info;

	private AccountARDao dao;

	public ARPaymentRunByCustomerExecuter(List<AccountReceivableInfoWithPrepayResult> list, Object[] info,
			BB2Account account) throws BizException {
		super(account);
		append(new NotNullChecker("AR_PAYMENT_RUN", list)).append(new NotNullChecker("AR_PAYMENT_RUN", info));

		this.dao = new AccountARDao(account);

		// Every invoice status is read before any payment is posted, so one CLOSED invoice stops
		// the whole run while the object is being built.
		try {
			// 处理销售发票
			for (AccountReceivableInfoWithPrepayResult r : list) {

				// 得到状态
				String statue = this.dao.getArStatus(r.getInvoiceNumber());

				// 状态是关闭的场合
				if (statue.equals("CLOSED")) {
					throw new BizException("AR_STATUE", BIZReason.AR_IS_CLOSED, r.getInvoiceNumber());
				}
			}
		} catch (DBAccessException e) {
			throw new BizException(e);
		}

		this.list = list;
		// Sorts the caller's own list by earliest pay date, with ties broken by invoice number, so
		// invoices due earlier are paid first.
		Collections.sort(this.list, new Comparator<AccountReceivableInfoWithPrepayResult>() {
			public int compare(AccountReceivableInfoWithPrepayResult arg0, AccountReceivableInfoWithPrepayResult arg1) {
				int result = arg0.getPayDate().compareTo(arg1.getPayDate());
				if (result == 0) {
					return arg0.getInvoiceNumber().compareTo(arg1.getInvoiceNumber());
				} else {
					return result;
				}
			}
		});
		// info fields are read by position: 0 unit, 1 account, 2 currency, 3 total, 4 check
		// number, 5 terms, 6 comments, 7 ledger summary.
		this.paymentTotal = (BigDecimal) info[3];
		this.info = info;
		// The rate is fetched once, for today's date and the currency in info[2], and every
		// payment in this run uses it.
		this.exchangeRate = CommonUtil.getCurrencyExchangeRate(new Date(), (String) info[2], getAccount());
	}

	@Override
	public Object execute() throws BizException {
		// An empty list, or a total of zero or less, posts nothing and returns null.
		if (this.list == null || this.list.isEmpty()) {
			return null;
		}
		if (paymentTotal.compareTo(BigDecimal.ZERO) <= 0) {
			return null;
		}

		try {
			String customerId = "";
			PaymentAgent payment = null;
			Iterator<AccountReceivableInfoWithPrepayResult> iter = this.list.iterator();
			while (iter.hasNext() && paymentTotal.compareTo(BigDecimal.ZERO) > 0) {
				AccountReceivableInfoWithPrepayResult r = iter.next();
				customerId = r.getCustomerId();
				payment = new PaymentAgent();
				// Each invoice is paid the smaller of its amount due and what is left. Example: a
				// total of 150 over dues of 100 and 80 pays 100 and then 50.
				if (paymentTotal.compareTo(r.getAmountDue()) >= 0) {
					payment.setTotalPaid(r.getAmountDue());
				} else {
					payment.setTotalPaid(paymentTotal);
				}
				// The full amount due is subtracted even after a partial payment. In the example
				// the remainder becomes -30, the loop stops, and no credit memo is made.
				paymentTotal = paymentTotal.subtract(r.getAmountDue());
				payment.setDatePaid(new Date());
				payment.setCheckNumber((String) info[4]);
				payment.setAddressId(r.getCustomerId());
				payment.setArApNumber(r.getInvoiceNumber());
				payment.setCompanyUnitId((String) info[0]);
				payment.setAccountNumber((String) info[1]);
				payment.setExchangeRate(exchangeRate);
				payment.setComments((String) info[6]);
				payment.setGlSummary((String) info[7]);
				new ReceivePaymentExecuter(payment, getAccount()).execute();
			}
			// A positive remainder here means every invoice was paid in full, and customerId then
			// holds the last invoice's customer.
			if (paymentTotal.compareTo(BigDecimal.ZERO) > 0) {
				AccountsReceivableVO vo = new AccountsReceivableVO();
				BizboxUser self = new UserDao(getAccount()).getUserPOByPk(getAccount().getUserName());
				String companyUnitId = "";
				// The memo's company unit is the logged-in user's unit, or "0" when no user record
				// is found.
				if (self != null) {
					companyUnitId = self.getCompanyUnitId();
				} else {
					companyUnitId = "0";
				}
				AccountingSettings settings = (new CompanySettingsDao(getAccount())).getAccountingSettingsPo();
				vo.setCompanyUnitId(companyUnitId);
				vo.setCreditAccount(settings.getSoCreditAccount());
				vo.setCustomerId(customerId);
				vo.setBillTo(customerId);
				vo.setShipTo(customerId);

				// The memo is created first to obtain its number, then reloaded so terms, currency
				// and its single line can be set and saved through UpdateCreditMemoExecuter.
				String cmNumber = (String) new AddCreditMemoWithoutInvoiceExecuter(vo, getAccount()).execute();
				AccountARDao dao = new AccountARDao(getAccount());
				vo = dao.findCMByPk(cmNumber);
				vo.setTerms((String) info[5]);
				vo.setCurrency((String) info[2]);
				HashSet<AccountsReceivableItemVO> items = new HashSet<AccountsReceivableItemVO>();
				AccountsReceivableItemVO item = new AccountsReceivableItemVO();
				AccountsReceivableItemPK pk = new AccountsReceivableItemPK();
				pk.setInvoiceNumber(cmNumber);
				pk.setInvoiceItemNumber("001");
				item.setPk(pk);
				item.setPartNumber("NA");
				item.setPartType("P/A");
				item.setPartFrom("INVENTORY");
				item.setListPrice(paymentTotal);
				// The single line is item 001 with a list price equal to the remainder and ordered
				// and shipped quantities of minus one; a remainder of 20 gives a line of -1 × 20.
				item.setQtyOrdered(BigDecimal.ONE.negate());
				item.setQtyShipped(BigDecimal.ONE.negate());
				items.add(item);
				vo.setAccountsReceivableItems(items);
				new UpdateCreditMemoExecuter(vo, getAccount()).execute();
				return cmNumber;
			}
		} catch (BizException e) {
			throw e;
		} catch (DBAccessException e) {
			throw new BizException(e);
		}

		// Reached when the payments used up the whole total, leaving nothing for a credit memo.
		return super.execute();
	}

}
