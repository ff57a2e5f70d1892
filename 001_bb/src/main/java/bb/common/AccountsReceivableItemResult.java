/*
 * Extends the invoice item value with a grand total and a sub-total that both start at zero, plus
 * sort keys for item queries under the alias ari.
 */
package bb.common;

import java.math.BigDecimal;

public class AccountsReceivableItemResult extends AccountsReceivableItemVO {

	/**
	 * The part number, type and from keys are the same string, so choosing any of the three sorts
	 * by all three properties in that fixed order.
	 */
	public static final String ORDER_BY_PARTNUMBER = "ari.partNumber,ari.partType,ari.partFrom";
	public static final String ORDER_BY_PARTTYPE = "ari.partNumber,ari.partType,ari.partFrom";
	public static final String ORDER_BY_PARTFROM = "ari.partNumber,ari.partType,ari.partFrom";
	public static final String ORDER_BY_DESCRIPTION = "ari.description";
	public static final String ORDER_BY_QTYSHIPPED = "ari.qtyShipped";
	public static final String ORDER_BY_AVGCOST = "ari.avgCost";
	public static final String ORDER_BY_STDCOST = "ari.stdCost";
	/**
	 * These two keys are bare numbers rather than ari property paths like the others.
	 */
	public static final String ORDER_BY_GRANDTOTAL = "8";    
	public static final String ORDER_BY_SUBTOTAL = "9";
	
	private BigDecimal grandTotal = BigDecimal.ZERO;
	private BigDecimal subTotal = BigDecimal.ZERO;
	
	public BigDecimal getGrandTotal() {
		return grandTotal;
	}
	public void setGrandTotal(BigDecimal grandTotal) {
		this.grandTotal = grandTotal;
	}
	public BigDecimal getSubTotal() {
		return subTotal;
	}
	public void setSubTotal(BigDecimal subTotal) {
		this.subTotal = subTotal;
	}
	
}
