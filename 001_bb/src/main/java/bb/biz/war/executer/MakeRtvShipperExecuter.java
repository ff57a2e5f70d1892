/*
 * Records a shipment of goods back to a vendor against an existing return-to-vendor order. The
 * constructor checks the incoming shipper agent and loads the return order. It drops empty items
 * and details, then builds a shipper record with one item for each matching return line, updating
 * each line's shipped quantity and status and the order's status. Each item's details are kept in
 * a table keyed by shipper item number. execute assigns the shipper number, takes stock out of
 * warehouse locations or quality, writes inventory logs and tracking, then saves the shipper and
 * updates the return order.
 */
package bb.biz.war.executer;

import bb.access.dao.CompanySettingsDao;
import bb.access.dao.RtvDao;
import bb.access.dao.RtvShipperDao;
import bb.access.po.LogInventory;
import bb.access.po.PVFactory;
import bb.access.po.ReturnToVendor;
import bb.access.po.ReturnToVendorItem;
import bb.access.po.RtvShipper;
import bb.access.po.RtvShipperItem;
import bb.biz.CommonUtil;
import bb.biz.Executer;
import bb.biz.common.NotEmptyCollectionChecker;
import bb.biz.common.NotNullChecker;
import bb.biz.common.ToUpcaseTextFilter;
import bb.biz.pur.checker.IsReturnToVendorExistChecker;
import bb.biz.war.checker.LocationOnhandQtyChecker;
import bb.biz.war.checker.NewRtvShipperNumberFilter;
import bb.common.BB2Part;
import bb.common.BIZReason;
import bb.common.BizException;
import bb.common.Constant;
import bb.common.DBAccessException;
import bb.common.PartInQAAgent;
import bb.common.PartPK;
import bb.common.PartTrackingVO;
import bb.common.ReturnToVendorItemPK;
import bb.common.RtvShipperItemPK;
import bb.common.RtvShipperItemVO;
import bb.common.RtvShipperVO;
import bb.common.ShipperAgent;
import bb.common.ShipperItemAgent;
import bb.common.ShipperItemDetailAgent;
import bb.common2.BB2Account;

import java.math.BigDecimal;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import org.apache.log4j.Logger;

