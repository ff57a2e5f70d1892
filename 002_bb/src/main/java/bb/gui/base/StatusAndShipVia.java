package bb.gui.base;

/**
 * The status of an order line with its carrier, shown in one table cell.
 */
public class StatusAndShipVia implements Comparable<StatusAndShipVia> {

	private String status;

	private String shipVia;

	public StatusAndShipVia(String status, String shipVia) {
		this.status = status;
		this.shipVia = shipVia;
	}

	public String getStatus() {
		return status;
	}

	public String getShipVia() {
		return shipVia;
	}

	public String toString() {
		// Without a carrier only the status is shown, with no trailing " / ".
		if (shipVia == null || shipVia.length() == 0) {
			return status == null ? "" : status;
		}
		return (status == null ? "" : status) + " / " + shipVia;
	}

	public int compareTo(StatusAndShipVia other) {
		// Sorts by the text shown: status first, then carrier.
		return toString().compareTo(other.toString());
	}
}
