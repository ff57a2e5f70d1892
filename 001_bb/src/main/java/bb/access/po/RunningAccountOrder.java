/*
 * Holds the header of one running account order: customer and contact, sale date and salesman,
 * payment method with check or card number, addresses, currency and exchange rate, tax settings, a
 * linked customer address record, an ordered set of items, and running totals for subtotal,
 * discount, tax, freight, profit and receivables. Every value is stored as the caller sets it; no
 * method derives a total from the items or from other totals. The order number is the identity:
 * equals, hashCode and toString read only that string.
 */
package bb.access.po;

import java.io.Serializable;
import java.math.BigDecimal;
import java.sql.Blob;
import java.util.Date;
import java.util.LinkedHashSet;
import java.util.Set;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

/**
 * Persistent running account order; PVFactory copies it to and from RunningAccountOrderVO.
 */
public class RunningAccountOrder extends PO implements Serializable {

    /**
     * Starts as the empty string, not null, so unnumbered orders all compare equal and hash alike.
     * Assign the number before adding an order to a hash-based set, and keep it fixed while it is
     * there.
     */
    private String runningAccountOrderNumber = "";
    private String salesman = "";
    /**
     * salesDate takes the construction time as its default, while validDate starts null.
     */
    private Date salesDate = new Date();
    /**
     * Totals start at BigDecimal.ZERO. Nothing here checks that netTotal, taxTotal, profitTotal
     * and the other sums agree with each other or with the items.
     */
    private BigDecimal netTotal = BigDecimal.ZERO;
    private BigDecimal avgCostTotal = BigDecimal.ZERO;
    private BigDecimal profitTotal = BigDecimal.ZERO;
    /**
     * Percent fields are plain stored values; this class does not fix whether a quarter is held as
     * 0.25 or as 25.
     */
    private BigDecimal profitPercentTotal = BigDecimal.ZERO;
    private BigDecimal taxTotal = BigDecimal.ZERO;
    private BigDecimal accountsReceivable = BigDecimal.ZERO;
    private String customerId = "";
    /**
     * Null until set. Reading its bytes goes through the Blob interface, whose methods can throw
     * SQLException.
     */
    private Blob elecSignature;
    /**
     * payableMethod, checkNumber and creditCardNumber are independent strings; no rule here
     * requires a check number for any particular method.
     */
    private String payableMethod = "";
    private String checkNumber = "";
    private String creditCardNumber = "";
    private boolean checkReturn = false;
    private String originalNumber = "";
    /**
     * Linked address record, null until set and not compared by equals.
     */
    private CustomerVendorAddressInfo customerAddressInfo;
    /**
     * LinkedHashSet iterates items in the order they were added. The raw type leaves element types
     * unchecked.
     */
    private Set runningAccountOrderItems = new LinkedHashSet();
    private String salesOrder = "";
    private BigDecimal taxRate = BigDecimal.ZERO;
    /**
     * The ByStdCost variants sit beside profitTotal and profitPercentTotal. Both pairs are stored,
     * and neither is computed from the other.
     */
    private BigDecimal profitTotalByStdCost = BigDecimal.ZERO;
    private BigDecimal profitPercentTotalByStdCost = BigDecimal.ZERO;
    private String contact = "";
    private BigDecimal freight = BigDecimal.ZERO;
    /**
     * realReceivable and accountsReceivable are separate stored amounts, and nothing here keeps
     * them related.
     */
    private BigDecimal realReceivable = BigDecimal.ZERO;
    private String computerId = "";
    private String invoiceNumber = "";
    private BigDecimal subTotal = BigDecimal.ZERO;
    private BigDecimal discTotal = BigDecimal.ZERO;
    private String billTo = "";
    private String shipTo = "";
    private BigDecimal tax = BigDecimal.ZERO;
    private BigDecimal changeNote = BigDecimal.ZERO;
    /**
     * currency is a free string paired with exchange; no code here ties their values together.
     */
    private String currency = "";
    /**
     * exchange starts at zero. A caller that divides by it must set it first, or BigDecimal.divide
     * throws ArithmeticException on the zero divisor.
     */
    private BigDecimal exchange = BigDecimal.ZERO;
    /**
     * comments, notes and poNumber have no default and start null, unlike the other strings here.
     */
    private String comments;
    private String notes;
    private String poNumber;
    private String ipAddr = "";
    private String printReturnNumber = "";
    private String dutyFreeNumber = "";
    private String taxType = "";
    private Date validDate = null;

    public RunningAccountOrder() {
    }

