/*
 * Commits a finished roll-up BOM standard-cost worksheet in two steps. The constructor loads the
 * worksheet, rejects it unless its status is FINISHED, and marks the in-memory copy COMMITTED with
 * the committer's legal name and the current time. execute then commits the worksheet's details
 * and saves the changed worksheet row.
 */
package bb.biz.acc.executer;

import bb.access.dao.RollUpBomStdCostDao;
import bb.access.po.RollUpBomStdCostWorkSheet;
import bb.biz.Executer;
import bb.biz.acc.checker.RollUpBomStdCostWorkSheetExistChecker;
import bb.common.BIZReason;
import bb.common.BizException;
import bb.common.DBAccessException;
import bb.common2.BB2Account;

import java.util.Date;

/**
 * Commit the worksheet calculated to update the standard cost converted from
 * bill of material 
 */
public class CommitRollUpBomStdCostWorkSheetExecuter extends Executer {
	
	private RollUpBomStdCostWorkSheet po = null;
	private RollUpBomStdCostDao dao = null;

	public CommitRollUpBomStdCostWorkSheetExecuter(Long workSheetNumber, BB2Account account) throws BizException {
		super(account);
		dao = new RollUpBomStdCostDao(getAccount());
		//check inputs
		append(new RollUpBomStdCostWorkSheetExistChecker("ROLL_UP_BOM_STD_COST_WORKSHEET", workSheetNumber));
		
		try {
			this.po = dao.getRollUpBomStdCostWorkSheetPO(workSheetNumber);
			// The status match ignores case, so "finished" also passes. Any other status,
			// including null, stops construction with CAN_ONLY_COMMIT_FINISHED_WORKSHEET.
			if(!"FINISHED".equalsIgnoreCase(po.getStatus())){
				throw new BizException("ROLL_UP_BOM_STD_COST_WORKSHEET", BIZReason.CAN_ONLY_COMMIT_FINISHED_WORKSHEET);
			}
		} catch (DBAccessException e) {
			throw new BizException(e,"ROLL_UP_BOM_STD_COST_WORKSHEET" );
		}
		
		//change status
		po.setStatus("COMMITTED");
		// These changes stay in memory until execute saves them with
		// updateRollUpBomStdCostWorkSheet, so building the executer without running it leaves the
		// stored worksheet untouched.
		po.setCommittedBy(getLegalName());
		po.setCommittedDate(new Date());
	}
	
	@Override
	public Object execute() throws BizException {
		// The details are committed by the worksheet's ii before the status row is saved, so a
		// failure in the first call leaves the stored status unchanged.
		try {
			//convert details to standard cost and save to database
			dao.commitRollUpBomStdCostWorkSheet(this.po.getIi());
			//update worksheet status
			dao.updateRollUpBomStdCostWorkSheet(po);
		} catch (DBAccessException e) {
			
			throw new BizException(e,"ROLL_UP_BOM_STD_COST_WORKSHEET" );
		}
		return null;
	}
}
