/*
 * Validates an update to an engineering change notice, saves it, and then pushes the revision
 * change onto the part when the new status calls for it. The constructor queues field checkers and
 * upcasing filters. It also runs its own database-backed status, hold and revision tests, fills
 * oldRev when the stored notice is cancelled, and stamps the last user and change date onto the VO
 * before keeping it in ecnVO. execute reloads the stored notice and builds an ECNToUpdateRevAgent
 * from both the VO and the stored record. It then copies the VO onto the stored record, saves it,
 * and returns the notice as re-read from the DAO.
 */
package bb.biz.eng.executer;

import bb.access.dao.EngineeringChangeDao;
import bb.access.po.EngineeringChange;
import bb.access.po.PVFactory;
import bb.biz.Executer;
import bb.biz.common.NotEmptyStringChecker;
import bb.biz.common.NotNullChecker;
import bb.biz.common.ToUpcaseTextFilter;
import bb.biz.eng.checker.EcnActionChecker;
import bb.biz.eng.checker.LegalPartRevisionChecker;
import bb.biz.eng.checker.NaPartNumberChecker;
import bb.biz.eng.checker.PartDeletedChecker;
import bb.biz.eng.checker.PartExistChecker;
import bb.biz.eng.checker.PartTypeExistChecker;
import bb.biz.eng.checker.PartTypeNullEmptyFilter;
import bb.biz.man.tool.checker.ToolExistChecker;
import bb.biz.man.tool.checker.ToolInactiveChecker;
import bb.common.BB2Part;
import bb.common.BIZReason;
import bb.common.BizException;
import bb.common.DBAccessException;
import bb.common.EngineeringChangeVO;
import bb.common.PartPK;
import bb.common2.BB2Account;
import bb.common2.BB2Logger;
import bb.common2.ECNToUpdateRevAgent;

import java.util.Date;

/**
 * <p>Title: UpdateEcnExecuter</p>
 *@bb.bizRule 1.所有檢查都通過後。更改ECN的資料
 */

public class UpdateEcnExecuter extends Executer {

    public static BB2Logger logger = BB2Logger.buildLogger(UpdateEcnExecuter.class.getName());

    /**
     * Set only on the last step of the constructor, after every inline test has passed; execute
     * takes all of its update data from here.
     */
    private EngineeringChangeVO ecnVO = null;
    private EngineeringChangeDao dao = null;

