package bb.common;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

/**
 * Value Object for relation query result of statistical result
 *
 */
public class OperatingInstructionsUserStatisticalResult implements Serializable{
	
	/**
	 * These values hold sort keys, most given by property name.
	 */
	public static final String ORDER_BY_OPERATINGINSTRUCTIONSNUMBER = "operatingInstructionsNumber";
	public static final String ORDER_BY_RESPONSIBILITY = "responsibility";
	/**
	 * This sort key is not a plain property name; it carries the qualifier opt_ins_type, so it
	 * works only where that qualified name is accepted.
	 */
	public static final String ORDER_BY_OPERATINGINSTRUCTIONSTYPEDESCRIPTION = "opt_ins_type.description";
	public static final String ORDER_BY_OPERATINGINSTRUCTIONSDESCRIPTION = "operatingInstructionsDescription";
	public static final String ORDER_BY_QUANTITY = "quantity";
	public static final String ORDER_BY_STAFF = "staff";
	public static final String ORDER_BY_STARTDATE = "startDate";
	public static final String ORDER_BY_ENDDATE = "endDate";
	public static final String ORDER_BY_PAUSEDTIME = "pausedTime";
	public static final String ORDER_BY_ELAPSEDTIMEBYHOUR = "elapsedTimeByHour";
	public static final String ORDER_BY_PAUSEDTIMEBYHOUR = "pausedTimeByHour";
	public static final String ORDER_BY_STATUS = "status";
	public static final String ORDER_BY_INSPECTIONREPORTNUMBER = "inspectionReportNumber";
	
	/**
	 * Text fields default to an empty string, and operatingInstructionsTypeDescription is the
	 * exception that starts as null.
	 */
	private String operatingInstructionsNumber = "";
	private String workOrderAndItemNumber = "";
	private String responsibility = "";
	private String operatingInstructionsTypeDescription = null;
	private String operatingInstructionsDescription = "";
	
	/**
	 * Numeric totals start at BigDecimal.ZERO, so a result that has never been filled in reads as
	 * zero instead of null.
	 */
	private BigDecimal quantity = BigDecimal.ZERO;
	private String staff = "";
	/**
	 * The date fields stay null until set, so a missing start, end or pause time shows up as null.
	 */
	private Date startDate = null;
	private Date endDate = null;
	private Date pausedTime = null;
	
	private BigDecimal elapsedTimeByHour = BigDecimal.ZERO;
	private BigDecimal pausedTimeByHour = BigDecimal.ZERO;
	/**
	 * A new result begins with the status NOT APPROVED until setStatus replaces it.
	 */
	private String status = "NOT APPROVED";
	
	/**
	 * Getter for the elapsedTimeByHour property
	 * 
	 * @return BigDecimal
	 */
	public BigDecimal getElapsedTimeByHour() {
		return elapsedTimeByHour;
	}

	/**
	 * Setter for the elapsedTimeByHour property
	 * 
	 * @param elapsedTimeByHour the value for the elapsedTimeByHour property
	 */
	public void setElapsedTimeByHour(BigDecimal elapsedTimeByHour) {
		// Any value passed is stored as given, including null, which replaces the zero default.
		this.elapsedTimeByHour = elapsedTimeByHour;
	}

	/**
	 * Getter for the endDate property
	 * 
	 * @return Date
	 */
	public Date getEndDate() {
		return endDate;
	}

	/**
	 * Setter for the endDate property
	 * 
	 * @param endDate the value for the endDate property
	 */
	public void setEndDate(Date endDate) {
		this.endDate = endDate;
	}

	/**
	 * Getter for the operatingInstructionsDescription property
	 * 
	 * @return String
	 */
	public String getOperatingInstructionsDescription() {
		return operatingInstructionsDescription;
	}

	/**
	 * Setter for the operatingInstructionsDescription property
	 * 
	 * @param operatingInstructionsDescription the value for the operatingInstructionsDescription property
	 */
	public void setOperatingInstructionsDescription(String operatingInstructionsDescription) {
		this.operatingInstructionsDescription = operatingInstructionsDescription;
	}

