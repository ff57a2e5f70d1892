/*
 * Builds a return-to-vendor order from a non-conformance report and saves it. The constructor
 * validates the vendor, the part or tool, the user and the report's purchase order item. It then
 * reads the purchase order header and the quantity of the part held in QA for the report. From
 * these it assembles the RTV header with one item in the rtv field. execute fills vendor and
 * account data through RtvDao, stores the RTV, and writes its number and a closed status back to
 * the stored report.
 */
package bb.biz.qua.executer;

import bb.access.dao.NonConformanceDao;
import bb.access.dao.PurchaseOrderDao;
import bb.access.dao.RtvDao;
import bb.access.dao.WareHouseInventoryDao;
import bb.access.po.NonConformanceReport;
import bb.biz.Executer;
import bb.biz.addr.checker.AddressIdExistChecker;
import bb.biz.addr.checker.AddressIdIsVendorChecker;
import bb.biz.common.NotEmptyStringChecker;
import bb.biz.common.NotNullChecker;
import bb.biz.eng.checker.PartExistChecker;
import bb.biz.man.tool.checker.ToolExistChecker;
import bb.biz.pur.checker.NewRtvNumberFilter;
import bb.common.BIZReason;
import bb.common.BizException;
import bb.common.DBAccessException;
import bb.common.NonConformanceReportVO;
import bb.common.PartPK;
import bb.common.PurchaseOrderItemPK;
import bb.common.PurchaseOrderItemVO;
import bb.common.PurchaseOrderVO;
import bb.common.ReturnToVendorItemPK;
import bb.common.ReturnToVendorItemVO;
import bb.common.ReturnToVendorVO;
import bb.common2.BB2Account;

import java.math.BigDecimal;
import java.util.Date;
import java.util.HashSet;
import java.util.Set;

/**
 * Returns the parts of a non-conformance report to the vendor of its purchase order item: one
 * RTV with a single line for the quantity the report holds in QA. Saving it closes the report and
 * records the RTV number on it.
 */
public class AddReturnToVendorByNCRExecuter extends Executer {

    /**
     * This is kept only after all purchase order checks pass. execute uses its number to find the
     * stored report.
     */
    private NonConformanceReportVO ncrVo = null;

    /**
     * The RTV header with its single item, built in the constructor and replaced by the DAO
     * results in execute.
     */
    private ReturnToVendorVO rtv = null;

