/*
 * Plain serializable row for a category report, carrying the category's id, parent, position,
 * flags, type strings, formula and two balances. It has accessors only, with no checks and no
 * equals or hashCode, so two rows compare by reference.
 */
package bb.common;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * A category of the category reports (balance sheet, profit and loss, tax) with its balance for
 * the month and for the year.
 */
public class AccountsChartCategoryListResult implements Serializable {

	/**
	 * ii, parentCategory and index are boxed and start null, so an unfilled row has no id, parent
	 * or position. Unboxing them without a null check throws.
	 */
	private Long ii = null;
	private String categoryName = "";
	private Long parentCategory = null;
	private Integer index = null;
	/**
	 * Both flags are primitive and start false, so a row reads as neither predefined nor visible
	 * in the report until it is set.
	 */
	private boolean predefined = false;
	private boolean visibleInReport = false;
	private String categoryType = "";
	private String reportType = "";
	private String formula = "";
	/**
	 * Both balances start at BigDecimal.ZERO rather than null, so rows can be added up before any
	 * balance is set. The setters accept null, which would undo that.
	 */
	private BigDecimal balance = BigDecimal.ZERO;
	private BigDecimal yearBalance = BigDecimal.ZERO;

	public AccountsChartCategoryListResult() {
	}

	public Long getIi() {
		return ii;
	}

	public void setIi(Long ii) {
		this.ii = ii;
	}

	public String getCategoryName() {
		return categoryName;
	}

	public void setCategoryName(String categoryName) {
		this.categoryName = categoryName;
	}

	public Long getParentCategory() {
		return parentCategory;
	}

	public void setParentCategory(Long parentCategory) {
		this.parentCategory = parentCategory;
	}

	public Integer getIndex() {
		return index;
	}

	public void setIndex(Integer index) {
		this.index = index;
	}

	public boolean isPredefined() {
		return predefined;
	}

	public void setPredefined(boolean predefined) {
		this.predefined = predefined;
	}

	public boolean isVisibleInReport() {
		return visibleInReport;
	}

	public void setVisibleInReport(boolean visibleInReport) {
		this.visibleInReport = visibleInReport;
	}

	public String getCategoryType() {
		return categoryType;
	}

	public void setCategoryType(String categoryType) {
		this.categoryType = categoryType;
	}

	public String getReportType() {
		return reportType;
	}

	public void setReportType(String reportType) {
		this.reportType = reportType;
	}

	public String getFormula() {
		return formula;
	}

	public void setFormula(String formula) {
		this.formula = formula;
	}

	public BigDecimal getBalance() {
		return balance;
	}

	public void setBalance(BigDecimal balance) {
		this.balance = balance;
	}

	public BigDecimal getYearBalance() {
		return yearBalance;
	}

	public void setYearBalance(BigDecimal yearBalance) {
		this.yearBalance = yearBalance;
	}
}
