/*
 * Serializable cost control record for one work order item, keyed by a WorkOrderItemPK and holding
 * its part, quantity, review details and four cost figures. Besides getters and setters it offers
 * checkIfOverControl, which uses varianceCost, totControlCost and sumCost to decide whether adding
 * a new cost would push the item past its control total. That check reads the cost fields, so they
 * must be set before it is called.
 */
package bb.common;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

/**
 * Object for storing cost control data of a work order item.
 */
@SuppressWarnings("serial")
public class WOItemCostControlAgent implements Serializable {
    private WorkOrderItemPK pk = null;
    private BB2Part part = null;
    private BigDecimal qty = BigDecimal.ZERO;
    private boolean costAlarm = false;
    private String reviewedBy = "";
    private Date reviewedDate = null;
    private String reviewedDesc = "";
    
    private BigDecimal varianceCost = BigDecimal.ZERO;
    private BigDecimal sumCost = BigDecimal.ZERO;
    private BigDecimal totControlCost = BigDecimal.ZERO;
    /**
     * Stored as given; checkIfOverControl neither reads nor writes it.
     */
    private BigDecimal diffCost = BigDecimal.ZERO;
    
    public boolean isCostAlarm() {
        return costAlarm;
    }
    public void setCostAlarm(boolean costAlarm) {
        this.costAlarm = costAlarm;
    }
    public BigDecimal getDiffCost() {
        return diffCost;
    }
    public void setDiffCost(BigDecimal diffCost) {
        this.diffCost = diffCost;
    }
    public BB2Part getPart() {
        return part;
    }
    public void setPart(BB2Part part) {
        this.part = part;
    }
    public WorkOrderItemPK getPk() {
        return pk;
    }
    public void setPk(WorkOrderItemPK pk) {
        this.pk = pk;
    }
    public BigDecimal getQty() {
        return qty;
    }
    public void setQty(BigDecimal qty) {
        this.qty = qty;
    }
    public String getReviewedBy() {
        return reviewedBy;
    }
    public void setReviewedBy(String reviewedBy) {
        this.reviewedBy = reviewedBy;
    }
    public Date getReviewedDate() {
        return reviewedDate;
    }
    public void setReviewedDate(Date reviewedDate) {
        this.reviewedDate = reviewedDate;
    }
    public String getReviewedDesc() {
        return reviewedDesc;
    }
    public void setReviewedDesc(String reviewedDesc) {
        this.reviewedDesc = reviewedDesc;
    }
    public BigDecimal getSumCost() {
        return sumCost;
    }
    public void setSumCost(BigDecimal sumCost) {
        this.sumCost = sumCost;
    }
    public BigDecimal getTotControlCost() {
        return totControlCost;
    }
    public void setTotControlCost(BigDecimal totControlCost) {
        this.totControlCost = totControlCost;
    }
    public BigDecimal getVarianceCost() {
        return varianceCost;
    }
    public void setVarianceCost(BigDecimal varianceCost) {
        this.varianceCost = varianceCost;
    }
    
    /**
     * Returns true only when varianceCost and totControlCost are both positive and sumCost plus
     * newCost exceeds totControlCost; varianceCost only switches the check on and is never added
     * to the limit. As a side effect it replaces a null sumCost field with zero, and it sets
     * neither costAlarm nor diffCost. Example: control 100, variance 5, sum 90 and new 15 give 105
     * > 100, so true; new 10 gives exactly 100, so false, because reaching the total is allowed.
     */
    public boolean checkIfOverControl(BigDecimal newCost) {
        // if no new cost passed, assume zero
        newCost = (newCost == null) ? BigDecimal.ZERO : newCost;
        // if no sum cost, assume zero
        sumCost = (sumCost == null) ? BigDecimal.ZERO : sumCost;
        
        // control applies only when control costs are above 0
        boolean res = false;
        if (varianceCost != null && varianceCost.compareTo(BigDecimal.ZERO) > 0
                && totControlCost != null && totControlCost.compareTo(BigDecimal.ZERO) > 0) {
            // see if existing cost and new cost are over total control costs
        if (totControlCost.compareTo(sumCost.add(newCost)) < 0)
               res = true;
        }
        else  res = false;
        return res;
    }
}
