/*
 * Checks a drawing extension name, after the inherited non-empty check, against one of two lists
 * chosen by the isDwgDrawing flag given at construction. Both lists share pdf, zip and rar. The
 * flag decides whether dwg or dwf is the extra allowed value.
 */
package bb.biz.eng.checker;

import bb.biz.common.NotEmptyStringChecker;
import bb.common.BIZReason;
import bb.common.BizException;

import org.apache.log4j.Logger;

public class LegalDrawinwgExtensionNameChecker
  extends NotEmptyStringChecker
{
  private static Logger logger = Logger.getLogger(LegalDrawinwgExtensionNameChecker.class);
  private boolean isDwgDrawing = false;
  
  public LegalDrawinwgExtensionNameChecker(String name, String value, boolean isDwgDrawing)
  {
    super(name, value);
    this.isDwgDrawing = isDwgDrawing;
  }
  
  public void execute()
    throws BizException
  {
    super.execute();
    
    String value = (String)getValue();
    if (this.isDwgDrawing)
    {
      // Example: with the flag set, dwg passes and dwf fails; without it the reverse holds.
      // Matching is case-sensitive.
      if (!value.matches("^(dwg|pdf|zip|rar)$"))
      {
        logger.debug("## LegalDrawinwgExtensionNameChecker : " + getName() + " isn't a valid extension name for dwg drawing.");
        throw new BizException(getName(), BIZReason.ILLEGAL_DRAWING_EXTENSION);
      }
    }
    else if (!value.matches("^(dwf|pdf|zip|rar)$"))
    {
      logger.debug("## LegalDrawinwgExtensionNameChecker : " + getName() + " isn't a valid extension name for dwf drawing.");
      throw new BizException(getName(), BIZReason.ILLEGAL_DRAWING_EXTENSION);
    }
  }
}
