/*
 * Holds one account balance row of a temporary report for a user: the account, its level and
 * parent account, classification strings, and period and year credit and debit totals. Three
 * constructors fill different subsets of the fields, and the one chosen decides whether the
 * amounts and the change date are set. Getters and setters pass values through unchecked. Identity
 * rests on the Long ii alone, which no constructor sets.
 */
package bb.access.po;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

public class TempAccountsBalance extends PO implements Serializable{
	private Long ii;
	private String user = "";
	private String monthYear = "";
	private Date lastChangeDate = new Date();
	private String accountNumber = "";
	private String companyUnitId = "0";
	/**
	 * A byte, so items holds only -128 to 127; callers must cast int values, which wrap outside
	 * that range, e.g. (byte)200 is -56.
	 */
	private byte items;
	private String level = "";
	private String upLevelAccountNumber = "";
	private String accountType = "";
	private String deductible = "";
	private String debitOrCredit = "";
	private String type = "";
	private String description = "";
	/**
	 * The four amount fields have no initializer and stay null unless the 16-argument constructor
	 * or a setter supplies them, so callers must check for null before doing arithmetic.
	 */
	private BigDecimal credit;
	private BigDecimal debit;
	private BigDecimal yearCredit;
	private BigDecimal yearDebit;
	
	/**
	 * Sets every field except ii and monthYear. Field initializers run first, so the arguments
	 * replace the default date and company unit, and a null argument stays null.
	 */
	public TempAccountsBalance(String user,Date lastChangeDate, String accountNumber,String companyUnitId,byte items,
							String level,String upLevelAccountNumber,String accountType,String deductible,
							String debitOrCredit,String type,String description,BigDecimal credit,BigDecimal debit,
							BigDecimal yearCredit,BigDecimal yearDebit){
		this.user = user;
		this.lastChangeDate = lastChangeDate;
		this.accountNumber = accountNumber;
		this.companyUnitId = companyUnitId;
		this.items = items;
		this.level = level;
		this.upLevelAccountNumber = upLevelAccountNumber;
		this.accountType = accountType;
		this.deductible = deductible;
		this.debitOrCredit = debitOrCredit;
		this.type = type;
		this.description = description;
		this.credit = credit;
		this.debit = debit;
		this.yearCredit = yearCredit;
		this.yearDebit = yearDebit;
		
	}
	/**
	 * Leaves every field at its initializer: empty strings, the "0" company unit, the construction
	 * time as lastChangeDate, zero items, null amounts and null ii.
	 */
	public TempAccountsBalance(){
		
	}
	/**
	 * Sets the account and classification fields only; lastChangeDate keeps the construction time,
	 * companyUnitId keeps "0", and credit, debit, yearCredit and yearDebit stay null.
	 */
	public TempAccountsBalance(String user, String accountNumber,byte items,
			String level,String upLevelAccountNumber,String accountType,String deductible,
			String debitOrCredit,String type,String description){
		this.user = user;
		this.accountNumber = accountNumber;
		this.items = items;
		this.level = level;
		this.upLevelAccountNumber = upLevelAccountNumber;
		this.accountType = accountType;
		this.deductible = deductible;
		this.debitOrCredit = debitOrCredit;
		this.type = type;
		this.description = description;
	}
	public Long getIi() {
		return ii;
	}
	public void setIi(Long ii) {
		this.ii = ii;
	}
	public String getUser() {
		return user;
	}
	public void setUser(String user) {
		this.user = user;
	}
	public Date getLastChangeDate() {
		return lastChangeDate;
	}
	public void setLastChangeDate(Date lastChangeDate) {
		this.lastChangeDate = lastChangeDate;
	}
	public String getAccountNumber() {
		return accountNumber;
	}
	public void setAccountNumber(String accountNumber) {
		this.accountNumber = accountNumber;
	}
	
	
	public byte getItems() {
		return items;
	}
	public void setItems(byte items) {
		this.items = items;
	}
	public String getLevel() {
		return level;
	}
	public void setLevel(String level) {
		this.level = level;
	}
	public String getUpLevelAccountNumber() {
		return upLevelAccountNumber;
	}
	public void setUpLevelAccountNumber(String upLevelAccountNumber) {
		this.upLevelAccountNumber = upLevelAccountNumber;
	}
	public String getAccountType() {
		return accountType;
	}
	public void setAccountType(String accountType) {
		this.accountType = accountType;
	}
	public String getDeductible() {
		return deductible;
	}
	public void setDeductible(String deductible) {
		this.deductible = deductible;
	}
	public String getDebitOrCredit() {
		return debitOrCredit;
	}
	public void setDebitOrCredit(String debitOrCredit) {
		this.debitOrCredit = debitOrCredit;
	}
	public String getType() {
		return type;
	}
	public void setType(String type) {
		this.type = type;
	}
	public String getDescription() {
		return description;
	}
	public void setDescription(String description) {
		this.description = description;
	}
	public BigDecimal getCredit() {
		return credit;
	}
	public void setCredit(BigDecimal credit) {
		this.credit = credit;
	}
	public BigDecimal getDebit() {
		return debit;
	}
	public void setDebit(BigDecimal debit) {
		this.debit = debit;
	}
	public BigDecimal getYearCredit() {
		return yearCredit;
	}
	public void setYearCredit(BigDecimal yearCredit) {
		this.yearCredit = yearCredit;
	}
	public BigDecimal getYearDebit() {
		return yearDebit;
	}
	public String getMonthYear() {
		return monthYear;
	}
	public void setYearDebit(BigDecimal yearDebit) {
		this.yearDebit = yearDebit;
	}
	/**
	 * No constructor sets monthYear, so it stays an empty string until this is called.
	 */
	public void setMonthYear(String monthYear) {
		this.monthYear = monthYear;
	}
	
	
	public String toString()
    {
        // Shows only ii.
        return new ToStringBuilder(this)
            .append("ii", getIi())
            .toString();
    }

    public boolean equals(Object other)
    {
        if ( !(other instanceof TempAccountsBalance) ) return false;
        TempAccountsBalance castOther = (TempAccountsBalance) other;

        // Compares only ii; because no constructor sets it and EqualsBuilder treats two nulls as
        // equal, rows not yet given an ii all compare equal.
        return new EqualsBuilder()
            .append(this.getIi(), castOther.getIi())
            .isEquals();
    }

    public int hashCode()
    {
        // Hashes the same field as equals, so ii should be set before the row goes into a
        // hash-based collection.
        return new HashCodeBuilder()
            .append(this.getIi())
            .toHashCode();
    }
	public String getCompanyUnitId() {
		return companyUnitId;
	}
	public void setCompanyUnitId(String companyUnitId) {
		this.companyUnitId = companyUnitId;
	}
	

}
