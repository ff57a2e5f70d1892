/*
 * Holds one line of a request for quote as a mutable bean: part identification, quantities,
 * prices, taxes, dates, shipping details and notes, with a raw set of manufacturer entries. Three
 * constructors cover no arguments, a short form with the pk and part data, and a full form that
 * assigns every field. Most fields start from non-null defaults, but pk starts null. Equality,
 * hashing and the text form use only the value returned by getPk, so that value acts as the
 * identity of the line.
 */
package bb.access.po;

import bb.common.RequestForQuoteItemPK;

import java.math.BigDecimal;
import java.util.Date;
import java.util.HashSet;
import java.util.Set;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

/**
 * Adds no behaviour beyond storing fields and the three identity methods at the end; anything else
 * the object does comes from PO.
 */
public class RequestForQuoteItem extends PO implements java.io.Serializable{
	// Fields

	private RequestForQuoteItemPK pk;
	/**
	 * Money fields start at BigDecimal.ZERO and are never derived here from quantity, costPerUnit,
	 * discount or taxRate. Whatever a caller stores is returned unchanged, so totals stay
	 * consistent only if the caller computes them.
	 */
	private BigDecimal apSub=BigDecimal.ZERO;
	private BigDecimal apDiscount=BigDecimal.ZERO;
	private BigDecimal extentPrice=BigDecimal.ZERO;
	private BigDecimal apReceived=BigDecimal.ZERO;
	private BigDecimal apOpen=BigDecimal.ZERO;
	private BigDecimal apTax=BigDecimal.ZERO;
	private BigDecimal apTotal=BigDecimal.ZERO;
	private String referenceDoc1="";
	private String referenceDoc2="";
	private String company="";
	private String qr="";
	/**
	 * Same NOT APPROVED default as the quote header, but held separately on each line, so a line's
	 * status can differ from its quote's.
	 */
	private String status="NOT APPROVED";
	private int leadTime=0;
	/**
	 * Set from the clock when the item is built, as are original and actual, so a
	 * default-constructed item carries its creation time in all three.
	 */
	private Date dateRequired=new Date();
	/**
	 * An int here, while the quote header keeps delay as a byte. Copying a value above 127 from an
	 * item to the header needs a narrowing cast, and that cast wraps the value.
	 */
	private int delay=0;
	private String priority="";
	private Date original=new Date();
	private Date actual=new Date();
	private String location="";
	private String shipVia="";
	private BigDecimal freight=BigDecimal.ZERO;
	private String partNumber="";
	/**
	 * partType and partFrom default to P/A and INVENTORY only for the no-argument constructor. The
	 * short and full constructors overwrite both with their arguments, even with null.
	 */
	private String partType="P/A";
	private String partFrom="INVENTORY";
	private String modelNumber="";
	private String revision="";
	private String dwg="";
	/**
	 * Quantities are BigDecimal values starting at zero, and no check here keeps shipQuantity or
	 * receivedQuantity within quantity or above zero.
	 */
	private BigDecimal quantity=BigDecimal.ZERO;
	private BigDecimal shipQuantity=BigDecimal.ZERO;
	private BigDecimal receivedQuantity=BigDecimal.ZERO;
	private BigDecimal hqa=BigDecimal.ZERO;
	private BigDecimal costPerUnit=BigDecimal.ZERO;
	private String unit="";
	private BigDecimal discount=BigDecimal.ZERO;
	/**
	 * A BigDecimal on the item, unlike the String taxRate on the quote header.
	 */
	private BigDecimal taxRate=BigDecimal.ZERO;
	private String description="";
	private String mfg="";
	private String mpn="";
	private String rfqItemComments="";
	private String rfqItemPrivateNotes="";
	/**
	 * Raw set of manufacturer entries, created empty per instance. The getter hands out this live
	 * set, so callers can add entries directly. The setter replaces it with the caller's set, null
	 * included.
	 */
	private Set requestForQuoteItemManufacturer = new HashSet(); 

    // Constructors

