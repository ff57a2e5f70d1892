/*
 * Checks and completes one labour time entry for a work order item, then inserts it. The
 * constructor queues checkers and filters for the order, item, part, part source and work center,
 * fills in audit fields, the default employee and an hourly cost, and keeps the VO. execute()
 * fills blank fields, copies the vendor from the work order and writes the row.
 */
package bb.biz.wo.executer;

import bb.access.dao.WorkCenterDao;
import bb.access.dao.WorkOrderDao;
import bb.access.po.WorkCenter;
import bb.biz.Executer;
import bb.biz.common.DefaultPartFromFilter;
import bb.biz.common.NotEmptyStringChecker;
import bb.biz.common.NotNullChecker;
import bb.biz.common.ToUpcaseTextFilter;
import bb.biz.eng.checker.LegalPartNumberChecker;
import bb.biz.eng.checker.PartDeletedChecker;
import bb.biz.eng.checker.PartExistChecker;
import bb.biz.eng.checker.PartFromExistChecker;
import bb.biz.eng.checker.PartTypeExistChecker;
import bb.biz.eng.checker.PartTypeNullEmptyFilter;
import bb.biz.man.tool.checker.ToolExistChecker;
import bb.biz.man.tool.checker.ToolInactiveChecker;
import bb.biz.man.workCenter.checker.WorkCenterExistChecker;
import bb.biz.wo.checker.WorkOrderExistChecker;
import bb.biz.wo.checker.WorkOrderItemExistChecker;
import bb.common.BIZReason;
import bb.common.BizException;
import bb.common.DBAccessException;
import bb.common.PartPK;
import bb.common.WorkOrderItemPK;
import bb.common.WorkOrderItemTimeDetailVO;
import bb.common.WorkOrderVO;
import bb.common2.BB2Account;

import java.util.Date;

import org.apache.log4j.Logger;

public class AddWorkOrderItemTimeDetailExecuter extends Executer {
    private static Logger logger = Logger.getLogger(AddWorkOrderItemTimeDetailExecuter.class);
    /**
     * Work order DAO built from the account in the constructor; execute() uses it for the insert.
     */
    private WorkOrderDao dao = null;
    /**
     * Assigned only as the constructor's last step, so it stays null whenever the constructor
     * throws.
     */
    private WorkOrderItemTimeDetailVO timeDetailVo = null;
    
