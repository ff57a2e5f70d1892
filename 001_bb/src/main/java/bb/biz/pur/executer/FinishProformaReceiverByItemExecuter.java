/*
 * Receives one proforma receiver item into stock in two phases. The constructor loads the proforma
 * receiver, the matching item, the purchase order and its line, and rejects anything that cannot
 * be received. It then works out the quantity per location and either loads the open receiver the
 * caller named or builds a new one, keeping all of this in fields. execute() uses those fields to
 * close or split the order line, add or extend the receiver item, and book stock and inventory
 * logs per location. It then saves the receiver, the order and the proforma in that order.
 */
package bb.biz.pur.executer;

import bb.access.dao.CompanySettingsDao;
import bb.access.dao.PurchaseOrderDao;
import bb.access.dao.VgDao;
import bb.access.dao.WareHouseReceiverDao;
import bb.access.po.LogInventory;
import bb.access.po.PfReceiver;
import bb.access.po.PfReceiverItem;
import bb.access.po.PrPackingBox;
import bb.access.po.PrPackingBoxItem;
import bb.access.po.PurchaseOrder;
import bb.access.po.PurchaseOrderItem;
import bb.access.po.PurchaseOrderItemManufacturer;
import bb.access.po.Receiver;
import bb.access.po.ReceiverItem;
import bb.biz.CommonUtil;
import bb.biz.Executer;
import bb.biz.common.NotEmptyStringChecker;
import bb.biz.common.NotNullChecker;
import bb.biz.war.checker.NewPoReceiverNumberFilter;
import bb.common.BB2Part;
import bb.common.BB2Util;
import bb.common.BIZReason;
import bb.common.BizException;
import bb.common.Constant;
import bb.common.CopyUtil;
import bb.common.DBAccessException;
import bb.common.PartPK;
import bb.common.PfReceiverItemResult;
import bb.common.PrPackingBoxItemVO;
import bb.common.PurchaseOrderItemPK;
import bb.common.ReceiverItemPK;
import bb.common2.BB2Account;

import java.math.BigDecimal;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

/**
 * Receives a single item of a proforma receiver with its packing-box lines, either on a new
 * warehouse receiver or on the open receiver of the same purchase order that the caller names.
 * The order line is closed, or split when only part of it arrives; stock goes into one location
 * per box. The proforma receiver is marked RECEIVED once all of its items are. Reads happen in the
 * constructor, writes in execute(), which returns the number of the warehouse receiver.
 */
public class FinishProformaReceiverByItemExecuter extends Executer {

	private VgDao vgDao;
	private PurchaseOrderDao poDao;
	private WareHouseReceiverDao wrDao;
	private PfReceiver prPo;
	private PfReceiverItem pfItem;
	private PurchaseOrder po;
	private PurchaseOrderItem poItem;
	/**
	 * The receiver the item goes on: either the loaded open receiver, or a new one filled by
	 * initReceiver and numbered by the filter.
	 */
	private Receiver rpo;
	/**
	 * Stays true unless the caller named an existing receiver; execute() uses it to choose between
	 * addReceiver and updateReceiver.
	 */
	private boolean newReceiver = true;
	/**
	 * Sum of the quantities in locations, filled by initLocations; this one quantity is used for
	 * the order line, the receiver item, the stock and the proforma item.
	 */
	private BigDecimal qty = BigDecimal.ZERO;
	/**
	 * Quantity received per location; with packing boxes one location per box.
	 */
	private LinkedHashMap<String, BigDecimal> locations = new LinkedHashMap<String, BigDecimal>();

