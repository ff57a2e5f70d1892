/*
 * Changes the quantity, serial, locations or purchase order of one packing box item, and carries
 * the difference through the sales order item, the proforma invoice item and inventory. The
 * constructor registers existence checkers, loads the three records, checks the new quantity
 * against the open sales order quantity and onhand stock, and keeps each modified object in a
 * field. execute then writes them in order and returns the item as read back. The quantity comes
 * either from a positive plain value or from the sum of a location map. The change against the
 * stored box quantity, addQty, drives every later update, and a finished proforma invoice leaves
 * the sales order item and stock reservations untouched.
 */
package bb.biz.war.executer;

import bb.access.dao.BB2CommonDao;
import bb.access.dao.SalesOrderDao;
import bb.access.dao.WareHouseShippingDao;
import bb.access.po.LogInventory;
import bb.access.po.PackingBoxItem;
import bb.access.po.ProformaInvoiceItem;
import bb.access.po.SalesOrderItem;
import bb.biz.CommonUtil;
import bb.biz.Executer;
import bb.biz.common.NotNullChecker;
import bb.biz.sales.checker.SalesOrderExistChecker;
import bb.biz.war.checker.PackingBoxExistChecker;
import bb.biz.war.checker.PackingBoxItemExistChecker;
import bb.biz.war.checker.ProformaInvoiceExistChecker;
import bb.common.BB2Part;
import bb.common.BB2Util;
import bb.common.BIZReason;
import bb.common.BizException;
import bb.common.DBAccessException;
import bb.common.PackingBoxItemPK;
import bb.common.PackingBoxPK;
import bb.common.PartPK;
import bb.common.ProformaInvoiceItemPK;
import bb.common.SalesOrderItemPK;
import bb.common2.BB2Account;

import java.math.BigDecimal;
import java.util.Map;
import java.util.Set;

public class UpdatePackingBoxItemExecuter extends Executer {

    private WareHouseShippingDao dao = null;
    private SalesOrderDao soDao = null;
    private SalesOrderItem soi = null;
    private ProformaInvoiceItem pfari = null;
    private PackingBoxItem pfbox = null;
    private PartPK partPk = null;
    private String partFrom = null;
    /**
     * Signed change from the stored box quantity to the new one; a positive value reserves more
     * stock and a negative one releases it.
     */
    private BigDecimal addQty = null;
    /**
     * Template log entry built in the constructor and reused by execute for each log it writes,
     * with its location overwritten per entry.
     */
    private LogInventory logInv = null;
    /**
     * Read once in the constructor; when true, execute writes only the box and the invoice item
     * and skips the sales order item, stock and log updates.
     */
    private boolean finished = false;

    /**
     * Per-location quantity changes between the stored and new locations, set only when a location
     * map is given; execute then moves stock per location instead of as one total.
     */
    private Map<String, BigDecimal> changeLocationMap;

    /**
     * Location form: the quantity is the sum of the map, and a given serial or PO number is stored
     * upper-cased.
     */
    public UpdatePackingBoxItemExecuter(PackingBoxItemPK pk, Map<String, BigDecimal> locations1, String poNumber,
            String serial, BB2Account account) throws BizException {
        this(pk, locations1, null, poNumber, serial, account);
    }

    /**
     * Quantity-only form: a zero or negative value is treated as zero, which empties the box item.
     */
    public UpdatePackingBoxItemExecuter(PackingBoxItemPK pk, BigDecimal newQty, BB2Account account) throws BizException {
        this(pk, null, newQty, null, null, account);
    }

