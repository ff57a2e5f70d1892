/*
 * Holds the prepay figures of one order as a plain bean: order number, change order, party,
 * currency and total. Every field starts as an empty string or BigDecimal.ZERO. No equals or
 * hashCode is defined, so instances compare by identity.
 */
package bb.common;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * The prepay of an order: vendorId holds the vendor of a purchase order or the customer of a
 * sales order.
 */
public class PrepayAgent implements Serializable {

	private String orderNumber = "";
	private String changeOrder = "";
	private String vendorId = "";
	private String vendorName = "";
	private String currency = "";
	/**
	 * Stored as given, with no scale or sign check; read it together with currency, since the
	 * value carries no currency of its own.
	 */
	private BigDecimal total = BigDecimal.ZERO;

	public PrepayAgent() {
	}

	public String getOrderNumber() {
		return orderNumber;
	}

	public void setOrderNumber(String orderNumber) {
		this.orderNumber = orderNumber;
	}

	public String getChangeOrder() {
		return changeOrder;
	}

	public void setChangeOrder(String changeOrder) {
		this.changeOrder = changeOrder;
	}

	public String getVendorId() {
		return vendorId;
	}

	public void setVendorId(String vendorId) {
		this.vendorId = vendorId;
	}

	public String getVendorName() {
		return vendorName;
	}

	public void setVendorName(String vendorName) {
		this.vendorName = vendorName;
	}

	public String getCurrency() {
		return currency;
	}

	public void setCurrency(String currency) {
		this.currency = currency;
	}

	public BigDecimal getTotal() {
		return total;
	}

	public void setTotal(BigDecimal total) {
		this.total = total;
	}
}
