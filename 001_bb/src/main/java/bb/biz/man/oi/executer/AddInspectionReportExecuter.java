/*
 * Creates an inspection report from an operating instruction that is awaiting inspection. The
 * constructor appends the checks and filters for the VO and loads the instruction by its number.
 * It rejects any status other than "REQUESTINSPECTION", copies the instruction's type, drawing,
 * environment, pick list and quantity into the report VO, and stamps the instruction with the
 * report number. execute saves the updated instruction first, then inserts the report and returns
 * the DAO's result.
 */
package bb.biz.man.oi.executer;

import bb.access.dao.OperatingInstructionDao;
import bb.access.po.OperatingInstructions;
import bb.biz.Executer;
import bb.biz.common.NotEmptyStringChecker;
import bb.biz.common.NotNullChecker;
import bb.biz.common.ToUpcaseTextFilter;
import bb.biz.man.oi.checker.NewInspectionReportNumberFilter;
import bb.common.BIZReason;
import bb.common.BizException;
import bb.common.DBAccessException;
import bb.common.InspectionReportVO;
import bb.common2.BB2Account;

public class AddInspectionReportExecuter extends Executer {
    private OperatingInstructionDao dao = null;
    private InspectionReportVO vo = null;
    private OperatingInstructions oiPo = null;

    public AddInspectionReportExecuter(InspectionReportVO vo, BB2Account account) throws BizException {
        super(account);
        this.vo = vo;
        // Built once here and reused by execute, so both writes go through the same DAO object.
        dao = new OperatingInstructionDao(this.getAccount());
        append(new NotNullChecker("INSPECTION_REPORT", vo))
          .append(new NotEmptyStringChecker("OPERATING_INSTRUCTION", vo.getOperatingInstructionsNumber()))                              
          .append(new ToUpcaseTextFilter(vo, "OPERATING_INSTRUCTION", "setOperatingInstructionsNumber", vo.getOperatingInstructionsNumber()))
          .append(new NewInspectionReportNumberFilter(vo, "INSPECTION_REPORT", "setInspectionReportNumber", vo.getInspectionReportNumber()));
        try {
        	oiPo = dao.getOperatingInstructionsPO(vo.getOperatingInstructionsNumber());
        } catch (DBAccessException e) {
        	throw new BizException(e, "OPERATING_INSTRUCTION", BIZReason.FIND_DB_ERROR);
        }
        if (oiPo == null) {
        	throw new BizException("OPERATING_INSTRUCTION", BIZReason.OPERATING_INSTRUCTION_NOT_EXIST, vo.getOperatingInstructionsNumber());
        }
        // Only an instruction whose stored status is exactly "REQUESTINSPECTION" can receive a
        // report, and a null status fails as well.
        if (!"REQUESTINSPECTION".equals(oiPo.getStatus())) {
        	throw new BizException("INSPECTION_REPORT", BIZReason.CAN_ONLY_CREATE_INSPECTION_REPORT_FROM_REQUEST_INSPECTIONFOR_OPERATING_INSTRUCTION, vo.getOperatingInstructionsNumber());
        }
        vo.setOperatingInstructionsTypeId(oiPo.getOperatingInstructionsTypeId());
        vo.setDrawingNumber(oiPo.getDrawingNumber());
        vo.setOperatingEnvironment(oiPo.isOperatingEnvironment());
        vo.setPickListOrderNumber(oiPo.getPickListOrderNumber());
        vo.setQuantity(oiPo.getQuantity());
        
        vo.setLastChangeUser(getLegalName());
        // Origin takes the same legal name as the last change user, so a new report's creator and
        // last editor match.
        vo.setOrigin(vo.getLastChangeUser());
        
        // Links the instruction row to this report using the VO's current report number; the row
        // is only written in execute.
        oiPo.setInspectionReportNumber(vo.getInspectionReportNumber());
    }

    public Object execute() throws BizException {
        try {
        	dao.updateOperatingInstructions(oiPo);
            return dao.addInspectionReport(vo);
        } catch (DBAccessException e) {
            throw new BizException(e, "INSPECTION_REPORT", BIZReason.SAVE_TO_DB_ERROR);
        }
    }
}
