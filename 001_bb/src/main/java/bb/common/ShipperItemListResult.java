/*
 * Holds one row of a shipper item listing as a plain serializable bean, with no logic between its
 * getters and setters. The ORDER_BY constants are query property paths under the aliases sns, sn
 * and ab, and serve as ordering keys for such a listing. The instance fields carry the values
 * shown for each row. Every field except deliveryDate starts non-null, so a row that is never
 * filled still yields empty strings, zero amounts and a shipped date.
 */
package bb.common;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * Its fields are String, BigDecimal, Date and a HashMap, all serializable types, but serializing a
 * row also needs every key and value put into locations to be serializable.
 */
public class ShipperItemListResult implements Serializable{
	//order by fields
	public static final String ORDER_BY_SHIPPERNUMBER = "sns.pk.shipperNumber";
	public static final String ORDER_BY_ARINVOICENUMBER = "sn.arInvoiceNumber";
	/**
	 * Unlike the other keys, this value holds two comma-separated paths, so ordering by sales
	 * order also orders the items within one sales order by shipper item number.
	 */
	public static final String ORDER_BY_SALESORDERNUMBER = "sns.salesOrder,sns.pk.shipperItemNumber";
	public static final String ORDER_BY_PARTNUMBER = "sns.partNumber";
	public static final String ORDER_BY_DESCRIPTION = "sns.description";
	public static final String ORDER_BY_SERIALNUMBER = "sns.serialNumber";
	/**
	 * The quantity key points at sns.soQuantity, not at sns.quantityShip, which has its own key
	 * below.
	 */
	public static final String ORDER_BY_QUANTITY = "sns.soQuantity";
	public static final String ORDER_BY_QUANTITYSHIP = "sns.quantityShip";
	public static final String ORDER_BY_CUSTOMERID = "sn.customerId";
	public static final String ORDER_BY_DATESHIPPED = "sns.dateShipped";
	public static final String ORDER_BY_LISTPRICE = "sns.listPrice";
	public static final String ORDER_BY_STATUS = "sns.status";
	/**
	 * This is the only key under the ab alias; the others use sns for item-level paths and sn for
	 * paths such as invoice number, customer id, company unit and project.
	 */
	public static final String ORDER_BY_CUSTOMERNAME = "ab.name" ;
	public static final String ORDER_BY_COMPANYNUITID = "sn.companyUnitId" ;
	/**
	 * This key is the plural locations path, while the row keeps both a single location string and
	 * a locations map.
	 */
	public static final String ORDER_BY_LOCATION = "sns.locations" ;
	public static final String ORDER_BY_AVERAGECOST = "sns.averageCost" ;
	public static final String ORDER_BY_PROJECT = "sn.project" ;
	
	private String shipperNumber = "";
	private String shipperItemNumber = "";
	private String salesMan = "";
	private String arInvoiceNumber = "";
	private String salesOrderNumber = "";
	private String salesOrderItemNumber = "";
	private String partNumber = "";
	/**
	 * New rows default to part type P/A and source INVENTORY, the same defaults ShipperItemVO
	 * uses, so an unset row and an unset item agree.
	 */
	private String partType = "P/A";
	private String partFrom = "INVENTORY"; 	
	private String description = "";
	private String serialNumber = "";
	/**
	 * Amounts start at BigDecimal.ZERO rather than null, so arithmetic such as quantity.add(other)
	 * on an untouched row does not throw; a setter passed null takes this away, since no setter
	 * checks its argument.
	 */
	private BigDecimal quantity = BigDecimal.ZERO;
	private BigDecimal quantityShip = BigDecimal.ZERO;
	private BigDecimal totalQtyShip = BigDecimal.ZERO;
	private String customerId = "";
	private String customerName = "";
	/**
	 * Evaluated once per instance when the row is constructed, so each row keeps whatever
	 * BB2TimeFactory returned at that moment until setDateShipped replaces it.
	 */
	private Date dateShipped = BB2TimeFactory.getBB2Time();
	private BigDecimal listPrice = BigDecimal.ZERO;
	/**
	 * A new row reports status OPEN until setStatus changes it.
	 */
	private String status = "OPEN";
	private String accountNumber = "";
	private String companyUnitId = "";
	private BigDecimal taxRate = BigDecimal.ZERO;
	private BigDecimal discRate = BigDecimal.ZERO;
	private BigDecimal extPrice = BigDecimal.ZERO;
	private String currency = "";
    private String location = "";
    private BigDecimal averageCost = BigDecimal.ZERO;
    private String project = "";
    /**
     * The only date left null by default, so callers must check it before use, unlike dateShipped.
     */
    private Date deliveryDate = null;
    /**
     * A raw HashMap, so its iteration order is unspecified.
     */
    private Map locations = new HashMap();
    
	/**
	 * @return the shipperNumber
	 */
	public String getShipperNumber() {
		return shipperNumber;
	}
	/**
	 * @return the salesOrderNumber
	 */
	public String getSalesOrderNumber() {
		return salesOrderNumber;
	}
	/**
	 * @return the salesOrderItemNumber
	 */
	public String getSalesOrderItemNumber() {
		return salesOrderItemNumber;
	}
	/**
	 * @return the partNumber
	 */
	public String getPartNumber() {
		return partNumber;
	}
	
	public String getPartType() {
		return partType;
	}
	
	public String getPartFrom() {
		return partFrom;
	}
	