    public AddWorkOrderItemTimeDetailExecuter(WorkOrderItemTimeDetailVO vo,BB2Account account) throws BizException{
        setAccount(account);
        dao = new WorkOrderDao(getAccount());
        append(new NotNullChecker("WORK_ORDER_ITEM_TIME_DETAIL",vo))
        .append(new NotEmptyStringChecker("WORK_ORDER_NUMBER",vo.getWorkOrderNumber()))
        .append(new ToUpcaseTextFilter(vo,"WORK_ORDER_NUMBER","setWorkOrderNumber",vo.getWorkOrderNumber()))
        .append(new NotEmptyStringChecker("ITEM_NUMBER",vo.getWorkOrderItemNumber()))
        .append(new ToUpcaseTextFilter(vo,"ITEM_NUMBER","setWorkOrderItemNumber",vo.getWorkOrderItemNumber()));
        
        // The key is built from the VO values as they are at this point, and the order and item
        // checkers receive it.
        WorkOrderItemPK itemPk = new WorkOrderItemPK(vo.getWorkOrderNumber(),vo.getWorkOrderItemNumber());
        
        append(new WorkOrderItemExistChecker("WORK_ORDER_ITEM",itemPk))
        .append(new WorkOrderExistChecker("WORK_ORDER",itemPk.getWorkOrderNumber()))
        .append(new ToUpcaseTextFilter(vo,"PART_NUMBER","setPartNumber",vo.getPartNumber()))
        .append(new LegalPartNumberChecker("PART_NUMBER",vo.getPartNumber()))
        .append(new PartTypeNullEmptyFilter(vo,"PART_TYPE","setPartType",vo.getPartType()))
        .append(new ToUpcaseTextFilter(vo,"PART_TYPE","setPartType",vo.getPartType()))
        .append(new PartTypeExistChecker("PART_TYPE",vo.getPartType()))
        .append(new DefaultPartFromFilter(vo,"PART_FROM","setPartFrom",vo.getPartFrom()))
        .append(new ToUpcaseTextFilter(vo,"PART_FROM","setPartFrom",vo.getPartFrom()))
        .append(new PartFromExistChecker("PART_FROM",vo.getPartFrom()));
        
        PartPK partPk = new PartPK(vo.getPartNumber(),vo.getPartType());
        // Existence and deleted or inactive checks are queued only for catalogue parts from
        // "INVENTORY" or "TOOL ROOM", compared without regard to case.
        if ( !partPk.getPartNumber().equalsIgnoreCase("NA")) {
            if (vo.getPartFrom().equalsIgnoreCase("INVENTORY")) {
                append(new PartExistChecker("PART",partPk))
                .append(new PartDeletedChecker("PART",partPk));
            } else if (vo.getPartFrom().equalsIgnoreCase("TOOL ROOM")) {
                append(new ToolExistChecker( "TOOL" , partPk ))
                .append(new ToolInactiveChecker("TOOL" , partPk ));
            }
        }
        
        append(new WorkCenterExistChecker("WORK_CENTER",vo.getWorkCenter()));
        // Every entry is stamped with the current user's legal name and the current time.
        vo.setLastChangeUser(getLegalName()); 
        vo.setLastChangeDate(new Date());
        
        // Only an empty employee string is replaced by the user who last changed the entry.
        if (vo.getEmployee().equalsIgnoreCase("")) {
            vo.setEmployee(vo.getLastChangeUser());
        }
        WorkCenter po = getWorkCenterInfo(vo.getWorkCenter());
        // When the work center record is found, the cost is set to its hourly rate; otherwise the
        // cost supplied in the VO is kept.
        if (po != null) {
            vo.setCost(po.getRatePerHour());
        }
        timeDetailVo = vo;
    }
    
    @Override
    public Object execute() throws BizException {
        if (timeDetailVo == null) {
            return null;
        }
        WorkOrderItemTimeDetailVO result = null;
        
        try {
            // A null work instruction sequence is stored as "" before the insert.
            String seq = timeDetailVo.getWorkInstructionSequence();
            seq = seq == null ? "" : seq;
            timeDetailVo.setWorkInstructionSequence(seq);
            
            WorkOrderVO woVo = new WorkOrderDao(getAccount()).getWorkOrderByWo(timeDetailVo.getWorkOrderNumber());
            // The vendor is copied from the work order when the work order is found; otherwise the
            // VO's vendor is left as it is.
            if(woVo != null){
            	timeDetailVo.setVendorId(woVo.getVendorId());
            }
            
            // The returned VO comes from the DAO insert, not the staged timeDetailVo.
            result = dao.addWorkOrderItemTimeDetail(timeDetailVo);
        } catch (DBAccessException ex) {
            throw new BizException(ex,"WORK_ORDER_ITEM_TIME_DETAIL");
        }
        
        return result;
    }
    
    /**
     * Returns null when the work center does not exist. A DB failure is reported with the reason
     * FIND_WORK_CENTER_ERROR, and the original exception is not attached.
     */
    private WorkCenter getWorkCenterInfo(String wcNumber) throws BizException{
        WorkCenter po = null;
        try {
            WorkCenterDao dao = new WorkCenterDao(getAccount());
            po = dao.getWorkCenterPoById(wcNumber);
        } catch (DBAccessException e) {
            throw new BizException("WORK_CENTER",BIZReason.FIND_WORK_CENTER_ERROR);
        }
        return po;
    }
}
