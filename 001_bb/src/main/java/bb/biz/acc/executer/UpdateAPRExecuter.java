/*
 * Validates and recalculates an edited accounts payable request, then writes it over the stored
 * record. The constructor loads the stored PO by APR number and flags net and tax amounts that
 * changed. It registers checkers and filters with append, verifies the vendor, derives the pay
 * date and header totals from the items, and stores the VO. Execute copies that VO onto the PO
 * loaded in the constructor, may force its status to CLOSED, and saves it through AccountAPDao.
 */
package bb.biz.acc.executer;

import bb.access.dao.AccountAPDao;
import bb.access.dao.AddressDao;
import bb.access.dao.CompanySettingsDao;
import bb.access.dao.HumanResourceDao;
import bb.access.po.AccountsPayableRequest;
import bb.access.po.PVFactory;
import bb.biz.Executer;
import bb.biz.acc.ServerAccountingUtil;
import bb.biz.acc.checker.APRExistChecker;
import bb.biz.addr.checker.AddressIdDeletedChecker;
import bb.biz.common.CharacterChecker;
import bb.biz.common.NotEmptyStringChecker;
import bb.biz.common.NotNullChecker;
import bb.biz.common.ToUpcaseTextFilter;
import bb.biz.company.checker.CompanyUnitIdExistChecker;
import bb.biz.company.checker.CurrencyExistChecker;
import bb.biz.company.executer.CompanyUnitAccountExistChecker;
import bb.biz.eng.checker.LegalPartNumberChecker;
import bb.biz.eng.checker.LegalPartRevisionChecker;
import bb.biz.eng.checker.PartExistChecker;
import bb.biz.eng.checker.PartTypeExistChecker;
import bb.biz.eng.checker.PartTypeNullEmptyFilter;
import bb.biz.man.tool.checker.ToolExistChecker;
import bb.biz.sales.checker.IncotermExistChecker;
import bb.common.AccountsPayableRequestItemManufacturerVO;
import bb.common.AccountsPayableRequestItemPK;
import bb.common.AccountsPayableRequestItemVO;
import bb.common.AccountsPayableRequestVO;
import bb.common.BB2Util;
import bb.common.BIZReason;
import bb.common.BizException;
import bb.common.CompanyUnitAccountPK;
import bb.common.DBAccessException;
import bb.common.PartPK;
import bb.common2.BB2Account;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

public class UpdateAPRExecuter extends Executer {
	private AccountAPDao dao = null;
	private AccountsPayableRequestVO aprVo;
	private AccountsPayableRequest aprPo;
	/**
	 * Groups item PKs by item account number, filled during construction only for items that carry
	 * an account number while the header debit account is empty.
	 */
	private HashMap<String, ArrayList<AccountsPayableRequestItemPK>> debitAccountMap = new HashMap<String, ArrayList<AccountsPayableRequestItemPK>>();

