package bb.common;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * A row of an invoice item listing. The ORDER_BY constants are fragments placed in a query
 * order-by clause, built on the aliases "ar" (invoice header) and "ari" (invoice item).
 */
public class InvoiceItemListResult implements Serializable {
	/**
	 * The alias prefixes "ar." and "ari." must match the aliases used in the query that takes
	 * these constants. A renamed alias breaks every sort key.
	 */
	public static final String ORDER_BY_PAYDATE= "ar.paydate";
	public static final String ORDER_BY_INVOICENUMBER= "ar.invoiceNumber";
	public static final String ORDER_BY_PARTNUMBER= "ari.partNumber";
	public static final String ORDER_BY_CUSTOMERID= "ar.customerId";
	/**
	 * A compound key: sorting by invoice date also orders by customer within the same date.
	 */
	public static final String ORDER_BY_DATEINVOICED= "ar.dateInvoiced, ar.customerId";
	public static final String ORDER_BY_PAIDDATE= "ar.datePaid";
	public static final String ORDER_BY_SALESORDERNUMBER= "ari.salesOrderNumber";
	public static final String ORDER_BY_CUSTOMERPO= "ar.customerPoNumber";
	public static final String ORDER_BY_SHIPTOID= "ar.shipTo";
	/**
	 * These keys follow embedded address components such as ar.shipToAddressInfo.state. The query
	 * must expose that nested path.
	 */
	public static final String ORDER_BY_SHIPTOSTATE= "ar.shipToAddressInfo.state";
	public static final String ORDER_BY_SHIPTOCOUNTRY= "ar.shipToAddressInfo.country";
	public static final String ORDER_BY_COMPANYUNITID= "ar.companyUnitId";
	public static final String ORDER_BY_CREDITACCOUNT= "ar.creditAccount";
	public static final String ORDER_BY_SHIPPERNUMBER= "ar.shipperNumber";
	public static final String ORDER_BY_CURRENCY= "ar.currency";
	/**
	 * Unlike the other keys, this is a generated result column label rather than a property path.
	 * It only works while the query's select list keeps that column in the same position.
	 */
	public static final String ORDER_BY_PRODUCTCODE= "col_30_0_";
	public static final String ORDER_BY_CUSTOMERTOSTATE= "ar.customerAddressInfo.state";
	public static final String ORDER_BY_CUSTOMERTOCOUNTRY= "ar.customerAddressInfo.country";
	public static final String ORDER_BY_TERRITORY= "ar.shipToAddressInfo.territory";
	
	
	/**
	 * String fields default to "" and numeric fields to zero, so unset values show as blank or 0
	 * rather than null. The three date fields are the only defaults that stay null.
	 */
	private String invoiceNumber="";
	private String invoiceItemNumber="";
	private String partNumber="";
	private String partType="";
	private String partFrom="";
	private String salesMan="";
	private String description="";
	private String customerId="";
	private String customerPo="";
	private String creditAccount="";
	private String status="";
	private String salesOrderNumber="";
	private String shipperNumber="";
	private String shipToState="";
	private String shipToCountry="";
	private String shipToId="";
	private String territory="";
	
	private String companyUnitId="";
	
	private BigDecimal qtyOrdered=BigDecimal.ZERO;
	private BigDecimal qtyShipped=BigDecimal.ZERO;
	private BigDecimal unitPrice=BigDecimal.ZERO;
	private BigDecimal taxRate=BigDecimal.ZERO;
	/**
	 * The field and its accessors are spelled "dicount". Renaming them would change the bean
	 * property name that callers bind to.
	 */
	private BigDecimal dicount=BigDecimal.ZERO;
	private BigDecimal extPrice=BigDecimal.ZERO;
	private BigDecimal due=BigDecimal.ZERO;
	private BigDecimal margin=BigDecimal.ZERO;
	private BigDecimal marginPercent=BigDecimal.ZERO;
	/**
	 * All three dates default to null. paidDate, dateInvoiced and payDate are separate properties
	 * with separate accessors.
	 */
	private java.util.Date paidDate=null;
	private java.util.Date dateInvoiced=null;
	private java.util.Date payDate=null;
	private String currency = "";
	
	private String productCode = "";
	/**
	 * The lowercase "s" in customerTostate gives the bean property name "customerTostate". Any
	 * code binding by name must use that exact spelling.
	 */
	private String customerTostate = "";
	private String customerToCountry = "";
	
	/**
	 * @return Returns the productCode.
	 */
	public String getProductCode() {
		return productCode;
	}
	/**
	 * @param productCode The productCode to set.
	 */
	public void setProductCode(String productCode) {
		this.productCode = productCode;
	}
	/**
	 * @return Returns the status.
	 */
	public String getStatus() {
		return status;
	}
	
