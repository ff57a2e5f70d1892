/*
 * Collects the header values of a purchase order survey report, namely order, project, contract,
 * vendor sales order and vendor, together with its item value objects. It has getters and setters
 * only.
 */
package bb.common;

import java.io.Serializable;
import java.util.HashSet;
import java.util.Set;

/**
 * A survey report to make for a purchase order, with its items.
 */
public class POSurveyReportAgent implements Serializable {

	private String poNumber = "";
	private String projectName = "";
	private String contractNumber = "";
	private String vendorSalesOrder = "";
	/**
	 * vendorId and vendorName are both stored as given. Nothing here looks one up from the other
	 * or checks that they match.
	 */
	private String vendorId = "";
	private String vendorName = "";
	/**
	 * A HashSet, so items are deduplicated by POSurveyReportItemVO's own equals and hashCode, and
	 * iteration order is not defined. The getter hands out this live set, and the setter may
	 * replace it with null.
	 */
	private Set<POSurveyReportItemVO> poSurveyReportItem = new HashSet<POSurveyReportItemVO>();

	public POSurveyReportAgent() {
	}

	public String getPoNumber() {
		return poNumber;
	}

	public void setPoNumber(String poNumber) {
		this.poNumber = poNumber;
	}

	public String getProjectName() {
		return projectName;
	}

	public void setProjectName(String projectName) {
		this.projectName = projectName;
	}

	public String getContractNumber() {
		return contractNumber;
	}

	public void setContractNumber(String contractNumber) {
		this.contractNumber = contractNumber;
	}

	public String getVendorSalesOrder() {
		return vendorSalesOrder;
	}

	public void setVendorSalesOrder(String vendorSalesOrder) {
		this.vendorSalesOrder = vendorSalesOrder;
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

	public Set<POSurveyReportItemVO> getPoSurveyReportItem() {
		return poSurveyReportItem;
	}

	public void setPoSurveyReportItem(Set<POSurveyReportItemVO> poSurveyReportItem) {
		this.poSurveyReportItem = poSurveyReportItem;
	}
}
