package bb.common;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

/**
 * One row of the inventory list. The ORDER_BY_ constants are sort expressions over the aliases pt
 * and ps, so they only work in a query that defines those aliases. Constants that list two fields
 * sort by the first, then the second.
 */
public class InventoryListResult implements Serializable {	
	public static final String ORDER_BY_PART 				= "pt.pk.partNumber,pt.pk.partType";  	
	public static final String ORDER_BY_DESCRIPTION 		= "ps.description";
	public static final String ORDER_BY_ONHAND 				= "pt.onhand";
	public static final String ORDER_BY_INWIP 				= "pt.workInProcessQty";
	public static final String ORDER_BY_ONLOAN 				= "pt.onloanQty";	
	public static final String ORDER_BY_COST 				= "pt.averageCost";
	public static final String ORDER_BY_STANDARDCOST 		= "pt.standardCost";
	public static final String ORDER_BY_COMMODITYCODE 		= "ps.commodityCode";
	public static final String ORDER_BY_BUYERCODE 			= "ps.buyerCode";
	public static final String ORDER_BY_INSIP	 			= "pt.shipInProcessQty";
	public static final String ORDER_BY_MINQTY	 			= "pt.minQty";
	public static final String ORDER_BY_LASTINDATE	 		= "pt.lastInDate";
	public static final String ORDER_BY_LASTOUTDATE	 		= "pt.lastOutDate";
	public static final String ORDER_BY_INQA	 			= "pt.inQualityCheckingQty";
	public static final String ORDER_BY_LISTPRICE	 		= "pt.listPrice";
	public static final String ORDER_BY_MODELNUMBER			= "ps.modelNumber";
	public static final String ORDER_BY_PRODUCTCODE			= "ps.productCode";
	public static final String ORDER_BY_INSTO				= "pt.inSTO";
	public static final String ORDER_BY_MAXQTY				= "pt.maxQty";	
	public static final String ORDER_BY_ONORDER 			= "pt.onOrderQty";
	/**
	 * Sorts by minQty and then onhand, not by the minQty minus onhand value that getShortage
	 * returns.
	 */
	public static final String ORDER_BY_SHORTAGE			= "pt.minQty,pt.onhand";
	/**
	 * Sorts by maxQty and then minQty, not by the difference that getMinOrder returns.
	 */
	public static final String ORDER_BY_MINORDER 			= "pt.maxQty,pt.minQty";
	/**
	 * Adds six quantity columns inside the sort. A row whose column is SQL null gets a null sum
	 * and sorts with the other nulls.
	 */
	public static final String ORDER_BY_TOTALINVENTORY		= "pt.inQualityCheckingQty + pt.onhand + pt.shipInProcessQty + pt.workInProcessQty + pt.onloanQty + pt.inSTO"; 
	/**
	 * This is an aggregate, so it is valid only when the query groups rows per part and joins the
	 * alias pt_onhand.
	 */
	public static final String ORDER_BY_LOCATION			= "group_concat(pt_onhand.pk.location)";		
	/**
	 * Sorts by extended value. For example, 5 on hand at an average cost of 2.40 sorts as 12.00.
	 */
	public static final String ORDER_BY_TOTALAVGCOST		= "pt.onhand*pt.averageCost";
	public static final String ORDER_BY_SHIPINTRANSACTIONQTY=  "pt.shipInTransactionQty";
	
	private BB2Part part;
	private String description;
	private BigDecimal onhand;
	private BigDecimal inQa;
	private BigDecimal inWip;
	private BigDecimal inSip;
	private BigDecimal totalInventory;
	private BigDecimal onOrder;
	private BigDecimal onDemand;
	private BigDecimal cost;
	private BigDecimal standardCost;
	private BigDecimal listPrice;
	private BigDecimal minQty;
	private BigDecimal maxQty;
	/**
	 * Usage totals and the two amounts below start at zero, not null, so they read as zero when no
	 * setter is called.
	 */
	private BigDecimal yearUsage= BigDecimal.valueOf(0);
	private BigDecimal quarterUsage= BigDecimal.valueOf(0);
	private String location;
	private String commodityCode;
	private String modelNumber;
	private String productCode;
	private String buyercode;
	private Date lastInDate;
	private Date lastOutDate;
	/**
	 * Unlike the zero defaults, onLoan and inSTO stay null until set.
	 */
	private BigDecimal onLoan = null;
	private BigDecimal inSTO = null;
	private BigDecimal shortage;
	private BigDecimal minOrder;
	private BigDecimal sold;
	private BigDecimal profitMarginByAvgCost;
	private BigDecimal totalAvgCost = BigDecimal.ZERO;
	private BigDecimal shipInTransactionQty = BigDecimal.ZERO;  
	
	
	/**
	 * Both hooks only call the default mechanism, so the stored form is every non-transient field.
	 * BB2Part must therefore be serializable too.
	 */
	private void readObject (ObjectInputStream ois) throws IOException, ClassNotFoundException {  
		ois.defaultReadObject ();  
	}  
	private void writeObject (ObjectOutputStream oos) throws IOException {  
		oos.defaultWriteObject ();  		
	}  
	
