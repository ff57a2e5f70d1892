/*
 * Validates and saves edits to an engineering change request. The constructor queues a check that
 * the request exists and upcasing filters for the request number, part number and part type. It
 * adds part or tool existence checks chosen by part origin, and a filter that sets lastUser from
 * the account's user name, then stamps lastChangeDate and keeps the VO. execute writes the VO
 * through ECRequestDao and returns the request re-read by its number.
 */
package bb.biz.eng.executer;

import bb.access.dao.ECRequestDao;
import bb.biz.Executer;
import bb.biz.common.NotEmptyStringChecker;
import bb.biz.common.NotNullChecker;
import bb.biz.common.ToUpcaseTextFilter;
import bb.biz.eng.checker.EcrExistChecker;
import bb.biz.eng.checker.PartDeletedChecker;
import bb.biz.eng.checker.PartExistChecker;
import bb.biz.eng.checker.PartTypeExistChecker;
import bb.biz.eng.checker.PartTypeNullEmptyFilter;
import bb.biz.hr.checker.UserNameToTrueNameFilter;
import bb.biz.man.tool.checker.ToolExistChecker;
import bb.biz.man.tool.checker.ToolInactiveChecker;
import bb.common.BizException;
import bb.common.DBAccessException;
import bb.common.EngineeringChangeRequestVO;
import bb.common.PartPK;
import bb.common2.BB2Account;

import java.util.Date;

import org.apache.log4j.Logger;

/**
 *<p>Title: UpdateEcrExecuter</p>
 *@bb.bizRule 1.更改ECR的資料
 */

public class UpdateEcrExecuter extends Executer {
    private static Logger logger = Logger.getLogger(UpdateEcrExecuter.class);

    private EngineeringChangeRequestVO ecrVO = null;
    private ECRequestDao dao = null;

    public UpdateEcrExecuter(EngineeringChangeRequestVO vo,BB2Account account) throws BizException {
        super(account);
        dao = new ECRequestDao(getAccount());

        // Existence is checked on the request number before the upcase filter is queued and again
        // after it; each checker is handed the value read at this moment.
        append(new NotNullChecker("ECR", vo))
        .append(new EcrExistChecker("ECR",vo.getEngineeringChangeRequestNumber()));

        append(new ToUpcaseTextFilter(vo,"ECR_NUMBER","setEngineeringChangeRequestNumber",vo.getEngineeringChangeRequestNumber()))
        .append(new EcrExistChecker("ECR",vo.getEngineeringChangeRequestNumber()))
        .append(new ToUpcaseTextFilter(vo,"PART_NUMBER","setPartNumber",vo.getPartNumber()))
        .append(new PartTypeNullEmptyFilter(vo,"PART_TYPE","setPartType",vo.getPartType()))
        .append(new ToUpcaseTextFilter(vo,"PART_TYPE","setPartType",vo.getPartType()))
        .append(new PartTypeExistChecker("PART_TYPE",vo.getPartType()));
        // A part number of NA, in any case, skips the part and tool checks entirely. getPartNumber
        // and getPartFrom must be non-null to reach these tests.
        if (!vo.getPartNumber().equalsIgnoreCase("NA"))
        {
         // Only INVENTORY, in any case, checks the part table; every other origin is checked as a
         // tool.
         if (vo.getPartFrom().equalsIgnoreCase("INVENTORY"))
           append(new PartExistChecker("PART",new PartPK(vo.getPartNumber(), vo.getPartType()))).append(new PartDeletedChecker("PART", new PartPK(vo.getPartNumber(), vo.getPartType())));
         else
           append(new ToolExistChecker("PART",new PartPK(vo.getPartNumber(), vo.getPartType()))).append(new ToolInactiveChecker("TOOL",new PartPK(vo.getPartNumber(), vo.getPartType())));
        }
        // lastUser comes from the account's user name through the filter, not from the VO.
        append(new NotEmptyStringChecker("USER_NAME",getUserName()))
        .append(new UserNameToTrueNameFilter(vo,"USER_NAME","setLastUser",getUserName()));
        vo.setLastChangeDate(new Date());
        this.ecrVO = vo;
    }


    @Override
    public Object execute() throws BizException {
       EngineeringChangeRequestVO ecr = null;
       try{
           this.dao.updateECRequest(this.ecrVO);
           ecr = this.dao.getECRequest(this.ecrVO.getEngineeringChangeRequestNumber());
       }
       catch(DBAccessException ex){
           // Database failures surface as a BizException tagged ECR, with the cause kept.
           throw new BizException(ex,"ECR");
       }
       return ecr;
    }
}