	/**
	 * Getter for the operatingInstructionsNumber property
	 * 
	 * @return String
	 */
	public String getOperatingInstructionsNumber() {
		return operatingInstructionsNumber;
	}

	/**
	 * Setter for the operatingInstructionsNumber property
	 * 
	 * @param operatingInstructionsNumber the value for the operatingInstructionsNumber property
	 */
	public void setOperatingInstructionsNumber(String operatingInstructionsNumber) {
		this.operatingInstructionsNumber = operatingInstructionsNumber;
	}

	/**
	 * Getter for the operatingInstructionsTypeDescription property
	 * 
	 * @return String
	 */
	public String getOperatingInstructionsTypeDescription() {
		return operatingInstructionsTypeDescription;
	}

	/**
	 * Setter for the operatingInstructionsTypeDescription property
	 * 
	 * @param operatingInstructionsTypeDescription the value for the operatingInstructionsTypeDescription property
	 */
	public void setOperatingInstructionsTypeDescription(String operatingInstructionsTypeDescription) {
		this.operatingInstructionsTypeDescription = operatingInstructionsTypeDescription;
	}

	/**
	 * Getter for the pausedTime property
	 * 
	 * @return Date
	 */
	public Date getPausedTime() {
		return pausedTime;
	}

	/**
	 * Setter for the pausedTime property
	 * 
	 * @param pausedTime the value for the pausedTime property
	 */
	public void setPausedTime(Date pausedTime) {
		this.pausedTime = pausedTime;
	}

	/**
	 * Getter for the pausedTimeByHour property
	 * 
	 * @return BigDecimal
	 */
	public BigDecimal getPausedTimeByHour() {
		return pausedTimeByHour;
	}

	/**
	 * Setter for the pausedTimeByHour property
	 * 
	 * @param pausedTimeByHour the value for the pausedTimeByHour property
	 */
	public void setPausedTimeByHour(BigDecimal pausedTimeByHour) {
		this.pausedTimeByHour = pausedTimeByHour;
	}

	/**
	 * Getter for the quantity property
	 * 
	 * @return BigDecimal
	 */
	public BigDecimal getQuantity() {
		return quantity;
	}

	/**
	 * Setter for the quantity property
	 * 
	 * @param quantity the value for the quantity property
	 */
	public void setQuantity(BigDecimal quantity) {
		// Any value passed is stored as given, including null, which replaces the zero default.
		this.quantity = quantity;
	}

	/**
	 * Getter for the responsibility property
	 * 
	 * @return String
	 */
	public String getResponsibility() {
		return responsibility;
	}

	/**
	 * Setter for the responsibility property
	 * 
	 * @param responsibility the value for the responsibility property
	 */
	public void setResponsibility(String responsibility) {
		this.responsibility = responsibility;
	}

	/**
	 * Getter for the staff property
	 * 
	 * @return String
	 */
	public String getStaff() {
		return staff;
	}

	/**
	 * Setter for the staff property
	 * 
	 * @param staff the value for the staff property
	 */
	public void setStaff(String staff) {
		this.staff = staff;
	}

	/**
	 * Getter for the startDate property
	 * 
	 * @return Date
	 */
	public Date getStartDate() {
		return startDate;
	}

	/**
	 * Setter for the startDate property
	 * 
	 * @param startDate the value for the startDate property
	 */
	public void setStartDate(Date startDate) {
		this.startDate = startDate;
	}

	/**
	 * Getter for the workOrderAndItemNumber property
	 * 
	 * @return String
	 */
	public String getWorkOrderAndItemNumber() {
		return workOrderAndItemNumber;
	}

	/**
	 * Setter for the workOrderAndItemNumber property
	 * 
	 * @param workOrderAndItemNumber the value for the workOrderAndItemNumber property
	 */
	public void setWorkOrderAndItemNumber(String workOrderAndItemNumber) {
		this.workOrderAndItemNumber = workOrderAndItemNumber;
	}

	/**
	 * Getter for the status property
	 * 
	 * @return String
	 */
	public String getStatus() {
		return status;
	}

	/**
	 * Setter for the status property
	 * 
	 * @param status the value for the status property
	 */
	public void setStatus(String status) {
		// Any value passed is stored as given, including null, which replaces the default status.
		this.status = status;
	}

}
