/*
 * Builds one return-to-vendor record in the constructor and saves it in execute(). The record is
 * built either from a vendor id or from an existing purchase order number, chosen by the agent's
 * by-vendor flag. The purchase-order path also copies every listed PO item that has received
 * quantity into RTV items. Validation checkers and the number-assigning filter are appended to the
 * executer along the way. execute() calls super.execute() before it touches the database, and it
 * stores the record only if the constructor built one.
 */
package bb.biz.pur.executer;

import bb.access.dao.AddressDao;
import bb.access.dao.CompanySettingsDao;
import bb.access.dao.PurchaseOrderDao;
import bb.access.dao.RtvDao;
import bb.biz.Executer;
import bb.biz.addr.checker.AddressIdDeletedChecker;
import bb.biz.common.NotEmptyStringChecker;
import bb.biz.common.NotNullChecker;
import bb.biz.pur.checker.NewRtvNumberFilter;
import bb.common.AccountingSettingsVO;
import bb.common.AddRTVAgent;
import bb.common.BIZReason;
import bb.common.BizException;
import bb.common.CustomerVendorAddressVO;
import bb.common.DBAccessException;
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
import java.util.Iterator;
import java.util.List;
import java.util.Set;

/**
 * This executer handles add return to vendor action in PURCHASE module.
 *
 */
public class AddReturnToVendorExecuter extends Executer {

    /**
     * Record built by addForVendor or addForPO; execute() stores it, and stays null only when the
     * constructor built nothing.
     */
    private ReturnToVendorVO rtv = null;
    private RtvDao dao = null;

    /**
     * Add rtv base on PO or vendor id.
     *
     * @param agent
     * @param account account
     * @throws BizException
     */
    public AddReturnToVendorExecuter(AddRTVAgent agent, BB2Account account) throws BizException {
        setAccount(account);
        dao = new RtvDao(getAccount());
        // The entered value is registered as required here; both paths below read it as the vendor
        // id or the PO number.
        append(new NotNullChecker("AGENT", agent)).append(new NotEmptyStringChecker("INPUT_VALUE", agent.getValue()));
        // The input is normalised before either path sees it, so "  po123 " is looked up as
        // "PO123".
        agent.setValue(agent.getValue().trim().toUpperCase());
        String legalName = this.getLegalName();
        // The agent's flag picks the source: the vendor path builds a header with no items, while
        // the PO path copies header fields and, optionally, items.
        if (agent.isByVendor()) {
            addForVendor(agent.getValue(), legalName);
        } else {
            addForPO(agent.getValue(), agent.getPoItemPk(), legalName);
        }
    }

    @Override
    public Object execute() throws BizException {
        super.execute();

        // With no record built there is nothing to save, so the database is not touched.
        if (rtv == null) {
            return null;
        }

        try {
            // countAccount runs first, and its returned object replaces rtv, so the insert stores
            // the record it produced. The number returned comes from the DAO's result, not from
            // the local rtv.
            rtv = dao.countAccount(rtv);
            ReturnToVendorVO result = dao.addReturnToVendor(rtv);

            return result.getReturnToVendorNumber();
        } catch (DBAccessException ex) {
            throw new BizException(ex, "RETURN_TO_VENDOR");
        }
    }

    /*
     * Set rtv info, base on vendor'id.
     */
    private void addForVendor(String vendorId, String legalName) throws BizException {
        // A user legal name is required because it is written into lastChangeUser and enterBy
        // below.
        append(new NotEmptyStringChecker("USER_NAME", legalName));
        try {
            // check if vendor exist
            CustomerVendorAddressVO vendor = new AddressDao(getAccount()).getCustomerVendorById(vendorId);
            // A missing vendor fails at once with ADDRESS_ID_DOES_NOT_EXIST. The deleted-vendor
            // check below is only appended.
            if (vendor == null) {
                throw new BizException("VENDOR", BIZReason.ADDRESS_ID_DOES_NOT_EXIST, vendorId);
            }

            append(new AddressIdDeletedChecker("VENDOR_ID", vendorId));

            // set default account
            AccountingSettingsVO accoVo = new CompanySettingsDao(getAccount()).getAccountingSettings();

            rtv = new ReturnToVendorVO();
            // The DAO fills the vendor-derived header fields into the fresh record, and the fields
            // set afterwards override or add to them.
            rtv = dao.setVendorInfo(rtv, vendorId);

            rtv.setReturnToVendorNumber("");
            rtv.setCompanyUnitId(this.getCompanyUnitId());            
            // Without accounting settings, the debit account keeps whatever setVendorInfo left.
            if (accoVo != null) {
                rtv.setDebitAccount(accoVo.getPoDebitAccount());
            }
            rtv.setBuyer("");
            rtv.setLastChangeUser(legalName);
            // Origin takes the login user name, while enterBy and lastChangeUser take the legal
            // name.
            rtv.setOrigin(this.getUserName());
            rtv.setRequestor("");
            rtv.setContact("");
            rtv.setEnterBy(legalName);
            // The filter is given the record, a setter name and the current number, which is the
            // empty string set just above.
            append(new NewRtvNumberFilter(rtv, "RTV_NUMBER", "setReturnToVendorNumber", rtv.getReturnToVendorNumber()));
        } catch (DBAccessException ex) {
            throw new BizException(ex, "RETURN_TO_VENDOR");
        }
    }

