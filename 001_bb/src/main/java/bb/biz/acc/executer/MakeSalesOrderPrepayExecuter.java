/*
 * Opens an accounts-receivable prepay for a sales order, mirroring the purchase-order version. The
 * constructor checks the agent, loads the sales order and rejects a missing order or one that
 * already has a prepay. It then copies customer, bill-to, ship-to, total and currency from the
 * order into a new ArPrepay, priced at the exchange rate for the current time, and registers a
 * filter that assigns the prepay number. execute() inserts the prepay and stores its number on the
 * sales order.
 */
package bb.biz.acc.executer;

import bb.access.dao.AccountARPrepayDao;
import bb.access.dao.SalesOrderDao;
import bb.access.po.ArPrepay;
import bb.access.po.SalesOrder;
import bb.biz.CommonUtil;
import bb.biz.Executer;
import bb.biz.acc.checker.NewArPrepayNumberFilter;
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

public class MakeSalesOrderPrepayExecuter extends Executer {

	@SuppressWarnings("unused")
	private Logger logger = Logger.getLogger(MakeSalesOrderPrepayExecuter.class);

	/**
	 * Sales order loaded in the constructor and updated with the new prepay number in execute().
	 */
	private SalesOrder salePo = null;
	private SalesOrderDao saleDao = null;
	private AccountARPrepayDao dao = null;
	private ArPrepay prePO = null;
	private PrepayAgent agent = null;

	public MakeSalesOrderPrepayExecuter(PrepayAgent agent, BB2Account account)
			throws BizException {
		this.agent = agent;
		this.setAccount(account);
		this.saleDao = new SalesOrderDao(super.getAccount());
		this.dao = new AccountARPrepayDao(super.getAccount());
		// The customer is passed in the agent's vendor-id field, and it is that value that gets
		// checked as an existing address id.
		append(new NotNullChecker("PREPAY_AGENT", agent)).append(
				new NotEmptyStringChecker("SALES_ORDER", agent
						.getOrderNumber())).append(
				new NotNullChecker("CUSTOMER_ID", agent.getVendorId()))
				.append(
						new AddressIdExistChecker("CUSTOMER_ID", agent
								.getVendorId())).append(
				new NotNullChecker("CURRENCY", agent.getCurrency()));
		try {
			salePo = saleDao.getSalesOrderPoById(agent.getOrderNumber());
			// A non-empty getArpNumber() means the order already has a prepay; the error reports
			// the order number rather than the prepay number.
			if (salePo == null) {
				throw new BizException("SALES_ORDER",
						BIZReason.SALES_ORDER_NOT_EXIST, agent.getOrderNumber());
			} else if (BB2Util.isNotEmptyString(salePo.getArpNumber()))
				throw new BizException("SALES_ORDER",
						BIZReason.AR_PREPAY_ALREADY_EXIST, salePo
								.getSalesOrderNumber());
			prePO = new ArPrepay();
			prePO.setCompanyUnitId(salePo.getCompanyUnitId());
			prePO.setSalesOrderNumber(agent.getOrderNumber());
			prePO.setCustomerPO(salePo.getCustomerPo());
			// Customer, bill-to and ship-to ids come from the sales order, not from the agent's
			// checked id.
			prePO.setCustomerId(salePo.getCustomerId());
			prePO.setBillToId(salePo.getBillToId());
			prePO.setShipToId(salePo.getShipToId());
			prePO.setRequester(getLegalName());
			prePO.setSoTotal(salePo.getGrantTotal());
			prePO.setCurrency(salePo.getCurrency());
			// Currency and rate both come from the sales order, so the agent's currency is only
			// checked for null.
			BigDecimal exchange = CommonUtil.getCurrencyExchangeRate(
					new Date(), salePo.getCurrency(), getAccount());
			prePO.setExchange(exchange);
			prePO.setLastChangeDate(new Date());
			prePO.setLastChangeUser(getLegalName());
			prePO.setArpDate(new Date());
			prePO.setSoTotal(salePo.getGrantTotal());
			// The filter receives the prepay's current number with the setter "setArPrepayNumber",
			// which assigns the number returned by execute().
			append(new NewArPrepayNumberFilter(prePO, "Ar_PREPAY_NUMBER",
					"setArPrepayNumber", prePO.getArPrepayNumber()));
		} catch (DBAccessException e) {
			throw new BizException(e);
		}
	}

	@Override
	public Object execute() throws BizException {
		if (prePO == null)
			return null;
		try {
			// Inserting the prepay before updating the order keeps the order from referring to a
			// prepay that was never stored.
			dao.addArPrepayPo(prePO);
			salePo.setArpNumber(prePO.getArPrepayNumber());
			saleDao.updateSalesOrder(salePo);
			return prePO.getArPrepayNumber();
		} catch (DBAccessException ex) {
			throw new BizException(ex, "ACCOUNT_RECEIVABLE_PREPAY");
		}
	}
}
