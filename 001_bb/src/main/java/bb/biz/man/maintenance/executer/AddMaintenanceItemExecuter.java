/*
 * Adds one maintenance item for a piece of equipment. The constructor registers checkers and
 * filters on the item and its primary key, then fills in the key's Ii from EquipmentDao when none
 * is set. execute stores the item through the same dao instance and returns the dao's result.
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

public class AddMaintenanceItemExecuter extends Executer {

    private EquipmentDao dao = null;
    private MaintenanceItemVO vo = null;
    
	public AddMaintenanceItemExecuter(MaintenanceItemVO vo, BB2Account account) throws BizException {
		super(account);
		// The dao is built before the checks because the constructor itself needs it for the
		// identifier lookup below.
		dao = new EquipmentDao(this.getAccount());
		append(new NotNullChecker("MAINTENANCE_ITEM", vo))
		.append(new MaintenanceItemExistChecker("MAINTENANCE_ITEM", vo.getPk(), false))
		.append(new ToUpcaseTextFilter(vo.getPk(), "EQUIPMENTID", "setEquimentId", vo.getPk().getEquimentId()))
		.append(new EquipmentExistChecker("EQUIPMENT", vo.getPk().getEquimentId()))
		.append(new ToUpcaseTextFilter(vo, "MAINTENANCE_BY", "setMaintemanceBy", vo.getMaintemanceBy()))
		.append(new ToUpcaseTextFilter(vo, "MAINTENANCE_NOTES", "setMaintemanceNotes", vo.getMaintemanceNotes()))
		.append(new ToUpcaseTextFilter(vo, "TYPE", "setType", vo.getType()));
		// A null, zero or negative Ii counts as unset. For example, Ii 0 gets the next identifier
		// for the item's equipment id, while Ii 5 is kept as given.
		if (vo.getPk().getIi()==null || vo.getPk().getIi().compareTo(0)<=0)	{
		    try {
                vo.getPk().setIi(dao.getNextIdentiferForMaintenance(vo.getPk().getEquimentId()));
            } catch (DBAccessException e) {
                throw new BizException(e);
            }
		}
        this.vo = vo;
	}


	@Override
	public Object execute() throws BizException {
	    // A null vo returns null without touching the database.
	    if(vo==null) return null;
	    try {
            return dao.addMaintenanceItem(vo); 
        } catch (DBAccessException e) {
            throw new BizException(e);
        }
	}
}
