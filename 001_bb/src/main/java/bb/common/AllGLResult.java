/*
 * Holds one row of a general ledger listing that mixes ledger, sales order and shipper item
 * values. It is filled through setters and read back through getters, with no logic in between.
 * The ORDER_BY constants are alias-qualified property strings under three prefixes (gl, sos and
 * usi), so choosing a sort key picks both a column and the source it comes from. Every String
 * field starts as an empty string, every BigDecimal as BigDecimal.ZERO and both Dates as the
 * construction time, so a fresh instance returns no null from any getter except getPartPk.
 */
package bb.common;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

public class AllGLResult implements Serializable {

	public static final String ORDER_BY_GLNUMBER = "gl.transactionNumber";

	/**
	 * ORDER_BY_DESC and ORDER_BY_DESCRIPTION both name a description column but differ in alias
	 * (gl versus usi), so picking the wrong one sorts by the other source's text.
	 */
	public static final String ORDER_BY_DESC = "gl.description";

	public static final String ORDER_BY_CUSTOMER_ID = "gl.customerId";

	public static final String ORDER_BY_ORIGIN = "gl.origin";

	public static final String ORDER_BY_CUSTOMERNAME = "gl.name";

	public static final String ORDER_BY_TRANSACTIONDATE = "gl.transactionDate";

	/**
	 * This is the only sort key under the sos alias, and it lines up with the salesOrder field.
	 */
	public static final String ORDER_BY_SALESORDER = "sos.salesOrderNumber";

	/**
	 * Only this usi key goes through the nested pk path; the other usi keys name plain properties.
	 */
	public static final String ORDER_BY_SHIPPERNUMBER = "usi.pk.shipperNumber";

	public static final String ORDER_BY_DESCRIPTION = "usi.description";

	public static final String ORDER_BY_PARTNUMBER = "usi.partNumber";

	public static final String ORDER_BY_OFFSETUNBILLEDGLNUMBER = "usi.offsetUnbilledGLNumber";

	public static final String ORDER_BY_DATESHIPPED = "usi.dateShipped";

	private String shipperNumber = "";

	private String shipperItemNumber = "";

	private String salesOrder = "";

	private String glNumber = "";

	private String description = "";

	private String customerID = "";

	private String origin = "";

	private String lastChangeUser = "";

	private String customerName = "";

	/**
	 * new Date() records when the object was built, not when the transaction happened, so a row
	 * whose setTransactionDate is never called reports its construction time.
	 */
	private Date transactionDate = new Date();

	private String pn = "";

	private String mpn = "";

	/**
	 * This is the only reference field without a default, so getPartPk returns null until
	 * setPartPk has run.
	 */
	private PartPK partPk;

	private String partFrom = "";

	/**
	 * All seven amounts start at BigDecimal.ZERO, so adding up rows whose amounts were never set
	 * adds nothing instead of failing on null.
	 */
	private BigDecimal arShip = BigDecimal.ZERO;

	private BigDecimal qtyShip = BigDecimal.ZERO;

	private BigDecimal listPrice = BigDecimal.ZERO;

	private BigDecimal taxRate = BigDecimal.ZERO;

	private BigDecimal discount = BigDecimal.ZERO;

	private BigDecimal arTotal = BigDecimal.ZERO;

	private BigDecimal arNet = BigDecimal.ZERO;

	private String partDescription = "";

	private String currency = "";

	private String offsetUnbilledGLNumber = "";

	/**
	 * This field gets the same construction-time default as transactionDate, and a row that is
	 * never given a ship date reports that time.
	 */
	private Date dateShipped = new Date();

	public String getOffsetUnbilledGLNumber() {
		return offsetUnbilledGLNumber;
	}

	/**
	 * Setters store whatever they receive, null included, and null replaces the non-null default,
	 * so the matching getter can then return null.
	 */
	public void setOffsetUnbilledGLNumber(String offsetUnbilledGLNumberIn) {
		offsetUnbilledGLNumber = offsetUnbilledGLNumberIn;
	}

	public Date getDateShipped() {
		// Returns the stored Date itself rather than a copy, so a caller that changes the returned
		// object also changes this row.
		return dateShipped;
	}

	public void setDateShipped(Date dateShippedIn) {
		dateShipped = dateShippedIn;
	}

	public String getCurrency() {
		return currency;
	}

	public void setCurrency(String currencyIn) {
		currency = currencyIn;
	}

	public String getPartDescription() {
		return partDescription;
	}

	public void setPartDescription(String partDescriptionIn) {
		partDescription = partDescriptionIn;
	}

	public BigDecimal getArNet() {
		return arNet;
	}

	public void setArNet(BigDecimal arNetIn) {
		arNet = arNetIn;
	}

	public BigDecimal getArTotal() {
		return arTotal;
	}

	public void setArTotal(BigDecimal arTotalIn) {
		arTotal = arTotalIn;
	}

	public BigDecimal getDiscount() {
		return discount;
	}

	public void setDiscount(BigDecimal discountIn) {
		discount = discountIn;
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

	public BigDecimal getArShip() {
		return arShip;
	}

	public void setArShip(BigDecimal arShipIn) {
		arShip = arShipIn;
	}

	public PartPK getPartPk() {
		return partPk;
	}

	/**
	 * The key is stored as given, and passing null puts the row back in its unset state.
	 */
	public void setPartPk(PartPK partPkIn) {
		partPk = partPkIn;
	}

	public String getPartFrom() {
		return partFrom;
	}

	public void setPartFrom(String partFromIn) {
		partFrom = partFromIn;
	}

	public String getPn() {
		return pn;
	}

	public void setPn(String pnIn) {
		pn = pnIn;
	}

	public String getMpn() {
		return mpn;
	}

	public void setMpn(String mpnIn) {
		mpn = mpnIn;
	}

	public Date getTransactionDate() {
		return transactionDate;
	}

	public void setTransactionDate(Date transactionDateIn) {
		transactionDate = transactionDateIn;
	}

	public String getCustomerName() {
		return customerName;
	}

	public void setCustomerName(String customerNameIn) {
		customerName = customerNameIn;
	}

	public String getOrigin() {
		return origin;
	}

	public void setOrigin(String originIn) {
		origin = originIn;
	}

	public String getLastChangeUser() {
		return lastChangeUser;
	}

	public void setLastChangeUser(String lastChangeUserIn) {
		lastChangeUser = lastChangeUserIn;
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

	public String getCustomerID() {
		return customerID;
	}

	public void setCustomerID(String customerIDIn) {
		customerID = customerIDIn;
	}
}
