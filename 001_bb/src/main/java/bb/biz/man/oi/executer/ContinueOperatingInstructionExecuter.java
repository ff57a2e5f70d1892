/*
 * Resumes a paused operating instruction. The constructor loads the stored record, requires a
 * matching version and the status "PAUSE", and appends staff, start-date and pause-time checks. It
 * then copies the VO onto the record, reopens it, and adds the work time from the pause moment to
 * now onto the accumulated paused hours. execute writes the record and returns null.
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

import java.math.BigDecimal;
import java.util.Date;

public class ContinueOperatingInstructionExecuter extends Executer {
	private OperatingInstructionDao dao = null;
	private OperatingInstructions po = null;

	public ContinueOperatingInstructionExecuter(OperatingInstructionsVO vo, BB2Account account)
			throws BizException {
		super(account);
		dao = new OperatingInstructionDao(this.getAccount());
		append(new NotNullChecker("OPERATING_INSTRUCTION", vo));

		try {
			po = dao.getOperatingInstructionsPO(vo.getOperatingInstructionsNumber());
		} catch (DBAccessException e) {
			throw new BizException(e, "OPERATING_INSTRUCTION", BIZReason.FIND_DB_ERROR);
		}
		if (po == null) {
			throw new BizException("OPERATING_INSTRUCTION", BIZReason.OPERATING_INSTRUCTION_NOT_EXIST, vo.getOperatingInstructionsNumber());
		}
		if (!po.getVersion().equals(vo.getVersion())) {
			throw new BizException("OPERATING_INSTRUCTION", BIZReason.SOMEONE_ELSE_HAVE_UPDATED_IT);
		}
		
		if (!"PAUSE".equals(po.getStatus())) {
			throw new BizException("OPERATING_INSTRUCTION", BIZReason.CAN_ONLY_CONTINUE_PAUSED_OPERATING_INSTRUCTION, 
					vo.getOperatingInstructionsNumber());
		}
		
		append(new NotEmptyStringChecker("STAFF", vo.getStaff()))
			.append(new NotNullChecker("START_DATE", vo.getStartDate()))
			.append(new NotNullChecker("PAUSED_TIME", vo.getPausedTime()));
		
		PVFactory.getInstance().copyVOToPO(vo, po);
		po.setStatus("OPEN");
		// GetWorkTimeExecuter is run directly rather than appended, and its result is cast to
		// Double. The span runs from the VO's pause time to the current time.
		Double paused = (Double) new GetWorkTimeExecuter(vo.getPausedTime(), new Date(), account).execute();
		BigDecimal pausedTime = new BigDecimal(paused.doubleValue());
		// Adds to the stored total instead of replacing it, so repeated pause and continue cycles
		// accumulate; the stored total must be non-null.
		po.setPausedTimeByHour(po.getPausedTimeByHour().add(pausedTime));
		// The pause start is cleared once its span has been added to the total.
		po.setPausedTime(null);
		po.setLastChangeUser(getLegalName());

	}

	public Object execute() throws BizException {
		try {
			dao.updateOperatingInstructions(po);
			return null;
		} catch (DBAccessException e) {
			throw new BizException(e, "OPERATING_INSTRUCTION", BIZReason.SAVE_TO_DB_ERROR);
		}
	}
}