	public void setPart(BB2Part part) {
		this.part = part;
	}
	public void setDescription(String description) {
		this.description = description;
	}
	public void setOnhand(BigDecimal onhand) {
		this.onhand = onhand;
	}
	public void setInWip(BigDecimal inWip) {
		this.inWip = inWip;
	}
	public void setCost(BigDecimal cost) {
		this.cost = cost;
	}
	public void setLocation(String location) {
		this.location = location;
	}
	public void setCommodityCode(String commodityCode) {
		this.commodityCode = commodityCode;
	}
	public BB2Part getPart() {
		return part;
	}
	public String getDescription() {
		return description;
	}
	public BigDecimal getOnhand() {
		return onhand;
	}
	public BigDecimal getInWip() {
		return inWip;
	}
	public BigDecimal getCost() {
		return cost;
	}
	public String getLocation() {
		return location;
	}
	public String getCommodityCode() {
		return commodityCode;
	}

	/**
	 * @return Returns the buyercode.
	 */
	public String getBuyercode() {
		return buyercode;
	}
	/**
	 * @param buycode The buyercode to set.
	 */
	public void setBuyercode(String buycode) {
		this.buyercode = buycode;
	}
	public BigDecimal getStandardCost() {
		return standardCost;
	}
	public void setStandardCost(BigDecimal standardCost) {
		this.standardCost = standardCost;
	}
	/**
	 * @return Returns the inSip.
	 */
	public BigDecimal getInSip() {
		return inSip;
	}
	/**
	 * @param inSip The inSip to set.
	 */
	public void setInSip(BigDecimal inSip) {
		this.inSip = inSip;
	}
	/**
	 * @return Returns the minQty.
	 */
	public BigDecimal getMinQty() {
		return minQty;
	}
	/**
	 * @param minQty The minQty to set.
	 */
	public void setMinQty(BigDecimal minQty) {
		this.minQty = minQty;
	}
	/**
	 * @return Returns the listPrice.
	 */
	public BigDecimal getListPrice() {
		return listPrice;
	}
	/**
	 * @param listPrice The listPrice to set.
	 */
	public void setListPrice(BigDecimal listPrice) {
		this.listPrice = listPrice;
	}
	/**
	 * @return Returns the inQa.
	 */
	public BigDecimal getInQa() {
		return inQa;
	}
	/**
	 * @param inQa The inQa to set.
	 */
	public void setInQa(BigDecimal inQa) {
		this.inQa = inQa;
	}
	/**
	 * @return Returns the totalInventory.
	 */
	public BigDecimal getTotalInventory() {
		return totalInventory;
	}
	/**
	 * @param totalInventory The totalInventory to set.
	 */
	public void setTotalInventory(BigDecimal totalInventory) {
		this.totalInventory = totalInventory;
	}
	/**
	 * @return Returns the onOrder.
	 */
	public BigDecimal getOnOrder() {
		return onOrder;
	}
	/**
	 * @param onOrder The onOrder to set.
	 */
	public void setOnOrder(BigDecimal onOrder) {
		this.onOrder = onOrder;
	}
	/**
	 * @return Returns the onDemand.
	 */
	public BigDecimal getOnDemand() {
		return onDemand;
	}
	/**
	 * @param onDemand The onDemand to set.
	 */
	public void setOnDemand(BigDecimal onDemand) {
		this.onDemand = onDemand;
	}
	/**
	 * @return Returns the maxQty.
	 */
	public BigDecimal getMaxQty() {
		return maxQty;
	}
	/**
	 * @param maxQty The maxQty to set.
	 */
	public void setMaxQty(BigDecimal maxQty) {
		this.maxQty = maxQty;
	}
	/**
	 * @return Returns the modelNumber.
	 */
	public String getModelNumber() {
		return modelNumber;
	}
	/**
	 * @param modelNumber The modelNumber to set.
	 */
	public void setModelNumber(String modelNumber) {
		this.modelNumber = modelNumber;
	}

