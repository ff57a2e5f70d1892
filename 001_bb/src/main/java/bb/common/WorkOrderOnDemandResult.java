/*
 * Serializable holder for one part demand tied to a work order item: part key and source, item key
 * and quantity, assembled and not-assembled quantities, two reference documents, demanded, issued
 * and on-demand quantities, an id, three dates, a delay in days, and two maps. Nothing here
 * computes anything: quantityOnDemand is stored as set, not derived from the demanded and issued
 * quantities. The BigDecimal and Date fields have no initializers and read null until set. Both
 * maps are raw types, so entries of any key and value type go in without compile-time checks.
 */
package bb.common;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public class WorkOrderOnDemandResult implements Serializable {

	private PartPK partPk;
	private String partFrom;
	private WorkOrderItemPK workOrderItemPk;
	private String description;
	private BigDecimal workOrderItemQuantity;
	private BigDecimal quantityAsm;
	private BigDecimal quantityNotAsm;
	private String refDoc1;
	private String refDoc2;
	private BigDecimal quantityDemanded;
	private BigDecimal quantityIssued;
	private BigDecimal quantityOnDemand;
	private String id;
	private Date startDate;
	private Date deliveryDate;
	private Date arriveDate;
	/**
	 * A primitive int, so it reads 0 until set and can never be null, unlike the date and quantity
	 * fields.
	 */
	private int delayDays;
	/**
	 * A LinkedHashMap, so iterating it returns entries in insertion order. After setLocations the
	 * order depends on the map passed in.
	 */
	private Map locations = new LinkedHashMap();
	/**
	 * Starts as an empty HashMap, which keeps no iteration order. Unlike
	 * WorkOrderOnOrderResult.getClientMap, this getter does not create a new map after
	 * setClientMap(null).
	 */
	private Map clientMap = new HashMap();
	
	public PartPK getPartPk() {
		return partPk;
	}
	public void setPartPk(PartPK partPk) {
		this.partPk = partPk;
	}
	public String getPartFrom() {
		return partFrom;
	}
	public void setPartFrom(String partFrom) {
		this.partFrom = partFrom;
	}
	public WorkOrderItemPK getWorkOrderItemPk() {
		return workOrderItemPk;
	}
	public void setWorkOrderItemPk(WorkOrderItemPK workOrderItemPk) {
		this.workOrderItemPk = workOrderItemPk;
	}
	public BigDecimal getWorkOrderItemQuantity() {
		return workOrderItemQuantity;
	}
	public void setWorkOrderItemQuantity(BigDecimal workOrderItemQuantity) {
		this.workOrderItemQuantity = workOrderItemQuantity;
	}
	public void setQuantityAsm(BigDecimal quantityAsm) {
		this.quantityAsm = quantityAsm;
	}
	public BigDecimal getQuantityNotAsm() {
		return quantityNotAsm;
	}
	public void setQuantityNotAsm(BigDecimal quantityNotAsm) {
		this.quantityNotAsm = quantityNotAsm;
	}
	public String getDescription() {
		return description;
	}
	public void setDescription(String description) {
		this.description = description;
	}
	public String getRefDoc1() {
		return refDoc1;
	}
	public void setRefDoc1(String refDoc1) {
		this.refDoc1 = refDoc1;
	}
	public String getRefDoc2() {
		return refDoc2;
	}
	public void setRefDoc2(String refDoc2) {
		this.refDoc2 = refDoc2;
	}
	public BigDecimal getQuantityDemanded() {
		return quantityDemanded;
	}
	public void setQuantityDemanded(BigDecimal quantityDemanded) {
		this.quantityDemanded = quantityDemanded;
	}
	public BigDecimal getQuantityIssued() {
		return quantityIssued;
	}
	public void setQuantityIssued(BigDecimal quantityIssued) {
		this.quantityIssued = quantityIssued;
	}
	public BigDecimal getQuantityOnDemand() {
		return quantityOnDemand;
	}
	public void setQuantityOnDemand(BigDecimal quantityOnDemand) {
		this.quantityOnDemand = quantityOnDemand;
	}
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public Date getDeliveryDate() {
		return deliveryDate;
	}
	public void setDeliveryDate(Date deliveryDate) {
		this.deliveryDate = deliveryDate;
	}
	public int getDelayDays() {
		return delayDays;
	}
	public BigDecimal getQuantityAsm() {
		return quantityAsm;
	}
	public void setDelayDays(int delayDays) {
		this.delayDays = delayDays;
	}
	public Date getStartDate() {
		return startDate;
	}
	public void setStartDate(Date startDate) {
		this.startDate = startDate;
	}
	public Date getArriveDate() {
		return arriveDate;
	}
	public void setArriveDate(Date arriveDate) {
		this.arriveDate = arriveDate;
	}
	/**
	 * Returns the live map, so callers' puts and removes change this object's contents directly.
	 */
	public Map getLocations() {
		return locations;
	}
	public void setLocations(Map locations) {
		this.locations = locations;
	}
	public Map getClientMap() {
		return clientMap;
	}
	public void setClientMap(Map clientMap) {
		this.clientMap = clientMap;
	}
	
}
