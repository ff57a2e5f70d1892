/*
 * Holds one mutable accounts-receivable or payable record as plain getter and setter pairs: its
 * numbers, dates, customer, currency and rate, total, paid and due amounts, and a status. No value
 * is derived from another, so callers must keep total, paid and due consistent themselves. The
 * class declares no equals, hashCode or toString of its own, so those come from its superclass.
 */
package bb.access.po;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

/**
 * 应收应付账户记录表
 * 
 */
public class TempArApAging extends PO implements Serializable
{
	/**
	 * Most String fields start as "", but customerId, all three dates, the rate and the three
	 * amounts start as null.
	 */
	private Long ii=null;
	private String user="";
	private String mothedParm="";
	private Date lastChangeDate;
	private String arApNumber="";
	private String poNumber="";
	private Date arApDate;
	private Date payDate;
	private String customerId;
	private String customerName="";
	private String currency="";
	private BigDecimal exchange;
	private BigDecimal arApTotal;
	private BigDecimal paid;
	/**
	 * Set independently of the other amounts, so setPaid does not recompute it. After a payment of
	 * 40 on a total of 100, the caller must also call setDue with 60.
	 */
	private BigDecimal due;
	/**
	 * Holds "0" by default and is replaced only through setCompanyUnitId.
	 */
	private String status="";	private String companyUnitId="0";

	public void setIi(Long ii) {
		this.ii = ii;
	}

	public void setUser(String user) {
		this.user = user;
	}

	public void setMothedParm(String mothedParm) {
		this.mothedParm = mothedParm;
	}

	public void setLastChangeDate(Date lastChangeDate) {
		this.lastChangeDate = lastChangeDate;
	}

	public void setArApNumber(String arApNumber) {
		this.arApNumber = arApNumber;
	}

	public void setArApDate(Date arApDate) {
		this.arApDate = arApDate;
	}

	public void setPayDate(Date payDate) {
		this.payDate = payDate;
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

	public void setArApTotal(BigDecimal arApTotal) {
		this.arApTotal = arApTotal;
	}

	public void setPaid(BigDecimal paid) {
		this.paid = paid;
	}

	public void setDue(BigDecimal due) {
		this.due = due;
	}

	public void setPoNumber(String poNumber) {
		this.poNumber = poNumber;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public Long getIi() {
		return ii;
	}

	public String getUser() {
		return user;
	}

	public String getMothedParm() {
		return mothedParm;
	}

	public Date getLastChangeDate() {
		return lastChangeDate;
	}

	public String getArApNumber() {
		return arApNumber;
	}

	public Date getArApDate() {
		return arApDate;
	}

	public Date getPayDate() {
		return payDate;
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

	public BigDecimal getArApTotal() {
		return arApTotal;
	}

	public BigDecimal getPaid() {
		return paid;
	}

	public BigDecimal getDue() {
		return due;
	}

	public String getPoNumber() {
		return poNumber;
	}

	public String getStatus() {
		return status;
	}

	public String getCompanyUnitId() {
		return companyUnitId;
	}

	public void setCompanyUnitId(String companyUnitId) {
		this.companyUnitId = companyUnitId;
	}

}
