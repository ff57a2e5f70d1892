/*
 * Builds a proforma receiver (PfReceiver) with its receiver items and packing boxes from one of
 * two request shapes, then saves it and raises the in-transit (SIT) quantity of the purchase-order
 * items it covers. Each constructor calls initDao and then one of two init overloads. The init
 * overloads validate input through checkers appended to the Executer chain. They load each
 * referenced purchase order once into poMap and poiMap through getPurchaseOrderItemByPK, and
 * assemble prPo in memory while raising the SIT of the cached PO items. execute writes prPo,
 * writes back the PO item behind each receiver item, records inventory SIT and a log entry per
 * receiver item, and sets the last-change user on every loaded purchase order. execute depends on
 * init having put every referenced PO item into poiMap.
 */
package bb.biz.pur.executer;

import bb.access.dao.PurchaseOrderDao;
import bb.access.dao.VgDao;
import bb.access.po.LogInventory;
import bb.access.po.PVFactory;
import bb.access.po.PfReceiver;
import bb.access.po.PfReceiverItem;
import bb.access.po.PrPackingBox;
import bb.access.po.PrPackingBoxItem;
import bb.access.po.PurchaseOrder;
import bb.access.po.PurchaseOrderItem;
import bb.biz.CommonUtil;
import bb.biz.Executer;
import bb.biz.common.NotEmptyCollectionChecker;
import bb.biz.common.NotEmptyStringChecker;
import bb.biz.common.NotNullChecker;
import bb.biz.common.ToUpcaseTextFilter;
import bb.common.AddProformaReceiverAgent;
import bb.common.AddProformaReceiverItemAgent;
import bb.common.BB2Part;
import bb.common.BB2Util;
import bb.common.BIZReason;
import bb.common.BizException;
import bb.common.DBAccessException;
import bb.common.PackingBoxPK;
import bb.common.PartPK;
import bb.common.PfReceiverItemPK;
import bb.common.PrPackingBoxItemPK;
import bb.common.PrPackingBoxPK;
import bb.common.PrPackingBoxVO;
import bb.common.ProformaInvoiceItemVO;
import bb.common.ProformaInvoiceVO;
import bb.common.ProformaReceiverPackingBoxAgent;
import bb.common.ProformaReceiverPackingBoxItemAgent;
import bb.common.PurchaseOrderItemPK;
import bb.common.SalesOrderItemPK;
import bb.common2.BB2Account;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

/**
 * Each instance builds one receiver: the constructor prepares all state, and execute only persists
 * it.
 */
public class AddPfReceiverExecuter extends Executer {
    private VgDao     vgDao;

    private PurchaseOrderDao poDao;

    /**
     * Receiver being assembled; init gives it its number first, because every item key and box key
     * embeds that number.
     */
    private PfReceiver prPo;

    /**
     * Purchase orders keyed by PO number, filled lazily by getPurchaseOrderItemByPK; execute also
     * uses its keys to set the last-change user.
     */
    private HashMap<String, PurchaseOrder> poMap    = new HashMap<String, PurchaseOrder>();

    /**
     * Every item of each loaded purchase order, keyed by its PK. The same objects get SIT
     * increments in init and are written back in execute.
     */
    private HashMap<PurchaseOrderItemPK, PurchaseOrderItem> poiMap = new HashMap<PurchaseOrderItemPK, PurchaseOrderItem>();

    /**
     * Wraps the vendor id in a new AddProformaReceiverAgent and delegates to the agent
     * constructor.
     */
    public AddPfReceiverExecuter(String vendorId, BB2Account account) throws BizException {
        this(new AddProformaReceiverAgent(vendorId), account);
    }

    public AddPfReceiverExecuter(AddProformaReceiverAgent agent, BB2Account account) throws BizException {
        super(account);
        // initDao has to run before init, because both init overloads use vgDao, poDao and prPo.
        initDao();
        init(agent);
    }

