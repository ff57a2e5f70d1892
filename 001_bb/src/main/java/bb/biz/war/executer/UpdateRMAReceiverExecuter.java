/*
 * Updates a stored RMA receiver from an incoming value object and carries the change into
 * warehouse stock, quality-area quantities, inventory logs and the received quantities and
 * statuses of the linked RMA. The constructor works in a fixed order: DAOs, parameter checks that
 * also fill itemVOMaps, loading of the stored receiver and RMA into the other two maps, a
 * part-match check that fills blank fields from the RMA, then an over-receipt check. execute walks
 * the incoming lines (changed or new), then the stored lines the caller dropped, saves the RMA
 * before the receiver, and recounts part usage. A receiver item number such as "3_1" belongs to
 * RMA item "3", so several receiver lines can draw on one RMA item.
 */
package bb.biz.war.executer;

import bb.access.dao.CompanySettingsDao;
import bb.access.dao.PartDao;
import bb.access.dao.RMAReceiverDao;
import bb.access.dao.RmaDao;
import bb.access.dao.WareHouseInventoryDao;
import bb.access.po.LogInventory;
import bb.access.po.PVFactory;
import bb.access.po.PartInQA;
import bb.access.po.PartInventory;
import bb.access.po.RMAReceiver;
import bb.access.po.RMAReceiverItem;
import bb.access.po.ReturnMaterialAuthorization;
import bb.access.po.ReturnMaterialAuthorizationItem;
import bb.biz.CommonUtil;
import bb.biz.Executer;
import bb.biz.acc.checker.AccountNumberExistChecker;
import bb.biz.addr.checker.AddressIdExistChecker;
import bb.biz.common.NotEmptyStringChecker;
import bb.biz.common.NotNullChecker;
import bb.biz.common.ToUpcaseTextFilter;
import bb.biz.company.checker.CompanyUnitIdExistChecker;
import bb.biz.company.executer.CompanyUnitAccountExistChecker;
import bb.biz.eng.checker.PartDeletedChecker;
import bb.biz.eng.checker.PartExistChecker;
import bb.biz.eng.checker.PartTypeExistChecker;
import bb.biz.eng.checker.PartTypeNullEmptyFilter;
import bb.biz.man.tool.checker.ToolExistChecker;
import bb.biz.man.tool.checker.ToolInactiveChecker;
import bb.common.BB2Part;
import bb.common.BB2Util;
import bb.common.BIZReason;
import bb.common.BizException;
import bb.common.CompanyUnitAccountPK;
import bb.common.DBAccessException;
import bb.common.PartPK;
import bb.common.RMAReceiverItemVO;
import bb.common.RMAReceiverVO;
import bb.common2.BB2Account;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

/**
 * Use for update an RMA receiver.
 */
public class UpdateRMAReceiverExecuter extends Executer implements UpdateReceiverInterface {
    /**
     * Incoming receiver sent by the caller; its item part numbers, item numbers and statuses are
     * changed in place during construction and execute.
     */
    private RMAReceiverVO vo;

    /**
     * Stored receiver loaded by receiver number in initData; execute copies the incoming values
     * onto it and saves it.
     */
    private RMAReceiver po;

    /**
     * RMA named by the incoming receiver; its items' received quantity, HQA and status are changed
     * in memory and saved as a whole at the end of execute.
     */
    private ReturnMaterialAuthorization rmaPo;

    private RmaDao rmaDao;

    private RMAReceiverDao dao;

    /**
     * Incoming receiver lines keyed by their full item number, for example "3_1"; filled in
     * checkParams, which rejects a repeated number.
     */
    private HashMap<String, RMAReceiverItemVO> itemVOMaps = new HashMap<String, RMAReceiverItemVO>();

    /**
     * Stored receiver lines keyed by their full item number; keys present here but not in
     * itemVOMaps are lines the caller removed.
     */
    private HashMap<String, RMAReceiverItem> itemPOMaps = new HashMap<String, RMAReceiverItem>();

    /**
     * RMA items keyed by RMA item number, the part of a receiver item number before the first
     * underscore.
     */
    private HashMap<String, ReturnMaterialAuthorizationItem> rmaItemPOMaps = new HashMap<String, ReturnMaterialAuthorizationItem>();

    /**
     * Replaced in initData by the company setting; when true calItemRealCost adds the line's tax
     * rate to the cost.
     */
    private boolean	includePoTax = true;
    
    /**
     * Init Executer.
     * 
     * @param vo
     *            RMA receiver.
     * @param account
     *            The account
     * @throws BizException
     *             If any error occur will throw exception.
     */
    public UpdateRMAReceiverExecuter(RMAReceiverVO vo, BB2Account account) throws BizException {
        super(account);
        // DAOs are created first because initData, run after the checks, reads through both of
        // them.
        initDao();
        // Runs the parameter checks and fills itemVOMaps, which checkItemsRelation and checkQty
        // read later.
        checkParams(vo);
        this.vo = vo;
        // Needs this.vo set just above, because it looks up the receiver and the RMA by numbers
        // taken from it.
        initData();
        // Placed after initData because it matches each incoming line against rmaItemPOMaps, which
        // initData fills.
        checkItemsRelation();
        // Runs last, once itemPOMaps and rmaItemPOMaps are loaded, so an over-receipt is rejected
        // before execute changes any stock.
        checkQty();
    }