	public FinishProformaReceiverByItemExecuter(String pfReceiverNumber, PfReceiverItemResult itemVO,
			HashSet<PrPackingBoxItemVO> boxItemVOs, String receiverNumber, BB2Account account) throws BizException {
		super(account);
		// All three DAOs are built with the caller's account, so every read and write here runs
		// under it.
		vgDao = new VgDao(getAccount());
		poDao = new PurchaseOrderDao(getAccount());
		wrDao = new WareHouseReceiverDao(getAccount());

		append(new NotEmptyStringChecker("PROFORMA_RECEIVER_NUMBER", pfReceiverNumber))
			.append(new NotNullChecker("PROFORMA_RECEIVER_ITEM", itemVO))
			.append(new NotNullChecker("PROFORMA_RECEIVER_ITEM_IDENTIFIER", itemVO.getPk()));
		// Trimmed and upper-cased before it is used for the lookup and in error messages.
		pfReceiverNumber = pfReceiverNumber.trim().toUpperCase();

		try {
			prPo = vgDao.getPfReceiverPO(pfReceiverNumber);
			if (prPo == null) {
				throw new BizException("PROFORMA_RECEIVER", BIZReason.PROFORMA_RECEIVER_NOT_EXIST, pfReceiverNumber);
			}
			// The item is found by order number and order item number, ignoring case; the first
			// match wins.
			for (PfReceiverItem item : (Set<PfReceiverItem>) prPo.getItems()) {
				if (item.getPk().getPurchaseOrderNumber().equalsIgnoreCase(itemVO.getPk().getPurchaseOrderNumber())
						&& item.getPk().getPurchaseOrderItemNumber().equalsIgnoreCase(itemVO.getPk().getPurchaseOrderItemNumber())) {
					pfItem = item;
					break;
				}
			}
			if (pfItem == null) {
				throw new BizException("PROFORMA_RECEIVER_ITEM", BIZReason.PROFORMA_RECEIVER_NOT_EXIST,
						pfReceiverNumber + "." + itemVO.getPk().getPurchaseOrderNumber() + "." + itemVO.getPk().getPurchaseOrderItemNumber());
			}
			// An item that is already received cannot be received again.
			if ("RECEIVED".equalsIgnoreCase(pfItem.getStatus())) {
				throw new BizException("PROFORMA_RECEIVER_ITEM", BIZReason.CAN_NOT_BE_RECEIVED, pfItem.getPfReceiverItemNumber());
			}

			po = poDao.getPurchaseOrderPoByPoNumber(pfItem.getPk().getPurchaseOrderNumber());
			if (po == null) {
				throw new BizException("PURCHASE_ORDER", BIZReason.PURCHASE_ORDER_NOT_EXIST, pfItem.getPk().getPurchaseOrderNumber());
			}
			// The order line is matched through PurchaseOrderItemPK.equals on a key built from the
			// proforma item.
			PurchaseOrderItemPK poItemPk = new PurchaseOrderItemPK(pfItem.getPk().getPurchaseOrderNumber(), pfItem.getPk().getPurchaseOrderItemNumber());
			for (PurchaseOrderItem item : po.getPurchaseOrderItem()) {
				if (item.getPk().equals(poItemPk)) {
					poItem = item;
					break;
				}
			}
			if (poItem == null) {
				throw new BizException("PURCHASE_ORDER_ITEM", BIZReason.PURCHASE_ORDER_ITEM_NOT_EXIST, poItemPk.getPurchaseOrderNumber() + "."
						+ poItemPk.getPurchaseOrderItemNumber());
			}
			// Unless zero-cost receiving is enabled, a line with a net value of zero or less
			// cannot be received.
			if (!new CompanySettingsDao(getAccount()).getCompanySettingsPO().isReceivingPOZeroCost()
					&& BigDecimal.ZERO.compareTo(poItem.getApNet()) >= 0) {
				throw new BizException("PURCHASE_ORDER_ITEM", BIZReason.COST_CAN_NOT_BE_ZERO, poItem.getPartNumber() + "," + poItem.getPartType());
			}

			// Must run before the checks below, because it sets qty, which is zero until then.
			initLocations(itemVO, boxItemVOs);
			if (qty.compareTo(BigDecimal.ZERO) <= 0) {
				throw new BizException("PROFORMA_RECEIVER_ITEM", BIZReason.CAN_NOT_BE_RECEIVED, pfItem.getPfReceiverItemNumber());
			}
			// Rejects receiving more than was ordered: with 10 ordered and 8 already received at
			// most 2 fit, so qty 3 fails (10 < 11).
			if (poItem.getQuantityOrdered().compareTo(poItem.getQuantityReceived().add(qty)) < 0) {
				throw new BizException("PURCHASE_ORDER_ITEM", BIZReason.QTY_RECEIVED_CAN_NOT_MORE_THAN_QTY_PURCHASED,
						poItemPk.getPurchaseOrderNumber() + "." + poItemPk.getPurchaseOrderItemNumber());
			}

			// With a receiver number, the item joins that receiver, which must exist, belong to
			// this order and still have status RECEIVED; without one, a new receiver is built.
			if (BB2Util.isNotEmptyString(receiverNumber)) {
				receiverNumber = receiverNumber.trim().toUpperCase();
				rpo = wrDao.getReceiverPoById(receiverNumber);
				if (rpo == null) {
					throw new BizException("RECEIVER", BIZReason.RECEIVER_NOT_EXIST, receiverNumber);
				}
				if (!po.getPurchaseOrderNumber().equalsIgnoreCase(rpo.getPurchaseOrderNumber())) {
					throw new BizException("RECEIVER", BIZReason.RECEIVER_IS_NOT_FOR_THIS_PO, receiverNumber);
				}
				if (!"RECEIVED".equalsIgnoreCase(rpo.getStatus())) {
					throw new BizException("RECEIVER", BIZReason.RECEIVER_HAS_BEEN_CLOSED, receiverNumber);
				}
				newReceiver = false;
			} else {
				// The new receiver takes its header from the order and the proforma before the
				// filter is appended.
				rpo = new Receiver();
				initReceiver();
				// The filter gives the new receiver its number now.
				append(new NewPoReceiverNumberFilter(rpo, "RECEIVER_NUMBER", "setReceiverNumber", rpo.getReceiverNumber()));
			}
		} catch (DBAccessException e) {
			throw new BizException(e);
		}
	}

