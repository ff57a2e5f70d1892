/*
 * Checks a purchase order number against the P/MP format and then against the database, in either
 * direction: by default the order must exist, but a caller may require that it must not. The
 * parent's format check runs first. The existence result from PurchaseOrderDao is then compared
 * with existIsMyWish to decide which error, if any, is thrown.
 */
package bb.biz.pur.checker;

import bb.access.dao.PurchaseOrderDao;
import bb.common.BIZReason;
import bb.common.BizException;
import bb.common.DBAccessException;

import org.apache.log4j.Logger;

/**
 * 检查采购订单是否已存在
 *
 */
public class IsPurchaseOrderExistChecker extends LegalPurchaseOrderNumberChecker {

    private static Logger logger = Logger.getLogger(IsPurchaseOrderExistChecker.class);
    /**
     * When true the order must exist, and when false it must be absent; the two-argument
     * constructor sets true.
     */
    private boolean existIsMyWish = true;   // true:必须存在 false:不能存在

    public IsPurchaseOrderExistChecker(String name, String value) {
        this(name, value, true);
    }

    public IsPurchaseOrderExistChecker(String name, String value, boolean existIsMyWish) {
        super(name, value);
        this.existIsMyWish = existIsMyWish;
    }

    @Override
    public void execute() throws BizException {
        super.execute();
        String value = (String) this.getValue();
        boolean isExist = checkDB(value);
        // When the lookup agrees with the wish, neither branch fires. For example, with the wish
        // false and "P1234567" already stored, the else branch throws PURCHASE_ORDER_HAS_EXIST.
        if (existIsMyWish && !isExist) {
            logger.debug("## IsPurchaseOrderExistChecker : "
                    + super.getName() + " " + value + " isn't exist.");
            throw new BizException(getName(),
                    BIZReason.PURCHASE_ORDER_NOT_EXIST,
                    value);
        }
        else if (!existIsMyWish && isExist) {
            logger.debug("## IsPurchaseOrderExistChecker : "
                    + super.getName() + " " + value + " has exist.");
            throw new BizException(getName(),
                    BIZReason.PURCHASE_ORDER_HAS_EXIST,
                    value);
        }
    }

    private boolean checkDB(String purchaseOrderNumber)
            throws BizException {
        boolean isExist;
        try {
            // A new DAO is built on the checker's account per call. Database failures are rethrown
            // under "PURCHASE_ORDER" with CHECK_OBJECT_EXIST_ERROR.
            isExist = (new PurchaseOrderDao(this.getAccount()))
                    .isPurchaseOrderExistent(purchaseOrderNumber);
        } catch (DBAccessException ex) {
            throw new BizException(
                    ex, "PURCHASE_ORDER", BIZReason.CHECK_OBJECT_EXIST_ERROR);
        }
        return isExist;
    }
}
