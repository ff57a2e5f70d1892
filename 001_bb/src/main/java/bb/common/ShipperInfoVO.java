/*
 * Holds one shipper record as a plain mutable bean: identifiers, money totals, dates, shipping and
 * payment details, and the bill-to and ship-to addresses. Each field is reached through a matching
 * getter and setter that do no checks or conversion. Identity rests on shipperNumber alone:
 * equals, hashCode, toString and uniqueStr read only that field, so two instances that differ in
 * every other field still compare equal. Changing shipperNumber on an object already held in a
 * HashSet or used as a HashMap key leaves it filed under its old hash.
 */
package bb.common;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

/**
 * The constructor sets nothing, so every field, including each money total, starts as null rather
 * than zero until its setter is called.
 */
public class ShipperInfoVO extends VO implements Serializable {
    /**
     * Shipper #
     */
    private String shipperNumber;
    /**
     * Sales order #
     */
    private String salesOrderNumber;
    /**
     * Invoice #
     */
    private String arInvoiceNumber;
    /**
     * Cust ID
     */
    private String customerId;
    /**
     * Bill To ID
     */
    private String billToId;
    /**
     * CustPO#
     */
    private String customerPo;
    /**
     * Last Change User
     */
    private String lastChangeUser;
    /**
     * Last Change Date
     *
     */
    private Date lastChangedate;
    /**
     * Changed Date
     */
    private Date adate;
    /**
     * Origin
     *
     */
    private String origin;
    /**
     * Subtotal
     */
    private BigDecimal arSub;
    /**
     * Unlike its neighbours this amount carries no label; like them it is a BigDecimal that stays
     * null until setArShip is called.
     */
    private BigDecimal arShip;
    /**
     * Open Total
     */
    private BigDecimal arOpen;
    /**
     * Discount Total
     */
    private BigDecimal arDiscount;
    /**
     * Net Total
     */
    private BigDecimal arNet;
    /**
     * Tax Total
     */
    private BigDecimal arTax;
    /**
     * Freight
     */
    private BigDecimal arFreight;
    /**
     * Grand Total
     */
    private BigDecimal arTotal;
    /**
     * Paid for Invoice Record
     */
    private BigDecimal arPaidInvoice;
    /**
     * Paid for GL credit
     */
    private BigDecimal arPaidGl;
    /**
     * A/R GL 1 Recorded
     */
    private BigDecimal arGl1Recorded;
    /**
     * A/R GL 2 Paid
     */
    private BigDecimal arGl2Paid;
    /**
     * Change Order
     */
    private String changeOrder;
    /**
     * Status
     */
    private String status;
    /**
     * Salesman
     */
    private String salesman;
    /**
     * Date Shipped
     */
    private Date shippedDate;
    /**
     * Shipped By
     */
    private String shippedBy;
    /**
     * Invoiced Date
     */
    private Date invoicedDate;
    /**
     * Invoiced By
     */
    private String invoicedBy;
    /**
     * Ship To ID
     */
    private String shipToId;
    /**
     * Remit ID
     */
    private String remitId;
    /**
     * Ship Via
     */
    private String shipVia;
    /**
     * Carrier
     */
    private String carrier;
    /**
     * Carrier Account #
     */
    private String carrierAccount;
    /**
     * Freight Rate Chge
     */
    private String freightRateCode;
    /**
     * Gross Weight
     */
    private String grossWeight;
    /**
     * Tracking #
     */
    private String tracking;
    /**
     * Incoterm
     */
    private String incoterm;
    /**
     * Incoterm Place/Port
     */
    private String incotermPlacePort;
    /**
     * Date Shipped
     */
    private Date dateShipped;
    /**
     * Date Invoiced
     */
    private Date dateInvoiced;
    /**
     * Freight Bill
     */
    private String freightBill;
    /**
     * Currency
     */
    private String currency;
    /**
     * Language
     */
    private String language;
    /**
     * Terms
     */
    private String terms;
    /**
     * Related Doc#
     */
    private String relatedDoc;
    /**
     * Debit Account
     */
    private String DebitAccount;
    /**
     * BP
     */
    private String bp;
    /**
     * Shipper Comments
     */
    private String shipperComments;
    /**
     * Shipper Private Notes
     */
    private String shipperPrivateNotes;
    /**
     * Amount Due
     */
    private BigDecimal due;
    /**
     * Expected Pay Date
     */
    private Date payDate;
    /**
     * Date Paid
     */
    private Date datePaid;
    /**
     * Check #
     */
    private String checkNumber;
    /**
     * Amount Paid
     */
    private BigDecimal paid;
    /**
     * O Tran
     */
    private String oTran;
    /**
     * R Tran
     */
    private String rTran;
    /**
     * Bill To Address Information
     */
    private CustomerVendorAddressInfoVO billToAddressInfo;
    /**
     * Ship To Address Information
     */
    private CustomerVendorAddressInfoVO shipToAddressInfo;

