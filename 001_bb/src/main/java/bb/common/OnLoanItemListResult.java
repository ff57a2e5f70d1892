/*
 * Carries one row of a loan-item listing: loan and item numbers, part key, dates, quantities,
 * pricing, customer fields and on-hand, on-order and on-demand figures. The class has getters and
 * setters only and no logic. The ORDER_BY constants give dotted property paths. Item fields sit
 * under the lni prefix and loan header fields under ln. The row itself stores every value flat.
 */
package bb.common;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

public class OnLoanItemListResult implements Serializable {
	
	/**
	 * Loan and item numbers are reached through a nested pk path, matching the two fields of
	 * OnLoanItemPK, while this row keeps them as two plain strings.
	 */
	public static final String ORDER_BY_LOANNUMBER = "lni.pk.loanNumber";
	public static final String ORDER_BY_LOANITEMNUMBER = "lni.pk.loanItemNumber";
	/**
	 * Holds three comma-separated paths, so this one constant names a composite of partNumber,
	 * partType and partFrom rather than a single property.
	 */
	public static final String ORDER_BY_PARTPK = "lni.partNumber,lni.partType,lni.partFrom";
	public static final String ORDER_BY_LOANDATE = "ln.loanDate";
	/**
	 * Points at lni.delivery, so the constant's name and the property path it holds differ.
	 */
	public static final String ORDER_BY_DELIVERYDATE = "lni.delivery";
	public static final String ORDER_BY_CUSTOMERID = "ln.customerId";
	public static final String ORDER_BY_CUSTOMERPO = "ln.customerPo";
	public static final String ORDER_BY_SHIPVIA = "lni.shipVia";
	public static final String ORDER_BY_STATUS = "lni.status";
	
	/**
	 * No field has a default, so every BigDecimal, Date and String reads null until set;
	 * arithmetic on the quantities must check for null first.
	 */
	private String loanNumber;
	private String loanItemNumber;
	private PartPK partPk;
	private String itemDescription;
	private Date loanDate;
	private Date deliveryDate;
	private BigDecimal loanQty;
	private BigDecimal shippedQty;
	private BigDecimal pricePerUnit;
	private BigDecimal discount;
	private String customerId;
	private String customerPo;
	private String shipVia;
	private String status;
	private BigDecimal onhandQty;
	private BigDecimal onorderQty;
	private BigDecimal onDemandQty;
	/**
	 * Kept apart from partPk; setPartPk does not touch it, so the two are filled independently.
	 */
	private String partFrom;
	private BigDecimal receivedQty;
	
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
	public String getCustomerPo() {
		return customerPo;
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
	public BigDecimal getShippedQty() {
		return shippedQty;
	}
	public Date getDeliveryDate() {
		return deliveryDate;
	}
	public String getItemDescription() {
		return itemDescription;
	}
	public PartPK getPartPk() {
		return partPk;
	}
	/**
	 * Setters assign the passed reference directly without copying, so a Date handed in stays
	 * shared with the caller.
	 */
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
	public void setCustomerPo(String customerPo) {
		this.customerPo = customerPo;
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
	public void setShippedQty(BigDecimal shippedQty) {
		this.shippedQty = shippedQty;
	}
	public void setDeliveryDate(Date deliveryDate) {
		this.deliveryDate = deliveryDate;
	}
	public void setItemDescription(String itemDescription) {
		this.itemDescription = itemDescription;
	}
	public void setPartPk(PartPK partPk) {
		this.partPk = partPk;
	}
	public void setPartFrom(String partFrom) {
		this.partFrom = partFrom;
	}
	public void setLoanNumber(String loanNumber) {
		this.loanNumber = loanNumber;
	}
	public void setLoanItemNumber(String loanItemNumber) {
		this.loanItemNumber = loanItemNumber;
	}
	public void setReceivedQty(BigDecimal receivedQty) {
		this.receivedQty = receivedQty;
	}
	public void setLoanQty(BigDecimal loanQty) {
		this.loanQty = loanQty;
	}
	public void setLoanDate(Date loanDate) {
		this.loanDate = loanDate;
	}
	public String getPartFrom() {
		return partFrom;
	}
	public String getLoanNumber() {
		return loanNumber;
	}
	public String getLoanItemNumber() {
		return loanItemNumber;
	}
	public BigDecimal getReceivedQty() {
		return receivedQty;
	}
	public BigDecimal getLoanQty() {
		return loanQty;
	}
	public Date getLoanDate() {
		return loanDate;
	}
}
