/*
 * Checks a non-empty ship list owner name against the database through ShipListDao. It fails when
 * the owner's presence does not match the expected state. Unlike the ship list number checker, no
 * format rule applies to the name beyond it being non-empty.
 */
package bb.biz.plan.checker;

import bb.access.dao.ShipListDao;
import bb.biz.common.NotEmptyStringChecker;
import bb.common.BIZReason;
import bb.common.BizException;
import bb.common.DBAccessException;

import org.apache.log4j.Logger;

public class ShipListOwnerExistChecker extends NotEmptyStringChecker {
  private Logger logger = Logger.getLogger(ShipListOwnerExistChecker.class);
  /**
   * When true, a missing owner is an error; when false, an existing owner is an error, which is
   * how AddShipListOwnerExecuter rejects duplicate names.
   */
  private boolean existIsMyWish = true;

  public ShipListOwnerExistChecker(String name, String value, boolean existIsMyWish) {
    super(name, value);

    this.existIsMyWish = existIsMyWish;
  }

  public ShipListOwnerExistChecker(String name, String value) {
    this(name, value, true);
  }

  public void execute() throws BizException {
    super.execute();
    String value = (String) getValue();

    try {
      boolean isExist = (new ShipListDao(getAccount())).isShipListOwnerExistent(value);

      if (existIsMyWish && !isExist) {
        logger.debug("##ShipListOwnerExistChecker " + getName() + " " + getValue()
            + " doesn't exist");
        throw new BizException("SHIP_LIST_OWNER", BIZReason.SHIP_LIST_OWNER_NOT_EXIST, value);
      }

      if (!existIsMyWish && isExist) {
        logger.debug("##ShipListOwnerExistChecker " + getName() + " " + getValue()
            + " has exist");
        throw new BizException("SHIP_LIST_OWNER", BIZReason.SHIP_LIST_OWNER_HAS_EXIST, value);
      }
    } catch (DBAccessException ex) {
      throw new BizException(ex, "SHIP_LIST_OWNER");
    }
  }
}