    /**
     * Default Constructor
     */
    public ShipperInfoVO() {
    }

    // JavaBean Getter Method
    public String getShipperNumber() {
	// Getters hand back the stored reference as is; for the Date fields the caller gets the same
	// mutable Date object, so changing it changes this record too.
	return shipperNumber;
    }

    public String getSalesOrderNumber() {
	return salesOrderNumber;
    }

    public String getArInvoiceNumber() {
	return arInvoiceNumber;
    }

    public String getCustomerId() {
	return customerId;
    }

    public String getBillToId() {
	return billToId;
    }

    public String getCustomerPo() {
	return customerPo;
    }

    public String getLastChangeUser() {
	return lastChangeUser;
    }

    /**
     * The lowercase d in this name makes the bean property lastChangedate, which binding or
     * mapping code must spell the same way.
     */
    public Date getLastChangedate() {
	return lastChangedate;
    }

    public Date getAdate() {
	return adate;
    }

    public String getOrigin() {
	return origin;
    }

    public BigDecimal getArSub() {
	return arSub;
    }

    public BigDecimal getArShip() {
	return arShip;
    }

    public BigDecimal getArOpen() {
	return arOpen;
    }

    public BigDecimal getArDiscount() {
	return arDiscount;
    }

    public BigDecimal getArNet() {
	return arNet;
    }

    public BigDecimal getArTax() {
	return arTax;
    }

    public BigDecimal getArFreight() {
	return arFreight;
    }

    public BigDecimal getArTotal() {
	return arTotal;
    }

    public BigDecimal getArPaidInvoice() {
	return arPaidInvoice;
    }

    public BigDecimal getArPaidGl() {
	return arPaidGl;
    }

    public BigDecimal getArGl1Recorded() {
	return arGl1Recorded;
    }

    public BigDecimal getArGl2Paid() {
	return arGl2Paid;
    }

    public String getChangeOrder() {
	return changeOrder;
    }

    public String getStatus() {
	return status;
    }

    public String getSalesman() {
	return salesman;
    }

    /**
     * shippedDate and dateShipped are two separate fields with the same label; setting one leaves
     * the other unchanged, so a reader must use the one its writer filled.
     */
    public Date getShippedDate() {
	return shippedDate;
    }

    public String getShippedBy() {
	return shippedBy;
    }

    /**
     * invoicedDate and dateInvoiced are likewise independent fields; nothing here keeps them in
     * step.
     */
    public Date getInvoicedDate() {
	return invoicedDate;
    }

    public String getInvoicedBy() {
	return invoicedBy;
    }

    public String getShipToId() {
	return shipToId;
    }

    public String getRemitId() {
	return remitId;
    }

    public String getShipVia() {
	return shipVia;
    }

    public String getCarrier() {
	return carrier;
    }

    public String getCarrierAccount() {
	return carrierAccount;
    }

    public String getFreightRateCode() {
	return freightRateCode;
    }

    public String getGrossWeight() {
	return grossWeight;
    }

    public String getTracking() {
	return tracking;
    }

    public String getIncoterm() {
	return incoterm;
    }

    public String getIncotermPlacePort() {
	return incotermPlacePort;
    }

    public Date getDateShipped() {
	return dateShipped;
    }

    public Date getDateInvoiced() {
	return dateInvoiced;
    }

    public String getFreightBill() {
	return freightBill;
    }

    public String getCurrency() {
	return currency;
    }

    public String getLanguage() {
	return language;
    }

    public String getTerms() {
	return terms;
    }

    public String getRelatedDoc() {
	return relatedDoc;
    }

    /**
     * The backing field is DebitAccount with a capital D, while the bean property derived from
     * this getter is debitAccount; code that reaches the field by name must use the capitalised
     * spelling.
     */
    public String getDebitAccount() {
	return DebitAccount;
    }

    public String getBp() {
	return bp;
    }

    public String getShipperComments() {
	return shipperComments;
    }

    public String getShipperPrivateNotes() {
	return shipperPrivateNotes;
    }

    public BigDecimal getDue() {
	return due;
    }

