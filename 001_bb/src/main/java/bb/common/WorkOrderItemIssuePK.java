/*
 * Serves as a composite key for an issued item, made of a work order number, a work order item
 * number and a short item number. equals and hashCode both use exactly these three values, so two
 * keys match when all three match, nulls included, and equal keys hash alike.
 */
package bb.common;

import java.io.Serializable;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;

public class WorkOrderItemIssuePK implements Serializable {

	private String workOrderNumber;
	private String workOrderItemNumber;
	private Short itemNumber;

	public String getWorkOrderNumber() {
		return workOrderNumber;
	}

	public void setWorkOrderNumber(String workOrderNumber) {
		this.workOrderNumber = workOrderNumber;
	}

	public String getWorkOrderItemNumber() {
		return workOrderItemNumber;
	}

	public void setWorkOrderItemNumber(String workOrderItemNumber) {
		this.workOrderItemNumber = workOrderItemNumber;
	}

	public void setItemNumber(Short itemNumber) {
		this.itemNumber = itemNumber;
	}

	public Short getItemNumber() {
		return itemNumber;
	}

	/**
	 * Formats as item number, comma, work order number, dot, work order item number. Item 3 of
	 * order W1 item 01 gives "3,W1.01", and unset parts print as null.
	 */
	@Override
	public String toString() {
		return itemNumber + "," + workOrderNumber + "." + workOrderItemNumber;
	}

	@Override
	public boolean equals(Object obj) {
		// The instanceof test already rejects null. An instance of a subclass can still compare
		// equal.
		if (obj == null || !(obj instanceof WorkOrderItemIssuePK)) {
			return false;
		} else {
			WorkOrderItemIssuePK id = (WorkOrderItemIssuePK) obj;
			return new EqualsBuilder().append(getWorkOrderNumber(), id.getWorkOrderNumber())
					.append(getWorkOrderItemNumber(), id.getWorkOrderItemNumber())
					.append(getItemNumber(), id.getItemNumber()).isEquals();
		}
	}

	/**
	 * The key is mutable, so changing a field after the key is placed in a hash-based set or map
	 * leaves it filed under its old hash.
	 */
	@Override
	public int hashCode() {
		return new HashCodeBuilder().append(getWorkOrderNumber()).append(getWorkOrderItemNumber())
				.append(getItemNumber()).toHashCode();
	}
}
