/*
 * Records receipt of parts coming out of a disassemble work order item and, once everything is
 * received, closes the item and possibly its whole order. The constructor draws a new
 * part-received order number, reads the company's decimal scale and runs checkData. checkData
 * registers checkers and filters, and throws at once when a receipt quantity falls outside the
 * range allowed by the shipped share of the item. execute then handles each agent in turn: it
 * updates the stored item receiver, adjusts on-order and work-in-progress quantities, and writes
 * one part-received record, warehouse receipt and inventory log per detail. Finally it tests
 * whether the item held since checkData can be closed.
 */
package bb.biz.war.executer;

import bb.access.dao.CompanySettingsDao;
import bb.access.dao.DisassembleWorkOrderDao;
import bb.access.dao.LogTrackingDao;
import bb.access.dao.WareHouseReceiverDao;
import bb.access.po.DisassembleWorkOrderItem;
import bb.access.po.DisassembleWorkOrderItemReceiver;
import bb.access.po.LogInventory;
import bb.access.po.PartReceived;
import bb.biz.CommonUtil;
import bb.biz.Executer;
import bb.biz.common.NotNullChecker;
import bb.biz.common.ToUpcaseTextFilter;
import bb.biz.eng.checker.BB2PartExistChecker;
import bb.biz.war.checker.DefaultReceivedToFilter;
import bb.biz.wo.checker.DisassembleWorkOrderExistChecker;
import bb.biz.wo.checker.DisassembleWorkOrderItemExistChecker;
import bb.common.BB2Part;
import bb.common.BIZReason;
import bb.common.BizException;
import bb.common.Constant;
import bb.common.DBAccessException;
import bb.common.DisassembleWorkOrderItemPK;
import bb.common.DisassembleWorkOrderItemReceiverPK;
import bb.common.PartPK;
import bb.common.ReceiverItemAgent;
import bb.common.ReceiverItemDetailAgent;
import bb.common.ReceiverItemTrackingLogAgent;
import bb.common2.BB2Account;

import java.math.BigDecimal;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A one-shot executer whose constructor validates and prepares the input; execute relies on the
 * shared order number, the item counter and the cached work order item that the constructor sets
 * up.
 */
public class MakeDisassembleWorkOrderItemReceiverExecuter extends Executer {
    /**
     * Receipts to process. checkData removes each detail with a null or zero received quantity
     * through the iterator of the collection returned by getReceivedToDetails, so later loops over
     * that collection see only the kept details.
     */
    private Collection<ReceiverItemAgent> agents = null;
    private DisassembleWorkOrderDao dao = null;
    private WareHouseReceiverDao receiverDao = null;
    /**
     * Part-received order number, drawn once in the constructor and stamped on every PartReceived
     * row of this run; inventory logs reference it as "D" followed by the number.
     */
    private Integer orderNumber;
    /**
     * Line counter for those rows, starting at 1 and raised by one per detail, so numbers run on
     * across all agents and details.
     */
    private Short itemNumber;
    /**
     * Scale used when averaging receiver cost; the default 4 is replaced by the company setting in
     * the constructor.
     */
    private int decimalLength = 4;
    private BB2Part disassemblePart;
    /**
     * Work order item loaded for the first agent only in checkData; it is reused for every later
     * agent's limit check, for closing, and as the value execute returns.
     */
    private DisassembleWorkOrderItem disassembleWorkOrderItem;

    /**
     * Both numbering fields are still null here because nothing assigns them earlier, so a fresh
     * order number is always drawn and the counter always starts at 1. Database failures while
     * drawing the number, reading settings or inside checkData are rethrown as BizException.
     */
    public MakeDisassembleWorkOrderItemReceiverExecuter(
            Collection<ReceiverItemAgent> agents, BB2Account account)
            throws BizException {
        super(account);
        this.agents = agents;
        this.dao = new DisassembleWorkOrderDao(account);
        this.receiverDao = new WareHouseReceiverDao(account);
        try {
            if (orderNumber == null) {
                orderNumber = receiverDao.getNextOrderNumberForPartReceived();
            }
            if (itemNumber == null) {
                itemNumber = 1;
            }
            this.decimalLength = CompanySettingsDao.getDecimalLength(account);
            checkData();
        } catch (DBAccessException ex) {
            throw new BizException(ex, "DISASSEMBLE_WORK_ORDER_ITEM_RECEIVER");
        }
    }

