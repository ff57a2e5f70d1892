/*
 * Holds one row of tax totals: customer and ship-to identity, order and address details, a zip
 * code range, county and city, tax type and number, and the money amounts. Every member is a field
 * with a plain getter and setter; text starts as "" and dates and amounts as null, so an unset
 * amount is distinct from zero. equals and hashCode are not overridden, so rows compare by
 * identity.
 */
package bb.common;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

/**
 * A row of the point of sale tax reports: the sales and taxes of a zip code range, state, county,
 * city, customer, ship-to, tax type or order; filled by alias from the queries. Totals stay null
 * where a query has none.
 */
public class ZipcodeTotalsResult implements Serializable {

	/**
	 * Customer and ship-to identity; each defaults to "" rather than null, so unfilled rows print
	 * blank instead of failing on null.
	 */
	private String customerID = "";
	private String customerName = "";
	private String shipToID = "";
	private String shipToName = "";
	/**
	 * Order-level detail for rows that describe a single order item; otherwise these stay "".
	 */
	private String runningAccountNumber = "";
	private String orderNumber = "";
	private String item = "";
	/**
	 * Date getters and setters pass the same mutable Date instance, so changing a returned date
	 * changes this row.
	 */
	private Date date = null;
	private String address1 = "";
	private String address2 = "";
	private String zipCode = "";
	/**
	 * The bounds of a zip code range, kept as strings, so leading zeros such as 01234 survive.
	 */
	private String zipCodeFrom = "";
	private String zipCodeTo = "";
	private String description = "";
	private String parentName = "";
	/**
	 * County and city codes and the city name, for rows broken down below state level.
	 */
	private String countyCode = "";
	private String cityCode = "";
	private String cityName = "";
	/**
	 * Tax type and number, held as text.
	 */
	private String taxType = "";
	private String taxNumber = "";
	/**
	 * Null until set, like the other date.
	 */
	private Date validDate = null;
	/**
	 * Amounts are BigDecimal, which is immutable, so sharing one instance between rows is
	 * harmless; scale is kept as set, so 1.50 and 1.5 print differently.
	 */
	private BigDecimal grandTotal = null;
	private BigDecimal taxRate = null;
	private BigDecimal totalTax = null;
	private BigDecimal totalSales = null;
	private BigDecimal totalExemptions = null;
	/**
	 * Stored as set; it is not computed here from totalSales and totalExemptions.
	 */
	private BigDecimal netTaxableSales = null;
	/**
	 * Each rate sits beside its total with nothing linking them: setting stateTaxRate to 0.06 on
	 * sales of 100 does not fill stateTaxTotal with 6.00.
	 */
	private BigDecimal stateTaxRate = null;
	private BigDecimal stateTaxTotal = null;
	/**
	 * County and city rate and total pairs follow the same rule as the state pair, each set
	 * separately.
	 */
	private BigDecimal countyTaxRate = null;
	private BigDecimal countyTaxTotal = null;
	private BigDecimal cityTaxRate = null;
	private BigDecimal cityTaxTotal = null;

	public ZipcodeTotalsResult() {
	}

	public String getCustomerID() {
		return customerID;
	}

	public void setCustomerID(String customerID) {
		this.customerID = customerID;
	}

	public String getCustomerName() {
		return customerName;
	}

	public void setCustomerName(String customerName) {
		this.customerName = customerName;
	}

	public String getShipToID() {
		return shipToID;
	}

	public void setShipToID(String shipToID) {
		this.shipToID = shipToID;
	}

	public String getShipToName() {
		return shipToName;
	}

	public void setShipToName(String shipToName) {
		this.shipToName = shipToName;
	}

	public String getRunningAccountNumber() {
		return runningAccountNumber;
	}

	public void setRunningAccountNumber(String runningAccountNumber) {
		this.runningAccountNumber = runningAccountNumber;
	}

	public String getOrderNumber() {
		return orderNumber;
	}

	public void setOrderNumber(String orderNumber) {
		this.orderNumber = orderNumber;
	}

	public String getItem() {
		return item;
	}

	public void setItem(String item) {
		this.item = item;
	}

	public Date getDate() {
		return date;
	}

	public void setDate(Date date) {
		this.date = date;
	}

