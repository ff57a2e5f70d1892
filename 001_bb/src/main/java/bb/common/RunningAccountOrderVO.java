/*
 * Holds one running account order as a mutable bean: order and invoice numbers, salesman and
 * dates, order-level totals, payment details, customer and address data, and the set of line
 * items. Every value is stored as given and nothing is computed, so the order totals match the
 * items only when the caller keeps them in step. Identity rests on runningAccountOrderNumber
 * alone: equals, hashCode and toString read only that field. Because the number starts as an empty
 * string, orders whose number has not yet been assigned all compare equal.
 */
package bb.common;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;
import java.util.LinkedHashSet;
import java.util.Set;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

public class RunningAccountOrderVO extends VO implements Serializable {

	private String runningAccountOrderNumber="";
	
	private String salesman="";
	
	/**
	 * Filled with the time this object is built, so a new order carries a sales date even if none
	 * is set; validDate, in contrast, starts null.
	 */
	private Date salesDate= new Date();

	/**
	 * These order-level totals are stored values, not sums over runningAccountOrderItems; nothing
	 * in this class recomputes them when items change.
	 */
	private BigDecimal netTotal = BigDecimal.ZERO;
	
	private BigDecimal subTotal = BigDecimal.ZERO;
	
	private BigDecimal discTotal = BigDecimal.ZERO;
	
	private BigDecimal taxTotal = BigDecimal.ZERO;
	
	private BigDecimal avgCostTotal = BigDecimal.ZERO;
	
	private BigDecimal profitTotal = BigDecimal.ZERO;
	
	private BigDecimal profitPercentTotal = BigDecimal.ZERO;
	
	private BigDecimal profitTotalByStdCost = BigDecimal.ZERO;
	
	private BigDecimal profitPercentTotalByStdCost = BigDecimal.ZERO;
	
	private BigDecimal accountsReceivable = BigDecimal.ZERO;
	
	private BigDecimal realReceivable = BigDecimal.ZERO;
	
	private String customerId = "";
	
	/**
	 * Starts null; the getter and setter pass the array reference through, so writing into the
	 * returned array changes the stored signature.
	 */
	private byte[]  elecSignature = null;
	
	//payment type of the running account order
	private String payableMethod = "";
	
	private String checkNumber = "";
	
	private String creditCardNumber = "";
	
	private String dutyFreeNumber = "";
	
	private boolean checkReturn = false;
	
	/**
	 * Text fields default to an empty string so callers can read them without a null check;
	 * comments, notes and poNumber are the exceptions and start null.
	 */
	private String originalNumber = "";
	
	private CustomerVendorAddressInfoVO customerAddressInfo;
	
	/**
	 * A LinkedHashSet keeps items in the order they were added, which matters when they are shown
	 * or printed in sequence. Items count as duplicates when their keys are equal, so adding a
	 * second item with an equal key leaves the set unchanged.
	 */
	private Set runningAccountOrderItems = new LinkedHashSet();
	
	private String salesOrder = "";
	
	private BigDecimal taxRate = BigDecimal.ZERO;
	
	private BigDecimal freight = BigDecimal.ZERO;
	
	private String contact = "";
	
	private String computerId = "";
	
	private String invoiceNumber = "";
	
	private String billTo= "";
	
	private String shipTo = "";
	
	private BigDecimal tax = BigDecimal.ZERO;
	
	private BigDecimal changeNote = BigDecimal.ZERO;
	
	private String currency = "";
	
	private BigDecimal exchange = BigDecimal.ZERO;
	
	private String comments;
	
	private String notes;
	
	private String poNumber;
	
	private String ipAddr = "";
	
	private String printReturnNumber = "";
	
	private String taxType = "";
	
	private Date validDate = null;
	
	public String getRunningAccountOrderNumber() {
		return runningAccountOrderNumber;
	}
	public void setRunningAccountOrderNumber(String runningAccountOrderNumber) {
		this.runningAccountOrderNumber = runningAccountOrderNumber;
	}
	public String getSalesman() {
		return salesman;
	}
	public void setSalesman(String salesman) {
		this.salesman = salesman;
	}
	public Date getSalesDate() {
		return salesDate;
	}
	public void setSalesDate(Date salesDate) {
		this.salesDate = salesDate;
	}
	