	/**
	 * @return Returns the creditAccount.
	 */
	public String getCreditAccount() {
		return creditAccount;
	}
	/**
	 * @return Returns the customerPo.
	 */
	public String getCustomerPo() {
		return customerPo;
	}
	
	/**
	 * @return Returns the customerId.
	 */
	public String getCustomerId() {
		return customerId;
	}
	
	
	/**
	 * @return Returns the shipperNumber.
	 */
	public String getShipperNumber() {
		return shipperNumber;
	}
	/**
	 * @param shipperNumber The shipperNumber to set.
	 */
	public void setShipperNumber(String shipperNumber) {
		this.shipperNumber = shipperNumber;
	}
	
 
	
	
	/**
	 * @return Returns the extPrice.
	 */
	public BigDecimal getExtPrice() {
		return extPrice;
	}
	/**
	 * @return Returns the dicount.
	 */
	public BigDecimal getDicount() {
		return dicount;
	}
	/**
	 * @return Returns the taxRate.
	 */
	public BigDecimal getTaxRate() {
		return taxRate;
	}
	/**
	 * @return Returns the unitPrice.
	 */
	public BigDecimal getUnitPrice() {
		return unitPrice;
	}
	/**
	 * @return Returns the qtyShipped.
	 */
	public BigDecimal getQtyShipped() {
		return qtyShipped;
	}
	/**
	 * @return Returns the qtyOrdered.
	 */
	public BigDecimal getQtyOrdered() {
		return qtyOrdered;
	}
	/**
	 * @return Returns the description.
	 */
	public String getDescription() {
		return description;
	}
	/**
	 * @return Returns the partFrom.
	 */
	public String getPartFrom() {
		return partFrom;
	}
	/**
	 * @return Returns the partType.
	 */
	public String getPartType() {
		return partType;
	}
	/**
	 * @return Returns the partNumber.
	 */
	public String getPartNumber() {
		return partNumber;
	}
	/**
	 * @return Returns the invoiceItemNumber.
	 */
	public String getInvoiceItemNumber() {
		return invoiceItemNumber;
	}
	/**
	 * @return Returns the invoiceNumber.
	 */
	public String getInvoiceNumber() {
		return invoiceNumber;
	}
	/**
	 * @return Returns the payDate.
	 */
	public java.util.Date getPayDate() {
		return payDate;
	}
	/**
	 * @param dateInvoiced The dateInvoiced to set.
	 */
	public void setDateInvoiced(java.util.Date dateInvoiced) {
		this.dateInvoiced = dateInvoiced;
	}
	/**
	 * @param status The status to set.
	 */
	public void setStatus(String status) {
		this.status = status;
	}
	
	
	/**
	 * @param creditAccount The creditAccount to set.
	 */
	public void setCreditAccount(String creditAccount) {
		this.creditAccount = creditAccount;
	}
	/**
	 * @param customerPo The customerPo to set.
	 */
	public void setCustomerPo(String customerPo) {
		this.customerPo = customerPo;
	}
	
	/**
	 * @param customerId The customerId to set.
	 */
	public void setCustomerId(String customerId) {
		this.customerId = customerId;
	}
	
	
	
