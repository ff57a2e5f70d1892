package bb.common;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * Serializable per-month totals; amounts start at ZERO and the month label empty.
 */
public class CashFlowMonthTotalResult implements Serializable{
    private String month = "";
    private BigDecimal startMonthBudget = BigDecimal.ZERO;
    private BigDecimal endMonthBudget = BigDecimal.ZERO;
    private BigDecimal eTotalBudget = BigDecimal.ZERO;
    private BigDecimal rTotalBudget = BigDecimal.ZERO;
    /**
     * @return Returns the endMonthBudget.
     */
    public BigDecimal getEndMonthBudget() {
        return endMonthBudget;
    }
    /**
     * @param endMonthBudget The endMonthBudget to set.
     */
    public void setEndMonthBudget(BigDecimal endMonthBudget) {
        this.endMonthBudget = endMonthBudget;
    }
    /**
     * @return Returns the month.
     */
    public String getMonth() {
        return month;
    }
    /**
     * @param month The month to set.
     */
    public void setMonth(String month) {
        this.month = month;
    }
    /**
     * @return Returns the startMonthBudget.
     */
    public BigDecimal getStartMonthBudget() {
        return startMonthBudget;
    }
    /**
     * @param startMonthBudget The startMonthBudget to set.
     */
    public void setStartMonthBudget(BigDecimal startMonthBudget) {
        this.startMonthBudget = startMonthBudget;
    }
    /**
     * @return Returns the eTotalBudget.
     */
    public BigDecimal getETotalBudget() {
        return eTotalBudget;
    }
    /**
     * @param totalBudget The eTotalBudget to set.
     */
    public void setETotalBudget(BigDecimal totalBudget) {
        this.eTotalBudget = totalBudget;
    }
	public BigDecimal getRTotalBudget() {
		return rTotalBudget;
	}
	public void setRTotalBudget(BigDecimal totalBudget) {
		rTotalBudget = totalBudget;
	}

}
