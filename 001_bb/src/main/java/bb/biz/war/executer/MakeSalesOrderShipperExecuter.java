/*
 * Works in two phases that share the executer's fields. The constructor registers checkers and
 * filters through append and loads the order. It settles the shipper in initShipper, then calls
 * shipItem once for each item with a non-zero quantity. Each such call changes the order item and
 * the shipper line in memory and records the line, its details and its quantity in three maps
 * keyed by item number. execute later reads those maps to take stock out and update demand, usage
 * and tracking, then writes the shipper and the order, so it depends on a completed constructor.
 */
package bb.biz.war.executer;

import bb.access.dao.CompanySettingsDao;
import bb.access.dao.SalesOrderDao;
import bb.access.dao.ShipperDao;
import bb.access.po.LogInventory;
import bb.access.po.PVFactory;
import bb.access.po.SalesOrder;
import bb.access.po.SalesOrderItem;
import bb.access.po.Shipper;
import bb.access.po.ShipperItem;
import bb.biz.CommonUtil;
import bb.biz.Executer;
import bb.biz.common.NotEmptyCollectionChecker;
import bb.biz.common.NotEmptyStringChecker;
import bb.biz.common.NotNullChecker;
import bb.biz.common.ToUpcaseTextFilter;
import bb.biz.sales.checker.SalesOrderExistChecker;
import bb.biz.war.checker.LocationOnhandQtyChecker;
import bb.biz.war.checker.NewShipperNumberFilter;
import bb.common.BB2Part;
import bb.common.BIZReason;
import bb.common.BizException;
import bb.common.Constant;
import bb.common.DBAccessException;
import bb.common.PartInQAAgent;
import bb.common.PartPK;
import bb.common.SalesOrderItemPK;
import bb.common.ShipperAgent;
import bb.common.ShipperItemAgent;
import bb.common.ShipperItemDetailAgent;
import bb.common.ShipperItemPK;
import bb.common.ShipperItemVO;
import bb.common.ShipperVO;
import bb.common2.BB2Account;

import java.math.BigDecimal;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

import org.apache.log4j.Logger;

/**
 * Ships sales order items from a ShipperAgent, onto a new shipper or onto the open shipper that
 * the item agents name. The constructor checks the request and prepares the shipper and the
 * sales order in memory; execute() takes the stock out, writes the inventory and tracking logs,
 * saves the shipper and the order and returns the shipper number.
 */
public class MakeSalesOrderShipperExecuter extends Executer {
	private static Logger logger = Logger.getLogger(MakeSalesOrderShipperExecuter.class);

	/**
	 * Loads a reused shipper in initShipper and counts, adds or updates the shipper in execute.
	 */
	private ShipperDao dao = null;
	/**
	 * Loads the order in the constructor; execute saves it and refreshes its status.
	 */
	private SalesOrderDao soDao = null;
	/**
	 * Its items are changed in place by shipItem and saved together with the order in execute.
	 */
	private SalesOrder soPO = null;
	/**
	 * Either loaded by number or built from the order header in initShipper.
	 */
	private Shipper shPO = null;
	/**
	 * Cleared only when an existing shipper is reused. execute uses it to decide whether a number
	 * is assigned and whether the shipper is added or updated.
	 */
	private boolean newShipper = true;

	/**
	 * Shipped lines of this request, keyed by item number, with the details and quantity sent for
	 * them.
	 */
	private HashMap<String, ShipperItem> shippedItems = new HashMap<String, ShipperItem>();
	/**
	 * Detail agents per shipped item, read by execute to take stock out from quality or from a
	 * location.
	 */
	private HashMap<String, Set<ShipperItemDetailAgent>> shipDetailTable = new HashMap<String, Set<ShipperItemDetailAgent>>();
	/**
	 * Quantity of this request per item, not the line's running total; execute lowers demand by
	 * it.
	 */
	private HashMap<String, BigDecimal> shipQtyTable = new HashMap<String, BigDecimal>();

