/*
 * Records, for one employee and one work order item, the hours worked, their cost and free-text
 * comments. The setters store values as given, and cost is never computed from hours here. There
 * is no equals or hashCode override, so instances compare by identity.
 */
package bb.common;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * Hours worked by an employee on a work order item, with their cost.
 */
public class EmployeeLaborAgent implements Serializable {

	private String workOrderNumber = "";
	private String workOrderItemNumber = "";
	private String employeeId = "";
	/**
	 * hours and cost start at BigDecimal.ZERO rather than null, so a sum over unset entries adds
	 * nothing instead of failing.
	 */
	private BigDecimal hours = BigDecimal.ZERO;
	private BigDecimal cost = BigDecimal.ZERO;
	private String comments = "";

	public EmployeeLaborAgent() {
	}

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

	public String getEmployeeId() {
		return employeeId;
	}

	public void setEmployeeId(String employeeId) {
		this.employeeId = employeeId;
	}

	public BigDecimal getHours() {
		return hours;
	}

	/**
	 * Takes any value, including null or a negative amount; nothing here checks it against cost.
	 */
	public void setHours(BigDecimal hours) {
		this.hours = hours;
	}

	public BigDecimal getCost() {
		return cost;
	}

	public void setCost(BigDecimal cost) {
		this.cost = cost;
	}

	public String getComments() {
		return comments;
	}

	public void setComments(String comments) {
		this.comments = comments;
	}
}
