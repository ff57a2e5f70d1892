/*
 * Groups header fields of one order (number, issue date, vendor, status, change order, project)
 * with the set of item results that belong to it. It has no equals or hashCode, so instances
 * compare by identity.
 */
package bb.common;

import java.io.Serializable;
import java.util.Date;
import java.util.LinkedHashSet;
import java.util.Set;

/**
 * An open disassemble work order with the items to issue to it.
 */
public class DisassembleWorkOrderIssuingResult implements Serializable {

	private String orderNumber = "";
	/**
	 * The only header field without a non-null default, so readers must handle null until it is
	 * set.
	 */
	private Date issueDate = null;
	private String vendorId = "";
	private String status = "";
	private String changeOrder = "";
	private String project = "";
	/**
	 * A LinkedHashSet keeps items in the order they were added; the getter returns this live set,
	 * so adding to it changes this object, and the setter swaps in whatever set is passed, which
	 * may not keep that order.
	 */
	private Set<DisassembleWorkOrderIssuingItemResult> disassembleIssuingItems = new LinkedHashSet<DisassembleWorkOrderIssuingItemResult>();

	public DisassembleWorkOrderIssuingResult() {
	}

	public String getOrderNumber() {
		return orderNumber;
	}

	public void setOrderNumber(String orderNumber) {
		this.orderNumber = orderNumber;
	}

	public Date getIssueDate() {
		return issueDate;
	}

	public void setIssueDate(Date issueDate) {
		this.issueDate = issueDate;
	}

	public String getVendorId() {
		return vendorId;
	}

	public void setVendorId(String vendorId) {
		this.vendorId = vendorId;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getChangeOrder() {
		return changeOrder;
	}

	public void setChangeOrder(String changeOrder) {
		this.changeOrder = changeOrder;
	}

	public String getProject() {
		return project;
	}

	public void setProject(String project) {
		this.project = project;
	}

	public Set<DisassembleWorkOrderIssuingItemResult> getDisassembleIssuingItems() {
		return disassembleIssuingItems;
	}

	public void setDisassembleIssuingItems(Set<DisassembleWorkOrderIssuingItemResult> disassembleIssuingItems) {
		this.disassembleIssuingItems = disassembleIssuingItems;
	}
}
