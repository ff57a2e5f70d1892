/*
 * Validates an ECR number against a pattern built from company settings: the configured prefix
 * followed by exactly the configured number of digits. After the inherited non-empty check, it
 * loads the settings and requires them to be non-null, then builds and applies the regex. A
 * database failure becomes a BizException tagged ECR.
 */
package bb.biz.eng.checker;

import bb.access.dao.CompanySettingsDao;
import bb.biz.common.NotEmptyStringChecker;
import bb.biz.common.NotNullChecker;
import bb.common.BIZReason;
import bb.common.BizException;
import bb.common.CompanyVO;
import bb.common.DBAccessException;

import org.apache.log4j.Logger;

public class LegalECRNumberChecker
  extends NotEmptyStringChecker
{
  private static Logger logger = Logger.getLogger(LegalECRNumberChecker.class);
  
  public LegalECRNumberChecker(String name, String value)
  {
    super(name, value);
  }
  
  public void execute()
    throws BizException
  {
    super.execute();
    try
    {
      String value = (String)getValue();
      
      CompanySettingsDao companySettingsDao = new CompanySettingsDao(getAccount());
      CompanyVO company = companySettingsDao.getCompanySettings();
      new NotNullChecker("Company Settings", company).execute();
      
      String ecrPrefix = company.getEngineeringChangeRequestPrefix();
      byte ecrDigits = company.getEngineeringChangeRequestDigits();
      // Example: prefix ECR with 5 digits gives ^ECR[0-9]{5}$, so ECR00042 passes and ECR0042
      // fails. The prefix goes into the pattern as written.
      String ecrRegex = "^" + ecrPrefix + "[0-9]{" + ecrDigits + "}$";
      if (!value.matches(ecrRegex))
      {
        logger.debug("## LegalECRNumberChecker : " + super.getName() + " is ilegal ");
        throw new BizException(getName(), BIZReason.ILLEGAL_ENGINEERING_CHANGE_REQUEST);
      }
    }
    catch (DBAccessException ex)
    {
      throw new BizException(ex, "ECR");
    }
  }
}