    /**
     * Rejects an update that would receive more against an RMA item than it still has open.
     * Incoming and stored received quantities are summed per RMA item, and only their difference
     * is compared with quantity minus received quantity. Example: RMA item "3" orders 10 with 6
     * received, leaving 4; stored lines "3" and "3_1" hold 2 and 1, giving 3; incoming lines hold
     * 4 and 2, giving 6; the difference of 3 is within 4. Had the incoming lines held 8 in total,
     * the difference of 5 would throw. Stored lines left out of the incoming receiver add to the
     * old sum and so free room.
     */
    private void checkQty() throws BizException {
        // key: RMA item number; value: quantity.
        // store RMA item relation with Qty of RMA Receiver Item PO.
        Map<String, BigDecimal> itemOldQtys = new HashMap<String, BigDecimal>();
        // store RMA item relation with Qty of RMA Receiver Item VO.
        Map<String, BigDecimal> itemNewQtys = new HashMap<String, BigDecimal>();

        Iterator<RMAReceiverItemVO> voIt = vo.getItems().iterator();
        while (voIt.hasNext()) {
            RMAReceiverItemVO itemVO = voIt.next();
            String itemNumber = itemVO.getPk().getItemNumber();
            // Everything before the first underscore is the RMA item number, so "3_1" and "3_2"
            // both add to RMA item "3".
            if (itemNumber.contains("_")) {
                itemNumber = itemNumber.substring(0, itemNumber.indexOf("_"));
            }
            BigDecimal qty = itemNewQtys.get(itemNumber);
            if (qty == null) {
                qty = itemVO.getQuantityRcv();
            } else {
                qty = itemVO.getQuantityRcv().add(qty);
            }
            itemNewQtys.put(itemNumber, qty);
        }

        // Sums every stored line, including lines the caller removed, so their quantity counts as
        // given back.
        Iterator<String> poIt = itemPOMaps.keySet().iterator();
        while (poIt.hasNext()) {
            String key = poIt.next();
            RMAReceiverItem item = itemPOMaps.get(key);
            String itemNumber = item.getPk().getItemNumber();
            if (itemNumber.contains("_")) {
                itemNumber = itemNumber.substring(0, itemNumber.indexOf("_"));
            }
            BigDecimal qty = itemOldQtys.get(itemNumber);
            if (qty == null) {
                qty = item.getQuantityRcv();
            } else {
                qty = item.getQuantityRcv().add(qty);
            }
            itemOldQtys.put(itemNumber, qty);
        }

        Iterator<String> it = itemNewQtys.keySet().iterator();
        while (it.hasNext()) {
            String itemNumber = it.next();
            ReturnMaterialAuthorizationItem rmaItem = rmaItemPOMaps.get(itemNumber);
            // compute the compare Quantity that is compare difference between
            // the new Quantity of VO and the old.
            BigDecimal newRecQty = itemNewQtys.get(itemNumber);
            // An RMA item with no stored line is being received for the first time here, so its
            // whole new quantity counts against the open quantity.
            if (itemOldQtys.get(itemNumber) != null) {
                newRecQty = newRecQty.subtract(itemOldQtys.get(itemNumber));
            }
            // Open quantity is ordered quantity minus what the RMA already shows as received; a
            // decrease gives a negative difference and always passes.
            if (newRecQty.compareTo(rmaItem.getQuantity().subtract(rmaItem.getReceivedQuantity())) > 0) {
                throw new BizException("RMA_RECEIVER", BIZReason.RECEIVE_QTY_IS_OVER_THAN_RMA_ITEM_ORDERED);
            }
        }
    }

