/*
 * Normalizes a maintenance item. It writes the given equipment id into the item's key, then
 * upcases that id and the MaintemanceBy, MaintemanceNotes and Type fields.
 */
package bb.biz.man.maintenance.checker;

import bb.biz.BaseFilter;
import bb.biz.common.ToUpcaseTextFilter;
import bb.common.BizException;
import bb.common.MaintenanceItemVO;

public class MaintenanceItemFilter extends BaseFilter {
    public MaintenanceItemFilter(Object maintenanceItemVo, String name, String equipmentId) {
        // The VO is held as the source and the equipment id as the value. The third argument is
        // passed as an empty string.
        super(maintenanceItemVo, name, "", equipmentId);
    }

    @Override
    public void execute() throws BizException {
        MaintenanceItemVO maintItemVo = (MaintenanceItemVO) getSource();
        String equipmentId = (String) getValue();
        // The id is written before upcasing, so the first filter reads the new value. Each filter
        // runs at once rather than being appended, and writes back through the setter named as a
        // string.
        maintItemVo.getPk().setEquimentId(equipmentId);

        new ToUpcaseTextFilter(maintItemVo.getPk(), "EQUIPMENT_ID", "setEquimentId", maintItemVo.getPk().getEquimentId()).execute();
        new ToUpcaseTextFilter(maintItemVo, "MAINTENANCE_ID", "setMaintemanceBy", maintItemVo.getMaintemanceBy()).execute();
        new ToUpcaseTextFilter(maintItemVo, "MAINTENANCE_NOTES", "setMaintemanceNotes", maintItemVo.getMaintemanceNotes()).execute();
        new ToUpcaseTextFilter(maintItemVo, "MAINTENANCE_TYPE", "setType", maintItemVo.getType()).execute();
    }
}