    public String getRunningAccountOrderNumber() {
        return this.runningAccountOrderNumber;
    }

    public void setRunningAccountOrderNumber(String runningAccountOrderNumber) {
        this.runningAccountOrderNumber = runningAccountOrderNumber;
    }

    public String getSalesman() {
        return this.salesman;
    }

    public void setSalesman(String salesman) {
        this.salesman = salesman;
    }

    public Date getSalesDate() {
        return this.salesDate;
    }

    /**
     * Accepts null, which replaces the construction-time default.
     */
    public void setSalesDate(Date salesDate) {
        this.salesDate = salesDate;
    }

    public BigDecimal getNetTotal() {
        return this.netTotal;
    }

    public void setNetTotal(BigDecimal netTotal) {
        this.netTotal = netTotal;
    }

    public BigDecimal getAvgCostTotal() {
        return this.avgCostTotal;
    }

    public void setAvgCostTotal(BigDecimal avgCostTotal) {
        this.avgCostTotal = avgCostTotal;
    }

    public BigDecimal getProfitTotal() {
        return this.profitTotal;
    }

    public void setProfitTotal(BigDecimal profitTotal) {
        this.profitTotal = profitTotal;
    }

    public BigDecimal getProfitPercentTotal() {
        return this.profitPercentTotal;
    }

    public void setProfitPercentTotal(BigDecimal profitPercentTotal) {
        this.profitPercentTotal = profitPercentTotal;
    }

    public BigDecimal getTaxTotal() {
        return this.taxTotal;
    }

    public void setTaxTotal(BigDecimal taxTotal) {
        this.taxTotal = taxTotal;
    }

    public BigDecimal getAccountsReceivable() {
        return this.accountsReceivable;
    }

    public void setAccountsReceivable(BigDecimal accountsReceivable) {
        this.accountsReceivable = accountsReceivable;
    }

    public String getCustomerId() {
        return this.customerId;
    }

    public void setCustomerId(String customerId) {
        this.customerId = customerId;
    }

    public Blob getElecSignature() {
        return this.elecSignature;
    }

    public void setElecSignature(Blob elecSignature) {
        this.elecSignature = elecSignature;
    }

    public String getPayableMethod() {
        return this.payableMethod;
    }

    public void setPayableMethod(String payableMethod) {
        this.payableMethod = payableMethod;
    }

    public String getCheckNumber() {
        return this.checkNumber;
    }

    public void setCheckNumber(String checkNumber) {
        this.checkNumber = checkNumber;
    }

    public String getCreditCardNumber() {
        return this.creditCardNumber;
    }

    public void setCreditCardNumber(String creditCardNumber) {
        this.creditCardNumber = creditCardNumber;
    }

    public boolean isCheckReturn() {
        return this.checkReturn;
    }

    public void setCheckReturn(boolean checkReturn) {
        this.checkReturn = checkReturn;
    }

    public String getOriginalNumber() {
        return this.originalNumber;
    }

    public void setOriginalNumber(String originalNumber) {
        this.originalNumber = originalNumber;
    }

    public CustomerVendorAddressInfo getCustomerAddressInfo() {
        return this.customerAddressInfo;
    }

    /**
     * Stores the reference as given, so the address object is shared with whoever passed it in.
     */
    public void setCustomerAddressInfo(CustomerVendorAddressInfo customerAddressInfo) {
        this.customerAddressInfo = customerAddressInfo;
    }

    /**
     * Returns the live set, so adding to it changes this order's items directly.
     */
    public Set getRunningAccountOrderItems() {
        return this.runningAccountOrderItems;
    }

    /**
     * Replaces the set by reference. Passing a HashSet drops the insertion order that the default
     * LinkedHashSet keeps.
     */
    public void setRunningAccountOrderItems(Set runningAccountOrderItems) {
        this.runningAccountOrderItems = runningAccountOrderItems;
    }

    public String getSalesOrder() {
        return this.salesOrder;
    }

    public void setSalesOrder(String salesOrder) {
        this.salesOrder = salesOrder;
    }

    public BigDecimal getTaxRate() {
        return this.taxRate;
    }

    public void setTaxRate(BigDecimal taxRate) {
        this.taxRate = taxRate;
    }

    public BigDecimal getProfitTotalByStdCost() {
        return this.profitTotalByStdCost;
    }

    public void setProfitTotalByStdCost(BigDecimal profitTotalByStdCost) {
        this.profitTotalByStdCost = profitTotalByStdCost;
    }

