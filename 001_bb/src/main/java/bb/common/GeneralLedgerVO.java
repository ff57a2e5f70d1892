/*
 * Carries one general ledger transaction as a mutable bean: every field is read and written
 * through plain getters and setters, and no method computes or validates anything. Defaults make a
 * fresh instance usable without setup: strings start empty, money amounts at zero and the exchange
 * rate at one. Three dates start at the time BB2TimeFactory.getBB2Time() returns when the instance
 * is built, and the debit and credit sets and both prepayment maps start empty. Identity rests on
 * the transaction number alone, which equals, hashCode and toString all read. The ORDER_BY
 * constants are sort expressions written against the alias gl.
 */
package bb.common;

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
 * general ledger
 */
public class GeneralLedgerVO 
        extends VO implements Serializable {
	/**
	 * The only field that equals, hashCode and toString read, so two records with the same number
	 * count as one in a Set or as one Map key, whatever their other fields hold.
	 */
	private String transactionNumber = "";
	/**
	 * Each ORDER_BY constant is a ready-made sort expression qualified with the alias gl, so it
	 * assumes this object is reached under that alias.
	 */
	public static final String ORDER_BY_TRANSACTIONNUMBER = "gl.transactionNumber";
	
	private String description = "";
	public static final String ORDER_BY_DESCRIPTION = "gl.description";
	
	private String glCategory = "";
	/**
	 * Sorts by category first and breaks ties by categorySequence, so rows of one category keep
	 * their sequence order; ORDER_BY_CATEGORYSEQUENCE below uses the same two columns in reverse
	 * order.
	 */
	public static final String ORDER_BY_GLCATEGORY = "gl.glCategory,gl.categorySequence";
	
	/**
	 * Boxed counter starting at zero; the setter accepts null, so readers that unbox it must
	 * handle null.
	 */
	private Integer categorySequence = new Integer(0);
	public static final String ORDER_BY_CATEGORYSEQUENCE = "gl.categorySequence,gl.glCategory";
	private Integer attachmentNum = new Integer(0);
	/**
	 * Initialized per instance, so each new object takes the time BB2TimeFactory.getBB2Time()
	 * gives at its construction rather than a shared value; adate and lastChangeDate are set the
	 * same way.
	 */
	private Date transactionDate = BB2TimeFactory.getBB2Time();

	private String transactionType = "";
	public static final String ORDER_BY_TRANSACTIONTYPE = "gl.transactionType";
	public static final String ORDER_BY_TRANSACTIONDATE = "gl.transactionDate";
	private String customerId = "";
	public static final String ORDER_BY_CUSTOMERID = "gl.customerId";

	private String name = "";
	
	private String batch = "";

	private String currency = "";

	private String checkNumber = "";

	private String checkRunNumber = "";
	private String memo = "";
	private String checkPrinted = "";
	private String bankReconsiled = "";

	private String lastChangeUser = "";

	/**
	 * Starts at zero and changes only through its setter; nothing in this class increments it.
	 */
	private Integer lastChangeTimes = new Integer(0);

	private Date adate = BB2TimeFactory.getBB2Time();

	private String origin = "";

	/**
	 * Unlike the other dates this one starts null, so a fresh record has no approval date until
	 * setApprovedDate is called, and readers must check for null.
	 */
	private Date approvedDate = null;

	private String approvedBy = "";

	private String approvalStatus = "";
	
	private boolean posted = false;
	
	private String postedBy = "";
	private String reldoc = "";
	private String purchaseOrderNumber = "";
	public static final String ORDER_BY_PURCHASEORDERNUMBER = "gl.purchaseOrderNumber";
	private String receiverNumber = "";
	private String accountsPayableNumber = "";
	public static final String ORDER_BY_ACCOUNTSPAYABLENUMBER = "gl.accountsPayableNumber";
	private String vendorInvoice = "";
	/**
	 * Money fields start at BigDecimal.ZERO rather than null, so sums over fresh records can add
	 * them without null checks, as long as no setter has stored null.
	 */
	private BigDecimal paid = BigDecimal.ZERO;
	private String salesOrderNumber = "";
	public static final String ORDER_BY_SALESORDERNUMBER = "gl.salesOrderNumber";
	private String shipperNumber = "";

	private String invoiceNumber = "";
	public static final String ORDER_BY_INVOICENUMBER = "gl.invoiceNumber";
	private String customerPo = "";
	private BigDecimal discount = BigDecimal.ZERO;
	private BigDecimal salesTax = BigDecimal.ZERO;

	private BigDecimal received = BigDecimal.ZERO;
	  
	private BigDecimal freight = BigDecimal.ZERO;
	private String salesman = "";
	private BigDecimal commission = BigDecimal.ZERO; 
	private String comments = "";
	private String notes = "";
	

	private String appNumber = "";
	
	private String arpNumber = "";
    private String appItemNumber = "";
    private String arpItemNumber = "";
	private boolean overCarryPL = false;
	private Date lastChangeDate = BB2TimeFactory.getBB2Time();
	
	/**
	 * clear, deposit and reconciledDate, like receiverGL at the end of the class, start false or
	 * null and change only through their setters.
	 */
	private boolean clear = false;
	private boolean deposit = false;
	private Date reconciledDate = null;
	/**
	 * Does nothing itself; every default comes from the field initializers, which Java runs before
	 * this body on each construction.
	 */
	public GeneralLedgerVO() {
		
	}
	public String getTransactionNumber() {
		return transactionNumber;
	}

	public void setTransactionNumber(String transactionNumber) {
		this.transactionNumber = transactionNumber;
	}

	public Date getTransactionDate() {
		return transactionDate;
	}

	public void setTransactionDate(Date transactionDate) {
		this.transactionDate = transactionDate;
	}

	public String getTransactionType() {
		return transactionType;
	}

	public void setTransactionType(String transactionType) {
		this.transactionType = transactionType;
	}

	public String getCustomerId() {
		return customerId;
	}

	public void setCustomerId(String customerId) {
		this.customerId = customerId;
	}

	public String getBatch() {
		return batch;
	}

	public void setBatch(String batch) {
		this.batch = batch;
	}

	public String getCurrency() {
		return currency;
	}

	public void setCurrency(String currency) {
		this.currency = currency;
	}

	public String getCheckNumber() {
		return checkNumber;
	}

	public void setCheckNumber(String checkNumber) {
		this.checkNumber = checkNumber;
	}

	public String getCheckPrinted() {
		return checkPrinted;
	}

	public void setCheckPrinted(String checkPrinted) {
		this.checkPrinted = checkPrinted;
	}

	public String getBankReconsiled() {
		return bankReconsiled;
	}

	public void setBankReconsiled(String bankReconsiled) {
		this.bankReconsiled = bankReconsiled;
	}

	public String getLastChangeUser() {
		return lastChangeUser;
	}

	public void setLastChangeUser(String lastChangeUser) {
		this.lastChangeUser = lastChangeUser;
	}

	public Integer getLastChangeTimes() {
		return lastChangeTimes;
	}

	public void setLastChangeTimes(Integer lastChangeTimes) {
		this.lastChangeTimes = lastChangeTimes;
	}

	public Date getAdate() {
		return adate;
	}

	public void setAdate(Date adate) {
		this.adate = adate;
	}

	public String getReldoc() {
		return reldoc;
	}

	public void setReldoc(String reldoc) {
		this.reldoc = reldoc;
	}

	public String getPurchaseOrderNumber() {
		return purchaseOrderNumber;
	}

	public void setPurchaseOrderNumber(String purchaseOrderNumber) {
		this.purchaseOrderNumber = purchaseOrderNumber;
	}

	public String getReceiverNumber() {
		return receiverNumber;
	}

	public void setReceiverNumber(String receiverNumber) {
		this.receiverNumber = receiverNumber;
	}

	public String getAccountsPayableNumber() {
		return accountsPayableNumber;
	}

	public void setAccountsPayableNumber(String accountsPayableNumber) {
		this.accountsPayableNumber = accountsPayableNumber;
	}

	public String getVendorInvoice() {
		return vendorInvoice;
	}

	public void setVendorInvoice(String vendorInvoice) {
		this.vendorInvoice = vendorInvoice;
	}

	public BigDecimal getPaid() {
		return paid;
	}

	public void setPaid(BigDecimal paid) {
		this.paid = paid;
	}

	public String getSalesOrderNumber() {
		return salesOrderNumber;
	}

	public void setSalesOrderNumber(String salesOrderNumber) {
		this.salesOrderNumber = salesOrderNumber;
	}

	public String getShipperNumber() {
		return shipperNumber;
	}

	public void setShipperNumber(String shipperNumber) {
		this.shipperNumber = shipperNumber;
	}

	public String getInvoiceNumber() {
		return invoiceNumber;
	}

	public void setInvoiceNumber(String invoiceNumber) {
		this.invoiceNumber = invoiceNumber;
	}

	public String getCustomerPo() {
		return customerPo;
	}

	public void setCustomerPo(String customerPo) {
		this.customerPo = customerPo;
	}

	public BigDecimal getDiscount() {
		return discount;
	}

	public void setDiscount(BigDecimal discount) {
		this.discount = discount;
	}

	public BigDecimal getSalesTax() {
		return salesTax;
	}

	public void setSalesTax(BigDecimal salesTax) {
		this.salesTax = salesTax;
	}

	public BigDecimal getReceived() {
		return received;
	}

	public void setReceived(BigDecimal received) {
		this.received = received;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public BigDecimal getFreight() {
		return freight;
	}

	public void setFreight(BigDecimal freight) {
		this.freight = freight;
	}

	public String getSalesman() {
		return salesman;
	}

	public void setSalesman(String salesman) {
		this.salesman = salesman;
	}

	public BigDecimal getCommission() {
		return commission;
	}

	public void setCommission(BigDecimal commission) {
		this.commission = commission;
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

	public Date getLastChangeDate() {
		return lastChangeDate;
	}

	public void setLastChangeDate(Date lastChangeDate) {
		this.lastChangeDate = lastChangeDate;
	}

	/**
	 * Starts null and is never filled here; getTransactionTypeDescription returns null until
	 * setTransactionTypeDescription is called, independent of the transactionType string.
	 */
	private AccountingTransactionTypeVO transactionTypeDescription = null;
	
	public AccountingTransactionTypeVO getTransactionTypeDescription() {
		return transactionTypeDescription;
	}

	public String getMemo() {
		return memo;
	}

	/**
	 * Returns exchange, whose field is declared further down; field initializers still run before
	 * any method can be called on an instance, so a fresh object returns 1 here, not null.
	 */
	public BigDecimal getExchange() {
		return exchange;
	}
	/**
	 * Returns the stored Set itself, not a copy, so adding to or clearing the returned set changes
	 * this record's debit entries.
	 */
	public Set getAccountDebit() {
		return accountDebit;
	}
	public Set getAccountCredit() {
		return accountCredit;
	}
	/**
	 * Raw Set and Map types: nothing here fixes what element or key types they hold, so code
	 * reading them must cast and must agree with whatever code filled them.
	 */
	private Set accountCredit = new HashSet();

	private Set accountDebit = new HashSet();

	private Map apPrepayApplys = new HashMap();
	private Map arPrepayApplys = new HashMap();
	
	public void setTransactionTypeDescription(
			AccountingTransactionTypeVO transactionTypeDescription) {
		this.transactionTypeDescription = transactionTypeDescription;
	}

	public void setMemo(String memo) {
		this.memo = memo;
	}

	/**
	 * Stores the rate unchecked; null or zero is kept as given.
	 */
	public void setExchange(BigDecimal exchange) {
		this.exchange = exchange;
	}
	/**
	 * Defaults to the BigDecimal 1 with scale 0 rather than null.
	 */
	private BigDecimal exchange = new BigDecimal(1);

	/**
	 * Replaces the whole set with the caller's instance, which this object then shares; passing
	 * null makes getAccountDebit return null instead of an empty set.
	 */
	public void setAccountDebit(Set accountDebit) {
		this.accountDebit = accountDebit;
	}

	public void setAccountCredit(Set accountCredit) {
		this.accountCredit = accountCredit;
	}

	/**
	 * 
	 * @see java.lang.Object#toString()
	 * @return String
	 */
	public String toString() {
		// Reports only the transaction number, so log output cannot tell apart two records that
		// share a number but differ in amounts or dates.
		return new ToStringBuilder(this).append(
				"transactionNumber", getTransactionNumber()).toString();
	}

	/**
	 * @see java.lang.Object#equals(java.lang.Object)
	 */
	public boolean equals(Object other) {
		// instanceof is false for null, so equals(null) returns false without a
		// NullPointerException.
		if ( !(other instanceof GeneralLedgerVO)) {
			return false;
		}
		GeneralLedgerVO castOther = (GeneralLedgerVO) other;
		// EqualsBuilder treats two nulls as equal and one null as unequal, so two freshly built
		// records, both holding the empty string, are equal until numbers are assigned.
		return new EqualsBuilder().append(this.getTransactionNumber(),
				castOther.getTransactionNumber()).isEquals();
	}

	/**
	 * @see java.lang.Object#hashCode()
	 */
	public int hashCode() {
		// Hashes the same single field that equals compares, so equal objects get equal hashes;
		// changing the transaction number while the object sits in a HashSet or as a HashMap key
		// leaves it in the wrong bucket, and lookups miss it.
		return new HashCodeBuilder().append(getTransactionNumber()).toHashCode();
	}
	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getCheckRunNumber() {
		return checkRunNumber;
	}

	public void setCheckRunNumber(String checkRunNumber) {
		this.checkRunNumber = checkRunNumber;
	}

	public String getAppNumber() {
		return appNumber;
	}

	public void setAppNumber(String appNumber) {
		this.appNumber = appNumber;
	}

	public String getArpNumber() {
		return arpNumber;
	}

	public void setArpNumber(String arpNumber) {
		this.arpNumber = arpNumber;
	}

	public String getAppItemNumber() {
		return appItemNumber;
	}

	public void setAppItemNumber(String appItemNumber) {
		this.appItemNumber = appItemNumber;
	}

	public String getArpItemNumber() {
		return arpItemNumber;
	}

	public void setArpItemNumber(String arpItemNumber) {
		this.arpItemNumber = arpItemNumber;
	}
	public String getApprovalStatus() {
		return approvalStatus;
	}
	public void setApprovalStatus(String approvalStatus) {
		this.approvalStatus = approvalStatus;
	}
	public String getApprovedBy() {
		return approvedBy;
	}
	public void setApprovedBy(String approvedBy) {
		this.approvedBy = approvedBy;
	}
	public Date getApprovedDate() {
		return approvedDate;
	}
	public void setApprovedDate(Date approvedDate) {
		this.approvedDate = approvedDate;
	}
	public String getOrigin() {
		return origin;
	}
	public void setOrigin(String origin) {
		this.origin = origin;
	}
	public boolean isPosted() {
		return posted;
	}
	public void setPosted(boolean posted) {
		this.posted = posted;
	}
	public Integer getAttachmentNum() {
		return attachmentNum;
	}
	public void setAttachmentNum(Integer attachmentNum) {
		this.attachmentNum = attachmentNum;
	}
	public Integer getCategorySequence() {
		return categorySequence;
	}
	public void setCategorySequence(Integer categorySequence) {
		this.categorySequence = categorySequence;
	}
	public String getGlCategory() {
		return glCategory;
	}
	public void setGlCategory(String glCategory) {
		this.glCategory = glCategory;
	}
	public String getPostedBy() {
		return postedBy;
	}
	public void setPostedBy(String postedBy) {
		this.postedBy = postedBy;
	}
	public boolean isOverCarryPL() {
		return overCarryPL;
	}
	public void setOverCarryPL(boolean overCarryPL) {
		this.overCarryPL = overCarryPL;
	}
	/**
	 * Like the other collection setters, stores the given map itself rather than a copy.
	 */
	public void setApPrepayApplys(Map apPrepayApplys) {
		this.apPrepayApplys = apPrepayApplys;
	}
	public Map getApPrepayApplys() {
		return apPrepayApplys;
	}
	public Map getArPrepayApplys() {
		return arPrepayApplys;
	}
	public void setArPrepayApplys(Map arPrepayApplys) {
		this.arPrepayApplys = arPrepayApplys;
	}	
	public boolean isClear() {
		return clear;
	}
	public void setClear(boolean clear) {
		this.clear = clear;
	}
	public boolean isDeposit() {
		return deposit;
	}
	public void setDeposit(boolean deposit) {
		this.deposit = deposit;
	}
	public Date getReconciledDate() {
		return reconciledDate;
	}
	public void setReconciledDate(Date reconciledDate) {
		this.reconciledDate = reconciledDate;
	}
	private boolean receiverGL = false;
	public boolean isReceiverGL() {
		return receiverGL;
	}
	public void setReceiverGL(boolean receiverGL) {
		this.receiverGL = receiverGL;
	}
}
