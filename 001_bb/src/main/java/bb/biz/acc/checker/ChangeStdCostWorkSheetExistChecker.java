/*
 * Requires that a change standard cost worksheet number, checked first by NotNullChecker, exists
 * in the worksheet table, and offers no inverse mode.
 */
package bb.biz.acc.checker;

import bb.access.dao.ChangeStdCostDao;
import bb.biz.common.NotNullChecker;
import bb.common.BIZReason;
import bb.common.BizException;
import bb.common.DBAccessException;

/**
 * 工作单编号必须存在
 *
 */
public class ChangeStdCostWorkSheetExistChecker extends NotNullChecker{
	public ChangeStdCostWorkSheetExistChecker(String name, Object value){
		super(name, value);
	}
	
	public void execute() throws BizException{
		super.execute();
		try{
			Long workSheetNumber = (Long)getValue();
			boolean isExist = (new ChangeStdCostDao(getAccount())).isChangeStdCostWorkSheetExist(workSheetNumber);
			if(!isExist){
				// The worksheet number is passed to the message, and database failures are tagged
				// CHANGE_STD_COST_WORKSHEET.
				throw new BizException(getName(), BIZReason.CHANGE_STD_COST_WORKSHEET_NOT_EXIST, workSheetNumber);
			}
		}catch(DBAccessException ex){
			throw new BizException(ex, "CHANGE_STD_COST_WORKSHEET");
		}
	}
}
