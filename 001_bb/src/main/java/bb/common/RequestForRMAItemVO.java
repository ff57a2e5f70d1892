/*
 * Serializable value object for one line item of a request for RMA, holding pricing, quantity,
 * cost, shipping, date and part fields behind plain getters and setters. The no-argument
 * constructor gives every field except pk and accepted a non-null starting value, so numbers and
 * strings can be read without null checks until a setter stores null. The four-argument
 * constructor runs that default setup first through this() and then overwrites only the key and
 * the three part fields. Equality, hashing and the string form all use pk alone, so two items with
 * equal keys count as the same element in a HashSet whatever their other fields hold.
 */
package bb.common;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;
import java.util.HashSet;
import java.util.Set;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

public class RequestForRMAItemVO extends VO implements Serializable {
		
	// Fields    
	private RequestForRMAItemPK pk;

	private BigDecimal apSub;

	private BigDecimal apDiscount;

	private BigDecimal extendPrice;

	private BigDecimal apReceivd;

	private BigDecimal apOpen;
	
	private BigDecimal apTax;
	
	private BigDecimal apTotal;

	private String refDoc1;

	private String refDoc2;

	private String changeOrder;

	private String qr;

	private String status;
	
	private Date accepted;

	private String acceptedBy;

	private Date delivery;

	/**
	 * Held as an int starting at 0, unlike the byte delay kept on RequestForRMAVO, so a value
	 * copied from the header widens without loss but one copied back must fit in -128..127.
	 */
	private int delay;
	
	private String priority;

	private Date original;
	
	private Date actual;

	private String locate;

	private String shipvia;

	private String partNumber;

	private String partType;
	
	private String partFrom;

	private String modelNumber;

	private String revision;

	private String dwg;

	private BigDecimal quantity;
	
	private BigDecimal ship;
	
	private BigDecimal receivedQuantity; 

	private BigDecimal costPerUnit;

	private String unit;

	private BigDecimal discount;

	private BigDecimal taxRate;

	private BigDecimal salesCost;

	private BigDecimal currentCost;

	private BigDecimal salesStdCost;

	private BigDecimal currentStdCost;
	
	private String description;
	
	private String changeMfg;

	private String mfg;

	private String mpn;
    
	private String rrmaItemComments;	

	private String rrmaItemPrivateNotes;
	
    private BigDecimal salesPrice;
    
    private BigDecimal salesQty;
    
    private String salesUnit;

	/**
	 * Raw Set with no element type, so the compiler checks nothing about what is added; it starts
	 * as an empty HashSet and is only replaced when the setter is called.
	 */
	private Set returnMaterialAuthorizationItemManufacturer;
    // Constructors	
	/** default constructor */
	public RequestForRMAItemVO() {
		// Every money amount starts at BigDecimal.ZERO rather than null, so a total such as
		// apSub.add(apTax) works on a fresh item and gives 0.
		apSub = BigDecimal.ZERO;
		apDiscount = BigDecimal.ZERO;
		extendPrice = BigDecimal.ZERO;
		apReceivd = BigDecimal.ZERO;
		apOpen = BigDecimal.ZERO;
		apTax = BigDecimal.ZERO;
		apTotal = BigDecimal.ZERO;
		refDoc1 = "";
		refDoc2 = "";
		// Two-character code, the same starting value the header object uses for its own change
		// order field.
		changeOrder = "00";
		qr = "";
		// Starts with the same literal status text as a new RequestForRMAVO header, so a new item
		// and a new header report the same state.
		status = "NOT APPROVED";
		// Left null on purpose while every other date is filled, so getAccepted must be
		// null-checked before use.
		accepted = null;
		acceptedBy = "";
		// Each of delivery, original and actual gets its own new Date(), so all three hold the
		// construction time, possibly a millisecond apart.
		delivery = new Date();
		delay = 0;
		priority = "";
		original = new Date();		
		actual = new Date();
		locate = "";
		shipvia = "";
		partNumber = "";
		partType = "";
		// The four-argument constructor overwrites this value with its partFrom argument,
		// including null if that is what is passed.
		partFrom = "INVENTORY";
		modelNumber = "";
		revision = "";
		dwg = "";
		quantity = BigDecimal.ZERO;
		ship = BigDecimal.ZERO;
		receivedQuantity = BigDecimal.ZERO;
		costPerUnit = BigDecimal.ZERO;
		// Quantities default to the unit code EA, while salesUnit below starts empty.
		unit = "EA";
		discount = BigDecimal.ZERO;
		taxRate = BigDecimal.ZERO;
		salesCost = BigDecimal.ZERO;
		currentCost = BigDecimal.ZERO;
		salesStdCost = BigDecimal.ZERO;
		currentStdCost = BigDecimal.ZERO;
		
		description = "";
		changeMfg = "";
		mfg = "";
		mpn = "";
		rrmaItemComments = "";	
		rrmaItemPrivateNotes = "";
		
		// Starts empty so callers can add to the set returned by the getter without creating one
		// first.
		returnMaterialAuthorizationItemManufacturer = new HashSet();
		
        salesUnit = "";
        salesQty = BigDecimal.ZERO;
        salesPrice = BigDecimal.ZERO;
	}

