/*
 * Saves edits to an inspection report. The constructor loads the stored report by number and
 * rejects it when it is missing or when its version differs from the caller's. It then copies the
 * caller's fields onto the report and records the editor, and execute writes it back and returns
 * null. No status is checked, so a report is accepted in any state.
 */
package bb.biz.man.oi.executer;

import bb.access.dao.OperatingInstructionDao;
import bb.access.po.InspectionReport;
import bb.access.po.PVFactory;
import bb.biz.Executer;
import bb.biz.common.NotNullChecker;
import bb.common.BIZReason;
import bb.common.BizException;
import bb.common.DBAccessException;
import bb.common.InspectionReportVO;
import bb.common2.BB2Account;

public class UpdateInspectionReportExecuter extends Executer {
    private OperatingInstructionDao dao = null;
    private InspectionReport po = null;

    public UpdateInspectionReportExecuter(InspectionReportVO vo, BB2Account account) throws BizException {
	super(account);
	dao = new OperatingInstructionDao(getAccount());
	append(new NotNullChecker("INSPECTION_REPORT", vo));
	try {
	    po = dao.getInspectionReportPO(vo.getInspectionReportNumber());
	} catch (DBAccessException e) {
	    throw new BizException(e, "INSPECTION_REPORT", BIZReason.FIND_DB_ERROR);
	}
	if (po == null) {
	    throw new BizException("INSPECTION_REPORT", BIZReason.INSPECTION_REPORT_NOT_EXIST,
		    vo.getInspectionReportNumber());
	}
	// A differing version means another user saved the report after the caller read it.
	if (!po.getVersion().equals(vo.getVersion())) {
	    throw new BizException("INSPECTION_REPORT", BIZReason.SOMEONE_ELSE_HAVE_UPDATED_IT);
	}
	PVFactory.getInstance().copyVOToPO(vo, po);
	po.setLastChangeUser(getLegalName());
    }

    @Override
    public Object execute() throws BizException {
	try {
	    dao.updateInspectionReport(po);
	    return null;
	} catch (DBAccessException e) {
	    throw new BizException(e, "INSPECTION_REPORT", BIZReason.SAVE_TO_DB_ERROR);
	}
    }
}
