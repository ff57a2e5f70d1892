/*
 * Holds one account line of a budget report: account number, type, level, parent account and
 * description. It keeps maps of budget, actual, variance amount and variance percentage, each also
 * in a year-to-date form, along with totals and checked and active flags. These maps are TreeMaps
 * and iterate in sorted key order; actualTotleMap is a HashMap and has no order.
 */
package bb.common;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

public class BudgetListResult implements Serializable{

	
	
	 private String accountNumber="";
	 private String accountType="";
	 private String level="";
	 private String upLevelAccount="";
	 /**
	  * Stored as a byte, so a larger int must be cast before it reaches setItems and wraps when
	  * cast: (byte)200 becomes -56.
	  */
	 private byte  items=(byte)0;
	 private String description="";
	 /**
	  * Kept as free text; this class stores it without parsing it.
	  */
	 private String checkedItem="";//filter part condition
	 /**
	  * A TreeMap sorts by the keys' natural ordering, so the keys of one map must be mutually
	  * comparable, for example all strings. A key of another type throws ClassCastException on
	  * put. A map passed to a setter replaces this one and may order its keys differently.
	  */
	 private Map budget = new TreeMap();
	 private Map actual = new TreeMap();
	 private Map varianceAMT= new TreeMap();
	 private Map variancePercentage= new TreeMap();
	 //year-to-date values
	 private Map budgetYTD = new TreeMap();
	 private Map actualYTD = new TreeMap();
	 private Map varianceAMTYTD= new TreeMap();
	 private Map variancePercentageYTD= new TreeMap();
	 
	 //日期为key，actual值为 value
	 private HashMap<String , Map> actualTotleMap = new HashMap<String , Map>();
	 
	 
	 //totals: actual, budget, variance amount and percent
	 private BigDecimal total=BigDecimal.ZERO;
	 /**
	  * The totals start at zero rather than null, so a sum can begin with add and needs no null
	  * check. Each total is set on its own and is never recomputed from the maps.
	  */
	 private BigDecimal budgetTotal=BigDecimal.ZERO;
	 private BigDecimal actualTotal=BigDecimal.ZERO;
	 private BigDecimal varianceAMTTotal=BigDecimal.ZERO;
	 private BigDecimal variancePercentageTotal=BigDecimal.ZERO;

	 
	 
	 private boolean checked = false;
	 private boolean active = false;
	 
	 
	public Map getActual() {
		return actual;
	}
	
	public void setActual(Map actual) {
		this.actual = actual;
	}
	public void setAccountNumber(String accountNumber) {
		this.accountNumber = accountNumber;
		
	}

	public void setAccountType(String accountType) {
		this.accountType = accountType;
		
	}

	public void setLevel(String level) {
		this.level = level;
		
	}

	public void setUpLevelAccount(String upLevelAccount) {
		this.upLevelAccount = upLevelAccount;
	}

	public void setItems(byte items) {
		this.items = items;
	}

	public void setDescription(String description) {
		this.description = description;
	}
	
	public void setBudget(Map budget) {
		this.budget = budget;
	}

	public void setCheckedItem(String checkedItem) {
		this.checkedItem = checkedItem;
	}

	public String getAccountNumber() {
		return accountNumber;
	}

	public String getAccountType() {
		return accountType;
	}

	public String getLevel() {
		return level;
	}

	public String getUpLevelAccount() {
		return upLevelAccount;
	}

	public byte getItems() {
		return items;
	}

	public String getDescription() {
		return description;
	}

	public Map getBudget() {
		return budget;
	}

	public String getCheckedItem() {
		return checkedItem;
	}

	public BigDecimal getTotal() {
		return total;
	}

	public void setTotal(BigDecimal total) {
		this.total = total;
	}

	public boolean isChecked() {
		return checked;
	}

	public void setChecked(boolean checked) {
		this.checked = checked;
	}

	public boolean isActive() {
		return active;
	}

	public void setActive(boolean active) {
		this.active = active;
	}

	public BigDecimal getBudgetTotal() {
		return budgetTotal;
	}

	public void setBudgetTotal(BigDecimal budgetTotal) {
		this.budgetTotal = budgetTotal;
	}

	public BigDecimal getActualTotal() {
		return actualTotal;
	}

	public void setActualTotal(BigDecimal actualTotal) {
		this.actualTotal = actualTotal;
	}

	public BigDecimal getVarianceAMTTotal() {
		return varianceAMTTotal;
	}

	public void setVarianceAMTTotal(BigDecimal varianceAMTTotal) {
		this.varianceAMTTotal = varianceAMTTotal;
	}

	public BigDecimal getVariancePercentageTotal() {
		return variancePercentageTotal;
	}

	public void setVariancePercentageTotal(BigDecimal variancePercentageTotal) {
		this.variancePercentageTotal = variancePercentageTotal;
	}

	public Map getVarianceAMT() {
		return varianceAMT;
	}

	public void setVarianceAMT(Map varianceAMT) {
		this.varianceAMT = varianceAMT;
	}

	public Map getVariancePercentage() {
		return variancePercentage;
	}

	public void setVariancePercentage(Map variancePercentage) {
		this.variancePercentage = variancePercentage;
	}

	public Map getActualYTD() {
		return actualYTD;
	}

	public void setActualYTD(Map actualYTD) {
		this.actualYTD = actualYTD;
	}

	public Map getBudgetYTD() {
		return budgetYTD;
	}

	public void setBudgetYTD(Map budgetYTD) {
		this.budgetYTD = budgetYTD;
	}

	public Map getVarianceAMTYTD() {
		return varianceAMTYTD;
	}

	public void setVarianceAMTYTD(Map varianceAMTYTD) {
		this.varianceAMTYTD = varianceAMTYTD;
	}

	public Map getVariancePercentageYTD() {
		return variancePercentageYTD;
	}

	public void setVariancePercentageYTD(Map variancePercentageYTD) {
		this.variancePercentageYTD = variancePercentageYTD;
	}

	public HashMap<String, Map> getActualTotleMap() {
		return actualTotleMap;
	}

	/**
	 * Requires a HashMap specifically, while the other map setters accept any Map.
	 */
	public void setActualTotleMap(HashMap<String, Map> actualTotleMap) {
		this.actualTotleMap = actualTotleMap;
	}
	 
}
