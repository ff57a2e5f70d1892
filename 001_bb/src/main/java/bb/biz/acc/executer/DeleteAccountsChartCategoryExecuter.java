/*
 * Deletes one chart-of-accounts category by key. The constructor registers a not-null check, loads
 * the category, and refuses a predefined category at once. execute removes the row and returns the
 * key.
 */
package bb.biz.acc.executer;

import bb.access.dao.AccountChartDao;
import bb.biz.Executer;
import bb.biz.common.NotNullChecker;
import bb.common.AccountsChartCategoryVO;
import bb.common.BIZReason;
import bb.common.BizException;
import bb.common.DBAccessException;
import bb.common2.BB2Account;

public class DeleteAccountsChartCategoryExecuter extends Executer {
	private AccountChartDao dao;
	private Long pk;
	public DeleteAccountsChartCategoryExecuter(Long pk, BB2Account account) throws BizException {
		super(account);
		
		append(new NotNullChecker("CATEGORY_ID", pk));
		
		this.dao = new AccountChartDao(getAccount());
		this.pk = pk;
		
		AccountsChartCategoryVO vo = getAccountsChartCategoryByPk(pk);
		
		// A category that is not found (null) is not rejected here. Only a loaded category flagged
		// as predefined stops construction, and its name is included in the error.
		if (vo != null && vo.isPredefined()) {
			throw new BizException("ACCOUNT_CHART_CATEGORY", BIZReason.CAN_NOT_DELETE_PREDEFINED_CHART_ACCOUNT_CATEGORY, vo.getCategoryName());
		}
	}

	@Override
	public Object execute() throws BizException {
		try {
			// The key is returned after a successful delete. Any DB failure is reported as
			// FIND_DB_ERROR under ACCOUNT_CHART_CATEGORY.
			dao.deleteAccountsChartCategory(pk);
			return pk;
		} catch (DBAccessException e) {
			throw new BizException("ACCOUNT_CHART_CATEGORY", BIZReason.FIND_DB_ERROR);
		}
	}
	
	private AccountsChartCategoryVO getAccountsChartCategoryByPk(Long pk) throws BizException {
		try {
			return dao.getAccountsChartCategoryByPk(pk);
		} catch (DBAccessException e) {
			throw new BizException("ACCOUNT_CHART_CATEGORY", BIZReason.FIND_DB_ERROR);
		}
	}
}
