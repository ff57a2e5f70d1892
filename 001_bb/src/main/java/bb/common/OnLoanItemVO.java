package bb.common;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

/**
 * On Loan Line Item Value Object
 *
 */
public class OnLoanItemVO extends VO implements Serializable {

	// Item To Loan PK 
	private OnLoanItemPK pk;
	
	// Amount Information
	private BigDecimal arSub = BigDecimal.ZERO;
	/**
	 * Every amount starts at zero rather than null, so sums over a new item work until a setter
	 * passes null.
	 */
	private BigDecimal arDisc = BigDecimal.ZERO;
	private BigDecimal arNet = BigDecimal.ZERO;
	private BigDecimal arShip = BigDecimal.ZERO;
	private BigDecimal arOpen = BigDecimal.ZERO;
	private BigDecimal arTax = BigDecimal.ZERO;
	private BigDecimal arTotal = BigDecimal.ZERO;
	
	// Reference and Status Information
	private String refDoc1 = "";
	private String refDoc2 = "";
	/**
	 * A new item starts at change order "00", while the other reference fields start empty.
	 */
	private String changeOrder = "00";
	private String qr = "";
	/**
	 * A new item starts in status "NOT REVIEWED"; any code that compares status strings depends on
	 * this exact text.
	 */
	private String status = "NOT REVIEWED";
	/**
	 * Each date field calls the time factory on its own at construction, so delivery, desired,
	 * original and actual may differ by the time between calls rather than sharing one instant.
	 */
	private Date   delivery = BB2TimeFactory.getBB2Time();
	private Date   desired = BB2TimeFactory.getBB2Time();
	/**
	 * Held as a primitive, so it is zero until set and can never be null, unlike the BigDecimal
	 * fields.
	 */
	private int    delay   = 0;
	
	private String priority = "";
	
	/**
	 * Like delivery and desired, these start at construction time rather than null, so an unset
	 * date cannot be told apart from one set to that moment.
	 */
	private Date   original = BB2TimeFactory.getBB2Time();
	private Date   actual   = BB2TimeFactory.getBB2Time();
	
	// Line Item Location Information
	private String location = "";
	
	// Shipping
	private String shipVia  = "";
	private String fob      = "";
	private String freightWho = "";
	
	// Item and Quantity Information
	private String     partNumber = "";
	/**
	 * A new item defaults to part type "P/A" and source "INVENTORY"; screens or queries that test
	 * these strings rely on the exact spelling.
	 */
	private String     partType = "P/A";
	private String     partFrom = "INVENTORY";
	private String     modelNumber = "";
	private String     revision = "";
	private String     dwg = "";
	
	/**
	 * Loan, shipped and received quantities are separate, each starting at zero; no relation
	 * between them is enforced here.
	 */
	private BigDecimal loanQuantity = BigDecimal.ZERO;
	private BigDecimal shippedQuantity = BigDecimal.ZERO;
	private BigDecimal receivedQuantity = BigDecimal.ZERO;
	
	private BigDecimal hqa = BigDecimal.ZERO;
	private BigDecimal cost = BigDecimal.ZERO;
	
	/**
	 * Unit defaults to "EA"; pricePerUnit is taken per this unit.
	 */
	private String unit = "EA";
	private BigDecimal pricePerUnit = BigDecimal.ZERO;
	private String dcode = "";
	private BigDecimal discount = BigDecimal.ZERO;
	private BigDecimal taxRate = BigDecimal.ZERO;

	// Other Information
	private String description = "";
	private String mfg = "";
	private String mpn = "";

	// Comments
	private String itemComments = "";
	private String itemNotes = "";

	/**
	 * Stays null until set, unlike the other fields, so a null version marks an item that has not
	 * had one assigned yet.
	 */
	private Integer version = null;
	
	/**
	 * Constructor: On Loan Item Value Object 
	 */
	public OnLoanItemVO() {
	}

	/**
	 * @return the pk
	 */
	public OnLoanItemPK getPk() {
		return pk;
	}

