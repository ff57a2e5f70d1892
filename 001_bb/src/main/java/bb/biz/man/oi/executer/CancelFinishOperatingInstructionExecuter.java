/*
 * Reopens a finished operating instruction. The constructor loads its record, checks the version,
 * copies the VO onto the record and sets the status to "OPEN". execute writes the record and
 * returns null. Unlike the approve and close executers, it checks no current status.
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

public class CancelFinishOperatingInstructionExecuter extends Executer {
	private OperatingInstructionDao dao = null;
	private OperatingInstructions po = null;

	public CancelFinishOperatingInstructionExecuter(OperatingInstructionsVO vo, BB2Account account)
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
		PVFactory.getInstance().copyVOToPO(vo, po);
		po.setStatus("OPEN");
		po.setEndDate(new Date());
	     // Elapsed milliseconds from the VO's start date to the end date just set to now.
	     long time = po.getEndDate().getTime() - vo.getStartDate().getTime();
        // Converted to hours at four decimals, rounding half up: 5,400,000 ms divided by 3,600,000
        // gives 1.5000. The paused hours are then subtracted.
        BigDecimal elapsedTimeByHour = new BigDecimal(time).divide(new BigDecimal(3600 * 1000), 4, BigDecimal.ROUND_HALF_UP);
        po.setElapsedTimeByHour(elapsedTimeByHour.subtract(po.getPausedTimeByHour()));
        po.setLastChangeUser(getLegalName());
        // The end date and elapsed hours are then cleared, so the saved record carries no finish
        // time and zero elapsed hours.
        po.setEndDate(null);
        po.setElapsedTimeByHour(BigDecimal.ZERO);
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
