/*
 * Saves an engineering sharing item after checks that the item and its key are present. The
 * constructor records the edit date and the acting user's legal name on the VO, and execute writes
 * it through EngineeringSharingDao and returns null.
 */
package bb.biz.eng.executer;

import bb.access.dao.EngineeringSharingDao;
import bb.biz.Executer;
import bb.biz.common.NotNullChecker;
import bb.common.BIZReason;
import bb.common.BizException;
import bb.common.DBAccessException;
import bb.common.EngineeringSharingItemVO;
import bb.common2.BB2Account;

import java.util.Date;

public class UpdateEngineeringSharingItemExecuter extends Executer {
  private EngineeringSharingItemVO vo = null;
  private EngineeringSharingDao dao = null;
  public UpdateEngineeringSharingItemExecuter(EngineeringSharingItemVO vo,BB2Account account) throws BizException {
    super(account);
    // vo.getPk() is called while the chain is built, so vo must already be non-null.
    this.append(new NotNullChecker("ENGINEERING_SHARING_ITEM",vo))
    .append(new NotNullChecker("ENGINEERING_SHARING_ITEM_PK",vo.getPk()));
    this.vo = vo;
    vo.setEditDate(new Date());
    vo.setOptWho(this.getLegalName());
    dao = new EngineeringSharingDao(this.getAccount());
  }

  @Override
  public Object execute() throws BizException {
    try{
      dao.updateEngineeringSharingItemVO(vo);
    }
    catch(DBAccessException e){
        // Errors are tagged ENGINEERING_SHARING, the same as for the parent sharing record.
        throw new BizException("ENGINEERING_SHARING",BIZReason.FIND_DB_ERROR);
    }
    return null;
  }
}
