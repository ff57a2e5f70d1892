/*
 * Holds one row of a prepayment statement list: a key, a required date, a sales order and customer
 * PO reference, and three money amounts. Every field starts null, and nothing here relates the
 * amounts, so balanceDue is whatever the caller set rather than totalDue minus amountPaid.
 */
package bb.common;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

public class CustomerPrepayStatementListResult implements Serializable{
	
	/**
	 * Stored by reference; equals is not overridden, so two rows with equal keys are still
	 * distinct objects to collections.
	 */
	private ArPrepayItemPK pk;
	private Date dateRequired;
	private String salesOrder;
	private String customerPO;
	private BigDecimal totalDue;
	private BigDecimal amountPaid;
	private BigDecimal balanceDue;
	
	public BigDecimal getAmountPaid() {
		return amountPaid;
	}
	public void setAmountPaid(BigDecimal amountPaid) {
		this.amountPaid = amountPaid;
	}
	public BigDecimal getBalanceDue() {
		return balanceDue;
	}
	public void setBalanceDue(BigDecimal balanceDue) {
		this.balanceDue = balanceDue;
	}
	public Date getDateRequired() {
		return dateRequired;
	}
	public void setDateRequired(Date dateRequired) {
		this.dateRequired = dateRequired;
	}
	public ArPrepayItemPK getPk() {
		return pk;
	}
	public void setPk(ArPrepayItemPK pk) {
		this.pk = pk;
	}
	public BigDecimal getTotalDue() {
		return totalDue;
	}
	public void setTotalDue(BigDecimal totalDue) {
		this.totalDue = totalDue;
	}
	public String getCustomerPO() {
		return customerPO;
	}
	public void setCustomerPO(String customerPO) {
		this.customerPO = customerPO;
	}
	public String getSalesOrder() {
		return salesOrder;
	}
	public void setSalesOrder(String salesOrder) {
		this.salesOrder = salesOrder;
	}
	

}
