/*
 * Validates and prepares an edit to an existing RMA request, then writes it to the database. The
 * constructor appends checkers and upper-casing filters for the header and for each item. It also
 * loads the stored record by RRMA number and refuses the edit when the versions differ. It then
 * refreshes the exchange rate on a currency change, fills missing item costs and derives the
 * header status from the item statuses. The prepared VO and the loaded PO are kept in fields, and
 * execute copies the VO onto that PO, saves it through the sales DAO and returns the RRMA number.
 */
package bb.biz.sales.executer;

import bb.access.dao.SGSaleDao;
import bb.access.po.PVFactory;
import bb.access.po.RequestForRMA;
import bb.biz.CommonUtil;
import bb.biz.Executer;
import bb.biz.acc.checker.AccountNumberExistChecker;
import bb.biz.addr.checker.AddressIdExistChecker;
import bb.biz.addr.checker.AddressIdIsCustomerChecker;
import bb.biz.common.NotNullChecker;
import bb.biz.common.ToUpcaseTextFilter;
import bb.biz.company.checker.CompanyUnitIdExistChecker;
import bb.biz.company.executer.CompanyUnitAccountExistChecker;
import bb.biz.eng.checker.PartDeletedChecker;
import bb.biz.eng.checker.PartExistChecker;
import bb.biz.man.tool.checker.ToolExistChecker;
import bb.biz.man.tool.checker.ToolInactiveChecker;
import bb.biz.sales.checker.IncotermExistChecker;
import bb.biz.sales.checker.RRMAItemMoneyFilter;
import bb.biz.sales.checker.RRMAItemPKChecker;
import bb.biz.sales.checker.RRMAItemStatusChecker;
import bb.biz.sales.checker.RRMAMoneyFilter;
import bb.biz.sales.checker.RRMAStatusChecker;
import bb.common.BB2Util;
import bb.common.BIZReason;
import bb.common.BizException;
import bb.common.CompanyUnitAccountPK;
import bb.common.DBAccessException;
import bb.common.PartPK;
import bb.common.RequestForRMAItemVO;
import bb.common.RequestForRMAVO;
import bb.common2.BB2Account;

import java.math.BigDecimal;
import java.util.Date;
import java.util.Iterator;

import org.apache.log4j.Logger;

public class UpdateRRMAExecuter extends Executer {

	private static Logger logger = Logger.getLogger(UpdateRRMAExecuter.class);

	private RequestForRMAVO vo;

	private RequestForRMA po;

	/**
	 * Field initializers run after super(account), so getAccount() already returns the caller's
	 * account here; the constructor's getRRMAPo call depends on this DAO.
	 */
	private SGSaleDao dao = new SGSaleDao(getAccount());