    /**
     * Checkers and filters are only handed to append here, while the quantity limits are tested
     * right away against stored data and throw on the first agent that breaks them.
     */
    private void checkData() throws BizException {
        append(new NotNullChecker("AGENTS", agents));
        for (Iterator<ReceiverItemAgent> it = agents.iterator(); it.hasNext(); ) {
            ReceiverItemAgent agent = it.next();
            append(new NotNullChecker("AGENT", agent));
            append(new DisassembleWorkOrderExistChecker(
                    "DISASSEMBLE_WORK_ORDER", agent.getOrderNumber()));
            append(new DisassembleWorkOrderItemExistChecker(
                    "DISASSEMBLE_WORK_ORDER_ITEM",
                    new DisassembleWorkOrderItemPK(agent.getOrderNumber(), agent
                            .getOrderItemNumber())));

            append(new ToUpcaseTextFilter(agent, "CONDITION", "setCondition", agent
                    .getCondition()));
            append(new BB2PartExistChecker("DISASSEMBLE_WORK_ORDER", agent.getPart()));
            // The iterator is taken before the limit checks so that the loop at the end prunes
            // this same detail collection.
            Iterator detailIterator = agent.getReceivedToDetails().iterator();
            BigDecimal maxReceivedQty = agent.getTotalReceivedQty();
            try {
                if (this.disassembleWorkOrderItem == null) {
                    this.disassembleWorkOrderItem = dao.getDisassembleWorkOrderItemPoById(
                            new DisassembleWorkOrderItemPK(agent.getOrderNumber(),
                                    agent.getOrderItemNumber()));
                }
                DisassembleWorkOrderItemReceiverPK pk = new DisassembleWorkOrderItemReceiverPK(agent
                        .getOrderNumber(), agent.getOrderItemNumber(), agent.getItemNumber());
                DisassembleWorkOrderItemReceiver disassembleWorkOrderItemReceiver = dao
                        .getDisassembleWorkOrderItemReceiverByPk(pk);
                // issuedRate is the shipped share of the item, quantityShip divided by quantity to
                // 4 places, half-even. It stays zero when the item quantity is zero or negative,
                // and a zero rate makes the max start at zero.
                BigDecimal issuedRate = BigDecimal.ZERO;
                if (this.disassembleWorkOrderItem.getQuantity().compareTo(BigDecimal.ZERO) > 0) {
                    issuedRate = this.disassembleWorkOrderItem.getQuantityShip().divide(
                            this.disassembleWorkOrderItem.getQuantity(), 4,
                            BigDecimal.ROUND_HALF_EVEN);
                }
                // Example: item quantity 10 with 5 shipped gives rate 0.5000; a receiver quantity
                // of 8 gives 4.0000, and with 1 already received the max becomes 3.0000.
                if (issuedRate.compareTo(BigDecimal.ZERO) == 0) {
                    maxReceivedQty = BigDecimal.ZERO;
                } else {
                    maxReceivedQty = disassembleWorkOrderItemReceiver.getQuantity().multiply(issuedRate)
                            .abs();
                }
                maxReceivedQty = maxReceivedQty.subtract(disassembleWorkOrderItemReceiver
                        .getReceivedQuantity().abs());
                BigDecimal totalReceivedQty = agent.getTotalReceivedQty();
                // if quantity of the item receiver is less than 0
                if (disassembleWorkOrderItemReceiver.getQuantity().compareTo(BigDecimal.ZERO) < 0) {
                    // For a negative receiver quantity the range is mirrored, so the total must
                    // lie between minus the max and minus the received quantity. Example: with max
                    // 3 and received -1, totals from -3 to 1 pass.
                    if (totalReceivedQty.compareTo(maxReceivedQty.negate()) < 0) {
                        throw new BizException(
                                "DISASSEMBLE_WORK_ORDER_ITEM_RECEIVER",
                                BIZReason.DISASSEMBLE_WORK_ORDER_ITEM_RECEIVED_QTY_IS_OVER,
                                maxReceivedQty.negate());
                    }
                    if (totalReceivedQty.compareTo(disassembleWorkOrderItemReceiver.getReceivedQuantity().negate()) > 0) {
                        throw new BizException(
                                "DISASSEMBLE_WORK_ORDER_ITEM_RECEIVER",
                                BIZReason.SHIP_QTY_IS_SMALLER_THAN_RECEIVE_QTY);
                    }
                } else {
                    // For a zero or positive receiver quantity the total must lie between minus
                    // the received quantity and the max. A negative total can therefore back
                    // receipts out only down to zero; with max 3 and received 1, totals from -1 to
                    // 3 pass.
                    if (totalReceivedQty.compareTo(maxReceivedQty) > 0) {
                        // received qty must be less than or equal to the max
                        // receivable qty.
                        throw new BizException(
                                "DISASSEMBLE_WORK_ORDER_ITEM_RECEIVER",
                                BIZReason.DISASSEMBLE_WORK_ORDER_ITEM_RECEIVED_QTY_IS_OVER,
                                maxReceivedQty);
                    }
                    if (totalReceivedQty.compareTo(disassembleWorkOrderItemReceiver
                            .getReceivedQuantity().negate()) < 0) {
                        throw new BizException(
                                "DISASSEMBLE_WORK_ORDER_ITEM_RECEIVER",
                                BIZReason.SHIP_QTY_IS_SMALLER_THAN_RECEIVE_QTY);
                    }
                }

            } catch (DBAccessException ex) {
                throw new BizException(ex, "DISASSEMBLE_WORK_ORDER_ITEM_RECEIVER");
            }
            // Details with a non-zero quantity get a default received-to value and upper-cased
            // text fields. All other details, including null ones, are removed so that they write
            // nothing later.
            while (detailIterator.hasNext()) {
                ReceiverItemDetailAgent detailAgent = (ReceiverItemDetailAgent) detailIterator
                        .next();

                if (detailAgent != null && detailAgent.getReceivedQty() != null
                        && detailAgent.getReceivedQty().compareTo(BigDecimal.ZERO) != 0) {
                    append(new DefaultReceivedToFilter(detailAgent, "RECEIVED_TO",
                            "setReceivedTo", detailAgent.getReceivedTo()));
                    append(new ToUpcaseTextFilter(detailAgent, "RECEIVED_TO",
                            "setReceivedTo", detailAgent.getReceivedTo()));
                    append(new ToUpcaseTextFilter(detailAgent, "LOCATION", "setLocation",
                            detailAgent.getLocation()));
                    append(new ToUpcaseTextFilter(detailAgent, "SHIPPER_NUMBER",
                            "setShipperNumber", detailAgent.getShipperNumber()));

                    append(new ToUpcaseTextFilter(detailAgent, "TO_ORDER_NUMBER",
                            "setToOrderNumber", detailAgent.getToOrderNumber()));
                    append(new ToUpcaseTextFilter(detailAgent, "TO_ITEM_NUMBER",
                            "setToItemNumber", detailAgent.getToItemNumber()));
                    // The comparison is exact and case-sensitive on the value as read at this
                    // point; a location is required only for WAREHOUSE.
                    if ("WAREHOUSE".equals(detailAgent.getReceivedTo())) {
                        append(new NotNullChecker("LOCATION", detailAgent.getLocation()));
                    }
                } else {
                    detailIterator.remove();
                }

            }
        }
    }