    public AddPfReceiverExecuter(ProformaReceiverPackingBoxAgent pbAgent, BB2Account account) throws BizException {
        super(account);
        initDao();
        init(pbAgent);
    }

    /**
     * Creates DAOs bound to the caller's account and an empty receiver for init to fill.
     */
    private void initDao() {
        vgDao = new VgDao(getAccount());
        poDao = new PurchaseOrderDao(getAccount());
        prPo = new PfReceiver();
    }

    /**
     * Item-list path: each agent line names a PO item, a packing box number and a quantity.
     * Quantities above the remaining shortage are cut down to the shortage rather than rejected.
     */
    private void init(AddProformaReceiverAgent agent) throws BizException {
        super.append(new NotNullChecker("agent", agent)).append(new NotEmptyStringChecker("vendorId", agent.getVendorId()))
                .append(new ToUpcaseTextFilter(agent, "vendorId", "setVendorId", agent.getVendorId())).append(new NotNullChecker("items", agent.getItems()))
                .append(new NotEmptyCollectionChecker("items", agent.getItems()));

        for (AddProformaReceiverItemAgent item : agent.getItems()) {
            super.append(new NotNullChecker("item", item)).append(new NotNullChecker("pk", item.getPk()))
                    .append(new NotEmptyStringChecker("PONumber", item.getPk().getPurchaseOrderNumber()))
                    .append(new ToUpcaseTextFilter(item, "PONumber", ".getPk.setPurchaseOrderNumber", item.getPk().getPurchaseOrderNumber()));
        }
        // The receiver number is fetched before any items are built, since every PfReceiverItemPK
        // and packing-box key built below contains it.
        try {
            prPo.setPfReceiverNumber(vgDao.getNextProformaReceiverNumber());
            prPo.setVendorId(agent.getVendorId());
            prPo.setAdate(agent.getPrDate());

            // Keyed by receiver, PO number and PO item number, so several lines for the same PO
            // item merge into one receiver item whose shipped quantity is their sum.
            HashMap<PfReceiverItemPK, PfReceiverItem> items = new HashMap<PfReceiverItemPK, PfReceiverItem>();

            // Packing boxes keyed by receiver number and box number, so lines naming the same box
            // number share one box.
            HashMap<PrPackingBoxPK, PrPackingBox> pbItems = new HashMap<PrPackingBoxPK, PrPackingBox>();

            // Sequence for receiver item numbers; it advances only when a new receiver item is
            // created, not for merged lines.
            int i = 1;
            for (AddProformaReceiverItemAgent itemAgent : agent.getItems()) {
                // Loads the whole purchase order on first reference, which guarantees the poMap
                // lookup on the next line finds it.
                PurchaseOrderItem poItem = getPurchaseOrderItemByPK(itemAgent.getPk());
                PurchaseOrder po = poMap.get(itemAgent.getPk().getPurchaseOrderNumber());

                PfReceiverItemPK itemPk = new PfReceiverItemPK(prPo.getPfReceiverNumber(), itemAgent.getPk().getPurchaseOrderNumber(), itemAgent
                        .getPk().getPurchaseOrderItemNumber());

                PrPackingBoxPK pbPk = new PrPackingBoxPK(prPo.getPfReceiverNumber(), itemAgent.getPackingBoxNumber());
                PrPackingBoxItemPK pbItemPk = new PrPackingBoxItemPK(prPo.getPfReceiverNumber(), itemAgent.getPackingBoxNumber(), itemAgent
                        .getPk().getPurchaseOrderNumber(), itemAgent.getPk().getPurchaseOrderItemNumber());

                PfReceiverItem itemPo = items.get(itemPk);

                BigDecimal qty = itemAgent.getQty();

                // Remaining shortage = ordered − received − already in transit. For example,
                // ordered 10, received 4 and SIT 3 leave 3, so a request for 5 becomes 3 and a
                // request for 2 stays 2.
                BigDecimal soShort = poItem.getQuantityOrdered().subtract(poItem.getQuantityReceived()).subtract(poItem.getSitQty());
                qty = (soShort.compareTo(qty) < 0) ? soShort : qty;
                // The clamped quantity is written back to the agent, so the receiver item and the
                // box item below both use the reduced value.
                itemAgent.setQty(qty);

                // The first line for a PO item creates the receiver item, and only that line's
                // invoice number is kept.
                if (itemPo == null) {
                    itemPo = new PfReceiverItem();
                    itemPo.setPk(itemPk);
                    itemPo.setPfReceiverItemNumber(BB2Util.formatIntegerNumber(i++, 3));
                    if (BB2Util.isNotEmptyString(itemAgent.getInvoiceNumber()))
                        itemPo.setVendorInvoiceNumber(itemAgent.getInvoiceNumber());
                    items.put(itemPk, itemPo);
                    initPfReceiverItem(itemPo, po, poItem, itemAgent.getQty());
                } else {
                    // A later line for the same PO item adds its clamped quantity to the existing
                    // receiver item.
                    itemPo.setQtyShipped(itemPo.getQtyShipped().add(itemAgent.getQty()));
                }

                PrPackingBox pbPo = pbItems.get(pbPk);
                if (pbPo == null) {
                    pbPo = new PrPackingBox();
                    pbPo.setPk(pbPk);
                    pbPo.setPackingBoxItems(new HashSet<PrPackingBoxItem>());
                    pbItems.put(pbPk, pbPo);
                }

                // Every agent line becomes its own box item, copying part, description and
                // ship-via from the PO item and the sales order number and vendor from the
                // purchase order.
                PrPackingBoxItem pbItemPo = new PrPackingBoxItem();
                pbItemPo.setPk(pbItemPk);
                pbItemPo.setDescription(poItem.getDescription());
                pbItemPo.setPartFrom(poItem.getPartFrom());
                pbItemPo.setPartNumber(poItem.getPartNumber());
                pbItemPo.setPartType(poItem.getPartType());
                pbItemPo.setQuantity(itemAgent.getQty());
                pbItemPo.setSalesOrderNumber(po.getSalesOrderNumber());
                pbItemPo.setShipVia(poItem.getShipVia());
                pbItemPo.setVendorId(po.getVendorId());
                pbPo.getPackingBoxItems().add(pbItemPo);

                // Raising the cached PO item's SIT here shrinks the shortage seen by later lines.
                // With a shortage of 3 and two lines of 2 each, the first keeps 2 and the second
                // is cut to 1.
                poItem.setSitQty(poItem.getSitQty().add(qty));
                poItem.setActual(new Date());
            }

            prPo.setStatus("OPEN");

            prPo.setItems(new HashSet<PfReceiverItem>(items.values()));

            prPo.setPrPackingBoxes(new HashSet<PrPackingBox>(pbItems.values()));

            // Guarantees at least one packing box, numbered 1, if no box was built from the lines.
            if (prPo.getPrPackingBoxes().isEmpty()) {
                PrPackingBox pbPo = new PrPackingBox();
                pbPo.setPk(new PrPackingBoxPK(prPo.getPfReceiverNumber(), 1));
                pbPo.setVendorId(agent.getVendorId());
                prPo.getPrPackingBoxes().add(pbPo);
            }

            // The box count stored on the receiver equals the number of distinct boxes.
            prPo.setPackingBoxNumbers(prPo.getPrPackingBoxes().size());
        } catch (DBAccessException e) {
            throw new BizException(e);
        }
    }

