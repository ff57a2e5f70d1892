package bb.gui.base;

/**
 * An order number with the order's status, for a cell that links to the order and marks its
 * status.
 */
public class OrderAndStatus implements Comparable<OrderAndStatus> {

	private String orderNumber;

	private String status;

	public OrderAndStatus(String orderNumber, String status) {
		this.orderNumber = orderNumber;
		this.status = status;
	}

	public String getOrderNumber() {
		return orderNumber;
	}

	public String getStatus() {
		return status;
	}

	public String toString() {
		return orderNumber == null ? "" : orderNumber;
	}

	public int compareTo(OrderAndStatus other) {
		return toString().compareTo(other.toString());
	}
}