	/**
	 * With packing-box lines each box gives a location, the related doc (or the proforma number)
	 * plus the box number, e.g. "PR0012.3"; without them the whole quantity goes to the item's
	 * location or to the proforma number plus its item number.
	 */
	private void initLocations(PfReceiverItemResult itemVO, HashSet<PrPackingBoxItemVO> boxItemVOs) {
		// Locations are named after the proforma's related doc when it is set, otherwise after its
		// number.
		String prefix = BB2Util.isNotEmptyString(prPo.getRelatedDoc()) ? prPo.getRelatedDoc() : prPo.getPfReceiverNumber();
		if (boxItemVOs != null) {
			for (PrPackingBoxItemVO box : boxItemVOs) {
				// Box lines with no key, or without a positive quantity, are skipped; they add
				// neither a location nor quantity.
				if (box == null || box.getPk() == null || box.getQuantity() == null || box.getQuantity().compareTo(BigDecimal.ZERO) <= 0) {
					continue;
				}
				String location = prefix + "." + box.getPk().getPackingBoxNumber();
				// Two lines for the same box number add up in one location, e.g. 2 and 3 give 5.
				BigDecimal boxQty = locations.containsKey(location) ? locations.get(location).add(box.getQuantity()) : box.getQuantity();
				locations.put(location, boxQty);
				qty = qty.add(box.getQuantity());
			}
		}
		// Also reached when every box line was skipped. The quantity is the item's entered
		// quantity when that is positive, otherwise the quantity shipped; the constructor rejects
		// the result if it is still not positive.
		if (locations.isEmpty()) {
			qty = itemVO.getQtyReceived() != null && itemVO.getQtyReceived().compareTo(BigDecimal.ZERO) > 0 ? itemVO.getQtyReceived()
					: pfItem.getQtyShipped();
			String location = BB2Util.isNotEmptyString(itemVO.getLocation()) ? itemVO.getLocation().trim().toUpperCase() : prefix + "."
					+ pfItem.getPfReceiverItemNumber();
			locations.put(location, qty);
		}
	}