    /**
     * execute method.
     */
    @Override
    public Object execute() throws BizException {
        // Returns null when the incoming receiver, the stored receiver or the RMA is missing;
        // otherwise it returns the receiver number after saving.
        if (vo != null && po != null && rmaPo != null) {
            // These three running differences are overwritten for each line; they are declared
            // outside the loops because both loops below reuse them.
            BigDecimal addLocAndHqaQty = BigDecimal.ZERO;
            BigDecimal addedQtyInLocate = BigDecimal.ZERO;
            BigDecimal addedQtyInHqa = BigDecimal.ZERO;
            String legalName = getLegalName();

            // First pass: every incoming line is either a change to a stored line or a new line,
            // and in both cases its RMA item and usage are updated.
            for (String itemNumber : itemVOMaps.keySet()) {
                RMAReceiverItemVO itemVO = itemVOMaps.get(itemNumber);
                String rmaItemNumber = itemNumber;
                if (rmaItemNumber.contains("_")) {
                    rmaItemNumber = rmaItemNumber.substring(0, rmaItemNumber.indexOf("_"));
                }
                ReturnMaterialAuthorizationItem rmaItem = rmaItemPOMaps.get(rmaItemNumber);
                BB2Part voPart = new BB2Part(itemVO.getPartNumber(), itemVO.getPartType(), itemVO.getPartFrom());
                BigDecimal newRecQty = itemVO.getQuantityRcv();
                boolean toQa = false;
                // quality area key.
                String receivedFrom = vo.getReceiverNumber() + "." + rmaItemNumber;
                WareHouseInventoryDao wDao = new WareHouseInventoryDao(getAccount());
                PartInQA partInQA = null;
                try {
                    partInQA = wDao.getPartInQAPOFor(voPart, receivedFrom);
                } catch (DBAccessException e) {
                    e.printStackTrace();
                }
                if (partInQA != null) {
                    toQa = true;
                }
                // Reference written to the inventory log, built from receiver number and full item
                // number, for example "R100.3_1".
                String refDoc1 = itemVO.getPk().getReceiverNumber() + "." + itemVO.getPk().getItemNumber();
                if (itemPOMaps.containsKey(itemNumber)) {
                    RMAReceiverItem item = itemPOMaps.get(itemNumber);
                    BB2Part poPart = new BB2Part(item.getPartNumber(), item.getPartType(), item.getPartFrom());
                    BigDecimal oldRecQty = item.getQuantityRcv();
                    // Net change in quantity received for this line, which covers both its
                    // locations and its quality hold.
                    addLocAndHqaQty = newRecQty.subtract(oldRecQty);
                    // Taken as old HQA minus new, so a drop in HQA is positive and means quantity
                    // leaves quality for the locations. Example: received 10 to 12, HQA 3 to 1
                    // gives 2 here and 2 + 2 = 4 more in the locations, matching 7 located before
                    // and 11 after.
                    addedQtyInHqa = item.getHqa().subtract(itemVO.getHqa());
                    addedQtyInLocate = addLocAndHqaQty.add(addedQtyInHqa);

                    boolean totalQtyIsChange = true;
                    // When the received total is unchanged, the RMA item's received quantity and
                    // status are left alone below, even if quantity moved between locations and
                    // quality.
                    if (addLocAndHqaQty.compareTo(BigDecimal.ZERO) == 0) {
                        totalQtyIsChange = false;
                    }

                    // A line already stored keeps its part; changing the part of a received line
                    // throws before any stock is touched for that line.
                    if (!voPart.equals(poPart)) {
                        throw new BizException("RMA_RECEIVER_ITEM", BIZReason.CAN_NOT_CHANGE_PART_FOR_HAS_RECEIVED);
                    }

                    try {
                        String refDoc2 = itemVO.getPk().getReceiverNumber() + "." + itemVO.getPk().getItemNumber();
                        LogInventory log = null;

                        // A changed sales cost is handled as two steps: the stored locations are
                        // taken out of stock at the old cost and logged, then the incoming
                        // locations are received at the new cost and logged, so each cost shows up
                        // as its own log entry.
                        if (item.getSalesCost().compareTo(itemVO.getSalesCost()) != 0) {
                            log = CommonUtil.getNewInstanceOfLogInventory(voPart, getLegalName(), refDoc1, item.getLocate(), getSystem());
                            PartDao partDao = new PartDao(BB2Account.getInstance(getSystem()));
                            PartInventory po = partDao.getPartInventory(voPart.getPartPk());
                            // Chooses between the two receiveToWareHouse forms by whether on-hand
                            // stock stays non-negative once the old quantity is swapped for the
                            // new. Example: on hand 5, old 8, new 2 gives 5 - 8 + 2 = -1, so the
                            // form without the extra true flag is used.
                            if (po != null
                                    && po.getOnhand() != null
                                    && po.getOnhand().add(item.getQuantityRcv().negate()).add(itemVO.getQuantityRcv())
                                            .compareTo(BigDecimal.ZERO) >= 0) {
                                CommonUtil.receiveToWareHouse(voPart.getPartPk(), voPart.getPartFrom(), null, item, true, item.getSalesCost(),
                                        getSystem());
                            } else {
                                CommonUtil.receiveToWareHouse(voPart.getPartPk(), voPart.getPartFrom(), null, item, item.getSalesCost(),
                                        getSystem());
                            }
                            CommonUtil.saveLogInventory(log, null, item, true, null, item.getSalesCost(), refDoc2, getSystem());

                            // Second half of the cost change: a fresh log entry is taken for the
                            // incoming locations before they are received.
                            log = CommonUtil.getNewInstanceOfLogInventory(voPart, getLegalName(), refDoc1, itemVO.getLocate(), getSystem());
                            CommonUtil
                                    .receiveToWareHouse(voPart.getPartPk(), voPart.getPartFrom(), itemVO, null, itemVO.getSalesCost(), getSystem());
                            CommonUtil.saveLogInventory(log, itemVO, null, true, itemVO.getSalesCost(), null, refDoc2, getSystem());
                        } else {
                            // With the cost unchanged, one receive call is passed both the
                            // incoming and the stored line; isAdd is true only when the located
                            // quantity grows.
                            boolean isAdd = BigDecimal.ZERO.compareTo(addedQtyInLocate) < 0;
                            log = CommonUtil.getNewInstanceOfLogInventory(voPart, legalName, refDoc1, itemVO.getLocate(), getSystem());
                            CommonUtil
                                    .receiveToWareHouse(voPart.getPartPk(), voPart.getPartFrom(), itemVO, item, itemVO.getSalesCost(), getSystem());
                            // The old sales cost is written to the incoming-cost slot when stock
                            // grows and to the outgoing-cost slot when it shrinks; the other slot
                            // stays null.
                            CommonUtil.saveLogInventory(log, itemVO, item, isAdd, isAdd ? item.getSalesCost() : null,
                                    isAdd ? null : item.getSalesCost(), refDoc2, getSystem());
                        }
                        // The quality area is only touched when HQA changed; the key is the stored
                        // line's receiver and item number.
                        if (addedQtyInHqa.compareTo(BigDecimal.ZERO) != 0) {
                            String receiverFrom = item.getPk().getReceiverNumber() + "." + item.getPk().getItemNumber();
                            CommonUtil.checkInQa(itemVO, item, receiverFrom, "salesCost", getAccount());
                            // The RMA item's HQA is changed by this difference. The difference is
                            // the old HQA minus the new, so it is subtracted.
                            rmaItem.setHqa(rmaItem.getHqa().subtract(addedQtyInHqa));
                        }
                        // Example: RMA item ordered 10 with 6 received; raising this line from 2
                        // to 5 adds 3, making 9, so the item stays OPEN; raising it to 6 makes 10
                        // and it becomes CLOSED.
                        if (totalQtyIsChange) {
                            rmaItem.setReceivedQuantity(rmaItem.getReceivedQuantity().add(addLocAndHqaQty));
                            if (rmaItem.getQuantity().compareTo(rmaItem.getReceivedQuantity()) <= 0) {
                                rmaItem.setStatus("CLOSED");
                            } else {
                                rmaItem.setStatus("OPEN");
                            }
                        }
                    } catch (DBAccessException e) {
                        throw BizException.getBizException(e, null, null);
                    }
                } else {
                    // A line not stored before is received whole: its locations go into stock at
                    // its cost and its quantity onto the RMA item, as when it is first received.
                    try {
                        LogInventory log = CommonUtil.getNewInstanceOfLogInventory(voPart, legalName, refDoc1, itemVO.getLocate(), getSystem());
                        CommonUtil.receiveToWareHouse(voPart.getPartPk(), voPart.getPartFrom(), itemVO, null, itemVO.getSalesCost(), getSystem());
                        CommonUtil.saveLogInventory(log, itemVO, null, true, itemVO.getSalesCost(), null, refDoc1, getSystem());
                    } catch (DBAccessException e) {
                        throw BizException.getBizException(e, null, null);
                    }
                    // The whole incoming quantity is added because nothing was counted for this
                    // line before; the status follows the same rule as for changed lines, CLOSED
                    // once received reaches the ordered quantity.
                    rmaItem.setReceivedQuantity(rmaItem.getReceivedQuantity().add(newRecQty));
                    rmaItem.setStatus(rmaItem.getQuantity().compareTo(rmaItem.getReceivedQuantity()) <= 0 ? "CLOSED" : "OPEN");
                }
                // The status shown follows the RMA item's status after this line.
                if (rmaItem.getStatus().equals("CLOSED")) {
                    itemVO.setStatus("SHIPPED");
                } else {
                    itemVO.setStatus("PARTIAL");
                }
                // Recounted after every incoming line so each part's usage reflects the stock
                // changes just made.
                CommonUtil.recountUsage(voPart, getAccount());
            }

            // remove the receiver items that are no longer in the VO.
            for (String itemNumber : itemPOMaps.keySet()) {
                // Only stored lines missing from the incoming receiver are handled; their whole
                // stock effect is reversed.
                if (!itemVOMaps.containsKey(itemNumber)) {
                    try {
                        RMAReceiverItem item = itemPOMaps.get(itemNumber);
                        String rmaItemNumber = itemNumber;
                        if (rmaItemNumber.contains("_")) {
                            rmaItemNumber = rmaItemNumber.substring(0, rmaItemNumber.indexOf("_"));
                        }
                        ReturnMaterialAuthorizationItem rmaItem = rmaItemPOMaps.get(rmaItemNumber);

                        // A removed line whose RMA item is not in the RMA is skipped completely
                        // and stays in the receiver's item list.
                        if (rmaItem != null) {
                            BB2Part poPart = new BB2Part(item.getPartNumber(), item.getPartType(), item.getPartFrom());
                            // Unlike the first pass, this log reference starts with the RMA
                            // number; the saved log rows below use receiver and item number.
                            String refDoc1 = item.getRmaNumber() + "." + item.getPk().getItemNumber();

                            // Everything the line received is taken back. Example: received 10
                            // with HQA 3 gives -10 in total, -3 from quality and -10 - (-3) = -7
                            // from the locations.
                            addLocAndHqaQty = item.getQuantityRcv().negate();
                            addedQtyInHqa = item.getHqa().negate();
                            addedQtyInLocate = addLocAndHqaQty.subtract(addedQtyInHqa);

                            // Located stock is taken out only when the line had quantity outside
                            // quality, that is received greater than HQA.
                            if (addedQtyInLocate.compareTo(BigDecimal.ZERO) != 0) {
                                LogInventory log = CommonUtil.getNewInstanceOfLogInventory(poPart, legalName, refDoc1, getSystem());
                                // The log entry can be null; the call and the log save still go
                                // ahead without a location or note on it.
                                if (log != null) {
                                    log.setLocation(item.getLocate());
                                }
                                CommonUtil.receiveToWareHouse(poPart.getPartPk(), poPart.getPartFrom(), null, item, item.getSalesCost(), getSystem());

                                if (log != null) {
                                    log.setSerial("Update Qty Received");
                                }
                                CommonUtil.saveLogInventory(log, null, item, true, item.getSalesCost(), null,
                                        item.getPk().getReceiverNumber() + "." + item.getPk().getItemNumber(), getSystem());
                            }

                            // Quality stock is removed only when the line held HQA;
                            // deleteFromQuality gets the positive quantity, for example 3, under
                            // the key receiver number plus item number.
                            if (addedQtyInHqa.compareTo(BigDecimal.ZERO) != 0) {
                                LogInventory log = CommonUtil.getNewInstanceOfLogInventory(poPart, legalName, refDoc1, getSystem());
                                CommonUtil.deleteFromQuality(poPart, vo.getReceiverNumber() + "." + itemNumber, addedQtyInHqa.negate(),
                                        getAccount());
                                // Adding the negative difference lowers the RMA item's HQA by what
                                // this line held in quality.
                                rmaItem.setHqa(rmaItem.getHqa().add(addedQtyInHqa));
                                if (log != null) {
                                    log.setSerial("Update Qty Received");
                                }
                                CommonUtil.saveLogInventory(log, addedQtyInHqa.negate(), addedQtyInHqa.negate(), item.getSalesCost(),
                                        item.getSalesCost(), "QUALITY", getSystem());
                            }
                            // Lowering the received quantity can reopen an RMA item that this line
                            // had closed.
                            rmaItem.setReceivedQuantity(rmaItem.getReceivedQuantity().add(addLocAndHqaQty));
                            if (rmaItem.getQuantity().compareTo(rmaItem.getReceivedQuantity()) <= 0) {
                                rmaItem.setStatus("CLOSED");
                            } else {
                                rmaItem.setStatus("OPEN");
                            }
                            // Taking the line off the stored receiver's list is what drops it when
                            // the receiver is saved below.
                            po.getItems().remove(item);
                        }
                    } catch (DBAccessException e) {
                        throw new BizException(e);
                    }
                }
            }

            // Header fields and lines from the incoming receiver are copied onto the stored one
            // only after both passes, since both passes read the stored lines' old values.
            PVFactory.getInstance().copyVOToPO(vo, po);
            // Recomputes the receiver's account figures from the merged lines; the returned object
            // replaces po and is what gets saved.
            po = dao.countAccount(po);
            boolean isClosed = false;
            // The RMA is CLOSED only when it has at least one item and every item is CLOSED; an
            // RMA with no items stays OPEN.
            if (rmaPo.getRmaItem() != null && !rmaPo.getRmaItem().isEmpty()) {
                isClosed = true;
                Iterator<ReturnMaterialAuthorizationItem> it = rmaPo.getRmaItem().iterator();
                while (it.hasNext()) {
                    ReturnMaterialAuthorizationItem item = it.next();
                    if (!item.getStatus().equals("CLOSED")) {
                        isClosed = false;
                    }
                }
            }
            if (isClosed) {
                rmaPo.setStatus("CLOSED");
            } else {
                rmaPo.setStatus("OPEN");
            }
            try {
                // The RMA is saved before the receiver; a failure in either step is raised as a
                // BizException after the stock calls above have already run.
                rmaDao.updateReturnMaterialAuthorization(rmaPo);
            } catch (DBAccessException e) {
                throw new BizException(e);
            }

            try {
                dao.updateRMAReceiver(po);
            } catch (DBAccessException e) {
                throw new BizException(e);
            }

            // Usage is recounted once more after saving, for the incoming part and, for removed
            // lines, the stored part; since changed lines keep their part, each part is recounted
            // once here.
            for (String itemNum : itemPOMaps.keySet()) {
                RMAReceiverItem item = itemPOMaps.get(itemNum);
                RMAReceiverItemVO itemVO = itemVOMaps.get(itemNum);
                BB2Part voPart = null;
                BB2Part poPart = null;

                if (itemVO != null) {
                    voPart = new BB2Part(itemVO.getPartNumber(), itemVO.getPartType(), itemVO.getPartFrom());
                }
                if (item != null) {
                    poPart = new BB2Part(item.getPartNumber(), item.getPartType(), item.getPartFrom());
                }
                if (voPart != null) {
                    CommonUtil.recountUsage(voPart, getAccount());
                }
                if (poPart != null && !poPart.equals(voPart)) {
                    CommonUtil.recountUsage(poPart, getAccount());
                }
            }
            // Receiver number of the saved receiver, as returned by countAccount.
            return po.getReceiverNumber();
        }
        return null;
    }

