/*
 * Turns the lines of a purchase work sheet that are marked for a purchase order into new orders,
 * one per vendor, and stores them. The constructor loads company defaults. check() then validates
 * the sheet, drops incomplete or unmarked lines, resolves each line's vendor and opens that
 * vendor's order through newPO. completePOs() turns the grouped lines into priced order items. The
 * maps pos, items, poItems and exchanges carry this state from the constructor to execute(), which
 * numbers each order and its items, stores the order and reads back its list row.
 */
package bb.biz.pur.executer;

import bb.access.dao.BB2CommonDao;
import bb.access.dao.CompanySettingsDao;
import bb.access.dao.PurchaseOrderDao;
import bb.access.po.PVFactory;
import bb.access.po.PurchaseOrder;
import bb.access.po.PurchaseOrderItem;
import bb.biz.CommonUtil;
import bb.biz.Executer;
import bb.biz.addr.checker.AddressIdExistChecker;
import bb.biz.common.NotEmptyStringChecker;
import bb.biz.common.NotNullChecker;
import bb.biz.company.checker.CompanyUnitIdExistChecker;
import bb.biz.company.executer.CompanyUnitAccountExistChecker;
import bb.biz.pur.checker.IsPurchaseWorkSheetExist;
import bb.biz.pur.checker.NewPurchaseOrderNumberFilter;
import bb.common.AccountingSettingsVO;
import bb.common.BB2Part;
import bb.common.BB2Util;
import bb.common.BIZReason;
import bb.common.BizException;
import bb.common.CompanyUnitAccountPK;
import bb.common.CompanyVO;
import bb.common.DBAccessException;
import bb.common.PartBasicInfo;
import bb.common.PartManufacturerAgent;
import bb.common.PurchaseOrderItemPK;
import bb.common.PurchaseOrderItemVO;
import bb.common.PurchaseOrderListResult;
import bb.common.PurchaseOrderVO;
import bb.common.PurchaseWorkSheetItemVO;
import bb.common.PurchaseWorkSheetVO;
import bb.common.VendorPriceAgent;
import bb.common2.BB2Account;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;

import org.apache.log4j.Logger;

/**
 * Builds one "NOT APPROVED" purchase order per vendor from the work sheet lines marked to make a
 * PO; the constructor checks, groups and prices the lines, execute() stores the orders.
 */
public class MakePurchaseOrderFromWorkSheetExecuter extends Executer {

	private static Logger logger = Logger.getLogger(MakePurchaseOrderFromWorkSheetExecuter.class);

	private PurchaseOrderDao poDao = null;
	private BB2CommonDao pDao = null;
	private CompanySettingsDao cDao = null;
	/**
	 * Starts as the accounting settings' PO debit account and may be replaced by the sheet's debit
	 * account in check(); newPO copies whatever value it holds at that point onto each order.
	 */
	private String accountNumber = "";
	private String billTo = "";
	private String shipTo = "";
	/**
	 * "0" stands for no company unit; check() replaces it only when the sheet names a unit other
	 * than "0".
	 */
	private String companyUnitId = "0";
	private String language = "";

	/**
	 * Keyed by vendor id; newPO fills pos and exchanges while check() groups the sheet lines.
	 */
	private HashMap<String, PurchaseOrder> pos = new HashMap<String, PurchaseOrder>();
	/**
	 * Keyed by currency code, not by vendor: holds today's rate for each order currency, with a
	 * missing or non-positive rate stored as one.
	 */
	private HashMap<String, BigDecimal> exchanges = new HashMap<String, BigDecimal>();
	/**
	 * Vendor id to the sheet lines that passed check() for that vendor; completePOs() walks it.
	 */
	private HashMap<String, ArrayList<PurchaseWorkSheetItemVO>> items = new HashMap<String, ArrayList<PurchaseWorkSheetItemVO>>();
	/**
	 * Vendor id to the items built by completePOs(); execute() numbers them and attaches them to
	 * that vendor's order.
	 */
	private HashMap<String, ArrayList<PurchaseOrderItem>> poItems = new HashMap<String, ArrayList<PurchaseOrderItem>>();
	/**
	 * Stays null when no accounting settings are found, in which case accountNumber stays empty
	 * unless the sheet supplies a debit account.
	 */
	private AccountingSettingsVO accoVo = null;

