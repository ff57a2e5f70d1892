package bb.common;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

/**
 * Row of a general ledger listing. Unlike GeneralLedgerResult, most fields have no default and
 * stay null until set, so readers must guard against null.
 */
public class GeneralLedgerListResult implements Serializable {
	
	/**
	 * These values are property paths on the gl alias and are meant to be placed directly into an
	 * order-by clause, so renaming a field here also breaks sorting.
	 */
	public static final String ORDER_BY_TRANSACTIONNUMBER = "gl.transactionNumber";
	public static final String ORDER_BY_TRANSACTIONTYPE = "gl.transactionType";
	public static final String ORDER_BY_TRANSACTIONDATE = "gl.transactionDate";
	public static final String ORDER_BY_CUSTOMERID = "gl.customerId";
	public static final String ORDER_BY_PURCHASEORDERNUMBER = "gl.purchaseOrderNumber";
	public static final String ORDER_BY_ACCOUNTSPAYABLENUMBER = "gl.accountsPayableNumber";
	public static final String ORDER_BY_SALESORDERNUMBER = "gl.salesOrderNumber";
	public static final String ORDER_BY_INVOICENUMBER = "gl.invoiceNumber";
	public static final String ORDER_BY_CHECKNUMBER = "gl.checkNumber";
	public static final String ORDER_BY_VENDORINVOICE = "gl.vendorInvoice";
	/**
	 * Holds two columns separated by a comma, so it sorts by category and then by sequence within
	 * it. Callers must not quote it as a single identifier.
	 */
	public static final String ORDER_BY_GLCATEGORY = "gl.glCategory,gl.categorySequence";
			
	
	/**
	 * OBS Identifies the gl transaction
	 */
	private String transactionNumber;
	
	/**
	 * Transaction Date
	 */
	private Date transactionDate;
	
	/**
	 * OBS use table transactiontype to find the translation 
	 * Transaction Type: I=Invoice, S=Check, D=Deposit, J=Journal, C=Credit
	 */
	private String transactionType;
	
	/**
	 * OBS Identifies the customer or vendor.
	 */
	private String customerId;

	/**
	 * OBS the name of the customer
	 */
	private String name;
	
	/**
	 * OBS The batch id of the transaction.
	 */
	private String batch;
	
	/**
	 * Currency of the transaction. Used with Exchange.
	 */
	private String currency;
	
	/**
	 * At the date of the transaction, what is the exchange rate compared to the home currency. 
	 */
	private BigDecimal exchange;

	/*
	 * Type ----, IM=Invoice Memo, MJ=Memorized Journal, RG=Recurring Journal
	 * RT=Recurring Transaction, MJ, IM, RG and RT are not added to the database.
	 */

	/**
	 * Check number. 0 if it is not a check
	 */
	private String checkNumber;
	
	/**
	 * Default=blank or X or *, X = manual check, * = void check .
	 */
	private String checkPrinted;
	
	/**
	 * Default = blank or *, * = Reconciled.
	 */
	private String bankReconsiled;
	
	/**
	 * Default=blank, the user that last changed the record
	 */
	private String lastChangeUser;
	
	/**
	 * Default=0, Times the record has been changed.
	 */
	private Integer lastChangeTimes;
	
	/**
	 * Default=0
	 */
	private Date adate;
	
	/**
	 * Default=blank, if created from some other transaction info in this field.
	 */
	private String reldoc;
	
	/**
	 * Mostly used on Ap transactions.
	 */
	private String purchaseOrderNumber;
	
	/**
	 * Mostly used on Ap transactions, connects both transactions with the receipt of goods.
	 */
	private String receiverNumber;
	
	/**
	 * Accounts payable number.
	 */
	private String accountsPayableNumber;

	/**
	 * Invoice number the vendor send us.
	 */
	private String vendorInvoice;
	
	/**
	 * Amount paid in Ap invoice
	 */
	private BigDecimal paid;
	
