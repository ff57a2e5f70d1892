/*
 * Registers checks for a new ship list owner in the constructor and stores the owner in execute.
 * The name must be non-empty and not yet in the database, and it passes through a
 * ToUpcaseTextFilter added with addUnit. The current user and time are recorded as the last
 * change, and the last change user also goes through a UserNameToTrueNameFilter.
 */
package bb.biz.plan.executer;

import bb.access.dao.ShipListDao;
import bb.biz.Executer;
import bb.biz.common.NotEmptyStringChecker;
import bb.biz.common.ToUpcaseTextFilter;
import bb.biz.hr.checker.UserNameToTrueNameFilter;
import bb.biz.plan.checker.ShipListOwnerExistChecker;
import bb.common.BIZReason;
import bb.common.BizException;
import bb.common.DBAccessException;
import bb.common.ShipListOwnerVO;
import bb.common2.BB2Account;

import java.util.Date;

import org.apache.log4j.Logger;

public class AddShipListOwnerExecuter extends Executer {
  private Logger logger = Logger.getLogger(AddShipListOwnerExecuter.class);
  private ShipListDao dao = null;
  private ShipListOwnerVO ownerVo = null;

  public AddShipListOwnerExecuter(String owner, BB2Account account) throws BizException {
    setAccount(account);
    dao = new ShipListDao(getAccount());
    append(new NotEmptyStringChecker("Owner_Name", owner))
        .append(new ShipListOwnerExistChecker("SHIP_LIST_OWNER", owner,false))
        .append(new NotEmptyStringChecker("LAST_CHANGE_NAME", getUserName()));

    ownerVo = new ShipListOwnerVO();
    ownerVo.setOwnerName(owner);
    addUnit(new ToUpcaseTextFilter(ownerVo, "Owner_Name", "setOwnerName", ownerVo
        .getOwnerName()));
    ownerVo.setLastChangeUser(this.getLegalName());
    ownerVo.setLastChangeDate(new Date());
    append(new UserNameToTrueNameFilter(ownerVo, "LAST_CHANGE_NAME", "setLastChangeUser",
            ownerVo.getLastChangeUser()));

  }

  public Object execute() throws BizException {
    super.execute();

    if (ownerVo == null) {
      return null;
    }

    try {
      // Returns whatever addShipListOwner returns; database errors become SAVE_TO_DB_ERROR.
      return dao.addShipListOwner(ownerVo);
    } catch (DBAccessException ex) {
      throw new BizException(ex, "SHIP_LIST_OWNER", BIZReason.SAVE_TO_DB_ERROR);
    }
  }
}
