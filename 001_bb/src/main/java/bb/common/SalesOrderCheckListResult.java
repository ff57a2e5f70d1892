/*
 * Holds one row of a sales-order check list: order number, date, status, customer id and name,
 * salesman name and id, currency and receivable total. The ORDER_BY constants are sort-key strings
 * that all start with so.; the customer-name key goes one step further, through
 * customerAddressInfo.
 */
package bb.common;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

public class SalesOrderCheckListResult implements Serializable{ 
	public static final String ORDER_BY_SONUMBER="so.salesOrderNumber";
	public static final String ORDER_BY_CUSTOMERID="so.customerId";
	public static final String ORDER_BY_SALESMAN="so.salesman";
	public static final String ORDER_BY_SODATE="so.salesOrderDate";
	public static final String ORDER_BY_STATUS="so.status";	
	public static final String ORDER_BY_CURRENCY="so.currency";	
	public static final String ORDER_BY_CUSTOMERNAME="so.customerAddressInfo.name";		
	public static final String ORDER_BY_SALESMANID="so.salesmanId";	
	
	private String soNumber;
	private String customerId;
	private String salesMan;
	private Date soDate;
	private String status;
	private BigDecimal arTotal;
	private String currency;
	private String customerName;
	/**
	 * A primitive short, so it reads 0 when never set while every other field reads null; values
	 * above 32767 cannot be held.
	 */
	private short salesManId; 
	
	public String getCustomerId() {
		return customerId;
	}
	public Date getSoDate() {
		return soDate;
	}
	public String getStatus() {
		return status;
	}
	public String getSoNumber() {
		return soNumber;
	}
	public String getCurrency() {
		return currency;
	}
	public String getCustomerName() {
		return customerName;
	}
	public String getSalesMan() {
		return salesMan;
	}
	/**
	 * Stored as given, with no link to currency; the amount means whatever currency string was set
	 * alongside it.
	 */
	public void setArTotal(BigDecimal arTotal) {
		this.arTotal = arTotal;
	}
	public void setCustomerId(String customerId) {
		this.customerId = customerId;
	}
	public void setSoDate(Date soDate) {
		this.soDate = soDate;
	}
	public void setStatus(String status) {
		this.status = status;
	}
	public void setSoNumber(String soNumber) {
		this.soNumber = soNumber;
	}
	public void setCurrency(String currency) {
		this.currency = currency;
	}
	public void setCustomerName(String customerName) {
		this.customerName = customerName;
	}
	public void setSalesMan(String salesMan) {
		this.salesMan = salesMan;
	}
	public void setSalesManId(short salesManId) {
		this.salesManId = salesManId;
	}
	public BigDecimal getArTotal() {
		return arTotal;
	} 
	public short getSalesManId() {
		return salesManId;
	}
 

}
