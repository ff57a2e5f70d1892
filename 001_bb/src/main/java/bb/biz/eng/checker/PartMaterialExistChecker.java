/*
 * Checks whether a material record exists for a part key and compares that with the wanted
 * outcome; the two-argument constructor wants it to exist. The DAO query runs directly in execute
 * after the base not-null check. Errors use the fixed name "PART_MATERIAL" rather than getName().
 */
package bb.biz.eng.checker;

import bb.access.dao.PartMaterialDao;
import bb.biz.common.NotNullChecker;
import bb.common.BIZReason;
import bb.common.BizException;
import bb.common.DBAccessException;
import bb.common.PartPK;

import org.apache.log4j.Logger;

public class PartMaterialExistChecker extends NotNullChecker{
	private static Logger logger = Logger.getLogger(PartMaterialExistChecker.class);
	private boolean existIsMyWish = true;
	public PartMaterialExistChecker(String name, PartPK partPk, boolean existIsMyWish){
		super(name, partPk);
		this.existIsMyWish = existIsMyWish;
	}
	
	public PartMaterialExistChecker(String name, PartPK partPk){
		super(name, partPk);
		this.existIsMyWish = true;
	}
	
	public void execute() throws BizException{
		super.execute();
		PartPK partPk = (PartPK) getValue();

		try{
			boolean isExist = new PartMaterialDao(getAccount()).isPartMaterialExist(partPk);
			// Material wanted but missing gives PART_MATERIAL_NOT_EXIST with
			// "partNumber.partType".
			if(this.existIsMyWish && !isExist){
				logger.debug("##PartMaterialExistChecker " + getName() + " " + getValue() + " doesn't exist");
				throw new BizException("PART_MATERIAL", BIZReason.PART_MATERIAL_NOT_EXIST,
						partPk.getPartNumber() + "." + partPk.getPartType() );
			}
			
			// Material unwanted but present gives PART_MATERIAL_ALREADY_EXIST with the same
			// "partNumber.partType" argument.
			if(!this.existIsMyWish && isExist){
				logger.debug("##PartMaterialExistChecker " + getName() + " " + getValue() + " has exist");
				throw new BizException("PART_MATERIAL", BIZReason.PART_MATERIAL_ALREADY_EXIST,
						partPk.getPartNumber() + "." + partPk.getPartType() );
			}
		}catch(DBAccessException ex){
			// Database errors are wrapped without a reason code, unlike the part checkers, which
			// attach FIND_PARTPK_ERROR.
			throw new BizException(ex, "PART_MATERIAL");
		}
	}
}