    public UpdatePackingBoxItemExecuter(PackingBoxItemPK pk, Map<String, BigDecimal> locations1, BigDecimal newQtyValue,
            String poNumber, String serial, BB2Account account) throws BizException {
        super.setAccount(account);
        dao = new WareHouseShippingDao(getAccount());
        soDao = new SalesOrderDao(getAccount());
        // The not-null check accepts either input: the location map when one is given, otherwise
        // the plain quantity.
        append(new PackingBoxItemExistChecker("PACKING_BOX_ITEM", pk)).append(
                new NotNullChecker("NEW_QTY", locations1 != null ? locations1 : newQtyValue));
        BigDecimal newQty = BigDecimal.ZERO;
        if (newQtyValue != null && newQtyValue.compareTo(BigDecimal.ZERO) > 0) {
            newQty = newQtyValue;
        }

        // The invoice line key reuses the invoice, sales order and item numbers of the box item
        // key, so the line for this sales order item on this invoice is found if it exists.
        ProformaInvoiceItemPK pfariPk = new ProformaInvoiceItemPK();
        pfariPk.setPfInvoiceNumber(pk.getPfInvoiceNumber());
        pfariPk.setSalesOrderNumber(pk.getSalesOrderNumber());
        pfariPk.setSalesOrderItem(pk.getSalesOrderItemNumber());

        String pfNumber = pk.getPfInvoiceNumber();

        PackingBoxPK pbPk = new PackingBoxPK();// to get new line number of
        // proforma invoice item
        pbPk.setPfInvoiceNumber(pk.getPfInvoiceNumber());
        pbPk.setPackingBoxNumber(pk.getPackingBoxNumber());

        SalesOrderItemPK soItemPk = new SalesOrderItemPK();
        soItemPk.setSalesOrderNumber(pk.getSalesOrderNumber());
        soItemPk.setSalesOrderItemNumber(pk.getSalesOrderItemNumber());
        String soNumber = pk.getSalesOrderNumber();

        append(new SalesOrderExistChecker("SALES_ORDER", soNumber))
                .append(new ProformaInvoiceExistChecker("PROFORMA_SHIPPER", pfNumber))
                .append(new PackingBoxExistChecker("PACKING_BOX", pbPk));
        try {
            soi = soDao.getSalesOrderItemPoByPk(soItemPk);
            pfari = dao.getProformaInvoiceItem(pfariPk);
            pfbox = dao.getPackingBoxItem(pk);

            // The serial is stored upper-cased and only when non-empty; an empty value keeps the
            // stored serial.
            if (pfbox != null && BB2Util.isNotEmptyString(serial)) {
                pfbox.setSerial(serial.toUpperCase());
            }

            if (pfbox == null) {
                throw new BizException("PACKING_BOX_ITEM", BIZReason.PACKING_BOX_ITEM_NOT_EXIST, pk
                        .getPfInvoiceNumber()
                        + "." + pk.getPackingBoxNumber());
            }

            if (soi == null) {
                throw new BizException("SALES_ORDER_ITEM", BIZReason.SALES_ORDER_ITEM_NOT_EXIST, soItemPk
                        .getSalesOrderNumber()
                        + "." + soItemPk.getSalesOrderItemNumber());
            }

            // A location map overrides any plain quantity. The per-location differences are
            // computed against the stored box before its locations are replaced, so these two
            // steps must keep this order.
            if (locations1 != null) {
                newQty = getQtyFromLocations(locations1);
                changeLocationMap = getChangedLocations(locations1, pfbox);
                pfbox.setLocations(locations1);
            }
            // Open quantity this box may hold: ordered minus shipped minus what other boxes
            // reserve, since this box's own quantity is taken back out of the reserved total. For
            // example, ordered 10, shipped 2 and reserved 5, of which this box holds 3, gives 10 -
            // 2 - (5 - 3) = 6.
            BigDecimal soShort = soi.getQuantityOrdered().subtract(soi.getQuantityShipped()).subtract(
                    soi.getSipQty().subtract(pfbox.getQuantity()));

            // A negative result means shipments and other reservations already exceed the order.
            if (soShort.compareTo(BigDecimal.ZERO) < 0) {
                throw new BizException("SALES_ORDER_ITEM", BIZReason.SHIPPED_QTY_IS_OVER);
            }

            if (soShort.compareTo(newQty) < 0) {
                throw new BizException("SALES_ORDER_ITEM", BIZReason.SHIP_QTY_IS_OVER_THAN_SO_ITEM_ORDERED);
            }

            newQty = soShort.compareTo(newQty) < 0 ? soShort : newQty;

            BigDecimal onhand = CommonUtil.getTotalOnhand(new BB2Part(pfbox.getPartNumber(), pfbox.getPartType(), pfbox
                    .getPartFrom()), getSystem());
            // Only an increase must be in stock: raising the box from 3 to 5 needs onhand of at
            // least 2, while lowering it gives a negative addQty that any non-negative onhand
            // passes.
            addQty = newQty.subtract(pfbox.getQuantity());
            if (onhand.compareTo(addQty) < 0) {
                throw new BizException("PROFORMA_INVOICE", BIZReason.SHIP_QTY_IS_OVER_THAN_ONHAND);
            }

            finished = dao.isPFFinished(pk.getPfInvoiceNumber());
            if (!finished) {
                // Update SalesOrderItem's reserved qty
                BigDecimal newSip = soi.getSipQty().add(addQty);
                // The reserved quantity moves by the same delta and is floored at zero. For
                // example, 5 + 2 = 7; with ordered 10 and shipped 2 the item stays OPEN because 2
                // + 7 < 10, and a total of 10 or more closes it.
                soi.setSipQty(newSip.compareTo(BigDecimal.ZERO) < 0 ? BigDecimal.ZERO : newSip);
                if (soi.getQuantityOrdered().compareTo(soi.getQuantityShipped().add(soi.getSipQty())) <= 0) {
                    soi.setStatus("CLOSED");
                } else {
                    soi.setStatus("OPEN");
                }
            }

            // Update PackingBoxItem's shipped qty
            pfbox.setQuantity(newQty);

            // Update ProformaInvoiceItem's shipped qty by count new pf list
            if (pfari != null) {
                // An existing invoice line grows by the delta rather than being recounted from all
                // boxes.
                pfari.setQtyShipped(pfari.getQtyShipped().add(addQty));
            } else {// add new pfari
                // With no line yet for this sales order item on this invoice, a new one takes the
                // next item number, and its shipped quantity is the sales order item's reserved
                // quantity as it stands at this point.
                String itemNumber = dao.getNextProformaInvoiceItemNumber(pbPk.getPfInvoiceNumber());
                pfari = generatePfItemFor(soi, pfariPk, itemNumber, soi.getSipQty());
            }

            // Runs the DAO's account calculation on the invoice line whichever branch produced it;
            // a new line has already been through it once in generatePfItemFor.
            pfari = dao.countAccount(pfari);

            // A given PO number is stored upper-cased on both the box and the invoice line.
            if (poNumber != null) {
                poNumber = poNumber.toUpperCase();
                pfbox.setPurchaseOrderNumber(poNumber);
                pfari.setPurchaseOrderNumber(poNumber);
            }

            partPk = new PartPK(soi.getPartNumber(), soi.getPartType());
            partFrom = soi.getPartFrom();

            // Parts numbered NA, in any letter case, get no inventory log; the log's first
            // reference is the sales order number and item number joined by a dot.
            if (addQty != null && !partPk.getPartNumber().equalsIgnoreCase("NA")) {
                String refDoc1 = soItemPk.getSalesOrderNumber() + "." + soItemPk.getSalesOrderItemNumber();
                logInv = CommonUtil.getNewInstanceOfLogInventory(new BB2Part(partPk, partFrom), getLegalName(), refDoc1,
                        getSystem());
            }

            // Usage for the part is recounted here in the constructor, before execute has written
            // any record.
            CommonUtil.recountUsage(new BB2Part(partPk, partFrom), getAccount());
        } catch (DBAccessException ex) {
            throw new BizException(ex);
        }
    }

