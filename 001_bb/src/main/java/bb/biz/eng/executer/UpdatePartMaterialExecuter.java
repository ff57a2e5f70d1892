/*
 * Updates one part's material record. The constructor queues not-null and not-empty checks on the
 * key, upper-case filters for the key fields and the three dimension unit fields, and part-exists,
 * part-deleted and material-exists checks, then looks up the current user's true name. execute
 * writes the material, reads it back by the same key and, when the read finds a row, sets the
 * part's material flag with that true name. A database failure in either method becomes a
 * BizException.
 */
package bb.biz.eng.executer;

import bb.access.dao.PartDao;
import bb.access.dao.PartMaterialDao;
import bb.access.dao.UserDao;
import bb.biz.Executer;
import bb.biz.common.NotEmptyStringChecker;
import bb.biz.common.NotNullChecker;
import bb.biz.common.ToUpcaseTextFilter;
import bb.biz.eng.checker.PartDeletedChecker;
import bb.biz.eng.checker.PartExistChecker;
import bb.biz.eng.checker.PartMaterialExistChecker;
import bb.common.BIZReason;
import bb.common.BizException;
import bb.common.DBAccessException;
import bb.common.PartMaterialVO;
import bb.common2.BB2Account;

public class UpdatePartMaterialExecuter extends Executer{
    

    private PartMaterialVO partMaterialVo;
    private String userTrueName;
    public UpdatePartMaterialExecuter(PartMaterialVO partMaterialVo, BB2Account account)throws BizException{
        super(account);
    	 append(new NotNullChecker("PART_MATERIAL",partMaterialVo))
    	 .append(new NotEmptyStringChecker("PART_NUMBER",partMaterialVo.getPk().getPartNumber()))
    	 .append(new NotEmptyStringChecker("PART_TYPE",partMaterialVo.getPk().getPartType()))
    	 .append(new ToUpcaseTextFilter(partMaterialVo, "PART_NUMBER"
    	        		, "getPk.setPartNumber", partMaterialVo.getPk().getPartNumber()))
    	 .append(new ToUpcaseTextFilter(partMaterialVo, "PART_TYPE"
   	        		, "getPk.setPartType", partMaterialVo.getPk().getPartType()))
			.append(new ToUpcaseTextFilter(partMaterialVo, "INNER_DIAMETER" ,"setInnerDiameterUnit"
			        		, partMaterialVo.getInnerDiameterUnit()))
			.append(new ToUpcaseTextFilter(partMaterialVo, "OUTER_DIAMETER" ,"setOuterDiameterUnit"
			        		, partMaterialVo.getOuterDiameterUnit()))
			.append(new ToUpcaseTextFilter(partMaterialVo, "LENGTH_DIAMETER","setLengthUnit"
			        		, partMaterialVo.getLengthUnit()))
    	 .append(new PartExistChecker("PART_PK",partMaterialVo.getPk()))
    	 .append(new PartDeletedChecker("PART_PK",partMaterialVo.getPk()))
    	 .append(new PartMaterialExistChecker("PART_MATERIAL",partMaterialVo.getPk(),true));
			 // The true name is fetched once here so execute can pass it to setPartMaterialFlag
			 // without another user query; a lookup failure aborts construction as a BizException.
			 try {
    			userTrueName = new UserDao(getAccount()).findTrueName(getUserName());
			 } catch (DBAccessException ex) {
			            throw new BizException(ex);
			        }
			this.partMaterialVo = partMaterialVo;
    }
    
    @Override
    public Object execute() throws BizException {
        PartMaterialVO result = null;
            try {
                new PartMaterialDao(getAccount()).updatePartMaterial(partMaterialVo);
                // The returned value is a fresh read from the database, not the caller's object,
                // so callers see what was stored.
                result = new PartMaterialDao(getAccount()).getPartMaterialByPk(partMaterialVo.getPk());
                // The part's material flag is set only when the read-back finds the record; a null
                // read leaves the part untouched and null is returned.
                if(result!=null){
                    new PartDao(getAccount()).setPartMaterialFlag(partMaterialVo.getPk(), true, userTrueName);
                }
            } catch (DBAccessException e) {
                throw new BizException(e,"PART_MATERIAL" , BIZReason.SAVE_TO_DB_ERROR);
            } 
            return result; 
    }

}
