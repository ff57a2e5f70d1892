/*
 * Applies an edited on-loan receiver to its stored record and to the on-loan shipper it receives
 * from. The constructor reads the company tax setting, creates both DAOs, queues checkers and
 * upper-case filters for the incoming VO, loads the stored receiver and shipper, and indexes their
 * items by item number in three maps. It then requires every incoming item to pair with a shipper
 * item of the same number and fills that item's blank fields from the shipper item. execute
 * handles incoming items and then stored items missing from the VO, updating shipper item
 * quantities and statuses. Last it copies the VO onto the receiver, derives the shipper status,
 * and saves the shipper and then the receiver.
 */
package bb.biz.war.executer;

import bb.access.dao.CompanySettingsDao;
import bb.access.dao.OnloanReceiverDao;
import bb.access.dao.OnloanShipperDao;
import bb.access.po.OnloanReceiver;
import bb.access.po.OnloanReceiverItem;
import bb.access.po.OnloanShipper;
import bb.access.po.OnloanShipperItem;
import bb.access.po.PVFactory;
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
import bb.common.OnloanReceiverItemVO;
import bb.common.OnloanReceiverVO;
import bb.common.PartPK;
import bb.common2.BB2Account;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class UpdateOnloanReceiverExecuter extends Executer implements
		UpdateReceiverInterface {

	/**
	 * Incoming receiver, assigned only after checkParams has queued its checks; execute returns
	 * null while it is unset.
	 */
	private OnloanReceiverVO vo;
	/**
	 * Stored receiver loaded by receiver number; execute removes dropped items from its item set,
	 * copies the VO onto it and saves it last.
	 */
	private OnloanReceiver po;
	/**
	 * Shipper named by the VO's shipper number; execute changes its items' received quantities and
	 * statuses and derives its own status from them.
	 */
	private OnloanShipper olShipperPo;
	private OnloanShipperDao olShipperDao;
	private OnloanReceiverDao dao;

	/**
	 * Incoming items keyed by receiver item number, filled by checkParams, which throws on a
	 * repeated number.
	 */
	private HashMap<String, OnloanReceiverItemVO> itemVOMaps = new HashMap<String, OnloanReceiverItemVO>();
	/**
	 * Stored receiver items keyed by item number; items with a null pk or number are left out, so
	 * execute never handles them.
	 */
	private HashMap<String, OnloanReceiverItem> itemPOMaps = new HashMap<String, OnloanReceiverItem>();
	/**
	 * Shipper items keyed by shipper item number; receiver and shipper items are paired only by
	 * equal item numbers, and on a repeated number the first item stays.
	 */
	private HashMap<String, OnloanShipperItem> shipperItemPOMaps = new HashMap<String, OnloanShipperItem>();
	/**
	 * Decides whether calItemRealCost applies the item tax rate; replaced in the constructor by
	 * the company setting.
	 */
	private boolean includePoTax = true;

	public UpdateOnloanReceiverExecuter(OnloanReceiverVO vo, BB2Account account)
			throws BizException {
		super(account);
		// getCompany and initDao use the account, so both must run after super has stored it.
		this.includePoTax = this.getCompany().isIncludePoTax();
		this.initDao();
		this.checkParams(vo);
		this.vo = vo;
		// initData reads the receiver and shipper numbers from this.vo, so vo must be assigned
		// first; checkItemsRelation then needs all three maps filled.
		this.initData();
		this.checkItemsRelation();
	}

	@Override
	public Object execute() throws BizException {
		// With any of these unset, nothing is updated or saved.
		if (this.vo == null || this.po == null || this.olShipperPo == null) {
			return null;
		}

		this.getLegalName();

		// First pass: each incoming item with its stored version (null for a new item number) and
		// its shipper item; checkItemsRelation has already required the shipper item to exist.
		for (String itemNumber : this.itemVOMaps.keySet()) {
			OnloanReceiverItemVO itemVO = this.itemVOMaps.get(itemNumber);
			OnloanShipperItem shipperItem = this.shipperItemPOMaps
					.get(itemNumber);
			OnloanReceiverItem itemPO = this.itemPOMaps.get(itemNumber);

			// cannot happen
			if (shipperItem == null) {
				throw new BizException("LN_SHIPPER",
						BIZReason.LN_SHIPPER_ITEM_NOT_EXIST, itemNumber);
			}

			try {
				// The utility returns a map holding the "addedQty" delta and the "part"; that
				// delta is then taken off the part's on-loan quantity.
				Map map = ServerWarehouseUtil
						.dealWithReceiverItemLocationAndTrackings(itemVO,
								itemPO, shipperItem.getPk()
										.getLnShipperNumber(), this,
								this.getAccount(),
								ServerWarehouseUtil.OrderType.ONLOAN);
				BigDecimal addedQty = (BigDecimal) map.get("addedQty");
				BB2Part part = (BB2Part) map.get("part");
				CommonUtil.subtractOnLoanQtyOfPart(part.getPartPk(),
						part.getPartFrom(), addedQty, this.getSystem());
				// Calculate the quality adjustment incase should fix the cost
				// per unit.
				BigDecimal addHqa = BigDecimal.ZERO;
				// HQA delta between the new and stored values, e.g. new 5 and stored 3 gives 2 and
				// calls checkInQa; if either value is null the delta stays zero and nothing is
				// checked.
				if (itemVO != null && itemVO.getHqa() != null
						&& itemPO != null && itemPO.getHqa() != null) {
					addHqa = itemVO.getHqa().subtract(itemPO.getHqa());
				}

				if (addHqa.compareTo(BigDecimal.ZERO) != 0) {
					// Reference built as receiver number, a dot, then item number, e.g. "R100" and
					// "2" give "R100.2".
					String receiverFrom = itemVO.getPk().getReceiverNumber()
							+ "." + itemVO.getPk().getReceiverItemNumber();
					CommonUtil.checkInQa(itemVO, itemPO, receiverFrom,
							"costPerUnit", this.getAccount());
				}

				// The delta is added to the shipper item's received quantity, e.g. shipped 10,
				// received 6, added 4 gives 10, and 10 <= 10 marks it CLOSED; at 9 it stays OPEN.
				shipperItem.setQuantityRec(shipperItem.getQuantityRec().add(
						addedQty));

				if (shipperItem.getQuantityShip().compareTo(
						shipperItem.getQuantityRec()) <= 0) {
					shipperItem.setStatus("CLOSED");
				} else {
					shipperItem.setStatus("OPEN");
				}
			} catch (DBAccessException e) {
				throw new BizException(e);
			}
		}

		// Second pass: stored items whose number is absent from the VO, which are being dropped
		// from the receiver.
		for (String itemNumber : this.itemPOMaps.keySet()) {
			// already handled in the loop above
			if (this.itemVOMaps.containsKey(itemNumber)) {
				continue;
			}

			OnloanReceiverItem reseiverItem = this.itemPOMaps.get(itemNumber);

			try {
				OnloanShipperItem shipperItem = this.shipperItemPOMaps
						.get(itemNumber);
				if (shipperItem == null) {
					throw new BizException("LN_SHIPPER",
							BIZReason.LN_SHIPPER_ITEM_NOT_EXIST);
				}

				// Null is passed in place of the incoming item, so only the stored item is given;
				// the returned delta is again taken off the part's on-loan quantity.
				Map map = ServerWarehouseUtil
						.dealWithReceiverItemLocationAndTrackings(null,
								reseiverItem, shipperItem.getPk()
										.getLnShipperNumber(), this,
								this.getAccount(),
								ServerWarehouseUtil.OrderType.ONLOAN);
				// subtract tracking quantity part
				BigDecimal addedQty = (BigDecimal) map.get("addedQty");
				BB2Part part = (BB2Part) map.get("part");
				CommonUtil.subtractOnLoanQtyOfPart(part.getPartPk(),
						part.getPartFrom(), addedQty, this.getSystem());

				// reset the received quantity of the onloan shipper item
				shipperItem.setQuantityRec(BigDecimal.ZERO);

				shipperItem.setStatus("OPEN");
				// delete it from onloan receiver items collection
				this.po.getReceiverItem().remove(reseiverItem);
			} catch (DBAccessException e) {
				throw new BizException(e);
			}
		}

		// 2. update receiver po
		PVFactory.getInstance().copyVOToPO(this.vo, this.po);

		// 2.2 change onloan receiver
		this.po = this.dao.countAccount(this.po);

		// 3. update Onloan Shipper
		boolean isClosed = true;
		// The shipper closes only if every item is CLOSED; an empty item set leaves isClosed true,
		// so the shipper closes.
		for (OnloanShipperItem item : (Set<OnloanShipperItem>) this.olShipperPo.getOnloanShipperItems()) {
			// if one of the onloan shipper item is open, then the whole
			// onloan shipper order should be open
			if (!item.getStatus().equals("CLOSED")) {
				isClosed = false;
				break;
			}
		}
		if (isClosed) {
			this.olShipperPo.setStatus("CLOSED");
		} else {
			this.olShipperPo.setStatus("OPEN");
		}

		// 4. update database
		try {
			// Shipper is saved before the receiver; a DB failure in either save is rethrown as
			// BizException.
			this.olShipperDao.updateOnloanShipperPo(this.olShipperPo);
		} catch (DBAccessException e) {
			throw new BizException(e);
		}

		// 2.3 update receiver
		try {
			this.dao.updateOnloanReceiver(this.po);
		} catch (DBAccessException e) {
			throw new BizException(e);
		}
		// Returns the receiver number of the receiver as returned by countAccount.
		return this.po.getReceiverNumber();
	}

	/**
	 * Runs in the constructor after both maps are filled. Throws if any incoming number has no
	 * shipper item or if the part differs. Otherwise each blank field is taken from the shipper
	 * item, and the quantity is always replaced by the shipped quantity.
	 */
	private void checkItemsRelation() throws BizException {
		// 1. if receiver has item not exist in shipper, throw exception;
		if (!this.shipperItemPOMaps.keySet().containsAll(
				this.itemVOMaps.keySet())) {
			throw new BizException("RMA_RECEIVER",
					BIZReason.NOT_EXIST_ITEM_TO_RECEIVE_OR_SHIP);
		}

		// 2. check if each receiver item equals to onloan shipper item
		OnloanReceiverItemVO itemVO;
		OnloanShipperItem shipperItem;
		for (String itemNumber : this.itemVOMaps.keySet()) {
			itemVO = this.itemVOMaps.get(itemNumber);
			shipperItem = this.shipperItemPOMaps.get(itemNumber);

			// Compare part
			BB2Part voPart = new BB2Part(itemVO.getPartNumber(), itemVO
					.getPartType(), itemVO.getPartFrom());
			BB2Part rtvPart = new BB2Part(shipperItem.getPartNumber(),
					shipperItem.getPartType(), shipperItem.getPartFrom());
			if (!voPart.equals(rtvPart)) {
				throw new BizException("LN_RECEIVER",
						BIZReason.PART_NOT_SAME_BETWEEN_TWO_ORDERS);
			}

			// 3. make sure the extra information of receiver item VO equal to
			// the onloan shipper item's.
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
			if (itemVO.getModelNumber() == null
					|| itemVO.getModelNumber().trim().equals("")) {
				itemVO.setModelNumber(shipperItem.getModelNumber());
			}
			if (itemVO.getRevision() == null
					|| itemVO.getRevision().trim().equals("")) {
				itemVO.setRevision(shipperItem.getRevision());
			}
			if (itemVO.getUnit() == null || itemVO.getUnit().trim().equals("")) {
				itemVO.setUnit(shipperItem.getUnit());
			}
			if (itemVO.getReferenceDoc1() == null
					|| itemVO.getReferenceDoc1().trim().equals("")) {
				itemVO.setReferenceDoc1(shipperItem.getReferenceDoc1());
			}
			if (itemVO.getReferenceDoc2() == null
					|| itemVO.getReferenceDoc2().trim().equals("")) {
				itemVO.setReferenceDoc2(shipperItem.getReferenceDoc2());
			}

			// 4. set quantity of receiver item VO to qty of onloan shipper item
			itemVO.setQuantity(shipperItem.getQuantityShip());
		}
	}

	/**
	 * Queues header checks and filters, then per-item ones, in the order listed; argument values
	 * are read from the VO when each checker is built.
	 */
	private void checkParams(OnloanReceiverVO vo) throws BizException {
		this
				.append(new NotNullChecker("ONLOAN_RECEIVER", vo))
				.append(
						new NotEmptyStringChecker("ONLOAN_RECEIVER_NUMBER", vo
								.getReceiverNumber()))
				.append(
						new ToUpcaseTextFilter(vo, "ONLOAN_RECEIVER_NUMBER",
								"setReceiverNumber", vo.getReceiverNumber()))
				.append(
						new NotEmptyStringChecker("ONLOAN_NUMBER", vo
								.getLnShipperNumber()))
				.append(
						new ToUpcaseTextFilter(vo, "RMA_NUMBER",
								"setLnShipperNumber", vo.getLnShipperNumber()))
				.append(
						new NotEmptyStringChecker("CUSTOMER_ID", vo.getCustID()))
				.append(
						new ToUpcaseTextFilter(vo, "CUSTOMER_ID", "setCustID",
								vo.getCustID()))
				.append(
						new AddressIdExistChecker("CUSTOMER_ID", vo.getCustID()))
				.append(
						new ToUpcaseTextFilter(vo, "ACCOUNT_NUMBER",
								"setDebitAccount", vo.getDebitAccount()));

		// items
		if (vo.getReceiverItem() != null && !vo.getReceiverItem().isEmpty()) {
			for (OnloanReceiverItemVO item : (Set<OnloanReceiverItemVO>) vo.getReceiverItem()) {
				this
						.append(
								new NotNullChecker("ONLOAN_RECEIVER_ITEM", item))
						.append(
								new NotNullChecker("ONLOAN_RECEIVER_ITEM_PK",
										item.getPk()))
						.append(
								new NotNullChecker("ONLOAN_RECEIVER_ITEM_QTY",
										item.getQuantity()))
						.append(
								new NotEmptyStringChecker(
										"ONLOAN_RECEIVER_ITEM_NUMBER", item
												.getPk().getReceiverItemNumber()))
						.append(
								new ToUpcaseTextFilter(
										item.getPk(),
										"ONLOAN_RECEIVER_ITEM_NUMBER",
										"setReceiverItemNumber", item.getPk()
												.getReceiverItemNumber()))
						.append(
								new ToUpcaseTextFilter(item, "PART_NUMBER",
										"setPartNumber", item.getPartNumber()))
						.append(
								new LegalPartNumberChecker("PART_NUMBER", item
										.getPartNumber()))
						.append(
								new PartTypeNullEmptyFilter(item, "PART_TYPE",
										"setPartType", item.getPartType()))
						.append(
								new ToUpcaseTextFilter(item, "PART_TYPE",
										"setPartType", item.getPartType()))
						.append(
								new PartTypeExistChecker("PART_TYPE", item
										.getPartType()))
						.append(
								new ToUpcaseTextFilter(item, "REVISION",
										"setRevision", item.getRevision()))
						.append(
								new ToUpcaseTextFilter(item, "MFG", "setMfg",
										item.getMfg()))
						.append(
								new ToUpcaseTextFilter(item, "MPN", "setMpn",
										item.getMpn()));

				// Part number "NA", in any case, skips existence checks; INVENTORY items get part
				// exist and deleted checks, TOOL ROOM items get tool exist and inactive checks,
				// and other sources get none.
				if (!item.getPartNumber().equalsIgnoreCase("NA")) {
					if (item.getPartFrom().equalsIgnoreCase("INVENTORY")) {
						this
								.append(
										new PartExistChecker("PART",
												new PartPK(
														item.getPartNumber(),
														item.getPartType())))
								.append(
										new PartDeletedChecker(
												"PART",
												new PartPK(
														item.getPartNumber(),
														item.getPartType())));
					} else if (item.getPartFrom().equalsIgnoreCase("TOOL ROOM")) {
						this
								.append(
										new ToolExistChecker("TOOL",
												new PartPK(
														item.getPartNumber(),
														item.getPartType())))
								.append(
										new ToolInactiveChecker(
												"TOOL",
												new PartPK(
														item.getPartNumber(),
														item.getPartType())));
					}
				}

				// set receiver number and onloan shipper number
				item.getPk().setReceiverNumber(vo.getReceiverNumber());
				item.setLnShipperNumber(vo.getLnShipperNumber());

				// A repeated item number throws at once instead of going through the checker
				// chain.
				if (this.itemVOMaps.keySet().contains(
						item.getPk().getReceiverItemNumber())) {
					throw new BizException("ONLOAN_RECEIVER_ITEM",
							BIZReason.DUPLICATE_KEY_ITEM);
				}
				this.itemVOMaps.put(item.getPk().getReceiverItemNumber(), item);
			}
		}
	}

	/**
	 * Both DAOs work under the executer's account.
	 */
	private void initDao() {
		this.olShipperDao = new OnloanShipperDao(this.getAccount());
		this.dao = new OnloanReceiverDao(this.getAccount());
	}

	/**
	 * Throws when the stored receiver or shipper does not exist; DB errors are wrapped in
	 * BizException.
	 */
	private void initData() throws BizException {
		try {
			this.po = this.dao.getOnloanReceiverPO(this.vo.getReceiverNumber());
			if (this.po == null) {
				throw new BizException("LN_RECEIVER",
						BIZReason.LN_RECEIVER_NOT_EXIST, this.vo
								.getReceiverNumber());
			}

			// receiver item po
			if (this.po.getReceiverItem() != null
					&& !this.po.getReceiverItem().isEmpty()) {
				for (OnloanReceiverItem item : (Set<OnloanReceiverItem>) this.po.getReceiverItem()) {
					if (item != null && item.getPk() != null
							&& item.getPk().getReceiverItemNumber() != null) {
						this.itemPOMaps.put(item.getPk()
								.getReceiverItemNumber(), item);
					}
				}
			}

			// the original onloan shipper
			this.olShipperPo = this.olShipperDao
					.getOnloanShipperPoById(this.vo.getLnShipperNumber());
			if (this.olShipperPo == null) {
				throw new BizException("LN_SHIPPER",
						BIZReason.LN_SHIPPER_NOT_EXIST, this.vo
								.getLnShipperNumber());
			}

			if (this.olShipperPo.getOnloanShipperItems() != null
					&& !this.olShipperPo.getOnloanShipperItems().isEmpty()) {
				for (OnloanShipperItem item : (Set<OnloanShipperItem>) this.olShipperPo
						.getOnloanShipperItems()) {
					if (item != null
							&& item.getPk() != null
							&& item.getPk().getLnShipperItemNumber() != null
							&& !this.shipperItemPOMaps.containsKey(item.getPk()
									.getLnShipperItemNumber())) {
						this.shipperItemPOMaps.put(item.getPk()
								.getLnShipperItemNumber(), item);
					}
				}
			}
		} catch (DBAccessException e) {
			throw new BizException(e);
		}
	}

	/**
	 * Unit cost = cost x (1 - discount%) x (1 + tax%) / exchange rate, tax only when includePoTax.
	 * E.g. cost 100, discount 10, tax 5, rate 2: 100 x 0.90 = 90.00, x 1.05 = 94.5000, / 2 =
	 * 47.2500 at the product's scale, then rounded half-up to the company decimal length.
	 */
	@Override
	public BigDecimal calItemRealCost(Object oItem) throws BizException {
		OnloanReceiverItem item = null;
		BigDecimal exchange = null;

		// A stored item takes the stored receiver's date and currency, a VO item the incoming
		// header's; a null, zero or negative rate becomes 1. Any other object type returns zero.
		if (oItem instanceof OnloanReceiverItem) {
			item = (OnloanReceiverItem) oItem;
			exchange = CommonUtil.getCurrencyExchangeRate(
					this.po.getDateReceived(), this.po.getCurrency(), this
							.getAccount());

			if (exchange == null || exchange.compareTo(BigDecimal.ZERO) <= 0) {
				exchange = BigDecimal.ONE;
			}
		} else if (oItem instanceof OnloanReceiverItemVO) {
			exchange = CommonUtil.getCurrencyExchangeRate(
					this.vo.getDateReceived(), this.vo.getCurrency(), this
							.getAccount());

			if (exchange == null || exchange.compareTo(BigDecimal.ZERO) <= 0) {
				exchange = BigDecimal.ONE;
			}

			item = (OnloanReceiverItem) PVFactory.getInstance().getPO(
					(OnloanReceiverItemVO) oItem);
		}

		if (item != null) {
			if (exchange == null) {
				exchange = BigDecimal.ONE;
			}

			BigDecimal oCost = BigDecimal.ZERO;
			BigDecimal disc = BigDecimal.ZERO;
			BigDecimal tax = BigDecimal.ZERO;

			if (item.getCostPerUnit() != null) {
				oCost = item.getCostPerUnit();
			}
			if (item.getDiscount() != null) {
				// Discount and tax are held as percentages: movePointLeft(2) turns 10 into 0.10.
				disc = item.getDiscount().movePointLeft(2);
			}
			if (item.getTaxRate() != null) {
				tax = item.getTaxRate().movePointLeft(2);
			}

			if (this.includePoTax) {
				return oCost.multiply(BigDecimal.ONE.subtract(disc)).multiply(
						BigDecimal.ONE.add(tax)).divide(exchange, BigDecimal.ROUND_HALF_UP).setScale(
						CompanySettingsDao.getDecimalLength(this.getAccount()),
						BigDecimal.ROUND_HALF_UP);
			} else {
				return oCost.multiply(BigDecimal.ONE.subtract(disc)).divide(
						exchange, BigDecimal.ROUND_HALF_UP).setScale(
						CompanySettingsDao.getDecimalLength(this.getAccount()),
						BigDecimal.ROUND_HALF_UP);
			}
		} else {
			return BigDecimal.ZERO;
		}
	}

	/**
	 * Accepts the item as either a stored item or a VO; any other type yields null.
	 */
	@Override
	public BigDecimal getItemReceiveQty(Object item) {
		if (item instanceof OnloanReceiverItem) {
			return ((OnloanReceiverItem) item).getQuantityReceived();
		} else if (item instanceof OnloanReceiverItemVO) {
			return ((OnloanReceiverItemVO) item).getQuantityReceived();
		}

		return null;
	}

	/**
	 * Same two-form dispatch as getItemReceiveQty, giving the item number from the pk.
	 */
	@Override
	public String getOrderItemNumber(Object item) {
		if (item instanceof OnloanReceiverItem) {
			return ((OnloanReceiverItem) item).getPk()
					.getReceiverItemNumber();
		} else if (item instanceof OnloanReceiverItemVO) {
			return ((OnloanReceiverItemVO) item).getPk().getReceiverItemNumber();
		}

		return null;
	}

	/**
	 * Same dispatch, giving the receiver number from the item's pk.
	 */
	@Override
	public String getOrderNumber(Object item) {
		if (item instanceof OnloanReceiverItem) {
			return ((OnloanReceiverItem) item).getPk().getReceiverNumber();
		} else if (item instanceof OnloanReceiverItemVO) {
			return ((OnloanReceiverItemVO) item).getPk().getReceiverNumber();
		}

		return null;
	}

	/**
	 * A DB failure is mapped to FIND_COMPANY_SETTINGS_ERROR without the original exception.
	 */
	private CompanyVO getCompany() throws BizException {
		try {
			return new CompanySettingsDao(this.getAccount()).getCompanySettings();
		} catch (DBAccessException e) {
			throw new BizException("COMPANY_SETTING",
					BIZReason.FIND_COMPANY_SETTINGS_ERROR);
		}
	}
}
