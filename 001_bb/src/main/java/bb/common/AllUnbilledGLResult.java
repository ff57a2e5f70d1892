/*
 * Holds one row of an unbilled ledger listing: shipper and item numbers, sales order, GL number,
 * part number, type and source, description, customer id, seven amounts, currency and two dates.
 * Values pass through plain setters and getters with no computation. String fields start as empty
 * strings, amounts as BigDecimal.ZERO and dates as the construction time, so a fresh row returns
 * no null from any getter.
 */
package bb.common;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

public class AllUnbilledGLResult implements Serializable {

	/**
	 * Sort keys are alias-qualified property strings. All but ORDER_BY_CUSTOMER_ID use the sois
	 * alias, and only the two shipper keys go through its nested pk.
	 */
	public static final String ORDER_BY_SHIPPERNUMBER = "sois.pk.shipperNumber";

	public static final String ORDER_BY_SHIPPERITEMNUMBER = "sois.pk.shipperItemNumber";

	public static final String ORDER_BY_SALESORDER = "sois.salesOrder";

	public static final String ORDER_BY_GLNUMBER = "sois.glNumber";

	public static final String ORDER_BY_PARTNUMBER = "sois.partNumber";

	public static final String ORDER_BY_PARTTYPE = "sois.partType";

	public static final String ORDER_BY_PARTFROM = "sois.partFrom";

	public static final String ORDER_BY_DESC = "sois.description";

	/**
	 * This is the only key under the sos alias and it lines up with customerID. No sort key is
	 * defined for the amounts, the currency or either date.
	 */
	public static final String ORDER_BY_CUSTOMER_ID = "sos.customerId";

	private String shipperNumber = "";

	private String shipperItemNumber = "";

	private String salesOrder = "";

	private String glNumber = "";

	private String partNumber = "";

	private String partType = "";

	private String partFrom = "";

	private String description = "";

	private String customerID = "";

	/**
	 * Every amount starts at BigDecimal.ZERO, so a row with unset amounts adds zero to a sum
	 * instead of throwing on null.
	 */
	private BigDecimal arShip = BigDecimal.ZERO;

	private BigDecimal qtyShip = BigDecimal.ZERO;

	private BigDecimal listPrice = BigDecimal.ZERO;

	private BigDecimal taxRate = BigDecimal.ZERO;

	private BigDecimal discount = BigDecimal.ZERO;

	private BigDecimal arTotal = BigDecimal.ZERO;

	private BigDecimal arNet = BigDecimal.ZERO;

	private String currency = "";

	/**
	 * Both dates are new Date() at construction, so a row that is never given them reports when
	 * the object was built, not when the item shipped or was posted.
	 */
	private Date dateShipped = new Date();

	private Date transactionDate = new Date();

	public String getCurrency() {
		return currency;
	}

	/**
	 * Setters accept null, which replaces the non-null default and makes the matching getter
	 * return null.
	 */
	public void setCurrency(String currencyIn) {
		currency = currencyIn;
	}

	public BigDecimal getArShip() {
		return arShip;
	}

	public void setArShip(BigDecimal arShipIn) {
		arShip = arShipIn;
	}

	public BigDecimal getQtyShip() {
		return qtyShip;
	}

	public void setQtyShip(BigDecimal qtyShipIn) {
		qtyShip = qtyShipIn;
	}

	public BigDecimal getListPrice() {
		return listPrice;
	}

	public void setListPrice(BigDecimal listPriceIn) {
		listPrice = listPriceIn;
	}

	public BigDecimal getTaxRate() {
		return taxRate;
	}

	public void setTaxRate(BigDecimal taxRateIn) {
		taxRate = taxRateIn;
	}

	public BigDecimal getDiscount() {
		return discount;
	}

	public void setDiscount(BigDecimal discountIn) {
		discount = discountIn;
	}

	public BigDecimal getArTotal() {
		return arTotal;
	}

	public void setArTotal(BigDecimal arTotalIn) {
		arTotal = arTotalIn;
	}

	public BigDecimal getArNet() {
		return arNet;
	}

	public void setArNet(BigDecimal arNetIn) {
		arNet = arNetIn;
	}

	public String getShipperNumber() {
		return shipperNumber;
	}

	public String getSalesOrder() {
		return salesOrder;
	}

	public void setSalesOrder(String salesOrderIn) {
		salesOrder = salesOrderIn;
	}

	public String getGlNumber() {
		return glNumber;
	}

	public void setGlNumber(String glNumberIn) {
		glNumber = glNumberIn;
	}

	public String getPartNumber() {
		return partNumber;
	}

	public void setPartNumber(String partNumberIn) {
		partNumber = partNumberIn;
	}

	public String getPartType() {
		return partType;
	}

	public void setPartType(String partTypeIn) {
		partType = partTypeIn;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String descriptionIn) {
		description = descriptionIn;
	}

	public void setShipperNumber(String shipperNumberIn) {
		shipperNumber = shipperNumberIn;
	}

	public String getShipperItemNumber() {
		return shipperItemNumber;
	}

	public void setShipperItemNumber(String shipperItemNumberIn) {
		shipperItemNumber = shipperItemNumberIn;
	}

	public String getPartFrom() {
		return partFrom;
	}

	public void setPartFrom(String partFromIn) {
		partFrom = partFromIn;
	}

	public String getCustomerID() {
		return customerID;
	}

	public void setCustomerID(String customerIDIn) {
		customerID = customerIDIn;
	}

	public void setDateShipped(Date dateShippedIn) {
		dateShipped = dateShippedIn;
	}

	/**
	 * Returns the stored Date itself, so changes the caller makes to it also change this row.
	 */
	public Date getDateShipped() {
		return dateShipped;
	}

	public void setTransactionDate(Date transactionDateIn) {
		transactionDate = transactionDateIn;
	}

	public Date getTransactionDate() {
		return transactionDate;
	}
}
