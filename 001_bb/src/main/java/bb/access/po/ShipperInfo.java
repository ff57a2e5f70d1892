/*
 * Holds one shipper record as a plain mutable bean: shipping, invoicing, receivable amounts and
 * payment values, plus optional bill-to and ship-to address objects. Every value is read and
 * written through a getter and setter that does a bare assignment, with no checks, conversions or
 * derived values. Values arrive in one of three ways: through the long positional constructor,
 * through the two-identifier constructor, or field by field after the no-argument constructor. The
 * two address objects can only be attached through their setters. Identity rests on shipperNumber
 * alone, because equals, hashCode and toString each read only that field, so every other value can
 * change without changing how instances compare or hash.
 */
package bb.access.po;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

public class ShipperInfo extends PO implements Serializable {

	/**
	 * Sole key for equals and hashCode. It may be null, and two records that both have a null
	 * shipperNumber compare equal.
	 */
	private String shipperNumber;
    private String salesOrderNumber;
    private String arInvoiceNumber;
    private String customerId;
    private String billToId;
    private String customerPo;
    private String lastChangeUser;
    /**
     * Date fields keep the very reference the caller passed in, since no copy is made. A later
     * change to that Date object therefore shows through this record's getter as well.
     */
    private Date lastChangedate;
    private Date adate;
    private String origin;
    /**
     * Amounts are stored exactly as given, scale included. No amount here is computed from
     * another, so arTotal is not rebuilt from arSub, arTax or arFreight, and equality ignores
     * every amount.
     */
    private BigDecimal arSub;
    private BigDecimal arShip;
    private BigDecimal arOpen;
    private BigDecimal arDiscount;
    private BigDecimal arNet;
    private BigDecimal arTax;
    private BigDecimal arFreight;
    private BigDecimal arTotal;
    private BigDecimal arPaidInvoice;
    private BigDecimal arPaidGl;
    private BigDecimal arGl1Recorded;
    private BigDecimal arGl2Paid;
    private String changeOrder;
    private String status;
    private String salesman;
    /**
     * shippedDate and dateShipped are separate fields, as are invoicedDate and dateInvoiced.
     * Nothing in this class copies one into the other or keeps the two in step, so each pair must
     * be set on its own.
     */
    private Date shippedDate;
    private String shippedBy;
    private Date invoicedDate;
    private String invoicedBy;
    private String shipToId;
    private String remitId;
    private String shipVia;
    private String carrier;
    private String carrierAccount;
    private String freightRateCode;
    /**
     * Held as text rather than a number, so any string is accepted and no parsing or unit handling
     * happens here.
     */
    private String grossWeight;
    private String tracking;
    private String incoterm;
    private String incotermPlacePort;
    private Date dateShipped;
    private Date dateInvoiced;
    private String freightBill;
    private String currency;
    private String language;
    private String terms;
    private String relatedDoc;
    /**
     * The field name starts with a capital letter, but its accessors are getDebitAccount and
     * setDebitAccount, so bean introspection reports the property as debitAccount.
     */
    private String DebitAccount;
    private String bp;
    private String shipperComments;
    private String shipperPrivateNotes;
    private BigDecimal due;
    private Date payDate;
    private Date datePaid;
    private String checkNumber;
    private BigDecimal paid;
    /**
     * The accessors are getOTran/setOTran and getRTran/setRTran. Bean introspection keeps a name
     * whose first two letters are capitals unchanged, so those tools see properties named OTran
     * and RTran, not oTran and rTran.
     */
    private String oTran;
    private String rTran;
    
    /**
     * No constructor sets either address object, so both stay null until setShipToAddressInfo or
     * setBillToAddressInfo is called. Equality and hashing ignore them.
     */
    private CustomerVendorAddressInfo shipToAddressInfo;
    private CustomerVendorAddressInfo billToAddressInfo;

