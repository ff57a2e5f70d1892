/*
 * Holds one monthly closing statement for one company unit, combining income-statement lines,
 * balance-sheet sections, line-item lists and general-ledger balances. Nothing is computed here:
 * the caller fills every part through setters and reads it back through getters. Income-statement
 * lines are ClosingStatementTotalResult objects. Balance-sheet sections are raw Lists, each paired
 * with a separate BigDecimal total. No check ties a total to its list or one line to another, so
 * each stays consistent only if the caller keeps it so.
 */
package bb.common;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

/**
 * Serializable only succeeds if every element placed in the raw lists and the TreeMap is itself
 * serializable, because those elements are written out with this object.
 */
public class ClosingStatementResult implements Serializable
{
    /**
     * Both period labels start as empty strings rather than null, so string calls on an unset
     * statement do not throw; the text is stored as given and never parsed here.
     */
    private String monthYear = "";
    private String previousMonthYear = "";
    /**
     * Defaults to the string "0", the same default CompanyUnitAccountPK uses, so an unset
     * statement and an unset account key carry the same unit id.
     */
    private String companyUnitId = "0";

    /**
     * These thirteen income-statement lines all start null, so a getter called before its setter
     * returns null. Each line carries month-to-date, year-to-date, previous-month and
     * change-percent figures. This class does no arithmetic between them; for example
     * grossNetProfit is not derived from grossRevenue minus costOfGoodsSold here.
     */
    private ClosingStatementTotalResult grossRevenue;
    private ClosingStatementTotalResult costOfGoodsSold;
    private ClosingStatementTotalResult grossNetProfit;
    private ClosingStatementTotalResult costOfLabor;
    private ClosingStatementTotalResult operatingExpenses;
    private ClosingStatementTotalResult netProfitBeforeWriteOffs;
    private ClosingStatementTotalResult writeOffExpenses;
    private ClosingStatementTotalResult netProfitBeforeOtherIncome;
    private ClosingStatementTotalResult otherIncome;
    private ClosingStatementTotalResult otherExpenses;
    private ClosingStatementTotalResult netProfiteBeforeIncomeTax;
    private ClosingStatementTotalResult incomeTax;
    private ClosingStatementTotalResult netProfit;

    /**
     * Each balance-sheet section is a list that starts empty, paired with a BigDecimal total that
     * starts null. Element types are not constrained by the raw List, and the total is not
     * recomputed when the list changes.
     */
    private List currentAssets = new ArrayList();
    private BigDecimal totalCurrentAssets;
    private List otherAssets = new ArrayList();
    private BigDecimal totalOtherAssets;
    private List fixedAssets = new ArrayList();
    private BigDecimal totalFixedAssets;
    private List lessDepreciation = new ArrayList();
    private BigDecimal totalDepreciation;
    /**
     * Stored independently of the three section totals and the depreciation total, so it only
     * matches their combination if the caller sets it that way.
     */
    private BigDecimal totalAssets;

    private List currentLiabilities = new ArrayList();
    private BigDecimal totalCurrentLiabilities;
    private List longTermLiabilities = new ArrayList();
    private BigDecimal totalLongTermLiabilities;
    private List otherLiabilities = new ArrayList();
    private BigDecimal totalOtherLiabilities;
    
    private List equity = new ArrayList();
    /**
     * A plain BigDecimal, kept apart from retainedEarningTotal further down, which carries the
     * full set of period figures; the two are set separately.
     */
    private BigDecimal retainedEqrning;
    private BigDecimal totalEquity;
    
    /**
     * Not compared with totalAssets anywhere in this class, so a statement that does not balance
     * is stored without complaint.
     */
    private BigDecimal totalLiabilityesEquity;
    
    /**
     * revenueTotal is a second revenue figure separate from grossRevenue; each has its own setter,
     * and neither is filled from the other.
     */
    private List revenueItems = new ArrayList();
    private ClosingStatementTotalResult revenueTotal;
    private List costOfGoodsSoldItems = new ArrayList();
    
