/*
 * Bundles one put-back quantity: the QA row key ii, the part, the NCR number, the location,
 * quantity and cost, and the tracking entries that make it up. Setters store what they are given.
 * The class does no checking and computes no totals.
 */
package bb.common;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.HashSet;
import java.util.Set;

/**
 * A quantity of a QA row (ii) put back into a warehouse location, with its tracking numbers.
 */
public class RebackInQAAgent implements Serializable {

	/**
	 * Null until set, as is part; only the text and number fields have non-null defaults.
	 */
	private Long ii = null;
	private BB2Part part = null;
	private String ncrNumber = "";
	private String locate = "";
	private BigDecimal quantity = BigDecimal.ZERO;
	private BigDecimal cost = BigDecimal.ZERO;
	/**
	 * Starts as an empty HashSet. ReceiverItemTrackingLogAgent does not override equals or
	 * hashCode, so two entries with the same tracking number and quantity stay separate. The
	 * getter returns this set itself, so adding through it changes this object.
	 */
	private Set<ReceiverItemTrackingLogAgent> trackingLog = new HashSet<ReceiverItemTrackingLogAgent>();

	public RebackInQAAgent() {
	}

	public Long getIi() {
		return ii;
	}

	public void setIi(Long ii) {
		this.ii = ii;
	}

	public BB2Part getPart() {
		return part;
	}

	public void setPart(BB2Part part) {
		this.part = part;
	}

	public String getNcrNumber() {
		return ncrNumber;
	}

	public void setNcrNumber(String ncrNumber) {
		this.ncrNumber = ncrNumber;
	}

	public String getLocate() {
		return locate;
	}

	public void setLocate(String locate) {
		this.locate = locate;
	}

	public BigDecimal getQuantity() {
		return quantity;
	}

	public void setQuantity(BigDecimal quantity) {
		this.quantity = quantity;
	}

	public BigDecimal getCost() {
		return cost;
	}

	public void setCost(BigDecimal cost) {
		this.cost = cost;
	}

	public Set<ReceiverItemTrackingLogAgent> getTrackingLog() {
		return trackingLog;
	}

	/**
	 * Replaces the whole set. Passing null makes later getTrackingLog calls return null.
	 */
	public void setTrackingLog(Set<ReceiverItemTrackingLogAgent> trackingLog) {
		this.trackingLog = trackingLog;
	}
}