	public MakeSalesOrderShipperExecuter(ShipperAgent agent, BB2Account account) throws BizException {
		super(account);
		dao = new ShipperDao(account);
		soDao = new SalesOrderDao(account);

		// Covers the agent, the order number and the item collection; the order is also loaded
		// directly below so its PO can be used at once.
		append(new NotNullChecker("SHIPPER_AGENT", agent))
			.append(new SalesOrderExistChecker("SALES_ORDER", agent.getOrderNumber()))
			.append(new NotEmptyCollectionChecker("SHIPPER_ITEM_AGENT_COLLECTION", agent.getItems()));

		try {
			agent.refresh();
			// The number is trimmed and upper-cased before the lookup, e.g. " so12 " becomes
			// "SO12".
			String soNumber = agent.getOrderNumber().trim().toUpperCase();
			soPO = soDao.getSalesOrderPoById(soNumber);
			if (soPO == null) {
				throw new BizException("SALES_ORDER", BIZReason.SALES_ORDER_NOT_EXIST, soNumber);
			}
			// A closed or held order cannot ship; the CLOSED test ignores case.
			if ("CLOSED".equalsIgnoreCase(soPO.getStatus())) {
				throw new BizException("SALES_ORDER", BIZReason.SALES_ORDER_ALREADY_CLOSED, soNumber);
			}
			if (soPO.isHold()) {
				throw new BizException("SALES_ORDER", BIZReason.SALES_ORDER_HAS_BEEN_HOLD, soNumber);
			}

			// The shipper must be settled before shipItem, because new lines take its number and
			// join its line set.
			initShipper(agent);

			Iterator it = agent.getItems().iterator();
			while (it.hasNext()) {
				ShipperItemAgent itemAgent = (ShipperItemAgent) it.next();
				// Every item gets an upper-case filter and a non-empty check, even items the next
				// test skips.
				append(new ToUpcaseTextFilter(itemAgent, "ITEM_NUMBER", "setItemNumber", itemAgent.getItemNumber()))
					.append(new NotEmptyStringChecker("ITEM_NUMBER", itemAgent.getItemNumber()));
				// An item with a null or zero quantity is skipped, so a request may list items it
				// does not ship.
				if (itemAgent.getTotalShippedQty() == null || itemAgent.getTotalShippedQty().compareTo(BigDecimal.ZERO) == 0) {
					continue;
				}
				shipItem(itemAgent);
			}
			// If every item was skipped, nothing would be shipped and the request fails.
			if (shippedItems.isEmpty()) {
				throw new BizException("SHIPPER_ITEM", BIZReason.EMPTY_ITEM_COLLECTION);
			}
			// Stock is checked last, after every shipped quantity is known; a shortage stops the
			// request before execute() touches the inventory.
			append(new LocationOnhandQtyChecker("SHIPPER_ITEM", agent));

			// Status is worked out over the shipper's whole line set, including lines from earlier
			// shipments, after all lines are merged.
			refreshShipperStatus();
			shPO.setLastChangedate(new Date());
			shPO.setLastChangeUser(getLegalName());
			soPO.setLastChangeDate(new Date());
			soPO.setLastUser(getLegalName());
		} catch (DBAccessException ex) {
			// Database errors while loading are wrapped with the "SHIPPER" tag.
			throw new BizException(ex, "SHIPPER");
		}
	}