	/**
	 * The three calls must run in this order: newPO reads the defaults set by initData and the
	 * unit and debit account chosen by check, and completePOs reads the groups that check builds.
	 */
	public MakePurchaseOrderFromWorkSheetExecuter(PurchaseWorkSheetVO vo, BB2Account account) throws BizException {
		super(account);
		poDao = new PurchaseOrderDao(getAccount());
		pDao = new BB2CommonDao(getAccount());
		cDao = new CompanySettingsDao(getAccount());
		initData();
		check(vo);
		completePOs();
	}

	/**
	 * @return List<PurchaseOrderListResult> of the new orders
	 */
	@Override
	public Object execute() throws BizException {
		ArrayList<PurchaseOrderListResult> res = new ArrayList<PurchaseOrderListResult>();
		// pos is a HashMap, so the order in which vendors are stored, and so the order of the
		// returned rows, is not fixed.
		for (String vendorID : pos.keySet()) {
			PurchaseOrder po = pos.get(vendorID);
			ArrayList<PurchaseOrderItem> poitem = poItems.get(vendorID);
			if (poitem == null || poitem.isEmpty()) {
				continue;
			}
			// The number set in newPO is only a temporary index; the filter assigns the real one
			// before the items copy it.
			append(new NewPurchaseOrderNumberFilter(po, "PURCHASEORDER_NUMBER", "setPurchaseOrderNumber", po.getPurchaseOrderNumber()));
			for (PurchaseOrderItem i : poitem) {
				i.getPk().setPurchaseOrderNumber(po.getPurchaseOrderNumber());
				// Items are numbered from the order's current item count plus one, as a
				// fixed-length string of three characters, so the third item added gets the number
				// built from 3.
				i.getPk().setPurchaseOrderItemNumber(BB2Util.formateIntegerToFixedLengthStirng(po.getPurchaseOrderItem().size() + 1, 3));
				po.getPurchaseOrderItem().add(i);
			}
			try {
				// countAccount runs on the full order, with its items attached, before the order
				// is inserted.
				poDao.countAccount(po);
				poDao.addPurchaseOrderPo(po);
				// The lookup matches by number prefix, so only the row of this very order is kept.
				Collection<PurchaseOrderListResult> result = poDao.findPurchaseOrderByPoNumber(po.getPurchaseOrderNumber(), 0, 10);
				if (result != null) {
					for (PurchaseOrderListResult r : result) {
						if (po.getPurchaseOrderNumber().equals(r.getPoNumber())) {
							res.add(r);
						}
					}
				}
			} catch (DBAccessException e) {
				// The loop stops at the first failing vendor; orders of vendors handled before it
				// have already gone through addPurchaseOrderPo.
				throw new BizException(e, "PURCHASE_ORDER");
			}
		}
		return res;
	}

	/**
	 * Reads company and accounting settings once. Missing company settings fail the whole
	 * construction, while missing accounting settings only leave the default debit account empty.
	 */
	private void initData() throws BizException {
		try {
			CompanyVO company = cDao.getCompanySettings();
			accoVo = cDao.getAccountingSettings();
			if (company == null) {
				throw new BizException("COMPANY_SETTING", BIZReason.FIND_COMPANY_SETTINGS_ERROR);
			}
			if (accoVo != null) {
				accountNumber = accoVo.getPoDebitAccount();
			}
			billTo = company.getBillToId();
			shipTo = company.getShipToId();
			language = company.getLanguage();
		} catch (DBAccessException e) {
			throw new BizException(e, "COMPANY_SETTING");
		}
	}

