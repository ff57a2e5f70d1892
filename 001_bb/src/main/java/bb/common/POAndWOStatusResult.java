/*
 * Pairs a project and a date range with two result lists, one of purchase order item rows and one
 * of work order item rows, and adds no logic.
 */
package bb.common;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;

/**
 * The purchase order items and work order items of a project between two dates.
 */
public class POAndWOStatusResult implements Serializable {

	private String project = "";
	/**
	 * fromDate and toDate start null, and nothing here checks that fromDate comes before toDate.
	 */
	private Date fromDate = null;
	private Date toDate = null;
	/**
	 * Both lists start empty rather than null, so they can be iterated at once. The getters return
	 * the live lists, so adding to them changes this object.
	 */
	private Collection<PurchaseOrderItemListResult> poStatus = new ArrayList<PurchaseOrderItemListResult>();
	private Collection<WorkOrderItemListResult> woStatus = new ArrayList<WorkOrderItemListResult>();

	public POAndWOStatusResult() {
	}

	public String getProject() {
		return project;
	}

	public void setProject(String project) {
		this.project = project;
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

	public Collection<PurchaseOrderItemListResult> getPoStatus() {
		return poStatus;
	}

	public void setPoStatus(Collection<PurchaseOrderItemListResult> poStatus) {
		this.poStatus = poStatus;
	}

	public Collection<WorkOrderItemListResult> getWoStatus() {
		return woStatus;
	}

	public void setWoStatus(Collection<WorkOrderItemListResult> woStatus) {
		this.woStatus = woStatus;
	}
}
