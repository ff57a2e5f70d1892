/*
 * Updates a stored transfer receiver from a submitted value object and carries each quantity
 * change through to inventory, quality, stock, the linked transfer shipper and the transfer order.
 * The constructor does all loading and checking: it builds DAOs, validates and normalises the
 * input, indexes the stored receiver, shipper and order lines by item number, and checks each
 * submitted line against its shipper line. execute then applies the difference between new and
 * stored quantities for every submitted line, undoes the stored lines that were dropped, and saves
 * the shipper, receiver and order. Receiver, shipper and order lines are matched only by the same
 * item number string.
 */
package bb.biz.war.executer;

import bb.access.dao.CompanySettingsDao;
import bb.access.dao.TransferOrderDao;
import bb.access.dao.TransferReceiverDao;
import bb.access.dao.TransferShipperDao;
import bb.access.po.LogInventory;
import bb.access.po.PVFactory;
import bb.access.po.TransferOrder;
import bb.access.po.TransferOrderItem;
import bb.access.po.TransferReceiver;
import bb.access.po.TransferReceiverItem;
import bb.access.po.TransferShipper;
import bb.access.po.TransferShipperItem;
import bb.biz.CommonUtil;
import bb.biz.Executer;
import bb.biz.addr.checker.AddressIdExistChecker;
import bb.biz.common.NotEmptyStringChecker;
import bb.biz.common.NotNullChecker;
import bb.biz.common.ToUpcaseTextFilter;
import bb.biz.eng.checker.LegalPartNumberChecker;
import bb.biz.eng.checker.PartDeletedChecker;
import bb.biz.eng.checker.PartExistChecker;
import bb.biz.eng.checker.PartTypeExistChecker;
import bb.biz.eng.checker.PartTypeNullEmptyFilter;
import bb.biz.man.tool.checker.ToolExistChecker;
import bb.biz.man.tool.checker.ToolInactiveChecker;
import bb.common.BB2Part;
import bb.common.BIZReason;
import bb.common.BizException;
import bb.common.CompanyVO;
import bb.common.DBAccessException;
import bb.common.PartPK;
import bb.common.TransferReceiverItemVO;
import bb.common.TransferReceiverVO;
import bb.common2.BB2Account;

import java.math.BigDecimal;
import java.util.HashMap;

public class UpdateTransferReceiverExecuter extends Executer {

	/**
	 * Submitted receiver, edited in place by the filters in checkParams and by checkItemsRelation,
	 * and copied onto po at the end of execute.
	 */
	private TransferReceiverVO vo;

	/**
	 * Stored receiver loaded by the submitted number; execute removes dropped lines from its item
	 * list before saving it.
	 */
	private TransferReceiver po;

	/**
	 * Shipper named by the submitted receiver; execute changes its lines' received quantities and
	 * statuses and then saves the whole shipper.
	 */
	private TransferShipper olShipperPo;

	private TransferShipperDao olShipperDao;

	private TransferReceiverDao dao;

	// <TransferReceiverItemNumber,TransferReceiverItemVO>
	private HashMap<String, TransferReceiverItemVO> itemVOMaps = new HashMap<String, TransferReceiverItemVO>();

	// <TransferReceiverItemNumber,TransferReceiverItem>
	private HashMap<String, TransferReceiverItem> itemPOMaps = new HashMap<String, TransferReceiverItem>();

	// <TransferShipperItemNumber,TransferShipperItem>
	private HashMap<String, TransferShipperItem> shipperItemPOMaps = new HashMap<String, TransferShipperItem>();

	private boolean includePoTax = true;

	private TransferOrderDao transferOrderDao = null;
	/**
	 * Transfer order loaded by the submitted order number and saved after the receiver.
	 */
	private TransferOrder toPo = null;
	/**
	 * Order lines keyed by order item number, yet looked up with receiver item numbers, so both
	 * numberings must match for a line to be found.
	 */
	private HashMap<String, TransferOrderItem> toItemPOs = new HashMap<String, TransferOrderItem>();

