/*
 * Deletes one maintenance item by its primary key. The constructor registers a
 * MaintenanceItemExistChecker for the key, and execute asks EquipmentDao to remove it.
 */
package bb.biz.man.maintenance.executer;

import bb.access.dao.EquipmentDao;
import bb.biz.Executer;
import bb.biz.man.maintenance.checker.MaintenanceItemExistChecker;
import bb.common.BizException;
import bb.common.DBAccessException;
import bb.common.MaintenanceItemPK;
import bb.common2.BB2Account;

public class DeleteMaintenanceItemExecuter extends Executer {

    private EquipmentDao dao = null;
    private MaintenanceItemPK pk = null;
    
    public DeleteMaintenanceItemExecuter(MaintenanceItemPK pk, BB2Account account) throws BizException {
        super(account);
        dao = new EquipmentDao(this.getAccount());
        append(new MaintenanceItemExistChecker("MAINTENANCE_ITEM", pk));
        this.pk=pk;
    }

    @Override
    public Object execute() throws BizException {
        // Returns null in both cases: when pk is null, with no database call, and after a
        // successful delete.
        if(pk==null) return null;
        try {
            dao.deleteMaintenanceItem(pk);
        } catch (DBAccessException e) {
            throw new BizException(e);
        }
        return null;
    }
}
