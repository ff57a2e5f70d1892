/*
 * Saves general edits to an operating instruction. The constructor loads the stored record by
 * number and rejects it when it is missing or when its version differs from the caller's. It then
 * copies the caller's fields onto the record and records the editor, and execute writes it back
 * and returns null. Unlike the finish, pause and inspection executers, it checks no status and
 * sets no state or timestamp of its own.
 */
package bb.biz.man.oi.executer;

import bb.access.dao.OperatingInstructionDao;
import bb.access.po.OperatingInstructions;
import bb.access.po.PVFactory;
import bb.biz.Executer;
import bb.biz.common.NotNullChecker;
import bb.common.BIZReason;
import bb.common.BizException;
import bb.common.DBAccessException;
import bb.common.OperatingInstructionsVO;
import bb.common2.BB2Account;

public class UpdateOperatingInstructionExecuter extends Executer {
    private OperatingInstructionDao dao = null;
    private OperatingInstructions po = null;

    public UpdateOperatingInstructionExecuter(OperatingInstructionsVO vo, BB2Account account) throws BizException {
	super(account);
	dao = new OperatingInstructionDao(getAccount());
	append(new NotNullChecker("OPERATING_INSTRUCTION", vo));
	try {
	    po = dao.getOperatingInstructionsPO(vo.getOperatingInstructionsNumber());
	} catch (DBAccessException e) {
	    throw new BizException(e, "OPERATING_INSTRUCTION", BIZReason.FIND_DB_ERROR);
	}
	if (po == null) {
	    throw new BizException("OPERATING_INSTRUCTION", BIZReason.OPERATING_INSTRUCTION_NOT_EXIST,
		    vo.getOperatingInstructionsNumber());
	}
	// Optimistic lock: the caller must hold the version that is currently stored.
	if (!po.getVersion().equals(vo.getVersion())) {
	    throw new BizException("OPERATING_INSTRUCTION", BIZReason.SOMEONE_ELSE_HAVE_UPDATED_IT);
	}

	PVFactory.getInstance().copyVOToPO(vo, po);
	po.setLastChangeUser(getLegalName());
    }

    @Override
    public Object execute() throws BizException {
	try {
	    dao.updateOperatingInstructions(po);
	    return null;
	} catch (DBAccessException e) {
	    throw new BizException(e, "OPERATING_INSTRUCTION", BIZReason.SAVE_TO_DB_ERROR);
	}
    }
}
