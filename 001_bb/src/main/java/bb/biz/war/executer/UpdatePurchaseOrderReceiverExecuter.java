/*
 * Updates a stored purchase-order receiver from a submitted receiver value object and moves the
 * effects into the purchase order, inventory, order links and work-order issues. The constructor
 * attaches checkers and filters, loads the stored receiver and purchase order, and throws at once
 * on over-receipt, duplicate item keys and bad inspection-report links. It then collects in pks
 * the keys of both the submitted and the stored items, so that lines dropped from the submission
 * are handled too. execute walks those keys, sends each line through ServerWarehouseUtil with this
 * object as the callback for cost and quantity, updates received quantities and statuses, moves
 * dates on linked issues when the receive date changed, and saves the purchase order and then the
 * receiver. The receiver field is set only near the end of the constructor, and getItemVO reads
 * it, so that assignment must come before the link checks that call getItemVO.
 */
package bb.biz.war.executer;

import bb.access.dao.AccountAPDao;
import bb.access.dao.CompanySettingsDao;
import bb.access.dao.NonConformanceDao;
import bb.access.dao.PurchaseOrderDao;
import bb.access.dao.RefDocDao;
import bb.access.dao.WareHouseReceiverDao;
import bb.access.dao.WareHouseShippingDao;
import bb.access.dao.WorkOrderDao;
import bb.access.po.AccountsPayable;
import bb.access.po.InspectionConformanceReportItem;
import bb.access.po.PVFactory;
import bb.access.po.PartIssued;
import bb.access.po.PurchaseOrder;
import bb.access.po.PurchaseOrderItem;
import bb.access.po.Receiver;
import bb.access.po.ReceiverItem;
import bb.access.po.Refdoc;
import bb.access.po.WorkOrderItemIssue;
import bb.biz.CommonUtil;
import bb.biz.Executer;
import bb.biz.addr.checker.AddressIdIsVendorChecker;
import bb.biz.common.DefaultCurrencyFilter;
import bb.biz.common.DefaultPartFromFilter;
import bb.biz.common.NotEmptyStringChecker;
import bb.biz.common.NotNullChecker;
import bb.biz.common.ToUpcaseTextFilter;
import bb.biz.eng.checker.LegalPartNumberChecker;
import bb.biz.eng.checker.PartDeletedChecker;
import bb.biz.eng.checker.PartExistChecker;
import bb.biz.eng.checker.PartFromExistChecker;
import bb.biz.eng.checker.PartTypeExistChecker;
import bb.biz.eng.checker.PartTypeNullEmptyFilter;
import bb.biz.man.tool.checker.ToolExistChecker;
import bb.biz.man.tool.checker.ToolInactiveChecker;
import bb.biz.qua.checker.ICRItemExistChecker;
import bb.biz.qua.executer.ServerQualityUtil;
import bb.biz.sales.checker.IncotermExistChecker;
import bb.common.BB2Part;
import bb.common.BB2Util;
import bb.common.BIZReason;
import bb.common.BizException;
import bb.common.CompanyVO;
import bb.common.DBAccessException;
import bb.common.InspectionConformanceReportItemPK;
import bb.common.PartIssuedVO;
import bb.common.PartPK;
import bb.common.PurchaseOrderItemPK;
import bb.common.ReceiverItemPK;
import bb.common.ReceiverItemVO;
import bb.common.ReceiverVO;
import bb.common.RefdocVO;
import bb.common.WorkOrderItemIssueVO;
import bb.common.WorkOrderItemPK;
import bb.common2.BB2Account;

import java.math.BigDecimal;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

import org.apache.log4j.Logger;

/**
 * Implements UpdateReceiverInterface so that ServerWarehouseUtil can call back for a line's real
 * cost, received quantity and item keys, for either a stored ReceiverItem or a submitted
 * ReceiverItemVO.
 */
public class UpdatePurchaseOrderReceiverExecuter extends Executer implements UpdateReceiverInterface {

	private static Logger logger = Logger.getLogger(UpdatePurchaseOrderReceiverExecuter.class);

	private WareHouseReceiverDao dao = null;
	private WareHouseShippingDao shipdao = null;
	private WorkOrderDao wodao = null;
	private PurchaseOrderDao purDao = null;
	/**
	 * Submitted receiver, assigned only after the constructor's item loop, so getItemVO returns
	 * null before that point.
	 */
	private ReceiverVO receiver = null;
	/**
	 * Stored receiver loaded by receiver number; execute copies the submitted values into it,
	 * recounts it and saves it.
	 */
	private Receiver recPO = null;
	/**
	 * Purchase order named by the submission; its item quantities and statuses change in execute
	 * and it is saved before the receiver.
	 */
	private PurchaseOrder poPO = null;
	/**
	 * Union of submitted item keys and stored item keys; a repeated submitted key throws
	 * DUPLICATE_KEY_ITEM, and stored keys are added without duplicates.
	 */
	private HashSet<ReceiverItemPK> pks = new HashSet<ReceiverItemPK>();
	/**
	 * Company setting that decides whether calItemRealCost applies the line's tax rate.
	 */
	private boolean includePoTax = true;
	/**
	 * Purchase order items keyed by item number; if two items share a number, the first one kept
	 * wins.
	 */
	private HashMap<String, PurchaseOrderItem> poItemMap = new HashMap<String, PurchaseOrderItem>();

