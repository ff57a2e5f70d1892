/*
 * Applies an edit to a stored on-loan shipper and keeps each linked on-loan item's shipped
 * quantity, average cost and status in step with it. The constructor queues field checkers and
 * normalizing filters for the header and every item. It then loads the stored shipper, indexes its
 * items by item number and rejects edits that name unknown items or would ship more than was
 * loaned. execute() replays each submitted item against its stored counterpart, reverts stored
 * items that were not resubmitted, then copies the submitted values onto the stored shipper and
 * saves it. The warehouse helper gets this object as an UpdateShipperInterface and reads
 * quantities and costs through the accessors at the end.
 */
package bb.biz.war.executer;

import bb.access.dao.CompanySettingsDao;
import bb.access.dao.OnLoanDao;
import bb.access.dao.OnloanShipperDao;
import bb.access.po.OnloanShipper;
import bb.access.po.OnloanShipperItem;
import bb.access.po.PVFactory;
import bb.biz.Executer;
import bb.biz.addr.checker.AddressIdExistChecker;
import bb.biz.addr.checker.AddressIdIsCustomerChecker;
import bb.biz.common.DefaultPartFromFilter;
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
import bb.biz.sales.checker.IncotermExistChecker;
import bb.biz.war.checker.OnLoanExistChecker;
import bb.biz.war.checker.OnloanShipperExistChecker;
import bb.common.BIZReason;
import bb.common.BizException;
import bb.common.DBAccessException;
import bb.common.OnLoanItemPK;
import bb.common.OnLoanItemVO;
import bb.common.OnloanShipperItemPK;
import bb.common.OnloanShipperItemVO;
import bb.common.OnloanShipperVO;
import bb.common.PartPK;
import bb.common2.BB2Account;

import java.math.BigDecimal;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import org.apache.log4j.Logger;

