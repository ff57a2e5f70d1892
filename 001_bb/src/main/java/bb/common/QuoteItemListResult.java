/*
 * A flat serializable row for a quote-item listing. It mixes values of the quote (number, date,
 * customer, contact, currency, RFQ number) with values of the item (part key, quantities, price,
 * discount, status) and stock figures such as on hand, on order, demand, sip and wip. It computes
 * nothing: whoever builds the row sets each value, and the getters return them unchanged. The
 * ORDER_BY constants pair a column name with an alias-qualified path string.
 */
package bb.common;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

public class QuoteItemListResult implements Serializable {

    /**
     * Each constant is a path on alias qti or qt, not a field of this class, so renaming a field
     * here leaves it untouched; the text need not match a field, as ORDER_BY_PARTPK holds
     * qti.partNumber while the row keeps partPk.
     */
    public static final String ORDER_BY_QTNUMBER = "qti.pk.quoteNumber";
    public static final String ORDER_BY_PARTPK = "qti.partNumber";
    public static final String ORDER_BY_CUSTOMERID = "qt.customerId";
    /**
     * The quote number and item number paths both go through qti.pk, while the other item paths
     * sit directly on qti.
     */
    public static final String ORDER_BY_QTITEMNUMBER = "qti.pk.quoteItemNumber";
    public static final String ORDER_BY_QTDATE = "qt.quoteDate";
    public static final String ORDER_BY_STATUS = "qti.status";
    public static final String ORDER_BY_CUSTOMERRFQNUMBER = "qt.salesGroutQuoteNumber";
    public static final String ORDER_BY_CONTACT = "qt.contact";
    
	/**
	 * All fields are null until set, including the BigDecimal quantities, so callers that sum or
	 * compare them must handle null.
	 */
	private String qtNumber;
	private String qtItemNumber;
	private PartPK partPk;
	private String itemDescription;
	private Date qtDate;
	private String delivery;
	private BigDecimal orderedQty;
	private BigDecimal pricePerUnit;
	private BigDecimal discount;
	private String customerId;
	private String customerRefNumber;
	private String shipVia;
	private String status;
	private BigDecimal onhandQty;
	private BigDecimal onorderQty;
	private BigDecimal onDemandQty;
	private String partFrom;
	/**
	 * Stored as given; this class does not derive it from orderedQty, pricePerUnit or discount, so
	 * the caller keeps those values consistent.
	 */
	private BigDecimal extendsPrice;
	private String unit;
	private BigDecimal sipQty;
	private BigDecimal wipQty;
	private String currency;
	private String customerRfqNumber;
	private String contact;
	
	
	
	public BigDecimal getSipQty() {
		return sipQty;
	}
	public void setSipQty(BigDecimal sipQty) {
		this.sipQty = sipQty;
	}
	public String getUnit() {
		return unit;
	}
	public void setUnit(String unit) {
		this.unit = unit;
	}
	public BigDecimal getWipQty() {
		return wipQty;
	}
	public void setWipQty(BigDecimal wipQty) {
		this.wipQty = wipQty;
	}
	/**
	 * The getters and setters below are not paired in order; each one just returns or stores its
	 * field.
	 */
	public BigDecimal getOnDemandQty() {
		return onDemandQty;
	}
	public BigDecimal getOnorderQty() {
		return onorderQty;
	}
	public BigDecimal getOnhandQty() {
		return onhandQty;
	}
	public String getStatus() {
		return status;
	}
	public String getShipVia() {
		return shipVia;
	}
	public String getCustomerId() {
		return customerId;
	}
	public BigDecimal getDiscount() {
		return discount;
	}
	public BigDecimal getPricePerUnit() {
		return pricePerUnit;
	}
	public BigDecimal getOrderedQty() {
		return orderedQty;
	}
	public String getItemDescription() {
		return itemDescription;
	}
	public PartPK getPartPk() {
		return partPk;
	}
	public String getQtItemNumber() {
		return qtItemNumber;
	}
	public void setQtNumber(String qtNumber) {
		this.qtNumber = qtNumber;
	}
	public void setOnDemandQty(BigDecimal onDemandQty) {
		this.onDemandQty = onDemandQty;
	}
	public void setOnorderQty(BigDecimal onorderQty) {
		this.onorderQty = onorderQty;
	}
	public void setOnhandQty(BigDecimal onhandQty) {
		this.onhandQty = onhandQty;
	}
	public void setStatus(String status) {
		this.status = status;
	}
	public void setShipVia(String shipVia) {
		this.shipVia = shipVia;
	}
	public void setCustomerId(String customerId) {
		this.customerId = customerId;
	}
	public void setDiscount(BigDecimal discount) {
		this.discount = discount;
	}
	public void setPricePerUnit(BigDecimal pricePerUnit) {
		this.pricePerUnit = pricePerUnit;
	}
	public void setOrderedQty(BigDecimal orderedQty) {
		this.orderedQty = orderedQty;
	}
	public void setItemDescription(String itemDescription) {
		this.itemDescription = itemDescription;
	}
	public void setPartPk(PartPK partPk) {
		this.partPk = partPk;
	}
	public void setQtItemNumber(String qtItemNumber) {
		this.qtItemNumber = qtItemNumber;
	}
	public void setPartFrom(String partFrom) {
		this.partFrom = partFrom;
	}
	/**
	 * Keeps the caller's Date object, so later changes to it show through getQtDate.
	 */
	public void setQtDate(Date qtDate) {
		this.qtDate = qtDate;
	}
	public void setDelivery(String delivery) {
		this.delivery = delivery;
	}
	public void setCustomerRefNumber(String customerRefNumber) {
		this.customerRefNumber = customerRefNumber;
	}
	public void setExtendsPrice(BigDecimal extendsPrice) {
		this.extendsPrice = extendsPrice;
	}
	public String getQtNumber() {
		return qtNumber;
	}
	public String getPartFrom() {
		return partFrom;
	}
	public Date getQtDate() {
		return qtDate;
	}
	public String getDelivery() {
		return delivery;
	}
	public String getCustomerRefNumber() {
		return customerRefNumber;
	}
	public BigDecimal getExtendsPrice() {
		return extendsPrice;
	}
	public String getCurrency() {
		return currency;
	}
	public void setCurrency(String currency) {
		this.currency = currency;
	}
	public String getCustomerRfqNumber() {
		return customerRfqNumber;
	}
	public void setCustomerRfqNumber(String customerRfqNumber) {
		this.customerRfqNumber = customerRfqNumber;
	}
	public String getContact() {
		return contact;
	}
	public void setContact(String contact) {
		this.contact = contact;
	}
	

	
}
