/*
 * Validates changes to an existing sales order and writes them onto the stored order. The
 * constructor appends header checkers and filters and loads the stored order through a
 * SalesOrderDao kept in a field. It rejects a stale version, appends checkers and filters for each
 * item and recomputes the status with CommonUtil.checkStatus. It then copies the value object onto
 * the stored one. execute reuses that dao and stored order for the save.
 */
package bb.biz.sales.executer;

import bb.access.dao.SalesOrderDao;
import bb.access.po.PVFactory;
import bb.access.po.SalesOrder;
import bb.biz.CommonUtil;
import bb.biz.Executer;
import bb.biz.acc.checker.AccountNumberExistChecker;
import bb.biz.addr.checker.AddressIdDeletedChecker;
import bb.biz.addr.checker.AddressIdExistChecker;
import bb.biz.addr.checker.AddressIdIsCustomerChecker;
import bb.biz.common.NotNullChecker;
import bb.biz.common.ToUpcaseTextFilter;
import bb.biz.company.checker.CompanyUnitIdExistChecker;
import bb.biz.company.executer.CompanyUnitAccountExistChecker;
import bb.biz.eng.checker.LegalPartNumberChecker;
import bb.biz.hr.checker.UserNameToTrueNameFilter;
import bb.biz.sales.checker.LegalSalesOrderItemNumberChecker;
import bb.biz.sales.checker.SalesOrderDefaultValueFilter;
import bb.biz.sales.checker.SalesOrderExistChecker;
import bb.biz.sales.checker.SalesOrderItemMoneyFilter;
import bb.biz.sales.checker.SalesOrderItemPKChecker;
import bb.biz.sales.checker.SalesOrderItemStatusChecker;
import bb.biz.sales.checker.SalesOrderMoneyFilter;
import bb.biz.sales.checker.SalesOrderStatusChecker;
import bb.biz.sales.checker.SalesOrderStatusFilter;
import bb.common.BB2Util;
import bb.common.BIZReason;
import bb.common.BizException;
import bb.common.CompanyUnitAccountPK;
import bb.common.DBAccessException;
import bb.common.SalesOrderItemVO;
import bb.common.SalesOrderVO;
import bb.common2.BB2Account;

import java.util.Iterator;

import org.apache.log4j.Logger;

/**
 * Saves the changes of a sales order: the checks and filters of the header and items run in the
 * constructor, the validated order is copied onto the stored one and execute saves it and returns
 * the sales order number.
 */
public class UpdateSalesOrderExecuter extends Executer {
	private static Logger logger = Logger.getLogger(UpdateSalesOrderExecuter.class);

	/**
	 * The validated order, assigned only at the end of the constructor.
	 */
	private SalesOrderVO vo = null;
	/**
	 * Created in the constructor and reused by execute for the save.
	 */
	private SalesOrderDao dao = null;
	/**
	 * The stored order loaded in the constructor. It receives the copied values and is what
	 * execute saves.
	 */
	private SalesOrder po = null;

	public UpdateSalesOrderExecuter(SalesOrderVO soVo, BB2Account account) throws BizException {
		this(soVo, false, account);
	}

