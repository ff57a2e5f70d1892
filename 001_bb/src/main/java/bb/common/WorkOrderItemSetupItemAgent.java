/*
 * Describes one component line used when setting up a work order item: the part, where it comes
 * from, its assembly sequence, quantity, scrap figures, cost and the bill it belongs to. Identity
 * rests on part key and part-from alone: equals and hashCode use only those two fields, and
 * compareTo orders by part number, then part type, then part-from.
 */
package bb.common;

import java.io.Serializable;
import java.math.BigDecimal;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;

public class WorkOrderItemSetupItemAgent implements Serializable, Comparable{

	private PartPK partPk;
	private String partFrom;
	private String asmSequenceNo;
	private BigDecimal qty;
	private String replaceItem = "";
	
	private BillPK parent;
	private BigDecimal scrapQty = BigDecimal.ZERO;
	private BigDecimal scrapRate = BigDecimal.ZERO;
	private String replacedItem = "";
	
	/*成本*/
	private BigDecimal                  cost            = null;
	private BigDecimal                  multiQtyforApplying = BigDecimal.ZERO;

	public PartPK getPartPk() {
		return partPk;
	}

	

	public String getPartFrom() {
		return partFrom;
	}



	public BigDecimal getQty() {
		return qty;
	}

	public void setPartPk(PartPK partPk) {
		this.partPk = partPk;
	}

	public void setPartFrom(String partFrom) {
		this.partFrom = partFrom;
	}

	public void setQty(BigDecimal qty) {
		this.qty = qty;
	}

	public void setReplaceItem(String replaceItem) {
		this.replaceItem = replaceItem;
	}

	public String getReplaceItem() {
		return replaceItem;
	}

	public String toString(){
		return getPartPk() + ", " + getPartFrom();
	}
	
	/**
	 * Only part key and part-from count, compared through EqualsBuilder, which treats two nulls as
	 * equal; so in a set, two lines for the same part and source collapse into one even when their
	 * quantities or costs differ.
	 */
	public boolean equals(Object other){
		if(other instanceof WorkOrderItemSetupItemAgent){
		 	WorkOrderItemSetupItemAgent castOther = (WorkOrderItemSetupItemAgent) other;
			return new EqualsBuilder().append(getPartPk(), castOther.getPartPk())
			.append(getPartFrom(), castOther.getPartFrom()).isEquals();
		} else {
			return false;
		}
	}

	/**
	 * Hashes the same two fields as equals, so equal agents always share a hash code.
	 */
	public int hashCode() {
		return new HashCodeBuilder().append(getPartPk()).append(getPartFrom())
				.toHashCode();
	}



	public int compareTo(Object o) {
		//按partNumber,partType,partFrom排序
		WorkOrderItemSetupItemAgent setUp =(WorkOrderItemSetupItemAgent) o;
		
		// Compares the other object to this one and negates the result, which gives ascending
		// order: with this part A100 and the other part B200, B200 against A100 is positive and -i
		// is negative, so A100 sorts first. Both objects need a part key with a number and type
		// and a non-null part-from, and passing any other type throws ClassCastException.
		int i = setUp.partPk.getPartNumber().compareTo(partPk.getPartNumber());
		if(i==0){
			i = setUp.partPk.getPartType().compareTo(partPk.getPartType());
			if(i==0){
				i = setUp.partFrom.compareTo(partFrom);
					return -i;
			}else{
				return -i;
			}
		}else{
			return -i;
		}
		 
	}


	//上位部品
	public BillPK getParent() {
		return parent;
	}



	public void setParent(BillPK parent) {
		this.parent = parent;
	}

	//部品的扣除数量
	public BigDecimal getScrapQty() {
		return scrapQty;
	}



	public void setScrapQty(BigDecimal scrapQty) {
		this.scrapQty = scrapQty;
	}


//	Replace/Original
	public String getReplacedItem() {
		return replacedItem;
	}



	public void setReplacedItem(String replacedItem) {
		this.replacedItem = replacedItem;
	}


	public BigDecimal getCost() {
		return cost;
	}



	public void setCost(BigDecimal cost) {
		this.cost = cost;
	}



	public BigDecimal getScrapRate() {
		return scrapRate;
	}



	public void setScrapRate(BigDecimal scrapRate) {
		this.scrapRate = scrapRate;
	}



	public BigDecimal getMultiQtyforApplying() {
		return multiQtyforApplying;
	}



	public void setMultiQtyforApplying(BigDecimal multiQtyforApplying) {
		this.multiQtyforApplying = multiQtyforApplying;
	}



	public String getAsmSequenceNo() {
		return asmSequenceNo;
	}



	public void setAsmSequenceNo(String asmSequenceNo) {
		this.asmSequenceNo = asmSequenceNo;
	}
}
