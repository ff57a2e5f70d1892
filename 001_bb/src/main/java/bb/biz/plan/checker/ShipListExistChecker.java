/*
 * Adds a ShipListDao lookup on top of the ship list number format check. Depending on a mode flag,
 * it rejects a number that is missing or one that already exists. The format check runs first and
 * throws on failure, so only well-formed numbers reach the lookup.
 */
package bb.biz.plan.checker;

import bb.access.dao.ShipListDao;
import bb.common.BIZReason;
import bb.common.BizException;
import bb.common.DBAccessException;

import org.apache.log4j.Logger;

public class ShipListExistChecker extends LegalShipListNumberChecker {
  private Logger logger = Logger.getLogger(ShipListExistChecker.class);
  /**
   * True, the default through the two-argument constructor, requires the ship list to exist; false
   * requires that it does not.
   */
  private boolean existIsMyWish = true;

  public ShipListExistChecker(String name, String value, boolean existIsMyWish) {
    super(name, value);

    this.existIsMyWish = existIsMyWish;
  }

  public ShipListExistChecker(String name, String value) {
    this(name, value, true);
  }

  public void execute() throws BizException {
    super.execute();
    String value = (String) getValue();

    try {
      boolean isExist = (new ShipListDao(getAccount())).isShipListExistent(value);

      if (existIsMyWish && !isExist) {
        logger.debug("##ShipListExistChecker " + getName() + " " + getValue() + " doesn't exist");
        throw new BizException("SHIP_LIST", BIZReason.SHIP_LIST_NOT_EXIST, getValue());
      }

      if (!existIsMyWish && isExist) {
        logger.debug("##ShipListExistChecker " + getName() + " " + getValue() + " has exist");
        throw new BizException("SHIP_LIST", BIZReason.SHIP_LIST_HAS_EXIST, getValue());
      }
    } catch (DBAccessException ex) {
      throw new BizException(ex, "SHIP_LIST");
    }
  }
}
