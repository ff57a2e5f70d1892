/*
 * Holds one line of a transfer order: the part, its quantities to transfer, ship and receive, its
 * costs and dates, its from and to locations, and its reference documents. It is a mutable bean
 * extending PO, and callers set every value through the setters. No method derives one field from
 * another. Identity is the TransferOrderItemPK alone, which decides how lines behave inside the
 * parent order's HashSet.
 */
package bb.access.po;

import bb.common.BB2TimeFactory;
import bb.common.TransferOrderItemPK;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;
import java.util.HashSet;
import java.util.Set;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

/**
 * Every String field starts non-null, every quantity and cost at zero, and every date from
 * BB2TimeFactory. pk is the only field left null.
 */
public class TransferOrderItem extends PO implements Serializable {

	// Fields

	private TransferOrderItemPK pk = null;
	private String partNumber = "";
	/**
	 * Defaults to P/A, and setPartType accepts any string.
	 */
	private String partType = "P/A";	// 零件类型
	/**
	 * A new line draws from INVENTORY until setPartFrom says otherwise.
	 */
	private String partFrom = "INVENTORY";
	private String description = "";
	/**
	 * The three quantities start at zero and are set independently; no method here keeps
	 * shippedQty or receivedQty within transferQty.
	 */
	private BigDecimal transferQty = BigDecimal.ZERO;
	private BigDecimal shippedQty = BigDecimal.ZERO;
	private BigDecimal receivedQty = BigDecimal.ZERO;
	private String status = "";
	private BigDecimal avgCost = BigDecimal.ZERO;
	private BigDecimal stdCost = BigDecimal.ZERO;
	/**
	 * Each of the three dates makes its own BB2TimeFactory call at construction, so they match
	 * only if that factory returns the same time on each call.
	 */
	private Date deliveryDate = BB2TimeFactory.getBB2Time();
	private Date desiredDate = BB2TimeFactory.getBB2Time();
	/**
	 * Stored as given; nothing here computes it from desiredDate and arriveDate.
	 */
	private int delayDays = 0;
	private Date arriveDate = BB2TimeFactory.getBB2Time();
	private String itemComments = "";
	private String itemPrivateNotes = "";
	private String fromLocation = "";
	private String toLocation = "";
	private String revision = "";
	private String dwg = "";			// 图号
	private String mfg = "";			// 制造商
	private String mpn = "";			// 制造商代码
	private String unit = "";
	private String refDoc1 = "";
	private String refDoc2 = "";
	/**
	 * A raw Set with initial capacity zero, so its element type is not fixed here and readers must
	 * cast what they take from it.
	 */
	private Set refDocTwoes = new HashSet(0);

	// Constructors

	/** default constructor */
	public TransferOrderItem() {
	}

	// Property accessors

	public TransferOrderItemPK getPk() {
		// Stays null until setPk is called, and equals, hashCode and toString all depend on it.
		return pk;
	}

	public void setPk(TransferOrderItemPK pk) {
		this.pk = pk;
	}

	public Date getArriveDate() {
		return arriveDate;
	}

	public void setArriveDate(Date arriveDate) {
		this.arriveDate = arriveDate;
	}

	public BigDecimal getAvgCost() {
		return avgCost;
	}

	public void setAvgCost(BigDecimal avgCost) {
		this.avgCost = avgCost;
	}

	public int getDelayDays() {
		return delayDays;
	}

	public void setDelayDays(int delayDays) {
		this.delayDays = delayDays;
	}

	public Date getDeliveryDate() {
		return deliveryDate;
	}

	public void setDeliveryDate(Date deliveryDate) {
		this.deliveryDate = deliveryDate;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public Date getDesiredDate() {
		return desiredDate;
	}

	public void setDesiredDate(Date desiredDate) {
		this.desiredDate = desiredDate;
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

	public String getPartFrom() {
		return partFrom;
	}

	public void setPartFrom(String partFrom) {
		this.partFrom = partFrom;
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

	public BigDecimal getReceivedQty() {
		return receivedQty;
	}

	public void setReceivedQty(BigDecimal receivedQty) {
		this.receivedQty = receivedQty;
	}

	public BigDecimal getShippedQty() {
		return shippedQty;
	}

	public void setShippedQty(BigDecimal shippedQty) {
		this.shippedQty = shippedQty;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public BigDecimal getStdCost() {
		return stdCost;
	}

	public void setStdCost(BigDecimal stdCost) {
		this.stdCost = stdCost;
	}

	public BigDecimal getTransferQty() {
		return transferQty;
	}

	public void setTransferQty(BigDecimal transferQty) {
		this.transferQty = transferQty;
	}

	public String getFromLocation() {
		return fromLocation;
	}

	public void setFromLocation(String fromLocation) {
		this.fromLocation = fromLocation;
	}

	public String getToLocation() {
		return toLocation;
	}

	public void setToLocation(String toLocation) {
		this.toLocation = toLocation;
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

	public String getUnit() {
		return unit;
	}

	public void setUnit(String unit) {
		this.unit = unit;
	}


	public Set getRefDocTwoes() {
		return refDocTwoes;
	}

	public void setRefDocTwoes(Set refDocTwoes) {
		this.refDocTwoes = refDocTwoes;
	}
	
	
	/**
	 * Prints only the pk, through the pk's own toString.
	 */
	public String toString() {
        return new ToStringBuilder(this)
        .append("pk", getPk())
        .toString();
    }

	/**
	 * Compares pk only, through EqualsBuilder, which treats two null values as equal. Two new
	 * lines without a pk are therefore equal, and adding both to a HashSet keeps just one.
	 */
	public boolean equals(final Object other) {
        if ( !(other instanceof TransferOrderItem) ) {
        	return false;
        }
        TransferOrderItem castOther = (TransferOrderItem)other;
        return new EqualsBuilder()
        .append(this.getPk(), castOther.getPk())
        .isEquals();
    }

    /**
     * Hashes the pk only, matching equals. Set the pk before putting the line into a hashed
     * collection, since changing it afterwards leaves the line under its old hash.
     */
    public int hashCode() {
        return new HashCodeBuilder()
        .append(this.getPk())
        .toHashCode();
    }


}
