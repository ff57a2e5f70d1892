/*
 * Requires the part key to pass the inherited part-exist check and to have no bill of materials
 * yet. execute runs the parent check first, then checkDb stores the BillDao answer in isBom. A
 * true answer throws PART_ALREADY_BOM.
 */
package bb.biz.eng.checker;

import bb.access.dao.BillDao;
import bb.common.BIZReason;
import bb.common.BizException;
import bb.common.DBAccessException;
import bb.common.PartPK;

import org.apache.log4j.Logger;

public class IsNotBomChecker
  extends PartExistChecker
{
  private static Logger logger = Logger.getLogger(IsNotBomChecker.class);
  private boolean isBom = false;
  
  public IsNotBomChecker(String name, PartPK pk)
  {
    super(name, pk);
  }
  
  public void execute()
    throws BizException
  {
    super.execute();
    checkDb();
    if (this.isBom)
    {
      logger.debug("## Part " + super.getCheckedValue() + " is a Bom");
      throw new BizException(getName(), BIZReason.PART_ALREADY_BOM);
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
  
  /**
   * Reports true when the part has a bill, which is the failing case for this checker.
   */
  protected boolean getCheckStatus()
  {
    return this.isBom;
  }
}
