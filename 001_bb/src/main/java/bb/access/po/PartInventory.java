/*
 * Holds one inventory record for a part, keyed by a PartPK, as a bean of quantities, costs, codes,
 * units, dates and a set of list prices, each read and written through a getter and setter pair
 * that only assigns or returns the field. Identity rests on the key alone: equals, hashCode and
 * toString all look only at pk, so two records with the same key but different quantities compare
 * equal and hash alike. Every BigDecimal starts at BigDecimal.ZERO and every String at the empty
 * string, while the four dates start null, so on a fresh instance callers must null-check dates
 * but not amounts.
 */
package bb.access.po;

import bb.common.PartPK;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;
import java.util.HashSet;
import java.util.Set;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

/**
 * Implementing Serializable means serializing an instance writes every non-transient field, so
 * pk's class and whatever objects are stored in listPrices must also be serializable or writing
 * fails with NotSerializableException.
 */
public class PartInventory extends PO implements Serializable{
    /**
     * The only field consulted by equals, hashCode and toString; it has no initializer, so a fresh
     * instance has a null key, and any two keyless instances compare equal.
     */
    private PartPK pk;
    /**
     * Starts at 0; nothing in this class increments it, so it changes only through setVersion.
     */
    private Integer version = new Integer(0);
    private String modelNumber = "";
    private String active = "";
    /**
     * Amounts default to the shared BigDecimal.ZERO constant; BigDecimal is immutable, so sharing
     * the one constant cannot leak changes between instances, and arithmetic on a fresh instance
     * never meets null.
     */
    private java.math.BigDecimal onhand = BigDecimal.ZERO;
    private java.math.BigDecimal shippedQty = BigDecimal.ZERO;
    private java.math.BigDecimal receivedQty = BigDecimal.ZERO;
    private java.math.BigDecimal workInProcessQty = BigDecimal.ZERO;
    private java.math.BigDecimal onloanQty = BigDecimal.ZERO;
    private java.math.BigDecimal consignedQty = BigDecimal.ZERO;
    private java.math.BigDecimal inQualityCheckingQty = BigDecimal.ZERO;
    private java.math.BigDecimal onDemandQty = BigDecimal.ZERO;
    private java.math.BigDecimal onOrderQty = BigDecimal.ZERO;
    private java.math.BigDecimal listPrice = BigDecimal.ZERO;
    private java.math.BigDecimal averageCost = BigDecimal.ZERO;
    private java.math.BigDecimal standardCost = BigDecimal.ZERO;
    private java.math.BigDecimal firstInCost = BigDecimal.ZERO;
    /**
     * These codes are plain strings defaulting to empty; because their accessors are getPCode,
     * getCCode and so on, java.beans.Introspector reports the properties as PCode, CCode and so
     * on, not pCode, since the first two letters after get are both upper case.
     */
    private String pCode = "";
    private String cCode = "";
    private String oCode = "";
    private String dCode = "";
    private String eCode = "";
    private String purchaseOrderUnit = "";
    private String salesOrderUnit = "";
    private java.math.BigDecimal leadTime = BigDecimal.ZERO;
    private java.math.BigDecimal minQty = BigDecimal.ZERO;
    private java.math.BigDecimal maxQty = BigDecimal.ZERO;
    private java.math.BigDecimal yearUsage = BigDecimal.ZERO;
    private java.math.BigDecimal quarterUsage = BigDecimal.ZERO;
    private String ga = "";
    private java.math.BigDecimal purchaseCost = BigDecimal.ZERO;
    private java.math.BigDecimal shipInProcessQty = BigDecimal.ZERO;
    private java.math.BigDecimal shipInTransactionQty = BigDecimal.ZERO;
    /**
     * A fresh instance returns null from getRecostedDate, getLastOutDate, getLastInDate and
     * getLastCount until the matching setter runs.
     */
    private Date recostedDate = null;
    private Date lastOutDate = null;
    private Date lastInDate = null;
    private String partClass = "";
    private java.math.BigDecimal inSTO = BigDecimal.ZERO;
    /**
     * The only primitive field, starting at 1 rather than zero; as an int it can never be null,
     * unlike the boxed version.
     */
    private int cycleCount = 1;
    private Date lastCount = null;
    /**
     * A raw HashSet created per instance, so the element type is not checked at compile time;
     * setListPrices replaces the whole set rather than its contents.
     */
    private Set listPrices = new HashSet();

    /**
     * Getter for listPrices
     *
     * @return Returns the listPrices
     */
    public Set getListPrices() {
        // Returns the live set, not a copy, so adding to or removing from the result changes this
        // object's contents directly.
        return listPrices;
    }

