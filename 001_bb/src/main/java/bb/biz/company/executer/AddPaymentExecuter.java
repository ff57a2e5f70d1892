/*
 * Adds a payable method. The constructor queues null and non-empty-name checks, then asks
 * PointOfSaleDao at once whether a method with that name already exists and refuses duplicates.
 * The same DAO instance is kept and reused by execute to store the VO.
 */
package bb.biz.company.executer;

import bb.access.dao.PointOfSaleDao;
import bb.biz.Executer;
import bb.biz.common.NotEmptyStringChecker;
import bb.biz.common.NotNullChecker;
import bb.common.BIZReason;
import bb.common.BizException;
import bb.common.DBAccessException;
import bb.common.PayableMethodVO;
import bb.common2.BB2Account;

public class AddPaymentExecuter extends Executer {
    private PayableMethodVO vo = null;
    private PointOfSaleDao dao = null;

    public AddPaymentExecuter(PayableMethodVO vo , BB2Account account) throws BizException {
    	super(account);
        append(new NotNullChecker("PAYMENT_VO", vo))
        .append(new NotEmptyStringChecker("PAYMNET_NAME", vo.getPayableMethodName()));
        dao = new PointOfSaleDao(getAccount());
        try {
            // This lookup runs during construction, not in execute, so a duplicate name stops the
            // executer from being built. The BizException thrown here is not a DBAccessException,
            // so it passes through the catch unchanged.
            if (dao.isExistPayableMethod(vo.getPayableMethodName()))
                throw new BizException("PAYABLE_METHOD", BIZReason.CAN_NOT_ADD_NEW_PAYABLE_METHOD, vo.getPayableMethodName());
        } catch (DBAccessException e) {
            throw new BizException(e, "PAYABLE_METHOD", BIZReason.FIND_DB_ERROR);
        }
        this.vo = vo;
    }

    @Override
    public Object execute() throws BizException {
    	// vo is only assigned at the end of a constructor that finished, so this guard returns
    	// null only when that assignment never took place.
    	if (this.vo == null) return null;
        try {
            return this.dao.addPayment(vo);
        } catch (DBAccessException e) {
            throw new BizException(e, "PAYABLE_METHOD", BIZReason.SAVE_TO_DB_ERROR);
        }
    }

}
