/*
 * Records one receipt of a part: the vendor and part, how much arrived and when, who handled it,
 * its cost and standard cost, where it was put, and tracking details tied to an order and item
 * number. Most String fields default to empty, quantity and cost fields to zero, and dateReceived
 * to the moment of construction, so a fresh instance seldom returns null. The exceptions are ii,
 * note, orderNumber and itemNumber, which start null. Equality, hash code and string form use ii
 * only. trackings starts as an insertion-ordered map, but its setter can swap in any Map.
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
 * Part purchase order receival
 */
public class PartReceived extends PO implements Serializable {
    /**
     * Integer key, where PartOnhandCost and PartPicture use Long. It is null until assigned, and
     * while null all such records are equal to each other.
     */
    private Integer ii;
    private String vendorId = "";

    private String partNumber = "";
    private String partType = "";
    private String partFrom = "";
    private String description = "";

    private String disassembleWorkOrderNumber = "";
    private String disassembleWorkOrderItemNumber = "";

    /**
     * qtyReceived, cost and stdCost start at BigDecimal.ZERO. The setters accept null, which would
     * undo that default.
     */
    private BigDecimal qtyReceived = BigDecimal.ZERO;
    /**
     * Taken from the clock when the object is created, not when it is saved. Code that builds the
     * object early and stores it later must set the real date.
     */
    private Date dateReceived = new Date();
    private String operator = "";
    private BigDecimal cost = BigDecimal.ZERO;
    /**
     * Stored apart from cost; nothing here derives one from the other.
     */
    private BigDecimal stdCost = BigDecimal.ZERO;

    private String unit = "";
    private String serial = "";
    private String lot = "";
    private String locate = "";
    /**
     * The only String field without an empty-string default, so it may be null.
     */
    private String note;

    /**
     * orderNumber and itemNumber start null. itemNumber is a Short, so a value above 32767 cannot
     * be held.
     */
    private Integer orderNumber;

    private Short itemNumber;

    private String receiver = "";
    private String transactionNumber = "";

    /**
     * Raw Map with no key or value types, so any entries can be stored and readers must cast. The
     * LinkedHashMap keeps entries in the order they were put.
     */
    private Map trackings = new LinkedHashMap();
    
    public Integer getIi() {
        return ii;
    }

    public void setIi(Integer ii) {
        this.ii = ii;
    }

    public String getVendorId() {
        return vendorId;
    }

    public void setVendorId(String vendorId) {
        this.vendorId = vendorId;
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

    public String getDisassembleWorkOrderNumber() {
        return disassembleWorkOrderNumber;
    }

    public void setDisassembleWorkOrderNumber(String disassembleWorkOrderNumber) {
        this.disassembleWorkOrderNumber = disassembleWorkOrderNumber;
    }

    public String getDisassembleWorkOrderItemNumber() {
        return disassembleWorkOrderItemNumber;
    }

    public void setDisassembleWorkOrderItemNumber(String disassembleWorkOrderItemNumber) {
        this.disassembleWorkOrderItemNumber = disassembleWorkOrderItemNumber;
    }

    public BigDecimal getQtyReceived() {
        return qtyReceived;
    }

    public void setQtyReceived(BigDecimal qtyReceived) {
        this.qtyReceived = qtyReceived;
    }

    public Date getDateReceived() {
        return dateReceived;
    }

    public void setDateReceived(Date dateReceived) {
        this.dateReceived = dateReceived;
    }

    public BigDecimal getCost() {
        return cost;
    }

    public void setCost(BigDecimal cost) {
        this.cost = cost;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public String getSerial() {
        return serial;
    }

    public void setSerial(String serial) {
        this.serial = serial;
    }

    public String getLot() {
        return lot;
    }

    public String getOperator() {
        return operator;
    }

    public void setLot(String lot) {
        this.lot = lot;
    }

    public void setOperator(String operator) {
        this.operator = operator;
    }

    public Short getItemNumber() {
        return itemNumber;
    }

    public void setItemNumber(Short itemNumber) {
        this.itemNumber = itemNumber;
    }

    public String getLocate() {
        return locate;
    }

    public void setLocate(String locate) {
        this.locate = locate;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public Integer getOrderNumber() {
        return orderNumber;
    }

    public void setOrderNumber(Integer orderNumber) {
        this.orderNumber = orderNumber;
    }

    public String toString() {
        return new ToStringBuilder(this)
            .append("ii", getIi())
            .toString();
    }

    /**
     * A null ii on both sides counts as equal. All other fields are ignored.
     */
    public boolean equals(Object other) {
        if (!(other instanceof PartReceived)) return false;
        PartReceived castOther = (PartReceived) other;
        return new EqualsBuilder()
            .append(this.getIi(), castOther.getIi())
            .isEquals();
    }

    public int hashCode() {
        return new HashCodeBuilder()
            .append(getIi())
            .toHashCode();
    }

    public String getReceiver() {
        return receiver;
    }

    public void setReceiver(String receiver) {
        this.receiver = receiver;
    }

    public String getTransactionNumber() {
        return transactionNumber;
    }

    public void setTransactionNumber(String transactionNumber) {
        this.transactionNumber = transactionNumber;
    }

    public BigDecimal getStdCost() {
        return stdCost;
    }

    public void setStdCost(BigDecimal stdCost) {
        this.stdCost = stdCost;
    }

    /**
     * Returns the live map, so entries put through it change this record directly.
     */
    public Map getTrackings() {
        return trackings;
    }

    /**
     * Replaces the map rather than copying into it. Passing a plain HashMap loses insertion order,
     * and passing null makes getTrackings return null.
     */
    public void setTrackings(Map trackings) {
        this.trackings = trackings;
    }
}
