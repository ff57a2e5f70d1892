/*
 * Holds one mutable record describing an account entry: its number, level data, parent number,
 * type, direction flags, description, a table name, five decimal amounts, a user and a change
 * date. Two constructors fill most fields at once, and the longer one also sets the change date
 * and the amounts. Both leave ii and companyUnitId to their setters. Equality, hashing and
 * printing use ii alone, so records built by either constructor compare equal until ii is
 * assigned.
 */
package bb.access.po;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

public class TempAccountsProfitLoss extends PO implements Serializable {

	/**
	 * Neither constructor sets it, so it stays null until setIi, and equals, hashCode and toString
	 * read no other field.
	 */
	private Long ii;//--流水号
	private String user;//--用户
	private Date lastChangeDate;//--最后修改日期时间
	private String accountNumber;//--科目编号
	/**
	 * A primitive byte, so it defaults to 0 and holds only -128 through 127. An int value must be
	 * cast before it is passed to the constructor or setter, and casting 200 wraps it to -56.
	 */
	private byte items; //--科目等级
	private String level;//--科目等级栏目
	private String upLevelAccountNumber;// 上级科目编号
	private String accountType; //--科目类型
	private String deductible; //--是否可以删除
	private String debitOrCredit; //--借贷方向
	private String type; //--类型
	private String description; //--描述
	private String gtt;//--GTT表名
	/**
	 * The five amounts have no default and stay null unless set, so callers doing arithmetic on
	 * them must supply values first.
	 */
	private BigDecimal credit;//--贷方amount
	private BigDecimal debit;//--借方amount
	private BigDecimal priorCredit;//--上期贷方,
	private BigDecimal priorDebit;//--上期借方,
	private BigDecimal budget;//budget--预算值
	/**
	 * The only field with an initial value; neither constructor touches it, so it keeps "0" until
	 * setCompanyUnitId is called.
	 */
	private String companyUnitId="0";

	public TempAccountsProfitLoss() {
	}

	/**
	 * Copies every argument straight into its field with no checking. Nine of the parameters are
	 * Strings, so swapping two of them in a call still compiles and silently stores values in the
	 * wrong fields. In the parameter list credit comes before debit and priorCredit before
	 * priorDebit.
	 */
	public TempAccountsProfitLoss(String user, Date lastChangeDate,
			String accountNumber, byte items, String level, String upLevelAccountNumber,
			String accountType, String deductible, String debitOrCredit,
			 String type, String description,String gtt,BigDecimal credit,BigDecimal debit,
			 BigDecimal priorCredit,BigDecimal priorDebit,BigDecimal budget) {
		this.user = user;
		this.lastChangeDate = lastChangeDate;
		this.accountNumber = accountNumber;
		this.items = items;
		this.level = level;
		this.upLevelAccountNumber = upLevelAccountNumber;
		this.accountType = accountType;
		this.deductible = deductible;
		this.debitOrCredit = debitOrCredit;
		this.type = type;
		this.description = description;
		this.gtt = gtt;
		this.credit = credit;
		this.debit = debit;
		this.priorCredit = priorCredit;
		this.priorDebit = priorDebit;
		this.budget = budget;
	}

	/**
	 * Fills the same fields as the longer constructor except lastChangeDate and the five amounts,
	 * which stay null.
	 */
	public TempAccountsProfitLoss(
			String user, String accountNumber, byte items,  String level,
			String upLevelAccountNumber,String accountType,
			String deductible,String debitOrCredit, String type,
			String description, String gtt) {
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
		this.gtt = gtt;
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

	public String getGtt() {
		return gtt;
	}

	public void setGtt(String gtt) {
		this.gtt = gtt;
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

	public BigDecimal getPriorCredit() {
		return priorCredit;
	}

	public void setPriorCredit(BigDecimal priorCredit) {
		this.priorCredit = priorCredit;
	}

	public BigDecimal getPriorDebit() {
		return priorDebit;
	}

	public void setPriorDebit(BigDecimal priorDebit) {
		this.priorDebit = priorDebit;
	}

	public BigDecimal getBudget() {
		return budget;
	}

	public void setBudget(BigDecimal budget) {
		this.budget = budget;
	}

	/* (non-Javadoc)
	 * @see java.lang.Object#toString()
	 */
	public String toString() {
		return new ToStringBuilder(this).append("ii", getIi()).toString();
	}

	/* (non-Javadoc)
	 * @see java.lang.Object#equals(java.lang.Object)
	 */
	public boolean equals(Object other) {
		if ( !(other instanceof TempAccountsProfitLoss) ) return false;
		TempAccountsProfitLoss castOther = (TempAccountsProfitLoss) other;
		// Compares only ii with EqualsBuilder, which treats two null values as equal.
		return new EqualsBuilder().append(this.getIi(), castOther.getIi()).isEquals();
	}

	/* (non-Javadoc)
	 * @see java.lang.Object#hashCode()
	 */
	public int hashCode() {
		// Uses the same single field as equals, so the two methods stay consistent.
		return new HashCodeBuilder().append(getIi()).toHashCode();
	}

	public String getCompanyUnitId() {
		return companyUnitId;
	}

	public void setCompanyUnitId(String companyUnitId) {
		this.companyUnitId = companyUnitId;
	}

}
