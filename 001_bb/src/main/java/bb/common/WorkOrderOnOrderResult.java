/*
 * Serializable holder for one ordered part tied to a work order item: part and item keys,
 * description, two reference documents, ordered, assembled and on-order quantities, an id, a
 * ship-to id, delivery, arrive and start dates, source, delay in days, and a client map. Values
 * are stored exactly as set; quantityOnOrder is not derived from the other quantities. Only
 * clientMap has a default, so the BigDecimal, Date and String fields read null until set.
 */
package bb.common;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class WorkOrderOnOrderResult implements Serializable{

	private PartPK partPk;
	private WorkOrderItemPK workOrderItemPk;
	private String description;
	private String refDoc1;
	private String refDoc2;
	private BigDecimal quantityOrdered;
	private BigDecimal quantityAsm;
	private BigDecimal quantityOnOrder;
	private String id;
	private String shipToId;
	private Date deliveryDate;
	private Date arriveDate;
	private String partFrom;
	/**
	 * A primitive int, so it defaults to 0 rather than null.
	 */
	private int delayDays;
	/**
	 * Starts as an empty raw HashMap, so it accepts keys and values of any type.
	 */
	private Map clientMap = new HashMap();
	private Date startDate;
	
	public PartPK getPartPk() {
		return partPk;
	}
	public void setPartPk(PartPK partPk) {
		this.partPk = partPk;
	}
	public WorkOrderItemPK getWorkOrderItemPk() {
		return workOrderItemPk;
	}
	public void setWorkOrderItemPk(WorkOrderItemPK workOrderItemPk) {
		this.workOrderItemPk = workOrderItemPk;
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
	public BigDecimal getQuantityOrdered() {
		return quantityOrdered;
	}
	public void setQuantityOrdered(BigDecimal quantityOrdered) {
		this.quantityOrdered = quantityOrdered;
	}
	public BigDecimal getQuantityAsm() {
		return quantityAsm;
	}
	public void setQuantityAsm(BigDecimal quantityAsm) {
		this.quantityAsm = quantityAsm;
	}
	public BigDecimal getQuantityOnOrder() {
		return quantityOnOrder;
	}
	public void setQuantityOnOrder(BigDecimal quantityOnOrder) {
		this.quantityOnOrder = quantityOnOrder;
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
	public String getPartFrom() {
		return partFrom;
	}
	public void setPartFrom(String partFrom) {
		this.partFrom = partFrom;
	}
	public int getDelayDays() {
		return delayDays;
	}
	public void setDelayDays(int delayDays) {
		this.delayDays = delayDays;
	}
	public String getShipToId() {
		return shipToId;
	}
	public void setShipToId(String shipToId) {
		this.shipToId = shipToId;
	}
	public Date getArriveDate() {
		return arriveDate;
	}
	public void setArriveDate(Date arriveDate) {
		this.arriveDate = arriveDate;
	}
	public Map getClientMap() {
		// If setClientMap(null) was called, the next call puts a fresh empty HashMap in place, so
		// callers can always put into what this returns. Entries held before the null was set are
		// not brought back.
		if (clientMap == null ) {
			clientMap = new HashMap();
		}
		return clientMap;
	}
	public void setClientMap(Map clientMap) {
		this.clientMap = clientMap;
	}
	public Date getStartDate() {
		return startDate;
	}
	public void setStartDate(Date startDate) {
		this.startDate = startDate;
	}
	
	
}
