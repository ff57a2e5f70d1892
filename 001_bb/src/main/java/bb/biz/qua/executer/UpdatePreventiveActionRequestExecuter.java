/*
 * Prepares and performs an update of a preventive action request. The constructor chains checkers
 * and filters over the incoming VO: the VO must be present, the request number is upcased and must
 * match an existing request, and the text and name fields are upcased. When a part number is
 * given, the part fields are upcased and defaulted, and the part is checked as either an inventory
 * part or a tool, depending on its source. The VO is then stamped with the change user and time,
 * and execute saves it through PARDao and returns the stored record.
 */
package bb.biz.qua.executer;

import bb.access.dao.PARDao;
import bb.biz.Executer;
import bb.biz.common.DefaultPartFromFilter;
import bb.biz.common.NotNullChecker;
import bb.biz.common.ToUpcaseTextFilter;
import bb.biz.eng.checker.LegalPartNumberChecker;
import bb.biz.eng.checker.PartDeletedChecker;
import bb.biz.eng.checker.PartExistChecker;
import bb.biz.eng.checker.PartTypeNullEmptyFilter;
import bb.biz.man.tool.checker.ToolExistChecker;
import bb.biz.man.tool.checker.ToolInactiveChecker;
import bb.biz.qua.checker.PARExistChecker;
import bb.common.BIZReason;
import bb.common.BizException;
import bb.common.DBAccessException;
import bb.common.PartPK;
import bb.common.PreventiveActionRequestVO;
import bb.common2.BB2Account;

import java.util.Date;

public class UpdatePreventiveActionRequestExecuter extends Executer{

    /**
     * The filtered and stamped VO that execute saves. It is assigned as the constructor's last
     * step, after every check has been appended.
     */
    private PreventiveActionRequestVO vo;

    public UpdatePreventiveActionRequestExecuter(PreventiveActionRequestVO parVo, BB2Account account) throws BizException{
        this.setAccount(account);

        // The request number for PARExistChecker is read only after the upcase filter has been
        // appended. Every getter in this chain is read as its filter is built, so each filter
        // receives the field value at that moment.
        this.append(new NotNullChecker("PAR_VO", parVo))
        .append(new ToUpcaseTextFilter( parVo , "PAR_NUMBER" , "setParNumber", parVo.getParNumber()))
        .append(new PARExistChecker("PAR_NUMBER",parVo.getParNumber()))
        
        .append(new ToUpcaseTextFilter( parVo , "ACKNOWLEDGED_BY" , "setAcknowledgedBy", parVo.getAcknowledgedBy()))
        .append(new ToUpcaseTextFilter( parVo , "APPROVED_BY" , "setApprovedBy", parVo.getApprovedBy()))
        .append(new ToUpcaseTextFilter( parVo , "CLOSED_OUT_APPROVAL" , "setClosedOutApproval", parVo.getClosedOutApproval()))
        .append(new ToUpcaseTextFilter( parVo , "CLOSED_OUT_COMMENTS" , "setClosedOutComments", parVo.getClosedOutComments()))
        .append(new ToUpcaseTextFilter( parVo , "CLOSED_OUT_PRIVATE_NOTES" , "setClosedOutPrivateNotes", parVo.getClosedOutPrivateNotes()))
        .append(new ToUpcaseTextFilter( parVo , "CONDITION_DESCRIPTION" , "setConditionDescription", parVo.getConditionDescription()))
        .append(new ToUpcaseTextFilter( parVo , "DEPARTMENT_ID" , "setDepartmentId", parVo.getDepartmentId()))
        .append(new ToUpcaseTextFilter( parVo , "DESCRIPTION" , "setDescription", parVo.getDescription()))
        .append(new ToUpcaseTextFilter( parVo , "NOTED_BY" , "setNotedBy", parVo.getNotedBy()))
        .append(new ToUpcaseTextFilter( parVo , "PROPOSED_ACTION" , "setProposedAction", parVo.getProposedAction()))
        .append(new ToUpcaseTextFilter( parVo , "PROPOSED_BY" , "setProposedBy", parVo.getProposedBy()))
        .append(new ToUpcaseTextFilter( parVo , "STATUS" , "setStatus", parVo.getStatus()))
        .append(new ToUpcaseTextFilter( parVo , "REF_DOC1" , "setRefDoc1", parVo.getRefDoc1()))
        .append(new ToUpcaseTextFilter( parVo , "REF_DOC2" , "setRefDoc2", parVo.getRefDoc2()));
        
        // The part block is skipped when the part number is null or only blanks. For example, "  "
        // leaves the part fields untouched and runs no part or tool check.
        if (parVo.getPartNumber() != null && !"".equals(parVo.getPartNumber().trim())) {
            this.append(new ToUpcaseTextFilter( parVo , "PART_NUMBEER" , "setPartNumber", parVo.getPartNumber()))
            .append(new LegalPartNumberChecker("PART_NUMBER",parVo.getPartNumber()))
            .append(new PartTypeNullEmptyFilter(parVo , "PART_TYPE" , "setPartType", parVo.getPartType()))
            .append(new ToUpcaseTextFilter( parVo , "PART_TYPE" , "setPartType", parVo.getPartType()))
            .append(new DefaultPartFromFilter(parVo , "PART_FROM" , "setPartFrom", parVo.getPartFrom()))
            .append(new ToUpcaseTextFilter( parVo , "PART_FROM" , "setPartFrom", parVo.getPartFrom()));
            // Each filter runs as it is appended, so the key carries the upcased and defaulted part
            // number and type.
            PartPK partPk = new PartPK(parVo.getPartNumber(),parVo.getPartType()); 
            // A part number of NA in any case, such as "na", still goes through the format and
            // default filters above but gets no existence check.
            if(!parVo.getPartNumber().equalsIgnoreCase("NA")) {
                // Read after the part-from default filter has run. Any value other than "INVENTORY"
                // is checked as a tool.
                if(parVo.getPartFrom().equalsIgnoreCase("INVENTORY")) {
                    this.append(new PartExistChecker("PARTPK", partPk))
                    .append(new PartDeletedChecker("PARTPK", partPk));
                }else {
                    this.append(new ToolExistChecker("PARTPK", partPk))
                    .append(new ToolInactiveChecker("PARTPK", partPk));
                }
            }
        }
        
        // The audit fields are stamped after the checks are appended and before the VO is stored
        // in the field, so execute sends these values with the update. getLegalName comes from the
        // Executer base.
        parVo.setLastChangeUser(getLegalName());
        parVo.setLastChangeDate(new Date());

        vo = parVo;
    }

    @Override
    public Object execute() throws BizException {
        PreventiveActionRequestVO result = null;
        try {
            // Two separate PARDao instances are used: one writes the update and the other reloads
            // the row by request number. The caller therefore gets the stored state rather than
            // the VO it passed in.
            new PARDao(this.getAccount()).updatePAR(this.vo);
            result = new PARDao(this.getAccount()).findPARByPk(this.vo.getParNumber());

            return result;
        } catch (DBAccessException e) {
       
            // A failure in either the update or the reload surfaces as the same save error, with
            // the DB exception kept as the cause.
            throw new BizException(e, "PREVENTIVEaCTION_REQUEST", BIZReason.SAVE_TO_DB_ERROR);
        }
    }
}