	/**
	 * @return the description
	 */
	public String getDescription() {
		return description;
	}
	/**
	 * @return the quantity
	 */
	public BigDecimal getQuantity() {
		return quantity;
	}
	/**
	 * @return the quantityShip
	 */
	public BigDecimal getQuantityShip() {
		return quantityShip;
	}
	/**
	 * @return the customerId
	 */
	public String getCustomerId() {
		return customerId;
	}
	/**
	 * @return the dateShipped
	 */
	public Date getDateShipped() {
		return dateShipped;
	}
	/**
	 * @return the listPrice
	 */
	public BigDecimal getListPrice() {
		return listPrice;
	}
	/**
	 * @return the status
	 */
	public String getStatus() {
		return status;
	}
	/**
	 * @param shipperNumber the shipperNumber to set
	 */
	public void setShipperNumber(String shipperNumber) {
		this.shipperNumber = shipperNumber;
	}
	/**
	 * @param salesOrderNumber the salesOrderNumber to set
	 */
	public void setSalesOrderNumber(String salesOrderNumber) {
		this.salesOrderNumber = salesOrderNumber;
	}
	/**
	 * @param salesOrderItemNumber the salesOrderItemNumber to set
	 */
	public void setSalesOrderItemNumber(String salesOrderItemNumber) {
		this.salesOrderItemNumber = salesOrderItemNumber;
	}
	/**
	 * @param partNumber the partNumber to set
	 */
	public void setPartNumber(String partNumber) {
		this.partNumber = partNumber;
	}
	public void setPartType(String partType) {
		this.partType = partType;
	}
	
	public void setPartFrom(String partFrom) {
		this.partFrom = partFrom;
	}

	/**
	 * @param description the description to set
	 */
	public void setDescription(String description) {
		this.description = description;
	}
	/**
	 * @param quantity the quantity to set
	 */
	public void setQuantity(BigDecimal quantity) {
		this.quantity = quantity;
	}
	/**
	 * @param quantityShip the quantityShip to set
	 */
	public void setQuantityShip(BigDecimal quantityShip) {
		this.quantityShip = quantityShip;
	}
	/**
	 * @param customerId the customerId to set
	 */
	public void setCustomerId(String customerId) {
		this.customerId = customerId;
	}
	/**
	 * @param dateShipped the dateShipped to set
	 */
	public void setDateShipped(Date dateShipped) {
		// Stores the given reference as is; passing null makes getDateShipped return null despite
		// the constructed default.
		this.dateShipped = dateShipped;
	}
	/**
	 * @param listPrice the listPrice to set
	 */
	public void setListPrice(BigDecimal listPrice) {
		this.listPrice = listPrice;
	}
	/**
	 * @param status the status to set
	 */
	public void setStatus(String status) {
		this.status = status;
	}
	
	public String getCustomerName() {
		return customerName;
	}
	
	public void setCustomerName(String customerName) {
		this.customerName = customerName;
	}
	
	public String getArInvoiceNumber() {
		return arInvoiceNumber;
	}
	
	public void setArInvoiceNumber(String arInvoiceNumber) {
		this.arInvoiceNumber = arInvoiceNumber;
	}
	public String getSerialNumber() {
		return serialNumber;
	}
	public void setSerialNumber(String serialNumber) {
		this.serialNumber = serialNumber;
	}
	public BigDecimal getTotalQtyShip() {
		return totalQtyShip;
	}
	public void setTotalQtyShip(BigDecimal totalQtyShip) {
		this.totalQtyShip = totalQtyShip;
	}
	public String getCompanyUnitId() {
		return companyUnitId;
	}
	public void setCompanyUnitId(String companyUnitId) {
		this.companyUnitId = companyUnitId;
	}
	public String getAccountNumber() {
		return accountNumber;
	}
	public void setAccountNumber(String accountNumber) {
		this.accountNumber = accountNumber;
	}
	public BigDecimal getDiscRate() {
		return discRate;
	}
	/**
	 * The argument is named rate but is stored in discRate, the field getDiscRate returns.
	 */
	public void setDiscRate(BigDecimal rate) {
		this.discRate = rate;
	}
	public BigDecimal getExtPrice() {
		return extPrice;
	}
	public void setExtPrice(BigDecimal extPrice) {
		this.extPrice = extPrice;
	}
	public BigDecimal getTaxRate() {
		return taxRate;
	}
	public void setTaxRate(BigDecimal taxRate) {
		this.taxRate = taxRate;
	}	
	public String getCurrency() {
		return currency;
	}
	public void setCurrency(String currency) {
		this.currency = currency;
	}
	public String getLocation() {
		return location;
	}
	public void setLocation(String location) {
		this.location = location;
	}
	public BigDecimal getAverageCost() {
		return averageCost;
	}
	public void setAverageCost(BigDecimal averageCost) {
		this.averageCost = averageCost;
	}
	public String getProject() {
		return project;
	}
	public void setProject(String project) {
		this.project = project;
	}
	public Date getDeliveryDate() {
		return deliveryDate;
	}
	public void setDeliveryDate(Date deliveryDate) {
		this.deliveryDate = deliveryDate;
	}
	public String getShipperItemNumber() {
		return shipperItemNumber;
	}
	public void setShipperItemNumber(String shipperItemNumber) {
		this.shipperItemNumber = shipperItemNumber;
	}
	/**
	 * Returns the row's own map rather than a copy, so entries a caller adds or removes change
	 * this row.
	 */
	public Map getLocations() {
		return locations;
	}
	/**
	 * Replaces the reference without copying, so later changes to the passed map are seen here,
	 * and passing null makes getLocations return null.
	 */
	public void setLocations(Map map) {
		this.locations = map;
	}
	public String getSalesMan() {
		return salesMan;
	}
	public void setSalesMan(String salesMan) {
		this.salesMan = salesMan;
	}
	
}
