/*
 * Holds two quantities as one cell value, printed without trailing zeros and joined by " / ".
 * Equality compares both quantities by numeric value, the hash strips trailing zeros so that it
 * agrees with equality, and ordering looks at the first quantity only.
 */
package bb.gui.base;

import bb.gui.ClientUtil;

import java.math.BigDecimal;

/**
 * Two quantities of a record shown in one table cell, e.g. ordered and shipped: "10 / 4".
 */
public class QtyAndQty implements Comparable<QtyAndQty> {

	private BigDecimal qty;

	private BigDecimal qty2;

	public QtyAndQty(BigDecimal qty, BigDecimal qty2) {
		this.qty = qty;
		this.qty2 = qty2;
	}

	public BigDecimal getQty() {
		return qty;
	}

	public BigDecimal getQty2() {
		return qty2;
	}

	public String toString() {
		return ClientUtil.getNumberStringWithoutEndZero(qty) + " / " + ClientUtil.getNumberStringWithoutEndZero(qty2);
	}

	public boolean equals(Object other) {
		if (!(other instanceof QtyAndQty)) {
			return false;
		}
		QtyAndQty o = (QtyAndQty) other;
		return same(qty, o.qty) && same(qty2, o.qty2);
	}

	private static boolean same(BigDecimal a, BigDecimal b) {
		// Compares by value, so 4 and 4.00 count as the same; two nulls match, and a null never
		// matches a number.
		return a == null ? b == null : b != null && a.compareTo(b) == 0;
	}

	public int hashCode() {
		// stripTrailingZeros makes 4 and 4.00 hash alike, since equals treats them as equal.
		return (qty == null ? 0 : qty.stripTrailingZeros().hashCode()) * 31 + (qty2 == null ? 0 : qty2.stripTrailingZeros().hashCode());
	}

	/**
	 * Sorts by qty only, with null counted as zero; qty2 plays no part, so 10 / 4 and 10 / 7
	 * compare as 0.
	 */
	public int compareTo(QtyAndQty other) {
		BigDecimal a = qty == null ? BigDecimal.ZERO : qty;
		BigDecimal b = other.qty == null ? BigDecimal.ZERO : other.qty;
		return a.compareTo(b);
	}
}
