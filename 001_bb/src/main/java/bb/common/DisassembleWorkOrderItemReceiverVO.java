/*
 * Holds one received item line of an order: its key, bom fields, part identity, ordered and
 * received quantities, dates, costs, serial and lot values, plus two maps. Only the pk takes part
 * in equals, hashCode and toString, so every other field can change while the object still equals
 * and hashes like its earlier self, which keeps it findable in hash-based collections keyed by
 * that pk.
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
 * Value object of the disassemble work order item receiver, copied to and from bb.access.po.DisassembleWorkOrderItemReceiver by PVFactory.
 */
public class DisassembleWorkOrderItemReceiverVO extends VO implements Serializable {

    /**
     * Starts null; two objects whose pk is still null are equal and both hash to HashCodeBuilder's
     * 17 * 37 = 629, so they collapse to one entry in a HashSet.
     */
    private DisassembleWorkOrderItemReceiverPK pk;
    private String referenceDoc1 = "";
    /**
     * An int with no logic attached; this class changes it only through its setter.
     */
    private int bomLastChangeTimes = 0;
    private String bomColor = "";
    /**
     * bomLevel and bnIi are bytes, so stored values must fit in -128 to 127; a caller casting from
     * int wraps outside that range, for example (byte) 200 gives -56.
     */
    private byte bomLevel = 0;
    private String bomNumber = "";
    private byte bnIi = 0;
    private BigDecimal bomItemQty = BigDecimal.ZERO;
    private String bomItemNumber = "";
    private String bc = "";
    private String partNumber = "";
    /**
     * Unlike the other strings, partType and partFrom start with non-empty defaults, so a new
     * object already carries these values until a setter replaces them.
     */
    private String partType = "P/A";
    private String partFrom = "INVENTORY";
    private String modelNumber = "";
    private String revision = "";
    private String description = "";
    /**
     * quantity and receivedQuantity are separate values both starting at zero; nothing here caps
     * receivedQuantity at quantity or computes one from the other.
     */
    private BigDecimal quantity = BigDecimal.ZERO;
    private BigDecimal receivedQuantity = BigDecimal.ZERO;
    /**
     * Both dates start null, unlike the String and BigDecimal fields, so readers must handle null.
     */
    private Date dateReceived = null;
    private Date lastDate = null;
    /**
     * cost, dwoicCost and employeeLaborCost sit side by side with no total computed here; each
     * starts at BigDecimal.ZERO.
     */
    private BigDecimal cost = BigDecimal.ZERO;
    private String unit = "";
    private String serial = "";
    private String lot = "";
    private String comments = "";
    private BigDecimal dwoicCost = BigDecimal.ZERO;
    private BigDecimal employeeLaborCost = BigDecimal.ZERO;
    private String irNumber = "";
    /**
     * Raw Map types with no declared key or value types; LinkedHashMap keeps entries in insertion
     * order, the getters return the live maps and the setters replace them outright, so a caller's
     * map is shared with this object.
     */
    private Map locations = new LinkedHashMap();
    private Map trackings = new LinkedHashMap();

    public DisassembleWorkOrderItemReceiverVO() {
    }

    public DisassembleWorkOrderItemReceiverPK getPk() {
        return this.pk;
    }

    public void setPk(DisassembleWorkOrderItemReceiverPK pk) {
        this.pk = pk;
    }

    public String getReferenceDoc1() {
        return this.referenceDoc1;
    }

    public void setReferenceDoc1(String referenceDoc1) {
        this.referenceDoc1 = referenceDoc1;
    }

    public int getBomLastChangeTimes() {
        return this.bomLastChangeTimes;
    }

    public void setBomLastChangeTimes(int bomLastChangeTimes) {
        this.bomLastChangeTimes = bomLastChangeTimes;
    }

    public String getBomColor() {
        return this.bomColor;
    }

    public void setBomColor(String bomColor) {
        this.bomColor = bomColor;
    }

    public byte getBomLevel() {
        return this.bomLevel;
    }

    public void setBomLevel(byte bomLevel) {
        this.bomLevel = bomLevel;
    }

    public String getBomNumber() {
        return this.bomNumber;
    }

    public void setBomNumber(String bomNumber) {
        this.bomNumber = bomNumber;
    }

    public byte getBnIi() {
        return this.bnIi;
    }

    public void setBnIi(byte bnIi) {
        this.bnIi = bnIi;
    }

    public BigDecimal getBomItemQty() {
        return this.bomItemQty;
    }

    public void setBomItemQty(BigDecimal bomItemQty) {
        this.bomItemQty = bomItemQty;
    }

    public String getBomItemNumber() {
        return this.bomItemNumber;
    }

    public void setBomItemNumber(String bomItemNumber) {
        this.bomItemNumber = bomItemNumber;
    }

    public String getBc() {
        return this.bc;
    }

    public void setBc(String bc) {
        this.bc = bc;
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

    public String getDescription() {
        return this.description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public BigDecimal getQuantity() {
        return this.quantity;
    }

    public void setQuantity(BigDecimal quantity) {
        this.quantity = quantity;
    }

    public BigDecimal getReceivedQuantity() {
        return this.receivedQuantity;
    }

    public void setReceivedQuantity(BigDecimal receivedQuantity) {
        this.receivedQuantity = receivedQuantity;
    }

    public Date getDateReceived() {
        return this.dateReceived;
    }

    public void setDateReceived(Date dateReceived) {
        this.dateReceived = dateReceived;
    }

    public Date getLastDate() {
        return this.lastDate;
    }

    public void setLastDate(Date lastDate) {
        this.lastDate = lastDate;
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

    public String getComments() {
        return this.comments;
    }

    public void setComments(String comments) {
        this.comments = comments;
    }

    public BigDecimal getDwoicCost() {
        return this.dwoicCost;
    }

    public void setDwoicCost(BigDecimal dwoicCost) {
        this.dwoicCost = dwoicCost;
    }

    public BigDecimal getEmployeeLaborCost() {
        return this.employeeLaborCost;
    }

    public void setEmployeeLaborCost(BigDecimal employeeLaborCost) {
        this.employeeLaborCost = employeeLaborCost;
    }

    public String getIrNumber() {
        return this.irNumber;
    }

    public void setIrNumber(String irNumber) {
        this.irNumber = irNumber;
    }

    public Map getLocations() {
        return this.locations;
    }

    public void setLocations(Map locations) {
        this.locations = locations;
    }

    public Map getTrackings() {
        return this.trackings;
    }

    public void setTrackings(Map trackings) {
        this.trackings = trackings;
    }

    /**
     * Prints only the pk, so log output shows no quantities or costs.
     */
    public String toString() {
        return new ToStringBuilder(this)
            .append("pk", getPk())
            .toString();
    }

    /**
     * Matches any DisassembleWorkOrderItemReceiverVO (null excluded by instanceof) whose pk equals
     * this one's by the pk's own equals.
     */
    public boolean equals(Object other) {
        if (!(other instanceof DisassembleWorkOrderItemReceiverVO)) return false;
        DisassembleWorkOrderItemReceiverVO castOther = (DisassembleWorkOrderItemReceiverVO) other;
        return new EqualsBuilder()
            .append(this.getPk(), castOther.getPk())
            .isEquals();
    }

    /**
     * Hashes only the pk so that equal objects share a hash code.
     */
    public int hashCode() {
        return new HashCodeBuilder()
            .append(getPk())
            .toHashCode();
    }
}
