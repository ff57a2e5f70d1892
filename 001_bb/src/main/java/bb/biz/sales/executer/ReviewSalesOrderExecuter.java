/*
 * Approves a sales order that is still "NOT REVIEWED". Each constructor loads the stored order
 * into soPo, checks its status and then calls reviewControl, so a reviewer with no control record,
 * no right to review their own order or too small an approval limit gets a BizException before
 * execute can run. execute sets the order and its unreviewed items to "OPEN", adds each opened
 * item's outstanding quantity to on-demand stock and saves the order. It then trims any linked AR
 * prepayment to the order total: initArPrepay and subtractArPrepay share arpPo and change soPo in
 * place, and updateArPrepay saves arpPo.
 */
package bb.biz.sales.executer;

import bb.access.dao.AccountARPrepayDao;
import bb.access.dao.CompanySettingsDao;
import bb.access.dao.PartDao;
import bb.access.dao.SalesAffixDao;
import bb.access.dao.SalesOrderDao;
import bb.access.dao.ToolDao;
import bb.access.po.ArPrepay;
import bb.access.po.ArPrepayItem;
import bb.access.po.PVFactory;
import bb.access.po.SalesOrder;
import bb.access.po.SalesOrderItem;
import bb.biz.CommonUtil;
import bb.biz.Executer;
import bb.biz.common.NotEmptyStringChecker;
import bb.biz.common.NotNullChecker;
import bb.biz.sales.checker.SalesOrderExistChecker;
import bb.common.BB2Util;
import bb.common.BIZReason;
import bb.common.BizException;
import bb.common.DBAccessException;
import bb.common.PartPK;
import bb.common.SalesOrderReviewVO;
import bb.common.SalesOrderVO;
import bb.common2.BB2Account;

import java.math.BigDecimal;
import java.util.Date;
import java.util.Iterator;

import org.apache.log4j.Logger;

public class ReviewSalesOrderExecuter extends Executer {
	private static Logger logger = Logger
			.getLogger(ReviewSalesOrderExecuter.class);

	/**
	 * Order as the caller passed it, or as built from the stored order by the salesId constructor;
	 * reviewControl reads its salesman, currency, date and total.
	 */
	private SalesOrderVO soVo = null;

	/**
	 * Stored order that execute changes and saves; execute returns null when this is null.
	 */
	private SalesOrder soPo = null;

	private SalesOrderDao dao = null;

	private SalesAffixDao affixDao = null;
	
	/**
	 * Prepayment found through soPo's ARP number; it stays null when the order has none, and
	 * updateArPrepay then saves nothing.
	 */
	private ArPrepay arpPo = null;

	private AccountARPrepayDao arpDao = null;

	public ReviewSalesOrderExecuter(SalesOrderVO salesOrderVo, BB2Account account)
			throws BizException {
		this(salesOrderVo, false, account);
	}

	/**
	 * With onlyCheckPermission true, the passed status is not required to be NOT REVIEWED, but the
	 * stored order must still pass the status check below.
	 */
	public ReviewSalesOrderExecuter(SalesOrderVO salesOrderVo,
			boolean onlyCheckPermission, BB2Account account) throws BizException {
		super.setAccount(account);
		dao = new SalesOrderDao(getAccount());
		arpDao = new AccountARPrepayDao(getAccount());
		affixDao = new SalesAffixDao(getAccount());
		append(new NotNullChecker("SALES_ORDER", salesOrderVo)).append(
				new SalesOrderExistChecker("SALES_ORDER", salesOrderVo
						.getSalesOrderNumber())).append(
				new NotEmptyStringChecker("USER_NAME", getUserName()));

		this.soVo = salesOrderVo;
		// Without onlyCheckPermission, any passed status other than NOT REVIEWED
		// (case-insensitive), such as OPEN, is rejected as already reviewed.
		if (onlyCheckPermission || soVo.getStatus().equalsIgnoreCase("NOT REVIEWED")) {
			//do nothing
		} else {
			throw new BizException("SALES_ORDER",
					BIZReason.SALES_ORDER_ALREADY_REVIEWED, soVo
							.getSalesOrderNumber());
		}
		soVo.setLastUser(getLegalName());
		soPo = getSalesOrderPo(soVo.getSalesOrderNumber());
		// Rejects when the stored status differs from the passed one and is not NOT REVIEWED; for
		// example, passed NOT REVIEWED with stored OPEN fails, while a stored NOT REVIEWED order
		// always passes.
		if(!soVo.getStatus().equalsIgnoreCase(soPo.getStatus()) && !"NOT REVIEWED".equalsIgnoreCase(soPo.getStatus())) {
			throw new BizException("SALES_ORDER", BIZReason.NOT_OBJECT_TO_APPROVED);
		}
		// Runs last because it reads both soVo and the freshly loaded soPo.
		reviewControl(getUserName());
	}

