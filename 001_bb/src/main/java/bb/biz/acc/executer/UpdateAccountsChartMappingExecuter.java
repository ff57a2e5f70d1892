/*
 * Updates an existing account chart mapping. The constructor registers null, key and existence
 * checks, plus a filter given the setter setLastChangeUser and the current user name, then stamps
 * the change date. Execute writes the mapping through AccountChartDao and returns its PK.
 */
package bb.biz.acc.executer;

import bb.access.dao.AccountChartDao;
import bb.biz.Executer;
import bb.biz.acc.checker.AccountsChartMappingExistChecker;
import bb.biz.common.NotNullChecker;
import bb.biz.hr.checker.UserNameToTrueNameFilter;
import bb.common.AccountsChartMappingVO;
import bb.common.BIZReason;
import bb.common.BizException;
import bb.common.DBAccessException;
import bb.common2.BB2Account;

import java.util.Date;

public class UpdateAccountsChartMappingExecuter extends Executer {
	AccountsChartMappingVO vo = new AccountsChartMappingVO();
	AccountChartDao dao = null;

	public UpdateAccountsChartMappingExecuter(
			AccountsChartMappingVO vo, BB2Account account) throws BizException {
		super(account);

		append(new NotNullChecker("ACCOUNT_CHART_MAPPING", vo)).append(
				new NotNullChecker("ACCOUNT_CHART_MAPPING_PK", vo.getPk()))
				.append(new AccountsChartMappingExistChecker(
				        "ACCOUNT_CHART_MAPPING", vo.getPk()))
				.append(new UserNameToTrueNameFilter(vo, "USER_NAME", "setLastChangeUser", getUserName()));
				
		// The date is taken at construction, not when execute runs.
		vo.setLastChangeDate(new Date());
		this.vo = vo;
		dao = new AccountChartDao(account);
	}

	@Override
	public Object execute() throws BizException {
		try {
			dao.updateAccountsChartMapping(vo);
			return vo.getPk();
		} catch (DBAccessException e) {
			// Update failures are reported under "ACCOUNT_CHART_MAPPING" with FIND_DB_ERROR, and
			// the DBAccessException itself is not passed on.
			throw new BizException("ACCOUNT_CHART_MAPPING",
					BIZReason.FIND_DB_ERROR);
		}
	}
}
