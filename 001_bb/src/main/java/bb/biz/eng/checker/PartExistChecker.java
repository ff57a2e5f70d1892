/*
 * Checks a part key against the wanted outcome. With existIsMyWish true (the default), a missing
 * part throws PART_NOT_EXIST; with false, an existing part throws PART_EXIST. checkDb runs the
 * base not-null check and stores the PartDao answer in isExist, which execute then tests.
 */
package bb.biz.eng.checker;

import bb.access.dao.PartDao;
import bb.biz.common.NotNullChecker;
import bb.common.BIZReason;
import bb.common.BizException;
import bb.common.DBAccessException;
import bb.common.PartPK;

import org.apache.log4j.Logger;

/**
 *Checks the DB for the Part item and fails when its existence is not the wished one.
 */
public class PartExistChecker extends NotNullChecker{
	private static Logger logger = Logger.getLogger(PartExistChecker.class);
   private boolean isExist = false;
   private boolean existIsMyWish = true;
	

   public PartExistChecker(String name, PartPK partNumber) {
		 // The two-argument form requires the part to exist.
		 this(name,partNumber,true);
	}

    public PartExistChecker(String name, PartPK partNumber, boolean existIsMyWish){
		super(name, partNumber);
		this.existIsMyWish = existIsMyWish;
	}
    
    public void execute()throws BizException{
    	checkDb();
    	PartPK pk  =(PartPK) getValue();
       if(!isExist && this.existIsMyWish){
    	   logger.debug("## PartExistChecker" + super.getCheckedValue()+ " is not exist");
    	   // The message argument is "partNumber.partType".
    	   throw new BizException(getName(),  BIZReason.PART_NOT_EXIST, pk.getPartNumber()+"." + pk.getPartType());
       }else if(isExist && !this.existIsMyWish){
    	   logger.debug("## PartExistChecker" + super.getCheckedValue()+ " is exist");
    	   throw new BizException(getName(), BIZReason.PART_EXIST, pk.getPartNumber()+"." + pk.getPartType());
       }
    }
    private void checkDb()throws BizException{
       super.execute();
    	try{
			isExist = new PartDao(getAccount()).isPartExistent((PartPK)getValue());
		}catch(DBAccessException e){
			throw new BizException(e,"PART",BIZReason.FIND_PARTPK_ERROR);
		}

    } 
    
    /**
     * Returns the flag set by the last checkDb.
     */
    protected boolean getExistenceStatus(){
    	return this.isExist;
    }
    

}
