/*
 * Replaces the whole stored accounts chart with the given collection: every existing entry is
 * deleted, then each VO is added in iteration order.
 */
package bb.biz.acc.executer;

import bb.access.dao.AccountChartDao;
import bb.biz.Executer;
import bb.biz.common.NotNullChecker;
import bb.common.AccountsChartVO;
import bb.common.BIZReason;
import bb.common.BizException;
import bb.common.DBAccessException;
import bb.common2.BB2Account;

import java.util.Collection;

public class AddBatchAccountsChartExecuter extends Executer {
	Collection<AccountsChartVO> list = null;

	AccountChartDao dao = null;

	public AddBatchAccountsChartExecuter(Collection<AccountsChartVO> list,
			BB2Account sysAcct) throws BizException {
		super(sysAcct);

		append(new NotNullChecker("ACCOUNT_CHART_LIST", list));

		this.list = list;

		dao = new AccountChartDao(getAccount());
	}

	@Override
	public Object execute() throws BizException {
		try {
			// The delete runs before any insert. An empty list therefore leaves the chart empty,
			// and a list of three entries leaves exactly those three when every call succeeds.
			dao.deletedAllAccountsChart();
			for (AccountsChartVO accountsChartVO : list) {
				dao.addAccountsChart(accountsChartVO);
			}
			return null;
		} catch (DBAccessException e) {
			throw new BizException("ACCOUNT_CHART", BIZReason.FIND_DB_ERROR);
		}
	}

}
