/*
 * Holds one part's inventory record as a plain bean: a PartPK key, stock quantities, costs, order
 * units, reorder limits and usage figures, each with a getter and setter that store or return the
 * field with no checks or side effects. Quantities and costs start at BigDecimal.ZERO and text
 * fields at the empty string, so a new instance reads as a zero-stock record until values are set.
 * Identity rests on the key alone: equals, hashCode and toString read pk and ignore every other
 * field. Two records with the same key but different quantities therefore count as equal.
 */
package bb.access.po;

import bb.common.PartPK;

import java.io.Serializable;
import java.math.BigDecimal;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

/**
 * Persistent tool inventory; PVFactory copies it to and from ToolInventoryVO.
 */
public class ToolInventory extends PO implements Serializable {

    /**
     * The only field used for identity. It stays null after the no-argument constructor, and while
     * both keys are null two instances compare equal, because EqualsBuilder treats a pair of nulls
     * as equal.
     */
    private PartPK pk;
    /**
     * String fields start empty rather than null, but the setters store whatever they receive. A
     * null passed in replaces the default, and the getter then returns null.
     */
    private String modelNumber = "";
    private String active = "";
    /**
     * Quantity fields start at BigDecimal.ZERO. Nothing in this class adds them or checks them
     * against each other, so any relation among onhand, shippedQty, receivedQty and the other
     * quantities has to be kept by the code that sets them.
     */
    private BigDecimal onhand = BigDecimal.ZERO;
    private BigDecimal shippedQty = BigDecimal.ZERO;
    private BigDecimal receivedQty = BigDecimal.ZERO;
    private BigDecimal workInProcessQty = BigDecimal.ZERO;
    private BigDecimal onloanQty = BigDecimal.ZERO;
    private BigDecimal consignedQty = BigDecimal.ZERO;
    private BigDecimal inQualityCheckingQty = BigDecimal.ZERO;
    private BigDecimal onDemandQty = BigDecimal.ZERO;
    private BigDecimal onOrderQty = BigDecimal.ZERO;
    /**
     * Prices and costs share the zero default. BigDecimal.ZERO has scale 0 and BigDecimal.equals
     * compares scale, so ZERO.equals(new BigDecimal("0.00")) is false; use compareTo to test a
     * stored cost against zero.
     */
    private BigDecimal listPrice = BigDecimal.ZERO;
    private BigDecimal averageCost = BigDecimal.ZERO;
    private BigDecimal standardCost = BigDecimal.ZERO;
    private String PCode = "";
    private String CCode = "";
    private String OCode = "";
    private String DCode = "";
    private String ECode = "";
    private String purchaseOrderUnit = "";
    private String salesOrderUnit = "";
    private BigDecimal leadTime = BigDecimal.ZERO;
    private BigDecimal minQty = BigDecimal.ZERO;
    private BigDecimal maxQty = BigDecimal.ZERO;
    private BigDecimal yearUsage = BigDecimal.ZERO;
    private BigDecimal quarterUsage = BigDecimal.ZERO;
    private String ga = "";
    private BigDecimal purchaseCost = BigDecimal.ZERO;
    /**
     * version starts at -1, unlike the other numeric fields, and is an Integer, so
     * setVersion(null) is accepted and a later unboxing of it would throw NullPointerException.
     */
    private Integer version = -1;
    private BigDecimal shipInProcessQty = BigDecimal.ZERO;
    private BigDecimal shipInTransactionQty = BigDecimal.ZERO;
    private BigDecimal firstInCost = BigDecimal.ZERO;
    private BigDecimal lastPurchaseCost = BigDecimal.ZERO;
    private String lastPurchaseOrderItemNumber = "";
    private String lastPurchaseOrderNumber = "";
    private BigDecimal inSTO = BigDecimal.ZERO;

    /**
     * Leaves every field at its declared default. A key must be supplied with setPk before this
     * instance can be told apart from others.
     */
    public ToolInventory() {
    }

    public PartPK getPk() {
        return this.pk;
    }