    /**
     * Agents are processed in collection order and the cached item is then tested for closing. The
     * closing result is discarded, and only the key of the item loaded for the first agent is
     * returned.
     */
    @Override
    public Object execute() throws BizException {
        if (disassemblePart != null) {

        }
        for (Iterator<ReceiverItemAgent> it = agents.iterator(); it.hasNext(); ) {
            ReceiverItemAgent agent = it.next();
            dealWithOneAgent(agent);
        }
        closeDisassembleWorkOrderItem();
        return this.disassembleWorkOrderItem.getPk();
    }

    /**
     * Applies one agent's receipt. First the receiver's received quantity and average cost are
     * updated. Next the received part's on-order quantity is reduced by the agent total and the
     * item's own part has its work-in-progress quantity refreshed. Last, the per-detail rows are
     * written. The item is read afresh into a local that hides the field.
     */
    private void dealWithOneAgent(ReceiverItemAgent agent) throws BizException {
        try {
            DisassembleWorkOrderItemReceiverPK pk = new DisassembleWorkOrderItemReceiverPK(agent
                    .getOrderNumber(), agent.getOrderItemNumber(), agent.getItemNumber());
            DisassembleWorkOrderItem disassembleWorkOrderItem = dao.getDisassembleWorkOrderItemPoById(
                    new DisassembleWorkOrderItemPK(agent.getOrderNumber(), agent
                            .getOrderItemNumber()));
            // Reference made of the work order number, a dot and the item number, used for
            // inventory logs.
            String refdoc2 = disassembleWorkOrderItem.getPk()
                    .getDisassembleWorkOrderNumber()
                    + "."
                    + disassembleWorkOrderItem.getPk()
                    .getDisassembleWorkOrderItemNumber();
            BB2Part bb2Part = agent.getPart();
            // The returned log instance is not kept; addPartReceived builds its own log for each
            // detail.
            CommonUtil.getNewInstanceOfLogInventory(bb2Part, getLegalName(), refdoc2,
                    getSystem());

            // add received qty to the item receiver
            addQuantityReceivedToDisassembleWorkOrderItemReceiver(agent, pk, agent
                    .getTotalReceivedQty(), agent.getCost(), agent.getSerial(), agent.getLot(), true);

            CommonUtil.subtractOnOrderQtyOfPart(agent.getPart().getPartPk(), agent
                    .getPart().getPartFrom(), agent.getTotalReceivedQty(), getSystem());
            CommonUtil.updateInWIPQtyOfPart(
                    new BB2Part(disassembleWorkOrderItem.getPartNumber(),
                            disassembleWorkOrderItem.getPartType(),
                            disassembleWorkOrderItem.getPartFrom()), getSystem());
            addPartReceived(agent);
        } catch (DBAccessException e) {
            throw new BizException(e);
        }
    }

