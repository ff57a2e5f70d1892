/*
 * Sets or clears the deleted flag on a manufacturer address, and refuses when any part still uses
 * the manufacturer id. The constructor queues null, empty and existence checks on the id and
 * creates the AddressDao that execute() later uses for the flag update. On success the id is
 * returned.
 */
package bb.biz.addr.executer;

import bb.access.dao.AddressDao;
import bb.access.dao.PartDao;
import bb.biz.Executer;
import bb.biz.addr.checker.ManufacturerIdExistChecker;
import bb.biz.common.NotEmptyStringChecker;
import bb.biz.common.NotNullChecker;
import bb.common.BIZReason;
import bb.common.BizException;
import bb.common.DBAccessException;
import bb.common2.BB2Account;

public class UpdateManufacturerAddressDeletedFlagExecuter extends Executer {
  private String manufacturerId = "";
  private boolean isDeleted = false;  //fasle:save,true：delete
  private boolean isUsed = false;
  private AddressDao dao;

  public UpdateManufacturerAddressDeletedFlagExecuter(String manufacturerId, boolean isDeleted, BB2Account account) throws BizException {
    super(account);
    this.append(new NotNullChecker("MANUFACTURER_ID", manufacturerId))
        .append(new NotEmptyStringChecker("MANUFACTURER_ID", manufacturerId))
        .append(new ManufacturerIdExistChecker("MANUFACTURER_ID", manufacturerId));
    dao = new AddressDao(this.getAccount());
    this.manufacturerId = manufacturerId;
    this.isDeleted = isDeleted;
  }

  public Object execute() throws BizException {
    try {
      isUsed = new PartDao(getAccount()).isManufacturerIdUsedInPart(manufacturerId);
      if (isUsed) {
        throw new BizException("MANUFACTURER", BIZReason.MANUFACTURER_ID_USED_IN_PART,  manufacturerId);
      }

      // The account's legal name is passed along with the flag.
      dao.updateManufacturerAddressDeletedFlag(manufacturerId, isDeleted, getLegalName());
    } catch (DBAccessException e) {
      // A failure in either the part lookup or the flag update ends here as FIND_DB_ERROR under
      // PART, and the DBAccessException is not attached to the new exception.
      throw new BizException("PART", BIZReason.FIND_DB_ERROR);
    }

    return manufacturerId;
  }
}
