/*
 * Holds the data of one RTV shipper as a mutable bean: identifying numbers, ap-prefixed money
 * amounts, shipping, invoice and payment fields, three address records and a raw Set of shipper
 * items. Each field has a plain getter and setter with no checks. Callers fill an instance either
 * through the no-argument constructor and setters, or through the long constructor, which copies
 * its arguments straight into the fields. Field initializers give every String and BigDecimal
 * field a non-null start value and set four of the dates to the creation time, while the other
 * dates and the address records start null. equals, hashCode and toString all rest only on
 * rtvShipperNumber.
 */
package bb.access.po;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;
import java.util.HashSet;
import java.util.Set;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

/**
 * Because the class is Serializable, every non-transient field reachable from an instance is
 * written with it when it is serialized, including the item set and the three address records.
 */
public class RtvShipper extends PO implements Serializable {

    /**
     * This is the only field that equals and hashCode look at. It defaults to the empty string, so
     * two instances made by the no-argument constructor compare equal and share a hash code until
     * one of them is given a number.
     */
    private String rtvShipperNumber = "";
    private String rtvNumber = "";
    private String apNumber = "";
    private String vendorId = "";
    private String batch = "";
    private String billtoId = "";
    private String poNumber = "";
    private String lastChangeUser = "";
    /**
     * Set once, to the moment the object is built. Nothing in this class refreshes it, so it keeps
     * showing construction time until setLastChangeDate is called.
     */
    private Date lastChangeDate = new java.util.Date();
    /**
     * Like lastChangeDate, this starts at construction time and changes only through its setter.
     */
    private Date adate = new java.util.Date();
    private String origin = "";
    /**
     * Stored as a String, unlike the BigDecimal ap amounts that follow, so no arithmetic or
     * numeric check is applied to it here.
     */
    private String apNetSet = "";
    private String apTaxSet = "";
    /**
     * Each ap amount starts at BigDecimal.ZERO, so adding up a fresh record never meets null. The
     * long constructor still stores whatever it is given, and a null argument replaces the zero.
     */
    private BigDecimal apSub = BigDecimal.ZERO;
    private BigDecimal apShip = BigDecimal.ZERO;
    private BigDecimal apOpen = BigDecimal.ZERO;
    private BigDecimal apDiscount = BigDecimal.ZERO;
    private BigDecimal apNet = BigDecimal.ZERO;
    private BigDecimal apTax = BigDecimal.ZERO;
    private BigDecimal apFreight = BigDecimal.ZERO;
    /**
     * Stored, not computed. Nothing here derives it from apSub, apTax, apFreight or the other
     * amounts, so changing one of them leaves apTotal as it was.
     */
    private BigDecimal apTotal = BigDecimal.ZERO;
    private BigDecimal apPaidInv = BigDecimal.ZERO;
    private BigDecimal apPaidGl = BigDecimal.ZERO;
    private BigDecimal apGl1Recorded = BigDecimal.ZERO;
    private BigDecimal apGl2Paid = BigDecimal.ZERO;
    private String changeOrder = "";
    private String coComments = "";
    /**
     * New records start as OPEN. The long constructor and setStatus both overwrite it with any
     * string, null included.
     */
    private String status = "OPEN";
    private String salesman = "";
    private Date shippedDate = new java.util.Date();
    private String shippedBy = "";
    /**
     * Unlike shippedDate, this starts null, so readers must allow for null until setInvoicedDate
     * is called.
     */
    private Date invoicedDate;
    private String invoicedBy = "";
    private String shipToId = "";
    private String remitId = "";
    private String shipVia = "";
    private String carrier = "";
    private String carrierAccount = "";
    private String freightRateCode = "";
    /**
     * Kept as text, so no numeric format or unit is enforced on the weight.
     */
    private String grossWeight = "";
    private String tracking = "";
    private String incoterm = "";
    private String incotermPlacePort = "";
    /**
     * Also starts at construction time, but it is a separate field from shippedDate: setting one
     * leaves the other unchanged.
     */
    private Date dateShipped = new java.util.Date();
    /**
     * Starts null, like invoicedDate, and is set independently of it.
     */
    private Date dateInvoiced;
    private String freightBill = "";
    private String currency = "";
    private String language = "";
    private String terms = "";
    private String reldoc = "";
    private String debitAccount = "";
    private String bp = "";
    private String shBplate = "";
    private String comments = "";
    private String notes = "";
    /**
     * due and paid are independent amounts: nothing here subtracts paid from due or updates either
     * when the other changes.
     */
    private BigDecimal due = BigDecimal.ZERO;
    /**
     * paydate and datePaid both start null and are set only through their own setters.
     */
    private Date paydate;
    private Date datePaid;
    private String checkNumber = "";
    private BigDecimal paid = BigDecimal.ZERO;
    private String otran = "";
    private String rtran = "";
    /**
     * Held as text with the default "0", not as a number, so callers compare it as a string.
     */
    private String companyUnitId = "0";
    /**
     * Starts at 1 and changes only through setVersion. No method in this class increments it.
     */
    private int version = 1;
    /**
     * Defaults to false. It is not part of the long constructor, so only setVersion-style direct
     * setting through setVendorPicked changes it.
     */
    private boolean vendorPicked = false;