	@Override
	public Object execute() throws BizException {
		try {
			// Rate at today's date for the order currency; it is 1 when the order has no currency
			// or no rate is found.
			BigDecimal exchange = BigDecimal.ONE;
			if (BB2Util.isNotEmptyString(po.getCurrency())) {
				exchange = CommonUtil.getCurrencyExchangeRate(new Date(), po.getCurrency(), getAccount());
			}
			if (exchange == null) {
				exchange = BigDecimal.ONE;
			}
			boolean includePoTax = new CompanySettingsDao(getAccount()).getCompanySettings().isIncludePoTax();
			// Unit cost from the line's price, the rate, tax and discount at the company decimal
			// length; it prices every stock receipt and log below.
			BigDecimal cost = BB2Util.cost(poItem.getCostPerUnit(), exchange, poItem.getTaxRate(), poItem.getDiscount(), includePoTax,
					CompanySettingsDao.getDecimalLength(getAccount()));

			// A shipment that fills the line closes it; otherwise the received part is split off
			// into a new closed line.
			PurchaseOrderItem receivedItem = poItem;
			// The constructor already rejected more than the open quantity, so <= here means
			// exactly equal. With 10 ordered and 4 received, qty 6 closes the line and qty 3
			// splits it.
			if (poItem.getQuantityOrdered().compareTo(poItem.getQuantityReceived().add(qty)) <= 0) {
				poItem.setQuantityReceived(poItem.getQuantityReceived().add(qty));
				poItem.setSitQty(poItem.getSitQty().subtract(qty));
				poItem.setStatus("CLOSED");
			} else {
				receivedItem = splitPoItem(qty);
			}
			// The receiver item takes the number of the line that carries the received quantity:
			// the original line, or the split-off one such as 10A.
			String receiverItemNumber = receivedItem.getPk().getPurchaseOrderItemNumber();
			String receiverNumber = rpo.getReceiverNumber();
			PartPK partPk = new PartPK(poItem.getPartNumber(), poItem.getPartType());
			BB2Part part = new BB2Part(partPk, poItem.getPartFrom());

			ReceiverItem rItem = null;
			// On an existing receiver, an item with that number may already exist; it is then
			// extended rather than duplicated.
			for (Object o : rpo.getReceiverItem()) {
				ReceiverItem item = (ReceiverItem) o;
				if (item.getPk() != null && receiverItemNumber.equals(item.getPk().getReceiverItemNumber())) {
					rItem = item;
					break;
				}
			}
			if (rItem == null) {
				rItem = new ReceiverItem();
				rItem.setPk(new ReceiverItemPK(receiverNumber, receiverItemNumber));
				initReceiverItem(rItem, receivedItem);
				rpo.getReceiverItem().add(rItem);
			} else {
				rItem.setQuantity(rItem.getQuantity().add(qty));
				rItem.setQuantityReceived(rItem.getQuantityReceived().add(qty));
				// BB2Util.mergeNumberMap combines the item's earlier locations with this
				// receipt's.
				Map merged = BB2Util.mergeNumberMap(rItem.getLocations(), locations);
				rItem.setLocations(merged);
			}
			rItem.setStatus("CLOSED".equalsIgnoreCase(receivedItem.getStatus()) ? "RECEIVED" : "PARTIAL");
			wrDao.countAccount(rItem);

			// The proforma item records what was received and on which receiver; it is saved now,
			// before its boxes and the proforma header.
			pfItem.setStatus("RECEIVED");
			pfItem.setQtyReceived(qty);
			pfItem.setReceiver(receiverNumber);
			vgDao.countAccount(pfItem);
			vgDao.updatePfReceiverItem(pfItem);

			// The received boxes are marked as received with the item.
			for (PrPackingBox box : (Set<PrPackingBox>) prPo.getPrPackingBoxes()) {
				for (PrPackingBoxItem boxItem : (Set<PrPackingBoxItem>) box.getPackingBoxItems()) {
					if (boxItem.getPk().getPurchaseOrderNumber().equals(pfItem.getPk().getPurchaseOrderNumber())
							&& boxItem.getPk().getPurchaseOrderItemNumber().equals(pfItem.getPk().getPurchaseOrderItemNumber())) {
						boxItem.setStatus("RECEIVED");
					}
				}
			}

			// On-order and in-transit quantities of the part drop by the received amount.
			CommonUtil.subtractOnOrderAndSitQtyOfPart(partPk, poItem.getPartFrom(), qty, getSystem());

			// Stock and logs are booked only for a part that CommonUtil accepts as legal. Each
			// location gets one receipt and one log with its own quantity; the log references are
			// order.item and receiver.item.
			if (!CommonUtil.isNotLegalBB2Part(partPk)) {
				String logRefDoc1 = poItem.getPk().getPurchaseOrderNumber() + "." + receiverItemNumber;
				String logRefDoc2 = receiverNumber + "." + receiverItemNumber;
				for (String location : locations.keySet()) {
					LogInventory log = CommonUtil.getNewInstanceOfLogInventory(part, getLegalName(), logRefDoc1, location, getSystem());
					CommonUtil.receiveToWareHouse(partPk, poItem.getPartFrom(), locations.get(location), cost, location, true, true, getSystem());
					CommonUtil.saveLogInventory(log, locations.get(location), null, cost, null, logRefDoc2, getSystem());
				}
			}

			// Saves run in this order: the receiver first, then the order with its changed or
			// added line, and only then the check that may close the whole order.
			wrDao.countAccount(rpo);
			if (newReceiver) {
				wrDao.addReceiver(rpo);
			} else {
				wrDao.updateReceiver(rpo);
			}
			poDao.countAccount(po);
			poDao.updatePurchaseOrder(po);
			poDao.closePurchaseOrderStatusIfAllowed(po.getPurchaseOrderNumber());

			// The proforma receiver is received once every one of its items is.
			boolean allReceived = true;
			// Runs after pfItem was set to RECEIVED, so the item just received counts. The last
			// change user is set even when other items are still open.
			for (PfReceiverItem item : (Set<PfReceiverItem>) prPo.getItems()) {
				if (!"RECEIVED".equalsIgnoreCase(item.getStatus())) {
					allReceived = false;
					break;
				}
			}
			if (allReceived) {
				prPo.setStatus("RECEIVED");
				prPo.setDateReceived(new Date());
				prPo.setReceivedBy(getLegalName());
			}
			prPo.setLastChangeUser(getLegalName());
			vgDao.countAccount(prPo);
			vgDao.updatePfReceiver(prPo);
			return receiverNumber;
		} catch (DBAccessException e) {
			throw new BizException(e);
		}
	}

