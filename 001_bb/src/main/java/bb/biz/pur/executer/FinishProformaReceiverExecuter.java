/*
 * Turns a proforma receiver into received warehouse receivers, one for each purchase order its
 * lines reference. The constructor loads the proforma receiver, marks it and its lines received,
 * and indexes lines by PO number (prItems) and packing-box lines by PO item key (prBoxItems).
 * execute relies on those two maps. For each PO group it builds a Receiver from the PO header,
 * then closes or splits each PO item against the shipped quantity, moves stock into warehouse
 * locations with an inventory log, and saves the receiver and the PO. The proforma receiver itself
 * is saved last, after all PO groups.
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
import bb.biz.hr.checker.UserNameToTrueNameFilter;
import bb.biz.war.checker.NewPoReceiverNumberFilter;
import bb.common.BB2Part;
import bb.common.BB2Util;
import bb.common.BIZReason;
import bb.common.BizException;
import bb.common.Constant;
import bb.common.CopyUtil;
import bb.common.DBAccessException;
import bb.common.FinishProformaReceiverAgent;
import bb.common.PartPK;
import bb.common.PurchaseOrderItemPK;
import bb.common.ReceiverItemPK;
import bb.common2.BB2Account;

import java.math.BigDecimal;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class FinishProformaReceiverExecuter extends Executer {

	/**
	 * Upper-cased form of the constructor argument; execute returns it unchanged.
	 */
	private String pfReceiverNumber;
	private VgDao vgDao;
	private PurchaseOrderDao poDao;
	private WareHouseReceiverDao wrDao;
	/**
	 * Loaded in the constructor and already marked RECEIVED there; execute persists it through
	 * updatePfReceiver only after every PO group is processed.
	 */
	private PfReceiver prPo;
	/**
	 * Proforma lines grouped by purchase order number; each key yields one Receiver in execute.
	 */
	private HashMap<String, HashSet<PfReceiverItem>> prItems = new HashMap<String, HashSet<PfReceiverItem>>();
	/**
	 * Packing-box lines grouped by PO number plus PO item number, used by execute and
	 * initReceiverItem to pick warehouse locations.
	 */
	private HashMap<PurchaseOrderItemPK, HashSet<PrPackingBoxItem>> prBoxItems = new HashMap<PurchaseOrderItemPK, HashSet<PrPackingBoxItem>>();

	public FinishProformaReceiverExecuter(String pfReceiverNumber,
			FinishProformaReceiverAgent agent, BB2Account account)
			throws BizException {
		super(account);
		// Upper-cased before the lookup, so both the lookup and the returned value use the
		// upper-cased form.
		pfReceiverNumber = pfReceiverNumber.toUpperCase();

		this.pfReceiverNumber = pfReceiverNumber;

		this.vgDao = new VgDao(getAccount());
		this.poDao = new PurchaseOrderDao(getAccount());
		this.wrDao = new WareHouseReceiverDao(getAccount());

		try {
			this.prPo = this.vgDao.getPfReceiverPO(pfReceiverNumber);
			this.prPo.setStatus("RECEIVED");
			this.prPo.setLastChangeUser(getLegalName());
			this.prPo.setDateReceived(new Date());
			this.prPo.setReceivedBy(getLegalName());

			append(new UserNameToTrueNameFilter(this.prPo, "USER_NAME",
					"setLastChangeUser", this.prPo.getLastChangeUser()));

			if (this.prPo.getItems() != null && !this.prPo.getItems().isEmpty()) {
				for (PfReceiverItem item : (Set<PfReceiverItem>) this.prPo.getItems()) {
					item.setStatus("RECEIVED");
					// Every line counts as fully received, e.g. 6 shipped gives 6 received.
					item.setQtyReceived(item.getQtyShipped());
					vgDao.countAccount(item);
					// Grouping by PO number lets execute open one receiver per purchase order when
					// one proforma receiver carries lines of several POs.
					String poNumber = item.getPk().getPurchaseOrderNumber();
					HashSet<PfReceiverItem> items = prItems.get(poNumber);
					if (items == null) {
						items = new HashSet<PfReceiverItem>();
						prItems.put(poNumber, items);
					}
					items.add(item);
				}
			}

			if (this.prPo.getPrPackingBoxes() != null
					&& !this.prPo.getPrPackingBoxes().isEmpty()) {
				for (PrPackingBox box : (Set<PrPackingBox>) this.prPo.getPrPackingBoxes()) {

					if (box.getPackingBoxItems() != null
							&& !box.getPackingBoxItems().isEmpty()) {
						for (PrPackingBoxItem boxItem : (Set<PrPackingBoxItem>) box
								.getPackingBoxItems()) {
							String poNumber = boxItem.getPk()
									.getPurchaseOrderNumber();
							String poItemNumber = boxItem.getPk()
									.getPurchaseOrderItemNumber();

							// The key leaves out the box number, so lines for the same PO item
							// from two boxes land in one set.
							PurchaseOrderItemPK poItemPK = new PurchaseOrderItemPK(
									poNumber, poItemNumber);

							HashSet<PrPackingBoxItem> items = prBoxItems
									.get(poItemPK);
							if (items == null) {
								items = new HashSet<PrPackingBoxItem>();
								prBoxItems.put(poItemPK, items);
							}

							items.add(boxItem);
						}
					}
				}
			}
		} catch (DBAccessException e) {
			throw new BizException(e);
		}
	}

	@Override
	public Object execute() throws BizException {
		try {
			// Empty when the proforma receiver had no lines; then only the proforma header is
			// saved.
			if (!this.prItems.isEmpty()) {
				for (String poNumber : this.prItems.keySet()) {
					PurchaseOrder po = this.poDao
							.getPurchaseOrderPoByPoNumber(poNumber);

					Receiver rpo = new Receiver();
					// Registered on the new receiver before any field is set; later steps read
					// rpo.getReceiverNumber() for item keys, log references and the proforma
					// line's receiver link.
					append(new NewPoReceiverNumberFilter(rpo, "RECEIVER_NUMBER",
							"setReceiverNumber", rpo.getReceiverNumber()));

					initReceiver(rpo, po);

					// The rate is 1 for a blank currency, and it falls back to 1 when no rate
					// comes back for today.
					BigDecimal exchange = new BigDecimal(1);
					String currency = po.getCurrency();
					if (currency != null && !currency.trim().equals("")) {
						exchange = CommonUtil.getCurrencyExchangeRate(
								new Date(), currency, getAccount());
					}
					if (exchange == null) {
						exchange = BigDecimal.ONE;
					}

					HashSet<ReceiverItem> items = new HashSet<ReceiverItem>();

					// Each proforma line of this PO adds one receiver item and at most one stock
					// movement with its log.
					for (PfReceiverItem item : this.prItems.get(poNumber)) {

						String vendorInvoiceNumber = item
								.getVendorInvoiceNumber();
						// A leading 'I' or 'i' is stripped, e.g. 'I4521' becomes '4521'.
						if (vendorInvoiceNumber != null
								&& vendorInvoiceNumber.toUpperCase()
										.startsWith("I")) {
							vendorInvoiceNumber = vendorInvoiceNumber
									.substring(1);
						}
						// These header fields are overwritten for each line, so the receiver keeps
						// the values of the last line the set yields.
						rpo.setVendorInvoice(vendorInvoiceNumber);
						rpo.setVendorInvoiceDate(item.getDateInvoiced());
						rpo.setVendorPackage(item.getVendorShipperNumber());
						rpo.setVendorShipDate(this.prPo.getShipDate());

						PurchaseOrderItem poItem = this.getPoItem(
								po,
								new PurchaseOrderItemPK(item.getPk()
										.getPurchaseOrderNumber(), item.getPk()
										.getPurchaseOrderItemNumber()));

						// Read for each line; the flag is passed to BB2Util.cost along with the PO
						// item's cost, tax rate, discount and the exchange rate.
						boolean includePoTax = new CompanySettingsDao(
								getAccount()).getCompanySettings()
								.isIncludePoTax();

						BigDecimal cost = BB2Util.cost(
								poItem.getCostPerUnit(), exchange,
								poItem.getTaxRate(), poItem.getDiscount(),
								includePoTax, CompanySettingsDao
										.getDecimalLength(getAccount()));

						// The whole shipped quantity of the line is received in one step, so
						// totRec_act ends up equal to qtyShipped.
						BigDecimal totRec_act = BigDecimal.ZERO;

						BigDecimal totRemain = item.getQtyShipped();

						PartPK partPk = new PartPK(poItem.getPartNumber(),
								poItem.getPartType());

						totRec_act = totRec_act.add(totRemain);

						Boolean receivingPO = new CompanySettingsDao(
								getAccount()).getCompanySettingsPO()
								.isReceivingPOZeroCost();

						// Unless the company allows zero-cost receiving, a PO item whose AP net is
						// zero or negative stops the whole execution with COST_CAN_NOT_BE_ZERO.
						if (!receivingPO) {
							if (BigDecimal.ZERO.compareTo(poItem.getApNet()) >= 0) {
								throw new BizException(
										"PURCHASE_ORDER_ITEM",
										BIZReason.COST_CAN_NOT_BE_ZERO,
										poItem.getPartNumber() + ","
												+ poItem.getPartType());
							}
						}

						PurchaseOrderItem splitItem = null;
						// Close when the shipment covers the open quantity: ordered 10, received
						// 4, shipped 6 gives 10 <= 10, so received becomes 10 and the item closes.
						// With 3 shipped, 10 > 7, so the 3 are split into a new closed item and
						// the original keeps 7 ordered.
						if (poItem.getQuantityOrdered().compareTo(
								poItem.getQuantityReceived().add(totRec_act)) <= 0) {
							poItem.setQuantityReceived(poItem
									.getQuantityReceived().add(totRec_act));
							poItem.setSitQty(poItem.getSitQty().subtract(
									totRec_act));
							poItem.setStatus("CLOSED");
						} else {
							splitItem = splitPoItem(poItem, po, totRec_act);
							// The line points at the split item here so the first log reference
							// below names it; it is pointed back at the original item before the
							// line is saved.
							item.getPk().setPurchaseOrderItemNumber(
									splitItem.getPk().getPurchaseOrderItemNumber());
						}

						LogInventory logInventoryPo = null;

						// An inventory log, and with it the warehouse receipt further down, is
						// produced only for legal parts with a positive shipped quantity.
						if (!isNotLegalPart(partPk)) {
							if (totRemain.compareTo(BigDecimal.ZERO) > 0) {
								String logRefDoc1 = poItem.getPk().getPurchaseOrderNumber()
										+ "."
										+ item.getPk().getPurchaseOrderItemNumber();
								logInventoryPo = CommonUtil
										.getNewInstanceOfLogInventory(
												new BB2Part(partPk, poItem
														.getPartFrom()),
												getLegalName(), logRefDoc1,
												getSystem());
							}
						}

						ReceiverItem rItem = new ReceiverItem();
						ReceiverItemPK pk = new ReceiverItemPK();
						pk.setReceiverNumber(rpo.getReceiverNumber());
						// The receiver item number follows the PO item actually received: the
						// split number, e.g. '3C', or the original one.
						pk.setReceiverItemNumber(splitItem == null ? poItem
								.getPk().getPurchaseOrderItemNumber() : splitItem
								.getPk().getPurchaseOrderItemNumber());
						rItem.setPk(pk);
						initReceiverItem(rItem, splitItem == null ? poItem
								: splitItem, poItem, item.getQtyShipped());
						items.add(rItem);

						// The proforma line is saved linked to the new receiver and to the
						// original PO item number.
						item.setReceiver(rpo.getReceiverNumber());
						item.getPk().setPurchaseOrderItemNumber(poItem.getPk().getPurchaseOrderItemNumber());
						
						this.vgDao.updatePfReceiverItem(item);

						// Lowers the part's on-order and SIT quantities by the received amount,
						// whether or not stock is moved below.
						CommonUtil.subtractOnOrderAndSitQtyOfPart(partPk, poItem
								.getPartFrom(), totRec_act, getSystem());

						if (logInventoryPo != null) {
							// The default location is the proforma receiver number plus the
							// proforma line number, or the related document plus the line number
							// when the proforma receiver has a related document.
							String location = item.getPk().getPfReceiverNumber() + "."
									+ item.getPfReceiverItemNumber();
							if (this.prPo.getRelatedDoc() != null
									&& !this.prPo.getRelatedDoc().equals("")) {
								location = this.prPo.getRelatedDoc() + "."
										+ item.getPfReceiverItemNumber();
							}
							// Looked up by the original PO item key, which is how the constructor
							// keyed the box lines.
							HashSet<PrPackingBoxItem> boxItems = prBoxItems.get(poItem.getPk());
							if (boxItems == null || boxItems.isEmpty()) {
								// Without packing-box lines the whole quantity goes to the default
								// location.
								CommonUtil.receiveToWareHouse(partPk, poItem.getPartFrom(),
										totRec_act, cost, location, true, true, getSystem());
							} else {
								// Each box receives its own quantity. With a related document its
								// location is the related document plus the box number; otherwise
								// every box uses the default location.
								for (PrPackingBoxItem boxItem : boxItems) {
									if (this.prPo.getRelatedDoc() != null
											&& !this.prPo.getRelatedDoc().equals("")) {
										location = this.prPo.getRelatedDoc() + "."
												+ boxItem.getPk().getPackingBoxNumber();
									}
									CommonUtil.receiveToWareHouse(partPk, poItem.getPartFrom(),
											boxItem.getQuantity(), cost, location,
											true, true, getSystem());
								}
							}

							// The log keeps the last location used, which for several boxes is the
							// box iterated last.
							logInventoryPo.setLocation(location);

							// The receiver number plus the received item number, matching the
							// receiver item key.
							String logRefDoc2 = rpo.getReceiverNumber() + "."
									+ (splitItem == null ? item.getPk()
											.getPurchaseOrderItemNumber()
											: splitItem
													.getPk()
													.getPurchaseOrderItemNumber());

							CommonUtil.saveLogInventory( logInventoryPo,
											totRec_act, null,
											cost, null, logRefDoc2,
											getSystem());
						}
					}

					// The receiver is stored with its items only after every line of this PO is
					// handled; then the PO is saved with its closed or split items.
					rpo.setReceiverItem(items);
					this.wrDao.countAccount(rpo);
					this.wrDao.addReceiver(rpo);

					this.poDao.countAccount(po);
					this.poDao.updatePurchaseOrder(po);
					this.poDao.closePurchaseOrderStatusIfAllowed(poNumber);
				}
			}
			// Reached only if no PO group threw, so an error in any group leaves this save undone.
			this.vgDao.countAccount(this.prPo);
			this.vgDao.updatePfReceiver(this.prPo);
		} catch (DBAccessException e) {
			throw new BizException(e);
		}

		return this.pfReceiverNumber;
	}

	/**
	 * Copies header fields from the PO and stamps the receiver as received now by the proforma
	 * receiver's last change user, with change count 1.
	 */
	private void initReceiver(Receiver receiver, PurchaseOrder po) {
		receiver.setPurchaseOrderNumber(po.getPurchaseOrderNumber());
		receiver.setBuyer(po.getBuyer());
		receiver.setVendorId(po.getVendorId());
		receiver.setShippedVia(po.getShipVia());
		receiver.setTerms(po.getTerms());
		receiver.setCurrency(po.getCurrency());
		receiver.setDebitAccount(po.getDebitAccount());
		receiver.setCarrier(po.getCarrier());
		receiver.setCarrierAccount(po.getCarrierAccount());
		receiver.setCurrency(po.getCurrency());
		receiver.setIncoterm(po.getIncoterm());
		receiver.setIncotermPlacePort(po.getIncotermPlacePort());
		receiver.setProjectName(po.getProjectName());
		receiver.setRelatedDoc(po.getRelatedDoc());
		receiver.setRequester(po.getRequester());

		receiver.setStatus("RECEIVED");
		receiver.setLastChangeDate(new Date());
		receiver.setLastChangeTimes(1);
		receiver.setLastChangeUser(this.prPo.getLastChangeUser());
		receiver.setReceivedBy(this.prPo.getLastChangeUser());
		receiver.setDateReceived(new Date());
		if (this.prPo != null && this.prPo.getShipDate() != null) {
			receiver.setVendorShipDate(this.prPo.getShipDate());
		}
	}

	/**
	 * poItem is the split or closed item the receiver item describes; orgItem, the original PO
	 * item, is used only to find packing-box lines; qty is the proforma line's shipped quantity.
	 */
	private void initReceiverItem(ReceiverItem item, PurchaseOrderItem poItem,
			PurchaseOrderItem orgItem, BigDecimal qty) {
		item.setPurchaseOrderNumber(poItem.getPk().getPurchaseOrderNumber());
		item.setPartNumber(poItem.getPartNumber());
		item.setPartType(poItem.getPartType());
		item.setPartFrom(poItem.getPartFrom());

		item.setUnit(poItem.getUnit());
		item.setDescription(poItem.getDescription());
		item.setMfg(poItem.getMfg());
		item.setMpn(poItem.getMpn());
		item.setModelNumber(poItem.getModelNumber());
		item.setQr(poItem.getQr());
		// The ordered quantity of poItem; for a split item this equals the shipped quantity.
		item.setQuantity(poItem.getQuantityOrdered());

		item.setReceivedBy(this.prPo.getLastChangeUser());
		item.setReferenceDoc1(poItem.getReferenceDoc1());
		item.setReferenceDoc2(poItem.getReferenceDoc2());
		item.setRevision(poItem.getRevision());
		item.setDiscount(poItem.getDiscount());
		item.setTaxRate(poItem.getTaxRate());
		item.setCostPerUnit(poItem.getCostPerUnit());
		item.setCondition(Constant.ReceiveCondition.NOT_CHECKED);
		item.setLocation("");
		Map locations = new HashMap();
		// Same pattern as in execute: proforma receiver number or related document, plus the
		// receiver item number.
		String location = this.prPo.getPfReceiverNumber() + "."
				+ item.getPk().getReceiverItemNumber();
		if (this.prPo.getRelatedDoc() != null
				&& !this.prPo.getRelatedDoc().equals("")) {
			location = this.prPo.getRelatedDoc() + "."
					+ item.getPk().getReceiverItemNumber();
		}
		// With a related document, each box overwrites the location, so only the last box's number
		// is kept and the whole qty is mapped to that one location.
		for (PrPackingBoxItem boxItem : prBoxItems.containsKey(orgItem.getPk()) ? prBoxItems
				.get(orgItem.getPk()) : new HashSet<PrPackingBoxItem>()) {
			if (this.prPo.getRelatedDoc() != null
					&& !this.prPo.getRelatedDoc().equals("")) {
				location = this.prPo.getRelatedDoc() + "."
						+ boxItem.getPk().getPackingBoxNumber();
			}
		}
		locations.put(location, qty);
		item.setLocations(locations);
		item.setQuantityReceived(qty);
		item.setSerial("");

		String poItemStatus = poItem.getStatus();
		// A CLOSED PO item gives RECEIVED, any other status gives PARTIAL.
		if (poItemStatus.equalsIgnoreCase("CLOSED")) {
			item.setStatus("RECEIVED");
		} else {
			item.setStatus("PARTIAL");
		}

		item = this.wrDao.countAccount(item);
	}

	private boolean isNotLegalPart(PartPK pk) {
		return CommonUtil.isNotLegalBB2Part(pk);
	}

	/**
	 * Linear search by key; returns null when no PO item matches.
	 */
	private PurchaseOrderItem getPoItem(PurchaseOrder po, PurchaseOrderItemPK pk) {
		for (PurchaseOrderItem item : po.getPurchaseOrderItem()) {
			if (item.getPk().equals(pk)) {
				return item;
			}
		}
		return null;
	}

	/**
	 * Moves qty off poItem into a new closed PO item with the next free letter suffix and adds
	 * that item to the PO.
	 */
	private PurchaseOrderItem splitPoItem(PurchaseOrderItem poItem,
			PurchaseOrder po, BigDecimal qty) {
		String itemNumber = poItem.getPk().getPurchaseOrderItemNumber();
		// Digits followed by one uppercase letter lose the letter, e.g. '3B' gives base '3', so
		// repeated splits share one base.
		if (itemNumber.matches("^[0-9]*[A-Z]{1}$")) {
			itemNumber = itemNumber.substring(0, itemNumber.length() - 1);
		}

		// Starts one below 'A', so with no lettered siblings the new number ends in 'A'; otherwise
		// it takes the highest letter plus one, e.g. '3', '3A', '3B' give '3C'.
		int newItemNumberSuffix = 'A' - 1;
		for (PurchaseOrderItem tempItem : po.getPurchaseOrderItem()) {
			String tempItemNumber = tempItem.getPk().getPurchaseOrderItemNumber();
			if (tempItemNumber.matches("^" + itemNumber + "[A-Z]{1}$")) {
				int tempItemNumberSuffix = (int) tempItemNumber
						.charAt(tempItemNumber.length() - 1);
				newItemNumberSuffix = tempItemNumberSuffix > newItemNumberSuffix ? tempItemNumberSuffix
						: newItemNumberSuffix;
			}
		}
		String nextItemNumber = itemNumber + (char) (newItemNumberSuffix + 1);

		PurchaseOrderItem newpoItem = (PurchaseOrderItem) CopyUtil
				.copy(poItem);

		newpoItem.getPk().setPurchaseOrderItemNumber(nextItemNumber);
		newpoItem.setQuantityOrdered(qty);
		newpoItem.setQuantityReceived(qty);
		newpoItem.setSitQty(BigDecimal.ZERO);
		newpoItem.setStatus("CLOSED");

		// Unit quantity is shared in proportion before the original ordered quantity is reduced
		// below: 20 units, qty 3, ordered 10 gives 6 to the new item and 14 to the original,
		// rounded half up to the company decimal length.
		if (poItem.getPoUnitQty() != null) {
			newpoItem.setPoUnitQty(poItem.getPoUnitQty().multiply(qty).divide(
					poItem.getQuantityOrdered(),
					CompanySettingsDao.getDecimalLength(getAccount()),
					BigDecimal.ROUND_HALF_UP));
			poItem.setPoUnitQty(poItem.getPoUnitQty()
					.subtract(newpoItem.getPoUnitQty())
					.setScale(
							CompanySettingsDao
									.getDecimalLength(getAccount()),
							BigDecimal.ROUND_HALF_UP));
		}

		// The copy's manufacturer rows are renumbered to the new item number.
		if (newpoItem.getPurchaseOrderItemManufacturer() != null
				&& !newpoItem.getPurchaseOrderItemManufacturer().isEmpty()) {
			for (PurchaseOrderItemManufacturer itemMpn : (Set<PurchaseOrderItemManufacturer>) newpoItem
					.getPurchaseOrderItemManufacturer()) {
				itemMpn.getPk().setPurchaseOrderItemNumber(nextItemNumber);
			}
		}

		// The original keeps the rest: ordered and SIT quantities drop by qty, while its received
		// quantity is left as it was.
		poItem.setQuantityOrdered(poItem.getQuantityOrdered().subtract(qty));
		poItem.setSitQty(poItem.getSitQty().subtract(qty));
		poItem.setQuantityReceived(poItem.getQuantityReceived());

		po.getPurchaseOrderItem().add(newpoItem);

		return newpoItem;
	}
}