    /**
     * Writes the box and the invoice line first. The sales order item, stock reservation and
     * inventory log follow only for an unfinished invoice, and the result is the box item view
     * read back through the DAO.
     */
    public Object execute() throws BizException {
        try {
            if (pfbox != null) {
                dao.updatePackingBoxItem(pfbox);
            }

            if (pfari != null) {
                dao.updateProformaInvoiceItem(pfari);
            }

            if (!finished) {
                if (soi != null) {
                    soDao.updateSalesOrderItem(soi);
                }

                if (addQty != null && !partPk.getPartNumber().equalsIgnoreCase("NA")) {
                    // With locations, each changed location moves its own quantity and gets its
                    // own log entry; without them, the whole delta is moved once, and only if it
                    // is non-zero.
                    if (changeLocationMap != null) {
                        Set locationKeys = changeLocationMap.keySet();
                        for (Object locate : locationKeys) {
                            if (locate == null)
                                continue;
                            BigDecimal changedQty = changeLocationMap.get(locate);
                            // The finished state is read again for each location, so a reservation
                            // is moved only while the invoice is still open.
                            if (!dao.isPFFinished(pfbox.getPk().getPfInvoiceNumber()))
                                CommonUtil.addSipQtyFromOnhandWithChangeDemand(partPk, partFrom, changedQty, locate
                                        .toString(), getSystem());

                            if (logInv != null && pfbox != null) {
                                // The log's second reference is the invoice number and box number
                                // joined by a dot.
                                String refDoc2 = pfbox.getPk().getPfInvoiceNumber() + "."
                                        + pfbox.getPk().getPackingBoxNumber();
                                // The shared log template is repointed to each location before
                                // saving, so each entry carries the location it describes.
                                logInv.setLocation(locate.toString());
                                CommonUtil.saveLogInventory(logInv, null, changedQty, null, soi.getCost(), refDoc2,
                                        getSystem());
                            }
                        }
                    } else {
                        if (addQty.compareTo(BigDecimal.ZERO) != 0) {
                            if (!dao.isPFFinished(pfbox.getPk().getPfInvoiceNumber())) {
                                CommonUtil.addSipQtyFromOnhandWithChangeDemand(partPk, partFrom, addQty, getSystem());

                            }

                            if (logInv != null && pfbox != null) {
                                String refDoc2 = pfbox.getPk().getPfInvoiceNumber() + "."
                                        + pfbox.getPk().getPackingBoxNumber();
                                CommonUtil.saveLogInventory(logInv, null, addQty, null, soi.getCost(), refDoc2,
                                        getSystem());
                            }
                        }
                    }
                }

                if (soi != null) {
                    // Pending session changes are flushed first, so the order-level status check
                    // reads this item's updated state from the database.
                    new BB2CommonDao(getAccount()).flushCurrentHibernateSession();
                    soDao.closeSalesOrderStatusIfAllowed(soi.getPk().getSalesOrderNumber());
                }
            }
            return dao.getPackingBoxItemVO(pfbox.getPk());
        } catch (DBAccessException ex) {
            throw new BizException(ex);
        }

    }

