/*
 * Serializable holder for one work order item's load result: its key, part, quantity, start and
 * delivery dates, a finishable flag, a description, and a list of per-sequence
 * WorkOrderItemSeqWCLoadResult entries. getItems hands out the live list, so callers can add
 * entries through it without calling setItems.
 */
package bb.common;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class WorkOrderItemWCLoadResult implements Serializable {

	private WorkOrderItemPK pk = null;
	private BB2Part part = null;
	private BigDecimal qty = BigDecimal.ZERO;
	private Date startDate = null;
	private Date delivery = null;
	/**
	 * Starts true and stays true until setFinishable(false) is called.
	 */
	private boolean finishable = true;
	private String description = "";
	/**
	 * Starts as an empty list, so getItems returns null only after setItems(null).
	 */
	private List<WorkOrderItemSeqWCLoadResult> items = new ArrayList<WorkOrderItemSeqWCLoadResult>();

	public Date getDelivery() {
		return delivery;
	}

	public void setDelivery(Date delivery) {
		this.delivery = delivery;
	}

	public List<WorkOrderItemSeqWCLoadResult> getItems() {
		return items;
	}

	public void setItems(List<WorkOrderItemSeqWCLoadResult> items) {
		this.items = items;
	}

	public BB2Part getPart() {
		return part;
	}

	public void setPart(BB2Part part) {
		this.part = part;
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

	public Date getStartDate() {
		return startDate;
	}

	public void setStartDate(Date startDate) {
		this.startDate = startDate;
	}

	public boolean isFinishable() {
		return finishable;
	}

	public void setFinishable(boolean finishable) {
		this.finishable = finishable;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	
	
}
