/*
 * Pairs a currency string with a BigDecimal amount, starting as an empty currency and zero. With
 * no equals or hashCode defined, two Money objects compare by identity.
 */
package bb.common;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * An amount in a currency.
 */
public class Money implements Serializable {

	private String currency = "";
	private BigDecimal value = BigDecimal.ZERO;

	public Money() {
	}

	public Money(String currency, BigDecimal value) {
		this.currency = currency;
		this.value = value;
	}

	public String getCurrency() {
		return currency;
	}

	public void setCurrency(String currency) {
		this.currency = currency;
	}

	public BigDecimal getValue() {
		return value;
	}

	public void setValue(BigDecimal value) {
		this.value = value;
	}
}
