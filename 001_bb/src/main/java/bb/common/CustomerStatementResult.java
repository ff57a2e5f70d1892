/*
 * Holds one customer's statement: five BigDecimal amounts (balance forward, transactions, service
 * charges, payments, balance due), the payment and transaction invoice lists, aging rows, address
 * data and a currency code. Setters fill everything, and the class does no arithmetic, so
 * balanceDue is stored exactly as given and is not derived from the other four. Amounts start at
 * BigDecimal.ZERO and lists start empty, so a newly built object counts as empty to isNullData
 * until some amount is set to a nonzero value.
 */
package bb.common;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class CustomerStatementResult implements Serializable
{
	private String customerId="";
	private String customerName="";
	/**
	 * These amounts default to zero rather than null because isNullData calls compareTo on all
	 * five, and a null in any of them would throw NullPointerException there, so setters must not
	 * be given null.
	 */
	private BigDecimal balanceForward=BigDecimal.ZERO;
	private BigDecimal transactionAmount=BigDecimal.ZERO;
	private BigDecimal serviceCharge=BigDecimal.ZERO;
	private BigDecimal paymentAmount=BigDecimal.ZERO;
	private BigDecimal balanceDue=BigDecimal.ZERO;
	/**
	 * Lists start empty so callers can add to them without a null check; the getters return the
	 * stored list itself, so adding through a getter changes this object, and a setter replaces
	 * the reference outright.
	 */
	private List<PaymentInvoicesResult> paymentInvoices=new ArrayList<PaymentInvoicesResult>();
	private List<AccountsReceivableVO> transactionInvoices=new ArrayList<AccountsReceivableVO>();
	private Collection<CustomerStatementTotalResult> arAging = new ArrayList<CustomerStatementTotalResult>();
	/**
	 * Stays null until setAddrInfo is called, unlike the other fields, so readers must check it.
	 */
	private CustomerVendorAddressInfoVO addrInfo=null;
	private String currency="";
	
	public String getCustomerId() {
		return customerId;
	}
	public void setCustomerId(String customerId) {
		this.customerId = customerId;
	}
	public BigDecimal getBalanceForward() {
		return balanceForward;
	}
	public void setBalanceForward(BigDecimal balanceForward) {
		this.balanceForward = balanceForward;
	}
	public BigDecimal getTransactionAmount() {
		return transactionAmount;
	}
	public void setTransactionAmount(BigDecimal transactionAmount) {
		this.transactionAmount = transactionAmount;
	}
	public BigDecimal getServiceCharge() {
		return serviceCharge;
	}
	public void setServiceCharge(BigDecimal serviceCharge) {
		this.serviceCharge = serviceCharge;
	}
	public BigDecimal getPaymentAmount() {
		return paymentAmount;
	}
	public void setPaymentAmount(BigDecimal paymentAmount) {
		this.paymentAmount = paymentAmount;
	}
	public BigDecimal getBalanceDue() {
		return balanceDue;
	}
	public void setBalanceDue(BigDecimal balanceDue) {
		this.balanceDue = balanceDue;
	}
	public List<PaymentInvoicesResult> getPaymentInvoices() {
		return paymentInvoices;
	}
	public void setPaymentInvoices(List<PaymentInvoicesResult> paymentInvoices) {
		this.paymentInvoices = paymentInvoices;
	}
	public List<AccountsReceivableVO> getTransactionInvoices() {
		return transactionInvoices;
	}
	public void setTransactionInvoices(
			List<AccountsReceivableVO> transactionInvoices) {
		this.transactionInvoices = transactionInvoices;
	}
	public Collection<CustomerStatementTotalResult> getArAging() {
		return arAging;
	}
	public void setArAging(Collection<CustomerStatementTotalResult> arAging) {
		this.arAging = arAging;
	}
	public CustomerVendorAddressInfoVO getAddrInfo() {
		return addrInfo;
	}
	public void setAddrInfo(CustomerVendorAddressInfoVO addrInfo) {
		this.addrInfo = addrInfo;
	}
	public String getCustomerName() {
		return customerName;
	}
	public void setCustomerName(String customerName) {
		this.customerName = customerName;
	}
	public String getCurrency() {
		return currency;
	}
	public void setCurrency(String currency) {
		this.currency = currency;
	}
	/**
	 * Compares with compareTo, not equals, so scale is ignored: 0.00 counts as zero here, while
	 * BigDecimal.ZERO.equals(new BigDecimal("0.00")) is false. Returns true only when all five
	 * amounts are zero; a paymentAmount of 15.00 with the rest zero gives false. The invoice
	 * lists, aging rows and address are not looked at.
	 */
	public boolean isNullData(){
		if(this.balanceForward.compareTo(BigDecimal.ZERO)==0 &&
				this.transactionAmount.compareTo(BigDecimal.ZERO)==0 &&
				this.serviceCharge.compareTo(BigDecimal.ZERO)==0 &&
				this.paymentAmount.compareTo(BigDecimal.ZERO)==0 &&
				this.balanceDue.compareTo(BigDecimal.ZERO)==0){
			return true;
		}else{
			return false;
		}
	}
	
}
