/*
 * Carries one sales-tax report line through plain getters and setters, with invoice numbers,
 * dates, part data, quantity and BigDecimal amounts. The ORDER_BY constants are sort keys as text
 * for callers to pass on; no member of this class reads them.
 */
package bb.common;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

public class SalesTaxListResult implements Serializable{

	/**
	 * Fifteen keys cover fifteen of the twenty fields, and partFrom, description, subTotal,
	 * discountTotal and grandTotal have none. Every key starts with ar. or ari., and the invoice
	 * item number key goes one level further through pk.
	 */
	public static final String ORDER_BY_INVOICENUMBER = "ar.invoiceNumber";
	public static final String ORDER_BY_SALESORDERNUMBER = "ar.salesOrderNumber";
	public static final String ORDER_BY_INVOICEITEMNUMBER = "ari.pk.invoiceItemNumber";
	/**
	 * Key text does not follow field names: this key spells dateShipped while the field is
	 * dateShiped. Keys must therefore be copied as written rather than built from field names.
	 */
	public static final String ORDER_BY_DATESHIPED = "ari.dateShipped";
	public static final String ORDER_BY_DATEINVOICED = "ar.dateInvoiced";
	/**
	 * Written in lower case as paydate, unlike the payDate field.
	 */
	public static final String ORDER_BY_PAYDATE = "ar.paydate";
	public static final String ORDER_BY_PARTNUMBER = "ari.partNumber";
	public static final String ORDER_BY_PARTTYPE = "ari.partType";
	public static final String ORDER_BY_CUSTOMERID = "ar.customerId";
	public static final String ORDER_BY_QTYSHIPED = "ari.qtyShipped";
	/**
	 * Tax sorts on arTax, and further down amountPaid sorts on paid; neither matches its field
	 * name.
	 */
	public static final String ORDER_BY_TAX = "ari.arTax";
	public static final String ORDER_BY_AMOUNTPAID = "ari.paid";
	public static final String ORDER_BY_SUBNETTOTAL = "ar.subNetTotal";
	public static final String ORDER_BY_SHIPTO = "ar.shipTo";
	public static final String ORDER_BY_TAXRATE = "ari.taxRate";

	/**
	 * Every field starts null, the BigDecimal amounts included, so a reader has to check for null
	 * before doing arithmetic on a value that was never set.
	 */
	private String invoiceNumber;
	private String salesOrderNumber;
	private String invoiceItemNumber;
	private Date dateShiped;
	private Date dateInvoiced;
	private Date payDate;
	private String partNumber;
	private String partType;
	private String partFrom;
	private String description;
	private String customerId;
	/**
	 * BigDecimal keeps fractional quantities as exact decimal values.
	 */
	private BigDecimal qtyShiped;
	private BigDecimal subTotal;
	private BigDecimal discountTotal;
	private BigDecimal tax;
	private BigDecimal grandTotal;
	private BigDecimal amountPaid;
	private BigDecimal subNetTotal;
	private String shipTo;
	/**
	 * The rate is stored next to the tax amount, and this class never derives one from the other.
	 */
	private BigDecimal taxRate;

	public BigDecimal getAmountPaid() {
		return amountPaid;
	}

	public BigDecimal getGrandTotal() {
		return grandTotal;
	}

	public BigDecimal getTax() {
		return tax;
	}

	public BigDecimal getDiscountTotal() {
		return discountTotal;
	}

	public BigDecimal getSubTotal() {
		return subTotal;
	}

	public BigDecimal getQtyShiped() {
		return qtyShiped;
	}

	public String getCustomerId() {
		return customerId;
	}

	public String getDescription() {
		return description;
	}

	public String getPartFrom() {
		return partFrom;
	}

	public String getPartType() {
		return partType;
	}

	public String getPartNumber() {
		return partNumber;
	}

	public Date getDateShiped() {
		return dateShiped;
	}

	public String getInvoiceItemNumber() {
		return invoiceItemNumber;
	}

	public String getSalesOrderNumber() {
		return salesOrderNumber;
	}

	public void setInvoiceNumber(String invoiceNumber) {
		this.invoiceNumber = invoiceNumber;
	}

	public void setAmountPaid(BigDecimal amountPaid) {
		this.amountPaid = amountPaid;
	}

	public void setGrandTotal(BigDecimal grandTotal) {
		this.grandTotal = grandTotal;
	}

	public void setTax(BigDecimal tax) {
		this.tax = tax;
	}

	public void setDiscountTotal(BigDecimal discountTotal) {
		this.discountTotal = discountTotal;
	}

	public void setSubTotal(BigDecimal subTotal) {
		this.subTotal = subTotal;
	}

	public void setQtyShiped(BigDecimal qtyShiped) {
		this.qtyShiped = qtyShiped;
	}

	public void setCustomerId(String customerId) {
		this.customerId = customerId;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public void setPartFrom(String partFrom) {
		this.partFrom = partFrom;
	}

	public void setPartType(String partType) {
		this.partType = partType;
	}

	public void setPartNumber(String partNumber) {
		this.partNumber = partNumber;
	}

	public void setDateShiped(Date dateShiped) {
		this.dateShiped = dateShiped;
	}

	public void setInvoiceItemNumber(String invoiceItemNumber) {
		this.invoiceItemNumber = invoiceItemNumber;
	}

	public void setSalesOrderNumber(String salesOrderNumber) {
		this.salesOrderNumber = salesOrderNumber;
	}

	public String getInvoiceNumber() {
		return invoiceNumber;
	}

	public BigDecimal getSubNetTotal() {
		return subNetTotal;
	}

	public void setSubNetTotal(BigDecimal subNetTotal) {
		this.subNetTotal = subNetTotal;
	}
	public Date getDateInvoiced() {
		return dateInvoiced;
	}

	public void setDateInvoiced(Date dateInvoiced) {
		this.dateInvoiced = dateInvoiced;
	}

	public Date getPayDate() {
		return payDate;
	}

	public void setPayDate(Date payDate) {
		this.payDate = payDate;
	}

	public String getShipTo() {
		return shipTo;
	}

	public void setShipTo(String shipTo) {
		this.shipTo = shipTo;
	}

	public BigDecimal getTaxRate() {
		return taxRate;
	}

	public void setTaxRate(BigDecimal taxRate) {
		this.taxRate = taxRate;
	}	
}
