/*
 * Receives returned goods against an open return material authorization (RMA). The constructor
 * calls check, which loads the RMA, cleans up and validates each received item and each
 * destination detail, and builds the receiver records in memory. execute then saves the RMA and
 * each receiver, and sends every detail's quantity to its destination. The maps filled by check
 * carry the state between the two steps: receivers by receiver number, RMA item numbers per
 * receiver, and detail sets per receiver and item. Items without a receiver number all go onto one
 * new receiver under the key "", which gets its real number only in execute.
 */
package bb.biz.war.executer;

import bb.access.dao.NonConformanceDao;
import bb.access.dao.RMAReceiverDao;
import bb.access.dao.RmaDao;
import bb.access.dao.SalesOrderDao;
import bb.access.dao.WareHouseShippingDao;
import bb.access.dao.WorkOrderDao;
import bb.access.po.LogInventory;
import bb.access.po.RMAReceiver;
import bb.access.po.RMAReceiverItem;
import bb.access.po.ReturnMaterialAuthorization;
import bb.access.po.ReturnMaterialAuthorizationItem;
import bb.biz.CommonUtil;
import bb.biz.Executer;
import bb.biz.common.NotEmptyCollectionChecker;
import bb.biz.common.NotEmptyStringChecker;
import bb.biz.common.NotNullChecker;
import bb.biz.common.NullFilter;
import bb.biz.common.ToUpcaseTextFilter;
import bb.biz.war.checker.DefaultReceivedToFilter;
import bb.biz.war.checker.NewRMAReceiverNumberFilter;
import bb.common.BB2Part;
import bb.common.BIZReason;
import bb.common.BizException;
import bb.common.Constant;
import bb.common.DBAccessException;
import bb.common.PartInQAAgent;
import bb.common.RMAReceiverItemPK;
import bb.common.RMAReceiverListResult;
import bb.common.ReceiverAgent;
import bb.common.ReceiverItemAgent;
import bb.common.ReceiverItemDetailAgent;
import bb.common.ReturnMaterialAuthorizationItemPK;
import bb.common.SalesOrderItemPK;
import bb.common.WorkOrderItemIssuePK;
import bb.common.WorkOrderItemPK;
import bb.common2.BB2Account;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Holds the state that check builds at construction time and that execute reads afterwards; check
 * is called only from the constructor.
 */
public class MakeRmaReceiverExecuter extends Executer {
    private RmaDao rmaDao;
    private RMAReceiverDao dao;
    /**
     * RMA header loaded in check by the agent's order number; its item set is the lookup source
     * for both getItem overloads and is changed in place before execute saves it.
     */
    private ReturnMaterialAuthorization rmaPO;
    /**
     * Receivers by receiver number, filled lazily by getReceiverFor; the key "" holds the receiver
     * created for items without a number, and execute also stores that receiver under its assigned
     * number.
     */
    private HashMap<String, RMAReceiver> receivers = new HashMap<String, RMAReceiver>();
    /**
     * Keyed by receiver key and RMA item number, so the same RMA item number listed under two
     * receivers keeps a detail set for each.
     */
    private HashMap<String, HashSet<ReceiverItemDetailAgent>> details = new HashMap<String, HashSet<ReceiverItemDetailAgent>>();
    /**
     * RMA item numbers received per receiver key, built by addItemNumber; execute puts the same
     * set for a new receiver under its assigned number as well.
     */
    private HashMap<String, HashSet<String>> itemNums = new HashMap<String, HashSet<String>>();
    /**
     * One part-issued order number per work order item, so every issue to the same work order item
     * within one execute shares the number drawn from the shipping DAO.
     */
    private Map<WorkOrderItemPK, Integer> orderNumberMap = new HashMap<WorkOrderItemPK, Integer>();
    /**
     * Last part-issued item number handed out per work order item during execute.
     */
    private Map<WorkOrderItemPK, Short> itemNumberMap = new HashMap<WorkOrderItemPK, Short>();

    private WareHouseShippingDao shippingDao = null;
    /**
     * Tracking number from the agent; getReceiverFor copies it onto a newly created receiver.
     */
    private String trackingNumber = "";

    /**
     * check runs last because it needs the DAOs created above; any validation or lookup failure is
     * thrown from the constructor, so no object exists for execute to run on.
     */
    public MakeRmaReceiverExecuter(ReceiverAgent agent, BB2Account account) throws BizException {
        super(account);
        trackingNumber = agent.getTrackingNumber();
        dao = new RMAReceiverDao(getAccount());
        rmaDao = new RmaDao(getAccount());
        shippingDao = new WareHouseShippingDao(getAccount());
        check(agent);
    }

