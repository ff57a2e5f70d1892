/*
 * Pairs a quantity with an amount of money; both default to BigDecimal.ZERO, and the two-argument
 * constructor stores its values unchecked, so either may be null from there.
 */
package bb.common;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * A quantity with its amount, a value of BB2QtyAndMoneyMap.
 */
public class QtyAndMoney implements Serializable {

	private BigDecimal qty = BigDecimal.ZERO;
	private BigDecimal money = BigDecimal.ZERO;

	public QtyAndMoney() {
	}

	public QtyAndMoney(BigDecimal qty, BigDecimal money) {
		this.qty = qty;
		this.money = money;
	}

	public BigDecimal getQty() {
		return qty;
	}

	public void setQty(BigDecimal qty) {
		this.qty = qty;
	}

	public BigDecimal getMoney() {
		return money;
	}

	public void setMoney(BigDecimal money) {
		this.money = money;
	}
}