	/**
	 * Connets ar and gl.
	 */
	private String salesOrderNumber;
	
	/**
	 * Connects to a work order from a sales transaction.
	 */
	private String shipperNumber;
	
	private String invoiceNumber;
	
	private String customerPo;

	/**
	 * Default=0
	 */
	private BigDecimal discount;
	
	private BigDecimal salesTax;

	/**
	 * Current amount received in purchase
	 */
	private BigDecimal received;
	
	/**
	 * Description of this transaction
	 */
	private String description;

	/***
	 * Default=0
	 */
	private BigDecimal freight;
					
	/**
	 * OBS Get the salesman with the customer Credit only
	 */
	private String salesman;

	/**
	 * Default=0, OBS user calculated
	 */
	private BigDecimal commission;

	/**
	 * OBS function (only on screen) internal, vendor, customer
	 */
	private String comments;
	
	/**
	 * OBS function (only on screen) Invoice notes, credit notes and shipment notes.
	 */
	private String notes;
	
	/**
	 * Date for the last change to the record
	 */
	private Date lastChangeDate;

	/**
	 * Combined Description from GeneralLedger.Description or Checks.Notes / SalesCreditTrans.Memo
	 **/
	private String memo = "";

	/**
	 * Display text for transactionType. It is filled separately and is null until set.
	 */
	private String transactionTypeDescription;
	
	/*
	 * Data to be displayed on screen, including this is to generate gl reports by this column
	 */
	private Integer categorySequence = new Integer(0);
	
	/**
	 * Empty rather than null, so grouping by category puts uncategorised rows together.
	 */
	private String glCategory = "";

	/**
	 * Part and product fields carry no default and stay null for transactions that are not tied to
	 * a part.
	 */
	private String partNumber;
	private String PartType;
	private String ProductCode;

	public String getPartNumber() {
		return partNumber;
	}

	public void setPartNumber(String partNumber) {
		this.partNumber = partNumber;
	}

	public String getPartType() {
		return PartType;
	}

	public void setPartType(String partType) {
		PartType = partType;
	}

	public String getProductCode() {
		return ProductCode;
	}

	public void setProductCode(String productCode) {
		ProductCode = productCode;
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
	 * @return Returns the transactionTypeDescription.
	 */
	public String getTransactionTypeDescription() {
		return transactionTypeDescription;
	}
	/**
	 * @return Returns the exchange.
	 */
	public BigDecimal getExchange() {
		return exchange;
	}
	/**
	 * @param transactionTypeDescription The transactionTypeDescription to set.
	 */
	public void setTransactionTypeDescription(String transactionTypeDescription) {
		this.transactionTypeDescription = transactionTypeDescription;
	}
	/**
	 * @param exchange The exchange to set.
	 */
	public void setExchange(BigDecimal exchange) {
		this.exchange = exchange;
	}
	/**
	 * @return Returns the name.
	 */
	public String getName() {
		return name;
	}
	/**
	 * @param name The name to set.
	 */
	public void setName(String name) {
		this.name = name;
	}
	/**
	 * @return Returns the memo.
	 */
	public String getMemo() {
		return memo;
	}
	/**
	 * @param memo The memo to set.
	 */
	public void setMemo(String memo) {
		this.memo = memo;
	}
	/**
	 * @return Returns the categorySequence.
	 */
	public Integer getCategorySequence() {
		return categorySequence;
	}
	/**
	 * @param categorySequence The categorySequence to set.
	 */
	public void setCategorySequence(Integer categorySequence) {
		this.categorySequence = categorySequence;
	}
	/**
	 * @return Returns the glCategory.
	 */
	public String getGlCategory() {
		return glCategory;
	}
	/**
	 * @param glCategory The glCategory to set.
	 */
	public void setGlCategory(String glCategory) {
		this.glCategory = glCategory;
	}	
}