	/**
	 * Uses the shipper named by the item agents when there is one; it must belong to this order
	 * and still be open. Otherwise a new shipper takes the order's header.
	 */
	private void initShipper(ShipperAgent agent) throws BizException, DBAccessException {
		// Collects the one shipper number the items name; items with a null or blank number are
		// ignored.
		String shipperNumber = "";
		Iterator it = agent.getItems().iterator();
		while (it.hasNext()) {
			ShipperItemAgent itemAgent = (ShipperItemAgent) it.next();
			String number = itemAgent.getShipperNumber() == null ? "" : itemAgent.getShipperNumber().trim().toUpperCase();
			if (number.equals("")) {
				continue;
			}
			// Two different non-blank numbers, e.g. "SH1" and "SH2", are rejected, while repeats
			// of the same number pass.
			if (!shipperNumber.equals("") && !shipperNumber.equals(number)) {
				throw new BizException("SHIPPER", BIZReason.ILLEGAL_SHIPPER_NUMBER, number);
			}
			shipperNumber = number;
		}

		if (!shipperNumber.equals("")) {
			shPO = dao.getShipperPoById(shipperNumber);
			if (shPO == null) {
				throw new BizException("SHIPPER", BIZReason.SHIPPER_NOT_EXIST, shipperNumber);
			}
			// A reused shipper must belong to this order; the comparison ignores case.
			if (!soPO.getSalesOrderNumber().equalsIgnoreCase(shPO.getSalesOrderNumber())) {
				throw new BizException("SHIPPER", BIZReason.ILLEGAL_SHIPPER_NUMBER, shipperNumber);
			}
			if ("CLOSED".equalsIgnoreCase(shPO.getStatus())) {
				throw new BizException("SHIPPER", BIZReason.SHIPPER_HAS_BEEN_CLOSED, shipperNumber);
			}
			// A null line set is replaced so shipItem can add to it.
			if (shPO.getShipperItems() == null) {
				shPO.setShipperItems(new HashSet<ShipperItem>());
			}
			// The change counter goes up by one for an update; a new shipper starts at 1 below.
			shPO.setLastChangeTime(shPO.getLastChangeTime() + 1);
			newShipper = false;
		} else {
			shPO = new Shipper();
			// Copying a fresh ShipperVO first gives the new PO that VO's values, before the order
			// header overwrites its fields.
			PVFactory.getInstance().copyVOToPO(new ShipperVO(), shPO);
			shPO.setSalesOrderNumber(soPO.getSalesOrderNumber());
			shPO.setBillToId(soPO.getBillToId());
			shPO.setBp(soPO.getBp());
			shPO.setCarrierAccount(soPO.getCarrierAccount());
			shPO.setChangeOrder("00");
			shPO.setCurrency(soPO.getCurrency());
			shPO.setCustomerId(soPO.getCustomerId());
			shPO.setCustomerPo(soPO.getCustomerPo());
			// The shipper's debit account takes the order's credit account.
			shPO.setDebitAccount(soPO.getCreditAccount());
			shPO.setCompanyUnitId(soPO.getCompanyUnitId());
			shPO.setIncoterm(soPO.getIncoterm());
			shPO.setIncotermPlacePort(soPO.getIncotermPlacePort());
			shPO.setLanguage(soPO.getLanguage());
			shPO.setRelatedDoc(soPO.getRelatedDocument());
			shPO.setProject(soPO.getProjectName());
			shPO.setSalesman(soPO.getSalesman());
			shPO.setShipperComments(soPO.getSalesOrderComments());
			shPO.setShipperPrivateNotes(soPO.getSalesOrderPrivateNotes());
			shPO.setShipToId(soPO.getShipToId());
			shPO.setShipVia(soPO.getShipVia());
			shPO.setTerms(soPO.getTerms());
			shPO.setShipperItems(new HashSet<ShipperItem>());
			shPO.setAdate(new Date());
			shPO.setDateShipped(new Date());
			shPO.setShippedDate(new Date());
			shPO.setShippedBy(getLegalName());
			shPO.setOrigin(getLegalName());
			shPO.setLastChangeTime(1);
			// A carrier or ship-via given on the request wins over the order's.
			shPO.setCarrier(isEmpty(agent.getCarrier()) ? soPO.getCarrier() : agent.getCarrier());
			if (!isEmpty(agent.getShipVia())) {
				shPO.setShipVia(agent.getShipVia());
			}
		}
		// Tracking, freight rate code and gross weight from the request replace the shipper's only
		// when non-blank, for new and reused shippers alike.
		if (!isEmpty(agent.getTracking())) {
			shPO.setTracking(agent.getTracking());
		}
		if (!isEmpty(agent.getFreightRateCode())) {
			shPO.setFreightRateCode(agent.getFreightRateCode());
		}
		if (!isEmpty(agent.getGrossWeight())) {
			shPO.setGrossWeight(agent.getGrossWeight());
		}
		// Freight of this shipment adds to what the shipper already carries.
		if (agent.getArFreight() != null) {
			// A null stored freight counts as zero, e.g. null plus 5.00 gives 5.00 and 12.50 plus
			// 5.00 gives 17.50.
			shPO.setArFreight((shPO.getArFreight() == null ? BigDecimal.ZERO : shPO.getArFreight()).add(agent.getArFreight()));
		}
	}

