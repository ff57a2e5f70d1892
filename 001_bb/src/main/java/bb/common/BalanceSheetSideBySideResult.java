/*
 * Serializable container for one balance-sheet report: a month-year label, six raw lists of line
 * items (current, fixed and other assets, current and other liabilities, owners' equity) and one
 * single item for each total. Every member is a plain getter or setter that stores or returns the
 * reference as given, with no computing or checking. Each total matches its list only if the code
 * filling this object makes it match. The lists are untyped, so nothing here checks that their
 * elements are BalanceSheetSideBySideItemResult objects.
 */
package bb.common;

import java.io.Serializable;
import java.util.List;

public class BalanceSheetSideBySideResult implements Serializable {

	public BalanceSheetSideBySideItemResult getTotalOtherAssets() {
		return totalOtherAssets;
	}

	public BalanceSheetSideBySideItemResult getTotalFixedAssets() {
		return totalFixedAssets;
	}

	/**
	 * Returns the stored list itself, so a caller that adds to or clears it changes this result as
	 * well.
	 */
	public List getCurrentLiability() {
		return currentLiability;
	}

	public BalanceSheetSideBySideItemResult getTotalOtherLiability() {
		return totalOtherLiability;
	}

	public List getOwnersEquity() {
		return ownersEquity;
	}

	public BalanceSheetSideBySideItemResult getTotalAssets() {
		return totalAssets;
	}

	public List getFixedAssets() {
		return fixedAssets;
	}

	public BalanceSheetSideBySideItemResult getTotalCurrentAssets() {
		return totalCurrentAssets;
	}

	public List getOtherAssets() {
		return otherAssets;
	}

	public BalanceSheetSideBySideItemResult getTotalCurrentLiability() {
		return totalCurrentLiability;
	}

	public List getOtherLiability() {
		return otherLiability;
	}

	public BalanceSheetSideBySideItemResult getTotalOwnersEquity() {
		return totalOwnersEquity;
	}

	public List getCurrentAssets() {
		return currentAssets;
	}

	public void setTotalLiability(
			BalanceSheetSideBySideItemResult totalLiability) {
		this.totalLiability = totalLiability;
	}

	public void setTotalOtherAssets(
			BalanceSheetSideBySideItemResult totalOtherAssets) {
		this.totalOtherAssets = totalOtherAssets;
	}

	public void setTotalFixedAssets(
			BalanceSheetSideBySideItemResult totalFixedAssets) {
		this.totalFixedAssets = totalFixedAssets;
	}

	public void setCurrentLiability(List currentLiability) {
		this.currentLiability = currentLiability;
	}

	public void setTotalOtherLiability(
			BalanceSheetSideBySideItemResult totalOtherLiability) {
		this.totalOtherLiability = totalOtherLiability;
	}

	public void setOwnersEquity(List ownersEquity) {
		this.ownersEquity = ownersEquity;
	}

	public void setTotalAssets(BalanceSheetSideBySideItemResult totalAssets) {
		this.totalAssets = totalAssets;
	}

	public void setFixedAssets(List fixedAssets) {
		this.fixedAssets = fixedAssets;
	}

	public void setTotalCurrentAssets(
			BalanceSheetSideBySideItemResult totalCurrentAssets) {
		this.totalCurrentAssets = totalCurrentAssets;
	}

	public void setOtherAssets(List otherAssets) {
		this.otherAssets = otherAssets;
	}

	public void setTotalCurrentLiability(
			BalanceSheetSideBySideItemResult totalCurrentLiability) {
		this.totalCurrentLiability = totalCurrentLiability;
	}

	public void setOtherLiability(List otherLiability) {
		this.otherLiability = otherLiability;
	}

	public void setTotalOwnersEquity(
			BalanceSheetSideBySideItemResult totalOwnersEquity) {
		this.totalOwnersEquity = totalOwnersEquity;
	}

	public void setCurrentAssets(List currentAssets) {
		this.currentAssets = currentAssets;
	}

	public void setTotalLiabilityEquity(
			BalanceSheetSideBySideItemResult totalLiabilityEquity) {
		this.totalLiabilityEquity = totalLiabilityEquity;
	}

	public void setMonthYear(String monthYear) {
		this.monthYear = monthYear;
	}

	/**
	 * A free-form label; no format is parsed or enforced here.
	 */
	private String monthYear;

	/**
	 * Every field starts null, so a getter returns null for any part the filler did not set, and
	 * callers that iterate a list must handle that.
	 */
	private List currentAssets;

	private BalanceSheetSideBySideItemResult totalCurrentAssets;

	private List fixedAssets;

	private BalanceSheetSideBySideItemResult totalFixedAssets;

	private List otherAssets;

	private BalanceSheetSideBySideItemResult totalOtherAssets;

	/**
	 * Held apart from the three asset subtotals; nothing here sums them into it.
	 */
	private BalanceSheetSideBySideItemResult totalAssets;

	private List currentLiability;

	private BalanceSheetSideBySideItemResult totalCurrentLiability;

	private List otherLiability;

	private BalanceSheetSideBySideItemResult totalOtherLiability;

	/**
	 * Like totalAssets, kept apart from the current and other liability subtotals rather than
	 * computed from them.
	 */
	private BalanceSheetSideBySideItemResult totalLiability;

	private List ownersEquity;

	private BalanceSheetSideBySideItemResult totalOwnersEquity;

	/**
	 * Has no matching list, unlike the other owners' equity total, and is changed only through
	 * setTotalReturainedEarnings.
	 */
	private BalanceSheetSideBySideItemResult totalReturainedEarnings;

	/**
	 * Stored apart from totalLiability and totalOwnersEquity; it holds whatever value the caller
	 * supplies.
	 */
	private BalanceSheetSideBySideItemResult totalLiabilityEquity;

	public BalanceSheetSideBySideItemResult getTotalLiability() {
		return totalLiability;
	}

	public BalanceSheetSideBySideItemResult getTotalLiabilityEquity() {
		return totalLiabilityEquity;
	}

	public String getMonthYear() {
		return this.monthYear;
	}

	public BalanceSheetSideBySideItemResult getTotalReturainedEarnings() {
		return totalReturainedEarnings;
	}

	public void setTotalReturainedEarnings(
			BalanceSheetSideBySideItemResult totalReturainedEarnings) {
		this.totalReturainedEarnings = totalReturainedEarnings;
	}

}
