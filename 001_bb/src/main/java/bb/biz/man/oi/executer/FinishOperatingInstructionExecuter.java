/*
 * Marks one operating instruction as finished. The constructor does all the checking and
 * preparation. It loads the stored record by the number in the given value object, and rejects it
 * when it is missing, when its version differs from the caller's, or when the caller's status is
 * not OPEN. It then copies the caller's fields over the record, stamps the end time and computes
 * the elapsed work hours. execute only writes the prepared record back and returns null, so it
 * must follow a successful construction.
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

import java.math.BigDecimal;
import java.util.Date;

public class FinishOperatingInstructionExecuter extends Executer {
    private OperatingInstructionDao dao = null;
    private OperatingInstructions po = null;

    public FinishOperatingInstructionExecuter(OperatingInstructionsVO vo, BB2Account account) throws BizException {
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
	// Optimistic lock: a version mismatch means the row changed after the caller read it.
	if (!po.getVersion().equals(vo.getVersion())) {
	    throw new BizException("OPERATING_INSTRUCTION", BIZReason.SOMEONE_ELSE_HAVE_UPDATED_IT);
	}
	if (!"OPEN".equals(vo.getStatus())) {
	    throw new BizException("OPERATING_INSTRUCTION", BIZReason.CAN_ONLY_FINISH_OPEN_OPERATING_INSTRUCTION,
		    vo.getOperatingInstructionsNumber());
	}
	PVFactory.getInstance().copyVOToPO(vo, po);
	po.setStatus("FINISHED");
	po.setEndDate(new Date());
	// Hours from the caller's start date until now, counted only over configured working periods,
	// not wall-clock time.
	Double timeUsed = (Double) (new GetWorkTimeExecuter(vo.getStartDate(), po.getEndDate(), account)).execute();
	BigDecimal elapsedTimeByHour = new BigDecimal(timeUsed.doubleValue());
	// Stored paused hours are subtracted, e.g. 8.5 work hours with 1.5 paused gives 7.
	po.setElapsedTimeByHour(elapsedTimeByHour.subtract(po.getPausedTimeByHour()));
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
