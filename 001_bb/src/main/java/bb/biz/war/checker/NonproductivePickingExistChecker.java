/*
 * Fails with NONPRODUCTIVE_PICKING_NOT_EXIST when no nonproductive picking record matches the
 * given value, after the check inherited from NotEmptyStringChecker.
 */
package bb.biz.war.checker;

import bb.access.dao.NonproductivePickingDao;
import bb.biz.common.NotEmptyStringChecker;
import bb.common.BIZReason;
import bb.common.BizException;
import bb.common.DBAccessException;

public class NonproductivePickingExistChecker extends NotEmptyStringChecker {
	public NonproductivePickingExistChecker(String name,String value) {
		super(name,value);
	}
	
	/**
	 * Nonproductive Picking必须存在
	 */
	public void execute() throws BizException {
        // Runs before the lookup, so any failure from the parent check stops the method before the
        // database is queried.
        super.execute();
		try{
			String value = (String)getValue();
			boolean isExist = false;
			isExist = (new NonproductivePickingDao(getAccount())).isNonproductivePickingExist(value);
			if (!isExist) 
				throw new BizException(getName(),BIZReason.NONPRODUCTIVE_PICKING_NOT_EXIST,value);
				
		}catch(DBAccessException ex){
			throw new BizException(ex,"NONPRODUCTIVE_PICKING");
		}
	}
}
