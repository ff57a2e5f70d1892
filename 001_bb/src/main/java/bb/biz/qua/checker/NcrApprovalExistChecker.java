/*
 * Checks whether an employee is registered as an NCR approver of a given approvable type, after
 * the inherited string check on the employee id. NonConformanceDao.isNcrApprovalExist answers for
 * the id and type pair. Absence when existence is wanted raises NCR_APPROVAL_NOT_EXIST. Existence
 * when absence is wanted raises a reason specific to the engineering, manufacturing or QA type.
 * Database failures become FIND_DB_ERROR.
 */
package bb.biz.qua.checker;

import bb.access.dao.NonConformanceDao;
import bb.biz.common.NotEmptyStringChecker;
import bb.common.BIZReason;
import bb.common.BizException;
import bb.common.Constant;
import bb.common.DBAccessException;

import org.apache.log4j.Logger;

public class NcrApprovalExistChecker extends NotEmptyStringChecker {

	private static Logger logger = Logger.getLogger(NcrApprovalExistChecker.class);

	private boolean existIsMyWish = true;
	/**
	 * Passed to the DAO lookup, and compared with the Constant.NcrApprovableType values to choose
	 * the duplicate reason.
	 */
	private String approvableType = "";
	
	public NcrApprovalExistChecker(String name, String employeeId, 
			String approvableType, boolean _existIsMyWish) {
		super(name, employeeId);
		this.existIsMyWish = _existIsMyWish;
		this.approvableType = approvableType;
	}

	public NcrApprovalExistChecker(String name, String employeeId, String approvableType){
		super(name, employeeId);
		this.existIsMyWish = true;
		this.approvableType = approvableType;
	}

	public void execute() throws BizException {
		super.execute();
		String employeeId = (String)getValue();
		try {
			NonConformanceDao dao = new NonConformanceDao(this.getAccount());
			boolean isExist = dao.isNcrApprovalExist(employeeId, approvableType);
			if (existIsMyWish && !isExist) {
				logger.debug("##NcrApprovalExistChecker " + getName() + " " + getValue() + " doesn't exist");
				throw new BizException("NCR_APPROVAL", BIZReason.NCR_APPROVAL_NOT_EXIST, employeeId);
			}

			if (!existIsMyWish && isExist) {
				logger.debug("##NcrApprovalExistChecker " + getName() + " " + getValue() + " has exist");
				// A type that matches none of the three constants lets an existing approval pass
				// without error.
				if(approvableType.equals(Constant.NcrApprovableType.ApproveEng)){
					throw new BizException("NCR_APPROVAL", BIZReason.NCR_APPROVAL_ENG_ALREADY_EXIST, employeeId);
				}
				else if(approvableType.equals(Constant.NcrApprovableType.ApproveMFG)){
					throw new BizException("NCR_APPROVAL", BIZReason.NCR_APPROVAL_MFG_ALREADY_EXIST, employeeId);
				}
				else if(approvableType.equals(Constant.NcrApprovableType.ApproveQA)){
					throw new BizException("NCR_APPROVAL", BIZReason.NCR_APPROVAL_QA_ALREADY_EXIST, employeeId);
				}
			}
		} catch (DBAccessException ex) {
			// Only the field and reason are reported; the caught DBAccessException is not passed
			// to the new exception.
			throw new BizException("NCR_APPROVAL", BIZReason.FIND_DB_ERROR);
		}
	}
}
