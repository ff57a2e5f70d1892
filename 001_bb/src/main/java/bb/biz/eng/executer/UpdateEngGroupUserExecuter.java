/*
 * Updates an engineering-group membership record. The constructor queues checks that the VO and
 * its key are present, that the employee and the engineering group exist and that the membership
 * already exists. It also queues a filter that fills userName from the employee id. execute saves
 * the VO through PartDao and returns null.
 */
package bb.biz.eng.executer;

import bb.access.dao.PartDao;
import bb.biz.Executer;
import bb.biz.common.NotNullChecker;
import bb.biz.eng.checker.EngGroupExistChecker;
import bb.biz.eng.checker.EngGroupUserExistChecker;
import bb.biz.hr.checker.EmployeeIdExistChecker;
import bb.biz.hr.checker.EmployeeIdToTrueNameFilter;
import bb.common.BIZReason;
import bb.common.BizException;
import bb.common.DBAccessException;
import bb.common.EngGroupUserVO;
import bb.common2.BB2Account;

public class UpdateEngGroupUserExecuter extends Executer {

    private EngGroupUserVO vo;
    public UpdateEngGroupUserExecuter(EngGroupUserVO vo,BB2Account account) throws BizException {
        super(account);
        // Callers must pass a non-null vo with a non-null key, because both are dereferenced while
        // this chain is built.
        append(new NotNullChecker("ENG_GROUP_USER",vo))
        .append(new NotNullChecker("ENG_GROUP_USER",vo.getPk()))
        .append(new EmployeeIdExistChecker("EMPLOYEE",vo.getPk().getEmpId()))
        .append(new EngGroupExistChecker("ENG_GROUP",vo.getPk().getEngGroupId()))
        .append(new EngGroupUserExistChecker("ENG_GROUP_USER",vo.getPk()))
        .append(new EmployeeIdToTrueNameFilter(vo,"USER_NAME","setUserName",vo.getPk().getEmpId()));
        this.vo = vo;
    }


    @Override
    public Object execute() throws BizException {
        try {
            new PartDao(getAccount()).updateEngGroupUser(this.vo);
        }
        catch (DBAccessException ex) {
            // The database exception becomes a FIND_DB_ERROR reason, and its cause is not
            // attached.
            throw new BizException("ENG_GROUP_USER",BIZReason.FIND_DB_ERROR);
        }
        return null;
    }
}