	public UpdateAPRExecuter(AccountsPayableRequestVO vo, BB2Account account)
			throws BizException {
		super(account);
		dao = new AccountAPDao(getAccount());
		append(new NotNullChecker("ACOUNT_PAYABLE_REQUEST", vo))
				.append(new NotEmptyStringChecker("APR_NUMBER", vo
						.getAprNumber()))
				.append(new APRExistChecker("ACOUNT_PAYABLE_REQUEST", vo
						.getAprNumber()))
				.append(
						new ToUpcaseTextFilter(vo, "ACCOUNT_NUMBER",
								"setDebitAccount", vo.getDebitAccount()));

		try {
			// The stored record must be loaded before the net and tax comparisons below; a
			// database failure here surfaces as a BizException tagged "INVOICE" with
			// FIND_DB_ERROR.
			aprPo = dao.getAPRPoByPk(vo.getAprNumber());
		} catch (DBAccessException e) {
			throw new BizException("INVOICE", BIZReason.FIND_DB_ERROR);
		}
		// compareTo ignores scale, so 10.0 and 10.00 count as equal; only a real difference in
		// amount sets the flag to "X".
		if (aprPo.getApNet().compareTo(vo.getApNet()) != 0) {
			vo.setApNetSet("X");
		}
		if (aprPo.getApTax().compareTo(vo.getApTax()) != 0) {
			vo.setApTaxSet("X");
		}

		// Each filter receives the current value as a constructor argument, so the "X" flags set
		// above are what the net and tax filters and character checks are given.
		append(new CurrencyExistChecker("CURRENCY", vo.getCurrency()))
				.append(
						new ToUpcaseTextFilter(vo, "CURRENCY", "setCurrency",
								vo.getCurrency()))
				.append(
						new ToUpcaseTextFilter(vo, "ACCOUNT_PAYABLE_NET_SET",
								"setApNetSet", vo.getApNetSet()))
				.append(
						new CharacterChecker("ACCOUNT_PAYABLE_NET_SET", vo
								.getApNetSet()))
				.append(
						new ToUpcaseTextFilter(vo, "ACCOUNT_PAYABLE_TAX_SET",
								"setApTaxSet", vo.getApTaxSet()))
				.append(
						new CharacterChecker("ACCOUNT_PAYABLE_TAX_SET", vo
								.getApTaxSet()))
				.append(
						new ToUpcaseTextFilter(vo, "REL_DOC", "setReldoc", vo
								.getReldoc()))
				.append(
						new ToUpcaseTextFilter(vo, "VENDOR_ID", "setVendorId",
								vo.getVendorId()))
				.append(
						new ToUpcaseTextFilter(vo, "VENDOR_INVOICE_NUMBER",
								"setVendorInvoice", vo.getVendorInvoice()))
				.append(
						new AddressIdDeletedChecker("VENDOR_ID", vo
								.getVendorId()));
		try {
			// The vendor id passes if it is a vendor address or, failing that, an existing
			// employee. If it is neither, ADDRESS_ID_DOES_NOT_EXIST is thrown with the id, while a
			// lookup failure becomes FIND_ADDRESS_ID_ERROR.
			boolean isExist = new AddressDao(BB2Account
					.getInstance(getSystem())).isVendor(vo.getVendorId());
			if (!isExist) {
				isExist = new HumanResourceDao(BB2Account
						.getInstance(getSystem())).isEmployeeExistent(vo
						.getVendorId());
			}
			if (!isExist)
				throw new BizException("VENDOR_ID",
						BIZReason.ADDRESS_ID_DOES_NOT_EXIST, vo.getVendorId());
		} catch (DBAccessException e) {
			throw new BizException(e, "CUSTOMER",
					BIZReason.FIND_ADDRESS_ID_ERROR);
		}
		// Company unit checks are skipped when the id is empty or "0"; otherwise both the unit and
		// the pairing of unit and debit account must exist.
		if (BB2Util.isNotEmptyString(vo.getCompanyUnitId())
				&& !(vo.getCompanyUnitId().equalsIgnoreCase("0"))) {
			append(
					new CompanyUnitIdExistChecker("COMPANY_UNIT_ID", vo
							.getCompanyUnitId()))
					.append(
							new CompanyUnitAccountExistChecker(
									"COMPANY_UNIT_ACCOUNT",
									new CompanyUnitAccountPK(vo
											.getCompanyUnitId(), vo
											.getDebitAccount())));
		}
		if (vo.getIncoterm() != null && !vo.getIncoterm().equals("")) {
			append(
					new ToUpcaseTextFilter(vo, "INCOTERM", "setIncoterm", vo
							.getIncoterm())).append(
					new IncotermExistChecker("INCOTERM", vo.getIncoterm()));
		}
		// A null stored terms value is replaced with an empty string.
		if (aprPo.getTerms() == null)
			aprPo.setTerms("");
		// Pay date precedence: computed from the terms and vendor invoice date when both are
		// present, otherwise the APR date. The discount-days block further down can still
		// overwrite it.
		if (vo.getVendorInvoiceDate() != null && vo.getTerms() != null && !vo.getTerms().equals("")) {
			ServerAccountingUtil util = ServerAccountingUtil.getInstance(account);
			vo.setPayDate(util.getDateByTerms(vo.getTerms(), vo.getVendorInvoiceDate()));
		}
		if (vo.getPayDate() == null) {
			vo.setPayDate(vo.getAprDate());
		}
		// A missing GL date defaults to the current time.
		if (vo.getApGlDate() == null)
			vo.setApGlDate(new Date());

		BigDecimal newApSub = BigDecimal.ZERO;
		BigDecimal newApDisc = BigDecimal.ZERO;
		BigDecimal newApNet = BigDecimal.ZERO;
		BigDecimal newApTax = BigDecimal.ZERO;
		BigDecimal newApTotal = BigDecimal.ZERO;
		BigDecimal newApReceived = BigDecimal.ZERO;
		BigDecimal newApOpen = BigDecimal.ZERO;
		// With no receiver number and exactly one item whose part number is NA, the item cost is
		// backed out of the vendor total. For example, tax rate 10 gives a divisor of 1.10, so a
		// vendor total of 110.00 yields a cost of 100.00, rounded half up to the company decimal
		// length.
		if (vo.getReceiverNumber().trim().equalsIgnoreCase("")
				&& vo.getAccountsPayableRequestItems() != null
				&& vo.getAccountsPayableRequestItems().size() == 1) {
			BigDecimal vendorInvoiceTotal = vo.getVendorTotal();
			AccountsPayableRequestItemVO tempItemVO = (AccountsPayableRequestItemVO) vo
					.getAccountsPayableRequestItems().iterator().next();
			if (tempItemVO.getPartNumber().trim().equalsIgnoreCase("NA")) {
				BigDecimal taxR = tempItemVO.getTaxRate().movePointLeft(2).add(
						BigDecimal.ONE);
				tempItemVO.setCost(vendorInvoiceTotal.divide(taxR,
						CompanySettingsDao.getDecimalLength(getAccount()),
						BigDecimal.ROUND_HALF_UP));
			}
		}
		// Tracks the PKs seen so far; a repeated item PK throws DUPLICATE_KEY_ITEM and stops
		// processing of the remaining items.
		Set pkSet = new HashSet();
		for (Iterator it = vo.getAccountsPayableRequestItems().iterator(); it
				.hasNext();) {
			AccountsPayableRequestItemVO item = (AccountsPayableRequestItemVO) it
					.next();
			append(
					new NotNullChecker("ACCOUNT_PAYABLE_REQUEST_ITEM", item))
					.append(
							new NotNullChecker(
									"ACCOUNT_PAYABLE_REQUEST_ITEM_PK", item
											.getPk()));
			if (pkSet.contains(item.getPk()))
				throw new BizException("APR_ITEM",
						BIZReason.DUPLICATE_KEY_ITEM);
			else
				pkSet.add(item.getPk());
			// A blank item APR number is filled from the header; any other value must match the
			// header ignoring case, or INVOICE_NOT_CONSISTENT is thrown.
			if (item.getPk().getAprNumber() == null
					|| item.getPk().getAprNumber().trim().equals(""))
				item.getPk().setAprNumber(vo.getAprNumber());
			if (!item.getPk().getAprNumber().equalsIgnoreCase(
					vo.getAprNumber()))
				throw new BizException("APR_NUMBER",
						BIZReason.INVOICE_NOT_CONSISTENT);

			append(
					new NotEmptyStringChecker("ACCOUT_PAYABLE_ITEM_NUMBER",
							item.getPk().getAprItemNumber())).append(
					new ToUpcaseTextFilter(item, "REL_DOC1", "setRefDoc1",
							item.getRefDoc1())).append(
					new ToUpcaseTextFilter(item, "REL_DOC2", "setRefDoc2",
							item.getRefDoc2()));
			append(
					new ToUpcaseTextFilter(item, "PART_NUMBER",
							"setPartNumber", item.getPartNumber())).append(
					new LegalPartNumberChecker("PART_NUMBER", item
							.getPartNumber())).append(
					new PartTypeNullEmptyFilter(item, "PART_TYPE",
							"setPartType", item.getPartType())).append(
					new ToUpcaseTextFilter(item, "PART_TYPE", "setPartType",
							item.getPartType())).append(
					new ToUpcaseTextFilter(item, "REVISION", "setRevision",
							item.getRevision()));
			// Only NA items get a part type existence check. Other items are checked against
			// inventory parts or tool room tools according to partFrom, and a partFrom matching
			// neither adds no existence check.
			if ("NA".equalsIgnoreCase(item.getPartNumber())) {
				append(new PartTypeExistChecker("PART_TYPE", item
						.getPartType()));
			}
			// Each manufacturer row is uppercased and must have a non-empty name and part number.
			if (item.getAccountsPayableRequestItemManufacturer() != null
					&& !item.getAccountsPayableRequestItemManufacturer()
							.isEmpty()) {
				for (Iterator it4 = item
						.getAccountsPayableRequestItemManufacturer().iterator(); it4
						.hasNext();) {
					AccountsPayableRequestItemManufacturerVO itemMfg = (AccountsPayableRequestItemManufacturerVO) it4
							.next();
					append(
							new ToUpcaseTextFilter(itemMfg,
									"ACCOUNT_PAYABLE_REQUEST_ITEM_MFG_NAME",
									"setManufacturerName", itemMfg
											.getManufacturerName())).append(
							new ToUpcaseTextFilter(
									itemMfg,
									"ACCOUNT_PAYABLE_REQUEST_ITEM_MFG_PART_NO",
									"setManufacturerPartNumber", itemMfg
											.getManufacturerPartNumber()))
							.append(
									new NotEmptyStringChecker(
											"ACCOUNT_PAYABLE_REQUEST_ITEM_MFG_NAME",
											itemMfg.getManufacturerName()))
							.append(
									new NotEmptyStringChecker(
											"ACCOUNT_PAYABLE_REQUEST_ITEM_MFG_PART_NO",
											itemMfg
													.getManufacturerPartNumber()));
				}
			}
			if (!item.getPartNumber().equalsIgnoreCase("NA")) {
				if (item.getPartFrom().equalsIgnoreCase("INVENTORY"))
					append(new PartExistChecker("PART", new PartPK(item
							.getPartNumber(), item.getPartType())));
				else if (item.getPartFrom().equalsIgnoreCase("TOOL ROOM"))
					append(new ToolExistChecker("TOOL", new PartPK(item
							.getPartNumber(), item.getPartType())));
				if (BB2Util.isNotEmptyString(item.getRevision()))
					append(new LegalPartRevisionChecker("REVISION", item
							.getRevision()));
			}
			if (item.getAccountNumber() != null
					&& !item.getAccountNumber().isEmpty()
					&& (vo.getDebitAccount() == null || vo.getDebitAccount()
							.isEmpty())) {
				ArrayList<AccountsPayableRequestItemPK> itemPks = debitAccountMap
						.get(item.getAccountNumber());
				if (itemPks == null) {
					itemPks = new ArrayList();
					debitAccountMap.put(item.getAccountNumber(), itemPks);
				}
				itemPks.add(item.getPk());
			}
			// Header totals are rebuilt by summing the items; the received total is summed from
			// the items' sub amounts.
			newApSub = newApSub.add(item.getApSub());
			newApDisc = newApDisc.add(item.getApDiscount());
			newApNet = newApNet.add(item.getApNet());
			newApReceived = newApReceived.add(item.getApSub());
			newApTax = newApTax.add(item.getApTax());
			newApTotal = newApTotal.add(item.getApTotal());
			newApOpen = newApOpen.add(item.getApOpen());
		}
		vo.setApSub(newApSub);
		vo.setApTax(newApTax);
		vo.setApOpen(newApOpen);
		vo.setApDiscount(newApDisc);
		vo.setApRecieved(newApReceived);
		// Total is header net plus tax plus freight, where tax is the item sum just set; due
		// starts out equal to this total.
		vo.setApTotal(vo.getApNet().add(vo.getApTax()).add(vo.getApFreight()));
		vo.setDue(vo.getApTotal());
		// Both discount fields must be non-blank. The percent is parsed as a whole number by
		// Long.valueOf, so "2.5" throws NumberFormatException. Example: a total of 200.00 at "2"
		// gives 400.00, which is shifted two places to 4.0000 and then scaled to 4.00.
		if (!vo.getTermsDiscountPercent().trim().equalsIgnoreCase("")
				&& !vo.getTermsDiscountDay().trim().equalsIgnoreCase("")) {
			BigDecimal termsDiscount = vo
					.getApTotal()
					.multiply(
							BigDecimal.valueOf((Long.valueOf(vo
									.getTermsDiscountPercent())).longValue()))
					.movePointLeft(2).setScale(2, BigDecimal.ROUND_HALF_UP);
			vo.setTermsDiscount(termsDiscount);

			// update pay date according to days
			java.util.Calendar rightNow = Calendar.getInstance();
			if (vo.getVendorInvoiceDate() != null)
				rightNow.setTime(vo.getVendorInvoiceDate());
			rightNow.add(Calendar.DATE, Integer.valueOf(vo
					.getTermsDiscountDay()));
			vo.setPayDate(rightNow.getTime());
		}
		vo.setLastChangeUser(getLegalName());

		this.aprVo = vo;
		// Every item gets the same status: CLOSED when due is exactly zero, OPEN otherwise.
		String status = aprVo.getDue().compareTo(BigDecimal.ZERO) == 0 ? "CLOSED"
				: "OPEN";
		for (Iterator<AccountsPayableRequestItemVO> it = aprVo
				.getAccountsPayableRequestItems().iterator(); it.hasNext();) {
			AccountsPayableRequestItemVO item = it.next();
			item.setStatus(status);
		}
	}

	@Override
	public Object execute() throws BizException {
		// Without a stored VO nothing is written and null is returned.
		if (aprVo != null) {
			try {
				PVFactory.getInstance().copyVOToPO(aprVo, aprPo);
				// The copy runs first so this check sees the new amounts. A request with a zero
				// total is not forced to CLOSED here even when due is zero, so it keeps whatever
				// status the copy produced.
				if (aprPo.getApTotal() != null
						&& aprPo.getApTotal().compareTo(BigDecimal.ZERO) != 0
						&& aprPo.getDue() != null
						&& aprPo.getDue().compareTo(BigDecimal.ZERO) == 0)
					aprPo.setStatus("CLOSED");
				dao.updateAPRByPo(aprPo);
				// Returns the APR number on success; a database failure is wrapped in a
				// BizException.
				return aprPo.getAprNumber();
			} catch (DBAccessException ex) {
				throw new BizException(ex);
			}
		}
		return null;
	}
}
