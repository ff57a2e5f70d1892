/*
 * Checks a new mapping between a server chart account number and a subcompany's chart account
 * number, then stores it. The constructor registers a chain of checkers and user-name filters,
 * stamps creation and change dates on the caller's VO and builds the DAO. Execute then inserts the
 * VO and returns its key.
 */
package bb.biz.acc.executer;

import bb.access.dao.AccountChartDao;
import bb.biz.Executer;
import bb.biz.acc.checker.AccountNumberExistChecker;
import bb.biz.acc.checker.AccountsChartMappingExistChecker;
import bb.biz.common.NotEmptyStringChecker;
import bb.biz.common.NotNullChecker;
import bb.biz.company.checker.SubcompanyExistChecker;
import bb.biz.hr.checker.UserNameToTrueNameFilter;
import bb.common.AccountsChartMappingVO;
import bb.common.BIZReason;
import bb.common.BizException;
import bb.common.DBAccessException;
import bb.common2.BB2Account;

import java.util.Date;

public class AddAccountsChartMappingExecuter extends Executer {
	/**
	 * The constructor always replaces this default instance with the caller's VO.
	 */
	AccountsChartMappingVO vo = new AccountsChartMappingVO();
	AccountChartDao dao = null;

	public AddAccountsChartMappingExecuter(AccountsChartMappingVO vo,
			BB2Account sysAcct) throws BizException {
		super(sysAcct);

		// Key fields are read from the VO while the chain is built. Each of the two filters
		// receives getUserName() together with a setter name given as a string, setOrigin or
		// setLastChangeUser.
		append(new NotNullChecker("ACCOUNT_CHART_MAPPING", vo)).append(
				new NotNullChecker("ACCOUNT_CHART_MAPPING_PK", vo.getPk()))
				.append(
						new NotEmptyStringChecker(
								"SERVER_CHART_ACCOUNT_NUMBER", vo.getPk()
										.getServerAccountNumber())).append(
						new AccountNumberExistChecker(
								"SERVER_CHART_ACCOUNT_NUMBER", vo.getPk()
										.getServerAccountNumber())).append(
						new NotEmptyStringChecker(
								"SUB_COMPANY_CHART_ACCOUNT_NUMBER", vo.getPk()
										.getSubAccountNumber())).append(
						new NotEmptyStringChecker("SUB_COMPANY_ID", vo.getPk()
								.getSubcompanyId())).append(
						new SubcompanyExistChecker("SUB_COMPANY_ID", vo.getPk()
								.getSubcompanyId())).append(
						new AccountsChartMappingExistChecker(
								"ACCOUNT_CHART_MAPPING", vo.getPk(), false))
				.append(
						new UserNameToTrueNameFilter(vo, "USER_NAME",
								"setOrigin", getUserName())).append(
						new UserNameToTrueNameFilter(vo, "USER_NAME",
								"setLastChangeUser", getUserName()));

		// Both stamps are taken when the executer is constructed, not when execute runs, and come
		// from two separate Date objects.
		vo.setCreatedDate(new Date());
		vo.setLastChangeDate(new Date());

		this.vo = vo;
		this.dao = new AccountChartDao(sysAcct);
	}

	@Override
	public Object execute() throws BizException {
		try {
			dao.addAccountsChartMapping(vo);

			return vo.getPk();
		} catch (DBAccessException e) {
			// The DAO exception is not attached, so callers get only the mapping tag and the
			// FIND_DB_ERROR reason.
			throw new BizException("ACCOUNT_CHART_MAPPING",
					BIZReason.FIND_DB_ERROR);
		}
	}

}
