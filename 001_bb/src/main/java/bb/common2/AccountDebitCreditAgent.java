package bb.common2;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * The amounts of one order (AP, AR, AP prepay or AR prepay) that the debit and credit check
 * compares with its general ledger entries.
 */
public class AccountDebitCreditAgent implements Serializable {
	/**
	 * Text fields start empty rather than null, but the setters store null as given.
	 */
	private String orderType = "";
	private String orderNumber = "";
	private String status = "";
	/**
	 * Amounts start at zero until set.
	 */
	private BigDecimal total = BigDecimal.ZERO;
	private BigDecimal due = BigDecimal.ZERO;
	/**
	 * The rate starts at one, not zero, so an order whose rate is never set keeps a neutral rate.
	 */
	private BigDecimal exchange = BigDecimal.ONE;

	public String getOrderType() {
		return orderType;
	}

	public void setOrderType(String orderType) {
		this.orderType = orderType;
	}

	public String getOrderNumber() {
		return orderNumber;
	}

	public void setOrderNumber(String orderNumber) {
		this.orderNumber = orderNumber;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public BigDecimal getTotal() {
		return total;
	}

	public void setTotal(BigDecimal total) {
		this.total = total;
	}

	public BigDecimal getDue() {
		return due;
	}

	public void setDue(BigDecimal due) {
		this.due = due;
	}

	public BigDecimal getExchange() {
		return exchange;
	}

	public void setExchange(BigDecimal exchange) {
		this.exchange = exchange;
	}
}
