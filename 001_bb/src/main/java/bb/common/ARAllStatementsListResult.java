/*
 * Holds one customer statement row: customer id and name, email, currency and three amounts, with
 * two order-by fragments over the aliases ar and ab.
 */
package bb.common;

import java.io.Serializable;
import java.math.BigDecimal;

public class ARAllStatementsListResult implements Serializable
	{
	
	public static final String ORDER_BY_CUSTOMERID = "ar.customerId";
	public static final String ORDER_BY_CUSTOMERNAME = "ab.name";
	
	/**
	 * All fields, amounts included, start null, and no setter checks its argument, so callers
	 * summing or printing them must handle null.
	 */
	private BigDecimal totalDue; 
	private BigDecimal amountPaid; 
	/**
	 * balenceDue is stored as given, not computed from totalDue and amountPaid. A row with 100 due
	 * and 40 paid shows 60 only if the filler sets it.
	 */
	private BigDecimal balenceDue;
	private String customerId,customerName,currency,email;
	public String getCurrency()
		{
		return currency;
		}
	public BigDecimal getBalenceDue()
		{
		return balenceDue;
		}
	public BigDecimal getAmountPaid()
		{
		return amountPaid;
		}
	public BigDecimal getTotalDue()
		{
		return totalDue;
		}
	public String getCustomerName()
		{
		return customerName;
		}
	public void setCustomerId(String customerId)
		{
		this.customerId = customerId;
		}
	public void setCurrency(String currency)
		{
		this.currency = currency;
		}
	public void setBalenceDue(BigDecimal balenceDue)
		{
		this.balenceDue = balenceDue;
		}
	public void setAmountPaid(BigDecimal amountPaid)
		{
		this.amountPaid = amountPaid;
		}
	public void setTotalDue(BigDecimal totalDue)
		{
		this.totalDue = totalDue;
		}
	public void setCustomerName(String customerName)
		{
		this.customerName = customerName;
		}
	public String getCustomerId()
		{
		return customerId;
		}
	public String getEmail()
		{
		return email;
		}
	public void setEmail(String email)
		{
		this.email = email;
		}
	}
