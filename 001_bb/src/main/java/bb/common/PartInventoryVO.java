/*
 * Holds one part's inventory record: on-hand and in-transit quantities, several costs, category
 * codes, units, stock limits, usage figures and last-movement dates. Each field is exposed through
 * a plain getter and setter with no checks and no derived values. Identity rests on the PartPK
 * alone: equals, hashCode, toString and uniqueStr read only pk, so two records with the same key
 * count as the same part whatever their quantities. Every BigDecimal field starts at
 * BigDecimal.ZERO and every text field at an empty string, so a fresh object reads as zeros and
 * blanks; pk, lastInDate, lastOutDate and lastCount start null.
 */
package bb.common;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;
import java.util.HashSet;
import java.util.Set;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

public class PartInventoryVO extends VO implements Serializable {
	/**
	 * The only field read by equals, hashCode, toString and uniqueStr. It starts null, and two
	 * records whose pk are both null compare equal because EqualsBuilder treats two nulls as
	 * equal.
	 */
	private PartPK pk;
	/**
	 * Starts at -1 rather than null or zero, and only setVersion changes it.
	 */
	private Integer version=-1;
	private String modelNumber="";	
	/**
	 * 狀態
	 */
	private String active="";	
	
	/**
	 * 現有量
	 */
	private BigDecimal onhand=BigDecimal.ZERO; 
	/**
	 * 出貨數量
	 */
	private BigDecimal shippedQty=BigDecimal.ZERO;
	/**
	 * 入貨數量
	 */
	private BigDecimal receivedQty=BigDecimal.ZERO;
	/**
	 *	工單在製量
	 */
	private BigDecimal workInProcessQty=BigDecimal.ZERO; 
	/**
	 * 借貨量
	 */
	private BigDecimal onloanQty=BigDecimal.ZERO;
	/**
	 * 寄賣量
	 */
	private BigDecimal consignedQty=BigDecimal.ZERO;
	/**
	 * 品檢量
	 */
	private BigDecimal inQualityCheckingQty=BigDecimal.ZERO;
	/**
	 * 需求量
	 */
	private BigDecimal onDemandQty=BigDecimal.ZERO;
	/**
	 * 進貨量
	 */
	private BigDecimal onOrderQty=BigDecimal.ZERO;
	/**
	 * 售價
	 */
	private BigDecimal listPrice=BigDecimal.ZERO;
	/**
	 * 平均成本
	 */
	private BigDecimal averageCost=BigDecimal.ZERO;
	//標準成本
	private BigDecimal standardCost=BigDecimal.ZERO;
	//先進先出成本
	private BigDecimal firstInCost=BigDecimal.ZERO;
	//category P
	private String pCode="";
	//category C
	private String cCode="";
	//category O
	private String oCode="";
	//category D
	private String dCode="";
	//category E
	private String eCode="";
	//進貨單位
	private String purchaseOrderUnit="";
	//售貨單位
	private String salesOrderUnit="";
	//前置時間
	private BigDecimal leadTime=BigDecimal.ZERO;
	//最低庫存
	private BigDecimal minQty=BigDecimal.ZERO;
	//最高庫存量
	private BigDecimal maxQty=BigDecimal.ZERO;
	/**
	 * The usage figures are stored as given, and no code here keeps yearUsage and quarterUsage
	 * consistent with each other.
	 */
	private BigDecimal yearUsage=BigDecimal.ZERO;
	private BigDecimal quarterUsage=BigDecimal.ZERO;
	//地理位置
	private String ga="";
	//進貨價格
	private BigDecimal purchaseCost=BigDecimal.ZERO;
	/**
	 * lastPurchaseCost, lastPurchaseOrderNumber and lastPurchaseOrderItemNumber are set
	 * independently, and nothing here ties them together, so a caller that changes one must change
	 * the others to keep them in step.
	 */
	private BigDecimal lastPurchaseCost=BigDecimal.ZERO;
	private String lastPurchaseOrderNumber="";
	private String lastPurchaseOrderItemNumber="";
	//出貨在途量
	private BigDecimal shipInProcessQty=BigDecimal.ZERO;
	//工單在途量
	private BigDecimal shipInTransactionQty=BigDecimal.ZERO;
	/**
	 * Set from BB2TimeFactory.getBB2Time() when the object is constructed, so each new record
	 * carries the Date the factory gave at that moment until setRecostedDate replaces it.
	 */
	private Date recostedDate=BB2TimeFactory.getBB2Time();
	