    /**
     * Setter for listPrices
     *
     * @param listPrices The listPrices to set
     */
    public void setListPrices(Set listPrices) {
        // Stores the caller's reference as is: passing null makes later getListPrices calls return
        // null instead of an empty set, and later changes the caller makes to its set show up
        // here.
        this.listPrices = listPrices;
    }

    public PartPK getPk() {
        return pk;
    }

    public void setPk(PartPK pk) {
        this.pk = pk;
    }

    public String getModelNumber() {
        return modelNumber;
    }

    public void setModelNumber(String modelNumber) {
        this.modelNumber = modelNumber;
    }

    public String getActive() {
        return active;
    }

    public void setActive(String active) {
        this.active = active;
    }

    public java.math.BigDecimal getOnhand() {
        return onhand;
    }

    public void setOnhand(java.math.BigDecimal onhand) {
        this.onhand = onhand;
    }

    public java.math.BigDecimal getShippedQty() {
        return shippedQty;
    }

    public void setShippedQty(java.math.BigDecimal shippedQty) {
        this.shippedQty = shippedQty;
    }

    public java.math.BigDecimal getReceivedQty() {
        return receivedQty;
    }

    public void setReceivedQty(java.math.BigDecimal receivedQty) {
        this.receivedQty = receivedQty;
    }

    public java.math.BigDecimal getWorkInProcessQty() {
        return workInProcessQty;
    }

    public void setWorkInProcessQty(java.math.BigDecimal workInProcessQty) {
        this.workInProcessQty = workInProcessQty;
    }

    public java.math.BigDecimal getOnloanQty() {
        return onloanQty;
    }

    public void setOnloanQty(java.math.BigDecimal onloanQty) {
        this.onloanQty = onloanQty;
    }

    public java.math.BigDecimal getConsignedQty() {
        return consignedQty;
    }

    public void setConsignedQty(java.math.BigDecimal consignedQty) {
        this.consignedQty = consignedQty;
    }

    public java.math.BigDecimal getInQualityCheckingQty() {
        return inQualityCheckingQty;
    }

    public void setInQualityCheckingQty(java.math.BigDecimal inQualityCheckingQty) {
        this.inQualityCheckingQty = inQualityCheckingQty;
    }

    public java.math.BigDecimal getOnDemandQty() {
        return onDemandQty;
    }

    public void setOnDemandQty(java.math.BigDecimal onDemandQty) {
        this.onDemandQty = onDemandQty;
    }

    public java.math.BigDecimal getOnOrderQty() {
        return onOrderQty;
    }

    public void setOnOrderQty(java.math.BigDecimal onOrderQty) {
        this.onOrderQty = onOrderQty;
    }

    public java.math.BigDecimal getListPrice() {
        return listPrice;
    }

    public void setListPrice(java.math.BigDecimal listPrice) {
        this.listPrice = listPrice;
    }

    public java.math.BigDecimal getAverageCost() {
        return averageCost;
    }

    public void setAverageCost(java.math.BigDecimal averageCost) {
        this.averageCost = averageCost;
    }

    public java.math.BigDecimal getStandardCost() {
        return standardCost;
    }

    public void setStandardCost(java.math.BigDecimal standardCost) {
        this.standardCost = standardCost;
    }

    public String getPCode() {
        return pCode;
    }

    public void setPCode(String pCode) {
        this.pCode = pCode;
    }

    public String getCCode() {
        return cCode;
    }

    public void setCCode(String cCode) {
        this.cCode = cCode;
    }

    public String getOCode() {
        return oCode;
    }

    public void setOCode(String oCode) {
        this.oCode = oCode;
    }

    public String getDCode() {
        return dCode;
    }

    public void setDCode(String dCode) {
        this.dCode = dCode;
    }

    public String getECode() {
        return eCode;
    }

    public void setECode(String eCode) {
        this.eCode = eCode;
    }

    public String getPurchaseOrderUnit() {
        return purchaseOrderUnit;
    }

    public void setPurchaseOrderUnit(String purchaseOrderUnit) {
        this.purchaseOrderUnit = purchaseOrderUnit;
    }

    public String getSalesOrderUnit() {
        return salesOrderUnit;
    }

    public void setSalesOrderUnit(String salesOrderUnit) {
        this.salesOrderUnit = salesOrderUnit;
    }

    public java.math.BigDecimal getLeadTime() {
        return leadTime;
    }

    public void setLeadTime(java.math.BigDecimal leadTime) {
        this.leadTime = leadTime;
    }

    public java.math.BigDecimal getMinQty() {
        return minQty;
    }