    /**
     * Packing-box path: boxes and their items come from the agent, and receiver items are derived
     * from them. A quantity above the shortage raises an error instead of being clamped.
     */
    private void init(ProformaReceiverPackingBoxAgent pbAgent) throws BizException {
        super.append(new NotNullChecker("pbAgent", pbAgent)).append(new NotEmptyStringChecker("vendorId", pbAgent.getVendorId()))
                .append(new ToUpcaseTextFilter(pbAgent, "vendorId", "setVendorId", pbAgent.getVendorId())).append(
                        new NotNullChecker("pbs", pbAgent.getPbs())).append(new NotEmptyCollectionChecker("pbs", pbAgent.getPbs().values()));

        ProformaInvoiceVO pfVo = pbAgent.getPfVo();

        // Indexes proforma invoice items by sales order number and item, so receiver items can
        // later pick up the invoice number, shipper number and invoice date.
        Map<SalesOrderItemPK, ProformaInvoiceItemVO> pfItemMap = new HashMap<SalesOrderItemPK, ProformaInvoiceItemVO>();
        if (pfVo.getProformaInvoiceItems() != null) {
            for (Iterator it = pfVo.getProformaInvoiceItems().iterator(); it.hasNext();) {
                ProformaInvoiceItemVO itemVo = (ProformaInvoiceItemVO) it.next();
                pfItemMap.put(new SalesOrderItemPK(itemVo.getPk().getSalesOrderNumber(), itemVo.getPk().getSalesOrderItem()), itemVo);
            }
        }
        prPo.setPfReceiverNumber(getNextProformaReceiverNumber());
        prPo.setVendorId(pbAgent.getVendorId());
        // Ship date is set before any receiver item is built, because initPfReceiverItem copies it
        // into each item's date shipped.
        prPo.setShipDate(pbAgent.getPfVo().getShipped());
        prPo.setShippedVia(pbAgent.getPfVo().getShipVia());
        prPo.setArrivalDate(pbAgent.getPfVo().getEstimatedArrival());

        HashSet<PrPackingBox> packingBoxItems = new HashSet<PrPackingBox>();
        // First pass: for each box, validate its item list, stamp the receiver number into every
        // key, reject duplicates within the box, and check each PO item against the database.
        for (PackingBoxPK pk : pbAgent.getPbs().keySet()) {
            PrPackingBoxVO item = pbAgent.getPbs().get(pk);
            super.append(new NotNullChecker("item", item)).append(new NotNullChecker("pk", item.getPk())).append(
                    new NotNullChecker("packingBoxItems", pbAgent.getPbItems().get(pk))).append(
                    new NotEmptyCollectionChecker("packingBoxItems", (Collection) pbAgent.getPbItems().get(pk)));

            HashSet pbItems = new HashSet();
            for (ProformaReceiverPackingBoxItemAgent itemAgent : pbAgent.getPbItems().get(pk)) {
                super.append(new NotNullChecker("pk", itemAgent.getPrPBItem().getPk())).append(
                        new NotEmptyStringChecker("PO_NUMBER", itemAgent.getPrPBItem().getPk().getPurchaseOrderNumber())).append(
                        new NotEmptyStringChecker("POItemNumber", itemAgent.getPrPBItem().getPk().getPurchaseOrderItemNumber())).append(
                        new ToUpcaseTextFilter(itemAgent.getPrPBItem().getPk(), "PONumber", "setPurchaseOrderNumber", itemAgent.getPrPBItem().getPk()
                                .getPurchaseOrderNumber())).append(
                        new ToUpcaseTextFilter(itemAgent.getPrPBItem().getPk(), "POItemNumber", "setPurchaseOrderItemNumber", itemAgent.getPrPBItem()
                                .getPk().getPurchaseOrderItemNumber()));

                // Every box item key gets the new receiver number before the item is compared or
                // stored.
                itemAgent.getPrPBItem().getPk().setPfReceiverNumber(prPo.getPfReceiverNumber());

                // Duplicates are detected only inside the current box, because pbItems is
                // recreated for each box. The same PO item may appear in several boxes.
                if (pbItems.contains(itemAgent.getPrPBItem())) {
                    throw new BizException(itemAgent.getPrPBItem().getPk().getPurchaseOrderNumber() + " "
                            + itemAgent.getPrPBItem().getPk().getPurchaseOrderItemNumber(), BIZReason.DUPLICATE_ITEM);
                }

                BB2Part prpbItemPart = new BB2Part(itemAgent.getPrPBItem().getPartNumber(), itemAgent.getPrPBItem().getPartType(), itemAgent
                        .getPrPBItem().getPartFrom());

                PurchaseOrderItemPK poPK = new PurchaseOrderItemPK(itemAgent.getPrPBItem().getPk().getPurchaseOrderNumber(), itemAgent
                        .getPrPBItem().getPk().getPurchaseOrderItemNumber());
                // Throws if the PO item does not exist, its status is not OPEN, or its part
                // number, type and source differ from the box item's.
                checkPOContatinItem(poPK, prpbItemPart);

                pbItems.add(itemAgent.getPrPBItem());
            }
            // The validated items and the receiver number go onto the box VO, which is then copied
            // into a persistent PrPackingBox.
            item.setPackingBoxItems(pbItems);
            item.getPk().setPfReceiverNumber(prPo.getPfReceiverNumber());
            PrPackingBox pbpo = new PrPackingBox();
            PVFactory.getInstance().copyVOToPO(item, pbpo);
            packingBoxItems.add(pbpo);
        }

        HashMap<PfReceiverItemPK, PfReceiverItem> items = new HashMap<PfReceiverItemPK, PfReceiverItem>();

        // Second pass over the built boxes. Box items for the same PO item, even in different
        // boxes, merge into one receiver item numbered by this sequence.
        int i = 1;
        for (PrPackingBox item : packingBoxItems) {
            for (PrPackingBoxItem pbItem : (Set<PrPackingBoxItem>) item.getPackingBoxItems()) {
                PurchaseOrderItem purchaseOrderItem = getPurchaseOrderItemByPK(new PurchaseOrderItemPK(pbItem.getPk().getPurchaseOrderNumber(),
                        (pbItem.getPk().getPurchaseOrderItemNumber())));
                PurchaseOrder po = poMap.get(pbItem.getPk().getPurchaseOrderNumber());

                // A box item without a part number takes part number, type, source and description
                // from its PO item.
                if (pbItem.getPartNumber() == null) {
                    pbItem.setPartNumber(purchaseOrderItem.getPartNumber());
                    pbItem.setPartType(purchaseOrderItem.getPartType());
                    pbItem.setPartFrom(purchaseOrderItem.getPartFrom());
                    pbItem.setDescription(purchaseOrderItem.getDescription());
                }

                PfReceiverItemPK itemPk = new PfReceiverItemPK(prPo.getPfReceiverNumber(), (pbItem.getPk().getPurchaseOrderNumber()), pbItem.getPk()
                        .getPurchaseOrderItemNumber());

                PfReceiverItem itemPo = items.get(itemPk);
                if (itemPo == null) {
                    itemPo = new PfReceiverItem();
                    itemPo.setPk(itemPk);
                    itemPo.setPfReceiverItemNumber(BB2Util.formatIntegerNumber(i++, 3));
                    // The sales order number comes from the first box item seen for this PO item.
                    itemPo.setSalesOrderNumber(pbItem.getSalesOrderNumber());
                    items.put(itemPk, itemPo);
                    initPfReceiverItem(itemPo, po, purchaseOrderItem, pbItem.getQuantity());

                    // A sales order number of the form "S100.2" splits at its first dot into
                    // ("S100", "2") to find the matching proforma invoice item. A dot at position
                    // 0 or no dot skips the lookup.
                    if ((pbItem.getSalesOrderNumber() != null) && (pbItem.getSalesOrderNumber().indexOf(".") > 0)) {
                        String soNumber = pbItem.getSalesOrderNumber();
                        int dot = pbItem.getSalesOrderNumber().indexOf(".");
                        SalesOrderItemPK soitemPk = new SalesOrderItemPK(soNumber.substring(0, dot), soNumber.substring(dot + 1));
                        ProformaInvoiceItemVO pfItemVo = pfItemMap.get(soitemPk);
                        if (pfItemVo != null) {
                            itemPo.setVendorInvoiceNumber(pfItemVo.getAr());
                            itemPo.setVendorShipperNumber(pfItemVo.getPk().getPfInvoiceNumber());
                            itemPo.setDateInvoiced(pfItemVo.getDateInvoiced());
                        }
                    }
                } else {
                    itemPo.setQtyShipped(itemPo.getQtyShipped().add(pbItem.getQuantity()));
                }
                // Called again after every box item, so it sees the receiver item's current
                // shipped quantity.
                vgDao.countAccount(itemPo);

                BigDecimal qty = pbItem.getQuantity();
                BigDecimal shortQty = purchaseOrderItem.getQuantityOrdered().subtract(purchaseOrderItem.getQuantityReceived()).subtract(
                        purchaseOrderItem.getSitQty());
                // Shortage is checked per box item against the running SIT. With a shortage of 5
                // and box items of 3 and 3 for one PO item, the second fails because only 2
                // remain.
                if (qty.compareTo(shortQty) > 0) {
                    throw new BizException(purchaseOrderItem.getPk().getPurchaseOrderNumber() + "*"
                            + purchaseOrderItem.getPk().getPurchaseOrderItemNumber(), BIZReason.NEW_QTY_RECEIVED_IS_MORE_THAN_QTY_SHORTAGE);
                }
                // SIT grows only after a box item passes the check, and later box items for the
                // same PO item see the reduced shortage.
                purchaseOrderItem.setSitQty(purchaseOrderItem.getSitQty().add(pbItem.getQuantity()));
            }
        }

        // Unlike the item-list path, no default box is added here. The box count is the number of
        // boxes built in the first pass.
        prPo.setPrPackingBoxes(packingBoxItems);
        prPo.setPackingBoxNumbers(packingBoxItems.size());
        prPo.setStatus("OPEN");
        prPo.setItems(new HashSet<PfReceiverItem>(items.values()));
        prPo.setCurrency(pbAgent.getPfVo().getCurrency());
        vgDao.countAccount(prPo);

        // The proforma invoice number is recorded as the related document.
        prPo.setRelatedDoc(pbAgent.getPfVo().getPfInvoiceNumber());
    }

