/*
 * Approves a return material authorization that is still "NOT APPROVED", moving it and its
 * not-approved items to "OPEN". Each constructor obtains the RMA as a persistent object, either
 * from a caller's VO or by loading it by number. It rejects the RMA if it is not awaiting
 * approval, then runs reviewControl to check the current employee's review record for permission
 * and approval limit. Failures throw from the constructor, so execute only stamps approval fields,
 * saves and returns the reloaded RMA.
 */
package bb.biz.sales.executer;

import bb.access.dao.RmaDao;
import bb.access.po.PVFactory;
import bb.access.po.ReturnMaterialAuthorization;
import bb.access.po.ReturnMaterialAuthorizationItem;
import bb.biz.CommonUtil;
import bb.biz.Executer;
import bb.biz.common.NotNullChecker;
import bb.biz.sales.checker.RMAExistChecker;
import bb.common.BB2Util;
import bb.common.BIZReason;
import bb.common.BizException;
import bb.common.DBAccessException;
import bb.common.RMAReviewVO;
import bb.common.ReturnMaterialAuthorizationVO;
import bb.common2.BB2Account;

import java.math.BigDecimal;
import java.util.Date;
import java.util.Iterator;

import org.apache.log4j.Logger;

/**
 * 审批未通过的RMA
 * 
 * @see Executer
 */
public class ApproveRMAExecuter extends Executer {
	private static Logger logger = Logger.getLogger(ApproveRMAExecuter.class);

	private RmaDao dao = null;

	private ReturnMaterialAuthorization rma = null;

	public ApproveRMAExecuter(ReturnMaterialAuthorizationVO rmaVo,
			BB2Account account) throws BizException {
		setAccount(account);
		dao = new RmaDao(this.getAccount());

		append(new NotNullChecker("RMA", rmaVo)).append(
				new RMAExistChecker("RMA", rmaVo.getRmaNumber()));

		rma = new ReturnMaterialAuthorization();
		PVFactory.getInstance().copyVOToPO(rmaVo, rma);
		// The VO's own status must equal "NOT APPROVED", compared without trimming; otherwise the
		// RMA is reported as already reviewed.
		if (rmaVo.getStatus() == null
				|| !rmaVo.getStatus().equalsIgnoreCase("NOT APPROVED")) {
			throw new BizException("RMA", BIZReason.RMA_ALREADY_REVIEWED,
					rmaVo.getRmaNumber());
		} else {
			try {
				// A non-empty stored status that differs from the VO's and is not "NOT APPROVED"
				// is rejected with NOT_OBJECT_TO_APPROVED.
				String status = dao.getRmaStatus(rmaVo.getRmaNumber());
				if (BB2Util.isNotEmptyString(status)) {
					if (!status.equalsIgnoreCase(rmaVo.getStatus())) {
						if (!"NOT APPROVED".equalsIgnoreCase(status)) {
							throw new BizException("RMA",
									BIZReason.NOT_OBJECT_TO_APPROVED);
						}
					}
				}
			} catch (DBAccessException ex) {
				throw new BizException("RMA", BIZReason.FIND_RMA_ERROR);
			}
			reviewControl();
		}
	}

	public ApproveRMAExecuter(String rmaVoNumber, BB2Account account)
			throws BizException {
		setAccount(account);
		dao = new RmaDao(this.getAccount());
		try {
			rma = dao.getReturnMaterialAuthorizationPOById(rmaVoNumber);
			if (rma == null) {
				throw new BizException("RMA", BIZReason.RMA_NOT_EXIST,
						rmaVoNumber);
			}
			// Here the stored status is trimmed before comparing, so trailing spaces still match.
			if (rma.getStatus() == null
					|| !rma.getStatus().trim().equalsIgnoreCase("NOT APPROVED")) {
				throw new BizException("RMA", BIZReason.NOT_OBJECT_TO_APPROVED);
			}
		} catch (DBAccessException ex) {
			throw new BizException("RMA", BIZReason.FIND_RMA_ERROR);
		}

		reviewControl();
	}

