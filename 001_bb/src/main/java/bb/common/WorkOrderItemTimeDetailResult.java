/*
 * Collects one work order item's header and its time detail rows, with cost, labor and overall
 * totals for display. Rows sit in an ArrayList, so they keep the order they were added in and
 * duplicates are allowed. The three totals are stored independently: nothing here adds totalCost
 * and totalLabor into total, so whoever fills the object must set each one.
 */
package bb.common;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class WorkOrderItemTimeDetailResult implements Serializable{
	private WorkOrderItemPK woItemPk;
	private PartPK partPk;
	/**
	 * A new result defaults to an inventory part in OPEN status, with start and delivery dates
	 * stamped from BB2TimeFactory when the instance is constructed.
	 */
	private String partFrom = "INVENTORY";
	private String description = "";
	private BigDecimal quantity = BigDecimal.ZERO;
	private BigDecimal totalCost = BigDecimal.ZERO;
	private BigDecimal totalLabor = BigDecimal.ZERO;
	private BigDecimal total= BigDecimal.ZERO;
	private Date startDate = BB2TimeFactory.getBB2Time();
	private Date deliveryDate = BB2TimeFactory.getBB2Time();
	private String wiSetId = "";
	private String status = "OPEN";
	
	private List<WorkOrderItemTimeDetailVO> items = new ArrayList<WorkOrderItemTimeDetailVO>();

	public void setWoItemPk(WorkOrderItemPK woItemPk) {
		this.woItemPk = woItemPk;
	}

	public void setPartPk(PartPK partPk) {
		this.partPk = partPk;
	}

	public void setPartFrom(String partFrom) {
		this.partFrom = partFrom;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public void setQuantity(BigDecimal quantity) {
		this.quantity = quantity;
	}

	public void setStartDate(Date startDate) {
		this.startDate = startDate;
	}

	public void setDeliveryDate(Date deliveryDate) {
		this.deliveryDate = deliveryDate;
	}

	public void setWiSetId(String wiSetId) {
		this.wiSetId = wiSetId;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public void setTotalCost(BigDecimal totalCost) {
		this.totalCost = totalCost;
	}

	public WorkOrderItemPK getWoItemPk() {
		return woItemPk;
	}

	public PartPK getPartPk() {
		return partPk;
	}

	public String getPartFrom() {
		return partFrom;
	}

	public String getDescription() {
		return description;
	}

	public BigDecimal getQuantity() {
		return quantity;
	}

	public Date getStartDate() {
		return startDate;
	}

	public Date getDeliveryDate() {
		return deliveryDate;
	}

	public String getWiSetId() {
		return wiSetId;
	}

	public String getStatus() {
		return status;
	}

	public List<WorkOrderItemTimeDetailVO> getItems() {
		return items;
	}

	/**
	 * Replaces the row list; getItems returns that same list, so callers adding rows through it
	 * change this object.
	 */
	public void setItems(List<WorkOrderItemTimeDetailVO> items) {
		this.items = items;
	}

	public BigDecimal getTotalCost() {
		return totalCost;
	}

	public BigDecimal getTotalLabor() {
		return totalLabor;
	}

	public void setTotalLabor(BigDecimal totalLabor) {
		this.totalLabor = totalLabor;
	}

	public BigDecimal getTotal() {
		return total;
	}

	public void setTotal(BigDecimal total) {
		this.total = total;
	}

}
