/*
 * Updates one maintenance item. The constructor registers the same checks and upper-casing filters
 * as the add path, except that MaintenanceItemExistChecker gets no third argument and no
 * identifier is assigned. execute passes the item to EquipmentDao and returns what
 * updateMaintenanceItem returns.
 */
package bb.biz.man.maintenance.executer;

import bb.access.dao.EquipmentDao;
import bb.biz.Executer;
import bb.biz.common.NotNullChecker;
import bb.biz.common.ToUpcaseTextFilter;
import bb.biz.man.maintenance.checker.EquipmentExistChecker;
import bb.biz.man.maintenance.checker.MaintenanceItemExistChecker;
import bb.common.BizException;
import bb.common.DBAccessException;
import bb.common.MaintenanceItemVO;
import bb.common2.BB2Account;

public class UpdateMaintenanceItemExecuter extends Executer {
    private EquipmentDao dao = null;
    private MaintenanceItemVO vo = null;

    public UpdateMaintenanceItemExecuter(MaintenanceItemVO vo, BB2Account account) throws BizException {
        super(account);
        // One dao serves each executer: it is created in the constructor and reused by execute.
        dao = new EquipmentDao(this.getAccount());
        append(new NotNullChecker("MAINTENANCE_ITEM", vo))
        .append(new MaintenanceItemExistChecker("MAINTENANCE_ITEM", vo.getPk()))
        .append(new ToUpcaseTextFilter(vo.getPk(), "EQUIPMENTID", "setEquimentId", vo.getPk().getEquimentId()))
        .append(new EquipmentExistChecker("EQUIPMENT", vo.getPk().getEquimentId()))
        .append(new ToUpcaseTextFilter(vo, "MAINTENANCE_BY", "setMaintemanceBy", vo.getMaintemanceBy()))
        .append(new ToUpcaseTextFilter(vo, "MAINTENANCE_NOTES", "setMaintemanceNotes", vo.getMaintemanceNotes()))
        .append(new ToUpcaseTextFilter(vo, "TYPE", "setType", vo.getType()));
        this.vo = vo;
    }

    @Override
    public Object execute() throws BizException {
        // A null vo yields null without a database call, and a DBAccessException is wrapped into a
        // BizException with no extra label.
        if(vo==null) return null;
        try {
            return dao.updateMaintenanceItem(vo);
        } catch (DBAccessException e) {
            throw new BizException(e);
        }
    }
}