public class MakeRtvShipperExecuter extends Executer {
	private  static Logger logger= Logger.getLogger(MakeRtvShipperExecuter.class);
	private RtvShipperDao dao = null;
	private RtvDao rtvDao=null;
	private RtvShipper rtvShipperPo = null;
	private ReturnToVendor rtvPo = null;
	private ShipperAgent agent = null;
	/**
	 * Maps a shipper item number to that item's set of ShipperItemDetailAgent objects; filled in
	 * the constructor and read back in execute to drive the stock movements.
	 */
	private Hashtable shipDetailTable = new Hashtable();
	private Map<PartPK,Map<String,PartTrackingVO>> allPartTrackingMap = new HashMap<PartPK,Map<String,PartTrackingVO>>();
	public MakeRtvShipperExecuter(ShipperAgent vo, BB2Account account) throws BizException {
		super(account);
		dao = new RtvShipperDao(getAccount());
		rtvDao=new RtvDao(getAccount());
		// Queues checks that the agent exists, names an existing return order and has at least one
		// item; append returns the executer, so the calls chain.
		this.append(new NotNullChecker("SHIPPER_AGENT", vo))
				.append(new IsReturnToVendorExistChecker("RTV",vo.getOrderNumber())) //上面已判断是否为Null
				.append(new NotEmptyCollectionChecker("SHIPPER_ITEM_AGENT_COLLECTION",vo.getItems()));//上面已判断vo
		vo.refresh();
		try {
			String legalName = this.getLegalName();
			this.rtvPo = rtvDao.getReturnToVendorPoByRtvNumber(vo.getOrderNumber());
			if(this.rtvPo == null){
				throw new BizException("RETURN_TO_VENDOR",BIZReason.RETURN_TO_VENDOR_NOT_EXIST,vo.getOrderNumber());
			}
			// The shipper header is built before the items because its currency is needed for the
			// exchange rate used in every item cost.
			this.rtvShipperPo = getRtvShipper(vo, rtvPo);
			BigDecimal exchange = CommonUtil.getCurrencyExchangeRate(new Date(),
					this.rtvShipperPo.getCurrency(), this.getAccount());
			// A missing or non-positive rate falls back to 1, so the cost divisions below never
			// divide by zero or a negative rate.
			exchange = ((exchange == null) || exchange.compareTo(BigDecimal.ZERO) <= 0) ? BigDecimal.ONE
					: exchange;
			Set items = new HashSet();
			CompanySettingsDao csDao = new CompanySettingsDao(getAccount());
			// Company setting that decides whether the line's tax rate is folded into each shipped
			// item's average cost.
			boolean isIncludePoTax = csDao.getCompanySettingsPO()
					.isIncludePoTax(); 
			for (Iterator it = vo.getItems().iterator(); it.hasNext();) {
				ShipperItemAgent itemAgent = (ShipperItemAgent) it.next();
				// Items with no number, no details or a null or zero shipped quantity are removed
				// from the agent's own collection, so later checkers and execute see only real
				// lines.
				if ((itemAgent == null) || (itemAgent.getItemNumber() == null)
						|| itemAgent.getItemNumber().trim().equals("")
						|| (itemAgent.getShipperItemDetails() == null)
						|| itemAgent.getShipperItemDetails().isEmpty()
						|| itemAgent.getTotalShippedQty() == null
						|| itemAgent.getTotalShippedQty().compareTo(
								BigDecimal.ZERO) == 0) {
					it.remove();
					continue;
				}

				for (Iterator iter = itemAgent.getShipperItemDetails()
						.iterator(); iter.hasNext();) {
					ShipperItemDetailAgent detail = (ShipperItemDetailAgent) iter
							.next();
					// Details with no source or a null or zero quantity are removed in the same
					// way.
					if ((detail == null) || (detail.getIssuedFrom() == null)
							|| (detail.getShippedQty() == null)
							|| detail.getShippedQty().compareTo(
									BigDecimal.ZERO) == 0) {
						iter.remove();
						continue;
					}
					// Only warehouse-sourced details carry a location; the queued checker requires
					// it, and the filter upper-cases it through setLocate.
					if ((detail.getIssuedFrom().trim()
							.equalsIgnoreCase("WAREHOUSE"))) {
						this.append(new NotNullChecker("LOCATION", detail.getLocate()))
								.append(new ToUpcaseTextFilter(detail,
										"LOCATION", "setLocate", detail
												.getLocate()));
					}
				}
				// Key that finds the return line for this item: the order number plus the item
				// number.
				ReturnToVendorItemPK rtvItemPk = new ReturnToVendorItemPK(vo
						.getOrderNumber(), itemAgent.getItemNumber());
				Set rtvItems = rtvPo.getRtvItems();
				// An order with no lines fails the whole shipment, whichever item is being
				// processed.
				if (rtvItems == null || rtvItems.isEmpty()) {
					logger.debug("##The Return to Vendor to ship doesn't have items.");
					throw new BizException("RETURN_TO_VENDOR",
							BIZReason.EMPTY_ITEM_COLLECTION);
				}

				// Each return line whose pk equals the key yields one shipper item; an item number
				// matching no line adds nothing to the shipment.
				for (Iterator ite = rtvItems.iterator(); ite.hasNext();) {
					ReturnToVendorItem rtvItem = (ReturnToVendorItem) ite
							.next();
					if (rtvItem == null || rtvItem.getPk() == null
							|| !rtvItem.getPk().equals(rtvItemPk))
						continue;

					RtvShipperItem item = new RtvShipperItem();
					PVFactory.getInstance().copyVOToPO(new RtvShipperItemVO(),
							item);
					RtvShipperItemPK itemPk = new RtvShipperItemPK();
					itemPk.setRtvShipperItemNumber(rtvItemPk
							.getReturnToVendorItemNumber());
					item.setPk(itemPk);
					item.setQtyShip(itemAgent.getTotalShippedQty());
					
					// Discount and tax are percentages moved two places left; e.g. cost 100,
					// discount 10, tax 5, rate 1 gives 100 × 0.90 × 1.05 / 1 = 94.5. The divide
					// with ROUND_HALF_UP keeps the dividend's scale.
					if(isIncludePoTax) {
						item.setAvgCost(rtvItem.getCostPerUnit()
							   .multiply(BigDecimal.ONE.subtract(rtvItem.getDiscount().movePointLeft(2)))
							   .multiply(BigDecimal.ONE.add(rtvItem.getTaxRate().movePointLeft(2)))
							   .divide(exchange ,BigDecimal.ROUND_HALF_UP));
					} 
					else {
						// Without tax the same line gives 100 × 0.90 / 1 = 90.
						item.setAvgCost(rtvItem.getCostPerUnit()
	                           .multiply(BigDecimal.ONE.subtract(rtvItem.getDiscount().movePointLeft(2)))
	                           .divide(exchange ,BigDecimal.ROUND_HALF_UP));
					}
					item.setStdCost(CommonUtil.getStdCost(rtvItem
							.getPartNumber(), rtvItem.getPartType(),
							rtvItem.getPartFrom(), this.getSystem()));
					item.setComments(itemAgent.getComment());
					item.setSerial(itemAgent.getSerial());
					item.setLocate(itemAgent.getOneLocations());
					// Stored under the return line's item number, which is also the shipper item
					// number, so execute can find the details through the item pk.
					shipDetailTable.put(itemPk.getRtvShipperItemNumber(),
							itemAgent.getShipperItemDetails());
					// Every detail gets the item's average cost, used as the unit cost when stock
					// is moved and logged in execute.
					Iterator detailIterator = itemAgent.getShipperItemDetails().iterator();
					while (true) {
						if (!(detailIterator.hasNext()))
							break;
						ShipperItemDetailAgent detail = (ShipperItemDetailAgent) (detailIterator
								.next());
						if (detail == null)
							continue;
						detail.setCost(item.getAvgCost());
					}
					itemAgent.refresh();
					item.setRtvNumber(rtvItemPk.getReturnToVendorNumber());
					item.setPartNumber(rtvItem.getPartNumber());
					item.setPartType(rtvItem.getPartType());
					item.setPartFrom(rtvItem.getPartFrom());
					item.setRevision(rtvItem.getRevision());
					item.setDescription(rtvItem.getDescription());
					item.setQty(rtvItem.getQuantity());
					item.setListPrice(rtvItem.getCostPerUnit());
					item.setUnit(rtvItem.getUnit());
					item.setMfg(rtvItem.getMfg());
					item.setMpn(rtvItem.getMpn());
					item.setDiscount(rtvItem.getDiscount());
					item.setTaxRate(rtvItem.getTaxRate());
					item.setDateShipped(new Date());
					// Adds this shipment to the running shipped total. For example, with 10
					// ordered and 4 shipped before, shipping 6 gives 10, so the line is CLOSED and
					// the item SHIPPED; shipping 3 gives 7, so the line is OPEN and the item
					// PARTIAL.
					rtvItem.setShip(rtvItem.getShip().add(
							item.getQtyShip()));
					if (rtvItem.getShip().compareTo(rtvItem.getQuantity()) >= 0) {
						rtvItem.setStatus("CLOSED");
					} else {
						rtvItem.setStatus("OPEN");
					}
					if (rtvItem.getStatus().equalsIgnoreCase("CLOSED")) {
						item.setStatus("SHIPPED");
					} else {
						item.setStatus("PARTIAL");
					}
					BB2Part part = new BB2Part(item.getPartNumber(), item.getPartType(), item.getPartFrom());					
					// Tracking quantities are checked against the agent before locations and
					// trackings are merged into the item.
					ServerWarehouseUtil.checkTrackingShipQty(part, itemAgent, account);
					try {
						if (item != null)
							ServerWarehouseUtil.mergeItemLocationsAndTrackings(item, itemAgent);
					} catch (DBAccessException e) {
						throw new BizException(e);
					}
					// countAccount returns the item to keep, and that returned item is what goes
					// into the set.
					item = dao.countAccount(item);
					items.add(item);
				}
			}
			rtvShipperPo.setRtvShipperItems(items);
			// The order closes only when every one of its lines is CLOSED, including lines not
			// shipped this time.
			if (canClosed(rtvPo)) {
				rtvPo.setStatus("CLOSED");
			} else {
				rtvPo.setStatus("OPEN");
			}
			rtvPo.setLastChangeDate(new Date());
			rtvPo.setLastChangeUser(legalName);
			this.rtvShipperPo = dao.countAccount(this.rtvShipperPo);
			this.agent = vo;
		} catch (DBAccessException ex) {
			throw new BizException(ex,"SHIPPER");
		} 
		// Queued after the details have been filtered and their locations upper-cased, so the
		// on-hand check sees the final locations and quantities.
		append(new LocationOnhandQtyChecker("SHIPPER_ITEM", vo));
	}

