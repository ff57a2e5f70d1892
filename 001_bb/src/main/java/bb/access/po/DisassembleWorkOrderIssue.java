/*
 * Records one issue of a part against a disassemble work order line. It holds the order and item,
 * the part's number, type, source, model, revision, serial and lot, the quantity shipped, costs,
 * the people involved, and two ordered maps of locations and trackings. The Long in ii is the
 * identity, and equals, hashCode and toString use it alone, so an issue has no distinguishing
 * identity until ii is set. Several fields start with concrete non-empty defaults, which a new
 * instance keeps until a setter replaces them.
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
 * Persistent disassemble work order issue; PVFactory copies it to and from DisassembleWorkOrderIssueVO.
 */
public class DisassembleWorkOrderIssue extends PO implements Serializable {

    /**
     * A boxed Long that is null on a new instance; every issue whose ii has not been set is equal
     * to every other such issue.
     */
    private Long ii;
    /**
     * These links to the order and its item start as null rather than "", unlike most string
     * fields here.
     */
    private String disassembleWorkOrderNumber;
    private String disassembleWorkOrderItemNumber;
    private String lastChangeUser = "";
    /**
     * Null until set, whereas dateMade below is stamped at construction.
     */
    private Date lastChangeDate;
    private String refDoc2 = "";
    /**
     * Captures System.currentTimeMillis() when the object is built, so an issue created early and
     * saved later carries the earlier time unless it is reset.
     */
    private Date dateMade = new Date(System.currentTimeMillis());
    private BigDecimal qtyShip = BigDecimal.ZERO;
    private String condition = "";
    private String partNumber = "";
    /**
     * The defaults "P/A" and "INVENTORY" apply to every new issue; callers must overwrite them for
     * any other part type or source.
     */
    private String partType = "P/A";
    private String partFrom = "INVENTORY";
    private String modelNumber = "";
    private String revision = "";
    private String description = "";
    private BigDecimal cost = BigDecimal.ZERO;
    private BigDecimal stdCost = BigDecimal.ZERO;
    private String unit = "";
    private String serial = "";
    private String lot = "";
    private String transactionNumber = "";
    /**
     * A second pair of cost fields kept beside cost and stdCost; nothing here derives one pair
     * from the other.
     */
    private BigDecimal dwoisCost = BigDecimal.ZERO;
    private BigDecimal dwoisStdCost = BigDecimal.ZERO;
    /**
     * Defaults to the string "0" rather than "", so a fresh issue already carries a unit id.
     */
    private String companyUnitId = "0";
    /**
     * orderNumber, vendorID, operator and picker stay null until set.
     */
    private Long orderNumber;
    private String vendorID;
    private String operator;
    private String picker;
    /**
     * LinkedHashMap keeps entries in insertion order, so iterating locations or trackings returns
     * them in the order they were put; the getters return these live maps.
     */
    private Map locations = new LinkedHashMap();
    private Map trackings = new LinkedHashMap();

    public DisassembleWorkOrderIssue() {
    }

    public Long getIi() {
        return this.ii;
    }

    public void setIi(Long ii) {
        this.ii = ii;
    }

    public String getDisassembleWorkOrderNumber() {
        return this.disassembleWorkOrderNumber;
    }

    public void setDisassembleWorkOrderNumber(String disassembleWorkOrderNumber) {
        this.disassembleWorkOrderNumber = disassembleWorkOrderNumber;
    }

    public String getDisassembleWorkOrderItemNumber() {
        return this.disassembleWorkOrderItemNumber;
    }

    public void setDisassembleWorkOrderItemNumber(String disassembleWorkOrderItemNumber) {
        this.disassembleWorkOrderItemNumber = disassembleWorkOrderItemNumber;
    }

    public String getLastChangeUser() {
        return this.lastChangeUser;
    }

    public void setLastChangeUser(String lastChangeUser) {
        this.lastChangeUser = lastChangeUser;
    }

    public Date getLastChangeDate() {
        return this.lastChangeDate;
    }

    public void setLastChangeDate(Date lastChangeDate) {
        this.lastChangeDate = lastChangeDate;
    }

    public String getRefDoc2() {
        return this.refDoc2;
    }

    public void setRefDoc2(String refDoc2) {
        this.refDoc2 = refDoc2;
    }

    public Date getDateMade() {
        return this.dateMade;
    }

    public void setDateMade(Date dateMade) {
        this.dateMade = dateMade;
    }

    public BigDecimal getQtyShip() {
        return this.qtyShip;
    }

    public void setQtyShip(BigDecimal qtyShip) {
        this.qtyShip = qtyShip;
    }

    public String getCondition() {
        return this.condition;
    }

    public void setCondition(String condition) {
        this.condition = condition;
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

    public BigDecimal getCost() {
        return this.cost;
    }

    public void setCost(BigDecimal cost) {
        this.cost = cost;
    }

    public BigDecimal getStdCost() {
        return this.stdCost;
    }

    public void setStdCost(BigDecimal stdCost) {
        this.stdCost = stdCost;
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

    public String getTransactionNumber() {
        return this.transactionNumber;
    }

    public void setTransactionNumber(String transactionNumber) {
        this.transactionNumber = transactionNumber;
    }

    public BigDecimal getDwoisCost() {
        return this.dwoisCost;
    }

    public void setDwoisCost(BigDecimal dwoisCost) {
        this.dwoisCost = dwoisCost;
    }

    public BigDecimal getDwoisStdCost() {
        return this.dwoisStdCost;
    }

    public void setDwoisStdCost(BigDecimal dwoisStdCost) {
        this.dwoisStdCost = dwoisStdCost;
    }

    public String getCompanyUnitId() {
        return this.companyUnitId;
    }

    public void setCompanyUnitId(String companyUnitId) {
        this.companyUnitId = companyUnitId;
    }

    public Long getOrderNumber() {
        return this.orderNumber;
    }

    public void setOrderNumber(Long orderNumber) {
        this.orderNumber = orderNumber;
    }

    public String getVendorID() {
        return this.vendorID;
    }

    public void setVendorID(String vendorID) {
        this.vendorID = vendorID;
    }

    public String getOperator() {
        return this.operator;
    }

    public void setOperator(String operator) {
        this.operator = operator;
    }

    public String getPicker() {
        return this.picker;
    }

    public void setPicker(String picker) {
        this.picker = picker;
    }

    public Map getLocations() {
        return this.locations;
    }

    /**
     * Replaces the whole map; a plain HashMap passed here does not keep the insertion order that
     * the default map provides.
     */
    public void setLocations(Map locations) {
        this.locations = locations;
    }

    public Map getTrackings() {
        return this.trackings;
    }

    public void setTrackings(Map trackings) {
        this.trackings = trackings;
    }

    public String toString() {
        return new ToStringBuilder(this)
            .append("ii", getIi())
            .toString();
    }

    /**
     * Compares ii by value, so two distinct Long objects holding the same number match; all other
     * fields are ignored.
     */
    public boolean equals(Object other) {
        if (!(other instanceof DisassembleWorkOrderIssue)) return false;
        DisassembleWorkOrderIssue castOther = (DisassembleWorkOrderIssue) other;
        return new EqualsBuilder()
            .append(this.getIi(), castOther.getIi())
            .isEquals();
    }

    /**
     * Uses ii only, consistent with equals.
     */
    public int hashCode() {
        return new HashCodeBuilder()
            .append(getIi())
            .toHashCode();
    }
}
