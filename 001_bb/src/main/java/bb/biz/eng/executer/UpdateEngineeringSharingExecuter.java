/*
 * Saves edits to an engineering sharing record once the VO is present and the company id and name
 * are non-empty. The constructor stamps the last change user and date, and execute writes through
 * EngineeringSharingDao and returns null.
 */
package bb.biz.eng.executer;

import bb.access.dao.EngineeringSharingDao;
import bb.biz.Executer;
import bb.biz.common.NotEmptyStringChecker;
import bb.biz.common.NotNullChecker;
import bb.common.BIZReason;
import bb.common.BizException;
import bb.common.DBAccessException;
import bb.common.EngineeringSharingVO;
import bb.common2.BB2Account;

import java.util.Date;

public class UpdateEngineeringSharingExecuter extends Executer{

  private EngineeringSharingVO vo = null;
  private EngineeringSharingDao dao = null;
  public UpdateEngineeringSharingExecuter(EngineeringSharingVO vo,BB2Account account) throws BizException {
    super(account);
    // vo must be non-null here, since its getters are called while the chain is built and it is
    // stamped right after.
    this.append(new NotNullChecker("ENGINEERINGSHARING",vo))
    .append(new NotEmptyStringChecker("PART_SHARE_COMPANY_ID",vo.getCompanyId()))
    .append(new NotEmptyStringChecker("COMPANY_NAME",vo.getCompanyName()));
    vo.setLastChangeUser(this.getLegalName());
    vo.setLastChangeDate(new Date());
    this.vo = vo;
    dao = new EngineeringSharingDao(this.getAccount());
  }

  @Override
  public Object execute() throws BizException {
    try{
      dao.updateEngineeringSharing(vo);
    }
    catch(DBAccessException e){
        // Database failures are reported as FIND_DB_ERROR under ENGINEERING_SHARING, without the
        // original exception.
        throw new BizException("ENGINEERING_SHARING",BIZReason.FIND_DB_ERROR);
    }
    return null;
  }
}