	public UpdateRRMAExecuter(RequestForRMAVO rrmaVo, BB2Account account) throws BizException {
		super(account);
		append(new NotNullChecker("RRMA_VO", rrmaVo)).append(new RRMAStatusChecker("RRMA_STATUS", rrmaVo))
				.append(new ToUpcaseTextFilter(rrmaVo, "ID", "setCustomerId", rrmaVo.getCustomerId()))
				.append(new AddressIdIsCustomerChecker("ID", rrmaVo.getCustomerId()));
		// The debit account is upper-cased and checked for existence only when it is non-empty.
		if (BB2Util.isNotEmptyString(rrmaVo.getDebitAccount())) {
			append(new ToUpcaseTextFilter(rrmaVo, "ACCOUNT_NUMBER", "setDebitAccount", rrmaVo.getDebitAccount()))
					.append(new AccountNumberExistChecker("ACCOUNT_NUMBER", rrmaVo.getDebitAccount()));
		}

		// A company unit of "0" (any case) counts as no unit. The unit/account pair is checked
		// only when both the unit and the debit account are present.
		if (BB2Util.isNotEmptyString(rrmaVo.getCompanyUnitId()) && !rrmaVo.getCompanyUnitId().equalsIgnoreCase("0")) {
			append(new CompanyUnitIdExistChecker("COMPANY_UNIT_ID", rrmaVo.getCompanyUnitId()));
			if (BB2Util.isNotEmptyString(rrmaVo.getDebitAccount()))
				append(new CompanyUnitAccountExistChecker("COMPANY_UNIT_ACCOUNT", new CompanyUnitAccountPK(rrmaVo.getCompanyUnitId(), rrmaVo.getDebitAccount())));
		}

		if (rrmaVo.getShipToId() != null && !rrmaVo.getShipToId().trim().equals(""))
			append(new ToUpcaseTextFilter(rrmaVo, "SHIP_TO_ID", "setShipToId", rrmaVo.getShipToId())).append(new AddressIdExistChecker("SHIP_TO_ID", rrmaVo.getShipToId()));
		if (rrmaVo.getBillToId() != null && !rrmaVo.getBillToId().trim().equals(""))
			append(new ToUpcaseTextFilter(rrmaVo, "BILL_TO_ID", "setBillToId", rrmaVo.getBillToId())).append(new AddressIdExistChecker("BILL_TO_ID", rrmaVo.getBillToId()));

		if (rrmaVo.getIncoterm() != null && !rrmaVo.getIncoterm().trim().equals(""))
			append(new ToUpcaseTextFilter(rrmaVo, "INCOTERM", "setIncoterm", rrmaVo.getIncoterm())).append(new IncotermExistChecker("RRMA_INCOTERM", rrmaVo.getIncoterm()));

		// The stored record is loaded before any status work. When it is found and its version
		// differs from the VO's, the constructor throws, so an edit based on stale data is
		// refused. When no record is found the version check is skipped.
		po = getRRMAPo(rrmaVo.getRrmaNumber());

		// 判断版本
		if (po != null && po.getVersion().compareTo(rrmaVo.getVersion()) != 0)
			throw new BizException("RRMA", BIZReason.SOMEONE_ELSE_HAVE_UPDATED_IT);

		append(new ToUpcaseTextFilter(rrmaVo, "INVOICE_NUMBER", "setInvoiceNumber", rrmaVo.getInvoiceNumber()))
				.append(new ToUpcaseTextFilter(rrmaVo, "OUR_SO", "setSalesOrderNumber", rrmaVo.getSalesOrderNumber()))
				.append(new ToUpcaseTextFilter(rrmaVo, "CUSTOMER_CONTRACT", "setContact", rrmaVo.getContact()))
				.append(new ToUpcaseTextFilter(rrmaVo, "CHANGE_ORDER", "setChangeOrder", rrmaVo.getChangeOrder()))
				.append(new ToUpcaseTextFilter(rrmaVo, "SALES_MAN", "setSalesman", rrmaVo.getSalesman()))
				.append(new ToUpcaseTextFilter(rrmaVo, "REQUESTER", "setRequester", rrmaVo.getRequester()))
				.append(new ToUpcaseTextFilter(rrmaVo, "PROJECT_NAME", "setProjectName", rrmaVo.getProjectName()))
				.append(new ToUpcaseTextFilter(rrmaVo, "SHIP_VIA", "setShipVia", rrmaVo.getShipVia()))
				.append(new ToUpcaseTextFilter(rrmaVo, "INCOTERM_PLACE_PORT", "setIncotermPlacePort", rrmaVo.getIncotermPlacePort()))
				.append(new ToUpcaseTextFilter(rrmaVo, "CARRIER", "setCarrier", rrmaVo.getCarrier()))
				.append(new ToUpcaseTextFilter(rrmaVo, "CARRIER_ACCOUNT", "setCarrierAcct", rrmaVo.getCarrierAcct()))
				.append(new ToUpcaseTextFilter(rrmaVo, "QT_STATUS", "setStatus", rrmaVo.getStatus()))
				.append(new ToUpcaseTextFilter(rrmaVo, "CURRENCY", "setCurrency", rrmaVo.getCurrency()));

		// 币种变更时重新取汇率
		String oldCurrency = po.getCurrency();
		// The comparison ignores case, so "usd" against a stored "USD" keeps the existing rate.
		// Otherwise the rate for the VO's adate and new currency replaces the exchange value.
		if (!oldCurrency.equalsIgnoreCase(rrmaVo.getCurrency())) {
			BigDecimal exchange = CommonUtil.getCurrencyExchangeRate(rrmaVo.getAdate(), rrmaVo.getCurrency(), getAccount());
			rrmaVo.setExchange(exchange);
		}

		// 根据明细修改RRMA状态
		boolean isAllItemClosed = true;

		// These flags summarise item statuses. The two "all" flags start true and are cleared by
		// any item that differs, and the two "has" flags start false and are set by any item that
		// matches.
		boolean hasOpenItem = false;

		boolean hasNotApprovedItem = false;

		boolean isAllItemCancelled = true;

		// With a null or empty item list both "all" flags are cleared and no "has" flag is set, so
		// the header status stays as supplied.
		if (rrmaVo.getRrmaItem() == null || rrmaVo.getRrmaItem().isEmpty()) {
			isAllItemClosed = false;
			isAllItemCancelled = false;
		}

		if (rrmaVo.getRrmaItem() != null && rrmaVo.getRrmaItem().size() > 0) {
			Iterator iter = rrmaVo.getRrmaItem().iterator();
			while (iter.hasNext()) {
				RequestForRMAItemVO item = (RequestForRMAItemVO) iter.next();

				// Each item gets upper-casing filters for its key and text fields, then its own
				// status checker and money filter.
				append(new ToUpcaseTextFilter(item, "RRMA_NUMBER", "getPk.setRrmaNumber", item.getPk().getRrmaNumber()))
						.append(new ToUpcaseTextFilter(item, "RRMA_ITEM_NUMBER", "getPk.setRrmaItemNumber", item.getPk().getRrmaItemNumber()))
						.append(new ToUpcaseTextFilter(item, "RRMA_ITEM_PART_NUMBER", "setPartNumber", item.getPartNumber()))
						.append(new ToUpcaseTextFilter(item, "RRMA_ITEM_PART_TYPE", "setPartType", item.getPartType()))
						.append(new ToUpcaseTextFilter(item, "RRMA_ITEM_PART_FROM", "setPartFrom", item.getPartFrom()))
						.append(new ToUpcaseTextFilter(item, "RRMA_ITEM_STATUS", "setStatus", item.getStatus()))
						.append(new ToUpcaseTextFilter(item, "RRMA_ITEM_DESCRIPTION", "setDescription", item.getDescription()))
						.append(new RRMAItemStatusChecker("RRMA_ITEM_STATUS", item)).append(new RRMAItemMoneyFilter(item, "ITEM_MONEY_FILTER"));

				// A part number of "NA" (any case) skips the part and tool checks and both cost
				// lookups for that item.
				if (!item.getPartNumber().equalsIgnoreCase("NA")) {
					PartPK partPK = new PartPK(item.getPartNumber(), item.getPartType());
					// INVENTORY items are checked against parts and TOOL ROOM items against tools.
					// Any other source gets no existence check but still has its costs filled.
					if (item.getPartFrom().equalsIgnoreCase("INVENTORY")) {
						append(new PartExistChecker("PART", partPK)).append(new PartDeletedChecker("PART", partPK));
					} else if (item.getPartFrom().equalsIgnoreCase("TOOL ROOM")) {
						append(new ToolExistChecker("TOOL", partPK)).append(new ToolInactiveChecker("TOOL", partPK));

					}

					// 成本缺失时取当前平均成本
					if (item.getCurrentCost() == null || item.getCurrentCost().compareTo(BigDecimal.ZERO) <= 0) {
						try {
							// A null or non-positive cost is replaced by the average cost for the
							// part and source, and the standard cost below is handled the same
							// way. A database failure surfaces as a BizException.
							item.setCurrentCost(CommonUtil.getAvgCost(partPK, item.getPartFrom(), getSystem()));
						} catch (DBAccessException e) {
							throw new BizException(e);
						}
					}

					// 标准成本缺失时取当前标准成本
					if (item.getCurrentStdCost() == null || item.getCurrentStdCost().compareTo(BigDecimal.ZERO) <= 0) {
						try {
							item.setCurrentStdCost(CommonUtil.getStdCost(item.getPartNumber(), item.getPartType(), item.getPartFrom(), getSystem()));
						} catch (DBAccessException e) {
							throw new BizException(e);
						}
					}
				}

				// CLOSED and CANCELLED are matched ignoring case, but OPEN and NOT REVIEWED must
				// match exactly after trimming, so an item status of "open" does not set
				// hasOpenItem.
				if (!item.getStatus().trim().equalsIgnoreCase("CLOSED"))
					isAllItemClosed = false;
				if (item.getStatus().trim().equals("OPEN"))
					hasOpenItem = true;

				if (item.getStatus().trim().equals("NOT REVIEWED"))
					hasNotApprovedItem = true;

				if (!item.getStatus().trim().equalsIgnoreCase("CANCELLED"))
					isAllItemCancelled = false;
			}
		}

		// The item key check and header money filter are appended after all item filters.
		append(new RRMAItemPKChecker("RRMA_ITEM_PK", rrmaVo)).append(new RRMAMoneyFilter(rrmaVo, "MONEY"));

		// Traces: items CLOSED, CLOSED give CLOSED. Items OPEN, NOT REVIEWED set OPEN and then NOT
		// REVIEWED, so NOT REVIEWED wins. Items CLOSED, CANCELLED clear both "all" flags and set
		// no "has" flag, so the status is left unchanged.
		if (isAllItemClosed)
			rrmaVo.setStatus("CLOSED");
		else {
			if (hasOpenItem)
				rrmaVo.setStatus("OPEN");
			if (hasNotApprovedItem)
				rrmaVo.setStatus("NOT REVIEWED");
		}

		// This check runs last, so a list where every item is cancelled ends as CANCELLED whatever
		// was set above.
		if (isAllItemCancelled)
			rrmaVo.setStatus("CANCELLED");

		// Every accepted edit is stamped with the current user's legal name and the current time.
		rrmaVo.setLastChangeUser(getLegalName());
		rrmaVo.setLastChangeDate(new Date());

		this.vo = rrmaVo;
	}

	@Override
	public Object execute() throws BizException {
		try {

			// The PO was loaded in the constructor, so execute relies on a constructor that
			// completed. A database failure is reported as SAVE_TO_DB_ERROR.
			PVFactory.getInstance().copyVOToPO(vo, po);

			dao.updateRRMA(po);

			return vo.getRrmaNumber();
		} catch (DBAccessException e) {
			throw new BizException(e, "RRMA", BIZReason.SAVE_TO_DB_ERROR);
		}
	}

	/**
	 * The number is upper-cased before the lookup, so lower-case input finds the stored record. A
	 * lookup failure is reported as FIND_RRMA_ERROR.
	 */
	private RequestForRMA getRRMAPo(String crtvNumber) throws BizException {
		try {
			return dao.getRRMAPO(crtvNumber.toUpperCase());
		} catch (DBAccessException e) {
			throw new BizException(e, "RRMA", BIZReason.FIND_RRMA_ERROR);
		}
	}

}