public class UpdateOnLoanShipperExecuter extends Executer implements
		UpdateShipperInterface {

	private static Logger logger = Logger
			.getLogger(UpdateOnLoanShipperExecuter.class);

	private OnloanShipperDao dao = null;

	private OnLoanDao loanDao = null;

	private OnloanShipperVO onloanshipperVo = null;

	private OnloanShipper olShipperPo; 

	private String trueName = "";

	/**
	 * Stored shipper items keyed by shipper item number. The constructor fills it, and check() and
	 * execute() use it to pair each submitted item with its stored version.
	 */
	private HashMap<String, OnloanShipperItem> onlandShippItemPoMap = new HashMap();

	public UpdateOnLoanShipperExecuter(OnloanShipperVO vo, BB2Account account)
			throws BizException {

		

		this.setAccount(account);

		this.dao = new OnloanShipperDao(this.getAccount());

		loanDao = new OnLoanDao(this.getAccount());
		// append returns the executer itself, so the calls chain. Each checker or filter is built
		// with the value its getter returns at this moment.
		this.append(new NotNullChecker("SHIPPER", vo)).append(
				new OnloanShipperExistChecker("ONLOANSHIPPER",vo
						.getLnShipperNumber())).append(
				new OnLoanExistChecker("ONLOAN", vo.getLoanNumber())).append(
				new AddressIdIsCustomerChecker("CUSTOMER_ID", vo
						.getCustomerId()));

		// Ship-to, bill-to and incoterm are looked up only when not blank. The trim() calls
		// require these getters to return non-null strings.
		if (!vo.getShipToId().trim().equals("")) {
			this.append(new AddressIdExistChecker("SHIP_TO_ID", vo.getShipToId()));
		}
		if (!vo.getBillToId().trim().equals("")) {
			this.append(new AddressIdExistChecker("BILL_TO_ID", vo.getBillToId()));
		}
		if (!vo.getIncoterm().trim().equals("")) {
			this.append(new IncotermExistChecker("INCOTERM", vo.getIncoterm()));
		}

		Iterator it = vo.getOnloanShipperItems().iterator();

		while (it.hasNext()) {

			OnloanShipperItemVO itemVo = (OnloanShipperItemVO) it.next();

			// For part type and part source, a defaulting filter, an upper-casing filter and an
			// existence checker are appended in that order for each item.
			this.append(new NotNullChecker("SHIPPER_ITEM", itemVo))

			.append(new NotNullChecker("SHIPPER_ITEM_IDENTIFIER", itemVo
					.getPk()))

			.append(new ToUpcaseTextFilter(itemVo,
					"PART_NUMBER", "setPartNumber", itemVo
							.getPartNumber()))

			.append(new LegalPartNumberChecker("PART_NUMBER", itemVo
					.getPartNumber()))

			.append(new PartTypeNullEmptyFilter(itemVo, "PART_TYPE",
					"setPartType", itemVo.getPartType()))

			.append(new ToUpcaseTextFilter(itemVo, "PART_TYPE",
					"setPartType", itemVo.getPartType()))

			.append(new PartTypeExistChecker("PART_TYPE", itemVo
					.getPartType()))

			.append(new DefaultPartFromFilter(itemVo,
					"PART_FROM", "setPartFrom", itemVo.getPartFrom()))

			.append(new ToUpcaseTextFilter(itemVo,
					"PART_FROM", "setPartFrom", itemVo.getPartFrom()))

			.append(new PartFromExistChecker("PART_FROM", itemVo
					.getPartFrom()));

			// Part number "NA" (any case) skips the part and tool lookups. Sources other than
			// INVENTORY or TOOL ROOM get no lookup either.
			if (!itemVo.getPartNumber().equalsIgnoreCase("NA")) {

				if (itemVo.getPartFrom().equalsIgnoreCase("INVENTORY")) {

					this.append(
							new PartExistChecker("PART",
									new PartPK(itemVo.getPartNumber(),
											itemVo.getPartType())))

					.append(
							new PartDeletedChecker("PART",
									new PartPK(itemVo.getPartNumber(),
											itemVo.getPartType())));

				} else if (itemVo.getPartFrom().equalsIgnoreCase("TOOL ROOM")) {

					this.append(new ToolExistChecker("TOOL", new PartPK(
							itemVo.getPartNumber(), itemVo.getPartType())))

					.append(new ToolInactiveChecker("TOOL", new PartPK(
							itemVo.getPartNumber(), itemVo.getPartType())));

				}

			}

			this.append(new ToUpcaseTextFilter(itemVo,
					"REVISION", "setRevision", itemVo.getRevision()));
		}

		try {

			// A database failure while loading is reported as FIND_DB_ERROR, not as a missing
			// record.
			this.olShipperPo = this.dao.getOnloanShipperPoById(vo.getLnShipperNumber());

		} catch (DBAccessException e) {
			throw new BizException("ONLOAN_SHIPPER",
					BIZReason.FIND_DB_ERROR);
		}
				

		// The user and date are stamped on the VO so that copyVOToPO in execute() carries them
		// onto the stored shipper.
		vo.setLastChangeUser(this.getLegalName());

		vo.setLastChangedate(new Date());

		this.onloanshipperVo = vo;
		
		// A missing stored shipper is reported with the ON_LOAN_NOT_EXIST reason and the loan
		// number.
		if(olShipperPo == null)
		{
			throw new BizException("ON_LOAN",
					BIZReason.ON_LOAN_NOT_EXIST,
					vo.getLoanNumber());
		}	

		// Stored items with a null key or null item number are left out of the map, so no
		// submitted item can match them.
		for (OnloanShipperItem itemPo : (Set<OnloanShipperItem>) olShipperPo.getOnloanShipperItems()) {

			if (itemPo != null && itemPo.getPk() != null
					&& itemPo.getPk().getLnShipperItemNumber() != null) {
				this.onlandShippItemPoMap.put(itemPo.getPk()
						.getLnShipperItemNumber(), itemPo);
			}
		}

		// check() must run after the map is filled, because it looks up each submitted item's
		// stored version there.
		this.check();
	}

	/**
	 * Rejects the edit if a submitted item has no stored version or would push the loan item's
	 * shipped total past its loan quantity. Items with a null key or empty shipper number are
	 * skipped.
	 */
	private void check()
			throws BizException {

		String loanNumber = this.onloanshipperVo.getLoanNumber();

		if (loanNumber.equalsIgnoreCase("")) {
			return;
		}

		Iterator it = this.onloanshipperVo.getOnloanShipperItems()
				.iterator();

		while (it.hasNext()) {

			OnloanShipperItemVO item = (OnloanShipperItemVO) it
					.next();

			if (item != null && item.getPk() != null
					&& !item.getPk().getLnShipperNumber().equalsIgnoreCase("")) {

				// The shipper item number doubles as the on-loan item number within the loan.
				OnLoanItemPK loanItemPk = new OnLoanItemPK(loanNumber, item.getPk()
						.getLnShipperItemNumber());

				OnloanShipperItem itemPo = this.onlandShippItemPoMap
						.get(item.getPk().getLnShipperItemNumber());

				// This guarantees that every submitted item processed in execute() has a stored
				// item. dealWithNewAndOldItem dereferences that stored item.
				if (itemPo == null) {

					throw new BizException(
							"ONLOAN_SHIPPER",
							BIZReason.LN_SHIPPER_NOT_EXIST,
							item.getPk());
				}

				try {
					OnLoanItemVO onItemVo = loanDao
							.getOnLoanItemByPk(loanItemPk);

					// Only the change in this item's quantity is added. For example, loan 10,
					// shipped 8 (3 from this item), new quantity 5 gives 8+5-3=10 and passes. A
					// new quantity of 6 gives 11 and is rejected.
					if (onItemVo.getShippedQuantity().add(
							item.getQuantityShip().subtract(
									itemPo.getQuantityShip()))
							.compareTo(onItemVo.getLoanQuantity()) > 0) {

						throw new BizException("ONLOAN_SHIPPER", 
								BIZReason.SHIP_QTY_IS_OVER_THAN_ONLOAN_ITEM_ORDERED);

					}
				} catch (DBAccessException e) {
					throw new BizException(e, "SHIPPER");
				}
			}
		}
	}

	/**
	 * Returns null without changes when there is no VO or the loan number is empty. Otherwise it
	 * returns the shipper re-read after saving.
	 */
	@Override
	public Object execute()
			throws BizException {

		OnloanShipperVO result = null;

		if (this.onloanshipperVo == null) {
			return null;
		}

		try {

			String snNumber = this.onloanshipperVo.getLnShipperNumber();
			String loanNumber = this.onloanshipperVo.getLoanNumber();

			if (loanNumber.equalsIgnoreCase("")) {
				return null;
			}

			Iterator it = this.onloanshipperVo.getOnloanShipperItems()
					.iterator();

			while (it.hasNext()) {

				OnloanShipperItemVO item = (OnloanShipperItemVO) it
						.next();

				if (item != null
						&& item.getPk() != null
						&& !item.getPk().getLnShipperNumber()
								.equalsIgnoreCase("")) {

					OnloanShipperItem itemPo = this.onlandShippItemPoMap
							.get(item.getPk().getLnShipperItemNumber());

					this.dealWithNewAndOldItem(item, itemPo, loanNumber);

				}

			}

			// Stored items are converted to VOs and tested with contains, which relies on the VO's
			// equals. Any that were not resubmitted are passed with a null VO so their quantities
			// are reverted.
			Iterator<OnloanShipperItem> poItemIt = this.olShipperPo
					.getOnloanShipperItems().iterator();

			while (poItemIt.hasNext()) {

				OnloanShipperItem itemPo = poItemIt.next();

				if (itemPo != null && itemPo.getPk() != null
						&& !itemPo.getPk().getLnShipperNumber()
								.equalsIgnoreCase("")) {

					OnloanShipperItemVO copyItem = (OnloanShipperItemVO) PVFactory
							.getInstance().getVO(itemPo);

					// items removed from the shipper are reverted
					if (!this.onloanshipperVo.getOnloanShipperItems().contains(
							copyItem)) {
						this.dealWithNewAndOldItem(null, itemPo, loanNumber);
					}

				}
			}

			// Removals are handled first because the stored shipper still holds the old items
			// until this copy overwrites them.
			PVFactory.getInstance().copyVOToPO(this.onloanshipperVo,
					this.olShipperPo);
			
			dao.countAccount(olShipperPo);
			
			loanDao.closeOnLoanStatusIfAllowed(loanNumber);
			
			loanDao.setOnLoanLastChangeUser(loanNumber, this.getLegalName());
			
			this.dao.updateOnloanShipperPo(this.olShipperPo);
			
			result = this.dao.getOnloanShipperById(snNumber);

			return result;

		} catch (DBAccessException ex) {

			throw new BizException(ex, "SHIPPER");
		}

	}

	/**
	 * Applies one item's change to its on-loan item. item is null when a stored item was removed.
	 * itemPo must not be null, because its loan number is read.
	 */
	private void dealWithNewAndOldItem(OnloanShipperItemVO item,
			OnloanShipperItem itemPo, String loanNumber)
			throws DBAccessException, BizException {

		OnloanShipperItemPK itemPk = item != null ? item.getPk() : itemPo
				.getPk();

		OnLoanItemPK loanItemPk = new OnLoanItemPK(loanNumber, itemPk
				.getLnShipperItemNumber());

		// Passing this lets the helper read quantities and costs through the
		// UpdateShipperInterface accessors. A null map means there is no quantity to post, so only
		// the status refresh below runs.
		Map map = ServerWarehouseUtil.dealWithShipperItemLocationAndTrackings(
				item, itemPo, itemPo.getLoanNumber(), this, this.getAccount(),
				ServerWarehouseUtil.OrderType.ONLOAN);

		if (map != null) {

			BigDecimal addedQty = (BigDecimal) map.get("AddQty");

			BigDecimal addAvgCost = (BigDecimal) map.get("AddAvgCost");

			OnLoanItemVO onItemVo = this.loanDao.getOnLoanItemByPk(loanItemPk);

			// Weighted average of old and added cost. For example, 4 shipped at 10 plus 2 added at
			// 13 gives 66/6 = 11.00 at the company's decimal length, rounded half up.
			BigDecimal total = onItemVo.getShippedQuantity().multiply(
					onItemVo.getCost()).add(addedQty.multiply(addAvgCost));

			onItemVo.setShippedQuantity(onItemVo.getShippedQuantity().add(addedQty));

			// Guards the division. When a reversal brings the shipped total to zero or below, the
			// stored cost is left unchanged.
			if (onItemVo.getShippedQuantity().compareTo(BigDecimal.ZERO) > 0) {
				BigDecimal newCost = total
						.divide(onItemVo.getShippedQuantity(),
								CompanySettingsDao
										.getDecimalLength(this.getAccount()), BigDecimal.ROUND_HALF_UP)
						.setScale(
								CompanySettingsDao
										.getDecimalLength(this.getAccount()),
								BigDecimal.ROUND_HALF_UP);
				this.loanDao.setOnLoanItemCost(loanItemPk, newCost);
			}

			// Reaching the loan quantity closes the item. Falling short reopens both the item and
			// its on-loan order.
			if (onItemVo.getShippedQuantity().compareTo(
					onItemVo.getLoanQuantity()) >= 0) {

				this.loanDao.setOnLoanItemStatus(onItemVo.getPk(),
						"CLOSED");

			} else {
				this.loanDao.setOnLoanItemStatus(onItemVo.getPk(),
						"OPEN");

				this.loanDao.setOnLoanStatus(loanNumber,
						"OPEN");
			}

			// The in-memory shipped total above is only used for the cost and status math. The
			// database gets this increment separately.
			this.loanDao.addOnLoanItemQuantityShipped(loanItemPk, addedQty);
			
		}

		this.loanDao.closeOnLoanItemStatusIfAllowed(loanItemPk);

		String itemStatus = this.loanDao.getOnLoanItemStatus(loanItemPk);

		// Only submitted items get a status: SHIPPED when the on-loan item ended CLOSED, otherwise
		// PARTIAL.
		if (item != null) {

			if (itemStatus.equalsIgnoreCase("CLOSED")) {

				item.setStatus("SHIPPED");

			} else {

				item.setStatus("PARTIAL");
			}

		}

	}

	/**
	 * Each accessor accepts either the submitted VO or the stored item. Any other type yields
	 * null, and setItemCost leaves it unchanged.
	 */
	public BigDecimal getItemCost(Object item) {

		if (item instanceof OnloanShipperItemVO) {
			return ((OnloanShipperItemVO) item).getAverageCost();
		} else if (item instanceof OnloanShipperItem) {
			return ((OnloanShipperItem) item).getAverageCost();
		}
		return null;
	}

	public BigDecimal getItemShipQty(Object item) {
		if (item instanceof OnloanShipperItemVO) {
			return ((OnloanShipperItemVO) item).getQuantityShip();
		} else if (item instanceof OnloanShipperItem) {
			return ((OnloanShipperItem) item).getQuantityShip();
		}
		return null;
	}

	public String getOrderItemNumber(Object item) {
		if (item instanceof OnloanShipperItemVO) {
			return ((OnloanShipperItemVO) item).getPk().getLnShipperItemNumber();
		} else if (item instanceof OnloanShipperItem) {
			return ((OnloanShipperItem) item).getPk().getLnShipperItemNumber();
		}
		return null;
	}

	public String getOrderNumber(Object item) {
		if (item instanceof OnloanShipperItemVO) {
			return ((OnloanShipperItemVO) item).getPk().getLnShipperNumber();
		} else if (item instanceof OnloanShipperItem) {
			return ((OnloanShipperItem) item).getPk().getLnShipperNumber();
		}
		return null;
	}

	public void setItemCost(Object item, BigDecimal cost) {

		if (item instanceof OnloanShipperItemVO) {
			((OnloanShipperItemVO) item).setAverageCost(cost);
		} else if (item instanceof OnloanShipperItem) {
			((OnloanShipperItem) item).setAverageCost(cost);
		}
	}

}
