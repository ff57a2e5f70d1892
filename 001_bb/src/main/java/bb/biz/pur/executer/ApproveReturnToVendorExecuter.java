/*
 * Approves a return-to-vendor order after confirming that the current employee's return approval
 * rights cover its total. Each constructor obtains the order, requires NOT APPROVED status and
 * writes the account's legal name into lastChangeUser. It then compares the approval limit with
 * the order total in converted amounts, throwing BizException on any failure. execute opens the
 * header and its NOT APPROVED items, saves them through RtvDao and returns the order number.
 */
package bb.biz.pur.executer;

import bb.access.dao.RtvDao;
import bb.biz.CommonUtil;
import bb.biz.Executer;
import bb.biz.common.NotNullChecker;
import bb.biz.pur.checker.IsReturnToVendorExistChecker;
import bb.common.BB2Util;
import bb.common.BIZReason;
import bb.common.BizException;
import bb.common.DBAccessException;
import bb.common.RTVApprovalVO;
import bb.common.ReturnToVendorItemVO;
import bb.common.ReturnToVendorVO;
import bb.common2.BB2Account;

import java.math.BigDecimal;
import java.util.Date;
import java.util.Iterator;

import org.apache.log4j.Logger;

public class ApproveReturnToVendorExecuter extends Executer {
	private static Logger logger = Logger.getLogger(ApproveReturnToVendorExecuter.class);
	private ReturnToVendorVO rtv = null;
	private RtvDao dao = null;
	/**
	 * Two RtvDao instances are built on the same account: dao handles order reads and updates, and
	 * rtvDao handles the approval profile lookup.
	 */
	private RtvDao rtvDao = null;
	public ApproveReturnToVendorExecuter(ReturnToVendorVO rtvVo, BB2Account account) 
		throws BizException {
		setAccount(account);
		dao = new RtvDao(getAccount());
		rtvDao = new RtvDao(getAccount());
		append(new NotNullChecker("RETURN_TO_VENDOR", rtvVo))
				.append(new IsReturnToVendorExistChecker(
							"RETURN_TO_VENDOR", rtvVo.getReturnToVendorNumber()));
		rtv = rtvVo;
		if(!rtv.getStatus().equalsIgnoreCase("NOT APPROVED"))
			throw new BizException("RETURN_TO_VENDOR", BIZReason.NOT_OBJECT_TO_APPROVED);
		
		String legalName = getLegalName();
		// The legal name set here later becomes approvedBy in execute.
		rtv.setLastChangeUser(legalName);
		
		try {				
			String status = dao.getReturnToVendorStatus(rtv.getReturnToVendorNumber());
			// The stored-status check is skipped when the stored status is empty. Otherwise it
			// throws only when the stored status is not NOT APPROVED, since the caller copy was
			// already required to be NOT APPROVED.
			if(BB2Util.isNotEmptyString(status) )
				if(!status.equalsIgnoreCase(rtv.getStatus()) && !"NOT APPROVED".equalsIgnoreCase(status))
					throw new BizException("RETURN_TO_VENDOR", BIZReason.NOT_OBJECT_TO_APPROVED);
			
			RTVApprovalVO approvalVo = rtvDao.getRTVApprovalVO(getEmployeeID());
			if(approvalVo == null)
				throw new BizException("RETURN_TO_VENDOR", BIZReason.RTV_APPROVAL_NOT_EXIST,
						getEmployeeID());
			// Self-approval is refused only when the flag is N and the profile user name matches
			// the buyer, ignoring case.
			if(approvalVo.getCanApproveOwnRTV().equalsIgnoreCase("N") &&
					approvalVo.getUserName().equalsIgnoreCase(rtv.getBuyer()))
				throw new BizException("RETURN_TO_VENDOR", BIZReason.NOT_AUTHORIZED_APPROVER_TO_APPROVE_SELF);
			BigDecimal exchange = CommonUtil.getCurrencyExchangeRate(new Date(), 
					approvalVo.getCurrency(), getAccount());
			if(exchange == null)
				exchange = BigDecimal.ONE;
			// Amounts are converted by dividing by the exchange rate, which defaults to 1 when
			// none is found; the result keeps the dividend's scale with half-up rounding. For
			// example, a total of 500.00 at rate 6 on the order date gives 83.33, which passes
			// against any converted limit of 83.33 or more.
			BigDecimal approvalLimit = approvalVo.getApprovalLimit().divide(exchange, BigDecimal.ROUND_HALF_UP);
			
			exchange = CommonUtil.getCurrencyExchangeRate(rtv.getAdate(), rtv.getCurrency(), getAccount());
			if(exchange == null)
				exchange = BigDecimal.ONE;
			BigDecimal rtvTotal = rtv.getGrantTotal().divide(exchange, BigDecimal.ROUND_HALF_UP);
			if(approvalLimit.compareTo(rtvTotal) < 0)
				throw new BizException("RETURN_TO_VENDOR", BIZReason.EXCEED_AUTHORIZED_APPROVAL_LIMIT);
			
		} catch (DBAccessException ex1) {
			throw new BizException("RETURN_TO_VENDOR", 
				BIZReason.GET_SALES_ORDER_REVIEW_ERROR);
		}
	}

