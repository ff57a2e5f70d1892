/*
 * Row of a packing-box item listing: a PackingBoxItemPK plus customer, status, part, quantity and
 * description fields. It has setters and getters and no logic. Its ORDER_BY constants are sort
 * paths under the pbi alias.
 */
package bb.common;

import java.io.Serializable;
import java.math.BigDecimal;

public class PackingBoxItemListResult implements Serializable {
	/**
	 * Sorting by the key uses only the key's invoice number, not the box or sales order parts.
	 * Rows sharing an invoice are not ordered further by this path.
	 */
	public static final String ORDER_BY_PACKINGBOXITEMPK ="pbi.pk.pfInvoiceNumber"; 
	public static final String ORDER_BY_CUSTOMERID ="pbi.customerId";
	public static final String ORDER_BY_STATUS = "pbi.status";
	public static final String ORDER_BY_PARTNUMBER ="pbi.partNumber";
	public static final String ORDER_BY_PARTTYPE ="pbi.partType";
	public static final String ORDER_BY_QUANTITY ="pbi.quantity";
	public static final String ORDER_BY_PARTFROM ="pbi.partFrom";
	private PackingBoxItemPK packingBoxItemPk;
	/**
	 * Only customerId and status start as empty strings; the key and the remaining fields start
	 * null.
	 */
	private String customerId="";
	private String status="";
    private String partNumber;
	private String partType;
	private BigDecimal quantity;
	private String partFrom;
	private String description;
	
	public void setPackingBoxItemPk(PackingBoxItemPK packingBoxItemPk) {
		this.packingBoxItemPk = packingBoxItemPk;
	}
	public void setCustomerId(String customerId) {
		this.customerId = customerId;
	}
	public void setStatus(String status) {
		this.status = status;
	}
	public void setPartNumber(String partNumber) {
		this.partNumber = partNumber;
	}
	public void setPartType(String partType) {
		this.partType = partType;
	}
	public void setQuantity(BigDecimal quantity) {
		this.quantity = quantity;
	}
	public void setPartFrom(String partFrom) {
		this.partFrom = partFrom;
	}
	public void setDescription(String description) {
		this.description = description;
	}
	public PackingBoxItemPK getPackingBoxItemPk() {
		return packingBoxItemPk;
	}
	public String getCustomerId() {
		return customerId;
	}
	public String getStatus() {
		return status;
	}
	public String getPartNumber() {
		return partNumber;
	}
	public String getPartType() {
		return partType;
	}
	public BigDecimal getQuantity() {
		return quantity;
	}
	public String getPartFrom() {
		return partFrom;
	}
	public String getDescription() {
		return description;
	}
	
}
