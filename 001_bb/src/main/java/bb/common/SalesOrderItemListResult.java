/*
 * Holds one row of a sales order item listing as a flat serializable bean: order and item numbers,
 * part, dates, quantities, prices, customer and shipping data, stock figures, receivables, invoice
 * and location fields, and margins. The ORDER_BY constants supply sort expressions for a listing
 * query, and they are written against the aliases soi, so and ab rather than against this bean's
 * own fields. getSubTotal derives a discounted line amount from three fields, and every other
 * method only stores or returns a field. The only state shared beyond a field's value is the two
 * reference-document sets, which the getters hand out by reference.
 */
package bb.common;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;
import java.util.HashSet;
import java.util.Set;

public class SalesOrderItemListResult implements Serializable{
	
	/**
	 * Each ORDER_BY value is a sort expression in query syntax over the aliases soi, so and ab, so
	 * it works only in a query that defines those aliases. This one lists two keys, so rows with
	 * the same order number come out in item-number order.
	 */
	public static final String ORDER_BY_SONUMBER = "soi.pk.salesOrderNumber, soi.pk.salesOrderItemNumber";
	public static final String ORDER_BY_SODATE = "so.salesOrderDate";
	public static final String ORDER_BY_DELIVERYDATE = "soi.deliveryDate";
	public static final String ORDER_BY_ARRIVEDATE = "soi.arriveDate";
	public static final String ORDER_BY_CUSTOMERID = "so.customerId";
	public static final String ORDER_BY_PARTPK = "soi.partNumber";
	public static final String ORDER_BY_ITEMDESCRIPTION = "soi.salesItemDescription";
	public static final String ORDER_BY_ITEMCOMMENTS = "soi.salesOrderItemComments";
	/**
	 * Several constants name paths that differ from this bean's field names: originalDelivery
	 * sorts by soi.original, lastShippedDate by soi.actual, partOrAssy by soi.bill and the part
	 * key by soi.partNumber. Renaming a field here does not change what a query sorts by, and the
	 * reverse is also true.
	 */
	public static final String ORDER_BY_ORIGINALDELIVERY = "soi.original";
	public static final String ORDER_BY_SHIPVIA = "soi.shipVia";
	public static final String ORDER_BY_SALESMAN = "so.salesman";
	public static final String ORDER_BY_CUSTOMERPO = "so.customerPo";
	public static final String ORDER_BY_STATUS = "soi.status";
	public static final String ORDER_BY_PARTORASSY="soi.bill";
	/**
	 * Unlike the other constants, this value has no soi., so. or ab. prefix. It refers to a name
	 * in the query's result rather than to a property path under one of those aliases.
	 */
	public static final String ORDER_BY_PRODUCTCODE = "col_44_0_";
	public static final String ORDER_BY_LASTSHIPPEDDATE = "soi.actual";
	public static final String ORDER_BY_PROJECTNAME = "so.projectName";
	public static final String ORDER_BY_SALESCODEID = "so.salesCodeId";
	public static final String ORDER_BY_ACCOUNTNUMBER = "so.creditAccount";
	public static final String ORDER_BY_COMPANYNUITID = "so.companyUnitId";
	/**
	 * Region, territory and country sort on alias ab, which the listing query has to provide
	 * alongside soi and so.
	 */
	public static final String ORDER_BY_REGINON = "ab.region";
	public static final String ORDER_BY_TERRITORY = "ab.territory";
	public static final String ORDER_BY_COUNTRY = "ab.country";
	public static final String ORDER_BY_RELATEDDOC = "so.relatedDocument";
	public static final String ORDER_BY_COMMODITYCODE = "soi.commodityCode";
	public static final String ORDER_BY_INCOTERMPLACEPORT = "so.incotermPlacePort";
	public static final String ORDER_BY_INCOTERM = "so.incoterm";
	
	
	
