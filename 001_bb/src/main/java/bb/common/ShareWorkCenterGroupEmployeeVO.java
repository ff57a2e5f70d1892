package bb.common;

import java.io.Serializable;

/**
 * Links the value swc to an employee id; both stay null until set.
 */
@SuppressWarnings("serial")
public class ShareWorkCenterGroupEmployeeVO extends VO implements Serializable {
	private String swc;
	private String empId;

	/**
	 * @return the swc
	 */
	public String getSwc() {
		return swc;
	}

	/**
	 * @param swc
	 *            the swc to set
	 */
	public void setSwc(String swc) {
		this.swc = swc;
	}

	/**
	 * @return the empId
	 */
	public String getEmpId() {
		return empId;
	}

	/**
	 * @param empId
	 *            the empId to set
	 */
	public void setEmpId(String empId) {
		this.empId = empId;
	}

}
