/*
 * Replaces the traceability categories and specifications of one part and sets its
 * detection-standard level. The constructor queues null, existence and deleted checks for the part
 * and ID checks for every category and specification. It throws at once if any item's key names a
 * different part number or type, compared ignoring case. execute picks one of three outcomes from
 * the part's detection standard and the requested level: change nothing, clear all items and store
 * level -1, or delete and re-add all items and store the level. It then returns the traceability
 * data re-read by the part key.
 */
package bb.biz.eng.executer;

import bb.access.dao.PartDao;
import bb.access.dao.TraceableDao;
import bb.biz.Executer;
import bb.biz.common.NotNullChecker;
import bb.biz.eng.checker.LegalCategoryIDChecker;
import bb.biz.eng.checker.LegalSpecificationIDChecker;
import bb.biz.eng.checker.PartDeletedChecker;
import bb.biz.eng.checker.PartExistChecker;
import bb.common.BIZReason;
import bb.common.BizException;
import bb.common.DBAccessException;
import bb.common.PartBasicInfo;
import bb.common.PartPK;
import bb.common.PartTraceableCategoryVO;
import bb.common.PartTraceableInfoResult;
import bb.common.PartTraceableSpecVO;
import bb.common2.BB2Account;

import java.util.Iterator;

public class UpdatePartTraceableExecuter extends Executer {

    /**
     * Holds the whole request; execute reads the level, the item lists and the part key from it.
     */
    private PartTraceableInfoResult partTraceable = null;
    
    public UpdatePartTraceableExecuter(PartTraceableInfoResult vo,BB2Account account)
            throws BizException {
        super(account);
        
        append(new NotNullChecker("PART_TRACEABLE_INFO_RESULT", vo))
        .append(new NotNullChecker("PART_BASIC_INFO", vo.getPartBasicInfo()));
        
        // The key is read directly here, so the item comparisons below use it even though the part
        // checks are only queued.
        PartPK partPk = vo.getPartBasicInfo().getPartPk();
        append(new PartExistChecker("PART", partPk))
        .append(new PartDeletedChecker("PART", partPk));
        
        Iterator it;
        /**可追溯性类别**/
        it = vo.getCategory().iterator();
        while(it.hasNext()){
            PartTraceableCategoryVO category = (PartTraceableCategoryVO)it.next();
            append(new NotNullChecker("PART_TRACEABLE_CATEGORY", category))
            .append(new NotNullChecker("PART_TRACEABLE_CATEGORY_PK", category.getPk()))
            .append(new LegalCategoryIDChecker("TRACEABLE_CATEGORY_ID", category.getCategoryId()));
            // Every category must belong to this part: key ABC/X against part abc/x passes, while
            // ABC/Y throws NOT_RIGHT_PART_TRACEABLE_CATEGORY_ITEM.
            if( ! category.getPk().getPartNumber().equalsIgnoreCase(partPk.getPartNumber()) ||
                    ! category.getPk().getPartType().equalsIgnoreCase(partPk.getPartType())  )
            {
                throw new BizException("NOT_RIGHT_PART_TRACEABLE_CATEGORY_ITEM"
                        ,BIZReason.NOT_RIGHT_PART_TRACEABLE_CATEGORY_ITEM);
            }
        }
        
        /**可追溯性规范**/
        it = vo.getSpec().iterator();
        while(it.hasNext()){
            PartTraceableSpecVO spec = (PartTraceableSpecVO)it.next();
            append(new NotNullChecker("PART_TRACEABLE_SPECIFITION", spec))
            .append(new NotNullChecker("PART_TRACEABLE_SPECIFITION_PK", spec.getPk()))
            .append(new LegalSpecificationIDChecker("TRACEABLE_SPECIFITION_ID", ""+spec.getSpecificationId()));
            // Specifications follow the same ownership rule as categories, reported with the
            // specification reason.
            if( ! spec.getPk().getPartNumber().equalsIgnoreCase(partPk.getPartNumber()) ||
                    ! spec.getPk().getPartType().equalsIgnoreCase(partPk.getPartType())  )
            {
                throw new BizException("NOT_RIGHT_PART_TRACEABLE_SPECIFICATION_ITEM"
                        ,BIZReason.NOT_RIGHT_PART_TRACEABLE_SPECIFICATION_ITEM);
            }
        }
        
        partTraceable = vo;        
    }

    @Override
    public Object execute() throws BizException {
        
        // A request without a part key returns null with no database change.
        if(partTraceable==null || partTraceable.getPartBasicInfo()==null || 
                partTraceable.getPartBasicInfo().getPartPk()==null){
            return null;
        }
        
        TraceableDao dao = new TraceableDao(getAccount());
        PartDao partDao = new PartDao(getAccount());
        PartTraceableInfoResult result = null;
        
        PartBasicInfo part = partTraceable.getPartBasicInfo();
        PartPK partPk = part.getPartPk();
        
        int level;
        
        try{
            // With an empty detection standard, a missing or negative level leaves everything
            // unchanged and returns null, so this branch never clears existing items.
            if(part.getDetectionStandard().equalsIgnoreCase("")){
                if(partTraceable.getTraceableLevel()==null){
                    return null;
                }
                level = partTraceable.getTraceableLevel().intValue();
                if(level < 0){
                    return null;
                }
                else{
                    // Deleting before adding makes the submitted lists the complete new set; an
                    // empty list leaves the part with no items of that kind.
                    dao.deletePartTraceableCategories(partPk);
                    dao.deletePartTraceableSpecs(partPk);
                    Iterator it = partTraceable.getCategory().iterator();
                    while(it.hasNext()){
                        PartTraceableCategoryVO category = (PartTraceableCategoryVO)it.next();
                        dao.addPartTraceableCategory(category);
                    }
                    
                    it = partTraceable.getSpec().iterator();
                    while(it.hasNext()){
                        PartTraceableSpecVO spec = (PartTraceableSpecVO)it.next();
                        dao.addPartTraceableSpec(spec);
                    }
                    
                    partDao.setPartDetectionStandard(partPk, level, getLegalName());
                }
            }
            else{
                // With a non-empty detection standard, a missing or negative level removes all
                // items and stores -1; for example, a null level gives -1.
                if(partTraceable.getTraceableLevel()==null 
                        || partTraceable.getTraceableLevel().intValue()<0){
                    dao.deletePartTraceableCategories(partPk);
                    dao.deletePartTraceableSpecs(partPk);
                    partDao.setPartDetectionStandard(partPk, -1, getLegalName());
                }
                else{
                    level = partTraceable.getTraceableLevel().intValue();
                    dao.deletePartTraceableCategories(partPk);
                    dao.deletePartTraceableSpecs(partPk);
                    Iterator it = partTraceable.getCategory().iterator();
                    while(it.hasNext()){
                        PartTraceableCategoryVO category = (PartTraceableCategoryVO)it.next();
                        dao.addPartTraceableCategory(category);
                    }
                    
                    it = partTraceable.getSpec().iterator();
                    while(it.hasNext()){
                        PartTraceableSpecVO spec = (PartTraceableSpecVO)it.next();
                        dao.addPartTraceableSpec(spec);
                    }
                    
                    partDao.setPartDetectionStandard(partPk, level, getLegalName());
                }
            }
            
            // The result is read back after all writes, so it reflects what the database now holds
            // rather than the request.
            result = dao.findPartTraceableByPk(partPk);
            
        }catch (DBAccessException ex){
            throw new BizException(ex,"PART_TRACEABLE"); 
        }

        return result;
    }
}