	/**
	 * The order number and item number are kept here as two separate strings, not as the
	 * SalesOrderItemPK that SalesOrderItemResult uses.
	 */
	private java.lang.String soNumber;
	private java.lang.String soItemNumber;
	private PartPK partPk;
	private String productCode;
	private String projectName;
	private java.lang.String itemDescription;
	private java.util.Date soDate;
	private java.util.Date deliveryDate;
	private java.util.Date arriveDate;
	/**
	 * delayDays is an Integer, so it can be null, whereas SalesOrderItemResult uses a primitive
	 * int that defaults to 0. Unboxing it into an int throws NullPointerException while it is
	 * unset.
	 */
	private java.lang.Integer delayDays;
	/**
	 * orderedQty, pricePerUnit and discount have no default, and getSubTotal reads all three, so
	 * all three must be set before getSubTotal is called.
	 */
	private java.math.BigDecimal orderedQty;
	private java.math.BigDecimal shippedQty;
	private java.math.BigDecimal soSipQty;
	private java.math.BigDecimal pricePerUnit;
	private java.math.BigDecimal discount;
	private java.lang.String customerId;
	private java.lang.String customerPo;
	private java.lang.String salesman;
	private String salesCodeId;
	private java.lang.String shipVia;
	private java.lang.String status;
	private BigDecimal onHandQty;
	private BigDecimal onOrderQty;
	private BigDecimal onDemandQty;
	private String partFrom;
	private String unit;
	private BigDecimal sipQty;
	private BigDecimal sitQty;
	private Date originalDelivery;
	private BigDecimal wipQty;
	private BigDecimal shortAgeQty;
	/**
	 * extendPrice is stored as given. getSubTotal computes its own amount and never reads this
	 * field, so the two values can differ.
	 */
	private BigDecimal extendPrice;
	private BigDecimal accountReceivableShip;
	private BigDecimal accountReceivableOpen;
	private String currency;
	private String partOrAssy;
	private String mpn;
	private String mfg;
	private Date  lastShippedDate;
	/**
	 * region, lastInvoiceNumber and invoiceStatus are public, so other code can write them
	 * directly without going through their setters.
	 */
	public String region; 
	/**
	 * country and every String field from state down to itemComments start as empty strings, so
	 * their getters return "" rather than null until a setter stores another value, which may
	 * itself be null. The remaining String fields start null.
	 */
	private String country="";
	private String companyUnitId;
	private String accountNumber;
	public String lastInvoiceNumber;
	public String invoiceStatus;
	
	private String state="";
	private String territory="";
	private String relatedDoc="";
	private String comment = "";
	private String commodityCode= "";
	private String incotermPlacePort = "";
	private String incoterm = "";
	private String itemComments = "";
	
	
	
	/**
	 * Both reference-document sets are raw types that start empty. The getters hand back the live
	 * set, so adding to a returned set changes this object, and the setters replace the set
	 * reference outright.
	 */
	private Set refDocOnes = new HashSet();
	private Set refDocTwoes = new HashSet();
	
	/**
	 * The four margin values are only stored and returned; nothing in this class derives them from
	 * price, cost or quantity.
	 */
	private BigDecimal margin;
	private BigDecimal marginPercent;
	private BigDecimal marginByStdCost;
	private BigDecimal marginPercentByStdCost;
	
	

	public BigDecimal getMarginPercent() {
		return marginPercent;
	}

	public void setMarginPercent(BigDecimal marginPercent) {
		this.marginPercent = marginPercent;
	}

	public BigDecimal getMarginByStdCost() {
		return marginByStdCost;
	}

	public void setMarginByStdCost(BigDecimal marginByStdCost) {
		this.marginByStdCost = marginByStdCost;
	}

	public BigDecimal getMarginPercentByStdCost() {
		return marginPercentByStdCost;
	}

	public void setMarginPercentByStdCost(BigDecimal marginPercentByStdCost) {
		this.marginPercentByStdCost = marginPercentByStdCost;
	}

	public BigDecimal getMargin() {
		return margin;
	}

	public void setMargin(BigDecimal margin) {
		this.margin = margin;
	}

	public Set getRefDocOnes() {
		return refDocOnes;
	}

	public void setRefDocOnes(Set refDocOnes) {
		this.refDocOnes = refDocOnes;
	}

	public Set getRefDocTwoes() {
		return refDocTwoes;
	}

	public void setRefDocTwoes(Set refDocTwoes) {
		this.refDocTwoes = refDocTwoes;
	}

	public java.lang.String getRelatedDoc() {
		return relatedDoc;
	}

	public void setRelatedDoc(java.lang.String relatedDoc) {
		this.relatedDoc = relatedDoc;
	}

	public Date getLastShippedDate() {
		return lastShippedDate;
	}

	public void setLastShippedDate(Date lastShippedDate) {
		this.lastShippedDate = lastShippedDate;
	}

	public String getMpn() {
		return mpn;
	}

	public void setMpn(String mpn) {
		this.mpn = mpn;
	}

	public String getMfg() {
		return mfg;
	}

	public void setMfg(String mfg) {
		this.mfg = mfg;
	}

	public String getPartOrAssy() {
		return partOrAssy;
	}

	public void setPartOrAssy(String partOrAssy) {
		this.partOrAssy = partOrAssy;
	}

