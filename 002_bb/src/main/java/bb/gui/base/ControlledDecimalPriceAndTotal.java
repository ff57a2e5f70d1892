/*
 * Holds a unit price and its total as BigDecimal values and shows them as one "price / total"
 * string: the price goes through ClientUtil's controlled-decimal formatter and the total through
 * its two-digit one. Equality and hashing ignore scale, while sorting looks at the price alone.
 */
package bb.gui.base;

import bb.gui.ClientUtil;

import java.math.BigDecimal;

/**
 * A unit price with the company's decimals together with its line total, shown in one cell.
 */
public class ControlledDecimalPriceAndTotal implements Comparable<ControlledDecimalPriceAndTotal> {

	private BigDecimal price;

	private BigDecimal total;

	public ControlledDecimalPriceAndTotal(BigDecimal price, BigDecimal total) {
		this.price = price;
		this.total = total;
	}

	public BigDecimal getPrice() {
		return price;
	}

	public BigDecimal getTotal() {
		return total;
	}

	public String toString() {
		return ClientUtil.getNumberStringControlledDecimal(price) + " / " + ClientUtil.getNumberStringWithTwoDigits(total);
	}

	public boolean equals(Object other) {
		if (!(other instanceof ControlledDecimalPriceAndTotal)) {
			return false;
		}
		ControlledDecimalPriceAndTotal o = (ControlledDecimalPriceAndTotal) other;
		// Fields are compared with compareTo rather than equals, so 2.5 and 2.50 count as the
		// same, and two null fields also match.
		return same(price, o.price) && same(total, o.total);
	}

	private static boolean same(BigDecimal a, BigDecimal b) {
		return a == null ? b == null : b != null && a.compareTo(b) == 0;
	}

	public int hashCode() {
		// stripTrailingZeros gives 2.5 and 2.50 the same hash, which keeps hashCode in step with
		// the scale-blind equals.
		return (price == null ? 0 : price.stripTrailingZeros().hashCode()) * 31 + (total == null ? 0 : total.stripTrailingZeros().hashCode());
	}

	public int compareTo(ControlledDecimalPriceAndTotal other) {
		// A null price sorts as zero, so null and 0.00 compare as 0; the total never enters the
		// order.
		BigDecimal a = price == null ? BigDecimal.ZERO : price;
		BigDecimal b = other.price == null ? BigDecimal.ZERO : other.price;
		return a.compareTo(b);
	}
}
