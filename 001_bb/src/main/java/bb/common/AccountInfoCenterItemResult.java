package bb.common;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * Total of the open or due items of one currency, a row of AccountInfoCenterResult.
 */
public class AccountInfoCenterItemResult implements Serializable {

	private String currency = "";
	private BigDecimal total = BigDecimal.ZERO;

	public AccountInfoCenterItemResult() {
	}

	/**
	 * Values are stored as given. A null total replaces the zero default.
	 */
	public AccountInfoCenterItemResult(String currency, BigDecimal total) {
		this.currency = currency;
		this.total = total;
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
