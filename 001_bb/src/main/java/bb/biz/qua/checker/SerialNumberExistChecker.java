/*
 * Checks a serial number against SerialNumberDao.isSerialNumberUsed, so "exists" here means the
 * DAO reports the number as used. A true flag, the default of the two-argument constructor,
 * requires it to be used; false requires it to be free. The inherited string check runs first, and
 * each rejection carries the serial number and the SERIAL_NUMBER tag.
 */
package bb.biz.qua.checker;

import bb.access.dao.SerialNumberDao;
import bb.biz.common.NotEmptyStringChecker;
import bb.common.BIZReason;
import bb.common.BizException;
import bb.common.DBAccessException;

import org.apache.log4j.Logger;

public class SerialNumberExistChecker extends NotEmptyStringChecker {
    private static Logger logger = Logger
            .getLogger(SerialNumberExistChecker.class);
    private boolean existIsMyWish = true;

    public SerialNumberExistChecker(String name, String serialNumber,
            boolean existIsMyWish) {
        super(name, serialNumber);
        this.existIsMyWish = existIsMyWish;
    }

    public SerialNumberExistChecker(String name, String serialNumber) {
        super(name, serialNumber);
        existIsMyWish = true;
    }

    public void execute() throws BizException {
        super.execute();
        String serialNumber = (String) getValue();
        try {
            boolean isExist = new SerialNumberDao(getAccount())
                    .isSerialNumberUsed(serialNumber);
            // Expected but absent gives SERIAL_NUMBER_NOT_EXIST; unexpected but present gives
            // SERIAL_NUMBER_ALREADY_EXIST.
            if (existIsMyWish && !isExist) {
                logger.debug("##SERIAL_NUMBERExistChecker " + getName() + " "
                        + getValue() + " doesn't exist");
                throw new BizException("SERIAL_NUMBER",
                        BIZReason.SERIAL_NUMBER_NOT_EXIST, getValue());
            } else if (!existIsMyWish && isExist) {
                logger.debug("##SERIAL_NUMBERExistChecker " + getName() + " "
                        + getValue() + " has exist");
                throw new BizException("SERIAL_NUMBER",
                        BIZReason.SERIAL_NUMBER_ALREADY_EXIST, getValue());
            }
        } catch (DBAccessException ex) {
            throw new BizException(ex);
        }
    }
}
