/*
 * Bundles one InspectionConformanceReportItemVO with purchase order, work order, last change user
 * and vendor strings. It defines no equals or hashCode of its own, so two instances are equal only
 * when they are the same object.
 */
package bb.common;

import java.io.Serializable;

public class InspectionConformanceReportItemInfo implements Serializable {
	/**
	 * Null until setItem is called, whereas every string field starts empty.
	 */
	private InspectionConformanceReportItemVO item = null;
	private String purchaseOrder  = "";
	private String workOrder="";
	private String lastChangeUser="";
	private String vendorId = "";
	private String vendorName="";
	

	public String getLastChangeUser() {
		return lastChangeUser;
	}

	public void setLastChangeUser(String lastChangeUser) {
		this.lastChangeUser = lastChangeUser;
	}
	public String getPurchaseOrder() {
		return purchaseOrder;
	}

	public void setPurchaseOrder(String purchaseOrder) {
		this.purchaseOrder = purchaseOrder;
	}

	public String getVendorId() {
		return vendorId;
	}

	public void setVendorId(String vendorId) {
		this.vendorId = vendorId;
	}

	public String getVendorName() {
		return vendorName;
	}

	public void setVendorName(String vendorName) {
		this.vendorName = vendorName;
	}

	public String getWorkOrder() {
		return workOrder;
	}

	public void setWorkOrder(String workOrder) {
		this.workOrder = workOrder;
	}

	public InspectionConformanceReportItemVO getItem() {
		return item;
	}

	public void setItem(InspectionConformanceReportItemVO item) {
		this.item = item;
	}
}
