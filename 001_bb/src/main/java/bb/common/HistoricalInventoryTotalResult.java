/*
 * Carries two inventory valuation totals for one date, one summed by average cost and one by
 * standard cost. Both totals start at zero, so an unfilled result reads as an empty inventory, and
 * date stays null until setDate is called.
 */
package bb.common;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

public class HistoricalInventoryTotalResult implements Serializable {
    
    private Date date = null;
    private BigDecimal totalByAvgCost = BigDecimal.ZERO;
    private BigDecimal totalByStdCost = BigDecimal.ZERO;
    
    public HistoricalInventoryTotalResult() { }

    public Date getDate() {
        return date;
    }

    public void setDate(Date date) {
        this.date = date;
    }

    public BigDecimal getTotalByAvgCost() {
        return totalByAvgCost;
    }

    public void setTotalByAvgCost(BigDecimal totalByAvgCost) {
        this.totalByAvgCost = totalByAvgCost;
    }

    public BigDecimal getTotalByStdCost() {
        return totalByStdCost;
    }

    public void setTotalByStdCost(BigDecimal totalByStdCost) {
        this.totalByStdCost = totalByStdCost;
    }
    
}
