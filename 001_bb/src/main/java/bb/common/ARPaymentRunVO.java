/*
 * Holds one AR payment run: its number and status, payment and transaction dates, the account
 * codes gaAr, gaChecking and wire-fee accounts with their company units, include and exclude
 * strings with date1 and date2, and the set of run items. Fields are plain mutable properties with
 * defaults and no checks. Equality and hash code rest only on paymentRunNumber. The items sit in a
 * raw Set whose reference is handed out and replaced directly, so callers change the run's items
 * through the getter.
 */
package bb.common;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;
import java.util.HashSet;
import java.util.Set;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

public class ARPaymentRunVO extends VO implements Serializable {
    
	/**
	 * Sort expressions on alias arp that name this class's own properties, so arp must stand for
	 * this type in the query. Not every field has one: datePaid, checked, madeBy,
	 * wireFeeAccountCredit and the company-unit fields have no constant.
	 */
	public static final String ORDER_BY_PAYMENTRUNNUMBER = "arp.paymentRunNumber";
	public static final String ORDER_BY_STATUS = "arp.status";
	public static final String ORDER_BY_PAYMENTNUMBER = "arp.paymentNumber";
	public static final String ORDER_BY_TRANSACTIONDATE = "arp.transactionDate";
	public static final String ORDER_BY_GAAR = "arp.gaAr";
	public static final String ORDER_BY_GACHECKING = "arp.gaChecking";
	public static final String ORDER_BY_WIREFEEACCOUNT = "arp.wireFeeAccount";
	public static final String ORDER_BY_TOTALWIREFEE = "arp.totalWireFee";
	public static final String ORDER_BY_WIREFEEAPNUMBER = "arp.wireFeeApNumber";
	public static final String ORDER_BY_INCLUDE = "arp.include";
	public static final String ORDER_BY_EXCLUDE = "arp.exclude";
	public static final String ORDER_BY_DATE1 = "arp.date1";
	public static final String ORDER_BY_DATE2 = "arp.date2";
	
    /**
     * Defaults to the empty string, and equals uses only this field, so two runs that were never
     * numbered compare equal and collapse into a single entry in a hash set.
     */
    private String paymentRunNumber = "";
    private String status = "NOT APPROVED";
    private String paymentNumber = "";
    /**
     * Both dates, like date1 and date2 below, are taken from BB2TimeFactory.getBB2Time() once,
     * when the run object is created.
     */
    private Date datePaid = BB2TimeFactory.getBB2Time();
    private Date transactionDate = BB2TimeFactory.getBB2Time();
    private String gaAr = "";
    private String gaChecking = "";
    private String wireFeeAccount = "";
    private String wireFeeAccountCredit = "";
    /**
     * Company-unit fields hold their value as a String and default to "0", not to the empty string
     * used by the account fields beside them.
     */
    private String companyUnitOfWireFeeAccCredit = "0";
    /**
     * Stored as given; it is not summed from the run items here.
     */
    private BigDecimal totalWireFee = BigDecimal.ZERO;
    private String       wireFeeApNumber = "";
    private String include = "";
    private String exclude = "";
    private Date date1 = BB2TimeFactory.getBB2Time();
    private Date date2 = BB2TimeFactory.getBB2Time();
    private String checked = "";
    private String madeBy = "";
    private String companyUnitOfGaAr = "0";
	private String companyUnitOfGaChecking = "0";
	private String companyUnitOfWireFeeAcc = "0";
    /**
     * Created empty with each run, so getPaymentRunItems returns null only after
     * setPaymentRunItems(null). As a HashSet it relies on the members' equals and hashCode;
     * ARPaymentRunItemVO members compare only by pk, so items with equal keys are kept once.
     */
    private Set paymentRunItems = new HashSet();

    public String getPaymentRunNumber() {
        return paymentRunNumber;
    }

