/*
 * Approves a quote that is still NOT REVIEWED. The constructor loads the quote, rejects any other
 * status, records the user's legal name as last user and runs reviewControl, so a built executer
 * means the user may approve this quote. execute then sets the quote to OPEN, opens its unreviewed
 * items, stamps reviewer and date, saves, and reloads the result as a QuoteVO.
 */
package bb.biz.sales.executer;

import bb.access.dao.QuoteDao;
import bb.access.dao.SalesAffixDao;
import bb.access.dao.SalesOrderDao;
import bb.access.po.Quote;
import bb.access.po.QuoteItem;
import bb.biz.CommonUtil;
import bb.biz.Executer;
import bb.common.BIZReason;
import bb.common.BizException;
import bb.common.DBAccessException;
import bb.common.QuoteVO;
import bb.common.SalesOrderReviewVO;
import bb.common2.BB2Account;

import java.math.BigDecimal;
import java.util.Date;
import java.util.Iterator;

import org.apache.log4j.Logger;

public class ReviewQuoteExecuter extends Executer {
	private static Logger logger = Logger.getLogger(ReviewQuoteExecuter.class);
	
	private Quote qt = null;
	private QuoteDao dao = null;
	private SalesAffixDao affixDao = null;

	
	public ReviewQuoteExecuter(String qtVoNumber, BB2Account account) throws BizException {
		this.setAccount(account);
		this.dao = new QuoteDao(this.getAccount());
		this.affixDao = new SalesAffixDao(this.getAccount());
		try {
			this.qt = this.dao.getQuotePoById(qtVoNumber);
			if (qt == null) {
				throw new BizException("QUOTE", BIZReason.FIND_QUOTE_ERROR);
			}
			if (!this.qt.getStatus().equalsIgnoreCase("NOT REVIEWED")) {
				throw new BizException("QUOTE", BIZReason.NOT_OBJECT_TO_APPROVED);
			}

			this.qt.setLastUser(getLegalName());
			this.reviewControl(this.getUserName());
		} catch (DBAccessException ex) {
			throw new BizException("QUOTE", BIZReason.FIND_QUOTE_ERROR);
		}
	}
	
	@Override
	public Object execute() throws BizException {
		if (qt == null) {
			return null;
		}
		QuoteVO result = null;
		this.qt.setStatus("OPEN");
		// The reviewer is the last user set in the constructor.
		this.qt.setReviewedBy(this.qt.getLastUser());
		this.qt.setReviewed(new Date());
		Iterator it = qt.getQuoteItems().iterator();
		try {
			while(it.hasNext()) {
				QuoteItem item = (QuoteItem)it.next();
				// Only items still NOT REVIEWED are opened; items in other states keep theirs.
				if (item.getStatus().equalsIgnoreCase("NOT REVIEWED")) {
					logger.info("## WHEN QUOTE's STATUS='NOT REVIEWED', REVIEW QUOTE ITEM");
					item.setStatus("OPEN");
				}
			}
			
			this.dao.updateQuote(this.qt);
			// Reloads so the caller gets the stored state, not the edited object.
			result = this.dao.getQuoteById(this.qt.getQuoteNumber());
		} catch (DBAccessException ex) {
			throw new BizException(ex, "QUOTE", BIZReason.SAVE_TO_DB_ERROR);
		}
		return result;
	}
	
	private void reviewControl(String userName) throws BizException {
		try{
			SalesOrderReviewVO reviewVo = new SalesOrderDao(this.getAccount()).getSalesOrderControlByEmployeeId(this.getEmployeeID());
			if(reviewVo == null){//表示该叫员目前在SalesOrderReview还没有设置
				throw new BizException("QUOTE", BIZReason.SALES_ORDER_REVIEW_NOT_EXIST ,this.getEmployeeID());
			}
			// Own quotes are blocked only when the flag is not "Y" and the reviewer's user name
			// matches the quote's salesman, ignoring case.
			if(!reviewVo.getCanReviewOwnSalesOrder().equalsIgnoreCase("Y") && reviewVo.getUserName().equalsIgnoreCase(this.qt.getSalesman())){//表示不能审核自己的报价单
				throw new BizException("QUOTE", BIZReason.YOU_HAVE_NO_PERMISSION_REVIEW_OWN_QUOTE ,this.getEmployeeID());
			}
			// Both amounts are divided by their exchange rates: the reviewer's rate is taken today
			// and the quote's rate at its quote date. A missing or non-positive rate counts as 1,
			// and each result keeps the scale of its dividend, rounding half up. Example: a limit
			// of 1000 at rate 2 gives 500 and a total of 1200 at rate 2 gives 600, so approval
			// fails. A total equal to the limit passes.
			BigDecimal approveLimitExchange = CommonUtil.getCurrencyExchangeRate(new Date(), reviewVo.getCurrency(),
					this.getAccount());
			if (approveLimitExchange == null || approveLimitExchange.compareTo(BigDecimal.ZERO) <= 0)
				approveLimitExchange = new BigDecimal(1);
			BigDecimal approvalLimit = reviewVo.getReviewLimit().divide(approveLimitExchange, BigDecimal.ROUND_HALF_UP);

			BigDecimal salesOrderExchange = CommonUtil.getCurrencyExchangeRate(qt.getQuoteDate(),
					qt.getCurrency(), this.getAccount());
			if (salesOrderExchange == null || salesOrderExchange.compareTo(BigDecimal.ZERO) <= 0)
				salesOrderExchange = new BigDecimal(1);
			BigDecimal salesOrderTotal = qt.getGrantTotal().divide(salesOrderExchange, BigDecimal.ROUND_HALF_UP);

			if (approvalLimit.compareTo(salesOrderTotal) < 0) {
				throw new BizException("QUOTE", BIZReason.EXCEED_AUTHORIZED_APPROVAL_LIMIT);
			}
		}catch(DBAccessException ex1){
			throw new BizException("QUOTE", BIZReason.GET_SALES_ORDER_REVIEW_ERROR);
		}
	}

	
}
