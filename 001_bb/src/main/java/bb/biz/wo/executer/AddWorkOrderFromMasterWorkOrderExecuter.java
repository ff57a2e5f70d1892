/*
 * Builds the whole new order in the constructor and keeps it in fields, so execute() only has to
 * number, store and link it. The constructor normalises the vendor id, appends the checkers, loads
 * the master order and copies its header values. It then turns each usable part agent into an item
 * priced from the vendor's price in the order currency. execute() gives the order a number,
 * numbers the items in list order and stores the order. It then writes one reference document per
 * item pointing at the master item and saves the master order with that item flagged. Data access
 * failures in either step come out as a BizException on WORK_ORDER.
 */
package bb.biz.wo.executer;

import bb.access.dao.BB2CommonDao;
import bb.access.dao.CompanySettingsDao;
import bb.access.dao.RefDocDao;
import bb.access.dao.WorkInstructionDao;
import bb.access.dao.WorkOrderDao;
import bb.access.po.WorkOrder;
import bb.access.po.WorkOrderItem;
import bb.biz.CommonUtil;
import bb.biz.Executer;
import bb.biz.addr.checker.AddressIdDeletedChecker;
import bb.biz.addr.checker.AddressIdExistChecker;
import bb.biz.addr.checker.VendorLockedChecker;
import bb.biz.common.NotEmptyCollectionChecker;
import bb.biz.common.NotNullChecker;
import bb.biz.wo.checker.NewWorkOrderNumberFilter;
import bb.biz.wo.checker.WorkOrderItemExistChecker;
import bb.common.AccountingSettingsVO;
import bb.common.BB2Part;
import bb.common.BB2Util;
import bb.common.BIZReason;
import bb.common.BizException;
import bb.common.DBAccessException;
import bb.common.PartBasicInfo;
import bb.common.RefdocVO;
import bb.common.VendorPriceAgent;
import bb.common.WorkOrderItemAgent;
import bb.common.WorkOrderItemPK;
import bb.common2.BB2Account;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.Iterator;

import org.apache.log4j.Logger;

/**
 * Adds one "NOT APPROVED" work order for a vendor whose items are the parts that the vendor makes
 * for a master work order item. Each new item refers back to the master item, and the master item
 * is marked as a master work order. The constructor checks and builds the order, execute() stores
 * it and returns its number.
 */
public class AddWorkOrderFromMasterWorkOrderExecuter extends Executer {

	private static Logger logger = Logger.getLogger(AddWorkOrderFromMasterWorkOrderExecuter.class);

	/**
	 * Reads the master order in the constructor, and stores the new order and the updated master
	 * order in execute().
	 */
	private WorkOrderDao dao = null;
	private BB2CommonDao pDao = null;
	/**
	 * Built in the constructor; execute() gives it its number and items and then stores it.
	 */
	private WorkOrder wo = null;
	/**
	 * Loaded in the constructor so execute() can flag the master item in it and save it again.
	 */
	private WorkOrder masterWo = null;
	private WorkOrderItemPK masterPk = null;
	/**
	 * Items in the order the constructor built them; they get their keys only in execute(), once
	 * the order number is known.
	 */
	private ArrayList<WorkOrderItem> items = new ArrayList<WorkOrderItem>();

