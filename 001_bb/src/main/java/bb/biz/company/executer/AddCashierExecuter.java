/*
 * Adds a cashier through PointOfSaleDao. The constructor checks that the object and its cashier
 * name are present. It then asks the DAO whether that name already exists and refuses a duplicate
 * at construction time. Execute stores the cashier and returns the DAO's result.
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

public class AddCashierExecuter extends Executer {
	private PointOfSaleDao dao=null;
	private CashierVO vo=null;
	public AddCashierExecuter(CashierVO vo,BB2Account account) throws BizException {
		super(account);
		dao=new PointOfSaleDao(this.getAccount());
		append(new NotNullChecker("CASHIER_VO",vo))
		.append(new NotEmptyStringChecker("CASHIER_NAME",vo.getCashier()));
		try {
			// A name already on file throws CASHIER_ALREADY_EXIST with that name, so no executer
			// is built for a duplicate.
			if(dao.isExistCashier(vo.getCashier())) {
				throw new BizException("CARRIER",BIZReason.CASHIER_ALREADY_EXIST,vo.getCashier());
			}
		} catch(DBAccessException e) {
			throw new BizException(e,"CARRIER",BIZReason.FIND_DB_ERROR);
		}
		
		// Assigned only after the duplicate test has passed.
		this.vo=vo;
	}

	@Override
	public Object execute() throws BizException {
		if(vo==null) return null;
		try {
			return dao.addCashier(vo);
		} catch(DBAccessException e) {
			throw new BizException(e,"CARRIER",BIZReason.SAVE_TO_DB_ERROR);
		}
	}

}
