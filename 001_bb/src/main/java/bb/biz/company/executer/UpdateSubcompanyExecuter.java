/*
 * Saves changes to an existing subcompany and returns its address ID. The constructor registers
 * four checks: the value object is not null, the subcompany exists, the current user name is not
 * empty, and a UserNameToTrueNameFilter tied to the setLastChangeBy setter. It then stamps the
 * change date, and execute writes the object through CompanySettingsDao.
 */
package bb.biz.company.executer;

import bb.access.dao.CompanySettingsDao;
import bb.biz.Executer;
import bb.biz.common.NotEmptyStringChecker;
import bb.biz.common.NotNullChecker;
import bb.biz.company.checker.SubcompanyExistChecker;
import bb.biz.hr.checker.UserNameToTrueNameFilter;
import bb.common.BizException;
import bb.common.DBAccessException;
import bb.common.SubcompanyVO;
import bb.common2.BB2Account;

import java.util.Date;

public class UpdateSubcompanyExecuter extends Executer
{
	private SubcompanyVO vo = null;
	private CompanySettingsDao dao = null;
	
	public UpdateSubcompanyExecuter(SubcompanyVO vo, BB2Account account) throws BizException
	{
		super(account);
		append(new NotNullChecker("SUBCOMPANY",vo))
			.append(new SubcompanyExistChecker("SUBCOMPANY_ID",vo.getAddressID()))
			.append(new NotEmptyStringChecker("USER_NAME", this.getUserName()))
			.append(new UserNameToTrueNameFilter(vo, "USER_NAME", "setLastChangeBy", this.getUserName()))
			;
		this.vo = vo;
		// The change date is taken when the executer is built, not when execute runs.
		vo.setLastChangeDate(new Date());
		dao = new CompanySettingsDao(getAccount());
	}
	
	@Override
	public Object execute() throws BizException
	{
		try {
			dao.updateSubcompany(vo);
			// The address ID passed in is returned as the key of the updated row.
			return vo.getAddressID();
		} catch (DBAccessException e) {
			throw new BizException(e);
		}

	}
}