	/**
	 * Builds and checks the update: it attaches input checkers, loads the receiver and the
	 * purchase order, checks each line's quantity against what is still open, and checks each
	 * line's order link against inspection report quantities. Any failure is thrown as a
	 * BizException from the constructor.
	 */
	public UpdatePurchaseOrderReceiverExecuter(ReceiverVO vo, BB2Account account) throws BizException {
		super();

		setAccount(account);

		dao = new WareHouseReceiverDao(getAccount());
		shipdao = new WareHouseShippingDao(getAccount());
		wodao = new WorkOrderDao(getAccount());
		purDao = new PurchaseOrderDao(getAccount());

		// Vector validate
		append(new NotNullChecker("RECEIVER", vo)).append(new ToUpcaseTextFilter(vo, "RECEIVER", //$NON-NLS-1$
				"setReceiverNumber", vo.getReceiverNumber())) //$NON-NLS-1$
				.append(new NotEmptyStringChecker("RECEIVER", vo.getReceiverNumber())) //$NON-NLS-1$
				.append(new ToUpcaseTextFilter(vo, "PO_NUMBER", "setPurchaseOrderNumber", //$NON-NLS-1$ //$NON-NLS-2$
						vo.getPurchaseOrderNumber())).append(new NotEmptyStringChecker("PO_NUMBER", //$NON-NLS-1$
						vo.getPurchaseOrderNumber()))
				.append(new ToUpcaseTextFilter(vo, "CURRENCY", "setCurrency", vo.getCurrency())) //$NON-NLS-1$ //$NON-NLS-2$
				.append(new DefaultCurrencyFilter(vo, "CURRENCY", "setCurrency", vo.getCurrency())) //$NON-NLS-1$ //$NON-NLS-2$
				.append(new ToUpcaseTextFilter(vo, "VENDOR_ID", "setVendorId", vo.getVendorId())) //$NON-NLS-1$ //$NON-NLS-2$
				.append(new NotEmptyStringChecker("VENDOR_ID", //$NON-NLS-1$
						vo.getVendorId()))
				.append(new AddressIdIsVendorChecker("VENDOR_ID", vo.getVendorId())); //$NON-NLS-1$

		// Company settings are read here; a database failure becomes FIND_COMPANY_SETTINGS_ERROR.
		this.includePoTax = getCompany().isIncludePoTax();

		try {
			// The stored receiver must exist; a missing one throws RECEIVER_NOT_EXIST before any
			// item is checked.
			recPO = dao.getReceiverPoById(vo.getReceiverNumber());
			if (recPO == null) {
				throw new BizException("RECEIVER", BIZReason.RECEIVER_NOT_EXIST, vo.getReceiverNumber()); //$NON-NLS-1$
			}
		} catch (DBAccessException e) {
			throw new BizException(e);
		}

		try {
			poPO = purDao.getPurchaseOrderPoByPoNumber(vo.getPurchaseOrderNumber());
			if (poPO == null) {
				throw new BizException("PURCHASE_ORDER", BIZReason.PURCHASE_ORDER_NOT_EXIST, vo.getPurchaseOrderNumber()); //$NON-NLS-1$
			}
		} catch (DBAccessException e) {
			throw new BizException(e);
		}

		// Builds the item-number lookup that the over-receipt check below uses, matching case
		// exactly.
		for (PurchaseOrderItem poItem : poPO.getPurchaseOrderItem()) {
			if (!poItemMap.containsKey(poItem.getPk().getPurchaseOrderItemNumber())) {
				poItemMap.put(poItem.getPk().getPurchaseOrderItemNumber(), poItem);
			}
		}

		// The incoterm is checked only when it is not blank.
		if (!vo.getIncoterm().trim().equals("")) {
			super.append(new IncotermExistChecker("INCOTERM", vo.getIncoterm())); //$NON-NLS-1$
		}

		// check for each item
		for (ReceiverItemVO itemVO : (Set<ReceiverItemVO>) vo.getReceiverItem()) {
			append(new NotNullChecker("RECEIVER_ITEM", itemVO)) //$NON-NLS-1$
					.append(new NotNullChecker("RECEIVER_ITEM_PK", itemVO.getPk())) //$NON-NLS-1$
					.append(new NotEmptyStringChecker("ITEM_NUMBER", itemVO.getPk().getReceiverItemNumber())) //$NON-NLS-1$
					
					.append(new ToUpcaseTextFilter(itemVO.getPk(), "ITEM_NUMBER", //$NON-NLS-1$
							"setReceiverItemNumber", itemVO.getPk().getReceiverItemNumber()))				//$NON-NLS-1$
					
					.append(new ToUpcaseTextFilter(itemVO, "PART_NUMBER", "setPartNumber", //$NON-NLS-1$ //$NON-NLS-2$
							itemVO.getPartNumber())) 
					.append(new LegalPartNumberChecker("PART_NUMBER", itemVO.getPartNumber())) //$NON-NLS-1$							
					.append(new PartTypeNullEmptyFilter(itemVO, "PART_TYPE", "setPartType", //$NON-NLS-1$ //$NON-NLS-2$
							itemVO.getPartType()))
					.append(new ToUpcaseTextFilter(itemVO, "PART_TYPE", "setPartType", itemVO.getPartType())) //$NON-NLS-1$ //$NON-NLS-2$
					.append(new PartTypeExistChecker("PART_TYPE", itemVO.getPartType())) //$NON-NLS-1$
					.append(new DefaultPartFromFilter(itemVO, "PART_FROM", "setPartFrom", //$NON-NLS-1$ //$NON-NLS-2$
							itemVO.getPartFrom()))
					.append(new ToUpcaseTextFilter(itemVO, "PART_FROM", "setPartFrom", itemVO.getPartFrom())) //$NON-NLS-1$ //$NON-NLS-2$
					.append(new PartFromExistChecker("PART_FROM", itemVO.getPartFrom())) //$NON-NLS-1$ 
					.append(new ToUpcaseTextFilter(itemVO, "REVISION", "setRevision", itemVO.getRevision())); //$NON-NLS-1$ //$NON-NLS-2$ 

			// Every submitted key gets the receiver number so that it can equal the stored keys in
			// pks and in getItem(pk).
			itemVO.getPk().setReceiverNumber(vo.getReceiverNumber());

			// validation for NA part
			if (!itemVO.getPartNumber().equalsIgnoreCase("NA")) { //$NON-NLS-1$
				if (itemVO.getPartFrom().equalsIgnoreCase("INVENTORY")) { //$NON-NLS-1$
					super.append(new PartExistChecker("PART", new PartPK(itemVO.getPartNumber(), itemVO.getPartType()))) //$NON-NLS-1$
							.append(new PartDeletedChecker("PART", new PartPK(itemVO.getPartNumber(), itemVO.getPartType()))); //$NON-NLS-1$
				} else if (itemVO.getPartFrom().equalsIgnoreCase("TOOL ROOM")) { //$NON-NLS-1$
					super.append(new ToolExistChecker("TOOL", new PartPK(itemVO.getPartNumber(), itemVO.getPartType()))) //$NON-NLS-1$
							.append(new ToolInactiveChecker("TOOL", new PartPK(itemVO.getPartNumber(), itemVO.getPartType()))); //$NON-NLS-1$
				}
			}

			String itemNumber = itemVO.getPk().getReceiverItemNumber();
			// The receiver item number doubles as the purchase order item number, so a line
			// matches the PO item with the same number.
			PurchaseOrderItemPK poItemPk = new PurchaseOrderItemPK(poPO.getPurchaseOrderNumber(), itemNumber);

			try {
				// Total received for this PO item by other receiver lines, leaving this line out
				// so its own earlier quantity is not counted twice.
				BigDecimal qtyRec = dao.getPoItemReceiverTotalQtyNotIncludeReceiverItemPk(poItemPk, itemVO.getPk());
				PurchaseOrderItem poItem = poItemMap.get(itemNumber);

				if (poItem != null) {
					if (qtyRec != null) {
						if ((poItem.getQuantityOrdered().subtract(poItem.getSitQty()).compareTo(qtyRec.add(itemVO.getQuantityReceived())) < 0))
							throw new BizException("PURCHASE_ORDER", BIZReason.QTY_RECEIVED_CAN_NOT_MORE_THAN_QTY_PURCHASED, //$NON-NLS-1$
									poItem.getPk().getPurchaseOrderItemNumber());
					}
				}
			} catch (DBAccessException e) {
				// The DB error is replaced by FIND_DB_ERROR; the original exception is not kept.
				throw new BizException("RECEIVER", BIZReason.FIND_DB_ERROR); //$NON-NLS-1$
			}

			if (pks.contains(itemVO.getPk())) {
				throw new BizException("RECEIVER_ITEM", BIZReason.DUPLICATE_KEY_ITEM); //$NON-NLS-1$
			} else {
				pks.add(itemVO.getPk());
			}
		}

		// Stored keys join pks so that execute also processes lines the submission dropped; for
		// those getItemVO returns null.
		if (recPO.getReceiverItem() != null && !recPO.getReceiverItem().isEmpty()) {
			for (ReceiverItem item : (Set<ReceiverItem>) recPO.getReceiverItem()) {
				if (!pks.contains(item.getPk())) {
					pks.add(item.getPk());
				}
			}
		}

		// a cancelled AP is unlinked from the receiver
		String apNumber = vo.getAccountPayableNumber();
		if (apNumber != null && !"".equals(apNumber)) { //$NON-NLS-1$
			// A null status, meaning no AP was found, leaves the number as it is.
			String apStatus = getAPStratus(apNumber);
			if (apStatus != null && "CANCELLED".equalsIgnoreCase(apStatus)) { //$NON-NLS-1$
				vo.setAccountPayableNumber(""); //$NON-NLS-1$
			}
		}

		vo.setLastChangeUser(getLegalName());
		vo.setLastChangeDate(new Date());

		// Must come before the loop below, which finds submitted lines through getItemVO.
		this.receiver = vo;

		// check if the ref doc ref to existing order
		for (ReceiverItemPK pk : pks) {
			// For each key, either side may be missing: itemVO is null for a dropped line and item
			// is null for a new one.
			ReceiverItemVO itemVO = getItemVO(pk);
			ReceiverItem item = getItem(pk);
			RefdocVO newRefDoc = null;
			Refdoc oldRefDoc = null;
			Set refDocNew = new HashSet();
			Set refDocOld = new HashSet();

			if (itemVO != null && item != null) {
				refDocNew = itemVO.getRefDocTwoes();
				refDocOld = item.getRefDocTwoes();
			} else if (itemVO == null && item != null) {
				refDocOld = item.getRefDocTwoes();
			} else if (itemVO != null && item == null) {
				refDocNew = itemVO.getRefDocTwoes();
			}

			// Only the first link of each set is compared; the size check below rejects more than
			// one new link.
			if (refDocNew != null && refDocNew.size() > 0)
				newRefDoc = (RefdocVO) refDocNew.iterator().next();

			if (refDocOld != null && refDocOld.size() > 0)
				oldRefDoc = (Refdoc) refDocOld.iterator().next();

			// a receiver item can link to one order only
			if (refDocNew != null && refDocNew.size() > 1) {
				throw new BizException("RECEIVER", BIZReason.CAN_NOT_LINK_TO_MORE_THAN_ONE_ORDERS); //$NON-NLS-1$
			}

			try {
				// Link removed: if an available inspection report item for this PO line belongs to
				// a report other than the old link's target, the change is refused.
				if (newRefDoc == null && oldRefDoc != null) {
					Object[] available = new NonConformanceDao(getAccount()).getAvailableIcrItem(vo.getPurchaseOrderNumber(), pk.getReceiverItemNumber());
					if (available != null) {
						InspectionConformanceReportItem icrItem = (InspectionConformanceReportItem) available[0];
						if (icrItem != null && !icrItem.getPk().getIcrNumber().equals(oldRefDoc.getTorderNumber()))
							throw new BizException("RECEIVER_ITEM", BIZReason.RECEIVER_QTY_CAN_NOT_BE_CHANGED); //$NON-NLS-1$
					}
				} else if (newRefDoc != null) {
					if (oldRefDoc != null) {
						Object[] available = new NonConformanceDao(getAccount()).getAvailableIcrItem(vo.getPurchaseOrderNumber(), pk.getReceiverItemNumber());
						// With both links present the report check applies only when the received
						// quantity changed.
						if (available != null && itemVO.getQuantityReceived().compareTo(item.getQuantityReceived()) != 0) {
							InspectionConformanceReportItem icrItem = (InspectionConformanceReportItem) available[0];
							if (icrItem != null && !icrItem.getPk().getIcrNumber().equals(oldRefDoc.getTorderNumber())) {
								throw new BizException("RECEIVER_ITEM", BIZReason.RECEIVER_QTY_CAN_NOT_BE_CHANGED); //$NON-NLS-1$
							}
						}
					}

					String toOrderNumber = newRefDoc.getTorderNumber();
					String toOrderItemNumber = newRefDoc.getTitemNumber();
					BigDecimal irTotalRecQty = BigDecimal.ZERO;
					// Only targets starting with IR are accepted; any other new link throws
					// REF_DOC_LINK_TO_NOT_EXIST_ORDER.
					if (toOrderNumber != null && toOrderNumber.startsWith("IR")) { //$NON-NLS-1$
						InspectionConformanceReportItemPK icrItemPK = new InspectionConformanceReportItemPK(toOrderNumber, toOrderItemNumber);
						super.append(new ICRItemExistChecker("IR", icrItemPK)); //$NON-NLS-1$
						// Holds this link's quantity only, starting from zero.
						irTotalRecQty = irTotalRecQty.add(newRefDoc.getQty());
						// check if the ir link qty less than qty availble for exampl
						try {
							InspectionConformanceReportItem irItem = new NonConformanceDao(getAccount()).findIcrItemPoById(icrItemPK);
							Set<Refdoc> refDocs = irItem.getRefDocOnes();
							BigDecimal totalRec = BigDecimal.ZERO;
							// Adds up the other links into the same report item, skipping this
							// receiver line's own link so that its old quantity is not counted
							// next to the new one.
							for (Refdoc refDoc : refDocs) {
								if (refDoc.getForderNumber().equalsIgnoreCase(this.receiver.getReceiverNumber())
										&& refDoc.getFitemNumber().equalsIgnoreCase(pk.getReceiverItemNumber()))
									continue;

								totalRec = totalRec.add(refDoc.getQty());
							}

							BigDecimal qualitifiedQty = irItem.getQtyQualified();

							BB2Part part = new BB2Part(itemVO.getPartNumber(), itemVO.getPartType(), itemVO.getPartFrom());
							boolean isNeedIr = ServerQualityUtil.isAllExamines(part, account);

							// For example qualified 100, other links 70 and this link 40 gives 100
							// < 110, so it throws, but only when isAllExamines is true for the
							// part.
							if (qualitifiedQty.compareTo(irTotalRecQty.add(totalRec)) < 0 && isNeedIr)
								throw new BizException("IR", BIZReason.HAVE_NOT_ENOUGH_QTY_TO_REC_IN_IR); //$NON-NLS-1$
						} catch (DBAccessException e) {
							throw new BizException("IR", BIZReason.FIND_DB_ERROR); //$NON-NLS-1$
						}
					} else {
						throw new BizException("RECEIVER", BIZReason.REF_DOC_LINK_TO_NOT_EXIST_ORDER); //$NON-NLS-1$
					}
				}
			} catch (DBAccessException e) {
				throw new BizException("RECEIVER", BIZReason.FIND_DB_ERROR); //$NON-NLS-1$
			}
		}
	}

