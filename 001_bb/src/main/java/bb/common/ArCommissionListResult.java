/*
 * Holds one row of a commission listing: invoice and sales order identifiers, three dates, the
 * sales code with its address and employee, the currency, the money totals, and the commission
 * rate and commission amount. The ORDER_BY constants are alias-qualified column strings that
 * nothing in this class reads. Every field is set and read only through its own getter and setter.
 * No method here computes one value from another.
 */
package bb.common;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

public class ArCommissionListResult implements Serializable {
    
    /**
     * Each ORDER_BY value has the form alias.column. The "ar." values correspond to invoice-level
     * fields and the "code." values to sales-code fields. The status and totalCommission fields
     * have no constant.
     */
    public static final String ORDER_BY_INVOICENUMBER = "ar.ar";
    public static final String ORDER_BY_SALESORDERNUMBER = "ar.so";
    public static final String ORDER_BY_PAIDDATE = "ar.date_paid";
    public static final String ORDER_BY_DATEINVOICED = "ar.date_invoiced";
    public static final String ORDER_BY_PAYDATE = "ar.paydate";
    public static final String ORDER_BY_SALESCODEID = "code.id";
    public static final String ORDER_BY_SALESCODENAME = "code.name";
    public static final String ORDER_BY_ADDRESSID = "code.address_id";
    public static final String ORDER_BY_ADDRESSNAME = "code.address_name";
    public static final String ORDER_BY_SUBUNITTOTAL = "ar.ar_sub";
    public static final String ORDER_BY_SUBDISCOUNTTOTAL = "ar.ar_disc";
    public static final String ORDER_BY_SUBNETTOTAL = "ar.ar_net";
    public static final String ORDER_BY_TAXTOTAL = "ar.ar_tax";
    public static final String ORDER_BY_FREIGHTTOTAL = "ar.ar_freight";
    public static final String ORDER_BY_CURRENCY = "ar.currency";
    public static final String ORDER_BY_GRANDTOTAL = "ar.ar_total";
    public static final String ORDER_BY_EMPLOYEEID = "code.emp_id";
    public static final String ORDER_BY_COMMISSIONRATE = "code.commission_rate";
    /**
     * The customer id uses the "ar" alias ("ar.id"), while ORDER_BY_SALESCODEID uses "code.id".
     * Both point at an "id" column, so the alias is what tells them apart.
     */
    public static final String ORDER_BY_CUSTOMERID = "ar.id";
    public static final String ORDER_BY_CUSTOMERPO = "ar.po";
    
    /**
     * String fields start as "" so an unpopulated row yields empty text rather than null. The
     * setters do not check their argument, so a caller can still put null back.
     */
    private String invoiceNumber = "";
    private String status = "";
    private String salesOrderNumber = "";
    /**
     * All three dates start as null, unlike the strings and amounts, so code that formats or
     * compares them has to handle null.
     */
    private Date paidDate = null;
    private Date dateInvoiced = null;
    private Date payDate = null;
    private String salesCodeId = "";
    private String salesCodeName = "";
    private String addressId = "";
    private String addressName = "";
    private String employeeId = "";
    private String currency = "";
    /**
     * Amounts start at BigDecimal.ZERO, so adding up rows that were never filled contributes
     * nothing. As with the strings, a setter can still store null.
     */
    private BigDecimal subUnitTotal = BigDecimal.ZERO;
    private BigDecimal subDiscountTotal = BigDecimal.ZERO;
    private BigDecimal subNetTotal = BigDecimal.ZERO;
    private BigDecimal taxTotal = BigDecimal.ZERO;
    private BigDecimal freightTotal = BigDecimal.ZERO;
    private BigDecimal grandTotal = BigDecimal.ZERO;
    /**
     * commissionRate and totalCommission are stored independently. Setting the rate or grandTotal
     * does not recalculate totalCommission, so whoever fills the row supplies both values.
     */
    private BigDecimal commissionRate = BigDecimal.ZERO;
    private BigDecimal totalCommission = BigDecimal.ZERO;
    private String customerId = "";
    private String customerPO = "";
    
    
    