    private List costOfLaborItems = new ArrayList();
    private List operatingExpenseItems = new ArrayList();
    private List writeOffExpenseItems = new ArrayList();
    private List otherExpenseItemsItems = new ArrayList();
    private List incomeTaxItems = new ArrayList();
    private ClosingStatementTotalResult retainedEarningTotal;
    /**
     * The list starts empty, but the TreeMap starts null, so callers of
     * getTotalGeneralLedgerBalance must handle null until a map is set.
     */
    private List generalLedgerBalance  = new ArrayList();
    private TreeMap totalGeneralLedgerBalance ; 
    
    
    
    
  
    
    /**
     * Getters hand back the held object itself, so changing a returned ClosingStatementTotalResult
     * changes what this statement reports.
     */
    public ClosingStatementTotalResult getCostOfLabor()
    {
        return costOfLabor;
    }


    public ClosingStatementTotalResult getGrossNetProfit()
    {
        return grossNetProfit;
    }


    public ClosingStatementTotalResult getCostOfGoodsSold()
    {
        return costOfGoodsSold;
    }


    public ClosingStatementTotalResult getNetProfitBeforeWriteOffs()
    {
        return netProfitBeforeWriteOffs;
    }


    public ClosingStatementTotalResult getNetProfit()
    {
        return netProfit;
    }


    public ClosingStatementTotalResult getOperatingExpenses()
    {
        return operatingExpenses;
    }


    public ClosingStatementTotalResult getNetProfiteBeforeIncomeTax()
    {
        return netProfiteBeforeIncomeTax;
    }


    public ClosingStatementTotalResult getOtherExpenses()
    {
        return otherExpenses;
    }


    public ClosingStatementTotalResult getNetProfitBeforeOtherIncome()
    {
        return netProfitBeforeOtherIncome;
    }


    public ClosingStatementTotalResult getGrossRevenue()
    {
        return grossRevenue;
    }


    public ClosingStatementTotalResult getIncomeTax()
    {
        return incomeTax;
    }


    public ClosingStatementTotalResult getOtherIncome()
    {
        return otherIncome;
    }


    /**
     * Setters replace the stored reference; passing null leaves the line unset again, and later
     * changes to the passed object show up here.
     */
    public void setWriteOffExpenses(ClosingStatementTotalResult writeOffExpenses)
    {
        this.writeOffExpenses = writeOffExpenses;
    }


    public void setCostOfLabor(ClosingStatementTotalResult costOfLabor)
    {
        this.costOfLabor = costOfLabor;
    }


    public void setGrossNetProfit(ClosingStatementTotalResult grossNetProfit)
    {
        this.grossNetProfit = grossNetProfit;
    }


    public void setCostOfGoodsSold(ClosingStatementTotalResult costOfGoodsSold)
    {
        this.costOfGoodsSold = costOfGoodsSold;
    }


    public void setNetProfitBeforeWriteOffs(ClosingStatementTotalResult netProfitBeforeWriteOffs)
    {
        this.netProfitBeforeWriteOffs = netProfitBeforeWriteOffs;
    }


    public void setNetProfit(ClosingStatementTotalResult netProfit)
    {
        this.netProfit = netProfit;
    }


    public void setOperatingExpenses(ClosingStatementTotalResult operatingExpenses)
    {
        this.operatingExpenses = operatingExpenses;
    }


    public void setNetProfiteBeforeIncomeTax(ClosingStatementTotalResult netProfiteBeforeIncomeTax)
    {
        this.netProfiteBeforeIncomeTax = netProfiteBeforeIncomeTax;
    }


    public void setOtherExpenses(ClosingStatementTotalResult otherExpenses)
    {
        this.otherExpenses = otherExpenses;
    }


    public void setNetProfitBeforeOtherIncome(ClosingStatementTotalResult netProfitBeforeOtherIncome)
    {
        this.netProfitBeforeOtherIncome = netProfitBeforeOtherIncome;
    }


    public void setGrossRevenue(ClosingStatementTotalResult grossRevenue)
    {
        this.grossRevenue = grossRevenue;
    }


    public void setIncomeTax(ClosingStatementTotalResult incomeTax)
    {
        this.incomeTax = incomeTax;
    }


    public void setOtherIncome(ClosingStatementTotalResult otherIncome)
    {
        this.otherIncome = otherIncome;
    }