	/**
	 * Copies the order header onto the new receiver, stamped as received now.
	 */
	private void initReceiver() {
		rpo.setPurchaseOrderNumber(po.getPurchaseOrderNumber());
		rpo.setBuyer(po.getBuyer());
		rpo.setVendorId(po.getVendorId());
		rpo.setShippedVia(po.getShipVia());
		rpo.setTerms(po.getTerms());
		rpo.setCurrency(po.getCurrency());
		rpo.setDebitAccount(po.getDebitAccount());
		rpo.setCarrier(po.getCarrier());
		rpo.setCarrierAccount(po.getCarrierAccount());
		rpo.setIncoterm(po.getIncoterm());
		rpo.setIncotermPlacePort(po.getIncotermPlacePort());
		rpo.setProjectName(po.getProjectName());
		rpo.setRelatedDoc(po.getRelatedDoc());
		rpo.setRequester(po.getRequester());
		String vendorInvoice = pfItem.getVendorInvoiceNumber();
		// A leading "I" is dropped from the vendor invoice, e.g. "I1234" becomes "1234".
		if (vendorInvoice != null && vendorInvoice.toUpperCase().startsWith("I")) {
			vendorInvoice = vendorInvoice.substring(1);
		}
		rpo.setVendorInvoice(vendorInvoice);
		rpo.setVendorInvoiceDate(pfItem.getDateInvoiced());
		rpo.setVendorPackage(pfItem.getVendorShipperNumber());
		rpo.setVendorShipDate(prPo.getShipDate());
		rpo.setStatus("RECEIVED");
		rpo.setLastChangeDate(new Date());
		// A new receiver starts at one change, made by the current user.
		rpo.setLastChangeTimes(1);
		rpo.setLastChangeUser(getLegalName());
		rpo.setReceivedBy(getLegalName());
		rpo.setDateReceived(new Date());
		// Empty item set; execute() adds the first receiver item to it.
		rpo.setReceiverItem(new HashSet<ReceiverItem>());
	}

