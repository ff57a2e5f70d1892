package bb.common;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * The price and discount of a part from a vendor.
 */
public class VendorPriceAgent implements Serializable {

	/**
	 * price starts null while discount starts at zero, so check price before use.
	 */
	private Money price = null;
	private BigDecimal discount = BigDecimal.ZERO;

	public VendorPriceAgent() {
	}

	public Money getPrice() {
		return price;
	}

	public void setPrice(Money price) {
		this.price = price;
	}

	public BigDecimal getDiscount() {
		return discount;
	}

	public void setDiscount(BigDecimal discount) {
		this.discount = discount;
	}
}