    /**
     * A null argument replaces the empty default list, after which getCurrentAssets returns null
     * instead of an empty list; the same holds for every list setter.
     */
    public void setCurrentAssets(List currentAssets)
    {
        this.currentAssets = currentAssets;
    }


    public void setTotalCurrentAssets(BigDecimal totalCurrentAssets)
    {
        this.totalCurrentAssets = totalCurrentAssets;
    }


    public void setTotalOtherAssets(BigDecimal totalOtherAssets)
    {
        this.totalOtherAssets = totalOtherAssets;
    }


    public void setTotalFixedAssets(BigDecimal totalFixedAssets)
    {
        this.totalFixedAssets = totalFixedAssets;
    }


    public void setTotalAssets(BigDecimal totalAssets)
    {
        this.totalAssets = totalAssets;
    }


    public void setFixedAssets(List fixedAssets)
    {
        this.fixedAssets = fixedAssets;
    }


    public void setOtherAssets(List otherAssets)
    {
        this.otherAssets = otherAssets;
    }


    public void setLessDepreciation(List lessDepreciation)
    {
        this.lessDepreciation = lessDepreciation;
    }


    public void setTotalDepreciation(BigDecimal totalDepreciation)
    {
        this.totalDepreciation = totalDepreciation;
    }


    public void setCurrentLiabilities(List currentLiabilities)
    {
        this.currentLiabilities = currentLiabilities;
    }


    public void setEquity(List equity)
    {
        this.equity = equity;
    }


    public void setTotalLongTermLiabilities(BigDecimal totalLongTermLiabilities)
    {
        this.totalLongTermLiabilities = totalLongTermLiabilities;
    }


    public void setLongTermLiabilities(List longTermLiabilities)
    {
        this.longTermLiabilities = longTermLiabilities;
    }


    public void setTotalCurrentLiabilities(BigDecimal totalCurrentLiabilities)
    {
        this.totalCurrentLiabilities = totalCurrentLiabilities;
    }




    public void setTotalLiabilityesEquity(BigDecimal totalLiabilityesEquity)
    {
        this.totalLiabilityesEquity = totalLiabilityesEquity;
    }


    public void setTotalEquity(BigDecimal totalEquity)
    {
        this.totalEquity = totalEquity;
    }


    public void setRetainedEqrning(BigDecimal retainedEqrning)
    {
        this.retainedEqrning = retainedEqrning;
    }


    public void setGeneralLedgerBalance(List generalLedgerBalance)
    {
        this.generalLedgerBalance = generalLedgerBalance;
    }


    public void setMonthYear(String monthYear)
    {
        this.monthYear = monthYear;
    }


    public void setRevenueTotal(ClosingStatementTotalResult revenueTotal)
    {
        this.revenueTotal = revenueTotal;
    }


    public void setCostOfLaborItems(List costOfLaborItems)
    {
        this.costOfLaborItems = costOfLaborItems;
    }


    public void setIncomeTaxItems(List incomeTaxItems)
    {
        this.incomeTaxItems = incomeTaxItems;
    }


    public void setRevenueItems(List revenueItems)
    {
        this.revenueItems = revenueItems;
    }


    public void setOtherExpenseItemsItems(List otherExpenseItemsItems)
    {
        this.otherExpenseItemsItems = otherExpenseItemsItems;
    }


    public void setCostOfGoodsSoldItems(List costOfGoodsSoldItems)
    {
        this.costOfGoodsSoldItems = costOfGoodsSoldItems;
    }


    public void setOperatingExpenseItems(List operatingExpenseItems)
    {
        this.operatingExpenseItems = operatingExpenseItems;
    }


    public void setWriteOffExpenseItems(List writeOffExpenseItems)
    {
        this.writeOffExpenseItems = writeOffExpenseItems;
    }


    public void setRetainedEarningTotal(ClosingStatementTotalResult retainedEarningTotal)
    {
        this.retainedEarningTotal = retainedEarningTotal;
    }


    public void setTotalGeneralLedgerBalance(TreeMap totalGeneralLedgerBalance)
    {
        this.totalGeneralLedgerBalance = totalGeneralLedgerBalance;
    }


