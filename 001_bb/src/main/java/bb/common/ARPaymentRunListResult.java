/*
 * Carries one row of an AR payment run listing as a flat serializable bean that mixes run,
 * payment, customer, AR and transaction fields. The ORDER_BY constants are sort expressions that
 * reach properties through the aliases arp, gl and ar, so they only work inside a query that
 * defines those aliases. There is no equals or hashCode, so rows compare by object identity.
 */
package bb.common;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

public class ARPaymentRunListResult implements Serializable {
	
	/**
	 * The run number is reached through arp.pk, unlike ARPaymentRunVO.ORDER_BY_PAYMENTRUNNUMBER,
	 * which reads paymentRunNumber directly.
	 */
	public static final String ORDER_BY_PAYMENTRUNNUMBER = "arp.pk.paymentRunNumber";
	public static final String ORDER_BY_PAYMENTNUMBER = "arp.paymentNumber";
	/**
	 * Transaction number sorts through the gl alias, customer name is a nested path through
	 * customerAddressInfo, and the last two constants use ar; a query that lacks one of these
	 * aliases cannot use the matching constant.
	 */
	public static final String ORDER_BY_TRANSACTIONNUMBER = "gl.transactionNumber";
	public static final String ORDER_BY_PAYDATE = "arp.payDate";
	public static final String ORDER_BY_CUSTOMERID = "arp.customerId";
	public static final String ORDER_BY_CUSTOMERNAME = "arp.customerAddressInfo.name";
	public static final String ORDER_BY_ARNUMBER = "arp.pk.arNumber";
	public static final String ORDER_BY_SONUMBER = "arp.soNumber";
	public static final String ORDER_BY_DATEPAID = "ar.datePaid";
	public static final String ORDER_BY_TRANSACTIONDATE = "ar.transactionDate";
	
	/**
	 * Fields without an initializer, such as paymentRunNumber, amount and payDate, stay null until
	 * a setter fills them.
	 */
	private String paymentRunNumber;	
	private String paymentNumber;
    private BigDecimal amount;  
    private String currency;
    private String transactionNumber;
    private Date payDate;
    private String customerId;
    private String customerName;
    private String arNumber;
    private String soNumber;
    /**
     * datePaid and transactionDate default to the moment the row is created, via new Date() rather
     * than BB2TimeFactory, so an unset value still looks like a real date.
     */
    private Date datePaid = new Date();
    private Date transactionDate = new Date();
    
    
    
	/**
	 * @return Returns the soNumber.
	 */
	public String getSoNumber() {
		return soNumber;
	}
	/**
	 * @return Returns the arNumber.
	 */
	public String getArNumber() {
		return arNumber;
	}
	/**
	 * @return Returns the customerName.
	 */
	public String getCustomerName() {
		return customerName;
	}
	/**
	 * @return Returns the customerId.
	 */
	public String getCustomerId() {
		return customerId;
	}
	/**
	 * @return Returns the payDate.
	 */
	public Date getPayDate() {
		return payDate;
	}
	/**
	 * @return Returns the transactionNumber.
	 */
	public String getTransactionNumber() {
		return transactionNumber;
	}
	/**
	 * @return Returns the currency.
	 */
	public String getCurrency() {
		return currency;
	}
	/**
	 * @return Returns the amount.
	 */
	public BigDecimal getAmount() {
		return amount;
	}
	
	/**
	 * @return Returns the paymentNumber.
	 */
	public String getPaymentNumber() {
		return paymentNumber;
	}
	
	public void setPaymentRunNumber(String paymentRunNumber) {
		this.paymentRunNumber = paymentRunNumber;
	}

	public void setSoNumber(String soNumber) {
		this.soNumber = soNumber;
	}

	public void setArNumber(String arNumber) {
		this.arNumber = arNumber;
	}

	public void setCustomerName(String customerName) {
		this.customerName = customerName;
	}

	public void setCustomerId(String customerId) {
		this.customerId = customerId;
	}

	public void setPayDate(Date payDate) {
		this.payDate = payDate;
	}

	public void setTransactionNumber(String transactionNumber) {
		this.transactionNumber = transactionNumber;
	}

	public void setCurrency(String currency) {
		this.currency = currency;
	}

	public void setAmount(BigDecimal amount) {
		this.amount = amount;
	}

	public void setPaymentNumber(String paymentNumber) {
		this.paymentNumber = paymentNumber;
	}

	/**
	 * @return Returns the paymentRunNumber.
	 */
	public String getPaymentRunNumber() {
		return paymentRunNumber;
	}
	
	/**
	 * Returns the stored Date itself, so mutating it changes this row.
	 */
	public Date getDatePaid() {
		return datePaid;
	}
	public void setDatePaid(Date datePaid) {
		this.datePaid = datePaid;
	}
	public Date getTransactionDate() {
		return transactionDate;
	}
	public void setTransactionDate(Date transactionDate) {
		this.transactionDate = transactionDate;
	}
}
