/*
 * Commits a standard cost change worksheet in two stages. The constructor registers an existence
 * check, loads the worksheet and rejects it unless its status is OPEN in any letter case. It then
 * marks the loaded copy COMMITTED with the user's legal name and the current time. execute()
 * commits the worksheet through the DAO and then saves the marked copy.
 */
package bb.biz.acc.executer;

import bb.access.dao.ChangeStdCostDao;
import bb.access.po.ChangeStdCostWorkSheet;
import bb.biz.Executer;
import bb.biz.acc.checker.ChangeStdCostWorkSheetExistChecker;
import bb.common.BIZReason;
import bb.common.BizException;
import bb.common.DBAccessException;
import bb.common2.BB2Account;

import java.util.Date;

public class CommitChangeStdCostWorkSheetExecuter extends Executer {
    private ChangeStdCostWorkSheet po = null;

    private ChangeStdCostDao dao = null;

    public CommitChangeStdCostWorkSheetExecuter(Long workSheetNumber, BB2Account account) throws BizException {
        super(account);
        dao = new ChangeStdCostDao(this.getAccount());
        this.append(new ChangeStdCostWorkSheetExistChecker("CHANGE_STD_COST_WORKSHEET", workSheetNumber));
        try {
            po = dao.getChangeStdCostWorkSheetPO(workSheetNumber);
            if (!"OPEN".equalsIgnoreCase(po.getStatus())) {
                throw new BizException("CHANGE_STD_COST_WORKSHEET", BIZReason.CAN_ONLY_COMMIT_OPEN_WORKSHEET);
            }
        } catch (DBAccessException e) {
            throw new BizException(e, "CHANGE_STD_COST_WORKSHEET");
        }
        // Only the in-memory copy changes here; nothing is stored until execute() runs.
        po.setStatus("COMMITTED");
        po.setCommittedBy(this.getLegalName());
        po.setCommittedDate(new Date());
    }

    @Override
    public Object execute() throws BizException {
        try {
            // The commit runs before the worksheet update, so if the commit fails the status
            // change is not saved.
            dao.commitChangeStdCostWorkSheet(po.getIi());
            dao.updateChangeStdCostWorkSheet(po);
            return null;
        } catch (DBAccessException e) {
            throw new BizException(e, "CHANGE_STD_COST_WORKSHEET");
        }
    }

}
