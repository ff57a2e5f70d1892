/*
 * Adds quantities of purchase-order lines to one packing box of a receiver. The constructor does
 * all the preparation: it loads the receiver and indexes its boxes and items, then walks each
 * requested line. For each line it either raises the shipped quantity of an existing receiver item
 * or creates one with the next item number. It likewise raises an existing box item or adds a new
 * one to the target box. The rebuilt collections are written back onto the receiver object, and
 * each quantity delta is kept in needUpdateMap. execute saves the receiver, adds each delta to the
 * PO line's sitQty and to the matching part via CommonUtil, and returns the reloaded box.
 */
package bb.biz.pur.executer;

import bb.access.dao.PurchaseOrderDao;
import bb.access.dao.VgDao;
import bb.access.po.PfReceiver;
import bb.access.po.PfReceiverItem;
import bb.access.po.PrPackingBox;
import bb.access.po.PrPackingBoxItem;
import bb.access.po.PurchaseOrder;
import bb.access.po.PurchaseOrderItem;
import bb.biz.CommonUtil;
import bb.biz.Executer;
import bb.common.BB2Util;
import bb.common.BizException;
import bb.common.DBAccessException;
import bb.common.PartPK;
import bb.common.PfReceiverItemPK;
import bb.common.PfReceiverItemWithNumberPK;
import bb.common.PrPackingBoxItemPK;
import bb.common.PrPackingBoxPK;
import bb.common.PurchaseOrderItemPK;
import bb.common2.BB2Account;

import java.math.BigDecimal;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Set;

public class AddPrPackingBoxItemExecuter extends Executer {
    private VgDao vgDao;

    private PurchaseOrderDao poDao;

    /**
     * Receiver loaded in the constructor; its box and item sets are replaced in place before
     * execute saves it.
     */
    private PfReceiver prPo;

    /**
     * Requested quantity to add per purchase-order line, keyed by PO number and line number.
     */
    private HashMap<PurchaseOrderItemPK, BigDecimal> valueMap;

    /**
     * Target box; its receiver number also selects which receiver is loaded.
     */
    private PrPackingBoxPK pbPk;

    /**
     * Quantity delta per receiver item, filled in the constructor and consumed by execute to
     * update sitQty.
     */
    private LinkedHashMap<PfReceiverItemWithNumberPK, BigDecimal> needUpdateMap = new LinkedHashMap<PfReceiverItemWithNumberPK, BigDecimal>();

    /**
     * Cache of purchase orders by upper-cased number, so each order is fetched once per executer.
     */
    private LinkedHashMap<String, PurchaseOrder> poMap = new LinkedHashMap<String, PurchaseOrder>();

    /**
     * Cache of PO lines across all orders touched; getPurchaseOrderItemByPK refills it from each
     * order it reads.
     */
    private LinkedHashMap<PurchaseOrderItemPK, PurchaseOrderItem> poiMap = new LinkedHashMap<PurchaseOrderItemPK, PurchaseOrderItem>();

    /**
     * Receiver items keyed by their key plus item number; also the source for getNextItemNumber.
     */
    LinkedHashMap<PfReceiverItemWithNumberPK, PfReceiverItem> items = new LinkedHashMap<PfReceiverItemWithNumberPK, PfReceiverItem>();

    /**
     * Receiver boxes by key; its values become the receiver's box set at the end of the
     * constructor.
     */
    LinkedHashMap<PrPackingBoxPK, PrPackingBox> pbItems = new LinkedHashMap<PrPackingBoxPK, PrPackingBox>();

    LinkedHashMap<PfReceiverItemPK, PrPackingBoxItem> oldMap = new LinkedHashMap<PfReceiverItemPK, PrPackingBoxItem>();

    /**
     * Requested quantities re-keyed to receiver item keys with upper-cased PO numbers; keys that
     * match after upper-casing keep only one quantity.
     */
    LinkedHashMap<PfReceiverItemPK, BigDecimal> newMap = new LinkedHashMap<PfReceiverItemPK, BigDecimal>();