    /**
     * Checks that each incoming line points at an existing RMA item with the same part, and fills
     * blank description, manufacturer, MPN, model, revision, unit and reference fields of the line
     * from that RMA item.
     */
    private void checkItemsRelation() throws BizException {
        for (String itemNumber : itemVOMaps.keySet()) {
            RMAReceiverItemVO itemVO = itemVOMaps.get(itemNumber);
            // "3_1" is checked against RMA item "3"; the error message uses the full number, for
            // example "RMA1.3_1".
            String rmaItemNumber = itemNumber;
            if (rmaItemNumber.contains("_")) {
                rmaItemNumber = rmaItemNumber.substring(0, rmaItemNumber.indexOf("_"));
            }
            ReturnMaterialAuthorizationItem rmaItem = rmaItemPOMaps.get(rmaItemNumber);
            if (rmaItem == null) {
                throw new BizException("RMA_ITEM", BIZReason.RMA_ITEM_NOT_EXIST, rmaPo.getRmaNumber() + "." + itemVO.getPk().getItemNumber());
            }
            BB2Part voPart = new BB2Part(itemVO.getPartNumber(), itemVO.getPartType(), itemVO.getPartFrom());
            BB2Part rmaPart = new BB2Part(rmaItem.getPartNumber(), rmaItem.getPartType(), rmaItem.getPartFrom());
            // Part identity is number, type and source together, so a line with the same number
            // but a different type or source also throws.
            if (!voPart.equals(rmaPart)) {
                throw new BizException("RMA_RECEIVER", BIZReason.PART_NOT_SAME_BETWEEN_TWO_ORDERS);
            } else {
                // A value of only spaces counts as blank and is replaced from the RMA item; a
                // filled value is kept even if it differs.
                if (itemVO.getDescription() == null || itemVO.getDescription().trim().equals("")) {
                    itemVO.setDescription(rmaItem.getDescription());
                }
                if (itemVO.getMfg() == null || itemVO.getMfg().trim().equals("")) {
                    itemVO.setMfg(rmaItem.getMfg());
                }
                if (itemVO.getMpn() == null || itemVO.getMpn().trim().equals("")) {
                    itemVO.setMpn(rmaItem.getMpn());
                }
                if (itemVO.getModel() == null || itemVO.getModel().trim().equals("")) {
                    itemVO.setModel(rmaItem.getModelNumber());
                }
                if (itemVO.getRevision() == null || itemVO.getRevision().trim().equals("")) {
                    itemVO.setRevision(rmaItem.getRevision());
                }
                if (itemVO.getUnit() == null || itemVO.getUnit().trim().equals("")) {
                    itemVO.setUnit(rmaItem.getUnit());
                }
                if (itemVO.getRefDoc1() == null || itemVO.getRefDoc1().trim().equals("")) {
                    itemVO.setRefDoc1(rmaItem.getRefDoc1());
                }
                if (itemVO.getRefDoc2() == null || itemVO.getRefDoc2().trim().equals("")) {
                    itemVO.setRefDoc2(rmaItem.getRefDoc2());
                }
            }
        }
    }

