/*
 * Serializable pair of BudgetListResult lists, one for revenue and one for expense. Each starts
 * empty, so its getter returns a non-null list unless a setter has passed null.
 */
package bb.common;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class AllBudgetResult implements Serializable {

	/**
	 * Getters return these live lists, so callers can add to them directly instead of replacing
	 * them.
	 */
	private List<BudgetListResult> budgetForRevenueListResult = new ArrayList<BudgetListResult>();
	private List<BudgetListResult> budgetForExpenseListResult = new ArrayList<BudgetListResult>();
	
	
	public List<BudgetListResult> getBudgetForRevenueListResult() {
		return budgetForRevenueListResult;
	}
	public void setBudgetForRevenueListResult(
			List<BudgetListResult> budgetListResult) {
		this.budgetForRevenueListResult = budgetListResult;
	}
	public List<BudgetListResult> getBudgetForExpenseListResult() {
		return budgetForExpenseListResult;
	}
	public void setBudgetForExpenseListResult(List<BudgetListResult> budgetForExpenseListResult) {
		this.budgetForExpenseListResult = budgetForExpenseListResult;
	}
	
}