	/**
	 * Each step needs the one before it: initDao supplies the DAOs that initData reads through,
	 * checkParams fills itemVOMaps, initData fills itemPOMaps, shipperItemPOMaps and toItemPOs
	 * using this.vo, and checkItemsRelation compares those maps. Any failure throws BizException
	 * from the constructor.
	 */
	public UpdateTransferReceiverExecuter(TransferReceiverVO vo,
			BB2Account account) throws BizException {

		super(account);

		initDao();

		checkParams(vo);

		this.vo = vo;

		// A DB failure while reading company settings surfaces here as
		// FIND_COMPANY_SETTINGS_ERROR.
		includePoTax = getCompany().isIncludePoTax();

		initData();

		checkItemsRelation();

	}

	@Override
	public Object execute() throws BizException {

		if (vo == null || po == null || olShipperPo == null) {
			return null;
		}

		// added locate qty = (newRec - newHqa) - (oldRec - oldHqa)
		// added locate + HQA qty = newRec - oldRec
		// added HQA qty = oldHqa - newHqa
		BigDecimal addedQtyInLocate = BigDecimal.ZERO;
		// Worked example: stored received 10 with HQA 2, submitted received 14 with HQA 3 gives
		// addedQtyInLocate (14-3)-(10-2)=3, addLocAndHqaQty 14-10=4 and addHqaQty 2-3=-1.
		BigDecimal addLocAndHqaQty = BigDecimal.ZERO;
		BigDecimal addHqaQty = BigDecimal.ZERO;

		String legalName = this.getLegalName();

		// HashMap order is unspecified, so when one line throws, other lines may already have been
		// processed.
		for (String itemNumber : itemVOMaps.keySet()) {

			TransferReceiverItemVO itemVO = itemVOMaps.get(itemNumber);

			TransferShipperItem shipperItem = shipperItemPOMaps
					.get(itemNumber);

			TransferReceiverItem itemPO = itemPOMaps.get(itemNumber);

			// checkItemsRelation has already required every submitted number to exist in
			// shipperItemPOMaps.
			if (shipperItem == null) {
				throw new BizException("TRANSFER_SHIPPER",
						BIZReason.TRANSFER_SHIPPER_NOT_EXIST, itemNumber);
			}

			// Zero when HQA is unchanged; for a line new to the receiver it is minus the submitted
			// HQA, so any HQA on a new line triggers checkInQa below.
			addHqaQty = (itemPO == null ? BigDecimal.ZERO : itemPO.getHqa())
					.subtract(itemVO.getHqa());

			// receivedQty
			BigDecimal newRecQty = itemVO.getReceivedQty().subtract(
					itemVO.getHqa());

			String refDoc2 = itemVO.getRefDoc2();

			// Inventory postings use the stored line's part when it exists; only the submitted
			// part is compared with the order line further down.
			BB2Part part = itemPO == null ? new BB2Part(itemVO.getPartNumber(),
					itemVO.getPartType(), itemVO.getPartFrom()) : new BB2Part(
					itemPO.getPartNumber(), itemPO.getPartType(),
					itemPO.getPartFrom());

			// The else branch handles a line that is on the shipper but not yet on the stored
			// receiver.
			if (itemPO != null) {

				// OldRec-OldHqa
				BigDecimal oldRecQty = itemPO.getReceivedQty().subtract(
						itemPO.getHqa());

				addedQtyInLocate = newRecQty.subtract(oldRecQty);
				addLocAndHqaQty = itemVO.getReceivedQty().subtract(
						itemPO.getReceivedQty());

			} else {
				// A new line counts in full: received 5 with HQA 1 adds 4 to the location and 5
				// overall.
				addedQtyInLocate = newRecQty;

				addLocAndHqaQty = itemVO.getReceivedQty();
			}

			TransferOrderItem toItemPO = toItemPOs.get(itemNumber);
			if (toItemPO == null) {
				throw new BizException(
						"TRANSFER_RECIEVER_ITEM",
						BIZReason.TRANSFER_ORDER_ITEM_NOT_EXIST_FOR_THIS_TRANSFER_RECEIVER_ITEM,
						new String[] {
								vo.getTransferOrderNumber() + "."
										+ itemVO.getPk()
												.getTransferReceiverItemNumber(),
								itemVO.getPk().getTransferReceiverNumber()
										+ "."
										+ itemVO.getPk()
												.getTransferReceiverItemNumber() });
			}

			// The submitted part must equal the order line's part, otherwise the whole update is
			// rejected.
			BB2Part toPart = new BB2Part(toItemPO.getPartNumber(),
					toItemPO.getPartType(), toItemPO.getPartFrom());
			BB2Part shPart = new BB2Part(itemVO.getPartNumber(),
					itemVO.getPartType(), itemVO.getPartFrom());
			if (!shPart.equals(toPart))
				throw new BizException(
						"RECEIVER_ITEM",
						BIZReason.PART_NOT_SAME_BETWEEN_TWO_ORDERS);

			// receivedQty: records the number of parts that have been
			// received
			toItemPO.setReceivedQty(toItemPO.getReceivedQty().add(
					addLocAndHqaQty));

			try {
				// Replaces the value read from the submitted line, so every inventory log for this
				// line refers to receiverNumber.itemNumber.
				refDoc2 = itemVO.getPk().getTransferReceiverNumber() + "."
						+ itemVO.getPk().getTransferReceiverItemNumber();

				// Check whether the last avg cost equals the present one
				if (itemPO != null
						&& itemPO.getAvgCost().compareTo(itemVO.getAvgCost()) != 0) {

					// Create a new log for the old average cost
					LogInventory log = CommonUtil
							.getNewInstanceOfLogInventory(part,
									this.getLegalName(), refDoc2,
									itemPO.getLocation(), getSystem());
					// When the stored cost differs, two receive-and-log pairs are made: the first
					// passes only the stored line at its cost, the second only the submitted line
					// at the new cost.
					CommonUtil.receiveToWareHouse(part.getPartPk(),
							part.getPartFrom(), null, itemPO,
							itemPO.getAvgCost(), getSystem());

					CommonUtil.saveLogInventory(log, null, itemPO, true, null,
							itemPO.getAvgCost(), refDoc2, getSystem());

					// Create a new log for the new average cost
					log = CommonUtil.getNewInstanceOfLogInventory(part,
							this.getLegalName(), refDoc2, itemVO.getLocation(),
							getSystem());
					CommonUtil.receiveToWareHouse(part.getPartPk(),
							part.getPartFrom(), itemVO, null,
							itemVO.getAvgCost(), getSystem());

					CommonUtil.saveLogInventory(log, itemVO, null, true,
							itemVO.getAvgCost(), null, refDoc2, getSystem());
				} else {

					// True only when the located quantity strictly grows; a delta of zero or less
					// passes the submitted cost in the second cost slot instead of the first. With
					// a delta of 3 the cost goes in the first slot.
					boolean isAdd = BigDecimal.ZERO.compareTo(addedQtyInLocate) < 0;

					// UPDATE TO INVENTORY
					LogInventory log = CommonUtil
							.getNewInstanceOfLogInventory(part, legalName,
									refDoc2, itemPO == null ? itemVO.getLocation()
											: itemPO.getLocation(), getSystem());
					CommonUtil.receiveToWareHouse(part.getPartPk(), part.getPartFrom(), 
							itemVO, itemPO, itemVO.getAvgCost(),
							getSystem());
					CommonUtil
							.saveLogInventory(log, itemVO, itemPO, isAdd,
									isAdd ? itemVO.getAvgCost() : null,
									isAdd ? null : itemVO.getAvgCost(), refDoc2,
									getSystem());
				}

				// QA check-in happens only when the HQA quantity changed.
				if (addHqaQty.compareTo(BigDecimal.ZERO) != 0) {
					// add Qty to Qa
					String receiverFrom = itemVO.getPk()
							.getTransferReceiverNumber()
							+ "."
							+ itemVO.getPk().getTransferReceiverItemNumber();
					CommonUtil.checkInQa(itemVO, // vo
							itemPO, // po
							receiverFrom, // refDoc2
							"avgCost", getAccount());
				}

				// subtract part qty from STOCK
				if (BigDecimal.ZERO.compareTo(addLocAndHqaQty) != 0)
					CommonUtil.subtractInSTOQtyOfPart(part.getPartPk(),
							part.getPartFrom(), addLocAndHqaQty, getSystem());

				// The shipper line moves by the total delta, which is negative when the received
				// quantity was lowered.
				shipperItem.setReceivedQty(shipperItem.getReceivedQty().add(
						addLocAndHqaQty));

				// Shipped 10 and received 10 closes the line; received 9 leaves it OPEN, and a
				// lowered receipt can reopen a closed line.
				if (shipperItem.getShippedQty().compareTo(
						shipperItem.getReceivedQty()) <= 0) {
					shipperItem.setStatus("CLOSED");
				} else {
					shipperItem.setStatus("OPEN");
				}

			} catch (DBAccessException e) {
				throw new BizException(e);
			}

		}

		// To remove Unavailable Po Items
		for (String itemNumber : itemPOMaps.keySet()) {

			// Lines still submitted were handled in the first loop; only stored lines missing from
			// the submission are undone here.
			if (itemVOMaps.containsKey(itemNumber))
				continue;

			TransferReceiverItem receiverItem = itemPOMaps.get(itemNumber);
			BB2Part poPart = new BB2Part(receiverItem.getPartNumber(),
					receiverItem.getPartType(), receiverItem.getPartFrom());
			// Built from the shipper number, while the log saved below uses
			// receiverNumber.itemNumber as its reference.
			String refDoc2 = po.getTransferShipperNumber() + "."
					+ receiverItem.getPk().getTransferReceiverItemNumber();

			// Dropping a line undoes its whole received quantity: stored received 6 gives -6 for
			// the order line, the shipper line and stock.
			addLocAndHqaQty = receiverItem.getReceivedQty().negate();

			// removed the qa qty of the removed items.
			addHqaQty = receiverItem.getHqa().negate();

			boolean toQa = false;
			// Quality rows are touched only when the dropped line held HQA; deleteFromQuality
			// receives the positive HQA because addHqaQty is negated back.
			if (receiverItem.getHqa().compareTo(BigDecimal.ZERO) != 0) {
				toQa = true;
			}

			try {

				// This overload takes no location, so the stored line's location is set when a log
				// is returned.
				LogInventory log = CommonUtil.getNewInstanceOfLogInventory(
						poPart, legalName, refDoc2, getSystem());
				if (log != null) {
					log.setLocation(receiverItem.getLocation());
				}

				if (toQa) {

					String receivedFrom = receiverItem.getPk()
							.getTransferReceiverNumber()
							+ "."
							+ receiverItem.getPk()
									.getTransferReceiverItemNumber();

					CommonUtil.deleteFromQuality(poPart, receivedFrom,
							addHqaQty.negate(), getAccount());
				}

				CommonUtil.receiveToWareHouse(poPart.getPartPk(), poPart.getPartFrom(), null,
						receiverItem, receiverItem.getAvgCost(), getSystem());

				if (log != null) {
					log.setSerial("Update Qty Received");
				}

				CommonUtil.saveLogInventory(log, null, receiverItem, true,
						receiverItem.getAvgCost(), null,

						receiverItem.getPk().getTransferReceiverNumber() + "."
								+ receiverItem.getPk()
										.getTransferReceiverItemNumber(), getSystem());

				CommonUtil.subtractInSTOQtyOfPart(poPart.getPartPk(),
						poPart.getPartFrom(), addLocAndHqaQty, getSystem());

				TransferShipperItem shipperItem = shipperItemPOMaps
						.get(itemNumber);

				if (shipperItem == null)
					throw new BizException("TRANSFER_SHIPPER",
							BIZReason.TRANSFER_SHIPPER_NOT_EXIST);

				// Update Transfer Order item
				TransferOrderItem toItemPO = toItemPOs.get(itemNumber);
				if (toItemPO == null) {
					throw new BizException(
							"TRANSFER_RECIEVER_ITEM",
							BIZReason.TRANSFER_ORDER_ITEM_NOT_EXIST_FOR_THIS_TRANSFER_RECEIVER_ITEM,
							new String[] {
									vo.getTransferOrderNumber()
											+ "."
											+ receiverItem.getPk()
													.getTransferReceiverItemNumber(),
									receiverItem.getPk()
											.getTransferReceiverNumber()
											+ "."
											+ receiverItem.getPk()
													.getTransferReceiverItemNumber() });
				}

				BB2Part toPart = new BB2Part(toItemPO.getPartNumber(),
						toItemPO.getPartType(), toItemPO.getPartFrom());
				BB2Part shPart = new BB2Part(receiverItem.getPartNumber(),
						receiverItem.getPartType(), receiverItem.getPartFrom());
				if (!shPart.equals(toPart))
					throw new BizException(
							"RECEIVER_ITEM",
							BIZReason.PART_NOT_SAME_BETWEEN_TWO_ORDERS);

				// receivedQty: records the number of parts that have been received
				toItemPO.setReceivedQty(toItemPO.getReceivedQty().add(
						addLocAndHqaQty));

				shipperItem.setReceivedQty(shipperItem.getReceivedQty().add(
						addLocAndHqaQty));
				// Set OPEN unconditionally once the dropped quantity is taken off, whatever the
				// shipped quantity is.
				shipperItem.setStatus("OPEN");

				// Taken out of the stored receiver's item list so the saved receiver no longer
				// holds it.
				po.getTransferReceiverItems().remove(receiverItem);

			} catch (DBAccessException e) {
				throw new BizException(e);
			}

		}

		// Runs only after both loops, which read stored quantities and costs from the PO lines.
		PVFactory.getInstance().copyVOToPO(vo, po);

		boolean isClosed = true;
		// The shipper closes only when every line is CLOSED; an empty item list leaves isClosed
		// true and closes it.
		for (TransferShipperItem item : olShipperPo.getTransferShipperItems()) {
			if (!item.getStatus().equals("CLOSED")) {
				isClosed = false;
				break;
			}
		}

		if (isClosed) {
			olShipperPo.setStatus("CLOSED");
		} else {
			olShipperPo.setStatus("OPEN");
		}

		// The shipper is saved in its own step before the receiver and the order.
		try {
			olShipperDao.updateTransferShipper(olShipperPo);
		} catch (DBAccessException e) {
			throw new BizException(e);
		}

		try {
			dao.updateTransferReceiver(po);
			transferOrderDao.updateTransferOrder(toPo);
		} catch (DBAccessException e) {
			throw new BizException(e);
		}

		// The result is the stored receiver's number.
		return po.getTransferReceiverNumber();
	}

