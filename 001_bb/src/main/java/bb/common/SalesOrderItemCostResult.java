package bb.common;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * Every amount starts at BigDecimal.ZERO and currency at "RMB", so a result nobody filled in reads
 * as zero in that currency rather than as missing. The setters store whatever they get, null
 * included, over those defaults.
 */
public class SalesOrderItemCostResult  implements Serializable{
	
	 private BigDecimal totalMoney = BigDecimal.ZERO;
     private String currency = "RMB";
     private BigDecimal listPrice =  BigDecimal.ZERO;
     private BigDecimal stdCost =  BigDecimal.ZERO;
     /**
      * avgCost and averageCost are two separate fields with separate accessors, and setting one
      * never changes the other. The same holds for stdCost against the lowest and highest costs.
      */
     private BigDecimal avgCost =  BigDecimal.ZERO;
     
     /**
      * This count starts at 0, and only setNumOfMissingItems changes it.
      */
     private int numOfMissingItems = 0;
     private BigDecimal lowestCost = BigDecimal.ZERO;
     private BigDecimal averageCost = BigDecimal.ZERO;
     private BigDecimal highestCost = BigDecimal.ZERO;
	
	/**
	 * @param stdCost the stdCost to set
	 */
	public void setStdCost(BigDecimal stdCost) {
		this.stdCost = stdCost;
	}
	/**
	 * @param avgCost the avgCost to set
	 */
	public void setAvgCost(BigDecimal avgCost) {
		this.avgCost = avgCost;
	}
	/**
	 * @param totalMoney the totalMoney to set
	 */
	public void setTotalMoney(BigDecimal totalMoney) {
		this.totalMoney = totalMoney;
	}
	/**
	 * @param currency the currency to set
	 */
	public void setCurrency(String currency) {
		this.currency = currency;
	}
	/**
	 * @param listPrice the listPrice to set
	 */
	public void setListPrice(BigDecimal listPrice) {
		this.listPrice = listPrice;
	}
	/**
	 * @param numOfMissingItems the numOfMissingItems to set
	 */
	public void setNumOfMissingItems(int numOfMissingItems) {
		this.numOfMissingItems = numOfMissingItems;
	}
	/**
	 * @param lowestCost the lowestCost to set
	 */
	public void setLowestCost(BigDecimal lowestCost) {
		this.lowestCost = lowestCost;
	}
	/**
	 * @param averageCost the averageCost to set
	 */
	public void setAverageCost(BigDecimal averageCost) {
		this.averageCost = averageCost;
	}
	/**
	 * @param highestCost the highestCost to set
	 */
	public void setHighestCost(BigDecimal highestCost) {
		this.highestCost = highestCost;
	}
	/**
	 * @return the totalMoney
	 */
	public BigDecimal getTotalMoney() {
		return totalMoney;
	}
	/**
	 * @return the currency
	 */
	public String getCurrency() {
		return currency;
	}
	/**
	 * @return the listPrice
	 */
	public BigDecimal getListPrice() {
		return listPrice;
	}
	/**
	 * @return the stdCost
	 */
	public BigDecimal getStdCost() {
		return stdCost;
	}
	/**
	 * @return the avgCost
	 */
	public BigDecimal getAvgCost() {
		return avgCost;
	}
	/**
	 * @return the numOfMissingItems
	 */
	public int getNumOfMissingItems() {
		return numOfMissingItems;
	}
	/**
	 * @return the lowestCost
	 */
	public BigDecimal getLowestCost() {
		return lowestCost;
	}
	/**
	 * @return the averageCost
	 */
	public BigDecimal getAverageCost() {
		return averageCost;
	}
	/**
	 * @return the highestCost
	 */
	public BigDecimal getHighestCost() {
		return highestCost;
	}

}