    public void setMinQty(java.math.BigDecimal minQty) {
        this.minQty = minQty;
    }

    public java.math.BigDecimal getMaxQty() {
        return maxQty;
    }

    public void setMaxQty(java.math.BigDecimal maxQty) {
        this.maxQty = maxQty;
    }

    public java.math.BigDecimal getYearUsage() {
        return yearUsage;
    }

    public void setYearUsage(java.math.BigDecimal yearUsage) {
        this.yearUsage = yearUsage;
    }

    public java.math.BigDecimal getQuarterUsage() {
        return quarterUsage;
    }

    public void setQuarterUsage(java.math.BigDecimal quarterUsage) {
        this.quarterUsage = quarterUsage;
    }

    public String getGa() {
        return ga;
    }

    public void setGa(String ga) {
        this.ga = ga;
    }

    public java.math.BigDecimal getPurchaseCost() {
        return purchaseCost;
    }

    public Integer getVersion() {
        return version;
    }

    public java.math.BigDecimal getShipInProcessQty() {
        return shipInProcessQty;
    }

    public java.math.BigDecimal getShipInTransactionQty() {
        return shipInTransactionQty;
    }

    public Date getRecostedDate() {
        return recostedDate;
    }

    public void setPurchaseCost(java.math.BigDecimal purchaseCost) {
        this.purchaseCost = purchaseCost;
    }

    public void setVersion(Integer version) {
        this.version = version;
    }

    public void setShipInProcessQty(java.math.BigDecimal shipInProcessQty) {
        this.shipInProcessQty = shipInProcessQty;
    }

    public void setShipInTransactionQty(BigDecimal shipInTransactionQty) {
        this.shipInTransactionQty = shipInTransactionQty;
    }

    public void setRecostedDate(Date recostedDate) {
        this.recostedDate = recostedDate;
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

    public String getPartClass() {
        return partClass;
    }

    public void setPartClass(String partClass) {
        this.partClass = partClass;
    }

    /**
     * To string
     *
     * @return String
     */
    public String toString() {
        // Prints only the key through commons-lang ToStringBuilder with its default style, so logs
        // show which part this is but none of the quantities; a null key prints as <null>.
        return new ToStringBuilder(this)
                .append("pk", getPk())
                .toString();
    }

    /**
     * Equals wrapper
     *
     * @param other Object
     * @return boolean
     */
    public boolean equals(Object other) {
        // instanceof rejects null and other types in one test but accepts subclasses, so a
        // subclass instance with the same key also compares equal.
        if (!(other instanceof PartInventory)) {
            return false;
        }

        PartInventory castOther = (PartInventory) other;

        // Compares keys only; EqualsBuilder treats two null keys as equal and otherwise calls the
        // key's own equals, and leaving the other fields out keeps equals consistent with hashCode
        // below.
        return new EqualsBuilder()
                .append(getPk(), castOther.getPk())
                .isEquals();
    }

    /**
     * Get hash code
     *
     * @return int
     */
    public int hashCode() {
        // Hashes only the key so equal records land in the same bucket; HashCodeBuilder starts at
        // 17 with multiplier 37, so a null key gives 17 * 37 = 629 and a non-null key gives 629
        // plus the key's hashCode. Changing pk while the object sits in a HashSet or as a map key
        // makes it unreachable by lookup.
        return new HashCodeBuilder()
                .append(getPk())
                .toHashCode();
    }

    /**
     * Getter for firstInCost
     *
     * @return Returns the firstInCost
     */
    public java.math.BigDecimal getFirstInCost() {
        return firstInCost;
    }

    /**
     * Setter for firstInCost
     *
     * @param firstInCost The firstInCost to set
     */
    public void setFirstInCost(java.math.BigDecimal firstInCost) {
        this.firstInCost = firstInCost;
    }

    public BigDecimal getInSTO() {
        return inSTO;
    }

    public void setInSTO(BigDecimal inSTO) {
        this.inSTO = inSTO;
    }

    /**
     * Getter for cycleCount
     *
     * @return Returns the cycleCount
     */
    public int getCycleCount() {
        return cycleCount;
    }

    /**
     * Setter for cycleCount
     *
     * @param cycleCount The cycleCount to set
     */
    public void setCycleCount(int cycleCount) {
        this.cycleCount = cycleCount;
    }

    /**
     * Getter for lastCount
     *
     * @return Returns the lastCount
     */
    public Date getLastCount() {
        return lastCount;
    }

    /**
     * Setter for lastCount
     *
     * @param lastCount The lastCount to set
     */
    public void setLastCount(Date lastCount) {
        this.lastCount = lastCount;
    }
}