    /**
     * Fills every scalar field by position, in the same order the fields are declared, and leaves
     * both address objects null. Many neighbouring parameters share the type String, Date or
     * BigDecimal, so a swapped argument still compiles and silently lands in the wrong field.
     */
    public ShipperInfo(String shipperNumber, String salesOrderNumber, String arInvoiceNumber, String customerId, String billToId, String customerPo, String lastChangeUser, Date lastChangedate, Date adate, String origin, BigDecimal arSub, BigDecimal arShip, BigDecimal arOpen, BigDecimal arDiscount, BigDecimal arNet, BigDecimal arTax, BigDecimal arFreight, BigDecimal arTotal, BigDecimal arPaidInvoice, BigDecimal arPaidGl, BigDecimal arGl1Recorded, BigDecimal arGl2Paid, String changeOrder, String status, String salesman, Date shippedDate, String shippedBy, Date invoicedDate, String invoicedBy, String shipToId, String remitId, String shipVia, String carrier, String carrierAccount, String freightRateCode, String grossWeight, String tracking, String incoterm, String incotermPlacePort, Date dateShipped, Date dateInvoiced, String freightBill, String currency, String language, String terms, String relatedDoc, String DebitAccount, String bp, String shipperComments, String shipperPrivateNotes, BigDecimal due, Date payDate, Date datePaid, String checkNumber, BigDecimal paid, String oTran, String rTran) {
        this.shipperNumber = shipperNumber;
        this.salesOrderNumber = salesOrderNumber;
        this.arInvoiceNumber = arInvoiceNumber;
        this.customerId = customerId;
        this.billToId = billToId;
        this.customerPo = customerPo;
        this.lastChangeUser = lastChangeUser;
        this.lastChangedate = lastChangedate;
        this.adate = adate;
        this.origin = origin;
        this.arSub = arSub;
        this.arShip = arShip;
        this.arOpen = arOpen;
        this.arDiscount = arDiscount;
        this.arNet = arNet;
        this.arTax = arTax;
        this.arFreight = arFreight;
        this.arTotal = arTotal;
        this.arPaidInvoice = arPaidInvoice;
        this.arPaidGl = arPaidGl;
        this.arGl1Recorded = arGl1Recorded;
        this.arGl2Paid = arGl2Paid;
        this.changeOrder = changeOrder;
        this.status = status;
        this.salesman = salesman;
        this.shippedDate = shippedDate;
        this.shippedBy = shippedBy;
        this.invoicedDate = invoicedDate;
        this.invoicedBy = invoicedBy;
        this.shipToId = shipToId;
        this.remitId = remitId;
        this.shipVia = shipVia;
        this.carrier = carrier;
        this.carrierAccount = carrierAccount;
        this.freightRateCode = freightRateCode;
        this.grossWeight = grossWeight;
        this.tracking = tracking;
        this.incoterm = incoterm;
        this.incotermPlacePort = incotermPlacePort;
        this.dateShipped = dateShipped;
        this.dateInvoiced = dateInvoiced;
        this.freightBill = freightBill;
        this.currency = currency;
        this.language = language;
        this.terms = terms;
        this.relatedDoc = relatedDoc;
        this.DebitAccount = DebitAccount;
        this.bp = bp;
        this.shipperComments = shipperComments;
        this.shipperPrivateNotes = shipperPrivateNotes;
        this.due = due;
        this.payDate = payDate;
        this.datePaid = datePaid;
        this.checkNumber = checkNumber;
        this.paid = paid;
        this.oTran = oTran;
        this.rTran = rTran;
    }

    /**
     * Every field starts null and must be filled through setters. Equality is then based on a null
     * shipperNumber until setShipperNumber is called.
     */
    public ShipperInfo() {
    }
    
    /**
     * These two values are enough for comparisons, because only shipperNumber takes part in them.
     * For example, new ShipperInfo("S1", null) equals a fully populated record whose shipperNumber
     * is "S1".
     */
    public ShipperInfo(String shipperNumber, String salesOrderNumber) {
        this.shipperNumber = shipperNumber;
        this.salesOrderNumber = salesOrderNumber;
    }

    public String getShipperNumber() {
        return this.shipperNumber;
    }
    
    /**
     * Changing this value changes the record's equality and hash code. A record already stored in
     * a HashSet or used as a HashMap key stays filed under its old hash, so later lookups for it
     * fail.
     */
    public void setShipperNumber(String shipperNumber) {
        this.shipperNumber = shipperNumber;
    }

    public String getSalesOrderNumber() {
        return this.salesOrderNumber;
    }
    