    public void setPaymentRunNumber(String paymentRunNumber) {
        // Changing the number changes hashCode, so a run must not be renumbered while it is held
        // in a hash-based set or map.
        this.paymentRunNumber = paymentRunNumber;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

	public String getPaymentNumber() {
		return paymentNumber;
	}

	public void setPaymentNumber(String paymentNumber) {
		this.paymentNumber = paymentNumber;
	}

	/**
	 * @return Returns the transactionDate.
	 */
	public Date getTransactionDate() {
		return transactionDate;
	}

	/**
	 * @param transactionDate The transactionDate to set.
	 */
	public void setTransactionDate(Date transactionDate) {
		this.transactionDate = transactionDate;
	}

	/**
	 * @return Returns the gaAr.
	 */
	public String getGaAr() {
		return gaAr;
	}

	/**
	 * @param gaAr The gaAr to set.
	 */
	public void setGaAr(String gaAr) {
		this.gaAr = gaAr;
	}

	/**
	 * @return Returns the gaChecking.
	 */
	public String getGaChecking() {
		return gaChecking;
	}

	/**
	 * @param gaChecking The gaChecking to set.
	 */
	public void setGaChecking(String gaChecking) {
		this.gaChecking = gaChecking;
	}
	/**
	 * @return Returns the include.
	 */
	public String getInclude() {
		return include;
	}
	/**
	 * @param include The include to set.
	 */
	public void setInclude(String include) {
		this.include = include;
	}
	/**
	 * @return Returns the exclude.
	 */
	public String getExclude() {
		return exclude;
	}

	/**
	 * @param exclude The exclude to set.
	 */
	public void setExclude(String exclude) {
		this.exclude = exclude;
	}
	/**
	 * @return Returns the date1.
	 */
	public Date getDate1() {
		return date1;
	}
	/**
	 * @param date1 The date1 to set.
	 */
	public void setDate1(Date date1) {
		this.date1 = date1;
	}
	/**
	 * @return Returns the date2.
	 */
	public Date getDate2() {
		return date2;
	}

	/**
	 * @param date2 The date2 to set.
	 */
	public void setDate2(Date date2) {
		this.date2 = date2;
	}

	

	/**
	 * @return Returns the checked.
	 */
	public String getChecked() {
		return checked;
	}

	

	/**
	 * @return Returns the paymentRunItems.
	 */
	public Set getPaymentRunItems() {
		// Returns the live set, not a copy; adding or removing through it changes this run's
		// items.
		return paymentRunItems;
	}
	
	public Date getDatePaid() {
		return datePaid;
	}
	/**
	 * @param checked The checked to set.
	 */
	public void setChecked(String checked) {
		this.checked = checked;
	}

	/**
	 * @param paymentRunItems The paymentRunItems to set.
	 */
	public void setPaymentRunItems(Set paymentRunItems) {
		// Keeps the caller's set reference as it is, so later changes the caller makes to that set
		// show up in this run.
		this.paymentRunItems = paymentRunItems;
	}
	
	public void setDatePaid(Date datePaid) {
		this.datePaid = datePaid;
	}

	public String toString() {
		// Only paymentRunNumber goes into the text; items, accounts and amounts are left out.
		return new ToStringBuilder(this).append(
			"paymentRunNumber",
			getPaymentRunNumber()).toString();
	}

	public boolean equals(Object other) {
		// Returns false for null and for objects that are not ARPaymentRunVO; subclasses can still
		// compare equal.
		if (!(other instanceof ARPaymentRunVO))
			return false;
		ARPaymentRunVO castOther = (ARPaymentRunVO) other;
		return new EqualsBuilder().append(
			this.getPaymentRunNumber(),
			castOther.getPaymentRunNumber()).isEquals();
	}

	public int hashCode() {
		// Hashes the same single field that equals compares, so equal runs share a hash code;
		// every run still holding the empty default number gets the same hash.
		return new HashCodeBuilder()
			.append(this.getPaymentRunNumber())
			.toHashCode();
	}
	/**
	 * @return Returns the totalWireFee.
	 */
	public BigDecimal getTotalWireFee() {
		return totalWireFee;
	}
	/**
	 * @param totalWireFee The totalWireFee to set.
	 */
	public void setTotalWireFee(BigDecimal totalWireFee) {
		this.totalWireFee = totalWireFee;
	}
	/**
	 * @return Returns the wireFeeAccount.
	 */
	public String getWireFeeAccount() {
		return wireFeeAccount;
	}
	/**
	 * @param wireFeeAccount The wireFeeAccount to set.
	 */
	public void setWireFeeAccount(String wireFeeAccount) {
		this.wireFeeAccount = wireFeeAccount;
	}
	/**
	 * @return Returns the wireFeeApNumber.
	 */
	public String getWireFeeApNumber() {
		return wireFeeApNumber;
	}
	/**
	 * @param wireFeeApNumber The wireFeeApNumber to set.
	 */
	public void setWireFeeApNumber(String wireFeeApNumber) {
		this.wireFeeApNumber = wireFeeApNumber;
	}
	public String getCompanyUnitOfGaAr() {
		return companyUnitOfGaAr;
	}
	public void setCompanyUnitOfGaAr(String companyUnitOfGaAr) {
		this.companyUnitOfGaAr = companyUnitOfGaAr;
	}
	public String getCompanyUnitOfGaChecking() {
		return companyUnitOfGaChecking;
	}
	public void setCompanyUnitOfGaChecking(String companyUnitOfGaChecking) {
		this.companyUnitOfGaChecking = companyUnitOfGaChecking;
	}
	public String getCompanyUnitOfWireFeeAcc() {
		return companyUnitOfWireFeeAcc;
	}
	public void setCompanyUnitOfWireFeeAcc(String companyUnitOfWireFeeAcc) {
		this.companyUnitOfWireFeeAcc = companyUnitOfWireFeeAcc;
	}
	
	public String getMadeBy() {
		return madeBy;
	}

	public void setMadeBy(String madeBy) {
		this.madeBy = madeBy;
	}

	/**
	 * @return the wireFeeAccountCredit
	 */
	public String getWireFeeAccountCredit() {
		return wireFeeAccountCredit;
	}

	/**
	 * @param wireFeeAccountCredit the wireFeeAccountCredit to set
	 */
	public void setWireFeeAccountCredit(String wireFeeAccountCredit) {
		this.wireFeeAccountCredit = wireFeeAccountCredit;
	}

	/**
	 * @return the companyUnitOfWireFeeAccCredit
	 */
	public String getCompanyUnitOfWireFeeAccCredit() {
		return companyUnitOfWireFeeAccCredit;
	}

	/**
	 * @param companyUnitOfWireFeeAccCredit the companyUnitOfWireFeeAccCredit to set
	 */
	public void setCompanyUnitOfWireFeeAccCredit(String companyUnitOfWireFeeAccCredit) {
		this.companyUnitOfWireFeeAccCredit = companyUnitOfWireFeeAccCredit;
	}

}
