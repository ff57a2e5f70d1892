/*
 * Deletes one chart-of-account entry by its account number, then repairs the data that pointed at
 * it. The constructor stores the number and queues checkers that it is non-null, non-empty,
 * existing and not in use. execute reads the parent account first, deletes the row and its
 * multi-language descriptions, recounts the parent's children, and then removes each company-unit
 * link to the number through DeleteCompanyUnitAccountExecuter. Database failures surface as
 * BizException.
 */
package bb.biz.acc.executer;

import bb.access.dao.AccountChartDao;
import bb.access.dao.CompanyUnitDao;
import bb.access.po.AccountsChart;
import bb.biz.Executer;
import bb.biz.acc.checker.AccountNumberExistChecker;
import bb.biz.acc.checker.AccountNumberUsingChecker;
import bb.biz.common.NotEmptyStringChecker;
import bb.biz.common.NotNullChecker;
import bb.biz.company.executer.DeleteCompanyUnitAccountExecuter;
import bb.common.BIZReason;
import bb.common.BizException;
import bb.common.CompanyUnitAccountPK;
import bb.common.DBAccessException;
import bb.common2.BB2Account;

import java.util.Iterator;
import java.util.List;

/**
 * 
 * The executer to delete an chart of account.
 * 
 * 
 */
public class DeleteChartOfAccountExecuter extends Executer {

	// 需要的DAO

	private AccountChartDao dao = null;

	String accountNumber = "";

	public DeleteChartOfAccountExecuter(String accountNumber, BB2Account account) throws BizException {
		super(account);
		dao = new AccountChartDao(getAccount());

		append(new NotNullChecker("ACCOUNT_NUMBER", accountNumber))
		.append(new NotEmptyStringChecker("ACCOUNT_NUMBER", accountNumber))
		.append(new AccountNumberExistChecker("ACCOUNT_NUMBER", accountNumber))
		.append(new AccountNumberUsingChecker("ACCOUNT_NUMBER", accountNumber))
		
		;

		this.accountNumber = accountNumber;
	}

	/**
	 * @see Executer#execute()
	 */
	public Object execute() throws BizException {
		if (accountNumber == null) {
			return null;
		}
		try {
			// 先找到account的upper account
			String upLevelAccount;

			// The parent is read here, while the row still exists, because the delete below
			// removes the record that holds this link.
			upLevelAccount = dao.getUpLevelAccount(accountNumber);

			// 删除自己
			dao.deleteChartAccountByAccountNumber(accountNumber);
			dao.deleteMultiLanguageDecriptionByAccountNumber(accountNumber);

			if (upLevelAccount != null && !"".equals(upLevelAccount.trim())) {
				// 在更新它上一级别的account
				AccountsChart upLevelAccountPo = dao.getAccountsChartPoByPk(upLevelAccount);
				if (upLevelAccountPo != null) {
					// The count is taken after the delete, so the parent's items value leaves out
					// the removed account; for example, a parent that had 4 sub-accounts stores 3.
					int totalItems = dao.getSubLevelAccountCount(upLevelAccount);
					upLevelAccountPo.setItems((byte) totalItems);
					dao.updateAccountsChartPo(upLevelAccountPo);
				}

			}
			// Each company unit that references the deleted number loses its link through its own
			// executer, which runs right away under the same account.
			List list = getCompanyUnitsByAccountNumber(accountNumber);
			if (list != null && !list.isEmpty()) {
				Iterator iter = list.iterator();
				while (iter.hasNext()) {
					String element = (String) iter.next();
					CompanyUnitAccountPK pk = new CompanyUnitAccountPK(element, accountNumber);
					if (pk != null) {
						new DeleteCompanyUnitAccountExecuter(pk, getAccount()).execute();
					}
				}
			}
			return accountNumber;
		} catch (DBAccessException ex) {
			throw new BizException("ACCOUNT_CHART_NUMBER", BIZReason.SAVE_TO_DB_ERROR);
		}

	}

	/**
	 * Wraps the lookup so a DAO failure is reported as a find error rather than a save error.
	 */
	private List<String> getCompanyUnitsByAccountNumber(String accountNumber) throws BizException {
		try {
			return (List) new CompanyUnitDao(getAccount()).getCompanyUnitsByAccountNumber(accountNumber);
		} catch (DBAccessException e) {
			throw new BizException("COMPANY_UNIT_ACCOUNT", BIZReason.FIND_DB_ERROR);
		}
	}
}