    /**
     * Replacing the key changes hashCode. An instance already held in a HashSet, or used as a
     * HashMap key, should not be re-keyed while it is stored there, or lookups will miss it.
     */
    public void setPk(PartPK pk) {
        this.pk = pk;
    }

    public String getModelNumber() {
        return this.modelNumber;
    }

    public void setModelNumber(String modelNumber) {
        this.modelNumber = modelNumber;
    }

    public String getActive() {
        return this.active;
    }

    public void setActive(String active) {
        this.active = active;
    }

    /**
     * Returns the stored reference. BigDecimal is immutable, so callers cannot alter the quantity
     * through it, only by calling setOnhand.
     */
    public BigDecimal getOnhand() {
        return this.onhand;
    }

    public void setOnhand(BigDecimal onhand) {
        this.onhand = onhand;
    }

    public BigDecimal getShippedQty() {
        return this.shippedQty;
    }

    public void setShippedQty(BigDecimal shippedQty) {
        this.shippedQty = shippedQty;
    }

    public BigDecimal getReceivedQty() {
        return this.receivedQty;
    }

    public void setReceivedQty(BigDecimal receivedQty) {
        this.receivedQty = receivedQty;
    }

    public BigDecimal getWorkInProcessQty() {
        return this.workInProcessQty;
    }

    public void setWorkInProcessQty(BigDecimal workInProcessQty) {
        this.workInProcessQty = workInProcessQty;
    }

    public BigDecimal getOnloanQty() {
        return this.onloanQty;
    }

    public void setOnloanQty(BigDecimal onloanQty) {
        this.onloanQty = onloanQty;
    }

    public BigDecimal getConsignedQty() {
        return this.consignedQty;
    }

    public void setConsignedQty(BigDecimal consignedQty) {
        this.consignedQty = consignedQty;
    }

    public BigDecimal getInQualityCheckingQty() {
        return this.inQualityCheckingQty;
    }

    public void setInQualityCheckingQty(BigDecimal inQualityCheckingQty) {
        this.inQualityCheckingQty = inQualityCheckingQty;
    }

    public BigDecimal getOnDemandQty() {
        return this.onDemandQty;
    }

    public void setOnDemandQty(BigDecimal onDemandQty) {
        this.onDemandQty = onDemandQty;
    }

    public BigDecimal getOnOrderQty() {
        return this.onOrderQty;
    }

    public void setOnOrderQty(BigDecimal onOrderQty) {
        this.onOrderQty = onOrderQty;
    }

    public BigDecimal getListPrice() {
        return this.listPrice;
    }

    public void setListPrice(BigDecimal listPrice) {
        this.listPrice = listPrice;
    }

    public BigDecimal getAverageCost() {
        return this.averageCost;
    }

    public void setAverageCost(BigDecimal averageCost) {
        this.averageCost = averageCost;
    }

    public BigDecimal getStandardCost() {
        return this.standardCost;
    }

    public void setStandardCost(BigDecimal standardCost) {
        this.standardCost = standardCost;
    }

    public String getPCode() {
        return this.PCode;
    }

    public void setPCode(String PCode) {
        this.PCode = PCode;
    }

    public String getCCode() {
        return this.CCode;
    }

    public void setCCode(String CCode) {
        this.CCode = CCode;
    }

    public String getOCode() {
        return this.OCode;
    }

    public void setOCode(String OCode) {
        this.OCode = OCode;
    }

    public String getDCode() {
        return this.DCode;
    }

    public void setDCode(String DCode) {
        this.DCode = DCode;
    }

    public String getECode() {
        return this.ECode;
    }

    public void setECode(String ECode) {
        this.ECode = ECode;
    }

    public String getPurchaseOrderUnit() {
        return this.purchaseOrderUnit;
    }

    public void setPurchaseOrderUnit(String purchaseOrderUnit) {
        this.purchaseOrderUnit = purchaseOrderUnit;
    }

    public String getSalesOrderUnit() {
        return this.salesOrderUnit;
    }

    public void setSalesOrderUnit(String salesOrderUnit) {
        this.salesOrderUnit = salesOrderUnit;
    }

