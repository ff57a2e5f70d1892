/*
 * Accepts an EDC number only when, after the inherited non-empty check, it is EDC followed by
 * exactly six digits.
 */
package bb.biz.eng.checker;

import bb.biz.common.NotEmptyStringChecker;
import bb.common.BIZReason;
import bb.common.BizException;

import org.apache.log4j.Logger;

public class LegalDCNumberChecker
  extends NotEmptyStringChecker
{
  private static Logger logger = Logger.getLogger(LegalDCNumberChecker.class);
  
  public LegalDCNumberChecker(String name, String value)
  {
    super(name, value);
  }
  
  public void execute()
    throws BizException
  {
    super.execute();
    
    String value = (String)getValue();
    // Example: EDC000123 matches. EDC12345 (five digits) and edc000123 (lowercase prefix) do not.
    if (!value.matches("^EDC[0-9]{6}$"))
    {
      logger.debug("## LegalDCNumberChecker: " + getName() + " isn't vaild.");
      throw new BizException(getName(), BIZReason.ILLEGAL_EDC_NUMBER);
    }
  }
}