    /**
     * Check params of remote method.
     * 
     * @param vo
     *            Param of method.
     */
    private void checkParams(RMAReceiverVO vo) throws BizException {
        // Receiver number, RMA number and customer id must be non-empty; they, the debit account
        // and the item fields below get upper-case filters appended.
        append(new NotNullChecker("RMA_RECEIVER", vo))
                .append(new NotEmptyStringChecker("RMA_RECEIVER_NUMBER", vo.getReceiverNumber()))
                .append(new ToUpcaseTextFilter(vo, "RMA_RECEIVER_NUMBER", "setReceiverNumber", vo.getReceiverNumber()))
                .append(new NotEmptyStringChecker("RMA_NUMBER", vo.getRmaNumber()))
                .append(new ToUpcaseTextFilter(vo, "RMA_NUMBER", "setRmaNumber", vo.getRmaNumber()))
                .append(new NotEmptyStringChecker("CUSTOMER_ID", vo.getCustID()))
                .append(new ToUpcaseTextFilter(vo, "CUSTOMER_ID", "setCustID", vo.getCustID()))
                .append(new AddressIdExistChecker("CUSTOMER_ID", vo.getCustID()))
                .append(new ToUpcaseTextFilter(vo, "ACCOUNT_NUMBER", "setDebitAccount", vo.getDebitAccount()));

        //Validate depending on ui company unit settings
        if (BB2Util.isNotEmptyString(vo.getCompanyUnitId()) && !vo.getCompanyUnitId().equalsIgnoreCase("0")) {
            // A company unit id of "0" counts as none; with a real unit, the unit and the
            // unit-plus-account pair are checked, otherwise only the account number.
            append(new CompanyUnitIdExistChecker("COMPANY_UNIT_ID", vo.getCompanyUnitId()))
            		.append(new CompanyUnitAccountExistChecker("COMPANY_UNIT_ACCOUNT", new CompanyUnitAccountPK(vo.getCompanyUnitId(), vo.getDebitAccount())));
        } else {
        	append(new AccountNumberExistChecker("ACCOUNT_NUMBER", vo.getDebitAccount()));
        }

        // A receiver with no items passes and leaves itemVOMaps empty; execute then treats every
        // stored line as removed.
        if (vo.getItems() != null && !vo.getItems().isEmpty()) {
            Iterator<RMAReceiverItemVO> it = vo.getItems().iterator();
            while (it.hasNext()) {
                RMAReceiverItemVO item = it.next();
                append(new NotNullChecker("RMA_RECEIVER_ITEM", item))
                        .append(new NotNullChecker("RMA_RECEIVER_ITEM_PK", item.getPk()))
                        .append(new NotNullChecker("RMA_RECEIVER_ITEM_QTY", item.getQuantity()))
                        .append(new NotEmptyStringChecker("RMA_RECEIVER_ITEM_NUMBER", item.getPk().getItemNumber()))
                        .append(new ToUpcaseTextFilter(item.getPk(), "RMA_RECEIVER_ITEM_NUMBER", "setItemNumber", item.getPk().getItemNumber()))
                        .append(new ToUpcaseTextFilter(item, "PART_NUMBER", "setPartNumber", item.getPartNumber()))
                        .append(new PartTypeNullEmptyFilter(item, "PART_TYPE", "setPartType", item.getPartType()))
                        .append(new ToUpcaseTextFilter(item, "PART_TYPE", "setPartType", item.getPartType()))
                        .append(new PartTypeExistChecker("PART_TYPE", item.getPartType()))
                        .append(new ToUpcaseTextFilter(item, "REVISION", "setRevision", item.getRevision()))
                        .append(new ToUpcaseTextFilter(item, "MFG", "setMfg", item.getMfg()))
                        .append(new ToUpcaseTextFilter(item, "MPN", "setMpn", item.getMpn()));
                // Part number "NA" skips the part or tool existence checks; other sources than
                // "INVENTORY" and "TOOL ROOM" also get no such check.
                if (!item.getPartNumber().equalsIgnoreCase("NA")) {
                    if (item.getPartFrom().equalsIgnoreCase("INVENTORY")) {
                        append(new PartExistChecker("PART", new PartPK(item.getPartNumber(), item.getPartType()))).append(
                                new PartDeletedChecker("PART", new PartPK(item.getPartNumber(), item.getPartType())));
                    } else if (item.getPartFrom().equalsIgnoreCase("TOOL ROOM")) {
                        append(new ToolExistChecker("TOOL", new PartPK(item.getPartNumber(), item.getPartType()))).append(
                                new ToolInactiveChecker("TOOL", new PartPK(item.getPartNumber(), item.getPartType())));
                    }
                }
                // Lines take the receiver and RMA numbers from the header, so the log references
                // built later always use the header's receiver number.
                item.getPk().setReceiverNumber(vo.getReceiverNumber());
                item.setRmaNumber(vo.getRmaNumber());

                // Two lines with the same item number throw before anything is loaded, because the
                // maps keyed by item number could hold only one of them.
                if (itemVOMaps.keySet().contains(item.getPk().getItemNumber())) {
                    throw new BizException("RMA_RECEIVER_ITEM", BIZReason.DUPLICATE_KEY_ITEM);
                } else {
                    itemVOMaps.put(item.getPk().getItemNumber(), item);
                }
            }
        }
    }

