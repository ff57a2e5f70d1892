/*
 * Turns the lines of a purchase work sheet that are marked for a request for quote into requests
 * grouped by vendor, and stores them. The constructor loads company defaults. check() validates
 * the sheet and files each kept line under every vendor it resolves to, opening that vendor's
 * request through newRFQ. completeRFQs() adds the items straight into each request's item set.
 * execute() then numbers each request, accounts for it and stores it, in the order vendors were
 * first met, and returns the requests' list rows.
 */
package bb.biz.pur.executer;

import bb.access.dao.BB2CommonDao;
import bb.access.dao.CompanySettingsDao;
import bb.access.dao.RfqDao;
import bb.access.po.PVFactory;
import bb.access.po.RequestForQuote;
import bb.access.po.RequestForQuoteItem;
import bb.biz.Executer;
import bb.biz.addr.checker.AddressIdExistChecker;
import bb.biz.common.NotNullChecker;
import bb.biz.company.checker.CompanyUnitIdExistChecker;
import bb.biz.company.executer.CompanyUnitAccountExistChecker;
import bb.biz.pur.checker.IsPurchaseWorkSheetExist;
import bb.biz.pur.checker.LegalRequestForQuoteNumberChecker;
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
import bb.common.PurchaseWorkSheetItemVO;
import bb.common.PurchaseWorkSheetVO;
import bb.common.RequestForQuoteItemPK;
import bb.common.RequestForQuoteItemVO;
import bb.common.RequestForQuoteListResult;
import bb.common.RequestForQuoteVO;
import bb.common2.BB2Account;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;

import org.apache.log4j.Logger;

/**
 * Builds one "NOT APPROVED" request for quote per vendor from the work sheet lines marked to make
 * an RFQ. A line goes to every vendor of its RFQ vendor list (vendor indexes of the part such as
 * "0,2") and to its written-in RFQ vendor. Quoted prices start at zero. The constructor checks and
 * groups the lines, execute() stores the requests.
 */
public class MakeRequestForQuoteFromWorkSheetExecuter extends Executer {

	private static Logger logger = Logger.getLogger(MakeRequestForQuoteFromWorkSheetExecuter.class);

	private RfqDao dao = null;
	private BB2CommonDao pDao = null;
	private String accountNumber = "";
	private String billTo = "";
	private String shipTo = "";
	private String companyUnitId = "0";

	/**
	 * A LinkedHashMap keeps vendors in first-seen order, which is the order in which execute()
	 * draws request numbers.
	 */
	private LinkedHashMap<String, RequestForQuote> rfqs = new LinkedHashMap<String, RequestForQuote>();
	/**
	 * Vendor id to the lines filed for it; newRFQ creates each list, so check() can add to it
	 * right after.
	 */
	private LinkedHashMap<String, ArrayList<PurchaseWorkSheetItemVO>> items = new LinkedHashMap<String, ArrayList<PurchaseWorkSheetItemVO>>();

	public MakeRequestForQuoteFromWorkSheetExecuter(PurchaseWorkSheetVO vo, BB2Account account) throws BizException {
		super(account);
		dao = new RfqDao(getAccount());
		pDao = new BB2CommonDao(getAccount());
		initData();
		check(vo);
		completeRFQs();
	}

