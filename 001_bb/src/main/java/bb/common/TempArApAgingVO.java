/*
 * Mutable bean for one aging record: document number, dates, customer, currency and amounts,
 * filled through plain setters and read back through getters with no validation and no derived
 * values. Most string fields start empty, while customerId, vendorInvoice and every Date and
 * BigDecimal field start null, and companyUnitId starts as the string "0". The ORDER_BY constants
 * are prefixed property paths for sorting, and all of them share the tap prefix except the vendor
 * invoice one.
 */
package bb.common;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

public class TempArApAgingVO extends VO implements Serializable {
    /**
     * Starts null, unlike the string fields below, which start as empty strings so their getters
     * return "" until set.
     */
    private Long ii = null;
    private String user = "";
    private String mothedParm = "";
    private Date lastChangeDate;
    private String arApNumber = "";
    private String poNumber = "";
    private Date arApDate;
    private Date payDate;
    /**
     * Has no initializer, so it is null until set, while customerName next to it starts empty;
     * code reading both must handle the difference.
     */
    private String customerId;
    private String customerName = "";
    private String currency = "";
    /**
     * The four amounts stay null until set, and nothing here ties due to arApTotal minus paid;
     * each value is stored exactly as given.
     */
    private BigDecimal exchange;
    private BigDecimal arApTotal;
    private BigDecimal paid;
    private BigDecimal due;
    private String status = "";
    /**
     * Defaults to the text "0", not empty or null, so a fresh object already reports a unit id.
     */
    private String companyUnitId = "0";
    private String vendorInvoice;

    public final static String ORDER_BY_CUSTOMERID = "tap.customerId";
    public final static String ORDER_BY_CUSTOMERNAME = "tap.customerName";
    public final static String ORDER_BY_CURRENCY = "tap.currency";
    public final static String ORDER_BY_ARAPNUMBER = "tap.arApNumber";
    public final static String ORDER_BY_ARAPDATE = "tap.arApDate";
    public final static String ORDER_BY_PAYDATE = "tap.payDate";
    public final static String ORDER_BY_PONUMBER = "tap.poNumber";
    public final static String ORDER_BY_COMPANYUNITID = "tap.companyUnitId";
    /**
     * Uses the ap prefix instead of tap, so it resolves only in a query where that prefix is
     * defined.
     */
    public final static String ORDER_BY_VENDORINVOICE = "ap.vendorInvoice";

    public void setIi(Long ii) {
        this.ii = ii;
    }

    public void setUser(String user) {
        this.user = user;
    }

    public void setMothedParm(String mothedParm) {
        this.mothedParm = mothedParm;
    }

    public void setLastChangeDate(Date lastChangeDate) {
        this.lastChangeDate = lastChangeDate;
    }

    public void setArApNumber(String arApNumber) {
        this.arApNumber = arApNumber;
    }

    /**
     * Stores the caller's Date reference itself, so later changes to that Date object show through
     * this bean.
     */
    public void setArApDate(Date arApDate) {
        this.arApDate = arApDate;
    }

    public void setPayDate(Date payDate) {
        this.payDate = payDate;
    }

    public void setCustomerId(String customerId) {
        this.customerId = customerId;
    }

    public void setCustomerName(String customerName) {
        this.customerName = customerName;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public void setExchange(BigDecimal exchange) {
        this.exchange = exchange;
    }

    public void setArApTotal(BigDecimal arApTotal) {
        this.arApTotal = arApTotal;
    }

    public void setPaid(BigDecimal paid) {
        this.paid = paid;
    }

    public void setDue(BigDecimal due) {
        this.due = due;
    }

    public void setPoNumber(String poNumber) {
        this.poNumber = poNumber;
    }

    public void setStatus(String status) {
        this.status = status;
    }


    public Long getIi() {
        return ii;
    }

    public String getUser() {
        return user;
    }

    public String getMothedParm() {
        return mothedParm;
    }

    public Date getLastChangeDate() {
        return lastChangeDate;
    }

    public String getArApNumber() {
        return arApNumber;
    }

    public Date getArApDate() {
        return arApDate;
    }

    public Date getPayDate() {
        return payDate;
    }

    public String getCustomerId() {
        return customerId;
    }

    public String getCustomerName() {
        return customerName;
    }

    public String getCurrency() {
        return currency;
    }

    public BigDecimal getExchange() {
        return exchange;
    }

    public BigDecimal getArApTotal() {
        return arApTotal;
    }

    public BigDecimal getPaid() {
        return paid;
    }

    public BigDecimal getDue() {
        return due;
    }

    public String getPoNumber() {
        return poNumber;
    }

    public String getStatus() {
        return status;
    }

    public String getCompanyUnitId() {
        return companyUnitId;
    }

    /**
     * Stores whatever is passed, so passing null replaces the "0" default with null.
     */
    public void setCompanyUnitId(String companyUnitId) {
        this.companyUnitId = companyUnitId;
    }

    public String getVendorInvoice() {
        return vendorInvoice;
    }

    public void setVendorInvoice(String vendorInvoice) {
        this.vendorInvoice = vendorInvoice;
    }
}