    public BigDecimal getProfitPercentTotalByStdCost() {
        return this.profitPercentTotalByStdCost;
    }

    public void setProfitPercentTotalByStdCost(BigDecimal profitPercentTotalByStdCost) {
        this.profitPercentTotalByStdCost = profitPercentTotalByStdCost;
    }

    public String getContact() {
        return this.contact;
    }

    public void setContact(String contact) {
        this.contact = contact;
    }

    public BigDecimal getFreight() {
        return this.freight;
    }

    public void setFreight(BigDecimal freight) {
        this.freight = freight;
    }

    public BigDecimal getRealReceivable() {
        return this.realReceivable;
    }

    public void setRealReceivable(BigDecimal realReceivable) {
        this.realReceivable = realReceivable;
    }

    public String getComputerId() {
        return this.computerId;
    }

    public void setComputerId(String computerId) {
        this.computerId = computerId;
    }

    public String getInvoiceNumber() {
        return this.invoiceNumber;
    }

    public void setInvoiceNumber(String invoiceNumber) {
        this.invoiceNumber = invoiceNumber;
    }

    public BigDecimal getSubTotal() {
        return this.subTotal;
    }

    public void setSubTotal(BigDecimal subTotal) {
        this.subTotal = subTotal;
    }

    public BigDecimal getDiscTotal() {
        return this.discTotal;
    }

    public void setDiscTotal(BigDecimal discTotal) {
        this.discTotal = discTotal;
    }

    public String getBillTo() {
        return this.billTo;
    }

    public void setBillTo(String billTo) {
        this.billTo = billTo;
    }

    public String getShipTo() {
        return this.shipTo;
    }

    public void setShipTo(String shipTo) {
        this.shipTo = shipTo;
    }

    public BigDecimal getTax() {
        return this.tax;
    }

    public void setTax(BigDecimal tax) {
        this.tax = tax;
    }

    public BigDecimal getChangeNote() {
        return this.changeNote;
    }

    public void setChangeNote(BigDecimal changeNote) {
        this.changeNote = changeNote;
    }

    public String getCurrency() {
        return this.currency;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public BigDecimal getExchange() {
        return this.exchange;
    }

    public void setExchange(BigDecimal exchange) {
        this.exchange = exchange;
    }

    public String getComments() {
        return this.comments;
    }

    public void setComments(String comments) {
        this.comments = comments;
    }

    public String getNotes() {
        return this.notes;
    }

    public void setNotes(String notes) {
        this.notes = notes;
    }

    public String getPoNumber() {
        return this.poNumber;
    }

    public void setPoNumber(String poNumber) {
        this.poNumber = poNumber;
    }

    public String getIpAddr() {
        return this.ipAddr;
    }

    public void setIpAddr(String ipAddr) {
        this.ipAddr = ipAddr;
    }

    public String getPrintReturnNumber() {
        return this.printReturnNumber;
    }

    public void setPrintReturnNumber(String printReturnNumber) {
        this.printReturnNumber = printReturnNumber;
    }

    public String getDutyFreeNumber() {
        return this.dutyFreeNumber;
    }

    public void setDutyFreeNumber(String dutyFreeNumber) {
        this.dutyFreeNumber = dutyFreeNumber;
    }

    public String getTaxType() {
        return this.taxType;
    }

    public void setTaxType(String taxType) {
        this.taxType = taxType;
    }

    public Date getValidDate() {
        return this.validDate;
    }

    public void setValidDate(Date validDate) {
        this.validDate = validDate;
    }

    /**
     * Shows the order number only, so logging an order prints none of its amounts or payment
     * fields.
     */
    public String toString() {
        return new ToStringBuilder(this)
            .append("runningAccountOrderNumber", getRunningAccountOrderNumber())
            .toString();
    }

    /**
     * Only the order number is compared, so two orders with the same number but different totals
     * are equal. A null or non-order argument gives false.
     */
    public boolean equals(Object other) {
        if (!(other instanceof RunningAccountOrder)) return false;
        RunningAccountOrder castOther = (RunningAccountOrder) other;
        return new EqualsBuilder()
            .append(this.getRunningAccountOrderNumber(), castOther.getRunningAccountOrderNumber())
            .isEquals();
    }

    /**
     * Consistent with equals. Under the default seeds both an empty and a null number give 629 (17
     * * 37 + 0, or 17 * 37); otherwise the result is 629 plus the string's hashCode.
     */
    public int hashCode() {
        return new HashCodeBuilder()
            .append(getRunningAccountOrderNumber())
            .toHashCode();
    }
}
