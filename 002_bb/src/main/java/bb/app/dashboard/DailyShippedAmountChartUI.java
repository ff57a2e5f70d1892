/*
 * Charts shipped revenue, shipped cost and their margin by shipment date as three series. It runs
 * three separate Util.findOrderAmount queries, all with the same date range and period. The order
 * of the returned array is the index used by createNodeName and createNodeColor.
 */
package bb.app.dashboard;

import bb.gui.ServerActionException;

import java.awt.Color;
import java.math.BigDecimal;
import java.util.Date;
import java.util.TreeMap;

public class DailyShippedAmountChartUI extends DefaultOrderChartUI {

    @Override
    public String getChartName() {
        return Util.getString("DailyShippedAmountChartUI.Title");
    }

    @Override
    public TreeMap<Date, BigDecimal>[] getHistoryData() throws ServerActionException {

        // Revenue is each shipment line's ar_net divided by its order's exchange rate.
        String totalColumn = "sum(sois.ar_net/so.exchange)";
        String fromTable = "sois left join so on (so.so=sois.so)";
        String dateColumn = "sois.date_shipped";
        String where = null;
        TreeMap<Date, BigDecimal> shippedData = Util.findOrderAmount(totalColumn, fromTable,
                dateColumn, where, getFromDate(), getToDate(), getPeriodOption(), false);

        // Cost needs only sois columns, so this query has no join to so.
        totalColumn = "sum(sois.qty_ship*sois.avg_cost)";
        fromTable = "sois";
        dateColumn = "sois.date_shipped";
        where = null;
        TreeMap<Date, BigDecimal> shippedCostData = Util.findOrderAmount(totalColumn, fromTable,
                dateColumn, where, getFromDate(), getToDate(), getPeriodOption(), false);

        // Margin is computed per row in one sum. For example, ar_net 120, exchange 1.2, qty_ship
        // 10 and avg_cost 6 give 100 - 60 = 40. A row with no matching so row yields null here and
        // is left out of this sum, while the cost query still counts it.
        totalColumn = "sum(sois.ar_net/so.exchange-sois.qty_ship*sois.avg_cost)";
        fromTable = "sois left join so on (so.so=sois.so)";
        dateColumn = "sois.date_shipped";
        where = null;
        TreeMap<Date, BigDecimal> shippedMarginData = Util.findOrderAmount(totalColumn, fromTable,
                dateColumn, where, getFromDate(), getToDate(), getPeriodOption(), false);

        // The positions 0, 1 and 2 must match the indexes handled below.
        return new TreeMap[]{shippedData, shippedCostData, shippedMarginData};
    }

    @Override
    protected String createNodeName(int index) {

        // Indexes outside 0 to 2 get an empty name.
        if (index == 0) {
            return Util.getString("DailyShippedAmountChartUI.ShippedDollar");
        } else if (index == 1) {
            return Util.getString("DailyShippedAmountChartUI.ShippedCost");
        } else if (index == 2) {
            return Util.getString("DailyShippedAmountChartUI.ShippedMargin");
        } else {
            return "";
        }
    }

    @Override
    protected Color createNodeColor(int index) {
        // Indexes outside 0 to 2 fall back to the revenue color.
        if (index == 0) {
            return Color.cyan.darker();
        } else if (index == 1) {
            return Color.red.darker();
        } else if (index == 2) {
            return Color.green.darker();
        } else {
            return Color.cyan.darker();
        }
    }

    @Override
    public String getTipString() {
        return Util.getString("DailyShippedAmountChartUI.Tip");
    }
}