	/**
	 * Applies the checked update and returns the receiver number, or null if the receiver, stored
	 * receiver or purchase order is missing. Line effects run first, then date moves, then the
	 * copy into the stored receiver, recounts and saves.
	 */
	@Override
	public Object execute() throws BizException {
		if (receiver != null) {
			if (recPO != null) {
				if (poPO != null) {
					try {
						String refDoc1 = ""; //$NON-NLS-1$
						// Sorts item numbers as strings in descending order, so "9" comes before
						// "10" and "10" before "1".
						TreeSet<ReceiverItemPK> treepks = new TreeSet<ReceiverItemPK>(new Comparator<ReceiverItemPK>() {
							@Override
							public int compare(ReceiverItemPK o1, ReceiverItemPK o2) {
								return o1.getReceiverItemNumber().compareTo(o2.getReceiverItemNumber()) * -1;
							}
						});

						treepks.addAll(pks);
						for (ReceiverItemPK pk : treepks) {
							String itemNumber = pk.getReceiverItemNumber();
							// A suffix after an underscore is dropped to find the PO item, so
							// receiver item "3_1" maps to PO item "3".
							if (itemNumber.contains("_")) { //$NON-NLS-1$
								itemNumber = itemNumber.substring(0, itemNumber.indexOf("_")); //$NON-NLS-1$
							}
							// This lookup trims the number and ignores case, unlike poItemMap.
							PurchaseOrderItem poItem = getItem(itemNumber);

							if (poItem != null) {
								// Link text in the form "PO number.PO item number", used to find
								// the line's inventory records and work-order issues.
								refDoc1 = poItem.getPk().getPurchaseOrderNumber() + "." + poItem.getPk().getPurchaseOrderItemNumber(); //$NON-NLS-1$

								ReceiverItemVO itemVO = getItemVO(pk);
								ReceiverItem item = getItem(pk);

								/**
								 * 关于这一段代码的解释<br>
								 * 收货时可能会只是收货部分Part，另外的部分在收货的时候不做仓位，之后做的仓位对应的Records：必须有refdoc1<br>
								 * 此段代码的核心思想是要找到receiverItem对应的inventoryRecords，是根据refDoc对应的<br>
								 * 所以dealWithReceiverItemLocationAndTrackings方法必须要放在下面的refdoc1得到值的后面
								 */
								Map resultMap = ServerWarehouseUtil.dealWithReceiverItemLocationAndTrackings(itemVO, item, refDoc1, this, getAccount(),
										ServerWarehouseUtil.OrderType.PO);
								// addedQty is the change in received quantity that the location
								// step applied, which may be negative, and part is the part it
								// used.
								BigDecimal addedQty = (BigDecimal) resultMap.get("addedQty"); //$NON-NLS-1$
								BB2Part part = (BB2Part) resultMap.get("part"); //$NON-NLS-1$

								String partFrom = part.getPartFrom();
								// For a dropped line itemVO is null, so calItemRealCost returns
								// zero.
								BigDecimal newCost = this.calItemRealCost(itemVO);

								setReceiverRefDoc(itemVO, item);

								// For example received 60 plus added 40 against ordered 100
								// reaches 100 >= 100, so the PO item becomes CLOSED.
								poItem.setQuantityReceived(poItem.getQuantityReceived().add(addedQty));
								poItem.setStatus(poItem.getQuantityReceived().compareTo(poItem.getQuantityOrdered()) >= 0 ? "CLOSED" : "OPEN"); //$NON-NLS-1$ //$NON-NLS-2$
								if (itemVO != null) {
									// The line follows its PO item as RECEIVED or PARTIAL, and
									// becomes CLOSED when it carries an AP number.
									itemVO.setStatus(poItem.getStatus().equals("CLOSED") ? "RECEIVED" : "PARTIAL"); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$

									if (itemVO.getAccountPayableNumber() != null && !itemVO.getAccountPayableNumber().isEmpty())
										itemVO.setStatus("CLOSED"); //$NON-NLS-1$
								}

								// Each line of the part carries its totals and the copy back writes each one, so the
								// change goes once to each, also for a removed line, with the average the location step left.
								Set<Object> partTotals = Collections.newSetFromMap(new IdentityHashMap<Object, Boolean>());
								// An identity set is used because several lines can share one
								// inventory object; with addedQty 5 that object's on-order drops
								// by 5 and on-hand rises by 5, once.
								for (ReceiverItemVO sameVO : (Set<ReceiverItemVO>) receiver.getReceiverItem()) {
									if (sameVO.getPart() != null && part.equals(ServerWarehouseUtil.getBB2Part(sameVO))
											&& partTotals.add(sameVO.getPart().getPartInventory())) {
										sameVO.getPart().getPartInventory()
												.setOnOrderQty(sameVO.getPart().getPartInventory().getOnOrderQty().add(addedQty.negate()));
										sameVO.getPart().getPartInventory().setOnhand(sameVO.getPart().getPartInventory().getOnhand().add(addedQty));
										sameVO.getPart().getPartInventory().setAverageCost(CommonUtil.getAvgCost(part.getPartPk(), partFrom, getAccount().getSystem()));
									}
								}

								// for NA part
								if (poItem.getPartNumber().trim().toUpperCase().equals("NA") && addedQty.compareTo(BigDecimal.ZERO) != 0) { //$NON-NLS-1$
									if (poItem.getRefDocTwoes() != null && !poItem.getRefDocTwoes().isEmpty()) {
										WorkOrderItemIssue is = null;
										// Remaining quantity still to spread; the loop stops once
										// it reaches zero.
										BigDecimal tQty = addedQty;
										WorkOrderDao wDao = new WorkOrderDao(getAccount());
										for (Refdoc r : (Set<Refdoc>) poItem.getRefDocTwoes()) {
											// Only links whose target starts with W are used, and
											// only while some quantity is left.
											if (r.getTorderNumber().trim().toUpperCase().startsWith("W") //$NON-NLS-1$
													&& tQty.compareTo(BigDecimal.ZERO) != 0) {
												WorkOrderItemPK woiPK = new WorkOrderItemPK(r.getTorderNumber(), r.getTitemNumber());
												is = wDao.getWorkOrderItemIssueForNA(woiPK, refDoc1);
												if (is != null) {
													BigDecimal oQty = is.getIssueQuantity();
													// A receipt fills each issue up to its quantity; for
													// example quantity 10, issued 6 and 7 left gives
													// issued 10 with 3 left.
													if (tQty.compareTo(BigDecimal.ZERO) > 0) {
														if (is.getQuantity().compareTo(is.getIssueQuantity()) > 0) {
															BigDecimal t = is.getQuantity().subtract(is.getIssueQuantity());
															if (tQty.compareTo(t) >= 0) {
																is.setIssueQuantity(is.getQuantity());
																tQty = tQty.subtract(t);
															} else {
																is.setIssueQuantity(is.getIssueQuantity().add(tQty));
																tQty = BigDecimal.ZERO;
															}
														}
													} else {
														// A reduction takes issued quantity back; for
														// example issued 4 and -6 left gives issued 0 with
														// -2 left.
														if (is.getIssueQuantity().compareTo(BigDecimal.ZERO) > 0) {
															BigDecimal t = is.getIssueQuantity();
															if (tQty.negate().compareTo(t) >= 0) {
																is.setIssueQuantity(BigDecimal.ZERO);
																tQty = tQty.add(t);
															} else {
																is.setIssueQuantity(is.getIssueQuantity().add(tQty));
																tQty = BigDecimal.ZERO;
															}
														}
													}

													// The issue is saved even when neither branch
													// changed it.
													wDao.updateWorkOrderItemIssue(is);

													String refdoc = r.getTorderNumber() + "." + r.getTitemNumber(); //$NON-NLS-1$
													// Records a part-issued entry for the difference
													// between the new and old issued quantity, at the
													// line's real cost.
													CommonUtil.addPartIssued(is.getPk().getItemNumber(), null, null, refdoc, woiPK,
															new BB2Part(poItem.getPartNumber(), poItem.getPartType(), partFrom),
															item == null ? itemVO.getDescription() : item.getDescription(), is.getIssueQuantity()
																	.subtract(oQty), newCost, "", "", null, getAccount()); //$NON-NLS-1$ //$NON-NLS-2$
												}
											}

											if (tQty.compareTo(BigDecimal.ZERO) == 0)
												break;
										}

										// Quantity left after all links goes onto the last issue
										// found, even past its quantity, with a matching
										// part-issued entry.
										if (tQty.compareTo(BigDecimal.ZERO) != 0 && is != null) {
											is.setIssueQuantity(is.getIssueQuantity().add(tQty));
											wDao.updateWorkOrderItemIssue(is);
											CommonUtil.addPartIssued(is.getPk().getItemNumber(), null, null, is.getPk().getWorkOrderNumber() + "." //$NON-NLS-1$
													+ is.getPk().getWorkOrderItemNumber(), new WorkOrderItemPK(is.getPk().getWorkOrderNumber(), is.getPk()
													.getWorkOrderItemNumber()), new BB2Part(poItem.getPartNumber(), poItem.getPartType(), partFrom), item == null ? itemVO.getDescription() : item.getDescription(),
													tQty, newCost, "", "", null, getAccount()); //$NON-NLS-1$ //$NON-NLS-2$
											tQty = BigDecimal.ZERO;
										}
									}
								}
							}
						}

						// for finding PartIssued by ii
						if (recPO.getDateReceived().getTime() != receiver.getDateReceived().getTime()) {
							if (shipdao != null) {
								Set items = receiver.getReceiverItem();
								for (Object item : items) {
									ReceiverItemVO reVO = (ReceiverItemVO) item;
									BB2Part part = new BB2Part(reVO.getPartNumber(), reVO.getPartType(), reVO.getPartFrom());
									String refdoc = reVO.getPurchaseOrderNumber() + "." + reVO.getPk().getReceiverItemNumber(); //$NON-NLS-1$
									Map maps = reVO.getLocations();
									// Location keys of the form "W...a.b" with exactly two
									// dot-separated parts are taken as work order and item
									// numbers.
									for (Object obj : maps.keySet()) {
										if (obj == null) {
											continue;
										}
										String locate = obj.toString();
										if (BB2Util.isEmptyString(locate) || !locate.startsWith("W")) { //$NON-NLS-1$
											continue;
										}
										String[] strs = locate.split("\\."); //$NON-NLS-1$
										if (strs.length != 2) {
											continue;
										}
										String workOrderNumber = strs[0];
										String workOrderItemNumber = strs[1];
										if (!BB2Util.isEmptyString(workOrderNumber) && !BB2Util.isEmptyString(workOrderItemNumber)) {
											WorkOrderItemPK woItemPk = new WorkOrderItemPK(workOrderNumber, workOrderItemNumber);
											// get PartIssued objList
											String woisii = String.valueOf(new WorkOrderDao(getAccount()).getWorkOrdetItemIssueiiByRefDoc(woItemPk, refdoc,
													part));
											List ptIssuedList = shipdao.findWorkOrderIssuedDetail(woItemPk, part, woisii, 0, Integer.MAX_VALUE);
											for (Object object : ptIssuedList) {
												PartIssuedVO piVO = (PartIssuedVO) object;
												// Seconds are zeroed on both dates, so a part-issued
												// record whose issue date matches the old receive
												// date to the minute gets the new receive date.
												Calendar calRec = Calendar.getInstance();
												calRec.setTime(recPO.getDateReceived());
												calRec.set(Calendar.SECOND, 0);

												Date dateReceived = calRec.getTime();

												calRec.setTime(piVO.getDateIssued());
												calRec.set(Calendar.SECOND, 0);
												Date dateIssued = calRec.getTime();

												// compare the minute between date received and date issused
												if (dateReceived.getTime() == dateIssued.getTime()) {
													PartIssued newPO = shipdao.getPartIssuedPoByIi(piVO.getIi());
													newPO.setDateIssued(receiver.getDateReceived());
												}
											}

											// update WorkOrderItemIssue's DateIssued
											List list2 = null;
											// Issues of this work order item that refer to this
											// purchase order, through a reference starting with P
											// or MP, get a new issue date.
											list2 = wodao.findWorkOrderItemIssues(woItemPk, true);
											for (Object object : list2) {
												WorkOrderItemIssueVO issueVO = (WorkOrderItemIssueVO) object;
												WorkOrderItemIssue issue = wodao.getWorkOrderItemIssuePoByPk(issueVO.getPk());
												String refDoc = issueVO.getReferenceDoc1();
												if (issueVO != null && !BB2Util.isEmptyString(refDoc)
														&& (refDoc.startsWith("P") || refDoc.startsWith("MP"))) { //$NON-NLS-1$ //$NON-NLS-2$

													String[] strPoi = refDoc.split("\\."); //$NON-NLS-1$
													if (strPoi.length != 2) {
														continue;
													}
													String purchaseNumber = strPoi[0];
													// If there is corresponding Po_Number with current refDoc of WorkOrderItemIssue then set dateIssued
													if (BB2Util.isNotEmptyString(purchaseNumber)
															&& BB2Util.isNotEmptyString(recPO.getPurchaseOrderNumber())
															&& purchaseNumber.equals(recPO.getPurchaseOrderNumber())) {
														Date issuedDate = dao.findDateMaxIssuedByWoisii(recPO.getDateReceived(), issueVO.getPk());
														// The later date wins; for example a latest issue on
														// the 5th and a new receive date on the 3rd keep the
														// 5th.
														if (issuedDate == null || receiver.getDateReceived().after(issuedDate)) {
															issuedDate = receiver.getDateReceived();
														}
														issue.setDateIssued(issuedDate);
													}
												}
											}
										}
									}
								}
							}
						}

						// save first from receiver because need to use the receiver change
						// vector set in update receiver records
						PVFactory.getInstance().copyVOToPO(receiver, recPO);
						// countAccount returns the receiver to save, so the field is replaced by
						// its result.
						recPO = dao.countAccount(recPO);
						poPO.setLastChangeUser(getLegalName());
						boolean isClosed = true;
						// Each PO item is recounted, and the order is CLOSED only when every item
						// is CLOSED.
						for (PurchaseOrderItem i : poPO.getPurchaseOrderItem()) {
							purDao.countAccount(i);
							if (!i.getStatus().equals("CLOSED")) //$NON-NLS-1$
								isClosed = false;
						}
						purDao.countAccount(poPO);
						poPO.setStatus(isClosed ? "CLOSED" : "OPEN"); //$NON-NLS-1$ //$NON-NLS-2$

						purDao.updatePurchaseOrder(poPO);
						dao.updateReceiver(recPO);
						return recPO.getReceiverNumber();
					} catch (DBAccessException ex) {
						throw BizException.getBizException(ex, "RECEIVER", ex.getReason()); //$NON-NLS-1$
					}
				}
			}
		}
		return null;
	}

