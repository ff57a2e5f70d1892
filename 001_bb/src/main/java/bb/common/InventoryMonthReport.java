package bb.common;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * One part's line in a monthly inventory report. The ORDER_BY_ values name columns of the report
 * query (aliases such as report, ps and the start_/end_ columns) and must stay in step with it.
 */
public class InventoryMonthReport implements Serializable{
	/**
	 * Sorts by part number, then part type.
	 */
	public static final String ORDER_BY_PARTNUMBER = "report.pn,report.pa";
	public static final String ORDER_BY_STARTQTY = "start_qty";
	public static final String ORDER_BY_STARTCOST = "start_cost";
	public static final String ORDER_BY_STARTAMOUNT = "start_amount";
	public static final String ORDER_BY_INQTY = "in_qty";
	public static final String ORDER_BY_INCOST = "in_cost";
	public static final String ORDER_BY_INAMOUNT = "in_amount";
	public static final String ORDER_BY_OUTQTY = "out_qty";
	public static final String ORDER_BY_OUTCOST = "out_cost";
	public static final String ORDER_BY_OUTAMOUNT = "out_amount";
	public static final String ORDER_BY_ENDQTY = "end_qty";
	public static final String ORDER_BY_ENDCOST = "end_cost";
	public static final String ORDER_BY_ENDAMOUNT = "end_amount";
	/**
	 * Refers to the alias ps, so the report query must join that table under this name.
	 */
	public static final String ORDER_BY_DESCRIPTION = "ps.ed";
	public static final String ORDER_BY_STARTQAQTY = "start_qa";
	public static final String ORDER_BY_STARTWIPQTY= "start_wip";
	public static final String ORDER_BY_STARTQAAMOUNT= "start_qa_amount";
	public static final String ORDER_BY_STARTWIPAMOUNT= "start_wip_amount";
	public static final String ORDER_BY_ENDQAQTY= "end_qa";
	public static final String ORDER_BY_ENDWIPQTY= "end_wip";
	public static final String ORDER_BY_ENDQAAMOUNT= "end_qa_amount";
	public static final String ORDER_BY_ENDWIPAMOUNT= "end_wip_amount";
	/**
	 * This constant, and the shipping weight ones below, name result columns (locate, wt, wtu) of
	 * the report query, not entity fields.
	 */
	public static final String ORDER_BY_LOCATION= "locate";
	public static final String ORDER_BY_SHIPPINGWEIGHT = "wt";
	public static final String ORDER_BY_SHIPPINGWEIGHTUNIT = "wtu";
	
	
	/**
	 * Every field starts as an empty string or zero, never null. A part with no movement in the
	 * month therefore shows zeros, and totals can add these values without null checks.
	 */
	private String partNumber = "";
	private String partType = "";
	private BigDecimal startQty = BigDecimal.ZERO;
	private BigDecimal startCost = BigDecimal.ZERO;
	private BigDecimal startAmount = BigDecimal.ZERO;
	private BigDecimal inQty = BigDecimal.ZERO;
	private BigDecimal inCost = BigDecimal.ZERO;
	private BigDecimal inAmount = BigDecimal.ZERO;
	private BigDecimal outQty = BigDecimal.ZERO;
	private BigDecimal outCost = BigDecimal.ZERO;
	private BigDecimal outAmount = BigDecimal.ZERO;
	private BigDecimal endQty = BigDecimal.ZERO;
	private BigDecimal endCost = BigDecimal.ZERO;
	private BigDecimal endAmount = BigDecimal.ZERO;
	private String description = "";
	private BigDecimal startQaQty = BigDecimal.ZERO;
	private BigDecimal startWipQty = BigDecimal.ZERO;
	private BigDecimal startQaAmount = BigDecimal.ZERO;
	private BigDecimal startWipAmount = BigDecimal.ZERO;
	private BigDecimal endQaQty = BigDecimal.ZERO;
	private BigDecimal endWipQty = BigDecimal.ZERO;
	private BigDecimal endQaAmount = BigDecimal.ZERO;
	private BigDecimal endWipAmount = BigDecimal.ZERO;
	private String location = "";
	private BigDecimal stdCost = BigDecimal.ZERO;
	private BigDecimal shippingWeight = BigDecimal.ZERO;
	private String shippingWeightUnit = ""; 
	
	/**
	 * Overage and shortage figures also default to zero, so they stay zero unless a caller sets
	 * them.
	 */
	private BigDecimal overageQty= BigDecimal.ZERO;	
	private BigDecimal overageAmount= BigDecimal.ZERO;	
	private BigDecimal shortageQty= BigDecimal.ZERO;	
	private BigDecimal shortageAmount= BigDecimal.ZERO;
	
