/*
 * Approves a request for RMA still marked "NOT APPROVED", setting it and its not-approved items to
 * "OPEN". The constructors obtain the RRMA from a caller's VO or by number through SGSaleDao,
 * reject any other status, then run reviewControl. That check uses the employee's sales order
 * review settings rather than an RMA review record. execute stamps the approver fields, saves the
 * RRMA and returns it reloaded.
 */
package bb.biz.sales.executer;

import bb.access.dao.SGSaleDao;
import bb.access.dao.SalesOrderDao;
import bb.access.po.PVFactory;
import bb.access.po.RequestForRMA;
import bb.access.po.RequestForRMAItem;
import bb.biz.CommonUtil;
import bb.biz.Executer;
import bb.biz.common.NotNullChecker;
import bb.biz.sales.checker.RRMAExistChecker;
import bb.common.BIZReason;
import bb.common.BizException;
import bb.common.DBAccessException;
import bb.common.RequestForRMAVO;
import bb.common.SalesOrderReviewVO;
import bb.common2.BB2Account;

import java.math.BigDecimal;
import java.util.Date;
import java.util.Iterator;

import org.apache.log4j.Logger;

/**
 * 审批RRMA
 * 
 * @see Executer
 */
public class ApproveRRMAExecuter extends Executer {

	private static Logger logger = Logger.getLogger(ApproveRRMAExecuter.class);

	private SGSaleDao dao = null;

	private RequestForRMA rrma = null;

	public ApproveRRMAExecuter(RequestForRMAVO rrmaVo, BB2Account account)
			throws BizException {
		setAccount(account);
		dao = new SGSaleDao(this.getAccount());
		append(new NotNullChecker("RRMA", rrmaVo)).append(
				new RRMAExistChecker("RRMA", rrmaVo.getRrmaNumber()));

		rrma = new RequestForRMA();
		PVFactory.getInstance().copyVOToPO(rrmaVo, rrma);
		// Only the VO's status is checked here; unlike the number-based constructor, the stored
		// status is not read.
		if (rrmaVo.getStatus() == null
				|| !rrmaVo.getStatus().equalsIgnoreCase("NOT APPROVED")) {
			throw new BizException("RRMA", BIZReason.RRMA_ALREADY_REVIEWED,
					rrmaVo.getRrmaNumber());
		} else {
			reviewControl();
		}
	}

	public ApproveRRMAExecuter(String rrmaVoNumber, BB2Account account) throws BizException {
		setAccount(account);
		dao = new SGSaleDao(this.getAccount());
		try {
			rrma = dao.getRRMAPO(rrmaVoNumber);
			if (rrma == null) {
				throw new BizException("RRMA", BIZReason.RRMA_NOT_EXIST,
						rrmaVoNumber);
			}
			// The stored status is trimmed before the comparison.
			if (rrma.getStatus() == null
					|| !rrma.getStatus().trim().equalsIgnoreCase("NOT APPROVED")) {
				throw new BizException("RRMA", BIZReason.NOT_OBJECT_TO_APPROVED);
			}
		} catch (DBAccessException ex) {
			throw new BizException("RRMA", BIZReason.FIND_RRMA_ERROR);
		}

		reviewControl();
	}

	public Object execute() throws BizException {
		if (rrma == null) {
			return null;
		}
		RequestForRMAVO result = null;
		// Not-approved items move to OPEN together with the header; other item statuses stay as
		// they are.
		rrma.setStatus("OPEN");
		rrma.setLastChangeDate(new Date());
		rrma.setLastChangeUser(getLegalName());
		rrma.setApprovedBy(rrma.getLastChangeUser());
		rrma.setApprovedTime(new Date());
		try {
			for (Iterator it = rrma.getRrmaItem().iterator(); it.hasNext();) {
				RequestForRMAItem item = (RequestForRMAItem) it.next();
				if (item.getStatus().trim().equalsIgnoreCase("NOT APPROVED")) {
					logger
							.info("## WHEN RRMA's STATUS='NOT APPROVE', APPROVE RRMA ITEM");
					item.setStatus("OPEN");
				}
			}
			dao.updateRRMA(rrma);

			result = dao.getRRMAVO(rrma
					.getRrmaNumber());
		} catch (DBAccessException ex) {
			throw new BizException(ex, "RRMA", BIZReason.SAVE_TO_DB_ERROR);
		}

		return result;
	}

	private void reviewControl() throws BizException {

		try {
			SalesOrderDao soDao = new SalesOrderDao(this.getAccount());
			SalesOrderReviewVO reviewVo = soDao
					.getSalesOrderControlByEmployeeId(this.getEmployeeID());
			if (reviewVo == null) {
				throw new BizException("SALES_ORDER",
						BIZReason.SALES_ORDER_REVIEW_NOT_EXIST, this.getEmployeeID());
			}

			// Permission and limit come from the sales order review control, so failures here are
			// reported under SALES_ORDER.
			if ((!reviewVo.getCanReviewOwnSalesOrder().equalsIgnoreCase("Y"))
					&& (reviewVo.getUserName().equalsIgnoreCase(rrma
							.getSalesman()))) {
				throw new BizException("SALES_ORDER",
						BIZReason.YOU_HAVE_NO_PERMISSION_REVIEW_OWN_SALES_ORDER,
						this.getEmployeeID());
			}

			// Unlike RMA approval, there is no POS exemption here. The limit is converted with
			// today's rate and the grand total with the rate at the RRMA date, each falling back
			// to 1 when missing or not positive. Example: a limit of 8000 at rate 4 is 2000, and a
			// total of 2500 at rate 1 is 2500, so approval fails.
			BigDecimal approveLimitExchange = CommonUtil
					.getCurrencyExchangeRate(new Date(), reviewVo.getCurrency(),
							this.getAccount());
			if (approveLimitExchange == null
					|| approveLimitExchange.compareTo(BigDecimal.ZERO) <= 0) {
				// 找不到当前时间的汇率.只能用1.
				// 该员工当前的销售订单的审批额度
				approveLimitExchange = new BigDecimal(1);
			}
			BigDecimal approvalLimit = reviewVo.getReviewLimit().divide(
					approveLimitExchange, BigDecimal.ROUND_HALF_UP);

			// 当前RRMA的原始币
			BigDecimal salesOrderExchange = CommonUtil
					.getCurrencyExchangeRate(rrma.getRrmaDate(),
							rrma.getCurrency(), this.getAccount());
			if (salesOrderExchange == null
					|| salesOrderExchange.compareTo(BigDecimal.ZERO) <= 0) {
				// 找不到当前时间的汇率.只能用1.
				salesOrderExchange = new BigDecimal(1);
			}
			BigDecimal salesOrderTotal = rrma.getGrantTotal().divide(
					salesOrderExchange, BigDecimal.ROUND_HALF_UP);

			if (approvalLimit.compareTo(salesOrderTotal) < 0) {
				throw new BizException("SALES_ORDER",
						BIZReason.EXCEED_AUTHORIZED_APPROVAL_LIMIT);
			}

		} catch (DBAccessException ex1) {
			throw new BizException("SALES_ORDER", BIZReason.GET_SALES_ORDER_REVIEW_ERROR);
		}
	}
}