	public BigDecimal getNetTotal() {
		return netTotal;
	}
	public void setNetTotal(BigDecimal netTotal) {
		this.netTotal = netTotal;
	}
	public BigDecimal getAvgCostTotal() {
		return avgCostTotal;
	}
	public void setAvgCostTotal(BigDecimal avgCostTotal) {
		this.avgCostTotal = avgCostTotal;
	}
	public BigDecimal getProfitTotal() {
		return profitTotal;
	}
	public void setProfitTotal(BigDecimal profitTotal) {
		this.profitTotal = profitTotal;
	}
	public BigDecimal getProfitPercentTotal() {
		return profitPercentTotal;
	}
	public void setProfitPercentTotal(BigDecimal profitPercentTotal) {
		this.profitPercentTotal = profitPercentTotal;
	}
	public BigDecimal getTaxTotal() {
		return taxTotal;
	}
	public void setTaxTotal(BigDecimal taxTotal) {
		this.taxTotal = taxTotal;
	}
	public BigDecimal getAccountsReceivable() {
		return accountsReceivable;
	}
	public void setAccountsReceivable(BigDecimal accountsReceivable) {
		this.accountsReceivable = accountsReceivable;
	}
	public String getCustomerId() {
		return customerId;
	}
	public void setCustomerId(String customerId) {
		this.customerId = customerId;
	}
	public byte[] getElecSignature() {
		return elecSignature;
	}
	public void setElecSignature(byte[] elecSignature) {
		this.elecSignature = elecSignature;
	}
	public String getPayableMethod() {
		return payableMethod;
	}
	public void setPayableMethod(String payableMethod) {
		this.payableMethod = payableMethod;
	}
	public String getCheckNumber() {
		return checkNumber;
	}
	public void setCheckNumber(String checkNumber) {
		this.checkNumber = checkNumber;
	}
	public String getCreditCardNumber() {
		return creditCardNumber;
	}
	public void setCreditCardNumber(String creditCardNumber) {
		this.creditCardNumber = creditCardNumber;
	}
	public boolean isCheckReturn() {
		return checkReturn;
	}
	public void setCheckReturn(boolean checkReturn) {
		this.checkReturn = checkReturn;
	}
	public String getOriginalNumber() {
		return originalNumber;
	}
	public void setOriginalNumber(String originalNumber) {
		this.originalNumber = originalNumber;
	}
	
	
	public CustomerVendorAddressInfoVO getCustomerAddressInfo() {
		return customerAddressInfo;
	}
	public void setCustomerAddressInfo(CustomerVendorAddressInfoVO customerAddressInfo) {
		this.customerAddressInfo = customerAddressInfo;
	}
	/**
	 * Returns the live raw set, so callers can add or remove items directly; its elements are not
	 * type-checked.
	 */
	public Set getRunningAccountOrderItems() {
		return runningAccountOrderItems;
	}
	/**
	 * Replaces the whole set, so the insertion order afterwards is whatever the passed set
	 * provides, not necessarily that of a LinkedHashSet.
	 */
	public void setRunningAccountOrderItems(Set runningAccountOrderItems) {
		this.runningAccountOrderItems = runningAccountOrderItems;
	}
	public String getSalesOrder() {
		return salesOrder;
	}
	public void setSalesOrder(String salesOrder) {
		this.salesOrder = salesOrder;
	}
	public BigDecimal getTaxRate() {
		return taxRate;
	}
	public void setTaxRate(BigDecimal taxRate) {
		this.taxRate = taxRate;
	}
	public BigDecimal getProfitTotalByStdCost() {
		return profitTotalByStdCost;
	}
	public void setProfitTotalByStdCost(BigDecimal profitTotalByStdCost) {
		this.profitTotalByStdCost = profitTotalByStdCost;
	}
	public BigDecimal getProfitPercentTotalByStdCost() {
		return profitPercentTotalByStdCost;
	}
	public void setProfitPercentTotalByStdCost(
			BigDecimal profitPercentTotalByStdCost) {
		this.profitPercentTotalByStdCost = profitPercentTotalByStdCost;
	}
	
