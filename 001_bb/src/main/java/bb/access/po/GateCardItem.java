/*
 * Holds one line of a gate card: the part, its type and origin, quantities and units, the related
 * sales, purchase and work order lines, a customer id, a status and a set of Refdoc references.
 * Identity comes from GateCardItemPK alone, which equals, hashCode and toString all use. Defaults
 * give a new line partType P/A, partFrom INVENTORY, status OPEN and every quantity at zero.
 */
package bb.access.po;

import bb.common.GateCardItemPK;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.HashSet;
import java.util.Set;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

/**
 * Persistent gate card item; PVFactory copies it to and from GateCardItemVO.
 */
public class GateCardItem extends PO implements Serializable {

    /**
     * Null on a new line. Two unkeyed lines are equal, so a GateCard's item set keeps only one of
     * them until keys are assigned.
     */
    private GateCardItemPK pk;
    private String gateCardItemComments = "";
    private String partNumber = "";
    /**
     * Default part type; setPartType accepts any string without checking it against this value.
     */
    private String partType = "P/A";
    private String partFrom = "INVENTORY";
    /**
     * The four BigDecimal quantities start at the shared ZERO constant. It is immutable, so later
     * arithmetic must store a new value through the setter rather than change the value in place.
     */
    private BigDecimal outQuantity = BigDecimal.ZERO;
    /**
     * Tracked separately from outQuantity; nothing in this class keeps it at or below outQuantity.
     */
    private BigDecimal outedQuantity = BigDecimal.ZERO;
    private String salesOrderItemNumber = "";
    private String purchaseOrderItemNumber = "";
    private String customerID = "";
    /**
     * Raw HashSet behind a Set of Refdoc. The getter returns it live, and the setter replaces it
     * by reference.
     */
    private Set<Refdoc> refDocTwoes = new HashSet();
    private String woNumber = "";
    private String woItemNumber = "";
    /**
     * The line's status is independent of the owning card's status; changing one does not touch
     * the other.
     */
    private String status = "OPEN";
    /**
     * Units are plain strings. No conversion between originalUnit and outUnit happens here, so
     * quantities stay in whatever unit a caller assumes.
     */
    private String originalUnit = "";
    private String outUnit = "";
    /**
     * checkQuantity and tempQuantity also start at zero and follow no rules beyond their
     * accessors.
     */
    private BigDecimal checkQuantity = BigDecimal.ZERO;
    private BigDecimal tempQuantity = BigDecimal.ZERO;

    public GateCardItem() {
    }

    public GateCardItemPK getPk() {
        return this.pk;
    }

    public void setPk(GateCardItemPK pk) {
        this.pk = pk;
    }

    public String getGateCardItemComments() {
        return this.gateCardItemComments;
    }

    public void setGateCardItemComments(String gateCardItemComments) {
        this.gateCardItemComments = gateCardItemComments;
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

    public BigDecimal getOutQuantity() {
        return this.outQuantity;
    }

    public void setOutQuantity(BigDecimal outQuantity) {
        this.outQuantity = outQuantity;
    }

    public BigDecimal getOutedQuantity() {
        return this.outedQuantity;
    }

    public void setOutedQuantity(BigDecimal outedQuantity) {
        this.outedQuantity = outedQuantity;
    }

    public String getSalesOrderItemNumber() {
        return this.salesOrderItemNumber;
    }

    public void setSalesOrderItemNumber(String salesOrderItemNumber) {
        this.salesOrderItemNumber = salesOrderItemNumber;
    }

    public String getPurchaseOrderItemNumber() {
        return this.purchaseOrderItemNumber;
    }

    public void setPurchaseOrderItemNumber(String purchaseOrderItemNumber) {
        this.purchaseOrderItemNumber = purchaseOrderItemNumber;
    }

    public String getCustomerID() {
        return this.customerID;
    }

    public void setCustomerID(String customerID) {
        this.customerID = customerID;
    }

    public Set<Refdoc> getRefDocTwoes() {
        return this.refDocTwoes;
    }

    public void setRefDocTwoes(Set<Refdoc> refDocTwoes) {
        this.refDocTwoes = refDocTwoes;
    }

    public String getWoNumber() {
        return this.woNumber;
    }

    public void setWoNumber(String woNumber) {
        this.woNumber = woNumber;
    }

    public String getWoItemNumber() {
        return this.woItemNumber;
    }

    public void setWoItemNumber(String woItemNumber) {
        this.woItemNumber = woItemNumber;
    }

    public String getStatus() {
        return this.status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getOriginalUnit() {
        return this.originalUnit;
    }

    public void setOriginalUnit(String originalUnit) {
        this.originalUnit = originalUnit;
    }

    public String getOutUnit() {
        return this.outUnit;
    }

    public void setOutUnit(String outUnit) {
        this.outUnit = outUnit;
    }

    public BigDecimal getCheckQuantity() {
        return this.checkQuantity;
    }

    public void setCheckQuantity(BigDecimal checkQuantity) {
        this.checkQuantity = checkQuantity;
    }

    public BigDecimal getTempQuantity() {
        return this.tempQuantity;
    }

    public void setTempQuantity(BigDecimal tempQuantity) {
        this.tempQuantity = tempQuantity;
    }

    public String toString() {
        return new ToStringBuilder(this)
            .append("pk", getPk())
            .toString();
    }

    public boolean equals(Object other) {
        if (!(other instanceof GateCardItem)) return false;
        GateCardItem castOther = (GateCardItem) other;
        return new EqualsBuilder()
            .append(this.getPk(), castOther.getPk())
            .isEquals();
    }

    /**
     * Uses HashCodeBuilder's default seed and multiplier over the key alone, matching the key-only
     * equals so that equal lines always hash alike.
     */
    public int hashCode() {
        return new HashCodeBuilder()
            .append(getPk())
            .toHashCode();
    }
}
