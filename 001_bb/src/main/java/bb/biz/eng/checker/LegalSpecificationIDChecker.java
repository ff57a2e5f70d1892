/*
 * Accepts a specification id only if, after the inherited string check, it is one to six decimal
 * digits.
 */
package bb.biz.eng.checker;

import bb.biz.common.StringChecker;
import bb.common.BIZReason;
import bb.common.BizException;

import org.apache.log4j.Logger;

public class LegalSpecificationIDChecker
  extends StringChecker
{
  private static Logger logger = Logger.getLogger(LegalSpecificationIDChecker.class);
  
  public LegalSpecificationIDChecker(String name, String value)
  {
    super(name, value);
  }
  
  public void execute()
    throws BizException
  {
    super.execute();
    
    String value = (String)getValue();
    // Example: "7" and "000123" pass, while "1234567", "-5" and "12a" fail.
    if (!value.matches("^[0-9]{1,6}$"))
    {
      logger.debug("## LegalSpecificationIDChecker" + getValue() + " isn't valid number(1-6bit)");
      throw new BizException(getName(), BIZReason.ILLEGAL_SPECIFICATION_ID);
    }
  }
}