	/**
	 * Unlike recostedDate, these start null, so readers must handle null until a setter supplies a
	 * date.
	 */
	private Date lastOutDate=null;
	private Date lastInDate=null;
	
	private String partClass="";
	
	private BigDecimal varianceCost=BigDecimal.ZERO;
	
	private BigDecimal inSTO=BigDecimal.ZERO;
	
	/**
	 * Starts at 1 rather than 0, while lastCount below starts null, so a new record has a
	 * cycleCount but no lastCount date.
	 */
	private int cycleCount=1;
	private Date lastCount=null;
	
	/**
	 * A raw Set with no element type. Each new record gets its own empty HashSet, but
	 * setListPrices stores the caller's set itself, so later changes to that set show through
	 * getListPrices.
	 */
	private Set listPrices=new HashSet();
		
	
	public Set getListPrices() {
		return listPrices;
	}

	public void setListPrices(Set listPrices) {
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

	public BigDecimal getOnhand() {
		return onhand;
	}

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
		return pCode;
	}

	public void setPCode(String code) {
		pCode = code;
	}

	public String getCCode() {
		return cCode;
	}

	public void setCCode(String code) {
		cCode = code;
	}

	public String getOCode() {
		return oCode;
	}

	public void setOCode(String code) {
		oCode = code;
	}

	public String getDCode() {
		return dCode;
	}

	public void setDCode(String code) {
		dCode = code;
	}

	public String getECode() {
		return eCode;
	}

	public void setECode(String code) {
		eCode = code;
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

	public BigDecimal getShipInTransactionQty() {
		return shipInTransactionQty;
	}

	public Date getRecostedDate() {
		return recostedDate;
	}

	public void setPurchaseCost(BigDecimal purchaseCost) {
		this.purchaseCost = purchaseCost;
	}

	public void setVersion(Integer version) {
		this.version = version;
	}

	public void setShipInProcessQty(BigDecimal shipInProcessQty) {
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
	 * Prints only pk, so two records that differ only in quantities or costs print the same.
	 */
	public String toString() {
        return new ToStringBuilder(this)
            .append("pk", getPk() )
            .toString();
    }

    /**
     * The instanceof test also rejects null, so equals(null) returns false. It accepts subclasses,
     * so a subclass instance with the same pk counts as equal.
     */
    public boolean equals(Object other) {
        if ( !(other instanceof PartInventoryVO) ) return false;
        PartInventoryVO castOther = (PartInventoryVO) other;
        return new EqualsBuilder()
            .append(this.getPk(), castOther.getPk())
            .isEquals();
    }

    /**
     * Built from pk alone to match equals. Changing pk while the record sits in a hash set or map
     * leaves the entry under the old hash, where lookups no longer find it.
     */
    public int hashCode() {
        return new HashCodeBuilder()
            .append(getPk())
            .toHashCode();
    }
	/**
	 * Joins the runtime class name and pk with '#'. For example, a PartInventoryVO with a null pk
	 * yields "bb.common.PartInventoryVO#null"; otherwise the text after '#' comes from
	 * PartPK.toString.
	 */
	public String uniqueStr(){
		return getClass().getName()+"#"+getPk();
	}

	public BigDecimal getFirstInCost() {
		return firstInCost;
	}

	public void setFirstInCost(BigDecimal firstInCost) {
		this.firstInCost = firstInCost;
	}

	public BigDecimal getVarianceCost() {
		return varianceCost;
	}

	public void setVarianceCost(BigDecimal varianceCost) {
		this.varianceCost = varianceCost;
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

	public void setLastPurchaseOrderItemNumber(
			String lastPurchaseOrderItemNumber) {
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

	public void setInSTO(BigDecimal inSTO) {
		this.inSTO = inSTO;
	}

	public int getCycleCount() {
		return cycleCount;
	}

	public void setCycleCount(int cycleCount) {
		this.cycleCount = cycleCount;
	}

	public Date getLastCount() {
		return lastCount;
	}

	public void setLastCount(Date lastCount) {
		this.lastCount = lastCount;
	}

	
}