	public String getCurrency() {
		return currency;
	}

	public void setCurrency(String currency) {
		this.currency = currency;
	}

	public BigDecimal getAccountReceivableOpen() {
		return accountReceivableOpen;
	}

	public void setAccountReceivableOpen(BigDecimal accountReceivableOpen) {
		this.accountReceivableOpen = accountReceivableOpen;
	}

	public BigDecimal getAccountReceivableShip() {
		return accountReceivableShip;
	}

	public void setAccountReceivableShip(BigDecimal accountReceivableShip) {
		this.accountReceivableShip = accountReceivableShip;
	}

	public BigDecimal getExtendPrice() {
		return extendPrice;
	}

	public void setExtendPrice(BigDecimal extendPrice) {
		this.extendPrice = extendPrice;
	}

	public BigDecimal getOnDemandQty() {
		return onDemandQty;
	}

	public java.lang.String getStatus() {
		return status;
	}

	public java.lang.String getShipVia() {
		return shipVia;
	}

	public java.lang.String getCustomerPo() {
		return customerPo;
	}

	public java.lang.String getCustomerId() {
		return customerId;
	}

	public java.math.BigDecimal getDiscount() {
		return discount;
	}

	public java.math.BigDecimal getPricePerUnit() {
		return pricePerUnit;
	}

	public java.math.BigDecimal getShippedQty() {
		return shippedQty;
	}

	public java.math.BigDecimal getOrderedQty() {
		return orderedQty;
	}

	public java.util.Date getDeliveryDate() {
		return deliveryDate;
	}

	public java.util.Date getSoDate() {
		return soDate;
	}

	public java.lang.String getItemDescription() {
		return itemDescription;
	}

	public PartPK getPartPk() {
		return partPk;
	}

	public java.lang.String getSoItemNumber() {
		return soItemNumber;
	}

	public void setSoNumber(java.lang.String soNumber) {
		this.soNumber = soNumber;
	}

	public void setOnDemandQty(java.math.BigDecimal onDemandQty) {
		this.onDemandQty = onDemandQty;
	}

	public void setStatus(java.lang.String status) {
		this.status = status;
	}

	public void setShipVia(java.lang.String shipVia) {
		this.shipVia = shipVia;
	}

	public void setCustomerPo(java.lang.String customerPo) {
		this.customerPo = customerPo;
	}

	public void setCustomerId(java.lang.String customerId) {
		this.customerId = customerId;
	}

	public void setDiscount(java.math.BigDecimal discount) {
		this.discount = discount;
	}

	public void setPricePerUnit(java.math.BigDecimal pricePerUnit) {
		this.pricePerUnit = pricePerUnit;
	}

	public void setShippedQty(java.math.BigDecimal shippedQty) {
		this.shippedQty = shippedQty;
	}

	public void setOrderedQty(java.math.BigDecimal orderedQty) {
		this.orderedQty = orderedQty;
	}

	public void setDeliveryDate(java.util.Date deliveryDate) {
		this.deliveryDate = deliveryDate;
	}

	public void setSoDate(java.util.Date soDate) {
		this.soDate = soDate;
	}

	public void setItemDescription(java.lang.String itemDescription) {
		this.itemDescription = itemDescription;
	}

	public void setPartPk(PartPK partPk) {
		this.partPk = partPk;
	}

	public void setSoItemNumber(java.lang.String soItemNumber) {
		this.soItemNumber = soItemNumber;
	}

	public void setPartFrom(java.lang.String partFrom) {
		this.partFrom = partFrom;
	}

	public void setSalesman(java.lang.String salesman) {
		this.salesman = salesman;
	}

	public void setUnit(java.lang.String unit) {
		this.unit = unit;
	}

	public void setSipQty(java.math.BigDecimal sipQty) {
		this.sipQty = sipQty;
	}

	public void setOriginalDelivery(java.util.Date originalDelivery) {
		this.originalDelivery = originalDelivery;
	}

	public void setWipQty(java.math.BigDecimal wipQty) {
		this.wipQty = wipQty;
	}

	public void setDelayDays(java.lang.Integer delayDays) {
		this.delayDays = delayDays;
	}

	public void setShortAgeQty(java.math.BigDecimal shortAgeQty) {
		this.shortAgeQty = shortAgeQty;
	}

	public java.lang.String getSoNumber() {
		return soNumber;
	}

	public java.lang.String getPartFrom() {
		return partFrom;
	}

	public java.lang.String getSalesman() {
		return salesman;
	}

	public java.lang.String getUnit() {
		return unit;
	}

	public java.math.BigDecimal getSipQty() {
		return sipQty;
	}

