/*
 * Validates that the current user may approve a "NOT APPROVED" request for quote, then approves it
 * and saves it. Either constructor does all the checks at once, throwing BizException as soon as a
 * status, self-approval or approval-limit rule fails, and keeps the request in rfq. The first
 * constructor works from a given value object. The second loads the request by its number.
 * execute() then marks the header and its pending items "OPEN", saves through RfqDao and returns
 * the request as reread from the database.
 */
package bb.biz.man.mpur.executer;

import bb.access.dao.PurchaseOrderDao;
import bb.access.dao.RfqDao;
import bb.biz.CommonUtil;
import bb.biz.Executer;
import bb.biz.common.NotEmptyStringChecker;
import bb.biz.common.NotNullChecker;
import bb.biz.hr.checker.UserNameToTrueNameFilter;
import bb.biz.man.mpur.checker.IsMRequestForQuoteExistChecker;
import bb.common.BIZReason;
import bb.common.BizException;
import bb.common.DBAccessException;
import bb.common.PurchaseOrderApprovalVO;
import bb.common.RequestForQuoteItemVO;
import bb.common.RequestForQuoteVO;
import bb.common2.BB2Account;

import java.math.BigDecimal;
import java.util.Date;
import java.util.Iterator;

import org.apache.log4j.Logger;

public class ApproveMRequestForQuoteExecuter extends Executer {
	private static Logger logger = Logger.getLogger(ApproveMRequestForQuoteExecuter.class);
	/**
	 * Request being approved; set only when a constructor completes, and changed and saved by
	 * execute().
	 */
	private RequestForQuoteVO rfq = null;
	private RfqDao dao = null;
	private PurchaseOrderDao purDao = null;

	public ApproveMRequestForQuoteExecuter(RequestForQuoteVO rfqVo, BB2Account account) throws BizException {
		super(account);
		this.dao = new RfqDao(getAccount());
		this.purDao = new PurchaseOrderDao(getAccount());

		// append returns the executer, so the checkers chain onto one list held by the Executer
		// base class.
		this.append(new NotNullChecker("REQUEST_FOR_QUOTE", rfqVo)).append(
				new IsMRequestForQuoteExistChecker("REQUEST_FOR_QUOTE", rfqVo.getRequestForQuoteNumber())).append(
				new NotEmptyStringChecker("USER_NAME", this.getUserName()));

		this.rfq = rfqVo;

		// Only a request whose header status is "NOT APPROVED" can be approved; any other status
		// fails before any database read.
		if (!this.rfq.getStatus().equalsIgnoreCase("NOT APPROVED")) {
			throw new BizException("REQUEST_FOR_QUOTE", BIZReason.NOT_OBJECT_TO_APPROVED);
		}

		this.append(new UserNameToTrueNameFilter(this.rfq, "USER_NAME", "setLastChangeUser", this.getUserName()));

		try {
			// The header already equals "NOT APPROVED" here, so this throws only when the stored
			// status is something else.
			String status = this.dao.getRequestForQuoteStatus(this.rfq.getRequestForQuoteNumber());

			if ( !status.equalsIgnoreCase(this.rfq.getStatus())) {
			    if(!status.equalsIgnoreCase("NOT APPROVED")) {
			        throw new BizException("REQUEST_FOR_QUOTE", BIZReason.NOT_OBJECT_TO_APPROVED);
			    }
			}

			// The approval record for the current employee gives the limit, its currency and the
			// self-approval flag; no record means no approval rights.
			PurchaseOrderApprovalVO approvalVo = this.purDao.getPurchaseOrderApprovalByEmployeeId(this.getEmployeeID());

			if (approvalVo == null) {
				throw new BizException("REQUEST_FOR_QUOTE", BIZReason.PURCHASE_ORDER_APPROVAL_NOT_EXIST,
						this.getEmployeeID());
			}

			// Self-approval is refused only when the flag is "N" and the approver's user name
			// matches the buyer, ignoring case.
			if (approvalVo.getCanApproveOwnPurchaseOrder().equalsIgnoreCase("N")
					&& approvalVo.getUserName().equalsIgnoreCase(this.rfq.getBuyer())) {
				throw new BizException("REQUEST_FOR_QUOTE", BIZReason.NOT_AUTHORIZED_APPROVER_TO_APPROVE_SELF);
			}

			// Compare approval limit and RFQ total in the base currency
			BigDecimal approveLimitExchange = CommonUtil.getCurrencyExchangeRate(new Date(),
					approvalVo.getCurrency(), this.getAccount());
			if (approveLimitExchange == null) {
				approveLimitExchange = new BigDecimal(1);
			}
			// A missing rate counts as 1, so the amount is used as is. divide keeps the dividend's
			// scale: 10000.00 / 1.25 = 8000.00.
			BigDecimal approvalLimit = approvalVo.getApproveLimit().divide(approveLimitExchange, BigDecimal.ROUND_HALF_UP);

			BigDecimal rfqExchange = CommonUtil.getCurrencyExchangeRate(this.rfq.getRfqDate(),
					this.rfq.getCurrency(), this.getAccount());
			if (rfqExchange == null) {
				rfqExchange = new BigDecimal(1);
			}
			// The total is converted at the rate on the request date, while the limit above uses
			// today's rate.
			BigDecimal rfqTotal = this.rfq.getGrantTotal().divide(rfqExchange, BigDecimal.ROUND_HALF_UP);

			// Equal amounts pass; with a limit of 8000.00 and a total of 9000.00 the approval
			// fails.
			if (approvalLimit.compareTo(rfqTotal) < 0) {
				throw new BizException("REQUEST_FOR_QUOTE", BIZReason.EXCEED_AUTHORIZED_APPROVAL_LIMIT);
			}

		} catch (DBAccessException ex1) {
			// A database error here, including from the status read above, is reported as an
			// approval lookup failure.
			throw new BizException("REQUEST_FOR_QUOTE", BIZReason.GET_PURCHASE_ORDER_APPROVAL_ERROR);
		}
	}

