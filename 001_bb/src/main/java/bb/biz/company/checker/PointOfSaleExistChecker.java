/*
 * Rejects a point-of-sale value that PointOfSaleDao does not find, throwing POS_NOT_EXIST. checkDb
 * runs the inherited check and then the lookup, storing the result that execute tests and
 * getExistenceStatus returns.
 */
package bb.biz.company.checker;

import bb.access.dao.PointOfSaleDao;
import bb.biz.common.NotEmptyStringChecker;
import bb.common.BIZReason;
import bb.common.BizException;
import bb.common.DBAccessException;

import org.apache.log4j.Logger;

public class PointOfSaleExistChecker extends NotEmptyStringChecker {

	private static Logger logger=Logger.getLogger(PointOfSaleExistChecker.class);
	private boolean isExist = false;
	
	public PointOfSaleExistChecker (String name, String value) {
		super(name, value);
	}

	public void execute() throws BizException {
		checkDb();
		
		if(!isExist){
			logger.debug("## Company Exist Checker"+super.getValue()+" is not exist");
			throw new BizException(getName(), BIZReason.POS_NOT_EXIST, getValue());
		}	

	}

	private void checkDb() throws BizException{
		super.execute();
		try {
			isExist = new PointOfSaleDao (getAccount()).isPosExist((String)getValue());
		} catch (DBAccessException e) {
			// Lookup failures surface as FIND_POS_ERROR, kept apart from a missing record.
			throw new BizException(e, "POS_SETTING", BIZReason.FIND_POS_ERROR);
		}
	}

	protected boolean getExistenceStatus() {
		return this.isExist;
	}
}