    /*
     * Set rtv info, items base on po number.
     */
    private void addForPO(String poNumber, List poItemPk, String legalName) throws BizException {
        append(new NotEmptyStringChecker("USER_NAME", legalName));
        try {

            // check if po exsit
            PurchaseOrderVO po = new PurchaseOrderDao(getAccount()).getPurchaseOrderByPoNumber(poNumber);
            // An unknown PO number fails immediately with PURCHASE_ORDER_NOT_EXIST.
            if (po == null) {
                throw new BizException("PURCHASE_ORDER", BIZReason.PURCHASE_ORDER_NOT_EXIST, poNumber);
            }

            // check if NOT APPROVED
            if (po.getStatus() != null && po.getStatus().equalsIgnoreCase("NOT APPROVED")) {
                // The status is compared without regard to case, so "not approved" is also
                // rejected. A null status passes.
                throw new BizException("PURCHASE_ORDER", BIZReason.PURCHASE_ORDER_NOT_APPROVED, poNumber);
            }

            rtv = new ReturnToVendorVO();
            rtv.setReturnToVendorNumber("");

            // Vendor, bill-to and ship-to all take the PO's vendor id, and are left unset when the
            // PO has none.
            if (po.getVendorId() != null) {
                rtv.setVendorId(po.getVendorId());
                rtv.setBillToId(po.getVendorId());
                rtv.setShipTo(po.getVendorId());
            }

            rtv.setPo(po.getPurchaseOrderNumber());
            rtv.setContact(po.getContact());
            rtv.setBuyer(po.getBuyer());
            rtv.setDebitAccount(po.getDebitAccount());
            // A new RTV always starts as "NOT APPROVED", and each copied item takes this status
            // too.
            rtv.setStatus("NOT APPROVED");
            rtv.setLastChangeUser(legalName);
            rtv.setRequestor(po.getRequester());
            rtv.setEnterBy(legalName);
            rtv.setCurrency(po.getCurrency());
            rtv.setLanguage(po.getLanguage());
            rtv.setCompanyUnitId(po.getCompanyUnitId());
            rtv.setTerms(po.getTerms());

            append(new NewRtvNumberFilter(rtv, "RTV_NUMBER", "setReturnToVendorNumber", rtv.getReturnToVendorNumber()));

            // With a null or empty item list, the RTV is created with no items and setRtvItems is
            // not called.
            if (poItemPk != null && poItemPk.size() > 0) {
                Set items = new HashSet();

                Iterator it = poItemPk.iterator();
                while (it.hasNext()) {
                    PurchaseOrderItemPK pk = (PurchaseOrderItemPK) it.next();

                    PurchaseOrderItemVO poi = new PurchaseOrderDao(getAccount()).getPurchaseOrderItemByPk(pk);

                    // Only items found by key with a positive received quantity are copied. For
                    // example, a received quantity of 0 is skipped, while 5 gives an RTV item with
                    // quantity 5.
                    if (poi != null && poi.getPk() != null && poi.getQuantityReceived().compareTo(BigDecimal.ZERO) > 0) {
                        ReturnToVendorItemVO rtvItem = new ReturnToVendorItemVO();
                        // The item key pairs the RTV number held at this point with the PO item
                        // number, so each item is keyed the way its PO line was.
                        ReturnToVendorItemPK rtvItemPk = new ReturnToVendorItemPK(rtv.getReturnToVendorNumber(), poi.getPk().getPurchaseOrderItemNumber());

                        rtvItem.setPk(rtvItemPk);
                        rtvItem.setPi(poi.getPk().getPurchaseOrderItemNumber());
                        rtvItem.setPartFrom(poi.getPartFrom());
                        rtvItem.setPartNumber(poi.getPartNumber());
                        rtvItem.setPartType(poi.getPartType());
                        rtvItem.setDescription(poi.getDescription());
                        rtvItem.setQuantity(poi.getQuantityReceived());
                        rtvItem.setUnit(poi.getUnit());
                        rtvItem.setDiscount(poi.getDiscount());
                        rtvItem.setMfg(poi.getMfg());
                        rtvItem.setMpn(poi.getMpn());
                        rtvItem.setCostPerUnit(poi.getCostPerUnit());
                        // The delivery date is the moment the RTV is built, not a date taken from
                        // the PO item.
                        rtvItem.setDelivery(new Date());
                        rtvItem.setDwg(poi.getDwg());
                        rtvItem.setItemComments(poi.getItemComments());
                        rtvItem.setItemPrivateNotes(poi.getItemPrivateNotes());
                        rtvItem.setLocate(poi.getLocate());
                        rtvItem.setMfg(poi.getMfg());
                        rtvItem.setMpn(poi.getMpn());
                        rtvItem.setModelNumber(poi.getModelNumber());
                        rtvItem.setPriority(poi.getPriority());
                        // The back-reference joins PO number and item number with a dot, for
                        // example PO "P100" item 3 gives "P100.3".
                        rtvItem.setRefDoc2(poi.getPk().getPurchaseOrderNumber() + "." + poi.getPk().getPurchaseOrderItemNumber());
                        rtvItem.setRevision(poi.getRevision());
                        rtvItem.setShipVia(poi.getShipVia());
                        rtvItem.setStatus(rtv.getStatus());
                        rtvItem.setTaxRate(poi.getTaxRate());
                        rtvItem.setPoUnitQty(poi.getPoUnitQty());
                        rtvItem.setPoUnit(poi.getPoUnit());
                        items.add(rtvItem);
                    }
                }
                // The whole set replaces the record's items only when a list was given.
                rtv.setRtvItems(items);
            }
        } catch (DBAccessException ex) {
            throw new BizException(ex, "RETURN_TO_VENDOR");
        }
    }
}
