/*
 * Holds the three-part key of a work sheet: employee id, cart type and sheet number. Equality and
 * hashing use all three fields through the commons-lang builders, so two keys built from the same
 * values match in maps and sets. The setters allow changes, and changing a field on a key already
 * stored in a hash collection changes its hash code.
 */
package bb.common;

import java.io.Serializable;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

public class WorkOrderWorkSheetPK implements Serializable {

	private String employeeId = null;
	private String cartType = null;
	private Integer workSheetNumber = null;

	public WorkOrderWorkSheetPK(String employeeId, String cartType,
			Integer workSheetNumber) {
		super();
		this.employeeId = employeeId;
		this.cartType = cartType;
		this.workSheetNumber = workSheetNumber;
	}

	public WorkOrderWorkSheetPK() {
		super();
	}

	public String getEmployeeId() {
		return employeeId;
	}

	public void setEmployeeId(String employeeId) {
		this.employeeId = employeeId;
	}

	public String getCartType() {
		return cartType;
	}

	public void setCartType(String cartType) {
		this.cartType = cartType;
	}

	public Integer getWorkSheetNumber() {
		return workSheetNumber;
	}

	public void setWorkSheetNumber(Integer workSheetNumber) {
		this.workSheetNumber = workSheetNumber;
	}
	
	public String toString() {
		return new ToStringBuilder(this).append("employeeId", getEmployeeId())
				.append("cartType", getCartType()).append("workSheetNumber",
						getWorkSheetNumber()).toString();
	}

	/**
	 * Compares the fields in the same order as hashCode; two null fields count as equal, so keys
	 * built by the no-argument constructor all match each other.
	 */
	public boolean equals(Object other) {
		if (this == other) {
			return true;
		}
		if (!(other instanceof WorkOrderWorkSheetPK)) {
			return false;
		}
		WorkOrderWorkSheetPK castOther = (WorkOrderWorkSheetPK) other;
		return new EqualsBuilder().append(this.getEmployeeId(),
				castOther.getEmployeeId()).append(this.getCartType(),
				castOther.getCartType()).append(this.getWorkSheetNumber(),
				castOther.getWorkSheetNumber()).isEquals();
	}

	/**
	 * Hashes the same three fields that equals compares, which keeps equal keys in the same
	 * bucket.
	 */
	public int hashCode() {
		return new HashCodeBuilder().append(this.getEmployeeId()).append(
				this.getCartType()).append(this.getWorkSheetNumber())
				.toHashCode();
	}

}
