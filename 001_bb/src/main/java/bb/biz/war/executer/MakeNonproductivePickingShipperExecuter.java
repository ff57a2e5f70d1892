/*
 * Posts a stock issue against a nonproductive picking order from a shipper request. The
 * constructor checks the request: the picking must be OPEN, each item's shipped total must fit in
 * its unissued quantity, and warehouse locations must hold enough stock. It also queues checkers
 * and upper-case filters, adds the shipped quantities to the loaded picking items in memory,
 * recomputes item and header statuses and reserves an issue order number. execute then goes
 * through each item's details. Warehouse details move stock out of their location, or back in for
 * negative quantities, and each gets a numbered issued record; details also get tracking and
 * inventory logs, and each part's demand and usage are refreshed. Finally the changed picking is
 * saved and the issue order number returned, so execute depends on the fields the constructor
 * sets.
 */
package bb.biz.war.executer;

import bb.access.dao.NonproductivePickingDao;
import bb.access.dao.NonproductivePickingShipperDao;
import bb.access.dao.WareHouseInventoryDao;
import bb.access.po.LogInventory;
import bb.access.po.NonproductivePicking;
import bb.access.po.NonproductivePickingItem;
import bb.access.po.NonproductivePickingItemIssued;
import bb.access.po.PartOnhand;
import bb.access.po.ToolOnhand;
import bb.biz.CommonUtil;
import bb.biz.Executer;
import bb.biz.common.NotEmptyCollectionChecker;
import bb.biz.common.NotEmptyStringChecker;
import bb.biz.common.NotNullChecker;
import bb.biz.common.ToUpcaseTextFilter;
import bb.biz.war.checker.LocationOnhandQtyChecker;
import bb.biz.war.checker.NonproductivePickingExistChecker;
import bb.common.BB2Part;
import bb.common.BB2Util;
import bb.common.BIZReason;
import bb.common.BizException;
import bb.common.Constant;
import bb.common.DBAccessException;
import bb.common.NonproductivePickingItemPK;
import bb.common.PartOnhandPK;
import bb.common.PartPK;
import bb.common.ShipperAgent;
import bb.common.ShipperItemAgent;
import bb.common.ShipperItemDetailAgent;
import bb.common2.BB2Account;

import java.math.BigDecimal;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Set;

import org.apache.log4j.Logger;

/**
 * One instance carries one shipment: the constructor fills agent, npPO, orderNumber and
 * itemNumber, and execute consumes them while itemNumber advances per issued record.
 */
