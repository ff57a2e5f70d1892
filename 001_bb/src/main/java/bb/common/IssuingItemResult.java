/*
 * Carries one issuing line for a work order item: the part, its quantities and costs, lot and
 * serial, and the stock locations and tracking records that relate to it. Every method only reads
 * or replaces one field. Fields start from fixed defaults (zeros, empty strings, "INVENTORY",
 * group true) rather than null, except the two key fields. The collection getters return the
 * stored set itself, so a caller that adds to a returned set changes this object.
 */
package bb.common;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.Set;

public class IssuingItemResult implements Serializable {
    /**
     * Null until set, since it has no default, so code that reads it right after construction must
     * handle null; partPk below behaves the same way.
     */
    private WorkOrderItemPK workOrderItemPK;
    /**
     * Defaults to zero as a boxed Short; setItemNumber accepts null, and getItemNumber then
     * returns null.
     */
    private Short itemNumber = new Short((short) 0);
    /**
     * Boxed Boolean, so it can become null through its setter, unlike traceable, which is a
     * primitive and always holds true or false.
     */
    private Boolean isGroup = Boolean.TRUE;
    private PartPK partPk;
    /**
     * Holds "INVENTORY" until set; the setter accepts any string, including null.
     */
    private String partFrom = "INVENTORY";
    private String revision = "";
    private String description = "";
    private boolean traceable = false;
    private BigDecimal quantity = BigDecimal.ZERO;
    private BigDecimal quantityIssued = BigDecimal.ZERO;
    private String serial = "";
    private String lot = "";
    private BigDecimal cost = BigDecimal.ZERO;
    private BigDecimal avgCost = BigDecimal.ZERO;
    /**
     * Raw LinkedHashSet, so iteration follows insertion order; the element type is not checked at
     * compile time.
     */
    private Set partLocations = new LinkedHashSet();
    /**
     * Raw HashSet, so iteration order is unspecified, unlike partLocations.
     */
    private Set othersLocations = new HashSet();
    private BigDecimal totalOnhand = BigDecimal.ZERO;
    private BigDecimal ondemand = BigDecimal.ZERO;
    private BigDecimal minIssued = BigDecimal.ZERO;
    private BigDecimal maxIssued = BigDecimal.ZERO;
    private BigDecimal scrapQty = BigDecimal.ZERO;
    /**
     * Typed set, so only PartTrackingVO elements compile in; it is a HashSet, so it has no order.
     */
    private Set<PartTrackingVO> partTracking = new HashSet<PartTrackingVO>();

    public IssuingItemResult() {
    }


    public BigDecimal getMaxIssued() {
        return maxIssued;
    }

    public void setMaxIssued(BigDecimal maxIssued) {
        this.maxIssued = maxIssued;
    }

    public BigDecimal getMinIssued() {
        return minIssued;
    }

    public void setMinIssued(BigDecimal minIssued) {
        this.minIssued = minIssued;
    }

    public WorkOrderItemPK getWorkOrderItemPK() {
        return workOrderItemPK;
    }

    public Short getItemNumber() {
        return itemNumber;
    }

    public Boolean getIsGroup() {
        return isGroup;
    }

    public PartPK getPartPk() {
        return partPk;
    }

    public String getPartFrom() {
        return partFrom;
    }

    public String getRevision() {
        return revision;
    }

    public String getDescription() {
        return description;
    }

    public BigDecimal getQuantity() {
        return quantity;
    }

    public BigDecimal getQuantityIssued() {
        return quantityIssued;
    }

    public String getSerial() {
        return serial;
    }

    public String getLot() {
        return lot;
    }

    public BigDecimal getCost() {
        return cost;
    }

    public BigDecimal getAvgCost() {
        return avgCost;
    }

    public Set getPartLocations() {
        return partLocations;
    }

    public BigDecimal getTotalOnhand() {
        return totalOnhand;
    }

    public BigDecimal getOndemand() {
        return ondemand;
    }

    public void setWorkOrderItemPK(WorkOrderItemPK workOrderItemPK) {
        this.workOrderItemPK = workOrderItemPK;
    }

    public void setItemNumber(Short itemNumber) {
        this.itemNumber = itemNumber;
    }

    public void setIsGroup(Boolean isGroup) {
        this.isGroup = isGroup;
    }

    public void setPartPk(PartPK partPk) {
        this.partPk = partPk;
    }

    public void setPartFrom(String partFrom) {
        this.partFrom = partFrom;
    }

    public void setRevision(String revision) {
        this.revision = revision;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setQuantity(BigDecimal quantity) {
        this.quantity = quantity;
    }

    public void setQuantityIssued(BigDecimal quantityIssued) {
        this.quantityIssued = quantityIssued;
    }

    public void setSerial(String serial) {
        this.serial = serial;
    }

    public void setLot(String lot) {
        this.lot = lot;
    }

    public void setCost(BigDecimal cost) {
        this.cost = cost;
    }

    public void setAvgCost(BigDecimal avgCost) {
        this.avgCost = avgCost;
    }

    /**
     * Stores the caller's set reference as given. Passing a HashSet loses insertion order, and
     * passing null makes getPartLocations return null.
     */
    public void setPartLocations(Set partLocations) {
        this.partLocations = partLocations;
    }

    public void setTotalOnhand(BigDecimal totalOnhand) {
        this.totalOnhand = totalOnhand;
    }

    public void setOndemand(BigDecimal ondemand) {
        this.ondemand = ondemand;
    }

    public Set getOthersLocations() {
        return othersLocations;
    }

    public void setOthersLocations(Set othersLocations) {
        this.othersLocations = othersLocations;
    }

    public boolean isTraceable() {
        return traceable;
    }

    public void setTraceable(boolean traceable) {
        this.traceable = traceable;
    }

    public Set<PartTrackingVO> getPartTracking() {
        return partTracking;
    }

    /**
     * Replaces the set reference without a copy, so later changes the caller makes to that set
     * show through getPartTracking.
     */
    public void setPartTracking(Set<PartTrackingVO> partTracking) {
        this.partTracking = partTracking;
    }

    public BigDecimal getScrapQty() {
        return scrapQty;
    }

    public void setScrapQty(BigDecimal scrapQty) {
        this.scrapQty = scrapQty;
    }
}