	/**
	 * Adds the agent's quantity to the order item and to the shipper line of the same number,
	 * creating the line if the shipper has none yet. Costs are averaged by quantity, e.g. 4 at
	 * 5.00 already shipped plus 2 at 8.00 give 6.00.
	 */
	private void shipItem(ShipperItemAgent itemAgent) throws BizException, DBAccessException {
		// The item number is normalised like the order number so it matches the order item key.
		String itemNumber = itemAgent.getItemNumber().trim().toUpperCase();
		SalesOrderItemPK soItemPk = new SalesOrderItemPK(soPO.getSalesOrderNumber(), itemNumber);
		SalesOrderItem soItem = null;
		// Linear search of the order's items for the matching primary key.
		for (Object o : soPO.getSalesOrderItems()) {
			SalesOrderItem item = (SalesOrderItem) o;
			if (soItemPk.equals(item.getPk())) {
				soItem = item;
				break;
			}
		}
		if (soItem == null) {
			throw new BizException("SALES_ORDER_ITEM", BIZReason.SALES_ORDER_ITEM_NOT_EXIST, soItemPk.getSalesOrderNumber() + "." + itemNumber);
		}
		// shippedItems holds only this request's items, so a second agent for the same item number
		// is rejected.
		if (shippedItems.containsKey(itemNumber)) {
			throw new BizException("SHIPPER_ITEM", BIZReason.DUPLICATE_ITEM, itemNumber);
		}
		if ("CLOSED".equalsIgnoreCase(soItem.getStatus())) {
			throw new BizException("SALES_ORDER_ITEM", BIZReason.NOT_OPEN_SALES_ORDER_ITEM_TO_SHIP, soItemPk.getSalesOrderNumber() + "." + itemNumber);
		}
		BigDecimal qty = itemAgent.getTotalShippedQty();
		BigDecimal shipped = zero(soItem.getQuantityShipped());
		BigDecimal sip = zero(soItem.getSipQty());
		// Ordered 10, shipped 6 and 2 in process leave at most 2 to ship.
		if (soItem.getQuantityOrdered().compareTo(shipped.add(sip).add(qty)) < 0) {
			throw new BizException("SALES_ORDER_ITEM", BIZReason.SHIPPED_QTY_IS_OVER, soItemPk.getSalesOrderNumber() + "." + itemNumber);
		}

		Iterator dit = itemAgent.getShipperItemDetails().iterator();
		while (dit.hasNext()) {
			ShipperItemDetailAgent detail = (ShipperItemDetailAgent) dit.next();
			// Only warehouse details of parts other than "NA" need a location; those get a
			// not-null check and an upper-case filter.
			if (detail != null && "WAREHOUSE".equalsIgnoreCase(detail.getIssuedFrom()) && !"NA".equalsIgnoreCase(soItem.getPartNumber())) {
				append(new NotNullChecker("LOCATION", detail.getLocate()))
					.append(new ToUpcaseTextFilter(detail, "LOCATION", "setLocate", detail.getLocate()));
			}
		}
		BB2Part part = new BB2Part(soItem.getPartNumber(), soItem.getPartType(), soItem.getPartFrom());
		ServerWarehouseUtil.checkTrackingShipQty(part, itemAgent, getAccount());

		// A null average cost counts as zero in both averages below.
		BigDecimal cost = itemAgent.getAvgCost() == null ? BigDecimal.ZERO : itemAgent.getAvgCost();
		BigDecimal stdCost = CommonUtil.getStdCost(part, getSystem());
		// The company's decimal length sets the scale of both averaged costs.
		int decimals = CompanySettingsDao.getDecimalLength(getAccount());

		// Weighted total: the quantity already shipped times the old cost plus this quantity times
		// the new cost.
		BigDecimal sum = shipped.multiply(zero(soItem.getCost())).add(qty.multiply(cost));
		soItem.setQuantityShipped(shipped.add(qty));
		soItem.setActual(new Date());
		// Guards the division; with nothing shipped, the cost keeps its old value.
		if (soItem.getQuantityShipped().compareTo(BigDecimal.ZERO) > 0) {
			soItem.setCost(sum.divide(soItem.getQuantityShipped(), decimals, BigDecimal.ROUND_HALF_UP));
		}
		soItem.setStdCost(stdCost);
		// The item closes once shipped plus in-process reaches the order, e.g. ordered 10, shipped
		// 8 and 2 in process closes it; otherwise it is set to OPEN.
		if (soItem.getQuantityOrdered().compareTo(soItem.getQuantityShipped().add(sip)) <= 0) {
			soItem.setStatus("CLOSED");
		} else {
			soItem.setStatus("OPEN");
		}

		ShipperItemPK shItemPk = new ShipperItemPK();
		// For a new shipper the real number only exists in execute, which then writes it into
		// every line key.
		shItemPk.setShipperNumber(shPO.getShipperNumber());
		// A shipper line reuses the order item number.
		shItemPk.setShipperItemNumber(itemNumber);
		ShipperItem shItem = null;
		// A line with the same item number is reused, so shipping onto an open shipper again adds
		// to that line.
		for (Object o : shPO.getShipperItems()) {
			ShipperItem item = (ShipperItem) o;
			if (item.getPk() != null && itemNumber.equals(item.getPk().getShipperItemNumber())) {
				shItem = item;
				break;
			}
		}
		if (shItem == null) {
			shItem = new ShipperItem();
			PVFactory.getInstance().copyVOToPO(new ShipperItemVO(), shItem);
			shItem.setPk(shItemPk);
			shItem.setSalesOrder(soPO.getSalesOrderNumber());
			shItem.setDescription(soItem.getSalesItemDescription());
			shItem.setDiscount(soItem.getDiscount());
			shItem.setListPrice(soItem.getPricePerUnit());
			shItem.setMfg(soItem.getMfg());
			shItem.setModelNumber(soItem.getModelNumber());
			shItem.setMpn(soItem.getMpn());
			shItem.setPartFrom(soItem.getPartFrom());
			shItem.setPartNumber(soItem.getPartNumber());
			shItem.setPartType(soItem.getPartType());
			shItem.setRevision(soItem.getRevision());
			shItem.setReferenceDoc1(soItem.getReferenceDoc1());
			shItem.setReferenceDoc2(soItem.getReferenceDoc2());
			shItem.setProductCode(soItem.getProductCode());
			shItem.setWeightPerUnit(soItem.getWeightPerUnit());
			shItem.setWeightUom(soItem.getWeightUom());
			shItem.setPricePerWeight(soItem.getPricePerWeight());
			shItem.setPricePerWeightWithTax(soItem.getPricePerWeightWithTax());
			shItem.setShipperItemComments(soItem.getSalesOrderItemComments());
			shItem.setShipperItemPrivateNotes(soItem.getSalesOrderItemPrivateNotes());
			shItem.setShipToId(soPO.getShipToId());
			shItem.setShipVia(soItem.getShipVia());
			shItem.setTaxRate(soItem.getTaxRate());
			shItem.setUnit(soItem.getUnit());
			// A new line starts at zero quantity and cost, so the averaging below treats it like
			// an empty existing line.
			shItem.setQuantityShip(BigDecimal.ZERO);
			shItem.setAverageCost(BigDecimal.ZERO);
			shPO.getShipperItems().add(shItem);
		}
		shItem.setSoQuantity(soItem.getQuantityOrdered());
		shItem.setDateShipped(new Date());
		if (!isEmpty(itemAgent.getComment())) {
			shItem.setShipperItemComments(itemAgent.getComment());
		}
		// Serials build up separated by a space, e.g. "A1" and then "B2" give "A1 B2".
		if (!isEmpty(itemAgent.getSerial())) {
			if (isEmpty(shItem.getSerialNumber())) {
				shItem.setSerialNumber(itemAgent.getSerial());
			} else {
				shItem.setSerialNumber(shItem.getSerialNumber() + " " + itemAgent.getSerial());
			}
		}
		// Same weighted averaging as the order item, over the line's own running quantity, e.g. 3
		// at 4.00 plus 1 at 8.00 gives 5.00.
		sum = zero(shItem.getQuantityShip()).multiply(zero(shItem.getAverageCost())).add(qty.multiply(cost));
		shItem.setQuantityShip(zero(shItem.getQuantityShip()).add(qty));
		if (shItem.getQuantityShip().compareTo(BigDecimal.ZERO) > 0) {
			shItem.setAverageCost(sum.divide(shItem.getQuantityShip(), decimals, BigDecimal.ROUND_HALF_UP));
		}
		shItem.setStdCost(stdCost);
		// The warehouse helper merges the agent's locations and trackings into the line.
		ServerWarehouseUtil.mergeItemLocationsAndTrackings(shItem, itemAgent);

		// A line already invoiced (bill and hold) closes at once and carries the invoice.
		if (!isEmpty(soItem.getArInvoiceNumber())) {
			shItem.setInvoiceNumber(soItem.getArInvoiceNumber());
			shItem.setStatus("CLOSED");
			shPO.setArInvoiceNumber(soItem.getArInvoiceNumber());
		} else if ("CLOSED".equals(soItem.getStatus())) {
			shItem.setStatus("SHIPPED");
		} else {
			shItem.setStatus("PARTIAL");
		}

		// The three maps share the item number key that execute iterates over.
		shippedItems.put(itemNumber, shItem);
		shipDetailTable.put(itemNumber, itemAgent.getShipperItemDetails());
		shipQtyTable.put(itemNumber, qty);
	}

