/*
 * Validates an employee ID against the database after the inherited non-empty string check.
 * Depending on the existIsWish flag, it fails either when the ID is missing or when it already
 * exists.
 */
package bb.biz.hr.checker;

import bb.access.dao.HumanResourceDao;
import bb.biz.common.NotEmptyStringChecker;
import bb.common.BIZReason;
import bb.common.BizException;
import bb.common.DBAccessException;

import org.apache.log4j.Logger;

/**
 * 验证员工编号是否存在
 * 
 */
/**
 * <p>Title:验证员工编号是否存在 </p>
 * 
 */
public class EmployeeIdExistChecker extends NotEmptyStringChecker {
	private static Logger logger = Logger.getLogger(EmployeeIdExistChecker.class);

	/**
	 * 如果为True，则如果员工编号存在，则没错。如果为false，则如果员工编号存在，则
	 * 错，这个常用于添加员工时，是否已存在。
	 */
	private boolean existIsWish = true;

	public EmployeeIdExistChecker(String name, String employeeId,
			boolean existIsWish) {
		super(name, employeeId);
		this.existIsWish = existIsWish;

	}

	public EmployeeIdExistChecker(String name, String employeeId) {
		this(name, employeeId, true);
	}

	public void execute() throws BizException {
		super.execute();

		boolean isExist = isExist();

		// With existIsWish false, an existing ID fails as EMPLOYEE_ALREADY_ADDED; with true, a
		// missing ID fails as EMPLOYEE_ID_NOT_EXIST; the other combinations pass.
		if (isExist && !existIsWish) {
			throw new BizException("EMPLOYEE",
					BIZReason.EMPLOYEE_ALREADY_ADDED, getValue());
		} else if (!isExist && existIsWish) {
			throw new BizException("EMPLOYEE", BIZReason.EMPLOYEE_ID_NOT_EXIST,
					getValue());
		}

	}

	private boolean isExist() throws BizException {
		boolean value = false;

		try {
			value = new HumanResourceDao(getAccount())
					.isEmployeeExistent((String) getValue());

		} catch (DBAccessException e) {

			// A lookup failure becomes FIND_EMPLOYEE_ID_ERROR rather than a pass or a not-found
			// result.
			throw new BizException(e, "EMPLOYEE",
					BIZReason.FIND_EMPLOYEE_ID_ERROR);
		}

		return value;

	}

}
