/*
 * Joins one education record of an employee with that employee's userName, lastName and firstName.
 * Values come in only through setters, and the object carries them out unchanged. It does not
 * override equals or hashCode, so two results holding the same values are still different objects
 * in sets and maps.
 */
package bb.common;

import java.io.Serializable;
import java.util.Date;

/**
 * An education of an employee, with the employee's names; filled by alias from the query.
 */
public class EmployeeEducationResult implements Serializable {

	/**
	 * pk and the two dates start as null; every String field starts empty.
	 */
	private EmployeeEducationPK pk = null;
	private String college = "";
	/**
	 * fromDate and toDate are stored as given, with no check that fromDate comes before toDate.
	 */
	private Date fromDate = null;
	private Date toDate = null;
	private String degree = "";
	private String major = "";
	private String city = "";
	private String description = "";
	/**
	 * userName, lastName and firstName are the employee fields that sit alongside the education
	 * data in each result.
	 */
	private String userName = "";
	private String lastName = "";
	private String firstName = "";

	public EmployeeEducationResult() {
	}

	public EmployeeEducationPK getPk() {
		return pk;
	}

	public void setPk(EmployeeEducationPK pk) {
		this.pk = pk;
	}

	public String getCollege() {
		return college;
	}

	public void setCollege(String college) {
		this.college = college;
	}

	public Date getFromDate() {
		return fromDate;
	}

	public void setFromDate(Date fromDate) {
		this.fromDate = fromDate;
	}

	public Date getToDate() {
		return toDate;
	}

	public void setToDate(Date toDate) {
		this.toDate = toDate;
	}

	public String getDegree() {
		return degree;
	}

	public void setDegree(String degree) {
		this.degree = degree;
	}

	public String getMajor() {
		return major;
	}

	public void setMajor(String major) {
		this.major = major;
	}

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getLastName() {
		return lastName;
	}

	public void setLastName(String lastName) {
		this.lastName = lastName;
	}

	public String getFirstName() {
		return firstName;
	}

	public void setFirstName(String firstName) {
		this.firstName = firstName;
	}
}
