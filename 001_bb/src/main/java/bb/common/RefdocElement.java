/*
 * Holds an order number, item number and quantity, and joins them into one reference text.
 */
package bb.common;

import java.io.Serializable;
import java.math.BigDecimal;

public class RefdocElement implements Serializable {
	private String orderNumber = "";
	private String itemNumber = "";
	private BigDecimal qty = BigDecimal.ZERO;

	public String getOrderNumber() {
		return orderNumber;
	}

	public void setOrderNumber(String orderNumber) {
		this.orderNumber = orderNumber;
	}

	public String getItemNumber() {
		return itemNumber;
	}

	public void setItemNumber(String itemNumber) {
		this.itemNumber = itemNumber;
	}

	public BigDecimal getQty() {
		return qty;
	}

	public void setQty(BigDecimal qty) {
		this.qty = qty;
	}

	/**
	 * A null or blank order number yields ""; otherwise item and qty are appended only when
	 * non-blank and non-zero, e.g. "A1", "3", 2.50 gives "A1.3:2.50", and "A1", "", 0.00 gives
	 * "A1", since compareTo counts 0.00 as zero.
	 */
	public String getRefDocString() {
		String value = "";

		if (this.orderNumber == null || this.orderNumber.trim().equals("")) {
			return value;
		}

		value = orderNumber;

		if (this.itemNumber != null && !this.itemNumber.trim().equals("")) {
			value += "." + itemNumber;
		}
		
		if (this.qty != null && this.qty.compareTo(BigDecimal.ZERO) != 0) {
			value += ":" + qty;
		}
		

		return value;
	}

}