	/**
	 * Orders are equal when their numbers are equal, regardless of items, totals or customer. Two
	 * new orders both still holding the default empty number are therefore equal, and only one of
	 * them survives in a HashSet.
	 */
	public boolean equals(Object obj) {
        if(!(obj instanceof RunningAccountOrderVO))
            return false;
        RunningAccountOrderVO castOther = (RunningAccountOrderVO) obj;
        // EqualsBuilder treats two null numbers as equal, so orders whose number was set to null
        // also match each other.
        return new EqualsBuilder().append(getRunningAccountOrderNumber(), castOther.getRunningAccountOrderNumber()).isEquals();
    }

    /**
     * Uses the same single field as equals; changing the number of an order already stored in a
     * hashed set changes its hash code, and the set can no longer find it.
     */
    public int hashCode() {
        return new HashCodeBuilder().append(getRunningAccountOrderNumber()).toHashCode();
    }

    /**
     * Prints only the order number, so payment and card fields never appear in this output.
     */
    public String toString() {
        return new ToStringBuilder(this).append("runningAccountOrderNumber", getRunningAccountOrderNumber()).toString();
    }
	public String getContact() {
		return contact;
	}
	public void setContact(String contact) {
		this.contact = contact;
	}
	public BigDecimal getFreight() {
		return freight;
	}
	public void setFreight(BigDecimal freight) {
		this.freight = freight;
	}
	public BigDecimal getRealReceivable() {
		return realReceivable;
	}
	public void setRealReceivable(BigDecimal realReceivable) {
		this.realReceivable = realReceivable;
	}
	public String getComputerId() {
		return computerId;
	}
	public void setComputerId(String computerId) {
		this.computerId = computerId;
	}
	public String getInvoiceNumber() {
		return invoiceNumber;
	}
	public void setInvoiceNumber(String invoiceNumber) {
		this.invoiceNumber = invoiceNumber;
	}
	public BigDecimal getSubTotal() {
		return subTotal;
	}
	public void setSubTotal(BigDecimal subTotal) {
		this.subTotal = subTotal;
	}
	public BigDecimal getDiscTotal() {
		return discTotal;
	}
	public void setDiscTotal(BigDecimal discTotal) {
		this.discTotal = discTotal;
	}
	public String getBillTo() {
		return billTo;
	}
	public void setBillTo(String billTo) {
		this.billTo = billTo;
	}
	public String getShipTo() {
		return shipTo;
	}
	public void setShipTo(String shipTo) {
		this.shipTo = shipTo;
	}
	public BigDecimal getTax() {
		return tax;
	}
	public void setTax(BigDecimal tax) {
		this.tax = tax;
	}
	public BigDecimal getChangeNote() {
		return changeNote;
	}
	public void setChangeNote(BigDecimal changeNote) {
		this.changeNote = changeNote;
	}
	public String getCurrency() {
		return currency;
	}
	public void setCurrency(String currency) {
		this.currency = currency;
	}
	public BigDecimal getExchange() {
		return exchange;
	}
	public void setExchange(BigDecimal exchange) {
		this.exchange = exchange;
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
	public String getIpAddr() {
		return ipAddr;
	}
	public void setIpAddr(String ipAddr) {
		this.ipAddr = ipAddr;
	}
	public String getPrintReturnNumber() {
		return printReturnNumber;
	}
	public void setPrintReturnNumber(String printReturnNumber) {
		this.printReturnNumber = printReturnNumber;
	}
	public String getDutyFreeNumber() {
		return dutyFreeNumber;
	}
	public void setDutyFreeNumber(String dutyFreeNumber) {
		this.dutyFreeNumber = dutyFreeNumber;
	}
	public String getTaxType() {
		return taxType;
	}
	public void setTaxType(String taxType) {
		this.taxType = taxType;
	}
	public Date getValidDate() {
		return validDate;
	}
	public void setValidDate(Date validDate) {
		this.validDate = validDate;
	}
	
}
