/*
 * Holds one part's line in a twelve-month sales-margin report: the part, shipped quantity,
 * invoiced total, cost, gross margin, margin percent, description and currency. The ORDER_BY
 * constants are fixed sort-key strings that the class never reads itself.
 */
package bb.common;

import java.io.Serializable;
import java.math.BigDecimal;

public class SalesOrder12MonthMarginResult implements Serializable{	
	public static final String ORDER_BY_PART="sois.pn";
	public static final String ORDER_BY_QTY="totalship";
	public static final String ORDER_BY_INVOICEDTOTAL="invtotal";
	public static final String ORDER_BY_DESCRIPTION="descript";
	public static final String ORDER_BY_GROSSMARGIN="margin";
	public static final String ORDER_BY_PCTMARGIN="marginpct";
		
	public static final String ORDER_BY_COST="cost";
	/**
	 * No field has a default, so every getter returns null until its setter runs, unlike the zero
	 * defaults in the neighbouring result beans.
	 */
	private BB2Part part;
	private BigDecimal qty;
	private BigDecimal invoicedTotal;
	private BigDecimal grossMargin;
	private BigDecimal cost;
	/**
	 * Set separately from grossMargin and invoicedTotal; nothing here checks that it equals their
	 * ratio, and it stays null if only those two are filled.
	 */
	private BigDecimal pctMargin;
	private String description;	
	private String currency;
	
	public void setPart(BB2Part part) {
		this.part = part;
	}
	public void setQty(BigDecimal qty) {
		this.qty = qty;
	}
	public void setInvoicedTotal(BigDecimal invoicedTotal) {
		this.invoicedTotal = invoicedTotal;
	}
	 
	public void setGrossMargin(BigDecimal grossMargin) {
		this.grossMargin = grossMargin;
	}
	 
	public void setPctMargin(BigDecimal pctMargin) {
		this.pctMargin = pctMargin;
	}
	public void setDescription(String description) {
		this.description = description;
	}
	public BB2Part getPart() {
		return part;
	}
	public BigDecimal getQty() {
		return qty;
	}
	public BigDecimal getInvoicedTotal() {
		return invoicedTotal;
	}
	public BigDecimal getGrossMargin() {
		return grossMargin;
	}
	public BigDecimal getPctMargin() {
		return pctMargin;
	}
 
	public String getDescription() {
		return description;
	}
	public String getCurrency() {
		return currency;
	}
	public void setCurrency(String currency) {
		this.currency = currency;
	}
	public BigDecimal getCost() {
		return cost;
	}
	public void setCost(BigDecimal cost) {
		this.cost = cost;
	}
}
