/*
 * Checks a share id against stored engineering sharings and fails according to the outcome the
 * caller asked for. execute first calls checkDb, which runs the inherited string check. checkDb
 * then queries the DAO through the account for getSystem() and stores the answer in isExist.
 * execute compares that answer with existIsMyWish.
 */
package bb.biz.eng.checker;

import bb.access.dao.EngineeringSharingDao;
import bb.biz.common.StringChecker;
import bb.common.BIZReason;
import bb.common.BizException;
import bb.common.DBAccessException;
import bb.common2.BB2Account;

import org.apache.log4j.Logger;

public class EngineeringSharingExistChecker
  extends StringChecker
{
  private static Logger logger = Logger.getLogger(EngineeringSharingExistChecker.class);
  private boolean isExist = false;
  /**
   * True means the sharing must exist and false means it must not; the two-argument constructor
   * passes true.
   */
  private boolean existIsMyWish = true;
  
  public EngineeringSharingExistChecker(String name, String shareId)
  {
    this(name, shareId, true);
  }
  
  public EngineeringSharingExistChecker(String name, String shareId, boolean existIsMyWish)
  {
    super(name, shareId);
    this.existIsMyWish = existIsMyWish;
  }
  
  public void execute()
    throws BizException
  {
    checkDb();
    // Example: with existIsMyWish false and the id found, this throws ALREADY_EXIST. With true and
    // not found, the next test throws NOT_EXIST. Matching outcomes return quietly.
    if (this.isExist && !this.existIsMyWish)
    {
      logger.debug("## Engineering Sharing Exist Checker" + super.getValue() + " is already exist");
      throw new BizException(getName(), BIZReason.ENGINEERING_SHARING_ALREADY_EXIST, getValue());
    }
    if ((!this.isExist) && (this.existIsMyWish)) {
      throw new BizException(getName(), BIZReason.ENGINEERING_SHARING_NOT_EXIST, getValue());
    }
  }
  
  private void checkDb()
    throws BizException
  {
    super.execute();
    try
    {
      EngineeringSharingDao dao = new EngineeringSharingDao(BB2Account.getInstance(getSystem()));
      this.isExist = dao.isEngineeringSharingExist((String)getValue());
    }
    catch (DBAccessException e)
    {
      throw new BizException(e, "ENGINEERING_SHARING", BIZReason.FIND_VENDOR_ID_ERROR);
    }
  }
}
