/*
 * Requires the part key both to pass the inherited part-exist check and to have a bill of
 * materials. execute runs the parent check before checkDb, so a missing part fails first. checkDb
 * stores the BillDao answer in isBom, which both execute and getCheckStatus report.
 */
package bb.biz.eng.checker;

import bb.access.dao.BillDao;
import bb.common.BIZReason;
import bb.common.BizException;
import bb.common.DBAccessException;
import bb.common.PartPK;

import org.apache.log4j.Logger;

public class IsBomChecker
  extends PartExistChecker
{
  private static Logger logger = Logger.getLogger(IsBomChecker.class);
  /**
   * Stays false until checkDb has run.
   */
  private boolean isBom = false;
  
  public IsBomChecker(String name, PartPK pk)
  {
    super(name, pk);
  }
  
  public void execute()
    throws BizException
  {
    super.execute();
    checkDb();
    if (!this.isBom)
    {
      logger.debug("## Part " + super.getCheckedValue() + " isn't a Bom");
      throw new BizException(getName(), BIZReason.PART_NOT_BOM);
    }
  }
  
  private void checkDb()
    throws BizException
  {
    try
    {
      BillDao dao = new BillDao(getAccount());
      this.isBom = dao.isBillExistent((PartPK)getValue());
    }
    catch (DBAccessException e)
    {
      throw new BizException(e, "BOM", BIZReason.FIND_PARTPK_ERROR);
    }
  }
  
  protected boolean getCheckStatus()
  {
    return this.isBom;
  }
}