	/**
	 * Adds the sheet checkers and settles the company unit and debit account. It then keeps each
	 * line that has a part, a positive quantity or monthly plan, a vendor and the make-PO mark,
	 * and groups the kept lines by vendor id.
	 */
	private void check(PurchaseWorkSheetVO vo) throws BizException {
		append(new NotNullChecker("PURCHASE_WORK_SHEET", vo))
			.append(new NotNullChecker("PURCHASE_WORK_SHEET_IDENTIFIER", vo.getPk()))
			.append(new IsPurchaseWorkSheetExist("PURCHASE_WORK_SHEET", vo.getPk()));
		// A company unit of "0" or empty keeps the company-wide debit account.
		if (BB2Util.isNotEmptyString(vo.getCompanyUnitId()) && !vo.getCompanyUnitId().equalsIgnoreCase("0")) {
			append(new CompanyUnitIdExistChecker("COMPANY_UNIT_ID", vo.getCompanyUnitId()));
			if (BB2Util.isNotEmptyString(vo.getDebitAccount())) {
				append(new CompanyUnitAccountExistChecker("COMPANY_UNIT_ACCOUNT", new CompanyUnitAccountPK(vo.getCompanyUnitId(), vo.getDebitAccount())));
			}
			companyUnitId = vo.getCompanyUnitId();
			// When a unit is given, the sheet's debit account replaces the default even when the
			// sheet leaves it empty.
			accountNumber = vo.getDebitAccount();
		} else if (BB2Util.isNotEmptyString(vo.getDebitAccount())) {
			accountNumber = vo.getDebitAccount();
		}
		if (vo.getPurchaseWorkSheetItem() == null || vo.getPurchaseWorkSheetItem().isEmpty()) {
			return;
		}
		Iterator it = vo.getPurchaseWorkSheetItem().iterator();
		while (it.hasNext()) {
			PurchaseWorkSheetItemVO i = (PurchaseWorkSheetItemVO) it.next();
			// Incomplete lines and lines not marked for a PO are skipped, not failed.
			if (i == null || i.getPk() == null || i.getPartNumber() == null || "".equals(i.getPartNumber().trim())) {
				logger.info("###Make PO WorkSheet part isn't set");
				continue;
			}
			int months = i.getMonths() == null ? 0 : i.getMonths().intValue();
			// A line passes with a positive quantity, or with both months and monthly quantity
			// positive. For example, quantity 0 with 3 months of 10 passes, while quantity 0 with
			// 0 months does not.
			if (!((i.getQuantity() != null && i.getQuantity().compareTo(BigDecimal.ZERO) > 0)
					|| (months > 0 && i.getMonthQty() != null && i.getMonthQty().compareTo(BigDecimal.ZERO) > 0))) {
				logger.info("###Make PO WorkSheet qty isn't set");
				continue;
			}
			// A vendor index of zero or more, or a non-blank written-in vendor, is enough here;
			// whether the index maps to an actual vendor is settled below.
			if (!((i.getVendId() != null && i.getVendId().compareTo(Byte.valueOf("0")) >= 0)
					|| (i.getVendIdWritein() != null && !"".equals(i.getVendIdWritein().trim())))) {
				logger.info("###Make PO WorkSheet vendor isn't set");
				continue;
			}
			// Any non-blank value of the make-PO mark selects the line.
			if (i.getMakePo() == null || "".equals(i.getMakePo().trim())) {
				continue;
			}
			// The kept line is changed in place: it takes the sheet's employee and sheet number,
			// and blank cart or part types get defaults.
			i.getPk().setEmployeeId(vo.getPk().getEmployeeId());
			i.getPk().setWorkSheetNumber(vo.getPk().getWorkSheetNumber());
			// Cart type falls back from the line to the sheet, then to "INVENTORY".
			if (i.getPk().getCartType() == null || "".equals(i.getPk().getCartType().trim())) {
				i.getPk().setCartType(vo.getPk().getCartType());
				if (i.getPk().getCartType() == null || "".equals(i.getPk().getCartType())) {
					i.getPk().setCartType("INVENTORY");
				}
			}
			if (i.getPartType() == null || "".equals(i.getPartType().trim())) {
				i.setPartType("P/A");
			}
			BB2Part part = new BB2Part(i.getPartNumber(), i.getPartType(), i.getPk().getCartType());
			try {
				String id = pDao.getVendorID(part, i.getVendId());
				// A vendor not found through the part's vendor list must be written in and exist.
				if (id == null || "".equals(id.trim())) {
					append(new NotEmptyStringChecker("VENDOR", i.getVendIdWritein()))
						.append(new AddressIdExistChecker("VENDOR", i.getVendIdWritein().trim().toUpperCase()));
					// The written-in id is trimmed and upper-cased, so " v01 " and "V01" group
					// under the same vendor.
					id = i.getVendIdWritein().trim().toUpperCase();
				}
				// newPO must run before the line is filed, because completePOs expects every key
				// of items to have an order in pos.
				newPO(id);
				if (!items.containsKey(id)) {
					items.put(id, new ArrayList<PurchaseWorkSheetItemVO>());
				}
				items.get(id).add(i);
			} catch (DBAccessException e) {
				throw new BizException(e, "PURCHASE_WORK_SHEET");
			}
		}
	}