    /** full constructor */
    public RequestForQuoteItem(RequestForQuoteItemPK pk, BigDecimal apSub, BigDecimal apDiscount, BigDecimal extentPrice, BigDecimal apReceived, BigDecimal apOpen, BigDecimal apTax, BigDecimal apTotal, String referenceDoc1, String referenceDoc2, String company, String qr, String status, int leadTime, Date dateRequired, int delay, String priority, Date original, Date actual, String location, String shipVia, BigDecimal freight, String partNumber, String partType, String partFrom, String modelNumber, String revision, String dwg, BigDecimal quantity, BigDecimal shipQuantity, BigDecimal receivedQuantity, BigDecimal hqa, BigDecimal costPerUnit, String unit, BigDecimal discount, BigDecimal taxRate, String description, String mfg, String mpn, String rfqItemComments, String rfqItemPrivateNotes, Part part, Set requestForQuoteItemManufacturer) {
        // Each argument is stored as given, so a null passed here overrides the non-null default
        // the field declaration set. The Date and Set arguments are shared with the caller, not
        // copied.
        this.pk = pk;
        this.apSub = apSub;
        this.apDiscount = apDiscount;
        this.extentPrice = extentPrice;
        this.apReceived = apReceived;
        this.apOpen = apOpen;
        this.apTax = apTax;
        this.apTotal = apTotal;
        this.referenceDoc1 = referenceDoc1;
        this.referenceDoc2 = referenceDoc2;
        this.company = company;
        this.qr = qr;
        this.status = status;
        this.leadTime = leadTime;
        this.dateRequired = dateRequired;
        this.delay = delay;
        this.priority = priority;
        this.original = original;
        this.actual = actual;
        this.location = location;
        this.shipVia = shipVia;
        this.freight = freight;
        this.partNumber = partNumber;
        this.partType = partType;
        this.partFrom = partFrom;
        this.modelNumber = modelNumber;
        this.revision = revision;
        this.dwg = dwg;
        this.quantity = quantity;
        this.shipQuantity = shipQuantity;
        this.receivedQuantity = receivedQuantity;
        this.hqa = hqa;
        this.costPerUnit = costPerUnit;
        this.unit = unit;
        this.discount = discount;
        this.taxRate = taxRate;
        this.description = description;
        this.mfg = mfg;
        this.mpn = mpn;
        this.rfqItemComments = rfqItemComments;
        this.rfqItemPrivateNotes = rfqItemPrivateNotes;
        this.requestForQuoteItemManufacturer = requestForQuoteItemManufacturer;
        
    }

    /** default constructor */
    public RequestForQuoteItem() {
    	
    }
    
    /**
     * Sets only pk and the three part fields; every other field keeps the default its initializer
     * applied before this body runs.
     */
    public RequestForQuoteItem(RequestForQuoteItemPK pk, String partNumber, String partType, String partFrom) {
        this.pk = pk;
        this.partNumber = partNumber;
        this.partType = partType;
        this.partFrom = partFrom;
    }

	public RequestForQuoteItemPK getPk() {
		return pk;
	}

	public void setPk(RequestForQuoteItemPK pk) {
		this.pk = pk;
	}

	
	public BigDecimal getApSub() {
		return apSub;
	}

	public void setApSub(BigDecimal apSub) {
		this.apSub = apSub;
	}

	public BigDecimal getApDiscount() {
		return apDiscount;
	}

	public void setApDiscount(BigDecimal apDiscount) {
		this.apDiscount = apDiscount;
	}

	
	public BigDecimal getExtentPrice() {
		return extentPrice;
	}

	public void setExtentPrice(BigDecimal extentPrice) {
		this.extentPrice = extentPrice;
	}

	public BigDecimal getApReceived() {
		return apReceived;
	}

	public void setApReceived(BigDecimal apReceived) {
		this.apReceived = apReceived;
	}

	
	public BigDecimal getApOpen() {
		return apOpen;
	}

	public void setApOpen(BigDecimal apOpen) {
		this.apOpen = apOpen;
	}

	
	public BigDecimal getApTax() {
		return apTax;
	}

	public void setApTax(BigDecimal apTax) {
		this.apTax = apTax;
	}

	
	public BigDecimal getApTotal() {
		return apTotal;
	}

	public void setApTotal(BigDecimal apTotal) {
		this.apTotal = apTotal;
	}


	public String getReferenceDoc1() {
		return referenceDoc1;
	}


	public void setReferenceDoc1(String referenceDoc1) {
		this.referenceDoc1 = referenceDoc1;
	}


	public String getReferenceDoc2() {
		return referenceDoc2;
	}


	public void setReferenceDoc2(String referenceDoc2) {
		this.referenceDoc2 = referenceDoc2;
	}


	
	public String getCompany() {
		return company;
	}


	public void setCompany(String company) {
		this.company = company;
	}


	
	public String getQr() {
		return qr;
	}


	public void setQr(String qr) {
		this.qr = qr;
	}


	
	public String getStatus() {
		return status;
	}


	public void setStatus(String status) {
		this.status = status;
	}


	
	public int getLeadTime() {
		return leadTime;
	}


	public void setLeadTime(int leadTime) {
		this.leadTime = leadTime;
	}


	
	public Date getDateRequired() {
		return dateRequired;
	}


	/**
	 * Keeps a reference to the caller's Date, so changes made to that object later also appear in
	 * this item.
	 */
	public void setDateRequired(Date dateRequired) {
		this.dateRequired = dateRequired;
	}


	
	public int getDelay() {
		return delay;
	}


	public void setDelay(int delay) {
		this.delay = delay;
	}


	
	public String getPriority() {
		return priority;
	}


	public void setPriority(String priority) {
		this.priority = priority;
	}


	
	public Date getOriginal() {
		return original;
	}


	public void setOriginal(Date original) {
		this.original = original;
	}


	
	public Date getActual() {
		return actual;
	}


	public void setActual(Date actual) {
		this.actual = actual;
	}


	
	public String getLocation() {
		return location;
	}


