/*
 * Puts an open operating instruction into the paused state. The constructor loads the stored
 * record by number. It rejects the record when it is missing, when its version differs from the
 * caller's, or when the caller's status is not OPEN. It then registers checks for staff and start
 * date, copies the caller's fields over the record and stamps the pause time. execute only saves
 * the record and returns null.
 */
package bb.biz.man.oi.executer;

import bb.access.dao.OperatingInstructionDao;
import bb.access.po.OperatingInstructions;
import bb.access.po.PVFactory;
import bb.biz.Executer;
import bb.biz.common.NotEmptyStringChecker;
import bb.biz.common.NotNullChecker;
import bb.common.BIZReason;
import bb.common.BizException;
import bb.common.DBAccessException;
import bb.common.OperatingInstructionsVO;
import bb.common2.BB2Account;

import java.util.Date;

public class PauseOperatingInstructionExecuter extends Executer {
    private OperatingInstructionDao dao = null;
    private OperatingInstructions po = null;

    public PauseOperatingInstructionExecuter(OperatingInstructionsVO vo, BB2Account account) throws BizException {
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
	if (!po.getVersion().equals(vo.getVersion())) {
	    throw new BizException("OPERATING_INSTRUCTION", BIZReason.SOMEONE_ELSE_HAVE_UPDATED_IT);
	}
	if (!"OPEN".equals(vo.getStatus())) {
	    throw new BizException("OPERATING_INSTRUCTION", BIZReason.CAN_ONLY_PAUSE_OPEN_OPERATING_INSTRUCTION,
		    vo.getOperatingInstructionsNumber());
	}
	// Staff must be a non-empty string and the start date present; these checks are registered
	// only after the lookup, version and status checks pass.
	append(new NotEmptyStringChecker("STAFF", vo.getStaff())).append(
		new NotNullChecker("START_DATE", vo.getStartDate()));

	PVFactory.getInstance().copyVOToPO(vo, po);
	// Set after the copy so a status carried in the vo cannot replace PAUSE.
	po.setStatus("PAUSE");
	po.setPausedTime(new Date());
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
