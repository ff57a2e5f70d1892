/*
 * Creates a swap order for a vendor. The constructor upper-cases the vendor id and appends checks
 * for the user name and the vendor. It builds the order with the vendor's language and user
 * details, then appends filters for the vendor id, the user fields and a new swap order number.
 * execute() inserts the order and returns the number held on it.
 */
package bb.biz.pur.executer;

import bb.access.dao.AddressDao;
import bb.access.dao.SwapOrderDao;
import bb.access.po.CustomerVendorAddress;
import bb.access.po.SwapOrder;
import bb.biz.Executer;
import bb.biz.addr.checker.AddressIdDeletedChecker;
import bb.biz.addr.checker.AddressIdExistChecker;
import bb.biz.addr.checker.AddressIdIsVendorChecker;
import bb.biz.addr.checker.VendorLockedChecker;
import bb.biz.common.NotEmptyStringChecker;
import bb.biz.common.ToUpcaseTextFilter;
import bb.biz.hr.checker.UserNameToTrueNameFilter;
import bb.biz.pur.checker.NewSwapOrderNumberFilter;
import bb.common.BizException;
import bb.common.DBAccessException;
import bb.common2.BB2Account;

import java.util.Date;

import org.apache.log4j.Logger;

/**
 * Add swap order
 *
 */
public class AddSwapOrderExecuter extends Executer {

    private static Logger logger = Logger.getLogger(AddSwapOrderExecuter.class);
    private SwapOrder swo = null;
    private SwapOrderDao dao = null;

    public AddSwapOrderExecuter(String vendorID, BB2Account account) throws BizException {
        setAccount(account);
        dao = new SwapOrderDao(account);

        if (vendorID != null) {
            // The vendor id is upper-cased up front, so the checkers, the language lookup and the
            // stored id all use the same form.
            vendorID = vendorID.toUpperCase();
        }

        // The chain requires a user name and a vendor id that exists, is not locked, is not
        // deleted and is a vendor.
        append(new NotEmptyStringChecker("USER_NAME", getUserName()))
                .append(new NotEmptyStringChecker("VENDOR_ID", vendorID))
                .append(new AddressIdExistChecker("VENDOR_ID", vendorID))
                .append(new VendorLockedChecker("VENDOR_ID", vendorID))
                .append(new AddressIdDeletedChecker("VENDOR_ID", vendorID))
                .append(new AddressIdIsVendorChecker("VENDOR_ID", vendorID));

        swo = new SwapOrder();
        // The vendor's language is copied here, before the checks appended above have been run by
        // execute.
        swo = this.setVendIdInfo(swo, vendorID);
        swo.setVendorId(vendorID);

        swo.setBuyer(getUserName());
        swo.setContact("");
        swo.setLastChangeUser(this.getLegalName());
        swo.setAdate(new Date());
        swo.setOrigin(account.getTrueName());
        swo.setLastChangeDate(new Date());

        // Each filter receives the value read now: buyer is the login user name, last change user
        // is the legal name, and contact is empty. Each filter writes its result back through the
        // named setter.
        append(new ToUpcaseTextFilter(swo, "VENDOR_ID", "setVendorId", swo.getVendorId()))
                .append(new UserNameToTrueNameFilter(swo, "USER_NAME", "setBuyer", swo.getBuyer()))
                .append(new UserNameToTrueNameFilter(swo, "USER_NAME", "setLastChangeUser", swo.getLastChangeUser()))
                .append(new UserNameToTrueNameFilter(swo, "USER_NAME", "setContact", swo.getContact()))
                .append(new NewSwapOrderNumberFilter(swo, "SWAPORDER_NUMBER", "setSwapOrderNumber", swo.getSwapOrderNumber()));

    }

    @Override
    public Object execute() throws BizException {
        if (swo == null) {
            return null;
        }

        try {
            dao.addSwapOrder(swo);
            // The number returned is whatever the swap order holds after the insert.
            return swo.getSwapOrderNumber();
        } catch (DBAccessException e) {
            throw new BizException(e, "SWAP_ORDER");
        }
    }

    private SwapOrder setVendIdInfo(SwapOrder swo, String vendorID) throws BizException {
        CustomerVendorAddress vendor;

        try {
            AddressDao addrDao = new AddressDao(this.getAccount());
            vendor = addrDao.getCustomerVendorPOById(vendorID);

            if (vendor != null) {
                // A language already set on the order is kept. Only a null or blank language is
                // replaced by the vendor's.
                if (swo.getLanguage() == null || swo.getLanguage().trim().equals("")) {
                    swo.setLanguage(vendor.getLanguage());
                }
            }

        } catch (DBAccessException e) {
            throw new BizException(e, "SWAP_ORDER");
        }

        return swo;
    }
}