    public UpdateEcnExecuter(EngineeringChangeVO vo,BB2Account account) throws BizException {
        super(account);
        dao = new EngineeringChangeDao(getAccount());
        append(new EcnActionChecker("ECN_ACTION",vo))
        .append(new NotNullChecker("ECN_DATE",vo.getEngineeringChangeDate()))
        .append(new NotNullChecker("ECN_DUE_DATE",vo.getDueDate()))
        .append(new NotEmptyStringChecker("ECN_NEW_REVISION",vo.getNewRev()))
        .append(new NotEmptyStringChecker("ORIGINATOR",vo.getOriginator()))
        .append(new NotEmptyStringChecker("CHANGE_DESCRIPTION",vo.getDescription()))
        .append(new NotNullChecker("EFFECTIVE_DATE",vo.getEffectiveDate()))
        .append(new ToUpcaseTextFilter(vo,"STATUS","setStatus",vo.getStatus()))
        .append(new NotEmptyStringChecker("STATUS",vo.getStatus()))
        .append(new ToUpcaseTextFilter(vo,"ECN_NEW_REVISION","setNewRev",vo.getNewRev()))
        .append(new LegalPartRevisionChecker("ECN_NEW_REVISION",vo.getNewRev()))
        .append(new ToUpcaseTextFilter(vo,"ECN_NUMBER","setEngineeringChangeNumber",vo.getEngineeringChangeNumber()))
        .append(new ToUpcaseTextFilter(vo,"PART_NUMBER","setPartNumber",vo.getPartNumber()))
        .append(new NaPartNumberChecker("PART_NUMBER",vo.getPartNumber()))
        .append(new PartTypeNullEmptyFilter(vo,"PART_TYPE","setPartType",vo.getPartType()))
        .append(new ToUpcaseTextFilter(vo,"PART_TYPE","setPartType",vo.getPartType()))
        .append(new PartTypeExistChecker("PART_TYPE",vo.getPartType()));
        // The part key uses partFrom exactly as the caller passed it, because partFrom is only
        // rewritten to INVENTORY or TOOL ROOM further down.
        BB2Part part = new BB2Part(vo.getPartNumber(),vo.getPartType(),vo.getPartFrom());
        try{
          EngineeringChange po = dao.getEngineeringChangePO(vo.getEngineeringChangeNumber());
          final String openECN = dao.getOpenECNFor(part);
          // A non-blank open notice on the same part blocks only one transition: moving a stored
          // CANCELLED notice back to NOT APPROVED, both compared ignoring case.
          if(openECN != null && !"".equals(openECN.trim()))
          {
            if(po.getStatus().equalsIgnoreCase("CANCELLED") && vo.getStatus().equalsIgnoreCase("NOT APPROVED")){

              // The error kind follows the part origin: INVENTORY reports under ECN, and every
              // other origin reports under MECN.
              if(part.getPartFrom().equals("INVENTORY")){
                  throw new BizException("ECN", BIZReason.ENGINEERING_CHANGE_NOTICE_NOT_CLOSED_EXIST_FOR_THIS_PART,part);
              } else {
                  throw new BizException("MECN", BIZReason.MANUFACTURE_ENGINEERING_CHANGE_NOTICE_NOT_CLOSED_EXIST_FOR_THIS_PART,part);
              }
            }
          }

          // Unlike the test above, this comparison is case-sensitive. For a cancelled notice,
          // oldRev is replaced by the part's revision from getOldRev, so the duplicate-revision
          // test below compares against that value.
          if(po.getStatus().equals("CANCELLED")){
            String revision = dao.getOldRev(part);
            vo.setOldRev(revision);
          }


        }catch(DBAccessException ex){
          throw new BizException(ex);
        }

        // A notice cannot become CLOSED or OBSOLETE while hold is set. The message names the part
        // as number.type.from, for example A100.PCB.INVENTORY.
        if ((vo.getStatus().equals("CLOSED") || vo.getStatus().equals("OBSOLETE")) && vo.isHold()){
            throw new BizException("ECN",BIZReason.PART_STILL_IS_HOLD,vo.getPartNumber()+"."+vo.getPartType()+"."+vo.getPartFrom());
        }

       // Only the exact string TOOL ROOM selects the tool checks. A null origin or any other value
       // gets the part checks and has partFrom rewritten to INVENTORY.
       boolean isMecn = vo.getPartFrom()!=null && vo.getPartFrom().equals("TOOL ROOM");
       if(isMecn){
         append(new ToolExistChecker("TOOL",new PartPK(vo.getPartNumber(), vo.getPartType())))
         .append(new ToolInactiveChecker("TOOL",new PartPK(vo.getPartNumber(), vo.getPartType())));
         vo.setPartFrom("TOOL ROOM");
       }
       else{
         append(new PartExistChecker("PART",new PartPK(vo.getPartNumber(), vo.getPartType())))
         .append(new PartDeletedChecker("PART",new PartPK(vo.getPartNumber(), vo.getPartType())));
         vo.setPartFrom("INVENTORY");
       }
       // The new revision must differ from the old one, ignoring case and surrounding spaces,
       // unless the status is OBSOLETE. For example, old " b" against new "B" throws
       // DUPLICATE_REVISION_LETTERS.
       if (vo.getOldRev() != null && vo.getOldRev().trim().equalsIgnoreCase(vo.getNewRev().trim()) && (!vo.getStatus().equals("OBSOLETE"))) {
               throw new BizException("ECN", BIZReason.DUPLICATE_REVISION_LETTERS);
       }
       // The audit fields are stamped when the executer is built, not when execute runs.
       vo.setLastUser(getLegalName());
       vo.setLastChangeDate(new Date());
       ecnVO = vo;
    }

    @Override
    public Object execute() throws BizException {
        EngineeringChangeVO ecn = null;
        try{
           // The stored notice is read again because its current newRev becomes the agent's
           // oldRev, while the VO's oldRev is passed on as originalRev.
           EngineeringChange po = this.dao.getEngineeringChangePO(ecnVO.getEngineeringChangeNumber());
           if(po == null) throw new BizException("ECN",BIZReason.ENGINEERING_CHANGE_NOTICE_NOT_EXIST,ecnVO.getEngineeringChangeNumber());
           ECNToUpdateRevAgent agent = new ECNToUpdateRevAgent();
           agent.setEffectiveDate(ecnVO.getEffectiveDate());
           agent.setHold(ecnVO.isHold());
           agent.setLastUser(ecnVO.getLastUser());
           agent.setNewRev(ecnVO.getNewRev());
           agent.setOldRev(po.getNewRev());
           agent.setOriginalRev(ecnVO.getOldRev());
           agent.setPart(new BB2Part(ecnVO.getPartNumber(),ecnVO.getPartType(),ecnVO.getPartFrom()));
           agent.setStatus(ecnVO.getStatus());
           // The agent is fully built before the VO is copied onto po, so setOldRev above holds
           // the revision that was stored before this update.
           PVFactory.getInstance().copyVOToPO(ecnVO,po);
           this.dao.updateEngineeringChange(po);
           // Part info is updated from the agent only when po's status, after the copy, is neither
           // NOT APPROVED nor CANCELLED, compared ignoring case.
           if(!po.getStatus().equalsIgnoreCase("NOT APPROVED") && !po.getStatus().equalsIgnoreCase("CANCELLED")){
            this.dao.updatePartInfoByEcn(agent);
           }
           // The returned notice is read back through the DAO, not taken from po.
           ecn = this.dao.getEngineeringChange(ecnVO.getEngineeringChangeNumber());
        }
        catch(DBAccessException ex){
           throw new BizException(ex,"ECN");
        }
      return ecn;
    }
}
