/*
 * Holds counters and string lists that report how a batch approval went. Counters start at zero
 * and every list starts as an empty ArrayList, so a fresh result can be filled without null
 * checks. The class does no counting itself: callers must keep the counts and the list sizes in
 * step.
 */
package bb.common;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 批量审核结果VO
 */
public class ApprovedGLResult implements Serializable {
	
	/**
	 * The three counters are plain ints set only through their setters; nothing here derives one
	 * from another.
	 */
	private int totalGL = 0;
	
	private int approveSuccessGL = 0;
	
	private int errorGL = 0;
	
	private List<String> approveSuccessGLList = new ArrayList<String>();
	
	private List<String> approvedGLList = new ArrayList<String>();
	
	private List<String> errorGLList = new ArrayList<String>();
	
	private List<String> approvedErrorList = new ArrayList<String>();

	private List<String> overdueList = new ArrayList<String>();
	
	/**
	 * Getters hand out the stored list itself, so a caller's additions change this result
	 * directly.
	 */
	public List<String> getApprovedErrorList() {
		return approvedErrorList;
	}
	
	public void setApprovedErrorList(List<String> approvedErrorList) {
		this.approvedErrorList = approvedErrorList;
	}
	
	public List<String> getApprovedGLList() {
		return approvedGLList;
	}
	
	public void setApprovedGLList(List<String> approvedGLList) {
		this.approvedGLList = approvedGLList;
	}
	
	public int getApproveSuccessGL() {
		return approveSuccessGL;
	}
	
	public void setApproveSuccessGL(int approveSuccessGL) {
		this.approveSuccessGL = approveSuccessGL;
	}
	
	public List<String> getApproveSuccessGLList() {
		return approveSuccessGLList;
	}
	
	public void setApproveSuccessGLList(List<String> approveSuccessGLList) {
		this.approveSuccessGLList = approveSuccessGLList;
	}
	
	public int getErrorGL() {
		return errorGL;
	}
	
	public void setErrorGL(int errorGL) {
		this.errorGL = errorGL;
	}
	
	public List<String> getErrorGLList() {
		return errorGLList;
	}
	
	public void setErrorGLList(List<String> errorGLList) {
		this.errorGLList = errorGLList;
	}
	
	public int getTotalGL() {
		return totalGL;
	}
	
	public void setTotalGL(int totalGL) {
		this.totalGL = totalGL;
	}
	public List<String> getOverdueList() {
		return overdueList;
	}
	/**
	 * Setters replace the list outright; passing null leaves that list null.
	 */
	public void setOverdueList(List<String> overdueList) {
		this.overdueList = overdueList;
	}

}
