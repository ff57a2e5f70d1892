/*
 * Checks whether an ECN review control record exists for an employee id, and throws when the
 * answer contradicts existIsMyWish. The inherited string check runs before EngineeringChangeDao is
 * queried.
 */
package bb.biz.eng.checker;

import bb.access.dao.EngineeringChangeDao;
import bb.biz.common.NotEmptyStringChecker;
import bb.common.BIZReason;
import bb.common.BizException;
import bb.common.DBAccessException;

import org.apache.log4j.Logger;

public class EcnApproveExistChecker extends NotEmptyStringChecker {

	private static Logger logger = Logger.getLogger(EcnApproveExistChecker.class);

	/**
	 * When true, a missing record is the error; when false, an existing one is. The two-argument
	 * constructor uses true.
	 */
	private boolean existIsMyWish = true;
	
	public EcnApproveExistChecker(String name, String value) {
		super(name, value);
		existIsMyWish = true;
	}	

	public EcnApproveExistChecker(String name, String value, boolean existIsMyWish) {
		super(name, value);
		this.existIsMyWish = existIsMyWish;
	}

	public void execute() throws BizException{
		super.execute();
		String employeeId = (String) getValue();
		try{
			EngineeringChangeDao dao = new EngineeringChangeDao(getAccount());
			boolean isExist = dao.isECNControlRecorded(employeeId);
			// Both errors carry the employee id. When the answer matches the wish, execute()
			// returns without effect.
			if(existIsMyWish && !isExist)
				throw new BizException("ECN_REVIEW", BIZReason.ECN_REVIEW_NOT_EXIST,  employeeId);
			else if(!existIsMyWish && isExist)
				throw new BizException("ECN_REVIEW", BIZReason.ECN_REVIEW_ALREADY_EXIST,  employeeId);
		}catch(DBAccessException ex){
			// A database failure is wrapped with its cause under ECN_REVIEW.
			throw new BizException(ex, "ECN_REVIEW");
		}
	}
}
