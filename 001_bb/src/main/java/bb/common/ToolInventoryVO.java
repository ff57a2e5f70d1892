/*
 * Holds the inventory and cost figures for one tool part, identified by a PartPK. Quantities for
 * stock states such as on hand, shipped, received, on loan, consigned and in quality checking,
 * plus list price, several costs, order units, lead time, minimum and maximum quantities and usage
 * figures, are kept as BigDecimal and start at zero, while text fields start as an empty string.
 * No method here computes or checks any figure; every value is filled in by callers through
 * setters and read back unchanged. Identity comes only from pk, which equals, hashCode, toString
 * and uniqueStr all use, so two records for the same part compare equal whatever their quantities.
 */
package bb.common;

import java.io.Serializable;
import java.math.BigDecimal;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

/**
 * Because only pk takes part in equality, a set of these objects holds at most one record per part
 * key.
 */
public class ToolInventoryVO
        extends VO
        implements Serializable {

    //~ Instance fields --------------------------------------------------------

	private PartPK pk;
	/**
	 * Text fields default to "" so getters never return null before a setter has run.
	 */
	private String modelNumber = "";

	private String active = "";

	/*
     * On hand
     */
	private BigDecimal onhand = BigDecimal.ZERO;
	
	/*
     * qty to be shipped
     */
	private BigDecimal shippedQty= BigDecimal.ZERO;

    /*
     * qty to be received
     */
	private BigDecimal receivedQty= BigDecimal.ZERO;

    /*
     * work in process
     */
	private BigDecimal workInProcessQty= BigDecimal.ZERO;

    /*
     * On loan
     */
	private BigDecimal onloanQty= BigDecimal.ZERO;

    /*
     * On consignment
     */
	private BigDecimal consignedQty= BigDecimal.ZERO;

    /*
     * In quality checking
     */
	private BigDecimal inQualityCheckingQty= BigDecimal.ZERO;
    
    /*
     * Demand
     */
	private BigDecimal onDemandQty= BigDecimal.ZERO;
    /*
     * orders [not yet accepted]
     */
	private BigDecimal onOrderQty= BigDecimal.ZERO;

    /*
     * list price
     */
	private BigDecimal listPrice= BigDecimal.ZERO;

	/**
	 * Cost fields share the BigDecimal.ZERO constant as their starting value, which is harmless
	 * because BigDecimal is immutable.
	 */
	private BigDecimal averageCost= BigDecimal.ZERO;
	private BigDecimal standardCost= BigDecimal.ZERO;
    private BigDecimal firstInCost = BigDecimal.ZERO;
    private BigDecimal lastPurchaseCost= BigDecimal.ZERO;
    /**
     * The last purchase order and its item number are kept as strings next to lastPurchaseCost.
     */
    private String lastPurchaseOrderNumber = "";
    private String lastPurchaseOrderItemNumber = "";
	/**
	 * These five code fields default to ""; each setter takes a parameter named code and assigns
	 * the field directly, since that name does not shadow it.
	 */
	private String PCode= "";
	private String CCode= "";
	private String OCode= "";
	private String DCode ="";
	private String ECode= "";
	
	/**
	 * Order units are free text; no conversion between purchase and sales units happens here.
	 */
	private String purchaseOrderUnit ="";
	private String salesOrderUnit ="";
	/**
	 * Lead time and the minimum and maximum quantities start at zero; no setter enforces that
	 * minQty stays at or below maxQty.
	 */
	private BigDecimal leadTime = BigDecimal.ZERO;
	private BigDecimal minQty = BigDecimal.ZERO;
	private BigDecimal maxQty = BigDecimal.ZERO;

	/**
	 * Usage figures for a year and a quarter are held separately and are not derived from each
	 * other.
	 */
	private BigDecimal yearUsage = BigDecimal.ZERO;
	private BigDecimal quarterUsage = BigDecimal.ZERO;
	private String ga = "";
	private BigDecimal purchaseCost= BigDecimal.ZERO;
	/**
	 * The version starts at -1 rather than null; as an Integer it still accepts null through
	 * setVersion.
	 */
	private Integer version = -1;
    /**
     * The ship-in-process and ship-in-transaction quantities, like inSTO, start at zero.
     */
    private BigDecimal shipInProcessQty= BigDecimal.ZERO;
    private BigDecimal shipInTransactionQty= BigDecimal.ZERO;
    private BigDecimal inSTO= BigDecimal.ZERO;
    
    //~ Methods ----------------------------------------------------------------


    
	public PartPK getPk() {
		return pk;
	}

	/**
	 * Setting pk changes the object's identity for equals, hashCode and uniqueStr.
	 */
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

	public BigDecimal getOnhand() {
		return onhand;
	}

	/**
	 * The setters store whatever they are given, null included, so a getter can return null after
	 * such a call despite the zero default.
	 */
	public void setOnhand(BigDecimal onhand) {
		this.onhand = onhand;
	}

	public BigDecimal getShippedQty() {
		return shippedQty;
	}

	public void setShippedQty(BigDecimal shippedQty) {
		this.shippedQty = shippedQty;
	}

	public BigDecimal getReceivedQty() {
		return receivedQty;
	}

	public void setReceivedQty(BigDecimal receivedQty) {
		this.receivedQty = receivedQty;
	}

	public BigDecimal getWorkInProcessQty() {
		return workInProcessQty;
	}

	public void setWorkInProcessQty(BigDecimal workInProcessQty) {
		this.workInProcessQty = workInProcessQty;
	}

	public BigDecimal getOnloanQty() {
		return onloanQty;
	}

	public void setOnloanQty(BigDecimal onloanQty) {
		this.onloanQty = onloanQty;
	}

	public BigDecimal getConsignedQty() {
		return consignedQty;
	}

	public void setConsignedQty(BigDecimal consignedQty) {
		this.consignedQty = consignedQty;
	}

	public BigDecimal getInQualityCheckingQty() {
		return inQualityCheckingQty;
	}

	public void setInQualityCheckingQty(BigDecimal inQualityCheckingQty) {
		this.inQualityCheckingQty = inQualityCheckingQty;
	}

	public BigDecimal getOnDemandQty() {
		return onDemandQty;
	}

	public void setOnDemandQty(BigDecimal onDemandQty) {
		this.onDemandQty = onDemandQty;
	}

	public BigDecimal getOnOrderQty() {
		return onOrderQty;
	}

	public void setOnOrderQty(BigDecimal onOrderQty) {
		this.onOrderQty = onOrderQty;
	}

	public BigDecimal getListPrice() {
		return listPrice;
	}

	public void setListPrice(BigDecimal listPrice) {
		this.listPrice = listPrice;
	}

	public BigDecimal getAverageCost() {
		return averageCost;
	}

	public void setAverageCost(BigDecimal averageCost) {
		this.averageCost = averageCost;
	}

	public BigDecimal getStandardCost() {
		return standardCost;
	}

	public void setStandardCost(BigDecimal standardCost) {
		this.standardCost = standardCost;
	}

	public String getPCode() {
		return PCode;
	}

	/**
	 * Assigning PCode directly works because the parameter is named code.
	 */
	public void setPCode(String code) {
		PCode = code;
	}

	public String getCCode() {
		return CCode;
	}

	public void setCCode(String code) {
		CCode = code;
	}

	public String getOCode() {
		return OCode;
	}

	public void setOCode(String code) {
		OCode = code;
	}

	public String getDCode() {
		return DCode;
	}

	public void setDCode(String code) {
		DCode = code;
	}

	public String getECode() {
		return ECode;
	}

	public void setECode(String code) {
		ECode = code;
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

	public BigDecimal getLeadTime() {
		return leadTime;
	}

	public void setLeadTime(BigDecimal leadTime) {
		this.leadTime = leadTime;
	}

	public BigDecimal getMinQty() {
		return minQty;
	}

	public void setMinQty(BigDecimal minQty) {
		this.minQty = minQty;
	}

	public BigDecimal getMaxQty() {
		return maxQty;
	}

	public void setMaxQty(BigDecimal maxQty) {
		this.maxQty = maxQty;
	}

	public BigDecimal getYearUsage() {
		return yearUsage;
	}

	public void setYearUsage(BigDecimal yearUsage) {
		this.yearUsage = yearUsage;
	}

	public BigDecimal getQuarterUsage() {
		return quarterUsage;
	}

	public void setQuarterUsage(BigDecimal quarterUsage) {
		this.quarterUsage = quarterUsage;
	}

	public String getGa() {
		return ga;
	}

	public void setGa(String ga) {
		this.ga = ga;
	}

	public BigDecimal getPurchaseCost() {
		return purchaseCost;
	}

	public Integer getVersion() {
		return version;
	}

	public BigDecimal getShipInProcessQty() {
		return shipInProcessQty;
	}

	public void setPurchaseCost(BigDecimal purchaseCost) {
		this.purchaseCost = purchaseCost;
	}

	/**
	 * Accepts null as well as any integer; the -1 default is overwritten.
	 */
	public void setVersion(Integer version) {
		this.version = version;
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

    /**
     * Prints only the pk, relying on the key's own toString.
     */
    public String toString() {
        return new ToStringBuilder(this)
            .append("pk", getPk())
            .toString();
    }

    public boolean equals(final Object other) {
        // The instanceof test rejects null and non-inventory objects before the cast.
        if (!(other instanceof ToolInventoryVO)) {
            return false;
        }

        ToolInventoryVO castOther = (ToolInventoryVO) other;

        // Delegates to the key's equals; two records whose pk is still null compare equal.
        return new EqualsBuilder()
            .append(getPk(), castOther.getPk())
            .isEquals();
    }

    public int hashCode() {
        // Hashes only pk, matching equals.
        return new HashCodeBuilder()
            .append(getPk())            
            .toHashCode();
    }

    public String uniqueStr()
	{
		// Joins the runtime class name and the key's toString with "#"; a null pk yields
		// "...#null".
		return getClass().getName()+"#"+getPk();
	}

    public BigDecimal getFirstInCost() {
        return firstInCost;
    }

    public void setFirstInCost(BigDecimal firstInCost) {
        this.firstInCost = firstInCost;
    }

    public BigDecimal getLastPurchaseCost() {
        return lastPurchaseCost;
    }

    public void setLastPurchaseCost(BigDecimal lastPurchaseCost) {
        this.lastPurchaseCost = lastPurchaseCost;
    }

    public String getLastPurchaseOrderItemNumber() {
        return lastPurchaseOrderItemNumber;
    }

    public void setLastPurchaseOrderItemNumber(String lastPurchaseOrderItemNumber) {
        this.lastPurchaseOrderItemNumber = lastPurchaseOrderItemNumber;
    }

    public String getLastPurchaseOrderNumber() {
        return lastPurchaseOrderNumber;
    }

    public void setLastPurchaseOrderNumber(String lastPurchaseOrderNumber) {
        this.lastPurchaseOrderNumber = lastPurchaseOrderNumber;
    }

    public BigDecimal getInSTO() {
        return inSTO;
    }

    /**
     * Stores the value as given; like the other quantities it starts at zero.
     */
    public void setInSTO(BigDecimal inSTO) {
        this.inSTO = inSTO;
    }

}
