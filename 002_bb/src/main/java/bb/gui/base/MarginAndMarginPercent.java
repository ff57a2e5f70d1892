/*
 * Holds a margin and its percentage for one table cell, formats both with two digits, and sorts by
 * the margin alone.
 */
package bb.gui.base;

import bb.gui.ClientUtil;

import java.math.BigDecimal;

/**
 * A margin with its percentage, shown in one table cell: "12.50 (25.00%)".
 */
public class MarginAndMarginPercent implements Comparable<MarginAndMarginPercent> {

	private BigDecimal margin;

	private BigDecimal marginPercent;

	public MarginAndMarginPercent(BigDecimal margin, BigDecimal marginPercent) {
		this.margin = margin;
		this.marginPercent = marginPercent;
	}

	public BigDecimal getMargin() {
		return margin;
	}

	public BigDecimal getMarginPercent() {
		return marginPercent;
	}

	public String toString() {
		return ClientUtil.getNumberStringWithTwoDigits(margin) + " (" + ClientUtil.getNumberStringWithTwoDigits(marginPercent) + "%)";
	}

	public int compareTo(MarginAndMarginPercent other) {
		// Null margins count as zero, so the percentage never affects the order. For example, null
		// against 5 compares as 0 against 5 and sorts first.
		BigDecimal a = margin == null ? BigDecimal.ZERO : margin;
		BigDecimal b = other.margin == null ? BigDecimal.ZERO : other.margin;
		return a.compareTo(b);
	}
}