	public AddWorkOrderFromMasterWorkOrderExecuter(String vendorId, Date dueDate, WorkOrderItemPK pk,
			HashSet<WorkOrderItemAgent> parts, BB2Account account) throws BizException {
		super(account);
		dao = new WorkOrderDao(getAccount());
		pDao = new BB2CommonDao(getAccount());
		this.masterPk = pk;

		// Trimmed and upper-cased before the checkers and setVendorInfo see it, so " v01 " is
		// handled as "V01"; a null id is passed on unchanged.
		if (vendorId != null)
			vendorId = vendorId.trim().toUpperCase();
		append(new NotNullChecker("WORK_ORDER_ITEM", pk))
			.append(new WorkOrderItemExistChecker("WORK_ORDER_ITEM", pk))
			.append(new NotEmptyCollectionChecker("WORK_ORDER_ITEM_AGENT_COLLECTION", parts))
			.append(new AddressIdExistChecker("VENDOR_ID", vendorId))
			.append(new AddressIdDeletedChecker("VENDOR_ID", vendorId))
			.append(new VendorLockedChecker("VENDOR_ID", vendorId));

		try {
			// The master order is read here, not only checked, because its accounts and addresses
			// are copied below and it is saved again in execute().
			masterWo = dao.getWorkOrderPoByWo(pk.getWorkOrderNumber());
			if (masterWo == null) {
				throw new BizException("WORK_ORDER", BIZReason.WORK_ORDER_NOT_EXIST, pk.getWorkOrderNumber());
			}
			AccountingSettingsVO accoVo = new CompanySettingsDao(getAccount()).getAccountingSettings();

			wo = new WorkOrder();
			// The vendor's details are set first, so the currency test and the description
			// language below see whatever this call set.
			dao.setVendorInfo(wo, vendorId);
			// Accounts and addresses follow the master order, so the parts are charged where the
			// master work is.
			wo.setDebitAccount(masterWo.getDebitAccount());
			wo.setCompanyUnitId(masterWo.getCompanyUnitId());
			wo.setBillToId(masterWo.getBillToId());
			wo.setShipToId(masterWo.getShipToId());
			wo.setProject(masterWo.getProject());
			// Joins the master order number and item number with a dot, e.g. order W100 item 002
			// gives W100.002; each item's referenceDoc2 gets the same text.
			wo.setRelatedDoc(pk.getWorkOrderNumber() + "." + pk.getWorkOrderItemNumber());
			if (wo.getCurrency() == null || "".equals(wo.getCurrency().trim())) {
				wo.setCurrency("RMB");
			}
			// WIP is used once today, at midnight, is on or after the configured WIP start date.
			if (accoVo != null && accoVo.getStartWipDate() != null
					&& !BB2Util.getDateWithMinTime(new Date()).before(accoVo.getStartWipDate())) {
				wo.setUseWip(true);
			}
			// The user's legal name becomes last change user, originator and contact, while origin
			// gets the user name instead.
			String legalName = getLegalName();
			wo.setWorkOrderItem(new HashSet<WorkOrderItem>());
			wo.setLastChangeDate(new Date());
			wo.setLastChangeUser(legalName);
			wo.setChangeOrder("00");
			wo.setEntered(new Date());
			wo.setOriginator(legalName);
			wo.setOrigin(getUserName());
			wo.setContact(legalName);
			wo.setStatus("NOT APPROVED");

			BigDecimal wox = CommonUtil.getCurrencyExchangeRate(new Date(), wo.getCurrency(), getAccount());
			// A missing, zero or negative rate is replaced by one, so prices are then not scaled
			// by the order side of the conversion below.
			wox = (wox != null && wox.compareTo(BigDecimal.ZERO) > 0 ? wox : BigDecimal.ONE);

			WorkInstructionDao wiDao = new WorkInstructionDao(getAccount());
			// A null collection yields no items and ends in the empty-item error below rather than
			// a null pointer here; items are collected in the set's iteration order.
			Iterator<WorkOrderItemAgent> it = parts == null ? new HashSet<WorkOrderItemAgent>().iterator() : parts.iterator();
			while (it.hasNext()) {
				WorkOrderItemAgent agent = it.next();
				// Parts without a key or a positive quantity give no item.
				if (agent == null || agent.getPartPk() == null || agent.getQty() == null
						|| agent.getQty().compareTo(BigDecimal.ZERO) <= 0) {
					continue;
				}
				// A part with no source is treated as an inventory part.
				String partFrom = BB2Util.isNotEmptyString(agent.getPartFrom()) ? agent.getPartFrom() : "INVENTORY";
				BB2Part part = new BB2Part(agent.getPartPk(), partFrom);

				WorkOrderItem item = new WorkOrderItem();
				// The key stays empty until execute() fills in the order and item numbers.
				item.setPk(new WorkOrderItemPK());
				item.setPartNumber(part.getPartNumber());
				item.setPartType(part.getPartType());
				item.setPartFrom(partFrom);
				item.setQuantity(agent.getQty());
				item.setDateRequired(dueDate);
				item.setStartDate(new Date());
				item.setReferenceDoc2(pk.getWorkOrderNumber() + "." + pk.getWorkOrderItemNumber());
				item.setMfgStatus("NOT SETUP");
				item.setStatus("NOT APPROVED");

				// A part number of NA, in any case, skips the part lookups, so such an item has no
				// description, unit, revision, drawing, set id or price.
				if (!"NA".equalsIgnoreCase(part.getPartNumber())) {
					PartBasicInfo pbinfo = pDao.getPartBasicInfo(part);
					if (pbinfo == null) {
						// One unknown part fails the whole order, not just that item.
						throw new BizException("PART", BIZReason.PART_NOT_EXIST, part.getPartNumber() + "," + part.getPartType());
					}
					String desc = pDao.getBB2PartDescription(part, wo.getLanguage());
					// The description in the order's language wins, and a null or blank one falls
					// back to the part's basic description.
					item.setDescription((desc != null && !"".equals(desc.trim())) ? desc : pbinfo.getDescription());
					item.setUnit(pbinfo.getPartUnit());
					item.setRevision(pbinfo.getRevision());
					item.setDwg(pbinfo.getDrawing());
					item.setWiFlag(pbinfo.getWi());
					item.setSetId(wiDao.getDefaultWISetId(part));

					// The vendor's price is converted into the order currency as the work sheet
					// does: price times order rate divided by price rate.
					VendorPriceAgent price = pDao.getVendorPriceAgent(part, agent.getQty(), wo.getVendorId());
					if (price != null && price.getPrice() != null && price.getPrice().getValue() != null) {
						BigDecimal ix = CommonUtil.getCurrencyExchangeRate(new Date(), price.getPrice().getCurrency(), getAccount());
						// The same guard as for the order rate keeps the division below from
						// dividing by zero.
						ix = (ix != null && ix.compareTo(BigDecimal.ZERO) > 0 ? ix : BigDecimal.ONE);
						// Worked example: price 100, order rate 1 and price rate 6.5 give 100 × 1
						// / 6.5 = 15.3846 at four places, and with a decimal length of 2 the cost
						// becomes 15.38. Without a vendor price, cost and discount stay unset.
						item.setCostPerUnit(price.getPrice().getValue().multiply(wox).divide(ix, 4, BigDecimal.ROUND_HALF_UP)
								.setScale(CompanySettingsDao.getDecimalLength(getAccount()), BigDecimal.ROUND_HALF_UP));
						item.setDiscount(price.getDiscount());
					}
				}
				items.add(item);
			}
			// Reached when the collection was empty or every part was null, keyless or without a
			// positive quantity.
			if (items.isEmpty()) {
				throw new BizException("WORK_ORDER_ITEM", BIZReason.EMPTY_ITEM_COLLECTION);
			}
		} catch (DBAccessException ex) {
			// Database errors while building are reported as a BizException on WORK_ORDER, so
			// callers get one exception type.
			throw new BizException(ex, "WORK_ORDER");
		}
	}

