/*
 * Adds a user group. The constructor queues non-null checks on the VO and its ID and an existence
 * check on the ID. A missing owner is replaced with the company settings ID; a given owner gets a
 * queued check that a user with that name exists. execute stores the group through UserGroupDao
 * and returns its result.
 */
package bb.biz.company.executer;

import bb.access.dao.CompanySettingsDao;
import bb.access.dao.UserGroupDao;
import bb.biz.Executer;
import bb.biz.common.NotNullChecker;
import bb.biz.company.checker.UserGroupExistCheck;
import bb.biz.sec.checker.BizboxUserExistByUserNameChecker;
import bb.common.BizException;
import bb.common.DBAccessException;
import bb.common.UserGroupVO;
import bb.common2.BB2Account;

public class AddUserGroupExecuter extends Executer {
	private UserGroupDao dao = null;
	private UserGroupVO vo = null;

	public AddUserGroupExecuter(UserGroupVO vo , BB2Account account)
			throws BizException {
    	super(account);
		append(new NotNullChecker("USERGROUP", vo))
		.append(new NotNullChecker("ID", vo.getId()))
		.append(new UserGroupExistCheck("ID", vo.getId(), false));
		dao = new UserGroupDao(getAccount());
		this.vo = vo;
		// Both null and an empty string count as no owner, so the group falls back to the company
		// settings ID.
		if(vo.getOwner() == null || "".equals(vo.getOwner()))
		{
			try {
				String userName =(new CompanySettingsDao(account)).getCompanySettings().getId();
				vo.setOwner(userName);
			} catch (DBAccessException e) {
				throw new BizException(e);
			}
		}else{
			append(new BizboxUserExistByUserNameChecker("USERNAME", vo.getOwner()));
		}
	}

	@Override
	public Object execute() throws BizException {
		try {
			return dao.addUserGroup(vo);
		} catch (DBAccessException e) {
			throw new BizException(e);
		}
	}
}
