/*
 * Moves a finished operating instruction to the inspection-requested state. The constructor loads
 * the stored record by number. It rejects the record when it is missing, when its version differs
 * from the one the caller read, or when the caller's status is not FINISHED. It then copies the
 * caller's fields onto the record and applies the new state, and execute writes it back and
 * returns null. Database failures are rethrown as BizException with FIND_DB_ERROR while loading
 * and SAVE_TO_DB_ERROR while saving.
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

import java.util.Date;

public class RequestInspectionForOperatingInstructionExecuter extends Executer {
    private OperatingInstructionDao dao = null;
    private OperatingInstructions po = null;

    public RequestInspectionForOperatingInstructionExecuter(OperatingInstructionsVO vo, BB2Account account)
	    throws BizException {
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
	// The status tested is the one in the caller's vo, not the stored one.
	if (!"FINISHED".equals(vo.getStatus())) {
	    throw new BizException("OPERATING_INSTRUCTION",
		    BIZReason.CAN_ONLY_REQUEST_INSPECTIONFOR_FINISH_OPERATING_INSTRUCTION,
		    vo.getOperatingInstructionsNumber());
	}
	PVFactory.getInstance().copyVOToPO(vo, po);
	// The editor, status and request date are set after the copy, so they always win over values
	// in the vo.
	po.setLastChangeUser(getLegalName());
	po.setStatus("REQUESTINSPECTION");
	po.setRequestInspectionDate(new Date());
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