    public void setSalesOrderNumber(String salesOrderNumber) {
        this.salesOrderNumber = salesOrderNumber;
    }

    public String getArInvoiceNumber() {
        return this.arInvoiceNumber;
    }
    
    public void setArInvoiceNumber(String arInvoiceNumber) {
        this.arInvoiceNumber = arInvoiceNumber;
    }

    public String getCustomerId() {
        return this.customerId;
    }
    
    public void setCustomerId(String customerId) {
        this.customerId = customerId;
    }

    public String getBillToId() {
        return this.billToId;
    }
    
    public void setBillToId(String billToId) {
        this.billToId = billToId;
    }

    public String getCustomerPo() {
        return this.customerPo;
    }
    
    public void setCustomerPo(String customerPo) {
        this.customerPo = customerPo;
    }

    public String getLastChangeUser() {
        return this.lastChangeUser;
    }
    
    public void setLastChangeUser(String lastChangeUser) {
        this.lastChangeUser = lastChangeUser;
    }

    /**
     * Returns the stored Date reference itself, so a caller that mutates it alters this record.
     */
    public Date getLastChangedate() {
        return this.lastChangedate;
    }
    
    public void setLastChangedate(Date lastChangedate) {
        this.lastChangedate = lastChangedate;
    }

    public Date getAdate() {
        return this.adate;
    }
    
    public void setAdate(Date adate) {
        this.adate = adate;
    }

    public String getOrigin() {
        return this.origin;
    }
    
    public void setOrigin(String origin) {
        this.origin = origin;
    }

    public BigDecimal getArSub() {
        return this.arSub;
    }
    
    public void setArSub(BigDecimal arSub) {
        this.arSub = arSub;
    }

    public BigDecimal getArShip() {
        return this.arShip;
    }
    
    public void setArShip(BigDecimal arShip) {
        this.arShip = arShip;
    }

    public BigDecimal getArOpen() {
        return this.arOpen;
    }
    
    public void setArOpen(BigDecimal arOpen) {
        this.arOpen = arOpen;
    }

    public BigDecimal getArDiscount() {
        return this.arDiscount;
    }
    
    public void setArDiscount(BigDecimal arDiscount) {
        this.arDiscount = arDiscount;
    }

    public BigDecimal getArNet() {
        return this.arNet;
    }
    
    public void setArNet(BigDecimal arNet) {
        this.arNet = arNet;
    }

    public BigDecimal getArTax() {
        return this.arTax;
    }
    
    public void setArTax(BigDecimal arTax) {
        this.arTax = arTax;
    }

    public BigDecimal getArFreight() {
        return this.arFreight;
    }
    
    public void setArFreight(BigDecimal arFreight) {
        this.arFreight = arFreight;
    }

    /**
     * Returns whatever total was last stored; it is not recalculated from the sub, tax or freight
     * amounts.
     */
    public BigDecimal getArTotal() {
        return this.arTotal;
    }
    
    public void setArTotal(BigDecimal arTotal) {
        this.arTotal = arTotal;
    }

    public BigDecimal getArPaidInvoice() {
        return this.arPaidInvoice;
    }
    
    public void setArPaidInvoice(BigDecimal arPaidInvoice) {
        this.arPaidInvoice = arPaidInvoice;
    }

    public BigDecimal getArPaidGl() {
        return this.arPaidGl;
    }
    
    public void setArPaidGl(BigDecimal arPaidGl) {
        this.arPaidGl = arPaidGl;
    }

    public BigDecimal getArGl1Recorded() {
        return this.arGl1Recorded;
    }
    
    public void setArGl1Recorded(BigDecimal arGl1Recorded) {
        this.arGl1Recorded = arGl1Recorded;
    }

    public BigDecimal getArGl2Paid() {
        return this.arGl2Paid;
    }
    
    public void setArGl2Paid(BigDecimal arGl2Paid) {
        this.arGl2Paid = arGl2Paid;
    }

    public String getChangeOrder() {
        return this.changeOrder;
    }
    
    public void setChangeOrder(String changeOrder) {
        this.changeOrder = changeOrder;
    }

    public String getStatus() {
        return this.status;
    }
    
