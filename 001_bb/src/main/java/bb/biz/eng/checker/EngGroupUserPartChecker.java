/*
 * Rejects a part update when the company turns on both org and level display for parts and
 * engineering group users, and the current employee lacks engineering group permission on the part
 * key. Company settings are read first. Only when both flags are on does checkDb run the inherited
 * execute and the permission query. That query's answer lands in isExist, which execute then
 * tests.
 */
package bb.biz.eng.checker;

import bb.access.dao.CompanySettingsDao;
import bb.access.dao.PartDao;
import bb.biz.common.NotNullChecker;
import bb.common.BIZReason;
import bb.common.BizException;
import bb.common.CompanyVO;
import bb.common.DBAccessException;
import bb.common.PartPK;

public class EngGroupUserPartChecker extends NotNullChecker
{
  private boolean isExist = false;
  
  public EngGroupUserPartChecker(String name, Object value)
  {
    super(name, value);
  }
  
  public void execute() throws BizException
  {
    PartPK pk = (PartPK)getValue();
    try
    {
      CompanySettingsDao companyDao = new CompanySettingsDao(getAccount());
      CompanyVO company = companyDao.getCompanySettings();
      // With either flag off, no permission query runs and the checker passes.
      if ((company.isShowOrgAndLevelForPart()) && (company.isUseEngGroupUser()))
      {
        checkDb(pk);
        if (!this.isExist) {
          throw new BizException(getName(), BIZReason.USER_HAS_NO_PERMISSION_TO_UPDATE_ENG_GROUP_PART, pk);
        }
      }
    }
    catch (DBAccessException e)
    {
      throw new BizException(e, "COMPANY_SETTING", BIZReason.FIND_COMPANY_SETTINGS_ERROR);
    }
  }
  
  private void checkDb(PartPK pk)
    throws BizException
  {
    super.execute();
    try
    {
      PartDao dao = new PartDao(getAccount());
      this.isExist = dao.isCurrentUserHasEngGroupPermission(pk, getEmployeeID());
    }
    catch (DBAccessException e)
    {
      throw new BizException(e, "ENG_GROUP_USER", BIZReason.FIND_PARTPK_ERROR);
    }
  }
}
