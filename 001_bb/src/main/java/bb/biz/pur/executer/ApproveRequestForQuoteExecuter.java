/*
 * Approves a request for quote after checking that the current user has purchase order approval
 * rights covering its total. Each constructor fills the rfq field, either from a supplied value
 * object or by loading it by number. It then checks that the request is NOT APPROVED, registers
 * checkers and a user-name filter, and runs the approval-limit test, throwing BizException on any
 * failure. execute marks the header and its NOT APPROVED items OPEN, saves them through RfqDao and
 * returns the reloaded record.
 */
package bb.biz.pur.executer;

import bb.access.dao.PurchaseOrderDao;
import bb.access.dao.RfqDao;
import bb.biz.CommonUtil;
import bb.biz.Executer;
import bb.biz.common.NotEmptyStringChecker;
import bb.biz.common.NotNullChecker;
import bb.biz.hr.checker.UserNameToTrueNameFilter;
import bb.biz.pur.checker.IsRequestForQuoteExistChecker;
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

public class ApproveRequestForQuoteExecuter extends Executer {
	private static Logger logger = Logger.getLogger(ApproveRequestForQuoteExecuter.class);
	private RequestForQuoteVO rfq = null;
	private RfqDao dao = null;
	private PurchaseOrderDao purDao = null;
	public ApproveRequestForQuoteExecuter(RequestForQuoteVO rfqVo, BB2Account account) throws BizException {
		setAccount(account);
		dao = new RfqDao(getAccount());
		purDao = new PurchaseOrderDao(getAccount());
		append(new NotNullChecker("REQUEST_FOR_QUOTE", rfqVo))
				.append(new IsRequestForQuoteExistChecker(
							"REQUEST_FOR_QUOTE", rfqVo.getRequestForQuoteNumber()))
				.append(new NotEmptyStringChecker("USER_NAME", getUserName()));
		rfq = rfqVo;
		// Only a caller copy whose status is NOT APPROVED, in any letter case, can go further.
		if(!rfq.getStatus().equalsIgnoreCase("NOT APPROVED"))
			throw new BizException("REQUEST_FOR_QUOTE", BIZReason.NOT_OBJECT_TO_APPROVED);
		
		append(new UserNameToTrueNameFilter(rfq, "USER_NAME", "setLastChangeUser", getUserName()));
		
		try {				
			String status = dao.getRequestForQuoteStatus(rfq.getRequestForQuoteNumber());
			// The caller's status is already known to be NOT APPROVED, so this throws exactly when
			// the stored status is something else. For example, a stored OPEN is refused.
			if(!status.equalsIgnoreCase(rfq.getStatus()) && !"NOT APPROVED".equalsIgnoreCase(status))
				throw new BizException("REQUEST_FOR_QUOTE", BIZReason.NOT_OBJECT_TO_APPROVED);
			
			// The approver profile is looked up by the account's employee id. If there is none,
			// approval is refused and the error names that id.
			PurchaseOrderApprovalVO approvalVo = purDao.getPurchaseOrderApprovalByEmployeeId(getEmployeeID());
			if(approvalVo == null)
				throw new BizException("REQUEST_FOR_QUOTE", BIZReason.PURCHASE_ORDER_APPROVAL_NOT_EXIST,
						getEmployeeID());
			// Self-approval is blocked only when the profile's flag is N and its user name equals
			// the buyer, both compared case-insensitively.
			if(approvalVo.getCanApproveOwnPurchaseOrder().equalsIgnoreCase("N") &&
					approvalVo.getUserName().equalsIgnoreCase(rfq.getBuyer()))
				throw new BizException("REQUEST_FOR_QUOTE", BIZReason.NOT_AUTHORIZED_APPROVER_TO_APPROVE_SELF);
			BigDecimal exchange = CommonUtil.getCurrencyExchangeRate(new Date(), 
					approvalVo.getCurrency(), getAccount());
			if(exchange == null)
				exchange = new BigDecimal(1);
			// Both amounts are divided by their currency's exchange rate, with a missing rate
			// counting as 1. divide keeps the dividend's scale and rounds half-up. The limit uses
			// today's rate and the total uses the rate on the RFQ date. For example, a limit of
			// 1000.00 at rate 8 gives 125.00 and a total of 900.00 at rate 7.5 gives 120.00, so
			// the check passes. An equal limit and total also passes.
			BigDecimal approvalLimit = approvalVo.getApproveLimit().divide(exchange, BigDecimal.ROUND_HALF_UP);
			
			exchange = CommonUtil.getCurrencyExchangeRate(rfq.getRfqDate(), rfq.getCurrency(), getAccount());
			if(exchange == null)
				exchange = new BigDecimal(1);
			BigDecimal rfqTotal = rfq.getGrantTotal().divide(exchange, BigDecimal.ROUND_HALF_UP);
			if(approvalLimit.compareTo(rfqTotal) < 0)
				throw new BizException("REQUEST_FOR_QUOTE", BIZReason.EXCEED_AUTHORIZED_APPROVAL_LIMIT);
			
		} catch (DBAccessException ex1) {
			throw new BizException("REQUEST_FOR_QUOTE", 
				BIZReason.GET_PURCHASE_ORDER_APPROVAL_ERROR);
		}
	}

