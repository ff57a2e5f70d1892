/*
 * Stores expense statements and expense account types: create, update and delete pass through
 * PVFactory conversions, and each list method is paired with a count built on the same conditions
 * so a caller can page through the rows. Existence checks count exact matches, and
 * getMaxExpenseNumber finds the highest statement number under a prefix for numbering a new
 * statement.
 */
package bb.access.dao;

import bb.access.po.Expense;
import bb.access.po.ExpenseAccount;
import bb.access.po.PVFactory;
import bb.common.DBAccessException;
import bb.common.ExpenseAccountVO;
import bb.common.ExpenseListResult;
import bb.common.ExpenseVO;
import bb.common2.BB2Account;

import java.util.HashMap;
import java.util.List;

public class AccountExpenseDao extends BaseDao {
	public AccountExpenseDao(BB2Account account) {
		super(account);
	}

	public ExpenseVO getExpenseByPk(String expenseNumber)
			throws DBAccessException {
		return (ExpenseVO) findByPk(Expense.class, expenseNumber);
	}

	public Expense getExpensePoByPk(String expenseNumber)
			throws DBAccessException {
		return (Expense) findPoByPk(Expense.class, expenseNumber);
	}

	public ExpenseVO addExpense(ExpenseVO vo) throws DBAccessException {
		Expense po = (Expense) PVFactory.getInstance().getPO(vo);
		// The object add returns, not the input, is converted back, so the caller sees the stored
		// statement.
		Expense po2 = (Expense) add(po, po.getExpenseStatement());
		return (ExpenseVO) PVFactory.getInstance().getVO(po2);
	}

	public ExpenseVO addExpense(Expense po) throws DBAccessException {
		Expense po2 = (Expense) add(po, po.getExpenseStatement());
		return (ExpenseVO) PVFactory.getInstance().getVO(po2);
	}

	public void updateExpense(ExpenseVO vo) throws DBAccessException {
		Expense po = (Expense) PVFactory.getInstance().getPO(vo);
		update(po);
	}

	public void deleteExpense(ExpenseVO vo) throws DBAccessException {
		Expense po = (Expense) PVFactory.getInstance().getPO(vo);
		delete(po);
	}

	public List findAllExpenses(int firstIndex, int maxLength)
			throws DBAccessException {
		// A null filter adds no condition, so every statement is listed.
		return findExpenses(null, firstIndex, maxLength);
	}

	public int getAllExpensesCount() throws DBAccessException {
		return getExpensesCount(null);
	}

	public List findExpensesByExpenseNumber(String expenseNumberLike,
			int firstIndex, int maxLength) throws DBAccessException {
		return findExpenses(expenseNumberLike, firstIndex, maxLength);
	}

	public int getExpensesCountByExpenseNumber(String expenseNumberLike)
			throws DBAccessException {
		return getExpensesCount(expenseNumberLike);
	}

	/**
	 * Backs both public list methods; the aliases rename date1 and date2 to dateFrom and dateTo
	 * for ExpenseListResult. The prefix is trimmed, so " EX01 " binds "EX01%".
	 */
	private List findExpenses(String expenseNumberLike, int firstIndex,
			int maxLength) throws DBAccessException {
		String hql = "select exps.expenseStatement as expenseStatement, "
				+ " exps.date1 as dateFrom, "
				+ " exps.date2 as dateTo, "
				+ " exps.userName as userName, "
				+ " exps.status as status "
				+ " from Expense exps "
				+ " where 1=1 ";

		HashMap map = new HashMap();

		if (expenseNumberLike != null && !expenseNumberLike.trim().equals("")) {
			map.put("EXPENSENUMBER", expenseNumberLike.trim() + "%");
			hql += " and exps.expenseStatement like :EXPENSENUMBER ";
		}

		hql += " order by exps.expenseStatement asc ";

		return findByHqlTransformer(hql, map, ExpenseListResult.class,
				firstIndex, maxLength);
	}