    @Override
    public Object execute() throws BizException {
        List<RMAReceiverListResult> list = new ArrayList<RMAReceiverListResult>();
        try {
            // The RMA status is recomputed from the item statuses that check already set, before
            // the header is saved.
            refresh(rmaPO);
            rmaPO.setLastChangeUser(getLegalName());
            rmaPO.setLastChangeDate(new Date());

            rmaDao.updateReturnMaterialAuthorization(rmaPO);

            // Receiver numbers saved in this run, later used to fetch the result list.
            HashSet<String> res = new HashSet<String>();

            // The loop walks a copy of the keys because a new receiver is put back into the map
            // under its assigned number inside the loop; adding to the map while iterating its
            // live key set would throw ConcurrentModificationException. The copy also keeps the
            // newly added key from being visited a second time.
            for (String recNumber : new ArrayList<String>(receivers.keySet())) {
                RMAReceiver rmaRec = receivers.get(recNumber);
                if (recNumber.equals("")) {
                    // A new receiver gets its number assigned here and its items are renumbered with it.
                    append(new NewRMAReceiverNumberFilter(rmaRec, "RMA_RECEIVER_NUMBER", "setReceiverNumber", rmaRec
                            .getReceiverNumber()));
                    // Item keys still carry "" until this call rewrites them with the assigned
                    // number, so the item lookups below, which build keys from the new number, can
                    // match them.
                    setRMAReceiver(rmaRec, rmaRec.getReceiverNumber());
                    receivers.put(rmaRec.getReceiverNumber(), rmaRec);

                    // The same item number set object is stored under the new number, so the
                    // lookup below by the assigned number finds it.
                    itemNums.put(rmaRec.getReceiverNumber(), itemNums.get(""));
                }
                dao.countAccount(rmaRec);
                dao.updateRMAReceiver(rmaRec);
                res.add(rmaRec.getReceiverNumber());
                // Item numbers are read under the receiver's current number, which for a new
                // receiver is the one assigned just above.
                HashSet<String> nums = itemNums.get(rmaRec.getReceiverNumber());

                for (String itemNum : nums) {
                    RMAReceiverItemPK pk = new RMAReceiverItemPK(rmaRec.getReceiverNumber(), itemNum);
                    RMAReceiverItem item = getItem(pk);
                    BB2Part part = new BB2Part(item.getPartNumber(), item.getPartType(), item.getPartFrom());
                    // Sum of every detail quantity for this item; after the loop, a positive sum
                    // resets the part's last date.
                    BigDecimal totQtyRec = BigDecimal.ZERO;
                    // Reference of the form RMA number, dot, item number; for example RMA R100
                    // item 2 gives "R100.2".
                    String refDoc1 = rmaPO.getRmaNumber() + "." + itemNum;
                    LogInventory log = null;

                    // The details map uses the key from check time, so a new receiver is still
                    // looked up with the "" prefix held in recNumber, not with its assigned
                    // number.
                    HashSet<ReceiverItemDetailAgent> agents = details.get(recNumber + "." + itemNum);
                    // sh holds the shipper number returned by the last SALESORDER receipt of this
                    // item; other destinations leave it as it is, so their tracking uses "" or
                    // that earlier value.
                    String sh = "";
                    for (ReceiverItemDetailAgent detail : agents) {
                        // The destination is trimmed and compared without regard to case; a value
                        // matching no branch moves no stock but still reaches the tracking step
                        // below.
                        String receivedTo = detail.getReceivedTo().trim();
                        totQtyRec = totQtyRec.add(detail.getReceivedQty());
                        // For an NCR receipt, the detail's order number is used as the NCR target,
                        // as the quality record's source and NCR number, and as the log reference.
                        if (receivedTo.equalsIgnoreCase("NCR")) {

                            log = CommonUtil.getNewInstanceOfLogInventory(part, getLegalName(), refDoc1, getSystem());

                            CommonUtil.receiveToNCR(detail.getToOrderNumber(), detail.getReceivedQty(), getSystem());

                            PartInQAAgent agent = new PartInQAAgent();

                            agent.setPart(part);
                            agent.setQty(detail.getReceivedQty());
                            agent.setReceivedFrom(detail.getToOrderNumber());
                            agent.setCost(detail.getCost());
                            agent.setNcrNumber(detail.getToOrderNumber());
                            agent.setComments(detail.getReceivedQty() + " From RMA Receiver:" + rmaRec.getReceiverNumber());

                            CommonUtil.receiveToQuality(agent, getAccount());

                            CommonUtil.saveLogInventory(log, detail.getReceivedQty(), detail.getReceivedQty(), detail
                                    .getCost(), detail.getCost(), detail.getToOrderNumber(), getSystem());

                        } else if (receivedTo.equalsIgnoreCase("QUALITY")) {
                            // A quality receipt names the receiver item as its source and carries
                            // the item's serial and the RMA reference.
                            log = CommonUtil.getNewInstanceOfLogInventory(part, getLegalName(), refDoc1, getSystem());

                            PartInQAAgent agent = new PartInQAAgent();

                            agent.setPart(part);
                            agent.setQty(detail.getReceivedQty());
                            agent.setReceivedFrom(rmaRec.getReceiverNumber() + "." + itemNum);
                            agent.setCost(detail.getCost());
                            agent.setSerialNo(item.getSerial());
                            agent.setRefDoc(refDoc1);
                            agent.setComments(detail.getReceivedQty() + " From RMA Receiver:" + rmaRec.getReceiverNumber());
                            CommonUtil.receiveToQuality(agent, getAccount());

                            ReturnMaterialAuthorizationItemPK rmaItemPk = new ReturnMaterialAuthorizationItemPK(item
                                    .getRmaNumber(), pk.getItemNumber());
                            ReturnMaterialAuthorizationItem rmaItem = getItem(rmaItemPk);
                            // The receiver item's hqa is set rather than added, so with several
                            // QUALITY details it ends up holding the last detail's quantity.
                            if (item != null)
                                item.setHqa(detail.getReceivedQty());
                            // The RMA item is matched by the receiver item's RMA number and item
                            // number; the RMA item's held-in-quality total then grows by this
                            // detail's quantity.
                            if (rmaItem == null)
                                throw new BizException("RMA_ITEM", BIZReason.RMA_ITEM_NOT_EXIST, rmaItemPk
                                        .getRmaNumber()
                                        + "." + rmaItemPk.getRmaItemNumber());
                            rmaItem.setHqa(rmaItem.getHqa().add(detail.getReceivedQty()));

                            CommonUtil.saveLogInventory(log, detail.getReceivedQty(), detail.getReceivedQty(), detail
                                    .getCost(), detail.getCost(), "QUALITY", getSystem());
                        } else if (receivedTo.equalsIgnoreCase("SALESORDER")) {
                            // The sales order receipt returns the shipper number that is kept in
                            // sh for tracking; the log reference is the sales order number and
                            // item number.
                            log = CommonUtil.getNewInstanceOfLogInventory(part, getLegalName(), refDoc1, getSystem());

                            // Receive to SalesOrder Item
                            SalesOrderItemPK salesItemPk = new SalesOrderItemPK(detail.getToOrderNumber(), detail
                                    .getToItemNumber());
                            sh = CommonUtil.receiveToSalesOrderItem(salesItemPk, detail.getShipperNumber(), part, detail
                                    .getReceivedQty(), detail.getCost(), item.getSerial(), item.getPk().getReceiverNumber()
                                    + "." + item.getPk().getItemNumber(), detail.getTrackings(), getAccount());

                            CommonUtil.saveLogInventory(log, detail.getReceivedQty(), detail.getReceivedQty(), detail
                                    .getCost(), detail.getCost(), detail.getToOrderNumber() + "." + detail.getToItemNumber(),
                                    getSystem());
                        } else if (receivedTo.equalsIgnoreCase("WORKORDER")) {
                            log = CommonUtil.getNewInstanceOfLogInventory(part, getLegalName(), refDoc1, getSystem());

                            WorkOrderItemPK woItemPk = new WorkOrderItemPK(detail.getToOrderNumber(), detail
                                    .getToItemNumber());
                            // Grouped details go to the work order item issue itself; other
                            // details go to one issue item, named by the detail's item number, and
                            // carry the RMA reference.
                            if (detail.getIsGroup()) {// Receiver to WorkOrder Item Issue.
                                CommonUtil.receiveToWorkOrderItemIssue(woItemPk, part.getPartPk(), part.getPartFrom(), detail
                                        .getReceivedQty(), detail.getCost(), true, getSystem());
                                CommonUtil.saveLogInventory(log, detail.getReceivedQty(), detail.getReceivedQty(), detail
                                        .getCost(), detail.getCost(), detail.getToOrderNumber() + "." + detail.getToItemNumber(),
                                        getSystem());
                            } else {// Receive to WorkOrder Item Issue Item.
                                WorkOrderItemIssuePK issuePk = new WorkOrderItemIssuePK();
                                issuePk.setWorkOrderNumber(detail.getToOrderNumber());
                                issuePk.setWorkOrderItemNumber(detail.getToItemNumber());
                                issuePk.setItemNumber(detail.getItemNumber());

                                CommonUtil.receiveToWorkOrderItemIssue(issuePk, part.getPartPk(), part.getPartFrom(), detail
                                        .getReceivedQty(), detail.getCost(), rmaRec.getRmaNumber() + "."
                                        + item.getPk().getItemNumber(), true, getSystem());
                                CommonUtil.saveLogInventory(log, detail.getReceivedQty(), detail.getReceivedQty(), detail
                                        .getCost(), detail.getCost(), detail.getToOrderNumber() + "." + detail.getToItemNumber(),
                                        getSystem());
                            }

                            // Add Part Issued
                            // First get orderNumber and itemNumber.
                            Integer orderNumber = orderNumberMap.get(woItemPk);
                            // The first issue to a work order item in this run draws a new order
                            // number; later issues to it reuse that number from the map.
                            if (orderNumber == null) {
                                orderNumber = shippingDao.getNextOrderNumberForPartIssued();
                                orderNumberMap.put(woItemPk, orderNumber);
                            }
                            // Item numbers count up per work order item: two details to work order
                            // 500 item 1 get 1 and then 2, while a detail to item 2 of the same
                            // order starts again at 1.
                            Short itemNumber = itemNumberMap.get(woItemPk);
                            if (itemNumber == null) {
                                itemNumber = (short) 1;
                            } else {
                                itemNumber++;
                            }
                            itemNumberMap.put(woItemPk, itemNumber);

                            String refdoc = rmaRec.getRmaNumber() + "." + item.getPk().getItemNumber();
                            // The value looked up by work order item, this RMA reference and part
                            // is passed to addPartIssued as it is.
                            Short woisii = new WorkOrderDao(getAccount()).getWorkOrdetItemIssueiiByRefDoc(woItemPk, refdoc,
                                    part);

                            CommonUtil.addPartIssued(woisii, orderNumber, itemNumber, refdoc, woItemPk, part, item
                                    .getDescription(), detail.getReceivedQty(), detail.getCost(), item.getSerial(), "",
                                    detail.getTrackings(), getAccount());

                        } else if (receivedTo.equalsIgnoreCase("WAREHOUSE")) {
                            // A warehouse receipt is the only branch that passes a location to the
                            // log. It passes null for the second quantity and cost arguments of
                            // saveLogInventory and uses the receiver and item number as its
                            // reference.
                            String locate = detail.getLocation();

                            log = CommonUtil.getNewInstanceOfLogInventory(part, getLegalName(), refDoc1, locate, getSystem());
                            CommonUtil.receiveToWareHouse(part.getPartPk(), part.getPartFrom(), detail.getReceivedQty(),
                                    detail.getCost(), locate, getSystem());
                            CommonUtil.saveLogInventory(log, detail.getReceivedQty(), null, detail.getCost(), null, pk
                                    .getReceiverNumber()
                                    + "." + pk.getItemNumber(), getSystem());
                        }

                        // Save Tracking
                        String receiverAndItemNumber = item.getPk().getReceiverNumber() + "." + item.getPk().getItemNumber();
                        // Tracking is recorded for every detail whatever its destination; the
                        // shipper reference is sh plus the item number, for example ".3" when no
                        // sales order receipt has happened yet for this item.
                        ServerWarehouseUtil.receiveTracking(detail, part, refDoc1, receiverAndItemNumber, sh + "."
                                + item.getPk().getItemNumber(), Constant.TrackingNumberType.RECEIVING_RMA, getAccount());
                    }

                    // Only a positive total resets the part's last date; usage is recounted for
                    // every item either way.
                    if (totQtyRec != null && totQtyRec.compareTo(BigDecimal.ZERO) > 0) {
                        CommonUtil.resetLastDate(part, getAccount(), false);
                    }
                    CommonUtil.recountUsage(part, getAccount());
                }
            }
            // Results are fetched only after all writes, in one lookup for every receiver number
            // saved; the HashSet collapses duplicates.
            list.addAll(dao.getRMAReceiverListResults(res.toArray()));
        } catch (DBAccessException e) {
            // Database failures reach the caller wrapped as BizException, like validation
            // failures.
            throw new BizException(e);
        }
        return list;
    }