    /**
     * Initiate Daos.
     */
    private void initDao() {
        rmaDao = new RmaDao(getAccount());
        dao = new RMAReceiverDao(getAccount());
    }

    /**
     * Load data from database.
     * 
     * @exception BizException
     *                If any error occur.
     */
    private void initData() throws BizException {
        try {
        	// The company setting is read once here and used by every calItemRealCost call on this
        	// executer.
        	includePoTax = new CompanySettingsDao(getAccount()).getCompanySettings().isIncludePoTax();
            // The receiver must already exist; an unknown receiver number throws
            // RMA_RECEIVER_NOT_EXIST.
            po = dao.getRMAReceiverPO(vo.getReceiverNumber());
            if (po == null) {
                throw new BizException("RMA_RECEIVER", BIZReason.RMA_RECEIVER_NOT_EXIST, vo.getReceiverNumber());
            }

            if (po.getItems() != null && !po.getItems().isEmpty()) {
                Iterator<RMAReceiverItem> it = po.getItems().iterator();
                while (it.hasNext()) {
                    RMAReceiverItem item = it.next();
                    // Lines with no key or no item number are left out of the map, so neither
                    // checkQty nor execute sees them.
                    if (item != null && item.getPk() != null && item.getPk().getItemNumber() != null) {
                        itemPOMaps.put(item.getPk().getItemNumber(), item);
                    }
                }
            }

            // The RMA is found by the number in the incoming receiver, not by a number stored on
            // the receiver.
            rmaPo = rmaDao.getReturnMaterialAuthorizationPOById(vo.getRmaNumber());
            if (rmaPo == null) {
                throw new BizException("RMA", BIZReason.RMA_NOT_EXIST, vo.getRmaNumber());
            }

            // Items without an RMA item number are left out; an incoming line pointing at one then
            // fails in checkItemsRelation.
            if (rmaPo.getRmaItem() != null && !rmaPo.getRmaItem().isEmpty()) {
                Iterator<ReturnMaterialAuthorizationItem> it = rmaPo.getRmaItem().iterator();
                while (it.hasNext()) {
                    ReturnMaterialAuthorizationItem item = it.next();
                    if (item != null && item.getPk() != null && item.getPk().getRmaItemNumber() != null) {
                        rmaItemPOMaps.put(item.getPk().getRmaItemNumber(), item);
                    }
                }
            }
        } catch (DBAccessException e) {
            throw new BizException(e);
        }
    }

