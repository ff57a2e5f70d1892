/*
 * Checks that an equipment id is non-empty and that its existence in storage matches the wanted
 * state. A mismatch or a database failure is raised as a BizException tagged EQUIPMENT.
 */
package bb.biz.man.maintenance.checker;

import bb.access.dao.EquipmentDao;
import bb.biz.common.NotEmptyStringChecker;
import bb.common.BIZReason;
import bb.common.BizException;
import bb.common.DBAccessException;

import org.apache.log4j.Logger;

public class EquipmentExistChecker extends NotEmptyStringChecker {
    private static Logger logger = Logger.getLogger(EquipmentExistChecker.class);
    /**
     * True means the equipment must exist; false means it must not. The two-argument constructor
     * always uses true.
     */
    private boolean existIsMyWish = true;

    public EquipmentExistChecker(String name, String equipmentId, boolean existIsMyWish) {
        super(name, equipmentId);
        this.existIsMyWish = existIsMyWish;
    }

    public EquipmentExistChecker(String name, String value) {
        super(name, value);
        this.existIsMyWish = true;
    }

    @Override
    public void execute() throws BizException {
        // The inherited non-empty check runs before the database lookup.
        super.execute();

        String wcNumber = (String) getValue();
        try {
            boolean isExist = new EquipmentDao(getAccount()).isEquipmentExist(wcNumber);
            // Wish true with the id absent raises EQUIPMENT_NOT_EXIST, and wish false with the id
            // present raises EQUIPMENT_ALREADY_EXIST. The two matching cases pass without output.
            if (existIsMyWish && !isExist) {
                logger.debug("##EquipmentExistChecker " + getName() + " " + getValue() + " doesn't exist");
                throw new BizException("EQUIPMENT", BIZReason.EQUIPMENT_NOT_EXIST, getValue());
            }
            else if (!existIsMyWish && isExist) {
                logger.debug("##EquipmentExistChecker " + getName() + " " + getValue() + " has exist");
                throw new BizException("EQUIPMENT", BIZReason.EQUIPMENT_ALREADY_EXIST, getValue());
            }
        } catch (DBAccessException ex) {
            throw new BizException(ex,"EQUIPMENT");
        }
    }
}
