/*
 * Restricts an extension name to exactly pdf or zip, after the inherited non-empty check has
 * passed.
 */
package bb.biz.eng.checker;

import bb.biz.common.NotEmptyStringChecker;
import bb.common.BIZReason;
import bb.common.BizException;

import org.apache.log4j.Logger;

public class LegalDesignControlDocumentExtensionNameChecker
  extends NotEmptyStringChecker
{
  private static Logger logger = Logger.getLogger(LegalDesignControlDocumentExtensionNameChecker.class);
  
  public LegalDesignControlDocumentExtensionNameChecker(String name, String value)
  {
    super(name, value);
  }
  
  public void execute()
    throws BizException
  {
    super.execute();
    
    String value = (String)getValue();
    // String.matches covers the whole value and is case-sensitive. So PDF, .pdf or pdfx all fail
    // with ILLEGAL_DESIGN_CONTROL_DOCUMENT_EXTENSION.
    if (!value.matches("^(pdf|zip)$"))
    {
      logger.debug("## LegalDesignControlDocumentExtensionNameChecker: " + getName() + " isn't valid.");
      throw new BizException(getName(), BIZReason.ILLEGAL_DESIGN_CONTROL_DOCUMENT_EXTENSION);
    }
  }
}