    @Override
    public BigDecimal calItemRealCost(Object oItem) throws BizException {
        // Turns the line's current cost into a cost net of discount and, if set, tax, in the base
        // currency. A stored line uses the stored receiver's date and currency for the rate; an
        // incoming line uses the incoming receiver's and is first converted to a stored-line
        // object. Any other object gives zero.
        RMAReceiverItem item = null;
        BigDecimal exchange = null;
        if (oItem instanceof RMAReceiverItem) {
            item = (RMAReceiverItem) oItem;
            // A missing, zero or negative exchange rate is treated as 1, so the division below
            // cannot be by zero.
            exchange = CommonUtil.getCurrencyExchangeRate(po.getDateReceived(), po.getCurrency(), getAccount());
            if (exchange == null || exchange.compareTo(BigDecimal.ZERO) <= 0) {
                exchange = BigDecimal.ONE;
            }
        } else if (oItem instanceof RMAReceiverItemVO) {
            exchange = CommonUtil.getCurrencyExchangeRate(vo.getDateReceived(), vo.getCurrency(), getAccount());
            if (exchange == null || exchange.compareTo(BigDecimal.ZERO) <= 0) {
                exchange = BigDecimal.ONE;
            }
            item = (RMAReceiverItem) PVFactory.getInstance().getPO((RMAReceiverItemVO) oItem);
        }
        if (item != null) {
            if (exchange == null) {
                exchange = BigDecimal.ONE;
            }
            BigDecimal oCost = BigDecimal.ZERO;
            BigDecimal disc = BigDecimal.ZERO;
            BigDecimal tax = BigDecimal.ZERO;
            if (item.getCurrentCost() != null) {
                oCost = item.getCurrentCost();
            }
            if (item.getDiscount() != null) {
                // Discount and tax are percentages; moving the point two places turns 10 into
                // 0.10.
                disc = item.getDiscount().movePointLeft(2);
            }
            if (item.getTaxr() != null) {
                tax = item.getTaxr().movePointLeft(2);
            }
            // rounding mode 4 is ROUND_HALF_UP
            if (includePoTax) {
	            // Example: cost 100, discount 10, tax 5, rate 2 gives 100 * 0.90 * 1.05 = 94.5000,
	            // divided keeping that scale to 47.2500, then set to the company's decimal length,
	            // for example 2, giving 47.25.
	            return oCost.multiply(BigDecimal.ONE.subtract(disc)).multiply(BigDecimal.ONE.add(tax))
	            		.divide(exchange, BigDecimal.ROUND_HALF_UP).setScale(CompanySettingsDao.getDecimalLength(getAccount()),
	                    BigDecimal.ROUND_HALF_UP);
            } else {
	            // Same as above without tax: 100 * 0.90 / 2 = 45.00 before the company scale is
	            // applied.
	            return oCost.multiply(BigDecimal.ONE.subtract(disc)).divide(exchange, BigDecimal.ROUND_HALF_UP).setScale(CompanySettingsDao
	                    .getDecimalLength(getAccount()), BigDecimal.ROUND_HALF_UP);
            }
        }
        return BigDecimal.ZERO;
    }