	/**
	 * @param extPrice The extPrice to set.
	 */
	public void setExtPrice(BigDecimal extPrice) {
		this.extPrice = extPrice;
	}
	/**
	 * @param dicount The dicount to set.
	 */
	public void setDicount(BigDecimal dicount) {
		this.dicount = dicount;
	}
	/**
	 * @param taxRate The taxRate to set.
	 */
	public void setTaxRate(BigDecimal taxRate) {
		this.taxRate = taxRate;
	}
	/**
	 * @param unitPrice The unitPrice to set.
	 */
	public void setUnitPrice(BigDecimal unitPrice) {
		this.unitPrice = unitPrice;
	}
	/**
	 * @param qtyShipped The qtyShipped to set.
	 */
	public void setQtyShipped(BigDecimal qtyShipped) {
		this.qtyShipped = qtyShipped;
	}
	/**
	 * @param qtyOrdered The qtyOrdered to set.
	 */
	public void setQtyOrdered(BigDecimal qtyOrdered) {
		this.qtyOrdered = qtyOrdered;
	}
	/**
	 * @param description The description to set.
	 */
	public void setDescription(String description) {
		this.description = description;
	}
	/**
	 * @param partFrom The partFrom to set.
	 */
	public void setPartFrom(String partFrom) {
		this.partFrom = partFrom;
	}
	/**
	 * @param partType The partType to set.
	 */
	public void setPartType(String partType) {
		this.partType = partType;
	}
	/**
	 * @param partNumber The partNumber to set.
	 */
	public void setPartNumber(String partNumber) {
		this.partNumber = partNumber;
	}
	/**
	 * @param itemNumber The itemNumber to set.
	 */
	public void setInvoiceItemNumber(String itemNumber) {
		// The parameter is named itemNumber but sets invoiceItemNumber. The bean property is
		// therefore invoiceItemNumber.
		this.invoiceItemNumber = itemNumber;
	}
	/**
	 * @param invoiceNumber The invoiceNumber to set.
	 */
	public void setInvoiceNumber(String invoiceNumber) {
		this.invoiceNumber = invoiceNumber;
	}
	/**
	 * @param payDate The payDate to set.
	 */
	public void setPayDate(java.util.Date payDate) {
		this.payDate = payDate;
	}
	/**
	 * @param salesOrderNumber The salesOrderNumber to set.
	 */
	public void setSalesOrderNumber(String salesOrderNumber) {
		this.salesOrderNumber = salesOrderNumber;
	}
	/**
	 * @param due The due to set.
	 */
	public void setDue(BigDecimal due) {
		this.due = due;
	}
	/**
	 * @param margin The margin to set.
	 */
	public void setMargin(BigDecimal margin) {
		this.margin = margin;
	}
	/**
	 * @param marginPercent The marginPercent to set.
	 */
	public void setMarginPercent(BigDecimal marginPercent) {
		this.marginPercent = marginPercent;
	}
	/**
	 * @return Returns the dateInvoiced.
	 */
	public java.util.Date getDateInvoiced() {
		return dateInvoiced;
	}
	/**
	 * @return Returns the salesOrderNumber.
	 */
	public String getSalesOrderNumber() {
		return salesOrderNumber;
	}
	/**
	 * @return Returns the due.
	 */
	public BigDecimal getDue() {
		return due;
	}
	/**
	 * @return Returns the margin.
	 */
	public BigDecimal getMargin() {
		return margin;
	}
	/**
	 * @return Returns the marginPercent.
	 */
	public BigDecimal getMarginPercent() {
		return marginPercent;
	}
	/**
	 * @return Returns the paidDate.
	 */
	public java.util.Date getPaidDate() {
		return paidDate;
	}
	/**
	 * @param paidDate The paidDate to set.
	 */
	public void setPaidDate(java.util.Date paidDate) {
		this.paidDate = paidDate;
	}
	/**
	 * @return Returns the shipToCountry.
	 */
	public String getShipToCountry() {
		return shipToCountry;
	}
	/**
	 * @param shipToCountry The shipToCountry to set.
	 */
	public void setShipToCountry(String shipToCountry) {
		this.shipToCountry = shipToCountry;
	}
	/**
	 * @return Returns the shipToId.
	 */
	public String getShipToId() {
		return shipToId;
	}
	/**
	 * @param shipToId The shipToId to set.
	 */
	public void setShipToId(String shipToId) {
		this.shipToId = shipToId;
	}
	/**
	 * @return Returns the shipToState.
	 */
	public String getShipToState() {
		return shipToState;
	}
	/**
	 * @param shipToState The shipToState to set.
	 */
	public void setShipToState(String shipToState) {
		this.shipToState = shipToState;
	}
	/**
	 * @return Returns the companyUnitId.
	 */
	public String getCompanyUnitId() {
		return companyUnitId;
	}
	/**
	 * @param companyUnitId The companyUnitId to set.
	 */
	public void setCompanyUnitId(String companyUnitId) {
		this.companyUnitId = companyUnitId;
	}
	/**
	 * @return Returns the currency.
	 */
	public String getCurrency() {
		return currency;
	}
	/**
	 * @param currency The currency to set.
	 */
	public void setCurrency(String currency) {
		this.currency = currency;
	}
	public String getCustomerTostate() {
		return customerTostate;
	}
	public void setCustomerTostate(String customerTostate) {
		this.customerTostate = customerTostate;
	}
	public String getCustomerToCountry() {
		return customerToCountry;
	}
	public void setCustomerToCountry(String customerToCountry) {
		this.customerToCountry = customerToCountry;
	}
	/**
	 * @return the territory
	 */
	public String getTerritory() {
		return territory;
	}
	/**
	 * @param territory the territory to set
	 */
	public void setTerritory(String territory) {
		this.territory = territory;
	}
	/**
	 * @return the salesMan
	 */
	public String getSalesMan() {
		return salesMan;
	}
	/**
	 * @param salesMan the salesMan to set
	 */
	public void setSalesMan(String salesMan) {
		this.salesMan = salesMan;
	}
	
	
}