	/**
	 * @return Returns the lastInDate.
	 */
	public Date getLastInDate() {
		return lastInDate;
	}
	/**
	 * @param lastInDate The lastInDate to set.
	 */
	public void setLastInDate(Date lastInDate) {
		this.lastInDate = lastInDate;
	}
	/**
	 * @return Returns the lastOutDate.
	 */
	public Date getLastOutDate() {
		return lastOutDate;
	}
	/**
	 * @param lastOutDate The lastOutDate to set.
	 */
	public void setLastOutDate(Date lastOutDate) {
		this.lastOutDate = lastOutDate;
	}

	/**
	 * @return Returns the onLoan.
	 */
	public BigDecimal getOnLoan() {
		return onLoan;
	}
	/**
	 * @param onLoan The onLoan to set.
	 */
	public void setOnLoan(BigDecimal onLoan) {
		this.onLoan = onLoan;
	}
	/**
	 * @return Returns the productCode.
	 */
	public String getProductCode() {
		return productCode;
	}
	/**
	 * @param productCode The productCode to set.
	 */
	public void setProductCode(String productCode) {
		this.productCode = productCode;
	}
	/**
	 * @return Returns the inSTO.
	 */
	public BigDecimal getInSTO() {
		return inSTO;
	}
	/**
	 * @param inSTO The inSTO to set.
	 */
	public void setInSTO(BigDecimal inSTO) {
		this.inSTO = inSTO;
	}
	/** 
	 * @return Returns the shortage.
	 */
	public BigDecimal getShortage() {
		// Computed on each call from minQty and onhand, both of which must be non-null. For
		// example, min 10 and on hand 4 gives 6. The value is negative when stock exceeds the
		// minimum.
		return minQty.subtract(onhand);
	}
	/** 
	 * @param shortage The shortage to set.
	 */
	public void setShortage(BigDecimal shortage) {
		this.shortage = shortage;
	}
	/** 
	 * @return Returns the minOrder.
	 */
	public BigDecimal getMinOrder() {
		// Computed on each call from maxQty and minQty, both of which must be non-null. For
		// example, max 50 and min 10 gives 40.
		return maxQty.subtract(minQty);
	}
	/** 
	 * @param minOrder The minOrder to set.
	 */
	public void setMinOrder(BigDecimal minOrder) {
		this.minOrder = minOrder;
	}
	/** 
	 * @return Returns the sold.
	 */
	public BigDecimal getSold() {
		return sold;
	}
	/** 
	 * @param sold The sold to set.
	 */
	public void setSold(BigDecimal sold) {
		this.sold = sold;
	}
	/** 
	 * @return Returns the profitMarginByAvgCost.
	 */
	public BigDecimal getProfitMarginByAvgCost() {
		return profitMarginByAvgCost;
	}
	/** 
	 * @param profitMarginByAvgCost The profitMarginByAvgCost to set.
	 */
	public void setProfitMarginByAvgCost(BigDecimal profitMarginByAvgCost) {
		this.profitMarginByAvgCost = profitMarginByAvgCost;
	}
	/** 
	 * @return Returns the yearUsage.
	 */
	public BigDecimal getYearUsage() {
		return yearUsage;
	}
	/** 
	 * @param yearUsage The yearUsage to set.
	 */
	public void setYearUsage(BigDecimal yearUsage) {
		this.yearUsage = yearUsage;
	}
	/** 
	 * @return Returns the quarterUsage.
	 */
	public BigDecimal getQuarterUsage() {
		return quarterUsage;
	}
	/** 
	 * @param quarterUsage The quarterUsage to set.
	 */
	public void setQuarterUsage(BigDecimal quarterUsage) {
		this.quarterUsage = quarterUsage;
	}
	
	/**  
	 * @return Returns the totalAvgCost.
	 */  
	public BigDecimal getTotalAvgCost() {
		return totalAvgCost;
	}
	/**  
	 * @param totalAvgCost The totalAvgCost to set.
	 */  
	public void setTotalAvgCost(BigDecimal totalAvgCost) {
		this.totalAvgCost = totalAvgCost;
	}
	/**  
	 * @return Returns the shipInTransactionQty.
	 */  
	public BigDecimal getShipInTransactionQty() {
		return shipInTransactionQty;
	}
	/**  
	 * @param shipInTransactionQty The shipInTransactionQty to set.
	 */  
	public void setShipInTransactionQty(BigDecimal shipInTransactionQty) {
		this.shipInTransactionQty = shipInTransactionQty;
	}
}