    public AddPrPackingBoxItemExecuter(HashMap<PurchaseOrderItemPK, BigDecimal> valueMap, PrPackingBoxPK pbPk,
            BB2Account account) throws BizException {
        super(account);
        this.valueMap = valueMap;
        this.pbPk = pbPk;

        vgDao = new VgDao(getAccount());
        poDao = new PurchaseOrderDao(getAccount());

        try {
            prPo = vgDao.getPfReceiverPO(this.pbPk.getPfReceiverNumber());

            if (prPo.getPrPackingBoxes() != null && !prPo.getPrPackingBoxes().isEmpty()) {
                for (PrPackingBox item : (Set<PrPackingBox>) prPo.getPrPackingBoxes()) {
                    // An empty set is put in place of a null one so that new box items can be
                    // added to the target box below.
                    if (item.getPackingBoxItems() == null) {
                        item.setPackingBoxItems(new HashSet<PrPackingBoxItem>());
                    }

                    pbItems.put(item.getPk(), item);
                }
            }

            // This is the same object held in pbItems, so items added to it reach the receiver's
            // box set.
            PrPackingBox pbPo = pbItems.get(this.pbPk);

            if (prPo.getItems() != null && !prPo.getItems().isEmpty()) {
                for (PfReceiverItem item : (Set<PfReceiverItem>) prPo.getItems()) {
                    items.put(new PfReceiverItemWithNumberPK(item.getPk(), item.getPfReceiverItemNumber()), item);
                }
            }

            for (PrPackingBoxItem oldItem : (Set<PrPackingBoxItem>) pbPo.getPackingBoxItems()) {
                PfReceiverItemPK pk = new PfReceiverItemPK(oldItem.getPk().getPfReceiverNumber(), oldItem.getPk()
                        .getPurchaseOrderNumber().toUpperCase(), oldItem.getPk().getPurchaseOrderItemNumber());

                oldMap.put(pk, oldItem);
            }

            if (this.valueMap != null && !this.valueMap.isEmpty()) {
                for (PurchaseOrderItemPK itemPk : this.valueMap.keySet()) {
                    // The receiver number comes from pbPk, e.g. line (po1, 001) with receiver R
                    // becomes (R, PO1, 001).
                    PfReceiverItemPK pk = new PfReceiverItemPK(this.pbPk.getPfReceiverNumber(), itemPk
                            .getPurchaseOrderNumber().toUpperCase(), itemPk.getPurchaseOrderItemNumber());

                    newMap.put(pk, this.valueMap.get(itemPk));
                }
            }

            LinkedHashSet<PfReceiverItemPK> pks = new LinkedHashSet<PfReceiverItemPK>();
            pks.addAll(newMap.keySet());

            for (PfReceiverItemPK pk : pks) {
                BigDecimal newQty = newMap.get(pk);

                PurchaseOrderItem poItem = getPurchaseOrderItemByPK(new PurchaseOrderItemPK(pk.getPurchaseOrderNumber()
                        .toUpperCase(), pk.getPurchaseOrderItemNumber()));

                PurchaseOrder po = getPurchaseOrder(pk.getPurchaseOrderNumber().toUpperCase());

                PfReceiverItem pfItem = vgDao.getPfReceiverItem(pk);

                if (pfItem == null) {
                    // The next number is derived from items, which already holds items created
                    // earlier in this loop, so two new lines get consecutive numbers.
                    pfItem = initPfReceiverItem(pk, getNextItemNumber(), po, poItem, newQty);
                } else {
                    // An existing item is raised by the delta, e.g. 10 shipped plus 5 gives 15,
                    // and its vendor and ship date are refreshed.
                    pfItem.setQtyShipped(pfItem.getQtyShipped().add(newQty));
                    pfItem.setVendorId(po.getVendorId());

                    // The receiver's ship date is used when set; otherwise the current time.
                    if (prPo == null || prPo.getShipDate() == null) {
                        pfItem.setDateShipped(new Date());
                    } else {
                        pfItem.setDateShipped(prPo.getShipDate());
                    }
                }

                // The key uses the number stored on the item, so an existing item replaces its own
                // entry.
                items.put(
                        new PfReceiverItemWithNumberPK(pk, pfItem.getPfReceiverItemNumber()),
                        pfItem);

                PrPackingBoxItem pbItem = vgDao.getPrPackingBoxItemPO(new PrPackingBoxItemPK(prPo.getPfReceiverNumber(),
                        this.pbPk.getPackingBoxNumber(), poItem.getPk().getPurchaseOrderNumber(), poItem.getPk()
                                .getPurchaseOrderItemNumber()));

                // A missing box item is created with the delta as its full quantity and added to
                // the target box; an existing one is raised by the delta.
                if (pbItem == null) {
                    pbItem = initPrPackingBoxItem(po, poItem, newQty);
                    pbPo.getPackingBoxItems().add(pbItem);// 原本没有，所以增加
                } else {
                    pbItem.setQuantity(pbItem.getQuantity().add(newQty));
                }

                // Only the delta is recorded, so execute adds exactly the quantity requested in
                // this call to sitQty.
                needUpdateMap.put(new PfReceiverItemWithNumberPK(pk, pfItem.getPfReceiverItemNumber()), newQty);
            }

            // clear and addAll keep the receiver's existing set instance; a new HashSet is created
            // only when there was none.
            if (prPo.getPrPackingBoxes() == null) {
                prPo.setPrPackingBoxes(new HashSet<PrPackingBox>(pbItems.values()));
            } else {
                prPo.getPrPackingBoxes().clear();
                prPo.getPrPackingBoxes().addAll(pbItems.values());
            }

            if (prPo.getItems() == null) {
                prPo.setItems(new HashSet<PfReceiverItem>(items.values()));
            } else {
                prPo.getItems().clear();
                prPo.getItems().addAll(items.values());
            }
        } catch (DBAccessException e) {
            throw new BizException(e);
        }
    }

