/*
 * A serializable result pairing a staff identifier with a working flag and a free-text working
 * description; the fields start as empty strings and false.
 */
package bb.common;

import java.io.Serializable;

public class StaffWorkingInformationResult implements Serializable {
	private String staff = "";
	private boolean working = false;
	private String workingInfo = "";
	
	public String getStaff() {
		return staff;
	}
	public void setStaff(String staff) {
		this.staff = staff;
	}
	
	public boolean isWorking() {
		return working;
	}
	public void setWorking(boolean working) {
		this.working = working;
	}
	
	public String getWorkingInfo() {
		return workingInfo;
	}
	public void setWorkingInfo(String workingInfo) {
		this.workingInfo = workingInfo;
	}
}
