/*
 * Flat, mutable row holding the display columns of one swap order: order number, vendor ID and
 * name, buyer, project, related document, language, contact, comments and status. Every field is a
 * String that starts empty, so a column left unset reads as an empty string rather than null. A
 * public no-argument constructor and one setter per column let a row be created empty and filled
 * column by column. There is no equals or hashCode, so two rows are equal only when they are the
 * same object.
 */
package bb.common;

import java.io.Serializable;

/**
 * A row of the swap order lists; filled by alias from the query.
 */
public class SwapOrderListResult implements Serializable {

	private String swapOrderNumber = "";
	private String vendorId = "";
	private String vendorName = "";
	private String buyer = "";
	private String projectName = "";
	private String relatedDoc = "";
	private String language = "";
	private String contact = "";
	private String comments = "";
	/**
	 * Status is free text here; no set of allowed values is checked by this class.
	 */
	private String status = "";

	public SwapOrderListResult() {
	}

	public String getSwapOrderNumber() {
		return swapOrderNumber;
	}

	public void setSwapOrderNumber(String swapOrderNumber) {
		this.swapOrderNumber = swapOrderNumber;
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

	public String getBuyer() {
		return buyer;
	}

	public void setBuyer(String buyer) {
		this.buyer = buyer;
	}

	public String getProjectName() {
		return projectName;
	}

	public void setProjectName(String projectName) {
		this.projectName = projectName;
	}

	public String getRelatedDoc() {
		return relatedDoc;
	}

	public void setRelatedDoc(String relatedDoc) {
		this.relatedDoc = relatedDoc;
	}

	public String getLanguage() {
		return language;
	}

	public void setLanguage(String language) {
		this.language = language;
	}

	public String getContact() {
		return contact;
	}

	public void setContact(String contact) {
		this.contact = contact;
	}

	public String getComments() {
		return comments;
	}

	public void setComments(String comments) {
		this.comments = comments;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}
}
