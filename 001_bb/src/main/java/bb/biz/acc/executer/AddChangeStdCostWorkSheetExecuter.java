/*
 * Creates a standard-cost change worksheet. The constructor marks the caller's VO as OPEN and sets
 * the creator's legal name and the current time, and execute saves it and returns the DAO's
 * result.
 */
package bb.biz.acc.executer;

import bb.access.dao.ChangeStdCostDao;
import bb.biz.Executer;
import bb.biz.common.NotNullChecker;
import bb.common.BizException;
import bb.common.ChangeStdCostWorkSheetVO;
import bb.common.DBAccessException;
import bb.common2.BB2Account;

import java.util.Date;

public class AddChangeStdCostWorkSheetExecuter extends Executer {
	private ChangeStdCostWorkSheetVO vo = null;
	
	private ChangeStdCostDao dao = null;
	
	public AddChangeStdCostWorkSheetExecuter(ChangeStdCostWorkSheetVO vo, BB2Account sysAcct) throws BizException{
		super(sysAcct);
		this.vo = vo;
		this.dao = new ChangeStdCostDao(getAccount());
		
		append(new NotNullChecker("CHANGE_STD_COST_WORKSHEET", vo));
		
		vo.setStatus("OPEN");
		vo.setCreatedBy(getLegalName());
		vo.setCreatedDate(new Date());
	}

	@Override
	public Object execute() throws BizException {
		try {
			return this.dao.addChangeStdCostWorkSheet(this.vo);
		} catch (DBAccessException e) {
			// The cause is kept and tagged ROLL_UP_BOM_STD_COST_WORKSHEET, which differs from the
			// tag used by the null check.
			throw new BizException(e, "ROLL_UP_BOM_STD_COST_WORKSHEET");
		}
	}
}
