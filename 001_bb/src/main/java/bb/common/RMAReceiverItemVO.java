/*
 * Holds the fields of one item as a mutable bean whose getters and setters store and return the
 * references given, with no checks or conversion. Amount fields start at BigDecimal.ZERO and text
 * fields at an empty string, so a new instance reads as zero or blank rather than null; only pk
 * and datePaid start as null. Identity rests on pk alone: equals, hashCode and toString read
 * nothing else. Two items with the same key but different amounts therefore count as equal, and so
 * do two items that have no key yet.
 */
package bb.common;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Map;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

/**
 * Value object of the rma receiver item, copied to and from bb.access.po.RMAReceiverItem by PVFactory.
 */
public class RMAReceiverItemVO extends VO implements Serializable {

    /**
     * The key is the only field that equals, hashCode and toString read. It stays null until
     * setPk, and two instances that both have a null key compare equal because EqualsBuilder
     * treats two nulls as a match.
     */
    private RMAReceiverItemPK pk;
    /**
     * Numeric fields start at BigDecimal.ZERO so a caller can add or compare them on a fresh
     * instance without a null check; the setters accept any value, null included, so that default
     * holds only until something is set.
     */
    private BigDecimal quantityRcv = BigDecimal.ZERO;
    private BigDecimal price = BigDecimal.ZERO;
    private BigDecimal discount = BigDecimal.ZERO;
    private BigDecimal taxr = BigDecimal.ZERO;
    private BigDecimal cmRcvd = BigDecimal.ZERO;
    private BigDecimal cmSub = BigDecimal.ZERO;
    private BigDecimal cmDisc = BigDecimal.ZERO;
    private BigDecimal cmNet = BigDecimal.ZERO;
    private BigDecimal cmOpen = BigDecimal.ZERO;
    private BigDecimal cmTax = BigDecimal.ZERO;
    private BigDecimal cmTotal = BigDecimal.ZERO;
    /**
     * Text fields start as empty strings for the same reason, so string operations on an untouched
     * instance do not meet null.
     */
    private String partNumber = "";
    private String partType = "";
    private String partFrom = "";
    private BigDecimal hqa = BigDecimal.ZERO;
    private BigDecimal salesCost = BigDecimal.ZERO;
    private String locate = "";
    private String description = "";
    private String mfg = "";
    private String mpn = "";
    private String model = "";
    private String revision = "";
    private String unit = "";
    private String refDoc1 = "";
    private String refDoc2 = "";
    private BigDecimal quantity = BigDecimal.ZERO;
    private String condition = "";
    private String comments = "";
    /**
     * Unlike the other fields, this date has no default and reads null until setDatePaid is
     * called.
     */
    private Date datePaid;
    private String notes = "";
    private String status = "";
    private BigDecimal currentCost = BigDecimal.ZERO;
    private String rmaNumber = "";
    private String serial = "";
    private BigDecimal due = BigDecimal.ZERO;
    private String sentTo = "";
    private BigDecimal currentStdCost = BigDecimal.ZERO;
    private String receivedBy = "";
    private BigDecimal salesStdCost = BigDecimal.ZERO;
    /**
     * A raw Map whose default LinkedHashMap keeps entries in the order they were put; nothing here
     * fixes the key or value types, so callers must agree on them.
     */
    private Map locations = new LinkedHashMap();

    /**
     * Leaves every field at its declared default: zero amounts, empty strings, an empty locations
     * map, and a null key and date.
     */
    public RMAReceiverItemVO() {
    }

    public RMAReceiverItemPK getPk() {
        return this.pk;
    }

    public void setPk(RMAReceiverItemPK pk) {
        this.pk = pk;
    }

    public BigDecimal getQuantityRcv() {
        return this.quantityRcv;
    }

    public void setQuantityRcv(BigDecimal quantityRcv) {
        this.quantityRcv = quantityRcv;
    }

    public BigDecimal getPrice() {
        return this.price;
    }

    public void setPrice(BigDecimal price) {
        this.price = price;
    }

    public BigDecimal getDiscount() {
        return this.discount;
    }

    public void setDiscount(BigDecimal discount) {
        this.discount = discount;
    }

    public BigDecimal getTaxr() {
        return this.taxr;
    }

    public void setTaxr(BigDecimal taxr) {
        this.taxr = taxr;
    }

    public BigDecimal getCmRcvd() {
        return this.cmRcvd;
    }

    public void setCmRcvd(BigDecimal cmRcvd) {
        this.cmRcvd = cmRcvd;
    }

    public BigDecimal getCmSub() {
        return this.cmSub;
    }

    public void setCmSub(BigDecimal cmSub) {
        this.cmSub = cmSub;
    }

    public BigDecimal getCmDisc() {
        return this.cmDisc;
    }

    public void setCmDisc(BigDecimal cmDisc) {
        this.cmDisc = cmDisc;
    }

    public BigDecimal getCmNet() {
        return this.cmNet;
    }

