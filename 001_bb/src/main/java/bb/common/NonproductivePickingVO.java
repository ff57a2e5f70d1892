/*
 * Holds one non-productive picking header: its number, audit fields, approval state, accounting
 * fields, address info, two totals and the set of its item rows. Most fields get defaults at
 * construction. A new instance starts with version 1, status "NOT APPROVED", approvedDate null,
 * zero totals and an empty item set, while adate and addressInfo stay null. Identity rests on
 * pickingNumber alone.
 */
package bb.common;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;
import java.util.HashSet;
import java.util.Set;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;

public class NonproductivePickingVO extends VO implements Serializable {

	/**
	 * Each constant pairs the np prefix with one header property; status, comments, notes and
	 * requester have no constant.
	 */
	public static final String ORDER_BY_PICKINGNUMBER = "np.pickingNumber";
	public static final String ORDER_BY_APPROVEDDATE = "np.approvedDate";
	public static final String ORDER_BY_APPROVEDBY = "np.approvedBy";
	public static final String ORDER_BY_DEPARTMENTID = "np.departmentId";
	public static final String ORDER_BY_ACCOUNTNUMBER = "np.accountNumber";
	public static final String ORDER_BY_COMPANYUNITID = "np.companyUnitId";
	public static final String ORDER_BY_ORDERTYPE = "np.orderType";
	public static final String ORDER_BY_PROJECT = "np.project";
	
	private String pickingNumber = "";
	/**
	 * Starts at 1 for a new header; setVersion may replace it with any Integer, including null.
	 */
	private Integer version = new Integer(1);
	private String lastUser = "";
	/**
	 * Taken once, when the object is built; no setter here refreshes it, so callers must set it
	 * themselves when they change the header.
	 */
	private Date lastChangeDate = BB2TimeFactory.getBB2Time();
	private Date adate;
	private String origin = "";
	/**
	 * Literal status a new header starts with; setStatus accepts any string with no check against
	 * a fixed set.
	 */
	private String status = "NOT APPROVED";
	private Date approvedDate = null;
	private String approvedBy = "";
	private String departmentId = "";
	private String orderType = "";
	private String accountNumber = "";
	private String companyUnitId = "";
	private String comments = "";
	private String notes = "";
	private String project = "";
	private CustomerVendorAddressInfoVO addressInfo;
	/**
	 * Both totals start at BigDecimal.ZERO rather than null, so arithmetic works on a fresh
	 * instance; nothing here recomputes them from pickingItems.
	 */
	private BigDecimal avgTotal = BigDecimal.ZERO;
	private BigDecimal stdTotal = BigDecimal.ZERO;
	/**
	 * Duplicates in this HashSet are judged by NonproductivePickingItemVO's own equals and
	 * hashCode; getPickingItems returns this live set, so adding to the result changes this
	 * header.
	 */
	private Set<NonproductivePickingItemVO> pickingItems = new HashSet<NonproductivePickingItemVO>();
	private String requester="";

	public String getRequester() {
		return requester;
	}

	public void setRequester(String requester) {
		this.requester = requester;
	}

	public String getPickingNumber() {
		return pickingNumber;
	}
	
	public void setPickingNumber(String pickingNumber) {
		this.pickingNumber = pickingNumber;
	}

	public Integer getVersion() {
		return version;
	}

	public void setVersion(Integer version) {
		this.version = version;
	}
	
	public String getLastUser() {
		return lastUser;
	}

	public void setLastUser(String lastUser) {
		this.lastUser = lastUser;
	}
	
	public Date getLastChangeDate() {
		return lastChangeDate;
	}

	public void setLastChangeDate(Date lastChangeDate) {
		this.lastChangeDate = lastChangeDate;
	}

	public Date getAdate() {
		return adate;
	}

	public void setAdate(Date adate) {
		this.adate = adate;
	}
	
	public String getOrigin() {
		return origin;
	}

	public void setOrigin(String origin) {
		this.origin = origin;
	}
	
	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}
	
	public Date getApprovedDate() {
		return approvedDate;
	}

	public void setApprovedDate(Date approvedDate) {
		this.approvedDate = approvedDate;
	}
	
	public String getApprovedBy() {
		return approvedBy;
	}

	public void setApprovedBy(String approvedBy) {
		this.approvedBy = approvedBy;
	}

	public String getOrderType() {
		return orderType;
	}

	public void setOrderType(String orderType) {
		this.orderType = orderType;
	}
	
	public String getAccountNumber() {
		return accountNumber;
	}

	public void setAccountNumber(String accountNumber) {
		this.accountNumber = accountNumber;
	}
	
	public String getCompanyUnitId() {
		return companyUnitId;
	}

	public void setCompanyUnitId(String companyUnitId) {
		this.companyUnitId = companyUnitId;
	}
	
	public String getComments() {
		return comments;
	}

	public void setComments(String comments) {
		this.comments = comments;
	}
	
	public String getNotes() {
		return notes;
	}

	public void setNotes(String notes) {
		this.notes = notes;
	}

	/**
	 * Returns the bare picking number, which is "" for a new header and null if it was set to
	 * null.
	 */
	public String toString() {
		return pickingNumber;
	}

	/**
	 * Hash and equality use only pickingNumber; any two headers still holding the initial "" are
	 * equal, and changing pickingNumber while the header sits in a hashed collection leaves it
	 * under its old hash.
	 */
	public int hashCode() {
		return new HashCodeBuilder().append(this.getPickingNumber()).toHashCode();
	}

	public boolean equals(Object other) {
		if (!(other instanceof NonproductivePickingVO)) {
			return false;
		}
		NonproductivePickingVO castother = (NonproductivePickingVO) other;
		return new EqualsBuilder().append(this.getPickingNumber(), castother.getPickingNumber()).isEquals();
	}

	public Set<NonproductivePickingItemVO> getPickingItems() {
		return pickingItems;
	}

	public void setPickingItems(Set<NonproductivePickingItemVO> pickingItems) {
		this.pickingItems = pickingItems;
	}

	public CustomerVendorAddressInfoVO getAddressInfo() {
		return addressInfo;
	}

	public void setAddressInfo(CustomerVendorAddressInfoVO addressInfo) {
		this.addressInfo = addressInfo;
	}

	public String getDepartmentId() {
		return departmentId;
	}

	public void setDepartmentId(String departmentId) {
		this.departmentId = departmentId;
	}

	public String getProject() {
		return project;
	}

	public void setProject(String project) {
		this.project = project;
	}

	public BigDecimal getAvgTotal() {
		return avgTotal;
	}

	public void setAvgTotal(BigDecimal avgTotal) {
		this.avgTotal = avgTotal;
	}

	public BigDecimal getStdTotal() {
		return stdTotal;
	}

	public void setStdTotal(BigDecimal stdTotal) {
		this.stdTotal = stdTotal;
	}

}
