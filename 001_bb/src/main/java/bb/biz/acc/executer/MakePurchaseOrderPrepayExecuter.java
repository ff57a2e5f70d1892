/*
 * Opens an accounts-payable prepay for a purchase order. The constructor registers input checks,
 * loads the order and refuses an order that is missing or already linked to a prepay. It then
 * builds an ApPrepay from the agent and order, using the exchange rate at the current time, and
 * registers a filter that assigns the new prepay number. execute() inserts the prepay and writes
 * its number back onto the order, which makes any later attempt for the same order fail with
 * AP_PREPAY_ALREADY_EXIST.
 */
package bb.biz.acc.executer;

import bb.access.dao.AccountAPPrepayDao;
import bb.access.dao.PurchaseOrderDao;
import bb.access.po.ApPrepay;
import bb.access.po.PurchaseOrder;
import bb.biz.CommonUtil;
import bb.biz.Executer;
import bb.biz.acc.checker.NewApPrepayNumberFilter;
import bb.biz.addr.checker.AddressIdExistChecker;
import bb.biz.common.NotEmptyStringChecker;
import bb.biz.common.NotNullChecker;
import bb.common.BB2Util;
import bb.common.BIZReason;
import bb.common.BizException;
import bb.common.DBAccessException;
import bb.common.PrepayAgent;
import bb.common2.BB2Account;

import java.math.BigDecimal;
import java.util.Date;

import org.apache.log4j.Logger;

public class MakePurchaseOrderPrepayExecuter extends Executer {

	@SuppressWarnings("unused")
	private Logger logger = Logger
			.getLogger(MakePurchaseOrderPrepayExecuter.class);

	/**
	 * Purchase order loaded in the constructor and updated with the new prepay number in
	 * execute().
	 */
	private PurchaseOrder purPo = null;
	private PurchaseOrderDao purDao = null;
	private AccountAPPrepayDao dao = null;
	private ApPrepay prePO = null;
	private PrepayAgent agent = null;

	public MakePurchaseOrderPrepayExecuter(PrepayAgent agent, BB2Account account)
			throws BizException {
		this.agent = agent;
		this.setAccount(account);
		this.purDao = new PurchaseOrderDao(super.getAccount());
		this.dao = new AccountAPPrepayDao(super.getAccount());
		append(new NotNullChecker("PREPAY_AGENT", agent)).append(
				new NotEmptyStringChecker("PURCHASE_ORDER", agent
						.getOrderNumber())).append(
				new NotNullChecker("VENDOR_ID", agent.getVendorId())).append(
				new AddressIdExistChecker("VENDOR_ID", agent.getVendorId()))
				.append(
						new NotNullChecker("CURRENCY", agent.getCurrency()));
		try {
			// The order is looked up by the raw order number from the agent.
			purPo = purDao.getPurchaseOrderPoByPoNumber(agent.getOrderNumber());
			// A non-empty getAppNumber() on the order means a prepay already exists, and that
			// existing number is reported in the error.
			if (purPo == null) {
				throw new BizException("PURCHASE_ORDER",
						BIZReason.PURCHASE_ORDER_NOT_EXIST, agent
								.getOrderNumber());
			} else if (BB2Util.isNotEmptyString(purPo.getAppNumber()))
				throw new BizException("PURCHASE_ORDER",
						BIZReason.AP_PREPAY_ALREADY_EXIST,
						purPo.getAppNumber());
			prePO = new ApPrepay();
			prePO.setPurchaseOrderNumber(agent.getOrderNumber());
			prePO.setVendorSO(purPo.getVendorSalesOrder());
			prePO.setCompanyUnitId(purPo.getCompanyUnitId());
			prePO.setVendorId(agent.getVendorId());
			// Requester and last-change user are both the current user's legal name.
			prePO.setRequester(getLegalName());
			prePO.setPoTotal(agent.getTotal());
			prePO.setCurrency(agent.getCurrency());
			// The rate is taken for the current time and the agent's currency, not the order's, so
			// the stored currency and rate always come from the agent.
			BigDecimal exchange = CommonUtil.getCurrencyExchangeRate(
					new Date(), agent.getCurrency(), getAccount());
			prePO.setExchange(exchange);
			prePO.setLastChangeDate(new Date());
			prePO.setLastChangeUser(getLegalName());
			prePO.setAppDate(new Date());
			// The filter is given the prepay's current number together with the setter name
			// "setApPrepayNumber", which execute() relies on to return a number.
			append(new NewApPrepayNumberFilter(prePO, "AP_PREPAY_NUMBER",
					"setApPrepayNumber", prePO.getApPrepayNumber()));
		} catch (DBAccessException e) {
			throw new BizException(e);
		}
	}

	@Override
	public Object execute() throws BizException {
		if (prePO == null)
			return null;
		try {
			// The prepay is inserted before the order is updated, so the order only points at a
			// stored prepay; the new prepay number is returned.
			dao.addApPrepayPo(prePO);
			purPo.setAppNumber(prePO.getApPrepayNumber());
			purDao.updatePurchaseOrder(purPo);
			return prePO.getApPrepayNumber();
		} catch (DBAccessException ex) {
			throw new BizException(ex, "ACCOUNT_PAYABLE_PREPAY");
		}
	}
}
