/*
 * Flattens an order item and fields of its parent order into one bean, so a single object carries
 * both item data inherited from RunningAccountOrderItemVO and header data such as customer, tax
 * rate, sales date and addresses. The raoNumber and raoiNumber setters also write into the
 * inherited key object, keeping the local copies and the key in step. A set of ORDER_BY constants
 * holds property paths in alias.property form for the order-level and item-level fields.
 */
package bb.common;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

@SuppressWarnings("serial")
public class RunningAccountOrderItemResult extends RunningAccountOrderItemVO implements Serializable {

	/**
	 * Paths prefixed rao. refer to order-level properties and those prefixed raoi. to item-level
	 * ones. The item number is reached through the pk component, while the order number sits
	 * directly on rao.
	 */
	private static final String ORDER_BY_RAONUMBER = "rao.runningAccountOrderNumber";
	private static final String ORDER_BY_RAOINUMBER = "raoi.pk.runningAccountOrderItemNumber";
	private static final String ORDER_BY_CUSTOMERID = "rao.customerId";
	private static final String ORDER_BY_TAXRATE = "rao.taxRate";
	private static final String ORDER_BY_PAYABLEMETHOD = "rao.payableMethod";
	private static final String ORDER_BY_SALESDATE = "rao.salesDate";
	private static final String ORDER_BY_SALESMAN = "rao.salesman";
	private static final String ORDER_BY_CHECKRETURN = "rao.checkReturn";
	private static final String ORDER_BY_SALESORDER = "rao.salesOrder";
	private static final String ORDER_BY_PARTNUMBER = "raoi.partNumber";
	private static final String ORDER_BY_PARTTYPE = "raoi.partType";
	private static final String ORDER_BY_DESCRIPTION = "raoi.desc";
	private static final String ORDER_BY_QUANTITY = "raoi.quantity";
	private static final String ORDER_BY_PRICE = "raoi.price";
	private static final String ORDER_BY_DISCOUNT = "raoi.discount";
	private static final String ORDER_BY_REALTIMEONHAND = "raoi.realTimeOnhand";
	private static final String ORDER_BY_SUBTOTAL = "raoi.subTotal";
	private static final String ORDER_BY_NETTOTAL = "raoi.netTotal";
	private static final String ORDER_BY_TAXTOTAL = "raoi.taxTotal";
	private static final String ORDER_BY_AVGCOST = "raoi.avgCost";
	private static final String ORDER_BY_STDCOST = "raoi.stdCost";
	private static final String ORDER_BY_PROFIT = "raoi.profit";
	private static final String ORDER_BY_PROFITPERCENT = "raoi.profitPercent";
	private static final String ORDER_BY_PROFITBYSTDCOST = "raoi.profitByStdCost";
	private static final String ORDER_BY_PROFITPERCENTBYSTDCOST = "raoi.profitPercentByStdCost";
	private static final String ORDER_BY_DUTYFREE = "raoi.dutyFree";
	private static final String ORDER_BY_TAX = "raoi.tax";
	private static final String ORDER_BY_MODELNUMBER = "raoi.modelNumber";
	private static final String ORDER_BY_COMMODITYCODE = "raoi.commodityCode";
	private static final String ORDER_BY_PRODUCTCODE = "raoi.productCode";

	/**
	 * Kept alongside the key so the numbers can be read without going through getPk(). Only the
	 * two setters below keep the copies aligned with the key.
	 */
	private String raoNumber = "";
	private String raoiNumber = "";

	private String customerId = "";
	private BigDecimal taxRate = BigDecimal.ZERO;
	private String payableMethod = "";
	/**
	 * Non-null from construction, so readers get the build time when no sales date was loaded.
	 */
	private Date salesDate = new Date();
	private String salesman = "";
	private boolean checkReturn = false;
	private String salesOrder = "";
	private String contact = "";
	private BigDecimal freight = BigDecimal.ZERO;
	private String shipTo = "";
	private String billTo = "";
	/**
	 * comments and notes start null, unlike the other strings here, which start empty.
	 */
	private String comments;
	private String notes;
	private String poNumber = "";
	private String checkNumber = "";


	public RunningAccountOrderItemResult() {
		super();
	}

	public String getRaoNumber() {
		return raoNumber;
	}

	public void setRaoNumber(String raoNumber) {
		// Writes the key before the local field. If getPk() returns null, the call throws and
		// raoNumber keeps its old value.
		getPk().setRunningAccountOrderNumber(raoNumber);
		this.raoNumber = raoNumber;
	}

	public String getRaoiNumber() {
		return raoiNumber;
	}

	public void setRaoiNumber(String raoiNumber) {
		// Same order as setRaoNumber: the key is written first, then the local copy.
		getPk().setRunningAccountOrderItemNumber(raoiNumber);
		this.raoiNumber = raoiNumber;
	}
	
	public String getCustomerId() {
		return customerId;
	}
	
	public void setCustomerId(String customerId) {
		this.customerId = customerId;
	}
	
	public BigDecimal getTaxRate() {
		return taxRate;
	}
	
	public void setTaxRate(BigDecimal taxRate) {
		this.taxRate = taxRate;
	}
	
	public String getPayableMethod() {
		return payableMethod;
	}
	
	public void setPayableMethod(String payableMethod) {
		this.payableMethod = payableMethod;
	}
	
	public Date getSalesDate() {
		return salesDate;
	}

	public void setSalesDate(Date salesDate) {
		this.salesDate = salesDate;
	}
	
	public String getSalesman() {
		return salesman;
	}
	
	public void setSalesman(String salesman) {
		this.salesman = salesman;
	}
	
	public boolean isCheckReturn() {
		return checkReturn;
	}
	
	public void setCheckReturn(boolean checkReturn) {
		this.checkReturn = checkReturn;
	}
	
	public String getSalesOrder() {
		return salesOrder;
	}
	
	public void setSalesOrder(String salesOrder) {
		this.salesOrder = salesOrder;
	}
	
	public String getContact() {
		return contact;
	}
	
	public void setContact(String contact) {
		this.contact = contact;
	}
	
	/**
	 * Overrides the inherited accessors, so reading or writing freight through this type uses this
	 * class's own field, which starts at zero.
	 */
	@Override
	public BigDecimal getFreight() {
		return freight;
	}
	@Override
	public void setFreight(BigDecimal freight) {
		this.freight = freight;
	}
	
	public String getShipTo() {
		return shipTo;
	}
	
	public void setShipTo(String shipTo) {
		this.shipTo = shipTo;
	}
	
	public String getBillTo() {
		return billTo;
	}
	
	public void setBillTo(String billTo) {
		this.billTo = billTo;
	}
	
	public String getComments() {
		return comments;
	}
	
	public void setComments(String comments) {
		this.comments = comments;
	}
	
	public String getNotes() {
		return notes;
	}
	
	public void setNotes(String notes) {
		this.notes = notes;
	}
	
	public String getPoNumber() {
		return poNumber;
	}
	
	public void setPoNumber(String poNumber) {
		this.poNumber = poNumber;
	}


	public String getCheckNumber() {
		return checkNumber;
	}


	public void setCheckNumber(String checkNumber) {
		this.checkNumber = checkNumber;
	}

	
}