    @Override
    public Object execute() throws BizException {
        try {
            // The receiver is saved first, then the PO line quantities are updated one delta at a
            // time.
            vgDao.updatePfReceiver(prPo);

            for (PfReceiverItemWithNumberPK pk : needUpdateMap.keySet()) {
                // 更新入库预留数
                PurchaseOrderItem poi = getPurchaseOrderItemByPK(new PurchaseOrderItemPK(pk.getPk()
                        .getPurchaseOrderNumber().toUpperCase(), pk.getPk().getPurchaseOrderItemNumber()));

                // sitQty grows by the same delta that was added to the receiver item, e.g. 20 plus
                // 5 gives 25.
                poi.setSitQty(poi.getSitQty().add(needUpdateMap.get(pk)));
                poDao.updatePurchaseOrderItem(poi);
                // 将入库预留数的变化记录到对应的part上
                CommonUtil.addSitQty(new PartPK(poi.getPartNumber(), poi.getPartType()), poi.getPartFrom(),
                        needUpdateMap.get(pk), getSystem());
            }

            // Returns the box as reloaded from the database after the updates.
            return vgDao.getPrPackingBox(pbPk);
        } catch (DBAccessException e) {
            throw new BizException(e);
        }
    }

    /**
     * Returns one more than the largest numeric item number in items, e.g. 001 and 003 give 4;
     * with no items it returns 1. A non-numeric number makes the Integer conversion throw
     * NumberFormatException.
     */
    private int getNextItemNumber() {
        int result = 0;

        for (PfReceiverItem item : items.values()) {
            int temp = new Integer(item.getPfReceiverItemNumber());

            result = temp > result ? temp : result;
        }

        return result + 1;
    }

    private PurchaseOrder getPurchaseOrder(String purchaseOrderNumber) throws DBAccessException {
        // A null result is not cached, so a missing order is queried again on the next call.
        if (poMap.get(purchaseOrderNumber) == null) {
            PurchaseOrder po = poDao.getPurchaseOrderPoByPoNumber(purchaseOrderNumber);

            poMap.put(purchaseOrderNumber, po);
        }

        return poMap.get(purchaseOrderNumber);
    }

