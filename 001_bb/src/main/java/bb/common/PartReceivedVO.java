/*
 * Records one receipt of a part: the order and item it came against, vendor, disassembly work
 * order, part identity, quantity, date, costs, unit, serial, lot, location, people involved,
 * transaction number, and an ordered map of trackings. Most fields start non-null (empty strings,
 * zero amounts, the construction time), so callers can read them without null checks. ii,
 * orderNumber, itemNumber and note start null. Equality, hashing and toString use only the ii key,
 * so unsaved records with ii null all compare equal.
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

public class PartReceivedVO extends VO implements Serializable {

    /**
     * Each sort string names one or two alias-qualified columns separated by a comma. For example,
     * ORDER_BY_ORDERNUMBER lists the order number first and then the item number.
     */
    public static final String ORDER_BY_ORDERNUMBER = "pir.orderNumber,pir.itemNumber";
    public static final String ORDER_BY_VENDORID = "pir.vendorId";
    public static final String ORDER_BY_WORKORDERNUMBER = "pir.disassembleWorkOrderNumber,pis.disassembleWorkOrderItemNumber";
    public static final String ORDER_BY_PARTNUMBER = "pir.partNumber";
    public static final String ORDER_BY_DATEISSUED = "pir.dateIssued";
    public static final String ORDER_BY_LOCATE = "pir.locate";
    public static final String ORDER_BY_TRANSACTIONNUMBER = "pir.transactionNumber";
    public static final String ORDER_BY_DISASSEMBLEWORKORDERNUMBER = "pir.disassembleWorkOrderNumber";

    /**
     * The key is an Integer here, while PartPictureVO keys on a Long. Subclasses such as
     * PartReceivedListResult inherit this key and its equality rule.
     */
    private Integer ii;
    private Integer orderNumber;
    private Short itemNumber;
    private String vendorId = "";
    private String disassembleWorkOrderNumber = "";
    private String disassembleWorkOrderItemNumber = "";
    private String partNumber = "";
    private String partType = "";
    private String partFrom = "";
    private String description = "";
    /**
     * Starts at zero, so a new record reads as nothing received until the quantity is set.
     */
    private BigDecimal qtyReceived = BigDecimal.ZERO;
    /**
     * Filled with the time the object is constructed, and it keeps that time unless
     * setDateReceived is called.
     */
    private Date dateReceived = new Date();
    private String operator = "";
    /**
     * cost and stdCost are held separately, neither is derived from the other here, and both start
     * at zero.
     */
    private BigDecimal cost = BigDecimal.ZERO;

    private BigDecimal stdCost = BigDecimal.ZERO;

    private String unit = "";
    private String serial = "";
    private String lot = "";

    private String locate = "";
    /**
     * Unlike the other text fields, note has no default and stays null until set.
     */
    private String note;
    private String receiver = "";
    private String transactionNumber = "";

    /**
     * LinkedHashMap keeps entries in insertion order. The map is raw, so keys and values are not
     * type-checked, and setTrackings replaces it outright, possibly with null.
     */
    private Map trackings = new LinkedHashMap();


    public Integer getIi() {
        return this.ii;
    }

    public void setIi(Integer i) {
        this.ii = i;
    }

    public String getVendorId() {
        return this.vendorId;
    }

    public void setVendorId(String v) {
        this.vendorId = v;
    }


    public String getPartNumber() {
        return this.partNumber;
    }

    public void setPartNumber(String p) {
        this.partNumber = p;
    }

    public String getPartType() {
        return this.partType;
    }

    public void setPartType(String p) {
        this.partType = p;
    }

    public String getPartFrom() {
        return this.partFrom;
    }

    public void setPartFrom(String p) {
        this.partFrom = p;
    }


    public String getDescription() {
        return this.description;
    }

    public void setDescription(String d) {
        this.description = d;
    }

    public String getDisassembleWorkOrderNumber() {
        return this.disassembleWorkOrderNumber;
    }

    public void setDisassembleWorkOrderNumber(String d) {
        this.disassembleWorkOrderNumber = d;
    }

    public String getDisassembleWorkOrderItemNumber() {
        return this.disassembleWorkOrderItemNumber;
    }

    public void setDisassembleWorkOrderItemNumber(String d) {
        this.disassembleWorkOrderItemNumber = d;
    }

    public BigDecimal getQtyReceived() {
        return this.qtyReceived;
    }

    public void setQtyReceived(BigDecimal q) {
        this.qtyReceived = q;
    }

    public Date getDateReceived() {
        return this.dateReceived;
    }

    public void setDateReceived(Date d) {
        this.dateReceived = d;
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

    public void setUnit(String u) {
        this.unit = u;
    }

    public String getSerial() {
        return this.serial;
    }

    public void setSerial(String s) {
        this.serial = s;
    }

    public String getLot() {
        return this.lot;
    }

    public String getOperator() {
        return this.operator;
    }

    public void setLot(String l) {
        this.lot = l;
    }

    public void setOperator(String s) {
        this.operator = s;
    }

    public Short getItemNumber() {
        return this.itemNumber;
    }

    public void setItemNumber(Short i) {
        this.itemNumber = i;
    }

    public String getLocate() {
        return this.locate;
    }

    public void setLocate(String l) {
        this.locate = l;
    }

    public String getNote() {
        return this.note;
    }

    public void setNote(String n) {
        this.note = n;
    }


    public Integer getOrderNumber() {
        return this.orderNumber;
    }

    public void setOrderNumber(Integer o) {
        this.orderNumber = o;
    }

    public String toString() {
        return new ToStringBuilder(this).append("ii", getIi()).toString();
    }

    /**
     * Compares only ii, so two receipts with different parts or quantities but the same key are
     * equal. This matches hashCode, which also reads only ii.
     */
    public boolean equals(Object other) {
        if ((this == other)) return true;
        if ((other == null)) return false;
        if (!(other instanceof PartReceivedVO)) return false;
        PartReceivedVO castOther = (PartReceivedVO) other;
        return new EqualsBuilder().append(this.getIi(), castOther.getIi()).isEquals();
    }

    public int hashCode() {
        return new HashCodeBuilder().append(this.getIi()).toHashCode();
    }

    public String getReceiver() {
        return this.receiver;
    }

    public void setReceiver(String r) {
        this.receiver = r;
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
     * Returns the live map, so callers that put entries change this record directly.
     */
    public Map getTrackings() {
        return trackings;
    }

    public void setTrackings(Map trackings) {
        this.trackings = trackings;
    }
}
