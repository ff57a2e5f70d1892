package bb.common;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

/**
 * Summary of one general ledger transaction. Every field except transactionDate starts as an empty
 * string or zero, so rows that lack optional data display as blanks instead of nulls.
 */
public class GeneralLedgerResult implements Serializable {

	/**
	 * OBS Identifies the gl transaction
	 */
	private String transactionNumber = "";

	/**
	 * Transaction Date
	 */
	private Date transactionDate;

	/**
	 * OBS use table transactiontype to find the translation
	 * Transaction Type: I=Invoice, S=Check, D=Deposit, J=Journal, C=Credit
	 */
	private String transactionType = "";

	/**
	 * Batch desc.
	 */
	private String batch = "";

	/**
	 * Check number. 0 if it is not a check
	 */
	private String check = "";

	/**
	 * Default=blank or X or *, X = manual check, * = void check .
	 */
	private String checkPrinted = "";

	/**
	 * Default = blank or *, * = Reconciled.
	 */
	private String bankReconciled = "";

	/**
	 * PO-no.
	 */
	private String ourPO = "";

	/**
	 * Connects both transactions with the receipt of goods.
	 */
	private String receiverNumber = "";

	/**
	 * Invoice number the vendor send us.
	 */
	private String vendorInvoice = "";

	/**
	 * Connets ar and gl.
	 */
	private String salesOrderNumber = "";

	private String shipperNumber = "";

	/**
	 * OBS SalesCredit record
	 */
	private String invoiceNumber = "";

	private String customerPO = "";

	/**
	 * Default=0
	 */
	private BigDecimal discount = BigDecimal.ZERO;

	private BigDecimal salesTax = BigDecimal.ZERO;

	/**
	 * Default=0, OBS user calculated
	 */
	private BigDecimal commission =  BigDecimal.ZERO;

	/**
	 * OBS customerid
	 */
	private String id = "";

	/**
	 * OBS name of customer
	 */
	private String name = "";

	/**
	 * @return commission
	 */
	public BigDecimal getCommission() {
		return commission;
	}

	/**
	 * @param commission
	 *            the commission to set
	 */
	public void setCommission(BigDecimal commission) {
		this.commission = commission;
	}

	/**
	 * @return id
	 */
	public String getId() {
		return id;
	}

	/**
	 * @param id
	 *            the id to set
	 */
	public void setId(String id) {
		this.id = id;
	}

	/**
	 * @return discount
	 */
	public BigDecimal getDiscount() {
		return discount;
	}

	/**
	 * @param discount
	 *            the discount to set
	 */
	public void setDiscount(BigDecimal discount) {
		this.discount = discount;
	}

	/**
	 * @return name
	 */
	public String getName() {
		return name;
	}

	/**
	 * @param name
	 *            the name to set
	 */
	public void setName(String name) {
		this.name = name;
	}

	/**
	 * @return salesTax
	 */
	public BigDecimal getSalesTax() {
		return salesTax;
	}

	/**
	 * @param salesTax
	 *            the salesTax to set
	 */
	public void setSalesTax(BigDecimal salesTax) {
		this.salesTax = salesTax;
	}

	public String getBatch() {
		return batch;
	}

	public void setBatch(String batch) {
		this.batch = batch;
	}

	public String getCheck() {
		return check;
	}

	public void setCheck(String check) {
		this.check = check;
	}

	public String getCheckPrinted() {
		return checkPrinted;
	}

	public void setCheckPrinted(String checkPrinted) {
		this.checkPrinted = checkPrinted;
	}

	public String getBankReconciled() {
		return bankReconciled;
	}

	public void setBankReconciled(String bankReconciled) {
		this.bankReconciled = bankReconciled;
	}

	public String getOurPO() {
		return ourPO;
	}

	public void setOurPO(String ourPO) {
		this.ourPO = ourPO;
	}

	public String getReceiverNumber() {
		return receiverNumber;
	}

	public void setReceiverNumber(String receiverNumber) {
		this.receiverNumber = receiverNumber;
	}

	public String getVendorInvoice() {
		return vendorInvoice;
	}

	public void setVendorInvoice(String vendorInvoice) {
		this.vendorInvoice = vendorInvoice;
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

	public String getCustomerPO() {
		return customerPO;
	}

	public void setCustomerPO(String customerPO) {
		this.customerPO = customerPO;
	}

	public Date getTransactionDate() {
		return transactionDate;
	}

	public void setTransactionDate(Date transactionDate) {
		this.transactionDate = transactionDate;
	}

	public String getTransactionNumber() {
		return transactionNumber;
	}

	public void setTransactionNumber(String transactionNumber) {
		this.transactionNumber = transactionNumber;
	}

	public String getTransactionType() {
		return transactionType;
	}

	public void setTransactionType(String transactionType) {
		this.transactionType = transactionType;
	}

}