	/**
	 * Loads the order by number. Read failures on the order map to GET_RETURN_TO_VENDOR_ERROR, and
	 * failures in the approval lookup map to GET_RETURN_TO_VENDOR_APPROVAL_ERROR.
	 */
	public ApproveReturnToVendorExecuter(String rtvNumber, BB2Account account) 
		throws BizException {
		setAccount(account);
		dao = new RtvDao(getAccount());
		rtvDao = new RtvDao(getAccount());
		append(new IsReturnToVendorExistChecker("RETURN_TO_VENDOR", rtvNumber));
		
		try {
			rtv = dao.getReturnToVendorByRtvNumber(rtvNumber);
			if(rtv == null)
				throw new BizException("RETURN_TO_VENDOR", BIZReason.GET_RETURN_TO_VENDOR_ERROR);
			
			if(!rtv.getStatus().equalsIgnoreCase("NOT APPROVED"))
				throw new BizException("RETURN_TO_VENDOR", BIZReason.NOT_OBJECT_TO_APPROVED);
			
			String legalName = getLegalName();
			rtv.setLastChangeUser(legalName);
			
			try {
				RTVApprovalVO approvalVo = rtvDao.getRTVApprovalVO(getEmployeeID());
				if(approvalVo == null)
					throw new BizException("RETURN_TO_VENDOR", BIZReason.PURCHASE_ORDER_APPROVAL_NOT_EXIST,
							getEmployeeID());
				if(approvalVo.getCanApproveOwnRTV().equalsIgnoreCase("N") &&
						approvalVo.getUserName().equalsIgnoreCase(rtv.getBuyer()))
					throw new BizException("RETURN_TO_VENDOR", BIZReason.NOT_AUTHORIZED_APPROVER_TO_APPROVE_SELF);
				BigDecimal exchange = CommonUtil.getCurrencyExchangeRate(new Date(), 
						approvalVo.getCurrency(), getAccount());
				if(exchange == null)
					exchange = BigDecimal.ONE;
				BigDecimal approvalLimit = approvalVo.getApprovalLimit().divide(exchange, BigDecimal.ROUND_HALF_UP);
				
				exchange = CommonUtil.getCurrencyExchangeRate(rtv.getAdate(), rtv.getCurrency(), getAccount());
				if(exchange == null)
					exchange = BigDecimal.ONE;
				BigDecimal rtvTotal = rtv.getGrantTotal().divide(exchange, BigDecimal.ROUND_HALF_UP);
				if(approvalLimit.compareTo(rtvTotal) < 0)
					throw new BizException("RETURN_TO_VENDOR", BIZReason.EXCEED_AUTHORIZED_APPROVAL_LIMIT);
				
			} catch (DBAccessException ex1) {
				throw new BizException("RETURN_TO_VENDOR", 
					BIZReason.GET_RETURN_TO_VENDOR_APPROVAL_ERROR);
			}
		} catch(DBAccessException ex) {
			throw new BizException("RETURN_TO_VENDOR", 
					BIZReason.GET_RETURN_TO_VENDOR_ERROR);
		}
	}

	public Object execute() throws BizException {
		if(rtv == null)
			return null;
		rtv.setStatus("OPEN");

		rtv.setApprovedBy(rtv.getLastChangeUser());
		rtv.setApprovedDate(new Date());

		// Only NOT APPROVED items are switched to OPEN; others keep their status.
		Iterator it = rtv.getRtvItems().iterator();
		try {
			while (it.hasNext()) {
				ReturnToVendorItemVO item = (ReturnToVendorItemVO) it.next();
				if (item.getStatus().equalsIgnoreCase("NOT APPROVED")) {
					logger.info("## WHEN RETURN TO VENDOR STATUS='NOT APPROVED', APPROVE RETURN TO VENDOR ITEM");
					item.setStatus("OPEN");
				}
			}

			dao.updateReturnToVendor(rtv);
		} catch (DBAccessException ex) {
			throw new BizException(ex, "RETURN_TO_VENDOR",
					BIZReason.SAVE_TO_DB_ERROR);
		}
		// After a successful update the number is taken from the in-memory copy, with no reload.
		return rtv.getReturnToVendorNumber();
	}
}