    public Date getPayDate() {
	return payDate;
    }

    public Date getDatePaid() {
	return datePaid;
    }

    public String getCheckNumber() {
	return checkNumber;
    }

    public BigDecimal getPaid() {
	return paid;
    }

    /**
     * Under JavaBeans naming, a name whose first two letters are capitals keeps its case, so this
     * getter and setOTran expose a property called OTran, not oTran; the same holds for RTran.
     */
    public String getOTran() {
	return oTran;
    }

    public String getRTran() {
	return rTran;
    }

    /**
     * Both address getters return the shared CustomerVendorAddressInfoVO held here, or null if it
     * was never set.
     */
    public CustomerVendorAddressInfoVO getBillToAddressInfo() {
	return billToAddressInfo;
    }

    public CustomerVendorAddressInfoVO getShipToAddressInfo() {
	return shipToAddressInfo;
    }

    /**
     * Setters store the argument as given, null included, and keep the caller's own Date or
     * BigDecimal object.
     */
    public void setShipperNumber(String shipperNumber) {
	this.shipperNumber = shipperNumber;
    }

    public void setSalesOrderNumber(String salesOrderNumber) {
	this.salesOrderNumber = salesOrderNumber;
    }

    public void setArInvoiceNumber(String arInvoiceNumber) {
	this.arInvoiceNumber = arInvoiceNumber;
    }

    public void setCustomerId(String customerId) {
	this.customerId = customerId;
    }

    public void setBillToId(String billToId) {
	this.billToId = billToId;
    }

    public void setCustomerPo(String customerPo) {
	this.customerPo = customerPo;
    }

    public void setLastChangeUser(String lastChangeUser) {
	this.lastChangeUser = lastChangeUser;
    }

    public void setLastChangedate(Date lastChangedate) {
	this.lastChangedate = lastChangedate;
    }

    public void setAdate(Date adate) {
	this.adate = adate;
    }

    public void setOrigin(String origin) {
	this.origin = origin;
    }

    public void setArSub(BigDecimal arSub) {
	this.arSub = arSub;
    }

    public void setArShip(BigDecimal arShip) {
	this.arShip = arShip;
    }

    public void setArOpen(BigDecimal arOpen) {
	this.arOpen = arOpen;
    }

    public void setArDiscount(BigDecimal arDiscount) {
	this.arDiscount = arDiscount;
    }

    public void setArNet(BigDecimal arNet) {
	this.arNet = arNet;
    }

    public void setArTax(BigDecimal arTax) {
	this.arTax = arTax;
    }

    public void setArFreight(BigDecimal arFreight) {
	this.arFreight = arFreight;
    }

    public void setArTotal(BigDecimal arTotal) {
	this.arTotal = arTotal;
    }

    public void setArPaidInvoice(BigDecimal arPaidInvoice) {
	this.arPaidInvoice = arPaidInvoice;
    }

    public void setArPaidGl(BigDecimal arPaidGl) {
	this.arPaidGl = arPaidGl;
    }

    public void setArGl1Recorded(BigDecimal arGl1Recorded) {
	this.arGl1Recorded = arGl1Recorded;
    }

    public void setArGl2Paid(BigDecimal arGl2Paid) {
	this.arGl2Paid = arGl2Paid;
    }

    public void setChangeOrder(String changeOrder) {
	this.changeOrder = changeOrder;
    }

    public void setStatus(String status) {
	this.status = status;
    }

    public void setSalesman(String salesman) {
	this.salesman = salesman;
    }

    public void setShippedDate(Date shippedDate) {
	this.shippedDate = shippedDate;
    }

    public void setShippedBy(String shippedBy) {
	this.shippedBy = shippedBy;
    }

    public void setInvoicedDate(Date invoicedDate) {
	this.invoicedDate = invoicedDate;
    }

    public void setInvoicedBy(String invoicedBy) {
	this.invoicedBy = invoicedBy;
    }

    public void setShipToId(String shipToId) {
	this.shipToId = shipToId;
    }

    public void setRemitId(String remitId) {
	this.remitId = remitId;
    }

    public void setShipVia(String shipVia) {
	this.shipVia = shipVia;
    }

    public void setCarrier(String carrier) {
	this.carrier = carrier;
    }

    public void setCarrierAccount(String carrierAccount) {
	this.carrierAccount = carrierAccount;
    }

    public void setFreightRateCode(String freightRateCode) {
	this.freightRateCode = freightRateCode;
    }

    public void setGrossWeight(String grossWeight) {
	this.grossWeight = grossWeight;
    }