	@Override
	public Object execute() throws BizException {
		// If the constructor never finished building, nothing is written and null is returned.
		if (this.agent == null || this.rtvShipperPo == null)
			return null;
		String legalName = getLegalName();
		try {
			// The filter sets a new number on the shipper through setRtvShipperNumber; it is read
			// back on the next line and copied into every item pk.
			this.append(new NewRtvShipperNumberFilter(rtvShipperPo,
					"RTV_SHIPPER_NUMBER", "setRtvShipperNumber", rtvShipperPo
							.getRtvShipperNumber()));
			String newShipperNumber = rtvShipperPo.getRtvShipperNumber();
			reSetShipperNumber(rtvShipperPo, newShipperNumber);
			for (Iterator it = rtvShipperPo.getRtvShipperItems().iterator(); it
					.hasNext();) {
				RtvShipperItem item = (RtvShipperItem) it.next();
				if ((item == null) || item.getPk() == null){
					continue;
				}

				RtvShipperItemPK shItemPk = item.getPk();
				// Every item in the set was put in the table under its item number by the
				// constructor, so this lookup matches the items built there.
				Set shipperItemDetails = (Set) this.shipDetailTable
						.get(shItemPk.getRtvShipperItemNumber());
				// refDoc2 has the form shipperNumber.itemNumber; refdoc1 below has the form
				// returnOrderNumber.itemNumber.
				String refDoc2 = shItemPk.getRtvShipperNumber() + "."
						+ shItemPk.getRtvShipperItemNumber();
				String partFrom = item.getPartFrom();
				PartPK partPk = new PartPK(item.getPartNumber(), item
						.getPartType());
				BB2Part part = new BB2Part(partPk, partFrom);

				for (Iterator ite = shipperItemDetails.iterator(); ite
						.hasNext();) {
					ShipperItemDetailAgent detail = (ShipperItemDetailAgent) ite
							.next();
					if (detail == null) {
						continue;
					}
					String refdoc1 = null;
					refdoc1 = rtvPo.getReturnToVendorNumber() + "."
							+ item.getPk().getRtvShipperItemNumber();

					LogInventory log = CommonUtil.getNewInstanceOfLogInventory(
							part, legalName, detail.getIssuedFrom(), this
									.getSystem());
					// Warehouse stock leaves the detail's location as a negated quantity at the
					// detail's cost, is logged against the shipper item and has its tracking
					// marked as shipped for a return to vendor.
					if ((detail.getIssuedFrom().trim().equalsIgnoreCase("WAREHOUSE"))) {
						String locate = detail.getLocate();
						BigDecimal qty = detail.getShippedQty();
						if (log != null) {
							log.setLocation(locate);
							log.setRefDoc1(item.getRtvNumber()
									+ "."
									+ item.getPk()
											.getRtvShipperItemNumber());
						}
						CommonUtil.receiveToWareHouse(partPk, partFrom,
								qty.negate(), detail.getCost(), locate, this.getSystem());
						CommonUtil.saveLogInventory(log, null, qty, null,
								detail.getCost(), refDoc2, this.getSystem());
						ServerWarehouseUtil.shipTracking(new BB2Part(partPk,
								partFrom), detail, refdoc1, refDoc2,
								Constant.TrackingNumberType.SHIPPING_RTV, this
										.getAccount());
					}
					// Quality stock is shipped out of its QA record with the detail's NCR number,
					// source location and cost, then logged.
					if ((detail.getIssuedFrom().trim().equalsIgnoreCase("QUALITY"))) {
						BigDecimal qty = detail.getShippedQty();
						PartInQAAgent agent = new PartInQAAgent();
						agent.setPart(part);
						agent.setQty(qty);
						agent.setNcrNumber(detail.getNcrNumber());
						agent.setReceivedFrom(detail.getLocate());
						agent.setCost(detail.getCost());
						agent.setIi(detail.getPartInQAII());
						CommonUtil.shipFromQuality(agent, this.getAccount());
						if (log != null) {
							log.setSerial("Shipped " + qty + " from "
									+ "QUALITY");
						}
						CommonUtil.saveLogInventory(log, null, qty, null,
								detail.getCost(), refDoc2, this.getSystem());
					}
				}
			}
			// The shipper is saved only after all stock has moved; any DBAccessException in this
			// block becomes SAVE_TO_DB_ERROR.
			this.dao.addRtvShipperPo(this.rtvShipperPo);
			if (this.rtvPo != null) {
				this.rtvPo=rtvDao.countAccount(this.rtvPo);
				rtvDao.updateReturnToVendor(this.rtvPo);
			}
		} catch (DBAccessException ex) {
			throw new BizException(ex, "SHIPPER",BIZReason.SAVE_TO_DB_ERROR);
		}
		return this.rtvShipperPo.getRtvShipperNumber();
	}