	/**
	 * Stored line with an equal key, or null when there is none or no stored lines.
	 */
	private ReceiverItem getItem(ReceiverItemPK pk) {
		if (recPO != null && recPO.getReceiverItem() != null && !recPO.getReceiverItem().isEmpty() && pk != null) {
			for (ReceiverItem i : (Set<ReceiverItem>) recPO.getReceiverItem()) {
				if (i.getPk().equals(pk))
					return i;
			}
		}

		return null;
	}

	/**
	 * Submitted line with an equal key, or null before the constructor assigns receiver.
	 */
	private ReceiverItemVO getItemVO(ReceiverItemPK pk) {
		if (receiver != null && receiver.getReceiverItem() != null && !receiver.getReceiverItem().isEmpty() && pk != null) {
			for (ReceiverItemVO i : (Set<ReceiverItemVO>) receiver.getReceiverItem()) {
				if (i.getPk().equals(pk))
					return i;
			}
		}

		return null;
	}

	/**
	 * PO item whose number equals the trimmed argument, ignoring case; null if none matches.
	 */
	private PurchaseOrderItem getItem(String itemNumber) {
		if (poPO != null && poPO.getPurchaseOrderItem() != null && !poPO.getPurchaseOrderItem().isEmpty() && itemNumber != null) {
			for (PurchaseOrderItem i : poPO.getPurchaseOrderItem()) {
				if (i.getPk().getPurchaseOrderItemNumber().equalsIgnoreCase(itemNumber.trim()))
					return i;
			}
		}

		return null;
	}

