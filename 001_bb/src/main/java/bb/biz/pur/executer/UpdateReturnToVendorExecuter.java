/*
 * Validates an edited return-to-vendor (RTV) header and its items in the constructor, then saves
 * the changes and re-links non-conformance reports (NCRs) in execute. The constructor throws at
 * once for some rules, such as an APPROVED status, a part change on an already shipped item, or
 * duplicate item numbers. It registers checkers and filters through append for the rest. It also
 * fills in part, vendor and account data from RtvDao and stamps the last change. execute reads the
 * stored RTV, clears the RTV link on every NCR tied to stored or submitted items, links each
 * submitted item's NCR, and then writes the header.
 */
package bb.biz.pur.executer;

import bb.access.dao.CompanySettingsDao;
import bb.access.dao.NonConformanceDao;
import bb.access.dao.RtvDao;
import bb.access.po.NonConformanceReport;
import bb.access.po.PVFactory;
import bb.access.po.ReturnToVendor;
import bb.access.po.ReturnToVendorItem;
import bb.biz.CommonUtil;
import bb.biz.Executer;
import bb.biz.acc.checker.AccountNumberExistChecker;
import bb.biz.addr.checker.AddressIdDeletedChecker;
import bb.biz.addr.checker.AddressIdExistChecker;
import bb.biz.addr.checker.AddressIdIsVendorChecker;
import bb.biz.common.DefaultLanguageFilter;
import bb.biz.common.DefaultPartFromFilter;
import bb.biz.common.NotEmptyStringFilter;
import bb.biz.common.NotNullChecker;
import bb.biz.common.ToUpcaseTextFilter;
import bb.biz.company.checker.CompanyUnitIdExistChecker;
import bb.biz.company.executer.CompanyUnitAccountExistChecker;
import bb.biz.eng.checker.LegalPartNumberChecker;
import bb.biz.eng.checker.PartDeletedChecker;
import bb.biz.eng.checker.PartExistChecker;
import bb.biz.eng.checker.PartFromExistChecker;
import bb.biz.eng.checker.PartTypeExistChecker;
import bb.biz.eng.checker.PartTypeNullEmptyFilter;
import bb.biz.man.tool.checker.ToolExistChecker;
import bb.biz.man.tool.checker.ToolInactiveChecker;
import bb.biz.pur.checker.IsReturnToVendorExistChecker;
import bb.biz.pur.checker.LegalReturnToVendorItemNumberChecker;
import bb.biz.qua.checker.NCRExistChecker;
import bb.biz.sales.checker.IncotermExistChecker;
import bb.common.BB2Part;
import bb.common.BB2Util;
import bb.common.BIZReason;
import bb.common.BizException;
import bb.common.CompanyUnitAccountPK;
import bb.common.DBAccessException;
import bb.common.PartPK;
import bb.common.ReturnToVendorItemManufacturerVO;
import bb.common.ReturnToVendorItemPK;
import bb.common.ReturnToVendorItemVO;
import bb.common.ReturnToVendorVO;
import bb.common2.BB2Account;

import java.math.BigDecimal;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

import org.apache.log4j.Logger;

/**
 * The constructor must finish without throwing before execute can act, because execute returns
 * null while rtv is still unset.
 */
public class UpdateReturnToVendorExecuter extends Executer {

	/** Logger */
	private static Logger logger = Logger.getLogger(UpdateReturnToVendorExecuter.class);
	/**
	 * Holds the fully prepared VO that execute copies onto the stored record; it is set only at
	 * the very end of the constructor.
	 */
	private ReturnToVendorVO rtv = null;
	private RtvDao dao = null;
	private NonConformanceDao ncrDao = null;
	/**
	 * Scratch holder for whichever NCR execute is currently updating; it carries no state between
	 * updates.
	 */
	private NonConformanceReport ncrPO = null;
	/**
	 * Item numbers already seen on the submitted items, used to reject a repeated item number on
	 * the same RTV.
	 */
	private HashSet set = new HashSet();
	/**
	 * Stored items keyed by their PK, filled only for an OPEN RTV so that submitted items can be
	 * compared with what is already saved.
	 */
	private HashMap map = new HashMap();