    /**
     * Persists the receiver first, then writes back each covered PO item. It adds the receiver
     * item's total shipped quantity to inventory SIT, logs the move, and finally sets the
     * last-change user on each loaded purchase order.
     */
    @Override
    public Object execute() throws BizException {
        try {
            vgDao.addPfReceiver(prPo);
            for (PfReceiverItem item : (Set<PfReceiverItem>) prPo.getItems()) {
                // Every receiver item key came from a PO item loaded through
                // getPurchaseOrderItemByPK, so the matching entry is in poiMap and carries the SIT
                // raised in init.
                PurchaseOrderItem poi = poiMap.get(new PurchaseOrderItemPK(item.getPk().getPurchaseOrderNumber(), item.getPk()
                        .getPurchaseOrderItemNumber()));
                poDao.updatePurchaseOrderItem(poi);
                // The inventory log references the PO item as "PO number.PO item number"; the
                // saved log uses "receiver number.receiver item number".
                String refDoc1 = poi.getPk().getPurchaseOrderNumber() + "." + poi.getPk().getPurchaseOrderItemNumber();
                LogInventory logInv = CommonUtil.getNewInstanceOfLogInventory(
                        new BB2Part(item.getPartNumber(), item.getPartType(), item.getPartFrom()), getLegalName(), refDoc1, this.getSystem());
                // Uses the merged quantity, so a PO item spread over several lines or boxes is
                // added to SIT once, with its total.
                CommonUtil.addSitQty(new PartPK(poi.getPartNumber(), poi.getPartType()), poi.getPartFrom(), item.getQtyShipped(), this
                        .getSystem());
                CommonUtil.saveLogInventory(logInv, null, null, null, null, item.getPk().getPfReceiverNumber() + "." + item.getPfReceiverItemNumber(),
                        this.getSystem());
            }

            // poMap holds exactly the purchase orders touched during init, so only those get the
            // last-change user.
            Collection<String> polist = poMap.keySet();
            if (polist != null && polist.size() > 0) {
                for (String poNumber : polist) {
                    poDao.setPurchaseOrderLastChangeUser(poNumber, this.getAccount().getTrueName());
                }
            }
        } catch (DBAccessException e) {
            throw new BizException(e);
        }
        // The generated receiver number is the result.
        return prPo.getPfReceiverNumber();
    }

