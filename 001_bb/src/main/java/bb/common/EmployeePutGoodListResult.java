/*
 * Carries one row of goods still owed to an employee: the employee, the job, the goods and a date.
 * Each value is set by its setter and read back by its getter, with no checks or logic in between.
 */
package bb.common;

import java.io.Serializable;
import java.util.Date;

/**
 * Goods that an employee is still to receive; filled by alias from the query.
 */
public class EmployeePutGoodListResult implements Serializable {

	private String employeeId = "";
	private String employeeName = "";
	private String jobId = "";
	private String jobName = "";
	private String goodsId = "";
	private String goodsName = "";
	/**
	 * Unlike the string fields, which start as empty strings, the date starts null, so callers
	 * must handle null whenever no date was set.
	 */
	private Date putDate = null;

	public EmployeePutGoodListResult() {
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

	public String getJobId() {
		return jobId;
	}

	public void setJobId(String jobId) {
		this.jobId = jobId;
	}

	public String getJobName() {
		return jobName;
	}

	public void setJobName(String jobName) {
		this.jobName = jobName;
	}

	public String getGoodsId() {
		return goodsId;
	}

	public void setGoodsId(String goodsId) {
		this.goodsId = goodsId;
	}

	public String getGoodsName() {
		return goodsName;
	}

	public void setGoodsName(String goodsName) {
		this.goodsName = goodsName;
	}

	public Date getPutDate() {
		return putDate;
	}

	public void setPutDate(Date putDate) {
		this.putDate = putDate;
	}
}
