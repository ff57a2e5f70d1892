/*
 * Settles open invoices against credit memos by posting matching receipts to both sides. The
 * constructor rejects the whole request if any listed document is CLOSED. It then sorts both lists
 * by pay date and fetches today's exchange rate for the chosen currency. execute() compares the
 * two totals: the smaller side is paid off in full, and its absolute amount is applied to the
 * larger side in sorted order until it runs out. Every posting goes through
 * ReceivePaymentExecuter, which gets the unit, account and check number from the info array.
 */
package bb.biz.acc.executer;

import bb.access.dao.AccountARDao;
import bb.biz.CommonUtil;
import bb.biz.Executer;
import bb.biz.common.NotNullChecker;
import bb.common.AccountReceivableInfoWithPrepayResult;
import bb.common.BIZReason;
import bb.common.BizException;
import bb.common.DBAccessException;
import bb.common.PaymentAgent;
import bb.common2.BB2Account;

import java.math.BigDecimal;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

public class OffsetARWithCMExecuter extends Executer {
	/**
	 * Both lists are the caller's own objects, and the constructor sorts them in place.
	 */
	private List<AccountReceivableInfoWithPrepayResult> cmList, arList;
	/*
	 * unit, account, currency, check
	 */
	private Object[] info;
	private BigDecimal exchangeRate;
	private AccountARDao dao;

	public OffsetARWithCMExecuter(final List<AccountReceivableInfoWithPrepayResult> cmList,
			final List<AccountReceivableInfoWithPrepayResult> arList, final Object[] info, final BB2Account account)
			throws BizException {
		super(account);
		append(new NotNullChecker("CM_OFFSET_AR", cmList)).append(new NotNullChecker("CM_OFFSET_AR", arList));

		dao = new AccountARDao(account);
		try {
			// Every document is checked before any work is done; one CLOSED invoice or memo
			// rejects the whole offset.
			for (final AccountReceivableInfoWithPrepayResult result : cmList) {
				final String statue = dao.getArStatus(result.getInvoiceNumber());
				if (statue.equals("CLOSED")) {
					throw new BizException("CM_STATUE", BIZReason.AR_IS_CLOSED, result.getInvoiceNumber());
				}
			}
			for (final AccountReceivableInfoWithPrepayResult result : arList) {
				final String statue = dao.getArStatus(result.getInvoiceNumber());
				if (statue.equals("CLOSED")) {
					throw new BizException("AR_STATUE", BIZReason.AR_IS_CLOSED, result.getInvoiceNumber());
				}
			}
		} catch (final DBAccessException e) {
			throw new BizException(e);
		}

		this.cmList = cmList;
		this.arList = arList;
		// 根据PayDate正序排序
		Collections.sort(this.cmList, new Comparator<AccountReceivableInfoWithPrepayResult>() {
			@Override
			public int compare(final AccountReceivableInfoWithPrepayResult arg0,
					final AccountReceivableInfoWithPrepayResult arg1) {
				// The tie-break on invoice number gives a fixed order for equal pay dates. That
				// order decides which documents are settled in full and which one takes the
				// partial remainder.
				final int result = arg0.getPayDate().compareTo(arg1.getPayDate());
				if (result == 0) {
					return arg0.getInvoiceNumber().compareTo(arg1.getInvoiceNumber());
				} else {
					return result;
				}
			}
		});
		// 根据PayDate正序排序
		Collections.sort(this.arList, new Comparator<AccountReceivableInfoWithPrepayResult>() {
			@Override
			public int compare(final AccountReceivableInfoWithPrepayResult arg0,
					final AccountReceivableInfoWithPrepayResult arg1) {
				final int result = arg0.getPayDate().compareTo(arg1.getPayDate());
				if (result == 0) {
					return arg0.getInvoiceNumber().compareTo(arg1.getInvoiceNumber());
				} else {
					return result;
				}
			}
		});
		this.info = info;
		// info[2] must be a currency code String; the single rate fetched here is used for every
		// payment the offset makes.
		exchangeRate = CommonUtil.getCurrencyExchangeRate(new Date(), (String) info[2], this.getAccount());
	}

