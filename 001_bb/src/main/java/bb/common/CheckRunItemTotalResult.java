/*
 * Carries five BigDecimal totals, vendor, AP, paid, due and to be paid, each read and written
 * through its own getter and setter. Nothing is computed here; every total is null until its
 * setter is called.
 */
package bb.common;

import java.io.Serializable;
import java.math.BigDecimal;

public class CheckRunItemTotalResult implements Serializable {

	/**
	 * No defaults, unlike the ZERO-initialised value objects, so any arithmetic on an unset total
	 * throws NullPointerException.
	 */
	private BigDecimal vendorTotal;
	private BigDecimal apTotal;
	private BigDecimal totalPaid;
	private BigDecimal totalDue;
	private BigDecimal totalToBePaid;
	
	public BigDecimal getTotalToBePaid() {
		return totalToBePaid;
	}
	public BigDecimal getTotalDue() {
		return totalDue;
	}
	public BigDecimal getTotalPaid() {
		return totalPaid;
	}
	public BigDecimal getApTotal() {
		return apTotal;
	}
	public void setVendorTotal(BigDecimal vendorTotal) {
		this.vendorTotal = vendorTotal;
	}
	public void setTotalToBePaid(BigDecimal totalToBePaid) {
		this.totalToBePaid = totalToBePaid;
	}
	public void setTotalDue(BigDecimal totalDue) {
		this.totalDue = totalDue;
	}
	public void setTotalPaid(BigDecimal totalPaid) {
		this.totalPaid = totalPaid;
	}
	public void setApTotal(BigDecimal apTotal) {
		this.apTotal = apTotal;
	}
	public BigDecimal getVendorTotal() {
		return vendorTotal;
	}
}