	/**
	 * isApproval is true when an approved (or rejected) order change request is written back; the
	 * order is then released from hold.
	 */
	public UpdateSalesOrderExecuter(SalesOrderVO soVo, boolean isApproval, BB2Account account) throws BizException {
		this.setAccount(account);
		append(new NotNullChecker("SALES_ORDER", soVo))
			.append(new SalesOrderExistChecker("SALES_ORDER", soVo.getSalesOrderNumber()))
			.append(new NotNullChecker("CUSTOMER_ID", soVo.getCustomerId()))
			.append(new AddressIdExistChecker("CUSTOMER_ID", soVo.getCustomerId()))
			.append(new AddressIdDeletedChecker("CUSTOMER_ID", soVo.getCustomerId()))
			.append(new AddressIdIsCustomerChecker("CUSTOMER_ID", soVo.getCustomerId()));
		// The credit account is upcased and checked only when given.
		if (BB2Util.isNotEmptyString(soVo.getCreditAccount())) {
			append(new ToUpcaseTextFilter(soVo, "ACCOUNT_NUMBER", "setCreditAccount", soVo.getCreditAccount()))
				.append(new AccountNumberExistChecker("ACCOUNT_NUMBER", soVo.getCreditAccount()));
		}
		// A company unit id of "0" stands for all units and skips the unit checks.
		if (BB2Util.isNotEmptyString(soVo.getCompanyUnitId()) && !soVo.getCompanyUnitId().equalsIgnoreCase("0")) {
			append(new CompanyUnitIdExistChecker("COMPANY_UNIT_ID", soVo.getCompanyUnitId()));
			if (BB2Util.isNotEmptyString(soVo.getCreditAccount())) {
				// The unit-account pair is checked only when both a real unit and a credit account
				// are present.
				append(new CompanyUnitAccountExistChecker("COMPANY_UNIT_ACCOUNT", new CompanyUnitAccountPK(soVo.getCompanyUnitId(), soVo.getCreditAccount())));
			}
		}
		dao = new SalesOrderDao(account);
		try {
			// Optimistic locking: the stored version must be the one the caller loaded.
			po = dao.getSalesOrderPoById(soVo.getSalesOrderNumber());
			if (po == null) {
				throw new BizException("SALES_ORDER", BIZReason.SALES_ORDER_NOT_EXIST, soVo.getSalesOrderNumber());
			}
			// Versions are compared only when both are present. For example, caller version 3
			// against stored version 4 fails, while a missing version on either side skips the
			// check.
			if (soVo.getVersion() != null && po.getVersion() != null && po.getVersion().intValue() != soVo.getVersion().intValue()) {
				throw new BizException("SALES_ORDER", BIZReason.SOMEONE_ELSE_HAVE_UPDATED_IT);
			}
		} catch (DBAccessException e) {
			throw new BizException(e, "SALES_ORDER", BIZReason.FIND_DB_ERROR);
		}
		// Ship-to and bill-to are optional. Each is checked for existence and deletion only when
		// non-empty.
		if (BB2Util.isNotEmptyString(soVo.getShipToId())) {
			append(new AddressIdExistChecker("SHIP_TO_ID", soVo.getShipToId()))
				.append(new AddressIdDeletedChecker("SHIP_TO_ID", soVo.getShipToId()));
		}
		if (BB2Util.isNotEmptyString(soVo.getBillToId())) {
			append(new AddressIdExistChecker("BILL_TO_ID", soVo.getBillToId()))
				.append(new AddressIdDeletedChecker("BILL_TO_ID", soVo.getBillToId()));
		}
		// Customer defaults are applied again only when the customer has changed.
		if (!soVo.getCustomerId().equalsIgnoreCase(po.getCustomerId())) {
			// The customer is compared ignoring case against the stored order's customer, so a
			// change of case alone does not reapply defaults.
			append(new SalesOrderDefaultValueFilter(soVo, "CUSTOMER_ID_CHANGED", soVo.getCustomerId()));
		}
		append(new ToUpcaseTextFilter(soVo, "ID", "setCustomerId", soVo.getCustomerId()))
			.append(new UserNameToTrueNameFilter(soVo, "USER_NAME", "setLastUser", this.getUserName()))
			.append(new ToUpcaseTextFilter(soVo, "SHIP_TO_ID", "setShipToId", soVo.getShipToId()))
			.append(new ToUpcaseTextFilter(soVo, "BILL_TO_ID", "setBillToId", soVo.getBillToId()))
			.append(new ToUpcaseTextFilter(soVo, "CURRENCY", "setCurrency", soVo.getCurrency()))
			.append(new SalesOrderStatusChecker("SALES_ORDER_STATUS", soVo));

		if (soVo.getSalesOrderItems() != null) {
			// Each item gets its own filters and checkers, and the money filter takes the order's
			// exchange rate. A null item list skips the loop.
			for (Iterator iter = soVo.getSalesOrderItems().iterator(); iter.hasNext();) {
				SalesOrderItemVO item = (SalesOrderItemVO) iter.next();
				append(new ToUpcaseTextFilter(item, "SALES_ORDER_NUMBER", "getPk.setSalesOrderNumber", item.getPk().getSalesOrderNumber()))
					.append(new LegalSalesOrderItemNumberChecker("SALES_ORDER_ITEM_NUMBER", item.getPk().getSalesOrderItemNumber()))
					.append(new ToUpcaseTextFilter(item, "SALES_ORDER_ITEM_PART_NUMBER", "setPartNumber", item.getPartNumber()))
					.append(new ToUpcaseTextFilter(item, "SALES_ORDER_ITEM_PART_TYPE", "setPartType", item.getPartType()))
					.append(new ToUpcaseTextFilter(item, "SALES_ORDER_ITEM_PART_FROM", "setPartFrom", item.getPartFrom()))
					.append(new ToUpcaseTextFilter(item, "SALES_ORDER_ITEM_STATUS", "setStatus", item.getStatus()))
					.append(new LegalPartNumberChecker("SALES_ORDER_ITEM_PART_NUMBER", item.getPartNumber()))
					.append(new SalesOrderItemStatusChecker("SALES_ORDER_ITEM_STATUS", item))
					.append(new SalesOrderItemMoneyFilter(item, "ITEM_MONEY_FILTER", soVo.getExchange()));
			}
		}
		// The order status follows its items.
		try {
			// This is called with the stored status, the items and the names of their ordered and
			// shipped quantity properties. A BizException from it passes through unchanged; any
			// other exception becomes a find error.
			CommonUtil.checkStatus(soVo, po.getStatus(), soVo.getSalesOrderItems(), "QuantityOrdered", "QuantityShipped", null, true);
		} catch (BizException e) {
			throw e;
		} catch (Exception e) {
			throw new BizException(e, "SALES_ORDER", BIZReason.FIND_DB_ERROR);
		}
		append(new SalesOrderItemPKChecker("SALES_ORDER_ITEM_PK", soVo))
			.append(new SalesOrderStatusFilter(soVo, "SALES_ORDER_ITEMS_STATUS", "setStatus", soVo.getStatus()))
			.append(new SalesOrderMoneyFilter(soVo, "MONEY"));
		// An approval write-back clears the hold flag before the values are copied onto the stored
		// order.
		if (isApproval) {
			soVo.setHold(false);
		}
		vo = soVo;
		// The checked values are copied onto the stored order, which execute saves.
		PVFactory.getInstance().copyVOToPO(vo, po);
	}

	public Object execute() throws BizException {
		if (vo == null) {
			return null;
		}
		try {
			// Saves the stored order that received the copied values, not the value object.
			dao.updateSalesOrder(po);
			logger.info("## sales order updated: " + vo.getSalesOrderNumber());
			// Returns the order number taken from the value object.
			return vo.getSalesOrderNumber();
		} catch (DBAccessException e) {
			// A database failure during the save is reported as a save error.
			throw new BizException(e, "SALES_ORDER", BIZReason.SAVE_TO_DB_ERROR);
		}
	}
}
