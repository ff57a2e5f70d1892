/*
 * Changes the type of an existing part. The constructor queues checks on the new key: non-empty
 * fields, trimming and upper-casing of the type, a known type, and a key not yet used. It also
 * queues a check that the old part is not in use, then loads the old part record. execute updates
 * the part's type by its old key and, when the loaded record has multi-language descriptions,
 * updates their type too; it returns the new key.
 */
package bb.biz.eng.executer;

import bb.access.dao.PartDao;
import bb.access.po.Part;
import bb.biz.Executer;
import bb.biz.common.NotEmptyStringChecker;
import bb.biz.common.ToUpcaseTextFilter;
import bb.biz.common.TrimTextFilter;
import bb.biz.eng.checker.PartNotExistChecker;
import bb.biz.eng.checker.PartNotUsedChecker;
import bb.biz.eng.checker.PartTypeExistChecker;
import bb.common.BIZReason;
import bb.common.BizException;
import bb.common.DBAccessException;
import bb.common.PartPK;
import bb.common2.BB2Account;

import java.util.Set;

public class UpdatePartTypeExecuter extends Executer {

    private PartPK newPartPk;
    
    private Part oldPart;
    
    public UpdatePartTypeExecuter(PartPK oldPartPk,PartPK newPartPk, BB2Account account)throws BizException{
        super(account);
        append(new NotEmptyStringChecker("PART_NUMBER",newPartPk.getPartNumber()))
        .append(new NotEmptyStringChecker("PART_TYPE",newPartPk.getPartType()))
        .append(new TrimTextFilter(newPartPk, "PART_TYPE","setPartType", newPartPk.getPartType()))
        .append(new ToUpcaseTextFilter(newPartPk, "PART_TYPE","setPartType", newPartPk.getPartType()))
        .append(new PartTypeExistChecker("PART_TYPE", newPartPk.getPartType()))
        .append(new PartNotUsedChecker("PART_PK",oldPartPk))
        .append(new PartNotExistChecker("PART_PK", newPartPk));
        
        this.newPartPk = newPartPk;
        // The old part is loaded here rather than in execute, so the description check later uses
        // the record as it stood at construction.
        this.oldPart = getPartByPk(oldPartPk);
    }

    @Override
    public Object execute() throws BizException {
        
        try {
            PartDao dao = new PartDao(getAccount());
            //更新一个part的类别
            dao.updatePartTypeByPartPk(oldPart.getPk(), newPartPk.getPartType());
            // Descriptions are updated only when the loaded set is non-null and non-empty, so
            // parts without descriptions skip the second update.
            if(oldPart.getMultiLanguage()!= null && oldPart.getMultiLanguage().size()>0){
              //获得part对应的多语言描述记录 
                Set partDescriptionList = oldPart.getMultiLanguage();                
                //如果多语言描述存在，更新多语言中记录的零件类别为newPartPk的零件类别
                if(partDescriptionList !=null && partDescriptionList.size()>0){
                    dao.updatePartTypeForPartMultipleDescriptionByPartPk(oldPart.getPk(), newPartPk.getPartType());                 
                }
            }  
        } catch (DBAccessException e) {
            throw new BizException("PART",BIZReason.SAVE_TO_DB_ERROR);
        }
        return newPartPk;
    }
    
    /**
     * A database error during the lookup surfaces as a BizException with FIND_DB_ERROR.
     */
    private Part getPartByPk(PartPK pk)throws BizException{
        try {
            return new PartDao(getAccount()).getPartPoByPk(pk);
        } catch (DBAccessException e) {
            throw new BizException("PART",BIZReason.FIND_DB_ERROR);
        }
    }
}