    /**
     * Writes one PartReceived row per non-null detail. All rows share the vendor, description,
     * unit, standard cost lookup and the agent's serial and lot. Each non-zero quantity is then
     * booked into the warehouse and the inventory log, and tracking numbers are recorded when
     * tracking is enabled for the part.
     */
    private void addPartReceived(ReceiverItemAgent agent) throws BizException {
        try {
            DisassembleWorkOrderItemPK pk = new DisassembleWorkOrderItemPK(
                    agent.getOrderNumber(), agent.getOrderItemNumber());
            // part & partfrom
            BB2Part part = agent.getPart();
            PartPK partPk = part.getPartPk();
            String partFrom = part.getPartFrom();
            String refdoc2 = String.valueOf(agent.getOrderNumber()) + "."
                    + String.valueOf(agent.getOrderItemNumber());

            // cost is not reset per detail. It takes the log's old average cost when a log exists,
            // otherwise it keeps the previous detail's value, and a positive detail cost overrides
            // either.
            BigDecimal cost = BigDecimal.ZERO;

            // get vendorID By orderNumber
            String vendorID = dao
                    .getDisassembleWorkOrderVendorId(pk.getDisassembleWorkOrderNumber());
            // get description of DisassembleWorkOrderItem
            String description = dao
                    .getPartDescriptionOfDisassembleWorkOrderItemReceiver(pk, partPk,
                            partFrom);
            // get unit of DisassembleWorkOrderItem
            String unit = dao.getPartUnitOfDisassembleWorkOrderItemReceiver(pk, partPk,
                    partFrom);

            Iterator<ReceiverItemDetailAgent> iter = agent.getReceivedToDetails().iterator();
            while (iter.hasNext()) {
                ReceiverItemDetailAgent detail = iter.next();

                if (detail == null) {
                    continue;
                }
                // A fresh log for each detail keeps one detail's location and quantities from
                // carrying over to the next.
                LogInventory log = CommonUtil.getNewInstanceOfLogInventory(part, getLegalName(), refdoc2, getSystem());
                if (log != null) {
                    cost = log.getOldCost(); // avg cost
                }

                PartReceived po = new PartReceived();

                String location = detail.getLocation();
                if (location != null && !"".equals(location) && log != null) {
                    log.setLocation(location);
                }

                BigDecimal qty = detail.getReceivedQty();

                // cost give individually
                if (detail.getCost() != null && detail.getCost().compareTo(BigDecimal.ZERO) > 0) {
                    cost = detail.getCost();
                }

                po.setPartNumber(partPk.getPartNumber());
                po.setPartType(partPk.getPartType());
                po.setPartFrom(partFrom);
                po.setDescription(description);
                po.setUnit(unit);

                po.setQtyReceived(detail.getReceivedQty());
                po.setDateReceived(new Date());
                po.setCost(cost);
                po.setStdCost(CommonUtil.getStdCost(partPk.getPartNumber(),
                        partPk.getPartType(), partFrom, getSystem()));
                po.setSerial(agent.getSerial());
                po.setLot(agent.getLot());

                po.setDisassembleWorkOrderNumber(pk.getDisassembleWorkOrderNumber());
                po.setDisassembleWorkOrderItemNumber(pk
                        .getDisassembleWorkOrderItemNumber());
                po.setVendorId(vendorID);
                po.setOperator(getLegalName());

                po.setLocate(location);

                po.setOrderNumber(this.orderNumber);
                po.setItemNumber(itemNumber);

                receiverDao.addPartReceivedPo(po);

                // Example: order number 57 gives "D57"; the value stays empty only when no order
                // number is held.
                String realOrderNumber = "";
                if (this.orderNumber != null) {
                    realOrderNumber = "D" + this.orderNumber.toString();
                }
                // The warehouse receipt uses the resolved cost in both directions, while the log
                // records a positive quantity as inflow and a negative one as outflow, each with
                // only the detail's own cost.
                if (qty.compareTo(BigDecimal.ZERO) != 0) {
                    CommonUtil.receiveToWareHouse(partPk, partFrom, qty, cost,
                            location,getSystem());
                    if (qty.compareTo(BigDecimal.ZERO) > 0) {
                        CommonUtil.saveLogInventory(log, qty, null, detail.getCost(),
                                null, realOrderNumber, getSystem());
                    } else {
                        CommonUtil.saveLogInventory(log, null, qty, null,
                                detail.getCost(), realOrderNumber, getSystem());
                    }
                }
                // The counter advances after the row and the stock moves but before the tracking
                // test, so untracked parts still use up a number.
                Short myItemNumber = itemNumber++;

                if (!CommonUtil.isEnableTracking(partPk,partFrom,getSystem())) {
                    continue;
                }
                LogTrackingDao logTrackingDao = new LogTrackingDao(getAccount());
                if ( detail.getTrackingLog() != null) {
                    // Each tracking entry is saved with its quantity and with the reference passed
                    // twice. In this map a repeated tracking number keeps the last entry's
                    // quantity rather than a sum.
                    HashMap trackings = new HashMap();
                    for(ReceiverItemTrackingLogAgent trackingLogAgent : detail.getTrackingLog()){
                        if(trackingLogAgent != null){
                            BigDecimal qtyTracking = trackingLogAgent.getQty();
                            logTrackingDao.saveLogTracking(partPk.getPartNumber(),
                                    partPk.getPartType(),
                                    qtyTracking,
                                    BigDecimal.ZERO,
                                    trackingLogAgent.getTrackingNumber(),
                                    refdoc2,
                                    refdoc2,
                                    "",
                                    Constant.TrackingNumberType.RECEIVING_DWO,
                                    trackingLogAgent.getDueDate());
                            trackings.put(trackingLogAgent.getTrackingNumber(),trackingLogAgent.getQty());
                        }

                    }
                    po.setTrackings(trackings);
                }

            }
        } catch (DBAccessException e) {
            throw new BizException(e);
        }

    }