    /**
     * Cleans up the agent, checks the RMA and every destination, and builds the receivers and
     * receiver items that execute saves. Items and details with no quantity are removed from the
     * agent along the way.
     */
    private void check(ReceiverAgent agent) throws BizException {
        // The order number is upper-cased before the empty check and the RMA lookup, so every
        // later lookup uses the upper-case number.
        append(new NotNullChecker("RECEIVER_AGENT", agent))
                .append(new ToUpcaseTextFilter(agent, "RMA_NUMBER", "setOrderNumber", agent.getOrderNumber()))
                .append(new NotEmptyStringChecker("RMA_NUMBER", agent.getOrderNumber()))
                .append(
                        new ToUpcaseTextFilter(agent, "VENDOR_INVOICE", "setVendorInvoice", agent
                                .getVendorInvoice())).append(
                        new ToUpcaseTextFilter(agent, "VENDOR_SHIPPER", "setVendorShipperNumber", agent
                                .getVendorShipperNumber())).append(
                        new NotEmptyCollectionChecker("ITEMS_TO_RECEIVER", agent.getItems()));

        agent.refresh();

        try {
            rmaPO = rmaDao.getReturnMaterialAuthorizationPOById(agent.getOrderNumber());
            if (rmaPO == null)
                throw new BizException("RMA", BIZReason.RMA_NOT_EXIST, agent.getOrderNumber());
            // Only an OPEN RMA can be received, compared trimmed and without regard to case; a
            // null status is rejected too.
            if (rmaPO.getStatus() == null || !rmaPO.getStatus().trim().equalsIgnoreCase("OPEN")) {
                throw new BizException("RMA", BIZReason.CAN_NOT_BE_RECEIVED);
            }

            // A missing freight counts as zero; after it is added once the variable is set to null
            // to mark it as used.
            BigDecimal agentFreight = agent.getFreight() == null ? BigDecimal.ZERO : agent.getFreight();

            // An explicit iterator is used so that items with no quantity can be removed from the
            // agent while it is walked.
            Iterator<ReceiverItemAgent> itItem = agent.getItems().iterator();
            while (itItem.hasNext()) {
                ReceiverItemAgent item = itItem.next();
                // A null receiver number gets "" as its default before it is upper-cased, which is
                // what puts such items together on one new receiver.
                append(new NotNullChecker("RECEIVER_ITEM_AGENT", item))
                        .append(
                                new ToUpcaseTextFilter(item, "ITEM_NUMBER", "setOrderItemNumber", item
                                        .getOrderItemNumber())).append(
                                new NotEmptyStringChecker("ITEM_NUMBER", item.getOrderItemNumber())).append(
                                new NullFilter(item, "RECEIVER_NUMBER", "setReceiverNumber", item.getReceiverNumber(), ""))
                        .append(
                                new ToUpcaseTextFilter(item, "RECEIVER_NUMBER", "setReceiverNumber", item
                                        .getReceiverNumber()));
                // Items with a null or zero total go to the else branch and are removed from the
                // agent; a negative total passes this test.
                if (item.getTotalReceivedQty() != null && item.getTotalReceivedQty().compareTo(BigDecimal.ZERO) != 0) {
                    ReturnMaterialAuthorizationItemPK rmaItemPK = new ReturnMaterialAuthorizationItemPK(agent
                            .getOrderNumber(), item.getOrderItemNumber());
                    ReturnMaterialAuthorizationItem rmaItem = getItem(rmaItemPK);

                    if (rmaItem == null)
                        throw new BizException("RMA_ITEM", BIZReason.RMA_ITEM_NOT_EXIST, rmaItemPK.getRmaNumber()
                                + "." + rmaItemPK.getRmaItemNumber());
                    if (rmaItem.getStatus() == null || !rmaItem.getStatus().trim().equalsIgnoreCase("OPEN"))
                        throw new BizException("RMA_ITEM", BIZReason.CAN_NOT_BE_RECEIVED);

                    // A blank part source on the RMA item is filled with "INVENTORY" before the
                    // receiver item copies it.
                    if (rmaItem.getPartFrom() == null || rmaItem.getPartFrom().trim().equals("")) {
                        rmaItem.setPartFrom("INVENTORY");
                    }

                    Iterator<ReceiverItemDetailAgent> itAgent = item.getReceivedToDetails().iterator();
                    while (itAgent.hasNext()) {
                        ReceiverItemDetailAgent iAgent = itAgent.next();
                        append(new NotNullChecker("RECEIVER_ITEM_DETAIL_AGENT", iAgent)).append(
                                new DefaultReceivedToFilter(iAgent, "RECEIVED_TO", "setReceivedTo", iAgent.getReceivedTo()))
                                .append(
                                        new ToUpcaseTextFilter(iAgent, "RECEIVED_TO", "setReceivedTo", iAgent
                                                .getReceivedTo())).append(
                                        new ToUpcaseTextFilter(iAgent, "LOCATION", "setLocation", iAgent.getLocation())).append(
                                        new ToUpcaseTextFilter(iAgent, "SHIPPER_NUMBER", "setShipperNumber", iAgent
                                                .getShipperNumber())).append(
                                        new ToUpcaseTextFilter(iAgent, "TO_ORDER_NUMBER", "setToOrderNumber", iAgent
                                                .getToOrderNumber())).append(
                                        new ToUpcaseTextFilter(iAgent, "TO_ITEM_NUMBER", "setToItemNumber", iAgent
                                                .getToItemNumber()));

                        // Details with a null or zero quantity are removed from the item's set, so
                        // they are neither checked here nor received in execute.
                        if (iAgent.getReceivedQty() == null || iAgent.getReceivedQty().compareTo(BigDecimal.ZERO) == 0) {
                            itAgent.remove();
                            continue;
                        }
                        // Each destination type must name an existing, OPEN target; for sales
                        // orders and work orders, both the line and the order that holds it are
                        // checked.
                        if (iAgent.getReceivedTo().equalsIgnoreCase("NCR")) {
                            String status = new NonConformanceDao(getAccount()).getNCRStatus(iAgent.getToOrderNumber());
                            if (status == null)
                                throw new BizException("NCR", BIZReason.NCR_NOT_EXIST, iAgent.getToOrderNumber());
                            if (!status.trim().equalsIgnoreCase("OPEN")) {
                                throw new BizException("NCR", BIZReason.NOT_OPEN_NCR_TO_SHIP);
                            }
                        } else if (iAgent.getReceivedTo().equalsIgnoreCase("SALESORDER")) {
                            SalesOrderItemPK itemPk = new SalesOrderItemPK(iAgent.getToOrderNumber(), iAgent
                                    .getToItemNumber());

                            SalesOrderDao soDao = new SalesOrderDao(getAccount());
                            String status = soDao.getSalesOrderItemStatus(itemPk);

                            if (status == null)
                                throw new BizException("SALES_ORDER_ITEM", BIZReason.SALES_ORDER_ITEM_NOT_EXIST, itemPk
                                        .getSalesOrderNumber()
                                        + "." + itemPk.getSalesOrderItemNumber());
                            if (!status.trim().equalsIgnoreCase("OPEN")) {
                                throw new BizException("SALES_ORDER_ITEM", BIZReason.NOT_OPEN_SALES_ORDER_ITEM_TO_SHIP);
                            }

                            status = soDao.getSalesOrderStatus(itemPk.getSalesOrderNumber());
                            if (status == null)
                                throw new BizException("SALES_ORDER", BIZReason.SALES_ORDER_NOT_EXIST, itemPk
                                        .getSalesOrderNumber());
                            if (!status.trim().equalsIgnoreCase("OPEN")) {
                                throw new BizException("SALES_ORDER", BIZReason.NOT_OPEN_SALES_ORDER_TO_SHIP);
                            }

                        } else if (iAgent.getReceivedTo().equalsIgnoreCase("WORKORDER")) {
                            WorkOrderItemPK itemPk = new WorkOrderItemPK(iAgent.getToOrderNumber(), iAgent
                                    .getToItemNumber());

                            WorkOrderDao woDao = new WorkOrderDao(getAccount());

                            String status = woDao.getWorkOrderItemStatus(itemPk);

                            if (status == null)
                                throw new BizException("WORK_ORDER_ITEM", BIZReason.WORK_ORDER_ITEM_NOT_EXIST, iAgent
                                        .getToOrderNumber()
                                        + "." + iAgent.getToItemNumber());

                            if (!status.trim().equalsIgnoreCase("OPEN")) {
                                throw new BizException("WORK_ORDER_ITEM", BIZReason.NOT_OPEN_WORK_ORDER_ITEM_TO_ISSUE_PART);
                            }

                            status = woDao.getWorkOrderStatus(itemPk.getWorkOrderNumber());

                            if (status == null)
                                throw new BizException("WORK_ORDER", BIZReason.WORK_ORDER_NOT_EXIST, itemPk
                                        .getWorkOrderNumber());

                            if (!status.trim().equalsIgnoreCase("OPEN")) {
                                throw new BizException("WORK_ORDER", BIZReason.NOT_OPEN_WORK_ORDER_TO_ISSUE_PART);
                            }
                        } else if (iAgent.getReceivedTo().equalsIgnoreCase("WAREHOUSE")
                                || iAgent.getReceivedTo().equalsIgnoreCase("QUALITY")) {
                        }
                    }

                    // The receiver item's cost comes from the RMA item's sales cost.
                    item.setCost(rmaItem.getSalesCost());
                    addItemNumber(item.getReceiverNumber(), item.getOrderItemNumber());

                    // The cast only works if the item's detail collection is a HashSet at run
                    // time; the stored set is the same object the zero-quantity details were
                    // removed from above.
                    details.put(item.getReceiverNumber() + "." + item.getOrderItemNumber(),
                            (HashSet<ReceiverItemDetailAgent>) item.getReceivedToDetails());

                    // An item the receiver already has for this RMA item number is reused, so
                    // repeated lines add their quantities onto it.
                    RMAReceiverItem rmaRecItem = generateFor(item.getReceiverNumber(), rmaItem);

                    // Comments from the request replace the copied RMA comments only when they are
                    // non-empty.
                    if (item.getComments() != null && !"".equals(item.getComments())) {
                        rmaRecItem.setComments(item.getComments());
                    }

                    rmaRecItem.setCondition(item.getCondition());
                    rmaRecItem.setSerial(item.getSerial());

                    ServerWarehouseUtil.mergeItemLocationsAndTrackings(rmaRecItem, item);

                    // Quantities are added on both sides. For example, an RMA quantity of 10 with
                    // 6 received before and 4 now gives 10, which closes the RMA item and marks
                    // the receiver item RECEIVED; 3 now gives 9 and leaves them OPEN and PARTIAL.
                    rmaRecItem.setQuantityRcv(rmaRecItem.getQuantityRcv().add(item.getTotalReceivedQty()));
                    rmaItem.setReceivedQuantity(rmaItem.getReceivedQuantity().add(item.getTotalReceivedQty()));

                    if (rmaItem.getQuantity().compareTo(rmaItem.getReceivedQuantity()) <= 0) {
                        rmaItem.setStatus("CLOSED");
                        rmaRecItem.setStatus("RECEIVED");
                    } else {
                        rmaItem.setStatus("OPEN");
                        rmaRecItem.setStatus("PARTIAL");
                    }

                    // The receiver was already created or loaded by generateFor, so this returns
                    // the cached object that gets the freight.
                    RMAReceiver rmaReceiver = getReceiverFor(item.getReceiverNumber());

                    // Per-item freight is added to the freight of the receiver that holds the
                    // item.
                    if (item.getFreight() != null) {
                        rmaReceiver.setCmFreight(rmaReceiver.getCmFreight().add(item.getFreight()));
                    }
                    // The freight of the whole agent is added only once, to the first received item's receiver.
                    if (agentFreight != null) {
                        rmaReceiver.setCmFreight(rmaReceiver.getCmFreight().add(agentFreight));
                        agentFreight = null;
                    }
                } else
                    itItem.remove();
            }
        } catch (DBAccessException e) {
            throw new BizException(e);
        }
    }