    /**
     * Non-throwing variant of checkPOContatinItem: returns false if the item is missing, its
     * status is CLOSED (any case), or its part differs. Statuses other than CLOSED pass, while the
     * checking variant accepts only OPEN.
     */
    private boolean isPOContainsItem(PurchaseOrderItemPK pk, BB2Part part) throws BizException {
        try {
            PurchaseOrderDao poDao = new PurchaseOrderDao(this.getAccount());
            if (!poDao.isPurchaseOrderItemExistent(pk)) {
                return false;
            }
            if (poDao.getPurchaseOrderItemStatus(pk).equalsIgnoreCase("CLOSED")) {
                return false;
            }
            PurchaseOrderItem item = poDao.getPurchaseOrderItem(pk);
            BB2Part poPart = new BB2Part(item.getPartNumber(), item.getPartType(), item.getPartFrom());
            if (!poPart.equals(part)) {
                return false;
            }
            return true;
        } catch (DBAccessException e) {
            throw new BizException("PURCHASE_ORDER", BIZReason.GET_PURCHASE_ORDER_ERROR);
        }
    }

    /**
     * Validates a box item against the database through a fresh DAO and throws a BizException
     * carrying "PO.item" and "part number.part type" for a missing item or part mismatch. Any
     * database error becomes GET_PURCHASE_ORDER_ERROR.
     */
    private void checkPOContatinItem(PurchaseOrderItemPK pk, BB2Part part) throws BizException {
        try {
            PurchaseOrderDao poDao = new PurchaseOrderDao(this.getAccount());
            if (!poDao.isPurchaseOrderItemExistent(pk)) {
                throw new BizException(pk.getPurchaseOrderNumber() + "." + pk.getPurchaseOrderItemNumber(),
                        BIZReason.PURCHASE_ORDER_ITEM_NOT_CONTAINS_THIS_PART, new String[] { pk.getPurchaseOrderNumber() + "."
                                + pk.getPurchaseOrderItemNumber(), part.getPartNumber() + "." + part.getPartType() });
            }
            // The status comparison ignores case, so "open" also passes.
            if (!poDao.getPurchaseOrderItemStatus(pk).equalsIgnoreCase("OPEN")) {
                throw new BizException(pk.getPurchaseOrderNumber() + "." + pk.getPurchaseOrderItemNumber(),
                        BIZReason.PURCHASE_ORDER_ITEM_STATUS_NOT_OPEN, pk.getPurchaseOrderNumber() + "." + pk.getPurchaseOrderItemNumber());
            }
            PurchaseOrderItem item = poDao.getPurchaseOrderItem(pk);
            BB2Part poPart = new BB2Part(item.getPartNumber(), item.getPartType(), item.getPartFrom());
            if (!poPart.equals(part)) {
                throw new BizException(pk.getPurchaseOrderNumber() + "." + pk.getPurchaseOrderItemNumber(),
                        BIZReason.PURCHASE_ORDER_ITEM_NOT_CONTAINS_THIS_PART, new String[] { pk.getPurchaseOrderNumber() + "."
                                + pk.getPurchaseOrderItemNumber(), part.getPartNumber() + "." + part.getPartType() });
            }
        } catch (DBAccessException e) {
            throw new BizException("PURCHASE_ORDER", BIZReason.GET_PURCHASE_ORDER_ERROR);
        }
    }