    public void setCmNet(BigDecimal cmNet) {
        this.cmNet = cmNet;
    }

    public BigDecimal getCmOpen() {
        return this.cmOpen;
    }

    public void setCmOpen(BigDecimal cmOpen) {
        this.cmOpen = cmOpen;
    }

    public BigDecimal getCmTax() {
        return this.cmTax;
    }

    public void setCmTax(BigDecimal cmTax) {
        this.cmTax = cmTax;
    }

    public BigDecimal getCmTotal() {
        return this.cmTotal;
    }

    public void setCmTotal(BigDecimal cmTotal) {
        this.cmTotal = cmTotal;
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

    public BigDecimal getHqa() {
        return this.hqa;
    }

    public void setHqa(BigDecimal hqa) {
        this.hqa = hqa;
    }

    public BigDecimal getSalesCost() {
        return this.salesCost;
    }

    public void setSalesCost(BigDecimal salesCost) {
        this.salesCost = salesCost;
    }

    public String getLocate() {
        return this.locate;
    }

    public void setLocate(String locate) {
        this.locate = locate;
    }

    public String getDescription() {
        return this.description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getMfg() {
        return this.mfg;
    }

    public void setMfg(String mfg) {
        this.mfg = mfg;
    }

    public String getMpn() {
        return this.mpn;
    }

    public void setMpn(String mpn) {
        this.mpn = mpn;
    }

    public String getModel() {
        return this.model;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public String getRevision() {
        return this.revision;
    }

    public void setRevision(String revision) {
        this.revision = revision;
    }

    public String getUnit() {
        return this.unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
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

    public BigDecimal getQuantity() {
        return this.quantity;
    }

    public void setQuantity(BigDecimal quantity) {
        this.quantity = quantity;
    }

    public String getCondition() {
        return this.condition;
    }

    public void setCondition(String condition) {
        this.condition = condition;
    }

    public String getComments() {
        return this.comments;
    }

    public void setComments(String comments) {
        this.comments = comments;
    }

    public Date getDatePaid() {
        return this.datePaid;
    }

    public void setDatePaid(Date datePaid) {
        this.datePaid = datePaid;
    }

    public String getNotes() {
        return this.notes;
    }

    public void setNotes(String notes) {
        this.notes = notes;
    }

    public String getStatus() {
        return this.status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public BigDecimal getCurrentCost() {
        return this.currentCost;
    }

    public void setCurrentCost(BigDecimal currentCost) {
        this.currentCost = currentCost;
    }

    public String getRmaNumber() {
        return this.rmaNumber;
    }

    public void setRmaNumber(String rmaNumber) {
        this.rmaNumber = rmaNumber;
    }

    public String getSerial() {
        return this.serial;
    }

    public void setSerial(String serial) {
        this.serial = serial;
    }

    public BigDecimal getDue() {
        return this.due;
    }

    public void setDue(BigDecimal due) {
        this.due = due;
    }

    public String getSentTo() {
        return this.sentTo;
    }

    public void setSentTo(String sentTo) {
        this.sentTo = sentTo;
    }

    public BigDecimal getCurrentStdCost() {
        return this.currentStdCost;
    }

    public void setCurrentStdCost(BigDecimal currentStdCost) {
        this.currentStdCost = currentStdCost;
    }

    public String getReceivedBy() {
        return this.receivedBy;
    }

    public void setReceivedBy(String receivedBy) {
        this.receivedBy = receivedBy;
    }

    public BigDecimal getSalesStdCost() {
        return this.salesStdCost;
    }

    public void setSalesStdCost(BigDecimal salesStdCost) {
        this.salesStdCost = salesStdCost;
    }

    /**
     * Returns the map held by this object itself, not a copy, so entries put through the result
     * change this item.
     */
    public Map getLocations() {
        return this.locations;
    }

    /**
     * Stores the caller's map as it is; if that map is unordered, the insertion order the default
     * map gave is lost, and passing null makes getLocations return null.
     */
    public void setLocations(Map locations) {
        this.locations = locations;
    }

    /**
     * Prints only the key, in ToStringBuilder's default style of class name, identity hash and
     * bracketed field, so items that differ in every other field print alike.
     */
    public String toString() {
        return new ToStringBuilder(this)
            .append("pk", getPk())
            .toString();
    }

    public boolean equals(Object other) {
        // The instanceof check also rejects null and admits subclasses, which then compare by key
        // like this class.
        if (!(other instanceof RMAReceiverItemVO)) return false;
        RMAReceiverItemVO castOther = (RMAReceiverItemVO) other;
        return new EqualsBuilder()
            .append(this.getPk(), castOther.getPk())
            .isEquals();
    }

    /**
     * Builds the hash from the key alone so it agrees with equals. Changing the key of an item
     * already held in a HashSet, or used as a HashMap key, leaves it filed under the old hash,
     * where lookups no longer find it.
     */
    public int hashCode() {
        return new HashCodeBuilder()
            .append(getPk())
            .toHashCode();
    }
}
