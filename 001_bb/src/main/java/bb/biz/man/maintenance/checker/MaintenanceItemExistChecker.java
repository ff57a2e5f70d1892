/*
 * Checks that a maintenance item key is not null and that the item's existence, as EquipmentDao
 * reports it, matches the wanted state. A mismatch or a database failure becomes a BizException
 * tagged MAINTENANCE_ITEM.
 */
package bb.biz.man.maintenance.checker;

import bb.access.dao.EquipmentDao;
import bb.biz.common.NotNullChecker;
import bb.common.BIZReason;
import bb.common.BizException;
import bb.common.DBAccessException;
import bb.common.MaintenanceItemPK;

import org.apache.log4j.Logger;

public class MaintenanceItemExistChecker extends NotNullChecker {
    private static Logger logger = Logger.getLogger(EquipmentExistChecker.class);

    /**
     * True requires the item to exist; false requires it to be absent. The two-argument
     * constructor uses true.
     */
    private boolean existIsMyWish = true;

    public MaintenanceItemExistChecker(String name, MaintenanceItemPK pk, boolean existIsMyWish) {
        super(name, pk);
        this.existIsMyWish = existIsMyWish;
    }

    public MaintenanceItemExistChecker(String name, MaintenanceItemPK pk) {
        super(name, pk);
        this.existIsMyWish = true;
    }

    @Override
    public void execute() throws BizException {
        // The inherited null check comes first. The value is then cast to MaintenanceItemPK, so it
        // must be that type.
        super.execute();

        MaintenanceItemPK pk = (MaintenanceItemPK) getValue();
        try {
            boolean isExist = new EquipmentDao(getAccount()).isMaintenanceItemExist(pk);
            // Wanted but missing raises MAINTENANCE_ITEM_NOT_EXIST, and unwanted but present
            // raises MAINTENANCE_ITEM_ALREADY_EXIST. Each case is logged at debug level with the
            // key.
            if (existIsMyWish && !isExist) {
                logger.debug("##MaintenanceItemExistChecker " + getName() + " " + getValue() + " doesn't exist");
                throw new BizException("MAINTENANCE_ITEM", BIZReason.MAINTENANCE_ITEM_NOT_EXIST, getValue());
            } else if (!existIsMyWish && isExist) {
                logger.debug("##MaintenanceItemExistChecker " + getName() + " " + getValue() + " has exist");
                throw new BizException("MAINTENANCE_ITEM", BIZReason.MAINTENANCE_ITEM_ALREADY_EXIST, getValue());
            }
        } catch (DBAccessException ex) {
            throw new BizException(ex, "MAINTENANCE_ITEM");
        }
    }
}
