/*
 * Reverses the stored drawing for each item in a set of parts and tools, sending each to PartDao
 * or ToolDao by its partFrom value. A null or empty set returns TRUE without touching the
 * database, and any DAO error is rethrown as a BizException.
 */
package bb.biz.company.executer;

import bb.access.dao.PartDao;
import bb.access.dao.ToolDao;
import bb.biz.Executer;
import bb.common.BB2Part;
import bb.common.BizException;
import bb.common.DBAccessException;
import bb.common2.BB2Account;

import java.util.HashSet;
import java.util.Iterator;

/**
 * Reverses the drawing of each given part or tool
 * 
 *
 */
public class AuditPartDrawingExecuter extends Executer {
 
  private HashSet<BB2Part> bb2Parts  = new HashSet<BB2Part>();

  /**
   * @param bb2Parts
   * @param account
   * @throws BizException
   */
  public AuditPartDrawingExecuter(HashSet<BB2Part> bb2Parts,
      BB2Account account) throws BizException {
    super(account);
    this.bb2Parts = bb2Parts;
  }

  @Override
  public Object execute() throws BizException {
    //if has nothing return true
    if (bb2Parts == null || bb2Parts.isEmpty()) return Boolean.TRUE;
    try {
      PartDao dao = new PartDao(getAccount());
      ToolDao tlDao = new ToolDao(getAccount());
      Iterator<BB2Part> it = bb2Parts.iterator();
      while (it.hasNext()) {
        BB2Part element = it.next();
        // Only a case-insensitive "INVENTORY" picks the part drawing path; any other value, such
        // as "TOOL" or an empty string, goes to the tool DAO. A null partFrom throws
        // NullPointerException at this call.
        if (element.getPartFrom().equalsIgnoreCase("INVENTORY")) {
          dao.reversePartDWG(element.getPartPk());
        } else {
          tlDao.reverseToolDWG(element.getPartPk());
        }
      }
      
    } catch (DBAccessException dex) {
      // The loop stops at the first failing item, after the items before it have already been
      // reversed.
      throw new BizException(dex);
    }
    // TRUE is returned after every item has been handled.
    return Boolean.TRUE;
  }

}
