/*
 * Holds one line of a nonproductive picking as a serializable PO: the requested part, the
 * requested and issued quantities, several dates, costs and stored totals. Its identity is the
 * composite key pk, which alone drives toString, hashCode and equals, so a picking's item set
 * treats items with equal keys as one. All other members are plain getter/setter pairs with no
 * checks and no derived values. The getters return the stored objects themselves, so a caller that
 * changes a returned Date changes this item.
 */
package bb.access.po;

import java.io.Serializable;
import java.math.BigDecimal;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

public class NonproductivePickingItem extends bb.access.po.PO implements
		Serializable {

	/**
	 * Composite key with no default, so it stays null until setPk is called. EqualsBuilder treats
	 * two nulls as equal and HashCodeBuilder gives them the same hash, so every unkeyed item
	 * equals every other and only one of them fits in a HashSet.
	 */
	private bb.common.NonproductivePickingItemPK pk;

	/** status */
	private String status = "";

	/** part number */
	private String partNumber = "";

	/** part type */
	private String partType = "";

	/** part from */
	private String partFrom = "";

	/** quantity request */
	private BigDecimal quantity = BigDecimal.ZERO;

	/** quantity issued */
	private BigDecimal issuedQuantity = BigDecimal.ZERO;

	/** description */
	private String description;

	/** std unit */
	private String unit = "";

	/** comments */
	private String comments;

	/** notes */
	private String notes;

	private String transactionNumber = "";

	/**
	 * Each of these dates defaults to the moment the item is constructed rather than to null, so a
	 * freshly built item already carries a date even when none was supplied.
	 */
	private java.util.Date deliveryDate = new java.util.Date();
	private java.util.Date desiredDate = new java.util.Date();

	/**
	 * A primitive, so it defaults to 0 and can never be null. Nothing here derives it from the
	 * dates around it.
	 */
	private int delayDays = 0;
	private java.util.Date arriveDate = new java.util.Date();
	private java.util.Date original = new java.util.Date();
	/**
	 * Unlike the dates above it, this one stays null until set, so callers must check it before
	 * use.
	 */
	private java.util.Date actual = null;
	/**
	 * The money fields here all start at BigDecimal.ZERO, so arithmetic on a new item does not hit
	 * null. None of them is computed in this class, so avgTotal and stdTotal stay zero unless a
	 * caller sets them.
	 */
	private BigDecimal cost = BigDecimal.ZERO;
	private BigDecimal stdCost = BigDecimal.ZERO;
	private String revision = "";
	private String dwg = "";
	private BigDecimal avgTotal = BigDecimal.ZERO;
	private BigDecimal stdTotal = BigDecimal.ZERO;
	

	/**
	 * Reads issuedAvgCost, which is declared below these accessors and also starts at
	 * BigDecimal.ZERO.
	 */
	public BigDecimal getIssuedAvgCost() {
		return issuedAvgCost;
	}

	public void setIssuedAvgCost(BigDecimal issuedAvgCost) {
		this.issuedAvgCost = issuedAvgCost;
	}

	private BigDecimal issuedAvgCost = BigDecimal.ZERO;

	public bb.common.NonproductivePickingItemPK getPk() {
		return pk;
	}

	public void setPk(bb.common.NonproductivePickingItemPK pk) {
		this.pk = pk;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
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

	public BigDecimal getQuantity() {
		return quantity;
	}

	public void setQuantity(BigDecimal quantity) {
		this.quantity = quantity;
	}

	public BigDecimal getIssuedQuantity() {
		return issuedQuantity;
	}

	public void setIssuedQuantity(BigDecimal issuedQuantity) {
		this.issuedQuantity = issuedQuantity;
	}

	/**
	 * Returns null on a new item, because description, comments and notes have no default, unlike
	 * the other strings here, which start empty.
	 */
	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getUnit() {
		return unit;
	}

	public void setUnit(String unit) {
		this.unit = unit;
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

	/**
	 * Prints only the key through ToStringBuilder, so two items with the same key but different
	 * parts print alike.
	 */
	@Override
	public String toString() {
		return new ToStringBuilder(this)
				.append("pk", getPk())
				.toString();
	}

	@Override
	public int hashCode() {
		// Hashes only pk, consistent with equals. Setting a new key on an item already held in a
		// picking's HashSet leaves it under its old hash, so lookups then miss it.
		return new HashCodeBuilder().append(getPk()).toHashCode();
	}

	@Override
	public boolean equals(Object other) {
		if (!(other instanceof NonproductivePickingItem)) {
			return false;
		}
		NonproductivePickingItem castother = (NonproductivePickingItem) other;
		return new EqualsBuilder().append(this.getPk(), castother.getPk())
				.isEquals();
	}

	public String getTransactionNumber() {
		return transactionNumber;
	}

	public void setTransactionNumber(String transactionNumber) {
		this.transactionNumber = transactionNumber;
	}

	public java.util.Date getDeliveryDate() {
		return deliveryDate;
	}

	public void setDeliveryDate(java.util.Date deliveryDate) {
		this.deliveryDate = deliveryDate;
	}

	public java.util.Date getDesiredDate() {
		return desiredDate;
	}

	public void setDesiredDate(java.util.Date desiredDate) {
		this.desiredDate = desiredDate;
	}

	public int getDelayDays() {
		return delayDays;
	}

	public void setDelayDays(int delayDays) {
		this.delayDays = delayDays;
	}

	public java.util.Date getArriveDate() {
		return arriveDate;
	}

	public void setArriveDate(java.util.Date arriveDate) {
		this.arriveDate = arriveDate;
	}

	public java.util.Date getOriginal() {
		return original;
	}

	public void setOriginal(java.util.Date original) {
		this.original = original;
	}

	public java.util.Date getActual() {
		return actual;
	}

	public void setActual(java.util.Date actual) {
		this.actual = actual;
	}

	public BigDecimal getCost() {
		return cost;
	}

	public void setCost(BigDecimal cost) {
		this.cost = cost;
	}

	public BigDecimal getStdCost() {
		return stdCost;
	}

	public void setStdCost(BigDecimal stdCost) {
		this.stdCost = stdCost;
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

	public BigDecimal getAvgTotal() {
		return avgTotal;
	}

	public void setAvgTotal(BigDecimal avgTotal) {
		this.avgTotal = avgTotal;
	}

	public BigDecimal getStdTotal() {
		return stdTotal;
	}

	public void setStdTotal(BigDecimal stdTotal) {
		this.stdTotal = stdTotal;
	}

}