    /**
     * Adds the detail's tracking quantities into trackingMap keyed by tracking number, summing
     * repeats; a null tracking log adds nothing. Example: T1 with 2 followed by T1 with 3 leaves
     * T1 at 5.
     */
    private void getTrackingsMap(Map<String, BigDecimal> trackingMap,
                                 ReceiverItemDetailAgent detail) {
        if (detail.getTrackingLog() == null) {
            return;
        }
        for (ReceiverItemTrackingLogAgent trackingLog : detail.getTrackingLog()) {
            BigDecimal qty = trackingLog.getQty();
            if (trackingMap.get(trackingLog.getTrackingNumber()) != null) {
                qty = qty
                        .add(trackingMap.get(trackingLog.getTrackingNumber()));
            }
            trackingMap.put(trackingLog.getTrackingNumber(), qty);
        }
    }

    /**
     * Sums tracking quantities over all details of the agent; a null agent or an agent with no
     * details yields an empty map.
     */
    private Map getTrackingsMap(ReceiverItemAgent itemAgent) {
        Map<String, BigDecimal> trackingMap = new HashMap<String, BigDecimal>();
        if (itemAgent == null) {
            return trackingMap;
        }
        if (itemAgent.getReceivedToDetails().isEmpty()) {
            return trackingMap;
        }
        for (ReceiverItemDetailAgent detail : itemAgent.getReceivedToDetails()) {
            getTrackingsMap(trackingMap, detail);
        }
        return trackingMap;
    }

