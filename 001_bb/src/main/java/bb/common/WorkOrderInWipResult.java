/*
 * A serializable row linking a part key to a work-order item key. It holds quantities demanded,
 * issued and in work in progress, an id, the part's source, a delivery date, days of delay, and
 * two item-level quantities. Values are only held, not computed: nothing here keeps quantityInWip
 * consistent with the demanded and issued figures. Every reference field starts null and delayDays
 * starts at 0.
 */
package bb.common;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

public class WorkOrderInWipResult implements Serializable{
	
	private PartPK partPk;
	
	private WorkOrderItemPK workOrderItemPk; 
	
	/**
	 * The BigDecimal quantities have no default, so arithmetic on one that was never set throws
	 * NullPointerException.
	 */
	private BigDecimal quantityDemanded;
	
	private BigDecimal quantityIssued;
	
	private BigDecimal quantityInWip;
	
	private String id;

	private String partFrom;
	
	private Date deliveryDate;
	
	/**
	 * A primitive int defaulting to 0, so an unset delay cannot be told apart from a stored zero.
	 */
	private int delayDays;
	
	/**
	 * 用于记录WorkOrderItem的资量
	 */
	private BigDecimal woiQty;
	
	/**
	 * 用于记录WorkOrderItem的Assembly 的资量
	 */
	private BigDecimal woiQtyAsm;
	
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

	public BigDecimal getQuantityInWip() {
		return quantityInWip;
	}

	public void setQuantityInWip(BigDecimal quantityInWip) {
		this.quantityInWip = quantityInWip;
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
	
	public BigDecimal getWoiQty() {
		return woiQty;
	}

	public void setWoiQty(BigDecimal woiQty) {
		this.woiQty = woiQty;
	}

	public BigDecimal getWoiQtyAsm() {
		return woiQtyAsm;
	}

	public void setWoiQtyAsm(BigDecimal woiQtyAsm) {
		this.woiQtyAsm = woiQtyAsm;
	}

	
}
