/*
 * Accepts only five sequence labels, compared ignoring case after the inherited non-empty check:
 * DESIGN INPUT, DESIGN OUTPUT, DESIGN REVIEW, DESIGN VALIDATION and DESIGN VERIFICATION. Each
 * match returns at once. Anything else is logged and rejected.
 */
package bb.biz.eng.checker;

import bb.biz.common.NotEmptyStringChecker;
import bb.common.BIZReason;
import bb.common.BizException;

import org.apache.log4j.Logger;

public class LegalDesignControlDocumentSequenceChecker
  extends NotEmptyStringChecker
{
  private static Logger logger = Logger.getLogger(LegalDesignControlDocumentSequenceChecker.class);
  
  public LegalDesignControlDocumentSequenceChecker(String name, String value)
  {
    super(name, value);
  }
  
  public void execute()
    throws BizException
  {
    super.execute();
    
    String value = (String)getValue();
    // equalsIgnoreCase still needs exact spacing. So "design input" passes, but a double space or
    // a trailing space fails.
    if (value.equalsIgnoreCase("DESIGN INPUT")) {
      return;
    }
    if (value.equalsIgnoreCase("DESIGN OUTPUT")) {
      return;
    }
    if (value.equalsIgnoreCase("DESIGN REVIEW")) {
      return;
    }
    if (value.equalsIgnoreCase("DESIGN VALIDATION")) {
      return;
    }
    if (value.equalsIgnoreCase("DESIGN VERIFICATION")) {
      return;
    }
    logger.debug("## LegalDesignControlSequenceChecker:" + getName() + " isn't a legal dc sequence.");
    throw new BizException(getName(), BIZReason.ILLEGAL_DESIGN_CONTROL_DOCUMENT_SEQUENCE);
  }
}
