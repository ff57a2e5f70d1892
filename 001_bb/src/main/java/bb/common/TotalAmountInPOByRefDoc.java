/*
 * Groups money totals under one reference string: subtotal, discount, tax, freight, grand total,
 * received and open amounts. Each value is stored as set, with no calculation or cross-check
 * between them.
 */
package bb.common;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * The purchase order totals of one project, related document or reference document.
 */
public class TotalAmountInPOByRefDoc implements Serializable {

	/**
	 * Starts empty rather than null, so the grouping key can be read without a null check. No
	 * equals is defined, so two objects with the same key compare by identity.
	 */
	private String refDoc = "";
	private BigDecimal subTotal = BigDecimal.ZERO;
	private BigDecimal totalDiscount = BigDecimal.ZERO;
	private BigDecimal totalTax = BigDecimal.ZERO;
	private BigDecimal totalFreight = BigDecimal.ZERO;
	/**
	 * Every amount starts at BigDecimal.ZERO, so summing fresh objects gives zero rather than
	 * failing. No field is computed from the others.
	 */
	private BigDecimal grandTotal = BigDecimal.ZERO;
	private BigDecimal totalReceived = BigDecimal.ZERO;
	private BigDecimal totalOpen = BigDecimal.ZERO;

	public TotalAmountInPOByRefDoc() {
	}

	public String getRefDoc() {
		return refDoc;
	}

	public void setRefDoc(String refDoc) {
		this.refDoc = refDoc;
	}

	public BigDecimal getSubTotal() {
		return subTotal;
	}

	public void setSubTotal(BigDecimal subTotal) {
		this.subTotal = subTotal;
	}

	public BigDecimal getTotalDiscount() {
		return totalDiscount;
	}

	public void setTotalDiscount(BigDecimal totalDiscount) {
		this.totalDiscount = totalDiscount;
	}

	public BigDecimal getTotalTax() {
		return totalTax;
	}

	public void setTotalTax(BigDecimal totalTax) {
		this.totalTax = totalTax;
	}

	public BigDecimal getTotalFreight() {
		return totalFreight;
	}

	public void setTotalFreight(BigDecimal totalFreight) {
		this.totalFreight = totalFreight;
	}

	public BigDecimal getGrandTotal() {
		return grandTotal;
	}

	public void setGrandTotal(BigDecimal grandTotal) {
		this.grandTotal = grandTotal;
	}

	public BigDecimal getTotalReceived() {
		return totalReceived;
	}

	public void setTotalReceived(BigDecimal totalReceived) {
		this.totalReceived = totalReceived;
	}

	public BigDecimal getTotalOpen() {
		return totalOpen;
	}

	public void setTotalOpen(BigDecimal totalOpen) {
		this.totalOpen = totalOpen;
	}
}
