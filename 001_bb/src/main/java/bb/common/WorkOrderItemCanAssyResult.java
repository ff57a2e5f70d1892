/*
 * Holds one row of a work-order-item result used to judge how much can be assembled: the item key,
 * part details, two dates, a revision and status, and four quantities. Values go in through the
 * setters and come back out through the getters unchanged. The only computed value is the shortage
 * from getShortQty. The ORDER_BY constants are sort expressions over the woi alias that a caller
 * can choose to order such rows.
 */
package bb.common;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

public class WorkOrderItemCanAssyResult implements Serializable {

	/**
	 * Sorts on both key parts, work order number first, so the items of one order stay together in
	 * item-number order.
	 */
	public static final String ORDER_BY_PK = "woi.pk.workOrderNumber,woi.pk.workOrderItemNumber";
	public static final String ORDER_BY_PARTNUMBER ="woi.partNumber";	
	public static final String ORDER_BY_DESCRIPTION ="woi.description";		
	public static final String ORDER_BY_STARTDATE ="woi.startDate";
	public static final String ORDER_BY_DATEREQUIRED ="woi.dateRequired";
	
	private WorkOrderItemPK pk;
	private String partNumber = "";
	private String partType = "";
	private String partFrom = "";	
	private String description = "";
	/**
	 * Both dates default to the moment the object is built rather than null, so a row whose dates
	 * are never set still reports a date.
	 */
	private Date startDate = new Date();
	private Date dateRequired = new Date();
	private String rev="";    	
	private String mfgStatus="";  
	/**
	 * Quantities start at zero so getShortQty works on a fresh object. Setting qty or asm to null
	 * makes it throw NullPointerException.
	 */
	private BigDecimal qty = BigDecimal.ZERO;
	private BigDecimal asm = BigDecimal.ZERO;
	private BigDecimal avialQty = BigDecimal.ZERO;
	private BigDecimal maxAssyQty = BigDecimal.ZERO;
	
	public BigDecimal getMaxAssyQty() {
		return maxAssyQty;
	}
	public void setMaxAssyQty(BigDecimal maxAssyQty) {
		this.maxAssyQty = maxAssyQty;
	}
	public BigDecimal getAsm() {
		return asm;
	}
	public void setAsm(BigDecimal asm) {
		this.asm = asm;
	}
	public BigDecimal getAvialQty() {
		return avialQty;
	}
	public void setAvialQty(BigDecimal avialQty) {
		this.avialQty = avialQty;
	}
	public String getDescription() {
		return description;
	}
	public void setDescription(String description) {
		this.description = description;
	}
	public String getPartFrom() {
		return partFrom;
	}
	public void setPartFrom(String partFrom) {
		this.partFrom = partFrom;
	}
	public String getPartNumber() {
		return partNumber;
	}
	public void setPartNumber(String partNumber) {
		this.partNumber = partNumber;
	}
	public String getPartType() {
		return partType;
	}
	public void setPartType(String partType) {
		this.partType = partType;
	}
	public WorkOrderItemPK getPk() {
		return pk;
	}
	public void setPk(WorkOrderItemPK pk) {
		this.pk = pk;
	}
	
	public BigDecimal getQty() {
		return qty;
	}
	public void setQty(BigDecimal qty) {
		this.qty = qty;
	}
	public String getRev() {
		return rev;
	}
	public void setRev(String rev) {
		this.rev = rev;
	}
	public String getMfgStatus() {
		return mfgStatus;
	}
	public void setMfgStatus(String mfgStatus) {
		this.mfgStatus = mfgStatus;
	}		
	public Date getDateRequired() {
		return dateRequired;
	}
	public void setDateRequired(Date dateRequired) {
		this.dateRequired = dateRequired;
	}		
	public Date getStartDate() {
		return startDate;
	}
	public void setStartDate(Date startDate) {
		this.startDate = startDate;
	}
	/**
	 * Returns qty minus asm. For qty 10 and asm 4 it returns 6. When asm exceeds qty the result is
	 * negative and is not clamped at zero.
	 */
	public BigDecimal getShortQty(){
		return qty.subtract(asm);
	}
}
