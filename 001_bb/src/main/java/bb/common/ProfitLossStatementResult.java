/*
 * Gathers a whole profit and loss statement for one company unit and two date ranges. For each
 * section it keeps a list of lines and a separate total line, plus gross profit, total operating
 * expense, net profit and two ratio figures. Nothing here sums the lists or checks the totals
 * against them, so whoever fills the object must set each total to match its list. Each field
 * other than companyUnitId stays null until its setter is called. The getters hand back the stored
 * references, so a list changed through a getter changes this result.
 */
package bb.common;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;
import java.util.List;

/**
 * Serializing it also serializes every list and its elements, so the lists must hold serializable
 * objects such as ProfitLossStatementItemResult.
 */
public class ProfitLossStatementResult implements Serializable {
	/**
	 * The current and prior period bounds are four independent dates; nothing checks that a from
	 * date precedes its to date.
	 */
	private Date currentPeriodFrom;
	private Date currentPeriodTo;
	private Date priorPeriodFrom;
	private Date priorPeriodTo;
	/**
	 * Public and starts as "0", so it can be read or written directly as well as through its
	 * accessors. It is the only field with a value before any setter runs.
	 */
	public String companyUnitId = "0";
	/**
	 * Stored as given; this class does not derive either ratio from the revenue or profit lines.
	 */
	private BigDecimal grossMargin;
	private BigDecimal returnOnSales;
	/**
	 * A raw List, so the compiler does not check what it holds; readers that cast its elements
	 * fail at run time if anything other than the expected type was stored.
	 */
	private List salesRevenue;
	/**
	 * Each section pairs a list field with a total field like this one; the pair is set by two
	 * separate calls and can drift apart.
	 */
	private ProfitLossStatementItemResult totalSalesRevenue;
	private List costOfSales;
	private ProfitLossStatementItemResult totalCostOfSales;
	/**
	 * Gross profit, total operating expense and net profit have no list of their own, only a
	 * single line.
	 */
	private ProfitLossStatementItemResult grossProfit;
	private List salesMarketing;
	private ProfitLossStatementItemResult totalSalesMarketing;
	private List researchDevelopment;
	private ProfitLossStatementItemResult totalResearchDevelopment;
	private List wageLabor;
	private ProfitLossStatementItemResult totalWageLabor;
	private List generalAdmin;
	private ProfitLossStatementItemResult totalGeneralAdmin;
	private ProfitLossStatementItemResult totalOperatingExpense;
	private List incomeFromOperating;
	private ProfitLossStatementItemResult totalIncomeFromOperating;
	private List otherIncome;
	private ProfitLossStatementItemResult totalOtherIncome;
	private List tax;
	private ProfitLossStatementItemResult totalTax;
	private ProfitLossStatementItemResult netProfit;

