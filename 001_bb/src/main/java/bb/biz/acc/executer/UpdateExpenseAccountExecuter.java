/*
 * Updates an expense account. The constructor queues checks that the input is present, that the
 * account number exists in the chart and as an expense account chart, and that the expense type
 * already exists. It also queues filters that upper-case the type, number and description. execute
 * saves the value object and returns the record read back by its type.
 */
package bb.biz.acc.executer;

import bb.access.dao.AccountExpenseDao;
import bb.biz.Executer;
import bb.biz.acc.checker.AccountNumberExistChecker;
import bb.biz.acc.checker.ExpenseAccountChartExistChecker;
import bb.biz.acc.checker.ExpenseAccountExistChecker;
import bb.biz.common.NotEmptyStringChecker;
import bb.biz.common.NotNullChecker;
import bb.biz.common.ToUpcaseTextFilter;
import bb.common.BIZReason;
import bb.common.BizException;
import bb.common.DBAccessException;
import bb.common.ExpenseAccountVO;
import bb.common2.BB2Account;

public class UpdateExpenseAccountExecuter extends Executer {

	private ExpenseAccountVO vo;

	public UpdateExpenseAccountExecuter(ExpenseAccountVO expAccountVo, BB2Account account) throws BizException {
		super(account);
		append(new NotNullChecker("EXPENSE_ACCOUNT_VO", expAccountVo))
				.append(new NotEmptyStringChecker("EXPENSE_ACCOUNT_TYPE", expAccountVo.getType()))
				.append(new NotEmptyStringChecker("ACCOUNT_NUMBER", expAccountVo.getAccountNumber()))
				.append(new ToUpcaseTextFilter(expAccountVo, "EXPENSE_ACCOUNT_TYPE", "setType", expAccountVo.getType()))
				.append(new ToUpcaseTextFilter(expAccountVo, "ACCOUNT_NUMBER", "setAccountNumber",
						expAccountVo.getAccountNumber()))
				.append(new ToUpcaseTextFilter(expAccountVo, "ACCOUNT_DESCRIPTION", "setDescription",
						expAccountVo.getDescription()))
				.append(new AccountNumberExistChecker("ACCOUNT_NUMBER", expAccountVo.getAccountNumber()))
				.append(new ExpenseAccountChartExistChecker("ACCOUNT_NUMBER", expAccountVo.getAccountNumber()))
				.append(new ExpenseAccountExistChecker("ACCOUNT_TYPE", expAccountVo.getType(), true));
		vo = expAccountVo;
	}

	@Override
	public Object execute() throws BizException {
		ExpenseAccountVO result = null;
		try {
			new AccountExpenseDao(this.getAccount()).updateExpenseAccount(vo);
			// A second DAO reads the saved row by type, so the caller gets the stored record
			// rather than the submitted object.
			result = new AccountExpenseDao(getAccount()).getExpenseAccountByPk(vo.getType());
			return result;
		} catch (DBAccessException e) {
			throw new BizException(e, "EXPENSE_ACCOUNT", BIZReason.SAVE_TO_DB_ERROR);
		}
	}

}