	/**
	 * @return List<RequestForQuoteListResult> of the new requests
	 */
	@Override
	public Object execute() throws BizException {
		ArrayList<RequestForQuoteListResult> res = new ArrayList<RequestForQuoteListResult>();
		try {
			for (RequestForQuote rfq : rfqs.values()) {
				// A vendor whose lines carry no positive quantity or monthly plan has no items,
				// and its request is neither numbered nor stored.
				if (rfq.getRequestForQuoteItem() == null || rfq.getRequestForQuoteItem().isEmpty()) {
					continue;
				}
				// Each number is drawn only when the previous request is stored, so the next draw
				// sees it.
				String rfqNumber = dao.getNextRequestForQuoteNumber(false);
				// The drawn number is checked before it is written onto the request and its items.
				append(new LegalRequestForQuoteNumberChecker("REQUEST_FOR_QUOTE_NUMBER", rfqNumber));
				rfq.setRequestForQuoteNumber(rfqNumber);
				// Items were numbered in addItem without a request number; each item key now gets
				// the drawn one.
				Iterator it = rfq.getRequestForQuoteItem().iterator();
				while (it.hasNext()) {
					((RequestForQuoteItem) it.next()).getPk().setRequestForQuoteNumber(rfqNumber);
				}
				// countAccount runs on the request with its items before the insert.
				dao.countAccount(rfq);
				dao.addRequestForQuote(rfq);

				// The lookup matches by number prefix, so only the row of this request is kept.
				List result = dao.findRequestForQuoteListResults(rfqNumber, "", "", 0, 10);
				for (Object r : result) {
					if (rfqNumber.equals(((RequestForQuoteListResult) r).getRfqNumber())) {
						res.add((RequestForQuoteListResult) r);
					}
				}
			}
		} catch (DBAccessException e) {
			// A failure stops the loop; requests for earlier vendors have already gone through
			// addRequestForQuote.
			throw new BizException(e, "REQUEST_FOR_QUOTE");
		}
		return res;
	}

	/**
	 * Loads the bill-to, ship-to and default debit account. Unlike the order builder, it takes no
	 * language from the company, so a request's language is whatever setVendorInfo gives it.
	 */
	private void initData() throws BizException {
		try {
			CompanySettingsDao cDao = new CompanySettingsDao(getAccount());
			CompanyVO company = cDao.getCompanySettings();
			AccountingSettingsVO accoVo = cDao.getAccountingSettings();
			if (company == null) {
				throw new BizException("COMPANY_SETTING", BIZReason.FIND_COMPANY_SETTINGS_ERROR);
			}
			if (accoVo != null) {
				accountNumber = accoVo.getPoDebitAccount();
			}
			billTo = company.getBillToId();
			shipTo = company.getShipToId();
		} catch (DBAccessException e) {
			throw new BizException(e, "COMPANY_SETTING");
		}
	}