	public List getCostOfSales() {
		return costOfSales;
	}
	public List getSalesRevenue() {
		return salesRevenue;
	}
	public BigDecimal getGrossMargin() {
		return grossMargin;
	}
	public ProfitLossStatementItemResult getGrossProfit() {
		return grossProfit;
	}
	public ProfitLossStatementItemResult getNetProfit() {
		return netProfit;
	}
	public List getTax() {
		return tax;
	}
	public ProfitLossStatementItemResult getTotalWageLabor() {
		return totalWageLabor;
	}
	public List getWageLabor() {
		return wageLabor;
	}
	public ProfitLossStatementItemResult getTotalCostOfSales() {
		return totalCostOfSales;
	}
	public BigDecimal getReturnOnSales() {
		return returnOnSales;
	}
	public ProfitLossStatementItemResult getTotalResearchDevelopment() {
		return totalResearchDevelopment;
	}
	public List getSalesMarketing() {
		return salesMarketing;
	}
	public List getOtherIncome() {
		return otherIncome;
	}
	public ProfitLossStatementItemResult getTotalIncomeFromOperating() {
		return totalIncomeFromOperating;
	}
	public ProfitLossStatementItemResult getTotalOtherIncome() {
		return totalOtherIncome;
	}
	public ProfitLossStatementItemResult getTotalSalesRevenue() {
		return totalSalesRevenue;
	}
	public ProfitLossStatementItemResult getTotalTax() {
		return totalTax;
	}
	public List getIncomeFromOperating() {
		return incomeFromOperating;
	}
	public List getResearchDevelopment() {
		return researchDevelopment;
	}
	public ProfitLossStatementItemResult getTotalOperatingExpense() {
		return totalOperatingExpense;
	}
	/**
	 * Setters store the argument as is, including null, and do not copy lists.
	 */
	public void setTotalSalesMarketing(
			ProfitLossStatementItemResult totalSalesMarketing) {
		this.totalSalesMarketing = totalSalesMarketing;
	}
	public void setCostOfSales(List costOfSales) {
		this.costOfSales = costOfSales;
	}
	public void setSalesRevenue(
			List salesRevenue) {
		this.salesRevenue = salesRevenue;
	}
	public void setGrossMargin(BigDecimal grossMargin) {
		this.grossMargin = grossMargin;
	}
	public void setGrossProfit(ProfitLossStatementItemResult grossProfit) {
		this.grossProfit = grossProfit;
	}
	public void setNetProfit(ProfitLossStatementItemResult netProfit) {
		this.netProfit = netProfit;
	}
	public void setTax(List tax) {
		this.tax = tax;
	}
	public void setTotalWageLabor(ProfitLossStatementItemResult totalWageLabor) {
		this.totalWageLabor = totalWageLabor;
	}
	public void setWageLabor(List wageLabor) {
		this.wageLabor = wageLabor;
	}
	public void setTotalCostOfSales(
			ProfitLossStatementItemResult totalCostOfSales) {
		this.totalCostOfSales = totalCostOfSales;
	}
	public void setReturnOnSales(BigDecimal returnOnSales) {
		this.returnOnSales = returnOnSales;
	}
	public void setTotalResearchDevelopment(
			ProfitLossStatementItemResult totalResearchDevelopment) {
		this.totalResearchDevelopment = totalResearchDevelopment;
	}
	public void setSalesMarketing(
			List salesMarketing) {
		this.salesMarketing = salesMarketing;
	}
	public void setOtherIncome(List otherIncome) {
		this.otherIncome = otherIncome;
	}
	public void setTotalIncomeFromOperating(
			ProfitLossStatementItemResult totalIncomeFromOperating) {
		this.totalIncomeFromOperating = totalIncomeFromOperating;
	}
	public void setTotalOtherIncome(
			ProfitLossStatementItemResult totalOtherIncome) {
		this.totalOtherIncome = totalOtherIncome;
	}
	public void setTotalSalesRevenue(
			ProfitLossStatementItemResult totalSalesRevenue) {
		this.totalSalesRevenue = totalSalesRevenue;
	}
	public void setTotalTax(ProfitLossStatementItemResult totalTax) {
		this.totalTax = totalTax;
	}
	public void setIncomeFromOperating(
			List incomeFromOperating) {
		this.incomeFromOperating = incomeFromOperating;
	}
	public void setResearchDevelopment(
			List researchDevelopment) {
		this.researchDevelopment = researchDevelopment;
	}
	public void setTotalOperatingExpense(
			ProfitLossStatementItemResult totalOperatingExpense) {
		this.totalOperatingExpense = totalOperatingExpense;
	}
	public void setCurrentPeriodTo(Date currentPeriodTo) {
		this.currentPeriodTo = currentPeriodTo;
	}
	public void setPriorPeriodTo(Date priorPeriodTo) {
		this.priorPeriodTo = priorPeriodTo;
	}
	public void setCurrentPeriodFrom(Date currentPeriodFrom) {
		this.currentPeriodFrom = currentPeriodFrom;
	}
	public void setPriorPeriodFrom(Date priorPeriodFrom) {
		this.priorPeriodFrom = priorPeriodFrom;
	}
	public void setTotalGeneralAdmin(
			ProfitLossStatementItemResult totalGeneralAdmin) {
		this.totalGeneralAdmin = totalGeneralAdmin;
	}
	public void setGeneralAdmin(
			List generalAdmin) {
		this.generalAdmin = generalAdmin;
	}
	public ProfitLossStatementItemResult getTotalSalesMarketing() {
		return totalSalesMarketing;
	}
	public Date getCurrentPeriodTo() {
		return currentPeriodTo;
	}
	public Date getPriorPeriodTo() {
		return priorPeriodTo;
	}
	public Date getCurrentPeriodFrom() {
		return currentPeriodFrom;
	}
	public Date getPriorPeriodFrom() {
		return priorPeriodFrom;
	}
	public ProfitLossStatementItemResult getTotalGeneralAdmin() {
		return totalGeneralAdmin;
	}
	public List getGeneralAdmin() {
		return generalAdmin;
	}
	
	/**
	 * Returns whatever was last assigned, either through setCompanyUnitId or directly to the
	 * public field.
	 */
	public String getCompanyUnitId() {
		return companyUnitId;
	}
	
	public void setCompanyUnitId(String companyUnitId) {
		this.companyUnitId = companyUnitId;
	}
	
	
}
