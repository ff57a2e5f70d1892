/*
 * Serializable chart result holding four grand totals (issued and received quantities and their
 * costs) next to a list of per-month entries. The totals and the list are set independently, and
 * nothing here sums the monthly entries into the totals.
 */
package bb.common;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;

/**
 * Object for storing totals and the monthly list of amounts issued for work orders.
 */
@SuppressWarnings("serial")
public class WOIssuedByMonthChartResult implements Serializable {
    private BigDecimal totalIssued = BigDecimal.ZERO;
    private BigDecimal totalRec = BigDecimal.ZERO;
    private BigDecimal totalIssuedCost = BigDecimal.ZERO;
    private BigDecimal totalRecCost = BigDecimal.ZERO;
    /**
     * Starts as an empty list and the getter returns the live list, so callers can append months
     * directly; passing null to the setter makes the getter return null.
     */
    private ArrayList<WOIssuedByMonthResult> issuedByMonthList = new ArrayList<WOIssuedByMonthResult>();
    public ArrayList<WOIssuedByMonthResult> getIssuedByMonthList() {
        return issuedByMonthList;
    }
    public void setIssuedByMonthList(ArrayList<WOIssuedByMonthResult> issuedByMonthList) {
        this.issuedByMonthList = issuedByMonthList;
    }
    public BigDecimal getTotalIssued() {
        return totalIssued;
    }
    public void setTotalIssued(BigDecimal totalIssued) {
        this.totalIssued = totalIssued;
    }
    public BigDecimal getTotalRec() {
        return totalRec;
    }
    public void setTotalRec(BigDecimal totalRec) {
        this.totalRec = totalRec;
    }
    
    public BigDecimal getTotalIssuedCost() {
        return totalIssuedCost;
    }
    public void setTotalIssuedCost(BigDecimal totalIssuedCost) {
        this.totalIssuedCost = totalIssuedCost;
    }
    public BigDecimal getTotalRecCost() {
        return totalRecCost;
    }
    public void setTotalRecCost(BigDecimal totalRecCost) {
        this.totalRecCost = totalRecCost;
    }
}
