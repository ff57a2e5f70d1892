/*
 * Updates a saved swap shipper so that it matches an incoming shipper VO, checked against the swap
 * order the shipper belongs to. The constructor loads the order and the saved shipper and indexes
 * their items. It validates each incoming item and builds the shared maps. execute then reads
 * those maps to roll the shipped quantity and average cost into the order items, set statuses,
 * save the shipper and recount part usage. The five getter and setter methods let
 * ServerWarehouseUtil read and write cost, quantity and numbers on either the saved or the
 * incoming item form.
 */
package bb.biz.war.executer;

import bb.access.dao.CompanySettingsDao;
import bb.access.dao.SwapOrderDao;
import bb.access.dao.SwapShipperDao;
import bb.access.po.LogInventory;
import bb.access.po.PVFactory;
import bb.access.po.SwapOrder;
import bb.access.po.SwapOrderItem;
import bb.access.po.SwapShipper;
import bb.access.po.SwapShipperItem;
import bb.biz.CommonUtil;
import bb.biz.Executer;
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
import bb.biz.pur.checker.SwapOrderExistChecker;
import bb.biz.war.checker.SwapShipperExistChecker;
import bb.common.BB2Part;
import bb.common.BIZReason;
import bb.common.BizException;
import bb.common.DBAccessException;
import bb.common.PartPK;
import bb.common.SwapShipperItemVO;
import bb.common.SwapShipperVO;
import bb.common2.BB2Account;

import java.math.BigDecimal;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;

import org.apache.log4j.Logger;

/**
 * All fields are filled by the constructor and read by execute, so an instance must be fully
 * constructed before execute runs, and it serves one shipper update.
 */