	/**
	 * Must keep the same condition as findExpenses, or the count will not match the paged list.
	 */
	private int getExpensesCount(String expenseNumberLike)
			throws DBAccessException {
		String hql = "select count(*) from Expense exps where 1=1 ";

		HashMap map = new HashMap();

		if (expenseNumberLike != null && !expenseNumberLike.trim().equals("")) {
			map.put("EXPENSENUMBER", expenseNumberLike.trim() + "%");
			hql += " and exps.expenseStatement like :EXPENSENUMBER ";
		}

		return getCount(hql, map);
	}

	public boolean isExpenseExist(String expenseNumber)
			throws DBAccessException {
		// Exact match on the statement number, unlike the prefix match of the list methods.
		String hql = "select count(*) from Expense exps where exps.expenseStatement = :EXPENSENUMBER ";

		HashMap map = new HashMap();
		map.put("EXPENSENUMBER", expenseNumber);

		return isExist(hql, map);
	}

	public ExpenseAccountVO getExpenseAccountByPk(String type)
			throws DBAccessException {
		return (ExpenseAccountVO) findByPk(ExpenseAccount.class, type);
	}

	public ExpenseAccount getExpenseAccountPoByPk(String type)
			throws DBAccessException {
		return (ExpenseAccount) findPoByPk(ExpenseAccount.class, type);
	}

	public ExpenseAccountVO addExpenseAccount(ExpenseAccountVO vo)
			throws DBAccessException {
		ExpenseAccount po = (ExpenseAccount) PVFactory.getInstance().getPO(vo);
		ExpenseAccount po2 = (ExpenseAccount) add(po, po.getType());
		return (ExpenseAccountVO) PVFactory.getInstance().getVO(po2);
	}

	public void updateExpenseAccount(ExpenseAccountVO vo)
			throws DBAccessException {
		ExpenseAccount po = (ExpenseAccount) PVFactory.getInstance().getPO(vo);
		update(po);
	}

	public void deleteExpenseAccount(ExpenseAccountVO vo)
			throws DBAccessException {
		ExpenseAccount po = (ExpenseAccount) PVFactory.getInstance().getPO(vo);
		delete(po);
	}

	public List findAllExpenseAccount(int firstIndex, int maxLength)
			throws DBAccessException {
		return findExpenseAccounts(firstIndex, maxLength);
	}

	public int getAllExpenseAccountCount() throws DBAccessException {
		return getExpenseAccountsCount();
	}

	private List findExpenseAccounts(int firstIndex, int maxLength)
			throws DBAccessException {
		// Loads whole ExpenseAccount rows for the page, ordered by type, then converts them to
		// VOs.
		String hql = "from ExpenseAccount gea order by gea.type asc";
		return PVFactory.getInstance()
				.getVOList(query(hql, firstIndex, maxLength));
	}

	private int getExpenseAccountsCount() throws DBAccessException {
		String hql = "select count(*) from ExpenseAccount gea";
		// No parameters, so no map is passed.
		return getCount(hql, null);
	}

	public boolean isExpenseAccountExist(String type) throws DBAccessException {
		String hql = "select count(*) from ExpenseAccount gea where gea.type = :TYPE";

		HashMap map = new HashMap();
		map.put("TYPE", type);

		return isExist(hql, map);
	}

	// 获取指定前缀的最大费用单号
	public String getMaxExpenseNumber(String expensePrefix)
			throws DBAccessException {

		// Ordered descending, so the first row is the highest number by string order, which
		// matches numeric order only when numbers under the prefix share one width. The prefix is
		// not trimmed here, unlike in findExpenses.
		String hql = "select expe.expenseStatement from Expense expe "
				+ "where expe.expenseStatement like :EXPENSE "
				+ "order by expe.expenseStatement desc";

		HashMap map = new HashMap();

		map.put("EXPENSE", expensePrefix + "%");

		return (String) queryObject(hql, map);
	}
}
