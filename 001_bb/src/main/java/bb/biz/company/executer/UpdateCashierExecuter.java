/*
 * Updates a cashier through PointOfSaleDao and returns the row read back by cashier name, so
 * callers get the stored values rather than their input object. Database errors are rethrown as
 * BizException with a save-to-database reason.
 */
package bb.biz.company.executer;

import bb.access.dao.PointOfSaleDao;
import bb.biz.Executer;
import bb.biz.common.NotEmptyStringChecker;
import bb.biz.common.NotNullChecker;
import bb.common.BIZReason;
import bb.common.BizException;
import bb.common.CashierVO;
import bb.common.DBAccessException;
import bb.common2.BB2Account;

public class UpdateCashierExecuter extends Executer{
	
	private PointOfSaleDao dao = null;
	private CashierVO vo = null;

	public UpdateCashierExecuter(CashierVO vo,
								BB2Account account)
	throws BizException{
		super(account);
		dao = new PointOfSaleDao(getAccount());
		append(new NotNullChecker("CASHIER_VO", vo)).append(new NotEmptyStringChecker("CASHIER_NAME",vo.getCashier()));
		this.vo = vo;
	}
	
	public Object execute()throws BizException{
		if(vo == null)
			return null;
		try{
			dao.updateCashier(vo);			
			// The read-back is keyed by the cashier name, so that name must identify the row just
			// updated.
			return dao.getCashier(vo.getCashier());
		}
		catch(DBAccessException e){
			throw new BizException(e, "CARRIER", BIZReason.SAVE_TO_DB_ERROR);
		}
	}

}
