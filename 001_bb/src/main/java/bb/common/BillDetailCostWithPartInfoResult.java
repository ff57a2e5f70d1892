/*
 * Extends BillWithPartInfoResult with list price, average cost and standard cost, each starting at
 * zero. The copying constructor lifts a base result into this type so that costs can then be set
 * on it.
 */
package bb.common;

import java.io.Serializable;
import java.math.BigDecimal;

public class BillDetailCostWithPartInfoResult extends BillWithPartInfoResult implements Serializable{
	private BigDecimal listPrice = BigDecimal.ZERO;;
	private BigDecimal averageCost = BigDecimal.ZERO;;
	private BigDecimal standardCost = BigDecimal.ZERO;;
	public BillDetailCostWithPartInfoResult(){ }
	/**
	 * Copies fifteen base values one at a time through the base getters and setters, and leaves
	 * the three costs at zero. A null vo throws NullPointerException at the first getter call.
	 */
	public BillDetailCostWithPartInfoResult(
		BillWithPartInfoResult vo
	){
		setBill(vo.getBill());
		setBillPk(vo.getBillPk());
		setDescription(vo.getDescription());
		setDrawing(vo.getDrawing());
		setHold(vo.getHold());
		setLastChangeDate(vo.getLastChangeDate());
		setLastChangeUser(vo.getLastChangeUser());
		setPartPk(vo.getPartPk());
		setRevision(vo.getRevision());
		setTraceable(vo.getTraceable());
		setTraceableLevel(vo.getTraceableLevel());
		setPartUnit(vo.getPartUnit());
		setWi(vo.getWi());
		setDetectionStandard(vo.getDetectionStandard());
		setLeadTime(vo.getLeadTime());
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