	/**
	 * @return Returns the description.
	 */
	public String getDescription() {
		return description;
	}
	/**
	 * @param description The description to set.
	 */
	public void setDescription(String description) {
		this.description = description;
	}
	/**
	 * @return Returns the endAmount.
	 */
	public BigDecimal getEndAmount() {
		return endAmount;
	}
	/**
	 * @param endAmount The endAmount to set.
	 */
	public void setEndAmount(BigDecimal endAmount) {
		this.endAmount = endAmount;
	}
	/**
	 * @return Returns the endCost.
	 */
	public BigDecimal getEndCost() {
		return endCost;
	}
	/**
	 * @param endCost The endCost to set.
	 */
	public void setEndCost(BigDecimal endCost) {
		this.endCost = endCost;
	}
	/**
	 * @return Returns the endQty.
	 */
	public BigDecimal getEndQty() {
		return endQty;
	}
	/**
	 * @param endQty The endQty to set.
	 */
	public void setEndQty(BigDecimal endQty) {
		this.endQty = endQty;
	}
	/**
	 * @return Returns the inCost.
	 */
	public BigDecimal getInCost() {
		return inCost;
	}
	/**
	 * @param inCost The inCost to set.
	 */
	public void setInCost(BigDecimal inCost) {
		this.inCost = inCost;
	}
	/**
	 * @return Returns the inAmount.
	 */
	public BigDecimal getInAmount() {
		return inAmount;
	}
	/**
	 * @param inAmount The inAmount to set.
	 */
	public void setInAmount(BigDecimal inAmount) {
		this.inAmount = inAmount;
	}
	/**
	 * @return Returns the inQty.
	 */
	public BigDecimal getInQty() {
		return inQty;
	}
	/**
	 * @param inQty The inQty to set.
	 */
	public void setInQty(BigDecimal inQty) {
		this.inQty = inQty;
	}
	/**
	 * @return Returns the outAmount.
	 */
	public BigDecimal getOutAmount() {
		return outAmount;
	}
	/**
	 * @param outAmount The outAmount to set.
	 */
	public void setOutAmount(BigDecimal outAmount) {
		this.outAmount = outAmount;
	}
	/**
	 * @return Returns the outCost.
	 */
	public BigDecimal getOutCost() {
		return outCost;
	}
	/**
	 * @param outCost The outCost to set.
	 */
	public void setOutCost(BigDecimal outCost) {
		this.outCost = outCost;
	}
	/**
	 * @return Returns the outQty.
	 */
	public BigDecimal getOutQty() {
		return outQty;
	}
	/**
	 * @param outQty The outQty to set.
	 */
	public void setOutQty(BigDecimal outQty) {
		this.outQty = outQty;
	}
	/**
	 * @return Returns the partNumber.
	 */
	public String getPartNumber() {
		return partNumber;
	}
	/**
	 * @param partNumber The partNumber to set.
	 */
	public void setPartNumber(String partNumber) {
		this.partNumber = partNumber;
	}
	
