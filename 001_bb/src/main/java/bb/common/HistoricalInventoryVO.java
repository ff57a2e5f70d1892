/*
 * Snapshot of one part's inventory on a date: quantities in each stock state (on hand, in process,
 * in shipment, on loan, consigned, in quality checking, on demand, on order), list price, average
 * and standard cost, and the last in and out dates. Identity rests on ii alone, because equals,
 * hashCode and toString read only that field, so two snapshots with the same ii count as the same
 * record whatever their quantities. The ORDER_BY_ strings name the properties that can be used as
 * sort keys.
 */
package bb.common;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

public class HistoricalInventoryVO extends VO implements Serializable {

    /**
     * Each ORDER_BY_ value matches a field name in this class, except ORDER_BY_PARTNUMBER, which
     * pairs partNumber and partType. shipInTransactionQty, listPrice, both costs and the last in
     * and out dates have no sort constant.
     */
    public static final String ORDER_BY_DATE = "date";
    public static final String ORDER_BY_PARTNUMBER = "partNumber,partType";
    public static final String ORDER_BY_DESCRIPTION = "description";
    public static final String ORDER_BY_ONHAND = "onhand";
    public static final String ORDER_BY_WORKINPROCESSQTY = "workInProcessQty";
    public static final String ORDER_BY_SHIPINPROCESSQTY = "shipInProcessQty";
    public static final String ORDER_BY_INTO = "inTOQty";
    public static final String ORDER_BY_ONLOANQTY = "onloanQty";
    public static final String ORDER_BY_CONSIGNEDQTY = "consignedQty";
    public static final String ORDER_BY_INQUALITYCHECKINGQTY = "inQualityCheckingQty";
    public static final String ORDER_BY_ONDEMANDQTY = "onDemandQty";
    public static final String ORDER_BY_ONORDERQTY = "onOrderQty";

    /**
     * ii is a nullable Long with no default, so every new instance holds null here and, through
     * equals, matches every other instance whose ii is still null.
     */
    private Long ii;
    /**
     * Unlike the other fields, date is filled at construction from BB2TimeFactory.getBB2Time()
     * instead of starting null, so a record built without setDate still carries that value.
     */
    private Date date = BB2TimeFactory.getBB2Time();
    private String partNumber = "";
    private String partType = "";
    private String description = "";
    private BigDecimal onhand = BigDecimal.ZERO;
    private BigDecimal workInProcessQty = BigDecimal.ZERO;
    private BigDecimal shipInProcessQty = BigDecimal.ZERO;
    private BigDecimal shipInTransactionQty = BigDecimal.ZERO;
    private BigDecimal inTOQty = BigDecimal.ZERO;
    private BigDecimal onloanQty = BigDecimal.ZERO;
    private BigDecimal consignedQty = BigDecimal.ZERO;
    private BigDecimal inQualityCheckingQty = BigDecimal.ZERO;
    private BigDecimal onDemandQty = BigDecimal.ZERO;
    private BigDecimal onOrderQty = BigDecimal.ZERO;
    private BigDecimal listPrice = BigDecimal.ZERO;
    private BigDecimal averageCost = BigDecimal.ZERO;
    private BigDecimal standardCost = BigDecimal.ZERO;
    /**
     * Both last-movement dates stay null until set, so code that reads them must handle null.
     */
    private Date lastOutDate = null;
    private Date lastInDate = null;

    /** 
     * Default constructor
     * */
    public HistoricalInventoryVO() { }

    public BigDecimal getAverageCost() {
        return averageCost;
    }

    public void setAverageCost(BigDecimal averageCost) {
        this.averageCost = averageCost;
    }

    public BigDecimal getConsignedQty() {
        return consignedQty;
    }

    public void setConsignedQty(BigDecimal consignedQty) {
        this.consignedQty = consignedQty;
    }

    public Date getDate() {
        return date;
    }

    public void setDate(Date date) {
        this.date = date;
    }

    public Long getIi() {
        return ii;
    }

    public void setIi(Long ii) {
        this.ii = ii;
    }

    public BigDecimal getInQualityCheckingQty() {
        return inQualityCheckingQty;
    }

    public void setInQualityCheckingQty(BigDecimal inQualityCheckingQty) {
        this.inQualityCheckingQty = inQualityCheckingQty;
    }

    public BigDecimal getListPrice() {
        return listPrice;
    }

    public void setListPrice(BigDecimal listPrice) {
        this.listPrice = listPrice;
    }

    public BigDecimal getOnDemandQty() {
        return onDemandQty;
    }

    public void setOnDemandQty(BigDecimal onDemandQty) {
        this.onDemandQty = onDemandQty;
    }

    public BigDecimal getOnhand() {
        return onhand;
    }

    public void setOnhand(BigDecimal onhand) {
        this.onhand = onhand;
    }

    public BigDecimal getOnloanQty() {
        return onloanQty;
    }

    public void setOnloanQty(BigDecimal onloanQty) {
        this.onloanQty = onloanQty;
    }

    public BigDecimal getOnOrderQty() {
        return onOrderQty;
    }

    public void setOnOrderQty(BigDecimal onOrderQty) {
        this.onOrderQty = onOrderQty;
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

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public BigDecimal getShipInProcessQty() {
        return shipInProcessQty;
    }

    public void setShipInProcessQty(BigDecimal shipInProcessQty) {
        this.shipInProcessQty = shipInProcessQty;
    }

    public BigDecimal getShipInTransactionQty() {
        return shipInTransactionQty;
    }

    public void setShipInTransactionQty(BigDecimal shipInTransactionQty) {
        this.shipInTransactionQty = shipInTransactionQty;
    }

    public BigDecimal getInTOQty() {
        return inTOQty;
    }

    public void setInTOQty(BigDecimal inTOQty) {
        this.inTOQty = inTOQty;
    }

    public BigDecimal getStandardCost() {
        return standardCost;
    }

    public void setStandardCost(BigDecimal standardCost) {
        this.standardCost = standardCost;
    }

    public BigDecimal getWorkInProcessQty() {
        return workInProcessQty;
    }

    public void setWorkInProcessQty(BigDecimal workInProcessQty) {
        this.workInProcessQty = workInProcessQty;
    }

    public Date getLastInDate() {
        return lastInDate;
    }

    public void setLastInDate(Date lastInDate) {
        this.lastInDate = lastInDate;
    }

    public Date getLastOutDate() {
        return lastOutDate;
    }

    public void setLastOutDate(Date lastOutDate) {
        this.lastOutDate = lastOutDate;
    }

    public String toString() {
        // Only ii is printed, so log output cannot tell apart two rows that share an id or that
        // both have none.
        return new ToStringBuilder(this).append("ii", getIi()).toString();
    }

    /** 
     * Equality based on the ii identifier 
     * */
    public boolean equals(Object other) {
        // instanceof is false for null, so equals(null) returns false without a separate check.
        if ( !(other instanceof HistoricalInventoryVO) ) {
            return false; 
        }
        HistoricalInventoryVO castOther = (HistoricalInventoryVO) other;
        // EqualsBuilder treats two null ids as equal, so records with no ii match each other.
        // Quantities, dates and part fields play no part in the comparison.
        return new EqualsBuilder().append(this.getIi(), castOther.getIi()).isEquals();
    }

    /** 
     * Hash code based on the ii identifier 
     * */
    public int hashCode() {
        // Hashes ii alone to stay consistent with equals. Changing ii on an instance already held
        // in a HashSet or used as a HashMap key changes its hash, and the collection can no longer
        // find it.
        return new HashCodeBuilder().append(getIi()).toHashCode();
    }

}
