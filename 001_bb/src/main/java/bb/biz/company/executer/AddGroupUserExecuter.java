/*
 * Adds a user to a user group through UserGroupDao. The constructor checks that the key is
 * present, that the user name is given and belongs to an existing user, and that the group name is
 * given and passes the group check. It fills in a missing employee id from the user record before
 * keeping the object. Execute then inserts the membership and returns the DAO's result.
 */
package bb.biz.company.executer;

import bb.access.dao.UserDao;
import bb.access.dao.UserGroupDao;
import bb.biz.Executer;
import bb.biz.common.NotEmptyStringChecker;
import bb.biz.common.NotNullChecker;
import bb.biz.company.checker.UserGroupExistCheck;
import bb.biz.sec.checker.BizboxUserExistByUserNameChecker;
import bb.common.BIZReason;
import bb.common.BizException;
import bb.common.DBAccessException;
import bb.common.GroupUserVO;
import bb.common2.BB2Account;

public class AddGroupUserExecuter extends Executer {
	private GroupUserVO vo=null;
	private UserGroupDao dao=null;
	public AddGroupUserExecuter(GroupUserVO vo,BB2Account account) throws BizException {
		super(account);
		append(new NotNullChecker("PK",vo.getPk()))
		.append(new NotEmptyStringChecker("USERNAME",vo.getPk().getUserName()))
		.append(new BizboxUserExistByUserNameChecker("USERNAME", vo.getPk().getUserName()))
		.append(new NotEmptyStringChecker("USERGROUP",vo.getPk().getUserGroup()))
		.append(new UserGroupExistCheck("USERGROUP", vo.getPk().getUserGroup(), true));
		// A null or empty employee id is looked up by user name through UserDao. An id that is
		// already set is kept unchanged.
		if(vo.getEmployeeId()==null||"".equals(vo.getEmployeeId())) {
			try {
				String employeeId=new UserDao(account).getEmployeeIdByUserName(vo.getPk().getUserName());
				vo.setEmployeeId(employeeId);
				} catch(DBAccessException e) {
					// A failed lookup ends construction with an EMPLOYEE / FIND_DB_ERROR.
					throw new BizException("EMPLOYEE",BIZReason.FIND_DB_ERROR);
				}
		}
		this.vo=vo;
		this.dao=new UserGroupDao(this.getAccount());
	}

	@Override
	public Object execute() throws BizException {
		try {
			return this.dao.addGroupUser(vo);
		} catch(DBAccessException e) {
			// Insert failures are reported as FIND_DB_ERROR under GROUP_USER, and the
			// DBAccessException is not passed on.
			throw new BizException("GROUP_USER",BIZReason.FIND_DB_ERROR);
		}
	}

}
