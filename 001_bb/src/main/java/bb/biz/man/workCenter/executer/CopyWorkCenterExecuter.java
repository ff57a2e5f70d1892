/*
 * Creates a new work center from an existing one. The constructor appends checks that the new ID
 * is free and the old one exists, loads the old work center through the shared DAO and reshapes
 * it. The copy gets the new upper-cased ID and the given description, and its items, vendors,
 * equipment, department, cost center, group and type are cleared. execute saves that reshaped
 * object as a new row and returns it.
 */
package bb.biz.man.workCenter.executer;

import bb.access.dao.WorkCenterDao;
import bb.biz.Executer;
import bb.biz.common.NotEmptyStringChecker;
import bb.biz.common.NotNullChecker;
import bb.biz.man.workCenter.checker.WorkCenterExistChecker;
import bb.common.BIZReason;
import bb.common.BizException;
import bb.common.DBAccessException;
import bb.common.WC2WCAgent;
import bb.common.WorkCenterVO;
import bb.common.WorkCenterVendorVO;
import bb.common2.BB2Account;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

public class CopyWorkCenterExecuter extends Executer {
    /**
     * Created in the constructor and reused by execute and the lookup helper.
     */
    WorkCenterDao dao = null;
    WorkCenterVO workCenterVO = null;

    public CopyWorkCenterExecuter(WC2WCAgent agent, BB2Account account) throws BizException {
        super(account);

        this.append(new NotNullChecker("WORK_CENTER_AGENT", agent))
            .append(new NotEmptyStringChecker("WORK_CENTER_ID", agent.getWorkCenterId()))
            .append(new NotEmptyStringChecker("ORIGINAL_WORK_CENTER_ID", agent.getOldWorkCenterId()))
            .append(new WorkCenterExistChecker("WORK_CENTER", agent.getWorkCenterId(), false))
            .append(new WorkCenterExistChecker("ORIGINAL_WORK_CENTER", agent.getOldWorkCenterId()));

        // Must come before the load below, which reads through this DAO.
        dao = new WorkCenterDao(getAccount());
        workCenterVO = getWorkCenterByWorkCenterId(agent.getOldWorkCenterId());
        // Only the ID is upper-cased; the description is kept exactly as given.
        workCenterVO.setWorkCenterId(agent.getWorkCenterId().toUpperCase());
        workCenterVO.setDescription(agent.getDescription());
        workCenterVO.getWorkCenterItems().clear();
        workCenterVO.setEquipmentID("");
        workCenterVO.setDepartment("");
        workCenterVO.setCostCenter("");
        workCenterVO.setWorkCenterGroupId("");
        workCenterVO.setWorkCenterType("");
        workCenterVO.setEquipment(null);
        workCenterVO.getWorkCenterVendors().clear();

        Set workCenterVendors = new HashSet();
        for (Iterator its = workCenterVO.getWorkCenterVendors().iterator(); its.hasNext();) {
            WorkCenterVendorVO wcv = (WorkCenterVendorVO)its.next();
            wcv.getPk().setWorkCenterId(agent.getWorkCenterId());
            workCenterVendors.add(wcv);
        }

        workCenterVO.setWorkCenterVendors(workCenterVendors);
    }

    public Object execute() throws BizException {
        try {
            dao.addWorkCenter(this.workCenterVO);
        } catch (DBAccessException e) {
            throw new BizException("WORK_CENTER", BIZReason.FIND_DB_ERROR);
        }

        return this.workCenterVO;
    }

    /**
     * Wraps the DAO lookup and turns a database failure into a BizException under WORK_CENTER with
     * the FIND_DB_ERROR reason.
     */
    private WorkCenterVO getWorkCenterByWorkCenterId(String workCenterId) throws BizException {
        WorkCenterVO workCentersById = null;

        try {
            workCentersById = dao.getWorkCentersById(workCenterId);
        } catch (DBAccessException e) {
            throw new BizException("WORK_CENTER", BIZReason.FIND_DB_ERROR);
        }

        return workCentersById;
    }
}