    /**
     * Sums received quantity per location in first-seen order, with a null location filed under
     * the empty key. Example: A 2, none 1, A 3 gives A=5 and then ""=1.
     */
    private Map getLocatoinsMap(ReceiverItemAgent itemAgent) {
        Map map = new LinkedHashMap();
        if (itemAgent == null) {
            return map;
        }
        if (itemAgent.getReceivedToDetails().isEmpty()) {
            return map;
        }
        for (ReceiverItemDetailAgent detail : itemAgent.getReceivedToDetails()) {
            String key = detail.getLocation();
            if (key == null) {
                key = "";
            }
            BigDecimal qty = detail.getReceivedQty();
            BigDecimal orgQty = (BigDecimal) map.get(key);
            if (orgQty == null) {
                orgQty = BigDecimal.ZERO;
            }
            qty = qty.add(orgQty);
            map.put(key, qty);
        }
        return map;
    }

    /**
     * Adds newQty to the stored receiver and recomputes its cost as a quantity-weighted average;
     * nothing happens when no receiver exists for pk.
     */
    private void addQuantityReceivedToDisassembleWorkOrderItemReceiver(
            ReceiverItemAgent itemAgent, DisassembleWorkOrderItemReceiverPK pk,
            BigDecimal newQty, BigDecimal cost, String serial, String lot,
            boolean isSetDateIssued) throws DBAccessException {
        DisassembleWorkOrderItemReceiver po = dao
                .getDisassembleWorkOrderItemReceiverByPk(pk);
        if (po != null) {
            BigDecimal oldReceivedQty = po.getReceivedQuantity();
            BigDecimal oldCost = po.getCost();
            BigDecimal newCost = cost;
            // Example: 4 received at 10 plus 6 new at 15 gives (90 + 40) / 10 = 13.0000 at scale
            // 4, rounded half-up.
            BigDecimal totalQty = oldReceivedQty.add(newQty);
            if (totalQty.compareTo(BigDecimal.ZERO) != 0) {
                BigDecimal sumCost = newQty.multiply(cost).add(
                        oldReceivedQty.multiply(oldCost));
                newCost = sumCost.divide(totalQty, decimalLength,
                        BigDecimal.ROUND_HALF_UP);
            } else {
                // A zero total leaves nothing to weight, so a zero cost keeps the old cost.
                // BigDecimal.equals also compares scale, so a cost of 0.00 counts as non-zero here
                // and replaces the old cost.
                if (cost.equals(BigDecimal.ZERO)) {
                    newCost = oldCost;
                } else {
                    newCost = cost;
                }
            }
            po.setCost(newCost);
            po.setReceivedQuantity(po.getReceivedQuantity().add(newQty));
            if (isSetDateIssued) {
                po.setDateReceived(new java.sql.Date(System.currentTimeMillis()));
            }
            // The serial is appended, space-separated, only when no existing word matches it
            // ignoring case. Example: old "S1 S2" with "s2" stays unchanged, while with "S3" it
            // becomes "S1 S2 S3".
            if (serial != null && !"".equals(serial.trim())) {
                String oldSerial = po.getSerial();
                String[] texts = oldSerial.split(" ");
                boolean combine = true;
                for (String text : texts) {
                    if (text != null
                            && text.trim().equalsIgnoreCase(serial.trim())) {
                        combine = false;
                        break;
                    }
                }
                if (po.getSerial().trim().equalsIgnoreCase(serial.trim())) {
                    combine = false;
                }
                if (combine) {
                    po.setSerial((po.getSerial() + " " + serial).trim());
                }
            }
            // The lot is merged the same way as the serial, by a case-insensitive word match
            // before appending.
            if (lot != null && !"".equals(lot.trim())) {
                String oldLot = po.getLot();
                String[] texts = oldLot.split(" ");
                boolean combine = true;
                for (String text : texts) {
                    if (text != null
                            && text.trim().equalsIgnoreCase(lot.trim())) {
                        combine = false;
                        break;
                    }
                }
                if (oldLot.trim().equalsIgnoreCase(lot.trim())) {
                    combine = false;
                }
                if (combine) {
                    po.setLot((po.getLot() + " " + lot).trim());
                }
            }

            // Hands over this agent's per-location and per-tracking-number sums to be merged into
            // the receiver before it is saved.
            ServerWarehouseUtil.mergeItemLocationsAndTrackings(po,
                    getLocatoinsMap(itemAgent), getTrackingsMap(itemAgent));
            dao.updateDisassembleWorkOrderItemReceiver(po);
        }
    }