	public java.util.Date getOriginalDelivery() {
		return originalDelivery;
	}

	public java.math.BigDecimal getWipQty() {
		return wipQty;
	}

	public java.lang.Integer getDelayDays() {
		return delayDays;
	}

	public java.math.BigDecimal getShortAgeQty() {
		return shortAgeQty;
	}

	public java.math.BigDecimal getSitQty() {
		return sitQty;
	}

	public void setSitQty(java.math.BigDecimal sitQty) {
		this.sitQty = sitQty;
	}

	public BigDecimal getSoSipQty() {
		return soSipQty;
	}

	public void setSoSipQty(BigDecimal soSipQty) {
		this.soSipQty = soSipQty;
	}

	public Date getArriveDate() {
		return arriveDate;
	}

	public void setArriveDate(Date arriveDate) {
		this.arriveDate = arriveDate;
	}


	public String getProductCode() {
		return productCode;
	}

	public void setProductCode(String productCode) {
		this.productCode = productCode;
	}

	public String getProjectName() {
		return projectName;
	}

	public void setProjectName(String projectName) {
		this.projectName = projectName;
	}

	public String getSalesCodeId() {
		return salesCodeId;
	}

	public void setSalesCodeId(String salesCodeId) {
		this.salesCodeId = salesCodeId;
	}

	public BigDecimal getOnHandQty() {
		return onHandQty;
	}

	public void setOnHandQty(BigDecimal onHandQty) {
		this.onHandQty = onHandQty;
	}

	public BigDecimal getOnOrderQty() {
		return onOrderQty;
	}

	public void setOnOrderQty(BigDecimal onOrderQty) {
		this.onOrderQty = onOrderQty;
	}

	public String getAccountNumber() {
		return accountNumber;
	}

	public void setAccountNumber(String accountNumber) {
		this.accountNumber = accountNumber;
	}

	public String getCompanyUnitId() {
		return companyUnitId;
	}

	public void setCompanyUnitId(String companyUnitId) {
		this.companyUnitId = companyUnitId;
	}



	public String getInvoiceStatus() {
		return invoiceStatus;
	}

	public void setInvoiceStatus(String invoiceStatus) {
		this.invoiceStatus = invoiceStatus;
	}

	public String getLastInvoiceNumber() {
		return lastInvoiceNumber;
	}

	public void setLastInvoiceNumber(String lastInvoiceNumber) {
		this.lastInvoiceNumber = lastInvoiceNumber;
	}

	public String getRegion() {
		return region;
	}

	public void setRegion(String region) {
		this.region = region;
	}

	public String getState() {
		return state;
	}

	public void setState(String state) {
		this.state = state;
	}

	public String getTerritory() {
		return territory;
	}

	public void setTerritory(String territory) {
		this.territory = territory;
	}

	public String getCountry() {
		return country;
	}

	public void setCountry(String country) {
		this.country = country;
	}

	public String getComment() {
		return comment;
	}

	public void setComment(String comment) {
		this.comment = comment;
	}

	public String getCommodityCode() {
		return commodityCode;
	}

	public void setCommodityCode(String commodityCode) {
		this.commodityCode = commodityCode;
	}

	public void setIncoterm(String incoterm) {
		this.incoterm = incoterm;
	}

	public String getIncoterm() {
		return incoterm;
	}

	public String getIncotermPlacePort() {
		return incotermPlacePort;
	}

	public void setIncotermPlacePort(String incotermPlacePort) {
		this.incotermPlacePort = incotermPlacePort;
	}
	
	/**
	 * Returns pricePerUnit × orderedQty × (1 − discount/100), so discount is read as a percentage.
	 * For example, price 12.50, quantity 4 and discount 10 give 10/100 = 0.1, 1 − 0.1 = 0.9, 12.50
	 * × 4 = 50.00 and 50.00 × 0.9 = 45.000. Dividing by 100 always yields an exact decimal, so
	 * calling divide without a MathContext does not throw here. A null price, quantity or discount
	 * throws NullPointerException.
	 */
	public BigDecimal getSubTotal(){
		// The ordered quantity is used, not the shipped one. A discount of 0 leaves price ×
		// quantity unchanged, and a discount above 100 makes the factor negative, so the result
		// turns negative.
		return pricePerUnit.multiply(orderedQty).multiply(BigDecimal.ONE.subtract(discount.divide(new BigDecimal(100))));
	}

	public String getItemComments() {
		return itemComments;
	}

	public void setItemComments(java.lang.String itemComments) {
		this.itemComments = itemComments;
	}

	
}