    /**
     * Keeps every field at its initializer value. For example, status is OPEN, version is 1,
     * companyUnitId is "0" and the item set is an empty HashSet.
     */
    public RtvShipper() {
    }

    /**
     * Overwrites the initializer defaults only for the fields it receives. coComments, shBplate,
     * comments, notes, every Date field, companyUnitId, version, vendorPicked and the address
     * records keep their defaults. There are no null checks, so passing null for status or for an
     * amount replaces OPEN or ZERO with null.
     */
    public RtvShipper(
        String rtvShipperNumber,
        String rtvNumber,
        String apNumber,
        String vendorId,
        String batch,
        String billtoId,
        String poNumber,
        String lastChangeUser,
        String origin,
        String apNetSet,
        String apTaxSet,
        BigDecimal apSub,
        BigDecimal apShip,
        BigDecimal apOpen,
        BigDecimal apDiscount,
        BigDecimal apNet,
        BigDecimal apTax,
        BigDecimal apFreight,
        BigDecimal apTotal,
        BigDecimal apPaidInv,
        BigDecimal apPaidGl,
        BigDecimal apGl1Recorded,
        BigDecimal apGl2Paid,
        String changeOrder,
        String status,
        String salesman,
        String shippedBy,
        String invoicedBy,
        String shipToId,
        String remitId,
        String shipVia,
        String carrier,
        String carrierAccount,
        String freightRateCode,
        String grossWeight,
        String tracking,
        String incoterm,
        String incotermPlacePort,
        String freightBill,
        String currency,
        String language,
        String terms,
        String reldoc,
        String debitAccount,
        String bp,
        BigDecimal due,
        String checkNumber,
        BigDecimal paid,
        String otran,
        String rtran,
        Set rtvShipperItems
        ) {
        this.rtvShipperNumber = rtvShipperNumber;
        this.rtvNumber = rtvNumber;
        this.apNumber = apNumber;
        this.vendorId = vendorId;
        this.batch = batch;
        this.billtoId = billtoId;
        this.poNumber = poNumber;
        this.lastChangeUser = lastChangeUser;
        this.origin = origin;
        this.apNetSet = apNetSet;
        this.apTaxSet = apTaxSet;
        this.apSub = apSub;
        this.apShip = apShip;
        this.apOpen = apOpen;
        this.apDiscount = apDiscount;
        this.apNet = apNet;
        this.apTax = apTax;
        this.apFreight = apFreight;
        this.apTotal = apTotal;
        this.apPaidInv = apPaidInv;
        this.apPaidGl = apPaidGl;
        this.apGl1Recorded = apGl1Recorded;
        this.apGl2Paid = apGl2Paid;
        this.changeOrder = changeOrder;
        this.status = status;
        this.salesman = salesman;
        this.shippedBy = shippedBy;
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
        this.freightBill = freightBill;
        this.currency = currency;
        this.language = language;
        this.terms = terms;
        this.reldoc = reldoc;
        this.debitAccount = debitAccount;
        this.bp = bp;
        this.due = due;
        this.checkNumber = checkNumber;
        this.paid = paid;
        this.otran = otran;
        this.rtran = rtran;
        // Stores the caller's Set object itself rather than a copy. Later changes the caller makes
        // to that set show up in this shipper, and the empty default HashSet is dropped.
        this.rtvShipperItems = rtvShipperItems;
    }

    public String getRtvShipperNumber() {
        return this.rtvShipperNumber;
    }

    /**
     * Changing the number changes equals and hashCode. A shipper already stored in a HashSet, or
     * used as a HashMap key, would then sit under its old hash and no longer be found, so renumber
     * it only outside such collections.
     */
    public void setRtvShipperNumber(String rtvShipperNumber) {
        this.rtvShipperNumber = rtvShipperNumber;
    }
    
    public String getRtvNumber() {
        return this.rtvNumber;
    }

    public void setRtvNumber(String rtvNumber) {
        this.rtvNumber = rtvNumber;
    }
    
    public String getApNumber() {
        return this.apNumber;
    }