    /**
     * Received quantity of a stored or incoming line; any other object gives null.
     */
    @Override
    public BigDecimal getItemReceiveQty(Object item) {
        if (item instanceof RMAReceiverItem) {
            return ((RMAReceiverItem) item).getQuantityRcv();
        } else if (item instanceof RMAReceiverItemVO) {
            return ((RMAReceiverItemVO) item).getQuantityRcv();
        }
        return null;
    }

    /**
     * Full receiver item number, for example "3_1", of a stored or incoming line; any other object
     * gives null.
     */
    @Override
    public String getOrderItemNumber(Object item) {
        if (item instanceof RMAReceiverItem) {
            return ((RMAReceiverItem) item).getPk().getItemNumber();
        } else if (item instanceof RMAReceiverItemVO) {
            return ((RMAReceiverItemVO) item).getPk().getItemNumber();
        }
        return null;
    }

    /**
     * Gives the receiver number from the line's key, not the RMA number; any other object gives
     * null.
     */
    @Override
    public String getOrderNumber(Object item) {
        if (item instanceof RMAReceiverItem) {
            return ((RMAReceiverItem) item).getPk().getReceiverNumber();
        } else if (item instanceof RMAReceiverItemVO) {
            return ((RMAReceiverItemVO) item).getPk().getReceiverNumber();
        }
        return null;
    }
}
