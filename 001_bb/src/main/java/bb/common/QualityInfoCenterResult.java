/*
 * Bundles NCR counts, a QA cost total and reject quantities for the current and last month into
 * one serializable result with plain accessors.
 */
package bb.common;

import java.io.Serializable;
import java.math.BigDecimal;

public class QualityInfoCenterResult implements Serializable {
    /**
     * Every field starts at zero, so a result whose setters are never called reads as 0 rather
     * than null.
     */
    private Integer pastDueNcrCount = new Integer(0);
    private Integer openNcrCount = new Integer(0);
    private BigDecimal totalInQaByCost=BigDecimal.ZERO;
    private BigDecimal currentMonthRejectQty = BigDecimal.ZERO;
    private BigDecimal lastMonthRejectQty = BigDecimal.ZERO;

    /**
     * Setters store the given value as is; passing null replaces the zero default, and callers
     * then read null.
     */
    public void setPastDueNcrCount(Integer pastDueNcrCount) {
        this.pastDueNcrCount = pastDueNcrCount;
    }

    public void setOpenNcrCount(Integer openNcrCount) {
        this.openNcrCount = openNcrCount;
    }

    public Integer getPastDueNcrCount() {
        return pastDueNcrCount;
    }

    public Integer getOpenNcrCount() {
        return openNcrCount;
    }

    public QualityInfoCenterResult() {

    }
    
    public BigDecimal getTotalInQaByCost() {
		return totalInQaByCost;
	}

	public void setTotalInQaByCost(BigDecimal totalInQaByCost) {
		this.totalInQaByCost = totalInQaByCost;
	}
	
	public BigDecimal getCurrentMonthRejectQty() {
		return currentMonthRejectQty;
	}

	public void setCurrentMonthRejectQty(BigDecimal currentMonthRejectQty) {
		this.currentMonthRejectQty = currentMonthRejectQty;
	}
	
	public BigDecimal getLastMonthRejectQty() {
		return lastMonthRejectQty;
	}

	public void setLastMonthRejectQty(BigDecimal lastMonthRejectQty) {
		this.lastMonthRejectQty = lastMonthRejectQty;
	}
}
