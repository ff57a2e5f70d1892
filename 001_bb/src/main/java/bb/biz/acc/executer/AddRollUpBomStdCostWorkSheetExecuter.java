/*
 * Queues a bill-of-materials standard cost roll-up worksheet. The constructor validates the
 * worksheet, stamps it "WAITING" with the creator and the current time, and refuses when another
 * worksheet is already waiting or running, reporting that worksheet's number. execute then stores
 * it through the DAO and returns the DAO's result.
 */
package bb.biz.acc.executer;

import bb.access.dao.RollUpBomStdCostDao;
import bb.biz.Executer;
import bb.biz.common.NotNullChecker;
import bb.common.BIZReason;
import bb.common.BizException;
import bb.common.DBAccessException;
import bb.common.RollUpBomStdCostWorkSheetVO;
import bb.common2.BB2Account;

import java.util.Date;

public class AddRollUpBomStdCostWorkSheetExecuter extends Executer {
	private RollUpBomStdCostWorkSheetVO vo = null;
	private RollUpBomStdCostDao dao = null;

	public AddRollUpBomStdCostWorkSheetExecuter(
			RollUpBomStdCostWorkSheetVO vo, BB2Account account)
			throws BizException {
		super(account);
		this.vo = vo;
		// The DAO is created once here and reused by execute.
		dao = new RollUpBomStdCostDao(getAccount());
		append(new NotNullChecker("ROLL_UP_BOM_STD_COST_WORKSHEET", vo))
				.append(new NotNullChecker("ROLL_UP_BOM_STD_COST_WORKSHEET", vo
						.getStartDate()));
		vo.setStatus("WAITING");
		vo.setCreatedBy(getLegalName());
		vo.setCreatedDate(new Date());
		
		try {
			// A non-null number means a worksheet is already waiting, or in the next query
			// running. That number is passed along in the BizException.
			Long ii = dao.getWaitingRollUpBomStdCostWorkSheetNumber();
			if(ii!=null)
				throw new BizException("ROLL_UP_BOM_STD_COST_WORKSHEET",
						BIZReason.THERE_IS_A_WAITING_WORKSHEET,ii.toString());
			ii = dao.getRunningRollUpBomStdCostWorkSheetNumber();
			if(ii!=null)
				throw new BizException("ROLL_UP_BOM_STD_COST_WORKSHEET",
						BIZReason.THERE_IS_A_RUNNING_WORKSHEET,ii.toString());
		} catch (DBAccessException e) {
			throw new BizException(e, "ROLL_UP_BOM_STD_COST_WORKSHEET");
		}
	}

	@Override
	public Object execute() throws BizException {
		try {
			// The DAO's return value is handed straight back to the caller.
			return dao.addRollUpBomStdCostWorkSheet(vo);
		} catch (DBAccessException e) {
			throw new BizException(e, "ROLL_UP_BOM_STD_COST_WORKSHEET");
		}
	}
}