	/**
	 * @return the number of the new work order
	 */
	@Override
	public Object execute() throws BizException {
		// Returns null without storing anything when no order was built.
		if (wo == null)
			return null;
		try {
			// The order number is read from wo right after this append, so the filter must stay
			// before that read.
			append(new NewWorkOrderNumberFilter(wo, "WORK_ORDER_NUMBER", "setWorkOrderNumber", wo.getWorkOrderNumber()));
			String woNumber = wo.getWorkOrderNumber();

			// Item numbers run from 001 in the order the parts were given.
			for (WorkOrderItem item : items) {
				item.getPk().setWorkOrderNumber(woNumber);
				// Each number is the item set's size plus one at width 3, so it relies on the set
				// starting empty from the constructor; the third item gets 003.
				item.getPk().setWorkOrderItemNumber(BB2Util.formateIntegerToFixedLengthStirng(wo.getWorkOrderItem().size() + 1, 3));
				wo.getWorkOrderItem().add(item);
			}
			// Runs on the fully numbered order, before it is stored.
			dao.countAccount(wo);
			dao.addWorkOrder(wo);

			RefDocDao refDao = new RefDocDao(getAccount());
			// One reference document per new item links it, with its quantity, to the master item;
			// these are written after the order is stored so the new item numbers exist.
			for (WorkOrderItem item : items) {
				RefdocVO refDoc = new RefdocVO();
				refDoc.setLastChangeTime(new Integer(1));
				refDoc.setLastChangeDate(new Date());
				refDoc.setLastChangeUser(wo.getLastChangeUser());
				refDoc.setForderNumber(woNumber);
				refDoc.setFitemNumber(item.getPk().getWorkOrderItemNumber());
				refDoc.setTorderNumber(masterPk.getWorkOrderNumber());
				refDoc.setTitemNumber(masterPk.getWorkOrderItemNumber());
				refDoc.setQty(item.getQuantity());
				refDao.addRefdoc(refDoc);
			}

			// Only the first item matching the master key counts; the master order is saved only
			// when that item was not flagged yet, so a repeat run writes no update.
			Iterator it = masterWo.getWorkOrderItem().iterator();
			while (it.hasNext()) {
				WorkOrderItem masterItem = (WorkOrderItem) it.next();
				if (masterPk.equals(masterItem.getPk()) && !masterItem.isMasterWorkOrder()) {
					masterItem.setMasterWorkOrder(true);
					dao.updateWorkOrderPo(masterWo);
					break;
				}
			}
			logger.info("## work order " + woNumber + " added from master work order item " + masterPk.getWorkOrderNumber() + "."
					+ masterPk.getWorkOrderItemNumber());
			return woNumber;
		} catch (DBAccessException ex) {
			throw new BizException(ex, "WORK_ORDER");
		}
	}
}
