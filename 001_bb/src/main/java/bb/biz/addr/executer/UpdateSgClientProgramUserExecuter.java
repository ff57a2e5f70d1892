/*
 * Updates a client program user after validating it. The constructor queues checks that the VO is
 * present and that its customer id, password, full name and email are not empty. It then adds one
 * customer check for each comma-separated customer id. execute() encrypts the password with the
 * system's BB2JCE instance, saves the VO through the DAO created in the constructor, and returns
 * null.
 */
package bb.biz.addr.executer;

import bb.access.dao.SgClientProgramDao;
import bb.biz.Executer;
import bb.biz.addr.checker.AddressIdIsCustomerChecker;
import bb.biz.common.NotEmptyStringChecker;
import bb.biz.common.NotNullChecker;
import bb.common.BB2Util;
import bb.common.BIZReason;
import bb.common.BizException;
import bb.common.DBAccessException;
import bb.common.SgClientProgramUserVO;
import bb.common2.BB2Account;
import bb.common2.BB2JCE;

public class UpdateSgClientProgramUserExecuter extends Executer {
  private SgClientProgramDao dao = null;
  private SgClientProgramUserVO vo = null;

  public UpdateSgClientProgramUserExecuter(SgClientProgramUserVO vo, BB2Account account) throws BizException {
    super(account);
    this.append(new NotNullChecker("SGCLIENT_PROGRAM_USERVO", vo))
        .append(new NotEmptyStringChecker("ID", vo.getCustID()))
        .append(new NotEmptyStringChecker("PASSWORD", vo.getPassword()))
        .append(new NotEmptyStringChecker("FULLNAME", vo.getFullName()))
        .append(new NotEmptyStringChecker("USEREMAIL", vo.getUserEmail()));

    dao = new SgClientProgramDao(this.getAccount());

    // each comma-separated customer id must refer to a customer address
    String[] customerIds = BB2Util.splitStrings(vo.getCustID(),",");
    for (int i=0;i<customerIds.length;i++){
      this.append(new AddressIdIsCustomerChecker("ID",customerIds[i]));
    }

    this.vo = vo;
  }

  public Object execute() throws BizException {
    try {
      if (this.vo != null) {
        // The plain password on the caller's VO is replaced by its encrypted form; running
        // execute() again on the same VO would encrypt the already-encrypted value.
        vo.setPassword(BB2JCE.getInstance(getSystem()).encrypt(vo.getPassword()));
      }

      // The DAO receives the VO with the encrypted password, never the plain one.
      dao.updateSgClientProgramUser(vo);

    } catch (DBAccessException e) {
      throw new BizException(e, "VENDOR_CRITICAL_LEVEL", BIZReason.SAVE_TO_DB_ERROR);
    }
    return null;
  }
}