	/**
	 * The shipper is CLOSED only when all of its lines are CLOSED; otherwise it is SHIPPED.
	 */
	private void refreshShipperStatus() {
		// The line set is never empty here, because the constructor calls this only after at least
		// one line has been shipped.
		boolean allClosed = true;
		for (Object o : shPO.getShipperItems()) {
			if (!"CLOSED".equalsIgnoreCase(((ShipperItem) o).getStatus())) {
				allClosed = false;
				break;
			}
		}
		shPO.setStatus(allClosed ? "CLOSED" : "SHIPPED");
	}

	@Override
	public Object execute() throws BizException {
		try {
			if (newShipper) {
				// The filter assigns the new number; it must run before the line keys copy it.
				append(new NewShipperNumberFilter(shPO, "SHIPPER_NUMBER", "setShipperNumber", shPO.getShipperNumber()));
				// Every line of a new shipper was keyed in shipItem before the number existed, so
				// each key is updated now.
				for (Object o : shPO.getShipperItems()) {
					((ShipperItem) o).getPk().setShipperNumber(shPO.getShipperNumber());
				}
			}
			// Read after the filter, so it holds the assigned number for the references and the
			// return value.
			String shipperNumber = shPO.getShipperNumber();

			for (String itemNumber : shippedItems.keySet()) {
				ShipperItem item = shippedItems.get(itemNumber);
				PartPK partPk = new PartPK(item.getPartNumber(), item.getPartType());
				String partFrom = item.getPartFrom();
				BB2Part part = new BB2Part(partPk, partFrom);
				BigDecimal totalShipQty = shipQtyTable.get(itemNumber);
				// Logs and tracking refer to the order item, e.g. order "SO12" and item "2" give
				// "SO12.2".
				String refDoc1 = soPO.getSalesOrderNumber() + "." + itemNumber;
				// For example shipper "SH24000001" and item "2" give "SH24000001.2".
				String refDoc2 = shipperNumber + "." + itemNumber;

				// "NA" lines carry no stock.
				Set<ShipperItemDetailAgent> details = CommonUtil.isNotLegalBB2Part(part) ? new HashSet<ShipperItemDetailAgent>()
						: shipDetailTable.get(itemNumber);
				// Each non-null detail with a non-zero quantity takes that quantity out of stock,
				// either from quality or from its location.
				for (ShipperItemDetailAgent detail : details) {
					if (detail == null || detail.getShippedQty() == null || detail.getShippedQty().compareTo(BigDecimal.ZERO) == 0) {
						continue;
					}
					BigDecimal qty = detail.getShippedQty();
					// Quality stock ships through a QA agent carrying the part, quantity, NCR
					// number, cost and the detail's locate as received-from.
					if ("QUALITY".equalsIgnoreCase(detail.getIssuedFrom())) {
						LogInventory log = CommonUtil.getNewInstanceOfLogInventory(part, getLegalName(), refDoc1, getSystem());
						PartInQAAgent qaAgent = new PartInQAAgent();
						qaAgent.setPart(part);
						qaAgent.setQty(qty);
						qaAgent.setNcrNumber(detail.getNcrNumber());
						qaAgent.setReceivedFrom(detail.getLocate());
						qaAgent.setCost(detail.getCost());
						qaAgent.setIi(detail.getPartInQAII());
						CommonUtil.shipFromQuality(qaAgent, getAccount());
						if (log != null)
							log.setSerial("Shipped " + qty + " from " + "QUALITY");
						CommonUtil.saveLogInventory(log, null, qty, null, detail.getCost(), refDoc2, getSystem());
					} else {
						String locate = detail.getLocate();
						LogInventory log = CommonUtil.getNewInstanceOfLogInventory(part, getLegalName(), refDoc1, locate, getSystem());
						// Warehouse stock is taken from the detail's location.
						CommonUtil.subtractOnHandQtyOfPart(partPk, partFrom, qty, locate, getSystem());
						CommonUtil.saveLogInventory(log, null, qty, null, detail.getCost(), refDoc2, getSystem());
					}
					ServerWarehouseUtil.shipTracking(part, detail, refDoc1, refDoc2, Constant.TrackingNumberType.SHIPPING_SO, getAccount());
				}

				// Demand falls once per item by the request quantity, not once per detail.
				CommonUtil.subtractOnDemandQtyOfPart(partPk, partFrom, totalShipQty, getSystem());
				// The last date is reset only for a positive shipped quantity.
				if (totalShipQty.compareTo(BigDecimal.ZERO) > 0)
					CommonUtil.resetLastDate(part, getAccount(), true);
				CommonUtil.recountUsage(part, getAccount());
			}

			// The shipper's accounts are counted before it is added or updated.
			dao.countAccount(shPO);
			if (newShipper) {
				dao.addShipper(shPO);
			} else {
				dao.updateShipper(shPO);
			}
			// The order is saved after the shipper, then the DAO refreshes the order's status.
			soDao.updateSalesOrder(soPO);
			soDao.refreshStatus(soPO);
			logger.info("## shipped sales order " + soPO.getSalesOrderNumber() + " on shipper " + shipperNumber);
			// The caller gets the shipper number, whether new or reused.
			return shipperNumber;
		} catch (DBAccessException ex) {
			// Any database failure while booking is reported as a save error.
			throw new BizException(ex, "SHIPPER", BIZReason.SAVE_TO_DB_ERROR);
		}
	}

	/**
	 * Null counts as zero in the sums and comparisons above.
	 */
	private static BigDecimal zero(BigDecimal value) {
		return value == null ? BigDecimal.ZERO : value;
	}

	/**
	 * Null, empty and all-space strings count as empty, e.g. "  ".
	 */
	private static boolean isEmpty(String value) {
		return value == null || value.trim().equals("");
	}
}
