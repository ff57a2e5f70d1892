/*
 * Links a vendor to an existing work center. The constructor appends checks that both IDs are
 * non-empty, filters that upper-case them, a check that the work center exists and a check that
 * the ID belongs to a vendor. It then builds the link record with the vendor's name looked up at
 * once and an empty default-vendor mark. execute stores that record and returns its key.
 */
package bb.biz.man.workCenter.executer;

import bb.access.dao.AddressDao;
import bb.access.dao.WorkCenterDao;
import bb.access.po.WorkCenterVendor;
import bb.biz.Executer;
import bb.biz.addr.checker.AddressIdIsVendorChecker;
import bb.biz.common.NotEmptyStringChecker;
import bb.biz.common.NotNullChecker;
import bb.biz.common.ToUpcaseTextFilter;
import bb.biz.man.workCenter.checker.WorkCenterExistChecker;
import bb.common.BIZReason;
import bb.common.BizException;
import bb.common.DBAccessException;
import bb.common.WorkCenterVendorPK;
import bb.common2.BB2Account;

public class AddWorkCenterVendorExecuter extends Executer {
    private WorkCenterVendor po;

    public AddWorkCenterVendorExecuter(WorkCenterVendorPK wcVendorPk, BB2Account account)
        throws BizException {
        super();
        setAccount(account);

        append(new NotNullChecker("WORK_CENTER_VENDOR_VO", wcVendorPk))
        .append(new NotEmptyStringChecker("WORK_CENTER_NUMBER", wcVendorPk.getWorkCenterId()))
        .append(new NotEmptyStringChecker("WORK_CENTER_VENDOR_ID", wcVendorPk.getVendorId()))
        .append(new ToUpcaseTextFilter(wcVendorPk, "WORK_CENTER_NUMBER", "setWorkCenterId",
            wcVendorPk.getWorkCenterId()))
        .append(new ToUpcaseTextFilter(wcVendorPk, "WORK_CENTER_VENDOR_ID", "setVendorId",
            wcVendorPk.getVendorId()))
        .append(new WorkCenterExistChecker("WORK_CENTER_ID", wcVendorPk.getWorkCenterId(), true))
        .append(new AddressIdIsVendorChecker("WORK_CENTER_VENDOR_ID", wcVendorPk.getVendorId()));

        // The record is built here in the constructor, so the vendor name lookup reaches the
        // database as soon as the executer is created.
        po = new WorkCenterVendor();
        po.setPk(wcVendorPk);
        po.setVendorName(getVendorName(wcVendorPk.getVendorId()));
        po.setDefaultVendor("");
    }

    public Object execute() throws BizException {
        WorkCenterVendorPK result = null;
        try {
            (new WorkCenterDao(this.getAccount())).addWorkCenterPo(po);
            // Returns the record's key, which holds the work center and vendor IDs.
            result = po.getPk();
        } catch (DBAccessException e) {
            throw new BizException(e, "WORK_CENTER", BIZReason.SAVE_TO_DB_ERROR);
        }
        return result;
    }

    /**
     * Never throws for a database error: the exception is printed and the name falls back to an
     * empty string, as it also does when the DAO returns null. A link can therefore be saved
     * without a vendor name.
     */
    private String getVendorName(String vendorId) throws BizException {
        AddressDao dao = new AddressDao(this.getAccount());
        String vendorName = "";

        try {
            vendorName = dao.getCustomerVendorNameById(vendorId);
        } catch (DBAccessException e) {
            e.printStackTrace();
        }

        if (vendorName == null) {
            vendorName = "";
        }

        return vendorName;
    }
}
