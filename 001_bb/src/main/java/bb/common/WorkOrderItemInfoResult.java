/*
 * Holds one row of a work-order-item lookup: order and item numbers, related document, part,
 * description, ordered and assembled quantities, and a flag marking a master work order. It only
 * stores values through setters and returns them unchanged. The ORDER_BY constants each name a
 * single-column sort expression over the woi alias, one per identifying column.
 */
package bb.common;

import java.io.Serializable;
import java.math.BigDecimal;

public class WorkOrderItemInfoResult implements Serializable {

	public static final String ORDER_BY_WORKORDERNUMBER = "woi.pk.workOrderNumber";
	public static final String ORDER_BY_WORKORDERITEMNUMBER = "woi.pk.workOrderItemNumber";
	public static final String ORDER_BY_RELATEDDOC = "woi.relatedDoc";
	public static final String ORDER_BY_PARTNUMBER = "woi.partNumber";
	public static final String ORDER_BY_PARTTYPE = "woi.partType";
	public static final String ORDER_BY_QUANTITY = "woi.quantity ";
	private String workOrderNumber = "";
	private String workOrderItemNumber = "";
	private boolean masterWorkOrder = false;
	private String relatedDoc = "";
	private String partNumber = "";
	/**
	 * A new row defaults its part type to "P/A" rather than to an empty string.
	 */
	private String partType = "P/A";
	private BigDecimal quantity = BigDecimal.ZERO;
	/**
	 * quantityAsm is kept independent of quantity. The class never checks that the assembled
	 * amount stays within the ordered amount.
	 */
	private BigDecimal quantityAsm = BigDecimal.ZERO;
	private String description = "";

	public boolean isMasterWorkOrder() {
		return masterWorkOrder;
	}

	public void setMasterWorkOrder(boolean masterWorkOrder) {
		this.masterWorkOrder = masterWorkOrder;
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

	public BigDecimal getQuantity() {
		return quantity;
	}

	public void setQuantity(BigDecimal quantity) {
		this.quantity = quantity;
	}

	public String getRelatedDoc() {
		return relatedDoc;
	}

	public void setRelatedDoc(String relatedDoc) {
		this.relatedDoc = relatedDoc;
	}

	public String getWorkOrderItemNumber() {
		return workOrderItemNumber;
	}

	public void setWorkOrderItemNumber(String workOrderItemNumber) {
		this.workOrderItemNumber = workOrderItemNumber;
	}

	public String getWorkOrderNumber() {
		return workOrderNumber;
	}

	public void setWorkOrderNumber(String workOrderNumber) {
		this.workOrderNumber = workOrderNumber;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public BigDecimal getQuantityAsm() {
		return quantityAsm;
	}

	public void setQuantityAsm(BigDecimal quantityAsm) {
		this.quantityAsm = quantityAsm;
	}
}
