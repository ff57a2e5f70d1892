/*
 * Computes the discounted price as price × (100 − discount) / 100 and uses it for both the display
 * and the sort order. A null price or discount counts as zero.
 */
package bb.gui.base;

import bb.gui.ClientUtil;

import java.math.BigDecimal;

/**
 * The price after the discount (a percentage): 10.00 at 15 gives 8.50.
 */
public class RealPrice implements Comparable<RealPrice> {

	private BigDecimal price;

	private BigDecimal discount;

	public RealPrice(BigDecimal price, BigDecimal discount) {
		this.price = price == null ? BigDecimal.ZERO : price;
		this.discount = discount == null ? BigDecimal.ZERO : discount;
	}

	public BigDecimal getValue() {
		// The scale is the price's own scale, but at least 2, rounded half up: 10.00 × 85 =
		// 850.00, and 850.00 / 100 gives 8.50.
		return price.multiply(new BigDecimal(100).subtract(discount)).divide(new BigDecimal(100), Math.max(price.scale(), 2),
				BigDecimal.ROUND_HALF_UP);
	}

	public String toString() {
		return ClientUtil.getNumberStringControlledDecimal(getValue());
	}

	public int compareTo(RealPrice other) {
		return getValue().compareTo(other.getValue());
	}
}
