/*
 * Serializable bean carrying one item row of an RRMA list result. It is filled through its setters
 * and read back through its getters, and its only logic is the field defaults. String fields start
 * as "", while dates, quantities, money and partPk start as null, so a getter returns "" or null
 * for anything never set.
 */
package bb.common;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

public class RRMAItemListResult implements Serializable
{
	/**
	 * Dotted property path naming rrmaNumber under pk of an alias rrmai, kept as a constant so the
	 * sort key is spelled in one place. It is not the name of this bean's own field, which sits
	 * directly at rrmaNumber.
	 */
	public static final String ORDER_BY_CRTVNUMBER = "rrmai.pk.rrmaNumber";

	private String rrmaNumber = "";

	private String rrmaItemNumber = "";

	/**
	 * Held as given and stays null until setPartPk is called.
	 */
	private PartPK partPk;

	private String itemDescription = "";

	/**
	 * Both dates stay null until set, so formatting or comparing them needs a null check.
	 */
	private Date rrmaDate = null;

	private Date deliveryDate = null;

	/**
	 * No BigDecimal in this bean has a default, unlike the zero defaults in ReceivedToOrderItem.
	 * Arithmetic on ordered quantity, unit cost or discount must therefore guard against null.
	 */
	private BigDecimal orderedQty;

	private BigDecimal costPerUnit;

	private BigDecimal discount;

	private String customerId = "";

	private String invoiceNumber = "";

	private String salesOrderNumber = "";

	private String status = "";
	
	private String salesman = "";
	
	/**
	 * The three stock quantities are also null until their setters run. A row that never had stock
	 * figures set returns null, not zero.
	 */
	private BigDecimal onhandQty;
	
	private BigDecimal onorderQty;
	
	private BigDecimal onDemandQty;
	
	private String partFrom = "";
	
	private String debitAccount = "";
	
	private String companyUnitId = "";

	public String getRrmaNumber()
	{
		return rrmaNumber;
	}

	/**
	 * Setters store the argument as is and do no trimming or checking. Passing null replaces the
	 * "" default, after which the getter returns null.
	 */
	public void setRrmaNumber(String rrmaNumber)
	{
		this.rrmaNumber = rrmaNumber;
	}

	public String getRrmaItemNumber()
	{
		return rrmaItemNumber;
	}

	public void setRrmaItemNumber(String rrmaItemNumber)
	{
		this.rrmaItemNumber = rrmaItemNumber;
	}

	public PartPK getPartPk()
	{
		return partPk;
	}

	public void setPartPk(PartPK partPk)
	{
		this.partPk = partPk;
	}

	public String getItemDescription()
	{
		return itemDescription;
	}

	public void setItemDescription(String itemDescription)
	{
		this.itemDescription = itemDescription;
	}

	public Date getRrmaDate()
	{
		return rrmaDate;
	}

	public void setRrmaDate(Date rrmaDate)
	{
		this.rrmaDate = rrmaDate;
	}

	public Date getDeliveryDate()
	{
		return deliveryDate;
	}

	public void setDeliveryDate(Date deliveryDate)
	{
		this.deliveryDate = deliveryDate;
	}

	public BigDecimal getOrderedQty()
	{
		return orderedQty;
	}

	public void setOrderedQty(BigDecimal orderedQty)
	{
		this.orderedQty = orderedQty;
	}

	public BigDecimal getCostPerUnit()
	{
		return costPerUnit;
	}

	public void setCostPerUnit(BigDecimal costPerUnit)
	{
		this.costPerUnit = costPerUnit;
	}

	public BigDecimal getDiscount()
	{
		return discount;
	}

	public void setDiscount(BigDecimal discount)
	{
		this.discount = discount;
	}

	public String getCustomerId()
	{
		return customerId;
	}

	public void setCustomerId(String customerId)
	{
		this.customerId = customerId;
	}

	public String getInvoiceNumber()
	{
		return invoiceNumber;
	}

	public void setInvoiceNumber(String invoiceNumber)
	{
		this.invoiceNumber = invoiceNumber;
	}

	public String getSalesOrderNumber()
	{
		return salesOrderNumber;
	}

	public void setSalesOrderNumber(String salesOrderNumber)
	{
		this.salesOrderNumber = salesOrderNumber;
	}

	public String getStatus()
	{
		return status;
	}

	public void setStatus(String status)
	{
		this.status = status;
	}

	public String getSalesman() {
		return salesman;
	}

	public void setSalesman(String salesman) {
		this.salesman = salesman;
	}

	public BigDecimal getOnhandQty() {
		return onhandQty;
	}

	public void setOnhandQty(BigDecimal onhandQty) {
		this.onhandQty = onhandQty;
	}

	public BigDecimal getOnorderQty() {
		return onorderQty;
	}

	public void setOnorderQty(BigDecimal onorderQty) {
		this.onorderQty = onorderQty;
	}

	public BigDecimal getOnDemandQty() {
		return onDemandQty;
	}

	public void setOnDemandQty(BigDecimal onDemandQty) {
		this.onDemandQty = onDemandQty;
	}

	public String getPartFrom() {
		return partFrom;
	}

	public void setPartFrom(String partFrom) {
		this.partFrom = partFrom;
	}

	public String getDebitAccount() {
		return debitAccount;
	}

	public void setDebitAccount(String debitAccount) {
		this.debitAccount = debitAccount;
	}

	public String getCompanyUnitId() {
		return companyUnitId;
	}

	public void setCompanyUnitId(String companyUnitId) {
		this.companyUnitId = companyUnitId;
	}

}
