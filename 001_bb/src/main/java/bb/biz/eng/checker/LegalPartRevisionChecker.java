/*
 * Accepts a revision when, uppercased after the inherited non-empty check, it is 1 to 25 letters,
 * digits or dots.
 */
package bb.biz.eng.checker;

import bb.biz.common.NotEmptyStringChecker;
import bb.common.BIZReason;
import bb.common.BizException;

import java.util.regex.Pattern;

import org.apache.log4j.Logger;

public class LegalPartRevisionChecker extends NotEmptyStringChecker
{
  private static Logger logger = Logger.getLogger(LegalPartRevisionChecker.class);
  
  public LegalPartRevisionChecker(String name, String pn)
  {
    super(name, pn);
  }
  
  public void execute()
    throws BizException
  {
    super.execute();
    
    // Uppercasing first lets lowercase input pass: "a1.b" becomes "A1.B" and matches. A
    // 26-character value or one with a hyphen fails.
    String pn = ((String)getValue()).toUpperCase();
    String regexp = "^[A-Z.0-9]{1,25}";
    if (!Pattern.matches(regexp, pn))
    {
      logger.debug("## NOT MATCHED ^[A-Z0-9]{1,25} ## " + getValue());
      throw new BizException(getName(), BIZReason.ILLEGAL_REVISION_NUMBER_FORMAT);
    }
    logger.debug("## MATCHED ^[A-Z0-9]{1,25} ## " + getValue());
  }
}
