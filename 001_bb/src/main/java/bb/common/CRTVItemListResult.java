package bb.common;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

/**
 * Serializable row for a CRTV item listing; some fields start empty, others null.
 */
public class CRTVItemListResult implements Serializable{
	/**
	 * Sort-key path prefixed with the "crtvi" alias and a nested pk; only valid in a query that
	 * uses that alias and key structure.
	 */
	public static final String ORDER_BY_CRTVNUMBER="crtvi.pk.crtvNumber";
	private String crtvNumber = "";
	private String crtvItemNumber = "";
	/**
	 * No default, so this stays null until set; callers reading part fields through it must check
	 * first.
	 */
	private PartPK partPk;
	private String itemDescription = "";
	/**
	 * Both dates start null rather than at the current time, unlike the date defaults in the other
	 * result classes.
	 */
	private Date crtvDate = null; 
	private Date deliveryDate = null; 
	/**
	 * Quantities, cost and discount have no default and stay null until set; arithmetic on them
	 * without a check throws NullPointerException.
	 */
	private BigDecimal orderedQty;
	private BigDecimal costPerUnit;
	private BigDecimal discount;
	private String customerId = "";
	private String invoiceNumber = "";
	private String salesOrderNumber = "";
	private String status = "";
	private String salesman = "";
	private BigDecimal onhandQty;
	private BigDecimal onorderQty;
	private BigDecimal onDemandQty;
	private String partFrom = "";
	
	private String debitAccount = "";
	private String companyUnitId = "";
	
	public String getCrtvNumber() {
		return crtvNumber;
	}
	
	public void setCrtvNumber(String crtvNumber) {
		this.crtvNumber = crtvNumber;
	}
	/**
	 * @return Returns the crtvDate.
	 */
	public Date getCrtvDate() {
		return crtvDate;
	}
	/**
	 * @param crtvDate The crtvDate to set.
	 */
	public void setCrtvDate(Date crtvDate) {
		this.crtvDate = crtvDate;
	}
	/**
	 * @return Returns the customerId.
	 */
	public String getCustomerId() {
		return customerId;
	}
	/**
	 * @param customerId The customerId to set.
	 */
	public void setCustomerId(String customerId) {
		this.customerId = customerId;
	}
	/**
	 * @return Returns the deliveryDate.
	 */
	public Date getDeliveryDate() {
		return deliveryDate;
	}
	/**
	 * @param deliveryDate The deliveryDate to set.
	 */
	public void setDeliveryDate(Date deliveryDate) {
		this.deliveryDate = deliveryDate;
	}
	/**
	 * @return Returns the costPerUnit.
	 */
	public BigDecimal getCostPerUnit() {
		return costPerUnit;
	}
	/**
	 * @param costPerUnit The costPerUnit to set.
	 */
	public void setCostPerUnit(BigDecimal costPerUnit) {
		this.costPerUnit = costPerUnit;
	}
	/**
	 * @return Returns the discount.
	 */
	public BigDecimal getDiscount() {
		return discount;
	}
	/**
	 * @param discount The discount to set.
	 */
	public void setDiscount(BigDecimal discount) {
		this.discount = discount;
	}
	/**
	 * @return Returns the orderedQty.
	 */
	public BigDecimal getOrderedQty() {
		return orderedQty;
	}
	/**
	 * @param orderedQty The orderedQty to set.
	 */
	public void setOrderedQty(BigDecimal orderedQty) {
		this.orderedQty = orderedQty;
	}
	/**
	 * @return Returns the crtvItemNumber.
	 */
	public String getCrtvItemNumber() {
		return crtvItemNumber;
	}
	/**
	 * @param crtvItemNumber The crtvItemNumber to set.
	 */
	public void setCrtvItemNumber(String crtvItemNumber) {
		this.crtvItemNumber = crtvItemNumber;
	}
	/**
	 * @return Returns the invoiceNumber.
	 */
	public String getInvoiceNumber() {
		return invoiceNumber;
	}
	/**
	 * @param invoiceNumber The invoiceNumber to set.
	 */
	public void setInvoiceNumber(String invoiceNumber) {
		this.invoiceNumber = invoiceNumber;
	}
	/**
	 * @return Returns the salesOrderNumber.
	 */
	public String getSalesOrderNumber() {
		return salesOrderNumber;
	}
	/**
	 * @param salesOrderNumber The salesOrderNumber to set.
	 */
	public void setSalesOrderNumber(String salesOrderNumber) {
		this.salesOrderNumber = salesOrderNumber;
	}
	/**
	 * @return Returns the itemDescription.
	 */
	public String getItemDescription() {
		return itemDescription;
	}
	/**
	 * @param itemDescription The itemDescription to set.
	 */
	public void setItemDescription(String itemDescription) {
		this.itemDescription = itemDescription;
	}
	/**
	 * @return Returns the partPk.
	 */
	public PartPK getPartPk() {
		return partPk;
	}
	/**
	 * @param partPk The partPk to set.
	 */
	public void setPartPk(PartPK partPk) {
		this.partPk = partPk;
	}
	/**
	 * @return Returns the status.
	 */
	public String getStatus() {
		return status;
	}
	/**
	 * @param status The status to set.
	 */
	public void setStatus(String status) {
		this.status = status;
	}
	/**
	 * @return Returns the salesman.
	 */
	public String getSalesman() {
		return salesman;
	}
	/**
	 * @param salesman The salesman to set.
	 */
	public void setSalesman(String salesman) {
		this.salesman = salesman;
	}
	/**
	 * @return Returns the onhandQty.
	 */
	public BigDecimal getOnhandQty() {
		return onhandQty;
	}
	/**
	 * @param onhandQty The onhandQty to set.
	 */
	public void setOnhandQty(BigDecimal onhandQty) {
		this.onhandQty = onhandQty;
	}
	/**
	 * @return Returns the onorderQty.
	 */
	public BigDecimal getOnorderQty() {
		return onorderQty;
	}
	/**
	 * @param onorderQty The onorderQty to set.
	 */
	public void setOnorderQty(BigDecimal onorderQty) {
		this.onorderQty = onorderQty;
	}
	/**
	 * @return Returns the onDemandQty.
	 */
	public BigDecimal getOnDemandQty() {
		return onDemandQty;
	}
	/**
	 * @param onDemandQty The onDemandQty to set.
	 */
	public void setOnDemandQty(BigDecimal onDemandQty) {
		this.onDemandQty = onDemandQty;
	}
	/**
	 * @return Returns the partFrom.
	 */
	public String getPartFrom() {
		return partFrom;
	}
	/**
	 * @param partFrom The partFrom to set.
	 */
	public void setPartFrom(String partFrom) {
		this.partFrom = partFrom;
	}
	/**
	 * @return Returns the debitAccount.
	 */
	public String getDebitAccount() {
		return debitAccount;
	}
	/**
	 * @param debitAccount The debitAccount to set.
	 */
	public void setDebitAccount(String debitAccount) {
		this.debitAccount = debitAccount;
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
}
