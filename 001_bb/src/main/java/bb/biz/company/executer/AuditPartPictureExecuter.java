/*
 * Calls PartDao.reversePartPicture once for each part key in the given set and returns TRUE,
 * returning early for a null or empty set.
 */
package bb.biz.company.executer;

import bb.access.dao.PartDao;
import bb.biz.Executer;
import bb.common.BizException;
import bb.common.DBAccessException;
import bb.common.PartPK;
import bb.common2.BB2Account;

import java.util.HashSet;
import java.util.Iterator;

/**
 * Reverses the picture of each given part
 * 
 *
 */
public class AuditPartPictureExecuter extends Executer {
 
  /**
   * Overwritten in the constructor, so a null argument leaves this null and the guard in execute
   * handles it.
   */
  private HashSet<PartPK> partPKs  = new HashSet<PartPK>();

  /**
   * @param partPKs
   * @param account
   * @throws BizException
   */
  public AuditPartPictureExecuter(HashSet<PartPK> partPKs,
      BB2Account account) throws BizException {
    super(account);
    this.partPKs = partPKs;
  }

  @Override
  public Object execute() throws BizException {
    //if has nothing return true
    if (partPKs == null || partPKs.isEmpty()) return Boolean.TRUE;
    
    // Any DBAccessException stops the remaining keys and is wrapped in a BizException; pictures
    // reversed before it have already been processed.
    try {
      PartDao dao = new PartDao(getAccount());
      Iterator<PartPK> it = partPKs.iterator();
      while (it.hasNext()) {
        PartPK pk = it.next();
        dao.reversePartPicture(pk); 
    }
    } catch (DBAccessException dex) {
      throw new BizException(dex);
    }
    // The result is always TRUE on success, not a count of reversed parts.
    return Boolean.TRUE;
  }

}