	public UpdateReturnToVendorExecuter(ReturnToVendorVO vo, BB2Account account) throws BizException {
		setAccount(account);
		dao = new RtvDao(getAccount());
		ncrDao = new NonConformanceDao(getAccount());

		append(new NotNullChecker("RETURN_TO_VENDOR", vo)).append(new IsReturnToVendorExistChecker("RETURN_TO_VENDOR", vo.getReturnToVendorNumber()));

		if (BB2Util.isNotEmptyString(vo.getDebitAccount())) {
			append(new ToUpcaseTextFilter(vo, "ACCOUNT_NUMBER", "setDebitAccount", vo.getDebitAccount())).append(new AccountNumberExistChecker("ACCOUNT_NUMBER", vo.getDebitAccount()));
		}
		// The company unit and the unit-account pair are checked only when a debit account is
		// given and the unit is not "0".
		if ((BB2Util.isNotEmptyString(vo.getDebitAccount())) && (!vo.getCompanyUnitId().equalsIgnoreCase("0"))) {
			append(new CompanyUnitIdExistChecker("COMPANY_UNIT_ID", vo.getCompanyUnitId()));

			if (BB2Util.isNotEmptyString(vo.getDebitAccount())) {
				append(new CompanyUnitAccountExistChecker("COMPANY_UNIT_ACCOUNT", new CompanyUnitAccountPK(vo.getCompanyUnitId(), vo.getDebitAccount())));
			}
		}

		try {
			// An update that carries APPROVED is refused outright, before any stored data is read.
			if (vo.getStatus().equalsIgnoreCase("APPROVED")) {
				throw new BizException("RETURN_TO_VENDOR", BIZReason.APPROVED_ACTION_IS_FORBIDDEN_WHEN_UPDATE);
			}

			if (vo.getStatus().equalsIgnoreCase("OPEN")) {
				// Loads the items as currently saved so that their part and shipped quantity can
				// be compared with the submitted version.
				List oldVOList = dao.getRtvItemPartship(vo.getReturnToVendorNumber());

				if ((oldVOList != null) && (oldVOList.size() > 0)) {
					Iterator its = oldVOList.iterator();
					while (its.hasNext()) {
						ReturnToVendorItemVO item = (ReturnToVendorItemVO) its.next();
						ReturnToVendorItemPK pk = item.getPk();
						map.put(pk, item);
					}
				}

				Iterator it = vo.getRtvItems().iterator();

				// an item that has already shipped may not change its part
				while ((it.hasNext()) && (!(map.isEmpty()))) {
					ReturnToVendorItemVO item = (ReturnToVendorItemVO) it.next();

					ReturnToVendorItemVO oldItemVo = (ReturnToVendorItemVO) map.get(item.getPk());
					// A submitted item with no stored counterpart is new, so there is nothing to
					// compare it with.
					if (oldItemVo == null) continue;
					// An empty part type or part from is compared as the default the filters below give it.
					String newPartType = BB2Util.isNotEmptyString(item.getPartType()) ? item.getPartType() : new CompanySettingsDao(getAccount()).getCompanySettings().getPa();
					String newPartFrom = BB2Util.isNotEmptyString(item.getPartFrom()) ? item.getPartFrom() : "INVENTORY";
					// Both parts are compared upper-cased, so "abc" and "ABC" count as the same
					// part number; only the new type and from values are trimmed.
					BB2Part newPart = new BB2Part(item.getPartNumber().toUpperCase(), newPartType.trim().toUpperCase(), newPartFrom.trim().toUpperCase());
					BB2Part oldPart = new BB2Part(oldItemVo.getPartNumber().toUpperCase(), oldItemVo.getPartType().toUpperCase(), oldItemVo.getPartFrom().toUpperCase());

					// A part change is refused only once some quantity has shipped. For example,
					// stored item 3 of RTV R1 with ship 2 whose part is changed throws with
					// "R1.3", while ship 0 allows the change.
					if ((!(newPart.equals(oldPart))) && (oldItemVo.getShip().compareTo(BigDecimal.ZERO) != 0)) {
						throw new BizException("RETURN_TO_VENDOR_ITEM", BIZReason.RTV_ITEM_ALREADY_SHIPPER, item.getPk().getReturnToVendorNumber() + "." + String.valueOf(item.getPk().getReturnToVendorItemNumber()));
					}

				}

			}

			// Vendor, bill-to and ship-to IDs are upper-cased and checked for existence and
			// deletion, and the vendor ID must also belong to a vendor.
			append(new ToUpcaseTextFilter(vo, "VENDOR_ID", "setVendorId", vo.getVendorId())).append(new AddressIdIsVendorChecker("VENDOR_ID", vo.getVendorId())).append(new AddressIdDeletedChecker("VENDOR_ID", vo.getVendorId())).append(new ToUpcaseTextFilter(vo, "BILL_TO_ID", "setBillToId", vo.getBillToId())).append(new AddressIdExistChecker("BILL_TO_ID", vo.getBillToId())).append(new AddressIdDeletedChecker("BILL_TO_ID", vo.getBillToId())).append(new ToUpcaseTextFilter(vo, "SHIP_TO_ID", "setShipTo", vo.getShipTo())).append(new AddressIdExistChecker("SHIP_TO_ID", vo.getShipTo())).append(new AddressIdDeletedChecker("SHIP_TO_ID", vo.getShipTo()));

			// Moving back to NOT APPROVED clears the approval date straight away and passes the
			// approver through a filter with an empty default.
			if (vo.getStatus().equalsIgnoreCase("NOT APPROVED")) {
				append(new NotEmptyStringFilter(vo, "APPROVED_BY", "setApprovedBy", vo.getApprovedBy(), ""));

				vo.setApprovedDate(null);
			}

			append(new ToUpcaseTextFilter(vo, "INCOTERM", "setIncoterm", vo.getIncoterm())).append(new DefaultLanguageFilter(vo, "LANGUAGE", "setLanguage", vo.getLanguage())).append(new NotNullChecker("RETURN_TO_VENDOR_DATE", vo.getDateEntered()));

			// The incoterm existence check runs only when an incoterm is actually given.
			if ((vo.getIncoterm() != null) && (!(vo.getIncoterm().equals("")))) {
				append(new ToUpcaseTextFilter(vo, "INCOTERM", "setIncoterm", vo.getIncoterm())).append(new IncotermExistChecker("INCOTERM", vo.getIncoterm()));
			}

			this.set.clear();
			boolean isAllItemClosed = true;
			boolean hasOpenItem = false;
			boolean hasNotApprovedItem = false;

			Collection rtvItems = vo.getRtvItems();
			// An RTV with no items does not count as all closed.
			if (rtvItems.isEmpty()) {
				isAllItemClosed = false;
			}
			Iterator it = rtvItems.iterator();
			while (it.hasNext()) {
				ReturnToVendorItemVO item = (ReturnToVendorItemVO) it.next();
				append(new NotNullChecker("RETURN_TO_VENDOR_ITEM", item)).append(new NotNullChecker("RETURN_TO_VENDOR_ITEM_PK", item.getPk())).append(new LegalReturnToVendorItemNumberChecker("RETURN_TO_VENDOR_ITEM_NUMBER", item.getPk().getReturnToVendorItemNumber()));

				// Each item's RTV number is overwritten with the header's number, so items always
				// belong to the RTV being updated.
				item.getPk().setReturnToVendorNumber(vo.getReturnToVendorNumber());
				// Duplicates are detected by item number alone, compared as objects, so a second
				// item 2 throws DUPLICATE_KEY_ITEM.
				if (this.set.contains(item.getPk().getReturnToVendorItemNumber())) throw new BizException("RETURN_TO_VENDOR_ITEM", BIZReason.DUPLICATE_KEY_ITEM);
				this.set.add(item.getPk().getReturnToVendorItemNumber());
				append(new ToUpcaseTextFilter(item, "PART_NUMBER", "setPartNumber", item.getPartNumber())).append(new LegalPartNumberChecker("PART_NUMBER", item.getPartNumber())).append(new PartTypeNullEmptyFilter(item, "PART_TYPE", "setPartType", item.getPartType())).append(new ToUpcaseTextFilter(item, "PART_TYPE", "setPartType", item.getPartType())).append(new PartTypeExistChecker("PART_TYPE", item.getPartType())).append(new DefaultPartFromFilter(item, "PART_FROM", "setPartFrom", item.getPartFrom())).append(new ToUpcaseTextFilter(item, "PART_FROM", "setPartFrom", item.getPartFrom())).append(new PartFromExistChecker("PART_FROM", item.getPartFrom())).append(new ToUpcaseTextFilter(item, "REVISION", "setRevision", item.getRevision()));

				if ((item.getNcrNumber() != null) && (!(item.getNcrNumber().equalsIgnoreCase(""))))
					append(new NCRExistChecker("NCR", item.getNcrNumber()));


				// Part number "NA" skips every part and tool lookup. INVENTORY items are checked
				// against parts, TOOL ROOM items against tools, and any other source gets neither
				// check.
				if (!(item.getPartNumber().equalsIgnoreCase("NA"))) {
					if (item.getPartFrom().equalsIgnoreCase("INVENTORY")) {
						append(new PartExistChecker("PART", new PartPK(item.getPartNumber(), item.getPartType()))).append(new PartDeletedChecker("PART", new PartPK(item.getPartNumber(), item.getPartType())));
					}
					else if (item.getPartFrom().equalsIgnoreCase("TOOL ROOM"))
					{
						append(new ToolExistChecker("TOOL", new PartPK(item.getPartNumber(), item.getPartType()))).append(new ToolInactiveChecker("TOOL", new PartPK(item.getPartNumber(), item.getPartType())));
					}
				}

				append(new ToUpcaseTextFilter(item, "MANUFACTURER_NAME", "setMfg", item.getMfg())).append(new ToUpcaseTextFilter(item, "MANUFACTURER_PART_NUMBER", "setMpn", item.getMpn()));

				// BigDecimal.compareTo ignores scale, so quantity 5.0 and ship 5 close the item.
				if (item.getQuantity().compareTo(item.getShip()) == 0) {
					item.setStatus("CLOSED");

				}

				Iterator ite = item.getReturnToVendorItemManufacturer().iterator();

				HashSet hash = new HashSet();
				String manufName = "";
				String manufPartNumber = "";

				while (ite.hasNext()) {
					ReturnToVendorItemManufacturerVO manuf = (ReturnToVendorItemManufacturerVO)ite.next();

					append(new NotNullChecker("RETURN_TO_VENDOR_ITEM_MANUFACTURER", manuf)).append(new NotNullChecker("RETURN_TO_VENDOR_ITEM_MANUFACTURER_PK", manuf.getPk()));

					// Each manufacturer row must carry the same RTV and item number as its item,
					// compared ignoring case.
					if ((!(manuf.getPk().getReturnToVendorNumber().equalsIgnoreCase(item.getPk().getReturnToVendorNumber()))) || (!(manuf.getPk().getReturnToVendorItemNumber().equalsIgnoreCase(item.getPk().getReturnToVendorItemNumber())))) {
						throw new BizException("RETURN_TO_VENDOR_ITEM_MANUFACTURER", BIZReason.NOT_RIGHT_RETURN_TO_VENDOR_ITEM_MANUFACTURER);
					}

					Short ii = manuf.getPk().getItemNumber();

					// Manufacturer item numbers must be unique within one RTV item; Short compares
					// by value, so two rows numbered 1 collide.
					if (hash.contains(new Short(ii.shortValue()))) {
						throw new BizException("RETURN_TO_VENDOR_ITEM_MANUFACTURER", BIZReason.DUPLICATE_KEY_ITEM);
					}

					hash.add(new Short(ii.shortValue()));

					if ((!(BB2Util.isNotEmptyString(manufName))) && (!(BB2Util.isNotEmptyString(manufPartNumber)))) continue;
					manufName = manuf.getManufacturerName();
					manufPartNumber = manuf.getManufacturerPartNumber();
					item.setMfg(manufName);
					item.setMpn(manufPartNumber);
				}

				// The part details and account values returned by the DAO replace the local item
				// reference used for the rest of this pass.
				item = this.dao.setBB2PartInfo(item, new BB2Part(item.getPartNumber(), item.getPartType(), item.getPartFrom()));

				item = this.dao.countAccount(item);
			}
			// The RTV status as stored, which checkStatus gets together with the new status and
			// the items' quantity and ship fields.
			String poStatus = this.dao.getReturnToVendorStatus(vo.getReturnToVendorNumber());
			try
			{
				CommonUtil.checkStatus(vo, poStatus, vo.getRtvItems(), "quantity", "ship", null, false);
			}
			catch (Exception e)
			{
				// Any failure from the status check is wrapped as a BizException, so callers see
				// one exception type.
				throw new BizException(e);
			}
			vo = this.dao.setVendorInfo(vo, vo.getVendorId());

			vo = this.dao.countAccount(vo);
		} catch (DBAccessException ex) {
			throw new BizException("RETURN_TO_VENDOR", BIZReason.GET_RETURN_TO_VENDOR_ERROR);
		}

		vo.setLastChangeUser(getLegalName());
		vo.setLastChangeDate(new java.util.Date());
		this.rtv = vo;
	}

