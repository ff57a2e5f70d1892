/*
 * Groups an employee's id and name with a list of time-card value objects; callers fill it through
 * the setters and read it through the getters.
 */
package bb.common;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The open time cards of an employee.
 */
public class EmployeeTimeCardResult implements Serializable {

	private String employeeId = "";
	private String employeeName = "";
	/**
	 * The getter hands out this same list, so adding to it changes this result; setTimeCards
	 * replaces the list outright and accepts null.
	 */
	private List<WorkOrderTimeCardVO> timeCards = new ArrayList<WorkOrderTimeCardVO>();

	public EmployeeTimeCardResult() {
	}

	public String getEmployeeId() {
		return employeeId;
	}

	public void setEmployeeId(String employeeId) {
		this.employeeId = employeeId;
	}

	public String getEmployeeName() {
		return employeeName;
	}

	public void setEmployeeName(String employeeName) {
		this.employeeName = employeeName;
	}

	public List<WorkOrderTimeCardVO> getTimeCards() {
		return timeCards;
	}

	public void setTimeCards(List<WorkOrderTimeCardVO> timeCards) {
		this.timeCards = timeCards;
	}
}