    /**
     * Builds a new invoice line from the sales order item. The ordered quantity becomes the line
     * quantity, the given quantity its shipped quantity and the item cost its average cost;
     * descriptive, pricing and status fields are copied as they are.
     */
    private ProformaInvoiceItem generatePfItemFor(SalesOrderItem soItem, ProformaInvoiceItemPK pfItemPk,
            String itemNumber, BigDecimal qty) {
        ProformaInvoiceItem pfItem = new ProformaInvoiceItem();
        pfItem.setPk(pfItemPk);
        pfItem.setQtyShipped(qty);
        pfItem.setAvgCost(soItem.getCost());
        pfItem.setDescription(soItem.getSalesItemDescription());
        pfItem.setDiscount(soItem.getDiscount());
        pfItem.setItemComments(soItem.getSalesOrderItemComments());
        pfItem.setItemPrivateNotes(soItem.getSalesOrderItemPrivateNotes());
        pfItem.setListPrice(soItem.getPricePerUnit());
        pfItem.setLocate(soItem.getLocate());
        pfItem.setMfg(soItem.getMfg());
        pfItem.setModelNumber(soItem.getModelNumber());
        pfItem.setMpn(soItem.getMpn());
        pfItem.setPartFrom(soItem.getPartFrom());
        pfItem.setPartNumber(soItem.getPartNumber());
        pfItem.setPartType(soItem.getPartType());
        pfItem.setPfInvoiceItemNumber(itemNumber);
        pfItem.setQuantity(soItem.getQuantityOrdered());
        pfItem.setRefDoc1(soItem.getReferenceDoc1());
        pfItem.setRefDoc2(soItem.getReferenceDoc2());
        pfItem.setRevision(soItem.getRevision());
        pfItem.setShipVia(soItem.getShipVia());
        pfItem.setStatus(soItem.getStatus());
        pfItem.setUnit(soItem.getUnit());
        pfItem = dao.countAccount(pfItem);
        return pfItem;
    }

    /**
     * Sums the map's values, reading each one through its string form so any numeric value type is
     * accepted; an empty map gives zero.
     */
    private BigDecimal getQtyFromLocations(Map locations1) {
        BigDecimal qty = BigDecimal.ZERO;
        Set keys = locations1.keySet();
        for (Object locate : keys) {
            qty = qty.add(new BigDecimal(locations1.get(locate).toString()));
        }
        return qty;
    }

    /**
     * Wraps the new locations in a throwaway box item so CommonUtil.getLocations can compare it
     * with the stored one; a database failure becomes a BizException.
     */
    private Map<String, BigDecimal> getChangedLocations(Map newLocations, PackingBoxItem oldItem) throws BizException {
        try {
            PackingBoxItem newItem = new PackingBoxItem();
            newItem.setLocations(newLocations);
            return CommonUtil.getLocations(newItem, oldItem, true);
        } catch (DBAccessException e) {
            throw new BizException(e);
        }
    }

}