public class MakeNonproductivePickingShipperExecuter extends Executer
{   
    private static Logger logger = Logger
            .getLogger(MakeNonproductivePickingShipperExecuter.class);
    private NonproductivePickingDao dao = null;
    private NonproductivePickingShipperDao shipDao = null;
    /**
     * The validated shipper request, assigned only at the end of a constructor run that did not
     * throw; execute iterates its items.
     */
    private ShipperAgent agent = null;
    /**
     * Issue order number shared by every issued record this executer writes; it also forms the log
     * reference "N" + orderNumber and is the result of execute.
     */
    private Integer orderNumber = null;
    /**
     * Per-record sequence within orderNumber, starting at 1 and incremented after each warehouse
     * issued record.
     */
    private Short itemNumber = null;
    /**
     * Picking header loaded once with its items; the constructor changes item issued quantities
     * and statuses on it, and execute saves it at the end.
     */
    private NonproductivePicking npPO = null;
    public MakeNonproductivePickingShipperExecuter(ShipperAgent vo, BB2Account account)
            throws BizException
    {
        super(account);
        this.dao = new NonproductivePickingDao(account);
        this.shipDao = new NonproductivePickingShipperDao(account);
        // These checkers, and the ones appended further down, are chained on the base Executer
        // through append.
        this.append(new NotNullChecker("SHIPPER_AGENT", vo))
         .append(new NonproductivePickingExistChecker("NONPRODUCTIVE_PICKING", vo.getOrderNumber()))
         .append(new NotEmptyCollectionChecker("SHIPPER_ITEM_AGENT_COLLECTION",
                    vo.getItems()));
        try
        {
            vo.refresh();
            this.npPO = this.dao.getNonproductivePickingPOByPk(vo
                    .getOrderNumber());
            boolean isAllItemsClosed = true;
            this.append(new NotNullChecker("NOT_THIS_WORK_ORDER", this.npPO));
            // Only an OPEN picking may be issued against; CLOSED or any other status is rejected
            // before any item is touched.
            if (!"OPEN".equals(npPO.getStatus()))
            {
                throw new BizException("NONPRODUCTIVE_PICKING_ITEM_ISSUE",
                        BIZReason.NONPRODUCTIVE_PICKING_NOT_OPEN, vo.getOrderNumber());
            }
            // Sums the shipped quantity per part across items, e.g. two items on the same part
            // shipping 2 and 3 give 5.
            HashMap<BB2Part, BigDecimal> partmap = new HashMap();
            Set<ShipperItemAgent> items = vo.getItems();
            for (ShipperItemAgent item:items) {
                // Each item number is queued for upper-casing through setItemNumber and for a
                // non-empty check.
                this.append(new ToUpcaseTextFilter(item, "ITEM_NUMBER",
                        "setItemNumber", item.getItemNumber()))
                        .append(new NotEmptyStringChecker("ITEM_NUMBER", item
                                .getItemNumber()));
                NonproductivePickingItemPK itemPk = new NonproductivePickingItemPK(vo
                        .getOrderNumber(), item.getItemNumber());
                NonproductivePickingItem npItem = getItem(itemPk);
                // Shipment must fit the unissued remainder: quantity 10, already issued 7,
                // shipping 4 gives 10 - 7 = 3, which is below 4, so it throws.
                if (npItem.getQuantity().subtract(npItem.getIssuedQuantity())
                        .compareTo(item.getTotalShippedQty()) < 0)
                {
                    throw new BizException("NONPRODUCTIVE_PICKING_ITEM_ISSUE",
                            BIZReason.ISSUED_QTY_IS_OVER_THAN_WO_ITEM_PART_DETAIL_QTY);
                }
                // Items with a blank part number or the part number NA carry no stock part, so
                // they skip the per-part sum and the tracking quantity check.
                if (BB2Util.isNotEmptyString(npItem.getPartNumber()) && !npItem.getPartNumber().equalsIgnoreCase("NA"))
                {
                    PartPK partpk = new PartPK(npItem.getPartNumber(), npItem.getPartType());
                    BB2Part part = new BB2Part(partpk, npItem.getPartFrom());
                    BigDecimal shipqty = item.getTotalShippedQty();
                    if (partmap.containsKey(part))
                        shipqty = partmap.get(part).add(shipqty);
                    partmap.put(part, shipqty);
                    // Tracking quantities are checked per item against the part, using the current
                    // account.
                    ServerWarehouseUtil.checkTrackingShipQty(part, item, account);
                }
            }
            // Location stock is also checked by a queued checker, in addition to the direct
            // checkOnhand call below.
            this.append(new LocationOnhandQtyChecker("SHIPPER_ITEM", vo));
            
            for (ShipperItemAgent item : items)
            {
                // Items with an empty number or a zero total are left out, so their picking item
                // keeps its issued quantity and no location is queued for checking.
                if (item != null
                        && !item.getItemNumber().equalsIgnoreCase("")
                        && item.getTotalShippedQty().compareTo(BigDecimal.ZERO) != 0)
                {          
                    Iterator iter = item.getShipperItemDetails().iterator();
                    while(iter.hasNext()){
                        ShipperItemDetailAgent detail = (ShipperItemDetailAgent)iter.next();
                        // Only non-zero warehouse details draw on a location, so only those need a
                        // non-null, upper-cased location.
                        if (detail != null && detail.getIssuedFrom() != null 
                                && detail.getShippedQty() != null
                                && detail.getShippedQty().compareTo(BigDecimal.ZERO) != 0
                                && detail.getIssuedFrom().trim().equalsIgnoreCase("WAREHOUSE"))
                        {
                            this.append(
                                        new NotNullChecker("LOCATION", detail
                                                .getLocate())).
                                        append(new ToUpcaseTextFilter(detail, "LOCATION", "setLocate",
                                                detail.getLocate()));
                        }                        
                    }                
                    NonproductivePickingItemPK itemPk = new NonproductivePickingItemPK(vo
                            .getOrderNumber(), item.getItemNumber());
                    // The matching picking item is found by comparing primary keys of order number
                    // and item number.
                    Set<NonproductivePickingItem> npItems = this.npPO.getPickingItems();
                    if (npItems != null && !npItems.isEmpty())
                    {
                        for (NonproductivePickingItem npItem : npItems)
                        {
                            // update the item issued qty
                            if (itemPk.equals(npItem.getPk()))
                            {
                                if (npItem !=null && npItem.getPk() != null 
                                        && npItem.getPk().equals(itemPk))
                                {  
                                    BigDecimal ship = npItem.getIssuedQuantity();
                                    BigDecimal newShip = item.getTotalShippedQty();
                                    BigDecimal totalQty = ship.add(newShip);
                                    npItem.setIssuedQuantity(totalQty);
                                    // Status follows the new total: issued 7 plus shipped 3 gives
                                    // 10, which reaches quantity 10, so the item becomes CLOSED.
                                    if (npItem.getIssuedQuantity().
                                            compareTo(npItem.getQuantity()) >= 0)
                                    {
                                        npItem.setStatus("CLOSED");
                                    }
                                    else
                                    {
                                        npItem.setStatus("OPEN");
                                    }
                                }
                                else
                                {
                                    if (npItem != null && !npItem.getStatus().
                                            equalsIgnoreCase("CLOSED"))
                                    {
                                        isAllItemsClosed = false;
                                    }
                                }
                            }
                        }
                    }
                    else
                    {
                        logger.debug("##The Nonproductive Picking to ship doesn't have items.");
                        throw new BizException("NONPRODUCTIVE_PICKING", 
                                BIZReason.EMPTY_ITEM_COLLECTION);
                    }
                }
            }
            // Every picking item is re-evaluated, including items absent from this shipment, so
            // the header closes only when each one has issued at least its quantity.
            Set<NonproductivePickingItem> npItems = this.npPO.getPickingItems();
            for (NonproductivePickingItem npItem : npItems)
            {
                if (npItem.getIssuedQuantity().compareTo(npItem.getQuantity()) >= 0)
                {
                    npItem.setStatus("CLOSED");
                }
                else
                {
                    npItem.setStatus("OPEN");
                    isAllItemsClosed = false;
                }
            }
            // isAllItemsClosed can only turn false here, so a single OPEN item keeps the whole
            // picking OPEN.
            if (isAllItemsClosed)
            {
                this.npPO.setStatus("CLOSED");
            }
            else
            {
                this.npPO.setStatus("OPEN");
            }
            this.npPO.setLastChangeDate(new Date());
            this.npPO.setLastUser(this.getLegalName());            
            // Stock is checked after the in-memory updates but before any number is reserved, so a
            // shortage throws without drawing an order number.
            this.checkOnhand(vo);
            // The fields start null, so each constructor run draws one new issue order number from
            // the shipper DAO.
            if (this.orderNumber == null)
            {
                this.orderNumber = this.shipDao.getNextOrderNumberForNPIssued();
            }
            if (this.itemNumber == null)
            {
                this.itemNumber = Short.valueOf((short) 1);
            }            
            
            // Stored last, so agent is only set when every check above passed without throwing.
            this.agent = vo;
        }
        catch (DBAccessException e)
        {
            // Database failures while loading or checking are rethrown as a business error for the
            // issue operation.
            throw new BizException(e, "NONPRODUCTIVE_PICKING_ITEM_ISSUE");
        }

    }
    /**
     * Works item by item, then saves the picking changed by the constructor and returns the issue
     * order number reserved there.
     */
    @Override
    public Object execute() throws BizException
    {
        try
        {
            Set<ShipperItemAgent> items = agent.getItems();            
            for (ShipperItemAgent item : items)
            {
                NonproductivePickingItemPK pk = new NonproductivePickingItemPK(this.agent.
                        getOrderNumber(), item.getItemNumber());
                NonproductivePickingItem npItem = this.getItem(pk);
                BB2Part part = new BB2Part(npItem.getPartNumber(), npItem.getPartType(), 
                        npItem.getPartFrom());
                // Unit cost for positive issues: it starts as the log's old cost and is replaced
                // by the detail's own cost when that cost is above zero.
                BigDecimal avgCost = null;
                Iterator ite = item.getShipperItemDetails().iterator();
                // Turns true after the first detail with a non-zero quantity is logged, so every
                // later detail of this item builds its log from a fresh instance.
                boolean isCreateNewLog = false;
                while(ite.hasNext())
                {
                    ShipperItemDetailAgent detail = (ShipperItemDetailAgent)ite.next();
                    if (detail == null)
                    {
                        continue;
                    }
                    // The log reference joins order and item number with a dot, e.g. order 15 and
                    // item 2 give "15.2".
                    LogInventory logInventoryPo = CommonUtil.
                    getNewInstanceOfLogInventory(part, this.
                            getLegalName(), this.agent.
                            getOrderNumber() + "." + item.getItemNumber(), 
                            this.getSystem());
                    if (logInventoryPo != null)
                    {
                        avgCost = logInventoryPo.getOldCost();
                    }
                    // Only warehouse details change location stock and produce issued records;
                    // other sources only get tracking and logging below.
                    if (detail.getIssuedFrom().trim().equalsIgnoreCase("WAREHOUSE"))//从warehouse中发放物料
                    {
                        String locate = detail.getLocate();
                        if (logInventoryPo != null)
                        {
                            logInventoryPo.setLocation(locate);
                        }
                        BigDecimal qty = detail.getShippedQty();
                        if (detail.getCost() != null && 
                                detail.getCost().compareTo(BigDecimal.ZERO) > 0)
                        {
                            avgCost = detail.getCost();
                        }
                        // A zero or positive quantity is taken out of the location's on-hand
                        // stock.
                        if (qty.compareTo(BigDecimal.ZERO) >= 0)
                        {
                            CommonUtil.subtractOnHandQtyOfPart(part.getPartPk(),
                                    part.getPartFrom(),
                                    qty, locate, getSystem());
                        }
                        else//收进负数
                        {
                            // A negative quantity is a return: shipping -2 receives 2 back into
                            // the location at the item's issued average cost.
                            CommonUtil.receiveToWareHouse(part.getPartPk(), part.getPartFrom(),
                                    qty.negate(), npItem.getIssuedAvgCost(),locate,
                                    this.getSystem());
                        }
                        NonproductivePickingItemIssued issuedPo = new NonproductivePickingItemIssued();
                        issuedPo.setPartNumber(part.getPartNumber());
                        issuedPo.setPartType(part.getPartType());
                        issuedPo.setPartFrom(part.getPartFrom());
                        issuedPo.setDescription(npItem.getDescription());
                        issuedPo.setUnit(npItem.getUnit());
                        issuedPo.setQtyIssued(detail.getShippedQty());
                        issuedPo.setDateIssued(new Date());
                        // Returns are priced at the item's issued average cost, and issues at
                        // avgCost.
                        if (detail.getShippedQty().compareTo(BigDecimal.ZERO) < 0)
                        {
                            issuedPo.setCost(npItem.getIssuedAvgCost());
                        }
                        else
                            issuedPo.setCost(avgCost);
                        issuedPo.setStdCost(CommonUtil.getStdCost(part.getPartNumber(), part.getPartType(),
                                part.getPartFrom(), this.getSystem()));
                        issuedPo.setPickingNumber(this.agent.getOrderNumber());
                        issuedPo.setPickingItemNumber(item.getItemNumber());
                        issuedPo.setDepartmentId(this.npPO.getDepartmentId());
                        issuedPo.setOperator(this.getLegalName());
                        // Every record of this run shares orderNumber and is told apart by
                        // itemNumber.
                        issuedPo.setOrderNumber(this.orderNumber);
                        issuedPo.setItemNumber(this.itemNumber);
                        issuedPo.setPicker(agent.getCarrier());
                        this.shipDao.addNPIssuedPo(issuedPo);
                        this.shipDao.updateNonproductivePickingItemIssuedAvgCost(npItem);
                        this.dao.getNonproductivePickingPOByPk(this.agent
                                .getOrderNumber());
                        // getItem searches the items held in npPO, and the issued record takes its
                        // issued average cost from the item found there before being updated.
                        npItem = this.getItem(pk);
                        issuedPo.setIssuedAvgCost(npItem.getIssuedAvgCost());
                        this.shipDao.updateNonproductivePickingItemIssuedPO(issuedPo);
                        Short itemNumber = this.itemNumber;
                        // Advances the sequence so the next warehouse detail gets the next number,
                        // e.g. 1 becomes 2.
                        this.itemNumber = Short.valueOf((short) (this.itemNumber.intValue() + 1));
                        // Maps the detail's location to its shipped quantity, one entry per issued
                        // record.
                        HashMap<String, BigDecimal> locations = new HashMap<String,BigDecimal>();
                        locations.put(detail.getLocate(), detail.getShippedQty());
                        issuedPo.setTrackings(detail.getTrackings());                    
                        issuedPo.setLocations(locations);
                    }
                    //tracking
                    ServerWarehouseUtil.shipTracking(part, detail, 
                            this.agent.getOrderNumber() + "," + item.getItemNumber(),
                            this.agent.getOrderNumber() + ","+item.getItemNumber(),
                            Constant.TrackingNumberType.SHIPPING_NP,
                            this.getAccount());
                    //create InventoryLog
                    if (detail.getShippedQty().compareTo(BigDecimal.ZERO) != 0)
                    {
                        // Only the outgoing side is filled; the in quantity and in cost stay null.
                        BigDecimal inQty = null;
                        BigDecimal outQty = null;
                        BigDecimal inCost = null;
                        BigDecimal outCost = null;
                        // count the out qty info
                        outQty = detail.getShippedQty();
                        outCost = detail.getCost();
                        // The first logged detail reuses the log built at the top of this
                        // iteration, and later ones get a new instance with their own location.
                        if (isCreateNewLog)
                        {
                            logInventoryPo = CommonUtil.
                                getNewInstanceOfLogInventory(part,this.getLegalName(),
                                        this.agent.getOrderNumber() + "." + item.getItemNumber(),
                                        this.getSystem());
                        if (logInventoryPo != null)
                        {
                            logInventoryPo.setLocation(detail.getLocate());
                        }
                        }
                        // A negative out quantity, meaning a return, is costed at the item's
                        // issued average cost; otherwise the detail's own cost is used.
                        if (detail.getShippedQty().compareTo(BigDecimal.ZERO) < 0)
                        {
                            outCost = npItem.getIssuedAvgCost();
                            CommonUtil.saveLogInventory(logInventoryPo, inQty, outQty,
                                    inCost, outCost, "N" + orderNumber, this.getSystem());
                        }
                        else
                        {
                            outCost = detail.getCost();
                            CommonUtil.saveLogInventory(logInventoryPo, inQty, outQty,
                                    inCost, outCost, "N" + orderNumber, this.getSystem());
                        }
                        isCreateNewLog = true;
                    }
                }                
                //update the part on demand Qty
                BigDecimal totalIssuedQty = item.getTotalShippedQty(); 
                // On-demand quantity falls by the item's full shipped total, whatever sources its
                // details came from.
                CommonUtil.subtractOnDemandQtyOfPart(part.getPartPk(),
                      part.getPartFrom(), totalIssuedQty, this.getSystem());
                // Only a positive total, meaning a real issue rather than a net return, resets the
                // part's last date.
                if (totalIssuedQty != null && totalIssuedQty.compareTo(BigDecimal.ZERO) > 0)
                    CommonUtil.resetLastDate(part,this.getAccount(),true);
                CommonUtil.recountUsage(part, this.getAccount());
            }
            // Persists the issued quantities and statuses set in the constructor, together with
            // the header status, last change date and last user.
            this.dao.updateNonproductivePickingPO(this.npPO);
        }
        catch (DBAccessException ex)
        {
            throw new BizException(ex, "NONPRODUCTIVE_PICKING_ITEM_ISSUE");
        }

        // The issue order number reserved in the constructor, not the picking order number.
        return this.orderNumber;
    }
    /**
     * Throws PART_ONHAND_NOT_ENOUGH if any part at any location would go below zero. Quantities
     * from several details on the same part, type and location are summed before the comparison.
     */
    private void checkOnhand(ShipperAgent agent)
    throws DBAccessException, BizException
{
Iterator<ShipperItemAgent> it = agent.getItems().iterator();
//partpk + location
HashMap<PartOnhandPK, BigDecimal> map = new LinkedHashMap();
// Maps each picking item number to its part, so shipper items can find their part by item number.
HashMap<String, BB2Part> partMap = new LinkedHashMap();
    Iterator<NonproductivePickingItem> tsIt = this.npPO.getPickingItems().iterator();
    while(tsIt.hasNext()) {
        NonproductivePickingItem item = tsIt.next();
        BB2Part part = new BB2Part(item.getPartNumber(),
                item.getPartType(),item.getPartFrom());
        partMap.put(item.getPk().getPickingItemNumber(), part);
    }
while (it.hasNext())
{
    ShipperItemAgent item = it.next();
    Iterator<ShipperItemDetailAgent> iit = item.getShipperItemDetails().iterator();
    while (iit.hasNext())
    {
        ShipperItemDetailAgent dAgent = iit.next();
        // Only warehouse details with a location and a quantity draw on location stock.
        if (dAgent == null || dAgent.getIssuedFrom() == null
                || !dAgent.getIssuedFrom().trim().equalsIgnoreCase("WAREHOUSE")
                || dAgent.getLocate() == null || dAgent.getShippedQty() == null)
        {
            continue;
        }
        String location = dAgent.getLocate();
        // The part is found by the shipper item's number as given on the request.
        BB2Part part = partMap.get(item.getItemNumber());
        PartOnhandPK pk = new PartOnhandPK();
        pk.setPartNumber(part.getPartNumber());
        pk.setPartType(part.getPartType());
        // The source is appended to the location, so inventory and tool-room stock of the same
        // part and location stay separate keys, e.g. A1.INVENTORY and A1.TOOL ROOM.
        if (part.getPartFrom().equalsIgnoreCase("INVENTORY"))
            pk.setLocation(location + "." + "INVENTORY");
        else 
            pk.setLocation(location + "." + "TOOL ROOM");
        // Sums the quantities: details shipping 2 and 3 from A1.INVENTORY give 5, checked once
        // against that stock.
        if (map.containsKey(pk))
            map.put(pk, map.get(pk).add(dAgent.getShippedQty()));
        else
        {
            map.put(pk, dAgent.getShippedQty());
        }
    }
}
WareHouseInventoryDao wareDao = new WareHouseInventoryDao(this.getAccount());
Iterator mapIt = map.keySet().iterator();
while (mapIt.hasNext())
{
    PartOnhandPK pk = (PartOnhandPK)mapIt.next();
    BigDecimal qty = map.get(pk);
    String location = pk.getLocation();
    // The split is done at the last dot, so a location that itself holds dots still splits
    // cleanly: "A.1.INVENTORY" gives source INVENTORY and location "A.1".
    String partFrom = location.substring(location.lastIndexOf(".") + 1, location.length());
    location = location.substring(0, location.lastIndexOf("."));
    pk.setLocation(location);
    // Inventory parts are checked against part on-hand records, and any other source against tool
    // on-hand records.
    if (partFrom.equalsIgnoreCase("INVENTORY"))
    {
        PartOnhand partOnhand = wareDao.findPartOnhandPoByPk(pk);
        if (partOnhand.getOnHandQuantity().compareTo(qty) < 0)
        {
            throw new BizException("PART_ONHAND",
                    BIZReason.PART_ONHAND_NOT_ENOUGH, 
                    new Object[]{pk.getPartNumber(),
                    pk.getPartType(),
                    location});
        }
    }
    else 
    {
        ToolOnhand toolOnhand = wareDao.findToolOnhandPoByPk(pk);
        if (toolOnhand.getOnHandQuantity().compareTo(qty) < 0)
        {
            throw new BizException("PART_ONHAND",
                    BIZReason.PART_ONHAND_NOT_ENOUGH, 
                    new Object[]{pk.getPartNumber(),
                    pk.getPartType(),
                    location});
        }
    }   
}
}
    /**
     * Linear search of npPO's items by primary key; returns null when npPO or its items are null
     * or empty, or when no key matches.
     */
    private NonproductivePickingItem getItem(NonproductivePickingItemPK pk)
    {
        if (this.npPO != null && this.npPO.getPickingItems() != null && 
                !this.npPO.getPickingItems().isEmpty())
        {
            Iterator<NonproductivePickingItem> it = this.npPO.getPickingItems()
                    .iterator();
            
            while (it.hasNext())
            {
                NonproductivePickingItem item = it.next();
                if (item.getPk().equals(pk))
                {
                    return item;
                }
            }
        }
        return null;
    }    
}
