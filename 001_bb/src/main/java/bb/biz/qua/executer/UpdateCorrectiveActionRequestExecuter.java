/*
 * Updates a corrective action request. The constructor queues a not-null check, a user-name
 * filter, a non-empty car-number check and upper-case filters for the text fields. When a part
 * number is present it also queues part-type and part-source defaults and existence checks against
 * either inventory parts or tool-room tools. execute writes the VO through CarDao and returns the
 * record read back by car number.
 */
package bb.biz.qua.executer;

import bb.access.dao.CarDao;
import bb.biz.Executer;
import bb.biz.common.DefaultPartFromFilter;
import bb.biz.common.NotEmptyStringChecker;
import bb.biz.common.NotNullChecker;
import bb.biz.common.ToUpcaseTextFilter;
import bb.biz.eng.checker.PartDeletedChecker;
import bb.biz.eng.checker.PartExistChecker;
import bb.biz.eng.checker.PartTypeNullEmptyFilter;
import bb.biz.hr.checker.UserNameToTrueNameFilter;
import bb.biz.man.tool.checker.ToolExistChecker;
import bb.biz.man.tool.checker.ToolInactiveChecker;
import bb.common.BIZReason;
import bb.common.BizException;
import bb.common.CorrectiveActionRequestVO;
import bb.common.DBAccessException;
import bb.common.PartPK;
import bb.common2.BB2Account;

import java.util.Date;

public class UpdateCorrectiveActionRequestExecuter extends Executer
{
    private CorrectiveActionRequestVO vo;

    public UpdateCorrectiveActionRequestExecuter(CorrectiveActionRequestVO carVo, BB2Account account)
        throws BizException
    {
        // The account is set first because getUserName() is read for the last-change user filter
        // below.
        setAccount(account);
        // Each filter receives its current value and a setter name, and those arguments are read
        // now, when the filter is built.
        append(new NotNullChecker("CAR_VO", carVo))
	    	.append(new UserNameToTrueNameFilter(carVo, "USER_NAME", "setLastChangeUser", getUserName()))
	    	.append(new NotEmptyStringChecker("CAR_NUMBER", carVo.getCarNumber()))  
	    	.append(new ToUpcaseTextFilter(carVo, "CAR_NUMBER", "setCarNumber", carVo.getCarNumber()))
	    	.append(new ToUpcaseTextFilter(carVo, "APPROVED_BY", "setApprovedBy", carVo.getApprovedBy()))
	    	.append(new ToUpcaseTextFilter(carVo, "CLOSED_OUT_BY", "setClosedOutBy", carVo.getClosedOutBy()))
	    	.append(new ToUpcaseTextFilter(carVo, "CLOSED_OUT_COMMENTS", "setClosedOutComments", carVo.getClosedOutComments()))
	    	.append(new ToUpcaseTextFilter(carVo, "CLOSED_OUT_PRIVATE_NOTES", "setClosedOutPrivateNotes", carVo.getClosedOutPrivateNotes()))
	    	.append(new ToUpcaseTextFilter(carVo, "CONDITION_ACKNOWLEDGED_BY", "setConditionAcknowledgedBy", carVo.getConditionAcknowledgedBy()))
	    	.append(new ToUpcaseTextFilter(carVo, "CONDITION_DESCRIPTION", "setConditionDescription", carVo.getConditionDescription()))
	    	.append(new ToUpcaseTextFilter(carVo, "DEPARTMENT_ID", "setDepartmentId", carVo.getDepartmentId()))
	    	.append(new ToUpcaseTextFilter(carVo, "DESCRIPTION", "setDescription", carVo.getDescription()))
	    	.append(new ToUpcaseTextFilter(carVo, "NOTED_BY", "setConditionNotedBy", carVo.getConditionNotedBy()))
	    	.append(new ToUpcaseTextFilter(carVo, "PROPOSED_ACTION", "setProposedAction", carVo.getProposedAction()))
	    	.append(new ToUpcaseTextFilter(carVo, "PROPOSED_BY", "setProposedBy", carVo.getProposedBy()))
	    	.append(new ToUpcaseTextFilter(carVo, "STATUS", "setStatus", carVo.getStatus()))
	    	.append(new ToUpcaseTextFilter(carVo, "REF_DOC1", "setRefDoc1", carVo.getRefDoc1()))
	    	.append(new ToUpcaseTextFilter(carVo, "REF_DOC2", "setRefDoc2", carVo.getRefDoc2()));
	    	
        // Part filters and checks are queued only when the part number is not blank after
        // trimming.
        if(carVo.getPartNumber() != null && !"".equals(carVo.getPartNumber().trim())){
        	// The null/empty type filter and the default-source filter are queued before their
        	// upper-case filters, so a defaulted value is also upper-cased.
        	append(new ToUpcaseTextFilter(carVo, "PART_NUMBEER", "setPartNumber", carVo.getPartNumber()))
            .append(new PartTypeNullEmptyFilter(carVo, "PART_TYPE", "setPartType", carVo.getPartType()))
            .append(new ToUpcaseTextFilter(carVo, "PART_TYPE", "setPartType", carVo.getPartType()))
            .append(new DefaultPartFromFilter(carVo, "PART_FROM", "setPartFrom", carVo.getPartFrom()))
            .append(new ToUpcaseTextFilter(carVo, "PART_FROM", "setPartFrom", carVo.getPartFrom()));
        	// The key is built from the part number and type as they are on the VO at this point
        	// in the constructor.
        	PartPK partPk = new PartPK(carVo.getPartNumber(), carVo.getPartType()); 
        	// The placeholder part number "NA" skips both existence checks.
        	if(!carVo.getPartNumber().equalsIgnoreCase("NA")){
        		// The source "INVENTORY", in any case, checks the part tables. Any other source
        		// checks the tool tables for existence and inactive status.
        		if(carVo.getPartFrom().equalsIgnoreCase("INVENTORY")){
        			
        			/* 当PartFrom为Inventory */
        			append(new PartExistChecker("PARTPK", partPk))
        		    .append(new PartDeletedChecker("PARTPK", partPk));        			
        		}else{
        			
        			/* 当PartFrom为Tool Room */
        			 append(new ToolExistChecker("PARTPK", partPk))
         		    .append(new ToolInactiveChecker("PARTPK", partPk));
        		}
        	}
        }
        
    	// The timestamp is taken when the executer is built, not when execute runs.
    	carVo.setLastChangeDate(new Date());
        vo = carVo;
    }

    @Override
    public Object execute() throws BizException
    {
        CorrectiveActionRequestVO result = null;
        try
        {
            new CarDao(getAccount()).updateCar(vo);
            // Re-reads by car number so the caller gets the stored state after the update.
            result = new CarDao(getAccount()).findCarByPk(vo.getCarNumber());	          
        }
        catch (DBAccessException e)
        {
            // Any database failure in either the update or the re-read is reported as a save error
            // on the corrective action request.
            throw new BizException(e, "CORRICTIVE_ACTION_REQUEST", BIZReason.SAVE_TO_DB_ERROR);
        }
        return result;
    }
}
