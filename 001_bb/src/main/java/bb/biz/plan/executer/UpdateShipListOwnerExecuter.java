/*
 * Replaces a stored ship list owner and its attributes, then returns the owner as reloaded from
 * the database. The constructor stamps the current user as last changer and registers checks that
 * the VO is present and the owner exists. It throws at once for any attribute whose key names a
 * different owner. execute deletes the owner's stored attributes before updating.
 */
package bb.biz.plan.executer;

import bb.access.dao.ShipListDao;
import bb.biz.Executer;
import bb.biz.common.NotNullChecker;
import bb.biz.hr.checker.UserNameToTrueNameFilter;
import bb.biz.plan.checker.ShipListOwnerExistChecker;
import bb.common.BIZReason;
import bb.common.BizException;
import bb.common.DBAccessException;
import bb.common.ShipListOwnerAttributeVO;
import bb.common.ShipListOwnerVO;
import bb.common2.BB2Account;

import java.util.Iterator;
import java.util.Set;

import org.apache.log4j.Logger;

public class UpdateShipListOwnerExecuter extends Executer {
  private Logger logger = Logger.getLogger(AddShipListOwnerExecuter.class);
  private ShipListDao dao = null;
  private ShipListOwnerVO ownerVo = null;

  public UpdateShipListOwnerExecuter(ShipListOwnerVO vo, BB2Account account) throws BizException {
    setAccount(account);
    dao = new ShipListDao(getAccount());
    vo.setLastChangeUser(this.getLegalName());
    append(new NotNullChecker("SHIP_LIST_OWNER", vo))
        .append(
            new ShipListOwnerExistChecker("SHIP_LIST_OWNER", vo
                .getOwnerName()))
            .append(new UserNameToTrueNameFilter(vo, "LAST_CHANGE_NAME", "setLastChangeUser",vo
                .getLastChangeUser()));

    String ownerName = vo.getOwnerName();
    // The attribute set is iterated directly, so the VO must carry a non-null set.
    Set items = vo.getShipListOwnerAttributes();
    Iterator it = items.iterator();

    while (it.hasNext()) {
      ShipListOwnerAttributeVO item = (ShipListOwnerAttributeVO) it.next();

      if ((item == null) || (item.getPk() == null)) {
        continue;
      }

      String itemOwnerName = item.getPk().getOwnerName();

      // Names are compared ignoring case, so an attribute owner abc matches owner ABC.
      if (!itemOwnerName.equalsIgnoreCase(ownerName)) {
        throw new BizException("SHIP_LIST_OWNER_ITEM",BIZReason.NOT_MATCH_OWNER_NAME_WITH_SHIP_LIST_OWNER);
      }
    }

    ownerVo = vo;
  }

  public Object execute() throws BizException {
    super.execute();

    if (ownerVo == null) {
      return null;
    }

    try {
      dao.deleteShipListOwnerAttributes(ownerVo.getOwnerName());
      dao.updateShipListOwner(ownerVo);

      // The result is read back by name rather than being the VO passed in.
      ShipListOwnerVO result = dao.getShipListOwnerByName(ownerVo
          .getOwnerName());
      return result;
    } catch (DBAccessException ex) {
      throw new BizException(ex, "SHIP_LIST_OWNER", BIZReason.SAVE_TO_DB_ERROR);
    }
  }
}
