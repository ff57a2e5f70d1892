/*
 * A plain bean naming a sales order, its item, a serial number and a quantity; with no equals or
 * hashCode of its own, two agents with identical fields are still different objects to a set.
 */
package bb.common;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * A serial number sold on a sales order item.
 */
public class SGSaleItemAgent implements Serializable {

	private String salesOrderNumber = "";
	private String salesOrderItemNumber = "";
	private String serialNumber = "";
	/**
	 * Starts at BigDecimal.ZERO; the setter stores its argument unchecked.
	 */
	private BigDecimal quantity = BigDecimal.ZERO;

	public SGSaleItemAgent() {
	}

	public String getSalesOrderNumber() {
		return salesOrderNumber;
	}

	public void setSalesOrderNumber(String salesOrderNumber) {
		this.salesOrderNumber = salesOrderNumber;
	}

	public String getSalesOrderItemNumber() {
		return salesOrderItemNumber;
	}

	public void setSalesOrderItemNumber(String salesOrderItemNumber) {
		this.salesOrderItemNumber = salesOrderItemNumber;
	}

	public String getSerialNumber() {
		return serialNumber;
	}

	public void setSerialNumber(String serialNumber) {
		this.serialNumber = serialNumber;
	}

	public BigDecimal getQuantity() {
		return quantity;
	}

	public void setQuantity(BigDecimal quantity) {
		this.quantity = quantity;
	}
}