    public AddReturnToVendorByNCRExecuter(NonConformanceReportVO vo, BB2Account account) throws BizException {
        setAccount(account);
        append(new NotNullChecker("NCR", vo))
                .append(new AddressIdExistChecker("VendorId", vo.getVendorId()))
                .append(new AddressIdIsVendorChecker("VendorId", vo.getVendorId()));
        // The source is compared ignoring case. A null source is not INVENTORY and falls to the
        // tool check.
        if ("INVENTORY".equalsIgnoreCase(vo.getPartFrom())) {
            append(new PartExistChecker("Part", new PartPK(vo.getPartNumber(), vo.getPartType())));
        } else {
            append(new ToolExistChecker("Tool", new PartPK(vo.getPartNumber(), vo.getPartType())));
        }
        String legalName = getLegalName();
        append(new NotEmptyStringChecker("USER_NAME", legalName))
                .append(new NotEmptyStringChecker("PO #", vo.getPurchaseOrderNumber()));
        // A closed report, in any case, fails at once instead of through a checker. A null status
        // passes.
        if ("CLOSED".equalsIgnoreCase(vo.getStatus())) {
            throw new BizException("RETURN_TO_VENDOR", BIZReason.AR_IS_CLOSED, vo.getNcrNumber());
        }

        // The report names its purchase order item as "PO.ITEM".
        String popi = vo.getPurchaseOrderNumber();
        // split takes a regex, so the dot is escaped. "12345.002" gives ["12345", "002"], while
        // "12345" or "1.2.3" give one or three parts and fail below.
        String[] strs = popi.split("\\.");
        if (strs.length != 2) {
            throw new BizException("RETURN_TO_VENDOR", BIZReason.PURCHASE_ORDER_ITEM_NOT_EXIST, popi);
        }
        try {
            PurchaseOrderDao poDao = new PurchaseOrderDao(getAccount());
            PurchaseOrderItemVO poi = poDao.getPurchaseOrderItemByPk(new PurchaseOrderItemPK(strs[0], strs[1]));
            if (poi == null) {
                throw new BizException("RETURN_TO_VENDOR", BIZReason.PURCHASE_ORDER_ITEM_NOT_EXIST, popi);
            }
            // The item must be for the same part as the report. Number, type and source are each
            // compared ignoring case.
            if (!poi.getPartNumber().equalsIgnoreCase(vo.getPartNumber())
                    || !poi.getPartType().equalsIgnoreCase(vo.getPartType())
                    || !poi.getPartFrom().equalsIgnoreCase(vo.getPartFrom())) {
                throw new BizException("RETURN_TO_VENDOR", BIZReason.PART_NOT_SAME_BETWEEN_TWO_ORDERS);
            }
            PurchaseOrderVO po = poDao.getPurchaseOrderByPoNumber(strs[0]);
            if (po == null) {
                throw new BizException("PURCHASE_ORDER", BIZReason.PURCHASE_ORDER_NOT_EXIST, strs[0]);
            }
            ncrVo = vo;

            rtv = new ReturnToVendorVO();
            // The number starts empty. NewRtvNumberFilter is given the setter so it can supply the
            // number.
            rtv.setReturnToVendorNumber("");
            rtv.setVendorId(vo.getVendorId());
            // The vendor id is also used as the bill-to and ship-to address.
            rtv.setBillToId(vo.getVendorId());
            rtv.setShipTo(vo.getVendorId());
            rtv.setPo(po.getPurchaseOrderNumber());
            rtv.setContact(po.getContact());
            rtv.setBuyer(po.getBuyer());
            rtv.setDebitAccount(po.getDebitAccount());
            rtv.setStatus("NOT APPROVED");
            rtv.setLastChangeUser(legalName);
            rtv.setRequestor(po.getRequester());
            rtv.setEnterBy(legalName);
            rtv.setCurrency(po.getCurrency());
            rtv.setLanguage(po.getLanguage());
            rtv.setCompanyUnitId(po.getCompanyUnitId());
            rtv.setTerms(po.getTerms());
            append(new NewRtvNumberFilter(rtv, "RTV_NUMBER", "setReturnToVendorNumber", rtv.getReturnToVendorNumber()));

            // The quantity is the total of this part held in QA under this report number.
            BigDecimal qaQty = new WareHouseInventoryDao(getAccount()).getTotalPartInQAQtyByNcr(vo.getPartNumber(),
                    vo.getPartType(), vo.getPartFrom(), vo.getNcrNumber());
            ReturnToVendorItemVO rtvItem = new ReturnToVendorItemVO();
            // The item key takes the header number as it stands when this line runs. Item number
            // 001 is the only line.
            rtvItem.setPk(new ReturnToVendorItemPK(rtv.getReturnToVendorNumber(), "001"));
            rtvItem.setPi(poi.getPk().getPurchaseOrderItemNumber());
            rtvItem.setPartNumber(poi.getPartNumber());
            rtvItem.setPartType(poi.getPartType());
            rtvItem.setPartFrom(poi.getPartFrom());
            rtvItem.setDescription(poi.getDescription());
            rtvItem.setRevision(poi.getRevision());
            rtvItem.setModelNumber(poi.getModelNumber());
            rtvItem.setDwg(poi.getDwg());
            // A missing QA total becomes zero. Otherwise it is rounded half-up to four places, so
            // 2.34565 becomes 2.3457.
            rtvItem.setQuantity(qaQty == null ? BigDecimal.ZERO : qaQty.setScale(4, BigDecimal.ROUND_HALF_UP));
            rtvItem.setUnit(poi.getUnit());
            rtvItem.setCostPerUnit(poi.getCostPerUnit());
            rtvItem.setDiscount(poi.getDiscount());
            rtvItem.setTaxRate(poi.getTaxRate());
            rtvItem.setMfg(poi.getMfg());
            rtvItem.setMpn(poi.getMpn());
            rtvItem.setPoUnit(poi.getPoUnit());
            rtvItem.setPoUnitQty(poi.getPoUnitQty());
            rtvItem.setShipVia(poi.getShipVia());
            rtvItem.setDelivery(new Date());
            // The PO.ITEM text from the report is kept as a reference on the line.
            rtvItem.setRefDoc2(popi);
            rtvItem.setNcrNumber(vo.getNcrNumber());
            rtvItem.setStatus(rtv.getStatus());
            Set<ReturnToVendorItemVO> items = new HashSet<ReturnToVendorItemVO>();
            items.add(rtvItem);
            rtv.setRtvItems(items);
        } catch (DBAccessException e) {
            // Lookup failures on the purchase order or inventory are reported as a find error.
            throw new BizException(e, "RETURN_TO_VENDOR", BIZReason.FIND_DB_ERROR);
        }
    }

    @Override
    public Object execute() throws BizException {
        if (rtv == null) {
            return null;
        }
        try {
            RtvDao dao = new RtvDao(getAccount());
            // Both DAO calls return the updated RTV, which replaces the field before saving.
            rtv = dao.setVendorInfo(rtv, rtv.getVendorId());
            rtv = dao.countAccount(rtv);
            // The RTV is saved first so that its assigned number can be written to the report.
            ReturnToVendorVO result = dao.addReturnToVendor(rtv);

            NonConformanceDao ncrDao = new NonConformanceDao(getAccount());
            // The report is reloaded as a stored object by its number, then closed with the RTV
            // number.
            NonConformanceReport ncr = ncrDao.getNCRPOById(ncrVo.getNcrNumber());
            ncr.setRtvNumber(result.getReturnToVendorNumber());
            ncr.setStatus("CLOSED");
            ncrDao.updateNCR(ncr);
            return result;
        } catch (DBAccessException e) {
            // A failure while saving the RTV or updating the report becomes a save error.
            throw new BizException(e, "RETURN_TO_VENDOR", BIZReason.SAVE_TO_DB_ERROR);
        }
    }
}