	private CompanyVO getCompany() throws BizException {
		try {
			return new CompanySettingsDao(getAccount()).getCompanySettings();
		} catch (DBAccessException e) {
			throw new BizException("COMPANY_SETTING", BIZReason.FIND_COMPANY_SETTINGS_ERROR); //$NON-NLS-1$
		}
	}

	@Override
	public BigDecimal calItemRealCost(Object oItem) throws BizException {
		BigDecimal exchange = null;
		ReceiverItem item = null;
		if (oItem instanceof ReceiverItem) {
			item = (ReceiverItem) oItem;
			// A stored line uses the stored receive date and currency, a submitted line the
			// submitted ones, and a missing or non-positive rate becomes 1.
			exchange = CommonUtil.getCurrencyExchangeRate(recPO.getDateReceived(), recPO.getCurrency(), getAccount());
			if (exchange == null || exchange.compareTo(BigDecimal.ZERO) <= 0)
				exchange = BigDecimal.ONE;
		} else if (oItem instanceof ReceiverItemVO) {
			exchange = CommonUtil.getCurrencyExchangeRate(receiver.getDateReceived(), receiver.getCurrency(), getAccount());
			if (exchange == null || exchange.compareTo(BigDecimal.ZERO) <= 0)
				exchange = BigDecimal.ONE;
			// A submitted line is turned into an entity so that both kinds are read through the
			// same getters.
			item = (ReceiverItem) PVFactory.getInstance().getPO((ReceiverItemVO) oItem);
		}
		if (item != null) {
			if (exchange == null)
				exchange = BigDecimal.ONE;
			BigDecimal oCost = BigDecimal.ZERO;
			BigDecimal disc = BigDecimal.ZERO;
			BigDecimal tax = BigDecimal.ZERO;
			if (item.getCostPerUnit() != null)
				oCost = item.getCostPerUnit();
			if (item.getDiscount() != null)
				disc = item.getDiscount().movePointLeft(2);
			if (item.getTaxRate() != null)
				tax = item.getTaxRate().movePointLeft(2);

			if (includePoTax) {
				// divide keeps the dividend's scale with half-up rounding, and the result is then
				// rounded to the company's decimal length.
				return oCost.multiply(BigDecimal.ONE.subtract(disc)).multiply(BigDecimal.ONE.add(tax)).divide(exchange, BigDecimal.ROUND_HALF_UP).setScale(
						CompanySettingsDao.getDecimalLength(getAccount()), BigDecimal.ROUND_HALF_UP);
			} else {
				return oCost.multiply(BigDecimal.ONE.subtract(disc)).divide(exchange, BigDecimal.ROUND_HALF_UP).setScale(
						CompanySettingsDao.getDecimalLength(getAccount()), BigDecimal.ROUND_HALF_UP);
			}

		}
		// Neither kind of line, including null, costs zero.
		return BigDecimal.ZERO;
	}

