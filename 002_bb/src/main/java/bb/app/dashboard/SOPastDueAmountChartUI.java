/*
 * Charts the value of open sales order lines whose delivery date has passed, grouped by
 * soi.delivery over the base class's date range and period.
 */
package bb.app.dashboard;

import bb.gui.ClientUtil;
import bb.gui.ServerActionException;

import java.math.BigDecimal;
import java.util.Date;
import java.util.TreeMap;

public class SOPastDueAmountChartUI extends OrderBaseChartUI{
    public String getChartName() {
        return "Past Due SO Amount";
    }

    public TreeMap<Date, BigDecimal>[] getHistoryData() throws ServerActionException {
        // The current local time is concatenated into the filter, so a line counts only if its
        // delivery precedes the moment this call builds the query. Each line's value is (qty -
        // ship) * list * (1 - discount/100).
        TreeMap<Date, BigDecimal> soAmount = Util.findOrderAmount("sum((soi.qty-soi.ship)*list*(1-discount/100))",
                                                                  "so left join soi on so.so = soi.so",
                                                                  "soi.delivery", "soi.status = 'OPEN' and soi.delivery < '" + ClientUtil.getCurrentLocalTime() + "'",
                                                                  getFromDate(), getToDate(), 
                                                                  getPeriodOption());
        
        return createSingleDataArray(soAmount);
    }

    public String getYAxisLabel() {
        return "Amount";
    }
    
}
