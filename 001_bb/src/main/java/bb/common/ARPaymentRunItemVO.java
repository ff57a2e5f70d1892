/*
 * Holds one item of an AR payment run as a mutable bean: its key object, amounts as BigDecimal,
 * several dates, status strings and the linked customer address info. Each field is read and
 * written through a plain getter and setter with no checks, so any value, null included, can be
 * stored. Equality, hash code and string form all depend only on pk, so two items with equal keys
 * count as one in sets and maps whatever their other fields hold.
 */
package bb.common;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

public class ARPaymentRunItemVO extends VO implements Serializable {
    /**
     * Starts null; because equals compares only this key, two items that both still have a null pk
     * are equal to each other.
     */
    private ARPaymentRunItemPK pk;
    /**
     * A new item starts in status "NOT APPROVED", the same default that ARPaymentRunVO gives a
     * whole run.
     */
    private String status = "NOT APPROVED";
    /**
     * String fields default to the empty string rather than null, so a fresh item can be read
     * without null checks until a setter stores null.
     */
    private String arStatus = "";
    private String lastChangeUser = "";
    /**
     * Each date field is filled once, when the object is built, from BB2TimeFactory.getBB2Time(),
     * and is not refreshed when read.
     */
    private Date lastChangeDate = BB2TimeFactory.getBB2Time();
    private String paymentNumber = "";
    private String memo = "";
    private String soNumber = "";
    private String sn = "";
    private String customerId = "";
    /**
     * Amounts start at BigDecimal.ZERO and are stored as given; this class derives none of paid,
     * arTotal, paidToDate or due from the others.
     */
    private BigDecimal paid = BigDecimal.ZERO;
    private String currency = "";
    /**
     * Exchange defaults to 1 rather than zero, so a rate that is never set leaves a product
     * unchanged and never fails as a divisor.
     */
    private BigDecimal exchange = new BigDecimal(1);
    private String language = "";
    private String poNumber = "";
    private BigDecimal arTotal = BigDecimal.ZERO;
    private BigDecimal paidToDate = BigDecimal.ZERO;
    private Date dateInvoiced = BB2TimeFactory.getBB2Time();
    private Date payDate = BB2TimeFactory.getBB2Time();
    private BigDecimal due = BigDecimal.ZERO;
    private String transactionNo = "";
    private Date transactionDate = BB2TimeFactory.getBB2Time();
    /**
     * Starts null and is filled only by setCustomerAddressInfo, so callers must check for null
     * before using it.
     */
    private CustomerVendorAddressInfoVO customerAddressInfo;
    /**
     * Starts at 1 and changes only through setVersion; nothing in this class increments it.
     */
    private int version = 1;


	/**
	 * @return Returns the transactionDate.
	 */
	public Date getTransactionDate() {
		// Returns the stored Date itself, so a caller that mutates it also changes this item's
		// transactionDate; the other date getters work the same way.
		return transactionDate;
	}

	/**
	 * @param transactionDate The transactionDate to set.
	 */
	public void setTransactionDate(Date transactionDate) {
		this.transactionDate = transactionDate;
	}

    public ARPaymentRunItemPK getPk() {
        return pk;
    }

    public void setPk(ARPaymentRunItemPK pk) {
        // Changing pk changes hashCode, so an item must not be re-keyed while it sits in a
        // hash-based set or map.
        this.pk = pk;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getLastChangeUser() {
        return lastChangeUser;
    }

    public void setLastChangeUser(String lastChangeUser) {
        this.lastChangeUser = lastChangeUser;
    }

    public Date getLastChangeDate() {
        return lastChangeDate;
    }

    public void setLastChangeDate(Date lastChangeDate) {
        this.lastChangeDate = lastChangeDate;
    }

    public String getPaymentNumber() {
        return paymentNumber;
    }

    public void setPaymentNumber(String paymentNumber) {
        this.paymentNumber = paymentNumber;
    }

    public String getMemo() {
        return memo;
    }

    public void setMemo(String memo) {
        this.memo = memo;
    }

    public String getSoNumber() {
        return soNumber;
    }

    public void setSoNumber(String soNumber) {
        this.soNumber = soNumber;
    }

    public String getSn() {
        return sn;
    }

    public void setSn(String sn) {
        this.sn = sn;
    }

    public BigDecimal getPaid() {
        return paid;
    }

    public void setPaid(BigDecimal paid) {
        this.paid = paid;
    }

    public String getCurrency() {
        return currency;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public BigDecimal getExchange() {
        return exchange;
    }

    public void setExchange(BigDecimal exchange) {
        this.exchange = exchange;
    }

    public String getLanguage() {
        return language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public String getPoNumber() {
        return poNumber;
    }

    public void setPoNumber(String poNumber) {
        this.poNumber = poNumber;
    }

    public BigDecimal getArTotal() {
        return arTotal;
    }

    public void setArTotal(BigDecimal arTotal) {
        this.arTotal = arTotal;
    }

    public Date getDateInvoiced() {
        return dateInvoiced;
    }

    public void setDateInvoiced(Date dateInvoiced) {
        this.dateInvoiced = dateInvoiced;
    }

    public Date getPayDate() {
        return payDate;
    }

    public void setPayDate(Date payDate) {
        this.payDate = payDate;
    }

    public BigDecimal getDue() {
        return due;
    }

    public void setDue(BigDecimal due) {
        this.due = due;
    }
	public int getVersion() {
		return version;
	}
	
	public String getArStatus() {
		return arStatus;
	}
	
	public CustomerVendorAddressInfoVO getCustomerAddressInfo() {
		return customerAddressInfo;
	}
	
	public BigDecimal getPaidToDate() {
		return paidToDate;
	}

	public String getCustomerId() {
		return customerId;
	}
	
	public String getTransactionNo() {
		return transactionNo;
	}

	public void setVersion(int version) {
		this.version = version;
	}
	public void setArStatus(String arStatus) {
		this.arStatus = arStatus;
	}
	public void setCustomerAddressInfo(
		CustomerVendorAddressInfoVO customerAddressInfo) {
		this.customerAddressInfo = customerAddressInfo;
	}
	public void setPaidToDate(BigDecimal paidToDate) {
		this.paidToDate = paidToDate;
	}
	public void setCustomerId(String customerId) {
		this.customerId = customerId;
	}
	public void setTransactionNo(String transactionNo) {
		this.transactionNo = transactionNo;
	}

    public String toString() {
        // Only pk goes into the text; no other field appears.
        return new ToStringBuilder(this).append("pk", getPk()).toString();
    }

    public boolean equals(Object other) {
        // instanceof is false for null, so equals(null) returns false without a separate check,
        // and subclasses can still compare equal.
        if ( !(other instanceof ARPaymentRunItemVO) ) return false;
        ARPaymentRunItemVO castOther = (ARPaymentRunItemVO) other;
        // EqualsBuilder compares the two pk objects with their own equals and treats two null keys
        // as equal.
        return new EqualsBuilder().append(this.getPk(), castOther.getPk()).isEquals();
    }

    public int hashCode() {
        // Hashes the same single value that equals compares, so equal items always share a hash
        // code.
        return new HashCodeBuilder().append(this.getPk()).toHashCode();
    }
}
