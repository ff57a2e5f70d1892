package bb.common;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The on-time rate of purchase order deliveries by month: a delivery counts as on time from day1
 * days before to day2 days after its date.
 */
public class PurchaseOnTimeResult implements Serializable {

	/**
	 * The window defaults to five days early through five days late; day1 is negative because it
	 * counts days before the delivery date.
	 */
	private int day1 = -5;
	private int day2 = 5;
	private String currency = "";
	/**
	 * getItems returns this live list, so callers add to it in place.
	 */
	private List<PurchaseOrderOnTimeItemResult> items = new ArrayList<PurchaseOrderOnTimeItemResult>();

	public PurchaseOnTimeResult() {
	}

	public int getDay1() {
		return day1;
	}

	public void setDay1(int day1) {
		this.day1 = day1;
	}

	public int getDay2() {
		return day2;
	}

	public void setDay2(int day2) {
		this.day2 = day2;
	}

	public String getCurrency() {
		return currency;
	}

	public void setCurrency(String currency) {
		this.currency = currency;
	}

	public List<PurchaseOrderOnTimeItemResult> getItems() {
		return items;
	}

	public void setItems(List<PurchaseOrderOnTimeItemResult> items) {
		this.items = items;
	}
}