	/**
	 * Same approval rules as the value-object constructor, but the request is loaded from the
	 * database, so the stored status is the one checked.
	 */
	public ApproveMRequestForQuoteExecuter(String rfqNumber, BB2Account account) throws BizException {
		super(account);
		this.dao = new RfqDao(getAccount());
		this.purDao = new PurchaseOrderDao(getAccount());

		this.append(new IsMRequestForQuoteExistChecker("REQUEST_FOR_QUOTE", rfqNumber)).append(
				new NotEmptyStringChecker("USER_NAME", this.getUserName()));

		try {
			// A null result and a DBAccessException both end as GET_REQUEST_FOR_QUOTE_ERROR, the
			// second through the outer catch.
			this.rfq = this.dao.getRequestForQuoteByRfqNumber(rfqNumber);

			if (this.rfq == null) {
				throw new BizException("REQUEST_FOR_QUOTE", BIZReason.GET_REQUEST_FOR_QUOTE_ERROR);
			}

			if (!this.rfq.getStatus().equalsIgnoreCase("NOT APPROVED")) {
				throw new BizException("REQUEST_FOR_QUOTE", BIZReason.NOT_OBJECT_TO_APPROVED);
			}

			this.append(new UserNameToTrueNameFilter(this.rfq, "USER_NAME", "setLastChangeUser", this.getUserName()));

			try {
				PurchaseOrderApprovalVO approvalVo = this.purDao.getPurchaseOrderApprovalByEmployeeId(this.getEmployeeID());

				if (approvalVo == null) {
					throw new BizException("REQUEST_FOR_QUOTE", BIZReason.PURCHASE_ORDER_APPROVAL_NOT_EXIST,
							this.getEmployeeID());
				}

				if (approvalVo.getCanApproveOwnPurchaseOrder().equalsIgnoreCase("N")
						&& approvalVo.getUserName().equalsIgnoreCase(this.rfq.getBuyer())) {
					throw new BizException("REQUEST_FOR_QUOTE", BIZReason.NOT_AUTHORIZED_APPROVER_TO_APPROVE_SELF);
				}

				// Compare approval limit and RFQ total in the base currency
				BigDecimal approveLimitExchange = CommonUtil.getCurrencyExchangeRate(new Date(),
						approvalVo.getCurrency(), this.getAccount());
				if (approveLimitExchange == null) {
					approveLimitExchange = new BigDecimal(1);
				}
				BigDecimal approvalLimit = approvalVo.getApproveLimit().divide(approveLimitExchange, BigDecimal.ROUND_HALF_UP);

				BigDecimal rfqExchange = CommonUtil.getCurrencyExchangeRate(this.rfq.getRfqDate(),
						this.rfq.getCurrency(), this.getAccount());
				if (rfqExchange == null) {
					rfqExchange = new BigDecimal(1);
				}
				BigDecimal rfqTotal = this.rfq.getGrantTotal().divide(rfqExchange, BigDecimal.ROUND_HALF_UP);

				if (approvalLimit.compareTo(rfqTotal) < 0) {
					throw new BizException("REQUEST_FOR_QUOTE", BIZReason.EXCEED_AUTHORIZED_APPROVAL_LIMIT);
				}
			} catch (DBAccessException ex1) {
				// The inner catch makes approval lookup errors map to their own reason instead of
				// the outer load error.
				throw new BizException("REQUEST_FOR_QUOTE", BIZReason.GET_PURCHASE_ORDER_APPROVAL_ERROR);
			}

		} catch (DBAccessException ex) {
			throw new BizException("REQUEST_FOR_QUOTE", BIZReason.GET_REQUEST_FOR_QUOTE_ERROR);
		}
	}

	@Override
	public Object execute() throws BizException {
		// Runs the base class step before any field of the request is changed.
		super.execute();

		// rfq stays null only if a constructor never finished, so nothing is saved and null is
		// returned.
		if (this.rfq == null) {
			return null;
		}
		RequestForQuoteVO result = null;
		this.rfq.setStatus("OPEN");
		// Records the last-change user as approver; that value is the one the appended filter was
		// given with "setLastChangeUser".
		this.rfq.setApprovedBy(this.rfq.getLastChangeUser());
		this.rfq.setApprovedDate(new Date());

		Iterator it = this.rfq.getRequestForQuoteItem().iterator();

		try {
			while (it.hasNext()) {
				RequestForQuoteItemVO item = (RequestForQuoteItemVO) it.next();

				// Only items still "NOT APPROVED" move to "OPEN"; items in any other status are
				// saved unchanged.
				if (item.getStatus().equalsIgnoreCase("NOT APPROVED")) {
					logger
							.info("## WHEN REQUEST FOR QUOTE STATUS='NOT APPROVED', APPROVE REQUEST FOR QUOTE ITEM");
					item.setStatus("OPEN");
				}
			}

			this.dao.updateRequestForQuote(rfq);
			// Reread after the update so the caller gets the stored state rather than the edited
			// object.
			result = this.dao.getRequestForQuoteByRfqNumber(rfq.getRequestForQuoteNumber());

		} catch (DBAccessException ex) {
			// The DBAccessException is passed in as the cause, unlike the constructors, which drop
			// it.
			throw new BizException(ex, "REQUEST_FOR_QUOTE", BIZReason.SAVE_TO_DB_ERROR);
		}

		return result;
	}

}
