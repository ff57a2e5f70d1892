/*
 * Extends the incident list row with fields for closing, origin, reporting and the earlier
 * document numbers the incident traces back to. Neither this class nor its parent defines equals,
 * hashCode or toString, so rows compare by object identity, and two rows holding the same values
 * are not equal.
 */
package bb.common;

import java.io.Serializable;
import java.util.Date;

/**
 * An incident row with its closing date, origin and the documents it comes from.
 */
public class CustomerServiceIncidentItemListResult extends CustomerServiceIncidentListResult implements Serializable {

	/**
	 * Null until set, unlike the string fields, which start empty. Code showing this row must
	 * handle a missing closing date.
	 */
	private Date closedDate = null;
	private String origin = "";
	/**
	 * These document numbers start as empty strings rather than null, so an unset one reads as ""
	 * and string methods can be called on it safely until a setter stores null.
	 */
	private String originalInvoice = "";
	private String originalSalesOrderNumber = "";
	private String originalShipperNumber = "";
	private String originalWorkOrderNumber = "";
	private String reportBy = "";
	private String incidentType = "";

	/**
	 * Leaves every field at its default, and the inherited fields take the parent's defaults, so
	 * the result is fully initialised before any setter runs.
	 */
	public CustomerServiceIncidentItemListResult() {
	}

	public Date getClosedDate() {
		return closedDate;
	}

	public void setClosedDate(Date closedDate) {
		this.closedDate = closedDate;
	}

	public String getOrigin() {
		return origin;
	}

	public void setOrigin(String origin) {
		this.origin = origin;
	}

	public String getOriginalInvoice() {
		return originalInvoice;
	}

	public void setOriginalInvoice(String originalInvoice) {
		this.originalInvoice = originalInvoice;
	}

	public String getOriginalSalesOrderNumber() {
		return originalSalesOrderNumber;
	}

	public void setOriginalSalesOrderNumber(String originalSalesOrderNumber) {
		this.originalSalesOrderNumber = originalSalesOrderNumber;
	}

	public String getOriginalShipperNumber() {
		return originalShipperNumber;
	}

	public void setOriginalShipperNumber(String originalShipperNumber) {
		this.originalShipperNumber = originalShipperNumber;
	}

	public String getOriginalWorkOrderNumber() {
		return originalWorkOrderNumber;
	}

	public void setOriginalWorkOrderNumber(String originalWorkOrderNumber) {
		this.originalWorkOrderNumber = originalWorkOrderNumber;
	}

	public String getReportBy() {
		return reportBy;
	}

	public void setReportBy(String reportBy) {
		this.reportBy = reportBy;
	}

	public String getIncidentType() {
		return incidentType;
	}

	public void setIncidentType(String incidentType) {
		this.incidentType = incidentType;
	}
}
