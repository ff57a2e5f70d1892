/*
 * Serializable entry for one month of a work order issue chart: a date plus issued and received
 * quantities and their costs, stored and returned as given.
 */
package bb.common;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

/**
 * Object for storing result of amount issued for month for work order.
 */
@SuppressWarnings("serial")
public class WOIssuedByMonthResult implements Serializable {
    /**
     * The only field that starts null; the four amounts start at zero, so an entry still sums as
     * zero before it is filled, but getDate returns null until set.
     */
    private Date date = null;
    private BigDecimal issueQuantity = BigDecimal.ZERO;
    private BigDecimal recQuantity = BigDecimal.ZERO;
    private BigDecimal issueCost = BigDecimal.ZERO;
    private BigDecimal recCost = BigDecimal.ZERO;
    
    public BigDecimal getIssueQuantity() {
        return issueQuantity;
    }
    public void setIssueQuantity(BigDecimal issueQuantity) {
        this.issueQuantity = issueQuantity;
    }
    public Date getDate() {
        return date;
    }
    public void setDate(Date date) {
        this.date = date;
    }
    public BigDecimal getRecQuantity() {
        return recQuantity;
    }
    public void setRecQuantity(BigDecimal recQuantity) {
        this.recQuantity = recQuantity;
    }
    public BigDecimal getIssueCost() {
        return issueCost;
    }
    public void setIssueCost(BigDecimal issueCost) {
        this.issueCost = issueCost;
    }
    public BigDecimal getRecCost() {
        return recCost;
    }
    public void setRecCost(BigDecimal recCost) {
        this.recCost = recCost;
    }
}
