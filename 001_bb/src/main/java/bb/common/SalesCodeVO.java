package bb.common;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;
import java.util.HashSet;
import java.util.Set;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

/**
 * Sales code record. Identity rests on salesCodeId alone, and the other fields do not take part in
 * equality.
 */
public class SalesCodeVO extends VO implements Serializable {

	/**
	 * The values are property paths under the alias "code". A query sorting by one of them must
	 * define that alias.
	 */
	public static final String ORDER_BY_SALESCODEID = "code.salesCodeId";
	public static final String ORDER_BY_SALESCODENAME = "code.salesCodeName";
	public static final String ORDER_BY_ADDRESSID = "code.addressId";
	public static final String ORDER_BY_ADDRESSNAME = "code.addressName";
	public static final String ORDER_BY_EMPLOYEEID = "code.employeeId";
	public static final String ORDER_BY_COMMISSIONRATE = "code.commissionRate";
	
	/**
	 * This is the only scalar field with no default, so it is null until set. equals, hashCode,
	 * toString and uniqueStr all read it.
	 */
	private String salesCodeId;

	private String salesCodeName = "";

	/**
	 * Boxed Integer starting at 0. The setter accepts null, and a null value would throw on
	 * unboxing.
	 */
	private Integer lastChangeTimes = 0;

	private String addressId = "";

	private String addressName = "";

	private String lastChangeUser = "";
	
	private String employeeId = "";

	private BigDecimal commissionRate = BigDecimal.ZERO;

	/**
	 * Filled from BB2TimeFactory.getBB2Time() when the object is built, so it is not null before
	 * it is set.
	 */
	private Date lastChangeDate = BB2TimeFactory.getBB2Time();

	private String comments = "";	
	
	/**
	 * True if total amount contains tax, false if tax is not included.
	 */
	private boolean containTax = false;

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

	/**
	 * Builds the class name plus "#" plus the id. For an id "S01" the result is
	 * "bb.common.SalesCodeVO#S01". A null id gives a string ending in "#null".
	 */
	public String uniqueStr() {
		return this.getClass().getName() + "#" + this.getSalesCodeId();
	}

	/**
	 * @return Returns the employeeId.
	 */
	public String getEmployeeId() {
		return employeeId;
	}

	/**
	 * @param employeeId
	 *            The employeeId to set.
	 */
	public void setEmployeeId(String employeeId) {
		this.employeeId = employeeId;
	}

	/**
	 * @return Returns the lastChangeTimes.
	 */
	public Integer getLastChangeTimes() {
		return lastChangeTimes;
	}

	/**
	 * @param lastChangeTimes
	 *            The lastChangeTimes to set.
	 */
	public void setLastChangeTimes(Integer lastChangeTimes) {
		this.lastChangeTimes = lastChangeTimes;
	}

	/**
	 * @return Returns the addressId.
	 */
	public String getAddressId() {
		return addressId;
	}

	/**
	 * @param addressId
	 *            The addressId to set.
	 */
	public void setAddressId(String addressId) {
		this.addressId = addressId;
	}

	/**
	 * @return Returns the salesCodeId.
	 */
	public String getSalesCodeId() {
		return salesCodeId;
	}

	/**
	 * @param salesCodeId
	 *            The salesCodeId to set.
	 */
	public void setSalesCodeId(String salesCodeId) {
		this.salesCodeId = salesCodeId;
	}

	/**
	 * @return Returns the addressName.
	 */
	public String getAddressName() {
		return addressName;
	}

	/**
	 * @param addressName
	 *            The addressName to set.
	 */
	public void setAddressName(String addressName) {
		this.addressName = addressName;
	}

	/**
	 * @return Returns the salesCodeName.
	 */
	public String getSalesCodeName() {
		return salesCodeName;
	}

	/**
	 * @param salesCodeName
	 *            The salesCodeName to set.
	 */
	public void setSalesCodeName(String salesCodeName) {
		this.salesCodeName = salesCodeName;
	}

	/**
	 * @return Returns the comments.
	 */
	public String getComments() {
		return comments;
	}

	/**
	 * @param comments
	 *            The comments to set.
	 */
	public void setComments(String comments) {
		this.comments = comments;
	}

	/**
	 * @return Returns the containTax.
	 */
	public boolean isContainTax() {
		return containTax;
	}

	/**
	 * @param containTax
	 *            The containTax to set.
	 */
	public void setContainTax(boolean containTax) {
		this.containTax = containTax;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see java.lang.Object#toString()
	 */
	public String toString() {
		// Prints only the id, so two records with the same id print the same text.
		return new ToStringBuilder(this).append("PK", getSalesCodeId())
		.toString();
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see java.lang.Object#equals(java.lang.Object)
	 */
	public boolean equals(Object other) {
		if (!(other instanceof SalesCodeVO))
			return false;
		SalesCodeVO castOther = (SalesCodeVO) other;
		return new EqualsBuilder().append(this.getSalesCodeId(),
				castOther.getSalesCodeId()).isEquals();
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see java.lang.Object#hashCode()
	 */
	public int hashCode() {
		return new HashCodeBuilder().append(this.getSalesCodeId()).toHashCode();
	}

	/**
	 * @return the commissionRate
	 */
	public BigDecimal getCommissionRate() {
		return commissionRate;
	}

	/**
	 * @param commissionRate the commissionRate to set
	 */
	public void setCommissionRate(BigDecimal commissionRate) {
		this.commissionRate = commissionRate;
	}
	
	/**
	 * Raw Set, separate from salesCodeId. It starts empty, so the getter returns an empty set, not
	 * null, until the setter replaces it.
	 */
	private Set salesCodeIds = new HashSet();

	/**
	 * @return the salesCodeIds
	 */
	public Set getSalesCodeIds() {
		return salesCodeIds;
	}

	/**
	 * @param salesCodeIds the salesCodeIds to set
	 */
	public void setSalesCodeIds(Set salesCodeIds) {
		this.salesCodeIds = salesCodeIds;
	}


}
