/*
 * Holds one receiver line of a disassemble work order as a mutable bean: a composite key object,
 * bill-of-materials attributes, part identity, quantities, costs, dates and two ordered maps, each
 * behind a plain getter and setter with no checks. Identity rests on pk alone. equals, hashCode
 * and toString read only getPk(), so two instances with the same key are interchangeable in hash
 * collections whatever their other fields hold. Because the key drives the hash code, set it
 * before the object goes into a HashSet or HashMap and do not change it while it is there.
 */
package bb.access.po;

import bb.common.DisassembleWorkOrderItemReceiverPK;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Map;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

public class DisassembleWorkOrderItemReceiver extends PO implements Serializable {
      /**
       * Composite key, null until setPk is called; while it is null, any two instances compare
       * equal under equals below.
       */
      private DisassembleWorkOrderItemReceiverPK pk;
      private String referenceDoc1 = "";
      private int bomLastChangeTimes = 0;
      private String bomColor = "";
      /**
       * bomLevel and bnIi are bytes, so they hold only -128 to 127; an int from a caller must be
       * cast, and values outside that range wrap.
       */
      private byte bomLevel = 0;
      private String bomNumber = "";
      private byte bnIi = 0;
      /**
       * Quantity and cost fields start at BigDecimal.ZERO rather than null, so arithmetic on a
       * fresh object needs no null checks, but the setters accept null and remove that guarantee.
       */
      private BigDecimal bomItemQty   = BigDecimal.ZERO;
      private String bomItemNumber = "";
      private String bc = "";
      private String partNumber = "";
      /**
       * Only these two strings start non-empty: partType is "P/A" and partFrom is "INVENTORY"; all
       * other strings start empty.
       */
      private String partType = "P/A";
      private String partFrom = "INVENTORY";
      private String modelNumber = "";
      private String revision = "";
      private String description = "";
      private BigDecimal quantity   = BigDecimal.ZERO;
      private BigDecimal receivedQuantity   = BigDecimal.ZERO;
      /**
       * Both dates stay null until set, unlike the zero and empty-string defaults of the other
       * fields.
       */
      private Date dateReceived = null;
      private Date lastDate = null;
      private BigDecimal cost   = BigDecimal.ZERO;
      private String unit = "";
      private String serial = "";
      private String lot = "";
      private String comments = "";
      private BigDecimal dwoicCost   = BigDecimal.ZERO;
      private BigDecimal employeeLaborCost   = BigDecimal.ZERO;
      private String irNumber = "";
      /**
       * Raw Map fields backed by LinkedHashMap, so iteration follows insertion order; key and
       * value types are not checked here.
       */
      private Map locations = new LinkedHashMap();
      private Map trackings = new LinkedHashMap();


    public DisassembleWorkOrderItemReceiverPK getPk() {
        return pk;
    }

    public void setPk(DisassembleWorkOrderItemReceiverPK pk) {
        this.pk = pk;
    }

    public String getReferenceDoc1() {
        return referenceDoc1;
    }

    public void setReferenceDoc1(String referenceDoc1) {
        this.referenceDoc1 = referenceDoc1;
    }

    public int getBomLastChangeTimes() {
        return bomLastChangeTimes;
    }

    public void setBomLastChangeTimes(int bomLastChangeTimes) {
        this.bomLastChangeTimes = bomLastChangeTimes;
    }

    public String getBomColor() {
        return bomColor;
    }

    public void setBomColor(String bomColor) {
        this.bomColor = bomColor;
    }

    public byte getBomLevel() {
        return bomLevel;
    }

    public void setBomLevel(byte bomLevel) {
        this.bomLevel = bomLevel;
    }

    public String getBomNumber() {
        return bomNumber;
    }

    public void setBomNumber(String bomNumber) {
        this.bomNumber = bomNumber;
    }

    public byte getBnIi() {
        return bnIi;
    }

    public void setBnIi(byte bnIi) {
        this.bnIi = bnIi;
    }

    public BigDecimal getBomItemQty() {
        return bomItemQty;
    }

    public void setBomItemQty(BigDecimal bomItemQty) {
        this.bomItemQty = bomItemQty;
    }

    public String getBomItemNumber() {
        return bomItemNumber;
    }

    public void setBomItemNumber(String bomItemNumber) {
        this.bomItemNumber = bomItemNumber;
    }

    public String getBc() {
        return bc;
    }

    public void setBc(String bc) {
        this.bc = bc;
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

    public String getModelNumber() {
        return modelNumber;
    }

    public void setModelNumber(String modelNumber) {
        this.modelNumber = modelNumber;
    }

    public String getRevision() {
        return revision;
    }

    public void setRevision(String revision) {
        this.revision = revision;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public BigDecimal getQuantity() {
        return quantity;
    }

    public void setQuantity(BigDecimal quantity) {
        this.quantity = quantity;
    }

    public BigDecimal getReceivedQuantity() {
        return receivedQuantity;
    }

    public void setReceivedQuantity(BigDecimal receivedQuantity) {
        this.receivedQuantity = receivedQuantity;
    }

    public Date getDateReceived() {
        return dateReceived;
    }

    public void setDateReceived(Date dateReceived) {
        this.dateReceived = dateReceived;
    }

    public Date getLastDate() {
        return lastDate;
    }

    public void setLastDate(Date lastDate) {
        this.lastDate = lastDate;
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

    public void setLot(String lot) {
        this.lot = lot;
    }

    public String getComments() {
        return comments;
    }

    public void setComments(String comments) {
        this.comments = comments;
    }

    public BigDecimal getDwoicCost() {
        return dwoicCost;
    }

    public void setDwoicCost(BigDecimal dwoicCost) {
        this.dwoicCost = dwoicCost;
    }

    public BigDecimal getEmployeeLaborCost() {
        return employeeLaborCost;
    }

    public void setEmployeeLaborCost(BigDecimal employeeLaborCost) {
        this.employeeLaborCost = employeeLaborCost;
    }

    public String getIrNumber() {
        return irNumber;
    }

    public void setIrNumber(String irNumber) {
        this.irNumber = irNumber;
    }

    /**
     * Returns the live map, not a copy, so a caller's put or remove changes this object directly.
     */
    public Map getLocations() {
        return locations;
    }

    /**
     * Stores the reference given; passing null replaces the default empty map, and later
     * getLocations calls then return null.
     */
    public void setLocations(Map locations) {
        this.locations = locations;
    }

    public Map getTrackings() {
        return trackings;
    }

    public void setTrackings(Map trackings) {
        this.trackings = trackings;
    }

    /**
     * Prints only the class name, identity hash and pk, so log lines show nothing of quantities or
     * costs.
     */
    public String toString() {
        return new ToStringBuilder(this)
            .append("pk", getPk())
            .toString();
    }

    /**
     * The instanceof test makes a null argument return false and lets subclass instances match.
     * Only pk values are compared, through EqualsBuilder, which treats two null keys as equal and
     * otherwise calls pk.equals.
     */
    public boolean equals(Object other) {
        if ( !(other instanceof DisassembleWorkOrderItemReceiver) ) return false;
        DisassembleWorkOrderItemReceiver castOther = (DisassembleWorkOrderItemReceiver) other;
        return new EqualsBuilder()
            .append(this.getPk(), castOther.getPk())
            .isEquals();
    }

    /**
     * Hashes pk alone so it agrees with equals; with HashCodeBuilder's default seed 17 and
     * multiplier 37, a null key gives 17*37 = 629.
     */
    public int hashCode() {
        return new HashCodeBuilder()
            .append(getPk())
            .toHashCode();
    }


}
