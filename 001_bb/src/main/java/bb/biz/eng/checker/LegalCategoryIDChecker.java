/*
 * Accepts a category id only if, after the inherited character check, it is exactly one uppercase
 * letter from A to Z.
 */
package bb.biz.eng.checker;

import bb.biz.common.CharacterChecker;
import bb.common.BIZReason;
import bb.common.BizException;

import org.apache.log4j.Logger;

public class LegalCategoryIDChecker
  extends CharacterChecker
{
  private static Logger logger = Logger.getLogger(LegalCategoryIDChecker.class);
  
  public LegalCategoryIDChecker(String name, String value)
  {
    super(name, value);
  }
  
  public void execute()
    throws BizException
  {
    super.execute();
    
    String value = (String)getValue();
    // Example: "B" matches, while "b" and "AB" do not and raise ILLEGAL_CATEGORY_ID.
    if (!value.matches("^[A-Z]{1}$"))
    {
      logger.debug("## LegalCategoryIDChecker" + getValue() + " isn't valid Upcase char");
      throw new BizException(getName(), BIZReason.ILLEGAL_CATEGORY_ID);
    }
  }
}
