/*
 * Builds an unsaved purchase order for one vendor from a work-order work-instruction sequence,
 * then saves it on execute. The constructor validates the vendor and loads the sequence, the
 * work-order item quantity and the company or company-unit addresses. From these it fills the
 * order header and a single default line that describes the work-order item. Checkers and filters
 * are registered with append as the data becomes known. Execute appends a numbering filter, copies
 * the order number onto each line key and persists the order through the purchase-order DAO
 * created in the constructor.
 */
package bb.biz.pur.executer;

import bb.access.dao.CompanySettingsDao;
import bb.access.dao.CompanyUnitDao;
import bb.access.dao.PurchaseOrderDao;
import bb.access.dao.WorkOrderDao;
import bb.access.dao.WorkOrderWorkInstructionDao;
import bb.access.po.AccountingSettings;
import bb.access.po.PVFactory;
import bb.access.po.PurchaseOrder;
import bb.access.po.PurchaseOrderItem;
import bb.access.po.Refdoc;
import bb.access.po.WorkOrderWorkInstructionSequence;
import bb.biz.Executer;
import bb.biz.addr.checker.AddressIdDeletedChecker;
import bb.biz.addr.checker.AddressIdExistChecker;
import bb.biz.addr.checker.AddressIdIsVendorChecker;
import bb.biz.common.NotEmptyStringChecker;
import bb.biz.common.NotNullChecker;
import bb.biz.common.ToUpcaseTextFilter;
import bb.biz.hr.checker.UserNameToTrueNameFilter;
import bb.biz.pur.checker.NewPurchaseOrderNumberFilter;
import bb.common.BIZReason;
import bb.common.BizException;
import bb.common.CompanyUnitVO;
import bb.common.CompanyVO;
import bb.common.DBAccessException;
import bb.common.PurchaseOrderItemPK;
import bb.common.PurchaseOrderItemVO;
import bb.common.PurchaseOrderVO;
import bb.common.WorkOrderItemPK;
import bb.common.WorkOrderWorkInstructionSequencePK;
import bb.common2.BB2Account;

import java.math.BigDecimal;
import java.util.HashSet;

public class AddPurchaseOrderFromWISeqExecuter extends Executer {
    /**
     * Order assembled by the constructor and saved by execute; execute returns null without saving
     * while this is null.
     */
    private PurchaseOrder purchaseOrder = null;
    private PurchaseOrderDao dao = null;
    /**
     * Sequence loaded in the constructor; its part number and part type go into the default line's
     * description.
     */
    private WorkOrderWorkInstructionSequence wiSeq = null;