	/**
	 * Returns without change when the shipper is null or the number is empty; otherwise sets the
	 * number on the header and on each non-null item pk.
	 */
	private void reSetShipperNumber(RtvShipper po, String shipperNumber) {
		if ((po == null) || shipperNumber.equalsIgnoreCase(""))
			return;
		po.setRtvShipperNumber(shipperNumber);
		for (Iterator it = po.getRtvShipperItems().iterator(); it.hasNext();) {
			RtvShipperItem item = (RtvShipperItem) it.next();
			if ((item == null) || item.getPk() == null)
				continue;
			item.getPk().setRtvShipperNumber(shipperNumber);
		}
	}

	/**
	 * Returns true for a null order or one with no lines; any line whose status is not exactly
	 * "CLOSED" (case-sensitive) makes it false.
	 */
	private boolean canClosed(ReturnToVendor po) {
		boolean v = true;
		if ((po == null) || po.getRtvItems().isEmpty())
			return v;
		for (Iterator it = po.getRtvItems().iterator(); it.hasNext();) {
			ReturnToVendorItem i = (ReturnToVendorItem) it.next();
			if (!("CLOSED".equals(i.getStatus())))
				v = false;
		}
		return v;
	}

	/**
	 * Starts from the defaults of an empty value object, then takes shipping fields from the agent
	 * and commercial fields from the order; for ship via, the order's value is set last and is the
	 * one kept.
	 */
	private RtvShipper getRtvShipper(ShipperAgent vo, ReturnToVendor rtvPo) {
		RtvShipper rtvShipperPo = new RtvShipper();
		PVFactory.getInstance().copyVOToPO(new RtvShipperVO(), rtvShipperPo);
		rtvShipperPo.setRtvNumber(vo.getOrderNumber());
		rtvShipperPo.setCarrier(vo.getCarrier());
		rtvShipperPo.setTracking(vo.getTracking());
		rtvShipperPo.setFreightRateCode(vo.getFreightRateCode());
		rtvShipperPo.setGrossWeight(vo.getGrossWeight());
		rtvShipperPo.setApFreight(vo.getArFreight());
		rtvShipperPo.setShipVia(vo.getShipVia());
		rtvShipperPo.setIncoterm(rtvPo.getIncoterm());
		rtvShipperPo.setIncotermPlacePort(rtvPo.getIncotermPlacePort());
		rtvShipperPo.setVendorId(rtvPo.getVendorId());
		rtvShipperPo.setBilltoId(rtvPo.getBillToId());
		rtvShipperPo.setShipToId(rtvPo.getShipTo());
		rtvShipperPo.setPoNumber(rtvPo.getPo());
		rtvShipperPo.setSalesman(rtvPo.getBuyer());
		rtvShipperPo.setShipVia(rtvPo.getShipVia());
		// A null company unit on the order becomes "0" on the shipper.
		rtvShipperPo.setCompanyUnitId(rtvPo.getCompanyUnitId()==null?"0":rtvPo.getCompanyUnitId());
		rtvShipperPo.setDebitAccount(rtvPo.getDebitAccount());
		rtvShipperPo.setReldoc(rtvPo.getReldoc());
		rtvShipperPo.setTerms(rtvPo.getTerms());
		rtvShipperPo.setCurrency(rtvPo.getCurrency());
		rtvShipperPo.setLanguage(rtvPo.getLanguage());
		rtvShipperPo.setStatus("SHIPPED");
		rtvShipperPo.setDateShipped(new Date());
		rtvShipperPo.setShippedBy(getLegalName());
		rtvShipperPo.setShippedDate(new Date());
		rtvShipperPo.setLastChangeDate(new Date());
		rtvShipperPo.setVersion(1);
		rtvShipperPo.setLastChangeUser(getLegalName());
		rtvShipperPo.setOrigin(getUserName());
		return rtvShipperPo;
	}

}
