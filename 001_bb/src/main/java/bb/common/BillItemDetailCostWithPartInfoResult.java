/*
 * Extends BillItemWithPartInfoResult with list price, average cost and standard cost, each
 * starting at zero. The copying constructor turns a base item result into this type so that costs
 * can then be attached.
 */
package bb.common;

import java.io.Serializable;
import java.math.BigDecimal;

public class BillItemDetailCostWithPartInfoResult extends BillItemWithPartInfoResult implements Serializable{
	private BigDecimal listPrice = BigDecimal.ZERO;;
	private BigDecimal averageCost = BigDecimal.ZERO;
	private BigDecimal standardCost = BigDecimal.ZERO;
	public BillItemDetailCostWithPartInfoResult(){ }
	/**
	 * Copies thirteen base values, part quantity among them, through the base getters and setters,
	 * and leaves the three costs at zero. A null vo throws NullPointerException at the first
	 * getter call.
	 */
	public BillItemDetailCostWithPartInfoResult(
		BillItemWithPartInfoResult vo
	){
		setBill(vo.getBill());
		setBillItemPk(vo.getBillItemPk());
		setDescription(vo.getDescription());
		setDrawing(vo.getDrawing());
		setHold(vo.getHold());
		setPartPk(vo.getPartPk());
		setPartQuantity(vo.getPartQuantity());
		setRevision(vo.getRevision());
		setTraceable(vo.getTraceable());
		setTraceableLevel(vo.getTraceableLevel());
		setPartUnit(vo.getPartUnit());
		setWi(vo.getWi());
		setDetectionStandard(vo.getDetectionStandard());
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
}