	/** full constructor */
	public RequestForRMAItemVO(RequestForRMAItemPK pk,
			String partNumber, String partType, 			
			String partFrom) {
		// this() must stay first so every field the arguments do not cover keeps its default; for
		// example, quantity stays BigDecimal.ZERO and status stays NOT APPROVED.
		this();
		this.pk = pk;		
		this.partNumber = partNumber;
		this.partType = partType;		
		this.partFrom = partFrom;		
	}

	// Property accessors
	public RequestForRMAItemPK getPk() {
		return this.pk;
	}
	public void setPk(RequestForRMAItemPK pk) {
		this.pk =pk;
	}
	
	public BigDecimal getApSub() {
		return this.apSub;
	}

	public void setApSub(BigDecimal apSub) {
		this.apSub = apSub;
	}

	public BigDecimal getApDiscount() {
		return this.apDiscount;
	}

	public void setApDiscount(BigDecimal apDiscount) {
		this.apDiscount = apDiscount;
	}

	public BigDecimal getExtendPrice() {
		return this.extendPrice;
	}

	public void setExtendPrice(BigDecimal extendPrice) {
		this.extendPrice = extendPrice;
	}
	
	public BigDecimal getApReceivd() {
		return this.apReceivd;
	}

	public void setApReceivd(BigDecimal apReceivd) {
		this.apReceivd = apReceivd;
	}

	public BigDecimal getApOpen() {
		return this.apOpen;
	}

	public void setApOpen(BigDecimal apOpen) {
		this.apOpen = apOpen;
	}
	
	public BigDecimal getApTax() {
		return this.apTax;
	}

	public void setApTax(BigDecimal apTax) {
		this.apTax = apTax;
	}

	public BigDecimal getApTotal() {
		return this.apTotal;
	}

	public void setApTotal(BigDecimal apTotal) {
		this.apTotal = apTotal;
	}

	public String getRefDoc1() {
		return this.refDoc1;
	}

	public void setRefDoc1(String refDoc1) {
		this.refDoc1 = refDoc1;
	}

	public String getRefDoc2() {
		return this.refDoc2;
	}

	public void setRefDoc2(String refDoc2) {
		this.refDoc2 = refDoc2;
	}

	public String getChangeOrder() {
		return this.changeOrder;
	}

	public void setChangeOrder(String changeOrder) {
		this.changeOrder = changeOrder;
	}

	public String getQr() {
		return this.qr;
	}

	public void setQr(String qr) {
		this.qr = qr;
	}

	public String getStatus() {
		return this.status;
	}

	public void setStatus(String status) {
		this.status = status;
	}
	
	public Date getAccepted() {
		return this.accepted;
	}

	public void setAccepted(Date accepted) {
		this.accepted = accepted;
	}

	public String getAcceptedBy() {
		return this.acceptedBy;
	}

	public void setAcceptedBy(String acceptedBy) {
		this.acceptedBy = acceptedBy;
	}

	public Date getDelivery() {
		return this.delivery;
	}

	public void setDelivery(Date delivery) {
		this.delivery = delivery;
	}

	public int getDelay() {
		return this.delay;
	}

	public void setDelay(int delay) {
		this.delay = delay;
	}
	
	public String getPriority() {
		return this.priority;
	}

	public void setPriority(String priority) {
		this.priority = priority;
	}

	public Date getOriginal() {
		return this.original;
	}

	public void setOriginal(Date original) {
		this.original = original;
	}

	public Date getActual() {
		return this.actual;
	}

	public void setActual(Date actual) {
		this.actual = actual;
	}

	public String getLocate() {
		return this.locate;
	}

	public void setLocate(String locate) {
		this.locate = locate;
	}

	public String getShipvia() {
		return this.shipvia;
	}

	public void setShipvia(String shipvia) {
		this.shipvia = shipvia;
	}

	public String getPartNumber() {
		return this.partNumber;
	}

	public void setPartNumber(String partNumber) {
		this.partNumber = partNumber;
	}

	public String getPartType() {
		return this.partType;
	}

	public void setPartType(String partType) {
		this.partType = partType;
	}

	public String getPartFrom() {
		return this.partFrom;
	}

	public void setPartFrom(String partFrom) {
		this.partFrom = partFrom;
	}

	public String getModelNumber() {
		return this.modelNumber;
	}

	public void setModelNumber(String modelNumber) {
		this.modelNumber = modelNumber;
	}

	public String getRevision() {
		return this.revision;
	}

	public void setRevision(String revision) {
		this.revision = revision;
	}

	public String getDwg() {
		return this.dwg;
	}

