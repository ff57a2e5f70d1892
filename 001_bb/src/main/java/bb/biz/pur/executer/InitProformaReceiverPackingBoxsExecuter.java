/*
 * Turns a vendor's proforma invoice into receiver-side packing box records. Each packing box gets
 * a receiver box carrying its weights, dimension and status. Each box item gets a receiver item
 * whose part is resolved through the vendor's part cross-reference and, when a purchase order
 * number is given, linked to a matching open purchase order line. execute runs initAgent to fill
 * two ordered maps, then returns them with the vendor id and invoice in an agent. The private
 * helpers wrap DAO and part lookups, turning database errors into BizExceptions with reason codes.
 */
package bb.biz.pur.executer;

import bb.access.dao.PurchaseOrderDao;
import bb.access.dao.VgDao;
import bb.access.po.PurchaseOrder;
import bb.access.po.PurchaseOrderItem;
import bb.biz.CommonUtil;
import bb.biz.Executer;
import bb.biz.addr.checker.AddressIdDeletedChecker;
import bb.biz.addr.checker.AddressIdExistChecker;
import bb.biz.common.NotEmptyStringChecker;
import bb.common.BB2Part;
import bb.common.BIZReason;
import bb.common.BizException;
import bb.common.DBAccessException;
import bb.common.PackingBoxItemVO;
import bb.common.PackingBoxPK;
import bb.common.PackingBoxVO;
import bb.common.PrPackingBoxItemPK;
import bb.common.PrPackingBoxItemVO;
import bb.common.PrPackingBoxPK;
import bb.common.PrPackingBoxVO;
import bb.common.ProformaInvoiceVO;
import bb.common.ProformaReceiverPackingBoxAgent;
import bb.common.ProformaReceiverPackingBoxItemAgent;
import bb.common.PurchaseOrderItemPK;
import bb.common.VendorPartPK;
import bb.common.VendorPartVO;
import bb.common2.BB2Account;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Set;

public class InitProformaReceiverPackingBoxsExecuter extends Executer {

    private VgDao vgDao;
    private PurchaseOrderDao poDao;

    private String vendorId;
    private ProformaInvoiceVO pfVo;

    /**
     * Both maps are keyed by the invoice box key and keep invoice order; pbs holds receiver boxes,
     * and pbItems holds the item agents that pair each invoice item with its receiver item.
     */
    private LinkedHashMap<PackingBoxPK, PrPackingBoxVO> pbs = new LinkedHashMap<PackingBoxPK, PrPackingBoxVO>();
    private LinkedHashMap<PackingBoxPK, ArrayList<ProformaReceiverPackingBoxItemAgent>> pbItems = new LinkedHashMap<PackingBoxPK, ArrayList<ProformaReceiverPackingBoxItemAgent>>();

    public InitProformaReceiverPackingBoxsExecuter(
            ProformaInvoiceVO pfVo,
            String vendorId, BB2Account account) throws BizException {
        super(account);
        this.append(new NotEmptyStringChecker("VENDOR_ID", vendorId))
                .append(new AddressIdExistChecker("VENDOR_ID", vendorId)).append(new AddressIdDeletedChecker("VENDOR_ID", vendorId));
        // The vendor id is stored upper-cased, and that form goes into every receiver box,
        // receiver item and vendor-part key.
        this.vendorId = vendorId.toUpperCase();
        this.pfVo = pfVo;

        this.vgDao = new VgDao(this.getAccount());
        this.poDao = new PurchaseOrderDao(this.getAccount());
    }

    @Override
    public Object execute() throws BizException {
        // The maps are fields, so a second call puts the same keys again and replaces the earlier
        // boxes and item lists.
        this.initAgent();
        ProformaReceiverPackingBoxAgent result = new ProformaReceiverPackingBoxAgent();
        result.setVendorId(this.vendorId);
        result.setPfVo(pfVo);
        result.setPbs(pbs);
        result.setPbItems(pbItems);
        return result;
    }