	/**
	 * Every submitted item number must exist on the shipper, its part must equal the shipper
	 * line's part, and its quantity delta must fit what is still open on that shipper line; blank
	 * descriptive fields are then copied from the shipper line.
	 */
	private void checkItemsRelation() throws BizException {

		if (!shipperItemPOMaps.keySet().containsAll(itemVOMaps.keySet())) {
			throw new BizException("TRANSFER_RECIEVER",
					BIZReason.NOT_EXIST_ITEM_TO_RECEIVE_OR_SHIP);
		}

		for (String itemNumber : itemVOMaps.keySet()) {

			TransferReceiverItemVO itemVO = itemVOMaps.get(itemNumber);

			TransferReceiverItem itemPO = itemPOMaps.get(itemNumber);

			// The delta rather than the full quantity is checked, because the shipper's received
			// quantity already includes this receiver's stored amount.
			BigDecimal addQty = itemPO == null ? itemVO.getReceivedQty()

			: itemVO.getReceivedQty().subtract(itemPO.getReceivedQty());

			TransferShipperItem shipperItem = shipperItemPOMaps
					.get(itemNumber);

			BB2Part voPart = new BB2Part(itemVO.getPartNumber(),
					itemVO.getPartType(), itemVO.getPartFrom());
			BB2Part rtvPart = new BB2Part(shipperItem.getPartNumber(),
					shipperItem.getPartType(), shipperItem.getPartFrom());
			if (!voPart.equals(rtvPart))
				throw new BizException(
						"TRANSFER_RECIEVER",
						BIZReason.PART_NOT_SAME_BETWEEN_TWO_ORDERS);

			// Shipped 10 with received 7 leaves 3 open; raising a stored 4 to 8 is a delta of 4
			// and is rejected.
			if (addQty.compareTo(shipperItem.getShippedQty().subtract(
					shipperItem.getReceivedQty())) > 0) {
				throw new BizException("TRANSFER_RECIEVER_ITEM",
						BIZReason.SHIP_QTY_IS_SMALLER_THAN_RECEIVE_QTY);
			}

			// Null or whitespace-only fields inherit the shipper line's value; non-blank submitted
			// values are kept.
			if (itemVO.getDescription() == null
					|| itemVO.getDescription().trim().equals("")) {
				itemVO.setDescription(shipperItem.getDescription());
			}
			if (itemVO.getMfg() == null || itemVO.getMfg().trim().equals("")) {
				itemVO.setMfg(shipperItem.getMfg());
			}
			if (itemVO.getMpn() == null || itemVO.getMpn().trim().equals("")) {
				itemVO.setMpn(shipperItem.getMpn());
			}
			if (itemVO.getRevision() == null
					|| itemVO.getRevision().trim().equals("")) {
				itemVO.setRevision(shipperItem.getRevision());
			}
			if (itemVO.getUnit() == null || itemVO.getUnit().trim().equals("")) {
				itemVO.setUnit(shipperItem.getUnit());
			}
			if (itemVO.getRefDoc1() == null
					|| itemVO.getRefDoc1().trim().equals("")) {
				itemVO.setRefDoc1(shipperItem.getRefDoc1());
			}
			if (itemVO.getRefDoc2() == null
					|| itemVO.getRefDoc2().trim().equals("")) {
				itemVO.setRefDoc2(shipperItem.getRefDoc2());
			}

			// The shipped quantity is always overwritten from the shipper line, whatever was
			// submitted.
			itemVO.setShippedQty(shipperItem.getShippedQty());

		}

	}

