/*
 * Serializable bean carrying one part, its location, a quantity and cost, and a set of
 * ReceiverItemTrackingLogAgent entries; each member only stores or returns its field.
 */
package bb.common;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.HashSet;
import java.util.Set;

/**
 * A quantity of a part taken from a warehouse location into QA, with its tracking numbers.
 */
public class PuttoInQAAgent implements Serializable {

	/**
	 * part starts null while the other fields start as "", zero or an empty set, so on a new
	 * object only part needs a null check.
	 */
	private BB2Part part = null;
	private String locate = "";
	private BigDecimal qty = BigDecimal.ZERO;
	private BigDecimal cost = BigDecimal.ZERO;
	private Set<ReceiverItemTrackingLogAgent> trackingLog = new HashSet<ReceiverItemTrackingLogAgent>();

	public PuttoInQAAgent() {
	}

	public BB2Part getPart() {
		return part;
	}

	public void setPart(BB2Part part) {
		this.part = part;
	}

	public String getLocate() {
		return locate;
	}

	public void setLocate(String locate) {
		this.locate = locate;
	}

	public BigDecimal getQty() {
		return qty;
	}

	public void setQty(BigDecimal qty) {
		this.qty = qty;
	}

	public BigDecimal getCost() {
		return cost;
	}

	public void setCost(BigDecimal cost) {
		this.cost = cost;
	}

	/**
	 * Returns the live set, so entries added through it change this object.
	 */
	public Set<ReceiverItemTrackingLogAgent> getTrackingLog() {
		return trackingLog;
	}

	public void setTrackingLog(Set<ReceiverItemTrackingLogAgent> trackingLog) {
		this.trackingLog = trackingLog;
	}
}
