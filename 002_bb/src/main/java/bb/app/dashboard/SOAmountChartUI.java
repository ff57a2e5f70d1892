/*
 * Charts the open value of sales order lines over time. The base class supplies the from and to
 * dates and the period, and Util.findOrderAmount sums unshipped quantity times list price, net of
 * discount, for OPEN lines.
 */
package bb.app.dashboard;

import bb.gui.ServerActionException;

import java.math.BigDecimal;
import java.util.Date;
import java.util.TreeMap;

public class SOAmountChartUI extends OrderBaseChartUI{
    
    public String getChartName() {
        return "Sales Order Amount";
    }
    
    public TreeMap<Date, BigDecimal>[] getHistoryData() throws ServerActionException {
        // Example of one line's value: qty 10, ship 4, list 5 and discount 20 give (10 - 4) * 5 *
        // 0.8 = 24.
        TreeMap<Date, BigDecimal> soAmount = Util.findOrderAmount("sum((soi.qty-soi.ship)*list*(1-discount/100))",
                                                                  "so left join soi on so.so = soi.so",
                                                                  "ADATE", "soi.status = 'OPEN'", 
                                                                  getFromDate(), getToDate(), 
                                                                  getPeriodOption());
        
        return createSingleDataArray(soAmount);
    }

    public String getYAxisLabel() {
        return "Amount";
    }
    
}
