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

	public int compareTo(ControlledDecimalPriceAndTotal other) {
		BigDecimal a = price == null ? BigDecimal.ZERO : price;
		BigDecimal b = other.price == null ? BigDecimal.ZERO : other.price;
		return a.compareTo(b);
	}
}
