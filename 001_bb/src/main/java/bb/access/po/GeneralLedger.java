/*
 * Carries one ledger transaction as a flat set of fields with plain getters and setters. It holds
 * document numbers from the purchase and sales sides, BigDecimal money amounts, dates, status
 * strings and flags, two sets of debit and credit entries, and two maps of prepayment
 * applications. No method computes or checks anything, so each field keeps whatever a setter last
 * gave it. Identity is the transaction number alone: equals, hashCode and toString read it, so two
 * objects whose other fields differ still compare equal.
 */
package bb.access.po;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

/**
 * Persistent general ledger; PVFactory copies it to and from GeneralLedgerVO.
 */
public class GeneralLedger extends PO implements Serializable {

    /**
     * Sole key for equality and hashing. Each new object starts with an empty string here, so two
     * ledgers built but not yet numbered compare equal and collapse to one entry in a HashSet.
     * Changing it after the object is placed in a hash-based set or map leaves the object filed
     * under its old hash.
     */
    private String transactionNumber = "";
    /**
     * Set to the moment of construction rather than left null, so a ledger that is never given a
     * date still carries the time it was created.
     */
    private Date transactionDate = new Date();
    private String transactionType = "";
    private String customerId = "";
    private String batch = "";
    private String currency = "";
    private String checkNumber = "";
    /**
     * Kept as a free string rather than a boolean, like bankReconsiled below; the class defines no
     * allowed values.
     */
    private String checkPrinted = "";
    private String bankReconsiled = "";
    private String lastChangeUser = "";
    /**
     * Boxed counter that starts at 0; nothing here increments it, so it changes only through
     * setLastChangeTimes.
     */
    private Integer lastChangeTimes = new Integer(0);
    /**
     * Like transactionDate, it starts at the construction time.
     */
    private Date adate = new Date();
    private String reldoc = "";
    private String purchaseOrderNumber = "";
    private String receiverNumber = "";
    private String accountsPayableNumber = "";
    private String vendorInvoice = "";
    /**
     * Money fields such as this one start at BigDecimal.ZERO rather than null, so sums over a new
     * ledger need no null check; a setter can still store null.
     */
    private BigDecimal paid = BigDecimal.ZERO;
    private String salesOrderNumber = "";
    private String shipperNumber = "";
    private String invoiceNumber = "";
    private String customerPo = "";
    private BigDecimal discount = BigDecimal.ZERO;
    private BigDecimal salesTax = BigDecimal.ZERO;
    private BigDecimal received = BigDecimal.ZERO;
    private String description = "";
    private BigDecimal freight = BigDecimal.ZERO;
    private String salesman = "";
    private BigDecimal commission = BigDecimal.ZERO;
    private String comments = "";
    private String notes = "";
    /**
     * Also stamped with the construction time; nothing in this class refreshes it when other
     * fields change later.
     */
    private Date lastChangeDate = new Date();
    /**
     * One of the few reference fields that starts as null, so the result of
     * getTransactionTypeDescription must be checked before use.
     */
    private AccountingTransactionType transactionTypeDescription = null;
    private String memo = "";
    /**
     * Starts at 1, unlike the other BigDecimal fields that start at zero; an amount multiplied by
     * it stays unchanged (250 × 1 = 250), whereas a zero default would turn it into 0.
     */
    private BigDecimal exchange = new BigDecimal(1);
    /**
     * Raw untyped set created empty for each object. The getter hands out this same instance, so a
     * caller that adds to it changes the ledger directly, and the setter stores the caller's set
     * by reference.
     */
    private Set accountDebit = new HashSet();
    /**
     * Follows the same sharing rules as accountDebit: an empty HashSet per object, returned and
     * replaced by reference.
     */
    private Set accountCredit = new HashSet();
    private String name = "";
    private String checkRunNumber = "";
    private String appNumber = "";
    private String arpNumber = "";
    private String appItemNumber = "";
    private String arpItemNumber = "";
    /**
     * Plain string with no fixed set of values; nothing ties it to approvedBy or approvedDate, so
     * each one must be set separately.
     */
    private String approvalStatus = "";
    private String approvedBy = "";
    /**
     * Starts as null, unlike transactionDate, so a missing approval date reads as null rather than
     * as a timestamp.
     */
    private Date approvedDate = null;
    private String origin = "";
    /**
     * A primitive boolean, so it can never be null; it reads false until setPosted(true) is
     * called, and its accessor uses the isPosted bean form.
     */
    private boolean posted = false;
    /**
     * Both counters start at a boxed 0 rather than null.
     */
    private Integer attachmentNum = new Integer(0);
    private Integer categorySequence = new Integer(0);
    private String glCategory = "";
    private String postedBy = "";
    private boolean overCarryPL = false;
    /**
     * Raw maps, one per object and empty at the start; as with the debit and credit sets, the
     * getters return the live map and the setters store the caller's reference.
     */
    private Map apPrepayApplys = new HashMap();
    private Map arPrepayApplys = new HashMap();
    /**
     * These three flags and receiverGL below start false and, being primitives, cannot hold null.
     */
    private boolean clear = false;
    private boolean deposit = false;
    /**
     * Null until set, like approvedDate.
     */
    private Date reconciledDate = null;
    private boolean receiverGL = false;