public class UpdateSwapShipperExecuter extends Executer implements
        UpdateShipperInterface {

    private static Logger logger = Logger.getLogger(UpdateSwapShipperExecuter.class);
    private SwapShipperDao dao = null;
    private SwapOrderDao swoDao = null;
    private SwapShipperVO shVO = null;
    private SwapShipper shPO = null;
    private SwapOrder swoPO = null;
    /**
     * Both shipper maps are keyed by the full shipper item number, suffix included, while
     * swoItemPOs is keyed by the swap order item number.
     */
    private HashMap<String, SwapShipperItem> itemPOs = new HashMap<String, SwapShipperItem>();
    private HashMap<String, SwapShipperItemVO> itemVOs = new HashMap<String, SwapShipperItemVO>();
    private HashMap<String, SwapOrderItem> swoItemPOs = new HashMap<String, SwapOrderItem>();

    /**
     * Validation that needs loaded data throws at once from here, while field-level checks are
     * appended to the executer chain.
     */
    public UpdateSwapShipperExecuter(SwapShipperVO vo, BB2Account account)
            throws BizException {
        setAccount(account);

        dao = new SwapShipperDao(account);
        swoDao = new SwapOrderDao(account);

        // These header checkers are built from the VO's getters, so a null vo fails on
        // vo.getSwapShipperNumber() before the NotNullChecker is ever appended.
        this.append(new NotNullChecker("SHIPPER", vo))
                .append(new SwapShipperExistChecker("SWAP_SHIPPER", vo.getSwapShipperNumber()))
                .append(new SwapOrderExistChecker("SWAP_ORDER", vo.getSwapOrderNumber()))
                .append(new AddressIdIsCustomerChecker("TO_ID", vo.getVendorId()));
        try {
            swoPO = swoDao.getSwapOrderPOBySwapNumber(vo.getSwapOrderNumber());
            boolean isAllItemsClosed = true;
            // Thrown here because the item loop below dereferences swoPO straight away.
            if (swoPO == null) {
                throw new BizException("SWAP_ORDER", BIZReason.SWAP_ORDER_NOT_EXIST, vo.getSwapOrderNumber());
            }
            for (SwapOrderItem item : swoPO.getSwapOrderItems()) {
                swoItemPOs.put(item.getPk().getSwapOrderItem(), item);
            }
            shPO = dao.getSwapShipperPO(vo.getSwapShipperNumber());
            if (shPO == null) {
                throw new BizException("SWAP_SHIPPER", BIZReason.SWAP_SHIPPER_NOT_EXIST, vo.getSwapShipperNumber());
            }
            for (SwapShipperItem item : shPO.getSwapShipperItems()) {
                itemPOs.put(item.getPk().getSwapShipperItemNumber(), item);
            }
            Iterator<SwapShipperItemVO> it = vo.getSwapShipperItems().iterator();

            while (it.hasNext()) {
                SwapShipperItemVO item = it.next();
                // Part type and part source each get their null/default filter appended ahead of
                // the upper-case filter and the existence checker for the same field.
                this.append(new NotNullChecker("SWAP_SHIPPER_ITEM", item))
                        .append(new NotNullChecker("SWAP_SHIPPER_ITEM_IDENTIFIER", item.getPk()))
                        .append(new ToUpcaseTextFilter(item, "PART_NUMBER", "setPartNumber", item.getPartNumber()))
                        .append(new LegalPartNumberChecker("PART_NUMBER", item.getPartNumber()))
                        .append(new PartTypeNullEmptyFilter(item, "PART_TYPE", "setPartType", item.getPartType()))
                        .append(new ToUpcaseTextFilter(item, "PART_TYPE", "setPartType", item.getPartType()))
                        .append(new PartTypeExistChecker("PART_TYPE", item.getPartType()))
                        .append(new DefaultPartFromFilter(item, "PART_FROM", "setPartFrom", item.getPartFrom()))
                        .append(new ToUpcaseTextFilter(item, "PART_FROM", "setPartFrom", item.getPartFrom()))
                        .append(new PartFromExistChecker("PART_FROM", item.getPartFrom()));

                // The "NA" part number skips the existence checks. "INVENTORY" parts are checked
                // as parts and "TOOL ROOM" parts as tools, and any other source gets neither pair.
                // Both comparisons ignore case.
                if (!item.getPartNumber().equalsIgnoreCase("NA")) {
                    if (item.getPartFrom().equalsIgnoreCase("INVENTORY")) {
                        this.append(new PartExistChecker("PART", new PartPK(item.getPartNumber(), item.getPartType())))
                                .append(new PartDeletedChecker("PART", new PartPK(item.getPartNumber(), item.getPartType())));
                    } else if (item.getPartFrom().equalsIgnoreCase("TOOL ROOM")) {
                        this.append(new ToolExistChecker("TOOL", new PartPK(item.getPartNumber(), item.getPartType())))
                                .append(new ToolInactiveChecker("TOOL", new PartPK(item.getPartNumber(), item.getPartType())));
                    }
                }

                this.append(new ToUpcaseTextFilter(item, "REVISION", "setRevision", item.getRevision()));

                // Stamps this shipper's number onto every item key, so the saved rows and the keys
                // used below belong to this shipper whatever the client sent.
                item.getPk().setSwapShipperNumber(vo.getSwapShipperNumber());

                // A suffix after the first underscore is dropped to find the order item: "3_1" and
                // "3_2" both map to order item "3", while "3" stays "3".
                String itemNumber = item.getPk().getSwapShipperItemNumber();
                if (itemNumber.contains("_")) {
                    itemNumber = itemNumber.substring(0, itemNumber.indexOf("_"));
                }
                SwapOrderItem swoItemPO = swoItemPOs.get(itemNumber);

                if (swoItemPO == null) {
                    throw new BizException("SWAP_ORDER_ITEM", BIZReason.SWAP_ORDER_ITEM_NOT_EXIST_FOR_THIS_SWAP_SHIPPER_ITEM, new String[]{vo.getSwapOrderNumber() + "." + item.getPk().getSwapShipperItemNumber(),item.getPk().getSwapShipperNumber()+"."+item.getPk().getSwapShipperItemNumber()});
                }

                // Part number, type and source must all match the order item's part, or the whole
                // update is rejected.
                BB2Part swoPart = new BB2Part(swoItemPO.getPartNumber(),swoItemPO.getPartType(),swoItemPO.getPartFrom());
                BB2Part shPart = new BB2Part(item.getPartNumber(),item.getPartType(),item.getPartFrom());

                if (!shPart.equals(swoPart)) {
                    throw new BizException("SHIPPER_ITEM", BIZReason.PART_NOT_SAME_BETWEEN_TWO_ORDERS);
                }
                // The swap quantity always comes from the order item, overriding the client value.
                item.setSwapQty(swoItemPO.getSwapQty());

                // Looked up by the full shipper item number, so an item with a suffix is matched
                // against its own saved item.
                SwapShipperItem shipPo = itemPOs.get(item.getPk().getSwapShipperItemNumber());

                // An item with no saved row is treated as new, so its whole shipped quantity
                // counts as added.
                BigDecimal oldShipQty = shipPo == null ? BigDecimal.ZERO : shipPo.getShippedQty();

                // Only the increase over the saved quantity is checked against what the order item
                // still has open. Example: saved 4 and incoming 10 give 6; with swap qty 20 and
                // shipped 12, 8 is open, so 6 passes and an incoming 18 (14 added) is rejected.
                BigDecimal newqty = item.getShippedQty().subtract(oldShipQty);

                if (newqty.compareTo(swoItemPO.getSwapQty().subtract(swoItemPO.getShippedQty())) > 0) {
                    throw new BizException("SWAP_SHIPPER_ITEM", BIZReason.SHIP_QTY_IS_OVER_THAN_SWAP_ITEM_ORDERED);
                }
                // A repeated item number is rejected after its other checks, so the first
                // occurrence is the one kept in itemVOs.
                if (itemVOs.containsKey(item.getPk().getSwapShipperItemNumber())) {
                    throw new BizException("SWAP_SHIPPER_ITEM", BIZReason.DUPLICATE_ITEM);
                }
                itemVOs.put(item.getPk().getSwapShipperItemNumber(), item);
            }
            // shVO must be set first because checkRemoveItems reads it.
            shVO = vo;
            checkRemoveItems();
            vo.setLastChangeDate(new Date());
            vo.setLastChangeUser(this.getLegalName());

        } catch (DBAccessException e) {
            throw new BizException(e);
        }
    }

    /**
     * Each item number present in the saved shipper, the incoming VO or both is passed to
     * ServerWarehouseUtil with this executer as the cost and quantity adapter. The returned
     * quantity and cost are added into the matching order item, and the order, the shipper and
     * part usage are then saved.
     */
    @Override
    public Object execute() throws BizException {
        SwapOrderItem swoItemPO = null;
        SwapShipperItem shItemPO = null;
        SwapShipperItemVO shItemVO = null;
        LogInventory log = null;
        try {
            // The union covers items that were kept, added and removed, so removed items also get
            // their stock adjusted.
            HashSet<String> shItemNums = new HashSet<String>(itemPOs.keySet());
            shItemNums.addAll(itemVOs.keySet());
            for (String itemNum : shItemNums) {
                // Removes any underscore suffix from the shipper item number to find the order
                // item, the same way the constructor does.
                String swoItemNum = itemNum.contains("_") ? itemNum.substring(0, itemNum.indexOf("_")) : itemNum;
                // Shipper items with no matching swap order item are left alone.
                if (!swoItemPOs.containsKey(swoItemNum) || (!itemPOs.containsKey(itemNum) && !itemVOs.containsKey(itemNum))) {
                    continue;
                }
                shItemPO = itemPOs.get(itemNum);
                shItemVO = itemVOs.get(itemNum);
                swoItemPO = swoItemPOs.get(swoItemNum);

                // shItemVO is null for a removed item and shItemPO is null for a new one. Nothing
                // is rolled into the order item when the returned map is null.
                Map map = ServerWarehouseUtil.dealWithShipperItemLocationAndTrackings(shItemVO, shItemPO,
                        swoItemPO.getPk().getSwapOrder(), this, getAccount(),
                        ServerWarehouseUtil.OrderType.SWAP_SHIPPER);

                if (map != null) {
                    BigDecimal addAvgCost = (BigDecimal) map.get("AddAvgCost");
                    BigDecimal addQty = (BigDecimal) map.get("AddQty");
                    // Weighted average cost. Example: shipped 10 at 2.00 plus an added 5 at 3.00
                    // gives a total of 35.00 over 15. divide keeps the dividend's scale, giving
                    // 2.33, which is then rescaled to the company decimal length.
                    BigDecimal total = swoItemPO.getShippedQty().multiply(swoItemPO.getAvgCost()).add(addQty.multiply(addAvgCost));
                    swoItemPO.setShippedQty(swoItemPO.getShippedQty().add(addQty));

                    // When the shipped quantity is zero or less, nothing is divided and the old
                    // average cost is kept.
                    if (swoItemPO.getShippedQty().compareTo(BigDecimal.ZERO) > 0) {
                        swoItemPO.setAvgCost(total.divide(swoItemPO.getShippedQty(), BigDecimal.ROUND_HALF_UP).setScale(CompanySettingsDao.getDecimalLength(getAccount()), BigDecimal.ROUND_HALF_UP));
                    }
                    // The order item closes once its shipped quantity reaches or passes the swap
                    // quantity, and the shipper item is then marked SHIPPED. Otherwise the order
                    // item stays OPEN and the shipper item is marked PARTIAL.
                    if (swoItemPO.getSwapQty().compareTo(swoItemPO.getShippedQty()) <= 0) {
                        swoItemPO.setStatus("CLOSED");
                        shItemVO.setStatus("SHIPPED");
                    } else {
                        swoItemPO.setStatus("OPEN");
                        shItemVO.setStatus("PARTIAL");
                    }
                }

            }
            // The order status is refreshed after all its items are updated. The shipper status is
            // recomputed before the VO is copied onto the PO that gets saved.
            swoDao.refreshStatus(swoPO);
            refreshStatus(shVO);
            PVFactory.getInstance().copyVOToPO(shVO, shPO);

            dao.updateSwapShipperPO(shPO);

            // The second pass runs after the save so that usage is recounted from the stored data.
            for (String itemNum : shItemNums) {
                shItemPO = itemPOs.get(itemNum);
                shItemVO = itemVOs.get(itemNum);
                swoItemPO = swoItemPOs.get(itemNum);

                BB2Part voPart = null;
                BB2Part poPart = null;

                if (shItemVO != null) {
                    voPart = new BB2Part(shItemVO.getPartNumber(), shItemVO.getPartType(),shItemVO.getPartFrom());
                }

                if (shItemPO != null) {
                    poPart = new BB2Part(shItemPO.getPartNumber(), shItemPO.getPartType(),shItemPO.getPartFrom());
                }

                // The incoming part is recounted. The saved part is recounted only when it
                // differs, so a part-number change updates both parts and no part is counted
                // twice.
                if (voPart != null) {
                    CommonUtil.recountUsage(voPart, getAccount());
                }

                if (poPart != null && !poPart.equals(voPart)) {
                    CommonUtil.recountUsage(poPart, getAccount());
                }
            }
            // Returns the shipper reloaded from storage rather than the VO that was passed in.
            return dao.getSwapShipperVO(shVO.getSwapShipperNumber());
        } catch (DBAccessException e) {
            throw new BizException(e);
        }
    }

    /**
     * A shipper item is CLOSED when its shipped and received quantities are numerically equal
     * (compareTo, so 5 equals 5.00), and OPEN otherwise. The shipper is CLOSED only when every
     * item is CLOSED, or when it has no items.
     */
    private void refreshStatus(SwapShipperVO vo) {
        if (vo.getSwapShipperItems() == null || vo.getSwapShipperItems().isEmpty()) {
            vo.setStatus("CLOSED");
            return;
        }
        Iterator<SwapShipperItemVO> it = vo.getSwapShipperItems().iterator();
        boolean isAllClosed = true;
        while (it.hasNext()) {
            SwapShipperItemVO item = it.next();
            if (item.getShippedQty().compareTo(item.getReceivedQty()) == 0) {
                item.setStatus("CLOSED");
            } else {
                item.setStatus("OPEN");
                isAllClosed = false;
            }
        }
        if (isAllClosed) {
            vo.setStatus("CLOSED");
        } else {
            vo.setStatus("OPEN");
        }
    }

    /**
     * A saved item missing from the incoming list may be dropped only if its shipped quantity is
     * zero or less. Otherwise the update fails and names the item as shipper.item.
     */
    private void checkRemoveItems() throws BizException {

        HashMap<String, SwapShipperItemVO> voItemsMap = new HashMap<String, SwapShipperItemVO>();
        for (Iterator<SwapShipperItemVO> voIt = shVO.getSwapShipperItems().iterator(); voIt.hasNext();) {
            SwapShipperItemVO itemVO = voIt.next();
            voItemsMap.put(itemVO.getPk().getSwapShipperItemNumber(), itemVO);
        }
        for (Iterator<SwapShipperItem> poIt = shPO.getSwapShipperItems().iterator(); poIt.hasNext();) {
            SwapShipperItem item = poIt.next();
            if (voItemsMap.get(item.getPk().getSwapShipperItemNumber()) == null) {
                if (item.getShippedQty().compareTo(BigDecimal.ZERO) > 0) {
                    throw new BizException("SWAP_SHIPPER_ITEM", BIZReason.CAN_NOT_DELETE_SWA_SHIPPER_ITEM, item.getPk().getSwapShipperNumber()+"."+item.getPk().getSwapShipperItemNumber());
                }
            }
        }
    }

    /**
     * Each adapter method reads from or writes to a saved item or an incoming item VO. For any
     * other object the getters return null and the setter does nothing.
     */
    @Override
    public BigDecimal getItemCost(Object obj) {
        BigDecimal cost = null;
        if (obj instanceof SwapShipperItem) {
            cost = ((SwapShipperItem) obj).getAvgCost();
        } else if (obj instanceof SwapShipperItemVO) {
            cost = ((SwapShipperItemVO) obj).getAvgCost();
        }
        return cost;
    }

    /**
     * Returns the shipped quantity of either item form, which ServerWarehouseUtil uses when moving
     * stock.
     */
    @Override
    public BigDecimal getItemShipQty(Object obj) {
        BigDecimal qty = null;
        if (obj instanceof SwapShipperItem) {
            qty = ((SwapShipperItem) obj).getShippedQty();
        } else if (obj instanceof SwapShipperItemVO) {
            qty = ((SwapShipperItemVO) obj).getShippedQty();
        }
        return qty;
    }

    /**
     * Returns the shipper item number, suffix included, not the order item number.
     */
    @Override
    public String getOrderItemNumber(Object obj) {
        String number = null;
        if (obj instanceof SwapShipperItem) {
            number = ((SwapShipperItem) obj).getPk().getSwapShipperItemNumber();
        } else if (obj instanceof SwapShipperItemVO) {
            number = ((SwapShipperItemVO) obj).getPk().getSwapShipperItemNumber();
        }
        return number;
    }

    /**
     * Returns the shipper number from the item key, which the constructor set to this shipper on
     * every incoming item.
     */
    @Override
    public String getOrderNumber(Object obj) {
        String number = null;
        if (obj instanceof SwapShipperItem) {
            number = ((SwapShipperItem) obj).getPk().getSwapShipperNumber();
        } else if (obj instanceof SwapShipperItemVO) {
            number = ((SwapShipperItemVO) obj).getPk().getSwapShipperNumber();
        }
        return number;
    }

    /**
     * Lets ServerWarehouseUtil write a computed average cost back onto a saved item or an incoming
     * item VO.
     */
    @Override
    public void setItemCost(Object obj, BigDecimal cost) {
        if (obj instanceof SwapShipperItem) {
            ((SwapShipperItem) obj).setAvgCost(cost);
        } else if (obj instanceof SwapShipperItemVO) {
            ((SwapShipperItemVO) obj).setAvgCost(cost);
        }
    }
}
