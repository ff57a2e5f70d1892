/*
 * Deletes a part class by id. The constructor registers an existence checker for the id. When
 * execute runs, it refuses with PART_CLASS_IS_USED if the class is still in use; otherwise it
 * deletes the class and returns true.
 */
package bb.biz.war.executer;

import bb.access.dao.PhysicalInventoryDao;
import bb.biz.Executer;
import bb.biz.war.checker.PartClassExistChecker;
import bb.common.BIZReason;
import bb.common.BizException;
import bb.common.DBAccessException;
import bb.common2.BB2Account;

public class DeletePartClassExecuter extends Executer {
    private String id = null;
    private PhysicalInventoryDao dao = null;

    public DeletePartClassExecuter(String id, BB2Account account) throws BizException {
        super(account);
        this.append(new PartClassExistChecker("PARTCLASS", id));
        this.dao = new PhysicalInventoryDao(this.getAccount());
        this.id = id;
    }

    @Override
    public Object execute() throws BizException {
        try {
            // Usage is checked at execute time rather than in the constructor, so it reflects the
            // data when the deletion actually runs.
            if (dao.isPartClassUsing(id)) {
                throw new BizException("PART_CLASS", BIZReason.PART_CLASS_IS_USED, id);
            } else {
                dao.deletePartClass(id);
            }
            return true;
        } catch (DBAccessException e) {
            throw new BizException(e);
        }
    }
}