    public void setStatus(String status) {
        this.status = status;
    }

    public String getSalesman() {
        return this.salesman;
    }
    
    public void setSalesman(String salesman) {
        this.salesman = salesman;
    }

    public Date getShippedDate() {
        return this.shippedDate;
    }
    
    public void setShippedDate(Date shippedDate) {
        this.shippedDate = shippedDate;
    }

    public String getShippedBy() {
        return this.shippedBy;
    }
    
    public void setShippedBy(String shippedBy) {
        this.shippedBy = shippedBy;
    }

    public Date getInvoicedDate() {
        return this.invoicedDate;
    }
    
    public void setInvoicedDate(Date invoicedDate) {
        this.invoicedDate = invoicedDate;
    }

    public String getInvoicedBy() {
        return this.invoicedBy;
    }
    
    public void setInvoicedBy(String invoicedBy) {
        this.invoicedBy = invoicedBy;
    }

    public String getShipToId() {
        return this.shipToId;
    }
    
    public void setShipToId(String shipToId) {
        this.shipToId = shipToId;
    }

    public String getRemitId() {
        return this.remitId;
    }
    
    public void setRemitId(String remitId) {
        this.remitId = remitId;
    }

    public String getShipVia() {
        return this.shipVia;
    }
    
    public void setShipVia(String shipVia) {
        this.shipVia = shipVia;
    }

    public String getCarrier() {
        return this.carrier;
    }
    
    public void setCarrier(String carrier) {
        this.carrier = carrier;
    }

    public String getCarrierAccount() {
        return this.carrierAccount;
    }
    
    public void setCarrierAccount(String carrierAccount) {
        this.carrierAccount = carrierAccount;
    }

    public String getFreightRateCode() {
        return this.freightRateCode;
    }
    
    public void setFreightRateCode(String freightRateCode) {
        this.freightRateCode = freightRateCode;
    }

    /**
     * Returns the raw text, so callers that need a numeric weight must parse it themselves and
     * handle non-numeric or null values.
     */
    public String getGrossWeight() {
        return this.grossWeight;
    }
    
    public void setGrossWeight(String grossWeight) {
        this.grossWeight = grossWeight;
    }

    public String getTracking() {
        return this.tracking;
    }
    
    public void setTracking(String tracking) {
        this.tracking = tracking;
    }

    public String getIncoterm() {
        return this.incoterm;
    }
    
    public void setIncoterm(String incoterm) {
        this.incoterm = incoterm;
    }

    public String getIncotermPlacePort() {
        return this.incotermPlacePort;
    }
    
    public void setIncotermPlacePort(String incotermPlacePort) {
        this.incotermPlacePort = incotermPlacePort;
    }

    public Date getDateShipped() {
        return this.dateShipped;
    }
    
    public void setDateShipped(Date dateShipped) {
        this.dateShipped = dateShipped;
    }

    public Date getDateInvoiced() {
        return this.dateInvoiced;
    }
    
    public void setDateInvoiced(Date dateInvoiced) {
        this.dateInvoiced = dateInvoiced;
    }

    public String getFreightBill() {
        return this.freightBill;
    }
    
    public void setFreightBill(String freightBill) {
        this.freightBill = freightBill;
    }

    public String getCurrency() {
        return this.currency;
    }
    
    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public String getLanguage() {
        return this.language;
    }
    
    public void setLanguage(String language) {
        this.language = language;
    }

    public String getTerms() {
        return this.terms;
    }
    
    public void setTerms(String terms) {
        this.terms = terms;
    }

    public String getRelatedDoc() {
        return this.relatedDoc;
    }
    
    public void setRelatedDoc(String relatedDoc) {
        this.relatedDoc = relatedDoc;
    }

    /**
     * Reads the capitalised DebitAccount field; this getter name is what gives bean tools the
     * property name debitAccount.
     */
    public String getDebitAccount() {
        return this.DebitAccount;
    }
    
    public void setDebitAccount(String DebitAccount) {
        this.DebitAccount = DebitAccount;
    }

    public String getBp() {
        return this.bp;
    }
    
    public void setBp(String bp) {
        this.bp = bp;
    }

    public String getShipperComments() {
        return this.shipperComments;
    }
    
