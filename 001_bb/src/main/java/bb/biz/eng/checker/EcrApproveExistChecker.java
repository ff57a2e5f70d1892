/*
 * Checks whether an ECR approval control record exists for an employee id, and throws when the
 * answer contradicts existIsMyWish. The inherited string check runs before ECRequestDao is
 * queried.
 */
package bb.biz.eng.checker;

import bb.access.dao.ECRequestDao;
import bb.biz.common.NotEmptyStringChecker;
import bb.common.BIZReason;
import bb.common.BizException;
import bb.common.DBAccessException;

import org.apache.log4j.Logger;

public class EcrApproveExistChecker extends NotEmptyStringChecker {

	private static Logger logger = Logger.getLogger(EcrApproveExistChecker.class);

	/**
	 * When true, a missing record is the error; when false, an existing one is. The two-argument
	 * constructor uses true.
	 */
	private boolean existIsMyWish = true;
	
	public EcrApproveExistChecker(String name, String value) {		
		super(name, value);
		existIsMyWish = true;
	}
	
	public EcrApproveExistChecker(String name, String value, boolean existIsMyWish) {
		super(name, value);
		this.existIsMyWish = existIsMyWish;
	}

	public void execute() throws BizException{
		super.execute();
		String employeeId = (String) getValue();
		try{
			ECRequestDao dao = new ECRequestDao(getAccount());
			boolean isExist = dao.isECRControlRecorded(employeeId);
			// Both mismatch errors carry the employee id under ECR_APPROVAL. A matching answer
			// returns quietly.
			if(existIsMyWish && !isExist)
				throw new BizException("ECR_APPROVAL", BIZReason.ECR_APPROVAL_NOT_EXIST,  employeeId);
			else if(!existIsMyWish && isExist)
				throw new BizException("ECR_APPROVAL", BIZReason.ECR_APPROVAL_ALREADY_EXIST,  employeeId);
		}catch(DBAccessException ex){
			// Unlike the mismatch errors, a database failure is labeled ECN_REVIEW and keeps the
			// original exception as its cause.
			throw new BizException(ex, "ECN_REVIEW");
		}
	}
}