	/**
	 * Validates the sheet and settles unit and debit account as the PO builder does. It then keeps
	 * each line that has a part and the make-RFQ mark and files it under its vendors; quantities
	 * are not checked here.
	 */
	private void check(PurchaseWorkSheetVO vo) throws BizException {
		append(new NotNullChecker("PURCHASE_WORK_SHEET", vo))
			.append(new NotNullChecker("PURCHASE_WORK_SHEET_IDENTIFIER", vo.getPk()))
			.append(new IsPurchaseWorkSheetExist("PURCHASE_WORK_SHEET", vo.getPk()));
		if (BB2Util.isNotEmptyString(vo.getCompanyUnitId()) && !vo.getCompanyUnitId().equalsIgnoreCase("0")) {
			append(new CompanyUnitIdExistChecker("COMPANY_UNIT_ID", vo.getCompanyUnitId()));
			if (BB2Util.isNotEmptyString(vo.getDebitAccount())) {
				append(new CompanyUnitAccountExistChecker("COMPANY_UNIT_ACCOUNT", new CompanyUnitAccountPK(vo.getCompanyUnitId(), vo.getDebitAccount())));
			}
			companyUnitId = vo.getCompanyUnitId();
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
			if (i == null || i.getPk() == null || i.getPartNumber() == null || "".equals(i.getPartNumber().trim())) {
				logger.info("###Make RFQ WorkSheet part isn't set");
				continue;
			}
			// Any non-blank make-RFQ mark selects the line.
			if (i.getMakeRfq() == null || "".equals(i.getMakeRfq().trim())) {
				continue;
			}
			// Cart type falls back from line to sheet to "INVENTORY", and a blank part type
			// becomes "P/A"; both change the sheet line in place.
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
			ArrayList<String> vendors = new ArrayList<String>();
			try {
				if (i.getRfqIds() != null && !"".equals(i.getRfqIds().trim())) {
					// Only digits and commas pass. "0,2" and "0,,2" are accepted, while "0, 2"
					// fails the whole construction because of the space.
					if (!i.getRfqIds().matches("[0-9,]*")) {
						throw new BizException("PURCHASE_WORK_SHEET_ITEM", BIZReason.NOT_RIGHT_PURCHASE_WORK_SHEET_ITEM);
					}
					String[] ids = i.getRfqIds().split(",");
					for (int k = 0; k < ids.length; k++) {
						// Empty pieces, such as the one between the commas of "0,,2", are skipped.
						if ("".equals(ids[k].trim())) {
							continue;
						}
						String id = pDao.getVendorID(part, Byte.valueOf(ids[k].trim()));
						// Ids are compared trimmed and upper-cased, so two indexes that name the
						// same vendor add it only once.
						if (id != null && !"".equals(id.trim()) && !vendors.contains(id.trim().toUpperCase())) {
							vendors.add(id.trim().toUpperCase());
						}
					}
				}
			} catch (DBAccessException e) {
				throw new BizException(e, "PURCHASE_WORK_SHEET");
			}
			if (i.getRfqIdWritein() != null && !"".equals(i.getRfqIdWritein().trim())) {
				String id = i.getRfqIdWritein().trim().toUpperCase();
				// A written-in vendor must exist as an address, and it joins the list only if no
				// index already named it.
				append(new AddressIdExistChecker("INPUT_RFQ_ID", id));
				if (!vendors.contains(id)) {
					vendors.add(id);
				}
			}
			// A line with no resolved vendor is dropped rather than failing the construction.
			if (vendors.isEmpty()) {
				logger.info("###Make RFQ WorkSheet vendor isn't set");
				continue;
			}
			// The same line object is filed under every vendor it names, so each vendor's request
			// gets its own items built from it.
			for (String vendorID : vendors) {
				newRFQ(vendorID);
				items.get(vendorID).add(i);
			}
		}
	}

	/**
	 * Opens at most one request per vendor id, together with the empty line list that check()
	 * fills.
	 */
	private void newRFQ(String vendorID) throws BizException {
		if (rfqs.containsKey(vendorID)) {
			return;
		}
		RequestForQuote rfq = new RequestForQuote();
		PVFactory.getInstance().copyVOToPO(new RequestForQuoteVO(), rfq);
		try {
			// setVendorInfo returns the request that is kept, so its currency decides whether the
			// "RMB" default applies.
			rfq = dao.setVendorInfo(rfq, vendorID);
		} catch (DBAccessException e) {
			throw new BizException(e, "REQUEST_FOR_QUOTE");
		}
		if (rfq.getCurrency() == null || "".equals(rfq.getCurrency().trim())) {
			rfq.setCurrency("RMB");
		}
		rfq.setDebitAccount(accountNumber);
		rfq.setBillToId(billTo);
		rfq.setShipToId(shipTo);
		rfq.setCompanyUnitId(companyUnitId);
		rfq.setBuyer(getLegalName());
		rfq.setRequester(getLegalName());
		rfq.setLastChangeUser(getLegalName());
		rfq.setLastChangeDate(new Date());
		rfq.setAdate(new Date());
		rfq.setRfqDate(new Date());
		rfq.setChangeOrder("00");
		rfq.setStatus("NOT APPROVED");
		rfq.setRequestForQuoteItem(new HashSet<RequestForQuoteItem>());
		rfqs.put(vendorID, rfq);
		items.put(vendorID, new ArrayList<PurchaseWorkSheetItemVO>());
	}