    /**
     * Linear search of the loaded RMA's items by primary key; it returns null when nothing matches
     * or when the RMA has no items.
     */
    private ReturnMaterialAuthorizationItem getItem(ReturnMaterialAuthorizationItemPK pk) {
        if (rmaPO != null && rmaPO.getRmaItem() != null && !rmaPO.getRmaItem().isEmpty()) {
            for (ReturnMaterialAuthorizationItem item : (Set<ReturnMaterialAuthorizationItem>) rmaPO.getRmaItem()) {
                if (item.getPk().equals(pk))
                    return item;
            }
            return null;
        }
        return null;
    }

    /**
     * The receiver is fetched through getReceiverFor, so an unknown receiver number throws instead
     * of returning null; otherwise the result is null when no item key matches.
     */
    private RMAReceiverItem getItem(RMAReceiverItemPK pk) throws BizException {
        RMAReceiver rmaRec = getReceiverFor(pk.getReceiverNumber());
        for (RMAReceiverItem item : (Set<RMAReceiverItem>) rmaRec.getItems()) {
            if (item.getPk().equals(pk))
                return item;
        }
        return null;
    }

    /**
     * Returns the receiver's existing item for this RMA item number, or else creates one copied
     * from the RMA item with a received quantity of zero and adds it to the receiver's item set.
     */
    private RMAReceiverItem generateFor(String receiverNumber, ReturnMaterialAuthorizationItem rmaItem) throws BizException {
        RMAReceiverItemPK pk = new RMAReceiverItemPK();
        pk.setReceiverNumber(receiverNumber);
        pk.setItemNumber(rmaItem.getPk().getRmaItemNumber());
        RMAReceiverItem item = getItem(pk);
        if (item != null)
            return item;
        item = new RMAReceiverItem();
        item.setPk(pk);
        item.setComments(rmaItem.getRmaItemComments());
        item.setCurrentCost(rmaItem.getCurrentCost());
        item.setCurrentStdCost(rmaItem.getCurrentStdCost());
        item.setDescription(rmaItem.getDescription());
        item.setDiscount(rmaItem.getDiscount());
        item.setMfg(rmaItem.getMfg());
        item.setModel(rmaItem.getModelNumber());
        item.setMpn(rmaItem.getMpn());
        item.setNotes(rmaItem.getRmaItemPrivateNotes());
        item.setPartFrom(rmaItem.getPartFrom());
        item.setPartNumber(rmaItem.getPartNumber());
        item.setPartType(rmaItem.getPartType());
        item.setPrice(rmaItem.getCostPerUnit());
        item.setQuantity(rmaItem.getQuantity());
        item.setReceivedBy(getLegalName());
        item.setRefDoc1(rmaItem.getRefDoc1());
        item.setRefDoc2(rmaItem.getRefDoc2());
        item.setRevision(rmaItem.getRevision());
        item.setRmaNumber(rmaItem.getPk().getRmaNumber());
        item.setSalesCost(rmaItem.getSalesCost());
        item.setSalesStdCost(rmaItem.getSalesStdCost());
        item.setTaxr(rmaItem.getTaxRate());
        item.setUnit(rmaItem.getUnit());
        item.setQuantityRcv(BigDecimal.ZERO);
        getReceiverFor(receiverNumber).getItems().add(item);
        return item;
    }

