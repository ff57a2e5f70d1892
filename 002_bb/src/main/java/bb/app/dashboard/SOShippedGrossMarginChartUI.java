/*
 * Charts gross margin on shipped sales order lines as a ratio per period, with no status filter,
 * over the base class's date range.
 */
package bb.app.dashboard;

import bb.gui.ServerActionException;

import java.math.BigDecimal;
import java.util.Date;
import java.util.TreeMap;

public class SOShippedGrossMarginChartUI extends OrderBaseChartUI{
    public String getChartName() {
        return "SO Shipped Gross Margin";
    }

    public TreeMap<Date, BigDecimal>[] getHistoryData() throws ServerActionException {
        // Margin is (revenue - cost) / revenue on shipped quantity, and nullif turns zero revenue
        // into null so the division cannot fail. Example: ship 10, list 5 and cost 3 give (50 -
        // 30) / 50 = 0.4.
        TreeMap<Date, BigDecimal> soAmount = Util.findOrderAmount("sum(soi.ship*soi.list - soi.ship*soi.cost)/nullif(sum(soi.ship*soi.list), 0)",
                                                                  "so left join soi on so.so = soi.so",
                                                                  "ADATE", null, 
                                                                  getFromDate(), getToDate(), 
                                                                  getPeriodOption());
        
        return createSingleDataArray(soAmount);
    }

    public String getYAxisLabel() {
        return "Amount";
    }
    
}