	public void setLocation(String location) {
		this.location = location;
	}


	
	public String getShipVia() {
		return shipVia;
	}


	public void setShipVia(String shipVia) {
		this.shipVia = shipVia;
	}


	
	public BigDecimal getFreight() {
		return freight;
	}


	public void setFreight(BigDecimal freight) {
		this.freight = freight;
	}


	
	public String getPartNumber() {
		return partNumber;
	}


	public void setPartNumber(String partNumber) {
		this.partNumber = partNumber;
	}


	
	public String getPartType() {
		return partType;
	}


	public void setPartType(String partType) {
		this.partType = partType;
	}


	
	public String getPartFrom() {
		return partFrom;
	}


	public void setPartFrom(String partFrom) {
		this.partFrom = partFrom;
	}


	
	public String getModelNumber() {
		return modelNumber;
	}


	public void setModelNumber(String modelNumber) {
		this.modelNumber = modelNumber;
	}


	
	public String getRevision() {
		return revision;
	}


	public void setRevision(String revision) {
		this.revision = revision;
	}


	
	public String getDwg() {
		return dwg;
	}


	public void setDwg(String dwg) {
		this.dwg = dwg;
	}


	
	public BigDecimal getQuantity() {
		return quantity;
	}


	public void setQuantity(BigDecimal quantity) {
		this.quantity = quantity;
	}


	
	public BigDecimal getShipQuantity() {
		return shipQuantity;
	}


	public void setShipQuantity(BigDecimal shipQuantity) {
		this.shipQuantity = shipQuantity;
	}


	
	public BigDecimal getReceivedQuantity() {
		return receivedQuantity;
	}


	public void setReceivedQuantity(BigDecimal receivedQuantity) {
		this.receivedQuantity = receivedQuantity;
	}


	
	public BigDecimal getHqa() {
		return hqa;
	}


	public void setHqa(BigDecimal hqa) {
		this.hqa = hqa;
	}


	
	public BigDecimal getCostPerUnit() {
		return costPerUnit;
	}


	public void setCostPerUnit(BigDecimal costPerUnit) {
		this.costPerUnit = costPerUnit;
	}


	
	public String getUnit() {
		return unit;
	}


	public void setUnit(String unit) {
		this.unit = unit;
	}


	
	public BigDecimal getDiscount() {
		return discount;
	}


	public void setDiscount(BigDecimal discount) {
		this.discount = discount;
	}


	
	public BigDecimal getTaxRate() {
		return taxRate;
	}


	public void setTaxRate(BigDecimal taxRate) {
		this.taxRate = taxRate;
	}


	
	public String getDescription() {
		return description;
	}


	public void setDescription(String description) {
		this.description = description;
	}


	
	public String getMfg() {
		return mfg;
	}


	public void setMfg(String mfg) {
		this.mfg = mfg;
	}


	
	public String getMpn() {
		return mpn;
	}


	public void setMpn(String mpn) {
		this.mpn = mpn;
	}


	
	public String getRfqItemComments() {
		return rfqItemComments;
	}


	public void setRfqItemComments(String rfqItemComments) {
		this.rfqItemComments = rfqItemComments;
	}


	
	public String getRfqItemPrivateNotes() {
		return rfqItemPrivateNotes;
	}


	public void setRfqItemPrivateNotes(String rfqItemPrivateNotes) {
		this.rfqItemPrivateNotes = rfqItemPrivateNotes;
	}


	/**
	 * Returns the live set, not a copy, so removing entries through it changes this item.
	 */
	public Set getRequestForQuoteItemManufacturer() {
		return requestForQuoteItemManufacturer;
	}


	public void setRequestForQuoteItemManufacturer(
			Set requestForQuoteItemManufacturer) {
		this.requestForQuoteItemManufacturer = requestForQuoteItemManufacturer;
	}

	/**
	 * Shows only the pk value, through that object's own toString, so two lines with the same pk
	 * print alike even when their other fields differ.
	 */
	public String toString() {
		return new ToStringBuilder(this)
				.append("pk", getPk())
				.toString();
	}

	/**
	 * Lines are equal when their getPk() values are equal under the pk class's own equals; all
	 * other fields are ignored. Two lines that both have a null pk, as after the default
	 * constructor, count as equal, so only the first of them is kept when both are added to a
	 * HashSet.
	 */
	public boolean equals(Object other) {
		if ( !(other instanceof RequestForQuoteItem) )
			return false;
		RequestForQuoteItem castOther = (RequestForQuoteItem) other;
		return new EqualsBuilder().append(this.getPk(),castOther.getPk()).isEquals();
	}

	/**
	 * Consistent with equals: the result is 17 × 37 + pk.hashCode() = 629 + that hash, or 629 for
	 * a null pk. Setting a new pk on an item already held in a hash-based collection leaves it
	 * under its old hash, where lookups no longer find it.
	 */
	public int hashCode() {
		return new HashCodeBuilder().append(getPk()).toHashCode();
	}

}
