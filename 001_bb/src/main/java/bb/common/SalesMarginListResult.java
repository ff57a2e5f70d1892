/*
 * Carries one customer's row in a sales-margin listing: identity and location strings, currency
 * and exchange rate, net, sales, cost and margin totals, margin percent, freight and amount due,
 * plus a map of net totals keyed by string. Every string starts empty and every amount at zero,
 * and the class only stores what callers set, deriving no total from the others.
 */
package bb.common;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.LinkedHashMap;

public class SalesMarginListResult implements Serializable{ 
	private String customerId=""; 
	private String customerName="";  
	private String currency="";
	private BigDecimal exchange=BigDecimal.ZERO;
	private BigDecimal totalNet=BigDecimal.ZERO;
	private BigDecimal totalSales=BigDecimal.ZERO;
	private BigDecimal totalCost=BigDecimal.ZERO;
	private BigDecimal totalMargin=BigDecimal.ZERO;
	/**
	 * Stored independently of totalMargin and totalSales; for example, a margin of 30 on sales of
	 * 120 shows as 25 only if the caller computes that and sets it.
	 */
	private BigDecimal marginPercent=BigDecimal.ZERO;
	private BigDecimal freightTotal=BigDecimal.ZERO;
	private BigDecimal amountDue=BigDecimal.ZERO;
	private String country="";
	private String state="";
	/**
	 * Insertion-ordered, so iterating it returns keys in the order they were put.
	 * getTotalNetByCurrent hands out this same map, so entries a caller adds through the getter
	 * land in this result.
	 */
	private LinkedHashMap<String,BigDecimal> totalNetByCurrent=new LinkedHashMap<String,BigDecimal>();
	public void setCountry(String country) {
		this.country = country;
	}
	public String getCountry() {
		return country;
	}
	public void setCustomerId(String customerId) {
		this.customerId = customerId;
	}
	public void setCustomerName(String customerName) {
		this.customerName = customerName;
	}
	public void setCurrency(String currency) {
		this.currency = currency;
	}
	public void setExchange(BigDecimal exchange) {
		this.exchange = exchange;
	}
	public void setTotalNet(BigDecimal totalNet) {
		this.totalNet = totalNet;
	}
	public void setTotalCost(BigDecimal totalCost) {
		this.totalCost = totalCost;
	}
	public void setTotalMargin(BigDecimal totalMargin) {
		this.totalMargin = totalMargin;
	}
	public void setTotalSales(BigDecimal totalSales) {
		this.totalSales = totalSales;
	} 
	public String getCustomerId() {
		return customerId;
	}
	public String getCustomerName() {
		return customerName;
	}
	public String getCurrency() {
		return currency;
	}
	public BigDecimal getExchange() {
		return exchange;
	}
	public BigDecimal getTotalNet() {
		return totalNet;
	}
	public BigDecimal getTotalCost() {
		return totalCost;
	}
	public BigDecimal getTotalMargin() {
		return totalMargin;
	}
	public BigDecimal getTotalSales() {
		return totalSales;
	}
	public String getState() {
		return state;
	}
	public void setState(String state) {
		this.state = state;
	}
	public BigDecimal getMarginPercent() {
		return marginPercent;
	}
	public void setMarginPercent(BigDecimal marginPercent) {
		this.marginPercent = marginPercent;
	}
	public LinkedHashMap<String, BigDecimal> getTotalNetByCurrent() {
		return totalNetByCurrent;
	}
	/**
	 * Replaces the whole map, and the result keeps whatever map object it is given, null included.
	 */
	public void setTotalNetByCurrent(
			LinkedHashMap<String, BigDecimal> totalNetByCurrent) {
		this.totalNetByCurrent = totalNetByCurrent;
	}
	public BigDecimal getFreightTotal() {
		return freightTotal;
	}
	public void setFreightTotal(BigDecimal freightTotal) {
		this.freightTotal = freightTotal;
	}
	public BigDecimal getAmountDue() {
		return amountDue;
	}
	public void setAmountDue(BigDecimal amountDue) {
		this.amountDue = amountDue;
	}

}
