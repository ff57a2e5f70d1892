/*
 * Holds one proforma invoice item row as a flat bean: invoice and item numbers, sales and purchase
 * order references, customer, part, quantities, price, subtotal, unit, description, status and
 * ship date. Texts start as empty strings and amounts at BigDecimal.ZERO, so they read non-null
 * until a setter passes null; dateShipped starts null. No equals or hashCode is defined, so rows
 * compare by identity and duplicates stay separate in a set.
 */
package bb.common;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

/**
 * An item of a proforma invoice with the invoice's status and ship date; filled by alias from
 * the query.
 */
public class ProformaInvoiceItemListResult implements Serializable {

	private String pfInvoiceNumber = "";
	private String salesOrderNumber = "";
	/**
	 * Kept as a String rather than a number, so any comparison of these values is textual; for
	 * example, "10" sorts before "9" as strings.
	 */
	private String salesOrderItem = "";
	private String pfInvoiceItemNumber = "";
	private String customerId = "";
	private String purchaseOrderNumber = "";
	private String partNumber = "";
	private String partType = "";
	private String partFrom = "";
	/**
	 * quantity and qtyShipped are separate values; nothing here keeps qtyShipped at or below
	 * quantity or derives an open quantity from them.
	 */
	private BigDecimal quantity = BigDecimal.ZERO;
	private BigDecimal qtyShipped = BigDecimal.ZERO;
	/**
	 * listPrice and arSub are both stored as given, and arSub is not computed here from quantity
	 * and price. For quantity 2 at price 5, arSub holds whatever a caller set, not 10 unless a
	 * caller set 10.
	 */
	private BigDecimal listPrice = BigDecimal.ZERO;
	private BigDecimal arSub = BigDecimal.ZERO;
	private String unit = "";
	private String description = "";
	private String status = "";
	/**
	 * Starts null, unlike the other fields, so readers must handle a missing date.
	 */
	private Date dateShipped = null;

	public ProformaInvoiceItemListResult() {
	}

	public String getPfInvoiceNumber() {
		return pfInvoiceNumber;
	}

	public void setPfInvoiceNumber(String pfInvoiceNumber) {
		this.pfInvoiceNumber = pfInvoiceNumber;
	}

	public String getSalesOrderNumber() {
		return salesOrderNumber;
	}

	public void setSalesOrderNumber(String salesOrderNumber) {
		this.salesOrderNumber = salesOrderNumber;
	}

	public String getSalesOrderItem() {
		return salesOrderItem;
	}

	public void setSalesOrderItem(String salesOrderItem) {
		this.salesOrderItem = salesOrderItem;
	}

	public String getPfInvoiceItemNumber() {
		return pfInvoiceItemNumber;
	}

	public void setPfInvoiceItemNumber(String pfInvoiceItemNumber) {
		this.pfInvoiceItemNumber = pfInvoiceItemNumber;
	}

	public String getCustomerId() {
		return customerId;
	}

	public void setCustomerId(String customerId) {
		this.customerId = customerId;
	}

	public String getPurchaseOrderNumber() {
		return purchaseOrderNumber;
	}

	public void setPurchaseOrderNumber(String purchaseOrderNumber) {
		this.purchaseOrderNumber = purchaseOrderNumber;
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

	public String getPartFrom() {
		return partFrom;
	}

	public void setPartFrom(String partFrom) {
		this.partFrom = partFrom;
	}

	public BigDecimal getQuantity() {
		return quantity;
	}

	public void setQuantity(BigDecimal quantity) {
		this.quantity = quantity;
	}

	public BigDecimal getQtyShipped() {
		return qtyShipped;
	}

	public void setQtyShipped(BigDecimal qtyShipped) {
		this.qtyShipped = qtyShipped;
	}

	public BigDecimal getListPrice() {
		return listPrice;
	}

	public void setListPrice(BigDecimal listPrice) {
		this.listPrice = listPrice;
	}

	public BigDecimal getArSub() {
		return arSub;
	}

	public void setArSub(BigDecimal arSub) {
		this.arSub = arSub;
	}

	public String getUnit() {
		return unit;
	}

	public void setUnit(String unit) {
		this.unit = unit;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public Date getDateShipped() {
		return dateShipped;
	}

	public void setDateShipped(Date dateShipped) {
		this.dateShipped = dateShipped;
	}
}