    /**
     * Loads a purchase order on the first request for any of its items and caches all of its
     * items. Later lookups for the same PO number do not touch the database.
     */
    private PurchaseOrderItem getPurchaseOrderItemByPK(PurchaseOrderItemPK pk) throws BizException {
        try {
            if (poMap.get(pk.getPurchaseOrderNumber()) == null) {
                PurchaseOrder po = poDao.getPurchaseOrderPoByPoNumber(pk.getPurchaseOrderNumber());
                if (po == null) {
                    // A missing purchase order and an existing order without the requested item
                    // raise different reasons, PURCHASE_ORDER_NOT_EXIST and
                    // PURCHASE_ORDER_ITEM_NOT_EXIST.
                    throw new BizException(pk.getPurchaseOrderNumber(), BIZReason.PURCHASE_ORDER_NOT_EXIST, pk.getPurchaseOrderNumber());
                }
                poMap.put(pk.getPurchaseOrderNumber(), po);
                for (PurchaseOrderItem item : po.getPurchaseOrderItem()) {
                    poiMap.put(item.getPk(), item);
                }
            }
            PurchaseOrderItem result = poiMap.get(pk);
            if (result == null) {
                throw new BizException(pk.getPurchaseOrderNumber() + "." + pk.getPurchaseOrderItemNumber(), BIZReason.PURCHASE_ORDER_ITEM_NOT_EXIST,
                        pk.getPurchaseOrderNumber() + "." + pk.getPurchaseOrderItemNumber());
            }
            return result;
        } catch (DBAccessException e) {
            throw new BizException("PURCHASE_ORDER", BIZReason.GET_PURCHASE_ORDER_ERROR);
        }
    }