	/**
	 * Builds each request's items from its vendor's lines. A line with quantity 5 and 3 months of
	 * 10 gives four items, with the monthly ones dated one, two and three months after delivery.
	 */
	private void completeRFQs() throws BizException {
		for (String vendorID : items.keySet()) {
			RequestForQuote rfq = rfqs.get(vendorID);
			for (PurchaseWorkSheetItemVO item : items.get(vendorID)) {
				BB2Part part = new BB2Part(item.getPartNumber(), item.getPartType(), item.getPk().getCartType());
				try {
					BigDecimal qty = item.getQuantity();
					if (qty != null && qty.compareTo(BigDecimal.ZERO) > 0) {
						addItem(rfq, part, item, qty, item.getDelivery());
					}
					qty = item.getMonthQty();
					int months = item.getMonths() == null ? 0 : item.getMonths().intValue();
					if (qty != null && qty.compareTo(BigDecimal.ZERO) > 0 && months > 0) {
						for (int j = 1; j <= months; j++) {
							addItem(rfq, part, item, qty, BB2Util.getDateAfter(item.getDelivery(), j, Calendar.MONTH));
						}
					}
				} catch (DBAccessException e) {
					throw new BizException(e, "REQUEST_FOR_QUOTE_ITEM");
				}
			}
		}
	}

	private void addItem(RequestForQuote rfq, BB2Part part, PurchaseWorkSheetItemVO item, BigDecimal qty, Date required)
			throws DBAccessException, BizException {
		RequestForQuoteItem ri = new RequestForQuoteItem();
		PVFactory.getInstance().copyVOToPO(new RequestForQuoteItemVO(), ri);
		RequestForQuoteItemPK pk = new RequestForQuoteItemPK();
		// The item number is the count already in the request's set plus one, made into a
		// three-character string. Items are therefore numbered in add order across all of a
		// vendor's lines: the first from 1, then 2.
		pk.setRequestForQuoteItemNumber(BB2Util.formateIntegerToFixedLengthStirng(rfq.getRequestForQuoteItem().size() + 1, 3));
		ri.setPk(pk);
		ri.setPartNumber(part.getPartNumber());
		ri.setPartType(part.getPartType());
		ri.setPartFrom(part.getPartFrom());
		ri.setQuantity(qty);
		ri.setDateRequired(required);
		ri.setRfqItemComments(item.getComments());
		ri.setRfqItemPrivateNotes(item.getItemNotes());
		ri.setStatus("NOT APPROVED");
		ri.setCostPerUnit(BigDecimal.ZERO);
		ri.setDiscount(BigDecimal.ZERO);
		ri.setTaxRate(BigDecimal.ZERO);
		// A part number of "NA", in any case, skips the part lookups and gets unit "EA".
		if (!"NA".equalsIgnoreCase(part.getPartNumber())) {
			PartBasicInfo pbinfo = pDao.getPartBasicInfo(part);
			if (pbinfo == null) {
				// An unknown part stops the whole construction, naming the part as "number,type".
				throw new BizException("PART", BIZReason.PART_NOT_EXIST, part.getPartNumber() + "," + part.getPartType());
			}
			// The description follows the request's language as set by setVendorInfo, falling back
			// to the part's basic description when blank.
			String desc = pDao.getBB2PartDescription(part, rfq.getLanguage());
			PartManufacturerAgent pmAgent = pDao.getPartManufacturerAgent(part, Short.valueOf(item.getMfgId()));
			ri.setUnit(pbinfo.getPartUnit());
			ri.setDescription((desc != null && !"".equals(desc.trim())) ? desc : pbinfo.getDescription());
			ri.setRevision(pbinfo.getRevision());
			ri.setDwg(pbinfo.getDrawing());
			// Unlike order items, request items also carry the part's model number.
			ri.setModelNumber(pbinfo.getModelNumber());
			ri.setMfg(pmAgent.getMfg() == null ? "" : pmAgent.getMfg());
			ri.setMpn(pmAgent.getMpn() == null ? "" : pmAgent.getMpn());
		} else {
			ri.setUnit("EA");
		}
		// The item is added after it is numbered, so the next call sees a count one higher.
		rfq.getRequestForQuoteItem().add(ri);
	}
}
