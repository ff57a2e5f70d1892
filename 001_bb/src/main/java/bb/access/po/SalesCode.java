/*
 * Holds one sales code record: its name, the address and buyer name it belongs to, an employee ID,
 * a commission rate with a flag for whether commission includes tax, comments and change-tracking
 * fields. Identity rests only on salesCodeId, since equals, hashCode and toString read just that
 * field, so records sharing an ID act as one in sets and maps.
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

/**
 * 销售代码的对象
 **/
public class SalesCode extends PO implements Serializable {
	/**
	 * Each new record starts with an empty ID, so two unsaved records compare equal and collide in
	 * a hash set until IDs are assigned.
	 */
	private String salesCodeId = "";//ID
	private String salesCodeName = "";//销售代码
	private Integer lastChangeTimes = 0;
	private String addressId = "";
	private String addressName = "";//买方的名字
	/**
	 * Taken from the construction time, so an unsaved record already reports a date rather than
	 * null.
	 */
	private Date lastChangeDate = new Date();
	private String lastChangeUser = "";
	private String employeeId = "";//雇员ID
	/**
	 * Starts at zero rather than null, so the getter returns null only if a caller sets null.
	 */
	private BigDecimal commissionRate = BigDecimal.ZERO;// 提成百分比
	private String comments = "";

	private boolean containTax = false; // 提成是否含税

	/**
	 * Raw Set; the getter hands out this live instance, so a caller's changes alter the record,
	 * and the setter replaces it outright.
	 */
	private Set salesCodeIds = new HashSet();

	public String getLastChangeUser() {
		return lastChangeUser;
	}

	public void setLastChangeUser(String lastChangeUser) {
		this.lastChangeUser = lastChangeUser;
	}

	public Integer getLastChangeTimes() {
		return lastChangeTimes;
	}

	public void setLastChangeTimes(Integer lastChangeTimes) {
		this.lastChangeTimes = lastChangeTimes;
	}

	public String getEmployeeId() {
		return employeeId;
	}

	public void setEmployeeId(String employeeId) {
		this.employeeId = employeeId;
	}

	public Date getLastChangeDate() {
		return lastChangeDate;
	}

	public void setLastChangeDate(Date lastChangeDate) {
		this.lastChangeDate = lastChangeDate;
	}

	public String getAddressId() {
		return addressId;
	}

	public void setAddressId(String addressId) {
		this.addressId = addressId;
	}

	public String getSalesCodeId() {
		return salesCodeId;
	}

	public void setSalesCodeId(String id) {
		this.salesCodeId = id;
	}

	public String toString() {
		return new ToStringBuilder(this).append("PK", getSalesCodeId())
				.toString();
	}

	/**
	 * The instanceof test rejects null and other types; EqualsBuilder treats two null IDs as
	 * equal.
	 */
	public boolean equals(Object other) {

		if (!(other instanceof SalesCode))
			return false;
		SalesCode castOther = (SalesCode) other;
		return new EqualsBuilder().append(this.getSalesCodeId(),
				castOther.getSalesCodeId()).isEquals();
	}

	public int hashCode() {
		return new HashCodeBuilder().append(getSalesCodeId()).toHashCode();
	}

	public String getAddressName() {
		return addressName;
	}

	public void setAddressName(String addressName) {
		this.addressName = addressName;
	}

	public String getSalesCodeName() {
		return salesCodeName;
	}

	public void setSalesCodeName(String salesCodeName) {
		this.salesCodeName = salesCodeName;
	}

	public String getComments() {
		return comments;
	}

	public void setComments(String comments) {
		this.comments = comments;
	}

	public boolean isContainTax() {
		return containTax;
	}

	public void setContainTax(boolean containTax) {
		this.containTax = containTax;
	}

	public BigDecimal getCommissionRate() {
		return commissionRate;
	}

	public void setCommissionRate(BigDecimal commissionRate) {
		this.commissionRate = commissionRate;
	}

	public Set getSalesCodeIds() {
		return salesCodeIds;
	}

	public void setSalesCodeIds(Set salesCodeIds) {
		this.salesCodeIds = salesCodeIds;
	}

}