    public void setTracking(String tracking) {
	this.tracking = tracking;
    }

    public void setIncoterm(String incoterm) {
	this.incoterm = incoterm;
    }

    public void setIncotermPlacePort(String incotermPlacePort) {
	this.incotermPlacePort = incotermPlacePort;
    }

    public void setDateShipped(Date dateShipped) {
	this.dateShipped = dateShipped;
    }

    public void setDateInvoiced(Date dateInvoiced) {
	this.dateInvoiced = dateInvoiced;
    }

    public void setFreightBill(String freightBill) {
	this.freightBill = freightBill;
    }

    public void setCurrency(String currency) {
	this.currency = currency;
    }

    public void setLanguage(String language) {
	this.language = language;
    }

    public void setTerms(String terms) {
	this.terms = terms;
    }

    public void setRelatedDoc(String relatedDoc) {
	this.relatedDoc = relatedDoc;
    }

    /**
     * The parameter differs from the field only in case, so the unqualified assignment reaches the
     * field DebitAccount without needing this.
     */
    public void setDebitAccount(String debitAccount) {
	DebitAccount = debitAccount;
    }

    public void setBp(String bp) {
	this.bp = bp;
    }

    public void setShipperComments(String shipperComments) {
	this.shipperComments = shipperComments;
    }

    public void setShipperPrivateNotes(String shipperPrivateNotes) {
	this.shipperPrivateNotes = shipperPrivateNotes;
    }

    public void setDue(BigDecimal due) {
	this.due = due;
    }

    public void setPayDate(Date payDate) {
	this.payDate = payDate;
    }

    public void setDatePaid(Date datePaid) {
	this.datePaid = datePaid;
    }

    public void setCheckNumber(String checkNumber) {
	this.checkNumber = checkNumber;
    }

    public void setPaid(BigDecimal paid) {
	this.paid = paid;
    }

    /**
     * The parameter is named tran, so the plain assignment targets the field oTran; setRTran
     * follows the same pattern for rTran.
     */
    public void setOTran(String tran) {
	oTran = tran;
    }

    public void setRTran(String tran) {
	rTran = tran;
    }

    /**
     * Replaces the whole bill-to address object; the ship-to setter below does the same for its
     * own field.
     */
    public void setBillToAddressInfo(
	    CustomerVendorAddressInfoVO billToAddressInfo) {
	this.billToAddressInfo = billToAddressInfo;
    }

    public void setShipToAddressInfo(
	    CustomerVendorAddressInfoVO shipToAddressInfo) {
	this.shipToAddressInfo = shipToAddressInfo;
    }

    /*
     * Standard Methods
     */
    /*
     * (non-Javadoc)
     * 
     * @see java.lang.Object#toString()
     */
    public String toString() {
	// Shows only the shipper number; with the default commons-lang style the output looks like
	// bb.common.ShipperInfoVO@1f2e3d[shipperNumber=S1], so no other field appears in logs.
	return new ToStringBuilder(this).append("shipperNumber",
		this.getShipperNumber()).toString();
    }

    /*
     * (non-Javadoc)
     * 
     * @see java.lang.Object#equals(java.lang.Object)
     */
    public boolean equals(Object other) {
	// instanceof is false for null, so equals(null) returns false before any cast, while a
	// subclass instance passes this test and is compared the same way.
	if (!(other instanceof ShipperInfoVO)) {
	    return false;
	}
	ShipperInfoVO castOther = (ShipperInfoVO) other;
	// Two records are equal when their shipper numbers are equal, and also when both numbers are
	// null, since EqualsBuilder treats two nulls as equal; every other field is ignored.
	return new EqualsBuilder().append(this.getShipperNumber(),
		castOther.getShipperNumber()).isEquals();
    }

    /*
     * (non-Javadoc)
     * 
     * @see java.lang.Object#hashCode()
     */
    public int hashCode() {
	// Uses the same single field as equals so equal objects hash alike. HashCodeBuilder starts at
	// 17 with multiplier 37, so number S1 (String hashCode 2622) gives 17 * 37 + 2622 = 3251, and
	// a null number gives 629.
	return new HashCodeBuilder().append(this.getShipperNumber())
		.toHashCode();
    }

    /**
     * Builds a text key from the runtime class name and the shipper number, for example
     * bb.common.ShipperInfoVO#S1; a subclass yields its own class name, and a null number becomes
     * the text null.
     */
    public String uniqueStr() {
	return this.getClass().getName() + "#" + this.getShipperNumber();
    }

}
