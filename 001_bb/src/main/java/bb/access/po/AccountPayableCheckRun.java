/*
 * Carries one check run: its number, status, check number, paid and transaction dates, two account
 * strings with their company units, the include, exclude, date1, date2 and checked values, madeBy,
 * and a set of items. Identity rests on checkRunNumber alone, which equals, hashCode and toString
 * read and nothing else. Unlike the other fields, checkRunNumber, date1 and date2 start null, so a
 * default-constructed run returns null from those getters.
 */
package bb.access.po;

import java.io.Serializable;
import java.util.Date;
import java.util.HashSet;
import java.util.Set;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

public class AccountPayableCheckRun extends PO implements Serializable {

	/**
	 * Has no initializer, so runs made with the no-arg constructor have a null number. Any two of
	 * them compare equal and hash alike until setCheckRunNumber is called.
	 */
	private String checkRunNumber;
    private String status = "NOT APPROVED";	
    private String checkNumber = "";
    /**
     * Both dates are captured when the object is built; the full constructor overwrites
     * transactionDate but leaves datePaid at this value.
     */
    private Date datePaid = new Date(); 
    private Date transactionDate = new Date();  
    private String gaAp = "";	
    private String gaChecking = "";	
    private String include = "";
    private String exclude = "";
    /**
     * Null by default, unlike the date fields above, so readers must handle a missing date.
     */
    private Date date1 = null;
    private Date date2 = null;
    private String checked = "";
    private String madeBy = "";
    private String companyUnitOfGaAp = "0";
    private String companyUnitOfGaChecking = "0";
    /**
     * Starts empty, but the 14-argument constructor and setCheckRunItems store whatever set
     * reference they are given, null included.
     */
    private Set checkRunItems = new HashSet(); 
     
    /**
     * Sets every field except datePaid and madeBy, which keep construction time and the empty
     * string. The item set passed in is stored as the same object, so later changes the caller
     * makes to it show through this run.
     */
    public AccountPayableCheckRun(String checkRunNumber,
    					 String status,
    					 String checkNumber,
    					 Date transactionDate,
    					 String gaAp,
    					 String gaChecking, 
    					 String include,
    					 String exclude,
    					 Date date1,
    					 Date date2,
    					 String checked,
    					 String companyUnitOfGaAp,
    					 String companyUnitOfGaChecking,
    					 Set checkRunItems) {

        this.checkRunNumber = checkRunNumber;
        this.status = status;
        this.checkNumber = checkNumber;
        this.transactionDate = transactionDate;
        this.gaAp = gaAp;
        this.gaChecking = gaChecking;
	    this.include = include;
	    this.exclude = exclude;
	    this.date1 = date1;
	    this.date2 = date2;
	    this.checked = checked; 
	    this.companyUnitOfGaAp = companyUnitOfGaAp;
	    this.companyUnitOfGaChecking = companyUnitOfGaChecking;
	    this.checkRunItems = checkRunItems;
    }

    public AccountPayableCheckRun() {
    }

    public String getCheckRunNumber() { return checkRunNumber; }
    public void setCheckRunNumber(String checkRunNumber) { this.checkRunNumber = checkRunNumber; }

    public String getStatus() { return status; }
    public void setStatus(String status) { this.status = status; }

    public String getCheckNumber() { return checkNumber; }
    public void setCheckNumber(String checkNumber) { this.checkNumber = checkNumber; }

    public Date getTransactionDate() { return transactionDate; }
    public void setTransactionDate(Date transactionDate) { this.transactionDate = transactionDate; }

    public String getGaAp() { return gaAp; }
    public void setGaAp(String gaAp) { this.gaAp = gaAp; }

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
    public void setChecked(String checked) { this.checked = checked; }

    /**
     * Returns the stored set itself, so additions through it change the run.
     */
    public Set getCheckRunItems() { return checkRunItems; }
    public Date getDatePaid() { return datePaid; }
    public void setCheckRunItems(Set checkRunItems) { this.checkRunItems = checkRunItems; }
    public void setDatePaid(Date datePaid) { this.datePaid = datePaid; }

    public String toString() {
        return new ToStringBuilder(this).append("checkRunNumber", getCheckRunNumber()).toString();
    }

    /**
     * Rejects null and other types through instanceof, then compares checkRunNumber with
     * EqualsBuilder, which also counts two nulls as equal.
     */
    public boolean equals(Object other) {
        if ( !(other instanceof AccountPayableCheckRun) ) return false;
        AccountPayableCheckRun castOther = (AccountPayableCheckRun) other;
        return new EqualsBuilder().append(getCheckRunNumber(), castOther.getCheckRunNumber()).isEquals();
    }

    public int hashCode() {
        return new HashCodeBuilder().append(getCheckRunNumber()).toHashCode();
    }

	public String getCompanyUnitOfGaAp() {
		return companyUnitOfGaAp;
	}

	public void setCompanyUnitOfGaAp(String string) {
		companyUnitOfGaAp = string;
	}

	public String getCompanyUnitOfGaChecking() {
		return companyUnitOfGaChecking;
	}

	public void setCompanyUnitOfGaChecking(String string) {
		companyUnitOfGaChecking = string;
	}

	public String getMadeBy() {
		return madeBy;
	}

	public void setMadeBy(String string) {
		madeBy = string;
	}

}