    public ClosingStatementTotalResult getWriteOffExpenses()
    {
        return writeOffExpenses;
    }


    /**
     * Returns the live list, so adding entries to it is enough to change this statement without
     * calling the setter.
     */
    public List getCurrentAssets()
    {
        return currentAssets;
    }


    public BigDecimal getTotalCurrentAssets()
    {
        return totalCurrentAssets;
    }


    public BigDecimal getTotalOtherAssets()
    {
        return totalOtherAssets;
    }


    public BigDecimal getTotalFixedAssets()
    {
        return totalFixedAssets;
    }


    public BigDecimal getTotalAssets()
    {
        return totalAssets;
    }


    public List getFixedAssets()
    {
        return fixedAssets;
    }


    public List getOtherAssets()
    {
        return otherAssets;
    }


    public List getLessDepreciation()
    {
        return lessDepreciation;
    }


    public BigDecimal getTotalDepreciation()
    {
        return totalDepreciation;
    }


    public List getCurrentLiabilities()
    {
        return currentLiabilities;
    }


    public List getEquity()
    {
        return equity;
    }


    public BigDecimal getTotalLongTermLiabilities()
    {
        return totalLongTermLiabilities;
    }


    public List getLongTermLiabilities()
    {
        return longTermLiabilities;
    }


    public BigDecimal getTotalCurrentLiabilities()
    {
        return totalCurrentLiabilities;
    }


    public BigDecimal getTotalLiabilityesEquity()
    {
        return totalLiabilityesEquity;
    }


    public BigDecimal getTotalEquity()
    {
        return totalEquity;
    }


    public BigDecimal getRetainedEqrning()
    {
        return retainedEqrning;
    }


    /**
     * Like the other list getters, this returns the held list, empty unless replaced.
     */
    public List getGeneralLedgerBalance()
    {
        return generalLedgerBalance;
    }


    public String getMonthYear()
    {
        return monthYear;
    }


    public ClosingStatementTotalResult getRevenueTotal()
    {
        return revenueTotal;
    }


    public List getCostOfLaborItems()
    {
        return costOfLaborItems;
    }


    public List getIncomeTaxItems()
    {
        return incomeTaxItems;
    }


    public List getRevenueItems()
    {
        return revenueItems;
    }


    public List getOtherExpenseItemsItems()
    {
        return otherExpenseItemsItems;
    }


    public List getCostOfGoodsSoldItems()
    {
        return costOfGoodsSoldItems;
    }


    public List getOperatingExpenseItems()
    {
        return operatingExpenseItems;
    }


    public List getWriteOffExpenseItems()
    {
        return writeOffExpenseItems;
    }


    public ClosingStatementTotalResult getRetainedEarningTotal()
    {
        return retainedEarningTotal;
    }


    /**
     * Returns null until setTotalGeneralLedgerBalance is called; key ordering follows whatever
     * TreeMap the caller supplied.
     */
    public TreeMap getTotalGeneralLedgerBalance()
    {
        return totalGeneralLedgerBalance;
    }


    public String getPreviousMonthYear()
    {
        return previousMonthYear;
    }


    /**
     * Stored independently of monthYear; no check ties the previous period to the current one.
     */
    public void setPreviousMonthYear(String previousMonthYear)
    {
        this.previousMonthYear = previousMonthYear;
    }


    public String getCompanyUnitId()
    {
        return companyUnitId;
    }


    /**
     * Accepts any string, including null, which replaces the "0" default.
     */
    public void setCompanyUnitId(String companyUnitId)
    {
        this.companyUnitId = companyUnitId;
    }


    /**
     * Follows the same pattern as the other sections: an empty starting list, with its total held
     * separately in totalOtherLiabilities.
     */
    public List getOtherLiabilities()
    {
        return otherLiabilities;
    }


    public void setOtherLiabilities(List otherLiabilities)
    {
        this.otherLiabilities = otherLiabilities;
    }


    public BigDecimal getTotalOtherLiabilities()
    {
        return totalOtherLiabilities;
    }


    public void setTotalOtherLiabilities(BigDecimal totalOtherLiabilities)
    {
        this.totalOtherLiabilities = totalOtherLiabilities;
    }
}
