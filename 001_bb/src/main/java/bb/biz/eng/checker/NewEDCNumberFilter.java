/*
 * Supplies the EDC-specific hooks of the inherited primary key filter. These are the database
 * maximum via EngineeringDCDao, a cache map, defaults of prefix ECN and 6 digits, and the prefix
 * and digit count from company settings. How these hooks combine into a new number is decided by
 * PrimaryKeyFilter.
 */
package bb.biz.eng.checker;

import bb.access.dao.EngineeringDCDao;
import bb.biz.PrimaryKeyFilter;
import bb.common.BIZReason;
import bb.common.BizException;
import bb.common.DBAccessException;

import java.util.HashMap;

public class NewEDCNumberFilter
  extends PrimaryKeyFilter
{
  /**
   * The map is static, so every instance shares it, and getCachedPKs returns that same map.
   */
  private static HashMap<String, String> lastEDCNumber = new HashMap<>();
  
  public NewEDCNumberFilter(Object designControlVo, String name, String mathod, String edcNumber)
    throws BizException
  {
    super(designControlVo, name, mathod, edcNumber);
  }
  
  protected String getMaxNumberFromDB(String edcPrefix, String year, int digits)
    throws BizException
  {
    try
    {
      EngineeringDCDao dao = new EngineeringDCDao(getAccount());
      return dao.getMaxEDCNumber(edcPrefix, year, digits);
    }
    catch (DBAccessException ex)
    {
      throw new BizException(ex, "DESIGN_CONTROL", BIZReason.FIND_DB_ERROR);
    }
  }
  
  protected HashMap<String, String> getCachedPKs()
  {
    return lastEDCNumber;
  }
  
  protected byte getDefaultDigits()
  {
    return 6;
  }
  
  protected String getDefaultPrefix()
  {
    return "ECN";
  }
  
  protected byte getDigits()
    throws BizException
  {
    return getCompanySettings().getEdcDigits();
  }
  
  protected String getPrefix()
    throws BizException
  {
    return getCompanySettings().getEdcPrefix();
  }
}