	/**
	 * Registers checkers and filters through append for the header and then for each line, and
	 * builds itemVOMaps keyed by receiver item number.
	 */
	private void checkParams(TransferReceiverVO vo) throws BizException {

		append(new NotNullChecker("TRANSFER_RECIEVER", vo))

				.append(new NotEmptyStringChecker("TRANSFER_RECEIVER_NUMBER",
						vo.getTransferReceiverNumber()))
				.append(new ToUpcaseTextFilter(vo,
						"TRANSFER_RECEIVER_NUMBER", "setTransferReceiverNumber",
						vo.getTransferReceiverNumber()))

				.append(new NotEmptyStringChecker("TRANSFER_SHIPPER_NUMBER",
						vo.getTransferShipperNumber()))

				.append(new NotEmptyStringChecker("FROM_ADDRESS_ID", vo.getFromAddressId()))
				.append(new ToUpcaseTextFilter(vo,
						"FROM_ADDRESS_ID", "setFromAddressId", vo.getFromAddressId()))
						
				.append(new AddressIdExistChecker(
								"FROM_ADDRESS_ID", vo.getFromAddressId()))
								

		;

		// A null or empty item list registers no lines, so execute treats every stored line as
		// dropped and undoes it.
		if (vo.getTransferReceiverItems() != null
				&& !vo.getTransferReceiverItems().isEmpty()) {
			for (TransferReceiverItemVO item : vo.getTransferReceiverItems()) {
				append(new NotNullChecker("TRANSFER_RECEIVER_ITEM", item))
						.append(new NotNullChecker("TRANSFER_RECEIVER_ITEM_PK",
								item.getPk()))

						.append(new NotNullChecker("TRANSFER_RECEIVER_ITEM_QTY", item.getTransferQty()))

						.append(new NotEmptyStringChecker(
								"TRANSFER_RECEIVER_ITEM_NUMBER",
								item.getPk().getTransferReceiverItemNumber()))
						.append(new ToUpcaseTextFilter(
								item.getPk(),
								"TRANSFER_RECEIVER_ITEM_NUMBER",
								"setTransferReceiverItemNumber",
								item.getPk().getTransferReceiverItemNumber()))
						.append(new ToUpcaseTextFilter(item, "PART_NUMBER",
								"setPartNumber", item.getPartNumber()))
						.append(new LegalPartNumberChecker("PART_NUMBER", item
								.getPartNumber()))
						.append(new PartTypeNullEmptyFilter(item, "PART_TYPE",
								"setPartType", item.getPartType()))
						.append(new ToUpcaseTextFilter(item, "PART_TYPE",
								"setPartType", item.getPartType()))
						.append(new PartTypeExistChecker("PART_TYPE", item
								.getPartType()))
						.append(new ToUpcaseTextFilter(item, "REVISION",
								"setRevision", item.getRevision()))
						.append(new ToUpcaseTextFilter(item, "MFG", "setMfg",
								item.getMfg()))
						.append(new ToUpcaseTextFilter(item, "MPN", "setMpn",
								item.getMpn()));

				// Existence and active checks apply only when the part number is not NA, and only
				// for the INVENTORY or TOOL ROOM sources, compared ignoring case; any other source
				// is not checked here.
				if (!item.getPartNumber().equalsIgnoreCase("NA")) {
					if (item.getPartFrom().equalsIgnoreCase("INVENTORY")) {
						append(
								new PartExistChecker("PART", new PartPK(item
										.getPartNumber(), item.getPartType())))
								.append(
										new PartDeletedChecker("PART",
												new PartPK(item
														.getPartNumber(), item
														.getPartType())));
					}else  if (item.getPartFrom().equalsIgnoreCase("TOOL ROOM")) {
						append(
								new ToolExistChecker("TOOL", new PartPK(item
										.getPartNumber(), item.getPartType())))
								.append(
										new ToolInactiveChecker("TOOL",
												new PartPK(item
														.getPartNumber(), item
														.getPartType())));
					}
				}

				// Each line's key takes the header's receiver number, so both halves of the key
				// agree with the header.
				item.getPk().setTransferReceiverNumber(
						vo.getTransferReceiverNumber());

				// A repeated item number is rejected; the first line with that number is already
				// in the map when the exception is thrown.
				if (itemVOMaps.keySet().contains(
						item.getPk().getTransferReceiverItemNumber())) {
					throw new BizException("TRANSFER_RECEIVER_ITEM",
							BIZReason.DUPLICATE_KEY_ITEM);
				}

				itemVOMaps.put(item.getPk().getTransferReceiverItemNumber(),
						item);
			}
		}
	}

