/*
 * Holds the data of one month's category report: the categories that make its rows, the amounts
 * that go with them, and the month label. monthYear starts as an empty string, and both
 * collections stay null until they are set.
 */
package bb.gui.manage;

import bb.common.AccountsChartCategoryListResult;
import bb.common.AccountsChartCategoryVO;

import java.util.Collection;

/**
 * A category report of one month: the categories, which make the rows, and their amounts.
 */
public class BalanceSheetByCategoryVO {

	private Collection<AccountsChartCategoryVO> categories;

	/**
	 * The amounts are a separate collection; nothing here ties each amount to its category.
	 */
	private Collection<AccountsChartCategoryListResult> amountData;

	private String monthYear = "";

	public Collection<AccountsChartCategoryVO> getCategories() {
		return categories;
	}

	public void setCategories(Collection<AccountsChartCategoryVO> categories) {
		this.categories = categories;
	}

	public Collection<AccountsChartCategoryListResult> getAmountData() {
		return amountData;
	}

	public void setAmountData(Collection<AccountsChartCategoryListResult> amountData) {
		this.amountData = amountData;
	}

	public String getMonthYear() {
		return monthYear;
	}

	public void setMonthYear(String monthYear) {
		this.monthYear = monthYear;
	}
}