    /**
     * Works from the item as loaded in checkData, so its shipped quantity predates this run. The
     * item stays open while its quantity exceeds the shipped quantity, or while any receiver (read
     * now, including this run's receipts) has quantity above received quantity. Otherwise it
     * becomes CLOSED and FINISHED and closing the order is tried.
     */
    private boolean closeDisassembleWorkOrderItem() throws BizException {
        if (this.disassembleWorkOrderItem.getQuantity().compareTo(
                this.disassembleWorkOrderItem.getQuantityShip()) > 0) {
            return false;
        }
        try {
            Collection<DisassembleWorkOrderItemReceiver> dwoItemReceivers = dao
                    .getDisassembleWorkOrderItemReceiversByDWOItemPk(this.disassembleWorkOrderItem
                            .getPk());
            for (DisassembleWorkOrderItemReceiver receiver : dwoItemReceivers) {
                if (receiver.getQuantity().compareTo(receiver.getReceivedQuantity()) > 0) {
                    return false;
                }
            }
            dao.setDisassembleWorkOrderItemStatus(this.disassembleWorkOrderItem.getPk(),
                    "CLOSED");
            dao.setDisassembleWorkOrderItemMfgStatus(this.disassembleWorkOrderItem.getPk(),
                    "FINISHED");
            return closeDisassembleWorkOrder();
        } catch (DBAccessException ex) {
            throw new BizException(ex, "DISASSEMBLE_WORK_ORDER_ITEM_RECEIVER");
        }
    }

    /**
     * Closes the order only when no other item is still open; the current item was marked CLOSED
     * before this query. The == test on keys matches only the very same key object, not an equal
     * one. Returns true only when the order status is written.
     */
    private boolean closeDisassembleWorkOrder()
            throws BizException {
        try {
            String disassembleWorkOrderNumber = this.disassembleWorkOrderItem
                    .getPk().getDisassembleWorkOrderNumber();
            Collection<DisassembleWorkOrderItem> collects = dao
                    .getDisassembleWorkOrderItemByDwo(disassembleWorkOrderNumber);
            for (DisassembleWorkOrderItem item : collects) {
                if ("CLOSED".equals(item.getStatus())) {
                    continue;
                }
                if (item.getPk() == this.disassembleWorkOrderItem.getPk()) {
                    continue;
                }
                return false;
            }
            dao.setDisassembleWorkOrderStatus(disassembleWorkOrderNumber,
                    "CLOSED");
            return true;
        } catch (DBAccessException ex) {
            throw new BizException(ex, "DISASSEMBLE_WORK_ORDER_ITEM_RECEIVER");
        }

    }
}