	public String getAddress1() {
		return address1;
	}

	public void setAddress1(String address1) {
		this.address1 = address1;
	}

	public String getAddress2() {
		return address2;
	}

	public void setAddress2(String address2) {
		this.address2 = address2;
	}

	public String getZipCode() {
		return zipCode;
	}

	public void setZipCode(String zipCode) {
		this.zipCode = zipCode;
	}

	public String getZipCodeFrom() {
		return zipCodeFrom;
	}

	public void setZipCodeFrom(String zipCodeFrom) {
		this.zipCodeFrom = zipCodeFrom;
	}

	public String getZipCodeTo() {
		return zipCodeTo;
	}

	public void setZipCodeTo(String zipCodeTo) {
		this.zipCodeTo = zipCodeTo;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getParentName() {
		return parentName;
	}

	public void setParentName(String parentName) {
		this.parentName = parentName;
	}

	public String getCountyCode() {
		return countyCode;
	}

	public void setCountyCode(String countyCode) {
		this.countyCode = countyCode;
	}

	public String getCityCode() {
		return cityCode;
	}

	public void setCityCode(String cityCode) {
		this.cityCode = cityCode;
	}

	public String getCityName() {
		return cityName;
	}

	public void setCityName(String cityName) {
		this.cityName = cityName;
	}

	public String getTaxType() {
		return taxType;
	}

	public void setTaxType(String taxType) {
		this.taxType = taxType;
	}

	public String getTaxNumber() {
		return taxNumber;
	}

	public void setTaxNumber(String taxNumber) {
		this.taxNumber = taxNumber;
	}

	public Date getValidDate() {
		return validDate;
	}

	public void setValidDate(Date validDate) {
		this.validDate = validDate;
	}

	public BigDecimal getGrandTotal() {
		return grandTotal;
	}

	public void setGrandTotal(BigDecimal grandTotal) {
		this.grandTotal = grandTotal;
	}

	public BigDecimal getTaxRate() {
		return taxRate;
	}

	public void setTaxRate(BigDecimal taxRate) {
		this.taxRate = taxRate;
	}

	public BigDecimal getTotalTax() {
		return totalTax;
	}

	public void setTotalTax(BigDecimal totalTax) {
		this.totalTax = totalTax;
	}

	public BigDecimal getTotalSales() {
		return totalSales;
	}

	public void setTotalSales(BigDecimal totalSales) {
		this.totalSales = totalSales;
	}

	public BigDecimal getTotalExemptions() {
		return totalExemptions;
	}

	public void setTotalExemptions(BigDecimal totalExemptions) {
		this.totalExemptions = totalExemptions;
	}

	public BigDecimal getNetTaxableSales() {
		return netTaxableSales;
	}

	public void setNetTaxableSales(BigDecimal netTaxableSales) {
		this.netTaxableSales = netTaxableSales;
	}

	public BigDecimal getStateTaxRate() {
		return stateTaxRate;
	}

	public void setStateTaxRate(BigDecimal stateTaxRate) {
		this.stateTaxRate = stateTaxRate;
	}

	public BigDecimal getStateTaxTotal() {
		return stateTaxTotal;
	}

	public void setStateTaxTotal(BigDecimal stateTaxTotal) {
		this.stateTaxTotal = stateTaxTotal;
	}

	public BigDecimal getCountyTaxRate() {
		return countyTaxRate;
	}

	public void setCountyTaxRate(BigDecimal countyTaxRate) {
		this.countyTaxRate = countyTaxRate;
	}

	public BigDecimal getCountyTaxTotal() {
		return countyTaxTotal;
	}

	public void setCountyTaxTotal(BigDecimal countyTaxTotal) {
		this.countyTaxTotal = countyTaxTotal;
	}

	public BigDecimal getCityTaxRate() {
		return cityTaxRate;
	}

	public void setCityTaxRate(BigDecimal cityTaxRate) {
		this.cityTaxRate = cityTaxRate;
	}

	public BigDecimal getCityTaxTotal() {
		return cityTaxTotal;
	}

	public void setCityTaxTotal(BigDecimal cityTaxTotal) {
		this.cityTaxTotal = cityTaxTotal;
	}
}
