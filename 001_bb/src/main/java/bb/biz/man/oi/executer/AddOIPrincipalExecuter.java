/*
 * Saves a new OI principal. The constructor converts the VO to a persistence object through
 * PVFactory, and execute inserts that object through the DAO and returns the VO the DAO gives
 * back.
 */
package bb.biz.man.oi.executer;

import bb.access.dao.OperatingInstructionDao;
import bb.access.po.OIPrincipal;
import bb.access.po.PVFactory;
import bb.biz.Executer;
import bb.common.BIZReason;
import bb.common.BizException;
import bb.common.DBAccessException;
import bb.common.OIPrincipalVO;
import bb.common2.BB2Account;

public class AddOIPrincipalExecuter extends Executer {
    private OIPrincipal po = null;
    private OperatingInstructionDao dao = null;

    public AddOIPrincipalExecuter(OIPrincipalVO vo, BB2Account account) {
        super(account);
        po = (OIPrincipal) PVFactory.getInstance().getPO(vo);
        dao = new OperatingInstructionDao(getAccount());
    }

    public Object execute() throws BizException {
        OIPrincipalVO vo;
        try {
            vo = dao.addOIPrincipal(po);
            return vo;
        } catch (DBAccessException e) {
            // The DAO error is wrapped without the original exception, using the
            // GENERAL_LEDGER_APPROVAL target and FIND_DB_ERROR.
            throw new BizException("GENERAL_LEDGER_APPROVAL", BIZReason.FIND_DB_ERROR);
        }
    }
}
