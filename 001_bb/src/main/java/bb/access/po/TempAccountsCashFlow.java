/*
 * Holds one mutable record of a user, a month label, a month offset, row and column labels, an
 * amount, a method-parameter string and a company unit id, each read and written through a getter
 * and setter pair. Every field except ii starts with a non-null default, so a new instance can be
 * read without null checks on those values. Equality, hashing and printing all use ii alone, so ii
 * should be assigned before instances are compared or placed in hashed collections.
 */
package bb.access.po;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

public class TempAccountsCashFlow extends PO implements Serializable {
	/**
	 * Stays null until setIi is called, and equals treats two instances whose ii are both null as
	 * equal.
	 */
	private Integer ii;
	private String user = "";
	/**
	 * Records the time the object was built, and no other setter updates it, so it changes only
	 * through setLastChangeDate.
	 */
	private Date lastChangeDate = new Date();
	private String monthYear = "";
	private Integer grace = 0;
	private String columnName = "";
	private String rowName = "";
	private BigDecimal amount = BigDecimal.ZERO;
	private  String methodParams="";
	/**
	 * Kept as a string with default "0" rather than as a number.
	 */
	private String companyUnitId="0";
	/**
	 * 流水号
	 * @return
	 */
	public Integer getIi() {
		return ii;
	}
	public void setIi(Integer ii) {
		this.ii = ii;
	}
	/**
	 * 用户
	 * @return
	 */
	public String getUser() {
		return user;
	}
	public void setUser(String user) {
		this.user = user;
	}
	/**
	 * 列名
	 * @return
	 */
	public String getColumnName() {
		return columnName;
	}
	public void setColumnName(String columnName) {
		this.columnName = columnName;
	}
	/**
	 * 行名
	 * @return
	 */
	public String getRowName() {
		return rowName;
	}
	public void setRowName(String rowName) {
		this.rowName = rowName;
	}
	/**
	 * 账户金额
	 * @return
	 */
	public BigDecimal getAmount() {
		return amount;
	}
	/**
	 * 最后修改日期时间
	 * @return
	 */
	public Date getLastChangeDate() {
		return lastChangeDate;
	}
	/**
	 * 月份距离
	 * @return
	 */
	public Integer getGrace() {
		return grace;
	}
	/**
	 * 月份
	 * @return
	 */
	public String getMonthYear() {
		return monthYear;
	}
	public void setAmount(BigDecimal amount) {
		this.amount = amount;
	}
	public void setLastChangeDate(Date lastChangeDate) {
		this.lastChangeDate = lastChangeDate;
	}
	public void setGrace(Integer grace) {
		this.grace = grace;
	}
	public void setMonthYear(String monthYear) {
		this.monthYear = monthYear;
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
		if ( !(other instanceof TempAccountsCashFlow) ) return false;
		TempAccountsCashFlow castOther = (TempAccountsCashFlow) other;
		return new EqualsBuilder().append(this.getIi(), castOther.getIi()).isEquals();
	}

	/* (non-Javadoc)
	 * @see java.lang.Object#hashCode()
	 */
	public int hashCode() {
		// Built from ii only, matching equals, so equal instances always hash alike. Changing ii
		// after the object is placed in a HashSet or used as a HashMap key changes its hash.
		return new HashCodeBuilder().append(getIi()).toHashCode();
	}
	public String getMethodParams() {
		return methodParams;
	}
	public void setMethodParams(String methodParams) {
		this.methodParams = methodParams;
	}
	public String getCompanyUnitId() {
		return companyUnitId;
	}

	public void setCompanyUnitId(String companyUnitId) {
		this.companyUnitId = companyUnitId;
	}

}
