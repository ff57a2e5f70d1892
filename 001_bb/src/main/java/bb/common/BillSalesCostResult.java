/*
 * Carries one bill's sales and cost figures: its key, who last changed it and when, a saleable
 * value, and list price, average cost and standard cost.
 */
package bb.common;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

public class BillSalesCostResult extends PartBasicInfo implements Serializable{

	private BillPK billPk;
	private String lastChangeUser;
	private Date lastChangeDate;
	/**
	 * The three cost figures default to BigDecimal.ZERO, so their getters return zero until set;
	 * billPk, lastChangeUser, lastChangeDate and saleable stay null until their setters run.
	 */
	private BigDecimal listPrice = BigDecimal.ZERO;
	private BigDecimal averageCost = BigDecimal.ZERO;
	private BigDecimal standardCost = BigDecimal.ZERO;
	private String saleable; 
	
	/**
	 * partPk, hold and description are not declared in this class, so this setter and the two
	 * getters below work on fields inherited from PartBasicInfo.
	 */
	public void setPartPk(PartPK partPk){
		this.partPk = partPk;
	}
	
	public String getHold(){
		return hold;
	}
	
	public String getDescription(){
		return description;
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
	
	public BigDecimal getListPrice() {
		return listPrice;
	}

	public void setListPrice(BigDecimal listPrice) {
		this.listPrice = listPrice;
	}
	
	public BillPK getBillPk() {
		return billPk;
	}

	public void setBillPk(BillPK billPk) {
		this.billPk = billPk;
	}

	
	public Date getLastChangeDate() {
		return lastChangeDate;
	}

	public void setLastChangeDate(Date lastChangeDate) {
		this.lastChangeDate = lastChangeDate;
	}

	public String getLastChangeUser() {
		return lastChangeUser;
	}

	public void setLastChangeUser(String lastChangeUser) {
		this.lastChangeUser = lastChangeUser;
	}
	
	public String getSaleable() {
		return saleable;
	}

	public void setSaleable(String saleable) {
		this.saleable = saleable;
	}
	
	
	
}
