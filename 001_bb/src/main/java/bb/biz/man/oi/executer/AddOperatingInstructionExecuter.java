/*
 * Prepares and inserts a new operating instruction. The constructor appends checks for the VO, its
 * type id and its work-order-and-item number, an upper-casing filter, a work-order existence
 * check, and the filter that assigns an "OI" number. It then fills the responsibility and the
 * result sign from the stored OI principal and stamps the user, origin and creation date. execute
 * only inserts the VO.
 */
package bb.biz.man.oi.executer;

import bb.access.dao.OperatingInstructionDao;
import bb.biz.Executer;
import bb.biz.common.NotNullChecker;
import bb.biz.common.ToUpcaseTextFilter;
import bb.biz.man.oi.checker.NewOperatingInstructionNumberFilter;
import bb.biz.man.oi.checker.OperatingInstructionTypeExistChecker;
import bb.biz.wo.checker.WorkOrderExistChecker;
import bb.common.BIZReason;
import bb.common.BizException;
import bb.common.DBAccessException;
import bb.common.OIPrincipalVO;
import bb.common.OperatingInstructionsVO;
import bb.common2.BB2Account;

import java.util.Date;

public class AddOperatingInstructionExecuter extends Executer {
    private OperatingInstructionDao dao = null;
    private OperatingInstructionsVO vo = null;

    public AddOperatingInstructionExecuter(OperatingInstructionsVO vo, BB2Account account) throws BizException {
        super(account);
        this.vo = vo;
        dao = new OperatingInstructionDao(this.getAccount());
        append(new NotNullChecker("OPERATING_INSTRUCTION", vo))
          .append(new OperatingInstructionTypeExistChecker("OPERATING_INSTRUCTION_TYPE", vo.getOperatingInstructionsTypeId()))
          .append(new NotNullChecker("OPERATING_INSTRUCTION", vo.getWorkOrderAndItemNumber()))
          .append(new ToUpcaseTextFilter(vo, "WorkOrderAndItemNumber", "setWorkOrderAndItemNumber", vo.getWorkOrderAndItemNumber()))
          .append(new WorkOrderExistChecker("WorkOrder", vo.getWorkOrderAndItemNumber().split("\\.")[0]))
          .append(new NewOperatingInstructionNumberFilter(vo, "OPERATING_INSTRUCTION", "setOperatingInstructionsNumber", vo.getOperatingInstructionsNumber()));

        vo.setLastChangeUser(getLegalName());
        try {
			// A non-empty item principal becomes the responsibility, otherwise the current user
			// does. A non-empty QC principal becomes the result sign, otherwise the VO keeps its
			// own value. With no principal record, both fields stay untouched.
			OIPrincipalVO principalVo = dao.getOIPrincipal();
			if (principalVo != null) {
				if (principalVo.getItemPrincipal() != null
						&& !"".equals(principalVo.getItemPrincipal())) {
					vo.setResponsibility(principalVo.getItemPrincipal());
				} else {
					vo.setResponsibility(vo.getLastChangeUser());
				}

				if (principalVo.getQCPrincipal() != null
						&& !"".equals(principalVo.getQCPrincipal())) {
					vo.setResolveResultSign(principalVo.getQCPrincipal());
				}
			}
		} catch (DBAccessException e) {
			throw new BizException(e);
		}
        vo.setOrigin(vo.getLastChangeUser());
        vo.setAdate(new Date());
    }

    public Object execute() throws BizException {
        try {
            return dao.addOperatingInstructions(vo);
        } catch (DBAccessException e) {
            throw new BizException(e, "OPERATING_INSTRUCTION", BIZReason.SAVE_TO_DB_ERROR);
        }
    }
}