    public void setShipperComments(String shipperComments) {
        this.shipperComments = shipperComments;
    }

    public String getShipperPrivateNotes() {
        return this.shipperPrivateNotes;
    }
    
    public void setShipperPrivateNotes(String shipperPrivateNotes) {
        this.shipperPrivateNotes = shipperPrivateNotes;
    }

    public BigDecimal getDue() {
        return this.due;
    }
    
    public void setDue(BigDecimal due) {
        this.due = due;
    }

    public Date getPayDate() {
        return this.payDate;
    }
    
    public void setPayDate(Date payDate) {
        this.payDate = payDate;
    }

    public Date getDatePaid() {
        return this.datePaid;
    }
    
    public void setDatePaid(Date datePaid) {
        this.datePaid = datePaid;
    }

    public String getCheckNumber() {
        return this.checkNumber;
    }
    
    public void setCheckNumber(String checkNumber) {
        this.checkNumber = checkNumber;
    }

    public BigDecimal getPaid() {
        return this.paid;
    }
    
    public void setPaid(BigDecimal paid) {
        this.paid = paid;
    }

    /**
     * With this getter name, bean introspection calls the property OTran. Expression or mapping
     * code that refers to it by property name must use that spelling.
     */
    public String getOTran() {
        return this.oTran;
    }
    
    public void setOTran(String oTran) {
        this.oTran = oTran;
    }

    public String getRTran() {
        return this.rTran;
    }
    
    

	/**
	 * Returns null unless setBillToAddressInfo was called first, since no constructor assigns it.
	 */
	public CustomerVendorAddressInfo getBillToAddressInfo() {
		return billToAddressInfo;
	}

	/**
	 * Returns null unless setShipToAddressInfo was called first. The ship-to object is held
	 * independently of shipToId, and no code here checks that the two match.
	 */
	public CustomerVendorAddressInfo getShipToAddressInfo() {
		return shipToAddressInfo;
	}

	/**
	 * Pairs with getRTran above; its place among the address accessors has no effect on behaviour.
	 */
	public void setRTran(String rTran) {
        this.rTran = rTran;
    }

	/**
	 * Stores the given reference as-is; null is accepted and simply detaches the bill-to address.
	 * This and setShipToAddressInfo are the only ways to attach an address object.
	 */
	public void setBillToAddressInfo(CustomerVendorAddressInfo billToAddressInfo) {
		this.billToAddressInfo = billToAddressInfo;
	}

	/**
	 * Stores the ship-to reference as-is. Nothing ties it to shipToId, so callers setting one
	 * should keep the other consistent.
	 */
	public void setShipToAddressInfo(CustomerVendorAddressInfo shipToAddressInfo) {
		this.shipToAddressInfo = shipToAddressInfo;
	}

	/**
	 * Builds the default ToStringBuilder form: class name, identity hash, and shipperNumber alone
	 * in brackets, such as ShipperInfo@1b6d3586[shipperNumber=S1]. No other field appears, so two
	 * records that differ only in amounts print alike apart from the identity hash.
	 */
	public String toString() {
        return new ToStringBuilder(this)
            .append("shipperNumber", getShipperNumber())
            .toString();
    }

    /**
     * The instanceof test returns false for null and for any other type, while subclasses of
     * ShipperInfo pass it. EqualsBuilder then compares the two shipperNumbers with equals and
     * treats two nulls as equal. For example, records "S1" and "S1" that differ in status are
     * equal, but "S1" and "s1" are not.
     */
    public boolean equals(Object other) {
        if ( !(other instanceof ShipperInfo) ) return false;
        ShipperInfo castOther = (ShipperInfo) other;
        return new EqualsBuilder()
            .append(this.getShipperNumber(), castOther.getShipperNumber())
            .isEquals();
    }

    /**
     * Uses the same single field as equals, which keeps equal records on equal hash codes. With
     * HashCodeBuilder's default seed 17 and multiplier 37, the result is 17*37 plus the string's
     * hash, so 629 + "S1".hashCode(), and a null shipperNumber yields exactly 629.
     */
    public int hashCode() {
        return new HashCodeBuilder()
            .append(getShipperNumber())
            .toHashCode();
    }


}