    private void initAgent() throws BizException {
        // Purchase orders are cached by number for one run, so an order named by several items is
        // read once; a number that finds no order is not cached and is read again for each item
        // naming it.
        HashMap<String, PurchaseOrder> poMap = new HashMap<String, PurchaseOrder>();
        for (PackingBoxVO pb : this.pfVo.getPackingBoxes()) {
            PrPackingBoxVO prPb = new PrPackingBoxVO();
            // Only the box number is copied into the receiver box key here.
            PrPackingBoxPK prPbPk = new PrPackingBoxPK();
            prPbPk.setPackingBoxNumber(pb.getPk().getPackingBoxNumber());
            prPb.setPk(prPbPk);
            ArrayList<ProformaReceiverPackingBoxItemAgent> prPbItems = new ArrayList<ProformaReceiverPackingBoxItemAgent>();
            // The list is registered before it is filled; items are added to this same list
            // further down.
            pbItems.put(pb.getPk(), prPbItems);
            prPb.setDimension(pb.getDimension());
            prPb.setGrossWeight(pb.getGrossWeight());
            prPb.setNetWeight(pb.getNetWeight());
            prPb.setStatus(pb.getStatus());
            prPb.setVendorId(this.vendorId);
            prPb.setWeightUnit(pb.getWeightUnit());
            pbs.put(pb.getPk(), prPb);

            for (PackingBoxItemVO pbItem : pb.getPackingBoxItems()) {
                PrPackingBoxItemVO prpbItem = new PrPackingBoxItemVO();
                PrPackingBoxItemPK prpbItemPk = new PrPackingBoxItemPK();
                prpbItemPk.setPackingBoxNumber(pbItem.getPk().getPackingBoxNumber());
                prpbItem.setPk(prpbItemPk);

                ProformaReceiverPackingBoxItemAgent itemAgent = new ProformaReceiverPackingBoxItemAgent();
                itemAgent.setPBItem(pbItem);
                itemAgent.setPrPBItem(prpbItem);

                prpbItem.setQuantity(pbItem.getQuantity());
                prpbItem.setShipVia(pbItem.getShipVia());
                prpbItem.setStatus(pbItem.getStatus());
                prpbItem.setVendorId(this.vendorId);
                // The sales order reference is kept as one string joining number and item number
                // with a dot, so order 1001 item 2 becomes "1001.2".
                prpbItem.setSalesOrderNumber(pbItem.getPk().getSalesOrderNumber() + "." + pbItem.getPk().getSalesOrderItemNumber());

                //get Part depend on vendorpart
                BB2Part vendorPart = new BB2Part(pbItem.getPartNumber(), pbItem.getPartType(), pbItem.getPartFrom());
                BB2Part part = null;
                // A part number of NA, in any case, is used as is with the invoice item's own
                // description; any other part goes through the vendor cross-reference and may end
                // up null.
                if ("NA".equalsIgnoreCase(vendorPart.getPartNumber())) {
                    part = vendorPart;
                    prpbItem.setDescription(pbItem.getDescription());
                    itemAgent.setPartExist(true);
                    itemAgent.setVendPartExist(false);
                } else {
                    part = this.getBB2PartFromVendorPart(vendorPart);
                    if (part == null) {
                        itemAgent.setPartExist(false);
                        itemAgent.setVendPartExist(false);
                    } else {
                        // A resolved part different from the invoice part can only come from a
                        // vendor-part record, so both flags are set; an equal part sets only the
                        // part flag.
                        if (part.equals(vendorPart)) {
                            itemAgent.setPartExist(true);
                            itemAgent.setVendPartExist(false);
                        } else {
                            itemAgent.setPartExist(true);
                            itemAgent.setVendPartExist(true);
                        }
                        prpbItem.setDescription(this.getPartDescription(part));
                    }
                }
                if (part != null) {
                    prpbItem.setPartNumber(part.getPartNumber());
                    prpbItem.setPartType(part.getPartType());
                    prpbItem.setPartFrom(part.getPartFrom());
                }

                //get purcahseOrderItem depend on part
                if (part != null && pbItem.getPurchaseOrderNumber() != null && !"".equals(pbItem.getPurchaseOrderNumber())) {
                    PurchaseOrder po = poMap.get(pbItem.getPurchaseOrderNumber());
                    if (po == null) {
                        po = this.getPurchaseOrderPoByPoNumber(pbItem.getPurchaseOrderNumber());
                    }
                    if (po != null) {
                        poMap.put(po.getPurchaseOrderNumber(), po);
                        LinkedHashSet<PurchaseOrderItemPK> poitemsSet = this.getPurchaseOrderItemPKsByBB2Part(po, part);
                        if (!poitemsSet.isEmpty()) {
                            Iterator it = poitemsSet.iterator();
                            PurchaseOrderItemPK tempPoItemPk = null;
                            while (it.hasNext()) {
                                PurchaseOrderItemPK temp = (PurchaseOrderItemPK) it.next();
                                if (temp.getPurchaseOrderItemNumber().equals(pbItem.getPk().getSalesOrderItemNumber())) {
                                    tempPoItemPk = temp;
                                    break;
                                }
                            }
                            if (tempPoItemPk == null) {
                                tempPoItemPk = poitemsSet.iterator().next();
                            }
                            prpbItemPk.setPurchaseOrderNumber(tempPoItemPk.getPurchaseOrderNumber());
                            prpbItemPk.setPurchaseOrderItemNumber(tempPoItemPk.getPurchaseOrderItemNumber());
                        }
                        // All candidate lines are kept on the item agent, an empty set included,
                        // whenever the order was found.
                        itemAgent.setPOItems(poitemsSet);
                    }
                }
                prPbItems.add(itemAgent);
            }
        }
    }

