/*
 * Presents one received part line of a work order item by wrapping a
 * DisassembleWorkOrderItemReceiverVO and adding inventory and cost figures of its own. Most
 * getters read straight from the wrapped receiveVo and return null while it is unset. setQuantity
 * and setCost write through to it, so setReceiveVo must be called before those setters or their
 * values are dropped. Average and standard cost, the on-hand, on-order and on-demand amounts and
 * refDoc1Set are held locally.
 */
package bb.common;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;
import java.util.LinkedHashSet;
import java.util.Set;

public class DisassembleWorkOrderItemPartDetailItemResult implements Serializable {
	
	private DisassembleWorkOrderItemReceiverVO receiveVo = null;
	
	
	/**
	 * avgCost and stdCost start at zero, whereas onhand, onorder and ondemand start as null and
	 * need a null check until set.
	 */
	private BigDecimal avgCost = BigDecimal.ZERO;
	private BigDecimal stdCost = BigDecimal.ZERO;
	private BigDecimal onhand;
	private BigDecimal onorder;
	private BigDecimal ondemand;

	/**
	 * LinkedHashSet keeps reference documents in insertion order when iterated.
	 */
	private Set refDoc1Set = new LinkedHashSet(); 
	
	public void setAvgCost(BigDecimal avgCost) {
		this.avgCost = avgCost;
	}

	public void setOnhand(BigDecimal onhand) {
		this.onhand = onhand;
	}



	public void setRefDoc1Set(Set refDoc1Set) {
		this.refDoc1Set = refDoc1Set;
	}

	
	public BigDecimal getAvgCost() {
		return avgCost;
	}

	public BigDecimal getOnhand() {
		return onhand;
	}



	public Set getRefDoc1Set() {
		return refDoc1Set;
	}
	
	public PartPK getPartPk() {
		// Builds a new PartPK from the receiver's part number and part type on each call, so two
		// calls return distinct objects and comparing them depends on PartPK's equals.
		return receiveVo == null ? null : new PartPK(receiveVo.getPartNumber(), receiveVo.getPartType());
	}
	
	public DisassembleWorkOrderItemReceiverPK getItemReceivePk() {
		return receiveVo == null ? null : receiveVo.getPk();
	}
	
	
	public String getPartFrom() {
		return receiveVo == null ? null : receiveVo.getPartFrom();
		
	}
	
	
	public String getDescription() {
		return receiveVo == null ? null : receiveVo.getDescription();
	}
	
	
	public BigDecimal getQuantity() {
		return receiveVo == null ? null : receiveVo.getQuantity();
	}
	
	/**
	 * Does nothing when no receiveVo is attached; otherwise it changes the quantity on the wrapped
	 * receiver object itself, which any other holder of that object will see.
	 */
	public void setQuantity(BigDecimal qty) {
		if (receiveVo != null) {
			receiveVo.setQuantity(qty);
		}
	}
	
	public BigDecimal getReceivedQuantity() {
		return receiveVo == null ? null : receiveVo.getReceivedQuantity();
	}
	
	public String getUnit() {
		return receiveVo == null ? null : receiveVo.getUnit();
	}
	
	public Date getDateReceived() {
		return receiveVo == null ? null : receiveVo.getDateReceived();
	}
	
	
	public String getSerial() {
		return receiveVo == null ? null : receiveVo.getSerial();
	}
	
	
	public String getLot() {
		return receiveVo == null ? null : receiveVo.getLot();
	}
	
	
	public String getRef() {
		// Returns the receiver's referenceDoc1, not a value from refDoc1Set.
		return receiveVo == null ? null : receiveVo.getReferenceDoc1();
	}
	
	public BigDecimal getCost() {
		return receiveVo == null ? null : receiveVo.getCost();
	}

	
	/**
	 *
	 * @param cost cost segment value
	 */
	public void setCost(BigDecimal cost) {
		
		// As with setQuantity, a cost passed before setReceiveVo is silently lost.
		if (receiveVo != null) {
			receiveVo.setCost(cost);
		}
	}

	public BigDecimal getOndemand() {
		return ondemand;
	}

	public void setOndemand(BigDecimal ondemand) {
		this.ondemand = ondemand;
	}

	public BigDecimal getOnorder() {
		return onorder;
	}

	public void setOnorder(BigDecimal onorder) {
		this.onorder = onorder;
	}

	public BigDecimal getStdCost() {
		return stdCost;
	}

	public void setStdCost(BigDecimal stdCost) {
		this.stdCost = stdCost;
	}

	public DisassembleWorkOrderItemReceiverVO getReceiveVo() {
		return receiveVo;
	}

	public void setReceiveVo(DisassembleWorkOrderItemReceiverVO receiveVo) {
		this.receiveVo = receiveVo;
	}
	
	
}