	/**
	 * Works from the stored order only; soVo is built from the stored order on this path.
	 */
	public ReviewSalesOrderExecuter(String salesId, BB2Account account)
			throws BizException {
		setAccount(account);
		dao = new SalesOrderDao(getAccount());
		arpDao = new AccountARPrepayDao(getAccount());
		affixDao = new SalesAffixDao(getAccount());
		append(new SalesOrderExistChecker("SALES_ORDER", salesId)).append(
				new NotEmptyStringChecker("USER_NAME", getUserName()));
		try {
			soPo = dao.getSalesOrderPoById(salesId);
			if (soPo == null) {
				throw new BizException("SALES_ORDER",
						BIZReason.FIND_SALES_ORDER_ERROR);
			} else if (!soPo.getStatus().equalsIgnoreCase("NOT REVIEWED")) {
				throw new BizException("SALES_ORDER",
						BIZReason.SALES_ORDER_ALREADY_REVIEWED, soPo
								.getSalesOrderNumber());
			}
			// Sets the legal name on soPo before soVo is built from it and sets it on soVo as
			// well; execute writes soVo's last user into reviewedBy.
			soPo.setLastUser(getLegalName());
			soVo = (SalesOrderVO) PVFactory.getInstance().getVO(soPo);
			soVo.setLastUser(getLegalName());
			reviewControl(getUserName());
		} catch (DBAccessException ex) {
			throw new BizException("PURCHASE_ORDER",
					BIZReason.GET_PURCHASE_ORDER_ERROR);
		}
	}
	
