/*
 * Updates a payment method through PointOfSaleDao and returns it read back by its id, so callers
 * see the stored row. The constructor registers checks that the input and its name are present.
 * Database errors become BizException with a save-to-database reason.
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

public class UpdatePaymentExecuter extends Executer{
	
	private PayableMethodVO vo = null;
	private PointOfSaleDao dao = null;

	public UpdatePaymentExecuter(PayableMethodVO vo,
								BB2Account account)
	throws BizException{
		super(account);
		append(new NotNullChecker("PAYMENT_VO", vo)).append(new NotEmptyStringChecker("PAYMNET_NAME",vo.getPayableMethodName()));
 		dao = new PointOfSaleDao(getAccount());
		this.vo = vo;
	}
	
	public Object execute()throws BizException{
		if(vo == null)
			return null;
		try{
			dao.updatePayment(vo);			
			// The read-back uses the method id, not the name that was checked.
			return dao.getPaymentById(vo.getPayableMethodID());
		}
		catch(DBAccessException e){
			throw new BizException(e, "PAYABLE_METHOD", BIZReason.SAVE_TO_DB_ERROR);
		}
	}

}