	/**
	 * All three DAOs act with the caller's account.
	 */
	private void initDao() {
		this.olShipperDao = new TransferShipperDao(getAccount());
		dao = new TransferReceiverDao(getAccount());
		this.transferOrderDao = new TransferOrderDao(getAccount());
	}

	/**
	 * Loads the stored receiver, the shipper and the transfer order, and throws when any of them
	 * is missing. Receiver lines without a key or item number are skipped, and a later duplicate
	 * replaces an earlier one. For shipper lines the first of any duplicate number is kept. Every
	 * order line is indexed by its order item number. DB errors are wrapped in BizException.
	 */
	private void initData() throws BizException {

		try {

			po = dao.getTransferReceiverPO(vo.getTransferReceiverNumber());

			if (po == null) {
				throw new BizException("TRANSFER_RECIEVER",
						BIZReason.TRANSFER_RECEIVER_NOT_EXIST,
						vo.getTransferReceiverNumber());
			}

			if (po.getTransferReceiverItems() != null
					&& !po.getTransferReceiverItems().isEmpty()) {
				for (TransferReceiverItem item : po.getTransferReceiverItems()) {
					if (item != null && item.getPk() != null
							&& item.getPk().getTransferReceiverItemNumber() != null) {
						itemPOMaps.put(item.getPk()
								.getTransferReceiverItemNumber(), item);
					}
				}
			}

			olShipperPo = olShipperDao.getTransferShipperPO(vo
					.getTransferShipperNumber());

			if (olShipperPo == null) {
				throw new BizException("TRANSFER_SHIPPER",
						BIZReason.TRANSFER_SHIPPER_NOT_EXIST,
						vo.getTransferShipperNumber());
			}

			if (olShipperPo.getTransferShipperItems() != null
					&& !olShipperPo.getTransferShipperItems().isEmpty()) {

				for (TransferShipperItem item : olShipperPo
						.getTransferShipperItems()) {

					if (item != null && item.getPk() != null
							&& item.getPk().getTransferShipperItemNumber() != null
							&& !shipperItemPOMaps.containsKey(item.getPk().getTransferShipperItemNumber())) {

						shipperItemPOMaps.put(item.getPk()
								.getTransferShipperItemNumber(), item);

					}
				}

			}

			this.toPo = this.transferOrderDao.getTransferOrderPoById(vo
					.getTransferOrderNumber());

			if (this.toPo == null) {
				throw new BizException("TRANSFER_ORDER",
						BIZReason.TRANSFER_ORDER_NOT_EXIST, vo
								.getTransferOrderNumber());
			}

			for (TransferOrderItem soItem : this.toPo.getTransferOrderItems()) {
				this.toItemPOs.put(soItem.getPk().getTransferOrderItemNumber(),
						soItem);
			}

		} catch (DBAccessException e) {
			throw new BizException(e);
		}

	}

	/**
	 * Opens a new settings DAO on each call.
	 */
	private CompanyVO getCompany() throws BizException {
		try {
			return new CompanySettingsDao(getAccount()).getCompanySettings();
		} catch (DBAccessException e) {
			throw new BizException("COMPANY_SETTING",
					BIZReason.FIND_COMPANY_SETTINGS_ERROR);
		}
	}

}
