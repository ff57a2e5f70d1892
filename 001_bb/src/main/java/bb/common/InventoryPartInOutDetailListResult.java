/*
 * Carries one row of an inventory in/out detail report for a single part: the part's identifying
 * text (part type, order and part numbers, source, model, unit, description, comments), a unit
 * cost, and paired quantity and cost figures for the period, goods in, goods out, the overall
 * total, and overages and shortages. The class only stores values, and each getter returns what
 * its setter last stored. No figure is derived from another here, so whatever fills a row must
 * keep its totals consistent. Every field starts with a value, so a freshly built row reads as
 * blanks and zeros rather than nulls.
 */
package bb.common;

import java.math.BigDecimal;

/**
 * Returns when we get inventory summary part usage report
 * dates
 *
 */
public class InventoryPartInOutDetailListResult extends VO {
    /**
     * ser starts at 1, not 0, so a row that is never renumbered still shows 1; setSer accepts any
     * int, including zero and negatives.
     */
    private int ser = 1;
    /**
     * Text fields start as empty strings so they can be compared or concatenated without a null
     * check, but the setters store whatever they receive, so passing null brings null back from
     * the getter.
     */
    private String partType = "";
    private String orderNumber = "";
    private String partNumber = "";
    private String partFrom = "";
    private String model = "";
    private String unit = "";
    /**
     * Amounts start at BigDecimal.ZERO, whose scale is 0, while a value set later may carry
     * another scale; compare them with compareTo, because equals treats 0 and 0.00 as different.
     */
    private BigDecimal costPerUnit  = BigDecimal.ZERO;
/**
 * Quantity and cost fields come in pairs (periodNumber/periodTotalCost, inQty/inTotalCost,
 * outQty/outTotalCost, totalQty/totalCost); nothing here checks that a cost equals its quantity
 * times costPerUnit.
 */
private BigDecimal periodNumber  = BigDecimal.ZERO;
    private BigDecimal periodTotalCost  = BigDecimal.ZERO;
    private BigDecimal inQty  = BigDecimal.ZERO;
    private BigDecimal inTotalCost  = BigDecimal.ZERO;
    private BigDecimal outQty  = BigDecimal.ZERO;
    private BigDecimal outTotalCost  = BigDecimal.ZERO;
    private BigDecimal totalQty  = BigDecimal.ZERO;
    private BigDecimal totalCost  = BigDecimal.ZERO;
    private String comments = "";
    private String desc = "";
    /**
     * The overage and shortage pairs are independent and both default to zero, so one row can hold
     * non-zero values in both at once.
     */
    private BigDecimal overageQty = BigDecimal.ZERO;
    private BigDecimal overageAmount = BigDecimal.ZERO;
    private BigDecimal shortageQty = BigDecimal.ZERO;
    private BigDecimal shortageAmount = BigDecimal.ZERO;


    public int getSer() {
        return ser;
    }


    public void setSer(int ser) {
        this.ser = ser;
    }


    public String getPartType() {
        return partType;
    }


    public void setPartType(String partType) {
        this.partType = partType;
    }


    public String getOrderNumber() {
        return orderNumber;
    }


    public void setOrderNumber(String orderNumber) {
        this.orderNumber = orderNumber;
    }


    public String getPartNumber() {
        return partNumber;
    }


    public void setPartNumber(String partNumber) {
        this.partNumber = partNumber;
    }


    public String getModel() {
        return model;
    }


    public void setModel(String model) {
        this.model = model;
    }


    public String getUnit() {
        return unit;
    }


    public void setUnit(String unit) {
        this.unit = unit;
    }


    public BigDecimal getCostPerUnit() {
        return costPerUnit;
    }


    public void setCostPerUnit(BigDecimal costPerUnit) {
        this.costPerUnit = costPerUnit;
    }


    public BigDecimal getPeriodNumber() {
        return periodNumber;
    }


    public void setPeriodNumber(BigDecimal periodNumber) {
        this.periodNumber = periodNumber;
    }


    public BigDecimal getPeriodTotalCost() {
        return periodTotalCost;
    }


    public void setPeriodTotalCost(BigDecimal periodTotalCost) {
        this.periodTotalCost = periodTotalCost;
    }


    public BigDecimal getInQty() {
        return inQty;
    }


    public void setInQty(BigDecimal inQty) {
        this.inQty = inQty;
    }


    public BigDecimal getInTotalCost() {
        return inTotalCost;
    }


    public void setInTotalCost(BigDecimal inTotalCost) {
        this.inTotalCost = inTotalCost;
    }


    public BigDecimal getOutQty() {
        return outQty;
    }


    public void setOutQty(BigDecimal outQty) {
        this.outQty = outQty;
    }


    public BigDecimal getOutTotalCost() {
        return outTotalCost;
    }


    public void setOutTotalCost(BigDecimal outTotalCost) {
        this.outTotalCost = outTotalCost;
    }


    public BigDecimal getTotalQty() {
        return totalQty;
    }


    public void setTotalQty(BigDecimal totalQty) {
        this.totalQty = totalQty;
    }


    public BigDecimal getTotalCost() {
        return totalCost;
    }


    public void setTotalCost(BigDecimal totalCost) {
        this.totalCost = totalCost;
    }


    public String getComments() {
        return comments;
    }


    public void setComments(String comments) {
        this.comments = comments;
    }


    public String getPartFrom() {
        return partFrom;
    }


    public void setPartFrom(String partFrom) {
        this.partFrom = partFrom;
    }


    public String getDesc() {
        return desc;
    }


    public void setDesc(String desc) {
        this.desc = desc;
    }


    public BigDecimal getOverageQty() {
        return overageQty;
    }


    public void setOverageQty(BigDecimal overageQty) {
        this.overageQty = overageQty;
    }


    public BigDecimal getOverageAmount() {
        return overageAmount;
    }


    public void setOverageAmount(BigDecimal overageAmount) {
        this.overageAmount = overageAmount;
    }


    public BigDecimal getShortageQty() {
        return shortageQty;
    }


    public void setShortageQty(BigDecimal shortageQty) {
        this.shortageQty = shortageQty;
    }


    public BigDecimal getShortageAmount() {
        return shortageAmount;
    }

    public void setShortageAmount(BigDecimal shortageAmount) {
        this.shortageAmount = shortageAmount;
    }
}