	/**
	 * Opens at most one order per vendor id; later lines for the same vendor return here at once.
	 */
	private void newPO(String vendorID) throws BizException {
		if (pos.containsKey(vendorID)) {
			return;
		}
		PurchaseOrder po = new PurchaseOrder();
		PVFactory.getInstance().copyVOToPO(new PurchaseOrderVO(), po);
		try {
			// The map size gives a unique temporary number per vendor.
			po.setPurchaseOrderNumber(pos.size() + "");
			// setVendorInfo returns the order that is kept, so its language and currency decide
			// whether the defaults below apply.
			po = poDao.setVendorInfo(po, vendorID);
			if (po.getLanguage() == null || "".equals(po.getLanguage())) {
				po.setLanguage(language);
			}
			po.setDebitAccount(accountNumber);
			po.setBillToId(billTo);
			po.setShipToId(shipTo);
			if (po.getCurrency() == null || "".equals(po.getCurrency().trim())) {
				po.setCurrency("RMB");
			}
			po.setCompanyUnitId(companyUnitId);
			po.setPurchaseOrderItem(new HashSet<PurchaseOrderItem>());
			po.setPoDate(new Date());
			po.setAdate(new Date());
			po.setLastChangeDate(new Date());
			po.setLastChangeUser(getLegalName());
			po.setChangeOrder("00");
			po.setBuyer(getLegalName());
			po.setRequester(getLegalName());
			po.setOrigin(getUserName().toUpperCase());
			po.setStatus("NOT APPROVED");
			pos.put(vendorID, po);
			// The rate is looked up for today in the order's currency. Because exchanges is keyed
			// by currency, vendors that share a currency share one entry.
			BigDecimal exchange = CommonUtil.getCurrencyExchangeRate(new Date(), po.getCurrency(), getAccount());
			exchange = (exchange != null && exchange.compareTo(BigDecimal.ZERO) > 0 ? exchange : BigDecimal.ONE);
			exchanges.put(po.getCurrency(), exchange);
		} catch (DBAccessException e) {
			throw new BizException(e, "PURCHASE_ORDER");
		}
	}

	/**
	 * Builds each vendor's item list from its grouped lines, converting prices into that vendor's
	 * order currency with the rate saved by newPO.
	 */
	private void completePOs() throws BizException {
		for (String vendorID : items.keySet()) {
			PurchaseOrder po = pos.get(vendorID);
			BigDecimal pox = exchanges.get(po.getCurrency());
			// The same fallback to one as in newPO covers a rate that is absent for this currency.
			pox = (pox != null && pox.compareTo(BigDecimal.ZERO) > 0 ? pox : BigDecimal.ONE);
			ArrayList<PurchaseOrderItem> poi = new ArrayList<PurchaseOrderItem>();
			for (PurchaseWorkSheetItemVO item : items.get(vendorID)) {
				BB2Part part = new BB2Part(item.getPartNumber(), item.getPartType(), item.getPk().getCartType());
				try {
					BigDecimal qty = item.getQuantity();
					if (qty != null && qty.compareTo(BigDecimal.ZERO) > 0) {
						poi.add(newItem(po, part, vendorID, item, qty, item.getDelivery(), pox));
					}
					// A monthly line gives one item per month with the same quantity, each due j
					// months after the delivery date.
					qty = item.getMonthQty();
					// Both parts of a line can apply. Quantity 5 with 3 months of 10 gives four
					// items: one for 5 at the delivery date and three for 10 at the following
					// monthly dates.
					int months = item.getMonths() == null ? 0 : item.getMonths().intValue();
					if (qty != null && qty.compareTo(BigDecimal.ZERO) > 0 && months > 0) {
						for (int j = 1; j <= months; j++) {
							Date delivery = BB2Util.getDateAfter(item.getDelivery(), j, Calendar.MONTH);
							poi.add(newItem(po, part, vendorID, item, qty, delivery, pox));
						}
					}
				} catch (DBAccessException e) {
					throw new BizException(e, "PURCHASE_ORDER_ITEM");
				}
			}
			poItems.put(vendorID, poi);
		}
	}