    private PurchaseOrderItem getPurchaseOrderItemByPK(PurchaseOrderItemPK pk) throws DBAccessException {
        PurchaseOrder po = getPurchaseOrder(pk.getPurchaseOrderNumber());

        // Every call re-puts all lines of the order into poiMap before looking up the requested
        // key.
        for (PurchaseOrderItem item : po.getPurchaseOrderItem()) {
            poiMap.put(item.getPk(), item);
        }

        return poiMap.get(pk);
    }

    private PfReceiverItem initPfReceiverItem(PfReceiverItemPK itemPk, int itemNumber, PurchaseOrder po,
            PurchaseOrderItem poItem, BigDecimal qty) {
        PfReceiverItem itemPo = new PfReceiverItem();

        itemPo.setPk(itemPk);
        // The number is formatted through BB2Util.formatIntegerNumber with an argument of 3.
        itemPo.setPfReceiverItemNumber(BB2Util.formatIntegerNumber(itemNumber, 3));
        // qtyShipped holds the delta being added, while quantity below is the ordered quantity
        // from the PO line.
        itemPo.setQtyShipped(qty);

        itemPo.setAvgCost(itemPo.getAvgCost());

        itemPo.setDescription(poItem.getDescription());
        itemPo.setDiscount(poItem.getDiscount());
        itemPo.setItemComments(poItem.getItemComments());
        itemPo.setItemPrivateNotes(poItem.getItemPrivateNotes());
        // The list price is taken from the PO line's cost per unit.
        itemPo.setListPrice(poItem.getCostPerUnit());
        itemPo.setMfg(poItem.getMfg());
        itemPo.setModelNumber(poItem.getModelNumber());
        itemPo.setMpn(poItem.getMpn());
        itemPo.setPartFrom(poItem.getPartFrom());
        itemPo.setPartNumber(poItem.getPartNumber());
        itemPo.setPartType(poItem.getPartType());
        itemPo.setQuantity(poItem.getQuantityOrdered());
        itemPo.setRevision(poItem.getRevision());
        itemPo.setSalesOrderNumber(po.getSalesOrderNumber());
        itemPo.setShipVia(poItem.getShipVia());
        itemPo.setStatus(poItem.getStatus());
        itemPo.setTaxRate(poItem.getTaxRate());
        itemPo.setUnit(poItem.getUnit());
        itemPo.setVendorId(po.getVendorId());

        // The ship date follows the same rule as for existing items: the receiver's date if set,
        // else the current time.
        if (prPo == null || prPo.getShipDate() == null) {
            itemPo.setDateShipped(new Date());
        } else {
            itemPo.setDateShipped(prPo.getShipDate());
        }

        return itemPo;
    }

    private PrPackingBoxItem initPrPackingBoxItem(PurchaseOrder po, PurchaseOrderItem poItem, BigDecimal qty) {
        PrPackingBoxItem pbItemPo = new PrPackingBoxItem();

        // The key uses the receiver's number, the target box number and the PO line's key as
        // stored on the order.
        PrPackingBoxItemPK pbItemPk = new PrPackingBoxItemPK(prPo.getPfReceiverNumber(), pbPk.getPackingBoxNumber(),
                poItem.getPk().getPurchaseOrderNumber(), poItem.getPk().getPurchaseOrderItemNumber());

        pbItemPo.setPk(pbItemPk);
        pbItemPo.setDescription(poItem.getDescription());
        pbItemPo.setPartFrom(poItem.getPartFrom());
        pbItemPo.setPartNumber(poItem.getPartNumber());
        pbItemPo.setPartType(poItem.getPartType());
        // The new box item starts with the requested delta as its quantity.
        pbItemPo.setQuantity(qty);

        pbItemPo.setSalesOrderNumber(po.getSalesOrderNumber());
        pbItemPo.setShipVia(poItem.getShipVia());
        pbItemPo.setVendorId(po.getVendorId());

        return pbItemPo;
    }
}