    public String getAddressId() {
            return addressId;
    }

    
    public String getCustomerPO() {
            return customerPO;
    }
    
    

    public void setCustomerPO(String customerPO) {
            this.customerPO = customerPO;
    }



    public void setAddressId(String addressId) {
        this.addressId = addressId;
    }

    public String getAddressName() {
        return addressName;
    }

    public void setAddressName(String addressName) {
        this.addressName = addressName;
    }

    public Date getDateInvoiced() {
        return dateInvoiced;
    }

    public void setDateInvoiced(Date dateInvoiced) {
        this.dateInvoiced = dateInvoiced;
    }

    public String getEmployeeId() {
        return employeeId;
    }

    public void setEmployeeId(String employeeId) {
        this.employeeId = employeeId;
    }

    public String getInvoiceNumber() {
        return invoiceNumber;
    }

    public void setInvoiceNumber(String invoiceNumber) {
        this.invoiceNumber = invoiceNumber;
    }

    public Date getPaidDate() {
        return paidDate;
    }

    public void setPaidDate(Date paidDate) {
        this.paidDate = paidDate;
    }

    public Date getPayDate() {
        return payDate;
    }

    public void setPayDate(Date payDate) {
        this.payDate = payDate;
    }

    public String getSalesCodeId() {
        return salesCodeId;
    }

    public void setSalesCodeId(String salesCodeId) {
        this.salesCodeId = salesCodeId;
    }

    public String getSalesCodeName() {
        return salesCodeName;
    }

    public void setSalesCodeName(String salesCodeName) {
        this.salesCodeName = salesCodeName;
    }

    public String getSalesOrderNumber() {
        return salesOrderNumber;
    }

    public void setSalesOrderNumber(String salesOrderNumber) {
        this.salesOrderNumber = salesOrderNumber;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    /**
     * Returns the stored commission amount unchanged. It starts at zero, and only
     * setTotalCommission changes it.
     */
    public BigDecimal getTotalCommission() {
        return totalCommission;
    }

    public void setTotalCommission(BigDecimal totalCommission) {
        this.totalCommission = totalCommission;
    }

    public BigDecimal getCommissionRate() {
        return commissionRate;
    }

    public void setCommissionRate(BigDecimal commissionRate) {
        this.commissionRate = commissionRate;
    }

    public BigDecimal getFreightTotal() {
        return freightTotal;
    }

    public void setFreightTotal(BigDecimal freightTotal) {
        this.freightTotal = freightTotal;
    }

    public BigDecimal getGrandTotal() {
        return grandTotal;
    }

    public void setGrandTotal(BigDecimal grandTotal) {
        this.grandTotal = grandTotal;
    }

    public BigDecimal getSubDiscountTotal() {
        return subDiscountTotal;
    }

    public void setSubDiscountTotal(BigDecimal subDiscountTotal) {
        this.subDiscountTotal = subDiscountTotal;
    }

    public BigDecimal getSubNetTotal() {
        return subNetTotal;
    }

    public void setSubNetTotal(BigDecimal subNetTotal) {
        this.subNetTotal = subNetTotal;
    }

    public BigDecimal getSubUnitTotal() {
        return subUnitTotal;
    }

    public void setSubUnitTotal(BigDecimal subUnitTotal) {
        this.subUnitTotal = subUnitTotal;
    }

    public BigDecimal getTaxTotal() {
        return taxTotal;
    }

    public void setTaxTotal(BigDecimal taxTotal) {
        this.taxTotal = taxTotal;
    }

    public String getCurrency() {
        return currency;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public String getCustomerId() {
        return customerId;
    }

    public void setCustomerId(String customerId) {
        this.customerId = customerId;
    }

}