    public BigDecimal getLeadTime() {
        return this.leadTime;
    }

    public void setLeadTime(BigDecimal leadTime) {
        this.leadTime = leadTime;
    }

    public BigDecimal getMinQty() {
        return this.minQty;
    }

    public void setMinQty(BigDecimal minQty) {
        this.minQty = minQty;
    }

    public BigDecimal getMaxQty() {
        return this.maxQty;
    }

    public void setMaxQty(BigDecimal maxQty) {
        this.maxQty = maxQty;
    }

    public BigDecimal getYearUsage() {
        return this.yearUsage;
    }

    public void setYearUsage(BigDecimal yearUsage) {
        this.yearUsage = yearUsage;
    }

    public BigDecimal getQuarterUsage() {
        return this.quarterUsage;
    }

    public void setQuarterUsage(BigDecimal quarterUsage) {
        this.quarterUsage = quarterUsage;
    }

    public String getGa() {
        return this.ga;
    }

    public void setGa(String ga) {
        this.ga = ga;
    }

    public BigDecimal getPurchaseCost() {
        return this.purchaseCost;
    }

    public void setPurchaseCost(BigDecimal purchaseCost) {
        this.purchaseCost = purchaseCost;
    }

    public Integer getVersion() {
        return this.version;
    }

    public void setVersion(Integer version) {
        this.version = version;
    }

    public BigDecimal getShipInProcessQty() {
        return this.shipInProcessQty;
    }

    public void setShipInProcessQty(BigDecimal shipInProcessQty) {
        this.shipInProcessQty = shipInProcessQty;
    }

    public BigDecimal getShipInTransactionQty() {
        return this.shipInTransactionQty;
    }

    public void setShipInTransactionQty(BigDecimal shipInTransactionQty) {
        this.shipInTransactionQty = shipInTransactionQty;
    }

    public BigDecimal getFirstInCost() {
        return this.firstInCost;
    }

    public void setFirstInCost(BigDecimal firstInCost) {
        this.firstInCost = firstInCost;
    }

    public BigDecimal getLastPurchaseCost() {
        return this.lastPurchaseCost;
    }

    public void setLastPurchaseCost(BigDecimal lastPurchaseCost) {
        this.lastPurchaseCost = lastPurchaseCost;
    }

    public String getLastPurchaseOrderItemNumber() {
        return this.lastPurchaseOrderItemNumber;
    }

    public void setLastPurchaseOrderItemNumber(String lastPurchaseOrderItemNumber) {
        this.lastPurchaseOrderItemNumber = lastPurchaseOrderItemNumber;
    }

    public String getLastPurchaseOrderNumber() {
        return this.lastPurchaseOrderNumber;
    }

    public void setLastPurchaseOrderNumber(String lastPurchaseOrderNumber) {
        this.lastPurchaseOrderNumber = lastPurchaseOrderNumber;
    }

    public BigDecimal getInSTO() {
        return this.inSTO;
    }

    public void setInSTO(BigDecimal inSTO) {
        this.inSTO = inSTO;
    }

    /**
     * Shows only the key, in ToStringBuilder's default style of class name, identity hash and
     * [pk=...]. With no key set, it prints pk=<null>.
     */
    public String toString() {
        return new ToStringBuilder(this)
            .append("pk", getPk())
            .toString();
    }

    /**
     * The instanceof test rejects null and other types, so equals(null) is false. Otherwise the
     * result comes from comparing the two keys with the key's own equals method.
     */
    public boolean equals(Object other) {
        if (!(other instanceof ToolInventory)) return false;
        ToolInventory castOther = (ToolInventory) other;
        return new EqualsBuilder()
            .append(this.getPk(), castOther.getPk())
            .isEquals();
    }

    /**
     * Built from the key alone, so it agrees with equals. HashCodeBuilder's default constructor
     * seeds 17 and multiplies by 37, so a null key gives 17 * 37 = 629 for every unkeyed instance.
     */
    public int hashCode() {
        return new HashCodeBuilder()
            .append(getPk())
            .toHashCode();
    }
}