    /**
     * Copies descriptive, pricing and part fields from the PO item and vendor from the purchase
     * order. The shipped quantity is the given qty, while quantity is the PO item's ordered
     * quantity.
     */
    private void initPfReceiverItem(PfReceiverItem itemPo, PurchaseOrder po, PurchaseOrderItem poItem, BigDecimal qty) {
        itemPo.setQtyShipped(qty);
        itemPo.setAvgCost(itemPo.getAvgCost());
        itemPo.setDescription(poItem.getDescription());
        itemPo.setDiscount(poItem.getDiscount());
        itemPo.setItemComments(poItem.getItemComments());
        itemPo.setItemPrivateNotes(poItem.getItemPrivateNotes());
        // The list price on the receiver item is the PO item's cost per unit.
        itemPo.setListPrice(poItem.getCostPerUnit());
        itemPo.setMfg(poItem.getMfg());
        itemPo.setModelNumber(poItem.getModelNumber());
        itemPo.setMpn(poItem.getMpn());
        itemPo.setPartFrom(poItem.getPartFrom());
        itemPo.setPartNumber(poItem.getPartNumber());
        itemPo.setPartType(poItem.getPartType());
        itemPo.setQuantity(poItem.getQuantityOrdered());
        itemPo.setRevision(poItem.getRevision());
        itemPo.setShipVia(poItem.getShipVia());
        itemPo.setStatus(poItem.getStatus());
        itemPo.setTaxRate(poItem.getTaxRate());
        itemPo.setUnit(poItem.getUnit());
        itemPo.setVendorId(po.getVendorId());
        // Only the packing-box path sets a receiver ship date; the item-list path therefore stamps
        // the current time.
        if (prPo != null && prPo.getShipDate() != null) {
            itemPo.setDateShipped(prPo.getShipDate());
        } else {
            itemPo.setDateShipped(new Date());
        }
    }

    /**
     * Fetches the next receiver number and turns a DBAccessException into a
     * GET_PROFORMA_RECEIVER_ERROR BizException.
     */
    private String getNextProformaReceiverNumber() throws BizException {
        try {
            return vgDao.getNextProformaReceiverNumber();
        } catch (DBAccessException e) {
            throw new BizException("PROFORMA_RECEIVER", BIZReason.GET_PROFORMA_RECEIVER_ERROR);
        }
    }
}
