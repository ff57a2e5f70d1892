/*
 * Bundles money totals such as unit, ship, open, discount, tax, freight, paid and due amounts,
 * margins and their percentages, together with a currency code, as one serializable result. It
 * only stores what a caller sets; no total is computed from another.
 */
package bb.common;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * It does not extend VO and does not override equals or hashCode, so two results compare by
 * identity even when every amount matches.
 */
public class AccountingTotalMoneyResult implements Serializable {

	/**
	 * Every field starts null, so any getter can return null on a fresh result; callers adding
	 * amounts must check each one.
	 */
	private BigDecimal unitTotal;
	private BigDecimal shipTotal;
	private BigDecimal openTotal;
	private BigDecimal discountTotal;
	/**
	 * No field is kept in step with another: setting totalNet or totalTax leaves grandTotal and
	 * amountDue as they were.
	 */
	private BigDecimal totalNet;
	private BigDecimal totalTax;
	private BigDecimal freightTotal;
	private BigDecimal grandTotal;
	private BigDecimal totalPaid;
	/**
	 * The only field that is not a BigDecimal; it is stored as given with no format check.
	 */
	private String currency;
	private BigDecimal amountDue;
	private BigDecimal subNetTotal;
	/**
	 * Margin values and their percentages are separate fields; no percent is derived from its
	 * margin here.
	 */
	private BigDecimal avgMargin;
	private BigDecimal stdMargin;
	private BigDecimal avgMarginPercent;
	private BigDecimal stdMarginPercent;
	private BigDecimal receivedPaymentAmount;

	public BigDecimal getTotalNet() {
		return totalNet;
	}

	public BigDecimal getFreightTotal() {
		return freightTotal;
	}

	public BigDecimal getUnitTotal() {
		return unitTotal;
	}

	public BigDecimal getShipTotal() {
		return shipTotal;
	}

	public String getCurrency() {
		return currency;
	}

	public BigDecimal getTotalTax() {
		return totalTax;
	}

	public BigDecimal getTotalPaid() {
		return totalPaid;
	}

	public BigDecimal getOpenTotal() {
		return openTotal;
	}

	public BigDecimal getGrandTotal() {
		return grandTotal;
	}

	public void setDiscountTotal(BigDecimal discountTotal) {
		this.discountTotal = discountTotal;
	}

	public void setTotalNet(BigDecimal totalNet) {
		this.totalNet = totalNet;
	}

	public void setFreightTotal(BigDecimal freightTotal) {
		this.freightTotal = freightTotal;
	}

	public void setUnitTotal(BigDecimal unitTotal) {
		this.unitTotal = unitTotal;
	}

	public void setShipTotal(BigDecimal shipTotal) {
		this.shipTotal = shipTotal;
	}

	public void setCurrency(String currency) {
		this.currency = currency;
	}

	public void setTotalTax(BigDecimal totalTax) {
		this.totalTax = totalTax;
	}

	public void setTotalPaid(BigDecimal totalPaid) {
		this.totalPaid = totalPaid;
	}

	public void setOpenTotal(BigDecimal openTotal) {
		this.openTotal = openTotal;
	}

	public void setGrandTotal(BigDecimal grandTotal) {
		this.grandTotal = grandTotal;
	}

	/**
	 * Stored as given, independent of grandTotal and totalPaid.
	 */
	public void setAmountDue(BigDecimal amountDue) {
		this.amountDue = amountDue;
	}

	public BigDecimal getDiscountTotal() {
		return discountTotal;
	}

	public BigDecimal getAmountDue() {
		return this.amountDue;
	}

	public BigDecimal getSubNetTotal() {
		return subNetTotal;
	}

	public void setSubNetTotal(BigDecimal subNetTotal) {
		this.subNetTotal = subNetTotal;
	}

	public BigDecimal getAvgMargin() {
		return avgMargin;
	}

	public void setAvgMargin(BigDecimal avgMargin) {
		this.avgMargin = avgMargin;
	}

	public BigDecimal getStdMargin() {
		return stdMargin;
	}

	public void setStdMargin(BigDecimal stdMargin) {
		this.stdMargin = stdMargin;
	}

	public BigDecimal getAvgMarginPercent() {
		return avgMarginPercent;
	}

	public void setAvgMarginPercent(BigDecimal avgMarginPercent) {
		this.avgMarginPercent = avgMarginPercent;
	}

	public BigDecimal getStdMarginPercent() {
		return stdMarginPercent;
	}

	public void setStdMarginPercent(BigDecimal stdMarginPercent) {
		this.stdMarginPercent = stdMarginPercent;
	}

	public BigDecimal getReceivedPaymentAmount() {
		return receivedPaymentAmount;
	}

	public void setReceivedPaymentAmount(BigDecimal receivedPaymentAmount) {
		this.receivedPaymentAmount = receivedPaymentAmount;
	}
}