	/**
	 * Fills a new receiver item from the line that carries the received quantity. Both quantity
	 * fields take qty, and the locations are copied into a new map so the item does not share the
	 * executer's map.
	 */
	private void initReceiverItem(ReceiverItem item, PurchaseOrderItem line) {
		item.setPurchaseOrderNumber(line.getPk().getPurchaseOrderNumber());
		item.setPartNumber(line.getPartNumber());
		item.setPartType(line.getPartType());
		item.setPartFrom(line.getPartFrom());
		item.setUnit(line.getUnit());
		item.setDescription(line.getDescription());
		item.setMfg(line.getMfg());
		item.setMpn(line.getMpn());
		item.setModelNumber(line.getModelNumber());
		item.setQr(line.getQr());
		item.setQuantity(qty);
		item.setReceivedBy(getLegalName());
		item.setReferenceDoc1(line.getReferenceDoc1());
		item.setReferenceDoc2(line.getReferenceDoc2());
		item.setRevision(line.getRevision());
		item.setDiscount(line.getDiscount());
		item.setTaxRate(line.getTaxRate());
		item.setCostPerUnit(line.getCostPerUnit());
		// Received items start unchecked, with no single location and no serial; the locations map
		// holds where the stock went.
		item.setCondition(Constant.ReceiveCondition.NOT_CHECKED);
		item.setLocation("");
		item.setLocations(new HashMap<String, BigDecimal>(locations));
		item.setQuantityReceived(qty);
		item.setSerial("");
	}

	/**
	 * Creates a closed line carrying qty and lowers the original line by qty; the new number is
	 * the base number plus the next free letter, e.g. 10 with 10A present gives 10B.
	 */
	private PurchaseOrderItem splitPoItem(BigDecimal qty) {
		String itemNumber = poItem.getPk().getPurchaseOrderItemNumber();
		// A number ending in one letter is cut back to its base, e.g. 10B to 10, so splitting a
		// split line numbers from the same base.
		if (itemNumber.matches("^[0-9]*[A-Z]{1}$")) {
			itemNumber = itemNumber.substring(0, itemNumber.length() - 1);
		}
		// Starts just before 'A', so when no lettered line exists the new number ends in A.
		int suffix = 'A' - 1;
		for (PurchaseOrderItem tempItem : po.getPurchaseOrderItem()) {
			String tempItemNumber = tempItem.getPk().getPurchaseOrderItemNumber();
			if (tempItemNumber.matches("^" + itemNumber + "[A-Z]{1}$")) {
				suffix = Math.max(suffix, (int) tempItemNumber.charAt(tempItemNumber.length() - 1));
			}
		}
		String nextItemNumber = itemNumber + (char) (suffix + 1);

		PurchaseOrderItem newItem = (PurchaseOrderItem) CopyUtil.copy(poItem);
		// The new line's item number is set on the copy's key; the rest of the copy keeps the
		// original line's values.
		newItem.getPk().setPurchaseOrderItemNumber(nextItemNumber);
		newItem.setQuantityOrdered(qty);
		newItem.setQuantityReceived(qty);
		newItem.setSitQty(BigDecimal.ZERO);
		newItem.setStatus("CLOSED");
		// The per-unit quantity is shared out pro rata, using the ordered quantity before it is
		// lowered below. For example, 50 over 10 ordered with qty 3 gives 15 to the new line and
		// leaves 35.
		if (poItem.getPoUnitQty() != null) {
			int decimals = CompanySettingsDao.getDecimalLength(getAccount());
			newItem.setPoUnitQty(poItem.getPoUnitQty().multiply(qty).divide(poItem.getQuantityOrdered(), decimals, BigDecimal.ROUND_HALF_UP));
			poItem.setPoUnitQty(poItem.getPoUnitQty().subtract(newItem.getPoUnitQty()).setScale(decimals, BigDecimal.ROUND_HALF_UP));
		}
		// The copy's manufacturer rows are renumbered to the new line.
		if (newItem.getPurchaseOrderItemManufacturer() != null) {
			for (PurchaseOrderItemManufacturer itemMpn : (Set<PurchaseOrderItemManufacturer>) newItem.getPurchaseOrderItemManufacturer()) {
				itemMpn.getPk().setPurchaseOrderItemNumber(nextItemNumber);
			}
		}
		// The original line keeps its received quantity and loses qty from its ordered and
		// in-transit quantities: 10 ordered, 4 received and qty 3 leave it at 7 ordered, 4
		// received and 3 open.
		poItem.setQuantityOrdered(poItem.getQuantityOrdered().subtract(qty));
		poItem.setSitQty(poItem.getSitQty().subtract(qty));
		po.getPurchaseOrderItem().add(newItem);
		return newItem;
	}
}