	/**
	 * @return Returns the partType.
	 */
	public String getPartType() {
		return partType;
	}
	/**
	 * @param partType The partType to set.
	 */
	public void setPartType(String partType) {
		this.partType = partType;
	}
	/**
	 * @return Returns the startAmount.
	 */
	public BigDecimal getStartAmount() {
		return startAmount;
	}
	/**
	 * @param startAmount The startAmount to set.
	 */
	public void setStartAmount(BigDecimal startAmount) {
		this.startAmount = startAmount;
	}
	/**
	 * @return Returns the startCost.
	 */
	public BigDecimal getStartCost() {
		return startCost;
	}
	/**
	 * @param startCost The startCost to set.
	 */
	public void setStartCost(BigDecimal startCost) {
		this.startCost = startCost;
	}
	/**
	 * @return Returns the startQty.
	 */
	public BigDecimal getStartQty() {
		return startQty;
	}
	/**
	 * @param startQty The startQty to set.
	 */
	public void setStartQty(BigDecimal startQty) {
		this.startQty = startQty;
	}
	/**
	 * @return Returns the endQaAmount.
	 */
	public BigDecimal getEndQaAmount() {
		return endQaAmount;
	}
	/**
	 * @param endQaAmount The endQaAmount to set.
	 */
	public void setEndQaAmount(BigDecimal endQaAmount) {
		this.endQaAmount = endQaAmount;
	}
	/**
	 * @return Returns the endQaQty.
	 */
	public BigDecimal getEndQaQty() {
		return endQaQty;
	}
	/**
	 * @param endQaQty The endQaQty to set.
	 */
	public void setEndQaQty(BigDecimal endQaQty) {
		this.endQaQty = endQaQty;
	}
	/**
	 * @return Returns the endWipAmount.
	 */
	public BigDecimal getEndWipAmount() {
		return endWipAmount;
	}
	/**
	 * @param endWipAmount The endWipAmount to set.
	 */
	public void setEndWipAmount(BigDecimal endWipAmount) {
		this.endWipAmount = endWipAmount;
	}
	/**
	 * @return Returns the endWipQty.
	 */
	public BigDecimal getEndWipQty() {
		return endWipQty;
	}
	/**
	 * @param endWipQty The endWipQty to set.
	 */
	public void setEndWipQty(BigDecimal endWipQty) {
		this.endWipQty = endWipQty;
	}
	/**
	 * @return Returns the startQaAmount.
	 */
	public BigDecimal getStartQaAmount() {
		return startQaAmount;
	}
	/**
	 * @param startQaAmount The startQaAmount to set.
	 */
	public void setStartQaAmount(BigDecimal startQaAmount) {
		this.startQaAmount = startQaAmount;
	}
	/**
	 * @return Returns the startQaQty.
	 */
	public BigDecimal getStartQaQty() {
		return startQaQty;
	}
	/**
	 * @param startQaQty The startQaQty to set.
	 */
	public void setStartQaQty(BigDecimal startQaQty) {
		this.startQaQty = startQaQty;
	}
	/**
	 * @return Returns the startWipAmount.
	 */
	public BigDecimal getStartWipAmount() {
		return startWipAmount;
	}
	/**
	 * @param startWipAmount The startWipAmount to set.
	 */
	public void setStartWipAmount(BigDecimal startWipAmount) {
		this.startWipAmount = startWipAmount;
	}
	/**
	 * @return Returns the startWipQty.
	 */
	public BigDecimal getStartWipQty() {
		return startWipQty;
	}
	/**
	 * @param startWipQty The startWipQty to set.
	 */
	public void setStartWipQty(BigDecimal startWipQty) {
		this.startWipQty = startWipQty;
	}
	
	/**
	 * @return Returns the location.
	 */
	public String getLocation() {
		return location;
	}
	/**
	 * @param location The location to set.
	 */
	public void setLocation(String location) {
		this.location = location;
	}
	/**
	 * @return Returns the shippingWeight.
	 */
	public BigDecimal getShippingWeight() {
		return shippingWeight;
	}
	/**
	 * @param shippingWeight The shippingWeight to set.
	 */
	public void setShippingWeight(BigDecimal shippingWeight) {
		this.shippingWeight = shippingWeight;
	}
	/**
	 * @return Returns the shippingWeightUnit.
	 */
	public String getShippingWeightUnit() {
		return shippingWeightUnit;
	}
	/**
	 * @param shippingWeightUnit The shippingWeightUnit to set.
	 */
	public void setShippingWeightUnit(String shippingWeightUnit) {
		this.shippingWeightUnit = shippingWeightUnit;
	}
	/**
	 * @return Returns the stdCost.
	 */
	public BigDecimal getStdCost() {
		return stdCost;
	}
	/**
	 * @param stdCost The stdCost to set.
	 */
	public void setStdCost(BigDecimal stdCost) {
		this.stdCost = stdCost;
	}
	/**
	 * @return Returns the overageQty.
	 */
	public BigDecimal getOverageQty() {
		return overageQty;
	}
	/**
	 * @param overageQty The overageQty to set.
	 */
	public void setOverageQty(BigDecimal overageQty) {
		this.overageQty = overageQty;
	}
	/**
	 * @return Returns the overageAmount.
	 */
	public BigDecimal getOverageAmount() {
		return overageAmount;
	}
	/**
	 * @param overageAmount The overageAmount to set.
	 */
	public void setOverageAmount(BigDecimal overageAmount) {
		this.overageAmount = overageAmount;
	}
	/**
	 * @return Returns the shortageQty.
	 */
	public BigDecimal getShortageQty() {
		return shortageQty;
	}
	/**
	 * @param shortageQty The shortageQty to set.
	 */
	public void setShortageQty(BigDecimal shortageQty) {
		this.shortageQty = shortageQty;
	}
	/**
	 * @return Returns the shortageAmount.
	 */
	public BigDecimal getShortageAmount() {
		return shortageAmount;
	}
	/**
	 * @param shortageAmount The shortageAmount to set.
	 */
	public void setShortageAmount(BigDecimal shortageAmount) {
		this.shortageAmount = shortageAmount;
	}
	
}