	/**
	 * Prices the line with the vendor's price converted into the order currency: price times order
	 * rate divided by price rate, rounded to the company's decimal length.
	 */
	private PurchaseOrderItem newItem(PurchaseOrder po, BB2Part part, String vendorID, PurchaseWorkSheetItemVO item, BigDecimal qty,
			Date delivery, BigDecimal pox) throws DBAccessException, BizException {
		PurchaseOrderItem pi = new PurchaseOrderItem();
		PVFactory.getInstance().copyVOToPO(new PurchaseOrderItemVO(), pi);
		pi.setPk(new PurchaseOrderItemPK());
		pi.setPartFrom(part.getPartFrom());
		pi.setPartNumber(part.getPartNumber());
		pi.setPartType(part.getPartType());
		pi.setQuantityOrdered(qty);
		pi.setDateRequired(delivery);
		pi.setItemComments(item.getComments());
		pi.setItemPrivateNotes(item.getItemNotes());
		pi.setStatus("NOT APPROVED");
		// A part number of "NA", in any case, skips every part lookup and all pricing; such an
		// item gets unit "EA" and keeps the cost and discount of a new item value.
		if (!"NA".equalsIgnoreCase(part.getPartNumber())) {
			PartBasicInfo pbinfo = pDao.getPartBasicInfo(part);
			if (pbinfo == null) {
				// An unknown part stops the whole construction, naming the part as "number,type".
				throw new BizException("PART", BIZReason.PART_NOT_EXIST, part.getPartNumber() + "," + part.getPartType());
			}
			String desc = pDao.getBB2PartDescription(part, po.getLanguage());
			PartManufacturerAgent pmAgent = pDao.getPartManufacturerAgent(part, Short.valueOf(item.getMfgId()));
			pi.setUnit(pbinfo.getPartUnit());
			// The description in the order's language wins when it is non-blank; otherwise the
			// part's basic description is used.
			pi.setDescription((desc != null && !"".equals(desc.trim())) ? desc : pbinfo.getDescription());
			pi.setRevision(pbinfo.getRevision());
			pi.setDwg(pbinfo.getDrawing());
			pi.setMfg(pmAgent.getMfg() == null ? "" : pmAgent.getMfg());
			pi.setMpn(pmAgent.getMpn() == null ? "" : pmAgent.getMpn());
			// The vendor price is looked up with the item's own quantity, so a monthly item and a
			// plain item from the same line may get different prices.
			VendorPriceAgent agent = pDao.getVendorPriceAgent(part, qty, vendorID);
			if (agent != null && agent.getPrice() != null && agent.getPrice().getValue() != null) {
				BigDecimal ix = CommonUtil.getCurrencyExchangeRate(new Date(), agent.getPrice().getCurrency(), getAccount());
				ix = (ix != null && ix.compareTo(BigDecimal.ZERO) > 0 ? ix : BigDecimal.ONE);
				// For a price of 100, an order rate of 1 and a price rate of 7: 100 × 1 / 7 =
				// 14.2857 at four places, then 14.29 with a company decimal length of 2.
				pi.setCostPerUnit(agent.getPrice().getValue().multiply(pox).divide(ix, 4, BigDecimal.ROUND_HALF_UP)
						.setScale(CompanySettingsDao.getDecimalLength(getAccount()), BigDecimal.ROUND_HALF_UP));
				pi.setDiscount(agent.getDiscount());
			}
		} else {
			pi.setUnit("EA");
		}
		return pi;
	}
}
