/*
 * Replaces an employee ID with the employee's true name, looked up through HumanResourceDao, and
 * fails with CAN_NOT_FIND_YOUR_TRUE_NAME when no name comes back.
 */
package bb.biz.hr.checker;

import bb.access.dao.HumanResourceDao;
import bb.biz.BaseFilter;
import bb.common.BIZReason;
import bb.common.BizException;
import bb.common.DBAccessException;

import org.apache.log4j.Logger;

/**
 * 根据一个员工编号取员工的姓名
 * 
 */
/**
 * <p>Title:根据一个员工编号取员工的姓名 </p>
 * 
 */
public class EmployeeIdToTrueNameFilter extends BaseFilter {
	private static Logger logger = Logger.getLogger(EmployeeIdToTrueNameFilter.class);

	public EmployeeIdToTrueNameFilter(Object source, String name,
			String methodName, String employeeId) {
		super(source, name, methodName, employeeId);

	}

	public Object getValue() throws BizException {
		String trueName = "";

		try {
			logger.info("### Employee Id to true name , Employee Id :" + (String) super.getValue() );
			trueName = new HumanResourceDao(getAccount())
					.getTrueNameByEmployeeId((String) super.getValue());
		} catch (DBAccessException e) {

		}
		// A DBAccessException above leaves the name empty, so a database failure ends in the same
		// error as an unknown ID, reported with the ID itself.
		if (trueName.equals("")) {
			throw new BizException(super.getName(),
					BIZReason.CAN_NOT_FIND_YOUR_TRUE_NAME, super.getValue());
		}
		return trueName;
	}
}
