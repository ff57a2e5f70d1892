/*
 * Checks a temporary employee ID the same way the regular employee checker does: the inherited
 * non-empty test runs first, then a database existence test steered by existIsWish. It reports
 * TEMPORARYEMPLOYEE reason codes instead.
 */
package bb.biz.hr.checker;

import bb.access.dao.HumanResourceDao;
import bb.biz.common.NotEmptyStringChecker;
import bb.common.BIZReason;
import bb.common.BizException;
import bb.common.DBAccessException;

import org.apache.log4j.Logger;

/**
 * 验证临时员工编号是否存在
 * 
 */
/**
 * <p>Title:验证临时员工编号是否存在 </p>
 * 
 */
public class TempoEmployeeIdExistChecker extends NotEmptyStringChecker {
	private static Logger logger = Logger.getLogger(TempoEmployeeIdExistChecker.class);

	/**
	 * 如果为True，则如果员工编号存在，则没错。如果为false，则如果员工编号存在，则
	 * 错，这个常用于添加员工时，是否已存在。
	 */
	private boolean existIsWish = true;

	public TempoEmployeeIdExistChecker(String name, String employeeId,
			boolean existIsWish) {
		super(name, employeeId);
		this.existIsWish = existIsWish;

	}

	public TempoEmployeeIdExistChecker(String name, String employeeId) {
		this(name, employeeId, true);
	}

	public void execute() throws BizException {
		super.execute();

		boolean isExist = isExist();

		// Fails with TEMPORARYEMPLOYEE_ALREADY_ADDED when the ID exists but absence was wanted,
		// and with TEMPORARYEMPLOYEE_ID_NOT_EXIST when it is missing but presence was wanted.
		if (isExist && !existIsWish) {
			throw new BizException("TEMPORARYEMPLOYEE",
					BIZReason.TEMPORARYEMPLOYEE_ALREADY_ADDED, getValue());
              
		} else if (!isExist && existIsWish) {
			throw new BizException("TEMPORARYEMPLOYEE", BIZReason.TEMPORARYEMPLOYEE_ID_NOT_EXIST,
					getValue());
		}

	}

	private boolean isExist() throws BizException {
		boolean value = false;

		try {
			// Uses the same isEmployeeExistent query as the regular employee checker; a
			// DBAccessException becomes FIND_TEMPORARYEMPLOYEE_ID_ERROR.
			value = new HumanResourceDao(getAccount())
					.isEmployeeExistent((String) getValue());

		} catch (DBAccessException e) {

			throw new BizException(e, "TEMPORARYEMPLOYEE",
					BIZReason.FIND_TEMPORARYEMPLOYEE_ID_ERROR);
		}

		return value;

	}

}
