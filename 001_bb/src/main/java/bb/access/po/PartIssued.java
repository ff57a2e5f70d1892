/*
 * Records an issued quantity of a part: which part went out (number, type, source, description),
 * against which work order and item, in what quantity, at what cost and standard cost, with unit,
 * serial, lot, location, operator, picker and transaction number. A LinkedHashMap of trackings
 * travels with the record. The accessors only read and replace fields; equals, hashCode and
 * toString use the Integer ii alone, so quantities, costs and the trackings map never affect
 * identity.
 */
package bb.access.po;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Map;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

/**
 * Persistent part issued; PVFactory copies it to and from PartIssuedVO.
 */
public class PartIssued extends PO implements Serializable {

    /**
     * Decides equality and hashing; instances built without setting it all compare equal and hash
     * to 629.
     */
    private Integer ii;
    /**
     * A separate Short that plays no part in equals or hashCode.
     */
    private Short woisii;
    private String vendorId = "";
    private String workOrderNumber = "";
    private String workOrderItemNumber = "";
    private String partNumber = "";
    private String partType = "";
    private String partFrom = "";
    private String description = "";
    /**
     * qtyIssued, cost and stdCost start at BigDecimal.ZERO and dateIssued at the construction
     * time, so a new instance carries these defaults before any setter runs.
     */
    private BigDecimal qtyIssued = BigDecimal.ZERO;
    private Date dateIssued = new Date();
    private BigDecimal cost = BigDecimal.ZERO;
    private String unit = "";
    private String serial = "";
    private String lot = "";
    private String operator = "";
    /**
     * A boxed Short with no default, so unboxing it before it is set throws NullPointerException;
     * orderNumber below behaves the same.
     */
    private Short itemNumber;
    private String locate = "";
    /**
     * Unlike the other String fields, note has no "" default and is null until set, so callers
     * must check it before calling String methods on it.
     */
    private String note;
    private Integer orderNumber;
    private String picker = "";
    private String transactionNumber = "";
    private BigDecimal stdCost = BigDecimal.ZERO;
    /**
     * A raw Map built as a LinkedHashMap, so iteration follows insertion order; keys and values
     * are untyped, and a caller that replaces it through setTrackings decides the map type and its
     * order from then on.
     */
    private Map trackings = new LinkedHashMap();

    public PartIssued() {
    }

    public Integer getIi() {
        return this.ii;
    }

    public void setIi(Integer ii) {
        this.ii = ii;
    }

    public Short getWoisii() {
        return this.woisii;
    }

    public void setWoisii(Short woisii) {
        this.woisii = woisii;
    }

    public String getVendorId() {
        return this.vendorId;
    }

    public void setVendorId(String vendorId) {
        this.vendorId = vendorId;
    }

    public String getWorkOrderNumber() {
        return this.workOrderNumber;
    }

    public void setWorkOrderNumber(String workOrderNumber) {
        this.workOrderNumber = workOrderNumber;
    }

    public String getWorkOrderItemNumber() {
        return this.workOrderItemNumber;
    }

    public void setWorkOrderItemNumber(String workOrderItemNumber) {
        this.workOrderItemNumber = workOrderItemNumber;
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

    public String getDescription() {
        return this.description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public BigDecimal getQtyIssued() {
        return this.qtyIssued;
    }

    public void setQtyIssued(BigDecimal qtyIssued) {
        this.qtyIssued = qtyIssued;
    }

    public Date getDateIssued() {
        return this.dateIssued;
    }

    public void setDateIssued(Date dateIssued) {
        this.dateIssued = dateIssued;
    }

    public BigDecimal getCost() {
        return this.cost;
    }

    public void setCost(BigDecimal cost) {
        this.cost = cost;
    }

    public String getUnit() {
        return this.unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public String getSerial() {
        return this.serial;
    }

    public void setSerial(String serial) {
        this.serial = serial;
    }

    public String getLot() {
        return this.lot;
    }

    public void setLot(String lot) {
        this.lot = lot;
    }

    public String getOperator() {
        return this.operator;
    }

    public void setOperator(String operator) {
        this.operator = operator;
    }

    public Short getItemNumber() {
        return this.itemNumber;
    }

    public void setItemNumber(Short itemNumber) {
        this.itemNumber = itemNumber;
    }

    public String getLocate() {
        return this.locate;
    }

    public void setLocate(String locate) {
        this.locate = locate;
    }

    public String getNote() {
        return this.note;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public Integer getOrderNumber() {
        return this.orderNumber;
    }

    public void setOrderNumber(Integer orderNumber) {
        this.orderNumber = orderNumber;
    }

    public String getPicker() {
        return this.picker;
    }

    public void setPicker(String picker) {
        this.picker = picker;
    }

    public String getTransactionNumber() {
        return this.transactionNumber;
    }

    public void setTransactionNumber(String transactionNumber) {
        this.transactionNumber = transactionNumber;
    }

    public BigDecimal getStdCost() {
        return this.stdCost;
    }

    public void setStdCost(BigDecimal stdCost) {
        this.stdCost = stdCost;
    }

    /**
     * Returns the live map rather than a copy, so entries a caller adds or removes change this
     * object's state directly.
     */
    public Map getTrackings() {
        return this.trackings;
    }

    /**
     * Stores the caller's map reference as is; passing null leaves trackings null, and
     * getTrackings then returns null.
     */
    public void setTrackings(Map trackings) {
        this.trackings = trackings;
    }

    public String toString() {
        return new ToStringBuilder(this)
            .append("ii", getIi())
            .toString();
    }

    public boolean equals(Object other) {
        if (!(other instanceof PartIssued)) return false;
        PartIssued castOther = (PartIssued) other;
        return new EqualsBuilder()
            .append(this.getIi(), castOther.getIi())
            .isEquals();
    }

    public int hashCode() {
        return new HashCodeBuilder()
            .append(getIi())
            .toHashCode();
    }
}