	public Object execute() throws BizException {
		if (rma == null) {
			return null;
		}
		ReturnMaterialAuthorizationVO result = null;
		// Approver and last change user are both the legal name. Items whose status is anything
		// other than NOT APPROVED are left unchanged.
		rma.setStatus("OPEN");
		rma.setLastChangeDate(new Date());
		rma.setLastChangeUser(getLegalName());
		rma.setApprovedBy(rma.getLastChangeUser());
		rma.setApprovedTime(new Date());
		try {
			for (Iterator it = rma.getRmaItem().iterator(); it.hasNext();) {
				ReturnMaterialAuthorizationItem item = (ReturnMaterialAuthorizationItem) it
						.next();
				if (item.getStatus().trim().equalsIgnoreCase("NOT APPROVED")) {
					// item的状态是"NOT APPROVED"时，直接修改为"OPEN"
					logger
							.info("## WHEN RMA's STATUS='NOT APPROVE', APPROVE RMA ITEM");
					item.setStatus("OPEN");
				}

			}
			dao.updateReturnMaterialAuthorization(rma);

			result = dao.getReturnMaterialAuthorizationById(rma.getRmaNumber(),
					true);
		} catch (DBAccessException ex) {
			throw new BizException(ex, "RMA", BIZReason.SAVE_TO_DB_ERROR);
		}

		return result;
	}

	private void reviewControl() throws BizException {
		try {
			RMAReviewVO reviewVo = dao.getRMAReviewVO(this.getEmployeeID());
			if (reviewVo == null) {
				throw new BizException("RMA",
						BIZReason.RMA_REVIEW_NOT_EXIST, this.getEmployeeID());
			}

			// Self-approval is refused only when the review flag is not "Y" and the reviewer's
			// user name matches the RMA's salesman, ignoring case.
			if ((!reviewVo.getCanReviewOwnRMA().equalsIgnoreCase("Y"))
					&& (reviewVo.getUserName()
							.equalsIgnoreCase(rma.getSalesman()))) {
				
				throw new BizException("RMA",
						BIZReason.YOU_HAVE_NO_PERMISSION_APPROVAL_OWN_RMA,
						this.getEmployeeID());
			}

			// POS RMAs skip the limit check. Otherwise the limit is divided by today's rate for
			// the reviewer's currency, and the grand total by the rate for the RMA's currency at
			// the RMA date; 1 is used when a rate is missing or not positive. Example: a limit of
			// 10000 at rate 5 gives 2000, and a total of 3000 at rate 1 gives 3000, which exceeds
			// the limit and is rejected.
			if (!rma.isByPos()) {
				// 本币
				BigDecimal approveLimitExchange = CommonUtil
						.getCurrencyExchangeRate(new Date(), reviewVo
								.getCurrency(), getAccount());
				if (approveLimitExchange == null
						|| approveLimitExchange.compareTo(BigDecimal.ZERO) <= 0) {
					// 找不到当前时间的汇率.只能用1.
					// 该员工当前的销售订单的审批额度
					approveLimitExchange = new BigDecimal(1);
				}
				// Dividing with only a rounding mode keeps the scale of the dividend, so 10000
				// divided by 3 yields 3333.
				BigDecimal approvalLimit = reviewVo.getReviewLimit().divide(
						approveLimitExchange, BigDecimal.ROUND_HALF_UP);

				// 当前RMA的原始币
				BigDecimal salesOrderExchange = CommonUtil
						.getCurrencyExchangeRate(rma.getRmaDate(), rma
								.getCurrency(), getAccount());
				if (salesOrderExchange == null
						|| salesOrderExchange.compareTo(BigDecimal.ZERO) <= 0) {
					// 找不到当前时间的汇率.只能用1.
					salesOrderExchange = new BigDecimal(1);
				}
				BigDecimal salesOrderTotal = rma.getGrantTotal().divide(
						salesOrderExchange, BigDecimal.ROUND_HALF_UP);

				if (approvalLimit.compareTo(salesOrderTotal) < 0) {
					// 超出审批额度
					throw new BizException("RMA",
							BIZReason.EXCEED_AUTHORIZED_APPROVAL_LIMIT);
				}
			}
		} catch (DBAccessException ex1) {
			throw new BizException("RMA",
					BIZReason.GET_RMA_REVIEW_ERROR);
		}
	}
}
