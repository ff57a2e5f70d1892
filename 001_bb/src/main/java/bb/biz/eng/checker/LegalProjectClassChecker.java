/*
 * Accepts a project class that, after the inherited character check, is empty or a single
 * uppercase letter. Otherwise it throws NOT_LETTER with the value.
 */
package bb.biz.eng.checker;

import bb.biz.common.CharacterChecker;
import bb.common.BIZReason;
import bb.common.BizException;

import org.apache.log4j.Logger;

public class LegalProjectClassChecker
  extends CharacterChecker
{
  private static Logger logger = Logger.getLogger(LegalProjectClassChecker.class);
  
  public LegalProjectClassChecker(String name, String value)
  {
    super(name, value);
  }
  
  public void execute()
    throws BizException
  {
    super.execute();
    
    String value = (String)getValue();
    // The {0,1} bound lets an empty string match as well as one letter.
    if (!value.matches("^[A-Z]{0,1}$"))
    {
      logger.debug("## LegalProjectClassChecker" + getValue() + " isn't valid");
      throw new BizException(getName(), BIZReason.NOT_LETTER, value);
    }
  }
}
