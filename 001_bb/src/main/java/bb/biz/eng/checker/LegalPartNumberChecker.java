/*
 * Checks a part number's format, with length bounds taken from company settings. The value is
 * uppercased and the bounds start at 3 to 10. When settings exist, the configured min and max
 * replace them, and a SEQNO or CATAGORY generate type can widen them to fit the generated length.
 * The result must match the character-class regex for those lengths or equal NA.
 */
package bb.biz.eng.checker;

import bb.access.dao.CompanySettingsDao;
import bb.biz.common.NotEmptyStringChecker;
import bb.common.BIZReason;
import bb.common.BizException;
import bb.common.CompanyVO;
import bb.common.Constant;
import bb.common.DBAccessException;

import java.util.regex.Pattern;

import org.apache.log4j.Logger;

public class LegalPartNumberChecker extends NotEmptyStringChecker
{
  private static Logger logger = Logger.getLogger(LegalPartNumberChecker.class);
  
  public LegalPartNumberChecker(String name, String pn)
  {
    super(name, pn);
  }
  
  public void execute()
    throws BizException
  {
    super.execute();
    
    String pn = ((String)getValue()).toUpperCase();
    CompanyVO co = getCompanySettingsVO();
    String split = "";
    byte pnMin = 3;
    byte pnMax = 10;
    if (co != null)
    {
      split = co.getPartSplitChar();
      pnMin = co.getPartNumberMinLength();
      pnMax = co.getPartNumberMaxLength();
    }
    if (co != null && co.getPartNumberGenerateType().equals(Constant.PartNumberGenerateType.SEQNO))
    {
      int len = co.getPartNumberSeqLength();
      // Bounds only widen. For example, min 3, max 10 and sequence length 12 give 3 to 12.
      pnMin = (byte)(len < pnMin ? len : pnMin);
      pnMax = (byte)(len > pnMax ? len : pnMax);
    }
    else if (co != null && co.getPartNumberGenerateType().equals(Constant.PartNumberGenerateType.CATAGORY))
    {
      // A category number is the big plus small category length plus one separator, for example 2
      // + 4 + 1 = 7. The @ placeholder is replaced by the configured split char before matching.
      int len = co.getPartBigCatagoryLength() + co
        .getPartSmallCatagoryLength() + 1;
      pnMin = (byte)(len < pnMin ? len : pnMin);
      pnMax = (byte)(len > pnMax ? len : pnMax);
      pn = pn.replace("@", split);
    }
    // Pattern.matches covers the whole string, so no anchors are needed.
    String regexp = "[\\.A-Z0-9-/()]{" + pnMin + "," + pnMax + "}";
    if ((!Pattern.matches(regexp, pn)) && (!pn.matches("^NA$")))
    {
      logger.debug("##LegalPartNumberCheck : " + super.getName() + " =" + pn + " was not matched " + regexp + "  and NA");
      throw new BizException(getName(), BIZReason.ILLEGAL_PART_NUMBER_FORMAT);
    }
    logger.debug("##LegalPartNumberCheck : " + super.getName() + " =" + pn + " was matched " + regexp + " and NA");
  }
  
  private CompanyVO getCompanySettingsVO()
    throws BizException
  {
    try
    {
      return new CompanySettingsDao(getAccount()).getCompanySettings();
    }
    catch (DBAccessException ex)
    {
      throw new BizException("COMPANY_SETTING", BIZReason.FIND_COMPANY_SETTINGS_ERROR);
    }
  }
}