    private PurchaseOrder getPurchaseOrderPoByPoNumber(String purchaseOrderNumber) throws BizException {
        try {
            return this.poDao.getPurchaseOrderPoByPoNumber(purchaseOrderNumber);
        } catch (DBAccessException e) {
            throw new BizException("PURCHASE_ORDER", BIZReason.GET_PURCHASE_ORDER_ERROR);
        }
    }

    private VendorPartVO getVendorPart(VendorPartPK pk) throws BizException {
        try {
            return this.vgDao.getVendorPart(pk);
        } catch (DBAccessException e) {
            // The error carries the four vendor-part key values as message arguments.
            throw new BizException("VENDOR_PART", BIZReason.GET_VENDOR_PART_ERROR, new Object[]{pk.getVendorPartNumber(), pk.getVendorPartType(), pk.getVendorPartFrom(), pk.getVendorId()});
        }
    }

    /**
     * The lookup key includes this executer's vendor id, so only this vendor's cross-reference
     * records are consulted.
     */
    private BB2Part getBB2PartFromVendorPart(BB2Part vendorBB2Part) throws BizException {
        BB2Part part = null;
        VendorPartVO vendorPart = this.getVendorPart(new VendorPartPK(vendorBB2Part.getPartNumber(), vendorBB2Part.getPartType(), vendorBB2Part.getPartFrom(), this.vendorId));
        if (vendorPart == null) {//if null ,then use the vendorpart to find part,if part not exit, part = null
            if (this.isBB2PartExist(vendorBB2Part)) {
                part = vendorBB2Part;
            }
        } else {
            //取出的part就是对应的BB2Part
            part = new BB2Part(vendorPart.getPartNumber(), vendorPart.getPartType(), vendorPart.getPartFrom());
        }
        return part;
    }

    private LinkedHashSet<PurchaseOrderItemPK> getPurchaseOrderItemPKsByBB2Part(PurchaseOrder po, BB2Part part) throws BizException {
        LinkedHashSet<PurchaseOrderItemPK> result = new LinkedHashSet<PurchaseOrderItemPK>();
        // Only lines with status OPEN, in any case, and an equal part are collected, in the order
        // the purchase order lists them; a null or empty item list gives an empty set.
        if (po.getPurchaseOrderItem() != null && !po.getPurchaseOrderItem().isEmpty()) {
            for (PurchaseOrderItem item : po.getPurchaseOrderItem()) {
                if (part.equals(new BB2Part(item.getPartNumber(), item.getPartType(), item.getPartFrom()))
                        && "OPEN".equalsIgnoreCase(item.getStatus())) {
                    result.add(item.getPk());
                }
            }
        }
        return result;
    }

    private boolean isBB2PartExist(BB2Part part) throws BizException {
        try {
            // Database errors are rethrown as BizExceptions with a part reason code, without the
            // original exception attached.
            return CommonUtil.isPartExist(part, this.getSystem());
        } catch (DBAccessException e) {
            throw new BizException("PART", BIZReason.FIND_PARTPK_ERROR);
        }
    }

    private String getPartDescription(BB2Part part) throws BizException {
        try {
            return CommonUtil.getPartDescription(part.getPartPk(), part.getPartFrom(), this.getSystem());
        } catch (DBAccessException e) {
            throw new BizException("PART", BIZReason.FIND_PART_DESCRIPTION_ERROR);
        }
    }

}
