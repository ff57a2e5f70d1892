/*
 * Validates and prepares an update of one work order work instruction and its sequences, then
 * saves it. The constructor first compares the stored version with the version the caller holds.
 * It then queues checkers and filters for the header, enforces the set id format, and fills gaps
 * in each sequence from the header. It also computes each sequence's end date and sets or clears
 * approval fields. `execute()` later writes the prepared object through the DAO created in the
 * constructor, so the constructor must have succeeded first.
 */
package bb.biz.wo.executer;

import bb.access.dao.WorkOrderDao;
import bb.access.dao.WorkOrderWorkInstructionDao;
import bb.biz.Executer;
import bb.biz.common.DefaultPartFromFilter;
import bb.biz.common.NotEmptyStringChecker;
import bb.biz.common.NotNullChecker;
import bb.biz.common.ToUpcaseTextFilter;
import bb.biz.eng.checker.LegalPartNumberChecker;
import bb.biz.eng.checker.NaPartNumberChecker;
import bb.biz.eng.checker.PartDeletedChecker;
import bb.biz.eng.checker.PartExistChecker;
import bb.biz.eng.checker.PartFromExistChecker;
import bb.biz.eng.checker.PartTypeExistChecker;
import bb.biz.eng.checker.PartTypeNullEmptyFilter;
import bb.biz.man.tool.checker.ToolExistChecker;
import bb.biz.man.tool.checker.ToolInactiveChecker;
import bb.biz.man.workCenter.checker.WorkCenterExistChecker;
import bb.biz.wo.checker.WorkOrderWorkInstructionExistChecker;
import bb.common.BB2TimeFactory;
import bb.common.BB2Util;
import bb.common.BIZReason;
import bb.common.BizException;
import bb.common.DBAccessException;
import bb.common.PartPK;
import bb.common.WorkOrderWorkInstructionPK;
import bb.common.WorkOrderWorkInstructionSequencePK;
import bb.common.WorkOrderWorkInstructionSequenceVO;
import bb.common.WorkOrderWorkInstructionVO;
import bb.common2.BB2Account;

import java.math.BigDecimal;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.Set;

import org.apache.log4j.Logger;

public class UpdateWorkOrderWorkInstructionExecuter extends bb.biz.Executer {
   private static Logger logger = Logger.getLogger(UpdateWorkOrderWorkInstructionExecuter.class);
   
   /**
    * Created only after the version check passes; `execute()` relies on it being set.
    */
   private WorkOrderWorkInstructionDao dao = null;
   /**
    * Holds the validated instruction between construction and `execute()`; it stays null if the
    * constructor threw before assigning it.
    */
   private WorkOrderWorkInstructionVO woWiVo = null;
   
