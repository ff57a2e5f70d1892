/*
 * Holds four payment run totals: AR total, total paid, total due and total check. Each has a plain
 * getter and setter, and all four start null, so reading one before it is set gives null.
 */
package bb.common;

import java.io.Serializable;
import java.math.BigDecimal;

public class PaymentRunItemTotalResult implements Serializable {
	private BigDecimal arTotal;
	private BigDecimal totalPaid;
	private BigDecimal totalDue;
	private BigDecimal totalCheck;

	public BigDecimal getTotalDue() {
		return totalDue;
	}

	public BigDecimal getTotalPaid() {
		return totalPaid;
	}

	public BigDecimal getTotalCheck() {
		return totalCheck;
	}

	
	public void setArTotal(BigDecimal arTotal) {
		this.arTotal = arTotal;
	}

	public void setTotalDue(BigDecimal totalDue) {
		this.totalDue = totalDue;
	}

	public void setTotalPaid(BigDecimal totalPaid) {
		this.totalPaid = totalPaid;
	}

	public void setTotalCheck(BigDecimal totalCheck) {
		this.totalCheck = totalCheck;
	}

	public BigDecimal getArTotal() {
		return arTotal;
	}

}