    /**
     * The no-argument constructor leaves every field at its declared default.
     */
    public GeneralLedger() {
    }

    public String getTransactionNumber() {
        return this.transactionNumber;
    }

    public void setTransactionNumber(String transactionNumber) {
        this.transactionNumber = transactionNumber;
    }

    public Date getTransactionDate() {
        return this.transactionDate;
    }

    public void setTransactionDate(Date transactionDate) {
        this.transactionDate = transactionDate;
    }

    public String getTransactionType() {
        return this.transactionType;
    }

    public void setTransactionType(String transactionType) {
        this.transactionType = transactionType;
    }

    public String getCustomerId() {
        return this.customerId;
    }

    public void setCustomerId(String customerId) {
        this.customerId = customerId;
    }

    public String getBatch() {
        return this.batch;
    }

    public void setBatch(String batch) {
        this.batch = batch;
    }

    public String getCurrency() {
        return this.currency;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public String getCheckNumber() {
        return this.checkNumber;
    }

    public void setCheckNumber(String checkNumber) {
        this.checkNumber = checkNumber;
    }

    public String getCheckPrinted() {
        return this.checkPrinted;
    }

    public void setCheckPrinted(String checkPrinted) {
        this.checkPrinted = checkPrinted;
    }

    public String getBankReconsiled() {
        return this.bankReconsiled;
    }

    public void setBankReconsiled(String bankReconsiled) {
        this.bankReconsiled = bankReconsiled;
    }

    public String getLastChangeUser() {
        return this.lastChangeUser;
    }

    public void setLastChangeUser(String lastChangeUser) {
        this.lastChangeUser = lastChangeUser;
    }

    public Integer getLastChangeTimes() {
        return this.lastChangeTimes;
    }

    public void setLastChangeTimes(Integer lastChangeTimes) {
        this.lastChangeTimes = lastChangeTimes;
    }

    public Date getAdate() {
        return this.adate;
    }

    public void setAdate(Date adate) {
        this.adate = adate;
    }

    public String getReldoc() {
        return this.reldoc;
    }

    public void setReldoc(String reldoc) {
        this.reldoc = reldoc;
    }

    public String getPurchaseOrderNumber() {
        return this.purchaseOrderNumber;
    }

    public void setPurchaseOrderNumber(String purchaseOrderNumber) {
        this.purchaseOrderNumber = purchaseOrderNumber;
    }

    public String getReceiverNumber() {
        return this.receiverNumber;
    }

    public void setReceiverNumber(String receiverNumber) {
        this.receiverNumber = receiverNumber;
    }

    public String getAccountsPayableNumber() {
        return this.accountsPayableNumber;
    }

    public void setAccountsPayableNumber(String accountsPayableNumber) {
        this.accountsPayableNumber = accountsPayableNumber;
    }

    public String getVendorInvoice() {
        return this.vendorInvoice;
    }

    public void setVendorInvoice(String vendorInvoice) {
        this.vendorInvoice = vendorInvoice;
    }

    public BigDecimal getPaid() {
        return this.paid;
    }

    public void setPaid(BigDecimal paid) {
        this.paid = paid;
    }

    public String getSalesOrderNumber() {
        return this.salesOrderNumber;
    }

    public void setSalesOrderNumber(String salesOrderNumber) {
        this.salesOrderNumber = salesOrderNumber;
    }

    public String getShipperNumber() {
        return this.shipperNumber;
    }

    public void setShipperNumber(String shipperNumber) {
        this.shipperNumber = shipperNumber;
    }

    public String getInvoiceNumber() {
        return this.invoiceNumber;
    }

    public void setInvoiceNumber(String invoiceNumber) {
        this.invoiceNumber = invoiceNumber;
    }

    public String getCustomerPo() {
        return this.customerPo;
    }

    public void setCustomerPo(String customerPo) {
        this.customerPo = customerPo;
    }

    public BigDecimal getDiscount() {
        return this.discount;
    }

    public void setDiscount(BigDecimal discount) {
        this.discount = discount;
    }

    public BigDecimal getSalesTax() {
        return this.salesTax;
    }

    public void setSalesTax(BigDecimal salesTax) {
        this.salesTax = salesTax;
    }

    public BigDecimal getReceived() {
        return this.received;
    }

    public void setReceived(BigDecimal received) {
        this.received = received;
    }

    public String getDescription() {
        return this.description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public BigDecimal getFreight() {
        return this.freight;
    }

    public void setFreight(BigDecimal freight) {
        this.freight = freight;
    }

    public String getSalesman() {
        return this.salesman;
    }

    public void setSalesman(String salesman) {
        this.salesman = salesman;
    }

    public BigDecimal getCommission() {
        return this.commission;
    }

    public void setCommission(BigDecimal commission) {
        this.commission = commission;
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

    public Date getLastChangeDate() {
        return this.lastChangeDate;
    }

    public void setLastChangeDate(Date lastChangeDate) {
        this.lastChangeDate = lastChangeDate;
    }

    public AccountingTransactionType getTransactionTypeDescription() {
        return this.transactionTypeDescription;
    }

    public void setTransactionTypeDescription(AccountingTransactionType transactionTypeDescription) {
        this.transactionTypeDescription = transactionTypeDescription;
    }

    public String getMemo() {
        return this.memo;
    }

    public void setMemo(String memo) {
        this.memo = memo;
    }

    public BigDecimal getExchange() {
        return this.exchange;
    }

    public void setExchange(BigDecimal exchange) {
        this.exchange = exchange;
    }

    public Set getAccountDebit() {
        return this.accountDebit;
    }

    public void setAccountDebit(Set accountDebit) {
        this.accountDebit = accountDebit;
    }

    public Set getAccountCredit() {
        return this.accountCredit;
    }

    public void setAccountCredit(Set accountCredit) {
        this.accountCredit = accountCredit;
    }

    public String getName() {
        return this.name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCheckRunNumber() {
        return this.checkRunNumber;
    }

    public void setCheckRunNumber(String checkRunNumber) {
        this.checkRunNumber = checkRunNumber;
    }

    public String getAppNumber() {
        return this.appNumber;
    }

    public void setAppNumber(String appNumber) {
        this.appNumber = appNumber;
    }

    public String getArpNumber() {
        return this.arpNumber;
    }

    public void setArpNumber(String arpNumber) {
        this.arpNumber = arpNumber;
    }

    public String getAppItemNumber() {
        return this.appItemNumber;
    }

    public void setAppItemNumber(String appItemNumber) {
        this.appItemNumber = appItemNumber;
    }

    public String getArpItemNumber() {
        return this.arpItemNumber;
    }

    public void setArpItemNumber(String arpItemNumber) {
        this.arpItemNumber = arpItemNumber;
    }

    public String getApprovalStatus() {
        return this.approvalStatus;
    }

    public void setApprovalStatus(String approvalStatus) {
        this.approvalStatus = approvalStatus;
    }

    public String getApprovedBy() {
        return this.approvedBy;
    }

    public void setApprovedBy(String approvedBy) {
        this.approvedBy = approvedBy;
    }

    public Date getApprovedDate() {
        return this.approvedDate;
    }

    public void setApprovedDate(Date approvedDate) {
        this.approvedDate = approvedDate;
    }

    public String getOrigin() {
        return this.origin;
    }

    public void setOrigin(String origin) {
        this.origin = origin;
    }

    public boolean isPosted() {
        return this.posted;
    }

    public void setPosted(boolean posted) {
        this.posted = posted;
    }

    public Integer getAttachmentNum() {
        return this.attachmentNum;
    }

    public void setAttachmentNum(Integer attachmentNum) {
        this.attachmentNum = attachmentNum;
    }

    public Integer getCategorySequence() {
        return this.categorySequence;
    }

    public void setCategorySequence(Integer categorySequence) {
        this.categorySequence = categorySequence;
    }

    public String getGlCategory() {
        return this.glCategory;
    }

    public void setGlCategory(String glCategory) {
        this.glCategory = glCategory;
    }

    public String getPostedBy() {
        return this.postedBy;
    }

    public void setPostedBy(String postedBy) {
        this.postedBy = postedBy;
    }

    public boolean isOverCarryPL() {
        return this.overCarryPL;
    }

    public void setOverCarryPL(boolean overCarryPL) {
        this.overCarryPL = overCarryPL;
    }

    public Map getApPrepayApplys() {
        return this.apPrepayApplys;
    }

    public void setApPrepayApplys(Map apPrepayApplys) {
        this.apPrepayApplys = apPrepayApplys;
    }

    public Map getArPrepayApplys() {
        return this.arPrepayApplys;
    }

    public void setArPrepayApplys(Map arPrepayApplys) {
        this.arPrepayApplys = arPrepayApplys;
    }

    public boolean isClear() {
        return this.clear;
    }

    public void setClear(boolean clear) {
        this.clear = clear;
    }

    public boolean isDeposit() {
        return this.deposit;
    }

    public void setDeposit(boolean deposit) {
        this.deposit = deposit;
    }

    public Date getReconciledDate() {
        return this.reconciledDate;
    }

    public void setReconciledDate(Date reconciledDate) {
        this.reconciledDate = reconciledDate;
    }

    public boolean isReceiverGL() {
        return this.receiverGL;
    }

    public void setReceiverGL(boolean receiverGL) {
        this.receiverGL = receiverGL;
    }

    /**
     * Prints only the class name, identity hash and transactionNumber, so the other fields stay
     * out of log lines.
     */
    public String toString() {
        return new ToStringBuilder(this)
            .append("transactionNumber", getTransactionNumber())
            .toString();
    }

    /**
     * Any object that is not a GeneralLedger, null included, is unequal. Otherwise EqualsBuilder
     * compares the two transaction numbers, treating two nulls as equal and a single null as
     * unequal, and ignores every other field.
     */
    public boolean equals(Object other) {
        if (!(other instanceof GeneralLedger)) return false;
        GeneralLedger castOther = (GeneralLedger) other;
        return new EqualsBuilder()
            .append(this.getTransactionNumber(), castOther.getTransactionNumber())
            .isEquals();
    }

    /**
     * Built from transactionNumber only, which matches equals. HashCodeBuilder's default seed 17
     * and multiplier 37 give 17 × 37 plus the string's hash, so a null number yields 629.
     */
    public int hashCode() {
        return new HashCodeBuilder()
            .append(getTransactionNumber())
            .toHashCode();
    }
}