	/**
	 * @param pk the pk to set
	 */
	public void setPk(OnLoanItemPK pk) {
		this.pk = pk;
	}

	/**
	 * @return the arSub
	 */
	public BigDecimal getArSub() {
		return arSub;
	}

	/**
	 * @param arSub the arSub to set
	 */
	public void setArSub(BigDecimal arSub) {
		// No check is made here; passing null replaces the zero default and can break arithmetic
		// done by callers.
		this.arSub = arSub;
	}

	/**
	 * @return the arDisc
	 */
	public BigDecimal getArDisc() {
		return arDisc;
	}

	/**
	 * @param arDisc the arDisc to set
	 */
	public void setArDisc(BigDecimal arDisc) {
		this.arDisc = arDisc;
	}

	/**
	 * @return the arNet
	 */
	public BigDecimal getArNet() {
		return arNet;
	}

	/**
	 * @param arNet the arNet to set
	 */
	public void setArNet(BigDecimal arNet) {
		this.arNet = arNet;
	}

	/**
	 * @return the arShip
	 */
	public BigDecimal getArShip() {
		return arShip;
	}

	/**
	 * @param arShip the arShip to set
	 */
	public void setArShip(BigDecimal arShip) {
		this.arShip = arShip;
	}

	/**
	 * @return the arOpen
	 */
	public BigDecimal getArOpen() {
		return arOpen;
	}

	/**
	 * @param arOpen the arOpen to set
	 */
	public void setArOpen(BigDecimal arOpen) {
		this.arOpen = arOpen;
	}

	/**
	 * @return the arTax
	 */
	public BigDecimal getArTax() {
		return arTax;
	}

	/**
	 * @param arTax the arTax to set
	 */
	public void setArTax(BigDecimal arTax) {
		this.arTax = arTax;
	}

	/**
	 * @return the arTotal
	 */
	public BigDecimal getArTotal() {
		return arTotal;
	}

	/**
	 * @param arTotal the arTotal to set
	 */
	public void setArTotal(BigDecimal arTotal) {
		this.arTotal = arTotal;
	}

	/**
	 * @return the refDoc1
	 */
	public String getRefDoc1() {
		return refDoc1;
	}

	/**
	 * @param refDoc1 the refDoc1 to set
	 */
	public void setRefDoc1(String refDoc1) {
		this.refDoc1 = refDoc1;
	}

	/**
	 * @return the refDoc2
	 */
	public String getRefDoc2() {
		return refDoc2;
	}

	/**
	 * @param refDoc2 the refDoc2 to set
	 */
	public void setRefDoc2(String refDoc2) {
		this.refDoc2 = refDoc2;
	}

	/**
	 * @return the changeOrder
	 */
	public String getChangeOrder() {
		return changeOrder;
	}

	/**
	 * @param changeOrder the changeOrder to set
	 */
	public void setChangeOrder(String changeOrder) {
		this.changeOrder = changeOrder;
	}

	/**
	 * @return the qr
	 */
	public String getQr() {
		return qr;
	}

	/**
	 * @param qr the qr to set
	 */
	public void setQr(String qr) {
		this.qr = qr;
	}

	
	/**
	 * @return the status
	 */
	public String getStatus() {
		return status;
	}

	/**
	 * @param status the status to set
	 */
	public void setStatus(String status) {
		this.status = status;
	}

	/**
	 * @return the delivery
	 */
	public Date getDelivery() {
		// Returns the held Date itself, which is mutable; changing it through the returned
		// reference changes this item.
		return delivery;
	}

	/**
	 * @param delivery the delivery to set
	 */
	public void setDelivery(Date delivery) {
		// Stores the caller's Date reference as given and accepts null, which replaces the
		// non-null default.
		this.delivery = delivery;
	}

	/**
	 * @return the desired
	 */
	public Date getDesired() {
		return desired;
	}

	/**
	 * @param desired the desired to set
	 */
	public void setDesired(Date desired) {
		this.desired = desired;
	}

	/**
	 * @return the delay
	 */
	public int getDelay() {
		return delay;
	}