    public void setApNumber(String apNumber) {
        this.apNumber = apNumber;
    }

    public String getVendorId() {
        return this.vendorId;
    }

    public void setVendorId(String vendorId) {
        this.vendorId = vendorId;
    }

    public String getBatch() {
        return this.batch;
    }

    public void setBatch(String batch) {
        this.batch = batch;
    }

    public String getBilltoId() {
        return this.billtoId;
    }

    public void setBilltoId(String billtoId) {
        this.billtoId = billtoId;
    }

    public String getPoNumber() {
        return this.poNumber;
    }

    public void setPoNumber(String poNumber) {
        this.poNumber = poNumber;
    }

    public String getLastChangeUser() {
        return this.lastChangeUser;
    }

    public void setLastChangeUser(String lastChangeUser) {
        this.lastChangeUser = lastChangeUser;
    }

    /**
     * Returns the stored java.util.Date object itself. Calling setTime on the result changes this
     * record's date too; the same holds for every Date getter in the class.
     */
    public Date getLastChangeDate() {
        return this.lastChangeDate;
    }

    public void setLastChangeDate(Date lastChangeDate) {
        this.lastChangeDate = lastChangeDate;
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

    public String getApNetSet() {
        return this.apNetSet;
    }

    public void setApNetSet(String apNetSet) {
        this.apNetSet = apNetSet;
    }

    public String getApTaxSet() {
        return this.apTaxSet;
    }

    public void setApTaxSet(String apTaxSet) {
        this.apTaxSet = apTaxSet;
    }

    public BigDecimal getApSub() {
        return this.apSub;
    }

    public void setApSub(BigDecimal apSub) {
        this.apSub = apSub;
    }

    public BigDecimal getApShip() {
        return this.apShip;
    }

    public void setApShip(BigDecimal apShip) {
        this.apShip = apShip;
    }

    public BigDecimal getApOpen() {
        return this.apOpen;
    }

    public void setApOpen(BigDecimal apOpen) {
        this.apOpen = apOpen;
    }

    public BigDecimal getApDiscount() {
        return this.apDiscount;
    }

    public void setApDiscount(BigDecimal apDiscount) {
        this.apDiscount = apDiscount;
    }

    public BigDecimal getApNet() {
        return this.apNet;
    }

    public void setApNet(BigDecimal apNet) {
        this.apNet = apNet;
    }

    public BigDecimal getApTax() {
        return this.apTax;
    }

    public void setApTax(BigDecimal apTax) {
        this.apTax = apTax;
    }

    public BigDecimal getApFreight() {
        return this.apFreight;
    }

    public void setApFreight(BigDecimal apFreight) {
        this.apFreight = apFreight;
    }

    public BigDecimal getApTotal() {
        return this.apTotal;
    }

    public void setApTotal(BigDecimal apTotal) {
        this.apTotal = apTotal;
    }

    public BigDecimal getApPaidInv() {
        return this.apPaidInv;
    }

    public void setApPaidInv(BigDecimal apPaidInv) {
        this.apPaidInv = apPaidInv;
    }

    public BigDecimal getApPaidGl() {
        return this.apPaidGl;
    }

    public void setApPaidGl(BigDecimal apPaidGl) {
        this.apPaidGl = apPaidGl;
    }

    public BigDecimal getApGl1Recorded() {
        return this.apGl1Recorded;
    }

    public void setApGl1Recorded(BigDecimal apGl1Recorded) {
        this.apGl1Recorded = apGl1Recorded;
    }

    public BigDecimal getApGl2Paid() {
        return this.apGl2Paid;
    }

    public void setApGl2Paid(BigDecimal apGl2Paid) {
        this.apGl2Paid = apGl2Paid;
    }

    public String getChangeOrder() {
        return this.changeOrder;
    }

    public void setChangeOrder(String changeOrder) {
        this.changeOrder = changeOrder;
    }

    public String getCoComments() {
        return this.coComments;
    }

    public void setCoComments(String coComments) {
        this.coComments = coComments;
    }

    public String getStatus() {
        return this.status;
    }

    /**
     * Accepts any string, including null. No allowed values or state transitions are checked here.
     */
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

    public String getReldoc() {
        return this.reldoc;
    }

    public void setReldoc(String reldoc) {
        this.reldoc = reldoc;
    }

    public String getDebitAccount() {
        return this.debitAccount;
    }

    public void setDebitAccount(String debitAccount) {
        this.debitAccount = debitAccount;
    }

    /**
     * Returns the stored value unchanged. It is filled by the long constructor or by setBp.
     */
    public String getBp() {
        return this.bp;
    }

    public void setBp(String bp) {
        this.bp = bp;
    }

    public String getShBplate() {
        return this.shBplate;
    }

    public void setShBplate(String shBplate) {
        this.shBplate = shBplate;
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

    public BigDecimal getDue() {
        return this.due;
    }

    public void setDue(BigDecimal due) {
        this.due = due;
    }

    public Date getPaydate() {
        return this.paydate;
    }

    public void setPaydate(Date paydate) {
        this.paydate = paydate;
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

    public String getOtran() {
        return this.otran;
    }

    public void setOtran(String otran) {
        this.otran = otran;
    }

    public String getRtran() {
        return this.rtran;
    }

    public void setRtran(String rtran) {
        this.rtran = rtran;
    }

    /**
     * Returns whatever setVersion last stored, or 1 on a record never given another value.
     */
    public int getVersion() {
        return this.version;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    /**
     * Starts null and is not set by either constructor, so readers must allow for null until
     * setVendorAddressInfo is called.
     */
    private CustomerVendorAddressInfo vendorAddressInfo;

    public CustomerVendorAddressInfo getVendorAddressInfo() {
		return vendorAddressInfo;
	}

	public void setVendorAddressInfo(CustomerVendorAddressInfo vendorAddressInfo) {
		this.vendorAddressInfo = vendorAddressInfo;
	}

	/**
	 * Reads a field declared further down. Java allows this, and the field is null until
	 * setShipToAddressInfo runs.
	 */
	public CustomerVendorAddressInfo getShipToAddressInfo() {
		return shipToAddressInfo;
	}

	public void setShipToAddressInfo(CustomerVendorAddressInfo shipToAddressInfo) {
		this.shipToAddressInfo = shipToAddressInfo;
	}

	public CustomerVendorAddressInfo getBillToAddressInfo() {
		return billToAddressInfo;
	}

	public void setBillToAddressInfo(CustomerVendorAddressInfo billToAddressInfo) {
		this.billToAddressInfo = billToAddressInfo;
	}

	/**
	 * shipToAddressInfo and billToAddressInfo start null, like vendorAddressInfo, and are filled
	 * only through their setters.
	 */
	private CustomerVendorAddressInfo shipToAddressInfo;
    private CustomerVendorAddressInfo billToAddressInfo;
    
	/**
	 * A raw Set, so element types are not checked at compile time. It starts as an empty HashSet,
	 * so a default instance never returns null from getRtvShipperItems.
	 */
	private Set rtvShipperItems = new HashSet();

    /**
     * Returns the live set, not a copy. Adding or removing items through the result changes this
     * shipper's items directly.
     */
    public Set getRtvShipperItems() {
        return this.rtvShipperItems;
    }

    /**
     * Stores the given reference as is. Passing null makes getRtvShipperItems return null
     * afterwards.
     */
    public void setRtvShipperItems(Set rtvShipperItems) {
        this.rtvShipperItems = rtvShipperItems;
    }

	public String getCompanyUnitId() {
		return companyUnitId;
	}

	public void setCompanyUnitId(String companyUnitId) {
		this.companyUnitId = companyUnitId;
	}

	/**
	 * Reports the flag last stored by setVendorPicked, or false on a new record.
	 */
	public boolean isVendorPicked() {
		return vendorPicked;
	}

	public void setVendorPicked(boolean vendorPicked) {
		this.vendorPicked = vendorPicked;
	}

	/**
	 * Prints only the shipper number. A shipper numbered R1 renders in ToStringBuilder's default
	 * style as the class name and identity hash followed by [rtvShipperNumber=R1], with none of
	 * the other fields.
	 */
	public String toString() {
        return new ToStringBuilder(this)
            .append("rtvShipperNumber", getRtvShipperNumber())
            .toString();
    }

    /**
     * Compares nothing but rtvShipperNumber. Two shippers numbered R1 are equal even if their
     * vendors, amounts or items differ. The instanceof test returns false for null and unrelated
     * types, but it accepts subclasses of RtvShipper.
     */
    public boolean equals(Object other) {
        if ( !(other instanceof RtvShipper) ) return false;
        RtvShipper castOther = (RtvShipper) other;
        return new EqualsBuilder()
            .append(this.getRtvShipperNumber(), castOther.getRtvShipperNumber())
            .isEquals();
    }

    /**
     * Built from the same single field that equals uses, so equal shippers always hash alike.
     * HashCodeBuilder's no-argument constructor uses fixed seeds, so the same number gives the
     * same hash on every instance.
     */
    public int hashCode() {
        return new HashCodeBuilder()
            .append(getRtvShipperNumber())
            .toHashCode();
    }

}
