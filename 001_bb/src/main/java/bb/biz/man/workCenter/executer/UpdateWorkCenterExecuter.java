/*
 * Updates an existing work center and keeps its links to equipment and member work centers in
 * step. The constructor appends checks and upper-case filters, stamps the change date and refuses
 * equipment already tied to another work center. execute loads the stored row and detaches members
 * dropped from the item list. It then releases equipment no longer held, copies the new values
 * over the row, sets the group flag from its items and ties newly held free equipment to this work
 * center. Finally it saves and returns a fresh read.
 */
package bb.biz.man.workCenter.executer;

import bb.access.dao.EquipmentDao;
import bb.access.dao.WorkCenterDao;
import bb.access.po.Equipment;
import bb.access.po.PVFactory;
import bb.access.po.WorkCenter;
import bb.biz.Executer;
import bb.biz.common.NotEmptyStringChecker;
import bb.biz.common.NotNullChecker;
import bb.biz.common.ToUpcaseTextFilter;
import bb.biz.man.workCenter.checker.WorkCenterExistChecker;
import bb.common.BB2Util;
import bb.common.BIZReason;
import bb.common.BizException;
import bb.common.DBAccessException;
import bb.common.WorkCenterVO;
import bb.common2.BB2Account;

import java.util.Date;

public class UpdateWorkCenterExecuter extends Executer {
    private WorkCenterVO vo;
    private WorkCenterDao dao = null;
    private EquipmentDao eDao = null;

    public UpdateWorkCenterExecuter(WorkCenterVO wcVo, BB2Account account) throws BizException {
        super();
        try {
            this.setAccount(account);
            this
            .append(new NotNullChecker("WORK_CENTER_VO", wcVo))
            .append(new NotEmptyStringChecker("WORK_CENTER_NUMBER", wcVo.getWorkCenterId()))
            .append(new ToUpcaseTextFilter(wcVo, "WORK_CENTER_NUMBER", "setWorkCenterId", wcVo.getWorkCenterId()))
            .append(new ToUpcaseTextFilter(wcVo, "WORK_CENTER_DESCRIPTION", "setDescription", wcVo.getDescription()))
            .append(new ToUpcaseTextFilter(wcVo, "WORK_CENTER_DEPARTMENT", "setDepartment", wcVo.getDepartment()))
            .append(new WorkCenterExistChecker("WORK_CENTER_ID", wcVo.getWorkCenterId(), true));
            
            wcVo.setLastChangeDate(new Date());
            this.dao = new WorkCenterDao(this.getAccount());
            this.eDao = new EquipmentDao(this.getAccount());
            
            String eid = wcVo.getEquipmentID();
            // Any database error in this lookup ends the constructor with FIND_DB_ERROR.
            Equipment ePO = eDao.getEquipmentPOById(eid);
            
            // Equipment is refused only when it names a different work center. Unlinked equipment,
            // or equipment already on this one (compared without case), passes.
            if(ePO != null && ePO.getWorkCenterId() != null && !ePO.getWorkCenterId().equalsIgnoreCase("") && !ePO.getWorkCenterId().equalsIgnoreCase(wcVo.getWorkCenterId())){
         	   throw new BizException("EQUIPMENT",BIZReason.EQUIPMENT_ALREADY_USED_IN_WORK_CENTER,new String[] {eid,ePO.getWorkCenterId()});
            }
            this.vo = wcVo;
        } catch (DBAccessException e) {
            e.printStackTrace();
            throw new BizException("WORK_CENTER", BIZReason.FIND_DB_ERROR);
        }
    }

    public Object execute() throws BizException {
        WorkCenterVO result = null;
        try {            
            WorkCenter po = this.dao.getWorkCenterPoById(vo.getWorkCenterId());
            // The stored state is turned into a value object so its items can be compared with the
            // new ones.
            WorkCenterVO oldVO = (WorkCenterVO) PVFactory.getInstance().getVO(po);
            for (WorkCenterVO item : oldVO.getWorkCenterItems()) {
                // contains relies on WorkCenterVO equality. Each dropped member has its group ID
                // cleared and is saved, so it no longer points at this group.
                if (!vo.getWorkCenterItems().contains(item)) {
                    item.setWorkCenterGroupId("");
                    WorkCenter oldPo = this.dao.getWorkCenterPoById(item.getWorkCenterId());
                    PVFactory.getInstance().copyVOToPO(item, oldPo);
                    this.dao.updateWorkCenter(oldPo);
                }
            }
            // A work center with members holds no equipment of its own, so its equipment ID is
            // blanked before the release and link steps below.
            if (vo.getWorkCenterItems().size() > 0) {
                 vo.setEquipmentID("");
            }
            // Equipment that was linked before and is no longer held is released from this work center.
            String oldEid = oldVO.getEquipmentID();
            if (BB2Util.isNotEmptyString(oldEid) && !oldEid.equalsIgnoreCase(vo.getEquipmentID())) {
                Equipment oldEPO = this.eDao.getEquipmentPOById(oldEid);
                if (oldEPO != null && vo.getWorkCenterId().equalsIgnoreCase(oldEPO.getWorkCenterId())) {
                    oldEPO.setWorkCenterId("");
                    this.eDao.updateEquipment(oldEPO);
                }
            }
           
            PVFactory.getInstance().copyVOToPO(vo, po);
            // The flag follows the copied items: any item gives "WCG", and none gives an empty
            // flag.
            if (po.getWorkCenterItems().size() > 0) {
                po.setWorkCenterGroupFlag("WCG");
            } else {
                po.setWorkCenterGroupFlag("");
            }
             
             if(BB2Util.isNotEmptyString(vo.getEquipmentID())){
             String eid = vo.getEquipmentID();
             Equipment ePO = this.eDao.getEquipmentPOById(eid);
             // New equipment is linked only if it is free; equipment that already names a work
             // center is left unchanged.
             if(ePO != null && (ePO.getWorkCenterId() == null || ePO.getWorkCenterId().equalsIgnoreCase(""))){
            	 ePO.setWorkCenterId(vo.getWorkCenterId());
            	 this.eDao.updateEquipment(ePO);
             }
            }

            // Saved after the item and equipment updates above, then read back so the caller sees
            // the stored state.
            this.dao.updateWorkCenter(po);
           
            result = this.dao.getWorkCentersById(vo.getWorkCenterId());
        } catch (DBAccessException e) {
            throw new BizException(e, "WORK_CENTER", BIZReason.SAVE_TO_DB_ERROR);
        }
        return result;
    }
}