	@Override
	public Object execute() throws BizException {
		// With either side empty there is nothing to offset, so nothing is posted and null is
		// returned.
		if (cmList == null || cmList.isEmpty()) {
			return null;
		}
		if (arList == null || arList.isEmpty()) {
			return null;
		}
		// 假定CM和AR都选择的情况下，收款只能是CM或AR选择部分
		BigDecimal cmTotal = BigDecimal.ZERO, arTotal = BigDecimal.ZERO;
		for (final AccountReceivableInfoWithPrepayResult result : cmList) {
			cmTotal = result.getAmountDue().add(cmTotal);
		}
		for (final AccountReceivableInfoWithPrepayResult result : arList) {
			arTotal = result.getAmountDue().add(arTotal);
		}
		List<AccountReceivableInfoWithPrepayResult> list = null;
		// The memo amounts are negative, so their absolute total is compared. For memos of -30 and
		// -20 (total -50) and invoices of 40 and 25 (total 65), both memos are paid in full and 50
		// is spread over the invoices.
		if (arTotal.compareTo(cmTotal.abs()) >= 0) {
			receivedAllInvoice(cmList);
			receivedInvoiceByPayTotal(arList, cmTotal.abs(), false);
		} else {
			receivedAllInvoice(arList);
			// Here the invoices are smaller, for example 40 against a -100 memo: the invoice is
			// paid 40, and the memo is paid -40 through the isCM flag.
			receivedInvoiceByPayTotal(cmList, arTotal.abs(), true);
		}
		return super.execute();
	}

	/**
	 * 全部核销掉
	 * 
	 * @param list
	 * @throws BizException
	 */
	private void receivedAllInvoice(final List<AccountReceivableInfoWithPrepayResult> list) throws BizException {
		try {
			PaymentAgent payment = null;
			// Each document is settled for its exact amount due, including the sign, so memos post
			// negative amounts.
			for (final AccountReceivableInfoWithPrepayResult result : list) {
				payment = new PaymentAgent();
				payment.setCheckNumber((String) info[3]);
				payment.setTotalPaid(result.getAmountDue());
				payment.setDatePaid(new Date());
				payment.setAddressId(result.getCustomerId());
				payment.setArApNumber(result.getInvoiceNumber());
				payment.setCompanyUnitId((String) info[0]);
				payment.setAccountNumber((String) info[1]);
				payment.setExchangeRate(exchangeRate);
				payment.setComments("");
				new ReceivePaymentExecuter(payment, this.getAccount()).execute();
			}
		} catch (final BizException e) {
			throw new BizException(e);
		}
	}

	/**
	 * 根据收款金额进行顺序核销
	 * 
	 * @param list
	 * @param payTotal
	 * @param isCM
	 *            false表示为ar， true表示为cm
	 * @throws BizException
	 */
	private void receivedInvoiceByPayTotal(final List<AccountReceivableInfoWithPrepayResult> list,
			BigDecimal payTotal, final boolean isCM) throws BizException {
		try {
			PaymentAgent payment = null;
			final Iterator<AccountReceivableInfoWithPrepayResult> iter = list.iterator();
			AccountReceivableInfoWithPrepayResult result = null;
			// The loop stops once payTotal reaches zero or less, and any later documents get no
			// payment. In the 50-against-40-and-25 case, the 40 invoice is paid in full, the 25
			// invoice gets 10, and then the loop ends.
			while (iter.hasNext() && payTotal.compareTo(BigDecimal.ZERO) > 0) {
				result = iter.next();
				payment = new PaymentAgent();

				if (payTotal.compareTo(result.getAmountDue().abs()) >= 0) {
					payment.setTotalPaid(result.getAmountDue());
				} else {
					// A partial payment on a memo is negated so that it has the memo's sign.
					payment.setTotalPaid(isCM ? payTotal.negate() : payTotal);
				}
				// The full absolute amount due is always subtracted, so after a partial payment
				// payTotal goes negative (10 - 25 = -15), and that is what ends the loop.
				payTotal = payTotal.subtract(result.getAmountDue().abs());
				payment.setCheckNumber((String) info[3]);
				payment.setDatePaid(new Date());
				payment.setAddressId(result.getCustomerId());
				payment.setArApNumber(result.getInvoiceNumber());
				payment.setCompanyUnitId((String) info[0]);
				payment.setAccountNumber((String) info[1]);
				payment.setExchangeRate(exchangeRate);
				payment.setComments("");
				new ReceivePaymentExecuter(payment, this.getAccount()).execute();
			}
		} catch (final BizException e) {
			throw new BizException(e);
		}
	}
}