	/**
	 * @param delay the delay to set
	 */
	public void setDelay(int delay) {
		this.delay = delay;
	}

	/**
	 * @return the priority
	 */
	public String getPriority() {
		return priority;
	}

	/**
	 * @param priority the priority to set
	 */
	public void setPriority(String priority) {
		this.priority = priority;
	}

	/**
	 * @return the original
	 */
	public Date getOriginal() {
		return original;
	}

	/**
	 * @param original the original to set
	 */
	public void setOriginal(Date original) {
		this.original = original;
	}

	/**
	 * @return the actual
	 */
	public Date getActual() {
		return actual;
	}

	/**
	 * @param actual the actual to set
	 */
	public void setActual(Date actual) {
		this.actual = actual;
	}

	/**
	 * @return the location
	 */
	public String getLocation() {
		return location;
	}

	/**
	 * @param location the location to set
	 */
	public void setLocation(String location) {
		this.location = location;
	}

	/**
	 * @return the shipVia
	 */
	public String getShipVia() {
		return shipVia;
	}

	/**
	 * @param shipVia the shipVia to set
	 */
	public void setShipVia(String shipVia) {
		this.shipVia = shipVia;
	}

	/**
	 * @return the fob
	 */
	public String getFob() {
		return fob;
	}

	/**
	 * @param fob the fob to set
	 */
	public void setFob(String fob) {
		this.fob = fob;
	}

	/**
	 * @return the freightWho
	 */
	public String getFreightWho() {
		return freightWho;
	}

	/**
	 * @param freightWho the freightWho to set
	 */
	public void setFreightWho(String freightWho) {
		this.freightWho = freightWho;
	}

	/**
	 * @return the partNumber
	 */
	public String getPartNumber() {
		return partNumber;
	}

	/**
	 * @param partNumber the partNumber to set
	 */
	public void setPartNumber(String partNumber) {
		this.partNumber = partNumber;
	}

	/**
	 * @return the partType
	 */
	public String getPartType() {
		return partType;
	}

	/**
	 * @param partType the partType to set
	 */
	public void setPartType(String partType) {
		this.partType = partType;
	}

	/**
	 * @return the partFrom
	 */
	public String getPartFrom() {
		return partFrom;
	}

	/**
	 * @param inventory the partFrom to set
	 */
	public void setPartFrom(String inventory) {
		// The parameter is named inventory but sets partFrom, whatever source string is passed.
		this.partFrom = inventory;
	}

	/**
	 * @return the modelNumber
	 */
	public String getModelNumber() {
		return modelNumber;
	}

	/**
	 * @param modelNumber the modelNumber to set
	 */
	public void setModelNumber(String modelNumber) {
		this.modelNumber = modelNumber;
	}

	/**
	 * @return the revision
	 */
	public String getRevision() {
		return revision;
	}

	/**
	 * @param revision the revision to set
	 */
	public void setRevision(String revision) {
		this.revision = revision;
	}

	/**
	 * @return the dwg
	 */
	public String getDwg() {
		return dwg;
	}

	/**
	 * @param dwg the dwg to set
	 */
	public void setDwg(String dwg) {
		this.dwg = dwg;
	}

	/**
	 * @return the loanQuantity
	 */
	public BigDecimal getLoanQuantity() {
		return loanQuantity;
	}

	/**
	 * @param loanQuantity the loanQuantity to set
	 */
	public void setLoanQuantity(BigDecimal loanQuantity) {
		this.loanQuantity = loanQuantity;
	}

	/**
	 * @return the shippedQuantity
	 */
	public BigDecimal getShippedQuantity() {
		return shippedQuantity;
	}

	/**
	 * @param shippedQuantity the shippedQuantity to set
	 */
	public void setShippedQuantity(BigDecimal shippedQuantity) {
		this.shippedQuantity = shippedQuantity;
	}

	/**
	 * @return the receivedQuantity
	 */
	public BigDecimal getReceivedQuantity() {
		return receivedQuantity;
	}

