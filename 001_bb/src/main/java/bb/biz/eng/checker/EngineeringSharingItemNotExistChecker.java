/*
 * Fails when an engineering sharing item with the given key is already stored. checkDb runs the
 * inherited execute and then asks the DAO whether the key's part number exists. It stores that
 * answer in isExist, which execute reads afterwards.
 */
package bb.biz.eng.checker;

import bb.access.dao.EngineeringSharingDao;
import bb.biz.common.NotNullChecker;
import bb.common.BIZReason;
import bb.common.BizException;
import bb.common.DBAccessException;
import bb.common.EngineeringSharingItemPK;
import bb.common2.BB2Account;

import org.apache.log4j.Logger;

public class EngineeringSharingItemNotExistChecker extends NotNullChecker
{
  private static Logger logger = Logger.getLogger(EngineeringSharingItemNotExistChecker.class);
  
  public EngineeringSharingItemNotExistChecker(String name, EngineeringSharingItemPK pk)
  {
    super(name, pk);
  }
  /**
   * Set only by checkDb, so it reads false until that has run.
   */
  private boolean isExist = false;
  
  public void execute()
    throws BizException
  {
    checkDb();
    EngineeringSharingItemPK pk = (EngineeringSharingItemPK)getValue();
    if (this.isExist)
    {
      logger.debug("## Engineering Sharing item Exist Checker" + super.getValue() + " is already exist");
      // The error carries the key joined by dots. For example, company C1, part P-100 and type T
      // give C1.P-100.T.
      throw new BizException(
        getName(), 
        BIZReason.ENGINEERING_SHARING_ITEM_ALREADY_EXIST, 
        pk.getCompanyId() + "." + pk.getPartNumber() + "." + pk.getPartType());
    }
  }
  
  private void checkDb()
    throws BizException
  {
    super.execute();
    try
    {
      EngineeringSharingDao dao = new EngineeringSharingDao(BB2Account.getInstance(getSystem()));
      this.isExist = dao.isPartNumberExist((EngineeringSharingItemPK)getValue());
    }
    catch (DBAccessException e)
    {
      throw new BizException(e, "ENGINEERING_SHARING_ITEM", BIZReason.FIND_VENDOR_ID_ERROR);
    }
  }
}