	@Override
	public Object execute() throws BizException {
		// Returns null without writing when the constructor left no prepared RTV, when the stored
		// RTV is not found, or when its status is null.
		if (this.rtv == null)
		{
			return null;
		}
		String result = null;
		try {
			ReturnToVendor po = this.dao.getReturnToVendorPoByRtvNumber(this.rtv.getReturnToVendorNumber());
			if (po == null)
			{
				return null;
			}

			String oldStatus = po.getStatus();

			if (oldStatus == null)
			{
				return null;
			}
			// detach every NCR that was linked to the stored items
			Collection<ReturnToVendorItem> oldRTVItem = this.dao.getReturnToVendorItemByRTVNumber(this.rtv.getReturnToVendorNumber());
			Iterator oldIt = oldRTVItem.iterator();
			while (oldIt.hasNext()) {
				ReturnToVendorItem olditemPO = (ReturnToVendorItem)oldIt.next();
				this.ncrPO = this.ncrDao.getNCRPOById(olditemPO.getNcrNumber());
				if (this.ncrPO != null) {
					this.ncrPO.setRtvNumber("");
					this.ncrPO.setBuyer("");
					this.ncrDao.updateNCR(this.ncrPO);
				}
			}
			Iterator it = this.rtv.getRtvItems().iterator();
			while (it.hasNext()) {
				ReturnToVendorItemVO item = (ReturnToVendorItemVO)it.next();

				ReturnToVendorItem itemPO = this.dao.getReturnToVendorItemByPK(item.getPk());

				// An NCR still linked to this stored item is cleared again before the submitted
				// NCR, which may be the same one, is linked.
				if ((itemPO != null) && (itemPO.getNcrNumber() != null) && (!(itemPO.getNcrNumber().equalsIgnoreCase("")))) {
					this.ncrPO = this.ncrDao.getNCRPOById(itemPO.getNcrNumber());
					if (this.ncrPO != null) {
						this.ncrPO.setRtvNumber("");
						this.ncrPO.setBuyer("");
						this.ncrDao.updateNCR(this.ncrPO);
					}
				}

				if ((item.getNcrNumber() != null) && (!(item.getNcrNumber().equalsIgnoreCase("")))) {
					this.ncrPO = this.ncrDao.getNCRPOById(item.getNcrNumber());
					if (this.ncrPO != null) {
						// The link is "RTV number.item number", for example "R1.3", and the NCR
						// also takes the RTV's buyer.
						this.ncrPO.setRtvNumber(this.rtv.getReturnToVendorNumber() + "." + String.valueOf(item.getPk().getReturnToVendorItemNumber()));
						this.ncrPO.setBuyer(this.rtv.getBuyer());
						this.ncrDao.updateNCR(this.ncrPO);
					}
				}
			}

			// The header is written only after all NCR updates; a DBAccessException at any step is
			// reported as SAVE_TO_DB_ERROR, with nothing in this method undoing NCR changes
			// already made.
			PVFactory.getInstance().copyVOToPO(this.rtv, po);

			this.dao.updateReturnToVendor(po);

			result = this.rtv.getReturnToVendorNumber();

			return result;
		}
		catch (DBAccessException ex) {
			throw new BizException(ex, "RETURN_TO_VENDOR", BIZReason.SAVE_TO_DB_ERROR);
		}
	}
}