	/**
	 * @param receivedQuantity the receivedQuantity to set
	 */
	public void setReceivedQuantity(BigDecimal receivedQuantity) {
		this.receivedQuantity = receivedQuantity;
	}

	/**
	 * @return the hqa
	 */
	public BigDecimal getHqa() {
		return hqa;
	}

	/**
	 * @param hqa the hqa to set
	 */
	public void setHqa(BigDecimal hqa) {
		this.hqa = hqa;
	}

	/**
	 * @return the unit
	 */
	public String getUnit() {
		return unit;
	}

	/**
	 * @param unit the unit to set
	 */
	public void setUnit(String unit) {
		this.unit = unit;
	}


	/**
	 * @return the dcode
	 */
	public String getDcode() {
		return dcode;
	}

	/**
	 * @param dcode the dcode to set
	 */
	public void setDcode(String dcode) {
		this.dcode = dcode;
	}

	/**
	 * @return the discount
	 */
	public BigDecimal getDiscount() {
		return discount;
	}

	/**
	 * @param discount the discount to set
	 */
	public void setDiscount(BigDecimal discount) {
		this.discount = discount;
	}

	/**
	 * @return the taxRate
	 */
	public BigDecimal getTaxRate() {
		return taxRate;
	}

	/**
	 * @param taxRate the taxRate to set
	 */
	public void setTaxRate(BigDecimal taxRate) {
		this.taxRate = taxRate;
	}

	/**
	 * @return the description
	 */
	public String getDescription() {
		return description;
	}

	/**
	 * @param description the description to set
	 */
	public void setDescription(String description) {
		this.description = description;
	}

	/**
	 * @return the mfg
	 */
	public String getMfg() {
		return mfg;
	}

	/**
	 * @param mfg the mfg to set
	 */
	public void setMfg(String mfg) {
		this.mfg = mfg;
	}

	/**
	 * @return the mpn
	 */
	public String getMpn() {
		return mpn;
	}

	/**
	 * @param mpn the mpn to set
	 */
	public void setMpn(String mpn) {
		this.mpn = mpn;
	}

	/**
	 * @return the itemComments
	 */
	public String getItemComments() {
		return itemComments;
	}

	/**
	 * @param itemComments the itemComments to set
	 */
	public void setItemComments(String itemComments) {
		this.itemComments = itemComments;
	}

	/**
	 * @return the itemNotes
	 */
	public String getItemNotes() {
		return itemNotes;
	}

	public BigDecimal getCost() {
		return cost;
	}

	public BigDecimal getPricePerUnit() {
		return pricePerUnit;
	}

	public Integer getVersion() {
		return version;
	}

	/**
	 * @param itemNotes the itemNotes to set
	 */
	public void setItemNotes(String itemNotes) {
		this.itemNotes = itemNotes;
	}

	public void setCost(BigDecimal cost) {
		this.cost = cost;
	}

	public void setPricePerUnit(BigDecimal pricePerUnit) {
		this.pricePerUnit = pricePerUnit;
	}

	public void setVersion(Integer version) {
		this.version = version;
	}

	/**
	 * Prints only the pk, so log lines cannot tell apart two edits of the same line item.
	 */
	public String toString() {
		return new ToStringBuilder(this)
		.append("pk", getPk())
		.toString();
	}


	public boolean equals(Object other) {
		// Equality rests on the primary key alone, so two items with the same pk are equal even
		// when every amount, quantity and note differs; keep this consistent with hashCode below.
		if ( !(other instanceof OnLoanItemVO) ) return false;
		OnLoanItemVO castOther = (OnLoanItemVO) other;
		// Two items whose pk is still null compare equal, so new unsaved items collapse into one
		// entry in a Set or as Map keys.
		return new EqualsBuilder()
		.append(this.getPk(), castOther.getPk())
		.isEquals();
	}

	/**
	 * Hashes only the pk, matching equals; changing the pk of an item already held in a hashed
	 * collection leaves it filed under its old hash.
	 */
	public int hashCode() {
		return new HashCodeBuilder()
		.append(getPk())
		.toHashCode();
	}

}
