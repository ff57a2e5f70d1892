/*
 * Updates an expense statement on behalf of the employee who owns it. The constructor queues
 * checks on the user, the statement and each item, and it throws at once when the user's id
 * differs from the statement's employee id. It then recomputes the total from the items, using the
 * exchange rate for each item's start date. execute saves the statement and returns the stored
 * copy.
 */
package bb.biz.acc.executer;

import bb.access.dao.AccountExpenseDao;
import bb.access.dao.UserDao;
import bb.biz.CommonUtil;
import bb.biz.Executer;
import bb.biz.acc.checker.ExpenseExistChecker;
import bb.biz.common.NotEmptyStringChecker;
import bb.biz.common.NotNullChecker;
import bb.biz.common.ToUpcaseTextFilter;
import bb.biz.sec.checker.BizBoxUserIsEmployeeChecker;
import bb.common.BIZReason;
import bb.common.BizException;
import bb.common.DBAccessException;
import bb.common.ExpenseItemVO;
import bb.common.ExpenseVO;
import bb.common2.BB2Account;

import java.math.BigDecimal;
import java.util.Iterator;

public class UpdateExpenseExecuter extends Executer {

	private ExpenseVO vo;

	public UpdateExpenseExecuter(ExpenseVO expenseVo, BB2Account account) throws BizException {
		super(account);
		append(new NotNullChecker("USER_NAME", getUserName())).append(new NotNullChecker("EXPENSE", expenseVo))
				.append(new NotEmptyStringChecker("EXPENSE_NUMBER", expenseVo.getExpenseStatement()))
				.append(new ToUpcaseTextFilter(expenseVo, "EXPENSE_NUMBER", "setExpenseStatement",
						expenseVo.getExpenseStatement()))
				.append(new ExpenseExistChecker("EXPENSE_CHECKER", expenseVo.getExpenseStatement(), true))
				.append(new BizBoxUserIsEmployeeChecker("USER_NAME", getUserName(), true));
		// This ownership test throws immediately instead of being appended, so another employee's
		// statement is rejected during construction.
		String emp_id = getEmpoyeeId(getUserName());
		if (!emp_id.equalsIgnoreCase(expenseVo.getEmployeeId())) {
			throw new BizException("EXPENSE", BIZReason.YOU_CAN_NOT_CHANGE_THE_OTHERS_EXPENSE);
		}
		// With no items, the submitted total is kept unchanged.
		if (expenseVo.getExpensesItems() != null && expenseVo.getExpensesItems().size() > 0) {
			BigDecimal total = BigDecimal.ZERO;
			for (Iterator iter = expenseVo.getExpensesItems().iterator(); iter.hasNext();) {
				ExpenseItemVO item = (ExpenseItemVO) iter.next();
				append(new NotNullChecker("PK", item.getPk()))
						.append(new NotNullChecker("ITEM_NUMBER", item.getPk().getIi()))
						.append(new NotNullChecker("ITEM_DATE_FROM", item.getDateFrom()))
						.append(new NotNullChecker("ITEM_DATE_TO", item.getDateTo()))
						.append(new NotEmptyStringChecker("CURRENCY", item.getCurrency()))
						.append(new ToUpcaseTextFilter(item, "CURRENCY", "setCurrency", item.getCurrency()))
						.append(new ToUpcaseTextFilter(item, "DESCRIPTION", "setDescription", item.getDescription()))
						.append(new ToUpcaseTextFilter(item, "COMMENT", "setComment", item.getComment()))
						.append(new NotNullChecker("ITEM_TYPE", item.getType()))
						.append(new NotNullChecker("ITEM_AMOUNT", item.getAmount()));
				// The rate is looked up for the item's currency on its start date; a missing or
				// non-positive rate aborts the update.
				BigDecimal exchangeRate = CommonUtil.getCurrencyExchangeRate(item.getDateFrom(), item.getCurrency(),
						getAccount());
				if (exchangeRate == null) {
					throw new BizException("CURRENCY_EXCHANGE", BIZReason.CURRENCY_EXCHANGE_NOT_EXIST,
							item.getCurrency());
				} else if (exchangeRate.compareTo(BigDecimal.ZERO) <= 0) {
					throw new BizException("CURRENCY_EXCHANGE", BIZReason.CURRENCY_EXCHANGE_SHOULD_BE_POSITIVE,
							exchangeRate + "");
				}
				// Each amount is divided by its rate and rounded half up to two decimals before it
				// is added, so 100 at rate 1.5 adds 66.67 and the total is the sum of the rounded
				// parts.
				total = total.add(item.getAmount().divide(exchangeRate, 2, BigDecimal.ROUND_HALF_UP));
				// Each item's key is tied to this statement number so that the saved items belong
				// to it.
				item.getPk().setExpenseStatement(expenseVo.getExpenseStatement());
			}
			expenseVo.setTotal(total);
		}
		vo = expenseVo;
	}

	@Override
	public Object execute() throws BizException {
		ExpenseVO result = null;
		try {
			AccountExpenseDao dao = new AccountExpenseDao(getAccount());
			dao.updateExpense(vo);
			result = dao.getExpenseByPk(vo.getExpenseStatement());
			return result;
		} catch (DBAccessException e) {
			throw new BizException(e, "EXPENSE", BIZReason.SAVE_TO_DB_ERROR);
		}
	}

	/**
	 * Maps the login name to the user id that is compared with the statement's employee id; lookup
	 * failures become FIND_EMPLOYEE_ID_ERROR.
	 */
	private String getEmpoyeeId(String userName) throws BizException {
		try {
			return new UserDao(getAccount()).getUserIdByUserName(userName);
		} catch (DBAccessException ex) {
			throw new BizException("EMPLOYEE", BIZReason.FIND_EMPLOYEE_ID_ERROR);
		}
	}

}