    /**
     * Takes the vendor address id, the sequence key (which also carries the work-order and item
     * numbers) and the caller's account; any DBAccessException raised while loading data is
     * rethrown as a BizException tagged PURCHASE_ORDER.
     */
    public AddPurchaseOrderFromWISeqExecuter(String vendorID,
                                             WorkOrderWorkInstructionSequencePK seqPk,
                                             BB2Account account) throws BizException {
        setAccount(account);

        try {
            this.dao = new PurchaseOrderDao(getAccount());

            if (vendorID != null) {
                // Upper-cased before any checker sees it, so "v01" is checked and stored as "V01";
                // a null id stays null and is passed to the checkers as null.
                vendorID = vendorID.toUpperCase();
            }

            // Registers the checkers for the sequence key, the logged-in user name and the vendor
            // id before any data is loaded.
            append(new NotNullChecker("", seqPk))
                    .append(new NotEmptyStringChecker("USER_NAME", getUserName()))
                    .append(new NotEmptyStringChecker("VENDOR_ID", vendorID))
                    .append(new AddressIdExistChecker("VENDOR_ID", vendorID))
                    .append(new AddressIdDeletedChecker("VENDOR_ID", vendorID))
                    .append(new AddressIdIsVendorChecker("VENDOR_ID", vendorID));

            WorkOrderWorkInstructionDao woWiDao = new WorkOrderWorkInstructionDao(getAccount());
            wiSeq = woWiDao.getWorkOrderWorkInstructionSequencePoByPk(seqPk);

            // A missing sequence stops construction at once, since its part number and type are
            // needed for the line description.
            if (wiSeq == null) {
                throw new BizException("WORK_ORDER_WORK_INSTRUCTION",
                        BIZReason.FIND_WORK_INSTRUCTION_ERROR);
            }

            WorkOrderDao woDao = new WorkOrderDao(getAccount());
            WorkOrderItemPK woiPk = new WorkOrderItemPK(seqPk.getWorkOrderNumber(),
                    seqPk.getWorkOrderItemNumber());
            // Quantity of the parent work-order item, whose key is built from the first two parts
            // of the sequence key; it becomes the ordered quantity of the default line.
            BigDecimal woiQty = woDao.getWorkOrderItemQuantity(woiPk);

            CompanySettingsDao daoCompany = new CompanySettingsDao(getAccount());
            AccountingSettings accoPo = daoCompany.getAccountingSettingsPo();
            CompanyVO company = daoCompany.getCompanySettings();
            CompanyUnitDao daoCompanyUnit = new CompanyUnitDao(getAccount());
            CompanyUnitVO companyUnitVo = daoCompanyUnit.getCompanyUnitByPk(getCompanyUnitId());

            // The unit lookup is tested before the company settings, so when both are missing the
            // COMPANY_UNIT error is the one raised; both objects are dereferenced below.
            if (companyUnitVo == null) {
                throw new BizException("COMPANY_UNIT",
                        BIZReason.FIND_COMPANY_SETTINGS_ERROR);
            }

            if (company == null) {
                throw new BizException("COMPANY_SETTING",
                        BIZReason.FIND_COMPANY_SETTINGS_ERROR);
            }

            // Company unit "0" takes bill-to and ship-to from the company-wide settings, and any
            // other unit uses its own; a null or empty address id skips only its deleted check and
            // is still copied onto the order in the branch further down.
            if (companyUnitVo.getId() != null && companyUnitVo.getId().equals("0")) {
                if (company.getBillToId() != null && !company.getBillToId().equalsIgnoreCase("")) {
                    append(new AddressIdDeletedChecker("BILL_TO_ID", company.getBillToId()));
                }

                if (company.getShipToId() != null && !company.getShipToId().equalsIgnoreCase("")) {
                    append(new AddressIdDeletedChecker("SHIP_TO_ID", company.getShipToId()));
                }

            } else {
                if (companyUnitVo.getBillto() != null && !companyUnitVo.getBillto().equalsIgnoreCase("")) {
                    append(new AddressIdDeletedChecker("BILL_TO_ID", companyUnitVo.getBillto()));
                }

                if (companyUnitVo.getShipto() != null && !companyUnitVo.getShipto().equalsIgnoreCase("")) {
                    append(new AddressIdDeletedChecker("SHIP_TO_ID", companyUnitVo.getShipto()));
                }
            }

            // Starts from an empty order that gets the field values of a fresh PurchaseOrderVO,
            // then lets the DAO add vendor data; the order the DAO returns replaces the local one.
            this.purchaseOrder = new PurchaseOrder();
            PVFactory.getInstance().copyVOToPO(new PurchaseOrderVO(), purchaseOrder);
            purchaseOrder = dao.setVendorInfo(purchaseOrder, vendorID);

            // The debit account keeps its default when no accounting settings exist.
            if (accoPo != null) {
                this.purchaseOrder.setDebitAccount(accoPo.getPoDebitAccount());
            }

            if (companyUnitVo.getId() != null && companyUnitVo.getId().equals("0")) {
                this.purchaseOrder.setBillToId(company.getBillToId());
                this.purchaseOrder.setShipToId(company.getShipToId());
            } else {
                this.purchaseOrder.setBillToId(companyUnitVo.getBillto());
                this.purchaseOrder.setShipToId(companyUnitVo.getShipto());
            }

            this.purchaseOrder.setCompanyUnitId(getCompanyUnitId());
            // Buyer and requester start as the login user name and last-change user as the legal
            // name, and contact is set to an empty string; the filters below are registered with
            // these current values.
            this.purchaseOrder.setBuyer(getUserName());
            this.purchaseOrder.setCompanyUnitId(getCompanyUnitId());
            this.purchaseOrder.setLastChangeUser(getLegalName());
            this.purchaseOrder.setRequester(getUserName());
            this.purchaseOrder.setContact("");


            // Each filter receives the order, a field label, the name of a setter and the value
            // read at this moment, so the fields must be set above before these lines run.
            append(
                    new ToUpcaseTextFilter(purchaseOrder, "VENDOR_ID",
                            "setVendorId", purchaseOrder.getVendorId()))
                    .append(new UserNameToTrueNameFilter(purchaseOrder,
                            "USER_NAME", "setBuyer", purchaseOrder.getBuyer()))
                    .append(new UserNameToTrueNameFilter(purchaseOrder,
                            "USER_NAME", "setLastChangeUser", purchaseOrder
                            .getLastChangeUser()))
                    .append(new UserNameToTrueNameFilter(
                            purchaseOrder, "USER_NAME", "setRequester",
                            purchaseOrder.getRequester()))
                    .append(new UserNameToTrueNameFilter(
                            purchaseOrder, "USER_NAME", "setContact",
                            purchaseOrder.getContact()));


            //------------------------------------------------
            //create a default po item
            //------------------------------------------------
            PurchaseOrderItem poItem = new PurchaseOrderItem();
            PVFactory.getInstance().copyVOToPO(new PurchaseOrderItemVO(), poItem);

            // The default line is numbered "001" and takes whatever order number the header holds
            // now; execute overwrites that number on every line key.
            PurchaseOrderItemPK poItemPk = new PurchaseOrderItemPK();
            poItemPk.setPurchaseOrderItemNumber("001");
            poItemPk.setPurchaseOrderNumber(purchaseOrder.getPurchaseOrderNumber());
            poItem.setPk(poItemPk);
            // Fixed part number, type, source and status for the single cost line; the actual part
            // appears only in the description.
            poItem.setPartNumber("NA");
            poItem.setPartType("P/A");
            poItem.setPartFrom("INVENTORY");
            poItem.setStatus("NOT APPROVED");
            // For work order "W100", item "2", part "P5" and type "A", the description reads "COST
            // FOR WO#: W100.2 Part#: P5,A".
            String poItemDesc = "COST FOR WO#: " + seqPk.getWorkOrderNumber() + "." + seqPk.getWorkOrderItemNumber()
                    + " Part#: " +
                    wiSeq.getPartNumber() + "," + wiSeq.getPartType();
            poItem.setDescription(poItemDesc);
            poItem.setQuantityOrdered(woiQty);

            // A Refdoc carrying the same order and item numbers is attached to the line inside a
            // new set.
            Refdoc refDoc = new Refdoc();
            refDoc.setForderNumber(poItemPk.getPurchaseOrderNumber());
            refDoc.setFitemNumber(poItemPk.getPurchaseOrderItemNumber());
            poItem.setRefDocTwoes(new HashSet<Refdoc>());
            poItem.getRefDocTwoes().add(refDoc);

            // The header gets a new set holding just this line; execute's cast to HashSet holds
            // because this set is a HashSet.
            HashSet<PurchaseOrderItem> item = new HashSet<PurchaseOrderItem>();
            item.add(poItem);
            purchaseOrder.setPurchaseOrderItem(item);
        } catch (DBAccessException ex) {
            throw new BizException(ex, "PURCHASE_ORDER");
        }
    }

    @Override
    public Object execute() throws BizException {
        // Without an order there is nothing to number or save, so null is returned.
        if (this.purchaseOrder == null) {
            return null;
        }

        try {

            // The numbering filter is added only here, at execute time, with the order's current
            // number as its input.
            append(new NewPurchaseOrderNumberFilter(purchaseOrder,
                    "PURCHASEORDER_NUMBER", "setPurchaseOrderNumber",
                    purchaseOrder.getPurchaseOrderNumber()));

            // The double cast through the raw HashSet type lets the item set be iterated as typed
            // lines. Each line key is given the header's current order number, so header and lines
            // carry the same number when saved.
            for (PurchaseOrderItem poItem : (HashSet<PurchaseOrderItem>) (HashSet) purchaseOrder.getPurchaseOrderItem()) {
                poItem.getPk().setPurchaseOrderNumber(purchaseOrder.getPurchaseOrderNumber());
            }

            this.dao.addPurchaseOrderPo(purchaseOrder);
            // Returns the order number as the result, not the saved order.
            return purchaseOrder.getPurchaseOrderNumber();
        } catch (DBAccessException ex) {
            // Database failures while saving are wrapped the same way as in the constructor.
            throw new BizException(ex, "PURCHASE_ORDER");
        }
    }
}