	/**
	 * Rejects an order whose total is below the prepayment's Gl amount. Otherwise it records the
	 * total on the prepayment and removes any excess of the prepayment over the total. Example:
	 * total 800 with prepayment 1000 and Gl 600 subtracts 200; with Gl 900 it throws.
	 */
	private void initArPrepay() throws BizException{
		try {
			if(BB2Util.isNotEmptyString(soPo.getArpNumber())){
				arpPo=arpDao.getArPrepayPoByPK(soPo.getArpNumber());
			}
		} catch (DBAccessException e) {
			e.printStackTrace();
			throw new BizException("ACCOUNT_RECEIVABLE_PREPAY",BIZReason.FIND_DB_ERROR);
		}
		if(arpPo != null){
			if(soPo.getGrantTotal().compareTo(arpPo.getArPrepayGl()) < 0)
				throw new BizException("SALES_ORDER", BIZReason.SO_TOTAL_SMALLER_THAN_AR_PREPAY_PAID_TOTAL);
			else {
				arpPo.setSoTotal(soPo.getGrantTotal());
				if(arpPo.getArPrepay().compareTo(soPo.getGrantTotal()) > 0) {
					BigDecimal var = arpPo.getArPrepay().subtract(soPo.getGrantTotal());
					this.subtractArPrepay(var);
				}
			}
		}
	}
	/**
	 * Lowers the header prepayment, its amount due and soPo's prepayment by var, then takes var
	 * from the items in iteration order. Each item gives up at most its prepay minus its Gl.
	 * Example: var 200, item A with room 100 and item B with room 300; A drops by 100 and var
	 * becomes 100, then B drops by 100 and the loop stops.
	 */
	private void subtractArPrepay(BigDecimal var){
		arpPo.setArPrepay(arpPo.getArPrepay().subtract(var));
		arpPo.setArPrepayDue(arpPo.getArPrepayDue().subtract(var));
		soPo.setArPrepay(soPo.getArPrepay().subtract(var));
		Iterator<ArPrepayItem> it = arpPo.getArPrepayItem().iterator();
		while(it.hasNext()){
			ArPrepayItem item =  it.next();
			BigDecimal ivar = item.getArpiPrepay().subtract(item.getArpiPrepayGl());
			if(ivar.compareTo(var) > 0) {
				item.setArpiPrepay(item.getArpiPrepay().subtract(var));
				item.setArpiPrepayDue(item.getArpiPrepayDue().subtract(var));
				break;
			} else {
				item.setArpiPrepay(item.getArpiPrepay().subtract(ivar));
				item.setArpiPrepayDue(item.getArpiPrepayDue().subtract(ivar));
				var=var.subtract(ivar);
				continue;
			}
		}
	}
	/**
	 * Saves the prepayment only when initArPrepay found one; a database failure is reported as a
	 * save error.
	 */
	private void updateArPrepay() throws BizException{
		try {
			initArPrepay();
			if(arpPo != null)
				arpDao.updateArpByPo(arpPo);
		} catch (DBAccessException e) {
			e.printStackTrace();
			throw new BizException("ACCOUNT_RECEIVABLE_PREPAY",BIZReason.SAVE_TO_DB_ERROR);
		}
	}

	public Object execute() throws BizException {
		SalesOrderVO result = null;
		if (this.soPo == null) {
			return null;
		} else {
			// The reviewer recorded here is the legal name set on soVo in the constructor.
			this.soPo.setStatus("OPEN");
			this.soPo.setReviewedBy(soVo.getLastUser());
			this.soPo.setReviewedDate(new Date());
			Iterator it = this.soPo.getSalesOrderItems().iterator();
			try {
				while (it.hasNext()) {
					SalesOrderItem item = (SalesOrderItem) it.next();
					// Items no longer in NOT REVIEWED are skipped, so on-demand quantity is added
					// only for items opened by this review.
					if (!item.getStatus().equalsIgnoreCase("NOT REVIEWED"))
						continue;
					item.setStatus("OPEN");
					PartPK pk = new PartPK(item.getPartNumber(), item
							.getPartType());
					//在途数量需重新计算
					BigDecimal onOrder = item.getQuantityOrdered().subtract(item.getQuantityShipped());
					onOrder = (onOrder.compareTo(BigDecimal.ZERO)<=0) ? BigDecimal.ZERO : onOrder;
					CommonUtil.addOnDemandQtyOfPart(pk, item.getPartFrom(),
							onOrder, getSystem());
				}

				// The order is saved before the prepayment is adjusted and saved.
				dao.updateSalesOrder(this.soPo);
				
				//更新pre-payment
				updateArPrepay();
				
				// The returned VO is built from the updated soPo, so it carries the OPEN status
				// and the reviewer.
				result = (SalesOrderVO) PVFactory.getInstance().getVO(this.soPo);
				
				return result;
			} catch (DBAccessException ex) {
				throw new BizException(ex, "PURCHASE_ORDER",
						BIZReason.SAVE_TO_DB_ERROR);
			}
		}
	}

	/**
	 * Uses its own DAO instance and reports a database failure as FIND_SALES_ORDER_ERROR.
	 */
	private SalesOrder getSalesOrderPo(String soNumber) throws BizException {
		try {
			SalesOrderDao dao = new SalesOrderDao(getAccount());
			return dao.getSalesOrderPoById(soNumber);
		} catch (DBAccessException ex) {
			throw new BizException(ex, "SALES_ORDER",
					BIZReason.FIND_SALES_ORDER_ERROR);
		}
	}