	@Override
	public BigDecimal getItemReceiveQty(Object item) {
		if (item instanceof ReceiverItem)
			return ((ReceiverItem) item).getQuantityReceived();
		else if (item instanceof ReceiverItemVO)
			return ((ReceiverItemVO) item).getQuantityReceived();

		return null;
	}

	@Override
	public String getOrderItemNumber(Object item) {
		if (item instanceof ReceiverItem)
			return ((ReceiverItem) item).getPk().getReceiverItemNumber();
		else if (item instanceof ReceiverItemVO)
			return ((ReceiverItemVO) item).getPk().getReceiverItemNumber();

		return null;
	}

	@Override
	public String getOrderNumber(Object item) {
		if (item instanceof ReceiverItem)
			return ((ReceiverItem) item).getPk().getReceiverNumber();
		else if (item instanceof ReceiverItemVO)
			return ((ReceiverItemVO) item).getPk().getReceiverNumber();

		return null;
	}

	// for refdoc
	private void setReceiverRefDoc(ReceiverItemVO recItemVO, ReceiverItem recItem) throws DBAccessException {
		RefdocVO newRefDoc = null;
		Refdoc oldRefDoc = null;
		Set refDocNew = new HashSet();
		Set refDocOld = new HashSet();

		RefDocDao dao = new RefDocDao(getAccount());

		if (recItemVO != null && recItem != null) {
			refDocNew = recItemVO.getRefDocTwoes();
			refDocOld = recItem.getRefDocTwoes();
		} else if (recItemVO == null && recItem != null) {
			refDocOld = recItem.getRefDocTwoes();
		} else if (recItemVO != null && recItem == null) {
			refDocNew = recItemVO.getRefDocTwoes();
		}

		if (refDocNew != null && refDocNew.size() > 0)
			newRefDoc = (RefdocVO) refDocNew.iterator().next();

		if (refDocOld != null && refDocOld.size() > 0)
			oldRefDoc = (Refdoc) refDocOld.iterator().next();

		if (newRefDoc == null && oldRefDoc != null) {
			dao.deleteRefdocPo(oldRefDoc);
		} else if (newRefDoc != null && oldRefDoc != null) {
			oldRefDoc.setTorderNumber(newRefDoc.getTorderNumber());
			oldRefDoc.setTitemNumber(newRefDoc.getTitemNumber());
			// The quantity copied here is then replaced by the received quantity.
			oldRefDoc.setQty(newRefDoc.getQty());
			oldRefDoc.setLastChangeDate(new Date());
			oldRefDoc.setLastChangeUser(getAccount().getTrueName());
			oldRefDoc.setQty(recItemVO.getQuantityReceived());
			if (recItemVO.getQuantityReceived().compareTo(BigDecimal.ZERO) == 0)
				dao.deleteRefdocPo(oldRefDoc);
			else
				dao.updateRefdoc(oldRefDoc);
		} else if (newRefDoc != null && oldRefDoc == null) {
			newRefDoc.setQty(recItemVO.getQuantityReceived());
			if (recItemVO.getQuantityReceived().compareTo(BigDecimal.ZERO) == 0)
				dao.deleteRefdocPo(oldRefDoc);
			else
				dao.addRefdoc(newRefDoc);
		}
	}

	/**
	 * 得到AP的Status
	 * 
	 * @param apNumber
	 *            AccountsPayableNumber
	 * @return
	 * @throws BizException
	 */
	private String getAPStratus(String apNumber) throws BizException {
		if (apNumber == null || "".equals(apNumber.trim())) { //$NON-NLS-1$
			return null;
		}
		AccountsPayable apPO = null;
		AccountAPDao apDao = new AccountAPDao(getAccount());
		try {
			apPO = apDao.getAPPoByPk(apNumber);
		} catch (DBAccessException e) {
			throw new BizException("ACCOUNT_PAYABLE", BIZReason.FIND_AP_ERROR); //$NON-NLS-1$
		}
		if (apPO != null) {
			return apPO.getStatus();
		}
		return null;
	}
}
