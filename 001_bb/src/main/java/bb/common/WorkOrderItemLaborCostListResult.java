/*
 * Holds one row of a labour-cost listing for work order items: order and item numbers, vendor,
 * entry date, work center, part, description, comments, worker and machine costs, and total
 * manufacturing time. Every value is stored and returned as given, and nothing is derived. The
 * ORDER_BY strings are sort expressions over the wo, woi and woit aliases, so a caller can sort by
 * order, date, vendor, part, work center or comments.
 */
package bb.common;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

public class WorkOrderItemLaborCostListResult implements Serializable  {

	public static String ORDER_BY_WORKORDERITEMNUMBER="woi.pk.workOrderItemNumber";
	public static String ORDER_BY_WORKORDERNUMBER="wo.workOrderNumber";
	public static String ORDER_BY_ENTERED="wo.entered";
	public static String ORDER_BY_VENDORID="wo.vendorId";
	/**
	 * Sorts by part number and breaks ties on part type. ORDER_BY_PARTTYPE sorts on type alone.
	 */
	public static String ORDER_BY_PARTNUMBER="woi.partNumber,woi.partType";
	public static String ORDER_BY_PARTTYPE="woi.partType";    
	public static String ORDER_BY_DESCRIPTION="woi.description";

     /**
      * Work center ordering reads the woit alias rather than woi, and its property is workCenter
      * while the matching field here is workCenterId.
      */
     public static String ORDER_BY_WORKCENTERID="woit.workCenter";      
	public static String ORDER_BY_ITEMCOMMENTS="woi.workOrderItemComments";      
	
	/**
	 * All string and date fields start as null, unlike the cost and time fields, so callers must
	 * check them before use.
	 */
	private String workOrderNumber;
	private String workOrderItemNumber;
	private String vendorId;
	private Date entered;
	private String workCenterId;
	private String partFrom;
	private String partNumber;
	private String partType;
	private String itemComments;
	private String description;
	
	/**
	 * Cost and time start at zero, so a row with no labour entries reads as zero. The class never
	 * adds worker and machine cost into a total.
	 */
	private BigDecimal workerCost = BigDecimal.ZERO;
	private BigDecimal machineCost =BigDecimal.ZERO;
	/**
	 * totalMfgTime is stored exactly as set, and no conversion or unit is applied here.
	 */
	private BigDecimal totalMfgTime = BigDecimal.ZERO;
	
	public String getWorkOrderNumber() {
		return workOrderNumber;
	}
	public void setWorkOrderNumber(String workOrderNumber) {
		this.workOrderNumber = workOrderNumber;
	}
	public String getWorkOrderItemNumber() {
		return workOrderItemNumber;
	}
	public void setWorkOrderItemNumber(String workOrderItemNumber) {
		this.workOrderItemNumber = workOrderItemNumber;
	}
	public String getVendorId() {
		return vendorId;
	}
	public void setVendorId(String vendorId) {
		this.vendorId = vendorId;
	}
	public Date getEntered() {
		return entered;
	}
	public void setEntered(Date entered) {
		this.entered = entered;
	}
	public BigDecimal getWorkerCost() {
		return workerCost;
	}
	public void setWorkerCost(BigDecimal workerCost) {
		this.workerCost = workerCost;
	}
	public BigDecimal getMachineCost() {
		return machineCost;
	}
	public void setMachineCost(BigDecimal machineCost) {
		this.machineCost = machineCost;
	}
	public String getWorkCenterId() {
		return workCenterId;
	}
	public void setWorkCenterId(String workCenterId) {
		this.workCenterId = workCenterId;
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
	public String getItemComments() {
		return itemComments;
	}
	public void setItemComments(String itemComments) {
		this.itemComments = itemComments;
	}
	public String getDescription() {
		return description;
	}
	public void setDescription(String description) {
		this.description = description;
	}
	public BigDecimal getTotalMfgTime() {
		return totalMfgTime;
	}
	public void setTotalMfgTime(BigDecimal totalMfgTime) {
		this.totalMfgTime = totalMfgTime;
	}	  	
}
