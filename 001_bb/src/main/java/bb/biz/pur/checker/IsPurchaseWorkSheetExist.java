/*
 * Checks a purchase work sheet key. After the parent's not-null check, the value is cast to
 * PurchaseWorkSheetPK, an employee-id existence check is registered for the key's employee, and
 * the whole key is looked up through PurchaseWorkSheetDao. existIsMyWish decides whether presence
 * or absence is required. The errors use the fixed field name "PURCHASE_WORK_SHEET" and the work
 * sheet number, not the checker's own name.
 */
package bb.biz.pur.checker;

import bb.access.dao.PurchaseWorkSheetDao;
import bb.biz.common.NotNullChecker;
import bb.biz.hr.checker.EmployeeIdExistChecker;
import bb.common.BIZReason;
import bb.common.BizException;
import bb.common.DBAccessException;
import bb.common.PurchaseWorkSheetPK;

import org.apache.log4j.Logger;

/**
 * 检查采购工作单是否存在
 *
 */
public class IsPurchaseWorkSheetExist extends NotNullChecker {

    private static Logger logger = Logger.getLogger(IsPurchaseWorkSheetExist.class);
    /**
     * When true the work sheet must exist, and when false it must be absent; the two-argument
     * constructor sets true.
     */
    private boolean existIsMyWish = true;   // true:必须存在 false:不能存在

    public IsPurchaseWorkSheetExist(String name, PurchaseWorkSheetPK value) {
        this(name, value, true);
    }

    public IsPurchaseWorkSheetExist(String name, PurchaseWorkSheetPK value, boolean existIsMyWish) {
        super(name, value);
        this.existIsMyWish = existIsMyWish;
    }


    @Override
    public void execute() throws BizException {
        super.execute();
        PurchaseWorkSheetPK pk = (PurchaseWorkSheetPK) this.getValue();

        // The employee check is only added through addUnit under the name
        // "PURCHASE_WORK_SHEET_EMPLOYEE"; this method does not execute it.
        this.addUnit(new EmployeeIdExistChecker("PURCHASE_WORK_SHEET_EMPLOYEE"
                , pk.getEmployeeId()));

        boolean isExist = checkDB(pk);
        if (existIsMyWish && !isExist) {
            logger.debug("## IsPurchaseWorkSheetExist "
                    + getName() + " "
                    + pk + " not exist");
            throw new BizException("PURCHASE_WORK_SHEET", BIZReason.PURCHASE_WORK_SHEET_NOT_EXIST,
                    pk.getWorkSheetNumber());
        } else if (!existIsMyWish && isExist) {
            logger.debug("## IsPurchaseWorkSheetExist "
                    + getName() + " "
                    + pk + " has exist");
            throw new BizException("PURCHASE_WORK_SHEET", BIZReason.PURCHASE_WORK_SHEET_HAS_EXIST,
                    pk.getWorkSheetNumber());
        }
    }

    private boolean checkDB(PurchaseWorkSheetPK pk)
            throws BizException {
        boolean isExist;
        try {
            // The full key, not just the number, is sent to the DAO. Database failures become
            // CHECK_OBJECT_EXIST_ERROR under "PURCHASE_WORK_SHEET".
            isExist = (new PurchaseWorkSheetDao(this.getAccount())).isPurchaseWorkSheetExistent(pk);
        } catch (DBAccessException ex) {
            throw new BizException(ex,
                    "PURCHASE_WORK_SHEET", BIZReason.CHECK_OBJECT_EXIST_ERROR);
        }
        return isExist;
    }
}