	public void setDwg(String dwg) {
		this.dwg = dwg;
	}

	public BigDecimal getQuantity() {
		return this.quantity;
	}

	public void setQuantity(BigDecimal quantity) {
		this.quantity = quantity;
	}
	
	public BigDecimal getShip() {
		return this.ship;
	}

	public void setShip(BigDecimal ship) {
		this.ship = ship;
	}
	
	public BigDecimal getReceivedQuantity() {
		return this.receivedQuantity;
	}

	public void setReceivedQuantity(BigDecimal receivedQuantity) {
		this.receivedQuantity = receivedQuantity;
	}

	public BigDecimal getCostPerUnit() {
		return this.costPerUnit;
	}

	public void setCostPerUnit(BigDecimal costPerUnit) {
		this.costPerUnit = costPerUnit;
	}

	public String getUnit() {
		return this.unit;
	}

	public void setUnit(String unit) {
		this.unit = unit;
	}

	public BigDecimal getDiscount() {
		return this.discount;
	}

	public void setDiscount(BigDecimal discount) {
		this.discount = discount;
	}

	public BigDecimal getTaxRate() {
		return this.taxRate;
	}

	public void setTaxRate(BigDecimal taxRate) {
		this.taxRate = taxRate;
	}
	
	public String getDescription() {
		return this.description;
	}

	public void setDescription(String description) {
		this.description = description;
	}
	
	public String getChangeMfg() {
		return changeMfg;
	}
	public void setChangeMfg(String changeMfg) {
		this.changeMfg = changeMfg;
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

    public String getRrmaItemComments() {
		return rrmaItemComments;
	}

	public void setRrmaItemComments(String rrmaItemComments) {
		this.rrmaItemComments = rrmaItemComments;
	}

	public String getRrmaItemPrivateNotes() {
		return rrmaItemPrivateNotes;
	}

	public void setRrmaItemPrivateNotes(String rrmaItemPrivateNotes) {
		this.rrmaItemPrivateNotes = rrmaItemPrivateNotes;
	}
	
	public String toString() {
		// Prints only the key, so two items with different part or price data but equal pk look
		// the same in logs.
		return new ToStringBuilder(this).append("pk", getPk()).toString();
	}

	/**
	 * Any object that is not a RequestForRMAItemVO, including null, is unequal; subclasses pass
	 * the instanceof test.
	 */
	public boolean equals(Object other) {
		if (!(other instanceof RequestForRMAItemVO))
			return false;
		RequestForRMAItemVO castOther = (RequestForRMAItemVO) other;
		// EqualsBuilder treats two null keys as equal, so two items built with the default
		// constructor and no setPk call are equal to each other, and a HashSet keeps only one of
		// them.
		return new EqualsBuilder().append(this.getPk(), castOther.getPk())
				.isEquals();
	}

	public int hashCode() {
		// Built from pk alone to stay consistent with equals; changing pk while the item sits in a
		// HashSet changes its hash, and the set can then no longer find it.
		return new HashCodeBuilder().append(this.getPk()).toHashCode();
	}

	public BigDecimal getSalesCost() {
		return salesCost;
	}

	public void setSalesCost(BigDecimal salesCost) {
		this.salesCost = salesCost;
	}

	public BigDecimal getCurrentCost() {
		return currentCost;
	}

	public void setCurrentCost(BigDecimal currentCost) {
		this.currentCost = currentCost;
	}

	public BigDecimal getCurrentStdCost() {
		return currentStdCost;
	}

	public void setCurrentStdCost(BigDecimal currentStdCost) {
		this.currentStdCost = currentStdCost;
	}

	public BigDecimal getSalesStdCost() {
		return salesStdCost;
	}

	public void setSalesStdCost(BigDecimal salesStdCost) {
		this.salesStdCost = salesStdCost;
	}

	/**
	 * Returns the stored set itself, so adding or removing through the result changes this item
	 * directly.
	 */
	public Set getReturnMaterialAuthorizationItemManufacturer() {
		return returnMaterialAuthorizationItemManufacturer;
	}

	public void setReturnMaterialAuthorizationItemManufacturer(
			Set returnMaterialAuthorizationItemManufacturer) {
		// Replaces the whole set with the given reference, null included; the old set is no longer
		// held here.
		this.returnMaterialAuthorizationItemManufacturer = returnMaterialAuthorizationItemManufacturer;
	}
	
	public BigDecimal getSalesPrice() {
		return salesPrice;
	}

	public void setSalesPrice(BigDecimal salesPrice) {
		this.salesPrice = salesPrice;
	}

	public BigDecimal getSalesQty() {
		return salesQty;
	}

	public void setSalesQty(BigDecimal salesQty) {
		this.salesQty = salesQty;
	}

	public String getSalesUnit() {
		return salesUnit;
	}

	public void setSalesUnit(String salesUnit) {
		this.salesUnit = salesUnit;
	}
}
