/*
 * Carries one payment run: its number, status, payment number, two dates, account strings with
 * their company units, wire-fee details, the include, exclude, date1, date2 and checked values,
 * madeBy, and a set of items. A run made with the no-arg constructor has no null fields, since
 * every field has an initializer. Identity rests on paymentRunNumber alone: equals, hashCode and
 * toString read that value and nothing else.
 */
package bb.access.po;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;
import java.util.HashSet;
import java.util.Set;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

public class ARPaymentRun extends PO implements Serializable {

	/**
	 * Defaults to the empty string, so any two runs made with the no-arg constructor and never
	 * numbered are equal and share a hash code.
	 */
	private String paymentRunNumber = "";
    /**
     * New runs start as NOT APPROVED; only setStatus and the full constructor change it.
     */
    private String status = "NOT APPROVED";	
    private String paymentNumber = "";
    /**
     * Both dates are captured at construction time; the 11-argument constructor replaces
     * transactionDate but keeps this datePaid.
     */
    private Date datePaid = new Date(); 
    private Date transactionDate = new Date(); 
    private String gaAr = "";	
    private String gaChecking = "";	
    private String wireFeeAccount = "";
    /**
     * Starts at zero and changes only through setTotalWireFee.
     */
    private BigDecimal totalWireFee = new BigDecimal(0);
    private String wireFeeApNumber = "";
    private String wireFeeAccountCredit = "";
    /**
     * The company-unit strings default to "0" rather than to the empty string used by the account
     * strings they pair with.
     */
    private String companyUnitOfWireFeeAccCredit = "0";
    private String include = "";
    private String exclude = "";
    private Date date1 = new Date();
    private Date date2 = new Date();
    private String checked = "";
    private String madeBy = "";
    private String companyUnitOfGaAr = "0";
    private String companyUnitOfGaChecking = "0";
    private String companyUnitOfWireFeeAcc = "0";
    private Set paymentRunItems = new HashSet(); 
     
    /**
     * Sets eleven fields. The wire-fee fields, madeBy, datePaid, all four company-unit strings and
     * the item set keep their field defaults, so a run built here has an empty item set and a
     * datePaid equal to its creation time.
     */
    public ARPaymentRun(String paymentRunNumber,
    					 String status,
    					 String paymentNumber,
    					 Date transactionDate,
    					 String gaAr,
    					 String gaChecking, 
    					 String include,
    					 String exclude,
    					 Date date1,
    					 Date date2,
    					 String checked) {

        this.paymentRunNumber = paymentRunNumber;
        this.status = status;
        this.paymentNumber = paymentNumber;
        this.transactionDate = transactionDate;
        this.gaAr = gaAr;
        this.gaChecking = gaChecking;
        this.include = include;
        this.exclude = exclude;
        this.date1 = date1;
        this.date2 = date2;
        this.checked = checked;
    }

    /**
     * Leaves every field at its initializer; callers fill it in through the setters.
     */
    public ARPaymentRun() {
    }

    public String getPaymentRunNumber() { return paymentRunNumber; }

    public void setPaymentRunNumber(String paymentRunNumber) { this.paymentRunNumber = paymentRunNumber; }

    public String getStatus() { return status; }

    public void setStatus(String status) { this.status = status; }

    public String getPaymentNumber() { return paymentNumber; }

    public void setPaymentNumber(String paymentNumber) { this.paymentNumber = paymentNumber; }

    public Date getTransactionDate() { return transactionDate; }

    public void setTransactionDate(Date transactionDate) { this.transactionDate = transactionDate; }

    public String getGaAr() { return gaAr; }

    public void setGaAr(String gaAr) { this.gaAr = gaAr; }

    public String getGaChecking() { return gaChecking; }

    public void setGaChecking(String gaChecking) { this.gaChecking = gaChecking; }

    public String getInclude() { return include; }

    public void setInclude(String include) { this.include = include; }

    public String getExclude() { return exclude; }

    public void setExclude(String exclude) { this.exclude = exclude; }

    public Date getDate1() { return date1; }

    public void setDate1(Date date1) { this.date1 = date1; }

    public Date getDate2() { return date2; }

    public void setDate2(Date date2) { this.date2 = date2; }

    public String getChecked() { return checked; }

    /**
     * Returns the stored set itself rather than a copy, so callers that add or remove items change
     * this run directly.
     */
    public Set getPaymentRunItems() { return paymentRunItems; }

    public Date getDatePaid() { return datePaid; }

    public void setChecked(String checked) { this.checked = checked; }

    /**
     * Replaces the whole set, and a null argument is stored as given.
     */
    public void setPaymentRunItems(Set paymentRunItems) { this.paymentRunItems = paymentRunItems; }
    
    public void setDatePaid(Date datePaid) { this.datePaid = datePaid; }

    public String toString() {
        return new ToStringBuilder(this).append("paymentRunNumber", getPaymentRunNumber()).toString();
    }

    /**
     * Compares only paymentRunNumber; null and non-ARPaymentRun arguments fail the instanceof
     * check. Changing paymentRunNumber while the run sits in a HashSet or HashMap changes its hash
     * code, and the collection can no longer find it.
     */
    public boolean equals(Object other) {
        if ( !(other instanceof ARPaymentRun) ) return false;
        ARPaymentRun castOther = (ARPaymentRun) other;
        return new EqualsBuilder().append(getPaymentRunNumber(), castOther.getPaymentRunNumber()).isEquals();
    }

    public int hashCode() {
        return new HashCodeBuilder().append(getPaymentRunNumber()).toHashCode();
    }

	public String getWireFeeAccount() {
		return wireFeeAccount;
	}

	public void setWireFeeAccount(String string) {
		wireFeeAccount = string;
	}

	public BigDecimal getTotalWireFee() {
		return totalWireFee;
	}

	public void setTotalWireFee(BigDecimal bigDecimal) {
		totalWireFee = bigDecimal;
	}

	public String getWireFeeApNumber() {
		return wireFeeApNumber;
	}

	public void setWireFeeApNumber(String string) {
		wireFeeApNumber = string;
	}

	public String getCompanyUnitOfGaAr() {
		return companyUnitOfGaAr;
	}

	public void setCompanyUnitOfGaAr(String string) {
		companyUnitOfGaAr = string;
	}

	public String getCompanyUnitOfGaChecking() {
		return companyUnitOfGaChecking;
	}

	public void setCompanyUnitOfGaChecking(String string) {
		companyUnitOfGaChecking = string;
	}

	public String getCompanyUnitOfWireFeeAcc() {
		return companyUnitOfWireFeeAcc;
	}

	public void setCompanyUnitOfWireFeeAcc(String string) {
		companyUnitOfWireFeeAcc = string;
	}

	public String getMadeBy() {
		return madeBy;
	}

	public void setMadeBy(String string) {
		madeBy = string;
	}

	public String getWireFeeAccountCredit() {
		return wireFeeAccountCredit;
	}

	public void setWireFeeAccountCredit(String string) {
		wireFeeAccountCredit = string;
	}

	public String getCompanyUnitOfWireFeeAccCredit() {
		return companyUnitOfWireFeeAccCredit;
	}

	public void setCompanyUnitOfWireFeeAccCredit(String string) {
		companyUnitOfWireFeeAccCredit = string;
	}

}
