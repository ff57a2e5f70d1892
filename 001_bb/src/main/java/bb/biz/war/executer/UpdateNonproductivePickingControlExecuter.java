/*
 * Updates a non-productive picking approval for one employee. The constructor chains checks and
 * filters on the VO: it must be present with a non-empty employee id, and the id is uppercased.
 * The employee must exist, and an approval record must already exist for that id; the user name is
 * then filled from the employee and uppercased. execute saves the VO and reads the record back by
 * employee id.
 */
package bb.biz.war.executer;

import bb.access.dao.NonproductivePickingDao;
import bb.biz.Executer;
import bb.biz.common.NotEmptyStringChecker;
import bb.biz.common.NotNullChecker;
import bb.biz.common.ToUpcaseTextFilter;
import bb.biz.hr.checker.EmployeeIdExistChecker;
import bb.biz.hr.checker.EmployeeIdToTrueNameFilter;
import bb.biz.war.checker.NonproductivePickingControlExistChecker;
import bb.common.BizException;
import bb.common.DBAccessException;
import bb.common.NonproductivePickingApprovalVO;
import bb.common2.BB2Account;

public class UpdateNonproductivePickingControlExecuter extends Executer {
	private NonproductivePickingApprovalVO vo = null;

	public UpdateNonproductivePickingControlExecuter(NonproductivePickingApprovalVO vo, BB2Account account)
			throws BizException {
		super(account);
        
		this.append(new NotNullChecker("NONPRODUCTIVE_PICKING_APPROVAL", vo)).append(
				new NotEmptyStringChecker("EMPLOYEE_ID", vo.getEmployeeId())).append(
				new ToUpcaseTextFilter(vo, "EMPLOYEE_ID", "setEmployeeId", vo.getEmployeeId())).append(
				new EmployeeIdExistChecker("EMPLOYEE_ID", vo.getEmployeeId())).append(
				new NonproductivePickingControlExistChecker("SO_CONTROL", vo.getEmployeeId())).append(
				new EmployeeIdToTrueNameFilter(vo, "EMPLOYEE_TRUE_NAME", "setUserName", vo.getEmployeeId())).append(
						new ToUpcaseTextFilter(vo, "EMPLOYEE_TRUE_NAME", "setUserName", vo.getUserName()));
        
		this.vo = vo;
	}

	@Override
	public Object execute() throws BizException {
		if (vo == null)
			return null;

		try {
            NonproductivePickingDao dao = new NonproductivePickingDao(this.getAccount());
			dao.updateNonproductivePickingApproval(vo);
            dao.getNonproductivePickingApprovalByPk(vo.getEmployeeId());
		} catch (DBAccessException e) {
			throw new BizException(e, "NONPRODUCTIVE_PICKING_APPROVAL");
		}
		// The result comes from the base Executer.execute; a null VO returns null before any DB
		// access.
		return super.execute();
	}

}
