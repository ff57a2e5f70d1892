/*
 * Pairs a quantity with its unit for one table cell. The text drops trailing zeros and adds the
 * unit after a space when one is set, and sorting goes by the quantity alone.
 */
package bb.gui.base;

import bb.gui.ClientUtil;

import java.math.BigDecimal;

/**
 * A quantity with its unit, shown in one table cell: "10 EA".
 */
public class QtyAndUnit implements Comparable<QtyAndUnit> {

	private BigDecimal qty;

	private String unit;

	public QtyAndUnit(BigDecimal qty, String unit) {
		this.qty = qty;
		this.unit = unit;
	}

	public BigDecimal getQty() {
		return qty;
	}

	public String getUnit() {
		return unit;
	}

	public String toString() {
		return ClientUtil.getNumberStringWithoutEndZero(qty) + (unit == null ? "" : " " + unit);
	}

	public int compareTo(QtyAndUnit other) {
		// A null quantity sorts as zero; units are not compared, so 10 EA and 10 BOX rank alike.
		BigDecimal a = qty == null ? BigDecimal.ZERO : qty;
		BigDecimal b = other.qty == null ? BigDecimal.ZERO : other.qty;
		return a.compareTo(b);
	}
}