   public UpdateWorkOrderWorkInstructionExecuter(WorkOrderWorkInstructionVO vo, BB2Account account) throws BizException{
   
      this.setAccount(account);
      // Optimistic lock: the stored version must equal the caller's version, otherwise the update
      // is rejected as changed by someone else. A null version on the incoming object is rejected
      // the same way.
      int vension = getWorkOrderWorkInstructionVersion(vo.getPk());
      if(vo.getVersion() != null && vension == vo.getVersion().intValue()) {
         dao = new WorkOrderWorkInstructionDao(this.getAccount());
       
         // Order matters within the chain: each field is defaulted or upper-cased before the
         // checker that validates it is appended.
         append(new NotNullChecker("WORK_ORDER_WORK_INSTRUCTION", vo))
            .append(new WorkOrderWorkInstructionExistChecker("WORK_ORDER_WORK_INSTRUCTION", vo.getPk()))
            .append(new NotEmptyStringChecker("WORK_INSTRUCTION_SET_ID", vo.getSetId()))
            .append(new ToUpcaseTextFilter(vo,"PART_NUMBER","setPartNumber",vo.getPartNumber()))
            .append(new LegalPartNumberChecker("PART_NUMBER", vo.getPartNumber()))
            .append(new NaPartNumberChecker("PART_NUMBER", vo.getPartNumber()))
            .append(new PartTypeNullEmptyFilter(vo, "PART_TYPE","setPartType",vo.getPartType()))
            .append(new ToUpcaseTextFilter(vo,"PART_TYPE","setPartType",vo.getPartType()))
            .append(new PartTypeExistChecker("PART_TYPE", vo.getPartType()))
            .append(new DefaultPartFromFilter(vo, "PART_FROM","setPartFrom",vo.getPartFrom()))
            .append(new ToUpcaseTextFilter(vo,"PART_FROM","setPartFrom",vo.getPartFrom()))
            .append(new PartFromExistChecker("PART_FROM", vo.getPartFrom()));
      
         // The extra existence checks depend on the source, compared case-insensitively: INVENTORY
         // checks the part master, TOOL ROOM checks the tool master, and any other source gets
         // neither.
         if(vo.getPartFrom().equalsIgnoreCase("INVENTORY")){
            append(new PartExistChecker("PART", new PartPK(vo.getPartNumber(),vo.getPartType())))
               .append(new PartDeletedChecker("PART", new PartPK(vo.getPartNumber(),vo.getPartType())));
         }else if(vo.getPartFrom().equalsIgnoreCase("TOOL ROOM")){         
            append(new ToolExistChecker("TOOL", new PartPK(vo.getPartNumber(),vo.getPartType())))
               .append(new ToolInactiveChecker("TOOL", new PartPK(vo.getPartNumber(),vo.getPartType())));
         }
         
         // `String.matches` must match the whole string, so the set id must be exactly two digits:
         // "07" passes, while "7" and "123" throw at once instead of being queued.
         if(vo.getSetId().matches("^[0-9]{2}") == false) {
            throw new BizException("WORK_ORDER_WORK_INSTRUCTION", BIZReason.NO_RIGHT_WORK_INSTRUCTION_SET_ID);
         }
         vo.setLastChangeUser(getLegalName());
         vo.setLastChangeDate(new Date());
         
         WorkOrderWorkInstructionPK wiPk = vo.getPk();
         Set set = vo.getSequences();
         WorkOrderWorkInstructionSequenceVO seqVo;
         WorkOrderWorkInstructionSequencePK seqPk;
         // Sequences that are null or have no key are skipped without error.
         for(Iterator it = set.iterator(); it.hasNext();){
         
            seqVo = (WorkOrderWorkInstructionSequenceVO)it.next();
            if(seqVo != null && seqVo.getPk() != null){
            
               seqPk = seqVo.getPk();
               // Each sequence must belong to this instruction: its work order number and item
               // number must equal the header's, ignoring case.
               if(!seqPk.getWorkOrderNumber().equalsIgnoreCase(wiPk.getWorkOrderNumber()) || !seqPk.getWorkOrderItemNumber().equalsIgnoreCase(wiPk.getWorkOrderItemNumber())){
               
                  logger.debug("NOT RIGHT WORK ORDER WORK INSTRUCTION SEQUENCE FOR WORK ORDER WORK INSTRUCTION " + vo.getPk());
                  throw new BizException("WORK_ORDER_WORK_INSTRUCTION", BIZReason.NOT_RIGHT_WORK_ORDER_WORK_INSTRUCTION_SEQUENCE);
               }
            
               if(seqPk.getWorkInstructionSequence().equalsIgnoreCase("")){ 
                  throw new BizException("WORK_ORDER_WORK_INSTRUCTION", BIZReason.NO_WORK_INSTRUCTION_SEQUENCES);
               }
               // Empty part number, part type, part source and set id on a sequence are inherited
               // from the header values at this point.
               if(seqVo.getPartNumber().equalsIgnoreCase("")){
                  seqVo.setPartNumber(vo.getPartNumber());
               }
               if(seqVo.getPartType().equalsIgnoreCase("")){
                  seqVo.setPartType(vo.getPartType());
               }
               if(seqVo.getPartFrom().equalsIgnoreCase("")){
                  seqVo.setPartFrom(vo.getPartFrom());
               }
               if(seqVo.getSetId().equalsIgnoreCase("")){
                  seqVo.setSetId(vo.getSetId());
               }
               append(new ToUpcaseTextFilter(seqVo,"SEQUENCE_STATUS","setStatus",seqVo.getStatus()))
                  .append(new ToUpcaseTextFilter(seqVo,"TOOL_NUMBER","setToolNumber",seqVo.getToolNumber()))
                  .append(new ToUpcaseTextFilter(seqVo,"WORK_CENTER","setWorkCenterId",seqVo.getWorkCenterId()))
                  .append(new ToUpcaseTextFilter(seqVo,"SEPCIAL_PROCESS","setSpecialProcess",seqVo.getSpecialProcess()));
               // A tool number is only checked against the tool master, under part type "P/A",
               // when one is given; the work center is always checked.
               if(!seqVo.getToolNumber().equalsIgnoreCase("")){
                  append(new ToolExistChecker("TOOL MASTER", new PartPK(seqVo.getToolNumber(),"P/A"),true,true));
               }
               append(new WorkCenterExistChecker("WORK_CENTER", seqVo.getWorkCenterId()));
               // estimated duration in milliseconds: setup hours plus per-unit h/m/s times quantity
               BigDecimal rate = new BigDecimal(3600*1000);
               BigDecimal ms = seqVo.getEstSetup().multiply(rate);
               // Worked example: setup 1.5, hours 2, minutes 30, seconds 0, qty 3 gives 5,400,000
               // + 21,600,000 + 5,400,000 = 32,400,000 ms. The setup hours are not multiplied by
               // qty.
               ms = ms.add(new BigDecimal(seqVo.getEstHrsH()).multiply(vo.getQty()).multiply(rate));
               ms = ms.add(new BigDecimal(seqVo.getEstHrsM()).multiply(vo.getQty()).multiply(new BigDecimal(60*1000)));
               ms = ms.add(new BigDecimal(seqVo.getEstHrsS()).multiply(vo.getQty()).multiply(new BigDecimal(1000)));
               // The duration is added as whole seconds plus the remaining milliseconds so that
               // long estimates stay within int range.
               long totalMs = ms.longValue();
               // `longValue` drops any fractional milliseconds; for 32,400,000 ms this gives
               // 32,400 seconds and 0 ms.
               int intSec = (int)(totalMs / 1000);
               int intMs = (int)(totalMs % 1000);
               // End date = start date + whole seconds + leftover milliseconds.
               seqVo.setEndDate(BB2Util.getDateAfter(BB2Util.getDateAfter(seqVo.getStartDate(), intSec,Calendar.SECOND), intMs,Calendar.MILLISECOND));
            }
         }
         
         woWiVo = vo;
      
         // Only the exact, case-sensitive statuses "APPROVED" and "NOT APPROVED" change approval
         // fields, and only when an account is present; other statuses leave them as received.
         if(BB2Util.isNotEmptyString(woWiVo.getStatus()) && woWiVo.getStatus().equals("APPROVED")){
            
            if(account != null){               
               // Approving stamps the current time and the account's true name; "NOT APPROVED"
               // clears them to null and an empty string.
               vo.setApproved(BB2TimeFactory.getBB2Time());
               vo.setApprovedBy(account.getTrueName());
            }
         }else if(BB2Util.isNotEmptyString(woWiVo.getStatus()) && woWiVo.getStatus().equals("NOT APPROVED")){
           
            if(account != null){               
               vo.setApproved(null);
               vo.setApprovedBy("");
            }
         }
         
      }else {
      	throw new BizException("WORK_ORDER_WORK_INSTRUCTION", BIZReason.SOMEONE_ELSE_HAVE_UPDATED_IT);
      }
   }
 
