/*
 * Carries the editable data of one swap order item: its key, part details, swap, shipped and
 * received quantities, costs, dates, comments and reference documents. Identity rests only on the
 * composite key in pk, since equals, hashCode and toString read nothing else. Two items with the
 * same key therefore count as the same item, whatever their other values. The accessors store and
 * return values as given, with no checks. Because hashCode follows pk, set the key before adding
 * the item to a hash-based set such as the item set of SwapOrderVO, and do not change it while the
 * item is inside one.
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

/**
 * Swap order item
 * 
 */
public class SwapOrderItemVO extends VO implements Serializable{
	/**
	 * Null until set; items that still have a null key all compare equal, so adding several of
	 * them to one HashSet keeps only the first.
	 */
	private SwapOrderItemPK pk = null;	
	private String partNumber = "";
	private String partType = "P/A";   //P/A is default
	private String partFrom = "INVENTORY";  //INVENTORY is default
	/**
	 * description starts empty here, whereas SwapOrderItemListResult leaves its description null.
	 */
	private String description = "";
	private BigDecimal swapQty = BigDecimal.ZERO;
	private BigDecimal shippedQty = BigDecimal.ZERO;
	private BigDecimal receivedQty = BigDecimal.ZERO;
	/**
	 * The item status; a listing sorts it through the path swoi.status and exposes it as
	 * itemStatus.
	 */
	private String status = "";
	private BigDecimal avgCost = BigDecimal.ZERO;
	private BigDecimal stdCost = BigDecimal.ZERO;
	private Date deliveryDate = BB2TimeFactory.getBB2Time();
	private Date desiredDate = BB2TimeFactory.getBB2Time();
	/**
	 * Stored as given; nothing in this class computes it from the dates.
	 */
	private int delayDays = 0;
	private Date arriveDate = BB2TimeFactory.getBB2Time();	
	private String itemComments = "";
	private String itemPrivateNotes = "";
	private String revision = "";
	private String dwg = "";
	private String mfg = "";
	private String mpn = "";
	private String unit = "";
	private String refDoc1 = "";
	private String refDoc2 = "";
	/**
	 * A raw, untyped Set, so the compiler does not check what is put in it. It starts as an empty
	 * HashSet, and the setter replaces the whole reference, which may be null.
	 */
	private Set refDocTwoes = new HashSet();
	private String ncrNumber = "";	
	
	
	
	public String getNcrNumber() {
		return ncrNumber;
	}
	public void setNcrNumber(String ncrNumber) {
		this.ncrNumber = ncrNumber;
	}
	
	

	
	public SwapOrderItemPK getPk() {
		return pk;
	}
	public void setPk(SwapOrderItemPK pk) {
		this.pk = pk;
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
	public String getDescription() {
		return description;
	}
	public void setDescription(String description) {
		this.description = description;
	}
	public BigDecimal getSwapQty() {
		return swapQty;
	}
	public void setSwapQty(BigDecimal swapQty) {
		this.swapQty = swapQty;
	}
	public BigDecimal getShippedQty() {
		return shippedQty;
	}
	public void setShippedQty(BigDecimal shippedQty) {
		this.shippedQty = shippedQty;
	}
	public BigDecimal getReceivedQty() {
		return receivedQty;
	}
	public void setReceivedQty(BigDecimal receivedQty) {
		this.receivedQty = receivedQty;
	}
	public String getStatus() {
		return status;
	}
	public void setStatus(String status) {
		this.status = status;
	}
	public BigDecimal getAvgCost() {
		return avgCost;
	}
	public void setAvgCost(BigDecimal avgCost) {
		this.avgCost = avgCost;
	}
	public BigDecimal getStdCost() {
		return stdCost;
	}
	public void setStdCost(BigDecimal stdCost) {
		this.stdCost = stdCost;
	}
	public Date getDeliveryDate() {
		return deliveryDate;
	}
	public void setDeliveryDate(Date deliveryDate) {
		this.deliveryDate = deliveryDate;
	}
	public Date getDesiredDate() {
		return desiredDate;
	}
	public void setDesiredDate(Date desiredDate) {
		this.desiredDate = desiredDate;
	}
	public int getDelayDays() {
		return delayDays;
	}
	public void setDelayDays(int delayDays) {
		this.delayDays = delayDays;
	}
	public Date getArriveDate() {
		return arriveDate;
	}
	public void setArriveDate(Date arriveDate) {
		this.arriveDate = arriveDate;
	}
	public String getItemComments() {
		return itemComments;
	}
	public void setItemComments(String itemComments) {
		this.itemComments = itemComments;
	}
	public String getItemPrivateNotes() {
		return itemPrivateNotes;
	}
	public void setItemPrivateNotes(String itemPrivateNotes) {
		this.itemPrivateNotes = itemPrivateNotes;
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
	public String getUnit() {
		return unit;
	}
	public void setUnit(String unit) {
		this.unit = unit;
	}
	public String getRefDoc1() {
		return refDoc1;
	}
	public void setRefDoc1(String refDoc1) {
		this.refDoc1 = refDoc1;
	}
	public String getRefDoc2() {
		return refDoc2;
	}
	public void setRefDoc2(String refDoc2) {
		this.refDoc2 = refDoc2;
	}

	/**
	 * Returns the live set, so additions made through it change this item directly.
	 */
	public Set getRefDocTwoes() {
		return refDocTwoes;
	}
	public void setRefDocTwoes(Set refDocTwoes) {
		this.refDocTwoes = refDocTwoes;
	}

	@Override
	public String toString() {
		// Prints only the key, e.g. a key with order A1 and item 3 shows pk=A1.3 inside the
		// builder's brackets after the class name.
		return new ToStringBuilder(this)
			.append("pk", getPk())
			.toString();
	}
	
	@Override
	public int hashCode() {
		return new HashCodeBuilder()
			.append(getPk())
			.toHashCode();
	}
	
	@Override
	public boolean equals(Object other) {
		// The instanceof test rejects null and lets a subclass instance equal a plain item with
		// the same key.
		if(! (other instanceof SwapOrderItemVO) ) return false;
		SwapOrderItemVO castOther = (SwapOrderItemVO) other;
		// Delegates to SwapOrderItemPK.equals, so two items are equal exactly when their order and
		// item numbers match, or when both keys are null.
		return new EqualsBuilder()
			.append(this.getPk(), castOther.getPk())
			.isEquals();
	}
	
}
