/*
 * Supplies the purchase-order-specific hooks that PrimaryKeyFilter calls to produce a new order
 * number. These are a shared cache map, a prefix and digit count read from company settings, the
 * constant defaults "P" and 6, and the current maximum number from PurchaseOrderDao for a given
 * prefix, year and digit count.
 */
package bb.biz.pur.checker;

import bb.access.dao.PurchaseOrderDao;
import bb.biz.PrimaryKeyFilter;
import bb.common.BIZReason;
import bb.common.BizException;
import bb.common.DBAccessException;

import java.util.HashMap;

/**
 * 采购订单编号规则
 *
 */
public class NewPurchaseOrderNumberFilter extends PrimaryKeyFilter {

    /**
     * This map is static, so every instance of this class shares it for the class's lifetime. It
     * reaches the parent only through getCachedPKs.
     */
    private static HashMap<String, String> lastPONumber = new HashMap<String, String>();
    public NewPurchaseOrderNumberFilter(Object purchaseOrderVo, String name, String mathod, String woNumber) throws BizException {
        super(purchaseOrderVo, name, mathod, woNumber);
    }

    @Override
    protected HashMap<String, String> getCachedPKs() {
        return lastPONumber;
    }

    @Override
    protected byte getDefaultDigits() {
        // A "P" prefix followed by six digits would fit the format that
        // LegalPurchaseOrderNumberChecker accepts.
        return 6;
    }

    @Override
    protected String getDefaultPrefix() {
        return "P";
    }

    @Override
    protected byte getDigits() throws BizException {
        return this.getCompanySettings().getPoDigits();
    }

    @Override
    protected String getMaxNumberFromDB(String pkPrefix, String year, int digits) throws BizException {
        try {
            // A new DAO is built on the filter's account for each call. Database failures are
            // rethrown as a BizException under "PURCHASE_ORDER".
            return new PurchaseOrderDao(this.getAccount()).getMaxPoNumber(pkPrefix, year, digits);
        } catch (DBAccessException ex) {
            throw new BizException(ex, "PURCHASE_ORDER", BIZReason.FIND_SALES_ORDER_ERROR);
        }
    }

    @Override
    protected String getPrefix() throws BizException {
        return this.getCompanySettings().getPoPrefix();
    }
}