   public Object execute() throws bb.common.BizException{
       
      // Returns null instead of touching the database when there is nothing prepared to save.
      if(woWiVo == null || woWiVo.getPk() == null) return null;
   
      try{
        
         // Existing sequences are deleted before the header update for the same key.
         dao.deleteAllWorkOrderWorkInstructionSequences(this.woWiVo.getPk());
         dao.updateWorkOrderWorkInstruction(this.woWiVo);
              
         // The re-read result is not used; the method returns the in-memory object that was saved.
         dao.getWorkOrderWorkInstructionByPk(woWiVo.getPk());
      } 
      catch (DBAccessException ex){
      
         // Database failures are rewrapped as a business exception under the work order work
         // instruction tag.
         throw new BizException(ex, "WORK_ORDER_WORK_INSTRUCTION");
      }
      
      return woWiVo;
   } 
   
   
   /**
    * Reads the stored version through a separate work order DAO, so it can run before the
    * instruction DAO exists; database errors become a BizException.
    */
   private int getWorkOrderWorkInstructionVersion(WorkOrderWorkInstructionPK pk)throws BizException{
   
   	try {
   		return (new WorkOrderDao(this.getAccount())).getWorkOrderWorkInstructionVersion(pk);
   	} catch(DBAccessException e){
   		throw new BizException(e);
   	}
   }

}