    /**
     * Caches one receiver per number. The key "" creates a new receiver copied from the RMA header
     * with status RECEIVED and an empty item set, while any other number must already exist in the
     * database.
     */
    private RMAReceiver getReceiverFor(String receiverNumber) throws BizException {
        if (!receivers.containsKey(receiverNumber)) {
            RMAReceiver receiver = null;
            if (receiverNumber.equals("")) {
                receiver = new RMAReceiver();
                receiver.setReceiverNumber(receiverNumber);
                receiver.setBillToId(rmaPO.getBillToId());
                receiver.setBp(rmaPO.getBp());
                receiver.setBuyor(rmaPO.getSalesman());
                receiver.setCarrier(rmaPO.getCarrier());
                receiver.setCarrierAcct(rmaPO.getCarrierAcct());
                receiver.setChangeOrder("00");
                receiver.setComments(rmaPO.getRmaComments());
                receiver.setCurrency(rmaPO.getCurrency());
                receiver.setCustID(rmaPO.getCustomerId());
                receiver.setDateReceived(new Date());
                // A missing company unit on the RMA defaults to "0".
                receiver.setCompanyUnitId(rmaPO.getCompanyUnitId() == null ? "0" : rmaPO
                        .getCompanyUnitId());
                receiver.setDebitAccount(rmaPO.getDebitAccount());
                receiver.setDeliveredTo(rmaPO.getShipToId());
                receiver.setExchange(rmaPO.getExchange());
                receiver.setIncoterm(rmaPO.getIncoterm());
                receiver.setIncotermPlacePort(rmaPO.getIncotermPlacePort());
                receiver.setLastChangeDate(new Date());
                receiver.setLastChangeUser(getLegalName());
                receiver.setNotes(rmaPO.getRmaPrivateNotes());
                receiver.setOrigin(rmaPO.getOrigin());
                receiver.setProject(rmaPO.getProjectName());
                receiver.setReceivedBy(getLegalName());
                receiver.setReldoc(rmaPO.getInvoiceNumber());
                receiver.setRequestor(rmaPO.getRequester());
                receiver.setRmaNumber(rmaPO.getRmaNumber());
                receiver.setShippedVia(rmaPO.getShipVia());
                receiver.setShipToId(rmaPO.getShipToId());
                receiver.setStatus("RECEIVED");
                receiver.setTerms(rmaPO.getTerms());
                receiver.setItems(new HashSet<RMAReceiverItem>());
                receiver.setLanguage(rmaPO.getLanguage());
                // Origin ends up as the current user name, because this call comes after the one
                // that copied the header's origin.
                receiver.setOrigin(getUserName());
                receiver.setTracking(trackingNumber);
            } else {
                try {
                    receiver = dao.getRMAReceiverPO(receiverNumber);
                    if (receiver == null) {
                        throw new BizException("RMA_RECEIVER " + receiverNumber, BIZReason.RMA_RECEIVER_NOT_EXIST,
                                receiverNumber);
                    }
                } catch (DBAccessException e) {
                    throw new BizException(e);
                }
            }
            // Both new and loaded receivers are cached, so later calls with the same number return
            // the same object.
            receivers.put(receiverNumber, receiver);
        }

        return receivers.get(receiverNumber);
    }

