/*
 * Holds three BigDecimal figures for a nonconformance report: stock pulled, stock put back and an
 * average cost. Each defaults to ZERO and has plain accessors.
 */
package bb.common;

import java.io.Serializable;
import java.math.BigDecimal;

public class NonConformanceReportResult implements Serializable{
    private BigDecimal partsPulledFromStock = BigDecimal.ZERO;
    private BigDecimal partPutBackToStock = BigDecimal.ZERO;
    /**
     * averageCost is stored as given. Nothing here multiplies it by either quantity or checks its
     * scale.
     */
    private BigDecimal averageCost = BigDecimal.ZERO;

    public BigDecimal getPartPutBackToStock() {
        return partPutBackToStock;
    }

    public void setPartPutBackToStock(BigDecimal partPutBackToStock) {
        this.partPutBackToStock = partPutBackToStock;
    }

    public BigDecimal getAverageCost() {
        return averageCost;
    }

    public void setAverageCost(BigDecimal averageCost) {
        this.averageCost = averageCost;
    }

    public BigDecimal getPartsPulledFromStock() {
        return partsPulledFromStock;
    }

    public void setPartsPulledFromStock(BigDecimal partsPulledFromStock) {
        this.partsPulledFromStock = partsPulledFromStock;
    }
}
