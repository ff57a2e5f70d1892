/*
 * Carries one user's purchase-order approval settings: a limit with its currency, a string flag
 * that defaults to "N", and comments. Identity rests on employeeId alone, because equals,
 * hashCode, toString and uniqueStr all read only that field. Two objects with different limits but
 * the same employee therefore compare equal and collapse into one entry in a hash set. The
 * ORDER_BY constants name the sortable properties as plain strings.
 */
package bb.common;

import java.io.Serializable;
import java.math.BigDecimal;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

public class PurchaseOrderApprovalVO extends VO implements Serializable {
	
	/**
	 * Each value is the bare name of one field below, with no prefix.
	 */
	public static final String ORDER_BY_EMPLOYEEID = "employeeId";
	public static final String ORDER_BY_USERNAME = "userName";
	public static final String ORDER_BY_APPROVELIMIT = "approveLimit";
	public static final String ORDER_BY_CURRENCY = "currency";
	public static final String ORDER_BY_CANAPPROVEOWNPURCHASEORDER = "canApproveOwnPurchaseOrder";
	
	private String employeeId = "";
	private String userName = "";
	/**
	 * A fresh object has a zero limit and empty strings rather than nulls, while comments alone
	 * starts null.
	 */
	private BigDecimal approveLimit = BigDecimal.ZERO;
	private String currency = "";
	private String canApproveOwnPurchaseOrder = "N";
	private String comments;

	public PurchaseOrderApprovalVO() {
		super();
	}

	public String getEmployeeId() {
		return employeeId;
	}

	public void setEmployeeId(String employeeId) {
		this.employeeId = employeeId;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public BigDecimal getApproveLimit() {
		return approveLimit;
	}

	public void setApproveLimit(BigDecimal approveLimit) {
		this.approveLimit = approveLimit;
	}

	public String getCurrency() {
		return currency;
	}

	public void setCurrency(String currency) {
		this.currency = currency;
	}

	public String getCanApproveOwnPurchaseOrder() {
		return canApproveOwnPurchaseOrder;
	}

	public String getComments() {
		return comments;
	}

	public void setCanApproveOwnPurchaseOrder(String canApproveOwnPurchaseOrder) {
		this.canApproveOwnPurchaseOrder = canApproveOwnPurchaseOrder;
	}

	public void setComments(String comments) {
		this.comments = comments;
	}

	@Override
	public String toString() {
		return new ToStringBuilder(this).append("employeeId", getEmployeeId()).toString();
	}

	@Override
	public boolean equals(Object other) {
		if (this == other) {
			return true;
		}
		if (!(other instanceof PurchaseOrderApprovalVO)) {
			return false;
		}
		PurchaseOrderApprovalVO castOther = (PurchaseOrderApprovalVO) other;
		// EqualsBuilder compares the two ids with equals and treats two nulls as equal, which
		// keeps this consistent with hashCode.
		return new EqualsBuilder().append(this.getEmployeeId(), castOther.getEmployeeId()).isEquals();
	}

	@Override
	public int hashCode() {
		return new HashCodeBuilder().append(getEmployeeId()).toHashCode();
	}

	@Override
	public String uniqueStr() {
		// Joins the runtime class name and the id with "#", so employeeId "E01" gives
		// "bb.common.PurchaseOrderApprovalVO#E01", and a subclass would show its own name.
		return getClass().getName() + "#" + getEmployeeId();
	}
}
