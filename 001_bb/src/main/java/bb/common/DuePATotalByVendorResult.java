/*
 * Serializable container for one set of money totals, a currency code and margin figures, filled
 * by callers through setters and read back through getters. No method calculates anything, and
 * every field starts as null until it is set. Nothing links the values to each other, so
 * grandTotal, amountDue and the component totals agree only as far as the code that fills them
 * makes them agree.
 */
package bb.common;

import java.io.Serializable;
import java.math.BigDecimal;

public class DuePATotalByVendorResult implements Serializable{

	private BigDecimal unitTotal;
	private BigDecimal shipTotal;
	private BigDecimal openTotal;
	private BigDecimal discountTotal;
	private BigDecimal totalNet;
	private BigDecimal totalTax;
	private BigDecimal freightTotal;
	private BigDecimal grandTotal;
	private BigDecimal totalPaid;
	/**
	 * A plain string kept beside the amounts; nothing here converts the amounts or checks that
	 * they share this currency.
	 */
	private String currency;
	/**
	 * Set separately from totalPaid and grandTotal; it is not derived from them.
	 */
	private BigDecimal amountDue;
	/**
	 * A getter and setter pair like the others; no method here relates it to totalNet.
	 */
	private  BigDecimal subNetTotal;
	
	/**
	 * These four margin figures are stored independently; neither percentage is computed from its
	 * amount.
	 */
	private BigDecimal avgMargin;
	private BigDecimal stdMargin;
	private BigDecimal avgMarginPercent;
	private BigDecimal stdMarginPercent;
	
    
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
	public void setAmountDue(BigDecimal amountDue) {
		this.amountDue = amountDue;
	}
	public BigDecimal getDiscountTotal() {
		return discountTotal;
	}
	public BigDecimal getAmountDue() {
		return amountDue;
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
	
}
