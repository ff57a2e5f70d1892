/*
 * Holds one row of a shipper-item listing in a Serializable bean with a getter and setter per
 * field: the item key, soNumber, quantities, ship and invoice data, status and part fields. The
 * ORDER_BY constants are sort expressions written against the aliases sois and sos, one per
 * sortable column.
 */
package bb.common;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

public class SOShipperItemListResult implements Serializable{
	/**
	 * Joins two keys with a comma, so choosing this sorts by shipper number and then by shipper
	 * item number.
	 */
	public static final String ORDER_BY_SHIPPERITEMPK = "sois.pk.shipperNumber,sois.pk.shipperItemNumber";
	public static final String ORDER_BY_SALESORDERNUMBER = "sois.salesOrder";
	public static final String ORDER_BY_SOQUANTITY = "sois.soQuantity";
	public static final String ORDER_BY_QUANTITYSHIPPED = "sois.quantityShip";
	public static final String ORDER_BY_DATESHIPPED = "sois.dateShipped";
	/**
	 * This constant and the one below use the sos alias rather than sois, so any query that takes
	 * them must define sos as well as sois.
	 */
	public static final String ORDER_BY_INVOICENUMBER = "sos.arInvoiceNumber";
	public static final String ORDER_BY_DATEINVOICED = "sos.invoicedDate";	
	public static final String ORDER_BY_STATUS = "sois.status";
	/**
	 * Sorts by part number first and by part type second.
	 */
	public static final String ORDER_BY_PARTNUMBER = "sois.partNumber,sois.partType";	
	
		
	/**
	 * Has no default, so getShipperItemPk returns null until it is set, unlike the other fields.
	 */
	private ShipperItemPK shipperItemPk;
	private String salesOrderNumber = "";
	/**
	 * Quantities start at BigDecimal.ZERO and strings start empty, so an unfilled row reads as
	 * zero or blank instead of null.
	 */
	private BigDecimal soQuantity = BigDecimal.ZERO;
	private BigDecimal quantityShipped = BigDecimal.ZERO;
	/**
	 * Both date fields take BB2TimeFactory.getBB2Time() once, when the object is constructed,
	 * rather than starting null.
	 */
	private Date dateShipped = BB2TimeFactory.getBB2Time();
	private String invoiceNumber = "";
	private Date dateInvoiced = BB2TimeFactory.getBB2Time();
	private String status = "";
	private String partNumber = "";
	private String partType =  "";	
	/**
	 * No ORDER_BY constant names partDescription, so it cannot be chosen as a sort column from the
	 * constants here.
	 */
	private String partDescription = "";
	
	public void setShipperItemPk(ShipperItemPK shipperItemPk) {
		this.shipperItemPk = shipperItemPk;
	}
	public void setSalesOrderNumber(String salesOrderNumber) {
		this.salesOrderNumber = salesOrderNumber;
	}
	public void setSoQuantity(BigDecimal soQuantity) {
		this.soQuantity = soQuantity;
	}
	public void setQuantityShipped(BigDecimal quantityShipped) {
		this.quantityShipped = quantityShipped;
	}
	public void setDateShipped(Date dateShipped) {
		this.dateShipped = dateShipped;
	}
	public void setInvoiceNumber(String invoiceNumber) {
		this.invoiceNumber = invoiceNumber;
	}
	public void setDateInvoiced(Date dateInvoiced) {
		this.dateInvoiced = dateInvoiced;
	}
	public void setStatus(String status) {
		this.status = status;
	}
	
	public ShipperItemPK getShipperItemPk() {
		return shipperItemPk;
	}
	public String getSalesOrderNumber() {
		return salesOrderNumber;
	}
	public BigDecimal getSoQuantity() {
		return soQuantity;
	}
	public BigDecimal getQuantityShipped() {
		return quantityShipped;
	}
	public Date getDateShipped() {
		return dateShipped;
	}
	public String getInvoiceNumber() {
		return invoiceNumber;
	}
	public Date getDateInvoiced() {
		return dateInvoiced;
	}
	public String getStatus() {
		return status;
	}
	public String getPartDescription() {
		return partDescription;
	}
	public void setPartDescription(String partDescription) {
		this.partDescription = partDescription;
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
}