    /**
     * The header is CLOSED only when every item's status equals "CLOSED" exactly (case-sensitive)
     * or when there are no items; a single item with any other status makes it OPEN.
     */
    private void refresh(ReturnMaterialAuthorization rma) {
        String status = "CLOSED";

        if (rma.getRmaItem() != null && !rma.getRmaItem().isEmpty()) {

            for (ReturnMaterialAuthorizationItem item : (Set<ReturnMaterialAuthorizationItem>) rma.getRmaItem()) {
                if (!item.getStatus().equals("CLOSED")) {
                    status = "OPEN";
                }
            }
        }

        rma.setStatus(status);
    }

    /**
     * Gives a new receiver its assigned number on both the header and each item key, so the items
     * match keys built from that number.
     */
    private void setRMAReceiver(RMAReceiver po, String rmaRecNumber) {
        po.setReceiverNumber(rmaRecNumber);

        for (RMAReceiverItem item : (Set<RMAReceiverItem>) po.getItems()) {
            item.getPk().setReceiverNumber(rmaRecNumber);
        }
    }

    /**
     * Creates the set for a receiver key on first use; adding an item number that is already there
     * changes nothing.
     */
    private void addItemNumber(String receiverNumber, String itemNumber) {
        if (!itemNums.containsKey(receiverNumber)) {
            itemNums.put(receiverNumber, new HashSet<String>());
        }
        itemNums.get(receiverNumber).add(itemNumber);
    }

}
