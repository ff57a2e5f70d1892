package bb.common;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/** 
 * Result object contains java objects for the Account Receivable Past Due Info by the month chart
 * 
 * */
public class IncomeByMonthChartResult implements Serializable {
    
    // Map where key is the month of invoice date and the data is the total amount related to that month
    private Map<Date, BigDecimal> infoByMonthMap = new HashMap<Date, BigDecimal>();
    /**
     * Both amounts start at zero so a chart with no invoices shows zero totals.
     */
    private BigDecimal totalAmount = BigDecimal.ZERO;
    private BigDecimal pastDueAmount = BigDecimal.ZERO;

    public IncomeByMonthChartResult() { }

    /**
     * Returns the live map; keys are month dates, so entries are merged only when the Date values
     * are equal.
     */
    public Map<Date, BigDecimal> getInfoByMonthMap() {
        return infoByMonthMap;
    }

    public void setInfoByMonthMap(Map<Date, BigDecimal> infoByMonthMap) {
        this.infoByMonthMap = infoByMonthMap;
    }

    public BigDecimal getPastDueAmount() {
        return pastDueAmount;
    }

    public void setPastDueAmount(BigDecimal pastDueAmount) {
        this.pastDueAmount = pastDueAmount;
    }

    public BigDecimal getTotalAmount() {
        return totalAmount;
    }

    public void setTotalAmount(BigDecimal totalAmount) {
        this.totalAmount = totalAmount;
    }
       
}