	/**
	 * Part number NA (case-insensitive) is skipped. Tools go to ToolDao and other parts to
	 * PartDao, each passing zero and then the quantity.
	 */
	private void pushInOndemand(PartPK partPk, boolean isTool,
			BigDecimal quantity) throws BizException {
		try {
			if (!partPk.getPartNumber().equalsIgnoreCase("NA")) {
				if (isTool) {
					new ToolDao(getAccount()).updateToolOndemandQty(partPk,
							BigDecimal.ZERO, quantity);
				} else {
					new PartDao(getAccount()).updatePartOndemandQty(partPk,
							BigDecimal.ZERO, quantity);
				}
			}
		} catch (DBAccessException ex) {
			throw new BizException(ex, "SALES_ORDER",
					BIZReason.PULL_OUT_ON_DEMAND_ERROR, partPk.getPartNumber()
							+ "." + partPk.getPartType());
		}
	}

	/**
	 * The reviewer's control record is looked up by employee ID, and a missing record fails. When
	 * the own-order flag is not Y and the record's user name equals the salesman, the review is
	 * refused. Orders not made by POS are then checked against the approval limit.
	 */
	private void reviewControl(String userName) throws BizException {
		SalesOrderReviewVO reviewVo;
		try {
			reviewVo = dao.getSalesOrderControlByEmployeeId(this.getEmployeeID());
			if (reviewVo == null) {
				throw new BizException("SALES_ORDER",
						BIZReason.SALES_ORDER_REVIEW_NOT_EXIST, this.getEmployeeID());
			} else {
				if(!reviewVo.getCanReviewOwnSalesOrder().equalsIgnoreCase("Y") &&
						reviewVo.getUserName().equalsIgnoreCase(soVo.getSalesman())) {
					throw new BizException("SALES_ORDER",
							BIZReason.YOU_HAVE_NO_PERMISSION_REVIEW_OWN_SALES_ORDER, this.getEmployeeID());
				}
				if(!soPo.isByPos()) {
					BigDecimal approveLimitExchange = CommonUtil.getCurrencyExchangeRate(new Date(), reviewVo.getCurrency(), this.getAccount());
					// A missing or non-positive rate is replaced by 1, so that amount is compared
					// unconverted.
					if(approveLimitExchange == null || approveLimitExchange.compareTo(BigDecimal.ZERO) <= 0) {
						approveLimitExchange = new BigDecimal(1);
					}
					// Both amounts are divided by their rates before comparing. Example: a limit
					// of 10000 at rate 2 gives 5000, and an order of 12000 at rate 2 gives 6000,
					// which exceeds the limit and throws.
					BigDecimal ApprovalLimit = reviewVo.getReviewLimit().divide(approveLimitExchange, BigDecimal.ROUND_HALF_UP);
					BigDecimal salesOrderExchange = CommonUtil.getCurrencyExchangeRate(soVo.getSalesOrderDate(), soVo.getCurrency(), this.getAccount());
					if(salesOrderExchange == null || salesOrderExchange.compareTo(BigDecimal.ZERO) <= 0) {
						salesOrderExchange = new BigDecimal(1);
					}
					BigDecimal SalesOrderTotal = soVo.getGrantTotal().divide(salesOrderExchange, CompanySettingsDao.getDecimalLength(this.getAccount()), BigDecimal.ROUND_HALF_UP);
					if(ApprovalLimit.compareTo(SalesOrderTotal) < 0) {
						throw new BizException("SALES_ORDER", BIZReason.EXCEED_AUTHORIZED_APPROVAL_LIMIT);
					}
				}
			}
		} catch (DBAccessException ex1) {
			throw new BizException("SALES_ORDER", BIZReason.GET_SALES_ORDER_REVIEW_ERROR);
		}
	}
	
}