	/**
	 * Loads the request by number instead of taking a caller copy. A missing record or a read
	 * error becomes GET_REQUEST_FOR_QUOTE_ERROR. Errors in the approval lookup are mapped
	 * separately by the inner try.
	 */
	public ApproveRequestForQuoteExecuter(String rfqNumber, BB2Account account) 
		throws BizException {
		setAccount(account);
		dao = new RfqDao(getAccount());
		purDao = new PurchaseOrderDao(getAccount());
		append(new IsRequestForQuoteExistChecker("REQUEST_FOR_QUOTE", rfqNumber))
				.append(new NotEmptyStringChecker("USER_NAME", getUserName()));
		
		try {
			rfq = dao.getRequestForQuoteByRfqNumber(rfqNumber);
			if(rfq == null)
				throw new BizException("REQUEST_FOR_QUOTE", BIZReason.GET_REQUEST_FOR_QUOTE_ERROR);
			
			if(!rfq.getStatus().equalsIgnoreCase("NOT APPROVED"))
				throw new BizException("REQUEST_FOR_QUOTE", BIZReason.NOT_OBJECT_TO_APPROVED);
			
			append(new UserNameToTrueNameFilter(rfq, "USER_NAME", "setLastChangeUser", getUserName()));
			
			try {
				PurchaseOrderApprovalVO approvalVo = purDao.getPurchaseOrderApprovalByEmployeeId(getEmployeeID());
				if(approvalVo == null)
					throw new BizException("REQUEST_FOR_QUOTE", BIZReason.PURCHASE_ORDER_APPROVAL_NOT_EXIST,
							getEmployeeID());
				if(approvalVo.getCanApproveOwnPurchaseOrder().equalsIgnoreCase("N") &&
						approvalVo.getUserName().equalsIgnoreCase(rfq.getBuyer()))
					throw new BizException("REQUEST_FOR_QUOTE", BIZReason.NOT_AUTHORIZED_APPROVER_TO_APPROVE_SELF);
				BigDecimal exchange = CommonUtil.getCurrencyExchangeRate(new Date(), 
						approvalVo.getCurrency(), getAccount());
				if(exchange == null)
					exchange = new BigDecimal(1);
				BigDecimal approvalLimit = approvalVo.getApproveLimit().divide(exchange, BigDecimal.ROUND_HALF_UP);
				
				exchange = CommonUtil.getCurrencyExchangeRate(rfq.getRfqDate(), rfq.getCurrency(), getAccount());
				if(exchange == null)
					exchange = new BigDecimal(1);
				BigDecimal rfqTotal = rfq.getGrantTotal().divide(exchange, BigDecimal.ROUND_HALF_UP);
				if(approvalLimit.compareTo(rfqTotal) < 0)
					throw new BizException("REQUEST_FOR_QUOTE", BIZReason.EXCEED_AUTHORIZED_APPROVAL_LIMIT);
				
			} catch (DBAccessException ex1) {
				throw new BizException("REQUEST_FOR_QUOTE", 
					BIZReason.GET_PURCHASE_ORDER_APPROVAL_ERROR);
			}
		} catch(DBAccessException ex) {
			throw new BizException("REQUEST_FOR_QUOTE", 
					BIZReason.GET_REQUEST_FOR_QUOTE_ERROR);
		}
	}

	public Object execute() throws BizException {
		if(rfq == null)
			return null;
		RequestForQuoteVO result = null;
		// The header becomes OPEN, and the approver recorded is whatever lastChangeUser holds at
		// this point.
		rfq.setStatus("OPEN");

		rfq.setApprovedBy(rfq.getLastChangeUser());
		rfq.setApprovedDate(new Date());

		Iterator it = rfq.getRequestForQuoteItem().iterator();
		try {
			while (it.hasNext()) {
				RequestForQuoteItemVO item = (RequestForQuoteItemVO) it.next();
				// Only items still NOT APPROVED are opened; items in any other status keep it.
				if (item.getStatus().equalsIgnoreCase("NOT APPROVED")) {
					logger.info("## WHEN REQUEST FOR QUOTE STATUS='NOT APPROVED', APPROVE REQUEST FOR QUOTE ITEM");
					item.setStatus("OPEN");
				}
			}

			dao.updateRequestForQuote(rfq);
			// Reloading after the update returns the stored state rather than the in-memory copy.
			result = dao.getRequestForQuoteByRfqNumber(rfq
					.getRequestForQuoteNumber());
		} catch (DBAccessException ex) {
			throw new BizException(ex, "REQUEST_FOR_QUOTE",
					BIZReason.SAVE_TO_DB_ERROR);
		}
		return result;
	}
}
